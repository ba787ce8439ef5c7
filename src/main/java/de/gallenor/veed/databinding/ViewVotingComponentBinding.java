/*
 * Binds the view_voting_component layout, whose top-level views are inflated straight into a
 * caller-supplied parent rather than under a root of their own. inflate adds the layout's views to
 * parent and then binds parent itself, so getRoot returns that parent. The six named views,
 * including the constraint layout, are found as parent's descendants. bind checks the six ids in a
 * fixed order and throws on the first one that is absent.
 */
package de.gallenor.veed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.gallenor.veed.R;
import de.gallenor.veed.ui.view.uiElements.squircle.BezierCardView;

/**
 * View binding for layout file 'view_voting_component.xml'
 */
public final class ViewVotingComponentBinding implements ViewBinding {
    /**
     * This is the parent the layout was inflated into, or whatever view bind received, not a view
     * declared by the layout. That is why it is typed as a plain View.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final BezierCardView card;

    @NonNull
    public final ImageView imageButtonUpvoteBordered;

    @NonNull
    public final ImageView imageButtonUpvoteFilled;

    @NonNull
    public final TextView textViewVoteScore;

    @NonNull
    public final ConstraintLayout rootConstraintLayout;

    @NonNull
    public final MaterialButton imageButtonUpvote;

    private ViewVotingComponentBinding(@NonNull View rootView, @NonNull BezierCardView card,
            @NonNull ImageView imageButtonUpvoteBordered, @NonNull ImageView imageButtonUpvoteFilled,
            @NonNull TextView textViewVoteScore, @NonNull ConstraintLayout rootConstraintLayout,
            @NonNull MaterialButton imageButtonUpvote) {
        this.rootView = rootView;
        this.card = card;
        this.imageButtonUpvoteBordered = imageButtonUpvoteBordered;
        this.imageButtonUpvoteFilled = imageButtonUpvoteFilled;
        this.textViewVoteScore = textViewVoteScore;
        this.rootConstraintLayout = rootConstraintLayout;
        this.imageButtonUpvote = imageButtonUpvote;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * No parentless overload exists because the layout's views must be added to an existing
     * parent. A null parent is rejected up front with a NullPointerException whose message is
     * parent.
     */
    @NonNull
    public static ViewVotingComponentBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to parent, so the layout's views become parent's
        // children and the returned view is ignored. Calling this twice on one parent appends a
        // second set, and bind then returns whichever matching views the child-by-child search
        // reaches first.
        inflater.inflate(R.layout.view_voting_component, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewVotingComponentBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id currently being tried, so after any break it still names the view
        // that was not found, which the message below reports.
        missingId: {
            id = R.id.card;
            BezierCardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.imageButtonUpvoteBordered;
            ImageView imageButtonUpvoteBordered = ViewBindings.findChildViewById(rootView, id);
            if (imageButtonUpvoteBordered == null) {
                break missingId;
            }

            id = R.id.imageButtonUpvoteFilled;
            ImageView imageButtonUpvoteFilled = ViewBindings.findChildViewById(rootView, id);
            if (imageButtonUpvoteFilled == null) {
                break missingId;
            }

            id = R.id.textViewVoteScore;
            TextView textViewVoteScore = ViewBindings.findChildViewById(rootView, id);
            if (textViewVoteScore == null) {
                break missingId;
            }

            // rootConstraintLayout is looked up by id like the other children. It is a descendant
            // of rootView, not rootView itself, so both references exist side by side.
            id = R.id.rootConstraintLayout;
            ConstraintLayout rootConstraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootConstraintLayout == null) {
                break missingId;
            }

            id = R.id.imageButtonUpvote;
            MaterialButton imageButtonUpvote = ViewBindings.findChildViewById(rootView, id);
            if (imageButtonUpvote == null) {
                break missingId;
            }

            // rootView is passed through uncast, so any View type works here as long as all six
            // ids are found beneath it.
            return new ViewVotingComponentBinding(rootView, card, imageButtonUpvoteBordered,
                    imageButtonUpvoteFilled, textViewVoteScore, rootConstraintLayout,
                    imageButtonUpvote);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
