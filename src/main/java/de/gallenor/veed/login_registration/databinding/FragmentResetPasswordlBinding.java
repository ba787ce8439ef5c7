/*
 * Gives typed, non-null access to the seven required child views of the fragment_reset_passwordl
 * layout, whose root is a LinearLayout. inflate builds the tree and passes it on, while bind does
 * the work: it resolves each child by ID in a fixed order and builds the binding only when all are
 * present. The three CustomEditTextViewK fields, the button, the scroll view and the other views
 * share one tree, so they stay valid exactly as long as that root does. A missing view aborts bind
 * with an exception naming its resource, and no instance is created.
 */
package de.gallenor.veed.login_registration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.login_registration.R;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK;

public final class FragmentResetPasswordlBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CustomEditTextViewK customEditTextViewConfirmNewPassword;

    @NonNull
    public final CustomEditTextViewK customEditTextViewCurrentPassword;

    @NonNull
    public final CustomEditTextViewK customEditTextViewNewPassword;

    @NonNull
    public final FrameLayout focusGetterFrameLayout;

    @NonNull
    public final LoadingButtonViewK loadingButton;

    @NonNull
    public final NestedScrollView nestedScrollViewChangeEmail;

    @NonNull
    public final TextView subtitleTextView;

    private FragmentResetPasswordlBinding(@NonNull LinearLayout rootView,
            @NonNull CustomEditTextViewK customEditTextViewConfirmNewPassword,
            @NonNull CustomEditTextViewK customEditTextViewCurrentPassword,
            @NonNull CustomEditTextViewK customEditTextViewNewPassword,
            @NonNull FrameLayout focusGetterFrameLayout,
            @NonNull LoadingButtonViewK loadingButton,
            @NonNull NestedScrollView nestedScrollViewChangeEmail,
            @NonNull TextView subtitleTextView) {
        this.rootView = rootView;
        this.customEditTextViewConfirmNewPassword = customEditTextViewConfirmNewPassword;
        this.customEditTextViewCurrentPassword = customEditTextViewCurrentPassword;
        this.customEditTextViewNewPassword = customEditTextViewNewPassword;
        this.focusGetterFrameLayout = focusGetterFrameLayout;
        this.loadingButton = loadingButton;
        this.nestedScrollViewChangeEmail = nestedScrollViewChangeEmail;
        this.subtitleTextView = subtitleTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentResetPasswordlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentResetPasswordlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_reset_passwordl, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentResetPasswordlBinding bind(@NonNull View rootView) {
        int id;
        // A break from this labelled block skips the constructor and goes to the exception code at
        // the end.
        missingId: {
            id = R.id.customEditTextViewConfirmNewPassword;
            // Lookups follow the alphabetical order of the ID names, so the confirm field is
            // checked before the current and new password fields.
            CustomEditTextViewK customEditTextViewConfirmNewPassword = ViewBindings.findChildViewById(rootView, id);
            if (customEditTextViewConfirmNewPassword == null) {
                break missingId;
            }

            id = R.id.customEditTextViewCurrentPassword;
            CustomEditTextViewK customEditTextViewCurrentPassword = ViewBindings.findChildViewById(rootView, id);
            if (customEditTextViewCurrentPassword == null) {
                break missingId;
            }

            id = R.id.customEditTextViewNewPassword;
            CustomEditTextViewK customEditTextViewNewPassword = ViewBindings.findChildViewById(rootView, id);
            if (customEditTextViewNewPassword == null) {
                break missingId;
            }

            id = R.id.focusGetterFrameLayout;
            FrameLayout focusGetterFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (focusGetterFrameLayout == null) {
                break missingId;
            }

            id = R.id.loadingButton;
            LoadingButtonViewK loadingButton = ViewBindings.findChildViewById(rootView, id);
            if (loadingButton == null) {
                break missingId;
            }

            id = R.id.nestedScrollViewChangeEmail;
            NestedScrollView nestedScrollViewChangeEmail = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollViewChangeEmail == null) {
                break missingId;
            }

            id = R.id.subtitleTextView;
            TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleTextView == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a LinearLayout, even though
            // every child was found.
            return new FragmentResetPasswordlBinding((LinearLayout) rootView,
                    customEditTextViewConfirmNewPassword, customEditTextViewCurrentPassword,
                    customEditTextViewNewPassword, focusGetterFrameLayout, loadingButton,
                    nestedScrollViewChangeEmail, subtitleTextView);
        }
        // Example: if customEditTextViewCurrentPassword is absent, the confirm lookup has already
        // succeeded, id is R.id.customEditTextViewCurrentPassword, and the message carries its
        // full resource name; the five later lookups never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
