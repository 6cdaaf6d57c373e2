package com.evmerel.theme.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityThread;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ReflectionUnit;
import app.assets.LogHelper;
import ffpm.FFPMHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class ThemeUtils {

    /**
     * Copies the tree under oldPath into newPath. The first missing, non-file or unreadable entry
     * returns false and keeps the files already copied. An empty or unlistable source logs an
     * error but still returns true.
     */
    public static boolean copyFolder(String oldPath, String newPath) {
        InputStream inStream = null;
        FileOutputStream fs = null;
        try {
            File newFile = new File(newPath);
            if (!FileUtils2.isFileExists(newFile)) {
                if (!FileUtils2.mkThemeDirs(newFile)) {
                    ThemeLog.e("--Method--", "copyFolder: cannot create directory.");
                    return false;
                }
            }
            String[] files = new File(oldPath).list();
            if (files == null || files.length == 0) {
                ThemeLog.e("ThemeUtils", "copyFolder: files is error.");
            } else {
                int length = files.length;
                for (int i = 0; i < length; i++) {
                    File oldFile;
                    String name = files[i];
                    boolean flag = oldPath.endsWith(File.separator);
                    String separator = File.separator;
                    if (flag) {
                        oldFile = new File(oldPath + name);
                    } else {
                        oldFile = new File(oldPath + separator + name);
                    }
                    if (oldFile.isDirectory()) {
                        copyFolder(oldPath + "/" + name, newPath + "/" + name);
                    } else {
                        if (!oldFile.exists()) {
                            ThemeLog.e("--Method--", "copyFolder:  oldFile not exist.");
                            return false;
                        } else if (!oldFile.isFile()) {
                            ThemeLog.e("--Method--", "copyFolder:  oldFile not file.");
                            return false;
                        } else if (!oldFile.canRead()) {
                            ThemeLog.e("--Method--", "copyFolder:  oldFile cannot read.");
                            return false;
                        } else {
                            // The streams are reopened and closed per file. The finally block only
                            // has to close the ones left open when an exception interrupts a copy.
                            inStream = new FileInputStream(oldFile);
                            fs = new FileOutputStream(newPath + "/" + oldFile.getName());
                            byte[] buffer = new byte[1024];
                            while (true) {
                                int byteRead = inStream.read(buffer);
                                if (byteRead == -1) {
                                    break;
                                }
                                fs.write(buffer, 0, byteRead);
                            }
                            fs.flush();
                            CloseUtils.closeSilently(fs);
                            CloseUtils.closeSilently(inStream);
                        }
                    }
                }
            }
            ApplyThemeUtils.chmodFile(newFile);
            return true;
        } catch (Exception e) {
            // Every exception in the copy is reported as a resource install directory permission
            // error.
            FFPMHelper.getInstance().reportResInstallDirPermissionErr(ThemeApp.getInstance().getApplicationContext(), oldPath, newPath, e);
            return false;
        } finally {
            CloseUtils.closeSilently(fs);
            CloseUtils.closeSilently(inStream);
        }
    }

    public static Bitmap cropMiddleBitmap(Bitmap source, int reqWidth, int reqHeight) {
        LogHelper.logBoolean("cropMiddleBitmap--source == null ? ", source == null, "ThemeUtils");
        int left;
        int top;
        if (source == null) {
            return null;
        }
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        // The window is centred. For 1080x1920 cropped to 720x1280: left = 180, top = 320. An odd
        // difference rounds down, leaving the extra pixel on the right or bottom.
        left = (sourceWidth - reqWidth) / 2;
        top = (sourceHeight - reqHeight) / 2;
        // Returns null when the request is larger than the source in either dimension.
        if (left < 0 || top < 0) {
            return null;
        }
        source = Bitmap.createBitmap(source, left, top, reqWidth, reqHeight);
        return source;
    }

    public static Bitmap cropTopBitmap(Bitmap source, int reqWidth, int reqHeight) {
        LogHelper.logBoolean("cropTopBitmap--source == null ? ", source == null, "ThemeUtils");
        int left;
        int top;
        if (source == null) {
            return null;
        }
        int sourceWidth = source.getWidth();
        // Horizontally centred and anchored at the top. Only the width is checked against the
        // source.
        left = (sourceWidth - reqWidth) / 2;
        top = 0;
        if (left < 0) {
            return null;
        }
        source = Bitmap.createBitmap(source, left, top, reqWidth, reqHeight);
        return source;
    }

    public static void deleteAllFiles(File root) {
        try {
            if (root != null) {
                if (root.exists()) {
                    File[] files = root.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            if (file.isDirectory()) {
                                deleteAllFiles(file);
                                try {
                                    file.delete();
                                } catch (Exception e) {
                                }
                            } else if (file.exists()) {
                                deleteAllFiles(file);
                                try {
                                    file.delete();
                                } catch (Exception e2) {
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Spaces become '+'. On failure, including a null input, the input is returned unchanged.
     */
    public static String encodeUTF(String content) {
        try {
            return URLEncoder.encode(content, "UTF-8");
        } catch (Exception e) {
            return content;
        }
    }

    public static String decodeUTF(String content) {
        try {
            return URLDecoder.decode(content, "UTF-8");
        } catch (Exception e) {
            return content;
        }
    }

    /**
     * Runs only when fontPath no longer exists. It then removes the .ttf and .TTF copies with the
     * same base name under DATA_FONT_PATH, e.g. ".../Foo.zip" gives "Foo".
     */
    public static void delFontTtfIfNeed(String fontPath) {
        if (!TextUtils.isEmpty(fontPath)) {
            try {
                if (!new File(fontPath).exists()) {
                    // A path with no '.' after its last '/' throws here. That is caught and
                    // nothing is deleted.
                    String fontName = fontPath.substring(fontPath.lastIndexOf('/') + 1, fontPath.lastIndexOf('.'));
                    if (new File(ThemeConstants.DATA_FONT_PATH + fontName + ".ttf").exists()) {
                        new File(ThemeConstants.DATA_FONT_PATH + fontName + ".ttf").delete();
                    }
                    if (new File(ThemeConstants.DATA_FONT_PATH + fontName + ".TTF").exists()) {
                        new File(ThemeConstants.DATA_FONT_PATH + fontName + ".TTF").delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes every file whose name equals target exactly, at any depth. Directories are never
     * deleted.
     */
    public static void deleteTheFile(File root, String target) {
        try {
            if (root == null) {
                return;
            }
            if (root.exists()) {
                File[] files = root.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (file.isDirectory()) {
                            deleteTheFile(file, target);
                        } else if (file.exists() && TextUtils.equals(file.getName(), target)) {
                            try {
                                file.delete();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public static int defUnlockIdCustom() {
        // -100 is returned when no value has been stored.
        return SharedPrefUtils.getIntSPValue("defUnlockIdCustom", -100);
    }

    /**
     * values must be non-empty: an empty array throws ArrayIndexOutOfBoundsException and null
     * throws NullPointerException. The same holds for findMax.
     */
    public static int findMin(int[] values) {
        int min = values[0];
        for (int value : values) {
            if (value < min) {
                min = value;
            }
        }
        return min;
    }

    public static int findMax(int[] values) {
        int max = values[0];
        for (int value : values) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Removes in place every item that is an inserted banner. removeAll uses equals, so a
     * non-banner item equal to a banner is removed as well.
     */
    public static void filterWallpaperOnlineListInPreview(ArrayList<ThemeItem> dataList) {
        if (dataList == null) {
            return;
        }
        ArrayList<ThemeItem> bannerList = new ArrayList();
        bannerList.addAll(dataList);
        Iterator it = bannerList.iterator();
        while (it.hasNext()) {
            if (!((ThemeItem) it.next()).isInsertBanner()) {
                it.remove();
            }
        }
        dataList.removeAll(bannerList);
    }

    private static void dealThirdIcon() {
        if (!OsVersionUtils.isSystemRom140Version()) {
            ThemeLog.i("ThemeUtils", "setValueThirdIcon  not os4.0 return");
            return;
        }
        boolean flag = false;
        boolean isOfficialTheme = isCurThemeIsOfficial(false);
        boolean fileIconsExists = FileUtils2.isFileExists(ThemeConstants.DATA_THEME_ICONS_PATH);
        ThemeLog.i("ThemeUtils", "setValueThirdIcon--isOfficialTheme:" + isOfficialTheme + ";fileIconsExists:" + fileIconsExists);
        // The flag is set only for an official theme with no icons directory. It is stored
        // inverted: 0 in that case, 1 otherwise.
        if (isOfficialTheme && !fileIconsExists) {
            flag = true;
        }
        ExposeLogUtils.logInfoWithBoolean("setValueThirdIcon-result-isOfficialTheme:", flag, "ThemeUtils");
        SettingsHelper.putInt(ThemeApp.getInstance(), "isThirdThemeIcon", !flag ? 1 : 0);
        // The same value is written to both the system and the secure settings tables.
        SettingsHelper.putSecureInt(ThemeApp.getInstance(), "isThirdThemeIcon", !flag ? 1 : 0);
    }

    public static boolean fileChannelCopy(File s, File t) {
        FileInputStream fi = null;
        FileOutputStream fo = null;
        FileChannel in = null;
        FileChannel out = null;
        try {
            fi = new FileInputStream(s);
            fo = new FileOutputStream(t);
            in = fi.getChannel();
            out = fo.getChannel();
            // A single transferTo call may move fewer bytes than requested. A short transfer is
            // reported as false rather than retried.
            if (in.transferTo(0, in.size(), out) == in.size()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            ThemeLog.d("ThemeUtils", "fileChannelCopy: error=" + e.toString());
            return false;
        } finally {
            // Channels are closed before their streams. closeSilently tolerates the nulls left
            // when opening fails.
            CloseUtils.closeSilently(in);
            CloseUtils.closeSilently(out);
            CloseUtils.closeSilently(fo);
            CloseUtils.closeSilently(fi);
        }
    }

    public static void forceStopPkg(Context context, String pkgName) {
        try {
            // The hidden forceStopPackage is reached through reflection. Any failure is only
            // printed.
            ReflectionUnit.invoke(ReflectionUnit.maybeGetMethod(ActivityManager.class, "forceStopPackage", String.class), (ActivityManager) context.getSystemService("activity"), pkgName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the leaked activity token that ActivityThread keeps on API 30. Every reflection
     * failure is only logged, so on other ROMs this does nothing.
     */
    public static void fixActivityThreadLeak(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            // On API 30 ActivityThread keeps the activity token in mLastReportedWindowingMode; drop it.
            if (Build.VERSION.SDK_INT == 30) {
                ActivityThread currentActivityThread = ActivityThread.currentActivityThread();
                Field f = ActivityThread.class.getDeclaredField("mLastReportedWindowingMode");
                f.setAccessible(true);
                Map<IBinder, Integer> map = (Map) f.get(currentActivityThread);
                // The token comes from the hidden getActivityToken(), because the map is keyed by
                // the IBinder token and not by the Activity.
                Method declared = Activity.class.getDeclaredMethod("getActivityToken");
                declared.setAccessible(true);
                IBinder mToken = (IBinder) declared.invoke(activity);
                map.remove(mToken);
                ThemeLog.d("ThemeUtils", "fixActivityThreadLeak:map:" + map + " | mToken:" + mToken);
            }
        } catch (Exception e) {
            LogHelper.logException("e:", e, "ThemeUtils");
        }
    }

    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService("input_method");
        if (imm == null) {
            return;
        }
        String[] arr = {"mCurRootView", "mServedView", "mNextServedView"};
        Field f;
        Object obj_get;
        // Each field is cleared only when its View belongs to destContext. The first View from
        // another context ends the loop and leaves the remaining fields untouched.
        for (String param : arr) {
            try {
                f = imm.getClass().getDeclaredField(param);
                if (f == null) {
                    return;
                }
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                obj_get = f.get(imm);
                if (obj_get != null && obj_get instanceof View) {
                    if (((View) obj_get).getContext() != destContext) {
                        return;
                    }
                    f.set(imm, null);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Deletes plain files at every level. It does not descend into subdirectories named "online"
     * or "glidecache", and it never removes directories.
     */
    public static void deleteNotOnlineCacheFile(File root) {
        try {
            if (root == null) {
                return;
            }
            if (root.exists()) {
                File[] files = root.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (!file.isDirectory()) {
                            file.delete();
                        } else if (!file.getName().equals("online") && !file.getName().equals("glidecache")) {
                            deleteNotOnlineCacheFile(file);
                        }
                    }
                }
            }
        } catch (Exception e) {
            ThemeLog.e("ThemeUtils", "deleteNotOnlineCacheFile error", e);
        }
    }

    public static boolean downloadImage(String downloadUrl, String targetFile) {
        File file = new File(targetFile);
        InputStream inputStream = null;
        RandomAccessFile out = null;
        try {
            // The target is deleted and recreated first, so writing from offset 0 leaves no stale
            // tail from an older, longer file.
            if (file.exists() && file.delete()) {
                ThemeLog.d("ThemeUtils", "remove tmp file: " + targetFile);
            }
            if (FileUtils2.createNewThemeFile(file)) {
                ThemeLog.d("ThemeUtils", "create a new file");
            }
            URLConnection con = new URL(downloadUrl).openConnection();
            // Both connect and read time out after 20 000 ms, i.e. 20 s each.
            con.setConnectTimeout(20000);
            con.setReadTimeout(20000);
            // getContentLength is -1 when the server sends no length, and also for bodies over 2
            // GB. Such a download never matches readSum, so it is deleted and reported as failed.
            int fileLength = con.getContentLength();
            inputStream = con.getInputStream();
            byte[] byteArray = new byte[1024];
            out = new RandomAccessFile(targetFile, "rw");
            out.seek(0);
            int readSum = 0;
            while (true) {
                int length = inputStream.read(byteArray);
                if (length == -1) {
                    break;
                }
                out.write(byteArray, 0, length);
                readSum += length;
            }
            // Data is synced to disk before the size check, so a reported success means the bytes
            // are stored.
            out.getFD().sync();
            if (readSum == fileLength) {
                ThemeLog.i("ThemeUtils", "download: Download success");
                return true;
            }
            ThemeLog.i("ThemeUtils", "Download failed: file size mismatch");
            file = new File(targetFile);
            if (file.exists() && file.delete()) {
                ThemeLog.d("ThemeUtils", "remove tmp file: " + targetFile);
            }
            return false;
        } catch (Exception e) {
            // Any exception removes the partial file, so callers see either a complete image or
            // none.
            file = new File(targetFile);
            if (file.exists() && file.delete()) {
                ThemeLog.d("ThemeUtils", "remove tmp file: " + targetFile);
            }
            ThemeLog.e("ThemeUtils", "error: ", e);
            return false;
        } finally {
            CloseUtils.closeSilently(inputStream);
            CloseUtils.closeSilently(out);
        }
    }

    /**
     * Only names that have a URL in explainImages are fetched. Each download's result is ignored,
     * so one failure does not stop the rest.
     */
    private static void downloadImageAll(ArrayList<String> explainImageNames, Map<String, String> explainImages) {
        if (!(explainImageNames == null || explainImages == null)) {
            File tmpPath = new File(getGiveBenefitExplanationRootPath());
            if (!tmpPath.exists()) {
                FileUtils2.mkThemeDir(tmpPath);
            }
            Iterator it = explainImageNames.iterator();
            while (it.hasNext()) {
                String picture_name = (String) it.next();
                if (explainImages.containsKey(picture_name)) {
                    downloadImage((String) explainImages.get(picture_name), getGiveBenefitExplanationFilePath(picture_name));
                }
            }
        }
    }
}
