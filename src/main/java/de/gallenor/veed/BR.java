/*
 * Holds a single int constant, _all, set to zero, and nothing else.
 */
package de.gallenor.veed;

public class BR {
  public static final int _all = 0;
}
