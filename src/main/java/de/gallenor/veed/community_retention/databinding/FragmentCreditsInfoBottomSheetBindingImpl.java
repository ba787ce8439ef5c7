/*
 * Concrete binding for the credits info sheet: it finds the id-carrying and tagged views once
 * through mapBindings and hands them to the base class. On each rebind it applies window inset
 * handling to the inner FrameLayout. A single dirty bit drives the cycle: invalidateAll sets it
 * and schedules a rebind, executeBindings clears it and applies the insets, and hasPendingBindings
 * reports it. No variables or observable fields are bound.
 */
package de.gallenor.veed.community_retention.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.gallenor.bindingadapters.WindowInsetManager;
import de.gallenor.veed.community_retention.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.LoadingButtonViewK;

public class FragmentCreditsInfoBottomSheetBindingImpl extends FragmentCreditsInfoBottomSheetBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. Slots 0 and 1 hold the sheet and the
    // inner FrameLayout, so the ids start at 2.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleTextView, 2);
    sViewsWithIds.put(R.id.subHeader1, 3);
    sViewsWithIds.put(R.id.desc1, 4);
    sViewsWithIds.put(R.id.subHeader2, 5);
    sViewsWithIds.put(R.id.desc2, 6);
    sViewsWithIds.put(R.id.subHeader3, 7);
    sViewsWithIds.put(R.id.desc3, 8);
    sViewsWithIds.put(R.id.loadingButton, 9);
  }

  // views
  @NonNull
  private final FrameLayout mboundView1;

  public FragmentCreditsInfoBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 10 is the array size, covering slots 0 to 9 as read below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private FragmentCreditsInfoBottomSheetBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Arguments follow the base constructor's parameter order, not the slot order. For example,
    // desc1 comes from slot 4 because R.id.desc1 was mapped to 4 above.
    super(bindingComponent, root, 0
        , (CustomBottomSheet) bindings[0]
        , (TextView) bindings[4]
        , (TextView) bindings[6]
        , (TextView) bindings[8]
        , (LoadingButtonViewK) bindings[9]
        , (TextView) bindings[3]
        , (TextView) bindings[5]
        , (TextView) bindings[7]
        , (TextView) bindings[2]
        );
    // Clears the tags that mapBindings read on the bound views; setRootTag then records this
    // binding on the root.
    this.customBottomSheet.setTag(null);
    this.mboundView1 = (FrameLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Sets the dirty bit so the inset call runs on the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites rather than ORs the flags. The field starts as all ones, but this call in the
        // constructor reduces it to 0x1, the only bit executeBindings tests.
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
    // Reads and clears the flags under the same lock as invalidateAll, so a concurrent
    // invalidation is either handled in this pass or kept for the next one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {

      WindowInsetManager.applySystemWindows(this.mboundView1,
          false,
          false,
          false,
          true,
          false,
          false,
          false);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
