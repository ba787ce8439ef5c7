/*
 * Binds the views of the registration layout to typed fields, so callers reach them without
 * repeated lookups. Callers either inflate the layout through one of the two inflate overloads or
 * hand an existing root to bind, and both routes end in bind. bind looks up eight child views by
 * ID in a fixed order and builds the binding only when every one of them is present. The first
 * absent view stops the lookup and raises a NullPointerException naming its resource, so a
 * returned binding never holds a null field.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingButtonView;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextView;

public final class FragmentNewRegistrationBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot as the LinearLayout at the top of the inflated tree;
   * it is the same view that bind received.
   */
  private final LinearLayout rootView;

  public final CustomEditTextView emailCustomEditText;

  public final LoadingButtonView loadingButton;

  public final CustomEditTextView passwordCustomEditText;

  public final TextView textViewRegistrationTitle;

  public final TextView tocPrivacyTextView;

  public final CustomEditTextView userNameCustomEditText;

  public final SimpleDraweeView userProfilePictureDraweeView;

  public final LinearLayout userProfilePictureLinearLayout;

  private FragmentNewRegistrationBinding(LinearLayout rootView,
      CustomEditTextView emailCustomEditText, LoadingButtonView loadingButton,
      CustomEditTextView passwordCustomEditText,
      TextView textViewRegistrationTitle, TextView tocPrivacyTextView,
      CustomEditTextView userNameCustomEditText,
      SimpleDraweeView userProfilePictureDraweeView,
      LinearLayout userProfilePictureLinearLayout) {
    this.rootView = rootView;
    this.emailCustomEditText = emailCustomEditText;
    this.loadingButton = loadingButton;
    this.passwordCustomEditText = passwordCustomEditText;
    this.textViewRegistrationTitle = textViewRegistrationTitle;
    this.tocPrivacyTextView = tocPrivacyTextView;
    this.userNameCustomEditText = userNameCustomEditText;
    this.userProfilePictureDraweeView = userProfilePictureDraweeView;
    this.userProfilePictureLinearLayout = userProfilePictureLinearLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * from any hierarchy.
   */
  public static FragmentNewRegistrationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root's layout params suit that container, and
   * attach is always false there. The view is added by hand afterwards when attachToParent is set,
   * which needs a non-null parent.
   */
  public static FragmentNewRegistrationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_new_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stores its ID in id before the null check, so leaving the labeled block early
   * leaves id at the first view that was not found. The root must be a LinearLayout, because it is
   * cast to that type when the binding is built.
   */
  public static FragmentNewRegistrationBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.emailCustomEditText;
      CustomEditTextView emailCustomEditText = (CustomEditTextView) rootView.findViewById(id);
      if (emailCustomEditText == null) {
        break missingId;
      }

      id = R.id.loadingButton;
      LoadingButtonView loadingButton = (LoadingButtonView) rootView.findViewById(id);
      if (loadingButton == null) {
        break missingId;
      }

      id = R.id.passwordCustomEditText;
      CustomEditTextView passwordCustomEditText = (CustomEditTextView) rootView.findViewById(id);
      if (passwordCustomEditText == null) {
        break missingId;
      }

      id = R.id.textViewRegistrationTitle;
      TextView textViewRegistrationTitle = (TextView) rootView.findViewById(id);
      if (textViewRegistrationTitle == null) {
        break missingId;
      }

      id = R.id.tocPrivacyTextView;
      TextView tocPrivacyTextView = (TextView) rootView.findViewById(id);
      if (tocPrivacyTextView == null) {
        break missingId;
      }

      id = R.id.userNameCustomEditText;
      CustomEditTextView userNameCustomEditText = (CustomEditTextView) rootView.findViewById(id);
      if (userNameCustomEditText == null) {
        break missingId;
      }

      id = R.id.userProfilePictureDraweeView;
      SimpleDraweeView userProfilePictureDraweeView = (SimpleDraweeView) rootView.findViewById(id);
      if (userProfilePictureDraweeView == null) {
        break missingId;
      }

      id = R.id.userProfilePictureLinearLayout;
      LinearLayout userProfilePictureLinearLayout = (LinearLayout) rootView.findViewById(id);
      if (userProfilePictureLinearLayout == null) {
        break missingId;
      }

      return new FragmentNewRegistrationBinding((LinearLayout) rootView, emailCustomEditText,
          loadingButton, passwordCustomEditText, textViewRegistrationTitle, tocPrivacyTextView,
          userNameCustomEditText, userProfilePictureDraweeView, userProfilePictureLinearLayout);
    }
    // Only reached through a break. It turns the numeric ID into its resource name, so the
    // exception message names the missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
