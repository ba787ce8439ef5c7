/*
 * Turns the document bottom bar layout into typed view references and applies window-inset
 * handling to six of its containers on the first binding pass. The static id table gives
 * mapBindings the array slot for each view id. The private constructor casts each of the 48 slots
 * to the type the superclass expects, clears the tags on the seven slot 0–6 views, marks the root
 * and calls invalidateAll. invalidateAll sets the single dirty bit and requests a rebind.
 * executeBindings later takes and clears the flags under the lock and, if bit 0x1 was set, calls
 * WindowInsetManager.applySystemWindows on each container. No variables or observed fields exist,
 * so setVariable and onFieldChange change no state.
 */
package de.gallenor.veed.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewDocumentBottomBarBindingImpl extends ViewDocumentBottomBarBinding  {

    /**
     * Null because this layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array. For example,
        // gestureDetectorLayout goes to slot 7, which the constructor casts to FrameLayout. Slots
        // 0 to 6 have no entry here; the constructor reads them for the root and the six
        // containers whose tags it clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.gallenor.veed.R.id.gestureDetectorLayout, 7);
        sViewsWithIds.put(de.gallenor.veed.R.id.currentPageTextView, 8);
        sViewsWithIds.put(de.gallenor.veed.R.id.downloadButtonTop, 9);
        sViewsWithIds.put(de.gallenor.veed.R.id.expandContainerButton, 10);
        sViewsWithIds.put(de.gallenor.veed.R.id.containerConstraintLayout, 11);
        sViewsWithIds.put(de.gallenor.veed.R.id.containerCardView, 12);
        sViewsWithIds.put(de.gallenor.veed.R.id.markContinueContainer, 13);
        sViewsWithIds.put(de.gallenor.veed.R.id.bottomNavigationMarking, 14);
        sViewsWithIds.put(de.gallenor.veed.R.id.cancelMarkingTextView, 15);
        sViewsWithIds.put(de.gallenor.veed.R.id.markAndContinueTextview, 16);
        sViewsWithIds.put(de.gallenor.veed.R.id.buttonConstraintLayout, 17);
        sViewsWithIds.put(de.gallenor.veed.R.id.searchEditContainer, 18);
        sViewsWithIds.put(de.gallenor.veed.R.id.customEditText, 19);
        sViewsWithIds.put(de.gallenor.veed.R.id.distanceHolder, 20);
        sViewsWithIds.put(de.gallenor.veed.R.id.resultCountTextView, 21);
        sViewsWithIds.put(de.gallenor.veed.R.id.markingVisibilityContainer, 22);
        sViewsWithIds.put(de.gallenor.veed.R.id.markingsVisibleImageView, 23);
        sViewsWithIds.put(de.gallenor.veed.R.id.addMarkingContainer, 24);
        sViewsWithIds.put(de.gallenor.veed.R.id.addMarkingImageView, 25);
        sViewsWithIds.put(de.gallenor.veed.R.id.colorContainer, 26);
        sViewsWithIds.put(de.gallenor.veed.R.id.colorPicker, 27);
        sViewsWithIds.put(de.gallenor.veed.R.id.inkTypeContainer, 28);
        sViewsWithIds.put(de.gallenor.veed.R.id.inkTypeImageView, 29);
        sViewsWithIds.put(de.gallenor.veed.R.id.addInkContainer, 30);
        sViewsWithIds.put(de.gallenor.veed.R.id.addInkImageView, 31);
        sViewsWithIds.put(de.gallenor.veed.R.id.addQuestionContainer, 32);
        sViewsWithIds.put(de.gallenor.veed.R.id.searchContainer, 33);
        sViewsWithIds.put(de.gallenor.veed.R.id.separator, 34);
        sViewsWithIds.put(de.gallenor.veed.R.id.upContainer, 35);
        sViewsWithIds.put(de.gallenor.veed.R.id.upImageView, 36);
        sViewsWithIds.put(de.gallenor.veed.R.id.downContainer, 37);
        sViewsWithIds.put(de.gallenor.veed.R.id.downImageView, 38);
        sViewsWithIds.put(de.gallenor.veed.R.id.closeContainer, 39);
        sViewsWithIds.put(de.gallenor.veed.R.id.handle, 40);
        sViewsWithIds.put(de.gallenor.veed.R.id.bottomSheetButtonContainer, 41);
        sViewsWithIds.put(de.gallenor.veed.R.id.customStarRatingComponentView, 42);
        sViewsWithIds.put(de.gallenor.veed.R.id.studyListView, 43);
        sViewsWithIds.put(de.gallenor.veed.R.id.shareButton, 44);
        sViewsWithIds.put(de.gallenor.veed.R.id.downloadButtonContainer, 45);
        sViewsWithIds.put(de.gallenor.veed.R.id.downloadCountTextView, 46);
        sViewsWithIds.put(de.gallenor.veed.R.id.documentInfoView, 47);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrameLayout;

    /**
     * mapBindings walks the root view and fills a 48-element array. That covers slots 0 to 47, one
     * past the highest index in sViewsWithIds, and the array is then handed to the private
     * constructor.
     */
    public ViewDocumentBottomBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }
    /**
     * The casts must follow the superclass constructor's parameter order slot for slot, because a
     * wrong index fails here with a ClassCastException. The 0 is the number of observed local
     * fields, which is why onFieldChange has nothing to react to.
     */
    private ViewDocumentBottomBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (de.gallenor.veed.ui.view.uiElements.squircle.BezierCardView) bindings[30]
            , (android.widget.ImageView) bindings[31]
            , (de.gallenor.veed.ui.view.uiElements.squircle.BezierCardView) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (de.gallenor.veed.ui.view.uiElements.squircle.BezierCardView) bindings[32]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[41]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (de.gallenor.veed.ui.view.uiElements.squircle.BezierCardView) bindings[39]
            , (de.gallenor.veed.ui.view.uiElements.squircle.BezierCardView) bindings[26]
            , (com.google.android.material.card.MaterialCardView) bindings[27]
            , (de.gallenor.veed.ui.view.uiElements.squircle.BezierCardView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (de.gallenor.veed.ui.view.uiElements.CustomEditTextViewK) bindings[19]
            , (de.gallenor.veed.ui.view.CustomExpandableStateBottomSheet) bindings[5]
            , (de.gallenor.veed.ui.view.CustomStarRatingView) bindings[42]
            , (android.widget.TextView) bindings[20]
            , (de.gallenor.veed.ui.view.document.DocumentInfoView) bindings[47]
            , (de.gallenor.veed.ui.view.uiElements.squircle.BezierCardView) bindings[37]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.FrameLayout) bindings[45]
            , (de.gallenor.veed.ui.view.uiElements.squircle.GradientBezierCardView) bindings[9]
            , (android.widget.TextView) bindings[46]
            , (de.gallenor.veed.ui.view.uiElements.squircle.BezierCardView) bindings[10]
            , (android.widget.FrameLayout) bindings[7]
            , (com.google.android.material.card.MaterialCardView) bindings[40]
            , (de.gallenor.veed.ui.view.document.InkSelectorMenuView) bindings[3]
            , (de.gallenor.veed.ui.view.uiElements.squircle.BezierCardView) bindings[28]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.TextView) bindings[16]
            , (android.widget.FrameLayout) bindings[13]
            , (de.gallenor.veed.ui.view.uiElements.squircle.BezierCardView) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK) bindings[6]
            , (android.widget.TextView) bindings[21]
            , (de.gallenor.veed.ui.view.uiElements.squircle.BezierCardView) bindings[33]
            , (android.widget.LinearLayout) bindings[18]
            , (android.view.View) bindings[34]
            , (de.gallenor.veed.ui.view.uiElements.squircle.BezierCardView) bindings[44]
            , (de.gallenor.veed.ui.view.CustomStudyListView) bindings[43]
            , (android.widget.LinearLayout) bindings[2]
            , (de.gallenor.veed.ui.view.uiElements.squircle.BezierCardView) bindings[35]
            , (android.widget.ImageView) bindings[36]
            );
        // Clears the tag that let mapBindings find each of these views, so the tag does not stay
        // on the view after binding.
        this.buttonBarContainer.setTag(null);
        this.currentPageContainer.setTag(null);
        this.customExpandableBottomSheet.setTag(null);
        this.inkSelectorView.setTag(null);
        // Slot 0 is the layout root, held only in this class and not passed to the superclass.
        this.rootFrameLayout = (android.widget.FrameLayout) bindings[0];
        this.rootFrameLayout.setTag(null);
        this.nestedScrollViewContent.setTag(null);
        this.topContainer.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Sets the dirty bit so the first executeBindings pass runs the inset calls.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The monitor guards mDirtyFlags, which executeBindings reads and clears under the same
        // lock.
        synchronized(this) {
                // 0x1L is the only bit this binding uses, so plain assignment loses nothing
                // compared with OR-ing it in.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending means only that a bit is still set; there are no child bindings to ask as
            // well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so every id is reported as handled and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields no change notification can mark anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags inside the lock means an invalidateAll that arrives while
        // the calls below run sets the bit again for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x1 is set by invalidateAll, including the call in the constructor, so these calls
        // run on the first pass and again after each invalidation.
        if ((dirtyFlags & 0x1L) != 0) {
            // The boolean arguments differ by container. buttonBarContainer, inkSelectorView and
            // nestedScrollViewContent pass true only in the fourth position. currentPageContainer
            // and topContainer pass true in the first three, and customExpandableBottomSheet
            // passes true in the first four. The last three flags are false for all six.
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.buttonBarContainer, false, false, false, true, false, false, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.currentPageContainer, true, true, true, false, false, false, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.customExpandableBottomSheet, true, true, true, true, false, false, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.inkSelectorView, false, false, false, true, false, false, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.nestedScrollViewContent, false, false, false, true, false, false, false);
            de.gallenor.bindingadapters.WindowInsetManager.applySystemWindows(this.topContainer, true, true, true, false, false, false, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
