/*
 * Binds the view_ke_teaser layout onto a parent the caller supplies. inflate adds the layout's
 * views straight into that parent and then binds the parent itself, so the parent becomes the
 * binding's root. bind resolves 30 required child views by ID in a fixed order and hands them to
 * the private constructor as final fields. If any lookup finds nothing, it stops there and throws
 * a NullPointerException naming that ID. Every binding that is returned therefore holds only
 * non-null views.
 */
package de.gallenor.veed.community_retention.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_retention.R;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.LoadingProgressK;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK;

public final class ViewKeTeaserBinding implements ViewBinding {
  /**
   * Typed as a plain View, because inflate hands in the caller's parent, whose class is not fixed
   * here.
   */
  @NonNull
  private final View rootView;

  /**
   * This field and faqButtonView are looked up as LoadingButtonViewK, so a view of another class
   * under either ID makes bind fail with ClassCastException.
   */
  @NonNull
  public final LoadingButtonViewK agbButtonView;

  /**
   * cardview1 and cardview2 share the NonOverlapRenderingMaterialCardViewK type and differ only by
   * resource ID.
   */
  @NonNull
  public final NonOverlapRenderingMaterialCardViewK cardview1;

  @NonNull
  public final NonOverlapRenderingMaterialCardViewK cardview2;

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
   * Typed as a TextView, so callers get only TextView and View methods on it, such as click
   * listeners.
   */
  @NonNull
  public final TextView earningsButton;

  @NonNull
  public final LoadingButtonViewK faqButtonView;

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

  /**
   * linearLayout6 to linearLayout9 are required like every other field here, so a layout lacking
   * any of them fails bind.
   */
  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final LinearLayout linearLayout8;

  @NonNull
  public final LinearLayout linearLayout9;

  @NonNull
  public final LoadingProgressK loadingProgress;

  @NonNull
  public final TextView postCountTextView;

  @NonNull
  public final TextView postsCreatedTextView;

  @NonNull
  public final TextView showFullDashboardTextView;

  @NonNull
  public final TextView textViewSemesterOverview;

  /**
   * Takes the root plus 30 child views in field declaration order; bind is its only caller and
   * passes them in that order.
   */
  private ViewKeTeaserBinding(@NonNull View rootView, @NonNull LoadingButtonViewK agbButtonView,
      @NonNull NonOverlapRenderingMaterialCardViewK cardview1,
      @NonNull NonOverlapRenderingMaterialCardViewK cardview2,
      @NonNull TextView currentPeriodLabelTextView, @NonNull TextView currentPeriodTextView,
      @NonNull TextView currentStatusTextView, @NonNull TextView documentUploadCountTextView,
      @NonNull TextView documentsSharedTextView, @NonNull TextView downloadGeneratedTextView,
      @NonNull TextView downloadsCountTextView, @NonNull TextView earningsButton,
      @NonNull LoadingButtonViewK faqButtonView,
      @NonNull ConstraintLayout firstCardContraintLayout, @NonNull TextView friendInvitedTextView,
      @NonNull ImageView imageViewDocumentIcon, @NonNull ImageView imageViewDownloadsIcon,
      @NonNull ImageView imageViewInvitedIcon, @NonNull ImageView imageViewPostIcon,
      @NonNull TextView invitedCountTextView, @NonNull ConstraintLayout keInfo,
      @NonNull TextView keStatusTextView, @NonNull LinearLayout linearLayout6,
      @NonNull LinearLayout linearLayout7, @NonNull LinearLayout linearLayout8,
      @NonNull LinearLayout linearLayout9, @NonNull LoadingProgressK loadingProgress,
      @NonNull TextView postCountTextView, @NonNull TextView postsCreatedTextView,
      @NonNull TextView showFullDashboardTextView, @NonNull TextView textViewSemesterOverview) {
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

  @Override
  @NonNull
  public View getRoot() {
    // After inflate, this is the caller's parent, not a view that the inflater created.
    return rootView;
  }

  /**
   * There is no overload without a parent, because the layout's views are added directly into
   * parent rather than returned as a separate root.
   */
  @NonNull
  public static ViewKeTeaserBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at run time because @NonNull is not enforced; failing here gives a clear message
    // before the inflater or bind touches parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent. Its return value is
    // ignored because the views are reached through parent.
    inflater.inflate(R.layout.view_ke_teaser, parent);
    // Binding parent rather than the inflated view makes rootView the parent, so every lookup
    // searches among the parent's children.
    return bind(parent);
  }

  /**
   * rootView is not cast, so any View is accepted as the root; only the lookups below decide
   * whether it holds the needed children.
   */
  @NonNull
  public static ViewKeTeaserBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    // The lookups run in alphabetical order of their ID names, and the first one that finds
    // nothing breaks out, so only that ID is reported. For example, a root lacking both keInfo and
    // loadingProgress reports keInfo.
    missingId: {
      id = R.id.agbButtonView;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view of another class under this ID throws ClassCastException instead of reaching the
      // missing-view error.
      LoadingButtonViewK agbButtonView = ViewBindings.findChildViewById(rootView, id);
      if (agbButtonView == null) {
        break missingId;
      }

      id = R.id.cardview1;
      NonOverlapRenderingMaterialCardViewK cardview1 = ViewBindings.findChildViewById(rootView, id);
      if (cardview1 == null) {
        break missingId;
      }

      id = R.id.cardview2;
      NonOverlapRenderingMaterialCardViewK cardview2 = ViewBindings.findChildViewById(rootView, id);
      if (cardview2 == null) {
        break missingId;
      }

      id = R.id.currentPeriodLabelTextView;
      TextView currentPeriodLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentPeriodLabelTextView == null) {
        break missingId;
      }

      id = R.id.currentPeriodTextView;
      TextView currentPeriodTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentPeriodTextView == null) {
        break missingId;
      }

      id = R.id.currentStatusTextView;
      TextView currentStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentStatusTextView == null) {
        break missingId;
      }

      id = R.id.documentUploadCountTextView;
      TextView documentUploadCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (documentUploadCountTextView == null) {
        break missingId;
      }

      id = R.id.documentsSharedTextView;
      TextView documentsSharedTextView = ViewBindings.findChildViewById(rootView, id);
      if (documentsSharedTextView == null) {
        break missingId;
      }

      id = R.id.downloadGeneratedTextView;
      TextView downloadGeneratedTextView = ViewBindings.findChildViewById(rootView, id);
      if (downloadGeneratedTextView == null) {
        break missingId;
      }

      id = R.id.downloadsCountTextView;
      TextView downloadsCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (downloadsCountTextView == null) {
        break missingId;
      }

      id = R.id.earningsButton;
      // earningsButton is looked up as a TextView, so any TextView subclass under this ID passes.
      TextView earningsButton = ViewBindings.findChildViewById(rootView, id);
      if (earningsButton == null) {
        break missingId;
      }

      id = R.id.faqButtonView;
      LoadingButtonViewK faqButtonView = ViewBindings.findChildViewById(rootView, id);
      if (faqButtonView == null) {
        break missingId;
      }

      id = R.id.firstCardContraintLayout;
      // This is required like keInfo further down; both must be ConstraintLayout or a subclass for
      // the assignment to succeed.
      ConstraintLayout firstCardContraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstCardContraintLayout == null) {
        break missingId;
      }

      id = R.id.friendInvitedTextView;
      TextView friendInvitedTextView = ViewBindings.findChildViewById(rootView, id);
      if (friendInvitedTextView == null) {
        break missingId;
      }

      id = R.id.imageViewDocumentIcon;
      ImageView imageViewDocumentIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDocumentIcon == null) {
        break missingId;
      }

      id = R.id.imageViewDownloadsIcon;
      ImageView imageViewDownloadsIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDownloadsIcon == null) {
        break missingId;
      }

      id = R.id.imageViewInvitedIcon;
      ImageView imageViewInvitedIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewInvitedIcon == null) {
        break missingId;
      }

      id = R.id.imageViewPostIcon;
      ImageView imageViewPostIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPostIcon == null) {
        break missingId;
      }

      id = R.id.invitedCountTextView;
      TextView invitedCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (invitedCountTextView == null) {
        break missingId;
      }

      id = R.id.keInfo;
      ConstraintLayout keInfo = ViewBindings.findChildViewById(rootView, id);
      if (keInfo == null) {
        break missingId;
      }

      id = R.id.keStatusTextView;
      TextView keStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (keStatusTextView == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.linearLayout8;
      LinearLayout linearLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }

      id = R.id.linearLayout9;
      LinearLayout linearLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout9 == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      LoadingProgressK loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.postCountTextView;
      TextView postCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (postCountTextView == null) {
        break missingId;
      }

      id = R.id.postsCreatedTextView;
      TextView postsCreatedTextView = ViewBindings.findChildViewById(rootView, id);
      if (postsCreatedTextView == null) {
        break missingId;
      }

      id = R.id.showFullDashboardTextView;
      TextView showFullDashboardTextView = ViewBindings.findChildViewById(rootView, id);
      if (showFullDashboardTextView == null) {
        break missingId;
      }

      id = R.id.textViewSemesterOverview;
      TextView textViewSemesterOverview = ViewBindings.findChildViewById(rootView, id);
      if (textViewSemesterOverview == null) {
        break missingId;
      }

      // Reached only when all 30 lookups succeeded, so every field of the new binding is non-null.
      return new ViewKeTeaserBinding(rootView, agbButtonView, cardview1, cardview2,
          currentPeriodLabelTextView, currentPeriodTextView, currentStatusTextView,
          documentUploadCountTextView, documentsSharedTextView, downloadGeneratedTextView,
          downloadsCountTextView, earningsButton, faqButtonView, firstCardContraintLayout,
          friendInvitedTextView, imageViewDocumentIcon, imageViewDownloadsIcon, imageViewInvitedIcon,
          imageViewPostIcon, invitedCountTextView, keInfo, keStatusTextView, linearLayout6,
          linearLayout7, linearLayout8, linearLayout9, loadingProgress, postCountTextView,
          postsCreatedTextView, showFullDashboardTextView, textViewSemesterOverview);
    }
    // id still holds the ID of the failed lookup, and getResourceName turns it into the
    // package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced, so callers that
    // handle missing views must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
