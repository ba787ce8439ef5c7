/*
 * Holds typed references to the views of the settings layout, so callers need neither casts nor ID
 * lookups. Both inflate overloads build the view tree from R.layout.activity_settings and pass it
 * to bind. bind finds each required view by ID under the root, stops at the first one that is
 * absent, and otherwise hands every view plus the root to the private constructor. The result is
 * immutable: every field is final and set once, and getRoot exposes the CoordinatorLayout that
 * callers place on screen. A layout lacking any of these IDs fails when bind runs, not later when
 * a field is used.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.TopBarView;

/**
 * The class is final and its constructor private, so instances come only from bind or the inflate
 * overloads that call it. There are no setters, so a binding stays tied to the one view tree it
 * was built from.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * bind casts the view it receives to this type, so the layout's top element must be a
   * CoordinatorLayout or a subclass of it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutAboutUs;

  @NonNull
  public final ConstraintLayout constraintLayoutChangeEmail;

  @NonNull
  public final ConstraintLayout constraintLayoutChangePassword;

  @NonNull
  public final ConstraintLayout constraintLayoutConsent;

  @NonNull
  public final ConstraintLayout constraintLayoutDarkMode;

  @NonNull
  public final ConstraintLayout constraintLayoutFeedback;

  @NonNull
  public final ConstraintLayout constraintLayoutJobs;

  @NonNull
  public final ConstraintLayout constraintLayoutLogout;

  @NonNull
  public final ConstraintLayout constraintLayoutNewAppVersion;

  @NonNull
  public final ConstraintLayout constraintLayoutNotifications;

  @NonNull
  public final ConstraintLayout constraintLayoutRateUs;

  /**
   * Every ImageView field belongs to one of two name families, Chevron and Icon. All of them are
   * required, so removing one from the layout means removing the field, its lookup in bind and its
   * constructor argument together.
   */
  @NonNull
  public final ImageView imageViewChevronAboutUs;

  @NonNull
  public final ImageView imageViewChevronChangeEmail;

  @NonNull
  public final ImageView imageViewChevronChangePassword;

  @NonNull
  public final ImageView imageViewChevronConsent;

  @NonNull
  public final ImageView imageViewChevronFeedback;

  @NonNull
  public final ImageView imageViewChevronJobs;

  @NonNull
  public final ImageView imageViewChevronNotifications;

  @NonNull
  public final ImageView imageViewChevronRateUs;

  @NonNull
  public final ImageView imageViewIconAboutUs;

  @NonNull
  public final ImageView imageViewIconChangeEmail;

  @NonNull
  public final ImageView imageViewIconChangePassword;

  @NonNull
  public final ImageView imageViewIconConsent;

  @NonNull
  public final ImageView imageViewIconDarkMode;

  /**
   * Facebook and Instagram are the only Icon suffixes with no ConstraintLayout or TextView field
   * of the same suffix in this class.
   */
  @NonNull
  public final ImageView imageViewIconFacebook;

  @NonNull
  public final ImageView imageViewIconFeedback;

  @NonNull
  public final ImageView imageViewIconInstagram;

  @NonNull
  public final ImageView imageViewIconJobs;

  @NonNull
  public final ImageView imageViewIconLogout;

  @NonNull
  public final ImageView imageViewIconNotifications;

  @NonNull
  public final ImageView imageViewIconRateUs;

  /**
   * Only the scroll container itself is held. The views inside it are reached through the other
   * fields, which bind finds at any depth beneath rootView.
   */
  @NonNull
  public final NestedScrollView nestedScrollViewQuestionContent;

  /**
   * The field is android.widget.Switch, so the layout element with this ID must be that class or a
   * subclass of it.
   */
  @NonNull
  public final Switch switchDarkMode;

  /**
   * The TextView group is the largest, with nineteen fields. Like every other field it is final,
   * so a binding cannot be repointed at a replacement view.
   */
  @NonNull
  public final TextView textViewAboutUsText;

  @NonNull
  public final TextView textViewAppVersion;

  @NonNull
  public final TextView textViewChangeEmailText;

  @NonNull
  public final TextView textViewChangePasswordText;

  @NonNull
  public final TextView textViewCommunityGuidelines;

  @NonNull
  public final TextView textViewConsentText;

  @NonNull
  public final TextView textViewCopyright;

  @NonNull
  public final TextView textViewDarkModeText;

  @NonNull
  public final TextView textViewDeleteAccount;

  @NonNull
  public final TextView textViewFeedbackText;

  @NonNull
  public final TextView textViewImprint;

  @NonNull
  public final TextView textViewJobsText;

  @NonNull
  public final TextView textViewLogoutText;

  /**
   * This field and textViewNewAppVersionUpdate are as mandatory as the rest. A layout variant that
   * leaves them out makes bind throw, so hiding them has to go through visibility rather than
   * omission.
   */
  @NonNull
  public final TextView textViewNewAppVersion;

  @NonNull
  public final TextView textViewNewAppVersionUpdate;

  @NonNull
  public final TextView textViewNotificationsText;

  @NonNull
  public final TextView textViewPolicy;

  @NonNull
  public final TextView textViewRateUsText;

  @NonNull
  public final TextView textViewTerms;

  /**
   * TopBarView is a project class from the ui.view package. It is the last field and also the last
   * constructor argument.
   */
  @NonNull
  public final TopBarView topBarView;

  /**
   * The parameters follow the field order exactly. Because many share a type, swapping two
   * arguments of the same type still compiles but binds those fields to each other's views, so the
   * call in bind must mirror this list.
   */
  private ActivitySettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout constraintLayoutAboutUs,
      @NonNull ConstraintLayout constraintLayoutChangeEmail,
      @NonNull ConstraintLayout constraintLayoutChangePassword,
      @NonNull ConstraintLayout constraintLayoutConsent,
      @NonNull ConstraintLayout constraintLayoutDarkMode,
      @NonNull ConstraintLayout constraintLayoutFeedback,
      @NonNull ConstraintLayout constraintLayoutJobs,
      @NonNull ConstraintLayout constraintLayoutLogout,
      @NonNull ConstraintLayout constraintLayoutNewAppVersion,
      @NonNull ConstraintLayout constraintLayoutNotifications,
      @NonNull ConstraintLayout constraintLayoutRateUs, @NonNull ImageView imageViewChevronAboutUs,
      @NonNull ImageView imageViewChevronChangeEmail,
      @NonNull ImageView imageViewChevronChangePassword,
      @NonNull ImageView imageViewChevronConsent, @NonNull ImageView imageViewChevronFeedback,
      @NonNull ImageView imageViewChevronJobs, @NonNull ImageView imageViewChevronNotifications,
      @NonNull ImageView imageViewChevronRateUs, @NonNull ImageView imageViewIconAboutUs,
      @NonNull ImageView imageViewIconChangeEmail, @NonNull ImageView imageViewIconChangePassword,
      @NonNull ImageView imageViewIconConsent, @NonNull ImageView imageViewIconDarkMode,
      @NonNull ImageView imageViewIconFacebook, @NonNull ImageView imageViewIconFeedback,
      @NonNull ImageView imageViewIconInstagram, @NonNull ImageView imageViewIconJobs,
      @NonNull ImageView imageViewIconLogout, @NonNull ImageView imageViewIconNotifications,
      @NonNull ImageView imageViewIconRateUs,
      @NonNull NestedScrollView nestedScrollViewQuestionContent, @NonNull Switch switchDarkMode,
      @NonNull TextView textViewAboutUsText, @NonNull TextView textViewAppVersion,
      @NonNull TextView textViewChangeEmailText, @NonNull TextView textViewChangePasswordText,
      @NonNull TextView textViewCommunityGuidelines, @NonNull TextView textViewConsentText,
      @NonNull TextView textViewCopyright, @NonNull TextView textViewDarkModeText,
      @NonNull TextView textViewDeleteAccount, @NonNull TextView textViewFeedbackText,
      @NonNull TextView textViewImprint, @NonNull TextView textViewJobsText,
      @NonNull TextView textViewLogoutText, @NonNull TextView textViewNewAppVersion,
      @NonNull TextView textViewNewAppVersionUpdate, @NonNull TextView textViewNotificationsText,
      @NonNull TextView textViewPolicy, @NonNull TextView textViewRateUsText,
      @NonNull TextView textViewTerms, @NonNull TopBarView topBarView) {
    // These are plain reference assignments. The constructor does no checks of its own and relies
    // on bind having verified that every argument is non-null.
    this.rootView = rootView;
    this.constraintLayoutAboutUs = constraintLayoutAboutUs;
    this.constraintLayoutChangeEmail = constraintLayoutChangeEmail;
    this.constraintLayoutChangePassword = constraintLayoutChangePassword;
    this.constraintLayoutConsent = constraintLayoutConsent;
    this.constraintLayoutDarkMode = constraintLayoutDarkMode;
    this.constraintLayoutFeedback = constraintLayoutFeedback;
    this.constraintLayoutJobs = constraintLayoutJobs;
    this.constraintLayoutLogout = constraintLayoutLogout;
    this.constraintLayoutNewAppVersion = constraintLayoutNewAppVersion;
    this.constraintLayoutNotifications = constraintLayoutNotifications;
    this.constraintLayoutRateUs = constraintLayoutRateUs;
    this.imageViewChevronAboutUs = imageViewChevronAboutUs;
    this.imageViewChevronChangeEmail = imageViewChevronChangeEmail;
    this.imageViewChevronChangePassword = imageViewChevronChangePassword;
    this.imageViewChevronConsent = imageViewChevronConsent;
    this.imageViewChevronFeedback = imageViewChevronFeedback;
    this.imageViewChevronJobs = imageViewChevronJobs;
    this.imageViewChevronNotifications = imageViewChevronNotifications;
    this.imageViewChevronRateUs = imageViewChevronRateUs;
    this.imageViewIconAboutUs = imageViewIconAboutUs;
    this.imageViewIconChangeEmail = imageViewIconChangeEmail;
    this.imageViewIconChangePassword = imageViewIconChangePassword;
    this.imageViewIconConsent = imageViewIconConsent;
    this.imageViewIconDarkMode = imageViewIconDarkMode;
    this.imageViewIconFacebook = imageViewIconFacebook;
    this.imageViewIconFeedback = imageViewIconFeedback;
    this.imageViewIconInstagram = imageViewIconInstagram;
    this.imageViewIconJobs = imageViewIconJobs;
    this.imageViewIconLogout = imageViewIconLogout;
    this.imageViewIconNotifications = imageViewIconNotifications;
    this.imageViewIconRateUs = imageViewIconRateUs;
    this.nestedScrollViewQuestionContent = nestedScrollViewQuestionContent;
    this.switchDarkMode = switchDarkMode;
    this.textViewAboutUsText = textViewAboutUsText;
    this.textViewAppVersion = textViewAppVersion;
    this.textViewChangeEmailText = textViewChangeEmailText;
    this.textViewChangePasswordText = textViewChangePasswordText;
    this.textViewCommunityGuidelines = textViewCommunityGuidelines;
    this.textViewConsentText = textViewConsentText;
    this.textViewCopyright = textViewCopyright;
    this.textViewDarkModeText = textViewDarkModeText;
    this.textViewDeleteAccount = textViewDeleteAccount;
    this.textViewFeedbackText = textViewFeedbackText;
    this.textViewImprint = textViewImprint;
    this.textViewJobsText = textViewJobsText;
    this.textViewLogoutText = textViewLogoutText;
    this.textViewNewAppVersion = textViewNewAppVersion;
    this.textViewNewAppVersionUpdate = textViewNewAppVersionUpdate;
    this.textViewNotificationsText = textViewNotificationsText;
    this.textViewPolicy = textViewPolicy;
    this.textViewRateUsText = textViewRateUsText;
    this.textViewTerms = textViewTerms;
    this.topBarView = topBarView;
  }

  /**
   * This narrows ViewBinding's View return type to CoordinatorLayout, so callers get the root
   * without a cast. It returns the same object that was passed to bind.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater builds no LayoutParams from the root element's layout_
   * attributes. Whatever container later receives the root supplies its own.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always inflates with attachToRoot false, even when the caller wants attachment. Passing
    // parent still lets the inflater build LayoutParams of the parent's type from the root
    // element's layout_ attributes.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // Attaching is done here by hand so that the View returned is the inflated root itself;
    // inflating with attachToRoot true would return the parent instead. If attachToParent is true,
    // parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. If a view is missing, the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  /**
   * This works on any view tree that holds these IDs, not only one built by inflate. findViewById
   * searches rootView and all its descendants, so the views may sit at any depth.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Looks up every required view in turn; the first missing one ends in an exception naming its ID.
    int id;
    // This is a labeled block. Each break jumps past the return at the block's end straight to the
    // throw, leaving id at the failing lookup's ID, so only a full pass reaches the constructor.
    missingId: {
      // id is reassigned before each lookup, so whichever check breaks, the exception names that
      // check's ID.
      id = R.id.constraintLayoutAboutUs;
      // findViewById is generic, so the result is cast to ConstraintLayout at this assignment. An
      // element with this ID but an unrelated class throws ClassCastException here, not the
      // missing-view exception.
      ConstraintLayout constraintLayoutAboutUs = rootView.findViewById(id);
      // The checks run in field order, so if several views are absent only the first in this
      // sequence is reported. For example, with both constraintLayoutAboutUs and topBarView
      // missing, the message names constraintLayoutAboutUs.
      if (constraintLayoutAboutUs == null) {
        break missingId;
      }

      id = R.id.constraintLayoutChangeEmail;
      ConstraintLayout constraintLayoutChangeEmail = rootView.findViewById(id);
      if (constraintLayoutChangeEmail == null) {
        break missingId;
      }

      id = R.id.constraintLayoutChangePassword;
      ConstraintLayout constraintLayoutChangePassword = rootView.findViewById(id);
      if (constraintLayoutChangePassword == null) {
        break missingId;
      }

      id = R.id.constraintLayoutConsent;
      ConstraintLayout constraintLayoutConsent = rootView.findViewById(id);
      if (constraintLayoutConsent == null) {
        break missingId;
      }

      id = R.id.constraintLayoutDarkMode;
      ConstraintLayout constraintLayoutDarkMode = rootView.findViewById(id);
      if (constraintLayoutDarkMode == null) {
        break missingId;
      }

      id = R.id.constraintLayoutFeedback;
      ConstraintLayout constraintLayoutFeedback = rootView.findViewById(id);
      if (constraintLayoutFeedback == null) {
        break missingId;
      }

      id = R.id.constraintLayoutJobs;
      ConstraintLayout constraintLayoutJobs = rootView.findViewById(id);
      if (constraintLayoutJobs == null) {
        break missingId;
      }

      id = R.id.constraintLayoutLogout;
      ConstraintLayout constraintLayoutLogout = rootView.findViewById(id);
      if (constraintLayoutLogout == null) {
        break missingId;
      }

      id = R.id.constraintLayoutNewAppVersion;
      ConstraintLayout constraintLayoutNewAppVersion = rootView.findViewById(id);
      if (constraintLayoutNewAppVersion == null) {
        break missingId;
      }

      id = R.id.constraintLayoutNotifications;
      ConstraintLayout constraintLayoutNotifications = rootView.findViewById(id);
      if (constraintLayoutNotifications == null) {
        break missingId;
      }

      id = R.id.constraintLayoutRateUs;
      ConstraintLayout constraintLayoutRateUs = rootView.findViewById(id);
      if (constraintLayoutRateUs == null) {
        break missingId;
      }

      id = R.id.imageViewChevronAboutUs;
      ImageView imageViewChevronAboutUs = rootView.findViewById(id);
      if (imageViewChevronAboutUs == null) {
        break missingId;
      }

      id = R.id.imageViewChevronChangeEmail;
      ImageView imageViewChevronChangeEmail = rootView.findViewById(id);
      if (imageViewChevronChangeEmail == null) {
        break missingId;
      }

      id = R.id.imageViewChevronChangePassword;
      ImageView imageViewChevronChangePassword = rootView.findViewById(id);
      if (imageViewChevronChangePassword == null) {
        break missingId;
      }

      id = R.id.imageViewChevronConsent;
      ImageView imageViewChevronConsent = rootView.findViewById(id);
      if (imageViewChevronConsent == null) {
        break missingId;
      }

      id = R.id.imageViewChevronFeedback;
      ImageView imageViewChevronFeedback = rootView.findViewById(id);
      if (imageViewChevronFeedback == null) {
        break missingId;
      }

      id = R.id.imageViewChevronJobs;
      ImageView imageViewChevronJobs = rootView.findViewById(id);
      if (imageViewChevronJobs == null) {
        break missingId;
      }

      id = R.id.imageViewChevronNotifications;
      ImageView imageViewChevronNotifications = rootView.findViewById(id);
      if (imageViewChevronNotifications == null) {
        break missingId;
      }

      id = R.id.imageViewChevronRateUs;
      ImageView imageViewChevronRateUs = rootView.findViewById(id);
      if (imageViewChevronRateUs == null) {
        break missingId;
      }

      id = R.id.imageViewIconAboutUs;
      ImageView imageViewIconAboutUs = rootView.findViewById(id);
      if (imageViewIconAboutUs == null) {
        break missingId;
      }

      id = R.id.imageViewIconChangeEmail;
      ImageView imageViewIconChangeEmail = rootView.findViewById(id);
      if (imageViewIconChangeEmail == null) {
        break missingId;
      }

      id = R.id.imageViewIconChangePassword;
      ImageView imageViewIconChangePassword = rootView.findViewById(id);
      if (imageViewIconChangePassword == null) {
        break missingId;
      }

      id = R.id.imageViewIconConsent;
      ImageView imageViewIconConsent = rootView.findViewById(id);
      if (imageViewIconConsent == null) {
        break missingId;
      }

      id = R.id.imageViewIconDarkMode;
      ImageView imageViewIconDarkMode = rootView.findViewById(id);
      if (imageViewIconDarkMode == null) {
        break missingId;
      }

      id = R.id.imageViewIconFacebook;
      ImageView imageViewIconFacebook = rootView.findViewById(id);
      if (imageViewIconFacebook == null) {
        break missingId;
      }

      id = R.id.imageViewIconFeedback;
      ImageView imageViewIconFeedback = rootView.findViewById(id);
      if (imageViewIconFeedback == null) {
        break missingId;
      }

      id = R.id.imageViewIconInstagram;
      ImageView imageViewIconInstagram = rootView.findViewById(id);
      if (imageViewIconInstagram == null) {
        break missingId;
      }

      id = R.id.imageViewIconJobs;
      ImageView imageViewIconJobs = rootView.findViewById(id);
      if (imageViewIconJobs == null) {
        break missingId;
      }

      id = R.id.imageViewIconLogout;
      ImageView imageViewIconLogout = rootView.findViewById(id);
      if (imageViewIconLogout == null) {
        break missingId;
      }

      id = R.id.imageViewIconNotifications;
      ImageView imageViewIconNotifications = rootView.findViewById(id);
      if (imageViewIconNotifications == null) {
        break missingId;
      }

      id = R.id.imageViewIconRateUs;
      ImageView imageViewIconRateUs = rootView.findViewById(id);
      if (imageViewIconRateUs == null) {
        break missingId;
      }

      // The scroll view is looked up by its own ID like the rest. Views nested inside it were
      // already found above, because the search covers the whole tree under rootView.
      id = R.id.nestedScrollViewQuestionContent;
      NestedScrollView nestedScrollViewQuestionContent = rootView.findViewById(id);
      if (nestedScrollViewQuestionContent == null) {
        break missingId;
      }

      // The element with this ID must be an android.widget.Switch or a subclass of it; otherwise
      // the implicit cast at this assignment throws ClassCastException.
      id = R.id.switchDarkMode;
      Switch switchDarkMode = rootView.findViewById(id);
      if (switchDarkMode == null) {
        break missingId;
      }

      id = R.id.textViewAboutUsText;
      TextView textViewAboutUsText = rootView.findViewById(id);
      if (textViewAboutUsText == null) {
        break missingId;
      }

      id = R.id.textViewAppVersion;
      TextView textViewAppVersion = rootView.findViewById(id);
      if (textViewAppVersion == null) {
        break missingId;
      }

      id = R.id.textViewChangeEmailText;
      TextView textViewChangeEmailText = rootView.findViewById(id);
      if (textViewChangeEmailText == null) {
        break missingId;
      }

      id = R.id.textViewChangePasswordText;
      TextView textViewChangePasswordText = rootView.findViewById(id);
      if (textViewChangePasswordText == null) {
        break missingId;
      }

      id = R.id.textViewCommunityGuidelines;
      TextView textViewCommunityGuidelines = rootView.findViewById(id);
      if (textViewCommunityGuidelines == null) {
        break missingId;
      }

      id = R.id.textViewConsentText;
      TextView textViewConsentText = rootView.findViewById(id);
      if (textViewConsentText == null) {
        break missingId;
      }

      id = R.id.textViewCopyright;
      TextView textViewCopyright = rootView.findViewById(id);
      if (textViewCopyright == null) {
        break missingId;
      }

      id = R.id.textViewDarkModeText;
      TextView textViewDarkModeText = rootView.findViewById(id);
      if (textViewDarkModeText == null) {
        break missingId;
      }

      id = R.id.textViewDeleteAccount;
      TextView textViewDeleteAccount = rootView.findViewById(id);
      if (textViewDeleteAccount == null) {
        break missingId;
      }

      id = R.id.textViewFeedbackText;
      TextView textViewFeedbackText = rootView.findViewById(id);
      if (textViewFeedbackText == null) {
        break missingId;
      }

      id = R.id.textViewImprint;
      TextView textViewImprint = rootView.findViewById(id);
      if (textViewImprint == null) {
        break missingId;
      }

      id = R.id.textViewJobsText;
      TextView textViewJobsText = rootView.findViewById(id);
      if (textViewJobsText == null) {
        break missingId;
      }

      id = R.id.textViewLogoutText;
      TextView textViewLogoutText = rootView.findViewById(id);
      if (textViewLogoutText == null) {
        break missingId;
      }

      id = R.id.textViewNewAppVersion;
      TextView textViewNewAppVersion = rootView.findViewById(id);
      if (textViewNewAppVersion == null) {
        break missingId;
      }

      id = R.id.textViewNewAppVersionUpdate;
      TextView textViewNewAppVersionUpdate = rootView.findViewById(id);
      if (textViewNewAppVersionUpdate == null) {
        break missingId;
      }

      id = R.id.textViewNotificationsText;
      TextView textViewNotificationsText = rootView.findViewById(id);
      if (textViewNotificationsText == null) {
        break missingId;
      }

      id = R.id.textViewPolicy;
      TextView textViewPolicy = rootView.findViewById(id);
      if (textViewPolicy == null) {
        break missingId;
      }

      id = R.id.textViewRateUsText;
      TextView textViewRateUsText = rootView.findViewById(id);
      if (textViewRateUsText == null) {
        break missingId;
      }

      id = R.id.textViewTerms;
      TextView textViewTerms = rootView.findViewById(id);
      if (textViewTerms == null) {
        break missingId;
      }

      // This is the last lookup. Its ID must sit on a TopBarView or a subclass of it, or the
      // assignment throws ClassCastException.
      id = R.id.topBarView;
      TopBarView topBarView = rootView.findViewById(id);
      if (topBarView == null) {
        break missingId;
      }

      // This is reached only when every lookup succeeded. The cast throws ClassCastException for a
      // root of any other type, and since it runs after all lookups, an absent view is reported
      // before a wrong root type. The argument order must match the constructor's parameter list
      // one to one.
      return new ActivitySettingsBinding((CoordinatorLayout) rootView, constraintLayoutAboutUs,
          constraintLayoutChangeEmail, constraintLayoutChangePassword, constraintLayoutConsent,
          constraintLayoutDarkMode, constraintLayoutFeedback, constraintLayoutJobs,
          constraintLayoutLogout, constraintLayoutNewAppVersion, constraintLayoutNotifications,
          constraintLayoutRateUs, imageViewChevronAboutUs, imageViewChevronChangeEmail,
          imageViewChevronChangePassword, imageViewChevronConsent, imageViewChevronFeedback,
          imageViewChevronJobs, imageViewChevronNotifications, imageViewChevronRateUs,
          imageViewIconAboutUs, imageViewIconChangeEmail, imageViewIconChangePassword,
          imageViewIconConsent, imageViewIconDarkMode, imageViewIconFacebook, imageViewIconFeedback,
          imageViewIconInstagram, imageViewIconJobs, imageViewIconLogout, imageViewIconNotifications,
          imageViewIconRateUs, nestedScrollViewQuestionContent, switchDarkMode, textViewAboutUsText,
          textViewAppVersion, textViewChangeEmailText, textViewChangePasswordText,
          textViewCommunityGuidelines, textViewConsentText, textViewCopyright, textViewDarkModeText,
          textViewDeleteAccount, textViewFeedbackText, textViewImprint, textViewJobsText,
          textViewLogoutText, textViewNewAppVersion, textViewNewAppVersionUpdate,
          textViewNotificationsText, textViewPolicy, textViewRateUsText, textViewTerms, topBarView);
    }
    // id still holds the ID that failed. getResourceName returns the full package:type/entry form,
    // so a missing top bar reads "de.gallenor.veed:id/topBarView".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers need no try block. The message is the fixed
    // prefix joined to the resource name by concat.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
