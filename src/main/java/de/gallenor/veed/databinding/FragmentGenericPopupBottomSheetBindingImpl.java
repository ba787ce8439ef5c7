/*
 * Concrete binding for the generic popup bottom sheet. The constructor maps the inflated tree into
 * a 13-slot array, casts each slot into the base class fields, clears the binding tags and
 * schedules a first pass. The one binding expression, applying window insets to the question
 * scroll view, runs in executeBindings whenever the single dirty bit is set, which invalidateAll
 * does.
 */
package de.gallenor.veed.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.gallenor.veed.R;

public class FragmentGenericPopupBottomSheetBindingImpl extends FragmentGenericPopupBottomSheetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 12 are found by view id. Slots 0 and 1, the bottom sheet root and the scroll
        // view, are not listed and are found through their binding tags, making 13 slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topContainer, 2);
        sViewsWithIds.put(R.id.closeButtonLinearLayout, 3);
        sViewsWithIds.put(R.id.imageButtonClose, 4);
        sViewsWithIds.put(R.id.popupContentLinearLayout, 5);
        sViewsWithIds.put(R.id.titleImageView, 6);
        sViewsWithIds.put(R.id.titleTextView, 7);
        sViewsWithIds.put(R.id.descriptionTextView, 8);
        sViewsWithIds.put(R.id.popupAdditionalViewContentLinearLayout, 9);
        sViewsWithIds.put(R.id.popupSwitchContentLinearlayout, 10);
        sViewsWithIds.put(R.id.auxView, 11);
        sViewsWithIds.put(R.id.popupButtonContentLinearlayout, 12);
    }

    public FragmentGenericPopupBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentGenericPopupBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: for example, slot 11 is passed first as
        // auxView, and slot 0 third as customBottomSheet.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[11]
            , (android.widget.LinearLayout) bindings[3]
            , (de.gallenor.veed.ui.view.CustomBottomSheet) bindings[0]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageButton) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[10]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            );
        // Clears the tags that mapBindings used to locate these two views.
        this.customBottomSheet.setTag(null);
        this.nestedScrollViewQuestionContent.setTag(null);
        setRootTag(root);
        // Sets the dirty bit so the insets call runs on the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs, since 0x1 is the only flag this binding has.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear under the lock, so an invalidateAll during the binding pass sets the
            // bit again and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Of the seven boolean flags, only the fourth is true.
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.nestedScrollViewQuestionContent, false, false, false, true, false, false, false);
        }
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll narrows this to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
