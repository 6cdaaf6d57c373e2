/*
 * Runs on a background thread and decides whether WhitelistManager gets its lists from the network
 * or from storage. It reads the file_update flag that saveWhiteLists sets, then looks at the
 * connection type. For a type other than 0 or 1, a due update sends a GET whose
 * WhitelistResponseCallback gets this task, the manager's current URL and the flag; an update that
 * is not yet due falls back to loadFromStorage. For type 0 or 1 it registers a network change
 * listener and also falls back to storage.
 */
package com.vivo.adsdk.common.web.whitelist;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.adsdk.common.net.ViVoADRequestUrl;
import com.vivo.adsdk.common.net.request.WebViewWhitelistConfigRequest;
import com.vivo.adsdk.common.util.NetRegisterUtils;
import com.vivo.ic.NetUtils;

class WhitelistRefreshTask implements Runnable {
   final WhitelistManager manager;
   final Context context;

    public WhitelistRefreshTask(WhitelistManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        // 从sp获取file_update标志位，判断是否已持久化白名单文件
        SharedPreferences sp = context.getSharedPreferences("whitelist_sp_id", Context.MODE_PRIVATE);
        boolean fileUpdate = sp.getBoolean("file_update", false);

        // 检查网络连接情况
        int connectType = NetUtils.getConnectionType(context);
        if (connectType != 0 && connectType != 1) {
            if (manager.needsUpdate()) {
                // A request already in flight ends the run with no load from storage.
                if (manager.isUpdating()) {
                    return;
                }
                // 从网络获取最新名单值
                String url = manager.getCurrentUrl();
                WebViewWhitelistConfigRequest
                        .from(context)
                        .setUrl(ViVoADRequestUrl.QUERY_WHITELIST_URL)
                        .requestGet()
                        .setRequestCallback(
                                new WhitelistResponseCallback(this, url, fileUpdate))
                        .submit();
            } else if (manager.isEnabled() && fileUpdate) {
                manager.loadFromStorage(context);
            }
        } else {
            // 注册网络变化监听
            NetRegisterUtils.from().registerReporterNetworkChangeListener(
                    context.getApplicationContext());
            // Both conditions are needed: enabled is still true only before a load has finished,
            // and the flag is set only once a save has run.
            if (manager.isEnabled() && fileUpdate) {
                manager.loadFromStorage(context);
            }
        }
    }
}
