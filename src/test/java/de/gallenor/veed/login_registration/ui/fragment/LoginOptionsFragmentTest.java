package de.gallenor.veed.login_registration.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import de.gallenor.veed.R;
import de.gallenor.veed.core.Constants;
import de.gallenor.veed.host.AppTestRunner;
import de.gallenor.veed.login_registration.LoginTests;
import de.gallenor.veed.module_provider.login_registration.WelcomeActivityProvider.LoginFragmentType;
import de.gallenor.veed.ui.activity.LauncherActivityK;

import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs: Google, Facebook and Apple sign-in from the login options; no provider can be reached, so the app shows its login error. */
@RunWith(AppTestRunner.class)
public class LoginOptionsFragmentTest {


    @Test
    public void googleSignInFailureShowsLoginError() {
        LauncherActivityK launcher = Robolectric.buildActivity(LauncherActivityK.class).setup().get();
        launcher.setViewState(LoginFragmentType.LOGIN_OPTIONS_ALL, false, false);
        ShadowLooper.idleMainLooper();
        launcher.findViewById(de.gallenor.veed.login_registration.R.id.button_google_login).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(launcher.getRC_SIGN_IN(), signIn.requestCode);

        // The sign-in screen answers without an account, as it does when Play services cannot be reached.
        shadowOf(launcher).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        assertTrue(errorShown(launcher.getString(R.string.google_login_error_message)));
    }

    @Test
    public void facebookSignInFailureShowsLoginError() {
        LauncherActivityK launcher = Robolectric.buildActivity(LauncherActivityK.class).setup().get();
        // Group A starts on these options. Showing them again would leave two Facebook login buttons, and the
        // SDK's shared activity-result key is dropped when the replaced one goes.
        int facebook = de.gallenor.veed.login_registration.R.id.button_facebook_login;
        if (launcher.findViewById(facebook) == null) launcher.setViewState(LoginFragmentType.LOGIN_OPTIONS_ALL, false, false);
        ShadowLooper.idleMainLooper();
        launcher.findViewById(facebook).performClick();
        Intent login = shadowOf(launcher).getNextStartedActivityForResult().intent;

        // Facebook's login screen answers with the error it gives when facebook.com cannot be reached.
        LoginClient.Request request = login.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        Intent data = new Intent().putExtra(LoginFragment.RESULT_KEY,
                LoginClient.Result.Companion.createErrorResult(request, "net::ERR_NAME_NOT_RESOLVED", null));
        shadowOf(launcher).receiveResult(login, Activity.RESULT_OK, data);
        assertTrue(errorShown(launcher.getString(R.string.fb_login_error_message)));
    }

    @Test
    public void appleSignInWithoutTokensShowsLoginError() {
        LauncherActivityK launcher = Robolectric.buildActivity(LauncherActivityK.class).setup().get();
        int apple = de.gallenor.veed.login_registration.R.id.button_apple_login;
        if (launcher.findViewById(apple) == null) launcher.setViewState(LoginFragmentType.LOGIN_OPTIONS_ALL, false, false);
        ShadowLooper.idleMainLooper();
        launcher.findViewById(apple).performClick();
        ShadowLooper.idleMainLooper();
        WebView web = ShadowDialog.getLatestDialog().findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://appleid.apple.com/auth/authorize?"));

        // Apple cannot be reached, so its redirect to the app's login page arrives without tokens.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Constants.getAppleRedirectUrl());
        assertTrue(errorShown(launcher.getString(R.string.apple_login_error_message)));
    }

    private static boolean errorShown(String error) {
        return LoginTests.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && LoginTests.texts(dialog.getWindow().getDecorView()).contains(error);
        });
    }
}
