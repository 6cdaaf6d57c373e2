/*
 * Static helpers with no shared state: localized on/off labels chosen from the default locale,
 * debug logging gated on LogUtils2.debugEnabled, a TalkBack check against the secure setting that
 * lists enabled accessibility services, and a reflective call to a setNightMode(int) method on a
 * caller-supplied object.
 */
package app.accessibility;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import app.dalletec.LogUtils2;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Locale;

public class AccessibilityUtil {
    /**
     * 按系统语言和地区获取开关的状态标签
     *
     * @return 状态标签列表（0=关闭状态标签，1=开启状态标签）
     */
    public static String[] getToggleStateLabels() {
        String[] stateLabels = new String[2];
        // Only the zh language gets Chinese labels: HK and TW both receive the
        // traditional-character pair, any other zh country gets the simplified pair, and every
        // other language gets the English pair.
        if ("zh".equals(Locale.getDefault().getLanguage())) {
            String country = Locale.getDefault().getCountry();
            if ("HK".equals(country)) {
                stateLabels[0] = "已關閉";
                stateLabels[1] = "已開啟";
            } else if ("TW".equals(country)) {
                stateLabels[0] = "已關閉";
                stateLabels[1] = "已開啟";
            } else {
                stateLabels[0] = "已关闭";
                stateLabels[1] = "已开启";
            }
        } else {
            stateLabels[0] = "Turned off";
            stateLabels[1] = "Turned on";
        }
        return stateLabels;
    }

    /**
     * 只在调试开关打开时输出日志
     *
     * @param tag     日志标签
     * @param message 日志消息
     */
    public static void logIfDebug(String tag, String message) {
        if (LogUtils2.debugEnabled) {
            LogUtils2.logDebugTagged(tag, message);
        }
    }

    /**
     * 判断 TalkBack 当前是否开启的工具方法
     *
     * @param context 用于读取系统设置的上下文
     * @return TalkBack 已开启时返回 true
     */
    public static boolean isTalkBackEnabled(Context context) {
        boolean enabled = false;
        // The setting is a colon-separated list of flattened component names; a null or empty
        // value skips parsing entirely, the set stays empty and the method returns false.
        String settingValue = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        final TextUtils.SimpleStringSplitter mColonSplitter = new TextUtils.SimpleStringSplitter(':');
        final HashSet<ComponentName> mEnabledAccessibilityServices = new HashSet<>();
        mEnabledAccessibilityServices.clear();

        if (!TextUtils.isEmpty(settingValue)) {
            mColonSplitter.setString(settingValue);
            while (mColonSplitter.hasNext()) {
                String componentNameString = mColonSplitter.next();
                if (componentNameString != null && !"".equals(componentNameString)
                        && componentNameString.length() > 0) {
                    // unflattenFromString returns null for an entry without a slash, so such
                    // entries are dropped instead of added to the set.
                    final ComponentName enabledService = ComponentName.unflattenFromString(componentNameString);
                    if (enabledService != null) {
                        mEnabledAccessibilityServices.add(enabledService);
                    }
                }
            }
        }

        final ComponentName toggledService = new ComponentName("com.google.android.marvin.talkback",
                "com.google.android.marvin.talkback.TalkBackService");
        // ComponentName equality compares both package and class name, so only this exact service
        // counts as TalkBack being on.
        enabled = mEnabledAccessibilityServices.contains(toggledService);
        return enabled;
    }

    /**
     * 通过反射调用设置夜间模式
     */
    public static void applyNightMode(String className, Object target, int nightMode) {
        Method method = null;
        try {
            // Any lookup failure, such as an unknown class or no public setNightMode(int), leaves
            // method null and nothing is invoked; errors thrown by the call itself are also
            // swallowed, so the caller gets no signal either way.
            method = Class.forName(className).getMethod("setNightMode", int.class);
        } catch (Exception ignored) {
        }

        if (method != null) {
            try {
                method.invoke(target, nightMode);
            } catch (Exception ignored) {
            }
        }
    }
}
