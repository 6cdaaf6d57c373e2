/*
 * Lets Gson read and write BehaviorWallpaperInfoBean.Image by handing the stream to the bean's own
 * toJson and fromJson methods. The Gson instance and the optimized reader or writer stored at
 * construction are passed along on every call. JSON null and Java null map to each other in both
 * directions.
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

public class OptimizedBehaviorWallpaperInfoBean$ImageTypeAdapter extends TypeAdapter implements OptimizedJsonBean {
  private Gson gson;

  private OptimizedJsonReader optimizedJsonReader;

  private OptimizedJsonWriter optimizedJsonWriter;

  public OptimizedBehaviorWallpaperInfoBean$ImageTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader,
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
    ((BehaviorWallpaperInfoBean.Image) value).toJson(gson, out, optimizedJsonWriter);
  }

  @Override
  public Object read(JsonReader reader) throws IOException {
    // The null token is consumed before returning, so the reader ends up past this value, as Gson
    // expects of an adapter.
    if (reader.peek() == JsonToken.NULL) {
      reader.skipValue();
      return null;
    }
    BehaviorWallpaperInfoBean.Image bean = new BehaviorWallpaperInfoBean.Image();
    bean.fromJson(gson, reader,optimizedJsonReader);
    return bean;
  }
}
