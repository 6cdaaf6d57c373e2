/*
 * Caches the signed-in user's name and avatar URL, and the point sign-in data, as JSON strings in
 * MMKV. User info is keyed by the account openid followed by "_userInfo", so each account keeps
 * its own entry. The point data uses one fixed key. Reads, and user-info writes, do nothing when
 * no user is logged in, when the basic service type is active, or, for user info, when the openid
 * is empty. The point-data write has no such check.
 */
package app.point;

import android.text.TextUtils;

import app.account.BusinessAbilityHelper;
import app.format.TextHelper;

import com.evmerel.theme.rich.point.bean.SignDataBean;
import com.evmerel.theme.task.GetLocalInfoTask;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;

/**
 * 用户信息、积分等相关缓存处理
 */
public abstract class UserProfileCache {

    private static final String CACHE_KEY_USER_INFO = "_userInfo";

    public static void updateUserInfoCache(String userName, String picUrl) {
        if (!BusinessAbilityHelper.isLogin() || SharedPrefUtils.isBasicServiceType()) {
            return;
        }
        String openId = BusinessAbilityHelper.getAccountInfo("openid");
        if (TextUtils.isEmpty(openId)) {
            return;
        }
        // Uses the same openid + "_userInfo" key that getUserInfoFromCache builds by plain
        // concatenation.
        String key = TextHelper.concatStrings(openId, CACHE_KEY_USER_INFO);
        GetLocalInfoTask.LocalInfoItem localInfoItem = new GetLocalInfoTask.LocalInfoItem();
        localInfoItem.picUrl = picUrl;
        localInfoItem.userName = userName;
        MmkvUtils.putStringValue(key, GsonUtil.bean2Json(localInfoItem));
        ThemeLog.d("UserProfileUtils", "updateUserInfoCache userName=" + userName);
    }

    public static GetLocalInfoTask.LocalInfoItem getUserInfoFromCache() {
        if (!BusinessAbilityHelper.isLogin() || SharedPrefUtils.isBasicServiceType()) {
            return null;
        }
        String openId = BusinessAbilityHelper.getAccountInfo("openid");
        if (TextUtils.isEmpty(openId)) {
            return null;
        }
        String key = openId + CACHE_KEY_USER_INFO;
        String cacheStr = MmkvUtils.getStringValue(key, "");
        // An empty cache string is passed straight to GsonUtil.json2Bean.
        GetLocalInfoTask.LocalInfoItem result = GsonUtil.json2Bean(cacheStr, GetLocalInfoTask.LocalInfoItem.class);
        ThemeLog.d("UserProfileUtils", "getUserInfoFromCache result=" + result);
        return result;
    }

    public static void updatePointSignInfoCache(SignDataBean.SignDataInfo pointInfo) {
        // Written whatever the login state; the read side returns null unless logged in and not on
        // basic service.
        MmkvUtils.putStringValue("CACHE_KEY_POINT_MSG_RESPONSE", GsonUtil.bean2Json(pointInfo));
    }

    public static SignDataBean.SignDataInfo getPointSignInfoFromCache() {
        if (!BusinessAbilityHelper.isLogin() || SharedPrefUtils.isBasicServiceType()) {
            return null;
        }
        String strCache = MmkvUtils.getStringValue("CACHE_KEY_POINT_MSG_RESPONSE", "");
        SignDataBean.SignDataInfo signDataBean = GsonUtil.json2Bean(strCache, SignDataBean.SignDataInfo.class);
        return signDataBean;
    }
}
