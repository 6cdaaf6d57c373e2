/*
 * Static helpers that reach into the Theme activity behind a context, fragment or activity: they
 * fetch or hide its bottom navigation layout, test its selected tab and mark its first frame ready
 * to draw, plus a pass-through for the main layout id from ThemeUiHelper. The helpers that take a
 * host check instanceof Theme first and return null or false, or do nothing, for any other host.
 */
package com.evmerel.theme;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ThemeLog;

public abstract class CommonUiUtils {
    public static int getMainLayoutId() {
        return ThemeUiHelper.getLayoutMainLayout();
    }

    public static RelativeLayout getBottomLayout(Context context) {
        RelativeLayout bottomNavLayout = null;

        // 通过普通主题的 Activity 进行获取
        if (context instanceof Theme) {
            Theme activity = (Theme) context;
            bottomNavLayout = activity.getBottomNavLayout();
            if (bottomNavLayout == null && !activity.isFinishing()) {
                bottomNavLayout = activity.findViewById(R.id.bottom_nav_layout);
            }
        }
        return bottomNavLayout;
    }

    public static void hideTabTalkBackFocusFor(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        Activity activity = fragment.getActivity();
        if (activity instanceof Theme && !activity.isFinishing()) {
            Theme themeActivity = (Theme) activity;
            View bottomNavLayout = themeActivity.getBottomNavLayout();
            if (bottomNavLayout != null) {
                // Removes the bar from accessibility before hiding it, so TalkBack focus cannot
                // land on it.
                AccessibilityUtils2.setViewNoAccessibility(bottomNavLayout);
                bottomNavLayout.setVisibility(View.GONE);
            }
        }
    }

    public static boolean isVipAreas(Activity activity) {
        return activity instanceof Theme && ((Theme) activity).getOldTabSelected() == 1010;
    }

    public static void shutdownStart() {
        ThemeLog.v("CommonUiUtils", "shutdownStart");
        // Acts on whatever activity is on top at call time; nothing happens when it is not a
        // Theme.
        Activity topActivity = ThemeApp.getInstance().getTopActivity();
        if (topActivity instanceof Theme) {
            ((Theme) topActivity).setFirstFrameIsReadyToDraw(true);
        }
    }
}
