/*
 * View contract for the tab bar. It supplies a locally held tab list and is given tab components
 * to lay out.
 */
package app.tab.item;

import app.error.ErrorLayoutCallback;

import com.evmerel.theme.common.TabComponentVo;

import java.util.ArrayList;

public interface TabListView extends ErrorLayoutCallback {

    void updateDataLayout(ArrayList<TabComponentVo> result);

    ArrayList<TabComponentVo> getLocalTabList();
}
