/*
 * Static entry point for ring preview playback. play picks a local file, a direct URL or an
 * asynchronous audition-URL lookup, and each path that succeeds ends in RingService.startPlay. The
 * service then calls prepare, start and stop(String), which update the shared playState and
 * broadcast the ring id so views can refresh. The stop overloads read playState to decide whether
 * to send a stop request to the service. playState is replaced on each play call, and auditionTask
 * holds at most one pending lookup.
 */
package com.evmerel.theme.ring;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.task.GetRingAuditionUrlTask;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;

import java.io.File;

public abstract class RingPlayUtils {

    /**
     * Sends the state-change broadcast for a ring that is being replaced, without touching
     * playState; RingService uses it for the previously selected ring.
     */
    public static void notifyToUpdateLastSongPlayView(String ringResId) {
        Intent intent = new Intent("com.evmerel.theme.ring.playing.state.change");
        intent.putExtra("ringResId", ringResId);
        ThemeApp.getInstance().sendBroadcast(intent);
    }

    public static void play(Context context, ThemeItem ringItem) {
        if (null == ringItem) {
            ThemeLog.d("RingPlayUtils", "play, failed, as ThemeItem is null");
            return;
        }
        ThemeLog.d("RingPlayUtils", "going to play " + ringItem.getName());
        // Replacing the state first leaves both flags false, so the getters return "" until the
        // service calls prepare for this item.
        playState = new RingPlayState(ringItem);
        // Ringing-capable items play from a file or URL directly; all others need the lookup
        // below.
        if (ringItem.isSupportRinging()) {
            // Downloaded items play from their local path; a missing context, an empty path or a
            // missing file is only logged.
            if (ringItem.getFlagDownload()) {
                String id = ringItem.getPackageId();
                String path = ringItem.getPath();
                if (null == context) {
                    ThemeLog.d("RingPlayUtils", "playLocalMusic, failed, as context is null");
                } else if (TextUtils.isEmpty(path)) {
                    ThemeLog.d("RingPlayUtils", "playLocalMusic, failed, as file path is empty");
                } else {
                    File ringFile = new File(path);
                    if (!ringFile.exists()) {
                        ThemeLog.d("RingPlayUtils", "playLocalMusic, failed, as file is not exist, " + path);
                    } else {
                        // Uri.fromFile gives a file scheme, so RingService.playSource passes it
                        // straight to MediaPlayer instead of caching it.
                        RingService.startPlay(context, id, Uri.fromFile(ringFile));
                    }
                }
            } else {
                // Items not yet downloaded stream from their download URL.
                playOnlineMusic(context, ringItem.getPackageId(), ringItem.getDownloadUrl());
            }
        } else { //需要在线获取彩铃试听地址
            if (NetworkUtilities.isNetworkDisConnect()) {
                ToastUtils.showNetworkErrorToast();
                ThemeLog.d("RingPlayUtils", "network disConnect");
                return;
            }

            String resId = ringItem.getResId();
            if (TextUtils.isEmpty(resId)) {
                ThemeLog.d("RingPlayUtils", "resId is null");
                return;
            }

            // Only one lookup is kept: the earlier one is cancelled and its callbacks reset before
            // the new task replaces it.
            if (null != auditionTask) {
                auditionTask.cancel(true);
                auditionTask.resetCallbacks();
            }
            auditionTask = new GetRingAuditionUrlTask(resId, new AuditionUrlCallback(ringItem));
            // On success AuditionUrlCallback passes the fetched URL to playOnlineMusic.
            ThreadManager.getInstance().postTask(auditionTask, null);
        }
    }

    public static void playOnlineMusic(Context context, String id, String path) {
        if (null == context) {
            ThemeLog.d("RingPlayUtils", "playOnlineMusic, failed, as context is null");
            return;
        }

        if (TextUtils.isEmpty(path)) {
            ThemeLog.d("RingPlayUtils", "playOnlineMusic, failed, as file path is empty");
            return;
        }

        // A connection type of 0 is treated as no network, as the log says.
        if (NetworkUtilities.getConnectionType() == 0) {
            ToastUtils.showNetworkErrorToast();
            ThemeLog.d("RingPlayUtils", "playOnlineMusic, failed, no network");
            return;
        }

        // Uri.parse keeps the http scheme, so the service routes this source through its cache
        // download.
        RingService.startPlay(context, id, Uri.parse(path));
    }

    /**
     * Returns the id being stopped, checking the preparing id before the playing id, or "" when
     * the context is null or nothing is active.
     */
    public static String stop(Context context) {
        if (null == context) {
            ThemeLog.d("RingPlayUtils", "stop, failed ,as context is null");
            return "";
        }

        if (!TextUtils.isEmpty(getPreparingId())) {
            ThemeLog.d("RingPlayUtils", "should stop play, as preparing");
            RingService.stopPlay(context);
            return getPreparingId();
        }

        if (!TextUtils.isEmpty(getPlayingId())) {
            ThemeLog.d("RingPlayUtils", "should stop play, as playing");
            RingService.stopPlay(context);
            return getPlayingId();
        }

        ThemeLog.d("RingPlayUtils", "no need to stop play");
        return "";
    }

    /**
     * Sends a stop request only when this item's id equals the current preparing or playing id;
     * for example, with ring "a" playing, an item with id "b" stops nothing. item must not be
     * null.
     */
    public static void stop(Context context, ThemeItem item) {
        if (null == context) {
            ThemeLog.d("RingPlayUtils", "stop, failed ,as context is null");
            return;
        }

        String resId = item.getResId();
        if (TextUtils.equals(resId, getPreparingId())) {
            ThemeLog.d("RingPlayUtils", "should stop play " + item.getName() + ", as preparing");
            RingService.stopPlay(context);
            return;
        }

        if (TextUtils.equals(resId, getPlayingId())) {
            ThemeLog.d("RingPlayUtils", "should stop play " + item.getName() + ", as playing");
            RingService.stopPlay(context);
        } else {
            ThemeLog.d("RingPlayUtils", "no need to stop play");
        }
    }

    /**
     * Called by RingService on stop, completion and error. It broadcasts and then clears the id
     * and both flags, and does nothing before the first play.
     */
    public static void stop(String ringResId) {
        if (null != playState) {
            Intent intent = new Intent("com.evmerel.theme.ring.playing.state.change");
            intent.putExtra("ringResId", ringResId);
            ThemeApp.getInstance().sendBroadcast(intent);

            playState.stop();
        }
    }

    /**
     * Repeat calls do nothing once the field is null.
     */
    public static void releaseGetRingAuditionUrlTask() {
        if (auditionTask != null) {
            auditionTask.cancel(true);
            auditionTask.resetCallbacks();
            auditionTask = null;
        }
    }

    /**
     * Newest pending audition lookup, or null.
     */
    public static GetRingAuditionUrlTask auditionTask;
    /**
     * State of the ring last passed to play; null until the first play, so both getters return ""
     * until then.
     */
    public static RingPlayState playState;

    public static String getPreparingId() {
        return null == playState ? "" : playState.getPreparingId();
    }

    public static String getPlayingId() {
        return null == playState ? "" : playState.getPlayingId();
    }

    /**
     * Called from RingService.playSource once a source is being prepared or downloaded.
     */
    public static void prepare(String ringResId) {
        if (null != playState) {
            playState.prepare();

            Intent intent = new Intent("com.evmerel.theme.ring.playing.state.change");
            intent.putExtra("ringResId", ringResId);
            ThemeApp.getInstance().sendBroadcast(intent);
        }
    }

    /**
     * Called from configAndStartMediaPlayer right after the player starts.
     */
    public static void start(String ringResId) {
        if (null != playState) {
            playState.start();

            Intent intent = new Intent("com.evmerel.theme.ring.playing.state.change");
            intent.putExtra("ringResId", ringResId);
            ThemeApp.getInstance().sendBroadcast(intent);
        }
    }
}
