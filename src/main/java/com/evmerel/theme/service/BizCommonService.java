package com.evmerel.theme.service;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.common.ThemeItem;

import java.io.File;

import app.solbedor.VideoRingResultListener;

/**
 * An ARouter IProvider for common business helpers.
 */
public interface BizCommonService extends IProvider {
    int getCountByResPreviewImageAdapter(PagerAdapter adapter);

    Fragment getResCurrentFragment(FragmentActivity activity);

    /** Lets the preview screen's pager scroll or not; other activities are left alone. */
    void setScrollable(FragmentActivity activity, boolean scrollable);

    /** Passes a network type change (old, new) to the preview screen. */
    void onNetworkChange(FragmentActivity activity, int oldNetType, int newNetType);

    int getWidgetUseStat(android.app.Activity activity);

    /** Whether the activity is the preview screen. */
    boolean instanceofResPreview(android.app.Activity activity);

    boolean isInstanceOfResPreviewImageAdapter(PagerAdapter adapter);

    void notifyItemByResPreviewImageAdapter(PagerAdapter adapter, int position);

    void bindSyriBexAbilityService();

    boolean isBindSyriBexAbilityService();

    /** Removes the stored data of widgets that the launcher deleted. */
    void removeComponentNotification();

    /** Reloads the widget data in use from the secure settings. */
    void upDateSource();

    /** The local scanner of Baidu input skins (resource type 17). */
    com.evmerel.theme.base.IResLocalScan getBaiduResLocalScan();

    /** Asks the input method which of the given skin tokens have updates. */
    void syriBexCheckUpdate(String[] skinTokens);

    /** Asks the input method to delete a downloaded skin; true when it did. */
    boolean deleteSyriBexRes(com.baidu.shop.Msg msg, ThemeItem item);

    /** Asks the input method to download and apply the skin of msg. */
    void loadSyriBexResItem(com.baidu.shop.Msg msg, ThemeItem item);

    /** Asks the input method to stop downloading the skin of msg. */
    void cancelDownloadSyriBexResItem(com.baidu.shop.Msg msg);

    void unbindSyriBexAbilityService();

    // Input-method skin and ringtone helpers that app.account.BusinessAbilityHelper wraps.
    int getCurrentHighPrioritySyriBex();

    int getCurrentHighPrioritySyriBex(boolean invokeUpdate, boolean supportDefaultSkin);

    boolean setDefaultInputMethod(Context context);

    boolean setDefaultInputMethod(Context context, int currentStyle);

    boolean deleteImeFile(File file);

    boolean deleteSkin(String id);

    void deleteRing(Context context, ThemeItem themeItem);

    String getBaiduSkinVersionName(Context context);

    int getCurrentInputCategory();

    String getCurrentVideoRingId(Context context, int category);

    Uri getDefaultUri(ContentResolver resolver, String fileName, String dirName);

    int getImeCurrentSkinType();

    void reSetImeCurrentSkinType();

    String getImeInputMethodAction();

    String getImeJoviImePackageName();

    void setJoviImePackageName(String name);

    int getImmHeight(Context context);

    String getSyriBexInstallJsonPath();

    String getSyriBexPath();

    void setSyriBexPath(Context context);

    Uri getSyriBexUri();

    String getJoviImePackageName(Context context);

    long getJoviImeVersion(Context context);

    String getJoviInputName();

    String getSkinStandardVersion();

    String getCurrentSkinId();

    String getLocalRingListening();

    /** The label of the local ringtone list's bottom button. */
    int getLocalRingFragmentBottomBtnStrId();

    /** Opens the input-method skin list (resource type 12) of the old skin store from an outside jump. */
    void startActivityForOutSyriBexJump(Context context, int cfrom);

    void hideIme(View view);

    void showIme(View view);

    boolean isInstalledBaidu();

    boolean isInstalledJovi();

    boolean isJoviIme(Context context);

    boolean isPadJoviSupportCostumeSkin(Context context);

    boolean isShowInputCategoryTitle(int originInputCategory, int type, int layoutPos, int layoutSize, int chooseNum, int columnNum, int nextColumnNum);

    boolean isSupportBaiduSkin(Context context);

    boolean isSupportInnerSkin();

    boolean isSupportJoViOrBaiduSkinStandardVersion();

    boolean isSupportJumpSkinCreatePermission();

    boolean isSupportSkin(Context context);

    boolean isSupportSkinStandardVersion();

    boolean isSupportSolbeDor();

    void resetUri(String signature);

    boolean selectBlurSkin();

    boolean selectDefaultSkin();

    boolean selectFlatSkin();

    boolean selectSimulantSkin();

    boolean setImeSkin(String id);

    void setSolbeDor(Context context, ThemeItem item, int type);

    void setVideoToRingTone(ThemeItem item, int simSlot, boolean autoSet, VideoRingResultListener listener);
}
