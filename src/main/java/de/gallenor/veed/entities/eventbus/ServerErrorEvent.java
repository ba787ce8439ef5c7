/*
 * Wraps a single int type code, fixed at construction and read back through getType.
 */
package de.gallenor.veed.entities.eventbus;

public class ServerErrorEvent
{
    private int type;

    public ServerErrorEvent(int type)
    {
        this.type = type;
    }

    public int getType()
    {
        return type;
    }
}
