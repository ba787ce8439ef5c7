/*
 * Holds typed references to the views of the career_activity_job_detail layout, so callers can
 * reach them without repeated lookups. Either inflate overload inflates that layout and hands the
 * root to bind. bind can also be called on a view tree that is already inflated. It resolves every
 * referenced child by id and passes them all to the private constructor. The resulting object
 * never changes: each reference is final and is set once in the constructor. A layout lacking any
 * of the ids fails with an exception instead of yielding a partly filled object.
 */
package de.gallenor.veed.career.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.career.R;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.LoadingProgressK;

/**
 * Implements ViewBinding so code written against that interface can take this binding and call
 * getRoot on it.
 */
public final class CareerActivityJobDetailBinding implements ViewBinding {
/**
 * This is the top view of the layout, returned by getRoot. bind casts the passed view to
 * CoordinatorLayout, so the layout's root must be of that type.
 */
@NonNull
private final CoordinatorLayout rootView;

@NonNull
public final AppBarLayout appbar;

/**
 * applyLoadingButton and mailLoadingButton share the LoadingButtonViewK type but are resolved
 * through separate ids, so each refers to its own view; swapping their ids in the layout would
 * swap the references without any error.
 */
@NonNull
public final LoadingButtonViewK applyLoadingButton;

@NonNull
public final ImageButton backImageButton;

@NonNull
public final LinearLayout buttonContainer;

@NonNull
public final CollapsingToolbarLayout collapsingToolbar;

@NonNull
public final MaterialCardView companyLogoCard;

@NonNull
public final SimpleDraweeView companyLogoDraweeView;

@NonNull
public final TextView companyNameTextView;

@NonNull
public final FrameLayout frameLayoutLoading;

@NonNull
public final ConstraintLayout infoContainer;

@NonNull
public final AppCompatTextView jobTitleTextView;

@NonNull
public final ImageView jobTypeImageView;

@NonNull
public final TextView jobTypeTextView;

@NonNull
public final LoadingProgressK loadingProgressCenter;

@NonNull
public final ImageView locationImageView;

@NonNull
public final TextView locationTextView;

@NonNull
public final LoadingButtonViewK mailLoadingButton;

@NonNull
public final MotionLayout motionLayout;

@NonNull
public final ImageView releaseImageView;

@NonNull
public final TextView releaseTextView;

@NonNull
public final TextView textViewLoadingLabel;

@NonNull
public final ImageView timeTypeImageView;

@NonNull
public final TextView timeTypeTextView;

/**
 * Private, so instances come only from bind, which has already checked that every argument was
 * found and is non-null.
 */
private CareerActivityJobDetailBinding(@NonNull CoordinatorLayout rootView,
    @NonNull AppBarLayout appbar, @NonNull LoadingButtonViewK applyLoadingButton,
    @NonNull ImageButton backImageButton, @NonNull LinearLayout buttonContainer,
    @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull MaterialCardView companyLogoCard,
    @NonNull SimpleDraweeView companyLogoDraweeView, @NonNull TextView companyNameTextView,
    @NonNull FrameLayout frameLayoutLoading, @NonNull ConstraintLayout infoContainer,
    @NonNull AppCompatTextView jobTitleTextView, @NonNull ImageView jobTypeImageView,
    @NonNull TextView jobTypeTextView, @NonNull LoadingProgressK loadingProgressCenter,
    @NonNull ImageView locationImageView, @NonNull TextView locationTextView,
    @NonNull LoadingButtonViewK mailLoadingButton, @NonNull MotionLayout motionLayout,
    @NonNull ImageView releaseImageView, @NonNull TextView releaseTextView,
    @NonNull TextView textViewLoadingLabel, @NonNull ImageView timeTypeImageView,
    @NonNull TextView timeTypeTextView) {
  this.rootView = rootView;
  this.appbar = appbar;
  this.applyLoadingButton = applyLoadingButton;
  this.backImageButton = backImageButton;
  this.buttonContainer = buttonContainer;
  this.collapsingToolbar = collapsingToolbar;
  this.companyLogoCard = companyLogoCard;
  this.companyLogoDraweeView = companyLogoDraweeView;
  this.companyNameTextView = companyNameTextView;
  this.frameLayoutLoading = frameLayoutLoading;
  this.infoContainer = infoContainer;
  this.jobTitleTextView = jobTitleTextView;
  this.jobTypeImageView = jobTypeImageView;
  this.jobTypeTextView = jobTypeTextView;
  this.loadingProgressCenter = loadingProgressCenter;
  this.locationImageView = locationImageView;
  this.locationTextView = locationTextView;
  this.mailLoadingButton = mailLoadingButton;
  this.motionLayout = motionLayout;
  this.releaseImageView = releaseImageView;
  this.releaseTextView = releaseTextView;
  this.textViewLoadingLabel = textViewLoadingLabel;
  this.timeTypeImageView = timeTypeImageView;
  this.timeTypeTextView = timeTypeTextView;
}

/**
 * Narrows the ViewBinding return type to CoordinatorLayout, so callers get the concrete root type
 * without a cast.
 */
@Override
@NonNull
public CoordinatorLayout getRoot() {
  return rootView;
}

/**
 * With no parent, the inflater builds no layout params from a parent, and nothing is attached; the
 * caller must place getRoot() into the view hierarchy itself.
 */
@NonNull
public static CareerActivityJobDetailBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static CareerActivityJobDetailBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // attachToRoot is always false here. The parent is passed only so the inflater can build layout
  // params that fit it, and attaching is done separately below.
  View root = inflater.inflate(R.layout.career_activity_job_detail, parent, false);
  // When attachToParent is true, parent must be non-null, otherwise addView throws a
  // NullPointerException.
  if (attachToParent) {
    parent.addView(root);
  }
  // Binding runs after attaching, so if bind throws, the inflated view has already been added to
  // the parent.
  return bind(root);
}

@NonNull
public static CareerActivityJobDetailBinding bind(@NonNull View rootView) {
  // Looks up every required child view; the first missing one is reported by its resource name.
  int id;
  // Each step writes the id into id before its lookup, so a null result breaks out with id still
  // naming that view. Lookups run in field order: if both motionLayout and timeTypeTextView are
  // absent, only motionLayout is reported.
  missingId: {
    id = R.id.appbar;
    // findChildViewById searches only the descendants of rootView, so an id placed on rootView
    // itself is not matched, and a root that is not a ViewGroup already fails here with appbar
    // reported.
    AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
    if (appbar == null) {
      break missingId;
    }

    id = R.id.applyLoadingButton;
    LoadingButtonViewK applyLoadingButton = ViewBindings.findChildViewById(rootView, id);
    if (applyLoadingButton == null) {
      break missingId;
    }

    id = R.id.backImageButton;
    ImageButton backImageButton = ViewBindings.findChildViewById(rootView, id);
    if (backImageButton == null) {
      break missingId;
    }

    id = R.id.buttonContainer;
    LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
    if (buttonContainer == null) {
      break missingId;
    }

    id = R.id.collapsingToolbar;
    CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
    if (collapsingToolbar == null) {
      break missingId;
    }

    id = R.id.companyLogoCard;
    MaterialCardView companyLogoCard = ViewBindings.findChildViewById(rootView, id);
    if (companyLogoCard == null) {
      break missingId;
    }

    id = R.id.companyLogoDraweeView;
    SimpleDraweeView companyLogoDraweeView = ViewBindings.findChildViewById(rootView, id);
    if (companyLogoDraweeView == null) {
      break missingId;
    }

    id = R.id.companyNameTextView;
    TextView companyNameTextView = ViewBindings.findChildViewById(rootView, id);
    if (companyNameTextView == null) {
      break missingId;
    }

    id = R.id.frameLayoutLoading;
    FrameLayout frameLayoutLoading = ViewBindings.findChildViewById(rootView, id);
    if (frameLayoutLoading == null) {
      break missingId;
    }

    id = R.id.infoContainer;
    ConstraintLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
    if (infoContainer == null) {
      break missingId;
    }

    id = R.id.jobTitleTextView;
    AppCompatTextView jobTitleTextView = ViewBindings.findChildViewById(rootView, id);
    if (jobTitleTextView == null) {
      break missingId;
    }

    id = R.id.jobTypeImageView;
    ImageView jobTypeImageView = ViewBindings.findChildViewById(rootView, id);
    if (jobTypeImageView == null) {
      break missingId;
    }

    id = R.id.jobTypeTextView;
    TextView jobTypeTextView = ViewBindings.findChildViewById(rootView, id);
    if (jobTypeTextView == null) {
      break missingId;
    }

    id = R.id.loadingProgressCenter;
    LoadingProgressK loadingProgressCenter = ViewBindings.findChildViewById(rootView, id);
    if (loadingProgressCenter == null) {
      break missingId;
    }

    id = R.id.locationImageView;
    ImageView locationImageView = ViewBindings.findChildViewById(rootView, id);
    if (locationImageView == null) {
      break missingId;
    }

    id = R.id.locationTextView;
    TextView locationTextView = ViewBindings.findChildViewById(rootView, id);
    if (locationTextView == null) {
      break missingId;
    }

    id = R.id.mailLoadingButton;
    // Same type as applyLoadingButton but a different id, so a layout that has only one of the two
    // buttons fails at whichever id is missing.
    LoadingButtonViewK mailLoadingButton = ViewBindings.findChildViewById(rootView, id);
    if (mailLoadingButton == null) {
      break missingId;
    }

    id = R.id.motionLayout;
    MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
    if (motionLayout == null) {
      break missingId;
    }

    id = R.id.releaseImageView;
    ImageView releaseImageView = ViewBindings.findChildViewById(rootView, id);
    if (releaseImageView == null) {
      break missingId;
    }

    id = R.id.releaseTextView;
    TextView releaseTextView = ViewBindings.findChildViewById(rootView, id);
    if (releaseTextView == null) {
      break missingId;
    }

    id = R.id.textViewLoadingLabel;
    TextView textViewLoadingLabel = ViewBindings.findChildViewById(rootView, id);
    if (textViewLoadingLabel == null) {
      break missingId;
    }

    id = R.id.timeTypeImageView;
    ImageView timeTypeImageView = ViewBindings.findChildViewById(rootView, id);
    if (timeTypeImageView == null) {
      break missingId;
    }

    id = R.id.timeTypeTextView;
    TextView timeTypeTextView = ViewBindings.findChildViewById(rootView, id);
    if (timeTypeTextView == null) {
      break missingId;
    }

    // Reached only when all 23 lookups succeeded. The cast still throws ClassCastException if
    // rootView is not a CoordinatorLayout, even though every child was found.
    return new CareerActivityJobDetailBinding((CoordinatorLayout) rootView, appbar,
        applyLoadingButton, backImageButton, buttonContainer, collapsingToolbar, companyLogoCard,
        companyLogoDraweeView, companyNameTextView, frameLayoutLoading, infoContainer, jobTitleTextView,
        jobTypeImageView, jobTypeTextView, loadingProgressCenter, locationImageView, locationTextView,
        mailLoadingButton, motionLayout, releaseImageView, releaseTextView, textViewLoadingLabel,
        timeTypeImageView, timeTypeTextView);
  }
  // Reached only through a break, so id holds the view that was not found. getResourceName turns
  // it into the package:type/entry form used in the message.
  String missingId = rootView.getResources().getResourceName(id);
  // Throwing instead of returning null means callers never receive a binding with absent views and
  // need no null checks on its fields.
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
