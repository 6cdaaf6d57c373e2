/*
 * Keeps a process-wide map, keyed by main domain, that parseBackupDomains fills from a JSON array
 * of mainDomain/backupDomain pairs. getInstance creates the single shared instance lazily with
 * double-checked locking. notifyConnectionChanged walks the same map, casts each value to
 * ConnectionListener and calls its connect or disconnect hook.
 */
package app.domain2;

import android.text.TextUtils;

import androidx.compose.material.ripple.n_2;

import app.connection.ConnectionListener;
import app.helper.CommonUtils2;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BackupDomainManager {
    /**
     * Volatile so the double-checked read in getInstance sees a fully built manager from other
     * threads.
     */
    public static volatile BackupDomainManager instance;
    public ConcurrentHashMap domainMap;

    public static BackupDomainManager getInstance() {
        if (instance == null) {
            synchronized (BackupDomainManager.class) {
                if (instance == null) {
                    BackupDomainManager manager = new BackupDomainManager();
                    // The no-argument constructor leaves domainMap null, so the map is set here
                    // before the instance is published.
                    manager.domainMap = new ConcurrentHashMap<>();
                    instance = manager;
                }
            }
        }
        return instance;
    }

    public BackupDomainManager() {
    }

    public BackupDomainManager(int type) {
        if (type != 1) {
            this.domainMap = new ConcurrentHashMap<>();
            return;
        }
        this.domainMap = new ConcurrentHashMap<>();
    }

    public static String combineDomainKey(String str, String str2) {
        return n_2.k(str, "^", str2);
    }

    public void parseBackupDomains(String jsonString) {
        // A null string throws NullPointerException here; an empty one returns with nothing
        // stored.
        if (jsonString.isEmpty()) {
            return;
        }
        CommonUtils2.logInfo("BackupDomainManager", "parseBackDomain = " + jsonString);
        try {
            JSONArray domainArray = new JSONArray(jsonString);
            for (int i = 0; i < domainArray.length(); i++) {
                JSONObject json = domainArray.getJSONObject(i);
                String mainDomain = json.getString("mainDomain");
                String backupDomain = json.getString("backupDomain");
                // Pairs with an empty side are skipped, and a repeated mainDomain overwrites the
                // earlier backup. A missing key or non-object element throws JSONException, which
                // ends the loop but keeps the pairs already stored.
                if (!TextUtils.isEmpty(mainDomain) && !TextUtils.isEmpty(backupDomain)) {
                    this.domainMap.put(mainDomain, backupDomain);
                }
            }
        } catch (JSONException he) {
            he.printStackTrace();
        }
    }

    public void notifyConnectionChanged(boolean isConnected) {
        // ConcurrentHashMap iteration is weakly consistent, so puts made during the loop do not
        // throw but may or may not be seen.
        for (Map.Entry entry :
                (Set<Map.Entry>) this.domainMap.entrySet()
        ) {
            ConnectionListener listener = (ConnectionListener) entry.getValue();
            if (listener != null) {
                if (isConnected) {
                    listener.onConnected();
                } else {
                    listener.onDisConnected();
                }
            }
        }
    }

}
