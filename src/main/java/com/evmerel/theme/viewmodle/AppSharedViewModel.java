/*
 * Holds three LiveData values shared across screens: whether a feature finished loading, whether
 * the theme screens were opened from the gold centre, and that centre's JSON payload. Each is
 * created empty in the constructor, so observers receive nothing until a value is set or posted.
 */
package com.evmerel.theme.viewmodle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class AppSharedViewModel extends ViewModel {
    //存储功能是否加载成功的LiveData
    public MutableLiveData<Boolean> featureLoadSucceLiveData;
    //存储是否是从黄金中心进入主题的LiveData
    public MutableLiveData<Boolean> fromGoldCentreLiveData;
    //存储黄金中心JSON数据的LiveData
    public MutableLiveData<String> goldCentreJsonLiveData;

    public AppSharedViewModel() {
        //初始化
        featureLoadSucceLiveData = new MutableLiveData<>();
        fromGoldCentreLiveData = new MutableLiveData<>();
        goldCentreJsonLiveData = new MutableLiveData<>();
    }
    public MutableLiveData<Boolean> getFeatureLoadSucceLiveData() {
        return featureLoadSucceLiveData;
    }
    public MutableLiveData<Boolean> getFromGoldCentreLiveData() {
        return fromGoldCentreLiveData;
    }

    public MutableLiveData<String> getGoldCentreJsonLiveData() {
        return goldCentreJsonLiveData;
    }
}
