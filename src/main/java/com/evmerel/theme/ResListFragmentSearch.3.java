package com.evmerel.theme;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.SearchRecommendBean;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.reslist.ResListSearchContainerFragment;
import com.evmerel.theme.ring.RingPlayerHelper;
import com.evmerel.theme.search.SearchAssociationWordsAdapter;
import com.evmerel.theme.task.GetResSearchKeyTask;
import com.evmerel.theme.task.GetSearchHotWordsTask;
import com.evmerel.theme.task.GetSearchRecommendTask;
import com.evmerel.theme.utils.AnimationUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.Logger2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.ResListLoadingLayout;
import com.evmerel.theme.widget.SearchHotFlowLayout;
import com.evmerel.theme.widget.searchhistory.VSearchHistoryView;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import account.AccountCouponHelper;
import appsearch.AppSearchCallback;
import font.FontTypeHelper;

public class ResListFragmentSearch extends ResListFragment  implements GetSearchHotWordsTask.Callbacks,
        GetSearchRecommendTask.Callbacks, SearchHotFlowLayout.LayoutComplete,
        View.OnScrollChangeListener {
    public InputMethodManager inputMethodManager = null;
    public AutoCompleteTextView searchEditText = null;

    public LinearLayout hotWordsLayout2 = null;
    public ResListLoadingLayout loadingLayout = null;

    public int bottomMarginPx = 0;
    public int hotFlowPaddingStart = 0;

    /**
     * These message codes are matched by searchHandler and must stay distinct.
     */
    public static int MSG_LOAD_HOT_WORDS = 300;
    public static int MSG_LOAD_RECOMMEND = 303;

    public ArrayList<HotItem> hotItems = null;
    public ArrayList<HotItem> extraHotItems = null;

    public GetSearchHotWordsTask hotWordsTask = null;
    public GetResSearchKeyTask searchKeyTask = null;

    public SearchAssociationWordsAdapter associationWordsAdapter;
    public String savedSearchWord;
    public TextView correctedSearchView = null;

    /**
     * The fixed serialVersionUID keeps stored items readable after compatible field changes.
     */
    public static class HotItem implements Serializable {
        private static final long serialVersionUID = 1L;
        public int hotType = 1;
        public String hotWord = "";
        public boolean hasLabel = false;
        public String labelString = "";
        public String labelColor = "";
        public String labelText = "";

        @Override
        public String toString() {
            return "HotItem{" +
                    "hotType=" + hotType +
                    ", hotWord='" + hotWord + '\'' +
                    ", hasLabel=" + hasLabel +
                    ", labelString='" + labelString + '\'' +
                    ", labelColor='" + labelColor + '\'' +
                    ", labelText='" + labelText + '\'' +
                    '}';
        }
    }

    public boolean isCorrectErrorSearch = true; //自动纠错 正常搜索：true，自动纠错：false
    /*************** 热搜词 相关变量 start********************/
    public RelativeLayout hotWordsLayout;//热词布局（热门大家搜、历史搜索）
    public RelativeLayout blankContainerLayout;//search_fragment.xml中的blank_container2
    public SearchRecommendBean recommendBean = null;//热门推荐
    public boolean isHotWordsEnabled = true; //用来判断热词是否显示
    public boolean hasLocalHotWords = false;//判断是否加载到本地热词 默认为false
    public RelativeLayout hotRecommendLayout;
    public boolean isHotRecommendShown = false;//判断推荐布局是否展示

    public AppSearchCallback appSearchCallback = null;

    /**
     * The handler is built with this fragment, so pending messages refer to it until removed.
     */
    public SearchHandler searchHandler = new SearchHandler(this);
    public boolean hotLayoutShown = false; // blank_container2中是否已经显示布局 展示 true ，没有展示 false(默认)
    public boolean isHotWordsShown = false;//热门搜索 是否展示的标志位

    public int defaultHistoryLimit = 20;//默认历史记录最大条目

    /*******历史搜索UI********/
    public LinkedHashMap<String, String> searchHistoryMap; //存放搜索记录对象，key=资源名称，value=资源类型
    public View historyPopupView; //搜索记录的布局
    public VSearchHistoryView searchHistoryView; //搜索记录的控件
    public TextView clearHistoryButton;
    public VSearchHistoryView.SearchHistoryListener searchHistoryListener;
    public boolean isFirstHotLoaded = false; //首次加载热词数据
    public boolean isControlMaxNum = false;  //是否限制热词最多10条

    /*************** 热搜词 相关变量 end**********************/

    public final void initSearchHotData() {
        // Empty hot words schedule a load. Dropping any pending message first means repeated calls
        // collapse into a single load 100 ms later.
        if (hotItems == null || hotItems.size() < 1) {
            searchHandler.removeMessages(MSG_LOAD_HOT_WORDS);
            searchHandler.sendEmptyMessageDelayed(MSG_LOAD_HOT_WORDS, 100);
        } else {
            updateSearchHint();
            if (TextUtils.isEmpty(mSearchWord)) {
                // The second argument is true only when no search word has been entered.
                updateHotRecommendByTab(AccountCouponHelper.getTabIndexByResType(mResListInfo.resType), true);
            } else {
                updateHotRecommendByTab(AccountCouponHelper.getTabIndexByResType(mResListInfo.resType), false);
            }
        }
        // handle recommend
        if (recommendBean == null) {
            searchHandler.removeMessages(MSG_LOAD_RECOMMEND);
            searchHandler.sendEmptyMessageDelayed(MSG_LOAD_RECOMMEND, 100);
        } else {
            refreshHotRecommendByTab(AccountCouponHelper.getTabIndexByResType(mResListInfo.resType));
        }
        toggleSoftInput(true);
        RingPlayerHelper.stop(getActivity());
    }

    public final void addCorrectedSearchHeader() {
        if (getContext() == null) {
            return;
        }
        // Guards against adding the same header twice when called repeatedly for one result set.
        if (correctedSearchView != null && mAdapter != null && mAdapter.headViewContainsView(correctedSearchView)) {
            return;
        }
        Resources resources = getContext().getResources();
        correctedSearchView = new TextView(getContext());
        correctedSearchView.setTextColor(Color.BLACK);
        FontTypeHelper.setFontType_65(correctedSearchView);
        correctedSearchView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        String displayedMSearchWord = mSearchWord;
        // Words longer than 4 chars are cut to their first 4 and given the dot suffix, e.g.
        // "wallpaper" becomes "wall" plus the suffix. mSearchWord must not be null here.
        if (mSearchWord.length() > 4) {
            displayedMSearchWord = displayedMSearchWord.substring(0,4)+ resources.getString(R.string.corrected_search_dot_text);
        }

        final String correctedSearchText = resources.getString(R.string.corrected_search_text, mResListInfo.correctedSearchItem, displayedMSearchWord);
        // The template must contain the displayed word. Otherwise start is -1 and the setSpan
        // calls below throw. lastIndexOf puts the link on the last occurrence, so a corrected item
        // that also contains the word does not take the link.
        int start = correctedSearchText.lastIndexOf(displayedMSearchWord);
        SpannableString spannableString = new SpannableString(correctedSearchText);
        final int textColor = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getResources().getColor(R.color.theme_color));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Set before triggering the update so the refreshed search runs as a normal search
                // instead of the corrected one.
                isCorrectErrorSearch = false;
                // The event is reported with the previous cfromKeyword before it is overwritten
                // with 6. The parent container then receives the new value.
                VivoDataReporter.reportCorrectErrorSearchEvent(true, mResListInfo.correctedSearchItem,
                        mSearchWord, mResListInfo.resType, cfromKeyword);
                cfromKeyword = 6;
                ResListFragmentSearch.triggerHotWordsUpdate(ResListFragmentSearch.this);
                // The header is removed on click so the hint does not stay above the new results.
                if (mAdapter != null && mAdapter.headViewContainsView(ResListFragmentSearch.getCorrectedSearchView(ResListFragmentSearch.this))) {
                    mAdapter.removeHeaderView(ResListFragmentSearch.getCorrectedSearchView(ResListFragmentSearch.this));
                    ResListFragmentSearch.setEmptyTextView(ResListFragmentSearch.this, null);
                }
                Fragment fragment = getParentFragment();
                if (fragment instanceof ResListSearchContainerFragment) {
                    ResListSearchContainerFragment containerFragment = (ResListSearchContainerFragment) fragment;
                    containerFragment.setCorrectErrorSearchItem(false);
                    containerFragment.setFromKeyword(cfromKeyword);
                }
            }

            @Override
            public void updateDrawState(TextPaint tp) {
                super.updateDrawState(tp);
                tp.setColor(textColor);
                tp.setUnderlineText(false); //去除下划线
            }
        };
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.BLACK);
        spannableString.setSpan(blackSpan, 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan, start, start + displayedMSearchWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(blackSpan, start + displayedMSearchWord.length(), correctedSearchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        correctedSearchView.setText(spannableString);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(resources.getDimensionPixelOffset(R.dimen.margin_12), resources.getDimensionPixelOffset(R.dimen.margin_22),
                resources.getDimensionPixelOffset(R.dimen.margin_12), 0);
        correctedSearchView.setLayoutParams(params);
        correctedSearchView.setMovementMethod(LinkMovementMethod.getInstance());
        VivoDataReporter.reportCorrectErrorSearchEvent(false, mResListInfo.correctedSearchItem,
                mSearchWord, mResListInfo.resType, cfromKeyword);
        // Reaching here needs a non-null mAdapter. The earlier check only decides whether to
        // return early.
        mAdapter.addHeaderView(correctedSearchView);
    }

    /**
     * 根据可见性标志更新当前视图
     *
     * @param flag
     * @param isNeedUpHotWords
     */
    public final void updateHotLayout(boolean flag, boolean isNeedUpHotWords, boolean needUpdateExchange) {

        Logger2.d("ResListFragmentSearch", "foxfox updateHotLayout: resType = " + mResListInfo.resType + " ;isNeedUpHotWords = " + isNeedUpHotWords + " ;needUpdateExchange = " + needUpdateExchange);
        if (null != mRefreshLayout) {
            Logger2.d("ResListFragmentSearch", "updateHotLayout null != mRefreshLayout");
            // Load more is turned off while the hot layout replaces the result list.
            mRefreshLayout.setLoadMoreEnabled(false);
        }
        mTitleViewLayout.updateStatusBarBgViewAlpha(0.0f);
        mSearchTitleView.updateHotLayoutTitleView(mContext);
        mSearchTitleView.udpateListLayoutTitleView(mContext);

        int titleId = 0;
        if (isNeedUpHotWords) {
            // Clearing first keeps repeated calls from stacking duplicate hot word blocks.
            hotWordsLayout2.removeAllViews();

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = bottomMarginPx;
            layoutParams.setMarginStart(hotFlowPaddingStart);
            layoutParams.setMarginEnd(hotFlowPaddingStart);

            if (hotItems != null && hotItems.size() > 0) {
                // Resource type 8 uses the theme title even outside the view pager. Every other
                // title needs the fragment to be the matching pager tab. When nothing matches,
                // titleId stays 0 and the extra hot words block is not built.
                if ((mIsInViewPager && mPosInViewPager == AccountCouponHelper.getTabIndexByResType(1)) || 8 == mResListInfo.resType) {
                    titleId = R.string.tab_theme;
                } else if (mIsInViewPager && mPosInViewPager == AccountCouponHelper.getTabIndexByResType(16)) {
                    titleId = R.string.tab_kit;
                } else if (mIsInViewPager && mPosInViewPager == AccountCouponHelper.getTabIndexByResType(18)) {
                    titleId = R.string.tab_icons;
                } else if (mIsInViewPager && mPosInViewPager == AccountCouponHelper.getTabIndexByResType(4)) {
                    titleId = R.string.tab_font;
                } else if (mIsInViewPager && mPosInViewPager == AccountCouponHelper.getTabIndexByResType(6)) {
                    titleId = R.string.tab_ring;
                } else if (mIsInViewPager && mPosInViewPager == AccountCouponHelper.getTabIndexByResType(7)) {
                    titleId = R.string.tab_clock_short;
                } else if (mIsInViewPager && mPosInViewPager == AccountCouponHelper.getTabIndexByResType(2)) {
                    titleId = R.string.live_wallpaper;
                } else if (mIsInViewPager && mPosInViewPager == AccountCouponHelper.getTabIndexByResType(9)) {
                    titleId = R.string.tab_wallpaper;
                } else if (mIsInViewPager && mPosInViewPager == AccountCouponHelper.getTabIndexByResType(5)) {
                    titleId = R.string.tab_unlock;
                } else if (mIsInViewPager && mPosInViewPager == AccountCouponHelper.getTabIndexByResType(14)) {
                    titleId = R.string.tab_video_ring_tone;
                } else if (mIsInViewPager && mPosInViewPager == AccountCouponHelper.getTabIndexByResType(12)) {
                    titleId = R.string.tab_input_skin_new;
                }

                // Runs whenever hotItems has entries, even when no title was found.
                updateShowHotWordsList(hotItems, needUpdateExchange);
            }
            // The extra block needs both a known title and extra items. The block is added only
            // here, after the old views were cleared.
            if (0 != titleId && null != extraHotItems) {
                RelativeLayout hotWordsLayout = createHotWordsItemLayout(titleId, extraHotItems);
                hotWordsLayout2.addView(hotWordsLayout, layoutParams);
                // Marked shown before setRecommendEnabled(true) so the transition is cleared once
                // the recommend part is also shown.
                hotLayoutShown = true;
                setRecommendEnabled(true);
            }
        }

        if (flag) {
            AnimationUtils.showAndHiddenAnimation(hotWordsLayout2, AnimationUtils.AnimationState.STATE_SHOW, null);
        }
        mLoadingLayout.hide(); // 如果之前有等待状态，需要隐藏
        loadingLayout.hide();
        mEmptyLayout.hide(); // 如果之前有空布局状态，需要隐藏

        // The result list is hidden so the hot words layout takes its place.
        hideRecyclerWithAnimation();
        mTitleView.setVisibility(View.VISIBLE);
        hotWordsLayout2.setVisibility(View.VISIBLE);
        hotWordsLayout.setVisibility(View.VISIBLE);

        // Shown only for VIP-capable types on non-fold devices outside member storage status. In
        // every other case the current visibility is left as it is, not hidden.
        if (ThemeUtils.isSupportVip(mResListInfo.resType) && !CommonUtils2.getInstance().isFold() && !ThemeUtils.isMemberStorageStatus()) {
            if (hotRecommendLayout != null) {
                hotRecommendLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    //记录输入的关键字
    public final void recordSearchWords(String[] searchKeys) {
        // A null or empty array records nothing.
        if (searchKeys == null || searchKeys.length <= 0) {
            return;
        }
        for (int i = 0; i < searchKeys.length; i++) {
            final String key = searchKeys[i];
            if (searchHistoryMap != null) {
                // The value is the resource type. LinkedHashMap keeps insertion order, and
                // re-recording an existing key updates its type without moving it. Nothing is
                // recorded when the map is null.
                searchHistoryMap.put(key, String.valueOf(mResListInfo.resType));
            }
        }
    }

    //根据请求结果更新热门推荐布局
    //1、有数据，更新并显示
    //2、数据是空的话，隐藏布局
    public final void showRecommendBean(final SearchRecommendBean recommendBean) {
        Logger2.d("ResListFragmentSearch", "updateHotRecommendLayout recommendBean");
        mLoadingLayout.hide();
        loadingLayout.hide();
        mEmptyLayout.hide();
        if (mRefreshFooterLayout != null && mRefreshFooterLayout.getVisibility() != View.GONE) {
            mRefreshFooterLayout.setVisibility(View.GONE);
        }
        mTitleView.setVisibility(View.VISIBLE);
        hideRecyclerWithAnimation();
        // An empty or missing list hides the layout and returns before isHotWordsShown is set. The
        // hide calls above still run.
        if (recommendBean == null || recommendBean.getRecommendList() == null || recommendBean.getRecommendList().size() < 1) {
            searchHotRecommendLayout.setVisibility(View.GONE);
            Logger2.d("ResListFragmentSearch", "updateHotRecommendLayout recommendBean size = 0");
            return;
        }
        // On fold devices the layout is not made visible, but it is not hidden either.
        if (!CommonUtils2.getInstance().isFold()) {
            searchHotRecommendLayout.setVisibility(View.VISIBLE);
        }
        // A link type of 0 or below hides the button. Any positive type binds it as the entry to
        // the linked page.
        if (recommendBean.getLinkType() <= 0) {
            if (clearHistoryButton != null) {
                clearHistoryButton.setVisibility(View.GONE);
            }
        } else {
            bindHotRecommendMore(recommendBean);
        }
        if (mHotRecommendAdapter != null) {
            Logger2.d("ResListFragmentSearch", "updateHotRecommendLayout recommendBean notifyDataSetChanged");
            mHotRecommendAdapter.setThemeList(recommendBean.getRecommendList());
            // The adapter data is swapped at once, but the redraw is posted 300 ms later through
            // the handler.
            searchHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mHotRecommendAdapter.notifyDataSetChanged();
                }
            }, 300);
            //获取到推荐数据，进行曝光数据上报
            if (TextUtils.isEmpty(AccountCouponHelper.removeBlanks(mSearchWord))) {
                mExposeHelper.setDataSource(recommendBean.getRecommendList());
                mExposeHelper.resetExposeStatus();
                mExposeHelper.reportHotRecommendExposeDataOnCreateView(mHotRecommendRecView, mHotRecommendAdapter);
            }
        }
        if (null != mRefreshLayout) {
            Logger2.d("ResListFragmentSearch", "updateHotRecommendLayout null != mRefreshLayout");
            mRefreshLayout.setLoadMoreEnabled(false);
        }
        isHotWordsShown = true;
        setRecommendEnabled(true);
    }

    /**
     * 设置联想词下拉列表的回弹效果与过度滚动模式
     */
    public final void setDropDownOverScroll() {
        if (searchEditText == null) return;
        try {
            // getDeclaredField only searches the exact runtime class. A subclass of
            // AutoCompleteTextView makes the lookup throw NoSuchFieldException, which is caught
            // below and leaves the drop-down unchanged.
            Class<?> clazz = searchEditText.getClass();
            Field field = clazz.getDeclaredField("mPopup");
            if (field != null) {
                field.setAccessible(true);
                Object popupWindow = field.get(searchEditText);
                if (popupWindow != null){
                    Field windowField = popupWindow.getClass().getDeclaredField("mDropDownList");
                    if (windowField != null) {
                        windowField.setAccessible(true);
                        Object dropDownList = windowField.get(popupWindow);
                        Logger2.d("ResListFragmentSearch", "dropDownList ===" + dropDownList);
                        if (dropDownList != null) {
                            if (dropDownList instanceof ListView) {
                                Logger2.d("ResListFragmentSearch", "dropDownList instanceof ListView===");
                                ThemeUtils.setSpringAndEdgeEffect((ListView)dropDownList);
                            }
                            Class[] mClassArray = new Class[] {
                                    ListView.class
                            };
                            Method m = dropDownList.getClass().getDeclaredMethod("setOverScrollMode", mClassArray[0]);
                            m.setAccessible(true);
                            m.invoke(dropDownList, View.OVER_SCROLL_NEVER);
                        }
                    }

                }
            }
        } catch (NoSuchMethodException e) {
            // Reflection failures are only logged, so the drop-down keeps its default scroll
            // behaviour.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    public final void addHotItems(ArrayList<HotItem> extraItems) {
        // hotItems must be non-null, and a null extraItems throws here.
        for (HotItem item : extraItems) {
            // With the cap on, adding stops once the list holds 10. For example, 7 existing items
            // plus 5 extras keeps only the first 3 extras.
            if(isControlMaxNum){
                if(hotItems.size() == 10){
                    break;
                }
            }
            hotItems.add(item);
        }
    }

    //动态设置热推荐更多的点击事件。
    public final void bindHotRecommendMore(final SearchRecommendBean bean) {
        // Stored even when there is no button to bind.
        currentShowHotRecommendBean = bean;
        if (clearHistoryButton != null) {
            // Each call replaces the listener. The click uses the bean captured by the latest
            // call, not currentShowHotRecommendBean.
            clearHistoryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger2.d("ResListFragmentSearch", "foxfox onClick: searchHotReRecommendMoreClick LinkType = "
                            + bean.getLinkType() + " ; LinkDestination = " + bean.getLinkDestination());
                    ResListUtils.doClickWork(mContext, bean.getLinkType(), bean.getLinkDestination(),
                            ResListFragmentSearch.getPendingSearchWord(ResListFragmentSearch.this), mResListInfo.resType, null, false, -1);
                    HashMap<String, String> reportMap = new HashMap<>();
                    reportMap.put("themetype", String.valueOf(mResListInfo.resType));
                    reportMap.put("contentid", String.valueOf(bean.getLinkDestination()));
                    reportMap.put("contenttype", String.valueOf(bean.getLinkType()));
                    //上报搜索热推-点击更多
                    VivoDataReporter.getInstance().reportSearchHotRecommendMoreClick(reportMap);
                }
            });
        }
    }

    /**
     * 清除blank_container2的布局切换动画。开启时仅在热词与推荐布局都已展示后清除，关闭时同时重置展示标志位
     * @param isEnabled
     */
    public final void setRecommendEnabled(boolean isEnabled) {
        if (isEnabled) {
            // Enabling clears the transition only when both the hot words block and the recommend
            // block have been shown. Otherwise it does nothing.
            if (hotLayoutShown && isHotWordsShown) {
                if (blankContainerLayout != null) {
                    blankContainerLayout.setLayoutTransition(null);
                }
            }
        } else {
            // Disabling resets both flags only when the container exists.
            if (blankContainerLayout != null) {
                blankContainerLayout.setLayoutTransition(null); // 取消顶部热词以及底部推荐的切换动画
                hotLayoutShown = false;
                isHotWordsShown = false;
            }
        }
    }

    //取消网络请求释放资源
    public final void cancelHotWordsTask() {
        if (hotWordsTask != null) {
            // The callback is reset whether or not the task is already cancelled. cancel(true) is
            // skipped only for a task that is already cancelled.
            hotWordsTask.resetCallback();
            if (!hotWordsTask.isCancelled()) {
                hotWordsTask.cancel(true);
            }
        }
    }

    public final void updateLocalHotRecommend(SearchRecommendBean recommendBean) {
        Logger2.d("ResListFragmentSearch", "foxfox updateLocalHotRecommend! recommendBean = " + recommendBean);
        // Stored even when null or empty.
        currentShowHotRecommendBean = recommendBean;
        // A non-empty list is shown at once. An empty list with a network retries the request
        // after 100 ms. An empty list without a network leaves the layout as it is.
        if (recommendBean != null && recommendBean.getRecommendList() != null && recommendBean.getRecommendList().size() != 0) {
            Logger2.d("ResListFragmentSearch", "foxfox updateLocalHotRecommend ListSize()"+recommendBean.getRecommendList().size());
            updateHotRecommendAdapter();
            showRecommendBean(recommendBean);
        } else if(!NetworkUtilities.isNetworkDisConnect()) {
            // 无推荐数据且有网络时，延时重新请求热门推荐
            updateHotRecommendAdapter();
            notifyHotListChange();
            searchHandler.removeMessages(MSG_LOAD_RECOMMEND);
            searchHandler.sendEmptyMessageDelayed(MSG_LOAD_RECOMMEND, 100);
        }
    }
}
