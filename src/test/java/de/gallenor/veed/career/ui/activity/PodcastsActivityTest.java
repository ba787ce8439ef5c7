/*
 * Checks the podcasts screen. From the career tips page, the second call-to-action starts
 * PodcastsActivity, which is then built from that intent and must list two episodes by title. With
 * the backend in maintenance mode the episode request fails, and the screen must drop its loading
 * row and show an AlertDialog.
 */
package de.gallenor.veed.career.ui.activity;

import static de.gallenor.veed.career.CareerTestSupport.loginWithCareerProfile;
import static de.gallenor.veed.career.CareerTestSupport.openCareerPage;
import static de.gallenor.veed.career.CareerTestSupport.row;
import static de.gallenor.veed.career.CareerTestSupport.shell;
import static de.gallenor.veed.career.CareerTestSupport.started;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.career.R;
import de.gallenor.veed.career.ui.fragment.career_feed.UsefulLinksFeedFragment;
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity;
import de.gallenor.veed.host.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job: the career tips page opens the podcasts, which lists the stand-in's episodes. */
@RunWith(AppTestRunner.class)
public class PodcastsActivityTest {

    @Test
    public void podcastCardOpensEpisodeList() {
        loginWithCareerProfile();
        FeedContentActivity activity = shell();
        // Page index 3 of the career pager is the tips page.
        UsefulLinksFeedFragment tips = openCareerPage(activity, 3);

        tips.requireView().findViewById(R.id.textViewCTA2).performClick();

        Intent started = started(activity, PodcastsActivity.class);
        PodcastsActivity podcasts = Robolectric.buildActivity(PodcastsActivity.class, started).setup().get();
        RecyclerView episodes = podcasts.findViewById(R.id.recyclerViewPodcasts);
        // row scrolls the list one step per call, so each wait retries until the title is in view.
        waitFor("first episode listed", () -> row(episodes, "Study smarter") != null);
        waitFor("second episode listed", () -> row(episodes, "First job") != null);
    }

    @Test
    public void failedEpisodeRequestEndsLoadingWithAnError() {
        loginWithCareerProfile();
        AppTestRunner.stub().setMaintenance(true);
        // The try/finally switches maintenance off even when the wait fails, because the backend's
        // state carries into later tests.
        try {
            PodcastsActivity podcasts = Robolectric.buildActivity(PodcastsActivity.class).setup().get();
            RecyclerView episodes = podcasts.findViewById(R.id.recyclerViewPodcasts);
            // An item count of zero means even the loading row is gone. ShadowDialog lists every
            // dialog shown so far, so isShowing checks that this one is still open.
            waitFor("loading row gone and error dialog shown", () -> episodes.getAdapter().getItemCount() == 0
                    && ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog && d.isShowing()));
        } finally {
            AppTestRunner.stub().setMaintenance(false);
        }
    }
}
