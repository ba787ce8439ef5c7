/*
 * Fills the video player binding from an inflated view tree and applies window-inset handling to
 * the root layout once per invalidation. mapBindings places the root at slot 0 and the nine views
 * with ids at slots 1 to 9. The constructor passes those slots to the superclass in its parameter
 * order. invalidateAll sets the single dirty bit and requests a rebind. executeBindings then takes
 * and clears the bits under the lock and makes the inset call only if that bit was set.
 */
package de.gallenor.veed.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import de.gallenor.bindingadapters.WindowInsetManager;
import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.FrameLayoutExcludedGestures;
import de.gallenor.veed.ui.view.LoadingProgressK;

public class ActivityVideoPlayerBindingImpl extends ActivityVideoPlayerBinding {

    /**
     * Null: this layout resolves no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Each view with an id gets its own slot. Slot 0 is kept for the root, which has no entry
     * here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.videoTitle, 1);
        sViewsWithIds.put(R.id.textViewVideoTitle, 2);
        sViewsWithIds.put(R.id.imageViewBackButton, 3);
        sViewsWithIds.put(R.id.imageViewPictureInPicture, 4);
        sViewsWithIds.put(R.id.videoView, 5);
        sViewsWithIds.put(R.id.youtubePlayerLayout, 6);
        sViewsWithIds.put(R.id.youtube_player_view, 7);
        sViewsWithIds.put(R.id.youtubePlayerTouchOverlay, 8);
        sViewsWithIds.put(R.id.loadingProgress, 9);
    }
    @NonNull
    private final ConstraintLayout rootConstraintLayout;

    /**
     * -1 marks all bits dirty until the constructor's invalidateAll replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityVideoPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots cover indices 0 to 9. Raising an index above 9 requires raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityVideoPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the superclass constructor, not slot order. For example, slot
        // 3 (the back button) comes first and slot 1 (the title layout) fifth.
        super(bindingComponent, root, 0, (ImageView) bindings[3], (ImageView) bindings[4], (LoadingProgressK) bindings[9], (TextView) bindings[2], (ConstraintLayout) bindings[1], (PlayerView) bindings[5], (FrameLayout) bindings[6], (FrameLayoutExcludedGestures) bindings[8], (YouTubePlayerView) bindings[7]);
        this.rootConstraintLayout = (ConstraintLayout) bindings[0];
        // Clears the layout's marker tag from the root before setRootTag links the root to this
        // binding.
        this.rootConstraintLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass so the inset call runs without any variable being set.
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
            // Nonzero flags mean an executeBindings pass has not yet consumed them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and keeps nothing.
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
        synchronized (this) {
            // Reading and zeroing together under the lock means each invalidation is consumed by
            // exactly one pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // Only the root receives the inset call. Its children get none from this binding.
            WindowInsetManager.applySystemWindows(this.rootConstraintLayout, true, true, true, true, false, false, false);
        }
    }
}
