/*
 * Robolectric test for the dashboard's announcement card. It seeds an announcement in the stub,
 * opens FeedContentActivity and waits for the title. It climbs from the title to the card's list
 * row and taps that row's close icon. It then polls the announcement endpoint until the endpoint
 * returns no entries.
 */
package de.gallenor.veed.community_content.ui.viewHolder.dashboard;

import static de.gallenor.veed.community_content.ContentTestSupport.findText;
import static de.gallenor.veed.community_content.ContentTestSupport.loginTutor;
import static de.gallenor.veed.community_content.ContentTestSupport.showsText;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.api_clients.ApiClientOAuthK;
import de.gallenor.veed.community_content.R;
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity;
import de.gallenor.veed.host.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: an unread announcement shows on the home dashboard; closing it marks it read. */
@RunWith(AppTestRunner.class)
public class AnnouncementViewHolderTest {

    @Test
    public void dashboardShowsAnnouncementAndClosingMarksItRead() {
        loginTutor();
        AppTestRunner.stub().addAnnouncement("Exam week", "The library opens all night.");
        FeedContentActivity activity = Robolectric.buildActivity(FeedContentActivity.class).setup().get();

        waitFor("announcement on the dashboard", () -> showsText(activity, "Exam week"));
        // The loop below climbs from the title to the RecyclerView's direct child, so the close
        // icon found next is this card's.
        View card = findText(activity.getWindow().getDecorView(), "Exam week");
        while (!(card.getParent() instanceof RecyclerView)) card = (View) card.getParent();
        card.findViewById(R.id.imageViewCloseIcon).performClick();

        // An empty data list from checkAnnouncement is what this test takes as the announcement
        // having been marked read.
        waitFor("announcement read in the stand-in", () -> ApiClientOAuthK.INSTANCE.checkAnnouncement().blockingFirst().getData().isEmpty());
    }
}
