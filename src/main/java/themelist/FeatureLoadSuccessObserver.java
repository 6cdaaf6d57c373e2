/*
 * Observes the come-from-gold-centre flag. When that flag is true, it also needs the feature load
 * flag already true and the fragment's isGoldCentreToResType check to pass before jumping to the
 * gold-centre position. LoadDataSuccessObserver runs the same check from the load side.
 */
package themelist;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.waterfallpage.view.ThemeFragmentOnlineBase;

public class FeatureLoadSuccessObserver implements Observer<Boolean> {
    public final ThemeFragmentOnlineBase fragment;

    public FeatureLoadSuccessObserver(ThemeFragmentOnlineBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Boolean fromGold) {
        boolean isFeatureLoadSucce = false;
        // A missing LiveData or an unset value counts as not loaded.
        if (!(fragment.featureViewModel.getFeatureLoadSucceLiveData() == null || fragment.featureViewModel.getFeatureLoadSucceLiveData().getValue() == null)) {
            isFeatureLoadSucce = (Boolean) fragment.featureViewModel.getFeatureLoadSucceLiveData().getValue();
        }
        ThemeLog.d("ThemeFragmentOnlineBase", "ViewModelonChanged: fromGoldCentreLiveData load = " + isFeatureLoadSucce + " ;fromGold = " + fromGold + " ;isGoldCentreToResType = " + ThemeFragmentOnlineBase.isGoldCentreToResType(fragment));
        // All three conditions must hold before the jump; the last one repeats the check already
        // logged above.
        if (fromGold && isFeatureLoadSucce && ThemeFragmentOnlineBase.isGoldCentreToResType(fragment)) {
            ThemeFragmentOnlineBase.goldCentreToDoPosition(fragment);
        }
    }
}
