/*
 * Handles a share broadcast: unless ThemeUtils.inLiteAndThemeInstall rejects the intent, every
 * extra value that is not purely digits is reported through DataGatherUtils together with the
 * "actid" extra.
 */
package com.evmerel.theme.h5module.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.util.Set;

import vivo.restrictedusage.annotation.RestrictedUsage;

/**
 * 记录分享路径
 */
@RestrictedUsage(supportRegions = 1)
public class H5SystemShareReceiver extends BroadcastReceiver {
    private static final String TAG = "H5SystemShareReceiver";

    public H5SystemShareReceiver() {}

    @Override
    public void onReceive(Context mContext, Intent intent) {
        if (ThemeUtils.inLiteAndThemeInstall(intent)) {
            return ;
        }
        if (null != intent && null != intent.getExtras()) {
            String actid = intent.getStringExtra("actid");
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                ThemeLog.w(TAG, "onReceive extras is null");
                return;
            }
            Set<String> keySets = intent.getExtras().keySet();
            // Every extra is visited, actid included, and each value is turned into a string.
            // Digit-only values are skipped, so an actid of "123" is not reported as a channel,
            // while a component-name value is.
            for (String key : keySets) {
                ThemeLog.d(TAG, "key: " + key);
                String targetPath = intent.getExtras().get(key).toString();
                ThemeLog.d(TAG, "Component: " + targetPath);
                if (!TextUtils.isDigitsOnly(targetPath)) {
                    DataGatherUtils.reportH5ShareChannelsData(actid, targetPath);
                }
            }
        }
    }
}
