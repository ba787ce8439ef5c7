/*
 * Wires the edit-document bottom sheet layout to its binding. mapBindings fills a 27-slot array in
 * one pass over the view tree, and the constructor hands those views to the base class. The only
 * binding work applies window insets to two views. A single dirty bit, set by invalidateAll and
 * cleared by executeBindings under the object's lock, decides whether that work runs, and
 * hasPendingBindings reports it.
 */
package de.gallenor.veed.community_content.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.gallenor.bindingadapters.WindowInsetManager;
import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.CheckMarkImageViewK;
import de.gallenor.veed.ui.view.CustomBottomSheet;
import de.gallenor.veed.ui.view.LoadingProgressK;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

public class FragmentEditDocumentBottomSheetBindingImpl extends FragmentEditDocumentBottomSheetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 2 (the CustomBottomSheet root, rootLinearLayout and
        // nestedScrollViewQuestionContent) have no id entry here. They are the three views whose
        // tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageButtonClose, 3);
        sViewsWithIds.put(R.id.fileNameEditText, 4);
        sViewsWithIds.put(R.id.inputsLinearLayout, 5);
        sViewsWithIds.put(R.id.descriptionEditText, 6);
        sViewsWithIds.put(R.id.imageViewDescriptionInfo, 7);
        sViewsWithIds.put(R.id.textViewSemester, 8);
        sViewsWithIds.put(R.id.imageViewSemester, 9);
        sViewsWithIds.put(R.id.textViewFileType, 10);
        sViewsWithIds.put(R.id.imageViewFileType, 11);
        sViewsWithIds.put(R.id.textViewLanguage, 12);
        sViewsWithIds.put(R.id.imageViewLanguage, 13);
        sViewsWithIds.put(R.id.professorEditText, 14);
        sViewsWithIds.put(R.id.imageViewProfessorInfo, 15);
        sViewsWithIds.put(R.id.anonLinearLayout, 16);
        sViewsWithIds.put(R.id.imageViewAnonCheckBox, 17);
        sViewsWithIds.put(R.id.textViewAnonLabel, 18);
        sViewsWithIds.put(R.id.selfMadeLinearLayout, 19);
        sViewsWithIds.put(R.id.imageViewSelfMadeCheckBox, 20);
        sViewsWithIds.put(R.id.textViewSelfMadeLabel, 21);
        sViewsWithIds.put(R.id.validationErrorText, 22);
        sViewsWithIds.put(R.id.editDocumentSaveButton, 23);
        sViewsWithIds.put(R.id.textView7, 24);
        sViewsWithIds.put(R.id.progressbarTop, 25);
        sViewsWithIds.put(R.id.editBottomSheetProgressBar, 26);
    }
    // views
    @NonNull
    private final LinearLayout rootLinearLayout;

    public FragmentEditDocumentBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 slots cover indexes 0 to 26; the highest, 26, is editBottomSheetProgressBar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentEditDocumentBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's alphabetical parameter order, so slot numbers jump
        // around. Each cast must match the view type at that slot, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[16]
            , (CustomBottomSheet) bindings[0]
            , (EditText) bindings[6]
            , (LoadingProgressK) bindings[26]
            , (AppCompatButton) bindings[23]
            , (TextView) bindings[4]
            , (ImageButton) bindings[3]
            , (CheckMarkImageViewK) bindings[17]
            , (ImageView) bindings[7]
            , (ImageView) bindings[11]
            , (ImageView) bindings[13]
            , (ImageView) bindings[15]
            , (CheckMarkImageViewK) bindings[20]
            , (ImageView) bindings[9]
            , (LinearLayout) bindings[5]
            , (ScrollStateNestedScrollViewK) bindings[2]
            , (EditText) bindings[14]
            , (ProgressBar) bindings[25]
            , (LinearLayout) bindings[19]
            , (TextView) bindings[24]
            , (TextView) bindings[18]
            , (TextView) bindings[10]
            , (TextView) bindings[12]
            , (TextView) bindings[21]
            , (TextView) bindings[8]
            , (TextView) bindings[22]
            );
        this.customBottomSheet.setTag(null);
        // Kept only in this class because the base binding has no field for it; executeBindings
        // needs it for an inset call.
        this.rootLinearLayout = (LinearLayout) bindings[1];
        this.rootLinearLayout.setTag(null);
        this.nestedScrollViewQuestionContent.setTag(null);
        setRootTag(root);
        // Sets the dirty bit so the first executeBindings applies both inset calls.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, and it covers both inset calls together.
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
        // Nothing is stored; any id and value are ignored and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing happen under the lock shared with invalidateAll, so an
            // invalidation during the inset calls triggers a fresh pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            
            // Both calls run in the same pass. rootLinearLayout gets only the fifth boolean
            // option, while the scroll view below gets only the fourth.
            WindowInsetManager.applySystemWindows(this.rootLinearLayout, false, false, false, false, true, false, false);
            WindowInsetManager.applySystemWindows(this.nestedScrollViewQuestionContent, false, false, false, true, false, false, false);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
