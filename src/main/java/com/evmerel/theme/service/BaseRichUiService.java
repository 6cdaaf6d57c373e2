/*
 * Declares the routed service through which other modules reach the rich UI's list and tab
 * fragments, pager adapters and activities while naming only framework types: every parameter is a
 * general Fragment, PagerAdapter, Activity, Context or plain value. Implementations are looked up
 * through ARouter as an IProvider. Each fragment lifecycle call (visible, invisible, network
 * connected, configuration changed, scroll to top) takes the fragment it acts on.
 */
package com.evmerel.theme.service;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.SparseArray;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import com.evmerel.theme.common.TabComponentVo;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.widget.component.NewPageRecyclerViewAdapter;
import java.util.ArrayList;
import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * An ARouter IProvider for the rich UI's list, tab and preview fragments.
 */
public interface BaseRichUiService extends IProvider {
    /**
     * Pairs with getFragmentArrayByClassPagerAdapter, which accepts any PagerAdapter, so callers
     * can test the adapter's type here first.
     */
    boolean isInstanceOfClassPagerAdapter(PagerAdapter pagerAdapter);

    SparseArray<Fragment> getFragmentArrayByClassPagerAdapter(PagerAdapter pagerAdapter);

    void immersionResPreviewActivityPreCLick(Context context);

    boolean handleMinorsMode(Context context);

    Fragment newTabFragmentInstance(ResListUtils.ResListInfo resListInfo, ArrayList<TabComponentVo> arrayList, int position);

    /**
     * Two overloads create the online base fragment from list info. One of them takes an extra
     * boolean flag.
     */
    Fragment newThemeFragmentOnlineBaseInstance(ResListUtils.ResListInfo resListInfo, boolean flag);

    Fragment newThemeFragmentOnlineBaseInstance(ResListUtils.ResListInfo resListInfo);

    boolean isMinorsMode(Context context);

    void resetFragmentContent(Fragment fragment);

    boolean isScrollTop(Fragment fragment);

    void onFragmentVisible(Fragment fragment);

    void onFragmentInvisible(Fragment fragment);

    void handleNetworkConnected(Fragment fragment);

    void handleListThumbLoadResult(Fragment fragment, boolean success);

    /**
     * firstPosition and lastPosition bound the list range to report. They are passed together with
     * that list's adapter and list info.
     */
    void reportExposeListScrollIdle(Fragment fragment, int firstPosition, int lastPosition, NewPageRecyclerViewAdapter newPageRecyclerViewAdapter, ResListUtils.ResListInfo resListInfo);

    int getResThemeItemListSize(Context context);

    boolean hasHalfPage(Activity activity);

    void updateSnackBarInfo(Fragment fragment);

    void dismissSnackBarInfo(Fragment fragment);

    boolean isWhetherToFold(Fragment fragment);

    int getFoldHeight(Fragment fragment);

    String getTimeLeftFormatted();

    long getTimeLeftInMillis();

    void recycleScrollToTop(Fragment fragment);

    void onConfigurationChanged(Fragment fragment, Configuration configuration);

    TabComponentVo getTabFragmentComponentVo(Fragment fragment);

    String getOuterPageTitle(Fragment fragment);

    void setScrollable(Activity activity, boolean scrollable);

    ArrayList<String> getCancelIdList(Activity activity);
}
