/*
 * Fetches the discount list in the background and, depending on taskType, schedules an exact
 * alarm, posts a notification or answers a listener. doInBackground downloads the list, caches the
 * raw response and parses it into ThemeItems. It stores resType and the earliest end-left time in
 * fields, and onPostExecute reads those fields on the main thread. For type 1, getTimeBeforeNotify
 * picks a random moment inside the next allowed notification window, at least one hour ahead, and
 * the alarm broadcast carries the item, type, message and cancel time. Type 2 re-checks the list
 * when that alarm fires, and type 3 checks it when the user taps the notification.
 */
package app.discount;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.theme.collect.GetCyneLorTask;
import com.evmerel.theme.reslist.ResListFragmentOnline;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.task.ThemeAsyncTask;
import com.evmerel.theme.utils.ThemeCacheUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeUriUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class CyneLorTask extends ThemeAsyncTask {
    public String logTag = "GetCyneLorTask";
    /**
     * Used only for taskType 3, where it is cast to GetCyneLorTask.DiscountCheckListener, so a
     * caller must pass an instance of that type.
     */
    public CheckDataCallback listener = null;
    /**
     * Selects the branch in onPostExecute: 1 schedules the alarm, 2 posts the notification, 3
     * reports to the listener; other values do nothing.
     */
    public int taskType = 1;
    public int resType = 0;
    /**
     * Smallest end-left time in the last parsed list, or 0 if nothing was parsed; it is copied
     * into the alarm bundle as the cancel time.
     */
    public long cancelTime = 0;
    public int expectedResType = 0;
    //工作日可通知的时间段为： 8点到9点、11:30到14:30、17:30到21点
    public int[] availableTimes = {800, 900, 1130, 1430, 1730, 2100};
    /**
     * One window for Saturday and Sunday, 08:00 to 22:00.
     */
    public int[] weekendTimes = {800, 2200};//周末有效的时间
    public int timeOffset = 100;//偏移值，即一小时
    public int holidayOffset = 2400;//跨天的偏移值，即一天

    public CyneLorTask(int taskType) {
        this.taskType = taskType;
    }

    public CyneLorTask(int taskType, int expectedResType) {
        this.taskType = taskType;
        this.expectedResType = expectedResType;
    }

    public CyneLorTask(int taskType, int expectedResType, CheckDataCallback callback) {
        this.taskType = taskType;
        this.expectedResType = expectedResType;
        this.listener = callback;
    }

    @Override
    public Object doInBackground(Object[] params) {
        // A null result goes to the else branch of onPostExecute, where only a type 3 listener
        // hears about it, as a failure.
        if (isCancelled() || ThemeUtils.isOverseas()) {
	    return null;
	}
        ArrayList<ThemeItem> datas = new ArrayList<>();
        ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
        String url = ThemeUriUtils.getInstance().getCyneLorListUri();
        ThemeLog.http(logTag, "GetCyneLorTask: url =" + url);
        String response = NetworkUtilities.doGet(url, null);
        ThemeLog.http(logTag, "GetCyneLorTask: response =" + response);
        if (!TextUtils.isEmpty(response)) {
            // Directory and key "0" must stay in step with CyneLorUtils.handleForceStop, which
            // reads this cached response back to re-arm the alarm.
            ThemeCacheUtils.saveListCache(StorageManagerWrapper.getInstance().getInternalOnlineCachePath(-1, 8)
                            + "discount/", "0",  response);
            JsonParserUtils.preCheckResponse(response, getActivity());
            JsonParserUtils.getResListDatas(datas, null, resListInfo, response, null, null);
            // With an empty list this is 0.
            long cancelTime = CyneLorUtils.getDiscountLeftTime(datas);
            ThemeLog.v(logTag, "cancelTime == " + CyneLorUtils.formatTime(cancelTime));
            resType = resListInfo.resType;
            this.cancelTime = cancelTime;
        }
        return datas;
    }

    /**
     * 获取距离下一次通知的时间
     */
    public long getTimeBeforeNotify() {
        long durationTime = 0;
        int[] availableTime = availableTimes;
        Calendar c = Calendar.getInstance();
        // Calendar numbers Sunday as 1 and Saturday as 7, which is what the weekend test below
        // checks.
        int day = c.get(Calendar.DAY_OF_WEEK);   //一周的第几天
        //判断是否是周末
        if (day == 7 || day == 1) {
            availableTime = weekendTimes; //周末使用不同的通知时间
        }
        SimpleDateFormat sdf = new SimpleDateFormat("HHmm");
        String time = sdf.format(new Date());
        int currentTime = NumberUtils.parseInt(time);
        ThemeLog.d(logTag, "=== currentTime ===" + currentTime);
        currentTime = currentTime + timeOffset;//加上offset的时间，以当前时间在可用时间段的位置
        // Example on a weekday at 10:00: currentTime 1000 becomes 1100, which is not in the array,
        // so binarySearch returns -(2)-1 = -3.
        int index = Arrays.binarySearch(availableTime, currentTime);
        ThemeLog.d(logTag, "index == " + index + "availableTime.length== " + availableTime.length);
        // Turns a miss into its insertion point, so -3 becomes 2; an exact hit keeps its own
        // index.
        index = index < 0 ? -index - 1 : index;
        ThemeLog.d(logTag, "index == " + index);
        int startTime;//下一个时间段的开始
        int endTime;//下一个时间段的结束点
        // An even insertion point means now plus one hour is before the window that starts at
        // index; index equal to length means every window today has passed.
        if (index % 2 == 0) { // 不在可用时间段内，使用下一个时间段
            startTime = availableTime[index % availableTime.length];
            endTime = availableTime[(index + 1) % availableTime.length];
            //如果放到了明天就需要多加一天
            if (index / availableTime.length != 0) {
                // Example: at 23:30, 2430 gives index 6 on weekdays, so the window wraps to
                // 800..900 and becomes 3200..3300, meaning 08:00 to 09:00 tomorrow.
                startTime += holidayOffset;
                endTime += holidayOffset;
            }
        } else { //在可用时间段内，用当前的时间开始顺推
            // Example: at 12:00, 1300 gives index 3, so the delay is drawn between 13:00 and the
            // window end at 14:30.
            startTime = currentTime;
            endTime = availableTime[index % availableTime.length];
        }
        ThemeLog.d(logTag, "startTime == " + startTime + " endTime == " + endTime);
        // Undo the offset so the delay is measured from the real current time.
        currentTime -= timeOffset;
        try {
            SimpleDateFormat format = new SimpleDateFormat("HHmm");
            ThemeLog.d(logTag, "getRandomTime : startTime = " + CyneLorUtils.formatTime(startTime) + ", currentTime = " + CyneLorUtils.formatTime(currentTime));
            // Parsing HHmm strings gives milliseconds of that clock time on the epoch day; lenient
            // parsing rolls hours such as 32 into the next day. Every value stays within two days,
            // so it fits in an int.
            startTime = (int) format.parse(CyneLorUtils.getTimeString(startTime)).getTime();
            endTime = (int) format.parse(CyneLorUtils.getTimeString(endTime)).getTime();
            currentTime = (int) format.parse(CyneLorUtils.getTimeString(currentTime)).getTime();
            ThemeLog.d(logTag, "====== " + startTime + "endTime === " + endTime + "currentTime === " + currentTime);
            Random random = new Random();
            // Example: start 11:30, end 14:30, now 10:00 gives a delay from 1.5 hours up to 4.5
            // hours, uniformly at random.
            durationTime = random.nextInt(endTime - startTime + 1) + startTime - currentTime;
        } catch (Exception ex) {
            ThemeLog.d(logTag, " ex ===" + ex.getMessage());
            ex.printStackTrace();
            // Fallback counts whole minutes from current to start, with no randomness: 1130 and
            // 1000 give 30+60-0 + (11-1-10)*60 = 90 minutes, that is 5,400,000 ms. A negative
            // result becomes 0.
            durationTime = startTime % 100 + 60 - currentTime %100;
            durationTime = durationTime + (startTime / 100 - 1  - currentTime / 100) * 60;
            if (durationTime >= 0) {
                durationTime = durationTime * 60 * 1000;
            } else {
                durationTime = 0;
            }
        }
        ThemeLog.d(logTag, "getRandomTime, randomTime = " + CyneLorUtils.formatTime(durationTime));
        return durationTime;
    }

    public interface CheckDataCallback {
    }

    @Override
    public void onPostExecute(Object result) {
        ArrayList<ThemeItem> list = (ArrayList<ThemeItem>) result;
        super.onPostExecute(list);
        ThemeLog.v(logTag, "onPostExecute: mTaskType = " + taskType);
        if (list != null && list.size() >= 1) {
            if (taskType == 1) { //wifi状态下，后台静默请求和解析
                // Stored as an epoch time that canShowNotification compares against, so no
                // notification can pass that check for the next hour; notifyCyneLor later
                // overwrites it.
                CyneLorUtils.saveNotifyTime("collect_discount_next_show_time", System.currentTimeMillis() + 60 * 60 * 1000); //请求成功，保存1小时后再请求的标志
                long delayTime = getTimeBeforeNotify();
                String notifySubStr = CyneLorUtils.getNotifySubStr(resType, list);
                ThemeItem item = null;
                if (list.size() == 1) {
                    item = list.get(0);
                }
                Context context = ThemeApp.getInstance();
                // If exact alarms are not allowed, nothing is scheduled, but the one-hour hold
                // above is still written.
                if (ThemeUtils.canScheduleExactAlarms(context)) {
                    long time = System.currentTimeMillis() + delayTime;
                    ThemeLog.v(logTag, "startNotifyAlarm: time = " + CyneLorUtils.formatTime(time));
                    AlarmManager alm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    Intent intent = new Intent("com.vivo.action.theme.collect.discount");
                    Bundle bundle = new Bundle();
                    if (item != null) {
                        bundle.putSerializable("item", item);
                    }
                    bundle.putInt("res_type", resType);
                    bundle.putString("msg", notifySubStr);
                    bundle.putLong("cancel_time", cancelTime);
                    intent.putExtra("bundle_data", bundle);
                    intent.setPackage("com.evmerel.theme");
                    // Request code 0 with FLAG_CANCEL_CURRENT replaces any alarm an earlier run
                    // set for this broadcast.
                    PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    alm.setExact(AlarmManager.RTC_WAKEUP, time, sender);
                    // Kept so CyneLorUtils.handleForceStop can re-arm the alarm at the same
                    // moment.
                    CyneLorUtils.saveNotifyTime("collect_discount_alarm_time", time);
                }
            } else if (taskType == 2) { //到了通知的时间了，要再次check下
                ThemeLog.v(logTag, "before notify,checkout success");
                // The notification is shown only if the fresh list still has the resource type the
                // alarm was scheduled for.
                if (resType == expectedResType) { //通知的查询时没有更新数据，检查下能请求成功就弹通知
                    String notifySubStr = CyneLorUtils.getNotifySubStr(expectedResType, list);
                    ThemeItem item = null;
                    if (list.size() == 1) {
                        item = list.get(0);
                    }
                    // A cancel time of 0 makes notifyCyneLor skip the auto-dismiss timeout.
                    CyneLorUtils.notifyCyneLor(notifySubStr, expectedResType, item, 0);
                }
            } else if (taskType == 3) { //用户点击通知时，检查这个时间段还有没有折扣，没有的话就去列表
                // Without a listener, type 3 has no effect.
                if (listener != null) {
                    if (expectedResType == resType) { //当前数据是预期的
                        if (list.size() > 0) {
                            ThemeLog.v(logTag, "before click, check list success");
                            ((GetCyneLorTask.DiscountCheckListener) listener).checkDataSuccess();
                        } else {
                            ((GetCyneLorTask.DiscountCheckListener) listener).checkDataFail();
                        }
                    } else {
                        ((GetCyneLorTask.DiscountCheckListener) listener).checkDataFail();
                    }
                }
            }
        } else {
            // Empty or null results only matter for type 3, which must always get an answer.
            if (taskType == 3) {
                if (listener != null) {
                    ((GetCyneLorTask.DiscountCheckListener) listener).checkDataFail();
                }
            }
        }
    }
}
