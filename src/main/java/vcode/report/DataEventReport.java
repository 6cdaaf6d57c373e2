/*
 * Builds the upload body for one DataEvent: common module fields, then a single event entry with
 * network subtype, event id and type, main SIM, params as JSON, start time and rid, then the
 * inherited status and reason. It differs from the single and trace reports: it sets no duration,
 * makes no fillEventInfo call and attaches no ids string.
 */
package vcode.report;

import android.text.TextUtils;

import com.vivo.vcode.bean.DataEvent;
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

public class DataEventReport extends BaseReport {

    public final DataEvent event;

    public DataEventReport(DataEvent event) {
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
        postEvent.setNo(String.valueOf(NetworkUtils.getNetWorkSubType()));
        postEvent.setEventId(event.getEventId());
        postEvent.setMs(DeviceUtil.getMainSim(TrackerConfigImpl.getInstance().getContext()));
        postEvent.setType(CommonParams.getEventType(event.getEventId()));
        postEvent.setParams(JsonUtil2.toJson(params));
        // Start time is sent as a decimal string, so 1500 becomes "1500".
        postEvent.setTo(String.valueOf(event.getStartTime()));
        postEvent.setRid(event.getRid());
        // This class never sets status or reason, so unless another caller does, the entry carries
        // "0" and null.
        fillStatus(postEvent);
        list.add(postEvent);
        postEventDataDto.setEvents(list);
        String postEventDataJson = JsonUtil
                .postEventDataDto2json(postEventDataDto);
        LogUtil.d("VCode/VisualizationReport", "upload data list: " + postEventDataJson);
        if (!TextUtils.isEmpty(postEventDataJson)) {
            return postEventDataJson.getBytes("UTF-8");
        }
        return null;
    }
}
