/*
 * Holds the app's C2D_MESSAGE permission name as a compile-time constant.
 */
package com.ralvevex.app7018;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.ralvevex.app7018.permission.C2D_MESSAGE";
  }
}
