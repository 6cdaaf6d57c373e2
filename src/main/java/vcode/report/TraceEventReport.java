/*
 * Builds the upload body for one TraceEvent. The entry carries the same fields as the single event
 * report except duration, and adds the event's pierce params as JSON pre-params. Status and reason
 * come from the inherited fields, which this class never sets, and fillEventInfo runs after
 * fillStatus. The ids string is attached only when non-empty.
 */
package vcode.report;

import android.text.TextUtils;

import com.vivo.vcode.bean.TraceEvent;
import com.vivo.vcodecommon.DeviceUtil;
import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.net.NetworkUtils;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.net.PostEventDataDto;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Map;

import vcode.common.CommonParams;
import util.JsonUtil2;

public class TraceEventReport extends BaseReport {

    public final TraceEvent event;

    public TraceEventReport(TraceEvent event) {
        this.event = event;
    }

    @Override
    public byte[] getPostData() throws UnsupportedEncodingException {
        LogUtil.i("VCode/VisualizationReport", "upload data " + event.getModuleId());
        PostEventDataDto postEventDataDto = new PostEventDataDto();
        CommonParams.fillCommonParams(postEventDataDto, event.getModuleId(), CommonParams.getModuleInfo(event.getModuleId()));
        ArrayList<PostEventDataDto.PostEvent> list = new ArrayList<>();
        Map<String, String> params = event.getParams();
        PostEventDataDto.PostEvent postEvent = new PostEventDataDto.PostEvent();
        postEvent.setEventId(event.getEventId());
        postEvent.setType(CommonParams.getEventType(event.getEventId()));
        postEvent.setNo(String.valueOf(NetworkUtils.getNetWorkSubType()));
        postEvent.setMs(DeviceUtil.getMainSim(TrackerConfigImpl.getInstance().getContext()));
        postEvent.setParams(JsonUtil2.toJson(params));
        // Params and pierce params become two separate JSON strings, so the same key can appear in
        // both.
        postEvent.setPreParams(JsonUtil2.toJson(event.getPierceParams()));
        postEvent.setTo(String.valueOf(event.getStartTime()));
        postEvent.setRid(event.getRid());
        fillStatus(postEvent);
        CommonParams.fillEventInfo(postEvent, event.getModuleId(), event.getEventId());
        list.add(postEvent);
        String modeString = CommonParams.getIds();
        if (!TextUtils.isEmpty(modeString)) {
            postEventDataDto.setIds(modeString);
        }
        postEventDataDto.setEvents(list);
        String postEventDataJson = JsonUtil
                .postEventDataDto2json(postEventDataDto);
        // Logs under the same "upload single list" label as the single event report, so log lines
        // alone do not tell the two apart.
        LogUtil.d("VCode/VisualizationReport", "upload single list: " + postEventDataJson);
        if (!TextUtils.isEmpty(postEventDataJson)) {
            return postEventDataJson.getBytes("UTF-8");
        }
        // Null, not an empty array, when serialization gives an empty string.
        return null;
    }
}
