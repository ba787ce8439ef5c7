/*
 * Gives typed access to the ViewPager of the activity_edit_studies layout, plus static factories
 * that inflate the layout or bind an existing view. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and both bind overloads end in the base
 * bind with the same id. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The concrete subclass finds the pager and passes it to
 * the protected constructor.
 */
package de.gallenor.veed.community_spaces.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import de.gallenor.veed.community_spaces.R;

/**
 * Holds the views of R.layout.activity_edit_studies: the pager that steps through the studies pages.
 */
public abstract class ActivityEditStudiesBinding extends ViewDataBinding {

    @NonNull
    public final ViewPager viewPagerSignUp;

    /**
     * The subclass must locate the pager before calling this; the field is final, so it is set
     * once here and stays the same for the binding's life.
     */
    protected ActivityEditStudiesBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewPager viewPagerSignUp) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPagerSignUp = viewPagerSignUp;
    }

    @NonNull
    public static ActivityEditStudiesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component so callers need not pass one; inflating and
        // attaching happen in the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityEditStudiesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                @Nullable Object component) {
        return ViewDataBinding.<ActivityEditStudiesBinding>inflateInternal(inflater, R.layout.activity_edit_studies, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityEditStudiesBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and returns the view unattached, by way of the two-argument
        // overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityEditStudiesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root and false, the view comes back unattached and without layout params
        // from any parent.
        return ViewDataBinding.<ActivityEditStudiesBinding>inflateInternal(inflater, R.layout.activity_edit_studies, null, false, component);
    }

    public static ActivityEditStudiesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityEditStudiesBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from activity_edit_studies instead of inflating a new one;
        // the layout id tells the base class which binding type to build.
        return (ActivityEditStudiesBinding)bind(component, view, R.layout.activity_edit_studies);
    }
}
