/*
 * Declares an empty final class; only the implicit public no-argument constructor exists.
 */
package org.apache.commons.lang3.stream;

public final class IntStreamsApiModelOutline1
{
}
