/*
 * Holds one process-wide CronetEngine, built lazily on the first getCronetEngine call from the
 * public context. The engine has Brotli, HTTP/2, QUIC and an on-disk HTTP cache under the external
 * cache dir, plus a QUIC hint for each host given to setHosts. isCronetHost then tells whether a
 * url's host is in that list, but only once the engine exists. So context and hosts must be set
 * before getCronetEngine runs, and hosts set later get no QUIC hint. The three instance methods
 * synchronize on the manager itself.
 */
package com.vivo.mediacache.cronet;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

import org.chromium.net.CronetEngine;

public class CronetManager {
    private static CronetManager instance;
    public Context context;
    public boolean enabled = false;
    private CronetEngine cronetEngine;
    private List<String> hosts;

    /**
     * Double-checked lazy creation: once the instance exists, the outer null check skips the class
     * lock.
     */
    public static CronetManager getInstance() {
        if (instance == null) {
            synchronized (CronetManager.class) {
                if (instance == null) {
                    instance = new CronetManager();
                }
            }
        }
        return instance;
    }

    public final synchronized void setHosts(List<String> list) {
        this.hosts = list;
    }

    /** Returns true when the engine exists and the url's host is one of the configured hosts. */
    public final synchronized boolean isCronetHost(String str) {
        String str2;
        List<String> list = this.hosts;
        if (list != null && !list.isEmpty()) {
            // A null engine means getCronetEngine has not built one yet, so every url is rejected
            // until then.
            if (this.cronetEngine == null) {
                return false;
            }
            try {
                // A parse failure is treated like a url with no host, which the empty check below
                // rejects.
                str2 = Uri.parse(str).getHost();
            } catch (Exception unused) {
                str2 = "";
            }
            if (TextUtils.isEmpty(str2)) {
                return false;
            }
            return this.hosts.contains(str2);
        }
        return false;
    }

    public final synchronized CronetEngine getCronetEngine() {
        // No engine is stored on this path, so a later call made after context is set can still
        // build one.
        if (this.context == null) {
            return null;
        }
        if (this.cronetEngine == null) {
            File file = new File(this.context.getExternalCacheDir(), "cronet");
            if (!file.exists()) {
                file.mkdir();
            }
            CronetEngine.Builder builder = new CronetEngine.Builder(this.context).enableBrotli(true);
            builder.enableHttp2(true).enableQuic(true);
            // Cache mode 3 is Cronet's disk cache; 10485760 bytes is 10 MiB, kept in the cronet
            // folder created above.
            builder.setStoragePath(file.getAbsolutePath()).enableHttpCache(3, 10485760);
            List<String> list = this.hosts;
            if (list != null && list.size() > 0) {
                for (int i = 0; i < this.hosts.size(); i++) {
                    String str = this.hosts.get(i);
                    if (!TextUtils.isEmpty(str)) {
                        // Hints that the host speaks QUIC on port 443 with 443 as the alternate
                        // port; empty entries are skipped.
                        builder.addQuicHint(str, 443, 443);
                    }
                }
            }
            this.cronetEngine = builder.build();
        }
        return this.cronetEngine;
    }

    private CronetManager() {
    }
}
