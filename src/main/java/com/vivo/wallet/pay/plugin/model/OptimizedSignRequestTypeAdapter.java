/*
 * Gson TypeAdapter for SignRequest that delegates both directions to the model. write casts the
 * value and calls toJson$50, and read creates a new SignRequest and fills it from the stream
 * through fromJson$50. The constructor stores the Gson instance and the reader and writer helpers,
 * which are passed unchanged to those calls.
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

public class OptimizedSignRequestTypeAdapter extends TypeAdapter implements OptimizedJsonBean {
    
    private Gson gson;
    
    private OptimizedJsonReader optimizedJsonReader;
    
    private OptimizedJsonWriter optimizedJsonWriter;
    
    public OptimizedSignRequestTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader,
            OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }
    
    @Override
    public void write(JsonWriter out, Object value)
            throws IOException {
        // A null value is emitted as JSON null without touching toJson$50.
        if (value == null) {
            out.nullValue();
            return;
        }
        ((SignRequest) value).toJson$50(this.gson, out, this.optimizedJsonWriter);
    }
    
    @Override
    public Object read(JsonReader in)
            throws IOException {
        // The null token is consumed so the stream moves past it, and null is returned rather than
        // an empty SignRequest.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        SignRequest targetObject = new SignRequest();
        targetObject.fromJson$50(this.gson, in, this.optimizedJsonReader);
        return targetObject;
    }
}
