/*
 * Sends the name given at construction as pro_name in a single delayed event with "0" as the
 * second argument. A null or empty name sends nothing.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import java.util.HashMap;

public final class ProNameSingleReport implements Runnable {

    public final String proName;

    public ProNameSingleReport(String name){
        this.proName = name;
    }

    @Override
    public void run() {
        String str = this.proName;
        if (!TextUtils.isEmpty(str)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("pro_name", str);
            DataReportHelper.onSingleDelayEvent("00048|064", "0", map);
        }
    }
}
