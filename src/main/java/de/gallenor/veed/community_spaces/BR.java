/*
 * Declares one integer binding id, zero, named _all by the mapper's lookup.
 */
package de.gallenor.veed.community_spaces;

public class BR {
    public static final int _all = 0;
}
