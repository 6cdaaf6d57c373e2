/*
 * Theme built from an effect package directory. The constructor stores the package path and asset
 * manager, then runs update. update asks an offscreen engine for the template's fragment list and
 * turns each fragment into an AeTemplateItem, placed in the intro, loop or outro list by its loop
 * tag. Template frame numbers become milliseconds at 30 frames per second. Each item gets effect
 * and transition identifiers built as "::"-separated fields carrying the package path, a frame
 * range and video names. The thumbnail, background music and id all come from the package path,
 * looked up in assets or on disk.
 */
package com.vivo.imageprocess.videoprocess;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.vivo.vcode.Tracker;
import com.vivo.videoeditorsdk.theme.Template;
import com.vivo.videoeditorsdk.theme.Theme;
import com.vivo.videoeditorsdk.themeloader.EffectPackage;
import com.vivo.videoeditorsdk.utils.EventTracker;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;
import com.vivo.videoeffect.FileUtils;
import com.vivo.videoeffect.ImageProcessRenderEngine;
import com.vivo.videoeffect.videoprocess.VideoOffscreen;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import wallpaper2.MiscHelpers;

import vivo.util.VLog;

public class PicFilmTheme implements Theme {
    private static final String TAG = "PicFilmFragmentList_";
    public static final String PICFILMTHEME = "pic_film";
    /**
     * Frame rate used for conversion: ms = frames * 1000 / 30.
     */
    private static final int FPS = 30;
    List<Template> mLstFragIntro = new ArrayList<Template>();
    List<Template> mLstFragLoop = new ArrayList<Template>();
    List<Template> mLstFragOutro = new ArrayList<Template>();
    /**
     * Number of fragments with idxExtTex >= 0; reset and recounted on each update.
     */
    int mnUserFragNum = 0;
    EffectPackage mEffectPackage;
    String mResPath = null;
    ImageProcessRenderEngine.AeOutParam mTemplateInfo = null;
    AssetManager mAssetManager = null;
    /**
     * One reused map whose single key is overwritten by every tracked event.
     */
    HashMap<String, String> EffectPackage_count = new HashMap<String, String>();

    public PicFilmTheme(EffectPackage effectPackage) {
        mEffectPackage = effectPackage;
        mResPath = effectPackage.getPackagePath();
        mAssetManager = VideoEditorConfig.getContext().getAssets();
        // The result of update is ignored; if template info cannot be read, the three lists simply
        // stay empty.
        update(mResPath);
    }

    /**
     * Returns 0 on success, or -1 when getAeTemplateInfo returns nonzero. On that failure the
     * lists and user count keep their previous contents, but mTemplateInfo has already been
     * replaced.
     */
    public long update(String url) {
        VLog.d(TAG, "update() resPath:" + url);
        long start = System.currentTimeMillis();

        VideoOffscreen offscreen = new VideoOffscreen();
        mTemplateInfo = new ImageProcessRenderEngine.AeOutParam();
        // A result of 0 means the info was read; the offscreen engine is released on both paths.
        int len = offscreen.getAeTemplateInfo(url, 0, mTemplateInfo);
        if (len != 0) {
            offscreen.release();
            VLog.e(TAG, "update() exit for bad param!!");
            return -1;
        }
        offscreen.release();

        // End frame of the previous fragment, which becomes the default start of the next one.
        float nStartFrame = 0.f;
        float nStartTransFrame;
        float nEndFrame;
        mLstFragIntro.clear();
        mLstFragLoop.clear();
        mLstFragOutro.clear();

        mnUserFragNum = 0;
        int transition_duration = 0, duration;
        float fStart;

        int listSize = mTemplateInfo.lstAeSameStyleFragInfo.size();
        for (int i = 0; i < listSize; i++) {
            AeTemplateItem info = new AeTemplateItem();
            ImageProcessRenderEngine.AeSameStyleFragInfo currentInfo =
                    (ImageProcessRenderEngine.AeSameStyleFragInfo) mTemplateInfo.lstAeSameStyleFragInfo.get(i);
            ImageProcessRenderEngine.AeSameStyleFragInfo nextInfo;// next item, used to compute transition's duration

            // The first fragment starts at frame 0. A later fragment starts at its own start frame
            // only if that lies past the previous end, otherwise at the previous end. For example,
            // with a previous end of 60, a start of 50 and an end of 120, fStart is 60 and
            // duration is (120-60)*1000/30 = 2000 ms.
            if (currentInfo.fStartFrame > nStartFrame && i != 0) {
                fStart = currentInfo.fStartFrame;
            } else {
                fStart = nStartFrame;
            }
            // The cast truncates, so 45 frames give 1500 ms and 10 frames give 333 ms.
            duration = (int) ((currentInfo.fEndFrame - fStart) * 1000 / FPS);// ms
            info.duration = duration;
            if (i < listSize - 1) {
                nextInfo = (ImageProcessRenderEngine.AeSameStyleFragInfo) mTemplateInfo.lstAeSameStyleFragInfo.get(i + 1);
                // The transition is the overlap of this fragment's end and the next fragment's
                // start; end 120 and next start 105 give 500 ms. A gap produces a negative value,
                // which is clamped to 0.
                transition_duration = (int) ((currentInfo.fEndFrame - nextInfo.fStartFrame) * 1000 / FPS);// ms
                transition_duration = Math.max(transition_duration, 0);
                info.transition_duration = transition_duration;
                // The transition frame range runs from the earlier to the later of the two
                // boundaries, so start never exceeds end, even without overlap.
                nStartTransFrame = Math.min(nextInfo.fStartFrame, currentInfo.fEndFrame);
                nEndFrame = Math.max(nextInfo.fStartFrame, currentInfo.fEndFrame);
            } else {
                // The last fragment has no transition, and its transition range collapses to its
                // end frame.
                info.transition_duration = 0;
                nextInfo = null;
                nStartTransFrame = currentInfo.fEndFrame;
                nEndFrame = nStartTransFrame;
            }

            // A non-negative idxExtTex marks a slot for user media: it is counted, and source_type
            // stays null (Default). Other fragments point at a bundled video under
            // url/images/strVideoUri.
            if (currentInfo.idxExtTex >= 0) {
                ++mnUserFragNum;
            } else {
                info.source_type = "res_video";
                info.res_path = new StringBuilder(url).append(File.separator).append("images")
                        .append(File.separator).append(currentInfo.strVideoUri)
                        .toString();
            }
            // Six fields: "pic_film", "effect", package path, start frame, transition start frame
            // and video URI, so AeEffect.isSupportedEffect accepts it. String.valueOf writes
            // floats such as "60.0".
            info.effect_id = new StringBuilder("pic_film")
                    .append("::")
                    .append("effect").append("::")
                    .append(url).append("::")
                    .append(String.valueOf(fStart)).append("::")
                    .append(String.valueOf(nStartTransFrame)).append("::")
                    .append(currentInfo.strVideoUri)
                    .toString();

            // Same layout with the transition start and end frames; the next fragment's URI is
            // appended below as a seventh field.
            info.transition_id = new StringBuilder("pic_film")
                    .append("::")
                    .append("trans").append("::")
                    .append(url).append("::")
                    .append(String.valueOf(nStartTransFrame)).append("::")
                    .append(String.valueOf(nEndFrame)).append("::")
                    .append(currentInfo.strVideoUri)
                    .toString();

            // Tracking runs before that suffix is added, so the reported transition ID lacks the
            // next fragment's URI.
            if (VideoEditorConfig.isEnableVCode()) {// used to dynamic statics of effect pakcages when editing
                EffectPackage_count.put("PicFilmTheme_counter", "path:" + url + "effect_id" +
                        info.effect_id + "transition_id" + info.transition_id
                );
                Tracker.onSingleEvent(new EventTracker().createSingleEvent(10023, EffectPackage_count));
            }

            if (nextInfo != null) {
                info.transition_id += ("::" + nextInfo.strVideoUri);
            }
            // A loop tag other than 0, 1 or 2 leaves the item out of every list, though a user
            // fragment was already counted in mnUserFragNum.
            if ((currentInfo.nLoopTag == 0)) {
                mLstFragIntro.add(info);
            } else if ((currentInfo.nLoopTag == 1)) {
                mLstFragLoop.add(info);
            } else if ((currentInfo.nLoopTag == 2)) {
                mLstFragOutro.add(info);
            }
            nStartFrame = currentInfo.fEndFrame;
            VLog.d(TAG, "update(). i:" + i + ",nStartFrame:" + nStartFrame + ",nStartTransFrame: " + (nStartTransFrame) + ",strVideoUri:" + currentInfo.strVideoUri + ",nLoopTag:" + currentInfo.nLoopTag + ",start:" + currentInfo.fStartFrame + ",end:" + currentInfo.fEndFrame + ",duration:" + info.duration + ",transition_duration:" + info.transition_duration);
        }
        long time = (System.currentTimeMillis() - start);

        VLog.d(TAG, "update() end. list size:" + listSize + ",mnUserFragNum:" + mnUserFragNum + ",time:" + time);

        return 0;
    }

    @Override
    public int getDefaultImageDuration() {
        return 0;
    }

    @Override
    public List<Template> getIntroTemplates() {
        return mLstFragIntro;
    }

    @Override
    public List<Template> getLoopTemplates() {
        return mLstFragLoop;
    }

    @Override
    public List<Template> getOuttroTemplates() {
        return mLstFragOutro;
    }

    @Override
    public String getName(String language) {
        return mEffectPackage.getName(language);
    }

    @Override
    public String getName() {
        return mEffectPackage.getName();
    }

    @Override
    public Bitmap getThumbnail() {
        Bitmap bmp = null;
        //如果是assets目录下的
        String resPath = new StringBuilder().append(mResPath)
                .append("/thumb.png").toString();
        // Asset paths lose their prefix and are read through the AssetManager; other paths are
        // decoded from disk only if the file exists. The result is null when nothing is found.
        if (FileUtils.isAssetPath(mResPath)) {
            resPath = FileUtils.getNoPreAssetPath(resPath);
            bmp = FileUtils.getBitmapFromAssets(mAssetManager, resPath);
        } else {
            if (MiscHelpers.fileExists(resPath)) {
                bmp = BitmapFactory.decodeFile(resPath);
            }
        }
        VLog.d(TAG, "getThumbnail() bmp:" + bmp);
        return bmp;
    }

    @Override
    public String getBackGroundMusic() {
        String bgmMp3 = new StringBuilder().append(mResPath)
                .append("/bgm.mp3").toString();
        String bgmM4a = new StringBuilder().append(mResPath)
                .append("/bgm.m4a").toString();

        // Prefers bgm.mp3 over bgm.m4a and returns the path with any asset prefix kept; returns
        // null if neither file exists.
        if (FileUtils.isAssetPath(mResPath)) {
            if (FileUtils.isAssetFileExist(mAssetManager, FileUtils.getNoPreAssetPath(bgmMp3))) {
                return bgmMp3;
            } else if (FileUtils.isAssetFileExist(mAssetManager, FileUtils.getNoPreAssetPath(bgmM4a))) {
                return bgmM4a;
            }
        } else {
            if (MiscHelpers.fileExists(bgmMp3)) {
                return bgmMp3;
            } else if (MiscHelpers.fileExists(bgmM4a)) {
                return bgmM4a;
            }
        }
        return null;
    }

    @Override
    public void setAspect(float aspect) {

    }

    @Override
    public String getId() {
        String id = null;
        // The search for '/' starts at length-2, so a trailing slash is skipped: "a/b/theme/"
        // gives "theme/" and "/x/y/pkg" gives "pkg". A path with no slash is returned whole, and
        // null or paths of three characters or fewer are returned unchanged.
        if (mResPath != null && mResPath.length() > 3) {
            int index = mResPath.lastIndexOf('/', mResPath.length() - 2);
            id = mResPath.substring(++index, mResPath.length());
            VLog.d(TAG, "getId() mResPath:" + mResPath + ", id:" + id);
        } else {
            id = mResPath;
            VLog.d(TAG, "getId() mResPath:" + mResPath);
        }
        return id;
    }

    @Override
    public String getPath() {
        return mResPath;
    }

    @Override
    public Template getTemplate(int index, int subIndex) {
        // Always null; templates are reached through the intro, loop and outro list getters.
        return null;
    }

    @Override
    public void releaseResource() {

    }



}
