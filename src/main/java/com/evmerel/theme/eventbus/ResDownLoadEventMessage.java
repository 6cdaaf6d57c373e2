/*
 * Message reporting a resource download outcome with package id, success flag, auto-update flag
 * and resource type, all set by the constructor and left publicly mutable.
 */
package com.evmerel.theme.eventbus;

public class ResDownLoadEventMessage {
    public ResDownLoadEventMessage(String pkgId, boolean success, boolean autoUpdate, int resType) {
        this.pkgId = pkgId;
        this.success = success;
        this.autoUpdate = autoUpdate;
        this.resType = resType;
    }

    // resPkg
    public String pkgId;

    // is success
    public boolean success;

    // auto updating
    public boolean autoUpdate;

    // resType
    public int resType;
}
