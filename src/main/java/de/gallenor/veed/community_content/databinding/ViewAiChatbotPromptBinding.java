/*
 * Holds typed references to the views of the AI chatbot prompt layout, so callers use fields
 * instead of repeated id lookups. inflate puts the layout straight into a parent the caller
 * supplies and then binds against that parent, so the parent itself becomes the root that getRoot
 * returns. bind looks up sixteen views by id under the given root in a fixed order. It builds the
 * instance only when every view is found, and otherwise throws, naming the first missing id. An
 * instance only holds these final references and has no other behaviour.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

/**
 * Final, with a private constructor, so the static inflate and bind methods are the only ways to
 * get an instance.
 */
public final class ViewAiChatbotPromptBinding implements ViewBinding {
    /**
     * Declared as a plain View because inflate stores the caller's parent ViewGroup here rather
     * than a view from the layout, and bind accepts any View.
     */
    @NonNull
    private final View rootView;

    /**
     * Every public view field is final and set once, and bind reaches the constructor only after
     * each lookup returned non-null, so none of them is null.
     */
    @NonNull
    public final EditText answerEditText;

    @NonNull
    public final ConstraintLayout bottomSheetConstraintSet;

    @NonNull
    public final ConstraintLayout buttonFrameLayout;

    @NonNull
    public final FrameLayout dragLayout;

    @NonNull
    public final FrameLayout focusGetterFrameLayout;

    @NonNull
    public final MaterialCardView fragmentRootLayout;

    @NonNull
    public final FrameLayout frameLayout2;

    @NonNull
    public final MaterialButton imageButtonContent;

    @NonNull
    public final MaterialButton imageButtonCourse;

    @NonNull
    public final MaterialButton imageButtonSend;

    @NonNull
    public final MaterialButton imageButtonUni;

    @NonNull
    public final LinearLayout linearLayoutFilters;

    @NonNull
    public final ScrollStateNestedScrollViewK nestedScrollView;

    @NonNull
    public final FrameLayout overlayFrameLayout;

    @NonNull
    public final MaterialCardView scrollCardViewContainer;

    @NonNull
    public final TextView textViewActiveFilter;

    /**
     * Called only from bind, after all lookups have succeeded; it stores each argument as given,
     * with no checks.
     */
    private ViewAiChatbotPromptBinding(@NonNull View rootView, @NonNull EditText answerEditText,
            @NonNull ConstraintLayout bottomSheetConstraintSet,
            @NonNull ConstraintLayout buttonFrameLayout, @NonNull FrameLayout dragLayout,
            @NonNull FrameLayout focusGetterFrameLayout,
            @NonNull MaterialCardView fragmentRootLayout, @NonNull FrameLayout frameLayout2,
            @NonNull MaterialButton imageButtonContent, @NonNull MaterialButton imageButtonCourse,
            @NonNull MaterialButton imageButtonSend, @NonNull MaterialButton imageButtonUni,
            @NonNull LinearLayout linearLayoutFilters,
            @NonNull ScrollStateNestedScrollViewK nestedScrollView,
            @NonNull FrameLayout overlayFrameLayout,
            @NonNull MaterialCardView scrollCardViewContainer,
            @NonNull TextView textViewActiveFilter) {
        this.rootView = rootView;
        this.answerEditText = answerEditText;
        this.bottomSheetConstraintSet = bottomSheetConstraintSet;
        this.buttonFrameLayout = buttonFrameLayout;
        this.dragLayout = dragLayout;
        this.focusGetterFrameLayout = focusGetterFrameLayout;
        this.fragmentRootLayout = fragmentRootLayout;
        this.frameLayout2 = frameLayout2;
        this.imageButtonContent = imageButtonContent;
        this.imageButtonCourse = imageButtonCourse;
        this.imageButtonSend = imageButtonSend;
        this.imageButtonUni = imageButtonUni;
        this.linearLayoutFilters = linearLayoutFilters;
        this.nestedScrollView = nestedScrollView;
        this.overlayFrameLayout = overlayFrameLayout;
        this.scrollCardViewContainer = scrollCardViewContainer;
        this.textViewActiveFilter = textViewActiveFilter;
    }

    /**
     * Returns the exact view given to bind; after inflate, that is the caller's parent and not a
     * view created from the layout.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * A null parent is rejected up front with a NullPointerException whose message is "parent",
     * before anything is inflated; unlike the other bindings, there is no overload without a
     * parent or with an attach flag.
     */
    @NonNull
    public static ViewAiChatbotPromptBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, the two-argument LayoutInflater.inflate attaches the new views to
        // parent and returns parent. The result is ignored, and bind then searches parent, so the
        // layout's views must end up beneath it with the expected ids.
        inflater.inflate(R.layout.view_ai_chatbot_prompt, parent);
        return bind(parent);
    }

    /**
     * Checks the views in a fixed order and stops at the first missing one, so when several are
     * absent only the earliest in this order is reported; binding to an unrelated hierarchy fails
     * at once instead of leaving null fields.
     */
    @NonNull
    public static ViewAiChatbotPromptBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first required view that is missing.
        int id;
        missingId: {
            // Example: if answerEditText is found but no view has R.id.bottomSheetConstraintSet,
            // id still holds that id at the break, the exception names that resource, and the
            // later lookups never run.
            id = R.id.answerEditText;
            // findChildViewById is generic, so its result is cast to the declared type; a view
            // with the right id but a different class raises ClassCastException rather than the
            // missing-view exception.
            EditText answerEditText = ViewBindings.findChildViewById(rootView, id);
            if (answerEditText == null) {
                break missingId;
            }

            id = R.id.bottomSheetConstraintSet;
            ConstraintLayout bottomSheetConstraintSet = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetConstraintSet == null) {
                break missingId;
            }

            id = R.id.buttonFrameLayout;
            ConstraintLayout buttonFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonFrameLayout == null) {
                break missingId;
            }

            id = R.id.dragLayout;
            FrameLayout dragLayout = ViewBindings.findChildViewById(rootView, id);
            if (dragLayout == null) {
                break missingId;
            }

            id = R.id.focusGetterFrameLayout;
            FrameLayout focusGetterFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (focusGetterFrameLayout == null) {
                break missingId;
            }

            id = R.id.fragmentRootLayout;
            MaterialCardView fragmentRootLayout = ViewBindings.findChildViewById(rootView, id);
            if (fragmentRootLayout == null) {
                break missingId;
            }

            id = R.id.frameLayout2;
            FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout2 == null) {
                break missingId;
            }

            id = R.id.imageButtonContent;
            MaterialButton imageButtonContent = ViewBindings.findChildViewById(rootView, id);
            if (imageButtonContent == null) {
                break missingId;
            }

            id = R.id.imageButtonCourse;
            MaterialButton imageButtonCourse = ViewBindings.findChildViewById(rootView, id);
            if (imageButtonCourse == null) {
                break missingId;
            }

            id = R.id.imageButtonSend;
            MaterialButton imageButtonSend = ViewBindings.findChildViewById(rootView, id);
            if (imageButtonSend == null) {
                break missingId;
            }

            id = R.id.imageButtonUni;
            MaterialButton imageButtonUni = ViewBindings.findChildViewById(rootView, id);
            if (imageButtonUni == null) {
                break missingId;
            }

            id = R.id.linearLayoutFilters;
            LinearLayout linearLayoutFilters = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutFilters == null) {
                break missingId;
            }

            id = R.id.nestedScrollView;
            ScrollStateNestedScrollViewK nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.overlayFrameLayout;
            FrameLayout overlayFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (overlayFrameLayout == null) {
                break missingId;
            }

            id = R.id.scrollCardViewContainer;
            MaterialCardView scrollCardViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (scrollCardViewContainer == null) {
                break missingId;
            }

            id = R.id.textViewActiveFilter;
            TextView textViewActiveFilter = ViewBindings.findChildViewById(rootView, id);
            if (textViewActiveFilter == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups returned views; rootView is stored as it came
            // in, without a cast.
            return new ViewAiChatbotPromptBinding(rootView, answerEditText,
                    bottomSheetConstraintSet, buttonFrameLayout, dragLayout, focusGetterFrameLayout,
                    fragmentRootLayout, frameLayout2, imageButtonContent, imageButtonCourse,
                    imageButtonSend, imageButtonUni, linearLayoutFilters, nestedScrollView,
                    overlayFrameLayout, scrollCardViewContainer, textViewActiveFilter);
        }
        // Reachable only through a break, so at this point id always holds the id of a view that
        // was not found, and it is turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, which keeps the @NonNull promise on bind's return
        // value.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
