package com.evmerel.theme.wallpaper.behavior.protocol;

import java.util.ArrayList;

/**
 * One wallpaper item, parsed by Gson from wallpaper_info.json or the provider's "wallpaper_info"
 * reply. Keys absent from the JSON keep these defaults, including the asset paths set by Image and
 * Images.
 */
public class BehaviorWallpaperInfoBean {
    public Image itemDefaultIcon;
    public String resPkgName = BehaviorWallpaperUtilsV20.RES_PACKAGE_NAME;
    public String settingsActivity;
    public String name = "flower";
    public int weight = 0;
    public boolean aodSupport = false;
    public int aodStyleId = -1;
    public ArrayList<ModeOptions> mode = new ArrayList<>();
    public Images previewAnim = new Images();
    public ArrayList<Image> deskIcon = new ArrayList<>();
    public BehaviorWallpaperInfoBean() {
        itemDefaultIcon = new Image();
    }

    /**
     * There is no no-arg constructor, so Gson-parsed entries skip the "" default and may hold a
     * null name.
     */
    public static class TargetOption {
        public int value;
        public String name = "";
        public TargetOption(String name, int value) {
            this.name = name;
            this.value = value;
        }

        /** Writes this bean as one JSON object, for its generated type adapter. */
        public void toJson(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, optimized.json.runtime.OptimizedJsonWriter writer) {
            optimized.json.runtime.OptimizedJsonWriter.write(gson, out, this);
        }

        /** Fills this bean from one JSON object, for its generated type adapter. */
        public void fromJson(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, optimized.json.runtime.OptimizedJsonReader reader) {
            optimized.json.runtime.OptimizedJsonReader.read(gson, in, this);
        }
    }

    public static class ModeOptions {
        public String type;
        public int id;
        /**
         * This is null when the JSON has no "targetOptions" key.
         */
        public ArrayList<TargetOption> targetOptions;

        /** Writes this bean as one JSON object, for its generated type adapter. */
        public void toJson(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, optimized.json.runtime.OptimizedJsonWriter writer) {
            optimized.json.runtime.OptimizedJsonWriter.write(gson, out, this);
        }

        /** Fills this bean from one JSON object, for its generated type adapter. */
        public void fromJson(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, optimized.json.runtime.OptimizedJsonReader reader) {
            optimized.json.runtime.OptimizedJsonReader.read(gson, in, this);
        }
    }

    public static class Image {
        public String type;
        public String filePath;
        public int id;
        public Image() {
            type = "assets";
            filePath = "desk_image/desk_icon.png";
        }

        /** Writes this bean as one JSON object, for its generated type adapter. */
        public void toJson(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, optimized.json.runtime.OptimizedJsonWriter writer) {
            optimized.json.runtime.OptimizedJsonWriter.write(gson, out, this);
        }

        /** Fills this bean from one JSON object, for its generated type adapter. */
        public void fromJson(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, optimized.json.runtime.OptimizedJsonReader reader) {
            optimized.json.runtime.OptimizedJsonReader.read(gson, in, this);
        }
    }

    public static class Images {
        public int id;
        public String type;
        public String filePath;
        public int count;
        public Images() {
            id = 1;
            type = "assets";
            filePath = "preview_anim/image1";
            count = 91;
        }

        /** Writes this bean as one JSON object, for its generated type adapter. */
        public void toJson(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, optimized.json.runtime.OptimizedJsonWriter writer) {
            optimized.json.runtime.OptimizedJsonWriter.write(gson, out, this);
        }

        /** Fills this bean from one JSON object, for its generated type adapter. */
        public void fromJson(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, optimized.json.runtime.OptimizedJsonReader reader) {
            optimized.json.runtime.OptimizedJsonReader.read(gson, in, this);
        }
    }

    /** Writes this bean as one JSON object, for its generated type adapter. */
    public void toJson(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, optimized.json.runtime.OptimizedJsonWriter writer) {
        optimized.json.runtime.OptimizedJsonWriter.write(gson, out, this);
    }

    /** Fills this bean from one JSON object, for its generated type adapter. */
    public void fromJson(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, optimized.json.runtime.OptimizedJsonReader reader) {
        optimized.json.runtime.OptimizedJsonReader.read(gson, in, this);
    }
}
