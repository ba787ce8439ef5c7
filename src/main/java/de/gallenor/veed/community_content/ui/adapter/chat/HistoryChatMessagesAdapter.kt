/*
 * Lists AI chat conversations grouped under day headers. allMessages holds the conversations as
 * given, while conversationsWithHeader, the list actually displayed, is rebuilt from it by
 * addTimeHeaders, which inserts an AiConversation with id -1 each time the day category changes.
 * reloadHistory replaces the source, and setItems appends and diffs. deleteItem and
 * renameConversation edit both lists in place, so the two stay in step without a rebuild. Header
 * rows are told apart from conversations only by id -1, and binding asks whether neighbours are
 * headers so a row can draw itself as the start, end or middle of a group.
 */
package de.gallenor.veed.community_content.ui.adapter.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.community_content.R
import de.gallenor.veed.community_content.ui.adapter.diffutil_callback.AiConversationsDiffCallback
import de.gallenor.veed.community_content.ui.fragment.chat.AiChatBotBottomSheetFragmentNew
import de.gallenor.veed.community_content.ui.viewHolder.chat.AiChatBotConversationViewHolder
import de.gallenor.veed.community_content.ui.viewHolder.chat.AiChatBotTimeConversationViewHolder
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.chat.AiChatInterface
import de.gallenor.veed.entities.chat.AiConversation
import de.gallenor.veed.ui.adapter.c_main.loading_state.StateAdapterK

class HistoryChatMessagesAdapter(
    var aiChatInterface: AiChatInterface
) : StateAdapterK() {

    /**
     * Source for every header rebuild; it never contains header entries.
     */
    var allMessages = ArrayList<AiConversation>()
    var conversationsWithHeader = ArrayList<AiConversation>()

    val MESSAGE_ITEM: Int = 0
    val DATE_ITEM: Int = 1

    override fun getData(): ArrayList<*> = conversationsWithHeader

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == DATE_ITEM) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_ai_chatbot_time_conversation, parent, false)
            AiChatBotTimeConversationViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_ai_chatbot_conversation, parent, false)
            AiChatBotConversationViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == DATE_ITEM) {
            (holder as AiChatBotTimeConversationViewHolder).setContent(conversationsWithHeader[position])
        } else {
            // At position 0 the lookup asks for -1, which getItemViewType's bounds check answers
            // with MESSAGE_ITEM, so previousIsDate is false there.
            val previousIsDate = getItemViewType(position - 1) == DATE_ITEM
            // The end of the list counts as a following header, so the last conversation of the
            // whole list closes its group just like one placed before a header.
            val nextIsDate = (position + 1 == conversationsWithHeader.size) || (getItemViewType(position + 1) == DATE_ITEM)
            val lastItem = (position + 1 == conversationsWithHeader.size)
            (holder as AiChatBotConversationViewHolder).setContent(
                conversationsWithHeader[position],
                position,
                previousIsDate,
                nextIsDate,
                lastItem
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The bounds check lets callers ask about neighbours outside the list; such positions are
        // treated as conversations.
        return if (position >= 0 && position < conversationsWithHeader.size && conversationsWithHeader[position].id == -1) {
            DATE_ITEM
        } else {
            MESSAGE_ITEM
        }
    }

    override fun getItemCount(): Int {
        return conversationsWithHeader.size
    }

    fun reloadHistory(newConversations: ArrayList<AiConversation>) {
        // The caller's list object itself is kept, so later setItems and deleteItem calls change
        // that same list.
        allMessages = newConversations
        conversationsWithHeader = addTimeHeaders(allMessages)
        notifyDataSetChanged()
    }

    fun setItems(newConversations: ArrayList<AiConversation>): Int {
        // Snapshot taken before the rebuild so DiffUtil can compare the old rows, headers
        // included, with the new ones.
        val oldItems = ArrayList(conversationsWithHeader)
        allMessages.addAll(newConversations)
        conversationsWithHeader = addTimeHeaders(allMessages)
        val diffCallback = AiConversationsDiffCallback(oldItems, conversationsWithHeader)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        diffResult.dispatchUpdatesTo(this)
        oldItems.clear()
        // The returned count covers conversations only, not headers.
        return allMessages.size
    }

    fun deleteItem(conversationId: Int) {
        // Expects the id to be in both lists; indexOfFirst returns -1 otherwise, and removeAt(-1)
        // throws.
        val position = conversationsWithHeader.indexOfFirst { it.id == conversationId }
        // Recorded before removal, because afterwards the list no longer shows whether the deleted
        // row was last.
        val lastItem = conversationsWithHeader.lastIndex == position
        conversationsWithHeader.removeAt(position)
        notifyItemRemoved(position)
        val index = allMessages.indexOfFirst { it.id == conversationId }
        allMessages.removeAt(index)

        // a header left without conversations is removed as well, otherwise the neighbours are rebound
        if (getItemViewType(position - 1) == DATE_ITEM && (position == conversationsWithHeader.size || getItemViewType(position) == DATE_ITEM)) {
            // Example: in [H, A, H, B], deleting B at 3 leaves position 3 equal to the size with a
            // header at 2, so that header is removed; lastItem then rebinds A at index 1.
            conversationsWithHeader.removeAt(position - 1)
            notifyItemRemoved(position - 1)
        } else {
            // The row above may now be the last one before a header or the list end, and the row
            // that moved into position may now follow a header, so both are rebound.
            notifyItemChanged(position - 1)
            if (position < conversationsWithHeader.size)
                notifyItemChanged(position)
        }

        // the item that is now last has to be rebound
        if (lastItem && conversationsWithHeader.isNotEmpty())
            notifyItemChanged(conversationsWithHeader.lastIndex)
    }

    fun renameConversation(conversationId: Int, newName: String) {
        val positionInHeaders = conversationsWithHeader.indexOfFirst { it.id == conversationId }
        if (positionInHeaders != -1) {
            conversationsWithHeader[positionInHeaders].name = newName
            notifyItemChanged(positionInHeaders)
        }
        val positionInAll = allMessages.indexOfFirst { it.id == conversationId }
        if (positionInAll != -1) {
            // Keeping allMessages in step means a later rebuild in setItems still shows the new
            // name.
            allMessages[positionInAll].name = newName
        }
    }

    private fun addTimeHeaders(conversations: ArrayList<AiConversation>): ArrayList<AiConversation> {
        val conversationsWithHeader = ArrayList<AiConversation>()
        // Holds the category of the last header added; a header is added only when the category
        // changes, so conversations of one category share a header only when adjacent, e.g. today,
        // yesterday, today yields three headers.
        var tmpCategory = -1
        for (i in 0 until conversations.size) {
            when {
                // Checks run from today to older and the first match wins; updatedAt must be set
                // and parseable, or the !! calls throw.
                UtilsK.isDateToday(UtilsK.getLocalDateFromBackendDate(conversations[i].updatedAt!!)!!.time) -> {
                    if (tmpCategory != AiChatBotBottomSheetFragmentNew.CATEGORY_TODAY) {
                        tmpCategory = AiChatBotBottomSheetFragmentNew.CATEGORY_TODAY
                        val conversation = AiConversation()
                        conversation.id = -1
                        conversation.name = aiChatInterface.getStringForStickyHeader(AiChatBotBottomSheetFragmentNew.CATEGORY_TODAY)
                        conversationsWithHeader.add(conversation)
                    }
                }
                UtilsK.isDateYesterday(UtilsK.getLocalDateFromBackendDate(conversations[i].updatedAt!!)!!.time) -> {
                    if (tmpCategory != AiChatBotBottomSheetFragmentNew.CATEGORY_YESTERDAY) {
                        tmpCategory = AiChatBotBottomSheetFragmentNew.CATEGORY_YESTERDAY
                        val conversation = AiConversation()
                        conversation.id = -1
                        conversation.name = aiChatInterface.getStringForStickyHeader(AiChatBotBottomSheetFragmentNew.CATEGORY_YESTERDAY)
                        conversationsWithHeader.add(conversation)
                    }
                }
                UtilsK.isDateSevenDaysAgo(UtilsK.getLocalDateFromBackendDate(conversations[i].updatedAt!!)!!.time) -> {
                    if (tmpCategory != AiChatBotBottomSheetFragmentNew.CATEGORY_LAST_SEVEN_DAYS) {
                        tmpCategory = AiChatBotBottomSheetFragmentNew.CATEGORY_LAST_SEVEN_DAYS
                        val conversation = AiConversation()
                        conversation.id = -1
                        conversation.name = aiChatInterface.getStringForStickyHeader(AiChatBotBottomSheetFragmentNew.CATEGORY_LAST_SEVEN_DAYS)
                        conversationsWithHeader.add(conversation)
                    }
                }
                else -> {
                    if (tmpCategory != AiChatBotBottomSheetFragmentNew.CATEGORY_OLDER) {
                        tmpCategory = AiChatBotBottomSheetFragmentNew.CATEGORY_OLDER
                        val conversation = AiConversation()
                        conversation.id = -1
                        conversation.name = aiChatInterface.getStringForStickyHeader(AiChatBotBottomSheetFragmentNew.CATEGORY_OLDER)
                        conversationsWithHeader.add(conversation)
                    }
                }
            }
            // Each conversation follows any header added for it, so a header always comes before
            // its group.
            conversationsWithHeader.add(conversations[i])
        }
        return conversationsWithHeader
    }
}
