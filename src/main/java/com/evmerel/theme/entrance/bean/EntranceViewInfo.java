/*
 * Mutable holder for what an entrance view shows: image resource ids, up to four bitmaps, cache
 * flags, text and an arbitrary source object. Fields are public and set directly, with nothing
 * validated.
 */
package com.evmerel.theme.entrance.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

public class EntranceViewInfo implements Serializable {
	private static final long serialVersionUID = -5908378849089810503L;
	public int holderImageId;
	public int defaultImageId;
	public Bitmap bitmap1;
	public Bitmap bitmap2;
	public Bitmap bitmap3;
	public Bitmap bitmap4;
	public boolean isStableUi;
	public boolean isNeeCache = false;
	public boolean isCurCache = false;
	public String promptContent;
	public String moduleName;
	public String themeName;
	public boolean isOfficialIcon = false;
	public String OfficialThemeStyle;
	public Object sourceTarget;
}
