/*
 * Builds the upload body for one SingleEvent: common module fields, then a single event entry with
 * network subtype, event id, duration, main SIM, event type, params as JSON, start time and rid.
 * Per-event info from CommonParams and then the inherited status and reason are added to that
 * entry. The ids string is attached only when non-empty, and the JSON comes back as UTF-8 bytes,
 * or null when it is empty.
 */
package vcode.report;

import android.text.TextUtils;

import com.vivo.vcode.bean.SingleEvent;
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

public class SingleEventReport extends BaseReport {

    public final SingleEvent event;

    public SingleEventReport(SingleEvent event) {
        this.event = event;
    }

    @Override
    public byte[] getPostData() throws UnsupportedEncodingException {
        LogUtil.i("VCode/VisualizationReport", "upload single " + event.getModuleId());
        PostEventDataDto postEventDataDto = new PostEventDataDto();
        CommonParams.fillCommonParams(postEventDataDto, event.getModuleId(), CommonParams.getModuleInfo(event.getModuleId()));
        ArrayList<PostEventDataDto.PostEvent> list = new ArrayList<>();
        Map<String, String> params = event.getParams();
        PostEventDataDto.PostEvent postEvent = new PostEventDataDto.PostEvent();
        postEvent.setNo(String.valueOf(NetworkUtils.getNetWorkSubType()));
        postEvent.setEventId(event.getEventId());
        postEvent.setDuration(event.getDuration());
        postEvent.setMs(DeviceUtil.getMainSim(TrackerConfigImpl.getInstance().getContext()));
        postEvent.setType(CommonParams.getEventType(event.getEventId()));
        postEvent.setParams(JsonUtil2.toJson(params));
        postEvent.setTo(String.valueOf(event.getStartTime()));
        postEvent.setRid(event.getRid());
        // Looked up by both module id and event id, and applied before fillStatus writes its
        // fields.
        CommonParams.fillEventInfo(postEvent, event.getModuleId(), event.getEventId());
        // This class never sets the inherited fields, so unless another caller does, status goes
        // out as "0" with a null reason.
        fillStatus(postEvent);
        list.add(postEvent);
        String modeString = CommonParams.getIds();
        // Left unset, not set to an empty string, when CommonParams has no ids.
        if (!TextUtils.isEmpty(modeString)) {
            postEventDataDto.setIds(modeString);
        }
        postEventDataDto.setEvents(list);
        String postEventDataJson = JsonUtil
                .postEventDataDto2json(postEventDataDto);
        LogUtil.d("VCode/VisualizationReport", "upload single list: " + postEventDataJson);
        if (!TextUtils.isEmpty(postEventDataJson)) {
            return postEventDataJson.getBytes("UTF-8");
        }
        return null;
    }
}
