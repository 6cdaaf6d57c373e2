/*
 * Drives the online detail page for one resource inside a fragment built on ResBasePreview.
 * setupViews sizes the banner and, unless the user-instructions dialog holds it back, calls
 * startLoadOnlineInfo, whose request reports back through the success, failure and no-network
 * callbacks here. Those callbacks copy server data into the shared themeItem, refresh the
 * basic-info, author, label, recommend and cash views, and then start more background work for
 * related items, trend text and free promoted apps. onLoadFinish is reached either directly from
 * loadResDetailsSuccess or through upDateSituation and freeFetchObserver once enough results are
 * counted, and it sets isDataLoaded, which stops further counting. Browsing history and the
 * promoted-app request report wait for the page to become visible through the
 * browsingHistoryPending and freeFetchDone flags that setUserVisibleHint checks, and onDestroy
 * cancels the tasks and clears the listeners set up along the way.
 */
package com.evmerel.theme;

import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.inputmethod.utils.InputImeUtils;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.cpd.bean.CpdAppGroup;
import com.evmerel.theme.rich.cpd.bean.CpdAppInfo;
import com.evmerel.theme.task.GetFreeFetchAppListTask;
import com.evmerel.theme.task.GetPreviewRelateTask;
import com.evmerel.theme.task.GetPreviewTrendTask;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.DesktopLayoutUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.ListFooterHelper;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ResEditionManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.widget.LiveWallpaperTipsLayout;
import com.evmerel.theme.widget.ResPreviewAuthorLayout;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewLabelLayout;
import com.evmerel.theme.widget.ThemeViewHelper;
import com.evmerel.theme.widget.component.ListEmptyView;
import com.evmerel.theme.widget.component.trend.TrendInfoVo;
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.account.BusinessAbilityHelper;
import app.cpd.CpdUtils;
import detail.DetailLoader;
import ffpm.FFPMHelper;
import app.fold.FoldScreenUtils;
import font2.FontSizeUtils;
import app.layout.LoadFailInfo;
import loadmore.LoadMoreHelper;
import imageload.PadResAdapterHelper;
import imageload.PadUtils;
import io.reactivex.Observer;
import io.reactivex.Observable;
import relate.RelateRequestParams;
import app.builder.ResListVO;
import app.builder.ResListVOBuilder;

public class ResPreviewOnline extends ResBasePreview implements GetPreviewRelateTask.Callbacks,
        ResPreviewBasicInfoLayout.Listener, ResPreviewLabelLayout.Listener, ResPreviewAuthorLayout.OnAuthorClickListener,
        GetPreviewTrendTask.Callbacks, DialogResultCallback,
        ResBasePreview.BasePreviewListener, ListFooterHelper.ListFooterCallback, DetailLoader.Callback {
    public static final String TAG = "ResPreviewOnline";
    public static final int MSG_ONLINE_OPEN = 104;
    public static final int MSG_HIDE_BUBBLE = 105;
    /**
     * Current related-items task; loadRelateInfo detaches and cancels the previous one before
     * posting a replacement, and releaseRes does the same when the page is destroyed.
     */
    public GetPreviewRelateTask relateTask = null;
    /**
     * URI of the latest related-items request, rebuilt by loadRelateInfo from resType, resId, the
     * request params and listInfo.
     */
    public String relateUri = "";
    /**
     * Current free promoted-app task; getFreeCpdAppList and onDestroy stop it through CpdUtils and
     * clear its callback before dropping it.
     */
    public GetFreeFetchAppListTask freeFetchTask;
    public RelativeLayout loadLayout = null;
    public TextView emptyText = null;
    public ImageView emptyIcon = null;
    public RelativeLayout loadFailBottomLayout = null;
    public ThemeViewHelper loadLayoutHelper;
    public ThemeViewHelper emptyLayoutHelper;
    /**
     * Set when a free promoted-app request finishes; reportCpdRequest clears it again, so
     * setUserVisibleHint sends the request report at most once after each finished request.
     */
    public boolean freeFetchDone = false;
    /**
     * Taken from the notificationBuy argument in onViewCreated; after a network detail load it
     * starts the buy flow through MSG_ONLINE_OPEN, or first shows the online-content dialog when
     * the online switch is off and waits for onDialogResult.
     */
    public boolean pendingNotificationBuy = false;
    /**
     * Page number for related items, starting at 1; copied into listInfo.pageIndex before each
     * request and advanced in updateRelateInfo only while listInfo.hasMore is set.
     */
    public int pageIndex = 1;
    /**
     * Set by both failure callbacks; reportCpdRequest then sends nothing, the account-side history
     * record is skipped, and freeFetchObserver accepts a single count as enough.
     */
    public boolean loadFailed = false;
    /**
     * Scroll offset past which onBannerDistanceChanged hides the banner; it starts at -1, and
     * while it is not positive scrolling leaves the banner alone.
     */
    public int bannerDistance = -1;
    public GetPreviewTrendTask trendTask;
    /**
     * Last trend result passed to updateTrendInfo, null included; initRecommendReasonLayout and
     * jumpToTrendLink read it.
     */
    public TrendInfoVo trendInfo;

    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;
    public static final int STATE_FOUR = 4;
    public static final int STATE_DEFAULT = STATE_ONE;
    /**
     * Handles two UI messages: MSG_ONLINE_OPEN starts the buy flow and clears notificationBuy in
     * the arguments, so onViewCreated run again with the same arguments does not set
     * pendingNotificationBuy again; MSG_HIDE_BUBBLE hides the collecting bubble that
     * updateViewsAfterLoad shows.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ONLINE_OPEN:
                    handleBuyAction(false, false);
                    if (null != arguments) {
                        arguments.putBoolean("notificationBuy", false);
                    }
                    break;
                case MSG_HIDE_BUBBLE:
                    View collecting_bubble = basicInfoLayout.findViewById(R.id.collecting_bubbles_text);
                    collecting_bubble.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Page name stored under KEY_PAGE; initReportParams sets it and updateDetailViews sets it
     * again right before a promoted-app request.
     */
    public final static String PAGE_DETAIL_REC = "iTheme_detail_rec";
    /**
     * Set when browsing history could not be saved because the page was hidden; setUserVisibleHint
     * saves it once the page becomes visible.
     */
    public boolean browsingHistoryPending = false;
    public final static String KEY_REQ_ID = "req_id";
    public final static String KEY_PAGE = "page";
    public final static String KEY_RESULT_CODE = "result_code";
    public static final String KEY_REQUEST_LIST = "request_list";
    public static final String KEY_FILL_POS_NUM = "fill_pos_num";
    /**
     * Parameters for the promoted-app request report: initReportParams seeds them, the free-fetch
     * callback writes the result code, request id and fill counts, and reportCpdRequest adds the
     * theme type just before sending.
     */
    public Map<String, String> reportParams = new HashMap<>(7);
    /**
     * True when DesktopLayoutUtils returned a non-empty layout in onViewCreated; on fold devices
     * it makes the detail callbacks run setCurrentItemStatus.
     */
    public boolean hasDesktopLayout = false;

    /**
     * Sends the promoted-app request report with the current reportParams, unless a detail load
     * has failed; clearing freeFetchDone here is what keeps setUserVisibleHint from sending it
     * again.
     */
    private void reportCpdRequest() {
        if (loadFailed) {
            return;
        }
        // 请求上报一次
        freeFetchDone = false;
        reportParams.put("themetype", themeItem.getCategory() + "");
        VivoDataReporter.getInstance().reportCPDRequest(reportParams);
    }

    /**
     * Default report values: the page name, zero requested lists and zero filled positions; a
     * successful free-fetch callback raises the counts to 1.
     */
    private void initReportParams() {
        reportParams.put(KEY_PAGE, PAGE_DETAIL_REC);
        reportParams.put(KEY_REQUEST_LIST, String.valueOf(0));
        reportParams.put(KEY_FILL_POS_NUM, String.valueOf(0));
    }

    /**
     * Static forwarder to parseReqId, used by the free-fetch callback to store the request id
     * taken from the chosen app's cpdps.
     */
    public static void recordFreeFetchReqId(ResPreviewOnline resPreviewOnline, String cpdps) {
        resPreviewOnline.parseReqId(cpdps);
    }

    /**
     * Resumes a load that setupViews held back: when the instructions dialog is no longer required
     * and dismissing it reports true, the online load starts here; if either check fails nothing
     * is loaded.
     */
    private void onResumeDialogCheck() {
        if (!ThemeDialogManager.needShowUserInstructionDialog()) {
            if (dialogManager.dismissUserInstructionsDialog()) {
                ThemeLog.i(TAG, "startLoadOnlineInfo in releaseUserInstructionsDialog");
                startLoadOnlineInfo();
            }
        }
    }

    /**
     * Removes every pending handler message and callback (a null token matches all of them), then
     * detaches and cancels the related-items task and the trend task.
     */
    private void releaseRes() {
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }

        if (null != relateTask) {
            if (!relateTask.isCancelled()) {
                relateTask.cancel(true);
            }
            relateTask.setCallbacks(null);
        }

        cancelTrendTask();
    }

    /**
     * Detaches and cancels the current trend task, if there is one; loadTrendInfo calls it before
     * posting a new request and releaseRes calls it on destroy.
     */
    private void cancelTrendTask() {
        if (null != trendTask) {
            trendTask.setCallbacks(null);
            if (!trendTask.isCancelled()) {
                trendTask.cancel(true);
            }
        }
    }

    /**
     * Copies id, name, prices, download URL, author, size, preview images and description from the
     * given item into themeItem and shows the preview container; the second argument reaches
     * updatePayState as the paid flag, and hasCacheAndDisconnected passes its hasPayed value
     * there.
     */
    private void applyItemDetails(ThemeItem item, boolean isCache) {
        resId = item.getResId();
        themeItem.setResId(item.getResId());
        themeItem.setName(item.getName());
        themeItem.setPrice(item.getPrice());
        themeItem.setPrePrice(item.getPrePrice());
        themeItem.setDownloadUrl(item.getDownloadUrl());
        themeItem.setAuthor(item.getAuthor());
        themeItem.setSize(item.getSize());
        themeItem.setPreviewUrl(item.getPreviewUrlList());
        themeItem.setNewPreviewImgs(item.getNewPreviewImgs());
        themeItem.setDescription(item.getDescription());
        previewContainer.setVisibility(View.VISIBLE);
        updatePayState(isCache);
    }

    /**
     * Changes nothing once this.hasPayed is already true or when the price is negative. Otherwise
     * it stores the flag and sets the right: "try" for an unpaid item priced above zero, "own"
     * otherwise; e.g. price 0 unpaid gives "own", price 3 unpaid gives "try", price 3 paid gives
     * "own".
     */
    private void updatePayState(boolean hasPayed) {
        if (!this.hasPayed && themeItem.getPrice() >= 0) {
            this.hasPayed = hasPayed;

            themeItem.setHasPayed(this.hasPayed);
            if (!this.hasPayed && themeItem.getPrice() > 0) {
                right = "try";
                rightStatus = "try";
            } else {
                right = "own";
                rightStatus = "own";
            }
            themeItem.setRight(right);
        }
    }

    /**
     * Sets the banner to full width and the fixed res_preview_height_bg height; pads use this
     * instead of the measured height that phones get in setupViews.
     */
    public final void adjustBannerHeight() {
        if (null == bannerLayout) {
            return;
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.res_preview_height_bg));
        bannerLayout.setLayoutParams(layoutParams);
    }

    /**
     * Runs on configuration change; only on a pad it resets the banner height and swaps preview
     * images, taking the landscape list for THEME and OFFICIAL in landscape and the normal list
     * otherwise.
     */
    public final void updatePadLayout() {
        if (CommonUtils2.getInstance().isPad()) {
            adjustBannerHeight();

            if (null != previewBanner && themeItem != null) {
                if (ScreenUtils.isScreenLandscape(getContext()) && (resType == ThemeConstants.THEME || resType == ThemeConstants.OFFICIAL)) {
                    previewBanner.updateData(themeItem.getPreviewLandUrl());
                } else {
                    previewBanner.updateData(themeItem.getPreviewUrlList());
                }
            }
        }
    }


    /**
     * 计算banner第一项的可见区域底部位置
     *
     * @return 底部位置，无法计算时为0
     */
    public final int measureBannerBottom() {
        SparseArray<androidx.fragment.app.Fragment> mItem = previewBanner.getItemArray();
        if (mItem != null && mItem.size() > 0 && mItem.get(0) != null) {

            androidx.fragment.app.Fragment relatedImageFragment = mItem.get(0);
            if (relatedImageFragment == null) {
                return 0;
            }
            View fragmentView = relatedImageFragment.getView();
            if (null != fragmentView) {
                // Measures the first item's view with no size limit before its visible rectangle
                // is read.
                fragmentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            } else {
                return 0;
            }

            Rect frame = new Rect();
            // With one banner item its own visible rectangle is used, with more the preview
            // container's; if that container is null the rectangle stays empty and the method
            // returns 0.
            if (mItem.size() == 1) {
                fragmentView.getGlobalVisibleRect(frame);
            } else {
                if (null != previewContainer) {
                    previewContainer.getGlobalVisibleRect(frame);
                }
            }

            return frame.bottom;
        }
        return 0;
    }

    /**
     * Opens the trend link in the in-app web page and reports the click with the shown reason
     * text; an empty link does nothing. trendInfo must be non-null here; the reason-layout click
     * set up in initRecommendReasonLayout calls it after a non-null trend result.
     */
    public final void jumpToTrendLink() {
        String trendLink = trendInfo.getLinkUrl();
        if (!TextUtils.isEmpty(trendLink)) {
            ResListUtils.goToThemeH5ViewARouter(context, "", trendLink, "", -1);
            VivoDataReporter.getInstance().reportPreviewTrendItemClick(resType, resId, String.valueOf(recommendReasonText.getText()), 1);
        }
    }

    /**
     * Inflates the cash entrance stub when it is found; if the stub is missing, cashLayout is left
     * unchanged.
     */
    public final void inflateCashLayout() {
        ViewStub cash = contentView.findViewById(R.id.preview_cash_layout);
        if (cash != null) {
            cashLayout = cash.inflate();
        }
    }

    /**
     * Inflates optional sections on demand; each flag asks for one section, and a section that
     * already exists is left alone. On a pad or in fold-screen mode the related, label and cash
     * sections are switched off, so the author section is the one that can still load there.
     */
    public void loadLazyLayouts(boolean loadRelate, boolean loadLabel, boolean loadAuthor, boolean loadOthers) {
        if (CommonUtils2.getInstance().isPad() || (FoldScreenUtils.isFoldScreenMode)) {
            loadRelate = loadOthers = false;
            loadLabel = false;
        }
        if (loadRelate) {
            //判断是否需要还原推荐列表
            footerHelper.resetFooterIfNeed();
            // The recommend stub is inflated once, and the layout then receives the resource type,
            // id and source used for its own requests and reports.
            if (recommendLayout == null) {
                ViewStub recommend = contentView.findViewById(R.id.preview_recommend_stub);
                if (recommend != null) {
                    recommend.inflate();
                }
                recommendLayout = contentView.findViewById(R.id.preview_recommend_layout);
                if (recommendLayout != null) {
                    recommendLayout.updateLayoutInfo(resType, themeItem.getResId(), dataGatherInfo.cfrom);
                }
            }
        }

        // The label section is built only for resType other than 2 and when at least one of the
        // feature-tag and tag lists exists; a null list is skipped while collecting labels.
        if (loadLabel && labelLayout == null) {
            ArrayList labels = new ArrayList<>();
            if (null != themeItem.getFeatureTagList()) {
                labels.addAll(themeItem.getFeatureTagList());
            }
            if (null != themeItem.getTagList()) {
                labels.addAll(themeItem.getTagList());
            }

            if (2 != resType && (themeItem.getFeatureTagList() != null || themeItem.getTagList() != null)) {
                ViewStub label = contentView.findViewById(R.id.preview_label_stub);
                if (label != null) {
                    label.inflate();
                }

                labelLayout = contentView.findViewById(R.id.preview_label_layout);

                // The label layout is kept but hidden in fold mode, when tags are switched off on
                // the ROM version checked by OsVersionUtils, or for resType 12 without standard
                // skin support.
                if (FoldScreenUtils.isFoldScreenMode
                        || (!ThemeUtils.getTagShowStatus() && OsVersionUtils.isSystemRom130Version())
                        || (resType == 12 && !InputImeUtils.getInstance().isSupportSkinStandardVersion())) {
                    labelLayout.setVisibility(View.GONE);
                }

                if (labelLayout != null) {
                    // A list of subListType 13, the value onLabelSelecet uses for label lists,
                    // marks its label as the current one in this layout.
                    if (listInfo != null && listInfo.subListType == 13) {
                        labelLayout.setCurrentLabel(listInfo.subListTypeValue);
                    }
                    labelLayout.fillIn(themeItem);
                    labelLayout.setCallbacks(this);
                }
            }
        }

        if (loadAuthor && authorLayout == null) {
            initAuthorView();
        }

        // The cash entrance needs the item's flag "1" and a global config with both an entrance
        // URL and a picture URL; the icon click opens the entrance URL in the in-app web page and
        // reports it.
        if (loadOthers && cashLayout == null && TextUtils.equals(themeItem.isShowCashEntrance(), "1")) {
            ThemeConstants.CashConfigBean config = ThemeConstants.mCashConfigBean;
            if (config != null && !TextUtils.isEmpty(config.getEntranceUrl()) && !TextUtils.isEmpty(config.getPicUrl())) {
                inflateCashLayout();
                if (null != cashLayout) {
                    ImageView tickIcon = cashLayout.findViewById(R.id.img_preview_cash);
                    if (null != tickIcon) {
                        loadCashImage(config.getPicUrl(), tickIcon);
                        tickIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ResListUtils.goToThemeH5ViewARouter(activity, ThemeApp.getInstance().getString(R.string.gold_title), config.getEntranceUrl(), "", -1);
                                VivoDataReporter.getInstance().reportPreviewCashLayoutClick(resType, resId, themeItem);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Fills the freshly inflated empty layout: the text and animated icon follow the network
     * state, and the retry and settings buttons show only when the text is one of the two network
     * messages. When the network is neither abnormal nor disconnected, the layout's own text
     * decides. setEmptyLayoutVisible calls this once, right after inflating the layout.
     */
    public final void initEmptyView() {
        if (emptyLayout == null) {
            return;
        }
        emptyText = emptyLayout.findViewById(R.id.empty_text);
        ListEmptyView.setEmptyTextWeight(emptyText);
        emptyIcon = emptyLayout.findViewById(R.id.empty_icon);
        View retryView = emptyLayout.findViewById(R.id.empty_retry);
        View networkSetting = emptyLayout.findViewById(R.id.empty_set_network);
        ThemeUtils.uptodateViewWidth(retryView, networkSetting);
        ThemeUtils.setNightMode(emptyIcon, 0);
        if (NetworkUtilities.isNetworkConnectAbnormal()) {
            emptyText.setText(R.string.new_empty_network_anomaly_text);
            emptyIcon.setImageResource(R.drawable.network_anomaly_icon_svg);
            Drawable drawable = emptyIcon.getDrawable();
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
            emptyIcon.setVisibility(View.VISIBLE);
        } else if (NetworkUtilities.isNetworkNotConnected()) {
            emptyText.setText(R.string.new_empty_network_not_connected_text);
            emptyIcon.setImageResource(R.drawable.network_not_connected_icon_svg);
            Drawable drawable = emptyIcon.getDrawable();
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
            emptyIcon.setVisibility(View.VISIBLE);
        }
        boolean showRetry = emptyText.getText().equals(getString(R.string.new_empty_network_not_connected_text))
                || emptyText.getText().equals(getString(R.string.new_empty_network_anomaly_text));
        if (showRetry) {
            retryView.setVisibility(View.VISIBLE);
            networkSetting.setVisibility(View.VISIBLE);
        } else {
            retryView.setVisibility(View.GONE);
            networkSetting.setVisibility(View.GONE);
        }
        View content = emptyLayout.findViewById(R.id.empty_layout_content);
        if (content != null) {
            ListEmptyView.adjustPad(content, null, true);
        }
        loadFailBottomLayout = emptyLayout.findViewById(R.id.loadfail_bottom_layout);
        TextView jumpRecommandView = loadFailBottomLayout.findViewById(R.id.bottom_view);

        // Retry checks the network first: still disconnected shows only a toast, otherwise the
        // loading view replaces the empty view and the online load starts again.
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtilities.isNetworkNotConnected()) {
                    ToastUtils.showToast(ThemeApp.getInstance(), R.string.new_empty_network_not_connected_text);
                    return;
                }
                setLoadLayoutVisible(true);
                setEmptyLayoutVisible(false, false);
                startLoadOnlineInfo();
            }
        });
        networkSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system settings screen; a failure to start it is logged and the page
                // stays as it is.
                try {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                } catch (Exception e) {
                    ThemeLog.e(TAG, "mNetworkSetting.setOnClickListener e:" + e.getMessage());
                }
            }
        });

        jumpRecommandView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the main Theme activity with the fromloadfail and jumpsource extras,
                // clearing activities above it, reports the jump, and finishes this page;
                // jumpToRecommend does the same.
                Intent openThemeIntent = new Intent(activity, Theme.class);
                openThemeIntent.putExtra("fromloadfail", true);
                openThemeIntent.putExtra("jumpsource", jumpSource);
                openThemeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                DataGatherUtils.reportLoadFailJumpRecommand(jumpSource);
                try {
                    startActivity(openThemeIntent);
                    activity.finish();
                } catch (Exception e) {
                    ThemeLog.e(TAG, "jumpRecommandView.setOnClickListener e:" + e.getMessage());
                }
            }
        });


    }

    /**
     * Marks the detail data loaded and runs the follow-ups: a pending VIP free-use action, the
     * first-preview tips, browsing history and a layout refresh. loadResDetailsSuccess calls it
     * directly and freeFetchObserver calls it once its count is met; setting isDataLoaded here
     * makes later upDateSituation calls do nothing.
     */
    public final void onLoadFinish() {
        hideLoadingView();
        ThemeLog.d(TAG, "COCO-load finish " + (themeItem != null ? themeItem.getName() : "") + " at " + System.currentTimeMillis());
        isDataLoaded = true;
        // The VIP free-use action runs once, because the flag and the useVipRes argument are
        // cleared before acting; an item neither downloading nor downloaded starts the buy flow,
        // any other goes straight to apply.
        if (isVipUseFlag && getUserVisibleHint() && themeItem != null && themeItem.isVipFreeUse()) {
            initBtnState();
            isVipUseFlag = false;
            if (arguments != null) {
                arguments.putBoolean("useVipRes", false);
            }
            this.themeItem.setIntendedForVipUse(true);
            ThemeLog.i(TAG, "FlagDownload == : " + themeItem.getFlagDownload());
            if (!isDownloadingFlag && !themeItem.getFlagDownload()) {
                handleBuyAction(true, false);
            } else {
                handleApplyAction(true, true, true);
            }
        }

        // First-preview tips stop the activity's paging while they show and restore it when the
        // tips disappear; isTipsSkipped filters out devices and item kinds that get no tips.
        if (SharedPrefUtils.getResPreviewIsFirst() && tipsLayout != null && !isTipsSkipped() && getUserVisibleHint()) {
            if (null != activity && activity instanceof ResPreview) {
                ((ResPreview) activity).setScrollable(false);
            }
            tipsLayout.setVisibility(View.VISIBLE);
            tipsLayout.initTips(themeItem.getCategory());
            tipsLayout.setOnTipGoneListener(new LiveWallpaperTipsLayout.onTipGoneListener() {
                @Override
                public void onTipGone() {
                    if (null != activity && activity instanceof ResPreview) {
                        ((ResPreview) activity).setScrollable(true);
                    }
                }

                @Override
                public void onScrollUp() {

                }
            });
        }
        // History is saved now only when the page is visible and nothing is pending; otherwise it
        // is marked pending for setUserVisibleHint. AI-font items and failed loads skip the
        // account-side history record.
        if (getUserVisibleHint() && themeItem != null && !browsingHistoryPending) {
            ThemeUtils.saveBrowsingHistory(themeItem);
            if (!themeItem.isAiFont() && !loadFailed) {
                BusinessAbilityHelper.browsingHistory(themeItem);
            }
        } else {
            browsingHistoryPending = true;
        }

        refreshLayout();
    }

    //判断一些豁免条件
    public final boolean isTipsSkipped() {
        if (themeItem == null) {
            return true;
        }
        if (CommonUtils2.getInstance().isPad()) {
            return true;
        }
        // Tips are shown (false) only when all of these hold: Android O or later, not matched by
        // the ThemeUtils custom check, not AI font, not built in, connected, not special flow, not
        // OFFICIAL, fromType other than 15, and not fold mode.
        if (ThemeUtils.isAndroidOorLater()
                && !ThemeUtils.isCustomSyriBex(themeItem)
                && !themeItem.isAiFont()
                && !themeItem.getIsInnerRes()
                && !NetworkUtilities.isNetworkDisConnect()
                && !isSpecialFlow && themeItem.getCategory() != ThemeConstants.OFFICIAL
                && fromType != 15
                && !FoldScreenUtils.isFoldScreenMode) {
            return false;
        }
        return true;
    }

    /**
     * Pushes themeItem into the basic-info and description views. isCache marks cached data;
     * counts and version receive !isCache, and the exchange layout appears only for network data
     * when the item is unpaid and not in special flow.
     */
    public final void refreshBasicInfo(boolean isCache) {
        basicInfoLayout.setResId(themeItem.getResId());
        refreshAuthor(isCache);
        basicInfoLayout.setPrice(themeItem, isCache, isFreePrice);
        basicInfoLayout.updateFontTypeIfNeed(themeItem, false);
        basicInfoLayout.setDownloadCount(themeItem.getCount(), !isCache);
        basicInfoLayout.setCommentCount(themeItem.getCommentNum(), !isCache);
        if (!isCache) {
            if (!hasPayed && !isSpecialFlow) {
                basicInfoLayout.setExchangeLayout(themeItem.getCashPrice(), getCashExchange());
            }
        }

        // OFFICIAL items show their total size, other types their own size; the chosen value also
        // goes to the description and the visibility check below.
        String size;
        if (resType == ThemeConstants.OFFICIAL) {
            size = themeItem.getTotalSize();
        } else {
            size = themeItem.getSize();
        }
        basicInfoLayout.setSize(size);
        basicInfoLayout.setVersion(themeItem.getVersion(), themeItem.getModifyTime(), !isCache);
        basicInfoLayout.setRatingBarScore(themeItem.getScore(), false);
        basicInfoLayout.setCollectionNum(themeItem.getCollectionNum());
        basicInfoLayout.setCollectionGuideState(themeItem.getPrice() <= 0, themeItem.getPrePrice() > themeItem.getPrice(), hasPayed);
        basicInfoLayout.setCollectViewVisible(!isCache, themeItem.getCollectState(), isCache);
        basicInfoLayout.setCallbacks(this);

        if (descriptionLayout != null) {
            descriptionLayout.setDescription(themeItem.getName(), themeItem.getRecommend(),
                    themeItem.getDescription(), resType, resId, size, themeItem.getColorInterval(), false);
        }

        // The block shows when the item is not OFFICIAL and has related items, or whenever the
        // network is connected, and then only if size or download count has text; e.g. OFFICIAL
        // offline is hidden, OFFICIAL online with a size is shown.
        if ((resType != ThemeConstants.OFFICIAL && !isNoRelate) || !NetworkUtilities.isNetworkDisConnect()) {
            if (!TextUtils.isEmpty(size) || !TextUtils.isEmpty(themeItem.getCount())) {
                basicInfoLayout.setBasicInfoLayoutVisible(true);
            } else {
                basicInfoLayout.setBasicInfoLayoutVisible(false);
            }
        } else {
            basicInfoLayout.setBasicInfoLayoutVisible(false);
        }
        refreshPrice(false);
        basicInfoLayout.adaptTalkBack();
    }

    /**
     * Refreshes views after a cached or network detail load: basic info, banner images, the
     * visible preview, saved image URLs, and the gold-task bubble for network data. A null
     * themeItem does nothing.
     */
    public final void updateViewsAfterLoad(boolean isCache) {
        if (themeItem == null) {
            return;
        }

        refreshBasicInfo(isCache);

        // The banner is left as it is for a downloaded item when previewMode is 1; onViewCreated
        // sets previewMode to 2. Pad landscape mode uses landscape images for THEME and OFFICIAL.
        if (!(themeItem.getFlagDownload() && previewMode == 1)) {
            if (PadUtils.isPadLandMode(getContext()) && (resType == ThemeConstants.THEME || resType == ThemeConstants.OFFICIAL)) {
                previewBanner.updateData(themeItem.getPreviewLandUrl());
            } else {
                previewBanner.updateData(themeItem.getPreviewUrlList());
            }

            // For resType 12 the indicator hides below two pages; e.g. a single preview URL gives
            // GONE.
            if (bannerIndicator != null && resType == 12) {
                bannerIndicator.setVisibility(previewBanner.getCount() < 2 ? View.GONE : View.VISIBLE);
                bannerIndicator.setUpBannerIndicatorView(themeItem.getPreviewUrlList().size());
            }
        }

        if (getUserVisibleHint()) {
            refreshPreview();
        }

        // Image URLs are saved on a ThreadManager thread, which reads themeItem when the runnable
        // runs, not when it is posted.
        ThreadManager.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                ThemeUtils.saveDetailImgUrl(ThemeApp.getInstance(), themeItem.getCategory(), themeItem.getResId(), themeItem.getPreviewUrlList());
            }
        });

        if (!isCache) {
            // 获取金币配置表
            Map<String, Integer> goldMap = ThemeUtils.getGoldCentreMap();
            View showtoastView = basicInfoLayout.findViewById(R.id.collecting_bubbles_text);
            int showNoviceGuidesState = SharedPrefUtils.getIntSPValue("ShowTaskNoviceGuides", 0);
            // The bubble shows for objectiveType 2 while ShowTaskNoviceGuides is 1; onPause turns
            // 1 into 2, so it stops after the first pause. MSG_HIDE_BUBBLE hides it after 4 × 1000
            // = 4000 ms.
            if (goldMap.get("objectiveType") != null && goldMap.get("objectiveType") == 2 && showNoviceGuidesState == 1) {
                showtoastView.setVisibility(View.VISIBLE);
                Message message = Message.obtain();
                message.what = MSG_HIDE_BUBBLE;
                messageHandler.sendMessageDelayed(message, 4 * 1000);
            }
        }
    }

    /**
     * In lite mode builds the recover view once for non-OFFICIAL items; an existing view is kept.
     */
    public final void showRecoverViewIfLite() {
        if (CommonUtils2.getInstance().isLite() && resType != ThemeConstants.OFFICIAL) {
            if (recoverView == null) {
                initRecoverView();
            }
        }
    }

    @Override
    public void noCacheAndDisconnected(boolean hasPayed) {
        if (activity.isFinishing() || themeItem == null) {
            return;
        }
        loadingFlag = true;
        ThemeLog.d(TAG, "noCacheAndDisconnected: hasPayed=" + hasPayed);
        if (themeItem.getFlagDownload()) {
            if (previewContainer != null) {
                previewContainer.setVisibility(View.VISIBLE);
            }
            this.updatePayState(hasPayed);
            refreshBasicInfo(true);
            initBtnState();
            showRecoverViewIfLite();
            loadingFlag = false;
        } else {
            setLoadLayoutVisible(false);
            detailContentLayout.setVisibility(View.GONE);
            setEmptyLayoutVisible(true, true);
        }
        hideLoadingView();
        refreshLayout();
    }

    @Override
    public void hasCacheAndDisconnected(ThemeItem item, boolean hasPayed) {
        if (item == null) {
            return;
        }
        loadingFlag = false;
        hideLoadingView();
        detailLoaded = true;
        applyItemDetails(item, hasPayed);
        updateViewsAfterLoad(true);
        initBtnState();
        showRecoverViewIfLite();
        refreshLayout();
    }

    @Override
    public void hideLoadingView() {
        super.hideLoadingView();

        if (needRecommendReasonLayout) {
            initRecommendReasonLayout();
            needRecommendReasonLayout = false;
        }
    }

    /**
     * Shows the trend reason line. The stub is inflated when found, with a click that calls
     * jumpToTrendLink; the text appears only with a label name, a nickname and a trend number from
     * 1 to 30, e.g. 0 or 31 hides the layout. The format takes label, nickname and number in that
     * order and renders as HTML. Any exception, such as a format mismatch, is logged and stops the
     * rest.
     */
    public void initRecommendReasonLayout() {
        if (FoldScreenUtils.isFoldScreenMode) {
            return;
        }
        try {
            ViewStub recommend = contentView.findViewById(R.id.recommend_reason_layout);
            if (recommend != null) {
                recommendReasonLayout = (RelativeLayout) recommend.inflate();
                recommendReasonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToTrendLink();
                    }
                });
                recommendReasonText = recommendReasonLayout.findViewById(R.id.recommend_reason_text);

                // 仅在页面初始化时调用一次
                FontSizeUtils.resetFontsizeIfneeded(contentView.getContext(), recommendReasonText, FontSizeUtils.FONT_LEVEL);
            }

            String trendFormat = this.trendInfo.getTrendInfo();
            if (!TextUtils.isEmpty(this.trendInfo.getLabelName()) && !TextUtils.isEmpty(this.trendInfo.getNickname()) && this.trendInfo.getTrendNum() > 0 && this.trendInfo.getTrendNum() <= 30) {
                String format = String.format(trendFormat, this.trendInfo.getLabelName(), this.trendInfo.getNickname(), this.trendInfo.getTrendNum());
                ThemeLog.d(TAG, "initRecommendReasonLayout: format=" + format + ",trendInfo=" + trendFormat);
                recommendReasonText.setText(Html.fromHtml(format));
                recommendReasonLayout.setVisibility(View.VISIBLE);
                isReasonShown = true;
                // Raises the recommend container's bottom margin to margin_92 while the reason
                // line is shown.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recommendContainer.getLayoutParams();
                layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.margin_92);
                recommendContainer.setLayoutParams(layoutParams);
                VivoDataReporter.getInstance().reportPreviewTrendItemExpose(resType, resId, String.valueOf(recommendReasonText.getText()), 1);
            } else {
                recommendReasonLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "initRecommendReasonLayout e:" + e.getMessage());
        }
    }

    /**
     * Requests the next related page; pad, fold and resType 12 without standard skin support
     * request nothing. A running task is detached and cancelled before the replacement is posted
     * on ThreadManager with relateUri.
     */
    public final void loadRelateInfo() {
        if (CommonUtils2.getInstance().isPad()) {
            return;
        }
        if (CommonUtils2.getInstance().isFold()) {
            return;
        }

        if (resType == 12 && !InputImeUtils.getInstance().isSupportSkinStandardVersion()) {
            return;
        }
        if (null != relateTask) {
            relateTask.setCallbacks(null);
            if (!relateTask.isCancelled()) {
                relateTask.cancel(true);
            }
        }

        RelateRequestParams requestParams = new RelateRequestParams(true);
        // listInfo carries the page number into both the built URI and the new task.
        listInfo.pageIndex = pageIndex;
        relateUri = uriBuilder.getDetailsRelateUri(resType, resId, requestParams, listInfo);
        relateTask = new GetPreviewRelateTask(resType, requestParams, listInfo);
        relateTask.setCallbacks(this);
        ThreadManager.getInstance().postTask(relateTask, new String[]{relateUri});
    }

    public final void loadTrendInfo() {
        if (CommonUtils2.getInstance().isFold()) {
            return;
        }
        cancelTrendTask();
        trendTask = new GetPreviewTrendTask(resType, resId);
        trendTask.setCallbacks(this);
        ThreadManager.getInstance().postTask(trendTask, null);
    }

    @Override
    public void updateRelateInfo(ArrayList<ThemeItem> relateList) {
        if (CommonUtils2.getInstance().isFold()) {
            return;
        }

        if (null == recommendLayout || activity.isFinishing() || relateList == null) {
            if (relateList != null) {
                relateList.clear();
            }
            return;
        }
        if (listInfo.hasMore) {
            pageIndex++;
        }

        if (relateList.size() > 0 && this.relateList.size() <= 48) {
            LoadMoreHelper.requestLoadingMore(500, 0, recommendContainer);
        } else {
            if (footerHelper != null) {
                footerHelper.updateFooterState(false, !NetworkUtilities.isNetworkDisConnect());
            }
        }
        this.relateList.addAll(relateList);
        applyListStyle(this.relateList, relateStyle);
        if (this.isAdapterReady()) {
            if (relateAdapter != null) {
                relateAdapter.setThemeList(this.relateList);
                relateAdapter.notifyDataSetChanged();
                if (recommendLayout != null && this.relateList != null && !this.relateList.isEmpty()) {
                    recommendLayout.showRecommendTitle();
                }
            }

            if (null != dataSourceUpdater) {
                dataSourceUpdater.updateDataSource(detailContentLayout, relateAdapter, this.relateList);
            }
        } else {
            ThemeLog.d(TAG, "page is visible ?" + getUserVisibleHint() + ", scrollDistance:" + scrollDistance + ", just pending fresh!");
            isPendingFresh = true;
        }
        isRelatePending = false;
    }

    @Override
    public void updateTrendInfo(TrendInfoVo trendInfo) {
        this.trendInfo = trendInfo;
        if (trendInfo == null) {
            return;
        }

        if (trendLayout != null && trendLayout.getVisibility() == View.VISIBLE) {
            needRecommendReasonLayout = true;
            return;
        }
        initRecommendReasonLayout();
    }

    @Override
    public void setEmptyLayoutVisible(boolean visibility, boolean enable) {
        if (visibility) {
            if (emptyLayout == null) {
                ViewStub emmpty = contentView.findViewById(R.id.empty_layout_stub);
                if (emmpty != null) {
                    emptyLayout = (RelativeLayout) emmpty.inflate();
                    emptyLayoutHelper = new ThemeViewHelper(emptyLayout);
                    initEmptyView();
                }
            }
            if (emptyLayout != null) {
                emptyLayoutHelper.animateShow();
                emptyLayout.setEnabled(enable);
            }
            setCoverVisibility(View.GONE);
            if (CommonUtils2.getInstance().isFold() && shadowView != null && shadowView.getVisibility() != View.GONE) {
                shadowView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shadowView.setVisibility(View.GONE);
                        isShadowHidden = false;
                        if (overlayView != null) {
                            overlayView.setVisibility(View.GONE);
                        }
                    }
                }, 50);
            }
        } else if (emptyLayoutHelper != null) {
            emptyLayoutHelper.animateHide();
        }
    }

    @Override
    public void setLoadLayoutVisible(boolean visibility) {
        if (visibility) {
            if (loadLayout == null) {
                ViewStub load = contentView.findViewById(R.id.load_layout_stub);
                if (load != null) {
                    loadLayout = (RelativeLayout) load.inflate();
                    loadLayoutHelper = new ThemeViewHelper(loadLayout);
                }
            }
            if (loadLayoutHelper != null) {
                loadLayoutHelper.animateShow();
            }
        } else {
            if (loadLayoutHelper != null) {
                loadLayoutHelper.hide();
            }
        }
    }

    @Override
    public void loadResDetailsSuccess(ThemeItem item, boolean isCache) {
        if (null != previewContainer) {
            previewContainer.setVisibility(View.VISIBLE);
        }
        ThemeLog.v(TAG, "loadResDetailsSuccess mHasPayed:" + hasPayed + ", hasPayed:" + false + ", cache:" + isCache + ", item:" + item + ", priceErr:" + priceError);
        if (TextUtils.isEmpty(packageId)) {
            packageId = item.getPackageId();
        }
        if (TextUtils.isEmpty(resId)) {
            resId = item.getResId();
        }
        if (!isCache) {
            hasNetworkLoaded = true;
        }
        if (!isCache && getUserVisibleHint()) {
            // load when hasnet and is current fragment
            VivoDataReporter.getInstance().reportResPreviewExpose(resType, item, fromType);
            VivoDataReporter.getInstance().reportSyriBexPreviewExpose(resType, item.getResId(), fromType, themeItem);
            if (!exposeReported) {
                VivoDataReporter.getInstance().reportResPreviewExposure(themeItem, listInfo.pfrom);
                exposeReported = true;
            }
        }
        updateDetailAvailable();
        // Price-error path, needing a live payment manager and activity: writes the new price to
        // the database, rebinds, reloads the pay order, notifies apply receivers, and stores the
        // VIP free-use flag under a key of the category plus, except for OFFICIAL, the resource
        // id.
        if (!BusinessAbilityHelper.isPaymentManagerReleased(paymentCallback) && activity != null && !activity.isFinishing()
                && priceError && !isCache) {
            ResDbUtils.updateDbWithPrice(context, resType, packageId, item.getPrice(), item.getBeforeTaxprice());
            bindItemDetails(item, isCache);
            if (basicInfoLayout != null) {
                basicInfoLayout.setPrice(themeItem, isCache, isFreePrice);
                basicInfoLayout.initVipBuyResLayout(this::onClick);
            }
            initBtnState();
            BusinessAbilityHelper.startLoadPayOrder(paymentCallback, themeItem);
            ResDelOrApplyReceiverManager.notifyResApply(context);

            if (themeItem.getCategory() == ThemeConstants.OFFICIAL) {
                ThemeLog.i(TAG, "ThemeConstants.OFFICIAL  :" + themeItem.getCategory());
                SharedPrefUtils.putBooleanValue(SharedPrefUtils.VIP_PREF_NAME, ThemeConstants.OFFICIAL + "", themeItem.isVipFreeUse());
            } else if (themeItem.getCategory() == ThemeConstants.THEME) {
                ThemeLog.i(TAG, "ThemeConstants.THEME  :" + themeItem.getCategory());
                SharedPrefUtils.putBooleanValue(SharedPrefUtils.VIP_PREF_NAME, ThemeConstants.THEME + themeItem.getResId(), themeItem.isVipFreeUse());
            } else if (themeItem.getCategory() == ThemeConstants.CLOCK) {
                ThemeLog.i(TAG, "ThemeConstants.CLOCK  : " + themeItem.getCategory());
                SharedPrefUtils.putBooleanValue(SharedPrefUtils.VIP_PREF_NAME, ThemeConstants.CLOCK + themeItem.getResId(), themeItem.isVipFreeUse());
            } else if (themeItem.getCategory() == ThemeConstants.FONT) {
                ThemeLog.i(TAG, "ThemeConstants.FONT : " + themeItem.getCategory());
                SharedPrefUtils.putBooleanValue(SharedPrefUtils.VIP_PREF_NAME, ThemeConstants.FONT + themeItem.getResId(), themeItem.isVipFreeUse());
            }
        }
        // Normal path; priceError skips it entirely, as does a finishing activity or a null item.
        if (activity != null && !activity.isFinishing() && item != null && !priceError && themeItem != null) {
            loadingFlag = false;
            bindItemDetails(item, isCache);
            if (basicInfoLayout != null) {
                basicInfoLayout.initVipBuyResLayout(this::onClick);
            }
            if (isPrivilegeAvailable()) {
                privilegeFlag = true;
                themeItem.setPrivilegeType(1);
            }
            // On fold devices the pay state is 1 when VIP applies, 2 when the item is VIP
            // free-use, not a free price and isFreeAvailable holds, and 0 otherwise, including
            // cached or zero-price data; pads call updatePadDetail instead.
            if (CommonUtils2.getInstance().isFold()) {
                if (!isCache && themeItem.getPrice() > 0) {
                    if (isVipAvailable()) {
                        setPayState(1);
                    } else if (!isFreePrice && themeItem.isVipFreeUse() && isFreeAvailable()) {
                        setPayState(2);
                    } else {
                        setPayState(0);
                    }
                } else {
                    setPayState(0);
                }
            } else if (CommonUtils2.getInstance().isPad()) {
                updatePadDetail(themeItem);
            }
            updateDiscountViewIfNeeded(themeItem);
            ThemeUtils.setCurrencySymbol(item);
            if (toolbar != null) {
                if (!TextUtils.isEmpty(themeItem.getName())) {
                    toolbar.setTitle(themeItem.getName());
                }
            }
            detailContentLayout.setVisibility(View.VISIBLE);
            setLoadLayoutVisible(false);
            setEmptyLayoutVisible(false, false);
            detailLoaded = true;
            themeItem.setDetailUpdateEnd(true);
            // Posts the updated item on the EventBus with code 12 once the detail update is marked
            // finished.
            ResChangedEventMessage mMessage = new ResChangedEventMessage(12, themeItem);
            org.greenrobot.eventbus.EventBus.getDefault().post(mMessage);

            // Buttons are rebuilt for network data, and for special flow even from cache.
            if (!isCache || isSpecialFlow) {
                initBtnState();
            }

            if (!isCache && (resType != ThemeConstants.OFFICIAL && !isNoRelate)) {
                //按需加载布局
                loadLazyLayouts(true, true, true, true);
            }

            updateViewsAfterLoad(isCache);

            if ((themeItem.getPrePrice() == themeItem.getPrice()) && fromType == 13) {
                ToastUtils.showToast(context, R.string.msgbox_msg_end);
            }

            // Network data only: offline shows a network toast for non-OFFICIAL items with related
            // items, otherwise non-OFFICIAL items load related items; a pending notification buy
            // runs now or waits on the online-content dialog. Trend text loads for THEME when
            // connected and not on fold.
            if (!isCache) {
                // get relate items
                if (NetworkUtilities.isNetworkDisConnect() && (resType != ThemeConstants.OFFICIAL && !isNoRelate)) {
                    ToastUtils.showNetworkErrorToast();
                } else if (resType != ThemeConstants.OFFICIAL) {
                    loadRelateInfo();
                }
                if (pendingNotificationBuy) {
                    if (!SharedPrefUtils.getOnlineSwitchState()) {
                        dialogManager.showOnlineContentDialog();
                    } else {
                        messageHandler.sendEmptyMessage(MSG_ONLINE_OPEN);
                        pendingNotificationBuy = false;
                    }
                }
                onLoadFinish();
                if (!CommonUtils2.getInstance().isFold() && !NetworkUtilities.isNetworkDisConnect() && resType == ThemeConstants.THEME) {
                    loadTrendInfo();
                }
            } else {
                onLoadFinish();
            }
            // Pads skip the background for cached data; every other case recolors it.
            if (!(CommonUtils2.getInstance().isPad() && isCache)) {
                updateBackground(false);
            }

            ThemeLog.i(TAG, "cache:" + isCache + ";mIsAccountChanged:" + accountChanged);
            if (!isCache && accountChanged) {
                accountChanged = false;
                hideLoadingView();
            }
            if (CommonUtils2.getInstance().isFold()) {
                // On fold devices with a desktop layout, setCurrentItemStatus checks for a newer
                // edition on a background thread.
                if (hasDesktopLayout) {
                    setCurrentItemStatus();
                }
                if (resType == ThemeConstants.OFFICIAL && CommonUtils2.getInstance().isLite()) {
                    showRecoverViewIfLite();
                }
            }
        }
    }

    @Override
    public void updateDetailViews(ThemeItem item, boolean isCache, boolean hasPayed) {
        super.updateDetailViews(item, isCache, hasPayed);
        if (activity != null && !activity.isFinishing() && item != null && !priceError && themeItem != null) {
            loadingFlag = false;
            bindItemDetails(item, false);
            if (basicInfoLayout != null) {
                basicInfoLayout.initVipBuyResLayout(this::onClick);
            }
            if (isPrivilegeAvailable()) {
                privilegeFlag = true;
                themeItem.setPrivilegeType(1);
            }
            if (CommonUtils2.getInstance().isFold()) {
                if (!isCache && themeItem.getPrice() > 0) {
                    if (isVipAvailable()) {
                        setPayState(1);
                    } else if (!isFreePrice && themeItem.isVipFreeUse() && isFreeAvailable()) {
                        setPayState(2);
                    } else {
                        setPayState(0);
                    }
                } else {
                    setPayState(0);
                }
            }
            updateDiscountViewIfNeeded(themeItem);
            ThemeUtils.setCurrencySymbol(item);
            if (toolbar != null) {
                if (!TextUtils.isEmpty(themeItem.getName())) {
                    toolbar.setTitle(themeItem.getName());
                }
            }
            detailContentLayout.setVisibility(View.VISIBLE);
            setLoadLayoutVisible(false);
            setEmptyLayoutVisible(false, false);
            detailLoaded = true;
            themeItem.setDetailUpdateEnd(true);
            updatePayState(hasPayed);
            ResChangedEventMessage mMessage = new ResChangedEventMessage(12, themeItem);
            org.greenrobot.eventbus.EventBus.getDefault().post(mMessage);

            if (!isCache || isSpecialFlow) {
                initBtnState();
            }

            if (!isCache && (resType != ThemeConstants.OFFICIAL && !isNoRelate)) {
                //按需加载布局
                loadLazyLayouts(true, true, true, true);
            }

            updateViewsAfterLoad(isCache);

            if ((themeItem.getPrePrice() == themeItem.getPrice()) && fromType == 13) {
                ToastUtils.showToast(context, R.string.msgbox_msg_end);
            }

            if (!isCache) {
                // get relate items
                if (NetworkUtilities.isNetworkDisConnect() && (resType != ThemeConstants.OFFICIAL && !isNoRelate)) {
                    ToastUtils.showNetworkErrorToast();
                } else if (resType != ThemeConstants.OFFICIAL) {
                    loadRelateInfo();
                }
                if (pendingNotificationBuy) {
                    if (!SharedPrefUtils.getOnlineSwitchState()) {
                        dialogManager.showOnlineContentDialog();
                    } else {
                        messageHandler.sendEmptyMessage(MSG_ONLINE_OPEN);
                        pendingNotificationBuy = false;
                    }
                }
                // Price -1, the free promoted-app config enabled for this category, the free-price
                // flag off and the promoted-app switch on start getFreeCpdAppList, whose callback
                // adds one more completion count.
                if (!isCache && themeItem.getPrice() == -1) {
                    ThemeConstants.FreeCpdConfigBean configBean = ThemeConstants.mFreeCpdConfigBean;
                    if (configBean != null && configBean.isEnabled()
                            && ThemeConstants.mFreeCpdConfigBean.isSupportFreeCpdLayout(themeItem.getCategory())
                            && !isFreePrice
                            && SharedPrefUtils.getCpdSwitchState()) {
                        reportParams.put(KEY_PAGE, PAGE_DETAIL_REC);
                        getFreeCpdAppList();
                    }
                }
                // Counts this network result for freeFetchObserver; with a promoted-app request
                // running, loading finishes after its callback adds the second count.
                if (!isCache) {
                    upDateSituation(true);
                }
                // No fold check is made here; loadTrendInfo itself returns on fold devices.
                if (!NetworkUtilities.isNetworkDisConnect() && resType == ThemeConstants.THEME) {
                    loadTrendInfo();
                }
            }
            if (!isCache) {
                updateBackground(false);
            }

            ThemeLog.i(TAG, "cache:" + isCache + ";mIsAccountChanged:" + accountChanged);
            if (!isCache && accountChanged) {
                accountChanged = false;
                hideLoadingView();
            }
            if (CommonUtils2.getInstance().isFold()) {
                if (hasDesktopLayout) {
                    setCurrentItemStatus();
                }
                if (resType == ThemeConstants.OFFICIAL && CommonUtils2.getInstance().isLite()) {
                    showRecoverViewIfLite();
                }
            }
        }
    }

    @Override
    public void loadResDetailsFailed(ThemeItem item, boolean cache, int errorNum, boolean isReceived, LoadFailInfo loadFailInfo) {
        ThemeLog.d(TAG, "loadResDetailsFailed!");
        // Code 7 that did not come from a receiver sets isUnsupported.
        if (errorNum == 7 && !isReceived) {
            isUnsupported = true;
        }

        loadFailed = true;
        loadingFlag = false;
        if (activity.isFinishing()) {
            return;
        }
        reportResPreviewExposure();
        if (errorNum == 20 && CommonUtils2.getInstance().isPad()) {
            PadResAdapterHelper.startUnsupportedPage(activity);
            return;
        }
        if (null != themeItem) {
            if (themeItem.getFlagDownload()) {
                if (previewContainer != null) {
                    previewContainer.setVisibility(View.VISIBLE);
                }
                refreshBasicInfo(true);
                // Counting here lets a downloaded item still finish loading; freeFetchObserver
                // accepts one count after a failure in the free promoted-app case.
                upDateSituation(true);
                initBtnState();
                return;
            }
            if (getUserVisibleHint()) {
                ThemeUtils.saveBrowsingHistory(themeItem, true);
            } else {
                browsingHistoryPending = true;
            }
        }
        setCoverVisibility(View.GONE);
        setLoadLayoutVisible(false);
        if (null != detailContentLayout) {
            detailContentLayout.setVisibility(View.GONE);
        }
        if (null != contentLayout) {
            contentLayout.setVisibility(View.GONE);
            isLayoutShown = false;
        }
        hideLoadingView();
        // Pages entered from an outside entrance or global search, as ThemeUtils decides, hide the
        // toolbar's navigation view on failure.
        isFromOutEntrance = ThemeUtils.fromOutEntrance(jumpSource, fromGlobalSearch);
        ThemeLog.d(TAG, "from out entrance, jumpsource= " + jumpSource + ",fromgloabsearch is " + fromGlobalSearch);
        if (isFromOutEntrance && toolbar != null) {
            toolbar.setNavigationViewVisiable(View.INVISIBLE);
        }

        // The empty layout is shown disabled, and its bottom bar with the recommend jump is made
        // visible.
        setEmptyLayoutVisible(true, false);
        if (loadFailBottomLayout != null) {
            loadFailBottomLayout.setVisibility(View.VISIBLE);
        }

        if (errorNum == 7) {
            // This local emptyText is the separate non-support text view, not the field; it gets a
            // FontUtils typeface and opens the recommend page on click.
            TextView emptyText = emptyLayout.findViewById(R.id.empty_nonsupport);
            emptyText.setTypeface(FontUtils.getHanYiTypeface(60, 0, true, true));
            contentLayout.setVisibility(View.GONE);
            isLayoutShown = false;
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToRecommend();
                }
            });
        } else {
            if (loadFailBottomLayout != null) {
                loadFailBottomLayout.setVisibility(View.VISIBLE);
            }
        }

        // The emptyText and emptyIcon fields set in initEmptyView get per-code text and pictures:
        // 9 and 12 also retitle the toolbar, 7 differs between fold and other devices, and other
        // codes keep the text initEmptyView chose.
        switch (errorNum) {
            case 9:
                if (emptyText != null && emptyIcon != null) {
                    emptyText.setText(R.string.hint_str_no_discount);
                    emptyIcon.setBackgroundResource(R.drawable.empty_pic_no_discount);
                    emptyIcon.setVisibility(View.VISIBLE);
                }
                if (toolbar != null) {
                    toolbar.setTitle(getString(R.string.title_str_discount_end));
                }
                break;
            case 12:
                if (emptyText != null && emptyIcon != null) {
                    emptyText.setText(R.string.loadfail_input_skin_charge_not_support);
                    emptyIcon.setBackgroundResource(R.drawable.empty_pic_no_page);
                    emptyIcon.setVisibility(View.VISIBLE);
                }
                if (toolbar != null) {
                    toolbar.setTitle(getString(R.string.loadfail_title));
                }
                break;
            case 7:
                if (CommonUtils2.getInstance().isFold()) {
                    if (emptyText != null && emptyIcon != null) {
                        emptyText.setText(R.string.phone_is_not_supported);
                        emptyIcon.setImageResource(R.drawable.empty_pic_no_resource_fold);
                        Drawable drawable = emptyIcon.getDrawable();
                        if (drawable instanceof Animatable) {
                            ((Animatable) drawable).start();
                        }
                        emptyIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (emptyText != null && emptyIcon != null) {
                        emptyText.setText(R.string.loadfail_jump_recommand_str);
                        emptyIcon.setBackgroundResource(R.drawable.empty_pic_no_page);
                        emptyIcon.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
        // With a gesture navigation bar, TaskBarManager sets the home indicator state to -1 for
        // the window.
        if (NavBarManager.hasNaviGestureBar(context)) {
            TaskBarManager.setHomeIndicatorState(activity.getWindow(), -1);
        }
        DataGatherUtils.reportLoadFailCfrom(jumpSource);
        if (null != themeItem && themeItem.getFlagDownload()) {
            ArrayList<String> list = new ArrayList<>();
            list.add(String.valueOf(errorNum));
            list.add(themeItem.getResId());
            list.add(String.valueOf(resType));
            FFPMHelper.getInstance().reportFFPMData("10003_11", 2, 1, list);
        }
        // When fromPosition is not -1, the position, id, type, code and optional fail info are
        // reported through FFPMHelper.
        if (fromPosition != -1) {
            ArrayList<String> list = new ArrayList<>();
            list.add("respreview");
            list.add(String.valueOf(fromPosition));
            list.add(resId);
            list.add(String.valueOf(resType));
            list.add(String.valueOf(errorNum));
            if (loadFailInfo != null) {
                list.add(loadFailInfo.toString());
            }
            FFPMHelper.getInstance().reportFFPMData("10003_25", 2, 0, list);
        }
    }

    /**
     * Fills the author section, creating it first if needed; lite and pad builds get none. Cached
     * data gets a plain author view, network data also gets the click listener, the list style and
     * the source.
     */
    public final void refreshAuthor(boolean isCache) {
        if (CommonUtils2.getInstance().isLite()) {
            return;
        }
        if (CommonUtils2.getInstance().isPad()) {
            return;
        }

        if (authorLayout == null) {
            initAuthorView();
        }
        if (isCache) {
            if (authorLayout != null) {
                authorLayout.setAuthor(themeItem, false);
            }
        } else {
            if (authorLayout != null) {
                authorLayout.setOnAuthorClickListener(this);
                applyListStyle(themeItem.getAuthorList(), authorStyle);
                authorLayout.setAuthor(themeItem, true, isCache);
                authorLayout.updateSetAndCfrom(themeItem.getResId(), dataGatherInfo.cfrom);
            }
        }
    }

    /**
     * Recolors the banner from the item's color key with a two-color gradient. OFFICIAL items and
     * a missing banner are skipped, as is, unless isInit, an item without a first preview URL;
     * setupViews passes true on fold. Start alpha is 0.2 on fold and 0.8 elsewhere, end alpha 0 on
     * pad or fold mode and 0.2 otherwise. A visible trend layout hides the banner instead of
     * fading it in over 450 ms.
     */
    public final void updateBackground(boolean isInit) {

        if (themeItem == null || null == bannerLayout || themeItem.getCategory() == ThemeConstants.OFFICIAL) {
            return;
        }
        if (!isInit && (themeItem.getPreviewUrlList() == null || themeItem.getPreviewUrlList().isEmpty()
                || TextUtils.isEmpty(themeItem.getPreviewUrlList().get(0)))) {
            return;
        }
        if (themeItem.getCategory() == ThemeConstants.OFFICIAL) {
            ThemeLog.i(TAG, "upResBg: category is official");
            return;
        }
        if (null == bannerLayout) {
            return;
        }
        String colorCode = CommonUtils2.getInstance().getFinallyColorKey(themeItem);
        if (CommonUtils2.getInstance().isFold()) {
            bannerLayout.setAlpha((float) (0.2));
        } else {
            bannerLayout.setAlpha((float) (0.8));
        }
        float endAlpha = 0;
        if (CommonUtils2.getInstance().isPad() || FoldScreenUtils.isFoldScreenMode) {
            endAlpha = 0;
        } else {
            endAlpha = 0.2f;
        }
        ThemeColorUtils.newInstance().getTowColorGradientColor(bannerLayout, colorCode,
                2, 1, endAlpha, true, 0);
        if (trendLayout.getVisibility() == View.VISIBLE) {
            bannerLayout.setVisibility(View.GONE);
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(450);
            bannerLayout.startAnimation(alphaAnimation);
            bannerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void startLoadOnlineInfo() {
        super.startLoadOnlineInfo();
        if (resType == ThemeConstants.OFFICIAL) {
            return;
        }

        ResListVO detailReq = new ResListVOBuilder()
                .setThemeItem(themeItem)
                .setDataGatherInfo(dataGatherInfo)
                .setResListInfo(listInfo)
                .setPreviewUrl(previewUrl)
                .setPreviewSizeUrl(previewSizeUrl)
                .setPreviewType(103)
                .build();

        if (queryManager != null) {
            queryManager.requestDetailData(detailReq, this);
        } else {
            ThemeLog.d(TAG, "startLoadOnlineInfo mResQueryManager is null");
        }
    }

    // callback from basicLayout
    @Override
    public void onCollectSelect() {
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showToast(getActivity(), getString(R.string.make_font_network_not_toast));
            return;
        }
        if (accountService.isLogin()) {
            basicInfoLayout.handleCollectClick();
        } else {
            accountLoadState = ResBasePreview.AccountLoadState.COLLECT_LOAD;
            accountService.toVivoAccount(activity);
        }
    }

    // callback from authorLayout
    @Override
    public void onAuthorSelecet() {
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
            return;
        }
        VivoDataReporter.getInstance().reportPreviewAuthorMoreClickAndExpose(true, resType, resId, themeItem.getAuthor());
        VivoDataReporter.getInstance().reportPreviewAuthorClick(resType, themeItem.getResId(), themeItem.getAuthor(), themeItem.getName());
        String author = themeItem.getAuthor();
        ThemeLog.d(TAG, "jump to " + author + " resType--" + resType);

        if (TextUtils.isEmpty(author)) {
            author = ThemeApp.getInstance().getResources().getString(R.string.default_author);
        }

        if (!TextUtils.isEmpty(themeItem.getAuthorId()) && !TextUtils.equals(themeItem.getAuthorId(), "0")) {
            ResListUtils.gotoAuthorPage(activity, themeItem, author);
        } else {
            ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
            resListInfo.resType = resType;
            resListInfo.title = author;
            resListInfo.listType = 2;
            resListInfo.subListType = 14;
            resListInfo.cfrom = dataGatherInfo.cfrom;
            resListInfo.showBack = true;
            resListInfo.fromPreviewResId = themeItem.getResId();
            ResListUtils.startLabelOrAuthorResListActivity(activity, resListInfo);

        }

        DataGatherUtils.reportAuthorClick(themeItem);
    }

    // callback from labelLayout
    @Override
    public void onLabelSelecet(String label, int tagType) {
        ThemeLog.d(TAG, "jump to " + label + " resType--" + resType);
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
            return;
        }
        VivoDataReporter.getInstance().reportLabelClick(resType, themeItem.getResId(), label, themeItem.getName());
        ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
        resListInfo.resType = resType;
        resListInfo.title = label;
        resListInfo.listType = 2;
        resListInfo.subListType = 13;
        resListInfo.cfrom = dataGatherInfo.cfrom;
        resListInfo.tagType = tagType;
        try {
            resListInfo.subListTypeValue = label;
        } catch (Exception e) {
            ThemeLog.e(TAG, "onLabelSelecet e:" + e.getMessage());
        }
        resListInfo.showBack = true;
        resListInfo.fromPreviewResId = themeItem.getResId();
        ResListUtils.startLabelOrAuthorResListActivity(activity, resListInfo);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        if (!NetworkUtilities.isNetworkNotConnected() && (listInfo.hasMore) && this.relateList.size() < 48) {
            loadRelateInfo();
        } else {
            if (!NetworkUtilities.isNetworkNotConnected()) {
                listInfo.hasMore = false;
            }
        }
        if (footerHelper != null) {
            footerHelper.updateFooterState(listInfo.hasMore, !NetworkUtilities.isNetworkNotConnected());
        }
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        if (result == ThemeDialogManager.DialogResult.ONLINE_OPEN && pendingNotificationBuy) {
            messageHandler.sendEmptyMessage(MSG_ONLINE_OPEN);
            pendingNotificationBuy = false;
        } else if (result == ThemeDialogManager.DialogResult.ONLINE_CLOSE) {
            activity.finish();
        } else if (result == ThemeDialogManager.DialogResult.DIRECT_APPLICATION) {
            applyResource();
        } else if (result == ThemeDialogManager.DialogResult.DIRECT_DWONLOAD) {
            themeItem.setFlagDownload(false);
            themeItem.setFlagDownloading(false);
            startDownloadRes("free", false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updatePadLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (accountService != null && TextUtils.isEmpty(accountService.getAccountInfo("openid")) && this.loginCallback != null) {
            refreshAccount(false);
        }

        onResumeDialogCheck();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 获取金币配置表
        Map<String, Integer> goldMap = ThemeUtils.getGoldCentreMap();
        int showNoviceGuidesState = SharedPrefUtils.getIntSPValue("ShowTaskNoviceGuides", 0);
        if (goldMap.get("objectiveType") != null && goldMap.get("objectiveType") == 2 && showNoviceGuidesState == 1) {
            SharedPrefUtils.putIntSPValue("ShowTaskNoviceGuides", 2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseRes();
        if (null != freeFetchTask) {
            CpdUtils.exitAsyncTask(freeFetchTask);
            freeFetchTask.setCallback(null);
        }
        if (null != cashLayout) {
            ImageView tickIcon = cashLayout.findViewById(R.id.img_preview_cash);
            if (null != tickIcon) {
                tickIcon.setOnClickListener(null);
            }
            cashLayout = null;
        }
        if (null != recommendReasonLayout) {
            recommendReasonLayout.setOnClickListener(null);
            recommendReasonLayout = null;
        }
        if (footerHelper != null) {
            footerHelper.setRetryCallback(null);
            footerHelper.releaseRes();
        }
        if (null != queryManager) {
            queryManager.destroy();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        previewMode = 2;

        //添加事件监听
        bindPreviewListener(this);

        initReportParams();

        if (null != arguments) {
            pendingNotificationBuy = arguments.getBoolean("notificationBuy", false);
            if (pendingNotificationBuy) {
                VivoDataReporter.getInstance().reportTryuseNotificationClick(2);
            }
            boolean tryUse = arguments.getBoolean("notificationTryuse", false);
            if (tryUse) {
                VivoDataReporter.getInstance().reportTryuseNotificationClick(3);
            }
        }
        hasDesktopLayout = !TextUtils.isEmpty(DesktopLayoutUtils.getInstance().getDesktopLayout());
    }

    @Override
    public void scrollBottom() {
        if (!NetworkUtilities.isNetworkNotConnected() && (listInfo.hasMore) && this.relateList.size() < 48) {
            loadRelateInfo();
        } else {
            if (!NetworkUtilities.isNetworkNotConnected()) {
                listInfo.hasMore = false;
            }
        }
        if (footerHelper != null) {
            footerHelper.updateFooterState(listInfo.hasMore, !NetworkUtilities.isNetworkNotConnected());
        }
    }

    // 断网后通过LoadMoreHelper加载网络
    @Override
    public void retryClick() {
        LoadMoreHelper.requestLoadingMore(true, true, recommendContainer);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        boolean showDialog = true;
        if (CommonUtils2.getInstance().isFold()) {
            int height = getResources().getDimensionPixelSize(R.dimen.fold_hsbb_height);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            bannerLayout.setLayoutParams(params);

            if (themeItem != null && themeItem.getFoldPreviewImageList() != null && !themeItem.getFoldPreviewImageList().isEmpty()) {
                themeItem.setPreviewUrl(themeItem.getFoldPreviewImageList());
                previewBanner.updateData(themeItem.getPreviewUrlList());
                previewContainer.setVisibility(View.VISIBLE);
                detailContentLayout.setVisibility(View.VISIBLE);
                setLoadLayoutVisible(false);
                setEmptyLayoutVisible(false, false);
                String colorKey = CommonUtils2.getInstance().getFinallyColorKey(themeItem);
                if (!TextUtils.isEmpty(colorKey) && !ThemeColorUtils.COLOR_KEY_DEFAULT.equals(colorKey) && !"2".equals(colorKey)) {
                    updateBackground(true);
                }
            } else {
                // The loading view appears only when no cached detail exists.
                if (!hasCachedDetail()) {
                    initLoadingView();
                }
            }
        } else if (CommonUtils2.getInstance().isPad()) {
            adjustBannerHeight();
            if (!hasCachedDetail()) {
                initLoadingView();
            }
        } else {
            int screenHeight = getResources().getDimensionPixelOffset(R.dimen.res_preview_height_bg);
            int bannerBottom = measureBannerBottom();
            if (bannerBottom != 0) {
                screenHeight = bannerBottom - getResources().getDimensionPixelOffset(R.dimen.margin_8);
            }
            RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight);
            bannerLayout.setLayoutParams(bannerParams);
        }
        if (footerHelper != null) {
            footerHelper.setRetryCallback(this);
        }
        ThemeLog.d(TAG, "rowan-cpd setupViews: CPD_APP_INFO_KEY = " + cpdAppInfoKey);
        // Only items not yet downloaded ask for the instructions dialog, so showDialog stays true
        // for downloaded ones. Loading starts when no dialog shows or the item is downloaded; a
        // dialog shown for a new item leaves the load to onResumeDialogCheck.
        if (!themeItem.getFlagDownload()) {
            showDialog = dialogManager.showUserInstructionsDialog(ThemeDialogManager.FROM_RES_PREVIEW, 0);
        }
        ThemeLog.i(TAG, ": showDialog == " + showDialog + "  flagDownload == " + themeItem.getFlagDownload());
        if (!showDialog || (showDialog && themeItem.getFlagDownload())) {
            startLoadOnlineInfo();
        }
        BusinessAbilityHelper.setRecentResId(resType, resId);
        if (listInfo.jumpSource == 5) {
            VivoDataReporter.getInstance().reportCyneLorClick(false, resId);
        }
    }

    @Override
    public void getPayedStatusSuccess(final ThemeItem theme, boolean hasPayed) {
        themeItem.setHasPayed(hasPayed);
        if (!hasPayed && themeItem.getPrice() > 0) {
            right = "try";
            rightStatus = "try";
        } else {
            right = "own";
            rightStatus = "own";
        }
        themeItem.setRight(right);

        isPayed(hasPayed, true);
        initBtnState();
        if (hasPayed) {
            refreshPaidState();
        }
    }

    @Override
    public void getPayedStatusFailed(ThemeItem theme, boolean hasPayed) {
        // not handle
    }

    /**
     * Adds one result to the completion count: the value is emitted once on the given scheduler
     * and freeFetchObserver counts true values. After onLoadFinish sets isDataLoaded, calls do
     * nothing.
     */
    public void upDateSituation(boolean hasNetwork) {
        if (!isDataLoaded) {
            Observable.just(hasNetwork)
                    .subscribeOn(si.a_2.b())
                    .subscribe(freeFetchObserver);

        }
    }

    /**
     * Counts true values in previewCount and, on completion, decides whether loading is finished.
     */
    public Observer<Boolean> freeFetchObserver = new Observer<Boolean>() {
        @Override
        public void onSubscribe(io.reactivex.disposables.b_2 d) {
        }

        @Override
        public void onNext(Boolean aBoolean) {
            if (aBoolean) {
                previewCount++;
            }
        }

        @Override
        public void onError(Throwable e) {
            ThemeLog.i(TAG, "isShowPreviewObserver-onError");
        }

        @Override
        public void onComplete() {
            // A free item with the promoted-app layout active needs exactly two counts, or one
            // after a failed load; other items need one. E.g. updateDetailViews brings the count
            // to 1 and waits, the promoted-app callback brings it to 2, and onLoadFinish runs.
            boolean isInitLayout = false;
            if (themeItem != null && themeItem.getPrice() == -1 && ThemeConstants.mFreeCpdConfigBean != null
                    && ThemeConstants.mFreeCpdConfigBean.isEnabled()
                    && ThemeConstants.mFreeCpdConfigBean.isSupportFreeCpdLayout(themeItem.getCategory())
                    && !isFreePrice
                    && SharedPrefUtils.getCpdSwitchState()) {
                // 免费资源检测到cpd标志，控件初始化在后
                if (previewCount == 2 || (isLoadFailed(ResPreviewOnline.this) && previewCount == 1)) {
                    isInitLayout = true;
                }
            } else {
                if (previewCount == 1) {
                    isInitLayout = true;
                }
            }
            ThemeLog.i(TAG, "onComplete-isInitLayout:" + isInitLayout);
            if (isInitLayout) {
                onLoadFinish();
            }
        }
    };

    @Override
    public void showLoadFail(int err, boolean cache, boolean isReceived, LoadFailInfo loadFailInfo) {
        super.showLoadFail(err, cache, isReceived, loadFailInfo);
        ThemeLog.d(TAG, "showLoadFail!");
        loadFailed = true;
        loadingFlag = false;
        if (activity.isFinishing()) {
            return;
        }
        reportResPreviewExposure();
        if (err == 20 && CommonUtils2.getInstance().isPad()) {
            PadResAdapterHelper.startUnsupportedPage(activity);
            return;
        }
        if (null != themeItem) {
            if (themeItem.getFlagDownload()) {
                if (previewContainer != null) {
                    previewContainer.setVisibility(View.VISIBLE);
                }
                updatePayState(cache);
                refreshBasicInfo(true);
                upDateSituation(true);
                initBtnState();
                return;
            }
            if (getUserVisibleHint()) {
                ThemeUtils.saveBrowsingHistory(themeItem, true);
            } else {
                browsingHistoryPending = true;
            }
        }
        setCoverVisibility(View.GONE);
        setLoadLayoutVisible(false);
        if (null != detailContentLayout) {
            detailContentLayout.setVisibility(View.GONE);
        }
        if (null != contentLayout) {
            contentLayout.setVisibility(View.GONE);
            isLayoutShown = false;
        }
        hideLoadingView();
        isFromOutEntrance = ThemeUtils.fromOutEntrance(jumpSource, fromGlobalSearch);
        ThemeLog.d(TAG, "from out entrance, jumpsource= " + jumpSource + ",fromgloabsearch is " + fromGlobalSearch);
        if (isFromOutEntrance && toolbar != null) {
            toolbar.setNavigationViewVisiable(View.INVISIBLE);
        }

        setEmptyLayoutVisible(true, false);
        if (loadFailBottomLayout != null) {
            loadFailBottomLayout.setVisibility(View.VISIBLE);
        }

        if (err == 7) {
            TextView emptyText = emptyLayout.findViewById(R.id.empty_nonsupport);
            emptyText.setTypeface(FontUtils.getHanYiTypeface(60, 0, true, true));
            contentLayout.setVisibility(View.GONE);
            isLayoutShown = false;
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToRecommend();
                }
            });

        } else {
            if (loadFailBottomLayout != null) {
                loadFailBottomLayout.setVisibility(View.VISIBLE);
            }
        }

        switch (err) {
            case 9:
                if (emptyText != null && emptyIcon != null) {
                    emptyText.setText(R.string.hint_str_no_discount);
                    emptyIcon.setBackgroundResource(R.drawable.empty_pic_no_discount);
                    emptyIcon.setVisibility(View.VISIBLE);
                }
                if (toolbar != null) {
                    toolbar.setTitle(getString(R.string.title_str_discount_end));
                }
                break;
            case 12:
                if (emptyText != null && emptyIcon != null) {
                    emptyText.setText(R.string.loadfail_input_skin_charge_not_support);
                    emptyIcon.setBackgroundResource(R.drawable.empty_pic_no_page);
                    emptyIcon.setVisibility(View.VISIBLE);
                }
                if (toolbar != null) {
                    toolbar.setTitle(getString(R.string.loadfail_title));
                }
                break;
            case 7:
                if (CommonUtils2.getInstance().isFold()) {
                    if (emptyText != null && emptyIcon != null) {
                        emptyText.setText(R.string.phone_is_not_supported);
                        emptyIcon.setImageResource(R.drawable.empty_pic_no_resource_fold);
                        Drawable drawable = emptyIcon.getDrawable();
                        if (drawable instanceof Animatable) {
                            ((Animatable) drawable).start();
                        }
                        emptyIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (emptyText != null && emptyIcon != null) {
                        emptyText.setText(R.string.loadfail_jump_recommand_str);
                        emptyIcon.setBackgroundResource(R.drawable.empty_pic_no_page);
                        emptyIcon.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
        if (NavBarManager.hasNaviGestureBar(context)) {
            TaskBarManager.setHomeIndicatorState(activity.getWindow(), -1);
        }
        DataGatherUtils.reportLoadFailCfrom(jumpSource);
        if (null != themeItem && themeItem.getFlagDownload()) {
            ArrayList<String> list = new ArrayList<>();
            list.add(String.valueOf(err));
            list.add(themeItem.getResId());
            list.add(String.valueOf(resType));
            FFPMHelper.getInstance().reportFFPMData("10003_11", 2, 1, list);
        }
        if (fromPosition != -1) {
            ArrayList<String> list = new ArrayList<>();
            list.add("respreview");
            list.add(String.valueOf(fromPosition));
            list.add(resId);
            list.add(String.valueOf(resType));
            list.add(String.valueOf(err));
            if (loadFailInfo != null) {
                list.add(loadFailInfo.toString());
            }
            FFPMHelper.getInstance().reportFFPMData("10003_25", 2, 0, list);
        }
    }

    @Override
    public void loadResDetailsHasCacheNoNetwork(ThemeItem item, boolean hasPayed) {
        hasCacheAndDisconnected(item, hasPayed);
    }

    @Override
    public void loadResDetailsNoCacheNoNetwork(ThemeItem item, boolean hasPayed) {
        noCacheAndDisconnected(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            if (browsingHistoryPending) {
                if (themeItem != null) {
                    ThemeUtils.saveBrowsingHistory(themeItem);
                    if (!themeItem.isAiFont() && !loadFailed) {
                        BusinessAbilityHelper.browsingHistory(themeItem);
                    }
                }
            }
            if (freeFetchDone) {
                reportCpdRequest();
            }
        }
    }

    @Override
    public void onNetworkChange(int lastStatus,int currentStatus) {
        super.onNetworkChange(lastStatus, currentStatus);
        if (activity.isFinishing()) {
            return;
        }
        if (0 == lastStatus && 0 != currentStatus && !hasNetworkLoaded && !NetworkUtilities.isNetworkDisConnect()) {
            if (activity instanceof ResPreview) {
                ((ResPreview) activity).onNetworkChange(lastStatus,currentStatus);
            }
        }
    }

    @Override
    public void onBannerDistanceChanged(int totalScrollY) {
        super.onBannerDistanceChanged(totalScrollY);
        if (bannerLayout != null && bannerDistance > 0 && totalScrollY > 0) {
            if (totalScrollY > bannerDistance) {
                if (bannerLayout.getVisibility() == View.VISIBLE) {
                    bannerLayout.setVisibility(View.GONE);
                }
            } else {
                if (bannerLayout.getVisibility() == View.GONE) {
                    bannerLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Requests free promoted apps for the current item. Pad and fold skip the request but still
     * add a completion count; a previous task is stopped and detached before the new one is
     * posted.
     */
    public void getFreeCpdAppList() {
        if (CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isFold()) {
            upDateSituation(true);
            return;
        }
        if (freeFetchTask != null) {
            CpdUtils.exitAsyncTask(freeFetchTask);
            freeFetchTask.setCallback(null);
        }
        freeFetchTask = new GetFreeFetchAppListTask(new GetFreeFetchAppListTask.Callback() {
            @Override
            public void freeFetchRequestFail(String cpdps) {
                // 网络错误
                reportParams.put(KEY_RESULT_CODE, String.valueOf(2));
                upDateSituation(true);
            }

            @Override
            public void freeFetchList(ArrayList<CpdAppInfo> cpdAppInfos, List<CpdAppGroup> cpdAppInfos2, String cpdps) {
                if (cpdAppInfos != null && cpdAppInfos.size() > 0) {
                    // Picks one app at random; Math.random() is below 1, so with 3 apps the index
                    // is 0, 1 or 2.
                    int index = (int) (Math.random() * cpdAppInfos.size());
                    CpdAppInfo cpdAppInfo = null;
                    if (index < cpdAppInfos.size()) {
                        cpdAppInfo = cpdAppInfos.get(index);
                    } else {
                        if (cpdAppInfos.size() > 0) {
                            cpdAppInfo = cpdAppInfos.get(0);
                        }
                    }

                    bindCpdApp(cpdAppInfo);
                    // 解析cpdps
                    recordFreeFetchReqId(ResPreviewOnline.this, cpdAppInfo.getCpdps());
                    // Success with data sets result code 1 and one requested list; the fill count
                    // becomes 1 only when ThemeUtils reports the app's cp value as a promoted app.
                    reportParams.put(KEY_RESULT_CODE, String.valueOf(1));
                    reportParams.put(KEY_REQUEST_LIST, String.valueOf(1));
                    if (ThemeUtils.isCpdApp(cpdAppInfo.getCp() + "")) {
                        reportParams.put(KEY_FILL_POS_NUM, String.valueOf(1));
                    }

                    upDateSituation(true);
                    // 请求结束后页面是否处于展示状态
                    if (getUserVisibleHint() && isRelatedReady) {
                        refreshRelate();
                    }
                } else {
                    // 请求成功无数据
                    reportParams.put(KEY_RESULT_CODE, String.valueOf(3));
                    upDateSituation(true);
                }

                // Marked done before the visibility check; when the page is hidden,
                // setUserVisibleHint sends the report later.
                freeFetchDone = true;
                // 页面处于展示状态下上报
                if (getUserVisibleHint() && isFreeFetchDone(ResPreviewOnline.this)) {
                    reportCpdRequestFromCallback(ResPreviewOnline.this);
                }
            }
        }, resType, themeItem);
        ThreadManager.getInstance().postTask(freeFetchTask, new String[]{""});
    }

    /**
     * Static accessor used by the free-fetch callback before it sends the request report.
     */
    public static boolean isFreeFetchDone(ResPreviewOnline resPreviewOnline) {
        return resPreviewOnline.freeFetchDone;
    }

    /**
     * Returns the live reportParams map itself, so changes through it reach the next report.
     */
    public static Map getReportParams(ResPreviewOnline resPreviewOnline) {
        return resPreviewOnline.reportParams;
    }

    public static boolean isLoadFailed(ResPreviewOnline resPreviewOnline) {
        return resPreviewOnline.loadFailed;
    }

    /**
     * 解析cpdps
     *
     * @param cpdps
     */
    public final void parseReqId(String cpdps) {
        // Splits on commas and keeps the fourth field as req_id; e.g. "a,b,c,d,e" stores "d".
        // Fewer than four fields leave the previous req_id in place.
        String[] fields = cpdps.split("\\,");
        if (fields.length >= 4) {
            reportParams.put(KEY_REQ_ID, fields[3]);
            ThemeLog.i(TAG, "freeFetchList: cpdps == " + cpdps + "   req_id == " + fields[3]);
        }
    }

    /**
     * Static setter for freeFetchDone; setting it true makes the next visible setUserVisibleHint
     * send the request report.
     */
    public static void setFreeFetchDone(ResPreviewOnline resPreviewOnline, boolean done) {
        resPreviewOnline.freeFetchDone = done;
    }

    /**
     * Static forwarder to reportCpdRequest, used by the free-fetch callback when the page is
     * visible.
     */
    public static void reportCpdRequestFromCallback(ResPreviewOnline resPreviewOnline) {
        resPreviewOnline.reportCpdRequest();
    }

    /**
     * Static forwarder to jumpToTrendLink; trendInfo must be non-null.
     */
    public static void openTrendLink(ResPreviewOnline resPreviewOnline) {
        resPreviewOnline.jumpToTrendLink();
    }

    /**
     * Static forwarder to onLoadFinish, which sets isDataLoaded and stops further completion
     * counting.
     */
    public static void onLoadFinishFromCallback(ResPreviewOnline resPreviewOnline) {
        resPreviewOnline.onLoadFinish();
    }

    /**
     * Static forwarder to jumpToRecommend, which finishes this page.
     */
    public static void jumpToRecommendFromCallback(ResPreviewOnline resPreviewOnline) {
        resPreviewOnline.jumpToRecommend();
    }

    public final void jumpToRecommend() {
        // Opens the main Theme activity marked as coming from a load failure with the jump source,
        // clearing activities above it, then finishes this page; if the start fails, the error is
        // logged and the page stays.
        Intent RecommendIntent = new Intent(activity, Theme.class);
        RecommendIntent.putExtra("fromloadfail", true);
        RecommendIntent.putExtra("jumpsource", jumpSource);
        RecommendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        DataGatherUtils.reportLoadFailJumpRecommand(jumpSource);
        try {
            startActivity(RecommendIntent);
            activity.finish();
        } catch (Exception e) {
            ThemeLog.e(TAG, "jumpRecommand e:" + e.getMessage());
        }
    }

    public final void loadCashImage(String url, ImageView imageview) {
        // Loads the cash icon as a rounded image at high Glide priority, with a random placeholder
        // background index from 0 to BACKGROUD_COLOR.length - 1.
        ImageLoadUtils.ImageLoadInfo info = new ImageLoadUtils.ImageLoadInfo();
        info.imageView = imageview;
        info.url = url;
        info.dio_type = ImageLoadUtils.DIO_TYPE.ROUND;
        info.priority = Priority.HIGH;
        int number = (int) (Math.random() * ThemeConstants.BACKGROUD_COLOR.length);
        info.bgColorIndex = number;
        ImageLoadUtils.loadImg(info, 1);
    }

    public void setCurrentItemStatus() {
        // On a ThreadManager thread, marks themeItem updatable when the stored edition map for its
        // category holds a larger edition for its id, e.g. stored 5 against item 4, and rebuilds
        // buttons; the event with code 181 is posted whether or not an update was found.
        ThreadManager.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                if (themeItem != null) {
                    String currentItemResId = themeItem.getResId();
                    ThemeLog.d(TAG, " mThemeItem.getEdition():" + themeItem.getEdition());

                    HashMap<String, Integer> versionMap = ResEditionManager.getResEditionMaps(themeItem.getCategory());
                    if (versionMap != null && versionMap.size() > 0 && versionMap.containsKey(currentItemResId) && (versionMap.get(currentItemResId) > themeItem.getEdition())) {
                        themeItem.setHasUpdate(true);
                        initBtnState();
                        ThemeLog.d(TAG, "getLocalResItems hasUpdate resId:" + currentItemResId);
                    }
                    ResChangedEventMessage mMessage = new ResChangedEventMessage(181, themeItem);
                    org.greenrobot.eventbus.EventBus.getDefault().post(mMessage);
                }
            }
        });
    }
}
