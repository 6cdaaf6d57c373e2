/*
 * Holds the state of a task parsed from JSON: identity, type, status, model, queue and timing
 * counters, image URL and key lists, and audit results. parseJson fills the fields and keeps the
 * source object, toString renders them back as JSON text, and writeToParcel flattens them in a
 * fixed order. CREATOR then rebuilds the object from that parcel.
 */
package com.vivo.daltetra.aigc.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import json.JsonParsable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BelveLiaResult implements Parcelable, JsonParsable {
    /**
     * Parcel data is read back by position, so this creator must read in the field order used by
     * writeToParcel.
     */
    public static final Parcelable.Creator<BelveLiaResult> CREATOR = (Parcelable.Creator) new androidx.activity.result.TypedParcelCreator(9);
    public int taskEta;
    public String taskParams;
    public ArrayList imagesAudit;
    public int[] imagesAuditStatus;
    public String imagesInfo;
    /**
     * The JSON this object was last parsed from; null after parseJson received null.
     */
    public JSONObject jsonObject;
    /**
     * pollingStatus and cancelled are never set by parseJson; they are only carried through
     * toString and the parcel.
     */
    public int pollingStatus;
    public boolean cancelled;
    public String taskId;
    public String taskType;
    public int status;
    public String model;
    public boolean finished;
    public ArrayList imagesUrl;
    public ArrayList imagesGaiaKeys;
    public ArrayList rawImagesKeys;
    public int queueAhead;

    @Override // JsonParsable
    public final void parseJson(JSONObject json) throws JSONException {
        this.jsonObject = json;
        // A null input clears only jsonObject and leaves every other field as it was.
        if (json == null) {
            return;
        }
        // task_id is mandatory: getString throws JSONException when it is absent, after jsonObject
        // has already been replaced.
        this.taskId = json.getString("task_id");
        this.taskType = json.optString("task_type", "");
        String params = json.optString("task_params", "");
        // An empty or missing task_params keeps the previous taskParams instead of clearing it.
        if (!TextUtils.isEmpty(params)) {
            this.taskParams = params;
        }
        this.imagesInfo = json.optString("images_info", "");
        this.status = json.optInt("status", 0);
        this.model = json.optString("model", "");
        this.finished = json.optBoolean("finished", false);
        this.queueAhead = json.optInt("queue_ahead", 0);
        this.taskEta = json.optInt("task_eta", 0);
        JSONArray urlArray = json.optJSONArray("images_url");
        // Each list is replaced by a fresh one even when its array is missing, so after parsing
        // the lists are never null, only possibly empty.
        this.imagesUrl = new ArrayList();
        if (urlArray != null && urlArray.length() > 0) {
            for (int i = 0; i < urlArray.length(); i++) {
                this.imagesUrl.add(urlArray.optString(i, ""));
            }
        }
        JSONArray gaiaKeyArray = json.optJSONArray("images_gaia_key");
        this.imagesGaiaKeys = new ArrayList();
        if (gaiaKeyArray != null && gaiaKeyArray.length() > 0) {
            for (int i = 0; i < gaiaKeyArray.length(); i++) {
                this.imagesGaiaKeys.add(gaiaKeyArray.optString(i, ""));
            }
        }
        this.rawImagesKeys = new ArrayList();
        JSONArray rawKeyArray = json.optJSONArray("raw_images_key");
        if (rawKeyArray != null && rawKeyArray.length() > 0) {
            for (int i = 0; i < rawKeyArray.length(); i++) {
                this.rawImagesKeys.add(rawKeyArray.optString(i, ""));
            }
        }
        JSONArray auditArray = json.optJSONArray("images_audit");
        this.imagesAudit = new ArrayList();
        if (auditArray != null && auditArray.length() > 0) {
            for (int i = 0; i < auditArray.length(); i++) {
                this.imagesAudit.add(auditArray.optString(i, ""));
            }
        }
        JSONArray auditStatusArray = json.optJSONArray("images_audit_status");
        // The array is sized to the JSON array, with length 0 when that array is absent; entries
        // that are not numbers become 0 through optInt.
        this.imagesAuditStatus = new int[auditStatusArray != null ? auditStatusArray.length() : 0];
        if (auditStatusArray != null && auditStatusArray.length() > 0) {
            for (int i = 0; i < auditStatusArray.length(); i++) {
                this.imagesAuditStatus[i] = auditStatusArray.optInt(i, 0);
            }
        }
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        // The result is the class name followed directly by the JSON, e.g.
        // BelveLiaResult{"task_id":"t1",...}.
        StringBuilder builder = new StringBuilder("BelveLiaResult");
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so null strings such as an unset
            // taskParams are left out rather than written as null.
            json.put("task_id", this.taskId);
            json.put("task_type", this.taskType);
            json.put("status", this.status);
            json.put("model", this.model);
            json.put("finished", this.finished);
            if (this.imagesUrl != null) {
                json.put("images_url", new JSONArray(this.imagesUrl));
            }
            if (this.imagesGaiaKeys != null) {
                json.put("images_gaia_key", new JSONArray(this.imagesGaiaKeys));
            }
            if (this.rawImagesKeys != null) {
                json.put("raw_images_key", new JSONArray(this.rawImagesKeys));
            }
            json.put("queue_ahead", this.queueAhead);
            json.put("task_eta", this.taskEta);
            json.put("task_params", this.taskParams);
            if (this.imagesAudit != null) {
                json.put("images_audit", new JSONArray(this.imagesAudit));
            }
            if (this.imagesAuditStatus != null) {
                json.put("images_audit_status", new JSONArray(this.imagesAuditStatus));
            }
            json.put("images_info", this.imagesInfo);
            json.put("pollingStatus", this.pollingStatus);
            // Keys mostly mirror the parsed names, but pollingStatus, iscancel and jsonObject are
            // added, the last as a nested string.
            json.put("iscancel", this.cancelled);
            JSONObject source = this.jsonObject;
            if (source != null) {
                json.put("jsonObject", source.toString());
            }
            builder.append(json.toString());
            return builder.toString();
        } catch (JSONException e) {
            // Rethrown unchecked because toString cannot declare a checked exception.
            throw new RuntimeException(e);
        }
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.taskId);
        parcel.writeString(this.taskType);
        parcel.writeInt(this.status);
        parcel.writeString(this.model);
        // Booleans travel as one byte: 1 for true, 0 for false.
        parcel.writeByte(this.finished ? (byte) 1 : (byte) 0);
        parcel.writeStringList(this.imagesUrl);
        parcel.writeStringList(this.imagesGaiaKeys);
        parcel.writeStringList(this.rawImagesKeys);
        parcel.writeInt(this.queueAhead);
        parcel.writeInt(this.taskEta);
        parcel.writeString(this.taskParams);
        parcel.writeStringList(this.imagesAudit);
        parcel.writeIntArray(this.imagesAuditStatus);
        parcel.writeString(this.imagesInfo);
        parcel.writeInt(this.pollingStatus);
        parcel.writeByte(this.cancelled ? (byte) 1 : (byte) 0);
        JSONObject source = this.jsonObject;
        // A missing source is written as an empty string, so this slot always holds a string for
        // the reader.
        if (source != null) {
            parcel.writeString(source.toString());
        } else {
            parcel.writeString("");
        }
    }
}
