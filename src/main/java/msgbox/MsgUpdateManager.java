/*
 * Keeps message state current by refreshing it at time boundaries. registerReceiver listens for
 * the message box update action and for connectivity changes, and passes each action, with the
 * stored fragment, to MineService looked up through ARouter. startMsgUpdateTimerIfNeed finds the
 * nearest start, end, reminder or countdown boundary among the items. It then sets an exact
 * wake-up alarm that broadcasts the same update action to this app, so the receiver runs again.
 * release unregisters, cancels the pending alarm and drops the context and fragment, so it is the
 * last call on an instance.
 */
package msgbox;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.rich.mine.MineService;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import app.msg2.MsgUtils;

import java.util.ArrayList;

public class MsgUpdateManager {
    public PendingIntent alarmIntent = null;
    public Context context = null;
    public Fragment fragment = null;

    public MsgUpdateManager(Context context) {
        this.context = context;
    }

    /**
     * The context is the fragment's host Activity, which is null while the fragment is detached,
     * so build this after attaching.
     */
    public MsgUpdateManager(Fragment fragment) {
        this.context = fragment.getActivity();
        this.fragment = fragment;
    }

    public static int counter;

    /**
     * Receivers set up by registerReceiver accept this broadcast only from senders holding the
     * permission named there.
     */
    public static void notifyMsgUpdate(Context context) {
        Intent intent = new Intent("android.intent.action.msgbox.update");
        context.sendBroadcast(intent);
    }

    public BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (ThemeUtils.inLiteAndThemeInstall(intent)) return;

            if (intent == null) {
                ThemeLog.v("MsgUpdateManager", "onReceive intent null.");
                return;
            }
            String action = intent.getAction();
            ThemeLog.v("MsgUpdateManager", "onReceive action:" + action);
            if (TextUtils.isEmpty(action)) {
                return;
            }

            // The service is looked up on every broadcast; when ARouter finds none, the action is
            // dropped.
            MineService service = (MineService) ARouter.getInstance().build("/MineModule/MineServiceImpl").navigation();
            if (service != null)
                service.handleMsgUpdate(context, fragment, action);
        }
    };

    public void registerReceiver() {
        IntentFilter updateFilter = new IntentFilter();
        updateFilter.addAction("android.intent.action.msgbox.update");
        updateFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(updateReceiver, updateFilter, "bbk.theme.permission.ACCESS_THEME", null);
    }


    public void unRegisterReceiver() {
        // The field is cleared after unregistering, so a second call skips the unregister instead
        // of repeating it.
        if (updateReceiver != null) {
            context.unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
    }

    public void release() {
        unRegisterReceiver();
        if (alarmIntent != null) {
            AlarmManager alarm = (AlarmManager) ThemeApp.getInstance().getSystemService(Context.ALARM_SERVICE);
            alarm.cancel(alarmIntent);
            alarmIntent = null;
        }
        context = null;
        fragment = null;
    }

    /**
     * Finds the smallest positive delay to the next item boundary, with 0 meaning none found yet,
     * and schedules one alarm for it. Types 15 and 17 are skipped, and so are items without a
     * start or end time and items already ended. A future item contributes its start. An active
     * item contributes its end, plus any future reminder or countdown time.
     */
    public void startMsgUpdateTimerIfNeed(ArrayList<MsgItem> itemArray) {
        long updateDelayTime = 0;
        long realTime = System.currentTimeMillis();
        ThemeLog.d("MsgUpdateManager", "getUpdateMinimumTime realTime:" + MsgUtils.formatMsgTime(realTime));
        for (int i = 0; i < itemArray.size(); i++) {
            MsgItem item = itemArray.get(i);
            if (item.getMsgType() == 15 || item.getMsgType() == 17) {
                continue;
            }

            if (item.getStartTime() == 0 || item.getEndTime() == 0 || realTime >= item.getEndTime()) {
                continue;
            }

            if (realTime < item.getStartTime()) {
                if (updateDelayTime == 0 || updateDelayTime > (item.getStartTime() - realTime)) {
                    updateDelayTime = item.getStartTime() - realTime;
                }
            } else {
                if (updateDelayTime == 0 || updateDelayTime > (item.getEndTime() - realTime)) {
                    updateDelayTime = item.getEndTime() - realTime;
                }

                if (realTime < item.getRemindTime() && (updateDelayTime == 0 || updateDelayTime > (item.getRemindTime() - realTime))) {
                    updateDelayTime = item.getRemindTime() - realTime;
                }

                if (realTime < item.getCountDownTime() && (updateDelayTime == 0 || updateDelayTime > (item.getCountDownTime() - realTime))) {
                    updateDelayTime = item.getCountDownTime() - realTime;
                }

                // Countdown running: refresh when the remaining day, hour or minute count changes
                if (item.getCountDownTime() > 0 && realTime > item.getCountDownTime()) {
                    // Example: 2 days 3 hours left gives day = 2 and a delay of 3 hours, the
                    // moment the whole-day count drops to 1. Under a day the same step is done in
                    // hours, then in minutes; under a minute only the end time counts.
                    long day = (item.getEndTime() - realTime) / (1000 * 60 * 60 * 24);
                    if (day > 0) {
                        if (updateDelayTime == 0 || updateDelayTime > (item.getEndTime() - realTime - 1000 * 60 * 60 * 24 * day)) {
                            updateDelayTime = item.getEndTime() - realTime - 1000 * 60 * 60 * 24 * day;
                        }
                    } else {
                        long hour = (item.getEndTime() - realTime) / (1000 * 60 * 60);
                        if (hour > 0) {
                            if (updateDelayTime == 0 || updateDelayTime > (item.getEndTime() - realTime - 1000 * 60 * 60 * hour)) {
                                updateDelayTime = item.getEndTime() - realTime - 1000 * 60 * 60 * hour;
                            }
                        } else {
                            long min = (item.getEndTime() - realTime) / (1000 * 60);
                            if (min > 0) {
                                if (updateDelayTime == 0 || updateDelayTime > (item.getEndTime() - realTime - 1000 * 60 * min)) {
                                    updateDelayTime = item.getEndTime() - realTime - 1000 * 60 * min;
                                }
                            }
                        }
                    }
                }
            }
        }
        long endTime = 0;

        if (updateDelayTime > 0) {
            endTime = System.currentTimeMillis() + updateDelayTime;
        }
        if (endTime > 0) {
            // With no network no alarm is set, so a later call has to schedule one.
            if (NetworkUtilities.isNetworkDisConnect()) {
                ThemeLog.v("MsgUpdateManager", "startMsgUpdateTimerIfNeed NetworkDisConnect, return");
                return;
            }

            ThemeLog.v("MsgUpdateManager", "startMsgUpdateTimer on:" + MsgUtils.formatMsgTime(endTime, 0));
            AlarmManager alarm = (AlarmManager) ThemeApp.getInstance().getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent("android.intent.action.msgbox.update");
            int pendingFlag = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            // Any earlier alarm is cancelled first so only one refresh stays pending;
            // FLAG_CANCEL_CURRENT also replaces a matching existing PendingIntent.
            if (alarmIntent != null) {
                alarm.cancel(alarmIntent);
                alarmIntent = null;
            }
            // Setting the package limits the alarm broadcast to this app.
            intent.setPackage(ThemeApp.getInstance().getPackageName());
            alarmIntent = PendingIntent.getBroadcast(ThemeApp.getInstance(), 0, intent, pendingFlag);
            // When exact alarms are not allowed, the PendingIntent is still kept in alarmIntent
            // but no alarm is set.
            if (ThemeUtils.canScheduleExactAlarms(ThemeApp.getInstance())) {
                alarm.setExact(AlarmManager.RTC_WAKEUP, endTime, alarmIntent);
            }
        } else {
            ThemeLog.v("MsgUpdateManager", "startMsgUpdateTimerIfNeed time = 0, return");
        }
    }
}
