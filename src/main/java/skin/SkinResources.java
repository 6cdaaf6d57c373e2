/*
 * Loads theme colors, strings, numbers and drawables from a downloaded skin archive and falls back
 * to the app's own resources when the skin lacks a value. Callers pass a resource id, whose entry
 * name becomes the lookup key into the skin's theme_values.xml (or theme_values_night.xml) and
 * into its drawable entries. getSkinFileId picks the active skin and stores it in the static
 * skinInfo, and the static soft-reference caches, split into day and night maps, hold every value
 * found. clearDrawableCache drops all of this state, and the next lookup selects a skin and fills
 * the caches again.
 */
package skin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import text2.ConcatUtils;

public class SkinResources {
	
	/**
	 * Active skin, chosen lazily by getSkinFileId and cleared by clearDrawableCache so that the
	 * next lookup searches again.
	 */
	public static SkinItem skinInfo;
	/**
	 * Soft references let the garbage collector reclaim cached drawables under memory pressure; a
	 * cleared reference is treated as a cache miss and the drawable is loaded again.
	 */
	public static HashMap<String, SoftReference<Drawable>> drawableCache = new HashMap();
	public static HashMap<String, SoftReference<Drawable>> nightDrawableCache = new HashMap<>();
	public static HashMap<String, SoftReference<String>> stringCache = new HashMap<>();
	public static HashMap<String, SoftReference<String>> nightStringCache = new HashMap<>();

	/**
	 * Turns to false once no matching skin is found, and from then on every getSkinString and
	 * getDrawable(String, int) call returns null at once; nothing in this class sets it back to
	 * true.
	 */
	public static boolean enabled = true;

	@SuppressLint("StaticFieldLeak")
	public static volatile SkinResources instance;

	public Context context;
	    
	public SkinResources(Context context) {
		this.context = context;
	} 
	
	/**
	 * Double-checked locking on the volatile field; the single instance is built around
	 * ThemeApp.getInstance(), not the context passed in.
	 */
	public static SkinResources getInstance(Context context) {
		if (instance == null) {
			synchronized(SkinResources.class) {
				if (instance == null) {
					instance = new SkinResources(ThemeApp.getInstance());
				}
			}
		}
		
		return instance;
	}

	/**
	 * Nulls every cache after clearing it; getSkinString and getDrawable(String, int) create new
	 * maps on their next successful load, and the null checks there avoid a crash meanwhile.
	 */
	public static void clearDrawableCache() {
		if(drawableCache != null) {
				drawableCache.clear();
		}
		if(stringCache != null) {
				stringCache.clear();
		}
		if(nightDrawableCache != null) {
			nightDrawableCache.clear();
		}
		if(nightStringCache != null) {
			nightStringCache.clear();
		}
		drawableCache = null;
		stringCache = null;
		skinInfo = null;
		nightDrawableCache = null;
		nightStringCache = null;
	}

	 public Drawable getDrawableAlpha(int resId, int alpha) {
		String resName = context.getResources().getResourceEntryName(resId);
		return getDrawable(resName, alpha);
	 }

	public Drawable getDrawableNodef(int resId) {
		String resName = context.getResources().getResourceEntryName(resId);
		return getDrawable(resName, 0);
	}

	/**
	 * Parses the whole XML entry once per call and returns the text of the element whose name
	 * attribute equals skinString, or an empty string when none matches.
	 */
	public final String readValueFromEntry(ZipFile zipFile, ZipEntry ze, String skinString) throws ParserConfigurationException , SAXException, IOException {
		SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
		ThemeValueHandler handler = new ThemeValueHandler(skinString);
		parser.parse(zipFile.getInputStream(ze),handler);
		return handler.getStringValue();
	}

	/**
	 * Returns null when skinning is disabled or the skin archive is missing, an empty string when
	 * the key is absent, and otherwise the value, checking the day or night cache before opening
	 * the archive.
	 */
	public final String getSkinString(String skinString) {
		if (enabled == false) {
			return null;
		}
		String skinValue = "";

		int skinId = getSkinFileId();
		// With no usable skin the class disables itself, so later calls skip the skin lookup.
		if (skinId == 0) {
			enabled = false;
			return null;
		}
		String skinFile = ConcatUtils.concatInt("skin_", skinId);

		if (stringCache != null && !ThemeUtils.isNightMode()) {
			synchronized (stringCache) {
				SoftReference<String> value = stringCache.get(skinString);
				if (value != null) {
					if (value.get() != null) {
						skinValue = value.get();
					}
				}
			}
			if(!TextUtils.isEmpty(skinValue)) {
				return skinValue;
			}
		}

		if (nightStringCache != null && ThemeUtils.isNightMode()) {
			synchronized (nightStringCache) {
				SoftReference<String> value = nightStringCache.get(skinString);
				if (value != null) {
					if (value.get() != null) {
						skinValue = value.get();
					}
				}
			}
			if(!TextUtils.isEmpty(skinValue)) {
				return skinValue;
			}
		}

		StorageManagerWrapper manager = StorageManagerWrapper.getInstance();
		String path = manager.getSkinPath();

		// A skin whose archive is gone is removed from the recorded skins and its cache file
		// deleted, so it is not selected again.
		if (!new File(ConcatUtils.concatTwo(path,skinFile)).exists()) {
			SkinUtils.deleteSkinItem(context,skinId, false);
			File cacheFile = new File(ConcatUtils.concatTwo(path,"cache/0"));
			if (cacheFile.exists()) {
				cacheFile.delete();
			}
			return null;
		}
		String zipFileString = ConcatUtils.concatTwo(path,skinFile);
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(zipFileString);
			Enumeration entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry ze = (ZipEntry) entries.nextElement();
				if (!ze.isDirectory()) {
					String zipEntryName = ze.getName();
					// Entry names containing "../" are skipped, so only names inside the archive's
					// own layout are read.
					if(zipEntryName.contains("../")){
						continue;
					}
					if(zipEntryName.contains("theme_values.xml")){
						skinValue = readValueFromEntry(zipFile, ze, skinString);
					}
					// In night mode a non-empty night value overrides the day value
					if (ThemeUtils.isNightMode()) {
						if (zipEntryName.contains("theme_values_night.xml")) {
							String nightSkinValue = readValueFromEntry(zipFile, ze, skinString);
							if (!TextUtils.isEmpty(nightSkinValue)) {
								skinValue = nightSkinValue;
							}
						}
					}
				}
			}
		} catch(Exception e) {
			ThemeLog.v("SkinResources", "getColor: " + e.getMessage());
		} finally {
			try {
				if(zipFile != null ) {zipFile.close();}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Empty results are not cached, so a missing key reopens and rescans the archive on every
		// call.
		if (!TextUtils.isEmpty(skinValue)) {
			SoftReference<String> tmpStringSoft = new SoftReference<String>(skinValue);
			if (stringCache == null) {
				stringCache = new HashMap<>();
			}
			if (nightStringCache == null) {
				nightStringCache = new HashMap<>();
			}
			if(ThemeUtils.isNightMode()){
				nightStringCache.put(skinString, tmpStringSoft);
			}else{
				stringCache.put(skinString, tmpStringSoft);
			}
		}
		return skinValue;
	}

	/**
	 * Tries the grouped key first, for example entry name "title_color" with groupNum 2 becomes
	 * "title_color_2", then "title_color", then the app color. A parsed value of 0, such as
	 * "#00000000", counts as not found and falls through, and an unparsable value throws from
	 * Color.parseColor.
	 */
	public int getColor(int resId, int groupNum) {
		int color = 0;

		String skinString = context.getResources().getResourceEntryName(resId);
		String skinValue = "";
		if (groupNum > 0) {
			skinString = skinString + "_" + groupNum;
			skinValue = getSkinString(skinString);
			if (!TextUtils.isEmpty(skinValue)) {
				color = Color.parseColor(skinValue);
			}
		}
		if(color == 0) {
			skinString = context.getResources().getResourceEntryName(resId);
			skinValue = getSkinString(skinString);
			if (!TextUtils.isEmpty(skinValue)) {
				color = Color.parseColor(skinValue);
			}
		}
		if(color == 0) {
			color = ContextCompat.getColor(context, resId);
		}
		return color;
	}

	public String getColorString(int resId) {
		String skinString = context.getResources().getResourceEntryName(resId);
		return getSkinString(skinString);
	}

	/**
	 * Same three-step fallback as getColor(int, int): grouped name, plain name, then the app
	 * drawable.
	 */
	public Drawable getDrawable(int resId, int groupNum) {
		String resName = context.getResources().getResourceEntryName(resId);
		Drawable drawable = null;
		if (groupNum > 0) {
			drawable = getDrawable(resName + "_" + groupNum, 0);
		}
		if (drawable == null) {
			drawable = getDrawable(resName, 0);
		}
		if (drawable == null) {
			drawable = context.getResources().getDrawable(resId, null);
		}
		return drawable;
	}

	/**
	 * Picks the first downloaded skin for which SkinUtils.timeCompared returns 0 and whose version
	 * equals the app version, and caches it in skinInfo; returns 0 when none qualifies.
	 */
	public int getSkinFileId() {
		long currentTime = SkinUtils.getCurrentTime();
		if (skinInfo == null || skinInfo.getId() == 0) {
			for (SkinItem skin : SkinUtils.getDownloadSkins(context, 3)) {
				if(SkinUtils.timeCompared(skin, currentTime) == 0 && TextUtils.equals(skin.getVersion(), SkinUtils.getAppVersion())) {
					skinInfo = skin;
					return skinInfo.getId();
				}
			}

			return 0;
		}
		return skinInfo.getId();
	}


	/**
	 * Only strings made of digits are parsed, so "-5" or "1.5" yield 0, the same as a missing key.
	 */
	public int getIntValue(String skinString) {
		String value =  getSkinString(skinString);
		int intValue = 0;
		if(!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)){
			intValue = NumberUtils.parseInt(value);
		}
		return intValue;
	}

	
	public Drawable getDrawable(int resId) {
		String resName = context.getResources().getResourceEntryName(resId);
		// The two "_old" tab icons are looked up under their current names in the skin, while the
		// fallback still uses the original resource id.
		if(TextUtils.equals(resName,"ic_tab_local_normal_old")){
			resName = "ic_tab_local_normal";
		}else if(TextUtils.equals(resName,"ic_tab_local_sel_old")){
			resName = "ic_tab_local_sel";
		}
		Drawable drawable = getDrawable(resName, 0);
		if (drawable == null) {
			drawable = context.getResources().getDrawable(resId, null);
		}
		return drawable;
	}
	
	/**
	 * A parsed color of 0 is treated like a missing value and replaced by the app's color.
	 */
	public int getColor(int resId) {
		String skinString = context.getResources().getResourceEntryName(resId);
		int color = 0;
		String skinValue =  getSkinString(skinString);
		if (!TextUtils.isEmpty(skinValue)) {
			color = Color.parseColor(skinValue);
		}
		if(color == 0) {
			color = ContextCompat.getColor(context, resId);
		}
		return color;
	}

	/**
	 * Returns the skin drawable named skinString with an "svg_" prefix removed, or null when
	 * skinning is disabled, the name is empty, the archive is missing or no entry matches.
	 */
	public Drawable getDrawable(String skinString,int alpha) {
		if (enabled == false) {
			return null;
		}
		if (TextUtils.isEmpty(skinString)) {
			return null;
		}
		skinString = skinString.replace("svg_","");

		int skinId = getSkinFileId();
		if (skinId == 0) {
			enabled = false;
			return null;
		}
		String skinFile = ConcatUtils.newBuilderWith("skin_").append(getSkinFileId()).toString();
		// Drawables with an alpha are cached under their own key
		String key = skinString;
		// Alpha values from 1 to 255 get their own cache key because the cached drawable carries
		// that alpha; any other alpha uses the plain name and is not applied.
		if(alpha > 0 && alpha < 256){
			key = ConcatUtils.concatInt(skinString,alpha);
		}
		Drawable skinDrawable = null;
		// In night mode the night cache is tried first and the day cache after it; in day mode
		// only the day cache is used.
		if (ThemeUtils.isNightMode() && nightDrawableCache != null) {
			synchronized(nightDrawableCache) {
				SoftReference<Drawable> softRef = nightDrawableCache.get(key);
				if (softRef != null) {
					skinDrawable = softRef.get();
				}
				if (skinDrawable != null) {
					return skinDrawable;
				}
			}
		}
		if (drawableCache != null) {
			synchronized(drawableCache) {
				SoftReference<Drawable> softRef = drawableCache.get(key);
				if (softRef != null) {
					skinDrawable = softRef.get();
				}
				if (skinDrawable != null) {
					return skinDrawable;
				}
			}
		}
		StorageManagerWrapper manager = StorageManagerWrapper.getInstance();
		String path = manager.getSkinPath();
		String zipFilePath = ConcatUtils.concatTwo(path, skinFile);
		if (!ExposeLogUtils.fileExists(zipFilePath)) {
			SkinUtils.deleteSkinItem(context,skinId, false);
			File cacheFile = new File(ConcatUtils.concatTwo(zipFilePath,"cache/0"));
			if (cacheFile.exists()) {
				cacheFile.delete();
			}
			return skinDrawable;
		}

		InputStream fis = null;
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(zipFilePath);

			Enumeration entries = zipFile.entries();
			while (entries.hasMoreElements())
			{
				ZipEntry ze = (ZipEntry) entries.nextElement();
				if (!ze.isDirectory()) {
					Resources res = context.getResources();
					String zipEntryName = ze.getName();
					if(zipEntryName.contains("../")){
						continue;
					}
					// Pick the drawable folder matching the screen density
					String dir = "";
					// Only hdpi, xhdpi and 640 dpi pick a density folder; for other densities dir
					// stays empty, so the first check matches any entry containing the name.
					switch (res.getDisplayMetrics().densityDpi) {
						case DisplayMetrics.DENSITY_HIGH: {
							dir = "res/drawable-hdpi/";
						}
							break;
						case DisplayMetrics.DENSITY_XHIGH: {
							dir = "res/drawable-xhdpi/";
						}
							break;
						case 640: {
							dir = "res/drawable-xxxhdpi/";
						}
							break;
					}
					// Night mode restricts the match to the night folder, and day mode skips night
					// entries entirely.
					if (ThemeUtils.isNightMode()) {
						dir = "drawable-night/";
					} else {
						if (zipEntryName.contains(("drawable-night/"))){
							continue;
						}
					}
					try {
						if(!TextUtils.isEmpty(zipEntryName)){
								// Prefer the entry in the density folder; names with a further "_" suffix are other resources
								if ((zipEntryName.contains(dir + skinString))) {
									// Removing the name must leave no underscore, which stops "bg"
									// from matching "bg_pressed": "res/drawable-xhdpi/bg.png"
									// leaves "res/drawable-xhdpi/.png" and is accepted, while
									// ".../bg_pressed.png" leaves "_pressed" and is rejected.
									String suffixName = zipEntryName.replace(skinString, "");
									if (suffixName != null && !suffixName.contains("_")) {
										fis = null;
										try {
											fis = zipFile.getInputStream(ze);
											skinDrawable = Drawable.createFromResourceStream(res, null, fis, null, null);
										}  catch (IOException e) {
											ThemeLog.e("SkinResources", "getDrawable IOException e1, resName = " + skinString);
											ThemeLog.d("SkinResources", "Exception :" + e.getMessage());
										} finally {
											VivoIoUtils.closeSilently(fis);
										}
									}
								}
								// The plain-name fallback only runs while nothing has been found;
								// the loop does not stop, so a later folder match replaces an
								// earlier result.
								if(skinDrawable != null){
									continue;
								}
								if ((zipEntryName.contains(skinString))) {
									String suffixName = zipEntryName.replace(skinString, "");
									if (suffixName != null && !suffixName.contains("_")) {
										fis = null;
										try {
											fis = zipFile.getInputStream(ze);
											skinDrawable = Drawable.createFromResourceStream(res, null, fis, null, null);
										} catch (IOException e) {
											ThemeLog.e("SkinResources","getDrawable IOException e2, resName = " + skinString);
											ThemeLog.d("SkinResources", "Exception :" + e.getMessage());
										} finally {
											VivoIoUtils.closeSilently(fis);
										}
									}
								}
						}
					} catch (Exception e) {
						ThemeLog.d("SkinResources", "Exception :" + e.getMessage());
					} finally {
						VivoIoUtils.closeSilently(fis);
					}

				}
			}
		} catch (Exception e) {
			ThemeLog.v("SkinResources",skinString + " getDrawable Exception : " + e.getMessage());
		} finally {
			try {
				if(zipFile != null ) {zipFile.close();}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Alpha is applied before caching, so a cached entry comes back with the alpha already
		// set.
		if (skinDrawable != null) {
			if(alpha > 0 && alpha < 256){
				skinDrawable.setAlpha(alpha);
			}
			SoftReference<Drawable> tmpSoft = new SoftReference<Drawable>(skinDrawable);
			if (drawableCache == null) {
				drawableCache = new HashMap<>();
			}
			if (nightDrawableCache == null) {
				nightDrawableCache = new HashMap<>();
			}
			if (ThemeUtils.isNightMode()) {
				nightDrawableCache.put(key, tmpSoft);
			} else {
				drawableCache.put(key, tmpSoft);
			}
		}
		return skinDrawable;
	}

	// Reads the text of the element whose "name" attribute equals the requested name
	public class ThemeValueHandler extends DefaultHandler {
		/**
		 * Holds the name attribute of the element being parsed; elements without that attribute
		 * set it to null and never match.
		 */
		public String currentName = "";
		public String attrName = "";
		public String value = "";

		public ThemeValueHandler(String attr) {
			attrName = attr;
		}

		@Override
		public void startElement(String uri, String localName, String name, Attributes attributes)
				throws SAXException {
			String nameString = "name";
			currentName = attributes.getValue(nameString);
		}

		@Override
		public void characters(char[] ch, int start, int length) throws SAXException {
			String str = new String(ch, start, length);
			if (TextUtils.equals(currentName,attrName)) {
				value = str;
			}
		}

		@Override
		public void endElement(String uri, String localName, String name) throws SAXException {
			// Clearing the name keeps text outside the matching element, such as whitespace after
			// it, from overwriting the value.
			currentName = null;
		}
		
		public String getStringValue() {
			return value;
		}
	}
}
