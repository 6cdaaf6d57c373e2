/*
 * Gson TypeAdapter for VCoinRequest that handles JSON null and otherwise delegates to the model.
 * write casts the value and calls toJson$11, and read makes an empty VCoinRequest and fills it
 * with fromJson$11. The Gson instance and the reader and writer helpers are stored by the
 * constructor and forwarded unchanged to each call.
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

public class OptimizedVCoinRequestTypeAdapter extends TypeAdapter implements OptimizedJsonBean {
    
    private Gson gson;
    
    private OptimizedJsonReader optimizedJsonReader;
    
    private OptimizedJsonWriter optimizedJsonWriter;
    
    public OptimizedVCoinRequestTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader,
            OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }
    
    @Override
    public void write(JsonWriter out, Object value)
            throws IOException {
        // Null is written as JSON null without reaching the model.
        if (value == null) {
            out.nullValue();
            return;
        }
        ((VCoinRequest) value).toJson$11(this.gson, out, this.optimizedJsonWriter);
    }
    
    @Override
    public Object read(JsonReader in)
            throws IOException {
        // skipValue consumes the null token so the stream moves past it, and null is returned
        // instead of an empty VCoinRequest.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        VCoinRequest targetObject = new VCoinRequest();
        targetObject.fromJson$11(this.gson, in, this.optimizedJsonReader);
        return targetObject;
    }
}
