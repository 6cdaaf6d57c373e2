/*
 * Declares the platform operations that the download code calls: notifications, the clock, network
 * and roaming state, mobile byte limits, broadcasts, thread start and package ownership. An
 * implementation backed by real Android services supplies them.
 */
package com.evmerel.theme.download.facadeinterface;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;

public interface SystemFacade {
    public void cancelAllNotifications();

    public void cancelNotification(long id);

    public long currentTimeMillis();

    public NetworkInfo getActiveNetworkInfo(int uid);

    public Long getMaxBytesOverMobile();

    public Long getRecommendedMaxBytesOverMobile();

    public boolean isActiveNetworkMetered();

    public boolean isNetworkRoaming();

    public void postNotification(long id, Notification notification);

    public void sendBroadcast(Intent intent);

    public void startThread(Thread thread);

    boolean userOwnsPackage(int uid, String packageName) throws PackageManager.NameNotFoundException;
}
