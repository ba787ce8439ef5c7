package de.gallenor.veed.entities.eventbus;

/**
 * Posted (sticky) when an email verification link has been sent to the server: which user it was
 * for and whether the server accepted it.
 */
public class VerifyEmailEvent
{
    private final int id;
    private final boolean success;

    public VerifyEmailEvent(int id, boolean success)
    {
        this.id = id;
        this.success = success;
    }

    public int getId()
    {
        return id;
    }

    public boolean isSuccess()
    {
        return success;
    }
}
