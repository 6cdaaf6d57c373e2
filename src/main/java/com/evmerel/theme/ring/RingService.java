/*
 * Background service that plays one ring preview at a time with MediaPlayer, driven by the URL and
 * STOP intents that startPlay and stopPlay send. For a URL request it takes audio focus, records
 * the ring id and URL, and calls playSource. Local paths are prepared directly, while http sources
 * play from a cache file that CacheRingTask downloads first, with the result arriving in
 * handleMessage. Player and focus callbacks move state through Preparing and Playing back to
 * Stopped, and each change is mirrored into RingPlayUtils so the UI is told. Stopping cancels the
 * download, stops the player, gives up focus and stops the service.
 */
package com.evmerel.theme.ring;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.WeakReferenceHandler;

import zenleria.FFPMReporter;
import wallpaper2.MiscHelpers;

import java.io.File;
import java.util.ArrayList;

import vivo.restrictedusage.annotation.RestrictedUsage;

@RestrictedUsage(supportRegions = 1)
public class RingService extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, AudioFocusListener, MessageHandler2 {
    /**
     * URI string of the current request; used as the download URL and in error reports.
     */
    public String playUrl = "";
    /**
     * Current ring id; it names the cache file and is compared against new requests and download
     * results.
     */
    public String playingRingId = "";

    /**
     * Set to Focused after a granted request or a gain, and reset by a successful abandon or a
     * loss.
     */
    public AudioFocus audioFocus = AudioFocus.NoFocusNoDuck;
    public AudioFocusHelper audioFocusHelper = null;
    /**
     * Created on first use in playSource and reused through reset; onError and onDestroy release
     * it and set it to null.
     */
    public MediaPlayer mediaPlayer;

    public enum State {
        Stopped,
        Preparing,
        Playing,
        Paused
    }
    public State state = State.Stopped;

    /**
     * Created in onCreate and handed to each CacheRingTask; handleMessage reads what 0 as a
     * finished download and obj as its ring id.
     */
    public WeakReferenceHandler handler;

    /**
     * Latest cache download; cancelled when a new one starts, on stop and on destroy.
     */
    public CacheRingTask cacheTask;

    public enum AudioFocus {
        NoFocusNoDuck,
        NoFocusCanDuck,
        Focused
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        ThemeLog.d("RingService", "onCompletion");
        // A natural end clears the shared play state and gives back the transient focus, so paused
        // music can resume, but keeps the player, so the next playSource can reset and reuse it.
        state = State.Stopped;
        RingPlayUtils.stop(playingRingId);
        abandonAudioFocus();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new WeakReferenceHandler(this);
        audioFocusHelper = new AudioFocusHelper(getApplicationContext(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        state = State.Stopped;
        // Releasing the player also drops pending handler messages, so a download finishing later
        // cannot start playback.
        releaseMediaPlayer();

        if (cacheTask != null && !cacheTask.isCancelled()) {
            ThemeLog.d("RingService", "onDestroy, cancel cache task.");
            cacheTask.cancel(true);
            cacheTask = null;
        }
        abandonAudioFocus();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        ThemeLog.e("RingService", "Error: what=" + String.valueOf(what) + ", extra=" + String.valueOf(extra));
        state = State.Stopped;
        RingPlayUtils.stop(playingRingId);

        releaseMediaPlayer();
        abandonAudioFocus();

        // The error is reported unless what is -38 and extra is 0 while both the URL and the id
        // are set.
        if (what != -38 || extra != 0 || TextUtils.isEmpty(playUrl) || TextUtils.isEmpty(playingRingId)) {
            ArrayList<String> logs = new ArrayList<String >();
            logs.add(String.valueOf(what));
            logs.add(String.valueOf(extra));
            logs.add(playUrl);
            logs.add(playingRingId);
            FFPMReporter.reportFFPMRingPalyError(logs);
        }

        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onGainedAudioFocus() {
        ThemeLog.d("RingService", "onGainedAudioFocus, focused, play");
        audioFocus = AudioFocus.Focused;
        // Resumes only once onPrepared has set Playing; during Preparing, onPrepared starts the
        // player itself.
        if (RingService.State.Playing == state) {
            configAndStartMediaPlayer();
        }
    }

    @Override
    public void onLostAudioFocus(boolean canDuck) {
        ThemeLog.d("RingService", "onLostAudioFocus, lost, canDuck? " + canDuck);
        audioFocus = canDuck ? AudioFocus.NoFocusCanDuck : AudioFocus.NoFocusNoDuck;
        // With focus gone, configAndStartMediaPlayer force-stops a running player, for both
        // can-duck and no-duck losses.
        if (null != mediaPlayer && mediaPlayer.isPlaying()) {
            configAndStartMediaPlayer();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        ThemeLog.d("RingService", "onPrepared");
        // If focus is not held, nothing starts yet and state stays Playing until
        // onGainedAudioFocus starts the player.
        state = State.Playing;
        configAndStartMediaPlayer();
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        if (intent == null) {
            // START_NOT_STICKY means the system does not restart the service with a null intent
            // after it is killed.
            return START_NOT_STICKY;
        }

        String action = intent.getAction();
        ThemeLog.d("RingService", "onStartCommand, action: " + action);
        if ("com.vivo.ringplayer.action.STOP".equals(action)) {
            processStopRequest(false);
        } else if ("com.vivo.ringplayer.action.URL".equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                String playingUrl = uri.toString();
                String playingId = "";
                // If reading the extra throws, the failure is reported and the id stays "", so the
                // request is skipped.
                try {
                    playingId = intent.getStringExtra("play_ring_id");
                } catch (Exception e) {
                    ArrayList<String> logs = new ArrayList<String >();
                    logs.add(e.getMessage());
                    logs.add(String.valueOf(uri));
                    logs.add("");
                    FFPMReporter.reportFFPMRingPalyError(logs);
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(playingId)) {
                    // A different ring, or any ring while idle, starts playback; a request for the
                    // ring already preparing or playing stops it instead. For example, with "a"
                    // playing, a request for "a" stops and a request for "b" switches.
                    if ((state != State.Playing && state != State.Preparing) || !TextUtils.equals(playingRingId, playingId)) {
                        ThemeLog.d("RingService", "user select a new music, go to play the selected music");
                        ThemeLog.i("RingService", "Playing from URL/path: " + playingUrl);
                        // The old ring's view is told before its id is overwritten.
                        if (!TextUtils.isEmpty(playingRingId)) {
                            RingPlayUtils.notifyToUpdateLastSongPlayView(playingRingId);
                        }
                        // A refused request still goes on to playSource; the player then waits for
                        // focus in configAndStartMediaPlayer.
                        if (audioFocus != AudioFocus.Focused && null != audioFocusHelper && audioFocusHelper.requestFocus()) {
                            audioFocus = AudioFocus.Focused;
                        }
                        playingRingId = playingId;
                        playUrl = playingUrl;
                        playSource(playingUrl);
                    } else {
                        ThemeLog.d("RingService", "user click on the playing music, just stop playing.");
                        processStopRequest(false);
                    }
                }
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }

        String id = (String) msg.obj;
        // what 0 means the download succeeded; any other value means it failed.
        if (msg.what == 0) {
            ThemeLog.d("RingService", "Download cache file SUCCESS, play with cache");
            // Results for a ring that is no longer current are ignored.
            if (id != null && id.equals(playingRingId)) {
                // The cache path is not http, so playSource prepares it directly.
                playSource(getRingCacheFilePath(playingRingId));
            }
        } else {
            if (id != null && id.equals(playingRingId)) {
                ThemeLog.d("RingService", "Download cache file FAILED, stop play");
                processStopRequest(false);

                if (NetworkUtilities.isNetworkDisConnect()) {
                    ToastUtils.showNetworkErrorToast();
                } else {
                    ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).showRingPlayFailedNetExceptionToast();
                }
            }
        }
    }

    /**
     * Each failed check is reported and logged; otherwise a URL intent carrying the id extra and
     * the uri as data reaches onStartCommand.
     */
    public static void startPlay(final Context context, String id, final Uri uri) {
        if (null == context) {
            ArrayList<String> logs = new ArrayList<String>();
            logs.add("null == context");
            logs.add(String.valueOf(uri));
            logs.add(id);
            FFPMReporter.reportFFPMRingPalyError(logs);
            ThemeLog.d("RingService", "startPlay, failed, as context is null");
            return;
        }

        if (null == uri) {
            ArrayList<String> logs = new ArrayList<String>();
            logs.add("null == uri");
            logs.add(String.valueOf(uri));
            logs.add(id);
            FFPMReporter.reportFFPMRingPalyError(logs);
            ThemeLog.d("RingService", "startPlay, failed, as uri is null");
            return;
        }

        if (TextUtils.isEmpty(id)) {
            ArrayList<String> logs = new ArrayList<String>();
            logs.add("ringId is empty");
            logs.add(String.valueOf(uri));
            logs.add(id);
            FFPMReporter.reportFFPMRingPalyError(logs);
            ThemeLog.d("RingService", "startPlay, failed, as Ring ID is empty");
            return;
        }

        ThemeLog.d("RingService", "start ring service to play music");
        final Intent intentToService = new Intent(context, RingService.class);
        intentToService.setPackage(ThemeConstants.getThemePackageName());
        intentToService.setAction("com.vivo.ringplayer.action.URL");
        intentToService.putExtra("play_ring_id", id);
        intentToService.setData(uri);
        ThemeUtils.commonStartService(context, intentToService);
    }

    public static void stopPlay(Context context) {
        if (null == context) {
            ThemeLog.d("RingService", "stopPlay, failed, as context is null");
            return;
        }

        Intent intentToService = new Intent(context, RingService.class);
        intentToService.setPackage(ThemeConstants.getThemePackageName());
        intentToService.setAction("com.vivo.ringplayer.action.STOP");

        ThemeUtils.commonStartService(context, intentToService);
    }

    public final void configAndStartMediaPlayer() {
        ThemeLog.d("RingService", "configAndStartMediaPlayer, begin");
        // Without focus it only stops a player that is already running; a player that is not yet
        // started is left waiting.
        if (audioFocus == AudioFocus.NoFocusNoDuck || audioFocus == AudioFocus.NoFocusCanDuck) {
            if (mediaPlayer.isPlaying()) {
                ThemeLog.d("RingService", "configAndStartMediaPlayer, AudioFocus.NoFocusNoDuck, processStopRequest");
                processStopRequest(true);
            }
        } else {
            ThemeLog.d("RingService", "configAndStartMediaPlayer, AudioFocus.Focused setVolume at 1.0");
            // Full volume is restored on each start or resume.
            mediaPlayer.setVolume(1.0f, 1.0f);
            if (!mediaPlayer.isPlaying()) {
                ThemeLog.d("RingService", "configAndStartMediaPlayer, start play ");
                mediaPlayer.start();
                RingPlayUtils.start(playingRingId);
            }
        }
    }

    public final void abandonAudioFocus() {
        // Only held focus is given back, and the flag stays Focused if the system refuses the
        // release.
        if (audioFocus != AudioFocus.Focused) {
            return ;
        }

        if (null != audioFocusHelper && audioFocusHelper.abandonFocus()) {
            audioFocus = AudioFocus.NoFocusNoDuck;
        }
    }

    public final void playSource(String dataSource) {
        // state is Stopped during setup, so an exception below leaves it Stopped without telling
        // RingPlayUtils.
        state = State.Stopped;
        try {
            if (null == mediaPlayer) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnErrorListener(this);
            } else
                mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // http sources use the fields playingRingId and playUrl rather than dataSource, so
            // onStartCommand must set both first. An existing cache file is prepared right away;
            // otherwise the download starts and playback waits for handleMessage.
            if (dataSource.startsWith("http")) {
                if (isCacheFileExist(playingRingId)) {
                    ThemeLog.d("RingService", "playNextSong, has cache, setDataSource with cache file : " + playingRingId);
                    mediaPlayer.setDataSource(getRingCacheFilePath(playingRingId));
                    mediaPlayer.prepareAsync();
                } else {
                    startCacheRingFile(playingRingId, playUrl);
                }
            } else {
                mediaPlayer.setDataSource(dataSource);
                mediaPlayer.prepareAsync();
            }

            // Preparing is set even when only the download has started, so a stop request still
            // cancels that download.
            state = State.Preparing;
            RingPlayUtils.prepare(playingRingId);

        } catch (Exception e) {
            ThemeLog.e("MusicService", "Exception playing next song: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public final void processStopRequest(boolean force) {
        ThemeLog.d("RingService", "processStopRequest, force? " + force);
        // Acts only while active or when forced; the forced call comes from
        // configAndStartMediaPlayer when focus is lost mid-play.
        if (state == State.Preparing || state == State.Playing || state == State.Paused || force) {
            state = State.Stopped;

            RingPlayUtils.stop(playingRingId);

            if (cacheTask != null) {
                ThemeLog.d("RingService", "processStopRequest, cancel cache task.");
                cacheTask.cancel(true);
            }
            if (null != mediaPlayer) {
                mediaPlayer.stop();
            }
            abandonAudioFocus();

            // stopSelf ends the service, and onDestroy then releases the player.
            stopSelf();;
        }
    }
    public final void releaseMediaPlayer() {
        stopForeground(true);
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public final void startCacheRingFile(String ringId, String url) {
        // A running download is cancelled so that only the newest ring is cached.
        if (null != cacheTask && !cacheTask.isCancelled()) {
            cacheTask.cancel(true);
        }
        ThemeLog.d("RingService", "startCacheRingFile for " + ringId);
        ThemeApp context = ThemeApp.getInstance();
        cacheTask = new CacheRingTask();
        cacheTask.context = context;
        cacheTask.ringId = ringId;
        cacheTask.url = url;
        cacheTask.handler = handler;
        ThreadManager.getInstance().postTask(cacheTask, null);
    }

    public static String getRingCacheFilePath(String ringID) {
        // Builds the path and, as a side effect, creates the ring and cache directories. For
        // example, id r1 gives the ring save path, then .cache/, then r1.mp3.cache. An empty id
        // gives "".
        if (TextUtils.isEmpty(ringID)) {
            return "";
        }
        StringBuilder cacheExist = new StringBuilder();
        StringBuilder parentDirPathBuilder = new StringBuilder();

        String localRingPath = StorageManagerWrapper.getInstance().getResSavePath(6);
        File localRingFile = new File(localRingPath);
        if (!localRingFile.exists()) {
            ThemeFileUtils.mkThemeDirs(localRingFile);
        }

        final String parentDirPath = parentDirPathBuilder.append(localRingPath).append(".cache/").toString();
        File cacheDir = new File(parentDirPath);
        if (!cacheDir.exists()) {
            ThemeFileUtils.mkThemeDirs(cacheDir);
        }
        return cacheExist.append(parentDirPath).append(ringID).append(".mp3.cache").toString();
    }

    public static boolean isCacheFileExist(String ringId) {
        String cacheFilePath = getRingCacheFilePath(ringId);
        // An empty path counts as no cache.
        return TextUtils.isEmpty(cacheFilePath) ? false : MiscHelpers.fileExists(cacheFilePath);
    }
}
