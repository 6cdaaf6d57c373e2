package com.evmerel.theme.DataGather;

import android.text.TextUtils;
import androidx.profileinstaller.c_2;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.rich.cpd.bean.CpdFilterBean;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import app.cpd.CpdUtils;
import app.exposure.ThreadRunner;
import app.format.TextHelper;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import app.log.LogUtils;
import wallpaper2.WallpaperTaskRunnable;

/**
 * 数据埋点上报接口
 */
public final class DataGatherManager {

    /**
     * 取消下载点击上报
     */
    public void reportCancelDownloadClick(ThemeItem themeItem) {
        // The map is built even when themeItem is null, so the event is still sent, only without
        // resource fields.
        HashMap<String, String> hashMap = new HashMap<>();
        if (themeItem != null) {
            hashMap.put("resid", String.valueOf(themeItem.getResId())); //资源ID
            // Only category 105 counts as official ("1"). Every other category reports "0".
            hashMap.put("is_official", themeItem.getCategory() == 105 ? "1" : "0"); // 是否官方主题
            hashMap.put("themetype", String.valueOf(themeItem.getCategory()));
            hashMap.put("page_from", String.valueOf(themeItem.getPageFrom()));
        }
        // This call runs on the caller's thread. Unlike most methods here, no task is queued on
        // ThreadRunner.
        DataReportHelper.onTraceDelayEvent("64|73|27|10", 2, hashMap, null, false);
    }


    /**
     * 轮播banner曝光
     */
    public void reportCarouselBannerExpose(String source, int systemType, String moduleId, int moduleType, int moduleNum, String modulePosition, int from, int modelNum, int bannerType, ResListUtils.ResListInfo listInfo, int position) {
        HashMap<String, String> map = new HashMap<>();
        String eventId;
        // Branch order matters. Types 4 and 6 are checked first, and anything that fails the
        // type-2 test, including type 2 with a null listInfo or a resType other than 100, takes
        // the generic event that carries page_name.
        if (systemType == 4) {
            eventId = "051|002|02|064";
        } else if (systemType == 6) {
            eventId = "053|002|02|064";
            map.put("pagetype", String.valueOf(listInfo.resType));
        } else if (systemType == 2 && listInfo != null && listInfo.resType == 100) {
            eventId = "077|001|02|064";
            // banner_type is always "1" here. The bannerType argument is reported separately under
            // is_res.
            map.put("banner_type", String.valueOf(1));
            map.put("pageid", listInfo.layoutId);
        } else {
            eventId = "00015|064";
            map.put("page_name", source);
        }
        // These keys are added after the branch, so every event carries them whatever the
        // systemType. String.valueOf on a null moduleId gives "null".
        map.put("moduleid", String.valueOf(moduleId));
        map.put("module_pos", String.valueOf(moduleType));
        LogUtils.putIntPair(moduleNum, map, "module_type", modelNum, "themetype");
        TextHelper.fillMap(position, map, "contentType", "contentid", modulePosition);
        map.put("pos", String.valueOf(from));
        map.put("is_res", String.valueOf(bannerType));
        // The full parameter map is logged before dispatch, so every field sent can be checked in
        // the log.
        ThemeLog.nof("VivoDataReporter", "reportCarouselBannerExpose: carouselbanner" + map.toString());
        ThreadRunner.getInstance().runThread(new EventDispatchReporter(eventId, map));
    }


    /**
     * 分类组件点击
     *
     * @param currentTabType 当前Tab特征类型
     * @param tabIndex       tab索引
     * @param tabName        Tab名称
     * @param positionIndex  位置索引
     * @param classType      当前类型
     * @param moduleId       组件ID
     * @param resType        资源类型
     * @param pkgName        页面ID
     */
    public void reportClassComponentClick(int currentTabType, int tabIndex, String tabName, int positionIndex, int classType,String moduleId, int resType,String pkgName, int hasModuleId) {
        HashMap<String, String> params = new HashMap<>();
        TextHelper.fillMap(tabIndex, params, "moduleid", "module_name",tabName);
        LogUtils.putIntPair(positionIndex, params, "pos", classType, "module_pos");
        c_2.x(params, "contentid", moduleId, resType, "contenttype");
        String eventId;
        // Tab types 4, 6 and 5 each get their own event id. Any other value, including unknown
        // ones, takes the last branch, which also adds themetype and pageid.
        if (currentTabType == 4) {
            eventId = "051|018|01|064";
        } else if (currentTabType == 6) {
            eventId = "053|015|01|064";
            // pagetype is filled from hasModuleId, not from the tab or resource type.
            params.put("pagetype", String.valueOf(hasModuleId));
        } else if (currentTabType == 5) {
            eventId = "092|008|01|064";
            params.put("pagetype", String.valueOf(hasModuleId));
            // For tab type 5, pos becomes a 1-based index that overwrites the earlier pos entry,
            // because HashMap.put replaces the value for an existing key. For example,
            // positionIndex 0 reports "1".
            params.put("pos", String.valueOf(positionIndex +1));
        } else {
            // This branch fills themetype from resType, while the expose variant fills the same
            // keys from listType. Check both when changing either one.
            TextHelper.fillMap(resType, params, "themetype", "pageid", pkgName);
            eventId = "077|008|01|064";
        }
        ThemeLog.d("VivoDataReporter", "reportClassComponentClick: params=" + params);
        ThreadRunner.getInstance().runThread(new TraceEventTask(eventId, params));
    }

    /**
     * 分类组件曝光
     *
     * @param currentTabType 当前Tab特征类型
     * @param tabIndex       tab索引
     * @param tabName        Tab名称
     * @param positionIndex  位置索引
     * @param classType      当前类型
     * @param moduleId       组件ID
     * @param resType        资源类型
     * @param pkgName        页面ID
     */
    public void reportClassComponentExpose(int currentTabType, int tabIndex, String tabName, int positionIndex, int classType,String moduleId, int resType,int listType, String pkgName, int hasModuleId) {
        HashMap<String, String> params = new HashMap<>();
        TextHelper.fillMap(tabIndex, params, "moduleid", "module_name", tabName);
        LogUtils.putIntPair(positionIndex, params, "pos", classType, "module_pos");
        c_2.x(params, "contentid", moduleId, resType, "contenttype");

        String eventId;
        // This branch structure mirrors reportClassComponentClick. Add new tab types to both
        // methods together.
        if (currentTabType == 4) {
            eventId = "051|018|02|064";
        } else if (currentTabType == 6) {
            eventId = "053|015|02|064";
            params.put("pagetype", String.valueOf(hasModuleId));
        } else if (currentTabType == 5) {
            eventId = "092|008|02|064";
            params.put("pagetype", String.valueOf(hasModuleId));
            // As in the click variant, tab type 5 overwrites pos with the 1-based index, so
            // positionIndex 4 reports "5".
            params.put("pos", String.valueOf(positionIndex +1));
        } else {
            // This uses listType, not resType, for themetype and pageid, unlike the click variant.
            TextHelper.fillMap(listType, params, "themetype","pageid", pkgName);
            eventId = "077|008|02|064";
        }

        ThemeLog.d("VivoDataReporter", "reportClassComponentExpose: params=" + params.toString());
        ThreadRunner.getInstance().runThread(new ClassComponentExposeTask(eventId, params));
    }


    /**
     * 分类落地页曝光上报
     *
     * @param website
     * @param websiteId
     */
    public void reportClassLandingPageExpose(String website, String websiteId) {
        DataReportHelper.onTraceImediateEvent("64|111|1|7", 1, c_2.n("page_title", website, "contentid", websiteId), null, false);
    }

    /**
     * 分类落地页单级Item点击上报
     *
     * @param listInfo
     * @param pos
     * @param themeItem
     */
    public void reportClassLandingPageItemClick(ResListUtils.ResListInfo listInfo, int pos, ThemeItem themeItem) {
        // listInfo and themeItem are dereferenced without checks, so callers must pass both
        // non-null.
        HashMap<String, String> params = new HashMap<>();
        params.put("page_title", listInfo.title); //落地页名称（二级页标题）
        params.put("tab_name", listInfo.tabNameBelongTo); //二级名称
        params.put("label", DataExposeHelper.getSelectLabelFromListInfo(listInfo)); //三级名称(单级)
        params.put("from",String.valueOf(listInfo.classLandingPageFrom)); //来源页id
        params.put("contentid", DataExposeHelper.getSelectTabContentId(listInfo));//二级tabid
        // pos is 1-based: adapter position 0 is reported as "1".
        params.put("pos",String.valueOf(pos+1));
        params.put("themetype",String.valueOf(themeItem.getCategory()));
        params.put("resid",themeItem.getResId());
        DataReportHelper.onTraceImediateEvent("64|111|2|10", 2, params, null, false);
    }

    public void reportClassPageDurationExpose(int type, long duration) {
        ThreadRunner.getInstance().runThread(new ClassPageDurationReportTask(type, duration));
    }

    public void reportClassPageExpose(int type) {
        ThreadRunner.getInstance().runThread(new ClassPageExposeReportTask(type));
    }

    public void reportClassTabClick(int type) {
        ThreadRunner.getInstance().runThread(new ClassTabClickReportTask(type));
    }

    /**
     * 点击事件上报
     */
    public void reportClick(String eventId, int duration, Map<String, String> params, Map<String,String> beans ,boolean isCheckResId) {
        ThreadRunner.getInstance().runThread(new TraceEventDispatchTask(duration,eventId,params,beans,isCheckResId));
    }

    /**
     * @param buttonType
     * @param which
     */
    public void reportClockExpose(int buttonType, int which) {
        // The pay status is computed on the caller's thread before the task is queued, so the task
        // receives a fixed value.
        int status = getPayStatus(buttonType, which);
        ThreadRunner.getInstance().runThread(new ThemeTypeFromTask(buttonType,status));
    }

    public void reportCyneLorClick(boolean z, String str) {
        ThreadRunner.getInstance().runThread(new AccountPageTypeReportTask(z, str));
    }

    /**
     * 点击模块
     *
     * @param resType 资源类型
     * @param moduleId id
     */
    public void reportColumnClickExpose(int resType, String moduleId) {
        ThreadRunner.getInstance().runThread(new ViewIdReport(resType,moduleId));
    }

    /**
     * 专栏页停留时长
     *
     * @param resType 资源类型
     * @param duration 停留时长
     */
    public void reportColumnDurationExpose(int resType, long duration) {
        ThreadRunner.getInstance().runThread(new DurationReportTask(resType,duration));
    }

    /**
     * 进入专栏曝光
     *
     * @param fromType 来源类型
     */
    public void reportColumnEnterExpose(int fromType) {
        ThreadRunner.getInstance().runThread(new ThemeTypeReport(fromType));
    }

    public void reportColumnListExpose(String source) {
        ThreadRunner.getInstance().runThread(new ColumnListExposeTask(source));
    }

    public void reportComment(String type, String listInfo, int modelNum, long duration) {
        ThreadRunner.getInstance().runThread(new ResIdTraceTask(listInfo,modelNum,type,duration));
    }

    public void reportCommonBannerExpose(int type, String listInfo, int modelNum, int duration) {
        ThreadRunner.getInstance().runThread(new BannerExposeReport(type,listInfo,modelNum,duration));
    }

    public void reportCommonPageExpose(long duration, int type) {
        ThreadRunner.getInstance().runThread(new DurationReport(type,duration));
    }

    public void reportControlCenterPageExposureEvent(boolean mIsFast, int itemStatus, int mFrom) {
        ThreadRunner.getInstance().runThread(new ControlSourceReport(itemStatus,mIsFast,mFrom));
    }

    public void reportCouponFragmentExpose(int typeTag, int pos) {
        ThreadRunner.getInstance().runThread(new CouponFragmentExposeReport(typeTag,pos));
    }

    public void reportCouponinfo(String eventId, int pid, long oid, int innerFrom, int pos, int pFrom, String des,int type,long cashTicketValue) {
        ThemeLog.d("VivoDataReporter", "reportCouponUseClick");
        HashMap<String, String> params = new HashMap<>();
        params.put("giftid", String.valueOf(pid));
        params.put("gifttime", String.valueOf(oid));
        // A null des is sent as the string "null", since String.valueOf does not skip it.
        params.put("gift_type", String.valueOf(des));
        params.put("coupon_type",String.valueOf(type));
        c_2.x(params, "gift_value", String.valueOf(cashTicketValue),pFrom,"p_from");
        // inner_from is left out entirely for 0 or negative values rather than sent as "0".
        if (innerFrom > 0) { // 仅在有入口参数时上报
            params.put("inner_from", String.valueOf(innerFrom));
        }
        params.put("pos", String.valueOf(pos));

        ThemeLog.d("VivoDataReporter", "reportCouponinfo:params= " + params.toString());
        ThreadRunner.getInstance().runThread(new DelayTraceMapTask(eventId, params));
    }

    /**
     * 模块点击
     */
    public void reportCoverCompClick(String pageName, int resId, int from, int startPos, int endPos, int modulePos, String pageId, String pageType, int columnID) {
        ThreadRunner.getInstance().runThread(new CoverCompClickTask(resId,columnID,from,startPos,endPos,modulePos,pageType,pageName,pageId));
   }

    public void reportCoverCompExpose(String pageName, int resId, int from, int startPos, int endPos, int modulePos, int pageId, String pageType, int columnID, String adTypeId, String contentId, int modulePage) {
        ThreadRunner.getInstance().runThread(new CoverCompExposeTask(resId,modulePos,modulePage,from,startPos,endPos,columnID,
                pageId,contentId,pageName,adTypeId,pageType));
    }

    /**
     * 模块内item点击
     */
    public void reportCoverCompItemClick(String pageName, int resId, int from, int startPos, int endPos, int modulePos, int pageId, String pageType, int columnID, String adTypeId, String contentId, int modulePage) {
        ThreadRunner.getInstance().runThread(new CoverCompItemClickTask(resId,modulePage,from,startPos,endPos,modulePos,
                pageId,columnID,contentId,pageName,pageType,adTypeId));
    }

    public void reportCpcListAdCommercializeOrClick(boolean z, ThemeItem themeItem, int pFrom) {
        ThreadRunner.getInstance().runThread(new AdExposeReport(themeItem,z,pFrom));
    }

    public void reportCpcListAdExposeOrClick(boolean z, String moduleId, int modelNum, ThemeItem themeItem, ResListUtils.ResListInfo bannerType) {
        ThreadRunner.getInstance().runThread(new ItemAdExposeReporter(themeItem,bannerType,moduleId,modelNum,z));
    }
    /**
     * 打开应用埋点(模块组件和列表混合场景使用)
     */

    public void reportCpdAppOpenExpose(int scene, HashMap<String, String> params) {
        String event = null;
        // Scenes 2, 9, 12, 14, 16 and 17 share one event. Scenes 18 and 20 are not mapped here,
        // unlike in the install and module variants, so for those scenes this method sends
        // nothing.
        switch (scene) {
            case 1:
                event = "00044|064";
                break;
            case 2:
            case 9:
            case 12:
            case 14:
            case 16:
            case 17:
                event = "64|10006";
                break;
            case 4:
                event = "00045|064";
                break;
            case 7:
                event = "00046|064";
                break;
            default:
                break;
        }
        // An unmapped scene leaves event null. TextUtils.isEmpty treats null as empty, so the
        // method returns without queuing a task.
        if (TextUtils.isEmpty(event)) {
            return;
        }
        ThemeLog.d("VivoDataReporter", "wolf-cpd reportCpdAppOpenExpose: eventId =  " + event);
        ThreadRunner.getInstance().runThread(new SingleImmediateEventReport(event, params));
    }

    /**
     * 安装按钮曝光埋点(模块组件和列表混合场景使用)
     */
    public void reportCpdInstallAppExpose(int scene, HashMap<String, String> params) {
        String event = null;
        // Scenes 18 and 20 are grouped with 2, 9, 12, 14, 16 and 17 here. Keep this list in step
        // with the button-click and module-expose switches below.
        switch (scene) {
            case 1:
                event = "071|001|02|064";
                break;
            case 2:
            case 9:
            case 12:
            case 14:
            case 16:
            case 17:
            case 18:
            case 20:
                event = "64|73|20|7";
                break;
            case 4:
                event = "031|022|02|064";
                break;
            case 7:
                event = "041|020|02|064";
                break;
            default:
                break;
        }
        // Unmapped scenes return before logging, so no log line means the scene had no event id.
        if (TextUtils.isEmpty(event)) {
            return;
        }
        ThemeLog.d("VivoDataReporter", "wolf-cpd reportCpdInstallAppExpose: eventId =  " + event);
        ThreadRunner.getInstance().runThread(new ImmediateTraceTask(event, params));
    }

    public void reportCpdInstallBtnClick(int scene, String packageName, String listId, String activityType, ThemeItem themeItem) {
        String event = null;
        switch (scene) {
            case 1:
                event = "030|022|01|064";
                break;
            case 2:
            case 9:
            case 12:
            case 14:
            case 16:
            case 17:
            case 18:
            case 20:
                event = "64|73|21|10";
                break;
            case 4:
                event = "031|023|01|064";
                break;
            case 7:
                event = "041|021|01|064";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(event)) {
            return;
        }
        ThemeLog.d("VivoDataReporter", "wolf-cpd reportCpdInstallBtnClick: eventId =  " + event);
        ThreadRunner.getInstance().runThread(new RequestTraceReport(themeItem,packageName,listId,activityType,event));
    }

    /**
     * 模块曝光埋点(模块组件和列表混合场景使用)
     */
    public void reportCpdModleExpose(int scene, String packageName, String listId, String activityType, ThemeItem themeItem) {
        String event = null;
        switch (scene) {
            case 1:
                event = "030|019|02|064";
                break;
            case 2:
            case 9:
            case 12:
            case 14:
            case 16:
            case 17:
            case 18:
            case 20:
                event = "64|73|19|7";
                break;
            case 4:
                event = "031|019|02|064";
                break;
            case 7:
                event = "041|019|02|064";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(event)) {
            return;
        }
        ThemeLog.d("VivoDataReporter", "wolf-cpd reportCpdModleExpose: eventId = " + event);
        ThreadRunner.getInstance().runThread(new ResItemReportTask(packageName,scene,listId,activityType,themeItem,event));
    }

    /**
     * CPD请求事件上报
     */
    public void reportCpdRequestEvent(String str, String str2, int type, ThemeItem themeItem) {
        HashMap<String, String> params = c_2.n("theme_req_id", str, "page", str2);
        params.put("theme_filter_reason", String.valueOf(type));
        // resid and themetype are added only when an item is given. theme_filter_reason is always
        // present.
        if (themeItem != null) {
            params.put("resid", themeItem.getResId());
            params.put("themetype",String.valueOf(themeItem.getCategory()));
        }
        ThreadRunner.getInstance().runThread(new SingleDelayReport10020(params));
    }

    /**
     * CPD请求结果上报
     */
    public void reportCpdRequestResult(int responseCode, String packageName, List<CpdFilterBean> list, String activityType, String listId, ThemeItem requestTrace) {
        // Argument names do not match the keys they fill: packageName is sent as theme_req_id,
        // activityType as server_req_id and listId as page.
        HashMap<String, String> params = TextHelper.createSingleEntryMap("theme_req_id", packageName);
        LogUtils.putIntPair(responseCode, params, "rec_ser_cpd_result", 20000, "max_timeout");
        params.put("request_list", CpdUtils.getCpdFitBeanJson(list));
        params.put("server_req_id",activityType);
        params.put("page",listId);
        // Resource fields are added only when requestTrace is non-null. The other keys are always
        // sent.
        if (requestTrace != null) {
            params.put("resid",requestTrace.getResId());
            params.put("themetype",String.valueOf(requestTrace.getCategory()));
        }
        ThreadRunner.getInstance().runThread(new SingleDelayReport10021(params));
    }

    /*
     * 单品安装按钮点击埋点
     */
    public void reportCpdSingleInstallBtnClick(int scene, HashMap<String, String> params) {
        String event = null;
        // Only scenes 1, 4 and 7 report here. Case 7 has no break, but it falls only into default,
        // which just breaks, so its id is kept.
        switch (scene) {
            case 1:
                event = "030|023|01|064";
                break;
            case 4:
                event = "031|024|01|064";
                break;
            case 7:
                event = "041|023|01|064";
            default:
                break;
        }
        if (TextUtils.isEmpty(event)) {
            return;
        }
        ThemeLog.d("VivoDataReporter", "wolf-cpd reportCpdSingleInstallBtnClick: eventId =  " + event);
        ThreadRunner.getInstance().runThread(new ImmediateMapEventTask(event, params));
    }

    /**
     * 设置动态视频
     *
     * @param from 来源
     * @param mShowFromType 列表页面类型
     * @param palyMode 播放模式
     * @param tabName tab名称
     */
    public void reportCropLivePhotoApply(int from, int mShowFromType, int palyMode, boolean isSuperWallpaper, String tabName) {
        ThreadRunner.getInstance().runThread(new CropLivePhotoApplyReport(from,palyMode,mShowFromType,tabName,isSuperWallpaper));
    }

    /**
     * 实况壁纸曝光
     * @param from 来源页面
     * @param mShowFromType 列表页面类型
     */
    public void reportCropLivePhotoExposure(int from, int mShowFromType) {
        ThreadRunner.getInstance().runThread(new CropLivePhotoExposureTask(from,mShowFromType));
    }

    /**
     * 视频裁剪页面使用时长
     * @param pageCropVideoTime 毫秒
     * @param mShowFromType 列表页面类型
     */
    public void reportCropVideoActivityTime(long pageCropVideoTime, int showFromType, int mShowFromType) {
        HashMap<String, String> params = new HashMap<>();
        // duration is in milliseconds, taken as-is with no rounding or unit change.
        params.put("duration", String.valueOf(pageCropVideoTime));
        c_2.x(params, "res_type", String.valueOf(showFromType), mShowFromType, "type");
        DataReportHelper.onTraceDelayEvent("64|123|1|14", 1, params, null, false, true);
    }

    /**
     * 视频裁剪页面按钮点击
     * @param pageState 页面状态
     * @param mPreVideoTime 裁剪视频时长
     * @param mShowFromType 列表页面类型
     * @param isSuperWallpaper 视频是否是动态壁纸
     * @param resId 资源id
     */
    public void reportCropVideoButtonClick(int pageState,String mPreVideoTime, int leftOrRight, int mShowFromType, int mFrom, boolean isSuperWallpaper, int resId) {
        ThreadRunner.getInstance().runThread(new CropVideoButtonClickReport(pageState,mPreVideoTime,leftOrRight,mShowFromType,mFrom,isSuperWallpaper,resId));
    }

    /**
     * 裁剪视频页面曝光
     * @param type 列表页面类型
     * @param loadType 加载类型
     */
    public void reportCropVideoPageExpose(int type, boolean mFrom, int loadType) {
        ThreadRunner.getInstance().runThread(new CropVideoExposeTask(type,mFrom,loadType));
    }

    /**
     * 视频裁剪转码时长
     * @param mPreVideoProTime 毫秒
     */
    public void reportCropVideoTranscodingTime(long mPreVideoProTime) {
        HashMap<String, String> params = new HashMap<>();
        // The transcoding time is sent in milliseconds, unchanged.
        params.put("duration", String.valueOf(mPreVideoProTime));
        DataReportHelper.onTraceDelayEvent("64|149|1|14", 1, params, null, false, true);
    }

    /**
     * 壁纸裁剪设置异常上报
     */
    public void reportCropWallpaperAbnormal(String tabName, String moduleId, String resType, String pageId, String tabId, String screenType, String statusType) {
        // Arguments fill keys by position, not by name: tabName goes to themetype, moduleId to
        // resid, resType to p_from, pageId to res_type, tabId to screen_type, screenType to
        // toast_type and statusType to sub_toast_type. Keep this order when callers change.
        HashMap<String, String> params = c_2.n("themetype", tabName, "resid", moduleId);
        params.put("p_from", resType);
        params.put( "res_type", pageId);
        // screen_type is added only on foldable devices, so on other devices the tabId argument is
        // dropped and the key is absent, not empty.
        if (CommonUtils2.getInstance().isFold()) {
            params.put( "screen_type", tabId);
        }
        params.put( "toast_type", screenType);
        params.put( "sub_toast_type", statusType);
        params.put( "modeltype",String.valueOf(getModelType()));
        DataReportHelper.onTraceDelayEvent("64|122|3|7", 1, params, null, false, true);
    }

    /**
     * 自定义混搭按钮曝光
     * @param resItem 资源
     */
    public void reportCustomMashUpButtonExposure(ThemeItem resItem) {
        ThreadRunner.getInstance().runThread(new MemberStatusReport(this,resItem));
    }

    /**
     * 点击自定义混搭弹出框
     * @param resItem 资源
     * @param mFrom 来源
     */
    public void reportCustomMashUpDialogButtonClick(ThemeItem resItem, int mFrom, String moduleId, List<Integer> name) {
        ThreadRunner.getInstance().runThread(new ResButtonReportTask(resItem,mFrom,moduleId,name));
    }

    public void reportCuteLocalResItemClick(ThemeItem themeItem, int positionIndex, ResListUtils.ResListInfo listInfo) {
        ThemeLog.d("VivoDataReporter", "reportCuteLocalResItemClick: ");
        // If either argument is null, nothing is reported and no task is queued.
        if (themeItem == null || listInfo == null) {
            return;
        }
        ThreadRunner.getInstance().runThread(new LocalResItemClickTask(positionIndex,this,themeItem,listInfo));
    }

    public void reportCuteResDeleteDialogClick(ThemeItem themeItem, boolean isClickLeftBtn) {
        ThreadRunner.getInstance().runThread(
                        new CuteResDeleteDialogReportTask(themeItem, isClickLeftBtn));
    }

    public void reportCuteResPreviewApplyButClick(ThemeItem resItem, String source, ResListUtils.ResListInfo resListInfo) {
        ThreadRunner.getInstance().runThread(new ApplyClickReporter(resItem,source,resListInfo));
    }

    public void reportCuteResPreviewDeleteButClick(ThemeItem resItem, ResListUtils.ResListInfo resListInfo) {
        ThreadRunner.getInstance().runThread(new CuteResPreviewDeleteClickTask(resItem,resListInfo));
    }

    public void reportCuteResPreviewDownloadButClick(ThemeItem resItem, ResListUtils.ResListInfo resListInfo) {
        ThreadRunner.getInstance().runThread(new ResListPreviewReportTask(resItem,resListInfo));
    }

    public void reportCuteResPreviewExposeButClick(ThemeItem resItem, ResListUtils.ResListInfo resListInfo, int fromType) {
        ThreadRunner.getInstance().runThread(new CuteResPreviewReportTask(fromType,resItem,resListInfo));
    }

    public void reportCuteResPreviewExposure(ThemeItem resItem, ResListUtils.ResListInfo resListInfo) {
        ThreadRunner.getInstance().runThread(new ResPreviewExposureReporter(resItem,resListInfo));
    }

    public void reportDescriptionClick(int currentTabType, String label, int thirdLabel, String pageId) {
        String eventId = null;
        // Only tab types 1, 2, 4 and 7 have an event id. Other types return without reporting.
        switch (currentTabType) {
            case 1:
                eventId = "030|005|01|064";
                break;
            case 2:
                eventId = "062|002|01|064";
                break;
            case 4:
                eventId = "031|005|01|064";
                break;
            case 7:
                eventId = "041|004|01|064";
                break;
            default:
                break;
        }
        // A null eventId means the tab type was not mapped.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        ThreadRunner.getInstance().runThread(new DescriptionClickTask(thirdLabel, label, pageId,eventId));
    }

    /**
     * 设计师曝光或点击埋点
     * @param data 曝光数据
     * @param mSearchWord 搜索词
     * @param resType true为点击，false为曝光
     */
    public void reportDesignerExposureOrClick(String data, int mSearchChannel, int mFrom, String mSearchWord, boolean resType, RequestAiItem mRequestAiItem, int keywordId, String module, String pageId) {
        HashMap<String, String> map = new HashMap<>();
        // resType true selects the click event and the designer fields. False selects the exposure
        // event, which carries only data plus the shared search keys.
        String eventId = resType ? "64|23|7|10" : "64|23|7|7";
        if (resType) {
            map.put("deisgner_id", module);
            map.put("deisgner_name", pageId);
            // -1 means no button, so button_name is left out rather than sent as "-1".
            if (keywordId != -1) {
                map.put("button_name", String.valueOf(keywordId));
            }
        } else {
            map.put("data", data);
        }
        // Channel 2 reports search_type 1. Every other channel, including unknown values, reports
        // 2.
        TextHelper.fillMap(mSearchChannel == 2 ? 1 : 2, map, "search_type", "keyword", mSearchWord);
        map.put("cfrom_keyword", String.valueOf(mFrom));
        // mRequestAiItem must be non-null. request_id and request_time are added only as a pair,
        // when both are non-empty.
        if (!TextUtils.isEmpty(mRequestAiItem.getRequestId()) && !TextUtils.isEmpty(mRequestAiItem.getRequestTime())) {
            map.put("request_id", mRequestAiItem.getRequestId());
            map.put("request_time", mRequestAiItem.getRequestTime());
        }
        DataReportHelper.onTraceImediateEvent(eventId, 2, map, null, false);
    }

    public void reportDesktopIcon(String moduleId, boolean ifClickButton, String buttonName) {
        HashMap<String, String> params = new HashMap<>();
        int type;
        // A button click reports type 2 with button_name. A plain exposure reports type 1 with an
        // empty map.
        if (ifClickButton) {
            type = 2;
            // Appending "" turns a null buttonName into the four-character string "null", so
            // button_name is never a null value.
            buttonName += "";
            params.put("button_name", buttonName);
        } else {
            type = 1;
        }
        ThreadRunner.getInstance().runThread(new DelayEventReport(moduleId,type,params));
    }

    public void reportDetailPageDesignerComponentExposureClick(boolean ifClick, String designerName, String resId, int category, int
            status) {
        String eventId = ifClick ? "073|015|02|064" : "073|015|01|064";
        HashMap<String, String> params = c_2.n("designer_name", designerName, "resid", resId);
        // Appending "" converts the int category to its decimal text, so 105 becomes "105".
        params.put("themetype",category + "");
        c_2.u(new StringBuilder().append(status), "", params, "status");
        DataReportHelper.onTraceDelayEvent(eventId, 1, params, null, false);
    }

    public void reportDialogResourceAcquisitionExpose(ThemeItem resItem, int fromType) {
        ThreadRunner.getInstance().runThread(new DialogResourceAcquisitionExposeTask(resItem,fromType));
    }

    public void reportDialogResourceClickExpose(ThemeItem resItem, int type, int position) {
        ThreadRunner.getInstance().runThread(new ThemeItemClickTask(type,position,resItem));
    }

    public void reportDiySolbeDorClick(int mFrom) {
        ThreadRunner.getInstance().runThread(new MenuClickReportTask(mFrom));
    }

    public void reportEditListItemClick(ThemeItem themeItem, int positionIndex, ResListUtils.ResListInfo listInfo) {
        ThemeLog.d("VivoDataReporter", "reportEditListItemClick: ");
        // If either argument is null, the method returns before queuing, so no partial event is
        // sent.
        if (themeItem == null || listInfo == null) {
            return;
        }
        ThreadRunner.getInstance().runThread(new EditListItemClickTask(positionIndex,themeItem,listInfo));
    }

    public void reportEditThemeInstantApply(int pagePos, int applyType) {
        HashMap<String, String> params = new HashMap<>();
        // Zero and negative positions are clamped to 1, so page_pos is always at least "1". For
        // example, -3 reports "1" and 2 reports "2".
        pagePos = pagePos <= 0 ? 1 : pagePos;
        params.put("page_pos", String.valueOf(pagePos));

        // app_method is clamped the same way, so an unset or 0 apply type reports "1".
        applyType = applyType <= 0 ? 1 : applyType;
        params.put("app_method", String.valueOf(applyType));
        DataReportHelper.addScreenType(params); // 上报屏幕信息

        // The first SwitchEventReport argument separates events: 2 is used for instant apply and 1
        // for manager exit.
        ThreadRunner.getInstance().runThread(new SwitchEventReport(2,params));
    }

    public void reportEditThemeManagerExit(boolean isSort) {
        HashMap<String, String> params = new HashMap<>();
        // is_sort is "2" when the list was sorted and "1" otherwise, never "0".
        params.put("is_sort", isSort ? "2" : "1");
        ThreadRunner.getInstance().runThread(new SwitchEventReport(1,params));
    }

    public void reportEditThemeManagerExpose() {
        ThreadRunner.getInstance().runThread(new WallpaperTaskRunnable(2));
    }

}
