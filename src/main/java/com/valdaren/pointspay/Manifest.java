/*
 * Holds the custom JPush message permission name as a constant.
 */
package com.valdaren.pointspay;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.laj.pointspay.permission.JPUSH_MESSAGE";
  }
}
