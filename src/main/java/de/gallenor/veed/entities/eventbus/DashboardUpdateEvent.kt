/*
 * Event object that carries a single mutable notification id.
 */
package de.gallenor.veed.entities.eventbus

class DashboardUpdateEvent(var notificationId: Int)
