/*
 * Runs the search page: a search box with a suggestion list sits above a pager of result lists,
 * and the committed keyword is handed to whichever result page is current. The keyword state
 * (lastTabString, lastTabIndex, isHot) is written by suggestion clicks, editor actions, auto
 * search and restored state. handleTabClick reads that state when the page changes, so the new
 * page either re-runs the same keyword or, when the keyword is blank, loads hot words and history.
 * setupViews builds the box, list, blur bindings and per-tab alpha lists; onCreateView then either
 * posts delayed handler messages for a fresh start or replays saved state.
 */
package com.evmerel.theme.reslist;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.ItemEventListener;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.OnResSearchListener;
import com.evmerel.theme.R;
import com.evmerel.theme.classification.ClassViewPaper;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.search.SearchAssociationWordsAdapter;
import com.evmerel.theme.service.RingAbilityService;
import com.evmerel.theme.task.GetResSearchKeyTask;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.widget.CustomTabLayout;
import com.evmerel.theme.widget.ResListLoadingLayout;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.scrollbar.VFastListView;
import com.torviria.widget.tabs.VTabLayout;
import com.torviria.widget.tabs.VTabLayoutWithIcon;

import app.account.BusinessAbilityHelper;
import app.tabs.anim.BlurAlphaController;
import org.greenrobot.eventbus.Subscribe;
import app.fold.FoldScreenUtils;
import app.fold.FoldUtils;
import app.refresh.RefreshLayoutUtils;
import requestid.RequestAiItemCache;
import app.service.RouteNavigator;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under this route path for router lookup; the no-argument constructor below lets it be
 * created that way, while the other constructor passes list info to the parent and fixes listMode
 * to 3.
 */
@Route(path = "/BaseModule/ResListSearchContainerFragment")
public class ResListSearchContainerFragment extends ResListContainerFragment implements OnResSearchListener, ItemEventListener,
        CustomTabLayout.SubTabClickListener {
    /**
     * The search word, and the index of the source it came from.
     */
    public String lastTabString = "";
    /**
     * Source code for the keyword: 0 for a hot-word click, 4 for a type 2 click, 1 for typed text,
     * 3 for a hint search, and 5, 7, 8 or 9 by fromListType; it reaches the result page through
     * setCfromKeyWord.
     */
    public int lastTabIndex = 0;
    /**
     * Looked up from the shared RequestAiItemCache by keyword; the cache is cleared in onDestroy.
     */
    public RequestAiItem mSearchAiItem;
    public CustomTabLayout customTabLayout;
    public boolean isTabClicked = false;
    /** Set while the pager is dragged; the lists hold their content translation meanwhile. */
    public boolean isSearching = false;
    public static final int DEFAULT_INDEX = 0;
    public static final int DEFAULT_STATE = 0;
    private static final String TAG = "ResListSearchContainerFragment";
    /**
     * Seed for every entry of dividerAlphaList and alphaList3, so every tab starts at alpha 0.
     */
    public static final int defaultValue = 0;
    public InputMethodManager mInputMethodManager = null;
    public VFastListView mSearchList = null;
    public ResListLoadingLayout loadingLayout = null;

    /**
     * True after a hot-word click (type 1) or when restored as true; a type 2 click keeps its
     * current value for the cfrom calculation.
     */
    public boolean isHot = false;

    public EditText mSearchEditText;
    public SearchAssociationWordsAdapter mSearchWordsAdapter;

    public boolean tabChange = false;
    /**
     * Tab index from saved state; onCreateView applies its category only when it is inside
     * tabList.
     */
    public int savedTabIndex;
    /**
     * onDestroy clears this task's callback before cancelling it, so a result finishing after
     * cancel is not passed back to this fragment.
     */
    public GetResSearchKeyTask mGetResSearchKeyTask = null;
    /** The text in the search box when it last changed. */
    public String searchWord;
    /** The suggested words as last shown; the suggestion clicks read them. */
    public ArrayList<String> pendingWords = new ArrayList<>();
    /**
     * Chooses the onCreateView branch: false schedules a fresh load, true replays the saved
     * keyword and tab.
     */
    public boolean fromSaveInstanceState2 = false;
    /**
     * Cleared before the code itself writes a keyword into the box (suggestion clicks, sub-tab
     * click, auto search).
     */
    public boolean mSearchEnabled = true;
    /**
     * Cleared just before onCreateView writes the restored keyword into the box.
     */
    public boolean textChangeEnabled = true;
    /**
     * setupViews hands the adapter a new ArrayList copied from this one, so later changes here do
     * not reach the adapter by themselves.
     */
    public final ArrayList mSearchWords = new ArrayList<>();
    public ArrayList mHisWords = new ArrayList<>();
    public View mSearchDivBottomLine;
    /**
     * One alpha per tab, bound into blurHelper2 and written by resetAlphaList, updateBlurViewAlpha
     * and the blur callback.
     */
    public final ArrayList<Float> alphaList3 = new ArrayList<>();
    /**
     * Per-tab divider alpha; setVThemeDividerVisibility records it for the current tab and
     * updateDividerAlpha reapplies it when a page is shown again.
     */
    public final ArrayList<Float> dividerAlphaList = new ArrayList<>();
    public NavBarManager mNavBarMonitor;
    public boolean mNavBarOn;
    /**
     * Starts at 0; onConfigurationChanged compares each new orientation with it and stores the new
     * one on pad devices or on the inner fold screen.
     */
    public int mLastOrientation = 0;
    public boolean fromSubTab;
    public String subTabString;
    /**
     * The two label arrays hold resource ids, not colors, and are filled together in onCreateView.
     */
    public int[] label_bg_color = null;
    public int[] label_text_color = null;
    /**
     * Length of the shorter label array, so every index below it is valid in both arrays.
     */
    public int labelNum = 0;
    public boolean correctErrorSearchItem = true;
    public BlurAlphaController blurHelper2;

    /**
     * Messages 300 and 303 are posted on a fresh start, 306 on a sub-tab click, and 302 is removed
     * on restore; onDestroy drops all of them.
     */
    public final SearchContainerHandler handler = new SearchContainerHandler(this);

    /**
     * onPause sets this from the box's focus and cursor state; onResume only schedules the focus
     * tasks when it is true, and a suggestion click clears it.
     */
    public boolean restoreFocus = true;
    /**
     * When true and the keyword is empty, setVThemeDividerVisibility zeroes every blur alpha once
     * and then clears it.
     */
    public boolean dividerResetFlag = false;

    /**
     * Stays -1 until setButtonName is called.
     */
    public int buttonName = -1;
    /**
     * Registered with the suggestion adapter in setupViews and unregistered in onDetach.
     */
    public final AutoCompleteDataObserver adapterObserver = new AutoCompleteDataObserver(this);
    public boolean hasPendingSearch = false;
    /** Set once the page starts leaving search; text changes are then ignored. */
    public boolean isUpdating = false;
    /**
     * Any pending run of this task on loadingLayout is removed in onPause.
     */
    public final HideResultViewRunnable loadingTimeoutTask = new HideResultViewRunnable(this);

    public ResListSearchContainerFragment() {}

    public ResListSearchContainerFragment(ResListUtils.ResListInfo r, boolean isScrollable) {
        super(r);
        listMode = 3;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // currentTabPosition is static, so this write is seen by every container. resType 100
        // selects position 0; any other type uses the helper's tab index plus one, e.g. index 2
        // gives position 3.
        if (resListInfo.resType == 100) {
            ResListContainerFragment.currentTabPosition = 0;
        } else {
            ResListContainerFragment.currentTabPosition = BusinessAbilityHelper.getTabIndexByResType(resListInfo.resType) + 1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupViews();
        ThemeLog.d(TAG, "owl==log startLoadData: jumpSource = " + resListInfo.jumpSource);
        // The two typed arrays are read in step, up to the shorter length, and recycled once their
        // ids are copied.
        TypedArray bgColorArray = getResources().obtainTypedArray(R.array.hot_words_label_bg_color);
        TypedArray textColorArray = getResources().obtainTypedArray(R.array.hot_words_label_tv_color);
        labelNum = Math.min(bgColorArray.length(), textColorArray.length());
        label_bg_color = new int[labelNum];
        label_text_color = new int[labelNum];
        for (int i = 0; i < labelNum; i++) {
            label_bg_color[i] = bgColorArray.getResourceId(i, 0);
            label_text_color[i] = textColorArray.getResourceId(i, 0);
        }
        bgColorArray.recycle();
        textColorArray.recycle();

        // A fresh start: when offline the info layout is shown at once, otherwise messages 300 and
        // 303 are posted.
        if (!fromSaveInstanceState2) {
            if (NetworkUtilities.isNetworkDisConnect()) {
                showInfoLayout();
            } else {
                // Each message is removed before it is posted again, so repeated calls leave only
                // one pending 300 and one 303, each run 100 ms later.
                handler.removeMessages(300);
                handler.sendEmptyMessageDelayed(300, 100);
                handler.removeMessages(303);
                handler.sendEmptyMessageDelayed(303, 100);
            }
        } else {
            // textChangeEnabled is cleared before setText, marking the restored keyword as written
            // by code rather than typed; the cursor is then put at its end.
            if (mSearchList != null && mSearchEditText != null) {
                textChangeEnabled = false;
                mSearchEditText.setText(lastTabString);
                mSearchEditText.setSelection(lastTabString.length());
            }
            hideSoftInput();
            int tabIndex = savedTabIndex;
            ThemeLog.d(TAG, "upDataViewForApplyResAfter");
            // Any playback held by the ring service is stopped for this activity before the saved
            // tab's type is applied.
            RingAbilityService service = RouteNavigator.getService(RingAbilityService.class);
            if (service != null) {
                service.stop(getActivity());
            }
            // A saved index outside tabList is ignored, e.g. index 5 with three tabs leaves the
            // type unchanged.
            if (tabIndex >= 0 && tabIndex < resListInfo.tabList.size()) {
                updateListResType(resListInfo.tabList.get(tabIndex).getCategory());
            }
            // A restored keyword that is not blank after removing blanks goes straight to results:
            // the status-bar background is made opaque, the loading layout is hidden and any
            // pending message 302 is dropped.
            if (!TextUtils.isEmpty(BusinessAbilityHelper.removeBlanks(lastTabString))) {
                titleViewLayout.updateStatusBarBgViewAlpha(1.0f);
                loadingLayout.setVisibility(View.GONE);
                handler.removeMessages(302);
            }
            ThemeLog.i("ResListContainerFragment", "owl==log handleExposeResume: listType = " + resListInfo.listType
                    + " ; subListType = " + resListInfo.subListType + " ;id = " + resListInfo.layoutId);
            // Resets the expose state so items are counted as exposed again after the restore.
            if (dataExposeHelper != null) {
                dataExposeHelper.resetExposeStatus();
            }
        }

        return containerView;
    }

    /**
     * Returns the committed keyword, not the live box text held in searchWord.
     */
    public String getSearchWord() {
        return lastTabString;
    }

    public void setButtonName(int name) {
        buttonName = name;
    }

    public int getButtonName() {
        return this.buttonName;
    }

    public boolean getIsHot() {
        return isHot;
    }

    public boolean getTabChange() {
        return tabChange;
    }

    @Override
    public int getCurrentIndex() {
        // Falls back to 0 when the tab bar is not built yet.
        if (tabTitleBar != null) {
            return tabTitleBar.getCurSelectedTab();
        }
        return 0;
    }

    // 设置搜索的AI Item对象
    public void setSearchAiItem(String keyword) {
        // Fetches the request item for the keyword from the shared cache and logs its request id;
        // the two-argument form below passes serviceFlag on to the cache.
        mSearchAiItem = RequestAiItemCache.getInstance().getRequestAiItem(keyword);
        ThemeLog.i(TAG, "setSearchAiItem mSearchAiItem == " + mSearchAiItem.getRequestId());
    }

    public void setSearchAiItem(String keyword, boolean serviceFlag) {
        mSearchAiItem = RequestAiItemCache.getInstance().getRequestAiItem(keyword, serviceFlag);
        ThemeLog.i(TAG, "setSearchAiItem mSearchAiItem == " + mSearchAiItem.getRequestId());
    }

    /**
     * Returns null until one of the setSearchAiItem methods has run or after nothing was stored.
     */
    public RequestAiItem getSearchAiItem() {
        if (mSearchAiItem != null) {
            ThemeLog.i(TAG, "getSearchAiItem mSearchAiItem == " + mSearchAiItem.getRequestId());
        } else {
            ThemeLog.i(TAG, "getSearchAiItem mSearchAiItem is null");
        }
        return mSearchAiItem;
    }

    public ClassViewPaper getViewPager() {
        return viewPager;
    }

    public void setCorrectErrorSearchItem(boolean correct) {
        correctErrorSearchItem = correct;
    }

    public void setFromKeyword(int fromKeyword) {
        lastTabIndex = fromKeyword;
    }

    /**
     * Must run before onCreateView for the restore branch there to be taken. For listType 3 the
     * saved index also becomes the static tab position that onResume selects.
     */
    public void setFromSaveInstanceState(boolean fromSave, int tabIndex, String searchWord, boolean isTabChange,
            boolean hot) {
        fromSaveInstanceState2 = fromSave;
        savedTabIndex = tabIndex;
        lastTabString = searchWord;
        tabChange = isTabChange;
        isHot = hot;
        if (resListInfo.listType == 3) {
            ResListContainerFragment.currentTabPosition = tabIndex;
        }
    }

    public void setTitleBottomLineVisibility(boolean visible) {
        // Uses GONE rather than INVISIBLE, so a hidden line takes no layout space.
        titleBottomLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void switchToNormal() {
        if (searchTitleView != null) {
            searchTitleView.switchToNormal();
        }
    }

    @Override
    public void checkSubStringClick(String stringSub) {
        ThemeLog.d(TAG, " checkSubStringClick " + stringSub);
        if (currentFragment != null && currentFragment instanceof ResListFragmentSearch) {
            RefreshLayoutUtils.requestLoadingMore(false, 2, true, true, ((ResListFragmentSearch) currentFragment).mRefreshLayout);
            ((ResListFragmentSearch) currentFragment).recyclerView.scrollToPosition(0);
        }
        fromSubTab = true;
        subTabString = stringSub;
        this.handler.removeMessages(306);
        this.handler.sendEmptyMessageDelayed(306, 100);
        mSearchEnabled = false;
        hideSoftInput();
        if (mSearchDivBottomLine != null) {
            mSearchDivBottomLine.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void handlePageSelected(int position) {
        ThemeLog.i(TAG, "handlePageSelected, pos is" + position + ", mVPScrollFromTab is " + isTabClicked + " mSearchWord = " + lastTabString);
        super.handlePageSelected(position);
    }

    @Override
    public final void handleTabClick(int position) {
        ThemeLog.i(TAG, "handletabClick, tabIndex is " + position);
        super.handleTabClick(position);
        ThemeLog.d(TAG, "handleTabClick");
        // Any ring playback is stopped before the new page takes over.
        RingAbilityService service = RouteNavigator.getService(RingAbilityService.class);
        if (service != null) {
            service.stop(getActivity());
        }
        // The fragment for the clicked position replaces currentFragment before the keyword or
        // hot-word refresh is sent to it.
        ensureInstantFragment();
        currentFragment = pagerAdapter.getInstantFragment(position);
        // A null resListInfo counts as zero tabs, so the list is never indexed without it.
        if (position >= 0 && position < (resListInfo != null ? resListInfo.tabList.size() : 0)) {
            updateListResType(resListInfo.tabList.get(position).getCategory());
        }
        // A keyword that is not blank is searched again on the new page with the same source code
        // and correction flag, and its labels are cleared; a blank keyword shows the info layout
        // when offline, otherwise hot words, recommendations and history.
        if (!TextUtils.isEmpty(BusinessAbilityHelper.removeBlanks(lastTabString))) {
            if (currentFragment != null && currentFragment instanceof ResListFragmentSearch) {
                ((ResListFragmentSearch) currentFragment).setCorrectErrorSearchItem(correctErrorSearchItem);
                ((ResListFragmentSearch) currentFragment).setCfromKeyWord(lastTabIndex);
                ((ResListFragmentSearch) currentFragment).handleClickSearch(lastTabString);
                ((ResListFragmentSearch) currentFragment).setLabels(null);
            }
        } else {
            if (NetworkUtilities.isNetworkDisConnect()) {
                showInfoLayout();
            } else {
                if (TextUtils.isEmpty(BusinessAbilityHelper.removeBlanks(lastTabString))) {
                    if (currentFragment != null && currentFragment instanceof ResListFragmentSearch) {
                        ((ResListFragmentSearch) currentFragment).handleExposeResume();
                        ((ResListFragmentSearch) currentFragment).setSearchWord(lastTabString);
                        ((ResListFragmentSearch) currentFragment).vpUpdataHotWordsAndRecommend();
                        ((ResListFragmentSearch) currentFragment).updateSearchHistoryWords();
                    }
                }
            }
        }
    }

    @Override
    public final void setupViewPager() {
        super.setupViewPager();
        // Registers this fragment as the pager adapter's list listener once the parent setup has
        // run.
        pagerAdapter.setResListListener(this);
    }

    // 按页面位置恢复分割线透明度
    public final void updateDividerAlpha(int position) {
        VTabLayoutWithIcon mWithIconTabLayout = tabTitleBar.getBaseVPageTabLayoutWithIcon();
        View subTabLayoutDivider = tabTitleBar.getSubTabLayoutDivider();
        if (customTabLayout != null && customTabLayout.getVisibility() == View.VISIBLE && subTabLayoutDivider != null) {
            subTabLayoutDivider.setAlpha(dividerAlphaList.get(position));
        } else if (mWithIconTabLayout != null) {
            mWithIconTabLayout.setDividerAlpha(dividerAlphaList.get(position));
        }
    }

    /**
     * Only a change of type re-registers receivers, unregistering before registering so one
     * registration is left. Type 3 is stored as 1, e.g. current 2 and new 3 stores 1 and registers
     * receivers for type 1.
     */
    public final void updateListResType(int newResType) {
        ThemeLog.i(TAG, "handleListResTypeChange oldType:" + resListInfo.resType + ",newType:" + newResType);
        if (resListInfo.resType != newResType) {
            resListInfo.resType = newResType == 3 ? 1 : newResType;
            receiverManager.unRegisterReceiver(context);
            receiverManager.registerReceiver(context, resListInfo.resType);
            receiverManager.setReceiverMangerCallback(this);
        }
        ThemeLog.i(TAG, "handleListResTypeChange final resType:" + resListInfo.resType);
    }

    public final void hideSoftInput() {
        // Does nothing until both the input manager and the box exist.
        if (mInputMethodManager != null && mSearchEditText != null) {
            mInputMethodManager.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On pad devices any new orientation is recorded here.
        if (newConfig.orientation != mLastOrientation) {
            if (CommonUtils2.getInstance().isPad()) {
                mLastOrientation = newConfig.orientation;
            }
        }
        // On fold devices a rotation closes the open drop-down list and reapplies the tab margin
        // and search box spacing.
        if (CommonUtils2.getInstance().isFold()) {
            if (searchTitleView != null) {
                if (searchTitleView.isShowDropDownList()) {// 旋转屏幕后收起dropDownList
                    searchTitleView.dismissDropDownList();
                }
            }
            //内折叠旋转屏幕时调整VTabLayoutWithIcon左边距
            adjustFoldTabMargin();
            //内折叠旋转屏幕时调整搜索框在横竖屏的间距
            updateSearchBoxSpacing();
        }
        // On the inner fold screen a changed orientation is recorded and the title view gets
        // land_side_margin on both sides.
        if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen()) {
            // 判断方向是否相同
            if (newConfig.orientation != mLastOrientation) {
                if (searchTitleView != null) {
                    mLastOrientation = newConfig.orientation;
                    int padding = getResources().getDimensionPixelSize(R.dimen.land_side_margin);
                    // fold横竖屏时候 左右边距修改
                    searchTitleView.setPadding(padding, 0, padding, 0);
                }
            }
        }

        // On the outer fold screen the title view's relative start and end padding is zeroed.
        if (CommonUtils2.getInstance().isFold() && !FoldScreenUtils.isInnerScreen()) {
            VViewUtils.setPaddingRelativeStartEnd(searchTitleView, 0, 0);
        }

        // An unfocused box is given focus again, with the cursor moved to the end of its text.
        if (mSearchEditText != null && !mSearchEditText.isFocused()) {
            mSearchEditText.clearFocus();
            mSearchEditText.requestFocus();
            mSearchEditText.setSelection(mSearchEditText.getText().length());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callback is removed first, so a task result that still arrives after cancel(true)
        // finds no callback on this fragment.
        if (mGetResSearchKeyTask != null) {
            mGetResSearchKeyTask.setCallback(null);
            if (!mGetResSearchKeyTask.isCancelled()) {
                mGetResSearchKeyTask.cancel(true);
            }
        }
        if (handler != null) {
            // A null token removes every pending message and runnable, including delayed 300, 303
            // and 306.
            handler.removeCallbacksAndMessages(null);
        }
        if (mNavBarMonitor != null) {
            mNavBarMonitor.destroy();
        }
        if (mSearchList != null) {
            mSearchList.setOnItemClickListener(null);
        }
        // Every listener set in setupViews on the title view and box is released here.
        if (searchTitleView != null) {
            searchTitleView.setSearchTextChangeListener(null);
            searchTitleView.setOnSearchListDismissListener(null);
            searchTitleView.setSearchBackClickListener(null);
            searchTitleView.setSearchButtonClickListener(null);
        }
        if (mSearchEditText != null) {
            mSearchEditText.setOnEditorActionListener(null);
        }
        // Receivers are released only when a context is present, with the callback cleared before
        // unregistering.
        if (context != null) {
            if (receiverManager != null) {
                receiverManager.setReceiverMangerCallback(null);
                receiverManager.unRegisterReceiver(context);
            }
        }
        if (customTabLayout != null) {
            customTabLayout.setSubTabClickListener(null);
        }
        // Clears the shared cache, so items looked up by keyword are not kept past this fragment.
        RequestAiItemCache.getInstance().clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mSearchWordsAdapter != null) {
            mSearchWordsAdapter.unregisterDataSetObserver(adapterObserver);
        }
    }

    @Override
    public void onItemClick(int type, String word) {
        // Type 1 is a hot word: source 0, isHot set, and cfrom computed as hot. Type 2 uses source
        // 4 and keeps the current isHot. Both mark the box as written by code before putting the
        // word in it; any other type only clears restoreFocus.
        if (type == 1) {
            lastTabIndex = 0;
            lastTabString = word;
            isHot = true;
            dataGatherInfo.cfrom = DataGatherUtils.getSearchCfromValue(resListInfo.searchInitResType, resListInfo.resType,
                    true, resListInfo.jumpSource);
            mSearchEnabled = false;
            mSearchEditText.setText(lastTabString);
            mSearchEditText.setSelection(lastTabString.length());
        } else if (type == 2) {
            lastTabIndex = 4;
            lastTabString = word;
            dataGatherInfo.cfrom = DataGatherUtils.getSearchCfromValue(resListInfo.searchInitResType, resListInfo.resType,
                    isHot, resListInfo.jumpSource);
            mSearchEnabled = false;
            mSearchEditText.setText(lastTabString);
            mSearchEditText.setSelection(lastTabString.length());
        }
        restoreFocus = false;
    }

    @Override
    public void onPause() {
        // The loading timeout task is removed so it cannot run while paused.
        super.onPause();
        loadingLayout.removeCallbacks(loadingTimeoutTask);
        if (mSearchEditText != null) {
            // restoreFocus is true only when the box is both focused and showing its cursor; focus
            // is then cleared and the keyboard hidden either way.
            if (!mSearchEditText.isFocused() || !mSearchEditText.isCursorVisible()) {
                restoreFocus = false;
            } else {
                restoreFocus = true;
            }
            mSearchEditText.clearFocus();
            Context context = mSearchEditText.getContext();
            if (context != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reselects the static tab position, which onCreate or setFromSaveInstanceState may have
        // changed.
        tabTitleBar.setCurrentTab(ResListContainerFragment.currentTabPosition);
        // On fold devices the inner screen gets land_side_margin on both sides and the outer
        // screen none.
        if (CommonUtils2.getInstance().isFold() && searchTitleView != null) {
            if (FoldScreenUtils.isInnerScreen()) {
                int padding = getResources().getDimensionPixelSize(R.dimen.land_side_margin);
                searchTitleView.setPadding(padding, 0, padding, 0);
            } else {
                searchTitleView.setPadding(0, 0, 0, 0);
            }
        }

        if (searchTitleView != null) {
            // 收起下拉框
            searchTitleView.dismissDropDownList();
        }

        if (restoreFocus && mSearchEditText != null) {
            // Task 2 is posted after 200 ms and task 1 after 1000 ms, so task 2 runs first even
            // though it is posted second.
            mSearchEditText.postDelayed(new SearchContainerDelayedTask(this, 1), 1000);
            mSearchEditText.postDelayed(new SearchContainerDelayedTask(this, 2), 200);
        }
    }

    /**
     * Runs on the main thread for a system color or corner event: the title view adapts again and
     * the suggestion list is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRecyclerViewColorsOrFillet(SystemColorOrFilletEventMessage message) {
        if (searchTitleView != null) {
            searchTitleView.adaptSystemOs4();
        }
        if (mSearchWordsAdapter != null) {
            mSearchWordsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDataLoaded(int gotNum) {
    }

    // 输入框为空时使用提示词搜索
    public final void performSearch(int actionId, KeyEvent event) {
        ensureInstantFragment();
        String text = mSearchEditText.getText().toString();
        // The hint is a CharSequence; this cast expects a String.
        String hint = (String) mSearchEditText.getHint();
        setSearchAiItem(TextUtils.isEmpty(BusinessAbilityHelper.removeBlanks(text)) ? hint : text);
        if (TextUtils.isEmpty(BusinessAbilityHelper.removeBlanks(text))) {
            lastTabString = hint;
            mSearchEditText.setText(hint);
            mSearchEditText.setSelection(lastTabString.length());
        }
        // The && test binds tighter than the || tests, so the key code and action are only checked
        // for a non-null event.
        if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_SEARCH
                || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (TextUtils.isEmpty(BusinessAbilityHelper.removeBlanks(text))) {
                lastTabIndex = 3;
            } else {
                lastTabIndex = 1;
            }
        }
        // The result page receives the original box text and the hint, so it can tell a typed
        // search from a hint search.
        if (currentFragment != null && currentFragment instanceof ResListFragmentSearch) {
            ((ResListFragmentSearch) currentFragment).handleEditorAction(actionId, event, text, hint);
        }
        // These overrides come after the page has handled the action, so they change the source
        // for later reads such as the next tab click. Example: fromListType 17 with typed text
        // sets 1, dispatches, then becomes 7.
        int fromListType = resListInfo.fromListType;
        if (fromListType == 13) {
            lastTabIndex = 5;
        } else if (fromListType == 17) {
            lastTabIndex = 7;
        } else if (fromListType == 18) {
            lastTabIndex = 8;
        } else if (fromListType == 20) {
            lastTabIndex = 9;
        }
        // The drop-down list, bottom divider and keyboard are put away after every search.
        searchTitleView.dismissDropDownList();
        if (mSearchDivBottomLine != null) {
            mSearchDivBottomLine.setVisibility(View.INVISIBLE);
        }
        hideSoftInput();
    }

    public final void showInfoLayout() {
        ThemeLog.v(TAG, "showInfoLayout");
        // Hides the loading layout and makes the status-bar background opaque.
        BusinessAbilityHelper.hideView(loadingLayout);
        titleViewLayout.updateStatusBarBgViewAlpha(1.0F);
    }

    /** The association list shows only while a search word is typed. */
    public final void refreshSearchState() {
        // A null or empty searchWord hides the suggestion list.
        if (mSearchList != null) {
            mSearchList.setVisibility(TextUtils.isEmpty(searchWord) ? View.GONE : View.VISIBLE);
        }
    }

    public final void updateHotLayout() {
        ThemeLog.i(TAG, "owlowl updateHotLayout: resType = " + resListInfo.resType);
        // Switches to the hot-word layout: opaque status-bar background, loading hidden and tab
        // bar shown.
        titleViewLayout.updateStatusBarBgViewAlpha(1.0F);
        loadingLayout.setVisibility(View.GONE);
        tabTitleBar.setVisibility(View.VISIBLE);
    }

    public void resetAlphaList(int position, boolean hide) {
        if (viewPager == null) {
            return;
        }
        // For listType 3 only the given page's alpha is set, 1 when shown and 0 when hidden.
        if (resListInfo.listType == 3) {
            alphaList3.set(position, !hide ? 1.0F : 0.0F);
            return;
        }
        // 超出预加载范围的页面透明度归零
        int span = viewPager.getOffscreenPageLimit() + 1;
        int nextIndex = position + span;
        if (alphaList3.size() - 1 >= nextIndex && nextIndex >= 0) {
            alphaList3.set(nextIndex, 0.0F);
        }
        int prevIndex = position - span;
        if (prevIndex >= 0 && alphaList3.size() - 1 >= prevIndex) {
            alphaList3.set(prevIndex, 0.0F);
        }
    }

    @Override
    public final void setupViews() {
        // The title view is switched to search mode before its edit text, suggestion list and
        // listeners are read from it.
        super.setupViews();
        updateSearchBoxSpacing();
        // 添加底部虚拟导航栏高度的监听
        mNavBarMonitor = new NavBarManager(context);
        mNavBarOn = mNavBarMonitor.getNavBarOn();
        // The nav bar recheck runs on the app handler, not inside the monitor's callback.
        mNavBarMonitor.addListener(() -> ThemeApp.getInstance().getHandler().post(new SearchContainerDelayedTask(this, 3)));
        searchTitleView.switchToSearch();
        mSearchEditText = searchTitleView.getSearchEditTextView();
        searchTitleView.setSearchTextChangeListener(new SearchTextChangeHandler(this));
        searchTitleView.setSearchBackClickListener(new SearchExitListener(this));
        mSearchEditText.setOnEditorActionListener(new SearchEditorActionListener2(this));
        if (this.titleViewLayout != null) {
            mSearchDivBottomLine = this.titleViewLayout.findViewById(R.id.search_div_bottom_line);
            mSearchDivBottomLine.setVisibility(View.INVISIBLE);
            // The bottom divider starts hidden, and the page-jump runnable waits until the title
            // layout has run its queue.
            this.titleViewLayout.post(new JumpSearchPageRunnable());
        }
        mSearchList = searchTitleView.getSearchList();
        if (mSearchList != null) {
            // The adapter starts from a copy of mSearchWords and the observer is registered before
            // it is attached.
            mSearchWordsAdapter = new SearchAssociationWordsAdapter(context, new ArrayList<>(mSearchWords));
            mSearchWordsAdapter.registerDataSetObserver(adapterObserver);
            mSearchList.setAdapter(mSearchWordsAdapter);
            mSearchList.setOnItemClickListener(new SearchSuggestionItemClickListener(this));
            searchTitleView.setOnSearchListDismissListener(new SearchListDismissHandler(this));
        }

        if (mSearchList != null && !mSearchList.hasFocus()) {
            mSearchList.requestFocus();
        }

        // The hint comes from the helper for the current resType; a non-empty searchWord in
        // resListInfo replaces it below.
        if (mSearchEditText != null) {
            int resType = resListInfo.resType;
            mSearchEditText.setHint(BusinessAbilityHelper.getHintSearchKey(resType, BusinessAbilityHelper.getHintSearchIndex(resType)));
        }

        tabTitleBar.setVisibility(View.VISIBLE);
        tabTitleBar.setSearchTabVisible(true);
        // Without the offset of one used in onCreate, the helper's raw index selects the tab here;
        // onResume later reselects currentTabPosition.
        tabTitleBar.setCurrentTab(BusinessAbilityHelper.getTabIndexByResType(resListInfo.resType));

        if (titleBottomLine != null) {
            titleBottomLine.setVisibility(View.GONE);
            titleBottomLine.setAlpha(0f);
        }
        // Clicks on the container view go to SearchContainerClickListener.
        containerView.setOnClickListener(new SearchContainerClickListener(this));
        titleViewLayout.updateStatusBarBgViewAlpha(1.0F);

        if (CommonUtils2.getInstance().isPad()) {
            searchTitleView.post(new SearchBackHoverRunnable(this));
        }
        searchTitleView.setSearchButtonClickListener(new SearchButtonListener(this));
        // loadingLayout is only set here, so onCreateView and updateHotLayout need setupViews to
        // have run.
        loadingLayout = (ResListLoadingLayout) containerView.findViewById(R.id.search_loading_layout);
        if (!TextUtils.isEmpty(resListInfo.searchWord) && mSearchEditText != null) {
            mSearchEditText.setHint(resListInfo.searchWord);
        }

        // Auto search runs for fromListType 13, 17 or 18, or when isAutoSearch is set, and only
        // with a searchWord. With the box still blank, performSearch takes the hint (that word),
        // writes it in, sets source 3 and then the fromListType override, e.g. 18 gives 8.
        boolean isAutoSearch = resListInfo.fromListType == 13
                || resListInfo.fromListType == 17
                || resListInfo.fromListType == 18;
        if (!TextUtils.isEmpty(resListInfo.searchWord) && (isAutoSearch || resListInfo.isAutoSearch)) {
            mSearchEnabled = false;
            lastTabString = resListInfo.searchWord;
            performSearch(EditorInfo.IME_ACTION_SEND, null);
            if (mSearchList != null) {
                mSearchList.clearFocus();
            }
        }
        // One zero entry per tab; updateDividerAlpha and setVThemeDividerVisibility set entries by
        // index, so these must exist first.
        for (int i = 0; i < this.tabTitleBar.getTabListSize(); i++) {
            dividerAlphaList.add(i, defaultValue * 1.0f);
        }
        adjustFoldTabMargin();
        boolean blur = CommonUtils2.getInstance().isEnableBlur(getContext());
        if (blurHelper2 == null) {
            blurHelper2 = new BlurAlphaController(getActivity());
        }
        for (int i = 0; i < this.tabTitleBar.getTabListSize(); i++) {
            alphaList3.add(i, defaultValue * 1.0f);
        }
        VTabLayout tabLayout2 = this.tabTitleBar.getBaseVPageTabLayout();
        View statusBarBgView2 = this.titleViewLayout.getStatusBarBgView();
        View tabIconLayout2 = this.tabTitleBar.getBaseVPageTabLayoutWithIcon();
        // When blur is off, this detached view is bound in place of each bar, so the four bindTabs
        // calls run either way and the real bars are not bound.
        View fakeView2 = new View(getContext());

        View searchBar = blur ? searchTitleView : fakeView2;
        blurHelper2.bindTabs(searchBar, tabLayout2, viewPager, alphaList3);

        View statusBarView = blur ? statusBarBgView2 : fakeView2;
        blurHelper2.bindTabs(statusBarView, tabLayout2, viewPager, alphaList3);
        View topBarView = blur ? tabIconLayout2 : fakeView2;
        blurHelper2.bindTabs(topBarView, tabLayout2, viewPager, alphaList3);

        View subTopBarView = blur ? customTabLayout : fakeView2;
        blurHelper2.bindTabs(subTopBarView, tabLayout2, viewPager, alphaList3);
        blurHelper2.callback = new SearchBlurAlphaListener(this);
        // With blur on, the status bar, search title and custom tab layout get a blur effect with
        // the same fallback color, share one material group id and do not force background
        // updates; otherwise the title view gets a solid color background.
        if (blur) {
            int blurColor = context.getColor(R.color.torviria_vtoolbar_padtablet_background_color_black_style_rom13_5);
            Drawable blurSupportColorDrawable = VResUtils.getDrawable(context, blurColor);

            ImageView blurView = this.titleViewLayout.getStatusBarBgView();
            VBlurUtils.setBlurEffect(blurView, 2, false, true, VGlobalThemeUtils.isApplyGlobalTheme(context), false, new BlurBackgroundCallback(blurView, blurSupportColorDrawable));

            VBlurUtils.setBlurEffect(searchTitleView, 2, false, true, VGlobalThemeUtils.isApplyGlobalTheme(context), false, new TopBackgroundBlurCallback(this, blurSupportColorDrawable));

            if (customTabLayout != null) {
                VBlurUtils.setBlurEffect(customTabLayout, 2, false, true, VGlobalThemeUtils.isApplyGlobalTheme(context), false, new TabLayoutBlurCallback(this, blurSupportColorDrawable));
            }
            VTabLayoutWithIcon mWithIconTabLayout = this.tabTitleBar.getBaseVPageTabLayoutWithIcon();
            VBlurUtils.setMaterialGroupId(blurView, 127);
            VBlurUtils.setMaterialGroupId(searchTitleView, 127);
            VBlurUtils.setMaterialGroupId(customTabLayout, 127);
            VBlurUtils.setMaterialForceUpdateBg(blurView, false);
            VBlurUtils.setMaterialForceUpdateBg(searchTitleView, false);
            VBlurUtils.setMaterialForceUpdateBg(customTabLayout, false);
            if (mWithIconTabLayout != null) {
                mWithIconTabLayout.post(new TabMaterialRunnable(mWithIconTabLayout, 1));
            }
        } else {
            if (searchTitleView != null) {
                searchTitleView.setBackground(new ColorDrawable(context.getColor(R.color.torviria_vsearchview_bg_color_rom13_0)));
            }
        }
        // This fragment handles sub-tab clicks through checkSubStringClick.
        if (customTabLayout != null) {
            customTabLayout.setSubTabClickListener(this);
        }

    }

    public final void adjustFoldTabMargin() {
        // Applies only on fold devices while the search title is visible; the icon tab layout's
        // left margin is then reset to margin_0.
        if (!CommonUtils2.getInstance().isFold()) {
            return;
        }
        if (null != searchTitleView && searchTitleView.getVisibility() == View.VISIBLE) {
            if (null != tabTitleBar && tabTitleBar.getBaseVPageTabLayoutWithIcon() != null) {
                View tabIconLayout = tabTitleBar.getBaseVPageTabLayoutWithIcon();
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabIconLayout.getLayoutParams();
                //内折叠搜索页重置VTabLayoutWithIcon左边距
                layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.margin_0);
                tabIconLayout.setLayoutParams(layoutParams);
            }
        }
    }

    public final void updateSearchBoxSpacing() {
        if (searchTitleView == null || searchTitleView.getSearchEditTextView() == null) {
            ThemeLog.w(TAG, "updateSearchBoxSpacing: mSearchTitleView or searchEditTextView is null");
            return;
        }
        // Outer fold screen and inner portrait use 24 on each side, inner landscape uses 25, pads
        // 30; other devices keep their padding.
        if (CommonUtils2.getInstance().isFold()) {
            if (!FoldScreenUtils.isInnerScreen()) {
                searchTitleView.setStartAndEndPadding(24, 24);
            } else {
                if (FoldUtils.isScreenLandscape(context)) {
                    searchTitleView.setStartAndEndPadding(25, 25);
                } else {
                    searchTitleView.setStartAndEndPadding(24, 24);
                }
            }
        } else if (CommonUtils2.getInstance().isPad()) {
            searchTitleView.setStartAndEndPadding(30, 30);
        }
    }

    public void setVThemeDividerVisibility(float alpha, boolean disableDividerAni) {
        VTabLayoutWithIcon mWithIconTabLayout = this.tabTitleBar.getBaseVPageTabLayoutWithIcon();
        View subTabLayoutComponent = this.tabTitleBar.getSubTabLayoutDivider();
        // Nothing changes without the icon tab layout. A visible custom tab layout takes the alpha
        // on its divider; otherwise the icon divider only takes it when the animation is disabled.
        if (mWithIconTabLayout != null) {
            if (customTabLayout != null && customTabLayout.getVisibility() == View.VISIBLE && subTabLayoutComponent != null) {
                subTabLayoutComponent.setAlpha(alpha);
            } else if (disableDividerAni) {
                mWithIconTabLayout.setDividerAlpha(alpha);
            }
            // Animated calls also set the icon divider while the keyword is empty, and record the
            // alpha for the current tab.
            if (!disableDividerAni && TextUtils.isEmpty(lastTabString)) {
                mWithIconTabLayout.setDividerAlpha(alpha);
            }
            if (!disableDividerAni) {
                dividerAlphaList.set(ResListContainerFragment.currentTabPosition, alpha);
            }
            if (viewPager != null) {
                // On non-pad devices an empty keyword with dividerResetFlag zeroes every blur
                // alpha once; otherwise only the current page's alpha is set.
                if (blurHelper2 != null && !CommonUtils2.getInstance().isPad()) {
                    if (TextUtils.isEmpty(lastTabString) && dividerResetFlag) {
                        for (int i = 0; i < blurHelper2.alphas.size(); i++) {
                            blurHelper2.updateAlpha(0.0F, i);
                        }
                        dividerResetFlag = false;
                    } else {
                        blurHelper2.updateAlpha(alpha, viewPager.getCurrentItem());
                    }
                }
            }

        }
    }

    public void updateBlurViewAlpha(float alpha, boolean flag) {
        // Skipped when the fragment is not visible to the user.
        if (!getUserVisibleHint()) {
            return;
        }
        int mTabIndex = this.tabTitleBar.getBaseVPageTabLayout().getSelectedTabPosition();
        // A tab jump of more than one from unusedIndex is skipped, e.g. 0 to 2 gives a span of 2
        // and returns.
        if ((Math.abs(ResListContainerFragment.unusedIndex - mTabIndex)) > 1) {
            ThemeLog.d(TAG, " + Tab click with span greater than 1");
            return;
        } else {
            // With blur enabled the four bars take the alpha; the alpha is also stored for the
            // current tab when that index is inside alphaList3.
            if (flag) {
                if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
                    View statusBar = titleViewLayout.getStatusBarBgView();
                    View subTabContainer = this.tabTitleBar.getBaseVPageTabLayoutWithIcon();
                    VBlurUtils.setMaterialAlpha(subTabContainer, alpha);
                    VBlurUtils.setMaterialAlpha(statusBar, alpha);
                    VBlurUtils.setMaterialAlpha(searchTitleView, alpha);
                    VBlurUtils.setMaterialAlpha(customTabLayout, alpha);
                }
                if (alphaList3 != null) {
                    if (ResListContainerFragment.currentTabPosition >= 0 && ResListContainerFragment.currentTabPosition <= alphaList3.size() - 1) {
                        alphaList3.set(ResListContainerFragment.currentTabPosition, alpha);
                    }
                }
            }
        }

    }
}
