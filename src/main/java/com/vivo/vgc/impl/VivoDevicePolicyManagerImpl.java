/*
 * Implements the device policy manager interface with no behaviour and hands out one shared
 * instance through getInstance. Every query returns null, 0 or false, and every void method does
 * nothing. Callers therefore see no admin, no restriction lists, policy 0, and every set or invoke
 * reported as failed. Each overload that takes an extra trailing int behaves exactly like its
 * shorter form.
 */
package com.vivo.vgc.impl;

import android.content.ComponentName;
import android.os.Bundle;
import android.util.Singleton;

import com.vivo.vgc.dpm.VivoDevicePolicyManager;

import java.util.List;

public class VivoDevicePolicyManagerImpl implements VivoDevicePolicyManager {

    /**
     * The platform Singleton runs create on the first get and returns that same object on every
     * later get.
     */
    private static Singleton<VivoDevicePolicyManager> sDefaultVivoDevicePolicyManager
            = new Singleton<VivoDevicePolicyManager>() {
                @Override
                public VivoDevicePolicyManager create() {
                    return new VivoDevicePolicyManagerImpl();
                }
            };

    /**
     * Gives the single shared instance, created lazily on the first call.
     */
    public static VivoDevicePolicyManager getInstance() {
        return sDefaultVivoDevicePolicyManager.get();
    }

    @Override
    public Bundle getInfoDeviceTransaction(ComponentName paramComponentName,
            int paramInt, Bundle paramBundle) {
        // Gives null rather than an empty Bundle, so callers get no result object at all.
        return null;
    }

    @Override
    public List<String> getRestrictionInfoList(
            ComponentName paramComponentName, int paramInt) {
        return null;
    }

    @Override
    public int getRestrictionPolicy(ComponentName paramComponentName, int paramInt) {
        // 0 is the only policy value this class ever reports.
        return 0;
    }

    @Override
    public ComponentName getVivoAdmin() {
        // No admin component is ever reported, and setVivoAdmin below always fails.
        return null;
    }

    @Override
    public boolean invokeDeviceTransaction(ComponentName paramComponentName,
            int paramInt, Bundle paramBundle) {
        // Reports failure without running any transaction.
        return false;
    }

    /**
     * Discards the report; nothing is stored or forwarded.
     */
    @Override
    public void reportExceptionInfo(int paramInt, Bundle paramBundle) {

    }

    @Override
    public boolean setRestrictionInfoList(ComponentName paramComponentName,
            int paramInt, List<String> paramList, boolean paramBoolean) {
        return false;
    }

    @Override
    public boolean setRestrictionPolicy(ComponentName paramComponentName,
            int restrictionType, int restrictionPolicy) {
        // Rejects every policy change, so getRestrictionPolicy keeps returning 0.
        return false;
    }

    @Override
    public boolean setVivoAdmin(ComponentName paramComponentName, boolean paramBoolean) {
        return false;
    }

    @Override
    public List<String> getEmmPackage(int paramInt) {
        // Gives null rather than an empty list, whatever the int argument.
        return null;
    }

    @Override
    public int getCustomType() {
        // Always reports type 0.
        return 0;
    }

    /**
     * Behaves like the three-argument form; the extra int is ignored.
     */
    @Override
    public Bundle getInfoDeviceTransaction(ComponentName paramComponentName,
            int paramInt1, Bundle paramBundle, int paramInt2) {
        return null;
    }

    @Override
    public List<String> getRestrictionInfoList(
            ComponentName paramComponentName, int paramInt1, int paramInt2) {
        return null;
    }

    @Override
    public int getRestrictionPolicy(
            ComponentName paramComponentName, int paramInt1, int paramInt2) {
        return 0;
    }

    @Override
    public ComponentName getVivoAdmin(int paramInt) {
        return null;
    }

    @Override
    public boolean invokeDeviceTransaction(ComponentName paramComponentName,
            int paramInt1, Bundle paramBundle, int paramInt2) {
        return false;
    }

    @Override
    public void reportExceptionInfo(int paramInt1, Bundle paramBundle, int paramInt2) {

    }

    @Override
    public boolean setRestrictionInfoList(ComponentName paramComponentName,
            int paramInt1, List<String> paramList,
            boolean paramBoolean, int paramInt2) {
        return false;
    }

    @Override
    public boolean setRestrictionPolicy(ComponentName paramComponentName,
            int paramInt1, int paramInt2, int paramInt3) {
        return false;
    }

    @Override
    public boolean setVivoAdmin(ComponentName paramComponentName,
            boolean paramBoolean, int paramInt) {
        return false;
    }

    /**
     * Stores nothing, so getEmmPackage still returns null afterwards.
     */
    @Override
    public void setEmmPackage(String paramString,
            Bundle paramBundle, boolean paramBoolean, int paramInt) {

    }
}
