package app.http;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.TypefaceUtils;

import font2.FontSizeUtils;

import java.net.URLEncoder;

/**
 * Small shared helpers: big-endian byte conversions of the key-token headers, URL encoding, font
 * size and weight limits of message cards, and the NSR event report hook.
 */
public class ByteUtils2 {
    private static final String TAG = "ByteUtils2";
    /** Highest system font level the message cards follow. */
    private static final int MSG_FONT_LEVEL_LIMIT = 6;
    /** Font weight of the message card texts. */
    private static final int MSG_FONT_WEIGHT = 55;

    private ByteUtils2() {
    }

    /** Reads up to 4 bytes as a big-endian unsigned number. */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    public static long bytesToLong(byte[] bytes) {
        long value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    public static int readProtocolVersion(byte[] bytes) {
        return bytesToInt(bytes);
    }

    public static byte[] shortToBytes(short value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    public static byte[] longToBytes(long value) {
        byte[] bytes = new byte[8];
        for (int i = 7; i >= 0; i--) {
            bytes[i] = (byte) value;
            value >>= 8;
        }
        return bytes;
    }

    /** URL-encodes a cookie value as UTF-8; null gives "". */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    public static void requireNonNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /** The current font scale, capped at the scale of the given system font level (1-based). */
    public static float getSystemFontScale(int sysLevel, Context context) {
        float fontScale = context.getResources().getConfiguration().fontScale;
        float[] levels = FontSizeUtils.getSysLevel();
        if (levels == null || sysLevel < 1 || sysLevel > levels.length) {
            return fontScale;
        }
        return Math.min(fontScale, levels[sysLevel - 1]);
    }

    public static float getLimitedFontScale(int fontLimitLevel, Context context) {
        return getSystemFontScale(fontLimitLevel, context);
    }

    /** Keeps a message card text from growing past the card's font level. */
    public static void limitFontSize(TextView textView) {
        if (textView != null) {
            FontSizeUtils.resetFontsizeIfneeded(textView.getContext(), textView, MSG_FONT_LEVEL_LIMIT);
        }
    }

    public static void adaptTextView(TextView textView) {
        limitFontSize(textView);
    }

    /** Gives a message card text the card's font weight. */
    public static void applyFontWeight(TextView textView) {
        if (textView != null) {
            TypefaceUtils.setTypeface(textView, MSG_FONT_WEIGHT);
        }
    }

    public static void styleTextView(TextView textView) {
        applyFontWeight(textView);
    }

    /** Lets a message card follow the day theme only, as the message box draws it. */
    public static void styleCardView(View cardView) {
        if (cardView != null) {
            ThemeUtils.setNightMode(cardView, 0);
        }
    }

    public static void applyCardStyle(View cardView) {
        styleCardView(cardView);
    }

    /** Stand-in for the NSR statistics upload: the event is only logged. */
    public static void reportNsrEvent() {
        Log.d(TAG, "nsr event");
    }

    public static void onNsrEventReported() {
        Log.d(TAG, "nsr event reported");
    }
}
