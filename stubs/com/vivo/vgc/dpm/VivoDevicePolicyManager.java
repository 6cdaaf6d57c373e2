/*
 * Declares device-policy calls, each also given as an overload that takes one more trailing int,
 * except getEmmPackage, getCustomType and setEmmPackage.
 */
package com.vivo.vgc.dpm;

import android.content.ComponentName;
import android.os.Bundle;
import java.util.List;

// Stands in for com.vivo.vgc.dpm.VivoDevicePolicyManager of the vendor SDK, which the build lacks.
public interface VivoDevicePolicyManager {
    Bundle getInfoDeviceTransaction(ComponentName p0, int p1, Bundle p2);
    List<String> getRestrictionInfoList(ComponentName p0, int p1);
    int getRestrictionPolicy(ComponentName p0, int p1);
    ComponentName getVivoAdmin();
    boolean invokeDeviceTransaction(ComponentName p0, int p1, Bundle p2);
    void reportExceptionInfo(int p0, Bundle p1);
    boolean setRestrictionInfoList(ComponentName p0, int p1, List<String> p2, boolean p3);
    boolean setRestrictionPolicy(ComponentName p0, int p1, int p2);
    boolean setVivoAdmin(ComponentName p0, boolean p1);
    List<String> getEmmPackage(int p0);
    int getCustomType();
    Bundle getInfoDeviceTransaction(ComponentName p0, int p1, Bundle p2, int p3);
    List<String> getRestrictionInfoList(ComponentName p0, int p1, int p2);
    int getRestrictionPolicy(ComponentName p0, int p1, int p2);
    ComponentName getVivoAdmin(int p0);
    boolean invokeDeviceTransaction(ComponentName p0, int p1, Bundle p2, int p3);
    void reportExceptionInfo(int p0, Bundle p1, int p2);
    boolean setRestrictionInfoList(ComponentName p0, int p1, List<String> p2, boolean p3, int p4);
    boolean setRestrictionPolicy(ComponentName p0, int p1, int p2, int p3);
    boolean setVivoAdmin(ComponentName p0, boolean p1, int p2);
    void setEmmPackage(String p0, Bundle p1, boolean p2, int p3);
}
