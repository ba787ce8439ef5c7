/*
 * Resolves every view of the bottom-sheet layout once, passes them to the abstract parent, and
 * then runs a single binding step that applies system window insets to the bottom app bar.
 * ViewDataBinding.mapBindings fills a 33-slot array: sViewsWithIds gives the slot for each view
 * found by ID, and the constructor's casts take the root from slot 0 and bottomAppBar from slot 1.
 * mDirtyFlags, guarded by synchronized(this), records whether that step is pending; invalidateAll
 * sets it and executeBindings consumes it.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.community_content.R;

public class FragmentMyStudydriveContentBottomSheetBindingImpl extends FragmentMyStudydriveContentBottomSheetBinding  {

    /**
     * No included layouts, so mapBindings receives null for the includes table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the bindings array; slots 0 and 1 are not listed. For
        // example, R.id.badgeNumber maps to 10, and the constructor casts bindings[10] to TextView
        // for the badgeNumber argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageViewClose, 2);
        sViewsWithIds.put(R.id.textViewTitle, 3);
        sViewsWithIds.put(R.id.searchBarViewMyContent, 4);
        sViewsWithIds.put(R.id.viewPagerFeedMyContentBottomSheet, 5);
        sViewsWithIds.put(R.id.multiSelectionFrameLayout, 6);
        sViewsWithIds.put(R.id.linkSelectionFab, 7);
        sViewsWithIds.put(R.id.linkSelectionIcon, 8);
        sViewsWithIds.put(R.id.circleFrameLayout, 9);
        sViewsWithIds.put(R.id.badgeNumber, 10);
        sViewsWithIds.put(R.id.constraintLayoutCategories, 11);
        sViewsWithIds.put(R.id.cardViewPosts, 12);
        sViewsWithIds.put(R.id.constraintLayout7, 13);
        sViewsWithIds.put(R.id.imageViewPosts, 14);
        sViewsWithIds.put(R.id.textViewPostsCounter, 15);
        sViewsWithIds.put(R.id.textViewPostsTitle, 16);
        sViewsWithIds.put(R.id.imageViewPostsLandscape, 17);
        sViewsWithIds.put(R.id.textViewPostsTitleLandscape, 18);
        sViewsWithIds.put(R.id.cardViewDocs, 19);
        sViewsWithIds.put(R.id.constraintLayout5, 20);
        sViewsWithIds.put(R.id.imageViewDocument, 21);
        sViewsWithIds.put(R.id.textViewDocumentCount, 22);
        sViewsWithIds.put(R.id.textViewDocumentTitle, 23);
        sViewsWithIds.put(R.id.imageViewDocumentLandscape, 24);
        sViewsWithIds.put(R.id.textViewDocumentTitleLandscape, 25);
        sViewsWithIds.put(R.id.cardViewCards, 26);
        sViewsWithIds.put(R.id.constraintLayout4, 27);
        sViewsWithIds.put(R.id.imageViewFlashcard, 28);
        sViewsWithIds.put(R.id.textViewFlashcardCount, 29);
        sViewsWithIds.put(R.id.textViewFlashcardTitle, 30);
        sViewsWithIds.put(R.id.imageViewFlashcardLandscape, 31);
        sViewsWithIds.put(R.id.textViewFlashcardTitleLandscape, 32);
    }

    public FragmentMyStudydriveContentBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 is the slot count: the highest index used, 32, plus one. A view added to
        // sViewsWithIds with a new slot needs this number raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private FragmentMyStudydriveContentBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 matches onFieldChange, which has nothing to observe.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (com.google.android.material.bottomappbar.BottomAppBar) bindings[1]
            , (com.google.android.material.card.MaterialCardView) bindings[26]
            , (com.google.android.material.card.MaterialCardView) bindings[19]
            , (com.google.android.material.card.MaterialCardView) bindings[12]
            , (android.widget.FrameLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (de.gallenor.veed.ui.view.CustomBottomSheet) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.FrameLayout) bindings[6]
            , (de.gallenor.veed.ui.view.SearchBarViewK) bindings[4]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[5]
            );
        // The tags on the two views not found by ID are cleared. The root is then tagged with this
        // binding, so a later bind on the same root can find it.
        this.bottomAppBar.setTag(null);
        this.customBottomSheet.setTag(null);
        setRootTag(root);
        // Marks the insets step as pending so it runs on the first pass of executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x1 instead of OR-ing it replaces whatever was pending; 0x1 is the
                // only bit executeBindings checks.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that invalidateAll and executeBindings use, so a flag set
            // on another thread is seen consistently.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing; true is returned for every variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a flag set while the body runs is
        // kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Trace: mDirtyFlags starts at all ones, and the constructor's invalidateAll sets it to
        // 0x1. The first call here copies 0x1 and zeroes the field, so the insets call runs once.
        // Later calls see 0 and skip it until invalidateAll runs again.
        if ((dirtyFlags & 0x1L) != 0) {
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.bottomAppBar, false, false, false, true, false, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
