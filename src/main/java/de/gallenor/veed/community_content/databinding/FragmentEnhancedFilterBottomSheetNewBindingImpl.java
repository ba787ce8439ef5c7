/*
 * Connects the enhanced filter bottom sheet's inflated views to the binding fields and applies the
 * layout's single binding expression, a window insets call on an inner frame layout. The public
 * constructor runs mapBindings over the root to fill a 38-slot array, with sViewsWithIds placing
 * the views found by id. The private constructor then casts each slot into the superclass fields.
 * mDirtyFlags is guarded by this object's lock and records whether the insets call still has to
 * run. invalidateAll sets the flag and requests a rebind; executeBindings clears it and applies
 * the call.
 */
package de.gallenor.veed.community_content.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.slider.RangeSlider;

import de.gallenor.bindingadapters.WindowInsetManager;
import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.CheckMarkImageViewK;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK;
import de.gallenor.veed.ui.view.uiElements.CustomSwitch;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

public class FragmentEnhancedFilterBottomSheetNewBindingImpl extends FragmentEnhancedFilterBottomSheetNewBinding
{
    /**
     * Null, so mapBindings maps no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the mapBindings array. Slots 0 and 1 are not listed here;
     * the private constructor reads them as the root sheet and the bound frame layout.
     */
    private static final SparseIntArray sViewsWithIds;
    
    @NonNull
    private final FrameLayout mboundView1;
    
    /**
     * Bit 0 is the only flag checked, and a nonzero value means executeBindings still has work to
     * do. It is read and written only under this object's lock.
     */
    private long mDirtyFlags;
    
    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.imageButtonClose, 2);
        FragmentEnhancedFilterBottomSheetNewBindingImpl.sViewsWithIds.put(R.id.bottomSheetTitle, 3);
        FragmentEnhancedFilterBottomSheetNewBindingImpl.sViewsWithIds.put(R.id.resetFilterButton, 4);
        FragmentEnhancedFilterBottomSheetNewBindingImpl.sViewsWithIds.put(R.id.nestedScrollView, 5);
        FragmentEnhancedFilterBottomSheetNewBindingImpl.sViewsWithIds.put(R.id.educationTypeSwitch, 6);
        FragmentEnhancedFilterBottomSheetNewBindingImpl.sViewsWithIds.put(R.id.schoolTypeFilterTitle, 7);
        FragmentEnhancedFilterBottomSheetNewBindingImpl.sViewsWithIds.put(R.id.educationTypeConstraintLayout, 8);
        FragmentEnhancedFilterBottomSheetNewBindingImpl.sViewsWithIds.put(R.id.chip_university, 9);
        FragmentEnhancedFilterBottomSheetNewBindingImpl.sViewsWithIds.put(R.id.chip_course, 10);
        FragmentEnhancedFilterBottomSheetNewBindingImpl.sViewsWithIds.put(R.id.chip_schooltype, 11);
        FragmentEnhancedFilterBottomSheetNewBindingImpl.sViewsWithIds.put(R.id.chip_subject, 12);
        FragmentEnhancedFilterBottomSheetNewBindingImpl.sViewsWithIds.put(R.id.chipAnimationLayout, 13);
        FragmentEnhancedFilterBottomSheetNewBindingImpl.sViewsWithIds.put(R.id.docTypeGroup, 14);
        FragmentEnhancedFilterBottomSheetNewBindingImpl.sViewsWithIds.put(R.id.assignmentsChip, 15);
        FragmentEnhancedFilterBottomSheetNewBindingImpl.sViewsWithIds.put(R.id.examsChip, 16);
        FragmentEnhancedFilterBottomSheetNewBindingImpl.sViewsWithIds.put(R.id.flashcardsChip, 17);
        FragmentEnhancedFilterBottomSheetNewBindingImpl.sViewsWithIds.put(R.id.lecturesChip, 18);
        FragmentEnhancedFilterBottomSheetNewBindingImpl.sViewsWithIds.put(R.id.otherChip, 19);
        FragmentEnhancedFilterBottomSheetNewBindingImpl.sViewsWithIds.put(R.id.summariesChip, 20);
        FragmentEnhancedFilterBottomSheetNewBindingImpl.sViewsWithIds.put(R.id.aiExtendedClickContainer, 21);
        FragmentEnhancedFilterBottomSheetNewBindingImpl.sViewsWithIds.put(R.id.aiExtendedCheckMark, 22);
        FragmentEnhancedFilterBottomSheetNewBindingImpl.sViewsWithIds.put(R.id.academicYearTextView, 23);
        FragmentEnhancedFilterBottomSheetNewBindingImpl.sViewsWithIds.put(R.id.semesterRangeSlider, 24);
        FragmentEnhancedFilterBottomSheetNewBindingImpl.sViewsWithIds.put(R.id.fromSemester, 25);
        FragmentEnhancedFilterBottomSheetNewBindingImpl.sViewsWithIds.put(R.id.toSemester, 26);
        FragmentEnhancedFilterBottomSheetNewBindingImpl.sViewsWithIds.put(R.id.languageCustomEditText, 27);
        FragmentEnhancedFilterBottomSheetNewBindingImpl.sViewsWithIds.put(R.id.sortFilterLayout, 28);
        FragmentEnhancedFilterBottomSheetNewBindingImpl.sViewsWithIds.put(R.id.sortFilterHeadline, 29);
        FragmentEnhancedFilterBottomSheetNewBindingImpl.sViewsWithIds.put(R.id.sortFilterGroup, 30);
        FragmentEnhancedFilterBottomSheetNewBindingImpl.sViewsWithIds.put(R.id.sortBestMatchChip, 31);
        FragmentEnhancedFilterBottomSheetNewBindingImpl.sViewsWithIds.put(R.id.sortPopularityChip, 32);
        FragmentEnhancedFilterBottomSheetNewBindingImpl.sViewsWithIds.put(R.id.sortNewestChip, 33);
        FragmentEnhancedFilterBottomSheetNewBindingImpl.sViewsWithIds.put(R.id.sortDownloadsChip, 34);
        FragmentEnhancedFilterBottomSheetNewBindingImpl.sViewsWithIds.put(R.id.sortBestRatingChip, 35);
        FragmentEnhancedFilterBottomSheetNewBindingImpl.sViewsWithIds.put(R.id.linearLayoutBottomContainer, 36);
        FragmentEnhancedFilterBottomSheetNewBindingImpl.sViewsWithIds.put(R.id.applyFilterButton, 37);
    }
    
    public FragmentEnhancedFilterBottomSheetNewBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 38 is the array length, covering slots 0 through 37 read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, FragmentEnhancedFilterBottomSheetNewBindingImpl.sIncludes, FragmentEnhancedFilterBottomSheetNewBindingImpl.sViewsWithIds));
    }
    
    private FragmentEnhancedFilterBottomSheetNewBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // Local field count 0 means no observable objects are registered, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0, (TextView)array[23], (CheckMarkImageViewK)array[22], (LinearLayout)array[21], (LoadingButtonViewK)array[37], (Chip)array[15], (TextView)array[3], (ConstraintLayout)array[13], (Chip)array[10], (Chip)array[11], (Chip)array[12], (Chip)array[9], (CustomBottomSheet)array[0], (ChipGroup)array[14], (ConstraintLayout)array[8], (CustomSwitch)array[6], (Chip)array[16], (Chip)array[17], (TextView)array[25], (ImageButton)array[2], (CustomEditTextViewK)array[27], (Chip)array[18], (LinearLayout)array[36], (ScrollStateNestedScrollViewK)array[5], (Chip)array[19], (TextView)array[4], (TextView)array[7], (RangeSlider)array[24], (Chip)array[31], (Chip)array[35], (Chip)array[34], (ChipGroup)array[30], (TextView)array[29], (ConstraintLayout)array[28], (Chip)array[33], (Chip)array[32], (Chip)array[20], (TextView)array[26]);
        // Starts with all bits set. invalidateAll below narrows the value to 1, so the first
        // executeBindings runs the insets call.
        this.mDirtyFlags = -1L;
        // Clears the tag that mapBindings read on the root sheet. mboundView1 gets the same
        // treatment two lines below.
        this.customBottomSheet.setTag((Object)null);
        this.mboundView1 = (FrameLayout)array[1];
        this.mboundView1.setTag((Object)null);
        // Stores this binding on the root view so it can be retrieved from the view later.
        this.setRootTag(root);
        // Marks the insets call as pending and requests a rebind, so insets are applied without
        // the caller triggering it.
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since bit 0 is the only flag in use.
            this.mDirtyFlags = 1L;
        }
        // Called outside the lock. The rebind runs later and reads the flag again under the lock.
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings runs, and true again after each
            // invalidateAll.
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        return true;
    }
    
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
    
    @Override
    protected void executeBindings() {
        // Copy the flags and clear them under the lock. An invalidateAll that races with this
        // method then sets the flag again and triggers a new pass instead of being lost.
        long mDirtyFlags = 0L;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Example: after construction mDirtyFlags is 1, 1 & 1 is nonzero, and insets are applied.
        // A second call with no invalidateAll in between sees 0 and does nothing.
        if ((mDirtyFlags & 0x1L) != 0x0L) {
            final FrameLayout mboundView1 = this.mboundView1;
            WindowInsetManager.applySystemWindows(mboundView1, false, false, false, true, true, false, false);
        }
    }
}
