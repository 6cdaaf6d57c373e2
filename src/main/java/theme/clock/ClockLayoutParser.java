/*
 * Builds the clock tab of the layout tree and fills outList with built-in clock, wallpaper and
 * custom items read from the NightPearl resource context. NightPearlHelper support flags, and
 * whether a small screen exists, decide which child nodes appear. The three inner lists cache what
 * was loaded: LayoutLoader keeps one parser per version, so later calls append the cached items
 * instead of reading resources again. When local clocks are not supported, no items are added and
 * only the default clock id is refreshed from a content provider. The method has no failure result
 * and ends with true.
 */
package theme.clock;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.assets.LogHelper;
import app.device2.ClockResourceManager;
import app.device2.NightPearlHelper;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.QueryUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;

public class ClockLayoutParser extends LayoutLoader.LayoutParser {
	/**
	 * Holds clock items from inner_clock_default. It is filled only when at least one default is
	 * listed, then reused by later parses on this cached instance.
	 */
	public ArrayList<ThemeItem> innerClocks = new ArrayList<>();
	/**
	 * Holds items from inner_image_default tagged with flag 1, loaded only when a small screen
	 * exists.
	 */
	public ArrayList<ThemeItem> innerWallpapers = new ArrayList<>();
	/**
	 * Holds items from inner_custom_default tagged with flag 2, loaded under the same rule as the
	 * wallpaper list.
	 */
	public ArrayList<ThemeItem> innerCustoms = new ArrayList<>();

	@Override // theme.clock.LayoutLoader.LayoutParser
	public boolean parseLayout(Resources res, String key, String nameSpace, LayoutTree layoutTree, ArrayList<ThemeItem> outList) {
		Context context = ThemeApp.getInstance();
		ThemeUtils.getLabelOfRes(context, 7);
		String downloadedLabel = ThemeUtils.getLableOfResInLocalWithDownloaded(ThemeApp.getInstance(), 7);
		String systemLabel = ThemeUtils.getLableOfResInLocalWithSystem(ThemeApp.getInstance(), 7);
		LayoutTree.LayoutNode root = layoutTree.root;
		// The one-argument constructor leaves this node's category at -1; its children are the
		// style sections, each carrying its own code.
		LayoutTree.LayoutNode clock = new LayoutTree.LayoutNode(context.getString(R.string.clock_str));
		root.children.add(clock);
		// Node order is online (4), local (0), system wallpaper (1), customize (2), each present
		// only when its condition holds.
		if (NightPearlHelper.isOnlineClockSupported()) {
			LayoutTree.LayoutNode onlineStyleNode = new LayoutTree.LayoutNode(downloadedLabel, 4);
			clock.children.add(onlineStyleNode);
		}
		if (NightPearlHelper.isLocalSupported()) {
			LayoutTree.LayoutNode localClockNode = new LayoutTree.LayoutNode(systemLabel, 0);
			clock.children.add(localClockNode);
			// A non-empty cache means an earlier parse already loaded these items; only then are
			// the resources skipped.
			if (this.innerClocks.size() > 0) {
				outList.addAll(this.innerClocks);
			} else {
				try {
					// Items come from the NightPearl context's resources, looked up under
					// nameSpace, not from the res argument.
					Context mContext = ClockResourceManager.InstanceHolder.INSTANCE.getNightPearlContext(ThemeApp.getInstance());
					if (mContext == null) {
						ThemeLog.error("e", "loadInnerClock null context");
					} else {
						Resources resources = mContext.getResources();
						if (resources != null) {
							// For a missing name getIdentifier yields 0 and getStringArray then
							// throws Resources.NotFoundException; the outer catch logs it and ends
							// this list's load, keeping entries already cached.
							String[] innerClockDefaults = resources.getStringArray(resources.getIdentifier("inner_clock_default", "array", nameSpace));
							if (innerClockDefaults != null && innerClockDefaults.length > 0) {
								boolean updateDefaultId = false;
								for (String innerClock : innerClockDefaults) {
									ThemeLog.verbose("e", "loadInnerClock innerClock:" + innerClock);
									String[] innerClockArray = resources.getStringArray(resources.getIdentifier(innerClock, "array", nameSpace));
									// Each entry array needs an id, a name, an author and a fourth
									// value; shorter arrays are skipped.
									if (innerClockArray != null && innerClockArray.length >= 4) {
										ThemeItem item = new ThemeItem();
										// The default id comes from the first entry with four
										// values, taken before the digits-only check below.
										if (!updateDefaultId) {
											ThemeConstants.CLOCK_DEFAULT_ID = innerClockArray[0];
											updateDefaultId = true;
										}
										// Only numeric ids become items. The id serves as package
										// id, resource id and the key for the preview path.
										if (TextUtils.isDigitsOnly(innerClockArray[0])) {
											item.setPackageId(innerClockArray[0]);
											item.setResId(innerClockArray[0]);
											item.setName(innerClockArray[1]);
											item.setAuthor(innerClockArray[2]);
											try {
												// An optional fifth value feeds setNightPearlive; a
												// failure there is printed and the item is still
												// built.
												if (innerClockArray.length >= 5) {
													item.setNightPearlive(innerClockArray[4]);
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
											item.setThumbnail(NightPearlHelper.getPreviewPath(innerClockArray[0], true));
											item.setIsInnerRes(true);
											item.setUsage(false);
											// The contains check relies on ThemeItem equality to
											// keep duplicates out of the cache.
											if (!this.innerClocks.contains(item)) {
												this.innerClocks.add(item);
											}
										}
									}
								}
								// Items are appended only when the defaults list was non-empty;
								// otherwise the cache stays empty and the next parse reads the
								// resources again.
								outList.addAll(this.innerClocks);
							}
						}
					}
				} catch (Exception e) {
					LogHelper.logException("loadInnerClock e:", e, "e");
				}
			}
			// Wallpaper and custom items, and their two nodes, exist only when a small screen is
			// present.
			if (ThemeUtils.isSmallScreenExist()) {
				if (this.innerWallpapers.size() > 0) {
					outList.addAll(this.innerWallpapers);
				} else {
					try {
						Context mContext = ClockResourceManager.InstanceHolder.INSTANCE.getNightPearlContext(ThemeApp.getInstance());
						if (mContext == null) {
							ThemeLog.error("e", "loadInnerClock null context");
						} else {
							Resources resources = mContext.getResources();
							if (resources != null) {
								String[] innerClockDefaults = resources.getStringArray(resources.getIdentifier("inner_image_default", "array", nameSpace));
								if (innerClockDefaults != null && innerClockDefaults.length > 0) {
									for (String innerClock : innerClockDefaults) {
										ThemeLog.verbose("e", "loadNightPearlWallpaper innerWallpaperClock:" + innerClock);
										String[] innerClockArray = resources.getStringArray(resources.getIdentifier(innerClock, "array", nameSpace));
										if (innerClockArray != null && innerClockArray.length >= 4) {
											ThemeItem item = new ThemeItem();
											if (TextUtils.isDigitsOnly(innerClockArray[0])) {
												item.setPackageId(innerClockArray[0]);
												item.setResId(innerClockArray[0]);
												item.setName(innerClockArray[1]);
												item.setAuthor(innerClockArray[2]);
												item.setThumbnail(NightPearlHelper.getPreviewPath(innerClockArray[0], true));
												item.setIsInnerRes(true);
												// Flag 1 separates wallpaper entries from plain
												// clocks; buildThemeItem passes its category code to
												// this same setter.
												item.setIsNightPearWallpaper(1);
												item.setUsage(false);
												if (!this.innerWallpapers.contains(item)) {
													this.innerWallpapers.add(item);
												}
											}
										}
									}
									outList.addAll(this.innerWallpapers);
								}
							}
						}
					} catch (Exception e) {
						LogHelper.logException("loadNightPearlWallpaper e:", e, "e");
					}
				}
				// Custom entries follow the wallpaper rules but carry flag 2 and never change the
				// default id.
				if (this.innerCustoms.size() > 0) {
					outList.addAll(this.innerCustoms);
				} else {
					try {
						Context mContext = ClockResourceManager.InstanceHolder.INSTANCE.getNightPearlContext(ThemeApp.getInstance());
						if (mContext == null) {
							ThemeLog.error("e", "loadInnerClock null context");
						} else {
							Resources resources = mContext.getResources();
							if (resources != null) {
								String[] innerCustomDefaults = resources.getStringArray(resources.getIdentifier("inner_custom_default", "array", nameSpace));
								if (innerCustomDefaults != null && innerCustomDefaults.length > 0) {
									for (String innerCustom : innerCustomDefaults) {
										ThemeLog.verbose("e", "loadNightPearlCustom :" + innerCustom);
										String[] innerClockArray = resources.getStringArray(resources.getIdentifier(innerCustom, "array", nameSpace));
										if (innerClockArray != null && innerClockArray.length >= 4) {
											ThemeItem item = new ThemeItem();
											if (TextUtils.isDigitsOnly(innerClockArray[0])) {
												item.setPackageId(innerClockArray[0]);
												item.setResId(innerClockArray[0]);
												item.setName(innerClockArray[1]);
												item.setAuthor(innerClockArray[2]);
												item.setThumbnail(NightPearlHelper.getPreviewPath(innerClockArray[0], true));
												item.setIsInnerRes(true);
												item.setIsNightPearWallpaper(2);
												item.setUsage(false);
												if (!this.innerCustoms.contains(item)) {
													this.innerCustoms.add(item);
												}
											}
										}
									}
									outList.addAll(this.innerCustoms);
									ThemeLog.verbose("e", "mInnerCustomClockList = " + this.innerCustoms.size());
								}
							}
						}
					} catch (Exception e) {
						LogHelper.logException("loadNightPearlWallpaper e:", e, "e");
					}
				}
				// These nodes are added after item loading, so they appear even when that loading
				// failed or found nothing.
				LayoutTree.LayoutNode systemWallpaperNode = new LayoutTree.LayoutNode(context.getString(R.string.system_clock_wallpaper), 1);
				clock.children.add(systemWallpaperNode);
				LayoutTree.LayoutNode customNode = new LayoutTree.LayoutNode(context.getString(R.string.customize), 2);
				clock.children.add(customNode);
			}
		} else {
			// Without local clocks the cursor extras supply the default clock id, falling back to
			// 1 when the key is absent; a null cursor or missing extras leaves the id unchanged.
			Uri uri = Uri.parse("content://com.vivo.nightpearl.cp.sp/default_id");
			Cursor cursor = null;
			try {
				cursor = QueryUtils.unstableQuery(uri, null, null, null, null);
				if (cursor != null) {
					Bundle extras = cursor.getExtras();
					if (extras != null) {
						ThemeConstants.CLOCK_DEFAULT_ID = String.valueOf(extras.getInt("default_id", 1));
					}
				}
			} catch (Exception e) {
				ThemeLog.verbose("PrefsUtils", "initDefaultId e:" + e.getMessage());
			} finally {
				// Closing in finally releases the cursor even when the query or the extras read
				// throws.
				VivoIoUtils.closeSilently(cursor);
			}
		}
		return true;
	}
}
