/*
 * Callbacks that a host implements so the AI chat sheet can change its search filter, post, open,
 * rename or delete conversations, and close itself.
 */
package de.gallenor.veed.entities.chat

import de.gallenor.veed.module_provider.community_content.AiChatBotBottomSheetFragmentProvider

interface AiChatInterface {

    fun updateFilter(filter: AiChatBotBottomSheetFragmentProvider.Filter)

    /**
     * The message may be null, so implementers must handle that case.
     */
    fun postConversationMessage(message: String?)

    fun dismissFragment()

    fun deleteConversation(conversationId: Int)

    fun hideDialogFragment()

    fun openConversation(conversationId: Int, name: String, isLocked: Boolean)

    fun openRenameConversation(conversationId: Int, name: String)

    /**
     * Returns the label text for the sticky header with the given id.
     */
    fun getStringForStickyHeader(id: Int): String
}
