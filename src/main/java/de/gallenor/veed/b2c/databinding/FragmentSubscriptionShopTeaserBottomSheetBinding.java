/*
 * Declares the typed view fields for the subscription shop teaser bottom sheet layout and the
 * static entry points that create a binding for it. Both inflate paths go through
 * ViewDataBinding.inflateInternal with R.layout.fragment_subscription_shop_teaser_bottom_sheet,
 * while bind wraps a view that has already been inflated. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to their deprecated counterparts. The constructor is
 * protected, so only a subclass can supply the views.
 */
package de.gallenor.veed.b2c.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.b2c.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

public abstract class FragmentSubscriptionShopTeaserBottomSheetBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout containerConstraintLayout;

    @NonNull
    public final CustomBottomSheet customBottomSheet;

    @NonNull
    public final ImageButton imageButtonClose;

    @NonNull
    public final LoadingButtonViewK loadingButtonView;

    @NonNull
    public final ScrollStateNestedScrollViewK nestedScrollView;

    @NonNull
    public final ImageView premiumIcon;

    @NonNull
    public final TextView titleTextView;

    /**
     * Stores the seven views handed over by a subclass after the base class has taken the
     * component, the root and the local field count. Each field is final and marked NonNull, so
     * the caller must pass every view.
     */
    protected FragmentSubscriptionShopTeaserBottomSheetBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ConstraintLayout containerConstraintLayout,
        CustomBottomSheet customBottomSheet, ImageButton imageButtonClose,
        LoadingButtonViewK loadingButtonView, ScrollStateNestedScrollViewK nestedScrollView,
        ImageView premiumIcon, TextView titleTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerConstraintLayout = containerConstraintLayout;
        this.customBottomSheet = customBottomSheet;
        this.imageButtonClose = imageButtonClose;
        this.loadingButtonView = loadingButtonView;
        this.nestedScrollView = nestedScrollView;
        this.premiumIcon = premiumIcon;
        this.titleTextView = titleTextView;
    }

    @NonNull
    public static FragmentSubscriptionShopTeaserBottomSheetBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, so any binding adapters in use come from the
        // application-wide setting.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSubscriptionShopTeaserBottomSheetBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // inflateInternal receives root and attachToRoot unchanged, so attachment follows the
        // normal LayoutInflater rules for this layout.
        return ViewDataBinding.<FragmentSubscriptionShopTeaserBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_subscription_shop_teaser_bottom_sheet, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSubscriptionShopTeaserBottomSheetBinding inflate(
        @NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, so the caller must add the returned root
        // view to a hierarchy itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSubscriptionShopTeaserBottomSheetBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentSubscriptionShopTeaserBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_subscription_shop_teaser_bottom_sheet, null, false, component);
    }

    public static FragmentSubscriptionShopTeaserBottomSheetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSubscriptionShopTeaserBottomSheetBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast assumes the view was inflated from this teaser layout. The returned object then
        // shares its views with that hierarchy rather than creating new ones.
        return (FragmentSubscriptionShopTeaserBottomSheetBinding)bind(component, view, R.layout.fragment_subscription_shop_teaser_bottom_sheet);
    }
}
