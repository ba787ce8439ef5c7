/*
 * Binds the viewholder_dashboard_quest_item layout: a FrameLayout root with twelve children,
 * including nested containers, text views, an image, a loading button and a progress bar. Both
 * inflate overloads pass the inflated root to bind. bind looks each child up by id in alphabetical
 * order of their names and builds the binding only when all twelve are found. The root has no
 * separate alias field and is never looked up by id, so its type is checked only when the binding
 * is constructed.
 */
package de.gallenor.veed.community_retention.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import de.gallenor.veed.community_retention.R;
import de.gallenor.veed.ui.view.LoadingButtonViewK;
import de.gallenor.veed.ui.view.XpBarView;

public final class ViewholderDashboardQuestItemBinding implements ViewBinding {
    /**
     * getRoot returns this view. Unlike background, it is not found by id.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * A child located by R.id.background, so it is a different view from the root.
     */
    @NonNull
    public final FrameLayout background;

    @NonNull
    public final ImageView claimableImage;

    @NonNull
    public final TextView coinRewardTextView;

    @NonNull
    public final SimpleDraweeView image;

    @NonNull
    public final LoadingButtonViewK loadingButtonViewK;

    @NonNull
    public final XpBarView progress;

    @NonNull
    public final LinearLayout progressContainer;

    @NonNull
    public final TextView progressTextView;

    @NonNull
    public final LinearLayout rewardContainer;

    @NonNull
    public final FrameLayout spawnRect;

    @NonNull
    public final TextView subtitleTextView;

    @NonNull
    public final TextView titleTextView;

    /**
     * Only bind calls this, and only after every lookup has returned a view.
     */
    private ViewholderDashboardQuestItemBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout background, @NonNull ImageView claimableImage,
            @NonNull TextView coinRewardTextView, @NonNull SimpleDraweeView image,
            @NonNull LoadingButtonViewK loadingButtonViewK, @NonNull XpBarView progress,
            @NonNull LinearLayout progressContainer, @NonNull TextView progressTextView,
            @NonNull LinearLayout rewardContainer, @NonNull FrameLayout spawnRect,
            @NonNull TextView subtitleTextView, @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.background = background;
        this.claimableImage = claimableImage;
        this.coinRewardTextView = coinRewardTextView;
        this.image = image;
        this.loadingButtonViewK = loadingButtonViewK;
        this.progress = progress;
        this.progressContainer = progressContainer;
        this.progressTextView = progressTextView;
        this.rewardContainer = rewardContainer;
        this.spawnRect = spawnRect;
        this.subtitleTextView = subtitleTextView;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The root is inflated without a parent, so it has no container layout params and is not
     * attached.
     */
    @NonNull
    public static ViewholderDashboardQuestItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * LayoutInflater is told not to attach, and addView does it instead, so bind always receives
     * the layout's root. attachToRoot true needs a non-null parent.
     */
    @NonNull
    public static ViewholderDashboardQuestItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.viewholder_dashboard_quest_item, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderDashboardQuestItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id for the error message.
        int id;
        // Nothing here checks the root type. A root that is not a FrameLayout therefore passes all
        // twelve lookups and throws ClassCastException only at the constructor call below.
        missingId: {
            id = R.id.background;
            // The found view is cast to FrameLayout at this assignment, so a view with this id of
            // another class throws ClassCastException instead of breaking out.
            FrameLayout background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.claimableImage;
            ImageView claimableImage = ViewBindings.findChildViewById(rootView, id);
            if (claimableImage == null) {
                break missingId;
            }

            id = R.id.coinRewardTextView;
            TextView coinRewardTextView = ViewBindings.findChildViewById(rootView, id);
            if (coinRewardTextView == null) {
                break missingId;
            }

            id = R.id.image;
            // Must be a SimpleDraweeView or the assignment throws ClassCastException.
            SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.loadingButtonViewK;
            // The typed assignment means the view with this id must be a LoadingButtonViewK.
            LoadingButtonViewK loadingButtonViewK = ViewBindings.findChildViewById(rootView, id);
            if (loadingButtonViewK == null) {
                break missingId;
            }

            id = R.id.progress;
            // The view found under this id must be an XpBarView for the assignment to succeed.
            XpBarView progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.progressContainer;
            LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
            if (progressContainer == null) {
                break missingId;
            }

            id = R.id.progressTextView;
            TextView progressTextView = ViewBindings.findChildViewById(rootView, id);
            if (progressTextView == null) {
                break missingId;
            }

            id = R.id.rewardContainer;
            LinearLayout rewardContainer = ViewBindings.findChildViewById(rootView, id);
            if (rewardContainer == null) {
                break missingId;
            }

            id = R.id.spawnRect;
            FrameLayout spawnRect = ViewBindings.findChildViewById(rootView, id);
            if (spawnRect == null) {
                break missingId;
            }

            id = R.id.subtitleTextView;
            TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleTextView == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // This cast is the only check of the root's class in this method.
            return new ViewholderDashboardQuestItemBinding((FrameLayout) rootView, background,
                    claimableImage, coinRewardTextView, image, loadingButtonViewK, progress,
                    progressContainer, progressTextView, rewardContainer, spawnRect,
                    subtitleTextView, titleTextView);
        }
        // Lookups run alphabetically, so with progress and titleTextView both absent, id holds
        // R.id.progress and the message ends in "<package>:id/progress".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
