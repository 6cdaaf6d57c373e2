/*
 * Builds a theme from a resource folder by asking a temporary Vlog3 render engine to lay out the
 * given clip durations, then turns each returned fragment into an AeTemplateItem. The constructor
 * stores the path, aspect and seed and runs update once. update converts durations to frames,
 * queries the engine, and derives each item's duration, transition length and ids from fragment
 * frame bounds. Background music and the thumbnail are fixed file names inside the folder, and
 * getId takes the folder's last path segment.
 */
package com.vivo.imageprocess.videoprocess;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.theme.Template;
import com.vivo.videoeditorsdk.theme.Theme;
import com.vivo.videoeffect.ImageProcessRenderEngine;
import com.vivo.videoeffect.videoprocess.VideoOffscreenVlog3;

import java.util.ArrayList;
import java.util.List;

import wallpaper2.MiscHelpers;

import vivo.util.VLog;

public class Vlog3Theme implements Theme {
    public static final String VLOG3THEME = "vlog3";
    private final static String TAG = "Vlog3Theme_";
    List<Template> mLstFragIntro = new ArrayList<Template>();
    List<Template> mLstFragLoop = new ArrayList<Template>();
    List<Template> mLstFragOutro = new ArrayList<Template>();
    String mResPath;
    /**
     * Assigned by update just before the engine query; it stays null only if createEngine failed,
     * so getAeOutParam and getTransType can return null.
     */
    ImageProcessRenderEngine.AeOutParam mTemplateInfo = null;
    float mAspectMode;
    int mRandomSeed;

    private static final int FPS = 30;

    @Override
    public void releaseResource() {
    }

    @Override
    public String getName() {
        return mResPath;
    }

    @Override
    public String getName(String s) {
        return mResPath;
    }

    public ImageProcessRenderEngine.AeOutParam getAeOutParam() {
        return mTemplateInfo;
    }

    /**
     * Prefers bgm.mp3 over bgm.m4a and returns null when neither file exists.
     */
    @Override
    public String getBackGroundMusic() {
        String audioPathMp3 = mResPath + "/bgm.mp3";
        String audioPathM4a = mResPath + "/bgm.m4a";
        if (MiscHelpers.fileExists(audioPathMp3)) {
            return audioPathMp3;
        }
        if (MiscHelpers.fileExists(audioPathM4a)) {
            return audioPathM4a;
        }
        return null;
    }

    @Override
    public int getDefaultImageDuration() {
        return 0;
    }

    /**
     * Null paths and paths of at most three characters come back unchanged. For example, /x/vlog
     * gives vlog and /x/vlog/ gives vlog/, because the search skips the last character but the
     * substring still runs to the end.
     */
    @Override
    public String getId() {
        String id;
        if (mResPath == null || mResPath.length() <= 3) {
            VLog.d(TAG, "getId() mResPath:" + mResPath);
            return mResPath;
        }
        // The id is the last path segment, ignoring a trailing separator
        id = mResPath.substring(mResPath.lastIndexOf('/', mResPath.length() - 2) + 1, mResPath.length());
        VLog.d(TAG, "getId() mResPath:" + mResPath + ", id:" + id);
        return id;
    }

    /**
     * update clears the intro and outro lists and fills only the loop list, so these two stay
     * empty after it runs.
     */
    @Override
    public List<Template> getIntroTemplates() {
        return this.mLstFragIntro;
    }

    @Override
    public List<Template> getLoopTemplates() {
        return this.mLstFragLoop;
    }

    @Override
    public List<Template> getOuttroTemplates() {
        return this.mLstFragOutro;
    }

    @Override
    public String getPath() {
        return this.mResPath;
    }

    @Override
    public Template getTemplate(int i, int i2) {
        return null;
    }

    /**
     * Returns null when thumb.png is absent or cannot be decoded.
     */
    @Override
    public Bitmap getThumbnail() {
        Bitmap bmp = null;
        String thumbnailPath = mResPath + "/thumb.png";
        if (MiscHelpers.fileExists(thumbnailPath)) {
            bmp = BitmapFactory.decodeFile(thumbnailPath);
        }
        VLog.d(TAG, "getThumbnail() bmp:" + bmp);
        return bmp;
    }

    public String getTransType() {
        String strTransType = null;
        ImageProcessRenderEngine.AeOutParam aeOutParam = this.mTemplateInfo;
        if (aeOutParam != null) {
            strTransType = aeOutParam.strTransType;
        }
        return strTransType;
    }

    @Override
    public void setAspect(float f) {
    }

    public Vlog3Theme(String resPath, Context context, List<Long> list, float aspect, int seed) {
        this.mResPath = resPath;
        this.mAspectMode = aspect;
        this.mRandomSeed = seed;
        update(resPath, context, list, aspect, seed);
    }

    /**
     * Returns 0 on success and -1 when the engine cannot be created or the layout query fails; the
     * engine is released on every path. The lists are cleared only after a successful query, so a
     * failed update keeps the previous items.
     */
    public long update(String resPath, Context context, List<Long> list, float aspect, int seed) {
        VLog.d(TAG, "update() resPath:" + resPath);
        long startTime = System.currentTimeMillis();
        VideoOffscreenVlog3 render = new VideoOffscreenVlog3(context);
        long res = render.createEngine();
        if (res != 0) {
            VLog.e(TAG, "update() exit for createEngine fail!! res:" + res);
            render.release();
            return -1;
        }
        mTemplateInfo = new ImageProcessRenderEngine.AeOutParam();
        ArrayList<ImageProcessRenderEngine.AeParamFragInfo> lstFragInfo = new ArrayList<ImageProcessRenderEngine.AeParamFragInfo>();
        // For example, 2500 ms becomes 75 frames and 1010 ms becomes round(30.3) = 30 frames.
        for (long duration : list) {
            // milliseconds to frames at 30 fps
            lstFragInfo.add(new ImageProcessRenderEngine.AeParamFragInfo(Math.round(duration * 0.03f), ""));
        }
        StringBuilder logStr = null;
        for (ImageProcessRenderEngine.AeParamFragInfo fragInfo : lstFragInfo) {
            logStr = new StringBuilder();
            logStr.append("frames ");
            logStr.append(fragInfo.frames);
            logStr.append(" resPath ");
            LogUtils.logInfoString(logStr, fragInfo.resPath, TAG);
        }
        // The aspect flag is 1 when aspect exceeds 1 and 2 otherwise, and the same flag is
        // embedded in the ids below.
        ImageProcessRenderEngine.AeVlogInParam vlogInParam = ImageProcessRenderEngine.AeVlogInParam.createSlnInstance(resPath, lstFragInfo,
                (aspect > 1) ? 1 : 2, seed);
        res = render.getVlogInfo(2130177, vlogInParam, mTemplateInfo);
        if (res != 0) {
            VLog.e(TAG, "update() exit for getVlogInfo fail!! res:" + res);
            render.release();
            return -1;
        }
        render.release();
        mLstFragIntro.clear();
        mLstFragLoop.clear();
        mLstFragOutro.clear();
        int i = 0;
        int mListSize = mTemplateInfo.lstFragmentInfo.size();
        // Holds the end of the previous fragment when that fragment had a user clip, and 0
        // otherwise.
        int startFrameDefaultVal = 0;
        while (i < mListSize) {
            AeTemplateItem item = new AeTemplateItem();
            ImageProcessRenderEngine.AeOutParamFragment curAeFrag = mTemplateInfo.lstFragmentInfo.get(i);
            int startFrame = startFrameDefaultVal;
            // The first fragment, and any fragment after one with nUserIdx -1, starts at frame 0.
            // Otherwise the fragment's own begin is used only when it starts past the previous
            // end. For example, previous end 60, begin 75 and end 150 give start 75 and 2500 ms,
            // while begin 50 keeps start 60 and gives 3000 ms.
            if (curAeFrag.begin > startFrameDefaultVal && (i != 0) && (mTemplateInfo.lstFragmentInfo.get(i - 1).nUserIdx != -1)) {
                startFrame = curAeFrag.begin;
            }
            item.duration = (int) (((curAeFrag.end - startFrame) * 1000.0f) / FPS);
            int transStartFrame = curAeFrag.end;
            int transEndFrame = transStartFrame;
            if (i < (mListSize - 1)) {
                ImageProcessRenderEngine.AeOutParamFragment nextAeFrag = mTemplateInfo.lstFragmentInfo.get(i + 1);
                // A non-user fragment that overlaps the first user clip gets no transition. Its
                // duration loses the overlap and both bounds collapse to the next begin: end 90
                // and next begin 60 cut 1000 ms and put the transition at frame 60.
                if (curAeFrag.nUserIdx == -1 && nextAeFrag.nUserIdx == 0 && nextAeFrag.begin < curAeFrag.end) {
                    item.duration -= (int) (((curAeFrag.end - nextAeFrag.begin) * 1000.0f) / FPS);
                    transStartFrame = nextAeFrag.begin;
                    transEndFrame = transStartFrame;
                    item.transition_duration = 0;
                } else {
                    // For example, end 150 and next begin 135 give 500 ms over frames 135 to 150.
                    // A gap gives 0 ms, with min and max putting the bounds in order.
                    item.transition_duration = (int) (((curAeFrag.end - nextAeFrag.begin) * 1000.0f) / FPS);
                    item.transition_duration = Math.max(item.transition_duration, 0);
                    transStartFrame = Math.min(nextAeFrag.begin, curAeFrag.end);
                    transEndFrame = Math.max(nextAeFrag.begin, curAeFrag.end);
                }
            } else {
                // The last fragment has no following transition, so both bounds stay at its end
                // frame.
                item.transition_duration = 0;
            }
            // The ids carry the resource path, frame bounds, aspect flag and mRandomSeed,
            // separated by ::. The effect spans startFrame to transStartFrame, and the transition
            // spans transStartFrame to transEndFrame.
            item.effect_id = "vlog3::effect::" + resPath + "::" + String.valueOf(startFrame) + "::" + String.valueOf(transStartFrame) + "::" +
                    (aspect > 1 ? 1 : 2) + "::" + String.valueOf(mRandomSeed);
            item.transition_id = "vlog3::trans::" + resPath + "::" + String.valueOf(transStartFrame) + "::" + String.valueOf(transEndFrame) +
                    "::" + (aspect > 1 ? 1 : 2) + "::" + String.valueOf(mRandomSeed);
            item.nUserIdx = curAeFrag.nUserIdx;
            // Fragments with no user clip get the source_type none.
            if (curAeFrag.nUserIdx == -1) {
                item.source_type = "none";
            }
            item.setUpdateSignal(true);
            this.mLstFragLoop.add(item);
            VLog.d(TAG, "update(). i:" + i + ",nStartFrame:" + startFrame + ",nStartTransFrame: " + transStartFrame + ",start:" +
                    curAeFrag.begin + ",end:" + curAeFrag.end + ",duration:" + item.duration + ",transition_duration:" +
                    item.transition_duration + ",effect_id:" + item.effect_id + ",transition_id:" + item.transition_id +
                    ",nUserIdx:" + item.nUserIdx);
            if (curAeFrag.nUserIdx == -1) {
                startFrameDefaultVal = 0;
            } else {
                startFrameDefaultVal = curAeFrag.end;
            }
            i++;
        }
        long time = System.currentTimeMillis() - startTime;
        logStr = new StringBuilder("update() end. list size:");
        logStr.append(mListSize);
        logStr.append(",strTransType:");
        logStr.append(mTemplateInfo.strTransType);
        logStr.append(",time:");
        logStr.append(time);
        logStr.append(", strOpeningPath:");
        logStr.append(mTemplateInfo.strOpeningPath);
        logStr.append(", strEndingPath:");
        logStr.append(mTemplateInfo.strEndingPath);
        logStr.append(", nUserStartFrame:");
        logStr.append(mTemplateInfo.nUserStartFrame);
        logStr.append(", nUserEndFrame:");
        logStr.append(mTemplateInfo.nUserEndFrame);
        logStr.append(", nFrameNum:");
        logStr.append(mTemplateInfo.nFrameNum);
        logStr.append(", lstTransPath:");
        logStr.append(mTemplateInfo.lstTransPath);
        VLog.d(TAG, logStr.toString());
        return 0L;
    }
}
