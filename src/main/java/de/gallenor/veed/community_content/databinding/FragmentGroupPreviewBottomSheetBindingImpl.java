/*
 * Binds the group preview bottom sheet layout to typed view references; the layout declares no
 * variables, so binding does no view work. The public constructor walks the inflated tree once
 * through mapBindings into a nine-slot array using the id-to-slot table. The private constructor
 * casts each slot for the superclass, and invalidateAll then marks the binding dirty. Later passes
 * only clear the dirty flag, setVariable returns true for any id, and onFieldChange never reports
 * a change.
 */
package de.gallenor.veed.community_content.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.view_extensions.ToggleSwipableViewPagerK;

public class FragmentGroupPreviewBottomSheetBindingImpl extends FragmentGroupPreviewBottomSheetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 has no entry because it holds the tagged root, which is cast to CustomBottomSheet
        // below. Slots 1 to 8 must match the casts in the private constructor, so a new view needs
        // a table entry, a larger array size and a cast together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewpager, 1);
        sViewsWithIds.put(R.id.GroupPreviewCoordinatorLayout, 2);
        sViewsWithIds.put(R.id.collapsingToolbarLayout, 3);
        sViewsWithIds.put(R.id.closeFrameLayout, 4);
        sViewsWithIds.put(R.id.imageButtonClose, 5);
        sViewsWithIds.put(R.id.headerTextView, 6);
        sViewsWithIds.put(R.id.groupPreviewContainer, 7);
        sViewsWithIds.put(R.id.questionPreviewContainer, 8);
    }

    public FragmentGroupPreviewBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is slot 0 plus the eight id entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentGroupPreviewBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CoordinatorLayout) bindings[2]
            , (FrameLayout) bindings[4]
            , (CollapsingToolbarLayout) bindings[3]
            , (CustomBottomSheet) bindings[0]
            , (FragmentContainerView) bindings[7]
            , (TextView) bindings[6]
            , (ImageButton) bindings[5]
            , (FragmentContainerView) bindings[8]
            , (ToggleSwipableViewPagerK) bindings[1]
            );
        // Clears the layout tag on the root once mapping has used it; setRootTag then stores this
        // binding on the root so later lookups on the view find it.
        this.customBottomSheet.setTag(null);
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * All bits start set, so hasPendingBindings already reports true before the constructor's
     * invalidateAll narrows the flags to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
