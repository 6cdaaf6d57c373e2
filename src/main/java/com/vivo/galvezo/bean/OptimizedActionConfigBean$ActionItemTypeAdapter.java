/*
 * Serves as the Gson adapter for ActionConfigBean.ActionItem and does no field mapping itself.
 * Writing calls the item's toJson$5, and reading calls fromJson$5 on a new item; each is given the
 * stored Gson and the matching optimized reader or writer.
 */
package com.vivo.galvezo.bean;

import optimized.json.runtime.OptimizedJsonReader;
import optimized.json.runtime.OptimizedJsonWriter;
import optimized.json.runtime.OptimizedJsonBean;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class OptimizedActionConfigBean$ActionItemTypeAdapter extends TypeAdapter implements OptimizedJsonBean {
    private Gson gson;
    private OptimizedJsonReader optimizedJsonReader;
    private OptimizedJsonWriter optimizedJsonWriter;

    public OptimizedActionConfigBean$ActionItemTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader, OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    public void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // Null objects are written as JSON null rather than passed to toJson$5.
        if (obj == null) {
            jsonWriter.nullValue();
        } else {
            ((ActionConfigBean.ActionItem) obj).toJson$5(this.gson, jsonWriter, this.optimizedJsonWriter);
        }
    }

    public Object read(JsonReader jsonReader) throws IOException {
        // A JSON null is skipped so the reader ends up past it, and null is returned. Any other
        // token is left for fromJson$5 to consume.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        ActionConfigBean.ActionItem actionItem = new ActionConfigBean.ActionItem();
        actionItem.fromJson$5(this.gson, jsonReader, this.optimizedJsonReader);
        return actionItem;
    }
}
