package com.vivo.vcodeimpl.core;

import com.vivo.vcode.bean.ModuleInfo;
import java.util.List;

// Stands in for com.vivo.vcodeimpl.core.ModuleRegistry of the vendor SDK, which the build lacks.
public class ModuleRegistry {
    public static boolean isConfigLocked(String p0) { return false; }
    public static int getModuleType(String p0) { return 0; }
    public static String getParentName(String p0, int p1) { return null; }
    public static ModuleInfo getModuleInfo(String p0) { return null; }
    public static List<String> getChildModuleIds(String p0) { return null; }
    public static boolean isPrimaryModule(String p0) { return false; }
}
