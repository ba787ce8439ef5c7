/*
 * Concrete binding for the reward store screen: mapBindings fills a 22-slot array from the
 * inflated root. The private constructor casts each slot to its view type, wraps slots 3 and 4 in
 * child bindings for the included credit info layouts, and passes everything to the superclass.
 * Slot 0 is kept as the root FrameLayout. The dirty-flag methods follow the usual cycle, but
 * executeBindings only clears the flag, so rebinding changes no view.
 */
package de.gallenor.veed.community_retention.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.gallenor.veed.community_retention.R;

public class FragmentRewardStoreBindingImpl extends FragmentRewardStoreBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only slots 3 to 21 are looked up by id; slots 0, 1 and 2 are the root,
        // noCreditsInfoCardView and creditDetailsLinearLayout, the three views whose tags the
        // constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.viewCreditsInfo, 3);
        sViewsWithIds.put(R.id.viewCreditsInfoLinearLayout, 4);
        sViewsWithIds.put(R.id.subtitleContainer, 5);
        sViewsWithIds.put(R.id.statsCardView, 6);
        sViewsWithIds.put(R.id.creditCollapseImageButton, 7);
        sViewsWithIds.put(R.id.textView3, 8);
        sViewsWithIds.put(R.id.creditAmountTextView, 9);
        sViewsWithIds.put(R.id.creditsIcon, 10);
        sViewsWithIds.put(R.id.uploadsCreditsTextView, 11);
        sViewsWithIds.put(R.id.downloadsCreditsTextView, 12);
        sViewsWithIds.put(R.id.createdFlashcardSetsCreditsTextView, 13);
        sViewsWithIds.put(R.id.learnersCreditsTextView, 14);
        sViewsWithIds.put(R.id.referralsCreditsTextView, 15);
        sViewsWithIds.put(R.id.careerCornerCreditsTextView, 16);
        sViewsWithIds.put(R.id.othersCreditsTextView, 17);
        sViewsWithIds.put(R.id.spendCreditsTextView, 18);
        sViewsWithIds.put(R.id.courseExpertWarningTextView, 19);
        sViewsWithIds.put(R.id.rewardsCardView, 20);
        sViewsWithIds.put(R.id.rewardRecyclerView, 21);
    }
    @NonNull
    private final android.widget.FrameLayout rootFrameLayout;

    public FragmentRewardStoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots: the root, the two other views without id entries, and the 19 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentRewardStoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, so the slot numbers jump around; for
        // example the first argument, careerCornerCreditsTextView, is slot 16. Slots 3 and 4 are
        // wrapped by the child binding's own bind on the view in the slot, and null is passed in
        // place of a child binding whose slot is empty.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (com.google.android.material.card.MaterialCardView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (com.google.android.material.card.MaterialCardView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , bindings[3] != null ? de.gallenor.veed.community_retention.databinding.ViewCreditsInfoBinding.bind((android.view.View) bindings[3]) : null
            , bindings[4] != null ? de.gallenor.veed.community_retention.databinding.ViewCreditsInfoLightBinding.bind((android.view.View) bindings[4]) : null
            );
        // The tags of the three views mapped without ids are cleared, and setRootTag then links
        // this binding to root.
        this.creditDetailsLinearLayout.setTag(null);
        this.rootFrameLayout = (android.widget.FrameLayout) bindings[0];
        this.rootFrameLayout.setTag(null);
        this.noCreditsInfoCardView.setTag(null);
        setRootTag(root);
        // Sets bit 0x1 and requests a rebind only after every field is assigned.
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
        // No observed fields, so no field change ever marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag; hasPendingBindings then returns false until the next
        // invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
