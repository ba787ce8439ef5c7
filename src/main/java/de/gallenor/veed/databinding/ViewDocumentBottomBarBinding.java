/*
 * Declares the data-binding class for the view_document_bottom_bar layout. It exposes one public
 * final field for each view with an ID, from the ink, marking and search controls to the page,
 * download and bottom sheet containers. The class is abstract and extends ViewDataBinding rather
 * than plain ViewBinding. Its static inflate and bind methods therefore do not build instances
 * themselves: they hand the layout ID to ViewDataBinding, which supplies the concrete binding for
 * that layout. The non-deprecated overloads fill in DataBindingUtil.getDefaultComponent(), while
 * the deprecated ones let the caller pass a binding component explicitly. Instances are fully set
 * up by the constructor, and the fields are never reassigned.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.CustomExpandableStateBottomSheet;
import de.gallenor.veed.ui.view.CustomStarRatingView;
import de.gallenor.veed.ui.view.CustomStudyListView;
import de.gallenor.veed.ui.view.document.DocumentInfoView;
import de.gallenor.veed.ui.view.document.InkSelectorMenuView;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK;
import de.gallenor.veed.ui.view.uiElements.squircle.BezierCardView;
import de.gallenor.veed.ui.view.uiElements.squircle.GradientBezierCardView;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

public abstract class ViewDocumentBottomBarBinding extends ViewDataBinding {
  @NonNull
  public final BezierCardView addInkContainer;

  @NonNull
  public final ImageView addInkImageView;

  @NonNull
  public final BezierCardView addMarkingContainer;

  @NonNull
  public final ImageView addMarkingImageView;

  @NonNull
  public final BezierCardView addQuestionContainer;

  @NonNull
  public final LinearLayout bottomNavigationMarking;

  @NonNull
  public final LinearLayout bottomSheetButtonContainer;

  @NonNull
  public final ConstraintLayout buttonBarContainer;

  @NonNull
  public final ConstraintLayout buttonConstraintLayout;

  @NonNull
  public final TextView cancelMarkingTextView;

  @NonNull
  public final BezierCardView closeContainer;

  @NonNull
  public final BezierCardView colorContainer;

  @NonNull
  public final MaterialCardView colorPicker;

  @NonNull
  public final BezierCardView containerCardView;

  @NonNull
  public final ConstraintLayout containerConstraintLayout;

  @NonNull
  public final FrameLayout currentPageContainer;

  @NonNull
  public final TextView currentPageTextView;

  @NonNull
  public final CustomEditTextViewK customEditText;

  @NonNull
  public final CustomExpandableStateBottomSheet customExpandableBottomSheet;

  @NonNull
  public final CustomStarRatingView customStarRatingComponentView;

  @NonNull
  public final TextView distanceHolder;

  @NonNull
  public final DocumentInfoView documentInfoView;

  @NonNull
  public final BezierCardView downContainer;

  @NonNull
  public final ImageView downImageView;

  @NonNull
  public final FrameLayout downloadButtonContainer;

  @NonNull
  public final GradientBezierCardView downloadButtonTop;

  @NonNull
  public final TextView downloadCountTextView;

  @NonNull
  public final BezierCardView expandContainerButton;

  @NonNull
  public final FrameLayout gestureDetectorLayout;

  @NonNull
  public final MaterialCardView handle;

  @NonNull
  public final InkSelectorMenuView inkSelectorView;

  @NonNull
  public final BezierCardView inkTypeContainer;

  @NonNull
  public final ImageView inkTypeImageView;

  @NonNull
  public final TextView markAndContinueTextview;

  @NonNull
  public final FrameLayout markContinueContainer;

  @NonNull
  public final BezierCardView markingVisibilityContainer;

  @NonNull
  public final ImageView markingsVisibleImageView;

  @NonNull
  public final ScrollStateNestedScrollViewK nestedScrollViewContent;

  @NonNull
  public final TextView resultCountTextView;

  @NonNull
  public final BezierCardView searchContainer;

  @NonNull
  public final LinearLayout searchEditContainer;

  @NonNull
  public final View separator;

  @NonNull
  public final BezierCardView shareButton;

  @NonNull
  public final CustomStudyListView studyListView;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final BezierCardView upContainer;

  @NonNull
  public final ImageView upImageView;

  /**
   * Parameters follow the same alphabetical order as the fields. Many share a type such as
   * BezierCardView, ImageView or TextView, so a subclass that swaps two arguments of the same type
   * still compiles but binds the wrong view.
   */
  protected ViewDocumentBottomBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BezierCardView addInkContainer, ImageView addInkImageView,
      BezierCardView addMarkingContainer, ImageView addMarkingImageView,
      BezierCardView addQuestionContainer, LinearLayout bottomNavigationMarking,
      LinearLayout bottomSheetButtonContainer, ConstraintLayout buttonBarContainer,
      ConstraintLayout buttonConstraintLayout, TextView cancelMarkingTextView,
      BezierCardView closeContainer, BezierCardView colorContainer, MaterialCardView colorPicker,
      BezierCardView containerCardView, ConstraintLayout containerConstraintLayout,
      FrameLayout currentPageContainer, TextView currentPageTextView,
      CustomEditTextViewK customEditText, CustomExpandableStateBottomSheet customExpandableBottomSheet,
      CustomStarRatingView customStarRatingComponentView, TextView distanceHolder,
      DocumentInfoView documentInfoView, BezierCardView downContainer, ImageView downImageView,
      FrameLayout downloadButtonContainer, GradientBezierCardView downloadButtonTop,
      TextView downloadCountTextView, BezierCardView expandContainerButton,
      FrameLayout gestureDetectorLayout, MaterialCardView handle,
      InkSelectorMenuView inkSelectorView, BezierCardView inkTypeContainer,
      ImageView inkTypeImageView, TextView markAndContinueTextview,
      FrameLayout markContinueContainer, BezierCardView markingVisibilityContainer,
      ImageView markingsVisibleImageView, ScrollStateNestedScrollViewK nestedScrollViewContent,
      TextView resultCountTextView, BezierCardView searchContainer,
      LinearLayout searchEditContainer, View separator, BezierCardView shareButton,
      CustomStudyListView studyListView, LinearLayout topContainer, BezierCardView upContainer,
      ImageView upImageView) {
    // Must run first. It hands the binding component, the root view and the local field count to
    // ViewDataBinding unchanged; this class does nothing with them itself.
    super(_bindingComponent, _root, _localFieldCount);
    this.addInkContainer = addInkContainer;
    this.addInkImageView = addInkImageView;
    this.addMarkingContainer = addMarkingContainer;
    this.addMarkingImageView = addMarkingImageView;
    this.addQuestionContainer = addQuestionContainer;
    this.bottomNavigationMarking = bottomNavigationMarking;
    this.bottomSheetButtonContainer = bottomSheetButtonContainer;
    this.buttonBarContainer = buttonBarContainer;
    this.buttonConstraintLayout = buttonConstraintLayout;
    this.cancelMarkingTextView = cancelMarkingTextView;
    this.closeContainer = closeContainer;
    this.colorContainer = colorContainer;
    this.colorPicker = colorPicker;
    this.containerCardView = containerCardView;
    this.containerConstraintLayout = containerConstraintLayout;
    this.currentPageContainer = currentPageContainer;
    this.currentPageTextView = currentPageTextView;
    this.customEditText = customEditText;
    this.customExpandableBottomSheet = customExpandableBottomSheet;
    this.customStarRatingComponentView = customStarRatingComponentView;
    this.distanceHolder = distanceHolder;
    this.documentInfoView = documentInfoView;
    this.downContainer = downContainer;
    this.downImageView = downImageView;
    this.downloadButtonContainer = downloadButtonContainer;
    this.downloadButtonTop = downloadButtonTop;
    this.downloadCountTextView = downloadCountTextView;
    this.expandContainerButton = expandContainerButton;
    this.gestureDetectorLayout = gestureDetectorLayout;
    this.handle = handle;
    this.inkSelectorView = inkSelectorView;
    this.inkTypeContainer = inkTypeContainer;
    this.inkTypeImageView = inkTypeImageView;
    this.markAndContinueTextview = markAndContinueTextview;
    this.markContinueContainer = markContinueContainer;
    this.markingVisibilityContainer = markingVisibilityContainer;
    this.markingsVisibleImageView = markingsVisibleImageView;
    this.nestedScrollViewContent = nestedScrollViewContent;
    this.resultCountTextView = resultCountTextView;
    this.searchContainer = searchContainer;
    this.searchEditContainer = searchEditContainer;
    this.separator = separator;
    this.shareButton = shareButton;
    this.studyListView = studyListView;
    this.topContainer = topContainer;
    this.upContainer = upContainer;
    this.upImageView = upImageView;
  }

  @NonNull
  public static ViewDocumentBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated entry point: uses the default binding component so callers need not
    // supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewDocumentBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates to ViewDataBinding with this layout's ID. When attachToRoot is true, the inflated
    // view is added to root; when root is null, no parent layout params apply.
    return ViewDataBinding.<ViewDocumentBottomBarBinding>inflateInternal(inflater, R.layout.view_document_bottom_bar, root, attachToRoot, component);
  }

  @NonNull
  public static ViewDocumentBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewDocumentBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false explicitly, so the result is always detached, whatever component is
    // given.
    return ViewDataBinding.<ViewDocumentBottomBarBinding>inflateInternal(inflater, R.layout.view_document_bottom_bar, null, false, component);
  }

  public static ViewDocumentBottomBarBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewDocumentBottomBarBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind picks the concrete binding by layout ID, and the cast narrows it to
    // this abstract type. The view must come from view_document_bottom_bar for the cast to hold.
    return (ViewDocumentBottomBarBinding)ViewDataBinding.bind(component, view, R.layout.view_document_bottom_bar);
  }
}
