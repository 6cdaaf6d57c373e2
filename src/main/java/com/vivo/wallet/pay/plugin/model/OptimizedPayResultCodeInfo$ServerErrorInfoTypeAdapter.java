/*
 * Gson TypeAdapter for PayResultCodeInfo.ServerErrorInfo that only handles JSON null and delegates
 * the rest. write casts to ServerErrorInfo and calls toJson$29, and read creates an empty
 * ServerErrorInfo and fills it with fromJson$29. The Gson instance and the reader and writer
 * helpers are stored by the constructor and passed unchanged to those calls.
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

public class OptimizedPayResultCodeInfo$ServerErrorInfoTypeAdapter extends TypeAdapter implements OptimizedJsonBean {
    
    private Gson gson;
    
    private OptimizedJsonReader optimizedJsonReader;
    
    private OptimizedJsonWriter optimizedJsonWriter;
    
    public OptimizedPayResultCodeInfo$ServerErrorInfoTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader,
            OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }
    
    @Override
    public void write(JsonWriter out, Object value)
            throws IOException {
        // A null value is written as JSON null without reaching toJson$29.
        if (value == null) {
            out.nullValue();
            return;
        }
        ((PayResultCodeInfo.ServerErrorInfo) value).toJson$29(this.gson, out, this.optimizedJsonWriter);
    }
    
    @Override
    public Object read(JsonReader in)
            throws IOException {
        // skipValue consumes the null token so the stream moves past it, and null is returned
        // instead of an empty ServerErrorInfo.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        PayResultCodeInfo.ServerErrorInfo targetObject = new PayResultCodeInfo.ServerErrorInfo();
        targetObject.fromJson$29(this.gson, in, this.optimizedJsonReader);
        return targetObject;
    }
}
