/*
 * Hosts a ViewPager of discussion feeds for one content source, with one tab per sort order.
 * onViewCreated reads the source and an onboarding flag from the arguments. setupViewPager only
 * runs when afterAnimation is called, so the adapter is null until then and again after onDetach.
 * refreshDiscussion and scrollToTop need the pager to be set up. Selecting a tab re-initializes
 * that page's feed and reloads it from the first page.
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
import de.gallenor.veed.ui.fragment.newsfeed.DiscussionFeedFragment;
import de.gallenor.veed.ui.fragment.newsfeed.FeedFragment;
import de.gallenor.veed.ui.helper.FragmentListPagerAdapter;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentOrderType;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentSource;

public class DiscussionFeedPagerFragment extends FeedPagerFragment {

    /**
     * Set in onCreateView and used by every method that touches the views.
     */
    private FragmentFeedPagerBinding binding;

    private NewsfeedContentSource newsfeedContentSource;
    /**
     * Null before afterAnimation and after onDetach; refreshDiscussion and scrollToTop dereference
     * it without a check.
     */
    private FragmentListPagerAdapter discussionPagerAdapter;

    /**
     * Passed unchanged to every FeedFragment the pager creates.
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
        if (getArguments() != null){
            // Both keys must match, character for character, the ones the caller writes; a missing
            // source leaves newsfeedContentSource null.
            this.newsfeedContentSource = (NewsfeedContentSource) getArguments().getSerializable("FEED_FRAGMENT_CONTENT_SOURCE");
            this.isOnBoarding = (getArguments().getBoolean("FEED_FRAGMENT_ON_BORDING", false));
        }
    }

    @Override
    public void afterAnimation(){
        // The pager is built only after the base class's animation, not in onViewCreated.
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
        if (discussionPagerAdapter != null) {
            // Clearing the adapter's list and dropping the reference lets the old page fragments
            // go when the host detaches.
            discussionPagerAdapter.clearFragments();
            discussionPagerAdapter = null;
        }
        super.onDetach();
    }


    @Override
    public void setLoadingFragmentStatus(Boolean isLoading){
        // INVISIBLE hides the pager content but keeps its layout space, so nothing jumps when
        // loading ends.
        if (isLoading){
            binding.feedPagerCoordinatorLayout.setVisibility(View.INVISIBLE);
        }else {
            binding.feedPagerCoordinatorLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setupViewPager() {
        // afterAnimation can arrive after the fragment left its host; getChildFragmentManager and
        // getString need it attached.
        if(!isAdded()) {
            return;
        }

        discussionPagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager());

        // Needs a non-null content source from the arguments.
        switch (newsfeedContentSource.getNewsfeedContentType()){
            case MY_ANSWERS:
                // The fourth argument is true only for the first tab in each branch.
                discussionPagerAdapter.addFragment(FeedFragment.createInstance(newsfeedContentSource.getNewsfeedContentType(), NewsfeedContentOrderType.NEWEST, newsfeedContentSource.getContentSourceId(), true, isOnBoarding), getString(R.string.newsfeed_heading_newest));
                // With a single tab the tab bar is hidden entirely.
                binding.feedPagerTabLayout.setVisibility(View.GONE);
                break;
            default:
                binding.feedPagerTabLayout.setVisibility(View.VISIBLE);
                discussionPagerAdapter.addFragment(FeedFragment.createInstance(newsfeedContentSource.getNewsfeedContentType(), NewsfeedContentOrderType.NEWEST, newsfeedContentSource.getContentSourceId(), true, isOnBoarding), getString(R.string.newsfeed_heading_newest));
                discussionPagerAdapter.addFragment(FeedFragment.createInstance(newsfeedContentSource.getNewsfeedContentType(), NewsfeedContentOrderType.UNANSWERED, newsfeedContentSource.getContentSourceId(), false, isOnBoarding), getString(R.string.newsfeed_heading_unanswered));
        }

        // The pager neither saves nor restores its state, so after recreation it starts on page 0
        // with freshly built fragments.
        binding.feedViewPager.setSaveEnabled(false);
        binding.feedViewPager.setAdapter(discussionPagerAdapter);
        // Tab titles come from the titles given to addFragment.
        binding.feedPagerTabLayout.setupWithViewPager(binding.feedViewPager);

        binding.feedViewPager.addOnPageChangeListener(new  ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // The casts hold only while FeedFragment.createInstance returns a
            // DiscussionFeedFragment for these content types. Each selection resets paging and
            // reloads, so returning to a tab refreshes it.
            @Override
            public void onPageSelected(int position) {

                    ((DiscussionFeedFragment) discussionPagerAdapter.getItem(position)).initialize();
                    ((DiscussionFeedFragment) discussionPagerAdapter.getItem(position)).resetCurrentNewsfeedPage();
                    ((DiscussionFeedFragment) discussionPagerAdapter.getItem(position)).loadNewContent(true);

                    // Only a switch to a non-first tab is logged as tab_order_changed.
                    if (position > 0) {
                        Bundle params = new Bundle();
                        params.putString("type", "discussion");
                        AppController.getInstance().logFirebaseEvent(getContext(), "tab_order_changed", params);
                    }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Acts on the fragment of the current tab only.
     */
    public void refreshDiscussion(boolean scrollToTop) {
        ((DiscussionFeedFragment) discussionPagerAdapter.getItem(binding.feedViewPager.getCurrentItem())).refreshContentAndToolbar(true);

        if (scrollToTop) {
            ((FeedFragment) discussionPagerAdapter.getItem(binding.feedViewPager.getCurrentItem())).scrollToTop();
        }
    }

    public void scrollToTop() {
        ((FeedFragment) discussionPagerAdapter.getItem(binding.feedViewPager.getCurrentItem())).scrollToTop();
    }



    /**
     * Animates the app bar back open, which shows the tabs.
     */
    public void expandTabs() {
        binding.appBarLayoutDiscussion.setExpanded(true, true);
    }
}
