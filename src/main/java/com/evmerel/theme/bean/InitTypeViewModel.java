/*
 * ViewModel that keeps one MutableLiveData, reachable both as a public final field and through its
 * getter, so every observer and writer shares the same instance for the ViewModel's lifetime.
 */
package com.evmerel.theme.bean;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class InitTypeViewModel extends ViewModel {
    public final MutableLiveData initTypeLiveData;

    public InitTypeViewModel() {
        new MutableLiveData();
        initTypeLiveData = new MutableLiveData();
        new MutableLiveData();
    }

    public MutableLiveData getmInitTypeLiveData() {
        return this.initTypeLiveData;
    }
}
