/*
 * Holds binding variable ids; its only entry, _all, is zero.
 */
package de.gallenor.veed.community_retention;

public class BR {
  public static final int _all = 0;
}
