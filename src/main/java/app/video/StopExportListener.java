/*
 * Logs the completion code of a stop request on the video factory. The log tag is chosen by the
 * number given at construction: 0 selects the rotate handler tag, and any other value selects the
 * video editor tag.
 */
package app.video;

import com.vivo.videoeditorsdk.videoeditor.VideoFactory;

import wallpaper2.MiscHelpers;

public final class StopExportListener implements VideoFactory.OnCompletionListener {
    public final int handlerType;

    public StopExportListener(int i) {
        this.handlerType = i;
    }

    @Override
    public void onComplete(int i) {
        // RotateVideoReleaseTask passes 0 here; the code itself is only logged and changes no
        // state.
        switch (this.handlerType) {
            case 0:
                MiscHelpers.logInt(
                        "stopExport OnCompletionListener code: ",
                        i,
                        "RotateVideoHandler");
                return;
            default:
                MiscHelpers.logInt(
                        "stopExport OnCompletionListener code: ",
                        i,
                        "VideoEditorHandler");
                return;
        }
    }
}
