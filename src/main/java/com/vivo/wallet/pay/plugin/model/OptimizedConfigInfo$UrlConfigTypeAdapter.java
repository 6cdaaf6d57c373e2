/*
 * Gson TypeAdapter for ConfigInfo.UrlConfig that forwards serialization to the model. write casts
 * the value to UrlConfig and calls toJson$9, and read builds a fresh UrlConfig and fills it with
 * fromJson$9. The constructor only stores the Gson instance and the reader and writer helpers,
 * which are handed unchanged to those two calls.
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

public class OptimizedConfigInfo$UrlConfigTypeAdapter extends TypeAdapter implements OptimizedJsonBean {
    
    private Gson gson;
    
    private OptimizedJsonReader optimizedJsonReader;
    
    private OptimizedJsonWriter optimizedJsonWriter;
    
    public OptimizedConfigInfo$UrlConfigTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader,
            OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }
    
    @Override
    public void write(JsonWriter out, Object value)
            throws IOException {
        // Null is written as JSON null, so toJson$9 never receives a null receiver.
        if (value == null) {
            out.nullValue();
            return;
        }
        ((ConfigInfo.UrlConfig) value).toJson$9(this.gson, out, this.optimizedJsonWriter);
    }
    
    @Override
    public Object read(JsonReader in)
            throws IOException {
        // A JSON null is skipped so the reader moves past it, and the result is null instead of an
        // empty UrlConfig.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        ConfigInfo.UrlConfig targetObject = new ConfigInfo.UrlConfig();
        targetObject.fromJson$9(this.gson, in, this.optimizedJsonReader);
        return targetObject;
    }
}
