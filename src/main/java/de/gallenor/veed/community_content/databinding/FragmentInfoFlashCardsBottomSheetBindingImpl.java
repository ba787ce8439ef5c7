/*
 * Concrete binding for the flash card info sheet. The public constructor maps the inflated tree
 * into an 18-slot array in one pass, the private constructor hands each slot to the superclass,
 * and executeBindings applies window insets to the scroll view. Dirty state is one long guarded by
 * this: invalidateAll sets bit 0x1 and requests a rebind, and executeBindings reads and clears it
 * under the lock before touching any view. The layout declares no variables, so setVariable
 * returns true for any id and the insets are its only binding work.
 */
package de.gallenor.veed.community_content.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import de.gallenor.bindingadapters.WindowInsetManager;
import de.gallenor.veed.community_content.R;
import de.gallenor.veed.community_content.ui.view.itemHeader.FlashcardContextHeader;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.CustomStarRatingView;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

public class FragmentInfoFlashCardsBottomSheetBindingImpl extends FragmentInfoFlashCardsBottomSheetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 17 are found by id. Slot 0 is the root bottom sheet and slot 1 is the scroll
        // view; neither has an entry here, and both are reached by their layout tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageButtonClose, 2);
        sViewsWithIds.put(R.id.linearLayoutTopContainer, 3);
        sViewsWithIds.put(R.id.textViewStackName, 4);
        sViewsWithIds.put(R.id.flashcardContextHeader, 5);
        sViewsWithIds.put(R.id.textViewPlayCount, 6);
        sViewsWithIds.put(R.id.imageViewDownloads, 7);
        sViewsWithIds.put(R.id.customVotingComponentView, 8);
        sViewsWithIds.put(R.id.linearLayoutMiddleContainer, 9);
        sViewsWithIds.put(R.id.textViewDescription, 10);
        sViewsWithIds.put(R.id.linearLayoutBottomContainer, 11);
        sViewsWithIds.put(R.id.chipGroupContainer, 12);
        sViewsWithIds.put(R.id.universityChip, 13);
        sViewsWithIds.put(R.id.courseChip, 14);
        sViewsWithIds.put(R.id.semesterChip, 15);
        sViewsWithIds.put(R.id.professorChip, 16);
        sViewsWithIds.put(R.id.languageChip, 17);
    }

    public FragmentInfoFlashCardsBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the two tagged slots plus the sixteen id entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentInfoFlashCardsBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ChipGroup) bindings[12]
            , (Chip) bindings[14]
            , (CustomBottomSheet) bindings[0]
            , (CustomStarRatingView) bindings[8]
            , (FlashcardContextHeader) bindings[5]
            , (ImageButton) bindings[2]
            , (ImageView) bindings[7]
            , (Chip) bindings[17]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[3]
            , (ScrollStateNestedScrollViewK) bindings[1]
            , (Chip) bindings[16]
            , (Chip) bindings[15]
            , (TextView) bindings[10]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (Chip) bindings[13]
            );
        this.customBottomSheet.setTag(null);
        // Both tagged views have their tags cleared once mapping is done, before setRootTag stores
        // this binding on the root.
        this.nestedScrollViewQuestionContent.setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and zeroing under the lock means an invalidateAll during the view work below
            // sets the bit again and triggers another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // window insets are applied only on the first binding pass
        if ((dirtyFlags & 0x1L) != 0) {
            // Any later invalidateAll sets bit 0x1 again, so these insets are reapplied on the
            // pass that follows.
            WindowInsetManager.applySystemWindows(this.nestedScrollViewQuestionContent, false, false, false, true, false, false, false);
        }
    }

    /**
     * All bits start set, so hasPendingBindings is true even before the constructor's
     * invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
