/*
 * Keeps UI state in LiveData inside a ViewModel: a String holder and two Boolean flags, the flags
 * exposed to observers through getters.
 */
package com.evmerel.theme.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ThemeViewModel  extends ViewModel {
    private MutableLiveData<String> stringLiveData;
    private MutableLiveData<Boolean> featureLoadSucceLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> fromGoldCentreLiveData = new MutableLiveData<>();


    public ThemeViewModel() {
        stringLiveData = new MutableLiveData<>();
    }

    /**
     * Returns the mutable instance itself, so callers can both observe and set the flag.
     */
    public MutableLiveData<Boolean> getFeatureLoadSucceLiveData() {
        return featureLoadSucceLiveData;
    }

    public MutableLiveData<Boolean> getFromGoldCentreLiveData() {
        return fromGoldCentreLiveData;
    }
}
