/*
 * Binds the document-preview fragment layout. The constructor walks the inflated view tree once
 * through mapBindings into a 15-slot array, passes the typed views to the base binding, and
 * schedules a rebind. The only binding work is one window-inset call on insetTopContainer. That
 * call runs once per invalidation and is guarded by a single dirty bit, which invalidateAll,
 * hasPendingBindings and executeBindings share under the object's lock.
 */
package de.gallenor.veed.community_content.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.gallenor.bindingadapters.WindowInsetManager;
import de.gallenor.veed.community_content.R;

public class FragmentDocumentPreviewBindingImpl extends FragmentDocumentPreviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is the root and slot 1 is
        // insetTopContainer; neither has an entry here, because both are located through their
        // tags rather than an id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.touchInterceptorContainer, 2);
        sViewsWithIds.put(R.id.pdfFragmentContainer, 3);
        sViewsWithIds.put(R.id.nestedScrollView, 4);
        sViewsWithIds.put(R.id.topContainer, 5);
        sViewsWithIds.put(R.id.adTopContainer, 6);
        sViewsWithIds.put(R.id.closeTopAd, 7);
        sViewsWithIds.put(R.id.adTopInnerContainer, 8);
        sViewsWithIds.put(R.id.dummyView, 9);
        sViewsWithIds.put(R.id.bottomContainer, 10);
        sViewsWithIds.put(R.id.adBotContainer, 11);
        sViewsWithIds.put(R.id.closeBotAd, 12);
        sViewsWithIds.put(R.id.adBotInnerContainer, 13);
        sViewsWithIds.put(R.id.insetBottomContainer, 14);
    }
    // views
    @NonNull
    private final FrameLayout rootFrameLayout;

    public FragmentDocumentPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the slot count, covering indexes 0 to 14, where 14 is the highest slot in the id
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentDocumentPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order, not slot order, so each cast must
        // match the view type stored at that slot. The 0 means the base class tracks no observable
        // fields.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[11]
            , (FrameLayout) bindings[13]
            , (ConstraintLayout) bindings[6]
            , (FrameLayout) bindings[8]
            , (LinearLayout) bindings[10]
            , (ImageView) bindings[12]
            , (ImageView) bindings[7]
            , (View) bindings[9]
            , (FrameLayout) bindings[14]
            , (FrameLayout) bindings[1]
            , (ScrollView) bindings[4]
            , (FrameLayout) bindings[3]
            , (LinearLayout) bindings[5]
            , (FrameLayout) bindings[2]
            );
        this.insetTopContainer.setTag(null);
        // The root FrameLayout is kept only in this class, since the base binding declares no
        // field for it.
        this.rootFrameLayout = (FrameLayout) bindings[0];
        this.rootFrameLayout.setTag(null);
        // Attaches this binding to the root view, so a later lookup from that view returns this
        // instance.
        setRootTag(root);
        // Sets the dirty bit so the first executeBindings applies the insets.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; setting it marks the single inset call for the next
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; any id and value are ignored and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever triggers a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing happen under the same lock as invalidateAll. An invalidation
            // that arrives during the inset call sets the bit again and causes another pass, so it
            // is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            
            // Of the seven boolean options, only the second is set for this view.
            WindowInsetManager.applySystemWindows(this.insetTopContainer, false, true, false, false, false, false, false);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
