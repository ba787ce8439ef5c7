/*
 * Declares an open fragment base with hooks that return null or do nothing, and a factory that
 * loads a concrete feed fragment by class name, choosing the class from the requested content
 * type. The caller passes a position, content type, order type, source id and primary flag.
 * createInstance stores all five in a Bundle under the public keys, picks a class in one when
 * block, and attaches the Bundle before returning. Code that holds only this base type can ask for
 * documents, flashcard stacks or the list view, and gets null from any subclass that doesn't
 * override those getters.
 */
package de.gallenor.veed.module_provider.community_content

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import de.gallenor.veed.entities.document.Document
import de.gallenor.veed.entities.flash_cards.FlashCardStack
import de.gallenor.veed.ui.helper.newsfeed.FeedContentOrderType
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType

open class FeedFragmentProvider : Fragment() {

    /**
     * Does nothing here; a subclass that needs setup overrides it.
     */
    open fun initialize() {}

    /**
     * The three getters return null unless overridden, so callers must handle a null list as well
     * as null entries inside it.
     */
    open fun getAllDocuments(): MutableList<Document?>? = null

    open fun getAllFlashcardStacks(): MutableList<FlashCardStack?>? = null

    open fun getRecyclerView(): RecyclerView? = null

    enum class LayoutMode {
        GRID, LIST
    }

    companion object {
        private const val dashboardClassName: String = "de.gallenor.veed.community_content.ui.fragment.feed.DashboardFeedFragment"
        private const val pnpClassName: String = "de.gallenor.veed.community_content.ui.fragment.feed.PersonalNotificationsFeedFragment"
        private const val discussionClassName: String = "de.gallenor.veed.community_content.ui.fragment.feed.DiscussionFeedFragment"
        private const val docsClassName: String = "de.gallenor.veed.community_content.ui.fragment.feed.DocumentsFeedFragment"
        private const val chatClassName: String = "de.gallenor.veed.community_content.ui.fragment.feed.ChatFeedFragment"
        private const val fcClassName: String = "de.gallenor.veed.community_content.ui.fragment.feed.FlashCardFeedFragment"
        private const val fcOverViewClassName: String = "de.gallenor.veed.community_content.ui.fragment.flash_card.FlashCardOverviewFragment"
        private const val userClassName: String = "de.gallenor.veed.community_content.ui.fragment.feed.UserFeedFragment"
        private const val studyListsItemClassName: String = "de.gallenor.veed.community_content.ui.fragment.feed.study_material.StudyListMaterialFragment"
        private const val uploadedContentClassName: String = "de.gallenor.veed.community_content.ui.fragment.feed.StudyMaterialFeedFragment"
        /**
         * These keys are the ones createInstance stores its arguments under. They are public, so
         * code outside this class can read the values back from the fragment's arguments.
         */
        const val FEED_FRAGMENT_CONTENT_TYPE: String = "newsfeedContentType"
        const val FEED_FRAGMENT_CONTENT_ORDER_TYPE: String = "newsfeedContentOrderType"
        const val FEED_FRAGMENT_CONTENT_SOURCE_ID: String = "content_source_id"
        const val FEED_FRAGMENT_POSITION: String = "FEED_FRAGMENT_POSITION"
        const val FEED_PRIMARY_ITEM: String = "FEED_PRIMARY_ITEM"

        // The concrete fragments live in another module and are loaded by class name.
        fun createInstance(position: Int, feedContentType: FeedContentType?, feedContentOrderType: FeedContentOrderType?, activeSourceInputId: Int, isPrimary: Boolean?): FeedFragmentProvider {

            var feedFragmentProvider: FeedFragmentProvider? = null
            val args: Bundle = Bundle()
            // Both enums are stored with putSerializable, so readers fetch them with
            // getSerializable and a cast; a null type or order is stored as null.
            args.putSerializable(FEED_FRAGMENT_CONTENT_TYPE, feedContentType)
            args.putSerializable(FEED_FRAGMENT_CONTENT_ORDER_TYPE, feedContentOrderType)
            args.putInt(FEED_FRAGMENT_CONTENT_SOURCE_ID, activeSourceInputId)
            args.putInt(FEED_FRAGMENT_POSITION, position)
            // A null isPrimary is stored as false, so this key always holds a boolean.
            args.putBoolean(FEED_PRIMARY_ITEM, isPrimary ?: false)

            // Only the listed types yield a fragment. Callers must pass one of them, because null
            // or any other type leaves the variable null and the !! below then throws
            // NullPointerException.
            when (feedContentType) {
                FeedContentType.GENERAL -> {
                    // GENERAL depends on the page: position 0 gets the dashboard fragment, and any
                    // other position, for example 1 or 2, gets the discussion fragment.
                    if (position == 0) {
                        // Class.forName throws if the class can't be found, newInstance needs a
                        // public no-argument constructor, and the cast throws ClassCastException
                        // if the class doesn't extend FeedFragmentProvider; none of these is
                        // caught, so they reach the caller.
                        feedFragmentProvider = Class.forName(dashboardClassName).newInstance() as FeedFragmentProvider
                    } else {
                        feedFragmentProvider = Class.forName(discussionClassName).newInstance() as FeedFragmentProvider
                    }
                }

                FeedContentType.RECOMMENDED_DOCUMENTS, FeedContentType.USERS_UPLOADED_DOCUMENTS, FeedContentType.COURSE_DOCUMENTS, FeedContentType.MY_DOCUMENTS, FeedContentType.MY_FOLLOWED_DOCUMENTS -> feedFragmentProvider = Class.forName(docsClassName).newInstance() as FeedFragmentProvider

                FeedContentType.COURSE_FLASH_CARDS, FeedContentType.MY_FOLLOWED_FLASH_CARDS, FeedContentType.USERS_UPLOADED_FLASHCARDS, FeedContentType.MY_FLASH_CARDS -> feedFragmentProvider = Class.forName(fcClassName).newInstance() as FeedFragmentProvider

                // Question, answer and all discussion types share the discussion fragment, the
                // same class GENERAL uses at any position other than 0.
                FeedContentType.MY_QUESTIONS, FeedContentType.MY_ANSWERS, FeedContentType.MY_FAVOURED_QUESTIONS, FeedContentType.COURSE_DISCUSSION, FeedContentType.MY_DISCUSSIONS, FeedContentType.GROUP_DISCUSSION, FeedContentType.DOCUMENT_DISCUSSION -> feedFragmentProvider = Class.forName(discussionClassName).newInstance() as FeedFragmentProvider

                FeedContentType.MY_FOLLOWED_USERS -> feedFragmentProvider = Class.forName(userClassName).newInstance() as FeedFragmentProvider

                FeedContentType.CHAT_CONVERSATIONS -> feedFragmentProvider = Class.forName(chatClassName).newInstance() as FeedFragmentProvider

                FeedContentType.FLASH_CARD_OVERVIEW -> feedFragmentProvider = Class.forName(fcOverViewClassName).newInstance() as FeedFragmentProvider

                FeedContentType.PERSONAL_NOTIFICATIONS -> feedFragmentProvider = Class.forName(pnpClassName).newInstance() as FeedFragmentProvider

                FeedContentType.STUDY_LISTS_ITEMS -> feedFragmentProvider = Class.forName(studyListsItemClassName).newInstance() as FeedFragmentProvider

                FeedContentType.SEARCH_UPLOADED_CONTENT -> feedFragmentProvider = Class.forName(uploadedContentClassName).newInstance() as FeedFragmentProvider

                else -> {
                }
            }
            // The arguments are set on the fresh instance before it is added anywhere, as Fragment
            // requires, and they are kept when the system recreates the fragment.
            feedFragmentProvider!!.setArguments(args)
            return feedFragmentProvider
        }
    }
}
