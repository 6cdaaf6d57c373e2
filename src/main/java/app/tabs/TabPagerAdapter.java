/*
 * Supplies ViewPager pages from tabComponents, building each page's fragment once and caching it
 * by position. setTabComponentList replaces the list, empties the cache and notifies the pager.
 * setPrimaryItem records the shown fragment, which getCurrentFragment and updateResListInfo then
 * use.
 */
package app.tabs;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evmerel.theme.common.TabComponentVo;
import com.evmerel.theme.tabfragment.TabItemListFragment;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;

import java.util.ArrayList;

// Pager adapter that creates one TabItemListFragment per tab component.
public final class TabPagerAdapter extends FragmentStatePagerAdapter {

    public ArrayList<TabComponentVo> tabComponents;
    public final ResListInfo resListInfo;
    public final boolean compactMode;

    /**
     * Set on every setPrimaryItem call and not cleared by setTabComponentList, so it keeps naming
     * the earlier fragment until the pager sets a new primary item.
     */
    public TabItemListFragment currentFragment;

    public final SparseArray<TabItemListFragment> fragmentCache = new SparseArray<>();

    public TabPagerAdapter(FragmentManager fm, ResListInfo resListInfo, boolean compactMode) {
        super(fm);
        this.resListInfo = resListInfo;
        this.compactMode = compactMode;
    }

    /**
     * Returns the recorded primary fragment when there is one; otherwise looks up fragmentCache by
     * the category of the component at index, and gives null for an index past the list.
     */
    public TabItemListFragment getCurrentFragment(int index) {
        if(currentFragment != null){
            return currentFragment;
        }
        if(tabComponents != null && index < tabComponents.size()){
            int category = tabComponents.get(index).getCategory();
            return fragmentCache.get(category);
        }
        return null;
    }

    @Override
    public int getCount() {
        // A null component list yields zero pages.
        return tabComponents == null ? 0 : tabComponents.size();
    }

    @Override
    public Fragment getItem(int index) {
        // A cache hit returns the fragment already built for this position. A new fragment
        // receives a clone of resListInfo with isTabFragment set, or null when there is no info.
        TabItemListFragment target = fragmentCache.get(index);
        if(target == null){
            ResListInfo temp = null;
            if(resListInfo != null){
                temp = resListInfo.getClone();
                temp.isTabFragment = true;
            }
            target = new TabItemListFragment(temp, compactMode);
            int resListType = 0;
            if(resListInfo != null){
                resListType = resListInfo.subListType;
            }
            target.setListCompType(resListType);
            // Keep tabComponentVo to create fragment
            Bundle bl = new Bundle();
            // The arguments carry this tab's component and the page title, which is empty when
            // resListInfo is null.
            bl.putSerializable("TabComponentVo", tabComponents.get(index));
            bl.putString("pageName", resListInfo != null ? resListInfo.title : "");
            target.setArguments(bl);
            fragmentCache.put(index, target);
        }
        return target;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the list, or a null list, fall back to the superclass title.
        if (tabComponents != null && position < tabComponents.size()) {
            return tabComponents.get(position).getTitle();
        }
        return super.getPageTitle(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        currentFragment = (TabItemListFragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public void setTabComponentList(ArrayList<TabComponentVo> tabComponentList) {
        tabComponents = tabComponentList;
        // Clearing the cache makes getItem build fresh fragments for the new components instead of
        // returning ones made for the old list at the same positions.
        fragmentCache.clear();
        notifyDataSetChanged();
    }

    public void updateResListInfo(ResListInfo resListInfo) {
        if(currentFragment != null){
            currentFragment.updateResListInfo(resListInfo);
        }
    }

}
