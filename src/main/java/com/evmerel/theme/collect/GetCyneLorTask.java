/*
 * Fetches the discounted favorites on a worker thread, caches the raw response where
 * CyneLorUtils.handleForceStop reads it, and acts on the parsed items according to the task type.
 * The scheduled type picks a random moment inside the next allowed time window, arms an exact
 * broadcast alarm for it and records that time. The re-check type posts the notification through
 * CyneLorUtils.notifyCyneLor only if the server still reports the requested resource type, and the
 * click type reports the outcome to a listener. doInBackground fills mResType and mCancelTime,
 * which onPostExecute reads afterwards.
 */
package com.evmerel.theme.collect;

import com.evmerel.theme.utils.LayoutCacheUtils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.task.ThemeAsyncTask;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public final class GetCyneLorTask extends ThemeAsyncTask {
    private String logTag = "GetCyneLorTask";
    private DiscountCheckListener listener = null;
    private boolean enabled = false;

    /**
     * 任务类型
     */
    private int mTaskType = CyneLorUtils.taskSchedule;

    /**
     * 服务端返回的资源类型
     */
    private int mResType = 0;

    /**
     * 通知的过期时间
     */
    private long mCancelTime = 0;

    /**
     * 请求时指定的资源类型
     */
    private int mRequestResType = 0;

    /**
     * Sorted HHmm boundaries read in pairs as windows: 08:00–09:00, 11:30–14:30 and 17:30–21:00 on
     * workdays, 08:00–22:00 at weekends; sorted order is required by Arrays.binarySearch.
     */
    private int[] workdayAvailableTimes = {800, 900, 1130, 1430, 1730, 2100};// 周一到周五的提示时间段
    private int[] weekendAvailableTimes = {800,2200};// 周末的提示时间段

    /**
     * One hour in HHmm units, so a notification is never placed sooner than an hour from now; 2400
     * moves a window to the next day once the HHmm values are parsed.
     */
    private int mTimeOffset = 100; // 时间偏移量
    private int mNextDayOffset = 2400; // 隔天放置的偏移量

    public GetCyneLorTask(int taskType){
        super();
        mTaskType = taskType;
    }

    public GetCyneLorTask(int taskType, int resType){
        super();
        mTaskType = taskType;
        mRequestResType = resType;
    }


    public GetCyneLorTask(int taskType, int resType, DiscountCheckListener l) {
        super();
        mTaskType = taskType;
        mRequestResType = resType;
        listener = l;
    }

    public interface DiscountCheckListener {
        void checkDataSuccess();
        void checkDataFail();
    }

    // 获取距离通知的时间，单位毫秒
    public long getTimeBeforeNotify(){
        int[] availableTime = workdayAvailableTimes;
        Calendar calendar = Calendar.getInstance();
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if(dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY){
            availableTime = weekendAvailableTimes;
        }
        int currentTime = Integer.parseInt(new SimpleDateFormat("HHmm").format(new Date()));
        ThemeLog.d(logTag, "=== currentTime ===" + currentTime);
        currentTime += mTimeOffset;
        int index = Arrays.binarySearch(availableTime, currentTime);
        ThemeLog.d(logTag, "index == " + index + "availableTime.length== " + availableTime.length);
        if(index < 0){
            index = -index - 1;
        }
        ThemeLog.d(logTag, "index == " + index);

        int startTime = currentTime;
        int endTime = startTime;

        // An even index means the offset time lies before a window, and an odd index means it lies
        // inside one. Workday traces: 07:30 gives 830 and index 1, so the window is 08:30–09:00;
        // 10:00 gives 1100 and index 2, so 11:30–14:30; 22:00 gives 2300 and index 6, which wraps
        // to 800/900 plus 2400, the next day 08:00–09:00.
        if(index %2 == 0){
            startTime = availableTime[index % availableTime.length];
            endTime = availableTime[(index + 1) % availableTime.length];
            if(index / availableTime.length != 0){
                // 放到第二天
                startTime += mNextDayOffset;
                endTime += mNextDayOffset;
            }
        }else{// 在列表中的奇数
            endTime = availableTime[index % availableTime.length];
        }

        ThemeLog.d(logTag, "startTime == " + startTime + " endTime == " + endTime);
        // Passes the unshifted current time, so the delay is measured from now.
        return getRandomTime(startTime, endTime, currentTime - mTimeOffset);
    }

    // 获取距离指定时间的毫秒数
    private long getRandomTime(int start, int end, int currentTime){
        long diff = 0;
        SimpleDateFormat dateFormat = new SimpleDateFormat("HHmm");
        int endTime;
        try {
            ThemeLog.d(logTag, "getRandomTime : startTime = "
                                           + CyneLorUtils.formatTime(start) + ", currentTime = "
                                           + CyneLorUtils.formatTime(currentTime));
            start = (int) dateFormat.parse(CyneLorUtils.getTimeString(start)).getTime();
            endTime = (int) dateFormat.parse(CyneLorUtils.getTimeString(end)).getTime();
            currentTime = (int) dateFormat.parse(CyneLorUtils.getTimeString(currentTime)).getTime();

            ThemeLog.d(logTag, "====== " + start + "endTime === " + endTime + "currentTime === " + currentTime);

            // The span is in milliseconds, and the +1 makes the end time reachable.
            diff = new Random().nextInt(endTime - start + 1) + start - currentTime;
        } catch (Exception ex) {
            ThemeLog.d(logTag, " ex ===" + ex.getMessage());
            ex.printStackTrace();
            // 分钟差值
            long minutes = (start / 100 -1 - currentTime / 100) * 60
                           +  (start % 100 + 60 - currentTime % 100);

            if(minutes >= 0){
                diff = minutes * 60 * 1000;
            }
        }

        ThemeLog.d(logTag, "getRandomTime, randomTime = " + CyneLorUtils.formatTime(diff));
        return diff;
    }

    @Override
    protected final void onPostExecute(Object object) {
        // Null when the task was cancelled or runs overseas, which leads to the else branch below.
        ArrayList<ThemeItem> result = (ArrayList<ThemeItem>) object;
        super.onPostExecute(result);

        ThemeLog.v(logTag, "onPostExecute: mTaskType = " + mTaskType);

        if(result != null && result.size()>0){

            if(mTaskType == CyneLorUtils.taskSchedule) { // 如果是定时任务，则闹钟定时推送通知
                // 过一个小时再尝试
                CyneLorUtils.saveNotifyTime(CyneLorUtils.nextShowTimeKey,
                                                    System.currentTimeMillis() + 60 * 60 * 1000);

                // 计算距离通知的随机延时
                long timeBeforeNotify = getTimeBeforeNotify();

                String msg = CyneLorUtils.getNotifySubStr(mResType, result);
                ThemeItem singleItem = null;
                if (result.size() == 1) {
                    singleItem = result.get(0);
                }

                Context context = ThemeApp.getInstance();
                long time = timeBeforeNotify + System.currentTimeMillis();

                ThemeLog.v(logTag, "startNotifyAlarm: time = " + CyneLorUtils.formatTime(time));
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent("com.vivo.action.theme.collect.discount");
                Bundle bundle = new Bundle();
                if (singleItem != null) {
                    bundle.putSerializable("item", singleItem);
                }
                bundle.putInt("res_type", mResType);
                bundle.putString("msg", msg);
                bundle.putLong("cancel_time", mCancelTime);
                intent.putExtra("bundle_data", bundle);
                intent.setPackage("com.evmerel.theme");
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                // Exact RTC wakeup alarm; the time saved next lets CyneLorUtils.handleForceStop
                // re-arm it.
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
                // 保存时间
                CyneLorUtils.saveNotifyTime(CyneLorUtils.alarmTimeKey,time);
            } else if (mTaskType == CyneLorUtils.taskCheckNotify){ // 闹钟到时后提示前再次检查
                ThemeLog.v(logTag, "before notify,checkout success");
                // 闹钟到时间时再次判断，是不是已经打开过了,如果是原来的才提示，否则不提示
                if(mResType == mRequestResType){
                    String msg = CyneLorUtils.getNotifySubStr(mRequestResType,result);
                    ThemeItem singleItem = null;
                    if(result.size() == 1){
                        singleItem = result.get(0);
                    }
                    // 做提示
                    CyneLorUtils.notifyCyneLor(msg, mRequestResType, singleItem, 0);
                }
            } else if (mTaskType == CyneLorUtils.taskCheckClick) {
                // The listener is used only here; success needs a non-empty result whose type
                // matches the requested one.
                if (listener != null) {
                    if (mRequestResType == mResType) {
                        if (result.size() > 0) {
                            ThemeLog.v(logTag, "before click, check list success");
                            listener.checkDataSuccess();
                        } else {
                            listener.checkDataFail();
                        }
                    } else {
                        listener.checkDataFail();
                    }
                }
            }

        }else{
            // Only the click check reports an empty or null result; the other types do nothing.
            if (mTaskType == CyneLorUtils.taskCheckClick) {
                if (listener != null) {
                    listener.checkDataFail();
                }
            }
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        if(isCancelled()) {
            return null;
        }

        if (!ThemeUtils.isOverseas()) {
            ArrayList<ThemeItem> discountItems = new ArrayList<>();
            ResListUtils.ResListInfo listInfo = new ResListUtils.ResListInfo();

            String url = ThemeUriUtils.getInstance().getCyneLorListUri();
            ThemeLog.http(logTag,"GetCyneLorTask: url ="+url);
            String response = NetworkUtilities.doGet(url, null);
            ThemeLog.d(logTag,"GetCyneLorTask: response ="+ response);
            if (!TextUtils.isEmpty(response)) {
                String discountPath = StorageManagerWrapper.getInstance().getInternalOnlineCachePath(-1, 8) + "discount/";
                // The cache is written before parsing, so handleForceStop can read the raw
                // response even if it yields no items.
                LayoutCacheUtils.saveListCache(discountPath, "0", response);

                JsonParserUtils.preCheckResponse(response, getActivity());
                JsonParserUtils.getResListDatas(discountItems, null, listInfo, response, null,null);
                long cancelTime = CyneLorUtils.getDiscountLeftTime(discountItems);
                ThemeLog.v(logTag,"cancelTime == " + CyneLorUtils.formatTime(cancelTime));

                // Read in onPostExecute; an empty response leaves both at their earlier values (0
                // for a new task) and returns an empty list.
                mResType = listInfo.resType;
                mCancelTime = cancelTime;
            }

            return discountItems;
        }

        return null;
    }
}
