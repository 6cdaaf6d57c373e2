/*
 * Static helpers that shape how screen readers see views. They build spoken labels from resources
 * and view text, set content descriptions and focus flags, install accessibility delegates and
 * send announcements. They also detect a running screen reader by reading the secure accessibility
 * settings. Several focus helpers act only when isTalkBackOpened reports true, so what they do
 * depends on the settings at call time. A view holds a single accessibility delegate, so each
 * delegate-installing helper replaces the one already there, and when helpers are combined the
 * last call decides.
 */
package com.evmerel.theme.utils;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.evmerel.theme.ApplicationHolder;
import com.evmerel.theme.download.LogHelper;
import com.evmerel.theme.base.R;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.format.TextHelper;
import wallpaper2.MiscHelpers;

public abstract class AccessibilityUtils2 {
    /**
     * Chosen once at class initialization from OsVersionUtils.isSystemRom15Version(): a space on
     * that ROM and a hyphen otherwise, then fixed for the rest of the process.
     */
    public static final String separator = OsVersionUtils.isSystemRom15Version() ? " " : "-";

    /**
     * Builds the label from the view's own text, the separator, the button word (added by
     * LogHelper.appendStringResource with the separator) and the double-click hint, then applies
     * it through setPlainTextDesc; a null view does nothing.
     */
    public static void setButtonDesc(TextView textView) {
        if (textView == null) return ;

        Context context = textView.getContext();
        StringBuilder mBuilder = new StringBuilder();
        MiscHelpers.appendTextViewText(textView, mBuilder);
        mBuilder.append(separator);
        LogHelper.appendStringResource(context, R.string.speech_text_button, mBuilder, separator);
        mBuilder.append(context.getString(R.string.barrier_free_audio_double_click));

        setPlainTextDesc(textView, mBuilder.toString());
    }

    /**
     * Defaults replaceClassName to true; the one-, two- and three-argument overloads below route
     * here with containVersion false and null for any omitted description.
     */
    public static void setInitializeAccessibilityNodeInfo(View view, String versionDesc, String doubleClickDesc, boolean containVersion) {
        setInitializeAccessibilityNodeInfo(view, versionDesc, doubleClickDesc, true, containVersion);
    }

    public static void setPlainTextDesc(View view,String label){
        setPlainTextDesc(view, label, true);
    }

    /**
     * Every overload ends here: it installs an ItemAccessibilityDelegate built from the four
     * values, replacing any delegate the view had; the view must not be null.
     */
    public static void setInitializeAccessibilityNodeInfo(View view, String versionDesc, String doubleClickDesc, boolean replaceClassName, boolean containVersion) {
        view.setAccessibilityDelegate(new ItemAccessibilityDelegate(versionDesc, doubleClickDesc, replaceClassName, containVersion));
    }

    /**
     * A null view or empty label is a no-op. Otherwise the view becomes focusable, also in touch
     * mode when a screen reader is detected, and screen-reader focusable where
     * DeviceUtils2.isAndroidPorLater() holds; the label becomes its content description.
     */
    public static void setPlainTextDesc(View view, String label, boolean replaceClassName) {
        if (view == null || TextUtils.isEmpty(label)) return;
        view.setFocusable(true);
        if (isTalkBackOpened(ApplicationHolder.getInstance())) {
            view.setFocusableInTouchMode(true);
        }
        if (DeviceUtils2.isAndroidPorLater()){
            view.setScreenReaderFocusable(true);
        }
        // The ItemAccessibilityDelegate installed at the end takes this delegate's place, so the
        // node info the view finally reports comes from that later delegate.
        setTalkBackType(view, View.class.getName());
        setContentDescription(view, label);

        setInitializeAccessibilityNodeInfo(view, "", null, replaceClassName, false);
    }

    public static void setInitializeAccessibilityNodeInfo(View view) {
        setInitializeAccessibilityNodeInfo(view, null, null, false);
    }

    public static void setInitializeAccessibilityNodeInfo(View view, String versionDesc) {
        setInitializeAccessibilityNodeInfo(view, versionDesc, null, false);
    }

    public static void setInitializeAccessibilityNodeInfo(View view, String versionDesc, String doubleClickDesc) {
        setInitializeAccessibilityNodeInfo(view, versionDesc, doubleClickDesc, false);
    }

    /**
     * 去掉控件的点击属性
     *
     * @param view View实例
     */
    public static void removeClickAction(View view) {
        // Replaces any current delegate with a NoClickAccessibilityDelegate; a later delegate
        // helper on the same view replaces it again.
        ViewCompat.setAccessibilityDelegate(view,
                new NoClickAccessibilityDelegate());
    }
    /**
     * 去掉长按属性
     */
    public static void removeLongClickAction(View view) {
        ViewCompat.setAccessibilityDelegate(view,
                new NoLongClickAccessibilityDelegate());
    }

    /**
     * 设置TalkBack类型 标题或按钮
     *
     * @param view 视图
     */
    public static void setTalkBackType(View view, CharSequence className) {
        // Wraps the class name in a ClassNameAccessibilityDelegate2 and makes it the view's only
        // delegate.
        ViewCompat.setAccessibilityDelegate(view,
                new ClassNameAccessibilityDelegate2(className));
    }

    /**
     * 设置ContentDescription 给要让TalkBack播报的内容设置，其他内容为empty
     *
     * @param view 视图
     * @param text 播报内容
     */
    public static void setContentDescription(View view, String text) {
        // Empty text leaves an existing description in place rather than clearing it.
        if (view == null || TextUtils.isEmpty(text)) return;
        view.setContentDescription(text);
    }

    /**
     * 设置View的requestSendAccessibilityEvent方法，使TalkBack播报控件
     *
     * @param view 视图
     */
    public static void setViewRequestSendAccessibility(View view) {
        if (view == null) return;
        // Uses the plain View API, replacing any delegate set before.
        view.setAccessibilityDelegate(new ClearTextAccessibilityDelegate());
    }

    /**
     * 根据条件判断是否可获焦
     * @param view View实例
     */
    public static void setViewFocusable(View view) {
        // Acts only while isTalkBackOpened is true; otherwise the focus flags are left as they
        // are, never forced off.
        if (view == null) return;

        if (isTalkBackOpened(ApplicationHolder.getInstance())) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
        }
    }

    /**
     * Clears both focus flags, but only while a screen reader is detected.
     */
    public static void setViewNoFocusable(View view) {
        if (view == null) return;

        if (isTalkBackOpened(ApplicationHolder.getInstance())) {
            view.setFocusable(false);
            view.setFocusableInTouchMode(false);
        }
    }
    /**
     * Focusable and screen-reader focusable are set every time; focusable-in-touch-mode is added
     * only when a screen reader is detected.
     */
    public static void setViewGroupFocusableInTouch(ViewGroup viewGroup) {
        if (viewGroup == null) return;
        Context mContext = ApplicationHolder.getInstance();
        viewGroup.setFocusable(true);
        if (isTalkBackOpened(mContext)) {
            viewGroup.setFocusableInTouchMode(true);
        }
        viewGroup.setScreenReaderFocusable(true);
    }

    /**
     *  去掉View的Accessibility属性，View将不参与Accessibility
     */
    public static void setViewNoAccessibility(View view){
        // Applies to this view alone: IMPORTANT_FOR_ACCESSIBILITY_NO, unlike NO_HIDE_DESCENDANTS,
        // still lets its descendants be reported.
        if (view != null){
            view.setFocusable(false);
            view.setFocusableInTouchMode(false);
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    /**
     * 对某View的所有子View做Accessibility控制
     *
     * @param view             父View
     */
    public static void ignoreAllChildViewAccessibility(ViewGroup view) {
        // Only direct children are handled, not deeper descendants; a null or childless group is a
        // no-op.
        if (view == null || view.getChildCount() == 0) {
            return;
        }
        int count = view.getChildCount();

        for (int i = 0; i < count; i++) {
            View childView = view.getChildAt(i);
            ignoreChildAccessibility(view, childView);
        }
    }

    /**
     *  控制父View的点击，适配生效，子View不参与无障碍
     * @param parent 父View
     * @param child specific view,such as header,item,footer
     */
    public static void ignoreChildAccessibility(View parent, View child) {
        // The parent gains focus only when a screen reader is detected, while the child is
        // excluded in every case.
        setViewFocusable(parent);
        setViewNoAccessibility(child);
    }

    /**
     *  控制父View的点击，适配生效，指定的子View不参与无障碍
     * @param parent 父View
     * @param childs 指定不参与无障碍的view,如header,item,footer
     */
    public static void ignoreChildViewsAccessibility(View parent, List<View> childs) {
        // A null or empty list returns before the parent is touched, so the parent's focus flags
        // stay unchanged then.
        if (childs == null || childs.isEmpty()) return;
        setViewFocusable(parent);
        for (View child : childs) {
            setViewNoAccessibility(child);
        }
    }

    /**
     *  指定一个播报的进行语音播放
     * @param str  播放文字
     * @param clazz 事件的类名来源
     */
    public static void speech(String str, Class clazz){
        AccessibilityManager manager = (AccessibilityManager) ApplicationHolder.getInstance().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Nothing is sent while accessibility is disabled. The announcement names the caller's
        // class and this app's package as its source, with the text as its single entry.
        if (manager.isEnabled()){
            AccessibilityEvent event = AccessibilityEvent.obtain();
            event.setEventType(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            event.setClassName(clazz.getName());
            event.setPackageName(ApplicationHolder.getInstance().getPackageName());
            event.getText().add(str);
            manager.sendAccessibilityEvent(event);
        }
    }

    /**
     *
     * 请求焦点
     */
    public static final void requestFocus(View view) {
        if (view == null) {
            return;
        }
        // Nothing happens now; AccessibilityTitleRunnable runs on the view's UI queue about 100 ms
        // later.
        view.postDelayed(new AccessibilityTitleRunnable(view), 100);
    }

    /**
     * 字符串拼接
     */
    public static String stringAppend(String... strings){
        // Null elements append the word null, as StringBuilder does; no arguments give an empty
        // string.
        StringBuilder sb = new StringBuilder();
        for (String str : strings){
            sb.append(str);
        }
        return sb.toString();
    }


    /**
     * 恢复主题类型对应字符串
     * @param category - 主题分类
     */
    public static String getCategoryDesc(int category) {
        // Unknown codes reach default and return the empty string, so callers can append the
        // result without a null check; codes 1 and 105 share the theme label.
        String str = "";
        switch (category) {
            // 壁纸
            case 9: {
                str = ApplicationHolder.getInstance().getString(R.string.wallpaper);
                break;
            }
            // 动态壁纸
            case 2: {
                str = ApplicationHolder.getInstance().getString(R.string.live_wallpaper);
                break;
            }

            // 主题类
            case 1:
            case 105:{
                str = ApplicationHolder.getInstance().getString(R.string.tab_theme);
                break;
            }
            // 锁屏
            case 5: {
                str = ApplicationHolder.getInstance().getString(R.string.tab_unlock);
                break;
            }
            // 字体
            case 4: {
                str = ApplicationHolder.getInstance().getString(R.string.tab_font);
                break;
            }
            // 系统音
            case 6: {
                str = ApplicationHolder.getInstance().getString(ResCategoryConstants.tabRingRes);
                break;
            }
            // 视频铃声
            case 14:{
                str = ApplicationHolder.getInstance().getString(ResCategoryConstants.tabSolbeDorRes);
                break;
            }
            // 锁屏时钟
            case 7: {
                str = ApplicationHolder.getInstance().getString(R.string.clock_name);
                break;
            }
            // 语音输入包
            case 12: {
                str = ApplicationHolder.getInstance().getString(R.string.speech_text_input);
                break;
            }
            default:
                break;
        }
        return str;
    }

    /**
     * 某个控件指定播报文字 拼接“按钮”
     *
     * @param textView 视图
     * @param des      播报内容前缀
     */
    public static void setButtonDesc(View textView, String des) {
        if (textView == null) return ;

        Context context = textView.getContext();
        // The label is des joined with a comma by TextHelper.newBuilderTwo, then the button word
        // and a trailing comma, applied through setPlainTextDesc.
        StringBuilder sb = TextHelper.newBuilderTwo(des, ",");
        sb.append(context.getString(R.string.speech_text_button));

        sb.append(",");

        setPlainTextDesc(textView, sb.toString());
    }

    /**
     * 恢复主题类型
     */
    public static String getPageTypeDesc(int pagedesc) {
        // Only page type 6 has a label; any other value yields the empty string.
        switch (pagedesc) {
            case 6:
                return ApplicationHolder.getInstance().getString(R.string.res_class);
            default:
                return "";
        }
    }

    public static String getSelectedState(boolean isSelected){
        // Selected speaks the cancel word directly followed by the select word, with no separator;
        // unselected speaks the select word alone.
        if (isSelected){
            return StringResUtils.getString(R.string.cancel) + StringResUtils.getString(R.string.speech_text_select);
        } else {
            return StringResUtils.getString(R.string.speech_text_select);
        }
    }
    /**
     * Spells the content one character at a time: each character is followed by a no-break space,
     * except '*', which becomes x with nothing after it. For example 12*3 becomes 1, no-break
     * space, 2, no-break space, x, 3, no-break space. Null or empty input gives the empty string.
     */
    public static String changeNumberToSingleNumDesc(String content){
        if (TextUtils.isEmpty(content)) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < content.length(); i++){
            char c = content.charAt(i);
            if (c == '*'){
                sb.append("x");
            } else {
                sb.append(c).append("\u00a0");
            }
        }
        return sb.toString();
    }

    public static String appendButtonSuffix(String content){
        // Null or empty content yields the button word alone; otherwise TextHelper.concatStrings
        // joins the two.
        String button = ApplicationHolder.getInstance().getResources().getString(R.string.speech_text_button);
        if (TextUtils.isEmpty(content)){
            return button;
        }
        return TextHelper.concatStrings(content, button);
    }

    /**
     * 控制View播放Content
     */
    public static void setDoubleTapDesc(View view, String desc) {
        // setViewRequestSendAccessibility runs after setTalkBackType, so its
        // ClearTextAccessibilityDelegate is the one left on the view; the view is then made
        // focusable and clickable.
        if(view == null || TextUtils.isEmpty(desc)) return;

        setTalkBackType(view, Button.class.getName());
        setViewRequestSendAccessibility(view);
        setContentDescription(view, desc);

        view.setFocusable(true);
        view.setClickable(true);
    }

    /**
     * 控制View播放Content
     * @param desc 播报内容
     */
    public static void setDoubleTapInfoDesc(View view, String desc) {
        if(view == null || TextUtils.isEmpty(desc)) return;
        // Unlike setDoubleTapDesc, this only installs a ButtonAccessibilityDelegate carrying the
        // text and leaves the description, focus and click flags alone.
        ViewCompat.setAccessibilityDelegate(view, new ButtonAccessibilityDelegate(desc));
    }

    public static boolean isTextNotEmpty(TextView textView){
        // False for a null view, for INVISIBLE or GONE, and for empty text.
        return textView != null && textView.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(textView.getText());
    }

    public static boolean isViewVisible(View view){
        return view != null && View.VISIBLE == view.getVisibility();
    }

    /**
     * 判断talkback是否开启
     */
    public static boolean isTalkBackOpened(Context context) {
        // First stage: ACCESSIBILITY_ENABLED must be 1 and the enabled-services list must equal
        // the fixed component string exactly, so it matches only when that service is the sole
        // entry. If this stage fails, including when getInt throws because the setting is absent,
        // the method falls back to isTopScreenReaderEnabled.
        boolean isOpenTalkBackService = false;
        try {
            int enable = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
            if (enable == 1) {
                String settingValue = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
                if (settingValue != null) {
                    isOpenTalkBackService = TextUtils.equals(settingValue, "com.google.android.marvin.talkback/.TalkBackService");
                }
            }
        } catch (Exception e) {
            TextHelper.logWithMessage(e, new StringBuilder("isTalkBackOpened Exception: "), "lb");
        }
        if (!isOpenTalkBackService) {
            isOpenTalkBackService = isTopScreenReaderEnabled(context);
        }
        return isOpenTalkBackService;
    }

    public static boolean isTalkBackOpenState(Context context) {
        boolean isOpenTalkBackService = false;
        // Unlike isTalkBackOpened, this parses the list into components, so the service is found
        // anywhere in a colon-separated list; a missing enabled flag reads as 0. A failed check
        // falls back to isTopScreenReaderEnabled.
        Set<ComponentName> enabledServicesFromSettings = getEnabledServicesFromSettings(context);
        ComponentName componentName = new ComponentName("com.google.android.marvin.talkback",
                "com.google.android.marvin.talkback.TalkBackService");
        if (enabledServicesFromSettings == null) {
            isOpenTalkBackService = false;
        } else if (enabledServicesFromSettings.contains(componentName)) {
            int enable = 0;
            try {
                enable = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0);
            } catch (Exception e) {
                ThemeLog.e("lb", "error", e);
            }
            if (enable == 1) {
                isOpenTalkBackService = true;
            }
        }
        return isOpenTalkBackService ? isOpenTalkBackService : isTopScreenReaderEnabled(context);
    }

    public static Set<ComponentName> getEnabledServicesFromSettings(Context context) {
        // Starts as an empty string, so a failed read parses to an empty set rather than returning
        // null.
        String enabledServicesSetting = "";
        try {
            enabledServicesSetting = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        } catch (Exception e) {
            ThemeLog.e("lb", "getEnabledServicesFromSettings error ", e);
        }
        if (enabledServicesSetting == null) {
            // A missing setting returns the shared immutable empty set, so callers must not add to
            // it.
            return Collections.emptySet();
        }
        final Set<ComponentName> enabledServices = new HashSet<>();
        final TextUtils.SimpleStringSplitter colonSplitter = new TextUtils.SimpleStringSplitter(':');
        colonSplitter.setString(enabledServicesSetting);
        while (colonSplitter.hasNext()) {
            final String componentNameString = colonSplitter.next();
            // Entries without a slash give null and are dropped. A short form such as pkg/.Cls
            // expands to pkg/pkg.Cls, so it equals a fully qualified ComponentName built from the
            // same names.
            final ComponentName enabledService = ComponentName.unflattenFromString(componentNameString);
            if (enabledService != null) {
                enabledServices.add(enabledService);
            }
        }
        return enabledServices;
    }

    public static boolean isTopScreenReaderEnabled(Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            // Compares the enabled-services text with the colon-separated list in the secure
            // setting third_srceen_read_packages, returning true when any listed entry appears as
            // a substring. For example, entries a.b:c.d against x/y:c.d/.Svc match on c.d. Missing
            // or empty settings, or any exception, give false.
            String primaryScreenReader = Settings.Secure.getString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            String topScreenReaders = Settings.Secure.getString(resolver, "third_srceen_read_packages");
            if (!TextUtils.isEmpty(topScreenReaders) && !TextUtils.isEmpty(primaryScreenReader)) {
                String[] topScreenReadList = topScreenReaders.split(":");
                for (String screenRead : topScreenReadList) {
                    if (primaryScreenReader.contains(screenRead)) {
                        return true;
                    }
                }
            }

        } catch (Exception e) {
            ThemeLog.e("Error", e.toString());
        }
        return false;
    }
}
