/*
 * Walks a slice of a component list and reports what was exposed. Each ThemeItem becomes a
 * ReportParams whose fields depend on the page type and the current event codes. Ordinary items
 * collect into a list array. Inserted banners are either reported one by one or collected into a
 * banner array. Category 1002 items go to the CPC ad reporters. BannerComponentVo entries are
 * reported directly on page type 5 and collected into the banner array otherwise. After the walk,
 * each non-empty array is sent once through a reporter method chosen by isSecondPage and the event
 * code.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.common.BannerComponentVo;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ExplicitBannerItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.operation.AdvertiseMent.AdObject;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

import app.logging.ExceptionLog;

import org.json.JSONArray;

public final class ResListExposeTask implements Runnable {
    /**
     * Dereferenced without a null check in the "00033|064" branch and for page type 5 banners, but
     * checked before the feed label and the control-center event. Its opactId is overwritten
     * during banner exposure on page type 5.
     */
    public final ResListUtils.ResListInfo listInfo;
    public final int pageType;
    public final ArrayList items;
    /**
     * These are only the starting codes. On page type 5 each ThemeItem overwrites the local
     * copies, and the new values carry over to later items and to the final sends.
     */
    public final String listEventCode;
    public final String bannerEventCode;
    public final int startIndex;
    public final int endIndex;
    public final String pageTag;
    public final int pageCode;
    public final boolean isSecondPage;
    /**
     * Serves as the page id, the view id or the banner extra, depending on the event code.
     */
    public final String extraData;

    public ResListExposeTask(int startIndex, int endIndex, int pageType, ArrayList items, String listEventCode, String bannerEventCode, boolean isSecondPage, String pageTag, int pageCode, String extraData, ResListUtils.ResListInfo resListInfo) {
        this.items = items;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.listEventCode = listEventCode;
        this.bannerEventCode = bannerEventCode;
        this.pageType = pageType;
        this.pageCode = pageCode;
        this.isSecondPage = isSecondPage;
        this.pageTag = pageTag;
        this.extraData = extraData;
        this.listInfo = resListInfo;
    }

    @Override
    public void run() {
        if (this.items == null) {
            return;
        }
        // Any failure stops the whole pass; nothing collected so far gets reported.
        try {
            int i = this.startIndex;
            // Negative bounds are clamped to 0.
            if (i < 0) {
                i = 0;
            }
            int end = this.endIndex;
            if (end < 0) {
                end = 0;
            }
            String listCode = this.listEventCode;
            String bannerCode = this.bannerEventCode;
            // The end index is inclusive and capped at the list size. For example, start -2 and
            // end 9 on a 5-item list give i = 0 and min = min(10, 5) = 5, so indexes 0 to 4 are
            // walked.
            int min = Math.min(end + 1, this.items.size());
            JSONArray listArray = new JSONArray();
            JSONArray bannerArray = new JSONArray();
            String soureceTitle = "";
            String sourceId = "";
            String sourceName = "";
            while (i < min) {
                ComponentVo componentVo = (ComponentVo) this.items.get(i);
                if (componentVo instanceof ThemeItem) {
                    ThemeItem themeItem = (ThemeItem) componentVo;
                    ReportParams reportParams = new ReportParams();
                    // On page type 5, display types 1 to 4 set both the list code and the banner
                    // code. Any other display type sets only the list code and keeps whatever
                    // banner code an earlier item left.
                    if (this.pageType == 5) {
                        int displayType = themeItem.getDisplayType();
                        if (displayType != 1 && displayType != 2 && displayType != 3 && displayType != 4) {
                            listCode = "092|013|02|064";
                        } else {
                            listCode = "092|004|02|064";
                            bannerCode = "092|005|02|064";
                        }
                    }
                    int type = this.pageType;
                    if (type == 6 || type == 5) {
                        reportParams.pageType = this.pageCode;
                    }
                    if (this.isSecondPage) {
                        reportParams.pageName = this.pageTag;
                    }
                    reportParams.themeType = themeItem.getCategory();
                    reportParams.algId = themeItem.getAlgId();
                    // Page types 5 and 2 add 1 to the item's real position; other page types use
                    // it as is.
                    if (type == 5 || type == 2) {
                        reportParams.pos = themeItem.getRealItemPos() + 1;
                    } else {
                        reportParams.pos = themeItem.getRealItemPos();
                    }
                    reportParams.resId = themeItem.getResId();
                    // Under "086|001|02|064", the module id, module position and request fields
                    // are left out.
                    if (listCode != "086|001|02|064") {
                        reportParams.moduleId = String.valueOf(themeItem.getId());
                        reportParams.modulePos = themeItem.getRealPos();
                    }
                    // The request id and time are copied only as a pair, and only when both are
                    // non-empty.
                    if (!TextUtils.isEmpty(themeItem.getRequestId()) && !TextUtils.isEmpty(themeItem.getRequestTime()) && listCode != "086|001|02|064") {
                        reportParams.requestId = themeItem.getRequestId();
                        reportParams.requestTime = themeItem.getRequestTime();
                    }
                    // Under "00033|064", the view id, start path and source fields come from
                    // extraData and the list info.
                    if (listCode == "077|009|02|064") {
                        reportParams.pageId = this.extraData;
                    } else if (listCode == "00033|064") {
                        reportParams.viewId = this.extraData;
                        reportParams.startPath = this.listInfo.startPath;
                        int listSourceId = this.listInfo.sourceId;
                        if (listSourceId != -1) {
                            sourceId = String.valueOf(listSourceId);
                        }
                        // The title is taken as is, and the source id is kept only when it is not
                        // -1.
                        String title = this.listInfo.soureceTitle;
                        int sourcePage = this.listInfo.sourcePage;
                        // Source page 6 gives "103" and 5 gives "102". Any other value keeps the
                        // previous sourceName.
                        String page = sourcePage == 6 ? "103" : sourcePage == 5 ? "102" : sourceName;
                        soureceTitle = title;
                        sourceName = page;
                    }
                    ResListUtils.ResListInfo resListInfo = this.listInfo;
                    // A feed label is added only when the list info exists, ThemeUtils.isHasFeed
                    // accepts it, and it carries a tag bean.
                    if (resListInfo != null && ThemeUtils.isHasFeed(resListInfo) && this.listInfo.feedResTagBean != null) {
                        reportParams.labelName = this.listInfo.feedResTagBean.getFeedResName();
                    }
                    // Ringtone status is added only for category 6 items under "092|013|02|064".
                    if (TextUtils.equals(listCode, "092|013|02|064") && themeItem.getCategory() == 6) {
                        reportParams.ringType = DataExposeUtils.getRingtoneStatusReportValue(themeItem.getRingtoneStatus());
                    }
                    // Each banner of an inserted-banner item reuses the same ReportParams:
                    // moduleNum is the banner count, pos becomes the banner index, resId is
                    // cleared, and isRes and contentId are overwritten for each banner.
                    if (themeItem.isInsertBanner()) {
                        ArrayList bannerItems = themeItem.getBannerItems();
                        if (bannerItems != null && bannerItems.size() > 0) {
                            reportParams.moduleNum = bannerItems.size();
                            for (int bannerIndex = 0; bannerIndex < bannerItems.size(); bannerIndex++) {
                                BannerItem bannerItem = (BannerItem) bannerItems.get(bannerIndex);
                                reportParams.pos = bannerIndex;
                                reportParams.resId = null;
                                reportParams.isRes = ResListUtils.isRes(bannerItem.getLayoutType());
                                // A NumberFormatException is logged and skips only this
                                // assignment, so the banner keeps the previous banner's contentId
                                // and the loop continues.
                                try {
                                    reportParams.contentId = NumberUtils.parseInt(bannerItem.getContentId());
                                } catch (NumberFormatException e) {
                                    ThemeLog.e("DataExposeUtils", "parseInt bannerItem contentId ex:" + e.getMessage());
                                }
                                // These four codes report each banner directly. Any other code
                                // serializes the banner into bannerArray, which is sent in one
                                // batch at the end.
                                if (bannerCode == "092|005|02|064" || bannerCode == "00035|064" || bannerCode == "053|014|02|064" || bannerCode == "077|001|02|064") {
                                    // The topic name and content type are set only under
                                    // "092|005|02|064".
                                    if (TextUtils.equals(bannerCode, "092|005|02|064")) {
                                        reportParams.topicName = bannerItem.getTitle();
                                        reportParams.contentType = bannerItem.getLayoutType();
                                    }
                                    // On second pages, page code 100 uses the mix-page reporter
                                    // and every other code uses the second-page reporter. First
                                    // pages use the list reporter. Each branch passes a different
                                    // code as the second argument of getBannerExposeParams.
                                    if (this.isSecondPage) {
                                        if (this.pageCode == 100) {
                                            VivoDataReporter.getInstance().reportMixPageBannerExpose(bannerCode, DataExposeUtils.getBannerExposeParams(reportParams, "077|001|02|064", this.extraData, bannerItem.getBannerCpdBean()));
                                        } else {
                                            VivoDataReporter.getInstance().reportSecondPageBannerExpose(bannerCode, DataExposeUtils.getBannerExposeParams(reportParams, "00035|064", this.extraData, bannerItem.getBannerCpdBean()));
                                        }
                                    } else if (TextUtils.equals(bannerCode, "092|005|02|064")) {
                                        VivoDataReporter.getInstance().reportListBannerExpose(bannerCode, DataExposeUtils.getBannerExposeParams(reportParams, "092|005|02|064", this.extraData, bannerItem.getBannerCpdBean()));
                                    } else {
                                        VivoDataReporter.getInstance().reportListBannerExpose(bannerCode, DataExposeUtils.getBannerExposeParams(reportParams, "053|014|02|064", this.extraData, bannerItem.getBannerCpdBean()));
                                    }
                                } else {
                                    bannerArray.put(reportParams.toJsonObj());
                                }
                            }
                        }
                    } else if (themeItem.getCategory() == 1002) {
                        VivoDataReporter.getInstance().reportCpcListAdExposeOrClick(false, reportParams.moduleId, reportParams.modulePos, themeItem, this.listInfo);
                        VivoDataReporter.getInstance().reportCpcListAdCommercializeOrClick(false, themeItem, -1);
                        if (themeItem.getAdInfoVO() != null) {
                            AdObject.reportCpcMonitorurlEvent(themeItem.getAdInfoVO().getAppInfo(), 2);
                        }
                    } else if (!(themeItem instanceof ExplicitBannerItem)) {
                        listArray.put(reportParams.toJsonObj());
                    }
                } else if (componentVo instanceof BannerComponentVo) {
                    BannerComponentVo bannerComponentVo = (BannerComponentVo) componentVo;
                    List list = bannerComponentVo.getList();
                    if (list != null) {
                        for (ViewItemVo viewItemVo : (List<ViewItemVo>) list) {
                            if (this.pageType == 5) {
                                // opactId is written into the shared list info just before each
                                // call, so after the loop listInfo keeps the last view item's
                                // value.
                                this.listInfo.opactId = viewItemVo.getOpactId();
                                VivoDataReporter.getInstance().reportRecommendPageBannerExposeOrClick(true, this.listInfo, viewItemVo.getContentDestination(), viewItemVo.getContentType(), viewItemVo.getCategory(), ResListUtils.isRes(viewItemVo.getContentType()), list.size(), i, 1, bannerComponentVo.getRealPos(), viewItemVo.getBannerCpdBean());
                            } else {
                                ReportParams reportParams2 = new ReportParams();
                                if (this.pageType == 6) {
                                    reportParams2.pageType = viewItemVo.getCategory();
                                }
                                if (this.isSecondPage) {
                                    reportParams2.pageName = this.pageTag;
                                }
                                reportParams2.themeType = viewItemVo.getCategory();
                                // pos is the component's index in items, not the view item's
                                // index, so every view item of one component shares it.
                                reportParams2.pos = i;
                                reportParams2.moduleId = String.valueOf(bannerComponentVo.getId());
                                reportParams2.modulePos = bannerComponentVo.getRealPos();
                                reportParams2.moduleNum = list.size();
                                reportParams2.contentId = viewItemVo.getId();
                                // isRes is 1 only when the content type equals
                                // PREVIEW_LAYOUT_TYPE, and 0 otherwise.
                                reportParams2.isRes = viewItemVo.getContentType() == ThemeConstants.PREVIEW_LAYOUT_TYPE ? 1 : 0;
                                bannerArray.put(reportParams2.toJsonObj());
                            }
                        }
                    }
                }
                i++;
            }
            // Each array is sent once, after the walk, and only if it holds at least one entry.
            if (listArray.length() > 0) {
                if (this.isSecondPage) {
                    // On second pages, list items go out immediately for "077|009|02|064". For
                    // "64|153|2|7" they go to the control-center event when list info exists.
                    // Otherwise they go to the second-page reporter.
                    if (TextUtils.equals("077|009|02|064", listCode)) {
                        VivoDataReporter.getInstance().reportListItemExposeTraceImediate(listCode, listArray.toString());
                    } else if (this.listInfo != null && TextUtils.equals("64|153|2|7", listCode)) {
                        VivoDataReporter.reportControlCenterResExposureEvent(this.listInfo.fromSetting, listArray.toString(), this.listInfo.startPath);
                    } else {
                        VivoDataReporter.getInstance().reportSecondPageListItemExpose(listCode, listArray.toString());
                    }
                } else {
                    VivoDataReporter.getInstance().reportListItemExpose(listCode, listArray.toString());
                }
            }
            if (bannerArray.length() > 0) {
                if (this.isSecondPage) {
                    // On second pages, banners go out immediately only for "077|001|02|064"; first
                    // pages always use reportListItemExpose.
                    if (TextUtils.equals("077|001|02|064", bannerCode)) {
                        VivoDataReporter.getInstance().reportListItemExposeTraceImediate(bannerCode, bannerArray.toString());
                    } else {
                        VivoDataReporter.getInstance().reportSecondPageListItemExpose(bannerCode, bannerArray.toString());
                    }
                } else {
                    VivoDataReporter.getInstance().reportListItemExpose(bannerCode, bannerArray.toString());
                }
            }
        } catch (Exception e) {
            ExceptionLog.logExceptionError(e, new StringBuilder("reportNewResList,e="), "DataExposeUtils");
        }
    }
}
