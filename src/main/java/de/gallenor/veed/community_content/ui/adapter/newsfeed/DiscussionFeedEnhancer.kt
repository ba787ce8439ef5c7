/*
 * Rewrites a newsfeed notification list in place, inserting synthetic cards just after its
 * unbroken run of leading pinned items. A scan finds where that run ends. The 7777 card goes there
 * when recommended documents are available, the user has universities and this is not the preview
 * app, and a directly following NEW_UPLOADS item is folded into it. A 7780 card is then inserted
 * at the same running index.
 */
package de.gallenor.veed.community_content.ui.adapter.newsfeed

import de.gallenor.veed.core.AppDataHolder
import de.gallenor.veed.core.UserDataHolder
import de.gallenor.veed.entities.notification.Notification

object DiscussionFeedEnhancer {
    fun enhanceNewsfeed(notifications: ArrayList<Notification>) {
        enhanceNewsfeedList(notifications)
    }

    private fun enhanceNewsfeedList(newsfeed: ArrayList<Notification>) {
        // Skip leading welcome notifications
        var startIndex = 0
        for (item in newsfeed) {
            // Id 20 and the four listed types form the leading run; the loop stops at the first
            // other item, so [ANNOUNCEMENT, 20, X, 20] gives startIndex 2.
            val isWelcome = item.notificationId == 20
                    || item.notificationId == Notification.Type.ANNOUNCEMENT
                    || item.notificationId == Notification.Type.QUEST_HUB_ITEM
                    || item.notificationId == Notification.Type.XANDR_BANNER
                    || item.notificationId == Notification.Type.XANDR_NATIVE_POST
            if (!isWelcome) break
            startIndex++
        }

        // Recommended documents
        if (AppDataHolder.getInstance().recommendedDocumentsAvailable()
            && UserDataHolder.getSelfUser()?.universites?.isNotEmpty() == true
            && !UserDataHolder.isPreviewApp) {
            val discoverFeedNotification = Notification(7777)
            newsfeed.add(startIndex, discoverFeedNotification)
            // Moves past the new card so the lookahead checks the item that originally sat at the
            // insertion point.
            startIndex++

            // Merge a directly following document upload notification into this card
            val nextItem = newsfeed.getOrNull(startIndex)
            if (nextItem != null && nextItem.notificationId == Notification.Type.NEW_UPLOADS) {
                discoverFeedNotification.mergedFileList.addAll(nextItem.documentUploads)
                // Dropping the upload item leaves its documents only inside the 7777 card.
                newsfeed.remove(nextItem)
            }
        }

        // Users with an even id and no courses get a 7780 card
        if (AppDataHolder.getInstance().leftSidebar != null && (UserDataHolder.getSelfUser()?.userId ?: 1) % 2 == 0) {
            if (AppDataHolder.getInstance().leftSidebar?.courses.isNullOrEmpty()) {
                val coursePoolNotification = Notification(7780)
                // startIndex already points past any 7777 card, so this card lands right after it.
                newsfeed.add(startIndex, coursePoolNotification)
            }
        }
    }
}
