package com.vivo.adsdk.common.model;

import android.text.TextUtils;

import org.json.JSONObject;

// Stands in for com.vivo.adsdk.common.model.ScreenButton of the vendor SDK, which the build lacks:
// a splash ad's screen button config (its lottie animation, hot area and texts), read from JSON.
public class ScreenButton {
    private String id;
    private String url;
    private int type;
    private int cyclePlay;
    private int defaultId;
    private String defaultText;
    private String customText;
    private double hotX;
    private double hotY;
    private double hotW = -1.0D;
    private double hotH;
    private double cartoonW;
    private double cartoonH;
    private double cartoonO;
    private double cartoonY1;
    private double cartoonY2;
    private int acSpeed;

    public ScreenButton() {
    }

    /** Reads the config from its JSON text; numbers may come as strings. */
    public ScreenButton(String json) {
        try {
            JSONObject o = new JSONObject(json);
            id = o.optString("id", null);
            url = o.optString("url", null);
            type = o.optInt("type");
            cyclePlay = o.optInt("cyclePlay");
            defaultId = o.optInt("defaultId");
            defaultText = o.optString("defaultText", null);
            customText = o.optString("customText", null);
            hotX = o.optDouble("hotX", 0);
            hotY = o.optDouble("hotY", 0);
            hotW = o.optDouble("hotW", -1.0D);
            hotH = o.optDouble("hotH", 0);
            cartoonW = o.optDouble("cartoonW", 0);
            cartoonH = o.optDouble("cartoonH", 0);
            cartoonO = o.optDouble("cartoonO", 0);
            cartoonY1 = o.optDouble("cartoonY1", 0);
            cartoonY2 = o.optDouble("cartoonY2", 0);
            acSpeed = o.optInt("acSpeed");
        } catch (Exception ignored) {
            // Malformed JSON leaves an unusable config.
        }
    }

    public String getUrl() { return url; }
    public String getId() { return id; }
    public int getType() { return type; }
    public int getCyclePlay() { return cyclePlay; }
    public String getDefaultText() { return defaultText; }
    public String getCustomText() { return customText; }
    public int getDefaultId() { return defaultId; }
    public int getAcSpeed() { return acSpeed; }
    public double getHotX() { return hotX; }
    public double getHotY() { return hotY; }
    public double getHotW() { return hotW; }
    public double getHotH() { return hotH; }
    public double getCartoonW() { return cartoonW; }
    public double getCartoonH() { return cartoonH; }
    public double getCartoonO() { return cartoonO; }
    public double getCartoonY1() { return cartoonY1; }
    public double getCartoonY2() { return cartoonY2; }

    /** Usable when it names an animation and has a size to draw it at. */
    public boolean isScreenButtonConfigUsable() {
        return !TextUtils.isEmpty(url) && cartoonW > 0 && cartoonH > 0;
    }
}
