/*
 * Event pairing a message string with an object id and an owner flag; the constructor sets all
 * three and there are no setters.
 */
package de.gallenor.veed.entities.eventbus;

public class ModifyObjectEvent {
    private String message;
    private int id;
    private boolean isOwner;

    public ModifyObjectEvent(String message, int id, boolean isOwner) {
        this.message = message;
        this.id = id;
        this.isOwner = isOwner;
    }

    public String getMessage() {
        return message;
    }

    public int getId() {
        return id;
    }

    public boolean isOwner() {
        return isOwner;
    }
}
