/*
 * Concrete binding for the group info bottom sheet: it finds the layout's views, passes them to
 * the abstract parent and runs one binding step that applies window insets to the scroll view. The
 * constructor maps the view tree, clears the lookup tags, registers itself on the root and marks
 * itself dirty. requestRebind then leads the library to call executeBindings, which reads and
 * clears the dirty flags under the same lock that invalidateAll uses. No variables or observable
 * fields take part.
 */
package de.gallenor.veed.community_spaces.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.community_spaces.R;

public class FragmentGroupInfoBottomSheetBindingImpl extends FragmentGroupInfoBottomSheetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the array that mapBindings fills. Slots 0 and 1, the bottom
        // sheet and the scroll view, have no entry here and are found by their tags instead, which
        // is why the constructor clears exactly those two tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageButtonClose, 2);
        sViewsWithIds.put(R.id.titleTextView, 3);
        sViewsWithIds.put(R.id.constraintLayoutMemberCount, 4);
        sViewsWithIds.put(R.id.peopleImageView, 5);
        sViewsWithIds.put(R.id.userCountTextView, 6);
        sViewsWithIds.put(R.id.subtitleTextView, 7);
        sViewsWithIds.put(R.id.faqTitle, 8);
        sViewsWithIds.put(R.id.contentRecyclerView, 9);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to the single bit this
     * binding uses.
     */
    private long mDirtyFlags = -1L;
    public FragmentGroupInfoBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 10 covers slots 0 through 9: the two tagged views plus the eight id entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentGroupInfoBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (de.gallenor.veed.ui.view.CustomBottomSheet) bindings[0]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageButton) bindings[2]
            , (de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags that mapBindings used to locate these two views, now that the references
        // are stored.
        this.customBottomSheet.setTag(null);
        this.nestedScrollView.setTag(null);
        // Stores this binding on the root view so the library can return it for that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only dirty bit, and setting it makes the next executeBindings
                // apply the insets again.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending, which holds from construction until the first
            // executeBindings pass.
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
        // Always false, since the parent was given zero local fields and there is no field change
        // to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags inside the lock means a concurrent invalidateAll sets
            // the bit again for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Apply the bottom system window inset to the scroll view on the first bind
        if ((dirtyFlags & 0x1L) != 0) {
                de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.nestedScrollView, false, false, false, true, false, false, false);
        }
    }
}
