/*
 * Picks a resource discount to show, in the background, from a JSON list stored in shared
 * preferences under "ResDiscount". It reports the discount to a callback and then schedules an
 * alarm broadcast for its end time. A discount is looked for only when the current account has no
 * cached target coupon and the stored string is non-empty. The first entry that passes the privacy
 * rule, has a supported category and has not ended wins, with its extra categories narrowed to
 * supported ones. mEndTime is written during the scan and read in onPostExecute, which carries the
 * chosen entry's end time from the worker thread to the main thread.
 */
package com.evmerel.theme.task;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.service.PageInfoService;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.ResourceDiscountInfoDto;

import java.util.ArrayList;
import java.util.Iterator;

import app.account.BusinessAbilityHelper;
import app.service.RouteNavigator;

public class GetRecommendInfoTask extends AsyncTask<String, ResourceDiscountInfoDto, ResourceDiscountInfoDto> {
    private static String TAG = "GetRecommendInfoTask";
    private Callback mCallback;
    /**
     * Boxed, and null until the scan reaches an entry; onPostExecute reads it only when a discount
     * was returned.
     */
    private Long mEndTime;

    public GetRecommendInfoTask(Callback callback) {
        mCallback = callback;
    }

    @Override
    public ResourceDiscountInfoDto doInBackground(String... params) {
        ThemeLog.d(TAG, "doInBackground: ");
        if (isCancelled()) {
            mCallback = null;
            return null;
        }
        // The cached coupon is looked up by the account's openid; when one exists the method skips
        // the stored list and returns null.
        String cacheTargetCoupon = BusinessAbilityHelper.getCacheTargetCouponWithAccount(
                BusinessAbilityHelper.getAccountInfo("openid"));
        String infoString = SharedPrefUtils.getStringSPValue("ResDiscount", "");

        if (TextUtils.isEmpty(cacheTargetCoupon) && !TextUtils.isEmpty(infoString)) {
            ThemeLog.d(TAG, "infoString=" + infoString);

            ArrayList<ResourceDiscountInfoDto> infoList = BusinessAbilityHelper.getInfoFromJson(infoString);
            if (infoList == null || infoList.size() <= 0) {
                return null;
            }
            ResourceDiscountInfoDto info = null;
            try {
                SparseIntArray extCategorys = new SparseIntArray();
                Iterator<ResourceDiscountInfoDto> iterator = infoList.iterator();

                while (iterator.hasNext()) {
                    ResourceDiscountInfoDto nextInfo = iterator.next();
                    // With the privacy switch off only entries of type 1 are considered; with it
                    // on, every type is.
                    if (!SharedPrefUtils.getPrivacySwitchState() && nextInfo.getType() != 1) {
                        continue;
                    }

                    ThemeLog.d(TAG, "doInBackground: info=" + nextInfo.toString());
                    // Written for each considered entry, so it holds the chosen entry's end time
                    // only because the loop returns right after a match.
                    mEndTime = nextInfo.getEndTime();
                    int category = nextInfo.getCategory();

                    // Fetched again for each entry; if the service is null, no entry can match and
                    // the scan ends with a null result.
                    PageInfoService pageInfoService = RouteNavigator.getService(PageInfoService.class);
                    if (pageInfoService != null && pageInfoService.isCategorySupport(category) && !isEndTime(mEndTime)) {
                        info = nextInfo;
                        // Keep only the extra categories this device supports
                        SparseIntArray ecs = info.getExtCategorys();
                        // Values are read by key i from 0 to size-1, and the supported ones are
                        // re-keyed 0,1,2… by j. For example, keys 0,1,2 holding 5,7,9 with only 5
                        // and 9 supported become {0:5, 1:9}.
                        int j = 0;
                        if (ecs != null && ecs.size() > 0) {
                            for (int i = 0; i < ecs.size(); i++) {
                                Integer extCategory = ecs.get(i);
                                if (pageInfoService.isCategorySupport(extCategory)) {
                                    extCategorys.append(j++, extCategory);
                                }
                            }
                        }
                        // When no extra category is supported, the entry keeps its original extra
                        // categories untouched.
                        if (extCategorys.size() > 0) {
                            info.setExtCategorys(extCategorys);
                        }
                        return info;
                    }
                }

            } catch (Exception e) {
                // The exception is printed, and any entry already chosen is still returned by the
                // next line.
                e.printStackTrace();
            }
            return info;
        }

        return null;
    }

    @Override
    public void onPostExecute(ResourceDiscountInfoDto info) {
        if (isCancelled()) {
            mCallback = null;
            return;
        }
        if (mCallback != null) {
            mCallback.updateInfoList(info);
        }
        // The alarm is set only when a discount was found, using the end time recorded during the
        // scan.
        if (info != null) {
            startDismissDiscountAlarm(mEndTime);
        }
    }

    public static interface Callback {
        void updateInfoList(ResourceDiscountInfoDto info);
    }

    public void resetCallback() {
        mCallback = null;
    }

    private boolean isEndTime(Long time) {
        long endTime = time;
        long curTime = System.currentTimeMillis();
        ThemeLog.d(TAG, "isEndTime: endTime.getTime()=" + endTime);
        ThemeLog.d(TAG, "currentTimeMillis=" + curTime);
        // Equality already counts as ended, so an entry stops qualifying at the exact millisecond
        // its end time is reached.
        return curTime >= endTime;
    }

    private void startDismissDiscountAlarm(long triggerAtTime) {
        try {
            Context context = ThemeApp.getInstance();
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // The intent is limited to this app's package and built with request code 0 and
            // FLAG_UPDATE_CURRENT, so each call reuses and updates the same PendingIntent rather
            // than creating another.
            Intent intent = new Intent("com.vivo.action.theme.collect.discount.time.end.");
            intent.setPackage(context.getPackageName());
            PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // Without permission for exact alarms the method returns quietly, and no end-time
            // broadcast is scheduled.
            if(!ThemeUtils.canScheduleExactAlarms(context)) {
                return;
            }
            // triggerAtTime is the entry's end time in milliseconds, the same value isEndTime
            // compared with System.currentTimeMillis.
            TryUseUtils.setAlarm(alarmManager, 0, triggerAtTime, operation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
