package downloadio;

import android.content.Context;
import android.drm.DrmConvertedStatus;
import android.drm.DrmManagerClient;
import android.text.TextUtils;

import com.evmerel.theme.utils.ThemeLog;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * One DRM convert session of the framework's DrmManagerClient: DownloadThread opens it for a
 * download that needs converting, passes each read buffer through convert() and, at the end,
 * close() writes the session's closing data into the file and gives the download's final status
 * (200 success, 406 not converted, 491 unknown error, 492 file error).
 */
public final class DrmConverter {
    private static final String TAG = "DrmConverter";
    private final DrmManagerClient drmClient;
    private final int sessionId;

    private DrmConverter(DrmManagerClient drmClient, int sessionId) {
        this.drmClient = drmClient;
        this.sessionId = sessionId;
    }

    /** Null when the mime type is empty or the framework cannot convert it. */
    public static DrmConverter open(Context context, String mimeType) {
        if (context == null || TextUtils.isEmpty(mimeType)) {
            return null;
        }
        try {
            DrmManagerClient client = new DrmManagerClient(context);
            int sessionId = client.openConvertSession(mimeType);
            return sessionId < 0 ? null : new DrmConverter(client, sessionId);
        } catch (IllegalArgumentException | IllegalStateException e) {
            ThemeLog.w(TAG, "open convert session failed for " + mimeType + ": " + e);
            return null;
        }
    }

    /** The converted data of the first size bytes of buffer, or null when the conversion failed. */
    public byte[] convert(byte[] buffer, int size) {
        byte[] input = buffer;
        if (size != buffer.length) {
            input = new byte[size];
            System.arraycopy(buffer, 0, input, 0, size);
        }
        try {
            DrmConvertedStatus status = drmClient.convertData(sessionId, input);
            return status != null && status.statusCode == DrmConvertedStatus.STATUS_OK ? status.convertedData : null;
        } catch (IllegalArgumentException | IllegalStateException e) {
            ThemeLog.w(TAG, "convert failed: " + e);
            return null;
        }
    }

    public int close(String fileName) {
        try {
            DrmConvertedStatus status = drmClient.closeConvertSession(sessionId);
            if (status == null || status.statusCode != DrmConvertedStatus.STATUS_OK || status.convertedData == null) {
                return 406;
            }
            try (RandomAccessFile file = new RandomAccessFile(fileName, "rw")) {
                file.seek(status.offset);
                file.write(status.convertedData);
                return 200;
            } catch (IOException e) {
                ThemeLog.w(TAG, "write converted data failed: " + e);
                return 492;
            }
        } catch (IllegalStateException e) {
            ThemeLog.w(TAG, "close convert session failed: " + e);
            return 491;
        }
    }
}
