/*
 * Answers the SDK's alert callbacks using state held in GalveZoManager. beforeAlertShow picks its
 * return value from the top activity, the membership-page flag and the popup type. In the ordinary
 * case it also hides a view of the foreground activity. The other callbacks log and then set or
 * clear the snackbar flag.
 */
package app.points;

import android.app.Activity;

import app.service.RouteNavigator;

import com.evmerel.individualize.service.SettingEntranceService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.CommonUtils2;
import com.vivo.galvezo.listener.IPointUiListener;

/**
 * Mirrors SDK alert lifecycle callbacks into GalveZoManager.snackbarShowing and decides, per
 * alert, the value returned to the SDK.
 */
public final class PointUiListener implements IPointUiListener {
    public final GalveZoManager manager;

    public PointUiListener(GalveZoManager manager) {
        this.manager = manager;
    }
    @Override
    public void afterAlertShown(String alertId,int uiType) {
        ThemeLog.i("GalveZoManager", "afterAlertShown: alertId == " + alertId + ",uiType == " + uiType);
        manager.snackbarShowing = true;
    }

    @Override
    public int beforeAlertShow(String alertId,int uiType) {
        ThemeLog.i("GalveZoManager", "beforeAlertShow: alertId == " + alertId + ",uiType == " + uiType);
        // The flag is set before any decision is made, so it is true on every return path,
        // including the ones that return -1.
        manager.snackbarShowing = true;
        Activity currentActivity = ThemeApp.getInstance().getTopActivity();
        SettingEntranceService service = RouteNavigator.getService(SettingEntranceService.class);
        if (service != null) {
            // The settings-entrance check comes first and overrides the membership-page logic
            // below it.
            if (service.isSettingEntranceActivityOrIsFromSetting(currentActivity)) {
                return -1;
            }
        }

        // 是否从MembershipInterestsActivity跳转过来的
        if (manager.fromMembershipInterestsPage) {
            ThemeLog.i("GalveZoManager", "beforeAlertShow: mShowPopupNotificationType == " + manager.showPopupNotificationType);
            int showPopupNotificationType = manager.showPopupNotificationType;
            // For example, a popup type of 3 makes this method return 5000, a type of 0 returns 0,
            // and the default -1 returns -1.
            if (showPopupNotificationType == -1) {
                return -1;
            } else if (showPopupNotificationType == 0) {
                return 0;
            } else {
                return 5000;
            }
        } else { // 不是从MembershipInterestsActivity跳转过来
            // Otherwise the view with id 10001 is hidden on the UI thread, but only when there is
            // a top activity and the app is in the foreground; 0 is returned either way.
            if (currentActivity != null) {
                boolean isForeground = CommonUtils2.getInstance().isAppForeground(ThemeApp.getInstance());
                if (isForeground) {
                    //处于前台才执行
                    currentActivity.runOnUiThread(new HideAlertRunnable(currentActivity));
                }
            }

            return 0;
        }
    }

    @Override
    public void onAlertCanceled(String alertId,int uiType) {
        ThemeLog.i("GalveZoManager", "onAlertCanceled: alertId == " + alertId + ",uiType == " + uiType);
        manager.snackbarShowing = false;
    }

    /**
     * Alert Click 回调
     * @param uiType 点击时的类型
     * @param clickType 点击时的行为
     */
    @Override
    public void onAlertClick(String alertId, int uiType, int clickType) {
        ThemeLog.i("GalveZoManager", "onAlertClick: alertId == " + alertId + ",uiType == " + uiType + ",clickType == " + clickType);
    }

    @Override
    public void onAlertDismissed(String alertId, int uiType) {
        ThemeLog.i("GalveZoManager", "onAlertDismissed: alertId == " + alertId + ",uiType == " + uiType);
        manager.snackbarShowing = false;
    }
}
