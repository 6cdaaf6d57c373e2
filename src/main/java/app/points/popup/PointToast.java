/*
 * Shows a points message as an Android Toast and reports its lifecycle to listeners through
 * PointUiAlert. The toast is either the system default or a custom layout with or without a coin
 * icon. The constructor picks the style from the OS version and name, which are detected by
 * reflection and cached in RomVersionUtils. present moves the work to the main thread,
 * presentWithDelay applies the listener delay, and doShow shows the toast after
 * replaceCurrentToast cancels the toast that the static currentToastRef last held. The state field
 * decides which notice that replaced toast receives.
 */
package app.points.popup;

import android.app.Activity;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.galvezo.PointManager;
import app.util.BuildUtils;
import app.util.CommUtils;
import app.util.LogUtils2;
import app.util.PointUtils;
import app.util.RomVersionUtils;
import app.util.SafeRunnable2;
import app.util.SystemPropertiesUtils;
import app.util.TaskExecutor;

import com.vivo.galvezo.GalveZo;
import com.vivo.galvezo.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class PointToast extends PointUiAlert {
    private static final String TAG = "PointToast";

    /**
     * Points to the most recently shown toast so that the next doShow can cancel it. The reference
     * is weak, so a collected toast is simply skipped.
     */
    public static WeakReference<PointToast> currentToastRef;

    /**
     * Lifecycle states: a toast moves from not shown to showing in doShow, and to dismissed
     * through dismissTask or replacement.
     */
    private static final int STATE_NOT_SHOW = 1;
    private static final int STATE_SHOWING = 2;
    private static final int STATE_DISMISSED = 3;
    public int state = STATE_NOT_SHOW;

    public Toast toast;
    public View toastView;
    public ImageView iconView;
    public boolean showIcon = false;
    public String extraData;
    public String bizCode;
    public String sceneName;

    /**
     * Returns null for null or empty text; bindText in PointSnackBar checks for that null.
     */
    public static PointToast makeToast(final String text, final int styleType, final String bizCode,
        final String sceneName, final String extraData) {
        if (TextUtils.isEmpty(text)) {
            LogUtils2.warn(TAG, "try make toast with empty text, return null");
            return null;
        }
        return new PointToast(text, styleType, bizCode, sceneName, extraData);
    }

    /**
     * With no context or no top activity the constructor returns early and toast stays null, so
     * presentWithDelay later cancels the alert.
     */
    public PointToast(String content, int type, final String bizCode, final String sceneName, final String extraData) {
        super(1);
        if (GalveZo.getInstance().getContext() == null) {
            return;
        }
        Activity activity = CommUtils.getTopActivity();
        if (activity == null) {
            return;
        }

        this.sceneName = sceneName;
        this.styleType = type;
        this.bizCode = bizCode;
        this.extraData = extraData;
        // 非海外版且 Funtouch OS 13 及以上时使用系统默认样式的 Toast
        boolean needCompatible = false;
        // Overseas builds always use the custom layout.
        if (!SystemPropertiesUtils.isOverseas) {
            float osVersion = RomVersionUtils.osVersion;
            // The negated comparison also treats NaN as unknown. Detection runs only while the
            // cached version is not positive.
            if (!(osVersion > 0.0f)) {
                if (BuildUtils.isAndroidQOrAbove()) {
                    try {
                        // On Android Q and above, the version is first read through a reflective
                        // build-class call. Any failure is logged and the fallback below is tried.
                        RomVersionUtils.osVersion = Float.parseFloat((String) Class.forName("android.os.FtBuild")
                            .getMethod("getOsVersion").invoke(null));
                    } catch (Exception e) {
                        LogUtils2.info("RomVersionUtils", "getOsVersion error :" + e);
                    }
                }
                // The system-property fallback runs only if the cached value is still negative.
                if (RomVersionUtils.osVersion < 0.0f) {
                    float parsedVersion;
                    try {
                        Method getMethod = Class.forName("android.os.SystemProperties")
                            .getDeclaredMethod("get", String.class, String.class);
                        getMethod.setAccessible(true);
                        // The property value is cut at index 4 and parsed as a float. Any
                        // exception, including a short or non-numeric value, yields -1.
                        parsedVersion = Float.parseFloat(((String) getMethod.invoke(null, "ro.vivo.rom.version",
                            "@><@")).substring(4));
                    } catch (Exception e) {
                        LogUtils2.info("RomVersionUtils", "getOsVersionBelowArdQ error :" + e);
                        parsedVersion = -1.0f;
                    }
                    // The result is stored even when it is -1.
                    RomVersionUtils.osVersion = parsedVersion;
                }
                osVersion = RomVersionUtils.osVersion;
            }
            // The OS name is looked up only for version 13 and above, and it is cached the same
            // way as the version: a reflective build call first, then the system property.
            if (osVersion >= 13.0f) {
                if (TextUtils.isEmpty(RomVersionUtils.osName)) {
                    if (BuildUtils.isAndroidQOrAbove()) {
                        try {
                            RomVersionUtils.osName = (String) Class.forName("android.os.FtBuild").getMethod("getOsName").invoke(null);
                        } catch (Exception e) {
                            LogUtils2.info("RomVersionUtils", "getOsVersion error :" + e);
                        }
                    }
                    if (TextUtils.isEmpty(RomVersionUtils.osName)) {
                        String osName;
                        try {
                            Method getMethod = Class.forName("android.os.SystemProperties")
                                .getDeclaredMethod("get", String.class, String.class);
                            getMethod.setAccessible(true);
                            osName = (String) getMethod.invoke(null, "ro.vivo.os.name", "");
                        } catch (Exception e) {
                            LogUtils2.info("RomVersionUtils", "getOsVersionBelowArdQ error :" + e);
                            osName = null;
                        }
                        RomVersionUtils.osName = osName;
                    }
                }
                // A matching OS name is the only case that switches to the system-default toast.
                if ("Funtouch".equals(RomVersionUtils.osName)) {
                    needCompatible = true;
                }
            }
        }
        // The system-default path shows the HTML text with no icon and no custom layout.
        if (needCompatible) {
            toast = Toast.makeText(activity, Html.fromHtml(content), Toast.LENGTH_LONG);
        } else {
            View toastLayout;
            // Style 3 forces the icon layout; every other style uses the layout without an icon.
            if (3 == type) {
                showIcon = true;
            }
            if (showIcon) {
                toastLayout = LayoutInflater.from(activity).inflate(R.layout.galvezo_toast_with_icon_layout, null);
                iconView = toastLayout.findViewById(R.id.iv_toast_icon);
                ((ImageView)iconView).setImageResource(R.drawable.galvezo_coin);
            } else {
                toastLayout = LayoutInflater.from(activity).inflate(R.layout.galvezo_toast_no_icon_layout, null);
            }
            if (toastLayout != null) {
                toastView = toastLayout.findViewById(R.id.rl_toast_view);
                TextView title = toastLayout.findViewById(R.id.tv_toast_msg);
                title.setText(Html.fromHtml(content));
                // The toast is created only when inflation returned a layout; otherwise toast
                // stays null and presentation cancels the alert.
                toast = new Toast(activity);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(toastLayout);
            }
        }
    }

    /**
     * Does nothing when the SDK switch is off, and no listener is notified in that case.
     */
    public void present() {
        if (!PointManager.Holder.INSTANCE.sdkEnabled) {
            LogUtils2.warn(TAG, "ui switch off. skip toast present.");
            return;
        }
        // Calls from other threads are moved to the main thread first, so that resolveShowDelay
        // and any immediate doShow run there.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            TaskExecutor.postToMainThreadDelayed(new SafeRunnable2() {
                @Override
                public void execute() {
                    presentWithDelay();
                }
            }, 0L);
        } else {
            presentWithDelay();
        }
    }

    /**
     * Cancels the alert when no toast was built or a listener asked for more than 5000 ms.
     * Otherwise it shows at once on the main thread with a delay of 0, or posts a ShowToastTask
     * after the delay.
     */
    public final void presentWithDelay() {
        int delayTime = resolveShowDelay();
        if (toast == null || delayTime > 5000) {
            notifyCanceled();
            return;
        }
        if (delayTime < 0) {
            delayTime = 0;
        }
        long deltaStamp = Math.min(delayTime, 5000);

        if (Thread.currentThread() == Looper.getMainLooper().getThread() && deltaStamp <= 0) {
            doShow();
        } else {
            TaskExecutor.postToMainThreadDelayed(new ShowToastTask(this), deltaStamp);
        }
    }

    /**
     * Runs 3500 ms after showing, which matches Toast.LENGTH_LONG. It only notifies listeners and
     * records the state; the system hides the toast itself.
     */
    public final SafeRunnable2 dismissTask = new SafeRunnable2() {
        @Override
        public void execute() {
            notifyDismissed();
            state = PointToast.STATE_DISMISSED;
        }
    };

    /**
     * Any exception from replacing, showing or reporting is caught and turned into a cancel
     * notice.
     */
    public final void doShow() {
        try {
            // Must run before toast.show() so that the previous toast is cancelled and this one
            // becomes current.
            replaceCurrentToast();
            toast.show();
            state = STATE_SHOWING;
            notifyAfterShown();

            PointUtils.reportUiExposed(1, styleType, -1, bizCode, sceneName, "", extraData);
            // Posted on the main thread; replaceCurrentToast removes this task if a newer toast
            // takes over first.
            TaskExecutor.postToMainThreadDelayed(dismissTask, 3500L);
        } catch (Throwable e) {
            LogUtils2.errorWithThrowable(TAG, "error in show toast", e);
            notifyCanceled();
        }
    }

    /**
     * Replacing a showing toast removes its pending dismissTask and sends a dismiss notice. A
     * toast that is still not shown gets a cancel notice. An already dismissed toast gets no
     * notice.
     */
    public final void replaceCurrentToast() {
        if (currentToastRef != null) {
            PointToast oldToast = currentToastRef.get();
            // A toast whose constructor returned early has a null toast, and it is skipped without
            // any notice.
            if (oldToast != null && oldToast.toast != null) {
                oldToast.toast.cancel();
                switch (oldToast.state) {
                    case STATE_SHOWING:
                        TaskExecutor.getInstance().getMainHandler().removeCallbacks(oldToast.dismissTask);
                        oldToast.notifyDismissed();
                        oldToast.state = STATE_DISMISSED;
                        break;
                    case STATE_NOT_SHOW:
                        oldToast.notifyCanceled();
                        oldToast.state = STATE_DISMISSED;
                        break;
                }
            }
        }
        // Set even when no earlier toast existed, so this toast becomes the one the next doShow
        // replaces.
        currentToastRef = new WeakReference<>(this);
    }
}
