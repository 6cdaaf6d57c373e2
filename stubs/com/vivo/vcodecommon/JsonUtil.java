package com.vivo.vcodecommon;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcode.bean.SingleEvent;
import com.vivo.vcodeimpl.bean.CompatModulesId;
import com.vivo.vcodeimpl.db.interf.VersionInfo;

import java.util.List;
import java.util.Map;

// Stands in for com.vivo.vcodecommon.JsonUtil of the vendor SDK, which the build lacks:
// JSON conversion of the tracker's beans, done with Gson.
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String traceDbEntity2json(Object entity) { return GSON.toJson(entity); }
    public static String postEventDataDto2json(Object dto) { return GSON.toJson(dto); }
    public static String requestConfigDto2json(Object dto) { return GSON.toJson(dto); }
    public static String moduleArray2json(List<ModuleInfo> modules) { return GSON.toJson(modules); }
    public static String strList2json(List list) { return GSON.toJson(list); }
    public static String map2json(Map map) { return GSON.toJson(map); }
    public static String map2Str(Map map) { return String.valueOf(map); }

    public static List<ModuleInfo> json2moduleArray(String json) {
        return fromJson(json, new TypeToken<List<ModuleInfo>>() { }.getType());
    }

    public static List<String> json2strArray(String json) {
        return fromJson(json, new TypeToken<List<String>>() { }.getType());
    }

    public static VersionInfo json2versionInfo(String json) { return fromJson(json, VersionInfo.class); }
    public static CompatModulesId json2compatModulesId(String json) { return fromJson(json, CompatModulesId.class); }
    public static SingleEvent json2singleEvent(String json) { return fromJson(json, SingleEvent.class); }

    private static <T> T fromJson(String json, java.lang.reflect.Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }
}
