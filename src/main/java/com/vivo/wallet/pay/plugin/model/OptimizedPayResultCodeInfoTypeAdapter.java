/*
 * Gson TypeAdapter for PayResultCodeInfo that forwards field work to the model. write casts the
 * value and calls toJson$42, and read makes a new PayResultCodeInfo and fills it through
 * fromJson$42. The constructor stores the Gson instance and the reader and writer helpers, which
 * both methods pass on unchanged.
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

public class OptimizedPayResultCodeInfoTypeAdapter extends TypeAdapter implements OptimizedJsonBean {
    
    private Gson gson;
    
    private OptimizedJsonReader optimizedJsonReader;
    
    private OptimizedJsonWriter optimizedJsonWriter;
    
    public OptimizedPayResultCodeInfoTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader,
            OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }
    
    @Override
    public void write(JsonWriter out, Object value)
            throws IOException {
        // Null becomes JSON null and the model is not called.
        if (value == null) {
            out.nullValue();
            return;
        }
        ((PayResultCodeInfo) value).toJson$42(this.gson, out, this.optimizedJsonWriter);
    }
    
    @Override
    public Object read(JsonReader in)
            throws IOException {
        // The null token is skipped so the stream moves past it, and null is returned rather than
        // an empty PayResultCodeInfo.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        PayResultCodeInfo targetObject = new PayResultCodeInfo();
        targetObject.fromJson$42(this.gson, in, this.optimizedJsonReader);
        return targetObject;
    }
}
