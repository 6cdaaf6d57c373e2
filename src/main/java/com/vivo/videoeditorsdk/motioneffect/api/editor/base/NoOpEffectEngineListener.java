package com.vivo.videoeditorsdk.motioneffect.api.editor.base;

import com.vivo.mediaeffectsdk.motioneffect.api.entity.listener.VMEffectEngineListener;

/**
 * Overrides nothing, so every callback keeps the interface's default behaviour.
 */
public final class NoOpEffectEngineListener implements VMEffectEngineListener {
}
