/*
 * Shows theme resources found by an internal directory scan as one grouped list. onCreate calls
 * loadInternalRes, which gets a fragment-scoped InternalFragmentViewModel, observes its scan
 * results and starts a scan. Each result replaces internalResMap and rebuilds the list through
 * refreshLocalList. Pull-to-refresh reruns the scan, while handleItemDelete removes one item from
 * the cached map and rebuilds the list without rescanning.
 */
package com.evmerel.theme;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.viewmodle.InternalFragmentViewModel;

import app.refresh2.RefreshLayoutUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class ResListFragmentInternal extends ResListFragment {
    public InternalFragmentViewModel viewModel;
    /**
     * Latest scan result keyed by resource type. It is null until the first emission, and
     * refreshLocalList edits its lists in place.
     */
    public Map<Integer, ArrayList<ThemeItem>> internalResMap;
    /**
     * True until the first onResume reports the exposure, then false for the rest of this
     * instance's life.
     */
    public boolean exposeReported = true;

    public ResListFragmentInternal() {

    }

    public ResListFragmentInternal(ResListUtils.ResListInfo resListInfo) {
        super(resListInfo);
    }

    public final void loadInternalRes() {
        ThemeLog.d("ResListFragmentInternal","loadInternalRes: ");
        // Scoped to this fragment, so repeated calls return the same view model rather than a new
        // one.
        viewModel = new ViewModelProvider(this).get(InternalFragmentViewModel.class);
        viewModel.getInternalScanLiveData().observe(this, new Observer<Map<Integer, ArrayList<ThemeItem>>>() {
            @Override
            public void onChanged(Map<Integer, ArrayList<ThemeItem>> integerArrayListMap) {
                ThemeLog.d("ResListFragmentInternal","onChanged: integerArrayListMap = " + integerArrayListMap);
                internalResMap = integerArrayListMap;
                // A resType of -1 with an empty pkgId matches no removal, so this only regroups
                // the fresh scan result.
                refreshLocalList(-1,"");
            }
        });
        viewModel.scanAllInternalResDir();
    }

    public final void refreshLocalList(int resType, String pkgId) {
        if (internalResMap == null) {
            return;
        }
        ArrayList<ArrayList<ThemeItem>> localData = new ArrayList<>();
        ArrayList<ThemeItem> internalReList = new ArrayList<>();
        Iterator<Integer> iterator = internalResMap.keySet().iterator();
        while (iterator.hasNext()) {
            int currentResType = iterator.next();
            ArrayList<ThemeItem> currentList = internalResMap.get(currentResType);
            if(resType == currentResType && !TextUtils.isEmpty(pkgId) && currentList != null && currentList.size() > 0) {
                for (ThemeItem item : currentList) {
                    if (item != null && pkgId.equals(item.getPackageId())) {
                        // This removes the item from the map's own list, so it stays deleted on
                        // later rebuilds until the next scan. The break is needed because
                        // continuing the for-each after remove would throw
                        // ConcurrentModificationException.
                        currentList.remove(item);
                        break;
                    }
                }
            }

            // Empty or missing groups get no title. For example, {1:[a,b], 2:[]} flattens to
            // [title1, a, b].
            if (currentList == null || currentList.size() <= 0) {
                continue;
            }
            ThemeItem title = new ThemeItem();
            title.setGroupTitle(ThemeUtils.getLabelOfRes(ThemeApp.getInstance(),currentResType));
            internalReList.add(title);
            internalReList.addAll(currentList);
        }
        // All groups go into a single inner list, so localData always holds exactly one section.
        localData.add(internalReList);
        updateLocalData(localData);
        RefreshLayoutUtils.requestRefreshing(mRefreshLayout);
    }

    @Override
    public void handleItemDelete(int resType, String pkgId) {
        ThemeLog.d("ResListFragmentInternal", "handleItemDelete: resType = " + resType + " ;pkgId = " + pkgId + " ");
        // Non-positive types and types absent from the cache are ignored.
        if (resType <= 0)
            return;
        if (internalResMap == null || internalResMap.get(resType) == null)
            return;
        refreshLocalList(resType, pkgId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeLog.d("ResListFragmentInternal", "onCreate: ");
        loadInternalRes();
    }

    @Override
    public void setupViews() {
        super.setupViews();
        recyclerView.setAdapter(mAdapter);
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshEnabled(true);
            mRefreshLayout.setLoadMoreEnabled(false);
            mRefreshLayout.setOnRefreshListener(this);
        }
    }

    @Override
    public void onRefresh() {
        ThemeLog.d("ResListFragmentInternal", "onRefresh: ");
        // Reuses the existing observer, and the new result arrives through onChanged.
        if (viewModel != null) {
            viewModel.scanAllInternalResDir();
        } else {
            loadInternalRes();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is set on every resume, not just the first.
        resListInfo.listType = 15;
        if (exposeReported) {
            VivoDataReporter.getInstance().reportInternalViewExpose(777);
            exposeReported = false;
        }
    }
}
