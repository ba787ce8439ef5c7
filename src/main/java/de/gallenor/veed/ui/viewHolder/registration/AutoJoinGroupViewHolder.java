/*
 * Binds a group row with image, name, member count and a join button, and sends the join request
 * when the button is tapped. setContent stores the group and the auto-join flag, which
 * setJoinState reads to style the button. joinLeaveGroup changes the group's joined flag before
 * the request, reverts it on error, and restyles the button only when the request completes.
 * Auto-join rows always show the joined style, and setContent attaches no click listener for them.
 */
package de.gallenor.veed.ui.viewHolder.registration;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import de.gallenor.veed.R;
import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.core.Utils;
import de.gallenor.veed.databinding.ViewholderAutoJoinGroupBinding;
import de.gallenor.veed.entities.group.Group;
import de.gallenor.veed.community_spaces.ui.activity.AddContentSourceActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class AutoJoinGroupViewHolder extends RecyclerView.ViewHolder {

    private ViewholderAutoJoinGroupBinding binding;

    /**
     * The group bound by the latest setContent; joinLeaveGroup and setJoinState act on it.
     */
    private Group group;
    private boolean isAutoJoin;
    private Context context;

    public AutoJoinGroupViewHolder(View view) {
        super(view);

        binding = ViewholderAutoJoinGroupBinding.bind(view);
        context = view.getContext();
    }

    public void setContent(Group group, boolean isAutoJoin){
        this.group = group;
        this.isAutoJoin = isAutoJoin;

        binding.draweeViewGroupImage.setImageURI(group.getPicture());

        binding.textViewGroupName.setText(group.getName());

        // Counts of zero or below show "0"; positive counts go through Utils.formatNumber.
        if(group.getUserCount() > 0){
            binding.memberCountTextView.setText(context.getString(R.string.gr_info_user_count, Utils.formatNumber(group.getUserCount())));
        }else{
            binding.memberCountTextView.setText(context.getString(R.string.gr_info_user_count, "0"));
        }

        setJoinState();

        // The listener only ever joins: a tap on a group already joined does nothing, so
        // joinLeaveGroup always receives true here.
        if(!isAutoJoin){
            binding.joinLoadingButtonView.setOnClickListener(view -> {
                if(!group.userHasJoined()){
                    binding.joinLoadingButtonView.setLoading(true);
                    joinLeaveGroup(!group.userHasJoined());

                    // The success message is shown right after the request is sent, before its
                    // result arrives, and only when the host is AddContentSourceActivity.
                    if(context instanceof AddContentSourceActivity){
                        ((AddContentSourceActivity) context).showSnackBar(context.getString(R.string.add_group_success_msg), Snackbar.LENGTH_SHORT);
                    }
                }
            });
        }
    }

    /**
     * Example: an unjoined group with isAutoJoin false shows the join label on the primary color;
     * a joined or auto-join group shows the joined label on black_400.
     */
    private void setJoinState(){
        if(!group.userHasJoined() && !isAutoJoin){
            binding.joinLoadingButtonView.setButtonText(context.getString(R.string.join_content));
            binding.joinLoadingButtonView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.primary));
        }else{
            binding.joinLoadingButtonView.setButtonText(context.getString(R.string.joined_content));
            binding.joinLoadingButtonView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.black_400));
        }
    }

    public void joinLeaveGroup(boolean join){
        if(join){
            // The flag is set before the request, but the button keeps its old label until
            // onComplete calls setJoinState.
            group.setUserHasJoined(true);

            ApiClientOAuth.getInstance().subscribeToGroup(group.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Group>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Group group) {
                            // The server's group is posted on the EventBus and its id is recorded
                            // as recently joined. The parameter shadows the field, so group here
                            // is the returned object.
                            EventBus.getDefault().post(group);
                            binding.joinLoadingButtonView.setLoading(false);
                            AppDataHolder.getInstance().addRecentlyJoinedGroup(group.groupId);
                        }

                        @Override
                        public void onError(Throwable e) {
                            binding.joinLoadingButtonView.setLoading(false);
                            // On error onComplete does not run, so the button is not restyled. The
                            // flag returns to false, and the label, which was never changed, still
                            // reads join.
                            AutoJoinGroupViewHolder.this.group.setUserHasJoined(false);
                        }

                        @Override
                        public void onComplete() {
                            setJoinState();
                        }
                    });
        }else{
            // Leaving mirrors joining: on error the flag goes back to true, and only a completed
            // request restyles the button.
            group.setUserHasJoined(false);

            ApiClientOAuth.getInstance().unsubscribeFromGroup(group.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Group>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Group group) {
                            EventBus.getDefault().post(group);
                            binding.joinLoadingButtonView.setLoading(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            binding.joinLoadingButtonView.setLoading(false);
                            AutoJoinGroupViewHolder.this.group.setUserHasJoined(true);
                        }

                        @Override
                        public void onComplete() {
                            setJoinState();
                        }
                    });
        }
    }
}
