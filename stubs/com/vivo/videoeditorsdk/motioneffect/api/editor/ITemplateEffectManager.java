package com.vivo.videoeditorsdk.motioneffect.api.editor;

import android.content.Context;
import com.vivo.mediaeffectsdk.motioneffect.base.enums.BeginEnd;
import com.vivo.videoeditorsdk.motioneffect.api.editor.base.TemplateEffectManager.EffectType;
import com.vivo.videoeditorsdk.motioneffect.api.entity.input.VEResource;
import com.vivo.videoeditorsdk.motioneffect.api.entity.input.VEScheme;
import com.vivo.videoeditorsdk.motioneffect.api.entity.output.ClipEffectInfo;
import com.vivo.videoeditorsdk.motioneffect.api.entity.output.TemplateEffectInfo;
import com.vivo.videoeditorsdk.videoeditor.VideoFactory;
import com.vivo.videoeditorsdk.videoeditor.VideoProject;

// Stands in for the motion effect SDK's editor interface of a template's effects and its editors,
// which the build lacks: the calls its editor in this tree answers.
public interface ITemplateEffectManager {
    void init(Context context, VideoProject videoProject, VideoFactory videoFactory, VEResource resource);
    void release();
    void updateScheme(VEScheme curScheme, EffectType effectType);
    <T extends IEffectEditor> T getEffectEditor(Class<T> cls);
    ClipEffectInfo getClipEffectInfo(int index);
    TemplateEffectInfo getTemplateEffectInfo();
    void removeStyledBeginEndEffect(BeginEnd beginEnd, ClipEffectInfo clipEffectInfo);
    ClipEffectInfo updateStyledBeginEndEffect(VEScheme veScheme, BeginEnd beginEnd);
}
