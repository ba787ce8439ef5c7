/*
 * Declares an empty final class that holds no state and defines no behavior.
 */
package org.apache.commons.lang3.stream;

public final class IntStreamsApiModelOutline0
{
}
