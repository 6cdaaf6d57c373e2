/*
 * A presenter that fills the attached tab layout view from the view's own local tab list. It makes
 * no network request, so its model is a no-op canceller.
 */
package app.tabs2;

import app.request.RequestClearable;
import com.evmerel.theme.common.TabComponentVo;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import presenter.BasePresenter;

import java.util.ArrayList;

public final class TabLayoutPresenter extends BasePresenter {

    @Override
    public final RequestClearable createModel() {
        return new NoOpRequestCanceller();
    }

    public void getTabList(ResListInfo resListInfo) {
        TabLayoutView view = (TabLayoutView) getAttachView();
        // A detached view or a null local list leaves the layout untouched, while an empty list is
        // still passed through.
        if (view == null) return;
        ArrayList<TabComponentVo> localList = view.getLocalTabList();
        if (localList != null) {
            updateDataLayout(localList);
        }
    }

    public void updateDataLayout(ArrayList<TabComponentVo> items) {
        TabLayoutView view = (TabLayoutView) getAttachView();
        if (view != null) {
            view.updateDataLayout(items);
        }
    }
}
