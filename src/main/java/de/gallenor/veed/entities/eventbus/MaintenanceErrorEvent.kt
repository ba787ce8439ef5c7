/*
 * Event object that carries a mutable string to display.
 */
package de.gallenor.veed.entities.eventbus

class MaintenanceErrorEvent(var stringToDisplay: String)
