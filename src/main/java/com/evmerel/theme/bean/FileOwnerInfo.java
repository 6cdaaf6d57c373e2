/*
 * Mutable holder pairing an owner id with an owner package name, read and written through plain
 * getters and setters; toString prints both values in quotes and shows an unset field as the text
 * null.
 */
package com.evmerel.theme.bean;

public final class FileOwnerInfo {
    public String ownerId;
    public String ownerPackageName;

    public String getOwnerId() {
        return this.ownerId;
    }

    public String getOwnerPackageName() {
        return this.ownerPackageName;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerPackageName(String ownerPackageName) {
        this.ownerPackageName = ownerPackageName;
    }

    @Override
    public String toString() {
        return "FileOwnerInfo{ownerId='" + this.ownerId + "', ownerPackageName='" + this.ownerPackageName + "'}";
    }
}
