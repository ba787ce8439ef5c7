/*
 * Connects the views of the activity_document_detail layout to typed fields, so callers can reach
 * them without looking up ids themselves. A caller either inflates the layout through one of the
 * two inflate methods or passes an already inflated root to bind. Both paths end in bind, which
 * looks up every required child by id in a fixed order and builds the object only when all of them
 * are found. The first lookup that comes back null stops the search and becomes a
 * NullPointerException naming that id. The finished binding only holds references: the fields are
 * final and set once in the private constructor, and getRoot hands back the same root view that
 * bind was given.
 */
package de.gallenor.veed.community_content.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.community_content.ui.view.document.DocumentPurchaseView;
import de.gallenor.veed.ui.view.CustomFavoringViewK;
import de.gallenor.veed.ui.view.CustomVotingComponentViewK;
import de.gallenor.veed.ui.view.FloatingActionDialK;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.NetworkConnectionViewK;
import de.gallenor.veed.ui.view.SearchBarViewK;
import de.gallenor.veed.ui.view.TopBarView;
import de.gallenor.veed.ui.view.view_extensions.ToggleSwipableViewPagerK;

/**
 * Implements ViewBinding so code that works with any binding can call getRoot. Every view field is
 * non-null by the time a caller sees an instance, because bind refuses to construct one if any
 * lookup is missing.
 */
public final class ActivityDocumentDetailBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to ConstraintLayout. It is the top of the searched tree and is
   * not itself one of the looked-up children, so it has no id lookup of its own.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * adBot and adTop are both FrameLayout, as are several other fields. The compiler therefore
   * cannot catch two of them being swapped in the constructor call; only the matching argument
   * order in bind keeps each field on its own view.
   */
  @NonNull
  public final FrameLayout adBot;

  @NonNull
  public final FrameLayout adTop;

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
   * Despite its name, this is a child found by R.id.coordinatorLayoutRoot somewhere under the
   * root. It is not the object getRoot returns; the binding's root is the ConstraintLayout held in
   * rootView.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayoutRoot;

  @NonNull
  public final TextView createMarkedAreaHintTextView;

  @NonNull
  public final CustomFavoringViewK customFavoringView2;

  @NonNull
  public final CustomVotingComponentViewK customVotingComponent;

  @NonNull
  public final CollapsingToolbarLayout discussionCollapsingToolbarLayout;

  @NonNull
  public final FrameLayout discussionContainer;

  @NonNull
  public final TextView docIntoTextView;

  @NonNull
  public final FrameLayout documentPreviewFrameLayout;

  @NonNull
  public final LoadingButtonViewK downloadDocumentLoadingButtonView;

  @NonNull
  public final FloatingActionDialK floatingActionDial;

  @NonNull
  public final FrameLayout frameLayoutLoadingLabel;

  @NonNull
  public final ImageButton imageButtonMarkings;

  /**
   * The field and the id it is looked up by both use the exact spelling imageButtoninvertColors,
   * so other code must reference it with that casing.
   */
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
  public final NetworkConnectionViewK networkConnectionView;

  @NonNull
  public final ConstraintLayout noPreviewConstraintLayout;

  @NonNull
  public final FrameLayout previewFragmentContainer;

  @NonNull
  public final ProgressBar progressbarTop;

  @NonNull
  public final DocumentPurchaseView purchaseView;

  @NonNull
  public final SearchBarViewK searchBarView;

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

  @NonNull
  public final Toolbar toolbar;

  /**
   * Declared and looked up as a ConstraintLayout even though the name ends in LinearLayout, so
   * callers get ConstraintLayout methods through this field.
   */
  @NonNull
  public final ConstraintLayout topBarLinearLayout;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final ToggleSwipableViewPagerK viewPagerDocumentDetailContent;

  @NonNull
  public final FrameLayout votingFrameLayout;

  /**
   * Private, so the only way to get an instance is through bind, either directly or via inflate.
   * It stores each argument without checking it and relies on bind having already rejected nulls.
   */
  private ActivityDocumentDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adBot, @NonNull FrameLayout adTop,
      @NonNull ConstraintLayout antivirusPreviewConstraintLayout,
      @NonNull AppBarLayout appBarLayoutDiscussionNewsfeed,
      @NonNull LinearLayout bottomNavigationDocumentLinearLayout,
      @NonNull LinearLayout bottomNavigationMarking, @NonNull TextView cancelMarkingTextView,
      @NonNull ConstraintLayout collapseConstraintlayout,
      @NonNull CoordinatorLayout coordinatorLayoutRoot,
      @NonNull TextView createMarkedAreaHintTextView, @NonNull CustomFavoringViewK customFavoringView2,
      @NonNull CustomVotingComponentViewK customVotingComponent,
      @NonNull CollapsingToolbarLayout discussionCollapsingToolbarLayout,
      @NonNull FrameLayout discussionContainer, @NonNull TextView docIntoTextView,
      @NonNull FrameLayout documentPreviewFrameLayout,
      @NonNull LoadingButtonViewK downloadDocumentLoadingButtonView,
      @NonNull FloatingActionDialK floatingActionDial, @NonNull FrameLayout frameLayoutLoadingLabel,
      @NonNull ImageButton imageButtonMarkings, @NonNull ImageButton imageButtoninvertColors,
      @NonNull ImageView imageViewAntivirus, @NonNull ImageView imageViewChevronNext,
      @NonNull ImageView imageViewChevronPrevious, @NonNull ImageView imageViewNoPreview,
      @NonNull LinearLayout linearLayoutPicker, @NonNull TextView markAndContinueTextview,
      @NonNull NestedScrollView nestedScrollView, @NonNull NetworkConnectionViewK networkConnectionView,
      @NonNull ConstraintLayout noPreviewConstraintLayout, @NonNull FrameLayout previewFragmentContainer,
      @NonNull ProgressBar progressbarTop, @NonNull DocumentPurchaseView purchaseView,
      @NonNull SearchBarViewK searchBarView, @NonNull ConstraintLayout searchBarViewContainer,
      @NonNull TabLayout tabLayoutDocumentViewMode, @NonNull TextView textViewAntivirus,
      @NonNull TextView textViewLoadingLabel, @NonNull TextView textViewNoPreview,
      @NonNull Toolbar toolbar, @NonNull ConstraintLayout topBarLinearLayout,
      @NonNull TopBarView topBarView, @NonNull ToggleSwipableViewPagerK viewPagerDocumentDetailContent,
      @NonNull FrameLayout votingFrameLayout) {
    // Plain field copies. The fields, these parameters and the lookups in bind all follow the same
    // case-sensitive alphabetical order by name, which keeps the long argument list easy to match
    // when a view is added.
    this.rootView = rootView;
    this.adBot = adBot;
    this.adTop = adTop;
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
    this.previewFragmentContainer = previewFragmentContainer;
    this.progressbarTop = progressbarTop;
    this.purchaseView = purchaseView;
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
   * Returns the same ConstraintLayout instance that bind received. The return type is narrowed
   * from View so callers can use ConstraintLayout methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for a root with no parent. It passes null and false, so the returned view is
   * attached nowhere, and without a parent the layout's root-level layout attributes get no
   * LayoutParams until the caller adds the view somewhere.
   */
  @NonNull
  public static ActivityDocumentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegating keeps a single inflation path, so both overloads end in the same bind checks.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, the addView
   * call below throws a NullPointerException before bind runs.
   */
  @NonNull
  public static ActivityDocumentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller wants the view attached. With
    // true, LayoutInflater would return the parent instead of the inflated root, and bind would
    // then search and cast the wrong view. A non-null parent still supplies LayoutParams for the
    // root.
    View root = inflater.inflate(R.layout.activity_document_detail, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation gives the same end result as attachToRoot true while
      // root keeps pointing at the inflated view.
      parent.addView(root);
    }
    // Binding happens after attaching. If a required child is missing, the exception is therefore
    // thrown with root already added to parent.
    return bind(root);
  }

  /**
   * Accepts a view inflated elsewhere. rootView must be a ConstraintLayout that holds all 44
   * required children somewhere beneath it; otherwise this throws instead of returning.
   */
  @NonNull
  public static ActivityDocumentDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception below.
    int id;
    // The labeled block gives one exit for every failed lookup. break missingId skips the
    // constructor call and jumps to the code after the block, and that code is reached only this
    // way because the block's last statement returns.
    missingId: {
      // Lookups run in field order, so when several views are missing, only the first in this
      // order is reported. Fixing it and retrying may then surface the next one.
      id = R.id.adBot;
      // findChildViewById is generic, so its result type is taken from this assignment. If a view
      // with this id exists but is not a FrameLayout, the failure is a ClassCastException here
      // rather than the missing-view exception below.
      FrameLayout adBot = ViewBindings.findChildViewById(rootView, id);
      if (adBot == null) {
        break missingId;
      }

      // Same three steps as for adBot: assign id, look up, break on null. A new view needs all
      // three; if the id assignment is left out, a failed lookup would report the previous view's
      // name instead of its own.
      id = R.id.adTop;
      FrameLayout adTop = ViewBindings.findChildViewById(rootView, id);
      if (adTop == null) {
        break missingId;
      }

      id = R.id.antivirusPreviewConstraintLayout;
      ConstraintLayout antivirusPreviewConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (antivirusPreviewConstraintLayout == null) {
        break missingId;
      }

      id = R.id.appBarLayoutDiscussionNewsfeed;
      AppBarLayout appBarLayoutDiscussionNewsfeed = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayoutDiscussionNewsfeed == null) {
        break missingId;
      }

      id = R.id.bottomNavigationDocumentLinearLayout;
      LinearLayout bottomNavigationDocumentLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationDocumentLinearLayout == null) {
        break missingId;
      }

      id = R.id.bottomNavigationMarking;
      LinearLayout bottomNavigationMarking = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationMarking == null) {
        break missingId;
      }

      id = R.id.cancelMarkingTextView;
      TextView cancelMarkingTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancelMarkingTextView == null) {
        break missingId;
      }

      id = R.id.collapseConstraintlayout;
      ConstraintLayout collapseConstraintlayout = ViewBindings.findChildViewById(rootView, id);
      if (collapseConstraintlayout == null) {
        break missingId;
      }

      id = R.id.coordinatorLayoutRoot;
      CoordinatorLayout coordinatorLayoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayoutRoot == null) {
        break missingId;
      }

      id = R.id.createMarkedAreaHintTextView;
      TextView createMarkedAreaHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (createMarkedAreaHintTextView == null) {
        break missingId;
      }

      id = R.id.customFavoringView2;
      CustomFavoringViewK customFavoringView2 = ViewBindings.findChildViewById(rootView, id);
      if (customFavoringView2 == null) {
        break missingId;
      }

      id = R.id.customVotingComponent;
      CustomVotingComponentViewK customVotingComponent = ViewBindings.findChildViewById(rootView, id);
      if (customVotingComponent == null) {
        break missingId;
      }

      id = R.id.discussionCollapsingToolbarLayout;
      CollapsingToolbarLayout discussionCollapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (discussionCollapsingToolbarLayout == null) {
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

      id = R.id.downloadDocumentLoadingButtonView;
      LoadingButtonViewK downloadDocumentLoadingButtonView = ViewBindings.findChildViewById(rootView, id);
      if (downloadDocumentLoadingButtonView == null) {
        break missingId;
      }

      id = R.id.floatingActionDial;
      FloatingActionDialK floatingActionDial = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionDial == null) {
        break missingId;
      }

      id = R.id.frameLayoutLoadingLabel;
      FrameLayout frameLayoutLoadingLabel = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutLoadingLabel == null) {
        break missingId;
      }

      id = R.id.imageButtonMarkings;
      ImageButton imageButtonMarkings = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonMarkings == null) {
        break missingId;
      }

      id = R.id.imageButtoninvertColors;
      ImageButton imageButtoninvertColors = ViewBindings.findChildViewById(rootView, id);
      if (imageButtoninvertColors == null) {
        break missingId;
      }

      id = R.id.imageViewAntivirus;
      ImageView imageViewAntivirus = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAntivirus == null) {
        break missingId;
      }

      id = R.id.imageViewChevronNext;
      ImageView imageViewChevronNext = ViewBindings.findChildViewById(rootView, id);
      if (imageViewChevronNext == null) {
        break missingId;
      }

      id = R.id.imageViewChevronPrevious;
      ImageView imageViewChevronPrevious = ViewBindings.findChildViewById(rootView, id);
      if (imageViewChevronPrevious == null) {
        break missingId;
      }

      id = R.id.imageViewNoPreview;
      ImageView imageViewNoPreview = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNoPreview == null) {
        break missingId;
      }

      id = R.id.linearLayoutPicker;
      LinearLayout linearLayoutPicker = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutPicker == null) {
        break missingId;
      }

      id = R.id.markAndContinueTextview;
      TextView markAndContinueTextview = ViewBindings.findChildViewById(rootView, id);
      if (markAndContinueTextview == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.networkConnectionView;
      NetworkConnectionViewK networkConnectionView = ViewBindings.findChildViewById(rootView, id);
      if (networkConnectionView == null) {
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

      id = R.id.progressbarTop;
      ProgressBar progressbarTop = ViewBindings.findChildViewById(rootView, id);
      if (progressbarTop == null) {
        break missingId;
      }

      id = R.id.purchaseView;
      DocumentPurchaseView purchaseView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseView == null) {
        break missingId;
      }

      id = R.id.searchBarView;
      SearchBarViewK searchBarView = ViewBindings.findChildViewById(rootView, id);
      if (searchBarView == null) {
        break missingId;
      }

      id = R.id.searchBarViewContainer;
      ConstraintLayout searchBarViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchBarViewContainer == null) {
        break missingId;
      }

      id = R.id.tabLayoutDocumentViewMode;
      TabLayout tabLayoutDocumentViewMode = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutDocumentViewMode == null) {
        break missingId;
      }

      id = R.id.textViewAntivirus;
      TextView textViewAntivirus = ViewBindings.findChildViewById(rootView, id);
      if (textViewAntivirus == null) {
        break missingId;
      }

      id = R.id.textViewLoadingLabel;
      TextView textViewLoadingLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewLoadingLabel == null) {
        break missingId;
      }

      id = R.id.textViewNoPreview;
      TextView textViewNoPreview = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoPreview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topBarLinearLayout;
      ConstraintLayout topBarLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLinearLayout == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.viewPagerDocumentDetailContent;
      ToggleSwipableViewPagerK viewPagerDocumentDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerDocumentDetailContent == null) {
        break missingId;
      }

      // Last lookup. Passing its check means no earlier check broke out, so every local view
      // passed to the constructor below is non-null.
      id = R.id.votingFrameLayout;
      FrameLayout votingFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (votingFrameLayout == null) {
        break missingId;
      }

      // bind's parameter is a plain View, so a rootView that is not a ConstraintLayout fails here
      // with a ClassCastException, but only after all lookups have succeeded. Arguments must stay
      // in the constructor's parameter order, because same-typed neighbours such as adBot and
      // adTop would otherwise be swapped without any error.
      return new ActivityDocumentDetailBinding((ConstraintLayout) rootView, adBot, adTop,
          antivirusPreviewConstraintLayout, appBarLayoutDiscussionNewsfeed,
          bottomNavigationDocumentLinearLayout, bottomNavigationMarking, cancelMarkingTextView,
          collapseConstraintlayout, coordinatorLayoutRoot, createMarkedAreaHintTextView,
          customFavoringView2, customVotingComponent, discussionCollapsingToolbarLayout,
          discussionContainer, docIntoTextView, documentPreviewFrameLayout,
          downloadDocumentLoadingButtonView, floatingActionDial, frameLayoutLoadingLabel,
          imageButtonMarkings, imageButtoninvertColors, imageViewAntivirus, imageViewChevronNext,
          imageViewChevronPrevious, imageViewNoPreview, linearLayoutPicker, markAndContinueTextview,
          nestedScrollView, networkConnectionView, noPreviewConstraintLayout,
          previewFragmentContainer, progressbarTop, purchaseView, searchBarView,
          searchBarViewContainer, tabLayoutDocumentViewMode, textViewAntivirus, textViewLoadingLabel,
          textViewNoPreview, toolbar, topBarLinearLayout, topBarView, viewPagerDocumentDetailContent,
          votingFrameLayout);
    }
    // id still holds the value from the lookup that failed, because each step assigns id before
    // searching. getResourceName turns it into the full package:type/entry name; for a missing
    // adTop, for example, that is the module's package followed by :id/adTop.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get a NullPointerException for a missing view rather than a null field, so any
    // binding they do receive is complete. The message is the fixed prefix followed by the
    // resource name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
