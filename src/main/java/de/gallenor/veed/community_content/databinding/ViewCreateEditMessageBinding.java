/*
 * Binds the 11 required views of the message create and edit layout to final fields. inflate
 * attaches the layout to the caller's parent and binds that parent as the root. bind checks each
 * id in order and either returns a complete binding or throws a NullPointerException naming the
 * first id it could not find.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.view_extensions.MaxHeightScrollViewK;

public final class ViewCreateEditMessageBinding implements ViewBinding {
  /**
   * The parent from inflate, or whatever view was passed to bind. rootCoordinatorLayout is a
   * separate child found by id, not this root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText answerEditText;

  @NonNull
  public final FrameLayout buttonFrameLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout editTextConstraintLayout;

  @NonNull
  public final MaterialCardView editTextMaterialCardView;

  @NonNull
  public final FrameLayout focusGetterFrameLayout;

  /**
   * Typed as FrameLayout here, so bind throws ClassCastException if the view under this id is of
   * another class.
   */
  @NonNull
  public final FrameLayout fragmentRootLayout;

  @NonNull
  public final MaterialButton imageButtonSend;

  @NonNull
  public final MaxHeightScrollViewK maxHeightScrollView;

  @NonNull
  public final FrameLayout overlayFrameLayout;

  @NonNull
  public final CoordinatorLayout rootCoordinatorLayout;

  /**
   * Called only from bind after every lookup succeeded. Four FrameLayout and two ConstraintLayout
   * parameters share types, so swapped arguments would compile and bind the wrong views.
   */
  private ViewCreateEditMessageBinding(@NonNull View rootView, @NonNull EditText answerEditText,
      @NonNull FrameLayout buttonFrameLayout, @NonNull ConstraintLayout constraintLayout,
      @NonNull ConstraintLayout editTextConstraintLayout,
      @NonNull MaterialCardView editTextMaterialCardView,
      @NonNull FrameLayout focusGetterFrameLayout, @NonNull FrameLayout fragmentRootLayout,
      @NonNull MaterialButton imageButtonSend, @NonNull MaxHeightScrollViewK maxHeightScrollView,
      @NonNull FrameLayout overlayFrameLayout, @NonNull CoordinatorLayout rootCoordinatorLayout) {
    this.rootView = rootView;
    this.answerEditText = answerEditText;
    this.buttonFrameLayout = buttonFrameLayout;
    this.constraintLayout = constraintLayout;
    this.editTextConstraintLayout = editTextConstraintLayout;
    this.editTextMaterialCardView = editTextMaterialCardView;
    this.focusGetterFrameLayout = focusGetterFrameLayout;
    this.fragmentRootLayout = fragmentRootLayout;
    this.imageButtonSend = imageButtonSend;
    this.maxHeightScrollView = maxHeightScrollView;
    this.overlayFrameLayout = overlayFrameLayout;
    this.rootCoordinatorLayout = rootCoordinatorLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCreateEditMessageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Makes a null parent fail immediately with the message "parent", because the @NonNull
    // annotation is not checked at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent; the returned view is parent itself and is not needed.
    inflater.inflate(R.layout.view_create_edit_message, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCreateEditMessageBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so a break leaves it naming the missing view for the message
    // below.
    missingId: {
      id = R.id.answerEditText;
      EditText answerEditText = ViewBindings.findChildViewById(rootView, id);
      if (answerEditText == null) {
        break missingId;
      }

      id = R.id.buttonFrameLayout;
      FrameLayout buttonFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonFrameLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.editTextConstraintLayout;
      ConstraintLayout editTextConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (editTextConstraintLayout == null) {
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

      id = R.id.imageButtonSend;
      MaterialButton imageButtonSend = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonSend == null) {
        break missingId;
      }

      id = R.id.maxHeightScrollView;
      MaxHeightScrollViewK maxHeightScrollView = ViewBindings.findChildViewById(rootView, id);
      if (maxHeightScrollView == null) {
        break missingId;
      }

      id = R.id.overlayFrameLayout;
      FrameLayout overlayFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayFrameLayout == null) {
        break missingId;
      }

      id = R.id.rootCoordinatorLayout;
      CoordinatorLayout rootCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootCoordinatorLayout == null) {
        // Example: if only rootCoordinatorLayout is absent, the ten earlier lookups succeed and
        // this break leaves id equal to R.id.rootCoordinatorLayout, which the message then names.
        break missingId;
      }

      // Reached only after all 11 lookups returned non-null views.
      return new ViewCreateEditMessageBinding(rootView, answerEditText, buttonFrameLayout,
          constraintLayout, editTextConstraintLayout, editTextMaterialCardView,
          focusGetterFrameLayout, fragmentRootLayout, imageButtonSend, maxHeightScrollView,
          overlayFrameLayout, rootCoordinatorLayout);
    }
    // Converts the numeric id to its "package:type/entry" name so the exception identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
