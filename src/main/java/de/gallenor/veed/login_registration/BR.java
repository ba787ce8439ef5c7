/*
 * Holds the single binding-property id, 0, which the mapper maps to "_all".
 */
package de.gallenor.veed.login_registration;

public class BR {
  public static final int _all = 0;
}
