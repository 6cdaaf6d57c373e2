/*
 * Callback whose untyped target and int mode are read differently by each callback method. As an
 * install callback, the target must be a LiveWallpaperApplyHelper and mode is the apply mode. As a
 * thumbnail listener, the target must be a VideoCropActivity and mode is a position. Any other
 * target type fails with ClassCastException at the cast.
 */
package app.crop.listeners;

import com.evmerel.theme.ResTaskRunnable;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.crop.VideoCropActivity;
import com.evmerel.theme.livewallpaper.apply.LiveWallpaperApplyHelper;
import com.evmerel.theme.reslist.SettingWallpaperAggregationChildAdapter;
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ThemeLog;
import video.editor.VideoEditorHandler;

import java.util.List;

/**
 * 视频裁剪/编辑模块点击/回调实现类统一
 */
public final class VideoCropCallback implements VideoEditorHandler.ThumbnailsListener,
		ApplyThemeUtils.InstallResultCallback, SettingWallpaperAggregationChildAdapter.ItemOnClickListener {

	public final Object target;
	public final int mode;

	public VideoCropCallback(Object target, int mode) {
		this.target = target;
		this.mode = mode;
	}

	@Override
	public void installResult(ThemeConstants.InstallApkResult result) {
		LiveWallpaperApplyHelper helper = (LiveWallpaperApplyHelper) target;
		int applyMode = mode;
		// Only SUCCESS continues: the optional install-state callback is notified first, then the
		// live wallpaper is applied. Other results do nothing.
		if (result == ThemeConstants.InstallApkResult.SUCCESS) {
			if (helper.installStateCallback != null) {
				helper.installStateCallback.showInstalledState();
			}
			helper.doLiveWallpaperApply(applyMode, false, true);
		}
	}

	@Override
	public void onGetVideoThumbnails(List bitmaps) {
		VideoCropActivity origin = (VideoCropActivity)target;
		int pos = mode;
		if (DeviceInfo2.getInstance().isListEmpty(bitmaps)) {
			ThemeLog.d("VideoCropActivity", "getVideoThumbnails bitmaps is null !");
		}
		else {
			// A non-empty thumbnail list is passed with the position to a mode 1 task that runs on
			// the UI thread.
			origin.runOnUiThread(new ResTaskRunnable(origin, bitmaps, pos, 1));
		}
	}
}
