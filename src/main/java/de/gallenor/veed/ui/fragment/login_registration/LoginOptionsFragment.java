/*
 * Shows the login choices and starts the matching sign-in flow for each. A visible Facebook button
 * drives a hidden Facebook SDK login button. Email login asks the hosting WelcomeActivity to show
 * its email-check screen. Google sign-in is handed to the activity with a client built here, and
 * Apple sign-in opens an authorization page in a WebViewFragment dialog. Facebook results return
 * through onActivityResult into the callback manager that initializeButtons creates. The fragment
 * casts its host to WelcomeActivity, which also supplies the API client and local storage.
 */
package de.gallenor.veed.ui.fragment.login_registration;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.core.AppController;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.core.Constants;
import de.gallenor.veed.databinding.FragmentLoginOptionsBinding;
import de.gallenor.veed.storage.LocalStorageUtil;
import de.gallenor.veed.ui.activity.a_launch_and_intro.BaseLoginRegisterActivity;
import de.gallenor.veed.ui.activity.a_launch_and_intro.WelcomeActivity;
import de.gallenor.veed.ui.fragment.WebViewFragment;

/**
 * Entry point of login processes, which shows the login options and redirects to the according process.
 */
public class LoginOptionsFragment extends Fragment {

    private FragmentLoginOptionsBinding binding;
    /**
     * Created in initializeButtons and handed every activity result in onActivityResult, so the
     * result reaches the Facebook callback registered on the hidden button.
     */
    private CallbackManager facebookCallbackManager;
    LocalStorageUtil localStorageUtil;
    ApiClientOAuth apiClient;
    /**
     * Google client built from the email and id options. It is also stored in AppDataHolder, so
     * other code reaches the same instance.
     */
    private GoogleSignInClient mGoogleSignInClient;

    /**
     * Creates an instance of this fragment with all necessary arguments.
     * @return An initialized instance of this class.
     */
    public static LoginOptionsFragment createInstance() {
        LoginOptionsFragment fragment = new LoginOptionsFragment();

        // The arguments bundle is empty. It is set so that getArguments returns a bundle rather
        // than null.
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding must exist before initializeButtons, which reads all of its views from it.
        binding = FragmentLoginOptionsBinding.inflate(getLayoutInflater());
        // Both casts throw ClassCastException if the fragment is attached to any other activity
        // type.
        apiClient = ((WelcomeActivity) getActivity()).getApiClient();
        localStorageUtil = ((WelcomeActivity) getActivity()).getLocalStorageUtil();

        initializeButtons();

        // Logs a fixed event through AppController each time the view is created, including after
        // recreation.
        AppController.getInstance().logAdjustEvent("q6hsew");

        return binding.getRoot();
    }

    private void initializeButtons() {
        // Makes the SDK button start its login from this fragment, so the login result is
        // delivered to this fragment's onActivityResult.
        binding.buttonFacebookLoginHidden.setFragment(this);
        // Only the email permission is requested from Facebook.
        binding.buttonFacebookLoginHidden.setPermissions("email");
        // Callback registration
        facebookCallbackManager = CallbackManager.Factory.create();
        binding.buttonFacebookLoginHidden.registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // A one-element credentials array holds the Facebook access token. It is stored as
                // signed-in credentials before startAuthorizationRequest is called, so the token
                // is already in local storage when that request runs.
                String[] credentials = new String[1];
                credentials[0] = loginResult.getAccessToken().getToken();
                localStorageUtil.setUserIsSignedInOnDeviceAndStoreCredentials(Constants.UserCredentialsType.FACEBOOK_ACCESSTOKEN, credentials);

                ((BaseLoginRegisterActivity) getActivity()).showWaitingDialog(getContext().getString(R.string.waiting_for_facebook_login));
                ((BaseLoginRegisterActivity) getActivity()).startAuthorizationRequest();
            }

            @Override
            public void onCancel() {
                //Don't have to do anything here
            }

            @Override
            public void onError(FacebookException error) {
                Log.v("veedlog", "test!");
                // Shows an error dialog whose only button cancels it. No retry is started, so the
                // user must tap the button again.
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext(), R.style.AppThemeDialog);
                builder.setTitle(R.string.fb_error_title)
                        .setMessage(R.string.fb_login_error_message)
                        .setPositiveButton(android.R.string.ok, (dialog, id) -> {
                            dialog.cancel();
                        })
                        .show();
            }
        });



        /*
         * Button for Facebook login
         */
        Typeface font = ResourcesCompat.getFont(getContext(), R.font.roboto_regular);
        binding.buttonFacebookLogin.setTextFont(font);
        binding.buttonFacebookLogin.setOnClickListener(view -> {
            // Logging out of any earlier Facebook session first makes each tap start a fresh
            // login.
            LoginManager.getInstance().logOut();
            binding.buttonFacebookLogin.setLoading(true);
            // callOnClick runs the hidden SDK button's own click handling, which starts the login
            // whose result reaches the callback registered above.
            binding.buttonFacebookLoginHidden.callOnClick();

            Handler handler = new Handler();
            // The spinner is cleared after 250 ms whatever happens with the login. It only gives
            // brief feedback for the tap.
            handler.postDelayed(() -> binding.buttonFacebookLogin.setLoading(false), 250L);
        });

        /*
         * Button for email login
         */
        binding.buttonEmailLogin.setTextFont(font);
        binding.buttonEmailLogin.setOnClickListener(view -> {
            binding.buttonEmailLogin.setLoading(true);
            startCheckEmailFragment();

            Handler handler = new Handler();
            handler.postDelayed(() -> binding.buttonEmailLogin.setLoading(false), 250L);
        });

        /*
         * Button for Google login
         */
        final GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .build();

        // A new client is built each time the view is created, replacing the instance held in
        // AppDataHolder.
        mGoogleSignInClient = GoogleSignIn.getClient(getContext(), gso);
        AppDataHolder.getInstance().setGoogleSignInClient(mGoogleSignInClient);
        binding.buttonGoogleLogin.setOnClickListener(view -> {
            binding.buttonGoogleLogin.setLoading(true);
            ((WelcomeActivity) getActivity()).signInGoogle(mGoogleSignInClient);

            Handler handler = new Handler();
            handler.postDelayed(() -> binding.buttonGoogleLogin.setLoading(false), 250L);
        });
        /*
         * Apple Login
         */
        binding.buttonAppleLogin.setOnClickListener(view -> {
            // Builds the authorization URL with code and id_token response types and form_post
            // response mode. The client id and redirect URL come from Constants. On success,
            // WebViewFragment passes the code and token to the activity.
            WebViewFragment fragment = WebViewFragment.createInstance(Uri.parse("https://appleid.apple.com/auth/authorize")
                    .buildUpon()
                    .appendQueryParameter("response_type", "code id_token")
                    .appendQueryParameter("v", "1.1.6")
                    .appendQueryParameter("client_id", Constants.getAppleServiceId())
                    .appendQueryParameter("redirect_uri", Constants.getAppleRedirectUrl())
                    .appendQueryParameter("state", "state")
                    .appendQueryParameter("scope", "name email")
                    .appendQueryParameter("response_mode", "form_post")
                    .build()
                    .toString(), true, new WebViewFragment.CallBack() {
                @Override
                public void success(String code, String token) {
                    ((WelcomeActivity) getActivity()).handleAppleSignInResult(code, token);
                }
            });
            // Shown as a dialog in the child fragment manager, so it follows this fragment's
            // lifecycle.
            fragment.show(getChildFragmentManager(), fragment.getTag());
        });
    }

    /**
     * Delegates to the activity, which swaps in its email-check screen.
     */
    private void startCheckEmailFragment() {
        ((WelcomeActivity) getActivity()).replaceFragment(WelcomeActivity.LoginFragmentType.CHECK_EMAIL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This forwarding is what triggers the Facebook callbacks. Without it, onSuccess, onCancel
        // and onError would never run.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
