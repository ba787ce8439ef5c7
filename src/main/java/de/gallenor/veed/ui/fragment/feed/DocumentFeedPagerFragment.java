/*
 * Hosts a ViewPager of document feeds for one content source, with three tabs sorted by newest,
 * rating and downloads. onViewCreated reads the source and an onboarding flag from the arguments.
 * setupViewPager runs only from afterAnimation, so the adapter exists only between that call and
 * onDetach. Discussion and flash-card sources are mapped to course documents for the same source
 * id. Selecting a tab only initializes that page's feed.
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
import de.gallenor.veed.ui.fragment.newsfeed.DocumentsFeedFragment;
import de.gallenor.veed.ui.fragment.newsfeed.FeedFragment;
import de.gallenor.veed.ui.helper.FragmentListPagerAdapter;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentOrderType;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentSource;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType;

public class DocumentFeedPagerFragment extends FeedPagerFragment {

    /**
     * Set in onCreateView and used by every method that touches the views.
     */
    private FragmentFeedPagerBinding binding;

    private NewsfeedContentSource newsfeedContentSource;

    /**
     * Null before afterAnimation and after onDetach.
     */
    private FragmentListPagerAdapter documentPagerAdapter;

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
            // Keys must match exactly what the caller writes; without arguments the source stays
            // null and setupViewPager would fail on it.
            this.newsfeedContentSource = (NewsfeedContentSource) getArguments().getSerializable("FEED_FRAGMENT_CONTENT_SOURCE");
            this.isOnBoarding = getArguments().getBoolean("FEED_FRAGMENT_ON_BORDING", false);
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
        if (documentPagerAdapter != null) {
            // Clearing the adapter's list and dropping the reference lets the old page fragments
            // go on detach.
            documentPagerAdapter.clearFragments();
            documentPagerAdapter = null;
        }
        super.onDetach();
    }

    @Override
    public void setLoadingFragmentStatus(Boolean isLoading) {

        // INVISIBLE hides the pager content but keeps its layout space.
        if (isLoading){
            binding.feedPagerCoordinatorLayout.setVisibility(View.INVISIBLE);
        }else {
            binding.feedPagerCoordinatorLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setupViewPager() {

        // Guards against afterAnimation arriving after the fragment was removed from its host.
        if(!isAdded())
            return;

        documentPagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager());

        // Discussion and flash card sources show the course documents instead
        if (newsfeedContentSource.getNewsfeedContentType() == NewsfeedContentType.COURSE_DISCUSSION || newsfeedContentSource.getNewsfeedContentType() == NewsfeedContentType.COURSE_FLASH_CARDS){
            // Only the first tab gets true as its fourth argument.
            documentPagerAdapter.addFragment(FeedFragment.createInstance(NewsfeedContentType.COURSE_DOCUMENTS, NewsfeedContentOrderType.NEWEST, newsfeedContentSource.getContentSourceId(), true, isOnBoarding), getString(R.string.newsfeed_heading_newest));
            documentPagerAdapter.addFragment(FeedFragment.createInstance(NewsfeedContentType.COURSE_DOCUMENTS, NewsfeedContentOrderType.RATING, newsfeedContentSource.getContentSourceId(), false, isOnBoarding), getString(R.string.newsfeed_heading_rating));
            documentPagerAdapter.addFragment(FeedFragment.createInstance(NewsfeedContentType.COURSE_DOCUMENTS, NewsfeedContentOrderType.DOWNLOADS, newsfeedContentSource.getContentSourceId(), false, isOnBoarding), getString(R.string.newsfeed_heading_downloads));

        }else {
            documentPagerAdapter.addFragment(FeedFragment.createInstance(newsfeedContentSource.getNewsfeedContentType(), NewsfeedContentOrderType.NEWEST, newsfeedContentSource.getContentSourceId(), true, isOnBoarding), getString(R.string.newsfeed_heading_newest));
            documentPagerAdapter.addFragment(FeedFragment.createInstance(newsfeedContentSource.getNewsfeedContentType(), NewsfeedContentOrderType.RATING, newsfeedContentSource.getContentSourceId(), false, isOnBoarding), getString(R.string.newsfeed_heading_rating));
            documentPagerAdapter.addFragment(FeedFragment.createInstance(newsfeedContentSource.getNewsfeedContentType(), NewsfeedContentOrderType.DOWNLOADS, newsfeedContentSource.getContentSourceId(), false, isOnBoarding), getString(R.string.newsfeed_heading_downloads));
        }

        // State is not saved or restored, so after recreation the pager starts again on page 0.
        binding.feedViewPager.setSaveEnabled(false);
        binding.feedViewPager.setAdapter(documentPagerAdapter);
        // A limit of 2 with three tabs keeps every page alive from any position; from the first
        // tab, both others lie within two pages.
        binding.feedViewPager.setOffscreenPageLimit(2);
        // Tab titles come from the titles given to addFragment.
        binding.feedPagerTabLayout.setupWithViewPager(binding.feedViewPager);

        binding.feedViewPager.addOnPageChangeListener(new  ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Unlike the discussion pager, this only calls initialize and does not reset or reload
            // the page. The cast requires createInstance to return a DocumentsFeedFragment for
            // these types.
            @Override
            public void onPageSelected(int position) {


                ((DocumentsFeedFragment) documentPagerAdapter.getItem(position)).initialize();
                // Only a switch to a non-first tab is logged, with type "documents".
                if (position > 0) {
                    Bundle params = new Bundle();
                    params.putString("type", "documents");
                    AppController.getInstance().logFirebaseEvent(getContext(), "tab_order_changed", params);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}
