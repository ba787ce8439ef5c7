/*
 * Gives typed access to the views of the question-detail layout, including its app bar, comment
 * view, scroller and recycler list. It builds instances by inflating fragment_question_detail or
 * by binding an already inflated view. Each factory ends in a ViewDataBinding helper that returns
 * the concrete subclass, which supplies the views to the protected constructor. Overloads without
 * a component use DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads
 * that accept one.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.community_content.ui.view.CommentView;
import de.gallenor.veed.community_content.ui.view.itemHeader.ExtendedQuestionHeader;
import de.gallenor.veed.ui.view.FastScrollK;
import de.gallenor.veed.ui.view.NetworkConnectionViewK;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK;

public abstract class FragmentQuestionDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout bottomOverlay;

  @NonNull
  public final ConstraintLayout cardConstraintLayout;

  @NonNull
  public final FrameLayout cardViewOuterContainer;

  @NonNull
  public final NonOverlapRenderingMaterialCardViewK cardViewWrapper;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  /**
   * Root of the layout: the implementation fills it from slot 0 and applies window insets to it.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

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
  public final FrameLayout innerBackground;

  @NonNull
  public final NetworkConnectionViewK networkConnectionView;

  /**
   * Recycler list that the implementation takes from slot 1; it is one of the three views given
   * window insets.
   */
  @NonNull
  public final RecyclerView refreshRecyclerview;

  /**
   * Order matters: the subclass passes its view slots by position, so a swapped parameter would
   * put a view of the wrong type into a field.
   */
  protected FragmentQuestionDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, FrameLayout bottomOverlay,
      ConstraintLayout cardConstraintLayout, FrameLayout cardViewOuterContainer,
      NonOverlapRenderingMaterialCardViewK cardViewWrapper,
      CollapsingToolbarLayout collapsingToolbarLayout, ConstraintLayout constraintLayout,
      CoordinatorLayout coordinatorLayout, CommentView createEditAnswerView,
      FastScrollK customScrollView, ExtendedQuestionHeader extendedQuestionHeader,
      ConstraintLayout headerWrapperConstraintLayout, ImageButton imageButtonBack,
      ImageButton imageButtonMoreQuestionDetail, FrameLayout innerBackground,
      NetworkConnectionViewK networkConnectionView, RecyclerView refreshRecyclerview) {
    // The call to super has to come first; _localFieldCount is the count of observable fields, and
    // the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.bottomOverlay = bottomOverlay;
    this.cardConstraintLayout = cardConstraintLayout;
    this.cardViewOuterContainer = cardViewOuterContainer;
    this.cardViewWrapper = cardViewWrapper;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.constraintLayout = constraintLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.createEditAnswerView = createEditAnswerView;
    this.customScrollView = customScrollView;
    this.extendedQuestionHeader = extendedQuestionHeader;
    this.headerWrapperConstraintLayout = headerWrapperConstraintLayout;
    this.imageButtonBack = imageButtonBack;
    this.imageButtonMoreQuestionDetail = imageButtonMoreQuestionDetail;
    this.innerBackground = innerBackground;
    this.networkConnectionView = networkConnectionView;
    this.refreshRecyclerview = refreshRecyclerview;
  }

  /**
   * The parent provides layout parameters for the inflated root and, if attachToRoot is true, also
   * receives it as a child.
   */
  @NonNull
  public static FragmentQuestionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentQuestionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout by id and returns its binding typed as this class, using the given
    // component.
    return ViewDataBinding.<FragmentQuestionDetailBinding>inflateInternal(inflater, R.layout.fragment_question_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root and give it layout
   * parameters.
   */
  @NonNull
  public static FragmentQuestionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentQuestionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false mean the inflated view is left detached.
    return ViewDataBinding.<FragmentQuestionDetailBinding>inflateInternal(inflater, R.layout.fragment_question_detail, null, false, component);
  }

  /**
   * Attaches a binding to a view already inflated from fragment_question_detail.
   */
  public static FragmentQuestionDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentQuestionDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view was inflated from this layout; the base bind locates the
    // binding by layout id.
    return (FragmentQuestionDetailBinding)bind(component, view, R.layout.fragment_question_detail);
  }
}
