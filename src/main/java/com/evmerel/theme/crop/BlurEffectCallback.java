/*
 * A single Runnable that carries one of several deferred UI or settings actions, chosen by an
 * integer kind and applied to an untyped target plus one boolean. The caller pairs each kind with
 * the object its branch casts target to. If the two don't match, run throws ClassCastException
 * when it executes. The boolean means something different in each branch: an apply result, a play
 * state, a count direction or a cache-path choice.
 */
package com.evmerel.theme.crop;

import android.view.ViewGroup;

import com.evmerel.theme.LogHelper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.entrance.LocalThemeListCallback;
import com.evmerel.theme.entrance.WallpaperEntrancePresenter;
import com.evmerel.theme.entrance.bean.EntranceViewInfo;
import com.evmerel.theme.entrance.util.SettingEntranceUtil;
import com.evmerel.theme.list.EditThemeManagerActivity;
import com.evmerel.theme.preview.nonimmersive.ResPreviewOnline;
import com.evmerel.theme.ixtavo.manager.LocalEditThemeManager;
import com.evmerel.theme.utils.AccessibilityDescUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.widget.component.ListEmptyView;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class BlurEffectCallback implements Runnable {
   /**
    * Selects the branch in run. A value without its own case, such as 4 or 9, falls to the default
    * branch, which casts target to ViewGroup.
    */
   public final int kind;
   /**
    * Cast in run to the type the chosen kind expects: an activity, listener, presenter, manager,
    * String or ViewGroup.
    */
   public final Object target;
   public final boolean flag;

   /**
    * Both constructors store the same three values and differ only in parameter order.
    */
   public BlurEffectCallback(boolean z, Object obj, int i) {
      this.kind = i;
      this.flag = z;
      this.target = obj;
   }
   public BlurEffectCallback(Object obj, boolean z, int i) {
      this.kind = i;
      this.target = obj;
      this.flag = z;
   }

   public final void run() {
      switch(this.kind) {
         case 0:
            // Kind 0 shows the wallpaper-apply toast for the result in flag before closing the
            // activity and logging, so the toast is raised while the activity is still open.
            ImageCropActivity imageCropActivity = (ImageCropActivity) this.target;
            int i = ImageCropActivity.DEFAULT_VALUE;
            imageCropActivity.getClass();
            boolean z = this.flag;
            ToastUtils.showWallPaperApplyToast(z);
            imageCropActivity.closeActivity(false);
            ThemeLog.v("ImageCropActivity-TAG", "cropImageApply result:" + z);
            return;
         case 1:
            ImageCropResultListener imageCropResultListener = (ImageCropResultListener) this.target;
            imageCropResultListener.getClass();
            int i9 = ImageCropActivity.DEFAULT_VALUE;
            imageCropResultListener.activity.closeActivity(false);
            LogHelper.appendBooleanLogVerbose(new StringBuilder("cropImageApply result:"), this.flag, "ImageCropActivity-TAG");
            return;
         case 2:
            ImageCropNewActivity imageCropNewActivity = (ImageCropNewActivity) this.target;
            imageCropNewActivity.finishActivity();
            androidx.profileinstaller.c_2.v(new StringBuilder("cropImageApply result:"), this.flag, "ImageCropNewActivity_TAG");
            return;
         case 3:
            VideoCropActivity videoCropActivity = (VideoCropActivity) this.target;
            // Kind 3 treats flag as "playing". True shows the pause icon and pause description,
            // and false shows the play icon and play description, so the icon always offers the
            // opposite action.
            if (videoCropActivity.playStatusIcon.getVisibility() != 0) {
               videoCropActivity.playStatusIcon.setVisibility(0);
            }
            boolean z2 = this.flag;
            int i2 = z2 ? R.string.downloading_pause : R.string.talkback_play;
            if (z2) {
               videoCropActivity.playStatusIcon.setImageResource(R.drawable.ic_video_pause_dialog);
            } else {
               videoCropActivity.playStatusIcon.setImageResource(R.drawable.ic_video_play_dialog);
            }
            String string = videoCropActivity.getString(i2);
            AccessibilityDescUtils.setDefaultCustomDesc(videoCropActivity.playStatusIcon, string, videoCropActivity.getString(R.string.speech_text_button), 0, string);
            // The spoken announcement happens only when TalkBack is on and the surface is ready.
            // The icon and its description are updated either way.
            if (AccessibilityUtils2.isTalkBackOpened(videoCropActivity) && videoCropActivity.isSurfaceReady) {
               videoCropActivity.playStatusIcon.announceForAccessibility(videoCropActivity.getString(z2 ? R.string.talkback_start_play : R.string.talkback_paused));
            }
            videoCropActivity.isFolded = z2;
            return;
         case 5:
            WallpaperEntrancePresenter wallpaperEntrancePresenter = (WallpaperEntrancePresenter) this.target;
            boolean z4 = this.flag;
            wallpaperEntrancePresenter.getClass();
            try {
               ThemeLog.i("WallpaperEntrancePresenter", "do dealCreatedCombinationTheme");
               EntranceViewInfo buildCombinationInfo = wallpaperEntrancePresenter.buildCombinationInfo();
               SettingEntranceUtil.getLocalGalleBex(z4, new LocalThemeListCallback(wallpaperEntrancePresenter, buildCombinationInfo, System.currentTimeMillis()));
            } catch (Exception e) {
               com.vivo.wallet.pay.plugin.model.PluginUtils.appendMessageAndWLogError(e, new StringBuilder("dealCreatedCombinationTheme---exception:"), "WallpaperEntrancePresenter");
               // Clears combinationRunning only when building the info or starting the gallery
               // query throws. On success this branch leaves it unchanged.
               wallpaperEntrancePresenter.combinationRunning = false;
            }
            return;
         case 6:
            EditThemeManagerActivity editThemeManagerActivity = (EditThemeManagerActivity) this.target;
            if (this.flag) {
               editThemeManagerActivity.hideLoadingView();
            }
            return;
         case 7:
            ResPreviewOnline resPreviewOnline = (ResPreviewOnline) this.target;
            int i5 = ResPreviewOnline.DEFAULT_VALUE;
            // Kind 7 refreshes the buttons when flag is false, or when flag is true and isExchange
            // is set. Flag true with isExchange false does nothing.
            if (!this.flag || resPreviewOnline.isExchange) {
               resPreviewOnline.initBtnState();
               return;
            }
            return;
         case 8:
            LocalEditThemeManager localEditThemeManager = (LocalEditThemeManager) this.target;
            // Kind 8 reads the stored count, adds one for true or subtracts one for false, and
            // writes it back. There is no lower bound, so a stored 0 with flag false becomes -1.
            int localEditThemeCount = localEditThemeManager.getLocalEditThemeCount();
            if (this.flag) {
               localEditThemeCount++;
            } else {
               localEditThemeCount--;
            }
            GlobalSettingsUtils.putSecureInt(ThemeApp.getInstance(), "local_edit_theme_count", localEditThemeCount);
            return;
         case 10:
            String str = (String) this.target;
            // Kind 10 writes the String target as the layout cache at a path whose choice depends
            // on flag.
            String localResourceCachePath = StorageManagerWrapper.getInstance().getLocalResourceCachePath(137, this.flag);
            ReentrantReadWriteLock reentrantReadWriteLock = LayoutCacheUtils.cacheLock;
            LayoutCacheUtils.saveLayoutCache(localResourceCachePath, str);
            return;
            default:
            // Every other kind passes flag and the ViewGroup target to
            // setEmptyLayoutCenterInScreen.
            ListEmptyView.setEmptyLayoutCenterInScreen((ViewGroup) this.target, this.flag);
            return;
      }
   }
}
