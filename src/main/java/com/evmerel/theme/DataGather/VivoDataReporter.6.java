package com.evmerel.theme.DataGather;

import android.annotation.NonNull;
import android.text.TextUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.bean.ExposeBean;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.rich.cpd.bean.CpdAppInfo;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ApplyTypeUtils;
import com.evmerel.theme.utils.LogUtils;
import com.evmerel.theme.utils.ServiceTypeUtils;
import com.evmerel.theme.utils.JsonDataParser;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import cpdstore.CpdInfoHelper;

import executor.TaskExecutor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import mathutil.FloatUtils;

import account.AccountUtils;

public class VivoDataReporter {

    public static final int FROM_SOURCE_ONE = 1;
    public static final int FROM_SOURCE_TWO = 2;
    public static final int DEFAULT_PFROM = 3;
    public static final int FROM_SOURCE_NINE = 9;
    public static final int PAGE_TYPE_TWELVE = 12;
    public static final int FORM_TYPE_FIVE_ALT = 5;
    public static final String LOCAL_TYPE_EDIT = "3";
    public static final String LOCAL_TYPE_NORMAL = "7";
    public static final int LIST_TYPE_FIVE = 5;
    public static final int FORM_TYPE_FIVE = 5;
    public static final int LIST_TYPE_SIX = 6;
    public static final int LEVEL_THREE_ALT = 3;
    public static final int LEVEL_THREE = 3;
    public static final int PAY_TYPE_ONE = 1;
    public static final int PAY_TYPE_TWO = 2;
    public static final int PAY_TYPE_THREE = 3;

    /**
     * 会员状态：已登录为0，未登录为1，会员信息可用时按会员状态细分
     */
    public final int getMemberStatus() {
        // Status codes: 0 logged in, 1 logged out. Cached member info below may replace this with
        // 2, 3, 4 or 5. If the member data is invalid but activated and not expired, the
        // login-based value stays.
        int memberStatus = AccountUtils.isLogin() ? 0 : 1;
        String json = ServiceTypeUtils.getStringSPValue(ServiceTypeUtils.MEMBER_INFO_KEY, "");
        if (!TextUtils.isEmpty(json)) {
            MemberInformationQuery memberInformationQuery = JsonDataParser.getMemberInformationQuery(json);
            MemberInformationQuery.MemberData memberData = null;
            if (memberInformationQuery != null) {
                memberData = memberInformationQuery.getMemberData();
            }
            if (memberData != null) {
                boolean isMember = memberData.isValid() && memberData.isActivated();
                boolean nonmember = memberData.isValid() && !memberData.isActivated();
                // Expiry is checked first and wins over the other states. An end time of 0 means
                // no expiry check is made, so such data falls through to 2, 3 or 5.
                if (memberData.getEndTime() != 0 && (memberData.getEndTime() < System.currentTimeMillis()) && !memberData.isValid()) {
                    memberStatus = 4;
                } else {
                    if (!memberData.isValid() && !memberData.isActivated()) {
                        memberStatus = 2;
                    } else if (isMember) {
                        memberStatus = 3;
                    } else if (nonmember) {
                        memberStatus = 5;
                    }

                }
            }
        }
        return memberStatus;
    }


    /**
     * 支付状态转换为上报类型
     *
     * @param resType 资源类型
     * @param status  支付状态
     */
    public final int mapPayStatusType(int resType, int status) {
        // Resource type 7 reports its bought state as status 9, other types as status 1. Both
        // become PAY_TYPE_THREE. Any status not listed becomes 0.
        switch (resType) {
            case 7:
                switch (status) {
                    case 0:
                        return PAY_TYPE_ONE;
                    case 9:
                        return PAY_TYPE_THREE;
                    case 4:
                    case 6:
                        return PAY_TYPE_TWO;
                    default:
                        return 0;
                }
            default:
                switch (status) {
                    case 0:
                        return PAY_TYPE_ONE;
                    case 1:
                        return PAY_TYPE_THREE;
                    case 4:
                    case 6:
                        return PAY_TYPE_TWO;
                    default:
                        return 0;
                }
        }
    }

    /**
     * 支付页曝光参数
     */
    public final Map<String, String> buildPaymentParams(ThemeItem resItem, HashMap<String, Integer> errorParams) {
        Map<String, String> params = new HashMap<String, String>();
        String resid = "";

        // Category 10 reports every unpaid item as one comma-joined resid, e.g. "a,b,c". Null
        // entries are skipped without leaving an empty slot.
        if (resItem.getCategory() == 10) {

            params.put("source_page", "mix_page");
            ArrayList<ThemeItem> unpaidList = resItem.getUnpaidResList();
            if (unpaidList == null || unpaidList.size() <= 0) {
                // With no unpaid items the map holds only source_page, and none of the amount or
                // points keys.
                return params;
            }
            for (ThemeItem item : unpaidList) {
                if (item != null) {
                    resid += TextUtils.isEmpty(resid) ? item.getResId() : "," + item.getResId();
                }
            }
        } else {
            params.put("source_page", "detail_page");
            resid = resItem.getResId();
        }
        params.put("resid", resid);
        String price = String.valueOf(resItem.getPrice());
        String deductPointVal = "-1";
        String vipClubCoupon = "-1";
        String isNotEnoughCoupon = "-1";
        String isCouponMax = "-1";
        // "-1" marks a value that was not evaluated. It is reported whenever errorParams is null
        // or empty.
        if (errorParams != null && !errorParams.isEmpty()) {
            isCouponMax = errorParams.containsKey("nostock") ? "1" : "0";
            // When "nostock" is present, is_points_limit is "1" and the support and enough flags
            // stay "-1".
            if (TextUtils.equals(isCouponMax, "0")) {
                vipClubCoupon = errorParams.containsKey("notsupport") ? "0" : "1";
                isNotEnoughCoupon = errorParams.containsKey("notEnough") ? "0" : "1";
            }
            deductPointVal = "0";
            if (resItem.getPaymentType() == 3) {
                // A missing "deductPoint" key is written as the text "null".
                deductPointVal = String.valueOf(errorParams.get("deductPoint"));
            }
            // With error params the reported amount is price minus point price, e.g. 600 - 100
            // gives pay_amount "500".
            int deductAmount = Integer.valueOf(resItem.getPrice()) - resItem.getPointPrice();
            price = String.valueOf(deductAmount);
        }
        params.put("pay_amount", price);
        params.put("points_deduction", deductPointVal);
        params.put("is_support_points", vipClubCoupon);
        params.put("is_points_enough", isNotEnoughCoupon);
        params.put("is_points_limit", isCouponMax);
        return params;
    }

    /**
     * 拼接运营标签的参数
     */
    public final String buildOperateTagsParam(ThemeItem item) {
        StringBuilder operate = new StringBuilder();

        // Returns an empty string when there are no tags.
        if (item.getOperateTags() == null || item.getOperateTags().size() <= 0) {
            return operate.toString();
        }
        for (int i = 0; i < item.getOperateTags().size(); i++) {
            ThemeItem.OperateTag tag = item.getOperateTags().get(i);
            // Each tag adds "code_value;". Type 1 adds code 2 with the coupon balance, type 2 adds
            // code 1 with price/prePrice, and type 3 adds code 0 with the deduct percent. Tags
            // [1,3] with balance 5 and percent 20 give "2_5;0_20;". Duplicate tags are appended
            // again, and unknown types add nothing.
            switch (tag.tagtype) {
                case 1:
                    operate.append("2" + "_");
                    operate.append(item.getCouponBalance());
                    operate.append(";");
                    break;
                case 2:
                    // The discount entry is left out when prePrice is not above zero, so the
                    // division never runs with a zero divisor.
                    if (FloatUtils.isFloatBiggerThanZero(item.getPrePrice())) {
                        String bigDecimalDivide = FloatUtils.bigDecimalDivide(item.getPrice(), item.getPrePrice());
                        operate.append("1" + "_");
                        operate.append(bigDecimalDivide);
                        operate.append(";");
                    }
                    break;
                case 3:
                    operate.append("0" + "_");
                    operate.append(item.getDeductPercent());
                    operate.append(";");
                    break;
                default:
                    break;
            }
        }
        return operate.toString();
    }

    public void cuteLocalResourcePageExpose(ResListUtils.ResListInfo resListInfo) {
        if (resListInfo == null) {
            return;
        }

        // Only list types 1 and 16 pass, plus any list of resource type 13.
        if (resListInfo.listType != 1
                && resListInfo.listType != 16
                && resListInfo.resType != 13) {
            return;
        }

        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // The report is built and sent on a TaskExecutor thread, not on the caller's.
                int localResTypeForReport = resListInfo.resType;
                int pageIndexPos = 1;
                // Wallpaper aggregate lists always report page 1 under their own report type.
                if (resListInfo.listType == 16) {
                    localResTypeForReport = ThemeConstants.REPORT_TYPE_WALLPAPER_AGGREGATE_PAGE;
                } else if (!isLocalFirstLevelPage(resListInfo)) {
                    pageIndexPos = 2;
                }

                int pfromFlag = 0;
                if (resListInfo.fromSetting) {
                    switch (resListInfo.fromSource) {
                        case 2:
                            pfromFlag = 11;
                            break;
                        case 1:
                            pfromFlag = 1;
                            break;
                        case 29:
                            pfromFlag = 3;
                            break;
                        default:
                            if (resListInfo.resType != 5 && resListInfo.fromSource != 7 && resListInfo.galleBexForm != 2) {
                                if (resListInfo.resType == 112) {
                                    pfromFlag = 18;
                                } else if (resListInfo.galleBexForm == 4) {
                                    pfromFlag = 14;
                                } else {
                                    pfromFlag = 10;
                                }
                            } else {
                                pfromFlag = 11;
                            }
                            break;
                    }
                }

                // The steps below run in order and each one overwrites p_from. An edit-list form
                // of 5 or 3 therefore beats sources 19, 21 and 22, and form 7 beats everything.
                if (resListInfo.fromSource == 21
                        || resListInfo.fromSource == 19
                        || resListInfo.fromSource == 22) {
                    pfromFlag = 21;
                }

                if (resListInfo.galleBexForm == 5) {
                    pfromFlag = 12;
                } else if (resListInfo.galleBexForm == 3) {
                    // Form 3 also forces page_pos to 2, even on a first-level page.
                    pfromFlag = 13;
                    pageIndexPos = 2;
                }

                int localFlag = 1;
                if (resListInfo.galleBexForm == 7) {
                    pfromFlag = 22;
                    // local_type is 1 for normal lists. For form 7 it is 3 when official
                    // recommendation types exist, otherwise 2.
                    if (resListInfo.recommendOfficialThemeTypes != null && resListInfo.recommendOfficialThemeTypes.length > 0) {
                        localFlag = 3;
                    } else {
                        localFlag = 2;
                    }
                }

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("page_pos", String.valueOf(pageIndexPos));
                params.put("p_from", String.valueOf(pfromFlag));
                params.put("themetype", String.valueOf(localResTypeForReport));
                params.put("modeltype", String.valueOf(getModelType()));
                params.put("local_type", String.valueOf(localFlag));
                TraceEventReporter.onTraceDelayEvent("64|129|1|7", 1, params, null, false, true);
            }
        });
    }

    /**
     * Runs on the calling thread. resListInfo must be non-null.
     */
    public void cuteLocalResListButtonClickEvent(ResListUtils.ResListInfo resListInfo, int buttonName) {
        Map<String, String> params = new HashMap<String, String>();

        int localResTypeForReport = resListInfo.resType;
        int pageIndex = 2;
        if (resListInfo.listType == 16) {
            pageIndex = 1;
            localResTypeForReport = ThemeConstants.REPORT_TYPE_WALLPAPER_AGGREGATE_PAGE;
        } else if (isLocalFirstLevelPage(resListInfo)) {
            pageIndex = 1;
        }

        int pfromFlag = 0;
        if (resListInfo.fromSetting) {
            switch (resListInfo.fromSource) {
                case 2:
                    pfromFlag = 11;
                    break;
                case 1:
                    pfromFlag = 1;
                    break;
                case 29:
                    pfromFlag = 3;
                    break;
                default:
                    if (resListInfo.resType != 5
                            && resListInfo.fromSource != 7
                            && resListInfo.galleBexForm != 2) {
                        pfromFlag = resListInfo.resType == 112 ? 18 : 10;
                    } else {
                        pfromFlag = 11;
                    }
                    break;
            }
        }

        if (resListInfo.galleBexForm == 5) {
            pfromFlag = 12;
        } else if (resListInfo.galleBexForm == 3) {
            pfromFlag = 13;
        } else if (resListInfo.galleBexForm == 4) {
            pfromFlag = 14;
        }
        // Here the source override runs after the edit-form checks. Sources 19, 21 and 22
        // therefore win over forms 3, 4 and 5, while form 7 still wins last.
        if (resListInfo.fromSource == 21
                || resListInfo.fromSource == 19
                || resListInfo.fromSource == 22) {
            pfromFlag = 21;
        }

        int local_type_flag = 1;
        if (resListInfo.galleBexForm == 7) {
            int[] recommendedTypes = resListInfo.recommendOfficialThemeTypes;
            if (recommendedTypes != null && recommendedTypes.length > 0) {
                local_type_flag = 3;
            } else {
                local_type_flag = 2;
            }
            pfromFlag = 22;
        }
        params.put("p_from", String.valueOf(pfromFlag));
        params.put("themetype", String.valueOf(localResTypeForReport));
        params.put("button_name", String.valueOf(buttonName));
        params.put("page_pos", String.valueOf(pageIndex));
        params.put("modeltype", String.valueOf(getModelType()));
        params.put("local_type", String.valueOf(local_type_flag));
        getInstance().reportClick("64|129|3|10", 1, params, null, false);
    }

    /**
     * 本地列表页曝光事件
     */
    public void localResourceExpose(ResListUtils.ResListInfo resListInfo) {
        if (resListInfo == null) {
            return;
        }

        // Nothing is reported on overseas builds.
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }

        if (resListInfo.listType != 1
                && resListInfo.listType != 16) {
            return;
        }

        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                int localResTypeForReport = resListInfo.resType;
                int pageIndex = 1;
                if (resListInfo != null && resListInfo.listType == 16) {
                    localResTypeForReport = ThemeConstants.REPORT_TYPE_WALLPAPER_AGGREGATE_PAGE;
                } else if (!isLocalFirstLevelPage(resListInfo)) {
                    pageIndex = 2;
                }

                int pfromFlag = 0;
                if (resListInfo != null && resListInfo.fromSetting) {
                    switch (resListInfo.fromSource) {
                        case 2:
                            pfromFlag = 11;
                            break;
                        case 1:
                            pfromFlag = 1;
                            break;
                        default:
                            if (resListInfo.resType != 5
                                    && resListInfo.fromSource != 7
                                    && resListInfo.galleBexForm != 2) {
                                pfromFlag = 10;
                            } else {
                                pfromFlag = 11;
                            }
                            break;
                    }
                }

                // First match wins in this chain. Edit forms come first, then start paths 14, 15
                // and 26, then pfrom 19, then report type 20.
                if (resListInfo != null && resListInfo.galleBexForm == 5) {
                    pfromFlag = 12;
                } else if (resListInfo.galleBexForm == 3) {
                    pfromFlag = 13;
                } else if (resListInfo.galleBexForm == 4) {
                    pfromFlag = 14;
                } else if (resListInfo.startPath == 14
                        || resListInfo.startPath == 15
                        || resListInfo.startPath == 26) {
                    pfromFlag = 16;
                } else if (resListInfo.pfrom == 19) {
                    pfromFlag = 19;
                } else if (localResTypeForReport == 20) {
                    pfromFlag = 20;
                }

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("page_pos", String.valueOf(pageIndex));
                params.put("p_from", String.valueOf(pfromFlag));
                params.put("themetype", String.valueOf(localResTypeForReport));
                TraceEventReporter.onTraceDelayEvent("64|113|1|7", 1, params, null, false);
            }
        });
    }

    /**
     * True only when the resource type is in the listed set and levelPage is 1. Any other level
     * counts as a second-level page.
     */
    public boolean isLocalFirstLevelPage(@NonNull ResListUtils.ResListInfo resListInfo) {
        return (resListInfo.resType == 1
                || resListInfo.resType == 4
                || resListInfo.resType == 5
                || resListInfo.resType == 7
                || resListInfo.resType == 14
                || resListInfo.resType == 16
                || resListInfo.resType == 18
                || resListInfo.resType == 20
                || resListInfo.resType == 12
                || resListInfo.resType == 17
        ) && resListInfo.levelPage == 1;
    }

    /**
     * An edit-theme list is any theme list (type 1) whose galleBexForm is not 0.
     */
    public boolean isLocalGalleBexPage(@NonNull ResListUtils.ResListInfo resListInfo) {
        return (resListInfo.resType == 1 && resListInfo.galleBexForm != 0);
    }

    /**
     * Sends one download-count entry, always for resource type 18.
     */
    public final void reportResDownloadNum2(int dLoadNum, int source) {
        ExposeBean exposeBean = new ExposeBean();
        exposeBean.setResType(18);
        exposeBean.setdLoadNum(dLoadNum);

        getInstance().reportResDownloadNumResult(Collections.singletonList(exposeBean), source);
    }

    /**
     * Maps a theme type to its report type. Unlisted types return -1.
     */
    public final int getReportType(int themeType) {
        switch (themeType) {
            case 3:
                return 13;
            case 4:
                return 14;
            case 24:
                return 3;
            case 18:
                return 12;
            case 19:
                return 11;
            case 20:
                return 6;
            case 21:
                return 8;
            case 22:
                return 1;
            case 27:
                return 5;
            case 28:
                return 4;
            case 29:
                return 7;
            case 30:
                return 9;
            case 31:
                return 2;
            case 32:
                return 10;
            default:
                return -1;
        }
    }

    /**
     * 非完成态支付弹框点击上报
     *
     * @param resType 资源类型
     * @param resId   资源id
     * @param clickId 弹窗按钮点击类型
     */
    public void incompleteBouncedCliCk(final int resType, final String resId, final String clickId) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", String.valueOf(resType));
                params.put("resid", resId);
                params.put("button_name", clickId);
                TraceEventReporter.onTraceDelayEvent("64|114|2|10", 1, params, null, false);
            }
        });
    }

    /**
     * 非完成态支付弹框曝光上报
     */
    public void incompleteBouncedExpose(final int resType, final String resId) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", String.valueOf(resType));
                params.put("resid", String.valueOf(resId));
                TraceEventReporter.onTraceDelayEvent("64|114|1|7", 1, params, null, false);
            }
        });
    }

    public String convertId2ResId(int resType, String id) {
        int resItemsNum;
        String finalId;
        ThemeItem cvtItem;

        // Type 13 ids are inner ids and are looked up by the innerid column. The id is returned
        // unchanged when there is no match, and the first row is used when there are several.
        if (resType == 13) {
            String condition = "innerid = ?";
            // This is a database query on the calling thread.
            List<ThemeItem> items = ResDbUtils.queryThemeItems(ThemeApp.getInstance(), resType, condition, new String[]{id});
            resItemsNum = items.size();
            cvtItem = null;
            if (resItemsNum == 0) {
                LogUtils.d("VivoDataReporter", "unfortunately, don't has element!");
            } else if (resItemsNum == 1) {
                cvtItem = items.get(0);
            } else {
                LogUtils.d("VivoDataReporter", "Get multi items , resType=" + resType + ", innerId=" + id + "itemNum=" + resItemsNum);
                // 默认取第一个
                cvtItem = items.get(0);
            }
            finalId = cvtItem != null ? cvtItem.getResId() : id;
        } else if (resType == 105) {
            return id;
        } else {
            ThemeItem cvtItem1 = ThemeUtils.getThemeItem(ThemeApp.getInstance(), id, resType);
            // Any other type falls back to the given id when no item is found.
            finalId = cvtItem1 != null ? cvtItem1.getResId() : id;
        }
        return finalId;
    }

    public final String getWallpaperSourceType(ThemeWallpaperInfoInUse wallpaperInfoInUse) {
        // Returns null for a null input, never "".
        if (wallpaperInfoInUse == null) {
            return null;
        }

        String sourceType = "";
        // The checks run in order: inner gives 1, official or subType 1001 and above gives 2,
        // dynamic or live-photo gives 4, type 2 subType 6 gives 5, and anything else gives 3. An
        // inner official wallpaper is reported as 1.
        if (wallpaperInfoInUse.isInnerRes) {
            sourceType = String.valueOf(1);
        } else if (wallpaperInfoInUse.isOfficial || wallpaperInfoInUse.subType >= 1001) {
            sourceType = String.valueOf(2);
        } else if (wallpaperInfoInUse.type == 9 && (wallpaperInfoInUse.subType == 2 || wallpaperInfoInUse.subType == 4 || wallpaperInfoInUse.isLivePhoto())) {
            sourceType = String.valueOf(4);
        } else if (wallpaperInfoInUse.type == 2 &&
                (wallpaperInfoInUse.subType == 2 || wallpaperInfoInUse.isLivePhoto())
        ) {
            sourceType = String.valueOf(4);
        } else if (wallpaperInfoInUse.type == 2 && wallpaperInfoInUse.subType == 6) {
            sourceType = String.valueOf(5);
        } else {
            sourceType = String.valueOf(3);
        }
        return sourceType;
    }

    public String getResId(ThemeItem item) {
        if (item == null) {
            return "";
        }
        // Inner items of category 2 report "serviceName_innerId", e.g. "clock_3". They report just
        // the service name when innerId is 0 or below. Inner items of category 9 report their
        // name.
        if (item.getCategory() == 2 && item.getIsInnerRes()) {
            if (item.getInnerId() > 0) {
                return item.getServiceName() + "_" + item.getInnerId();
            } else {
                return item.getServiceName();
            }
        }

        if (item.getCategory() == 9 && item.getIsInnerRes()) {
            return item.getName();
        }

        return item.getResId();
    }

    /**
     * json结构转换,转成这种形式, [{"resid":"XXX", "pos":"1"} ]
     */
    public final String buildResIdPosJson(List<ThemeItem> list) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (int index = 0; index < list.size(); index++) {
                ThemeItem item = list.get(index);
                JSONObject jo = new JSONObject();
                jo.put("resid", item.getResId());
                jo.put("pos", String.valueOf(index + 1));
                jsonArray.put(jo);
            }
        } catch (JSONException e) {
            LogUtils.e("VivoDataReporter", "toJsonObj error: " + e.getMessage());
        }
        return jsonArray.toString();
    }

    public final String buildSubtitleJson(List<ViewItemVo> titleInfoList, int pFlag) {
        JSONArray jsonArray = new JSONArray();
        try {

            // Flag 1 writes a single placeholder entry with an empty name and -1 ids. Any flag
            // other than 1 or 2 gives "[]".
            if (pFlag == FROM_SOURCE_ONE) {
                JSONObject jo = new JSONObject();
                jo.put("subtitle_name", "");
                jo.put("contentid", -1);
                jo.put("subtitle_pos", -1);
                jsonArray.put(jo);
            } else if (pFlag == FROM_SOURCE_TWO) {
                // Index 0 is skipped, so the first emitted subtitle has subtitle_pos "1" and
                // positions match list indexes. A list of size 0 or 1 gives "[]".
                for (int i = 1; i < titleInfoList.size(); i++) {
                    ViewItemVo viewItemVo = titleInfoList.get(i);
                    JSONObject jo = new JSONObject();
                    jo.put("subtitle_name", viewItemVo.getTitle());
                    jo.put("contentid", viewItemVo.getContentDestination());
                    jo.put("subtitle_pos", String.valueOf(i));
                    jsonArray.put(jo);
                }
            }

        } catch (JSONException e) {
            LogUtils.e("VivoDataReporter", "toJsonObj error: " + e.getMessage());
        }
        return jsonArray.toString();
    }

    public final boolean hasCpdAppInfo(ThemeItem item) {
        // A missing resid counts as having no saved CPD apps.
        if (item == null || TextUtils.isEmpty(item.getResId())) {
            return false;
        }
        boolean hasDisassembleApplyItem = false;
        // Saved CPD app info is keyed by "cpd_app_info_" plus the resid.
        List<CpdAppInfo> cpdAppInfoList = CpdInfoHelper.getSaveThemeCpdAppInfo("cpd_app_info_" + item.getResId());
        if (cpdAppInfoList != null && cpdAppInfoList.size() > 0) {
            hasDisassembleApplyItem = true;
        }
        return hasDisassembleApplyItem;
    }

    /**
     * 判断主题是否支持拆分应用
     */
    public final boolean hasDisassembleApplyItem() {
        boolean hasDisassembleApplyItem = false;
        Map<Integer, DisassembleApplyItem> map = ApplyTypeUtils.getDisassembleApplyItemMap();
        // True only when the entry for type 111 exists and its useResType is 112.
        if (map != null && map.containsKey(111)) {
            DisassembleApplyItem item = map.get(111);
            if (item != null && item.useResType == 112) {
                hasDisassembleApplyItem = true;
            }
        }
        return hasDisassembleApplyItem;
    }

    public HashMap<String, String> getWallpaperPreviewParams(ThemeItem item, int position, DataGatherUtils.DataGatherInfo dataGatherInfo) {
        HashMap<String, String> params = new HashMap<>();
        String resId = "";
        int isjump = 0;
        int wallpaperFrom = 0;
        int themetype = 0;
        String bannerId = "";

        // If either argument is null, every value keeps its default: an empty resid, 0 for the
        // numbers, and no bannerid.
        if (item != null && dataGatherInfo != null) {
            // Inner resources report their name in place of a resid.
            resId = item.getIsInnerRes() ? item.getName() : item.getResId();
            isjump = item.getDiversionFlag();
            wallpaperFrom = dataGatherInfo.wallpaperFrom;
            themetype = item.getCategory();
            bannerId = dataGatherInfo.bannerId;
        }
        params.put("resid", resId);
        params.put("pos", String.valueOf(position));
        params.put("isjump", String.valueOf(isjump));
        params.put("e_from", String.valueOf(wallpaperFrom));
        params.put("themetype", String.valueOf(themetype));
        // bannerid is left out when it is empty or "-100".
        if (!TextUtils.isEmpty(bannerId) && !TextUtils.equals(bannerId, "-100")) {
            params.put("bannerid", bannerId);
        }
        return params;
    }

    public void onlineInterfaceAccessEvent(Map<String, String> map) {
        // The three network events below are skipped on overseas builds and sent from a
        // TaskExecutor thread.
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }

        TaskExecutor.getInstance().runThread(() -> reportEvent10010(map));
    }

    public void onlineContentLoadingTimeEvent(Map<String, String> map) {
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }

        TaskExecutor.getInstance().runThread(() -> reportEvent10011(map));
    }

    public void downloadResourceCompletionEvent(Map<String, String> map) {
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }

        TaskExecutor.getInstance().runThread(() -> reportEvent10012(map));
    }

    /**
     * Several page types share one report code. Unlisted types return -1.
     */
    public final int getReportPageType(int pageType) {
        switch (pageType) {
            case 1:
            case 3:
            case 4:
                return 4;
            case 10:
            case 16:
            case 25:
                return 2;
            case 17:
                return 5;
            case 18:
            case 19:
            case 21:
                return 3;
            case 20:
            case 29:
            case 30:
                return 0;
            case 22:
            case 24:
            case 26:
            case 31:
            case 32:
                return 6;
            case 27:
            case 28:
                return 7;
            default:
                return -1;
        }
    }


}
