/*
 * Exercises the career tab in the main shell. With a career profile the tab opens on the job swipe
 * page, where card searches the view tree for the job card with a given title and its like or
 * dislike button is tapped. The outcome is read back through ApiClientOAuthK's best-vibe and swipe
 * lists. Without a profile the pager holds three pages with the profile page first, and with the
 * backend in maintenance mode the pages are still set up.
 */
package de.gallenor.veed.career.ui.fragment;

import static de.gallenor.veed.career.CareerTestSupport.loginWithCareerProfile;
import static de.gallenor.veed.career.CareerTestSupport.openCareerPage;
import static de.gallenor.veed.career.CareerTestSupport.pager;
import static de.gallenor.veed.career.CareerTestSupport.shell;
import static de.gallenor.veed.community_content.ContentTestSupport.findFragment;
import static de.gallenor.veed.community_content.ContentTestSupport.hasText;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import de.gallenor.veed.api_clients.ApiClientOAuthK;
import de.gallenor.veed.career.R;
import de.gallenor.veed.career.ui.fragment.career_feed.CareerCornerJobVibeFragment;
import de.gallenor.veed.career.ui.fragment.career_feed.CareerProfileFragment;
import de.gallenor.veed.career.ui.view.vibe.JobVibeJobView;
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.login_registration.LoginTests;
import de.gallenor.veed.ui.helper.FragmentListPagerAdapterK;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job: the career tab opens on the job swipe, which shows the stand-in's jobs and saves a liked one (a disliked one is dropped). */
@RunWith(AppTestRunner.class)
public class CareerCornerFeedPagerFragmentTest {

    // The stand-in keeps its state for the test class: each test acts on a job of its own.
    private static final String LIKED = "Working student software development";
    private static final String DISLIKED = "Intern financial analysis";

    @Test
    public void swipeShowsStandInJobAndLikeSavesIt() {
        loginWithCareerProfile();
        // Page index 0 is the job swipe page.
        CareerCornerJobVibeFragment vibe = openCareerPage(shell(), 0);
        waitFor("the job's card is shown", () -> card(vibe.requireView(), LIKED) != null);

        card(vibe.requireView(), LIKED).findViewById(R.id.likeButton).performClick();

        // A like must show as id 1 in the first page of best-vibe jobs, fetched by blocking on the
        // API call.
        waitFor("the liked job is saved", () -> ApiClientOAuthK.INSTANCE.getBestVibeJobs(0).blockingFirst()
                .getList().stream().anyMatch(j -> j.getId() == 1));
    }

    @Test
    public void dislikedJobLeavesTheSwipeUnsaved() {
        loginWithCareerProfile();
        CareerCornerJobVibeFragment vibe = openCareerPage(shell(), 0);
        waitFor("the job's card is shown", () -> card(vibe.requireView(), DISLIKED) != null);

        card(vibe.requireView(), DISLIKED).findViewById(R.id.dislikeButton).performClick();

        // The dislike must remove id 2 from the swipe list fetched for page 1, and must not add it
        // to the best-vibe list.
        waitFor("the job is off the swipe list", () -> ApiClientOAuthK.INSTANCE.getJobVibeSwipeJobs(1).blockingFirst()
                .getList().stream().noneMatch(j -> j.getId() == 2));
        assertTrue(ApiClientOAuthK.INSTANCE.getBestVibeJobs(0).blockingFirst().getList().stream().noneMatch(j -> j.getId() == 2));
    }

    @Test
    public void withoutCareerProfileTheTabOffersProfileCompaniesAndTips() {
        // A fresh account with no job preferences saved, unlike the accounts set up by
        // loginWithCareerProfile.
        AppTestRunner.stub().createUser("no-career@example.org", "no-career-password", "Nora", true);
        LoginTests.login("no-career@example.org", "no-career-password");
        FeedContentActivity activity = shell();
        activity.getBottomBarView().getBinding().item3.performClick();

        waitFor("three career pages, the profile first", () -> {
            CareerCornerFeedPagerFragment pager = findFragment(activity, CareerCornerFeedPagerFragment.class);
            // With no profile the adapter holds three pages rather than the five that
            // openCareerPage waits for.
            FragmentListPagerAdapterK pages = pager == null || pager.getView() == null ? null : (FragmentListPagerAdapterK) pager(pager).getAdapter();
            return pages != null && pages.getCount() == 3 && pages.getItem(0) instanceof CareerProfileFragment;
        });
    }

    @Test
    public void failedPreferencesStillSetUpTheCareerPages() {
        loginWithCareerProfile();
        // The shell is built before maintenance is switched on, so only requests made after the
        // tab tap meet maintenance mode.
        FeedContentActivity activity = shell();
        AppTestRunner.stub().setMaintenance(true);
        try {
            activity.getBottomBarView().getBinding().item3.performClick();

            waitFor("career pages set up", () -> {
                CareerCornerFeedPagerFragment pager = findFragment(activity, CareerCornerFeedPagerFragment.class);
                return pager != null && pager.getView() != null && pager(pager).getAdapter() != null
                        && pager(pager).getAdapter().getCount() > 0;
            });
        } finally {
            // Maintenance is reset in finally since the backend's state carries over to the other
            // tests.
            AppTestRunner.stub().setMaintenance(false);
        }
    }

    /** The job card that shows the title. */
    private static View card(View view, String title) {
        // The search goes depth first in child order and returns the first JobVibeJobView that
        // shows the title; any other leaf gives null.
        if (view instanceof JobVibeJobView && hasText(view, title)) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = card(((ViewGroup) view).getChildAt(i), title);
            if (found != null) return found;
        }
        return null;
    }
}
