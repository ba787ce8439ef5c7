/*
 * Gives typed access to the views of the fragment_change_nickname_bottom_sheet layout, whose root
 * is a FrameLayout. The inflate methods build the layout and hand its root to bind. bind checks
 * five children by id in order and only then creates the object, while the root itself fills both
 * rootView and fragmentRootLayout. A missing child stops bind with a NullPointerException naming
 * that child's id.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingButtonView;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextView;

public final class FragmentChangeNicknameBottomSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingButtonView cancelButton;

  @NonNull
  public final CustomEditTextView editTextUserName;

  /**
   * Same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final FrameLayout fragmentRootLayout;

  @NonNull
  public final ProgressBar progressbarTop;

  @NonNull
  public final LoadingButtonView saveButton;

  @NonNull
  public final TextView textView4;

  /**
   * Called only from bind once every lookup has succeeded, so each field is set and non-null.
   */
  private FragmentChangeNicknameBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingButtonView cancelButton, @NonNull CustomEditTextView editTextUserName,
      @NonNull FrameLayout fragmentRootLayout, @NonNull ProgressBar progressbarTop,
      @NonNull LoadingButtonView saveButton, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.editTextUserName = editTextUserName;
    this.fragmentRootLayout = fragmentRootLayout;
    this.progressbarTop = progressbarTop;
    this.saveButton = saveButton;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeNicknameBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeNicknameBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_change_nickname_bottom_sheet, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeNicknameBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Breaking out of this block skips the return and lands on the exception below.
    missingId: {
      id = R.id.cancelButton;
      LoadingButtonView cancelButton = (LoadingButtonView) rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.editTextUserName;
      CustomEditTextView editTextUserName = (CustomEditTextView) rootView.findViewById(id);
      if (editTextUserName == null) {
        break missingId;
      }

      // Taken straight from the root with no lookup, so id is not updated here and this step can
      // never be the one reported as missing.
      FrameLayout fragmentRootLayout = (FrameLayout) rootView;

      id = R.id.progressbarTop;
      ProgressBar progressbarTop = (ProgressBar) rootView.findViewById(id);
      if (progressbarTop == null) {
        break missingId;
      }

      id = R.id.saveButton;
      LoadingButtonView saveButton = (LoadingButtonView) rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = (TextView) rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      return new FragmentChangeNicknameBottomSheetBinding((FrameLayout) rootView, cancelButton,
          editTextUserName, fragmentRootLayout, progressbarTop, saveButton, textView4);
    }
    // Example: with cancelButton and editTextUserName present but progressbarTop absent, id still
    // holds R.id.progressbarTop from its assignment, so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
