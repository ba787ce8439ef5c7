/*
 * Abstract binding for R.layout.activity_welcome_new, with no view fields. The inflate overloads
 * go through ViewDataBinding.inflateInternal and the bind overloads through ViewDataBinding.bind,
 * each with that layout id, so the library creates the concrete binding for the layout. Calls that
 * give no component use DataBindingUtil.getDefaultComponent().
 */
package de.gallenor.veed.login_registration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.login_registration.R;

/**
 * Base binding for activity_welcome_new. No code reads a view of it, so it holds only the root.
 */
public abstract class ActivityWelcomeNewBinding extends ViewDataBinding {

    /**
     * The field count is passed on to the base class, which sizes its observer tracking by it.
     */
    protected ActivityWelcomeNewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * The parent supplies layout params, and attachToRoot decides whether the new tree is added to
     * it.
     */
    @NonNull
    public static ActivityWelcomeNewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityWelcomeNewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityWelcomeNewBinding>inflateInternal(inflater, R.layout.activity_welcome_new, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityWelcomeNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards to the component overload, which inflates with no parent and does not attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityWelcomeNewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ActivityWelcomeNewBinding>inflateInternal(inflater, R.layout.activity_welcome_new, null, false, component);
    }

    /**
     * The view must be the root of an inflated activity_welcome_new.
     */
    public static ActivityWelcomeNewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityWelcomeNewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is required because the base bind is typed as ViewDataBinding.
        return (ActivityWelcomeNewBinding)bind(component, view, R.layout.activity_welcome_new);
    }
}
