/*
 * View contract for a tab's list. It supplies the tab component to load and receives the component
 * list with paging state, or is asked to show an error layout.
 */
package app.tab.item;

import app.error.ErrorLayoutCallback;

import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.TabComponentVo;
import com.evmerel.theme.utils.NetworkUtils;

import java.util.ArrayList;

public interface TabItemView extends ErrorLayoutCallback {

    public void updateList(ArrayList<ComponentVo> componentList, NetworkUtils.PageListInfo pageListInfo);

    public TabComponentVo getTabComponentVo();

}
