/*
 * Provider interface whose single method takes a Context and returns a TryUseEndResult.
 */
package com.evmerel.theme.tryuse;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface TryUseService extends IProvider {
    TryUseEndResult showTryUseEndDialog(Context context);
}
