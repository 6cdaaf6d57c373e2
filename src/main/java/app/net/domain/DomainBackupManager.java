/*
 * Keeps a shared, thread-safe map from a main domain to its backup domain, filled from a JSON
 * array of objects. Each parse adds to the existing entries, and a later entry for the same main
 * domain replaces the earlier one.
 */
package app.net.domain;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

import app.settings.scroll.CommonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 域名备份管理器，保存主域名到备份域名的映射
 */
public class DomainBackupManager {
    public static volatile DomainBackupManager manager;
    /**
     * ConcurrentHashMap lets other threads read entries while a parse is adding them.
     */
    public ConcurrentHashMap<String, String> domainMap;

    public static DomainBackupManager getInstance() {
        if (manager == null) {
            synchronized (DomainBackupManager.class) {
                if (manager == null) {
                    manager = new DomainBackupManager();
                }
            }
        }
        return manager;
    }

    public DomainBackupManager() {
        domainMap = new ConcurrentHashMap<>();
    }

    /**
     * Expects input such as [{"mainDomain":"a.com","backupDomain":"b.com"}]; an empty string
     * returns before anything is logged.
     */
    public void parseBackupDomains(String json) {
        if (json.isEmpty()){
            return;
        }
        CommonUtils.logInfo("BackupDomainManager", "parseBackDomain = " + json);
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String main = jsonObject.getString("mainDomain");
                String backup = jsonObject.getString("backupDomain");
                // Pairs with an empty side are skipped rather than mapped.
                if (TextUtils.isEmpty(main) || TextUtils.isEmpty(backup)) {
                    continue;
                }
                domainMap.put(main, backup);
            }
        } catch (JSONException e) {
            // A JSONException, including one from an entry that lacks either key, ends parsing at
            // that entry; pairs added before it stay in the map.
            e.printStackTrace();
        }
    }
}
