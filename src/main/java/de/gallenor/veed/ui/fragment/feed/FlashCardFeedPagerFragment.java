/*
 * Builds a three-tab pager of flash card feeds, sorted by newest, rating and studiers, for the
 * content source read from the arguments. The pager is built only in afterAnimation, so the
 * arguments read in onViewCreated must already be in place. Selecting a tab initializes that feed,
 * resets it to its first page and reloads it. Moving to a non-first tab also logs an analytics
 * event. On detach the adapter's fragments are cleared and the adapter reference is dropped.
 */
package de.gallenor.veed.ui.fragment.feed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import de.gallenor.veed.R;
import de.gallenor.veed.core.AppController;
import de.gallenor.veed.databinding.FragmentFeedPagerBinding;
import de.gallenor.veed.ui.fragment.newsfeed.FeedFragment;
import de.gallenor.veed.ui.fragment.newsfeed.FlashCardFeedFragment;
import de.gallenor.veed.ui.helper.FragmentListPagerAdapter;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentOrderType;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentSource;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType;

public class FlashCardFeedPagerFragment extends FeedPagerFragment {

    private NewsfeedContentSource newsfeedContentSource;
    private FragmentFeedPagerBinding binding;
    private FragmentListPagerAdapter flashCardStackPagerAdapter;
    /**
     * Stays false when the fragment has no arguments.
     */
    private boolean isOnBoarding = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentFeedPagerBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Filled by FeedPagerFragment.createInstance; without arguments the content source stays
        // null.
        if(getArguments() != null){
            newsfeedContentSource = (NewsfeedContentSource) getArguments().getSerializable(FEED_FRAGMENT_CONTENT_SOURCE);
            isOnBoarding = getArguments().getBoolean(FEED_FRAGMENT_ON_BORDING, false);
        }
    }

    @Override
    public void afterAnimation() {
        setupViewPager();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        // Clears the adapter's fragment list and nulls the field, which the page listener's null
        // check relies on.
        if (flashCardStackPagerAdapter != null) {
            flashCardStackPagerAdapter.clearFragments();
            flashCardStackPagerAdapter = null;
        }
        super.onDetach();
    }

    @Override
    public void setLoadingFragmentStatus(Boolean isLoading) {
        // INVISIBLE hides the pager content while it loads but keeps its layout space, unlike
        // GONE.
        if (isLoading) {
            binding.feedPagerCoordinatorLayout.setVisibility(View.INVISIBLE);
        } else {
            binding.feedPagerCoordinatorLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setupViewPager() {
        // afterAnimation can fire from an animation-end callback after the fragment has left its
        // host, so setup stops here in that case.
        if (!isAdded()) {
            return;
        }

        // Uses the child fragment manager, so the feed fragments belong to this fragment.
        flashCardStackPagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager());

        // For course discussion or course document sources, the tabs show COURSE_FLASH_CARDS for
        // the same content source id instead of the source's own type. In both branches, the
        // fourth argument is true only for the first (newest) tab.
        if (newsfeedContentSource.getNewsfeedContentType() == NewsfeedContentType.COURSE_DISCUSSION || newsfeedContentSource.getNewsfeedContentType() == NewsfeedContentType.COURSE_DOCUMENTS) {
            flashCardStackPagerAdapter.addFragment(FeedFragment.createInstance(NewsfeedContentType.COURSE_FLASH_CARDS, NewsfeedContentOrderType.NEWEST, newsfeedContentSource.getContentSourceId(), true, isOnBoarding), getString(R.string.newsfeed_heading_newest));
            flashCardStackPagerAdapter.addFragment(FeedFragment.createInstance(NewsfeedContentType.COURSE_FLASH_CARDS, NewsfeedContentOrderType.RATING, newsfeedContentSource.getContentSourceId(), false, isOnBoarding), getString(R.string.newsfeed_heading_rating));
            flashCardStackPagerAdapter.addFragment(FeedFragment.createInstance(NewsfeedContentType.COURSE_FLASH_CARDS, NewsfeedContentOrderType.STUDIERS, newsfeedContentSource.getContentSourceId(), false, isOnBoarding), getString(R.string.newsfeed_heading_studied));
        } else {
            flashCardStackPagerAdapter.addFragment(FeedFragment.createInstance(newsfeedContentSource.getNewsfeedContentType(), NewsfeedContentOrderType.NEWEST, newsfeedContentSource.getContentSourceId(), true, isOnBoarding), getString(R.string.newsfeed_heading_newest));
            flashCardStackPagerAdapter.addFragment(FeedFragment.createInstance(newsfeedContentSource.getNewsfeedContentType(), NewsfeedContentOrderType.RATING, newsfeedContentSource.getContentSourceId(), false, isOnBoarding), getString(R.string.newsfeed_heading_rating));
            flashCardStackPagerAdapter.addFragment(FeedFragment.createInstance(newsfeedContentSource.getNewsfeedContentType(), NewsfeedContentOrderType.STUDIERS, newsfeedContentSource.getContentSourceId(), false, isOnBoarding), getString(R.string.newsfeed_heading_studied));
        }

        // The pager's own view state is not saved, so after recreation it starts from the adapter
        // built here rather than a restored page.
        binding.feedViewPager.setSaveEnabled(false);
        binding.feedViewPager.setAdapter(flashCardStackPagerAdapter);
        // Two pages on each side of the current one means all three tabs stay alive; for example,
        // from tab 0 both tabs 1 and 2 are kept.
        binding.feedViewPager.setOffscreenPageLimit(2);
        // Tab titles come from the strings passed to addFragment.
        binding.feedPagerTabLayout.setupWithViewPager(binding.feedViewPager);
        binding.feedViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ((FlashCardFeedFragment) flashCardStackPagerAdapter.getItem(position)).initialize();
                // For flash card feeds, the selected tab is reset to its first page and reloaded
                // with true.
                if (flashCardStackPagerAdapter != null && flashCardStackPagerAdapter.getItem(position) instanceof FlashCardFeedFragment) {
                    ((FlashCardFeedFragment) flashCardStackPagerAdapter.getItem(position)).resetCurrentNewsfeedPage();
                    ((FlashCardFeedFragment) flashCardStackPagerAdapter.getItem(position)).loadNewContent(true);
                }
                // Logged only for positions 1 (rating) and 2 (studiers), so returning to the
                // newest tab logs nothing.
                if (position > 0) {
                    Bundle params = new Bundle();
                    params.putString("type", "flashcards");
                    AppController.getInstance().logFirebaseEvent(FlashCardFeedPagerFragment.this.getContext(), "tab_order_changed", params);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
