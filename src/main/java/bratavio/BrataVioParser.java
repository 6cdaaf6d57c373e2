package bratavio;

import android.util.Log;
import android.util.Xml;

import com.vivo.media.common.bratavio.BrataVioMetadata;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Reads the motion photo metadata of an image file: the XMP packet near the start of the file
 * names the presentation time and lists the container items (primary image, then the video) with
 * their lengths, from which the byte ranges of the image and the video follow.
 */
public final class BrataVioParser {
    private static final String TAG = "BrataVioParser";
    /** The XMP packet sits in the first segments of the image; only this many bytes are searched. */
    private static final int XMP_SEARCH_LIMIT = 256 * 1024;

    private BrataVioParser() {
    }

    /** Returns the metadata, or null for a missing file, a file without XMP or one that is no motion photo. */
    public static BrataVioMetadata parse(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try {
            String xmp = readXmp(file);
            if (xmp == null) {
                return null;
            }
            BrataVioDescription description = parseDescription(xmp);
            return description == null ? null : description.toBrataVioMetadata(file.length());
        } catch (Exception e) {
            Log.w(TAG, "parse failed, path: " + path, e);
            return null;
        }
    }

    /** The XMP packet of the file, or null when the searched start of the file holds none. */
    public static String readXmp(File file) throws IOException {
        byte[] buffer = new byte[(int) Math.min(file.length(), XMP_SEARCH_LIMIT)];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            String text = new String(buffer, 0, read, StandardCharsets.ISO_8859_1);
            int start = text.indexOf("<x:xmpmeta");
            int end = text.indexOf("</x:xmpmeta>", start);
            if (start < 0 || end < 0) {
                return null;
            }
            end += "</x:xmpmeta>".length();
            return new String(buffer, start, end - start, StandardCharsets.UTF_8);
        }
    }

    private static BrataVioDescription parseDescription(String xmp) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xmp));
        boolean motionPhoto = false;
        long timestampUs = -1;
        int version = 0;
        int source = 0;
        String tag = null;
        ArrayList<ContainerItem> items = new ArrayList<>();
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String mime = null;
            String semantic = null;
            long length = 0;
            long padding = 0;
            boolean isItem = false;
            for (int i = 0; i < parser.getAttributeCount(); i++) {
                String name = localName(parser.getAttributeName(i));
                String value = parser.getAttributeValue(i);
                switch (name) {
                    case "MotionPhoto":
                    case "MicroVideo":
                        motionPhoto |= "1".equals(value);
                        break;
                    case "MotionPhotoPresentationTimestampUs":
                    case "MicroVideoPresentationTimestampUs":
                        timestampUs = Long.parseLong(value.trim());
                        break;
                    case "MotionPhotoVersion":
                        version = Integer.parseInt(value.trim());
                        break;
                    case "MotionPhotoSource":
                        source = Integer.parseInt(value.trim());
                        break;
                    case "MotionPhotoTag":
                        tag = value;
                        break;
                    case "Mime":
                        mime = value;
                        isItem = true;
                        break;
                    case "Semantic":
                        semantic = value;
                        isItem = true;
                        break;
                    case "Length":
                        length = Long.parseLong(value.trim());
                        break;
                    case "Padding":
                        padding = Long.parseLong(value.trim());
                        break;
                    default:
                        break;
                }
            }
            if (isItem) {
                items.add(new ContainerItem(mime, semantic, length, padding));
            }
        }
        if (!motionPhoto || items.size() < 2) {
            return null;
        }
        return new BrataVioDescription(timestampUs, true, items, version, source, tag);
    }

    private static String localName(String qualified) {
        int colon = qualified.indexOf(':');
        return colon < 0 ? qualified : qualified.substring(colon + 1);
    }
}
