/*
 * Shares an Intent describing a selected object image between observers through one LiveData
 * created in the constructor.
 */
package com.evmerel.theme.viewmodel;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ObjectImageSelectedViewModel  extends ViewModel {
    public MutableLiveData<Intent> objectImageSelectedLiveData;

    public ObjectImageSelectedViewModel() {
        //初始化
        objectImageSelectedLiveData = new MutableLiveData<>();
    }
    public MutableLiveData<Intent> getObjectImageSelectedLiveData() {
        return objectImageSelectedLiveData;
    }
}
