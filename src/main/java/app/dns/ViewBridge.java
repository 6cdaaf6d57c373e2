/*
 * Adapts many unrelated callback interfaces onto one class by pairing an integer kind with a
 * single target object, which each method casts to the type it needs without checking. One group
 * drives a split-view status bar: setProgress fades its primary layer, onAnimationEnd hides it,
 * and reset shows it again. bindView and dispatchResponseChanged walk a view tree, apply
 * responsive attributes stored in view tags and pass them to registered filters. Other methods
 * forward to a view proxy's message sender, a time picker, an offline NLP request, a set, a byte
 * buffer or a media browser result. The account and identifier getters return fixed empty or false
 * values.
 */
package app.dns;

import android.app.Application;
import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Parcel;
import android.service.media.MediaBrowserService;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;



import com.bumptech.glide.manager.RequestManagerFragment;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.widget.timepicker.VTimePicker;
import com.torviria.widget.timepicker.OnDateChangedListener;
import com.vivo.libresponsive.R;
import com.vivo.network.okhttp3.r0_2;
import com.vivo.nsr.core.NsrAccountProvider;
import com.vivo.nsr.core.TemplateUrlProvider;
import com.vivo.responsivecore.DeviceInfo;
import com.vivo.responsivecore.DisplayListener;
import com.vivo.rxui.view.splitview.impl.SplitViewHolder;
import com.vivo.themeprocess.plugins.MsgSender;
import com.vivo.themeprocess.vag.common.ViewProxy;
import com.vivo.themeprocess.vag.layer.IDeepChangeCallback;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import app.blur.BlurSuccessListener;
import animation3.AnimationStartListener;
import animation3.ValueUpdateListener;
import app.callback2.ResultCallback;
import app.lorrabex.RxuiLog;
import app.eventbus.ResponseHolder;
import response.view.ResponseViewFactory;
import nlp.request.OfflineNlpRequest;
import ui.responsive.ResponseAttrs;
import ui.responsive.RxuiAttrs;
import hover.response.ResponseFilter;
import hover.response.HoverViewHandler;
import light.panel.SpotGlowPaint;
import light.panel.GlowSurfacePaint;
import layout.responsive.AnimationCallback;
import sdk.SdkGlobals;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import vivo.util.VLog;

/**
 * Multi-purpose callback adapter; {@code kind} selects what {@code target} holds.
 */
public class ViewBridge implements
        BlurSuccessListener,
        OnDateChangedListener,
        ResultCallback, NsrAccountProvider, TemplateUrlProvider, AnimationCallback,
        AnimationStartListener, ValueUpdateListener, HoverViewHandler, IDeepChangeCallback {
    public static ViewBridge instance;
    /**
     * Set once at construction and read by toString in the code here; the byte-array constructor
     * always sets 9.
     */
    public final int kind;
    /**
     * Its runtime type must match whichever methods are called, because each method casts it
     * directly and throws ClassCastException on a mismatch.
     */
    public final Object target;

    /**
     * Stores the pair as given, with no check that target suits kind.
     */
    public ViewBridge(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Passes progress straight through as the layer's alpha, so 0.25 yields a quarter-opaque
     * status bar layer.
     */
    @Override
    public final void setProgress(float progress) {
        ((SplitViewHolder) this.target).mStatusBarSplitHolder.setPrimaryAlpha(progress);
    }

    /**
     * Visibility 0 is View.VISIBLE and accessibility 1 is IMPORTANT_FOR_ACCESSIBILITY_YES, undoing
     * what onAnimationEnd sets.
     */
    @Override
    public final void reset() {
        ((SplitViewHolder) this.target).mStatusBarSplitHolder.setPrimaryAlpha(1.0f);
        ((SplitViewHolder) this.target).mStatusBarSplitHolder.setPrimaryVisibility(0);
        ((SplitViewHolder) this.target).mContentContainer.setImportantForAccessibility(1);
    }

    @Override
    public final Map getExtraCookies() {
        // Returns null rather than an empty map, so callers must handle null.
        return null;
    }

    /**
     * Depth-first walk. Each view first hears about the new device info, then has its tagged
     * attributes resolved, and the walk descends unless a class-specific filter claims the view.
     */
    @Override
    public final void bindView(View view, DeviceInfo deviceInfo) {
        ResponseAttrs responseAttrs;
        Object candidate;
        if (view != null) {
            if (view instanceof DisplayListener) {
                ((DisplayListener) view).onDisplayChanged(deviceInfo);
            }
            Object tag = view.getTag(R.id.tag_rxui_response_attrs);
            boolean enabled = true;
            // Only attributes that declare responsive states are matched against the device here;
            // views whose attributes lack them are handled by dispatchResponseChanged instead.
            if ((tag instanceof RxuiAttrs) && ((RxuiAttrs) tag).hasResponsiveState()) {
                RxuiAttrs rxuiAttrs = (RxuiAttrs) tag;
                ResponseAttrs matchedAttrs = rxuiAttrs.responseAttrs;
                // The primary attributes win if they match the device; otherwise the alternatives
                // list is searched.
                if (!matchedAttrs.isResponsiveState(deviceInfo)) {
                    // Fall back to the first alternative attrs that match the current state
                    ResponseHolder responseHolder = rxuiAttrs.rxuiStyle;
                    if (responseHolder != null) {
                        // Picks the first non-null alternative that matches; for [A no match,
                        // null, B match, C match] the result is B.
                        ArrayList alternatives = (ArrayList) responseHolder.payload;
                        if (alternatives.size() > 0) {
                            Iterator it = alternatives.iterator();
                            while (true) {
                                if (it.hasNext()) {
                                    candidate = it.next();
                                    if (candidate != null && ((ResponseAttrs) candidate).isResponsiveState(deviceInfo)) {
                                        break;
                                    }
                                } else {
                                    // An exhausted iterator means no alternative matched.
                                    candidate = null;
                                    break;
                                }
                            }
                            responseAttrs = (ResponseAttrs) candidate;
                        } else {
                            responseAttrs = null;
                        }
                    } else {
                        responseAttrs = null;
                    }
                    matchedAttrs = responseAttrs;
                }
                // With no matching attributes the view's responsive behaviour is switched off.
                if (matchedAttrs == null) {
                    enabled = false;
                }
                if (RxuiLog.debugEnabled) {
                    RxuiLog.logDebugIfEnabled("ResponseAttrsView", "onResponsiveChanged view : " + view
                            + ", rxuiAttrs:" + rxuiAttrs + ",responseAttrs:" + matchedAttrs);
                }
                // Filters run only when the enabled flag or the chosen attributes differ from the
                // stored ones, so repeated calls with an unchanged state do not reapply them.
                if (rxuiAttrs.responsiveEnabled != enabled || rxuiAttrs.activeResponseAttrs != matchedAttrs) {
                    rxuiAttrs.responsiveEnabled = enabled;
                    // When nothing matches, the previously active attributes are kept, so filters
                    // see the last attributes together with enabled false.
                    if (matchedAttrs != null) {
                        rxuiAttrs.activeResponseAttrs = matchedAttrs;
                    }
                    // The generic View filter always runs first and its result is ignored; only
                    // the filter for the view's own class can stop the walk.
                    ResponseFilter viewResponse = ResponseViewFactory.getViewResponse(View.class);
                    if (viewResponse != null) {
                        viewResponse.filterView(view, enabled, rxuiAttrs);
                    }
                    ResponseFilter classResponse = ResponseViewFactory.getViewResponse(view.getClass());
                    // A true result from the class filter ends the walk here, so this view's
                    // children are not visited.
                    if (classResponse != null ? classResponse.filterView(view, enabled, rxuiAttrs) : false) {
                        return;
                    }
                }
            }
            // Children are visited for views with no attributes, with an unchanged state, or whose
            // class filter returned false.
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    bindView(((ViewGroup) view).getChildAt(i), deviceInfo);
                }
            }
        }
    }

    @Override
    public final String getTemplateUrl() {
        // Returns the default WebView user agent for the target, which must be an Application, not
        // a template URL built here.
        return WebSettings.getDefaultUserAgent((Application) this.target);
    }

    @Override
    public final String getAaid() {
        return "";
    }

    @Override
    public final long getCustomTextSize(int width, int height) {
        // Logs the requested size, then forwards it with the proxy's view type, screen range and
        // orientation; the result is always 0.
        VLog.d(((ViewProxy) this.target).TAG, "getCustomTextSize:" + width + ", " + height);
        MsgSender.onCustomTextChange(((ViewProxy) this.target).mViewType, ((ViewProxy) this.target).mStatus.getScreenRange(), ((ViewProxy) this.target).mStatus.getScreenOrientation(), width, height);
        return 0L;
    }

    @Override
    public final String getImei() {
        return "";
    }

    @Override
    public final String getOaid() {
        return "";
    }

    @Override
    public final String getOpenId() {
        return "";
    }

    @Override
    public final long getTextSuckColor(int left, int top, int color, int mode) {
        // The four numbers are concatenated with no separators, so 1, 2, 3, 4 logs as "1234".
        VLog.d(((ViewProxy) this.target).TAG, "setupTextColorChangeCallback " + left + top + color + mode);
        int[] positions = {left, top};
        // The single colour is sent twice, once for each entry of the two-element position array.
        int[] colors = {color, color};
        MsgSender.onTextSuckColor(((ViewProxy) this.target).mViewType, ((ViewProxy) this.target).mStatus.getScreenRange(), positions, colors, mode);
        return 0L;
    }

    @Override
    public final String getToken() {
        return "";
    }

    @Override
    public final String getUserName() {
        return "";
    }

    @Override
    public final String getVaid() {
        return "";
    }

    @Override
    public final void isBlurSuccess(boolean success) {
        // The blur outcome is only logged, and only when debug logging is on.
        if (VLogUtils.sIsDebugOn) {
            PluginUtils.debugWithBoolean("BlurResult:", success, "vbutton_6.1.0.2");
        }
    }

    @Override
    public final boolean isLogin() {
        return false;
    }

    @Override
    public final void onViewShown(View view) {
        if (view != null) {
            // Shown views switch their responsive attributes on and hidden views switch them off.
            dispatchResponseChanged(view, true);
        }
    }

    @Override
    public final void onViewHidden(View view) {
        if (view != null) {
            dispatchResponseChanged(view, false);
        }
    }

    @Override
    public final String getUfsid() {
        return "";
    }

    @Override
    public final String getValueForCookies(HashMap params) {
        // The parameters are ignored.
        return "";
    }

    @Override
    public final void update(float value) {
        SpotGlowPaint spotGlowPaint = (SpotGlowPaint) this.target;
        // Radius and intensity both get half the animated value, so 0.8 sets each to 0.4.
        float half = value * 0.5f;
        spotGlowPaint.setRadius(half);
        ((SpotGlowPaint) this.target).setIntensity(half);
    }

    /**
     * The target must be a Set, such as the LinkedHashSet the one-argument constructor makes for
     * kind 20; the lock is this instance, so only other synchronized access through it is
     * excluded.
     */
    public final synchronized void removeCallback(r0_2 route) {
        ((Set) this.target).remove(route);
    }

    /**
     * Visibility 8 is View.GONE and alpha drops to 0, leaving only the content container reachable
     * by accessibility services.
     */
    @Override
    public final void onAnimationEnd() {
        ((SplitViewHolder) this.target).mStatusBarSplitHolder.setPrimaryAlpha(0.0f);
        ((SplitViewHolder) this.target).mStatusBarSplitHolder.setPrimaryVisibility(8);
        ((SplitViewHolder) this.target).mContentContainer.setImportantForAccessibility(1);
    }

    @Override
    public final void onChanged(String oldText, String newText) {
        boolean isAm;
        // AM is chosen only when the new text equals the first AM/PM string; any other text,
        // including null, means PM.
        if (VStringUtils.equals(newText, ((VTimePicker) this.target).amPmStrings[0])) {
            isAm = true;
        } else {
            isAm = false;
        }
        ((VTimePicker) this.target).isAm = isAm;
        // Keep the 24-hour value in the half of the day the AM/PM selection names
        if (((VTimePicker) this.target).isAm) {
            int hour = ((VTimePicker) this.target).hourOfDay;
            // For example, hour 15 with AM selected becomes 3, and hour 9 with PM selected becomes
            // 21; hours already in the right half stay unchanged.
            if (hour >= 12) {
                ((VTimePicker) this.target).hourOfDay = hour - 12;
            }
        } else {
            int hour = ((VTimePicker) this.target).hourOfDay;
            if (hour < 12) {
                ((VTimePicker) this.target).hourOfDay = hour + 12;
            }
        }
        ((VTimePicker) this.target).refreshTime();
    }

    @Override
    public final long onDeepChange(int deepState, int extra) {
        boolean is3DWallpaper;
        int deepType;
        // Without a player the values default to not 3D and a deep type of 1.
        if (((ViewProxy) this.target).mPlayer != null) {
            is3DWallpaper = ((ViewProxy) this.target).is3DWallpaper();
            deepType = ((ViewProxy) this.target).mPlayer.nativeJudgeDeepType();
        } else {
            is3DWallpaper = false;
            deepType = 1;
        }
        MsgSender.onDeepStateChange(((ViewProxy) this.target).mViewType, ((ViewProxy) this.target).mStatus.getScreenRange(), ((ViewProxy) this.target).mStatus.getScreenOrientation(), deepState, deepType, is3DWallpaper, extra);
        return 0L;
    }

    @Override
    public final void onError(int code, String message) {
        ((OfflineNlpRequest) this.target).notifyError(code, message);
    }

    @Override
    public final long onMultiDeepChange(int[] states, String[] names) {
        int deepType;
        // A null states array is not logged but is still forwarded as null.
        if (states != null) {
            for (int state : states) {
                VLog.d(((ViewProxy) this.target).TAG, "onMultiDeepChange: " + state);
            }
        }
        if (((ViewProxy) this.target).mPlayer != null) {
            deepType = ((ViewProxy) this.target).mPlayer.nativeJudgeDeepType();
        } else {
            deepType = 1;
        }
        // The last argument is always 0, and so is the returned value.
        MsgSender.onMultiDeepStateChange(((ViewProxy) this.target).mViewType, ((ViewProxy) this.target).mStatus.getScreenRange(), ((ViewProxy) this.target).mStatus.getScreenOrientation(), states, names, deepType, 0);
        return 0L;
    }

    @Override
    public final void onStart() {
        ((GlowSurfacePaint) this.target).getClass();
    }

    @Override
    public final long onSubjectState(boolean active) {
        // Forwards the active flag with the proxy's view type and screen range.
        MsgSender.onSubjectState(((ViewProxy) this.target).mViewType, ((ViewProxy) this.target).mStatus.getScreenRange(), active);
        return 0L;
    }

    /**
     * Counterpart to bindView for attributes with no responsive states: it sets the enabled flag
     * directly, without matching, and uses the same filter order and stop rule.
     */
    public static void dispatchResponseChanged(View view, boolean enabled) {
        if (view != null) {
            Object tag = view.getTag(R.id.tag_rxui_response_attrs);
            if ((tag instanceof RxuiAttrs) && !((RxuiAttrs) tag).hasResponsiveState()) {
                RxuiAttrs rxuiAttrs = (RxuiAttrs) tag;
                if (RxuiLog.debugEnabled) {
                    RxuiLog.logDebugIfEnabled("ResponseAttrsView", "onResponseChanged parent : " + view + ", rxuiAttrs:" + rxuiAttrs);
                }
                rxuiAttrs.responsiveEnabled = enabled;
                ResponseFilter viewResponse = ResponseViewFactory.getViewResponse(View.class);
                if (viewResponse != null) {
                    viewResponse.filterView(view, enabled, rxuiAttrs);
                }
                ResponseFilter classResponse = ResponseViewFactory.getViewResponse(view.getClass());
                if (classResponse != null ? classResponse.filterView(view, enabled, rxuiAttrs) : false) {
                    return;
                }
            }
        }
        // A null view also reaches this point, but instanceof is false, so nothing happens.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dispatchResponseChanged(((ViewGroup) view).getChildAt(i), enabled);
            }
        }
    }

    @Override
    public final void onSuccess(Object result) {
        OfflineNlpRequest offlineNlpRequest = (OfflineNlpRequest) this.target;
        // Pending messages with code 1 are removed first, whatever the API type, before any result
        // is delivered.
        offlineNlpRequest.workHandler.removeMessages(1);
        switch (((OfflineNlpRequest) this.target).apiType) {
            case 2007:
            case 2008:
            case 2010:
            case 2011:
            case 2012:
            case 2013:
            case 2014:
            case 2017:
            case 2019:
                // Only the listed API types deliver a result; a null result is sent as "{}",
                // otherwise the result's toString text.
                if (result == null) {
                    ((OfflineNlpRequest) this.target).notifySuccess("{}");
                    return;
                } else {
                    ((OfflineNlpRequest) this.target).notifySuccess(result.toString());
                    return;
                }
            default:
                // Other API types get no success notification at all.
                return;
        }
    }

    public ViewBridge(byte[] bytes, int limit) {
        this.kind = 9;
        // The buffer wraps the caller's array without copying it, reads big-endian, and needs a
        // limit between 0 and bytes.length; otherwise limit throws IllegalArgumentException.
        this.target = (ByteBuffer) ((Buffer) ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN)).limit(limit);
    }

    public ViewBridge(int kind) {
        this.kind = kind;
        // Each kind fixes the type of target. Kind 4 gets a ConcurrentHashMap, kind
        // 20 a LinkedHashSet, kind 24 a log tag string, and every other kind a HashMap.
        if (kind != 4) {
            if (kind != 20) {
                if (kind != 24) {
                    this.target = new HashMap();
                    return;
                } else {
                    this.target = "ResponseAttrsView";
                    return;
                }
            } else {
                this.target = new LinkedHashSet();
                return;
            }
        }
        // Reached only for kind 4, because every other branch returns earlier.
        this.target = new ConcurrentHashMap();
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 10:
                // Only kind 10 adds the fragment to the text; every other kind uses Object's
                // default.
                return super.toString() + "{fragment=" + ((RequestManagerFragment) this.target) + "}";
            default:
                return super.toString();
        }
    }

    public final short readShort(int offset) {
        // Reads are absolute from index 0, and the position stays 0, so remaining equals the
        // limit. With limit 10, offset 8 reads bytes 8 and 9, while offset 9 returns -1.
        if (((ByteBuffer) this.target).remaining() - offset >= 2) {
            return ((ByteBuffer) this.target).getShort(offset);
        }
        // A stored pair FF FF also reads as -1, so callers cannot tell it from this out-of-range
        // value; a negative offset passes the check and then getShort throws.
        return (short) -1;
    }

    /**
     * A list of parcels becomes a list of media items, a single parcel becomes one item, and
     * anything else, including null, sends null.
     */
    public final void sendBrowserResult(Object result) {
        ArrayList items;
        if (result instanceof List) {
            MediaBrowserService.Result browserResult = (MediaBrowserService.Result) this.target;
            List parcels = (List) result;
            if (parcels != null) {
                items = new ArrayList();
                Iterator it = parcels.iterator();
                while (it.hasNext()) {
                    Parcel parcel = (Parcel) it.next();
                    // Each parcel is rewound to its start before it is read and recycled
                    // afterwards, so callers must not reuse the parcels they pass in.
                    parcel.setDataPosition(0);
                    items.add(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel));
                    parcel.recycle();
                }
            } else {
                items = null;
            }
            browserResult.sendResult(items);
            return;
        }
        if (result instanceof Parcel) {
            Parcel parcel = (Parcel) result;
            parcel.setDataPosition(0);
            ((MediaBrowserService.Result) this.target).sendResult(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel));
            parcel.recycle();
            return;
        }
        ((MediaBrowserService.Result) this.target).sendResult(null);
    }
}
