/*
 * Event whose public message is assigned by every constructor, with an optional id or Uri. Each
 * constructor fills at most one of the two, so the other getter returns null.
 */
package de.gallenor.veed.entities.eventbus;

import android.net.Uri;

public class RefreshEvent
{
    public final String message;
    private String id;
    private Uri uri;

    public RefreshEvent(String message)
    {
        this. message = message;
    }

    public RefreshEvent(String message, String id)
    {
        this. message = message;
        this.id = id;
    }

    public RefreshEvent(String message, Uri uri)
    {
        this. message = message;
        this.uri = uri;
    }

    public String getId()
    {
        return id;
    }

    public Uri getUri()
    {
        return uri;
    }
}
