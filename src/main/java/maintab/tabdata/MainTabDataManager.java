package maintab.tabdata;

import app.account.BusinessAbilityHelper;
import app.request.RequestClearable;
import app.tabs2.NoOpRequestCanceller;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ThemeFragmentManager;
import com.evmerel.theme.common.CombinationlistItemVo;
import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.utils.ResListUtils;

import java.util.ArrayList;

import presenter.BasePresenter;

/**
 * Tab data of MainTabFragment: the tab list (one CombinationlistItemVo per res type) and the
 * position of a res type in it. listType 5 (discovery) leads with the discovery tab (101);
 * the classify page (listType 6) lists the resource types. The input-skin tab carries the res type
 * of the input method of highest priority (12 or 17, none when it is unknown), so a refresh after
 * the input method changes gives a changed list.
 */
public final class MainTabDataManager extends BasePresenter {
    public static final int[] DISCOVERY_TAB_TYPES = {101, 1, 9, 4};
    public static final int[] CLASSIFY_TAB_TYPES = {1, 9, 4, 16, 18, 6};

    public ArrayList<CombinationlistItemVo> tabItemList;

    public MainTabDataManager(MainTabFragment fragment) {
        attachView(fragment);
    }

    @Override
    public RequestClearable createModel() {
        // Tabs are built locally, so no request is made.
        return new NoOpRequestCanceller();
    }

    /**
     * createDefault starts from scratch: the list that resListInfo carries (restored state) or
     * the default tabs. Otherwise the given list is kept unless the default res types now differ
     * from it. Hands the list and the start position to the fragment; returns whether the list
     * changed.
     */
    public boolean initTabData(ArrayList<CombinationlistItemVo> current, ResListUtils.ResListInfo resListInfo, boolean createDefault) {
        ArrayList<CombinationlistItemVo> list;
        if (createDefault && resListInfo.mTabItemList != null && !resListInfo.mTabItemList.isEmpty()) {
            list = resListInfo.mTabItemList;
        } else {
            list = createDefaultTabs(resListInfo.listType);
            if (!createDefault && sameTypes(current, list)) {
                list = current;
            }
        }
        boolean changed = list != current;
        tabItemList = list;
        MainTabFragment view = (MainTabFragment) getAttachView();
        if (view != null) {
            view.setTabItemList(list);
            view.setInitPos(getPosByResType(resListInfo.resType));
        }
        return changed;
    }

    public static ArrayList<CombinationlistItemVo> createDefaultTabs(int listType) {
        ArrayList<CombinationlistItemVo> list = new ArrayList<>();
        for (int resType : listType == 5 ? DISCOVERY_TAB_TYPES : CLASSIFY_TAB_TYPES) {
            list.add(createTab(resType));
        }
        if (listType != 5) {
            int inputSkinType = BusinessAbilityHelper.getCurrentHighPrioritySyriBex();
            if (inputSkinType == 12 || inputSkinType == 17) {
                list.add(createTab(inputSkinType));
            }
        }
        return list;
    }

    public static CombinationlistItemVo createTab(int resType) {
        CombinationlistItemVo item = new CombinationlistItemVo();
        item.setCategory(resType);
        item.setTitle(ThemeApp.getInstance().getString(ThemeFragmentManager.getTitleResId(resType)));
        return item;
    }

    public static boolean sameTypes(ArrayList<CombinationlistItemVo> a, ArrayList<CombinationlistItemVo> b) {
        if (a == null || a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i).getCategory() != b.get(i).getCategory()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Position of the tab of resType; the two input-skin types share one tab. 0 when absent.
     */
    /**
     * Pager scroll: handed on to the fragment's tab bar, unless the scroll comes from a tab tap.
     */
    public void onTabScrolled(boolean fromTab, int position, float positionOffset, int positionOffsetPixels) {
        MainTabFragment view = (MainTabFragment) getAttachView();
        if (view != null && !fromTab) {
            view.scrollTab(positionOffset, position, positionOffset, positionOffsetPixels);
        }
    }

    public int getPosByResType(int resType) {
        if (tabItemList != null) {
            for (int i = 0; i < tabItemList.size(); i++) {
                int category = tabItemList.get(i).getCategory();
                if (category == resType || (isInputSkin(category) && isInputSkin(resType))) {
                    return i;
                }
            }
        }
        return 0;
    }

    public static boolean isInputSkin(int resType) {
        return resType == 12 || resType == 17;
    }
}
