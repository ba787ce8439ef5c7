/*
 * Binds the viewholder_reward_item layout: a ConstraintLayout root with seven children, among them
 * a nested ConstraintLayout, several images and two text views. Both inflate overloads hand the
 * inflated root to bind. bind looks each child up by id in alphabetical order of their names and
 * exposes the root a second time as rootConstraintLayout. It returns a binding only when all
 * lookups succeed and otherwise throws, naming the first missing id.
 */
package de.gallenor.veed.community_retention.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.community_retention.R;

public final class ViewholderRewardItemBinding implements ViewBinding {
    /**
     * getRoot returns this view, which is the same object as rootConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView creditImageView;

    /**
     * A nested ConstraintLayout found by id, distinct from the root.
     */
    @NonNull
    public final ConstraintLayout imageContainer;

    @NonNull
    public final ImageView premiumImageView;

    @NonNull
    public final TextView rewardCreditsTextView;

    @NonNull
    public final SimpleDraweeView rewardImageView;

    @NonNull
    public final TextView rewardInfoTextView;

    /**
     * The root cast in bind, not a separate child.
     */
    @NonNull
    public final ConstraintLayout rootConstraintLayout;

    @NonNull
    public final ImageView sustainableImageView;

    /**
     * Instances come only from bind, after all seven lookups have succeeded.
     */
    private ViewholderRewardItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView creditImageView, @NonNull ConstraintLayout imageContainer,
            @NonNull ImageView premiumImageView, @NonNull TextView rewardCreditsTextView,
            @NonNull SimpleDraweeView rewardImageView, @NonNull TextView rewardInfoTextView,
            @NonNull ConstraintLayout rootConstraintLayout, @NonNull ImageView sustainableImageView) {
        this.rootView = rootView;
        this.creditImageView = creditImageView;
        this.imageContainer = imageContainer;
        this.premiumImageView = premiumImageView;
        this.rewardCreditsTextView = rewardCreditsTextView;
        this.rewardImageView = rewardImageView;
        this.rewardInfoTextView = rewardInfoTextView;
        this.rootConstraintLayout = rootConstraintLayout;
        this.sustainableImageView = sustainableImageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the caller gets a detached root with no container layout
     * params.
     */
    @NonNull
    public static ViewholderRewardItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is passed false and attachment happens through addView, so bind receives the
     * layout root. A true attachToRoot requires a non-null parent.
     */
    @NonNull
    public static ViewholderRewardItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.viewholder_reward_item, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderRewardItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id for the error message.
        int id;
        missingId: {
            id = R.id.creditImageView;
            ImageView creditImageView = ViewBindings.findChildViewById(rootView, id);
            if (creditImageView == null) {
                break missingId;
            }

            id = R.id.imageContainer;
            // The result is cast to ConstraintLayout at this assignment, so a view with this id of
            // another class throws ClassCastException.
            ConstraintLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
            if (imageContainer == null) {
                break missingId;
            }

            id = R.id.premiumImageView;
            ImageView premiumImageView = ViewBindings.findChildViewById(rootView, id);
            if (premiumImageView == null) {
                break missingId;
            }

            id = R.id.rewardCreditsTextView;
            TextView rewardCreditsTextView = ViewBindings.findChildViewById(rootView, id);
            if (rewardCreditsTextView == null) {
                break missingId;
            }

            id = R.id.rewardImageView;
            SimpleDraweeView rewardImageView = ViewBindings.findChildViewById(rootView, id);
            if (rewardImageView == null) {
                break missingId;
            }

            id = R.id.rewardInfoTextView;
            TextView rewardInfoTextView = ViewBindings.findChildViewById(rootView, id);
            if (rewardInfoTextView == null) {
                break missingId;
            }

            // The root cast sits between the lookups, in name order. A missing child among the six
            // above is reported before a wrong root type, while a wrong root type fails here
            // before sustainableImageView is checked.
            ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

            id = R.id.sustainableImageView;
            ImageView sustainableImageView = ViewBindings.findChildViewById(rootView, id);
            if (sustainableImageView == null) {
                break missingId;
            }

            // Same object cast again, so this cannot fail once the cast above has passed.
            return new ViewholderRewardItemBinding((ConstraintLayout) rootView, creditImageView,
                    imageContainer, premiumImageView, rewardCreditsTextView, rewardImageView,
                    rewardInfoTextView, rootConstraintLayout, sustainableImageView);
        }
        // For example, if premiumImageView and rewardInfoTextView are both missing, id holds
        // R.id.premiumImageView when the block is left, and the message names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
