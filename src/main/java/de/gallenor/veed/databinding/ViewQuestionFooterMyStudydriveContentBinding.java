/*
 * Gives typed access to the fifteen views of a question footer variant. Beside the controls shared
 * with the plain footer binding, it adds an attachment-count group, a poll image and views
 * labelled as sponsored. inflate attaches the layout to a parent and binds that parent, and bind
 * can also be called directly on a view that already holds the layout. bind looks up each ID in a
 * fixed order and either throws with the resource name of the first missing one or builds the
 * binding. Seven IDs, such as answerCountTextView and favoringView, match those the plain footer
 * binding looks for, so a root holding both layouts yields whichever copy the search reaches
 * first.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.CustomFavoringView;
import de.gallenor.veed.ui.view.CustomVotingComponentView;

import java.util.Objects;

public final class ViewQuestionFooterMyStudydriveContentBinding implements ViewBinding {
    /**
     * Returned by getRoot; after inflate it is the parent passed in, not a view created by the
     * inflater.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout actionWrapperLinearLayout;

    @NonNull
    public final ImageView answerCountImageView;

    @NonNull
    public final LinearLayout answerCountLinearLayout;

    @NonNull
    public final TextView answerCountTextView;

    /**
     * Like every field here, assigned once in the constructor and never reassigned, so it keeps
     * pointing at the view found during bind even if the hierarchy later changes.
     */
    @NonNull
    public final ImageView attachmentCountImageView;

    @NonNull
    public final LinearLayout attachmentCountLinearLayout;

    @NonNull
    public final TextView attachmentCountTextView;

    @NonNull
    public final TextView bestAnswerTextView;

    @NonNull
    public final ConstraintLayout constraintLayoutSponsoredDown;

    @NonNull
    public final CustomVotingComponentView customVotingComponentView;

    @NonNull
    public final CustomFavoringView favoringView;

    /**
     * Plain ImageView type: bind accepts any view under this ID that is an ImageView or subclass,
     * and a view of another class fails with ClassCastException at its assignment.
     */
    @NonNull
    public final ImageView imageView4;

    @NonNull
    public final TextView openDetailedViewTextView;

    @NonNull
    public final ImageView pollImageView;

    @NonNull
    public final TextView textViewSponsored;

    /**
     * Parameters follow the lookup order in bind, and several neighbours share a type, such as
     * attachmentCountTextView and bestAnswerTextView, so swapping two of them still compiles but
     * puts views in the wrong fields.
     */
    private ViewQuestionFooterMyStudydriveContentBinding(@NonNull View rootView,
            @NonNull LinearLayout actionWrapperLinearLayout, @NonNull ImageView answerCountImageView,
            @NonNull LinearLayout answerCountLinearLayout, @NonNull TextView answerCountTextView,
            @NonNull ImageView attachmentCountImageView,
            @NonNull LinearLayout attachmentCountLinearLayout,
            @NonNull TextView attachmentCountTextView, @NonNull TextView bestAnswerTextView,
            @NonNull ConstraintLayout constraintLayoutSponsoredDown,
            @NonNull CustomVotingComponentView customVotingComponentView,
            @NonNull CustomFavoringView favoringView, @NonNull ImageView imageView4,
            @NonNull TextView openDetailedViewTextView, @NonNull ImageView pollImageView,
            @NonNull TextView textViewSponsored) {
        this.rootView = rootView;
        this.actionWrapperLinearLayout = actionWrapperLinearLayout;
        this.answerCountImageView = answerCountImageView;
        this.answerCountLinearLayout = answerCountLinearLayout;
        this.answerCountTextView = answerCountTextView;
        this.attachmentCountImageView = attachmentCountImageView;
        this.attachmentCountLinearLayout = attachmentCountLinearLayout;
        this.attachmentCountTextView = attachmentCountTextView;
        this.bestAnswerTextView = bestAnswerTextView;
        this.constraintLayoutSponsoredDown = constraintLayoutSponsoredDown;
        this.customVotingComponentView = customVotingComponentView;
        this.favoringView = favoringView;
        this.imageView4 = imageView4;
        this.openDetailedViewTextView = openDetailedViewTextView;
        this.pollImageView = pollImageView;
        this.textViewSponsored = textViewSponsored;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The parent is both the attach point and the binding root, so the search runs over all of
     * parent's descendants, older children included.
     */
    @NonNull
    public static ViewQuestionFooterMyStudydriveContentBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Fails before any inflation if parent is null.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.view_question_footer_my_studydrive_content, parent);
        return ViewQuestionFooterMyStudydriveContentBinding.bind(parent);
    }

    /**
     * id is reassigned before every lookup, so when a null result leaves the labeled block with
     * break, id holds the ID that was not found. Example: with everything present except
     * constraintLayoutSponsoredDown, the first eight lookups succeed, the ninth breaks, and the
     * exception message ends in <package>:id/constraintLayoutSponsoredDown; pollImageView and the
     * rest are never searched.
     */
    @NonNull
    public static ViewQuestionFooterMyStudydriveContentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.actionWrapperLinearLayout;
            LinearLayout actionWrapperLinearLayout = rootView.findViewById(id);
            if (actionWrapperLinearLayout == null) {
                break missingId;
            }

            id = R.id.answerCountImageView;
            ImageView answerCountImageView = rootView.findViewById(id);
            if (answerCountImageView == null) {
                break missingId;
            }

            id = R.id.answerCountLinearLayout;
            LinearLayout answerCountLinearLayout = rootView.findViewById(id);
            if (answerCountLinearLayout == null) {
                break missingId;
            }

            id = R.id.answerCountTextView;
            TextView answerCountTextView = rootView.findViewById(id);
            if (answerCountTextView == null) {
                break missingId;
            }

            id = R.id.attachmentCountImageView;
            ImageView attachmentCountImageView = rootView.findViewById(id);
            if (attachmentCountImageView == null) {
                break missingId;
            }

            id = R.id.attachmentCountLinearLayout;
            LinearLayout attachmentCountLinearLayout = rootView.findViewById(id);
            if (attachmentCountLinearLayout == null) {
                break missingId;
            }

            id = R.id.attachmentCountTextView;
            TextView attachmentCountTextView = rootView.findViewById(id);
            if (attachmentCountTextView == null) {
                break missingId;
            }

            id = R.id.bestAnswerTextView;
            TextView bestAnswerTextView = rootView.findViewById(id);
            if (bestAnswerTextView == null) {
                break missingId;
            }

            // ConstraintLayout comes from androidx, so the view under this ID must be that class
            // or a subclass of it.
            id = R.id.constraintLayoutSponsoredDown;
            ConstraintLayout constraintLayoutSponsoredDown = rootView.findViewById(id);
            if (constraintLayoutSponsoredDown == null) {
                break missingId;
            }

            id = R.id.customVotingComponentView;
            CustomVotingComponentView customVotingComponentView = rootView.findViewById(id);
            if (customVotingComponentView == null) {
                break missingId;
            }

            id = R.id.favoringView;
            CustomFavoringView favoringView = rootView.findViewById(id);
            if (favoringView == null) {
                break missingId;
            }

            id = R.id.imageView4;
            ImageView imageView4 = rootView.findViewById(id);
            if (imageView4 == null) {
                break missingId;
            }

            id = R.id.openDetailedViewTextView;
            TextView openDetailedViewTextView = rootView.findViewById(id);
            if (openDetailedViewTextView == null) {
                break missingId;
            }

            id = R.id.pollImageView;
            ImageView pollImageView = rootView.findViewById(id);
            if (pollImageView == null) {
                break missingId;
            }

            id = R.id.textViewSponsored;
            TextView textViewSponsored = rootView.findViewById(id);
            if (textViewSponsored == null) {
                break missingId;
            }

            // Reached only after all fifteen lookups returned a view.
            return new ViewQuestionFooterMyStudydriveContentBinding(rootView,
                    actionWrapperLinearLayout, answerCountImageView, answerCountLinearLayout,
                    answerCountTextView, attachmentCountImageView, attachmentCountLinearLayout,
                    attachmentCountTextView, bestAnswerTextView, constraintLayoutSponsoredDown,
                    customVotingComponentView, favoringView, imageView4, openDetailedViewTextView,
                    pollImageView, textViewSponsored);
        }
        // getResourceName gives the package:type/entry name for id; the labeled block and this
        // String can share the name missingId because Java keeps labels and variables in separate
        // namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
