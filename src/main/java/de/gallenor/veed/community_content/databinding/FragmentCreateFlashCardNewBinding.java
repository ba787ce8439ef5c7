/*
 * Binds the views of a flash card editing layout to typed fields, so callers reach each view
 * without their own findViewById calls. The views come in two parallel sets, one prefixed term and
 * one prefixed definition, plus a bottom app bar and flipCardFab. inflate builds the layout and
 * hands its root to bind. bind looks up every required id under that root in a fixed order. It
 * either returns an instance holding all the references or throws, naming the first id it could
 * not find. The root must be a FrameLayout, and it is stored twice, as rootView and as
 * flashCardRootLayout.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.toolbar.ARE_ToolbarDefault;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomappbar.BottomAppBar;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.LoadingProgressK;
import de.gallenor.veed.ui.view.NonOverlapRenderingMaterialCardViewK;

/**
 * Immutable holder of view references, built only through bind because the constructor is private.
 * Every public field is final and non-null once an instance exists, so a partly bound instance
 * cannot be observed.
 */
public final class FragmentCreateFlashCardNewBinding implements ViewBinding {
    /**
     * Returned by getRoot; this is the same object as flashCardRootLayout, because bind casts
     * rootView for both.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final BottomAppBar bottomAppBar;

    /**
     * The term and definition sides each get their own card, wrapper, toolbar, editor, image and
     * progress views, so code that handles one side must use the matching prefix for the other.
     */
    @NonNull
    public final NonOverlapRenderingMaterialCardViewK cardViewWrapperDefinition;

    @NonNull
    public final NonOverlapRenderingMaterialCardViewK cardViewWrapperTerm;

    @NonNull
    public final ImageButton definitionAddImageButton;

    @NonNull
    public final ARE_ToolbarDefault definitionAreToolbar;

    @NonNull
    public final FrameLayout definitionCardWrapperFrameLayout;

    @NonNull
    public final ImageView definitionDeleteImageIcon;

    /**
     * Editable text view of type AREditText; it is a separate instance from termHtmlTextView, so
     * content on the two sides is held apart.
     */
    @NonNull
    public final AREditText definitionHtmlTextView;

    @NonNull
    public final SimpleDraweeView definitionImageView;

    @NonNull
    public final ImageView definitionInfectedImageView;

    @NonNull
    public final LinearLayout definitionLinearLayout;

    @NonNull
    public final LoadingProgressK definitionLoadingProgress;

    @NonNull
    public final LinearLayout definitionNestedLinearLayout;

    @NonNull
    public final TextView definitionPlaceholderTextView;

    /**
     * The layout root itself, not found by id, so bind never runs a missing-id check for it.
     */
    @NonNull
    public final FrameLayout flashCardRootLayout;

    @NonNull
    public final FrameLayout flipCardFab;

    @NonNull
    public final FrameLayout frameLayoutInfectedDefinition;

    @NonNull
    public final FrameLayout frameLayoutInfectedTerm;

    /**
     * The term fields from here on match the definition fields above one for one, field name
     * suffix for field name suffix.
     */
    @NonNull
    public final ImageButton termAddImageButton;

    @NonNull
    public final ARE_ToolbarDefault termAreToolbar;

    @NonNull
    public final FrameLayout termCardWrapperFrameLayout;

    @NonNull
    public final ImageView termDeleteImageIcon;

    @NonNull
    public final AREditText termHtmlTextView;

    @NonNull
    public final SimpleDraweeView termImageView;

    @NonNull
    public final ImageView termInfectedImageView;

    @NonNull
    public final LinearLayout termLinearLayout;

    @NonNull
    public final LoadingProgressK termLoadingProgress;

    @NonNull
    public final LinearLayout termNestedLinearLayout;

    @NonNull
    public final TextView termPlaceholderTextView;

    @NonNull
    public final LinearLayout wrapperDefinition;

    @NonNull
    public final LinearLayout wrapperTerm;

    /**
     * Called only from bind, after every lookup has returned a non-null view. Many parameters
     * share a type (several FrameLayout, LinearLayout and ImageView arguments), so swapping two of
     * them in the call at the end of bind would still compile but attach the wrong views to
     * fields.
     */
    private FragmentCreateFlashCardNewBinding(@NonNull FrameLayout rootView, @NonNull BottomAppBar bottomAppBar,
            @NonNull NonOverlapRenderingMaterialCardViewK cardViewWrapperDefinition,
            @NonNull NonOverlapRenderingMaterialCardViewK cardViewWrapperTerm,
            @NonNull ImageButton definitionAddImageButton, @NonNull ARE_ToolbarDefault definitionAreToolbar,
            @NonNull FrameLayout definitionCardWrapperFrameLayout, @NonNull ImageView definitionDeleteImageIcon,
            @NonNull AREditText definitionHtmlTextView, @NonNull SimpleDraweeView definitionImageView,
            @NonNull ImageView definitionInfectedImageView, @NonNull LinearLayout definitionLinearLayout,
            @NonNull LoadingProgressK definitionLoadingProgress,
            @NonNull LinearLayout definitionNestedLinearLayout, @NonNull TextView definitionPlaceholderTextView,
            @NonNull FrameLayout flashCardRootLayout, @NonNull FrameLayout flipCardFab,
            @NonNull FrameLayout frameLayoutInfectedDefinition,
            @NonNull FrameLayout frameLayoutInfectedTerm, @NonNull ImageButton termAddImageButton,
            @NonNull ARE_ToolbarDefault termAreToolbar, @NonNull FrameLayout termCardWrapperFrameLayout,
            @NonNull ImageView termDeleteImageIcon, @NonNull AREditText termHtmlTextView,
            @NonNull SimpleDraweeView termImageView, @NonNull ImageView termInfectedImageView,
            @NonNull LinearLayout termLinearLayout, @NonNull LoadingProgressK termLoadingProgress,
            @NonNull LinearLayout termNestedLinearLayout, @NonNull TextView termPlaceholderTextView,
            @NonNull LinearLayout wrapperDefinition, @NonNull LinearLayout wrapperTerm) {
        // Plain reference copies with no checks; the null checks all happen in bind before this
        // runs.
        this.rootView = rootView;
        this.bottomAppBar = bottomAppBar;
        this.cardViewWrapperDefinition = cardViewWrapperDefinition;
        this.cardViewWrapperTerm = cardViewWrapperTerm;
        this.definitionAddImageButton = definitionAddImageButton;
        this.definitionAreToolbar = definitionAreToolbar;
        this.definitionCardWrapperFrameLayout = definitionCardWrapperFrameLayout;
        this.definitionDeleteImageIcon = definitionDeleteImageIcon;
        this.definitionHtmlTextView = definitionHtmlTextView;
        this.definitionImageView = definitionImageView;
        this.definitionInfectedImageView = definitionInfectedImageView;
        this.definitionLinearLayout = definitionLinearLayout;
        this.definitionLoadingProgress = definitionLoadingProgress;
        this.definitionNestedLinearLayout = definitionNestedLinearLayout;
        this.definitionPlaceholderTextView = definitionPlaceholderTextView;
        this.flashCardRootLayout = flashCardRootLayout;
        this.flipCardFab = flipCardFab;
        this.frameLayoutInfectedDefinition = frameLayoutInfectedDefinition;
        this.frameLayoutInfectedTerm = frameLayoutInfectedTerm;
        this.termAddImageButton = termAddImageButton;
        this.termAreToolbar = termAreToolbar;
        this.termCardWrapperFrameLayout = termCardWrapperFrameLayout;
        this.termDeleteImageIcon = termDeleteImageIcon;
        this.termHtmlTextView = termHtmlTextView;
        this.termImageView = termImageView;
        this.termInfectedImageView = termInfectedImageView;
        this.termLinearLayout = termLinearLayout;
        this.termLoadingProgress = termLoadingProgress;
        this.termNestedLinearLayout = termNestedLinearLayout;
        this.termPlaceholderTextView = termPlaceholderTextView;
        this.wrapperDefinition = wrapperDefinition;
        this.wrapperTerm = wrapperTerm;
    }

    /**
     * Satisfies ViewBinding so generic callers can get the top view, for example to return from a
     * fragment's view creation.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment; with a null parent, LayoutInflater does not turn
     * the root's layout attributes into layout params, so the caller must set them when adding the
     * view.
     */
    @NonNull
    public static FragmentCreateFlashCardNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent lets LayoutInflater build layout params for the root from the parent's
     * type even when the view is not attached.
     */
    @NonNull
    public static FragmentCreateFlashCardNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root rather than
        // the parent; that root is what bind needs to search and to cast.
        View root = inflater.inflate(R.layout.fragment_create_flash_card_new, parent, false);
        // When attachToParent is true the parent must be non-null; a null parent then throws
        // NullPointerException from addView before any binding happens.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attachment, so a missing id still fails even though the view has
        // already been added to the parent.
        return bind(root);
    }

    /**
     * Works for any view tree built from this layout, not just one from inflate, as long as the
     * root is a FrameLayout and every id below exists. Lookups follow field-name order, so the
     * first missing id in that order is the one reported.
     */
    @NonNull
    public static FragmentCreateFlashCardNewBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup being tried; after a break it still holds the failing id,
        // which the error path turns into a name.
        int id;
        // Labeled block used as a single exit for failures: each null lookup breaks out to the
        // throw below. Only the return at the end of the block leaves this method normally.
        missingId: {
            id = R.id.bottomAppBar;
            // Searches the views below rootView for the id and returns it typed as the variable's
            // declared type; a view that has the id but a different class would make the
            // assignment fail with a ClassCastException rather than take the missing-id path.
            BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomAppBar == null) {
                break missingId;
            }

            id = R.id.cardViewWrapperDefinition;
            NonOverlapRenderingMaterialCardViewK cardViewWrapperDefinition = ViewBindings.findChildViewById(rootView, id);
            if (cardViewWrapperDefinition == null) {
                break missingId;
            }

            id = R.id.cardViewWrapperTerm;
            NonOverlapRenderingMaterialCardViewK cardViewWrapperTerm = ViewBindings.findChildViewById(rootView, id);
            if (cardViewWrapperTerm == null) {
                break missingId;
            }

            id = R.id.definitionAddImageButton;
            ImageButton definitionAddImageButton = ViewBindings.findChildViewById(rootView, id);
            if (definitionAddImageButton == null) {
                break missingId;
            }

            id = R.id.definitionAreToolbar;
            ARE_ToolbarDefault definitionAreToolbar = ViewBindings.findChildViewById(rootView, id);
            if (definitionAreToolbar == null) {
                break missingId;
            }

            id = R.id.definitionCardWrapperFrameLayout;
            FrameLayout definitionCardWrapperFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (definitionCardWrapperFrameLayout == null) {
                break missingId;
            }

            id = R.id.definitionDeleteImageIcon;
            ImageView definitionDeleteImageIcon = ViewBindings.findChildViewById(rootView, id);
            if (definitionDeleteImageIcon == null) {
                break missingId;
            }

            id = R.id.definitionHtmlTextView;
            AREditText definitionHtmlTextView = ViewBindings.findChildViewById(rootView, id);
            if (definitionHtmlTextView == null) {
                break missingId;
            }

            id = R.id.definitionImageView;
            SimpleDraweeView definitionImageView = ViewBindings.findChildViewById(rootView, id);
            if (definitionImageView == null) {
                break missingId;
            }

            id = R.id.definitionInfectedImageView;
            ImageView definitionInfectedImageView = ViewBindings.findChildViewById(rootView, id);
            if (definitionInfectedImageView == null) {
                break missingId;
            }

            id = R.id.definitionLinearLayout;
            LinearLayout definitionLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (definitionLinearLayout == null) {
                break missingId;
            }

            id = R.id.definitionLoadingProgress;
            LoadingProgressK definitionLoadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (definitionLoadingProgress == null) {
                break missingId;
            }

            id = R.id.definitionNestedLinearLayout;
            LinearLayout definitionNestedLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (definitionNestedLinearLayout == null) {
                break missingId;
            }

            id = R.id.definitionPlaceholderTextView;
            TextView definitionPlaceholderTextView = ViewBindings.findChildViewById(rootView, id);
            if (definitionPlaceholderTextView == null) {
                break missingId;
            }

            // Cast rather than looked up, so a root that is not a FrameLayout throws
            // ClassCastException here instead of the missing-id exception. Lookups done before
            // this point run first, so a missing earlier id is still reported before the cast is
            // tried.
            FrameLayout flashCardRootLayout = (FrameLayout) rootView;

            // Lookups resume after the root cast and continue in the same name order through the
            // remaining fields.
            id = R.id.flipCardFab;
            FrameLayout flipCardFab = ViewBindings.findChildViewById(rootView, id);
            if (flipCardFab == null) {
                break missingId;
            }

            id = R.id.frameLayoutInfectedDefinition;
            FrameLayout frameLayoutInfectedDefinition = ViewBindings.findChildViewById(rootView, id);
            if (frameLayoutInfectedDefinition == null) {
                break missingId;
            }

            id = R.id.frameLayoutInfectedTerm;
            FrameLayout frameLayoutInfectedTerm = ViewBindings.findChildViewById(rootView, id);
            if (frameLayoutInfectedTerm == null) {
                break missingId;
            }

            id = R.id.termAddImageButton;
            ImageButton termAddImageButton = ViewBindings.findChildViewById(rootView, id);
            if (termAddImageButton == null) {
                break missingId;
            }

            id = R.id.termAreToolbar;
            ARE_ToolbarDefault termAreToolbar = ViewBindings.findChildViewById(rootView, id);
            if (termAreToolbar == null) {
                break missingId;
            }

            id = R.id.termCardWrapperFrameLayout;
            FrameLayout termCardWrapperFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (termCardWrapperFrameLayout == null) {
                break missingId;
            }

            id = R.id.termDeleteImageIcon;
            ImageView termDeleteImageIcon = ViewBindings.findChildViewById(rootView, id);
            if (termDeleteImageIcon == null) {
                break missingId;
            }

            // If this id were absent, every lookup from bottomAppBar through termDeleteImageIcon
            // would have passed, id would then equal R.id.termHtmlTextView, and the message would
            // name that entry in package:id/termHtmlTextView form.
            id = R.id.termHtmlTextView;
            AREditText termHtmlTextView = ViewBindings.findChildViewById(rootView, id);
            if (termHtmlTextView == null) {
                break missingId;
            }

            id = R.id.termImageView;
            SimpleDraweeView termImageView = ViewBindings.findChildViewById(rootView, id);
            if (termImageView == null) {
                break missingId;
            }

            id = R.id.termInfectedImageView;
            ImageView termInfectedImageView = ViewBindings.findChildViewById(rootView, id);
            if (termInfectedImageView == null) {
                break missingId;
            }

            id = R.id.termLinearLayout;
            LinearLayout termLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (termLinearLayout == null) {
                break missingId;
            }

            id = R.id.termLoadingProgress;
            LoadingProgressK termLoadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (termLoadingProgress == null) {
                break missingId;
            }

            id = R.id.termNestedLinearLayout;
            LinearLayout termNestedLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (termNestedLinearLayout == null) {
                break missingId;
            }

            id = R.id.termPlaceholderTextView;
            TextView termPlaceholderTextView = ViewBindings.findChildViewById(rootView, id);
            if (termPlaceholderTextView == null) {
                break missingId;
            }

            id = R.id.wrapperDefinition;
            LinearLayout wrapperDefinition = ViewBindings.findChildViewById(rootView, id);
            if (wrapperDefinition == null) {
                break missingId;
            }

            // Last required lookup; passing it means all thirty-one views found by id are
            // non-null.
            id = R.id.wrapperTerm;
            LinearLayout wrapperTerm = ViewBindings.findChildViewById(rootView, id);
            if (wrapperTerm == null) {
                break missingId;
            }

            // Reached only when no break fired. The root is cast a second time for the rootView
            // argument, so rootView and flashCardRootLayout refer to the same object.
            return new FragmentCreateFlashCardNewBinding((FrameLayout) rootView, bottomAppBar,
                    cardViewWrapperDefinition, cardViewWrapperTerm, definitionAddImageButton, definitionAreToolbar,
                    definitionCardWrapperFrameLayout, definitionDeleteImageIcon, definitionHtmlTextView,
                    definitionImageView, definitionInfectedImageView, definitionLinearLayout, definitionLoadingProgress,
                    definitionNestedLinearLayout, definitionPlaceholderTextView, flashCardRootLayout, flipCardFab,
                    frameLayoutInfectedDefinition, frameLayoutInfectedTerm, termAddImageButton, termAreToolbar,
                    termCardWrapperFrameLayout, termDeleteImageIcon, termHtmlTextView, termImageView,
                    termInfectedImageView, termLinearLayout, termLoadingProgress, termNestedLinearLayout,
                    termPlaceholderTextView, wrapperDefinition, wrapperTerm);
        }
        // Runs only after a break, with id still set to the failed lookup;
        // getResources().getResourceName turns that int into a readable resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws rather than returning null, so a caller never receives a binding with empty
        // fields. The message carries only the first missing id, so one run reports one problem at
        // a time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
