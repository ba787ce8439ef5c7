/*
 * Abstract binding that holds typed references to the views of R.layout.activity_signup. Every
 * inflate overload ends in ViewDataBinding.inflateInternal, and every bind overload ends in
 * ViewDataBinding.bind, both with that layout id; the data binding library then creates the
 * concrete binding registered for the layout. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package de.gallenor.veed.login_registration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.login_registration.R;
import de.gallenor.veed.ui.view.XpBarView;
import de.gallenor.veed.ui.view.view_extensions.ToggleSwipableViewPagerK;

/**
 * Base binding for the signup activity: the back button, the two progress bars and the pager of
 * signup steps, set once in the constructor.
 */
public abstract class ActivitySignupBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton imageViewBackButton;

    @NonNull
    public final XpBarView nextProgressView;

    @NonNull
    public final XpBarView progressView;

    @NonNull
    public final ToggleSwipableViewPagerK viewPagerSignUp;

    /**
     * Subclasses call this with the views they found, in the order back button, next progress,
     * progress, pager. The Impl fills nextProgressView from slot 3 and progressView from slot 2,
     * so the argument order here must stay matched to those casts.
     */
    protected ActivitySignupBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageButton imageViewBackButton, XpBarView nextProgressView, XpBarView progressView,
        ToggleSwipableViewPagerK viewPagerSignUp) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageViewBackButton = imageViewBackButton;
        this.nextProgressView = nextProgressView;
        this.progressView = progressView;
        this.viewPagerSignUp = viewPagerSignUp;
    }

    /**
     * When root is given, it supplies the layout params. attachToRoot decides whether the inflated
     * tree is also added to root.
     */
    @NonNull
    public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding attached to its root, typed
        // through the explicit generic argument.
        return ViewDataBinding.<ActivitySignupBinding>inflateInternal(inflater, R.layout.activity_signup, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the caller sets the root as its content view.
     */
    @NonNull
    public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent and attachToRoot false leave the new root detached.
        return ViewDataBinding.<ActivitySignupBinding>inflateInternal(inflater, R.layout.activity_signup, null, false, component);
    }

    /**
     * Binds to a view that has already been inflated from activity_signup, for example one set
     * with setContentView.
     */
    public static ActivitySignupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySignupBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is needed because the base bind returns a plain ViewDataBinding.
        return (ActivitySignupBinding)bind(component, view, R.layout.activity_signup);
    }
}
