/*
 * Routes most BizCommonService calls to the app's own classes. Preview calls first check with
 * instanceof that the activity is ResPreview or the adapter is ResPreviewImageAdapter, and
 * otherwise return a neutral value or do nothing. Input-skin ability calls go to the
 * SyriBexAbilityManager singleton, widget data calls go to SecureSettingsChangeObserver, and
 * input-method and skin calls go to InputImeUtils and SkinManager through the ime() and skins()
 * helpers. The class has no fields, so all shared state lives in those singletons and in
 * InputImeUtils' static fields.
 */
package com.evmerel.theme.service;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.ResPreview;
import com.evmerel.theme.ResPreviewImageAdapter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.inputmethod.utils.InputImeUtils;
import com.evmerel.theme.inputmethod.utils.SkinManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.RingItemLayout;

import java.io.File;

import app.solbedor.VideoRingResultListener;

import app.syribex.SyriBexAbilityManager;
import com.evmerel.theme.apply.tryuse.SecureSettingsChangeObserver;

/**
 * Common preview and input-skin helpers as a routed service: the preview pager adapter, the
 * preview screen's current page and the input-skin ability service binding.
 */
@Route(path = "/BizCommon/BizCommonService")
public class BizCommonServiceImpl implements BizCommonService {

    /**
     * ARouter calls init when it first creates the provider. Nothing is prepared here because the
     * methods fetch their collaborators on demand.
     */
    @Override
    public void init(Context context) {
    }

    /**
     * Adapters other than the preview image adapter count as empty.
     */
    @Override
    public int getCountByResPreviewImageAdapter(PagerAdapter adapter) {
        // getCount is read only after the type check, so a null adapter also yields 0 instead of
        // throwing.
        return adapter instanceof ResPreviewImageAdapter ? adapter.getCount() : 0;
    }

    /**
     * Null unless the activity is the preview screen.
     */
    @Override
    public Fragment getResCurrentFragment(FragmentActivity activity) {
        // A null activity fails the instanceof test as well and also yields null.
        return activity instanceof ResPreview ? ((ResPreview) activity).getResCurrentFragment() : null;
    }

    @Override
    public void setScrollable(FragmentActivity activity, boolean scrollable) {
        // Null and non-preview activities fall through silently, so callers need no type check of
        // their own.
        if (activity instanceof ResPreview) {
            ((ResPreview) activity).setScrollable(scrollable);
        }
    }

    @Override
    public void onNetworkChange(FragmentActivity activity, int oldNetType, int newNetType) {
        // The two types are handed to ResPreview as (new, old), the reverse of this method's
        // parameter order. Any change to either signature must keep this pairing.
        if (activity instanceof ResPreview) {
            ((ResPreview) activity).onNetworkChange(newNetType, oldNetType);
        }
    }

    /**
     * The use state the preview screen was opened with; 100, its default, for any other activity.
     */
    @Override
    public int getWidgetUseStat(android.app.Activity activity) {
        // A null activity also gets 100.
        return activity instanceof ResPreview ? ((ResPreview) activity).getWidgetUseStat() : 100;
    }

    @Override
    public boolean instanceofResPreview(android.app.Activity activity) {
        return activity instanceof ResPreview;
    }

    @Override
    public boolean isInstanceOfResPreviewImageAdapter(PagerAdapter adapter) {
        return adapter instanceof ResPreviewImageAdapter;
    }

    @Override
    public void notifyItemByResPreviewImageAdapter(PagerAdapter adapter, int position) {
        // position is passed on without a range check, so its bounds are left to notifyItem.
        if (adapter instanceof ResPreviewImageAdapter) {
            ((ResPreviewImageAdapter) adapter).notifyItem(position);
        }
    }

    @Override
    public void bindSyriBexAbilityService() {
        // Every ability-service call in this class goes through
        // SyriBexAbilityManager.getInstance(), the same accessor that bindService and
        // unbindService are called on.
        SyriBexAbilityManager.getInstance().bindService();
    }

    @Override
    public boolean isBindSyriBexAbilityService() {
        return SyriBexAbilityManager.getInstance().isBindService();
    }

    @Override
    public void removeComponentNotification() {
        // Both widget calls delegate to the SecureSettingsChangeObserver singleton; this service
        // keeps no widget data itself.
        SecureSettingsChangeObserver.getInstance().removeComponentNotification();
    }

    @Override
    public void upDateSource() {
        SecureSettingsChangeObserver.getInstance().upDateSource();
    }

    @Override
    public com.evmerel.theme.base.IResLocalScan getBaiduResLocalScan() {
        // A new scanner is built on every call, so a caller that needs one object across several
        // scans must keep the returned instance.
        return new com.evmerel.theme.base.BaiduResLocalScan();
    }

    @Override
    public void syriBexCheckUpdate(String[] skinTokens) {
        // The token array is passed on as given; a null or empty array is left to the manager.
        SyriBexAbilityManager.getInstance().checkUpdate(skinTokens);
    }

    @Override
    public boolean deleteSyriBexRes(com.baidu.shop.Msg msg, ThemeItem item) {
        // The boolean comes straight from the manager's deleteRes, and this class adds no
        // fallback.
        return SyriBexAbilityManager.getInstance().deleteRes(msg, item);
    }

    @Override
    public void loadSyriBexResItem(com.baidu.shop.Msg msg, ThemeItem item) {
        SyriBexAbilityManager.getInstance().loadResItem(msg, item);
    }

    @Override
    public void cancelDownloadSyriBexResItem(com.baidu.shop.Msg msg) {
        SyriBexAbilityManager.getInstance().cancelDownloadResItem(msg);
    }

    @Override
    public void unbindSyriBexAbilityService() {
        SyriBexAbilityManager.getInstance().unbindService();
    }

    /**
     * The instance is fetched on every call rather than cached in a field, so each delegate uses
     * whatever InputImeUtils.getInstance returns at that moment.
     */
    private static InputImeUtils ime() {
        return InputImeUtils.getInstance();
    }

    private static SkinManager skins() {
        // SkinManager always receives the application context from ThemeApp, so no caller's
        // activity context reaches it through this class.
        return SkinManager.getInstance(ThemeApp.getInstance());
    }

    @Override
    public int getCurrentHighPrioritySyriBex() {
        return ime().getCurrentHighPrioritySyriBex();
    }

    @Override
    public int getCurrentHighPrioritySyriBex(boolean invokeUpdate, boolean supportDefaultSkin) {
        return ime().getCurrentHighPrioritySyriBex(invokeUpdate, supportDefaultSkin);
    }

    @Override
    public boolean setDefaultInputMethod(Context context) {
        return ime().setDefaultInputMethod(context);
    }

    @Override
    public boolean setDefaultInputMethod(Context context, int currentStyle) {
        return ime().setDefaultInputMethod(context, currentStyle);
    }

    @Override
    public boolean deleteImeFile(File file) {
        // deleteFile is a static method on InputImeUtils, unlike the instance calls made through
        // ime().
        return InputImeUtils.deleteFile(file);
    }

    @Override
    public boolean deleteSkin(String id) {
        return skins().deleteSkin(id);
    }

    @Override
    public void deleteRing(Context context, ThemeItem themeItem) {
        // Ring deletion is a static method on the RingItemLayout widget class, so it is reached
        // here without any view.
        RingItemLayout.deleteRing(context, themeItem);
    }

    @Override
    public String getBaiduSkinVersionName(Context context) {
        return InputImeUtils.getBaiduSkinVersionName(context);
    }

    @Override
    public int getCurrentInputCategory() {
        return ime().getCurrentInputCategory();
    }

    /**
     * The video ringtone is a device service this build has no access to: no video ring is set.
     */
    @Override
    public String getCurrentVideoRingId(Context context, int category) {
        return "";
    }

    /**
     * The media store entry of dirName + fileName (a system ringtone file), or null if none.
     */
    @Override
    public Uri getDefaultUri(ContentResolver resolver, String fileName, String dirName) {
        // Only the internal audio table is searched, so a file that is not indexed there gives a
        // null result.
        Uri table = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
        // The DATA column is matched against dirName + fileName joined without a separator, so
        // dirName must end with '/'. For example, "ringtones/" and "tone.ogg" match the path
        // "ringtones/tone.ogg". Try-with-resources closes the cursor, and it also handles a null
        // cursor.
        try (Cursor cursor = resolver.query(table, new String[]{MediaStore.Audio.Media._ID},
                MediaStore.Audio.Media.DATA + "=?", new String[]{dirName + fileName}, null)) {
            // A null cursor or an empty result leads to the null below. When several rows match,
            // only the first row's id is used.
            if (cursor != null && cursor.moveToFirst()) {
                // Example: an _ID of 42 gives the internal audio table URI with /42 appended.
                return ContentUris.withAppendedId(table, cursor.getLong(0));
            }
        } catch (Exception e) {
            // Any failure of the query, such as a SecurityException, is logged and turned into the
            // null result below instead of reaching the caller.
            ThemeLog.e("BizCommonServiceImpl", "getDefaultUri " + fileName + ": " + e.getMessage());
        }
        return null;
    }

    @Override
    public int getImeCurrentSkinType() {
        // Reads the static field directly rather than calling getCurrentHighPrioritySyriBex().
        // After reSetImeCurrentSkinType it returns -1 until the field is written again.
        return InputImeUtils.mCurrentHighPrioritySyriBex;
    }

    @Override
    public void reSetImeCurrentSkinType() {
        // The reset writes into a shared static field, so every reader of
        // InputImeUtils.mCurrentHighPrioritySyriBex sees -1, not only this service.
        InputImeUtils.mCurrentHighPrioritySyriBex = -1;
    }

    @Override
    public String getImeInputMethodAction() {
        return InputImeUtils.ACTION_INITIAL;
    }

    @Override
    public String getImeJoviImePackageName() {
        return InputImeUtils.sJoviImePackageName;
    }

    @Override
    public void setJoviImePackageName(String name) {
        // The setter and getImeJoviImePackageName share the static field
        // InputImeUtils.sJoviImePackageName, so a name set here replaces the value for all code
        // that reads that field.
        InputImeUtils.sJoviImePackageName = name;
    }

    @Override
    public int getImmHeight(Context context) {
        return InputImeUtils.getImmHeight(context);
    }

    @Override
    public String getSyriBexInstallJsonPath() {
        return ime().getSyriBexInstallJsonPath();
    }

    @Override
    public String getSyriBexPath() {
        return ime().getSyriBexPath();
    }

    @Override
    public void setSyriBexPath(Context context) {
        ime().setSyriBexPath(context);
    }

    @Override
    public Uri getSyriBexUri() {
        // The skin URI comes from SkinManager, while the install JSON path and skin path above
        // come from InputImeUtils.
        return skins().getSyriBexUri();
    }

    @Override
    public String getJoviImePackageName(Context context) {
        return ime().getJoviImePackageName(context);
    }

    @Override
    public long getJoviImeVersion(Context context) {
        return ime().getJoviImeVersion(context);
    }

    @Override
    public String getJoviInputName() {
        return InputImeUtils.getJoviInputName();
    }

    @Override
    public String getSkinStandardVersion() {
        return ime().getSkinStandardVersion();
    }

    @Override
    public String getCurrentSkinId() {
        return skins().getCurrentSkinId();
    }

    @Override
    public int getLocalRingFragmentBottomBtnStrId() {
        // The local ringtone list leads to more ringtones online under the shared label.
        return com.evmerel.theme.R.string.btn_download_more;
    }

    @Override
    public void startActivityForOutSyriBexJump(Context context, int cfrom) {
        // 12 is the resource type of the input-method skin list, as the interface states; cfrom is
        // passed on unchanged as the entry source.
        com.evmerel.theme.utils.ResListUtils.startResMainListActivity(context, 12, cfrom);
    }

    @Override
    public String getLocalRingListening() {
        // Title of the local ringtone stream: people listening rather than watching.
        return ThemeApp.getInstance().getString(com.evmerel.theme.R.string.local_ring_listening);
    }

    @Override
    public void hideIme(View view) {
        // Both IME visibility calls are static on InputImeUtils, so no instance is fetched for
        // them.
        InputImeUtils.hideIme(view);
    }

    @Override
    public void showIme(View view) {
        InputImeUtils.showIme(view);
    }

    @Override
    public boolean isInstalledBaidu() {
        return ime().isInstalledBaidu();
    }

    @Override
    public boolean isInstalledJovi() {
        return ime().isInstalledJovi();
    }

    @Override
    public boolean isJoviIme(Context context) {
        return ime().isJoviIme(context);
    }

    @Override
    public boolean isPadJoviSupportCostumeSkin(Context context) {
        return ime().isPadJoviSupportCostumeSkin(context);
    }

    @Override
    public boolean isShowInputCategoryTitle(int originInputCategory, int type, int layoutPos, int layoutSize, int chooseNum, int columnNum, int nextColumnNum) {
        // All seven layout numbers pass through unchanged; the rule that decides whether a
        // category title shows lives in InputImeUtils.
        return ime().isShowInputCategoryTitle(originInputCategory, type, layoutPos, layoutSize, chooseNum, columnNum, nextColumnNum);
    }

    @Override
    public boolean isSupportBaiduSkin(Context context) {
        return ime().isSupportBaiduSkin(context);
    }

    /**
     * The built-in skins (blur, flat, simulant) come with the skin support of the input method.
     */
    @Override
    public boolean isSupportInnerSkin() {
        // This is the same check as isSupportSkin, but with the application context, so it can be
        // asked without a Context.
        return ime().isSupportSkin(ThemeApp.getInstance());
    }

    @Override
    public boolean isSupportJoViOrBaiduSkinStandardVersion() {
        return ime().isSupportJoViOrBaiduSkinStandardVersion();
    }

    @Override
    public boolean isSupportJumpSkinCreatePermission() {
        return ime().isSupportJumpSkinCreatePermission();
    }

    @Override
    public boolean isSupportSkin(Context context) {
        return ime().isSupportSkin(context);
    }

    @Override
    public boolean isSupportSkinStandardVersion() {
        return ime().isSupportSkinStandardVersion();
    }

    /**
     * Video ringtones are a device service this build has no access to.
     */
    @Override
    public boolean isSupportSolbeDor() {
        return false;
    }

    @Override
    public void resetUri(String signature) {
        // signature is passed on unchanged to SkinManager.resetUri.
        skins().resetUri(signature);
    }

    @Override
    public boolean selectBlurSkin() {
        // Each select method returns SkinManager's boolean unchanged, and this class adds no retry
        // or fallback when it is false.
        return skins().selectBlurSkin();
    }

    @Override
    public boolean selectDefaultSkin() {
        return skins().selectDefaultSkin();
    }

    @Override
    public boolean selectFlatSkin() {
        return skins().selectFlatSkin();
    }

    @Override
    public boolean selectSimulantSkin() {
        return skins().selectSimulantSkin();
    }

    @Override
    public boolean setImeSkin(String id) {
        return skins().setImeSkin(id);
    }

    @Override
    public void setSolbeDor(Context context, ThemeItem item, int type) {
        // Only a debug log line is written. The context, item and type go unused, and the caller
        // receives no error.
        ThemeLog.d("BizCommonServiceImpl", "setSolbeDor: video ringtones are not supported");
    }

    /**
     * Video ringtones are not supported here, so the listener is told the setting failed.
     */
    @Override
    public void setVideoToRingTone(ThemeItem item, int simSlot, boolean autoSet, VideoRingResultListener listener) {
        // The result is delivered synchronously, before this method returns. With a null listener
        // the call has no effect.
        if (listener != null) {
            listener.onSetVideoToRingResult(false);
        }
    }
}
