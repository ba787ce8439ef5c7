/*
 * Connects the fragment_add_upload_bottom_sheet layout, whose root is a FrameLayout, to seven view
 * fields. These are two AppCompatButtons, two ImageViews, two TextViews, and the root itself again
 * as fragmentRootLayout. Each inflate overload creates the tree and calls bind. bind looks up six
 * children by ID and throws, naming the first one it cannot find.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;

public final class FragmentAddUploadBottomSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton chooseFileButton;

  /**
   * Same object as the private rootView; bind assigns the root here instead of searching for a
   * child.
   */
  @NonNull
  public final FrameLayout fragmentRootLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final AppCompatButton uploadPhotoButton;

  /**
   * Receives the root twice, once as rootView and once as fragmentRootLayout.
   */
  private FragmentAddUploadBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton chooseFileButton, @NonNull FrameLayout fragmentRootLayout,
      @NonNull ImageView imageView, @NonNull ImageView imageView5, @NonNull TextView textView7,
      @NonNull TextView textView8, @NonNull AppCompatButton uploadPhotoButton) {
    this.rootView = rootView;
    this.chooseFileButton = chooseFileButton;
    this.fragmentRootLayout = fragmentRootLayout;
    this.imageView = imageView;
    this.imageView5 = imageView5;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.uploadPhotoButton = uploadPhotoButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddUploadBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so no container supplies layout params for the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddUploadBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root itself is returned, then attaches by hand when
    // asked; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_add_upload_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddUploadBottomSheetBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its ID.
    int id;
    // Suppose chooseFileButton is present but imageView5 is absent. The block breaks after setting
    // id to R.id.imageView5, that name appears in the message, and textView7 onward are never
    // searched.
    missingId: {
      id = R.id.chooseFileButton;
      AppCompatButton chooseFileButton = rootView.findViewById(id);
      if (chooseFileButton == null) {
        break missingId;
      }

      // No lookup and no change to id, since the bound view is the root. This cast throws
      // ClassCastException for a non-FrameLayout root after chooseFileButton has already been
      // found.
      FrameLayout fragmentRootLayout = (FrameLayout) rootView;

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = rootView.findViewById(id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = rootView.findViewById(id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.uploadPhotoButton;
      AppCompatButton uploadPhotoButton = rootView.findViewById(id);
      if (uploadPhotoButton == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as fragmentRootLayout, so both fields refer to
      // one view.
      return new FragmentAddUploadBottomSheetBinding((FrameLayout) rootView, chooseFileButton,
          fragmentRootLayout, imageView, imageView5, textView7, textView8, uploadPhotoButton);
    }
    // Reached only through a break, so id holds the child ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
