/*
 * Holds binding property ids; _all, value 0, marks every property.
 */
package de.gallenor.veed.community_content;

public class BR {
  public static final int _all = 0;
}
