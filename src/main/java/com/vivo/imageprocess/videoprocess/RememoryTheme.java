/*
 * Builds a video-editor theme from a template package by asking an offscreen render engine for the
 * package's fragment list and turning each fragment into an AeTemplateItem, sorted into intro,
 * loop and outro lists. The constructor, and the aspect and background-music setters when their
 * value changes, call update, which clears and refills those lists when the engine query succeeds.
 * The LUT setter instead rewrites the LUT field inside the ids of the existing items. Each id
 * packs template path, music path, LUT path, aspect code, seed, frame range and video names into
 * one "::"-separated string. The other Theme methods report paths, a thumbnail and music found on
 * disk or in assets.
 */
package com.vivo.imageprocess.videoprocess;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataGatherLogger;
import com.vivo.videoeditorsdk.theme.Template;
import com.vivo.videoeditorsdk.theme.Theme;
import com.vivo.videoeditorsdk.utils.FileUtil;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;
import com.vivo.videoeffect.ImageProcessRenderEngine;
import com.vivo.videoeffect.videoprocess.VideoOffscreen;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import logging.LogHelper;

import vivo.util.VLog;

public class RememoryTheme implements Theme {
    public static final String REMEORYTHEME = "rememory";
    private static final String TAG = "RememoryFragmentList_";
    /**
     * Frame rate used to turn engine frame positions into milliseconds, so 90 frames become 3000
     * ms.
     */
    private static final int FPS = 30;

    /**
     * These three lists are returned by reference from the getters, so callers holding them see
     * update clear and refill them in place.
     */
    public List<Template> mLstFragIntro = new ArrayList<Template>();
    public List<Template> mLstFragLoop  = new ArrayList<Template>();
    public List<Template> mLstFragOutro = new ArrayList<Template>();
    public boolean bHasTailEffect;
    /**
     * Counts fragments whose engine info has a non-negative idxExtTex; recomputed on each
     * successful update.
     */
    public int mnUserFragNum= 0;
    public String mResPath = null;
    public String mBGMResPath = null;
    public String mLutResPath = null;
    public float mAspectMode  = 0;
    public int mRandomSeed;

    /**
     * Replaced with a new object at the start of every update that gets past its empty-path check,
     * and read later by getFragInfoList.
     */
    public ImageProcessRenderEngine.AeOutParam mTemplateInfo = null;

    /**
     * Fields are assigned before update runs because update reads mRandomSeed from the field
     * rather than taking it as a parameter.
     */
    public RememoryTheme(String resPath, String bgmResPath, String lutResPath, float apectMode, int randomSeed) {
        mResPath     = resPath;
        mBGMResPath  = bgmResPath;
        mLutResPath  = lutResPath;
        mAspectMode  = apectMode;
        mRandomSeed  = randomSeed;
        update(resPath, bgmResPath, lutResPath, apectMode);
    }

    @Override
    public String getBackGroundMusic() {
        // Null or empty path means the theme has no music.
        if (TextUtils.isEmpty(mBGMResPath)) {
            return null;
        }

        // Asset paths are listed through the AssetManager; any other path is scanned as a
        // directory on disk.
        boolean isAsset = FileUtil.isAssetPath(mBGMResPath);
        if (isAsset) {
            try {
                String strAsset = FileUtil.getAssetPathPrefix(mBGMResPath);
                // The asset prefix is stripped and any trailing separator removed because
                // AssetManager.list expects a bare relative folder, then the prefix is put back on
                // the returned path.
                String strRelPath = mBGMResPath.substring(strAsset.length());
                if (strRelPath.endsWith(File.separator)) {
                    strRelPath = strRelPath.substring(0, strRelPath.length() - File.separator.length());
                }
                AssetManager am = VideoEditorConfig.getContext().getAssets();
                String subList[] = am.list(strRelPath);
                // Returns the first entry with an .mp3, .m4a or .aac suffix in the order list
                // gives them; if none matches, the method falls through to null.
                for (String musicFile : subList) {
                    if (musicFile.endsWith(".mp3") || musicFile.endsWith(".m4a") || musicFile.endsWith(".aac")) {
                        String strFilePath = strAsset + strRelPath + File.separator + musicFile;
                        return strFilePath;
                    }
                }
            } catch (Exception e) {
                // Any failure while listing is logged and the method returns null.
                Logger.e(TAG, "getBackGroundMusic " + mBGMResPath + " exception " + e);
            }
        } else {
            File dirFile = new File(mBGMResPath);
            if (dirFile.isDirectory()) {
                // The first file whose absolute path ends in a supported audio suffix wins; a
                // directory with no match gives null.
                for (File fileTemp: dirFile.listFiles()) {
                    String strPath = fileTemp.getAbsolutePath();
                    if (strPath == null) {
                        continue;
                    }
                    if (strPath.endsWith(".mp3") || strPath.endsWith(".m4a") || strPath.endsWith(".aac")) {
                        return strPath;
                    }
                }
            } else {
                 Logger.w(TAG, "mBGMResPath " + mBGMResPath + " is not a directory.");
                 return null;
            }
        }

        return null;
    }

    @Override
    public String getId() {
        String id = mResPath;
        // Paths of three characters or fewer, and null, are returned unchanged.
        if (mResPath != null && mResPath.length() > 3) {
            int nSplitNum;

            // 模板包地址以"/"结尾时, 需要特殊处理
            nSplitNum = mResPath.lastIndexOf('/', mResPath.length() - 2);

            id = mResPath.substring(nSplitNum + 1, mResPath.length());
            VLog.d(TAG, "getId() mResPath:" + mResPath + ", id:" + id);
            return id;
        }
        VLog.d(TAG, "getId() mResPath:" + mResPath);
        return mResPath;
    }

    /** One entry a template fragment: its frame count and, for template video fragments, its video. */
    public List<ImageProcessRenderEngine.AeParamFragInfo> getFragInfoList() {
        // Gives an empty list until update has filled mTemplateInfo. Each entry's frame count is
        // the rounded length from start to end frame; user fragments, those with idxExtTex of 0 or
        // more, get an empty video string instead of their URI.
        List<ImageProcessRenderEngine.AeParamFragInfo> list = new ArrayList<ImageProcessRenderEngine.AeParamFragInfo>();
        if (mTemplateInfo != null) {
            for (Object o : mTemplateInfo.lstAeSameStyleFragInfo) {
                ImageProcessRenderEngine.AeSameStyleFragInfo info = (ImageProcessRenderEngine.AeSameStyleFragInfo) o;
                list.add(new ImageProcessRenderEngine.AeParamFragInfo(Math.round(info.fEndFrame - info.fStartFrame), info.idxExtTex >= 0 ? "" : info.strVideoUri));
            }
        }
        return list;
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
    public String getName() {
        return mResPath;
    }

    @Override
    public String getName(String language) {
        return mResPath;
    }

    @Override
    public List<Template> getOuttroTemplates() {
        return mLstFragOutro;
    }

    @Override
    public String getPath() {
        return mResPath;
    }

    @Override
    public Bitmap getThumbnail() {
        Bitmap retBmp = null;
        // The thumbnail is expected as thumb.png inside the resource folder; when it is absent the
        // result is null.
        String thumbPath = mResPath + "/thumb.png";
        if (DataGatherLogger.fileExists(thumbPath)) {
            retBmp = BitmapFactory.decodeFile(thumbPath);
        }
        VLog.d(TAG, "getThumbnail() bmp:" + retBmp);
        return retBmp;
    }

    @Override
    public int getDefaultImageDuration() {
        return 0;
    }

    @Override
    public Template getTemplate(int result, int index) {
        return null;
    }

    @Override
    public void releaseResource() {

    }

    public boolean hasTailEffect() {
        return bHasTailEffect;
    }

    @Override
    public void setAspect(float apect) {
        Logger.i(TAG, "setAspect " + apect);
        // Exact float comparison, so only a different value triggers a full rebuild through
        // update.
        if (mAspectMode != apect) {
            mAspectMode = apect;
            update(mResPath, mBGMResPath, mLutResPath, mAspectMode);
        }
    }

    public void setBGMResPath(String bgmResPath) {
        LogHelper.logInfo("setBGMResPath ", bgmResPath, TAG);

        // A null path is ignored, so music cannot be cleared through this setter; an unchanged
        // path skips the costly rebuild.
        if (bgmResPath == null || bgmResPath.equals(mBGMResPath)) {
            return;
        }
        mBGMResPath = bgmResPath;
        update(mResPath, mBGMResPath, mLutResPath, mAspectMode);
    }

    /**
     * Changes the LUT without rerunning the engine: field 4 of each id, counting from 0 after
     * "rememory", "effect", template path and music path, is replaced, so
     * "rememory::effect::T::B::L1::1::7::0.0::75.0::v" becomes
     * "rememory::effect::T::B::L2::1::7::0.0::75.0::v". Items that are not AeTemplateItem are left
     * alone.
     */
    public void setLutResPath(String lutResPath) {
        if ((lutResPath == null) || (lutResPath.equals(mLutResPath))) {
            return;
        }

        // Stored before the lists are rewritten so a later update builds ids with the same LUT.
        mLutResPath = lutResPath;
        String[] partList;
        for (Template item : mLstFragIntro) {
            if (item instanceof AeTemplateItem) {
                AeTemplateItem temp = (AeTemplateItem)item;
                // The parts are rejoined with "::" between them but not after the last one,
                // restoring the id's original shape.
                partList = temp.effect_id.split("::");
                partList[4] = lutResPath;
                temp.effect_id = "";
                for (int i = 0; i < partList.length; ++i) {
                    if (i != partList.length - 1) {
                        temp.effect_id = temp.effect_id + partList[i] + "::";
                    } else {
                        temp.effect_id = temp.effect_id + partList[i];
                    }
                }

                partList = temp.transition_id.split("::");
                partList[4] = lutResPath;
                temp.transition_id = "";
                for (int i = 0; i < partList.length; ++i) {
                    if (i != partList.length - 1) {
                        temp.transition_id = temp.transition_id + partList[i] + "::";
                    } else {
                        temp.transition_id = temp.transition_id + partList[i];
                    }
                }
                // The update signal marks the item as changed after its ids were rewritten.
                temp.setUpdateSignal(true);
            }
        }


        // Same rewrite as for the intro list, applied to the loop templates.
        for (Template item : mLstFragLoop) {
            if (item instanceof AeTemplateItem) {
                AeTemplateItem temp = (AeTemplateItem)item;
                partList = temp.effect_id.split("::");
                partList[4] = lutResPath;
                temp.effect_id = "";
                for (int i = 0; i < partList.length; ++i) {
                    if (i != partList.length - 1) {
                        temp.effect_id = temp.effect_id + partList[i] + "::";
                    } else {
                        temp.effect_id = temp.effect_id + partList[i];
                    }
                }

                partList = temp.transition_id.split("::");
                partList[4] = lutResPath;
                temp.transition_id = "";
                for (int i = 0; i < partList.length; ++i) {
                    if (i != partList.length - 1) {
                        temp.transition_id = temp.transition_id + partList[i] + "::";
                    } else {
                        temp.transition_id = temp.transition_id + partList[i];
                    }
                }
                temp.setUpdateSignal(true);
            }
        }


        // Same rewrite again for the outro templates.
        for (Template item : mLstFragOutro) {
            if (item instanceof AeTemplateItem) {
                AeTemplateItem temp = (AeTemplateItem)item;
                partList = temp.effect_id.split("::");
                partList[4] = lutResPath;
                temp.effect_id = "";
                for (int i = 0; i < partList.length; ++i) {
                    if (i != partList.length - 1) {
                        temp.effect_id = temp.effect_id + partList[i] + "::";
                    } else {
                        temp.effect_id = temp.effect_id + partList[i];
                    }
                }

                partList = temp.transition_id.split("::");
                partList[4] = lutResPath;
                temp.transition_id = "";
                for (int i = 0; i < partList.length; ++i) {
                    if (i != partList.length - 1) {
                        temp.transition_id = temp.transition_id + partList[i] + "::";
                    } else {
                        temp.transition_id = temp.transition_id + partList[i];
                    }
                }
                temp.setUpdateSignal(true);
            }
        }
    }

    /**
     * Only stores the seed; existing items keep the old seed in their ids until update runs again.
     */
    public void setRandomSeed(int seed) {
        mRandomSeed = seed;
    }

    @Override
    public String toString() {
        String str = " hashcode " + hashCode();
        str += " mResPath " + mResPath;
        str += " mBGMResPath " + mBGMResPath;
        str += " mLutResPath " + mLutResPath;
        str += " mAspectMode " + mAspectMode;
        str += " mRandomSeed " + mRandomSeed;
        return str;
    }

    /**
     * Returns 0 on success and -1 when either path is empty or the engine cannot be created or
     * queried. On failure the lists and bHasTailEffect keep their earlier content, while
     * mTemplateInfo has already been replaced by the new object.
     */
    public long update(String templateResPath, String BGMResPath, String lutResPath, float aspectMode) {
        if (TextUtils.isEmpty(templateResPath) || TextUtils.isEmpty(BGMResPath) ) {
            return -1;
        }

        VLog.d(TAG, "update resPath:" + templateResPath + " BGMResPath " + BGMResPath + " lutResPath " + lutResPath + " aspectMode " + aspectMode);
        long start = System.currentTimeMillis();
        long end = 0;
        // A fresh engine is created for each call and released on both the failure and success
        // paths, so none is kept between updates.
        VideoOffscreen mOffscreenEngine = new VideoOffscreen();
        long ret = mOffscreenEngine.createEngine();
        mOffscreenEngine.setAssetManager(VideoEditorConfig.getContext().getAssets());
        mTemplateInfo = new ImageProcessRenderEngine.AeOutParam();

        // An aspect above 1.0 is passed as code 1 and anything else, including exactly 1.0, as
        // code 2; the same code is written into every id below.
        if (ret != 0
                || mOffscreenEngine.getCustomTemplateInfo(templateResPath, BGMResPath, aspectMode > 1.0f ? 1 : 2, mRandomSeed, mTemplateInfo) != 0) {
            mOffscreenEngine.release();
            VLog.e(TAG, "update() exit for bad param!!");
            return -1;
        }
        mOffscreenEngine.release();

        bHasTailEffect = mTemplateInfo.bHasTailEffect;

        mLstFragIntro.clear();
        mLstFragLoop.clear();
        mLstFragOutro.clear();
        mnUserFragNum = 0;
        int nListSize = mTemplateInfo.lstAeSameStyleFragInfo.size();
        // nStartFrame tracks where the current item begins: the previous fragment's end frame, or
        // this fragment's own start when that is later, which leaves a gap uncovered. The first
        // item always begins at frame 0.
        float nStartFrame = 0;
        float nStartTransFrame;
        float nEndTransFrame;
        ImageProcessRenderEngine.AeSameStyleFragInfo info;
        ImageProcessRenderEngine.AeSameStyleFragInfo infoNext;
        for (int i = 0; i < nListSize; ++i) {
            AeTemplateItem item = new AeTemplateItem();

            info = (ImageProcessRenderEngine.AeSameStyleFragInfo) mTemplateInfo.lstAeSameStyleFragInfo.get(i);
            if (nStartFrame < info.fStartFrame && i != 0) {
                nStartFrame = info.fStartFrame;
            }
            // With fragment 0 spanning frames 0 to 90 and fragment 1 spanning 75 to 180, item 0
            // lasts (90-0)*1000/30 = 3000 ms, and item 1 starts at 90, not 75, giving another 3000
            // ms, so the overlap counts only toward the earlier item.
            item.duration = (int) (((info.fEndFrame - nStartFrame) * 1000.f) / FPS);
            infoNext = null;
            if (i < nListSize - 1) {
                infoNext = (ImageProcessRenderEngine.AeSameStyleFragInfo) mTemplateInfo.lstAeSameStyleFragInfo.get(i + 1);
                // The transition is the overlap between this fragment's end and the next one's
                // start: 90 minus 75 is 15 frames, or 500 ms. A next fragment starting after this
                // end gives a negative value, clamped to 0.
                item.transition_duration = (int) (((info.fEndFrame - infoNext.fStartFrame) * 1000.f) / FPS);
                if (item.transition_duration < 0) {
                    item.transition_duration = 0;
                }
                // min and max keep the transition frame range ordered whether the fragments
                // overlap or leave a gap.
                nStartTransFrame = Math.min(infoNext.fStartFrame, info.fEndFrame);
                nEndTransFrame = Math.max(infoNext.fStartFrame, info.fEndFrame);
            } else {
                // The last fragment has no successor, so it gets a zero-length transition at its
                // own end frame.
                item.transition_duration = 0;
                nStartTransFrame = info.fEndFrame;
                nEndTransFrame = nStartTransFrame;
            }
            // Fragments with an external texture index count toward mnUserFragNum and get no
            // source type or path; the others play a template video from the package's images
            // folder.
            if (info.idxExtTex >= 0) {
                ++mnUserFragNum;
            } else {
                item.source_type = "res_video";
                StringBuilder stringBuilder = new StringBuilder(templateResPath);
                stringBuilder.append(File.separator);
                stringBuilder.append("images");
                stringBuilder.append(File.separator);
                item.res_path = stringBuilder.append(info.strVideoUri).toString();
            }

            // The id fields, in order, are theme name, kind, template path, music path, LUT path,
            // aspect code, seed, start frame, transition start frame and video URI. setLutResPath
            // depends on the LUT staying at index 4.
            item.effect_id = REMEORYTHEME + "::effect::" + templateResPath + "::" + BGMResPath + "::" + lutResPath
                             + "::" + String.valueOf(aspectMode > 1.0f ? 1 : 2) + "::" + String.valueOf(mRandomSeed)
                             + "::" + String.valueOf(nStartFrame) + "::" + String.valueOf(nStartTransFrame) 
                             + "::" + info.strVideoUri;
            item.transition_id = REMEORYTHEME + "::trans::" + templateResPath + "::" + BGMResPath + "::" + lutResPath
                                 + "::" + String.valueOf(aspectMode > 1.0f ? 1 : 2) + "::" + String.valueOf(mRandomSeed)
                                 + "::" + String.valueOf(nStartTransFrame) + "::" + String.valueOf(nEndTransFrame) 
                                 + "::" + info.strVideoUri;
            // The transition id also names the following fragment's video, so the last item's id
            // has one field fewer.
            if (infoNext != null) {
                item.transition_id += "::" + infoNext.strVideoUri;
            }
            item.setUpdateSignal(true);
            // Loop tags 0, 1 and 2 select intro, loop and outro; an item with any other tag is
            // added to none of the lists.
            if (info.nLoopTag == 0) {
                mLstFragIntro.add(item);
            } else if (info.nLoopTag == 1) {
                mLstFragLoop.add(item);
            } else if (info.nLoopTag == 2) {
                mLstFragOutro.add(item);
            }

            // The next item starts where this fragment ends, unless that fragment starts later.
            nStartFrame = info.fEndFrame;

            VLog.d(TAG, "update(). i:" + i + ",nStartFrame:" + nStartFrame + ",nStartTransFrame: " + nStartTransFrame + ",strVideoUri:" + info.strVideoUri + ",nLoopTag:" + info.nLoopTag
                    + ",start:" + info.fStartFrame + ",end:" + info.fEndFrame + ",duration:" + item.duration + ",transition_duration:" + item.transition_duration);
        }
        end = System.currentTimeMillis() - start;
        VLog.d(TAG, "update() end. list size:" + nListSize + ",mnUserFragNum:" + mnUserFragNum + ",time:" + end);
        return 0;
    }
}
