package app.listener2;

import androidx.lifecycle.Observer;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.waterfallpage.view.ThemeFragmentOnlineBase;

/**
 * Observes "feature load done". Together with GoldStateObserver, the gold-centre positioning runs
 * when the later of the two values becomes true; a missing or null value counts as false.
 */
public final class GoldCentreObserver implements Observer<Boolean> {
    public final ThemeFragmentOnlineBase fragment;

    public GoldCentreObserver(ThemeFragmentOnlineBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean load) {
        Boolean fromGold = fragment.featureViewModel.getFromGoldCentreLiveData() != null
                ? (Boolean) fragment.featureViewModel.getFromGoldCentreLiveData().getValue() : null;
        boolean isFromGold = fromGold != null && fromGold;
        ThemeLog.nof("ThemeFragmentOnlineBase", "ViewModelonChanged: loadDataSucceObserver load = "
                + load + " ;fromGold = " + isFromGold + " ;isGoldCentreToResType = "
                + ThemeFragmentOnlineBase.isGoldCentreToResType(fragment));
        if (isFromGold && load != null && load && ThemeFragmentOnlineBase.isGoldCentreToResType(fragment)) {
            ThemeFragmentOnlineBase.goldCentreToDoPosition(fragment);
        }
    }
}
