/*
 * Fills the attached TabListView from the view's own local tab list, with no network model.
 * getTabList reads that list and passes it back through updateDataLayout, which does nothing when
 * no view is attached.
 */
package app.tab.item;

import app.request.RequestClearable;
import presenter.BasePresenter;

import com.evmerel.theme.utils.ResListUtils;

import java.util.ArrayList;

import com.evmerel.theme.common.TabComponentVo;

public class TabPresenter extends BasePresenter {

    @Override
    public RequestClearable createModel() {
        return new NoopClearableRequest();
    }

    public void getTabList(ResListUtils.ResListInfo resListInfo) {
        TabListView view =  (TabListView) getAttachView();
        if (view != null) {
            ArrayList<TabComponentVo> result = view.getLocalTabList();
            // A null local list leaves the view untouched, while an empty list is still passed on.
            if (result != null) {
                updateDataLayout(result);
            }

        }
    }

    public void updateDataLayout(ArrayList<TabComponentVo> result) {
        TabListView view =  (TabListView) getAttachView();
        if (view != null) {
            view.updateDataLayout(result);
        }
    }
}
