/*
 * Fills the question bottom sheet binding by mapping the inflated tree into a 24-slot array and
 * passing the typed slots to the parent constructor. It then sets a dirty flag whose rebind pass
 * applies window inset handling to the sheet root and two inner layouts. Slots 3 to 23 are views
 * found through the ID table. Slots 0, 1 and 2 are the root and two inner layouts, which have no
 * table entry. A single dirty bit, shared under a lock by invalidateAll, hasPendingBindings and
 * executeBindings, records whether that inset pass still has to run; there are no variables or
 * observable fields.
 */
package de.gallenor.veed.community_content.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import de.gallenor.bindingadapters.WindowInsetManager;
import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.AttachmentRecyclerViewK;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.uiElements.AvatarView;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

public class FragmentCreateEditQuestionBottomSheetBindingImpl extends FragmentCreateEditQuestionBottomSheetBinding  {

    /**
     * Null because the layout includes no other bound layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view ID to its slot in the bindings array that mapBindings fills; IDs outside this
     * table are not placed by ID.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Numbering starts at 3 because slots 0 to 2 are taken by the root and the two unnamed
        // layouts that the inset calls use.
        sViewsWithIds.put(R.id.contentContainer, 3);
        sViewsWithIds.put(R.id.linearLayout, 4);
        sViewsWithIds.put(R.id.imageButtonClose, 5);
        sViewsWithIds.put(R.id.identityContainer, 6);
        sViewsWithIds.put(R.id.avatarView, 7);
        sViewsWithIds.put(R.id.defaultAnonIdentityCardView, 8);
        sViewsWithIds.put(R.id.textViewCreatorName, 9);
        sViewsWithIds.put(R.id.textViewChooseCreatorId, 10);
        sViewsWithIds.put(R.id.imageButtonSend, 11);
        sViewsWithIds.put(R.id.nestedScrollView, 12);
        sViewsWithIds.put(R.id.editTextComposeQuestion, 13);
        sViewsWithIds.put(R.id.attachmentRecyclerView, 14);
        sViewsWithIds.put(R.id.linearLayoutPollOptionsWrapper, 15);
        sViewsWithIds.put(R.id.buttonRemovePoll, 16);
        sViewsWithIds.put(R.id.recyclerViewPollOptions, 17);
        sViewsWithIds.put(R.id.buttonAddOption, 18);
        sViewsWithIds.put(R.id.switchMultipleOptions, 19);
        sViewsWithIds.put(R.id.viewSeparator, 20);
        sViewsWithIds.put(R.id.imageButtonAttachement, 21);
        sViewsWithIds.put(R.id.imageButtonPoll, 22);
        sViewsWithIds.put(R.id.progressbarTop, 23);
    }
    /**
     * Slot 1: a layout with no public field, kept only so executeBindings can apply insets to it.
     */
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * Slot 2: same role as mboundView1, for a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout mboundView2;

    public FragmentCreateEditQuestionBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is the size of the bindings array, one more than the highest slot used (23);
        // mapBindings walks the tree and fills the slots before the private constructor runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentCreateEditQuestionBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, consistent with onFieldChange ignoring
        // every change. Each cast picks the slot registered for that view, for example slot 14 for
        // attachmentRecyclerView and slot 0, the root, for customBottomSheet.
        super(bindingComponent, root, 0
            , (AttachmentRecyclerViewK) bindings[14]
            , (AvatarView) bindings[7]
            , (FrameLayout) bindings[18]
            , (FrameLayout) bindings[16]
            , (FrameLayout) bindings[3]
            , (CustomBottomSheet) bindings[0]
            , (MaterialCardView) bindings[8]
            , (EditText) bindings[13]
            , (FrameLayout) bindings[6]
            , (ImageButton) bindings[21]
            , (MaterialButton) bindings[5]
            , (ImageButton) bindings[22]
            , (MaterialButton) bindings[11]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[15]
            , (ScrollStateNestedScrollViewK) bindings[12]
            , (ProgressBar) bindings[23]
            , (RecyclerView) bindings[17]
            , (Switch) bindings[19]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (View) bindings[20]
            );
        // Tags on the root and slots 1 and 2 are cleared after mapping so the tag values used to
        // find them are not left on the views.
        this.customBottomSheet.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        // setRootTag stores this binding on the root, so a later bind on the same view can find
        // it.
        setRootTag(root);
        // Forces the first binding pass; without it the inset calls in executeBindings would not
        // be scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which this method, hasPendingBindings and executeBindings
        // all read or write.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings through the library rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones initial value before the
            // constructor calls invalidateAll.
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
        // Returning false reports that no change caused a rebind; with zero observable fields
        // there is nothing to track.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, and the work runs outside it, so an
            // invalidateAll that comes in while this runs sets the bit again and schedules another
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x1 is set only by invalidateAll, so the inset calls run on the first pass after
        // construction and again only after each later invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {

                // The seven booleans select the inset handling in WindowInsetManager; the sheet
                // root gets a different set of flags from the two inner layouts, which share the
                // same set.
                WindowInsetManager.applySystemWindows(this.customBottomSheet, false, false, false, false, true, false, false);
                WindowInsetManager.applySystemWindows(this.mboundView1, false, false, false, true, false, false, false);
                WindowInsetManager.applySystemWindows(this.mboundView2, false, false, false, true, false, false, false);
        }
    }
    /**
     * Starts with every bit set so the binding counts as pending even before invalidateAll narrows
     * the flags to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
