/*
 * Maps a content source and a pager position to a tab title or an optional tab icon. Sources whose
 * contentType is NONE are told apart by the exact aClassPath string of their detail fragment. All
 * other sources are told apart by contentType. Positions outside a screen's known range fall back
 * to a fixed title instead of failing. Career-corner tab titles are looked up separately and do
 * not depend on the source.
 */
package de.gallenor.veed.ui.helper

import android.content.Context

import de.gallenor.veed.R
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.ui.helper.newsfeed.FeedContentType

/**
 * A helper class to get the titles for the pages of the viewpager.
 */
object FeedPagerNavigationTitles {
    /**
     * A null source yields an empty title for every position.
     */
    fun getPageTitle(context: Context, contentSource: ContentSource?, position: Int): CharSequence {
        if (contentSource == null) {
            return ""
        }

        if (contentSource.contentType == FeedContentType.NONE) {
            // The comparison is an exact string match, so a fragment whose class path differs from
            // these literals gets the default titles.
            return when (contentSource.aClassPath) {
                "de.gallenor.veed.community_content.ui.fragment.document.DocumentDetailFragment" -> getDocumentDetailTitles(context, position)
                "de.gallenor.veed.community_content.ui.fragment.flash_card.FlashCardDetailFragment" -> getFlashCardDetailTitles(context, position)
                else -> getDefaultPageTitles(context, position)
            }
        } else {
            // Content types other than the three listed here also get the default titles.
            return when (contentSource.contentType) {
                FeedContentType.MY_DISCUSSIONS -> getMyDiscussionPageTitles(context, position)
                FeedContentType.MY_DOCUMENTS -> getMyDocumentsPageTitles(context, position)
                FeedContentType.MY_FLASH_CARDS -> getMyFlashcardsPageTitles(context, position)
                else -> {
                    getDefaultPageTitles(context, position)
                }
            }
        }
    }

    /**
     * Only document-detail sources with contentType NONE can have icons. Every other source
     * returns null, meaning the tab has no icon.
     */
    fun getPageIcons(context: Context, contentSource: ContentSource, position: Int): Int? {
        if (contentSource.contentType == FeedContentType.NONE) {
            return when (contentSource.aClassPath) {
                "de.gallenor.veed.community_content.ui.fragment.document.DocumentDetailFragment" -> getDocumentDetailIcons(context, position)
                else -> null
            }
        } else {
            return null
        }
    }

    /**
     * Four tabs; for example, position 3 gives followed_users and position 7 falls back to
     * discussions_tab_title.
     */
    private fun getDefaultPageTitles(context: Context, position: Int): CharSequence {
        return when (position) {
            0 -> context.getString(R.string.discussions_tab_title)
            1 -> context.getString(R.string.documents_tab_title)
            2 -> context.getString(R.string.flash_cards_tab_title)
            3 -> context.getString(R.string.followed_users)
            else -> context.getString(R.string.discussions_tab_title)
        }
    }

    /**
     * Document detail puts documents first and discussions second, reversing the default order.
     */
    private fun getDocumentDetailTitles(context: Context, position: Int): CharSequence {
        return when (position) {
            0 -> context.getString(R.string.documents_tab_title)
            1 -> context.getString(R.string.discussions_tab_title)
            2 -> context.getString(R.string.summary_tab_title)
            3 -> context.getString(R.string.flash_cards_tab_title)
            else -> context.getString(R.string.discussions_tab_title)
        }
    }

    /**
     * Returns the icons for the document detail pages.
     * Returns null if not needed.
     */
    private fun getDocumentDetailIcons(context: Context, position: Int): Int? {
        // Only positions 2 and 3, the summary and flash-card tabs in getDocumentDetailTitles, get
        // the ic_new_ai icon.
        return when (position) {
            0 -> null
            1 -> null
            2 -> R.drawable.ic_new_ai
            3 -> R.drawable.ic_new_ai
            else -> null
        }
    }

    private fun getFlashCardDetailTitles(context: Context, position: Int): CharSequence {
        return when (position) {
            // Positions beyond 1 fall back to the discussions title, although this screen defines
            // only two tabs.
            0 -> "Study"
            1 -> "Play"
            else -> context.getString(R.string.discussions_tab_title)
        }
    }

    /**
     * Out-of-range positions repeat the title of the first tab, my_posts.
     */
    private fun getMyDiscussionPageTitles(context: Context, position: Int): CharSequence {
        return when (position) {
            0 -> context.getString(R.string.my_posts)
            1 -> context.getString(R.string.my_answers)
            2 -> context.getString(R.string.followed_posts)
            else -> context.getString(R.string.my_posts)
        }
    }

    private fun getMyDocumentsPageTitles(context: Context, position: Int): CharSequence {
        return when (position) {
            0 -> context.getString(R.string.my_uploads)
            1 -> context.getString(R.string.followed_documents)
            else -> context.getString(R.string.my_uploads)
        }
    }

    private fun getMyFlashcardsPageTitles(context: Context, position: Int): CharSequence {
        return when (position) {
            0 -> context.getString(R.string.my_flash_cards)
            1 -> context.getString(R.string.followed_flash_cards)
            else -> context.getString(R.string.my_flash_cards)
        }
    }

    /**
     * Positions other than 0 and 1 give an empty title.
     */
    fun getJobTabsForCareerCorner(context: Context, position: Int): CharSequence {
        return when (position) {
            0 -> context.getString(R.string.saved_jobs_tab_title)
            1 -> context.getString(R.string.all_jobs_tab_title)
            else -> ""
        }
    }
}
