/*
 * Receives the store's replies to queryPackageInfo and applies them. Type 6 replies decide the
 * manager's supported flag. Type 2 replies become one CpdDownloadStatus event per package on the
 * event bus, each with progress 0. Replies of other types are only logged.
 */
package app.cpd;

import android.text.TextUtils;

import app.eventbus.EventBusHelper;

import com.evmerel.appstore.openinterface.IDataCallback;
import com.evmerel.theme.utils.ThemeLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DataResponseCallback extends IDataCallback.Stub {

    public final BannerCpdAidlManager manager;

    public DataResponseCallback(BannerCpdAidlManager manager) {
        super();
        this.manager = manager;

    }

    @Override
    public void onDataResponse(int type, String data) {
        androidx.profileinstaller.c_2.p("dataCallback onDataResponse: dataType = ", type, " queryPackageStatus = ", data,
                "BannerCpdAidlManage");
        // Only the first array element is read. Empty text, an empty array, a missing key or any
        // value other than 1 sets supported to false. A value of 1 sets it to true only while the
        // interface is set, and otherwise leaves it unchanged. For example,
        // [{"isSupportSilentDownload":1}] with a connected service gives true, while [{}] gives
        // false.
        if (type == 6) {
            if (TextUtils.isEmpty(data)) {
                this.manager.supported = false;
            } else {
                try {
                    JSONArray jsonArray = new JSONArray(data);
                    if (jsonArray.length() > 0) {
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        if (jsonObject.has("isSupportSilentDownload")) {
                            int i = jsonArray.getJSONObject(0).optInt("isSupportSilentDownload");
                            if (i == 1) {
                                ThemeLog.d("BannerCpdAidlManage", "onDataResponse: multipleAppRequest " + type);
                                if (this.manager.serviceInterface != null) {
                                    ThemeLog.d("BannerCpdAidlManage", "onDataResponse: mIServiceInterfaceV2 != null ");
                                    this.manager.supported = true;
                                }
                            } else {
                                this.manager.supported = false;
                            }
                        } else {
                            this.manager.supported = false;
                        }
                    } else {
                        this.manager.supported = false;
                    }
                } catch (JSONException e) {
                    ThemeLog.i("BannerCpdAidlManage", "onDataResponse: e = " + e.getMessage());
                }
            }
        } else if (type == 2) {
            // Entries lacking a non-null package_name or package_status are skipped, while the
            // rest of the array is still processed.
            try {
                JSONArray jsonArray = new JSONArray(data);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null && !jsonObject.isNull("package_name")
                                && !jsonObject.isNull("package_status")) {
                            String packageName = jsonObject.optString("package_name");
                            int optInt = jsonObject.optInt("package_status");
                            CpdDownloadStatus downloadEvent = new CpdDownloadStatus();
                            downloadEvent.appPackageName = packageName;
                            downloadEvent.downLoadStatus = optInt;
                            downloadEvent.downLoadProgress = 0;
                            EventBusHelper.getDefault().post(downloadEvent);
                        }
                    }
                }
            } catch (JSONException e) {
                ThemeLog.i("BannerCpdAidlManage", "onDataResponse: " + e.getMessage());
            }
        }
    }
}
