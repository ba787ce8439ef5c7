/*
 * Inflates the login-options layout and exposes its sign-in buttons and their container as typed
 * final fields under a NestedCoordinatorLayout root. inflate leads to bind, which looks each child
 * up by id in a fixed order and throws a NullPointerException naming the first one missing. Only
 * when all seven are found does the private constructor run, so an instance never holds a null
 * field. The layout ids use underscores and map to camelCase fields, for example
 * button_apple_login to buttonAppleLogin.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.SignInButton;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingButtonView;
import de.gallenor.veed.ui.view.NestedCoordinatorLayout;

public final class FragmentLoginOptionsBinding implements ViewBinding {
  @NonNull
  private final NestedCoordinatorLayout rootView;

  @NonNull
  public final LoadingButtonView buttonAppleLogin;

  @NonNull
  public final LoadingButtonView buttonEmailLogin;

  @NonNull
  public final LoadingButtonView buttonFacebookLogin;

  /**
   * A separate view from buttonFacebookLogin, with its own id and the library LoginButton type, so
   * the layout must contain both.
   */
  @NonNull
  public final LoginButton buttonFacebookLoginHidden;

  @NonNull
  public final LoadingButtonView buttonGoogleLogin;

  @NonNull
  public final LinearLayout linearLayoutLoginOptions;

  /**
   * Typed as the Play Services SignInButton; the view with sign_in_button must be of that class or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final SignInButton signInButton;

  private FragmentLoginOptionsBinding(@NonNull NestedCoordinatorLayout rootView,
      @NonNull LoadingButtonView buttonAppleLogin, @NonNull LoadingButtonView buttonEmailLogin,
      @NonNull LoadingButtonView buttonFacebookLogin, @NonNull LoginButton buttonFacebookLoginHidden,
      @NonNull LoadingButtonView buttonGoogleLogin, @NonNull LinearLayout linearLayoutLoginOptions,
      @NonNull SignInButton signInButton) {
    this.rootView = rootView;
    this.buttonAppleLogin = buttonAppleLogin;
    this.buttonEmailLogin = buttonEmailLogin;
    this.buttonFacebookLogin = buttonFacebookLogin;
    this.buttonFacebookLoginHidden = buttonFacebookLoginHidden;
    this.buttonGoogleLogin = buttonGoogleLogin;
    this.linearLayoutLoginOptions = linearLayoutLoginOptions;
    this.signInButton = signInButton;
  }

  @Override
  @NonNull
  public NestedCoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView below attaches the root and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_login_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginOptionsBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The R.id constant follows the layout's underscore id, not the field name, so renaming the
      // id in the layout changes this constant.
      id = R.id.button_apple_login;
      LoadingButtonView buttonAppleLogin = rootView.findViewById(id);
      if (buttonAppleLogin == null) {
        break missingId;
      }

      id = R.id.button_email_login;
      LoadingButtonView buttonEmailLogin = rootView.findViewById(id);
      if (buttonEmailLogin == null) {
        break missingId;
      }

      id = R.id.button_facebook_login;
      LoadingButtonView buttonFacebookLogin = rootView.findViewById(id);
      if (buttonFacebookLogin == null) {
        break missingId;
      }

      id = R.id.button_facebook_login_hidden;
      LoginButton buttonFacebookLoginHidden = rootView.findViewById(id);
      if (buttonFacebookLoginHidden == null) {
        break missingId;
      }

      id = R.id.button_google_login;
      LoadingButtonView buttonGoogleLogin = rootView.findViewById(id);
      if (buttonGoogleLogin == null) {
        break missingId;
      }

      id = R.id.linearLayoutLoginOptions;
      LinearLayout linearLayoutLoginOptions = rootView.findViewById(id);
      if (linearLayoutLoginOptions == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      SignInButton signInButton = rootView.findViewById(id);
      if (signInButton == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root of another type throws
      // ClassCastException only once every child is found.
      return new FragmentLoginOptionsBinding((NestedCoordinatorLayout) rootView, buttonAppleLogin,
          buttonEmailLogin, buttonFacebookLogin, buttonFacebookLoginHidden, buttonGoogleLogin,
          linearLayoutLoginOptions, signInButton);
    }
    // id holds the failed lookup's constant, whose resource name becomes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
