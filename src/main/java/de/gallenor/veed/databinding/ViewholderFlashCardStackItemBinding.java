/*
 * Binds the views of the stack-item layout to final fields. inflate builds the tree, bind resolves
 * each id, and the private constructor stores the results. bind throws naming the first missing
 * id, or fails with a ClassCastException when a view has an unexpected class. The root must be a
 * NonOverlapRenderingMaterialCardView, and that one object is exposed both through getRoot and as
 * cardViewWrapper. Several fields are project view classes, and bind checks only that the views
 * under their ids are of those classes.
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
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.CustomFavoringView;
import de.gallenor.veed.ui.view.CustomVotingComponentView;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardView;
import de.gallenor.veed.community_content.ui.view.itemHeader.FlashcardContextHeader;

public final class ViewholderFlashCardStackItemBinding implements ViewBinding {
  @NonNull
  private final NonOverlapRenderingMaterialCardView rootView;

  /**
   * Same object as rootView, filled by casting the root rather than by a lookup.
   */
  @NonNull
  public final NonOverlapRenderingMaterialCardView cardViewWrapper;

  @NonNull
  public final TextView cardsAmountTextView;

  @NonNull
  public final CustomFavoringView customFavoringView;

  @NonNull
  public final CustomVotingComponentView customVotingComponent;

  /**
   * Typed ImageView, so any ImageView or subclass under this id passes bind.
   */
  @NonNull
  public final ImageView draweeViewDocumentPreview;

  @NonNull
  public final FlashcardContextHeader flashcardContextHeader;

  @NonNull
  public final FrameLayout frameLayoutPreview;

  @NonNull
  public final ImageView imageViewDownloads;

  /**
   * Typed FrameLayout, so the view under this id must be a FrameLayout or a subclass for bind to
   * succeed.
   */
  @NonNull
  public final FrameLayout innerConstraintLayout;

  @NonNull
  public final TextView openDetailedViewTextView;

  @NonNull
  public final TextView textViewFlashCardStackName;

  @NonNull
  public final TextView textViewPlayCount;

  /**
   * Plain View; any view class under this id is accepted.
   */
  @NonNull
  public final View view2;

  /**
   * Private; reached only from bind, after all twelve lookups have returned non-null.
   */
  private ViewholderFlashCardStackItemBinding(
      @NonNull NonOverlapRenderingMaterialCardView rootView,
      @NonNull NonOverlapRenderingMaterialCardView cardViewWrapper,
      @NonNull TextView cardsAmountTextView, @NonNull CustomFavoringView customFavoringView,
      @NonNull CustomVotingComponentView customVotingComponent,
      @NonNull ImageView draweeViewDocumentPreview,
      @NonNull FlashcardContextHeader flashcardContextHeader,
              @NonNull FrameLayout frameLayoutPreview,
      @NonNull ImageView imageViewDownloads, @NonNull FrameLayout innerConstraintLayout,
      @NonNull TextView openDetailedViewTextView, @NonNull TextView textViewFlashCardStackName,
      @NonNull TextView textViewPlayCount, @NonNull View view2) {
    this.rootView = rootView;
    this.cardViewWrapper = cardViewWrapper;
    this.cardsAmountTextView = cardsAmountTextView;
    this.customFavoringView = customFavoringView;
    this.customVotingComponent = customVotingComponent;
    this.draweeViewDocumentPreview = draweeViewDocumentPreview;
    this.flashcardContextHeader = flashcardContextHeader;
    this.frameLayoutPreview = frameLayoutPreview;
    this.imageViewDownloads = imageViewDownloads;
    this.innerConstraintLayout = innerConstraintLayout;
    this.openDetailedViewTextView = openDetailedViewTextView;
    this.textViewFlashCardStackName = textViewFlashCardStackName;
    this.textViewPlayCount = textViewPlayCount;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public NonOverlapRenderingMaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderFlashCardStackItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params are built for the root, and the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderFlashCardStackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false and added by hand below. attachToParent true needs a non-null
    // parent, because addView is called on it.
    View root = inflater.inflate(R.layout.viewholder_flash_card_stack_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root already added to parent stays attached.
    return bind(root);
  }

  @NonNull
  public static ViewholderFlashCardStackItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // Runs before any id is assigned. A root of another class throws ClassCastException right
      // here. The error path below never sees an unset id, since every break follows an id
      // assignment.
      NonOverlapRenderingMaterialCardView cardViewWrapper = (NonOverlapRenderingMaterialCardView) rootView;

      id = R.id.cardsAmountTextView;
      TextView cardsAmountTextView = rootView.findViewById(id);
      if (cardsAmountTextView == null) {
        break missingId;
      }

      id = R.id.customFavoringView;
      // The view under this id must be a CustomFavoringView or a subclass, otherwise the implicit
      // cast in the assignment throws.
      CustomFavoringView customFavoringView = rootView.findViewById(id);
      if (customFavoringView == null) {
        break missingId;
      }

      id = R.id.customVotingComponent;
      CustomVotingComponentView customVotingComponent = rootView.findViewById(id);
      if (customVotingComponent == null) {
        break missingId;
      }

      id = R.id.draweeViewDocumentPreview;
      ImageView draweeViewDocumentPreview = rootView.findViewById(id);
      if (draweeViewDocumentPreview == null) {
        break missingId;
      }

      id = R.id.flashcardContextHeader;
      // Same rule for FlashcardContextHeader: a view of another class under this id fails at this
      // assignment, not at the null check.
      FlashcardContextHeader flashcardContextHeader = rootView.findViewById(id);
      if (flashcardContextHeader == null) {
        break missingId;
      }

      id = R.id.frameLayoutPreview;
      FrameLayout frameLayoutPreview = rootView.findViewById(id);
      if (frameLayoutPreview == null) {
        break missingId;
      }

      id = R.id.imageViewDownloads;
      ImageView imageViewDownloads = rootView.findViewById(id);
      if (imageViewDownloads == null) {
        break missingId;
      }

      id = R.id.innerConstraintLayout;
      FrameLayout innerConstraintLayout = rootView.findViewById(id);
      if (innerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.openDetailedViewTextView;
      TextView openDetailedViewTextView = rootView.findViewById(id);
      if (openDetailedViewTextView == null) {
        break missingId;
      }

      id = R.id.textViewFlashCardStackName;
      TextView textViewFlashCardStackName = rootView.findViewById(id);
      if (textViewFlashCardStackName == null) {
        break missingId;
      }

      id = R.id.textViewPlayCount;
      TextView textViewPlayCount = rootView.findViewById(id);
      if (textViewPlayCount == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      // The root is cast a second time and passed as both rootView and cardViewWrapper.
      return new ViewholderFlashCardStackItemBinding((NonOverlapRenderingMaterialCardView) rootView,
          cardViewWrapper, cardsAmountTextView, customFavoringView, customVotingComponent,
          draweeViewDocumentPreview, flashcardContextHeader, frameLayoutPreview, imageViewDownloads,
          innerConstraintLayout, openDetailedViewTextView, textViewFlashCardStackName, textViewPlayCount,
          view2);
    }
    // Worked example: if cardsAmountTextView and customFavoringView exist but
    // customVotingComponent does not, id holds R.id.customVotingComponent, and the message ends
    // with id/customVotingComponent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
