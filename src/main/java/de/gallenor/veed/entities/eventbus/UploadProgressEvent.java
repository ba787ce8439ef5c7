/*
 * Carries one upload progress snapshot, keyed by hash, with percent done and preformatted
 * remaining-time and size strings. The constructor sets all five values and there are no setters,
 * so the event cannot be changed through its methods after creation.
 */
package de.gallenor.veed.entities.eventbus;

public class UploadProgressEvent {
    /**
     * A possible value for type; the constructor does not check type against it.
     */
    public final static String UPLOAD_PROGRESS = "UPLOAD_PROGRESS";

    private String type;
    private String hash;
    private int percentDone;
    private String timeRemaining;
    private String readableSize;

    public UploadProgressEvent(String type, String hash, int percentDone, String timeRemaining, String readableSize) {
        this.type = type;
        this.hash = hash;
        this.percentDone = percentDone;
        this.timeRemaining = timeRemaining;
        this.readableSize = readableSize;
    }

    public String getHash() {
        return hash;
    }

    public int getPercentDone() {
        return percentDone;
    }

    public String getReadableSize() {
        return readableSize;
    }

    public String getTimeRemaining() {
        return timeRemaining;
    }

    public String getType() {
        return type;
    }
}
