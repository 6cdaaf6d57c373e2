package app.waterfall.presenter;

import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.utils.ResListUtils;

import java.util.ArrayList;

/**
 * Told the result of loading a waterfall page's layout.
 */
public interface LayoutListener {
    void onRequestLayoutFail();

    void onRequestLayoutSuccess(ArrayList<ComponentVo> data, ResListUtils.ResListInfo resInfo, boolean isLocalData);
}
