/*
 * Receives the thumbnails taken from a cropped video, saves the last one as a PNG at filePath and
 * reports to the crop callback, which may be null. A null or empty list reports false. So does an
 * exception outside the write itself, such as a list element that is not a Bitmap.
 */
package crop;

import android.graphics.Bitmap;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.VivoIoUtils;

import callback.CropCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.video.ThumbnailsListener;
import app.wallpaper2.VideoCropCallback;

public final class EndFrameSaver implements ThumbnailsListener {
    public final String filePath;
    public final CropCallback callback;
    public final CropExportListener owner;

    public EndFrameSaver(CropExportListener owner, String filePath, CropCallback callback) {
        this.owner = owner;
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override // app.video.ThumbnailsListener
    public final void onGetVideoThumbnails(List list) {
        String path = this.filePath;
        CropCallback callback = this.callback;
        // Without frames there is nothing to save, so the crop is reported as failed.
        if (list == null || list.isEmpty()) {
            if (callback != null) {
                ((VideoCropCallback) callback).onVideoCropResult(false);
                return;
            }
            return;
        }
        try {
            // The last thumbnail is saved as the end frame
            Bitmap bitmap = (Bitmap) list.get(list.size() - 1);
            File file = new File(path);
            FileOutputStream stream = null;
            try {
                try {
                    stream = new FileOutputStream(file);
                    // PNG is lossless, so the quality value 100 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                } catch (Exception e) {
                    ThemeLog.w("CropFuncServiceImpl", "save end frame FileNotFoundException");
                }
            } catch (Throwable e) {
                VivoIoUtils.closeFileOutputStreamAndChmod(stream, file);
                throw e;
            }
            // The normal path closes the stream and applies permissions in the same way before
            // success is reported.
            VivoIoUtils.closeFileOutputStreamAndChmod(stream, file);
            if (callback != null) {
                ((VideoCropCallback) callback).onVideoCropResult(true);
            }
        } catch (Exception e) {
            // Exceptions that reach here, such as a list element that is not a Bitmap, report
            // failure.
            if (callback != null) {
                ((VideoCropCallback) callback).onVideoCropResult(false);
            }
        }
    }
}
