/*
 * Plain holder grouping a request, its report JSON, a requests-info array and a connection holder.
 */
package net.fendalix;

import app.actionmode.MultiPurposeHolder;

import com.vivo.network.okhttp3.g0_2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ReportPayload {
    public g0_2 request;
    public JSONObject reportJson;
    public JSONArray requestsInfo;
    public MultiPurposeHolder connection;
}
