/*
 * Click handler that, for id 1, turns off the video clip tips by storing false under
 * SP_KEY_NEED_SHOW_VIDEO_CLIP_TIPS and then dismisses the tips window passed as obj.
 */
package com.evmerel.theme.crop;

import android.view.View;

import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.widget.VLorvoVioWindowUtilsView;

public final class MediaCropClickListener implements View.OnClickListener {
    public final int id;
    public final Object obj;

    public MediaCropClickListener(int i, Object obj) {
        this.id = i;
        this.obj = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.id;
        Object obj = this.obj;
        // id 1 needs a VLorvoVioWindowUtilsView; other ids do nothing. A mismatch throws
        // ClassCastException.
        switch (i) {
            case 1:
                VLorvoVioWindowUtilsView vLorvoVioWindowUtilsView = (VLorvoVioWindowUtilsView) obj;
                // The preference is written before dismiss, so the tips stay off even if
                // dismissing fails.
                SharedPrefUtils.putBooleanSPValue("SP_KEY_NEED_SHOW_VIDEO_CLIP_TIPS", false);
                vLorvoVioWindowUtilsView.dismiss();
                return;
        }
    }
}
