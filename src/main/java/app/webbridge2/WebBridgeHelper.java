package app.webbridge2;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.u0_2;
import androidx.appcompat.app.v;
import androidx.transition.c0_2;

import com.bumptech.glide.load.engine.bitmap_recycle.f_2;
import com.bumptech.glide.load.engine.bitmap_recycle.k_2;
import com.torviria.widget.popup.VListPopupWindow;
import com.torviria.widget.vgearseekbar.i_2;
import com.torviria.widget.telrirel.TelriRelView;
import com.vivo.ic.multiwebview.CommonWebView;
import com.vivo.ic.webkit.BaseWebView;
import com.vivo.ic.webkit.HttpAuthHandler;
import com.vivo.ic.webkit.JsResult;
import com.vivo.ic.webkit.PermissionRequest;
import com.vivo.ic.webkit.WebBackForwardList;
import com.vivo.ic.webkit.WebHistoryItem;
import com.vivo.vcodecommon.PCConnUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.wallet.pay.plugin.model.LogHelper;

import app.network2.CallbackAdapter;

import belvelia.Wrapper;

import animation3.AnimationEndListener;

import app.blur.BlurSuccessListener;

import app.canvas.effect.BaseCanvasEffect;

import app.search.content.ClearButtonHelper;

import app.download.bridge.AppDownloadManager;
import app.download.bridge.AppDownloadManagerHolder;
import app.download.bridge.JsBridge;
import app.download.bridge.WebViewWrapper;

import encrypt.DataEncrypter;

import app.eventbus.ResponseHolder;

import eventcallback.EventCallbackManager;

import fileevent.FileEventEntity;
import fileevent.FileEventRepository;

import light.panel.GlowSurfacePaint;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import point.task.JsCallbackTask;

import loader.LoaderRegistry;

import app.task.Logger2;

import net.lingala.zip4j.exception.ZipException;

import observer.ResultObserver;

import org.json.JSONArray;
import org.json.JSONObject;

import app.point.ui.PopWinManager2;

import app.searchview.DrawableCallback;

import app.format.TextHelper;

import upload.UploadCallback;
import upload.UploadManager;

import vision.AsyncRequestHandler;

import logging.CvLogger;

import vision2.CvAsyncRequest;

import zipcrypto.CryptoKeys;

/**
 * Multi-purpose helper whose role is chosen by {@link #kind}; {@link #primary} and
 * {@link #secondary} hold the objects that role works on.
 */
public final class WebBridgeHelper implements UploadCallback, BlurSuccessListener, DrawableCallback, i_2, JsResult, PermissionRequest, WebBackForwardList, HttpAuthHandler, JsBridge, AnimationEndListener, ResultObserver, DataEncrypter {
    /**
     * Fixed at construction and selects the role. Each method casts primary and secondary to the
     * types its role stores, so it is meant only for helpers of that kind.
     */
    public int kind;

    /**
     * Builds kind 13, with a PopWinManager2 as primary and an AsyncRequestHandler as secondary.
     */
    public WebBridgeHelper() {
        this(13);
    }

    public WebBridgeHelper(int i) {
        this.kind = i;
        // Only kinds 3, 5, 7 and 13 get fields created here. Any other kind, including the 0 used
        // by getInstance, leaves primary and secondary null.
        switch (i) {
            case 3:
                this.secondary = new CopyOnWriteArrayList();
                this.primary = new v(2, this);
                return;
            case 5:
                // For kind 5, primary is the head entry where every list walk below stops, and
                // secondary maps each key to its entry.
                this.primary = new f_2(null);
                this.secondary = new HashMap();
                return;
            case 7:
                // Kind 7 keeps the current Disposable here for onSubscribe.
                this.primary = new AtomicReference();
                this.secondary = new androidx.collection.f_2();
                return;
            case 13:
                this.primary = new PopWinManager2(14);
                this.secondary = new AsyncRequestHandler();
                return;
            default:
                return;
        }
    }

    public WebBridgeHelper(u0_2 request) {
        this(new LoaderRegistry(request));
    }

    /**
     * Kind 6 stores the given registry as primary, with a fresh CallbackAdapter as secondary.
     */
    public WebBridgeHelper(LoaderRegistry loaderRegistry) {
        this.kind = 6;
        this.secondary = new CallbackAdapter(12);
        this.primary = loaderRegistry;
    }

    /** Sets up the zip standard encrypter and encrypts its 12-byte header. */
    public WebBridgeHelper(char[] password, long crc, boolean z) throws ZipException {
        this.kind = 23;
        CryptoKeys cryptoKeys = new CryptoKeys();
        this.primary = cryptoKeys;
        // A null or empty password is rejected with ZipException before any key is set up.
        if (password == null || password.length <= 0) {
            throw new ZipException("input password is null or empty, cannot initialize standard encrypter");
        }
        cryptoKeys.initKeys(password, z);
        byte[] header = new byte[12];
        Random secureRandom = new SecureRandom();
        // Each random byte goes through encryptByte, which also advances the keys, so this loop
        // changes the key state before the reset below.
        for (int i = 0; i < 12; i++) {
            header[i] = encryptByte((byte) secureRandom.nextInt(256));
        }
        // The header is stored, then the keys are reset from the password, so the final pass over
        // all 12 bytes starts from the initial key state.
        this.secondary = header;
        ((CryptoKeys) this.primary).initKeys(password, z);
        byte[] headerBytes = (byte[]) this.secondary;
        // The last two header bytes carry the top 16 bits of the CRC. For example, crc 0x12345678
        // gives header[10] = 0x34 and header[11] = 0x12, while bytes 0 to 9 keep their random
        // filler.
        headerBytes[11] = (byte) (crc >>> 24);
        headerBytes[10] = (byte) (crc >>> 16);
        // The whole header is encrypted in place with the freshly reset keys, leaving them in the
        // state that later encryptData calls continue from.
        encryptData(0, headerBytes.length, headerBytes);
    }

    public WebBridgeHelper(UploadManager uploadManager, FileEventEntity fileEventEntity) {
        this(2, uploadManager, fileEventEntity);
    }

    /**
     * The second argument becomes secondary and the third becomes primary. The upload constructor
     * relies on this order to store the manager as secondary and the file event as primary.
     */
    public WebBridgeHelper(int i, Object obj, Object obj2) {
        this.kind = i;
        this.secondary = obj;
        this.primary = obj2;
    }

    public WebBridgeHelper(int i, Object obj) {
        this.kind = i;
        this.primary = obj;
    }

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    public static volatile WebBridgeHelper instance;

    /**
     * Lazily creates one shared kind-0 helper, whose primary and secondary stay null.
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
    public final int encryptData(int start, int length, byte[] data) throws ZipException {
        // Only a negative length is checked, and a range past the array ends in
        // ArrayIndexOutOfBoundsException. Bytes are replaced in place, and a length of 0 returns 0
        // without touching the keys.
        if (length < 0) {
            throw new ZipException("invalid length specified to decrpyt data");
        }
        for (int index = start; index < start + length; index++) {
            data[index] = encryptByte(data[index]);
        }
        return length;
    }

    @Override
    public final void c() {
        TextHelper.assertNull(this.primary);
    }

    /**
     * Order matters here. The keystream byte is read before the keys change, and the update uses
     * the plaintext byte, so the same bytes must pass in the same order to give the same output.
     */
    public final byte encryptByte(byte plain) {
        byte encrypted = (byte) ((((CryptoKeys) this.primary).keyStreamByte() & 255) ^ plain);
        ((CryptoKeys) this.primary).updateKeys(plain);
        return encrypted;
    }

    @Override
    public final void cancel() {
        // Kind 14 holds a JsResult, and every other kind is treated as an HTTP auth handler. A
        // null target is ignored.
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
        android.webkit.JsResult jsResult = (android.webkit.JsResult) this.primary;
        if (jsResult != null) {
            jsResult.confirm();
        }
    }

    @Override
    public final void sendResult(String str, String str2) {
        // Results are dropped when there is no web view or no callback name. Otherwise delivery is
        // posted to the web view's thread rather than run inline.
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
        // Empty input returns without any callback, since the callback name itself comes from the
        // JSON.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            JSONObject appInfo = new JSONObject(str);
            String id = appInfo.optString("id");
            String packageName = appInfo.optString("packageName");
            String thirdParam = appInfo.optString("thirdParam");
            String thirdStParam = appInfo.optString("thirdStParam");
            String thName = appInfo.optString("thName");
            String thHalfDisplay = appInfo.optString("thHalfDisplay");
            String callback = appInfo.optString("callbackFunctionOnce");
            BaseWebView webView = (CommonWebView) this.primary;
            // host stays empty when the page has no URL or the URL cannot be parsed. Parse
            // failures are only logged.
            String host = "";
            if (webView == null) {
                url = "";
            } else {
                url = webView.getUrl();
            }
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
            // code is -2 when no activity is available, 0 when c0_2.a0 returns true, and -1
            // otherwise.
            int code = -2;
            if (((CommonWebView) this.primary) != null) {
                activity = ((CommonWebView) this.primary).getActivity();
            }
            if (activity != null) {
                if (c0_2.a0(activity, id, packageName, thirdParam, thirdStParam, host, thName, thHalfDisplay)) {
                    code = 0;
                } else {
                    code = -1;
                }
            }
            JSONObject result = new JSONObject();
            result.put("appInfo", appInfo);
            result.put("code", code);
            String resultJson = result.toString();
            String escaped = c0_2.w(resultJson);
            // If c0_2.w returns the JSON unchanged, every backslash is doubled here instead, so a
            // single \ in the text is sent as \\.
            if (TextUtils.equals(resultJson, escaped)) {
                escaped = resultJson.replace("\\", "\\\\");
            }
            sendResult(callback, escaped);
        } catch (Exception e2) {
            // Any failure, including malformed input JSON, is only logged, and the page gets no
            // callback.
            Logger2.error("QuickAppAction", "downloadApp error", e2);
        }
    }

    @Override
    public final void requestProgress(String str, JSONArray jsonArray, JSONObject jsonObject) {
        AppDownloadManagerHolder.INSTANCE.requestDownloadStatus(jsonArray, str, (WebViewWrapper) this.secondary);
    }

    @Override
    public final void requestStatus(String str, JSONArray jsonArray, JSONObject jsonObject) {
        AppDownloadManagerHolder.INSTANCE.requestDownloadProgress(jsonArray, str, (WebViewWrapper) this.secondary);
    }

    @Override
    public final void onSuccess(Drawable drawable) {
        ((ClearButtonHelper) this.secondary).applyDrawable(drawable, (String) this.primary);
    }

    public final void handleRequest(CvAsyncRequest cvAsyncRequest) {
        // Requests are dropped silently while the handler is null. Otherwise each one is sent to
        // the handler as message 1.
        Handler handler = ((AsyncRequestHandler) this.secondary).handler;
        if (handler != null) {
            CvLogger.info("VisionAsyncReqHandler", "handle req id = " + cvAsyncRequest.request.kind);
            handler.obtainMessage(1, cvAsyncRequest).sendToTarget();
        }
    }

    @Override
    public final int getCurrentIndex() {
        // Without a wrapped list, the index is -1, the size is 0 and the item lookups return null,
        // so callers see an empty history.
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
        // With no wrapped request, the origin is Uri.EMPTY and the resource list is empty, while
        // grant and deny do nothing.
        android.webkit.PermissionRequest permissionRequest = (android.webkit.PermissionRequest) this.primary;
        if (permissionRequest != null) {
            return permissionRequest.getOrigin();
        }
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
        // Without a web view, the URL is the empty string rather than null.
        BaseWebView webView = (CommonWebView) this.primary;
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

    public final void addListener(PackageChangeListener packageChangeListener) {
        // secondary must be a List (kind 3 sets a CopyOnWriteArrayList). Null listeners and
        // listeners already present are ignored.
        if (((List) this.secondary) != null && packageChangeListener != null && !((List) this.secondary).contains(packageChangeListener)) {
            ((List) this.secondary).add(packageChangeListener);
        }
    }

    @Override
    public final void isBlurSuccess(boolean z) {
        // Kind 9 drives a VListPopupWindow, and every other kind drives a TelriRelView. In
        // both, primary is the drawable used when blur fails.
        switch (this.kind) {
            case 9:
                VListPopupWindow vListPopupWindow = (VListPopupWindow) this.secondary;
                vListPopupWindow.d0 = z;
                // On success the list view background is cleared, and only on failure does
                // primary's drawable go onto J0.
                if (vListPopupWindow.getListView() != null) {
                    ((VListPopupWindow) this.secondary).getListView().setBackground(null);
                }
                VListPopupWindow vListPopupWindow2 = (VListPopupWindow) this.secondary;
                if (!vListPopupWindow2.d0) {
                    vListPopupWindow2.J0.setBackground((Drawable) this.primary);
                    break;
                }
                break;
            default:
                TelriRelView telriRelView = (TelriRelView) this.secondary;
                telriRelView.s((Drawable) this.primary, "refreshBlurBackground");
                TelriRelView telriRelView2 = (TelriRelView) this.secondary;
                telriRelView2.X0 = z;
                if (!z) {
                    TelriRelView.h(telriRelView2, (Drawable) this.primary);
                    break;
                } else {
                    // A negative value is replaced with 1.0. Only menu type 1 uses this value,
                    // capped at 1.0 (0.6 stays 0.6, 1.4 becomes 1.0); other types always use 1.0.
                    float f = telriRelView2.getBlurParams().j;
                    if (f < 0.0f) {
                        f = 1.0f;
                    }
                    float min = telriRelView2.getTalraLinType() == 1 ? Math.min(1.0f, f) : 1.0f;
                    boolean applyBackgroundAlpha = telriRelView2.A(min, 0.0f);
                    LogHelper.logFlag("refreshBlurBackground, isSuccess =", applyBackgroundAlpha, "TelriRelView");
                    // When A reports failure, a fully transparent ColorDrawable is applied rather
                    // than primary's drawable.
                    if (!applyBackgroundAlpha) {
                        TelriRelView.h(telriRelView2, new ColorDrawable(0));
                        break;
                    }
                }
                break;
        }
    }

    /** Moves the key's entry to the front of the linked list and pops its last value, if any. */
    public final Object takeEntry(k_2 key) {
        // Kind 5 only. A new key gets a fresh entry, while a key already present has a() called
        // and keeps its stored entry.
        f_2 entry = (f_2) ((Map) this.secondary).get(key);
        if (entry == null) {
            entry = new f_2(key);
            ((Map) this.secondary).put(key, entry);
        } else {
            key.a();
        }
        // Unlinks the entry from its neighbours, then splices it in right after primary along the
        // c links, which is the first place toString visits.
        f_2 previous = entry.d;
        previous.c = entry.c;
        entry.c.d = previous;
        entry.c = ((f_2) this.primary).c;
        f_2 head = (f_2) this.primary;
        entry.d = head;
        entry.c.d = entry;
        entry.d.c = entry;
        ArrayList values = entry.b;
        Object obj = null;
        // Returns null for a key with no values. The entry stays in both the list and the map even
        // when emptied.
        if ((values != null ? values.size() : 0) > 0) {
            ArrayList entryValues = entry.b;
            obj = entryValues.remove(entryValues.size() - 1);
        }
        return obj;
    }

    /** Adds a value under the key, appending a new entry at the back of the list if needed. */
    public final void putEntry(k_2 key, Object obj) {
        // Uses the same map lookup as takeEntry: new keys get an entry, and existing keys have a()
        // called.
        f_2 entry = (f_2) ((Map) this.secondary).get(key);
        if (entry == null) {
            entry = new f_2(key);
            // A new entry is linked in just before primary along the c links, which makes it
            // primary.d, the first entry removeLast examines.
            entry.c = entry;
            entry.d = entry;
            f_2 head = (f_2) this.primary;
            entry.d = head.d;
            entry.c = head;
            head.d = entry;
            entry.d.c = entry;
            ((Map) this.secondary).put(key, entry);
        } else {
            key.a();
        }
        if (entry.b == null) {
            entry.b = new ArrayList();
        }
        // Values of one key keep insertion order, and takeEntry and removeLast both pop the most
        // recently added value.
        entry.b.add(obj);
    }

    /** Pops a value from the least recently used entry, dropping entries that are empty. */
    public final Object removeLast() {
        // Walks from primary.d along the d links until it is back at primary. Returns null when no
        // entry holds a value.
        f_2 entry = ((f_2) this.primary).d;
        while (true) {
            if (!(!entry.equals((f_2) this.primary))) {
                return null;
            }
            ArrayList values = entry.b;
            Object remove = (values != null ? values.size() : 0) > 0 ? entry.b.remove(entry.b.size() - 1) : null;
            if (remove != null) {
                return remove;
            }
            // An entry with no values is unlinked and removed from the map, and its key has a()
            // called before the walk moves on.
            f_2 previous = entry.d;
            previous.c = entry.c;
            entry.c.d = previous;
            Map map = (Map) this.secondary;
            Object key = entry.a;
            map.remove(key);
            ((k_2) key).a();
            entry = entry.d;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 5:
                // Kind 5 lists entries from primary.c onward as {key:count}. For example, two
                // entries give "GroupedLinkedMap( {k1:2}, {k2:0} )" and an empty map gives
                // "GroupedLinkedMap(  )".
                StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
                boolean z = false;
                for (f_2 entry = ((f_2) this.primary).c; !entry.equals((f_2) this.primary); entry = entry.c) {
                    z = true;
                    sb.append('{');
                    sb.append(entry.a);
                    sb.append(':');
                    ArrayList values = entry.b;
                    sb.append(values != null ? values.size() : 0);
                    sb.append("}, ");
                }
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
        // Without a wrapped handler, stored credentials are reported as not usable, and proceed
        // does nothing.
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
    public final void reportUploadFailure(int errorCode) {
        // primary is the FileEventEntity and secondary is the UploadManager. The failure count is
        // raised and persisted before the result is reported.
        LogUtil.i(UploadManager.TAG, "delay file upload fail error code = " + errorCode);
        try {
            Object obj = this.primary;
            ((FileEventEntity) obj).failCount++;
            PCConnUtil.eventReport(((FileEventEntity) obj).getRid(), 1, "upload fail");
            FileEventRepository.INSTANCE.update((FileEventEntity) this.primary);
            EventCallbackManager.getInstance().reportResult(1, ((FileEventEntity) this.primary).getModuleId());
        } finally {
            // Runs whether or not the updates above throw, so a thread waiting on the manager's
            // lock is always woken. An error while notifying is only logged.
            try {
                synchronized (((UploadManager) this.secondary).lock) {
                    ((UploadManager) this.secondary).lock.notifyAll();
                }
            } catch (Exception e) {
                LogUtil.w(UploadManager.TAG, "notify error " + e.getMessage());
            }
        }
    }

    @Override
    public final void reportUploadSuccess(String str) {
        LogUtil.i(UploadManager.TAG, "delay file upload success ");
        try {
            // A response URI that fails isLegalFileUri counts as a failure: failCount rises and
            // result 1 is reported, but no event report is sent and handleUploadSuccess is not
            // called.
            if (!RuleUtil.isLegalFileUri(str)) {
                LogUtil.e(UploadManager.TAG, "onUpload response uri invalid " + str);
                Object obj = this.primary;
                ((FileEventEntity) obj).failCount++;
                FileEventRepository.INSTANCE.update((FileEventEntity) obj);
                EventCallbackManager.getInstance().reportResult(1, ((FileEventEntity) this.primary).getModuleId());
                return;
            }
            ((FileEventEntity) this.primary).fileUri = str;
            PCConnUtil.eventReport(((FileEventEntity) this.primary).getRid(), 2, null);
            UploadManager.handleUploadSuccess((UploadManager) this.secondary, ((FileEventEntity) this.primary).getModuleId(), (FileEventEntity) this.primary);
        } finally {
            try {
                synchronized (((UploadManager) this.secondary).lock) {
                    ((UploadManager) this.secondary).lock.notifyAll();
                }
            } catch (Exception e) {
                LogUtil.w(UploadManager.TAG, "notify error " + e.getMessage());
            }
        }
    }

    @Override
    public final void setHandler(WebViewWrapper webViewWrapper) {
        this.secondary = webViewWrapper;
    }

    @Override
    public final void startBridge(String str) {
        // The manager is initialised and marked supported before this page's wrapper is
        // registered. The page is told "true" only when a wrapper is set.
        AppDownloadManager appDownloadManager = AppDownloadManagerHolder.INSTANCE;
        appDownloadManager.init();
        appDownloadManager.supported = true;
        appDownloadManager.registerCallback((WebViewWrapper) this.secondary);
        WebViewWrapper webViewWrapper = (WebViewWrapper) this.secondary;
        if (webViewWrapper != null) {
            webViewWrapper.callJs(str, "true");
        }
    }

    @Override
    public final void n() {
        TextHelper.assertNull(this.primary);
    }

    @Override
    public final void o(int progress, boolean z) {
        TextHelper.assertNull(this.primary);
    }

    @Override
    public final void onComplete() {
        ((ResultObserver) this.secondary).onComplete();
    }

    @Override
    public final void onEnd() {
        ((GlowSurfacePaint) this.secondary).strength = 0.0f;
        ((BaseCanvasEffect) this.primary).stopGroup(2000);
    }

    @Override
    public final void onError(Throwable th) {
        ((ResultObserver) this.secondary).onError(th);
    }

    @Override
    public final void onRelease() {
        // Undoes the registration that startBridge made for the same wrapper.
        AppDownloadManagerHolder.INSTANCE.unregisterCallback((WebViewWrapper) this.secondary);
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // DisposableHelper.replace stores the new Disposable without disposing the one it
        // replaces.
        DisposableHelper.replace((AtomicReference) this.primary, disposable);
    }

    @Override
    public final void onSuccess(Object obj) {
        ((ResultObserver) this.secondary).onSuccess(obj);
    }
}
