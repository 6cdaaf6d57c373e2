package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class ObjectImageViewModel extends ViewModel {

    /**
     * Created once per view model; the getter returns this same instance.
     */
    public final MutableLiveData objectImageSelectedLiveData = new MutableLiveData();

    public MutableLiveData getObjectImageSelectedLiveData() {
        return objectImageSelectedLiveData;
    }
}
