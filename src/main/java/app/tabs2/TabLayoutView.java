package app.tabs2;

import app.ui.ErrorLayoutCallback;
import com.evmerel.theme.common.TabComponentVo;

import java.util.ArrayList;

public interface TabLayoutView extends ErrorLayoutCallback {
    /**
     * 数据填充到视图上
     */
    void updateDataLayout(ArrayList<TabComponentVo> items);

    /**
     * May return null, in which case the presenter leaves the layout untouched.
     */
    ArrayList<TabComponentVo> getLocalTabList();
}
