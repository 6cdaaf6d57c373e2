/*
 * Keeps a lazily created shared instance and a static routine that draws every overlay item whose
 * time window covers a given timeline time onto a layer render.
 */
package com.vivo.videoeditorsdk.layer;

import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.videoeditor.ErrorCode;

import java.util.List;

public class OverlayManager {

    public static OverlayManager mInstance;
    public String TAG = "OverlayManager";

    public static OverlayManager getInstance() {
        if (mInstance == null) {
            mInstance = new OverlayManager();
        }
        return mInstance;
    }


    public static ErrorCode renderOverlay(LayerRender layerRender, int nTimelinePTSMs, int nTimelineDuration, int filterID, List<OverlayItem> overlayList) {
        for (OverlayItem overlayItem : overlayList) {
            // Start is inclusive and end exclusive, and -1 turns off that bound; with start 1000
            // and end 3000, times 1000 and 2999 render but 3000 does not.
            if (overlayItem.getStartTime() <= nTimelinePTSMs 
					|| overlayItem.getStartTime() == -1) {
                if (nTimelinePTSMs < overlayItem.getEndTime() 
						|| overlayItem.getEndTime() == -1) {
					overlayItem.renderFrame(layerRender, nTimelinePTSMs, nTimelineDuration, filterID);
				}
            }
        }
        // Reports NONE whatever the items did, including for an empty list.
        return ErrorCode.NONE;
    }

}
