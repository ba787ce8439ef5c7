/*
 * Resolves the course info sheet's views into the parent's fields and runs one binding step that
 * applies window insets to the title container. A static id-to-slot table drives mapBindings, and
 * the private constructor casts each filled slot to its field type. Pending work is a single bit
 * in mDirtyFlags, guarded by this object's monitor. invalidateAll sets it and asks for a rebind;
 * executeBindings takes and clears it before acting. No variables or observed fields exist, so
 * within this class only invalidateAll sets that bit.
 */
package de.gallenor.veed.community_spaces.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.gallenor.veed.community_spaces.R;

public class FragmentCourseInfoBottomSheetBindingImpl extends FragmentCourseInfoBottomSheetBinding {

    /**
     * No included layouts, so mapBindings gets a null include table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Values are slot indexes in the bindings array. For example, R.id.sponsorTextView maps to
        // 18, which the constructor casts to TextView for sponsorTextView. Slots 0 and 1 are
        // absent because those views are found by their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageButtonClose, 2);
        sViewsWithIds.put(R.id.titleTextView, 3);
        sViewsWithIds.put(R.id.frameLayoutLoading, 4);
        sViewsWithIds.put(R.id.loadingProgress, 5);
        sViewsWithIds.put(R.id.contentWrapper, 6);
        sViewsWithIds.put(R.id.memberCountWrapper, 7);
        sViewsWithIds.put(R.id.peopleImageView, 8);
        sViewsWithIds.put(R.id.userCountTextView, 9);
        sViewsWithIds.put(R.id.universityWrapper, 10);
        sViewsWithIds.put(R.id.universityImageView, 11);
        sViewsWithIds.put(R.id.universityNameTextView, 12);
        sViewsWithIds.put(R.id.examDateWrapper, 13);
        sViewsWithIds.put(R.id.examDateImageView, 14);
        sViewsWithIds.put(R.id.examDateTextView, 15);
        sViewsWithIds.put(R.id.sponsoredWrapper, 16);
        sViewsWithIds.put(R.id.sponsorImageView, 17);
        sViewsWithIds.put(R.id.sponsorTextView, 18);
        sViewsWithIds.put(R.id.viewSeparator, 19);
        sViewsWithIds.put(R.id.draweeViewCourseImage, 20);
        sViewsWithIds.put(R.id.textViewDescription, 21);
        sViewsWithIds.put(R.id.viewSeparator2, 22);
    }

    public FragmentCourseInfoBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the highest slot, 22, plus one; mapBindings walks the tree once and the private
        // constructor consumes the resulting array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentCourseInfoBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must agree with the slot table, or construction throws ClassCastException;
        // slot 0 is the root CustomBottomSheet and slot 1 the title ConstraintLayout.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (de.gallenor.veed.ui.view.CustomBottomSheet) bindings[0]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[20]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageButton) bindings[2]
            , (de.gallenor.veed.ui.view.LoadingProgressK) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[22]
            );
        // Clears the binding tags mapBindings used to find slots 0 and 1.
        this.constraintLayoutTitle.setTag(null);
        this.customBottomSheet.setTag(null);
        // Stores this binding on the root view so a later lookup of that view finds this instance.
        setRootTag(root);
        // Marks the initial pass pending; the inset call runs when the library next executes
        // bindings, not inside this constructor.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with the only bit executeBindings tests.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are kept: the argument is ignored and every id reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and clear together under the lock, so an invalidateAll that lands afterwards sets
        // the bit anew and triggers another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Seven flags with only the fourth set; this runs once per invalidateAll.
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.constraintLayoutTitle, false, false, false, true, false, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
