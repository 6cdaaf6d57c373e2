/*
 * Adapts an EffectPackage to the Theme interface for template-based themes. Name, path, background
 * music, aspect selection, resource release and the default color filter id are delegated to the
 * package. The template, title, thumbnail and text getters return null or 0, and several setters
 * do nothing. VideoTemplateTimelineEffect reaches the templates through getEffectPackage rather
 * than through the Theme template getters.
 */
package com.vivo.videoeditorsdk.effect;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.vivo.vcode.Tracker;
import com.vivo.videoeditorsdk.theme.Template;
import com.vivo.videoeditorsdk.theme.Theme;
import com.vivo.videoeditorsdk.themeloader.EffectPackage;
import com.vivo.videoeditorsdk.themeloader.TemplateListInfo;
import com.vivo.videoeditorsdk.utils.EventTracker;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoTheme implements Theme {

	String TAG = "VideoTheme";
	EffectPackage mEffectPackage;

	protected int nViewPortWidth = 0;
	protected int nViewPortHeight = 0;
	/**
	 * Holds the one key/value pair sent with the tracking event in the constructor.
	 */
	HashMap<String, String> EffectPackage_count = new HashMap<String, String>();

	public VideoTheme(EffectPackage effectpackage){
		mEffectPackage = effectpackage;
		// Reports a single event carrying the package path, and does so only when VCode tracking
		// is enabled in VideoEditorConfig.
		if(VideoEditorConfig.isEnableVCode()) {
			EffectPackage_count.put("VideoTheme_counter", "path" + effectpackage.getPackagePath());
			Tracker.onSingleEvent(new EventTracker().createSingleEvent(10025, EffectPackage_count));
		}
	}

	/**
	 * Leaves mEffectPackage null, so any method here that reads the package throws
	 * NullPointerException on this instance.
	 */
	public VideoTheme() {
	}

	@Override
	public String getId() {
		return null;
	}

	@Override
	public String getName(String szCollectionName) {
		return null;
	}

	@Override
	public String getName() {
		return mEffectPackage.getName();
	}

	@Override
	public List<Template> getIntroTemplates() {

		return null;
	}

	@Override
	public List<Template> getLoopTemplates() {

		return null;
	}

	@Override
	public List<Template> getOuttroTemplates() {
		return null;
	}

	@Override
	public String getPath() {

		return mEffectPackage.getPackagePath();
	}

	@Override
	public Bitmap getThumbnail() {

		return null;
	}

	@Override
	public String getBackGroundMusic() {

		// The background music is stored as an id in the template list and resolved to an audio
		// path by the package; the result is null when no id is set.
		TemplateListInfo templateListInfo = mEffectPackage.getThemeTempleate();

		if (templateListInfo.getTemplatebgm() != null) {
			return mEffectPackage.getAudioPathById(templateListInfo.getTemplatebgm());
		}

		return null;
	}

	@Override
	public void setAspect(float aspect) {

		Logger.i(TAG, "setAspect " + aspect);

		// Lets the package choose its templates for this aspect; VideoTemplateTimelineEffect calls
		// this from its constructor with the configured ratio.
		mEffectPackage.selectTemplateByAspect(aspect);
	}

	@Override
	public void releaseResource() {
		mEffectPackage.releaseResource();
	}

	@Override
	public Template getTemplate(int grounpIndex, int TemplateIndex) {

		return null;
	}

	public RectF getTitlePos() {
		return null;
	}

	public String getTitle() {
		return null;
	}

	public void setTextStringMap(Map<String, String> map) {

	}

	@Override
	public int getDefaultImageDuration() {
		return 0;
	}

	public void setRenderDuration(int Duration) {

	}

	public void setTitle(String szTitle) {

	}

	/**
	 * Returns the template list's default LUT id, or null when the package has no template list.
	 */
	public String getDefaultColorFilterID() {

		String szLUTID = null;

		TemplateListInfo info = mEffectPackage.getThemeTempleate();

		if (info != null) {
			szLUTID = info.getTemplateDefaultLUTID();
		}

		Logger.i(TAG, "getDefaultColorFilterID " + szLUTID);

		return szLUTID;
	}

	public float getDefaultColorFilterLevel() {
		return 0.7f;
	}

	public void updateRenderEngine() {

	}

	/**
	 * Only stores the size; nothing in this class reads it back.
	 */
	public void setViewPortSize(int nViewPortWidth, int nViewPortHeight) {
		Logger.i(TAG, "setViewPortSize nViewPortWidth " + nViewPortWidth + " nViewPortHeight " + nViewPortHeight);
		this.nViewPortWidth = nViewPortWidth;
		this.nViewPortHeight = nViewPortHeight;
	}

	public HashMap<String, Float> getTextTimeMap() {
		return null;
	}

	public EffectPackage getEffectPackage() {
		return mEffectPackage;
	}
}
