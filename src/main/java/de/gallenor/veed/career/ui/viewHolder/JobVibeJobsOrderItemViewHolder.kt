/*
 * Shows the current job order choice as a disabled text field and opens an option selection bottom
 * sheet when the field or its action is tapped. The label is first set from the isBestMatch
 * argument. It is later refreshed from AppDataHolder whenever a JOB_VIBE_JOBS_ORDER_UPDATED
 * message arrives on the default EventBus. Refreshes only arrive between registerEventBus and
 * unregisterEventBus, which the owner must call in pairs.
 */
package de.gallenor.veed.career.ui.viewHolder

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import de.gallenor.veed.career.R
import de.gallenor.veed.career.databinding.ViewholderJobVibeJobsOrderItemBinding
import de.gallenor.veed.career.ui.fragment.profile_builder.CareerOptionSelectionBottomSheetFragment
import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class JobVibeJobsOrderItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var binding: ViewholderJobVibeJobsOrderItemBinding = ViewholderJobVibeJobsOrderItemBinding.bind(itemView)

    /**
     * The label is one of two string resources: best match when isBestMatch is true, and recently
     * saved otherwise. Every call passes false as the second argument.
     */
    fun setContent(isBestMatch: Boolean) {
        if (isBestMatch)
            binding.customEditTextView.setInitialTextAndDisableField(binding.root.context.resources.getString(R.string.job_vibe_order_best_match), false)
        else
            binding.customEditTextView.setInitialTextAndDisableField(binding.root.context.resources.getString(R.string.job_vibe_order_recent_saved), false)

        // The item view's context must be an ExtendedAppCompatActivity, or the cast throws on tap.
        // The sheet receives option_type as 2.
        val onClickListener = View.OnClickListener{ view: View ->
            val jobPreferencesBottomSheet = CareerOptionSelectionBottomSheetFragment()
            val args = Bundle()
            args.putInt("option_type", 2)
            jobPreferencesBottomSheet.arguments = args
            // executePendingTransactions runs the show transaction right away instead of leaving
            // it queued on the fragment manager.
            jobPreferencesBottomSheet.show((itemView.context as ExtendedAppCompatActivity).supportFragmentManager, jobPreferencesBottomSheet.tag)
            (itemView.context as ExtendedAppCompatActivity).supportFragmentManager.executePendingTransactions()
        }

        binding.customEditTextView.setActionListener(onClickListener)

        binding.customEditTextView.setGeneralOnClickListener(onClickListener)
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so the view can be updated directly. Any other
     * message text is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent.message == "JOB_VIBE_JOBS_ORDER_UPDATED") {
            if (AppDataHolder.getInstance().isJobVibeSearchBestMatch)
                binding.customEditTextView.setInitialTextAndDisableField(
                    binding.root.context.resources.getString(R.string.job_vibe_order_best_match),
                    false
                )
            else
                binding.customEditTextView.setInitialTextAndDisableField(
                    binding.root.context.resources.getString(R.string.job_vibe_order_recent_saved),
                    false
                )
        }
    }

    /**
     * EventBus throws if the same object is registered twice. Each registerEventBus therefore
     * needs a matching unregisterEventBus before this holder registers again.
     */
    fun registerEventBus() {
        EventBus.getDefault().register(this)
    }

    fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
    }

}
