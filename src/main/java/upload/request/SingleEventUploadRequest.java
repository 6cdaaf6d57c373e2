/*
 * HTTP request that uploads a batch of cached single events. buildBody parses each stored event,
 * filters its parameters and turns it into a PostEvent inside one PostEventDataDto carrying shared
 * module and version info, then serialises it to UTF-8 bytes. buildRequest sets transport options,
 * with compression and encryption as configured and verification and checksum always on, and
 * createResponseHandler supplies the parser for the reply. Events that fail to parse are reported
 * to EventCallbackManager and left out of the payload rather than stopping the batch.
 */
package upload.request;

import android.text.TextUtils;

import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.config.SctUtil;
import com.vivo.vcodeimpl.db.interf.VersionInfo;
import com.vivo.vcodeimpl.net.PostEventDataDto;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.config5.SdkInfoProvider;

import cache.CachedEvent;

import event.EventCallbackManager;

import eventutil.EventParamsFilter;
import eventutil.EventUploadUtil;
import eventutil.MapJsonUtil;

import dorvalia.HttpRequest;
import dorvalia.HttpRequestBuilder;
import dorvalia.HttpResponseParser;
import dorvalia.SslCallback;

public final class SingleEventUploadRequest extends HttpRequest {
    public static final String TAG = RuleUtil.genTag("SingleHttpRequest");
    public final String appId;
    public final boolean compressed;
    public final boolean encrypted;
    public final List<CachedEvent> events;
    public final VersionInfo versionInfo;

    public SingleEventUploadRequest(VersionInfo versionInfo, SslCallback callback, String url, String appId, ArrayList<CachedEvent> events, boolean compressed, boolean encrypted) {
        super(url, null, callback);
        // The list reference is kept as passed in, so changes the caller makes to it before the
        // body is built show up in the upload.
        this.events = events;
        this.appId = appId;
        this.versionInfo = versionInfo;
        this.compressed = compressed;
        this.encrypted = encrypted;
    }

    @Override
    public final HttpResponseParser createResponseHandler() {
        return new SdkInfoProvider();
    }

    @Override
    public final HttpRequestBuilder buildRequest() {
        HttpRequestBuilder builder = new HttpRequestBuilder();
        builder.contentType = "application/octet-stream";
        builder.appId = this.appId;
        builder.compress = this.compressed;
        builder.verify = true;
        builder.checkSum = true;
        builder.encrypt = this.encrypted;
        return builder.buildRequest$dorvalia_release();
    }

    @Override
    public final byte[] buildBody() throws UnsupportedEncodingException {
        List events = this.events;
        LogUtil.i(TAG, "upload single " + this.moduleId);
        String moduleId = this.moduleId;
        PostEventDataDto dto = new PostEventDataDto();
        EventUploadUtil.fillCommonInfo(dto, moduleId, this.versionInfo);
        ArrayList<PostEventDataDto.PostEvent> postEvents = new ArrayList<>();
        int index = 0;
        while (index < events.size()) {
            CachedEvent cachedEvent = (CachedEvent) events.get(index);
            SingleEvent event = JsonUtil.json2singleEvent(cachedEvent.content);
            // A null parse result drops this event from postEvents while the remaining events are
            // still processed and sent.
            if (event == null) {
                // The stored event could not be parsed.
                EventCallbackManager.getInstance().reportEventError(moduleId, 100, cachedEvent.getEventId());
            } else {
                Map params = event.getParams();
                Map newParams = EventParamsFilter.filter(event.getModuleId(), event.getEventId(), params);
                // A null filter result means the original params are sent unchanged.
                if (newParams != null) {
                    params = newParams;
                }
                PostEventDataDto.PostEvent postEvent = new PostEventDataDto.PostEvent();
                EventUploadUtil.fillEventInfo(postEvent, moduleId, event.getEventId());
                // no, rid, ms and event time come from the cache record, while duration, start
                // time and params come from the parsed event.
                postEvent.setNo(cachedEvent.no);
                postEvent.setEventId(event.getEventId());
                postEvent.setRid(cachedEvent.getRid());
                postEvent.setDuration(event.getDuration());
                postEvent.setMs(cachedEvent.ms);
                postEvent.setType(EventUploadUtil.getEventType(event.getEventId()));
                postEvent.setParams(MapJsonUtil.toJson(params));
                postEvent.setSct(SctUtil.getSct(moduleId, event.getEventId()));
                postEvent.setSt(String.valueOf(event.getStartTime()));
                postEvent.setTo(String.valueOf(cachedEvent.getEventTime()));
                postEvents.add(postEvent);
            }

            ++index;
        }

        dto.setEvents(postEvents);
        String json = JsonUtil.postEventDataDto2json(dto);
        // The full payload is logged only in sensitive-logging test mode, split into parts so each
        // log line stays bounded in length.
        if (TestUtil.isLogSensitiveTestMode()) {
            if (json.length() <= 3800) {
                LogUtil.d(TAG, "upload single list: ".concat(json));
            } else {
                // Log the JSON in parts of 3800 characters.
                int count = json.length() / 3800;
                // Ceiling division: a 9000-character JSON gives 9000 / 3800 = 2 with remainder
                // 1400, so count becomes 3 and the parts cover 0-3800, 3800-7600 and 7600-9000.
                if (json.length() % 3800 != 0) {
                    ++count;
                }

                int part;
                for (part = 0; part < count; ++part) {
                    int start = part * 3800;
                    int end = (part + 1) * 3800;
                    String text = null;
                    // Because count is a ceiling, start stays below the length for every part, and
                    // the final part takes the tail with substring(start) instead of running past
                    // the end.
                    if (start <= json.length()) {
                        text = end > json.length() ? json.substring(start) : json.substring(start, end);
                    }
                    LogUtil.d(TAG, "upload single list: " + text);
                }

            }
        }

        byte[] data = null;
        // An empty JSON string leaves the body null instead of an empty byte array.
        if (!TextUtils.isEmpty(json)) {
            data = json.getBytes("UTF-8");
        }

        return data;
    }

    @Override
    public final int getMethod() {
        return 2;
    }
}
