/*
 * Holds the push-message permission name as a string constant.
 */
package com.bridenia.petty.pettyloan;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.bridenia.petty.pettyloan.permission.JPUSH_MESSAGE";
  }
}
