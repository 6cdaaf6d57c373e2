/*
 * Converts BaseBean to and from JSON for Gson: write passes a non-null instance to the bean's
 * toJsonBaseBean, and read creates an empty BaseBean that fromJsonBaseBean fills from the stream.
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

public class OptimizedBaseBeanTypeAdapter extends TypeAdapter implements OptimizedJsonBean {
    private Gson gson;
    private OptimizedJsonReader optimizedJsonReader;
    private OptimizedJsonWriter optimizedJsonWriter;

    public OptimizedBaseBeanTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader, OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object instance) throws IOException {
        // A null instance is written as a JSON null literal, so it never reaches the cast below.
        if (instance == null) {
            jsonWriter.nullValue();
            return;
        }
        BaseBean baseBean = (BaseBean) instance;
        baseBean.toJsonBaseBean(gson, jsonWriter, optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        // Consuming the null token with skipValue keeps the reader in step for whatever follows,
        // and read then returns null instead of an empty bean.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        BaseBean baseBean = new BaseBean();
        baseBean.fromJsonBaseBean(gson, jsonReader, optimizedJsonReader);
        return baseBean;
    }
}
