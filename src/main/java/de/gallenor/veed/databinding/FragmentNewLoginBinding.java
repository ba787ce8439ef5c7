/*
 * Binds the login form views of the fragment_new_login layout, two CustomEditTextView fields, a
 * LoadingButtonView, two FrameLayouts and two TextViews, to final fields whose root is a
 * ScrollView. inflate inflates without attaching, optionally adds the root to the given parent,
 * and passes it to bind; bind looks up each required id in order and throws a NullPointerException
 * naming the first one absent. Because the constructor is private, an instance exists only after
 * every lookup has succeeded.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingButtonView;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextView;

public final class FragmentNewLoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CustomEditTextView emailCustomEditText;

  @NonNull
  public final FrameLayout focusGetterFramelayout;

  @NonNull
  public final FrameLayout framelayoutForgotPassword;

  @NonNull
  public final LoadingButtonView loadingButton;

  /**
   * Same object as rootView: bind takes it from the root by cast instead of by id.
   */
  @NonNull
  public final ScrollView parentScrollView;

  @NonNull
  public final CustomEditTextView passwordCustomEditText;

  @NonNull
  public final TextView textViewActionUnderEmailAction;

  @NonNull
  public final TextView textViewLoginTitle;

  private FragmentNewLoginBinding(@NonNull ScrollView rootView,
      @NonNull CustomEditTextView emailCustomEditText,
      @NonNull FrameLayout focusGetterFramelayout,
      @NonNull FrameLayout framelayoutForgotPassword, @NonNull LoadingButtonView loadingButton,
      @NonNull ScrollView parentScrollView, @NonNull CustomEditTextView passwordCustomEditText,
      @NonNull TextView textViewActionUnderEmailAction, @NonNull TextView textViewLoginTitle) {
    this.rootView = rootView;
    this.emailCustomEditText = emailCustomEditText;
    this.focusGetterFramelayout = focusGetterFramelayout;
    this.framelayoutForgotPassword = framelayoutForgotPassword;
    this.loadingButton = loadingButton;
    this.parentScrollView = parentScrollView;
    this.passwordCustomEditText = passwordCustomEditText;
    this.textViewActionUnderEmailAction = textViewActionUnderEmailAction;
    this.textViewLoginTitle = textViewLoginTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout's root ScrollView rather than parent;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_new_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewLoginBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Example: if emailCustomEditText, focusGetterFramelayout and framelayoutForgotPassword are
    // found but loadingButton is missing, the break leaves id as R.id.loadingButton and the
    // message names that resource.
    missingId: {
      id = R.id.emailCustomEditText;
      CustomEditTextView emailCustomEditText = rootView.findViewById(id);
      if (emailCustomEditText == null) {
        break missingId;
      }

      id = R.id.focusGetterFramelayout;
      FrameLayout focusGetterFramelayout = rootView.findViewById(id);
      if (focusGetterFramelayout == null) {
        break missingId;
      }

      id = R.id.framelayoutForgotPassword;
      FrameLayout framelayoutForgotPassword = rootView.findViewById(id);
      if (framelayoutForgotPassword == null) {
        break missingId;
      }

      id = R.id.loadingButton;
      LoadingButtonView loadingButton = rootView.findViewById(id);
      if (loadingButton == null) {
        break missingId;
      }

      // The root is cast rather than searched, so no null check applies; a root that is not a
      // ScrollView throws ClassCastException here, after the four lookups above and before
      // passwordCustomEditText is searched.
      ScrollView parentScrollView = (ScrollView) rootView;

      id = R.id.passwordCustomEditText;
      CustomEditTextView passwordCustomEditText = rootView.findViewById(id);
      if (passwordCustomEditText == null) {
        break missingId;
      }

      id = R.id.textViewActionUnderEmailAction;
      TextView textViewActionUnderEmailAction = rootView.findViewById(id);
      if (textViewActionUnderEmailAction == null) {
        break missingId;
      }

      id = R.id.textViewLoginTitle;
      TextView textViewLoginTitle = rootView.findViewById(id);
      if (textViewLoginTitle == null) {
        break missingId;
      }

      // This second cast of the same root cannot fail, since the cast for parentScrollView already
      // succeeded.
      return new FragmentNewLoginBinding((ScrollView) rootView, emailCustomEditText,
          focusGetterFramelayout, framelayoutForgotPassword, loadingButton, parentScrollView,
          passwordCustomEditText, textViewActionUnderEmailAction, textViewLoginTitle);
    }
    // Runs only after a break; the resource name of the id left by that break goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
