/*
 * Shows the bottom sheet of the user's own content in a plain activity and waits until one of its
 * pager pages has a tab adapter with at least one entry. It then recreates the activity and checks
 * the same again. pageWithTabs scans every added sheet and that sheet's child fragments, so it
 * works against whichever instance the fragment manager restored.
 */
package de.gallenor.veed.community_content.ui.fragment.my_studydrive_content;

import static de.gallenor.veed.community_content.ContentTestSupport.loginTutor;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.entities.user.UserStats;
import de.gallenor.veed.host.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Job: the sheet of the user's own content, whose pages list posts, documents and flash cards. */
@RunWith(AppTestRunner.class)
public class MyStudydriveContentPagerFragmentTest {

    /** Whether a content page of the sheet has its tabs, after the pages came back through the no-argument constructor. */
    private static boolean pageWithTabs(AppCompatActivity activity) {
        for (Fragment sheet : activity.getSupportFragmentManager().getFragments()) {
            // Only sheets that are currently added count, so a sheet instance that is no longer
            // added cannot satisfy the check.
            if (!(sheet instanceof MyStudydriveContentBottomSheetFragment) || !sheet.isAdded()) continue;
            FragmentManager pages = sheet.getChildFragmentManager();
            for (Fragment page : pages.getFragments()) {
                if (page instanceof MyStudydriveContentPagerFragment && page.getView() != null) {
                    ViewPager tabs = page.getView().findViewById(R.id.feedViewPager);
                    // A pager whose adapter is null or has no pages counts as having no tabs.
                    if (tabs.getAdapter() != null && tabs.getAdapter().getCount() > 0) return true;
                }
            }
        }
        return false;
    }

    @Test
    public void recreatedSheetStillShowsItsContentPages() {
        loginTutor();
        AppDataHolder.getInstance().setRightSidebarStats(new UserStats());   // the sheet's counters read them
        // The ActivityController is kept instead of the activity because recreate needs it, and
        // host.get() afterwards returns the new activity.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        MyStudydriveContentBottomSheetFragment.Companion.createInstance().show(host.get().getSupportFragmentManager(), null);
        waitFor("content page with its tabs", () -> pageWithTabs(host.get()));

        host.recreate();   // as a rotation does

        // host.get() is called again so the check searches the recreated activity's fragment
        // manager.
        waitFor("restored content page with its tabs", () -> pageWithTabs(host.get()));
    }
}
