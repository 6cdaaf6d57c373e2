/*
 * Parses a receive-points response by turning the JSONObject back into JSON text and letting a
 * fresh Gson instance map it onto ReceivePointsBean; by default Gson skips unknown fields.
 */
package app.points.popup;

import com.google.gson.Gson;
import com.vivo.galvezo.bean.ReceivePointsBean;

import net.dorrenex.ResultParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceivePointsParser extends ResultParser {
    public ReceivePointsParser(PointNotifier pointNotifier) {
    }

    @Override
    public Object parse(JSONObject data) throws JSONException {
        return new Gson().fromJson(data.toString(), ReceivePointsBean.class);
    }

}
