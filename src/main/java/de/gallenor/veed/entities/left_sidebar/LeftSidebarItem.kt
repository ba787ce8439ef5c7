/*
 * Contract for left-sidebar entries: identity, display names, counts, sort order, optional group
 * type and share text. Only notificationCount is writable.
 */
package de.gallenor.veed.entities.left_sidebar

import de.gallenor.veed.entities.group.Group

abstract class LeftSidebarItem {
    abstract val id: Int
    abstract val name: String
    abstract val nameWithIdentifier: String
    abstract val subscriberCount: Int
    abstract val order: Int
    abstract var notificationCount: Int
    abstract val groupType: Group.GroupType?
    abstract val shareSubject: String
    abstract val shareLink: String
}
