/*
 * Turns a JSON response body into one of seven Gson beans, chosen by the type code given at
 * construction. parseBody re-serializes the JSONObject to a string and has a fresh Gson instance
 * map it onto the chosen class. PointAdsConfigLoader.requestConfig uses type 0 to get a
 * MediaConfigBean.
 */
package app.points2;

import android.os.SystemClock;

import com.google.gson.Gson;
import com.vivo.galvezo.bean.ActionConfigBean;
import com.vivo.galvezo.bean.MediaConfigBean;
import com.vivo.galvezo.bean.NotifyConfigBean;
import com.vivo.galvezo.bean.NotifyDetailBean;
import com.vivo.galvezo.bean.PointsQueryBean;
import com.vivo.galvezo.bean.ReceivePointsBean;
import com.vivo.galvezo.bean.UploadResultBean;

import app.config4.BaseConfigManager;

import org.json.JSONObject;

import app.util.LogUtils2;

public final class BeanParser extends BaseConfigManager {
    public final Object payload;
    public final int type;

    public BeanParser(int type, Object obj) {
        this.type = type;
        this.payload = obj;
    }

    @Override
    public Object parseBody(JSONObject jSONObject) {
        // Codes 0 to 5 each name a bean class; any other value, negative ones included, falls to
        // ReceivePointsBean.
        switch (type) {
            case 0:
                // Content that does not fit the target class makes Gson throw an unchecked
                // exception, which parseBody does not catch.
                return (MediaConfigBean) new Gson().fromJson(jSONObject.toString(), MediaConfigBean.class);
            case 1:
                return (ActionConfigBean) new Gson().fromJson(jSONObject.toString(), ActionConfigBean.class);
            case 2:
                return (NotifyConfigBean) new Gson().fromJson(jSONObject.toString(), NotifyConfigBean.class);
            case 3:
                return (PointsQueryBean) new Gson().fromJson(jSONObject.toString(), PointsQueryBean.class);
            case 4:
                return (NotifyDetailBean) new Gson().fromJson(jSONObject.toString(), NotifyDetailBean.class);
            case 5:
                // elapsedRealtime is a monotonic clock, so the logged parse time in milliseconds
                // is unaffected by wall-clock changes.
                long currentTimeMillis = SystemClock.elapsedRealtime();
                UploadResultBean resultBean = (UploadResultBean) new Gson().fromJson(jSONObject.toString(), UploadResultBean.class);
                LogUtils2.debug("ReportExecutor", "parse upload result bean done. cost: " + (SystemClock.elapsedRealtime() - currentTimeMillis));
                return resultBean;
            default:
                return (ReceivePointsBean) new Gson().fromJson(jSONObject.toString(), ReceivePointsBean.class);
        }
    }
}
