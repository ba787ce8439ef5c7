/*
 * Opens the forgot-password sheet the way the login screen does: it is created by its provider,
 * given the e-mail under the "email" argument key and shown over a LauncherActivityK. With a valid
 * address, tapping send must produce exactly one forgot-password request, and the sheet must then
 * dismiss itself. Starting empty and then typing a malformed address must show the input's info
 * text each time and keep the sheet open. In that case no request may reach the stub.
 */
package de.gallenor.veed.user_mgmt.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import apistub.ApiStub;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.module_provider.user_mgmt.ForgotPasswordBottomSheetFragmentProvider;
import de.gallenor.veed.ui.activity.LauncherActivityK;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK;
import de.gallenor.veed.user_mgmt.R;
import de.gallenor.veed.user_mgmt.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Job: forgot password, opened from the login screen with the typed e-mail, requests a reset mail. */
@RunWith(AppTestRunner.class)
public class ForgotPasswordBottomSheetFragmentTest {

    /**
     * Written as the stub counts paths: relative to the base URL, with no leading slash.
     */
    private static final String PATH = "users/v1/auth/forgot-password";

    /**
     * Shows the sheet and waits until its view exists, so callers can look up views at once; the
     * waitFor result is not checked, so a sheet that never inflates fails later at requireView.
     */
    private static ForgotPasswordBottomSheetFragmentProvider open(String email) {
        LauncherActivityK launcher = Robolectric.buildActivity(LauncherActivityK.class).setup().get();
        ForgotPasswordBottomSheetFragmentProvider sheet = ForgotPasswordBottomSheetFragmentProvider.Companion.createInstance();
        Bundle args = new Bundle();
        args.putString("email", email);
        sheet.setArguments(args);
        sheet.show(launcher.getSupportFragmentManager(), sheet.getTag());
        Session.waitFor(() -> sheet.getView() != null);
        return sheet;
    }

    @Test
    public void requestsResetMailForTypedAddress() {
        ApiStub stub = AppTestRunner.stub();
        // The counter adds up over every test using the stub, so the check compares against this
        // baseline instead of a fixed number.
        int before = stub.requestCount(PATH);
        ForgotPasswordBottomSheetFragmentProvider sheet = open("tutor@example.org");

        sheet.requireView().findViewById(R.id.loadingButton).performClick();

        // Dismissal marks the end of the request flow; only after it is the counter expected to be
        // exactly one higher.
        assertTrue("sheet closes after the request", Session.waitFor(() -> !sheet.isAdded()));
        assertEquals(before + 1, stub.requestCount(PATH));
    }

    @Test
    public void emptyOrMalformedAddressIsRefusedWithoutRequest() {
        int before = AppTestRunner.stub().requestCount(PATH);
        ForgotPasswordBottomSheetFragmentProvider sheet = open("");
        View view = sheet.requireView();
        CustomEditTextViewK input = view.findViewById(R.id.customEditTextEmailInput);
        // The info text belongs to the CustomEditTextViewK widget's own layout, so its id comes
        // from the base app's R, not user_mgmt's.
        View info = input.findViewById(de.gallenor.veed.R.id.infoTextView);

        view.findViewById(R.id.loadingButton).performClick();
        assertEquals(View.VISIBLE, info.getVisibility());

        // The empty case is checked first; the malformed address then tests the format check on
        // its own.
        input.setTextInputField("not-an-address");
        view.findViewById(R.id.loadingButton).performClick();
        assertTrue(sheet.isAdded());
        assertEquals(View.VISIBLE, info.getVisibility());
        // An unchanged counter shows that both refusals happened before any network call.
        assertEquals(before, AppTestRunner.stub().requestCount(PATH));
    }
}
