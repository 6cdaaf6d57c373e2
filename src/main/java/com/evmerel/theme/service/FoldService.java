/*
 * ARouter provider interface whose implementation returns an int drawable value chosen by a string
 * flag.
 */
package com.evmerel.theme.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface FoldService extends IProvider {
    int getDrawable(String flag);
}
