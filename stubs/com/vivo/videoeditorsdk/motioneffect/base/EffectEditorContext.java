package com.vivo.videoeditorsdk.motioneffect.base;

import android.content.Context;

import com.vivo.videoeditorsdk.layer.Clip;
import com.vivo.videoeditorsdk.motioneffect.api.entity.input.VEResource;
import com.vivo.videoeditorsdk.motioneffect.api.entity.output.ClipEffectInfo;
import com.vivo.videoeditorsdk.motioneffect.api.entity.output.TemplateEffectInfo;
import com.vivo.videoeditorsdk.motioneffect.core.EditorClipMotionEffect;
import com.vivo.videoeditorsdk.videoeditor.VideoFactory;
import com.vivo.videoeditorsdk.videoeditor.VideoProject;

import java.util.HashMap;

// Stands in for the motion effect SDK's editor context, which the build lacks: what the effect
// editors of one template share (context, project, resource) and each clip's effect and its info.
public class EffectEditorContext {
    private VideoFactory mVideoFactory;
    private VideoProject mVideoProject;
    private VEResource mResource;
    private Context mContext;
    private TemplateEffectInfo mTemplateEffectInfo;
    private final HashMap<Clip, ClipEffectInfo> mClipEffectInfos = new HashMap<>();
    private final HashMap<Clip, EditorClipMotionEffect> mClipMotionEffects = new HashMap<>();

    public void init(VideoFactory videoFactory, VideoProject videoProject, VEResource resource, Context context) {
        mVideoFactory = videoFactory;
        mVideoProject = videoProject;
        mResource = resource;
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public VideoProject getVideoProject() {
        return mVideoProject;
    }

    public VEResource getResource() {
        return mResource;
    }

    /** The template-wide info, or null while none was put. */
    public TemplateEffectInfo getTemplateEffectInfo() {
        return mTemplateEffectInfo;
    }

    public ClipEffectInfo getClipEffectInfo(Clip clip) {
        return mClipEffectInfos.get(clip);
    }

    public void putClipEffectInfo(Clip clip, ClipEffectInfo info) {
        mClipEffectInfos.put(clip, info);
    }

    public EditorClipMotionEffect getEditorClipMotionEffect(Clip clip) {
        return mClipMotionEffects.get(clip);
    }

    public void putEditorClipMotionEffect(Clip clip, EditorClipMotionEffect effect) {
        mClipMotionEffects.put(clip, effect);
    }

    public void release() {
        mClipEffectInfos.clear();
        mClipMotionEffects.clear();
        mTemplateEffectInfo = null;
        mVideoFactory = null;
        mVideoProject = null;
        mResource = null;
        mContext = null;
    }
}
