package com.vivo.videoeditorsdk.motioneffect.api.editor.base;

import com.vivo.mediaeffectsdk.motioneffect.camera.editoreffect.EditorTimelineEffectEngine;
import com.vivo.videoeditorsdk.motioneffect.api.editor.IOverlapEffectEditor;
import com.vivo.videoeditorsdk.motioneffect.api.entity.input.VEScheme;
import com.vivo.videoeditorsdk.motioneffect.api.entity.output.EffectInfo;
import com.vivo.videoeditorsdk.motioneffect.base.EffectEditorContext;
import com.vivo.videoeditorsdk.motioneffect.core.TimelineEffectEngineCreator;

import java.util.ArrayList;
import java.util.List;

// Stands in for the motion effect SDK's overlap effect editor, which the build lacks: it lays a
// scheme's overlap effects over the whole timeline (one scheme at a time; a null scheme only
// clears them).
class OverlapEffectEditor extends BaseTimelineEditor implements IOverlapEffectEditor {
    private static final String GROUP_ID = "overlap";
    private final TimelineEffectEngineCreator mEngineCreator;
    private final List<EditorTimelineEffectEngine> mEngines = new ArrayList<>();

    OverlapEffectEditor(EffectEditorContext effectEditorContext) {
        super(effectEditorContext);
        mEngineCreator = new TimelineEffectEngineCreator(effectEditorContext);
    }

    @Override
    public void addOverlapEffect(VEScheme scheme) {
        removeAll();
        EditorTimelineEffectEngine[] engines = scheme != null ? mEngineCreator.createTimelineEffectEngines(scheme, mStartTime, GROUP_ID) : null;
        if (engines != null) {
            for (EditorTimelineEffectEngine engine : engines) {
                if (engine != null) {
                    mTimelineMotionEffect.addTimeLineOverlapEffect(engine);
                    mEngines.add(engine);
                }
            }
        }
        mVideoProject.updateProject();
    }

    @Override
    public void removeAll() {
        for (EditorTimelineEffectEngine engine : mEngines) {
            mTimelineMotionEffect.removeTimeLineOverlapEffect(engine);
        }
        mEngines.clear();
    }

    /** Overlap effects keep no per-clip info. */
    @Override
    public void updateEffectInfo(EffectInfo effectInfo) {
    }

    @Override
    public void release() {
        removeAll();
        super.release();
    }
}
