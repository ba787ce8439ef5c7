/*
 * Opens the jobs page (index 1) of the career pager and waits until the inner job pager has an
 * adapter. It then switches to that pager's second tab and checks that three known titles each
 * appear as a row in the tab's list. Titles are gathered into a set across polls, because a title
 * found in one poll need not be found in the next.
 */
package de.gallenor.veed.career.ui.fragment.job_section;

import static de.gallenor.veed.career.CareerTestSupport.loginWithCareerProfile;
import static de.gallenor.veed.career.CareerTestSupport.openCareerPage;
import static de.gallenor.veed.career.CareerTestSupport.pager;
import static de.gallenor.veed.career.CareerTestSupport.row;
import static de.gallenor.veed.career.CareerTestSupport.shell;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.career.R;
import de.gallenor.veed.career.ui.fragment.career_feed.CareerCornerJobsPagerFragment;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.ui.helper.FragmentListPagerAdapterK;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job: the career tab's job list shows every job the stand-in offers. */
@RunWith(AppTestRunner.class)
public class CareerCornerJobListFragmentTest {

    /**
     * The expected titles; the wait passes once each has been seen, in any order.
     */
    private static final List<String> TITLES = List.of("Working student software development", "Intern financial analysis", "Junior consultant");

    @Test
    public void allJobsTabListsStandInJobs() {
        loginWithCareerProfile();
        CareerCornerJobsPagerFragment jobs = openCareerPage(shell(), 1);
        waitFor("the jobs pager has its tabs", () -> pager(jobs).getAdapter() != null);

        // Passing false switches without smooth scrolling, so the tab is selected at once.
        pager(jobs).setCurrentItem(1, false);

        // getItem(1) gives the fragment for the tab just selected; the cast relies on that
        // position holding a job list fragment.
        CareerCornerJobListFragment all = (CareerCornerJobListFragment) ((FragmentListPagerAdapterK) pager(jobs).getAdapter()).getItem(1);
        Set<String> shown = new HashSet<>();
        waitFor("all jobs listed", () -> {
            for (String title : TITLES) {
                // The getView check skips polls before the fragment has a view, because list calls
                // requireView, which throws then.
                if (all.getView() != null && !shown.contains(title) && row(list(all), title) != null) shown.add(title);
            }
            return shown.size() == TITLES.size();
        });
    }

    private static RecyclerView list(CareerCornerJobListFragment jobs) {
        return jobs.requireView().findViewById(R.id.concatRecyclerView);
    }
}
