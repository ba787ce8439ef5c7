/*
 * Binds the two buttons of the fragment_pre_registration layout, whose root is a LinearLayout,
 * through inflate or bind, and throws if either button is missing.
 */
package de.gallenor.veed.login_registration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.login_registration.R;
import de.gallenor.veed.ui.view.LoadingButtonViewK;

public final class FragmentPreRegistrationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LoadingButtonViewK buttonLogin;

    @NonNull
    public final LoadingButtonViewK buttonRegister;

    private FragmentPreRegistrationBinding(@NonNull LinearLayout rootView,
            @NonNull LoadingButtonViewK buttonLogin,
            @NonNull LoadingButtonViewK buttonRegister) {
        this.rootView = rootView;
        this.buttonLogin = buttonLogin;
        this.buttonRegister = buttonRegister;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPreRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPreRegistrationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_pre_registration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPreRegistrationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.buttonLogin;
            LoadingButtonViewK buttonLogin = ViewBindings.findChildViewById(rootView, id);
            if (buttonLogin == null) {
                break missingId;
            }

            id = R.id.buttonRegister;
            LoadingButtonViewK buttonRegister = ViewBindings.findChildViewById(rootView, id);
            if (buttonRegister == null) {
                break missingId;
            }

            // The cast raises ClassCastException if the root is not a LinearLayout.
            return new FragmentPreRegistrationBinding((LinearLayout) rootView, buttonLogin,
                    buttonRegister);
        }
        // id still holds the ID whose lookup returned null, and getResourceName turns it into a
        // readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
