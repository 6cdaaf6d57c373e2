/*
 * Converts ActionConfigBean.ActionConfigData to and from JSON for Gson. The field work is handed
 * to the bean's own toJson$20 and fromJson$20 methods, together with the Gson instance and the
 * optimized reader or writer kept from construction.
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

public class OptimizedActionConfigBean$ActionConfigDataTypeAdapter extends TypeAdapter implements OptimizedJsonBean {
    private Gson gson;
    private OptimizedJsonReader optimizedJsonReader;
    private OptimizedJsonWriter optimizedJsonWriter;

    public OptimizedActionConfigBean$ActionConfigDataTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader, OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    /**
     * A null object becomes a JSON null. Anything else is cast, so passing another type throws
     * ClassCastException.
     */
    public void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
        } else {
            ((ActionConfigBean.ActionConfigData) obj).toJson$20(this.gson, jsonWriter, this.optimizedJsonWriter);
        }
    }

    public Object read(JsonReader jsonReader) throws IOException {
        // The null token is consumed with skipValue so the stream moves past it. Otherwise a fresh
        // bean is built and filled in place.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        ActionConfigBean.ActionConfigData actionConfigData = new ActionConfigBean.ActionConfigData();
        actionConfigData.fromJson$20(this.gson, jsonReader, this.optimizedJsonReader);
        return actionConfigData;
    }
}
