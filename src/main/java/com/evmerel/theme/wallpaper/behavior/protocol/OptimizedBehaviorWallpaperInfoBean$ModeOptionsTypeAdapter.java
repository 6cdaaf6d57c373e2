/*
 * Serves as Gson's TypeAdapter for BehaviorWallpaperInfoBean.ModeOptions, forwarding each write to
 * the bean's toJson and each read to fromJson on a newly built instance. The stored Gson and
 * optimized reader or writer are passed through. Null round-trips as JSON null.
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

public class OptimizedBehaviorWallpaperInfoBean$ModeOptionsTypeAdapter extends TypeAdapter implements OptimizedJsonBean {
  private Gson gson;

  private OptimizedJsonReader optimizedJsonReader;

  private OptimizedJsonWriter optimizedJsonWriter;

  public OptimizedBehaviorWallpaperInfoBean$ModeOptionsTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader,
      OptimizedJsonWriter optimizedJsonWriter) {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException {
    // A null value emits JSON null instead of calling toJson, which would throw on a null
    // receiver.
    if (value == null) {
      out.nullValue();
      return;
    }
    ((BehaviorWallpaperInfoBean.ModeOptions) value).toJson(gson, out, optimizedJsonWriter);
  }

  @Override
  public Object read(JsonReader reader) throws IOException {
    // peek only inspects the token, and skipValue then consumes the null so parsing continues
    // after it.
    if (reader.peek() == JsonToken.NULL) {
      reader.skipValue();
      return null;
    }
    BehaviorWallpaperInfoBean.ModeOptions bean = new BehaviorWallpaperInfoBean.ModeOptions();
    bean.fromJson(gson, reader,optimizedJsonReader);
    return bean;
  }
}
