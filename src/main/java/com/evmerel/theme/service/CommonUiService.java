/*
 * Declares, as an ARouter IProvider, the main-screen UI operations that other modules call without
 * referencing its classes. These cover tab selection and layout heights, the status bar and system
 * UI, splash and bottom-navigation state, recommended gifts, the user-agreement flag, and theme
 * and wallpaper dialogs. Nearly every method takes the host Activity, FragmentActivity or Context,
 * so an implementation acts on that host. Some values travel as Object or as a generic T, so their
 * concrete types are set only by the implementation and its callers. Matching pairs such as
 * setSplashScrollInfo and getSplashScrollInfo must therefore agree on the same type.
 */
package com.evmerel.theme.service;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.widget.VBottomNavLayout;

import java.util.ArrayList;

public interface CommonUiService extends IProvider {

    /**
     * The new tab selection is read from a Context, while getOldTabSelected reads from an
     * Activity.
     */
    int getNewTabSelected(Context content);

    int getOldTabSelected(Activity activity);

    void setNeedShowRecommendGift(boolean value, FragmentActivity activity);

    boolean intentHasMainAction(Context context);

    boolean isVipAreas(Activity activity);

    /**
     * Writes the flag that isHasShownUserAgreementDialog reads back.
     */
    void setHasShownUserAgreementDialog(Context context, boolean isHasShown);

    void startGetPromotionCardData(FragmentActivity activity);

    void jumpToTheme(Activity activity);

    void jumpToThemeAftetGifAccept(Activity activity);

    <T> void setRecommendGifts(ArrayList<T> gifts, FragmentActivity activity);

    <T> ArrayList<T> downloadRecommendGift(Context context);

    /**
     * One of four tab-layout height queries here, alongside the snapshot, measured and real-time
     * variants.
     */
    int getTabLayoutHeight(FragmentActivity activity);

    void setSubType(Context context, int tabType);

    void hideSystemUI(Activity installThemeActionActivity);

    <T> void saveSearchIndexMap(SparseArray<T> mBannerPathes, FragmentActivity activity, int requestType);

    <T> SparseArray<T> getSearchIndexMap(SparseArray<T> mBannerPathes, FragmentActivity activity, int requestType);

    void updateStatusBarTextColor(Activity activity, Boolean isColorWhite);

    void showStatusBar(boolean show, Activity activity);

    void setShowSplash(Activity activity, boolean showSplash);

    /**
     * Returns Object, so callers must cast it to whatever setSplashScrollInfo stored.
     */
    Object getSplashScrollInfo(Activity activity);

    void setSplashScrollInfo(Activity activity, Object splashScrollInfo);

    int getMainTabFragmentAppBarLayoutHeight(FragmentActivity activity);

    void shutdownStart();

    int getTabLayoutSNAPSHOTHeight(FragmentActivity activity);

    int getTabLayoutMeasureHeight(FragmentActivity activity);


    /**
     * Counterpart of showWallpaperApplyDialog. It takes no Context, so the dialog it closes has to
     * be reached through state the implementation holds.
     */
    void dissWallpaperApplyDialog(boolean changeSuccess, boolean isWallPaperSize);

    void setBottomLineVisbliy(FragmentActivity activity, int visible);


    androidx.viewpager.widget.PagerAdapter getResPreviewPageAdapter(ThemeItem themeItem, boolean nightModeSupport);

    /**
     * Reads the flag written by setHasShownUserAgreementDialog.
     */
    boolean isHasShownUserAgreementDialog(Context context);

    void requestNetwork(Activity activity);

    RelativeLayout getBottomLayout(Context context);

    void setBottomTabbarBg(FragmentActivity activity, int color);

    VBottomNavLayout getBottomNavLayout(Activity activity);

    void updateMsgSize(Activity activity);

    void onThemeDialogResult(Context context, ThemeDialogManager.DialogResult dialogResult);

    void checkAutoUpdateForVCard(Activity activity);

    void hideTabTalkBackFocusFor(Fragment fragment);

    /**
     * 展示壁纸应用弹窗
     */
    void showWallpaperApplyDialog(Context context);

    int getTabLayoutHeightRealTime(FragmentActivity activity);
}
