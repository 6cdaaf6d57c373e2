package app.waterfall.presenter;

import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.DoubleArrayList;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.ResListUtils;

/**
 * Told the result of loading a page of a waterfall page's resource list.
 */
public interface ResListListener {
    void onRequestResListFail();

    void onRequestResListSuccess(boolean isNormalMode, DoubleArrayList<ComponentVo> data,
            NetworkUtils.PageListInfo pageInfo, ResListUtils.ResListInfo resInfo);
}
