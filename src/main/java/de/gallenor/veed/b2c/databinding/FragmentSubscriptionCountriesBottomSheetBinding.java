/*
 * Holds typed references to the four views of the subscription countries bottom sheet layout, and
 * offers the static ways to get such a holder. Each factory ends in the shared ViewDataBinding
 * code with R.layout.fragment_subscription_countries_bottom_sheet, either inflating a new view
 * tree or wrapping one that already exists. The overloads that take no component forward to their
 * deprecated siblings with DataBindingUtil.getDefaultComponent(). A concrete subclass fills the
 * final fields once, in its constructor, and they never change after that.
 */
package de.gallenor.veed.b2c.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.b2c.R;

public abstract class FragmentSubscriptionCountriesBottomSheetBinding extends ViewDataBinding {
    @NonNull
    public final de.gallenor.veed.ui.view.CustomBottomSheet customBottomSheet;
    @NonNull
    public final android.widget.ImageButton imageViewBackButton;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerViewOptions;
    @NonNull
    public final android.widget.TextView titleView;
    protected FragmentSubscriptionCountriesBottomSheetBinding(Object _bindingComponent, View _root,
        int _localFieldCount, de.gallenor.veed.ui.view.CustomBottomSheet customBottomSheet,
        android.widget.ImageButton imageViewBackButton,
        androidx.recyclerview.widget.RecyclerView recyclerViewOptions,
        android.widget.TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.customBottomSheet = customBottomSheet;
        this.imageViewBackButton = imageViewBackButton;
        this.recyclerViewOptions = recyclerViewOptions;
        this.titleView = titleView;
    }

    @NonNull
    public static FragmentSubscriptionCountriesBottomSheetBinding inflate(
        @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSubscriptionCountriesBottomSheetBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with false leaves the new root detached, so the caller must add getRoot()
        // to a container itself.
        return ViewDataBinding.<FragmentSubscriptionCountriesBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_subscription_countries_bottom_sheet, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentSubscriptionCountriesBottomSheetBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSubscriptionCountriesBottomSheetBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        return ViewDataBinding.<FragmentSubscriptionCountriesBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_subscription_countries_bottom_sheet, root, attachToRoot, bindingComponent);
    }

    public static FragmentSubscriptionCountriesBottomSheetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSubscriptionCountriesBottomSheetBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // The lookup by layout id returns a ViewDataBinding, which is narrowed to this type here.
        return (FragmentSubscriptionCountriesBottomSheetBinding)bind(bindingComponent, view, R.layout.fragment_subscription_countries_bottom_sheet);
    }
}
