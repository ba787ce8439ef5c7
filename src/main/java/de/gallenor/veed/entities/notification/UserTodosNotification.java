/*
 * Declares an empty class with no fields or methods.
 */
package de.gallenor.veed.entities.notification;

public class UserTodosNotification {

}
