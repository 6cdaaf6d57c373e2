package com.vivo.tipshelper.util;

import java.io.File;
import java.util.HashMap;

// Stands in for com.vivo.tipshelper.util.ConfigStore of the vendor SDK, which the build lacks.
public class ConfigStore {
    public static Object enabled;
    public Object protectedContext;
    public static ConfigStore getInstance() { return null; }
    public static Object instance() { return null; }
    public static byte[] readOemFile(ConfigStore p0, File p1) { return null; }
    public static HashMap<String, String> parseOemMap(ConfigStore p0, byte[] p1) { return null; }
    public String getString(String p0, String p1) { return null; }
}
