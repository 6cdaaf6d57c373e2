/*
 * Builds a body with only the ids string from CommonParams and the mid given to the constructor;
 * it returns null when the ids string or the serialized JSON is empty, so nothing is uploaded.
 */
package vcode.report;

import android.text.TextUtils;

import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.net.PostEventDataDto;

import java.io.UnsupportedEncodingException;

import vcode.common.CommonParams;

public class IdentifierReport extends BaseReport {

    public final String mid;

    public IdentifierReport(String mid) {
        this.mid = mid;
    }

    @Override
    public byte[] getPostData() throws UnsupportedEncodingException {
        PostEventDataDto postEventDataDto = new PostEventDataDto();
        String modeString = CommonParams.getIds();
        // Checked before any field is set, so an empty ids string skips serialization entirely.
        if (TextUtils.isEmpty(modeString)) {
            return null;
        }
        postEventDataDto.setIds(modeString);
        postEventDataDto.setMid(mid);
        String identifierJson = JsonUtil
                .postEventDataDto2json(postEventDataDto);
        LogUtil.d("VCode/VisualizationReport", "upload identifierJson list: " + identifierJson);
        if (!TextUtils.isEmpty(identifierJson)) {
            return identifierJson.getBytes("UTF-8");
        }
        return null;
    }
}
