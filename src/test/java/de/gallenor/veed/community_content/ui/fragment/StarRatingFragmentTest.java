package de.gallenor.veed.community_content.ui.fragment;

import static de.gallenor.veed.community_content.ContentTestSupport.findFragment;
import static de.gallenor.veed.community_content.ContentTestSupport.loginTutor;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;

import android.os.SystemClock;
import android.view.MotionEvent;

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

/** Job: rate another user's document with the star sheet that a document row's stars open. */
@RunWith(AppTestRunner.class)
public class StarRatingFragmentTest {

    private static Document document(int id) {
        return ApiClientOAuth.getInstance().getDocumentDetails(id).blockingFirst().getDocument();
    }

    @Test
    public void rateDocumentWithFourStars() {
        loginTutor();
        int course = UserDataHolder.INSTANCE.getCourses().get(0).getId();
        int peer = AppTestRunner.stub().createUser("peer-rating@example.org", "peer-password", "Peer", true);
        int doc = AppTestRunner.stub().addDocument(peer, course, "Lecture 4.pdf", "%PDF-1.4".getBytes());
        FeedContentActivity activity = Robolectric.buildActivity(FeedContentActivity.class).setup().get();

        CustomStarRatingView stars = new CustomStarRatingView(activity);
        stars.setContent(document(doc), true);
        stars.performClick();
        StarRatingFragment sheet = findFragment(activity, StarRatingFragment.class);
        waitFor("rating sheet shown", () -> sheet != null && sheet.getView() != null);

        Slider slider = sheet.requireView().findViewById(R.id.seekbar);
        slider.setValue(4f);
        long now = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0f, 0f, 0));   // the finger lifts: the sheet sends

        waitFor("rating stored", () -> document(doc).getUserStarScore() == 4f);
    }
}
