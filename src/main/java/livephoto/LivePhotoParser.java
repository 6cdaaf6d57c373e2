package livephoto;

import android.text.TextUtils;

import com.evmerel.theme.utils.ThemeLog;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Recognises a live photo: a JPEG whose XMP metadata marks it as a motion photo
 * (MotionPhoto="1" or the older MicroVideo="1") with the video appended after the image.
 */
public final class LivePhotoParser {
    private static final String TAG = "LivePhotoParser";
    /** The XMP packet sits near the start of the file; this much of it is scanned. */
    private static final int HEAD_BYTES = 256 * 1024;
    private static final Pattern MOTION_FLAG = Pattern.compile("(MotionPhoto|MicroVideo)\\s*=\\s*\"1\"");
    private static final Pattern VIDEO_OFFSET = Pattern.compile("(MicroVideoOffset|MotionPhotoOffset)\\s*=\\s*\"(\\d+)\"");

    /** What parse found: the video's length counted back from the end of the file, or -1. */
    public static final class LivePhoto {
        public final String path;
        public final long videoOffset;

        LivePhoto(String path, long videoOffset) {
            this.path = path;
            this.videoOffset = videoOffset;
        }
    }

    private LivePhotoParser() {
    }

    /** Returns the live photo found at path, or null for any other file or a read failure. */
    public static LivePhoto parse(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        byte[] head = new byte[HEAD_BYTES];
        int length = 0;
        try (InputStream in = new FileInputStream(path)) {
            int read;
            while (length < head.length && (read = in.read(head, length, head.length - length)) > 0) {
                length += read;
            }
        } catch (IOException e) {
            ThemeLog.e(TAG, "parse read failed: " + path, e);
            return null;
        }
        // A JPEG starts with the SOI marker FF D8.
        if (length < 2 || (head[0] & 0xFF) != 0xFF || (head[1] & 0xFF) != 0xD8) {
            return null;
        }
        String text = new String(head, 0, length, StandardCharsets.ISO_8859_1);
        if (!MOTION_FLAG.matcher(text).find()) {
            return null;
        }
        Matcher offset = VIDEO_OFFSET.matcher(text);
        return new LivePhoto(path, offset.find() ? Long.parseLong(offset.group(2)) : -1L);
    }
}
