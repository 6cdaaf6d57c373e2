/*
 * Plugs NotifyConfigBean into Gson. write emits null or calls toJsonNotifyConfigBean, and read
 * returns null or a new bean filled by fromJsonNotifyConfigBean; each call receives the Gson
 * instance and the optimized writer or reader from the constructor.
 */
package com.vivo.galvezo.bean;

import optimized.json.runtime.OptimizedJsonBean;
import optimized.json.runtime.OptimizedJsonReader;
import optimized.json.runtime.OptimizedJsonWriter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class OptimizedNotifyConfigBeanTypeAdapter extends TypeAdapter implements OptimizedJsonBean {
    private Gson gson;
    private OptimizedJsonReader optimizedJsonReader;
    private OptimizedJsonWriter optimizedJsonWriter;

    public OptimizedNotifyConfigBeanTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader, OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object instance) throws IOException {
        // Checking null before the cast avoids a NullPointerException from calling
        // toJsonNotifyConfigBean on nothing.
        if (instance == null) {
            jsonWriter.nullValue();
            return;
        }
        NotifyConfigBean notifyConfigBean = (NotifyConfigBean) instance;
        notifyConfigBean.toJsonNotifyConfigBean(gson, jsonWriter, optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        // The null token is consumed so the stream advances past it just as it would past a full
        // object, and the caller gets null rather than an empty bean.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        NotifyConfigBean notifyConfigBean = new NotifyConfigBean();
        notifyConfigBean.fromJsonNotifyConfigBean(gson, jsonReader, optimizedJsonReader);
        return notifyConfigBean;
    }
}
