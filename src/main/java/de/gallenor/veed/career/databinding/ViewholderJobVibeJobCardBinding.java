/*
 * Turns the card layout into one object that holds typed references to its root and its required
 * child views. Callers get an instance from either inflate overload, which creates the views and
 * passes them to bind, or by calling bind on a view that already exists. bind looks up each child
 * by id in alphabetical order of field name. It stops at the first one that is absent and throws,
 * naming that id. Once built, the object only hands out references: the root through getRoot and
 * each child through a public final field.
 */
package de.gallenor.veed.career.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.career.R;
import de.gallenor.veed.career.ui.view.JobPrefChip;
import de.gallenor.veed.ui.view.LoadingButtonViewK;

/**
 * Instances come only from bind, because the constructor is private, so every field below has
 * passed a null check and is never null.
 */
public final class ViewholderJobVibeJobCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LoadingButtonViewK buttonApplyToJob;

  @NonNull
  public final LoadingButtonViewK buttonSaveJob;

  @NonNull
  public final MaterialCardView companyLogoContainer;

  @NonNull
  public final SimpleDraweeView companyLogoDraweeView;

  @NonNull
  public final ConstraintLayout constraintLayoutSalaryInfo;

  @NonNull
  public final JobPrefChip employmentTypeTypeChip;

  @NonNull
  public final ImageView imageViewExtraInfo;

  @NonNull
  public final JobPrefChip industriesChip;

  @NonNull
  public final FlexboxLayout jobDetailsFlexLayout;

  @NonNull
  public final JobPrefChip jobTypeChip;

  @NonNull
  public final JobPrefChip locationChip;

  @NonNull
  public final ProgressBar progressBarAffinity;

  /**
   * Not found by a search: bind casts the root itself into this field, so it always equals
   * getRoot().
   */
  @NonNull
  public final MaterialCardView rootConstraintLayout;

  @NonNull
  public final TextView textViewAffinity;

  @NonNull
  public final TextView textViewCompanyName;

  @NonNull
  public final TextView textViewJobDescription;

  @NonNull
  public final TextView textViewJobSalary;

  @NonNull
  public final TextView textViewJobTitle;

  @NonNull
  public final JobPrefChip workEnvironmentChip;

  /**
   * Arguments follow the alphabetical field order used in bind, with the root first; it only
   * stores them.
   */
  private ViewholderJobVibeJobCardBinding(@NonNull MaterialCardView rootView,
      @NonNull LoadingButtonViewK buttonApplyToJob, @NonNull LoadingButtonViewK buttonSaveJob,
      @NonNull MaterialCardView companyLogoContainer, @NonNull SimpleDraweeView companyLogoDraweeView,
      @NonNull ConstraintLayout constraintLayoutSalaryInfo, @NonNull JobPrefChip employmentTypeTypeChip,
      @NonNull ImageView imageViewExtraInfo, @NonNull JobPrefChip industriesChip,
      @NonNull FlexboxLayout jobDetailsFlexLayout, @NonNull JobPrefChip jobTypeChip,
      @NonNull JobPrefChip locationChip, @NonNull ProgressBar progressBarAffinity,
      @NonNull MaterialCardView rootConstraintLayout, @NonNull TextView textViewAffinity,
      @NonNull TextView textViewCompanyName, @NonNull TextView textViewJobDescription,
      @NonNull TextView textViewJobSalary, @NonNull TextView textViewJobTitle,
      @NonNull JobPrefChip workEnvironmentChip) {
    this.rootView = rootView;
    this.buttonApplyToJob = buttonApplyToJob;
    this.buttonSaveJob = buttonSaveJob;
    this.companyLogoContainer = companyLogoContainer;
    this.companyLogoDraweeView = companyLogoDraweeView;
    this.constraintLayoutSalaryInfo = constraintLayoutSalaryInfo;
    this.employmentTypeTypeChip = employmentTypeTypeChip;
    this.imageViewExtraInfo = imageViewExtraInfo;
    this.industriesChip = industriesChip;
    this.jobDetailsFlexLayout = jobDetailsFlexLayout;
    this.jobTypeChip = jobTypeChip;
    this.locationChip = locationChip;
    this.progressBarAffinity = progressBarAffinity;
    this.rootConstraintLayout = rootConstraintLayout;
    this.textViewAffinity = textViewAffinity;
    this.textViewCompanyName = textViewCompanyName;
    this.textViewJobDescription = textViewJobDescription;
    this.textViewJobSalary = textViewJobSalary;
    this.textViewJobTitle = textViewJobTitle;
    this.workEnvironmentChip = workEnvironmentChip;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderJobVibeJobCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's layout_ attributes produce no LayoutParams until
    // the card is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderJobVibeJobCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because inflate would otherwise return the parent rather
    // than the card, and bind must receive the card. The parent still supplies LayoutParams when
    // given.
    View root = inflater.inflate(R.layout.viewholder_job_vibe_job_card, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderJobVibeJobCardBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, with id still
    // holding the lookup that failed.
    missingId: {
      // id is set before each lookup so that it names the failing view after a break. The lookups
      // run in alphabetical order, so if several ids are absent, the first in that order is the
      // one reported.
      id = R.id.buttonApplyToJob;
      // findChildViewById searches only the views below rootView and returns null when the id is
      // absent. A view with the id but of another type fails at this assignment with a
      // ClassCastException instead.
      LoadingButtonViewK buttonApplyToJob = ViewBindings.findChildViewById(rootView, id);
      if (buttonApplyToJob == null) {
        break missingId;
      }

      id = R.id.buttonSaveJob;
      LoadingButtonViewK buttonSaveJob = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveJob == null) {
        break missingId;
      }

      id = R.id.companyLogoContainer;
      MaterialCardView companyLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (companyLogoContainer == null) {
        break missingId;
      }

      id = R.id.companyLogoDraweeView;
      SimpleDraweeView companyLogoDraweeView = ViewBindings.findChildViewById(rootView, id);
      if (companyLogoDraweeView == null) {
        break missingId;
      }

      id = R.id.constraintLayoutSalaryInfo;
      ConstraintLayout constraintLayoutSalaryInfo = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutSalaryInfo == null) {
        break missingId;
      }

      id = R.id.employmentTypeTypeChip;
      JobPrefChip employmentTypeTypeChip = ViewBindings.findChildViewById(rootView, id);
      if (employmentTypeTypeChip == null) {
        break missingId;
      }

      id = R.id.imageViewExtraInfo;
      ImageView imageViewExtraInfo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewExtraInfo == null) {
        break missingId;
      }

      id = R.id.industriesChip;
      JobPrefChip industriesChip = ViewBindings.findChildViewById(rootView, id);
      if (industriesChip == null) {
        break missingId;
      }

      id = R.id.jobDetailsFlexLayout;
      FlexboxLayout jobDetailsFlexLayout = ViewBindings.findChildViewById(rootView, id);
      if (jobDetailsFlexLayout == null) {
        break missingId;
      }

      id = R.id.jobTypeChip;
      JobPrefChip jobTypeChip = ViewBindings.findChildViewById(rootView, id);
      if (jobTypeChip == null) {
        break missingId;
      }

      id = R.id.locationChip;
      JobPrefChip locationChip = ViewBindings.findChildViewById(rootView, id);
      if (locationChip == null) {
        break missingId;
      }

      id = R.id.progressBarAffinity;
      ProgressBar progressBarAffinity = ViewBindings.findChildViewById(rootView, id);
      if (progressBarAffinity == null) {
        break missingId;
      }

      // The root cannot be found by a child search, so it is cast directly and id is left
      // unchanged. A root that is not a card throws ClassCastException here rather than the
      // missing-view error.
      MaterialCardView rootConstraintLayout = (MaterialCardView) rootView;

      id = R.id.textViewAffinity;
      TextView textViewAffinity = ViewBindings.findChildViewById(rootView, id);
      if (textViewAffinity == null) {
        break missingId;
      }

      id = R.id.textViewCompanyName;
      TextView textViewCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (textViewCompanyName == null) {
        break missingId;
      }

      id = R.id.textViewJobDescription;
      TextView textViewJobDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewJobDescription == null) {
        break missingId;
      }

      id = R.id.textViewJobSalary;
      TextView textViewJobSalary = ViewBindings.findChildViewById(rootView, id);
      if (textViewJobSalary == null) {
        break missingId;
      }

      id = R.id.textViewJobTitle;
      TextView textViewJobTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewJobTitle == null) {
        break missingId;
      }

      id = R.id.workEnvironmentChip;
      JobPrefChip workEnvironmentChip = ViewBindings.findChildViewById(rootView, id);
      if (workEnvironmentChip == null) {
        break missingId;
      }

      // All 18 child lookups succeeded; the root is passed twice, as rootView and as
      // rootConstraintLayout.
      return new ViewholderJobVibeJobCardBinding((MaterialCardView) rootView, buttonApplyToJob,
          buttonSaveJob, companyLogoContainer, companyLogoDraweeView, constraintLayoutSalaryInfo,
          employmentTypeTypeChip, imageViewExtraInfo, industriesChip, jobDetailsFlexLayout,
          jobTypeChip, locationChip, progressBarAffinity, rootConstraintLayout, textViewAffinity,
          textViewCompanyName, textViewJobDescription, textViewJobSalary, textViewJobTitle,
          workEnvironmentChip);
    }
    // Turns the numeric id into its package:type/entry name. For example, a missing save button
    // yields a name ending in id/buttonSaveJob, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException even though nothing was dereferenced; catch that
    // type if a caller wants to handle a broken layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
