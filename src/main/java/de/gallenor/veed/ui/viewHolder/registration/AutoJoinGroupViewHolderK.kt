/*
 * Binds one group row in the registration list, showing its image, name, member count and a join
 * button whose look follows the group's joined flag. Tapping join marks the group joined at once,
 * shows the button's loading state and sends the subscribe request on an IO thread. Results come
 * back on the main thread. There the row posts EventBus updates, records the group as recently
 * joined and, on completion, redraws the button. On error the joined flag is set back. Card and
 * goto taps both go to the enclosing GroupSelectionAdapterK, but only when that is the adapter
 * this holder is bound to.
 */
package de.gallenor.veed.ui.viewHolder.registration

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.R
import de.gallenor.veed.api_clients.ApiClientOAuth
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.databinding.ViewholderAutoJoinGroupBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.eventbus.QuestHubUpdateEvent
import de.gallenor.veed.entities.group.Group
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.adapter.a_registration.GroupSelectionAdapterK

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

/**
 * ViewHolder for a group in the registration flow.
 * 
 * This ViewHolder displays one group. Tapping the join button only joins
 * the group (it does not toggle back to leaving it).
 */
class AutoJoinGroupViewHolderK(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * View binding is created once per holder from the item view, and every setContent call reuses
     * it as the row is recycled.
     */
    private val binding: ViewholderAutoJoinGroupBinding = ViewholderAutoJoinGroupBinding.bind(itemView)

    fun setContent(group: Group) {
        binding.draweeViewGroupImage.setImageURI(group.picture)
        binding.textViewGroupName.setText(group.name)
        
        // A count of zero or below prints the literal "0" rather than going through
        // UtilsK.formatNumber.
        if (group.userCount > 0) {
            binding.memberCountTextView.setText(
                itemView.context.getString(R.string.gr_info_user_count, UtilsK.formatNumber(group.userCount))
            )
        } else {
            binding.memberCountTextView.setText(
                itemView.context.getString(R.string.gr_info_user_count, "0")
            )
        }

        // Setup join loading button
        setJoinState(group)
        // The listener is replaced on each bind, so it always refers to the group last bound to
        // this row. Once the group is joined, the tap does nothing, so this button cannot be used
        // to leave.
        binding.joinLoadingButtonView.setOnClickListener { view ->
            if (!group.userHasJoined()) {
                binding.joinLoadingButtonView.setLoading(true)
                // Because of the guard above, !userHasJoined() is true here, so this call always
                // takes the join branch.
                joinLeaveGroup(group, !group.userHasJoined())
                
                // Show success message
                (itemView.context as? ExtendedAppCompatActivity)
                    ?.showSnackBar(
                        itemView.context.getString(R.string.add_group_success_msg),
                        -1
                    )
            }
        }

        // Setup card click
        binding.cardViewWrapper.setOnClickListener { view ->
            (bindingAdapter as? GroupSelectionAdapterK)?.openGroup(group)
        }

        // Setup goto button click
        binding.gotoLoadingButtonView.setOnClickListener { view ->
            (bindingAdapter as? GroupSelectionAdapterK)?.openGroup(group)
        }
    }

    /**
     * Picks the button label and colour from the current joined flag: the joined text on slate_300
     * if joined, otherwise the join text on blue_600. It only reads the flag, so callers must
     * update the flag first.
     */
    private fun setJoinState(group: Group) {
        if (group.userHasJoined()) {
            binding.joinLoadingButtonView.setButtonText(itemView.context.getString(R.string.joined_content))
            binding.joinLoadingButtonView.setCardBackgroundColor(
                ContextCompat.getColor(itemView.context, R.color.slate_300)
            )
        } else {
            binding.joinLoadingButtonView.setButtonText(itemView.context.getString(R.string.join_content))
            binding.joinLoadingButtonView.setCardBackgroundColor(
                ContextCompat.getColor(itemView.context, R.color.blue_600)
            )
        }
    }

    /**
     * Flips the group's joined flag before the request is sent, so the model changes ahead of the
     * server's answer, and the matching onError restores the old value. The button's look is
     * redrawn only in onComplete.
     */
    private fun joinLeaveGroup(group: Group, join: Boolean) {
        if (join) {
            group.setUserHasJoined(true)

            // subscribeOn runs the network call on the IO scheduler, and observeOn delivers the
            // callbacks on the main thread, which the view updates inside them need.
            ApiClientOAuth.getInstance().subscribeToGroup(group.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Group> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    // The group returned by the server, not the local one, is posted on the bus,
                    // and its id is recorded as recently joined.
                    override fun onNext(subscribableGroup: Group) {
                        EventBus.getDefault().post(subscribableGroup)
                        // Posted as sticky once the server has confirmed, so a subscriber that
                        // registers later still gets the refresh.
                        EventBus.getDefault().postSticky(MessageEvent("REFRESH_LEFTSIDE_BAR"))
                        binding.joinLoadingButtonView.setLoading(false)
                        AppDataHolder.getInstance().addRecentlyJoinedGroup(subscribableGroup.id)
                        QuestHubUpdateEvent.updateQuestHubEvent("group_joined")
                    }

                    // Resets the flag set before the request. setJoinState is not called here, so
                    // the button keeps the join label it showed before the tap.
                    override fun onError(e: Throwable) {
                        binding.joinLoadingButtonView.setLoading(false)
                        group.setUserHasJoined(false)
                    }

                    // RxJava calls onComplete only after a stream that ended without error, so the
                    // redraw sees the flag as set by the join.
                    override fun onComplete() {
                        setJoinState(group)
                    }
                })
        } else {
            // The leave path mirrors join: the flag is cleared first and set back to true in
            // onError.
            group.setUserHasJoined(false)

            ApiClientOAuth.getInstance().unsubscribeFromGroup(group.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Group> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(subscribableGroup: Group) {
                        EventBus.getDefault().post(subscribableGroup)
                        EventBus.getDefault().postSticky(MessageEvent("REFRESH_LEFTSIDE_BAR"))
                        binding.joinLoadingButtonView.setLoading(false)
                    }

                    override fun onError(e: Throwable) {
                        binding.joinLoadingButtonView.setLoading(false)
                        group.setUserHasJoined(true)
                        QuestHubUpdateEvent.updateQuestHubEvent("group_left")
                    }

                    override fun onComplete() {
                        setJoinState(group)
                    }
                })
        }
    }
}
