/*
 * Works out which list items have newly become visible in a resource RecyclerView and reports them
 * as exposure events. initData picks the report category from the list info, setDataSource
 * supplies the items, and the report methods post delayed runnables on the RecyclerView. The
 * static steps share state through the helper's public fields, so their order matters.
 * calculateExposePos writes the position range that recordDataToSend reads. recordDataToSend fills
 * mExposeBeans, and sendDataToSDK serializes that list into one tracking event.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.utils.ResListUtils.ResListInfo;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;


import com.evmerel.theme.DataGather.DataExposeUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.adapter.CuteResRecyclerViewAdapter;
import com.evmerel.theme.bean.ExposeBean;
import com.evmerel.theme.common.ThemeItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * 资源列表曝光数据上报
 */
public final class CuteDataExposeHelper {

    /**
     * Report category. DEFAULT means initData found no mapping, and both DEFAULT and LIVEWALLPAPER
     * have no event id in sendDataToSDK, so nothing is sent for them.
     */
    enum CUTE_EXPOSE_TYPE {
        DEFAULT, //默认值
        THEME, //主题
        FONT, //字体
        WALLPAPER, //壁纸
        LIVEWALLPAPER, //手绘
        UNLOCK, //锁屏主题
        LOCAL, //本地列表
    }

    private final String TAG = "CuteDataExposeHelper";
    public boolean mInitReportOnce = false;
    /**
     * Adapter positions still to report in the current pass, inclusive. -1, or a start greater
     * than the end, means nothing to report.
     */
    public int mExposeStartPos = -1;//默认值-1
    public int mExposeEndPos = -1;//默认值-1
    /**
     * Visible range found by the previous calculateExposePos pass, so each pass reports only items
     * that were not already visible.
     */
    public int mStartViewPos = -1;//默认值-1
    public int mEndViewPos = -1;//默认值-1
    public RecyclerView recyclerView;
    public CuteResRecyclerViewAdapter mAdapter;
    public CUTE_EXPOSE_TYPE mExposeType = CUTE_EXPOSE_TYPE.DEFAULT;
    public ArrayList<ExposeBean> mExposeBeans;
    public ArrayList<ThemeItem> mDataList;
    public ResListUtils.ResListInfo mResListInfo;
    /**
     * One runnable is reused so that releaseRes can remove the pending post.
     */
    public final ExposeReportRunnable exposeRunnable = new ExposeReportRunnable(this);

    public void initData(ResListUtils.ResListInfo resListInfo, int resId) {
        if (resListInfo == null) return;
        mResListInfo = resListInfo;
        // A local list (listType 1) is LOCAL whatever its resType. A resType outside 1, 4, 9, 2
        // and 5 leaves mExposeType unchanged, which is DEFAULT on first use.
        if (resListInfo.listType == 1) {
            mExposeType = CUTE_EXPOSE_TYPE.LOCAL;
        } else {
            if (resListInfo.resType == 1) {
                mExposeType = CUTE_EXPOSE_TYPE.THEME;
            } else if (resListInfo.resType == 4) {
                mExposeType = CUTE_EXPOSE_TYPE.FONT;
            } else if (resListInfo.resType == 9) {
                mExposeType = CUTE_EXPOSE_TYPE.WALLPAPER;
            } else if (resListInfo.resType == 2) {
                mExposeType = CUTE_EXPOSE_TYPE.LIVEWALLPAPER;
            } else if (resListInfo.resType == 5) {
                mExposeType = CUTE_EXPOSE_TYPE.UNLOCK;
            }
        }
        ThemeLog.d(TAG, "initData, mExposeType is " + mExposeType);
    }

    public void setDataSource(ArrayList<ThemeItem> list) {
        if (list != null) {
            ThemeLog.d(TAG, "setDataSource list.size is " + list.size());
        }
        mDataList = list;
    }

    public void reportExposeDataOnCreateView(RecyclerView recyclerView, CuteResRecyclerViewAdapter adapter) {
        ThemeLog.d(TAG, "reportExposeDataOnCreateView, mInitReportOnce is " + mInitReportOnce);
        // setDataSource must have been called first; otherwise the views are not even stored and
        // releaseRes has nothing to cancel.
        if (mDataList == null || recyclerView == null || adapter == null) return;
        this.recyclerView = recyclerView;
        this.mAdapter = adapter;
        if (!mInitReportOnce) {
            mInitReportOnce = true;
        }
        // Views are kept even for DEFAULT so that releaseRes still works, but the initial report
        // is skipped.
        if (mExposeType == CUTE_EXPOSE_TYPE.DEFAULT) return;
        // The 500 ms delay lets the first layout finish before visible positions are read.
        recyclerView.postDelayed(exposeRunnable, 500L);
    }

    /**
     * 触摸滚动到手指抬起，静止一段时间后上报曝光数据，空闲即上报
     */
    public void reportExposeDataAfterTouch(RecyclerView recyclerView, CuteResRecyclerViewAdapter adapter) {
        ThemeLog.d(TAG, "reportExposeDataAfterScroll.");
        if (null != recyclerView) {
            // Each touch posts a fresh runnable 300 ms later; these are not the shared
            // exposeRunnable, so releaseRes does not remove them.
            recyclerView.postDelayed(new ExposeReportRunnable2(this, recyclerView, adapter), 300L);
        }
    }

    public void reportPageExposeDuration(long duration) {
        // Requires initData to have stored mResListInfo. Mixed means subListType 15 with resType
        // 1, 9 or 4.
        boolean isMixed = mResListInfo.subListType == 15 &&
                (mResListInfo.resType == 1 || mResListInfo.resType == 9
                        || mResListInfo.resType == 4);
        // This extra common-page report is sent in addition to whichever branch below applies.
        if (mResListInfo.resType == 9 && mResListInfo.showLocal) {
            VivoDataReporter.getInstance().reportCommonPageExpose(duration, 9);
        }
        // The first matching branch wins. Here a resType 7 main clock list reports with isMixed
        // forced to false, even when showLocal is set.
        if (mResListInfo.resType == 7 && mResListInfo.isMainClock) {
            VivoDataReporter.getInstance().reportFragmentExposeTime(mResListInfo.resType, false, mResListInfo.startPath, duration);
        } else if (mResListInfo.showLocal || isMixed) {
            VivoDataReporter.getInstance().reportFragmentExposeTime(mResListInfo.resType, isMixed, mResListInfo.startPath, duration);
        } else if (mResListInfo.subListType == 14) {
            VivoDataReporter.getInstance().reportAuthorListExposeDuration(mResListInfo.resType, mResListInfo.title, duration);
        }
    }

    /**
     * 页面驻留时长埋点，目前先保留不启用
     */
    public void pageResidenceTimeEvent(long pageOnCreateTime, long pageOnDestroyTime) {
    }

    /**
     * 重置曝光参数
     */
    public void resetExposeStatus() {
        ThemeLog.d(TAG, "resetExposeStatus.");
        // With all ranges at -1, the next calculateExposePos reports the whole visible range as
        // new.
        mExposeStartPos = -1;
        mExposeEndPos = -1;
        mStartViewPos = -1;
        mEndViewPos = -1;
    }

    public void releaseRes() {
        // Removes only the pending initial report.
        if (recyclerView != null && exposeRunnable != null) {
            recyclerView.removeCallbacks(exposeRunnable);
        }
    }

    public static void calculateExposePos(CuteDataExposeHelper cdeh, RecyclerView recyclerView, CuteResRecyclerViewAdapter adapter) {
        ThemeLog.d(cdeh.TAG, "calculateExposePos.");
        if (null == adapter || null == recyclerView) return;

        // Children are addressed by their offset from firstPos, so child 0 is the item at adapter
        // position firstPos.
        int firstPos = adapter.getFirstVisiblePosition();
        int lastPos = adapter.getLastVisiblePosition();

        int firstViewPos = firstPos;
        int lastViewPos = lastPos;

        if (firstPos <= lastPos) {
            // 从两端向中间收缩，找到首尾可见的子项
            while (firstViewPos < lastViewPos) {
                // The front item is skipped only when the adapter does not claim its view and less
                // than half of it shows. Otherwise the loop trims the tail until the last item is
                // over half visible.
                if (!adapter.containView(recyclerView.getChildAt(firstViewPos - firstPos))
                        && !TextViewUtils.viewVisibleOverHalf(recyclerView.getChildAt(firstViewPos - firstPos))) {
                    ThemeLog.v(cdeh.TAG, "o o,cannot see child," + firstViewPos);
                    firstViewPos++;
                    continue;
                }
                if (TextViewUtils.viewVisibleOverHalf(recyclerView.getChildAt(lastViewPos - firstPos))) {
                    break;
                }
                lastViewPos--;
            }

            final int startViewPos = cdeh.mStartViewPos;
            final int endViewPos = cdeh.mEndViewPos;
            final int startPos;
            final int endPos;
            // Example, starting from -1/-1 with items 0..5 visible. The else branch reports 0..5.
            // After scrolling to 3..8, start becomes 5+1, so 6..8 is reported. Scrolling back to
            // 1..6 takes the branch below and reports 1..2.
            if (firstViewPos <= startViewPos && lastViewPos <= endViewPos) {
                if (firstViewPos == startViewPos && lastViewPos == endViewPos) {
                    // 可见范围未变化，仅首项单独可见时才上报
                    if (lastViewPos == firstViewPos && lastViewPos == 0) {
                        startPos = firstViewPos;
                        endPos = lastViewPos;
                    } else {
                        // The -1 range makes recordDataToSend clear the beans, so an unchanged
                        // view sends nothing.
                        startPos = -1;
                        endPos = -1;
                    }
                } else if (lastViewPos > startViewPos) {
                    // 视觉范围向前拓展，只上报上一次起始位置之前的部分
                    startPos = firstViewPos;
                    endPos = startViewPos - 1;
                } else {
                    // The new range lies wholly before the old start, so all of it is new.
                    startPos = firstViewPos;
                    endPos = lastViewPos;
                }
            } else {
                // 视觉范围向后拓展，只上报上一次结束位置之后的部分
                if (firstViewPos < endViewPos) {
                    // Overlap with the old range: begin just after the previous end.
                    startPos = endViewPos + 1;
                } else {
                    startPos = firstViewPos;
                }
                endPos = lastViewPos;
            }

            ThemeLog.d(cdeh.TAG, "calculateExposePos, firstPos is " + firstPos + ", lastPos " + lastPos
                    + ", firstViewPos " + firstViewPos + ", lastViewPos " + lastViewPos);
            cdeh.mExposeStartPos = startPos;
            cdeh.mExposeEndPos = endPos;

            // The visible range is stored even when nothing is reported, so the next pass diffs
            // against it.
            cdeh.mStartViewPos = firstViewPos;
            cdeh.mEndViewPos = lastViewPos;

            ThemeLog.d(cdeh.TAG, "calculateExposePos, mExposeStartPos is " + startPos
                    + ", mExposeEndPos " + endPos + ", mStartViewPos " + firstViewPos
                    + ", mEndViewPos " + lastViewPos);
        }
    }

    public static void recordDataToSend(CuteDataExposeHelper cdeh) {
        ThemeLog.d(cdeh.TAG, "recordDataToSend, mExposeStartPos is " + cdeh.mExposeStartPos
                + ", mExposeEndPos " + cdeh.mExposeEndPos + ", mStartViewPos " + cdeh.mStartViewPos
                + ", mEndViewPos " + cdeh.mEndViewPos);

        // An invalid range clears any beans left over from an earlier pass, so sendDataToSDK sees
        // an empty list and returns.
        if (cdeh.mExposeStartPos < 0 || cdeh.mExposeEndPos < 0 || cdeh.mExposeStartPos > cdeh.mExposeEndPos) {
            if (cdeh.mExposeBeans != null) {
                cdeh.mExposeBeans.clear();
            }
            return;
        }

        if (cdeh.mDataList == null) return;

        // The end is clamped to the data size. With an empty list it becomes -1 and the loop below
        // runs zero times.
        if (cdeh.mExposeEndPos >= cdeh.mDataList.size()) {
            cdeh.mExposeEndPos = cdeh.mDataList.size() - 1;
        }

        if (cdeh.mExposeBeans == null) {
            cdeh.mExposeBeans = new ArrayList<>();
        }
        cdeh.mExposeBeans.clear();

        for (int i = cdeh.mExposeStartPos; i <= cdeh.mExposeEndPos; i++) {
            ThemeItem item = cdeh.mDataList.get(i);
            // Null entries and inserted banners are skipped, but the other beans keep their list
            // index, so pos values can have gaps.
            if (item == null || item.isInsertBanner()) continue;
            ExposeBean bean = new ExposeBean();
            bean.resName = item.getName();
            bean.pos = i + 1;//位置，即推荐排序（从1开始）
            // A category 9 inner resource is identified by its name instead of its resource id.
            if (item.getCategory() == 9 && item.getIsInnerRes()) {
                bean.resId = item.getName();
            } else {
                bean.resId = item.getResId();
            }
            bean.pkgId = item.getPackageId();

            bean.resType = item.getCategory();
            if (item.getCategory() == 6) {
                bean.ringtoneStatus = DataExposeUtils.getRingtoneStatusReportValue(item.getRingtoneStatus());
            }
            // The request id and time are copied only as a pair, when both are non-empty.
            if (!TextUtils.isEmpty(item.getRequestId()) && !TextUtils.isEmpty(item.getRequestTime())) {
                bean.requestId = item.getRequestId();
                bean.requestTime = item.getRequestTime();
            }
            // Only LOCAL gets the extra res_type and pfrom fields.
            switch (cdeh.mExposeType) {
                case LOCAL:
                    bean.res_type = ThemeUtils.getLocalResListReportResType(item);
                    bean.pfrom = String.valueOf((ResListUtils.getPfrom(cdeh.mResListInfo)));
                    break;
                default:
                    break;
            }
            cdeh.mExposeBeans.add(bean);
        }
    }

    public static void sendDataToSDK(CuteDataExposeHelper cdeh) {
        ThemeLog.d(cdeh.TAG, "sendDataToSDK.");
        // LOCAL beans are built but never sent from here.
        if (cdeh.mExposeType == CUTE_EXPOSE_TYPE.LOCAL) return;//本地列表不上报
        HashMap<String, String> params = new HashMap<String, String>();
        String data = "";
        String eventId = "";
        switch (cdeh.mExposeType) {
            case DEFAULT:
                break;
            case THEME://主题
                eventId = "013|005|02|064";
                break;
            case UNLOCK://锁屏主题
                eventId = "012|005|02|064";
                break;
            case WALLPAPER://壁纸
                eventId = "018|008|02|064";
                break;
            case FONT:
                eventId = "028|002|02|064";
                break;
        }
        ThemeLog.d(cdeh.TAG, " mExposeType is " + cdeh.mExposeType);
        // Categories without an event id (DEFAULT, LIVEWALLPAPER) stop here.
        if (TextUtils.isEmpty(eventId)) return;

        ArrayList<ExposeBean> list = cdeh.mExposeBeans;
        if (list != null && !list.isEmpty()) {
            try {
                ThemeLog.d(cdeh.TAG, "getCurrentDateJsonFromMap list " + list.size());
                JSONArray jsonArr = new JSONArray();
                for (ExposeBean bean : list) {
                    jsonArr.put(bean.toJsonObj());
                }
                // data is assigned only after every bean has converted, so an exception leaves it
                // empty and nothing is sent.
                data = jsonArr.toString();
            } catch (Exception e) {
                ThemeLog.v(cdeh.TAG, "getDateJsonFromMap error " + e.getMessage());
            }
        }

        // An empty or missing bean list also ends here.
        if (TextUtils.isEmpty(data)) return;
        params.put("data", data);
        if (!TextUtils.isEmpty(eventId)) {
            ThemeLog.d(cdeh.TAG, "sendItemData: eventId = " + eventId + "params =" + params.toString());
            // The event is sent on a ThreadManager thread rather than the caller's.
            ThreadManager.getInstance().runThread(new TraceEventRunnable(eventId, params));
        }
    }

}
