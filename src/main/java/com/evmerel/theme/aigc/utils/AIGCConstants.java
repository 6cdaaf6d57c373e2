/*
 * Holds the shared values for the AIGC screens (start origins, screen and view types, intent keys,
 * a request code and named numeric literals) plus static helpers for launching screens and sizing
 * views. jump packs an AIGenerateBean into an Intent and picks a plain or for-result start from
 * the bean's operation flags. getScreenType sorts the current display into three types. The
 * adapter methods set a view's width and margins from display size, display level, inner screen
 * and OS version, and each writes the params back with setLayoutParams.
 */
package com.evmerel.theme.aigc.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.fold.FoldScreenUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.aigc.R;
import com.evmerel.theme.aigc.widgets.AIGenerateBean;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

public class AIGCConstants {
    /**
     * Origin values matched against AIGenerateBean.getFromInfo(), for example in
     * AICommunityEntranceUtils when it builds showBtn and gallery_from.
     */
    public static final int AIGC_START_FROM_CLOCK = 1;
    public static final int AIGC_START_FROM_COPILOT = 2;
    public static final int AIGC_START_FROM_SETTINGS = 5;
    public static final int AIGC_START_FROM_THEME = 4;
    /**
     * Several groups share numbers (COLUMNS_SCREEN_TYPE, IMAGE_TYPE and IMAGE_SCROLL_TYPE are all
     * 2), so compare a value only against its own group.
     */
    public static final int COLUMNS_SCREEN_TYPE = 2;
    public static final int DEFAULT_TYPE = 0;
    public static final int IMAGE_SCROLL_TYPE = 2;
    public static final int IMAGE_TYPE = 2;
    public static final String INTENT_AIGC_BEAN = "aigc_bean";
    public static final String INTENT_AIGC_PATH = "aigc_result_path";
    /**
     * Request code that jump passes to startActivityForResult, and the one a caller's
     * onActivityResult should match.
     */
    public static final int INTENT_AIGC_RESULT_CODE = 8888;
    public static final int NO_COLUMNS_SCREEN_TYPE = 1;
    /**
     * Each NUMBER_ name spells its value, e.g. NUMBER_0_DOT_1_2 is 0.12f and NUMBER_NEGATIVE_1 is
     * -1.
     */
    public static final float NUMBER_0_DOT_1 = 0.1f;
    public static final float NUMBER_0_DOT_1_2 = 0.12f;
    public static final float NUMBER_0_DOT_2 = 0.2f;
    public static final float NUMBER_0_DOT_3 = 0.3f;
    public static final int NUMBER_1 = 1;
    public static final int NUMBER_10 = 10;
    public static final int NUMBER_100 = 100;
    public static final int NUMBER_1000 = 1000;
    public static final int NUMBER_1024 = 1024;
    public static final int NUMBER_1080 = 1080;
    public static final float NUMBER_11_DOT_0 = 11.0f;
    public static final int NUMBER_12 = 12;
    public static final int NUMBER_12000 = 12000;
    public static final int NUMBER_13000 = 13000;
    public static final int NUMBER_152 = 152;
    public static final int NUMBER_16 = 16;
    public static final int NUMBER_192 = 192;
    public static final float NUMBER_1_DOT_0 = 1.0f;
    public static final float NUMBER_1_DOT_8_2 = 1.82f;
    public static final int NUMBER_2 = 2;
    public static final int NUMBER_21 = 21;
    public static final int NUMBER_24 = 24;
    public static final float NUMBER_24_DOT_0 = 24.0f;
    public static final int NUMBER_250 = 250;
    public static final int NUMBER_255 = 255;
    public static final int NUMBER_270 = 270;
    public static final int NUMBER_3 = 3;
    public static final int NUMBER_30 = 30;
    public static final int NUMBER_312 = 312;
    public static final int NUMBER_33 = 33;
    public static final int NUMBER_36 = 36;
    public static final int NUMBER_4 = 4;
    public static final int NUMBER_40 = 40;
    public static final float NUMBER_40_DOT_0 = 40.0f;
    public static final int NUMBER_48 = 48;
    public static final int NUMBER_5 = 5;
    public static final int NUMBER_60 = 60;
    public static final int NUMBER_6000 = 6000;
    public static final int NUMBER_65 = 65;
    public static final int NUMBER_70 = 70;
    public static final float NUMBER_8_DOT_0 = 8.0f;
    public static final int NUMBER_9 = 9;
    public static final int NUMBER_NEGATIVE_1 = -1;
    public static final int OPERATION_VALUE_1 = 1;
    public static final int OPERATION_VALUE_2 = 2;
    public static final int OUT_SCREEN_TYPE = 0;
    public static final String RES_ID_PREFIX = "AIGC_";
    private static final String TAG = "AIGCConstants";
    public static final int TEXT_SCROLL_TYPE = 1;
    public static final int TEXT_TYPE = 1;
    public static final int VIEW_APPLY_LAYOUT = 3;
    public static final int VIEW_REFRESH_LAYOUT = 1;
    public static final int VIEW_SAVE_LAYOUT = 2;

    /**
     * data must be non-null because its flags are read directly. The set-wallpaper flag wins when
     * both flags are true; with neither, only an error is logged and no screen starts.
     */
    public static void jump(Activity activity, AIGenerateBean data, Class<?> clazz) {
        Intent intent = new Intent(activity, clazz);
        Bundle bundle = new Bundle();
        bundle.putSerializable(INTENT_AIGC_BEAN, data);
        intent.putExtras(bundle);
        if (data.isOperationSetWallpaper()) {
            activity.startActivity(intent);
        } else if (data.isOperationForResult()) {
            activity.startActivityForResult(intent, INTENT_AIGC_RESULT_CODE);
        } else {
            ThemeLog.e(TAG, "data's from is error, " + clazz.getSimpleName());
        }
    }

    /**
     * Returns normalValue unchanged for every input.
     */
    public static int adaptDimenForBigLevel(int normalValue, Context context) {
        return normalValue;
    }

    /**
     * Multiplies by the density match factor and truncates toward zero, e.g. factor 1.5 and size
     * 101 give width 151; only width changes, and the view must already have layout params.
     */
    public static void adapterDisplaySize(int size, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (int) (DensityUtil.getMatchDensityValue() * size);
        view.setLayoutParams(params);
    }

    /**
     * Sets the width to size exactly, with no density scaling, unlike adapterDisplaySize.
     */
    public static void adapterOriginDisplaySize(int size, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = size;
        view.setLayoutParams(params);
    }

    /**
     * Returns OUT_SCREEN_TYPE (0) off the inner screen and NO_COLUMNS_SCREEN_TYPE (1) on it.
     * COLUMNS_SCREEN_TYPE (2) is returned only on the inner screen with an Activity context that
     * isFromSettings accepts.
     */
    public static int getScreenType(Context context) {
        int screenType = 0;
        if (FoldScreenUtils.isInnerScreen()) {
            screenType = 1;
        }
        // The negation reads as: inner screen, an Activity context and isFromSettings true. A
        // non-Activity context never reaches the settings check.
        if (!(screenType != 1 || !(context instanceof Activity) || !ThemeUtils.isFromSettings((Activity) context))) {
            return 2;
        }
        return screenType;
    }

    /**
     * Width becomes viewWidth. The margin is the space left beside two buttons divided by screen
     * density, placed on both sides when leftOrRight is true and on the end only when false.
     * leftOrRight must not be null, since it is unboxed.
     */
    public static void adapterAILeftOrRightButtonMarginDisplaySize(int viewWidth, int displaySize, View view, Boolean leftOrRight) {
        int targetDistance;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.width = viewWidth;
        // At the biggest display level the width of screen id 4096 replaces displaySize. Example:
        // width 1080, viewWidth 400, density 2.0 give (1080 - 800) / 2 = 140.
        if (ScreenUtils.isDisplayLevelBiggest(ThemeApp.getInstance())) {
            // On the inner screen with the ROM 15 version no computed margin is set; only a true
            // leftOrRight gets margin_16 at the end.
            if (!FoldScreenUtils.isInnerScreen() || !OsVersionUtils.isSystemRom15Version()) {
                int targetDistance2 = ((int) (((float) (ScreenUtils.getDisplayScreenWidthByScreenId(view.getContext(), 4096) - (viewWidth * 2))) / ScreenUtils.screenDensity(ThemeApp.getInstance())));
                if (leftOrRight.booleanValue()) {
                    params.setMarginStart(targetDistance2);
                    params.setMarginEnd(targetDistance2);
                } else {
                    params.setMarginEnd(targetDistance2);
                }
            } else if (leftOrRight.booleanValue()) {
                params.setMarginEnd(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_16));
            }
        } else if (!FoldScreenUtils.isInnerScreen() || !OsVersionUtils.isSystemRom15Version()) {
            if (leftOrRight.booleanValue()) {
                // Same formula as the branch above but with the caller's displaySize, e.g. 1200,
                // 500 and density 2.5 give 80.
                targetDistance = (int) (((float) (displaySize - (viewWidth * 2))) / ScreenUtils.screenDensity(ThemeApp.getInstance()));
                params.setMarginStart(targetDistance);
                params.setMarginEnd(targetDistance);
            } else {
                targetDistance = (int) (((float) (displaySize - (viewWidth * 2))) / ScreenUtils.screenDensity(ThemeApp.getInstance()));
                params.setMarginEnd(targetDistance);
            }
        } else if (leftOrRight.booleanValue()) {
            params.setMarginEnd(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_16));
        }
        view.setLayoutParams(params);
    }

    /**
     * viewType 1 gets a fixed margin_46 width, while the leftover length still subtracts two
     * viewWidth values and the gap. From that leftover, type 1 sets 30% as start margin, type 2
     * sets 20% on both sides, type 3 sets 30% as end margin, and any other type sets nothing.
     */
    public static void adapterAIResultLeftOrRightButtonMarginDisplaySize(int viewWidth, int displayWidth, int gap, View view, int viewType) {
        int value2;
        int value22;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.width = viewType == 1 ? ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_46) : viewWidth;
        // The biggest display level uses the width of screen id 4096 in place of displayWidth.
        // Unlike the method above, the leftover is not divided by density.
        if (ScreenUtils.isDisplayLevelBiggest(ThemeApp.getInstance())) {
            if (!FoldScreenUtils.isInnerScreen() || !OsVersionUtils.isSystemRom15Version()) {
                int tolalLen = (ScreenUtils.getDisplayScreenWidthByScreenId(view.getContext(), 4096) - (viewWidth * 2)) - gap;
                if (viewType != 1) {
                    if (viewType != 2) {
                        if (viewType == 3) {
                            value2 = (int) (((float) tolalLen) * 0.3f);
                            params.setMarginEnd(value2);
                        }
                    } else {
                        value22 = (int) (((float) tolalLen) * 0.2f);
                        params.setMarginStart(value22);
                        params.setMarginEnd(value22);
                    }
                } else {
                    value22 = (int) (((float) tolalLen) * 0.3f);
                    params.setMarginStart(value22);
                }
            } else if (viewType == 2) {
                params.setMarginStart(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_16));
                params.setMarginEnd(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_16));
            }
        } else if (!FoldScreenUtils.isInnerScreen() || !OsVersionUtils.isSystemRom15Version()) {
            // Example: displayWidth 1080, viewWidth 300 and gap 80 leave 400, so type 1 gets start
            // 120, type 2 gets 80 on both sides and type 3 gets end 120.
            int tolalLen4 = (displayWidth - (viewWidth * 2)) - gap;
            if (viewType != 1) {
                if (viewType != 2) {
                    if (viewType == 3) {
                        value2 = (int) (((float) tolalLen4) * 0.3f);
                        params.setMarginEnd(value2);
                    }
                } else {
                    value22 = (int) (((float) tolalLen4) * 0.2f);
                    params.setMarginStart(value22);
                    params.setMarginEnd(value22);
                }
            } else {
                value22 = (int) (((float) tolalLen4) * 0.3f);
                params.setMarginStart(value22);
            }
        } else if (viewType == 2) {
            params.setMarginStart(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_16));
            params.setMarginEnd(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_16));
        }
        // Writing the params back is needed for the changed width and margins to take effect in
        // layout.
        view.setLayoutParams(params);
    }
}
