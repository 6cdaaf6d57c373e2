/*
 * Holds a single MutableLiveData of Intent in an AndroidX ViewModel; the public field and its
 * getter expose the same instance.
 */
package app.viewmodel;

import android.content.Intent;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class ObjectImageViewModel extends ViewModel {

    public final MutableLiveData<Intent> objectImageSelectedLiveData = new MutableLiveData<>();

    public MutableLiveData<Intent> getObjectImageSelectedLiveData() {
        return objectImageSelectedLiveData;
    }
}
