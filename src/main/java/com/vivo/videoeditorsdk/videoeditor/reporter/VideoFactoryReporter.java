/*
 * Sends usage statistics about video editing and export as single events. Each static method does
 * nothing unless VideoEditorConfig.isEnableVCode() is true. Otherwise it fills a map of string
 * keys to string values, wraps it with a fresh EventTracker's createSingleEvent under a fixed
 * numeric id, and passes the result to Tracker.onSingleEvent. The methods share no state. Two
 * pairs of them use the same id with different keys: export count with export success, and the
 * load effect report with the export effect report.
 */
package com.vivo.videoeditorsdk.videoeditor.reporter;

import app.format.TextHelper;

import com.vivo.imageprocess.videoprocess.SameStyleTheme;
import com.vivo.vcode.Tracker;
import com.vivo.videoeditorsdk.layer.ImageOverlay;
import com.vivo.videoeditorsdk.layer.OverlayItem;
import com.vivo.videoeditorsdk.layer.VideoOverlay;
import com.vivo.videoeditorsdk.theme.SameStyleTemplate;
import com.vivo.videoeditorsdk.utils.EventTracker;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;
import com.vivo.videoeditorsdk.videoeditor.VideoProject;

import java.util.HashMap;
import java.util.List;

import accessibility.MapUtils;

public class VideoFactoryReporter {
    public static void reportDuration(int videoDuration) {
        if (VideoEditorConfig.isEnableVCode()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("video_duration", String.valueOf(videoDuration));
            Tracker.onSingleEvent(new EventTracker().createSingleEvent(10007, map));
        }
    }

    /**
     * spendtime is the difference of the two arguments in their own unit; for example, start 1000
     * and end 4500 give "3500", and an end before the start gives a negative value.
     */
    public static void reportExportCost(long startTime, long endTime) {
        if (VideoEditorConfig.isEnableVCode()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("start_time", String.valueOf(startTime));
            map.put("end_time", String.valueOf(endTime));
            map.put("spendtime", String.valueOf(endTime - startTime));
            Tracker.onSingleEvent(new EventTracker().createSingleEvent(10006, map));
        }
    }

    /**
     * Each call reports a count of one. It shares its id with reportExportSuccessResult and
     * differs from it only by key.
     */
    public static void reportExportCount() {
        if (VideoEditorConfig.isEnableVCode()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("export_counter", String.valueOf(1));
            Tracker.onSingleEvent(new EventTracker().createSingleEvent(10005, map));
        }
    }

    /**
     * Overlays go into the same-style pair of counts when the project has a same-style theme, and
     * into the plain pair otherwise. An item that is neither ImageOverlay nor VideoOverlay is not
     * counted.
     */
    public static void reportExportEffect(VideoProject project) {
        HashMap<String, String> map5 = new HashMap<>();
        HashMap<String, String> map6 = new HashMap<>();
        if (VideoEditorConfig.isEnableVCode()) {
            List<OverlayItem> list = project.getOverlayItemList();
            int sameStylePictureExport = 0;
            int sameStyleVideoExport = 0;
            int pictureExport = 0;
            int videoExport = 0;
            // Both events are sent on every pass with the totals reached so far. A list of three
            // overlays sends each event three times, and an empty list sends none.
            for (int i = 0; i < list.size(); i++) {
                OverlayItem t = list.get(i);
                if (project.getSameStyleTheme() != null) {
                    if (t instanceof ImageOverlay) {
                        sameStylePictureExport++;
                    }
                    if (t instanceof VideoOverlay) {
                        sameStyleVideoExport++;
                    }
                } else {
                    if (t instanceof ImageOverlay) {
                        pictureExport++;
                    }
                    if (t instanceof VideoOverlay) {
                        videoExport++;
                    }
                }
                map5.put("sameStyleTheme_imageexport", String.valueOf(sameStylePictureExport));
                map5.put("sameStyleTheme_videoexport", String.valueOf(sameStyleVideoExport));
                Tracker.onSingleEvent(new EventTracker().createSingleEvent(10023, map5));

                map6.put("imageoverlay_exportcount", String.valueOf(pictureExport));
                map6.put("videooverlay_exportcount", String.valueOf(videoExport));
                Tracker.onSingleEvent(new EventTracker().createSingleEvent(10024, map6));

            }
        }
    }

    public static void reportExportParams(int nExportWidth, int nExportHeight, int bitrate, int framerate) {
        if (VideoEditorConfig.isEnableVCode()) {
            HashMap<String, String> map = new HashMap<>();
            // The remaining keys are plain strings. event_time is the wall-clock time of this call
            // in milliseconds.
            MapUtils.putExportSize(nExportWidth, map, "export_width", nExportHeight, "export_height");
            map.put("export_bitrate", String.valueOf(bitrate));
            map.put("export_framerate", String.valueOf(framerate));
            map.put("event_time", String.valueOf(System.currentTimeMillis()));
            Tracker.onSingleEvent(new EventTracker().createSingleEvent(10004, map));
        }
    }

    public static void reportExportSuccessResult() {
        if (VideoEditorConfig.isEnableVCode()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("export_counter_success", String.valueOf(1));
            Tracker.onSingleEvent(new EventTracker().createSingleEvent(10005, map));
        }
    }

    /**
     * Tallies overlays the same way as reportExportEffect, but sends each event only once, after
     * the loop. An empty list still sends both events with zero counts, and a null list sends
     * nothing.
     */
    public static void reportLoadEffect(VideoProject project) {
        if (VideoEditorConfig.isEnableVCode()) {
            List<OverlayItem> list = project.getOverlayItemList();
            if (list != null) {
                int sameStylePictureAdd = 0;
                int sameStyleVideoAdd = 0;
                int pictureAdd = 0;
                int videoAdd = 0;
                // Stays null unless the project's same-style template is a SameStyleTheme, in
                // which case it holds that theme's path, read again on every pass.
                String selectThemePath = null;
                HashMap<String, String> map1 = null;
                HashMap<String, String> map2 = null;
                for (int i = 0; i < list.size(); i++) {
                    OverlayItem t = list.get(i);
                    if (project.getSameStyleTheme() != null) {
                        SameStyleTemplate sameStyleTemplate = project.getSameStyleTheme();
                        if (sameStyleTemplate instanceof SameStyleTheme) {
                            selectThemePath = ((SameStyleTheme) sameStyleTemplate).getPath();
                        }
                        if (t instanceof ImageOverlay) {
                            sameStylePictureAdd++;
                        }
                        if (t instanceof VideoOverlay) {
                            sameStyleVideoAdd++;
                        }
                    } else {
                        if (t instanceof ImageOverlay) {
                            pictureAdd++;
                        }
                        if (t instanceof VideoOverlay) {
                            videoAdd++;
                        }
                    }
                }
                // The map built from the theme path is extended with both same-style counts before
                // it is sent.
                map1 = TextHelper.createSingleEntryMap("sameStyleTheme_counter", selectThemePath);
                map1.put("sameStyleTheme_imageoverlay", String.valueOf(sameStylePictureAdd));
                map1.put("sameStyleTheme_videooverlay", String.valueOf(sameStyleVideoAdd));
                Tracker.onSingleEvent(new EventTracker().createSingleEvent(10023, map1));

                map2 = new HashMap<>();
                map2.put("imageoverlay_addcount", String.valueOf(pictureAdd));
                map2.put("videooverlay_videocount", String.valueOf(videoAdd));
                Tracker.onSingleEvent(new EventTracker().createSingleEvent(10024, map2));
            }
        }
    }

    public static void reportSeekTimeOut(int delayTime) {
        if (VideoEditorConfig.isEnableVCode()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("delaytime", String.valueOf(delayTime));
            Tracker.onSingleEvent(new EventTracker().createSingleEvent(10018, map));
        }
    }

    /**
     * Each call reports a usage count of one.
     */
    public static void reportUserCount() {
        if (VideoEditorConfig.isEnableVCode()) {
            HashMap<String, String> map = TextHelper.createSingleEntryMap("usage_counter", "1");
            Tracker.onSingleEvent(new EventTracker().createSingleEvent(10008, map));
        }
    }
}
