/*
 * rate logs in, adds a peer's document to the first course, and builds a CustomStarRatingView for
 * it inside the feed activity. A click on that view opens the StarRatingFragment; rate then sets
 * the slider and sends an ACTION_UP. It hands the sheet back through a one-element array and
 * returns the document id. The tests then re-read the document through the API and wait for its
 * user star score. Four stars are stored directly, while two stars first show reasons and are
 * stored only after a reason is tapped and submit is pressed.
 */
package de.gallenor.veed.community_content.ui.fragment;

import static de.gallenor.veed.community_content.ContentTestSupport.findFragment;
import static de.gallenor.veed.community_content.ContentTestSupport.findText;
import static de.gallenor.veed.community_content.ContentTestSupport.loginTutor;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.slider.Slider;

import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.community_content.R;
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity;
import de.gallenor.veed.core.UserDataHolder;
import de.gallenor.veed.entities.document.Document;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.ui.view.CustomStarRatingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: rate another user's document with the star sheet that a document row's stars open; a low rating needs a reason. */
@RunWith(AppTestRunner.class)
public class StarRatingFragmentTest {

    /**
     * Fetches the document afresh on each call, so polls see the score the server holds.
     */
    private static Document document(int id) {
        return ApiClientOAuth.getInstance().getDocumentDetails(id).blockingFirst().getDocument();
    }

    /** Opens the star sheet from a peer document's stars, sets the slider and lifts the finger; returns the document id. */
    private static int rate(float stars, StarRatingFragment[] shown) {
        loginTutor();
        int course = UserDataHolder.INSTANCE.getCourses().get(0).getId();
        int peer = AppTestRunner.stub().createUser("peer-rating@example.org", "peer-password", "Peer", true);
        int doc = AppTestRunner.stub().addDocument(peer, course, "Lecture 4.pdf", "%PDF-1.4".getBytes());
        FeedContentActivity activity = Robolectric.buildActivity(FeedContentActivity.class).setup().get();

        CustomStarRatingView view = new CustomStarRatingView(activity);
        view.setContent(document(doc), true);
        view.performClick();
        // The fragment is looked up once, right after the click, and the wait polls that same
        // reference. So the sheet must already be added at that point, and only its view may
        // arrive later.
        StarRatingFragment sheet = findFragment(activity, StarRatingFragment.class);
        waitFor("rating sheet shown", () -> sheet != null && sheet.getView() != null);
        // The array passes the sheet back to the caller alongside the returned document id.
        shown[0] = sheet;

        Slider slider = sheet.requireView().findViewById(R.id.seekbar);
        slider.setValue(stars);
        // MotionEvent.obtain takes timestamps in the uptime base. Both are set to now, at position
        // 0,0 with no meta state.
        long now = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0f, 0f, 0));   // the finger lifts: the sheet sends
        return doc;
    }

    @Test
    public void rateDocumentWithFourStars() {
        int doc = rate(4f, new StarRatingFragment[1]);

        // Exact float comparison is sound here because 4 is exactly representable.
        waitFor("rating stored", () -> document(doc).getUserStarScore() == 4f);
    }

    @Test
    public void lowRatingAsksForReasonBeforeSending() {
        StarRatingFragment[] sheet = new StarRatingFragment[1];
        int doc = rate(2f, sheet);
        View root = sheet[0].requireView();

        waitFor("reasons offered", () -> root.findViewById(R.id.reasonContainer).getVisibility() == View.VISIBLE
                && findText(root, "Poor quality") != null);
        // Checked as soon as the reasons appear: a score of 0 shows the two-star rating was not
        // sent on the finger lift.
        assertEquals("nothing sent without a reason", 0f, document(doc).getUserStarScore(), 0f);
        // findText gives the text view, and the loop climbs its parents until one has a click
        // listener, which is the view that takes the tap.
        View reason = findText(root, "Poor quality");
        while (!reason.hasOnClickListeners()) reason = (View) reason.getParent();
        // The tap selects the reason, and the submit button then sends the rating with it.
        reason.performClick();
        root.findViewById(R.id.submitButton).performClick();

        waitFor("low rating stored", () -> document(doc).getUserStarScore() == 2f);
    }
}
