/*
 * ARouter provider contract that maps a drawable name to an int value.
 */
package com.evmerel.theme.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PadService extends IProvider {
    public int getDrawable(String name);
}
