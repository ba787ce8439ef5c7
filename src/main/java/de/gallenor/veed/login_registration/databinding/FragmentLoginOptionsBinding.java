/*
 * Gives typed access to the child views of the login-options layout so callers skip repeated ID
 * lookups. An instance comes from one of the inflate methods, which build the view tree and hand
 * it to bind, or from calling bind on a tree inflated elsewhere. bind resolves each required child
 * by ID, and the private constructor stores the results in final fields that never change
 * afterwards. If any child is missing, bind throws before an instance exists, so every view field
 * of a returned binding is non-null.
 */
package de.gallenor.veed.login_registration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.SignInButton;

import de.gallenor.veed.login_registration.R;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.view_extensions.NestedCoordinatorLayoutK;

public final class FragmentLoginOptionsBinding implements ViewBinding {
    @NonNull
    private final NestedCoordinatorLayoutK rootView;

    @NonNull
    public final LoadingButtonViewK buttonAppleLogin;

    @NonNull
    public final LoadingButtonViewK buttonEmailLogin;

    @NonNull
    public final LoadingButtonViewK buttonFacebookLogin;

    @NonNull
    public final LoginButton buttonFacebookLoginHidden;

    @NonNull
    public final LoadingButtonViewK buttonGoogleLogin;

    @NonNull
    public final LinearLayout linearLayoutLoginOptions;

    @NonNull
    public final TextView orText;

    @NonNull
    public final SignInButton signInButton;

    private FragmentLoginOptionsBinding(@NonNull NestedCoordinatorLayoutK rootView,
            @NonNull LoadingButtonViewK buttonAppleLogin,
            @NonNull LoadingButtonViewK buttonEmailLogin,
            @NonNull LoadingButtonViewK buttonFacebookLogin,
            @NonNull LoginButton buttonFacebookLoginHidden,
            @NonNull LoadingButtonViewK buttonGoogleLogin,
            @NonNull LinearLayout linearLayoutLoginOptions, @NonNull TextView orText,
            @NonNull SignInButton signInButton) {
        this.rootView = rootView;
        this.buttonAppleLogin = buttonAppleLogin;
        this.buttonEmailLogin = buttonEmailLogin;
        this.buttonFacebookLogin = buttonFacebookLogin;
        this.buttonFacebookLoginHidden = buttonFacebookLoginHidden;
        this.buttonGoogleLogin = buttonGoogleLogin;
        this.linearLayoutLoginOptions = linearLayoutLoginOptions;
        this.orText = orText;
        this.signInButton = signInButton;
    }

    @Override
    @NonNull
    public NestedCoordinatorLayoutK getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoginOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoginOptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_login_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoginOptionsBinding bind(@NonNull View rootView) {
        int id;
        // A break from this labelled block skips the return and falls through to the exception
        // below.
        missingId: {
            id = R.id.button_apple_login;
            LoadingButtonViewK buttonAppleLogin = ViewBindings.findChildViewById(rootView, id);
            if (buttonAppleLogin == null) {
                break missingId;
            }

            id = R.id.button_email_login;
            LoadingButtonViewK buttonEmailLogin = ViewBindings.findChildViewById(rootView, id);
            if (buttonEmailLogin == null) {
                break missingId;
            }

            id = R.id.button_facebook_login;
            LoadingButtonViewK buttonFacebookLogin = ViewBindings.findChildViewById(rootView, id);
            if (buttonFacebookLogin == null) {
                break missingId;
            }

            id = R.id.button_facebook_login_hidden;
            LoginButton buttonFacebookLoginHidden = ViewBindings.findChildViewById(rootView, id);
            if (buttonFacebookLoginHidden == null) {
                break missingId;
            }

            id = R.id.button_google_login;
            LoadingButtonViewK buttonGoogleLogin = ViewBindings.findChildViewById(rootView, id);
            if (buttonGoogleLogin == null) {
                break missingId;
            }

            id = R.id.linearLayoutLoginOptions;
            LinearLayout linearLayoutLoginOptions = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutLoginOptions == null) {
                break missingId;
            }

            id = R.id.orText;
            TextView orText = ViewBindings.findChildViewById(rootView, id);
            if (orText == null) {
                break missingId;
            }

            id = R.id.sign_in_button;
            SignInButton signInButton = ViewBindings.findChildViewById(rootView, id);
            if (signInButton == null) {
                break missingId;
            }

            // The cast throws ClassCastException when rootView is not a NestedCoordinatorLayoutK,
            // even if every child was found.
            return new FragmentLoginOptionsBinding((NestedCoordinatorLayoutK) rootView,
                    buttonAppleLogin, buttonEmailLogin, buttonFacebookLogin,
                    buttonFacebookLoginHidden, buttonGoogleLogin, linearLayoutLoginOptions, orText,
                    signInButton);
        }
        // Example: if button_google_login is absent, id still holds R.id.button_google_login,
        // getResourceName yields the full name in package:id/entry form, and that name ends the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
