/*
 * Binds the name-and-picture profile setup layout to typed view references. Both `inflate`
 * variants build the tree and pass it to `bind`. `bind` finds nine child views by id and stops
 * with an exception naming the first id it could not find. Only a complete set reaches the private
 * constructor, which stores the root and the views in final fields that never change afterward.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.LoadingProgressK;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

public final class FragmentNewSelectNameProfileBinding implements ViewBinding {
  /**
   * The root must be a `ScrollStateNestedScrollViewK`; `bind` casts to this type and fails on any
   * other root class.
   */
  @NonNull
  private final ScrollStateNestedScrollViewK rootView;

  @NonNull
  public final FrameLayout focusGetterFrameLayout;

  @NonNull
  public final LoadingButtonViewK loadingButton;

  @NonNull
  public final LoadingProgressK loadingProgress;

  @NonNull
  public final TextView nameHintTextView;

  @NonNull
  public final ImageView placeholderImageView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final CustomEditTextViewK userNameCustomEditText;

  @NonNull
  public final SimpleDraweeView userProfilePictureDraweeView;

  @NonNull
  public final LinearLayout userProfilePictureLinearLayout;

  /**
   * Called only from `bind`, after every argument was checked against null, so each public field
   * is non-null for the life of the instance.
   */
  private FragmentNewSelectNameProfileBinding(@NonNull ScrollStateNestedScrollViewK rootView,
      @NonNull FrameLayout focusGetterFrameLayout, @NonNull LoadingButtonViewK loadingButton,
      @NonNull LoadingProgressK loadingProgress, @NonNull TextView nameHintTextView,
      @NonNull ImageView placeholderImageView, @NonNull TextView titleTextView,
      @NonNull CustomEditTextViewK userNameCustomEditText,
      @NonNull SimpleDraweeView userProfilePictureDraweeView,
      @NonNull LinearLayout userProfilePictureLinearLayout) {
    this.rootView = rootView;
    this.focusGetterFrameLayout = focusGetterFrameLayout;
    this.loadingButton = loadingButton;
    this.loadingProgress = loadingProgress;
    this.nameHintTextView = nameHintTextView;
    this.placeholderImageView = placeholderImageView;
    this.titleTextView = titleTextView;
    this.userNameCustomEditText = userNameCustomEditText;
    this.userProfilePictureDraweeView = userProfilePictureDraweeView;
    this.userProfilePictureLinearLayout = userProfilePictureLinearLayout;
  }

  @Override
  @NonNull
  public ScrollStateNestedScrollViewK getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewSelectNameProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewSelectNameProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so `root` is the layout's own root even when a parent is given.
    // With `attachToParent` true the parent must be non-null and receives the root before `bind`
    // checks it.
    View root = inflater.inflate(R.layout.fragment_new_select_name_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewSelectNameProfileBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one breaks out with its id.
    int id;
    // Each lookup writes `id` first, so breaking out leaves the id of the view that came back
    // null. The `return` inside is the only normal exit.
    missingId: {
      id = R.id.focusGetterFrameLayout;
      FrameLayout focusGetterFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (focusGetterFrameLayout == null) {
        break missingId;
      }

      id = R.id.loadingButton;
      LoadingButtonViewK loadingButton = ViewBindings.findChildViewById(rootView, id);
      if (loadingButton == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      LoadingProgressK loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.nameHintTextView;
      TextView nameHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameHintTextView == null) {
        break missingId;
      }

      id = R.id.placeholderImageView;
      ImageView placeholderImageView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.userNameCustomEditText;
      // The declared type decides the cast: a view under this id that is not a
      // `CustomEditTextViewK` fails with a cast error, not a null result.
      CustomEditTextViewK userNameCustomEditText = ViewBindings.findChildViewById(rootView, id);
      if (userNameCustomEditText == null) {
        break missingId;
      }

      id = R.id.userProfilePictureDraweeView;
      SimpleDraweeView userProfilePictureDraweeView = ViewBindings.findChildViewById(rootView, id);
      if (userProfilePictureDraweeView == null) {
        break missingId;
      }

      id = R.id.userProfilePictureLinearLayout;
      LinearLayout userProfilePictureLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (userProfilePictureLinearLayout == null) {
        break missingId;
      }

      // The cast of `rootView` happens only after all nine lookups succeeded, so a missing child
      // is reported before a wrong root type would be.
      return new FragmentNewSelectNameProfileBinding((ScrollStateNestedScrollViewK) rootView,
          focusGetterFrameLayout, loadingButton, loadingProgress, nameHintTextView,
          placeholderImageView, titleTextView, userNameCustomEditText, userProfilePictureDraweeView,
          userProfilePictureLinearLayout);
    }
    // Example: if only `loadingProgress` is absent, `focusGetterFrameLayout` and `loadingButton`
    // are found, `id` is `R.id.loadingProgress`, and the message ends in id/loadingProgress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
