/*
 * Preview screen for a locally held resource, built on ImmersionResBasePreview and running as a
 * fragment. For type 105, onActivityCreated obtains the download service and runs setupOnCreate at
 * once, or connects to it and posts WaitForServiceTask, keeping the bundle for a later
 * setupOnCreate through message 110. Detail data flows from queryOfficialThemeDetail, which turns
 * a JSON reply into a ThemeItem and posts message 107 or 108, to handleMessage, which updates the
 * views or shows the load failure. onPreviewLoaded either requests details through resQueryMgr or,
 * when no request is needed, reports exposure, starts the stories progress and shows the content.
 */
package com.evmerel.theme;

import com.evmerel.theme.utils.CommonUtils2;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import app.builder.ResListVO;
import app.builder.ResListVOBuilder;
import callback.ResQueryCallback;
import app.clock.NightPearlUtils;
import app.layout.LoadFailInfo;

@Route(path = "/BaseRich/main/ImmersionResPreviewLocal")
public class ImmersionResPreviewLocal extends ImmersionResBasePreview implements ResQueryCallback.Listener {
    public static final int DEFAULT_STATE = 0;

    /**
     * Kept so that message 110 can run setupOnCreate with the same bundle later.
     */
    public Bundle savedInstanceState;

    @Override
    public final void onPreviewLoaded() {
        ThemeItem currentItem = this.themeItem;
        if (currentItem == null) {
            return;
        }
        // Without a presenter, nothing is requested and hasDetailsLoaded stays unchanged.
        if (this.resType == 105 && !currentItem.getIsInnerRes()) {
            if (this.resQueryMgr != null) {
                ResListVO requestParam = new ResListVOBuilder().setThemeItem(this.themeItem).build();
                this.resQueryMgr.requestDetailData(requestParam, new ResQueryCallback(this));
            }
        } else {
            this.hasDetailsLoaded = true;
            ThemeItem item = this.themeItem;
            // Exposure is reported only with item, list info and gather info present, not yet
            // exposed and after apply has finished; built-in type 4 items use the cute-resource
            // report, all others send two reports.
            if (item != null && this.resListInfo != null && this.dataGatherInfo != null && !this.isExposed && this.isApplyFinished) {
                if (this.resType == 4 && item.getIsInnerRes()) {
                    VivoDataReporter.getInstance().reportCuteResPreviewExposure(this.themeItem, this.resListInfo);
                } else {
                    VivoDataReporter.getInstance().reportImmersionResPreviewExpose(this.themeItem, this.resListInfo.pfrom, this.sourceType, this.dataGatherInfo);
                    VivoDataReporter.getInstance().reportResPreviewExposure(this.themeItem, this.resListInfo.pfrom);
                }
            }
            // Filtering runs before the adapter and the stories count read the item.
            NightPearlUtils.filterPreviewIfNotSupported(this.themeItem);
            setAdapterThemeItem(this.themeItem);
            // Stories progress is only shown for two or more preview images
            if (this.themeItem.getPreviewUrlList() != null && this.themeItem.getPreviewUrlList().size() >= 2) {
                View view = this.storiesProgressView;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    // For example, three preview URLs give three segments, started from the first
                    // with DEFAULT_STORY_DURATION each.
                    this.storiesProgressView.setStoriesCount(this.themeItem.getPreviewUrlList().size(), false, this.themeItem.getCategory());
                    this.storiesProgressView.setStoryDuration(ImmersionResBasePreview.DEFAULT_STORY_DURATION);
                    this.storiesProgressView.startStories(0);
                }
            }
            showPreviewContent(this.themeItem);
        }
    }

    @Override
    public final void initView() {
        super.initView();
    }

    @Override
    public void updateDetailViews(ThemeItem themeItem, boolean isPilferedTheme, boolean isShowAndroid10VideoWallpaperRecommendHint) {
        super.updateDetailViews(themeItem, isPilferedTheme, isShowAndroid10VideoWallpaperRecommendHint);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 107 carries the loaded ThemeItem in obj; 108 shows load failure code 7; 109 only redraws
        // the preview; 110 reruns setup, and only while the fragment is still added.
        switch (msg.what) {
            case 107:
                updateDetailViews((ThemeItem) msg.obj, false, false);
                // A category 105 item also queues an official status query on ThreadManager before
                // the preview is shown.
                if (this.themeItem.getCategory() == 105) {
                    ThreadManager.getInstance().postRunnable(new OfficialStatusQueryTask(this));
                }
                showPreviewContent(this.themeItem);
                return;
            case 108:
                showLoadFail(7, hasPayed, false, null);
                return;
            case 109:
                showPreviewContent(this.themeItem);
                return;
            case 110:
                if (isAdded()) {
                    setupOnCreate(this.savedInstanceState);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void showPreviewContent(ThemeItem themeItem) {
        super.showPreviewContent(themeItem);
        boolean isLite = CommonUtils2.getInstance().isLite();
        // The download button is hidden for built-in, AI font or custom SyriBex items, or on lite
        // devices; a non-built-in, non-AI, non-custom item on a non-lite device shows it.
        boolean downloadBtnShow = (themeItem.getIsInnerRes() || themeItem.isAiFont() || ThemeUtils.isCustomSyriBex(themeItem) || isLite) ? false : true;
        // AI fonts pass true as the third flag to initActionButtons; otherwise all three flags
        // after the button state are false.
        if (!this.themeItem.isAiFont()) {
            initActionButtons(downloadBtnShow, false, false, false, themeItem);
        } else {
            initActionButtons(downloadBtnShow, false, true, false, themeItem);
        }
        updateResourceButton(themeItem);
        // Online-editable themes get false, false; others get true plus the download button state.
        if (ThemeUtils.isEditThemeOnline(themeItem)) {
            updateDetailsModule(themeItem, false,false);
        } else {
            updateDetailsModule(themeItem, true,downloadBtnShow);
        }
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (this.resType == 105) {
            StringBuilder sb;
            // Only fetches the interface when missing, so the first log line in this branch always
            // reports null and the second shows whether the fetch succeeded.
            if (this.resDownloadService == null) {
                sb = new StringBuilder("getIxtaVoInterface1, mController is ");
                ThemeLog.d("ImmersionResPreviewLocal", sb.append(this.resDownloadService != null ? "not null" : "null").toString());
                sb = new StringBuilder("getIxtaVoInterface2, mController is ");
                this.resDownloadService = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
                ThemeLog.d("ImmersionResPreviewLocal", sb.append(this.resDownloadService != null ? "not null" : "null").toString());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        // When the interface is already available setup runs now; otherwise the connect result is
        // kept and WaitForServiceTask is posted to wait for the binding.
        if (this.resType == 105) {
            this.resDownloadService = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
            if (this.resDownloadService != null) {
                setupOnCreate(savedInstanceState);
                return;
            }
            this.resDownloadService = IxtaVoServiceManager.getInstance().connectNovolandService();
            this.savedInstanceState = savedInstanceState;
            ThemeLog.i("ImmersionResPreviewLocal", "NovolandService now is null,wait ThemeApp init bind NovolandService");
            ThreadManager.getInstance().postRunnable(new WaitForServiceTask(this));
        }
    }

    @Override
    public void showLoadFail(int errorCode, boolean hasPayed, boolean needCheckPayResult, LoadFailInfo loadfailInfo) {
        super.showLoadFail(errorCode, hasPayed, needCheckPayResult, loadfailInfo);
    }

    @Override
    public void queryOfficialThemeDetail(String response) {
        ThemeLog.d("ImmersionResPreviewLocal", "callCommonMethod response =" + response);
        ThemeItem dTheme = ThemeResUtils.resItemToThemeItem(GsonUtil.json2Bean(response, ResItem.class));
        // A reply that yields no ThemeItem: with no network a runnable built with 8 and this
        // fragment is posted, otherwise message 108 shows the failure.
        if (dTheme == null) {
            ThemeLog.e("ImmersionResPreviewLocal", "failed, themeItem == null");
            if (NetworkUtilities.isNetworkDisConnect()) {
                this.adapterHelper.post(new androidx.compose.material.ripple.m_2(8, this));
            } else {
                this.adapterHelper.sendEmptyMessage(108);
            }
        } else if (dTheme.getCategory() == -1) {
            this.adapterHelper.sendEmptyMessage(108);
        } else {
            // Success sends 107 with the ThemeItem in obj for handleMessage to apply.
            Message msg = this.adapterHelper.obtainMessage();
            msg.obj = dTheme;
            msg.what = 107;
            this.adapterHelper.sendMessage(msg);
        }
    }
}
