/*
 * Fills FragmentStudyListFilterBottomSheetBinding from an inflated view tree and applies window
 * inset handling to one inner FrameLayout whenever a rebind runs. The public constructor maps the
 * tree into a 27-slot array using the ID table built in the static block. The private constructor
 * hands 26 of those slots to the parent constructor, keeps slot 1 for itself, clears tags and
 * invalidates. A later executeBindings consumes the single dirty bit under a lock and makes the
 * inset call.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.gallenor.veed.community_content.R;

public class FragmentStudyListFilterBottomSheetBindingImpl extends FragmentStudyListFilterBottomSheetBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts are resolved for this binding.
        sIncludes = null;
        // Assigns view IDs to slots 2 to 26. Slots 0 and 1 are not keyed by ID; they hold the two
        // views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageButtonClose, 2);
        sViewsWithIds.put(R.id.bottomSheetTitle, 3);
        sViewsWithIds.put(R.id.resetFilterButton, 4);
        sViewsWithIds.put(R.id.nestedScrollView, 5);
        sViewsWithIds.put(R.id.chipAnimationLayout, 6);
        sViewsWithIds.put(R.id.docTypeGroup, 7);
        sViewsWithIds.put(R.id.allDocumentsChip, 8);
        sViewsWithIds.put(R.id.assignmentsChip, 9);
        sViewsWithIds.put(R.id.examsChip, 10);
        sViewsWithIds.put(R.id.lecturesChip, 11);
        sViewsWithIds.put(R.id.otherChip, 12);
        sViewsWithIds.put(R.id.summariesChip, 13);
        sViewsWithIds.put(R.id.aiExtendedClickContainer, 14);
        sViewsWithIds.put(R.id.aiExtendedCheckMark, 15);
        sViewsWithIds.put(R.id.chipAnimationStatusLayout, 16);
        sViewsWithIds.put(R.id.statusGroup, 17);
        sViewsWithIds.put(R.id.completedChip, 18);
        sViewsWithIds.put(R.id.uncompletedChip, 19);
        sViewsWithIds.put(R.id.academicYearTextView, 20);
        sViewsWithIds.put(R.id.semesterRangeSlider, 21);
        sViewsWithIds.put(R.id.fromSemester, 22);
        sViewsWithIds.put(R.id.toSemester, 23);
        sViewsWithIds.put(R.id.languageCustomEditText, 24);
        sViewsWithIds.put(R.id.linearLayoutBottomContainer, 25);
        sViewsWithIds.put(R.id.applyFilterButton, 26);
    }
    /**
     * Slot 1 is a FrameLayout with no public field, kept only as the target of the inset call in
     * executeBindings.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public FragmentStudyListFilterBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is one more than the highest slot in the table, covering slots 0 through 26.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentStudyListFilterBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument, 0, means no observable fields are tracked. The casts that follow
        // reorder slots into the parent's alphabetical parameter order, so slot 20 becomes
        // academicYearTextView and slot 0 becomes customBottomSheet.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[20]
            , (de.gallenor.veed.ui.view.CheckMarkImageViewK) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (com.google.android.material.chip.Chip) bindings[8]
            , (de.gallenor.veed.ui.view.LoadingButtonViewK) bindings[26]
            , (com.google.android.material.chip.Chip) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (com.google.android.material.chip.Chip) bindings[18]
            , (de.gallenor.veed.ui.view.CustomBottomSheet) bindings[0]
            , (com.google.android.material.chip.ChipGroup) bindings[7]
            , (com.google.android.material.chip.Chip) bindings[10]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageButton) bindings[2]
            , (de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK) bindings[24]
            , (com.google.android.material.chip.Chip) bindings[11]
            , (android.widget.LinearLayout) bindings[25]
            , (de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK) bindings[5]
            , (com.google.android.material.chip.Chip) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.slider.RangeSlider) bindings[21]
            , (com.google.android.material.chip.ChipGroup) bindings[17]
            , (com.google.android.material.chip.Chip) bindings[13]
            , (android.widget.TextView) bindings[23]
            , (com.google.android.material.chip.Chip) bindings[19]
            );
        this.customBottomSheet.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        // setRootTag stores this binding on the root view so that later lookups for the same view
        // can find it.
        setRootTag(root);
        // Queues the first pass, so the insets are applied without any variable being set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // From here until executeBindings zeroes the field, hasPendingBindings reports
                // true.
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
        // No observable fields are registered, so no field change ever marks a bit dirty through
        // this method.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is taken and the field zeroed inside one lock, so a bit that a
            // concurrent invalidateAll sets is not cleared without being seen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The seven boolean flags are passed to WindowInsetManager.applySystemWindows as
            // given; for this view only the fourth is true.
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.mboundView1, false, false, false, true, false, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
