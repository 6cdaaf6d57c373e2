/*
 * Gathers thumbnails that a clip delivers one at a time into a list shared with the caller and
 * hands that list to a listener in batches. A bitmap event appends, and every interval-th bitmap
 * triggers a delivery. A completion event delivers once more. Events -1, -2 and -3 are only logged
 * with their index, and any other event is ignored. The same list instance is passed on each call,
 * so the receiver sees it grow.
 */
package app.video;

import android.graphics.Bitmap;

import com.evmerel.theme.utils.ThemeLog;
import com.vivo.videoeditorsdk.layer.Clip;

import java.util.ArrayList;
import java.util.List;

public final class ThumbnailCollector
        implements Clip.OnGetVideoClipDetailThumbnailsListener {
    public final ThumbnailsListener listener;
    public final int interval;
    public final List thumbnails;

    public ThumbnailCollector(
            ArrayList thumbnails,
            ThumbnailsListener thumbnailsListener,
            int interval) {
        this.thumbnails = thumbnails;
        this.listener = thumbnailsListener;
        this.interval = interval;
    }

    @Override
    public final void onGetDetailThumbnailResult(
            Clip clip,
            int event,
            Bitmap bitmap,
            int index,
            int i3,
            int i4) {
        ThumbnailsListener thumbnailsListener = this.listener;
        List list = this.thumbnails;
        // Event 0 carries one bitmap; it is appended even when no listener is set, so the list
        // still fills.
        if (event == 0) {
            list.add(bitmap);
            // With interval 5, deliveries happen at sizes 5, 10, 15 and so on. The interval must
            // be nonzero, because a modulo by 0 throws ArithmeticException.
            if (thumbnailsListener != null && list.size() % this.interval == 0) {
                thumbnailsListener.onGetVideoThumbnails(list);
                return;
            }
            return;
        }
        if (event == 1) {
            ThemeLog.w("VideoEditorHandler", "onGetDetailThumbnailResult kEvent_Completed");
            if (thumbnailsListener != null) {
                // Completion delivers the whole list whatever its size, so a tail shorter than the
                // interval still reaches the listener: with interval 5 and 12 bitmaps, the calls
                // come at sizes 5, 10 and then 12.
                thumbnailsListener.onGetVideoThumbnails(list);
                return;
            }
            return;
        }
        if (event == -1) {
            ThemeLog.w(
                    "VideoEditorHandler",
                    "onGetDetailThumbnailResult fail:index=" + index);
        } else if (event == -2) {
            ThemeLog.w(
                    "VideoEditorHandler",
                    "onGetDetailThumbnailResult systemError:index=" + index);
        } else if (event == -3) {
            ThemeLog.w(
                    "VideoEditorHandler",
                    "onGetDetailThumbnailResult UserCancel:index=" + index);
        }
    }
}
