/*
 * Checks the earnings sheet's total and how it behaves when the request fails. The first test
 * grants credits on the API stub and reads the expected total straight from ApiClientOAuth. It
 * then requires the sheet's sum text to match that total exactly. The second test switches the
 * stub into maintenance before showing the sheet. It then waits for an empty list and a showing
 * AlertDialog, and switches maintenance off again in a finally block.
 */
package de.gallenor.veed.community_retention.ui.fragment;

import static de.gallenor.veed.host.TutorSession.EMAIL;
import static de.gallenor.veed.host.TutorSession.until;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.community_retention.R;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.host.TutorSession;
import de.gallenor.veed.module_provider.community_retention.KeEarningsBottomSheetFragmentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job: the earnings sheet shows the credits the stand-in's ledger holds for the user. */
@RunWith(AppTestRunner.class)
public class KeEarningsBottomSheetFragmentTest {

    @Test
    public void showsEarnedCreditsTotal() {
        TutorSession.logIn();
        // Granting 12 makes sure the total cannot be zero, whatever the user had before.
        AppTestRunner.stub().grantCredits(EMAIL, 12);
        // The total is fetched through the same client the sheet uses, so the test compares
        // against whatever formatting the server applies rather than building the string itself.
        String total = ApiClientOAuth.getInstance().getKeEarnings().blockingFirst().getTotal();
        // The format must be digits followed by " coins", with no leading zero: "12 coins" passes,
        // "0 coins" fails. The total is passed as the failure message.
        assertTrue(total, total.matches("\\d+ coins") && !total.startsWith("0"));

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        KeEarningsBottomSheetFragmentProvider sheet = KeEarningsBottomSheetFragmentProvider.Companion.createInstance();
        sheet.show(host.getSupportFragmentManager(), "earnings");
        // The sheet loads its data after showing, so the wait lasts until the text view holds
        // exactly the fetched total.
        until(() -> sheet.getView() != null
                && total.contentEquals(((TextView) sheet.requireView().findViewById(R.id.earningSumAmountTextView)).getText()));
    }

    @Test
    public void failedRequestEndsLoadingWithAnError() {
        TutorSession.logIn();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Maintenance is switched on after the host activity is up but before the sheet exists, so
        // only the sheet's own earnings request fails.
        AppTestRunner.stub().setMaintenance(true);
        try {
            KeEarningsBottomSheetFragmentProvider sheet = KeEarningsBottomSheetFragmentProvider.Companion.createInstance();
            sheet.show(host.getSupportFragmentManager(), "earnings");
            // All three must hold together: the view exists, the earnings list is empty, and an
            // AlertDialog is on screen.
            until(() -> sheet.getView() != null
                    && ((RecyclerView) sheet.requireView().findViewById(R.id.keEarningsRecyclerView)).getAdapter().getItemCount() == 0
                    && ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog && d.isShowing()));
        } finally {
            // Resetting in finally keeps a failed wait from leaving the stub in maintenance for
            // later tests.
            AppTestRunner.stub().setMaintenance(false);
        }
    }
}
