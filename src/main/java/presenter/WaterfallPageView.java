package presenter;

import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.DoubleArrayList;

/**
 * The view of a waterfall page, which the page's presenter hands the loaded components to.
 */
public interface WaterfallPageView {
    void onDataLoadSucceed(DoubleArrayList<ComponentVo> data);

    void onDataLoadSucceed(DoubleArrayList<ComponentVo> data, boolean init);
}
