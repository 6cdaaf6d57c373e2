/*
 * Fetches the discount list from the server on a background thread, caches and parses it, then
 * acts on the main thread according to the task type given at construction. For the discount-info
 * task it schedules an exact alarm at a random moment in a notification window. For the notify
 * check it posts the notification at once when the loaded resource type matches the expected one.
 * For the click check it reports pass or fail to a callback. doInBackground fills resType and
 * cancelTime, which onPostExecute and the alarm bundle then read, so those fields only hold server
 * values after a non-empty response.
 */
package cynelor;

import app.format.TextHelper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.compose.material.ripple.n_2;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.common.BusinessConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.reslist.CheckDataCallback;
import com.evmerel.theme.task.ThemeAsyncTask;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.LayoutCacheUtils;

import com.evmerel.theme.collect.GetCyneLorTask.DiscountCheckListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public final class GetCyneLorTask extends ThemeAsyncTask {
    /**
     * Click-check listener that onPostExecute casts to CheckDataCallback, so any listener passed
     * in must implement that interface or the cast throws. It stays null for the one- and
     * two-argument constructors, and then click checks report nothing.
     */
    public DiscountCheckListener callback = null;
    /**
     * Resource type the caller expects; the notify and click checks compare it with resType from
     * the response.
     */
    public final int checkType;
    /**
     * Milliseconds left on the discount, computed from the parsed list and sent with the alarm as
     * cancel_time; it stays 0 when the response is empty.
     */
    public long cancelTime = 0;
    /**
     * Lead added to the current time before searching the windows, in HHmm units, so 100 means one
     * hour ahead (1000 becomes 1100).
     */
    public final int leadTime;
    public final String logTag = "GetCyneLorTask";
    public final int taskType;
    /**
     * Resource type reported by the parsed response; it stays 0 until doInBackground reads a
     * non-empty body.
     */
    public int resType = 0;
    /**
     * Ascending HHmm boundaries read in pairs as windows: 08:00–09:00, 11:30–14:30 and
     * 17:30–21:00. Arrays.binarySearch needs the ascending order, and the even/odd index logic
     * needs each window to start at an even position.
     */
    public final int[] weekdayTimes = {800, 900, 1130, 1430, 1730, 2100};
    /**
     * On weekends a single window runs from 08:00 to 22:00.
     */
    public final int[] weekendTimes = {800, 2200};
    /**
     * Added to HHmm values to move a window onto the next day once the target time is past the
     * last boundary.
     */
    public final int dayOffset = 2400;

    /**
     * All three constructors fix leadTime at 100; this one leaves checkType at 0 and callback
     * null.
     */
    public GetCyneLorTask(int taskType) {
        this.taskType = taskType;
        this.checkType = 0;
        this.leadTime = 100;
    }

    public GetCyneLorTask(int taskType, int checkType) {
        this.taskType = taskType;
        this.checkType = checkType;
        this.leadTime = 100;
    }

    public GetCyneLorTask(int taskType, int checkType, DiscountCheckListener checkCallback) {
        this.taskType = taskType;
        this.checkType = checkType;
        this.callback = checkCallback;
        this.leadTime = 100;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // A cancelled task returns null, and onPostExecute handles null the same way as an empty
        // list.
        if (isCancelled()) {
            return null;
        }
        // Stays empty when the server returns nothing, so onPostExecute then takes its empty-list
        // path.
        ArrayList list = new ArrayList();
        ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
        String discountListUri = ThemeUriUtils.getInstance().getCyneLorListUri();
        ThemeLog.http(this.logTag, n_2.j("GetCyneLorTask: url =", discountListUri));
        String doPost = NetworkUtilities.doPost(discountListUri);
        ThemeLog.http(this.logTag, "GetCyneLorTask: response =" + doPost);
        if (!TextUtils.isEmpty(doPost)) {
            // The raw response is written to a discount folder in the internal online cache, under
            // the key "0", before it is parsed.
            LayoutCacheUtils.saveListCache(StorageManagerWrapper.getInstance().getInternalOnlineCachePath(-1, 8) + "discount/", "0", doPost);
            JsonParserUtils.preCheckResponse(doPost, getActivity());
            JsonParserUtils.getResListDatas(list, null, resListInfo, doPost, null, null);
            // Remaining discount time in milliseconds; the log line adds it to the current time to
            // show when the discount ends.
            long discountLeftTime = CyneLorUtils.getDiscountLeftTime(list);
            ThemeLog.v(this.logTag, "cancelTime == " + CyneLorUtils.formatTime(System.currentTimeMillis() + discountLeftTime));
            this.resType = resListInfo.resType;
            this.cancelTime = discountLeftTime;
        }
        return list;
    }

    /**
     * Returns the delay in milliseconds from now until a random moment in the next window. It
     * looks up now plus leadTime among the day's sorted boundaries. An even insertion index means
     * the target lies before a window, so the whole window is used. An odd index means the target
     * lies inside a window, so the range runs from the target to that window's end. For example,
     * on a weekday at 10:00 the target 1100 falls at index 2, which gives 1130–1430, and the
     * result is a random time in that range minus 10:00.
     */
    public long getTimeBeforeNotify() {
        int[] availableTimes;
        long randomTime;
        int startTime;
        int endTime;
        // Calendar.get(7) is DAY_OF_WEEK, where 7 is Saturday and 1 is Sunday, so both weekend
        // days use the weekend table.
        int dayOfWeek = Calendar.getInstance().get(7);
        if (dayOfWeek == 7 || dayOfWeek == 1) {
            availableTimes = this.weekendTimes;
        } else {
            availableTimes = this.weekdayTimes;
        }
        // Current wall-clock time as an HHmm integer, for example 10:05 becomes 1005.
        int parseInt = NumberUtils.parseInt(new SimpleDateFormat("HHmm").format(new Date()));
        ThemeLog.d(this.logTag, TextHelper.concatInt("=== currentTime ===", parseInt));
        int targetTime = parseInt + this.leadTime;
        int binarySearch = Arrays.binarySearch(availableTimes, targetTime);
        StringBuilder indexMessage = TextHelper.newBuilderWithInt("index == ", binarySearch, "availableTime.length== ");
        n_2.x(indexMessage, availableTimes.length, this.logTag);
        // When the value is absent, binarySearch returns -(insertion point) - 1, and this line
        // recovers the insertion point, so -3 becomes 2. An exact hit keeps its own index, so a
        // target equal to a start boundary is even and one equal to an end boundary is odd.
        if (binarySearch < 0) {
            binarySearch = (-binarySearch) - 1;
        }
        ThemeLog.d(this.logTag, "index == " + binarySearch);
        if (binarySearch % 2 == 0) {
            startTime = availableTimes[binarySearch % availableTimes.length];
            endTime = availableTimes[(binarySearch + 1) % availableTimes.length];
            // An index equal to the array length means the target is past the last boundary; for
            // example, weekday target 2130 gives index 6. The modulo then wraps to the first
            // window, and dayOffset moves it to the next day, giving 3200–3300.
            if (binarySearch / availableTimes.length != 0) {
                startTime += this.dayOffset;
                endTime += this.dayOffset;
            }
        } else {
            // Odd index: the target is already inside a window. For example, weekday target 1300
            // gives index 3, so the range is 1300 to 1430.
            endTime = availableTimes[binarySearch % availableTimes.length];
            startTime = targetTime;
        }
        ThemeLog.d(this.logTag, "startTime == " + startTime + " endTime == " + endTime);
        // Subtracting the lead again recovers the HHmm time read above.
        int currentTime = targetTime - this.leadTime;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HHmm");
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("getRandomTime : startTime = ");
            sb.append(CyneLorUtils.formatTime(startTime));
            sb.append(", currentTime = ");
            sb.append(CyneLorUtils.formatTime(currentTime));
            ThemeLog.d(this.logTag, sb.toString());
            // Each HHmm value is turned into a time string and parsed back with the HHmm pattern,
            // so start, end and current become comparable millisecond values whose differences are
            // durations.
            startTime = (int) simpleDateFormat.parse(CyneLorUtils.getTimeString(startTime)).getTime();
            int endMillis = (int) simpleDateFormat.parse(CyneLorUtils.getTimeString(endTime)).getTime();
            currentTime = (int) simpleDateFormat.parse(CyneLorUtils.getTimeString(currentTime)).getTime();
            ThemeLog.d(this.logTag, "====== " + startTime + "endTime === " + endMillis + "currentTime === " + currentTime);
            // Picks a random point in the inclusive range from start to end, minus now.
            // Random.nextInt throws when endMillis - startTime + 1 is not positive, and that
            // exception lands in the catch below.
            randomTime = ((long) (new Random().nextInt(endMillis - startTime + 1) + startTime)) - ((long) currentTime);
        } catch (Exception e) {
            ThemeLog.e(this.logTag, " getRandomTime , ex ===" + e.getMessage());
            // Fall back to the difference of the HHmm values, in minutes
            int minutePart = ((startTime % 100) + 60) - (currentTime % 100);
            // This equals (startHour - currentHour) * 60 + startMinute - currentMinute. For start
            // 1130 and current 1000 it is 0 + 90 = 90 minutes, which the multiply below turns into
            // 5,400,000 ms.
            randomTime = ((((startTime / 100) - 1) - (currentTime / 100)) * 60) + minutePart;
            // A start already behind now gives a delay of 0, so the alarm is due at once.
            if (randomTime < 0) {
                randomTime = 0;
            } else {
                randomTime = randomTime * 60000;
            }
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append("getRandomTime, randomTime = ");
        sb2.append(CyneLorUtils.formatTime(randomTime));
        ThemeLog.d(this.logTag, sb2.toString());
        return randomTime;
    }

    @Override
    public final void onPostExecute(Object result) {
        ArrayList list = (ArrayList) result;
        super.onPostExecute(list);
        StringBuilder sb = new StringBuilder();
        int type = this.taskType;
        sb.append("onPostExecute: mTaskType = ");
        sb.append(type);
        ThemeLog.v(this.logTag, sb.toString());
        if (list != null && list.size() >= 1) {
            ThemeItem themeItem = null;
            if (type == BusinessConstants.GET_DISCOUNT_INFO) {
                // Saves a next-show time one hour ahead (3600000 ms) before scheduling, even when
                // no alarm ends up being set below.
                CyneLorUtils.saveNotifyTime(BusinessConstants.COLLECT_DISCOUNT_NEXT_SHOW_TIME, System.currentTimeMillis() + 3600000L);
                long timeBeforeNotify = getTimeBeforeNotify();
                String notifySubStr = CyneLorUtils.getNotifySubStr(this.resType, list);
                // Only a single-item list attaches its item to the alarm; with several items only
                // the summary string goes along.
                if (list.size() == 1) {
                    themeItem = (ThemeItem) list.get(0);
                }
                Context appContext = ThemeApp.getInstance();
                // Without permission for exact alarms nothing is scheduled, and
                // COLLECT_DISCOUNT_ALARM_TIME keeps its old value.
                if (ThemeUtils.canScheduleExactAlarms(appContext)) {
                    long currentTimeMillis = System.currentTimeMillis() + timeBeforeNotify;
                    ThemeLog.v(this.logTag, "startNotifyAlarm: time = " + CyneLorUtils.formatTime(currentTimeMillis));
                    // "alarm" is the Context.ALARM_SERVICE name.
                    AlarmManager alarmManager = (AlarmManager) appContext.getSystemService("alarm");
                    Intent intent = new Intent("com.vivo.action.theme.collect.discount");
                    Bundle bundle = new Bundle();
                    if (themeItem != null) {
                        bundle.putSerializable("item", themeItem);
                    }
                    bundle.putInt("res_type", this.resType);
                    bundle.putString("msg", notifySubStr);
                    bundle.putLong("cancel_time", this.cancelTime);
                    intent.putExtra("bundle_data", bundle);
                    // Limiting the intent to the app's own package sends the broadcast only to
                    // receivers in that package.
                    intent.setPackage("com.evmerel.theme");
                    // FLAG_CANCEL_CURRENT | FLAG_IMMUTABLE
                    TryUseUtils.setAlarm(alarmManager, 0, currentTimeMillis, PendingIntent.getBroadcast(appContext, 0, intent, 335544320));
                    CyneLorUtils.saveNotifyTime(BusinessConstants.COLLECT_DISCOUNT_ALARM_TIME, currentTimeMillis);
                    return;
                }
                return;
            } else if (type == BusinessConstants.CHECK_NOTIFY_INFO) {
                ThemeLog.v(this.logTag, "before notify,checkout success");
                int loadedResType = this.resType;
                int expectedResType = this.checkType;
                // The notification is posted only when the response's resource type equals the
                // type this check expected; otherwise nothing happens.
                if (loadedResType == expectedResType) {
                    String notifySubStr2 = CyneLorUtils.getNotifySubStr(expectedResType, list);
                    int notifyResType = this.checkType;
                    if (list.size() == 1) {
                        themeItem = (ThemeItem) list.get(0);
                    }
                    // Passes 0L as the last argument, whereas the alarm path carries cancelTime in
                    // its bundle.
                    CyneLorUtils.notifyCyneLor(notifySubStr2, notifyResType, themeItem, 0L);
                    return;
                }
                return;
            } else if (type == BusinessConstants.CHECK_CLICK_INFO) {
                DiscountCheckListener checkCallback = this.callback;
                if (checkCallback != null) {
                    // A type mismatch fails the check even when the list has items.
                    if (this.checkType != this.resType) {
                        ((CheckDataCallback) checkCallback).checkDataFail();
                    } else if (list.size() > 0) {
                        ThemeLog.v(this.logTag, "before click, check list success");
                        ((CheckDataCallback) this.callback).checkDataSuccess();
                    } else {
                        ((CheckDataCallback) this.callback).checkDataFail();
                    }
                }
            } else {
                return;
            }
        } else if (this.taskType == BusinessConstants.CHECK_CLICK_INFO && this.callback != null) {
            ((CheckDataCallback) this.callback).checkDataFail();
        }
    }
}
