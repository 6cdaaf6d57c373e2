/*
 * Runnable that sets the activity's wallpaper view height in proportion to its width and gives the
 * right parent layout the same height, logging both values. The width is read when run, so the
 * view must already be laid out: an unmeasured view reports width 0, and both heights then become
 * 0.
 */
package com.evmerel.theme.entrance;

import android.widget.LinearLayout;

import com.evmerel.theme.utils.ThemeLog;
import com.torviria.core.utils.VViewUtils;

public final class SettingEntranceLayoutKeeper implements Runnable {

	public final SettingEntranceActivity activity;
	public SettingEntranceLayoutKeeper(SettingEntranceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SettingEntranceActivity activity = this.activity;
		int size = activity.wallpaperView.getWidth();
		StringBuilder widthLog = new StringBuilder();
		widthLog.append("keepLayoutSize wallPaperWidth ");
		widthLog.append(size);
		ThemeLog.d("SettingEntranceActivity",widthLog.toString());
		// The cast truncates, so a width of 400 gives 969.56 and then 969.
		size = (int)(size * 2.42391300201416);
		
		VViewUtils.setHeight(activity.wallpaperView,size);
		StringBuilder heightLog = new StringBuilder();
		heightLog.append("keepLayoutSize rightParentLayout  height ");
		heightLog.append(size);
		ThemeLog.d("SettingEntranceActivity",heightLog.toString());
		VViewUtils.setHeight((LinearLayout)activity.findViewById(R.id.rightParentLayout), size);
	}
}
