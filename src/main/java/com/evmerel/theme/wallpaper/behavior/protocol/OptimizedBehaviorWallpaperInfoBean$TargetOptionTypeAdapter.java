/*
 * Connects BehaviorWallpaperInfoBean.TargetOption to Gson's TypeAdapter API and leaves the
 * field-level work to the bean's toJson and fromJson. Those methods are given the Gson instance
 * and the optimized reader or writer passed to the constructor. Null is written as JSON null, and
 * a JSON null is read as null.
 */
package com.evmerel.theme.wallpaper.behavior.protocol;

import optimized.json.runtime.OptimizedJsonBean;
import optimized.json.runtime.OptimizedJsonReader;
import optimized.json.runtime.OptimizedJsonWriter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class OptimizedBehaviorWallpaperInfoBean$TargetOptionTypeAdapter extends TypeAdapter implements OptimizedJsonBean {
  private Gson gson;

  private OptimizedJsonReader optimizedJsonReader;

  private OptimizedJsonWriter optimizedJsonWriter;

  /**
   * All three references are kept for the adapter's lifetime and reused on every call.
   */
  public OptimizedBehaviorWallpaperInfoBean$TargetOptionTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader,
      OptimizedJsonWriter optimizedJsonWriter) {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    ((BehaviorWallpaperInfoBean.TargetOption) value).toJson(gson, out, optimizedJsonWriter);
  }

  @Override
  public Object read(JsonReader reader) throws IOException {
    // Checking the next token first keeps a JSON null from reaching the TargetOption constructor
    // and fromJson; the null is consumed and null is returned.
    if (reader.peek() == JsonToken.NULL) {
      reader.skipValue();
      return null;
    }
    // TargetOption has no no-arg constructor; fromJson then sets every field from the JSON.
    BehaviorWallpaperInfoBean.TargetOption bean = new BehaviorWallpaperInfoBean.TargetOption(null, 0);
    bean.fromJson(gson, reader,optimizedJsonReader);
    return bean;
  }
}
