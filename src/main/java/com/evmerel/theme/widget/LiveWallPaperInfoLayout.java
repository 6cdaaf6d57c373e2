/*
 * Shows the detail panel of a live wallpaper preview: price, size, download and comment counts,
 * description, tags, author works, recommendations and a gold exchange block. updateView stores
 * the item and starts a background fetch of related items. If the panel is already open, it also
 * inflates the view stubs through initLayout and fills them through updateLiveWallPaperView;
 * otherwise updateLayout does that on the first open. Background tasks report back through the
 * callbacks this class implements: updateRelateInfo for recommendations, updateDetailViews for
 * online details, and updateLocalData to redraw the recommend or author adapter. Task handles are
 * kept in fields so each new request can cancel and detach the previous one, and releaseRes and
 * destroy cancel them when the panel goes away.
 */
package com.evmerel.theme.widget;

import com.evmerel.theme.common.BigDataTransferHelper;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import account2.VivoAccountManager;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.task.GetPreviewRelateTask;
import com.evmerel.theme.task.GetResPreviewDetailTask;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.PriceFormatUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;

import java.util.ArrayList;

import router.ServiceLocator;

import com.evmerel.theme.utils.requestAI.RequestAiItem;

/**
 * Implements the author-click, label-click, related-list, detail and local-data callbacks so every
 * task and child layout reports straight to this view.
 */
public class LiveWallPaperInfoLayout extends RelativeLayout implements ResPreviewAuthorLayout.OnAuthorClickListener,
        GetPreviewRelateTask.Callbacks, GetResPreviewDetailTask.Callbacks, LoadLocalDataTask.PreViewCallbacks,
        ResPreviewLabelLayout.Listener {

    private static final String TAG = "LiveWallPaperInfoLayout";
    private Context mContext;
    private TextView mPreviewComment;
    private ResPreviewPriceInfoLayout mPriceLayout = null;
    private TextView mPreviewSize;
    private TextView mPreviewDown;
    private ThemeItem mThemeItem = null;
    private ResPreviewDescriptionLayout mPrestubLayout = null;
    private ResPreviewAuthorLayout mAuthorLayout = null;
    private ResPreviewLabelLayout mLabelLayout;
    /**
     * Its cfrom value is passed to the recommend layout and to label list requests, and the whole
     * object goes into the detail URI and detail task.
     */
    private DataGatherUtils.DataGatherInfo mGatherInfo = new DataGatherUtils.DataGatherInfo();
    private ResPreviewRecommendLayout mRecommend = null;
    /**
     * Passed to the recommend layout's updateData; no shown code changes it from 1.
     */
    protected int mListType = 1;
    private GetPreviewRelateTask mGetPreviewRelateTask = null;
    /**
     * Rebuilt in updateView from the item's res id and res type before each related-items request.
     */
    private String mPreviewRelateUrl = "";
    private ThemeUriUtils mThemeUriUtils = null;
    /**
     * Starts at 2 until updateView replaces it with the item's category; the network checks for
     * author and comment clicks use it.
     */
    private int mResType = 2;
    private VivoAccountManager mVivoAccount = null;
    /**
     * Becomes true once updateView has accepted a non-null item and is read through isUpdated.
     */
    private boolean mIsUpdated = false;
    /**
     * Shared by the detail URI, the detail task and the related-items task; initLayout reads its
     * subListType to preselect a label.
     */
    private ResListUtils.ResListInfo mListInfo = new ResListUtils.ResListInfo();
    private int mType;
    private GetResPreviewDetailTask mGetResPreviewDetailTask = null;
    private LoadLocalDataTask mLoadLocalDataTask = null;
    /**
     * Refresh type of the most recent local-data task; loadLocalData cancels the held task only
     * when the new request has this same type.
     */
    private int mLastType;
    /**
     * Cached by updateRelateInfo so updateLayout and updateRecommend can reuse the list after the
     * fetch has finished.
     */
    private ArrayList<ThemeItem> mRecommendList = null;
    /**
     * Refresh-type tags 1 and 2 are handed to LoadLocalDataTask and matched in updateLocalData to
     * choose which adapter to redraw.
     */
    private int needRefreshRecommentList = 1;
    private int needRefreshAuthorList = 2;
    private RelativeLayout mExchangeLayout;
    private RelativeLayout mExchangeNow;
    private TextView mTvGoldExchangeValue;
    /**
     * Set by updateLayout only when the panel opens before any item arrives, so the next
     * updateView or updateRelateInfo fills the views at once.
     */
    private boolean mIsOpen;
    /**
     * Makes the body of updateLayout run just once.
     */
    private boolean mFirst;
    /**
     * Set when the layout was built before recommendations arrived, so updateRelateInfo fills the
     * recommend list when they do.
     */
    private boolean mNeedLoad;
    /**
     * When true, updateLiveWallPaperView hides the gold exchange block.
     */
    private boolean mHasPayed;
    /**
     * Attached to the exchange-now button by setExchangeLayout.
     */
    private View.OnClickListener mClickListener;

    /**
     * A formatted download count equal to this value selects the singular label.
     */
    private String countValueStr = "1";
    private View mRecyclerview;

    public LiveWallPaperInfoLayout(Context context) {
        this(context, null);
    }

    public LiveWallPaperInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors end here; the base layout is inflated at once, but the detail
     * sections stay as view stubs until initLayout.
     */
    public LiveWallPaperInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUpViews(context);
    }

    private void setUpViews(Context c) {
        mContext = c;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflating with this view as root lets the findViewById calls on this view reach the
        // stubs and their inflated content.
        inflater.inflate(R.layout.livewallpaper_preview_detail_layout, this);

    }

    /**
     * Needs mThemeItem and mThemeUriUtils, which updateView sets. It builds the detail URI from
     * the item, gather info and list info, then posts a new GetResPreviewDetailTask with this view
     * as callback; its result comes back in updateDetailViews.
     */
    private void startLoadOnlineInfo() {
        ThemeLog.d(TAG, "startLoadOnlineInfo.");
        // Cancels and detaches any earlier detail request so it cannot call updateDetailViews
        // after the new one starts.
        exitPreviewDetailTask();
        String[] params;

        String detailUri = mThemeUriUtils.getDetailsUri(mThemeItem, mGatherInfo, mListInfo);
        params = new String[]{detailUri};
        mGetResPreviewDetailTask = new GetResPreviewDetailTask(mThemeItem, mGatherInfo, mListInfo, false);
        mGetResPreviewDetailTask.setCallbacks(this);

        ThreadManager.getInstance().postTask(mGetResPreviewDetailTask, params);
    }

    /**
     * The item is handed over through the static BigDataTransferHelper.sBundleCommentItem field
     * rather than as an argument. The route is opened with request code 4001 only when the context
     * is an Activity; with any other context nothing happens.
     */
    private void startCommentActivity() {
        Context context = getContext();
        if (context instanceof Activity) {
            BigDataTransferHelper.sBundleCommentItem = mThemeItem;
            ServiceLocator.jumpForResult((Activity) context, "/BizComment/CommentActivity", null, 4001);
        }
    }

    /**
     * Shows a network error toast and stops when the network is down for the current res type.
     * Otherwise it reports the click and opens the author page, provided an item is set.
     */
    @Override
    public void onAuthorSelecet() {
        if (NetworkUtilities.isNetworkDisConnect(mResType)) {
            ToastUtils.showNetworkErrorToast();
            return;
        }
        //点击作者按钮
        if (mThemeItem != null) {
            VivoDataReporter.getInstance().reportPreviewAuthorClick(2, mThemeItem.getResId(),
                    mThemeItem.getAuthor(), mThemeItem.getName());
            VivoDataReporter.getInstance().reportPreviewAuthorMoreClickAndExpose(true, 2,
                    mThemeItem.getResId(), mThemeItem.getAuthor());
            String author = mThemeItem.getAuthor();
            if (TextUtils.isEmpty(author)) {
                // An empty or null author name falls back to the default author string before the
                // author page opens.
                author = ThemeApp.getInstance().getResources().getString(R.string.default_author);
            }
            ResListUtils.gotoAuthorPage(getContext(), mThemeItem, author);
            DataGatherUtils.reportAuthorClick(mThemeItem);
        }
    }

    /**
     * A null list is ignored, so the previously cached list stays. Otherwise the list is cached,
     * and the views are filled only if the panel is open or the layout is waiting for it
     * (mNeedLoad); otherwise updateLayout picks it up from mRecommendList.
     */
    @Override
    public void updateRelateInfo(ArrayList<ThemeItem> relateList) {
        if (relateList == null) {
            return;
        }

        ThemeLog.d(TAG, "updateRelateInfo: ");
        mRecommendList = relateList ;
        if (mIsOpen || mNeedLoad ) {
            if (mRecommend != null) {
                //更新推荐列表
                loadLocalData(relateList, needRefreshRecommentList);
                // The local-data task started just above reports to updateLocalData with refresh
                // type 1, which then redraws the recommend adapter.
                mRecommend.updateData(mThemeItem.getCategory(), mListType, mThemeItem.getResId(), relateList);
            }
        }
    }

    /**
     * When the held task has the same refresh type, its callback is reset before cancelling so it
     * can no longer report. Example: an author refresh (2) followed by a recommend refresh (1)
     * leaves the author task running because mLastType 2 differs from 1; the field then holds only
     * the recommend task.
     */
    private void loadLocalData(ArrayList<ThemeItem> resList, int refreshType) {
        if (mLastType == refreshType && mLoadLocalDataTask != null) {
            mLoadLocalDataTask.resetCallback();
            if (!mLoadLocalDataTask.isCancelled()) {
                mLoadLocalDataTask.cancel(true);
            }
        }
        // Reads the item's category, so mThemeItem must be set before any refresh.
        mLoadLocalDataTask = new LoadLocalDataTask(mThemeItem.getCategory(), 1, resList, this);
        mLoadLocalDataTask.setRefreshType(refreshType);
        // The task is posted with a single empty-string parameter.
        ThreadManager.getInstance().postTask(mLoadLocalDataTask, new String[]{""});
        mLastType = refreshType;
    }

    private void exitPreviewDetailTask() {
        // cancel the task
        if (mGetResPreviewDetailTask != null) {
            if (!mGetResPreviewDetailTask.isCancelled()) {
                mGetResPreviewDetailTask.cancel(true);
            }
            // Callbacks are cleared even if the task already finished or was cancelled, so a late
            // result never reaches updateDetailViews.
            mGetResPreviewDetailTask.setCallbacks(null);
        }
    }

    /**
     * Cancels the related-items and local-data tasks but not the detail task; destroy calls
     * exitPreviewDetailTask for that.
     */
    public void releaseRes() {
        if (mGetPreviewRelateTask != null) {
            if (!mGetPreviewRelateTask.isCancelled()) {
                mGetPreviewRelateTask.cancel(true);
            }
            mGetPreviewRelateTask.setCallbacks(null);
        }
        if (mLoadLocalDataTask != null) {
            mLoadLocalDataTask.resetCallback();
            if (!mLoadLocalDataTask.isCancelled()) {
                mLoadLocalDataTask.cancel(true);
            }
        }
    }

    /**
     * Copies fields from a fresh item into the existing mThemeItem instead of replacing the
     * reference, so mThemeItem must already be set by updateView. A null item is ignored.
     */
    public void updateThemeItem(ThemeItem item) {
        if (item == null) {
            return;
        }
        // An item with a different res id is dropped. When the current id is empty, any item is
        // accepted and its id is adopted on the next lines.
        if (!TextUtils.isEmpty(mThemeItem.getResId()) && !TextUtils.equals(mThemeItem.getResId(), item.getResId())) {
            ThemeLog.d(TAG, "resId not match, return,mThemeItem id is " + mThemeItem.getResId() + ", item id is " + item.getResId());
            return;
        }
        mThemeItem.setCollectState(item.getCollectState());
        mThemeItem.setResId(item.getResId());
        mThemeItem.setName(item.getName());
        mThemeItem.setPrice(item.getPrice());
        mThemeItem.setPrePrice(item.getPrePrice());
        mThemeItem.setAuthor(item.getAuthor());
        mThemeItem.setThemeStyle(item.getThemeStyle());

        mThemeItem.setEndLeftTime(item.getEndLeftTime());
        mThemeItem.setParseTime(item.getParseTime());
        mThemeItem.setDescription(item.getDescription());
        mThemeItem.setDownloads(item.getCount());
        mThemeItem.setScore(item.getScore());
        mThemeItem.setCommentNum(item.getCommentNum());
        mThemeItem.setUpdateLog(item.getUpdateLog());
        mThemeItem.setSize(item.getSize());
        mThemeItem.setPreviewUrl(item.getPreviewUrlList());
        mThemeItem.setModifyTime(item.getModifyTime());
        mThemeItem.setRecommend(item.getRecommend());
        mThemeItem.setTagList(item.getTagList());
        mThemeItem.setFeatureTagList(item.getFeatureTagList());
        mThemeItem.setCollectState(item.getCollectState());
        mThemeItem.setPointDeduct(item.getPointDeduct());
        mThemeItem.setBeforeTaxPreprice(item.getBeforeTaxPreprice());
        mThemeItem.setBeforeTaxprice(item.getBeforeTaxprice());
        mThemeItem.setCurrencySymbol(item.getCurrencySymbol());
        mThemeItem.setTaxRate(item.getTaxRate());
        mThemeItem.setAuthorList(item.getAuthorList());
        mThemeItem.setShowAuthorResourcesMore(item.getShowAuthorResourcesMore());
    }

    public boolean isUpdated() {
        return mIsUpdated;
    }

    /**
     * A null item is ignored. Otherwise the item, res type, singletons and type are stored, and a
     * related-items fetch is always restarted. Views are filled here only when mIsOpen is set;
     * otherwise updateLayout fills them on the first open.
     */
    public void updateView(ThemeItem item, int type) {
        if (item == null) {
            return;
        }
        mThemeItem = item;
        mResType = mThemeItem.getCategory();
        mVivoAccount = VivoAccountManager.getInstance();
        mThemeUriUtils = ThemeUriUtils.getInstance();
        mType = type;
        mIsUpdated = true;
        RequestAiItem config = new RequestAiItem(true);
        mPreviewRelateUrl = mThemeUriUtils.getDetailsRelateUri(mThemeItem.getResId(), mResType);
        // Runs before the relate task field is replaced, so the old related-items task is
        // cancelled and detached and cannot call updateRelateInfo with stale data.
        releaseRes();
        mGetPreviewRelateTask = new GetPreviewRelateTask(mResType, config, mListInfo);
        mGetPreviewRelateTask.setCallbacks(this);
        ThreadManager.getInstance().postTask(mGetPreviewRelateTask, new String[]{mPreviewRelateUrl});
        if (mIsOpen) {
            initLayout();
            updateLiveWallPaperView(mType);
        }
    }


    /**
     * Requires initLayout first, because mPreviewDown and mAuthorLayout are used without null
     * checks. Type 1 shows only the count already on the item; any other type also starts the
     * online detail load, which later refreshes the views through updateDetailViews.
     */
    private void updateLiveWallPaperView(int type) {
        if (null != mPriceLayout) {
            mPriceLayout.updateView(mThemeItem, false);
        }
        if (null != mPreviewSize) {
            mPreviewSize.setText(setSize(mThemeItem.getSize()));
        }
        if (mPrestubLayout != null) {
            mPrestubLayout.setDescription(mThemeItem.getName(), mThemeItem.getRecommend(), mThemeItem.getDescription(), mResType, mThemeItem.getResId(), mThemeItem.getSize());
        }
        if (type == 1) {
            mPreviewDown.setText(setDownloadCount(mThemeItem.getCount()));
        } else {
            mPreviewDown.setText(setDownloadCount(mThemeItem.getCount()));

            startLoadOnlineInfo();
        }
        if (mPreviewComment != null) {
            setCommentCount(mThemeItem.getCommentNum(), true);
        }
        // The item's cash price is used as the exchange amount, and the block is shown only while
        // mHasPayed is false.
        setExchangeLayout(mThemeItem.getCashPrice() , !mHasPayed, mClickListener);

        mAuthorLayout.setLiveWallPaper(true);
        // Refresh type 2 makes updateLocalData redraw the author adapter when the task completes.
        loadLocalData(mThemeItem.getAuthorList(), needRefreshAuthorList);
        mAuthorLayout.setAuthor(mThemeItem, true);

        if (mRecommend != null) {
            mRecommend.updateLayoutInfo(mResType, mThemeItem.getResId(), mGatherInfo.cfrom);
            mRecommend.setLiveWallPaper(true);
        }
    }

    /**
     * Read on the next updateLiveWallPaperView to decide whether the exchange block is shown.
     */
    public void setHasPayed(boolean hasPayed) {
        mHasPayed = hasPayed;
    }

    /**
     * Stored until updateLiveWallPaperView passes it to setExchangeLayout.
     */
    public void setOnExchangeClickListener(View.OnClickListener onClickListener) {
        mClickListener = onClickListener;
    }

    /**
     * 更新推荐列表
     */
    public void updateRecommend(ResChangedEventMessage event){
        // Change type 14 reloads the whole cached list through loadLocalData. Any other type syncs
        // the changed entries in place and updates the matching adapter item.
        if ( mRecommendList != null && mRecommendList.size() > 0) {
            if (event.getChangedType() == 14) {
                loadLocalData(mRecommendList, needRefreshRecommentList);
            } else {
                ResChangedEventMessage.syncListWithChanged(event, mRecommendList, false, new ResChangedEventMessage.ListChangedCallback() {
                    @Override
                    public void onItemChanged(ComponentVo item) {
                        if (item instanceof ThemeItem) {
                            ThemeItem newItem = (ThemeItem) item;
                            // The adapter is looked up when the callback fires, through the static
                            // peek helper on the outer instance.
                            ResRecyclerViewAdapter adapter = peekRecommendLayout(LiveWallPaperInfoLayout.this).getAdapter();
                            if (adapter != null) {
                                adapter.updateItemInfo(newItem);
                            }
                        }
                    }
                });
            }
        }
        // The count is 0 when the item or its author list is null, which skips the author refresh
        // entirely.
        int authorCount = mThemeItem == null || mThemeItem.getAuthorList() == null ? 0 : mThemeItem.getAuthorList().size();
        // Only an author layout that is currently visible is refreshed.
        if (mAuthorLayout != null && authorCount > 0 && mAuthorLayout.getVisibility() == View.VISIBLE) {
            if (event.getChangedType() == 14) {
                loadLocalData(mThemeItem.getAuthorList(), needRefreshAuthorList);
            } else {
                ResChangedEventMessage.syncListWithChanged(event, mThemeItem.getAuthorList(), false, new ResChangedEventMessage.ListChangedCallback() {
                    @Override
                    public void onItemChanged(ComponentVo item) {
                        if (item instanceof ThemeItem) {
                            ThemeItem newItem = (ThemeItem) item;
                            ResRecyclerViewAdapter adapter = peekAuthorLayout(LiveWallPaperInfoLayout.this).getAdapter();
                            if (adapter != null) {
                                adapter.updateItemInfo(newItem);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Does nothing until initLayout has created the price layout.
     */
    public void updateTagsAfterPaying() {
        if (mPriceLayout != null) {
            mPriceLayout.updateTagsAfterPaying();
        }
    }

    /**
     * Runs its body once. With no item yet it only sets mIsOpen, so the next updateView builds the
     * layout. Otherwise it builds and fills the views, then either loads the cached
     * recommendations or sets mNeedLoad so updateRelateInfo loads them when they arrive.
     */
    public void updateLayout() {
        ThemeLog.d(TAG, "updateLayout: mFirst=" + mFirst + ",mIsOpen=" + mIsOpen);
        if (!mFirst) {
            mFirst = true;
            if (mThemeItem == null) {
                mIsOpen = true;
                return;
            }
            initLayout();
            updateLiveWallPaperView(mType);
            if (mRecommend != null && mRecommendList != null && mRecommendList.size() > 0) {
                ThemeLog.d(TAG, "updateLayout: mRecommendList=");
                loadLocalData(mRecommendList, needRefreshRecommentList);
                mRecommend.updateData(mThemeItem.getCategory(), mListType, mThemeItem.getResId(), mRecommendList);
            } else {
                mNeedLoad = true;
            }
        }
    }


    /**
     * Each stub is inflated once, guarded by its field being null. Once a stub is inflated, its id
     * no longer finds a view, which is why the stub lookups are null-checked. The label section
     * runs on every call when tags exist, and mThemeItem must be non-null.
     */
    private void initLayout() {
        ThemeLog.d(TAG, "initLayout: ");
        if (mPriceLayout == null) {
            ViewStub basicInfoStub = (ViewStub) findViewById(R.ViewIds.preview_basicinfo_layout_stub);
            if (basicInfoStub != null) {
                basicInfoStub.inflate();
            }

            mPriceLayout = (ResPreviewPriceInfoLayout) findViewById(R.ViewIds.basicinfo_price_layout);
            if (mPriceLayout != null) {
                // The limit view inside the shared price layout is hidden for live wallpapers.
                View mLimitView = mPriceLayout.findViewById(R.ViewIds.ll_limit_view);
                mLimitView.setVisibility(GONE);

                // The old-price block's layout rules are changed so it aligns to the bottom and is
                // positioned against the new-price view.
                RelativeLayout mRlOldPriceLayout = (RelativeLayout) mPriceLayout.findViewById(R.ViewIds.rl_preview_old_price_layout);
                RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) mRlOldPriceLayout.getLayoutParams();
                rParams.addRule(RelativeLayout.ALIGN_BOTTOM, RelativeLayout.TRUE);
                rParams.addRule(RelativeLayout.CENTER_VERTICAL, R.ViewIds.tv_preview_new_price);
                mRlOldPriceLayout.setLayoutParams(rParams);
            }
            mPreviewSize = (TextView) findViewById(R.ViewIds.preview_size);
            mPreviewDown = (TextView) findViewById(R.ViewIds.preview_download);

            View viewBasicLine = findViewById(R.ViewIds.basicinfo_div_view);
            ThemeUtils.setNightMode(viewBasicLine, 0);

            mPreviewComment = (TextView) findViewById(R.ViewIds.preview_comment);
            // The listener reads state through the static peek helpers. It shows a toast when
            // offline, does nothing when no item is set, and otherwise reports the click and opens
            // the comment screen.
            mPreviewComment.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (NetworkUtilities.isNetworkDisConnect(peekResType(LiveWallPaperInfoLayout.this))) {
                        ToastUtils.showNetworkErrorToast();
                        return;
                    }
                    if (peekThemeItem(LiveWallPaperInfoLayout.this) != null) {
                        VivoDataReporter.getInstance().reportCommitBtnClick(peekThemeItem(LiveWallPaperInfoLayout.this).getCategory(),
                                peekThemeItem(LiveWallPaperInfoLayout.this).getResId(), peekThemeItem(LiveWallPaperInfoLayout.this).getName());
                    }else{
                        return;
                    }

                    triggerCommentActivity(LiveWallPaperInfoLayout.this);

                    VivoDataReporter.getInstance().reportPreviewCommentClick(peekThemeItem(LiveWallPaperInfoLayout.this));
                }
            });
            mExchangeLayout = (RelativeLayout) findViewById(R.ViewIds.res_gold_exchange_layout);
            mTvGoldExchangeValue = (TextView) findViewById(R.ViewIds.tv_gold_exchange_value);
            mExchangeNow = (RelativeLayout) findViewById(R.ViewIds.tv_gold_exchange_now);
            TextView redeemNow = (TextView) mExchangeNow.findViewById(R.ViewIds.tv_redeem_now);
            ThemeUtils.setNightMode(redeemNow, 0);
        }

        if (mPrestubLayout == null) {
            ViewStub descriptionStub = (ViewStub) findViewById(R.ViewIds.preview_description_layout_stub);
            if (descriptionStub != null) {
                mPrestubLayout = (ResPreviewDescriptionLayout) descriptionStub.inflate();
            }
        }
        if (mAuthorLayout == null) {
            initAuthorView();
        }

        if (mRecommend == null) {
            ViewStub recommendStub = (ViewStub) findViewById(R.ViewIds.res_livewallpaper_recommend);
            if (recommendStub != null) {
                recommendStub.inflate();
            }
            mRecommend = (ResPreviewRecommendLayout) findViewById(R.ViewIds.preview_recommend_layout);
            if (mRecommend != null && mThemeItem != null) {
                mRecommend.updateLayoutInfo(mThemeItem.getCategory(), mThemeItem.getResId(), mGatherInfo.cfrom);
            }
        }

        ArrayList<String> mLabels = new ArrayList<String>();
        if(mThemeItem.getFeatureTagList() != null) {
            mLabels.addAll(mThemeItem.getFeatureTagList());
        }
        if(mThemeItem.getTagList() != null){
            mLabels.addAll(mThemeItem.getTagList());
        }
        // The label stub is inflated when either tag list is non-null, even if both are empty.
        if (mThemeItem.getFeatureTagList() != null || mThemeItem.getTagList() != null) {
            ViewStub labelStub = (ViewStub) findViewById(R.ViewIds.preview_label_stub);
            ThemeLog.d(TAG, "initLayout: labelStub=" + labelStub);
            if (labelStub != null) {
                labelStub.inflate();
            }
            mLabelLayout = (ResPreviewLabelLayout) findViewById(R.ViewIds.preview_label_layout);
            if (mLabelLayout != null) {
                // Sub-list type 13 is the value onLabelSelecet sets for label lists; in that case
                // the list's label value is passed to the label layout as the current label.
                if (mListInfo != null && mListInfo.subListType == 13) {
                    mLabelLayout.setCurrentLabel(mListInfo.subListTypeValue);
                }
                mLabelLayout.fillIn(mThemeItem);
                mLabelLayout.setCallbacks(this);
            }
        }
    }

    /**
     * After the stub is inflated once, a later lookup returns null and mAuthorLayout keeps its
     * first value; this view is registered for author clicks.
     */
    private void initAuthorView() {
        ViewStub authorStub = (ViewStub) findViewById(R.ViewIds.res_livewallpaper_author);
        if (authorStub != null) {
            mAuthorLayout = (ResPreviewAuthorLayout) authorStub.inflate();
            if (mAuthorLayout != null) {
                mAuthorLayout.setOnAuthorClickListener(this);
            }
        }
    }

    /**
     * Digit-only sizes are formatted by ThemeUtils.getFileSizeStr. Other non-empty text ending in
     * M has every M replaced, for example 12.5M becomes 12.5MB, and null or empty input gives an
     * empty string.
     */
    private String setSize(String size) {
        if (!TextUtils.isEmpty(size) && TextUtils.isDigitsOnly(size)) {
            size = ThemeUtils.getFileSizeStr(size);
        } else {
            if (!TextUtils.isEmpty(size)) {
                if (size.endsWith("M")) {
                    size = size.replace("M", "MB");
                }
            } else {
                size = "";
            }
        }
        return size;
    }

    /**
     * Only digit-only input is parsed and formatted for the current locale; anything else leaves
     * an empty count. The singular label is used only when the formatted text equals 1, so 0,
     * larger counts and empty input use the plural label.
     */
    private String setDownloadCount(String downloads) {
        String str = "";
        if (!TextUtils.isEmpty(downloads) && TextUtils.isDigitsOnly(downloads)) {
            str = PriceFormatUtils.formatDownloadNum(NumberUtils.parseLong(downloads), ThemeUtils.sLocale);
        }
        if (TextUtils.equals(str, countValueStr)) {
            return mContext.getResources().getString(R.string.download_nums_label_singular, str);
        }
        return mContext.getResources().getString(R.string.download_nums_label_plural, str);
    }

    /**
     * Maps a category number to its tab label, lower-cased; any type not listed falls back to the
     * theme label.
     */
    private String getResValue(int type) {
        int typeValue = R.string.tab_theme;
        switch (type) {
            case 2:
                typeValue = R.string.tab_wallpaper;
                break;
            case 1:
                typeValue = R.string.tab_theme;
                break;
            case 7:
                typeValue = R.string.tab_clock_short;
                break;
            case 4:
                typeValue = R.string.tab_font;
                break;
            case 5:
                typeValue = R.string.tab_unlock;
                break;
        }
        return getResources().getString(typeValue).toLowerCase();
    }

    /**
     * The network check here always uses type 2 rather than mResType. The new list info asks for a
     * label list of type 2 with sub-list type 13, the tapped label as title and value, a back
     * button and the source res id.
     */
    @Override
    public void onLabelSelecet(String label, int tagType) {
        if (NetworkUtilities.isNetworkDisConnect(2)) {
            ToastUtils.showNetworkErrorToast();
            return;
        }

        VivoDataReporter.getInstance().reportLabelClick(2, mThemeItem.getResId(),
                label, mThemeItem.getName());
        ResListUtils.ResListInfo clickListInfo = new ResListUtils.ResListInfo();
        clickListInfo.resType = 2;
        clickListInfo.title = label;
        clickListInfo.listType = 2;
        clickListInfo.subListType = 13;
        clickListInfo.cfrom = mGatherInfo.cfrom;
        clickListInfo.tagType = tagType;
        try {
            clickListInfo.subListTypeValue = (label);
        } catch (Exception e) {
            e.printStackTrace();
        }
        clickListInfo.showBack = true;
        clickListInfo.fromPreviewResId = mThemeItem.getResId();
        ResListUtils.startLabelOrAuthorResListActivity(mContext, clickListInfo);
    }

    /**
     * Runs when the detail task returns. The item is first merged into mThemeItem, which is
     * ignored if the ids differ; the comment count is then read from the incoming item, while the
     * download count, price and author views read the merged mThemeItem.
     */
    @Override
    public void updateDetailViews(ThemeItem item, boolean inFree, boolean showInfo) {
        ThemeLog.d(TAG, "updateDetailViews.");
        updateThemeItem(item);

        setCommentCount(item.getCommentNum(), true);

        mPreviewDown.setText(setDownloadCount(mThemeItem.getCount()));

        if (mPriceLayout != null) {
            mPriceLayout.updateView(mThemeItem, inFree);
        }
        if (mAuthorLayout != null) {
            mAuthorLayout.setLiveWallPaper(true);
            loadLocalData(mThemeItem.getAuthorList(), needRefreshAuthorList);
            mAuthorLayout.setAuthor(mThemeItem, true, showInfo);
        }
    }

    /**
     * Load failures leave the current views unchanged.
     */
    @Override
    public void showLoadFail(final int category, boolean canLoadLocal, boolean showInfo, GetResPreviewDetailTask.LoadFailInfo info) {

    }

    @Override
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> resLists) {

    }

    /**
     * The refresh type picks the adapter: 1 is the recommend list and 2 is the author list. The
     * adapter is redrawn only when that section is visible; the lists passed in are not read here.
     */
    @Override
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> resLists, int refreshType) {
        if (refreshType == needRefreshRecommentList ) {
            if (mRecommend != null && mRecommend.getVisibility() == VISIBLE) {
                RecyclerView.Adapter mAdapter = mRecommend.getAdapter();
                if (mAdapter != null ) {
                    //更新列表信息
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else if (refreshType == needRefreshAuthorList) {
            if (mAuthorLayout != null && mAuthorLayout.getVisibility() == VISIBLE) {
                RecyclerView.Adapter mAdapter = mAuthorLayout.getAdapter();
                if (mAdapter != null ) {
                    //更新列表信息
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void hasCacheAndDisconnected(ThemeItem item, boolean showInfo) {

    }

    @Override
    public void noCacheAndDisconnected(boolean showInfo) {

    }

    /**
     * 设置评论数
     *
     * @param commentCount 评论数量
     * @param isVisible    是否可见
     */
    public void setCommentCount(int commentCount, boolean isVisible) {
        if (!isVisible) {
            mPreviewComment.setVisibility(View.GONE);
            return;
        }

        // Negative counts are shown as 0.
        mPreviewComment.setText(getResources().getString(R.string.detail_comment_num, Math.max(commentCount, 0)));
    }


    /**
     * 设置金币兑换布局
     *
     * @param exchangeNum 可兑换数量
     * @param isVisible   是否可见
     * @param listener    兑换点击回调
     */
    public void setExchangeLayout(int exchangeNum, boolean isVisible, View.OnClickListener listener) {
        // Before initLayout has found the exchange views, this call does nothing.
        if (mExchangeLayout == null) {
            return;
        }

        if (!isVisible) {
            mExchangeLayout.setVisibility(View.GONE);
            return;
        }

        // An amount of zero or less, or isFold() returning true, returns early and leaves the
        // block's visibility as it was.
        if (exchangeNum <= 0 || CommonUtils2.getInstance().isFold()) {
            return;
        }

        mExchangeLayout.setVisibility(View.VISIBLE);
        mTvGoldExchangeValue.setText(String.valueOf(exchangeNum));
        mExchangeNow.setOnClickListener(listener);
    }


    /**
     * Static accessors let the anonymous listeners above reach private state through the outer
     * instance.
     */
    public static ResPreviewRecommendLayout peekRecommendLayout(LiveWallPaperInfoLayout layout) {
        return layout.mRecommend;
    }

    public static ThemeItem peekThemeItem(LiveWallPaperInfoLayout layout) {
        return layout.mThemeItem;
    }

    public static void triggerCommentActivity(LiveWallPaperInfoLayout layout) {
        layout.startCommentActivity();
    }

    public static ResPreviewAuthorLayout peekAuthorLayout(LiveWallPaperInfoLayout layout) {
        return layout.mAuthorLayout;
    }

    public static int peekResType(LiveWallPaperInfoLayout layout) {
        return layout.mResType;
    }

    public ResPreviewAuthorLayout getAuthorLayout() {
        return mAuthorLayout;
    }

    public ResPreviewRecommendLayout getRecommendLayout() {
        return mRecommend;
    }

    public View getExchangeLayout() {
        return mExchangeLayout;
    }

    /**
     * Cancels the detail, related-items and local-data tasks and detaches their callbacks so none
     * of them reports to this view afterwards.
     */
    public void destroy() {
        exitPreviewDetailTask();
        releaseRes();
    }
}
