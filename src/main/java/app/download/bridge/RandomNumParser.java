/*
 * Turns a JSON object into a RandomNumBean with Gson, serializing it to text and mapping fields by
 * name. parseBody overrides the BaseConfigManager hook. `type` is stored, but each branch does the
 * same conversion, so every type yields a RandomNumBean.
 */
package app.download.bridge;

import com.google.gson.Gson;
import com.vivo.galvezo.bean.RandomNumBean;

import org.json.JSONObject;

import app.config4.BaseConfigManager;

public final class RandomNumParser extends BaseConfigManager {
    public final int type;

    public RandomNumParser(final int type) {
        this.type = type;
    }


    @Override // BaseConfigManager
    public final Object parseBody(final JSONObject jSONObject) {
        Object object;

        switch (this.type) {
            case 0:
                object = this.toRandomNumBean(jSONObject);
                break;
            default:
                object = this.toRandomNumBean(jSONObject);
        }

        return object;
    }

    public final RandomNumBean toRandomNumBean(final JSONObject jSONObject) {
        RandomNumBean bean;

        switch (this.type) {
            case 0:
                // A new Gson is made per call. Fields absent from the JSON keep their default
                // values in the bean.
                bean = (RandomNumBean) (new Gson()).fromJson(jSONObject.toString(), RandomNumBean.class);
                break;
            default:
                bean = (RandomNumBean) (new Gson()).fromJson(jSONObject.toString(), RandomNumBean.class);
        }

        return bean;
    }


}
