package com.vivo.push.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.vivo.push.PushManager;
import com.vivo.push.model.NotifyArriveCallbackByUser;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import java.util.List;

// Stands in for com.vivo.push.sdk.BasePushMessageReceiver of the vendor SDK, which the build lacks:
// a broadcast receiver (the app's manifest declares its subclass) that turns the push service's
// broadcasts into the callbacks the subclass overrides, while PushManager has push turned on. This
// stand-in's own actions and extras:
// - ACTION_TRANSMISSION ("com.vivo.push.sdk.standin.TRANSMISSION"), extra "message" (the payload):
//   onTransmissionMessage;
// - ACTION_NOTIFICATION_ARRIVED ("com.vivo.push.sdk.standin.NOTIFICATION_ARRIVED"), extras "msg_id"
//   (long), "title", "content", "skip_content": onNotificationMessageArrived; unless its answer
//   intercepts the message or gives no intent, a notification (id msg_id, the title and content) is
//   posted whose tap opens the answer's intent. The tap opens it directly (since Android 12 no
//   receiver may start a tapped notification's page), so onNotificationMessageClicked is not called.
public class BasePushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_TRANSMISSION = "com.vivo.push.sdk.standin.TRANSMISSION";
    public static final String ACTION_NOTIFICATION_ARRIVED =
            "com.vivo.push.sdk.standin.NOTIFICATION_ARRIVED";
    private static final String CHANNEL_ID = "push_messages";

    public Object VipDialogUtils;
    public Object PushMsgInfoHelper;
    public Object PreferenceUtils;
    public Object AccountManager;
    public Object MsgClickHandler;
    public Object VipSqueezeManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !PushManager.getInstance(context).isPushOn()) {
            return;
        }
        if (ACTION_TRANSMISSION.equals(intent.getAction())) {
            onTransmissionMessage(context, new UnvarnishedMessage(intent.getStringExtra("message")));
        } else if (ACTION_NOTIFICATION_ARRIVED.equals(intent.getAction())) {
            long msgId = intent.getLongExtra("msg_id", 0L);
            UPSNotificationMessage msg = new UPSNotificationMessage(msgId, intent.getStringExtra("title"),
                    intent.getStringExtra("content"), intent.getStringExtra("skip_content"));
            NotifyArriveCallbackByUser answer = onNotificationMessageArrived(context, msg);
            if (answer != null && !answer.isIntercept() && answer.getIntent() != null) {
                notify(context, (int) msgId, msg, answer.getIntent());
            }
        }
    }

    private static void notify(Context context, int id, UPSNotificationMessage msg, Intent page) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(
                new NotificationChannel(CHANNEL_ID, "Push messages", NotificationManager.IMPORTANCE_DEFAULT));
        int icon = context.getApplicationInfo().icon;
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(msg.getTitle())
                .setContentText(msg.getContent())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, page,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
                .build();
        manager.notify(id, notification);
    }

    public void onNotificationMessageClicked(Context p0, UPSNotificationMessage p1) {}
    public NotifyArriveCallbackByUser onNotificationMessageArrived(Context p0, UPSNotificationMessage p1) { return null; }
    public void onTransmissionMessage(Context p0, UnvarnishedMessage p1) {}
    public void onReceiveRegId(Context p0, String p1) {}
    public void onLog(Context p0, String p1, int p2, boolean p3) {}
    public void onBind(Context p0, int p1, String p2) {}
    public void onUnBind(Context p0, int p1, String p2) {}
    public void onDelAlias(Context p0, int p1, List<String> p2, List<String> p3, String p4) {}
    public void onDelTags(Context p0, int p1, List<String> p2, List<String> p3, String p4) {}
    public void onListTags(Context p0, int p1, List<String> p2, String p3) {}
    public void onPublish(Context p0, int p1, String p2) {}
    public void onSetAlias(Context p0, int p1, List<String> p2, List<String> p3, String p4) {}
    public void onSetTags(Context p0, int p1, List<String> p2, List<String> p3, String p4) {}
    public boolean isAllowNet(Context p0) { return false; }
}
