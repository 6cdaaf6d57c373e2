/*
 * A WebView subclass that shows an H5 discovery page, registers a JavaScript bridge under the name
 * "H5Interface", and coordinates its touches with an enclosing ViewPager. Bridge calls run on the
 * WebView's background thread; loading-view changes and third-party links are posted to JsHandler,
 * which is bound to the looper of the thread that built the view, while the other calls run
 * directly. The page reports its scroll position and tab-area touches through the bridge, and
 * onTouchEvent reads those fields to decide whether the ViewPager may take over a gesture.
 * overScrollBy fixes the over-scroll direction, onTouchEvent drags the view by half the finger
 * movement, onLayout saves the resting bounds and BounceMoveBack restores them on release.
 */
package com.evmerel.theme.h5module.discovery;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.view.animation.PathInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.h5module.utils.H5ResListUtils;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.Utils;
import com.evmerel.theme.operation.htmlinfo.HtmlRelateInfoHelper;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.widget.component.ListLoadingView;
import com.vivo.ic.webview.NestedScrollWebView;
import com.vivo.ic.webview.WebCallBack;

import wallpaper2.MiscHelpers;

import app.clock.NightPearlUtils;

public class DiscoveryWebView extends NestedScrollWebView{
    public static final String TAG = "DiscoveryWebView";

    /**
     * These values match the indexes documented on onScrollPosition; mScrollPosition holds the
     * last valid one the page reported and starts at 0, the top.
     */
    private static final int SCROLL_POSITION_START = 0;
    private static final int SCROLL_POSITION_MIDDLE = 1;
    private static final int SCROLL_POSITION_END = 2;
    private static final int SCROLL_SINGLE_AND_NONE_RESOURCE = 3;
    private int mScrollPosition = 0;

    /**
     * mTouchingTabArea is reset to released on every ACTION_DOWN and ACTION_UP, so a touching
     * report from the page only lasts for the current gesture.
     */
    private static final int TAB_AREA_RELEASE = 0;
    private static final int TAB_AREA_TOUCHING = 1;
    private int mTouchingTabArea = 0;

    /**
     * Raw X of the current gesture's down event, or -1 between gestures; onTouchEvent treats a
     * negative value as "no down seen".
     */
    private float mDownX = -1;
    private float mLastY = -1;
    /**
     * 0 until overScrollBy sees a nonzero deltaY in this gesture, then 1 for a positive deltaY and
     * -1 for a negative one; cleared on down and up.
     */
    private int mMoveDirection = 0;

    /**
     * Fraction of the finger movement applied as view offset while over-scrolled, e.g. a 40 pixel
     * move shifts the view by 20 pixels.
     */
    private static final float RATIO = 0.5f;

    /**
     * Message codes handled by JsHandler; showLoading sends the first two and jumpThirdApp the
     * third.
     */
    private static final int HIDE_LOADING = 0;
    private static final int SHOW_LOADING = 1;
    private static final int MSG_THIRD_APP = 100;

    /**
     * Found lazily by disallowInterceptTouchEvent and cached after the first successful lookup.
     */
    private ViewPager mViewPageParent = null;
    private RelativeLayout mRootLayout = null;

    private JScallbacks mJsCallback = null;

    private ListLoadingView mListLoadingView;
    private ThemeItem mThemeItem = null;

    private JsHandler mHandler;

    /**
     * Bottom edge seen at the last layout change and the bounds saved with it; mSrcRect is the
     * resting position that onTouchEvent compares against and BounceMoveBack restores.
     */
    private int mLastButtom = 0;
    private Rect mSrcRect;


    public DiscoveryWebView(Context context, WebCallBack back) {
        super(context);
        this.mContext = context;
        mHandler = new JsHandler();
        // Both constructors register the bridge and settings before any page can be loaded.
        setupWebSettings();
        setWebCallBack(back);
    }

    public DiscoveryWebView(Context context) {
        super(context);
        this.mContext = context;
        mHandler = new JsHandler();
        setupWebSettings();
    }



    /**
     * Builds a ThemeItem from the serialized resource data, keeps it in mThemeItem, then passes
     * htmlInfo to the HtmlRelateInfoHelper singleton for parsing.
     */
    public void goToPreview(String themeResData, String htmlInfo) {

        openResource(themeResData);
        ThemeLog.d(TAG, "goToPreview: htmlInfo=" + htmlInfo);
        HtmlRelateInfoHelper.getInstance().parseHtmlInfo(htmlInfo);
    }

    /**
     * Category 7 returns early when third-party clocks are not supported; otherwise a ThemeItem
     * carrying only category and id, with fixed list info (jumpSource 7, listType 2), is handed to
     * ResListUtils.goToPreview.
     */
    public void goToPreview(int themeType, String productId) {
        if (themeType == 7 && !NightPearlUtils.isThirdPartyClockSupported()) {
            ThemeLog.v(TAG, "showClock is false, return.");
            return;
        }

        final ThemeItem item = new ThemeItem();
        item.setCategory(themeType);
        item.setResId(productId);

        DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
        ResListUtils.ResListInfo listInfo = new ResListUtils.ResListInfo();
        listInfo.jumpSource = 7;
        listInfo.listType = 2;
        ResListUtils.goToPreview(mContext, item, dataGatherInfo, listInfo);
    }

    private void openResource(String themeResData) {
        mThemeItem = Utils.openResource(mContext, themeResData);
    }

    /**
     * Moves bridge requests off the WebView's background thread onto this handler's looper; the
     * private constructor means only this view creates it.
     */
    public class JsHandler extends Handler {
        private JsHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HIDE_LOADING:
                    // The only sender shown, showLoading, uses sendEmptyMessage, so arg1 and thus
                    // errorType arrive as 0.
                    int errorType = msg.arg1;

                    // Callbacks are optional and destroy clears them, so every use is
                    // null-checked.
                    if(mJsCallback != null){
                        mJsCallback.hideLoading(errorType);
                    }

                    break;
                case SHOW_LOADING:
                    if(mJsCallback != null){
                        mJsCallback.addLoading();
                    }
                    break;
                case MSG_THIRD_APP:
                    // The URL placed in obj by jumpThirdApp.
                    String url = (String) msg.obj;
                    ResListUtils.checkUselinkUrl(mContext, url);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    public class H5Interface {

        private H5Interface() {
        }

        @JavascriptInterface
        public void openResource(int category, String resid) {
            ThemeLog.d(TAG, "openresource, themeType is " + category + ", resId is " + resid);
            // Runs directly on the bridge thread, unlike showLoading and jumpThirdApp which post
            // to JsHandler.
            goToPreview(category, resid);
        }

        @JavascriptInterface
        public void openResource(String themeResData, String info) {
            ThemeLog.d(TAG, "openresource json-- " + themeResData + ", infoJson-- " + info);
            goToPreview(themeResData, info);
        }

        @JavascriptInterface
        public int getTthemeDarkStatus() {
            // Returns an int for script use: 1 in night mode, 0 otherwise.
            return ThemeUtils.isNightMode() ? 1 : 0;
        }

        @JavascriptInterface
        public void showToast(String text) {
            ToastUtils.showToast(getContext(), text);
        }

        /**
         * params are string resource names; the result is JSON object text mapping each name to
         * its localized value.
         */
        @JavascriptInterface
        public String getcurrenLanguageResource(String[] params) {
            return getH5Language(params);
        }

        @JavascriptInterface
        public String getThemeConfig() {
            ThemeLog.d(TAG, "getThemeConfig");
            boolean isDarkMode = ThemeUtils.isNightMode();
            Configuration config = ThemeApp.getInstance().getResources().getConfiguration();
            String jsonString = "";
            // An empty default means the property is unset, which selects the shorter JSON below.
            String fontweight = ReflectionUnit.getSystemProperties("persist.system.vivo.fontsize", "");
            // fontWeight is added only when the property has a value, inserted unquoted; e.g.
            // light mode and scale 1.0 with no property give {"isDark":false,"fontScale":1.0}.
            if (TextUtils.isEmpty(fontweight)) {
                jsonString = "{\"isDark\":" + isDarkMode + ",\"fontScale\":" + config.fontScale + "}";
            } else {
                jsonString = "{\"isDark\":" + isDarkMode + ",\"fontScale\":" + config.fontScale + ",\"fontWeight\":" + fontweight + "}";
            }
            ThemeLog.d(TAG, jsonString);
            return jsonString;
        }

        @JavascriptInterface
        public boolean isNetworkConnect() {
            ThemeLog.d(TAG, "isNetworkConnect");
            // Inverts the disconnect check, so true means a network is available.
            return !NetworkUtilities.isNetworkDisConnect();
        }

        @JavascriptInterface
        public void gotoSettings() {
            ResListUtils.gotoSettings(mContext);
        }

        @JavascriptInterface
        public void showLoading(int msg) {
            // 1 shows and 0 hides the loading view, both via the handler; any other value is only
            // logged.
            if (msg == 1) {
                ThemeLog.d(TAG, "show loading");
                mHandler.sendEmptyMessage(SHOW_LOADING);
            } else if (msg == 0) {
                ThemeLog.d(TAG, "hide loading");
                mHandler.sendEmptyMessage(HIDE_LOADING);
            } else {
                ThemeLog.d(TAG, "showLoading pass a invalid value: " + msg);
            }
        }

        @JavascriptInterface
        public void login() {
            ThemeLog.d(TAG, "login");
            if (mJsCallback != null) {
                mJsCallback.login();
            }
        }

        @JavascriptInterface
        public String h5BaseSecurityField(String category, String subCategory, String resId) {
            ThemeLog.d(TAG, "h5BaseServerField");
            // Returns the URL that ThemeUriUtils builds from the three arguments; h5BaseSecurityP
            // and getH5DecodeString likewise forward their argument and return the helper's
            // result.
            return ThemeUriUtils.getInstance().getH5Url(category, subCategory, resId);
        }

        @JavascriptInterface
        public String h5BaseSecurityP(String pData) {
            ThemeLog.d(TAG, "h5BaseServerP");
            return ThemeUriUtils.getInstance().getH5P(pData);
        }

        @JavascriptInterface
        public String getH5DecodeString(String str) {
            return VivoSignUtils.vivoDecrypt(str);
        }

        @JavascriptInterface
        public void jumpThirdApp(String url) {
            // Message.obtain takes a pooled message; the URL rides in obj and is read back in the
            // MSG_THIRD_APP case.
            Message msg = Message.obtain();
            msg.what = MSG_THIRD_APP;
            msg.obj = url;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void goToPageTwo(int resType, String title, String layoutId) {
            ThemeLog.d(TAG, "resType:" + resType + ",title:" + title + ",layoutId:" + layoutId);
            // Opens a second-level list page; -1, false and null are fixed arguments passed as
            // they stand.
            ResListUtils.handleToNewPage(mContext, title, layoutId, false, -1, resType, null);
        }

        @JavascriptInterface
        public boolean isChineseLanguage() {
            ThemeLog.d(TAG, "isChineseLanguage: ");
            String language = ThemeUtils.sLocale.getLanguage();
            String country = ThemeUtils.sLocale.getCountry();
            // True only when language contains "zh" and country contains "CN", e.g. zh with
            // country TW gives false.
            return language.contains("zh") && country.contains("CN");
        }

        /**
         * h5通知native当前滚动视图所处位置
         *
         * @param index 当前滚动视图状态
         *              0：滚动视图处于顶
         *              1.滚动视图处于中间位置
         *              2.滚动视图处于底部
         *              3.单个或无资源
         */
        @JavascriptInterface
        public void onScrollPosition(int index) {
            // Values outside 0 to 3 are logged and ignored, so mScrollPosition keeps its last
            // valid value.
            if (index == SCROLL_POSITION_START || index == SCROLL_POSITION_MIDDLE || index == SCROLL_POSITION_END
                    || index == SCROLL_SINGLE_AND_NONE_RESOURCE) {
                ThemeLog.d(TAG, "onScrollPosition: " + index);
                mScrollPosition = index;
            } else {
                ThemeLog.d(TAG, "onScrollPosition pass a invalid value: " + index);
            }
        }

        @JavascriptInterface
        public void touchingTabArea(int index) {
            if (index == TAB_AREA_TOUCHING || index == TAB_AREA_RELEASE) {
                ThemeLog.d(TAG, "touchingTabArea: " + index);
                mTouchingTabArea = index;
            } else {
                ThemeLog.d(TAG, "touchingTabArea pass a invalid value: " + index);
            }
        }
    }



    /**
     * Looks each name up by reflection as a static int field of the app's generated R.string
     * class, loads that string and appends a "name":"value", pair; e.g. two names give
     * {"a":"x","b":"y"}. A name with no field throws, and the exception is caught and logged.
     */
    private String getH5Language(String[] params) {
        StringBuilder resultString = new StringBuilder();
        resultString.append("{");

        long start = System.currentTimeMillis();

        try {
            Class<?> strClass = Class.forName(mContext.getPackageName() + ".R$string");

            for (int i = 0; i < params.length; i++) {
                String param = params[i];
                ThemeLog.d(TAG, "params = " + param);
                int id = strClass.getField(param).getInt(null);

                if (id != -1) {
                    String strValue = mContext.getResources().getString(id);
                    resultString.append("\"").append(param).append("\":\"").append(strValue).append("\",");
                }
            }

            // Removes the trailing comma after the last pair; with no params the builder holds
            // only "{", length 1, so nothing is removed and the result is "{}".
            if (resultString.length() >= 2) {
                resultString.deleteCharAt(resultString.length() - 1);
            }
            resultString.append("}");
        } catch (Exception e) {
            ThemeLog.d(TAG, "not find");
        }
        long end = System.currentTimeMillis();

        ThemeLog.d(TAG, "consume time= " + (end - start));
        ThemeLog.d(TAG, "getH5Language: =" + resultString);

        return String.valueOf(resultString);
    }

    /**
     * Enables JavaScript for the bridge while turning off file access, file-URL access and
     * cookies, and sets UTF-8 as the default text encoding.
     */
    private void setupWebSettings() {
        addJavascriptInterface(new H5Interface(), "H5Interface");
        getSettings().setJavaScriptEnabled(true);
        getSettings().setAllowFileAccessFromFileURLs(false);
        getSettings().setAllowUniversalAccessFromFileURLs(false);
        getSettings().setAllowFileAccess(false);
        getSettings().setDefaultTextEncodingName("utf-8");
        enableCookie(false);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Bounds are saved only when the bottom edge changes, so repeated layouts at the same
        // size, including those from BounceMoveBack, leave mSrcRect as it is.
        if (mLastButtom != b) {
            ThemeLog.d(TAG, "onLayout: change");

            if (mSrcRect == null) {
                mSrcRect = new Rect();
                mSrcRect.left = l;
                mSrcRect.top = t;
                mSrcRect.right = r;
                mSrcRect.bottom = b;
            } else {
                mSrcRect.left = l;
                mSrcRect.top = t;
                mSrcRect.right = r;
                mSrcRect.bottom = b;
            }


            mLastButtom = b;
        }

    }

    @Override
    public void loadUrl(String url) {
        // No page is loaded without a web view client; destroy clears mWebViewClient, so loads
        // after destroy are dropped, and exceptions from the load are logged.
        if (mWebViewClient == null) {
            ThemeLog.e(TAG, "loadUrl: mWebViewClient is null");
            return;
        }

        if (mWebViewClient != null) {
            try {
                super.loadUrl(url);
            } catch (Exception e) {
                ThemeLog.e(TAG, "loadUrl: " + e.getMessage());
            }
        }
    }

    /**
     * Opens the URL in an H5 view only when MiscHelpers reports it non-empty and a context exists.
     */
    private void checkUselinkUrl(String url) {
        String logPrefix = "useLink=";

        if (!MiscHelpers.logAndCheckEmpty(logPrefix, url, TAG, url)) {
            if(mContext!=null){
                H5ResListUtils.goToHtmlView(mContext, "", url, "", -1, false);
            }          
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchingTabArea = TAB_AREA_RELEASE;
                mDownX = event.getRawX();
                mLastY = event.getRawY();
                mMoveDirection = 0;
                ThemeLog.d(TAG, "ACTION_DOWN, mDownX=" + mDownX + ", disallowInterceptTouchEvent: true");
                // On each down the ViewPager is told not to intercept, so the page gets the
                // gesture first.
                disallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float curY = event.getRawY();
                float moveY = curY - mLastY;
                mLastY = curY;

                // Once over-scrolled, the view is dragged by half the finger movement while it
                // stays on the over-scroll side of the saved top: at or below it for direction -1,
                // at or above it for 1; e.g. moveY 30 offsets by 15.
                if (mMoveDirection != 0) {
                    if (mMoveDirection < 0) {
                        if (getTop() >= mSrcRect.top) {
                            offsetTopAndBottom((int) (moveY * RATIO));
                            return super.onTouchEvent(event);
                        }
                    } else {
                        if (getTop() <= mSrcRect.top) {
                            offsetTopAndBottom((int) (moveY * RATIO));
                            return super.onTouchEvent(event);
                        }
                    }
                }

                // True when no down has been seen in this gesture, i.e. mDownX is still -1.
                boolean noNet = mDownX < 0;
                if(!noNet){
                    // While the page is mid-scroll or its tab area is touched the ViewPager stays
                    // blocked; at the top, bottom or with single or no resources, interception is
                    // allowed again.
                    if (mScrollPosition == SCROLL_POSITION_MIDDLE || mTouchingTabArea == TAB_AREA_TOUCHING) {
                        return super.onTouchEvent(event);
                    }
                    disallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Resets all gesture state so the next down starts clean, then snaps back to the
                // saved bounds.
                mTouchingTabArea = TAB_AREA_RELEASE;
                mDownX = -1;
                mLastY = -1;
                mMoveDirection = 0;
                BounceMoveBack();
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The direction recorded here lets onTouchEvent decide which way the view may be dragged
     * during the rest of the gesture.
     */
    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        if (deltaY != 0) {
            if (mMoveDirection == 0) {
                // 记录本次手势首次越界滚动的方向
                mMoveDirection = deltaY > 0 ? 1 : -1;
            }
        }

        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    /**
     * Only runs once onLayout has saved non-empty bounds; it starts a 350 ms translate animation
     * with a path interpolator, then lays the view out at the saved bounds at once, undoing the
     * offsets added by onTouchEvent.
     */
    public void BounceMoveBack() {
        if (mSrcRect != null && !mSrcRect.isEmpty()) {
            TranslateAnimation anim = new TranslateAnimation(0,
                    0, getTop(), mSrcRect.left);
            PathInterpolator interpolator=new PathInterpolator(0.30f, 0.977f, 0.32f, 1f);
            anim.setInterpolator(interpolator);
            anim.setDuration(350);
            startAnimation(anim);
            layout(mSrcRect.left, mSrcRect.top, mSrcRect.right, mSrcRect.bottom);
        }
    }

    private void disallowInterceptTouchEvent(boolean disallowIntercept) {
        // With no ViewPager ancestor the call does nothing, and the lookup is retried on each call
        // while the cache stays null.
        if(mViewPageParent==null){
            mViewPageParent = findViewParent(ViewPager.class);
        }        
        if (mViewPageParent != null) {
            mViewPageParent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    /**
     * Walks up the parent chain from this view and returns the first ancestor that is an instance
     * of the given class, or null on reaching the root.
     */
    private <T> T findViewParent(Class<T> targetParentClass) {
        ViewParent targetParent = this;
        do {
            targetParent = targetParent.getParent();
            if (targetParent == null) {
                break;
            }
            if (targetParentClass.isInstance(targetParent)) {
                return targetParentClass.cast(targetParent);
            }
        } while (targetParent != null);
        return null;
    }

    @Override
    public void destroy() {
        // Clears the callback and client after the base destroy, so loadUrl refuses new loads, and
        // removes queued handler messages so pending loading or link requests do not run.
        super.destroy();
        this.mJsCallback = null;
        mWebViewClient = null;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * May be null; every use of mJsCallback checks for it.
     */
    public void setCallbacks(JScallbacks callbacks) {
        this.mJsCallback = callbacks;
    }

    /**
     * Implemented by the host: login is called directly from the bridge, while addLoading and
     * hideLoading arrive through JsHandler.
     */
    public interface JScallbacks {
        void login();
        void addLoading();
        /**
         * 隐藏加载图
         * @param errorType 错误类型
         */
        void hideLoading(int errorType);
    }
}
