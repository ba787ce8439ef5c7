/*
 * Binds the upload item card from R.layout.viewholder_upload_item, giving callers typed fields for
 * its layout groups, custom edit fields, selection views, progress indicator, preview images and
 * text views. The inflate overloads create the tree and pass its root to bind. bind casts the root
 * to NonOverlapRenderingMaterialCardView, then looks up twenty-six children by ID one after
 * another. When all are found, bind hands them with the root to the private constructor; otherwise
 * the first missing one stops the search, and its resource name goes into a NullPointerException.
 * The card root is stored twice, in rootView and cardViewWrapper.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingProgress;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardView;
import de.gallenor.veed.ui.view.SelectionView;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextView;

/**
 * @noinspection unused
 */
public final class ViewholderUploadItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same cast card for this field and cardViewWrapper, so the
   * two always refer to one view.
   */
  @NonNull
  private final NonOverlapRenderingMaterialCardView rootView;

  /**
   * Public handle on the same card as rootView.
   */
  @NonNull
  public final NonOverlapRenderingMaterialCardView cardViewWrapper;

  /**
   * The three ConstraintLayout groups are children found by ID inside the card, not the root
   * itself.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutCollapsed;

  @NonNull
  public final ConstraintLayout constraintLayoutFile;

  @NonNull
  public final ConstraintLayout constraintLayoutInputs;

  /**
   * CustomEditTextView, SelectionView and LoadingProgress are the app's own view classes; bind
   * fills these fields from findViewById, so the layout must declare these exact classes or
   * subclasses at the matching IDs.
   */
  @NonNull
  public final CustomEditTextView descriptionCustomEditTextView;

  @NonNull
  public final CustomEditTextView docTypeCustomEditTextView;

  @NonNull
  public final CustomEditTextView documentNameCustomEditTextView;

  @NonNull
  public final SimpleDraweeView draweeViewDocumentPreview;

  @NonNull
  public final ConstraintLayout errorConstraintLayout;

  @NonNull
  public final FrameLayout focusGetterFramelayout;

  @NonNull
  public final ImageView imageView21;

  @NonNull
  public final ImageView imageViewIconExpand;

  @NonNull
  public final ImageView imageViewNoPreview;

  @NonNull
  public final LoadingProgress loadingProgress;

  @NonNull
  public final CustomEditTextView professorCustomEditTextView;

  @NonNull
  public final SelectionView selectionViewSelfCreated;

  @NonNull
  public final SelectionView selectionViewUploadAnonymus;

  @NonNull
  public final CustomEditTextView semesterCustomEditTextView;

  @NonNull
  public final ImageView sizeWarnImageView;

  @NonNull
  public final TextView textView45;

  @NonNull
  public final TextView textViewActionOutput;

  @NonNull
  public final TextView textViewDeleteFile;

  @NonNull
  public final TextView textViewDocumentName;

  @NonNull
  public final TextView textViewFileName;

  @NonNull
  public final TextView textViewFileSize;

  @NonNull
  public final TextView textViewFileSizeTitle;

  @NonNull
  public final TextView textViewOutputMessage;

  /**
   * Takes twenty-eight views in field order: the root, its alias, then the twenty-six children. It
   * is private, so instances come only from bind, which has checked every child for null.
   */
  private ViewholderUploadItemBinding(@NonNull NonOverlapRenderingMaterialCardView rootView,
      @NonNull NonOverlapRenderingMaterialCardView cardViewWrapper,
      @NonNull ConstraintLayout constraintLayoutCollapsed,
      @NonNull ConstraintLayout constraintLayoutFile,
      @NonNull ConstraintLayout constraintLayoutInputs,
      @NonNull CustomEditTextView descriptionCustomEditTextView,
      @NonNull CustomEditTextView docTypeCustomEditTextView,
      @NonNull CustomEditTextView documentNameCustomEditTextView,
      @NonNull SimpleDraweeView draweeViewDocumentPreview,
      @NonNull ConstraintLayout errorConstraintLayout,
      @NonNull FrameLayout focusGetterFramelayout, @NonNull ImageView imageView21,
      @NonNull ImageView imageViewIconExpand, @NonNull ImageView imageViewNoPreview,
      @NonNull LoadingProgress loadingProgress,
      @NonNull CustomEditTextView professorCustomEditTextView,
      @NonNull SelectionView selectionViewSelfCreated,
      @NonNull SelectionView selectionViewUploadAnonymus,
      @NonNull CustomEditTextView semesterCustomEditTextView, @NonNull ImageView sizeWarnImageView,
      @NonNull TextView textView45, @NonNull TextView textViewActionOutput,
      @NonNull TextView textViewDeleteFile, @NonNull TextView textViewDocumentName,
      @NonNull TextView textViewFileName, @NonNull TextView textViewFileSize,
      @NonNull TextView textViewFileSizeTitle, @NonNull TextView textViewOutputMessage) {
    // Each argument is assigned to the field of the same name; these are references, so the fields
    // point at the live views in the inflated tree.
    this.rootView = rootView;
    this.cardViewWrapper = cardViewWrapper;
    this.constraintLayoutCollapsed = constraintLayoutCollapsed;
    this.constraintLayoutFile = constraintLayoutFile;
    this.constraintLayoutInputs = constraintLayoutInputs;
    this.descriptionCustomEditTextView = descriptionCustomEditTextView;
    this.docTypeCustomEditTextView = docTypeCustomEditTextView;
    this.documentNameCustomEditTextView = documentNameCustomEditTextView;
    this.draweeViewDocumentPreview = draweeViewDocumentPreview;
    this.errorConstraintLayout = errorConstraintLayout;
    this.focusGetterFramelayout = focusGetterFramelayout;
    this.imageView21 = imageView21;
    this.imageViewIconExpand = imageViewIconExpand;
    this.imageViewNoPreview = imageViewNoPreview;
    this.loadingProgress = loadingProgress;
    this.professorCustomEditTextView = professorCustomEditTextView;
    this.selectionViewSelfCreated = selectionViewSelfCreated;
    this.selectionViewUploadAnonymus = selectionViewUploadAnonymus;
    this.semesterCustomEditTextView = semesterCustomEditTextView;
    this.sizeWarnImageView = sizeWarnImageView;
    this.textView45 = textView45;
    this.textViewActionOutput = textViewActionOutput;
    this.textViewDeleteFile = textViewDeleteFile;
    this.textViewDocumentName = textViewDocumentName;
    this.textViewFileName = textViewFileName;
    this.textViewFileSize = textViewFileSize;
    this.textViewFileSizeTitle = textViewFileSizeTitle;
    this.textViewOutputMessage = textViewOutputMessage;
  }

  @Override
  @NonNull
  public NonOverlapRenderingMaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderUploadItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflation: no parent, so no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderUploadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach and uses parent only for layout params; attaching is done
    // by the addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_upload_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does all validation, so a layout edit that drops a required ID fails here on every
    // inflate, not later when a field is used.
    return bind(root);
  }

  @NonNull
  public static ViewholderUploadItemBinding bind(@NonNull View rootView) {
    // The cast runs first: a root that is not this card type throws ClassCastException before any
    // child lookup.
    NonOverlapRenderingMaterialCardView cardViewWrapper = (NonOverlapRenderingMaterialCardView) rootView;

    // Holds the ID of the current lookup so the code after the labelled block can name whichever
    // view was not found.
    int id;
    missingId: {
      // Lookups follow the alphabetical order of the ID names, so when several views are missing,
      // the one earliest in that order is the one reported.
      id = R.id.constraintLayoutCollapsed;
      ConstraintLayout constraintLayoutCollapsed = rootView.findViewById(id);
      if (constraintLayoutCollapsed == null) {
        break missingId;
      }

      id = R.id.constraintLayoutFile;
      ConstraintLayout constraintLayoutFile = rootView.findViewById(id);
      if (constraintLayoutFile == null) {
        break missingId;
      }

      id = R.id.constraintLayoutInputs;
      ConstraintLayout constraintLayoutInputs = rootView.findViewById(id);
      if (constraintLayoutInputs == null) {
        break missingId;
      }

      // Assigning the generic findViewById result to a CustomEditTextView local casts it, so a
      // different class at this ID throws ClassCastException rather than breaking out to the
      // missing-view message.
      id = R.id.descriptionCustomEditTextView;
      CustomEditTextView descriptionCustomEditTextView = rootView.findViewById(id);
      if (descriptionCustomEditTextView == null) {
        break missingId;
      }

      id = R.id.docTypeCustomEditTextView;
      CustomEditTextView docTypeCustomEditTextView = rootView.findViewById(id);
      if (docTypeCustomEditTextView == null) {
        break missingId;
      }

      id = R.id.documentNameCustomEditTextView;
      CustomEditTextView documentNameCustomEditTextView = rootView.findViewById(id);
      if (documentNameCustomEditTextView == null) {
        break missingId;
      }

      id = R.id.draweeViewDocumentPreview;
      SimpleDraweeView draweeViewDocumentPreview = rootView.findViewById(id);
      if (draweeViewDocumentPreview == null) {
        break missingId;
      }

      // Worked case: if errorConstraintLayout is absent, the seven earlier lookups succeed, id
      // equals R.id.errorConstraintLayout at the break, and the remaining eighteen lookups never
      // run.
      id = R.id.errorConstraintLayout;
      ConstraintLayout errorConstraintLayout = rootView.findViewById(id);
      if (errorConstraintLayout == null) {
        break missingId;
      }

      // A FrameLayout is required here; a view of another class with this ID fails the implicit
      // cast.
      id = R.id.focusGetterFramelayout;
      FrameLayout focusGetterFramelayout = rootView.findViewById(id);
      if (focusGetterFramelayout == null) {
        break missingId;
      }

      id = R.id.imageView21;
      ImageView imageView21 = rootView.findViewById(id);
      if (imageView21 == null) {
        break missingId;
      }

      id = R.id.imageViewIconExpand;
      ImageView imageViewIconExpand = rootView.findViewById(id);
      if (imageViewIconExpand == null) {
        break missingId;
      }

      id = R.id.imageViewNoPreview;
      ImageView imageViewNoPreview = rootView.findViewById(id);
      if (imageViewNoPreview == null) {
        break missingId;
      }

      // Same check as the others, but the local's type is the app's LoadingProgress, so the layout
      // must use that class at this ID.
      id = R.id.loadingProgress;
      LoadingProgress loadingProgress = rootView.findViewById(id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.professorCustomEditTextView;
      CustomEditTextView professorCustomEditTextView = rootView.findViewById(id);
      if (professorCustomEditTextView == null) {
        break missingId;
      }

      // Both SelectionView lookups are independent; either one missing stops the search at its own
      // ID.
      id = R.id.selectionViewSelfCreated;
      SelectionView selectionViewSelfCreated = rootView.findViewById(id);
      if (selectionViewSelfCreated == null) {
        break missingId;
      }

      id = R.id.selectionViewUploadAnonymus;
      SelectionView selectionViewUploadAnonymus = rootView.findViewById(id);
      if (selectionViewUploadAnonymus == null) {
        break missingId;
      }

      id = R.id.semesterCustomEditTextView;
      CustomEditTextView semesterCustomEditTextView = rootView.findViewById(id);
      if (semesterCustomEditTextView == null) {
        break missingId;
      }

      id = R.id.sizeWarnImageView;
      ImageView sizeWarnImageView = rootView.findViewById(id);
      if (sizeWarnImageView == null) {
        break missingId;
      }

      // The text view lookups come last in the alphabetical order, so a missing text view is
      // reported only if every earlier view was found.
      id = R.id.textView45;
      TextView textView45 = rootView.findViewById(id);
      if (textView45 == null) {
        break missingId;
      }

      id = R.id.textViewActionOutput;
      TextView textViewActionOutput = rootView.findViewById(id);
      if (textViewActionOutput == null) {
        break missingId;
      }

      id = R.id.textViewDeleteFile;
      TextView textViewDeleteFile = rootView.findViewById(id);
      if (textViewDeleteFile == null) {
        break missingId;
      }

      id = R.id.textViewDocumentName;
      TextView textViewDocumentName = rootView.findViewById(id);
      if (textViewDocumentName == null) {
        break missingId;
      }

      id = R.id.textViewFileName;
      TextView textViewFileName = rootView.findViewById(id);
      if (textViewFileName == null) {
        break missingId;
      }

      id = R.id.textViewFileSize;
      TextView textViewFileSize = rootView.findViewById(id);
      if (textViewFileSize == null) {
        break missingId;
      }

      id = R.id.textViewFileSizeTitle;
      TextView textViewFileSizeTitle = rootView.findViewById(id);
      if (textViewFileSizeTitle == null) {
        break missingId;
      }

      // Last of the twenty-six checks; getting past it means every required child exists.
      id = R.id.textViewOutputMessage;
      TextView textViewOutputMessage = rootView.findViewById(id);
      if (textViewOutputMessage == null) {
        break missingId;
      }

      // The cast card is passed for both rootView and cardViewWrapper. Arguments must follow the
      // constructor's parameter order: many share a type, so swapped arguments would still compile
      // but bind the wrong views.
      return new ViewholderUploadItemBinding(cardViewWrapper,
          cardViewWrapper, constraintLayoutCollapsed,
          constraintLayoutFile, constraintLayoutInputs, descriptionCustomEditTextView,
          docTypeCustomEditTextView, documentNameCustomEditTextView, draweeViewDocumentPreview,
          errorConstraintLayout, focusGetterFramelayout, imageView21, imageViewIconExpand,
          imageViewNoPreview, loadingProgress, professorCustomEditTextView,
          selectionViewSelfCreated, selectionViewUploadAnonymus, semesterCustomEditTextView,
          sizeWarnImageView, textView45, textViewActionOutput, textViewDeleteFile,
          textViewDocumentName, textViewFileName, textViewFileSize, textViewFileSizeTitle,
          textViewOutputMessage);
    }
    // Reached only through a break; getResourceName turns the stored id into its package-qualified
    // name, so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
