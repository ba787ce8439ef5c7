/*
 * Holds typed references to the views of the viewholder_study_material_list layout, whose root is
 * a DividerMaterialCardView. Callers either use inflate, which inflates the layout and hands its
 * root to bind, or call bind directly on a view already inflated from that layout. bind looks up
 * each required child by ID in a fixed order and, once all are found, passes them with the root to
 * the private constructor. The first missing ID aborts with a NullPointerException naming that
 * resource. Every reference is a final field set once, so a returned binding never changes.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.community_content.ui.view.itemHeader.UploadedContentContextHeader;
import de.gallenor.veed.ui.view.CustomStarRatingView;
import de.gallenor.veed.ui.view.uiElements.DividerMaterialCardView;
import de.gallenor.veed.ui.view.uiElements.TypeTagTextView;

/**
 * Only bind can create instances because the constructor is private, so every field of a returned
 * binding has passed the null checks in bind.
 */
public final class ViewholderStudyMaterialListBinding implements ViewBinding {
  /**
   * The inflated root card, exposed through getRoot rather than as a public field; it is the same
   * object as cardViewWrapper.
   */
  @NonNull
  private final DividerMaterialCardView rootView;

  @NonNull
  public final ImageView aiGeneratedIcon;

  /**
   * Not found by a child lookup: bind assigns the root view itself here, so cardViewWrapper and
   * getRoot() are always the same object.
   */
  @NonNull
  public final DividerMaterialCardView cardViewWrapper;

  @NonNull
  public final MaterialCardView contentPreview;

  @NonNull
  public final SimpleDraweeView contentPreviewImage;

  @NonNull
  public final UploadedContentContextHeader contextHeader;

  @NonNull
  public final CustomStarRatingView customStarRatingView;

  @NonNull
  public final CustomStarRatingView customStarRatingViewFlashcard;

  @NonNull
  public final LinearLayout documentStatsLayout;

  @NonNull
  public final LinearLayout flashcardStatsLayout;

  @NonNull
  public final ImageView imageViewDownloads;

  @NonNull
  public final ImageView imageViewPlays;

  @NonNull
  public final ImageView imageViewQuestions;

  @NonNull
  public final TextView textViewContentName;

  @NonNull
  public final TextView textViewDownloadCount;

  @NonNull
  public final TextView textViewPlayCount;

  @NonNull
  public final TextView textViewQuestionCount;

  @NonNull
  public final TypeTagTextView typeTagTextView;

  /**
   * Stores the arguments unchanged and checks nothing; bind must already have ensured that none is
   * null.
   */
  private ViewholderStudyMaterialListBinding(@NonNull DividerMaterialCardView rootView,
      @NonNull ImageView aiGeneratedIcon, @NonNull DividerMaterialCardView cardViewWrapper,
      @NonNull MaterialCardView contentPreview, @NonNull SimpleDraweeView contentPreviewImage,
      @NonNull UploadedContentContextHeader contextHeader,
      @NonNull CustomStarRatingView customStarRatingView,
      @NonNull CustomStarRatingView customStarRatingViewFlashcard,
      @NonNull LinearLayout documentStatsLayout, @NonNull LinearLayout flashcardStatsLayout,
      @NonNull ImageView imageViewDownloads, @NonNull ImageView imageViewPlays,
      @NonNull ImageView imageViewQuestions, @NonNull TextView textViewContentName,
      @NonNull TextView textViewDownloadCount, @NonNull TextView textViewPlayCount,
      @NonNull TextView textViewQuestionCount, @NonNull TypeTagTextView typeTagTextView) {
    this.rootView = rootView;
    this.aiGeneratedIcon = aiGeneratedIcon;
    this.cardViewWrapper = cardViewWrapper;
    this.contentPreview = contentPreview;
    this.contentPreviewImage = contentPreviewImage;
    this.contextHeader = contextHeader;
    this.customStarRatingView = customStarRatingView;
    this.customStarRatingViewFlashcard = customStarRatingViewFlashcard;
    this.documentStatsLayout = documentStatsLayout;
    this.flashcardStatsLayout = flashcardStatsLayout;
    this.imageViewDownloads = imageViewDownloads;
    this.imageViewPlays = imageViewPlays;
    this.imageViewQuestions = imageViewQuestions;
    this.textViewContentName = textViewContentName;
    this.textViewDownloadCount = textViewDownloadCount;
    this.textViewPlayCount = textViewPlayCount;
    this.textViewQuestionCount = textViewQuestionCount;
    this.typeTagTextView = typeTagTextView;
  }

  /**
   * Narrows the View return type of ViewBinding to DividerMaterialCardView, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public DividerMaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root's layout parameters are not
   * resolved against any container, and nothing is attached.
   */
  @NonNull
  public static ViewholderStudyMaterialListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderStudyMaterialListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater so that the inflated root, not parent, is returned;
    // parent still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.viewholder_study_material_list, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the attach, so a missing child still throws even though the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * The view must be the DividerMaterialCardView root of this layout; a root of another type fails
   * with ClassCastException, not with the missing-ID message.
   */
  @NonNull
  public static ViewholderStudyMaterialListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each failed lookup breaks out of this block past the return, with id still holding the ID
    // that failed. Because the order is fixed, if both contextHeader and typeTagTextView were
    // absent the message would name contextHeader.
    missingId: {
      id = R.id.aiGeneratedIcon;
      // findChildViewById searches the descendants of rootView and yields null when no view has
      // the ID; a view of the wrong class under that ID fails with ClassCastException instead.
      ImageView aiGeneratedIcon = ViewBindings.findChildViewById(rootView, id);
      if (aiGeneratedIcon == null) {
        break missingId;
      }

      // This cast runs only after aiGeneratedIcon has been found, so a wrongly typed root is
      // detected at that point.
      DividerMaterialCardView cardViewWrapper = (DividerMaterialCardView) rootView;

      id = R.id.contentPreview;
      MaterialCardView contentPreview = ViewBindings.findChildViewById(rootView, id);
      if (contentPreview == null) {
        break missingId;
      }

      id = R.id.contentPreviewImage;
      SimpleDraweeView contentPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (contentPreviewImage == null) {
        break missingId;
      }

      id = R.id.contextHeader;
      UploadedContentContextHeader contextHeader = ViewBindings.findChildViewById(rootView, id);
      if (contextHeader == null) {
        break missingId;
      }

      id = R.id.customStarRatingView;
      CustomStarRatingView customStarRatingView = ViewBindings.findChildViewById(rootView, id);
      if (customStarRatingView == null) {
        break missingId;
      }

      id = R.id.customStarRatingViewFlashcard;
      CustomStarRatingView customStarRatingViewFlashcard = ViewBindings.findChildViewById(rootView, id);
      if (customStarRatingViewFlashcard == null) {
        break missingId;
      }

      id = R.id.documentStatsLayout;
      LinearLayout documentStatsLayout = ViewBindings.findChildViewById(rootView, id);
      if (documentStatsLayout == null) {
        break missingId;
      }

      id = R.id.flashcardStatsLayout;
      LinearLayout flashcardStatsLayout = ViewBindings.findChildViewById(rootView, id);
      if (flashcardStatsLayout == null) {
        break missingId;
      }

      id = R.id.imageViewDownloads;
      ImageView imageViewDownloads = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDownloads == null) {
        break missingId;
      }

      id = R.id.imageViewPlays;
      ImageView imageViewPlays = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPlays == null) {
        break missingId;
      }

      id = R.id.imageViewQuestions;
      ImageView imageViewQuestions = ViewBindings.findChildViewById(rootView, id);
      if (imageViewQuestions == null) {
        break missingId;
      }

      id = R.id.textViewContentName;
      TextView textViewContentName = ViewBindings.findChildViewById(rootView, id);
      if (textViewContentName == null) {
        break missingId;
      }

      id = R.id.textViewDownloadCount;
      TextView textViewDownloadCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewDownloadCount == null) {
        break missingId;
      }

      id = R.id.textViewPlayCount;
      TextView textViewPlayCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewPlayCount == null) {
        break missingId;
      }

      id = R.id.textViewQuestionCount;
      TextView textViewQuestionCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewQuestionCount == null) {
        break missingId;
      }

      id = R.id.typeTagTextView;
      TypeTagTextView typeTagTextView = ViewBindings.findChildViewById(rootView, id);
      if (typeTagTextView == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the root is passed twice, as rootView and
      // as cardViewWrapper.
      return new ViewholderStudyMaterialListBinding((DividerMaterialCardView) rootView, aiGeneratedIcon,
          cardViewWrapper, contentPreview, contentPreviewImage, contextHeader, customStarRatingView,
          customStarRatingViewFlashcard, documentStatsLayout, flashcardStatsLayout,
          imageViewDownloads, imageViewPlays, imageViewQuestions, textViewContentName,
          textViewDownloadCount, textViewPlayCount, textViewQuestionCount, typeTagTextView);
    }
    // Runs only after a break; getResourceName turns the numeric id into its package:type/name
    // string, so the message names the view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
