/*
 * Concrete binding for the karma info sheet that locates its views once and, whenever its single
 * dirty bit is set, applies window inset handling to the inner LinearLayout. The constructor maps
 * the views, passes them to the base class in its parameter order, clears their tags and calls
 * invalidateAll. Because setVariable ignores every id and onFieldChange reports no change, that
 * initial invalidation and later explicit calls are the only triggers for executeBindings.
 */
package de.gallenor.veed.community_retention.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.gallenor.bindingadapters.WindowInsetManager;
import de.gallenor.veed.community_retention.R;
import de.gallenor.veed.ui.view.CustomBottomSheet;

public class FragmentKarmaInfoBottomSheetBindingImpl extends FragmentKarmaInfoBottomSheetBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // View id to slot index for mapBindings. Slots 0 and 1 are taken by the sheet and the inner
    // LinearLayout, so numbering starts at 2 and ends at 9.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.imageButtonClose, 2);
    sViewsWithIds.put(R.id.rankingConstraintlayout, 3);
    sViewsWithIds.put(R.id.titleLinearLayout, 4);
    sViewsWithIds.put(R.id.textView2, 5);
    sViewsWithIds.put(R.id.imageView2, 6);
    sViewsWithIds.put(R.id.textView3, 7);
    sViewsWithIds.put(R.id.textView6, 8);
    sViewsWithIds.put(R.id.textView5, 9);
  }

  // views
  @NonNull
  private final LinearLayout mboundView1;

  public FragmentKarmaInfoBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 10 sizes the bindings array for slots 0 through 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private FragmentKarmaInfoBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are read in the base constructor's parameter order. For example, imageButtonClose is
    // slot 2 and textView5 is slot 9, matching the map above.
    super(bindingComponent, root, 0
        , (CustomBottomSheet) bindings[0]
        , (ImageButton) bindings[2]
        , (ImageView) bindings[6]
        , (LinearLayout) bindings[3]
        , (TextView) bindings[5]
        , (TextView) bindings[7]
        , (TextView) bindings[9]
        , (TextView) bindings[8]
        , (LinearLayout) bindings[4]
        );
    // Clearing the tags on the sheet and the inner layout removes the markers that mapBindings
    // used; setRootTag then links the root back to this binding.
    this.customBottomSheet.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces every flag with bit 0x1, which also overrides the all-ones starting value of
        // the field during construction.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Stays true from invalidateAll until executeBindings has taken and cleared the flags.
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
    // Taking and clearing the flags under the lock keeps an invalidation that arrives during this
    // pass for the next rebind instead of losing it.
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
