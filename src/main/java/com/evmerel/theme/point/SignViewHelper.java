/*
 * Decides when the sign-in entry may appear and tells a registered callback to show it. initData
 * reads the delay and switch from PointManager. initTimeForSignIn then either shows at once or
 * queues a delayed message whose handler shows it later. The callback must be set before the show
 * fires, and after resetCallback any later firing does nothing.
 */
package com.evmerel.theme.point;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evmerel.theme.apply.tryuse.TryUseActivityLifecycle;
import app.point.PointManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

/**
 * 签到入口显示的辅助类；
 */
public final class SignViewHelper {

    private Context context = null;
    private String strTest = "";
    private long iconShowDelay = 0;//签到入口显示延时
    private boolean showSignSwitch = true;
    private boolean tryUseShown = false;
    private boolean signShown = false;
    private long tryUseStartTime = 0;
    private String emptyDate = "";
    private String emptyDate2 = "";
    private boolean delayElapsed = false;
    private PointManager prefs = null;
    private boolean overseas = false;
    private boolean enabledFlag = true;
    private boolean visibleFlag = true;

    private static int delayMessageWhat = 101;
    /**
     * Handler() with no Looper binds to the constructing thread's looper, so the helper must be
     * built on a looper thread and showSignView runs there; on a thread without a looper the
     * constructor throws.
     */
    private Handler delayHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == delayMessageWhat) {
                delayElapsed = true;
                showSignInIcon();
            }
        }
    };

    public SignViewHelper(Context context) {
        initData(context);
    }

    /**
     * The delay and switch are copied once here, so later changes in PointManager take effect only
     * when initData is called again.
     */
    public void initData(Context context) {
        this.context = context;
        prefs = PointManager.getInstance();
        iconShowDelay = prefs.getIconShowDelayTime();
        showSignSwitch = prefs.getShowSignIconSwitch();
        overseas = ThemeUtils.isOverseas();
    }

    /**
     * Shows once iconShowDelay has passed since TryUseActivityLifecycle.mUseTimeForSignIn. Example: a
     * 5000 ms delay with 2000 ms elapsed posts the message after 3000 ms. Each call may queue
     * another message. With the switch off nothing happens.
     */
    public void initTimeForSignIn() {
        if (overseas) {
            return;
        }
        long curTime = System.currentTimeMillis();
        ThemeLog.d("SignViewHelper", "currenttime----"+curTime + "usetinefor---"+ TryUseActivityLifecycle.mUseTimeForSignIn);
        if (showSignSwitch) {
            // A mUseTimeForSignIn of 0 makes the elapsed time the whole clock value, so the icon
            // shows at once.
            if ((curTime - TryUseActivityLifecycle.mUseTimeForSignIn) >= iconShowDelay) {
                ThemeLog.d("SignViewHelper", "the time >=" + iconShowDelay);
                delayElapsed = true;
                showSignInIcon();
            } else {
                long time = iconShowDelay - (curTime - TryUseActivityLifecycle.mUseTimeForSignIn);
                ThemeLog.d("SignViewHelper", "the time < " + iconShowDelay + " time is " + String.valueOf(time));
                delayHandler.sendEmptyMessageDelayed(delayMessageWhat, time);
            }
        }
    }

    public void showSignInIcon() {
        if (callback != null) {
            callback.showSignView();
        }
    }

    private SignViewCallback callback;
    public interface SignViewCallback {
        void showSignView();
    }

    /**
     * Delay messages already queued stay in the handler; they still fire but reach no callback.
     */
    public void resetCallback() {
        callback = null;
    }

    public void setSignViewHelperCallback(SignViewCallback c) {
        callback = c;
    }

}
