/*
 * Packs analytics data sent from web pages into a JSON envelope of the form {"data": ..., "ver":
 * ...}. packPostData checks the host of the page URL against trustedDomains. Data from pages
 * outside the list is wrapped unchanged with ver "1". For pages inside it, the args array is read
 * and passed to addCommonParams, which adds a "vcodesdk" object of common parameters and requested
 * identifiers, and the result carries ver "4". Failures in packPostData give null, while
 * addCommonParams returns the data unchanged when it is not JSON or when processing throws.
 */
package jsbridge;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.evmerel.theme.download.LogHelper;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.JsonUtil;
import com.vivo.vcodecommon.PackageUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.core.ModuleIdManager;
import com.vivo.vcodeimpl.db.interf.VersionInfo;
import com.vivo.vcodeimpl.identifier.IdentifierManager;
import com.vivo.vcodeimpl.net.PostEventDataDto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import paramutil.CommonParams;

/**
 * 为H5/JS提供数据打包的接口
 */

public class JsDataPacker {

    /*支持注入参数信任域名列表*/
    public static final List<String> trustedDomains = new ArrayList<>();
    public final static String TAG = RuleUtil.genTag(JsDataPacker.class);

    static {
        // Each entry starts with a dot and is matched with endsWith, so subdomains match but the
        // bare domain itself does not.
        trustedDomains.add(".evmerel.com");
        trustedDomains.add(".vivo.com");
        trustedDomains.add(".vivo.com.cn");
        trustedDomains.add(".vivoglobal.com");
        trustedDomains.add(".vmic.xyz");
        trustedDomains.add(".vivo.xyz");
    }

    /**
     * 提供给js的接口，入参data表示h5要发送的数据，args表示js调用require(sdk)时传的参数（是一个数组的形式）比如 require(sdk,"did","uuid");
     * 返回一个jsonString，结构为 {"data" : "...", "ver" : "4"}，其中data是真正要打的埋点数据，ver是表示版本
     *
     * @param originVesSdkFuncName 页面url，可为null；只有信任域名下的页面才会注入公共参数
     * @param data 要发送的数据
     * @param args 参数数组的json字符串
     * @return 打包后的json字符串，失败时为null
     */
    public static String packPostData(String originVesSdkFuncName, String data, String args) {
        // Null data gives null for trusted and untrusted pages alike.
        if (data == null) {
            return null;
        }
        if (TestUtil.isLogSensitiveTestMode()) {
            LogHelper.logDebug("js origin args:", args, TAG);
        }

        String ver = "1";
        boolean isTrustedOrigin = false;

        // A null or empty URL, or one with no host, leaves isTrustedOrigin false.
        if (!TextUtils.isEmpty(originVesSdkFuncName)) {
            Uri uri = Uri.parse(originVesSdkFuncName);
            String host = uri.getHost();

            for (String trustedDomain : trustedDomains) {
                if (host != null && host.endsWith(trustedDomain)) {
                    isTrustedOrigin = true;
                    break;
                }
            }
        }
        JSONArray paramsArray;
        if (isTrustedOrigin) {
            final TrackerConfigImpl impl = TrackerConfigImpl.getInstance();
            if (impl == null) {
                return null;
            }
            // The context is checked here because addCommonParams later uses it to look up the
            // module id.
            final Context context = TrackerConfigImpl.getInstance().getContext();
            if (context == null) {
                return null;
            }
            //增加默认字段
            if (!TextUtils.isEmpty(data)) {
                // Reached only for non-empty data; empty data from a trusted page falls through to
                // the final return null.
                ArrayList<String> list;
                try {
                    // args must be a JSON array string such as ["did","uuid"]. A parse failure or
                    // an empty array ends in null, so a trusted page must request at least one
                    // parameter.
                    paramsArray = new JSONArray(args);
                    if (paramsArray.length() == 0) {
                        LogUtil.d(TAG, "js args is null, return!");
                        return null;
                    }
                    list = new ArrayList<>();
                    for (int i = 0; i < paramsArray.length(); i++) {
                        String temp = paramsArray.optString(i);
                        if (temp != null) {
                            list.add(temp);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "add common params exception!", e);
                    return null;
                }
                try {
                    // Non-JSON data comes back unchanged from addCommonParams and is still wrapped
                    // with ver "4".
                    String res = addCommonParams(data, list);
                    JSONObject result = new JSONObject();
                    result.put("data", res);
                    result.put("ver", "4");
                    return result.toString();

                } catch (Exception e) {
                    LogUtil.e(TAG, "js handle data error", e);
                }
            }
        } else {
            // Data from an untrusted page is wrapped as is: data {"a":1} becomes
            // {"data":"{\"a\":1}","ver":"1"}.
            JSONObject obj = new JSONObject();
            try {
                obj.put("data", data);
                obj.put("ver", ver);
                return obj.toString();
            } catch (JSONException e) {
                LogUtil.e(TAG, "pack post string error." + e.getMessage());
            }
        }
        // Reached after a caught exception on either path, or for empty data from a trusted page.
        return null;
    }

    /**
     * 为H5/JS提供数据来源公共参数
     *
     * @param data 要发送的json数据
     * @param paramsArray 参数列表，比如：["did", "uuid"]
     * @return 加入公共参数后的json字符串
     */
    public static String addCommonParams(String data, ArrayList<String> paramsArray) {
        // Empty data, non-JSON data, or an exception while building the parameters all return data
        // unchanged.
        if (!TextUtils.isEmpty(data)) {
            JSONObject dataJson = null;
            try {
                dataJson = new JSONObject(data);
            } catch (Exception e) {
                // 非json数据原样返回
            }
            if (dataJson != null) {
                try {
                    // fillCommonParams fills the DTO from the module and version info for this
                    // app's module id, given the requested names.
                    PostEventDataDto postEventDataDto = new PostEventDataDto();
                    String myModuleId = PackageUtil.getMyModuleId(TrackerConfigImpl.getInstance().getContext());
                    VersionInfo versionInfoModuleId = CommonParams.getVersionInfo(myModuleId);
                    CommonParams.fillCommonParams(postEventDataDto, ModuleIdManager.getModuleInfo(myModuleId), versionInfoModuleId, paramsArray);
                    // Names that carry the "#@#" marker have it stripped. If the rest matches one
                    // of the names below, a DTO field is set from IdentifierManager, so "did#@#"
                    // sets the did field. Names that match nothing are ignored.
                    for (String item : paramsArray) {
                        if (item.contains("#@#")) {
                            item = item.replace("#@#", "");
                            switch (item) {
                                case "did":
                                    postEventDataDto.setDid(IdentifierManager.getInstance().getDid());
                                    break;
                                case "e":
                                    postEventDataDto.setE(IdentifierManager.getInstance().getEmmcid());
                                    break;
                                case "sn":
                                    postEventDataDto.setSn(IdentifierManager.getInstance().getSn());
                                    break;
                                case "vaid":
                                    postEventDataDto.setVaid(IdentifierManager.getInstance().getVaid());
                                    break;
                                case "oaid":
                                    postEventDataDto.setOaid(IdentifierManager.getInstance().getOaid());
                                    break;
                                case "aaid":
                                    postEventDataDto.setAaid(IdentifierManager.getInstance().getAaid());
                                    break;
                                case "gaid":
                                    postEventDataDto.setGaid(IdentifierManager.getInstance().getGaid());
                                    break;
                                case "guid":
                                    postEventDataDto.setGuid(IdentifierManager.getInstance().getGuid());
                                    break;
                                case "asid":
                                    postEventDataDto.setGuid(IdentifierManager.getInstance().getAsid());
                                    break;

                            }
                        }
                    }
                    // These six fields are cleared before serialization, overriding anything
                    // fillCommonParams put there.
                    postEventDataDto.setMvn(null);
                    postEventDataDto.setMvc(null);
                    postEventDataDto.setMid(null);
                    postEventDataDto.setTr(null);
                    postEventDataDto.setCm(null);
                    postEventDataDto.setAdro(null);
                    String postEventStr = com.vivo.vcodecommon.JsonUtil.postEventDataDto2json(postEventDataDto);
                    // An empty serialization returns null rather than the original data.
                    if (TextUtils.isEmpty(postEventStr)) {
                        LogUtil.e(TAG, " js postEvent error");
                        return null;
                    }
                    // The parameters are nested under "vcodesdk", replacing any key of that name
                    // already in the page's data.
                    dataJson.put("vcodesdk", new JSONObject(postEventStr));
                    return dataJson.toString();
                } catch (Exception e) {
                    LogUtil.e(TAG, "add common params exception.", e);
                }
            }
        }
        return data;
    }
}
