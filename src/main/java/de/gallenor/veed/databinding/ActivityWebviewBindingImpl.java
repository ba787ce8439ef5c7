/*
 * Wires the web view layout into its binding and applies window-inset handling to the toolbar and
 * web view on each invalidation. The constructor reads an 8-slot array from mapBindings. Slot 0 is
 * the root, slots 1 and 2 hold the toolbar and web view, found by their tags, and slots 3 to 7
 * come from the id table. It stores the root and toolbar privately, clears their tags and the web
 * view's, links the root, and marks the binding dirty so the first executeBindings applies the
 * insets.
 */
package de.gallenor.veed.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import de.gallenor.bindingadapters.WindowInsetManager;
import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.NetworkConnectionViewK;
import de.gallenor.veed.ui.view.TopBarView;

public class ActivityWebviewBindingImpl extends ActivityWebviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 3);
        sViewsWithIds.put(R.id.networkConnectionView, 4);
        sViewsWithIds.put(R.id.topBarView, 5);
        sViewsWithIds.put(R.id.videoContainer, 6);
        sViewsWithIds.put(R.id.notAllowedFrameLayout, 7);
    }
    /**
     * The root and toolbar are kept here because the superclass declares no field for either.
     */
    @NonNull
    private final CoordinatorLayout rootCoordinatorLayout;
    @NonNull
    private final Toolbar toolbar;

    /**
     * All bits are dirty at start. The constructor's invalidateAll narrows this to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityWebviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 matches slots 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityWebviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // webView comes from slot 2 but is passed last, to match the superclass parameter order.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[3], (NetworkConnectionViewK) bindings[4], (FrameLayout) bindings[7], (TopBarView) bindings[5], (FrameLayout) bindings[6], (WebView) bindings[2]);
        this.rootCoordinatorLayout = (CoordinatorLayout) bindings[0];
        this.rootCoordinatorLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        // The web view's tag is cleared through the superclass field, since that is where it is
        // stored.
        this.webView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is reported as set. Nothing is stored, and executeBindings reads no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields are tracked, so no observed field can change here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing inside the same lock as the read keeps an invalidateAll from another thread
            // from being dropped.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // The toolbar and web view get different flag patterns: they differ in the second and
            // fourth booleans.
            WindowInsetManager.applySystemWindows(this.toolbar, true, true, true, false, false, false, false);
            WindowInsetManager.applySystemWindows(this.webView, true, false, true, true, false, false, false);
        }
    }
}
