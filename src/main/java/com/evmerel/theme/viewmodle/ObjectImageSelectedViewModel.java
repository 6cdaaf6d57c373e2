/*
 * Holds an Intent in a MutableLiveData that callers can post to and observe; the getter returns
 * this same public field.
 */
package com.evmerel.theme.viewmodle;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ObjectImageSelectedViewModel extends ViewModel {
    public MutableLiveData<Intent> intentLiveData = new MutableLiveData<Intent>();

    public MutableLiveData<Intent> getObjectImageSelectedLiveData() {
        return intentLiveData;
    }

}
