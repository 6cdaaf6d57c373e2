/*
 * Converts org.json arrays and objects into engine types: four-number arrays into Rect or RectF,
 * numeric arrays into primitive arrays, and clock item objects into a list of
 * EngineParam.Clock2ItemParam. Reads use the opt accessors, so missing or non-numeric values
 * become defaults rather than exceptions.
 */
package com.vivo.themeprocess.utils;

import android.graphics.Rect;
import android.graphics.RectF;

import com.vivo.themeprocess.EngineParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vivo.util.VLog;

public class JsonUtils {
    private static final String TAG = "JsonUtils_";

    /**
     * Needs exactly four entries in left, top, right, bottom order, else null. The int cast
     * truncates toward zero, so 10.9 becomes 10 and -3.7 becomes -3. A non-numeric entry reads as
     * NaN and casts to 0.
     */
    public static Rect convert2Rect(JSONArray array) {
        if (array == null || array.length() != 4) {
            return null;
        }
        Rect rect = new Rect();
        rect.left = (int) array.optDouble(0);
        rect.top = (int) array.optDouble(1);
        rect.right = (int) array.optDouble(2);
        rect.bottom = (int) array.optDouble(3);
        return rect;
    }

    /**
     * Same layout rule as convert2Rect, but a non-numeric entry stays NaN in the float field.
     */
    public static RectF convert2RectF(JSONArray array) {
        if (array == null || array.length() != 4) {
            return null;
        }
        RectF rectF = new RectF();
        rectF.left = (float) array.optDouble(0);
        rectF.top = (float) array.optDouble(1);
        rectF.right = (float) array.optDouble(2);
        rectF.bottom = (float) array.optDouble(3);
        return rectF;
    }

    /**
     * array must not be null, and entries that are not objects are logged and skipped. Missing int
     * keys read 0 and missing float keys read NaN. The rectF key becomes an integer Rect that is
     * null unless it has four entries. useGlass is true for any nonzero value.
     */
    public static List<EngineParam.Clock2ItemParam> getClock2List(JSONArray array) {
        VLog.d(TAG, "getClock2List in");
        ArrayList<EngineParam.Clock2ItemParam> arrayList = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = null;
            try {
                jsonObject = array.getJSONObject(i);
            } catch (JSONException e) {
                VLog.e(TAG, "getClock2List JSONException:" + e.getMessage());
            }
            if (jsonObject == null) {
                continue;
            }
            int timeFusionType = jsonObject.optInt("timeFusionType");
            int timeColor = jsonObject.optInt("timeColor");
            int colorType = jsonObject.optInt("colorType");
            Rect convert2Rect = convert2Rect(jsonObject.optJSONArray("rectF"));
            float timeBlur = (float) jsonObject.optDouble("timeBlur");
            float timeOptical = (float) jsonObject.optDouble("timeOptical");
            float timeSaturation = (float) jsonObject.optDouble("timeSaturation");
            boolean useGlass = true;
            if (jsonObject.optInt("useGlass", 0) == 0) {
                useGlass = false;
            }
            String hexString = Integer.toHexString(timeColor);
            arrayList.add(new EngineParam.Clock2ItemParam(null, convert2Rect, timeFusionType, timeColor, colorType, timeOptical, timeSaturation, timeBlur, useGlass));
            VLog.d(TAG, "getClock2List k:" + i + ",timeFusionType:" + timeFusionType + ",timeColor:" + timeColor + ", timeColorStr:" + hexString + ",colorType:" + colorType + ",Rect:" + convert2Rect + ",useGlass:" + useGlass);
        }
        return arrayList;
    }

    /**
     * Null and empty arrays both return null, not a zero-length array. Non-numeric entries become
     * NaN here and 0 in getIntArray.
     */
    public static float[] getFloatArray(JSONArray array) {
        if (array == null || array.length() <= 0) {
            return null;
        }
        float[] values = new float[array.length()];
        for (int i = 0; i < array.length(); i++) {
            values[i] = (float) array.optDouble(i);
        }
        return values;
    }

    public static int[] getIntArray(JSONArray array) {
        if (array == null || array.length() <= 0) {
            return null;
        }
        int[] values = new int[array.length()];
        for (int i = 0; i < array.length(); i++) {
            values[i] = array.optInt(i);
        }
        return values;
    }
}
