/*
 * Manages the launch splash shown inside a host activity's RelativeLayout. showSplashIfNeed reads
 * the cached SplashInfo and either adds a SplashView or hands off to showVivoAdView for the ad SDK
 * view. As SplashListener, the class receives the SplashView's shown, clicked and gone events. As
 * SplashCallback, it receives fallbacks from the network handlers. Both kinds of event are
 * forwarded to the host's listener. releaseRes removes both views and clears the activity,
 * listener and container references.
 */
package app.splash2;

import android.app.Activity;
import android.os.Build;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import app.service.RouteNavigator;
import snackbar.SnackBarStatusUtils;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.advertisesdk.SplashView;
import com.evmerel.theme.advertisesdk.VivoAdView;
import com.evmerel.theme.apply.tryuse.TryUseActivityLifecycle;
import com.evmerel.theme.service.CommonUiService;
import com.evmerel.theme.splash.SplashInfo;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeUtils;

public final class SplashManager implements SplashListener, SplashCallback {
    public Activity activity;
    public RelativeLayout container;
    /**
     * Non-null only while this manager's own SplashView is on screen. onBackPressed uses it as the
     * "splash showing" test.
     */
    public SplashView splashView = null;
    public com.evmerel.theme.splash.SplashCallback listener = null;
    public VivoAdView vivoAdView = null;

    public SplashManager(Activity activity, RelativeLayout relativeLayout, com.evmerel.theme.splash.SplashCallback splashCallback) {
        this.activity = activity;
        this.container = relativeLayout;
        this.listener = splashCallback;
    }

    /**
     * Called by the splash-info request handlers when no fresh splash data could be used. It
     * passes splashCallback() on to the host listener.
     */
    public void getSplashBack() {
        com.evmerel.theme.splash.SplashCallback splashCallback = this.listener;
        if (splashCallback != null) {
            splashCallback.splashCallback();
        }
    }

    /**
     * Chooses the test or production media id according to ThemeUtils.isTestMode(). The position
     * id below follows the same rule.
     */
    public static String getVivoAdSdkMediaId() {
        return ThemeUtils.isTestMode() ? "YOUR_TEST_AD_MEDIA_ID" : "YOUR_AD_MEDIA_ID";
    }

    public static String getVivoAdSdkPositionId() {
        return ThemeUtils.isTestMode() ? "YOUR_TEST_AD_POSITION_ID" : "YOUR_AD_POSITION_ID";
    }

    /**
     * The back press is consumed only while the SplashView is showing. The ad view is not
     * considered here.
     */
    public boolean onBackPressed() {
        if (this.splashView == null) {
            return false;
        }
        onSplashGone();
        return true;
    }

    /**
     * The host listener is notified before the activity check, so it fires even when the activity
     * is no longer valid. The click handling and the report need a valid activity.
     */
    public void onSplashClicked(SplashInfo splashInfo) {
        com.evmerel.theme.splash.SplashCallback splashCallback = this.listener;
        if (splashCallback != null) {
            splashCallback.splashCallback();
        }
        if (ContextUtils2.isContextValid(this.activity)) {
            SplashUtils.handleSplashScreen(this.activity, splashInfo);
            DataGatherUtils.reportSplashCfrom(true, splashInfo);
        }
    }

    /**
     * With a valid activity, the listener receives splashGoneCallback twice: here and again after
     * cleanup. Otherwise it receives it only once.
     */
    public void onSplashGone() {
        ThemeLog.d("SplashManager", "onSplashGone");
        com.evmerel.theme.splash.SplashCallback splashCallback = this.listener;
        if (splashCallback != null) {
            splashCallback.splashGoneCallback();
        }
        if (ContextUtils2.isContextValid(this.activity)) {
            // The view is unregistered before removal so it sends no more events to this manager.
            // The field is then cleared so that onBackPressed returns false.
            if (this.splashView != null) {
                this.splashView.unregister();
                this.splashView.setBackground(null);
                ViewGroup viewGroup = this.container;
                if (viewGroup != null) {
                    viewGroup.removeView(this.splashView);
                }
                this.splashView = null;
            }
            CommonUiService commonUiService = RouteNavigator.getService(CommonUiService.class);
            if (commonUiService != null) {
                commonUiService.updateStatusBarTextColor(this.activity, Boolean.FALSE);
            }
            ThemeUtils.adaptStatusBar(this.activity);
            TryUseActivityLifecycle.setSignIconTimer();
            // SplashUtils records the time the splash was shown, using the activity as context.
            SplashUtils.markSplashShowTime(this.activity);
            com.evmerel.theme.splash.SplashCallback goneCallback = this.listener;
            if (goneCallback != null) {
                goneCallback.splashGoneCallback();
            }
        }
    }

    public void onSplashShown(SplashInfo splashInfo) {
        ThemeLog.d("SplashManager", "onSplashShown");
        com.evmerel.theme.splash.SplashCallback splashCallback = this.listener;
        if (splashCallback != null) {
            splashCallback.splashVisibleCallback();
        }
        if (ContextUtils2.isContextValid(this.activity)) {
            CommonUiService commonUiService = RouteNavigator.getService(CommonUiService.class);
            if (commonUiService != null) {
                commonUiService.showStatusBar(false, this.activity);
            }
            // Only on API level 30, the navigation bar is made fully transparent and its contrast
            // scrim is turned off while the splash is visible.
            if (Build.VERSION.SDK_INT == 30) {
                Activity activity = this.activity;
                if (activity != null) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        window.setNavigationBarColor(0);
                        window.setNavigationBarContrastEnforced(false);
                    }
                }
            }
            DataGatherUtils.reportSplashCfrom(false, splashInfo);
        }
    }

    /**
     * Tears down both views and then drops the activity, listener and container. Any later call
     * that checks the activity or container returns early or notifies no one. Calling releaseRes
     * again is harmless because both view fields are already null.
     */
    public void releaseRes() {
        if (this.splashView != null) {
            this.splashView.unregister();
            this.splashView.setBackground(null);
            // No null check is needed: splashView is only created when container is non-null, and
            // both are cleared together in this method.
            this.container.removeView(this.splashView);
            this.splashView = null;
        }
        VivoAdView vivoAdView = this.vivoAdView;
        if (vivoAdView != null) {
            // The listener is detached first. An exception from releasing or removing the ad view
            // is logged, and the field is still cleared afterwards.
            vivoAdView.register(null);
            try {
                vivoAdView.releaseRes();
                this.container.removeView(this.vivoAdView);
            } catch (Exception e) {
                ThemeLog.e("SplashManager", "releaseRes error ", e);
            }
            this.vivoAdView = null;
        }
        this.activity = null;
        this.listener = null;
        this.container = null;
    }

    /**
     * Returns true once either display path has been started, even if showVivoAdView then reports
     * no advertisement. Returns false when the activity is invalid, the container is null, the
     * online switch is off or nothing is cached.
     */
    public boolean showSplashIfNeed() {
        if (!ContextUtils2.isContextValid(this.activity) || this.container == null || !SharedPrefUtils.getOnlineSwitchState()) {
            return false;
        }
        SplashInfo cachedSplashInfo = SplashUtils.getCachedSplashInfo(this.activity);
        if (cachedSplashInfo == null) {
            return false;
        }
        // An adType of 1 selects this app's own SplashView. Any other value goes to the ad SDK
        // view.
        if (cachedSplashInfo.adType == 1) {
            this.splashView = new SplashView(this.activity);
            this.splashView.register(this);
            this.splashView.fillIn(cachedSplashInfo);
            // -1 is MATCH_PARENT for both width and height, so the splash covers the whole
            // container.
            this.container.addView(this.splashView, new RelativeLayout.LayoutParams(-1, -1));
            CommonUiService commonUiService = RouteNavigator.getService(CommonUiService.class);
            if (commonUiService != null) {
                commonUiService.hideSystemUI(this.activity);
            }
        } else {
            showVivoAdView(cachedSplashInfo, false);
        }
        return true;
    }

    /**
     * Every path that shows no ad ends with splashNoAdvertiseCallback on the listener, if one is
     * set.
     */
    public void showVivoAdView(SplashInfo splashInfo, boolean force) {
        if (!ContextUtils2.isContextValid(this.activity) || this.container == null) {
            com.evmerel.theme.splash.SplashCallback splashCallback = this.listener;
            if (splashCallback != null) {
                splashCallback.splashNoAdvertiseCallback();
                return;
            }
            return;
        }
        LogHelper.logNofBoolean("showVivoAdView force:", force, "SplashManager");
        // A forced request proceeds only when SplashUtils allows a forced ad splash. When refused,
        // the forced-show status flag in SnackBarStatusUtils is set.
        if (force && !SplashUtils.isNeedForceAdSplash()) {
            ThemeLog.nof("SplashManager", "isNeedForceAdSplash false wait 60s.");
            com.evmerel.theme.splash.SplashCallback splashCallback = this.listener;
            if (splashCallback != null) {
                splashCallback.splashNoAdvertiseCallback();
            }
            SnackBarStatusUtils.setFourceShowSplashStatus(true);
            return;
        }
        if (SplashUtils.initAdSdk()) {
            this.vivoAdView = new VivoAdView(this.activity);
            // The ad view is registered with the host listener directly, so its events do not pass
            // through this manager's onSplashGone.
            this.vivoAdView.register(this.listener);
            this.vivoAdView.setSplashInfo(splashInfo);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            this.container.addView(this.vivoAdView, layoutParams);
            this.vivoAdView.show();
            return;
        }
        com.evmerel.theme.splash.SplashCallback splashCallback = this.listener;
        if (splashCallback != null) {
            splashCallback.splashNoAdvertiseCallback();
        }
    }
}
