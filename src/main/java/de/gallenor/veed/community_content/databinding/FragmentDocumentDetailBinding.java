/*
 * Holds typed references to the views of the fragment_document_detail layout, whose root is a
 * ConstraintLayout. Both inflate overloads end in bind, which looks up every required child by id.
 * bind either returns a fully populated binding or throws, naming the first id it could not find.
 * Nothing is observed or rebound; the object only caches the lookups so callers can reach the
 * views without searching the tree again.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.view_extensions.ToggleSwipableViewPagerK;

public final class FragmentDocumentDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout antivirusPreviewConstraintLayout;

  @NonNull
  public final FrameLayout discussionContainer;

  @NonNull
  public final TextView docIntoTextView;

  @NonNull
  public final FrameLayout documentPreviewFrameLayout;

  @NonNull
  public final FrameLayout downloadPreviewIndicator;

  @NonNull
  public final FrameLayout flashCardAiContainer;

  @NonNull
  public final FrameLayout flashcardContainer;

  @NonNull
  public final ImageView imageViewAntivirus;

  @NonNull
  public final ImageView imageViewNoPreview;

  @NonNull
  public final ConstraintLayout noPreviewConstraintLayout;

  @NonNull
  public final FrameLayout previewFragmentContainer;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final ProgressBar progressbarTop;

  @NonNull
  public final FrameLayout summaryAiContainer;

  @NonNull
  public final TextView textViewAntivirus;

  @NonNull
  public final TextView textViewNoPreview;

  @NonNull
  public final ToggleSwipableViewPagerK viewPagerDocumentDetailContent;

  /**
   * Private, so instances come only from bind after every view has been checked for null.
   */
  private FragmentDocumentDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout antivirusPreviewConstraintLayout,
      @NonNull FrameLayout discussionContainer, @NonNull TextView docIntoTextView,
      @NonNull FrameLayout documentPreviewFrameLayout, @NonNull FrameLayout downloadPreviewIndicator,
      @NonNull FrameLayout flashCardAiContainer, @NonNull FrameLayout flashcardContainer,
      @NonNull ImageView imageViewAntivirus, @NonNull ImageView imageViewNoPreview,
      @NonNull ConstraintLayout noPreviewConstraintLayout,
      @NonNull FrameLayout previewFragmentContainer, @NonNull CircularProgressIndicator progress,
      @NonNull ProgressBar progressbarTop, @NonNull FrameLayout summaryAiContainer,
      @NonNull TextView textViewAntivirus, @NonNull TextView textViewNoPreview,
      @NonNull ToggleSwipableViewPagerK viewPagerDocumentDetailContent) {
    this.rootView = rootView;
    this.antivirusPreviewConstraintLayout = antivirusPreviewConstraintLayout;
    this.discussionContainer = discussionContainer;
    this.docIntoTextView = docIntoTextView;
    this.documentPreviewFrameLayout = documentPreviewFrameLayout;
    this.downloadPreviewIndicator = downloadPreviewIndicator;
    this.flashCardAiContainer = flashCardAiContainer;
    this.flashcardContainer = flashcardContainer;
    this.imageViewAntivirus = imageViewAntivirus;
    this.imageViewNoPreview = imageViewNoPreview;
    this.noPreviewConstraintLayout = noPreviewConstraintLayout;
    this.previewFragmentContainer = previewFragmentContainer;
    this.progress = progress;
    this.progressbarTop = progressbarTop;
    this.summaryAiContainer = summaryAiContainer;
    this.textViewAntivirus = textViewAntivirus;
    this.textViewNoPreview = textViewNoPreview;
    this.viewPagerDocumentDetailContent = viewPagerDocumentDetailContent;
  }

  /**
   * Returns the same view that bind received, not a child of it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root element's layout_ attributes are not resolved and the
   * caller must attach getRoot() itself.
   */
  @NonNull
  public static FragmentDocumentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters here
    // and attaching is done by hand below. When attachToParent is true, parent must not be null,
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_document_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view is reported even when the tree has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentDetailBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it names the view that
    // was missing.
    int id;
    // Each lookup searches below rootView, and the first null result leaves the labeled block and
    // skips the rest, so later missing ids are not reported. For example, if only R.id.progress is
    // absent, the eleven lookups before it succeed, id is set to R.id.progress, and the break
    // jumps straight to the throw.
    missingId: {
      id = R.id.antivirusPreviewConstraintLayout;
      ConstraintLayout antivirusPreviewConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (antivirusPreviewConstraintLayout == null) {
        break missingId;
      }

      id = R.id.discussionContainer;
      FrameLayout discussionContainer = ViewBindings.findChildViewById(rootView, id);
      if (discussionContainer == null) {
        break missingId;
      }

      id = R.id.docIntoTextView;
      TextView docIntoTextView = ViewBindings.findChildViewById(rootView, id);
      if (docIntoTextView == null) {
        break missingId;
      }

      id = R.id.documentPreviewFrameLayout;
      FrameLayout documentPreviewFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (documentPreviewFrameLayout == null) {
        break missingId;
      }

      id = R.id.downloadPreviewIndicator;
      FrameLayout downloadPreviewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (downloadPreviewIndicator == null) {
        break missingId;
      }

      id = R.id.flashCardAiContainer;
      FrameLayout flashCardAiContainer = ViewBindings.findChildViewById(rootView, id);
      if (flashCardAiContainer == null) {
        break missingId;
      }

      id = R.id.flashcardContainer;
      FrameLayout flashcardContainer = ViewBindings.findChildViewById(rootView, id);
      if (flashcardContainer == null) {
        break missingId;
      }

      id = R.id.imageViewAntivirus;
      ImageView imageViewAntivirus = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAntivirus == null) {
        break missingId;
      }

      id = R.id.imageViewNoPreview;
      ImageView imageViewNoPreview = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNoPreview == null) {
        break missingId;
      }

      id = R.id.noPreviewConstraintLayout;
      ConstraintLayout noPreviewConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (noPreviewConstraintLayout == null) {
        break missingId;
      }

      id = R.id.previewFragmentContainer;
      FrameLayout previewFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewFragmentContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressbarTop;
      ProgressBar progressbarTop = ViewBindings.findChildViewById(rootView, id);
      if (progressbarTop == null) {
        break missingId;
      }

      id = R.id.summaryAiContainer;
      FrameLayout summaryAiContainer = ViewBindings.findChildViewById(rootView, id);
      if (summaryAiContainer == null) {
        break missingId;
      }

      id = R.id.textViewAntivirus;
      TextView textViewAntivirus = ViewBindings.findChildViewById(rootView, id);
      if (textViewAntivirus == null) {
        break missingId;
      }

      id = R.id.textViewNoPreview;
      TextView textViewNoPreview = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoPreview == null) {
        break missingId;
      }

      id = R.id.viewPagerDocumentDetailContent;
      ToggleSwipableViewPagerK viewPagerDocumentDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerDocumentDetailContent == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view. The cast assumes the layout's root
      // is a ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentDocumentDetailBinding((ConstraintLayout) rootView,
          antivirusPreviewConstraintLayout, discussionContainer, docIntoTextView,
          documentPreviewFrameLayout, downloadPreviewIndicator, flashCardAiContainer,
          flashcardContainer, imageViewAntivirus, imageViewNoPreview, noPreviewConstraintLayout,
          previewFragmentContainer, progress, progressbarTop, summaryAiContainer, textViewAntivirus,
          textViewNoPreview, viewPagerDocumentDetailContent);
    }
    // Turns the numeric id into its full resource name so the message identifies the view, for
    // example the entry for R.id.progress in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
