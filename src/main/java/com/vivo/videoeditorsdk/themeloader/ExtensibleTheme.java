/*
 * Serves a theme that is backed by an EffectPackage. Template, music, name and id calls read
 * through to the package and its current theme template on every call, so they reflect whatever
 * template the package holds at that moment. setAspect hands the aspect ratio to the package to
 * choose a template. The constructor can send one tracking event that carries the package name.
 */
package com.vivo.videoeditorsdk.themeloader;

import android.graphics.Bitmap;

import com.vivo.vcode.Tracker;
import com.vivo.videoeditorsdk.theme.Template;
import com.vivo.videoeditorsdk.theme.Theme;
import com.vivo.videoeditorsdk.utils.EventTracker;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import java.util.HashMap;
import java.util.List;

public class ExtensibleTheme implements Theme{
    public static String TAG = "ExtensibleTheme";
    public EffectPackage mEffectPackage;
    /**
     * Payload for the tracking event, holding one counter key mapped to the theme name.
     */
    public HashMap<String, String> EffectPackage_count = new HashMap<>();
    public ExtensibleTheme(EffectPackage effectPackage){
        Logger.v(TAG,"new ExtensibleTheme name "+effectPackage.getName());
        // The event is sent only when the editor config turns tracking on.
        if(VideoEditorConfig.isEnableVCode()) {
            EffectPackage_count.put("ExtensibleTheme_counter", "ExtensibleTheme name:" + effectPackage.getName());
            Tracker.onSingleEvent(new EventTracker().createSingleEvent(10023, EffectPackage_count));
        }

        mEffectPackage = effectPackage;
    }

    @Override
    public int getDefaultImageDuration() {
        return mEffectPackage.getThemeTempleate().getDefaultImageDuration();
    }

    @Override
    public List<Template> getIntroTemplates() {
        return mEffectPackage.getThemeTempleate().getIntroTemplates();
    }

    @Override
    public List<Template> getLoopTemplates() {
        return mEffectPackage.getThemeTempleate().getLoopTemplates();
    }

    @Override
    public List<Template> getOuttroTemplates() {
       return mEffectPackage.getThemeTempleate().getOuttroTemplates();
    }

    @Override
    public Template getTemplate(int nType, int nIndex) {
        return mEffectPackage.getThemeTempleate().getTemplate(nType,nIndex);
    }

    @Override
    public void releaseResource() {
        Logger.v(TAG,"releaseResource");
        mEffectPackage.releaseResource();
    }


    @Override
    public void setAspect(float aspect) {
        Logger.i(TAG,"setAspect "+aspect);
        mEffectPackage.selectTemplateByAspect(aspect);
    }

    @Override
    public String getBackGroundMusic() {
        // template_bgm holds an audio id, not a path; the package maps it to a path, and a missing
        // id yields null.
        String bgm = mEffectPackage.getThemeTempleate().template_bgm;
        if(bgm!=null){
            return mEffectPackage.getAudioPathById(bgm);
        }
        return null;
    }

    @Override
    public String getPath() {
        return mEffectPackage.getPackagePath();
    }

    @Override
    public String getName() {
        return mEffectPackage.getName();
    }

    @Override
    public String getName(String country) {
        return mEffectPackage.getName(country);
    }

    @Override
    public String getId() {
        return mEffectPackage.getThemeTempleate().getID();
    }

    @Override
    public Bitmap getThumbnail() {
        // Unlike the other getters, this one returns null instead of using a missing package or
        // template.
        if(mEffectPackage == null){
            Logger.e(TAG, "mEffectPackage is null");
            return null;
        }
        if(mEffectPackage.getThemeTempleate() == null){
            Logger.e(TAG, "mEffectPackage.getThemeTempleate() is null");
            return null;
        }
        String thumbnailImagePath = mEffectPackage.getThemeTempleate().getThumbnailImagePath();
        return mEffectPackage.loadBitmap(thumbnailImagePath);
    }
}
