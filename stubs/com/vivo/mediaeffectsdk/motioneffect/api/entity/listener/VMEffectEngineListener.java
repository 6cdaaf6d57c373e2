// Stands in for the vendor media effect SDK's effect engine listener: told when an engine fails,
// with its error code and message.
package com.vivo.mediaeffectsdk.motioneffect.api.entity.listener;

public interface VMEffectEngineListener {
    void onError(int errorCode, String errMsg);
}
