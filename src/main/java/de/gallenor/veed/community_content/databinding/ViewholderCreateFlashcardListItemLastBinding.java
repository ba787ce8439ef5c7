/*
 * Wraps the closing row of the flashcard list, whose root constraint layout is exposed as
 * addNewFlashcard, together with an image and a text view inside it. inflate builds the layout and
 * passes it to bind, and bind can also take an existing row. bind finds the two children by id and
 * throws naming the first one that is absent.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;

public final class ViewholderCreateFlashcardListItemLastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addNewFlashcard;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final TextView textView2;

  private ViewholderCreateFlashcardListItemLastBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addNewFlashcard, @NonNull ImageView imageView10,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.addNewFlashcard = addNewFlashcard;
    this.imageView10 = imageView10;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderCreateFlashcardListItemLastBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderCreateFlashcardListItemLastBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_create_flashcard_list_item_last, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderCreateFlashcardListItemLastBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // addNewFlashcard is the root itself, reached by cast rather than lookup. A root that is not
      // a ConstraintLayout throws ClassCastException before any id check runs.
      ConstraintLayout addNewFlashcard = (ConstraintLayout) rootView;

      // This is the first assignment to id, and it comes before any break, so id is always set
      // when the error path reads it.
      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new ViewholderCreateFlashcardListItemLastBinding((ConstraintLayout) rootView,
          addNewFlashcard, imageView10, textView2);
    }
    // If both children are missing, id still names imageView10, because its check runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
