/*
 * Binds the edit-career-profile layout to typed view fields and applies one window-inset
 * adjustment to its scroll view. A static table gives each view id a slot number. mapBindings
 * fills a 59-slot array from it, and the private constructor passes those slots, in a fixed order,
 * to the superclass view fields. Binding state is a single dirty-flag long guarded by the instance
 * lock. invalidateAll sets bit 0x1 and requests a rebind, and executeBindings clears the flags
 * and, when that bit was set, applies insets to the scroll view. No variables or observable fields
 * are tracked.
 */
package de.gallenor.veed.career.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.gallenor.veed.career.R;

public class FragmentEditCareerProfileBindingImpl extends FragmentEditCareerProfileBinding  {

    /**
     * Null because the layout has no included layouts whose views need separate mapping.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; slots run from 1 to 58, and slot 0 is
     * left for the root view, which the constructor casts to NestedScrollView.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, contentContainer goes to slot 1, and the constructor casts bindings[1] to
        // LinearLayout for the matching superclass field.
        sViewsWithIds.put(R.id.contentContainer, 1);
        sViewsWithIds.put(R.id.textViewTitle, 2);
        sViewsWithIds.put(R.id.textViewsubTitle1, 3);
        sViewsWithIds.put(R.id.alphaContainer, 4);
        sViewsWithIds.put(R.id.cardViewWrapper1, 5);
        sViewsWithIds.put(R.id.textViewTitle1, 6);
        sViewsWithIds.put(R.id.cardViewWrapper11, 7);
        sViewsWithIds.put(R.id.textView1, 8);
        sViewsWithIds.put(R.id.recyclerView1, 9);
        sViewsWithIds.put(R.id.textViewEmploymentType, 10);
        sViewsWithIds.put(R.id.recyclerViewEmployTime, 11);
        sViewsWithIds.put(R.id.cardViewWrapper2, 12);
        sViewsWithIds.put(R.id.textViewTitle2, 13);
        sViewsWithIds.put(R.id.cardViewWrapper22, 14);
        sViewsWithIds.put(R.id.textView2, 15);
        sViewsWithIds.put(R.id.recyclerView2, 16);
        sViewsWithIds.put(R.id.cardViewWrapper222, 17);
        sViewsWithIds.put(R.id.textViewTitle22, 18);
        sViewsWithIds.put(R.id.customEditTextViewJobSector, 19);
        sViewsWithIds.put(R.id.textView7, 20);
        sViewsWithIds.put(R.id.recyclerView22, 21);
        sViewsWithIds.put(R.id.textView4Question, 22);
        sViewsWithIds.put(R.id.customEditTextViewLocation, 23);
        sViewsWithIds.put(R.id.recyclerView33, 24);
        sViewsWithIds.put(R.id.textView5Question, 25);
        sViewsWithIds.put(R.id.customEditTextViewStartDate, 26);
        sViewsWithIds.put(R.id.textView6Question, 27);
        sViewsWithIds.put(R.id.customEditTextViewWorkRhytm, 28);
        sViewsWithIds.put(R.id.cardViewWrapper3, 29);
        sViewsWithIds.put(R.id.textViewTitle3, 30);
        sViewsWithIds.put(R.id.cardViewWrapper33, 31);
        sViewsWithIds.put(R.id.textView3, 32);
        sViewsWithIds.put(R.id.recyclerView3, 33);
        sViewsWithIds.put(R.id.cardViewWrapper4, 34);
        sViewsWithIds.put(R.id.textViewTitle4, 35);
        sViewsWithIds.put(R.id.cardViewWrapper44, 36);
        sViewsWithIds.put(R.id.textView44, 37);
        sViewsWithIds.put(R.id.chipYes4, 38);
        sViewsWithIds.put(R.id.chipNo4, 39);
        sViewsWithIds.put(R.id.textViewSecondQuestion, 40);
        sViewsWithIds.put(R.id.customEditTextViewEndStudiesDate, 41);
        sViewsWithIds.put(R.id.textViewThirdQuestion, 42);
        sViewsWithIds.put(R.id.customTagEditText, 43);
        sViewsWithIds.put(R.id.cardViewWrapper5, 44);
        sViewsWithIds.put(R.id.textView5, 45);
        sViewsWithIds.put(R.id.cardViewWrapper55, 46);
        sViewsWithIds.put(R.id.textView55, 47);
        sViewsWithIds.put(R.id.chipYes5, 48);
        sViewsWithIds.put(R.id.chipNo5, 49);
        sViewsWithIds.put(R.id.cardViewWrapperNotificationSettings, 50);
        sViewsWithIds.put(R.id.textViewTitleNotification, 51);
        sViewsWithIds.put(R.id.cardViewWrapperNotification, 52);
        sViewsWithIds.put(R.id.inAppContainer, 53);
        sViewsWithIds.put(R.id.inAppSwitch, 54);
        sViewsWithIds.put(R.id.pushContainer, 55);
        sViewsWithIds.put(R.id.pushSwitch, 56);
        sViewsWithIds.put(R.id.emailContainer, 57);
        sViewsWithIds.put(R.id.emailSwitch, 58);
    }

    /**
     * The slot count 59 is the highest table index, 58, plus one for the root at slot 0; a new
     * view with id 59 would need this count raised or mapBindings would have no slot for it.
     */
    public FragmentEditCareerProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 59, sIncludes, sViewsWithIds));
    }
    private FragmentEditCareerProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the superclass constructor's parameter order, not slot order, so
        // reordering either side assigns views to the wrong fields or throws ClassCastException.
        // The 0 is the number of observable local fields, which matches onFieldChange never
        // reporting a change.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[44]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[46]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[52]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[50]
            , (com.google.android.material.chip.Chip) bindings[39]
            , (com.google.android.material.chip.Chip) bindings[49]
            , (com.google.android.material.chip.Chip) bindings[38]
            , (com.google.android.material.chip.Chip) bindings[48]
            , (android.widget.LinearLayout) bindings[1]
            , (de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK) bindings[41]
            , (de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK) bindings[19]
            , (de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK) bindings[23]
            , (de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK) bindings[26]
            , (de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK) bindings[28]
            , (de.gallenor.veed.ui.view.uiElements.CustomTagEditTextViewK) bindings[43]
            , (android.widget.LinearLayout) bindings[57]
            , (androidx.appcompat.widget.SwitchCompat) bindings[58]
            , (android.widget.LinearLayout) bindings[53]
            , (androidx.appcompat.widget.SwitchCompat) bindings[54]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.LinearLayout) bindings[55]
            , (androidx.appcompat.widget.SwitchCompat) bindings[56]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[33]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tag the scroll view carried from the layout; setRootTag then attaches this
        // binding to root so it can be found from the view later.
        this.nestedScrollView.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the inset handling in executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x1, the one bit executeBindings tests; this also replaces the
                // all-ones initial value of the field.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending, so this stays true from invalidateAll until
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for every variableId without storing anything, since the layout declares
        // no variables to receive.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because no observable fields are registered, so a field change never
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step, so an invalidateAll that arrives
        // while bindings run sets a fresh bit for the next pass instead of being erased.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs only when this pass follows an invalidateAll; a pass with flags already 0 leaves
        // the scroll view untouched.
        if ((dirtyFlags & 0x1L) != 0) {
            // The arguments are constants, so each invalidation applies the same inset
            // configuration to the scroll view; what each flag means is defined by
            // WindowInsetManager.
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.nestedScrollView, false, false, false, true, false, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
