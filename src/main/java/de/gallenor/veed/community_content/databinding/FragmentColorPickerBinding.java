/*
 * Declares the typed view handles for the color picker bottom sheet and the static entry points
 * that create them. The inflate overloads fill in the default binding component, and each one ends
 * in inflateInternal with the fragment_color_picker layout. The bind overloads wrap a view of that
 * layout that is already inflated. In every case the concrete subclass's constructor assigns the
 * eight final view fields. Callers then reach the picker, the three previous-color cards, the
 * picked-color card and the loading button directly through these fields.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentColorPickerBinding extends ViewDataBinding {
    /**
     * Each view field is assigned once in the constructor and marked non-null, so a subclass has
     * to supply every view the layout holds.
     */
    @NonNull
    public final top.defaults.colorpicker.ColorPickerView colorPickerView;
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final de.gallenor.veed.ui.view.CustomBottomSheet customBottomSheet;
    @NonNull
    public final de.gallenor.veed.ui.view.LoadingButtonViewK loadingButtonView;
    @NonNull
    public final com.google.android.material.card.MaterialCardView pickedColor;
    @NonNull
    public final com.google.android.material.card.MaterialCardView previousColor1;
    @NonNull
    public final com.google.android.material.card.MaterialCardView previousColor2;
    @NonNull
    public final com.google.android.material.card.MaterialCardView previousColor3;

    /**
     * _localFieldCount is the number of observable fields the binding watches; the implementing
     * subclass passes 0.
     */
    protected FragmentColorPickerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , top.defaults.colorpicker.ColorPickerView colorPickerView
        , android.widget.LinearLayout container
        , de.gallenor.veed.ui.view.CustomBottomSheet customBottomSheet
        , de.gallenor.veed.ui.view.LoadingButtonViewK loadingButtonView
        , com.google.android.material.card.MaterialCardView pickedColor
        , com.google.android.material.card.MaterialCardView previousColor1
        , com.google.android.material.card.MaterialCardView previousColor2
        , com.google.android.material.card.MaterialCardView previousColor3
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.colorPickerView = colorPickerView;
        this.container = container;
        this.customBottomSheet = customBottomSheet;
        this.loadingButtonView = loadingButtonView;
        this.pickedColor = pickedColor;
        this.previousColor1 = previousColor1;
        this.previousColor2 = previousColor2;
        this.previousColor3 = previousColor3;
    }

    @NonNull
    public static FragmentColorPickerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentColorPickerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passing R.layout.fragment_color_picker ties the result to this layout, and
        // inflateInternal returns the binding already typed to this class.
        return ViewDataBinding.<FragmentColorPickerBinding>inflateInternal(inflater, de.gallenor.veed.community_content.R.layout.fragment_color_picker, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentColorPickerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // With no parent given, the variant below inflates the layout detached.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentColorPickerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Here root is null and attachToRoot is false, so the returned view tree has no parent
        // until the caller adds it somewhere.
        return ViewDataBinding.<FragmentColorPickerBinding>inflateInternal(inflater, de.gallenor.veed.community_content.R.layout.fragment_color_picker, null, false, component);
    }

    public static FragmentColorPickerBinding bind(@NonNull android.view.View view) {
        // The view must come from fragment_color_picker; other layouts are not covered by this
        // binding.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentColorPickerBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast assumes that bind returned a binding of this class for the
        // fragment_color_picker layout id.
        return (FragmentColorPickerBinding)bind(component, view, de.gallenor.veed.community_content.R.layout.fragment_color_picker);
    }

}
