/*
 * Wraps the flash card stack list item layout in a holder of typed view references. The inflate
 * overloads inflate the layout and call bind. bind casts the root card, then resolves twelve
 * required child views by id in a fixed order, including the voting, favoring and context header
 * widgets. The first view that is absent ends binding with a NullPointerException that names its
 * resource. The resulting holder exposes each view as a final public field and does nothing
 * further with them.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.community_content.ui.view.itemHeader.FlashcardContextHeader;
import de.gallenor.veed.ui.view.CustomFavoringViewK;
import de.gallenor.veed.ui.view.CustomVotingComponentViewK;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK;

public final class ViewholderFlashCardStackItemBinding implements ViewBinding {
  @NonNull
  private final NonOverlapRenderingMaterialCardViewK rootView;

  /**
   * The root card itself, taken in bind by casting, not by a child lookup. It is the same object
   * as rootView.
   */
  @NonNull
  public final NonOverlapRenderingMaterialCardViewK cardViewWrapper;

  @NonNull
  public final TextView cardsAmountTextView;

  @NonNull
  public final CustomFavoringViewK customFavoringView;

  @NonNull
  public final CustomVotingComponentViewK customVotingComponent;

  @NonNull
  public final ImageView draweeViewDocumentPreview;

  @NonNull
  public final FlashcardContextHeader flashcardContextHeader;

  @NonNull
  public final FrameLayout frameLayoutPreview;

  @NonNull
  public final ImageView imageViewDownloads;

  @NonNull
  public final FrameLayout innerConstraintLayout;

  @NonNull
  public final TextView openDetailedViewTextView;

  @NonNull
  public final TextView textViewFlashCardStackName;

  @NonNull
  public final TextView textViewPlayCount;

  /**
   * Typed as plain View, so any view with this id is accepted and the assignment cannot fail on a
   * type mismatch.
   */
  @NonNull
  public final View view2;

  /**
   * Private. The only caller is bind, which runs it after every lookup has returned non-null, so
   * no field is null.
   */
  private ViewholderFlashCardStackItemBinding(
      @NonNull NonOverlapRenderingMaterialCardViewK rootView,
      @NonNull NonOverlapRenderingMaterialCardViewK cardViewWrapper,
      @NonNull TextView cardsAmountTextView, @NonNull CustomFavoringViewK customFavoringView,
      @NonNull CustomVotingComponentViewK customVotingComponent,
      @NonNull ImageView draweeViewDocumentPreview,
      @NonNull FlashcardContextHeader flashcardContextHeader,
      @NonNull FrameLayout frameLayoutPreview, @NonNull ImageView imageViewDownloads,
      @NonNull FrameLayout innerConstraintLayout, @NonNull TextView openDetailedViewTextView,
      @NonNull TextView textViewFlashCardStackName, @NonNull TextView textViewPlayCount,
      @NonNull View view2) {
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
  public NonOverlapRenderingMaterialCardViewK getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attaching, so the root's layout params come from the layout file
   * alone.
   */
  @NonNull
  public static ViewholderFlashCardStackItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderFlashCardStackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not given to the inflater. The parent only provides layout params here.
    View root = inflater.inflate(R.layout.viewholder_flash_card_stack_item, parent, false);
    // When attaching is requested, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binding fails as soon as one required view is absent. Later lookups do not run, so only that
   * first missing id is reported.
   */
  @NonNull
  public static ViewholderFlashCardStackItemBinding bind(@NonNull View rootView) {
    // Runs before any lookup, so a root that is not a NonOverlapRenderingMaterialCardViewK throws
    // ClassCastException even when every child is present.
    NonOverlapRenderingMaterialCardViewK cardViewWrapper = (NonOverlapRenderingMaterialCardViewK) rootView;

    int id;
    // id is updated before every search. When a break leaves this block, id identifies the view
    // whose lookup returned null.
    missingId: {
      id = R.id.cardsAmountTextView;
      TextView cardsAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardsAmountTextView == null) {
        break missingId;
      }

      id = R.id.customFavoringView;
      CustomFavoringViewK customFavoringView = ViewBindings.findChildViewById(rootView, id);
      if (customFavoringView == null) {
        break missingId;
      }

      id = R.id.customVotingComponent;
      // The result is cast to the declared type. A view with this id but of another class throws
      // ClassCastException instead of being reported as missing.
      CustomVotingComponentViewK customVotingComponent = ViewBindings.findChildViewById(rootView, id);
      if (customVotingComponent == null) {
        break missingId;
      }

      id = R.id.draweeViewDocumentPreview;
      ImageView draweeViewDocumentPreview = ViewBindings.findChildViewById(rootView, id);
      if (draweeViewDocumentPreview == null) {
        break missingId;
      }

      id = R.id.flashcardContextHeader;
      FlashcardContextHeader flashcardContextHeader = ViewBindings.findChildViewById(rootView, id);
      if (flashcardContextHeader == null) {
        break missingId;
      }

      id = R.id.frameLayoutPreview;
      FrameLayout frameLayoutPreview = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutPreview == null) {
        break missingId;
      }

      id = R.id.imageViewDownloads;
      ImageView imageViewDownloads = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDownloads == null) {
        break missingId;
      }

      id = R.id.innerConstraintLayout;
      FrameLayout innerConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.openDetailedViewTextView;
      TextView openDetailedViewTextView = ViewBindings.findChildViewById(rootView, id);
      if (openDetailedViewTextView == null) {
        break missingId;
      }

      id = R.id.textViewFlashCardStackName;
      TextView textViewFlashCardStackName = ViewBindings.findChildViewById(rootView, id);
      if (textViewFlashCardStackName == null) {
        break missingId;
      }

      id = R.id.textViewPlayCount;
      TextView textViewPlayCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewPlayCount == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The root is cast again for the first argument, so cardViewWrapper and rootView refer to
      // one object.
      return new ViewholderFlashCardStackItemBinding((NonOverlapRenderingMaterialCardViewK) rootView,
          cardViewWrapper, cardsAmountTextView, customFavoringView, customVotingComponent,
          draweeViewDocumentPreview, flashcardContextHeader, frameLayoutPreview,
          imageViewDownloads, innerConstraintLayout, openDetailedViewTextView,
          textViewFlashCardStackName, textViewPlayCount, view2);
    }
    // Converts the failing id to its full resource name. For example, if only textViewPlayCount is
    // absent, every earlier lookup succeeds, id ends as R.id.textViewPlayCount, and the message
    // names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
