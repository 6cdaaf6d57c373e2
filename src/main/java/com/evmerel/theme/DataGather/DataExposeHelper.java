/*
 * Tracks which rows of a resource list have newly come into view and turns them into exposure
 * report events. initData picks an EXPOSE_TYPE from the list info, and setDataSource and
 * reportExposeDataOnCreateView supply the rows, the view and the adapter. calculateExposePos,
 * recordDataToSend and sendDataToSDK are static, take the helper, and read and write its position
 * fields and bean lists, so they only make sense in that order. The first compares the visible
 * range with the one stored last time, the second turns the new part into ExposeBean lists, and
 * the third serializes those lists and picks event ids by the ordinal of the type. Separate paths
 * report hot recommend items, operation banners with exposure counts, and topic banner groups
 * whose item ranges are saved per position and reported once until widened.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.utils.ResListUtils;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.account.OperationDataProvider;
import app.exposure.ThreadRunner;
import app.service.RouteNavigator;

import com.evmerel.theme.R;
import com.evmerel.theme.bean.ExposeBean;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ResGroupItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.service.ResListFragmentService;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.TextViewUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.widget.component.filtertaglist.FilterTagBean;

import reporting.ExposeReporter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DataExposeHelper {
    /**
     * Banner beans that recordDataToSend builds from inserted banner rows of the new range;
     * sendDataToSDK sends them as the banner event.
     */
    public ArrayList bannerExposeBeans;
    /**
     * Optional label sent as label_name with the SEARCH item event when not empty; set by
     * setSearchKeyAndFrom.
     */
    public String labelName;
    /**
     * Rebuilt on each reportBannerExpose call from the operation counts; only entries with a
     * nonzero count are added.
     */
    public ArrayList themeBannerBeans;
    /**
     * Rebuilt on each reportDalleNexItem call for one group's item range.
     */
    public ArrayList dalleNexBeans;

    /**
     * Rows of the list, cast to ThemeItem by recordDataToSend; null after releaseRes, which makes
     * both on-create report methods return early.
     */
    public ArrayList dataSource;
    /**
     * Item beans for the newly exposed range; recordDataToSend clears and refills it, and
     * sendDataToSDK and sendHotRecommendItemData read it.
     */
    public ArrayList exposeBeans;
    /**
     * Holds the adapter passed to the on-create report methods.
     */
    public ResRecyclerViewAdapter layoutManager;
    /**
     * recordDataToSend needs this for its layout manager and view holders, so an on-create report
     * method must have set it first; releaseRes removes pending exposeRunnable posts from it.
     */
    public RecyclerView recyclerView;
    /**
     * Sent as keyword; for SEARCH it goes through String.valueOf, so a null keyword is sent as the
     * text "null", while SEARCH_RECOMMEND leaves it out when empty.
     */
    public String searchKeyword;
    /**
     * A value of -1 means cfrom_keyword is not sent.
     */
    public int cfromKeyword;
    /**
     * Chosen by initData; DEFAULT stops reportExposeDataOnCreateView from posting, and the ordinal
     * selects the extra bean fields and the event ids in the switch statements.
     */
    public DataExposeHelper.EXPOSE_TYPE exposeType = DataExposeHelper.EXPOSE_TYPE.DEFAULT;
    /**
     * Maps a topic banner position to an inclusive int[2] item range; dalleNexExposed maps the
     * same positions to a reported flag.
     */
    public final SparseArray dalleNexPositions = new SparseArray();
    public final SparseBooleanArray dalleNexExposed = new SparseBooleanArray();
    /**
     * Must be set by initData before any report path, as most of them read it without a null
     * check.
     */
    public ResListUtils.ResListInfo resListInfo;
    /**
     * When present, its request id is sent as search_id for SEARCH and SEARCH_RECOMMEND.
     */
    public RequestAiItem requestAiItem = null;
    /**
     * Set to true by the on-create report methods; in this class it is only read for logging.
     */
    public boolean initReported = false;
    /**
     * Inclusive range of adapter positions to report next, written by calculateExposePos; -1 on
     * both ends means nothing new, which makes recordDataToSend empty both bean lists.
     */
    public int exposeStartPos = -1;
    public int exposeEndPos = -1;
    /**
     * Inclusive visible range found by the last calculateExposePos call and used as the baseline
     * for the next one; -1 before the first call and after resetExposeStatus.
     */
    public int startViewPos = -1;
    public int endViewPos = -1;
    /**
     * Adapter position of the B title in search results; it divides the SEARCH report into zone 1
     * before it and zone 2 after it, and 0 puts everything in zone 1.
     */
    public int showBTitleIndex = 0;
    /**
     * Zone sent with a SEARCH report when the beans do not straddle the B title; recordDataToSend
     * sets it to 1 or 2.
     */
    public int zone = 0;
    /**
     * Both tasks are built once with this helper and reused for every post, so releaseRes can
     * remove exposeRunnable by identity.
     */
    public final ExposeReportTask exposeRunnable = new ExposeReportTask(this);
    public final HotRecommendExposeTask hotRecommendRunnable = new HotRecommendExposeTask(this);

    /**
     * Computes the part of the visible range that was not visible at the previous call and stores
     * it in exposeStartPos and exposeEndPos. The adapter's first and last visible positions are
     * first narrowed to rows really on screen, then compared with startViewPos and endViewPos,
     * which are finally replaced by the new range.
     */
    public static void calculateExposePos(DataExposeHelper helper, RecyclerView recyclerView, ResRecyclerViewAdapter resRecyclerViewAdapter) {
        ThemeLog.d("DataExopseHelper", "calculateExposePos.");
        // With no view or adapter every stored range keeps its old value.
        if (resRecyclerViewAdapter == null || recyclerView == null) {
            return;
        }
        int firstVisiblePosition = resRecyclerViewAdapter.getFirstVisiblePosition();
        int lastVisiblePosition = resRecyclerViewAdapter.getLastVisiblePosition();
        // An inverted range, such as the one an empty list gives, also leaves all fields
        // untouched.
        if (firstVisiblePosition > lastVisiblePosition) {
            return;
        }
        int i = firstVisiblePosition;
        int i2 = lastVisiblePosition;
        // Narrow the range down to the children that can really be seen.
        while (i < i2) {
            // Child views are indexed from the first visible position, so row i is child i -
            // firstVisiblePosition. The front moves forward past rows that are neither claimed by
            // containView nor over half visible; once the front row counts, the back moves back
            // until its row is over half visible. The loop stops when the two meet, so the last
            // remaining row is kept without a check. Example: rows 4..9 with row 4 half hidden and
            // row 9 mostly hidden give 5..8 if rows 5 and 8 pass.
            if (!resRecyclerViewAdapter.containView(recyclerView.getChildAt(i - firstVisiblePosition))
                    && !TextViewUtils.viewVisibleOverHalf(recyclerView.getChildAt(i - firstVisiblePosition))) {
                ThemeLog.v("DataExopseHelper", "o o,cannot see child," + i);
                i++;
                continue;
            }
            if (TextViewUtils.viewVisibleOverHalf(recyclerView.getChildAt(i2 - firstVisiblePosition))) {
                break;
            }
            i2--;
        }
        // Only the part of the visible range that was not visible last time gets exposed.
        int exposeStart;
        // exposeEnd starts as the previous startViewPos because the scroll-up branch below exposes
        // up to one row before it.
        int exposeEnd = helper.startViewPos;
        // Branch for a range that starts and ends no later than the previous one, whether
        // unchanged or scrolled up. Example: previous 6..10 and now 3..8; 8 is past 6, so 3..5 is
        // exposed.
        if (i <= exposeEnd && i2 <= helper.endViewPos) {
            // Only an identical range reaches here; nothing is new, except that a list showing row
            // 0 alone re-exposes 0..0 on each call.
            if (i >= exposeEnd && i2 >= helper.endViewPos) {
                if (i2 == i && i2 == 0) {
                    exposeStart = i;
                    exposeEnd = i2;
                } else {
                    exposeStart = -1;
                    exposeEnd = -1;
                }
            } else if (i2 > exposeEnd) {
                exposeStart = i;
                exposeEnd--;
            } else {
                exposeStart = i;
                exposeEnd = i2;
            }
        } else {
            // Branch for a range that moved down or grew at the end: exposure starts just after
            // the previous end when the new start lies before it. Example: previous 0..5 and now
            // 3..8; 3 is before 5, so 6..8 is exposed. From the reset state -1..-1 with rows 0..5
            // visible, the start is 0 and 0..5 is exposed.
            exposeStart = helper.endViewPos;
            if (i < exposeStart) {
                exposeStart++;
            } else {
                exposeStart = i;
            }
            exposeEnd = i2;
        }
        ThemeLog.i("DataExopseHelper", "calculateExposePos, firstPos is " + firstVisiblePosition + ", lastPos " + lastVisiblePosition + ", firstViewPos " + i + ", lastViewPos " + i2);
        // All four fields are written together, and recordDataToSend reads them next.
        helper.exposeStartPos = exposeStart;
        helper.exposeEndPos = exposeEnd;
        helper.startViewPos = i;
        helper.endViewPos = i2;
        ThemeLog.i("DataExopseHelper", "calculateExposePos, mExposeStartPos is " + helper.exposeStartPos + ", mExposeEndPos " + helper.exposeEndPos + ", mStartViewPos " + helper.startViewPos + ", mEndViewPos " + helper.endViewPos);
    }

    /**
     * Finds the name of the first selected filter tag. Example: selected ids "12,15" leave "12",
     * which is compared with each tag id as text; a match returns that tag's name, and any failure
     * returns the empty string. An input ",15" splits to an empty first id and also returns "".
     */
    public static String getSelectLabelFromListInfo(ResListUtils.ResListInfo resListInfo) {
        if (resListInfo == null) {
            return "";
        }
        ArrayList<FilterTagBean> filterTagBeans = resListInfo.filterTagBeans;
        if (filterTagBeans == null) {
            return "";
        }
        String selectedId = resListInfo.selectedFilterTagIds;
        if (TextUtils.isEmpty(selectedId)) {
            return "";
        }
        if (selectedId.contains(",")) {
            // Only the first selected tag is reported.
            selectedId = selectedId.split(",")[0];
            if (TextUtils.isEmpty(selectedId)) {
                return "";
            }
        }
        for (int i = 0; i < filterTagBeans.size(); i++) {
            if (TextUtils.equals(selectedId, String.valueOf(filterTagBeans.get(i).getFilterTagId()))) {
                return filterTagBeans.get(i).getFilterTagName();
            }
        }
        return "";
    }

    /**
     * Returns the content destination of the first grid item whose title equals tabNameBelongTo,
     * or "" when the info or list is null or no title matches; TextUtils.equals also matches two
     * null strings.
     */
    public static String getSelectTabContentId(ResListUtils.ResListInfo resListInfo) {
        if (resListInfo == null) {
            return "";
        }
        ArrayList<ViewItemVo> gridItemList = resListInfo.gridItemList;
        if (gridItemList != null) {
            for (int i = 0; i < gridItemList.size(); i++) {
                if (TextUtils.equals(gridItemList.get(i).getTitle(), resListInfo.tabNameBelongTo)) {
                    return gridItemList.get(i).getContentDestination();
                }
            }
        }
        return "";
    }

    /**
     * Serializes the beans with toJsonObj into one JSON array string. A null or empty list, or any
     * exception, gives "", which every caller takes as nothing to send. Elements are cast to
     * ExposeBean, so the list must hold only those.
     */
    public static String buildExposeJson(ArrayList arrayList) {
        if (arrayList != null && !arrayList.isEmpty()) {
            try {
                ThemeLog.d("DataExopseHelper", "getCurrentDateJsonFromMap list " + arrayList.size());
                JSONArray jsonArray = new JSONArray();
                for (ExposeBean exposeBean : (ArrayList<ExposeBean>) arrayList) {
                    jsonArray.put(exposeBean.toJsonObj());
                }
                return jsonArray.toString();
            } catch (Exception e) {
                ThemeLog.e("DataExopseHelper", "getDateJsonFromMap error " + e.getMessage());
            }
        }
        return "";
    }

    /**
     * Fills exposeBeans and bannerExposeBeans from the dataSource rows
     * exposeStartPos..exposeEndPos, so calculateExposePos must have run first, and sendDataToSDK
     * then sends what is built here. An inserted banner row gives one banner bean per banner; any
     * other row gives one item bean whose extra fields depend on exposeType.
     */
    public static void recordDataToSend(DataExposeHelper helper) {
        ThemeLog.i("DataExopseHelper", "recordDataToSend, mExposeStartPos is " + helper.exposeStartPos + ", mExposeEndPos " + helper.exposeEndPos + ", mStartViewPos " + helper.startViewPos + ", mEndViewPos " + helper.endViewPos);
        int i = helper.exposeStartPos;
        int i2 = helper.exposeEndPos;
        // A negative or inverted range means nothing new: both lists are emptied, so a following
        // sendDataToSDK builds empty data and sends nothing.
        if (i < 0 || i2 < 0 || i > i2) {
            ArrayList exposeList = helper.exposeBeans;
            if (exposeList != null) {
                exposeList.clear();
            }
            ArrayList bannerList = helper.bannerExposeBeans;
            if (bannerList != null) {
                bannerList.clear();
            }
            return;
        }
        if (helper.exposeType == DataExposeHelper.EXPOSE_TYPE.SEARCH) {
            int i3 = helper.showBTitleIndex;
            // Zone 1 when there is no B title or it lies past every start and end position,
            // meaning the whole range sits above it; otherwise zone 2. Example: a title at 10 with
            // range 2..6 gives zone 1, and a title at 4 gives zone 2.
            if (i3 == 0 || (i3 > i && i3 > i2 && i3 > helper.startViewPos && i3 > helper.endViewPos)) {
                helper.zone = 1;
            } else {
                helper.zone = 2;
            }
        }
        ArrayList items = helper.dataSource;
        // Without rows the method returns and leaves both lists as they were.
        if (items == null) {
            return;
        }
        // The end is clamped to the last row, so 20 rows and an end of 24 give 19; only the field
        // changes, and the loop below reads the field.
        if (i2 >= items.size()) {
            helper.exposeEndPos = helper.dataSource.size() - 1;
        }
        if (helper.exposeBeans == null) {
            helper.exposeBeans = new ArrayList();
        }
        // Both lists are cleared so each call holds only the current range.
        helper.exposeBeans.clear();
        if (helper.bannerExposeBeans == null) {
            helper.bannerExposeBeans = new ArrayList();
        }
        helper.bannerExposeBeans.clear();
        for (int i4 = helper.exposeStartPos; i4 <= helper.exposeEndPos; i4++) {
            // Every row of dataSource must be a ThemeItem, or this cast throws.
            ThemeItem themeItem = (ThemeItem) helper.dataSource.get(i4);
            if (themeItem != null) {
                if (themeItem.isInsertBanner()) {
                    ArrayList<BannerItem> bannerItems = themeItem.getBannerItems();
                    if (bannerItems == null || bannerItems.size() == 0) {
                        continue;
                    }
                    for (BannerItem bannerItem : bannerItems) {
                        if (bannerItem != null) {
                            // Banner beans keep the 0-based position i4 and type -1, unlike item
                            // beans, and carry the encoded title as both title and name.
                            ExposeBean exposeBean = new ExposeBean();
                            exposeBean.title = ThemeUtils.encodeUTF(bannerItem.getTitle());
                            exposeBean.resName = ThemeUtils.encodeUTF(bannerItem.getTitle());
                            exposeBean.viewId = bannerItem.getViewId();
                            exposeBean.bannerId = bannerItem.getViewId();
                            exposeBean.contentid = ResListUtils.getBannerContentId(bannerItem);
                            exposeBean.resType = themeItem.getCategory();
                            exposeBean.pos = i4;
                            exposeBean.type = -1;
                            helper.bannerExposeBeans.add(exposeBean);
                        }
                    }
                } else {
                    ExposeBean exposeBean = new ExposeBean();
                    // BROWSE rows without a resource id are skipped; their position is the 1-based
                    // index within their date group, and the group date is sent. Other types use
                    // the 1-based list position i4 + 1 and send the name.
                    if (helper.exposeType == DataExposeHelper.EXPOSE_TYPE.BROWSE) {
                        if (TextUtils.isEmpty(themeItem.getResId())) {
                            continue;
                        }
                        exposeBean.pos = themeItem.getIndexInGroup() + 1;
                        exposeBean.hisDate = themeItem.getGroupDate();
                    } else {
                        exposeBean.resName = themeItem.getName();
                        exposeBean.pos = i4 + 1;
                    }
                    // Inner resources of category 9 send their name as the resource id.
                    if (themeItem.getCategory() == 9 && themeItem.getIsInnerRes()) {
                        exposeBean.resId = themeItem.getName();
                    } else {
                        exposeBean.resId = themeItem.getResId();
                    }
                    exposeBean.pkgId = themeItem.getPackageId();
                    exposeBean.resType = themeItem.getCategory();
                    if (themeItem.getCategory() == 6) {
                        exposeBean.ringtoneStatus = DataExposeUtils.getRingtoneStatusReportValue(themeItem.getRingtoneStatus());
                    }
                    // The request id and time are sent only as a pair.
                    if (!TextUtils.isEmpty(themeItem.getRequestId()) && !TextUtils.isEmpty(themeItem.getRequestTime())) {
                        exposeBean.requestId = themeItem.getRequestId();
                        exposeBean.requestTime = themeItem.getRequestTime();
                    }
                    // Case numbers are ordinals of DataExposeHelper.EXPOSE_TYPE. Reordering or
                    // inserting constants there silently changes which extra field a bean gets.
                    // sendDataToSDK and pageResidenceTimeEvent switch on the same ordinals.
                    switch (helper.exposeType.ordinal()) {
                        // These cases read resListInfo without a null check, so initData must have
                        // run.
                        case 1:
                            exposeBean.designName = helper.resListInfo.subListTypeValue;
                            break;
                        case 2:
                            exposeBean.lable = helper.resListInfo.subListTypeValue;
                            break;
                        case 5:
                            exposeBean.ct_name = helper.resListInfo.title;
                            exposeBean.ct = helper.resListInfo.subListTypeValue;
                            break;
                        case 6:
                            exposeBean.si = helper.resListInfo.subListTypeValue;
                            break;
                        case 7:
                            exposeBean.redeemCode = helper.resListInfo.redeemCode;
                            break;
                        case 8:
                            exposeBean.res_type = ThemeUtils.getLocalResListReportResType(themeItem);
                            exposeBean.pfrom = String.valueOf(ResListUtils.getPfrom(helper.resListInfo));
                            break;
                        case 9:
                            exposeBean.bannerId = helper.resListInfo.layoutId;
                            break;
                        case 10:
                            exposeBean.viewId = helper.resListInfo.layoutId;
                            break;
                        case 11: {
                            // For SEARCH the page type keeps the raw category, while resType 100
                            // is sent as 1.
                            int resType = exposeBean.resType;
                            exposeBean.pageType = resType;
                            if (resType == 100) {
                                resType = 1;
                            }
                            exposeBean.resType = resType;
                            break;
                        }
                        default:
                            break;
                    }
                    helper.exposeBeans.add(exposeBean);
                }
            }
            // For list info with resType 100, each row's view holder that implements
            // ExposeReporter and is over half visible reports itself with the list info. The
            // continue statements above skip this for empty banner rows and for BROWSE rows
            // without a resource id.
            if (helper.recyclerView.getLayoutManager() != null && helper.resListInfo.resType == 100) {
                View itemView = helper.recyclerView.getLayoutManager().findViewByPosition(i4);
                if (itemView != null) {
                    RecyclerView.ViewHolder childViewHolder = helper.recyclerView.getChildViewHolder(itemView);
                    if ((childViewHolder instanceof ExposeReporter) && TextViewUtils.viewVisibleOverHalf(itemView)) {
                        ((ExposeReporter) childViewHolder).reportExposeData(helper.resListInfo);
                    }
                }
            }
        }
    }

    /**
     * Sends the lists built by recordDataToSend. The labeled block itemReport handles the item
     * event: LOCAL and the split SEARCH case leave it with break, and an ordinal with no case gets
     * an empty id and sends nothing. Banner reporting after the block runs for every type.
     */
    public static void sendDataToSDK(DataExposeHelper helper) {
        ThemeLog.d("DataExopseHelper", "sendDataToSDK.");
        itemReport:
        {
            // LOCAL sends no item event, but its banner beans still go through the code after the
            // block.
            if (helper.exposeType == DataExposeHelper.EXPOSE_TYPE.LOCAL) {
                break itemReport;
            }
            // One map collects the extra parameters for the chosen event id and later receives the
            // data.
            HashMap<String, String> map = new HashMap<>();
            String eventId;
            switch (helper.exposeType.ordinal()) {
                case 1:
                    eventId = "043|002|02|064";
                    break;
                case 2:
                    eventId = "055|001|02|064";
                    break;
                case 3: {
                    int innerFrom = helper.resListInfo.innerFrom;
                    if (innerFrom > 0) {
                        map.put("inner_from", String.valueOf(innerFrom));
                    }
                    map.put("themeType", String.valueOf(helper.resListInfo.resType));
                    eventId = "057|001|02|064";
                    break;
                }
                case 4: {
                    int innerFrom = helper.resListInfo.innerFrom;
                    if (innerFrom > 0) {
                        map.put("inner_from", String.valueOf(innerFrom));
                    }
                    map.put("themeType", String.valueOf(helper.resListInfo.resType));
                    eventId = "056|001|02|064";
                    break;
                }
                case 5:
                    map.put("page_name", helper.resListInfo.title);
                    eventId = "036|001|02|064";
                    break;
                case 6:
                    map.put("page_name", helper.resListInfo.title);
                    eventId = "037|001|02|064";
                    break;
                case 7:
                    eventId = "059|001|02|064";
                    break;
                case 8:
                    eventId = "028|002|02|064";
                    break;
                case 9:
                    eventId = "040|001|02|064";
                    break;
                case 10:
                    map.put("page_name", helper.resListInfo.title);
                    eventId = "035|001|02|064";
                    break;
                case 11: {
                    // String.valueOf turns a null keyword into the text "null"; the label, cfrom
                    // and search id are added only when present.
                    map.put("keyword", String.valueOf(helper.searchKeyword));
                    if (!TextUtils.isEmpty(helper.labelName)) {
                        map.put("label_name", helper.labelName);
                    }
                    int cfromKeyword = helper.cfromKeyword;
                    if (cfromKeyword != -1) {
                        map.put("cfrom_keyword", String.valueOf(cfromKeyword));
                    }
                    RequestAiItem requestAiItem = helper.requestAiItem;
                    if (requestAiItem != null) {
                        map.put("search_id", requestAiItem.getRequestId());
                    }
                    map.put("pagetype", String.valueOf(helper.resListInfo.resType));
                    eventId = "023|002|02|064";
                    break;
                }
                case 12: {
                    int cfromKeyword = helper.cfromKeyword;
                    if (cfromKeyword != -1) {
                        map.put("cfrom_keyword", String.valueOf(cfromKeyword));
                    }
                    RequestAiItem requestAiItem = helper.requestAiItem;
                    if (requestAiItem != null) {
                        map.put("search_id", requestAiItem.getRequestId());
                    }
                    if (!TextUtils.isEmpty(helper.searchKeyword)) {
                        map.put("keyword", helper.searchKeyword);
                    }
                    // SEARCH_RECOMMEND always reports zone 2.
                    map.put("zone", String.valueOf(2));
                    eventId = "070|001|02|064";
                    break;
                }
                case 13:
                    eventId = "012|005|02|064";
                    break;
                case 14:
                    eventId = "013|005|02|064";
                    break;
                case 15:
                    eventId = "018|008|02|064";
                    break;
                case 18:
                    eventId = "039|006|02|064";
                    break;
                case 19:
                    eventId = "014|002|02|064";
                    break;
                case 20:
                    eventId = "101|002|02|064";
                    break;
                case 21:
                    eventId = "64|111|2|7";
                    break;
                case 22:
                    map.put("rank_name", helper.resListInfo.title);
                    map.put("rank_label", helper.resListInfo.subTitle);
                    map.put("contentid", String.valueOf(helper.resListInfo.batchId));
                    map.put("rank_id", String.valueOf(helper.resListInfo.rankId));
                    eventId = "64|112|2|7";
                    break;
                case 23:
                    map.put("page_name", helper.resListInfo.title);
                    map.put("contentid", helper.resListInfo.scene);
                    map.put("contenttype", String.valueOf(helper.resListInfo.fromComponentContentType));
                    eventId = "64|117|1|7";
                    break;
                default:
                    eventId = "";
                    break;
            }
            ThemeLog.d("DataExopseHelper", " mExposeType is " + helper.exposeType);
            if (!TextUtils.isEmpty(eventId)) {
                String data = buildExposeJson(helper.exposeBeans);
                // Nothing is sent when there are no item beans, and a list with resType 100 skips
                // the SEARCH event id here; recordDataToSend lets those rows' holders report
                // themselves.
                if (!TextUtils.isEmpty(data) && (helper.resListInfo.resType != 100 || !eventId.equals("023|002|02|064"))) {
                    map.put("data", data);
                    if (helper.exposeType == DataExposeHelper.EXPOSE_TYPE.SEARCH) {
                        // exposeBeans is in ascending pos order, so splitIndex ends up as the
                        // index of the first bean past the B title; a bean exactly at the title
                        // counts as neither side and lands in the first half. Example: a title at
                        // 5 and positions 3, 4, 5, 6, 7 give splitIndex 3, so 3, 4 and 5 go to
                        // zone 1 and 6 and 7 to zone 2.
                        int splitIndex = -1;
                        boolean hasBefore = false;
                        boolean hasAfter = false;
                        for (int i6 = 0; i6 < helper.exposeBeans.size(); i6++) {
                            if (((ExposeBean) helper.exposeBeans.get(i6)).pos < helper.showBTitleIndex) {
                                hasBefore = true;
                            }
                            if (((ExposeBean) helper.exposeBeans.get(i6)).pos > helper.showBTitleIndex) {
                                if (!hasAfter) {
                                    splitIndex = i6;
                                }
                                hasAfter = true;
                            }
                        }
                        if (hasBefore && hasAfter) {
                            // Items on both sides of the B title: each zone is reported on its own.
                            map.put("data", buildExposeJson(new ArrayList<>(helper.exposeBeans.subList(0, splitIndex))));
                            map.put("zone", "1");
                            DataReportHelper.onTraceDelayEvent(eventId, 1, map, null, false);
                            // The same map is reused for the second call with data and zone
                            // replaced; the break then skips the single send below and goes on to
                            // banners.
                            ArrayList beans = helper.exposeBeans;
                            map.put("data", buildExposeJson(new ArrayList<>(beans.subList(splitIndex, beans.size()))));
                            map.put("zone", "2");
                            DataReportHelper.onTraceDelayEvent(eventId, 1, map, null, false);
                            break itemReport;
                        }
                        // Without a split there is one report with the zone from recordDataToSend.
                        map.put("zone", String.valueOf(helper.zone));
                    }
                    // CLASS_LANDING_PAGE adds page and tab details and replaces data with a
                    // shorter array of pos, themetype and resid per bean; after a JSONException
                    // the entries added so far are still sent.
                    if (helper.exposeType == DataExposeHelper.EXPOSE_TYPE.CLASS_LANDING_PAGE) {
                        map.put("page_title", helper.resListInfo.title);
                        map.put("tab_name", helper.resListInfo.tabNameBelongTo);
                        map.put("label", getSelectLabelFromListInfo(helper.resListInfo));
                        map.put("from", String.valueOf(helper.resListInfo.classLandingPageFrom));
                        map.put("contentid", getSelectTabContentId(helper.resListInfo));
                        ArrayList beans = helper.exposeBeans;
                        if (beans != null && !beans.isEmpty()) {
                            JSONArray jsonArray = new JSONArray();
                            try {
                                for (ExposeBean exposeBean : (ArrayList<ExposeBean>) helper.exposeBeans) {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("pos", exposeBean.pos);
                                    jsonObject.put("themetype", exposeBean.resType);
                                    jsonObject.put("resid", exposeBean.resId);
                                    jsonArray.put(jsonObject);
                                }
                            } catch (JSONException e) {
                                ThemeLog.e("DataExopseHelper", "get data from mExposeItemList ex:" + e.getMessage());
                            }
                            map.put("data", jsonArray.toString());
                        }
                    }
                    // SCENE_RECOMMEND_LIST_PAGE also replaces data: pagetype carries the raw
                    // resType, and themetype turns 100 into -1.
                    if (helper.exposeType == DataExposeHelper.EXPOSE_TYPE.SCENE_RECOMMEND_LIST_PAGE) {
                        ArrayList beans = helper.exposeBeans;
                        if (beans != null && !beans.isEmpty()) {
                            JSONArray jsonArray = new JSONArray();
                            try {
                                for (ExposeBean exposeBean : (ArrayList<ExposeBean>) helper.exposeBeans) {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("pos", exposeBean.pos);
                                    jsonObject.put("pagetype", exposeBean.resType);
                                    int resType = exposeBean.resType;
                                    if (resType == 100) {
                                        resType = -1;
                                    }
                                    jsonObject.put("themetype", resType);
                                    jsonObject.put("resid", exposeBean.resId);
                                    jsonArray.put(jsonObject);
                                }
                            } catch (JSONException e) {
                                ThemeLog.e("DataExopseHelper", "get data from mExposeItemList ex:" + e.getMessage());
                            }
                            map.put("data", jsonArray.toString());
                        }
                    }
                    ThemeLog.d("DataExopseHelper", "sendItemData: eventId = " + eventId + "params =" + map.toString());
                    // The event is run through ThreadRunner with a TraceEventDispatcher built from
                    // the id and the map.
                    ThreadRunner.getInstance().runThread(new TraceEventDispatcher(eventId, map));
                }
            }
        }
        // Banner event ids exist only for ordinals 13, 14, 15, 17, 18 and 19, which are THEME
        // through RING without LIVEWALLPAPER.
        String bannerEventId;
        switch (helper.exposeType.ordinal()) {
            case 13:
                bannerEventId = "012|001|02|064";
                break;
            case 14:
                bannerEventId = "013|001|02|064";
                break;
            case 15:
                bannerEventId = "018|002|02|064";
                break;
            case 17:
                bannerEventId = "015|001|02|064";
                break;
            case 18:
                bannerEventId = "039|005|02|064";
                break;
            case 19:
                bannerEventId = "014|001|02|064";
                break;
            default:
                bannerEventId = "";
                break;
        }
        String bannerData = buildExposeJson(helper.bannerExposeBeans);
        if (!TextUtils.isEmpty(bannerData)) {
            // Without a banner event id, only SPECIAL_LIST still reports banners, through
            // VivoDataReporter.
            if (TextUtils.isEmpty(bannerEventId)) {
                if (helper.exposeType == DataExposeHelper.EXPOSE_TYPE.SPECIAL_LIST) {
                    VivoDataReporter.getInstance().reportBannerExpose(helper.resListInfo.resType, bannerData);
                }
            } else {
                HashMap<String, String> bannerMap = new HashMap<>();
                bannerMap.put("data", bannerData);
                // WALLPAPER adds a fixed type and theme type to the banner map.
                if (helper.exposeType == DataExposeHelper.EXPOSE_TYPE.WALLPAPER) {
                    bannerMap.put("type", String.valueOf(1));
                    bannerMap.put("themeType", String.valueOf(9));
                }
                // CLOCK sends through MapTraceReporter, and every other type with an id through
                // ImmediateEventRunnable.
                if (helper.exposeType == DataExposeHelper.EXPOSE_TYPE.CLOCK) {
                    ThreadRunner.getInstance().runThread(new MapTraceReporter(bannerEventId, bannerMap));
                } else {
                    ThreadRunner.getInstance().runThread(new ImmediateEventRunnable(bannerEventId, bannerMap));
                }
            }
        }
    }

    /**
     * Serializes exposeBeans with toSearchHotRecommendJsonObj and sends them with a page type,
     * which is taken from the last bean. Any exception leaves the data empty, so nothing is sent
     * rather than a partial array.
     */
    public static void sendHotRecommendItemData(DataExposeHelper dataExposeHelper) {
        ThemeLog.d("DataExopseHelper", "tracer sendHotRecommendItemData!");
        ArrayList beans = dataExposeHelper.exposeBeans;
        String[] result = {"", ""};
        if (beans != null && !beans.isEmpty()) {
            try {
                ThemeLog.d("DataExopseHelper", "getSearchHotRecommendDateJsonFromMap list " + beans.size());
                JSONArray jsonArray = new JSONArray();
                for (ExposeBean exposeBean : (ArrayList<ExposeBean>) beans) {
                    jsonArray.put(exposeBean.toSearchHotRecommendJsonObj());
                    result[1] = exposeBean.getPageType();
                }
                result[0] = jsonArray.toString();
            } catch (Exception e) {
                ThemeLog.e("DataExopseHelper", "getSearchHotRecommendDateJsonFromMap error " + e.getMessage());
            }
        }
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(result[0])) {
            map.put("data", result[0]);
            map.put("pagetype", result[1]);
            ThemeLog.d("DataExopseHelper", "tracer sendHotRecommendItemData: data = " + result[0]);
            VivoDataReporter.getInstance().reportSearchHotRecommendExpose(map);
        }
    }

    /**
     * Returns whether position i has been reported; positions never recorded read as false.
     */
    public boolean getDalleNexExposeStatus(int i) {
        SparseBooleanArray sparseBooleanArray = this.dalleNexExposed;
        if (sparseBooleanArray != null) {
            return sparseBooleanArray.get(i, false);
        }
        return false;
    }

    /**
     * Chooses exposeType from the list info. The first chain picks one type by the first matching
     * flag; the checks after it then override in order, so the last match wins: cfrom 918, then
     * listType 3 (SEARCH, or SEARCH_RECOMMEND for searchType 2), then a non-empty layoutId with
     * fromDalleNexMore false, then listType 11 for BROWSE. Example: a search list with a layoutId
     * ends as SPECIAL_LIST. When nothing matches, the type stays as it was, DEFAULT at first,
     * which turns off on-create reporting. A null info returns with nothing changed.
     */
    public void initData(ResListUtils.ResListInfo resListInfo, int searchType) {
        if (resListInfo == null) {
            return;
        }
        this.resListInfo = resListInfo;
        if (resListInfo.isClassLandingPageOfEightZero) {
            this.exposeType = DataExposeHelper.EXPOSE_TYPE.CLASS_LANDING_PAGE;
        } else {
            ResListUtils.ResListInfo listInfo = this.resListInfo;
            if (listInfo.isExchange && listInfo.titleResId == R.string.choose_resources) {
                this.exposeType = DataExposeHelper.EXPOSE_TYPE.EXCHANGE;
            } else if (this.resListInfo.subListType == 26) {
                this.exposeType = DataExposeHelper.EXPOSE_TYPE.SCENE_RECOMMEND_LIST_PAGE;
            } else if (this.resListInfo.subListType == 14) {
                this.exposeType = DataExposeHelper.EXPOSE_TYPE.AUTHOR;
            } else if (this.resListInfo.subListType == 13) {
                this.exposeType = DataExposeHelper.EXPOSE_TYPE.LABEL;
            } else if (this.resListInfo.subListType == 17) {
                this.exposeType = DataExposeHelper.EXPOSE_TYPE.PAYED;
            } else if (this.resListInfo.subListType == 16) {
                this.exposeType = DataExposeHelper.EXPOSE_TYPE.COLLECT;
            } else if (this.resListInfo.subListType == 12) {
                this.exposeType = DataExposeHelper.EXPOSE_TYPE.RANK;
            } else if (this.resListInfo.subListType == 11) {
                this.exposeType = DataExposeHelper.EXPOSE_TYPE.CLASS;
            } else if (this.resListInfo.subListType == 25) {
                this.exposeType = DataExposeHelper.EXPOSE_TYPE.PARTION_RANK;
            } else if (this.resListInfo.listType == 1) {
                this.exposeType = DataExposeHelper.EXPOSE_TYPE.LOCAL;
            } else if (this.resListInfo.resType == 1) {
                this.exposeType = DataExposeHelper.EXPOSE_TYPE.THEME;
            } else if (this.resListInfo.resType == 4) {
                this.exposeType = DataExposeHelper.EXPOSE_TYPE.FONT;
            } else if (this.resListInfo.resType == 9) {
                this.exposeType = DataExposeHelper.EXPOSE_TYPE.WALLPAPER;
            } else if (this.resListInfo.resType == 2) {
                this.exposeType = DataExposeHelper.EXPOSE_TYPE.LIVEWALLPAPER;
            } else if (this.resListInfo.resType == 5) {
                this.exposeType = DataExposeHelper.EXPOSE_TYPE.UNLOCK;
            } else if (this.resListInfo.resType == 7) {
                this.exposeType = DataExposeHelper.EXPOSE_TYPE.CLOCK;
            } else if (this.resListInfo.resType == 6) {
                this.exposeType = DataExposeHelper.EXPOSE_TYPE.RING;
            }
        }
        if (this.resListInfo.cfrom == 918) {
            this.exposeType = DataExposeHelper.EXPOSE_TYPE.TOPIC_BANNER_MORE_CLICK_PAGE;
        }
        if (this.resListInfo.listType == 3) {
            this.exposeType = DataExposeHelper.EXPOSE_TYPE.SEARCH;
            if (searchType == 2) {
                this.exposeType = DataExposeHelper.EXPOSE_TYPE.SEARCH_RECOMMEND;
            }
        }
        if (!TextUtils.isEmpty(this.resListInfo.layoutId) && !this.resListInfo.fromDalleNexMore) {
            this.exposeType = DataExposeHelper.EXPOSE_TYPE.SPECIAL_LIST;
        }
        if (this.resListInfo.listType == 11) {
            this.exposeType = DataExposeHelper.EXPOSE_TYPE.BROWSE;
        }
        ThemeLog.d("DataExopseHelper", "initData, mExposeType is " + this.exposeType);
    }

    /**
     * Reports time on the page, j2 minus j, only for ordinals 5, 6 and 10 (CLASS, SPECIAL_LIST and
     * SCENE_RECOMMEND_LIST_PAGE), each with its own source value; every other type sends nothing
     * because its source stays 0.
     */
    public void pageResidenceTimeEvent(long j, long j2) {
        long duration = j2 - j;
        String nodeId;
        String operationId;
        int pageResidenceFrom;
        int contentType;
        switch (this.exposeType.ordinal()) {
            case 5:
                nodeId = this.resListInfo.title;
                operationId = this.resListInfo.subListTypeValue;
                contentType = this.resListInfo.resType;
                pageResidenceFrom = 5;
                break;
            case 6:
                nodeId = this.resListInfo.title;
                operationId = this.resListInfo.subListTypeValue;
                contentType = this.resListInfo.resType;
                pageResidenceFrom = 4;
                break;
            case 10:
                nodeId = this.resListInfo.title;
                operationId = this.resListInfo.layoutId;
                contentType = this.resListInfo.resType;
                pageResidenceFrom = 1;
                break;
            default:
                nodeId = "";
                operationId = "";
                pageResidenceFrom = 0;
                contentType = 0;
                break;
        }
        if (pageResidenceFrom != 0) {
            VivoDataReporter.getInstance().reportUserPageEnter(duration, nodeId, pageResidenceFrom, operationId, contentType);
        }
    }

    /**
     * Stores the reported flag for position i; reportResDalleNexExpose sets it and
     * saveDalleNexInfo clears it.
     */
    public void recordDalleNexExposeStatus(int i, boolean z) {
        SparseBooleanArray sparseBooleanArray = this.dalleNexExposed;
        if (sparseBooleanArray != null) {
            ThemeLog.d("DataExopseHelper", "recordDalleNexExposeStatus, position is " + i + " , reported is " + z);
            sparseBooleanArray.put(i, z);
        }
    }

    /**
     * Cancels pending posts of exposeRunnable and drops the rows, after which both on-create
     * report methods return early.
     */
    public void releaseRes() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null && this.exposeRunnable != null) {
            recyclerView.removeCallbacks(this.exposeRunnable);
        }
        if (this.dataSource != null) {
            this.dataSource = null;
        }
    }

    /**
     * Reports operation banners that have an exposure count. The provider's data must be a
     * SparseIntArray from banner index to count; other data, an empty list or an empty count array
     * return at once. Each banner with a nonzero count gets one bean with that count and its
     * 0-based index. The provider's cache is cleared once the beans are built, even when no data
     * results. resListInfo must be set, as its resType goes into the report.
     */
    public void reportBannerExpose(ArrayList<ThemeItem> arrayList, OperationDataProvider operationDataProvider) {
        ThemeLog.d("DataExopseHelper", "reportBannerExpose.");
        if (operationDataProvider == null || arrayList == null) {
            return;
        }
        Object operationCompData = operationDataProvider.getOperationCompData();
        SparseIntArray exposeCounts = operationCompData instanceof SparseIntArray ? (SparseIntArray) operationCompData : null;
        if (exposeCounts == null || arrayList.size() == 0 || exposeCounts.size() == 0) {
            return;
        }
        if (this.themeBannerBeans == null) {
            this.themeBannerBeans = new ArrayList();
        }
        this.themeBannerBeans.clear();
        for (int i = 0; i < arrayList.size(); i++) {
            ThemeItem themeItem = arrayList.get(i);
            if (themeItem != null && exposeCounts.get(i) != 0) {
                BannerItem bannerItem = ResListUtils.converToBannerItem(themeItem);
                ExposeBean exposeBean = new ExposeBean();
                exposeBean.count = exposeCounts.get(i);
                exposeBean.pos = i;
                exposeBean.title = ThemeUtils.encodeUTF(themeItem.getName());
                exposeBean.contenttype = themeItem.getLayoutType();
                exposeBean.resType = themeItem.getCategory();
                exposeBean.viewId = themeItem.getBannerId();
                exposeBean.bannerId = themeItem.getBannerId();
                exposeBean.contentid = ResListUtils.getBannerContentId(bannerItem);
                exposeBean.type = 0;
                this.themeBannerBeans.add(exposeBean);
            }
        }
        String data = buildExposeJson(this.themeBannerBeans);
        operationDataProvider.clearCachedData();
        if (TextUtils.isEmpty(data)) {
            return;
        }
        VivoDataReporter.getInstance().reportBannerExpose(this.resListInfo.resType, data);
    }

    /**
     * On every call, posts a new ExposeDataRunnable built with this helper, the view and the
     * adapter, to run 300 ms later.
     */
    public void reportExposeDataAfterTouch(RecyclerView recyclerView, ResRecyclerViewAdapter resRecyclerViewAdapter) {
        ThemeLog.d("DataExopseHelper", "reportExposeDataAfterScroll.");
        if (recyclerView == null) {
            return;
        }
        recyclerView.postDelayed(new ExposeDataRunnable(this, recyclerView, resRecyclerViewAdapter), 300L);
    }

    /**
     * Stores the view and adapter used later by recordDataToSend and posts exposeRunnable to run
     * 500 ms later. Without rows, a view or an adapter nothing is stored; with type DEFAULT the
     * pair is stored but nothing is posted.
     */
    public void reportExposeDataOnCreateView(RecyclerView recyclerView, ResRecyclerViewAdapter resRecyclerViewAdapter) {
        ThemeLog.i("DataExopseHelper", "reportExposeDataOnCreateView, mInitReportOnce is " + this.initReported);
        if (this.dataSource == null || recyclerView == null || resRecyclerViewAdapter == null) {
            return;
        }
        this.recyclerView = recyclerView;
        this.layoutManager = resRecyclerViewAdapter;
        if (!this.initReported) {
            this.initReported = true;
        }
        if (this.exposeType == DataExposeHelper.EXPOSE_TYPE.DEFAULT) {
            return;
        }
        recyclerView.postDelayed(this.exposeRunnable, 500L);
    }

    /**
     * Posts a HotRecommendExposeRunnable through ThreadManager only while the view is VISIBLE (0);
     * resListInfo is read in the log first, so it must be set.
     */
    public void reportHotRecommendExposeData(RecyclerView recyclerView, ResRecyclerViewAdapter resRecyclerViewAdapter) {
        ThemeLog.i("DataExopseHelper", "tracer reportHotRecommendExposeData. resType is " + this.resListInfo.resType);
        if (recyclerView == null || recyclerView.getVisibility() != 0) {
            return;
        }
        ThreadManager.getInstance().postRunnable(new HotRecommendExposeRunnable(this, recyclerView, resRecyclerViewAdapter));
    }

    /**
     * Posts hotRecommendRunnable to run 500 ms later only when this list's resType equals the
     * current resource type from ResListFragmentService, which is taken as 1 when that service is
     * not found.
     */
    public void reportHotRecommendExposeDataOnCreateView(RecyclerView recyclerView, ResRecyclerViewAdapter resRecyclerViewAdapter) {
        ThemeLog.i("DataExopseHelper", "tracer reportHotRecommendExposeDataOnCreateView, mInitReportOnce is " + this.initReported);
        if (this.dataSource == null || recyclerView == null || resRecyclerViewAdapter == null) {
            return;
        }
        int currentResType = 1;
        ResListFragmentService resListFragmentService = RouteNavigator.getService(ResListFragmentService.class);
        if (resListFragmentService != null) {
            currentResType = resListFragmentService.getCurrentResType();
        }
        if (this.resListInfo.resType != currentResType) {
            return;
        }
        this.recyclerView = recyclerView;
        this.layoutManager = resRecyclerViewAdapter;
        if (!this.initReported) {
            this.initReported = true;
        }
        recyclerView.postDelayed(this.hotRecommendRunnable, 500L);
    }

    public void reportPageExposeDuration(long j) {
        // Reports how long the page was shown; z marks sub list type 15 for resType 1, 9 or 4. A
        // wallpaper list with showLocal sends a common page report in addition to the chain below,
        // and in that chain the main clock, then showLocal or z, then author lists (subListType
        // 14) are tried in order, with at most one of them sending. Example: resType 9 with
        // showLocal sends the common report and a fragment time report.
        boolean z = this.resListInfo.subListType == 15 && (this.resListInfo.resType == 1 || this.resListInfo.resType == 9 || this.resListInfo.resType == 4);
        if (this.resListInfo.resType == 9 && this.resListInfo.showLocal) {
            VivoDataReporter.getInstance().reportCommonPageExpose(j, 9);
        }
        if (this.resListInfo.resType == 7 && this.resListInfo.isMainClock) {
            VivoDataReporter.getInstance().reportFragmentExposeTime(this.resListInfo.resType, false, this.resListInfo.startPath, j);
        } else if (this.resListInfo.showLocal || z) {
            VivoDataReporter.getInstance().reportFragmentExposeTime(this.resListInfo.resType, z, this.resListInfo.startPath, j);
        } else if (this.resListInfo.subListType == 14) {
            VivoDataReporter.getInstance().reportAuthorListExposeDuration(this.resListInfo.resType, this.resListInfo.title, j);
        }
    }

    /**
     * Sends the group event with its category, view id and order, then its items through
     * reportDalleNexItem with the range saved for position i.
     */
    public void reportResDalleNexExpose(ResGroupItem resGroupItem, int i) {
        ThemeLog.d("DataExopseHelper", "reportExpose position " + i);
        // Each position reports once, until saveDalleNexInfo clears its flag.
        if (getDalleNexExposeStatus(i)) {
            ThemeLog.d("DataExopseHelper", "getDalleNexExposeStatus false, return. ");
        } else {
            VivoDataReporter.getInstance().reportDalleNexExpose(resGroupItem.getCategory(), resGroupItem.getViewId(), resGroupItem.getOrder());
            // This passes null when no range was saved; reportDalleNexItem then uses 0..0.
            reportDalleNexItem(resGroupItem, (int[]) this.dalleNexPositions.get(i));
            recordDalleNexExposeStatus(i, true);
        }
    }

    /**
     * Builds and sends beans for items start..end of the group, both inclusive. TOPIC_BANNER_1
     * takes the range from iArr and falls back to 0..0; TOPIC_BANNER_2 ends at the smaller of the
     * size and 2; other view types send item 0 only. Indices past the group size are skipped, so a
     * TOPIC_BANNER_2 group of 5 sends items 0, 1 and 2, and a group of 1 sends item 0.
     */
    public void reportDalleNexItem(ResGroupItem resGroupItem, int[] iArr) {
        int i;
        int i2 = 0;
        if (resGroupItem.getViewType() == ResGroupItem.TOPIC_BANNER_1) {
            if (iArr != null && iArr.length >= 2) {
                int i3 = iArr[0];
                i = iArr[1];
                i2 = i3;
            } else {
                i = 0;
            }
        } else {
            i = resGroupItem.getViewType() == ResGroupItem.TOPIC_BANNER_2 ? resGroupItem.size() < 2 ? resGroupItem.size() : 2 : 0;
        }
        ThemeLog.d("DataExopseHelper", "startPos is " + i2 + " , endPos is " + i);
        if (this.dalleNexBeans == null) {
            this.dalleNexBeans = new ArrayList();
        }
        this.dalleNexBeans.clear();
        while (i2 <= i) {
            ThemeItem themeItem = i2 < resGroupItem.size() ? resGroupItem.get(i2) : null;
            if (themeItem != null) {
                ExposeBean exposeBean = new ExposeBean();
                exposeBean.resType = themeItem.getCategory();
                BannerItem bannerItem = ResListUtils.converToBannerItem(themeItem);
                // The resource id falls back to the package id; when both are empty it stays
                // unset.
                if (!TextUtils.isEmpty(themeItem.getResId())) {
                    exposeBean.resId = themeItem.getResId();
                } else if (!TextUtils.isEmpty(themeItem.getPackageId())) {
                    exposeBean.resId = themeItem.getPackageId();
                }
                exposeBean.resName = ThemeUtils.encodeUTF(themeItem.getName());
                exposeBean.pos = themeItem.getViewOrder();
                // The banner id falls back to the group's view id when the item has none.
                exposeBean.bannerId = !TextUtils.isEmpty(themeItem.getViewId()) ? themeItem.getViewId() : resGroupItem.getViewId();
                exposeBean.contentid = ResListUtils.getBannerContentId(bannerItem);
                this.dalleNexBeans.add(exposeBean);
                ThemeLog.d("DataExopseHelper", "reportRecommendDalleNexItem expose data: " + exposeBean);
            }
            i2++;
        }
        // Nothing is sent when no item was found in the range.
        String data = buildExposeJson(this.dalleNexBeans);
        if (TextUtils.isEmpty(data)) {
            return;
        }
        VivoDataReporter.getInstance().reportDalleNexItemExpose(this.resListInfo.resType, data);
    }

    /**
     * Setting both ranges to -1 makes the next calculateExposePos treat the whole visible range as
     * new.
     */
    public void resetExposeStatus() {
        ThemeLog.d("DataExopseHelper", "resetExposeStatus.");
        this.exposeStartPos = -1;
        this.exposeEndPos = -1;
        this.startViewPos = -1;
        this.endViewPos = -1;
    }

    /**
     * Saves an item range for position i. When a range is already saved, the new one is widened in
     * the caller's array to cover both, and that array is stored. Example: saved 2..5 and new 4..8
     * give 2..8; saved 2..8 and new 3..4 also give 2..8 and still clear the flag. A first save, or
     * an array with fewer than two entries, just stores iArr and leaves the flag alone.
     */
    public void saveDalleNexInfo(int i, int[] iArr) {
        ThemeLog.d("DataExopseHelper", "saveDalleNexInfo, pos is " + i);
        int[] savedRange = (int[]) this.dalleNexPositions.get(i);
        if (savedRange != null && savedRange.length >= 2 && iArr != null && iArr.length >= 2) {
            int i2 = iArr[0];
            int i3 = iArr[1];
            int i4 = savedRange[0];
            int i5 = savedRange[1];
            ThemeLog.i("DataExopseHelper", "saveDalleNexInfo, pos is " + i + ", newStart is " + i2 + " , newEnd is " + i3);
            // Merge the saved range into the new one.
            if (i5 > i3) {
                i3 = i5;
            }
            if (i4 < i2) {
                i2 = i4;
            }
            iArr[0] = i2;
            iArr[1] = i3;
            // The flag is cleared so reportResDalleNexExpose reports the widened range again.
            recordDalleNexExposeStatus(i, false);
        }
        this.dalleNexPositions.put(i, iArr);
    }

    /**
     * Stores the list itself, so later changes to it are seen by recordDataToSend; null is
     * accepted and makes the on-create report methods return early.
     */
    public void setDataSource(ArrayList<ThemeItem> arrayList) {
        if (arrayList != null) {
            ThemeLog.i("DataExopseHelper", "setDataSource list.size is " + arrayList.size());
        }
        this.dataSource = arrayList;
    }

    /**
     * Search parameters for sendDataToSDK: the keyword, the cfrom value (-1 leaves it out), the AI
     * request whose id becomes search_id, and the label name.
     */
    public void setSearchKeyAndFrom(String str, int i, RequestAiItem requestAiItem, String str2) {
        this.searchKeyword = str;
        this.cfromKeyword = i;
        this.requestAiItem = requestAiItem;
        this.labelName = str2;
    }

    /**
     * The index is compared with 0-based positions for the zone in recordDataToSend and with
     * 1-based bean positions for the split in sendDataToSDK.
     */
    public void setmShowBTitleIndex(int i) {
        this.showBTitleIndex = i;
    }

    /**
     * The list page being exposed. The report switches use the ordinals, so the order is fixed:
     * AUTHOR 1, LABEL 2, CLASS 5, SPECIAL_LIST 6, EXCHANGE 7, LOCAL 8, SEARCH 11, the main tabs
     * with banners 13 to 19, BROWSE 22 and so on.
     */
    public enum EXPOSE_TYPE {
        DEFAULT, AUTHOR, LABEL, RANK, PARTION_RANK, CLASS, SPECIAL_LIST, EXCHANGE, LOCAL,
        TOPIC_BANNER_MORE_CLICK_PAGE, SCENE_RECOMMEND_LIST_PAGE, SEARCH, SEARCH_RECOMMEND, THEME, FONT,
        WALLPAPER, LIVEWALLPAPER, UNLOCK, CLOCK, RING, COLLECT, PAYED, BROWSE, CLASS_LANDING_PAGE
    }
}
