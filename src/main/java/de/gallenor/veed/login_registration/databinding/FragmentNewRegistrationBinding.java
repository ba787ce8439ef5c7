/*
 * Gives typed, non-null access to the eight required child views of the fragment_new_registration
 * layout, rooted in a ConstraintLayout. Control always ends in bind: both inflate overloads build
 * the tree and delegate to it, and bind either returns a complete binding or throws. The lookups
 * run one by one in a fixed order, each storing its ID first so a failure can report which view
 * was absent. The fields are final and public, set once by the private constructor and shared with
 * whatever code reads them afterwards.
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

public final class FragmentNewRegistrationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomEditTextViewK emailCustomEditText;

    @NonNull
    public final FrameLayout focusGetterFrameLayout;

    @NonNull
    public final LoadingButtonViewK loadingButton;

    @NonNull
    public final CustomEditTextViewK passwordCustomEditText;

    @NonNull
    public final TextView subtitleTextView;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final FrameLayout tocContainer;

    @NonNull
    public final TextView tocPrivacyTextView;

    private FragmentNewRegistrationBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomEditTextViewK emailCustomEditText,
            @NonNull FrameLayout focusGetterFrameLayout,
            @NonNull LoadingButtonViewK loadingButton,
            @NonNull CustomEditTextViewK passwordCustomEditText,
            @NonNull TextView subtitleTextView, @NonNull TextView titleTextView,
            @NonNull FrameLayout tocContainer, @NonNull TextView tocPrivacyTextView) {
        this.rootView = rootView;
        this.emailCustomEditText = emailCustomEditText;
        this.focusGetterFrameLayout = focusGetterFrameLayout;
        this.loadingButton = loadingButton;
        this.passwordCustomEditText = passwordCustomEditText;
        this.subtitleTextView = subtitleTextView;
        this.titleTextView = titleTextView;
        this.tocContainer = tocContainer;
        this.tocPrivacyTextView = tocPrivacyTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNewRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNewRegistrationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_new_registration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNewRegistrationBinding bind(@NonNull View rootView) {
        int id;
        // The label lets each failed check jump straight to the code that builds the error
        // message.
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

            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.tocContainer;
            FrameLayout tocContainer = ViewBindings.findChildViewById(rootView, id);
            if (tocContainer == null) {
                break missingId;
            }

            id = R.id.tocPrivacyTextView;
            TextView tocPrivacyTextView = ViewBindings.findChildViewById(rootView, id);
            if (tocPrivacyTextView == null) {
                break missingId;
            }

            // Reached only after all eight lookups succeed; the cast to ConstraintLayout throws
            // ClassCastException for any other root type.
            return new FragmentNewRegistrationBinding((ConstraintLayout) rootView,
                    emailCustomEditText, focusGetterFrameLayout, loadingButton,
                    passwordCustomEditText, subtitleTextView, titleTextView, tocContainer,
                    tocPrivacyTextView);
        }
        // Example: if only tocPrivacyTextView is missing, the seven earlier lookups succeed, id is
        // left at R.id.tocPrivacyTextView, and its full resource name goes into the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
