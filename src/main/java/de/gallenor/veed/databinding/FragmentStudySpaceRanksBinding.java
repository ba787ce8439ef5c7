/*
 * Binds the eight required children of the fragment_study_space_ranks layout, and its
 * ConstraintLayout root, to typed final fields. The inflate overloads inflate the layout and pass
 * its root to bind. bind looks the children up by ID in a fixed order, and if any is missing
 * throws an exception naming the first absent one. Otherwise it builds the binding through the
 * private constructor, which keeps every field non-null.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingButtonView;
import de.gallenor.veed.ui.view.LoadingRecyclerView;

public final class FragmentStudySpaceRanksBinding implements ViewBinding {
  /**
   * Returned by getRoot; stored only after bind's cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingButtonView backButton;

  @NonNull
  public final ImageView backgroundMain;

  /**
   * Typed as a drawee view from the imported com.facebook.drawee package, so image-loading calls
   * go through that library's API and not plain ImageView methods.
   */
  @NonNull
  public final SimpleDraweeView draweeViewUserImage;

  @NonNull
  public final ImageView imageViewHelmet;

  /**
   * Typed as the app's own LoadingRecyclerView.
   */
  @NonNull
  public final LoadingRecyclerView loadingRecyclerViewBoard;

  @NonNull
  public final TextView textViewUserName;

  @NonNull
  public final TextView textViewUserPoints;

  @NonNull
  public final TextView textViewUserRank;

  /**
   * Called only from bind after every argument has been checked, so none is null.
   */
  private FragmentStudySpaceRanksBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingButtonView backButton, @NonNull ImageView backgroundMain,
      @NonNull SimpleDraweeView draweeViewUserImage, @NonNull ImageView imageViewHelmet,
      @NonNull LoadingRecyclerView loadingRecyclerViewBoard, @NonNull TextView textViewUserName,
      @NonNull TextView textViewUserPoints, @NonNull TextView textViewUserRank) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backgroundMain = backgroundMain;
    this.draweeViewUserImage = draweeViewUserImage;
    this.imageViewHelmet = imageViewHelmet;
    this.loadingRecyclerViewBoard = loadingRecyclerViewBoard;
    this.textViewUserName = textViewUserName;
    this.textViewUserPoints = textViewUserPoints;
    this.textViewUserRank = textViewUserRank;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudySpaceRanksBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudySpaceRanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root layout params from parent. If
    // attachToParent is true, parent must not be null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_study_space_ranks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child throws here even though the root may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentStudySpaceRanksBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to the exception below.
    int id;
    // Any break skips the return, leaving id at the lookup that returned null.
    missingId: {
      // Lookups run in this order, so when several views are missing only the earliest is
      // reported. With both backButton and textViewUserRank absent, the message names backButton.
      id = R.id.backButton;
      LoadingButtonView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.background_main;
      ImageView backgroundMain = rootView.findViewById(id);
      if (backgroundMain == null) {
        break missingId;
      }

      id = R.id.draweeViewUserImage;
      SimpleDraweeView draweeViewUserImage = rootView.findViewById(id);
      if (draweeViewUserImage == null) {
        break missingId;
      }

      id = R.id.imageViewHelmet;
      ImageView imageViewHelmet = rootView.findViewById(id);
      if (imageViewHelmet == null) {
        break missingId;
      }

      id = R.id.loadingRecyclerViewBoard;
      LoadingRecyclerView loadingRecyclerViewBoard = rootView.findViewById(id);
      if (loadingRecyclerViewBoard == null) {
        break missingId;
      }

      id = R.id.textViewUserName;
      TextView textViewUserName = rootView.findViewById(id);
      if (textViewUserName == null) {
        break missingId;
      }

      id = R.id.textViewUserPoints;
      TextView textViewUserPoints = rootView.findViewById(id);
      if (textViewUserPoints == null) {
        break missingId;
      }

      id = R.id.textViewUserRank;
      TextView textViewUserRank = rootView.findViewById(id);
      if (textViewUserRank == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups pass; a non-ConstraintLayout root throws
      // ClassCastException here.
      return new FragmentStudySpaceRanksBinding((ConstraintLayout) rootView, backButton,
          backgroundMain, draweeViewUserImage, imageViewHelmet, loadingRecyclerViewBoard,
          textViewUserName, textViewUserPoints, textViewUserRank);
    }
    // Maps the failed numeric ID to a readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
