/*
 * Sorts the screen into aspect-ratio constants from ThemeConstants and uses those ratios to set
 * the heights of theme preview ViewPagers. getScreenRatio compares width/9 against height/N for a
 * fixed list of N, uses extra ranges for 20:9, and returns "" when nothing matches.
 * updatePreviewHeight takes such a string, maps it back to a long-side number, and scales a base
 * preview dimension by that number over 16. Pads in preview mode and category 12 items skip the
 * ratio logic and get fixed dimensions.
 */
package com.evmerel.theme.utils;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.intent.PadUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.Display;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;

/**
 * 获取资源对应机型的屏幕比例
 * 屏比要调用该工具类去目前判断是否命中
 *
 */
public class ScreenRatioUtils {

    /**
     * 16:9
     */
    public static boolean isScreen16H9W() {
        // The doubles must be exactly equal. A 1080x1920 screen gives 120.0 == 120.0 and passes,
        // while a height one pixel off fails.
        return (Display.screenWidth() * 1.0 / 9) == (Display.realScreenHeight(0) * 1.0 / 16);

    }
    public static String getPrimaryScreenRatio() {
        return getScreenRatio(0);
    }

    public static String getScreenRatio(int displayId) {
        //判断资源屏比
        String screenRatio = "";
        // Width comes from screenWidth() and height from realScreenHeight(displayId), and the
        // first matching branch wins. For example, 1080x2160 gives 120.0 == 120.0, which is 18:9.
        // The 20:9 branch also accepts height/width strictly between 2.2 and 2.2444…, with a
        // narrower band on pads. For example, 1080x2400 gives 2.222…, which is 20:9. The
        // screenWidth() > 0 checks keep those divisions off zero.
        if (Display.screenWidth()*1.0/9 == Display.realScreenHeight(displayId)*1.0/18) {
            //18：9屏
            screenRatio = ThemeConstants.SCREEN_RATIO_189;
        } else if (Display.screenWidth()*1.0/9 == Display.realScreenHeight(displayId)*1.0/19) {
            //19：9屏
            screenRatio = ThemeConstants.SCREEN_RATIO_199;
        } else if (Display.screenWidth()*1.0/9 == Display.realScreenHeight(displayId)*1.0/19.3) {
            //19.3：9屏
            screenRatio = ThemeConstants.SCREEN_RATIO_1939;
        } else if (Display.screenWidth()*1.0/9 == Display.realScreenHeight(displayId)*1.0/19.5) {
            //19.5：9屏
            screenRatio = ThemeConstants.SCREEN_RATIO_1959;
        } else if (Display.screenWidth()*1.0/9 == Display.realScreenHeight(displayId)*1.0/20.5) {
            //20.5：9屏
            screenRatio = ThemeConstants.SCREEN_RATIO_2059;
        } else if (Display.screenWidth()*1.0/9 == Display.realScreenHeight(displayId)*1.0/18.8) {
            //18.8：9屏
            screenRatio = ThemeConstants.SCREEN_RATIO_1889;
        } else if (Display.screenWidth()*1.0/9 == Display.realScreenHeight(displayId)*1.0/20 || (Display.screenWidth() > 0 && 2.2 < (Display.realScreenHeight(displayId)*1.0/Display.screenWidth()) && 2.2444444444444445 > (Display.realScreenHeight(displayId)*1.0/Display.screenWidth())) || (DeviceInfo2.getInstance().isPad() && Display.screenWidth() > 0 && 2.2222222222222223 < (Display.realScreenHeight(displayId)*1.0/Display.screenWidth()) && 2.2333333333333334 > (Display.realScreenHeight(displayId)*1.0/Display.screenWidth()))) {
            //20：9屏
            screenRatio = ThemeConstants.SCREEN_RATIO_209;
        } else if (Display.screenWidth()*1.0/9 == Display.realScreenHeight(displayId)*1.0/19.8) {
            //19.8：9屏
            screenRatio = ThemeConstants.SCREEN_RATIO_1989;
        } else if (Display.screenWidth()*1.0/9 == Display.realScreenHeight(displayId)*1.0/21) {
            //21：9屏
            screenRatio = ThemeConstants.SCREEN_RATIO_219;
        }  else if (Display.realScreenWidth(displayId)*1.0/9 == Display.realScreenHeight(displayId)*1.0/14.4) {   //14.4:9
            // Only this 14.4:9 check uses realScreenWidth instead of screenWidth. For example,
            // 1600x2560 gives 177.7… == 177.7…
            screenRatio = ThemeConstants.SCREEN_RATIO_1449;
        }
        // Returns "" when no ratio matched, and updatePreviewHeight treats that as "no ratio".
        return screenRatio;
    }

    /**
     * 更新预览图的高度
     * @param iv 当前预览图对应的view
     * @param mTheme 当前选中的主题
     * @param isPreview 是否是预览模式
     * @param currentScreenRatio 当前屏对应的屏比
     * @param themeType 主题类型
     */
    public static void updatePreviewHeight(ViewPager iv, ThemeItem mTheme, boolean isPreview, String currentScreenRatio, int themeType) {
        // On a pad in preview mode, categories 4, 1 and 12 get fixed heights, and category 1 in
        // landscape uses the preview-width dimension as its height. The method returns here for
        // every category, so other categories keep their current height.
        if (DeviceInfo2.getInstance().isPad() && isPreview) {
            if (mTheme.getCategory() == 4) {
                ViewGroup.LayoutParams lp = iv.getLayoutParams();
                lp.height = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.res_preview_height);
                iv.setLayoutParams(lp);
            }
            if (mTheme.getCategory() == 1) {
                if(PadUtils.isScreenLandscape(ThemeApp.getInstance())){
                    ViewGroup.LayoutParams lp = iv.getLayoutParams();
                    lp.height =ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.res_preview_width);
                    iv.setLayoutParams(lp);
                }else{
                    ViewGroup.LayoutParams lp = iv.getLayoutParams();
                    lp.height =ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.res_preview_height);
                    iv.setLayoutParams(lp);
                }
            }
            if (mTheme.getCategory() == 12) {
                //输入法特殊处理预览高度
                ViewGroup.LayoutParams lp = iv.getLayoutParams();
                lp.height =ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.syribex_preview_image_height);
                iv.setLayoutParams(lp);
            }
            return;
        }

        // Category 12 items bypass ratio logic. Their height is set only in preview mode.
        int currentCategory = mTheme.getCategory();
        if (currentCategory == 12) {
            if (isPreview) {
                ViewGroup.LayoutParams lp = iv.getLayoutParams();
                // Multiplying before dividing keeps integer precision. For example, a 329 px
                // banner width gives a height of 217 px.
                lp.height = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.banner_item_width) * 217 / 329;
                iv.setLayoutParams(lp);
            }
            return;
        }

        // The ratio-based sizing applies only to items that getIsInnerRes() reports true and whose
        // themeType is 0 or below.
        boolean isInnentTh = mTheme.getIsInnerRes();

        if (isInnentTh && themeType <= 0) {
            String themeScreenRatio = mTheme.getScreenRatio();
            // The item's own ratio replaces the passed one when no small screen exists or when the
            // two are already equal. Otherwise the current screen's ratio is kept.
            if (!ThemeUtils.isSmallScreenExist() || TextUtils.equals(themeScreenRatio, currentScreenRatio)) {
                currentScreenRatio = themeScreenRatio;
            }
            // This factor is applied only to non-preview heights, at both places below.
            float yRateOfLow = ThemeUtils.getWidthDpChangeRate();
            if (!TextUtils.isEmpty(currentScreenRatio)) {
                ViewGroup.LayoutParams lp = iv.getLayoutParams();
                // Stays 16 when no suffix matches. The factor is then 16/16, so the height equals
                // the base dimension.
                double currentScreenRatioLong = 16f;
                if (currentScreenRatio.endsWith(ThemeConstants.SCREEN_RATIO_189)) {
                    currentScreenRatioLong = 18;
                } else if (currentScreenRatio.endsWith(ThemeConstants.SCREEN_RATIO_199)) {
                    currentScreenRatioLong = 19;
                }else if (currentScreenRatio.endsWith(ThemeConstants.SCREEN_RATIO_1939)) {
                    currentScreenRatioLong = 19.3;
                }else if (currentScreenRatio.endsWith(ThemeConstants.SCREEN_RATIO_1959)) {
                    currentScreenRatioLong = 19.5;
                }else if (currentScreenRatio.endsWith(ThemeConstants.SCREEN_RATIO_2059)) {
                    currentScreenRatioLong = 20.5;
                } else if (currentScreenRatio.endsWith(ThemeConstants.SCREEN_RATIO_1889)) {
                    //18.8:9屏
                    currentScreenRatioLong = 18.8;
                } else if (currentScreenRatio.endsWith(ThemeConstants.SCREEN_RATIO_209)) {
                    currentScreenRatioLong = 20;
                } else if (currentScreenRatio.endsWith(ThemeConstants.SCREEN_RATIO_1989)) {
                    //19.8:9
                    currentScreenRatioLong = 19.8;
                } else if (currentScreenRatio.endsWith(ThemeConstants.SCREEN_RATIO_219)) {
                    //21:9
                    currentScreenRatioLong = 21;
                } else if (currentScreenRatio.endsWith(ThemeConstants.SCREEN_RATIO_1449)) {
                    //14.4:9
                    currentScreenRatioLong = 14.4;
                }
                int heightDp;
                if (isPreview) {
                    // Despite the name, the value is in pixels from getDimensionPixelSize. For
                    // example, a base of 1000 px at 20:9 gives 1000*20/16 = 1250, and the int cast
                    // truncates any fraction.
                    heightDp = (int) (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.res_preview_height) *currentScreenRatioLong/16);
                } else {
                    heightDp = (int) (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.res_preview_full_height) *currentScreenRatioLong/16);
                }
                // A non-positive result, such as from a zero base dimension, leaves the layout
                // params untouched.
                if (heightDp > 0) {
                    lp.height = heightDp;
                    if (!isPreview) {
                        // The compound assignment multiplies by the float and narrows back to int,
                        // truncating. For example, 1250 * 0.9 gives 1125.
                        lp.height*= yRateOfLow;
                    }
                    iv.setLayoutParams(lp);
                }
            } else if (yRateOfLow != 1f && !isPreview) {
                // With no ratio string, only the non-preview height is rescaled, starting from its
                // existing value.
                ViewGroup.LayoutParams lp = iv.getLayoutParams();
                lp.height *= yRateOfLow;
                iv.setLayoutParams(lp);
            }
        } else {
            if (!isPreview) {
                ViewGroup.LayoutParams lp = iv.getLayoutParams();
                // Other items in full view get a fixed 16:9 height from the screen width, so 1080
                // gives 1920. Preview heights are left as they are.
                lp.height = Display.screenWidth() * 16/9;
                iv.setLayoutParams(lp);
            }
        }

    }
}
