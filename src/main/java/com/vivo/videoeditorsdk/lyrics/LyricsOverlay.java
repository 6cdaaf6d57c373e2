/*
 * Serves as the base for lyric overlays. A factory picks a concrete style by id, and any unknown
 * id falls back to SimpleLyricsOverlay. The effect is built lazily: the first renderFrame creates
 * a LyricsEffect and calls the subclass initEffect. Each frame then advances every registered
 * AnimatedValue using time measured from the lyric's start, calls updateAnimation, and renders the
 * effect. release frees subclass resources and clears bInited, so the next renderFrame rebuilds
 * everything.
 */
package com.vivo.videoeditorsdk.lyrics;

import com.evmerel.theme.download.LogHelper;
import com.vivo.videoeditorsdk.layer.OverlayItem;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.theme.AnimatedValue;

import java.util.List;
import java.util.Vector;

public abstract class LyricsOverlay extends OverlayItem {
	public String TAG = "LyricsOverlay";
	public int nBitmapWidth = 1280;
	public int nBitmapHeight = 1280;

	/**
	 * Set after the first renderFrame builds the effect and cleared by release.
	 */
	public boolean bInited = false;
	public String mLyricsString = "";
	public String mFontPath = null;
	public LyricsEffect mLyricsEffect;

	/**
	 * Filled by subclasses in initEffect through addAutoUpdateAnimation, and iterated on every
	 * frame in renderFrame.
	 */
	public List<AnimatedValue> mAnimatedValueList = new Vector<AnimatedValue>();
	
	//create lyrics entry
	public static LyricsOverlay createLyricsOverlay(String id) {
		switch(id) {
		case "com.vivo.videoeditorsdk.lyrics.times":
			return new TimesLyricsOverlay();
		case "com.vivo.videoeditorsdk.lyrics.confession":
			return new ConfessionLyricsOverlay();
		case "com.vivo.videoeditorsdk.lyrics.hiphop":
			return new HiphopLyricsOverlay();
		case "com.vivo.videoeditorsdk.lyrics.settingsun":
			return new SettingsunLyricsOverlay();
		default:
			return new SimpleLyricsOverlay();
		}
	}
	
	
	public void addAutoUpdateAnimation(AnimatedValue animatedValue) {
		mAnimatedValueList.add(animatedValue);
	}
	
	/**
	 * Falls back to 3000 ms unless both the start and end times are set (not -1).
	 */
	public int getLyricsDurationMs() {
		if(nStartTimeMs != -1 && nEndTimeMs != -1) {
			return nEndTimeMs - nStartTimeMs;
		} else {
			return 3000;
		}
	}

	@Override
	public void release() {
		releaseResource();
		mLyricsEffect = null;
		bInited= false;
	}

	@Override
	public int renderFrame(LayerRender layerRender, int timeMs, int totalDurationMs, int nLayerIndex) {
		LogHelper.logWithValue("renderFrame ", timeMs, TAG);
		if(!bInited) {
			mLyricsEffect = new LyricsEffect();
			initEffect(layerRender);
			bInited = true;
		}
		
		// An unset start (-1) is treated as 0. For example, timeMs 5000 with a start of 4000 gives
		// 1000.
		int lyricsTimeMs = timeMs - Math.max(0, nStartTimeMs);
		
		for(AnimatedValue myList : mAnimatedValueList) {
			if(myList != null) {
				// Every value is advanced with the same lyric-relative time and duration. Subclass
				// keyframe times are fractions from 0 to 1 of that duration.
				myList.setProgress(lyricsTimeMs, getLyricsDurationMs());
			}
			
		}
		
		updateAnimation(lyricsTimeMs, getLyricsDurationMs());
		// The effect gets the absolute timeMs; all lyric-relative motion has already been applied
		// above.
		mLyricsEffect.renderFrame(layerRender, timeMs, totalDurationMs);
		return 0;
	}
	
    public void setLyricsString(String lyrics) {
        this.mLyricsString = lyrics;
    }

    public void setLyricsStringFontPath(String fontPath) {
        this.mFontPath = fontPath;
    }

    public abstract void initEffect(LayerRender layerRender);
    public abstract void updateAnimation(int timeMs, int totalDurationMs);
    public abstract void releaseResource();
}
