/*
 * Builds segmentation requests, submits them through the d0_2 held in segmenter, and controls the
 * offline service binding. segmentBundle picks a path by the NLP version from NlpConfigs. Below 3
 * it turns the bundle's text or bulk text into a JSON array and calls segmentText (api type 2002).
 * From 3 up it forwards the whole bundle in an offline request (api type 2013). segmenter must be
 * set before either segment method runs, as NlpServiceProvider does. startService and stopService
 * change OfflineNlp's state and connections while holding its monitor.
 */
package nlp.segment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.compose.foundation.lazy.grid.d0_2;

import ai.callback.AiResultCallback;
import app.daltetra.AiLog;
import app.format.TextHelper;
import app.nlp.OfflineNlp;
import app.retry.Result2;
import app.webbridge2.AbsServiceConnection;
import nlp.request.NlpRequestBuilder;
import nlp.request.OfflineRequestBuilder;
import request.BaseRequest;
import request.RequestRef;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NlpSegmenter implements Result2 {

    public d0_2 segmenter;

    /**
     * The flag is set and binding is decided under the OfflineNlp lock, so a concurrent stop
     * cannot interleave. The flag is stored before the connection is checked.
     */
    public static void startService() {
        OfflineNlp offlineNlp = OfflineNlp.getInstance();
        synchronized (offlineNlp) {
            AiLog.infoTagged("OfflineNLP", "offline nlp start bindService , flag = 65");
            offlineNlp.state = 65;
            if (!offlineNlp.isConnected()) {
                // A bind is tried only when not already connected, so repeated starts only rewrite
                // the state.
                offlineNlp.tryBindService(65);
            }
        }
    }

    public static void stopService() {
        OfflineNlp offlineNlp = OfflineNlp.getInstance();
        synchronized (offlineNlp) {
            AiLog.infoTagged("OfflineNLP", "offline nlp start unbindService");
            offlineNlp.state = 1;
            // If OfflineNlp was never initialised, its connections are left alone; otherwise each
            // non-null connection is unbound, the remote one first.
            if (offlineNlp.initialized) {
                AbsServiceConnection extraConnection = offlineNlp.remoteNlp;
                if (extraConnection != null) {
                    extraConnection.unbind();
                }
                AbsServiceConnection mainConnection = offlineNlp.connection;
                if (mainConnection != null) {
                    mainConnection.unbind();
                }
            }
        }
    }


    public final RequestRef segmentText(String dataSource, AiResultCallback callback, HashMap params) {
        NlpRequestBuilder builder = new NlpRequestBuilder();
        // No retries and a fixed 5000 ms timeout, unlike the offline path, which takes the
        // caller's timeout.
        builder.retryLimit = 0;
        builder.requestType = 2;
        builder.timeout = 5000L;
        builder.apiType = 2002;
        builder.handler = null;
        builder.callback = callback;
        builder.dataSource = dataSource;
        builder.params = params;
        BaseRequest request = builder.build();
        segmenter.b(request);
        // The returned RequestRef wraps the same request object that was submitted.
        return new RequestRef(request);
    }

    public final RequestRef segmentBundle(Bundle dataBundle, AiResultCallback callback, long timeout) {
        // The first call may run checkVersions, so package lookups can happen on the calling
        // thread.
        int version = NlpConfigs.config.getNlpVersion();
        if (version < 3) {
            String text = dataBundle.getString("text");
            ArrayList<String> bulkTexts = new ArrayList<>();
            // A non-empty "text" wins; only otherwise is "bulkText" read, which Bundle returns as
            // null when the key is absent.
            if (!TextUtils.isEmpty(text)) {
                bulkTexts.add(text);
            } else {
                bulkTexts = dataBundle.getStringArrayList("bulkText");
            }

            // Every request below version 3 carries dataParseVer=2.
            HashMap params = TextHelper.createSingleEntryMap("dataParseVer", "2");
            if (bulkTexts != null && bulkTexts.size() != 0) {
                try {
                    // Each string becomes {"word": text}, so ["a","b"] is sent as
                    // [{"word":"a"},{"word":"b"}].
                    JSONArray jsonArray = new JSONArray();

                    for (String dataSource : bulkTexts) {
                        JSONObject json = new JSONObject();
                        json.put("word", dataSource);
                        jsonArray.put(json);
                    }

                    return segmentText(jsonArray.toString(), callback, params);
                } catch (JSONException e) {
                    AiLog.error("start segment parse textJson ERROR!!");
                    callback.onError(70001, "params error, parse textJson error", 2002, null, new Object[0]);
                }
            } else {
                callback.onError(70001, "params error, text is null", 2002, null, new Object[0]);
            }
        } else {
            // From version 3 up, the bundle is sent as is, with the caller's timeout.
            OfflineRequestBuilder offlineBuilder = new OfflineRequestBuilder();
            offlineBuilder.inputBundle = dataBundle;
            offlineBuilder.timeout = timeout;
            offlineBuilder.callback = callback;
            offlineBuilder.apiType = 2013;
            offlineBuilder.handler = null;
            BaseRequest request = offlineBuilder.build();
            segmenter.b(request);
            return new RequestRef(request);
        }

        // Null is returned only after a 70001 error has gone to the callback, so callers must
        // handle a null RequestRef.
        return null;
    }


}
