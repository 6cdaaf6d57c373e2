package com.vivo.vcodecommon.io;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

// Stands in for com.vivo.vcodecommon.io.FileUtil of the vendor SDK, which the build lacks.
public class FileUtil {
    public static boolean deleteFile(File file) { return file != null && file.exists() && file.delete(); }

    public static byte[] readFileData(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        } catch (Exception e) {
            return null;
        }
    }

    public static String readAssetsFile(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return new String(readAll(in), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /** Writes the stream to dir/fileName; returns the file's path, or "" on failure. */
    public static String copyFile(InputStream in, File dir, String fileName) throws java.io.IOException {
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        File out = new File(dir, fileName);
        try (FileOutputStream os = new FileOutputStream(out)) {
            os.write(readAll(in));
            return out.getAbsolutePath();
        } catch (Exception e) {
            return "";
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }
}
