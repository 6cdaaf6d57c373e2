/*
 * Serializes PopWinActionBean through Gson by delegation: write calls the bean's
 * toJsonPopWinActionBean with the optimized writer, and read creates a bean that
 * fromJsonPopWinActionBean fills using the optimized reader.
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

public class OptimizedPopWinActionBeanTypeAdapter extends TypeAdapter implements OptimizedJsonBean {
    private Gson gson;
    private OptimizedJsonReader optimizedJsonReader;
    private OptimizedJsonWriter optimizedJsonWriter;

    public OptimizedPopWinActionBeanTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader, OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object instance) throws IOException {
        // A null instance must become an explicit JSON null, since calling the bean method on it
        // would throw NullPointerException.
        if (instance == null) {
            jsonWriter.nullValue();
            return;
        }
        PopWinActionBean popWinActionBean = (PopWinActionBean) instance;
        popWinActionBean.toJsonPopWinActionBean(gson, jsonWriter, optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        // The peeked null is consumed so the reader moves on to the next token, and null is
        // returned.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // Each read creates a new bean, which the call below populates before it is returned.
        PopWinActionBean popWinActionBean = new PopWinActionBean();
        popWinActionBean.fromJsonPopWinActionBean(gson, jsonReader, optimizedJsonReader);
        return popWinActionBean;
    }
}
