/*
 * Resolves domain strings from a key/value file in an OEM directory. When a system property reads
 * "yes", isAvailable tries a path built from the OEM name and then one from the default OEM name;
 * otherwise it uses the fixed oem/etc/domains/ path. It stores the chosen directory in repoPath.
 * lookup reads and parses repoPath plus fileName once through ConfigStore into cache, so
 * isAvailable should run first.
 */
package com.vivo.tipshelper.util;

import android.text.TextUtils;

import com.vivo.tipshelper.util.common.SLog;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;

public final class LocalDefaultRepo extends DomainRepo {
    /**
     * Null until the first lookup. After that it holds the parsed map, possibly empty if reading
     * or parsing failed, and it is never reloaded.
     */
    public HashMap<String, String> cache;
    public final ConfigStore oemConfig;
    /**
     * Directory prefix ending in '/', set only by a successful isAvailable. These paths have no
     * leading slash, so they resolve against the process's working directory.
     */
    public String repoPath = "";

    public LocalDefaultRepo(ConfigStore configStore, String fileName) {
        super(fileName);
        this.oemConfig = configStore;
    }

    // Locates the oem domain directory holding the file, using system properties
    @Override
    public boolean isAvailable() {
        // Once lookup has run, the file counts as available even if loading it gave an empty map.
        if (this.cache != null) {
            return true;
        }
        try {
            boolean z;
            // SystemProperties.get(key, default) is reached by reflection, and any failure here
            // returns false.
            Method get = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", new Class[]{String.class, String.class});
            String isAIO = (String) get.invoke(null, new Object[]{"ro.vivo.oem.all.in.one.support", "no"});
            SLog.d("DH", "LocalDefaultRepo  is AIO:" + isAIO);
            if ("yes".equals(isAIO)) {
                z = true;
            } else {
                z = false;
            }
            if (z) {
                String oemname = (String) get.invoke(null, new Object[]{"ro.boot.oem_name", ""});
                SLog.d("DH", "LocalDefaultRepo oemname:" + oemname);
                if (oemname != null && !oemname.isEmpty()) {
                    String realOemPath = new StringBuilder("oem").append("/").append(oemname).append("/").append("etc/domains/").toString();
                    // A directory is accepted only if the target file exists in it; otherwise the
                    // default OEM name is tried.
                    if (new File(new StringBuilder(String.valueOf(realOemPath)).append(this.fileName).toString()).exists()) {
                        this.repoPath = realOemPath;
                        SLog.d("DH", "LocalDefaultRepo mRepoPath:" + this.repoPath);
                        return true;
                    }
                }
                oemname = (String) get.invoke(null, new Object[]{"ro.vivo.default.oem.name", ""});
                SLog.d("DH", "LocalDefaultRepo default oemname:" + oemname);
                if (oemname == null || oemname.isEmpty()) {
                    return false;
                }
                String realOemPath = new StringBuilder("oem").append("/").append(oemname).append("/").append("etc/domains/").toString();
                if (!new File(new StringBuilder(String.valueOf(realOemPath)).append(this.fileName).toString()).exists()) {
                    return false;
                }
                this.repoPath = realOemPath;
                SLog.d("DH", "LocalDefaultRepo default mRepoPath:" + this.repoPath);
                return true;
            } else if (!new File(new StringBuilder("oem/etc/domains/").append(this.fileName).toString()).exists()) {
                return false;
            } else {
                SLog.d("DH", "LocalDefaultRepo DEFAULT_DOMAIN_PATH:" + "oem/etc/domains/");
                this.repoPath = "oem/etc/domains/";
                return true;
            }
        } catch (Exception e) {
            SLog.e("DH", "read oem path failed:" + e.toString());
            return false;
        }
    }

    @Override
    public String lookup(String key) {
        // cache is created before reading, so a failed read or parse leaves an empty map, and
        // every key then returns "".
        if (this.cache == null) {
            this.cache = new HashMap();
            byte[] oemMapBytes = ConfigStore.readOemFile(this.oemConfig, new File(new StringBuilder(String.valueOf(this.repoPath)).append(this.fileName).toString()));
            if (oemMapBytes == null) {
                SLog.e("DH", "read oem default error");
            } else {
                try {
                    HashMap<String, String> oemMap = ConfigStore.parseOemMap(this.oemConfig, oemMapBytes);
                    if (oemMap != null) {
                        this.cache.putAll(oemMap);
                    }
                } catch (Exception e) {
                }
            }
        }
        String domain = (String) this.cache.get(key);
        // Missing keys and empty values both come back as "", never null.
        return TextUtils.isEmpty(domain) ? "" : domain;
    }
}
