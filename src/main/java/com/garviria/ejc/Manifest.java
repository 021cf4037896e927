/*
 * Holds custom permission names as string constants in a nested permission class; three of them
 * start with the application id and one does not.
 */
package com.garviria.ejc;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "cn.galtaria.bzcj.permission.C2D_MESSAGE";

    public static final String MESSAGE = "cn.galtaria.bzcj.push.permission.MESSAGE";

    public static final String MIPUSH_RECEIVE = "cn.galtaria.bzcj.permission.MIPUSH_RECEIVE";

    public static final String bzcj = "getui.permission.GetuiService.cn.get88.bzcj";
  }
}
