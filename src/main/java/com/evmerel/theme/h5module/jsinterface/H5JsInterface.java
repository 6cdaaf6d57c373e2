/*
 * Exposes the app's native features to page script in a WebView through methods marked
 * @JavascriptInterface. Most methods log and then forward by name to a public method on the
 * hosting BaseHtmlActivity through the reflective invokeRealInterface helpers. Some of those
 * activity methods have a different name from the page-facing one. Other methods answer directly
 * from the JSCallback, routed services or utility classes. Page script calls these methods off the
 * main thread, so anything that touches views is posted to the main handler or the decor view
 * first. switchLoading builds and removes a full-window loading overlay on the decor view and tags
 * it so a later call can find it.
 */
package com.evmerel.theme.h5module.jsinterface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.h5module.R;
import com.evmerel.theme.h5module.activity.BaseHtmlActivity;
import com.evmerel.theme.service.BaseRichUiService;
import com.evmerel.theme.service.ExternalService;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.SmartWindowUtils;
import com.torviria.widget.components.progress.VProgressBar;

import java.lang.reflect.Method;

import app.service.RouteNavigator;

import account.AccountHelper;

import vivo.restrictedusage.annotation.RestrictedUsage;

@RestrictedUsage(supportRegions = {1})
public class H5JsInterface extends BaseJsInterface {
    private static final String TAG = "H5-H5JsInterface";
    // View id given to the progress bar so the loading text's RelativeLayout BELOW rule has an
    // anchor.
    private static final int PROGRESS_BAR_ID = 101;

    public H5JsInterface(BaseHtmlActivity activity, BaseJsInterface.JSCallback callback) {
        super(activity, callback);
    }

    @Override
    @JavascriptInterface
    public void login(String source) {
        ThemeLog.d(TAG, "login()");
        // Resolved by reflection as login(String) on the activity's runtime class, so the activity
        // must declare that exact public signature.
        invokeRealInterface("login", source, String.class);
    }

    @Override
    @JavascriptInterface
    public String h5BaseField(int isDarkModeOn) {
        // Returns whatever the activity's h5BaseField(int) produces, cast to String for the page;
        // int.class must match the activity's primitive parameter for the lookup to succeed.
        return (String) invokeRealInterfaceWithReturn("h5BaseField", isDarkModeOn, int.class);
    }

    @Override
    @JavascriptInterface
    public void purchase(String source) {
        ThemeLog.d(TAG, "purchase");
        invokeRealInterface("purchase", source, String.class);
    }

    @Override
    @JavascriptInterface
    public void login() {
        ThemeLog.d(TAG, "login");
        // No-argument overload, so this resolves the activity's public login() rather than
        // login(String).
        invokeRealInterface("login");
    }

    @Override
    @JavascriptInterface
    public void openResource(String source) {
        ThemeLog.d(TAG, "openresource");
        invokeRealInterface("openResource", source, String.class);
    }

    @Override
    @JavascriptInterface
    public void updateStatusBarTextColor(boolean white) {
        ThemeLog.d(TAG, "updateStatusBarTextColor" + ":" + white);
        // Posted to the app handler because status bar changes must run on the main thread, while
        // page script reaches this method on the WebView's bridge thread.
        ThemeApp.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Rechecked inside run() because the activity may have been collected or destroyed
                // between the page's call and the moment the post executes.
                if (reference != null && reference.get() != null && !reference.get().isDestroyed()) {
                    reference.get().updateStatusBarTextColor(white);
                }
            }
        });
    }

    @Override
    @JavascriptInterface
    @SuppressLint("ResourceType")
    public void switchLoading(boolean isOpen) {
        ThemeLog.d(TAG, "switchLoading:" + isOpen);
        // Each early return leaves any overlay untouched when the activity, its window or the
        // decor view is unavailable.
        final Activity activity = activityWeakReference.get();
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        // The cast relies on the decor view being a FrameLayout, which is what allows the overlay
        // to be added with FrameLayout params.
        final FrameLayout decorView = (FrameLayout) window.getDecorView();
        if (decorView == null) {
            return;
        }
        // All view work is posted to the decor view so it runs on the main thread; isOpen is
        // captured and read when the runnable runs.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                // Both fades last 250 ms and share the interpolator from
                // using_dialog_interpolator; the cast requires that resource to load as a
                // PathInterpolator.
                PathInterpolator interpolator = (PathInterpolator) AnimationUtils.loadInterpolator(activity,
                        com.evmerel.theme.R.anim.using_dialog_interpolator);
                Animation show = new AlphaAnimation(0.0f, 1.0f);
                Animation hide = new AlphaAnimation(1.0f, 0.0f);
                hide.setDuration(250L);
                show.setDuration(250L);
                show.setInterpolator(interpolator);
                hide.setInterpolator(interpolator);
                // Look for an existing loading overlay among the decor view's children
                FrameLayout loadingView = null;
                if (decorView.getChildCount() != 0) {
                    int childCount = decorView.getChildCount();
                    // Scans from the highest index downward and stops at the first FrameLayout
                    // carrying the switchLoading tag that is set when an overlay is built below.
                    while (childCount > 0) {
                        View tmpChild = decorView.getChildAt(childCount);
                        if (tmpChild instanceof FrameLayout && "switchLoading".equals(tmpChild.getTag())) {
                            loadingView = (FrameLayout) decorView.getChildAt(childCount);
                            break;
                        }
                        childCount--;
                    }
                }
                // A found overlay is removed whether opening or closing, so a call with true
                // replaces it instead of stacking a second one.
                if (null != loadingView) {
                    loadingView.startAnimation(hide);
                    decorView.removeView(loadingView);
                }

                // Builds a full-window layer with the white_color background, a centred
                // RelativeLayout inside it, then a progress bar with the loading text placed under
                // it.
                if (isOpen) {
                    FrameLayout loadLayoutBase = new FrameLayout(activity);
                    loadLayoutBase.setTag("switchLoading");
                    FrameLayout.LayoutParams baseLoadLp = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    loadLayoutBase.setBackgroundColor(activity.getResources().getColor(R.color.white_color));
                    loadLayoutBase.startAnimation(show);
                    // Passing getChildCount() as the index appends the layer after every existing
                    // child, so it draws above the activity's content.
                    decorView.addView(loadLayoutBase, decorView.getChildCount(), baseLoadLp);

                    RelativeLayout loadLayout = new RelativeLayout(activity);
                    FrameLayout.LayoutParams loadLp = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    loadLp.gravity = Gravity.CENTER;
                    loadLayout.setGravity(Gravity.CENTER);

                    VProgressBar progressBar = new VProgressBar(activity);
                    progressBar.setId(PROGRESS_BAR_ID);
                    RelativeLayout.LayoutParams prgLp = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    prgLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    progressBar.setIndeterminateDrawable(activity.getDrawable(R.drawable.vigour_progress_anim));
                    loadLayout.addView(progressBar, prgLp);

                    TextView textView = new TextView(activity);
                    RelativeLayout.LayoutParams textLp = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    textView.setText(R.string.loading);
                    textView.setTextColor(Color.parseColor("#B2B2B2"));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    textLp.addRule(RelativeLayout.BELOW, PROGRESS_BAR_ID);
                    // Top margin from margin_3 separates the text from the progress bar above it.
                    textLp.setMargins(0, activity.getResources().getDimensionPixelSize(R.dimen.margin_3), 0, 0);
                    loadLayout.addView(textView, textLp);
                    loadLayoutBase.addView(loadLayout, loadLp);
                }
            }
        });
    }

    @Override
    @JavascriptInterface
    public void showToast(String message) {
        invokeRealInterface("showToast", message, String.class);
    }

    @JavascriptInterface
    public void openCamera() {
        ThemeLog.d(TAG, "openCamera");
        // The page-facing name openCamera maps to the activity's takePhoto(); the activity must
        // keep that method name for the call to land.
        invokeRealInterface("takePhoto");
    }

    @JavascriptInterface
    public void openPhoto() {
        ThemeLog.d(TAG, "openPhoto");
        invokeRealInterface("openPhoto");
    }

    @JavascriptInterface
    public void showPointWidgetGuideDialog() {
        invokeRealInterface("showPointWidgetGuideDialog");
    }

    @JavascriptInterface
    public String getAlgId() {
        // Without a callback the page receives an empty string rather than null.
        if (null != mJSCallback) {
            return mJSCallback.getAlgId();
        }
        return "";
    }

    @JavascriptInterface
    public void backToClient() {
        invokeRealInterface("backToClient");
    }

    @JavascriptInterface
    public void getGoldCoinBalance(int type) {
        // type is boxed on the way in; int.class makes getMethod match getGoldCoinBalance(int),
        // and Method.invoke unboxes it again.
        invokeRealInterface("getGoldCoinBalance", type, int.class);
    }

    @JavascriptInterface
    public boolean isMinorsMode() {
        ThemeLog.d(TAG, "isMinorsMode");
        // False when no BaseRichUiService is registered, so a missing service reads as not in
        // minors mode.
        BaseRichUiService service = RouteNavigator.getService(BaseRichUiService.class);
        return service != null && service.isMinorsMode(ThemeApp.getInstance());
    }

    @JavascriptInterface
    public int isNeedUpSliderNavBar() {
        // Returns 1 only when the device supports the up-slider navigation bar and TaskBarManager
        // also reports the style needs updating, otherwise 0; the page receives an int, not a
        // boolean.
        int usingAssistantScreen = (TaskBarManager.isSupportUpSliderNavBar(ThemeApp.getInstance()) && TaskBarManager.isNeedUpdateNavigationBarStyle(ThemeApp.getInstance())) ? 1 : 0;
        ThemeLog.d(TAG, "isNeedUpSliderNavBar : result = " + usingAssistantScreen);
        return usingAssistantScreen;
    }

    @JavascriptInterface
    public void loginSkipCert(boolean needReload, boolean age14) {
        ThemeLog.d(TAG, "loginSkipCert add new arg : needReload, Boolean.class");
        // The two-argument form goes straight to the JSCallback instead of reflection and does
        // nothing when no callback is set.
        if (this.mJSCallback != null){
            this.mJSCallback.loginSkipCert(needReload, age14);
        }
    }

    @Override
    @JavascriptInterface
    public void loginSkipCert(boolean needReload) {
        ThemeLog.d(TAG, "loginSkipCert");
        // Reuses the activity's login name but resolves login(boolean), a different overload from
        // login(String) and login().
        invokeRealInterface("login", needReload, boolean.class);
    }

    @Override
    public void callJsMethodOnUi(final String methodName, final String parameters) {
        ThemeLog.d(TAG, "methodName:" + methodName + "\tparameters:" + parameters);
        // Returns without queuing anything when the activity or its window is already gone.
        if (reference == null || reference.get() == null) {
            return;
        }
        Window window = reference.get().getWindow();
        if (window == null) {
            return;
        }
        if (window.getDecorView() == null) return;

        // Posted to the decor view so the activity's method runs on the main thread; lookup or
        // invocation exceptions are logged, not thrown.
        window.getDecorView().post(new Runnable() {
            @Override
            public void run() {
                try {
                    Class<? extends BaseHtmlActivity> classname = reference.get().getClass();
                    ThemeLog.d(TAG, "the classname is---" + classname);
                    Method method = classname.getMethod("callJsMethodOnUi", String.class, String.class);
                    method.setAccessible(true);
                    method.invoke(reference.get(), methodName, parameters);
                } catch (Exception e) {
                    ThemeLog.e(TAG, "invokeRealInterface exception:", e);
                }
            }
        });
    }

    @JavascriptInterface
    public boolean isSupportSmartWindowForPackage(String pkgName) {
        return SmartWindowUtils.isSupportSmartWindowForPackage(pkgName);
    }

    @JavascriptInterface
    public boolean getFoldStatus() {
        ThemeLog.d(TAG, "getFoldStatus");
        // Without a callback the page is told false.
        if (this.mJSCallback != null) {
            return this.mJSCallback.getFoldStatus();
        }
        return false;
    }

    @JavascriptInterface
    public int getGoldWidgetGoldNum() {
        // -1 means the widget is not added or no ExternalService is registered; once the widget is
        // known to be added, the default becomes 0.
        int goldCoinBalance = -1;
        ExternalService externalService = RouteNavigator.getService(ExternalService.class);
        if (externalService != null) {
            boolean isAdd = externalService.isThemeWidgetAdded(activityWeakReference.get());
            ThemeLog.d(TAG, "h5 getGoldWidgetGoldNum isWidgetAdded = " + isAdd);
            if (!isAdd) {
                return goldCoinBalance;
            } else {
                goldCoinBalance = 0;
                try {
                    // The balance is stored per account, so for an openid of abc the key is
                    // abc_GOLD_COIN_BALANCE_KEY; a missing key or a thrown read yields 0.
                    goldCoinBalance = MmkvUtils.getIntValue(AccountHelper.getAccountInfo("openid") + "_GOLD_COIN_BALANCE_KEY", 0);
                } catch (Exception e) {
                    ThemeLog.e(TAG, "getGoldWidgetGoldNum exception: ", e);
                }
                ThemeLog.d(TAG, "getGoldWidgetGoldNum goldCoinBalance = " + goldCoinBalance);
                return goldCoinBalance;
            }
        }
        return goldCoinBalance;
    }
}
