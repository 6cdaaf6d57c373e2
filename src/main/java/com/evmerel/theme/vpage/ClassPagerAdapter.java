/*
 * Pages one ClassListFragment per category. initArray turns each CombinationlistItemVo category
 * into a ResListInfo tagged with listType 6. getItem creates a fragment the first time a position
 * is requested and caches it in mFragmentArray under that info's resType, so repeated calls,
 * getInstantFragment and getNeedFragment return the same instance. release asks each cached
 * ClassListFragment to release itself and then drops the cache, so the lookups belong before
 * release.
 */
package com.evmerel.theme.vpage;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evmerel.theme.ClassListFragment;
import com.evmerel.theme.base.BaseFragment;
import com.evmerel.theme.common.CombinationlistItemVo;
import com.evmerel.theme.utils.ThemeFragmentManager;
import com.evmerel.theme.utils.ResListUtils;

import java.util.ArrayList;

import app.util.LogUtils2;

public class ClassPagerAdapter extends FragmentStatePagerAdapter {
    String TAG = "ClassPagerAdapter";
    /**
     * Stays null until initArray receives a non-empty list, and getCount returns 0 until then.
     */
    private ArrayList<ResListUtils.ResListInfo> classificationList = null;
    /**
     * Keyed by resType, not by position, so two categories with the same resType share one
     * fragment.
     */
    private SparseArray<Fragment> mFragmentArray = new SparseArray();
    private int mSize;

    public ClassPagerAdapter(FragmentManager fm) {
        this(fm, null);
    }

    public ClassPagerAdapter(FragmentManager fm, ArrayList<CombinationlistItemVo> list) {
        super(fm);
        initArray(list);
    }

    public void initArray(ArrayList<CombinationlistItemVo> classificationItemsList) {
        // A null or empty list leaves the earlier entries in place instead of clearing them.
        if (classificationItemsList != null && classificationItemsList.size() > 0) {
            if (this.classificationList == null) {
                this.classificationList = new ArrayList();
            } else {
                this.classificationList.clear();
            }
            for (int i = 0; i < classificationItemsList.size(); i++) {
                ResListUtils.ResListInfo resListInfo = ThemeFragmentManager.getResListInfo(((CombinationlistItemVo) classificationItemsList.get(i)).getCategory());
                resListInfo.listType = 6;
                this.classificationList.add(resListInfo);
            }
        }
    }

    public int getCount() {
        return this.classificationList == null ? 0 : this.classificationList.size();
    }

    public SparseArray<Fragment> getFragmentArray() {
        return this.mFragmentArray;
    }

    public Fragment getInstantFragment(int pos) {
        // Negative positions are not checked. Positions at or past the list size return null.
        if (this.classificationList == null || pos >= this.classificationList.size()) {
            return null;
        }
        return (Fragment) this.mFragmentArray.get(this.classificationList.get(pos).resType);
    }

    public Fragment getItem(int pos) {
        if (this.classificationList == null || pos >= this.classificationList.size()) {
            return null;
        }
        Fragment fragment = (Fragment) this.mFragmentArray.get(this.classificationList.get(pos).resType);
        LogUtils2.v(this.TAG, "fragment = " + fragment);
        // A cached fragment is returned whether or not it is currently added.
        if (fragment != null) {
            LogUtils2.v(this.TAG, " isadd = " + fragment.isAdded());
            return fragment;
        }
        BaseFragment classListFragment = new ClassListFragment(this.classificationList.get(pos));
        classListFragment.setIsInViewPager(true);
        this.mFragmentArray.put(this.classificationList.get(pos).resType, classListFragment);
        return classListFragment;
    }

    public Fragment getNeedFragment(int type) {
        return (Fragment) this.mFragmentArray.get(type);
    }

    public void release() {
        if (this.mFragmentArray != null) {
            // The loop walks backward and rechecks the size on every step, so entries that
            // disappear during a release call cause no out-of-range read.
            for (int i = this.mFragmentArray.size() - 1; i >= 0; i--) {
                if (i < this.mFragmentArray.size()) {
                    Fragment f = (Fragment) this.mFragmentArray.valueAt(i);
                    if (f instanceof ClassListFragment) {
                        ((ClassListFragment) f).release();
                    }
                }
            }
            this.mFragmentArray.clear();
            // Setting the field to null makes a second release call do nothing, through the null
            // check above.
            this.mFragmentArray = null;
        }
    }

    public void setDataChange(int pos) {
        this.mSize = pos;
    }
}
