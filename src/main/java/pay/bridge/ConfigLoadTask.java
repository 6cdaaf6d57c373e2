/*
 * Applies a freshly fetched cashier config JSON to the shared helper. Under the helper's lock it
 * clears the in-flight flag and parses the JSON into the helper's config with Gson. When the
 * helper then reports a successful load, it writes the raw JSON, a randomized next-request time
 * and any config URL to the h5_cashier_info preferences.
 */
package pay.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.vivo.wallet.pay.plugin.model.ConfigInfo;
import com.vivo.wallet.pay.plugin.util.LoadWebInfoHelper;

public class ConfigLoadTask
    implements Runnable
{
    public final LoadWebInfoHelper manager;
    public final Context context;
    public final String configJson;

    @Override
    public void run()
    {
        synchronized(manager){
        // Cleared first, so even a failed parse lets a later request start.
        manager.mIsRequesting=false;
        try{
            manager.mConfigInfo = (new Gson()).fromJson(configJson, ConfigInfo.class);//解析JSON字符串

        } catch(Exception e){
            Log.e("LoadWebInfoHelper", (new StringBuilder()).append("parseResultData ").append(e.getMessage()).toString());
        }

        if(manager.isConfigLoadSuccess()){
        if(context != null){
        SharedPreferences.Editor editor2 = context.getSharedPreferences("h5_cashier_info", 0).edit();
        editor2.putString("h5_cashier_config_data", configJson);
        editor2.apply();
        }
        int i = (manager.mConfigInfo).getData().mIntervalTime;
        Log.d("LoadWebInfoHelper", (new StringBuilder()).append("intervalTime ").append(i).toString());
        // Example: an interval of 3600 seconds gives now + 3,600,000 ms. i * 1000 is int
        // arithmetic, so intervals up to 2,147,483 seconds stay in range.
        long l1 = System.currentTimeMillis()+ i * 1000;
        double d1 = Math.random();
        // Adds a random delay from 0 up to just under 43,200,000 ms (12 hours) on top of l1.
        long l2 = l1 + (long)(d1 * 4.32E7D);
        if(context != null){
        SharedPreferences.Editor editor3 = context.getSharedPreferences("h5_cashier_info", 0).edit();
        editor3.putLong("interval_time", l2);
        editor3.apply();
        }
        Log.d("LoadWebInfoHelper", (new StringBuilder()).append("nextRequestTime ").append(l2).toString());
        String s1 = manager.mConfigInfo.getData().getConfigUrl();
        // Stored only when non-empty; SdkUtils.getH5CashierUrl returns this value in place of its
        // default.
        if(!TextUtils.isEmpty(s1) && context!=null){
        SharedPreferences.Editor editor4 = context.getSharedPreferences("h5_cashier_info", 0).edit();
        editor4.putString("h5_cashier_url", s1);
        editor4.apply();
        }
        }
        }
    }

    public ConfigLoadTask(LoadWebInfoHelper manager, Context context, String s)
    {
        this.manager = manager;
        this.context = context;
        this.configJson =s ;
    }
}
