/*
 * Checks the subscription status screen against the premium flag the test sets on the backend from
 * AppTestRunner.stub(). With the flag on, the active state and the payment text appear; with it
 * off, the premium text stays empty.
 */
package de.gallenor.veed.b2c.ui.activity;

import static de.gallenor.veed.host.TutorSession.EMAIL;
import static de.gallenor.veed.host.TutorSession.until;
import static org.junit.Assert.assertEquals;

import de.gallenor.veed.b2c.R;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.host.TutorSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: the subscription status screen shows the contract the stand-in holds; premium only through the test's hook. */
@RunWith(AppTestRunner.class)
public class SubscriptionStatusActivityTest {

    /**
     * The backend keeps its state across tests, so premium is switched off again after each one.
     */
    @After
    public void unpaidAgain() {
        AppTestRunner.stub().setPremium(EMAIL, false);
    }

    private SubscriptionStatusActivity open() {
        TutorSession.logIn();
        return Robolectric.buildActivity(SubscriptionStatusActivity.class).setup().get();
    }

    @Test
    public void premiumUserSeesActiveContract() {
        AppTestRunner.stub().setPremium(EMAIL, true);
        SubscriptionStatusActivity status = open();
        until(() -> status.getString(R.string.state_active).contentEquals(status.getBinding().premiumTextView.getText()));
        assertEquals("test", status.getBinding().paymentTextView.getText().toString());
    }

    @Test
    public void unpaidUserSeesNoContract() {
        SubscriptionStatusActivity status = open();
        until(() -> AppTestRunner.stub().requestCount("payments/subscription/status") > 0);
        // Once the status request has arrived, a further 500 ms of wall-clock time is waited out
        // so its answer can reach the view before the empty text is checked.
        long answered = System.currentTimeMillis() + 500;
        until(() -> System.currentTimeMillis() > answered);
        assertEquals("", status.getBinding().premiumTextView.getText().toString());
    }
}
