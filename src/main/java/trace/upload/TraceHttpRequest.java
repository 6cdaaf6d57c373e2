/*
 * HTTP request that uploads a batch of stored trace entities as one JSON body. The constructor
 * fixes the target, the endpoint and the encryption and compression flags, which
 * buildRequestConfig passes on. buildPayload turns each entity into a post event with filtered
 * params, session and trace ids and times, then serializes the batch to UTF-8 bytes.
 */
package trace.upload;

import android.text.TextUtils;

import app.config5.SdkInfoProvider;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.config.SctUtil;
import com.vivo.vcodeimpl.db.interf.VersionInfo;
import com.vivo.vcodeimpl.db.trace.TraceDbEntity;
import com.vivo.vcodeimpl.net.PostEventDataDto;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import event.EventParamsFilter;
import event.EventUploadUtil;
import event.MapJsonUtil;
import dorvalia.HttpRequest;
import dorvalia.HttpRequestBuilder;
import dorvalia.HttpResponseParser;
import dorvalia.SslCallback;

public final class TraceHttpRequest extends HttpRequest {

    public static final String TAG = RuleUtil.genTag("TraceHttpRequest");

    /**
     * Raw list; buildPayload casts every element to TraceDbEntity, so any other element type fails
     * there.
     */
    public final List entities;
    public final String endpoint;

    public final VersionInfo versionInfo;
    public final boolean encrypted;
    public final boolean compressed;

    public TraceHttpRequest(VersionInfo versionInfo, SslCallback sslCallback, String targetUrl, String postMsg, ArrayList entities, boolean isEncrypted, boolean isCompressed) {
        super(targetUrl, null, sslCallback);
        this.entities = entities;
        // The postMsg argument is kept as the endpoint given to the request config.
        endpoint = postMsg;
        this.versionInfo = versionInfo;
        this.encrypted = isEncrypted;
        this.compressed = isCompressed;
    }

    @Override
    public HttpResponseParser createResponseParser() {
        return new SdkInfoProvider();
    }

    @Override
    public int getRequestMethod() {
        return 2;
    }

    @Override
    public HttpRequestBuilder buildRequestConfig() {
        HttpRequestBuilder builder = new HttpRequestBuilder();
        // The body is sent as raw bytes; encryption and compression follow the constructor flags.
        builder.contentType = "application/octet-stream";
        builder.endpoint = endpoint;
        builder.encrypt = encrypted;
        builder.defaultEnabled = true;
        builder.compress = compressed;
        return builder.build();
    }

    @Override
    public byte[] buildPayload() throws UnsupportedEncodingException {
        // appId comes from the base request field.
        String appId = this.appId;
        LogUtil.i(TAG, "upload trace " + appId);

        PostEventDataDto eventData = new PostEventDataDto();
        EventUploadUtil.fillPostData(eventData, appId, versionInfo);
        ArrayList<PostEventDataDto.PostEvent> eventDtoLs = new ArrayList();
        Iterator iterator = entities.iterator();

        while(iterator.hasNext()) {
            TraceDbEntity traceDbEntity = (TraceDbEntity)iterator.next();
            Map<String, String> params = traceDbEntity.getParams();
            // Filtered params replace the entity's own only when the filter returns non-null.
            Map<String, String> params0 = EventParamsFilter.filter(traceDbEntity.getModuleId(), traceDbEntity.getEventId(), params);
            params0 = params0 != null ? params0 : params;
            PostEventDataDto.PostEvent eventDto = new PostEventDataDto.PostEvent();
            EventUploadUtil.fillPostEvent(eventDto, appId, traceDbEntity.getEventId());
            eventDto.setEventId(traceDbEntity.getEventId());
            eventDto.setRid(traceDbEntity.getRid());
            eventDto.setType(EventUploadUtil.getEventType(traceDbEntity.getEventId()));
            // Values stored on the entity are sent as strings; "to" carries the event time and
            // "st" the start time.
            eventDto.setNo(String.valueOf(traceDbEntity.getNo()));
            eventDto.setMs(String.valueOf(traceDbEntity.getMs()));
            eventDto.setParams(MapJsonUtil.toJson(params0));
            eventDto.setPreParams(MapJsonUtil.toJson(traceDbEntity.getPreParams()));
            eventDto.setSct(SctUtil.getSct(appId, traceDbEntity.getEventId()));
            eventDto.setTo(String.valueOf(traceDbEntity.getEventTime()));
            eventDto.setSt(String.valueOf(traceDbEntity.getStartTime()));
            eventDto.setSid(traceDbEntity.getSid());
            // Session id and trace id as stamped on the entity, e.g. by SessionHolder.setupEntity.
            eventDto.setTid(traceDbEntity.getTraceId());
            eventDtoLs.add(eventDto);
        }

        eventData.setEvents(eventDtoLs);
        String jsondata = JsonUtil.postEventDataDto2json(eventData);
        // The full JSON is logged only in sensitive test mode; the earlier log line shows only the
        // app id.
        if (TestUtil.isLogSensitiveTestMode()) {
            LogUtil.i(TAG, "upload trace event: " + jsondata);
        }

        // Returns null instead of an empty body when serialization yields nothing.
        return!TextUtils.isEmpty(jsondata) ? jsondata.getBytes("UTF-8") : null;
    }
}
