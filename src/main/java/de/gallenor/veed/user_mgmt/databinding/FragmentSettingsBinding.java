/*
 * Gives typed access to every view of the settings screen layout. bind looks up each required
 * child by id, in a fixed order, inside a labelled block. If any lookup returns null, it breaks
 * out with id still holding that child's id, turns the id into a resource name and throws. Both
 * inflate overloads finish in bind, so inflating a new tree and binding an existing one run the
 * same checks. The only state is the view references, set once in the private constructor.
 */
package de.gallenor.veed.user_mgmt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.ui.view.navigation.NavigationLinkItem;
import de.gallenor.veed.user_mgmt.R;

public final class FragmentSettingsBinding implements ViewBinding {

    /**
     * This is the layout's root. bind casts the view it receives to FrameLayout, so any other root
     * type fails with a ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * The NavigationLinkItem fields are the screen's navigable rows. Each is required, and bind
     * fails if any one of them is absent.
     */
    @NonNull
    public final NavigationLinkItem aboutUs;

    @NonNull
    public final NavigationLinkItem adjustNotifications;

    @NonNull
    public final NavigationLinkItem blockedUsers;

    @NonNull
    public final NavigationLinkItem changeEmail;

    @NonNull
    public final NavigationLinkItem changePassword;

    @NonNull
    public final NavigationLinkItem giveFeedback;

    @NonNull
    public final ImageView imageViewIconInstagram;

    @NonNull
    public final ImageView imageViewTiktok;

    @NonNull
    public final NavigationLinkItem jobsAtStudyDrive;

    @NonNull
    public final NavigationLinkItem logout;

    @NonNull
    public final NavigationLinkItem mySubscription;

    @NonNull
    public final NavigationLinkItem privacySettings;

    @NonNull
    public final NavigationLinkItem rateApp;

    /**
     * The TextView and ImageView fields are required in the same way as the link rows.
     */
    @NonNull
    public final TextView textViewAppVersion;

    @NonNull
    public final TextView textViewCommunityGuidelines;

    @NonNull
    public final TextView textViewCopyright;

    @NonNull
    public final TextView textViewDeleteAccount;

    @NonNull
    public final TextView textViewImprint;

    @NonNull
    public final TextView textViewPolicy;

    @NonNull
    public final TextView textViewTerms;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private FragmentSettingsBinding(@NonNull FrameLayout rootView, @NonNull NavigationLinkItem aboutUs,
            @NonNull NavigationLinkItem adjustNotifications,
            @NonNull NavigationLinkItem blockedUsers, @NonNull NavigationLinkItem changeEmail,
            @NonNull NavigationLinkItem changePassword, @NonNull NavigationLinkItem giveFeedback,
            @NonNull ImageView imageViewIconInstagram, @NonNull ImageView imageViewTiktok,
            @NonNull NavigationLinkItem jobsAtStudyDrive, @NonNull NavigationLinkItem logout,
            @NonNull NavigationLinkItem mySubscription,
            @NonNull NavigationLinkItem privacySettings, @NonNull NavigationLinkItem rateApp,
            @NonNull TextView textViewAppVersion, @NonNull TextView textViewCommunityGuidelines,
            @NonNull TextView textViewCopyright, @NonNull TextView textViewDeleteAccount,
            @NonNull TextView textViewImprint, @NonNull TextView textViewPolicy,
            @NonNull TextView textViewTerms) {
        this.rootView = rootView;
        this.aboutUs = aboutUs;
        this.adjustNotifications = adjustNotifications;
        this.blockedUsers = blockedUsers;
        this.changeEmail = changeEmail;
        this.changePassword = changePassword;
        this.giveFeedback = giveFeedback;
        this.imageViewIconInstagram = imageViewIconInstagram;
        this.imageViewTiktok = imageViewTiktok;
        this.jobsAtStudyDrive = jobsAtStudyDrive;
        this.logout = logout;
        this.mySubscription = mySubscription;
        this.privacySettings = privacySettings;
        this.rateApp = rateApp;
        this.textViewAppVersion = textViewAppVersion;
        this.textViewCommunityGuidelines = textViewCommunityGuidelines;
        this.textViewCopyright = textViewCopyright;
        this.textViewDeleteAccount = textViewDeleteAccount;
        this.textViewImprint = textViewImprint;
        this.textViewPolicy = textViewPolicy;
        this.textViewTerms = textViewTerms;
    }

    /**
     * Returns the FrameLayout itself, narrowing the ViewBinding return type.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the result is detached.
     */
    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null, because it is dereferenced directly.
     */
    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always receives false, so the parent is used only to build layout params,
        // and the view is added by hand below. bind then runs in the same way whether or not the
        // view is attached.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view tree inflated from this layout. The checks follow the field order, so when
     * several views are missing, only the first one is reported.
     */
    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View rootView) {
        // Declared outside the block so that the id of the failed lookup is still available after
        // the break.
        int id;
        missingId: {
            // Each step assigns id before the lookup. After a break, id therefore names exactly
            // the view that was not found.
            id = R.id.aboutUs;
            // Uses the ViewBindings library helper to search below rootView.
            NavigationLinkItem aboutUs = ViewBindings.findChildViewById(rootView, id);
            if (aboutUs == null) {
                break missingId;
            }

            id = R.id.adjustNotifications;
            NavigationLinkItem adjustNotifications = ViewBindings.findChildViewById(rootView, id);
            if (adjustNotifications == null) {
                break missingId;
            }

            id = R.id.blockedUsers;
            NavigationLinkItem blockedUsers = ViewBindings.findChildViewById(rootView, id);
            if (blockedUsers == null) {
                break missingId;
            }

            id = R.id.changeEmail;
            NavigationLinkItem changeEmail = ViewBindings.findChildViewById(rootView, id);
            if (changeEmail == null) {
                break missingId;
            }

            id = R.id.changePassword;
            NavigationLinkItem changePassword = ViewBindings.findChildViewById(rootView, id);
            if (changePassword == null) {
                break missingId;
            }

            id = R.id.giveFeedback;
            NavigationLinkItem giveFeedback = ViewBindings.findChildViewById(rootView, id);
            if (giveFeedback == null) {
                break missingId;
            }

            // Plain image views are found the same way. The variable's declared type decides the
            // cast.
            id = R.id.imageViewIconInstagram;
            ImageView imageViewIconInstagram = ViewBindings.findChildViewById(rootView, id);
            if (imageViewIconInstagram == null) {
                break missingId;
            }

            id = R.id.imageViewTiktok;
            ImageView imageViewTiktok = ViewBindings.findChildViewById(rootView, id);
            if (imageViewTiktok == null) {
                break missingId;
            }

            id = R.id.jobsAtStudyDrive;
            NavigationLinkItem jobsAtStudyDrive = ViewBindings.findChildViewById(rootView, id);
            if (jobsAtStudyDrive == null) {
                break missingId;
            }

            id = R.id.logout;
            NavigationLinkItem logout = ViewBindings.findChildViewById(rootView, id);
            if (logout == null) {
                break missingId;
            }

            id = R.id.mySubscription;
            NavigationLinkItem mySubscription = ViewBindings.findChildViewById(rootView, id);
            if (mySubscription == null) {
                break missingId;
            }

            id = R.id.privacySettings;
            NavigationLinkItem privacySettings = ViewBindings.findChildViewById(rootView, id);
            if (privacySettings == null) {
                break missingId;
            }

            id = R.id.rateApp;
            NavigationLinkItem rateApp = ViewBindings.findChildViewById(rootView, id);
            if (rateApp == null) {
                break missingId;
            }

            id = R.id.textViewAppVersion;
            TextView textViewAppVersion = ViewBindings.findChildViewById(rootView, id);
            if (textViewAppVersion == null) {
                break missingId;
            }

            id = R.id.textViewCommunityGuidelines;
            TextView textViewCommunityGuidelines = ViewBindings.findChildViewById(rootView, id);
            if (textViewCommunityGuidelines == null) {
                break missingId;
            }

            id = R.id.textViewCopyright;
            TextView textViewCopyright = ViewBindings.findChildViewById(rootView, id);
            if (textViewCopyright == null) {
                break missingId;
            }

            id = R.id.textViewDeleteAccount;
            TextView textViewDeleteAccount = ViewBindings.findChildViewById(rootView, id);
            if (textViewDeleteAccount == null) {
                break missingId;
            }

            id = R.id.textViewImprint;
            TextView textViewImprint = ViewBindings.findChildViewById(rootView, id);
            if (textViewImprint == null) {
                break missingId;
            }

            id = R.id.textViewPolicy;
            TextView textViewPolicy = ViewBindings.findChildViewById(rootView, id);
            if (textViewPolicy == null) {
                break missingId;
            }

            id = R.id.textViewTerms;
            TextView textViewTerms = ViewBindings.findChildViewById(rootView, id);
            if (textViewTerms == null) {
                break missingId;
            }

            // This return is reached only when all twenty lookups succeeded, so every field of the
            // new binding is non-null.
            return new FragmentSettingsBinding((FrameLayout) rootView, aboutUs, adjustNotifications,
                    blockedUsers, changeEmail, changePassword, giveFeedback, imageViewIconInstagram,
                    imageViewTiktok, jobsAtStudyDrive, logout, mySubscription, privacySettings,
                    rateApp, textViewAppVersion, textViewCommunityGuidelines, textViewCopyright,
                    textViewDeleteAccount, textViewImprint, textViewPolicy, textViewTerms);
        }
        // This code runs only after a break. For example, if the aboutUs lookup failed, id is
        // R.id.aboutUs, and its resource name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the failure as a NullPointerException that carries the missing view's resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
