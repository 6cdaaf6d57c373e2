/*
 * Loads a same-style video template from a package directory and turns each of its fragments into
 * timed editor data at a fixed 30 frames per second. The constructor calls update, which asks an
 * offscreen engine for the template layout into mTemplateInfo, then fills mLstFragIntro,
 * mFragmentInfoList and mnUserFragNum; most getters read these, so update must have run first.
 * Before each frame, callers pass per-fragment RenderData through setRenderData, which files it in
 * mRenderDataMap. renderFrame hands that map, the template size and the timestamps to the shared
 * VideoCustomEffect and then empties it, so data has to be supplied again for the next frame.
 */
package com.vivo.imageprocess.videoprocess;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.vivo.vcode.Tracker;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.videoeditorsdk.theme.SameStyleTemplate;
import com.vivo.videoeditorsdk.theme.Template;
import com.vivo.videoeditorsdk.theme.Theme;
import com.vivo.videoeditorsdk.themeloader.EffectPackage;
import com.vivo.videoeditorsdk.utils.EventTracker;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;
import com.vivo.videoeffect.ImageProcessRenderEngine;
import com.vivo.videoeffect.ae_text.AETextManager;
import com.vivo.videoeffect.videoprocess.VideoOffscreen;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vivo.util.VLog;

public class SameStyleTheme implements Theme, SameStyleTemplate {
    /**
     * One intro template item per fragment, in fragment order; update appends to it and never
     * clears it.
     */
    public List<Template> mLstFragIntro = new ArrayList<>();
    /**
     * Kept parallel to mLstFragIntro, so a clip index from getFragmentInfo matches the fragment
     * index in mTemplateInfo.
     */
    public List<FragmentInfo> mFragmentInfoList = new ArrayList<FragmentInfo>();
    public int mnUserFragNum = 0;
    public String mResPath = null;
    public ImageProcessRenderEngine.AeOutParam mTemplateInfo = null;
    public EffectPackage mEffectPackage;
    /**
     * Holds a single key, which update overwrites for each fragment before sending the tracking
     * event.
     */
    public HashMap<String, String> EffectPackage_count = new HashMap<String, String>();
    private static final String TAG = "SameStyleTheme_";
    private static final int FPS = 30;
    private String[] mTextStrings = null;
    private AETextManager mAeTextManager = null;

    /**
     * Maps a fragment's video uri, or each of its sequence uids, to the data to draw; it is
     * cleared after every renderFrame.
     */
    private Map<String, RenderData> mRenderDataMap = new HashMap<String, RenderData>();

    public SameStyleTheme(EffectPackage packge) {
        mEffectPackage = packge;
        mResPath = packge.getPackagePath();
        update(mResPath);
    }

    @Override
    public int getAllClipCount() {
        return mFragmentInfoList.size();
    }

    @Override
    public String getBackGroundMusic() {
        // The mp3 file wins when both exist; null means the package has no background music.
        String mp3File = mResPath + "/bgm.mp3";
        String m4aFile = mResPath + "/bgm.m4a";
        if (fileExists(mp3File)) {
            return mp3File;
        } else if (fileExists(m4aFile)) {
            return m4aFile;
        }
        return null;
    }

    @Override
    public int getDefaultImageDuration() {
        return 0;
    }

    @Override
    public String getId() {
        return null;
    }

    public List<Item> getFragmentList() {
        ArrayList<Item> fragmentInfoList = new ArrayList<Item>();
        // A null fragment list yields an empty result rather than an exception.
        if (mTemplateInfo.lstAeSameStyleFragInfo != null) {
            for (ImageProcessRenderEngine.AeSameStyleFragInfo value
                    : (List<ImageProcessRenderEngine.AeSameStyleFragInfo>) (List) mTemplateInfo.lstAeSameStyleFragInfo) {
                Item fragment = new Item();
                // Frame span converted to rounded milliseconds, for example frames 0 to 45 give
                // 45*1000/30 + 0.5, which is 1500 ms.
                fragment.durationMs = (int) ((value.fEndFrame - value.fStartFrame) * 1000/ (float) FPS + 0.5);
                // A negative external texture index marks a fragment filled from the package's own
                // resources.
                fragment.isInnerRes = (value.idxExtTex < 0);
                fragment.width = value.width;
                fragment.height = value.height;
                fragmentInfoList.add(fragment);
            }
        }
        return fragmentInfoList;
    }

    @Override
    public FragmentInfo getFragmentInfo(int clipIndex) {
        return mFragmentInfoList.get(clipIndex);
    }

    @Override
    public List<Template> getIntroTemplates() {
        return mLstFragIntro;
    }

    @Override
    public List<Template> getLoopTemplates() {
        return null;
    }

    @Override
    public String getName() {
        return mEffectPackage.getName();
    }

    @Override
    public String getName(String language) {
        return mEffectPackage.getName(language);
    }

    @Override
    public String getPath() {
        return mResPath;
    }

    @Override
    public float getRatio() {
        // Float division, so a 1080 by 1920 template gives 0.5625.
        return (float) mTemplateInfo.nResWidth / mTemplateInfo.nResHeight;
    }

    @Override
    public Bitmap getThumbnail() {
        String thumPath = mResPath + "/thumb.png";
        Bitmap bmp = null;
        if (fileExists(thumPath)) {
            bmp = BitmapFactory.decodeFile(thumPath);
        }
        VLog.d(TAG, "getThumbnail() bmp:" + bmp);
        return bmp;
    }

    @Override
    public int getTotalTime() {
        // Integer arithmetic truncates, so 100 frames give 100000/30, which is 3333 ms.
        return mTemplateInfo.nFrameNum * 1000 / FPS;
    }

    @Override
    public List<Template> getOuttroTemplates() {
        return null;
    }

    @Override
    public Template getTemplate(int arg0, int arg1) {
        return null;
    }

    @Override
    public int getUserClipCount() {
        return getUserFragNum();
    }

    @Override
    public int renderFrame(LayerRender layerRender, int pts, int start, int end) {
        VideoCustomEffect videoEffect = VideoCustomEffect.getEffectInstance();
        VLog.d(TAG, "renderFrame ptsMs:" + pts + ",data size:" + mRenderDataMap.size());

        // The text manager is handed over only when the template defines text items and update
        // created one.
        if (mTemplateInfo.lstAeSameStyleTextItem.size() > 0) {
            if (mAeTextManager != null) {
                videoEffect.setAeTextManager(mAeTextManager);
            }
        }

        videoEffect.renderSameStyleFrame(layerRender, mRenderDataMap, mResPath, mTemplateInfo.nResWidth,
                mTemplateInfo.nResHeight, pts, start, end);
        // Clearing here means a fragment with no new setRenderData call gets no data on the next
        // frame.
        mRenderDataMap.clear();
        return 0;
    }

    @Override
    public void releaseResource() {

    }

    @Override
    public void setAspect(float aspect) {
    }

    @Override
    public void setRenderData(int index, RenderData data) {
        // The fragment is looked up before the null check, so the index must be valid even when
        // data is null.
        ImageProcessRenderEngine.AeSameStyleFragInfo fragInfo =
                (ImageProcessRenderEngine.AeSameStyleFragInfo) mTemplateInfo.lstAeSameStyleFragInfo.get(index);
        if (data != null) {
            // Without sequence uids the video uri is the key; otherwise the same data is stored
            // under every uid.
            if (fragInfo.strSeqUids == null) {
                mRenderDataMap.put(fragInfo.strVideoUri, data);
            } else {
                for (String key : fragInfo.strSeqUids) {
                    mRenderDataMap.put(key, data);
                }
            }
        }
        VLog.d(TAG, "setRenderData index:" + index + ",data:" + data + ",strFileName:" + fragInfo.strVideoUri);
    }

    public int getUserFragNum() {
        return mnUserFragNum;
    }

    public void setTextList(String[] text) {
        if (mTemplateInfo.lstAeSameStyleTextItem.size() > 0) {
            if (mTextStrings == null) {
                // mTextStrings is replaced by the clone on the next line in both cases.
                mTextStrings = new String[text.length];
            }
            mTextStrings = text.clone();
            if (mAeTextManager != null) {
                // Only the text manager gets the new strings; without one, just mTextStrings
                // changes.
                List textList = Arrays.asList(text);
                mAeTextManager.setTextList(textList);
            }
        }
    }

    public long update(String resPath) {
        VLog.d(TAG, "update() resPath:" + resPath);
        long startTime = System.currentTimeMillis();
        VideoOffscreen offScreen = new VideoOffscreen();
        long hEngine = offScreen.createEngine();
        mTemplateInfo = new ImageProcessRenderEngine.AeOutParam();
        // The template info is read only when the engine handle is zero; otherwise update returns
        // -1 and leaves the lists empty.
        if (hEngine != 0 || offScreen.getAeTemplateInfo(resPath, 0, mTemplateInfo) != 0) {
            offScreen.release();
            VLog.e(TAG, "update() exit for bad param!! " + hEngine);
            return -1;
        }
        offScreen.release();

        int nStartFrame = 0;
        int nEndFrame = 0;
        // Only this counter is reset; the two lists keep anything added by an earlier update.
        mnUserFragNum = 0;
        int nSize = mTemplateInfo.lstAeSameStyleFragInfo.size();

        for (int index = 0; index < nSize; ++index) {
            AeTemplateItem currentItem = new AeTemplateItem();
            ImageProcessRenderEngine.AeSameStyleFragInfo aeFragInfo =
                    (ImageProcessRenderEngine.AeSameStyleFragInfo) mTemplateInfo.lstAeSameStyleFragInfo.get(index);

            // Rounded millisecond length of this fragment, computed the same way as in
            // getFragmentList.
            currentItem.duration = (int) ((aeFragInfo.fEndFrame - aeFragInfo.fStartFrame) * 1000/ (float) FPS + 0.5);
            // The transition is the overlap with the next fragment: end 45 and next start 30 give
            // 500 ms, while end 45 and next start 60 give -499 after the cast and are clamped to
            // 0.
            if (index < nSize - 1) {
                ImageProcessRenderEngine.AeSameStyleFragInfo fragInfo =
                        (ImageProcessRenderEngine.AeSameStyleFragInfo) mTemplateInfo.lstAeSameStyleFragInfo.get(index + 1);
                currentItem.transition_duration =
                        (int) ((aeFragInfo.fEndFrame - fragInfo.fStartFrame) * 1000/ (float) FPS + 0.5);
                if (currentItem.transition_duration < 0) {
                    currentItem.transition_duration = 0;
                }
                // The transition frame is where this fragment and the next meet; it is the earlier
                // of the next start and this end.
                nEndFrame = (int) Math.min(fragInfo.fStartFrame, aeFragInfo.fEndFrame);
            } else {
                currentItem.transition_duration = 0;
                nEndFrame = (int) aeFragInfo.fEndFrame;
            }

            boolean userFlag = false;
            // Non-negative indexes are user-supplied clips and are counted; negative ones point to
            // a video under the package's images folder.
            if (aeFragInfo.idxExtTex >= 0) {
                mnUserFragNum++;
                userFlag = true;
            } else {
                currentItem.source_type = "res_video";
                StringBuilder fileName = new StringBuilder(resPath);
                fileName.append(File.separator).append("images").append(File.separator);
                fileName.append(aeFragInfo.strVideoUri);
                currentItem.res_path = fileName.toString();
                // An index of -2 still uses the package video but is flagged as a user fragment in
                // FragmentInfo.
                if (aeFragInfo.idxExtTex == -2) {
                    userFlag = true;
                }
            }

            // The ids encode the package path and frame positions: the effect uses the previous
            // fragment's end frame, which is 0 for the first, and the transition uses nEndFrame.
            currentItem.effect_id = "same_style::effect::" + resPath + "::" + String.valueOf(nStartFrame);
            currentItem.transition_id = "same_style::trans::" + resPath + "::" + String.valueOf(nEndFrame);

            // When VCode is enabled, each fragment's path and ids are reported as one single
            // event.
            if (VideoEditorConfig.isEnableVCode()) {
                EffectPackage_count.put("sameStyleTheme_counter",
                        "path:" + resPath + "effect_id" + currentItem.effect_id + "transition_id"
                                + currentItem.transition_id);
                Tracker.onSingleEvent(new EventTracker().createSingleEvent(10023, EffectPackage_count));
            }

            mLstFragIntro.add(currentItem);
            // The next fragment's effect id is keyed by this fragment's end frame.
            nStartFrame = (int) aeFragInfo.fEndFrame;

            // Start and end are in rounded milliseconds, the aspect is width over height, and the
            // last argument is the inverse of bFitOut.
            FragmentInfo fragmentItem = new FragmentInfo((int) (aeFragInfo.fStartFrame * 1000/ (float) FPS + 0.5),
                    (int) (aeFragInfo.fEndFrame * 1000/ (float) FPS + 0.5), aeFragInfo.idxExtTex, index,
                    aeFragInfo.width / (float) aeFragInfo.height, 0, currentItem.res_path, userFlag,
                    !aeFragInfo.bFitOut);
            mFragmentInfoList.add(fragmentItem);
        }

        // The text manager is created once and reads its text configuration from the package path.
        if (mTemplateInfo.lstAeSameStyleTextItem.size() > 0 && mAeTextManager == null) {
            mAeTextManager = new AETextManager();
            mAeTextManager.setTextConfigList(mResPath, mTemplateInfo.lstAeSameStyleTextItem);
        }
        long result = System.currentTimeMillis() - startTime;
        VLog.d(TAG, "update() end. list size:" + nSize + ",nStartFrame：" + nStartFrame + ",mnUserFragNum:"
                + mnUserFragNum + ",time:" + result);
        // The elapsed time is only logged; success always returns 0.
        return 0;
    }

    private boolean fileExists(String file_path) {
        File file = new File(file_path);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Per-fragment summary built by getFragmentList from the engine's fragment info.
     */
    public static class Item{
        public int durationMs;
        public boolean isInnerRes;
        public int width;
        public int height;
    }
}
