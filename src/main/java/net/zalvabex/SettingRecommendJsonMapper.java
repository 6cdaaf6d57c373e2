/*
 * Serializes a SettingRecommendListVo to JSON with Gson; the raw Object entry point casts first,
 * so any other input type throws ClassCastException.
 */
package net.zalvabex;

import com.evmerel.theme.ixtavo.model.SettingRecommendListVo;
import com.evmerel.theme.utils.GsonUtil;

import io.reactivex.functions.Function;

public final class SettingRecommendJsonMapper implements Function {
    @Override
    public Object apply(Object obj) {
        return apply((SettingRecommendListVo) obj);
    }

    public String apply(SettingRecommendListVo settingRecommendListVo) {
        return GsonUtil.bean2Json(settingRecommendListVo);
    }
}
