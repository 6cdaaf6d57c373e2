/*
 * Bridges the app and its H5 pages with static helpers that keep no state of their own. One builds
 * a state string from the network state, night mode, login, country, language and brand values.
 * One parses a page's jump request JSON into an H5JumpBean. One picks the base host URL for
 * overseas pages from system properties. The key constants name the JSON fields that
 * parseH5JumpInfo reads.
 */
package com.evmerel.theme.h5module.utils;

import android.text.TextUtils;

import app.price.ViewItemParser;

import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.h5module.bean.H5JumpBean;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.BrandUtils;
import com.evmerel.theme.utils.BottomTabHelper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import app.payment.AccountUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class H5Utils {
    private static final String TAG = "H5Utils";

    /**
     * Field names read from the jump JSON; each is copied to the bean only when the key is
     * present, so an absent key leaves that bean property at its default.
     */
    public static final String H5_JUMP_VALUE = "jumpValue";
    public static final String H5_JUMP_RESTYPE = "resType";
    public static final String H5_JUMP_RESID = "resId";
    public static final String H5_JUMP_TYPE = "jumpType";
    public static final String H5_JUMP_TITLENAME = "titleName";
    public static final String H5_JUMP_PACKAGEID = "packageId";
    public static final String H5_JUMP_NEED_TRY_USE = "needTryUseRightNow";
    public static final String H5_JUMP_P_FROM = "pfrom";
    public static final String H5_JUMP_PRICE = "price";

    /**
     * Returns a JavaScript object literal style string with single-quoted values, not strict JSON.
     * A networkState of -1 drops the networkStatus entry, and any other value, e.g. 1, is put
     * first as networkStatus:'1'.
     */
    public static String getAppStateForH5(int networkState) {
        if (-1 != networkState) {
            return "{networkStatus:'" + networkState + "',darkMode:'" + ThemeUtils.isNightMode() + "'," +
                    "loginStatus:'" + AccountUtils.isLogin() + "'," +
                    "countryLogo:'" + ThemeUtils.getCountryCode() + "'," +
                    "language:'" + ThemeUtils.getLanguageFoldName() + "'," +
                    "phoneBrand:'" + BrandUtils.getBrand() + "'" +
                    "}";
        } else {
            return  "{darkMode:'" + ThemeUtils.isNightMode() + "'," +
                    "loginStatus:'" + AccountUtils.isLogin() + "'," +
                    "countryLogo:'" + ThemeUtils.getCountryCode() + "'," +
                    "language:'" + ThemeUtils.getLanguageFoldName() + "'," +
                    "phoneBrand:'" + BrandUtils.getBrand() + "'" +
                    "}";
        }
    }

    public static H5JumpBean parseH5JumpInfo(String h5Info) {
        H5JumpBean h5JumpBean = new H5JumpBean();
        try {
            // Text that is not a JSON object throws JSONException, caught below, so the caller
            // gets null rather than a partly filled bean.
            JSONObject jo = new JSONObject(h5Info);
            if (jo.has(H5_JUMP_TYPE)) {
                h5JumpBean.setJumpType(jo.optInt(H5_JUMP_TYPE));
            }
            if (jo.has(H5_JUMP_VALUE)) {
                h5JumpBean.setJumpValue(jo.optString(H5_JUMP_VALUE));
            }
            if (jo.has(H5_JUMP_RESID)) {
                h5JumpBean.setResId(jo.optString(H5_JUMP_RESID));
            }
            if (jo.has(H5_JUMP_RESTYPE)) {
                h5JumpBean.setResType(jo.optInt(H5_JUMP_RESTYPE));
            }
            if (jo.has(H5_JUMP_TITLENAME)) {
                h5JumpBean.setTitleName(jo.optString(H5_JUMP_TITLENAME));
            }
            if (jo.has(H5_JUMP_PACKAGEID)) {
                h5JumpBean.setPackageId(jo.optString(H5_JUMP_PACKAGEID));
            }
            if (jo.has(H5_JUMP_PRICE)) {
                h5JumpBean.setPrice(jo.optString(H5_JUMP_PRICE));
            }

            // When secondaryViews is present, the whole object goes to ViewItemParser and only the
            // parsed secondary views and title are kept on the bean.
            if (jo.has("secondaryViews")) {
                ViewItemVo viewItemVo = ViewItemParser.parseNewViewComponent(jo);
                h5JumpBean.setViewItemVos(viewItemVo.getSecondaryViews());
                h5JumpBean.setTitle(viewItemVo.getTitle());
            }

            if (jo.has(H5_JUMP_NEED_TRY_USE)) {
                h5JumpBean.setNeedTryUseRightNow(jo.optBoolean(H5_JUMP_NEED_TRY_USE));
            }
            if (jo.has(H5_JUMP_P_FROM)) {
                // 非数字内容时保持为 null
                Integer pFrom = null;
                try {
                    // getString returns the value as text, so both 3 and "3" give 3.
                    pFrom = Integer.valueOf(jo.getString(H5_JUMP_P_FROM));
                } catch (NumberFormatException ignored) {
                }
                h5JumpBean.setPFrom(pFrom);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return h5JumpBean;
    }

    public static String getH5OverseasUrl(){
        String url = "https://" + BottomTabHelper.globalHost;
        String testControl = ReflectionUnit.getSystemProperties("vivo.theme.test", "");
        String preonlineControl =  ReflectionUnit.getSystemProperties("vivo.theme.preonline", "");
        if (TextUtils.equals(testControl, "yes")) {
            url = BottomTabHelper.overrideHost;
        } else if (TextUtils.equals(preonlineControl, "yes")) {
            url = BottomTabHelper.globalDomain;
        }
        ThemeLog.d(TAG,"getH5OverseasUrl url = " + url );
        return url;
    }
}
