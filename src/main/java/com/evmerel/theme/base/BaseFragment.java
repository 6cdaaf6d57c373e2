/*
 * Provides shared list-screen scaffolding for fragments: a content view from the subclass layout,
 * a pull-to-refresh container, and a state switch between a list, a loading view and an empty or
 * error view. onCreate reapplies the saved hidden flag and calls init; onCreateView inflates or
 * reuses the content view, fetches the shared view model, runs setupViews, then either loads at
 * once or waits for a domain-request signal first. setFragmentState drives what is visible, and
 * subclasses supply the layout id, mRecyclerView, mResListInfo and startLoadData, which the empty
 * views call again with refresh set to true.
 */
package com.evmerel.theme.base;

import com.evmerel.theme.utils.ResListUtils.ResListInfo;

import adapter.AdapterEmptyViewUtils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.diy.utils.NavBarManager;
import app.channel.ChannelBus;
import com.evmerel.theme.mvp.recommend.viewmodle.SharedViewModel;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ResListReceiverManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.FragmentBaseLoadingView;
import com.evmerel.theme.widget.ListEmptyView;
import com.evmerel.theme.widget.ResBannerLayout;
import com.evmerel.theme.widget.ResListFootLayout;
import com.evmerel.theme.widget.component.ResListGridDecoration;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.MaterialYouUtils;
import app.fold.FoldScreenUtils;

/**
 * Fragement基类
 */
public abstract class BaseFragment extends Fragment implements ResBannerLayout.FragmentStateListener {

    public static final String TAG = "BaseFragment";
    /**
     * 判断是否在展示ViewPager的ResListFragment中使用，是为True，否为False
     */
    public boolean mIsInViewPager = false;
    /**
     * ContentView
     */
    public View mContentView;
    /**
     * 上下文
     */
    protected Context mContext;
    /**
     * SwipeRereshLayout
     */
    public com.scwang.smartrefresh.layout.SmartRefreshLayout mSwipeRefreshLayout;
    /**
     * ListEmptyView
     */
    protected ListEmptyView mEmptyView;
    /**
     * ListGridDecoration
     */
    protected ResListGridDecoration mListGridDecoration = null;
    /**
     * 设置view的根布局
     */
    protected RelativeLayout mRootLayout;
    /**
     * 自定义的空布局
     */
    protected RelativeLayout mEmptyLayout = null;
    /**
     * emptyView的text
     */
    protected TextView mEmptyText = null;
    /**
     * 自定义的空布局的图标
     */
    protected ImageView emptyIcon = null;
    /**
     * 列表底部布局
     */
    protected ResListFootLayout mFootLayout = null;
    /**
     * recyclerView
     */
    public RecyclerView mRecyclerView;
    /**
     * 自定义的重试按钮
     */
    protected TextView mEmptyRetry;
    /**
     * 自定义的设置网络按钮
     */
    protected TextView mEmptySetNetwork;
    /**
     * loading
     */
    protected FragmentBaseLoadingView mFragmentBaseLoadingView;
    /**
     * 列表数据相关信息
     */
    protected ResListUtils.ResListInfo mResListInfo;
    /**
     * 当前Fragment状态
     */
    protected FragmentState mFragmentState;
    /**
     * 列表刷新广播接收器
     */
    protected ResListReceiverManager mReceiverManager;

    /**
     * ViewPagerFragment向下滚动距离接口
     */
    public interface ClassFragListener {
        void onContentScrollDistanceChanged(int mDistance);
    }

    /**
     * Fragment状态
     */
    public enum FragmentState {
        /**
         * 加载为空
         */
        STATE_EMPTY,
        /**
         * 加载中
         */
        STATE_LOADING,
        /**
         * 列表
         */
        STATE_LIST,
        /**
         * 加载失败
         */
        STATE_NETERROR,
        /**
         * 网络断开
         */
        STATE_NETDISCONNECT
    }

    /**
     * ResListActivity Fragment的共享数据
     */
    protected SharedViewModel mSharedViewModel;
    /**
     * Bottom 距离
     */
    protected int mBottomTabHeight;

    /**
     * Created lazily by addLoadingView to size the loading view's top margin, and destroyed in
     * onDestroy.
     */
    private NavBarManager mNavBarManager = null;
    /**
     * Bundle key read in onCreate; a missing key reads as false, so the fragment is shown.
     */
    private static String STATE_SAVE_IS_HIDDEN = "state_save_is_hidden";

    public ViewModelProvider getAppViewModelProvider() {
        // Casts the activity's application to ThemeApp, so this works only while the fragment is
        // attached; onCreateView takes mSharedViewModel from this provider.
        return ((ThemeApp) getActivity().getApplication()).getAppViewModelProvider(getActivity());
    }

    public Context getMContext() {
        return mContext;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the saved hidden flag is reapplied with a transaction that tolerates state
        // loss; any exception is only logged and creation continues.
        if (savedInstanceState != null) {
            try {
                boolean isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                if (isSupportHidden) {
                    ft.hide(this);
                } else {
                    ft.show(this);
                }
                ft.commitAllowingStateLoss();
            } catch (Exception e) {
                ThemeLog.e(TAG, "onCreate exception is : " + e.getMessage());
            }
        }
        // init reads mResListInfo, so a subclass must have set it by this point unless it
        // overrides init.
        init(getActivity());
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and reused when the view is recreated, while setupViews still
        // runs each time; onDestroyView detaches it from its old parent so it can be returned
        // again.
        if (mContentView == null) {
            mContentView = inflater.inflate(setLayoutResourceID(), container, false);
        }
        mContext = getContext();
        mSharedViewModel = getAppViewModelProvider().get(SharedViewModel.class);
        setupViews();
        // One branch starts loading at once; the other shows the loading state and waits for the
        // DomainsReqFinish signal, which reloads the base URLs before loading. The observer is
        // tied to the view lifecycle, so it stops with the view.
        if (ThemeUtils.isVivoPhone()) {
            startLoadData(false);
        } else {
            // The one-argument form passes needLoading as true, so the loading view is added and
            // mRecyclerView hidden; setupViews must already have set mRecyclerView.
            setFragmentState(FragmentState.STATE_LOADING);
            ChannelBus.get().getChannel("DomainsReqFinish", Boolean.class)
                    .observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                        @Override
                        public void onChanged(@Nullable Boolean flag) {
                            ThemeLog.d(TAG, "onChanged: flag = " + flag);
                            ThemeUriUtils.getInstance().reloadBaseUrls();
                            setFragmentState(FragmentState.STATE_LIST);
                            startLoadData(false);
                        }
                    });
        }
        // Binds the layout's own empty block, if present, with its buttons hidden.
        initEmptyView(false);
        return mContentView;
    }

    protected abstract int setLayoutResourceID();

    protected void setupViews() {
        mRootLayout = (RelativeLayout) mContentView.findViewById(R.id.content_layout);
        mSwipeRefreshLayout = findViewById(R.id.refresh_layout);
        mSwipeRefreshLayout.setEnableFooterTranslationContent(true);
        // 加载完成后允许滚动内容
        mSwipeRefreshLayout.setEnableScrollContentWhenLoaded(true);
        // 加载数据的时候不禁用内容视图
        mSwipeRefreshLayout.setDisableContentWhenLoading(false);
        //设置回弹动画时长
        mSwipeRefreshLayout.setReboundDuration(300);
        mSwipeRefreshLayout.setEnableLoadMore(false);
        mFootLayout = new ResListFootLayout(mContext);

        // The refresh container gets the list background only when Material You is enabled;
        // otherwise it keeps the layout's background.
        if (MaterialYouUtils.isMaterialYouEnable(getContext())) {
            mSwipeRefreshLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.list_background));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ThemeLog.d(TAG, "onViewCreated: ");
        refreshHeadView();
    }

    protected <T extends View> T findViewById(int resId) {
        return mContentView.findViewById(resId);
    }

    /**
     * 添加空视图
     *
     * @param isFullScreen emptyview是否居中
     */
    protected void addEmptyView(boolean needTip, boolean needButton, boolean isFullScreen) {
        // The view is built only once, so callers that need new text or placement must call
        // removeEmptyView first, as setFragmentState does.
        if (mEmptyView == null) {
            mEmptyView = new ListEmptyView(mContext);
            LayoutParams mLayoutParams;
            ThemeLog.d(TAG, "addEmptyView: isFullScreen = " + isFullScreen);
            // Full-screen views are centred; others sit at the bottom, raised by progress_height
            // times the width rate, e.g. 100 px at rate 1.2 gives a 120 px margin, with fractions
            // dropped by the cast.
            if (isFullScreen) {
                mLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            } else {
                mLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                float widthRate = ThemeUtils.getWidthDpChangeRate();
                ThemeLog.d(TAG, "adjustWidthDpChangeLayout: widthRate = " + widthRate);
                mLayoutParams.bottomMargin = (int) ((float) ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.progress_height) * widthRate);
            }
            // Reads resType, emptyListType and title from mResListInfo, so it must be set and
            // emptyListType chosen before this call.
            mEmptyView.setResType(mResListInfo.resType);
            mEmptyView.setEmptyClickListener(new ListEmptyView.EmptyClickListener() {
                @Override
                public void emptyClick() {
                    startLoadData(true);
                }
            });
            mRootLayout.addView(mEmptyView, mLayoutParams);
            //初始化view
            mEmptyView.setEmptyText(needTip, needButton, mResListInfo.emptyListType, mResListInfo.title);
            // Also rebinds the layout's own empty block, showing its buttons when needButton is
            // true.
            initEmptyView(needButton);
        }
    }

    /**
     * 初始化emptyView
     */
    public void initEmptyView(boolean needButton) {
        //自定义的空布局
        mEmptyLayout = (RelativeLayout) findViewById(R.id.failedresfrag_view);
        // Layouts without this block skip all of it; mEmptyLayout becomes null and the other
        // empty-block fields keep their previous values.
        if (mEmptyLayout != null) {
            //自定义的空布局文本
            mEmptyText = (TextView) mEmptyLayout.findViewById(R.id.empty_text);
            //自定义的空布局图标
            emptyIcon = mEmptyLayout.findViewById(R.id.empty_icon);
            //自定义的重试按钮
            mEmptyRetry = mEmptyLayout.findViewById(R.id.button_retry);
            //自定义的设置网络按钮
            mEmptySetNetwork = mEmptyLayout.findViewById(R.id.button_setnetwork);
            // The block must contain all four children; the icon is always shown, while the two
            // buttons follow needButton.
            emptyIcon.setVisibility(View.VISIBLE);
            if (needButton) {
                mEmptyRetry.setVisibility(View.VISIBLE);
                mEmptySetNetwork.setVisibility(View.VISIBLE);
            } else {
                mEmptyRetry.setVisibility(View.GONE);
                mEmptySetNetwork.setVisibility(View.GONE);
            }
            ThemeUtils.setNightMode(emptyIcon, 0);
            mEmptyRetry.setOnClickListener(mEmptyClickListener);
            mEmptySetNetwork.setOnClickListener(mEmptyClickListener);
            // The adaptation is posted, so it runs later on the UI thread rather than during this
            // call.
            mEmptyLayout.post(new Runnable() {
                @Override
                public void run() {
                    AdapterEmptyViewUtils.toAdapterEmptyView(true, mEmptyLayout);
                }
            });
        }
    }

    /**
     * 屏幕方向变化时，调整空布局
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only orientation changes reported by FoldScreenUtils re-adapt the empty block.
        if (FoldScreenUtils.isOrientationChange()) {
            if (mEmptyLayout != null) {
                AdapterEmptyViewUtils.toAdapterEmptyView(true, mEmptyLayout);
            }
        }
    }

    /**
     * 初始化emptyview点击事件
     */
    protected View.OnClickListener mEmptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both actions need the block to be bound; retry hides it before reloading so it is
            // off screen during the new request.
            switch (v.getId()) {
                case R.id.button_setnetwork:
                    if (mEmptyLayout != null) {
                        // Network settings are opened with the application context.
                        ThemeUtils.gotoNetworkSetting(mContext.getApplicationContext());
                    }
                    break;
                case R.id.button_retry:
                    if (mEmptyLayout != null) {
                        mEmptyLayout.setVisibility(View.GONE);
                        ThemeLog.d(TAG, "onClick:  mEmptyLayout.setOnClickListener()!");
                        startLoadData(true);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 初始化emptyview
     */
    protected void addEmptyView(boolean needTip, boolean needButton) {
        // Defaults to the bottom-aligned placement.
        addEmptyView(needTip, needButton, false);
    }

    protected void addLoadingView() {
        // Added only once; its top margin is the height reported by the nav bar manager, and the
        // new view is told to show its bottom space.
        if (mFragmentBaseLoadingView == null) {
            mFragmentBaseLoadingView = new FragmentBaseLoadingView(mContext);
            LayoutParams mLayoutParams = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (mNavBarManager == null) {
                mNavBarManager = new NavBarManager(getContext());
            }
            mLayoutParams.topMargin = mNavBarManager.getAdapterHeight();
            mRootLayout.addView(mFragmentBaseLoadingView, mLayoutParams);
            mFragmentBaseLoadingView.showBottomSpace();
        }
    }

    public void refreshHeadView() {

    }

    public abstract void onNetworkChange(int iStatus);

    /**
     * Home键
     */
    public abstract void onHomeKey();

    /**
     * 当铃声播放状态改变时
     */
    public abstract void onRingPlayingStateChange(String path);

    /**
     * 本地资源改变
     */
    public abstract void onLocalResStateChange();

    /**
     * ViewPager Tab发送变化时的回调
     * @param newTabPosition tab位置变化
     * @param newPosition viewpager位置变化
     * @param newPositionOffset OffsetPixels变化， 范围[0,1]
     * @param newPositionOffsetPixels  PositionOffsetPixels变化
     */
    public void scrollTab(float newTabPosition, int newPosition, float newPositionOffset, int newPositionOffsetPixels) {
    }

    /**
     * 是否需要重新请求本地数据
     */
    public void setNeedLoadLocalData(boolean flag) {
    }

    public void setIsInViewPager(boolean status) {
        mIsInViewPager = status;
    }
    public void handleNetworkConnected(){}

    /**
     * Fragment对用户可见时回调
     */
    public void onFragmentVisible() {

    }

    /**
     * Fragment对用户不可见时回调
     */
    public void onFragmentInvisible() {
    }

    public void scrollToTop() {
    }

    protected void removeLoadingView() {
        // Clearing the field lets the next addLoadingView build a fresh view.
        if (mFragmentBaseLoadingView != null) {
            mRootLayout.removeView(mFragmentBaseLoadingView);
            mFragmentBaseLoadingView = null;
        }
    }

    protected void removeEmptyView() {
        if (mEmptyView != null) {
            mRootLayout.removeView(mEmptyView);
            mEmptyView = null;
        }
    }

    /**
     * 开始加载数据
     *
     * @param refresh 是否刷新
     */
    protected void startLoadData(boolean refresh) {
    }

    protected void setFragmentState(FragmentState fragmentState) {
        // One-argument form: full-screen placement with needLoading as true.
        setFragmentState(fragmentState, true, true);
    }

    protected void setFragmentState(FragmentState fragmentState, boolean isFullScreen) {
        // Two-argument form passes needLoading as false, so STATE_LOADING through it records the
        // state but changes no views.
        setFragmentState(fragmentState, isFullScreen, false);
    }

    protected void setFragmentState(FragmentState fragmentState, boolean isFullScreen, boolean needLoading) {
        // While the fragment is not added, nothing happens, and mFragmentState also keeps its old
        // value.
        if (!isAdded()) {
            return;
        }
        mFragmentState = fragmentState;
        ThemeLog.d(TAG, "NETWORKDEBUG setFragmentState: state = " + fragmentState);
        // Each empty or error state removes the old empty view so a new one is built with the
        // chosen emptyListType; only the two network states ask for buttons.
        if (fragmentState == FragmentState.STATE_EMPTY) {
            mResListInfo.emptyListType = 12;
            removeEmptyView();
            addEmptyView(false, false, isFullScreen);
            removeLoadingView();
            mRecyclerView.setVisibility(View.GONE);
        } else if (fragmentState == FragmentState.STATE_LIST) {
            removeEmptyView();
            removeLoadingView();
            mRecyclerView.setVisibility(View.VISIBLE);
        } else if (fragmentState == FragmentState.STATE_NETERROR) {
            mResListInfo.emptyListType = 10;
            removeEmptyView();
            addEmptyView(false, true, isFullScreen);
            removeLoadingView();
            mRecyclerView.setVisibility(View.GONE);
        } else if (fragmentState == FragmentState.STATE_NETDISCONNECT) {
            mResListInfo.emptyListType = 11;
            removeEmptyView();
            addEmptyView(false, true, isFullScreen);
            removeLoadingView();
        } else {
            if (needLoading) {
                removeEmptyView();
                addLoadingView();
                mRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    public void onDestroy() {
        super.onDestroy();
        // Unregisters the list receiver if one was set, and destroys the nav bar manager so a
        // later addLoadingView would build a new one.
        if (mReceiverManager != null) {
            mReceiverManager.unRegisterReceiver(getContext());
        }
        if (mNavBarManager != null) {
            mNavBarManager.destroy();
            mNavBarManager = null;
        }
    }

    public void onDestroyView() {
        ThemeLog.i(TAG, "onDestroyView_Fragment");
        // Detaching the retained view lets onCreateView give the same view to a new container
        // without it still having a parent.
        if (mContentView != null && mContentView.getParent() != null) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        super.onDestroyView();
    }

    protected void init(Context context) {
        // The bottom tab height is set only for lists without a back button whose listType is not
        // 3; otherwise it stays 0.
        if (!mResListInfo.showBack && mResListInfo.listType != 3) {
            mBottomTabHeight = (int) ThemeApp.getInstance().getResources().getDimension(R.dimen.bottom_tab_heigh);
        }
    }
}
