/*
 * Builds the config fetch request for one module key. buildRequestHeaders picks the endpoint from
 * the module's type. buildRequestBody serializes a RequestConfigDto that describes which configs
 * the device already holds. createParser hands the same key to ConfigResponseParser to read the
 * reply. Both builders look the module up through ModuleManager, so a module missing there gets
 * the general URL and a null body.
 */
package app.config;

import android.text.TextUtils;

import app.upload.EventUploadUtil;
import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.core.ModuleManager;
import com.vivo.vcodeimpl.net.RequestConfigDto;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import dorvalia.HttpRequest;
import dorvalia.HttpRequestBuilder;
import dorvalia.HttpResponseParser;
import dorvalia.SslCallback;

/**
 * Make request for config
 */
public final class ConfigHttpRequest extends HttpRequest {
    public static final String tag = RuleUtil.genTag("ConfigHttpRequest");

    public ConfigHttpRequest(String str, String str2, SslCallback callback) {
        super(str, str2, callback);
    }

    @Override
    public HttpResponseParser createParser() {
        // The parser gets the same module key so it can report a status for this module when the
        // reply carries no data.
        return new ConfigResponseParser(this.moduleKey);
    }

    @Override
    public HttpRequestBuilder buildRequestHeaders() {
        HttpRequestBuilder builder = new HttpRequestBuilder();
        String url;
        builder.contentType = "application/json;charset=utf-8";
        ModuleInfo moduleInfo = ModuleManager.getModuleInfo(this.moduleKey);
        if (moduleInfo != null) {
            int type = moduleInfo.getType();
            // module types 3, 4 and 5 use the F/N/K config url
            if (3 == type || 4 == type || 5 == type) {
                url = ConfigManager.getFnkConfigUrl();
            } else {
                url = ConfigManager.getConfigUrl();
            }
        } else {
            // An unknown module falls back to the general config URL, the same as module types
            // other than 3, 4 and 5.
            url = ConfigManager.getConfigUrl();
        }
        builder.url = url;
        builder.cacheEnabled = false;
        builder.gzipEnabled = false;
        return builder.build();
    }

    @Override
    public byte[] buildRequestBody() throws UnsupportedEncodingException {
        String requestConfigDto2json;
        List<ModuleConfig> list;
        String str;
        ModuleInfo moduleInfo = ModuleManager.getModuleInfo(this.moduleKey);
        LogUtil.i(tag, "request config " + moduleInfo);
        String str2 = null;
        // With no module there is no DTO at all, and the method ends up returning null.
        if (moduleInfo == null) {
            LogUtil.e(tag, "get sendEmptyMessageDelayed string error");
            requestConfigDto2json = null;
        } else {
            String moduleId = moduleInfo.getModuleId();
            int type = moduleInfo.getType();
            ModuleConfig localConfig;
            // Types 1 and 2 send their one stored config under type "A". If none is stored, they
            // drop through to the final else, which leaves the list null; the empty-list branch
            // below then handles them.
            if ((type == 1 || type == 2) && (localConfig = ConfigManager.getInstance().getModuleConfig(moduleId)) != null) {
                ArrayList arrayList = new ArrayList(1);
                arrayList.add(localConfig);
                str = "A";
                list = arrayList;
            } else if (type == 3) {
                list = ConfigManager.getInstance().getConfigsForGroup(moduleId);
                str = "F";
            } else if (type == 4) {
                list = ConfigManager.getInstance().getConfigsForGroup(moduleId);
                str = "N";
            } else if (type == 5) {
                list = ConfigManager.getInstance().getConfigsForGroup(moduleId);
                str = "K";
            } else {
                // Reached by types 1 or 2 with no stored config and by every other type; all of
                // these send type "A".
                list = null;
                str = "A";
            }
            RequestConfigDto requestConfigDto = new RequestConfigDto();
            EventUploadUtil.fillCommonParams(requestConfigDto);
            requestConfigDto.setType(str);
            requestConfigDto.setVs(moduleInfo.getVersionCode());
            LogUtil.d(tag, " local moduleConfigs = " + list);
            // With nothing stored, only types 1 and 2 send a single entry. Group types and other
            // types send no module list at all. Example: type 1 with no stored config gives mdls =
            // [{mid, ctime 0, ptime 0, mvs = module version}].
            if (list == null || list.size() == 0) {
                if (type == 1 || type == 2) {
                    ArrayList arrayList2 = new ArrayList(1);
                    RequestConfigDto.RequestModuleDto requestModuleDto = new RequestConfigDto.RequestModuleDto();
                    requestModuleDto.setCtime(0L);
                    requestModuleDto.setPtime(0L);
                    requestModuleDto.setMid(moduleInfo.getModuleId());
                    requestModuleDto.setMvs(moduleInfo.getVersionCode());
                    arrayList2.add(requestModuleDto);
                    requestConfigDto.setMdls(arrayList2);
                }
            } else {
                ArrayList arrayList3 = new ArrayList();
                for (int i = 0; i < list.size(); i++) {
                    ModuleConfig moduleConfig = list.get(i);
                    RequestConfigDto.RequestModuleDto requestModuleDto2 = new RequestConfigDto.RequestModuleDto();
                    // A stored config counts only if its version equals the installed module
                    // version and it is valid. Otherwise it is reported as if absent. Example:
                    // stored version "2" against module version "3" sends ctime 0, ptime 0 and mvs
                    // "3".
                    if (TextUtils.equals(moduleInfo.getVersionCode(), moduleConfig.getVersionCode()) && moduleConfig.isValid()) {
                        requestModuleDto2.setCtime(moduleConfig.getCtime());
                        requestModuleDto2.setPtime(moduleConfig.getPtime());
                        requestModuleDto2.setMvs(moduleConfig.getVersionCode());
                    } else {
                        requestModuleDto2.setCtime(0L);
                        requestModuleDto2.setPtime(0L);
                        requestModuleDto2.setMvs(moduleInfo.getVersionCode());
                    }
                    // The id comes from each stored config rather than the module, because group
                    // entries carry their own ids.
                    requestModuleDto2.setMid(moduleConfig.getModuleId());
                    arrayList3.add(requestModuleDto2);
                }
                requestConfigDto.setMdls(arrayList3);
            }
            requestConfigDto2json = JsonUtil.requestConfigDto2json(requestConfigDto);
            if (TestUtil.isLogSensitiveTestMode()) {
                LogUtil.i(tag, "moduleId = " + moduleId + " requestParams = " + requestConfigDto2json);
            }
        }
        // An empty serialized string is handled like a failed one: the body is null.
        if (!TextUtils.isEmpty(requestConfigDto2json)) {
            str2 = requestConfigDto2json;
        }
        if (str2 != null) {
            // UTF-8 matches the charset declared in the content type header.
            return str2.getBytes("UTF-8");
        }
        return null;
    }

    @Override
    public int getRequestMethod() {
        return 1;
    }
}
