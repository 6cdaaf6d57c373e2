/*
 * Serializes NotifyConfigBean.Business through Gson's TypeAdapter API, handling null here and
 * delegating everything else to the nested class: toJsonBusiness for output and fromJsonBusiness
 * for input.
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

public class OptimizedNotifyConfigBean$BusinessTypeAdapter extends TypeAdapter implements OptimizedJsonBean {
    /**
     * The three collaborators are set once in the constructor and forwarded unchanged on every
     * call, so the bean methods always see the same Gson instance and the same optimized reader
     * and writer.
     */
    private Gson gson;
    private OptimizedJsonReader optimizedJsonReader;
    private OptimizedJsonWriter optimizedJsonWriter;

    public OptimizedNotifyConfigBean$BusinessTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader, OptimizedJsonWriter optimizedJsonWriter) {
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
        NotifyConfigBean.Business business = (NotifyConfigBean.Business) instance;
        business.toJsonBusiness(gson, jsonWriter, optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        // A JSON null is skipped and mapped to a null result; any other token is left for
        // fromJsonBusiness to read.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        NotifyConfigBean.Business business = new NotifyConfigBean.Business();
        business.fromJsonBusiness(gson, jsonReader, optimizedJsonReader);
        return business;
    }
}
