/*
 * Carries one connectivity state, set in the constructor and read back through hasConnection.
 */
package de.gallenor.veed.entities.eventbus;

public class NetworkConnectionEvent
{
    private boolean hasConnection;

    public NetworkConnectionEvent(boolean hasConnection)
    {
        this.hasConnection = hasConnection;
    }

    public boolean hasConnection()
    {
        return hasConnection;
    }
}
