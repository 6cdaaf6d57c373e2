/*
 * Runs one TimelineMotionEffect over the whole project timeline for subclass editors. The
 * constructor takes the project, context, resource and asset manager from the shared
 * EffectEditorContext, creates the timeline effect and registers it over [0, total time] at once.
 * getTotalTime and updateTimeLineMotionEffect compare the stored total with the project's current
 * total and re-register the effect when they differ, so its span follows the project length.
 * release drops the references and releases the effect; subclasses supply removeAll and
 * updateEffectInfo.
 */
package com.vivo.videoeditorsdk.motioneffect.api.editor.base;

import android.content.Context;
import android.content.res.AssetManager;

import com.vivo.videoeditorsdk.motioneffect.api.entity.input.VEResource;
import com.vivo.videoeditorsdk.motioneffect.api.entity.output.EffectInfo;
import com.vivo.videoeditorsdk.motioneffect.base.EffectEditorContext;
import com.vivo.videoeditorsdk.motioneffect.core.TimelineMotionEffect;
import com.vivo.videoeditorsdk.videoeditor.VideoProject;

/**
 * 此类继承自 {@link BaseEffectEditor} 主要用于管理 时间线动效果
 */
abstract class BaseTimelineEditor extends BaseEffectEditor {
    private static final String TAG = "BaseTimelineEditor";

    protected EffectEditorContext mEffectEditorContext;
    //资源
    protected VEResource mResource;
    //AssetManager
    protected AssetManager mAssetManager;
    //VideoProject
    protected VideoProject mVideoProject;
    //当前时间线总时长
    protected int mTotalTime;
    //当前时间线起始时间
    protected int mStartTime = 0;
    //上下文
    protected Context mContext;
    //时间线动效果
    protected TimelineMotionEffect mTimelineMotionEffect;
    //是否已初始化
    protected boolean mIsInit = false;


    public BaseTimelineEditor(EffectEditorContext effectEditorContext) {
        mEffectEditorContext = effectEditorContext;
        mVideoProject = mEffectEditorContext.getVideoProject();
        mContext = mEffectEditorContext.getContext();
        mResource = mEffectEditorContext.getResource();
        mAssetManager = mEffectEditorContext.getContext().getAssets();
        // The effect must exist before initTimeLineEffect runs, because registration adds this
        // instance to the project's timeline effect manager.
        mTimelineMotionEffect = new TimelineMotionEffect(mContext);

        initTimeLineEffect();
    }


    /**
     * 初始化时间线动效果
     */
    private void initTimeLineEffect() {
        // The mIsInit guard means the effect is registered once; later length changes go through
        // updateTimeLineMotionEffect instead.
        if (!mIsInit) {
            mTotalTime = mVideoProject.getTotalTime();
            mVideoProject.getTimelineEffectManager().addTimelineEffect(0, mTotalTime, mTimelineMotionEffect);
            mVideoProject.updateProject();
            mIsInit = true;
        }
    }

    /**
     * 时间线总时长，总是取 SDK 的值，如果SDK 的值变了，同步给时间线动效果
     *
     * @return 时间线总时长
     */
    public int getTotalTime() {
        int totalTime = mVideoProject.getTotalTime();
        if (mTotalTime != totalTime) {
            // This runs before mTotalTime is assigned so the comparison inside still sees the old
            // value and re-registers; when initialised it already stores totalTime, so the next
            // line matters only when it returned early.
            updateTimeLineMotionEffect();
            mTotalTime = totalTime;
        }
        return totalTime;
    }

    @Override
    public void release() {
        mTimelineMotionEffect.release();
        // After release, updateTimeLineMotionEffect sees the null project and returns without
        // doing anything.
        mVideoProject = null;
        mEffectEditorContext = null;
        mContext = null;
        mResource = null;
    }

    @Override
    public abstract void removeAll();

    @Override
    public abstract void updateEffectInfo(EffectInfo effectInfo);

    /**
     * 若时间线总时长变了那么同步给时间线动效果。未初始化或工程为空时不处理
     */
    public void updateTimeLineMotionEffect() {
        if (!mIsInit) {
            return;
        }
        if (mVideoProject == null) {
            return;
        }
        if (mTotalTime != mVideoProject.getTotalTime()) {
            //若总时长有变化
            mTotalTime = mVideoProject.getTotalTime();
            // The effect is removed, resized and then added back, so the manager holds it with the
            // new span. Example: total 10000 to 12000 ms gives remove, resize to 12000, add over 0
            // to 12000.
            mVideoProject.getTimelineEffectManager().removeTimelineEffect(mTimelineMotionEffect);
            //更新总时长
            mTimelineMotionEffect.updateTimeLineMotionEffect(mTotalTime);
            mVideoProject.getTimelineEffectManager().addTimelineEffect(0, mVideoProject.getTotalTime(), mTimelineMotionEffect);
            // updateProject makes the project pick up the changed timeline effect.
            mVideoProject.updateProject();
        }
    }

}
