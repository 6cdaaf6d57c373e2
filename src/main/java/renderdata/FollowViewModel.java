/*
 * Holds two LiveData streams for a theme preview: follow render data and a re-render request keyed
 * by preview type. Both setters use postValue, so any thread may call them and observers get the
 * value later on the main thread. Several posts before dispatch collapse to the last one. The
 * getters expose read-only LiveData.
 */
package renderdata;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evmerel.theme.themeEditer.PreviewType;
import com.evmerel.theme.themeEditer.bean.ThemeViewFollowRenderData;

public final class FollowViewModel extends ViewModel {
    public final MutableLiveData<ThemeViewFollowRenderData> followDataLiveData = new MutableLiveData<>();
    public final MutableLiveData<PreviewType> reRenderLiveData = new MutableLiveData<>();

    public final LiveData<ThemeViewFollowRenderData> getFollowDataModelLiveData() {
        return this.followDataLiveData;
    }

    public final LiveData<PreviewType> getReRenderThemeViewLiveData() {
        return this.reRenderLiveData;
    }

    public final void setFollowDataLiveDataValue(ThemeViewFollowRenderData themeViewFollowRenderData) {
        this.followDataLiveData.postValue(themeViewFollowRenderData);
    }

    public final void setReRenderThemeViewDataValue(PreviewType previewType) {
        this.reRenderLiveData.postValue(previewType);
    }
}
