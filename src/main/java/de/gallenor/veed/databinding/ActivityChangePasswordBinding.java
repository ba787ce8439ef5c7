/*
 * Binds the activity_change_password layout, rooted in a CoordinatorLayout, to seven typed view
 * fields that callers read directly. inflate creates the hierarchy and forwards its root to bind.
 * bind checks each required child by ID in a fixed order, throws on the first absent one, and only
 * then casts the root and calls the private constructor. Nothing is looked up again after
 * construction, so the fields always point at the views found during bind.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.LoadingButtonView;
import de.gallenor.veed.ui.view.NetworkConnectionView;
import de.gallenor.veed.ui.view.TopBarView;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextView;

public final class ActivityChangePasswordBinding implements ViewBinding {

    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Three fields share the CustomEditTextView type: confirm, current and new password. Only
     * their layout IDs keep them apart, so a swapped ID swaps the inputs without any error.
     */
    @NonNull
    public final CustomEditTextView customEditTextViewConfirmNewPassword;

    @NonNull
    public final CustomEditTextView customEditTextViewCurrentPassword;

    @NonNull
    public final CustomEditTextView customEditTextViewNewPassword;

    @NonNull
    public final LoadingButtonView loadingButton;

    @NonNull
    public final NestedScrollView nestedScrollViewChangeEmail;

    @NonNull
    public final NetworkConnectionView networkConnectionView;

    @NonNull
    public final TopBarView topBarView;

    /**
     * Private, so every instance passes through bind and holds no null view.
     */
    private ActivityChangePasswordBinding(@NonNull CoordinatorLayout rootView,
                                          @NonNull CustomEditTextView customEditTextViewConfirmNewPassword,
                                          @NonNull CustomEditTextView customEditTextViewCurrentPassword,
                                          @NonNull CustomEditTextView customEditTextViewNewPassword,
                                          @NonNull LoadingButtonView loadingButton,
                                          @NonNull NestedScrollView nestedScrollViewChangeEmail,
                                          @NonNull NetworkConnectionView networkConnectionView,
                                          @NonNull TopBarView topBarView) {
        this.rootView = rootView;
        this.customEditTextViewConfirmNewPassword = customEditTextViewConfirmNewPassword;
        this.customEditTextViewCurrentPassword = customEditTextViewCurrentPassword;
        this.customEditTextViewNewPassword = customEditTextViewNewPassword;
        this.loadingButton = loadingButton;
        this.nestedScrollViewChangeEmail = nestedScrollViewChangeEmail;
        this.networkConnectionView = networkConnectionView;
        this.topBarView = topBarView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never left to the inflater; when requested it is done by addView, which
        // needs a non-null parent or throws a NullPointerException.
        View root = inflater.inflate(R.layout.activity_change_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
        // Keeps the ID of the lookup in progress so that, after a break out of the block, the
        // error can name the view that was absent.
        int id;
        missingId:
        {
            // Each lookup either yields a view or breaks out at once, so views after the first
            // absent one are never searched.
            id = R.id.customEditTextViewConfirmNewPassword;
            CustomEditTextView customEditTextViewConfirmNewPassword = rootView.findViewById(id);
            if (customEditTextViewConfirmNewPassword == null) {
                break missingId;
            }

            id = R.id.customEditTextViewCurrentPassword;
            CustomEditTextView customEditTextViewCurrentPassword = rootView.findViewById(id);
            if (customEditTextViewCurrentPassword == null) {
                break missingId;
            }

            id = R.id.customEditTextViewNewPassword;
            CustomEditTextView customEditTextViewNewPassword = rootView.findViewById(id);
            if (customEditTextViewNewPassword == null) {
                break missingId;
            }

            id = R.id.loadingButton;
            LoadingButtonView loadingButton = rootView.findViewById(id);
            if (loadingButton == null) {
                break missingId;
            }

            id = R.id.nestedScrollViewChangeEmail;
            NestedScrollView nestedScrollViewChangeEmail = rootView.findViewById(id);
            if (nestedScrollViewChangeEmail == null) {
                break missingId;
            }

            id = R.id.networkConnectionView;
            NetworkConnectionView networkConnectionView = rootView.findViewById(id);
            if (networkConnectionView == null) {
                break missingId;
            }

            id = R.id.topBarView;
            TopBarView topBarView = rootView.findViewById(id);
            if (topBarView == null) {
                break missingId;
            }

            // This cast is reached only when all seven lookups succeeded; a root that is not a
            // CoordinatorLayout throws ClassCastException here.
            return new ActivityChangePasswordBinding((CoordinatorLayout) rootView,
                    customEditTextViewConfirmNewPassword, customEditTextViewCurrentPassword,
                    customEditTextViewNewPassword, loadingButton, nestedScrollViewChangeEmail,
                    networkConnectionView, topBarView);
        }
        // Example: if the three password inputs are found but loadingButton is not, id holds
        // R.id.loadingButton and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
