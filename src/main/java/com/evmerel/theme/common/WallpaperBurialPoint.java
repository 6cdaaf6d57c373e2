/*
 * Base record of wallpaper event fields that save() turns into JSON and hands to
 * GlobalSettingsUtils.putSecureString under a key each subclass returns from getSettingKey(). The
 * constructor sets the resource id, name, category and source package. Both subtypes and the
 * screen type stay null until set. screenRange is transient, so it stays out of the JSON and only
 * feeds key choice in subclasses such as CydaLioBurialPoint.
 */
package com.evmerel.theme.common;

import android.text.TextUtils;

import app.format.TextHelper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.JsonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class WallpaperBurialPoint {
    private static final String TAG = "WallpaperBurialPoint";

    /**
     * Java and JSON names differ here; category is written as themetype, and every string field
     * goes through the empty-string adapter.
     */
    @JsonAdapter(EmptyStringFilterAdapter.class)
    @SerializedName("themetype")
    protected String category;

    @JsonAdapter(EmptyStringFilterAdapter.class)
    @SerializedName("from_pkg")
    protected String fromPkg;

    @JsonAdapter(EmptyStringFilterAdapter.class)
    @SerializedName("resid")
    protected String resId;

    @JsonAdapter(EmptyStringFilterAdapter.class)
    @SerializedName("res_name")
    protected String resName;

    @JsonAdapter(EmptyStringFilterAdapter.class)
    @SerializedName("subtype")
    protected String behaviorSubType;
    /**
     * String codes for the subtype fields, so they can be stored in them directly.
     */
    public static final String WALLPAPER_SUB_TYPE_THEME_THIRD = "1";
    public static final String WALLPAPER_SUB_TYPE_CUSTOM_WALLPAPER = "2";
    public static final String WALLPAPER_SUB_TYPE_OFFICIAL_WALLPAPER = "3";
    public static final String WALLPAPER_SUB_TYPE_DEFAMER = "4";
    public static final String WALLPAPER_SUB_TYPE_THIRD_WALLPAPER = "6";
    public static final String WALLPAPER_SUB_TYPE_THEME_RING_VIDEO_WALLPAPER = "7";
    public static final String WALLPAPER_SUB_TYPE_INNER_WALLPAPER = "8";
    /**
     * String codes for screenType, separate from the int screenRange that CydaLioBurialPoint
     * checks.
     */
    public static final String SCREEN_TYPE_MAIN = "0";
    public static final String SCREEN_TYPE_SECONDARY = "1";

    @JsonAdapter(EmptyStringFilterAdapter.class)
    @SerializedName("res_type")
    protected String wallpaperSubType;

    @JsonAdapter(EmptyStringFilterAdapter.class)
    @SerializedName("screen_type")
    protected String screenType;
    /**
     * Gson skips transient fields, so this value shapes only the key choice, not the JSON; it
     * defaults to 0.
     */
    transient int screenRange;

    /** Writes empty strings as JSON null. */
    public static class EmptyStringFilterAdapter extends TypeAdapter<String> {
        /**
         * The null token has to be consumed with nextNull before returning, or the reader stays on
         * it; nextString also returns number tokens as text.
         */
        @Override
        public String read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            return reader.nextString();
        }

        @Override
        public void write(JsonWriter writer, String value) throws IOException {
            if (!TextUtils.isEmpty(value)) {
                writer.value(value);
            } else {
                writer.nullValue();
            }
        }
    }

    /**
     * The order is resId, resName, category, fromPkg; CydaLioBurialPoint passes its type and from
     * arguments into category and fromPkg.
     */
    public WallpaperBurialPoint(String resId, String resName, String category, String fromPkg) {
        this.resId = resId;
        this.resName = resName;
        this.category = category;
        this.fromPkg = fromPkg;
    }

    public String getBehaviorSubType() {
        return this.behaviorSubType;
    }

    public String getCategory() {
        return this.category;
    }

    public String getFromPkg() {
        return this.fromPkg;
    }

    public String getResId() {
        return this.resId;
    }

    public String getResName() {
        return this.resName;
    }

    public int getScreenRange() {
        return this.screenRange;
    }

    public String getScreenType() {
        return this.screenType;
    }

    public String getWallpaperSubType() {
        return this.wallpaperSubType;
    }

    public abstract String getSettingKey();

    /**
     * Serializes this object, logs key and JSON at verbose level, then stores the JSON through the
     * app instance under the subclass's key.
     */
    public void save() {
        String json = JsonUtils2.bean2Json(this);
        String settingKey = getSettingKey();
        ThemeLog.verbose(TAG, settingKey + " save:" + json);
        GlobalSettingsUtils.putSecureString(ThemeApp.getInstance(), settingKey, json);
    }

    public void setBehaviorSubType(String behaviorSubType) {
        this.behaviorSubType = behaviorSubType;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setFromPkg(String fromPkg) {
        this.fromPkg = fromPkg;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    /**
     * Set this before save() so the subclass picks its key; it does not change the JSON.
     */
    public void setScreenRange(int screenRange) {
        this.screenRange = screenRange;
    }

    public void setScreenType(String screenType) {
        this.screenType = screenType;
    }

    public void setWallpaperSubType(String wallpaperSubType) {
        this.wallpaperSubType = wallpaperSubType;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("LauncherWallpaperBurialPoint{resId='");
        sb.append(this.resId);
        sb.append("', resName='");
        sb.append(this.resName);
        sb.append("', resType='");
        sb.append(this.wallpaperSubType);
        sb.append("', themeType='");
        sb.append(this.category);
        sb.append("', subType='");
        sb.append(this.behaviorSubType);
        sb.append("', screenType='");
        sb.append(this.screenType);
        sb.append("', fromPkg='");
        return TextHelper.appendToString(sb, this.fromPkg, "'}");
    }
}
