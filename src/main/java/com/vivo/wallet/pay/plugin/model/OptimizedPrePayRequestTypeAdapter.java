/*
 * Gson TypeAdapter for PrePayRequest that leaves serialization to the model. write casts the value
 * and calls toJson$40, and read builds an empty PrePayRequest and fills it with fromJson$40. The
 * Gson instance and the reader and writer helpers come from the constructor and go unchanged into
 * each delegate call.
 */
package com.vivo.wallet.pay.plugin.model;

import optimized.json.runtime.OptimizedJsonBean;
import optimized.json.runtime.OptimizedJsonReader;
import optimized.json.runtime.OptimizedJsonWriter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class OptimizedPrePayRequestTypeAdapter extends TypeAdapter implements OptimizedJsonBean {
    
    private Gson gson;
    
    private OptimizedJsonReader optimizedJsonReader;
    
    private OptimizedJsonWriter optimizedJsonWriter;
    
    public OptimizedPrePayRequestTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader,
            OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }
    
    @Override
    public void write(JsonWriter out, Object value)
            throws IOException {
        // Null requests are written as JSON null without calling the model.
        if (value == null) {
            out.nullValue();
            return;
        }
        ((PrePayRequest) value).toJson$40(this.gson, out, this.optimizedJsonWriter);
    }
    
    @Override
    public Object read(JsonReader in)
            throws IOException {
        // skipValue moves the reader past the null token, and null is returned instead of an empty
        // PrePayRequest.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        PrePayRequest targetObject = new PrePayRequest();
        targetObject.fromJson$40(this.gson, in, this.optimizedJsonReader);
        return targetObject;
    }
}
