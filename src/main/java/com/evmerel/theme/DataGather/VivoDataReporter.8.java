package com.evmerel.theme.DataGather;
import android.text.TextUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.rich.cpd.bean.CpcAppDetailBean;
import com.evmerel.theme.rich.cpd.bean.CpdAppInfo;
import com.evmerel.theme.utils.LogUtils;
import com.evmerel.theme.utils.PackageUtils;
import com.evmerel.theme.utils.ResListUtils;

import b9.AccountUtils;
import f5.TaskExecutor;
import java.util.HashMap;
import java.util.Map;

/**
 * This class builds parameter maps for tracking events and passes them to TraceEventReporter, with
 * the event id string selecting the report. Most methods build and send on a TaskExecutor thread.
 * The class landing page reports and the CPD item click build and send on the calling thread, and
 * reportCouponinfo builds there but sends on the worker.
 */
public class VivoDataReporter {
    private static final String TAG = "VivoDataReporter";

    public static final String CONTROL_SOURCE_ON = "1";
    public static final String CONTROL_SOURCE_OFF = "2";
    public static final String STRING_ZERO = "0";

    /**
     * This is sent on the calling thread rather than through TaskExecutor, and null arguments go
     * into the map unchanged.
     */
    public void reportClassLandingPageExpose(final String source, final String contentID) {
        HashMap hashMap = new HashMap();
        hashMap.put("page_title", source);
        hashMap.put("contentid", contentID);
        TraceEventReporter.onTraceImediateEvent("64|111|1|7", 1, hashMap, null, false);
    }

    /**
     * This runs on the calling thread. info and item are dereferenced directly, so neither may be
     * null.
     */
    public void reportClassLandingPageItemClick(final ResListUtils.ResListInfo info, final int position, final ThemeItem item) {
        HashMap hashMap = new HashMap();
        hashMap.put("page_title", info.title);
        hashMap.put("tab_name", info.tabNameBelongTo);
        hashMap.put("label", DataExposeHelper.getSelectLabelFromListInfo(info));
        hashMap.put("from", String.valueOf(info.classLandingPageFrom));
        hashMap.put("contentid", DataExposeHelper.getSelectTabContentId(info));
        // pos is 1-based, so list position 0 is reported as "1".
        hashMap.put("pos", String.valueOf(position + 1));
        hashMap.put("themetype", String.valueOf(item.getCategory()));
        hashMap.put("resid", item.getResId());
        TraceEventReporter.onTraceImediateEvent("64|111|2|10", 2, hashMap, null, false);
    }

    /**
     * duration is sent unchanged as a decimal string; no unit conversion happens here.
     */
    public void reportClassPageDurationExpose(final int pagetype, final long duration) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap hashMap = new HashMap();
                hashMap.put("pagetype", String.valueOf(pagetype));
                hashMap.put("duration", String.valueOf(duration));
                TraceEventReporter.onTraceDelayEvent("053|001|30|064", 1, hashMap, null, false);
            }
        });
    }

    public void reportClassPageExpose(final int pagetype) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap hashMap = new HashMap();
                hashMap.put("pagetype", String.valueOf(pagetype));
                TraceEventReporter.onTraceDelayEvent("053|001|02|064", 1, hashMap, null, false);
            }
        });
    }

    public void reportClassTabClick(final int pagetype) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap hashMap = new HashMap();
                hashMap.put("pagetype", String.valueOf(pagetype));
                // This uses type 2, like the other click reports here; the exposure reports use
                // type 1.
                TraceEventReporter.onTraceDelayEvent("049|001|01|064", 2, hashMap, null, false);
            }
        });
    }

    public void reportClick(final String eventId, final int type,
                            final Map<String, String> params,
                            final Map<String, String> props, final boolean isFastClick) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // Only types 1 and 2 pass through unchanged; any other value is sent as 0, so a
                // type of 5 reports 0.
                int onTraceEventType = 0;
                switch (type) {
                    case 1:
                        onTraceEventType = 1;
                        break;
                    case 2:
                        onTraceEventType = 2;
                        break;
                    default:
                        break;
                }
                // eventId must not be null, because it is dereferenced on the worker thread and a
                // null would throw there after reportClick has already returned. The eight ids
                // listed here go through the delayed path; any other id is sent immediately.
                if (eventId.equals("039|005|01|064") || eventId.equals("041|010|01|064") || eventId.equals("041|010|88|064") || eventId.equals("007|004|01|064")
                        || eventId.equals("054|004|01|064") || eventId.equals("007|017|01|064") || eventId.equals("094|001|01|064") || eventId.equals("007|019|01|064")) {
                    TraceEventReporter.onTraceDelayEvent(eventId, onTraceEventType, params, props, isFastClick);
                } else if (eventId.equals("64|129|3|10")) {
                    TraceEventReporter.onTraceImediateEvent(eventId, onTraceEventType, params, props, isFastClick, true);
                } else {
                    TraceEventReporter.onTraceImediateEvent(eventId, onTraceEventType, params, props, isFastClick);
                }
            }
        });
    }

    public void reportClockExpose(final int themeType, final int payType) {
        // pfrom is computed on the calling thread before the hand-off, so the Runnable captures
        // only the result.
        final int pfrom = mapPayStatusType(themeType, payType);
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap hashMap = new HashMap();
                hashMap.put("themetype", String.valueOf(themeType));
                hashMap.put("p_from", String.valueOf(pfrom));
                TraceEventReporter.onTraceDelayEvent("039|001|02|064", 1, hashMap, null, false);
            }
        });
    }

    public void reportCyneLorClick(final boolean isListPage, final String buttonContent) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("openid", AccountUtils.getAccountInfo("openid"));
                params.put("page_type", isListPage ? "list_page" : "detail_page");
                params.put("to_page", buttonContent);
                TraceEventReporter.onSingleImmediateEvent("00005|064", "0", params);
            }
        });
    }

    public void reportColumnClickExpose(final int theme_type, final String viewId) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap hashMap = new HashMap();
                hashMap.put("themetype", String.valueOf(theme_type));
                // A null viewId is sent as the text "null".
                hashMap.put("viewid", String.valueOf(viewId));
                TraceEventReporter.onTraceImediateEvent("032|002|01|064", 1, hashMap, null, false);
            }
        });
    }

    public void reportColumnDurationExpose(final int theme_type, final long duration) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap hashMap = new HashMap();
                hashMap.put("themetype", String.valueOf(theme_type));
                hashMap.put("duration", String.valueOf(duration));
                TraceEventReporter.onTraceImediateEvent("032|001|98|064", 1, hashMap, null, false);
            }
        });
    }

    public void reportColumnEnterExpose(final int theme_type) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap hashMap = new HashMap();
                hashMap.put("themetype", String.valueOf(theme_type));
                TraceEventReporter.onTraceImediateEvent("032|001|02|064", 1, hashMap, null, false);
            }
        });
    }

    public void reportColumnListExpose(final String data) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap hashMap = new HashMap();
                hashMap.put("data", data);
                TraceEventReporter.onTraceImediateEvent("032|002|02|064", 1, hashMap, null, false);
            }
        });
    }

    public void reportComment(final String event_id, final String resId, final int theme_type, final long duration) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap hashMap = new HashMap();
                hashMap.put("resid", resId);
                hashMap.put("themetype", String.valueOf(theme_type));
                // Only "042|001|01|064" is sent as type 2; every other id, including an empty one,
                // uses type 1.
                int type = (!TextUtils.isEmpty(event_id)
                        && TextUtils.equals(event_id, "042|001|01|064"))
                        ? 2 : 1;
                // duration is attached only for this id, and the value passed with any other id is
                // ignored.
                if (!TextUtils.isEmpty(event_id) && TextUtils.equals(event_id, "042|002|30|064")) {
                    hashMap.put("duration", String.valueOf(duration));
                }
                TraceEventReporter.onTraceDelayEvent(event_id, type, hashMap, null, false);
            }
        });
    }

    public void reportCommonBannerExpose(final int pos, final String bannerId, final int type, final int themetype) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap hashMap = new HashMap();
                hashMap.put("pos", String.valueOf(pos));
                // A null bannerId is sent as the text "null".
                hashMap.put("bannerid", String.valueOf(bannerId));
                hashMap.put("type", String.valueOf(type));
                hashMap.put("themetype", String.valueOf(themetype));
                TraceEventReporter.onTraceImediateEvent("018|002|02|064", 1, hashMap, null, false);
            }
        });
    }

    public void reportCommonPageExpose(final long duration, final int themetype) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap hashMap = new HashMap();
                hashMap.put("duration", String.valueOf(duration));
                hashMap.put("themetype", String.valueOf(themetype));
                // pkg is always this literal package name, whatever the caller passes.
                hashMap.put("pkg", "com.evmerel.theme");
                TraceEventReporter.onTraceImediateEvent("018|001|02|064", 1, hashMap, null, false);
            }
        });
    }

    public void reportControlCenterPageExposureEvent(final boolean controlCenter, final int status, final int openType) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap hashMap = new HashMap();
                hashMap.put("themetype", String.valueOf(status));
                // control_source is "1" when controlCenter is true and "2" otherwise. Note that
                // the themetype key carries status, not a theme type.
                hashMap.put("control_source", controlCenter ? CONTROL_SOURCE_ON : CONTROL_SOURCE_OFF);
                hashMap.put("userid", AccountUtils.getAccountInfo("openid"));
                hashMap.put("modeltype",String .valueOf(getModelType()));
                hashMap.put("startPath",String .valueOf(openType));
                TraceEventReporter.onTraceImediateEvent("64|153|1|7", 1, hashMap, null, false);
            }
        });
    }

    public static final int DEFAULT_PFROM = 3;

    public void reportCouponFragmentExpose(final int innerFrom, final int pFrom) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> m = new HashMap<>();
                // With innerFrom of 0 or less neither key is added. pFrom is then dropped as well,
                // and the event goes out with an empty map.
                if (innerFrom > 0) {
                    m.put("inner_from", String.valueOf(innerFrom));
                    m.put("p_from", String.valueOf(pFrom));
                }
                LogUtils.d(TAG, "reportCouponFragmentExpose: params=" + m.toString());
                TraceEventReporter.onTraceDelayEvent("054|001|02|064", 1, m, null, false);
            }
        });
    }

    /**
     * The map is filled and logged on the calling thread, and only the send is handed to the
     * worker.
     */
    public void reportCouponinfo(final String eventid, final int giftId, final long giftTime, final int innerFrom,
                                 final int pos, final int pfrom, String gift_type, int coupon_type, long gift_value) {
        LogUtils.d(TAG, "reportCouponUseClick");
        HashMap hashMap = new HashMap();
        hashMap.put("giftid", String.valueOf(giftId));
        hashMap.put("gifttime", String.valueOf(giftTime));
        // String.valueOf on a null String resolves to the Object overload and yields the text
        // "null". A missing gift_type is therefore reported as "null" rather than omitted.
        hashMap.put("gift_type", String.valueOf(gift_type));
        hashMap.put("coupon_type", String.valueOf(coupon_type));
        hashMap.put("gift_value", String.valueOf(gift_value));
        hashMap.put("p_from", String.valueOf(pfrom));
        // inner_from is omitted for values of 0 or less, but p_from is always present here, unlike
        // in reportCouponFragmentExpose.
        if (innerFrom > 0) {
            hashMap.put("inner_from", String.valueOf(innerFrom));
        }
        hashMap.put("pos", String.valueOf(pos));
        LogUtils.d(TAG, "reportCouponinfo:params= " + hashMap.toString());
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onTraceDelayEvent(eventid, 1, hashMap, null, false);
            }
        });
    }


    // ---------- Cover components ----------

    public void reportCoverCompClick(final String pageName, final int status, final int moduleId, final int moduleIndex,
                                     final int resType, final int itemId, final String itemUuid, String pageUuid, int pageType) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                boolean bReport = true;
                HashMap hashMap = new HashMap();
                String event = "";
                // Branch order matters here. Status 4 and 6 are tested before the status 2 with
                // pageType 100 case, and everything else falls to the single-event path, which
                // carries page_name instead of pagetype or pageid.
                if (status == 4) {
                    event = "051|011|01|064";
                    bReport = false;
                } else if (status == 6) {
                    event = "053|011|01|064";
                    hashMap.put("pagetype", String.valueOf(pageType));
                    bReport = false;
                } else if (status == 2 && pageType == 100) {
                    event = "077|006|01|064";
                    hashMap.put("pageid", pageUuid);
                    bReport = false;
                } else {
                    event = "00030|064";
                    hashMap.put("page_name", pageName);
                    bReport = true;
                }
                hashMap.put("moduleid", String.valueOf(moduleId));
                hashMap.put("module_pos", String.valueOf(moduleIndex));
                hashMap.put("themetype", String.valueOf(resType));
                hashMap.put("contenttype", String.valueOf(itemId));
                // A null itemUuid is sent as the text "null".
                hashMap.put("contentid", String.valueOf(itemUuid));
                LogUtils.d(TAG, "reportCoverCompClick: params=" + hashMap.toString());
                // Only the fallback branch uses the single-event call. The three status-specific
                // events go out as delayed trace events with type 2.
                if (bReport) {
                    TraceEventReporter.onSingleDelayEvent(event, "0", hashMap);
                } else {
                    TraceEventReporter.onTraceDelayEvent(event, 2, hashMap, null, false);
                }
            }
        });
    }

    public void reportCoverCompExpose(final String pageName, final int status, final int moduleId, final int moduleIndex,
                                      final int resType, final int labelId, final int labelIndex, final String labelName,
                                      final int itemId, final String itemUuid, String pageUuid, int pageType) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                boolean bReport = true;
                Map<String, String> hashMap = new HashMap<>();
                String event = "";
                if (status == 4) {
                    // A positive labelId selects the label variant of each event and, further
                    // below, adds the subtitle fields. A labelId of 0 or less uses the plain
                    // variant.
                    if (labelId > 0) {
                        event = "051|012|02|064";
                    } else {
                        event = "051|011|02|064";
                    }
                    bReport = false;
                } else if (status == 6) {
                    if (labelId > 0) {
                        event = "053|012|02|064";
                    } else {
                        event = "053|011|02|064";
                    }
                    hashMap.put("pagetype", String.valueOf(pageType));
                    bReport = false;
                } else if (status == 2 && pageType == 100) {
                    if (labelId > 0) {
                        event = "077|007|02|064";
                    } else {
                        event = "077|006|02|064";
                    }
                    hashMap.put("pageid", pageUuid);
                    bReport = false;
                } else {
                    if (labelId > 0) {
                        event = "00031|064";
                    } else {
                        event = "00029|064";
                    }
                    hashMap.put("page_name", pageName);
                    bReport = true;
                }
                hashMap.put("moduleid", String.valueOf(moduleId));
                hashMap.put("module_pos", String.valueOf(moduleIndex));
                hashMap.put("themetype", String.valueOf(resType));
                hashMap.put("contenttype", String.valueOf(itemId));
                hashMap.put("contentid", String.valueOf(itemUuid));
                // labelName is put in as is, so a null stays null, whereas
                // reportCoverCompItemClick stores the text "null".
                if (labelId > 0) {
                    hashMap.put("subtitleid", String.valueOf(labelId));
                    hashMap.put("subtitle_pos", String.valueOf(labelIndex));
                    hashMap.put("subtitle_name", labelName);
                }
                LogUtils.d(TAG, "reportCoverCompExpose: params=" + hashMap.toString());
                if (bReport) {
                    TraceEventReporter.onSingleDelayEvent(event, "0", hashMap);
                } else if (status == 2 && pageType == 100) {
                    TraceEventReporter.onTraceImediateEvent(event, 1, hashMap, null, false);
                } else {
                    TraceEventReporter.onTraceDelayEvent(event, 1, hashMap, null, false);
                }
            }
        });
    }

    public void reportCoverCompItemClick(final String pageName, final int status, final int moduleId, final int moduleIndex,
                                         final int resType, final int labelId, final int labelIndex, final String labelName,
                                         final int itemId, final String itemUuid, String pageUuid, int pageType) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                boolean bReport = true;
                HashMap hashMap = new HashMap();
                String event = "";
                if (status == 4) {
                    event = "051|012|01|064";
                    bReport = false;
                } else if (status == 6) {
                    event = "053|012|01|064";
                    hashMap.put("pagetype", String.valueOf(pageType));
                    bReport = false;
                } else if (status == 2 && pageType == 100) {
                    event = "077|007|01|064";
                    hashMap.put("pageid", pageUuid);
                    bReport = false;
                } else {
                    event = "00032|064";
                    hashMap.put("page_name", pageName);
                    bReport = true;
                }
                hashMap.put("moduleid", String.valueOf(moduleId));
                hashMap.put("module_pos", String.valueOf(moduleIndex));
                hashMap.put("themetype", String.valueOf(resType));
                // The subtitle fields are always sent here, even when labelId is 0 or less.
                hashMap.put("subtitleid", String.valueOf(labelId));
                hashMap.put("subtitle_pos", String.valueOf(labelIndex));
                hashMap.put("subtitle_name", String.valueOf(labelName));
                hashMap.put("contenttype", String.valueOf(itemId));
                hashMap.put("contentid", String.valueOf(itemUuid));
                LogUtils.d(TAG, "reportCoverCompItemClick params=" + hashMap.toString());
                if (bReport) {
                    TraceEventReporter.onSingleDelayEvent(event, "0", hashMap);
                } else if (event == "077|007|01|064") {
                    TraceEventReporter.onTraceImediateEvent(event, 2, hashMap, null, false);
                } else {
                    TraceEventReporter.onTraceDelayEvent(event, 2, hashMap, null, false);
                }
            }
        });
    }

    public void reportCpcListAdExposeOrClick(boolean isClick, final String tabTitle, final int absPos, final ThemeItem item, final ResListUtils.ResListInfo resListInfo) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> mMap = new HashMap<>();
                if (item != null && item.getAdInfoVO() != null) {
                    CpcAppDetailBean.AdInfoDTO appInfo = item.getAdInfoVO().getAppInfo();
                    if (appInfo != null) {
                        // materialids is an empty string when materials are missing or their uuid
                        // is empty, so the key is always present once appInfo exists.
                        mMap.put("materialids", appInfo.getMaterials() != null && !TextUtils.isEmpty(appInfo.getMaterials().getUuid())
                                ? appInfo.getMaterials().getUuid() : "");
                        mMap.put("id", String.valueOf(appInfo.getAdUuid()));
                        mMap.put("token", String.valueOf(appInfo.getToken()));
                        mMap.put("positionid", String.valueOf(appInfo.getPositionId()));
                        mMap.put("ads_content_type", "1");
                        CpcAppDetailBean.AppInfoDTO appInfoDTO = appInfo.getAppInfo();
                        if (appInfoDTO != null) {
                            // ads_type is 2 when the app package is installed and 1 otherwise. It
                            // is left out when appInfo has no AppInfoDTO.
                            mMap.put("ads_type", PackageUtils.isAppInstalled(ThemeApp.getInstance(), appInfoDTO.getAppPackage())
                                    ? String.valueOf(2) : String.valueOf(1));
                        }
                        mMap.put("ads_button_name", String.valueOf(item.getAdInfoVO().getBtn_name()));
                    }
                }
                if (resListInfo != null) {
                    mMap.put("pagetype", String.valueOf(resListInfo.resType));
                    ThemeConstants.FeedResTagBean feedResTagBean = resListInfo.feedResTagBean;
                    if (feedResTagBean != null) {
                        mMap.put("label_name", feedResTagBean.getFeedResName());
                    }
                }
                if (item != null) {
                    mMap.put("pos", String.valueOf(item.getRealItemPos()));
                }
                // A null tabTitle is sent as the text "null".
                mMap.put("moduleid", String.valueOf(tabTitle));
                mMap.put("module_pos", String.valueOf(absPos));
                // Click and exposure differ only in the event id; both are sent with type 1.
                TraceEventReporter.onTraceDelayEvent(isClick ? "64|92|22|10" : "64|92|22|7", 1, mMap, null, false);
            }
        });
    }

    public void reportCpcListAdCommercializeOrClick(boolean isClick, final ThemeItem item, final int clickArea) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> mMap = new HashMap<>();
                if (item != null && item.getAdInfoVO() != null) {
                    // The refresh value and the ad fields need both item and its ad info. Without
                    // them only the positions are sent, and those only when item is non-null.
                    mMap.put("refresh", String.valueOf(item.getAdInfoVO().getListAdIndex()));
                    CpcAppDetailBean.AdInfoDTO appInfo = item.getAdInfoVO().getAppInfo();
                    if (appInfo != null) {
                        mMap.put("materialids", appInfo.getMaterials() != null && !TextUtils.isEmpty(appInfo.getMaterials().getUuid())
                                ? appInfo.getMaterials().getUuid() : "");
                        mMap.put("id", String.valueOf(appInfo.getAdUuid()));
                        mMap.put("token", String.valueOf(appInfo.getToken()));
                        mMap.put("positionid", String.valueOf(appInfo.getPositionId()));
                        CpcAppDetailBean.AppInfoDTO appInfoDTO = appInfo.getAppInfo();
                        if (appInfoDTO != null) {
                            mMap.put("media_param", appInfoDTO.getThirdStParam());
                        }
                    }
                }
                if (item != null) {
                    mMap.put("rel_position", String.valueOf(item.getListAdPos()));
                    mMap.put("abs_position", String.valueOf(item.getRealItemPos()));
                }

                // clickarea is sent only for clicks, so an exposure ignores the clickArea
                // argument.
                if (isClick) {
                    mMap.put("clickarea", String.valueOf(clickArea));
                }
                // As with the list ad report above, both events are sent with type 1; only the id
                // tells a click from an exposure.
                TraceEventReporter.onTraceDelayEvent(isClick ? "64|92|26|10" :
                        "64|92|25|7", 1, mMap, null, false);
            }
        });
    }

    public void reportCpdAppOpenExpose(int shareStatus, HashMap<String, String> params) {
        String event_name = null;
        // Statuses 1, 4 and 7 each have their own event, while 2, 9, 12, 14, 16 and 17 share one.
        // Unlike the two install reports below, 18 and 20 are not mapped here and are dropped.
        switch (shareStatus) {
            case 1:
                event_name = "00044|064";
                break;
            case 4:
                event_name = "00045|064";
                break;
            case 7:
                event_name = "00046|064";
                break;
            case 2:
            case 9:
            case 12:
            case 14:
            case 16:
            case 17:
                event_name = "64|10006";
                break;
            default:
                break;
        }
        // A status outside the switch leaves event_name null, and the method returns without
        // reporting or starting a thread.
        if (TextUtils.isEmpty(event_name)) {
            return;
        }
        LogUtils.d(TAG, "wolf-cpd reportCpdAppOpenExpose: eventId =  " + event_name);
        // event_name is reassigned in the switch, so it is not effectively final and the anonymous
        // Runnable cannot capture it. This copy exists only for that capture.
        String finalEvent = event_name;
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // The caller's map is captured by reference, not copied here, and read on the
                // worker thread after this method returns.
                TraceEventReporter.onSingleImmediateEvent(finalEvent, "0", params);
            }
        });
    }

    /**
     * cpd安装曝光
     */
    public void reportCpdInstallAppExpose(int shareStatus, HashMap<String, String> params) {
        String event_name = null;
        // This uses the same status grouping as reportCpdInstallBtnClick, with 18 and 20 also
        // sharing the common event.
        switch (shareStatus) {
            case 1:
                event_name = "071|001|02|064";
                break;
            case 4:
                event_name = "031|022|02|064";
                break;
            case 7:
                event_name = "041|020|02|064";
                break;
            case 2:
            case 9:
            case 12:
            case 14:
            case 16:
            case 17:
            case 18:
            case 20:
                event_name = "64|73|20|7";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(event_name)) {
            return;
        }
        LogUtils.d(TAG, "wolf-cpd reportCpdInstallAppExpose: eventId =  " + event_name);
        // This copy exists so the Runnable can capture an effectively final value.
        String finalEvent = event_name;
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onTraceImediateEvent(finalEvent, 1, params, null, false);
            }
        });
    }

    /**
     * cpd安装/打开按钮点击
     */
    public void reportCpdInstallBtnClick(int shareStatus, String info_data, String reqId, String cpd_request_id, ThemeItem item) {
        String event_name = null;
        switch (shareStatus) {
            case 1:
                event_name = "030|022|01|064";
                break;
            case 4:
                event_name = "031|023|01|064";
                break;
            case 7:
                event_name = "041|021|01|064";
                break;
            case 2:
            case 9:
            case 12:
            case 14:
            case 16:
            case 17:
            case 18:
            case 20:
                event_name = "64|73|21|10";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(event_name)) {
            return;
        }
        LogUtils.d(TAG, "wolf-cpd reportCpdInstallBtnClick: eventId =  " + event_name);
        // This copy exists so the Runnable can capture an effectively final value.
        String finalEvent = event_name;
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                if (item != null) {
                    String requestId = item.getRequestId();
                    String requestTime = item.getRequestTime();
                    // request_id and request_time are added only as a pair. If either one is
                    // empty, both are left out.
                    if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                        params.put("request_id", requestId);
                        params.put("request_time", requestTime);
                    }
                    // page_from is sent only when item is non-null; data, req_id and cpd_req_id
                    // are always put, even when they are null.
                    params.put("page_from", String.valueOf(item.getPageFrom()));
                }
                params.put("data", info_data);
                params.put("req_id", reqId);
                params.put("cpd_req_id", cpd_request_id);
                TraceEventReporter.onTraceImediateEvent(finalEvent, 1, params, null, false);
            }
        });
    }

    /**
     * This is built and sent on the calling thread, not through TaskExecutor.
     */
    public void reportCpdItemClick(int themeType, String resId, CpdAppInfo appInfo, int appPos, String vLevel,
                                   int clickZone, int status) {
        HashMap<String, String> params = new HashMap<>();
        // With a null appInfo no fields are set, but the event is still sent with an empty map.
        if (appInfo != null) {
            params.put("resid", resId);
            params.put("themetype", String.valueOf(themeType));
            params.put("app_id", String.valueOf(appInfo.getAppId()));
            params.put("app_package", appInfo.getAppPackage());
            params.put("cp", String.valueOf(appInfo.getCp()));
            params.put("cpdps", appInfo.getCpdps());
            params.put("app_pos", String.valueOf(appPos));
            params.put("v_level", vLevel);
            params.put("click_zone", String.valueOf(clickZone));
            params.put("status", String.valueOf(status));
        }
        TraceEventReporter.onTraceImediateEvent("105|003|01|064", 2, params, null, false);
    }

}
