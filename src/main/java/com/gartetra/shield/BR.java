/*
 * Holds the binding-variable id table, where only _all exists, as 0.
 */
package com.gartetra.shield;

public class BR {
  public static final int _all = 0;
}
