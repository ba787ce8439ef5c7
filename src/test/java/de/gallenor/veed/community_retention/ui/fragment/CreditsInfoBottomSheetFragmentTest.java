/*
 * Checks where the premium link in the credits info sheet leads, for a free user and for a premium
 * user. The test class registers itself on the default EventBus and records the text of every
 * MessageEvent it receives. The helper sets the user's premium flag on the API stub, logs in,
 * shows the sheet and taps the first clickable span in its description. It then returns what was
 * posted. The @After method resets the flag and unregisters, so no later test inherits a premium
 * user or a live subscriber.
 */
package de.gallenor.veed.community_retention.ui.fragment;

import static de.gallenor.veed.host.TutorSession.EMAIL;
import static de.gallenor.veed.host.TutorSession.until;
import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import de.gallenor.veed.community_retention.R;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.host.TutorSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Job: the credits info sheet's premium link sends a free user to the subscription shop, a premium user nowhere. */
@RunWith(AppTestRunner.class)
public class CreditsInfoBottomSheetFragmentTest {

    /**
     * Filled by onMessageEvent; the helper returns this same list, so each test sees only what was
     * posted while it ran.
     */
    public final List<String> posted = new ArrayList<>();

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        posted.add(event.message);
    }

    @After
    public void unpaidAgain() {
        // The stub keeps state across tests, so premium is switched off again here whatever the
        // test set.
        AppTestRunner.stub().setPremium(EMAIL, false);
        // Unregistering is needed because tapPremiumLink registers this instance, and a second
        // register of the same subscriber would be rejected by EventBus.
        EventBus.getDefault().unregister(this);
    }

    private List<String> tapPremiumLink(boolean premium) {
        // The flag is set before login and before the sheet is built, so both see the chosen
        // state.
        AppTestRunner.stub().setPremium(EMAIL, premium);
        TutorSession.logIn();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CreditsInfoBottomSheetFragment sheet = new CreditsInfoBottomSheetFragment();
        sheet.show(host.getSupportFragmentManager(), "credits");
        // The sheet is shown asynchronously; its view, and so desc1, exists only after this wait.
        until(() -> sheet.getView() != null);
        TextView desc = sheet.requireView().findViewById(R.id.desc1);
        // Registering just before the tap keeps anything posted while the sheet opened out of the
        // recorded list.
        EventBus.getDefault().register(this);
        ((Spanned) desc.getText()).getSpans(0, desc.length(), ClickableSpan.class)[0].onClick(desc);
        return posted;
    }

    @Test
    public void freeUserIsSentToTheShop() {
        // Exactly one event, the shop message, must be posted; anything extra or none fails.
        assertEquals(List.of("OPEN_SUBSCRIPTION_SHOP"), tapPremiumLink(false));
    }

    @Test
    public void premiumUserIsNotSentToTheShop() {
        // A premium user's tap must post nothing at all.
        assertEquals(List.of(), tapPremiumLink(true));
    }
}
