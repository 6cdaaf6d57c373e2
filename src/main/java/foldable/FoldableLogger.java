/*
 * A logger for a library logging interface that writes to Android's Log, and also a
 * ResponseChecker that decides whether a device counts as unfolded. The two switches, logEnabled
 * and stackTraceEnabled, are static, so calling showLog or showStackTrace on any instance changes
 * every instance. Both start false, so nothing is written until showLog(true) is called. Each
 * level method uses the given tag, falls back to defaultTag when the tag is empty, and appends
 * caller details from getCallerInfo. getInstance hands out one shared instance whose default tag
 * is empty.
 */
package foldable;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.template.ILogger;

import util.StringBuilderUtils;

import hover.response.ResponseChecker;

import app.lorrabex.RxuiLog;

import util.Outlines;

public final class FoldableLogger implements ResponseChecker, ILogger {
    public static boolean logEnabled;
    public static volatile FoldableLogger mInstance;
    public static boolean stackTraceEnabled;
    public String defaultTag;

    /**
     * kind 1 gives the tag "FoldableStrategy"; any other value, such as the 0 used by getInstance,
     * gives an empty tag.
     */
    public FoldableLogger(int kind) {
        if (kind != 1) {
            this.defaultTag = "";
            return;
        }
        this.defaultTag = "FoldableStrategy";
    }

    /**
     * The application context is fetched and discarded, so nothing from context is kept, and a
     * null context throws NullPointerException. The default tag is set to a fixed literal string.
     */
    public FoldableLogger(Context context) {
        context.getApplicationContext();
        this.defaultTag = "IBkgIP8PABUAAAAAYIElah9yfP6SChkzO3M2eFBkYW4c48YGowQCeTOhkX30QjTpE6dyFmaNIKvwEvAaIa2xrjTayj0hPIm1qDklF2bDtOcoVGig0ChpMGyi4j2rY4_eylzjvkkVPMm_PN_rCj7sMM-dR5aZQDU9PFsZqR62ZKwGP_UZU9KoC1jTC6P7UgHNEJrpQPsBOIFEsrJj6ukH0_ZgpQrc4p72gIjFdPLAoXnfJ_CI5loYvvcEWsAPzZaK433Ynb_xr3pjhRNNiu7INoaaMMHZsfNg1IqFIVxfLWVLI9lkc_YCZRNgJMCCutz10p2W5gkC5CF0pl7Xmzf31RiilZVQQPIYDUKUNw==";
    }

    /**
     * Leaves defaultTag null, and the level methods pass that null on whenever their tag argument
     * is empty.
     */
    public FoldableLogger() {}

    @Override
    public boolean checkResponse(com.vivo.responsivecore.DeviceInfo deviceInfo) {
        int deviceState = deviceInfo.responsiveState;
        String deviceType = deviceInfo.deviceType;
        RxuiLog.logDebug("FoldableStrategy", "checkResponse getDeviceState :" + deviceState + ", deviceType :" + deviceType);
        // TextUtils.equals tolerates a null deviceType and yields false. Only "foldable_unfold"
        // with state 1, 240, 15 or 16 returns true, so state 15 passes and state 2 does not.
        if (TextUtils.equals(deviceType, "foldable_unfold")) {
            if (deviceState == 1 || deviceState == 240 || deviceState == 15 || deviceState == 16) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public void debug(String tag, String message) {
        if (logEnabled) {
            // Frame 3 is taken as the caller: on Android, frames 0 and 1 belong to the
            // stack-capture calls and frame 2 to this method, so logging through another wrapper
            // would name the wrapper instead. The trace is captured whenever logging is on, even
            // when getCallerInfo then returns an empty string.
            StackTraceElement element = Thread.currentThread().getStackTrace()[3];
            Log.d(TextUtils.isEmpty(tag) ? this.defaultTag : tag, Outlines.newBuilder(message).append(getCallerInfo(element)).toString());
        }
    }

    @Override
    public void error(String tag, String message) {
        if (logEnabled) {
            StackTraceElement element = Thread.currentThread().getStackTrace()[3];
            Log.e(TextUtils.isEmpty(tag) ? this.defaultTag : tag, Outlines.newBuilder(message).append(getCallerInfo(element)).toString());
        }
    }

    @Override
    public void info(String tag, String message) {
        if (logEnabled) {
            StackTraceElement element = Thread.currentThread().getStackTrace()[3];
            Log.i(TextUtils.isEmpty(tag) ? this.defaultTag : tag, Outlines.newBuilder(message).append(getCallerInfo(element)).toString());
        }
    }

    @Override
    public void showStackTrace(boolean show) {
        stackTraceEnabled = show;
    }

    @Override
    public void warning(String tag, String message) {
        if (logEnabled) {
            StackTraceElement element = Thread.currentThread().getStackTrace()[3];
            Log.w(TextUtils.isEmpty(tag) ? this.defaultTag : tag, Outlines.newBuilder(message).append(getCallerInfo(element)).toString());
        }
    }

    @Override
    public void error(String tag, String message, Throwable throwable) {
        // This overload hands the throwable to Log.e and adds no caller details.
        if (logEnabled) {
            Log.e(TextUtils.isEmpty(tag) ? this.defaultTag : tag, message, throwable);
        }
    }

    @Override
    public boolean isMonitorMode() {
        return false;
    }

    @Override
    public void monitor(String message) {}

    @Override
    public void showLog(boolean show) {
        logEnabled = show;
    }

    /**
     * Returns an empty string unless stackTraceEnabled is set. Otherwise it returns text like
     * "[ThreadId=2 & ThreadName=main & FileName=A.java & ClassName=x.A & MethodName=run &
     * LineNumber=40 ] ". The thread parts describe the current, logging thread, and the line
     * number can be negative when the frame has none.
     */
    public static String getCallerInfo(StackTraceElement stackTraceElement) {
        if (stackTraceEnabled) {
            StringBuilder sb = new StringBuilder();
            sb.append("[ThreadId=");
            String threadName = Thread.currentThread().getName();
            String fileName = stackTraceElement.getFileName();
            String className = stackTraceElement.getClassName();
            String methodName = stackTraceElement.getMethodName();
            long id = Thread.currentThread().getId();
            int lineNumber = stackTraceElement.getLineNumber();
            sb.append(id);
            sb.append(" & ThreadName=");
            StringBuilderUtils.appendAll(sb, threadName, " & FileName=", fileName, " & ClassName=");
            StringBuilderUtils.appendAll(sb, className, " & MethodName=", methodName, " & LineNumber=");
            return Outlines.appendIntStringToString(sb, lineNumber, " ] ");
        }
        return "";
    }

    /**
     * Double-checked locking on the class object, with mInstance volatile so the unlocked check
     * sees a complete object. The instance is built with kind 0, so its default tag is empty.
     */
    public static FoldableLogger getInstance() {
        if (mInstance == null) {
            synchronized (FoldableLogger.class) {
                if (mInstance == null) {
                    mInstance = new FoldableLogger(0);
                    return mInstance;
                }
            }
        }
        return mInstance;
    }

    @Override
    public String getDefaultTag() {
        return this.defaultTag;
    }
}
