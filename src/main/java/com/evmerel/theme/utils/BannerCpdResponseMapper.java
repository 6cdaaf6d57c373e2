/*
 * Combines a response string and a BannerCpdAppDetailBean into one new BannerCpdMageBean, as an
 * RxJava BiFunction suited to zipping two sources; the untyped apply casts both arguments and
 * delegates to the typed one.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.rich.cpd.bean.BannerCpdAppDetailBean;
import com.evmerel.theme.rich.cpd.bean.BannerCpdMageBean;

public final class BannerCpdResponseMapper implements io.reactivex.functions.BiFunction {
    @Override
    public Object apply(Object obj, Object obj2) {
        return apply((String) obj, (BannerCpdAppDetailBean) obj2);
    }

    public BannerCpdMageBean apply(String str, BannerCpdAppDetailBean bannerCpdAppDetailBean) {
        BannerCpdMageBean bannerCpdMageBean = new BannerCpdMageBean();
        bannerCpdMageBean.responseStr = str;
        bannerCpdMageBean.bean = bannerCpdAppDetailBean;
        return bannerCpdMageBean;
    }
}
