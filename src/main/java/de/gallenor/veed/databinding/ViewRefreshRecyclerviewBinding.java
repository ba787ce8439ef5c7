/*
 * Gives typed access to the views of the view_refresh_recyclerview layout: a RecyclerView plus
 * paired upper and lower frames, progress views and Lottie animations. Both inflate overloads
 * build a fresh root and only optionally add it to a parent, then pass that root to bind. bind
 * looks up seven required views in a fixed order, throws on the first one missing, and casts the
 * root to FrameLayout.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingProgressK;

public final class ViewRefreshRecyclerviewBinding implements ViewBinding {
  /**
   * Typed FrameLayout because bind casts the root. A root of any other type makes bind throw
   * ClassCastException after all lookups succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutDown;

  @NonNull
  public final FrameLayout frameLayoutUP;

  @NonNull
  public final LoadingProgressK loadingProgressDown;

  @NonNull
  public final LoadingProgressK loadingProgressUp;

  @NonNull
  public final LottieAnimationView lottieViewDown;

  @NonNull
  public final LottieAnimationView lottieViewTop;

  @NonNull
  public final RecyclerView recyclerViewContent;

  private ViewRefreshRecyclerviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayoutDown, @NonNull FrameLayout frameLayoutUP,
      @NonNull LoadingProgressK loadingProgressDown, @NonNull LoadingProgressK loadingProgressUp,
      @NonNull LottieAnimationView lottieViewDown, @NonNull LottieAnimationView lottieViewTop,
      @NonNull RecyclerView recyclerViewContent) {
    this.rootView = rootView;
    this.frameLayoutDown = frameLayoutDown;
    this.frameLayoutUP = frameLayoutUP;
    this.loadingProgressDown = loadingProgressDown;
    this.loadingProgressUp = loadingProgressUp;
    this.lottieViewDown = lottieViewDown;
    this.lottieViewTop = lottieViewTop;
    this.recyclerViewContent = recyclerViewContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRefreshRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent, so its own layout_ attributes
    // from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRefreshRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets parent produce the root's layout params without attaching it.
    // Attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.view_refresh_recyclerview, parent, false);
    // attachToParent true needs a non-null parent, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRefreshRecyclerviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The seven ids are checked in field order. For example, if lottieViewDown and
    // recyclerViewContent are both missing, only lottieViewDown is named.
    missingId: {
      id = R.id.frameLayoutDown;
      FrameLayout frameLayoutDown = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutDown == null) {
        break missingId;
      }

      id = R.id.frameLayoutUP;
      FrameLayout frameLayoutUP = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutUP == null) {
        break missingId;
      }

      id = R.id.loadingProgressDown;
      LoadingProgressK loadingProgressDown = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressDown == null) {
        break missingId;
      }

      id = R.id.loadingProgressUp;
      LoadingProgressK loadingProgressUp = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressUp == null) {
        break missingId;
      }

      id = R.id.lottieViewDown;
      LottieAnimationView lottieViewDown = ViewBindings.findChildViewById(rootView, id);
      if (lottieViewDown == null) {
        break missingId;
      }

      id = R.id.lottieViewTop;
      LottieAnimationView lottieViewTop = ViewBindings.findChildViewById(rootView, id);
      if (lottieViewTop == null) {
        break missingId;
      }

      id = R.id.recyclerViewContent;
      RecyclerView recyclerViewContent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewContent == null) {
        break missingId;
      }

      // The cast happens only here, after every lookup has found its view.
      return new ViewRefreshRecyclerviewBinding((FrameLayout) rootView, frameLayoutDown,
          frameLayoutUP, loadingProgressDown, loadingProgressUp, lottieViewDown, lottieViewTop,
          recyclerViewContent);
    }
    // Builds the message from the id that failed, in "package:id/name" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
