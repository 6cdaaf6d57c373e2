/*
 * Click listener for the load-failure screen of ResPreviewOnline. It builds an intent to Theme
 * marked with fromloadfail and with the last fold state as jumpsource, reports the jump, then
 * starts Theme and finishes the current activity.
 */
package com.evmerel.theme;

import com.evmerel.theme.preview.nonimmersive.ResPreviewOnline;

import android.content.Intent;
import android.view.View;

import com.evmerel.theme.DataGather.DataGatherUtils;

public class LoadFailRetryListener implements View.OnClickListener {
    public final ResPreviewOnline preview;

    public LoadFailRetryListener(ResPreviewOnline previewOnline) {
        this.preview = previewOnline;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.preview.activity, Theme.class);
        intent.putExtra("fromloadfail", true);
        intent.putExtra("jumpsource", this.preview.lastFoldState);
        intent.setFlags(335544320);
        DataGatherUtils.reportLoadFailJumpRecommand(this.preview.lastFoldState);
        try {
            // finish runs only if startActivity does not throw; on an exception the trace is
            // printed and the current screen stays open.
            this.preview.startActivity(intent);
            this.preview.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
