/*
 * Gives typed, non-null access to eight named child views of one layout whose root is a
 * ConstraintLayout. Both inflate overloads create the tree from R.layout.fragment_new_login and
 * pass it to bind, which is also the entry point for a tree that already exists. bind looks up
 * each child in a fixed order, and only when all are present does it call the private constructor,
 * which copies them into final public fields. A caller must keep the returned binding together
 * with its root, since the fields refer to views inside that one tree.
 */
package de.gallenor.veed.login_registration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.login_registration.R;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK;

public final class FragmentNewLoginBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomEditTextViewK emailCustomEditText;

    @NonNull
    public final FrameLayout focusGetterFrameLayout;

    @NonNull
    public final FrameLayout frameLayoutForgotPassword;

    @NonNull
    public final LoadingButtonViewK loadingButton;

    @NonNull
    public final CustomEditTextViewK passwordCustomEditText;

    @NonNull
    public final TextView subtitleTextView;

    @NonNull
    public final TextView textViewActionUnderEmailAction;

    @NonNull
    public final TextView titleTextView;

    private FragmentNewLoginBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomEditTextViewK emailCustomEditText,
            @NonNull FrameLayout focusGetterFrameLayout,
            @NonNull FrameLayout frameLayoutForgotPassword,
            @NonNull LoadingButtonViewK loadingButton,
            @NonNull CustomEditTextViewK passwordCustomEditText,
            @NonNull TextView subtitleTextView,
            @NonNull TextView textViewActionUnderEmailAction,
            @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.emailCustomEditText = emailCustomEditText;
        this.focusGetterFrameLayout = focusGetterFrameLayout;
        this.frameLayoutForgotPassword = frameLayoutForgotPassword;
        this.loadingButton = loadingButton;
        this.passwordCustomEditText = passwordCustomEditText;
        this.subtitleTextView = subtitleTextView;
        this.textViewActionUnderEmailAction = textViewActionUnderEmailAction;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNewLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNewLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_new_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNewLoginBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block bypasses the constructor call, so no partly filled binding is
        // ever created.
        missingId: {
            id = R.id.emailCustomEditText;
            CustomEditTextViewK emailCustomEditText = ViewBindings.findChildViewById(rootView, id);
            if (emailCustomEditText == null) {
                break missingId;
            }

            id = R.id.focusGetterFrameLayout;
            FrameLayout focusGetterFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (focusGetterFrameLayout == null) {
                break missingId;
            }

            id = R.id.frameLayoutForgotPassword;
            FrameLayout frameLayoutForgotPassword = ViewBindings.findChildViewById(rootView, id);
            if (frameLayoutForgotPassword == null) {
                break missingId;
            }

            id = R.id.loadingButton;
            LoadingButtonViewK loadingButton = ViewBindings.findChildViewById(rootView, id);
            if (loadingButton == null) {
                break missingId;
            }

            id = R.id.passwordCustomEditText;
            CustomEditTextViewK passwordCustomEditText = ViewBindings.findChildViewById(rootView, id);
            if (passwordCustomEditText == null) {
                break missingId;
            }

            id = R.id.subtitleTextView;
            TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleTextView == null) {
                break missingId;
            }

            id = R.id.textViewActionUnderEmailAction;
            TextView textViewActionUnderEmailAction = ViewBindings.findChildViewById(rootView, id);
            if (textViewActionUnderEmailAction == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // rootView arrives as a plain View and is cast to the root type here; a different root
            // class raises ClassCastException.
            return new FragmentNewLoginBinding((ConstraintLayout) rootView, emailCustomEditText,
                    focusGetterFrameLayout, frameLayoutForgotPassword, loadingButton,
                    passwordCustomEditText, subtitleTextView, textViewActionUnderEmailAction,
                    titleTextView);
        }
        // Example: with passwordCustomEditText missing, the four lookups before it succeed, id
        // equals R.id.passwordCustomEditText, and the message reports that view's full resource
        // name; later IDs are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
