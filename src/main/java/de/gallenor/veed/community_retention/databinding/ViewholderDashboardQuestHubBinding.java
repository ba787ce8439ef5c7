/*
 * Binds the viewholder_dashboard_quest_hub layout: a FrameLayout root holding an icon, a
 * RecyclerView, a SkeletonView, a start icon and a title. Both inflate overloads pass the inflated
 * root to bind. bind looks the five children up by id in alphabetical order of their names and
 * returns a binding only if all exist. Otherwise it throws, naming the first missing id.
 */
package de.gallenor.veed.community_retention.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.gallenor.veed.community_retention.R;
import de.gallenor.veed.ui.view.SkeletonView;

public final class ViewholderDashboardQuestHubBinding implements ViewBinding {
    /**
     * Same object as cardViewWrapper, since bind passes the root view for both.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * The root cast in bind, not a child looked up by id.
     */
    @NonNull
    public final FrameLayout cardViewWrapper;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SkeletonView skeletonView;

    @NonNull
    public final ImageView startIcon;

    @NonNull
    public final TextView title;

    private ViewholderDashboardQuestHubBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout cardViewWrapper, @NonNull ImageView icon,
            @NonNull RecyclerView recyclerView, @NonNull SkeletonView skeletonView,
            @NonNull ImageView startIcon, @NonNull TextView title) {
        this.rootView = rootView;
        this.cardViewWrapper = cardViewWrapper;
        this.icon = icon;
        this.recyclerView = recyclerView;
        this.skeletonView = skeletonView;
        this.startIcon = startIcon;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root is left detached and without container layout params.
     */
    @NonNull
    public static ViewholderDashboardQuestHubBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches. When attachToRoot is true the view is added to parent by hand,
     * so parent must be non-null then, and bind still gets the layout root.
     */
    @NonNull
    public static ViewholderDashboardQuestHubBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        View root = inflater.inflate(R.layout.viewholder_dashboard_quest_hub, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewholderDashboardQuestHubBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id for the error message.
        int id;
        missingId: {
            // Runs before the lookups, so a root that is not a FrameLayout throws
            // ClassCastException even when children are also missing.
            FrameLayout cardViewWrapper = (FrameLayout) rootView;

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            // The result is cast to RecyclerView here, so a view with this id of another class
            // throws ClassCastException rather than taking the missing-view path.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.skeletonView;
            SkeletonView skeletonView = ViewBindings.findChildViewById(rootView, id);
            if (skeletonView == null) {
                break missingId;
            }

            id = R.id.startIcon;
            ImageView startIcon = ViewBindings.findChildViewById(rootView, id);
            if (startIcon == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new ViewholderDashboardQuestHubBinding((FrameLayout) rootView, cardViewWrapper,
                    icon, recyclerView, skeletonView, startIcon, title);
        }
        // With both skeletonView and title absent, the earlier lookup stops the block, so id holds
        // R.id.skeletonView and the message ends in "<package>:id/skeletonView".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
