/*
 * Tracks one transition per clip index in parallel maps (category, path, requested duration,
 * default duration and, for motion effects, the effect object), where the transition at index i
 * joins clip i to clip i+1. An update runs in two steps: updateTransitionEffectEngine records the
 * scheme in the maps, then configEffectParam builds the clip's effect parameters from those maps,
 * applies them, and refreshes the ClipEffectInfo kept in the shared EffectEditorContext.
 * Motion-effect transitions get an engine sized to the shorter neighbouring clip. AE JSON and
 * NANJING transitions store only a path and a duration queried from the project. After release the
 * maps and project are null, so no other method may be called.
 */
package com.vivo.videoeditorsdk.motioneffect.api.editor.base;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mediaeffectsdk.motioneffect.base.enums.EffectCategory;
import com.vivo.mediaeffectsdk.motioneffect.base.enums.SchemeCategory;
import com.vivo.mediaeffectsdk.motioneffect.camera.editoreffect.EditorTransitionEffectEngine;
import com.vivo.videoeditorsdk.layer.Clip;
import com.vivo.videoeditorsdk.motioneffect.api.editor.ITransitionEffectEditor;
import com.vivo.videoeditorsdk.motioneffect.api.entity.input.VEResource;
import com.vivo.videoeditorsdk.motioneffect.api.entity.input.VEScheme;
import com.vivo.videoeditorsdk.motioneffect.api.entity.input.VETransitionData;
import com.vivo.videoeditorsdk.motioneffect.api.entity.output.ClipEffectInfo;
import com.vivo.videoeditorsdk.motioneffect.api.entity.output.EffectInfo;
import com.vivo.videoeditorsdk.motioneffect.base.ClipEffectSetter;
import com.vivo.videoeditorsdk.motioneffect.base.EffectEditorContext;
import com.vivo.videoeditorsdk.motioneffect.core.TransitionEffectEngineCreator;
import com.vivo.videoeditorsdk.motioneffect.core.TransitionMotionEffect;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.VideoProject;

import java.util.HashMap;
import java.util.Map;

class TransitionEffectEditor extends BaseEffectEditor implements ITransitionEffectEditor {
    private static final String TAG = "TransitionEffectEditor";

    private Context mContext;
    private EffectEditorContext mEffectEditorContext;
    private VideoProject mVideoProject;

    /**
     * Builds motion-effect engines, holds the template scheme and reports the current transition
     * type.
     */
    private TransitionEffectEngineCreator mTransitionEffectEngineCreator;


    /**
     * Holds an entry only while the index's category is MOTION_EFFECT; switching to AE JSON,
     * NANJING or none removes it.
     */
    private Map<Integer, TransitionMotionEffect> mIndexToMotionEffectMap;//index对应transition

    /**
     * Removal writes NONE here instead of deleting the key, so a cleared index still has an entry.
     */
    private Map<Integer, EffectCategory> mIndexToTransitionCategoryMap;
    private Map<Integer, String> mIndexToTransitionPathMap;
    /**
     * Caller-requested duration in ms; missing means none was set, which configClipEffectParam
     * turns into -1.
     */
    private Map<Integer, Integer> mIndexToTransitionDurationMap;
    /**
     * Duration reported by the engine or the project when the transition was chosen; a null scheme
     * does not remove it.
     */
    private Map<Integer, Integer> mIndexToTransitionDefaultDurationMap;

    private VEResource mResource;

    /**
     * Uses the shorter clip, e.g. 3000 and 1800 ms pass 1800 to the creator.
     */
    private EditorTransitionEffectEngine createTransitionEngine(int durationMS1, int durationMS2) {
        int minDuration = Math.min(durationMS1, durationMS2);
        return mTransitionEffectEngineCreator.createTransitionEngine(minDuration);
    }

    /**
     * Same minimum rule as above, with the scheme's path and asset flag passed through.
     */
    private EditorTransitionEffectEngine createTransitionEngine(int durationMS1, int durationMS2, boolean isAssets, String path) {
        int minDuration = Math.min(durationMS1, durationMS2);
        return mTransitionEffectEngineCreator.createTransitionEngine(path, isAssets, minDuration);
    }

    @Override
    public void updateTransitionEffect(int index, VEScheme transitionScheme) {
        Clip clip = mVideoProject.getClip(index, true);
        Clip nextClip = mVideoProject.getClip(index + 1, true);
        updateTransitionEffect(clip, nextClip, index, transitionScheme);
    }

    @Override
    public void updateTransitionEffect(Clip videoClip, Clip nextVideoClip, int index, VEScheme transitionScheme) {
        updateTransitionEffectEngine(videoClip, nextVideoClip, index, transitionScheme);
        configEffectParam(index);
    }

    /**
     * Maps start empty, so an index that was never updated has a null category and gets cleared
     * transition fields.
     */
    public TransitionEffectEditor(EffectEditorContext context) {
        mEffectEditorContext = context;
        mContext = mEffectEditorContext.getContext();
        mVideoProject = mEffectEditorContext.getVideoProject();
        mResource = context.getResource();
        mTransitionEffectEngineCreator = new TransitionEffectEngineCreator(context);

        mIndexToMotionEffectMap = new HashMap<>();
        mIndexToTransitionCategoryMap = new HashMap<>();
        mIndexToTransitionPathMap = new HashMap<>();
        mIndexToTransitionDurationMap = new HashMap<>();
        mIndexToTransitionDefaultDurationMap = new HashMap<>();
    }

    /**
     * Portrait maps to 9x16 and any other orientation to 16x9. The builder from the aspect-mode
     * setter is passed through the transition setters before it is applied to the clip.
     */
    private void configEffectParam(int index) {
        Logger.i(TAG, "configEffectParam " + index + " E ");
        Clip clip = mVideoProject.getClip(index, true);
        if (clip == null) {
            return;
        }
        boolean vertical = mResource.getVideoOrientation()
                == VEResource.VideoOrientation.PORTRAIT;

        Clip.AspectMode aspectMode = vertical ? Clip.AspectMode.AspectMode9x16 :
                Clip.AspectMode.AspectMode16x9;
        Clip.EffectParameters.Builder builder = ClipEffectSetter.setClipAspectMode(clip, aspectMode, null);
        builder = configClipEffectParam(clip, index, builder);
        ClipEffectSetter.setClipEffectParams(clip, builder, null);
        updateClipInfo(index, clip);
        Logger.i(TAG, "configEffectParam " + index + " X ");
    }

    /**
     * Creates and registers the info on first use; updateTransitionDurationMs does nothing until
     * this has run for the clip.
     */
    private void updateClipInfo(int index, Clip videoClip) {
        ClipEffectInfo clipEffectInfo = mEffectEditorContext.getClipEffectInfo(videoClip);
        if (clipEffectInfo == null) {
            clipEffectInfo = new ClipEffectInfo();
            mEffectEditorContext.putClipEffectInfo(videoClip, clipEffectInfo);
        }
        clipEffectInfo.setIndex(index);
        updateEffectInfo(clipEffectInfo);
    }

    /**
     * Only writes the maps and never touches the clip. A scheme whose category matches none of the
     * three branches leaves every map unchanged.
     */
    private void updateTransitionEffectEngine(Clip videoClip, Clip videoClipNext, int index, VEScheme transitionScheme) {
        if (transitionScheme != null) {
            if (videoClip != null) {
                Logger.i(TAG, "index : " + index
                        + " updateTransitionEffectEngine " + transitionScheme
                        + " clip " + videoClip + " nextClip " + videoClipNext);

                Clip.AspectMode aspectMode = mResource.getVideoOrientation()
                        == VEResource.VideoOrientation.PORTRAIT ? Clip.AspectMode.AspectMode9x16 :
                        Clip.AspectMode.AspectMode16x9;
                // Portrait gives 2 and landscape gives 1; this is passed to the project's duration
                // query.
                int preViewFlag = (aspectMode == Clip.AspectMode.AspectMode9x16)? 2 : 1;
                if (transitionScheme.getEffectCategory() == EffectCategory.MOTION_EFFECT) {
                    // The engine duration depends on both neighbours, so a motion effect cannot be
                    // built without the next clip.
                    if (videoClipNext == null) {
                        Logger.e(TAG, "updateTransitionEffectEngine fail, nextClip is null!");
                        return;
                    }
                    TransitionMotionEffect motionEffect = null;
                    EditorTransitionEffectEngine transitionEffectEngine = createTransitionEngine(videoClip.getDuration()
                            , videoClipNext.getDuration(), transitionScheme.isAsset(), transitionScheme.getPath());
                    // If the creator returns null, nothing is stored and the index keeps its
                    // previous transition.
                    if (transitionEffectEngine != null) {
                        motionEffect = new TransitionMotionEffect(mContext,
                                transitionEffectEngine);
                    }
                    if (motionEffect != null) {
                        mIndexToMotionEffectMap.put(index, motionEffect);
                        mIndexToTransitionPathMap.put(index, transitionScheme.getPath());
                        mIndexToTransitionCategoryMap.put(index, EffectCategory.MOTION_EFFECT);
                        // Only the default duration is written; any earlier requested duration for
                        // this index stays in place.
                        mIndexToTransitionDefaultDurationMap.put(index, transitionEffectEngine.getDefaultDurationMs());
                    }
                } else if (transitionScheme.getEffectCategory() == EffectCategory.NANJING_EFFECT){
                    mIndexToTransitionPathMap.put(index, transitionScheme.getPath());
                    mIndexToTransitionCategoryMap.put(index, EffectCategory.NANJING_EFFECT);
                    mIndexToMotionEffectMap.remove(index);
                    int transDuration = mVideoProject.getVlog3ThemeEffectDurationMs(transitionScheme.getPath(), 2 , preViewFlag);
                    mIndexToTransitionDefaultDurationMap.put(index, transDuration);
                } else if (transitionScheme.getEffectCategory() == EffectCategory.AE_JSON_EFFECT){
                    mIndexToTransitionPathMap.put(index, transitionScheme.getPath());
                    mIndexToTransitionCategoryMap.put(index, EffectCategory.AE_JSON_EFFECT);
                    mIndexToMotionEffectMap.remove(index);
                    int transDuration = mVideoProject.getVlog3ThemeEffectDurationMs(transitionScheme.getPath(), 2 , preViewFlag);
                    mIndexToTransitionDefaultDurationMap.put(index, transDuration);
                }

            } else {
                Logger.e(TAG, "updateTransitionEffectEngine fail, clip is null!");
            }
        } else {
            // This null-scheme path is what removeAll and removeTransition use, and it clears the
            // maps even when the clip is null.
            Logger.i(TAG, "updateTransitionEffectEngine fail, scheme is null!");

            mIndexToMotionEffectMap.remove(index);
            mIndexToTransitionPathMap.remove(index);
            mIndexToTransitionCategoryMap.put(index ,EffectCategory.NONE);
            mIndexToTransitionDurationMap.put(index, 0);
        }
    }

    /**
     * All four setters always run, so a category change overwrites fields from the old one.
     * Example: NANJING with no requested duration gives path, duration -1, vlog3 true and a null
     * motion effect. MOTION_EFFECT gives a null path, -1, false and the stored effect. NONE or a
     * missing entry gives null, -1, false and null.
     */
    public Clip.EffectParameters.Builder configClipEffectParam(Clip clip, int index, Clip.EffectParameters.Builder builder) {
        TransitionMotionEffect motionEffect = null;
        boolean isVlog3Transition = false;
        String ae_trans_path = null;
        int ae_trans_duration = -1;
        if (mIndexToTransitionCategoryMap.get(index) == EffectCategory.MOTION_EFFECT) {
            motionEffect = mIndexToMotionEffectMap.get(index);
        } else if(mIndexToTransitionCategoryMap.get(index) == EffectCategory.AE_JSON_EFFECT){
            ae_trans_path = mIndexToTransitionPathMap.get(index);
            ae_trans_duration = mIndexToTransitionDurationMap.get(index) == null ? -1 : mIndexToTransitionDurationMap.get(index);
        } else if(mIndexToTransitionCategoryMap.get(index) == EffectCategory.NANJING_EFFECT){
            ae_trans_path = mIndexToTransitionPathMap.get(index);
            ae_trans_duration = mIndexToTransitionDurationMap.get(index) == null ? -1 : mIndexToTransitionDurationMap.get(index);
            isVlog3Transition = true;
        }

        builder = ClipEffectSetter.setAeTransitionEffect(clip , ae_trans_path , builder);
        builder = ClipEffectSetter.setAeTransitionDuration(clip , ae_trans_duration , builder);
        builder = ClipEffectSetter.setAeIsVlog3Transition(clip, isVlog3Transition , builder);
        builder = ClipEffectSetter.setExtendTransitionEffect(clip, motionEffect , builder);
        return builder;
    }

    public String getCurSchemeTransType() {
        return mTransitionEffectEngineCreator.getTransitionType();
    }

    /**
     * An empty path marks data with no saved transition. The scheme is rebuilt from the saved
     * category and asset flag and applied through the normal update.
     */
    public void recoverTransition(Clip clip, Clip clipNext, int index, VETransitionData transitionData){
        if (transitionData == null || TextUtils.isEmpty(transitionData.getPath())) {
            return;
        }
        Logger.i(TAG,"recoverTransition " + transitionData);
        VEScheme transitionScheme = new VEScheme(transitionData.getPath());
        transitionScheme.setEffectCategory(transitionData.getEffectCategory());
        transitionScheme.setSchemeCategory(SchemeCategory.TRANSITION);
        transitionScheme.setAsset(transitionData.isAsset());
        updateTransitionEffect(clip , clipNext , index , transitionScheme);
        // Zero or a negative value keeps the default duration; a positive value is applied through
        // updateTransitionDurationMs.
        int duration = (int)transitionData.getDurationMs();
        if (duration > 0) {
            updateTransitionDurationMs(index , duration);
        }
    }

    @Override
    public void release() {
        mContext = null;
        mVideoProject = null;
        mEffectEditorContext = null;
        mResource = null;

        if (mIndexToMotionEffectMap != null) {
            mIndexToMotionEffectMap.clear();
            mIndexToMotionEffectMap = null;
        }
        if (mIndexToTransitionCategoryMap != null) {
            mIndexToTransitionCategoryMap.clear();
            mIndexToTransitionCategoryMap = null;

        }
        if (mIndexToTransitionPathMap != null) {
            mIndexToTransitionPathMap.clear();
            mIndexToTransitionPathMap = null;
        }
        if (mIndexToTransitionDurationMap != null) {
            mIndexToTransitionDurationMap.clear();
            mIndexToTransitionDurationMap = null;
        }

        if (mIndexToTransitionDefaultDurationMap != null) {
            mIndexToTransitionDefaultDurationMap.clear();
            mIndexToTransitionDefaultDurationMap = null;
        }
    }

    @Override
    public void removeAll() {
        int count = mVideoProject.getClipCount();
        Logger.i(TAG, " remove all transition ");
        for (int i = 0; i < count; i++) {
            Clip clip = mVideoProject.getClip(i, true);
            updateTransitionEffectEngine(clip, null, i, null);
        }
    }

    @Override
    public int removeTransition(int index) {
        Clip clip = mVideoProject.getClip(index, true);
        updateTransitionEffect(clip, null, index, null);
        return -1;
    }

    @Override
    public void updateEffectInfo(EffectInfo effectInfo) {
        int index = effectInfo.getIndex();
        Clip clip = mVideoProject.getClip(index,true);
        if(clip != null && effectInfo instanceof ClipEffectInfo) {
            ClipEffectInfo clipEffectInfo = (ClipEffectInfo) effectInfo;
            String transitionPath = mIndexToTransitionPathMap.get(index);
            Integer duration = mIndexToTransitionDurationMap.get(index);
            Integer defaultDuration = mIndexToTransitionDefaultDurationMap.get(index);
            EffectCategory effectCategory = mIndexToTransitionCategoryMap.get(index);
            clipEffectInfo.setTransitionPath(transitionPath);
            clipEffectInfo.setDefaultTransitionDurationMs(defaultDuration != null? defaultDuration : 0);
            clipEffectInfo.setTransitionEffectCategory(effectCategory);
            if(effectCategory == EffectCategory.MOTION_EFFECT) {
                TransitionMotionEffect motionEffect = mIndexToMotionEffectMap.get(index);
                clipEffectInfo.setTransitionType((motionEffect != null) ? motionEffect.getType() : "");
                clipEffectInfo.setTransitionDurationMs(duration != null ? duration : 0);
            } else if(effectCategory == EffectCategory.AE_JSON_EFFECT || effectCategory == EffectCategory.NANJING_EFFECT){
                clipEffectInfo.setTransitionType(clip.getTransitionID());
                clipEffectInfo.setTransitionDurationMs(duration != null ? duration : clip.getTransitionPeriods());
            }
        }
        Logger.i(TAG, " update transition " + index + " ClipInfo " + effectInfo);
    }

    public void updateTemplateScheme(VEScheme transitionScheme) {
        mTransitionEffectEngineCreator.updateTemplateScheme(transitionScheme);
    }

    /**
     * Takes the path from the engine instead of the caller, and also stores the engine's duration
     * as the requested one. It does not apply parameters to the clip.
     */
    public void updateTemplateTransitionEffect(int index, int durationMS1, int durationMS2) {
        TransitionMotionEffect motionEffect = null;
        EditorTransitionEffectEngine transitionEffectEngine = createTransitionEngine(durationMS1, durationMS2);
        if (transitionEffectEngine != null) {
            motionEffect = new TransitionMotionEffect(mContext, transitionEffectEngine);
        }
        if (motionEffect != null) {
            mIndexToMotionEffectMap.put(index, motionEffect);
            mIndexToTransitionPathMap.put(index, transitionEffectEngine.getPath());
            mIndexToTransitionCategoryMap.put(index, EffectCategory.MOTION_EFFECT);
            mIndexToTransitionDurationMap.put(index, transitionEffectEngine.getDurationMs());
            mIndexToTransitionDefaultDurationMap.put(index, transitionEffectEngine.getDefaultDurationMs());
        }
    }

    @Override
    public int updateTransitionDurationMs(int index, int durationMs) {
        Clip clip = mVideoProject.getClip(index, true);
        ClipEffectInfo clipEffectInfo = mEffectEditorContext.getClipEffectInfo(clip);
        if (clip == null || clipEffectInfo == null) {
            return durationMs;
        }
        EffectCategory transitionCategory = clipEffectInfo.getTransitionEffectCategory();
        Logger.i(TAG, "index : " + index
                + " updateTransitionDurationMs " + durationMs + " transitionCategory " + transitionCategory);
        if(transitionCategory == EffectCategory.MOTION_EFFECT) {
            TransitionMotionEffect motionEffect = mIndexToMotionEffectMap.get(index);
            if (motionEffect != null) {
                motionEffect.setDurationMs(durationMs);
                mIndexToTransitionDurationMap.put(index, durationMs);
            }
        }else if(transitionCategory == EffectCategory.AE_JSON_EFFECT || transitionCategory == EffectCategory.NANJING_EFFECT){
            mIndexToTransitionDurationMap.put(index, durationMs);
        }
        configEffectParam(index);
        return durationMs;
    }
}
