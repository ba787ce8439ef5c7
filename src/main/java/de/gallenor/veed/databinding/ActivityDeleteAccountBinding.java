/*
 * Binds the activity_delete_account layout, rooted in a CoordinatorLayout, to five typed view
 * fields. inflate creates the hierarchy and forwards its root to bind. bind checks each child by
 * ID, throws on the first absent one and otherwise builds the binding through the private
 * constructor. The fields are final and public, so callers use them directly, and getRoot returns
 * the root bind received.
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

public final class ActivityDeleteAccountBinding implements ViewBinding {

    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final TextView deleteAccountText;

    @NonNull
    public final LoadingButtonView loadingButton;

    @NonNull
    public final NestedScrollView nestedScrollViewChangeEmail;

    @NonNull
    public final NetworkConnectionView networkConnectionView;

    @NonNull
    public final TopBarView topBarView;

    /**
     * Private, so instances are made only by bind after all five lookups return non-null views.
     */
    private ActivityDeleteAccountBinding(@NonNull CoordinatorLayout rootView,
                                         @NonNull TextView deleteAccountText,
                                         @NonNull LoadingButtonView loadingButton,
                                         @NonNull NestedScrollView nestedScrollViewChangeEmail,
                                         @NonNull NetworkConnectionView networkConnectionView,
                                         @NonNull TopBarView topBarView) {
        this.rootView = rootView;
        this.deleteAccountText = deleteAccountText;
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
    public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attaching, so the root gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by addView rather than by the inflater, and only when requested; a
        // null parent with attachToParent true throws a NullPointerException there.
        View root = inflater.inflate(R.layout.activity_delete_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeleteAccountBinding bind(@NonNull View rootView) {
        // Outside the labeled block so the failing ID remains available after a break.
        int id;
        missingId:
        {
            // The lookups run in this order and the first null stops them, so later views are not
            // searched.
            id = R.id.deleteAccountText;
            TextView deleteAccountText = rootView.findViewById(id);
            if (deleteAccountText == null) {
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

            // Cast only after every child was found; a root of another class throws
            // ClassCastException here instead of the missing-view error.
            return new ActivityDeleteAccountBinding((CoordinatorLayout) rootView, deleteAccountText,
                    loadingButton, nestedScrollViewChangeEmail, networkConnectionView, topBarView);
        }
        // Example: if deleteAccountText and loadingButton are found but
        // nestedScrollViewChangeEmail is not, id holds R.id.nestedScrollViewChangeEmail and the
        // message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
