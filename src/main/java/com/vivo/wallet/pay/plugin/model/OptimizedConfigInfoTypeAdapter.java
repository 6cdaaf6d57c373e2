/*
 * Gson TypeAdapter for ConfigInfo that handles JSON null itself and delegates everything else to
 * the model. write casts and calls toJson$39, and read creates a new ConfigInfo and lets
 * fromJson$39 populate it from the stream. The Gson instance and the reader and writer helpers are
 * set once in the constructor and passed to every delegate call.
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

public class OptimizedConfigInfoTypeAdapter extends TypeAdapter implements OptimizedJsonBean {
    
    private Gson gson;
    
    private OptimizedJsonReader optimizedJsonReader;
    
    private OptimizedJsonWriter optimizedJsonWriter;
    
    public OptimizedConfigInfoTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader,
            OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }
    
    @Override
    public void write(JsonWriter out, Object value)
            throws IOException {
        // Null is emitted as JSON null and the model is not called.
        if (value == null) {
            out.nullValue();
            return;
        }
        ((ConfigInfo) value).toJson$39(this.gson, out, this.optimizedJsonWriter);
    }
    
    @Override
    public Object read(JsonReader in)
            throws IOException {
        // The null token is consumed with skipValue so the stream moves past it, and null is
        // returned instead of an empty ConfigInfo.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        ConfigInfo targetObject = new ConfigInfo();
        targetObject.fromJson$39(this.gson, in, this.optimizedJsonReader);
        return targetObject;
    }
}
