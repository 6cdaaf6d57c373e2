/*
 * Builds the clickable notice text for a permission or privacy dialog and answers two system
 * queries used around it. getSpannableString fills a template's format placeholders with localized
 * link labels and marks each label with a span. It also installs a touch listener on the TextView
 * that presses and releases a PressableClickSpan as the finger moves. PressableClickSpan draws in
 * a link color, or a half-alpha version of it while pressed. isPrimaryBlack decides which value is
 * passed to getOS4SysColor, and isSupportShowPermReason reads a meta-data flag from the permission
 * controller package.
 */
package com.evmerel.theme.splash;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.torviria.core.utils.VThemeIconUtils;

/**
 * 系统权限相关的工具类
 */
public class PermissionUtils {

    public static final String TAG = "PermissionUtils";

    public static int TYPE_ONE = 1;

    public static int TYPE_TWO = 2;

    public static int TYPE_THREE = 3;

    public static final String PERMISSION_CONTROLLER_PACKAGE =
            "com.android.permissioncontroller";

    /**
     * Meta-data key read from PERMISSION_CONTROLLER_PACKAGE; only the integer value 1 counts as
     * support.
     */
    public static final String SHOW_PERMISSION_REASON_KEY =
            "vivo.support.show.permission.reason";

    public static boolean sPermissionReasonShown = false;

    /**
     * Overload with jumpMode false, so the permission-usage label is filled in and made clickable.
     */
    public static SpannableString getSpannableString(Context context, TextView textView, String txt,boolean isOS6,ClickSpanListener clickSpanListener){
        return getSpannableString(context,textView,txt,isOS6,clickSpanListener,false);
    }

    /**
     * 解析应用使用说明，并添加相关事件。
     * @param textView 记录单击span坐标的控件。
     * @param txt 原文字串。
     * @param isOS6 true:使用OS6.0的协议与隐私政策文案。false:只填充权限使用说明。
     * @param clickSpanListener 点击应用使用说明链接后的监听器。
     * @param jumpMode true:不填充权限使用说明。false:填充权限使用说明并添加点击事件。
     *
     * @return 解析后填充后要显示的文字串。
     */
    public static SpannableString getSpannableString(Context context, TextView textView, String txt,boolean isOS6,ClickSpanListener clickSpanListener,boolean jumpMode) {
        // Placeholders are filled in order: isOS6 with jumpMode takes two strings (agreement,
        // privacy policy), isOS6 alone takes three (adding permission usage), otherwise one
        // (permission usage). For example a non-OS6 template "Read %s" becomes "Read " followed by
        // the permission_usage_introductions text. Extra arguments are ignored, but a template
        // with more placeholders throws here, outside the try below.
        String permissionUsage = context.getString(R.string.permission_usage_introductions);
        // Left empty unless isOS6; they are only searched for in the text inside the isOS6 branch
        // below.
        String userAgreePolicy = "";
        String privacyPolicyName = "";
        if (isOS6) {
            userAgreePolicy = context.getString(R.string.theme_service_agreement_os_6_0);
            privacyPolicyName = context.getString(R.string.splash_permission_dialog_privacy_policy_text_os_6_0);
            if(jumpMode){
                txt = String.format(txt, userAgreePolicy, privacyPolicyName);
            } else {
                txt = String.format(txt, userAgreePolicy, privacyPolicyName, permissionUsage);
            }
        } else {
            txt = String.format(txt, permissionUsage);
        }

        // The first argument depends on isPrimaryBlack and the app's theme_color is passed as the
        // third; the resulting color is shared by every span created below.
        int linkColor = ThemeIconUtils.getOS4SysColor(isPrimaryBlack() ? 3 : 2, 1, ThemeApp.getInstance().getColor(R.color.theme_color));

        // A null TextView skips all touch handling; the spannable string is still built and
        // returned.
        if (textView != null) {
            // A fully transparent highlight hides the default selection background, so only the
            // span color change shows the press; LinkMovementMethod lets ClickableSpan clicks be
            // delivered.
            textView.setHighlightColor(Color.parseColor("#00000000"));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setOnTouchListener(new View.OnTouchListener() {
                public boolean touching = false;
                public PressableClickSpan pressedSpan;

                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {

                    TextView view = ((TextView) v);
                    Spannable buffer = (Spannable) view.getText();
                    int nAction = motionEvent.getActionMasked();
                    // Only down, up, cancel and move are handled; other actions are left to the
                    // view.
                    if (nAction != MotionEvent.ACTION_DOWN && nAction != MotionEvent.ACTION_UP && nAction != MotionEvent.ACTION_CANCEL && nAction != MotionEvent.ACTION_MOVE) {
                        return false;
                    }

                    int nTouchX = (int) motionEvent.getX();
                    int nTouchY = (int) motionEvent.getY();

                    // Removing padding and adding scroll turns view coordinates into layout
                    // coordinates, which the layout maps to a character offset.
                    nTouchX -= view.getTotalPaddingLeft();
                    nTouchY -= view.getTotalPaddingTop();

                    nTouchX += view.getScrollX();
                    nTouchY += view.getScrollY();

                    Layout layout = view.getLayout();
                    int line = layout.getLineForVertical(nTouchY);
                    int nOffset = layout.getOffsetForHorizontal(line, nTouchX);

                    //已经添加好的点击事件集合
                    PressableClickSpan[] arrPressableClickSplan = buffer.getSpans(nOffset, nOffset, PressableClickSpan.class);
                    // The first span covering the offset becomes pressedSpan; when none covers it,
                    // the span kept from an earlier event stays.
                    if (null != arrPressableClickSplan && arrPressableClickSplan.length > 0) {
                        pressedSpan = arrPressableClickSplan[0];
                    }

                    //获取当前控件在屏幕上的可见区域
                    Rect viewRect = new Rect();
                    // The visible rectangle is in screen coordinates, hence the comparison with
                    // getRawX and getRawY rather than getX and getY.
                    view.getGlobalVisibleRect(viewRect);
                    int currX = (int) motionEvent.getRawX();
                    int currY = (int) motionEvent.getRawY();

                    // Down is always consumed; over a span it marks the span pressed and selects
                    // its text range.
                    if (nAction == MotionEvent.ACTION_DOWN) {
                        if (pressedSpan != null) {
                            pressedSpan.setPressed(true);
                            Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));
                            touching = true;
                        }
                        return true;
                    } else if (nAction == MotionEvent.ACTION_UP) {
                        if (pressedSpan != null) {
                            pressedSpan.setPressed(false);
                        }
                        Selection.removeSelection(buffer);
                        v.performClick();
                        pressedSpan = null;
                        touching = false;
                    } else if (nAction == MotionEvent.ACTION_CANCEL) {
                        if (pressedSpan != null) {
                            pressedSpan.setPressed(false);
                            touching = false;
                        }
                        Selection.removeSelection(buffer);
                    } else if (nAction == MotionEvent.ACTION_MOVE) {
                        // Leaving the visible area during a press releases the span and resets the
                        // gesture state; moves inside are consumed without change.
                        if (touching && !viewRect.contains(currX, currY)) {
                            if (pressedSpan != null) {
                                pressedSpan.setPressed(false);
                            }
                            Selection.removeSelection(buffer);

                            pressedSpan = null;
                            touching = false;
                        }
                        return true;
                    }

                    view.invalidate();
                    return false;
                }
            });
        }

        SpannableString spannableString = new SpannableString(txt);
        // A label that is not found makes indexOf return -1 and setSpan throw; the catch logs it
        // and the string keeps the spans set before the failure.
        try {
            if (isOS6) {
                spannableString.setSpan(new PressableClickSpan("userinstructions://com.evmerel.theme.h5module", linkColor),
                        txt.indexOf(userAgreePolicy),
                        txt.indexOf(userAgreePolicy) + userAgreePolicy.length(),
                        0
                );

                spannableString.setSpan(new PressableClickSpan("themeprivacypolicy://com.evmerel.theme.h5module", linkColor),
                        txt.indexOf(privacyPolicyName),
                        txt.indexOf(privacyPolicyName) + privacyPolicyName.length(),
                        0
                );
            }
            // jumpMode leaves the permission-usage label without spans.
            if(!jumpMode) {
                if (permissionUsage != null && !permissionUsage.isEmpty()) {
                    final int startIndex = txt.indexOf(permissionUsage);
                    if (startIndex >= 0) {
                        final int endIndex = startIndex + permissionUsage.length();
                        if (endIndex <= txt.length()) {
                            // Two spans cover the same range: clickSpanListener is attached as a
                            // span, and a PressableClickSpan with an empty URL supplies the normal
                            // and pressed coloring.
                            spannableString.setSpan(
                                    clickSpanListener,
                                    startIndex,
                                    endIndex,
                                    0
                            );
                            spannableString.setSpan(new PressableClickSpan("", linkColor),
                                    startIndex,
                                    endIndex,
                                    0
                            );
                        } else {
                            ThemeLog.w(TAG, "End index out of bounds: " + endIndex +
                                    " for string length " + txt.length());
                        }
                    }
                } else {
                    ThemeLog.w(TAG, "permissionUsage is null or empty");
                }
            }
        } catch (Exception err) {
            ThemeLog.e(TAG, "getSpannableString  err: " + err);
        }
        return spannableString;
    }

    public static class PressableClickSpan extends URLSpanNoUnderline {
        public final int normalColor;
        public final int pressedColor;
        public boolean pressed = false;

        public PressableClickSpan(String url, int normalColor) {
            super(url);
            this.normalColor = normalColor;
            // Derived once from normalColor with alpha factor 0.5f.
            this.pressedColor = ThemeIconUtils.getColorWithAlpha(0.5f, normalColor);
        }

        /**
         * Only records the state; the new color shows when the text is next drawn.
         */
        public void setPressed(boolean pressed) {
            this.pressed = pressed;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(pressed ? pressedColor : normalColor);
            ds.setUnderlineText(false);
        }
    }

    public static boolean isPrimaryBlack(){
        int[] colors = VThemeIconUtils.getSystemColorList();
        // True only when the list exists and its second entry is exactly Color.WHITE; a null list
        // gives false.
        if (colors != null && colors[1] == Color.WHITE) {
            return true;
        }
        return false;
    }

    public static boolean isSupportShowPermReason(Context context) {
        try {
            // A missing package, or metaData being null, ends in the catch and returns false; a
            // missing key reads as 0, which also gives false.
            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo(PERMISSION_CONTROLLER_PACKAGE, PackageManager.GET_META_DATA);
            int value = applicationInfo.metaData.getInt(SHOW_PERMISSION_REASON_KEY);
            ThemeLog.i(TAG, "get value is : " + value);
            return 1 == value;
        } catch (Exception e) {
            ThemeLog.e(TAG, "get exception is : " + e.getMessage());
            return false;
        }
    }
}
