/*
 * Binds the views of the view_custom_edit_textview layout into one object, so callers reach its
 * seven child views without repeated lookups. The layout is inflated directly into a given parent.
 * bind then searches that parent for each child id in a fixed order and either builds the holder
 * or throws, naming the first id it could not find. Fields are final and set once in the private
 * constructor, so every holder has every view present.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

import de.gallenor.veed.R;

public final class ViewCustomEditTextviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton actionMaterialButton;

  @NonNull
  public final MaterialButton deleteMaterialButton;

  @NonNull
  public final ConstraintLayout editTextConstraintLayout;

  @NonNull
  public final TextView infoTextView;

  @NonNull
  public final FrameLayout keyboardFocusGetterFrameLayout;

  @NonNull
  public final MaterialCardView rootMaterialCard;

  @NonNull
  public final TextInputEditText textInputEditText;

  private ViewCustomEditTextviewBinding(@NonNull View rootView,
      @NonNull MaterialButton actionMaterialButton, @NonNull MaterialButton deleteMaterialButton,
      @NonNull ConstraintLayout editTextConstraintLayout, @NonNull TextView infoTextView,
      @NonNull FrameLayout keyboardFocusGetterFrameLayout,
      @NonNull MaterialCardView rootMaterialCard, @NonNull TextInputEditText textInputEditText) {
    this.rootView = rootView;
    this.actionMaterialButton = actionMaterialButton;
    this.deleteMaterialButton = deleteMaterialButton;
    this.editTextConstraintLayout = editTextConstraintLayout;
    this.infoTextView = infoTextView;
    this.keyboardFocusGetterFrameLayout = keyboardFocusGetterFrameLayout;
    this.rootMaterialCard = rootMaterialCard;
    this.textInputEditText = textInputEditText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomEditTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout's views are added straight into it; a null parent
    // fails here with the message "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate call attaches the inflated views to parent, and its returned view
    // is not kept because bind searches parent itself.
    inflater.inflate(R.layout.view_custom_edit_textview, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCustomEditTextviewBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that after a break it still holds the id that
    // was being looked up.
    int id;
    // Each lookup runs in order, and the first null result breaks out of this block and skips the
    // constructor; later ids are then never checked.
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

      id = R.id.infoTextView;
      TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.keyboardFocusGetterFrameLayout;
      FrameLayout keyboardFocusGetterFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (keyboardFocusGetterFrameLayout == null) {
        break missingId;
      }

      id = R.id.rootMaterialCard;
      MaterialCardView rootMaterialCard = ViewBindings.findChildViewById(rootView, id);
      if (rootMaterialCard == null) {
        break missingId;
      }

      id = R.id.textInputEditText;
      TextInputEditText textInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditText == null) {
        break missingId;
      }

      return new ViewCustomEditTextviewBinding(rootView, actionMaterialButton,
          deleteMaterialButton, editTextConstraintLayout, infoTextView,
          keyboardFocusGetterFrameLayout, rootMaterialCard, textInputEditText);
    }
    // Example: if actionMaterialButton is found but deleteMaterialButton is not, id still equals
    // R.id.deleteMaterialButton, and getResourceName turns it into a name of the form
    // package:id/deleteMaterialButton for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
