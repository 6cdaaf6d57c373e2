/*
 * Holds the render data for three edit-theme previews, unlock, desk and AOD, each in its own
 * MutableLiveData. The getters hand out the mutable holders themselves, so callers can both
 * observe and set values.
 */
package renderdata;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evmerel.theme.themeEditer.bean.EditThemeRenderData;

public final class RenderDataViewModel extends ViewModel {
    public final MutableLiveData<EditThemeRenderData> unlockRenderdata = new MutableLiveData<>();
    public final MutableLiveData<EditThemeRenderData> deskRenderdata = new MutableLiveData<>();
    public final MutableLiveData<EditThemeRenderData> aodRenderdata = new MutableLiveData<>();

    public final MutableLiveData<EditThemeRenderData> getAodRenderdata() {
        return this.aodRenderdata;
    }

    public final MutableLiveData<EditThemeRenderData> getDeskRenderdata() {
        return this.deskRenderdata;
    }

    public final MutableLiveData<EditThemeRenderData> getUnlockRenderdata() {
        return this.unlockRenderdata;
    }
}
