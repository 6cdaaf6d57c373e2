/*
 * Turns a JSON description into a filter descriptor made of an id plus an optional color or
 * material path. createFilterParam reads the required "filterId" and the optional "color" and
 * "path", then picks the constructor that matches the id. An id it does not recognise becomes
 * ID_NONE. The param field is never assigned here.
 */
package com.vivo.themeprocess;

import org.json.JSONException;
import org.json.JSONObject;

import vivo.util.VLog;

/**
 * Filter effect parameters.
 */
public class FilterParam {
    public static final String TAG = "FilterParam_";
    public static final int ID_NONE = 0;
    public static final int ID_HUAHUO_JIANYING = 1;
    public static final int ID_HUAHUO_COLOR = 2;
    public static final int ID_FILM_FILTER = 6;

    public int id;
    public Object param;

    /**
     * Leaves path null and color 0.
     */
    public FilterParam(int filterId) {
        this.color = 0;
        this.id = filterId;
    }

    /**
     * Leaves path null.
     */
    public FilterParam(int filterId, int color) {
        this.id = filterId;
        this.color = color;
    }

    public FilterParam(int filterId, String materialPath) {
        this.color = 0;
        this.id = filterId;
        this.path = materialPath;
    }
    public int color;
    public String path;

    public static FilterParam createFilterParam(JSONObject json) {
        int filterId = 0, color = 0;
        String mPath = "";
        // A JSONException stops parsing at the failing key, and whatever was read before it is
        // kept. A missing "filterId" leaves 0, which falls through to ID_NONE. A non-int "color"
        // with id 2 still returns id 2 with color 0. A null json is not caught here, because the
        // NullPointerException is not a JSONException.
        try {
            filterId = json.getInt("filterId");
            if (json.has("color")) {
                color = json.getInt("color");
            }
            if (json.has("path")) {
                mPath = json.getString("path");
            }
        } catch (JSONException e) {
            VLog.d(TAG, "createFilterParam exception:" + e.getMessage());
        }
        VLog.d(TAG, "createFilterParam _filterId:" + filterId);
        // Id 3, for example, matches no case and returns ID_NONE with color 0 and path null. Id 1
        // drops any color or path that was read.
        switch (filterId) {
            case FilterParam.ID_HUAHUO_COLOR:
                return new FilterParam(filterId, color);
            case FilterParam.ID_HUAHUO_JIANYING:
                return new FilterParam(filterId);
            case FilterParam.ID_FILM_FILTER:
                return new FilterParam(filterId, mPath);
        }
        return new FilterParam(FilterParam.ID_NONE);
    }
}
