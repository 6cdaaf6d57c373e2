/*
 * Abstract contract for resource-list view models: expose list and setting-list LiveData, load
 * lists from a ResListVO request or from local downloads, release work through clear and dispose,
 * and run extra actions chosen by a string tag.
 */
package com.evmerel.theme.resmanager.model;

import app.builder.ResListVO;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public abstract class BaseViewModel extends ViewModel {


    public abstract MutableLiveData<?> getListLiveData();

    public abstract MutableLiveData<?> getSettingListLiveData();

    //加载列表
    public abstract void loadList(ResListVO r);

    public abstract void loadSettingList(ResListVO r);

    public abstract void loadLocalDownLoadList();


    //清理操作
    public abstract void clear();

    //ViewModel销毁
    public abstract void dispose();


    //ViewModel的自定义函数
    public abstract <T> T viewModelCustomMethod(String tag, T... datas);
}
