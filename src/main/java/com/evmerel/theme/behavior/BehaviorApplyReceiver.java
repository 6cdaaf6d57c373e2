/*
 * Handles the broadcast sent when a behaviour wallpaper has been applied: it reads the applied
 * ThemeItem from the intent, reports the apply together with the previous state, forwards the item
 * to every handler in a static table and sends a resource-change notification. Other code adds
 * handlers with register, which returns the id to hand back to unregister later. Ids come from a
 * counter that only grows, so an id is not reused after it is unregistered.
 */
package com.evmerel.theme.behavior;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.profileinstaller.c_2;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.behavior.protocol.BehaviorStateBean;
import com.evmerel.theme.behavior.protocol.BehaviorWallpaperUtilsV20;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import app.download2.ResNotificationSender;

import app.resmgr.ResMgrFactoryProvider;

import app.builder.ThemeNotificationBuilder;

import app.customcall.ResNotificationMgr;

public class BehaviorApplyReceiver extends BroadcastReceiver {
    /**
     * Handlers keyed by the id that register returns. Both register and unregister lock on this
     * array while they change it.
     */
    public static final SparseArray<Handler> registeredHandlers = new SparseArray<>();

    /**
     * Only incremented. Ids therefore stay unique for the life of the process, even after
     * removals.
     */
    public static int nextHandlerId = 0;

    public static int register(Handler handler) {
        int handlerId = nextHandlerId;
        synchronized (registeredHandlers) {
            registeredHandlers.put(nextHandlerId, handler);
            nextHandlerId++;
        }
        return handlerId;
    }

    public static void unregister(int id) {
        synchronized (registeredHandlers) {
            registeredHandlers.remove(id);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ThemeLog.v("BehaviorApplyReceiver", "onReceive.");
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            ThemeLog.v("BehaviorApplyReceiver", "onReceive action:" + action);
            // Any other non-empty action is ignored.
            if (action.equals("com.vivo.action.theme.behavior.apply")) {
                try {
                    // If the extra is missing, themeItem is null. The dereference below then
                    // throws and is caught at the end, so nothing is reported, forwarded or
                    // notified.
                    ThemeItem themeItem = (ThemeItem) ThemeUtils.getThemeSerializableExtra(intent, "themeItem");

                    // Reads the state from before this apply. innerId stays "" and dailyChange
                    // stays false when the state or its common part is absent.
                    BehaviorStateBean behaviorStateBean = BehaviorWallpaperUtilsV20.getInstance().getCurrentState(true, null);
                    String innerId = "";
                    boolean dailyChange = false;
                    if (behaviorStateBean != null && behaviorStateBean.common != null) {
                        innerId = String.valueOf(behaviorStateBean.common.innerId);
                        dailyChange = behaviorStateBean.common.dailyChanged;
                    }
                    // "2" for a downloaded item and "1" for one bundled as an inner resource.
                    String applyType = String.valueOf(2);
                    if (themeItem.getIsInnerRes()) {
                        applyType = String.valueOf(1);
                    }
                    // The previous innerId and the applied item's innerId are both sent, so the
                    // report links what was replaced with what replaced it. The boolean is sent as
                    // 1 or 0.
                    VivoDataReporter.getInstance().reportApplyStatusWithApplyResType(13, innerId, String.valueOf(themeItem.getInnerId()), dailyChange ? 1 : 0, themeItem.getName(), applyType);
                    // Forward the applied item to every registered handler
                    for (int i = 0; i < registeredHandlers.size(); i++) {
                        // keyAt is needed because unregister leaves gaps. For example, after ids
                        // 0, 1 and 2 are registered and 1 is removed, index 1 holds key 2.
                        Handler handler = registeredHandlers.get(registeredHandlers.keyAt(i));
                        if (handler != null) {
                            // Each handler gets its own Message whose obj is the applied item,
                            // delivered on that handler's looper.
                            Message msg = handler.obtainMessage();
                            msg.obj = themeItem;
                            msg.sendToTarget();
                        }
                    }
                    // The cast requires the factory's notification manager to be a
                    // ResNotificationSender. If it is not, the ClassCastException is caught below.
                    ResNotificationMgr notificationMgr = ResMgrFactoryProvider.getInstance().getResMgrFactory().getResNotificationMgr();
                    ThemeNotificationBuilder taskWrapper = new ThemeNotificationBuilder();
                    ((ResNotificationSender) notificationMgr).sendNotification(taskWrapper.setResChangeEvent(14, null).build());
                } catch (Exception e) {
                    // Any failure in the steps above is only logged. Steps already done, such as
                    // the report, are not undone.
                    c_2.o(e, new StringBuilder("onReceive error: "), "BehaviorApplyReceiver");
                }
            }
        }
    }
}
