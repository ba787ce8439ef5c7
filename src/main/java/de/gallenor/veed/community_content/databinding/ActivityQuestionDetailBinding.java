/*
 * Gives typed access to every view of the activity_question_detail layout through final fields.
 * The inflate overloads build the view tree and pass its root to bind. bind looks up each view by
 * id in a fixed order and stops at the first one that is absent, throwing with its resource name.
 * Otherwise it creates the binding through the private constructor. All fields are required, and
 * rootConstraintLayout is the root view itself, the same object getRoot returns.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.community_content.ui.view.CommentView;
import de.gallenor.veed.community_content.ui.view.itemHeader.ExtendedQuestionHeader;
import de.gallenor.veed.ui.view.FastScrollK;
import de.gallenor.veed.ui.view.NetworkConnectionViewK;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK;
import de.gallenor.veed.ui.view.view_extensions.RefreshRecyclerView;

public final class ActivityQuestionDetailBinding implements ViewBinding {
  /**
   * Private, so the root is exposed only through getRoot; bind passes the same object again as
   * rootConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout cardConstraintLayout;

  @NonNull
  public final NonOverlapRenderingMaterialCardViewK cardViewWrapper;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final CommentView createEditAnswerView;

  @NonNull
  public final FastScrollK customScrollView;

  @NonNull
  public final ExtendedQuestionHeader extendedQuestionHeader;

  @NonNull
  public final ConstraintLayout headerWrapperConstraintLayout;

  @NonNull
  public final ImageButton imageButtonBack;

  @NonNull
  public final ImageButton imageButtonMoreQuestionDetail;

  @NonNull
  public final NetworkConnectionViewK networkConnectionView;

  @NonNull
  public final RefreshRecyclerView refreshRecyclerview;

  /**
   * Filled by casting the root in bind rather than by a lookup, so it always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final FrameLayout swipeRefreshLayoutContent;

  /**
   * Reachable only from bind, which has already rejected null for every argument; nothing is
   * checked here.
   */
  private ActivityQuestionDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout cardConstraintLayout,
      @NonNull NonOverlapRenderingMaterialCardViewK cardViewWrapper,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull CommentView createEditAnswerView,
      @NonNull FastScrollK customScrollView,
      @NonNull ExtendedQuestionHeader extendedQuestionHeader,
      @NonNull ConstraintLayout headerWrapperConstraintLayout, @NonNull ImageButton imageButtonBack,
      @NonNull ImageButton imageButtonMoreQuestionDetail,
      @NonNull NetworkConnectionViewK networkConnectionView,
      @NonNull RefreshRecyclerView refreshRecyclerview,
      @NonNull ConstraintLayout rootConstraintLayout,
      @NonNull FrameLayout swipeRefreshLayoutContent) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.cardConstraintLayout = cardConstraintLayout;
    this.cardViewWrapper = cardViewWrapper;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.createEditAnswerView = createEditAnswerView;
    this.customScrollView = customScrollView;
    this.extendedQuestionHeader = extendedQuestionHeader;
    this.headerWrapperConstraintLayout = headerWrapperConstraintLayout;
    this.imageButtonBack = imageButtonBack;
    this.imageButtonMoreQuestionDetail = imageButtonMoreQuestionDetail;
    this.networkConnectionView = networkConnectionView;
    this.refreshRecyclerview = refreshRecyclerview;
    this.rootConstraintLayout = rootConstraintLayout;
    this.swipeRefreshLayoutContent = swipeRefreshLayoutContent;
  }

  /**
   * Returns the ConstraintLayout type so callers can use the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied, since LayoutInflater has
    // no container to build LayoutParams for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root, which bind
    // expects. The parent, when given, only supplies LayoutParams before the manual addView.
    View root = inflater.inflate(R.layout.activity_question_detail, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView, so callers
    // must pass a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup sets id first, so a break leaves it naming the first required view found
    // missing, and later checks are skipped.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cardConstraintLayout;
      ConstraintLayout cardConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardConstraintLayout == null) {
        break missingId;
      }

      id = R.id.cardViewWrapper;
      NonOverlapRenderingMaterialCardViewK cardViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (cardViewWrapper == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.createEditAnswerView;
      CommentView createEditAnswerView = ViewBindings.findChildViewById(rootView, id);
      if (createEditAnswerView == null) {
        break missingId;
      }

      id = R.id.customScrollView;
      FastScrollK customScrollView = ViewBindings.findChildViewById(rootView, id);
      if (customScrollView == null) {
        break missingId;
      }

      id = R.id.extendedQuestionHeader;
      ExtendedQuestionHeader extendedQuestionHeader = ViewBindings.findChildViewById(rootView, id);
      if (extendedQuestionHeader == null) {
        break missingId;
      }

      id = R.id.headerWrapperConstraintLayout;
      ConstraintLayout headerWrapperConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerWrapperConstraintLayout == null) {
        break missingId;
      }

      id = R.id.imageButtonBack;
      ImageButton imageButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonBack == null) {
        break missingId;
      }

      id = R.id.imageButtonMoreQuestionDetail;
      ImageButton imageButtonMoreQuestionDetail = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonMoreQuestionDetail == null) {
        break missingId;
      }

      id = R.id.networkConnectionView;
      NetworkConnectionViewK networkConnectionView = ViewBindings.findChildViewById(rootView, id);
      if (networkConnectionView == null) {
        break missingId;
      }

      id = R.id.refreshRecyclerview;
      RefreshRecyclerView refreshRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (refreshRecyclerview == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, but only after the
      // earlier lookups have succeeded. So a missing appBarLayout, for example, is reported before
      // a wrong root type would be.
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.swipeRefreshLayoutContent;
      FrameLayout swipeRefreshLayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayoutContent == null) {
        break missingId;
      }

      // rootView appears twice, as the private root and as rootConstraintLayout, so both fields
      // hold one object.
      return new ActivityQuestionDetailBinding((ConstraintLayout) rootView, appBarLayout,
          cardConstraintLayout, cardViewWrapper, collapsingToolbarLayout, coordinatorLayout,
          createEditAnswerView, customScrollView, extendedQuestionHeader,
          headerWrapperConstraintLayout, imageButtonBack, imageButtonMoreQuestionDetail,
          networkConnectionView, refreshRecyclerview, rootConstraintLayout, swipeRefreshLayoutContent);
    }
    // For example, if networkConnectionView is the first required view absent in check order, id
    // equals R.id.networkConnectionView here. The message then ends with its resource name, of the
    // form package:id/networkConnectionView, and no binding is created.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
