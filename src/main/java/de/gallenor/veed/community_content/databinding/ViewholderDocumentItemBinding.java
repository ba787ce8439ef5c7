/*
 * Turns an inflated viewholder_document_item layout into one object with a typed, non-null field
 * for each of its named views. The inflate overloads create the layout and hand its root to bind.
 * bind casts the root to NonOverlapRenderingMaterialCardViewK and finds fifteen child views by ID
 * in a fixed order. It builds the binding only if all fifteen are present. Otherwise it throws a
 * NullPointerException whose message carries the resource name of the first ID that came back
 * empty.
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
import de.gallenor.veed.community_content.ui.view.itemHeader.DocumentContextHeader;
import de.gallenor.veed.ui.view.CustomFavoringViewK;
import de.gallenor.veed.ui.view.CustomVotingComponentViewK;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK;

/**
 * Every public field refers to a view inside the inflated tree. cardViewWrapper and the private
 * rootView are the same object, so getRoot() and cardViewWrapper can be used interchangeably.
 */
public final class ViewholderDocumentItemBinding implements ViewBinding {
  @NonNull
  private final NonOverlapRenderingMaterialCardViewK rootView;

  @NonNull
  public final NonOverlapRenderingMaterialCardViewK cardViewWrapper;

  @NonNull
  public final CustomFavoringViewK customFavoringView;

  @NonNull
  public final CustomVotingComponentViewK customVotingComponent;

  @NonNull
  public final DocumentContextHeader documentHeader;

  @NonNull
  public final SimpleDraweeView draweeViewDocumentPreview;

  @NonNull
  public final FrameLayout frameLayoutVirusDetected;

  @NonNull
  public final ImageView imageViewDownloads;

  @NonNull
  public final ImageView imageViewQuestions;

  @NonNull
  public final ImageView imageViewVirusDetected;

  /**
   * The layout must give this ID to a FrameLayout or a subclass of it, because bind assigns the
   * lookup result to a FrameLayout variable.
   */
  @NonNull
  public final FrameLayout innerConstraintLayout;

  @NonNull
  public final LinearLayout linearLayoutDocumentWrapper;

  @NonNull
  public final TextView openDetailedViewTextView;

  @NonNull
  public final TextView textViewDocumentName;

  @NonNull
  public final TextView textViewDownloadCount;

  @NonNull
  public final TextView textViewQuestionCount;

  /**
   * Declared as plain View, so a view of any type carrying this ID satisfies bind.
   */
  @NonNull
  public final View viewSeparator;

  private ViewholderDocumentItemBinding(
      @NonNull NonOverlapRenderingMaterialCardViewK rootView,
      @NonNull NonOverlapRenderingMaterialCardViewK cardViewWrapper,
      @NonNull CustomFavoringViewK customFavoringView,
      @NonNull CustomVotingComponentViewK customVotingComponent,
      @NonNull DocumentContextHeader documentHeader,
      @NonNull SimpleDraweeView draweeViewDocumentPreview,
      @NonNull FrameLayout frameLayoutVirusDetected, @NonNull ImageView imageViewDownloads,
      @NonNull ImageView imageViewQuestions, @NonNull ImageView imageViewVirusDetected,
      @NonNull FrameLayout innerConstraintLayout,
      @NonNull LinearLayout linearLayoutDocumentWrapper,
      @NonNull TextView openDetailedViewTextView, @NonNull TextView textViewDocumentName,
      @NonNull TextView textViewDownloadCount, @NonNull TextView textViewQuestionCount,
      @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.cardViewWrapper = cardViewWrapper;
    this.customFavoringView = customFavoringView;
    this.customVotingComponent = customVotingComponent;
    this.documentHeader = documentHeader;
    this.draweeViewDocumentPreview = draweeViewDocumentPreview;
    this.frameLayoutVirusDetected = frameLayoutVirusDetected;
    this.imageViewDownloads = imageViewDownloads;
    this.imageViewQuestions = imageViewQuestions;
    this.imageViewVirusDetected = imageViewVirusDetected;
    this.innerConstraintLayout = innerConstraintLayout;
    this.linearLayoutDocumentWrapper = linearLayoutDocumentWrapper;
    this.openDetailedViewTextView = openDetailedViewTextView;
    this.textViewDocumentName = textViewDocumentName;
    this.textViewDownloadCount = textViewDownloadCount;
    this.textViewQuestionCount = textViewQuestionCount;
    this.viewSeparator = viewSeparator;
  }

  /**
   * Returns the narrowed card type rather than View, so callers get the card without a cast.
   */
  @Override
  @NonNull
  public NonOverlapRenderingMaterialCardViewK getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderDocumentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with false creates a detached view whose layout parameters come from
    // no parent. A caller that adds it to a container later must set up its parameters there.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderDocumentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root itself, which bind requires for its cast.
    // Attaching is then done by hand when asked.
    View root = inflater.inflate(R.layout.viewholder_document_item, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderDocumentItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    // Each check either assigns the found view or leaves the block with id naming what was
    // missing. Because of this, only the first absent ID is ever reported. If both
    // imageViewQuestions and textViewQuestionCount are missing, the message names
    // imageViewQuestions, the seventh check, and never reaches the thirteenth.
    missingId: {
      // The cast happens before any lookup. A root that is not a
      // NonOverlapRenderingMaterialCardViewK fails with ClassCastException, not with the
      // missing-view message.
      NonOverlapRenderingMaterialCardViewK cardViewWrapper = (NonOverlapRenderingMaterialCardViewK) rootView;

      id = R.id.customFavoringView;
      // The generic return of findChildViewById is cast to CustomFavoringViewK here. A view of a
      // different class with this ID throws ClassCastException at this line rather than taking the
      // break path.
      CustomFavoringViewK customFavoringView = ViewBindings.findChildViewById(rootView, id);
      if (customFavoringView == null) {
        break missingId;
      }

      id = R.id.customVotingComponent;
      CustomVotingComponentViewK customVotingComponent = ViewBindings.findChildViewById(rootView, id);
      if (customVotingComponent == null) {
        break missingId;
      }

      id = R.id.documentHeader;
      DocumentContextHeader documentHeader = ViewBindings.findChildViewById(rootView, id);
      if (documentHeader == null) {
        break missingId;
      }

      id = R.id.draweeViewDocumentPreview;
      SimpleDraweeView draweeViewDocumentPreview = ViewBindings.findChildViewById(rootView, id);
      if (draweeViewDocumentPreview == null) {
        break missingId;
      }

      id = R.id.frameLayoutVirusDetected;
      FrameLayout frameLayoutVirusDetected = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutVirusDetected == null) {
        break missingId;
      }

      id = R.id.imageViewDownloads;
      ImageView imageViewDownloads = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDownloads == null) {
        break missingId;
      }

      id = R.id.imageViewQuestions;
      ImageView imageViewQuestions = ViewBindings.findChildViewById(rootView, id);
      if (imageViewQuestions == null) {
        break missingId;
      }

      id = R.id.imageViewVirusDetected;
      ImageView imageViewVirusDetected = ViewBindings.findChildViewById(rootView, id);
      if (imageViewVirusDetected == null) {
        break missingId;
      }

      id = R.id.innerConstraintLayout;
      FrameLayout innerConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.linearLayoutDocumentWrapper;
      LinearLayout linearLayoutDocumentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutDocumentWrapper == null) {
        break missingId;
      }

      id = R.id.openDetailedViewTextView;
      TextView openDetailedViewTextView = ViewBindings.findChildViewById(rootView, id);
      if (openDetailedViewTextView == null) {
        break missingId;
      }

      id = R.id.textViewDocumentName;
      TextView textViewDocumentName = ViewBindings.findChildViewById(rootView, id);
      if (textViewDocumentName == null) {
        break missingId;
      }

      id = R.id.textViewDownloadCount;
      TextView textViewDownloadCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewDownloadCount == null) {
        break missingId;
      }

      id = R.id.textViewQuestionCount;
      TextView textViewQuestionCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewQuestionCount == null) {
        break missingId;
      }

      id = R.id.viewSeparator;
      // This is the last of the fifteen lookups. Reaching the return below means every local is
      // non-null, which upholds the @NonNull promise on every field.
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // The repeated cast of rootView cannot fail here, because the same cast already succeeded
      // when cardViewWrapper was set.
      return new ViewholderDocumentItemBinding((NonOverlapRenderingMaterialCardViewK) rootView,
          cardViewWrapper, customFavoringView, customVotingComponent, documentHeader,
          draweeViewDocumentPreview, frameLayoutVirusDetected, imageViewDownloads,
          imageViewQuestions, imageViewVirusDetected, innerConstraintLayout,
          linearLayoutDocumentWrapper, openDetailedViewTextView, textViewDocumentName,
          textViewDownloadCount, textViewQuestionCount, viewSeparator);
    }
    // getResourceName converts the numeric ID into its package:type/entry form, for example a name
    // ending in id/viewSeparator. The message therefore points at the layout entry instead of a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
