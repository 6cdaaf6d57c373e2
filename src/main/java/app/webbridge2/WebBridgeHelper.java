/*
 * Serves web-view, download-bridge, vision and animation interfaces from two untyped slots,
 * primary and secondary, whose types depend on how the object was built. Each interface method
 * casts the slot it needs, so the slot types must match the methods a caller uses or a
 * ClassCastException follows. Most web-view wrappers return a neutral value when the slot is null.
 * Kind 5 turns the pair into a grouped linked map: primary is the sentinel head of a circular list
 * and secondary is a HashMap from key to entry, and putEntry, takeEntry and removeLast keep both
 * in step. Kind 13 pairs a PopWinManager2 with the AsyncRequestHandler that submit uses, and
 * getInstance lazily creates one shared kind-0 object.
 */
package app.webbridge2;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import androidx.transition.c0_2;


import com.vivo.ic.multiwebview.CommonWebView;
import com.vivo.ic.webkit.HttpAuthHandler;
import com.vivo.ic.webkit.JsResult;
import com.vivo.ic.webkit.PermissionRequest;
import com.vivo.ic.webkit.WebBackForwardList;
import com.vivo.ic.webkit.WebHistoryItem;


import belvelia.Wrapper;

import animation3.AnimationEndListener;


import app.canvas.effect.BaseCanvasEffect;


import app.download.bridge.AppDownloadManager;
import app.download.bridge.AppDownloadManagerHolder;
import app.download.bridge.JsBridge;
import app.download.bridge.WebViewWrapper;


import app.eventbus.ResponseHolder;



import light.panel.GlowSurfacePaint;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import point.task.JsCallbackTask;


import app.task.Logger2;



import org.json.JSONArray;
import org.json.JSONObject;

import app.point.ui.PopWinManager2;




import vision.AsyncRequestHandler;

import logging.CvLogger;

import vision2.CvAsyncRequest;


/**
 * Multi-purpose helper whose role is chosen by {@link #kind}; {@link #primary} and
 * {@link #secondary} hold the objects that role works on.
 */
public final class WebBridgeHelper implements JsResult, PermissionRequest, WebBackForwardList, HttpAuthHandler, JsBridge, AnimationEndListener {
    /**
     * Selects behaviour in cancel and toString, which test only 14 and 5, and in the one-argument
     * constructor, which slots get created.
     */
    public int kind;

    public WebBridgeHelper() {
        // The no-argument form builds a kind-13 helper, so it gets a PopWinManager2 and an
        // AsyncRequestHandler.
        this(13);
    }

    public WebBridgeHelper(int i) {
        this.kind = i;
        // Only kinds 5 and 13 get fields created here. Any other kind, including the 0 used by
        // getInstance, leaves primary and secondary null.
        switch (i) {
            case 5:
                this.primary = new LinkedEntry(null);
                this.secondary = new HashMap();
                return;
            case 13:
                this.primary = new PopWinManager2(14);
                this.secondary = new AsyncRequestHandler();
                return;
            default:
                return;
        }
    }

    /**
     * The second argument becomes secondary and the third becomes primary.
     */
    public WebBridgeHelper(int i, Object obj, Object obj2) {
        this.kind = i;
        this.secondary = obj;
        this.primary = obj2;
    }

    /**
     * Only primary is set. secondary stays null until setHandler or a direct assignment fills it.
     */
    public WebBridgeHelper(int i, Object obj) {
        this.kind = i;
        this.primary = obj;
    }

    public static volatile WebBridgeHelper instance;

    /**
     * Double-checked locking: the volatile field makes the fully built object visible to threads
     * that skip the lock, and the second null check inside the lock stops two threads that both
     * saw null from creating two instances.
     */
    public static WebBridgeHelper getInstance() {
        if (instance == null) {
            synchronized (WebBridgeHelper.class) {
                if (instance == null) {
                    instance = new WebBridgeHelper(0);
                }
            }
        }
        return instance;
    }

    public Object primary;
    public Object secondary;

    @Override
    public final void cancel() {
        // Kind 14 treats primary as a JavaScript dialog result and every other kind treats it as
        // an HTTP auth handler, so a helper whose kind does not match the object it holds fails
        // with ClassCastException.
        switch (this.kind) {
            case 14:
                android.webkit.JsResult jsResult = (android.webkit.JsResult) this.primary;
                if (jsResult != null) {
                    jsResult.cancel();
                }
                break;
            default:
                android.webkit.HttpAuthHandler httpAuthHandler = (android.webkit.HttpAuthHandler) this.primary;
                if (httpAuthHandler != null) {
                    httpAuthHandler.cancel();
                }
                break;
        }
    }

    @Override
    public final void confirm() {
        // Unlike cancel, confirm always treats primary as a JsResult, whatever the kind.
        android.webkit.JsResult jsResult = (android.webkit.JsResult) this.primary;
        if (jsResult != null) {
            jsResult.confirm();
        }
    }

    @Override
    public final void sendResult(String str, String str2) {
        // Nothing is posted without a web view or when the callback name is empty, which is what
        // downloadApp passes when the JSON has no callbackFunctionOnce. Otherwise the
        // JsCallbackTask is queued with the view's post and runs later.
        if (((CommonWebView) this.primary) == null || TextUtils.isEmpty(str)) {
            return;
        }
        ((CommonWebView) this.primary).post(new JsCallbackTask(this, str, str2, 4));
    }

    @Override
    public final void deny() {
        android.webkit.PermissionRequest permissionRequest = (android.webkit.PermissionRequest) this.primary;
        if (permissionRequest != null) {
            permissionRequest.deny();
        }
    }

    @Override
    public final void downloadApp(String str) {
        String url;
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            // Missing fields come back from optString as empty strings rather than failing. A body
            // that is not JSON throws and is only logged at the end, so the page gets no callback.
            JSONObject appInfo = new JSONObject(str);
            String id = appInfo.optString("id");
            String packageName = appInfo.optString("packageName");
            String thirdParam = appInfo.optString("thirdParam");
            String thirdStParam = appInfo.optString("thirdStParam");
            String thName = appInfo.optString("thName");
            String thHalfDisplay = appInfo.optString("thHalfDisplay");
            String callback = appInfo.optString("callbackFunctionOnce");
            CommonWebView webView = (CommonWebView) this.primary;
            String host = "";
            if (webView == null) {
                url = "";
            } else {
                url = webView.getUrl();
            }
            // The page host stays an empty string when there is no view, no URL, or the URL cannot
            // be parsed. A parse failure is logged and the jump still goes ahead.
            if (!TextUtils.isEmpty(url)) {
                try {
                    Uri parse = Uri.parse(url);
                    if (parse != null) {
                        host = parse.getHost();
                    }
                } catch (Exception e) {
                    Logger2.error("UrlUtils", "isValidHost error", e);
                }
            }
            Activity activity = null;
            // code is -2 when no activity is available, 0 when the app store's detail page was
            // opened, and -1 otherwise.
            int code = -2;
            if (((CommonWebView) this.primary) != null) {
                activity = ((CommonWebView) this.primary).getActivity();
            }
            if (activity != null) {
                // For example, with an activity present and jumpToAppStoreDetail returning false,
                // the callback receives {"appInfo":{...},"code":-1}.
                code = c0_2.jumpToAppStoreDetail(activity, id, packageName, thirdParam, thirdStParam, host, thName, thHalfDisplay) ? 0 : -1;
            }
            JSONObject result = new JSONObject();
            result.put("appInfo", appInfo);
            result.put("code", code);
            // Every backslash is doubled, so a single \ in the text is sent as \\.
            String escaped = result.toString().replace("\\", "\\\\");
            sendResult(callback, escaped);
        } catch (Exception e2) {
            Logger2.error("QuickAppAction", "downloadApp error", e2);
        }
    }

    @Override
    public final void requestProgress(String str, JSONArray jsonArray, JSONObject jsonObject) {
        // Uses the wrapper stored by setHandler as the reply target. jsonObject is not read.
        AppDownloadManagerHolder.INSTANCE.requestDownloadStatus(jsonArray, str, (WebViewWrapper) this.secondary);
    }

    @Override
    public final void requestStatus(String str, JSONArray jsonArray, JSONObject jsonObject) {
        AppDownloadManagerHolder.INSTANCE.requestDownloadProgress(jsonArray, str, (WebViewWrapper) this.secondary);
    }

    public final void submit(CvAsyncRequest cvAsyncRequest) {
        // Needs secondary to be an AsyncRequestHandler, as the kind-13 constructor sets. If it has
        // no handler, the request is dropped without a log or error. Otherwise it goes to the
        // handler as a what-1 message carrying the request.
        Handler handler = ((AsyncRequestHandler) this.secondary).handler;
        if (handler != null) {
            CvLogger.info("VisionAsyncReqHandler", "handle req id = " + cvAsyncRequest.request.r);
            handler.obtainMessage(1, cvAsyncRequest).sendToTarget();
        }
    }

    @Override
    public final int getCurrentIndex() {
        // -1 is returned when there is no underlying list.
        android.webkit.WebBackForwardList webBackForwardList = (android.webkit.WebBackForwardList) this.primary;
        if (webBackForwardList != null) {
            return webBackForwardList.getCurrentIndex();
        }
        return -1;
    }

    @Override
    public final WebHistoryItem getCurrentItem() {
        android.webkit.WebBackForwardList webBackForwardList = (android.webkit.WebBackForwardList) this.primary;
        if (webBackForwardList != null) {
            // Platform items are wrapped so that callers get the com.vivo WebHistoryItem type. A
            // missing item stays null rather than being wrapped.
            android.webkit.WebHistoryItem currentItem = webBackForwardList.getCurrentItem();
            if (currentItem != null) {
                return new ResponseHolder(this, currentItem, 17);
            }
            return null;
        }
        return null;
    }

    @Override
    public final WebHistoryItem getItemAtIndex(int index) {
        android.webkit.WebBackForwardList webBackForwardList = (android.webkit.WebBackForwardList) this.primary;
        if (webBackForwardList != null) {
            android.webkit.WebHistoryItem itemAtIndex = webBackForwardList.getItemAtIndex(index);
            if (itemAtIndex != null) {
                return new Wrapper(this, itemAtIndex, 18);
            }
            return null;
        }
        return null;
    }

    @Override
    public final Uri getOrigin() {
        android.webkit.PermissionRequest permissionRequest = (android.webkit.PermissionRequest) this.primary;
        if (permissionRequest != null) {
            return permissionRequest.getOrigin();
        }
        // Uri.EMPTY here and an empty array in getResources are returned for a missing request, so
        // callers need no null check.
        return Uri.EMPTY;
    }

    @Override
    public final String[] getResources() {
        android.webkit.PermissionRequest permissionRequest = (android.webkit.PermissionRequest) this.primary;
        if (permissionRequest != null) {
            return permissionRequest.getResources();
        }
        return new String[0];
    }

    @Override
    public final int getSize() {
        android.webkit.WebBackForwardList webBackForwardList = (android.webkit.WebBackForwardList) this.primary;
        if (webBackForwardList != null) {
            return webBackForwardList.getSize();
        }
        return 0;
    }

    @Override
    public final String getUrl() {
        CommonWebView webView = (CommonWebView) this.primary;
        if (webView == null) {
            return "";
        }
        return webView.getUrl();
    }

    @Override
    public final void grant(String[] strArr) {
        android.webkit.PermissionRequest permissionRequest = (android.webkit.PermissionRequest) this.primary;
        if (permissionRequest != null) {
            permissionRequest.grant(strArr);
        }
    }

    /**
     * Duplicates are detected with the list's contains, so the listener's equals decides what
     * counts as already present.
     */
    public final void addListener(PackageChangeListener packageChangeListener) {
        // secondary must be a List (ConfigWorkerThread sets one on the shared instance). Null listeners and
        // listeners already present are ignored.
        if (((List) this.secondary) != null && packageChangeListener != null && !((List) this.secondary).contains(packageChangeListener)) {
            ((List) this.secondary).add(packageChangeListener);
        }
    }

    /** Moves the key's entry to the front of the linked list and pops its last value, if any. */
    public final Object takeEntry(Object key) {
        // Kind 5 only. A new key gets a fresh entry, while a key already present keeps its stored
        // entry.
        LinkedEntry entry = (LinkedEntry) ((Map) this.secondary).get(key);
        if (entry == null) {
            entry = new LinkedEntry(key);
            ((Map) this.secondary).put(key, entry);
        }
        // Unlinks the entry from its current neighbours. For a fresh entry both links point to
        // itself, so these steps change nothing.
        LinkedEntry previous = entry.d;
        previous.c = entry.c;
        entry.c.d = previous;
        // Splices the entry in right after the head. It becomes the first entry reached by walking
        // c and the last one reached by removeLast's walk along d.
        entry.c = ((LinkedEntry) this.primary).c;
        LinkedEntry head = (LinkedEntry) this.primary;
        entry.d = head;
        entry.c.d = entry;
        entry.d.c = entry;
        ArrayList values = entry.b;
        Object obj = null;
        // Values are popped from the end, so the most recently put value is returned first. A key
        // with no values returns null, but its entry is still moved to the front.
        if ((values != null ? values.size() : 0) > 0) {
            ArrayList entryValues = entry.b;
            obj = entryValues.remove(entryValues.size() - 1);
        }
        return obj;
    }

    /** Adds a value under the key, appending a new entry at the back of the list if needed. */
    public final void putEntry(Object key, Object obj) {
        // Uses the same map lookup as takeEntry: new keys get an entry.
        LinkedEntry entry = (LinkedEntry) ((Map) this.secondary).get(key);
        if (entry == null) {
            entry = new LinkedEntry(key);
            // Self links are set first and then overwritten, so the new entry ends up between the
            // old last entry and the head: at the back, the first place removeLast looks.
            entry.c = entry;
            entry.d = entry;
            LinkedEntry head = (LinkedEntry) this.primary;
            entry.d = head.d;
            entry.c = head;
            head.d = entry;
            entry.d.c = entry;
            ((Map) this.secondary).put(key, entry);
        }
        if (entry.b == null) {
            entry.b = new ArrayList();
        }
        // Duplicates are kept, so putting the same value twice stores it twice.
        entry.b.add(obj);
    }

    /** Pops a value from the least recently used entry, dropping entries that are empty. */
    public final Object removeLast() {
        // The walk starts at the back (head.d) and moves towards the front along d, so entries
        // taken least recently are drained first.
        LinkedEntry entry = ((LinkedEntry) this.primary).d;
        while (true) {
            // Reaching the head again means every entry was empty, so null is returned. On an
            // empty map this happens at once.
            if (!(!entry.equals((LinkedEntry) this.primary))) {
                return null;
            }
            ArrayList values = entry.b;
            Object remove = (values != null ? values.size() : 0) > 0 ? entry.b.remove(entry.b.size() - 1) : null;
            if (remove != null) {
                return remove;
            }
            // An entry with no values is unlinked and removed from the map before the walk moves
            // on.
            LinkedEntry previous = entry.d;
            previous.c = entry.c;
            entry.c.d = previous;
            Map map = (Map) this.secondary;
            Object key = entry.a;
            map.remove(key);
            // After unlinking, entry.d still points at the old neighbour, so the walk continues
            // from there.
            entry = entry.d;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 5:
                StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
                boolean z = false;
                // Walks along c from the front, printing each key with its value count. For
                // entries a with 2 values and b with none, the result is GroupedLinkedMap( {a:2},
                // {b:0} ).
                for (LinkedEntry entry = ((LinkedEntry) this.primary).c; !entry.equals((LinkedEntry) this.primary); entry = entry.c) {
                    z = true;
                    sb.append('{');
                    sb.append(entry.a);
                    sb.append(':');
                    ArrayList values = entry.b;
                    sb.append(values != null ? values.size() : 0);
                    sb.append("}, ");
                }
                // The trailing ", " is removed only when at least one entry was printed.
                if (z) {
                    sb.delete(sb.length() - 2, sb.length());
                }
                sb.append(" )");
                return sb.toString();
            default:
                return super.toString();
        }
    }

    @Override
    public final boolean useHttpAuthUsernamePassword() {
        // false is returned when no handler is held.
        android.webkit.HttpAuthHandler httpAuthHandler = (android.webkit.HttpAuthHandler) this.primary;
        if (httpAuthHandler != null) {
            return httpAuthHandler.useHttpAuthUsernamePassword();
        }
        return false;
    }

    @Override
    public final void proceed(String str, String str2) {
        android.webkit.HttpAuthHandler httpAuthHandler = (android.webkit.HttpAuthHandler) this.primary;
        if (httpAuthHandler != null) {
            httpAuthHandler.proceed(str, str2);
        }
    }

    @Override
    public final void setHandler(WebViewWrapper webViewWrapper) {
        // startBridge, requestProgress, requestStatus and onRelease all read secondary as this
        // wrapper, so this call has to come before them.
        this.secondary = webViewWrapper;
    }

    @Override
    public final void startBridge(String str) {
        // The shared manager is initialised and marked supported before the wrapper is registered,
        // and then the page is told through callJs with "true". A null wrapper is still passed to
        // registerCallback but skips the JavaScript call.
        AppDownloadManager appDownloadManager = AppDownloadManagerHolder.INSTANCE;
        appDownloadManager.init();
        appDownloadManager.supported = true;
        appDownloadManager.registerCallback((WebViewWrapper) this.secondary);
        WebViewWrapper webViewWrapper = (WebViewWrapper) this.secondary;
        if (webViewWrapper != null) {
            webViewWrapper.callJs(str, "true");
        }
    }

    /**
     * Both slots are cast without a null check, so this role needs secondary to be a
     * GlowSurfacePaint and primary a BaseCanvasEffect. The glow strength is zeroed before the
     * group stop is requested.
     */
    @Override
    public final void onEnd() {
        ((GlowSurfacePaint) this.secondary).strength = 0.0f;
        ((BaseCanvasEffect) this.primary).stopGroup(2000);
    }

    @Override
    public final void onRelease() {
        // Unregisters the same wrapper startBridge registered, so secondary has to stay unchanged
        // between the two calls.
        AppDownloadManagerHolder.INSTANCE.unregisterCallback((WebViewWrapper) this.secondary);
    }

    /**
     * One key of the kind-5 map: its values, most recent last, and its neighbours in the list
     * (c towards the most recently taken, d towards the least recently used).
     */
    public static final class LinkedEntry {
        public final Object a;
        /**
         * Stays null until putEntry first stores a value, which is why every reader checks it for
         * null before taking its size.
         */
        public ArrayList b;
        /**
         * Self links make a lone entry a one-element circular list. The head sentinel starts this
         * way, so the walks over an empty map end at once.
         */
        public LinkedEntry c = this;
        public LinkedEntry d = this;

        public LinkedEntry(Object key) {
            this.a = key;
        }
    }
}
