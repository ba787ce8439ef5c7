/*
 * Collects the six views of the view_custom_html_edit_textview layout, including an AREditText
 * editor, into one holder. inflate places the layout's views into the given parent and then calls
 * bind on that same parent. bind looks up each id in turn, stops at the first one not found and
 * throws with that id's resource name; only when all six are found does it call the private
 * constructor. getRoot then returns the parent that was searched.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chinalwb.are.AREditText;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.R;

public final class ViewCustomHtmlEditTextviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton actionMaterialButton;

  @NonNull
  public final MaterialButton deleteMaterialButton;

  @NonNull
  public final ConstraintLayout editTextConstraintLayout;

  @NonNull
  public final FrameLayout focusGetterFrameLayout;

  @NonNull
  public final MaterialCardView rootMaterialCard;

  /**
   * Typed as AREditText, so the view under R.id.textInputEditHtmlText must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AREditText textInputEditHtmlText;

  private ViewCustomHtmlEditTextviewBinding(@NonNull View rootView,
      @NonNull MaterialButton actionMaterialButton, @NonNull MaterialButton deleteMaterialButton,
      @NonNull ConstraintLayout editTextConstraintLayout,
      @NonNull FrameLayout focusGetterFrameLayout, @NonNull MaterialCardView rootMaterialCard,
      @NonNull AREditText textInputEditHtmlText) {
    this.rootView = rootView;
    this.actionMaterialButton = actionMaterialButton;
    this.deleteMaterialButton = deleteMaterialButton;
    this.editTextConstraintLayout = editTextConstraintLayout;
    this.focusGetterFrameLayout = focusGetterFrameLayout;
    this.rootMaterialCard = rootMaterialCard;
    this.textInputEditHtmlText = textInputEditHtmlText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHtmlEditTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused with the message "parent", since the layout is inflated straight
    // into it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent; bind then searches parent, so no separate root view
    // is kept from this call.
    inflater.inflate(R.layout.view_custom_html_edit_textview, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCustomHtmlEditTextviewBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so the shared error path below knows which id failed.
    int id;
    missingId: {
      id = R.id.actionMaterialButton;
      MaterialButton actionMaterialButton = ViewBindings.findChildViewById(rootView, id);
      if (actionMaterialButton == null) {
        break missingId;
      }

      id = R.id.deleteMaterialButton;
      MaterialButton deleteMaterialButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteMaterialButton == null) {
        break missingId;
      }

      id = R.id.editTextConstraintLayout;
      ConstraintLayout editTextConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (editTextConstraintLayout == null) {
        break missingId;
      }

      id = R.id.focusGetterFrameLayout;
      FrameLayout focusGetterFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (focusGetterFrameLayout == null) {
        break missingId;
      }

      id = R.id.rootMaterialCard;
      MaterialCardView rootMaterialCard = ViewBindings.findChildViewById(rootView, id);
      if (rootMaterialCard == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all six ids resolved to views.
      id = R.id.textInputEditHtmlText;
      AREditText textInputEditHtmlText = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditHtmlText == null) {
        break missingId;
      }

      return new ViewCustomHtmlEditTextviewBinding(rootView, actionMaterialButton,
          deleteMaterialButton, editTextConstraintLayout, focusGetterFrameLayout, rootMaterialCard,
          textInputEditHtmlText);
    }
    // Example: with focusGetterFrameLayout absent, the block exits after the three earlier lookups
    // succeed, id is R.id.focusGetterFrameLayout, and the thrown message ends with a name of the
    // form package:id/focusGetterFrameLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
