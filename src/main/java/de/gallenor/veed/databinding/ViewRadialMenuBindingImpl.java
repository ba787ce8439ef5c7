/*
 * Concrete binding for view_radial_menu that resolves every view into a 27-slot array, hands them
 * to the parent constructor and then runs one pass of work guarded by a dirty bit. The public
 * constructor calls mapBindings with the id table from the static block, and the private one casts
 * each slot to its field type and sets the bit through invalidateAll. When the runtime later calls
 * executeBindings, the set bit triggers two WindowInsetManager.applySystemWindows calls, one on
 * container and one on uploadActivationContainer. setVariable and onFieldChange never set the bit,
 * so only another invalidateAll makes that work run again.
 */
package de.gallenor.veed.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.R;

public class ViewRadialMenuBindingImpl extends ViewRadialMenuBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings has nothing to merge in from other layouts.
        sIncludes = null;

        // Maps view ids to slots in the bindings array; slots 0, 1 and 2 are left out here and are
        // located through their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backgroundContainer, 3);
        sViewsWithIds.put(R.id.questionButtonContainer, 4);
        sViewsWithIds.put(R.id.questionButton, 5);
        sViewsWithIds.put(R.id.documentButtonContainer, 6);
        sViewsWithIds.put(R.id.aiBadge, 7);
        sViewsWithIds.put(R.id.documentButton, 8);
        sViewsWithIds.put(R.id.flashcardButtonContainer, 9);
        sViewsWithIds.put(R.id.flashcardButton, 10);
        sViewsWithIds.put(R.id.flashcardIcon, 11);
        sViewsWithIds.put(R.id.flashcardText, 12);
        sViewsWithIds.put(R.id.actionButton, 13);
        sViewsWithIds.put(R.id.actionButtonBackground, 14);
        sViewsWithIds.put(R.id.actionButtonIcon, 15);
        sViewsWithIds.put(R.id.snowManSnow, 16);
        sViewsWithIds.put(R.id.snowManIcon, 17);
        sViewsWithIds.put(R.id.imageButtonClose, 18);
        sViewsWithIds.put(R.id.uploadTitleTextView, 19);
        sViewsWithIds.put(R.id.centerBarrier, 20);
        sViewsWithIds.put(R.id.activation1, 21);
        sViewsWithIds.put(R.id.activation2, 22);
        sViewsWithIds.put(R.id.activation3, 23);
        sViewsWithIds.put(R.id.uploadFirst, 24);
        sViewsWithIds.put(R.id.uploadSecond, 25);
        sViewsWithIds.put(R.id.uploadThird, 26);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ViewRadialMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is one more than the highest slot, 26, so every index read by the private constructor
        // fits in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ViewRadialMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed local fields, and the slots go out in the parent's parameter order,
        // not numeric order; for example, slot 13 becomes actionButton and slot 1 becomes
        // container.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.FrameLayout) bindings[3]
            , (android.view.View) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageButton) bindings[18]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[19]
        );
        // Clears the tags on the three tag-located views, slots 1, 0 and 2, so the lookup markers
        // do not remain as the views' tags.
        this.container.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.uploadActivationContainer.setTag(null);
        // Stores this binding on the root view so the runtime can find it from the view later.
        setRootTag(root);
        // Sets the single dirty bit and requests a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR is enough, because 0x1 is the only bit this
                // class ever reads.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or invalidateAll until executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is accepted and reported as set, but nothing is stored and no rebind is
        // requested.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so no observed change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step means a concurrent invalidateAll is
        // either handled in this pass or leaves its bit for the next one; the view work itself
        // runs outside the lock.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs only when bit 0x1 was set, so a second executeBindings right after a completed pass
        // sees 0 and does nothing.
        if ((dirtyFlags & 0x1L) != 0) {
            // The two calls differ only in which boolean is true: container has it in fourth
            // position, uploadActivationContainer in second.
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows((androidx.constraintlayout.widget.ConstraintLayout)container, false, false, false, true, false, false, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows((android.widget.LinearLayout)uploadActivationContainer, false, true, false, false, false, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
