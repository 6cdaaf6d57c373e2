/*
 * Message with one update flag, false by default; setUpdate stores it and returns this for
 * chaining, and needUpdate reads it back.
 */
package com.evmerel.theme.eventbus;

public class VersionUpdateMessage {
    private boolean versionUpdate = false;

    public VersionUpdateMessage() {
    }

    public VersionUpdateMessage setUpdate(boolean isUpdate){
        versionUpdate = isUpdate;
        return this;
    }

    public boolean needUpdate() {
        return versionUpdate;
    }
}
