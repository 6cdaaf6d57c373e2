/*
 * Uploads a batch of trace events as one HttpRequest. createParser and createConfig supply the
 * JSON parser and transport settings. buildBody turns each stored event into a PostEvent, wraps
 * them in a PostEventDataDto with the common module and version fields, and serializes it to UTF-8
 * JSON. Event params pass through PierceParamsProvider first, and the fields set by prepareTrace
 * are copied onto each posted event: session, trace id, network, SIM and preceding params.
 */
package analytics.trace;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.config.ConfigSwitch;
import com.vivo.vcodeimpl.db.interf.VersionInfo;
import com.vivo.vcodeimpl.db.trace.TraceDbEntity;
import com.vivo.vcodeimpl.net.PostEventDataDto;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import paramutil.CommonParams;
import util.JsonUtil2;
import params.PierceParamsProvider;
import net.lorrivan.HttpRequest;
import net.lorrivan.HttpRequestConfig;
import net.lorrivan.JsonParser2;
import net.lorrivan.JsonResponseParser;
import net.lorrivan.ResponseCallback;
import text2.ConcatUtils;

import org.json.JSONObject;

public class TraceUploadRequest extends HttpRequest<JSONObject> {

    public static final String TAG4 = RuleUtil.genTag(TraceUploadRequest.class);

    /**
     * Events to send, posted in list order.
     */
    public final List<TraceDbEntity> events;
    public final String sessionIdValue;
    public final VersionInfo versionInfo;
    public boolean isDebugMode;
    public boolean isEncrypted;

    public TraceUploadRequest(String moduleId, @NonNull ResponseCallback<JSONObject> callback,
            @NonNull List<TraceDbEntity> events, String sessionId,
            VersionInfo versionInfo, boolean isDebugMode, boolean isEncrypted) {
        super(moduleId, null, callback);
        this.events = events;
        this.sessionIdValue = sessionId;
        this.versionInfo = versionInfo;
        this.isDebugMode = isDebugMode;
        this.isEncrypted = isEncrypted;
    }

    @Override
    @NonNull
    public JsonParser2<JSONObject> createParser() {
        return new JsonResponseParser();
    }

    @Override
    @NonNull
    public HttpRequestConfig createConfig() {
        HttpRequestConfig.Builder builder = new HttpRequestConfig.Builder();
        builder.contentType = "application/octet-stream";
        // sessionIdValue becomes the config url and isDebugMode the retry flag; build returns null
        // if the url is empty.
        builder.url = sessionIdValue;
        builder.retryable = isDebugMode;
        builder.keepAlive = true;
        builder.encrypted = isEncrypted;
        return builder.build();
    }

    @Override
    public byte[] buildBody() throws UnsupportedEncodingException {
        LogUtil.i(TAG4,
                ConcatUtils.newBuilderWith("upload trace ").append(moduleId).toString());

        PostEventDataDto postEventDataDto = new PostEventDataDto();
        CommonParams.fillPostEventData(postEventDataDto, moduleId, versionInfo);

        List<PostEventDataDto.PostEvent> events = new ArrayList<>();
        // One PostEvent per stored entity; the module id for the common fields comes from the
        // request, not from the entity.
        for (TraceDbEntity eventEntity : this.events) {
            // 处理后的参数不为空时替换原参数
            Map<String, String> params = eventEntity.getParams();
            // Transformed params are used only when the provider returns non-null.
            Map<String, String> invokeParams = PierceParamsProvider.transformParams(eventEntity.getModuleId(),
                    eventEntity.getEventId(),
                    params);
            if (invokeParams != null) {
                params = invokeParams;
            }
            PostEventDataDto.PostEvent event = new PostEventDataDto.PostEvent();
            CommonParams.fillPostEvent(event, moduleId, eventEntity.getEventId());
            event.setEventId(eventEntity.getEventId());
            event.setRid(eventEntity.getRid());
            event.setType(CommonParams.getEventType(eventEntity.getEventId()));
            event.setNo(String.valueOf(eventEntity.getNo()));
            event.setMs(String.valueOf(eventEntity.getMs()));
            event.setParams(JsonUtil2.toJson(params));
            // preParams are the predecessor params that TraceChainTracker set when it prepared the
            // event.
            event.setPreParams(JsonUtil2.toJson(eventEntity.getPreParams()));
            String isc = ConfigSwitch.getSct(moduleId, eventEntity.getEventId());
            event.setSct(isc);
            event.setTo(String.valueOf(eventEntity.getEventTime()));
            event.setSt(String.valueOf(eventEntity.getStartTime()));
            event.setSid(eventEntity.getSid());
            event.setTid(eventEntity.getTraceId());
            events.add(event);
        }
        postEventDataDto.setEvents(events);

        String requestString = JsonUtil.postEventDataDto2json(postEventDataDto);
        // The full request JSON is logged only in sensitive-log test mode.
        if (TestUtil.isLogSensitiveTestMode()) {
            androidx.recyclerview.widget.a_2.r("upload trace event: ", requestString, TAG4);
        }
        // An empty serialization yields a null body rather than zero bytes.
        if (!TextUtils.isEmpty(requestString)) {
            return requestString.getBytes("UTF-8");
        }
        return null;
    }

    @Override
    public int getRequestType() {
        return 2;
    }
}
