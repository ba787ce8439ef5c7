/*
 * Fills the choose-identity binding from the inflated views and keeps a private handle on one
 * inner container that receives a window-inset setting. The public constructor maps the tree into
 * a 16-slot array, and the private one casts the slots into fields, clears mapping tags and flags
 * the binding dirty. On the next rebind, executeBindings takes and clears the flags under a lock
 * and, when bit 0 is set, applies the inset call to that container.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.gallenor.veed.community_content.R;

public class FragmentChooseIdentityBottomSheetBindingImpl extends FragmentChooseIdentityBottomSheetBinding  {

    /**
     * No included layouts, so mapBindings searches only this tree.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 2 through 15 come from ids. Slot 0 is the root bottom sheet and slot 1 is the
        // inner container, both found without an entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textViewDialogHeading, 2);
        sViewsWithIds.put(R.id.linearLayoutRealName, 3);
        sViewsWithIds.put(R.id.avatarView, 4);
        sViewsWithIds.put(R.id.linearLayoutCreatorInformation, 5);
        sViewsWithIds.put(R.id.textViewIdentityRealName, 6);
        sViewsWithIds.put(R.id.textViewIdentityRealNameSubtext, 7);
        sViewsWithIds.put(R.id.imageViewCheckedIdentityRealName, 8);
        sViewsWithIds.put(R.id.linearLayoutAnonymous, 9);
        sViewsWithIds.put(R.id.anonCarView, 10);
        sViewsWithIds.put(R.id.imageViewAnonymous, 11);
        sViewsWithIds.put(R.id.draweeViewIdentyAnonymous, 12);
        sViewsWithIds.put(R.id.textViewIdentityAnonymous, 13);
        sViewsWithIds.put(R.id.textViewIdentityAnonymousSubtext, 14);
        sViewsWithIds.put(R.id.imageViewCheckedIdentityAnonymous, 15);
    }
    /**
     * Private to this subclass and absent from the abstract binding, so callers cannot reach it;
     * it exists for the inset call in executeBindings.
     */
    @NonNull
    private final android.widget.LinearLayout mContainer;

    public FragmentChooseIdentityBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 16 covers slots 0 to 15. For example, imageViewCheckedIdentityAnonymous maps to 15,
        // so bindings[15] is passed as that field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentChooseIdentityBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[10]
            , (de.gallenor.veed.ui.view.uiElements.AvatarView) bindings[4]
            , (de.gallenor.veed.ui.view.CustomBottomSheet) bindings[0]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (de.gallenor.veed.ui.view.CheckMarkImageViewK) bindings[15]
            , (de.gallenor.veed.ui.view.CheckMarkImageViewK) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the mapping tag on the root sheet now that it is resolved.
        this.customBottomSheet.setTag(null);
        // Assigned after super because the abstract constructor has no parameter for it.
        this.mContainer = (android.widget.LinearLayout) bindings[1];
        this.mContainer.setTag(null);
        // Ties this binding to the root view for later lookups on it.
        setRootTag(root);
        // Last, so mContainer is set before any rebind can read it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 has meaning here; setting it repeats the inset call on the next pass.
                mDirtyFlags = 0x1L;
        }
        // Queues executeBindings rather than running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero flags mean a pass is still owed; true from construction until that pass
            // runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist: every id is accepted, the value is ignored and true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the flags under the lock keeps an invalidateAll issued mid-pass from being
        // cleared unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Applies the fixed inset flags to the inner container, not to the root sheet.
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.mContainer, false, false, false, true, false, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
