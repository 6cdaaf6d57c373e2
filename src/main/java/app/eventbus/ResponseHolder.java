/*
 * Adapts one object to many callback interfaces from networking, image decoding, scrollbars, web
 * views, Rx and media code, keeping the real collaborator in target and extra state in payload.
 * Each interface method casts target or payload to the type it needs and forwards to it. A holder
 * therefore works only for the methods whose casts match what its constructor stored, and any
 * other call throws ClassCastException. kind picks the branch where one method serves two roles,
 * in cancel, toString and the single-int constructor. The HTTP path runs through onResponse or
 * onFailure into the ResultCallback held by a Wrapper target, the media path runs
 * setDataSourcePath before releaseExtractor, and the style constructor fills a list that toString
 * prints.
 */
package app.eventbus;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaExtractor;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroupOverlay;
import android.webkit.JsResult;

import com.android.volley.VolleyError;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ExceptionPassthroughInputStream;
import com.torviria.widget.scrollbar.VFastScrollView;
import com.torviria.widget.vgearseekbar.TickSeekbarCallback;
import com.vivo.daltetra.exception.DalteTraInnerException;
import com.vivo.daltetra.exception.IllegalUseException;
import com.vivo.daltetra.exception.ServerErrorException;
import com.vivo.ic.webkit.JsPromptResult;
import com.vivo.ic.webkit.SafeBrowsingResponse;
import com.vivo.ic.webkit.SslErrorHandler;
import com.vivo.ic.webkit.WebHistoryItem;
import com.vivo.libresponsive.R;
import com.vivo.media.common.bratavio.BrataVioMetadata;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.net.ConnectException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.SSLException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;


import app.daltetra.AiLog;
import app.callback2.ResultCallback;
import app.converter.ResponseConverter;
import app.format.TextHelper;
import app.scrollbar.ScrollbarDelegate;
import app.scrollbar.ScrollbarTask;
import app.transition.DrawableTarget;
import app.transition.ResourceCallback;
import belvelia.TaggedDelegate;
import belvelia.Wrapper;
import app.log.LogUtils;
import cache.CacheDirProvider;
import app.responsive2.ResponsiveState;
import medialog.MediaLog;
import bratavio.BrataVioParser;
import io.reactivex.MaybeObserver;
import ui.responsive.ResponseAttrs;
import wallpaper2.MiscHelpers;

/**
 * A single mutable holder: no field is final and no method synchronizes, so callers on different
 * threads share whatever target and payload currently hold.
 */
public final class ResponseHolder implements CacheDirProvider, Downsampler.DecodeCallbacks, ResourceCallback, ScrollbarDelegate, TickSeekbarCallback, Callback, JsPromptResult, WebHistoryItem, SslErrorHandler, SafeBrowsingResponse, MaybeObserver<Object> {
    /**
     * Extra state for the current role: an AtomicReference for onSubscribe, an
     * ExceptionPassthroughInputStream for onDecodeComplete, a subdirectory name for
     * getCacheDirectory, parsed metadata after setDataSourcePath, or the ResponseAttrs list for
     * kind 21.
     */
    public Object payload;
    /**
     * The object most methods forward to; its expected type depends on which method is called, and
     * setDataSourcePath and releaseExtractor replace it.
     */
    public Object target;
    /**
     * Role selector: 16 makes cancel act on a JsPromptResult, 21 makes toString print the
     * attribute list, and 15 or 25 stop the int constructor from creating maps.
     */
    public int kind;

    @Override
    public final void onResponse(Call call, Response response) {
        // Codes reported: 12100 for IOException or IllegalUseException, the exception's own code
        // for ServerErrorException, 11000 for DalteTraInnerException, and 10000 for anything else.
        Wrapper wrapper = (Wrapper)this.target;

        // onSuccess runs inside the try, so an exception thrown by the callback itself is also
        // caught and turned into an onError call; the callback can then see both outcomes for one
        // response.
        try {
            Object output = ((ResponseConverter)wrapper.primary).convert(response);
            ((ResultCallback)wrapper.secondary).onSuccess(output);
        } catch (IOException badRequestResponse) {
            AiLog.error("Sever error " + badRequestResponse);
            ((ResultCallback)wrapper.secondary).onError(12100, "parseResponse IOException, msg = " + badRequestResponse.getMessage());
        } catch (ServerErrorException unauthorizedRequestException) {
            AiLog.error("Sever error:" + unauthorizedRequestException.toString());
            ((ResultCallback)wrapper.secondary).onError(unauthorizedRequestException.getCode(), unauthorizedRequestException.getMessage());
        } catch (IllegalUseException dalteTraNotInitedException) {
            AiLog.error(dalteTraNotInitedException.getMessage());
            ((ResultCallback)wrapper.secondary).onError(12100, dalteTraNotInitedException.getMessage());
        } catch (DalteTraInnerException daltetraInnerException) {
            AiLog.error("AI sdk error " + daltetraInnerException);
            ((ResultCallback)wrapper.secondary).onError(11000, daltetraInnerException.getMessage());
        } catch (Exception exception) {
            LogUtils.error("AI sdk un-excepted error ", exception);
            ((ResultCallback)wrapper.secondary).onError(10000, "unExcepted error," + exception.getMessage());
        }
    }

    /**
     * target must be the downstream MaybeObserver; onSuccess, onComplete and onError each pass
     * their signal through unchanged.
     */
    @Override
    public final void onSuccess(Object value) {
        ((MaybeObserver<Object>)target).onSuccess(value);
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // payload must be an AtomicReference; setOnce stores the disposable only when the
        // reference is empty, and a second subscription is disposed and reported as a protocol
        // violation instead of replacing the first.
        DisposableHelper.setOnce((AtomicReference)payload, disposable);
    }

    /**
     * Forwards the value as a fling velocity on the VFastScrollView target; no alpha is changed.
     */
    @Override
    public final void setAlpha(int velocity) {
        ((VFastScrollView)target).flingWithStartVelocity(velocity);
    }

    @Override
    public final void onDecodeComplete(BitmapPool bitmapPool, Bitmap bitmap) {
        // Called by Glide's Downsampler after decoding; payload is the stream wrapper that records
        // an IOException instead of letting it escape the read.
        try {
            IOException exception = ((ExceptionPassthroughInputStream)payload).getException();
            // A null exception means decoding went through, and the method returns normally.
            if (exception != null) {
                // The decoded bitmap is handed back to the pool before throwing so it can be
                // reused rather than dropped; a null bitmap has nothing to return.
                if (bitmap != null) {
                    bitmapPool.put(bitmap);
                }

                throw exception;
            }
        } catch (Throwable throwable) {
            // rethrowUnchecked lets the checked IOException leave a method whose signature
            // declares none, so the decoder sees the original exception type.
            throw rethrowUnchecked(throwable);
        }
    }

    @Override
    public final void onObtainBounds() {
        // Fixes the stream's mark limit at its buffer length.
        ((RecyclableBufferedInputStream)target).fixMarkLimit();
    }

    /**
     * Returns the vertical scroll extent of the VFastScrollView, that is the visible portion, not
     * the offset.
     */
    @Override
    public final int getPosition() {
        return ((VFastScrollView)target).getVerticalScrollExtent();
    }

    /**
     * The safe-browsing and SSL methods tolerate a null target: casting null succeeds, and the
     * check turns the call into a no-op.
     */
    @Override
    public final void showInterstitial(boolean allowProceeding) {
        if ((android.webkit.SafeBrowsingResponse)target != null) {
            ((android.webkit.SafeBrowsingResponse)target).showInterstitial(allowProceeding);
        }
    }

    /**
     * Reports the height of the first child as the range and falls back to 0 when the target or
     * its first child is null; for example a scroll view with no children yields 0.
     */
    @Override
    public final int getRange() {
        VFastScrollView scrollView = (VFastScrollView)target;
        int scrollRange = 0;
        if (scrollView != null) {
            View childAt = ((VFastScrollView)target).getChildAt(0);
            if (childAt != null) {
                scrollRange = childAt.getHeight();
            }
        }

        return scrollRange;
    }

    @Override
    public final void hide() {
    }

    @Override
    public final void setListener(TaggedDelegate delegate) {
    }

    @Override
    public final void onStartTracking() {
        TextHelper.assertNull(target);
    }

    /**
     * Only dy is applied, as a vertical scrollBy; a call with (50, 20) scrolls down 20 pixels and
     * leaves the horizontal position alone.
     */
    @Override
    public final void setSize(int dx, int dy) {
        ((VFastScrollView)target).scrollBy(0, dy);
    }

    /**
     * target must be a platform WebHistoryItem; this method, getOriginalUrl, getTitle and getUrl
     * forward directly with no null check.
     */
    @Override
    public final Bitmap getFavicon() {
        return ((android.webkit.WebHistoryItem)target).getFavicon();
    }

    /**
     * The same method serves two interfaces, so kind decides how target is cast.
     */
    @Override
    public final void cancel() {
        switch (kind) {
            // kind 16 treats target as a JavaScript prompt result and cancels that dialog.
            case 16:
                JsResult result = (android.webkit.JsPromptResult)target;
                if (result != null) {
                    result.cancel();
                }
                break;
            // Every other kind treats target as an SSL error handler, so a JsPromptResult stored
            // under another kind fails the cast here.
            default:
                android.webkit.SslErrorHandler handler = (android.webkit.SslErrorHandler)target;
                if (handler != null) {
                    handler.cancel();
                }
        }

    }

    @Override
    public final void onStopTracking() {
        TextHelper.assertNull(target);
    }

    /**
     * Vertical offset, extent and range are read from the scroll view on each call; nothing is
     * cached, so the values follow the current layout.
     */
    @Override
    public final int getScrollOffset() {
        return ((VFastScrollView)target).getVerticalScrollOffset();
    }

    @Override
    public final int getViewHeight() {
        return ((VFastScrollView)target).getVerticalScrollRange();
    }

    /**
     * Both confirm overloads cast to JsPromptResult regardless of kind; the one-argument form
     * hands the given text back as the prompt's answer.
     */
    @Override
    public final void confirm() {
        android.webkit.JsPromptResult result = (android.webkit.JsPromptResult)target;
        if (result != null) {
            ((android.webkit.JsPromptResult)target).confirm();
        }
    }

    @Override
    public final void confirm(String value) {
        android.webkit.JsPromptResult result = (android.webkit.JsPromptResult)target;
        if (result != null) {
            ((android.webkit.JsPromptResult)target).confirm(value);
        }
    }

    @Override
    public final void proceed() {
        if ((android.webkit.SslErrorHandler)target != null) {
            ((android.webkit.SslErrorHandler)target).proceed();
        }
    }

    @Override
    public final void onComplete() {
        ((MaybeObserver<Object>)target).onComplete();
    }

    @Override
    public final void onError(Throwable error) {
        ((MaybeObserver<Object>)target).onError(error);
    }

    /**
     * Maps transport failures to fixed codes and reports them through the Wrapper target's
     * ResultCallback; unlike onResponse, nothing here catches an exception thrown by that
     * callback.
     */
    @Override
    public final void onFailure(Call call, IOException exception) {
        AiLog.error("Http error: " + exception);
        ServerErrorException serverErrorException;
        if (exception != null) {
            // An UnknownHostException whose cause is a TimeoutException is reported as 12002, and
            // any other one as 12003.
            Throwable cause = exception.getCause();
            if (exception instanceof UnknownHostException) {
                if (cause instanceof TimeoutException) {
                    serverErrorException = new ServerErrorException(12002, "dns timeout");
                } else {
                    serverErrorException = new ServerErrorException(12003, "dns error");
                }
            } else if (exception instanceof ProtocolException) {
                serverErrorException = new ServerErrorException(12004, "ProtocolException");
            } else if (exception instanceof SSLException) {
                serverErrorException = new ServerErrorException(12005, "SSLException");
            } else if (exception instanceof ConnectException) {
                serverErrorException = new ServerErrorException(12006, "ConnectException");
            } else if (exception instanceof SocketTimeoutException) {
                serverErrorException = new ServerErrorException(12008, "SocketTimeoutException");
            } else if (exception instanceof SocketException) {
                serverErrorException = new ServerErrorException(12007, "SocketException");
            } else {
                // Any other IOException, like a null exception, ends with 12001.
                serverErrorException = new ServerErrorException(12001, "http error onFailed");
            }
        } else {
            serverErrorException = new ServerErrorException(12001, "http error onFailed");
        }
        ((ResultCallback)((Wrapper)target).secondary).onError(serverErrorException.getCode(), serverErrorException.getMessage());
    }

    /**
     * Horizontal metrics come from the scroll view the same way: extent here, range in
     * getMaxOffset and offset in getMinOffset.
     */
    @Override
    public final int getPadding() {
        return ((VFastScrollView)target).getHorizontalScrollOExtent();
    }

    @Override
    public final int getMaxOffset() {
        return ((VFastScrollView)target).getHorizontalScrollRange();
    }

    @Override
    public final void backToSafety(boolean report) {
        if ((android.webkit.SafeBrowsingResponse)target != null) {
            ((android.webkit.SafeBrowsingResponse)target).backToSafety(report);
        }
    }

    @Override
    public final ViewGroupOverlay getOverlay2() {
        return ((VFastScrollView)target).getOverlay();
    }

    /**
     * resource must be a Bitmap. It is wrapped in a BitmapDrawable built with the target view's
     * Resources, so the drawable uses that view's display density. The wrapped ResourceCallback's
     * result is returned unchanged.
     */
    @Override
    public final boolean onResourceReady(Object resource, DrawableTarget drawableTarget) {
        View view = drawableTarget.getView();
        Resources resources = view.getResources();
        Bitmap bitmap = (Bitmap)resource;
        BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
        return ((ResourceCallback)target).onResourceReady(drawable, drawableTarget);
    }

    /**
     * target must be a Context. Returns the app cache directory, or a child named by payload:
     * payload "thumbs" gives cache/thumbs, and a null payload gives the cache root. The child is
     * only named, not created.
     */
    @Override
    public final File getCacheDirectory() {
        File dir = ((Context)target).getCacheDir();
        // A null cache directory from the Context is passed on as null rather than used to build a
        // path.
        if (dir == null) {
            return null;
        }
        return payload != null ? new File(dir, (String)payload) : dir;
    }

    @Override
    public final int getMinOffset() {
        return ((VFastScrollView)target).getHorizontalScrollOffset();
    }

    @Override
    public final String getOriginalUrl() {
        return ((android.webkit.WebHistoryItem)target).getOriginalUrl();
    }

    @Override
    public final String getTitle() {
        return ((android.webkit.WebHistoryItem)target).getTitle();
    }

    @Override
    public final String getUrl() {
        return ((android.webkit.WebHistoryItem)target).getUrl();
    }

    @Override
    public final void onProgressSet(int progress, boolean fromUser) {
        TextHelper.assertNull(target);
    }

    /**
     * Releases the extractor created by setDataSourcePath and clears target, so a second call, or
     * a call before any data source, does nothing.
     */
    public final void releaseExtractor() {
        android.media.MediaExtractor extractor = (android.media.MediaExtractor)target;
        if (extractor != null) {
            extractor.release();
            target = null;
        }

    }

    /**
     * Returns true only after an extractor is pointed at the embedded video, and false for a null
     * path, a missing file or a null parse result; in the last case payload has already been
     * overwritten with null.
     */
    public final boolean setDataSourcePath(String path) throws ErrnoException, IOException {
        String message = androidx.compose.material.ripple.n_2.j("setDataSource path:", path);
        Log.i("_V_".concat("BrataVioExtractor"), message);
        // A null path is checked only after being logged; it returns false without touching target
        // or payload.
        if (path == null) {
            return false;
        } else if (!MiscHelpers.fileExists(path)) {
            MediaLog.logError("BrataVioExtractor", "setDataSource file not found, path:".concat(path));
            return false;
        } else {
            // The parsed metadata is kept in payload; its videoStartPosition and videoSize locate
            // the video inside the file.
            payload = BrataVioParser.parse(path);
            if (payload == null) {
                Log.w("_V_".concat("BrataVioExtractor"), "setDataSource motion photo meta is null");
                return false;
            } else {
                // The new extractor is stored before the file is opened, so if open or
                // setDataSource throws, target still holds it and releaseExtractor can free it.
                target = new MediaExtractor();
                FileDescriptor fileDescriptor = null;
                try {
                    // The file is opened read-only; the mode bits only take effect when a file is
                    // created, which O_RDONLY without O_CREAT does not do.
                    fileDescriptor = Os.open(path, OsConstants.O_RDONLY, OsConstants.S_IRWXU | OsConstants.S_IRWXG);
                    ((MediaExtractor)target).setDataSource(fileDescriptor, ((BrataVioMetadata)payload).videoStartPosition, ((BrataVioMetadata)payload).videoSize);
                } finally {
                    // The descriptor is closed as soon as setDataSource returns or fails; a close
                    // error is ignored so it cannot hide the result or the original exception.
                    if (fileDescriptor != null) {
                        try {
                            Os.close(fileDescriptor);
                        } catch (ErrnoException ignored) {
                        }
                    }
                }
                return true;
            }
        }
    }

    @Override
    public final String toString() {
        // For kind 21 the attribute list is printed inside braces: two entries A and B give "{
        // responseAttrs : A responseAttrs : B}", an empty list gives "{}", and null entries are
        // skipped.
        switch (kind) {
            case 21:
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append('{');
                ArrayList<ResponseAttrs> responseAttrsList = (ArrayList<ResponseAttrs>)payload;
                if (responseAttrsList.size() > 0) {
                    for (ResponseAttrs responseAttrs : responseAttrsList) {
                        if (responseAttrs != null) {
                            stringBuffer.append(" responseAttrs : ");
                            stringBuffer.append(responseAttrs.toString());
                        }
                    }
                }
                stringBuffer.append('}');
                String stringBufferString = stringBuffer.toString();
                stringBuffer.setLength(0);
                return stringBufferString;
            default:
                // Every other kind uses Object's default class-and-hash form.
                return super.toString();
        }
    }

    @Override
    public final void proceed(boolean report) {
        if ((android.webkit.SafeBrowsingResponse)target != null) {
            ((android.webkit.SafeBrowsingResponse)target).proceed(report);
        }
    }

    /**
     * T is erased, so the cast never fails at runtime and the compiler treats the throw as
     * unchecked, letting any Throwable propagate undeclared; the RuntimeException return type only
     * lets callers write throw rethrowUnchecked(t).
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T)t;
    }

    @Override
    public final void setTask(ScrollbarTask task) {
    }

    /**
     * The two three-argument constructors differ only in parameter order and store the same three
     * fields.
     */
    public ResponseHolder(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    public ResponseHolder(Object payload, Object target, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }
    
    /**
     * Any kind other than 15 and 25 starts with empty HashMaps in both target and payload; 15 only
     * logs a version line, and 25 leaves both fields null.
     */
    public ResponseHolder(int kind) {
        this.kind = kind;
        if (kind != 15) {
            if (kind != 25) {
                target = new HashMap();
                payload = new HashMap();
            }
        } else {
            Log.i("_V_".concat("BrataVioExtractor"), "BrataVioExtractor version:1.0.0.4");
        }

    }

    /**
     * Delegates to the int-first constructor with kind 4, storing the message as target and the
     * VolleyError as payload.
     */
    public ResponseHolder(String message, VolleyError error) {
        this(4, message, error);
    }

    /**
     * Builds kind 21: target is a fixed label string, and payload collects one ResponseAttrs per
     * referenced style that sets at least one attribute. The incoming typedArray is read but not
     * recycled here.
     */
    public ResponseHolder(Context context, TypedArray typedArray) {
        this.kind = 21;
        this.target = "RxuiStyle";
        this.payload = new ArrayList();
        int propertiesCount = typedArray.getIndexCount();
        if (propertiesCount > 0) {
            Resources.Theme theme = context.getTheme();
            // Each entry of typedArray is expected to reference a style resource; its resourceId
            // is resolved against the context theme with the ResponseAttr styleable.
            for (int i = 0; i < propertiesCount; i++) {
                int index = typedArray.getIndex(i);
                TypedValue value = new TypedValue();
                typedArray.getValue(index, value);
                TypedArray styleAttrsArray = theme.obtainStyledAttributes(value.resourceId, R.styleable.ResponseAttr);
                if (styleAttrsArray != null) {
                    // A style that sets no ResponseAttr attribute adds nothing to the list, but
                    // its array is still recycled below.
                    if (styleAttrsArray.getIndexCount() > 0) {
                        ResponseAttrs rxUiAttrs = new ResponseAttrs();
                        // Unset condition values default to 0, for the four ints and for the four
                        // size bounds alike.
                        int status = styleAttrsArray.getInt(R.styleable.ResponseAttr_responsive_status, 0);
                        int device = styleAttrsArray.getInt(R.styleable.ResponseAttr_responsive_device, 0);
                        int os = styleAttrsArray.getInt(R.styleable.ResponseAttr_responsive_os, 0);
                        int model = styleAttrsArray.getInt(R.styleable.ResponseAttr_responsive_model, 0);
                        ResponsiveState condition = new ResponsiveState(status, device, os, model);
                        condition.minHeight = styleAttrsArray.getLayoutDimension(R.styleable.ResponseAttr_responsive_minHeight, 0);
                        condition.maxHeight = styleAttrsArray.getLayoutDimension(R.styleable.ResponseAttr_responsive_maxHeight, 0);
                        condition.maxWidth = styleAttrsArray.getLayoutDimension(R.styleable.ResponseAttr_responsive_maxWidth, 0);
                        condition.minWidth = styleAttrsArray.getLayoutDimension(R.styleable.ResponseAttr_responsive_minWidth, 0);
                        // A referenced responsive style overrides the inline conditions
                        int styleResId = styleAttrsArray.getResourceId(R.styleable.ResponseAttr_rxui_style_responsive, 0);
                        // When the referenced style sets any attribute, all eight condition fields
                        // are replaced; a field that style leaves unset becomes 0 even if the
                        // inline value was non-zero.
                        if (styleResId > 0) {
                            TypedArray styleArray = context.getTheme().obtainStyledAttributes(styleResId, R.styleable.ResponseAttr);
                            if (styleArray != null) {
                                if (styleArray.getIndexCount() > 0) {
                                    condition.status = styleArray.getInt(R.styleable.ResponseAttr_responsive_status, 0);
                                    condition.device = styleArray.getInt(R.styleable.ResponseAttr_responsive_device, 0);
                                    condition.os = styleArray.getInt(R.styleable.ResponseAttr_responsive_os, 0);
                                    condition.model = styleArray.getInt(R.styleable.ResponseAttr_responsive_model, 0);
                                    condition.minHeight = styleArray.getLayoutDimension(R.styleable.ResponseAttr_responsive_minHeight, 0);
                                    condition.maxHeight = styleArray.getLayoutDimension(R.styleable.ResponseAttr_responsive_maxHeight, 0);
                                    condition.maxWidth = styleArray.getLayoutDimension(R.styleable.ResponseAttr_responsive_maxWidth, 0);
                                    condition.minWidth = styleArray.getLayoutDimension(R.styleable.ResponseAttr_responsive_minWidth, 0);
                                }
                                styleArray.recycle();
                            }
                        }
                        rxUiAttrs.setResponsiveState(condition);
                        // Layout width and height default to -3 when absent, unlike the 0 default
                        // of the other dimensions.
                        rxUiAttrs.layoutWidth = styleAttrsArray.getLayoutDimension(R.styleable.ResponseAttr_response_layout_width, -3);
                        rxUiAttrs.layoutHeight = styleAttrsArray.getLayoutDimension(R.styleable.ResponseAttr_response_layout_height, -3);
                        rxUiAttrs.minHeight = styleAttrsArray.getLayoutDimension(R.styleable.ResponseAttr_response_minHeight, 0);
                        rxUiAttrs.minWidth = styleAttrsArray.getLayoutDimension(R.styleable.ResponseAttr_response_minWidth, 0);
                        rxUiAttrs.layoutMargin = styleAttrsArray.getLayoutDimension(R.styleable.ResponseAttr_response_layout_margin, 0);
                        rxUiAttrs.layoutMarginTop = styleAttrsArray.getLayoutDimension(R.styleable.ResponseAttr_response_layout_marginTop, 0);
                        rxUiAttrs.layoutMarginBottom = styleAttrsArray.getLayoutDimension(R.styleable.ResponseAttr_response_layout_marginBottom, 0);
                        rxUiAttrs.layoutMarginStart = styleAttrsArray.getLayoutDimension(R.styleable.ResponseAttr_response_layout_marginStart, 0);
                        rxUiAttrs.layoutMarginEnd = styleAttrsArray.getLayoutDimension(R.styleable.ResponseAttr_response_layout_marginEnd, 0);
                        rxUiAttrs.padding = styleAttrsArray.getLayoutDimension(R.styleable.ResponseAttr_response_padding, 0);
                        rxUiAttrs.paddingTop = styleAttrsArray.getLayoutDimension(R.styleable.ResponseAttr_response_paddingTop, 0);
                        rxUiAttrs.paddingBottom = styleAttrsArray.getLayoutDimension(R.styleable.ResponseAttr_response_paddingBottom, 0);
                        rxUiAttrs.paddingStart = styleAttrsArray.getLayoutDimension(R.styleable.ResponseAttr_response_paddingStart, 0);
                        rxUiAttrs.paddingEnd = styleAttrsArray.getLayoutDimension(R.styleable.ResponseAttr_response_paddingEnd, 0);
                        rxUiAttrs.background = styleAttrsArray.getResourceId(R.styleable.ResponseAttr_response_background, 0);
                        rxUiAttrs.textColor = styleAttrsArray.getResourceId(R.styleable.ResponseAttr_response_textColor, 0);
                        rxUiAttrs.textSize = styleAttrsArray.getLayoutDimension(R.styleable.ResponseAttr_response_textSize, 0);
                        rxUiAttrs.numColumns = styleAttrsArray.getInt(R.styleable.ResponseAttr_response_num_columns, 0);
                        styleAttrsArray.getInt(R.styleable.ResponseAttr_response_visible, 0);
                        rxUiAttrs.layoutWeight = styleAttrsArray.getInt(R.styleable.ResponseAttr_response_layout_weight, 0);
                        // Orientation is first read as an int, giving -1 when absent; only then is
                        // a string form tried.
                        int orientation = styleAttrsArray.getInt(R.styleable.ResponseAttr_response_orientation, -1);
                        // The string "vertical" gives 1 and "horizontal" gives 0; any other or
                        // missing value keeps -1.
                        if (orientation == -1) {
                            String orientationName = styleAttrsArray.getString(R.styleable.ResponseAttr_response_orientation);
                            if (TextUtils.equals(orientationName, "vertical")) {
                                orientation = 1;
                            } else if (TextUtils.equals(orientationName, "horizontal")) {
                                orientation = 0;
                            }
                        }
                        rxUiAttrs.orientation = orientation;
                        styleAttrsArray.getFloat(R.styleable.ResponseAttr_width_proportion, 0.0F);
                        styleAttrsArray.getFloat(R.styleable.ResponseAttr_height_proportion, 0.0F);
                        rxUiAttrs.hoverAbAsync = styleAttrsArray.getBoolean(R.styleable.ResponseAttr_response_hover_ab_async, false);
                        rxUiAttrs.hoverAbSynchronized = styleAttrsArray.getBoolean(R.styleable.ResponseAttr_response_hover_ab_synchronized, false);
                        rxUiAttrs.hoverContent = styleAttrsArray.getResourceId(R.styleable.ResponseAttr_hover_content, 0);
                        rxUiAttrs.hoverController = styleAttrsArray.getResourceId(R.styleable.ResponseAttr_hover_controller, 0);
                        rxUiAttrs.appearAnim = styleAttrsArray.getResourceId(R.styleable.ResponseAttr_appear_anim, 0);
                        rxUiAttrs.disappearAnim = styleAttrsArray.getResourceId(R.styleable.ResponseAttr_disappear_anim, 0);
                        ((ArrayList<ResponseAttrs>) this.payload).add(rxUiAttrs);
                    }
                    // Each obtained array is recycled after its values are copied, whether or not
                    // it produced an entry.
                    styleAttrsArray.recycle();
                }
            }
        }
    }
}
