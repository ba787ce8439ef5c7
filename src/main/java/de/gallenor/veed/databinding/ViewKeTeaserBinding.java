/*
 * Holds direct references to the views of the view_ke_teaser layout, so callers look each one up
 * once instead of calling findViewById again and again. A caller either inflates the layout into a
 * parent with inflate, or passes an existing view tree to bind. inflate adds the layout's views to
 * the parent and then binds against that parent. bind resolves thirty views in a fixed order and
 * builds the immutable binding only when all of them are found. The first absent ID is turned into
 * its resource name and thrown as a NullPointerException.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingButtonView;
import de.gallenor.veed.ui.view.LoadingProgress;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardView;

import java.util.Objects;

/**
 * The constructor is private, so instances come only from bind, and every instance has all of its
 * view fields set to views that were actually found.
 */
public final class ViewKeTeaserBinding implements ViewBinding {
  /**
   * The view that bind searched. After inflate this is the parent that was passed in, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  /**
   * Each public field is final and set once from bind, so it keeps pointing at the same view
   * object for the life of the binding, even if that view is later removed from the hierarchy.
   */
  @NonNull
  public final LoadingButtonView agbButtonView;

  /**
   * Declared as the custom card class, so the view with this ID must be that class or a subclass,
   * or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final NonOverlapRenderingMaterialCardView cardview1;

  @NonNull
  public final NonOverlapRenderingMaterialCardView cardview2;

  @NonNull
  public final TextView currentPeriodLabelTextView;

  @NonNull
  public final TextView currentPeriodTextView;

  @NonNull
  public final TextView currentStatusTextView;

  @NonNull
  public final TextView documentUploadCountTextView;

  @NonNull
  public final TextView documentsSharedTextView;

  @NonNull
  public final TextView downloadGeneratedTextView;

  @NonNull
  public final TextView downloadsCountTextView;

  /**
   * Typed as TextView, so bind accepts any TextView subclass with this ID, including
   * android.widget.Button.
   */
  @NonNull
  public final TextView earningsButton;

  @NonNull
  public final LoadingButtonView faqButtonView;

  @NonNull
  public final ConstraintLayout firstCardContraintLayout;

  @NonNull
  public final TextView friendInvitedTextView;

  @NonNull
  public final ImageView imageViewDocumentIcon;

  @NonNull
  public final ImageView imageViewDownloadsIcon;

  @NonNull
  public final ImageView imageViewInvitedIcon;

  @NonNull
  public final ImageView imageViewPostIcon;

  @NonNull
  public final TextView invitedCountTextView;

  @NonNull
  public final ConstraintLayout keInfo;

  @NonNull
  public final TextView keStatusTextView;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final LinearLayout linearLayout8;

  @NonNull
  public final LinearLayout linearLayout9;

  @NonNull
  public final LoadingProgress loadingProgress;

  @NonNull
  public final TextView postCountTextView;

  @NonNull
  public final TextView postsCreatedTextView;

  @NonNull
  public final TextView showFullDashboardTextView;

  @NonNull
  public final TextView textViewSemesterOverview;

  /**
   * The constructor takes every view positionally. When adding a view, the field, the parameter,
   * the lookup step in bind and the argument in its constructor call must all be kept in matching
   * positions.
   */
  private ViewKeTeaserBinding(@NonNull View rootView, @NonNull LoadingButtonView agbButtonView,
      @NonNull NonOverlapRenderingMaterialCardView cardview1,
      @NonNull NonOverlapRenderingMaterialCardView cardview2,
      @NonNull TextView currentPeriodLabelTextView, @NonNull TextView currentPeriodTextView,
      @NonNull TextView currentStatusTextView, @NonNull TextView documentUploadCountTextView,
      @NonNull TextView documentsSharedTextView, @NonNull TextView downloadGeneratedTextView,
      @NonNull TextView downloadsCountTextView, @NonNull TextView earningsButton,
      @NonNull LoadingButtonView faqButtonView,
      @NonNull ConstraintLayout firstCardContraintLayout,
      @NonNull TextView friendInvitedTextView, @NonNull ImageView imageViewDocumentIcon,
      @NonNull ImageView imageViewDownloadsIcon, @NonNull ImageView imageViewInvitedIcon,
      @NonNull ImageView imageViewPostIcon, @NonNull TextView invitedCountTextView,
      @NonNull ConstraintLayout keInfo, @NonNull TextView keStatusTextView,
      @NonNull LinearLayout linearLayout6, @NonNull LinearLayout linearLayout7,
      @NonNull LinearLayout linearLayout8, @NonNull LinearLayout linearLayout9,
      @NonNull LoadingProgress loadingProgress, @NonNull TextView postCountTextView,
      @NonNull TextView postsCreatedTextView, @NonNull TextView showFullDashboardTextView,
      @NonNull TextView textViewSemesterOverview) {
    // These are plain assignments with no null checks. The @NonNull annotations only document the
    // contract, and bind meets it by leaving early on any null.
    this.rootView = rootView;
    this.agbButtonView = agbButtonView;
    this.cardview1 = cardview1;
    this.cardview2 = cardview2;
    this.currentPeriodLabelTextView = currentPeriodLabelTextView;
    this.currentPeriodTextView = currentPeriodTextView;
    this.currentStatusTextView = currentStatusTextView;
    this.documentUploadCountTextView = documentUploadCountTextView;
    this.documentsSharedTextView = documentsSharedTextView;
    this.downloadGeneratedTextView = downloadGeneratedTextView;
    this.downloadsCountTextView = downloadsCountTextView;
    this.earningsButton = earningsButton;
    this.faqButtonView = faqButtonView;
    this.firstCardContraintLayout = firstCardContraintLayout;
    this.friendInvitedTextView = friendInvitedTextView;
    this.imageViewDocumentIcon = imageViewDocumentIcon;
    this.imageViewDownloadsIcon = imageViewDownloadsIcon;
    this.imageViewInvitedIcon = imageViewInvitedIcon;
    this.imageViewPostIcon = imageViewPostIcon;
    this.invitedCountTextView = invitedCountTextView;
    this.keInfo = keInfo;
    this.keStatusTextView = keStatusTextView;
    this.linearLayout6 = linearLayout6;
    this.linearLayout7 = linearLayout7;
    this.linearLayout8 = linearLayout8;
    this.linearLayout9 = linearLayout9;
    this.loadingProgress = loadingProgress;
    this.postCountTextView = postCountTextView;
    this.postsCreatedTextView = postsCreatedTextView;
    this.showFullDashboardTextView = showFullDashboardTextView;
    this.textViewSemesterOverview = textViewSemesterOverview;
  }

  /**
   * After inflate, this returns the caller's parent ViewGroup, which already holds the inflated
   * children, rather than a new top-level view.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no attach flag: the layout's views are always added into parent, so parent cannot be
   * omitted.
   */
  @NonNull
  public static ViewKeTeaserBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails fast here with a NullPointerException whose message is "parent", before
    // anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // Inflating with a non-null root attaches the new views to parent. The returned view is
    // ignored because bind searches parent instead.
    inflater.inflate(R.layout.view_ke_teaser, parent);
    // bind searches parent and all of its descendants. A view that was already in parent with one
    // of these IDs could be returned in place of the newly inflated one, since the new children
    // come after the existing ones in the search.
    return bind(parent);
  }

  /**
   * Works on any view tree that contains all thirty IDs, whether it came from inflate or from
   * elsewhere. rootView itself can match an ID, because findViewById also checks the view it is
   * called on.
   */
  @NonNull
  public static ViewKeTeaserBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up at each step, so when the block is left early it still names
    // the view that was not found.
    int id;
    // The labeled block gives all thirty checks one shared exit. Success returns from inside the
    // block, and any break falls through to the error code after it.
    missingId: {
      id = R.id.agbButtonView;
      // findViewById is generic, so the declared local type decides the cast. A view with this ID
      // but of another class throws ClassCastException here instead of being reported as missing.
      LoadingButtonView agbButtonView = rootView.findViewById(R.id.agbButtonView);
      // Only a null result, meaning no view with this ID in the tree, takes the missing-ID path.
      // The checks stop at the first miss, so later IDs are never looked up.
      if (agbButtonView == null) {
        break missingId;
      }

      id = R.id.cardview1;
      NonOverlapRenderingMaterialCardView cardview1 = rootView.findViewById(R.id.cardview1);
      if (cardview1 == null) {
        break missingId;
      }

      id = R.id.cardview2;
      NonOverlapRenderingMaterialCardView cardview2 = rootView.findViewById(R.id.cardview2);
      if (cardview2 == null) {
        break missingId;
      }

      id = R.id.currentPeriodLabelTextView;
      TextView currentPeriodLabelTextView = rootView.findViewById(R.id.currentPeriodLabelTextView);
      if (currentPeriodLabelTextView == null) {
        break missingId;
      }

      id = R.id.currentPeriodTextView;
      TextView currentPeriodTextView = rootView.findViewById(R.id.currentPeriodTextView);
      if (currentPeriodTextView == null) {
        break missingId;
      }

      id = R.id.currentStatusTextView;
      TextView currentStatusTextView = rootView.findViewById(R.id.currentStatusTextView);
      if (currentStatusTextView == null) {
        break missingId;
      }

      id = R.id.documentUploadCountTextView;
      TextView documentUploadCountTextView = rootView.findViewById(R.id.documentUploadCountTextView);
      if (documentUploadCountTextView == null) {
        break missingId;
      }

      id = R.id.documentsSharedTextView;
      TextView documentsSharedTextView = rootView.findViewById(R.id.documentsSharedTextView);
      if (documentsSharedTextView == null) {
        break missingId;
      }

      id = R.id.downloadGeneratedTextView;
      TextView downloadGeneratedTextView = rootView.findViewById(R.id.downloadGeneratedTextView);
      if (downloadGeneratedTextView == null) {
        break missingId;
      }

      id = R.id.downloadsCountTextView;
      TextView downloadsCountTextView = rootView.findViewById(R.id.downloadsCountTextView);
      if (downloadsCountTextView == null) {
        break missingId;
      }

      // The same pattern repeats for every view: set id, look the view up, then break on null.
      id = R.id.earningsButton;
      TextView earningsButton = rootView.findViewById(R.id.earningsButton);
      if (earningsButton == null) {
        break missingId;
      }

      id = R.id.faqButtonView;
      LoadingButtonView faqButtonView = rootView.findViewById(R.id.faqButtonView);
      if (faqButtonView == null) {
        break missingId;
      }

      id = R.id.firstCardContraintLayout;
      ConstraintLayout firstCardContraintLayout = rootView.findViewById(R.id.firstCardContraintLayout);
      if (firstCardContraintLayout == null) {
        break missingId;
      }

      id = R.id.friendInvitedTextView;
      TextView friendInvitedTextView = rootView.findViewById(R.id.friendInvitedTextView);
      if (friendInvitedTextView == null) {
        break missingId;
      }

      id = R.id.imageViewDocumentIcon;
      ImageView imageViewDocumentIcon = rootView.findViewById(R.id.imageViewDocumentIcon);
      if (imageViewDocumentIcon == null) {
        break missingId;
      }

      id = R.id.imageViewDownloadsIcon;
      ImageView imageViewDownloadsIcon = rootView.findViewById(R.id.imageViewDownloadsIcon);
      if (imageViewDownloadsIcon == null) {
        break missingId;
      }

      id = R.id.imageViewInvitedIcon;
      ImageView imageViewInvitedIcon = rootView.findViewById(R.id.imageViewInvitedIcon);
      if (imageViewInvitedIcon == null) {
        break missingId;
      }

      id = R.id.imageViewPostIcon;
      ImageView imageViewPostIcon = rootView.findViewById(R.id.imageViewPostIcon);
      if (imageViewPostIcon == null) {
        break missingId;
      }

      id = R.id.invitedCountTextView;
      TextView invitedCountTextView = rootView.findViewById(R.id.invitedCountTextView);
      if (invitedCountTextView == null) {
        break missingId;
      }

      id = R.id.keInfo;
      ConstraintLayout keInfo = rootView.findViewById(R.id.keInfo);
      if (keInfo == null) {
        break missingId;
      }

      id = R.id.keStatusTextView;
      TextView keStatusTextView = rootView.findViewById(R.id.keStatusTextView);
      if (keStatusTextView == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = rootView.findViewById(R.id.linearLayout6);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = rootView.findViewById(R.id.linearLayout7);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.linearLayout8;
      LinearLayout linearLayout8 = rootView.findViewById(R.id.linearLayout8);
      if (linearLayout8 == null) {
        break missingId;
      }

      id = R.id.linearLayout9;
      LinearLayout linearLayout9 = rootView.findViewById(R.id.linearLayout9);
      if (linearLayout9 == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      LoadingProgress loadingProgress = rootView.findViewById(R.id.loadingProgress);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.postCountTextView;
      TextView postCountTextView = rootView.findViewById(R.id.postCountTextView);
      if (postCountTextView == null) {
        break missingId;
      }

      id = R.id.postsCreatedTextView;
      TextView postsCreatedTextView = rootView.findViewById(R.id.postsCreatedTextView);
      if (postsCreatedTextView == null) {
        break missingId;
      }

      id = R.id.showFullDashboardTextView;
      TextView showFullDashboardTextView = rootView.findViewById(R.id.showFullDashboardTextView);
      if (showFullDashboardTextView == null) {
        break missingId;
      }

      // This is the last lookup. If several IDs are absent, only the first in this order is
      // reported. For example, if both agbButtonView and textViewSemesterOverview are missing, the
      // exception names agbButtonView.
      id = R.id.textViewSemesterOverview;
      TextView textViewSemesterOverview = rootView.findViewById(R.id.textViewSemesterOverview);
      if (textViewSemesterOverview == null) {
        break missingId;
      }

      // Reached only when all thirty lookups succeeded. The arguments are passed positionally, so
      // their order must match the constructor's parameter list exactly.
      return new ViewKeTeaserBinding(rootView, agbButtonView, cardview1, cardview2,
          currentPeriodLabelTextView, currentPeriodTextView, currentStatusTextView,
          documentUploadCountTextView, documentsSharedTextView, downloadGeneratedTextView,
          downloadsCountTextView, earningsButton, faqButtonView, firstCardContraintLayout,
          friendInvitedTextView, imageViewDocumentIcon, imageViewDownloadsIcon,
          imageViewInvitedIcon, imageViewPostIcon, invitedCountTextView, keInfo, keStatusTextView,
          linearLayout6, linearLayout7, linearLayout8, linearLayout9, loadingProgress,
          postCountTextView, postsCreatedTextView, showFullDashboardTextView,
          textViewSemesterOverview);
    }
    // Converts the numeric ID into its full resource name in package:type/entry form, so the
    // message names the entry rather than an integer. This local variable reuses the label's name
    // without clashing, because Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partially bound instance.
    // The message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
