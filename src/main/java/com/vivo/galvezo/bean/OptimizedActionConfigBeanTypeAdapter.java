/*
 * Reads and writes the top-level ActionConfigBean for Gson by delegating to its toJson$19 and
 * fromJson$19. These receive the Gson instance and the optimized reader or writer that the
 * constructor stored.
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

public class OptimizedActionConfigBeanTypeAdapter extends TypeAdapter implements OptimizedJsonBean {
    private Gson gson;
    private OptimizedJsonReader optimizedJsonReader;
    private OptimizedJsonWriter optimizedJsonWriter;

    public OptimizedActionConfigBeanTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader, OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    public void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // A null bean becomes a JSON null. Other objects are cast to ActionConfigBean, which
        // writes its own fields.
        if (obj == null) {
            jsonWriter.nullValue();
        } else {
            ((ActionConfigBean) obj).toJson$19(this.gson, jsonWriter, this.optimizedJsonWriter);
        }
    }

    public Object read(JsonReader jsonReader) throws IOException {
        // skipValue advances past a JSON null, which yields null. Otherwise a new bean is created
        // and fromJson$19 fills it from the stream.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        ActionConfigBean actionConfigBean = new ActionConfigBean();
        actionConfigBean.fromJson$19(this.gson, jsonReader, this.optimizedJsonReader);
        return actionConfigBean;
    }
}
