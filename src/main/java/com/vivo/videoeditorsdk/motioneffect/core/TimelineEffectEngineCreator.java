/*
 * Builds EditorTimelineEffectEngine instances for a template's overlap effects, using the asset
 * manager, orientation and resource taken from an EffectEditorContext at construction. Both array
 * builders resolve the template directory as the scheme path plus the VM template middle
 * directory. They read overlap_effect/overlap_effect.json from assets or the file system, parse it
 * into effect info entries, and create one engine for each entry whose dir is "effects".
 * createMultiEffectEngines also passes the template's segment durations, segment count and VM
 * effect count to each engine, while createTimelineEffectEngines uses the shorter engine
 * constructor. Every engine gets a listener that only logs its failures.
 */
package com.vivo.videoeditorsdk.motioneffect.core;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.vivo.mediaeffectsdk.common.utils.FileUtils;
import com.vivo.mediaeffectsdk.motioneffect.camera.bean.CameraTemplateEffectBean;
import com.vivo.mediaeffectsdk.motioneffect.camera.bean.CameraTemplateEffectInfoBean;
import com.vivo.mediaeffectsdk.motioneffect.camera.editoreffect.EditorTimelineEffectEngine;
import com.vivo.mediaeffectsdk.motioneffect.camera.util.JsonParserUtil;
import com.vivo.videoeditorsdk.motioneffect.api.entity.input.VEResource;
import com.vivo.videoeditorsdk.motioneffect.api.entity.input.VEScheme;
import com.vivo.videoeditorsdk.motioneffect.base.EffectEditorContext;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.VideoProject;

import java.io.File;

public class TimelineEffectEngineCreator {

    private static final String TAG = "TimelineEffectEngineCreator";

    /**
     * Each JSON entry's dir is compared with this value, and only matching entries get an engine.
     */
    private static final String OVERLAP_EFFECT_EFFECT_DIR = "effects";

    private EffectEditorContext mEffectEditorContext;
    private AssetManager mAssetManager;
    /**
     * Read once in the constructor, so every engine built by this creator uses the orientation the
     * resource reported at that moment.
     */
    private boolean mIsLandscape;
    private VideoProject mVideoProject;

    private static final String TEMPLATE_OVERLAP_EFFECT_JSON_DIR = "overlap_effect";
    private static final String TEMPLATE_OVERLAP_EFFECT_JSON_FILE_NAME = "overlap_effect.json";

    /**
     * The context is dereferenced at once for its Android context, resource and project, so it and
     * its resource must not be null.
     */
    public TimelineEffectEngineCreator(EffectEditorContext editorContext) {
        mEffectEditorContext = editorContext;
        mAssetManager = mEffectEditorContext.getContext().getAssets();
        mIsLandscape = mEffectEditorContext.getResource().getVideoOrientation() == VEResource.VideoOrientation.LANDSCAPE;
        mVideoProject = mEffectEditorContext.getVideoProject();
    }

    /**
     * Returns null when the file is absent, which callers treat the same as empty content. A null
     * asset manager is passed through unchanged for non-asset schemes.
     */
    private String getJsonString(String jsonPath, AssetManager assetManager){
        if (FileUtils.fileExists(jsonPath, assetManager)) {
            return FileUtils.getStringFromPath(jsonPath, assetManager);
        }
        return null;
    }

    /**
     * When isAssetEffect is false the engine receives a null asset manager, so the effect path is
     * not looked up in assets.
     */
    public EditorTimelineEffectEngine createOverlapEffectEngine(boolean isAssetEffect, String mEffectDir, int timelineIn, String groupId) {
        EditorTimelineEffectEngine editorTimelineEffectEngine = new EditorTimelineEffectEngine(isAssetEffect ?
                mAssetManager : null, mIsLandscape, timelineIn, mEffectDir, groupId);
        editorTimelineEffectEngine.setEffectEngineListener((errorCode, errMsg) ->
                Logger.e(TAG , "overlap timeline engine failed, code : " + errorCode + " msg : " + errMsg));
        return editorTimelineEffectEngine;
    }

    /**
     * Same as the shorter overload, but the engine also receives per-segment durations in
     * milliseconds, the VM effect count and the segment count.
     */
    public EditorTimelineEffectEngine createOverlapEffectEngine(boolean isAssetEffect, String mEffectDir, int timelineIn, int[] segDurMS, int vmEffectNum, int segNum, String groupId) {
        EditorTimelineEffectEngine editorTimelineEffectEngine = new EditorTimelineEffectEngine(isAssetEffect ?
                mAssetManager : null, mIsLandscape, timelineIn, mEffectDir, segDurMS,vmEffectNum, segNum, groupId);
        editorTimelineEffectEngine.setEffectEngineListener((errorCode, errMsg) ->
                Logger.e(TAG , "overlap timeline engine failed, code : " + errorCode + " msg : " + errMsg));
        return editorTimelineEffectEngine;
    }

    /**
     * Returns null when the scheme is null, the overlap directory is missing, the JSON is empty or
     * absent, or it lists no effect info. Otherwise the array has one slot per JSON entry, and
     * slots for entries outside "effects" stay null. For example, dirs ["effects", "filters",
     * "effects"] give a length-3 array with slot 1 null.
     */
    public EditorTimelineEffectEngine[] createMultiEffectEngines(VEScheme scheme, int inPoint, String groupId){
        EditorTimelineEffectEngine[] timelineEffectEngines = null;
        if (scheme != null) {
            String midDir = "";
            // Stays 0 when the resource has no VM template data, and that 0 is what reaches each
            // engine.
            int vmEffectNum = 0;
            VEResource veResource = mEffectEditorContext.getResource();
            if (veResource.getVMTemplateData() != null){
                midDir = veResource.getVMTemplateData().getMidDir();
                vmEffectNum = veResource.getVMTemplateData().getVMEffectNum();
            }
            // midDir is concatenated with no separator, so any separator must already be part of
            // midDir. For example, path "/t" with midDir "/v" yields "/t/v/overlap_effect" on the
            // next line.
            String templateRootFilePath = scheme.getPath() + midDir;
             String overlapEffectRootDir = templateRootFilePath + File.separator + TEMPLATE_OVERLAP_EFFECT_JSON_DIR;
            // The same isAsset choice picks the asset manager for this directory check, for
            // reading the JSON and for every engine created below.
            if (FileUtils.isDirectory(overlapEffectRootDir, scheme.isAsset() ? mAssetManager : null)) {
                String overlapEffectJsonFilePath = overlapEffectRootDir + File.separator + TEMPLATE_OVERLAP_EFFECT_JSON_FILE_NAME;
                String templateEffectInfoStr = getJsonString(overlapEffectJsonFilePath, scheme.isAsset() ? mAssetManager : null);
                CameraTemplateEffectInfoBean[] templateEffectInfoBeans = null;
                // Kept outside the parsing branch because the loop needs the top-level bean's
                // segment data as well as its effect array.
                CameraTemplateEffectBean templateEffectInfoBean = null;
                if (!TextUtils.isEmpty(templateEffectInfoStr)) {
                    templateEffectInfoBean = (CameraTemplateEffectBean) JsonParserUtil.fromJson(templateEffectInfoStr, CameraTemplateEffectBean.class);
                    templateEffectInfoBeans = templateEffectInfoBean.getEffectInfo();
                } else {
                    Logger.i(TAG, "createMultiEffectEngines json is empty, dir = " + overlapEffectRootDir
                            + ", isAsset = " + scheme.isAsset());
                }
                if (templateEffectInfoBeans != null) {
                    int length = templateEffectInfoBeans.length;
                    timelineEffectEngines = new EditorTimelineEffectEngine[length];
                    for (int i = 0; i < length; i++) {
                        // Segment durations and count come from the top-level bean, so each engine
                        // in this template receives the same values.
                        int []segDurMS = templateEffectInfoBean.getSegDuration();
                        int segNum = templateEffectInfoBean.getSegNum();
                        CameraTemplateEffectInfoBean mEffectInfo = templateEffectInfoBeans[i];
                        String effectDir = mEffectInfo.getDir();
                        String effectName = mEffectInfo.getFileName();
                        StringBuilder mEffectDir = new StringBuilder().append(overlapEffectRootDir);
                        // Builds root/dir/fileName. For example, root "/t/v/overlap_effect" with
                        // dir "effects" and name "glow" gives "/t/v/overlap_effect/effects/glow".
                        mEffectDir.append(File.separator).append(effectDir).append(File.separator).append(effectName);
                        // Entries with any other dir are skipped, so callers must be ready for
                        // null elements in the returned array.
                        if (OVERLAP_EFFECT_EFFECT_DIR.equals(effectDir)) {
                            timelineEffectEngines[i] = createOverlapEffectEngine(scheme.isAsset(), mEffectDir.toString(), inPoint, segDurMS, vmEffectNum,segNum,groupId);
                        }
                    }
                } else {
                    Logger.i(TAG, "createMultiEffectEngines templateEffectInfoBeans is null, dir = " + overlapEffectRootDir
                             + ", isAsset = " + scheme.isAsset());
                }
            } else {
                Logger.e(TAG,"createMultiEffectEngines dir is not a directory, dir = " + overlapEffectRootDir
                        + ", isAsset = " + scheme.isAsset());
            }
        }else {
            Logger.e(TAG, "createMultiEffectEngines scheme is null!");
        }
        return timelineEffectEngines;
    }

    /**
     * Follows the same lookup as createMultiEffectEngines, but reads no VM effect count or segment
     * data and builds engines with the inPoint-only overload.
     */
    public EditorTimelineEffectEngine[] createTimelineEffectEngines(VEScheme scheme, int inPoint, String groupId) {
        EditorTimelineEffectEngine[] timelineEffectEngines = null;
        if (scheme != null) {
            String midDir = "";
            VEResource veResource = mEffectEditorContext.getResource();
            if (veResource.getVMTemplateData() != null){
                midDir = veResource.getVMTemplateData().getMidDir();
            }
            // As above, midDir is joined directly to the scheme path, so its separator has to come
            // with it.
            String templateRootFilePath = scheme.getPath() + midDir;
            String overlapEffectRootDir = templateRootFilePath + File.separator + TEMPLATE_OVERLAP_EFFECT_JSON_DIR;
            if (FileUtils.isDirectory(overlapEffectRootDir, scheme.isAsset() ? mAssetManager : null)) {
                String overlapEffectJsonFilePath = overlapEffectRootDir + File.separator + TEMPLATE_OVERLAP_EFFECT_JSON_FILE_NAME;
                String templateEffectInfoStr = getJsonString(overlapEffectJsonFilePath, scheme.isAsset() ? mAssetManager : null);
                CameraTemplateEffectInfoBean[] templateEffectInfoBeans = null;
                if (!TextUtils.isEmpty(templateEffectInfoStr)) {
                    CameraTemplateEffectBean templateEffectInfo
                            = (CameraTemplateEffectBean) JsonParserUtil.fromJson(templateEffectInfoStr, CameraTemplateEffectBean.class);
                    templateEffectInfoBeans = templateEffectInfo.getEffectInfo();
                } else {
                    Logger.i(TAG, "createTimelineEffectEngines json is empty, dir = " + overlapEffectRootDir
                            + ", isAsset = " + scheme.isAsset());
                }
                if (templateEffectInfoBeans != null) {
                    int length = templateEffectInfoBeans.length;
                    // The array length equals the JSON entry count, not the number of engines
                    // created, so non-"effects" entries leave gaps.
                    timelineEffectEngines = new EditorTimelineEffectEngine[length];
                    for (int i = 0; i < length; i++) {
                        CameraTemplateEffectInfoBean mEffectInfo = templateEffectInfoBeans[i];
                        String effectDir = mEffectInfo.getDir();
                        String effectName = mEffectInfo.getFileName();
                        StringBuilder mEffectDir = new StringBuilder().append(overlapEffectRootDir);
                        mEffectDir.append(File.separator).append(effectDir).append(File.separator).append(effectName);
                        if (OVERLAP_EFFECT_EFFECT_DIR.equals(effectDir)) {
                            // Each engine starts at the same inPoint and shares the caller's
                            // groupId.
                            timelineEffectEngines[i] = createOverlapEffectEngine(scheme.isAsset(), mEffectDir.toString(), inPoint, groupId);
                        }
                    }
                } else {
                    Logger.i(TAG, "createTimelineEffectEngines templateEffectInfoBeans is null, dir = " + overlapEffectRootDir
                             + ", isAsset = " + scheme.isAsset());
                }
            } else {
                Logger.e(TAG,"createTimelineEffectEngines dir is not a directory, dir = " + overlapEffectRootDir
                        + ", isAsset = " + scheme.isAsset());
            }
        }else {
            Logger.e(TAG, "createTimelineEffectEngines scheme is null!");
        }
        // Null here means no engines were built, and the reason is recorded in the log by one of
        // the branches above.
        return timelineEffectEngines;
    }
}
