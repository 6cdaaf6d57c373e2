/*
 * Click listener whose four untyped slots are cast according to kind: 0 and 1 pass strings and a
 * context to the feedback-close and browser-page helpers of TipsJsInterface, and any other kind
 * treats the slots as a view holder, activity, list info and wallpaper selector that open the
 * gallery picker.
 */
package com.vivo.tipshelper.util;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.reslist.customized.WallpaperSelectorBase;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeUtils;

import app.list.holder.AigcMenuViewHolder;
import app.themeeditor.CustomizedWallpaperSelector;
import wallpaper2.WallpaperHelper;

import java.io.Serializable;

public final class TipsClickListener implements View.OnClickListener {
	public final int kind;
	public final Object text1;
	public final Object text2;
	public final Serializable extra;
	public final Object context;

	/**
	 * Callers must pass slot types that match kind, or the casts in onClick throw
	 * ClassCastException.
	 */
	public TipsClickListener(Object text1, Object text2, Serializable extra, Object context, int kind) {
		this.kind = kind;
		this.text1 = text1;
		this.text2 = text2;
		this.extra = extra;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		int kind = this.kind;
		Object context = this.context;
		Serializable extra = this.extra;
		Object text2 = this.text2;
		Object text1 = this.text1;

		switch (kind) {
			case 0:
				TipsJsInterface.reportFeedbackClick((String) text1, (String) text2, (String) extra, (Context) context, v);
				return;
			case 1:
				TipsJsInterface.launchBrowserPage((String) text1, (String) text2, (String) extra, (Context) context, v);
				return;
			default:
				AigcMenuViewHolder aigcViewHolder = (AigcMenuViewHolder) text1;
				VivoBaseActivity vbAct = (VivoBaseActivity) text2;
				ResListUtils.ResListInfo resListInfo = (ResListUtils.ResListInfo) extra;
				CustomizedWallpaperSelector wpSl = (CustomizedWallpaperSelector) context;
				// Dereferences the holder so that a null one fails here, before any permission
				// prompt.
				aigcViewHolder.getClass();
				// Fast repeated taps are ignored, and nothing happens until the picture permission
				// check returns true.
				if (!DeviceInfo2.isFastClick() && ThemeUtils.requestPicAndMovPermission(vbAct, false)) {
					SharedPrefUtils.putBooleanSPValue("need_show_img_dialog", false);
					// Both this branch and the next one call the same selector picker, but this
					// one returns early and so skips the click report at the end.
					if (resListInfo != null && resListInfo.fromSetting && wpSl != null) {
						((WallpaperSelectorBase) wpSl).pickWallpaperFromGallery(vbAct);
						return;
					}
					if (wpSl != null) {
						((WallpaperSelectorBase) wpSl).pickWallpaperFromGallery(vbAct);
					} else {
						// Flags are put only when true, so a missing key stands for false.
						Bundle bundle = new Bundle();
						boolean z = aigcViewHolder.fromSettingOrEditList;
						if (z) {
							bundle.putBoolean("from_settings", z);
						}
						boolean z2 = aigcViewHolder.fromAigcSource;
						if (z2) {
							bundle.putBoolean("from_oversea_launcher", z2);
						}
						WallpaperHelper.gotoGallery(vbAct, false, false, 8, false, bundle, 1);
					}
					// Reached only when no selector is set or the list did not come from settings.
					DataGatherManager.getInstance().cuteLocalResListButtonClickEvent(resListInfo, 8);
				}
		}
	}
}
