/*
 * Serializable holder of public fields that identify one resource by package name, version,
 * resource and package IDs and type, plus flags for online and edit use; it has no logic.
 */
package com.evmerel.individualize.common;

import annotation.AutoRegisterModule;

import java.io.Serializable;

@AutoRegisterModule
public class OfficalDetailParam implements Serializable {

    public boolean isEditResource;
    public String pkgName;
    public String versionName;
    public int versionCode;
    public String resId;
    public String packageId;
    public int resType;
    public boolean isOnline;

    public OfficalDetailParam() {

    }
}
