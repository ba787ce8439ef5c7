/*
 * Shows one group as a picture, a name and a join button inside a horizontal list. A tap on the
 * button calls the subscribe API unless the user already belongs to the group. A requestInProgress
 * flag blocks a second request until the first one finishes. Taps on the name or picture post an
 * EventBus message, and which message is chosen depends on the joined state at the moment of the
 * tap. setContent must run before any tap, because every listener reads the group field.
 */
package de.gallenor.veed.ui.viewHolder.newsfeed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.core.AppController;
import de.gallenor.veed.databinding.ViewholderJoinContentBinding;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.entities.group.Group;
import de.gallenor.veed.ui.activity.ExtendedAppCompatActivity;
import de.gallenor.veed.ui.helper.UiUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

// ViewHolder for single item
public class JoinContentItemViewHolder extends RecyclerView.ViewHolder
{
    private ViewholderJoinContentBinding binding;
    private Context context;
    private Group group;
    /**
     * True from the start of a join request until onNext or onError clears it, and joinGroup
     * returns early while it is set.
     */
    private boolean requestInProgress = false;

    public JoinContentItemViewHolder(View itemView) {
        super(itemView);

        this.binding = ViewholderJoinContentBinding.bind(itemView);
        this.context = itemView.getContext();

        // button to join group
        binding.loadingButtonJoinContent.setOnClickListener(view -> {
            // Registered once in the constructor, this listener reads whichever group was bound
            // last, so it keeps working after the holder is recycled for another item.
            if (!group.userHasJoined())
                joinGroup();
        });
    }

    /**
     * Called on every bind; the holder may be reused for different groups, so all group-dependent
     * state is refreshed here.
     */
    public void setContent(Group group)
    {
        this.group = group;

        binding.simpleDraweeView.setImageURI(group.getPicture());
        binding.nameTextView.setText(group.getName());

        setJoinViewButton();

        // make subject clickable
        View.OnClickListener onClick = view ->
        {
            // Checked at click time, not bind time. Once a join succeeds and flips the flag, the
            // same listener posts the open event instead of the preview event without a rebind.
            if (group.userHasJoined())
            {
                EventBus.getDefault().post(new MessageEvent("OPEN_CONTENT_ITEM_CLICKED", group.getId(), group.getName()));
            }
            else
            {
                EventBus.getDefault().post(new MessageEvent("JOIN_CONTENT_PREVIEW_ITEM_CLICKED", group.getId(), group.getName()));
            }
        };

        binding.nameTextView.setOnClickListener(onClick);
        binding.simpleDraweeView.setOnClickListener(onClick);
    }

    // style join button depending on whether the group has been joined
    private void setJoinViewButton()
    {
        // group has not been joined
        if (!group.userHasJoined())
        {
            binding.loadingButtonJoinContent.setBorderStyle((int) UiUtils.convertDpToPixel(1, context), R.color.blue_300);
            binding.loadingButtonJoinContent.setButtonText(context.getString(R.string.join_content));
            binding.loadingButtonJoinContent.setTextAndIconColor(R.color.primary);

        }

        // group has been joined
        else
        {
            binding.loadingButtonJoinContent.setBorderStyle((int) UiUtils.convertDpToPixel(1, context),  R.color.green_200);
            binding.loadingButtonJoinContent.setButtonText(context.getString(R.string.joined_content));
            binding.loadingButtonJoinContent.setTextAndIconColor(R.color.green_like);
        }
    }

    // makes api call to join group
    private void joinGroup()
    {
        if (requestInProgress)
            return;

        // The spinner and the flag are set before the request goes out, so a fast second tap is
        // already blocked.
        binding.loadingButtonJoinContent.setLoading(true);
        requestInProgress = true;
        // Captures the group being joined. The holder can be rebound to another group while the
        // request is pending, and the callbacks must update the group that was requested.
        final Group requestedGroup = group;

        ApiClientOAuth.getInstance().subscribeToGroup(requestedGroup.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Group>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Group group1)
                    {
                        // Success depends on the returned group's joined flag, not on the call
                        // merely completing. A response with the flag false shows the error
                        // snackbar instead.
                        if (group1.userHasJoined())
                        {
                            // Only the joined flag is copied onto the requested group, so the button
                            // and the name clicks update without a rebind.
                            requestedGroup.setUserHasJoined(true);

                            // The full returned group is posted on the EventBus for any
                            // subscribers, separate from the flag copied onto the local object.
                            EventBus.getDefault().post(group1);
                            // Restyles only if the holder still shows the requested group. If it
                            // has been rebound, the button belongs to a different item.
                            if (group == requestedGroup)
                                setJoinViewButton();

                            // Analytics parameters are taken from the server's response, with the
                            // id sent as a string.
                            Bundle bundle = new Bundle();
                            bundle.putString("University", group1.getUniversityName());
                            bundle.putString("group_name", group1.getName());
                            bundle.putString("group_id", String.valueOf(group1.getId()));
                            bundle.putString( "source", "newsfeed");
                            AppController.getInstance().logFirebaseEvent(context,"join_group", bundle);
                        }
                        else
                        {
                            ((ExtendedAppCompatActivity) context).showSnackBar(context.getResources().getString(R.string.join_content_error_text), Snackbar.LENGTH_SHORT);
                        }

                        // Reset in both the joined and not-joined branches, so the button is
                        // usable again either way.
                        binding.loadingButtonJoinContent.setLoading(false);
                        requestInProgress = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the spinner and flag are reset. The group stays not
                        // joined, so the user can tap again to retry.
                        binding.loadingButtonJoinContent.setLoading(false);
                        requestInProgress = false;
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
