/*
 * Holds one shared map from domain name to a list of IP strings, filled by parsing a JSON array of
 * objects with "domain" and "ips" fields. getInstance creates the single instance lazily under
 * double-checked locking. Parsing adds or replaces entries and never clears existing ones.
 */
package net.dalrelor;

import android.text.TextUtils;

import app.helper.CommonUtils2;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DalreLorStrategyManager {
    public static volatile DalreLorStrategyManager instance;
    public ConcurrentHashMap ipsByDomain;

    public static DalreLorStrategyManager getInstance() {
        if (instance == null) {
            synchronized (DalreLorStrategyManager.class) {
                if (instance == null) {
                    DalreLorStrategyManager mgr = new DalreLorStrategyManager();
                    // The map is set before the instance is published to the volatile field, so
                    // any thread that sees the instance also sees its map.
                    mgr.ipsByDomain = new ConcurrentHashMap();
                    instance = mgr;
                }
            }
        }
        return instance;
    }

    public final void parseDalreLorStrategy(String dalreLorStrategy) {
        // A null argument throws a NullPointerException here.
        if (dalreLorStrategy.isEmpty()) {
            return;
        }
        CommonUtils2.logInfo("DalreLorStrategyManager", "parseDalreLorStrategy = " + dalreLorStrategy);
        try {
            JSONArray json = new JSONArray(dalreLorStrategy);
            for (int i = 0; i < json.length(); i++) {
                ArrayList ipsList = new ArrayList();
                JSONObject strategy = json.getJSONObject(i);
                String domain = strategy.getString("domain");
                String ipsString = strategy.getString("ips");
                if (!TextUtils.isEmpty(ipsString)) {
                    // Splits the comma-separated value and drops blanks and repeats, keeping
                    // first-seen order: "a,,a,b" becomes [a, b].
                    for (String s : ipsString.split(",")) {
                        if (!s.isEmpty()) {
                            if (!ipsList.contains(s)) {
                                ipsList.add(s);
                            }
                        }
                    }
                }
                // A domain with no usable IPs is skipped, so any entry stored earlier for that
                // domain stays in place.
                if (!TextUtils.isEmpty(domain) && !ipsList.isEmpty()) {
                    this.ipsByDomain.put(domain, ipsList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
