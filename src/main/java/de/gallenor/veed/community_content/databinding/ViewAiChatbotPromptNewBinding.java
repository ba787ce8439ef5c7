/*
 * Binds the newer AI chatbot prompt layout, whose root is a ConstraintLayout, to typed final
 * fields. The inflate overloads create the layout detached, add it to a parent if asked, and then
 * pass the new root to bind. bind looks up fifteen views by id in a fixed order and throws on the
 * first one that is missing. When all are present it casts the root to ConstraintLayout, so
 * getRoot hands back that typed root rather than a plain View.
 */
package de.gallenor.veed.community_content.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.gallenor.veed.community_content.R;
import de.gallenor.veed.ui.view.uiElements.squircle.BezierCardView;
import de.gallenor.veed.ui.view.view_extensions.ScrollStateNestedScrollViewK;

public final class ViewAiChatbotPromptNewBinding implements ViewBinding {
    /**
     * Declared as ConstraintLayout; bind casts the incoming view to this type when it builds the
     * instance.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * All view fields are final and non-null, because bind builds the binding only after every
     * lookup has succeeded.
     */
    @NonNull
    public final EditText aiChatEditText;

    @NonNull
    public final MaterialCardView aiChatTextCardView;

    @NonNull
    public final MaterialCardView filterCardView;

    @NonNull
    public final ImageView firstItem;

    @NonNull
    public final FrameLayout focusGetterFrameLayout;

    @NonNull
    public final TextView limitReachedTextView;

    @NonNull
    public final ScrollStateNestedScrollViewK nestedScrollView;

    @NonNull
    public final ConstraintLayout promptContentContainer;

    @NonNull
    public final ImageView secondItem;

    @NonNull
    public final BezierCardView sendButton;

    /**
     * Only the RecyclerView itself is bound here; no adapter or layout manager is set on it.
     */
    @NonNull
    public final RecyclerView suggestedPrompts;

    @NonNull
    public final BezierCardView tabIndicator;

    @NonNull
    public final TextView textViewActiveFilter;

    @NonNull
    public final TextView textViewHeader;

    @NonNull
    public final ImageView thirdItem;

    /**
     * Called only from bind, once all fifteen views have been found; it stores each reference
     * without checks.
     */
    private ViewAiChatbotPromptNewBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditText aiChatEditText, @NonNull MaterialCardView aiChatTextCardView,
            @NonNull MaterialCardView filterCardView, @NonNull ImageView firstItem,
            @NonNull FrameLayout focusGetterFrameLayout, @NonNull TextView limitReachedTextView,
            @NonNull ScrollStateNestedScrollViewK nestedScrollView,
            @NonNull ConstraintLayout promptContentContainer, @NonNull ImageView secondItem,
            @NonNull BezierCardView sendButton, @NonNull RecyclerView suggestedPrompts,
            @NonNull BezierCardView tabIndicator, @NonNull TextView textViewActiveFilter,
            @NonNull TextView textViewHeader, @NonNull ImageView thirdItem) {
        this.rootView = rootView;
        this.aiChatEditText = aiChatEditText;
        this.aiChatTextCardView = aiChatTextCardView;
        this.filterCardView = filterCardView;
        this.firstItem = firstItem;
        this.focusGetterFrameLayout = focusGetterFrameLayout;
        this.limitReachedTextView = limitReachedTextView;
        this.nestedScrollView = nestedScrollView;
        this.promptContentContainer = promptContentContainer;
        this.secondItem = secondItem;
        this.sendButton = sendButton;
        this.suggestedPrompts = suggestedPrompts;
        this.tabIndicator = tabIndicator;
        this.textViewActiveFilter = textViewActiveFilter;
        this.textViewHeader = textViewHeader;
        this.thirdItem = thirdItem;
    }

    /**
     * The ConstraintLayout return type lets callers use the root's ConstraintLayout methods
     * without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no LayoutParams from a
     * parent until the caller adds it somewhere.
     */
    @NonNull
    public static ViewAiChatbotPromptNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must not be null when attachToParent is true, since addView is then called on it
     * directly; when parent is non-null and attachToParent is false, parent only supplies
     * LayoutParams.
     */
    @NonNull
    public static ViewAiChatbotPromptNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false for attachment, so the inflater returns the layout's own root, not
        // parent, and bind gets the right view.
        View root = inflater.inflate(R.layout.view_ai_chatbot_prompt_new, parent, false);
        if (attachToParent) {
            // The root is attached here, after inflation, instead of by the inflater, which would
            // have returned parent as the result.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Stops at the first missing view in this fixed order and reports only that one, even if later
     * ones are missing too.
     */
    @NonNull
    public static ViewAiChatbotPromptNewBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first required view that is missing.
        int id;
        missingId: {
            // Example: with aiChatEditText present but aiChatTextCardView absent, the break leaves
            // id at R.id.aiChatTextCardView, the message names that resource, and filterCardView
            // and the rest are never looked up.
            id = R.id.aiChatEditText;
            EditText aiChatEditText = ViewBindings.findChildViewById(rootView, id);
            if (aiChatEditText == null) {
                break missingId;
            }

            id = R.id.aiChatTextCardView;
            MaterialCardView aiChatTextCardView = ViewBindings.findChildViewById(rootView, id);
            if (aiChatTextCardView == null) {
                break missingId;
            }

            id = R.id.filterCardView;
            MaterialCardView filterCardView = ViewBindings.findChildViewById(rootView, id);
            if (filterCardView == null) {
                break missingId;
            }

            id = R.id.firstItem;
            ImageView firstItem = ViewBindings.findChildViewById(rootView, id);
            if (firstItem == null) {
                break missingId;
            }

            id = R.id.focusGetterFrameLayout;
            FrameLayout focusGetterFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (focusGetterFrameLayout == null) {
                break missingId;
            }

            id = R.id.limitReachedTextView;
            TextView limitReachedTextView = ViewBindings.findChildViewById(rootView, id);
            if (limitReachedTextView == null) {
                break missingId;
            }

            id = R.id.nestedScrollView;
            ScrollStateNestedScrollViewK nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.promptContentContainer;
            ConstraintLayout promptContentContainer = ViewBindings.findChildViewById(rootView, id);
            if (promptContentContainer == null) {
                break missingId;
            }

            id = R.id.secondItem;
            ImageView secondItem = ViewBindings.findChildViewById(rootView, id);
            if (secondItem == null) {
                break missingId;
            }

            id = R.id.sendButton;
            BezierCardView sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }

            id = R.id.suggestedPrompts;
            RecyclerView suggestedPrompts = ViewBindings.findChildViewById(rootView, id);
            if (suggestedPrompts == null) {
                break missingId;
            }

            id = R.id.tabIndicator;
            BezierCardView tabIndicator = ViewBindings.findChildViewById(rootView, id);
            if (tabIndicator == null) {
                break missingId;
            }

            id = R.id.textViewActiveFilter;
            TextView textViewActiveFilter = ViewBindings.findChildViewById(rootView, id);
            if (textViewActiveFilter == null) {
                break missingId;
            }

            id = R.id.textViewHeader;
            TextView textViewHeader = ViewBindings.findChildViewById(rootView, id);
            if (textViewHeader == null) {
                break missingId;
            }

            id = R.id.thirdItem;
            ImageView thirdItem = ViewBindings.findChildViewById(rootView, id);
            if (thirdItem == null) {
                break missingId;
            }

            // The cast runs only after every lookup succeeded; if rootView is not a
            // ConstraintLayout, this throws ClassCastException instead of the missing-view
            // exception.
            return new ViewAiChatbotPromptNewBinding((ConstraintLayout) rootView, aiChatEditText,
                    aiChatTextCardView, filterCardView, firstItem, focusGetterFrameLayout,
                    limitReachedTextView, nestedScrollView, promptContentContainer, secondItem,
                    sendButton, suggestedPrompts, tabIndicator, textViewActiveFilter,
                    textViewHeader, thirdItem);
        }
        // Reachable only through a break, so id is always the id of the first view that was not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName gives the full package:type/entry name, which is appended to the fixed
        // prefix of the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
