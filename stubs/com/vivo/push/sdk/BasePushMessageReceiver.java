package com.vivo.push.sdk;

import android.content.Context;
import com.vivo.push.model.NotifyArriveCallbackByUser;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import java.util.List;

// Stands in for com.vivo.push.sdk.BasePushMessageReceiver of the vendor SDK, which the build lacks.
public class BasePushMessageReceiver {
    public Object VipDialogUtils;
    public Object PushMsgInfoHelper;
    public Object PreferenceUtils;
    public Object AccountManager;
    public Object MsgClickHandler;
    public Object VipSqueezeManager;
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
