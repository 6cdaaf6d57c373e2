package com.vivo.videoeditorsdk.motioneffect.api.editor.base;

import com.vivo.videoeditorsdk.motioneffect.api.entity.output.EffectInfo;

// Stands in for the motion effect SDK's base of effect editors, which the build lacks: what the
// template manager calls on every editor it holds.
abstract class BaseEffectEditor {
    public abstract void release();

    public abstract void removeAll();

    public abstract void updateEffectInfo(EffectInfo effectInfo);
}
