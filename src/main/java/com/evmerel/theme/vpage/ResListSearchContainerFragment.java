/*
 * Runs the search screen's tab pager. It connects the search title bar's text changes, enter key
 * and back button to the current page whenever that page is a ResListFragmentSearch, and it keeps
 * mResListInfo.resType and the broadcast receiver matched to the selected tab. The call order
 * matters: onCreate gets the input method manager and search utilities, onCreateView registers
 * with EventBus and then runs setupViews and startLoadData, and onDestroy unregisters and clears
 * the handler. The shared search word is held in mSearchWord, which typing, tab switches, hot-word
 * clicks and restored state all write. Hint-key events arrive from EventBus on a background thread
 * and are passed through FragmentHandler before they touch the EditText.
 */
package com.evmerel.theme.vpage;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListFragment;
import com.evmerel.theme.reslist.ResListFragmentSearch;
import com.evmerel.theme.diy.utils.NavBarManager;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.ring.RingPlayUtils;
import com.evmerel.theme.task.GetSearchHotWordsTask;
import com.evmerel.theme.utils.ResListUtils;
import app.point.ThemeSearchUtils;
import com.evmerel.theme.widget.ResListLoadingLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import p1.UserAccountManager;

import w1.LogUtils2;

import z0.SearchHintEvent;

/**
 * Registers itself as the view pager adapter's ResListListener in initViewPager, so onItemClick
 * receives clicks from the pages.
 */
public class ResListSearchContainerFragment extends ResListContainerFragment implements
        GetSearchHotWordsTask.Callbacks, ResListFragment.ResListListener{

    private static final String TAG = "ResListSearchContainerFragment";

    private InputMethodManager mInputMethodManager = null;
    private ThemeSearchUtils mSearchUtils = null;
    private EditText mEditSearchView = null;
    private ResListLoadingLayout mSearchLoadingLayout = null; // 搜索头部加载布局

    /**
     * Set true when the soft keyboard is shown in showInputOnResume and false in hideInputMethod.
     */
    private boolean mIsImmOpened = false;
    /**
     * Set in onPause only when the keyboard was visible, and cleared by the delayed runnable that
     * reopens it after onResume.
     */
    private boolean mIsOnPauseImmClose = false; // onpause后是否关闭了输入法
    /**
     * True when the current word came from a hot-word click; it feeds the cfrom value and is reset
     * to false when the user types.
     */
    private boolean mIsHot = false;
    private boolean mTabChange = false;
    /**
     * Set when the text goes from a non-empty search word to blank. The next tab change or page
     * swipe reads it once to reload hot words and then clears it.
     */
    private boolean mNeedRefreshHot = false;
    /**
     * Chooses the path in startLoadData: false schedules the hot-word message, true restores the
     * saved word and tab.
     */
    private boolean mFromSaveInstanceState = false;
    /**
     * Holds the fragment only through a WeakReference, so queued or delayed messages do not keep
     * it reachable; handleMessage drops a message once the fragment is gone.
     */
    private FragmentHandler mHandler = new FragmentHandler(this);
    protected UserAccountManager mVivoAccount = null;
    private NavBarManager mNavBarManager;
    /**
     * Tab index passed in through setFromSaveInstanceState and read only by the restore path of
     * startLoadData.
     */
    private int mSaveStateCurrentIndex;

    private static class FragmentHandler extends Handler {
        private WeakReference<ResListSearchContainerFragment> fragmentRef = null;

        public FragmentHandler(ResListSearchContainerFragment fragment) {
            fragmentRef = new WeakReference<ResListSearchContainerFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ResListSearchContainerFragment baseFragment = fragmentRef.get();
            if (baseFragment == null) {
                return;
            }

            baseFragment.handleMsg(msg);
        }
    }

    /**
     * Message codes are compared against msg.what in handleMsg; each one posted must have a branch
     * there to have any effect.
     */
    private static int MSG_GET_HOTWORDS = 300;
    private static int MSG_UPDATE_HOTLAYOUT = 301;
    private static int MSG_START_SEARCH_TASK = 302;
    private static int MSG_GET_SEARCH_HOT_RECOMMEND = 303;
    private static int MSG_UPDATE_HOTLAYOUT_NO_HOTWORDS = 304;
    private static int MSG_STATR_FROM_GLOBAL_SEARCH = 306;
    private static int MSG_UPDATE_SEARCHHINT_KEY = 307;

    public ResListSearchContainerFragment() {

    }

    public ResListSearchContainerFragment(ResListUtils.ResListInfo resListInfo) {
        super(resListInfo);
        this.mType = 3;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mVivoAccount = UserAccountManager.getInstance();
        // Needs getActivity() and mResListInfo to be available here, because initSearchData reads
        // both and sets the mInitPos that onResume selects.
        initSearchData(getActivity());
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        mNavBarManager = new NavBarManager(mContext);
        // On each text change, if the previous mSearchWord was non-empty and the field is now
        // blank after removeBlanks, hot words are flagged for a refresh. For example, a word "abc"
        // edited down to "  " sets mNeedRefreshHot. The new text is then passed to the current
        // search page.
        mSearchTitleView.setSearchTextChanageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mSearchWord) && TextUtils.isEmpty(ThemeSearchUtils.removeBlanks(mEditSearchView.getText().toString()))) {
                    mNeedRefreshHot = true;
                }

                mSearchWord = mEditSearchView.getText().toString();
                LogUtils2.d(TAG, "onClick: mSearchWord = " + mSearchWord);
                // initCurrentFragment runs before mCurrentFragment is read, so the text goes to
                // the page that is currently shown.
                initCurrentFragment();

                if (mCurrentFragment != null && mCurrentFragment instanceof ResListFragmentSearch) {
                    ((ResListFragmentSearch) mCurrentFragment).setSearchWord(mSearchWord);
                    ((ResListFragmentSearch) mCurrentFragment).handleTextChange();
                }
                mIsHot = false;
            }
        });

        mSearchTitleView.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResListSearchContainerFragment.this.getActivity() != null) {
                    ResListSearchContainerFragment.this.getActivity().finish();
                }
            }
        });

        mSearchTitleView.setEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the IME send action or an Enter key-down. Enter key-up and other
                // actions return false, so the system handles them.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {

                    initCurrentFragment();
                    // The typed text and the hint are captured before a blank field is replaced
                    // with the hint, so the page receives what the user actually entered.
                    String editSearchWord = mEditSearchView.getText().toString();
                    String hintSearchWord = (String) mEditSearchView.getHint();
                    if (mEditSearchView != null && TextUtils.isEmpty(ThemeSearchUtils.removeBlanks(mEditSearchView.getText().toString()))) {
                        // With a blank field, the hint becomes the search word and is written into
                        // the field with the cursor at its end.
                        mSearchWord = (String) mEditSearchView.getHint();
                        mEditSearchView.setText(mSearchWord);
                        mEditSearchView.setSelection(mSearchWord.length());
                    }
                    if (mCurrentFragment != null && mCurrentFragment instanceof ResListFragmentSearch) {
                        ((ResListFragmentSearch) mCurrentFragment).handleEditorAction(actionId, event, editSearchWord, hintSearchWord);
                    }
                    hideInputMethod();
                    // Returning true consumes the event after the keyboard is hidden.
                    return true;
                } else {
                    return false;
                }
            }
        });
        // The listeners above read mEditSearchView only when an event fires, so assigning it after
        // they are set is enough.
        mEditSearchView = mSearchTitleView.getSearchEditTextView();
        if (mEditSearchView != null && !mEditSearchView.hasFocus()) {
            mEditSearchView.requestFocus();
        }

        mTitleView.setVisibility(View.VISIBLE);
        mTitleView.setSearchTabVisible(true);
        mTitleView.setCurrentTab(mSearchUtils.getTabIndexByResType(mResListInfo.resType));

        // Tapping anywhere on the root view dismisses the keyboard.
        mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputMethod();
            }
        });

        mTitleViewLayout.updateStatusBarBgViewAlpha(0);
        mSearchTitleView.updateHotLayoutTitleView(mContext);
        mSearchTitleView.udpateListLayoutTitleView(mContext);
        mSearchTitleView.showTitleLeftImage();
        mSearchTitleView.hideTitleRightButton();
        mSearchLoadingLayout = (ResListLoadingLayout) mRoot.findViewById(R.id.loading_layout);

        // A search word supplied in mResListInfo pre-fills the field, with the cursor placed after
        // the last character.
        if (!TextUtils.isEmpty(mResListInfo.searchWord)) {
            if (mEditSearchView != null) {
                mSearchWord = mResListInfo.searchWord;
                mEditSearchView.setText(mSearchWord);
                mEditSearchView.setSelection(mSearchWord.length());
            }
        }
    }

    /**
     * On a fresh start, any pending hot-word message is removed before a new one is posted 100 ms
     * later, so only one is ever queued. On a restore, the saved word is written back, the
     * keyboard is hidden and the saved tab is reapplied.
     */
    protected  void startLoadData() {
        if (!mFromSaveInstanceState) {
            mHandler.removeMessages(MSG_GET_HOTWORDS);
            mHandler.sendEmptyMessageDelayed(MSG_GET_HOTWORDS, 100);
        } else {
            if (mEditSearchView != null) {
                mEditSearchView.setText(mSearchWord);
                mEditSearchView.setSelection(mSearchWord.length());
            }
            hideInputMethod();
            upDataViewForApplyResAfter(mSaveStateCurrentIndex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering here pairs with the unregister in onDestroy. Because the subscriber is
        // sticky, the last posted SearchHintEvent is delivered as soon as registration happens.
        EventBus.getDefault().register(this);
        setupViews();
        startLoadData();
        return mRoot;
    }

    private void initSearchData(Context context) {
        mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mSearchUtils = ThemeSearchUtils.getInstance();
        // The initial tab is chosen from the resource type, and onResume selects it again on every
        // resume.
        mInitPos = mSearchUtils.getTabIndexByResType(mResListInfo.resType);
    }

    @Override
    protected void initViewPager() {
        super.initViewPager();
        // Runs after the superclass has built the adapter, which the listener is attached to.
        mViewPagerAdapter.setResListListener(this);
    }

    /**
     * 隐藏输入法
     */
    private void hideInputMethod() {
        if (mInputMethodManager != null && mEditSearchView != null) {
            // Flag 0 requests a plain hide; the opened flag is cleared only when both the manager
            // and the view exist.
            mInputMethodManager.hideSoftInputFromWindow(mEditSearchView.getWindowToken(), 0);
            mIsImmOpened = false;
        }
    }

    @Override
    protected void handlePageSelected(int position) {
        LogUtils2.d(TAG, "handlePageSelected, pos is" + position + ", mVPScrollFromTab is " + mVPScrollFromTab+ " mSearchWord = " + mSearchWord);
        super.handlePageSelected(position);
        // Runs only for a swipe, not for a tab click. A non-blank word re-runs the search on the
        // new page. A blank word shows the info layout when offline. When online, a completely
        // empty word is pushed to the page with the new tab's hint, and any flagged hot-word
        // refresh runs once.
        if (!mVPScrollFromTab) {
            if (position >= 0) {
                handleListResTypeChange(mResListInfo.tabList.get(position).getCategory());
            }

            if (!TextUtils.isEmpty(ThemeSearchUtils.removeBlanks(mSearchWord))) {
                if (mCurrentFragment != null && mCurrentFragment instanceof ResListFragmentSearch) {
                    ((ResListFragmentSearch) mCurrentFragment).handleClickSearch(mSearchWord);
                }
            } else {
                if (NetworkUtilities.isNetworkDisConnect()) {
                    showInfoLayout(2131690196);
                } else {
                    if (TextUtils.isEmpty(ThemeSearchUtils.removeBlanks(mSearchWord))) {
                        if (mCurrentFragment != null && mCurrentFragment instanceof  ResListFragmentSearch) {
                            // A word made only of spaces is blank after removeBlanks but not
                            // empty, so it skips the hint update and still allows the hot-word
                            // refresh.
                            if (TextUtils.isEmpty(mSearchWord)) {
                                ((ResListFragmentSearch) mCurrentFragment).setSearchWord(mSearchWord);
                                udpateEditSearchViewHint(mResListInfo.tabList.get(position).getCategory());
                            }
                            if (mNeedRefreshHot) {
                                ((ResListFragmentSearch) mCurrentFragment).vpUpdataHotWords();
                                mNeedRefreshHot = false;
                            }
                        }
                    }
                }
            }
        }
    }

    private void udpateEditSearchViewHint(int resType) {
        LogUtils2.d(TAG, " finishGetHostWordList2222: resType = " + mResListInfo.resType + " SearchKey = " + ThemeSearchUtils.getHintSearchKey(mResListInfo.resType, ThemeSearchUtils.getHintSearchIndex(mResListInfo.resType)));
        if (mEditSearchView != null) {
            // The hint text comes from ThemeSearchUtils, using the tab's resource type and that
            // type's current hint index.
            mEditSearchView.setHint(ThemeSearchUtils.getHintSearchKey(resType, ThemeSearchUtils.getHintSearchIndex(resType)));
        }
    }
    
    @Override
    public void finishGetHostWordList(int resType,
            ArrayList<ResListFragmentSearch.HotItem> tList) {
        LogUtils2.d(TAG, "finishGetHostWordList11111111: " );
    }

    @Override
    public void onResume() {
        super.onResume();

        mTitleView.setCurrentTab(mInitPos);

        showInputOnResume(true);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Removes the delayed runnable that would otherwise show the info layout while the
        // fragment is paused.
        mSearchLoadingLayout.removeCallbacks(mDelayGoneRunable);

        showInputOnResume(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing every callback and message stops delayed hot-word or hint updates from running
        // after destruction.
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if (mNavBarManager != null) {
            mNavBarManager.destroy();
        }
    }

    private int getImmHeight() {
        int immHeight = 0;
        try {
            // Gets the keyboard's visible height by reflection. It returns 0 when the method is
            // missing, when it returns null, or when any exception occurs, and it parses the value
            // from its toString form.
            Method method = ReflectionUnit.maybeGetMethod(mInputMethodManager.getClass(), "getInputMethodWindowVisibleHeight");
            if (method != null) {
                method.setAccessible(true);
                Object object = ReflectionUnit.invoke(method, mInputMethodManager);
                if (object != null) {
                    immHeight = Integer.valueOf(object.toString());
                }
            }
        } catch (Exception e) {
            LogUtils2.e(TAG, "error :" + e.getMessage());
        }

        return immHeight;
    }

    /**
     * 更新热词区
     * @param hasHotwords
     */
    private void updateHotLayout(boolean hasHotwords) {
        updateHotLayout(hasHotwords, true);
    }

    /**
     * Resets the status bar background alpha to 0, refreshes both title layouts, hides the loading
     * layout and shows the tabs.
     */
    private void updateHotLayout(boolean hasHotwords, boolean show) {
        LogUtils2.d(TAG, "updateHotLayout: resType = " + mResListInfo.resType);
        mTitleViewLayout.updateStatusBarBgViewAlpha(0);
        mSearchTitleView.updateHotLayoutTitleView(mContext);
        mSearchTitleView.udpateListLayoutTitleView(mContext);
        mSearchLoadingLayout.setVisibility(View.GONE);
        mTitleView.setVisibility(View.VISIBLE);
    }

    private void showInputOnResume(boolean resume) {
        if (resume) {
            if (mIsOnPauseImmClose && mInputMethodManager != null) {
                // The keyboard is reopened only if onPause closed it. The 200 ms delay lets the
                // view take focus before showSoftInput is called.
                mEditSearchView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsOnPauseImmClose = false;
                        mEditSearchView.requestFocus();
                        mInputMethodManager.showSoftInput(mEditSearchView, 0);
                        mIsImmOpened = true;
                    }
                }, 200L);
            }
        } else {
            // 输入法高度大于200视为输入法已调起
            if (getImmHeight() > 200) {
                mIsOnPauseImmClose = true;
                hideInputMethod();
            }
        }
    }

    private void handleMsg(Message msg) {
        if (msg.what == MSG_GET_HOTWORDS) {
        } else if (msg.what == MSG_UPDATE_HOTLAYOUT) {
           updateHotLayout(false);
        } else if (msg.what == MSG_START_SEARCH_TASK) {
            // For this message, the info layout is shown only when the word is non-blank and the
            // network is disconnected.
            if (!TextUtils.isEmpty(ThemeSearchUtils.removeBlanks(mSearchWord))) {
                if (NetworkUtilities.isNetworkDisConnect()) {
                    showInfoLayout(2131690196);
                }
            }
        } else if (msg.what == MSG_GET_SEARCH_HOT_RECOMMEND) {

        } else if (msg.what == MSG_UPDATE_HOTLAYOUT_NO_HOTWORDS) {
            updateHotLayout(false, false);
        } else if (msg.what == MSG_STATR_FROM_GLOBAL_SEARCH) {
            if (mCurrentFragment == null) {
                initCurrentFragment();
            }
            boolean flag = mCurrentFragment != null ? true : false;
            LogUtils2.d(TAG, "handleMsg: mCurrentFragment = " + flag);
            if (mCurrentFragment != null ) {
                if (mCurrentFragment instanceof ResListFragmentSearch) {
                }
            }
        } else if (msg.what == MSG_UPDATE_SEARCHHINT_KEY) {
            SearchHintEvent messageEvent = (SearchHintEvent) msg.obj;
            // A hint event is applied only when its resource type matches the current tab's type,
            // so events meant for other tabs are ignored.
            if (mEditSearchView != null && mResListInfo.resType == messageEvent.getResType()) {
                mEditSearchView.setHint(messageEvent.getSearchHintKey());
            }
        }
    }

    /**
     * 从esp保存的数据恢复信息。或者是从全局搜索第一次进来
     * @param fromSaveInstanceState
     * @param currentIndex
     * @param searchWord
     * @param isClickTab
     * @param isHotLayout
     */
    public void setFromSaveInstanceState(boolean fromSaveInstanceState, int currentIndex,
                                         String searchWord, boolean isClickTab, boolean isHotLayout){
        // Must run before onCreateView to affect startLoadData, which reads these fields there.
        // mInitPos is overridden only when listType is 3.
        mFromSaveInstanceState = fromSaveInstanceState;
        mSaveStateCurrentIndex = currentIndex;
        mSearchWord = searchWord;
        mTabChange = isClickTab;
        mIsHot = isHotLayout;
        if (mResListInfo.listType == 3) {
            mInitPos = currentIndex;
        }
    }

    public void onDataLoaded(int tabIndex) {
    }

    @Override
    public void onItemClick(int position, String name) {
        // Only position 1 is handled. It takes the clicked name as the search word, resets
        // mCfromKeyword, recomputes cfrom with mIsHot set to true, and writes the word into the
        // field.
        if (position == 1) {
            mCfromKeyword = 0;
            mSearchWord = name;
            mIsHot = true;
            mGatherInfo.cfrom = DataGatherUtils.getSearchCfromValue(mResListInfo.searchInitResType,mResListInfo.resType,mIsHot,mResListInfo.jumpSource);
            mEditSearchView.setText(mSearchWord);
            mEditSearchView.setSelection(mSearchWord.length());
        }
    }

    private void upDataViewForApplyResAfter(int position) {
        LogUtils2.d(TAG, "upDataViewForApplyResAfter");
        // Stops any ringtone preview, switches the resource type to the restored tab, and starts
        // the search only when the saved word is non-blank.
        RingPlayUtils.stop(getActivity());
        if (position >= 0) {

            handleListResTypeChange(mResListInfo.tabList.get(position).getCategory());
        }

        if (!TextUtils.isEmpty(ThemeSearchUtils.removeBlanks(mSearchWord)) ) {
            startSearch();
        }
    }

    private void startSearch() {
        // Sets the status bar alpha to 1 with the list title layout, hides the loading layout and
        // cancels any queued MSG_START_SEARCH_TASK.
        mTitleViewLayout.updateStatusBarBgViewAlpha(1);
        mSearchTitleView.udpateListLayoutTitleView(mContext);
        mSearchLoadingLayout.setVisibility(View.GONE);
        mHandler.removeMessages(MSG_START_SEARCH_TASK);
    }

    private Runnable mDelayGoneRunable = new Runnable() {
        @Override
        public void run() {
            // Posted on the loading layout and removed in onPause. When it runs, it hides the
            // loading layout and shows the info layout.
            mSearchLoadingLayout.setVisibility(View.GONE);
            showInfoLayout(2131690196);
        }
    };

    private void showInfoLayout(int resId) {
        LogUtils2.v(TAG, "showInfoLayout");
        // Hides the loading header and switches the title to the list layout with the status bar
        // alpha set to 1.
        mSearchUtils.hideView(mSearchLoadingLayout);
        // 显示列表项搜索布局， 隐藏头部搜索布局
        mTitleViewLayout.updateStatusBarBgViewAlpha(1);
        mSearchTitleView.udpateListLayoutTitleView(mContext);
    }

    @Override
    protected void handleTabClick(int position) {
        LogUtils2.d(TAG, "handletabClick, tabIndex is " + position);
        // Follows the same word, network and hint rules as handlePageSelected. It also stops any
        // ringtone preview, refreshes mCurrentFragment first, and runs without the
        // mVPScrollFromTab check.
        super.handleTabClick(position);

        LogUtils2.d(TAG, "handleTabClick");
        RingPlayUtils.stop(getActivity());
        initCurrentFragment();

        if (position >= 0) {
            handleListResTypeChange(mResListInfo.tabList.get(position).getCategory());
        }

        if (!TextUtils.isEmpty(ThemeSearchUtils.removeBlanks(mSearchWord)) ) {
            if (mCurrentFragment != null && mCurrentFragment instanceof  ResListFragmentSearch) {
                ((ResListFragmentSearch) mCurrentFragment).handleClickSearch(mSearchWord);
            }

        } else {
            if (NetworkUtilities.isNetworkDisConnect()) {
                showInfoLayout(2131690196);
            } else {

                if (TextUtils.isEmpty(ThemeSearchUtils.removeBlanks(mSearchWord))) {
                    if (mCurrentFragment != null && mCurrentFragment instanceof  ResListFragmentSearch) {
                        if (TextUtils.isEmpty(mSearchWord)) {
                            ((ResListFragmentSearch) mCurrentFragment).setSearchWord(mSearchWord);
                            udpateEditSearchViewHint(mResListInfo.tabList.get(position).getCategory());
                        }
                        if (mNeedRefreshHot) {
                            ((ResListFragmentSearch) mCurrentFragment).vpUpdataHotWords();
                            mNeedRefreshHot = false;
                        }
                    }
                }
            }
        }
    }

    /**
     * 改变了焦点区域
     * @param resType
     */
    private void handleListResTypeChange(int resType) {
        LogUtils2.d(TAG, "handleListResTypeChange oldType:" + mResListInfo.resType+ ",newType:" + resType);
        // Acts only when the type changes, and a category of 3 is stored as 1. For example, with
        // resType 1 and category 3, the comparison 1 != 3 passes and the receiver is re-registered
        // for type 1 again.
        if (mResListInfo.resType != resType) {
            mResListInfo.resType = (resType == 3) ? 1 : resType;
            mReceiverManager.unRegisterReceiver(mContext);
            // The receiver is unregistered before being registered for the new type, and the
            // callback is then set again on the manager.
            mReceiverManager.registerReceiver(mContext, mResListInfo.resType);
            mReceiverManager.setReceiverMangerCallback(this);
        }
        LogUtils2.d(TAG, "handleListResTypeChange final resType:" + mResListInfo.resType);
    }

    public int getCurrentIndex() {
        // Returns 0 when the title view has not been built yet.
        if (mTitleView != null) {
            return mTitleView.getCurSelectedTab();
        }
        return 0;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.ASYNC)
    public void onHandleSearchHintKeyChanged(SearchHintEvent messageEvent) {
        LogUtils2.d(TAG, "onHandleSearchHintKeyChanged: messageEvent = " + messageEvent.toString());
        // EventBus calls this on a background thread, so the event is handed to mHandler and the
        // hint is set inside handleMsg.
        Message msg = mHandler.obtainMessage(MSG_UPDATE_SEARCHHINT_KEY);
        msg.obj = messageEvent;
        mHandler.sendMessage(msg);
    }

}
