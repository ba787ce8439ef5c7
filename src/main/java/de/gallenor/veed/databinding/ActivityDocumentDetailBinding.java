/*
 * Gives typed access to the views of the activity_document_detail layout, so callers need no
 * findViewById calls of their own. Either inflate overload inflates the layout, adds it to a
 * parent only on request, and passes the result to bind. bind looks up each child view by id under
 * that root. Only when all forty-one are found does it hand them, in a fixed order, to the private
 * constructor, which stores each in a final field. If any lookup returns null, bind throws instead
 * of returning, so a binding object never holds a null view.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.CustomFavoringView;
import de.gallenor.veed.ui.view.CustomVotingComponentView;
import de.gallenor.veed.ui.view.FloatingActionDial;
import de.gallenor.veed.ui.view.LoadingButtonView;
import de.gallenor.veed.ui.view.NetworkConnectionView;
import de.gallenor.veed.ui.view.ToggleSwipableViewPager;
import de.gallenor.veed.ui.view.TopBarView;
import de.gallenor.veed.ui.view.search.GenericSearchBarView;

public final class ActivityDocumentDetailBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot. It is the exact view passed to bind, cast to
   * ConstraintLayout, so the layout's top element must be a ConstraintLayout or a subclass of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout antivirusPreviewConstraintLayout;

  @NonNull
  public final AppBarLayout appBarLayoutDiscussionNewsfeed;

  @NonNull
  public final LinearLayout bottomNavigationDocumentLinearLayout;

  @NonNull
  public final LinearLayout bottomNavigationMarking;

  @NonNull
  public final TextView cancelMarkingTextView;

  @NonNull
  public final ConstraintLayout collapseConstraintlayout;

  /**
   * Looked up by id beneath the root like the other fields, so it is a separate view from
   * rootView; it cannot be the same object, since it must be a CoordinatorLayout while rootView
   * must be a ConstraintLayout.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayoutRoot;

  @NonNull
  public final TextView createMarkedAreaHintTextView;

  @NonNull
  public final CustomFavoringView customFavoringView2;

  @NonNull
  public final CustomVotingComponentView customVotingComponent;

  @NonNull
  public final CollapsingToolbarLayout discussionCollapsingToolbarLayout;

  @NonNull
  public final FrameLayout discussionContainer;

  @NonNull
  public final TextView docIntoTextView;

  @NonNull
  public final FrameLayout documentPreviewFrameLayout;

  @NonNull
  public final LoadingButtonView downloadDocumentLoadingButtonView;

  @NonNull
  public final FloatingActionDial floatingActionDial;

  @NonNull
  public final FrameLayout frameLayoutLoadingLabel;

  @NonNull
  public final ImageButton imageButtonMarkings;

  @NonNull
  public final ImageButton imageButtoninvertColors;

  @NonNull
  public final ImageView imageViewAntivirus;

  @NonNull
  public final ImageView imageViewChevronNext;

  @NonNull
  public final ImageView imageViewChevronPrevious;

  @NonNull
  public final ImageView imageViewNoPreview;

  @NonNull
  public final LinearLayout linearLayoutPicker;

  @NonNull
  public final TextView markAndContinueTextview;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final NetworkConnectionView networkConnectionView;

  @NonNull
  public final ConstraintLayout noPreviewConstraintLayout;

  @NonNull
  public final LinearLayout pdfContainer;

  @NonNull
  public final ProgressBar progressbarTop;

  /**
   * Both searchBarView and searchBarViewContainer are found directly from the root by their own
   * ids; neither is reached through the other.
   */
  @NonNull
  public final GenericSearchBarView searchBarView;

  @NonNull
  public final ConstraintLayout searchBarViewContainer;

  @NonNull
  public final TabLayout tabLayoutDocumentViewMode;

  @NonNull
  public final TextView textViewAntivirus;

  @NonNull
  public final TextView textViewLoadingLabel;

  @NonNull
  public final TextView textViewNoPreview;

  /**
   * This is the AndroidX appcompat Toolbar, not the platform android.widget.Toolbar, so the view
   * carrying this id in the layout must be an instance of the AndroidX class for bind's assignment
   * to succeed.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout topBarLinearLayout;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final ToggleSwipableViewPager viewPagerDocumentDetailContent;

  @NonNull
  public final FrameLayout votingFrameLayout;

  /**
   * Private, so instances come only from bind, directly or through inflate. It stores its
   * arguments without checking them and relies on bind having already rejected every null before
   * calling it.
   */
  private ActivityDocumentDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout antivirusPreviewConstraintLayout,
      @NonNull AppBarLayout appBarLayoutDiscussionNewsfeed,
      @NonNull LinearLayout bottomNavigationDocumentLinearLayout,
      @NonNull LinearLayout bottomNavigationMarking, @NonNull TextView cancelMarkingTextView,
      @NonNull ConstraintLayout collapseConstraintlayout,
      @NonNull CoordinatorLayout coordinatorLayoutRoot, @NonNull TextView createMarkedAreaHintTextView,
      @NonNull CustomFavoringView customFavoringView2,
      @NonNull CustomVotingComponentView customVotingComponent,
      @NonNull CollapsingToolbarLayout discussionCollapsingToolbarLayout,
      @NonNull FrameLayout discussionContainer, @NonNull TextView docIntoTextView,
      @NonNull FrameLayout documentPreviewFrameLayout,
      @NonNull LoadingButtonView downloadDocumentLoadingButtonView,
      @NonNull FloatingActionDial floatingActionDial,
      @NonNull FrameLayout frameLayoutLoadingLabel, @NonNull ImageButton imageButtonMarkings,
      @NonNull ImageButton imageButtoninvertColors, @NonNull ImageView imageViewAntivirus,
      @NonNull ImageView imageViewChevronNext, @NonNull ImageView imageViewChevronPrevious,
      @NonNull ImageView imageViewNoPreview, @NonNull LinearLayout linearLayoutPicker,
      @NonNull TextView markAndContinueTextview, @NonNull NestedScrollView nestedScrollView,
      @NonNull NetworkConnectionView networkConnectionView,
      @NonNull ConstraintLayout noPreviewConstraintLayout, @NonNull LinearLayout pdfContainer,
      @NonNull ProgressBar progressbarTop, @NonNull GenericSearchBarView searchBarView,
      @NonNull ConstraintLayout searchBarViewContainer, @NonNull TabLayout tabLayoutDocumentViewMode,
      @NonNull TextView textViewAntivirus, @NonNull TextView textViewLoadingLabel,
      @NonNull TextView textViewNoPreview, @NonNull Toolbar toolbar,
      @NonNull ConstraintLayout topBarLinearLayout, @NonNull TopBarView topBarView,
      @NonNull ToggleSwipableViewPager viewPagerDocumentDetailContent,
      @NonNull FrameLayout votingFrameLayout) {
    this.rootView = rootView;
    this.antivirusPreviewConstraintLayout = antivirusPreviewConstraintLayout;
    this.appBarLayoutDiscussionNewsfeed = appBarLayoutDiscussionNewsfeed;
    this.bottomNavigationDocumentLinearLayout = bottomNavigationDocumentLinearLayout;
    this.bottomNavigationMarking = bottomNavigationMarking;
    this.cancelMarkingTextView = cancelMarkingTextView;
    this.collapseConstraintlayout = collapseConstraintlayout;
    this.coordinatorLayoutRoot = coordinatorLayoutRoot;
    this.createMarkedAreaHintTextView = createMarkedAreaHintTextView;
    this.customFavoringView2 = customFavoringView2;
    this.customVotingComponent = customVotingComponent;
    this.discussionCollapsingToolbarLayout = discussionCollapsingToolbarLayout;
    this.discussionContainer = discussionContainer;
    this.docIntoTextView = docIntoTextView;
    this.documentPreviewFrameLayout = documentPreviewFrameLayout;
    this.downloadDocumentLoadingButtonView = downloadDocumentLoadingButtonView;
    this.floatingActionDial = floatingActionDial;
    this.frameLayoutLoadingLabel = frameLayoutLoadingLabel;
    this.imageButtonMarkings = imageButtonMarkings;
    this.imageButtoninvertColors = imageButtoninvertColors;
    this.imageViewAntivirus = imageViewAntivirus;
    this.imageViewChevronNext = imageViewChevronNext;
    this.imageViewChevronPrevious = imageViewChevronPrevious;
    this.imageViewNoPreview = imageViewNoPreview;
    this.linearLayoutPicker = linearLayoutPicker;
    this.markAndContinueTextview = markAndContinueTextview;
    this.nestedScrollView = nestedScrollView;
    this.networkConnectionView = networkConnectionView;
    this.noPreviewConstraintLayout = noPreviewConstraintLayout;
    this.pdfContainer = pdfContainer;
    this.progressbarTop = progressbarTop;
    this.searchBarView = searchBarView;
    this.searchBarViewContainer = searchBarViewContainer;
    this.tabLayoutDocumentViewMode = tabLayoutDocumentViewMode;
    this.textViewAntivirus = textViewAntivirus;
    this.textViewLoadingLabel = textViewLoadingLabel;
    this.textViewNoPreview = textViewNoPreview;
    this.toolbar = toolbar;
    this.topBarLinearLayout = topBarLinearLayout;
    this.topBarView = topBarView;
    this.viewPagerDocumentDetailContent = viewPagerDocumentDetailContent;
    this.votingFrameLayout = votingFrameLayout;
  }

  /**
   * Returns the view that bind was called with, which on the inflate paths is the inflated
   * layout's top view; every child field was found somewhere inside it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the new view is neither attached nor
   * given layout params built from a container.
   */
  @NonNull
  public static ActivityDocumentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching. With true the inflater would
    // return parent rather than the layout's own top view, and bind must receive the latter.
    // parent is still passed so the inflater can build layout params that fit it.
    View root = inflater.inflate(R.layout.activity_document_detail, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation has the same effect as letting the inflater attach.
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    // Binding happens after any attachment, so if a required view is missing, bind throws while
    // root is already a child of parent.
    return bind(root);
  }

  /**
   * Example: if the layout lacks cancelMarkingTextView, the first four lookups succeed and the
   * fifth returns null. The break leaves id set to R.id.cancelMarkingTextView, and the exception
   * message names that id's resource. Only the first missing id in this order is reported, even
   * when several are missing.
   */
  @NonNull
  public static ActivityDocumentDetailBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one ends the search.
    int id;
    // The labeled block ends in a return, so the code after it runs only when a break fires. id
    // still holds the id of the lookup that failed, which is why it is declared outside the block.
    missingId: {
      // Each id is stored before its lookup so the failure path below can report it.
      id = R.id.antivirusPreviewConstraintLayout;
      // findViewById checks rootView itself and then its descendants. Its generic result is cast
      // to the local's declared type on assignment, so a view with the right id but the wrong
      // class throws ClassCastException here rather than coming back as null.
      ConstraintLayout antivirusPreviewConstraintLayout = rootView.findViewById(id);
      if (antivirusPreviewConstraintLayout == null) {
        break missingId;
      }

      // Every later lookup repeats this pattern. Adding a view means adding a lookup here, a
      // constructor parameter and an argument in the return below, all in the same relative order.
      id = R.id.appBarLayoutDiscussionNewsfeed;
      AppBarLayout appBarLayoutDiscussionNewsfeed = rootView.findViewById(id);
      if (appBarLayoutDiscussionNewsfeed == null) {
        break missingId;
      }

      id = R.id.bottomNavigationDocumentLinearLayout;
      LinearLayout bottomNavigationDocumentLinearLayout = rootView.findViewById(id);
      if (bottomNavigationDocumentLinearLayout == null) {
        break missingId;
      }

      id = R.id.bottomNavigationMarking;
      LinearLayout bottomNavigationMarking = rootView.findViewById(id);
      if (bottomNavigationMarking == null) {
        break missingId;
      }

      id = R.id.cancelMarkingTextView;
      TextView cancelMarkingTextView = rootView.findViewById(id);
      if (cancelMarkingTextView == null) {
        break missingId;
      }

      id = R.id.collapseConstraintlayout;
      ConstraintLayout collapseConstraintlayout = rootView.findViewById(id);
      if (collapseConstraintlayout == null) {
        break missingId;
      }

      id = R.id.coordinatorLayoutRoot;
      CoordinatorLayout coordinatorLayoutRoot = rootView.findViewById(id);
      if (coordinatorLayoutRoot == null) {
        break missingId;
      }

      id = R.id.createMarkedAreaHintTextView;
      TextView createMarkedAreaHintTextView = rootView.findViewById(id);
      if (createMarkedAreaHintTextView == null) {
        break missingId;
      }

      id = R.id.customFavoringView2;
      CustomFavoringView customFavoringView2 = rootView.findViewById(id);
      if (customFavoringView2 == null) {
        break missingId;
      }

      id = R.id.customVotingComponent;
      CustomVotingComponentView customVotingComponent = rootView.findViewById(id);
      if (customVotingComponent == null) {
        break missingId;
      }

      id = R.id.discussionCollapsingToolbarLayout;
      CollapsingToolbarLayout discussionCollapsingToolbarLayout = rootView.findViewById(id);
      if (discussionCollapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.discussionContainer;
      FrameLayout discussionContainer = rootView.findViewById(id);
      if (discussionContainer == null) {
        break missingId;
      }

      id = R.id.docIntoTextView;
      TextView docIntoTextView = rootView.findViewById(id);
      if (docIntoTextView == null) {
        break missingId;
      }

      id = R.id.documentPreviewFrameLayout;
      FrameLayout documentPreviewFrameLayout = rootView.findViewById(id);
      if (documentPreviewFrameLayout == null) {
        break missingId;
      }

      id = R.id.downloadDocumentLoadingButtonView;
      LoadingButtonView downloadDocumentLoadingButtonView = rootView.findViewById(id);
      if (downloadDocumentLoadingButtonView == null) {
        break missingId;
      }

      id = R.id.floatingActionDial;
      FloatingActionDial floatingActionDial = rootView.findViewById(id);
      if (floatingActionDial == null) {
        break missingId;
      }

      id = R.id.frameLayoutLoadingLabel;
      FrameLayout frameLayoutLoadingLabel = rootView.findViewById(id);
      if (frameLayoutLoadingLabel == null) {
        break missingId;
      }

      id = R.id.imageButtonMarkings;
      ImageButton imageButtonMarkings = rootView.findViewById(id);
      if (imageButtonMarkings == null) {
        break missingId;
      }

      id = R.id.imageButtoninvertColors;
      ImageButton imageButtoninvertColors = rootView.findViewById(id);
      if (imageButtoninvertColors == null) {
        break missingId;
      }

      id = R.id.imageViewAntivirus;
      ImageView imageViewAntivirus = rootView.findViewById(id);
      if (imageViewAntivirus == null) {
        break missingId;
      }

      id = R.id.imageViewChevronNext;
      ImageView imageViewChevronNext = rootView.findViewById(id);
      if (imageViewChevronNext == null) {
        break missingId;
      }

      id = R.id.imageViewChevronPrevious;
      ImageView imageViewChevronPrevious = rootView.findViewById(id);
      if (imageViewChevronPrevious == null) {
        break missingId;
      }

      id = R.id.imageViewNoPreview;
      ImageView imageViewNoPreview = rootView.findViewById(id);
      if (imageViewNoPreview == null) {
        break missingId;
      }

      id = R.id.linearLayoutPicker;
      LinearLayout linearLayoutPicker = rootView.findViewById(id);
      if (linearLayoutPicker == null) {
        break missingId;
      }

      id = R.id.markAndContinueTextview;
      TextView markAndContinueTextview = rootView.findViewById(id);
      if (markAndContinueTextview == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.networkConnectionView;
      NetworkConnectionView networkConnectionView = rootView.findViewById(id);
      if (networkConnectionView == null) {
        break missingId;
      }

      id = R.id.noPreviewConstraintLayout;
      ConstraintLayout noPreviewConstraintLayout = rootView.findViewById(id);
      if (noPreviewConstraintLayout == null) {
        break missingId;
      }

      id = R.id.pdfContainer;
      LinearLayout pdfContainer = rootView.findViewById(id);
      if (pdfContainer == null) {
        break missingId;
      }

      id = R.id.progressbarTop;
      ProgressBar progressbarTop = rootView.findViewById(id);
      if (progressbarTop == null) {
        break missingId;
      }

      id = R.id.searchBarView;
      GenericSearchBarView searchBarView = rootView.findViewById(id);
      if (searchBarView == null) {
        break missingId;
      }

      id = R.id.searchBarViewContainer;
      ConstraintLayout searchBarViewContainer = rootView.findViewById(id);
      if (searchBarViewContainer == null) {
        break missingId;
      }

      id = R.id.tabLayoutDocumentViewMode;
      TabLayout tabLayoutDocumentViewMode = rootView.findViewById(id);
      if (tabLayoutDocumentViewMode == null) {
        break missingId;
      }

      id = R.id.textViewAntivirus;
      TextView textViewAntivirus = rootView.findViewById(id);
      if (textViewAntivirus == null) {
        break missingId;
      }

      id = R.id.textViewLoadingLabel;
      TextView textViewLoadingLabel = rootView.findViewById(id);
      if (textViewLoadingLabel == null) {
        break missingId;
      }

      id = R.id.textViewNoPreview;
      TextView textViewNoPreview = rootView.findViewById(id);
      if (textViewNoPreview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topBarLinearLayout;
      ConstraintLayout topBarLinearLayout = rootView.findViewById(id);
      if (topBarLinearLayout == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = rootView.findViewById(id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.viewPagerDocumentDetailContent;
      ToggleSwipableViewPager viewPagerDocumentDetailContent = rootView.findViewById(id);
      if (viewPagerDocumentDetailContent == null) {
        break missingId;
      }

      // Last lookup; getting past it means every required view exists, so the constructor call
      // below receives no nulls.
      id = R.id.votingFrameLayout;
      FrameLayout votingFrameLayout = rootView.findViewById(id);
      if (votingFrameLayout == null) {
        break missingId;
      }

      // The arguments must stay in the constructor's parameter order. Many share a type (several
      // TextView, ImageView, FrameLayout and ConstraintLayout values), so a swap would compile and
      // bind the wrong view to a field. The cast throws ClassCastException if the given root is
      // not a ConstraintLayout.
      return new ActivityDocumentDetailBinding((ConstraintLayout) rootView,
          antivirusPreviewConstraintLayout, appBarLayoutDiscussionNewsfeed,
          bottomNavigationDocumentLinearLayout, bottomNavigationMarking, cancelMarkingTextView,
          collapseConstraintlayout, coordinatorLayoutRoot, createMarkedAreaHintTextView,
          customFavoringView2, customVotingComponent, discussionCollapsingToolbarLayout,
          discussionContainer, docIntoTextView, documentPreviewFrameLayout,
          downloadDocumentLoadingButtonView, floatingActionDial, frameLayoutLoadingLabel,
          imageButtonMarkings, imageButtoninvertColors, imageViewAntivirus, imageViewChevronNext,
          imageViewChevronPrevious, imageViewNoPreview, linearLayoutPicker, markAndContinueTextview,
          nestedScrollView, networkConnectionView, noPreviewConstraintLayout, pdfContainer,
          progressbarTop, searchBarView, searchBarViewContainer, tabLayoutDocumentViewMode,
          textViewAntivirus, textViewLoadingLabel, textViewNoPreview, toolbar, topBarLinearLayout,
          topBarView, viewPagerDocumentDetailContent, votingFrameLayout);
    }
    // The String local can share the label's name because Java keeps labels and variables in
    // separate namespaces. getResourceName turns the int id into the package:type/entry form; for
    // example, a missing toolbar is reported with a name ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning a partly filled binding, keeps every @NonNull field
    // non-null for callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
