/*
 * Binds the activity_change_email layout, whose root is a CoordinatorLayout, to eight typed view
 * fields. Inflation goes through inflate, which hands the new root to bind. bind looks up each
 * child by ID, stops at the first one that is absent and throws; otherwise it builds the binding
 * through the private constructor. The fields are public and final, so callers read them directly
 * after construction, and getRoot returns the root view passed to bind.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

public final class ActivityChangeEmailBinding implements ViewBinding {

    /**
     * Private and reached only through getRoot; bind casts the incoming root to CoordinatorLayout
     * to fill it.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final TextView currentEmail;

    /**
     * Both email inputs share the CustomEditTextView type, so only their IDs in the layout decide
     * which field receives which input.
     */
    @NonNull
    public final CustomEditTextView customEditTextViewConfirmEmail;

    @NonNull
    public final CustomEditTextView customEditTextViewNewEmail;

    @NonNull
    public final LoadingButtonView loadingButtonPerformAction;

    @NonNull
    public final NestedScrollView nestedScrollViewChangeEmail;

    @NonNull
    public final NetworkConnectionView networkConnectionView;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TopBarView topBarView;

    /**
     * Private, so instances exist only after bind has checked each view against null.
     */
    private ActivityChangeEmailBinding(@NonNull CoordinatorLayout rootView,
                                       @NonNull TextView currentEmail,
                                       @NonNull CustomEditTextView customEditTextViewConfirmEmail,
                                       @NonNull CustomEditTextView customEditTextViewNewEmail,
                                       @NonNull LoadingButtonView loadingButtonPerformAction,
                                       @NonNull NestedScrollView nestedScrollViewChangeEmail,
                                       @NonNull NetworkConnectionView networkConnectionView,
                                       @NonNull TextView textView2, @NonNull TopBarView topBarView) {
        this.rootView = rootView;
        this.currentEmail = currentEmail;
        this.customEditTextViewConfirmEmail = customEditTextViewConfirmEmail;
        this.customEditTextViewNewEmail = customEditTextViewNewEmail;
        this.loadingButtonPerformAction = loadingButtonPerformAction;
        this.nestedScrollViewChangeEmail = nestedScrollViewChangeEmail;
        this.networkConnectionView = networkConnectionView;
        this.textView2 = textView2;
        this.topBarView = topBarView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChangeEmailBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument overload with no parent and no attaching, so the root carries
        // no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChangeEmailBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; a non-null parent only supplies layout params, and
        // addView does the attaching. Passing attachToParent true with a null parent throws a
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_change_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChangeEmailBinding bind(@NonNull View rootView) {
        // Lives outside the labeled block so the failing ID survives the break and can be named in
        // the exception.
        int id;
        missingId:
        {
            // The order of these lookups decides which ID is reported when more than one view is
            // absent: the first null ends the search.
            id = R.id.currentEmail;
            TextView currentEmail = rootView.findViewById(id);
            if (currentEmail == null) {
                break missingId;
            }

            id = R.id.customEditTextViewConfirmEmail;
            CustomEditTextView customEditTextViewConfirmEmail = rootView.findViewById(id);
            if (customEditTextViewConfirmEmail == null) {
                break missingId;
            }

            id = R.id.customEditTextViewNewEmail;
            CustomEditTextView customEditTextViewNewEmail = rootView.findViewById(id);
            if (customEditTextViewNewEmail == null) {
                break missingId;
            }

            id = R.id.loadingButtonPerformAction;
            LoadingButtonView loadingButtonPerformAction = rootView.findViewById(id);
            if (loadingButtonPerformAction == null) {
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

            id = R.id.textView2;
            TextView textView2 = rootView.findViewById(id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.topBarView;
            TopBarView topBarView = rootView.findViewById(id);
            if (topBarView == null) {
                break missingId;
            }

            // The root is cast only once every child was found, so a root of another class throws
            // ClassCastException here, not the missing-view NullPointerException.
            return new ActivityChangeEmailBinding((CoordinatorLayout) rootView, currentEmail,
                    customEditTextViewConfirmEmail, customEditTextViewNewEmail,
                    loadingButtonPerformAction, nestedScrollViewChangeEmail, networkConnectionView,
                    textView2, topBarView);
        }
        // Example: with currentEmail found and customEditTextViewConfirmEmail absent, id holds
        // R.id.customEditTextViewConfirmEmail, and its full resource name is appended to the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
