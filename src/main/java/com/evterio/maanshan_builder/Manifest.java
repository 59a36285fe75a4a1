/*
 * Holds one permission name as a string constant, grouped under a nested class.
 */
package com.evterio.maanshan_builder;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.evterio.jinriyangcheng.permission.JPUSH_MESSAGE";
  }
}
