package com.vivo.videoeditorsdk.motioneffect.api.editor;

// Stands in for the motion effect SDK's base of editor interfaces, which the build lacks: the kind
// of editor a template manager hands out by its interface class.
public interface IEffectEditor {
}
