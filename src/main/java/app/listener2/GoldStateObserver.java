/*
 * Observes a Boolean and, when it is true, the feature-load LiveData holds true and the fragment
 * passes the resource-type check, runs the fragment's gold-centre positioning step.
 */
package app.listener2;

import androidx.lifecycle.Observer;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.waterfallpage.view.ThemeFragmentOnlineBase;

/**
 * 金币中心跳转状态观察者
 * <p>
 * 从金币中心跳转、资源加载成功且满足资源类型条件时，执行金币中心定位逻辑
 */
public final class GoldStateObserver implements Observer<Boolean> {
    public final ThemeFragmentOnlineBase fragment;

    public GoldStateObserver(ThemeFragmentOnlineBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean fromGold) {
        // 获取资源加载成功状态，安全解包避免 NPE
        boolean isLoad = fragment.featureViewModel.getFeatureLoadSucceLiveData() != null
                && fragment.featureViewModel.getFeatureLoadSucceLiveData().getValue() != null
                && (Boolean) fragment.featureViewModel.getFeatureLoadSucceLiveData().getValue();
        // 打印调试日志
        ThemeLog.nof("ThemeFragmentOnlineBase", "ViewModelonChanged: "
                + "fromGoldCentreLiveData load = " + isLoad + " ;"
                + "fromGold = " + fromGold + " ;"
                + "isGoldCentreToResType = " + ThemeFragmentOnlineBase.isGoldCentreToResType(fragment));

        // All three conditions must hold, so a false or missing load value blocks positioning even
        // when fromGold is true; isGoldCentreToResType is evaluated twice, once for the log and
        // once here.
        if (fromGold && isLoad && ThemeFragmentOnlineBase.isGoldCentreToResType(fragment)) {
            ThemeFragmentOnlineBase.goldCentreToDoPosition(fragment);
        }
    }
}
