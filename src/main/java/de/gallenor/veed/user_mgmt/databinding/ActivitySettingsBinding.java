/*
 * Binds the settings layout, R.layout.activity_settings, to typed view references so callers reach
 * its views without their own id lookups. Control runs one way: either inflate overload builds the
 * view tree and hands its root to bind, while bind alone serves a tree that already exists. bind
 * finds each of 62 child views by id in a fixed order and passes them all to the private
 * constructor, which only stores them in public final fields. Because instances come only from
 * bind, a returned binding holds no null view reference. If any id is absent, bind throws
 * NullPointerException naming the first missing id instead of returning.
 */
package de.gallenor.veed.user_mgmt.databinding;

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
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.ui.view.TopBarView;
import de.gallenor.veed.user_mgmt.R;

/**
 * Holds one reference per required view. The root must be a CoordinatorLayout because bind casts
 * it, and each child must be assignable to its field's class. A view of the wrong class fails at
 * bind time with ClassCastException rather than later at use.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot. It is the same View object that was passed to
   * bind, only cast, and it stays private so only the CoordinatorLayout-typed getter exposes it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Thirteen ConstraintLayout rows, one per settings entry. Each row field is a separate view
   * object from the icon, chevron and text views of the same name, so listeners or visibility set
   * on one are not applied to the others by this class.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutAboutUs;

  @NonNull
  public final ConstraintLayout constraintLayoutBlockedUsers;

  @NonNull
  public final ConstraintLayout constraintLayoutChangeEmail;

  @NonNull
  public final ConstraintLayout constraintLayoutChangePassword;

  @NonNull
  public final ConstraintLayout constraintLayoutConsent;

  /**
   * The DarkMode row has no chevron field; its entry pairs with switchDarkMode instead.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutDarkMode;

  @NonNull
  public final ConstraintLayout constraintLayoutFeedback;

  @NonNull
  public final ConstraintLayout constraintLayoutJobs;

  /**
   * Logout has an icon and a text field but no chevron.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutLogout;

  /**
   * This row has neither an icon nor a chevron field; its text lives in textViewNewAppVersion and
   * textViewNewAppVersionUpdate.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutNewAppVersion;

  @NonNull
  public final ConstraintLayout constraintLayoutNotifications;

  @NonNull
  public final ConstraintLayout constraintLayoutRateUs;

  @NonNull
  public final ConstraintLayout constraintLayoutSubscriptionStatus;

  /**
   * Ten chevron images, one for each row except DarkMode, Logout and NewAppVersion. The binding
   * only holds them and never changes their drawables.
   */
  @NonNull
  public final ImageView imageViewChevronAboutUs;

  @NonNull
  public final ImageView imageViewChevronBlockedUsers;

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
  public final ImageView imageViewChevronSubscriptionStatus;

  /**
   * Icon images for the rows. The set also includes Facebook and Instagram, which have no matching
   * row, and imageViewTiktok below does not follow the imageViewIcon naming but is looked up the
   * same way.
   */
  @NonNull
  public final ImageView imageViewIconAboutUs;

  @NonNull
  public final ImageView imageViewIconBlockedUsers;

  @NonNull
  public final ImageView imageViewIconChangeEmail;

  @NonNull
  public final ImageView imageViewIconChangePassword;

  @NonNull
  public final ImageView imageViewIconConsent;

  @NonNull
  public final ImageView imageViewIconDarkMode;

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

  @NonNull
  public final ImageView imageViewIconSubscriptionStatus;

  @NonNull
  public final ImageView imageViewTiktok;

  /**
   * Only a reference. The rows above are looked up from the root, not from this view, so whether
   * they sit inside it is decided by the layout file alone.
   */
  @NonNull
  public final NestedScrollView nestedScrollViewQuestionContent;

  /**
   * Typed as android.widget.Switch. If the layout switches to another switch class that does not
   * extend Switch, the cast in bind fails unless this type changes too.
   */
  @NonNull
  public final Switch switchDarkMode;

  /**
   * Twenty-one TextViews. Most per-row labels end in Text, and standalone ones such as
   * textViewImprint, textViewPolicy, textViewTerms and textViewCopyright have no row or icon
   * fields.
   */
  @NonNull
  public final TextView textViewAboutUsText;

  /**
   * Distinct from textViewNewAppVersion. The binding stores both as plain TextViews and sets no
   * text on either.
   */
  @NonNull
  public final TextView textViewAppVersion;

  @NonNull
  public final TextView textViewBlockedUsers;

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
  public final TextView textViewSubscriptionStatus;

  @NonNull
  public final TextView textViewTerms;

  /**
   * A project view type from de.gallenor.veed.ui.view. bind only requires that the view with this
   * id be a TopBarView or a subclass of it.
   */
  @NonNull
  public final TopBarView topBarView;

  /**
   * Private, so an instance can only come from bind or from the inflate overloads that call it;
   * that is what guarantees every argument is non-null. Parameter order must match the call in
   * bind exactly. Many neighbouring parameters share a type, so a swapped pair would still compile
   * and silently wire the wrong view to a field.
   */
  private ActivitySettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout constraintLayoutAboutUs,
      @NonNull ConstraintLayout constraintLayoutBlockedUsers,
      @NonNull ConstraintLayout constraintLayoutChangeEmail,
      @NonNull ConstraintLayout constraintLayoutChangePassword,
      @NonNull ConstraintLayout constraintLayoutConsent,
      @NonNull ConstraintLayout constraintLayoutDarkMode,
      @NonNull ConstraintLayout constraintLayoutFeedback,
      @NonNull ConstraintLayout constraintLayoutJobs,
      @NonNull ConstraintLayout constraintLayoutLogout,
      @NonNull ConstraintLayout constraintLayoutNewAppVersion,
      @NonNull ConstraintLayout constraintLayoutNotifications,
      @NonNull ConstraintLayout constraintLayoutRateUs,
      @NonNull ConstraintLayout constraintLayoutSubscriptionStatus,
      @NonNull ImageView imageViewChevronAboutUs, @NonNull ImageView imageViewChevronBlockedUsers,
      @NonNull ImageView imageViewChevronChangeEmail,
      @NonNull ImageView imageViewChevronChangePassword, @NonNull ImageView imageViewChevronConsent,
      @NonNull ImageView imageViewChevronFeedback, @NonNull ImageView imageViewChevronJobs,
      @NonNull ImageView imageViewChevronNotifications,
      @NonNull ImageView imageViewChevronRateUs,
      @NonNull ImageView imageViewChevronSubscriptionStatus,
      @NonNull ImageView imageViewIconAboutUs, @NonNull ImageView imageViewIconBlockedUsers,
      @NonNull ImageView imageViewIconChangeEmail,
      @NonNull ImageView imageViewIconChangePassword, @NonNull ImageView imageViewIconConsent,
      @NonNull ImageView imageViewIconDarkMode, @NonNull ImageView imageViewIconFacebook,
      @NonNull ImageView imageViewIconFeedback, @NonNull ImageView imageViewIconInstagram,
      @NonNull ImageView imageViewIconJobs, @NonNull ImageView imageViewIconLogout,
      @NonNull ImageView imageViewIconNotifications, @NonNull ImageView imageViewIconRateUs,
      @NonNull ImageView imageViewIconSubscriptionStatus, @NonNull ImageView imageViewTiktok,
      @NonNull NestedScrollView nestedScrollViewQuestionContent, @NonNull Switch switchDarkMode,
      @NonNull TextView textViewAboutUsText, @NonNull TextView textViewAppVersion,
      @NonNull TextView textViewBlockedUsers, @NonNull TextView textViewChangeEmailText,
      @NonNull TextView textViewChangePasswordText, @NonNull TextView textViewCommunityGuidelines,
      @NonNull TextView textViewConsentText, @NonNull TextView textViewCopyright,
      @NonNull TextView textViewDarkModeText, @NonNull TextView textViewDeleteAccount,
      @NonNull TextView textViewFeedbackText, @NonNull TextView textViewImprint,
      @NonNull TextView textViewJobsText, @NonNull TextView textViewLogoutText,
      @NonNull TextView textViewNewAppVersion, @NonNull TextView textViewNewAppVersionUpdate,
      @NonNull TextView textViewNotificationsText, @NonNull TextView textViewPolicy,
      @NonNull TextView textViewRateUsText, @NonNull TextView textViewSubscriptionStatus,
      @NonNull TextView textViewTerms, @NonNull TopBarView topBarView) {
    // Plain assignments with no checks. Each field is the very view object found in the tree, so
    // changes made through a field show on screen directly.
    this.rootView = rootView;
    this.constraintLayoutAboutUs = constraintLayoutAboutUs;
    this.constraintLayoutBlockedUsers = constraintLayoutBlockedUsers;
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
    this.constraintLayoutSubscriptionStatus = constraintLayoutSubscriptionStatus;
    this.imageViewChevronAboutUs = imageViewChevronAboutUs;
    this.imageViewChevronBlockedUsers = imageViewChevronBlockedUsers;
    this.imageViewChevronChangeEmail = imageViewChevronChangeEmail;
    this.imageViewChevronChangePassword = imageViewChevronChangePassword;
    this.imageViewChevronConsent = imageViewChevronConsent;
    this.imageViewChevronFeedback = imageViewChevronFeedback;
    this.imageViewChevronJobs = imageViewChevronJobs;
    this.imageViewChevronNotifications = imageViewChevronNotifications;
    this.imageViewChevronRateUs = imageViewChevronRateUs;
    this.imageViewChevronSubscriptionStatus = imageViewChevronSubscriptionStatus;
    this.imageViewIconAboutUs = imageViewIconAboutUs;
    this.imageViewIconBlockedUsers = imageViewIconBlockedUsers;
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
    this.imageViewIconSubscriptionStatus = imageViewIconSubscriptionStatus;
    this.imageViewTiktok = imageViewTiktok;
    this.nestedScrollViewQuestionContent = nestedScrollViewQuestionContent;
    this.switchDarkMode = switchDarkMode;
    this.textViewAboutUsText = textViewAboutUsText;
    this.textViewAppVersion = textViewAppVersion;
    this.textViewBlockedUsers = textViewBlockedUsers;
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
    this.textViewSubscriptionStatus = textViewSubscriptionStatus;
    this.textViewTerms = textViewTerms;
    this.topBarView = topBarView;
  }

  /**
   * Narrows the return type from View to CoordinatorLayout. The value is the view given to bind,
   * so after inflate with attachToParent true it is already a child of parent.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes from the XML are not turned into
   * LayoutParams until the caller adds the root to a container.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, sharing the three-argument path and its bind
    // call.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent,
   * parent.addView throws NullPointerException after inflation has already happened.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams from parent
    // without attaching. Attaching through the inflater would make it return parent instead of the
    // layout root, and bind needs the layout root itself.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // Attachment happens before bind, so if bind then throws, the inflated root stays added to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns bind's result directly, so any missing-view or cast exception propagates to the
    // caller.
    return bind(root);
  }

  /**
   * Works on any tree whose root is a CoordinatorLayout and whose descendants carry all 62 ids
   * with the expected classes, whether inflated here or obtained elsewhere.
   * ViewBindings.findChildViewById searches below rootView, not rootView itself. It yields null
   * when nothing matches, and the checks turn that into an early exit.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. It is declared outside the block so that, after a
    // break, it still names the view that was not found.
    int id;
    // Labeled block. A break skips the constructor call and lands on the exception code after the
    // block, while a full pass returns from inside and never reaches the throw.
    missingId: {
      // Lookups run in the same order as the constructor's parameters. If both
      // constraintLayoutAboutUs and textViewTerms were missing, only constraintLayoutAboutUs would
      // be reported.
      id = R.id.constraintLayoutAboutUs;
      ConstraintLayout constraintLayoutAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutAboutUs == null) {
        // Exits at the first null and checks no later ids. Fixing one missing view can therefore
        // reveal the next one on the following run.
        break missingId;
      }

      id = R.id.constraintLayoutBlockedUsers;
      ConstraintLayout constraintLayoutBlockedUsers = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutBlockedUsers == null) {
        break missingId;
      }

      id = R.id.constraintLayoutChangeEmail;
      ConstraintLayout constraintLayoutChangeEmail = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutChangeEmail == null) {
        break missingId;
      }

      id = R.id.constraintLayoutChangePassword;
      ConstraintLayout constraintLayoutChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutChangePassword == null) {
        break missingId;
      }

      id = R.id.constraintLayoutConsent;
      ConstraintLayout constraintLayoutConsent = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutConsent == null) {
        break missingId;
      }

      id = R.id.constraintLayoutDarkMode;
      ConstraintLayout constraintLayoutDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutDarkMode == null) {
        break missingId;
      }

      id = R.id.constraintLayoutFeedback;
      ConstraintLayout constraintLayoutFeedback = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutFeedback == null) {
        break missingId;
      }

      id = R.id.constraintLayoutJobs;
      ConstraintLayout constraintLayoutJobs = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutJobs == null) {
        break missingId;
      }

      id = R.id.constraintLayoutLogout;
      ConstraintLayout constraintLayoutLogout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutLogout == null) {
        break missingId;
      }

      // This row is required like the others. Hiding it has to be done through visibility at run
      // time, because removing it from the layout makes bind fail.
      id = R.id.constraintLayoutNewAppVersion;
      ConstraintLayout constraintLayoutNewAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutNewAppVersion == null) {
        break missingId;
      }

      id = R.id.constraintLayoutNotifications;
      ConstraintLayout constraintLayoutNotifications = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutNotifications == null) {
        break missingId;
      }

      id = R.id.constraintLayoutRateUs;
      ConstraintLayout constraintLayoutRateUs = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutRateUs == null) {
        break missingId;
      }

      id = R.id.constraintLayoutSubscriptionStatus;
      ConstraintLayout constraintLayoutSubscriptionStatus = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutSubscriptionStatus == null) {
        break missingId;
      }

      // The same check-and-break pattern continues for every child. The local's declared type acts
      // as the cast target, so an id on a view that is not an ImageView throws ClassCastException
      // at this assignment rather than NullPointerException.
      id = R.id.imageViewChevronAboutUs;
      ImageView imageViewChevronAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (imageViewChevronAboutUs == null) {
        break missingId;
      }

      id = R.id.imageViewChevronBlockedUsers;
      ImageView imageViewChevronBlockedUsers = ViewBindings.findChildViewById(rootView, id);
      if (imageViewChevronBlockedUsers == null) {
        break missingId;
      }

      id = R.id.imageViewChevronChangeEmail;
      ImageView imageViewChevronChangeEmail = ViewBindings.findChildViewById(rootView, id);
      if (imageViewChevronChangeEmail == null) {
        break missingId;
      }

      id = R.id.imageViewChevronChangePassword;
      ImageView imageViewChevronChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (imageViewChevronChangePassword == null) {
        break missingId;
      }

      id = R.id.imageViewChevronConsent;
      ImageView imageViewChevronConsent = ViewBindings.findChildViewById(rootView, id);
      if (imageViewChevronConsent == null) {
        break missingId;
      }

      id = R.id.imageViewChevronFeedback;
      ImageView imageViewChevronFeedback = ViewBindings.findChildViewById(rootView, id);
      if (imageViewChevronFeedback == null) {
        break missingId;
      }

      id = R.id.imageViewChevronJobs;
      ImageView imageViewChevronJobs = ViewBindings.findChildViewById(rootView, id);
      if (imageViewChevronJobs == null) {
        break missingId;
      }

      id = R.id.imageViewChevronNotifications;
      ImageView imageViewChevronNotifications = ViewBindings.findChildViewById(rootView, id);
      if (imageViewChevronNotifications == null) {
        break missingId;
      }

      id = R.id.imageViewChevronRateUs;
      ImageView imageViewChevronRateUs = ViewBindings.findChildViewById(rootView, id);
      if (imageViewChevronRateUs == null) {
        break missingId;
      }

      id = R.id.imageViewChevronSubscriptionStatus;
      ImageView imageViewChevronSubscriptionStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageViewChevronSubscriptionStatus == null) {
        break missingId;
      }

      id = R.id.imageViewIconAboutUs;
      ImageView imageViewIconAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconAboutUs == null) {
        break missingId;
      }

      id = R.id.imageViewIconBlockedUsers;
      ImageView imageViewIconBlockedUsers = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconBlockedUsers == null) {
        break missingId;
      }

      id = R.id.imageViewIconChangeEmail;
      ImageView imageViewIconChangeEmail = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconChangeEmail == null) {
        break missingId;
      }

      id = R.id.imageViewIconChangePassword;
      ImageView imageViewIconChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconChangePassword == null) {
        break missingId;
      }

      id = R.id.imageViewIconConsent;
      ImageView imageViewIconConsent = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconConsent == null) {
        break missingId;
      }

      id = R.id.imageViewIconDarkMode;
      ImageView imageViewIconDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconDarkMode == null) {
        break missingId;
      }

      // The Facebook and Instagram icons are required like the row icons. Removing them from the
      // layout makes bind fail even though no row field refers to them.
      id = R.id.imageViewIconFacebook;
      ImageView imageViewIconFacebook = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconFacebook == null) {
        break missingId;
      }

      id = R.id.imageViewIconFeedback;
      ImageView imageViewIconFeedback = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconFeedback == null) {
        break missingId;
      }

      id = R.id.imageViewIconInstagram;
      ImageView imageViewIconInstagram = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconInstagram == null) {
        break missingId;
      }

      id = R.id.imageViewIconJobs;
      ImageView imageViewIconJobs = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconJobs == null) {
        break missingId;
      }

      id = R.id.imageViewIconLogout;
      ImageView imageViewIconLogout = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconLogout == null) {
        break missingId;
      }

      id = R.id.imageViewIconNotifications;
      ImageView imageViewIconNotifications = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconNotifications == null) {
        break missingId;
      }

      id = R.id.imageViewIconRateUs;
      ImageView imageViewIconRateUs = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconRateUs == null) {
        break missingId;
      }

      id = R.id.imageViewIconSubscriptionStatus;
      ImageView imageViewIconSubscriptionStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIconSubscriptionStatus == null) {
        break missingId;
      }

      id = R.id.imageViewTiktok;
      ImageView imageViewTiktok = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTiktok == null) {
        break missingId;
      }

      // Found from rootView like every other view, not from inside this scroll view, so moving
      // rows in or out of it does not change binding.
      id = R.id.nestedScrollViewQuestionContent;
      NestedScrollView nestedScrollViewQuestionContent = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewQuestionContent == null) {
        break missingId;
      }

      // A different switch class in the layout fails the cast at this assignment unless it extends
      // android.widget.Switch.
      id = R.id.switchDarkMode;
      Switch switchDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (switchDarkMode == null) {
        break missingId;
      }

      // TextView lookups begin here. Any TextView subclass, a Button for example, passes, since
      // only assignability to TextView is checked.
      id = R.id.textViewAboutUsText;
      TextView textViewAboutUsText = ViewBindings.findChildViewById(rootView, id);
      if (textViewAboutUsText == null) {
        break missingId;
      }

      id = R.id.textViewAppVersion;
      TextView textViewAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (textViewAppVersion == null) {
        break missingId;
      }

      id = R.id.textViewBlockedUsers;
      TextView textViewBlockedUsers = ViewBindings.findChildViewById(rootView, id);
      if (textViewBlockedUsers == null) {
        break missingId;
      }

      id = R.id.textViewChangeEmailText;
      TextView textViewChangeEmailText = ViewBindings.findChildViewById(rootView, id);
      if (textViewChangeEmailText == null) {
        break missingId;
      }

      id = R.id.textViewChangePasswordText;
      TextView textViewChangePasswordText = ViewBindings.findChildViewById(rootView, id);
      if (textViewChangePasswordText == null) {
        break missingId;
      }

      id = R.id.textViewCommunityGuidelines;
      TextView textViewCommunityGuidelines = ViewBindings.findChildViewById(rootView, id);
      if (textViewCommunityGuidelines == null) {
        break missingId;
      }

      id = R.id.textViewConsentText;
      TextView textViewConsentText = ViewBindings.findChildViewById(rootView, id);
      if (textViewConsentText == null) {
        break missingId;
      }

      id = R.id.textViewCopyright;
      TextView textViewCopyright = ViewBindings.findChildViewById(rootView, id);
      if (textViewCopyright == null) {
        break missingId;
      }

      id = R.id.textViewDarkModeText;
      TextView textViewDarkModeText = ViewBindings.findChildViewById(rootView, id);
      if (textViewDarkModeText == null) {
        break missingId;
      }

      id = R.id.textViewDeleteAccount;
      TextView textViewDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeleteAccount == null) {
        break missingId;
      }

      id = R.id.textViewFeedbackText;
      TextView textViewFeedbackText = ViewBindings.findChildViewById(rootView, id);
      if (textViewFeedbackText == null) {
        break missingId;
      }

      id = R.id.textViewImprint;
      TextView textViewImprint = ViewBindings.findChildViewById(rootView, id);
      if (textViewImprint == null) {
        break missingId;
      }

      id = R.id.textViewJobsText;
      TextView textViewJobsText = ViewBindings.findChildViewById(rootView, id);
      if (textViewJobsText == null) {
        break missingId;
      }

      id = R.id.textViewLogoutText;
      TextView textViewLogoutText = ViewBindings.findChildViewById(rootView, id);
      if (textViewLogoutText == null) {
        break missingId;
      }

      id = R.id.textViewNewAppVersion;
      TextView textViewNewAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (textViewNewAppVersion == null) {
        break missingId;
      }

      id = R.id.textViewNewAppVersionUpdate;
      TextView textViewNewAppVersionUpdate = ViewBindings.findChildViewById(rootView, id);
      if (textViewNewAppVersionUpdate == null) {
        break missingId;
      }

      id = R.id.textViewNotificationsText;
      TextView textViewNotificationsText = ViewBindings.findChildViewById(rootView, id);
      if (textViewNotificationsText == null) {
        break missingId;
      }

      id = R.id.textViewPolicy;
      TextView textViewPolicy = ViewBindings.findChildViewById(rootView, id);
      if (textViewPolicy == null) {
        break missingId;
      }

      id = R.id.textViewRateUsText;
      TextView textViewRateUsText = ViewBindings.findChildViewById(rootView, id);
      if (textViewRateUsText == null) {
        break missingId;
      }

      id = R.id.textViewSubscriptionStatus;
      TextView textViewSubscriptionStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubscriptionStatus == null) {
        break missingId;
      }

      id = R.id.textViewTerms;
      TextView textViewTerms = ViewBindings.findChildViewById(rootView, id);
      if (textViewTerms == null) {
        break missingId;
      }

      // Last lookup; reaching the next statement means all 62 ids were found.
      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      // This cast is the only check on the root's own type. A root that is not a CoordinatorLayout
      // throws ClassCastException here, after every child lookup has already succeeded. Argument
      // order mirrors the constructor's parameter list.
      return new ActivitySettingsBinding((CoordinatorLayout) rootView, constraintLayoutAboutUs,
          constraintLayoutBlockedUsers, constraintLayoutChangeEmail, constraintLayoutChangePassword,
          constraintLayoutConsent, constraintLayoutDarkMode, constraintLayoutFeedback,
          constraintLayoutJobs, constraintLayoutLogout, constraintLayoutNewAppVersion,
          constraintLayoutNotifications, constraintLayoutRateUs, constraintLayoutSubscriptionStatus,
          imageViewChevronAboutUs, imageViewChevronBlockedUsers, imageViewChevronChangeEmail,
          imageViewChevronChangePassword, imageViewChevronConsent, imageViewChevronFeedback,
          imageViewChevronJobs, imageViewChevronNotifications, imageViewChevronRateUs,
          imageViewChevronSubscriptionStatus, imageViewIconAboutUs, imageViewIconBlockedUsers,
          imageViewIconChangeEmail, imageViewIconChangePassword, imageViewIconConsent,
          imageViewIconDarkMode, imageViewIconFacebook, imageViewIconFeedback,
          imageViewIconInstagram, imageViewIconJobs, imageViewIconLogout,
          imageViewIconNotifications, imageViewIconRateUs, imageViewIconSubscriptionStatus,
          imageViewTiktok, nestedScrollViewQuestionContent, switchDarkMode, textViewAboutUsText,
          textViewAppVersion, textViewBlockedUsers, textViewChangeEmailText,
          textViewChangePasswordText, textViewCommunityGuidelines, textViewConsentText,
          textViewCopyright, textViewDarkModeText, textViewDeleteAccount, textViewFeedbackText,
          textViewImprint, textViewJobsText, textViewLogoutText, textViewNewAppVersion,
          textViewNewAppVersionUpdate, textViewNotificationsText, textViewPolicy,
          textViewRateUsText, textViewSubscriptionStatus, textViewTerms, topBarView);
    }
    // Reached only through a break, with id holding the last id tried. getResourceName turns it
    // into package:type/entry form, so a missing textViewTerms gives a name ending in
    // id/textViewTerms. The local name may reuse the label's name because labels live in their own
    // namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, in line with the non-null contract of the fields, and it
    // names only the first missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
