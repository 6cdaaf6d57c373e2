/*
 * Offers a bottom sheet for choosing how a wallpaper is applied, or skips it and applies at once.
 * One shared instance keeps the current sheet and the listener set by bindSelectListener.
 * showApplySheet builds items only when the clock, protocol 2.0 and AOD checks all pass. Each item
 * gets an ApplyTypeItemClickListener that later cancels sheetDialog and calls back into
 * selectListener. Every path that applies goes through that listener cast to
 * WallpaperActionCallback, so it must be bound with that type beforehand.
 */
package app.wallpaper;

import android.content.Context;

import app.clock.NightPearlUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.behavior.R;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.widget.sheet.BaseItem;
import com.evmerel.theme.widget.sheet.RecyclerItem;
import com.evmerel.theme.widget.sheet.VSheetListDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用壁纸选择菜单弹框
 */
public final class ApplySheetHelper {
    /**
     * Volatile so that a thread seeing the reference in the unlocked check also sees the finished
     * constructor work.
     */
    public static volatile ApplySheetHelper instance = null;
    public VSheetListDialog sheetDialog;

    public static ApplySheetHelper getInstance() {
        if (instance == null) {
            synchronized (ApplySheetHelper.class) {
                if (instance == null) {
                    instance = new ApplySheetHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Read by the sheet, the item listeners and DialogClickListener, each casting it to
     * WallpaperActionCallback; while it is null, a choice closes the sheet without applying
     * anything.
     */
    public ApplyState selectListener;
    /**
     * 设置回调接口
     * @param l 回调接口
     */
    public void bindSelectListener(ApplyState l){
        selectListener = l;
    }

    public void showApplySheet(Context context, ThemeWallpaperInfo themeWallpaperInfo) {
        // Closes a sheet still on screen before the field is replaced below, so the earlier sheet
        // does not stay open behind the new one.
        if (sheetDialog != null && sheetDialog.isShowing()) {
            sheetDialog.dismiss();
        }

        List<BaseItem> items = null;
        if (themeWallpaperInfo != null) {
            boolean isSupportClock = NightPearlUtils.isShowClock();
            boolean isProtocol20 = BehaviorWallpaperManager.getInstance().isProtocolVersions20(themeWallpaperInfo.subType);
            boolean isSupportAod = BehaviorWallpaperManager.getInstance().isSupportAod(themeWallpaperInfo.subType);
            // Both options appear only when all three checks hold; otherwise items stays null.
            if (isSupportClock && isProtocol20 && isSupportAod) {
                items = new ArrayList<>(1);
                // 3 and 4 are the screen ranges applyWallpaper branches on: 3 for lock and home
                // without the AOD, 4 with it.
                RecyclerItem lockAndDesktopItem = new RecyclerItem(context.getString(R.string.wallpaper_set_lock_and_destop), 3, 1, null);
                items.add(lockAndDesktopItem);
                RecyclerItem aodItem = new RecyclerItem(context.getString(R.string.wallpaper_set_aod_lock_and_destop), 4, 1, null);
                items.add(aodItem);
                ThemeLog.debug("BehaviorMenuHelper", "setMenuItems items=" + items);
            }
        }

        // Null info or a failed check skips the sheet, and the wallpaper is applied straight away
        // with applyType -1 and screen range 3.
        if (items == null || items.isEmpty()) {
            if (selectListener != null) {
                ((WallpaperActionCallback) selectListener).applyWallpaper(-1, 3);
            }
            return;
        }

        sheetDialog = new VSheetListDialog(context, 13);
        for (int i = 0; i < items.size(); i++) {
            BaseItem baseItem = items.get(i);
            if (baseItem instanceof RecyclerItem) {
                RecyclerItem item = (RecyclerItem) baseItem;
                if (item != null) {
                    if (OsVersionUtils.isSystemRom15Version()) {
                        int color = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_static_live_14);
                        item.marginStartAndEnd = color;
                    } else {
                        item.marginStartAndEnd = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_28);
                    }
                    // Every item gets its own listener bound to this helper; the listener cancels
                    // through helper.sheetDialog at click time, so that field must still point at
                    // this sheet then.
                    item.setOnClickListener(new ApplyTypeItemClickListener(this,context, themeWallpaperInfo));
                }
            }
        }

        sheetDialog.setItemList(items);
        sheetDialog.show(R.string.apply_wallpaper_os5_0);
    }
}
