/*
 * Logs in a tutor and opens the feed. It then inflates the verify-e-mail card outside any list,
 * binds it through EmailVerifyViewHolder and clicks it, which opens the popup sheet. Clicking the
 * popup's second button must bring up ChangeEmailFragment in the feed.
 */
package de.gallenor.veed.ui.fragment;

import static de.gallenor.veed.community_content.ContentTestSupport.findFragment;
import static de.gallenor.veed.community_content.ContentTestSupport.loginTutor;
import static de.gallenor.veed.community_content.ContentTestSupport.waitFor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import de.gallenor.veed.R;
import de.gallenor.veed.community_content.ui.activity.FeedContentActivity;
import de.gallenor.veed.community_content.ui.viewHolder.newsfeed.EmailVerifyViewHolder;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.user_mgmt.ui.fragment.ChangeEmailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

/** Job: the verify-e-mail card's popup opens the change-email page from its change-email button. */
@RunWith(AppTestRunner.class)
public class GenericPopupBottomSheetFragmentKTest {

    @Test
    public void changeEmailButtonOpensChangeEmail() {
        loginTutor();
        FeedContentActivity feed = Robolectric.buildActivity(FeedContentActivity.class).setup().get();
        // The layout comes from the community_content module's R class, not from this module's R.
        View card = LayoutInflater.from(feed).inflate(de.gallenor.veed.community_content.R.layout.viewholder_email_verify, null);
        // initalize, as the method is named, wires the card's click handler, which performClick
        // then fires.
        new EmailVerifyViewHolder(card).initalize();
        card.performClick();
        List<Fragment> shown = feed.getSupportFragmentManager().getFragments();
        // The popup is taken to be the fragment added last, which holds only because the click has
        // just added it.
        GenericPopupBottomSheetFragmentK popup = (GenericPopupBottomSheetFragmentK) shown.get(shown.size() - 1);

        // the buttons are resend, change e-mail and cancel
        ((ViewGroup) popup.requireView().findViewById(R.id.popupButtonContentLinearlayout)).getChildAt(1).performClick();
        // The page may appear after queued work has run, so waitFor polls instead of checking
        // once.
        waitFor("change-email page shown", () -> findFragment(feed, ChangeEmailFragment.class) != null);
    }
}
