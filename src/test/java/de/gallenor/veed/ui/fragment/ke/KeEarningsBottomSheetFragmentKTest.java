/*
 * Logs in through TutorSession and switches the stub to maintenance so the earnings request fails.
 * It then shows KeEarningsBottomSheetFragmentK and polls until the sheet's loading frame is gone
 * and an AlertDialog is showing.
 */
package de.gallenor.veed.ui.fragment.ke;

import static de.gallenor.veed.host.TutorSession.until;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import de.gallenor.veed.R;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.host.TutorSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job: the dashboard's earnings sheet; a failed request ends its loading with an error. */
@RunWith(AppTestRunner.class)
public class KeEarningsBottomSheetFragmentKTest {

    @Test
    public void failedRequestEndsLoadingWithAnError() {
        TutorSession.logIn();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Switched on after the host activity is built, so only the sheet's requests meet
        // maintenance. The finally block switches it off for later tests.
        AppTestRunner.stub().setMaintenance(true);
        try {
            KeEarningsBottomSheetFragmentK sheet = new KeEarningsBottomSheetFragmentK();
            sheet.show(host.getSupportFragmentManager(), "earnings");
            // All three conditions must hold at once. The view is checked first so that
            // requireView is not called before the view exists, where it would throw.
            until(() -> sheet.getView() != null
                    && sheet.requireView().findViewById(R.id.frameLayoutLoading).getVisibility() == View.GONE
                    && ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog && d.isShowing()));
        } finally {
            AppTestRunner.stub().setMaintenance(false);
        }
    }
}
