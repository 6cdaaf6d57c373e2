/*
 * Presenter contract for a resource list: loading, clearing and paging data keyed by a list
 * descriptor, binding a view model to a fragment, and fetching one item's detail.
 */
package app.customcall;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.evmerel.theme.common.ThemeItem;

import app.builder.ResListVO;

public interface ListPresenter extends BasePresenter {
    void loadData(ResListVO listVO);
    void clear(ResListVO listVO);

    void initViewModel(Fragment fragment, Observer observer, ResListVO listVO);
    void dispose();

    Object getPageList(ResListVO listVO);

    ThemeItem requestDetailData(ResListVO listVO, Object themeItem);
}
