/*
 * Holds the ten views of the fragment_add_content_source_bottom_sheet layout: two app bars, a
 * collapsing toolbar, a search bar, a tab layout, a university-chooser wrapper and its label, a
 * subtitle, the content pager and the root bottom sheet. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and both bind overloads end in the base
 * bind. Overloads without a component use DataBindingUtil.getDefaultComponent(). The subclass
 * looks up the views and passes them to the protected constructor.
 */
package de.gallenor.veed.community_spaces.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.AppBarLayout;

import de.gallenor.veed.community_spaces.R;
import de.gallenor.veed.ui.view.CollapsingToolbarK;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.SearchBarViewK;
import de.gallenor.veed.ui.view.navigation.tab_layout.CustomTabLayoutNew;

/**
 * Holds the views of R.layout.fragment_add_content_source_bottom_sheet. The concrete subclass fills
 * every field once, in constructor order.
 */
public abstract class FragmentAddContentSourceBottomSheetBinding extends ViewDataBinding {

    /**
     * The outer app bar, slot 1 in the subclass's bindings array; innerAppBarLayout is a separate
     * view in slot 3.
     */
    @NonNull
    public final AppBarLayout appBarLayout;

    /**
     * Slot 6 in the subclass's array, next to textViewChooseUniversity in slot 7.
     */
    @NonNull
    public final FrameLayout clickableWrapperChooseUniversity;

    @NonNull
    public final CollapsingToolbarK collapsingToolbar;

    /**
     * The pager is the last mapped view, slot 9.
     */
    @NonNull
    public final ViewPager2 contentSourceViewPager;

    /**
     * This is the layout root (slot 0), so it is the same view the binding's getRoot returns.
     */
    @NonNull
    public final CustomBottomSheet customBottomSheet;

    @NonNull
    public final AppBarLayout innerAppBarLayout;

    @NonNull
    public final SearchBarViewK searchBarView;

    /**
     * Slot 8; it is distinct from textViewChooseUniversity even though both have the same type.
     */
    @NonNull
    public final TextView subtitleTextView;

    @NonNull
    public final TextView textViewChooseUniversity;

    @NonNull
    public final CustomTabLayoutNew typeTabLayout;

    /**
     * Parameters are ordered alphabetically by field name, not by layout order. Two AppBarLayouts
     * and two TextViews sit among them, so a swapped argument in the subclass would still compile
     * but bind the wrong view.
     */
    protected FragmentAddContentSourceBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarLayout, FrameLayout clickableWrapperChooseUniversity, CollapsingToolbarK collapsingToolbar, ViewPager2 contentSourceViewPager, CustomBottomSheet customBottomSheet, AppBarLayout innerAppBarLayout, SearchBarViewK searchBarView, TextView subtitleTextView, TextView textViewChooseUniversity, CustomTabLayoutNew typeTabLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.clickableWrapperChooseUniversity = clickableWrapperChooseUniversity;
        this.collapsingToolbar = collapsingToolbar;
        this.contentSourceViewPager = contentSourceViewPager;
        this.customBottomSheet = customBottomSheet;
        this.innerAppBarLayout = innerAppBarLayout;
        this.searchBarView = searchBarView;
        this.subtitleTextView = subtitleTextView;
        this.textViewChooseUniversity = textViewChooseUniversity;
        this.typeTabLayout = typeTabLayout;
    }

    @NonNull
    public static FragmentAddContentSourceBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default binding component; inflating and attaching happen in the
        // four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentAddContentSourceBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                @Nullable Object component) {
        // The layout id tells inflateInternal which concrete binding to create for the inflated
        // view.
        return ViewDataBinding.<FragmentAddContentSourceBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_add_content_source_bottom_sheet, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentAddContentSourceBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, through the two-argument overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentAddContentSourceBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root and false, the sheet comes back unattached and without layout params
        // from any parent.
        return ViewDataBinding.<FragmentAddContentSourceBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_add_content_source_bottom_sheet, null, false, component);
    }

    public static FragmentAddContentSourceBottomSheetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAddContentSourceBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from this layout; the id tells the base class which
        // binding type to build.
        return (FragmentAddContentSourceBottomSheetBinding)bind(component, view, R.layout.fragment_add_content_source_bottom_sheet);
    }
}
