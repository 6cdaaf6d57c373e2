/*
 * Stores each received BannerCpdMageBean in slot 0 of the caller-supplied array, overwriting any
 * earlier value, so the caller reads the result there.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.rich.cpd.bean.BannerCpdMageBean;
import app.rx.ResultConsumer;

public final class BannerBeanConsumer implements ResultConsumer  {
    public final BannerCpdMageBean[] beans;

    public BannerBeanConsumer(BannerCpdMageBean[] beans) {
        this.beans = beans;
    }

    @Override
    public void accept(Object o) {
        accept((BannerCpdMageBean) o);
    }

    public void accept(BannerCpdMageBean it) {
        beans[0] = it;
    }
}
