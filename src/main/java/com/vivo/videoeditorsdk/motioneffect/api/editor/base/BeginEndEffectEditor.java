/*
 * Manages the begin and end effects placed on the first and last clips. A scheme is either a
 * motion effect, built into an engine by BeginEndEffectEngineCreator, or a NANJING effect kept
 * only as a resource path. A motion engine whose head (or tail) duration equals its overlap
 * duration goes to the shared TimelineMotionEffect. Any other motion engine goes to the clip's
 * EditorClipMotionEffect stored in the context. updateBeginEffect and updateEndEffect swap the
 * engine or path, then write clip effect parameters and ClipEffectInfo, then refresh time ranges.
 * isTimelineBegin and isTimelineEnd record where the current engine lives so that removal targets
 * the right holder.
 */
package com.vivo.videoeditorsdk.motioneffect.api.editor.base;

import android.text.TextUtils;

import com.vivo.mediaeffectsdk.motioneffect.base.enums.BeginEnd;
import com.vivo.mediaeffectsdk.motioneffect.base.enums.EffectCategory;
import com.vivo.mediaeffectsdk.motioneffect.base.enums.SchemeCategory;
import com.vivo.mediaeffectsdk.motioneffect.camera.editoreffect.EditorBeginEndEffectEngine;
import com.vivo.videoeditorsdk.layer.Clip;
import com.vivo.videoeditorsdk.layer.ImageClip;
import com.vivo.videoeditorsdk.motioneffect.api.editor.IBeginEndEffectEditor;
import com.vivo.videoeditorsdk.motioneffect.api.entity.input.VEBeginEffectData;
import com.vivo.videoeditorsdk.motioneffect.api.entity.input.VEEndEffectData;
import com.vivo.videoeditorsdk.motioneffect.api.entity.input.VEResource;
import com.vivo.videoeditorsdk.motioneffect.api.entity.input.VEScheme;
import com.vivo.videoeditorsdk.motioneffect.api.entity.output.ClipEffectInfo;
import com.vivo.videoeditorsdk.motioneffect.api.entity.output.EffectInfo;
import com.vivo.videoeditorsdk.motioneffect.base.ClipEffectSetter;
import com.vivo.videoeditorsdk.motioneffect.base.EffectEditorContext;
import com.vivo.videoeditorsdk.motioneffect.core.BeginEndEffectEngineCreator;
import com.vivo.videoeditorsdk.motioneffect.core.EditorClipMotionEffect;
import com.vivo.videoeditorsdk.utils.Logger;

class BeginEndEffectEditor extends BaseTimelineEditor implements IBeginEndEffectEditor {
    private static final String TAG = "BeginEndEffectEditor";

    /**
     * Each motion scheme is passed to updateScheme on this creator before createBeginEndEngine is
     * called for it.
     */
    private BeginEndEffectEngineCreator mEngineCreator;
    /**
     * 片头片尾是否是时间线效果
     */
    private boolean isTimelineBegin = false, isTimelineEnd = false;

    /**
     * AE效果落地的资源（片头、片尾）路径
     */
    private String mAeBeginPath;
    /**
     * Set only for NANJING schemes and null otherwise; configClipEffectParam passes it to the clip
     * and updateEffectInfo reports it.
     */
    private String mAeEndPath;

    /**
     * 片头特效类型
     */
    private EffectCategory mCurrentBeginCategory = EffectCategory.NONE;
    /**
     * The last applied begin category, NONE after removal. updateBeginEffectEngine reads it to
     * choose how to remove, and updateEffectInfo reads it to choose where durations come from.
     */
    private EffectCategory mBeginEffectCategory = EffectCategory.NONE;
    private EffectCategory mEndEffectCategory = EffectCategory.NONE;

    public BeginEndEffectEditor(EffectEditorContext effectEditorContext) {
        super(effectEditorContext);
        mEngineCreator = new BeginEndEffectEngineCreator(effectEditorContext);
    }

    /**
     * 配置特效参数
     *
     * @param index 索引
     */
    private void configEffectParam(int index) {
        Logger.i(TAG, "configEffectParam " + index + " E ");
        // A null clip at this index leaves parameters and ClipEffectInfo untouched.
        Clip clip = mVideoProject.getClip(index, true);
        if (clip != null) {
            //配置特效参数
            Clip.EffectParameters.Builder builder = ClipEffectSetter.setClipAspectMode(clip, mResource.getVideoOrientation() == VEResource.VideoOrientation.PORTRAIT ? Clip.AspectMode.AspectMode9x16 : Clip.AspectMode.AspectMode16x9, null);
            ClipEffectSetter.setClipEffectParams(clip, configClipEffectParam(clip, index, builder), null);
            //更新 clip 信息
            updateClipInfo(index, clip);
            Logger.i(TAG, "configEffectParam " + index + " X ");
        }
    }

    /**
     * 移除动效果片头
     */
    private void removeMotionEffectBegin(Clip clip) {
        // The flag is cleared so the next removal looks at the clip-level effect unless a new
        // timeline engine is set.
        if (isTimelineBegin) {
            mTimelineMotionEffect.removeBeginEngine();
            isTimelineBegin = false;
        } else {
            //移除动效果片头
            EditorClipMotionEffect effect = mEffectEditorContext.getEditorClipMotionEffect(clip);
            // A clip with no stored motion effect has no engine to remove.
            if (effect != null) {
                effect.removeEngine(BeginEnd.BEGIN);
            }
        }
    }

    /**
     * 移除动效果片尾
     */
    private void removeMotionEffectEnd(Clip clip) {
        if (isTimelineEnd) {
            mTimelineMotionEffect.removeEndEngine();
            isTimelineEnd = false;
        } else {
            EditorClipMotionEffect effect = mEffectEditorContext.getEditorClipMotionEffect(clip);
            if (effect != null) {
                effect.removeEngine(BeginEnd.END);
            }
        }
    }

    /**
     * 更新片头特效引擎 {@link VEScheme}
     *
     * @param veScheme 片头方案，为空时移除片头
     */
    private void updateBeginEffectEngine(VEScheme veScheme) {
        Logger.i(TAG, " updateBeginEffectEngine " + veScheme);
        Clip clip = mVideoProject.getClip(0, true);
        if (clip != null) {
            // A null scheme means removal. Only a motion category has an engine to detach;
            // otherwise clearing the path makes configClipEffectParam pass a null AE begin path.
            if (veScheme == null) {
                //若没有设置 {@link VEScheme}
                if (mBeginEffectCategory == EffectCategory.MOTION_EFFECT) {
                    removeMotionEffectBegin(clip);
                } else {
                    mAeBeginPath = null;
                }
                mBeginEffectCategory = EffectCategory.NONE;
            } else {
                // Any category other than MOTION_EFFECT or NANJING_EFFECT leaves the begin state
                // unchanged.
                if (veScheme.getEffectCategory() == EffectCategory.MOTION_EFFECT) {
                    //若是动效果，更新片头 scheme
                    mEngineCreator.updateScheme(veScheme);
                    mBeginEffectCategory = EffectCategory.MOTION_EFFECT;
                    mAeBeginPath = null;
                    //移除片头动效果
                    removeMotionEffectBegin(clip);
                    //更新片头动效果
                    EditorBeginEndEffectEngine editorBeginEndEffectEngine = (mEngineCreator.createBeginEndEngine(BeginEnd.BEGIN, veScheme.isAsset()));
                    updateBeginEndMotionEffect(clip, editorBeginEndEffectEngine, BeginEnd.BEGIN);
                } else if (veScheme.getEffectCategory() == EffectCategory.NANJING_EFFECT) {
                    //若是 NANJING_EFFECT,移除片头动效果
                    removeMotionEffectBegin(clip);
                    mBeginEffectCategory = EffectCategory.NANJING_EFFECT;
                    mAeBeginPath = veScheme.getPath();
                }
            }
        }
    }

    /**
     * 更新片头、片尾动效果
     *
     * @param clip                          剪辑 Clip
     * @param editorBeginEndEffectEngine    动效果的渲染引擎
     * @param begin                         片头或片尾
     */
    private void updateBeginEndMotionEffect(Clip clip, EditorBeginEndEffectEngine editorBeginEndEffectEngine, BeginEnd begin) {
        // A null engine changes neither flags nor holders.
        if (editorBeginEndEffectEngine == null) {
            return;
        }

        boolean isTimeline = false;
        if (begin == BeginEnd.BEGIN) {
            //是否是时间线效果
            isTimeline = editorBeginEndEffectEngine.getHeadDurationMs() == editorBeginEndEffectEngine.getOverlapHeadDurationMs();
            isTimelineBegin = isTimeline;
        } else if (begin == BeginEnd.END) {
            isTimeline = editorBeginEndEffectEngine.getTailDurationMs() == editorBeginEndEffectEngine.getOverlapTailDurationMs();
            isTimelineEnd = isTimeline;
        }

        Logger.i(TAG, " updateBeginEndMotionEffect, isTimeline : " + isTimeline + " begin or end : " + begin);
        if (isTimeline) {
            if (begin == BeginEnd.BEGIN) {
                //若是时间线效果，更新时间线动效果的片头引擎
                mTimelineMotionEffect.setBeginEffectEngine(editorBeginEndEffectEngine);
            } else {
                //若是时间线效果，更新时间线动效果的片尾引擎
                mTimelineMotionEffect.setEndEffectEngine(editorBeginEndEffectEngine);
            }
        } else {
            //若不是时间线效果
            EditorClipMotionEffect editorClipMotionEffectNew;
            // The engine is added to a fresh or cloned EditorClipMotionEffect, which then replaces
            // the entry stored for this clip in the context.
            EditorClipMotionEffect editorClipMotionEffect = mEffectEditorContext.getEditorClipMotionEffect(clip);
            if (editorClipMotionEffect == null) {
                //为空则新建，并标记 clip 是否为图片
                editorClipMotionEffectNew = new EditorClipMotionEffect(mEffectEditorContext.getContext(), clip instanceof ImageClip);
            } else {
                //若不是空，则直接复制
                editorClipMotionEffectNew = (EditorClipMotionEffect) editorClipMotionEffect.clone();
            }
            mEffectEditorContext.putEditorClipMotionEffect(clip, editorClipMotionEffectNew);
            editorClipMotionEffectNew.addEngine(editorBeginEndEffectEngine, begin);
        }
    }

    /**
     * 更新clip info信息
     *
     * @param index 索引
     */
    private void updateClipInfo(int index, Clip clip) {
        // The info object is created and stored on first use. Its index is set before
        // updateEffectInfo, which chooses begin or end fields by that index.
        ClipEffectInfo clipInfo = mEffectEditorContext.getClipEffectInfo(clip);
        if (clipInfo == null) {
            clipInfo = new ClipEffectInfo();
            mEffectEditorContext.putClipEffectInfo(clip, clipInfo);
        }
        clipInfo.setIndex(index);
        updateEffectInfo(clipInfo);
    }

    private void updateEndEffectEngine(VEScheme veScheme) {
        Logger.i(TAG, " updateEndEffectEngine " + veScheme);
        // With a single clip, begin and end both target clip 0.
        int size = mVideoProject.getClipCount();
        Clip clip = mVideoProject.getClip(size - 1, true);
        if (clip != null) {
            if (veScheme == null) {
                if (mEndEffectCategory == EffectCategory.MOTION_EFFECT) {
                    removeMotionEffectEnd(clip);
                } else {
                    mAeEndPath = null;
                }
                mEndEffectCategory = EffectCategory.NONE;
            } else {
                if (veScheme.getEffectCategory() == EffectCategory.MOTION_EFFECT) {
                    mEngineCreator.updateScheme(veScheme);
                    mEndEffectCategory = EffectCategory.MOTION_EFFECT;
                    mAeEndPath = null;
                    removeMotionEffectEnd(clip);
                    //更新动效果
                    EditorBeginEndEffectEngine editorBeginEndEffectEngine = (mEngineCreator.createBeginEndEngine(BeginEnd.END, veScheme.isAsset()));
                    updateBeginEndMotionEffect(clip, editorBeginEndEffectEngine, BeginEnd.END);
                } else if (veScheme.getEffectCategory() == EffectCategory.NANJING_EFFECT) {
                    //若是 NANJING_EFFECT
                    removeMotionEffectEnd(clip);
                    mAeEndPath = veScheme.getPath();
                    mEndEffectCategory = EffectCategory.NANJING_EFFECT;
                }
            }
        }
    }

    /**
     * Index 0 receives the begin extend and AE effects and the last index receives the end ones.
     * With one clip both run, begin first, on the same builder. The extend effect gets null when
     * the clip has no motion effect or it holds no engine.
     */
    public Clip.EffectParameters.Builder configClipEffectParam(Clip clip, int index, Clip.EffectParameters.Builder builder) {
        int size = mVideoProject.getClipCount();
        EditorClipMotionEffect editorClipMotionEffect = mEffectEditorContext.getEditorClipMotionEffect(clip);
        if (index == 0) {
            EditorClipMotionEffect temp = null;
            if (editorClipMotionEffect != null && editorClipMotionEffect.containsEngine()) {
                temp = editorClipMotionEffect;
            }
            //配置片头扩展特效
            builder = ClipEffectSetter.setExtendEffect(clip, temp, builder);
            //配置 AE 片头特效
            builder = ClipEffectSetter.setAeBeginEffect(clip, mAeBeginPath, builder);
        }
        if (index == (size - 1)) {
            EditorClipMotionEffect temp = null;
            if (editorClipMotionEffect != null && editorClipMotionEffect.containsEngine()) {
                temp = editorClipMotionEffect;
            }
            //配置片尾扩展特效
            builder = ClipEffectSetter.setExtendEffect(clip, temp, builder);
            //配置 AE 片尾特效
            builder = ClipEffectSetter.setAeEndEffect(clip, mAeEndPath, builder);
        }

        return builder;
    }

    /**
     * Rebuilds a begin VEScheme from saved data and applies it through updateBeginEffect; a null
     * input or an empty path does nothing.
     */
    public void recoverBegin(VEBeginEffectData veBeginEffectData) {
        if (veBeginEffectData != null && !TextUtils.isEmpty(veBeginEffectData.getPath())) {
            Logger.i(TAG, "recoverBegin " + veBeginEffectData);
            VEScheme veScheme = new VEScheme(veBeginEffectData.getPath());
            veScheme.setEffectCategory(veBeginEffectData.getEffectCategory());
            veScheme.setSchemeCategory(SchemeCategory.BEGIN);
            veScheme.setAsset(veBeginEffectData.isAsset());
            updateBeginEffect(veScheme);
        }
    }

    /**
     * Same as recoverBegin but tags the scheme END and applies it through updateEndEffect.
     */
    public void recoverEnd(VEEndEffectData veEndEffectData) {
        if (veEndEffectData != null && !TextUtils.isEmpty(veEndEffectData.getPath())) {
            Logger.i(TAG, "recoverEnd " + veEndEffectData);
            VEScheme veScheme = new VEScheme(veEndEffectData.getPath());
            veScheme.setEffectCategory(veEndEffectData.getEffectCategory());
            veScheme.setSchemeCategory(SchemeCategory.END);
            veScheme.setAsset(veEndEffectData.isAsset());
            updateEndEffect(veScheme);
        }
    }

    @Override
    public void release() {
        // super.release releases the timeline effect and nulls the project and context; categories
        // and placement flags are then reset to their initial values.
        super.release();
        mBeginEffectCategory = EffectCategory.NONE;
        mEndEffectCategory = EffectCategory.NONE;
        isTimelineBegin = false;
        isTimelineEnd = false;
    }

    @Override
    public void removeAll() {
        Logger.i(TAG, " remove all begin end ");
        // Only motion engines are detached here. Categories, AE paths, clip parameters and
        // ClipEffectInfo are left as they are.
        Clip clip = mVideoProject.getClip(0, true);
        removeMotionEffectBegin(clip);

        int size = mVideoProject.getClipCount();
        clip = mVideoProject.getClip(size - 1, true);
        removeMotionEffectEnd(clip);
    }

    @Override
    public int removeBeginEffect() {
        updateBeginEffect(null);
        // Returns -1 on every call.
        return -1;
    }

    @Override
    public int removeEndEffect() {
        updateEndEffect(null);
        return -1;
    }

    @Override
    public void updateBeginEffect(VEScheme veScheme) {
        // Engine or path first, then clip parameters and ClipEffectInfo on clip 0, then time
        // ranges, which read the engines just placed.
        updateBeginEffectEngine(veScheme);
        configEffectParam(0);
        updateBeginEndTimeRange();
    }

    /**
     * 更新片头片尾的时间范围
     * 事先已经设置好了 engine 和片头片尾时长
     */
    public void updateBeginEndTimeRange() {
        // Both ends are refreshed on every call, so changing one side also recomputes the other.
        Clip beginClip = mVideoProject.getClip(0, true);
        EditorClipMotionEffect beginEffect = mEffectEditorContext.getEditorClipMotionEffect(beginClip);

        int size = mVideoProject.getClipCount();
        Clip endClip = mVideoProject.getClip(size - 1, true);
        EditorClipMotionEffect endEffect = mEffectEditorContext.getEditorClipMotionEffect(endClip);

        //update begin
        if (isTimelineBegin) {
            //若是时间线动效果
            mTimelineMotionEffect.updateBeginEffectTimeRange(getTotalTime());
        } else {
            if (beginEffect != null) {
                //更新时间范围
                beginEffect.updateEffectTimeRange(beginClip.getDuration(), beginClip.getHeadDurationMs());
            }
        }

        Logger.i(TAG, "updateBeginEndTimeRange isTimelineBegin: " + isTimelineBegin + ", beginEffect: " + beginEffect +
                ", isTimelineEnd: " + isTimelineEnd + ", endEffect: " + endEffect);
        //update end，获取片尾片头时长
        if (isTimelineEnd) {
            //若是时间线动效果
            mTimelineMotionEffect.updateEndEffectTimeRange(getTotalTime(), isTimelineBegin ? mTimelineMotionEffect.getHeadDurationMs() : endClip.getHeadDurationMs());
        } else {
            if (endEffect != null) {
                endEffect.updateEffectTimeRange(endClip.getDuration(), endClip.getHeadDurationMs());
            }
        }
    }

    @Override
    public void updateEffectInfo(EffectInfo effectInfo) {
        int size = mVideoProject.getClipCount();
        // Only ClipEffectInfo is filled; the index picks begin fields, end fields or both.
        int index = effectInfo.getIndex();
        if (effectInfo instanceof ClipEffectInfo) {
            //更新 clip info 信息
            ClipEffectInfo clipEffectInfo = (ClipEffectInfo) effectInfo;
            String path = null;
            int duration = 0, overlapDuration = 0;
            if (index == 0) {
                Clip clip = mVideoProject.getClip(index, true);
                //更新片头特效类别
                if (mBeginEffectCategory == EffectCategory.MOTION_EFFECT) {
                    //若是动效果
                    path = mTimelineMotionEffect.getBeginPath();
                    //片头时长
                    duration = mTimelineMotionEffect.getHeadDurationMs();
                    overlapDuration = mTimelineMotionEffect.getOverlapHeadDurationMs();
                } else if (mBeginEffectCategory == EffectCategory.NANJING_EFFECT || mBeginEffectCategory == EffectCategory.AE_JSON_EFFECT) {
                    //若是 NANJING 效果或者 AE JSON 效果
                    path = mAeBeginPath;
                    duration = clip.getHeadDurationMs();
                    overlapDuration = clip.getOverlapHeadDurationMs();
                }

                clipEffectInfo.setEffectBeginPath(path);
                clipEffectInfo.setBeginDurationMs(duration);
                //没叠加时长
                clipEffectInfo.setBeginExtraDurationMs(duration - overlapDuration);
                //叠加时长
                clipEffectInfo.setBeginOverlapDurationMs(overlapDuration);
                clipEffectInfo.setBeginEffectCategory(mBeginEffectCategory);
                Logger.i(TAG, " update begin ClipInfo " + clipEffectInfo);
            }
            if (index == (size - 1)) {
                //片尾不沿用片头的值
                path = null;
                duration = 0;
                overlapDuration = 0;
                Clip clip = mVideoProject.getClip(index, true);
                if (mEndEffectCategory == EffectCategory.MOTION_EFFECT) {
                    path = mTimelineMotionEffect.getEndPath();
                    //片尾时长
                    duration = mTimelineMotionEffect.getTailDurationMs();
                    overlapDuration = mTimelineMotionEffect.getOverlapTailDurationMs();
                } else if (mEndEffectCategory == EffectCategory.NANJING_EFFECT || mEndEffectCategory == EffectCategory.AE_JSON_EFFECT) {
                    //若是 NANJING 效果或者 AE JSON 效果
                    path = mAeEndPath;
                    duration = clip.getTailDurationMs();
                    overlapDuration = clip.getOverlapTailDurationMs();
                }
                clipEffectInfo.setEffectEndPath(path);
                clipEffectInfo.setEndDurationMs(duration);
                //没叠加时长
                clipEffectInfo.setEndExtraDurationMs(duration - overlapDuration);
                //叠加时长
                clipEffectInfo.setEndOverlapDurationMs(overlapDuration);
                clipEffectInfo.setEndEffectCategory(mEndEffectCategory);
                Logger.i(TAG, " update end ClipInfo " + clipEffectInfo);
            }
        }
    }

    @Override
    public void updateEndEffect(VEScheme veScheme) {
        updateEndEffectEngine(veScheme);
        // The end is configured on the last clip, which is clip 0 when there is only one.
        configEffectParam(mVideoProject.getClipCount() - 1);
        updateBeginEndTimeRange();
    }

    /**
     * Attaches template engines to the given clips without first removing existing engines or
     * updating clip parameters. A null engine leaves that side's category unchanged.
     */
    public void updateTemplateBeginEndEffect(Clip beginClip, Clip endClip) {
        EditorBeginEndEffectEngine beginEngine = mEngineCreator.createTemplateBeginEngine();
        EditorBeginEndEffectEngine endEngine = mEngineCreator.createTemplateEndEngine();
        if (beginEngine != null) {
            updateBeginEndMotionEffect(beginClip, beginEngine, BeginEnd.BEGIN);
            mBeginEffectCategory = EffectCategory.MOTION_EFFECT;
        }
        if (endEngine != null) {
            updateBeginEndMotionEffect(endClip, endEngine, BeginEnd.END);
            mEndEffectCategory = EffectCategory.MOTION_EFFECT;
        }
    }

    public void updateTemplateScheme(VEScheme veScheme) {
        // Only stores the scheme in the creator; no engine is built or attached here.
        mEngineCreator.updateScheme(veScheme);
    }
}
