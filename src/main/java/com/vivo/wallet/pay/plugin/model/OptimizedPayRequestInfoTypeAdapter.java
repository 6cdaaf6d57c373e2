/*
 * Gson TypeAdapter for PayRequestInfo that delegates both directions to the model. write casts the
 * value and calls toJson$16, and read builds a new PayRequestInfo and fills it with fromJson$16.
 * The Gson instance and the reader and writer helpers given to the constructor are kept in fields
 * and forwarded unchanged on every call.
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

public class OptimizedPayRequestInfoTypeAdapter extends TypeAdapter implements OptimizedJsonBean {
    
    private Gson gson;
    
    private OptimizedJsonReader optimizedJsonReader;
    
    private OptimizedJsonWriter optimizedJsonWriter;
    
    public OptimizedPayRequestInfoTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader,
            OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }
    
    @Override
    public void write(JsonWriter out, Object value)
            throws IOException {
        // Null is written as JSON null, so the model method is reached only with a real object.
        if (value == null) {
            out.nullValue();
            return;
        }
        ((PayRequestInfo) value).toJson$16(this.gson, out, this.optimizedJsonWriter);
    }
    
    @Override
    public Object read(JsonReader in)
            throws IOException {
        // The null token is consumed so the stream moves past it, and the caller gets null rather
        // than an empty PayRequestInfo.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        PayRequestInfo targetObject = new PayRequestInfo();
        targetObject.fromJson$16(this.gson, in, this.optimizedJsonReader);
        return targetObject;
    }
}
