package com.vivo.adsdk.common.web.whitelist;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

// Stands in for the ad SDK's whitelist file store of the vendor SDK, which the build lacks: keeps
// one whitelist's text in a file of that key under the app's files directory.
public final class WhitelistStore {
    private final String mKey;

    private WhitelistStore(String key) {
        mKey = key;
    }

    public static WhitelistStore forKey(String key) {
        return new WhitelistStore(key);
    }

    private File file(Context context) {
        return new File(context.getFilesDir(), "adsdk_whitelist_" + mKey);
    }

    /** Writes the text, replacing what was stored; null is written as "". */
    public void save(Context context, String text) {
        try (FileOutputStream out = new FileOutputStream(file(context))) {
            out.write((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
        } catch (Exception ignored) {
            // A failed write leaves the old text; the lists in memory are already updated.
        }
    }

    /** The stored text, or "" when nothing was stored. */
    public String load(Context context) {
        File f = file(context);
        if (!f.exists()) return "";
        try (FileInputStream in = new FileInputStream(f)) {
            byte[] data = new byte[(int) f.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) break;
                off += n;
            }
            return new String(data, 0, off, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
