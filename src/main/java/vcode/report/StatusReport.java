/*
 * Builds a status-only body: one event entry holding just the rid plus the status and reason
 * passed to the constructor, with no common module fields and no ids.
 */
package vcode.report;

import android.text.TextUtils;

import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.net.PostEventDataDto;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class StatusReport extends BaseReport {

    public final String rid;

    public StatusReport(String rid, int status, String reason) {
        this.rid = rid;
        // Kept in the inherited fields because fillStatus reads them from there and writes status
        // as a decimal string, so 404 becomes "404".
        this.status = status;
        this.reason = reason;
    }

    @Override
    public byte[] getPostData() throws UnsupportedEncodingException {
        LogUtil.i("VCode/VisualizationReport", "upload status " + rid);
        PostEventDataDto postEventDataDto = new PostEventDataDto();
        ArrayList<PostEventDataDto.PostEvent> list = new ArrayList<>();
        PostEventDataDto.PostEvent postEvent = new PostEventDataDto.PostEvent();
        postEvent.setRid(rid);
        fillStatus(postEvent);
        list.add(postEvent);
        postEventDataDto.setEvents(list);
        String postEventDataJson = JsonUtil
                .postEventDataDto2json(postEventDataDto);
        LogUtil.d("VCode/VisualizationReport", "upload status list: " + postEventDataJson);
        if (!TextUtils.isEmpty(postEventDataJson)) {
            return postEventDataJson.getBytes("UTF-8");
        }
        // Null when serialization yields an empty string.
        return null;
    }
}
