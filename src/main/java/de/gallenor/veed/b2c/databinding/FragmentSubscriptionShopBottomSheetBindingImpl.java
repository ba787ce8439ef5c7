/*
 * Gives typed access to the views of the subscription shop bottom sheet layout and, once after
 * construction, applies system window insets to five of its containers. The static sViewsWithIds
 * table gives each view id its slot in a 50-slot array. mapBindings fills that array in one pass
 * over the root, and the private constructor casts each slot into a field of the base binding.
 * Pending work is kept as bits in mDirtyFlags, guarded by the instance lock. invalidateAll sets
 * the bit, and executeBindings later reads and clears it before calling the inset adapter.
 */
package de.gallenor.veed.b2c.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.gallenor.veed.b2c.R;

public class FragmentSubscriptionShopBottomSheetBindingImpl extends FragmentSubscriptionShopBottomSheetBinding {

    /**
     * Null because the layout has no included layouts that need their own binding objects.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 to 5 get no entry here; mapBindings finds those views by their binding tags
        // instead. Slots 6 to 49 are found by id, so R.id.loadingButtonView, for example, lands in
        // slot 49 and is later cast to LoadingButtonViewK.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageButtonClose, 6);
        sViewsWithIds.put(R.id.background, 7);
        sViewsWithIds.put(R.id.containerLeft, 8);
        sViewsWithIds.put(R.id.containerCenter, 9);
        sViewsWithIds.put(R.id.containerRight, 10);
        sViewsWithIds.put(R.id.carousel, 11);
        sViewsWithIds.put(R.id.viewPagerIndicator, 12);
        sViewsWithIds.put(R.id.toggleContainer, 13);
        sViewsWithIds.put(R.id.frameLayoutSelectorYellowBelow, 14);
        sViewsWithIds.put(R.id.frameLayoutSelectorPurple, 15);
        sViewsWithIds.put(R.id.frameLayoutSelectorYellow, 16);
        sViewsWithIds.put(R.id.textViewOptionMoney, 17);
        sViewsWithIds.put(R.id.textViewOptionCredits, 18);
        sViewsWithIds.put(R.id.linearLayoutCreditsInfo, 19);
        sViewsWithIds.put(R.id.textFirstPart, 20);
        sViewsWithIds.put(R.id.textCreditsAmount, 21);
        sViewsWithIds.put(R.id.imageViewCreditsInPrice, 22);
        sViewsWithIds.put(R.id.nestedScrollView, 23);
        sViewsWithIds.put(R.id.linearLayoutContainer, 24);
        sViewsWithIds.put(R.id.titleMoneyTextView, 25);
        sViewsWithIds.put(R.id.subtitleFreeTrialTextView, 26);
        sViewsWithIds.put(R.id.title1TextView, 27);
        sViewsWithIds.put(R.id.loadingProgress, 28);
        sViewsWithIds.put(R.id.subscriptionsRecyclerView, 29);
        sViewsWithIds.put(R.id.title2TextView, 30);
        sViewsWithIds.put(R.id.countryContainer, 31);
        sViewsWithIds.put(R.id.countryFlagImageView, 32);
        sViewsWithIds.put(R.id.textViewCountry, 33);
        sViewsWithIds.put(R.id.imageViewChevronIcon, 34);
        sViewsWithIds.put(R.id.errorContainer, 35);
        sViewsWithIds.put(R.id.retryButton, 36);
        sViewsWithIds.put(R.id.taxTextView, 37);
        sViewsWithIds.put(R.id.frameLayoutPurchaseWithCredits, 38);
        sViewsWithIds.put(R.id.purchaseButton, 39);
        sViewsWithIds.put(R.id.lottieView, 40);
        sViewsWithIds.put(R.id.successTtitle, 41);
        sViewsWithIds.put(R.id.successDescriptionTextView, 42);
        sViewsWithIds.put(R.id.imageView3, 43);
        sViewsWithIds.put(R.id.imageView2, 44);
        sViewsWithIds.put(R.id.imageView4, 45);
        sViewsWithIds.put(R.id.textView2, 46);
        sViewsWithIds.put(R.id.textView3, 47);
        sViewsWithIds.put(R.id.textView4, 48);
        sViewsWithIds.put(R.id.loadingButtonView, 49);
    }

    /**
     * The 50 passed to mapBindings is the slot count: 6 tagged views plus the 44 id-mapped views
     * in slots 6 to 49. It must grow together with the highest slot in sViewsWithIds.
     */
    public FragmentSubscriptionShopBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
    }
    /**
     * The zero is the local field count, meaning no observable fields are tracked. The casts must
     * follow the parameter order of the base constructor, and each slot index must match the view
     * type the layout actually contains, or the cast fails at construction.
     */
    private FragmentSubscriptionShopBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.constraintlayout.helper.widget.Carousel) bindings[11]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (de.gallenor.veed.b2c.ui.view.SubscriptionValueView) bindings[9]
            , (de.gallenor.veed.b2c.ui.view.SubscriptionValueView) bindings[8]
            , (de.gallenor.veed.b2c.ui.view.SubscriptionValueView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[32]
            , (de.gallenor.veed.ui.view.CustomBottomSheet) bindings[0]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.FrameLayout) bindings[38]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[19]
            , (de.gallenor.veed.ui.view.LoadingButtonViewK) bindings[49]
            , (de.gallenor.veed.ui.view.LoadingProgressK) bindings[28]
            , (com.airbnb.lottie.LottieAnimationView) bindings[40]
            , (de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (de.gallenor.veed.ui.view.LoadingButtonViewK) bindings[39]
            , (de.gallenor.veed.ui.view.LoadingButtonViewK) bindings[36]
            , (androidx.recyclerview.widget.RecyclerView) bindings[29]
            , (android.widget.TextView) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[25]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[13]
            , (de.gallenor.veed.ui.view.uiElements.PagerIndicator) bindings[12]
            );
        // Clears the binding tags that mapBindings used to find these views, so the tags are not
        // left on the views. customBottomSheet, the root, is handled the same way before
        // setRootTag marks it.
        this.buttonContainer.setTag(null);
        this.carouselContainer.setTag(null);
        this.container.setTag(null);
        this.customBottomSheet.setTag(null);
        this.planLayout.setTag(null);
        this.successContainer.setTag(null);
        setRootTag(root);
        // Marks the inset bindings as pending, so they run on the next rebind pass without any
        // variable being set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the same lock that invalidateAll
        // uses. An invalidation that arrives during the inset calls therefore sets a fresh bit and
        // is not wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The seven booleans are passed as written and differ per container. Changing one
            // changes which insets that container receives from WindowInsetManager.
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.buttonContainer, false, true, false, false, false, false, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.carouselContainer, true, false, true, false, false, false, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.container, true, false, true, false, false, false, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.planLayout, false, true, false, true, false, false, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.successContainer, false, false, false, true, false, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
