/*
 * Acts as the top-level Gson TypeAdapter for BehaviorWallpaperInfoBean. write forwards a non-null
 * bean to its toJson, and read builds a bean and lets fromJson fill it, both using the Gson
 * instance and optimized writer or reader captured in the constructor. The sibling adapters for
 * the nested Image, Images, ModeOptions and TargetOption types follow the same shape.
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

public class OptimizedBehaviorWallpaperInfoBeanTypeAdapter extends TypeAdapter implements OptimizedJsonBean {
  private Gson gson;

  private OptimizedJsonReader optimizedJsonReader;

  private OptimizedJsonWriter optimizedJsonWriter;

  public OptimizedBehaviorWallpaperInfoBeanTypeAdapter(Gson gson, OptimizedJsonReader optimizedJsonReader,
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
    ((BehaviorWallpaperInfoBean) value).toJson(gson, out, optimizedJsonWriter);
  }

  @Override
  public Object read(JsonReader reader) throws IOException {
    // A JSON null yields a null bean after the token is skipped, so fromJson never sees it.
    if (reader.peek() == JsonToken.NULL) {
      reader.skipValue();
      return null;
    }
    BehaviorWallpaperInfoBean bean = new BehaviorWallpaperInfoBean();
    bean.fromJson(gson, reader,optimizedJsonReader);
    return bean;
  }
}
