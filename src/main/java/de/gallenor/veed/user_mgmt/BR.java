/*
 * Declares one binding variable id constant, _all, equal to zero.
 */
package de.gallenor.veed.user_mgmt;

public class BR {
  public static final int _all = 0;
}
