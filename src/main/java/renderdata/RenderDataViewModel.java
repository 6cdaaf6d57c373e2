package renderdata;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds one live value each for the unlock, desk and aod previews. Each getter returns the same
 * object as its public field.
 */
public final class RenderDataViewModel extends ViewModel {
    public final MutableLiveData unlockRenderdata = new MutableLiveData();
    public final MutableLiveData deskRenderdata = new MutableLiveData();
    public final MutableLiveData aodRenderdata = new MutableLiveData();

    public final MutableLiveData getAodRenderdata() {
        return this.aodRenderdata;
    }

    public final MutableLiveData getDeskRenderdata() {
        return this.deskRenderdata;
    }

    public final MutableLiveData getUnlockRenderdata() {
        return this.unlockRenderdata;
    }
}
