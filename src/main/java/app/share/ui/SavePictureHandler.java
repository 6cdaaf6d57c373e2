/*
 * Saves a bitmap that arrives in a what-101 message as a PNG at the root of external storage,
 * named after the current time in milliseconds, as in "<millis>.png". It then sends a media-scan
 * broadcast for that file. When compress succeeds, the bitmap is recycled, the dialog closes and a
 * saved toast is shown. Any exception closes the dialog and is logged. The finally block passes
 * the stream and the same file path to the IO helper.
 */
package app.share.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.evmerel.theme.external.ability.R;
import com.evmerel.theme.share.ShareViewLayout;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;

public final class SavePictureHandler extends Handler {

    public final ShareViewLayout shareLayout;

    public SavePictureHandler(ShareViewLayout layout) {
        this.shareLayout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        Bitmap bitmap;
        super.handleMessage(msg);
        // Any other message code, or a payload that is not a Bitmap, is ignored.
        if (msg.what == 101 && (msg.obj instanceof Bitmap)) {
            bitmap = (Bitmap) msg.obj;
        } else {
            return;
        }
        FileOutputStream out = null;
        int defaultFlag = ShareViewLayout.defaultFlag;
        ShareViewLayout layout = this.shareLayout;
        layout.getClass();
        String localPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        // Naming the file by timestamp keeps repeated saves apart, unless two of them fall in the
        // same millisecond.
        String shortName = System.currentTimeMillis() + ".png";
        File file;
        try {
            boolean isSave = false;
            file = new File(localPath);
            if (!file.exists()) {
                // The directory is created only when it does not exist yet.
                ThemeFileUtils.mkThemeDirs(file);
            }
            File file2 = new File(file, shortName);
            out = new FileOutputStream(file2);
            isSave = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // Ask the media scanner to index the saved picture.
            Uri localUri = Uri.fromFile(file2);
            // This broadcast is sent whatever compress returned, because it comes before the
            // isSave check.
            Intent localIntent2 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri);
            layout.getContext().sendBroadcast(localIntent2);
            if (isSave) {
                // Recycling happens only after compress has written the pixels to the stream, and
                // the bitmap must not be drawn after this.
                bitmap.recycle();
                layout.dismissDialog();
                ToastUtils.showToast(layout.getContext(), R.string.share_save_pic_toast);
            }
        } catch (Exception e) {
            e.printStackTrace();
            layout.dismissDialog();
            ThemeLog.i("ShareViewLayout", "saveH5Pic: error" + e.getMessage());
        }finally {
            // The file is rebuilt from the same directory and name, so it is the file the stream
            // was opened on. out is still null here if the stream was never opened.
            file = new File(localPath, shortName);
            VivoIoUtils.closeFileOutputStreamAndChmod(out, file);
        }
    }
}
