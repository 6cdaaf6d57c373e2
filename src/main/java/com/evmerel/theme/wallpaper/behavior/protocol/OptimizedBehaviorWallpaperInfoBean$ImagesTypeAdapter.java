/*
 * Adapts BehaviorWallpaperInfoBean.Images to Gson's streaming TypeAdapter by delegating writing
 * and reading to the bean's toJson and fromJson. Those methods receive the Gson instance plus the
 * optimized writer or reader kept from the constructor. A null value is written as JSON null, and
 * a JSON null is read back as null.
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

public class OptimizedBehaviorWallpaperInfoBean$ImagesTypeAdapter extends TypeAdapter implements OptimizedJsonBean {
  private Gson gson;

  private OptimizedJsonReader optimizedJsonReader;

  private OptimizedJsonWriter optimizedJsonWriter;

  public OptimizedBehaviorWallpaperInfoBean$ImagesTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader,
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
    ((BehaviorWallpaperInfoBean.Images) value).toJson(gson, out, optimizedJsonWriter);
  }

  @Override
  public Object read(JsonReader reader) throws IOException {
    if (reader.peek() == JsonToken.NULL) {
      reader.skipValue();
      return null;
    }
    // fromJson fills this new instance from the reader's current position, and the adapter returns
    // it unchanged.
    BehaviorWallpaperInfoBean.Images bean = new BehaviorWallpaperInfoBean.Images();
    bean.fromJson(gson, reader,optimizedJsonReader);
    return bean;
  }
}
