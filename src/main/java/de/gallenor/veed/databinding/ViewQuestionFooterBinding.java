/*
 * Gives typed access to the nine views of the question footer layout, so callers reach them
 * through fields instead of repeated lookups. inflate adds the layout to a parent and then binds
 * that parent. bind on its own works on any view that already holds the layout. bind searches
 * below its root for each required ID in a fixed order and throws on the first one it cannot find;
 * otherwise it passes every view to the private constructor. After that the object only holds
 * references and does no further searching.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.CustomFavoringView;
import de.gallenor.veed.ui.view.CustomVotingComponentView;
import de.gallenor.veed.ui.view.LoadingProgress;

import java.util.Objects;

public final class ViewQuestionFooterBinding implements ViewBinding {
    /**
     * Whatever view bind received; after inflate it is the parent group itself, so getRoot returns
     * the caller's own container.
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

    @NonNull
    public final TextView bestAnswerTextView;

    @NonNull
    public final CustomVotingComponentView customVotingComponentView;

    @NonNull
    public final CustomFavoringView favoringView;

    @NonNull
    public final TextView helpNowTextView;

    @NonNull
    public final LoadingProgress loadingProgress;

    /**
     * Private, so instances come only from bind, which checks every view for null first; no field
     * can hold null.
     */
    private ViewQuestionFooterBinding(@NonNull View rootView,
            @NonNull LinearLayout actionWrapperLinearLayout, @NonNull ImageView answerCountImageView,
            @NonNull LinearLayout answerCountLinearLayout, @NonNull TextView answerCountTextView,
            @NonNull TextView bestAnswerTextView,
            @NonNull CustomVotingComponentView customVotingComponentView,
            @NonNull CustomFavoringView favoringView, @NonNull TextView helpNowTextView,
            @NonNull LoadingProgress loadingProgress) {
        this.rootView = rootView;
        this.actionWrapperLinearLayout = actionWrapperLinearLayout;
        this.answerCountImageView = answerCountImageView;
        this.answerCountLinearLayout = answerCountLinearLayout;
        this.answerCountTextView = answerCountTextView;
        this.bestAnswerTextView = bestAnswerTextView;
        this.customVotingComponentView = customVotingComponentView;
        this.favoringView = favoringView;
        this.helpNowTextView = helpNowTextView;
        this.loadingProgress = loadingProgress;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * A non-null root makes the inflater attach the new views to parent at once, so the caller
     * must not add them again. Binding parent means the search also covers views parent held
     * before this call, and for a repeated ID the first match reached wins.
     */
    @NonNull
    public static ViewQuestionFooterBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Throws before inflating, with the message parent.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.view_question_footer, parent);
        return ViewQuestionFooterBinding.bind(parent);
    }

    /**
     * Each step writes its ID into id before searching, so when a null result breaks out of the
     * labeled block, id names the missing view. Example: if answerCountTextView is absent, three
     * lookups succeed, the fourth breaks, and the message ends in
     * <package>:id/answerCountTextView. Later IDs are not checked, so only the first absent one is
     * reported.
     */
    @NonNull
    public static ViewQuestionFooterBinding bind(@NonNull View rootView) {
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

            id = R.id.bestAnswerTextView;
            TextView bestAnswerTextView = rootView.findViewById(id);
            if (bestAnswerTextView == null) {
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

            id = R.id.helpNowTextView;
            TextView helpNowTextView = rootView.findViewById(id);
            if (helpNowTextView == null) {
                break missingId;
            }

            id = R.id.loadingProgress;
            LoadingProgress loadingProgress = rootView.findViewById(id);
            if (loadingProgress == null) {
                break missingId;
            }

            // Reached only when all nine lookups found a view.
            return new ViewQuestionFooterBinding(rootView, actionWrapperLinearLayout,
                    answerCountImageView, answerCountLinearLayout, answerCountTextView,
                    bestAnswerTextView, customVotingComponentView, favoringView, helpNowTextView,
                    loadingProgress);
        }
        // getResourceName turns the numeric ID into package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
