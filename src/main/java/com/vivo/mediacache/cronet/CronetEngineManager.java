/*
 * Keeps one process-wide holder for a lazily built Cronet engine and a list of allowed hosts.
 * Callers set context and hosts before the first getCronetEngine call, because the engine is built
 * once from the hosts present then and is reused afterwards. Later setHosts calls change the
 * whitelist check but not the QUIC hints already baked into the engine. isHostAllowed answers
 * false until the engine exists, so a URL qualifies only when a non-empty whitelist and a built
 * engine are both present.
 */
package com.vivo.mediacache.cronet;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.List;

import org.chromium.net.CronetEngine;

/**
 * Singleton
 *
 * Cronet Impement
 */
public class CronetEngineManager {

    public boolean enabled = false;
    public Context context;

    private List<String> hosts;
    private CronetEngine cronetEngine;

    private static CronetEngineManager instance;

    private CronetEngineManager() {

    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls produce a single
     * instance.
     */
    public static CronetEngineManager getInstance() {
        if (instance == null) {
            synchronized (CronetEngineManager.class) {
                if (instance == null) {
                    instance = new CronetEngineManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置白名单
     */
    public final synchronized void setHosts(List<String> hosts) {
        this.hosts = hosts;
    }

    /**
     * Matches the URL's host against the list by exact string equality, so subdomains or
     * differently cased hosts do not match, and a URL that fails to parse gives false.
     */
    public final synchronized boolean isHostAllowed(String videoUrl) {
        if (hosts == null || hosts.isEmpty() || cronetEngine == null) {
            return false;
        }

        String hostname = "";
        try {
            hostname = Uri.parse(videoUrl).getHost();
        } catch (Exception e) {
            // ignore
        }

        if (TextUtils.isEmpty(hostname)) {
            return false;
        }

        if (hosts.contains(hostname)) {
            return true;
        }

        return false;
    }

    /**
     *  单例模式
     * @return CronetEngine
     */
    public final synchronized CronetEngine getCronetEngine() {
        // Without a context no engine can be built, so this returns null and leaves cronetEngine
        // unset, letting a later call try again.
        if (context == null) {
            return null;
        }

        if (cronetEngine == null) {
            File directory = new File(context.getExternalCacheDir(), "cronet");
            if (!directory.exists()) {
                directory.mkdir();
            }

            // The engine keeps its storage in a "cronet" folder under the external cache dir; the
            // first argument of enableHttpCache selects a mode from the builder's HTTP_CACHE_*
            // constants, where 3 is HTTP_CACHE_DISK.
            CronetEngine.Builder builder = new CronetEngine.Builder(context)
                    .enableBrotli(true)
                    .enableHttp2(true)
                    .enableQuic(true)
                    .setStoragePath(directory.getAbsolutePath())
                    .enableHttpCache(3, 10 * 1024 * 1024); // cronet 缓存10M

            // Each non-empty host gets a QUIC hint on port 443 so Cronet can try QUIC on the first
            // request instead of learning it later; empty entries are skipped.
            if (hosts != null && hosts.size() > 0) {
                for (int i = 0; i < hosts.size(); i++) {
                    String host = hosts.get(i);
                    if (!TextUtils.isEmpty(host)) {
                        // 设置quic协议提示
                        builder.addQuicHint(host, 443, 443);
                    }
                }
            }

            cronetEngine = builder.build();
        }
        return cronetEngine;
    }
}
