/*
 * Collects timing data for one playback and sends it as a single first-frame report through
 * ReportManager. initFromParams calls reset and fills in the source details. markPrepareTime and
 * onPlayerInfo record player stage timestamps into the nested PlayerAvInfo. The first of a
 * first-frame info event or a reportEndType call sends the report. Times are kept as millisecond
 * strings, with "-1" meaning not yet recorded, and the report goes out at most once between resets
 * and only after a play time exists.
 */
package com.vivo.playersdk.report;

import android.text.TextUtils;

import com.vivo.mediabase.LogEx;
import com.vivo.mediabase.report.ReportConstants;
import com.vivo.mediabase.report.ReportManager;
import com.vivo.mediacache.VideoProxyCacheManager;
import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.model.PlayerParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FirstFrameReport {
    /**
     * Shared by all instances. reset copies it into firstPlay and then clears it, so only the
     * first reset in the process yields first_play=true.
     */
    public static boolean firstPlayEver = true;

    public boolean firstPlay;
    public Map<String, String> extras = new HashMap<>();
    public int playerType;
    public String playUrl;
    public String cacheKey;
    public String contentId;
    public String startTime;
    // "-1" means no play time recorded yet
    public String playTime;

    public boolean useLocalProxy;

    public long cacheSize;

    public int preloadType = 0;

    public PlayerAvInfo avInfo = new PlayerAvInfo();

    public String endTime;
    /**
     * Stays -1 until a report path sets it. The first-frame event sets 0, and the matching
     * reportEndType method sets 1, 2 or 3.
     */
    public int endType = -1;
    /**
     * Starts true, so nothing is sent before reset has been called. reset clears it to allow one
     * report.
     */
    private boolean frameReported = true;

    public void addExtras(Map<String, String> extras) {
        this.extras.putAll(extras);
    }

    /**
     * Keeps the earliest call after a reset. Later calls return while playTime already holds a
     * time.
     */
    public void markPrepareTime() {
        if (!"-1".equals(playTime)) {
            return;
        }
        playTime = String.valueOf(System.currentTimeMillis());
    }

    public void reportEndType1() {
        endType = 1;
        reportFirstFrame();
    }

    public void reportEndType3() {
        endType = 3;
        reportFirstFrame();
    }

    public void reportEndType2() {
        endType = 2;
        reportFirstFrame();
    }

    private void reportFirstFrame() {
        if (frameReported) return;
        endTime = String.valueOf(System.currentTimeMillis());
        // The flag is set before the play time check, so a report dropped for lack of a play time
        // stays dropped. Example: after reset, reportEndType2 with playTime still "-1" stamps
        // endTime and returns, and a later first-frame event then sends nothing.
        frameReported = true;

        if ("-1".equals(playTime)) {
            return;
        }

        ReportManager.ReportInfo report = new ReportManager.ReportInfo(ReportConstants.REPORT_NAME_FIRST_FRAME, buildReportParams());
        ReportManager.getInstance().onSingleDelayEvent(report);
    }

    public void reset() {
        firstPlay = firstPlayEver;
        firstPlayEver = false;
        //是否已上报
        frameReported = false;
        //预加载类型
        preloadType = 0;
        //av节点
        avInfo.reset();
        playTime = "-1";
    }

    /**
     * Optional string fields are left out when null or empty, and av_info carries the JSON text of
     * avInfo. When called from reportFirstFrame, play_time is always present, because a "-1" value
     * returns before this point.
     */
    public Map<String, String> buildReportParams() {
        Map<String, String> report = new HashMap<>();
        report.put("first_play", String.valueOf(firstPlay));
        report.put("player_type", String.valueOf(playerType));
        if (!TextUtils.isEmpty(playUrl)) {
            report.put("play_url", playUrl);
        }
        if (!TextUtils.isEmpty(playTime)) {
            report.put("play_time", playTime);
        }
        report.put("use_local_proxy", String.valueOf(useLocalProxy));
        report.put("cache_size", String.valueOf(cacheSize));
        if (!TextUtils.isEmpty(contentId)) {
            report.put("content_id", contentId);
        }
        if (!TextUtils.isEmpty(startTime)) {
            report.put("start_time", startTime);
        }
        report.put("preload_type", String.valueOf(preloadType));
        if (!TextUtils.isEmpty(endTime)) {
            report.put("end_time", endTime);
        }
        report.put("end_type", String.valueOf(endType));
        report.put("av_info", avInfo.toJson());
        return report;
    }

    public void initFromParams(PlayerParams params, Constants.PlayerType type, boolean isLocalVideo) {
        // A null params returns before reset, so the earlier state and report flag stay as they
        // were.
        if (params == null) return;

        reset();
        // The enum position is what gets reported, so reordering Constants.PlayerType changes the
        // sent value.
        playerType = type.ordinal();
        playUrl = params.getPlayUrl();
        cacheKey = params.getCacheKey();
        contentId = params.getContentId();

        String currentTime = String.valueOf(System.currentTimeMillis());
        startTime = currentTime;
        // Local videos get a play time equal to the start time, so their report can be sent
        // without markPrepareTime.
        if (isLocalVideo) {
            playTime = currentTime;
        }

        useLocalProxy = params.useProxyCache();
        if (useLocalProxy) {
            // Falls back to the play URL when no cache key is given.
            String realCacheKey = TextUtils.isEmpty(cacheKey) ? playUrl : cacheKey;
            cacheSize = VideoProxyCacheManager.getInstance().getVideoCacheSize(realCacheKey);
        } else {
            cacheSize = 0;
        }

        // reset zeroed preloadType, so it ends as 0x3ff for a preload, 1 when the cached size
        // reaches the limit buffer size, or 0 otherwise. Example: with no preload, 2 MB cached
        // against a 1 MB limit gives 1.
        if (params.isPreload()) {
            preloadType |= 0x3ff;
        } else if (cacheSize >= VideoProxyCacheManager.getInstance().getLimitBufferSize()) {
            preloadType |= 1;
        }
    }

    /**
     * ts is the time passed in with the event. The InUi fields also store the wall-clock time when
     * this method runs, for the three events that set them. Codes not listed here are ignored.
     */
    public void onPlayerInfo(int what, int extra, long ts) {
        if (what == 110) {
            avInfo.sniffStart = String.valueOf(ts);
        } else if (what == 111) {
            avInfo.sniffEnd = String.valueOf(ts);
        } else if (what == 113) {
            avInfo.formatUnpacked = String.valueOf(ts);
            avInfo.formatUnpackedInUi = String.valueOf(System.currentTimeMillis());
        } else if (what == 114) {
            // Only the first codec init start after a reset is kept, while the other fields take
            // the latest value.
            if ("-1".equals(avInfo.codecInitStart)) {
                avInfo.codecInitStart = String.valueOf(ts);
            }
        } else if (what == 115) {
            avInfo.codecInitEnd = String.valueOf(ts);
            avInfo.codecInitEndInUi = String.valueOf(System.currentTimeMillis());
        } else if (what == 1002) {
            avInfo.firstFrame = String.valueOf(ts);
            avInfo.firstFrameInUi = String.valueOf(System.currentTimeMillis());
            // Reports with endType 0, unless an earlier end call already sent or dropped the
            // report.
            endType = 0;
            reportFirstFrame();
        } else if (what == 104) {
            avInfo.decodeAStart = String.valueOf(ts);
        } else if (what == 106) {
            avInfo.decodeAEnd = String.valueOf(ts);
        } else if (what == 103) {
            avInfo.decodeVStart = String.valueOf(ts);
        } else if (what == 105) {
            avInfo.decodeVEnd = String.valueOf(ts);
        } else if (what == 100) {
            avInfo.onPrepared = String.valueOf(ts);
        }
    }

    public void markAvPrepareTime() {
        // Records once per reset, like markPrepareTime.
        if ("-1".equals(avInfo.prepare)) {
            avInfo.prepare = String.valueOf(System.currentTimeMillis());
        }
    }

    /**
     * Non-static inner class, created once per report object. Every field holds "-1" until its
     * event arrives.
     */
    public class PlayerAvInfo {
        public String prepare = "-1";
        public String sniffStart = "-1";
        public String sniffEnd = "-1";
        public String formatUnpacked = "-1";
        public String codecInitStart = "-1";
        public String codecInitEnd = "-1";
        public String decodeAStart = "-1";
        public String decodeAEnd = "-1";
        public String decodeVStart = "-1";
        public String decodeVEnd = "-1";
        public String firstFrame = "-1";
        public String onPrepared = "-1";
        public String formatUnpackedInUi = "-1";
        public String codecInitEndInUi = "-1";
        public String firstFrameInUi = "-1";

        /**
         * If a put throws, the error is logged and the string of whatever was added so far is
         * returned.
         */
        public String toJson() {
            JSONObject object = new JSONObject();
            try {
                object.put("prepare", prepare);
                object.put("sniff_start", sniffStart);
                object.put("sniff_end", sniffEnd);
                object.put("format_unpacked", formatUnpacked);
                object.put("codec_init_start", codecInitStart);
                object.put("codec_init_end", codecInitEnd);
                object.put("decode_a_start", decodeAStart);
                object.put("decode_a_end", decodeAEnd);
                object.put("decode_v_start", decodeVStart);
                object.put("decode_v_end", decodeVEnd);
                object.put("first_frame", firstFrame);
                object.put("on_prepared", onPrepared);
                object.put("format_unpacked_in_ui", formatUnpackedInUi);
                object.put("codec_init_end_in_ui", codecInitEndInUi);
                object.put("first_frame_in_ui", firstFrameInUi);
            } catch (Exception e) {
                LogEx.i("MediaFirstFrameInfo", "getPlayerAvInfo error", e);
            }
            return object.toString();
        }

        /**
         * Called from the outer reset, so stage times from an earlier playback never appear in a
         * new report.
         */
        public void reset() {
            prepare = "-1";
            sniffStart = "-1";
            sniffEnd = "-1";
            formatUnpacked = "-1";
            codecInitStart = "-1";
            codecInitEnd = "-1";
            decodeAStart = "-1";
            decodeAEnd = "-1";
            decodeVStart = "-1";
            decodeVEnd = "-1";
            firstFrame = "-1";
            onPrepared = "-1";
            formatUnpackedInUi = "-1";
            codecInitEndInUi = "-1";
            firstFrameInUi = "-1";
        }
    }
}
