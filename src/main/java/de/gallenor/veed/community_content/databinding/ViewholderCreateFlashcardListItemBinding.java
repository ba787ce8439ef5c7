/*
 * Wraps one inflated flashcard editing row whose term and definition sides each have an HTML edit
 * text, an image with its frame, a delete icon, an infected marker with its frame and a loading
 * indicator. The row also has a header and a delete-card button. Callers use inflate, which builds
 * the layout and calls bind, or call bind on an existing row. bind resolves every child by id in
 * one fixed sequence and builds the binding only once all of them are found. If a child is absent,
 * bind throws a NullPointerException carrying that child's resource name. The fields are final and
 * are all set once through the private constructor.
 */
package de.gallenor.veed.community_content.databinding;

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

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.LoadingProgressK;
import de.gallenor.veed.ui.view.uiElements.CustomHtmlEditTextView;

public final class ViewholderCreateFlashcardListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The definition fields, and their term twins further down, come in matching sets. This lets
   * code that drives one side mirror the other by swapping names.
   */
  @NonNull
  public final CustomHtmlEditTextView definitionCustomEditText;

  @NonNull
  public final ImageView definitionDeleteImageIcon;

  @NonNull
  public final SimpleDraweeView definitionImageView;

  @NonNull
  public final ImageView definitionInfectedImageView;

  @NonNull
  public final LoadingProgressK definitionLoadingProgress;

  @NonNull
  public final FrameLayout frameLayoutDefinitionImage;

  @NonNull
  public final FrameLayout frameLayoutInfectedDefinition;

  @NonNull
  public final FrameLayout frameLayoutInfectedTerm;

  @NonNull
  public final FrameLayout frameLayoutTermImage;

  @NonNull
  public final ImageView imageViewDeleteFlashcard;

  /**
   * Refers to the same LinearLayout object as rootView, since bind gets it by casting the root,
   * not by searching.
   */
  @NonNull
  public final LinearLayout rootConstraintLayout;

  @NonNull
  public final CustomHtmlEditTextView termCustomEditText;

  @NonNull
  public final ImageView termDeleteImageIcon;

  @NonNull
  public final SimpleDraweeView termImageView;

  @NonNull
  public final ImageView termInfectedImageView;

  @NonNull
  public final LoadingProgressK termLoadingProgress;

  @NonNull
  public final TextView textViewHeader;

  private ViewholderCreateFlashcardListItemBinding(@NonNull LinearLayout rootView,
      @NonNull CustomHtmlEditTextView definitionCustomEditText,
      @NonNull ImageView definitionDeleteImageIcon, @NonNull SimpleDraweeView definitionImageView,
      @NonNull ImageView definitionInfectedImageView,
      @NonNull LoadingProgressK definitionLoadingProgress,
      @NonNull FrameLayout frameLayoutDefinitionImage,
      @NonNull FrameLayout frameLayoutInfectedDefinition,
      @NonNull FrameLayout frameLayoutInfectedTerm,
      @NonNull FrameLayout frameLayoutTermImage, @NonNull ImageView imageViewDeleteFlashcard,
      @NonNull LinearLayout rootConstraintLayout,
      @NonNull CustomHtmlEditTextView termCustomEditText,
      @NonNull ImageView termDeleteImageIcon, @NonNull SimpleDraweeView termImageView,
      @NonNull ImageView termInfectedImageView, @NonNull LoadingProgressK termLoadingProgress,
      @NonNull TextView textViewHeader) {
    this.rootView = rootView;
    this.definitionCustomEditText = definitionCustomEditText;
    this.definitionDeleteImageIcon = definitionDeleteImageIcon;
    this.definitionImageView = definitionImageView;
    this.definitionInfectedImageView = definitionInfectedImageView;
    this.definitionLoadingProgress = definitionLoadingProgress;
    this.frameLayoutDefinitionImage = frameLayoutDefinitionImage;
    this.frameLayoutInfectedDefinition = frameLayoutInfectedDefinition;
    this.frameLayoutInfectedTerm = frameLayoutInfectedTerm;
    this.frameLayoutTermImage = frameLayoutTermImage;
    this.imageViewDeleteFlashcard = imageViewDeleteFlashcard;
    this.rootConstraintLayout = rootConstraintLayout;
    this.termCustomEditText = termCustomEditText;
    this.termDeleteImageIcon = termDeleteImageIcon;
    this.termImageView = termImageView;
    this.termInfectedImageView = termInfectedImageView;
    this.termLoadingProgress = termLoadingProgress;
    this.textViewHeader = textViewHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a row without a parent, so no parent layout parameters are applied and nothing is
   * attached.
   */
  @NonNull
  public static ViewholderCreateFlashcardListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderCreateFlashcardListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false supplies layout parameters from parent while
    // returning the row itself. If attachToRoot were true, inflate would return parent, and bind
    // would then search the wrong view.
    View root = inflater.inflate(R.layout.viewholder_create_flashcard_list_item, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderCreateFlashcardListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is assigned before each lookup, so after a break it holds exactly the id that failed.
    // Because the checks stop at the first miss, a layout missing both termImageView and
    // textViewHeader reports only termImageView.
    missingId: {
      id = R.id.definitionCustomEditText;
      CustomHtmlEditTextView definitionCustomEditText = ViewBindings.findChildViewById(rootView, id);
      if (definitionCustomEditText == null) {
        break missingId;
      }

      id = R.id.definitionDeleteImageIcon;
      ImageView definitionDeleteImageIcon = ViewBindings.findChildViewById(rootView, id);
      if (definitionDeleteImageIcon == null) {
        break missingId;
      }

      id = R.id.definitionImageView;
      SimpleDraweeView definitionImageView = ViewBindings.findChildViewById(rootView, id);
      if (definitionImageView == null) {
        break missingId;
      }

      id = R.id.definitionInfectedImageView;
      ImageView definitionInfectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (definitionInfectedImageView == null) {
        break missingId;
      }

      id = R.id.definitionLoadingProgress;
      LoadingProgressK definitionLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (definitionLoadingProgress == null) {
        break missingId;
      }

      id = R.id.frameLayoutDefinitionImage;
      FrameLayout frameLayoutDefinitionImage = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutDefinitionImage == null) {
        break missingId;
      }

      id = R.id.frameLayoutInfectedDefinition;
      FrameLayout frameLayoutInfectedDefinition = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutInfectedDefinition == null) {
        break missingId;
      }

      id = R.id.frameLayoutInfectedTerm;
      FrameLayout frameLayoutInfectedTerm = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutInfectedTerm == null) {
        break missingId;
      }

      id = R.id.frameLayoutTermImage;
      FrameLayout frameLayoutTermImage = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutTermImage == null) {
        break missingId;
      }

      id = R.id.imageViewDeleteFlashcard;
      ImageView imageViewDeleteFlashcard = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDeleteFlashcard == null) {
        break missingId;
      }

      // Placed between the lookups, this cast does not touch id. If the root is not a LinearLayout
      // it throws ClassCastException, which is a different error from the missing-view one.
      LinearLayout rootConstraintLayout = (LinearLayout) rootView;

      id = R.id.termCustomEditText;
      CustomHtmlEditTextView termCustomEditText = ViewBindings.findChildViewById(rootView, id);
      if (termCustomEditText == null) {
        break missingId;
      }

      id = R.id.termDeleteImageIcon;
      ImageView termDeleteImageIcon = ViewBindings.findChildViewById(rootView, id);
      if (termDeleteImageIcon == null) {
        break missingId;
      }

      id = R.id.termImageView;
      SimpleDraweeView termImageView = ViewBindings.findChildViewById(rootView, id);
      if (termImageView == null) {
        break missingId;
      }

      id = R.id.termInfectedImageView;
      ImageView termInfectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (termInfectedImageView == null) {
        break missingId;
      }

      id = R.id.termLoadingProgress;
      LoadingProgressK termLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (termLoadingProgress == null) {
        break missingId;
      }

      id = R.id.textViewHeader;
      TextView textViewHeader = ViewBindings.findChildViewById(rootView, id);
      if (textViewHeader == null) {
        break missingId;
      }

      // This point is reached only after all sixteen lookups returned views. The constructor
      // therefore never receives a null child.
      return new ViewholderCreateFlashcardListItemBinding((LinearLayout) rootView,
          definitionCustomEditText, definitionDeleteImageIcon, definitionImageView,
          definitionInfectedImageView, definitionLoadingProgress, frameLayoutDefinitionImage,
          frameLayoutInfectedDefinition, frameLayoutInfectedTerm, frameLayoutTermImage,
          imageViewDeleteFlashcard, rootConstraintLayout, termCustomEditText, termDeleteImageIcon,
          termImageView, termInfectedImageView, termLoadingProgress, textViewHeader);
    }
    // Translates the numeric id that failed into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
