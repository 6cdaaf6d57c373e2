/*
 * Retries the online preview on click. It shows the loading layout, sets the preview state with
 * both flags false, then calls loadOnlineInfo again.
 */
package com.evmerel.theme;

import com.evmerel.theme.preview.nonimmersive.ResPreviewOnline;

import android.view.View;

public class ReloadOnlineClickListener implements View.OnClickListener {
    public final ResPreviewOnline online;

    public ReloadOnlineClickListener(ResPreviewOnline resPreviewOnline) {
        this.online = resPreviewOnline;
    }

    @Override
    public void onClick(View view) {
        this.online.setLoadLayoutVisible(true);
        this.online.onPreviewStateChanged(false, false);
        this.online.loadOnlineInfo();
    }
}
