/*
 * Marker service interface registered as an ARouter provider; it declares no methods.
 */
package com.evmerel.theme.padservice;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PadResAdapterService extends IProvider {
}
