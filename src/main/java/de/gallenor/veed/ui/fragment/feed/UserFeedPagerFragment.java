/*
 * Single-page variant of the feed pager. It shows one newest-first feed of the content source's
 * own type, hides the tab strip and adds top padding to the pager. As in the other pagers,
 * onViewCreated reads the source and the onboarding flag from the arguments. The pager is then
 * built in afterAnimation, once the transition ends. On detach the adapter's fragments are
 * cleared.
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
import de.gallenor.veed.databinding.FragmentFeedPagerBinding;
import de.gallenor.veed.ui.fragment.newsfeed.FeedFragment;
import de.gallenor.veed.ui.fragment.newsfeed.UserFeedFragment;
import de.gallenor.veed.ui.helper.FragmentListPagerAdapter;
import de.gallenor.veed.ui.helper.UiUtils;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentOrderType;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentSource;

public class UserFeedPagerFragment extends FeedPagerFragment {
    private NewsfeedContentSource newsfeedContentSource;
    private FragmentFeedPagerBinding binding;
    private FragmentListPagerAdapter userPagerAdapter;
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
        // Clears the adapter's fragment list and drops the reference so no stale feed fragments
        // remain after detach.
        if (userPagerAdapter != null) {
            userPagerAdapter.clearFragments();
            userPagerAdapter = null;
        }
        super.onDetach();
    }

    @Override
    public void setLoadingFragmentStatus(Boolean isLoading) {
        // INVISIBLE hides the content while it loads but keeps its layout space.
        if (isLoading) {
            binding.feedPagerCoordinatorLayout.setVisibility(View.INVISIBLE);
        } else {
            binding.feedPagerCoordinatorLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setupViewPager() {
        // afterAnimation may run after the fragment has left its host, so setup stops here in that
        // case.
        if (!isAdded()) {
            return;
        }

        // The only page is the newest-order feed, created with the first-tab flag true.
        userPagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager());
        userPagerAdapter.addFragment(FeedFragment.createInstance(newsfeedContentSource.getNewsfeedContentType(), NewsfeedContentOrderType.NEWEST, newsfeedContentSource.getContentSourceId(), true, isOnBoarding), getString(R.string.newsfeed_heading_newest));

        // With a single page there is nothing to switch between, so the tab strip is hidden.
        binding.feedPagerTabLayout.setVisibility(View.GONE);
        // UiUtils turns 10dp into pixels for the top padding that replaces the hidden tab strip.
        binding.feedViewPager.setPadding(0, (int) UiUtils.convertDpToPixel(10, getContext()), 0, 0);
        // The pager's own view state is not saved, so it starts from the adapter built here.
        binding.feedViewPager.setSaveEnabled(false);
        binding.feedViewPager.setAdapter(userPagerAdapter);
        // ViewPager treats a limit below 1 as its default of 1, so this value behaves like 1.
        binding.feedViewPager.setOffscreenPageLimit(0);
        binding.feedViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ((UserFeedFragment) userPagerAdapter.getItem(position)).initialize();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
