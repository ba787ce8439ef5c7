/*
 * Gives typed access to the views of the fragment_add_upload_bottom_sheet layout, whose root is a
 * CustomBottomSheet. inflate creates the tree and hands its root to bind. bind looks up five
 * required children by ID, uses the root itself as the customBottomSheet view, and builds an
 * object that cannot be changed afterwards. A missing child makes bind throw an exception naming
 * that ID instead of returning.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;

public final class FragmentAddUploadBottomSheetBinding implements ViewBinding {
  /**
   * rootView and customBottomSheet refer to the same object, because bind passes the cast root for
   * both.
   */
  @NonNull
  private final CustomBottomSheet rootView;

  /**
   * Each public view field is set once by the private constructor, after bind has found it, so
   * none of them is null.
   */
  @NonNull
  public final AppCompatButton chooseFileButton;

  @NonNull
  public final CustomBottomSheet customBottomSheet;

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

  private FragmentAddUploadBottomSheetBinding(@NonNull CustomBottomSheet rootView,
      @NonNull AppCompatButton chooseFileButton, @NonNull CustomBottomSheet customBottomSheet,
      @NonNull ImageView imageView, @NonNull ImageView imageView5, @NonNull TextView textView7,
      @NonNull TextView textView8, @NonNull AppCompatButton uploadPhotoButton) {
    this.rootView = rootView;
    this.chooseFileButton = chooseFileButton;
    this.customBottomSheet = customBottomSheet;
    this.imageView = imageView;
    this.imageView5 = imageView5;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.uploadPhotoButton = uploadPhotoButton;
  }

  @Override
  @NonNull
  public CustomBottomSheet getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddUploadBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams during
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddUploadBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, reaches bind. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_upload_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddUploadBottomSheetBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out of the block with its ID.
    int id;
    missingId: {
      id = R.id.chooseFileButton;
      AppCompatButton chooseFileButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseFileButton == null) {
        break missingId;
      }

      // The root is used as customBottomSheet without a lookup, so id is not changed here and this
      // step cannot trigger the missing-ID break. The cast still throws ClassCastException if the
      // root is of another class, and that happens after chooseFileButton has already been found.
      CustomBottomSheet customBottomSheet = (CustomBottomSheet) rootView;

      // The lookups run in a fixed order, so if both imageView and textView8 are missing,
      // imageView is the one reported.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.uploadPhotoButton;
      AppCompatButton uploadPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadPhotoButton == null) {
        break missingId;
      }

      return new FragmentAddUploadBottomSheetBinding((CustomBottomSheet) rootView, chooseFileButton,
          customBottomSheet, imageView, imageView5, textView7, textView8, uploadPhotoButton);
    }
    // The message carries the full resource name, for example one ending in
    // ":id/uploadPhotoButton" when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
