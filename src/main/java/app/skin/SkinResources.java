/*
 * Supplies drawables, color strings and integer values from a downloaded skin archive, a zip under
 * the storage manager's skin path named "skin_" plus the active skin id, and the int-id overloads
 * fall back to the app's own resources. The string-keyed getDrawable and getStringValue do the
 * real work: each resolves the skin id through getSkinFileId, checks static soft-reference caches
 * split by day and night mode, and otherwise scans every zip entry, caching whatever it finds. The
 * resource-id overloads turn an id into its entry name and call those two. All caches, the
 * selected skinInfo and the enabled flag are static and shared by every caller, and
 * clearDrawableCache resets them so the next lookup rescans the downloaded skins.
 */
package app.skin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.format.ColorUtils;
import app.format.DrawableLoader;
import app.format.TextHelper;

import com.evmerel.theme.StringBuilderUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThemeUtils;

import wallpaper2.MiscHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public final class SkinResources
{
    /**
     * Application context set once by getInstance; used for resource names, screen density and the
     * fallback resources.
     */
    public Context context;

    /**
     * Skin chosen by getSkinFileId and reused until clearDrawableCache sets it to null.
     */
    public static SkinInfo skinInfo;

    /**
     * Turned off once a lookup finds no active skin id; nothing in this class sets it back to
     * true, so every later lookup here returns null at once.
     */
    public static boolean enabled = true;

    /**
     * Maps a cache key to a SoftReference of the value, so the garbage collector may clear entries
     * under memory pressure and the lookup then reads the archive again. The night maps hold only
     * values found while in night mode. Each map is locked on itself while read;
     * clearDrawableCache sets three of them to null, and the getters recreate a null map before
     * storing.
     */
    public static HashMap drawableCache = new HashMap();
    public static HashMap nightDrawableCache = new HashMap();
    public static HashMap stringCache = new HashMap();
    public static HashMap nightStringCache = new HashMap();

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile SkinResources instance;

    public static SkinResources getInstance()
    {
        if(instance == null)
            synchronized(SkinResources.class)
            {
                // Second check inside the lock stops two threads that both saw null from each
                // building an instance.
                if(instance == null)
                {
                    Context context = ThemeApp.getInstance();
                    SkinResources skinresources = new SkinResources();
                    // The context is set before the instance is published, so no caller sees it
                    // null.
                    skinresources.context = context;
                    instance = skinresources;
                }
            }

        return instance;
    }

    /**
     * Returns null rather than a fallback when no holiday skin is active, the key is empty or
     * nothing matches; callers pick their own default.
     */
    public Drawable getDrawable(String resKey, int alpha)
    {
        if(!SkinManager.getInstance().hasHolidaySkin())
        {
            return null;
        }
        if(!enabled || TextUtils.isEmpty(resKey))
        {
            return null;
        }
        Drawable drawable;
        // The prefix is dropped, so for example "svg_ic_home" is looked up as "ic_home".
        String resName = resKey.replace("svg_", "");
        int skinFileId = getSkinFileId();
        ZipFile sZipFile = null;
        if(skinFileId == 0)
        {
            // No skin is valid right now; disabling stops later lookups from scanning the
            // downloaded skins again.
            enabled = false;
            return null;
        }
        String skinFileName = "skin_" + getSkinFileId();
        drawable = null;

        String cacheKey = resName;

        // Only alpha values 1 to 255 get their own key, so the same image at different alphas is
        // cached separately; 0 or an out-of-range alpha shares the plain name key.
        if(alpha > 0 && alpha < 256) {
            cacheKey = StringBuilderUtils.concatInt(resName, alpha);
        }
        // translucent icon cache key

        //获取缓存
        if(ThemeUtils.isNightMode() && nightDrawableCache != null) {
            // In night mode the night cache is tried first and then the day cache below, so a
            // day-mode image is reused at night; day mode never reads the night cache.
            synchronized (nightDrawableCache) {
                SoftReference softReference = (SoftReference) nightDrawableCache.get(cacheKey);
                if(softReference != null)
                {
                    drawable = (Drawable)softReference.get();
                }
                if(drawable != null) {
                    return drawable;
                }
            }
        }

        //获取缓存
        if(drawableCache != null) {
            synchronized (drawableCache) {
                SoftReference softReference = (SoftReference) drawableCache.get(cacheKey);
                if(softReference != null) {
                    drawable = (Drawable)softReference.get();
                }
                if(drawable != null) {
                    return drawable;
                }
            }
        }
        //获取缓存

        //缓存不存在，从皮肤文件获取
        String zipFilePath = TextHelper.concatStrings(StorageManagerWrapper.getInstance().getSkinPath(), skinFileName);
        // If the archive is gone, the skin record is removed through SkinUtils, a leftover cache
        // file is deleted and the lookup returns null.
        if(!MiscHelpers.fileExists(zipFilePath))
        {
            SkinUtils.deleteSkinItem(context, skinFileId, false);
            File file = new File(TextHelper.concatStrings(zipFilePath, "cache/0"));
            if(file.exists())
                file.delete();
            return null;
        }
        try
        {
            sZipFile = new ZipFile(zipFilePath);
            Enumeration<? extends ZipEntry> zipEntries = sZipFile.entries();

            // Every entry is visited and a match does not stop the loop, so a later matching entry
            // replaces an earlier one.
            while(zipEntries.hasMoreElements()) {
                ZipEntry ze1 = zipEntries.nextElement();
                if(!ze1.isDirectory()) {
                    String entryName = ze1.getName();

                    // skip entries whose path could leave the archive
                    if (entryName.contains("../")) {
                        continue;
                    }
                    Resources resources = context.getResources();
                    int densityDpi = resources.getDisplayMetrics().densityDpi;

                    String dpi = "";
                    InputStream in = null;

                    // The folder prefix follows screen density; densities not listed, such as
                    // medium, leave it empty so only the resource name has to match.
                    switch (densityDpi) {
                        case DisplayMetrics.DENSITY_HIGH:
                            dpi = "res/drawable-hdpi/";
                            break;

                        case DisplayMetrics.DENSITY_XHIGH:
                            dpi = "res/drawable-xhdpi/";
                            break;
                        case 640:
                            dpi = "res/drawable-xxxhdpi/";
                            break;
                        case DisplayMetrics.DENSITY_MEDIUM:
                        default:
                            break;
                    }


                    // At night the prefix becomes the night folder whatever the density; by day,
                    // night entries are skipped so they never satisfy the name-only match below.
                    if(ThemeUtils.isNightMode()) {
                        dpi = "drawable-night/";
                    } else {
                        if(entryName.contains("drawable-night/")){//Exclude night drawable
                            continue;
                        }
                    }

                    try {
                        if (TextUtils.isEmpty(entryName)) {
                            continue;
                        }
                        // Preferred match: the entry path contains the density or night folder
                        // followed by the name. Removing the name must leave no underscore, so
                        // with name "ic_tab" the entry "res/drawable-xhdpi/ic_tab_sel.png" leaves
                        // "res/drawable-xhdpi/_sel.png" and is skipped, which keeps a longer name
                        // from being taken for a shorter one.
                        if (entryName.contains(dpi + resName)){
                            String last = entryName.replace(resName,"");
                            if (last != null && !last.contains("_")) {
                                try {
                                    in = sZipFile.getInputStream(ze1);
                                    drawable = Drawable.createFromResourceStream(resources,
                                            null,
                                            in, null, null);
                                    // continue jumps past the name-only fallback below for this
                                    // entry; the finally block still closes the stream.
                                    continue;
                                } catch (IOException e) {
                                    ThemeLog.e("SkinResources", "getDrawable IOException e1, resName = " + resName);
                                    ThemeLog.d("SkinResources", "Exception :" + e.getMessage());
                                } finally {
                                    VivoIoUtils.closeSilently(in);
                                    in = null;
                                }
                            }
                        }
                        // Once any image is loaded the fallback is skipped, but a later entry can
                        // still replace it through the preferred match above.
                        if(drawable != null)
                            continue;

                        // Fallback: any entry whose path contains the name, in any folder, under
                        // the same underscore rule.
                        if(!entryName.contains(resName))
                            continue;

                        String last = entryName.replace(resName,"");

                        if(last == null || last.contains("_"))
                            continue;

                        try {
                            in = sZipFile.getInputStream(ze1);
                            drawable = Drawable.createFromResourceStream(resources,
                                    null,
                                    in, null, null);
                        } catch (IOException e) {
                            ThemeLog.e("SkinResources", "getDrawable IOException e2, resName = " + resName);
                            ThemeLog.d("SkinResources", "Exception :" + e.getMessage());
                        } finally {
                            VivoIoUtils.closeSilently(in);
                            in = null;
                        }
                    }catch (Exception e) {
                        // A failure on one entry is logged and the loop moves on to the next
                        // entry.
                        ThemeLog.d("SkinResources", "Exception :" + e.getMessage());
                    } finally {
                        VivoIoUtils.closeSilently(in);
                        in = null;
                    }
                }
            }
        }
        catch(Exception e)
        {
            ThemeLog.v("SkinResources", resName + " getDrawable Exception : " + e.getMessage());
        } finally {
            // The archive is closed on every path; sZipFile stays null if opening it failed.
            try {
                if(sZipFile != null) {
                    sZipFile.close();
                }
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }
        //缓存不存在，从皮肤文件获取

        if (drawable != null) {
            // The alpha is set before caching, so the cached drawable already carries it and a
            // cache hit returns it unchanged.
            if (alpha > 0 && alpha < 256) {
                drawable.setAlpha(alpha);
            }
            //添加缓存
            SoftReference cacheSoftReference = new SoftReference(drawable);
            if (drawableCache == null) {
                drawableCache = new HashMap();
            }
            if (nightDrawableCache == null) {
                nightDrawableCache = new HashMap();
            }

            // Stored in only one map, chosen by the mode at the time of the store.
            if (ThemeUtils.isNightMode()) {
                nightDrawableCache.put(cacheKey, cacheSoftReference);
            } else {
                drawableCache.put(cacheKey, cacheSoftReference);
            }
        }
        return drawable;
    }

    /**
     * Looks up key in the skin's value XML files and returns its text. It returns null when
     * disabled, when no skin is active or when the archive is missing, and otherwise the found
     * value or an empty string when none is found or an error was logged.
     */
    public final String getStringValue(String key)
    {
        if(!enabled)
        {
            return null;
        }
        String ret = "";

        int skinFileId = getSkinFileId();
        if(skinFileId == 0) {
            enabled = false;
            return null;
        }

        String skinFileName = TextHelper.concatInt("skin_", skinFileId);

        // Unlike getDrawable, day and night caches stay apart here: day mode reads only
        // stringCache and night mode only nightStringCache. An empty cached string counts as a
        // miss.
        if(!isMapNullOrEmpty(stringCache) && !ThemeUtils.isNightMode()) {
            synchronized (stringCache) {
                if(!isMapNullOrEmpty(stringCache)) {
                    //获取缓存
                    SoftReference softReference = (SoftReference)stringCache.get(key);
                    if(softReference != null && softReference.get() != null) {
                        ret = (String)softReference.get();
                    }

                    if(!TextUtils.isEmpty(ret)) {
                        return ret;
                    }
                    //获取缓存
                }
            }
        }

        if(nightStringCache != null && ThemeUtils.isNightMode()) {
            synchronized (nightStringCache) {
                //获取night 缓存
                SoftReference softReference = (SoftReference)nightStringCache.get(key);
                if(softReference != null && softReference.get() != null) {
                    ret = (String)softReference.get();
                }

                if(!TextUtils.isEmpty(ret)) {
                    return ret;
                }
                //获取缓存
            }
        }

        //缓存不存在，从皮肤文件获取
        String skinFilePath = StorageManagerWrapper.getInstance().getSkinPath();
        File sfile = new File(TextHelper.concatStrings(skinFilePath, skinFileName));
        // Same cleanup as in getDrawable when the archive file is gone.
        if(!sfile.exists())
        {
            SkinUtils.deleteSkinItem(context, skinFileId, false);
            File file = new File(TextHelper.concatStrings(skinFilePath, "cache/0"));
            if(file.exists())
                file.delete();
            return null;
        }
        String zipFilePath = TextHelper.concatStrings(skinFilePath, skinFileName);

        ZipFile zipFile = null;
        try
        {
            zipFile = new ZipFile(zipFilePath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();

            while (entries.hasMoreElements()) {
                ZipEntry ze1 = (ZipEntry) entries.nextElement();

                if(!ze1.isDirectory()) {
                    String entryName = ze1.getName();
                    // skip entries whose path could leave the archive
                    if (entryName.contains("../")) {
                        continue;
                    }

                    // External entities are turned off on each parser before the skin's XML is
                    // parsed. The handler receives the key, and its getStringValue gives the value
                    // found for it.
                    if (entryName.contains("theme_values.xml")) {
                        SAXParserFactory factory = SAXParserFactory.newInstance();
                        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                        SAXParser parser = factory.newSAXParser();
                        StringValueXmlHandler xmlHandler = new StringValueXmlHandler(this, key);
                        parser.parse(zipFile.getInputStream(ze1), xmlHandler);
                        String value = xmlHandler.getStringValue();
                        // The day value is taken as it comes, so it replaces any night value read
                        // from an entry enumerated earlier.
                        ret = value;
                    }

                    // Night values are read only in night mode and replace ret only when
                    // non-empty, so a key missing from the night file keeps its day value when the
                    // day file was read first.
                    if(ThemeUtils.isNightMode()){
                        if(entryName.contains("theme_values_night.xml")) {
                            SAXParserFactory factory = SAXParserFactory.newInstance();
                            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                            SAXParser parser = factory.newSAXParser();
                            StringValueXmlHandler xmlHandler = new StringValueXmlHandler(this, key);
                            parser.parse(zipFile.getInputStream(ze1), xmlHandler);
                            String value = xmlHandler.getStringValue();

                            if(!TextUtils.isEmpty(value)){
                                ret = value;
                            }
                        }
                    }
                }
            }
        }
        catch(Exception e)
        {
            ThemeLog.e("SkinResources", "getStringValue, getColor: " + e.getMessage());
        }
        finally
        {
            try {
                if(zipFile != null)
                    zipFile.close();
            } catch(Exception e) {
                TextHelper.logException(e, new StringBuilder("getStringValue, getColor: "), "SkinResources");
            }
        }

        //缓存不存在，从皮肤文件获取

        if(!TextUtils.isEmpty(ret)) {
        //添加缓存
            SoftReference cacheSoftReference = new SoftReference(ret);
            // Empty results are never cached, so a missing key is read from the archive again on
            // every call.
            if(stringCache == null) {
                stringCache = new HashMap();
            }

            if(nightStringCache == null){
                nightStringCache = new HashMap();
            }

            if(ThemeUtils.isNightMode()){
                nightStringCache.put(key, cacheSoftReference);
            }else{
                stringCache.put(key, cacheSoftReference);
            }
        }

        return ret;
    }

    /**
     * Same as the two-argument form, with the app's own drawable as the fallback.
     */
    public Drawable getDrawable(int resId)
    {
        return getDrawable(resId, true);
    }

    public Drawable getDrawable(int resId, boolean allowReturnDefault)
    {
        // The skin image is matched by resource entry name, not by numeric id.
        String name = context.getResources().getResourceEntryName(resId);
        // legacy translucent tab icons use the current icon entries
        if(TextUtils.equals(name, "ic_tab_local_normal_old")) {
            name = "ic_tab_local_normal";
        } else if(TextUtils.equals(name, "ic_tab_local_sel_old")) {
            name = "ic_tab_local_sel";
        }
        // Alpha 0 sets no alpha and uses the plain name as the cache key.
        Drawable drawable = getDrawable(name, 0);
        if(drawable == null && allowReturnDefault){
            drawable = context.getResources().getDrawable(resId, null);
        }

        return drawable;
    }

    /**
     * Returns "" when no holiday skin is active, but may return null from getStringValue when the
     * skin is disabled or missing.
     */
    public String getColorString(int resId)
    {
        if(!SkinManager.getInstance().hasHolidaySkin())
        {
            return "";
        }
        String resName = context.getResources().getResourceEntryName(resId);
        return getStringValue(resName);
    }

    public int getColor(int resId)
    {
        if(!SkinManager.getInstance().hasHolidaySkin())
        {
            return ColorUtils.getColor(context, resId);
        }
        String strColor = getStringValue(context.getResources().getResourceEntryName(resId));
        int color = 0;
        // A skin value that parses to 0, such as "#00000000", cannot be told apart from no value
        // and so falls back to the app color.
        if(!TextUtils.isEmpty(strColor))
            color = Color.parseColor(strColor);
        if(color == 0)
            color = ColorUtils.getColor(context,resId);
        return color;
    }

    /**
     * Tries the entry "name_alpha" first, for example "text_color_128" for alpha 128, then the
     * plain name, then the app color. The alpha only picks the entry and is not applied to the
     * color; without a holiday skin it is ignored.
     */
    public int getColor(int resId, int alpha) {
        if(!SkinManager.getInstance().hasHolidaySkin())
        {
            return ColorUtils.getColor(context, resId);
        }

        int color = 0;
        String resName = context.getResources().getResourceEntryName(resId);
        String strColor = "";

        if(alpha > 0) {
            strColor = getStringValue(resName + "_" + alpha);
            if(!TextUtils.isEmpty(strColor)) {
                color = Color.parseColor(strColor);
            }
        }

        if(color == 0) {
            strColor = getStringValue(resName);
            if(!TextUtils.isEmpty(strColor)) {
                color = Color.parseColor(strColor);
            }
        }

        if(color == 0) {
            color = ColorUtils.getColor(context,resId);
        }

        return color;
    }

    /**
     * Same order as getColor with alpha: "name_alpha", then the plain name, each passed with alpha
     * 0 so the image is not made translucent, then the app resource. Without a holiday skin,
     * DrawableLoader supplies the image.
     */
    public Drawable getDrawable(int resId, int alpha)
    {
        if(!SkinManager.getInstance().hasHolidaySkin())
        {
            return DrawableLoader.getDrawable(context, resId);
        }
        Drawable drawable = null;
        String resName = context.getResources().getResourceEntryName(resId);
        if(alpha > 0) {
            drawable = getDrawable(resName + "_" + alpha, 0);
        }
        if(drawable == null) {
            drawable = getDrawable(resName, 0);
        }
        if(drawable == null){
            drawable = context.getResources().getDrawable(resId, null);
        }

        return drawable;
    }

    public int getIntValue(String key) {
        String strValue = getStringValue(key);
        // isDigitsOnly rejects signs and spaces, so "-5" or " 12" give 0, as does a missing key; a
        // result of 0 cannot be told apart from a stored "0".
        if (!TextUtils.isEmpty(strValue) && TextUtils.isDigitsOnly(strValue)) {
            return NumberUtils.parseInt(strValue);
        }

        return 0;
    }

    /**
     * Clears all four caches and the chosen skin. The drawable maps and nightStringCache become
     * null while stringCache is only emptied. With skinInfo null, the next lookup makes
     * getSkinFileId rescan; the enabled flag is left as it is.
     */
    public static void clearDrawableCache()
    {
        if(drawableCache != null)
            drawableCache.clear();

        if(!isMapNullOrEmpty(stringCache))
            stringCache.clear();

        if(nightDrawableCache != null){
            nightDrawableCache.clear();
        }

        if(nightStringCache != null){
            nightStringCache.clear();
        }

        drawableCache = null;
        skinInfo = null;

        nightDrawableCache = null;
        nightStringCache = null;
    }

    /**
     * Returns the cached skin's id if it is set. Otherwise it scans the list from
     * SkinUtils.getDownloadSkins(context, 3) for the first skin whose SkinUtils.timeCompared
     * result against the current time is 0 and whose version equals the app version, and keeps it
     * in skinInfo. Returns 0 when none qualifies, and callers then disable lookups.
     */
    public int getSkinFileId()
    {
        long currentTime = SkinUtils.getCurrentTime();
        int skinFileId = skinInfo != null && skinInfo.getId() != 0 ? skinInfo.getId() : 0;
        if(skinFileId == 0)
        {
            ArrayList localSkins = SkinUtils.getDownloadSkins(context, 3);
            SkinInfo skin;
            for(Iterator iterator = localSkins.iterator(); iterator.hasNext();)
            {
                skin = (SkinInfo)iterator.next();
                if(SkinUtils.timeCompared(skin, currentTime) == 0 && TextUtils.equals(skin.getVersion(), SkinUtils.getAppVersion()))
                {
                    skinFileId = skin.getId();
                    skinInfo = skin;
                    break;
                }
            }
        }
        return skinFileId;
    }

    public static boolean isMapNullOrEmpty(HashMap hashMap) {
        return null == hashMap || hashMap.isEmpty();
    }
}
