/*
 * Binds the document list item layout to sixteen typed view fields, so callers reach each child
 * directly without searching the tree. The root is a NonOverlapRenderingMaterialCardView. inflate
 * always inflates the layout detached, attaches it to the parent only on request, and then hands
 * the inflated root to bind. bind casts the root to fill cardViewWrapper, then performs fifteen
 * findViewById lookups in a fixed order, stopping at the first one that returns null. The
 * resulting binding never changes: every field is final and is set once in the private
 * constructor.
 */
package de.gallenor.veed.databinding;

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

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.CustomFavoringView;
import de.gallenor.veed.ui.view.CustomVotingComponentView;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardView;
import de.gallenor.veed.ui.view.itemHeader.DocumentContextHeaderK;

public final class ViewholderDocumentItemBinding implements ViewBinding {
  /**
   * Same object as cardViewWrapper. getRoot returns it with its concrete card type rather than as
   * a plain View.
   */
  @NonNull
  private final NonOverlapRenderingMaterialCardView rootView;

  @NonNull
  public final NonOverlapRenderingMaterialCardView cardViewWrapper;

  @NonNull
  public final CustomFavoringView customFavoringView;

  @NonNull
  public final CustomVotingComponentView customVotingComponent;

  @NonNull
  public final DocumentContextHeaderK documentHeader;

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
   * Typed only as View, so a view of any class with this ID satisfies the lookup.
   */
  @NonNull
  public final View viewSeparator;

  private ViewholderDocumentItemBinding(@NonNull NonOverlapRenderingMaterialCardView rootView,
      @NonNull NonOverlapRenderingMaterialCardView cardViewWrapper,
      @NonNull CustomFavoringView customFavoringView,
      @NonNull CustomVotingComponentView customVotingComponent,
      @NonNull DocumentContextHeaderK documentHeader,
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

  @Override
  @NonNull
  public NonOverlapRenderingMaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderDocumentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root has no layout params until something adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderDocumentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. The parent then only supplies
    // layout params, and the returned view is always the item root that bind casts.
    View root = inflater.inflate(R.layout.viewholder_document_item, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderDocumentItemBinding bind(@NonNull View rootView) {
    // No initializer is needed. Every break comes after an assignment, so the definite-assignment
    // rule guarantees id names the failed lookup whenever the exception code runs.
    int id;
    missingId: {
      // This cast runs before any ID is set and is outside the null checks. A root of another type
      // fails here with ClassCastException and never reaches the missing-view message.
      NonOverlapRenderingMaterialCardView cardViewWrapper = (NonOverlapRenderingMaterialCardView) rootView;

      id = R.id.customFavoringView;
      // The search covers the root and all its descendants, so each of these views may sit at any
      // depth. The first match found is used.
      CustomFavoringView customFavoringView = rootView.findViewById(id);
      if (customFavoringView == null) {
        break missingId;
      }

      id = R.id.customVotingComponent;
      CustomVotingComponentView customVotingComponent = rootView.findViewById(id);
      if (customVotingComponent == null) {
        break missingId;
      }

      id = R.id.documentHeader;
      DocumentContextHeaderK documentHeader = rootView.findViewById(id);
      if (documentHeader == null) {
        break missingId;
      }

      id = R.id.draweeViewDocumentPreview;
      SimpleDraweeView draweeViewDocumentPreview = rootView.findViewById(id);
      if (draweeViewDocumentPreview == null) {
        break missingId;
      }

      id = R.id.frameLayoutVirusDetected;
      FrameLayout frameLayoutVirusDetected = rootView.findViewById(id);
      if (frameLayoutVirusDetected == null) {
        break missingId;
      }

      id = R.id.imageViewDownloads;
      ImageView imageViewDownloads = rootView.findViewById(id);
      if (imageViewDownloads == null) {
        break missingId;
      }

      id = R.id.imageViewQuestions;
      ImageView imageViewQuestions = rootView.findViewById(id);
      if (imageViewQuestions == null) {
        break missingId;
      }

      id = R.id.imageViewVirusDetected;
      ImageView imageViewVirusDetected = rootView.findViewById(id);
      if (imageViewVirusDetected == null) {
        break missingId;
      }

      id = R.id.innerConstraintLayout;
      FrameLayout innerConstraintLayout = rootView.findViewById(id);
      if (innerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.linearLayoutDocumentWrapper;
      LinearLayout linearLayoutDocumentWrapper = rootView.findViewById(id);
      if (linearLayoutDocumentWrapper == null) {
        break missingId;
      }

      id = R.id.openDetailedViewTextView;
      TextView openDetailedViewTextView = rootView.findViewById(id);
      if (openDetailedViewTextView == null) {
        break missingId;
      }

      id = R.id.textViewDocumentName;
      TextView textViewDocumentName = rootView.findViewById(id);
      if (textViewDocumentName == null) {
        break missingId;
      }

      id = R.id.textViewDownloadCount;
      TextView textViewDownloadCount = rootView.findViewById(id);
      if (textViewDownloadCount == null) {
        break missingId;
      }

      id = R.id.textViewQuestionCount;
      TextView textViewQuestionCount = rootView.findViewById(id);
      if (textViewQuestionCount == null) {
        break missingId;
      }

      id = R.id.viewSeparator;
      View viewSeparator = rootView.findViewById(id);
      if (viewSeparator == null) {
        break missingId;
      }

      // The root is passed twice: once as rootView and once as cardViewWrapper.
      return new ViewholderDocumentItemBinding((NonOverlapRenderingMaterialCardView) rootView,
          cardViewWrapper, customFavoringView, customVotingComponent, documentHeader,
          draweeViewDocumentPreview, frameLayoutVirusDetected, imageViewDownloads,
          imageViewQuestions, imageViewVirusDetected, innerConstraintLayout,
          linearLayoutDocumentWrapper, openDetailedViewTextView, textViewDocumentName,
          textViewDownloadCount, textViewQuestionCount, viewSeparator);
    }
    // Only the first missing ID is reported. For example, if the preview drawee is absent, the
    // first three lookups succeed, id is R.id.draweeViewDocumentPreview and the message ends in
    // id/draweeViewDocumentPreview. getResourceName itself throws Resources.NotFoundException if
    // the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
