package de.gallenor.veed.community_content.ui.viewHolder.chat

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.R
import de.gallenor.veed.community_content.databinding.ViewholderAiChatbotConversationBinding
import de.gallenor.veed.community_content.ui.adapter.chat.HistoryChatMessagesAdapter
import de.gallenor.veed.entities.chat.AiConversation
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.entities.popup.MoreOptionsDataK.MoreOptionsType
import de.gallenor.veed.ui.dialogBuilder.MoreOptionsBuilderK
import de.gallenor.veed.ui.fragment.MoreOptionsBottomSheetFragmentK
import de.gallenor.veed.ui.helper.Ui_Utils
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

/**
 * View Holder class for the conversations in the history of the Ai Chat Bot
 */
class AiChatBotConversationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding: ViewholderAiChatbotConversationBinding
    // MoreOptions for conversation
    private var moreOptionsBuilder: MoreOptionsBuilderK? = null
    private var moreOptionsCallback: SingleObserver<MoreOptionsType>? = null
    // the more options bottom sheet
    internal var moreOptionsBottomSheetFragment: MoreOptionsBottomSheetFragmentK? = null

    init {
        // Bind
        binding = ViewholderAiChatbotConversationBinding.bind(itemView)
    }


    fun setContent(conversation: AiConversation, conversationIndex: Int, isFirst: Boolean, isLast: Boolean, isFirstMessage: Boolean) {
        setupMoreOptions(conversation, conversationIndex)
        binding.conversationCustomEditTextView.setText(conversation.name)

        binding.rootConstraintLayout.setOnClickListener {
            // Does nothing if the holder is not bound to a HistoryChatMessagesAdapter.
            val aiChatInterface = (bindingAdapter as? HistoryChatMessagesAdapter)?.aiChatInterface
            // The id must be non-null; a missing name becomes empty and a missing lock flag means
            // unlocked.
            aiChatInterface?.openConversation(conversation.id!!, conversation.name ?: "", conversation.isLocked ?: false)
        }

        binding.rootConstraintLayout.setOnLongClickListener {
            moreOptionsBuilder?.let { longClickHandler(it) }
            // Returning true consumes the long press so the click listener does not also open the
            // conversation.
            true
        }

        // Both branches reset the margin, so a recycled holder never keeps the 16dp gap.
        val params = binding.rootConstraintLayout.layoutParams as ViewGroup.MarginLayoutParams
        if (isFirstMessage) {
            params.bottomMargin = Ui_Utils.convertDpToPixel(16f, itemView.context).toInt()
            binding.rootConstraintLayout.layoutParams = params
        } else {
            params.bottomMargin = 0
            binding.rootConstraintLayout.layoutParams = params
        }


        // The background depends on the position in the list: alone, first, last or in the middle.
        if (isFirst) {
            if (isLast) {
                binding.rootConstraintLayout.setBackgroundResource(R.drawable.b_rect_12dp)
            } else {
                binding.rootConstraintLayout.setBackgroundResource(R.drawable.b_rect_12dp_top_divider_bottom)
            }
        } else {
            if (isLast) {
                binding.rootConstraintLayout.setBackgroundResource(R.drawable.b_rect_12dp_bottom)
            } else {
                binding.rootConstraintLayout.setBackgroundResource(R.drawable.b_rect_12dp_top_bottom_dividers)
            }
        }
    }

    /**
     * Create the MoreOptionsBuilder with the list of option per conversation
     *
     * @param conversation The content for which the More Options will be displayed
     */
    private fun setupMoreOptions(conversation: AiConversation, index: Int) {
        // The callback is rebuilt on every bind, so a recycled holder acts on the conversation and
        // index it currently shows.
        moreOptionsCallback = object : SingleObserver<MoreOptionsType> {
            override fun onSuccess(moreOptionsType: MoreOptionsType) {

                when (moreOptionsType) {
                    MoreOptionsType.EDIT -> {
                        val aiChatInterface = (bindingAdapter as? HistoryChatMessagesAdapter)?.aiChatInterface
                        // The id must be non-null here; a missing name becomes empty.
                        aiChatInterface?.openRenameConversation(conversation.id!!, conversation.name ?: "")
                    }
                    MoreOptionsType.DELETE -> EventBus.getDefault()
                        .post(MessageEvent("DELETE_AI_CONVERSATION", conversation.id!!, index))
                    else -> {}
                }

                // Dismissal is allowed after the activity state was saved, instead of throwing.
                moreOptionsBottomSheetFragment?.dismissAllowingStateLoss()
            }

            // Errors are ignored.
            override fun onError(e: Throwable) {}
            override fun onSubscribe(d: Disposable) {}
        }

        moreOptionsBuilder = MoreOptionsBuilderK(conversation)
    }

    /**
     * Opens up new bottom sheet with more options when LongClick is registered on the cell
     * @param moreOptionsBuilder Dialog builder with the logic that needs to be executed
     */
    private fun longClickHandler(moreOptionsBuilder: MoreOptionsBuilderK) {
        createMoreOptionsDialogFragment(moreOptionsBuilder)
    }

    /**
     * Call to create the MoreOptionsBottomSheetFragment
     *
     * @param moreOptionsBuilder contains the funcionality and the data that is used
     */
    private fun createMoreOptionsDialogFragment(moreOptionsBuilder: MoreOptionsBuilderK) {
        // Only one sheet may be open per holder; a second long click while it is added is ignored.
        val isInDialogOpenedState =
            (moreOptionsBottomSheetFragment != null && moreOptionsBottomSheetFragment!!.isAdded)

        // only if the bottom sheet is not opened yet
        if (!isInDialogOpenedState) {
            //generate a bundle to pass on the arguments
            val bundle = Bundle()
            moreOptionsBottomSheetFragment =
                MoreOptionsBottomSheetFragmentK(moreOptionsBuilder.typesToAdd,
                    moreOptionsCallback!!
                ).apply { arguments = bundle }

            // open the fragment
            moreOptionsBottomSheetFragment?.show(
                (Ui_Utils.getActivity(itemView.context)!!).supportFragmentManager,
                moreOptionsBottomSheetFragment?.tag
            )
            (Ui_Utils.getActivity(itemView.context)!!).supportFragmentManager.executePendingTransactions()
            // show() only queues the transaction; executing it first makes the sheet added, so a
            // repeated long click sees isAdded as true, and the sheet is set up after it exists.
            moreOptionsBottomSheetFragment?.callBackOnDismiss = true
            moreOptionsBottomSheetFragment?.setDimAmount(0f)
        }
    }


}
