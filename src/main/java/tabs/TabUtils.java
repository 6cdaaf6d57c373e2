/*
 * Builds the list of tab items for a screen. It starts from three fixed theme, font and wallpaper
 * tabs, then adds lock screen, extra clock and icon tabs when the device and the source allow.
 * TAB_RES_IDS and TAB_CATEGORIES are parallel arrays read by one index, and getResItem turns each
 * pair into a ThemeItem.
 */
package tabs;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.clock.NightPearlUtils;
import splash.SplashConfig;

public abstract class TabUtils {
    public static final int[] TAB_RES_IDS;
    /**
     * Must keep the same length and order as TAB_RES_IDS, since getTabList reads both arrays with
     * one index.
     */
    public static final int[] TAB_CATEGORIES = {
            1, // 主题
            4, // 字体
            9, // 壁纸
    };

    static {
        new HashMap<>();
        TAB_RES_IDS = new int[]{
                R.string.tab_theme,
                R.string.tab_font,
                R.string.wallpaper
        };
    }

    /**
     * When hasPackageId is true, the package id is the category number as text; for example,
     * category 9 gives "9".
     */
    public static ThemeItem getResItem(boolean hasPackageId, int tabResId, int category) {
        ThemeItem item = new ThemeItem();
        item.setTabResId(tabResId);
        item.setCategory(category);
        if(hasPackageId){
            item.setPackageId(String.valueOf(category));
        }
        return item;
    }

    /**
     * tab4 only decides whether items carry a package id; from decides which tabs are dropped or
     * added.
     */
    public static ArrayList<ThemeItem> getTabList(boolean tab4, int from) {
        ArrayList<ThemeItem> tabList = new ArrayList<ThemeItem>();

        for (int i = 0; i < TAB_RES_IDS.length; i++) {
            // 来源为 7 时不显示壁纸
            if (from == 7 && TAB_CATEGORIES[i] == 9) {
                continue;
            }
            // For source 6 the wallpaper tab stays only if splashFlagC or splashFlagD is set.
            if (from == 6 && TAB_CATEGORIES[i] == 9) {
                if (!SplashConfig.splashFlagC && !SplashConfig.splashFlagD) {
                    continue;
                }
            }
            ThemeItem item = getResItem(tab4, TAB_RES_IDS[i], TAB_CATEGORIES[i]);
            tabList.add(item);
        }
        // The lock screen tab, category 5, needs getShowLockStatus and a source other than 4, 6 or
        // 7. For sources 2, 3 and 5 on a system where iSVOS20System is true, it also needs
        // getVosSupportLockscreenResult.
        if (from != 4 && from != 6 && from != 7 && ThemeUtils.getShowLockStatus()) {
            if (from != 2 && from != 3 && from != 5
                    || !OsVersionUtils.iSVOS20System() || ThemeUtils.getVosSupportLockscreenResult()) {
                ThemeItem lockScreenItem = getResItem(tab4, R.string.tab_unlock, 5);
                tabList.add(lockScreenItem);
            }
        }
        // The extra clock tab, category 7, depends only on device support, not on from.
        if (NightPearlUtils.isLcdOnlineAodSupported()) {
            ThemeItem exClockTabItem = getResItem(tab4, R.string.ex_clock_name, 7);
            tabList.add(exClockTabItem);
        }
        // The icon tab, category 18, is added when icons are supported unless from is 8.
        if(CommonUtils2.getInstance().isSupportIcons() && from != 8){
            ThemeItem iconTabItem = getResItem(tab4, R.string.icon, 18);
            tabList.add(iconTabItem);
        }
        // Example: from 7 on a device with lock status, clock and icon support yields theme, font,
        // clock and icon, because both the wallpaper tab and the lock tab are skipped.
        return tabList;

    }
}
