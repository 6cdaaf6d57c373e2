package app.viewmodel;

import androidx.lifecycle.l1_2;
import androidx.lifecycle.o0_2;

public final class ObjectImageViewModel extends l1_2 {

    /**
     * Created once per view model; the getter returns this same instance.
     */
    public final o0_2 objectImageSelectedLiveData = new o0_2();

    public o0_2 getObjectImageSelectedLiveData() {
        return objectImageSelectedLiveData;
    }
}
