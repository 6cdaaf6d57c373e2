/*
 * Shows the apply menu for a static wallpaper and carries out the chosen action.
 * showStaticWallpaperApplyMenu stores the item and the activity on the shared singleton and builds
 * the menu. WallpaperMenuItemClickListener then calls applyWallpaper directly, or calls
 * showConfirmDialog when a live wallpaper has to be closed, and that dialog's continue button
 * calls applyWallpaper again with selectedIndex. item, activity and selectedIndex are therefore
 * shared state, and the menu must set them before any apply.
 */
package app.theme.wallpaper2;

import android.app.Activity;
import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.app.VivoContextListDialog;
import com.evmerel.theme.utils.DataCollectionUtils;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;

import app.syrelio.TryUseNotificationManager;
import app.wallpaper.WallpaperSettingUtil;
import wallpaper3.WallpaperUtils;

/**
 * 静态壁纸应用的弹窗帮助类
 */
public class StaticWallpaperMenuHelper {

    public Activity activity;

    /**
     * 当前弹窗正在操作的壁纸
     */
    public ThemeItem item;
    /**
     * 当前点击的操作项
     */
    public int selectedIndex;

    /**
     * apply the Wallpaper
     */
    public final void applyWallpaper(int which) {
        // Returns quietly when no menu has been shown yet, because only
        // showStaticWallpaperApplyMenu sets item.
        if (item == null) {
            return;
        }
        DataCollectionUtils.getInstance(ThemeApp.getInstance()).collectData("101413", 9);
        // Index 0 is home, 1 is lock and 2 is both, so status is reported only for real applies.
        // The previous path is the home wallpaper for 0 and the lock wallpaper for 1 and 2.
        if (which < 3) {
            String lastPath = which == 0 ? WallpaperUtils.loadCurHomeWallpaper(activity) : WallpaperUtils.loadCurLockWallpaper(activity);
            String atomValue = item.getIsInnerRes() ? item.getName() : item.getResId();
            // Items whose resource id starts with AIGC_ are applied but not reported.
            if (!item.getResId().startsWith("AIGC_")) {
                VivoDataReporter.getInstance().reportApplyStatus(9, lastPath, atomValue, 0, item.getName());
            }
        }
        StaticWallpaperApplyHelper applyHelper = StaticWallpaperApplyHelper.getInstance();
        switch (which) {
            case 0:
                applyHelper.setHomeWallpaper(item);
                break;
            case 1:
                // Returns without applying the lock wallpaper when ThemeUtils.isSmallScreenExist
                // reports true.
                if (ThemeUtils.isSmallScreenExist()) {
                    return;
                }
                // Under a special wallpaper a dialog is shown instead. Only choice 0 applies, and
                // it sets both home and lock, notifies the apply and cancels notification 5.
                if (WallpaperSettingUtil.usingSpecialWallpaper()) {
                    WallpaperSettingUtil.setLockWallpaperUnderSpecial(activity, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int w) {
                            dialog.dismiss();
                            if (w == 0) {
                                applyHelper.setHomeAndLockWallpaper(item);
                                ResDelOrApplyReceiverManager.notifyResApply(activity);
                                TryUseNotificationManager.getInstance().canelNotification(5);
                            }
                        }
                    }
                    );
                } else {
                    applyHelper.setLockWallpaper(item);
                }
                break;
            case 2:
                applyHelper.setHomeAndLockWallpaper(item);
                break;
            // Coming from the menu listener, index 3 arrives here only for the crop entry, when
            // the device is not a flip device and fails the OS 3.1 feature check.
            case 3://跳转裁切页面
                applyHelper.goToCropActivity(activity, item);
            default:
                break;
        }
    }

    /**
     * Errors while building or showing the dialog are logged and swallowed, and then nothing is
     * applied. The continue button applies whatever selectedIndex holds when it is pressed.
     */
    public final void showConfirmDialog(int title, int message) {
        try {
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, activity,
                            -2).setTitle(title).setMessage(message)
                    .setPositiveButton(R.string.continue_label, (dialog, which) -> applyWallpaper(selectedIndex))
                    .setNegativeButton(R.string.cancel, null)
                    .create()
                    .show().setPositiveButtonColor(ThemeApp.getInstance().getResources().getColor(R.color.setting_network_color));
        } catch (Exception e) {
            ThemeLog.e("StaticWallPaperMenuHelper", "showConfirmDialog: error = ", e);
        }
    }

    /**
     * 确认操作时的回调
     */
    public static class ApplyMenuListener implements VivoContextListDialog.OnItemClickListener {
        /**
         * Both hooks do nothing here. The menu calls setItems with the final labels before it
         * wires up clicks, and the click listener calls onItemClick before its own handling.
         */
        public void setItems(ArrayList<String> items) {
        }

        @Override
        public void onItemClick(DialogInterface dialogInterface, int which) {
        }
    }


    public static StaticWallpaperMenuHelper getInstance() {
        if (instance == null) {
            synchronized (StaticWallpaperMenuHelper.class) {
                if (instance == null) {
                    instance = new StaticWallpaperMenuHelper();
                }
            }
        }
        return instance;
    }

    public static volatile StaticWallpaperMenuHelper instance;

    /**
     * The menu order is home, lock, both, then crop for non-inner items, outer screen on flip
     * devices and cancel last, so the entries after index 2 shift. For that reason the listener
     * identifies those entries by label, not by index.
     */
    public void showStaticWallpaperApplyMenu(ThemeItem item, Activity activity, ApplyMenuListener listener) {
        this.item = item;
        this.activity = activity;

        boolean isFlip = DeviceInfo2.getInstance().isFlip();
        final ArrayList<String> items = new ArrayList<>();
        items.add(activity.getString(R.string.flag_as_wallpaper_text));
        items.add(activity.getString(R.string.flag_as_lockscreen_text));
        items.add(activity.getString(R.string.flag_as_wallpaper_lockscreen_text));
        if (!item.getIsInnerRes()) {
            items.add(activity.getString(R.string.flip_wallpaper_crop));
        }
        if (isFlip) {
            items.add(activity.getString(R.string.flip_outer_screen));
        }
        items.add(activity.getString(R.string.cancel));
        VivoContextListDialog mWallpaperMenu = new VivoContextListDialog(this.activity, items, 103);
        mWallpaperMenu.setTitle(this.activity.getString(R.string.apply));
        // Without a listener the menu still shows, but its clicks are not handled.
        if (listener != null) {
            listener.setItems(items);
            mWallpaperMenu.setOnItemClickListener(new WallpaperMenuItemClickListener(this, listener, items, this.activity, item, mWallpaperMenu));
        }
        try {
            mWallpaperMenu.show();
        } catch (Exception e) {
            ThemeLog.e("StaticWallPaperMenuHelper", "showWallpaperApplyMenu: error = ", e);
        }

    }

}
