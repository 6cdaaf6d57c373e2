/*
 * Requests the module group configuration for one module id. createConfig points at
 * ConfigManager's module config URL and sends JSON, with no retry and no keep-alive. buildBody
 * sends the common request parameters. Responses go to a ModuleResponseParser bound to the same
 * module id, which turns them into id lists keyed by group type.
 */
package net.brivonix;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.core.ModuleIdManager;
import com.vivo.vcodeimpl.net.RequestConfigDto;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import cipher.CipherResult;
import paramutil.CommonParams;
import net.lorrivan.HttpRequest;
import net.lorrivan.HttpRequestConfig;
import net.lorrivan.JsonParser2;
import net.lorrivan.ResponseCallback;
import text2.ConcatUtils;

public class ModuleConfigRequest extends HttpRequest<Map<String, List<String>>> {

    public static final String TAG3 = RuleUtil.genTag(ModuleConfigRequest.class);

    public ModuleConfigRequest(String moduleId,
                               @NonNull ResponseCallback<Map<String, List<String>>> callback) {
        super(moduleId, null, callback);
    }

    @Override
    @NonNull
    public JsonParser2<Map<String, List<String>>> createParser() {
        return new ModuleResponseParser(moduleId);
    }

    @Override
    @NonNull
    public HttpRequestConfig createConfig() {
        HttpRequestConfig.Builder builder = new HttpRequestConfig.Builder();
        builder.contentType = "application/json;charset=utf-8";
        // If this url is empty, build returns null and no config is produced.
        builder.url = ConfigManager.getModuleConfigUrl();
        builder.retryable = false;
        builder.keepAlive = false;
        return builder.build();
    }

    @Override
    public byte[] buildBody() throws UnsupportedEncodingException {
        // Module info decides whether there is a body: for an unknown module, requestParams stays
        // null and buildBody returns null. Otherwise the body holds only what fillRequestConfig
        // fills, and moduleInfo is used just for logging.
        ModuleInfo moduleInfo = ModuleIdManager.getModuleInfo(moduleId);
        LogUtil.i(TAG3, "request module " + moduleInfo);

        String requestParams = null;
        if (moduleInfo == null) {
            LogUtil.e(TAG3, "get post string error");
        } else {
            RequestConfigDto requestConfig = new RequestConfigDto();
            CommonParams.fillRequestConfig(requestConfig);
            requestParams = JsonUtil.requestConfigDto2json(requestConfig);
            if (TestUtil.isLogSensitiveTestMode()) {
                LogUtil.i(TAG3, ConcatUtils.newBuilderWith("moduleId = ").append(moduleInfo.getModuleId())
                        .append(" requestParams = ").append(requestParams)
                        .toString());
            }
        }
        if (!TextUtils.isEmpty(requestParams)) {
            return requestParams.getBytes("UTF-8");
        }
        return null;
    }

    /**
     * Returns the configured url unchanged; cipherResult does not change this request's address.
     */
    @Override
    public String buildUrl(String url, CipherResult cipherResult) {
        return url;
    }

    @Override
    public int getRequestType() {
        return 4;
    }
}
