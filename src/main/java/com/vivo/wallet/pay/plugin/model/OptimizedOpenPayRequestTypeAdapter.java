/*
 * Gson TypeAdapter for OpenPayRequest that leaves field handling to the model. write casts the
 * value and calls toJson$3, and read creates an empty OpenPayRequest and fills it through
 * fromJson$3. The constructor stores the Gson instance and the reader and writer helpers, which
 * are passed unchanged to both delegate calls.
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

public class OptimizedOpenPayRequestTypeAdapter extends TypeAdapter implements OptimizedJsonBean {
    
    private Gson gson;
    
    private OptimizedJsonReader optimizedJsonReader;
    
    private OptimizedJsonWriter optimizedJsonWriter;
    
    public OptimizedOpenPayRequestTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader,
            OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }
    
    @Override
    public void write(JsonWriter out, Object value)
            throws IOException {
        // A null request is written as JSON null without calling toJson$3.
        if (value == null) {
            out.nullValue();
            return;
        }
        ((OpenPayRequest) value).toJson$3(this.gson, out, this.optimizedJsonWriter);
    }
    
    @Override
    public Object read(JsonReader in)
            throws IOException {
        // skipValue moves the reader past the null token, and null is returned instead of an empty
        // request.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        OpenPayRequest targetObject = new OpenPayRequest();
        targetObject.fromJson$3(this.gson, in, this.optimizedJsonReader);
        return targetObject;
    }
}
