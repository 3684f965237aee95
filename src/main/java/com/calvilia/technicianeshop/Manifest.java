/*
 * Exposes the app's one custom permission name as a string constant.
 */
package com.calvilia.technicianeshop;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.calvilia.technicianeshop.permission.JPUSH_MESSAGE";
  }
}
