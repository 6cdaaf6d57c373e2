/*
 * Implements the engine listener callback with an empty body, so error codes and messages cause no
 * action, log or state change.
 */
package com.vivo.videoeditorsdk.motioneffect.api.editor.base;

import com.vivo.mediaeffectsdk.motioneffect.api.entity.listener.VMEffectEngineListener;

/**
 * Ignores engine failures.
 */
public final class NoOpEffectEngineListener implements VMEffectEngineListener {
    @Override
    public void onError(int errorCode, String errMsg) {
    }
}
