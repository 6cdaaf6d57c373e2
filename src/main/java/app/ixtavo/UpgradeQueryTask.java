/*
 * Builds the upgrade query URL from the caller's package name, version name, version code,
 * resource type and id list, fetches it with a GET, parses the body into a ResourceUpgradeVO and
 * sends only its list back, serialized again as JSON. The fields are fixed at construction, so one
 * task answers one query.
 */
package app.ixtavo;

import android.os.RemoteException;

import com.evmerel.theme.ixtavo.model.ResourceUpgradeVO;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;

import app.resdb.ResUriUtils2;

/**
 * Asks the server which of the resources resIds (comma-separated) of type resType have a newer
 * edition, and answers the client with the JSON list of upgrade entries ("" when the request
 * failed).
 */
public final class UpgradeQueryTask implements Runnable {
    public final IxtaVoHandler handler;
    public final String resIds;
    public final int resType;
    public final String pkgName;
    public final String versionName;
    public final int versionCode;
    public final IxtaVoClientCallback callback;

    public UpgradeQueryTask(IxtaVoHandler handler, String resIds, int resType, String pkgName, String versionName, int versionCode, IxtaVoClientCallback callback) {
        this.handler = handler;
        this.resIds = resIds;
        this.resType = resType;
        this.pkgName = pkgName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.callback = callback;
    }

    @Override
    public void run() {
        String url = ResUriUtils2.getInstance().generateQueryUpgradeUrl(pkgName, versionName, versionCode, resType, resIds);
        ResourceUpgradeVO upgradeVO = GsonUtil.json2Bean(NetworkUtilities.doGet(url, null), ResourceUpgradeVO.class);
        // The reply is "" both when the body could not be parsed into a ResourceUpgradeVO and when
        // the parsed object has no list.
        String response = upgradeVO == null || upgradeVO.getList() == null ? "" : GsonUtil.bean2Json(upgradeVO.getList());
        // With no callback, the query still runs and its result is dropped.
        if (callback != null) {
            try {
                callback.onResponse(response);
            } catch (RemoteException e) {
                // A binder failure is logged and not rethrown, for example when the client's
                // process has died, so run() still ends normally.
                ThemeLog.e("IxtaVoHandler", "queryResUpdate onResponse failed: " + e.getMessage());
            }
        }
    }
}
