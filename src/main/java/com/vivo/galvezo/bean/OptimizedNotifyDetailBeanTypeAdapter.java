/*
 * Connects NotifyDetailBean to Gson's streaming API. Null is handled here; every non-null value is
 * written by toJsonNotifyDetailBean and read into a new instance by fromJsonNotifyDetailBean.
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

public class OptimizedNotifyDetailBeanTypeAdapter extends TypeAdapter implements OptimizedJsonBean {
    /**
     * This Gson instance goes to the bean methods alongside the optimized reader or writer; none
     * of the three is reassigned after construction.
     */
    private Gson gson;
    private OptimizedJsonReader optimizedJsonReader;
    private OptimizedJsonWriter optimizedJsonWriter;

    public OptimizedNotifyDetailBeanTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader, OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object instance) throws IOException {
        if (instance == null) {
            jsonWriter.nullValue();
            return;
        }
        // Any object that is not a NotifyDetailBean fails here with ClassCastException before
        // anything is written.
        NotifyDetailBean notifyDetailBean = (NotifyDetailBean) instance;
        notifyDetailBean.toJsonNotifyDetailBean(gson, jsonWriter, optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        // Returning null for a JSON null, after consuming it, matches what write emits for a null
        // instance.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        NotifyDetailBean notifyDetailBean = new NotifyDetailBean();
        notifyDetailBean.fromJsonNotifyDetailBean(gson, jsonReader, optimizedJsonReader);
        return notifyDetailBean;
    }
}
