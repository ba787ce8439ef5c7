/*
 * Gives typed access to every view in the upload item layout, R.layout.viewholder_upload_item,
 * whose root is a NonOverlapRenderingMaterialCardViewK. The inflate overloads build the tree and
 * pass its root to bind. bind fetches forty-four children by ID in a fixed order, takes the root
 * itself as cardViewWrapper, and hands all of them to the private constructor. The resulting
 * object never changes and exposes each view as a public final field. If a required child is
 * absent, bind throws a NullPointerException naming the first absent ID. A layout edit that drops
 * or renames one of these views therefore fails at bind time.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.CheckMarkImageViewK;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.LoadingProgressK;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK;
import de.gallenor.veed.ui.view.SelectionViewK;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK;

/**
 * The private constructor, called only from bind after every lookup passed, sets each field once,
 * so no field of a built instance is null. rootView and cardViewWrapper hold the same object.
 */
public final class ViewholderUploadItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind also stores this same root in the public cardViewWrapper field.
   */
  @NonNull
  private final NonOverlapRenderingMaterialCardViewK rootView;

  @NonNull
  public final CheckMarkImageViewK anonCheckMarkView;

  @NonNull
  public final LinearLayout anonContainer;

  /**
   * Not a separate child: bind assigns the root view here, so anything done through this field
   * acts on the whole item.
   */
  @NonNull
  public final NonOverlapRenderingMaterialCardViewK cardViewWrapper;

  @NonNull
  public final MaterialCardView contentPreview;

  @NonNull
  public final ImageView contentPreviewImage;

  @NonNull
  public final LoadingButtonViewK copyToAllButton;

  @NonNull
  public final CustomEditTextViewK courseCustomEditTextView;

  @NonNull
  public final CustomEditTextViewK descriptionCustomEditTextView;

  @NonNull
  public final CustomEditTextViewK docTypeCustomEditTextView;

  @NonNull
  public final CustomEditTextViewK documentNameCustomEditTextView;

  @NonNull
  public final TextView documentNameTextView;

  @NonNull
  public final TextView extensionTextView;

  @NonNull
  public final LinearLayout fileSizeContainer;

  @NonNull
  public final TextView fileSizeTextView;

  @NonNull
  public final FrameLayout focusGetterFramelayout;

  /**
   * Typed as the androidx GridLayout from the imports, not android.widget.GridLayout. The view
   * under this ID must be that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final LinearLayout inputContainer;

  @NonNull
  public final CustomEditTextViewK languageCustomEditText;

  @NonNull
  public final LoadingProgressK loadingProgress;

  @NonNull
  public final CustomEditTextViewK professorCustomEditTextView;

  @NonNull
  public final LoadingButtonViewK removeLoadingButton;

  @NonNull
  public final CheckMarkImageViewK selfCreatedCheckMarkView;

  @NonNull
  public final LinearLayout selfCreatedContainer;

  @NonNull
  public final CustomEditTextViewK semesterCustomEditTextView;

  @NonNull
  public final LinearLayout statusContainer;

  @NonNull
  public final LoadingButtonViewK statusLoadingButton;

  /**
   * Declared as plain View, so any view type under this ID passes bind, and callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View statusSeperator;

  @NonNull
  public final TextView coinAmountTextView;

  @NonNull
  public final MaterialCardView coinGainCard;

  @NonNull
  public final ConstraintLayout constraintLayoutCollapsed;

  @NonNull
  public final ConstraintLayout constraintLayoutFile;

  @NonNull
  public final ConstraintLayout constraintLayoutInputs;

  @NonNull
  public final SimpleDraweeView draweeViewDocumentPreview;

  @NonNull
  public final ConstraintLayout errorConstraintLayout;

  @NonNull
  public final ImageView imageViewIconExpand;

  @NonNull
  public final ImageView imageViewNoPreview;

  @NonNull
  public final SelectionViewK selectionViewSelfCreated;

  @NonNull
  public final SelectionViewK selectionViewUploadAnonymus;

  @NonNull
  public final ImageView sizeWarnImageView;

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
  public final TextView textViewOutputMessage;

  /**
   * The argument order here must match the call in bind exactly. Swapping two parameters of the
   * same type, such as two TextViews or two CustomEditTextViewK, would still compile but bind the
   * wrong views.
   */
  private ViewholderUploadItemBinding(@NonNull NonOverlapRenderingMaterialCardViewK rootView,
      @NonNull CheckMarkImageViewK anonCheckMarkView, @NonNull LinearLayout anonContainer,
      @NonNull NonOverlapRenderingMaterialCardViewK cardViewWrapper,
      @NonNull MaterialCardView contentPreview, @NonNull ImageView contentPreviewImage,
      @NonNull LoadingButtonViewK copyToAllButton,
      @NonNull CustomEditTextViewK courseCustomEditTextView,
      @NonNull CustomEditTextViewK descriptionCustomEditTextView,
      @NonNull CustomEditTextViewK docTypeCustomEditTextView,
      @NonNull CustomEditTextViewK documentNameCustomEditTextView,
      @NonNull TextView documentNameTextView, @NonNull TextView extensionTextView,
      @NonNull LinearLayout fileSizeContainer, @NonNull TextView fileSizeTextView,
      @NonNull FrameLayout focusGetterFramelayout, @NonNull GridLayout gridLayout,
      @NonNull LinearLayout inputContainer, @NonNull CustomEditTextViewK languageCustomEditText,
      @NonNull LoadingProgressK loadingProgress,
      @NonNull CustomEditTextViewK professorCustomEditTextView,
      @NonNull LoadingButtonViewK removeLoadingButton,
      @NonNull CheckMarkImageViewK selfCreatedCheckMarkView, @NonNull LinearLayout selfCreatedContainer,
      @NonNull CustomEditTextViewK semesterCustomEditTextView, @NonNull LinearLayout statusContainer,
      @NonNull LoadingButtonViewK statusLoadingButton, @NonNull View statusSeperator,
      @NonNull TextView coinAmountTextView, @NonNull MaterialCardView coinGainCard,
      @NonNull ConstraintLayout constraintLayoutCollapsed,
      @NonNull ConstraintLayout constraintLayoutFile,
      @NonNull ConstraintLayout constraintLayoutInputs,
      @NonNull SimpleDraweeView draweeViewDocumentPreview,
      @NonNull ConstraintLayout errorConstraintLayout, @NonNull ImageView imageViewIconExpand,
      @NonNull ImageView imageViewNoPreview, @NonNull SelectionViewK selectionViewSelfCreated,
      @NonNull SelectionViewK selectionViewUploadAnonymus, @NonNull ImageView sizeWarnImageView,
      @NonNull TextView textViewActionOutput, @NonNull TextView textViewDeleteFile,
      @NonNull TextView textViewDocumentName, @NonNull TextView textViewFileName,
      @NonNull TextView textViewFileSize, @NonNull TextView textViewOutputMessage) {
    // Plain assignments with no checks; non-nullness rests entirely on bind having rejected every
    // null before calling.
    this.rootView = rootView;
    this.anonCheckMarkView = anonCheckMarkView;
    this.anonContainer = anonContainer;
    this.cardViewWrapper = cardViewWrapper;
    this.contentPreview = contentPreview;
    this.contentPreviewImage = contentPreviewImage;
    this.copyToAllButton = copyToAllButton;
    this.courseCustomEditTextView = courseCustomEditTextView;
    this.descriptionCustomEditTextView = descriptionCustomEditTextView;
    this.docTypeCustomEditTextView = docTypeCustomEditTextView;
    this.documentNameCustomEditTextView = documentNameCustomEditTextView;
    this.documentNameTextView = documentNameTextView;
    this.extensionTextView = extensionTextView;
    this.fileSizeContainer = fileSizeContainer;
    this.fileSizeTextView = fileSizeTextView;
    this.focusGetterFramelayout = focusGetterFramelayout;
    this.gridLayout = gridLayout;
    this.inputContainer = inputContainer;
    this.languageCustomEditText = languageCustomEditText;
    this.loadingProgress = loadingProgress;
    this.professorCustomEditTextView = professorCustomEditTextView;
    this.removeLoadingButton = removeLoadingButton;
    this.selfCreatedCheckMarkView = selfCreatedCheckMarkView;
    this.selfCreatedContainer = selfCreatedContainer;
    this.semesterCustomEditTextView = semesterCustomEditTextView;
    this.statusContainer = statusContainer;
    this.statusLoadingButton = statusLoadingButton;
    this.statusSeperator = statusSeperator;
    this.coinAmountTextView = coinAmountTextView;
    this.coinGainCard = coinGainCard;
    this.constraintLayoutCollapsed = constraintLayoutCollapsed;
    this.constraintLayoutFile = constraintLayoutFile;
    this.constraintLayoutInputs = constraintLayoutInputs;
    this.draweeViewDocumentPreview = draweeViewDocumentPreview;
    this.errorConstraintLayout = errorConstraintLayout;
    this.imageViewIconExpand = imageViewIconExpand;
    this.imageViewNoPreview = imageViewNoPreview;
    this.selectionViewSelfCreated = selectionViewSelfCreated;
    this.selectionViewUploadAnonymus = selectionViewUploadAnonymus;
    this.sizeWarnImageView = sizeWarnImageView;
    this.textViewActionOutput = textViewActionOutput;
    this.textViewDeleteFile = textViewDeleteFile;
    this.textViewDocumentName = textViewDocumentName;
    this.textViewFileName = textViewFileName;
    this.textViewFileSize = textViewFileSize;
    this.textViewOutputMessage = textViewOutputMessage;
  }

  /**
   * Fulfils ViewBinding with the narrower root type, so callers get the card view without casting.
   */
  @Override
  @NonNull
  public NonOverlapRenderingMaterialCardViewK getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderUploadItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the inflated root gets no parent to build layout params from, and it is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderUploadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from it while
    // still returning the inflated root, which bind needs. Attaching, if requested, is done
    // separately below.
    View root = inflater.inflate(R.layout.viewholder_upload_item, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    // Binding runs after attaching, so if a child is missing the exception comes after the root is
    // already in parent.
    return bind(root);
  }

  @NonNull
  public static ViewholderUploadItemBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // id is updated before each lookup so that, on break, it still holds the view that was not
    // found. The order below decides which ID is reported when several are missing. Example: if
    // copyToAllButton and gridLayout are both absent, the first four lookups succeed and the fifth
    // breaks with id = R.id.copyToAllButton; gridLayout is never checked.
    missingId: {
      id = R.id.anonCheckMarkView;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view with this ID but a different class throws ClassCastException here rather than taking
      // the null branch.
      CheckMarkImageViewK anonCheckMarkView = ViewBindings.findChildViewById(rootView, id);
      if (anonCheckMarkView == null) {
        break missingId;
      }

      id = R.id.anonContainer;
      LinearLayout anonContainer = ViewBindings.findChildViewById(rootView, id);
      if (anonContainer == null) {
        break missingId;
      }

      // The root is taken by cast, not looked up, because findChildViewById searches only below
      // the root. This step cannot break to missingId. A root of another type throws
      // ClassCastException here, before any of the remaining lookups run.
      NonOverlapRenderingMaterialCardViewK cardViewWrapper = (NonOverlapRenderingMaterialCardViewK) rootView;

      id = R.id.contentPreview;
      MaterialCardView contentPreview = ViewBindings.findChildViewById(rootView, id);
      if (contentPreview == null) {
        break missingId;
      }

      // Lookups search the whole subtree below the root, so nesting depth in the layout does not
      // matter. If two views share an ID, the first match found is the one bound.
      id = R.id.contentPreviewImage;
      ImageView contentPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (contentPreviewImage == null) {
        break missingId;
      }

      id = R.id.copyToAllButton;
      LoadingButtonViewK copyToAllButton = ViewBindings.findChildViewById(rootView, id);
      if (copyToAllButton == null) {
        break missingId;
      }

      id = R.id.courseCustomEditTextView;
      CustomEditTextViewK courseCustomEditTextView = ViewBindings.findChildViewById(rootView, id);
      if (courseCustomEditTextView == null) {
        break missingId;
      }

      id = R.id.descriptionCustomEditTextView;
      CustomEditTextViewK descriptionCustomEditTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionCustomEditTextView == null) {
        break missingId;
      }

      id = R.id.docTypeCustomEditTextView;
      CustomEditTextViewK docTypeCustomEditTextView = ViewBindings.findChildViewById(rootView, id);
      if (docTypeCustomEditTextView == null) {
        break missingId;
      }

      id = R.id.documentNameCustomEditTextView;
      CustomEditTextViewK documentNameCustomEditTextView = ViewBindings.findChildViewById(rootView, id);
      if (documentNameCustomEditTextView == null) {
        break missingId;
      }

      id = R.id.documentNameTextView;
      TextView documentNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (documentNameTextView == null) {
        break missingId;
      }

      id = R.id.extensionTextView;
      TextView extensionTextView = ViewBindings.findChildViewById(rootView, id);
      if (extensionTextView == null) {
        break missingId;
      }

      id = R.id.fileSizeContainer;
      LinearLayout fileSizeContainer = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeContainer == null) {
        break missingId;
      }

      id = R.id.fileSizeTextView;
      TextView fileSizeTextView = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeTextView == null) {
        break missingId;
      }

      id = R.id.focusGetterFramelayout;
      FrameLayout focusGetterFramelayout = ViewBindings.findChildViewById(rootView, id);
      if (focusGetterFramelayout == null) {
        break missingId;
      }

      id = R.id.gridLayout;
      GridLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.inputContainer;
      LinearLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.languageCustomEditText;
      CustomEditTextViewK languageCustomEditText = ViewBindings.findChildViewById(rootView, id);
      if (languageCustomEditText == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      LoadingProgressK loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.professorCustomEditTextView;
      CustomEditTextViewK professorCustomEditTextView = ViewBindings.findChildViewById(rootView, id);
      if (professorCustomEditTextView == null) {
        break missingId;
      }

      id = R.id.removeLoadingButton;
      LoadingButtonViewK removeLoadingButton = ViewBindings.findChildViewById(rootView, id);
      if (removeLoadingButton == null) {
        break missingId;
      }

      id = R.id.selfCreatedCheckMarkView;
      CheckMarkImageViewK selfCreatedCheckMarkView = ViewBindings.findChildViewById(rootView, id);
      if (selfCreatedCheckMarkView == null) {
        break missingId;
      }

      id = R.id.selfCreatedContainer;
      LinearLayout selfCreatedContainer = ViewBindings.findChildViewById(rootView, id);
      if (selfCreatedContainer == null) {
        break missingId;
      }

      id = R.id.semesterCustomEditTextView;
      CustomEditTextViewK semesterCustomEditTextView = ViewBindings.findChildViewById(rootView, id);
      if (semesterCustomEditTextView == null) {
        break missingId;
      }

      id = R.id.statusContainer;
      LinearLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.statusLoadingButton;
      LoadingButtonViewK statusLoadingButton = ViewBindings.findChildViewById(rootView, id);
      if (statusLoadingButton == null) {
        break missingId;
      }

      id = R.id.statusSeperator;
      View statusSeperator = ViewBindings.findChildViewById(rootView, id);
      if (statusSeperator == null) {
        break missingId;
      }

      // When every view exists, the order of these checks has no effect on the built binding; it
      // only decides which ID the exception names.
      id = R.id.coinAmountTextView;
      TextView coinAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (coinAmountTextView == null) {
        break missingId;
      }

      id = R.id.coinGainCard;
      MaterialCardView coinGainCard = ViewBindings.findChildViewById(rootView, id);
      if (coinGainCard == null) {
        break missingId;
      }

      id = R.id.constraintLayoutCollapsed;
      ConstraintLayout constraintLayoutCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutCollapsed == null) {
        break missingId;
      }

      id = R.id.constraintLayoutFile;
      ConstraintLayout constraintLayoutFile = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutFile == null) {
        break missingId;
      }

      id = R.id.constraintLayoutInputs;
      ConstraintLayout constraintLayoutInputs = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutInputs == null) {
        break missingId;
      }

      // SimpleDraweeView is the Fresco image view. As with the other typed lookups, a different
      // class under this ID fails on assignment, not at the null check.
      id = R.id.draweeViewDocumentPreview;
      SimpleDraweeView draweeViewDocumentPreview = ViewBindings.findChildViewById(rootView, id);
      if (draweeViewDocumentPreview == null) {
        break missingId;
      }

      id = R.id.errorConstraintLayout;
      ConstraintLayout errorConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorConstraintLayout == null) {
        break missingId;
      }

      id = R.id.imageViewIconExpand;
      ImageView imageViewIconExpand = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconExpand == null) {
        break missingId;
      }

      id = R.id.imageViewNoPreview;
      ImageView imageViewNoPreview = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNoPreview == null) {
        break missingId;
      }

      id = R.id.selectionViewSelfCreated;
      SelectionViewK selectionViewSelfCreated = ViewBindings.findChildViewById(rootView, id);
      if (selectionViewSelfCreated == null) {
        break missingId;
      }

      id = R.id.selectionViewUploadAnonymus;
      SelectionViewK selectionViewUploadAnonymus = ViewBindings.findChildViewById(rootView, id);
      if (selectionViewUploadAnonymus == null) {
        break missingId;
      }

      id = R.id.sizeWarnImageView;
      ImageView sizeWarnImageView = ViewBindings.findChildViewById(rootView, id);
      if (sizeWarnImageView == null) {
        break missingId;
      }

      id = R.id.textViewActionOutput;
      TextView textViewActionOutput = ViewBindings.findChildViewById(rootView, id);
      if (textViewActionOutput == null) {
        break missingId;
      }

      id = R.id.textViewDeleteFile;
      TextView textViewDeleteFile = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeleteFile == null) {
        break missingId;
      }

      id = R.id.textViewDocumentName;
      TextView textViewDocumentName = ViewBindings.findChildViewById(rootView, id);
      if (textViewDocumentName == null) {
        break missingId;
      }

      id = R.id.textViewFileName;
      TextView textViewFileName = ViewBindings.findChildViewById(rootView, id);
      if (textViewFileName == null) {
        break missingId;
      }

      id = R.id.textViewFileSize;
      TextView textViewFileSize = ViewBindings.findChildViewById(rootView, id);
      if (textViewFileSize == null) {
        break missingId;
      }

      id = R.id.textViewOutputMessage;
      TextView textViewOutputMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewOutputMessage == null) {
        break missingId;
      }

      // Casts rootView again. It is the same object already stored in cardViewWrapper, so both
      // fields end up referring to one view.
      return new ViewholderUploadItemBinding((NonOverlapRenderingMaterialCardViewK) rootView,
          anonCheckMarkView, anonContainer, cardViewWrapper, contentPreview, contentPreviewImage,
          copyToAllButton, courseCustomEditTextView, descriptionCustomEditTextView,
          docTypeCustomEditTextView, documentNameCustomEditTextView, documentNameTextView,
          extensionTextView, fileSizeContainer, fileSizeTextView, focusGetterFramelayout, gridLayout,
          inputContainer, languageCustomEditText, loadingProgress, professorCustomEditTextView,
          removeLoadingButton, selfCreatedCheckMarkView, selfCreatedContainer,
          semesterCustomEditTextView, statusContainer, statusLoadingButton, statusSeperator,
          coinAmountTextView, coinGainCard, constraintLayoutCollapsed, constraintLayoutFile,
          constraintLayoutInputs, draweeViewDocumentPreview, errorConstraintLayout,
          imageViewIconExpand, imageViewNoPreview, selectionViewSelfCreated,
          selectionViewUploadAnonymus, sizeWarnImageView, textViewActionOutput, textViewDeleteFile,
          textViewDocumentName, textViewFileName, textViewFileSize, textViewOutputMessage);
    }
    // Reached only by a break, with id holding the failed lookup. Resources.getResourceName
    // converts that integer into its full package:type/entry name, so the message points at the
    // XML ID to restore. It throws Resources.NotFoundException if the ID is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name; for example, a failed anonContainer
    // lookup yields the prefix plus the resource name of R.id.anonContainer. No binding object is
    // created on this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
