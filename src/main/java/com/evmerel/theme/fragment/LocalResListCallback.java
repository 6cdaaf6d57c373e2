/*
 * Receives a string response for CuteResListLocalFragment through a weak reference and passes it
 * to handleCenterSceneRecommendResponse.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.utils.WeakRefHolder;

import java.lang.ref.Reference;

public final class LocalResListCallback extends WeakRefHolder {
    public LocalResListCallback(CuteResListLocalFragment cuteResListLocalFragment) {
        super(cuteResListLocalFragment);
    }

    @Override // com.evmerel.theme.utils.WeakRefHolder
    public void onResponse(String str) {
        CuteResListLocalFragment cuteResListLocalFragment;
        Reference reference = this.ref;
        // When the reference or the fragment it pointed to is gone, the response is dropped, so
        // this callback never keeps the fragment alive.
        if (reference == null || (cuteResListLocalFragment = (CuteResListLocalFragment) reference.get()) == null) {
            return;
        }
        CuteResListLocalFragment.handleCenterSceneRecommendResponse(cuteResListLocalFragment, str);
    }
}
