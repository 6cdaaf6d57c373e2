/*
 * Holds two LiveData channels, one for the feature-load result and one for values from the gold
 * centre, and exposes them through getters; the values are untyped, so observers must cast them.
 */
package eldetia;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class FeatureViewModel extends ViewModel {

    public final MutableLiveData featureLoadSucceLiveData = new MutableLiveData();
    public final MutableLiveData fromGoldCentreLiveData = new MutableLiveData();

    public FeatureViewModel() {
        new MutableLiveData();
    }

    public final MutableLiveData getFeatureLoadSucceLiveData() {
        return this.featureLoadSucceLiveData;
    }

    public final MutableLiveData getFromGoldCentreLiveData() {
        return this.fromGoldCentreLiveData;
    }
}
