/*
 * Fetches trend information for one resource, identified by the type and id given to the
 * constructor, and reports it to a listener on the main thread. doInBackground builds the request
 * URI, posts it with no body, decrypts a non-null response and parses it into a TrendInfoVo. Any
 * exception is logged and becomes a null result. onPostExecute forwards only results whose trend
 * number lies from 1 to 30.
 */
package com.evmerel.theme.task;

import android.os.AsyncTask;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.widget.component.trend.TrendInfoVo;

public class GetPreviewTrendTask extends AsyncTask<String, Integer, TrendInfoVo> {
    private final static String TAG = "GetPreviewTrendTask";
    private final static boolean DEBUG_SERVER = false;

    private Callbacks mCallbacks;
    private int mResType;
    private String mResId;

    public interface Callbacks {
        void updateTrendInfo(TrendInfoVo trendInfoVo);
    }

    public GetPreviewTrendTask(int resType, String resId) {
        mResType = resType;
        mResId = resId;
    }

    public void setCallbacks(Callbacks callbacks) {
        mCallbacks = callbacks;
    }

    @Override
    public TrendInfoVo doInBackground(String... params) {
        try {
            String resTrendInfoUri = ThemeUriUtils.getInstance().getResTrendInfoUri(mResType, mResId);
            ThemeLog.http(TAG, "doInBackground: resTrendInfoUri=" + resTrendInfoUri);

            // A null response skips decryption and parsing, and the task returns null.
            String responseStr = NetworkUtilities.doPost(resTrendInfoUri, null);
            ThemeLog.http(TAG, "doInBackground: GetPreviewTrendTask responseStr=" + responseStr);
            if (responseStr != null) {
                responseStr = VivoSignUtils.vivoDecrypt(responseStr);
            }

            // The decrypted value is checked again before it is handed to the parser.
            if(responseStr != null) {
                return JsonParserUtils.getPreviewTrendInfo(mResId, mResType, responseStr);
            }
        } catch (Exception e) {
            ThemeLog.httpe(TAG, "doInBackground error ", e);
        }
        return null;
    }

    @Override
    public void onPostExecute(TrendInfoVo trendInfoVo) {
        super.onPostExecute(trendInfoVo);
        if (mCallbacks != null) {
            if (trendInfoVo != null) {
                // A trend number of 0, a negative one or one above 30 (e.g. 31) is dropped, and
                // the listener gets no call at all rather than a null.
                if (trendInfoVo.getTrendNum() > 0 && trendInfoVo.getTrendNum() <= 30) {
                    mCallbacks.updateTrendInfo(trendInfoVo);
                }
            }
        }
    }

}
