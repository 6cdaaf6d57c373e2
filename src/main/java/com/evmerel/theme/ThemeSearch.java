/*
 * Runs a search screen for online resources of the kind given by the intent extra "type", showing
 * a panel of hot words while the query is blank and a paged grid of results once a query is
 * entered. On resume a message asks for hot words, and a network task is started only when none
 * are cached; its callback posts another message that rebuilds and stores the panel. A query
 * change goes through a 500 ms debounce on the same handler before a list task fetches one page
 * into a buffer that is then merged into the adapter's list. Scrolling near the end requests the
 * next page from the current list size, a tapped item opens a preview (after an optional mobile
 * data dialog), and every recorded task is cancelled in onDestroy.
 */
package com.evmerel.theme;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.common.OnlineListAdapter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeListItem;
import com.evmerel.theme.net.MobileNetworkState;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.common.BbkSearchTitleView;
import com.evmerel.theme.task.GetOnlineListTask;
import com.evmerel.theme.task.GetSearchHotWordsTask;
import com.evmerel.theme.theme.ThemeItzPreview;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeSearchUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.XmlParserItzUtils;
import com.evmerel.theme.widget.HeaderGridView;
import com.evmerel.theme.widget.SearchHotLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each implemented interface is a return path into this screen: hot-word results arrive through
 * updateHotLayout(int, ArrayList), the mobile data dialog resumes through mobileContinueCallback,
 * image taps in the adapter come through onImageClick, and end() marks the last page.
 */
public class ThemeSearch extends VivoBaseActivity implements XmlParserItzUtils.HeadOfXml, MobileNetworkState.Callbacks,
        GetSearchHotWordsTask.Callbacks, OnlineListAdapter.OnClickCallback{
    private static final String TAG = "ThemeSearch";

    /**
     * Message codes sent through mHandler and dispatched in handleMsg; they keep network callbacks
     * and the debounce on the handler's thread.
     */
    private static int MSG_GET_HOTWORDS = 300;
    private static int MSG_UPDATE_HOTLAYOUT = 301;
    private static int MSG_START_SEARCH_TASK = 302;
    private static int MSG_START_SEARCH_RING = 303;
    private Context mContext = null;
    /**
     * Held while a task is built, started and recorded, so the task lists used by exitThread
     * change one whole step at a time.
     */
    private Object mLock = new Object();
    /**
     * Comes from the intent extra "type" and defaults to 1; it picks the hint text, the URIs, the
     * stored hot words and, for 4, a two-column grid.
     */
    private int mSearchType = 1;
    private String mSearchSetId = "-1";
    private boolean mIsImmOpened = false;
    private InputMethodManager inputMethodManager;
    private TextView mEmptyText;
    private RelativeLayout mHotLayout;
    private RelativeLayout mLoadLayout;
    private EditText mEditSearchView;
    private FrameLayout mFrameLayout;
    private BbkSearchTitleView mSearchTitleView;

    private OnlineListAdapter mListAdapter = null;
    private HeaderGridView mListView;
    private int SEARCH_COLUMN_NUM = 3;
    /**
     * Set by a hot-word tap and read once in getResListUri to choose the cfrom value, then reset
     * to false there.
     */
    private boolean mIsHot = false;
    private int mCfrom = 0;
    private String mSearchHotWordsUri;
    private String mSearchResListUri;
    private int mClickedPos;

    /**
     * Backing data for the grid adapter; each change is followed by notifyDataSetChanged, either
     * directly or through updateList.
     */
    private ArrayList<ThemeItem> mSearchItemList = new ArrayList<ThemeItem>();
    /**
     * Buffer that one GetOnlineListTask fills with a single page; the task callback appends it to
     * mSearchItemList and empties it for the next page.
     */
    private ArrayList<ThemeItem> singleSearchList = new ArrayList<ThemeItem>();

    private ArrayList<GetOnlineListTask> mOnlineListTasks = new ArrayList<GetOnlineListTask>();
    private ArrayList<GetSearchHotWordsTask> mHotWordsTask = new ArrayList<GetSearchHotWordsTask>();

    /**
     * Offset of the next page request: 0 for a fresh search, and the current list size when
     * onScroll asks for more.
     */
    private int mCurrentNum = 0;
    private boolean mHasSerarchItem = false;
    /**
     * Gates paging in onScroll; task callbacks set it from the server's answer and end() clears
     * it.
     */
    private boolean mHasMoreItem = true;

    private final int ONE_SCREEN_COUNT = 12; //一屏最多显示数量

    private MobileNetworkState mNetworkState;
    ThemeUriUtils mUriUtils;
    ThemeSearchUtils mSearchUtils;
    private String mSearchHintWord = "";
    private String mSearchWord = "";
    private LayoutInflater mLayoutInflater;
    private ArrayList<String> mHotWords = null;
    /**
     * Built at field initialisation so messages posted from onResume onward have a handler.
     */
    private MyHandler mHandler = new MyHandler(this);
    private StorageManagerWrapper mInstance = null;

    private TextView mSearchHotText;
    private SearchHotLayout mSearchHotLayout;
    private Bitmap mSearchBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_container);
        initVariable();
        initViews();
    }

    /**
     * Must run before initViews, which reads the hint word, background bitmap, cached hot words
     * and column count prepared here.
     */
    private void initVariable() {
        mContext = this;
        mNetworkState = new MobileNetworkState(this);
        mSearchType = getIntent().getIntExtra("type", 1);
        if (mSearchType == 4) {
            SEARCH_COLUMN_NUM = 2;
        }
        mSearchHintWord = mContext.getResources().getString(getHintResId(mSearchType));
        ThemeLog.d(TAG, "start ThemeSearch activity to =" + mSearchHintWord);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mInstance = StorageManagerWrapper.getInstance(mContext.getApplicationContext());
        mUriUtils = ThemeUriUtils.getInstance(mContext);
        mSearchUtils = ThemeSearchUtils.getInstance(mContext);
        mSearchBg = mSearchUtils.getSearchBg();
        // Cached words are drawn at once in initViews without animation; when none are cached, the
        // message posted in onResume fetches them.
        mHotWords = mSearchUtils.getHotWords(this,mSearchType);
    }

    private void initViews() {
        // search title bar
        mSearchTitleView = (BbkSearchTitleView) findViewById(R.id.search_title_view);
        mSearchTitleView.setSearchTextChanageListener(mOnTextChangeListener);
        mSearchTitleView.setRightButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ThemeSearch.this.finish();
                ThemeSearch.this.overridePendingTransition(R.anim.fast_fade_in,
                        R.anim.fast_fade_out);
            }
        });
        mEditSearchView = mSearchTitleView.getSearchEditTextView();
        mEditSearchView.setHint(mSearchHintWord);
        mEmptyText = (TextView) findViewById(R.id.empty_text);

        mHotLayout = (RelativeLayout) findViewById(R.id.hot_layout);
        mHotLayout.setBackground(new BitmapDrawable(getResources(), mSearchBg));
        mSearchHotText = (TextView) findViewById(R.id.search_hot_text);
        mSearchHotLayout = (SearchHotLayout) findViewById(R.id.search_hot_layout);

        // Without mounted internal storage the screen shows a message instead of the hot words,
        // and the text listener below starts no search.
        if (!mInstance.isInternalStorageMounted()) {
            showInfoText(R.string.sdcard_absent);
        } else if (mHotWords != null && mHotWords.size() > 0) {
            updateHotLayout(false);
        }
        mLoadLayout = (RelativeLayout) findViewById(R.id.load_layout);

        mFrameLayout = (FrameLayout) findViewById(R.id.fragment);
        mListView = (HeaderGridView) findViewById(R.id.list);
        // A blank header row pads the grid's top; the header takes one full row of cells, which is
        // why the item click listener subtracts getNumColumns() from the position.
        Space space = new Space(mContext);
        space.setMinimumHeight((int) mContext.getResources().getDimension(R.dimen.gridview_head_margin));
        mListView.addHeaderView(space);
        mListView.setNumColumns(SEARCH_COLUMN_NUM);
        mListView.setVisibility(View.GONE);
        mListView.setOnItemClickListener(mListItemClickListener);
        mListView.setOnScrollListener(mOnScrollListener);
        mListAdapter = new OnlineListAdapter(mContext, mSearchItemList, mSearchType);
        mListAdapter.setOnClickCallback(this);
        mListView.setAdapter(mListAdapter);
    }

    /**
     * Runs on the handler's thread. Hot words are fetched only while none are held, and a search
     * message whose word is empty by then is dropped.
     */
    private void handleMsg(android.os.Message msg) {
        if (msg.what == MSG_GET_HOTWORDS && isNeedRefreshHotWords()) { // 刷新热词
            ThemeLog.d(TAG, "isNeedRefreshHotWords mHotWords=" + mHotWords);
            startGetHotWordsTask();
        } else if (msg.what == MSG_UPDATE_HOTLAYOUT) { // 更新UI
            updateHotLayout(true);
            // Stores the fetched words with the search type through mSearchUtils after the panel
            // is redrawn.
            mSearchUtils.saveHotWords(ThemeApp.getInstance(), mHotWords, mSearchType);
        } else if (msg.what == MSG_START_SEARCH_TASK && !isEmpty(mSearchWord)) { // 启动搜索
            mSearchItemList.clear();
            startGetSearchDataTask();
        }
    }

    private boolean isNeedRefreshHotWords() {
        return mHotWords == null || mHotWords.size() == 0;
    }

    /**
     * Inflates one TextView per hot word, all sharing the same margin params, and adds them to the
     * panel; with needAnim the panel fades from 0.5 to full alpha over 300 ms.
     */
    private void updateHotLayout(boolean needAnim) {
        long startMs = System.currentTimeMillis();
        mLayoutInflater = LayoutInflater.from(mContext);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int space = (int) getResources().getDimension(R.dimen.search_hot_item_padding_start);
        lp.leftMargin = space;
        lp.rightMargin = space;
        lp.topMargin = space;
        lp.bottomMargin = space;
        for (int i = 0; i < mHotWords.size(); i++) {
            TextView view = (TextView) mLayoutInflater.inflate(R.layout.search_hot_item, null);
            view.setText(mHotWords.get(i));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ThemeLog.d(TAG, "onclick hotlayout item");
                    TextView view = (TextView) v;
                    mSearchWord = view.getText().toString();
                    mEditSearchView.setText(mSearchWord);
                    mEditSearchView.setSelection(mSearchWord.length());
                    // Marks that the query came from a hot word so the next list request is sent
                    // with the matching cfrom.
                    mIsHot = true;
                    hideInputMethod();
                }
            });
            mSearchHotLayout.addView(view, lp);
        }
        if (needAnim) {
            startAlpahAnimation(mSearchHotLayout, 0.5f, 1.0f, 300, null);
        }
        mSearchBg = mSearchUtils.getSearchBg();
        mHotLayout.setBackground(new BitmapDrawable(getResources(), mSearchBg));
        mSearchHotText.setVisibility(View.VISIBLE);
        mSearchHotLayout.setVisibility(View.VISIBLE);
        ThemeLog.i(TAG, "get hotlayout time:" + (System.currentTimeMillis() - startMs));
    }

    @Override
    protected void onStart() {
        super.onStart();
        ThemeLog.d(TAG, "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ThemeLog.d(TAG, "onStart");
        // Posted on every resume with a 100 ms delay; handleMsg skips the fetch when hot words are
        // already present.
        mHandler.sendEmptyMessageDelayed(MSG_GET_HOTWORDS, 100);
    }

    /**
     * A null interpolator falls back to a linear one.
     */
    private void startAlpahAnimation(View view, float startValue, float endValue, int duration, Interpolator polator) {
        ObjectAnimator newAnimator;
        newAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, new float[] { startValue, endValue});
        newAnimator.setInterpolator(polator ==null ? new LinearInterpolator() : polator);
        newAnimator.setDuration(duration);
        newAnimator.start();
    }

    /**
     * Reads the raw text from the edit box. Offline shows a network message; otherwise text that
     * is non-empty after removeBlanks starts a search (storage permitting), and blank text such as
     * "  " returns to the hot panel. The word sent to the server keeps its blanks.
     */
    private View.OnClickListener mOnTextChangeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mSearchWord = mEditSearchView.getText().toString();
            ThemeLog.d(TAG, "mOnTextChangeListener mSearchWords=" + mSearchWord);
            if (NetworkUtilities.isNetworkDisConnect(ThemeApp.getInstance())) {
                showInfoText(R.string.search_network_not_available);
            } else if (!isEmpty(removeBlanks(mSearchWord))) {
                if (mInstance.isInternalStorageMounted()) {
                    mSearchItemList.clear();
                    mListAdapter.notifyDataSetChanged();
                    startSearch();
                }
            } else {
                mSearchItemList.clear();
                showHotHotLayout();
            }
        }
    };

    @Override
    public void onImageClick(View view) {
        ThemeLog.v(TAG, "onImageClick pos:" + view.getTag());
        // The adapter stores the item's index in the view tag, so it is used directly, with no
        // header offset.
        int position = (Integer) view.getTag();
        handleItemClick(view, position);
    }

    private void handleItemClick(View view, int position) {
        ThemeLog.v(TAG, "handleItemClick pos:" + position);
        mClickedPos = position;
        // Positions beyond the loaded items are ignored.
        if (mClickedPos < mSearchItemList.size()) {
            // The dialog uses request code 0, which mobileContinueCallback answers by opening the
            // preview for the same mClickedPos.
            if (ThemeUtils.needShowMobileDialog(ThemeApp.getInstance())) {
                mNetworkState.showMobileNetworkDialog(mContext, 0);
            } else {
                goToPreview();
            }
        }
    }

    /**
     * Resets the page offset, swaps the hot panel for the list and loading indicator, and
     * debounces: any pending search message is removed before a new one is posted, so two triggers
     * 200 ms apart give one request 500 ms after the second.
     */
    private void startSearch() {
        ThemeLog.d(TAG, "startSearch key= " + mSearchWord);
        mCurrentNum = 0;
        mHotLayout.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        mLoadLayout.setVisibility(View.VISIBLE);
        mHandler.removeMessages(MSG_START_SEARCH_TASK);
        mHandler.sendEmptyMessageDelayed(MSG_START_SEARCH_TASK, 500);
    }

    /**
     * Stops further page requests from onScroll.
     */
    @Override
    public void end() {
        mHasMoreItem = false;
    }

    @Override
    public void error() {

    }

    /**
     * Starts one page request that fills singleSearchList from offset mCurrentNum.
     * updateOnlineList merges the buffer before refreshing, while updateOnlineUI only updates the
     * flags and redraws what is already loaded.
     */
    private void startGetSearchDataTask() {
        synchronized (mLock) {
            GetOnlineListTask task = new GetOnlineListTask(ThemeApp.getInstance(), singleSearchList, mCurrentNum,
                    mSearchType, true, new GetOnlineListTask.Callbacks() {
                @Override
                public void updateOnlineList(ArrayList<ThemeItem> topList, boolean hasThemeList) {
                    mHasMoreItem = hasThemeList;
                    // Appending before clearing keeps earlier pages and leaves the buffer empty
                    // for the next task.
                    mSearchItemList.addAll(singleSearchList);
                    singleSearchList.clear();
                    if (mSearchItemList.size() > 0) {
                        mHasSerarchItem = true;
                    } else {
                        mHasSerarchItem = false;
                    }
                    updateList();
                }

                @Override
                public void updateOnlineUI(boolean hasMore) {
                    mHasMoreItem = hasMore;
                    if (mSearchItemList.size() > 0) {
                        mHasSerarchItem = true;
                    } else {
                        mHasSerarchItem = false;
                    }
                    updateList();
                }

                @Override
                public void errorTopListMessage(boolean hasMore) {

                }
            });
            // Has to come before execute, because it builds mSearchResListUri from the current
            // word and mCurrentNum.
            getResListUri();
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mSearchResListUri);
            // Kept so exitThread can cancel it.
            mOnlineListTasks.add(task);
        }
    }

    private void startGetHotWordsTask() {
        synchronized (mLock){
            GetSearchHotWordsTask task = new GetSearchHotWordsTask(ThemeApp.getInstance(), mSearchType, this);
            getHotWordsUri();
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mSearchHotWordsUri);
            mHotWordsTask.add(task);
        }
    }

    /**
     * Derives cfrom from the type and mIsHot, then clears mIsHot, so only the first request after
     * a hot-word tap carries the hot value and later pages do not; mCfrom is also passed on to the
     * preview.
     */
    private void getResListUri() {
        mSearchSetId = mSearchUtils.getSetId(this, mSearchType);
        mCfrom = DataGatherUtils.getSearchCfromValue(mSearchType, mIsHot);
        mIsHot = false;
        mSearchResListUri = mUriUtils.getSearchResListUri(mSearchType, mSearchSetId, mSearchWord, mCurrentNum, mCfrom);
        ThemeLog.d(TAG, "startGetSearchDataTask uri= " + mSearchResListUri);
    }

    private void getHotWordsUri(){
        mSearchSetId = mSearchUtils.getSetId(this, mSearchType);
        mSearchHotWordsUri = mUriUtils.getSearchHotWordsUri(mSearchType, mSearchSetId);
        ThemeLog.d(TAG, "startGetHotWordsTask, uri= " + mSearchHotWordsUri);
    }

    /**
     * Copies selected fields of the clicked item into a fresh ThemeItem and opens the preview with
     * the position, cfrom and keyword. Callers check mClickedPos against the list size before
     * calling.
     */
    private void goToPreview() {
        ThemeLog.v(TAG, "showPreview resId:" + mSearchItemList.get(mClickedPos).getResId());
        ThemeItem item = new ThemeItem();
        item.setResId(mSearchItemList.get(mClickedPos).getResId());
        item.setPackageId(mSearchItemList.get(mClickedPos).getPackageId());
        item.setName(mSearchItemList.get(mClickedPos).getName());
        item.setDownloadingProgress(mSearchItemList.get(mClickedPos).getDownloadingProgress());
        item.setPraisedTimes(mSearchItemList.get(mClickedPos).getPraisedTimes());
        item.setPrice(mSearchItemList.get(mClickedPos).getPrice());
        item.setOpenId(mSearchItemList.get(mClickedPos).getOpenId());
        item.setCategory(mSearchItemList.get(mClickedPos).getCategory());
        Intent intent = new Intent(mContext, ThemeItzPreview.class);
        intent.putExtra("ThemeItem", item);
        intent.putExtra("state", "online");
        intent.putExtra("position", mClickedPos);
        intent.putExtra("cfrom", mCfrom);
        intent.putExtra("keyword", mSearchWord);
        mContext.startActivity(intent);
    }

    /**
     * Hides the loading indicator; the grid is shown only when results exist and the word is
     * non-blank, otherwise an empty message appears unless the hot panel is visible, as when the
     * box was cleared while a request was still running.
     */
    private void updateList() {
        ThemeLog.d(TAG, "updateList, mSearchItemList.size= " + mSearchItemList.size());
        mLoadLayout.setVisibility(View.GONE);
        if (mHasSerarchItem && !isEmpty(removeBlanks(mSearchWord))) {
            mHotLayout.setVisibility(View.GONE);
            mEmptyText.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mListAdapter.notifyDataSetChanged();
        } else {
            if (mHotLayout.getVisibility() != View.VISIBLE) {
                showInfoText(R.string.search_empty_text);
            }
        }
    }

    private void showHotHotLayout() {
        mEmptyText.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mHotLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean useVivoCommonTitle() {
        return false;
    }

    private void showInfoText(int resId) {
        hideView(mListView);
        mEmptyText.setText(resId);
        showView(mEmptyText);
    }

    private void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    private AdapterView.OnItemClickListener mListItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (view instanceof ThemeListItem) {
                // Removes the header row: with 3 columns a tap on the first result arrives as
                // position 3 and becomes index 0.
                mClickedPos = position - mListView.getNumColumns() * 1;
                if (mClickedPos < mSearchItemList.size()) {
                    if (ThemeUtils.needShowMobileDialog(ThemeApp.getInstance())) {
                        mNetworkState.showMobileNetworkDialog(mContext, 0);
                    } else {
                        goToPreview();
                    }
                }
            }
        }
    };

    AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // A touch scroll closes the soft keyboard.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                hideInputMethod();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mHasMoreItem) {
                // Prefetches about one screen ahead: with 3 columns and 24 items, firstVisibleItem
                // 15 gives 15 + 12 - 3 = 24, which reaches the size and asks for more.
                if (firstVisibleItem + ONE_SCREEN_COUNT - mListView.getNumColumns() >= mSearchItemList.size()) {
                    ThemeLog.d(TAG, "startGetSearchDataTask, firstVisibleItem= " + firstVisibleItem
                            + ", visibleItemCount= " + visibleItemCount
                            + ",mSearchItemList.size= " + mSearchItemList.size());
                    // The offset check stops repeat requests for the same page while one is still
                    // loading, since mCurrentNum equals the size until the page arrives; an empty
                    // list never pages.
                    if (mCurrentNum < mSearchItemList.size()) {
                        mLoadLayout.setVisibility(View.VISIBLE);
                        mEmptyText.setVisibility(View.GONE);
                        ThemeLog.d(TAG, "onScroll get more search result, key= " + mSearchWord);
                        mCurrentNum = mSearchItemList.size();
                        startGetSearchDataTask();
                    }
                }
            }
        }
    };

    /**
     * Holds the activity weakly so delayed messages do not keep a destroyed screen reachable; a
     * message that arrives after the activity is collected is dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<ThemeSearch> activityReference = null;

        public MyHandler(ThemeSearch activity) {
            activityReference = new WeakReference<ThemeSearch>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            ThemeSearch main = activityReference.get();
            if (main != null) {
                main.handleMsg(msg);
            }
        }
    }

    /**
     * Cancels, with interruption, each recorded list and hot-word task not already cancelled.
     */
    private void exitThread() {
        int count = mOnlineListTasks.size();
        for (int i = 0; i < count; i++) {
            GetOnlineListTask downloadTask = mOnlineListTasks.get(i);
            if (!downloadTask.isCancelled()) {
                downloadTask.cancel(true);
            }
        }
        count = mHotWordsTask.size();
        for (int i = 0; i < count; i++) {
            GetSearchHotWordsTask hotWordsTask = mHotWordsTask.get(i);
            if (!hotWordsTask.isCancelled()) {
                hotWordsTask.cancel(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        exitThread();
        if (mNetworkState != null) {
            mNetworkState.releaseCallback();
        }
        if (mSearchUtils != null) {
            mSearchUtils.release();
        }
    }

    /**
     * Unknown types fall through to the same hint as type 1.
     */
    private int getHintResId(int type) {
        int res;
        switch (type) {
            case 1:
            default:
                res = R.string.theme_search_hint_text;
                break;
            case 4:
                res = R.string.font_search_hint_text;
                break;
            case 2:
                res = R.string.wallpaper_search_hint_text;
                break;
            case 5:
                res = R.string.unlock_search_hint_text;
                break;
        }
        return res;
    }

    /**
     * mIsImmOpened prevents repeated show or hide calls when the keyboard is already in the
     * requested state.
     */
    private void toggleInputMethod(boolean isOpen) {
        if (isOpen) {
            if (!mIsImmOpened) {
                mEditSearchView.requestFocus();
                inputMethodManager.showSoftInput(mEditSearchView, 0);
                mIsImmOpened = true;
            }
        } else {
            if (mIsImmOpened) {
                inputMethodManager.hideSoftInputFromWindow(mEditSearchView.getWindowToken(), 0);
                mEditSearchView.clearFocus();
                mIsImmOpened = false;
            }
        }
    }

    /**
     * Hides unconditionally and resets the flag, so a later toggleInputMethod(true) will show the
     * keyboard again.
     */
    private void hideInputMethod() {
        inputMethodManager.hideSoftInputFromWindow(mEditSearchView.getWindowToken(), 0);
        mEditSearchView.clearFocus();
        mIsImmOpened = false;
    }

    /**
     * Strips every whitespace character, so "a b\n" becomes "ab"; null yields an empty string.
     */
    public static String removeBlanks(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * Whitespace counts as content here, which is why callers pass the word through removeBlanks
     * first.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    @Override
    public void updateHotLayout(int type, ArrayList<String> hotWords) {
        if (hotWords != null && hotWords.size() > 0) {
            mHotWords = hotWords;
            mHandler.sendEmptyMessage(MSG_UPDATE_HOTLAYOUT);
        }
    }

    @Override
    public void mobileContinueCallback(int requestCode, String witchBtn) {
        if (requestCode == 0)
            goToPreview();
    }
}
