/*
 * Checks that the feed's top bar shows the logged-in user's karma and that tapping it opens the
 * karma info sheet. The test starts the full feed activity and waits until the karma text equals
 * the value the API stub holds for the user. It then clicks the karma area and waits for a
 * KarmaInfoBottomSheetFragment with a view to appear. Finally it looks the sheet up by its class
 * name and requires its dialog to be showing.
 */
package de.gallenor.veed.community_retention.ui.fragment;

import static de.gallenor.veed.host.TutorSession.EMAIL;
import static de.gallenor.veed.host.TutorSession.until;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import de.gallenor.veed.R;
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.host.TutorSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: the feed's top bar shows the user's karma from the stand-in; a tap on it opens the karma info sheet. */
@RunWith(AppTestRunner.class)
public class KarmaInfoBottomSheetFragmentTest {

    @Test
    public void topBarKarmaOpensTheKarmaInfo() {
        TutorSession.logIn();
        FeedContentActivity feed = Robolectric.buildActivity(FeedContentActivity.class).setup().get();
        View topBar = feed.findViewById(R.id.topBarView);
        TextView karma = topBar.findViewById(R.id.karmaPointsTextView);
        // The karma is compared as text: a stub value of 42 must appear as "42". The isShown check
        // also waits until the top bar is visible, not just filled in.
        until(() -> karma.isShown() && String.valueOf(AppTestRunner.stub().karma(EMAIL)).contentEquals(karma.getText()));

        // The click goes to the surrounding karmaLinearLayout, not to the number's TextView.
        topBar.findViewById(R.id.karmaLinearLayout).performClick();
        // The sheet is added asynchronously, so the wait lasts until a karma sheet is both
        // registered and has built its view.
        until(() -> feed.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof KarmaInfoBottomSheetFragment && f.getView() != null));
        // The lookup relies on the sheet being added with its class name as its tag; any other tag
        // yields null and the next line throws.
        KarmaInfoBottomSheetFragment sheet = (KarmaInfoBottomSheetFragment) feed.getSupportFragmentManager()
                .findFragmentByTag(KarmaInfoBottomSheetFragment.class.getName());
        assertTrue(sheet.getDialog().isShowing());
    }
}
