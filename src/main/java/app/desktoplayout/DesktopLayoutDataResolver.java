/*
 * Reads the launcher's desktop layout (cell positions and dock icon count) from the launcher
 * settings content provider, and picks metrics objects that size desktop icons and the dock. Both
 * readers first try the provider's "provide_location_for_theme" call, which returns JSON in a
 * Bundle under "value". They fall back to querying the location_jan table when that call yields
 * nothing or throws. getDesktopLayoutConfig chooses icon metrics from the current_desktop_layout
 * global setting. getDockLayoutConfig chooses dock metrics from device type, simple mode and dock
 * item count, and hands fold devices to createDockConfig. Every member is static and no state is
 * kept between calls.
 */
package app.desktoplayout;

import app.fold.FoldScreenUtils;
import app.layout.grid.DeskDensityIconLayout;
import app.layout.grid.FoldDockLayoutCompact;
import app.layout.grid.FoldDockLayoutLarge;
import app.layout.grid.FoldDockLayoutMedium;
import app.layout.grid.FoldDockLayoutMini;
import app.layout.grid.FoldDockLayoutSmall;
import app.layout.grid.FoldIconLayoutCompact;
import app.layout.grid.FoldIconLayoutLarge;
import app.layout.grid.FoldIconLayoutMini;
import app.layout.grid.FoldIconLayoutSmall;
import app.theme.plugin.LooperExecutors;
import dock.DockMetrics;
import dock.DockMetricsCompact;
import dock.DockMetricsFixed;
import dock.DockMetricsStandard;
import dock.DockMetricsWide;
import dock.DeskIconMetricsLarge;
import dock.DeskIconMetricsSmall;
import icon.IconAttributes;
import icon.metrics.CompactIconMetrics;
import icon.metrics.DefaultIconMetrics;
import icon.metrics.IconMetrics;
import icon.metrics.LargeIconMetrics;
import icon.metrics.OverseasIconMetrics;
import icon.metrics.SmallIconMetrics;
import pad.layout.PadDesktop64Metrics;
import pad.layout.PadDesktop65Metrics;
import pad.layout.PadDockMetrics;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.VivoIoUtils;

import java.util.ArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declared abstract with only static members, so it cannot be instantiated directly and serves as
 * a holder of helpers.
 */
public abstract class DesktopLayoutDataResolver {
    private static final String TAG = "DesktopLayoutDataResolver";

    /**
     * Appends one non-dock IconAttributes per JSON cell to iconAttrs, tagging each with iconType:
     * 1 for the first screen and 2 for the second, as getDesktopHomePageDataNew passes them. A
     * null or empty array adds nothing. getJSONObject and getInt throw JSONException on a
     * non-object element or an absent cellX, cellY, spanX or spanY key. That stops the loop with
     * earlier cells already added, so the caller can receive a partial list.
     */
    public static void parseCellInfos(int iconType, ArrayList<IconAttributes> iconAttrs, JSONArray cells) throws JSONException {
        int cellsCount = cells != null ? cells.length() : 0;

        if (cellsCount <= 0) {
            return;
        }

        for (int i = 0; i < cellsCount; i++) {
            JSONObject cell = cells.getJSONObject(i);
            if (cell != null) {
                IconAttributes attrs = new IconAttributes();
                attrs.isDockIcon = false;
                attrs.iconType = iconType;
                attrs.startPosX = cell.getInt("cellX");
                attrs.startPosY = cell.getInt("cellY");
                attrs.iconHorizontalBlockSize = cell.getInt("spanX");
                attrs.iconVerticalBlockSize = cell.getInt("spanY");
                // Titles stay empty on this path; only the database fallback fills them from the
                // title column.
                attrs.title = "";
                iconAttrs.add(attrs);
            }
        }
    }

    /**
     * On fold devices the inner screen gets FoldDockLayoutLarge when overseas and
     * FoldDockLayoutMedium otherwise; the outer screen gets FoldDockLayoutCompact or
     * FoldDockLayoutSmall.
     */
    public static DockMetrics createDockConfig(float scale, boolean isInnerScreen) {
        boolean overseas = DeviceTypeUtils.isOverseas();
        if (isInnerScreen) {
            return overseas ? new FoldDockLayoutLarge(scale) : new FoldDockLayoutMedium(scale);
        }
        return overseas ? new FoldDockLayoutCompact(scale) : new FoldDockLayoutSmall(scale);
    }

    /**
     * Returns the length of the hotseatScreen JSON array from the provider call, or else the
     * number of location_jan rows whose container is -101. The provider call runs on the caller's
     * thread with no timeout, unlike the home page read. A null Bundle, unparsable JSON, an absent
     * array or an empty array all lead to the database query.
     */
    public static int getDesktopDockIconSizeNew() {
        Cursor cur = null;
        int dockCount = 0;
        try {
            Bundle b = ThemeApp.getInstance().getContentResolver().call(
                    Uri.parse("content://com.evmerel.launcher2.settings"), "provide_location_for_theme", null, null);
            ThemeLog.d(TAG, "getDesktopDockIconSizeNew: bundle = " + b);
            if (b != null) {
                String json = b.getString("value");
                ThemeLog.d(TAG, "getDesktopDockIconSizeNew bundle value:" + json);
                JSONObject object = new JSONObject(json);
                JSONArray dockObject = object.getJSONArray("hotseatScreen");
                ThemeLog.d(TAG, "JSONArray hotseatScreen:" + dockObject);
                dockCount = dockObject.length();
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "get desktop dock icon size failed,error is : " + e.getMessage());
        }
        // Only a positive count is accepted, so an empty hotseatScreen array also takes the
        // database route.
        if (dockCount > 0) {
            return dockCount;
        }
        // fall back to the launcher database, assuming four dock icons if it cannot be read
        dockCount = 4;
        try {
            final String SELECTION_DOCK = "container=" + ((long) (-101));
            Uri uri = Uri.parse("content://com.evmerel.launcher2.settings/location_jan");
            cur = ThemeApp.getInstance().getContentResolver().query(uri, null, SELECTION_DOCK, null, null);
            if (cur != null) {
                // A cursor with no rows makes the result 0; the default of 4 survives only a null
                // cursor or a query that throws.
                dockCount = cur.getCount();
            }
            ThemeLog.i(TAG, "desktop dock info totalsize:" + dockCount);
        } catch (Exception e) {
            ThemeLog.e(TAG, "get desktop dock info failed,error is : " + e.getMessage());
        } finally {
            // Runs on every path, including after the query threw, so the cursor is not left open.
            VivoIoUtils.closeSilently(cur);
        }

        return dockCount;
    }

    /**
     * Collects the desktop cell layout as IconAttributes. It first reads the provider's JSON on
     * the background executor, waiting at most 2000 ms. Only if that produces no entries does it
     * read location_jan rows instead. The second screen is read, on either path, only when
     * FoldScreenUtils reports the inner screen.
     */
    public static ArrayList<IconAttributes> getDesktopHomePageDataNew() {
        final String JSON_TAG_FIRST_SCREEN = "firstScreen";
        final String JSON_TAG_SECOND_SCREEN = "secondScreen";

        ArrayList<IconAttributes> iconAttrs = new ArrayList<>();

        try {
            Future<Bundle> future = LooperExecutors.Companion.getBackgroundExecutor().submit(new LayoutSettingsCallable());
            // On a slow provider, future.get throws TimeoutException after 2000 ms; the catch
            // below then leads to the database read instead of waiting longer. This code does not
            // cancel the background task.
            Bundle b = future.get(2000, TimeUnit.MILLISECONDS);
            ThemeLog.d(TAG, "getDesktopHomePageDataNew: bundle = " + b);
            if (b != null) {
                String json = b.getString("value");
                ThemeLog.d(TAG, "getDesktopHomePageDataNew bundle value:" + json);
                JSONObject object = new JSONObject(json);
                JSONArray firstScreen = object.getJSONArray(JSON_TAG_FIRST_SCREEN);
                ThemeLog.d(TAG, "JSONArray firstScreen:" + firstScreen);
                parseCellInfos(1, iconAttrs, firstScreen);
                if (FoldScreenUtils.isInnerScreen()) {
                    // getJSONArray throws when secondScreen is absent. The first-screen cells
                    // added above then stay in the list, which is non-empty and is returned
                    // without the database read.
                    JSONArray secondScreen = object.getJSONArray(JSON_TAG_SECOND_SCREEN);
                    ThemeLog.d(TAG, "JSONArray secondScreen:" + secondScreen);
                    parseCellInfos(2, iconAttrs, secondScreen);
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "get desktop layout data failed,error is : " + e.getMessage());
        }

        // Any entry from the JSON path, even from a partly parsed reply, skips the database read.
        if (!iconAttrs.isEmpty()) {
            return iconAttrs;
        }

        Cursor cur = null;
        try {
            String sel = FoldScreenUtils.isInnerScreen()
                    ? "container=-100 AND screen=1 OR screen=2"
                    : "container=-100 AND screen=1";
            Uri uri = Uri.parse("content://com.evmerel.launcher2.settings/location_jan");
            ContentResolver cr = ThemeApp.getInstance().getContentResolver();
            cur = cr.query(uri, null, sel, null, null);
            ThemeLog.d(TAG, "desktop info totalsize:" + cur.getCount());
            if (cur.moveToFirst()) {
                do {
                    IconAttributes attrs = new IconAttributes();
                    int index;
                    // Each column is read only when present, since getColumnIndex returns -1
                    // otherwise; an absent column leaves that field as the new IconAttributes
                    // holds it. Screen 0 marks a dock icon, and the screen number doubles as
                    // iconType, the same 1 and 2 the JSON path assigns.
                    if ((index = cur.getColumnIndex("screen")) >= 0) {
                        int screenIndex = cur.getInt(index);
                        attrs.isDockIcon = screenIndex == 0;
                        attrs.iconType = screenIndex;
                    }
                    if ((index = cur.getColumnIndex("cellX")) >= 0) {
                        attrs.startPosX = cur.getInt(index);
                    }
                    if ((index = cur.getColumnIndex("cellY")) >= 0) {
                        attrs.startPosY = cur.getInt(index);
                    }
                    if ((index = cur.getColumnIndex("spanX")) >= 0) {
                        attrs.iconHorizontalBlockSize = cur.getInt(index);
                    }
                    if ((index = cur.getColumnIndex("spanY")) >= 0) {
                        attrs.iconVerticalBlockSize = cur.getInt(index);
                    }
                    if ((index = cur.getColumnIndex("title")) >= 0) {
                        attrs.title = cur.getString(index);
                    }
                    iconAttrs.add(attrs);
                } while (cur.moveToNext());
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "get desktop layout data failed,error is : " + e.getMessage());
        } finally {
            VivoIoUtils.closeSilently(cur);
        }
        return iconAttrs;
    }

    /**
     * Maps the current_desktop_layout global setting to icon grid metrics, using a fold variant
     * for each phone layout when isFold is true. An unset value reads as 1 on overseas devices and
     * 5 otherwise, and types 7 and 8 ignore isFold. Any other value, such as 3, takes the default
     * branch, which builds what 1 would on overseas devices and what 5 would elsewhere. For
     * example, a non-overseas fold device with value 3 gets FoldIconLayoutSmall.
     */
    public static IconMetrics getDesktopLayoutConfig(float scale, boolean isFold) {
        final String SETTINGS_KEY_LAYOUT_TYPE = "current_desktop_layout";

        final int METRICS_TYPE_OVERSEAS_STANDARD = 1;
        final int METRICS_TYPE_OVERSEAS_LARGE = 2;
        final int METRICS_TYPE_OVERSEAS_SMALL = 4;
        final int METRICS_TYPE_CHINA_COMPACT = 5;
        final int METRICS_TYPE_CHINA_SMALL = 6;
        final int METRICS_TYPE_PAD_BIG = 7;
        final int METRICS_TYPE_PAD_SMALL = 8;

        boolean desktopLayoutOverseas = DeviceTypeUtils.isOverseas();
        int layoutType = Settings.Global.getInt(ThemeApp.getInstance().getContentResolver(), SETTINGS_KEY_LAYOUT_TYPE, desktopLayoutOverseas ? 1 : 5);
        ThemeLog.i(TAG, "getDesktopLayoutConfig mLayoutType: " + layoutType + ", isFoldInnerScreen: " + isFold);

        IconMetrics config;
        switch (layoutType) {
            case METRICS_TYPE_OVERSEAS_STANDARD:
                config = isFold ? new DeskDensityIconLayout(scale) : new OverseasIconMetrics(scale);
                break;
            case METRICS_TYPE_OVERSEAS_LARGE:
                config = isFold ? new FoldIconLayoutCompact(scale) : new LargeIconMetrics(scale);
                break;
            case METRICS_TYPE_OVERSEAS_SMALL:
                config = isFold ? new FoldIconLayoutMini(scale) : new SmallIconMetrics(scale);
                break;
            case METRICS_TYPE_CHINA_COMPACT:
                config = isFold ? new FoldIconLayoutSmall(scale) : new CompactIconMetrics(scale);
                break;
            case METRICS_TYPE_CHINA_SMALL:
                config = isFold ? new FoldIconLayoutLarge(scale) : new DefaultIconMetrics(scale);
                break;
            case METRICS_TYPE_PAD_BIG:
                config = new PadDesktop64Metrics(scale);
                break;
            case METRICS_TYPE_PAD_SMALL:
                config = new PadDesktop65Metrics(scale);
                break;
            default:
                config = desktopLayoutOverseas
                        ? (isFold ? new DeskDensityIconLayout(scale) : new OverseasIconMetrics(scale))
                        : (isFold ? new FoldIconLayoutSmall(scale) : new CompactIconMetrics(scale));
                break;
        }

        return config;
    }

    /**
     * Pads get PadDockMetrics before anything else is checked, and simple mode gets
     * FoldDockLayoutMini or DockMetricsFixed. Otherwise, on fold devices every count branch
     * returns createDockConfig, so dockItemCount matters only off fold. Counts 1, 2, 3 and 5 have
     * their own classes, while 4, 0 or any other count falls to DeskIconMetricsLarge; a non-fold
     * phone reporting 4 dock icons, for example, gets DeskIconMetricsLarge.
     */
    public static DockMetrics getDockLayoutConfig(float scaleFactor, int dockItemCount, boolean iconSimpleMode, boolean isFoldInnerScreen, boolean isFold) {
        ThemeLog.i(TAG, "getDockLayoutConfig scaleFactor: " + scaleFactor + ", dockItemCount: " + dockItemCount + ", isSimpleMode: " + iconSimpleMode);
        if (CommonUtils2.getInstance().isPad()) {
            return new PadDockMetrics(scaleFactor);
        }
        DockMetrics config;
        if (iconSimpleMode) {
            config = isFold ? new FoldDockLayoutMini(scaleFactor) : new DockMetricsFixed(scaleFactor);
        } else {
            switch (dockItemCount) {
                case 1:
                    config = isFold ? createDockConfig(scaleFactor, isFoldInnerScreen) : new DockMetricsStandard(scaleFactor);
                    break;
                case 2:
                    config = isFold ? createDockConfig(scaleFactor, isFoldInnerScreen) : new DockMetricsCompact(scaleFactor);
                    break;
                case 3:
                    config = isFold ? createDockConfig(scaleFactor, isFoldInnerScreen) : new DockMetricsWide(scaleFactor);
                    break;
                case 5:
                    config = isFold ? createDockConfig(scaleFactor, isFoldInnerScreen) : new DeskIconMetricsSmall(scaleFactor);
                    break;
                default:
                    config = isFold ? createDockConfig(scaleFactor, isFoldInnerScreen) : new DeskIconMetricsLarge(scaleFactor);
                    break;
            }
        }
        return config;
    }
}
