/*
 * An AsyncTask that picks the first usable discount entry from the JSON string stored under
 * "ResDiscount" and hands it to a Callback on the main thread. An entry qualifies when the privacy
 * switch is on or its type is 1, a PageInfoService supports its category, and its end time is
 * still ahead. The chosen entry's extra categories are then narrowed to the supported ones.
 * onPostExecute delivers the result, null included, and for a non-null result schedules a
 * broadcast alarm at the entry's end time.
 */
package com.evmerel.theme.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.SparseIntArray;

import app.account.BusinessAbilityHelper;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.service.PageInfoService;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;

import router.ServiceLocator;

import java.util.ArrayList;

public class GetRecommendInfoTask extends AsyncTask<String, ResourceDiscountInfoDto, ResourceDiscountInfoDto>{
    private static String TAG = "GetRecommendInfoTask";

    private Callback mCallback;
    private Long mEndTime;
    public interface Callback {
        void updateInfoList(ResourceDiscountInfoDto item);
    }

    @Override
    public ResourceDiscountInfoDto doInBackground(String... urls) {
        ThemeLog.d(TAG, "doInBackground: ");

        // A task cancelled before it starts drops its callback and returns null.
        if (this.isCancelled()) {
            mCallback = null;
            return null;
        }

        ResourceDiscountInfoDto info = null;
        String accountString = BusinessAbilityHelper.getAccountInfo("openid");
        String infoString = BusinessAbilityHelper.getCacheTargetCouponWithAccount(accountString);
        String infoStringreservenil = SharedPrefUtils.getStringSPValue("ResDiscount", "");


        // The stored JSON is read only when the account's cached coupon string is empty; when that
        // cache has a value, it is not parsed and null is returned.
        if(TextUtils.isEmpty(infoString) && !TextUtils.isEmpty(infoStringreservenil)){
            ThemeLog.d(TAG, "infoString=" + infoStringreservenil);
            ArrayList<ResourceDiscountInfoDto> infoDtos = BusinessAbilityHelper.getInfoFromJson(infoStringreservenil);
            if (infoDtos == null || infoDtos.size() <= 0) {
                return null;
            }

            try {
                SparseIntArray extCategorys = null;
                int j = 0;
                PageInfoService service = null;
                for (ResourceDiscountInfoDto resInfo : infoDtos) {
                    if (SharedPrefUtils.getPrivacySwitchState() || resInfo.getType() == 1) {
                        ThemeLog.d(TAG, "doInBackground: info=" + resInfo.toString());
                        // mEndTime is overwritten for each entry that passes the first check, so
                        // it ends up holding the chosen entry's time if the loop breaks, otherwise
                        // the last one examined; onPostExecute only uses it when a result was
                        // chosen.
                        mEndTime = resInfo.getEndTime();
                        int category = resInfo.getCategory();
                        service = ServiceLocator.getService(PageInfoService.class);
                        if (service != null && service.isCategorySupport(category) && !isEndTime(mEndTime)) {
                            info = resInfo;
                            extCategorys = resInfo.getExtCategorys();
                            break;
                        }
                    }
                }

                // Supported extra categories are re-keyed densely from 0. Values are read by key 0
                // to size-1; for example, {0:5, 1:7, 2:9} with 7 unsupported becomes {0:5, 1:9}.
                SparseIntArray mExtCategorys = new SparseIntArray();
                if (info != null && extCategorys != null && extCategorys.size() > 0) {
                    j = 0;
                    for (int i = 0; i < extCategorys.size(); ++i) {
                        int cgy = extCategorys.get(i);
                        if (service.isCategorySupport(cgy)) {
                            mExtCategorys.append(j++, cgy);
                        }
                    }
                }

                // When none of the extras are supported, the entry keeps its original extra
                // categories unchanged.
                if (mExtCategorys.size() > 0) {
                    info.setExtCategorys(mExtCategorys);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return info;
    }

    @Override
    public void onPostExecute(ResourceDiscountInfoDto result) {
        if (this.isCancelled()) {
            mCallback = null;
            return;
        }

        if (mCallback != null) {
            mCallback.updateInfoList(result);
        }

        // No alarm is scheduled when nothing was found.
        if(result != null){
            startDismissDiscountAlarm(mEndTime);
        }
    }

    private boolean isEndTime(Long endTime) {

        long currentTimeMillis = System.currentTimeMillis();
        ThemeLog.d(TAG, "isEndTime: endTime.getTime()=" + endTime);
        ThemeLog.d(TAG, "currentTimeMillis=" + currentTimeMillis);
        // True when the end time is at or before the current wall-clock time, so an entry that has
        // just expired is rejected.
        return (endTime <= currentTimeMillis);
    }

    public GetRecommendInfoTask(Callback callback) {
        mCallback = callback;
    }

    private void startDismissDiscountAlarm(long endTime) {
        try {
            Context context = ThemeApp.getInstance();
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            Intent showAlphaAnimaIntent = new Intent("com.vivo.action.theme.collect.discount.time.end.");
            showAlphaAnimaIntent.setPackage(context.getPackageName());
            // FLAG_CANCEL_CURRENT replaces any pending intent for the same action and request code
            // 0, so only the latest end time remains scheduled.
            PendingIntent showAlphaAnimaPending = PendingIntent.getBroadcast(context, 0, showAlphaAnimaIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
            // Without permission to schedule exact alarms, no alarm is set and the discount stays
            // until something else removes it.
            if (!ThemeUtils.canScheduleExactAlarms(context)) {
                return;
            }
            TryUseUtils.setAlarm(alarmManager, AlarmManager.RTC_WAKEUP, endTime, showAlphaAnimaPending);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resetCallback() {
        mCallback = null;
    }
}
