/*
 * Concrete binding for activity_chat_new with no variables: it locates the layout's views once,
 * then applies window-inset handling to five of them whenever a rebind runs. The constructor maps
 * the view tree into an array, hands the entries to the parent's fields, marks the binding dirty
 * and requests a rebind; executeBindings later consumes that mark. mDirtyFlags, guarded by the
 * instance lock, is the only state shared by the invalidating and rebinding paths, and only bit
 * 0x1 is used, so every rebind after an invalidation redoes all five calls.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.community_content.R;

public class ActivityChatNewBindingImpl extends ActivityChatNewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views reached by id get array slots 5 to 13; slots 0 to 4 hold the tagged views, which
        // are the ones handled in executeBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.unblurContainer, 5);
        sViewsWithIds.put(R.id.dimBackground, 6);
        sViewsWithIds.put(R.id.copyImageView, 7);
        sViewsWithIds.put(R.id.rootConstraintLayout, 8);
        sViewsWithIds.put(R.id.backImageButton, 9);
        sViewsWithIds.put(R.id.avatarView, 10);
        sViewsWithIds.put(R.id.headerTextView, 11);
        sViewsWithIds.put(R.id.moreOptionsImageButton, 12);
        sViewsWithIds.put(R.id.recyclerContainer, 13);
    }
    @NonNull
    private final android.widget.FrameLayout rootFrameLayout;

    public ActivityChatNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array size and must exceed the highest slot, 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityChatNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the field type at its position: slot 10 is the AvatarView because
        // R.id.avatarView was mapped to 10, and a mismatch would throw ClassCastException here.
        super(bindingComponent, root, 0
            , (de.gallenor.veed.ui.view.uiElements.AvatarView) bindings[10]
            , (android.widget.ImageButton) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (de.gallenor.veed.community_content.ui.view.CommentView) bindings[3]
            , (android.view.View) bindings[6]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.FrameLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            );
        // Clears the tags by which these views were found during mapping, returning the tag slot
        // to normal use.
        this.chatHeader.setTag(null);
        this.createEditMessageView.setTag(null);
        this.distanceHolder.setTag(null);
        this.rootFrameLayout = (android.widget.FrameLayout) bindings[0];
        this.rootFrameLayout.setTag(null);
        this.refreshRecyclerview.setTag(null);
        // Links the root to this binding so later lookups of the root's binding find this
        // instance.
        setRootTag(root);
        // Sets the dirty bit and schedules the first rebind, so inset handling runs without any
        // caller action.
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
        // No observable fields are registered (local field count 0), so no field change can
        // request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock, so an invalidateAll arriving during the
        // rebind sets the bit again and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With only bit 0x1 in use, this branch runs exactly when an invalidation happened since
        // the last rebind.
        if ((dirtyFlags & 0x1L) != 0) {
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.chatHeader, true, true, true, false, false, false, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.createEditMessageView, true, false, true, false, false, false, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.distanceHolder, false, false, false, true, false, false, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.rootFrameLayout, false, false, false, false, true, false, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.refreshRecyclerview, true, false, true, false, false, false, false);
        }
    }
    /**
     * Starts with all bits set, but the constructor's invalidateAll immediately replaces it with
     * 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
