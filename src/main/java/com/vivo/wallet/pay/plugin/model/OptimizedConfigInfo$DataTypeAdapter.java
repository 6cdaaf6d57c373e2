/*
 * Gson TypeAdapter for ConfigInfo.Data that leaves all field handling to the model itself. write
 * casts the value and calls its toJson$8, and read creates an empty Data and fills it through
 * fromJson$8. The Gson instance and the reader and writer helpers given to the constructor are
 * kept as they are and passed to every such call.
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

public class OptimizedConfigInfo$DataTypeAdapter extends TypeAdapter implements OptimizedJsonBean {
    
    private Gson gson;
    
    private OptimizedJsonReader optimizedJsonReader;
    
    private OptimizedJsonWriter optimizedJsonWriter;
    
    public OptimizedConfigInfo$DataTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader,
            OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }
    
    @Override
    public void write(JsonWriter out, Object value)
            throws IOException {
        // A null value becomes JSON null without reaching the model.
        if (value == null) {
            out.nullValue();
            return;
        }
        ((ConfigInfo.Data) value).toJson$8(this.gson, out, this.optimizedJsonWriter);
    }
    
    @Override
    public Object read(JsonReader in)
            throws IOException {
        // skipValue consumes the null token so the stream moves past it, and null is returned
        // rather than an empty Data.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        ConfigInfo.Data targetObject = new ConfigInfo.Data();
        targetObject.fromJson$8(this.gson, in, this.optimizedJsonReader);
        return targetObject;
    }
}
