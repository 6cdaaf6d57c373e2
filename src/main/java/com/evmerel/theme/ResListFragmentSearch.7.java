package com.evmerel.theme;

import account.AccountCouponHelper;
import android.animation.LayoutTransition;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;
import com.evmerel.theme.reslist.ResListContainerFragment;
import com.evmerel.theme.reslist.ResListSearchContainerFragment;
import com.evmerel.theme.search.SearchAssociationWordsAdapter;
import com.evmerel.theme.task.GetResListTask;
import com.evmerel.theme.task.GetSearchHotWordsTask;
import com.evmerel.theme.task.GetSearchRecommendTask;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.LauncherTaskbarUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.widget.ResListLoadingLayout;
import com.evmerel.theme.widget.SearchHotFlowLayout;
import com.evmerel.theme.widget.TitleViewLayout;
import com.evmerel.theme.widget.component.ResListGridDecoration;
import com.evmerel.theme.widget.searchhistory.VSearchHistoryView;
import foldscreen.FoldStateUtils;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import scrolleffect.ScrollEffectUtils;

public class ResListFragmentSearch extends ResListFragment implements GetSearchHotWordsTask.Callbacks,
        GetSearchRecommendTask.Callbacks, SearchHotFlowLayout.LayoutComplete, View.OnScrollChangeListener {

    /**
     * Holds the fragment only through a WeakReference so queued messages do not keep a destroyed
     * fragment alive. Messages that arrive after the fragment is collected are dropped.
     */
    public static class SearchHandler extends Handler {
        public WeakReference<ResListFragmentSearch> searchRef = null;

        public SearchHandler(ResListFragmentSearch activity) {
            searchRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // This is null once the fragment has been garbage collected. The null check below is
            // what makes late messages harmless.
            ResListFragmentSearch resListFragment = this.searchRef.get();
            if (resListFragment == null) {
                return;
            }

            ResListFragmentSearch.dispatchMessage(resListFragment, msg);
        }
    }


    public RelativeLayout hotWordsLayout;
    public TextView emptyHintView;
    public TextView hotWordsEmptyText;

    public LinearLayout hotWordsLayout2 = null;
    public RelativeLayout historyTitleLayout;

    public View historyPopupView;

    public ViewTreeObserver.OnPreDrawListener preDrawListener;

    public RelativeLayout emptyHintLayout, hotRecommendLayout;
    public TextView hotText = null;


    public TextView clearHistoryButton;



    public View memberHeaderView;

    public int hotWordsLines;
    public int hotWordsMaxLines;
    public String pendingSearchWord;
    public VSearchHistoryView searchHistoryView;
    public SearchAssociationWordsAdapter associationAdapter;
    public LauncherTaskbarUtils navBarHelper;
    public InputMethodManager inputMethodManager = null;
    public AutoCompleteTextView searchEditText = null;
    public NestedScrollView scrollView = null;
    public ImageView hotExchange = null;
    public ResListLoadingLayout loadingLayout = null;
    public GetResListTask resListTask = null;
    public GetSearchHotWordsTask hotWordsTask = null;
    public GetSearchRecommendTask recommendTask = null;
    public boolean isSearching = false;
    public int hotWordsRowLimit = 3;
    public boolean associationShowing = false;
    public boolean isFirstShow = true;
    public ArrayList<String> associationWords = new ArrayList<>();
    public int hotWordsIndex = 0;
    /**
     * Fixed when the fragment is constructed. A device reporting itself as a pad gets the
     * non-phone layout for the fragment's whole lifetime.
     */
    public boolean isPhoneLayout = !CommonUtils2.getInstance().isPad();
    public boolean hasBeenVisible = false;
    public boolean hasPendingSearch = false;
    public boolean searchHistoryLoaded = false;
    public boolean isFirstHotLoaded = false;
    public int scrollOffsetY = 0;


    /**
     * Also called for pages the ViewPager is not showing. The exposure reports, hot-word loading
     * and history reporting run only when the page becomes visible. Hiding it drops any pending
     * search and resets the edit box.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        ThemeLog.d("ResListFragmentSearch", "setUserVisibleHint, isVisibleToUser is " + isVisibleToUser + " , resType is " + mResListInfo.resType);
        super.setUserVisibleHint(isVisibleToUser);
        // Mirrors visibility exactly, so it is cleared again each time the page is hidden.
        isFirstHotLoaded = isVisibleToUser;
        if (isVisibleToUser) {
            // This is a static shared by every search page, so the last page made visible wins.
            ResListContainerFragment.currentResType = mResListInfo.resType;
            VivoDataReporter.getInstance().reportSearchFragmentExpose(mResListInfo.resType, mResListInfo.jumpSource);
            loadMoreHotWords();
            reportHistoryWords();
            hasBeenVisible = true;
            reportHistoryExposure();
        } else {
            hasPendingSearch = false;
            resetEditStatus();
        }
    }

    @Override
    public void setupViews() {
        super.setupViews();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // No paging work while the result is flagged empty or a refresh is pending.
                if (isResultEmpty(ResListFragmentSearch.this) || isNeedRefresh(ResListFragmentSearch.this)) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    int lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    int totalItemCount = layoutManager.getItemCount();
                    // Fires when the last visible row is within three items of the end. For
                    // example, with 20 items it fires once position 17 is visible. Lists shorter
                    // than three items never trigger.
                    if (totalItemCount >= 3 && lastVisiblePosition >= totalItemCount - 3) {
                        // Only downward scrolls count. Setting the empty flag right after the
                        // trigger makes further scroll events return early at the check above
                        // until something clears that flag.
                        if (dy > 0) {
                            triggerLayoutUpdate(ResListFragmentSearch.this);
                            setResultEmpty(ResListFragmentSearch.this, true);
                        }
                    }

                }
            }
        });
        navBarHelper = new LauncherTaskbarUtils(mContext);
        mSearchTitleView.setSearchTextChanageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mCurrentSearchWord = getSearchEditText(ResListFragmentSearch.this).getText().toString();
                onSearchClick(mCurrentSearchWord, false);
            }
        });
        // The activity is null once the fragment is detached, so a late click does nothing.
        mSearchTitleView.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        mSearchTitleView.setEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME send action (4), or a hardware Enter key (66) on key-down (0).
                // Anything else returns false so the default editor handling still runs.
                if (actionId != 4 && (event == null || event.getKeyCode() != 66 || event.getAction() != 0)) {
                    return false;
                }

                // A query that is blank after removing blanks falls back to the hint text as the
                // search word. That path tags the source as 3 and turns off load-more. A typed
                // query is tagged 1, and a picked suggestion is tagged 2.
                if (TextUtils.isEmpty(AccountCouponHelper.removeBlanks(getSearchEditText(ResListFragmentSearch.this).getText().toString()))) {
                    mSearchWord = (String) getSearchEditText(ResListFragmentSearch.this).getHint();
                    getSearchEditText(ResListFragmentSearch.this).setText(mSearchWord);
                    getSearchEditText(ResListFragmentSearch.this).setSelection(mSearchWord.length());
                    NestedScrollRefreshLoadMoreLayout refreshLayout = mRefreshLayout;
                    if (refreshLayout != null) {
                        refreshLayout.setLoadMoreEnabled(false);
                    }
                    cfromKeyword = 3;
                    triggerDismissHistory(ResListFragmentSearch.this);
                } else {
                    mSearchWord = getSearchEditText(ResListFragmentSearch.this).getText().toString();
                    cfromKeyword = 1;
                    triggerDismissHistory(ResListFragmentSearch.this);
                }

                // Both flags are reset before every new search so the B-title state does not carry
                // over from the previous query.
                isRequestBData = false;
                mShowBTitleIndex = 0;

                getSearchEditText(ResListFragmentSearch.this).dismissDropDown();
                if (getHistoryPopupView(ResListFragmentSearch.this) != null) {
                    getHistoryPopupView(ResListFragmentSearch.this).setVisibility(View.INVISIBLE);
                }

                triggerHotRecommend(ResListFragmentSearch.this);

                return true;
            }

        });


        if (mTitleViewLayout != null) {
            // The divider under the search box starts hidden. Every path that closes the
            // suggestion dropdown hides it again.
            historyPopupView = mTitleViewLayout.findViewById(R.id.search_div_bottom_line);
            historyPopupView.setVisibility(View.INVISIBLE);
        }
        searchEditText = mSearchTitleView.getSearchEditTextView();

        ViewTreeObserver viewTreeObserver = mSearchTitleView.getSearchImageView().getViewTreeObserver();
        associationShowing = false;
        // Runs before every frame of the search icon's tree. The first frame shows the history,
        // then sets associationShowing, so later frames skip it. Returning true lets each frame
        // draw.
        preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!isAssociationShowing(ResListFragmentSearch.this)) {
                    if (getSearchEditText(ResListFragmentSearch.this) != null) {
                        triggerShowHistory(ResListFragmentSearch.this);
                        setAssociationShowing(ResListFragmentSearch.this, true);
                    }
                }

                return true;
            }
        };
        viewTreeObserver.addOnPreDrawListener(preDrawListener);

        // 配置搜索建议
        if (searchEditText != null) {
            // The adapter is built over the associationWords list itself, and adapterObserver is
            // told when its data changes.
            associationAdapter = new SearchAssociationWordsAdapter(mContext, associationWords);
            associationAdapter.registerDataSetObserver(adapterObserver);

            searchEditText.setAdapter(associationAdapter);
            searchEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    cfromKeyword = 2;
                    setSearchHistoryEnabled(ResListFragmentSearch.this, false);
    
                    // The clicked position is used to index the list returned by
                    // getRecommendWords. That list has to stay in the same order as the adapter's
                    // data, or the wrong word is searched.
                    final String searchText = (String) getRecommendWords(ResListFragmentSearch.this).get(position);

                    getSearchEditText(ResListFragmentSearch.this).setText(searchText);
                    getSearchEditText(ResListFragmentSearch.this).setSelection(searchText.length());

                    triggerHotRecommend(ResListFragmentSearch.this);

                    getSearchEditText(ResListFragmentSearch.this).dismissDropDown();
                    if (getHistoryPopupView(ResListFragmentSearch.this) != null) {
                        getHistoryPopupView(ResListFragmentSearch.this).setVisibility(View.INVISIBLE);
                    }
                }
            });

            searchEditText.setOnDismissListener(new AutoCompleteTextView.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (getHistoryPopupView(ResListFragmentSearch.this) != null) {
                        getHistoryPopupView(ResListFragmentSearch.this).setVisibility(View.INVISIBLE);
                    }
                }
            });
        }

        // Focus is taken only outside a view pager, and only if the box does not already hold it.
        if (searchEditText != null && !searchEditText.hasFocus() && !mIsInViewPager) {
            searchEditText.requestFocus();
        }

        updateSearchHint();

        ((ViewStub) mView.findViewById(R.id.stub_search_layout)).inflate();

        // Runs after the stub inflation above. The lookups that follow search a hierarchy that
        // includes the inflated stub.
        initRootLayout();

        scrollView = (NestedScrollView) mView.findViewById(R.id.search_layout);
        ScrollEffectUtils.setScrollEffect(mContext, scrollView, true);
        mTitleView.setVisibility(View.VISIBLE);
        mTitleView.setSearchTabVisible(true);
        mTitleView.setCurrentTab(AccountCouponHelper.getTabIndexByResType(mResListInfo.resType));

        // Tapping an empty part of the page fires the same hot-recommend step as submitting a
        // search.
        mView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                triggerHotRecommend(ResListFragmentSearch.this);
            }
        });
        scrollView.setOnScrollChangeListener(this);

        mTitleViewLayout.updateStatusBarBgViewAlpha(1.0f);
        mSearchTitleView.updateHotLayoutTitleView(mContext);
        mSearchTitleView.udpateListLayoutTitleView(mContext);
        mSearchTitleView.showTitleLeftImage();
        mSearchTitleView.hideTitleRightButton();
        hotWordsLayout2 = (LinearLayout) mView.findViewById(R.id.search_hotwords_layout);
        hotWordsLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetEditStatus();
                triggerHotRecommend(ResListFragmentSearch.this);
            }
        });
        hotText = (TextView) mView.findViewById(R.id.search_hot_text);
        Typeface regularTypeface = FontUtils.getHanYiTypeface(60, 0, true, true);
        FontUtils.getHanYiTypeface(65, 0, true, true);
        hotText.setTypeface(regularTypeface);
        hotExchange = (ImageView) mView.findViewById(R.id.search_hot_exchange);
        hotExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyLayoutState(ResListFragmentSearch.this, false, true, true);
                VivoDataReporter.getInstance().reportSearchHotWordsExchangeClick(mResListInfo.resType);
            }
        });
        ThemeUtils.setNightMode(hotExchange, 0);
        searchHistoryView = (VSearchHistoryView) mView.findViewById(R.id.search_history_layout);
        initSearchHistoryView();

        memberHeaderView = LayoutInflater.from(mContext).inflate(R.layout.member_sub_entrance_item, null);
        historyTitleLayout = (RelativeLayout) memberHeaderView.findViewById(R.id.vip_buton);
        Drawable vipDrawable = getContext().getDrawable(R.drawable.vip_bg);
        if (!ThemeUtils.isNightMode()) {
            historyTitleLayout.setBackground(vipDrawable);
        } else {
            // In night mode, a white overlay at 0x1A alpha (26/255, about 10%) is drawn over the
            // VIP background. A plain drawable is used in day mode. The same treatment is repeated
            // for the second VIP entry below.
            ColorDrawable colorOver = new ColorDrawable(Color.parseColor("#1AFFFFFF"));
            LayerDrawable ld = new LayerDrawable(new Drawable[]{vipDrawable, colorOver});
            historyTitleLayout.setBackground(ld);
        }
        ThemeIconUtils.setOutlineProvider(historyTitleLayout, mContext.getResources().getDimensionPixelSize(R.dimen.margin_20), 2);
        historyTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResListUtils.gotoMembershipInterestsPage(getContext(), 3, 6);
            }
        });

        LayoutTransition transition = new LayoutTransition();
        transition.disableTransitionType(LayoutTransition.APPEARING);
        transition.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
        transition.disableTransitionType(LayoutTransition.CHANGING);

        // The spacer header is added before the adapter is attached, so the first layout already
        // includes it.
        mAdapter.addHeaderView(mHeaderSpace);
        mRecyclerView.setAdapter(mAdapter);

        mLoadingLayout.hide();
        loadingLayout = (ResListLoadingLayout) mView.findViewById(R.id.search_loading_layout);
        // Pad and foldable layouts centre the loading view in its parent. Phone layouts push it
        // down by the title height instead.
        if (CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isFold()) {
            if (loadingLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) loadingLayout.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                loadingLayout.setLayoutParams(params);
            }
        } else {
            if (getParentFragment() instanceof ResListSearchContainerFragment) {
                if (mRecyclerView != null) {
                    TitleViewLayout titleViewLayout = ((ResListSearchContainerFragment) getParentFragment()).getTitleViewLayout();
                    if (titleViewLayout != null) {
                        // The update is posted because the title's height is only known after it
                        // has been laid out. The height is added to the existing top margin rather
                        // than replacing it.
                        titleViewLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                int titleLayoutHeight = titleViewLayout.getHeight();
                                if (getLoadingLayout(ResListFragmentSearch.this).getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLoadingLayout(ResListFragmentSearch.this).getLayoutParams();
                                    layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin + titleLayoutHeight, layoutParams.rightMargin, layoutParams.bottomMargin);
                                    getLoadingLayout(ResListFragmentSearch.this).setLayoutParams(layoutParams);
                                }
                            }
                        });
                    }
                }
            }
        }
        // Retry swaps the empty view for the search loading view before refreshing, so only one of
        // them shows at a time.
        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThemeLog.d("ResListFragmentSearch", "tester onClick: emptyStr = " + mEmptyText.getText().toString());
                mEmptyLayout.hide();
                getLoadingLayout(ResListFragmentSearch.this).show();
                refresh();
            }
        });

        mNetworkSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings screen may not resolve on every device. The exception is caught so
                // the click cannot crash the page.
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.SETTINGS");
                    getContext().startActivity(intent);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });

        // A search word passed in through the list info prefills the box, and the cursor is placed
        // at its end. A null or empty word leaves the box untouched.
        if (!TextUtils.isEmpty(mResListInfo.searchWord) && searchEditText != null) {
            mSearchWord = mResListInfo.searchWord;
            searchEditText.setText(mSearchWord);
            searchEditText.setSelection(mSearchWord.length());
        }

        hotWordsLayout = (RelativeLayout) mView.findViewById(R.id.search_hotwords_title);
        emptyHintLayout = (RelativeLayout) mView.findViewById(R.id.search_hotWords);
        // Non-phone layouts never show the hint area.
        if (!isPhoneLayout) {
            emptyHintLayout.setVisibility(View.GONE);
        }


        searchHotRecommendLayout = (RelativeLayout) mView.findViewById(R.id.rel_hot_recommend);
        hotWordsEmptyText = (TextView) mView.findViewById(R.id.right_look);
        hotRecommendLayout = (RelativeLayout) mView.findViewById(R.id.vip_entrance_buton);
        hotRecommendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResListUtils.gotoMembershipInterestsPage(getContext(), 2, 5);
            }
        });
        Drawable vipDrawable2 = getContext().getDrawable(R.drawable.vip_bg);
        if (!ThemeUtils.isNightMode()) {
            hotRecommendLayout.setBackground(vipDrawable2);
        } else {
            ColorDrawable colorOver2 = new ColorDrawable(Color.parseColor("#1AFFFFFF"));
            LayerDrawable ld2 = new LayerDrawable(new Drawable[]{vipDrawable2, colorOver2});
            hotRecommendLayout.setBackground(ld2);
        }
        ThemeIconUtils.setOutlineProvider(hotRecommendLayout, mContext.getResources().getDimensionPixelSize(R.dimen.margin_20), 2);
        hotWordsEmptyText.setBackgroundResource(R.drawable.vip_look_bg);
        setHotTagCornerRadius();
        mHotRecommendRecView = (RecyclerView) mView.findViewById(R.id.rec_search_recommend_list);
        mHotRecommendAdapter = new ResRecyclerViewAdapter(mHotRecommendRecView, mResListInfo.resType, mResListInfo.listType, false, mResListInfo.subListType);
        // Created only if not already present, so an existing decoration is reused and not stacked
        // a second time.
        if (mListGridDecoration == null) {
            mListGridDecoration = new ResListGridDecoration(mContext, mResListInfo.resType);
        }
        if (mHotRecommendRecView != null) {
            // With no item animator, updates to the recommend list redraw in place without change
            // animations.
            mHotRecommendRecView.setItemAnimator(null);
            mHotRecommendRecView.addItemDecoration(mListGridDecoration);
            // The layout manager is set up before the adapter is attached.
            initResultLayoutManager();
            updateWallpaper(false);
            mHotRecommendAdapter.setOnClickCallback(this);
            mHotRecommendRecView.setAdapter(mHotRecommendAdapter);
        }
        emptyHintView = (TextView) mView.findViewById(R.id.search_hot_recommend_text);
        emptyHintView.setTypeface(regularTypeface);
        clearHistoryButton = (TextView) mView.findViewById(R.id.search_hot_recommend_more);
        TypefaceUtils.setTypeface(clearHistoryButton, 55);
        ThemeUtils.setNightMode(clearHistoryButton, 0);
        pendingSearchWord = getResources().getString(R.string.search_hot_recommend_title);

        initBlur();
        // Foldables get their own recommend-list margins after the rest of the setup.
        if (CommonUtils2.getInstance().isFold()) {
            FoldStateUtils.setRecyclerViewMargin(mHotRecommendRecView, R.dimen.margin_18, R.dimen.margin_24);
        }
    }

}
