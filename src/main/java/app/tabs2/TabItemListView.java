/*
 * A view contract for one tab's item list. It supplies the tab's component and receives the loaded
 * items with their page info, and it inherits the error layout callback.
 */
package app.tabs2;

import app.ui.ErrorLayoutCallback;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.TabComponentVo;
import com.evmerel.theme.utils.NetworkUtils;

import java.util.ArrayList;

public interface TabItemListView extends ErrorLayoutCallback {
    void updateList(ArrayList<ComponentVo> items, NetworkUtils.PageListInfo pageInfo);

    TabComponentVo getTabComponentVo();
}
