/*
 * Binds the seven views of the view_custom_tag_edit_textview layout, including two
 * TagEditTextViewK fields, into one holder. inflate adds the layout's contents to the given parent
 * and passes that parent to bind. bind resolves the ids in field order and throws with the
 * resource name of the first one it cannot find; only a full set reaches the private constructor.
 * getRoot then returns the parent that was searched.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.TagEditTextViewK;

public final class ViewCustomTagEditTextviewBinding implements ViewBinding {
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
  public final MaterialCardView rootMaterialCard;

  /**
   * Two fields share the TagEditTextViewK type, each bound to its own id,
   * R.id.textInputEditTextTag and R.id.textInputEditText, so they are distinct lookups even though
   * their types match.
   */
  @NonNull
  public final TagEditTextViewK textInputEditTextTag;

  @NonNull
  public final TagEditTextViewK textInputEditText;

  private ViewCustomTagEditTextviewBinding(@NonNull View rootView,
      @NonNull MaterialButton actionMaterialButton, @NonNull MaterialButton deleteMaterialButton,
      @NonNull ConstraintLayout editTextConstraintLayout, @NonNull TextView infoTextView,
      @NonNull MaterialCardView rootMaterialCard,
      @NonNull TagEditTextViewK textInputEditTextTag, @NonNull TagEditTextViewK textInputEditText) {
    this.rootView = rootView;
    this.actionMaterialButton = actionMaterialButton;
    this.deleteMaterialButton = deleteMaterialButton;
    this.editTextConstraintLayout = editTextConstraintLayout;
    this.infoTextView = infoTextView;
    this.rootMaterialCard = rootMaterialCard;
    this.textInputEditTextTag = textInputEditTextTag;
    this.textInputEditText = textInputEditText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomTagEditTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Refuses a null parent with the message "parent", since the views are inflated into it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the views to parent and discards the return value; bind searches parent for the
    // children.
    inflater.inflate(R.layout.view_custom_tag_edit_textview, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCustomTagEditTextviewBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, the error path reports the id that
    // failed.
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

      id = R.id.infoTextView;
      TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.rootMaterialCard;
      MaterialCardView rootMaterialCard = ViewBindings.findChildViewById(rootView, id);
      if (rootMaterialCard == null) {
        break missingId;
      }

      id = R.id.textInputEditTextTag;
      TagEditTextViewK textInputEditTextTag = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditTextTag == null) {
        break missingId;
      }

      // Last of seven lookups; if textInputEditTextTag was found but this id is missing, the
      // message names textInputEditText rather than the tag field.
      id = R.id.textInputEditText;
      TagEditTextViewK textInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditText == null) {
        break missingId;
      }

      return new ViewCustomTagEditTextviewBinding(rootView, actionMaterialButton,
          deleteMaterialButton, editTextConstraintLayout, infoTextView, rootMaterialCard,
          textInputEditTextTag, textInputEditText);
    }
    // Example: if only rootMaterialCard is absent, the first four lookups succeed, the block exits
    // with id equal to R.id.rootMaterialCard, and the exception reports a name of the form
    // package:id/rootMaterialCard.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
