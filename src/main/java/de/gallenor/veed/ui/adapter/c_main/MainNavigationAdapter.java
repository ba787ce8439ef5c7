/*
 * Supplies the three pages of a ViewPager2 hosted by an activity: position 0 is a feed navigation
 * page, 1 is a search pager and 2 is a personal-notifications feed. A fragment-lifecycle callback
 * records the tag of each of these fragments as it attaches. The getters first look a fragment up
 * by that tag, so a page the fragment manager has restored is reused instead of built again. Only
 * the position-0 fragment is also cached in a field.
 */
package de.gallenor.veed.ui.adapter.c_main;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import de.gallenor.veed.ui.fragment.feed.FeedNavigationFragment;
import de.gallenor.veed.ui.fragment.newsfeed.FeedFragment;
import de.gallenor.veed.ui.fragment.newsfeed.PersonalNotificationsFeedFragment;
import de.gallenor.veed.ui.fragment.search.SearchFeedPagerFragment;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentOrderType;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType;

public class MainNavigationAdapter extends FragmentStateAdapter {

    private FragmentActivity fragmentActivity;
    /**
     * These tags are set only when the matching fragment attaches. While a tag is still null, the
     * lookups below find nothing and a new fragment is built.
     */
    private String navigationFragmentTag;
    private String pnpFeedFragmentTag;
    private String searchFeedFragmentTag;

    /**
     * Once this field is set, every later call returns it without another lookup.
     */
    private FeedNavigationFragment feedNavigationFragment;

    public MainNavigationAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.fragmentActivity = fragmentActivity;
        init();
    }

    private void init () {
        // The false flag limits the callback to fragments added directly to the activity's support
        // fragment manager, which is the manager this FragmentStateAdapter constructor uses for
        // its pages.
        fragmentActivity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
                super.onFragmentAttached(fm, f, context);
                if (f instanceof FeedNavigationFragment) {
                    navigationFragmentTag = f.getTag();
                }
                else if (f instanceof SearchFeedPagerFragment) {
                    searchFeedFragmentTag = f.getTag();
                }
                else if (f instanceof PersonalNotificationsFeedFragment) {
                    pnpFeedFragmentTag = f.getTag();
                }
            }
        }, false);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Positions match the three pages of getItemCount, and any other value falls back to the
        // navigation page.
        switch (position) {
            case 0: return getFeedNavigationFragment();
            case 1: return getSearchFeedPagerFragment();
            case 2: return getPersonalNotificationFeedFragment();
            default: return getFeedNavigationFragment();
        }
    }

    /**
     * Default ids equal the position, so the pages have ids 0, 1 and 2, and the default
     * containsItem accepts just that range.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    @Override
    public boolean containsItem(long itemId) {
        return super.containsItem(itemId);
    }

    public FeedNavigationFragment getFeedNavigationFragment () {
        if (feedNavigationFragment != null)
            return feedNavigationFragment;

        // When the activity is recreated, the restored instance is found here once its tag has
        // been recorded again on reattachment.
        feedNavigationFragment = (FeedNavigationFragment) fragmentActivity.getSupportFragmentManager().findFragmentByTag(navigationFragmentTag);

        if (feedNavigationFragment != null)
            return feedNavigationFragment;

        feedNavigationFragment = new FeedNavigationFragment();

        return feedNavigationFragment;
    }

    public SearchFeedPagerFragment getSearchFeedPagerFragment () {
        SearchFeedPagerFragment searchFeedPagerFragment = (SearchFeedPagerFragment) fragmentActivity.getSupportFragmentManager().findFragmentByTag(searchFeedFragmentTag);

        if (searchFeedPagerFragment != null)
            return searchFeedPagerFragment;

        return new SearchFeedPagerFragment();
    }

    public PersonalNotificationsFeedFragment getPersonalNotificationFeedFragment () {
        PersonalNotificationsFeedFragment personalNotificationsFeedFragment = (PersonalNotificationsFeedFragment) fragmentActivity.getSupportFragmentManager().findFragmentByTag(pnpFeedFragmentTag);

        if (personalNotificationsFeedFragment != null)
            return personalNotificationsFeedFragment;

        // The factory result is cast, so it must return a PersonalNotificationsFeedFragment for
        // these arguments, or a ClassCastException is thrown here.
        return (PersonalNotificationsFeedFragment) FeedFragment.createInstance(NewsfeedContentType.PERSONAL_NOTIFICATIONS, NewsfeedContentOrderType.NEWEST, true, false);
    }
}
