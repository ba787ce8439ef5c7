/*
 * Shows the newsfeed content-type pages in a view pager and links it to the host activity's tab
 * layout and top bar. It also passes calls from outside on to the pager adapter. The pager is
 * built only after onViewCreated returns, through a posted Handler task, so the adapter stays null
 * until then. Until that point the forwarding methods do nothing or return a default: an empty
 * string, 0 or the first position. The content source is kept in a field, so a source set before
 * setup is applied once the adapter exists.
 */
package de.gallenor.veed.ui.fragment.feed;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import de.gallenor.veed.databinding.FragmentFeedNavigationBinding;
import de.gallenor.veed.ui.activity.NavigationFeedActivity;
import de.gallenor.veed.ui.adapter.c_main.newsfeed.NewsfeedContentTypePagerAdapter;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentSource;

public class FeedNavigationFragment extends Fragment {
    private NewsfeedContentTypePagerAdapter feedContentTypePagerAdapter;
    private FragmentFeedNavigationBinding binding;
    private NewsfeedContentSource currentlyDisplayedContentSource;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the fragment's own inflater and not attached to the container; later
        // methods reach the view pager through this binding and treat a null binding as "no view
        // yet".
        binding = FragmentFeedNavigationBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Handler() binds to the current thread's looper, so setupViewPager runs as a later
        // message on the main thread after this callback returns. By then the fragment may already
        // be removing, which setupViewPager checks first.
        new Handler().post(this::setupViewPager);
    }

    private void setupViewPager() {
        if (isRemoving()) {
            return;
        }

        // The host is cast to NavigationFeedActivity. Without its tab layout, setup is skipped
        // entirely, so the adapter stays null and every forwarding method falls back to its
        // default.
        if(getActivity() == null || ((NavigationFeedActivity) getActivity()).getTabLayoutFeedContentType() == null)
            return;

        feedContentTypePagerAdapter = new NewsfeedContentTypePagerAdapter(getContext(), this);
        // Keeps up to three pages on each side of the current one alive instead of the ViewPager
        // default of one.
        binding.viewPagerNewsfeedContentType.setOffscreenPageLimit(3);
        binding.viewPagerNewsfeedContentType.setAdapter(feedContentTypePagerAdapter);
        ((NavigationFeedActivity)getActivity()).getTabLayoutFeedContentType().setupWithViewPager(binding.viewPagerNewsfeedContentType);
        // Applies any source stored by setContentSource before setup; this is null if it was never
        // called.
        feedContentTypePagerAdapter.setContentSource(currentlyDisplayedContentSource);

        binding.viewPagerNewsfeedContentType.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ((NavigationFeedActivity)getActivity()).getTopBarView().setContentViewPagerPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void notifyDataSetChanged() {
        if (feedContentTypePagerAdapter != null) {
            feedContentTypePagerAdapter.notifyDataSetChanged();
        }
    }

    public void setLoadingStatus(boolean status) {
        if (feedContentTypePagerAdapter != null) {
            feedContentTypePagerAdapter.setLoadingStatus(status);
        }
    }

    /**
     * Same result as getPageTitleForPosition, but it checks only the adapter and not the binding.
     */
    public String getPageTitle(int position) {
        if (feedContentTypePagerAdapter != null) {
            return feedContentTypePagerAdapter.getPageTitle(position).toString();
        }
        return "";
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        if (binding == null) {
            return;
        }
        binding.viewPagerNewsfeedContentType.setPagingEnabled(pagingEnabled);
    }

    /**
     * Returns the first position, 0, while no view has been inflated.
     */
    public int getAdapterPosition() {
        if (binding == null) {
            return 0;
        }
        return binding.viewPagerNewsfeedContentType.getCurrentItem();
    }

    public String getPageTitleForPosition(int position) {
        if (binding == null || feedContentTypePagerAdapter == null) {
            return "";
        }
        return feedContentTypePagerAdapter.getPageTitle(position).toString();
    }

    public void setAdapterPosition(int position) {
        if (binding == null) {
            return;
        }
        binding.viewPagerNewsfeedContentType.setCurrentItem(position);
    }

    public int getCount() {
        if (feedContentTypePagerAdapter != null) {
            return feedContentTypePagerAdapter.getCount();
        }
        return 0;
    }

    /**
     * The source is stored even when there is no adapter yet, so setupViewPager can apply it
     * later.
     */
    public void setContentSource(NewsfeedContentSource newsfeedContentSource) {
        this.currentlyDisplayedContentSource = newsfeedContentSource;
        if (feedContentTypePagerAdapter == null) {
            return;
        }
        feedContentTypePagerAdapter.setContentSource(newsfeedContentSource);
    }


    public void refreshDiscussion(boolean fromScratch) {
        if(feedContentTypePagerAdapter != null && feedContentTypePagerAdapter.getCurrentDiscussionFragment() != null) {
            feedContentTypePagerAdapter.getCurrentDiscussionFragment().refreshDiscussion(fromScratch);
            // After the current discussion fragment refreshes, the pager jumps back to its first
            // page, index 0.
            setAdapterPosition(0);
        }
    }
}
