/*
 * Wraps the GalveZo points SDK for the app. initGalveZo checks the device type, the login service
 * and the service mode, initializes the SDK with the current account's openid and token, and then
 * registers this manager's callbacks and any cached WebView. Most other methods forward to the SDK
 * only while the static initialized flag is set, and releaseGalveZo clears that flag after its
 * unregister calls. PointUiListener writes the snackbar flag and reads the popup type and
 * membership-page flag kept here. UserTokenCallback and PointTaskListener call back into the
 * manager to report a new login or to query points again.
 */
package app.points;

import android.webkit.WebView;

import app.account.BusinessAbilityHelper;
import app.service.RouteNavigator;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.service.SecurityService;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.vivo.galvezo.GalveZo;
import com.vivo.galvezo.listener.IPointTaskListener;
import com.vivo.galvezo.listener.IPointUiListener;
import com.vivo.galvezo.listener.IPointUserTokenCallback;
import com.vivo.galvezo.listener.IPointsQueryCallback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Process-wide facade over GalveZo. Nearly every SDK call is guarded by the static initialized
 * flag, so calls made before initGalveZo succeeds, or after releaseGalveZo, do nothing.
 * registerWebView caches instead, and reportUserLogin and reportUserLogout still update the
 * widget.
 */
public final class GalveZoManager {
    /**
     * Monitor used only by getInstance, so the singleton is created once.
     */
    public static final Object lock = new Object();
    /**
     * Set true by initGalveZo right after the SDK init call and reset by releaseGalveZo; every
     * other SDK call in this class checks it first.
     */
    public static boolean initialized = false;

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed manager.
     */
    public static volatile GalveZoManager instance;

    /**
     * Holds the UI listeners registered through registerPointUiListener, keyed by their toString
     * value, so a listener with the same toString replaces the earlier entry; releaseGalveZo
     * drains it.
     */
    public final HashMap uiListeners = new HashMap<>();

    /**
     * The same instance is registered at init and passed to unregister at release.
     */
    public final UserTokenCallback userTokenCallback = new UserTokenCallback(this);

    /**
     * Holds a WebView handed in before init; initGalveZo registers it at the end. The field is
     * not cleared afterwards.
     */
    public WebView webView = null;


    public final PointTaskListener pointTaskListener = new PointTaskListener(this);

    /**
     * Read by PointUiListener.beforeAlertShow only when fromMembershipInterestsPage is true: -1,
     * the default, makes it return -1, 0 makes it return 0, and any other value makes it return
     * 5000.
     */
    public int showPopupNotificationType = -1;
    public boolean fromMembershipInterestsPage = false;

    /**
     * Set true by PointUiListener when an alert is about to show or has shown, and false when it
     * is canceled or dismissed; isPointSnackbarShow reports it.
     */
    public boolean snackbarShowing = false;
    public final PointUiListener pointUiListener = new PointUiListener(this);

    public static GalveZoManager getInstance(){
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new GalveZoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns without doing anything on pad, fold or lite devices, when no SecurityService is
     * routed, when the SDK is already initialized, or in basic service mode.
     */
    public void initGalveZo() {
        if (CommonUtils2.getInstance().isPad()) {
            return;
        }
        if(CommonUtils2.getInstance().isFold()) {
            return;
        }
        if(CommonUtils2.getInstance().isLite()) {
            return;
        }
        SecurityService loginService = RouteNavigator.getService(SecurityService.class);
        if (loginService == null) {
            return;
        }
        if(initialized) {
            //已经初始化
            return;
        }
        if(SharedPrefUtils.isBasicServiceType()) {
            return;
        }

        ThemeLog.nofi("GalveZoManager", "initGalveZo: init Point Sdk");

        String accountToken =  BusinessAbilityHelper.getAccountInfo("vivotoken");
        String openId =  BusinessAbilityHelper.getAccountInfo("openid");
        GalveZo.getInstance().init(ThemeApp.getInstance(), openId , accountToken,
                "AAAAeQAAAAALFoPxAAEAAAAEDmZvckNvbnN0cnVjdG9yDWNvbS5iYmsudGhlbWUQSTJ4TldnbEkwS1B0cGlNcwlFbmZvcmNpbmcteyJwcm90ZWN0aW9uVGhyZWFkTW9kZSI6MSwic2VjdXJpdHlNb2RlIjoxOTV9AA");
        // Must be set before the registrations below, because each register method does nothing
        // while initialized is false.
        initialized = true;
        registerIdentifierCallback();
        registerPageJumpCallback();
        registerUserTokenCallback(userTokenCallback);
        registerPointUiListenerForActivity();
        registerPointTaskListener(pointTaskListener);
        if (webView != null) {
            registerWebView(webView);
        }
    }

    /**
     * Returns false while the SDK is not initialized, whatever the message is.
     */
    public boolean isPointPushMsg(String str) {
        if (initialized) {
            return GalveZo.getInstance().isPointPushMsg(str);
        }
        return false;
    }

    public boolean isPointSnackbarShow() {
        return snackbarShowing;
    }

    public void queryUserPoints(IPointsQueryCallback iPointsQueryCallback) {
        if (initialized) {
            GalveZo.getInstance().queryUserPoints(iPointsQueryCallback);
        }
    }

    public void registerIdentifierCallback() {
        if (initialized) {
            GalveZo.getInstance().registerIdentifierCallback(new IdentifierCallback());
        }
    }

    public void registerPageJumpCallback() {
        if (initialized) {
            GalveZo.getInstance().registerPageJumpCallback(new PageJumpCallback());
        }
    }

    public void registerPointTaskListener(IPointTaskListener iPointTaskListener) {
        if (initialized) {
            GalveZo.getInstance().registerPointTaskListener(iPointTaskListener);
        }
    }

    /**
     * A listener is recorded and registered only while the SDK is initialized, so one passed in
     * earlier is dropped rather than queued.
     */
    public void registerPointUiListener(IPointUiListener iPointUiListener) {
        if (initialized) {
            // Recorded so releaseGalveZo can later unregister every UI listener.
            uiListeners.put(iPointUiListener.toString(), iPointUiListener);
            GalveZo.getInstance().registerPointUiListener(iPointUiListener);
        }
    }
    public void registerPointUiListenerForActivity() {
        ThemeLog.nof("GalveZoManager", "registerPointUiListenerForActivity ");
        registerPointUiListener(pointUiListener);
    }


    public void registerUserTokenCallback(IPointUserTokenCallback iPointUserTokenCallback) {
        if (initialized) {
            GalveZo.getInstance().registerUserTokenCallback(iPointUserTokenCallback);
        }
    }

    /**
     * Unlike the other register methods, a call made before init is not dropped: the WebView is
     * kept and initGalveZo registers it. A second call before init replaces the first cached
     * WebView.
     */
    public void registerWebView(WebView webView) {
        ThemeLog.i("GalveZoManager", "registerWebView: isInitGalveZo = " + initialized);
        if (initialized) {
            GalveZo.getInstance().registerWebView(webView);
        } else {
            this.webView = webView; // 缓存，初始化后再注册
        }
    }

    /**
     * Runs the unregister calls below and then clears initialized. The flag must be cleared last,
     * because each of those methods does nothing once it is false. Called before init, this only
     * logs.
     */
    public void releaseGalveZo() {
        ThemeLog.i("GalveZoManager", "releaseGalveZo: release Point Sdk");

        unregisterUserTokenCallback(userTokenCallback);
        synchronized (this) {
            // Iterates over a copy of the keys because entries are removed inside the loop;
            // removing entries while iterating the live key set would throw
            // ConcurrentModificationException.
            Set keySet = new HashSet(uiListeners.keySet());
            for (Object next : keySet) {

                IPointUiListener iPointUiListener = (IPointUiListener) uiListeners.get((String) next);
                if (iPointUiListener != null) {
                    unregisterPointUiListener(iPointUiListener);
                    uiListeners.remove((String) next);
                }
            }
        }
        unregisterIdentifierCallback();
        unregisterPointTaskListener(pointTaskListener);
        unregisterPageJumpCallback();
        initialized = false;
    }

    public void reportEvent(String eventName, Map<String, String> map) {
        if (initialized) {
            GalveZo.getInstance().onEvent(eventName, map);
        }
    }

    /**
     * Checks the message first, so only messages that the SDK recognizes as point pushes reach
     * onPushMsg.
     */
    public void reportPushMsg(String str) {
        if (initialized) {
            if (GalveZo.getInstance().isPointPushMsg(str)) {
                GalveZo.getInstance().onPushMsg(str);
            }
        }
    }

    public void reportUserLogin(String openId, String accountToken) {
        if (initialized) {
            ThemeLog.i("GalveZoManager", "reportUserLogin: ");
            GalveZo.getInstance().onUserLogin(openId, accountToken);
        }
        // Sits outside the initialized check, as in reportUserLogout, so the widget is refreshed
        // even when the SDK is not running.
        BusinessAbilityHelper.updateWidget();
    }

    public void reportUserLogout() {
        if (initialized) {
            ThemeLog.i("GalveZoManager", "reportUserLogout: ");
            GalveZo.getInstance().onUserLogout();
        }
        BusinessAbilityHelper.updateWidget();
    }

    public void setFromMembershipInterestsPage(boolean fromMembershipInterestsPage) {
        this.fromMembershipInterestsPage = fromMembershipInterestsPage;
    }

    public void setShowPopupNotificationType(int mShowPopupNotificationType) {
        this.showPopupNotificationType = mShowPopupNotificationType;
    }
    public void unRegisterWebView(WebView webView) {
        ThemeLog.i("GalveZoManager", "unRegisterWebView: isInitGalveZo = " + initialized);
        if (initialized) {
            GalveZo.getInstance().unRegisterWebView(webView);
        }
    }

    public void unregisterIdentifierCallback() {
        if (initialized) {
            GalveZo.getInstance().unregisterIdentifierCallback();
        }
    }

    public void unregisterPageJumpCallback() {
        if (initialized) {
            GalveZo.getInstance().unregisterPageJumpCallback();
        }
    }

    public void unregisterPointTaskListener(IPointTaskListener iPointTaskListener) {
        if (initialized) {
            GalveZo.getInstance().registerPointTaskListener(iPointTaskListener);
        }
    }

    /**
     * Removes the map entry under the same toString key used at registration, so releaseGalveZo
     * does not unregister this listener a second time.
     */
    public void unregisterPointUiListener(IPointUiListener iPointUiListener) {
        if (initialized) {
            GalveZo.getInstance().unregisterPointUiListener(iPointUiListener);
            IPointUiListener iPointUiListener2 = (IPointUiListener) uiListeners.get(iPointUiListener.toString());
            if (iPointUiListener2 != null) {
                uiListeners.remove(iPointUiListener.toString());
            }
        }
    }

    public void unregisterUserTokenCallback(IPointUserTokenCallback iPointUserTokenCallback) {
        if (initialized) {
            GalveZo.getInstance().unregisterUserTokenCallback(iPointUserTokenCallback);
        }
    }
}
