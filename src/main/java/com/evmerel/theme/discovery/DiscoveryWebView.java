/*
 * A WebView that hosts an H5 page, exposes a JavaScript bridge to it and coordinates touch
 * handling with an enclosing ViewPager. Bridge calls arrive off the UI thread, so loading-state
 * and link requests are posted as messages to UiHandler, which forwards them to the registered
 * WebViewCallbacks or ResListUtils. The page reports its scroll position and tab-area touches
 * through the bridge, and onTouchEvent reads those values to decide whether the parent ViewPager
 * may intercept horizontal swipes. onLayout records the resting bounds, overScrollBy records the
 * overscroll direction, and together they drive a damped drag during MOVE and a bounce back on UP.
 */
package com.evmerel.theme.discovery;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.view.animation.PathInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.Utils;
import com.evmerel.theme.operation.htmlinfo.HtmlRelateInfoHelper;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.H5SecurityUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.MyWebView;

public class DiscoveryWebView extends MyWebView {

    private static final String TAG = "DiscoveryWebView";

    /**
     * Scroll position reported by the page, kept to 0..3; only the value 1 changes touch handling,
     * keeping the parent from intercepting.
     */
    private int scrollPosition = 0;
    /**
     * 1 while the page says the finger is in its tab area; reset to 0 on every DOWN and UP so a
     * stale value cannot outlive a gesture.
     */
    private int tabAreaTouched = 0;
    /**
     * Raw screen coordinates of the current gesture; -1 means no gesture is in progress.
     */
    private float downX = -1, lastY = -1;
    /**
     * Sign of the first vertical overscroll in the current gesture: 0 none, 1 for positive deltaY,
     * -1 for negative; cleared on DOWN and UP.
     */
    private int overScrollDirection = 0;
    /**
     * Cached nearest ViewPager ancestor, looked up lazily and retried while still null.
     */
    private ViewPager viewPager = null;
    private RelativeLayout relativeLayout = null;
    /**
     * Bounds from the last layout whose bottom changed; the reference top for damping and the
     * target of the bounce back.
     */
    private Rect originRect;
    private UiHandler handler;
    private WebViewCallbacks callbacks = null;

    /**
     * Runs on the looper of the thread that built the view, moving bridge requests onto that
     * thread: 0 hides loading, 1 adds loading, 100 checks a link URI.
     */
    private class UiHandler extends Handler {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The bridge sends code 0 with sendEmptyMessage, so arg1 is 0 on that path.
                    int isNeedReLoadUrl = msg.arg1;
                    if (callbacks != null) {
                        callbacks.hideLoading(isNeedReLoadUrl);
                    }
                    break;
                case 1:
                    if (callbacks != null) {
                        callbacks.addLoading();
                    }
                    break;
                case 100:
                    String uriStr = (String)msg.obj;
                    ResListUtils.checkUselinkUrl(mContext, uriStr);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    @Override
    public void destroy() {
        // Dropping queued messages after destroy stops callbacks or link checks from running
        // against a destroyed view.
        super.destroy();
        handler.removeCallbacksAndMessages(null);
    }

    public DiscoveryWebView(Context context) {
        super(context);
        mContext = context;
        handler = new UiHandler();
        initWebSettings();
    }

    private void initWebSettings() {
        // The page reaches every H5JsBridge method through the global object named H5Interface.
        this.addJavascriptInterface(new H5JsBridge(), "H5Interface");
        getSettings().setJavaScriptEnabled(true);
        // JavaScript is enabled, but file URLs and access to the file system are all turned off.
        getSettings().setAllowFileAccessFromFileURLs(false);
        getSettings().setAllowUniversalAccessFromFileURLs(false);
        getSettings().setAllowFileAccess(false);
        getSettings().setDefaultTextEncodingName("utf-8");
        this.enableCookie(true);
    }

    private int lastLayoutBottom = 0;
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Bounds are recaptured only when the bottom edge changes, so layouts that keep the same
        // bottom leave originRect untouched.
        if (lastLayoutBottom != b) {
            ThemeLog.d(TAG,"onLayout: change");
            if (originRect == null) {
                originRect = new Rect();
                originRect.left = l;
                originRect.top = t;
                originRect.right = r;
                originRect.bottom = b;
            } else {
                originRect.left = l;
                originRect.top = t;
                originRect.right = r;
                originRect.bottom = b;
            }
            lastLayoutBottom = b;
        }

    }

    /**
     * Methods here are called by page script on a WebView background thread; anything touching UI
     * or callbacks that must run on the UI thread goes through handler.
     */
    private class H5JsBridge {

        // H5调用此方法来设置WebView当前的滚动位置
        // value: 取值 0, 1, 2, 3
        @JavascriptInterface
        public void onScrollPosition(int value) {
            if (value == 0 || value == 1 || value == 2 || value == 3) {
                ThemeLog.d(TAG, "onScrollPosition: " + value);
                scrollPosition = value;
            } else {
                ThemeLog.d(TAG, "onScrollPosition pass a invalid value: " + value);
            }
        }

        // H5调用此方法来设置WebView当前Tab区域的触摸状态
        // value: 1 表示处于tab区, 0表示离开tab区
        @JavascriptInterface
        public void touchingTabArea(int value) {
            if (value == 1 || value == 0) {
                ThemeLog.d(TAG, "touchingTabArea: " + value);
                tabAreaTouched = value;
            } else {
                ThemeLog.d(TAG, "touchingTabArea pass a invalid value: " + value);
            }
        }

        // H5调用此方法来通知显示或隐藏加载状态
        // state: 1表示显示, 0表示隐藏
        @JavascriptInterface
        public void showLoading(int state) {
            if (state == 1) {
                ThemeLog.d(TAG, "show loading");
                // Posting rather than calling callbacks directly moves the loading change onto the
                // handler's thread.
                handler.sendEmptyMessage(1);
            } else if (state == 0) {
                ThemeLog.d(TAG, "hide loading");
                handler.sendEmptyMessage(0);
            } else {
                ThemeLog.d(TAG, "showLoading pass a invalid value: " + state);
            }
        }

        @JavascriptInterface
        public void jumpThirdApp(String uri) {
            // Message.obtain reuses a pooled message; the URI travels in obj and is read back as a
            // String in UiHandler.
            Message message = Message.obtain();
            message.what = 100;
            message.obj = uri;
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void login() {
            ThemeLog.d(TAG, "login");
            if (callbacks != null) {
                callbacks.login();
            }
        }

        @JavascriptInterface
        public boolean isNetworkConnect() {
            ThemeLog.d(TAG, "isNetworkConnect");
            // Inverts the disconnect check, so the page gets true when a network is available.
            return !NetworkUtilities.isNetworkDisConnect();
        }

        @JavascriptInterface
        public String h5BaseSecurityField(String pageType, String baseUrl, String queryMap){
            ThemeLog.d(TAG, "h5BaseServerField");
            // Returns whatever the security helper builds from the page type, base URL and query
            // map, unchanged.
            return H5SecurityUtils.getInstance().getH5Url(pageType, baseUrl, queryMap);
        }

        @JavascriptInterface
        public String h5BaseSecurityP(String p) {
            ThemeLog.d(TAG, "h5BaseServerP");
            return H5SecurityUtils.getInstance().getH5P(p);
        }

        @JavascriptInterface
        public String getH5DecodeString(String sData) {
            return VivoSignUtils.vivoDecrypt(sData);
        }

        @JavascriptInterface
        public void showToast(String toast) {
            ToastUtils.showToast(getContext(), toast);
        }

        @JavascriptInterface
        public void openResource(int category, String resId) {
            ThemeLog.d(TAG, "openresource, themeType is " + category + ", resId is " + resId);
            goToPreview(category, resId);
        }

        @JavascriptInterface
        public void openResource(String jsonString, String htmlInfo) {
            ThemeLog.d(TAG, "openresource json-- " + jsonString + ", infoJson-- " + htmlInfo);
            goToPreview(jsonString, htmlInfo);
        }

        @JavascriptInterface
        public String getThemeConfig() {
            ThemeLog.d(TAG, "getThemeConfig");
            // Builds a small JSON object by hand, e.g. {"isDark":false,"fontScale":1.0}; when the
            // system property is non-empty a fontWeight key is added with the property text
            // inserted unquoted.
            boolean isDark = ThemeUtils.isNightMode();
            Configuration configuration = getResources().getConfiguration();
            String fontWeight = ReflectionUnit.getSystemProperties(
                    "persist.system.vivo.fontsize", "");
            String themeConfigInfo = "";
            if (TextUtils.isEmpty(fontWeight)) {
                themeConfigInfo = "{\"isDark\":" + (isDark) + ",\"fontScale\":" + configuration.fontScale + "}";
            } else {
                themeConfigInfo = "{\"isDark\":" + (isDark) + ",\"fontScale\":" + configuration.fontScale + ",\"fontWeight\":" + fontWeight + "}";
            }
            ThemeLog.d(TAG, themeConfigInfo);
            return themeConfigInfo;
        }

        @JavascriptInterface
        public String getcurrenLanguageResource(String[] params) {
            return buildLanguageJson(params);
        }

        @JavascriptInterface
        public boolean isChineseLanguage() {
            ThemeLog.d(TAG, "isChineseLanguage: " );
            String language = ThemeUtils.sLocale.getLanguage();
            String country = ThemeUtils.sLocale.getCountry();
            // True only when the language contains "zh" and the country contains "CN".
            return language.contains("zh") && country.contains("CN");
        }

        @JavascriptInterface
        public void gotoSettings() {
            ResListUtils.gotoSettings(mContext);
        }

        @JavascriptInterface
        public void goToPageTwo(int type, String title, String uri) {
            ThemeLog.d(TAG, "resType:" + type + ",title:" + title + ",layoutId:" + uri);
            ResListUtils.handleToNewPage(mContext, title, uri, false, -1, type);
        }
    }

    /**
     * Maps each requested string resource name to its localized text, e.g. ["ok","cancel"] gives
     * {"ok":"OK","cancel":"Cancel"}. Values are inserted without escaping, so a quote in a
     * translation ends up raw in the JSON.
     */
    private String buildLanguageJson(String[] params) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{");
        Class<?> clazz = null;
        long time = System.currentTimeMillis();
        try {
            // Resource IDs are resolved by reflection on the app's generated R.string class,
            // looking up each name as a static field.
            clazz = Class.forName(mContext.getPackageName() + ".R$string");

            for(int i=0; i<params.length; i++) {
                String idName = params[i];
                ThemeLog.d(TAG, "params = " + idName);
                // An unknown name makes getField throw, which skips the rest of the loop,
                // including the closing brace, and lands in the catch.
                int id = clazz.getField(idName).getInt(null);
                if(id != -1) {
                    String strValue = mContext.getResources().getString(id);
                    stringBuilder.append("\""+idName+"\"");
                    stringBuilder.append(":");
                    stringBuilder.append("\""+strValue+"\"");
                    stringBuilder.append(",");
                }
            }

            // Removes the trailing comma; with an empty params array only "{" is present (length
            // 1), nothing is removed and the result is "{}".
            if(stringBuilder.length()>=2) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }

            stringBuilder.append("}");
        }catch (Exception e) {
            ThemeLog.d(TAG, "not find");
        }
        time = System.currentTimeMillis() - time;
        ThemeLog.d(TAG, "consume time= "+time);
        ThemeLog.d(TAG, "getH5Language: ="+stringBuilder);
        return stringBuilder.toString();
    }

    private ThemeItem themeItem = null;
    /**
     * Opens a resource described by JSON, then hands the page's extra info to
     * HtmlRelateInfoHelper.
     */
    public void goToPreview(String jsonString, String htmlInfo) {
        loadResource(jsonString); ThemeLog.d(TAG, "goToPreview: htmlInfo="+htmlInfo);
        HtmlRelateInfoHelper.getInstance().parseHtmlInfo(htmlInfo);
    }

    private void loadResource(String jsonString) {
        // Stores the opened item in the field, unlike the int overload, which uses a local item.
        themeItem = Utils.openResource(mContext, jsonString);
    }

    public void goToPreview(int themeType, String resId) {
        // Category 7 returns without opening anything when FeatureUtils.showClock() is false.
        if (themeType == 7 &&
                !com.vivo.common.feature.FeatureUtils.showClock()) {
            ThemeLog.v(TAG, "showClock is false, return.");
            return;
        }

        // A local item carrying only category and resource ID, passed to the shared preview with
        // fixed source and list-type values.
        ThemeItem themeItem = new ThemeItem();
        themeItem.setCategory(themeType);
        themeItem.setResId(resId);
        DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();

        ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
        resListInfo.jumpSource = 7;
        resListInfo.listType = 2;

        ResListUtils.goToPreview(mContext, themeItem, dataGatherInfo, resListInfo);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                   int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                                   boolean isTouchEvent) {
        // Only the first non-zero deltaY of a gesture sets the direction; later overscrolls in the
        // same gesture keep it.
        if (deltaY != 0 && overScrollDirection == 0) {
            overScrollDirection = deltaY > 0 ? 1 : -1;
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture starts by blocking the ViewPager so the page gets first claim
                // on the touch.
                tabAreaTouched = 0;
                downX = event.getRawX();
                lastY = event.getRawY();
                overScrollDirection = 0;
                ThemeLog.d(TAG, "ACTION_DOWN, mDownX=" + downX + ", disallowInterceptTouchEvent: true");
                setParentDisallowIntercept(true); // 禁止父ViewPager拦截touch事件
                break;

            case MotionEvent.ACTION_MOVE:
                float curY = event.getRawY();
                float dy = curY - lastY;
                lastY = curY;

                // 越界滚动后继续拖动会出现阻尼效果
                if (overScrollDirection != 0) {
                    // case: 向上越界
                    if (overScrollDirection < 0) {
                        // Damping for negative overscroll continues while the view's top is at or
                        // below its resting top.
                        if (getTop() >= originRect.top) {
                            // The view follows the finger at half speed: a 20 px drag moves it 10
                            // px, truncated toward zero.
                            offsetTopAndBottom((int)(dy * 0.5f));
                            return super.onTouchEvent(event);
                        }
                    }
                    // case: 向下越界
                    else {
                        // Damping for positive overscroll continues while the top is at or above
                        // its resting top.
                        if (getTop() <= originRect.top) {
                            offsetTopAndBottom((int)(dy * 0.5f));
                            return super.onTouchEvent(event);
                        }
                    }
                }

                // 如果位于tab区域或滚动位置为1, 继续禁止父控件拦截touch事件
                if (downX < 0 || scrollPosition == 1 || tabAreaTouched == 1) {
                    break;
                }
                setParentDisallowIntercept(false);
                break;

            case MotionEvent.ACTION_UP:
                tabAreaTouched = 0;
                downX = -1;
                lastY = -1;
                overScrollDirection = 0;
                // The view springs back to its resting bounds once the finger lifts.
                BounceMoveBack();
                break;

        }

        return super.onTouchEvent(event);
    }

    /**
     * Does nothing when no ViewPager ancestor exists.
     */
    private void setParentDisallowIntercept(boolean disallowInterceptTouchEvent) {
        if (viewPager == null) {
            viewPager = findAncestorView(ViewPager.class);
        }
        if (viewPager != null) {
            viewPager.requestDisallowInterceptTouchEvent(disallowInterceptTouchEvent);
        }
    }

    /**
     * Walks up the parent chain and returns the nearest ancestor of the given type, or null when
     * the root is reached first.
     */
    private <T> T findAncestorView(Class<T> clazz) {
        ViewParent view = this;
        do {
            view = view.getParent();
            if (view == null) {
                return null;
            }
        } while (!clazz.isInstance(view));
        return clazz.cast(view);
    }

    public void BounceMoveBack() {
        // Skipped until a layout has recorded non-empty bounds.
        if (originRect != null && !originRect.isEmpty()) {
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, getTop(), originRect.left);
            // The translation lasts 350 ms and eases with a cubic Bezier curve.
            translateAnimation.setInterpolator(new PathInterpolator(0.3f, 0.977f, 0.32f, 1));
            translateAnimation.setDuration(350);
            startAnimation(translateAnimation);
            // The layout is restored at once; the animation only moves the drawing, so hit testing
            // is already back at the resting bounds.
            layout(originRect.left, originRect.top, originRect.right, originRect.bottom);
        }
    }

    /**
     * Implemented by the host to react to bridge events; login is invoked on the bridge thread,
     * while the loading methods run via UiHandler.
     */
    interface WebViewCallbacks{
        void login();
        void addLoading();
        void hideLoading(int isReLoad);
    }

    /**
     * Replaces any earlier receiver; passing null silences all three callbacks, since every call
     * site checks for null.
     */
    public void setCallbacks(WebViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

}
