/*
 * Robolectric tests for the course-expert (KE) dashboard and the sidebar row that opens it. open
 * sets the tutor's course-expert status in the stub before logging in and taps the sidebar row. It
 * checks that the row started KeDashboardActivity and builds that activity from the recorded
 * intent. It returns once the status text reads "silver". The tests then read the figures, check
 * that the row stays hidden for another status, and check that the terms button loads the KE terms
 * into a WebView.
 */
package de.gallenor.veed.community_retention.ui.activity;

import static de.gallenor.veed.host.TutorSession.EMAIL;
import static de.gallenor.veed.host.TutorSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.gallenor.veed.community_content.ui.activity.FeedContentActivity;
import de.gallenor.veed.community_retention.R;
import de.gallenor.veed.community_retention.ui.fragment.AgbBottomSheetFragment;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.host.TutorSession;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: a course expert opens the KE dashboard from the right sidebar; it shows the stand-in's KE figures and the KE terms. */
@RunWith(AppTestRunner.class)
public class KeDashboardActivityTest {

    /** Logs in as a course expert, taps the sidebar's course-expert row and opens what it starts, once the figures show. */
    private KeDashboardActivity open() {
        // The status must be set before logging in and building the feed, since the sidebar reads
        // it while filling in.
        AppTestRunner.stub().setCourseExpertStatus(EMAIL, "on board");
        TutorSession.logIn();
        FeedContentActivity feed = Robolectric.buildActivity(FeedContentActivity.class).setup().get();
        View row = courseExpertRow(feed);
        // The row becomes visible only once the sidebar has loaded the status, so the click waits
        // for that.
        until(() -> row.getVisibility() == View.VISIBLE);
        row.performClick();
        // Robolectric records started activities instead of launching them, so the dashboard is
        // built by hand from the recorded intent.
        Intent next = shadowOf(feed).getNextStartedActivity();
        assertEquals(KeDashboardActivity.class.getName(), next.getComponent().getClassName());
        KeDashboardActivity dashboard = Robolectric.buildActivity(KeDashboardActivity.class, next).setup().get();
        // Waiting for this status text ensures the dashboard's figures have loaded before the
        // tests read them.
        until(() -> "silver".contentEquals(text(dashboard, R.id.currentStatusTextView)));
        return dashboard;
    }

    private static View courseExpertRow(FeedContentActivity feed) {
        // The row is searched inside the right sidebar's NavigationView, using resource ids from
        // the app's R rather than this module's.
        return feed.findViewById(de.gallenor.veed.R.id.rightSidebarNavigationView)
                .findViewById(de.gallenor.veed.R.id.constraintLayoutCourseExpert);
    }

    private static CharSequence text(KeDashboardActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText();
    }

    @Test
    public void showsTheMonthsKeFigures() {
        KeDashboardActivity dashboard = open();
        // the seeded document and question of this month
        assertEquals("1", text(dashboard, R.id.documentUploadCountTextView).toString());
        assertEquals("1", text(dashboard, R.id.postCountTextView).toString());
        // the upload call to action goes once the contract has uploads
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The call-to-action card's id comes from the app's R, not this module's.
        assertEquals(View.GONE, dashboard.findViewById(de.gallenor.veed.R.id.ctaCardView).getVisibility());
    }

    @Test
    public void sidebarHidesTheDashboardFromUsersNotOnBoard() {
        // With a status other than "on board", the sidebar is expected to keep the course-expert
        // row hidden.
        AppTestRunner.stub().setCourseExpertStatus(EMAIL, "applied");
        TutorSession.logIn();
        FeedContentActivity feed = Robolectric.buildActivity(FeedContentActivity.class).setup().get();
        TextView downloads = feed.findViewById(de.gallenor.veed.R.id.textViewDownloadRightSideBar);
        until(() -> downloads.length() > 0); // the sidebar has shown the user's stats
        // The earlier wait makes this check run after the sidebar has applied the user's data, not
        // against its initial state.
        assertEquals(View.GONE, courseExpertRow(feed).getVisibility());
    }

    @Test
    public void termsButtonShowsThePendingKeTerms() {
        KeDashboardActivity dashboard = open();
        dashboard.findViewById(R.id.agbButtonView).performClick();
        // The terms fragment is added asynchronously, and its view may lag behind it.
        until(() -> terms(dashboard) != null && terms(dashboard).getView() != null);
        WebView web = terms(dashboard).requireView().findViewById(R.id.webView);
        // The shadow records the last loadDataWithBaseURL call, so a non-null value means the
        // terms HTML was handed to the WebView.
        until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("KE programme terms"));
    }

    /**
     * Linear scan of the activity's attached fragments; returns null until the terms sheet is
     * added.
     */
    private static AgbBottomSheetFragment terms(KeDashboardActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof AgbBottomSheetFragment) return (AgbBottomSheetFragment) f;
        }
        return null;
    }
}
