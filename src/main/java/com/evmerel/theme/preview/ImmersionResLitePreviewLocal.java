/*
 * Local preview fragment for immersive resources that shows an item's previews, reports exposure
 * and fills the footer buttons and title. For preview type 105, onActivityCreated needs
 * ixtaVoInterface. If it is missing, the bundle is kept and NovolandBindWaitTask is posted, and
 * message 110 later runs initOnCreate. startLoadPreViewInfo either requests details through
 * ResQueryCallback (non-built-in type 105) or shows the previews at once. queryOfficialThemeDetail
 * turns a JSON reply into a ThemeItem and passes it to messageHandler as message 107, or as 108 on
 * failure, so handleMessage does the view updates on the handler's thread.
 */
package com.evmerel.theme.preview;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.crop.presenter.CropTaskRunnable;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;

import app.layout.LoadFailInfo;

import callback.ResQueryCallback;

import app.dispatch2.NovolandBindWaitTask;
import app.dispatch2.OfficialStatusQueryTask;

import app.builder.ResListVO;
import app.builder.ResListVOBuilder;

import app.clock.NightPearlUtils;

/**
 * 沉浸式资源预览-本地
 *
 */
public class ImmersionResLitePreviewLocal extends ImmersionResLitePreviewBase implements ResQueryCallback.Listener {
    public static final int INITIAL_STATE = 0;
    /**
     * Holds the state from onActivityCreated so initOnCreate can run later, when message 110
     * arrives after the deferred service binding.
     */
    public Bundle savedBundle;

    /**
     * Favouriting is allowed only for items that are not built-in, not AI fonts and not custom,
     * and only outside lite mode. AI fonts get true as the third button flag. Online-edit themes
     * get a title with both flags false, whatever canFavorite says.
     */
    @Override
    public final void setInitDataSuccess(ThemeItem themeItem) {
        super.setInitDataSuccess(themeItem);
        boolean isLite = CommonUtils2.getInstance().isLite();
        boolean isInnerRes = themeItem.getIsInnerRes();
        boolean canFavorite = !isInnerRes && !themeItem.isAiFont() && !ThemeUtils.isCustomSyriBex(themeItem) && !isLite;
        if (!this.themeItem.isAiFont()) {
            this.updateButtonStates(canFavorite, false, false, false, themeItem);
        } else {
            this.updateButtonStates(canFavorite, false, true, false, themeItem);
        }
        updateResource(themeItem);
        if (ThemeUtils.isEditThemeOnline(themeItem)) {
            updateTitleInfo(themeItem, false, false);
        } else {
            updateTitleInfo(themeItem, true, canFavorite);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 110 means the service wait is over; isAdded skips initOnCreate once the fragment is
            // no longer attached to an activity.
            case 110:
                if (isAdded()) {
                    initOnCreate(savedBundle);
                }
                break;
            // 107 carries the converted official ThemeItem in msg.obj. The views are updated
            // first, then category 105 items also get an official-status query on a worker thread
            // before the buttons and title are set.
            case 107:
                updateDetailViews((ThemeItem) msg.obj, false, false);
                if (themeItem.getCategory() == 105) {
                    ThreadManager.getInstance().postRunnable(new OfficialStatusQueryTask(this));
                }
                setInitDataSuccess(themeItem);
                break;
            // 108 means the details could not be obtained; it shows failure type 7 with the
            // current hasPayed value and no LoadFailInfo.
            case 108:
                showLoadFail(7, hasPayed, false, null);
                break;
            // 109 only reruns the button and title setup with the current themeItem.
            case 109:
                setInitDataSuccess(themeItem);
                break;
        }
    }

    @Override
    public final void initData(Bundle bundle) {
        super.initData(bundle);

        // ixtaVoInterface is looked up only if still null and may stay null; the two logs record the
        // state before and after the lookup.
        if (previewType == 105) {
            if (ixtaVoInterface == null) {
                ThemeLog.d("ImmersionResLitePreviewLocal", "getIxtaVoInterface1, mController is " + ((ixtaVoInterface != null) ? "not null" : "null"));
                ixtaVoInterface = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
                ThemeLog.d("ImmersionResLitePreviewLocal", "getIxtaVoInterface2, mController is " + ((ixtaVoInterface != null) ? "not null" : "null"));
            }
        }
    }

    @Override
    public final void initView() {
        super.initView();
    }

    @Override
    public final void startLoadPreViewInfo() {
        // mThemeItem has been clear, return
        if (themeItem == null) {
            return;
        }

        // Non-built-in type 105 items skip everything below. Details are requested through
        // ResQueryCallback, and nothing happens if resQueryManager is null.
        if (previewType == 105 && (!themeItem.getIsInnerRes())) {
            if (resQueryManager != null) {
                ResListVO resListVO = new ResListVOBuilder().setThemeItem(themeItem).build();
                resQueryManager.requestDetailData(resListVO, new ResQueryCallback(this));
            }
            return;
        }

        // Reached only by built-in items or by preview types other than 105, which are shown
        // without a detail request.
        hasUpdatedDetails = true;

        if (themeItem != null && resListInfo != null && dataGatherInfo != null) {
            // 曝光上报
            if (!exposeReported && autoPlay) {
                if (previewType == 4 && themeItem.getIsInnerRes()) {
                    VivoDataReporter.getInstance().reportCuteResPreviewExposure(themeItem, resListInfo);
                } else {
                    // 数据上报
                    VivoDataReporter.getInstance().reportImmersionResPreviewExpose(themeItem, resListInfo.pfrom, downloadState, dataGatherInfo);
                    VivoDataReporter.getInstance().reportResPreviewExposure(themeItem, resListInfo.pfrom);
                }
            }
        }

        // Filtering runs before the adapter receives the item, so the adapter and the progress
        // count below see the filtered preview list.
        NightPearlUtils.filterPreviewIfNotSupported(themeItem);
        setAdapterThemeItem(themeItem);

        // 设置进度条
        if (themeItem.getPreviewUrlList() != null && themeItem.getPreviewUrlList().size() >= 2) {
            storiesProgressView.setVisibility(View.VISIBLE);
            storiesProgressView.setStoriesCount(themeItem.getPreviewUrlList().size(), false, themeItem.getCategory());
            storiesProgressView.setStoryDuration(ImmersionResLitePreviewBase.defaultStoryDuration);
            storiesProgressView.startStories(0);
        }
        setInitDataSuccess(themeItem);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        savedBundle = savedInstanceState;
        // Only type 105 needs the service here; other types rely entirely on the base class's
        // setup.
        if (previewType == 105) {
            ixtaVoInterface = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
            // If the service is already available, initialization happens now. Otherwise the
            // result of connectNovolandService replaces the field (it may still be null), and
            // initOnCreate waits for message 110 with the bundle kept in savedBundle.
            if (ixtaVoInterface != null) {
                initOnCreate(savedInstanceState);
            } else {
                ixtaVoInterface = IxtaVoServiceManager.getInstance().connectNovolandService();
                this.savedBundle = savedInstanceState;
                ThemeLog.i("ImmersionResLitePreviewLocal","NovolandService now is null,wait ThemeApp init bind NovolandService");
                ThreadManager.getInstance().postRunnable(new NovolandBindWaitTask(this));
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
    public void queryOfficialThemeDetail(String json) {
        ThemeLog.d("ImmersionResLitePreviewLocal", "callCommonMethod response =" + json);
        ResItem item = GsonUtil.json2Bean(json, ResItem.class);
        ThemeItem officialThemeItem = ThemeResUtils.resItemToThemeItem(item);
        // A null item means the JSON did not yield a ThemeItem. When offline, a CropTaskRunnable
        // with code 27 is posted; when online, failure message 108 is sent.
        if (officialThemeItem == null) {
            ThemeLog.e("ImmersionResLitePreviewLocal", "failed, themeItem == null");
            if (NetworkUtilities.isNetworkDisConnect()) {
                messageHandler.post(new CropTaskRunnable(27, this));
            } else {
                messageHandler.sendEmptyMessage(108);
            }
        } else {
            // Category -1 is also treated as a failed lookup; any other category goes to 107 with
            // the item attached as msg.obj.
            if (officialThemeItem.getCategory() == -1) {
                messageHandler.sendEmptyMessage(108);
            } else {
                Message msg = messageHandler.obtainMessage();
                msg.obj = officialThemeItem;
                msg.what = 107;
                messageHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void showLoadFail(int type, boolean loadpayed, boolean isloading, LoadFailInfo loadFailInfo) {
        super.showLoadFail(type, loadpayed, isloading, loadFailInfo);
    }

    @Override
    public void updateDetailViews(ThemeItem mThemeItem, boolean isFinish, boolean wasPaused) {
        super.updateDetailViews(mThemeItem, isFinish, wasPaused);
    }
}
