/*
 * Observes the list data load result. When the load is true, it checks the come-from-gold-centre
 * flag and the fragment's isGoldCentreToResType before jumping to the gold-centre position. It
 * mirrors FeatureLoadSuccessObserver, so either observer can trigger the jump.
 */
package themelist;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.waterfallpage.view.ThemeFragmentOnlineBase;

public class LoadDataSuccessObserver implements Observer<Boolean> {
    public final ThemeFragmentOnlineBase fragment;


    public LoadDataSuccessObserver(ThemeFragmentOnlineBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Boolean load) {
        boolean isFromGold = false;
        LiveData<Boolean> fromGoldCentreLiveData = fragment.featureViewModel.getFromGoldCentreLiveData();
        // A missing LiveData or an unset value is treated as not coming from the gold centre.
        if (fromGoldCentreLiveData != null && fromGoldCentreLiveData.getValue() != null) {
            isFromGold = fromGoldCentreLiveData.getValue();
        }
        ThemeLog.d("ThemeFragmentOnlineBase", "ViewModelonChanged: loadDataSucceObserver load = " + load + " ;fromGold = " + isFromGold + " ;isGoldCentreToResType = " + ThemeFragmentOnlineBase.isGoldCentreToResType(fragment));
        // isGoldCentreToResType is evaluated last and only when the first two conditions hold,
        // although the log line above has already called it once.
        if ((isFromGold && load) && ThemeFragmentOnlineBase.isGoldCentreToResType(fragment)) {
            ThemeFragmentOnlineBase.goldCentreToDoPosition(fragment);
        }
    }
}
