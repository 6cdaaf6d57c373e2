/*
 * Carries a package id and a resource type as public fields, plus a flag that starts false.
 */
package com.evmerel.theme.eventbus;

public class ResTryuseEventMessage {
    public String pkgId;
    public int resType;
    public boolean isResTry;

    public ResTryuseEventMessage(String pkgId, int resType) {
        this.isResTry = false;
        this.pkgId = pkgId;
        this.resType = resType;
    }

    /**
     * Delegates first, then overwrites the false default with the given isResTry.
     */
    public ResTryuseEventMessage(String pkgId, int resType,boolean isResTry) {
        this(pkgId, resType);
        this.isResTry = isResTry;
    }
}
