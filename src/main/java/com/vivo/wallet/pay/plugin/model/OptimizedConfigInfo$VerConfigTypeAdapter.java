/*
 * Gson TypeAdapter for ConfigInfo.VerConfig whose methods only unwrap nulls and delegate. write
 * casts to VerConfig and calls toJson$17, and read makes an empty VerConfig and fills it with
 * fromJson$17. The stored Gson instance and the reader and writer helpers come from the
 * constructor and go unchanged into each delegate call.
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

public class OptimizedConfigInfo$VerConfigTypeAdapter extends TypeAdapter implements OptimizedJsonBean {
    
    private Gson gson;
    
    private OptimizedJsonReader optimizedJsonReader;
    
    private OptimizedJsonWriter optimizedJsonWriter;
    
    public OptimizedConfigInfo$VerConfigTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader,
            OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }
    
    @Override
    public void write(JsonWriter out, Object value)
            throws IOException {
        // Null values are written directly as JSON null.
        if (value == null) {
            out.nullValue();
            return;
        }
        ((ConfigInfo.VerConfig) value).toJson$17(this.gson, out, this.optimizedJsonWriter);
    }
    
    @Override
    public Object read(JsonReader in)
            throws IOException {
        // skipValue consumes the null token so the stream moves past it, and null is returned
        // rather than a default VerConfig.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        ConfigInfo.VerConfig targetObject = new ConfigInfo.VerConfig();
        targetObject.fromJson$17(this.gson, in, this.optimizedJsonReader);
        return targetObject;
    }
}
