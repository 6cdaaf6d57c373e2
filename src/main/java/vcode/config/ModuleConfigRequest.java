/*
 * Fetches module configurations for one module over HTTP. createConfig picks the endpoint by
 * module type. buildBody sends a RequestConfigDto in JSON listing the module's cached configs or a
 * single blank entry. Responses are parsed by ModuleConfigParser into a list of ModuleConfig.
 */
package vcode.config;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.net.RequestConfigDto;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import net.lorrivan.HttpRequest;
import net.lorrivan.HttpRequestConfig;
import net.lorrivan.JsonParser2;
import net.lorrivan.ResponseCallback;
import params.CommonParams;

public class ModuleConfigRequest extends HttpRequest<List<ModuleConfig>> {
    public static final String TAG = RuleUtil.genTag(ModuleConfigRequest.class);

    public ModuleConfigRequest(String moduleId, @NonNull ResponseCallback<List<ModuleConfig>> callback) {
        super(moduleId, null, callback);
    }

    @Override
    @NonNull
    public JsonParser2<List<ModuleConfig>> createParser() {
        // The parser's url argument receives the module id, so the state that the parser reports
        // is keyed by it.
        return new ModuleConfigParser(this.moduleId);
    }

    @Override
    @NonNull
    public HttpRequestConfig createConfig() {
        HttpRequestConfig.Builder builder = new HttpRequestConfig.Builder();
        builder.contentType = "application/json;charset=utf-8";
        ModuleInfo moduleInfo1 = com.vivo.vcodeimpl.core.f_2.c(this.moduleId);
        boolean isSDKList = false;
        if(moduleInfo1 != null) {
            int moduleType = moduleInfo1.getType();
            // Types 3, 4 and 5 use the b_2.d() endpoint; all other types, and an unknown module,
            // use b_2.e().
            if(3 == moduleType || 4 == moduleType || 5 == moduleType) {
                isSDKList = true;
            }
        }

        builder.url = isSDKList ? com.vivo.vcodeimpl.config.b_2.d() : com.vivo.vcodeimpl.config.b_2.e();
        // The request is neither retried nor kept alive.
        builder.retryable = false;
        builder.keepAlive = false;
        return builder.build();
    }

    @Override
    public byte[] buildBody() throws UnsupportedEncodingException {
        String reportType;
        ModuleInfo moduleInfo1 = com.vivo.vcodeimpl.core.f_2.c(this.moduleId);
        LogUtil.i(TAG, "request config " + moduleInfo1);

        // With no module info, no body is built and the method returns null.
        if(moduleInfo1 == null) {
            LogUtil.e(TAG, "get sendEmptyMessageDelayed string error");
        }
        else {
            String moduleId = moduleInfo1.getModuleId();
            int moduleType = moduleInfo1.getType();
            Object moduleConfigList = null;
            switch(moduleType) {
                // Types 1 and 2 send at most the single stored config with type "A". Types 3, 4
                // and 5 send the list from b_2.c().a() with "F", "N" and "K". Any other type sends
                // "A" and no module list.
                case 1:
                case 2: {
                    ModuleConfig moduleConfig = com.vivo.vcodeimpl.config.b_2.c().e(moduleId);
                    if(moduleConfig != null) {
                        ArrayList moduleConfigArrayList = new ArrayList(1);
                        moduleConfigArrayList.add(moduleConfig);
                        moduleConfigList = moduleConfigArrayList;
                    }

                    reportType = "A";
                    break;
                }
                case 3: {
                    moduleConfigList = com.vivo.vcodeimpl.config.b_2.c().a(moduleId);
                    reportType = "F";
                    break;
                }
                case 4: {
                    moduleConfigList = com.vivo.vcodeimpl.config.b_2.c().a(moduleId);
                    reportType = "N";
                    break;
                }
                case 5: {
                    moduleConfigList = com.vivo.vcodeimpl.config.b_2.c().a(moduleId);
                    reportType = "K";
                    break;
                }
                default: {
                    reportType = "A";
                }
            }

            RequestConfigDto requestConfigDto1 = new RequestConfigDto();
            CommonParams.fill(requestConfigDto1);
            requestConfigDto1.setType(reportType);
            requestConfigDto1.setVs(moduleInfo1.getVersionCode());
            LogUtil.d(TAG, " local moduleConfigs = " + moduleConfigList);
            // Each cached config becomes one request entry keyed by its c() id.
            if(moduleConfigList != null && ((List)moduleConfigList).size() != 0) {
                ArrayList modules = new ArrayList();
                int index;
                for(index = 0; index < ((List)moduleConfigList).size(); ++index) {
                    ModuleConfig module = (ModuleConfig)((List)moduleConfigList).get(index);
                    RequestConfigDto.RequestModuleDto requestModuleDto = new RequestConfigDto.RequestModuleDto();
                    // reuse the cached timestamps only when the cached config matches the current version
                    if(TextUtils.equals(moduleInfo1.getVersionCode(), module.d()) && module.h()) {
                        requestModuleDto.setCtime(module.e());
                        requestModuleDto.setPtime(module.f());
                        requestModuleDto.setMvs(module.d());
                    }
                    else {
                        // Otherwise ctime and ptime are 0 and the current module version is sent.
                        requestModuleDto.setCtime(0);
                        requestModuleDto.setPtime(0);
                        requestModuleDto.setMvs(moduleInfo1.getVersionCode());
                    }

                    requestModuleDto.setMid(module.c());
                    modules.add(requestModuleDto);
                }

                requestConfigDto1.setMdls(modules);
            }
            else if(moduleType == 1 || moduleType == 2) {
                ArrayList modules = new ArrayList(1);
                RequestConfigDto.RequestModuleDto requestModuleDto = new RequestConfigDto.RequestModuleDto();
                requestModuleDto.setCtime(0);
                requestModuleDto.setPtime(0);
                requestModuleDto.setMid(moduleInfo1.getModuleId());
                requestModuleDto.setMvs(moduleInfo1.getVersionCode());
                modules.add(requestModuleDto);
                requestConfigDto1.setMdls(modules);
            }

            String json = JsonUtil.requestConfigDto2json(requestConfigDto1);
            if(TestUtil.isLogSensitiveTestMode()) {

                StringBuilder logBuilder = new StringBuilder();
                logBuilder.append("moduleId = ");
                logBuilder.append(moduleId);
                logBuilder.append(" requestParams = ");
                logBuilder.append(json);
                LogUtil.i(TAG, logBuilder.toString());
            }

            // An empty serialization falls through, and the method returns null.
            if(!TextUtils.isEmpty(json)) {
                return json.getBytes("UTF-8");
            }
        }

        return null;
    }

    @Override
    public int getRequestType() {
        return 1;
    }
}
