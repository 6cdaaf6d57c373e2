/*
 * Serves preview detail requests for resources. requestDetailData picks a loader by the query's
 * preview type: 101 posts a reusable ResPreviewDetailTask, 102 drives a reusable
 * PreviewDetailLoader, and 103 and 104 share one ResDetailLoader presenter. callCustomMethod with
 * "exitPreviewDetailTask" tears down the 101 and 102 loaders so the next request rebuilds them,
 * and destroy destroys the shared presenter. The ListPresenter list methods do nothing here, while
 * getCurrentUseId and isApplyStatus compare the resource in use with an item.
 */
package app.download2;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import io.reactivex.disposables.Disposable;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import app.builder.ResListVO;
import app.builder.ResListVOBuilder;
import app.customcall.ListPresenter;
import app.detail.preview.CuteResPreviewPresenter;
import app.detail.preview.PreviewDetailLoader;
import app.detail.preview.ResPreviewDetailTask;
import app.detail.preview.ResPreviewPresenter;
import app.format.TextHelper;
import gb.ResPreviewEventListener;
import resquery.ResQueryUtils;
import theme.detailload.ResDetailListener;
import theme.detailload.ResDetailLoader;

public class CommonResQueryMgr implements ListPresenter {

    public PreviewDetailLoader detailNetworkUtils = null;//新模版预览请求网络辅助类
    public ResPreviewDetailTask previewDetailTask = null;//Task
    /**
     * Set by whichever of type 103 or 104 arrives first and reused by both; a 104 request after a
     * 103 one runs on the ResPreviewPresenter, not a CuteResPreviewPresenter.
     */
    public ResDetailLoader previewPresenter = null;//新框架presenter

    /**
     * Returns null for every flag; an empty flag and unknown flags are only logged.
     */
    @Override
    public <S, T> T callCustomMethod(String flag, S... objects) {
        if (TextUtils.isEmpty(flag)) {
            ThemeLog.d("CommonResQueryMgrImpl", "400 Bad Request, callCustomMethod methodName is null");
            return null;
        }
        switch (flag) {
            case "exitPreviewDetailTask":
                ThemeLog.v("CommonResQueryMgrImpl", "exitPreviewDetailTask");
                // The loader's subscription is disposed and its callbacks are cleared before the
                // field is nulled, so the next type 102 request builds a new loader.
                if (detailNetworkUtils != null) {
                    Disposable disposable = detailNetworkUtils.getDisposable();
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                    }
                    detailNetworkUtils.setCallbacks(null);
                    detailNetworkUtils = null;
                    ThemeLog.v("CommonResQueryMgrImpl", "exitPreviewDetailTask mGetResPreviewDetailNetworkUtils");
                }
                // Cancels the task with interruption and detaches its callbacks; the field is
                // nulled so the next type 101 request builds a new task (one runs only once).
                if (previewDetailTask != null) {
                    if (!previewDetailTask.isCancelled()) {
                        previewDetailTask.cancel(true);
                    }
                    previewDetailTask.setCallbacks(null);
                    previewDetailTask = null;
                    ThemeLog.v("CommonResQueryMgrImpl", "exitPreviewDetailTask mGetResPreviewDetailTask");
                }
                break;
            default:
                ThemeLog.d("CommonResQueryMgrImpl", flag + " 404 not found, callCustomMethod methodName is not supported");
                break;
        }
        return null;
    }

    @Override
    public void destroy() {
        // Only the 103/104 presenter is destroyed here; the 101 and 102 loaders are released
        // through exitPreviewDetailTask.
        if (previewPresenter != null) {
            previewPresenter.destroy();
        }
    }

    /**
     * These ListPresenter methods are empty, and getPageList returns null.
     */
    @Override
    public void initViewModel(Fragment viewModelOwner, Observer observer, ResListVO queryVO) {

    }

    @Override
    public Object getPageList(ResListVO queryVO) {
        return null;
    }

    @Override
    public void loadData(ResListVO queryVO) {

    }

    @Override
    public void clear(ResListVO queryVO) {

    }

    @Override
    public void dispose() {

    }

    @Override
    public ThemeItem requestDetailData(ResListVO queryVO, Object callBack) {
        // The returned ThemeItem is null on every path; the loaders are given callBack instead.
        ThemeItem themeItem = null;
        if (queryVO == null) {
            ThemeLog.d("CommonResQueryMgrImpl", "requestDetailData queryVO null");
            return themeItem;
        }
        // A null callback returns before any loader is created or touched.
        if (callBack == null) {
            ThemeLog.d("CommonResQueryMgrImpl", "requestDetailData callBack null");
            return themeItem;
        }
        switch (queryVO.getPreviewType()) {
            case 101:
                // The task is built from the first queryVO after each exitPreviewDetailTask; until
                // then later calls reuse it and only swap the callback and the URL.
                if (previewDetailTask == null) {
                    previewDetailTask = new ResPreviewDetailTask(queryVO.getThemeItem(), queryVO.getDataGatherInfo()
                            , queryVO.getResListInfo(), queryVO.getHasPayed());
                }
                // A callback of the wrong type leaves the task created but returns before posting
                // it.
                if (callBack instanceof ResPreviewEventListener) {
                    previewDetailTask.setCallbacks((ResPreviewEventListener) callBack);
                } else {
                    ThemeLog.d("CommonResQueryMgrImpl", "requestDetailData callBack is not GetResPreviewDetailNetworkUtils Callbacks");
                    return themeItem;
                }
                try {
                    // The preview URL is the task's only argument; a failure to post is logged and
                    // the method still returns normally.
                    ThreadManager.getInstance().postTask(previewDetailTask, new String[]{queryVO.getPreviewUrl()});
                } catch (Exception ex) {
                    TextHelper.logExceptionError(ex, new StringBuilder("postTask exception:"), "CommonResQueryMgrImpl");
                }
                break;
            case 102:
                // As with 101, the loader is built from the first query after each exit and then
                // reused, so later queries only change its callback and the URLs requested.
                if (detailNetworkUtils == null) {
                    detailNetworkUtils = new PreviewDetailLoader(queryVO.getThemeItem(), queryVO.getDataGatherInfo(), queryVO.getResListInfo(),
                            queryVO.getHasPayed());
                }
                if (callBack instanceof ResPreviewEventListener) {
                    detailNetworkUtils.setCallbacks((ResPreviewEventListener) callBack);
                } else {
                    ThemeLog.d("CommonResQueryMgrImpl", "requestDetailData callBack is not GetResPreviewDetailNetworkUtils Callbacks");
                    return themeItem;
                }
                detailNetworkUtils.requestResItemListData(queryVO.getPreviewUrl(), queryVO.getPreviewSizeUrl());
                break;
            case 103:
                // The callback type is checked only when the presenter is created; later calls
                // keep the first presenter's listener and ignore the new callBack.
                if (previewPresenter == null) {
                    if (callBack instanceof ResDetailListener) {
                        previewPresenter = new ResPreviewPresenter((ResDetailListener) callBack);
                    } else {
                        ThemeLog.d("CommonResQueryMgrImpl", "requestDetailData callBack is not ResPreviewContract.View");
                        return themeItem;
                    }
                }
                // Cached details are requested first, then network details, then the paid status;
                // type 104 skips the cache and paid-status steps.
                previewPresenter.loadResDetailsFromCache(queryVO.getThemeItem(), queryVO.getPreviewUrl(), queryVO.getPreviewSizeUrl(), queryVO.getDataGatherInfo(), queryVO.getResListInfo());
                previewPresenter.loadResDetailsFromNet(queryVO.getThemeItem(), queryVO.getPreviewUrl(), queryVO.getPreviewSizeUrl(), queryVO.getDataGatherInfo(), queryVO.getResListInfo());
                previewPresenter.getPayedStatusFromNet(queryVO.getThemeItem());
                break;
            case 104:
                if (previewPresenter == null) {
                    if (callBack instanceof ResDetailListener) {
                        previewPresenter = new CuteResPreviewPresenter((ResDetailListener) callBack);
                    } else {
                        ThemeLog.d("CommonResQueryMgrImpl", "requestDetailData callBack is not ResPreviewContract.View");
                        return themeItem;
                    }
                }
                previewPresenter.loadResDetailsFromNet(queryVO.getThemeItem(), queryVO.getPreviewUrl(), queryVO.getPreviewSizeUrl(), queryVO.getDataGatherInfo(), queryVO.getResListInfo());
                break;
            default:
                ThemeLog.d("CommonResQueryMgrImpl", "requestDetailData PreviewType not support");
                break;
        }
        return themeItem;
    }

    /**
     * 获取当前使用的资源Id
     */
    public String getCurrentUseId(ResListVO queryVO) {
        // queryVO must be non-null here; its resource type, traditional-theme flag and try-use
        // flag select the id.
        return ResQueryUtils.getCurrentUseId(queryVO.getResType(), queryVO.isTraditionTheme(), queryVO.isTryUse());
    }

    /**
     * A null item returns false; a null queryVO is replaced by one built from the item's category.
     */
    public boolean isApplyStatus(ThemeItem businessItem, ResListVO queryVO) {
        boolean isApplyStatus = false;
        if (businessItem == null) {
            return isApplyStatus;
        }
        ResListVO curQueryVO;
        if (queryVO != null) {
            curQueryVO = queryVO;
        } else {
            curQueryVO = new ResListVOBuilder().setResType(businessItem.getCategory()).build();
        }
        // Category 17 items compare the current use id with their skin token, and others with
        // their package id; for example, a category 17 item whose skin token equals the current
        // use id returns true.
        if (businessItem.getCategory() == 17) {
            isApplyStatus = TextUtils.equals(getCurrentUseId(curQueryVO), businessItem.getBaiduSkinToken());
        } else {
            isApplyStatus = TextUtils.equals(getCurrentUseId(curQueryVO), businessItem.getPackageId());
        }
        return isApplyStatus;
    }
}
