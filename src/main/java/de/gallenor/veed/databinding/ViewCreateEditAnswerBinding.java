/*
 * Gives typed access to the fifteen views of an answer-editing layout. inflate adds the layout's
 * views to a required parent and then calls bind on that parent. bind looks up each id beneath the
 * view it is given, in field order, and stops at the first one it cannot find by throwing
 * NullPointerException with that resource name. Only bind creates instances, and only after every
 * lookup has succeeded, so every public field is non-null and never changes.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.MaxHeightScrollView;

/**
 * Binding for R.layout.view_create_edit_answer, whose child views are added straight into the
 * parent. The parent becomes the binding root.
 */
public final class ViewCreateEditAnswerBinding implements ViewBinding {
  /**
   * This is the parent handed to inflate, or whatever view was passed to bind, so it can hold
   * views that did not come from this layout. It is typed View because bind accepts any View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText answerEditText;

  @NonNull
  public final FrameLayout attachmentFrameLayout;

  @NonNull
  public final FrameLayout closeFrameLayout;

  @NonNull
  public final RecyclerView commentMediaCollectionRecyclerView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final MaterialCardView editTextMaterialCardView;

  @NonNull
  public final FrameLayout focusGetterFrameLayout;

  @NonNull
  public final FrameLayout fragmentRootLayout;

  @NonNull
  public final ImageButton imageButtonAttachement;

  @NonNull
  public final ImageButton imageButtonClose;

  /**
   * Declared as MaterialButton, so the view under this id must be that class or a subclass for
   * bind to succeed.
   */
  @NonNull
  public final MaterialButton imageButtonSend;

  @NonNull
  public final MaxHeightScrollView maxHeightScrollView;

  @NonNull
  public final FrameLayout overlayFrameLayout;

  @NonNull
  public final ProgressBar progressbarTop;

  @NonNull
  public final SimpleDraweeView userProfilePictureDraweeView;

  /**
   * Private, so bind is the only caller, and it calls this only after all fifteen lookups have
   * returned non-null views.
   */
  private ViewCreateEditAnswerBinding(@NonNull View rootView,
      @NonNull EditText answerEditText,
      @NonNull FrameLayout attachmentFrameLayout,
      @NonNull FrameLayout closeFrameLayout,
      @NonNull RecyclerView commentMediaCollectionRecyclerView,
      @NonNull ConstraintLayout constraintLayout,
      @NonNull MaterialCardView editTextMaterialCardView,
      @NonNull FrameLayout focusGetterFrameLayout,
      @NonNull FrameLayout fragmentRootLayout,
      @NonNull ImageButton imageButtonAttachement,
      @NonNull ImageButton imageButtonClose,
      @NonNull MaterialButton imageButtonSend,
      @NonNull MaxHeightScrollView maxHeightScrollView,
      @NonNull FrameLayout overlayFrameLayout,
      @NonNull ProgressBar progressbarTop,
      @NonNull SimpleDraweeView userProfilePictureDraweeView) {
    this.rootView = rootView;
    this.answerEditText = answerEditText;
    this.attachmentFrameLayout = attachmentFrameLayout;
    this.closeFrameLayout = closeFrameLayout;
    this.commentMediaCollectionRecyclerView = commentMediaCollectionRecyclerView;
    this.constraintLayout = constraintLayout;
    this.editTextMaterialCardView = editTextMaterialCardView;
    this.focusGetterFrameLayout = focusGetterFrameLayout;
    this.fragmentRootLayout = fragmentRootLayout;
    this.imageButtonAttachement = imageButtonAttachement;
    this.imageButtonClose = imageButtonClose;
    this.imageButtonSend = imageButtonSend;
    this.maxHeightScrollView = maxHeightScrollView;
    this.overlayFrameLayout = overlayFrameLayout;
    this.progressbarTop = progressbarTop;
    this.userProfilePictureDraweeView = userProfilePictureDraweeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the container itself, so adding or removing this root carries every other child of
    // that container along with it.
    return rootView;
  }

  @NonNull
  public static ViewCreateEditAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so this check makes a null parent fail with the message
    // "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, this inflate overload attaches the inflated views
    // to parent. Its return value is the parent itself and is not needed.
    inflater.inflate(R.layout.view_create_edit_answer, parent);
    // Binding runs against the whole parent, including views it held before. findChildViewById
    // walks the parent's children in order and returns the first match, so an earlier child
    // carrying one of these ids would be bound instead of the new one.
    return bind(parent);
  }

  @NonNull
  public static ViewCreateEditAnswerBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error below.
    int id;
    // Each break jumps past the return at the end of this block to the error code, so the only
    // normal exit from the block is a finished binding.
    missingId: {
      // The first missing id wins. For example, if answerEditText and progressbarTop are both
      // absent, the error names only answerEditText.
      id = R.id.answerEditText;
      EditText answerEditText = ViewBindings.findChildViewById(rootView, id);
      if (answerEditText == null) {
        break missingId;
      }

      id = R.id.attachmentFrameLayout;
      FrameLayout attachmentFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachmentFrameLayout == null) {
        break missingId;
      }

      id = R.id.closeFrameLayout;
      FrameLayout closeFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeFrameLayout == null) {
        break missingId;
      }

      id = R.id.commentMediaCollectionRecyclerView;
      RecyclerView commentMediaCollectionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (commentMediaCollectionRecyclerView == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.editTextMaterialCardView;
      MaterialCardView editTextMaterialCardView = ViewBindings.findChildViewById(rootView, id);
      if (editTextMaterialCardView == null) {
        break missingId;
      }

      id = R.id.focusGetterFrameLayout;
      FrameLayout focusGetterFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (focusGetterFrameLayout == null) {
        break missingId;
      }

      id = R.id.fragmentRootLayout;
      FrameLayout fragmentRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRootLayout == null) {
        break missingId;
      }

      id = R.id.imageButtonAttachement;
      ImageButton imageButtonAttachement = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonAttachement == null) {
        break missingId;
      }

      id = R.id.imageButtonClose;
      ImageButton imageButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonClose == null) {
        break missingId;
      }

      id = R.id.imageButtonSend;
      // The result is assigned to a MaterialButton local, so a view of an unrelated class under
      // this id throws ClassCastException here instead of taking the missing-view path.
      MaterialButton imageButtonSend = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonSend == null) {
        break missingId;
      }

      id = R.id.maxHeightScrollView;
      MaxHeightScrollView maxHeightScrollView = ViewBindings.findChildViewById(rootView, id);
      if (maxHeightScrollView == null) {
        break missingId;
      }

      id = R.id.overlayFrameLayout;
      FrameLayout overlayFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayFrameLayout == null) {
        break missingId;
      }

      id = R.id.progressbarTop;
      ProgressBar progressbarTop = ViewBindings.findChildViewById(rootView, id);
      if (progressbarTop == null) {
        break missingId;
      }

      id = R.id.userProfilePictureDraweeView;
      SimpleDraweeView userProfilePictureDraweeView = ViewBindings.findChildViewById(rootView, id);
      if (userProfilePictureDraweeView == null) {
        break missingId;
      }

      // Reached only when all fifteen locals are non-null.
      return new ViewCreateEditAnswerBinding(rootView, answerEditText, attachmentFrameLayout, closeFrameLayout, commentMediaCollectionRecyclerView, constraintLayout, editTextMaterialCardView, focusGetterFrameLayout, fragmentRootLayout, imageButtonAttachement, imageButtonClose, imageButtonSend, maxHeightScrollView, overlayFrameLayout, progressbarTop, userProfilePictureDraweeView);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a plain NullPointerException, so a caller that wants to recover has to catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
