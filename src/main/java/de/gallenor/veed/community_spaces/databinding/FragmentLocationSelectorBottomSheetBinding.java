/*
 * Holds typed references to the views of the location selector bottom sheet: the sheet itself, a
 * close button, a title, a search bar, a tab layout and a view pager inside a linear layout. The
 * static inflate overloads funnel into ViewDataBinding.inflateInternal with the
 * fragment_location_selector_bottom_sheet layout id, and the bind overloads into the library's
 * bind lookup for the same id. A concrete subclass such as
 * FragmentLocationSelectorBottomSheetBindingImpl supplies the found views through the protected
 * constructor. Overloads without a component argument use DataBindingUtil.getDefaultComponent().
 */
package de.gallenor.veed.community_spaces.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import de.gallenor.veed.community_spaces.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.SearchBarViewK;
import de.gallenor.veed.ui.view.navigation.tab_layout.CustomTabLayoutNew;

/**
 * Abstract, so code works with this type while the subclass decides how the views are located.
 */
public abstract class FragmentLocationSelectorBottomSheetBinding extends ViewDataBinding {

    /**
     * Each view field is set once in the constructor and marked non-null, so it can be used
     * directly after inflate or bind.
     */
    @NonNull
    public final CustomBottomSheet customBottomSheet;

    @NonNull
    public final CustomTabLayoutNew customTabLayout;

    @NonNull
    public final ImageButton imageButtonClose;

    @NonNull
    public final LinearLayout linearLayoutLocationSelector;

    @NonNull
    public final SearchBarViewK searchBarViewLocationSelector;

    @NonNull
    public final TextView textViewTitleLocationFragment;

    @NonNull
    public final ViewPager viewPagerLocationSelector;

    /**
     * Passes component, root and the count of observed local fields up to ViewDataBinding first;
     * the shown subclass passes 0 because nothing is observed.
     */
    protected FragmentLocationSelectorBottomSheetBinding(Object _bindingComponent, View _root,
                                                         int _localFieldCount, CustomBottomSheet customBottomSheet,
                                                         CustomTabLayoutNew customTabLayout, ImageButton imageButtonClose,
                                                         LinearLayout linearLayoutLocationSelector, SearchBarViewK searchBarViewLocationSelector,
                                                         TextView textViewTitleLocationFragment, ViewPager viewPagerLocationSelector) {
        super(_bindingComponent, _root, _localFieldCount);
        this.customBottomSheet = customBottomSheet;
        this.customTabLayout = customTabLayout;
        this.imageButtonClose = imageButtonClose;
        this.linearLayoutLocationSelector = linearLayoutLocationSelector;
        this.searchBarViewLocationSelector = searchBarViewLocationSelector;
        this.textViewTitleLocationFragment = textViewTitleLocationFragment;
        this.viewPagerLocationSelector = viewPagerLocationSelector;
    }

    @NonNull
    public static FragmentLocationSelectorBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentLocationSelectorBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                                     @Nullable Object component) {
        return ViewDataBinding.<FragmentLocationSelectorBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_location_selector_bottom_sheet, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentLocationSelectorBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentLocationSelectorBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentLocationSelectorBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_location_selector_bottom_sheet, null, false, component);
    }

    /**
     * Expects a view whose tree came from this layout, because the lookup is keyed by its layout
     * id.
     */
    public static FragmentLocationSelectorBottomSheetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentLocationSelectorBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the general ViewDataBinding that the library's bind returns.
        return (FragmentLocationSelectorBottomSheetBinding)bind(component, view, R.layout.fragment_location_selector_bottom_sheet);
    }
}
