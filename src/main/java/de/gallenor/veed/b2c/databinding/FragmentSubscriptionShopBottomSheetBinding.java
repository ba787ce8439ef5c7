/*
 * Holds typed references to the fifty views of the subscription shop bottom sheet layout, and
 * offers static factories that inflate or wrap that layout. The fields cover the sheet frame, a
 * MotionLayout carousel with three value views, a country row with a flag image, error and success
 * panels, loading and purchase buttons, a plan list, and text views for titles, prices, credits
 * and tax. A subclass hands every view to the protected constructor, which only stores them. Every
 * factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_subscription_shop_bottom_sheet, and the overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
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

public abstract class FragmentSubscriptionShopBottomSheetBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView background;
    @NonNull
    public final android.widget.FrameLayout buttonContainer;
    /**
     * Carousel is the ConstraintLayout helper that rotates a set of referenced views through
     * MotionLayout transitions, and its adapter supplies their content.
     */
    @NonNull
    public final androidx.constraintlayout.helper.widget.Carousel carousel;
    /**
     * This is a MotionLayout, like toggleContainer further down, and both animate between the
     * constraint sets given in the layout's motion scene.
     */
    @NonNull
    public final androidx.constraintlayout.motion.widget.MotionLayout carouselContainer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    /**
     * containerCenter, containerLeft and containerRight share one view type, so code that fills
     * them relies on the field name, not the type, to pick the position.
     */
    @NonNull
    public final de.gallenor.veed.b2c.ui.view.SubscriptionValueView containerCenter;
    @NonNull
    public final de.gallenor.veed.b2c.ui.view.SubscriptionValueView containerLeft;
    @NonNull
    public final de.gallenor.veed.b2c.ui.view.SubscriptionValueView containerRight;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout countryContainer;
    /**
     * SimpleDraweeView is Fresco's image view, which loads its picture from a URI set on it.
     */
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView countryFlagImageView;
    /**
     * This is the same sheet view type used by the countries bottom sheet binding, so both sheets
     * get its behaviour.
     */
    @NonNull
    public final de.gallenor.veed.ui.view.CustomBottomSheet customBottomSheet;
    @NonNull
    public final android.widget.LinearLayout errorContainer;
    @NonNull
    public final android.widget.FrameLayout frameLayoutPurchaseWithCredits;
    /**
     * This class binds no values, so the state of these selector frames, like that of every other
     * view here, must be set by the code that holds the binding.
     */
    @NonNull
    public final android.widget.FrameLayout frameLayoutSelectorPurple;
    @NonNull
    public final android.widget.FrameLayout frameLayoutSelectorYellow;
    @NonNull
    public final android.widget.FrameLayout frameLayoutSelectorYellowBelow;
    @NonNull
    public final android.widget.ImageButton imageButtonClose;
    /**
     * imageView2 to imageView4 and textView2 to textView4 carry only numbered ids, so only the
     * layout file tells which is which.
     */
    @NonNull
    public final android.widget.ImageView imageView2;
    @NonNull
    public final android.widget.ImageView imageView3;
    @NonNull
    public final android.widget.ImageView imageView4;
    @NonNull
    public final android.widget.ImageView imageViewChevronIcon;
    @NonNull
    public final android.widget.ImageView imageViewCreditsInPrice;
    @NonNull
    public final android.widget.LinearLayout linearLayoutContainer;
    @NonNull
    public final android.widget.LinearLayout linearLayoutCreditsInfo;
    /**
     * loadingButtonView, purchaseButton and retryButton share the LoadingButtonViewK type, and as
     * with the value views, only the field name tells them apart.
     */
    @NonNull
    public final de.gallenor.veed.ui.view.LoadingButtonViewK loadingButtonView;
    @NonNull
    public final de.gallenor.veed.ui.view.LoadingProgressK loadingProgress;
    /**
     * LottieAnimationView plays Lottie animations, and it starts only when told to or when
     * autoplay is set in the layout.
     */
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView lottieView;
    @NonNull
    public final de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK nestedScrollView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout planLayout;
    @NonNull
    public final de.gallenor.veed.ui.view.LoadingButtonViewK purchaseButton;
    @NonNull
    public final de.gallenor.veed.ui.view.LoadingButtonViewK retryButton;
    /**
     * A RecyclerView shows nothing until it has an adapter and a layout manager, unless the layout
     * file supplies the manager.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView subscriptionsRecyclerView;
    @NonNull
    public final android.widget.TextView subtitleFreeTrialTextView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout successContainer;
    @NonNull
    public final android.widget.TextView successDescriptionTextView;
    @NonNull
    public final android.widget.TextView successTtitle;
    @NonNull
    public final android.widget.TextView taxTextView;
    @NonNull
    public final android.widget.TextView textCreditsAmount;
    @NonNull
    public final android.widget.TextView textFirstPart;
    @NonNull
    public final android.widget.TextView textView2;
    @NonNull
    public final android.widget.TextView textView3;
    @NonNull
    public final android.widget.TextView textView4;
    @NonNull
    public final android.widget.TextView textViewCountry;
    @NonNull
    public final android.widget.TextView textViewOptionCredits;
    @NonNull
    public final android.widget.TextView textViewOptionMoney;
    @NonNull
    public final android.widget.TextView title1TextView;
    @NonNull
    public final android.widget.TextView title2TextView;
    @NonNull
    public final android.widget.TextView titleMoneyTextView;
    @NonNull
    public final androidx.constraintlayout.motion.widget.MotionLayout toggleContainer;
    @NonNull
    public final de.gallenor.veed.ui.view.uiElements.PagerIndicator viewPagerIndicator;
    /**
     * The parameters follow the field names in alphabetical order, and several neighbours share a
     * type, such as containerCenter, containerLeft and containerRight, or purchaseButton and
     * retryButton. A caller that passes two of them swapped still compiles and silently stores the
     * wrong view.
     */
    protected FragmentSubscriptionShopBottomSheetBinding(Object _bindingComponent, View _root,
        int _localFieldCount, android.widget.ImageView background,
        android.widget.FrameLayout buttonContainer,
        androidx.constraintlayout.helper.widget.Carousel carousel,
        androidx.constraintlayout.motion.widget.MotionLayout carouselContainer,
        androidx.constraintlayout.widget.ConstraintLayout container,
        de.gallenor.veed.b2c.ui.view.SubscriptionValueView containerCenter,
        de.gallenor.veed.b2c.ui.view.SubscriptionValueView containerLeft,
        de.gallenor.veed.b2c.ui.view.SubscriptionValueView containerRight,
        androidx.constraintlayout.widget.ConstraintLayout countryContainer,
        com.facebook.drawee.view.SimpleDraweeView countryFlagImageView,
        de.gallenor.veed.ui.view.CustomBottomSheet customBottomSheet,
        android.widget.LinearLayout errorContainer,
        android.widget.FrameLayout frameLayoutPurchaseWithCredits,
        android.widget.FrameLayout frameLayoutSelectorPurple,
        android.widget.FrameLayout frameLayoutSelectorYellow,
        android.widget.FrameLayout frameLayoutSelectorYellowBelow,
        android.widget.ImageButton imageButtonClose, android.widget.ImageView imageView2,
        android.widget.ImageView imageView3, android.widget.ImageView imageView4,
        android.widget.ImageView imageViewChevronIcon, android.widget.ImageView imageViewCreditsInPrice,
        android.widget.LinearLayout linearLayoutContainer,
        android.widget.LinearLayout linearLayoutCreditsInfo,
        de.gallenor.veed.ui.view.LoadingButtonViewK loadingButtonView,
        de.gallenor.veed.ui.view.LoadingProgressK loadingProgress,
        com.airbnb.lottie.LottieAnimationView lottieView,
        de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK nestedScrollView,
        androidx.constraintlayout.widget.ConstraintLayout planLayout,
        de.gallenor.veed.ui.view.LoadingButtonViewK purchaseButton,
        de.gallenor.veed.ui.view.LoadingButtonViewK retryButton,
        androidx.recyclerview.widget.RecyclerView subscriptionsRecyclerView,
        android.widget.TextView subtitleFreeTrialTextView,
        androidx.constraintlayout.widget.ConstraintLayout successContainer,
        android.widget.TextView successDescriptionTextView,
        android.widget.TextView successTtitle, android.widget.TextView taxTextView,
        android.widget.TextView textCreditsAmount, android.widget.TextView textFirstPart,
        android.widget.TextView textView2, android.widget.TextView textView3,
        android.widget.TextView textView4, android.widget.TextView textViewCountry,
        android.widget.TextView textViewOptionCredits, android.widget.TextView textViewOptionMoney,
        android.widget.TextView title1TextView, android.widget.TextView title2TextView,
        android.widget.TextView titleMoneyTextView,
        androidx.constraintlayout.motion.widget.MotionLayout toggleContainer,
        de.gallenor.veed.ui.view.uiElements.PagerIndicator viewPagerIndicator) {
        // _localFieldCount goes to ViewDataBinding unchanged and sizes its listener table for
        // observed fields. Each view is then stored as given, with no null check behind the
        // @NonNull marks.
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.buttonContainer = buttonContainer;
        this.carousel = carousel;
        this.carouselContainer = carouselContainer;
        this.container = container;
        this.containerCenter = containerCenter;
        this.containerLeft = containerLeft;
        this.containerRight = containerRight;
        this.countryContainer = countryContainer;
        this.countryFlagImageView = countryFlagImageView;
        this.customBottomSheet = customBottomSheet;
        this.errorContainer = errorContainer;
        this.frameLayoutPurchaseWithCredits = frameLayoutPurchaseWithCredits;
        this.frameLayoutSelectorPurple = frameLayoutSelectorPurple;
        this.frameLayoutSelectorYellow = frameLayoutSelectorYellow;
        this.frameLayoutSelectorYellowBelow = frameLayoutSelectorYellowBelow;
        this.imageButtonClose = imageButtonClose;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageViewChevronIcon = imageViewChevronIcon;
        this.imageViewCreditsInPrice = imageViewCreditsInPrice;
        this.linearLayoutContainer = linearLayoutContainer;
        this.linearLayoutCreditsInfo = linearLayoutCreditsInfo;
        this.loadingButtonView = loadingButtonView;
        this.loadingProgress = loadingProgress;
        this.lottieView = lottieView;
        this.nestedScrollView = nestedScrollView;
        this.planLayout = planLayout;
        this.purchaseButton = purchaseButton;
        this.retryButton = retryButton;
        this.subscriptionsRecyclerView = subscriptionsRecyclerView;
        this.subtitleFreeTrialTextView = subtitleFreeTrialTextView;
        this.successContainer = successContainer;
        this.successDescriptionTextView = successDescriptionTextView;
        this.successTtitle = successTtitle;
        this.taxTextView = taxTextView;
        this.textCreditsAmount = textCreditsAmount;
        this.textFirstPart = textFirstPart;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textViewCountry = textViewCountry;
        this.textViewOptionCredits = textViewOptionCredits;
        this.textViewOptionMoney = textViewOptionMoney;
        this.title1TextView = title1TextView;
        this.title2TextView = title2TextView;
        this.titleMoneyTextView = titleMoneyTextView;
        this.toggleContainer = toggleContainer;
        this.viewPagerIndicator = viewPagerIndicator;
    }

    @NonNull
    public static FragmentSubscriptionShopBottomSheetBinding inflate(
        @NonNull LayoutInflater inflater) {
        // Forwards with DataBindingUtil.getDefaultComponent(), so callers need not touch the
        // deprecated overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSubscriptionShopBottomSheetBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent, the root's layout params from a parent are not applied and the root
        // stays detached, so the caller adds getRoot() itself.
        return ViewDataBinding.<FragmentSubscriptionShopBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_subscription_shop_bottom_sheet, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentSubscriptionShopBottomSheetBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Use this form when the sheet must take its layout params from root. When attachToRoot is
        // true, the inflated tree is also added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSubscriptionShopBottomSheetBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        // Both inflate paths end here or in the sibling above, so the layout id on these two lines
        // alone decides which layout is inflated.
        return ViewDataBinding.<FragmentSubscriptionShopBottomSheetBinding>inflateInternal(inflater, R.layout.fragment_subscription_shop_bottom_sheet, root, attachToRoot, bindingComponent);
    }

    public static FragmentSubscriptionShopBottomSheetBinding bind(@NonNull View view) {
        // Wraps a view tree that is already inflated instead of creating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSubscriptionShopBottomSheetBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // The shared lookup returns a ViewDataBinding, which is narrowed here to this layout's
        // type.
        return (FragmentSubscriptionShopBottomSheetBinding)bind(bindingComponent, view, R.layout.fragment_subscription_shop_bottom_sheet);
    }
}
