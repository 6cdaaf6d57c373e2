/*
 * Connects the theme app to the point SDK. initGalveZo starts the SDK with the current account's
 * openid and token and registers identifier, page-jump, token-expiry, UI and task callbacks, while
 * releaseGalveZo unregisters them and clears the flag. The other methods forward events, push
 * messages and login or logout reports. An expired token triggers a password check whose result is
 * reported as a fresh login. Received points lead to a query whose positive total is posted on the
 * default EventBus as a UserPoints object.
 */
package account2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.account.base.OnPasswordInfoVerifyListener;
import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.service.SecurityService;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import app.util.CommUtils;
import com.vivo.galvezo.GalveZo;
import com.vivo.galvezo.listener.IPageJumpCallback;
import com.vivo.galvezo.listener.IPointIdentifierCallback;
import com.vivo.galvezo.listener.IPointTaskListener;
import com.vivo.galvezo.listener.IPointUiListener;
import com.vivo.galvezo.listener.IPointUserTokenCallback;
import com.vivo.galvezo.listener.IPointsQueryCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps one shared instance that wraps the point SDK. Every call into the SDK is skipped until
 * initGalveZo has succeeded, so callers need no checks of their own.
 */
public class GalveZoManager {
    /**
     * Volatile so that the unsynchronized null check in getInstance sees a fully constructed
     * instance published under instanceLock.
     */
    public static volatile GalveZoManager instance = null;
    public static final Object instanceLock = new Object();
    /**
     * This flag is static and gates every SDK call below. It is set in initGalveZo and cleared in
     * releaseGalveZo.
     */
    public static boolean initialized = false;
    /**
     * UI listeners stored by registerPointUiListener, keyed by their toString value; a listener
     * whose toString matches an existing key replaces that entry.
     */
    public final Map<String, IPointUiListener> uiListeners = new HashMap();
    /**
     * Handles token expiry by asking the account SDK to verify the password on the top activity,
     * then reporting the openid and token read after verification as a new login.
     */
    public final IPointUserTokenCallback userTokenCallback = new IPointUserTokenCallback() {
        @Override // com.vivo.galvezo.listener.IPointUserTokenCallback
        public void onTokenExpired(String oldToken, String newToken) {
            ThemeLog.d("GalveZoManager", "receive callback: user token expired.");
            final BBKAccountManager accountManager2 = BBKAccountManager.getInstance(ThemeApp.getInstance());
            // Registered before verifyPasswordInfo is called so it is in place when the result
            // comes back; it removes itself on the first result, so each expiry handles one
            // result.
            accountManager2.registeOnPasswordInfoVerifyListener(new OnPasswordInfoVerifyListener() {
                @Override // com.evmerel.account.base.OnPasswordInfoVerifyListener
                public void onPasswordInfoVerifyResult(String result) {
                    ExposeLogUtils.logInfoConcat("OnPasswordInfoVerifyResult: ", result, "GalveZoManager");
                    accountManager2.unRegistOnPasswordInfoVerifyListener(this);
                    String openId = accountManager2.getOpenid();
                    String vivoToken = accountManager2.getvivoToken();
                    GalveZoManager.this.reportUserLogin(openId, vivoToken);
                }
            });
            accountManager2.verifyPasswordInfo(1, ThemeApp.getInstance().getPackageName(), CommUtils.findTopActivity(), "");
        }
    };
    /**
     * Reacts to point tasks; only onReceivePoints does more than log.
     */
    public final IPointTaskListener taskListener = new IPointTaskListener() {
        @Override // com.vivo.galvezo.listener.IPointTaskListener
        public void onReceivePoints(long points, boolean isSyncReceive) {
            ThemeLog.i("GalveZoManager", "app pointTaskCallback was called. on receive points: " + points + "; isSyncReceive: " + isSyncReceive);
            // The received amount is not used; the current total is queried instead and posted
            // only when above zero, so a total of 0 is logged and not posted.
            GalveZoManager.this.queryUserPoints(new IPointsQueryCallback() {
                @Override // com.vivo.galvezo.listener.IPointsQueryCallback
                public void onCurrentPoints(long points2) {
                    if (points2 > 0) {
                        UserPoints userPoints = new UserPoints();
                        userPoints.setPoints(points2);
                        org.greenrobot.eventbus.EventBus.getDefault().post(userPoints);
                        ThemeLog.i("GalveZoManager", "update user points done: " + points2);
                        return;
                    }
                    ThemeLog.i("GalveZoManager", "update user points failed, negative value: " + points2);
                }
            });
        }

        @Override // com.vivo.galvezo.listener.IPointTaskListener
        public void onTaskComplete() {
            ThemeLog.i("GalveZoManager", "app pointTaskCallback was called. on task complete.");
        }

        @Override // com.vivo.galvezo.listener.IPointTaskListener
        public void onTaskProgress() {
            ThemeLog.i("GalveZoManager", "app pointTaskCallback was called. on task progress.");
        }
    };

    /**
     * Re-registers every stored UI listener with the SDK when isUnRegister is false, or
     * unregisters and removes each one from the map when it is true.
     */
    public final synchronized void refreshUiListeners(boolean isUnRegister) {
        // iterate over a copy: unregistering removes entries from the map
        Iterator<String> it = new ArrayList<>(this.uiListeners.keySet()).iterator();
        while (it.hasNext()) {
            String key = it.next();
            IPointUiListener uiListener = this.uiListeners.get(key);
            if (uiListener != null) {
                if (isUnRegister) {
                    unregisterPointUiListener(uiListener);
                    this.uiListeners.remove(key);
                } else {
                    registerPointUiListener(uiListener);
                }
            }
        }
    }

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * check stops two threads from each creating an instance.
     */
    public static GalveZoManager getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new GalveZoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing on pads, on lite devices, when no SecurityService is available, when already
     * initialized, or when the basic service type is set.
     */
    public void initGalveZo() {
        if (DeviceInfo2.getInstance().isPad()) {
            return;
        }
        if (!DeviceInfo2.getInstance().isLite() && router.ServiceLocator.getService(SecurityService.class) != null) {
            if (initialized) {
                return;
            }
            if (SharedPrefUtils.isBasicServiceType()) {
                return;
            }
            ThemeLog.i("GalveZoManager", "initGalveZo: init Point Sdk");
            VivoAccountManager accountManager = VivoAccountManager.getInstance();
            String vivoToken = accountManager.getAccountInfo("vivotoken");
            String openId = accountManager.getAccountInfo("openid");
            // Starts the SDK with the application context, the stored openid and vivotoken and a
            // fixed configuration string.
            GalveZo.getInstance().init(ThemeApp.getInstance(), openId, vivoToken, "AAAAeQAAAAALFoPxAAEAAAAEDmZvckNvbnN0cnVjdG9yDWNvbS5iYmsudGhlbWUQSTJ4TldnbEkwS1B0cGlNcwlFbmZvcmNpbmcteyJwcm90ZWN0aW9uVGhyZWFkTW9kZSI6MSwic2VjdXJpdHlNb2RlIjoxOTV9AA");
            // The flag is set before the registrations below because each register method returns
            // early while it is false.
            initialized = true;
            registerIdentifierCallback();
            registerPageJumpCallback();
            registerUserTokenCallback(this.userTokenCallback);
            // Hands any stored UI listeners back to the SDK.
            if (this.uiListeners.size() > 0) {
                refreshUiListeners(false);
            }
            registerPointTaskListener(this.taskListener);
        }
    }

    /**
     * Returns false before initialization, whatever the message.
     */
    public boolean isPointPushMsg(String msg) {
        if (!initialized) {
            return false;
        }
        return GalveZo.getInstance().isPointPushMsg(msg);
    }

    public void queryUserPoints(IPointsQueryCallback callback) {
        if (!initialized) {
            return;
        }
        GalveZo.getInstance().queryUserPoints(callback);
    }

    public void registerIdentifierCallback() {
        if (!initialized) {
            return;
        }
        // Supplies device identifiers on request: OAID, VAID and device id come from ThemeUtils,
        // getAaid gives null and getEmmcid gives an empty string.
        GalveZo.getInstance().registerIdentifierCallback(new IPointIdentifierCallback() {
            @Override // com.vivo.galvezo.listener.IPointIdentifierCallback
            public String getOaid() {
                return ThemeUtils.getOAID();
            }

            @Override // com.vivo.galvezo.listener.IPointIdentifierCallback
            public String getVaid() {
                return ThemeUtils.getVAID();
            }

            @Override // com.vivo.galvezo.listener.IPointIdentifierCallback
            public String getImei() {
                return ThemeUtils.getDeviceId();
            }

            @Override // com.vivo.galvezo.listener.IPointIdentifierCallback
            public String getAaid() {
                return null;
            }

            @Override // com.vivo.galvezo.listener.IPointIdentifierCallback
            public String getEmmcid() {
                return "";
            }
        });
    }

    public void registerPageJumpCallback() {
        if (!initialized) {
            return;
        }
        GalveZo.getInstance().registerPageJumpCallback(new IPageJumpCallback() {
            @Override // com.vivo.galvezo.listener.IPageJumpCallback
            public void onPageJump(Activity activity, String uri, int type) {
                if (activity == null || TextUtils.isEmpty(uri)) {
                    return;
                }
                ThemeLog.i("GalveZoManager", "IPageJumpCallback : uri == " + uri + ",uriType == " + type);
                if (type == 1) {
                    String str = "";
                    ResListUtils.goToThemeH5ViewARouter(activity, str, uri, str, 0);
                } else if (type == 2) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(uri);
                    intent.addFlags(268435456);
                    intent.setData(content_url);
                    activity.startActivity(intent);
                }
            }
        });
    }

    public void registerPointTaskListener(IPointTaskListener listener) {
        if (!initialized) {
            return;
        }
        GalveZo.getInstance().registerPointTaskListener(listener);
    }

    public void registerPointUiListener(IPointUiListener listener) {
        if (!initialized) {
            return;
        }
        // Stored before the SDK call so refreshUiListeners can later re-register or remove it;
        // nothing is stored before initialization.
        this.uiListeners.put(listener.toString(), listener);
        GalveZo.getInstance().registerPointUiListener(listener);
    }

    public void registerUserTokenCallback(IPointUserTokenCallback callback) {
        if (!initialized) {
            return;
        }
        GalveZo.getInstance().registerUserTokenCallback(callback);
    }

    /**
     * Unregisters each callback while the flag is still set, since every unregister method returns
     * early once it is false; clearing the flag last then blocks the gated methods until
     * initGalveZo runs again.
     */
    public void releaseGalveZo() {
        ThemeLog.i("GalveZoManager", "releaseGalveZo: release Point Sdk");
        unregisterUserTokenCallback(this.userTokenCallback);
        if (this.uiListeners.size() > 0) {
            refreshUiListeners(true);
        }
        unregisterIdentifierCallback();
        unregisterPointTaskListener(this.taskListener);
        unregisterPageJumpCallback();
        initialized = false;
    }

    public void reportEvent(String packageName, Map<String, String> extra) {
        if (!initialized) {
            return;
        }
        GalveZo.getInstance().onEvent(packageName, extra);
    }

    /**
     * Forwards the message only when the SDK recognises it as a point push; anything else, or any
     * message before initialization, is dropped.
     */
    public void reportPushMsg(String msg) {
        if (!initialized) {
            return;
        }
        if (!GalveZo.getInstance().isPointPushMsg(msg)) {
            return;
        }
        GalveZo.getInstance().onPushMsg(msg);
    }

    /**
     * Also called after a token expiry to report the refreshed openid and token.
     */
    public void reportUserLogin(String openId, String userToken) {
        if (!initialized) {
            return;
        }
        ThemeLog.i("GalveZoManager", "reportUserLogin: ");
        GalveZo.getInstance().onUserLogin(openId, userToken);
    }

    /**
     * Called from LoginStateReceiver when the account is found logged out.
     */
    public void reportUserLogout() {
        if (!initialized) {
            return;
        }
        ThemeLog.i("GalveZoManager", "reportUserLogout: ");
        GalveZo.getInstance().onUserLogout();
    }

    public void unregisterIdentifierCallback() {
        if (!initialized) {
            return;
        }
        GalveZo.getInstance().unregisterIdentifierCallback();
    }

    public void unregisterPageJumpCallback() {
        if (!initialized) {
            return;
        }
        GalveZo.getInstance().unregisterPageJumpCallback();
    }

    public void unregisterPointTaskListener(IPointTaskListener listener) {
        if (!initialized) {
            return;
        }
        GalveZo.getInstance().registerPointTaskListener(listener);
    }

    /**
     * Removes the map entry under the listener's toString key, so refreshUiListeners will not hand
     * it back to the SDK.
     */
    public void unregisterPointUiListener(IPointUiListener listener) {
        if (!initialized) {
            return;
        }
        GalveZo.getInstance().unregisterPointUiListener(listener);
        IPointUiListener uiListener = this.uiListeners.get(listener.toString());
        if (uiListener != null) {
            this.uiListeners.remove(listener.toString());
        }
    }

    public void unregisterUserTokenCallback(IPointUserTokenCallback callback) {
        if (!initialized) {
            return;
        }
        GalveZo.getInstance().unregisterUserTokenCallback(callback);
    }
}
