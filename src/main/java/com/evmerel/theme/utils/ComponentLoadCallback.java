/*
 * Adapts a ResultConsumer of component lists to a LoadCallback by passing each accepted list
 * unchanged to onLoadSuccess.
 */
package com.evmerel.theme.utils;

import net.zalvabex.LoadCallback;

import com.evmerel.theme.common.ComponentVo;

import java.util.ArrayList;

import app.rx.ResultConsumer;

public final class ComponentLoadCallback implements ResultConsumer<ArrayList<ComponentVo>> {
    public final LoadCallback listener;

    public ComponentLoadCallback(LoadCallback loadCallback) {
        this.listener = loadCallback;
    }

    @Override
    public void accept(ArrayList<ComponentVo> arrayList) {
        LoadCallback loadCallback = this.listener;
        // With a null listener the result is dropped and no callback runs.
        if (loadCallback != null) {
            loadCallback.onLoadSuccess(arrayList);
        }
    }
}
