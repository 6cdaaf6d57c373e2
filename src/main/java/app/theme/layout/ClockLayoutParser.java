/*
 * Builds the clock section of the theme layout. fillLayout hangs one parent group with category -1
 * under the holder's root, adds tabs according to the clock features the device reports, and
 * appends clock entries to the caller's item list. The three loaders read string arrays from the
 * night-pearl package's resources and turn each well-formed entry into a ThemeItem. Each loader
 * keeps its items in the matching cached list, so later calls reuse the cache instead of reading
 * resources again. The cached lists must be non-null before fillLayout runs; LayoutLoader creates
 * them when it builds this parser.
 */
package app.theme.layout;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.compose.material.ripple.n_2;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.nightpearl.utils.PrefsUtils;

import app.clock.ClockStateHolder;
import app.clock.NightPearlUtils;

import java.util.ArrayList;

public final class ClockLayoutParser extends LayoutParser {

    /**
     * These caches hold the parsed entries for the mine, wallpaper and custom tabs. They live as
     * long as this parser, which LayoutLoader keeps per type, so resources are read again only
     * while a list is still empty.
     */
    public ArrayList<ThemeItem> clockItems;
    public ArrayList<ThemeItem> wallpaperItems;
    public ArrayList<ThemeItem> customItems;

    /**
     * Returns true whatever was found. Tabs are added only for features the device supports, and
     * items are appended to itemList without replacing its earlier contents.
     */
    @Override
    public final boolean fillLayout(Resources res, String attrName, LayoutHolder holder, ArrayList<ThemeItem> itemList) {
        Context context = ThemeApp.getInstance();
        ThemeUtils.getLabelOfRes(context, 7);
        String downloadTabName = ThemeUtils.getLableOfResInLocalWithDownloaded(
                ThemeApp.getInstance(), 7);
        String myTabName = ThemeUtils.getLableOfResInLocalWithSystem(ThemeApp.getInstance(), 7);
        String localClock = context.getString(R.string.clock_str);

        LayoutGroup root = holder.root;
        // The no-argument constructor leaves children null, so the list is created here before
        // addChild can be called on this group.
        LayoutGroup parent = new LayoutGroup();
        parent.category = -1;
        parent.children = new ArrayList<>();
        parent.name = localClock;
        root.addChild(parent);

        // The download tab (category 4) depends only on LCD support and brings no items here.
        if (NightPearlUtils.isLcdScreenSupported()) {
            LayoutGroup tabDownload = new LayoutGroup(downloadTabName, 4);
            parent.addChild(tabDownload);
        }
        if (NightPearlUtils.isLocalClockSupported()) {
            LayoutGroup tabMine = new LayoutGroup(myTabName, 0);
            parent.addChild(tabMine);
            // An empty cache triggers a resource load, which fills clockItems and appends it to
            // itemList. If that load finds nothing, the next call tries again.
            if (clockItems.size() > 0) {
                itemList.addAll(clockItems);
            } else {
                loadInnerClock(clockItems, itemList);
            }

            // The wallpaper (category 1) and custom (category 2) tabs exist only with a small
            // screen. Their items carry the same numbers as their wallpaper flag, which the
            // loaders set.
            if (ThemeUtils.isSmallScreenExist()) {
                if (wallpaperItems.size() > 0) {
                    itemList.addAll(wallpaperItems);
                } else {
                    loadNightPearlWallpaper(wallpaperItems, itemList);
                }
                if (customItems.size() > 0) {
                    itemList.addAll(customItems);
                } else {
                    loadNightPearlCustom(customItems, itemList);
                }
                String wallpaperName = context.getString(R.string.system_clock_wallpaper);
                LayoutGroup tabWallpaper = new LayoutGroup(wallpaperName, 1);
                parent.addChild(tabWallpaper);

                String customName = context.getString(R.string.customize);
                LayoutGroup tabCustom = new LayoutGroup(customName, 2);
                parent.addChild(tabCustom);
            }

        } else {
            // Without local clock support no items are added, and the parent holds at most the
            // download tab.
            PrefsUtils.initDefaultId();
        }
        return true;
    }

    /**
     * Reads the inner_clock_default array, whose entries name further arrays laid out as id, name,
     * author, a fourth field and an optional live value; entries with numeric ids become
     * ThemeItems. Any exception, including the lookup of a missing array, is caught here, so the
     * method never throws and may leave innerClockList partly filled.
     */
    private void loadInnerClock(ArrayList<ThemeItem> innerClockList, ArrayList<ThemeItem> itemList) {
        try {
            Context context = ClockStateHolder.state.getNightPearlContext(ThemeApp.getInstance());

            if (context == null) {
                ThemeLog.e("g", "loadInnerClock null context");
                return;
            }
            Resources resources = context.getResources();
            if (resources == null) {
                return;
            }

            // getIdentifier returns 0 for an unknown name, and getStringArray then throws
            // Resources.NotFoundException. The outer catch ends the whole load, so one missing
            // entry array also stops the entries after it.
            int id = resources.getIdentifier("inner_clock_default", "array", "com.vivo.nightpearl");
            String[] innerClockNames = resources.getStringArray(id);
            boolean getDefaultId = false;
            if (innerClockNames != null && innerClockNames.length > 0) {
                for (String innerClock : innerClockNames) {
                    ThemeLog.v("g", "loadInnerClock innerClock:" + innerClock);
                    int clockId = resources.getIdentifier(innerClock, "array", "com.vivo.nightpearl");
                    String[] clockInfo = resources.getStringArray(clockId);
                    if (clockInfo != null && clockInfo.length >= 4) {
                        ThemeItem clock = new ThemeItem();
                        // The default id comes from the first entry with at least four fields. It
                        // is taken before the numeric check, so a non-numeric first entry still
                        // becomes the default.
                        if (!getDefaultId) {
                            ThemeConstants.CLOCK_DEFAULT_ID = clockInfo[0];
                            getDefaultId = true;
                        }
                        // Example: an entry of "12", "Digital", "Studio", "x" gives package and
                        // resource id "12" and a preview path built from "12". An id such as "a12"
                        // is skipped.
                        if (TextUtils.isDigitsOnly(clockInfo[0])) {
                            String clockId2 = clockInfo[0];
                            clock.setPackageId(clockId2);
                            clock.setResId(clockId2);
                            clock.setName(clockInfo[1]);
                            clock.setAuthor(clockInfo[2]);
                            try {
                                // The live value is read only when a fifth field exists. A failure
                                // here is printed, and the rest of the item is still built.
                                if (clockInfo.length >= 5) {
                                    clock.setNightPearlive(clockInfo[4]);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            clock.setThumbnail(NightPearlUtils.getClockPreviewPath(clockId2));
                            clock.setIsInnerRes(true);
                            // Set false here, update later
                            clock.setUsage(false);
                            // contains relies on ThemeItem equality, so an entry listed twice is
                            // kept once.
                            if (!innerClockList.contains(clock)) {
                                innerClockList.add(clock);
                            }
                        }
                    }
                }
                // The whole cache is appended, not just this call's additions. Nothing is appended
                // when the top-level array is empty.
                itemList.addAll(innerClockList);
            }
        } catch (Exception e) {
            n_2.w("loadInnerClock e:", e, "g");
        }
    }

    /**
     * Same flow as loadInnerClock over inner_image_default, but it leaves the default id
     * untouched, ignores any fifth field and marks each item with wallpaper flag 1.
     */
    private void loadNightPearlWallpaper(ArrayList<ThemeItem> innerWallpaperList, ArrayList<ThemeItem> itemList) {
        try {
            Context context = ClockStateHolder.state.getNightPearlContext(ThemeApp.getInstance());

            if (context == null) {
                ThemeLog.e("g", "loadInnerClock null context");
                return;
            }
            Resources resources = context.getResources();
            if (resources == null) {
                return;
            }

            int id = resources.getIdentifier("inner_image_default", "array", "com.vivo.nightpearl");
            String[] innerImageList = resources.getStringArray(id);

            if (innerImageList != null && innerImageList.length > 0) {
                for (String innerWallpaperClock : innerImageList) {
                    ThemeLog.v("g", "loadNightPearlWallpaper innerWallpaperClock:" + innerWallpaperClock);
                    int clockId = resources.getIdentifier(innerWallpaperClock, "array", "com.vivo.nightpearl");
                    String[] wallpaperClockInfo = resources.getStringArray(clockId);
                    if (wallpaperClockInfo != null && wallpaperClockInfo.length >= 4) {
                        ThemeItem clock = new ThemeItem();
                        if (TextUtils.isDigitsOnly(wallpaperClockInfo[0])) {
                            String clockId2 = wallpaperClockInfo[0];
                            clock.setPackageId(clockId2);
                            clock.setResId(clockId2);
                            clock.setName(wallpaperClockInfo[1]);
                            clock.setAuthor(wallpaperClockInfo[2]);
                            clock.setThumbnail(NightPearlUtils.getClockPreviewPath(clockId2));
                            clock.setIsInnerRes(true);
                            clock.setIsNightPearWallpaper(1);
                            clock.setUsage(false);
                            if (!innerWallpaperList.contains(clock)) {
                                innerWallpaperList.add(clock);
                            }
                        }
                    }
                }
                itemList.addAll(innerWallpaperList);
            }
        } catch (Exception e) {
            n_2.w("loadNightPearlWallpaper e:", e, "g");
        }
    }

 /**
  * Same flow again over inner_custom_default. It marks items with flag 2 and logs the cached
  * list's size after appending it.
  */
 private void loadNightPearlCustom(ArrayList<ThemeItem> innerCustomList, ArrayList<ThemeItem> itemList) {

        try {
            Context context = ClockStateHolder.state.getNightPearlContext(ThemeApp.getInstance());

            if (context == null) {
                ThemeLog.e("g", "loadInnerClock null context");
                return;
            }
            Resources resources = context.getResources();
            if (resources == null) {
                return;
            }
            int id = resources.getIdentifier("inner_custom_default", "array", "com.vivo.nightpearl");
            String[] innerCustomArray = resources.getStringArray(id);
            if (innerCustomArray != null && innerCustomArray.length > 0) {
                for (String innerCustomClock : innerCustomArray) {
                    ThemeLog.v("g", "loadNightPearlCustom :" + innerCustomClock);
                    int clockId = resources.getIdentifier(innerCustomClock, "array", "com.vivo.nightpearl");
                    String[] wallpaperClockInfo = resources.getStringArray(clockId);
                    if (wallpaperClockInfo != null && wallpaperClockInfo.length >= 4) {
                        ThemeItem clock = new ThemeItem();
                        if (TextUtils.isDigitsOnly(wallpaperClockInfo[0])) {
                            String clockId2 = wallpaperClockInfo[0];
                            clock.setPackageId(clockId2);
                            clock.setResId(clockId2);
                            clock.setName(wallpaperClockInfo[1]);
                            clock.setAuthor(wallpaperClockInfo[2]);
                            clock.setThumbnail(NightPearlUtils.getClockPreviewPath(clockId2));
                            clock.setIsInnerRes(true);
                            clock.setIsNightPearWallpaper(2);
                            clock.setUsage(false);
                            if (!innerCustomList.contains(clock)) {
                                innerCustomList.add(clock);
                            }
                        }
                    }
                }
                itemList.addAll(innerCustomList);
                ThemeLog.v("g", "mInnerCustomClockList = " + innerCustomList.size());
            }
        } catch (Exception e) {
            n_2.w("loadNightPearlWallpaper e:", e, "g");
        }
    }

}
