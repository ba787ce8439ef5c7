/*
 * Binds the AI chatbot bottom sheet layout by filling a 23-slot view array from the inflated tree,
 * casting each slot into the parent's fields and running one window-inset pass. Slots 2 to 22 are
 * found by view id through sViewsWithIds. Slots 0 and 1, the CustomBottomSheet and the content
 * ConstraintLayout, have no id entry and are found by tag. The constructor ends with
 * invalidateAll, and within this class only invalidateAll sets the dirty bit that executeBindings
 * tests.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentAiChatbotBottomSheetNewBindingImpl extends FragmentAiChatbotBottomSheetNewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout view ids to slot indexes in the array built by mapBindings, and each index must
     * match the cast position in the private constructor. For example, aiChatBotPrompt goes to
     * slot 13 and is read back as bindings[13].
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.topBarBackground, 2);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.topBar, 3);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.frameLayoutClose, 4);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.imageButtonClose, 5);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.textViewHeaderTitle, 6);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.panelContainer, 7);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.panelImageView, 8);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.recyclerContainer, 9);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.chatRecyclerView, 10);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.fastScroll, 11);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.historyRecyclerView, 12);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.aiChatBotPrompt, 13);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.secureCardView, 14);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.textViewSafeSecure, 15);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.textView9, 16);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.imageViewShield, 17);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.noteTextView, 18);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.earlyAccessCardView, 19);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.textViewEarlyAccess, 20);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.textView10, 21);
        sViewsWithIds.put(de.gallenor.veed.community_content.R.id.imageViewConstruction, 22);
    }

    public FragmentAiChatbotBottomSheetNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is one past the highest index used (22). A smaller count would make the casts below
        // index past the array's end.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentAiChatbotBottomSheetNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because nothing is observed. Casts follow the parent
        // constructor's parameter order, not slot order, so moving a line hands a view to the
        // wrong field or fails the cast.
        super(bindingComponent, root, 0
            , (de.gallenor.veed.community_content.ui.view.AiChatBotPromptViewNew) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (de.gallenor.veed.ui.view.CustomBottomSheet) bindings[0]
            , (com.google.android.material.card.MaterialCardView) bindings[19]
            , (com.google.android.material.card.MaterialCardView) bindings[11]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (de.gallenor.veed.ui.view.uiElements.squircle.BezierCardView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.google.android.material.card.MaterialCardView) bindings[14]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            );
        // Slots 0 and 1 were located through their tags, so those tags are cleared once the views
        // are captured. setRootTag then records this binding on the root view.
        this.contentConstraintLayout.setTag(null);
        this.customBottomSheet.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the all-ones starting value of mDirtyFlags is
                // narrowed to the single bit that executeBindings tests.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, including the all-ones value the field holds before the
            // constructor runs invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so the value is ignored and true comes back for every
        // id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no field change ever marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock. An invalidateAll that arrives while insets
        // are applied sets the bit again and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after invalidateAll, dirtyFlags is 0x1 and 0x1 & 0x1 is nonzero, so the call
        // runs. A later pass with no new invalidation reads 0 and does nothing.
        if ((dirtyFlags & 0x1L) != 0) {
            // WindowInsetManager interprets the seven boolean flags. Here the fourth and fifth are
            // true, while the AI content and announcement bindings set only the fourth.
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.contentConstraintLayout, false, false, false, true, true, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
