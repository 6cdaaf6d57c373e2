/*
 * ARouter provider exposing destroy, scroll-to-top and search-key-listener operations on
 * generically typed objects.
 */
package com.evmerel.theme.arouter;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IDiscoverFragmentService extends IProvider {
    <T> void destroy(T obj);

    <T> void scrollToTop(T obj);

    <K, V> void setOnSearchKeyChangeListener(K obj1, V obj2);
}
