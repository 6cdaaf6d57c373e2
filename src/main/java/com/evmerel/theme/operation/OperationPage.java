/*
 * Base FrameLayout page that shows an online list in a HeaderGridView, with an OnlineTopTextLayout
 * as its header, a loading layout and a tap-to-retry empty text. setupViews, startRequestTask and
 * the two updateUI methods switch between the loading, list and empty states. UIHandler turns
 * message codes into calls on hook methods such as updateList, loadBitmap and errorMessage, which
 * do nothing in this class. Callers set the URL, views entry and top entry id before
 * startRequestTask, which passes them to the three-argument overload. An item click can be held
 * behind a mobile-network dialog and replayed through mobileContinueCallback.
 */
package com.evmerel.theme.operation;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmerel.theme.R;
import com.evmerel.theme.common.LocalListAdapter;
import com.evmerel.theme.net.MobileNetworkState;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.theme.OnlineTopTextLayout;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.entry.ViewsEntry;
import com.evmerel.theme.widget.HeaderGridView;

public class OperationPage extends FrameLayout implements MobileNetworkState.Callbacks {

    private static final String TAG = "OperationPage";

    /**
     * Message codes that UIHandler dispatches; MSG_UPDATE_TOP_LAYOUT expects obj to be an Object[]
     * of two Booleans.
     */
    public static final int MSG_UPDATE_ONLINE_THEME_LIST = 1;
    public static final int MSG_ERROR_MESSAGE = 2;
    public static final int MSG_UPDATE_ONLINE_THEME_UI = 3;
    public static final int MSG_UPDATE_TOP_LAYOUT = 4;
    public static final int MSG_DOWNLOAD_BITMAP = 5;
    public static final int MSG_SHOW_ITEM = 6;
    public static final int MSG_SHOW_TOP_ITEM = 7;
    /**
     * Counts the headers added through addHeaderView; it is 1 once construction finishes, because
     * setupViews adds the top layout once.
     */
    protected int headerViewNum = 0;
    protected HeaderGridView mListView;
    protected boolean mIsScrollView = false;
    protected Handler mHandler;
    protected Context mContext = null;
    private TextView mEmptyText;
    private RelativeLayout mRelativeLayout;
    private View mPage = null;
    private String mTopEntryId = null;
    protected String mUrl = null;
    protected ViewsEntry mViewsEntry = null;
    private String mPraisedListUri = "";
    private ProgressBar mProgressBar;
    /**
     * Defaults to -100, the same default TopOperationActivity reads for the "cfrom" extra;
     * setCfrom replaces it.
     */
    protected int mCfrom = -100;
    protected String mSetId = "";
    protected String mBannerId = "";

    private int mClickPos;
    private View mClickView;
    /**
     * Built in each constructor before setupViews, with this page as the callback that receives
     * mobileContinueCallback.
     */
    private MobileNetworkState mNetworkState;

    public OnlineTopTextLayout mTopLayout = null;

    private LocalListAdapter.OnClickCallback mCallback = null;

    public OperationPage(Context context) {
        super(context);
        this.mContext = context;
        mNetworkState = new MobileNetworkState(this);
        setupViews();
    }

    public OperationPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        mNetworkState = new MobileNetworkState(this);
        setupViews();
    }

    public void setupViews() {
        // The layout is inflated without a parent and then added, so it gets FrameLayout's default
        // match-parent params, and the findViewById calls below can find its children only after
        // addView.
        mPage = LayoutInflater.from(mContext).inflate(R.layout.operation_page, null);
        addView(mPage);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.load_layout);
        mRelativeLayout.setVisibility(VISIBLE);
        mListView = (HeaderGridView) findViewById(R.id.list);
        // The top layout starts hidden and is only shown by updateUI(true) or updateDescription.
        mTopLayout = new OnlineTopTextLayout(mContext);
        mTopLayout.setVisibility(GONE);
        addHeaderView();
        mEmptyText = (TextView) findViewById(R.id.empty_text);
        mEmptyText.setOnClickListener(emptyTextClickListener);
        mEmptyText.setVisibility(GONE);
        mListView.setVisibility(VISIBLE);

        // Created last with the no-argument Handler constructor, so it runs on the looper of the
        // thread that builds the view.
        mHandler = new UIHandler();
    }

    public void initIntentFilterForBroadcastReceiver(IntentFilter filter) {

    }

    public void dealWithReceivedBroadcast(Intent intent) {

    }

    public void setText(int resId) {
        mEmptyText.setText(resId);
    }

    /**
     * Each call adds the same top layout instance and increments headerViewNum.
     */
    public void addHeaderView() {
        mListView.addHeaderView(mTopLayout);
        headerViewNum++;
    }

    public void setAdapter(ListAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listen) {
        mListView.setOnItemClickListener(listen);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listen) {
        mListView.setOnScrollListener(listen);
    }

    public void setUrl(String url, ViewsEntry viewsEntry) {
        mUrl = url;
        mViewsEntry = viewsEntry;
    }

    public void setTopEntryId(String uid) {
        mTopEntryId = uid;
    }

    public void initData() {

    }

    public void hideLoadLayout() {
        if (mRelativeLayout != null) {
            mRelativeLayout.setVisibility(GONE);
        }
    }

    /**
     * Puts the page back into the loading state before calling the three-argument overload with
     * the stored mUrl, mTopEntryId and mViewsEntry, so setUrl and setTopEntryId must come first.
     * exitThread runs before anything else.
     */
    public void startRequestTask() {
        exitThread();
        mRelativeLayout.setVisibility(VISIBLE);
        mListView.setVisibility(VISIBLE);
        mTopLayout.setVisibility(GONE);
        mEmptyText.setVisibility(GONE);
        startRequestTask(mUrl, mTopEntryId, mViewsEntry);
    }

    public void registerReceivers() {

    }

    /**
     * Does nothing in this class; the no-argument startRequestTask and refresh pass mTopEntryId as
     * the layoutName argument.
     */
    public void startRequestTask(String url, String layoutName, ViewsEntry viewsEntry) {

    }

    public void exitThread() {

    }

    public void exitGetPraiseListThread() {

    }

    public class UIHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case MSG_UPDATE_ONLINE_THEME_LIST:
                    updateList();
                    break;
                case MSG_ERROR_MESSAGE:
                    errorMessage();
                    break;
                case MSG_UPDATE_ONLINE_THEME_UI:
                    updateUI();
                    break;
                case MSG_UPDATE_TOP_LAYOUT:
                    // obj carries {isImageVisible, isTextVisible}
                    Object objects[] = (Object[]) message.obj;
                    if (objects != null && objects.length == 2) {
                        boolean isImgVisible = (Boolean) objects[0];
                        boolean isTextVisible = (Boolean) objects[1];
                        updateDescription(isImgVisible, isTextVisible);
                    }
                    // Runs even when the array is null or the wrong length, so the list is
                    // refreshed while the description is left as it was.
                    updateList();
                    break;
                case MSG_DOWNLOAD_BITMAP:
                    loadBitmap(message);
                    break;
                case MSG_SHOW_ITEM:
                    notifyDataSetChanged();
                    break;
                case MSG_SHOW_TOP_ITEM:
                    break;
            }
        }
    }

    public void notifyDataSetChanged() {

    }

    public void loadBitmap(final Message message) {

    }

    public void updateList() {

    }

    /**
     * Success shows the list and the top layout, and failure shows the empty text instead; both
     * cases hide the loading layout.
     */
    public void updateUI(boolean isSuc) {
        if (isSuc) {
            mEmptyText.setVisibility(GONE);
            mListView.setVisibility(VISIBLE);
            mTopLayout.setVisibility(VISIBLE);
        } else {
            mEmptyText.setVisibility(VISIBLE);
            mListView.setVisibility(GONE);
            mTopLayout.setVisibility(GONE);
        }
        mRelativeLayout.setVisibility(GONE);
    }

    /**
     * Cancels the connection and then shows the empty state, the same visibility as
     * updateUI(false).
     */
    public void updateUI() {
        ThemeLog.v(TAG, "OperationPage updateUI");
        cancelHttpConnection();
        mEmptyText.setVisibility(VISIBLE);
        mListView.setVisibility(GONE);
        mTopLayout.setVisibility(GONE);
        mRelativeLayout.setVisibility(GONE);
    }

    public void cancelHttpConnection() {

    }

    public void errorMessage() {

    }

    /**
     * Applies updateUI(isSuc) first; the network error toast is shown only when
     * StorageManagerWrapper reports internal storage mounted.
     */
    public void errorMessage(boolean isSuc) {
        updateUI(isSuc);
        if (StorageManagerWrapper.getInstance(mContext).isInternalStorageMounted()) {
            String msg = mContext.getResources().getString(R.string.network_err);
            Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_LONG);
            toast.show();
        }
    }


    /**
     * With both flags false the top layout is shown with only its top space; for example, (true,
     * false) instead calls updateDescription(true, false) on it. Any call shows the layout.
     */
    public void updateDescription(boolean top, boolean isTextLayout) {
        if (mTopLayout != null) {
            if (!top && !isTextLayout) {
                mTopLayout.setVisibility(VISIBLE);
                mTopLayout.updateTopSpace(true);
            } else {
                mTopLayout.setVisibility(VISIBLE);
                mTopLayout.updateDescription(top, isTextLayout);
            }
        }
    }

    /**
     * Shows the loading layout and hides the empty text, but leaves the list and the top layout as
     * they are.
     */
    public void showScrollViews() {
        mRelativeLayout.setVisibility(VISIBLE);
        mEmptyText.setVisibility(GONE);
    }

    private OnClickListener emptyTextClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            refresh();
        }
    };

    /**
     * Runs only when NetworkUtilities reports a connection, and calls the three-argument overload
     * directly, without exitThread or the visibility reset of startRequestTask.
     */
    public void refresh() {
        if (!NetworkUtilities.isNetworkDisConnect(mContext)) {
            startRequestTask(mUrl, mTopEntryId, mViewsEntry);
        }
    }

    public void setMultipleState() {

    }

    public void destroy() {

    }

    public void setCfrom(int from) {
        this.mCfrom = from;
    }

    public void setSetId(String setId) {
        this.mSetId = setId;
    }

    public void setBannerId(String bannerId) {
        this.mBannerId = bannerId;
    }

    public HeaderGridView getListView() {
        return mListView;
    }

    /**
     * When a mobile-network dialog is needed, the click is stored and the dialog opens with
     * request code 0; the click is replayed later through mobileContinueCallback. Only the latest
     * click is kept.
     */
    public void handleItemClick(View view, int position) {
        if (ThemeUtils.needShowMobileDialog(mContext)) {
            mClickView = view;
            mClickPos = position;
            mNetworkState.showMobileNetworkDialog(mContext, 0);
        } else {
            onItemClick(view, position);
        }
    }

    public void onItemClick(View view, int position) {

    }

    @Override
    public void mobileContinueCallback(int requestCode, String witchBtn) {
        // Request code 0 matches the one handleItemClick passes, so the stored view and position
        // are used.
        if(requestCode == 0){
            onItemClick(mClickView, mClickPos);
        }
    }
}
