/*
 * Looks up skin-supplied string values by the resource entry name of an Android resource id.
 * getColorString first checks a soft-reference cache, then finds the active skin through
 * getSkinFileId, opens its skin_<id> zip and parses theme_values.xml with SkinValueHandler. The
 * static isDeleted flag, the cached skinInfo and colorCache are shared by all callers. Once no
 * active skin is found the flag turns off, and later lookups return null without file or database
 * access until the flag is set again.
 */
package theme.skinstore;

import android.content.Context;
import android.text.TextUtils;

import app.format.TextHelper;
import app.price.SecureUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public final class SkinResources {
    public static HashMap colorCache;
    public static SkinResources instance;
    public static boolean isDeleted;
    public Context context;
    public static SkinInfo skinInfo;

    /**
     * Lazily creates the shared instance bound to the application object from ThemeApp, not to the
     * passed context.
     */
    public static SkinResources getInstance(Context context) {
        if (instance == null) {
            ThemeApp application = ThemeApp.getInstance();
            SkinResources skinResources = new SkinResources();
            skinResources.context = application;
            instance = skinResources;
        }
        return instance;
    }

    /**
     * Returns a cached value, or the value read from the skin archive, which is an empty string
     * when no element matches or parsing fails. It returns null when lookups are off, no skin is
     * active, or the skin file is missing.
     */
    public String getColorString(int resId) {
        String resourceEntryName = this.context.getResources().getResourceEntryName(resId);
        String str = "";
        String colorValue = null;
        if (isDeleted) {
            int skinFileId = getSkinFileId();
            if (skinFileId == 0) {
                isDeleted = false;
            } else {
                String concatInt = TextHelper.concatInt("skin_", skinFileId);
                HashMap map = colorCache;
                if (map != null) {
                    // Cache reads happen under the map's lock, and an entry whose soft reference
                    // has been cleared falls through to rereading the archive.
                    synchronized (map) {
                        SoftReference softReference = (SoftReference) colorCache.get(resourceEntryName);
                        if (softReference != null && softReference.get() != null) {
                            str = (String) softReference.get();
                        }
                        if (!TextUtils.isEmpty(str)) {
                            return str;
                        }
                    }
                }
                String skinPath = StorageManagerWrapper.getInstance().getSkinPath();
                // A recorded skin with no file on disk has its rows deleted and the cache/0 file
                // removed, and this call returns null.
                if (!new File(TextHelper.concatStrings(skinPath, concatInt)).exists()) {
                    SkinDatabaseOps.deleteSkinItem(this.context, skinFileId, false);
                    File file = new File(TextHelper.concatStrings(skinPath, "cache/0"));
                    if (file.exists()) {
                        file.delete();
                    }
                } else {
                    String concatStrings = TextHelper.concatStrings(skinPath, concatInt);
                    ZipFile zipFile = null;
                    try {
                        zipFile = new ZipFile(concatStrings);
                        Enumeration<? extends ZipEntry> entries = zipFile.entries();
                        while (entries.hasMoreElements()) {
                            ZipEntry nextElement = entries.nextElement();
                            if (!nextElement.isDirectory()) {
                                String name = nextElement.getName();
                                // Only the values file is read; entries with unsafe paths are skipped.
                                if (SecureUtils.hasPathTraverseLoophole(name)
                                        || !TextUtils.equals(name, "theme_values.xml")) {
                                    continue;
                                }
                                // Creates a new parser and handler per lookup; the handler
                                // collects the text of the element named after resourceEntryName.
                                SAXParserFactory newInstance = SAXParserFactory.newInstance();
                                SAXParser newSAXParser = newInstance.newSAXParser();
                                SkinValueHandler skinValueHandler = new SkinValueHandler(this, resourceEntryName);
                                newSAXParser.parse(zipFile.getInputStream(nextElement), skinValueHandler);
                                str = skinValueHandler.getStringValue();
                            }
                        }
                    } catch (Exception e) {
                        ThemeLog.v("SkinResources", "getColor: " + e.getMessage());
                    } finally {
                        if (zipFile != null) {
                            try {
                                zipFile.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    colorValue = str;
                    // Only non-empty values are cached, so an empty result reopens the archive on
                    // the next call.
                    if (!TextUtils.isEmpty(colorValue)) {
                        SoftReference softReference2 = new SoftReference(colorValue);
                        if (colorCache == null) {
                            colorCache = new HashMap();
                        }
                        colorCache.put(resourceEntryName, softReference2);
                    }
                }
            }
        }
        return colorValue;
    }

    /**
     * While the static skinInfo holds a nonzero id, that id is returned without querying or
     * rechecking its time window. Otherwise the first state 3 row whose window contains the
     * current time and whose version matches is cached and its id returned. A result of 0 means no
     * row qualifies.
     */
    public int getSkinFileId() {
        long currentTime = SkinDatabaseOps.getCurrentTime();
        SkinInfo skinInfo2 = skinInfo;
        if (skinInfo2 != null && skinInfo2.getId() != 0) {
            return skinInfo.getId();
        }
        Iterator<SkinInfo> it = SkinDatabaseOps.getDownloadSkins(this.context, 3).iterator();
        while (it.hasNext()) {
            SkinInfo next = it.next();
            if (SkinDatabaseOps.timeCompared(next, currentTime) == 0 && TextUtils.equals(next.getVersion(), SkinDatabaseOps.getAppVersion())) {
                skinInfo = next;
                return next.getId();
            }
        }
        return 0;
    }

    static {
        // Lookups start enabled, with an empty cache.
        isDeleted = true;
        new HashMap();
        colorCache = new HashMap();
    }
}
