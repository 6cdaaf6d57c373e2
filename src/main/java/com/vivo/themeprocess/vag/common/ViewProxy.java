/*
 * Drives one VAG template view: it owns a native-backed VAGPlayer and a PlayerStatus holding the
 * loaded VAGFile for each select type, and it hands render requests and GL-thread work to the host
 * through IProxy. The usual order is setViewType, init, then setResPath, which loads a file,
 * records it in mStatus and gives it to the player. changeScreenRange, rotateScreenOrientation and
 * the follow switches swap the active file, copying layer data across when the templates match.
 * The host's GL thread then calls onRender, which draws natively and fires the one-shot
 * lock-render and surface-ready callbacks; thumbnail "suck" images are dumped when per-screen
 * flags ask for them. File switching and raster calls lock mSyncObj, and releaseResouce blocks
 * until GL resources are released.
 */
package com.vivo.themeprocess.vag.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.util.DisplayMetrics;
import android.util.Size;

import com.android.systemui.plugins.IVAGLayerCallback;
import com.vivo.themeprocess.EngineParam;
import com.vivo.themeprocess.plugins.MsgSender;
import com.vivo.themeprocess.plugins.MultiTaskRunnable;
import com.vivo.themeprocess.plugins.VAGLayerCallbackPlug;
import com.vivo.themeprocess.plugins.data.VAGConfig;
import com.vivo.themeprocess.utils.DeviceUtils;
import com.vivo.themeprocess.utils.TraceUtils;
import com.vivo.themeprocess.vag.VAGBaseView;
import com.vivo.themeprocess.vag.VAGPlayer;
import com.vivo.themeprocess.vag.callback.ISurfaceViewReady;
import com.vivo.themeprocess.vag.layer.VAGFile;
import com.vivo.themeprocess.vag.layer.VAGLayer;
import com.vivo.themeprocess.vag.layer.VAGUserImageLayer;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.dns.ViewBridge;

import vivo.util.VLog;

import wallpaper2.MiscHelpers;

public class ViewProxy {
    /**
     * Stored by setLockRenderCallback only when the view type is 5; onRender calls
     * firstRenderFinished right after the first native draw and then clears it, so each stored
     * callback fires at most once.
     */
    public VAGBaseView.LockRenderCallback mLockRenderCallback;
    /**
     * setViewType rewrites this to the prefix plus the view type, so log lines written before that
     * call carry the bare prefix.
     */
    public String TAG = "ViewProxy_";
    /**
     * Holds the files per select type, the current screen range, orientation, select type, device
     * type and screen size; most getters here just read from it.
     */
    public PlayerStatus mStatus = new PlayerStatus();
    /**
     * Host supplied to the constructor; requestRender and queueEvent forward to it with no null
     * check, so it must be non-null for the object's lifetime.
     */
    private IProxy mLsnIProxy;

    /**
     * Created eagerly, yet most methods still test it for null before calling into native code.
     */
    public VAGPlayer mPlayer = new VAGPlayer();
    /**
     * 0 means no view type has been set, and canRender then refuses to draw. Type 5 enables the
     * suck-image flags, the lock-render callback, deep-state callbacks and the same-template data
     * copy; types 7 and 9 take the AOD follow path.
     */
    public int mViewType = 0;
    private Context mContext;
    private int mIsStyleChange = 0;
    /**
     * Holds the screen ranges for which mLsnSurfaceReady has already been told; it is cleared
     * whenever a new listener is set and on release.
     */
    private Set<Integer> mSetSurfaceReadyState = new HashSet<>(); //surfaceview的状态，横竖屏情况下，都调用，但是只回调一次！
    private ISurfaceViewReady mLsnSurfaceReady = null;
    private String mResPath = null;
    /**
     * setClockStyle2 sets the style flag and only asks for a render when this flag is already
     * true; releaseResouce resets both flags.
     */
    private boolean mIsClockBmpSet = false;
    private boolean mIsClockStyleSet = false;
    /**
     * Reused thumbnail bitmaps filled by the native dump calls; they are recreated only when the
     * thumbnail size changes and are recycled in releaseResouce.
     */
    private Bitmap mSuckBmp = null;
    private Bitmap mSuckRasterBmp = null;
    /**
     * Keyed by getNeedDumpSuckImgKey, which yields only 0 (screen type 1001) or 1 (anything else),
     * so each map has at most two entries and orientation does not affect the key.
     */
    private HashMap<Integer, Boolean> mIsNeedDumpSuckImgMaps = new HashMap<Integer, Boolean>();
    private HashMap<Integer, Boolean> mIsNeedDumpSuckCurrImg = new HashMap<Integer, Boolean>();
    /**
     * Mirrors the value passed to the player; rotateScreenOrientation installs the lock-render
     * callback only while this is true.
     */
    private boolean mIsNoClock = false;
    /**
     * AOD follow flag: getFollowStateForAodOrLargeAod reports a follow only when this and the
     * file's own follow state are both true.
     */
    private boolean mbFollow = false;
    /**
     * Set when a range or orientation switch lands on a different template, so loadFinish can copy
     * from the other file once that load completes; loadFinish clears it.
     */
    private boolean mbNeedCopyForScrceenChanged = false; //横竖屏切换时，不是同一个模板
    /**
     * Set by changeScreenRange and only read for logging in setResPath.
     */
    private boolean mbIsScreenChanged = false;
    /**
     * Last size given to onSurfaceChanged; renderClear compares its aspect ratio with that of the
     * loaded file.
     */
    private Size mSzSurface = null;
    /**
     * Read from several threads: a detached view sends GL release work to the shared context
     * instead of its own queue, and post2GLThreadAndWait does nothing while detached.
     */
    AtomicBoolean mIsDetached = new AtomicBoolean(false);
    /**
     * Set at the start of releaseResouce and cleared at the end of a successful setResPath; while
     * set, canRender returns false.
     */
    AtomicBoolean mIsReleased = new AtomicBoolean(false);
    /**
     * Lock shared by file switching, loadFinish, release and all raster calls, and exposed through
     * getSyncObj for callers that must hold it too.
     */
    protected Object mSyncObj = new Object();
    /**
     * Taken in the constructor so onSurfaceCreated can log how long it took for the surface to
     * appear.
     */
    private long mStartTime = 0;
    /**
     * Last index given to setCurrentImageIndexP, returned as-is by getRasterCurIndex without
     * asking the player.
     */
    private int mSaveRasterCurIndex = 0;

    public PlayerStatus getPlayerStatus() {
        return mStatus;
    }

    /**
     * Passed to the player at the start of every onRender, so a hide or show takes effect on the
     * next drawn frame.
     */
    private boolean mIsHideClockByDraw = false; //用于动态切换控件的显示和隐藏
    /**
     * 1 after hideFgByDraw, 2 after showFgByDraw, reset to 0 when onRender ends; it only labels
     * the trace section and logs.
     */
    private int mRenderType = 0;
    /**
     * Copied into the file parameters on the next setResPath, so a new raster type applies to the
     * next load.
     */
    private int mRasterType = 0;
    /**
     * Copied into the file parameters on the next setResPath; it starts as an empty string.
     */
    private String mCustomPath = "";
    /**
     * Any value other than 0 makes both suck-image dump methods return at once without dumping.
     */
    private int mWallpaperRenderType = 0;

    /**
     * Untyped callback invoked once by reflection through its onFrameStarted method, then dropped.
     */
    private Object mSurfaceViewFrameCallback = null;
    private VAGSurfaceViewRenderListener mVAGSurfaceViewRenderListener = null;
    /**
     * canRender holds back follow-style views (3, 6, 7, 9) on select type 1 until this is true;
     * setLockRenderCallback resets it to false.
     */
    private boolean mLockFirstRenderFinished = false;

    /**
     * Only stores the context and host and stamps the start time; no native work happens until
     * setViewType and init.
     */
    public ViewProxy(Context context, IProxy proxy) {
        mContext = context;
        mLsnIProxy = proxy;
        mStartTime = System.currentTimeMillis();
        VLog.d(TAG, "VAGSurfaceView end 212 view:" + this + ", mContext:" + mContext);
    }

    /**
     * Blocks the caller for up to 3000 ms while a MultiTaskRunnable built on this proxy runs on a
     * GL thread. A detached view goes through the shared context factory, because
     * post2GLThreadAndWait returns at once while detached; an attached view goes through the
     * host's event queue.
     */
    private void releaseGLAndWait() {
        long start = System.currentTimeMillis();
        MultiTaskRunnable r = new MultiTaskRunnable(1, this);
        if (mIsDetached.get()) {
            SharedContextFactory.getInstance().postAndWait(r, 3000L);
        } else {
            post2GLThreadAndWait(r, 3000L);
        }
        VLog.d(TAG, "releaseGLAndWait end. mIsDetached:" + mIsDetached.get() + ",time:" + (System.currentTimeMillis() - start));
    }

    /**
     * Three gates in order: a released proxy never renders, an unset view type never renders, and
     * views of type 3, 6, 7 or 9 whose select type is 1 wait for the lock's first render. For
     * example, a type 7 view on select type 1 returns false until setLockFirstRenderFinished(true)
     * is called.
     */
    public boolean canRender() {
        int nScreenRange = mStatus.getScreenRange();
        if (mIsReleased.get()) {
            VLog.w(TAG, "canRender err for released!! mViewType:" + mViewType + ", screenRange:" + nScreenRange);
            return false;
        }
        if (mViewType == 0) {
            VLog.w(TAG, "canRender  noLoad mViewType:" + mViewType + ", screenRange:" + nScreenRange + ", return");
            return false;
        }
        int selectType = getSelectType();
        if (selectType == 1
                && (mViewType == 3
                || mViewType == 7
                || mViewType == 9
                || mViewType == 6)) {
            if (!mLockFirstRenderFinished) {
                VLog.w(TAG, "canRender  follow mViewType:" + mViewType + ", selectType:" + selectType + ", mLockFirstRenderFinished:"
                        + mLockFirstRenderFinished + ", return");
                return false;
            }
        }
        return true;
    }

    /**
     * Runs entirely under mSyncObj: it records the new range, looks up the file for that range and
     * the current orientation, then either copies state from the previous file at once or defers
     * the copy to loadFinish. The player is then pointed at the new file with fresh blur, deep and
     * screen-size settings, a thumbnail dump is flagged, the lock callback is installed and a
     * render is requested.
     */
    public void changeScreenRange(int screenRange, VAGBaseView.LockRenderCallback callback) {
        synchronized (mSyncObj) {
            mbIsScreenChanged = true;
            VAGFile lastFile = mStatus.getFile();
            mStatus.setScreenRange(screenRange); //保存类型
            int nScreenOrientation = mStatus.getScreenOrientation();
            VAGFile curFile = mStatus.getVAGFile(screenRange, nScreenOrientation);
            int[] nArrTemplateVers = mStatus.getTemplateVersions();
            // Equal layouts are not enough: both entries of the template version array must also
            // match, otherwise the copy waits for loadFinish.
            boolean isSameTemplate = (curFile != null && curFile.isSameTemplate(lastFile) && nArrTemplateVers[0] == nArrTemplateVers[1]);
            VLog.d(TAG, "changeScreenRange SCREEN_COPY screenRange:" + screenRange + ", screenOrientation" + nScreenOrientation
                    + ", curVer:" + nArrTemplateVers[0] + ", otherVer:" + nArrTemplateVers[1] + ", isSameTemplate:"
                    + isSameTemplate + ", mViewType:" + mViewType + ", selectType:" + getSelectType() + ", " + lastFile + "->" + curFile);
            if (isSameTemplate) {//模板相同时，直接做数据copy
                // Only the type 5 view, or a file on select type 2, receives copied layer data;
                // other views keep their own state but still clear the deferred-copy flag.
                if (mViewType == 5
                        || getSelectType() == 2) {
                    curFile.copyFrom(lastFile, 1);
                    VLog.d(TAG, "changeScreenRange SCREEN_COPY:" + lastFile + "->" + curFile);
                }
                mbNeedCopyForScrceenChanged = false;
            } else {
                VLog.d(TAG, "changeScreenRange lost focus:" + lastFile + ":" + curFile);
                mbNeedCopyForScrceenChanged = true;
            }
            // When the new range has no loaded file, the player keeps drawing its previous file,
            // but the dump flags and callback below are still set.
            if (curFile != null && mPlayer != null) {
                mPlayer.setFile(curFile);
                boolean isSetBlur = MsgSender.sendMsgGetBlur(screenRange);
                mPlayer.nativeSetBlur(isSetBlur);
                setDeepState(MsgSender.getDeepSwitchState());
                Size szScreen = mStatus.getScreenSize();
                if (null != szScreen) {
                    VLog.d(TAG, "changeScreenRange szScreen:[" + szScreen.getWidth() + "x" + szScreen.getHeight() + "]");
                    mPlayer.nativeSetScreenSize(szScreen.getWidth(), szScreen.getHeight());
                }
            }
            // Flags the new range so the next dumpSuckImg() call refreshes its thumbnail; the
            // current-image thumbnail is flagged only for template type 7 with raster type 0.
            setNeedDumpSuckImg(screenRange, nScreenOrientation, true);
            if (getTemplateType() == 7 && getRasterType() == 0) {
                setNeedDumpSuckCurrImg(screenRange, nScreenOrientation, true);
            }
            setLockRenderCallback(callback);
            render(0);
            VLog.d(TAG, "changeScreenRange screenRange:" + screenRange + ", file:[" + curFile + "],lastFile:" + lastFile);
        }
    }

    public void changeWallpaperRenderType(int wallpaperRenderType) {
        synchronized (mSyncObj) {
            mWallpaperRenderType = wallpaperRenderType;
            VLog.d(TAG, "changeWallpaperRenderType wallpaperRenderType:" + wallpaperRenderType);
        }
    }

    /**
     * Returns early when no file is loaded, or for an AOD view (type 7) whose file is not
     * following. A missing image path is only logged and does not stop the call.
     */
    public void dumpImages(String AODImagePath, EngineParam.WidgetParam widgetData, boolean delayed) {
        VLog.d(TAG, "dumpImages in. path:" + AODImagePath + ",widgetData:" + widgetData + ", this:" + this);
        VAGFile file = mStatus.getFile();
        if (file == null) {
            VLog.e(TAG, "dumpImages mVAGFile is null" + ", mViewType:" + mViewType);
            return;
        }
        if (mViewType == 7) {
            if (!file.getGetFollowState()) {
                VLog.e(TAG, "dumpImages aod do not dump!! ");
                return;
            }
        }
        if (!MiscHelpers.fileExists(AODImagePath)) {
            VLog.e(TAG, "dumpImages in. path:" + AODImagePath);
        }

        // Posts a DumpImagesTask to the shared context handler and blocks for up to 5000 ms on the
        // latch, which the task is handed so it can release the wait when done; on timeout the
        // method returns anyway.
        if (delayed) {
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            Runnable task = new DumpImagesTask(this, AODImagePath, widgetData, countDownLatch);
            SharedContextFactory.getHandler().post(task);
            try {
                VLog.d(TAG, "dumpImages 3");
                countDownLatch.await(5000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                VLog.e(TAG, "dumpImages exception:" + e.getMessage());
            }
            VLog.d(TAG, "dumpImages 4");
        }
    }

    /**
     * Uses the per-range flags that the switch and raster methods set: each flag is cleared before
     * its dump runs, so one request yields exactly one dump. Both flags are only ever true for
     * view type 5, because the getters return false for every other type.
     */
    public void dumpSuckImg() {
        int screenRange = mStatus.getScreenRange();
        int nScreenOrientation = mStatus.getScreenOrientation();
        boolean isNeedDumpSuckImg = getNeedDumpSuckImg(screenRange, nScreenOrientation);
        int selectType = getSelectType();
        boolean isRasterNeedDumpSuckImg = false;
        // The current-image thumbnail applies only to template type 7 whose player reports raster
        // type 0.
        if (getTemplateType() == 7 &&
                0 == getRasterType()) {
            isRasterNeedDumpSuckImg = getNeedDumpSuckCurrImg(screenRange, nScreenOrientation);
            VLog.d(TAG, "onRender VAGSurfaceView dumpSuckCurrImg begin mViewType:" + mViewType + ", screenRange:" + screenRange
                    + " isRasterNeedDumpSuckImg :" + isRasterNeedDumpSuckImg);
        }
        VLog.i(TAG, "onRender in! 2" + ", screenRange:[" + screenRange + "], mViewType:" + mViewType + ", isNeedDumpSuckImg:"
                + isNeedDumpSuckImg + ", mRenderType:" + mRenderType);
        VLog.d(TAG, "onRender VAGSurfaceView dumpSuckImg begin mViewType:" + mViewType + ", screenRange:" + screenRange);
        if (isNeedDumpSuckImg) {
            setNeedDumpSuckImg(screenRange, nScreenOrientation, false);
            dumpSuckImg(screenRange, nScreenOrientation);
        }
        if (isRasterNeedDumpSuckImg) {
            setNeedDumpSuckCurrImg(screenRange, nScreenOrientation, false);
            dumpSuckCurrImg(screenRange, nScreenOrientation);
        }
    }

    /**
     * Passes the request to PlayerStatus without changing the active file.
     */
    public VAGFile getFile(int screenType, int screenOrientation, int selectType) {
        return mStatus.getFile(screenType, screenOrientation, selectType);
    }

    public VAGFile getFile() {
        return mStatus.getFile();
    }

    /**
     * Searches only the active file; returns null when no file is loaded or the id is unknown.
     */
    public VAGLayer getLayerById(String layerId) {
        VAGFile file = mStatus.getFile();
        if (file != null) {
            return file.getLayerById(layerId);
        }
        return null;
    }

    /**
     * Looks in the file for the given range and orientation combined with the current select type,
     * which may not be the active file.
     */
    public VAGLayer getLayerById(String layerId, int screenType, int screenOrientation) {
        VAGFile file = mStatus.getFile(screenType, screenOrientation, getSelectType());
        if (file != null) {
            return file.getLayerById(layerId);
        }
        return null;
    }

    /**
     * Attaches the callbacks to the layers of the active file; nothing happens when no file is
     * loaded.
     */
    public void setCallback(ArrayList<IVAGLayerCallback> callbacks) {
        setCallback(mStatus.getFile(), callbacks);
    }

    /**
     * Wraps each callback in a VAGLayerCallbackPlug and attaches it to the layer whose id it
     * reports; callbacks whose id matches no layer are only logged.
     */
    private void setCallback(VAGFile file, ArrayList<IVAGLayerCallback> callbacks) {
        VLog.d(TAG, "setCallback in. file:" + file + ",callbacks:" + callbacks);
        if (file != null && callbacks != null) {
            for (IVAGLayerCallback callback : callbacks) {
                VAGLayerCallbackPlug plug = new VAGLayerCallbackPlug(callback);
                VAGLayer layer = file.getLayerById(callback.getLayerId());
                if (layer != null) {
                    layer.setCallback(plug);
                }
                VLog.d(TAG, "setCallback loop. vt:" + mViewType + ",id:" + callback.getLayerId() + ",cb:" + plug + ",layer:" + layer);
            }
            VLog.d(TAG, "setCallback end. size:" + callbacks.size());
        }
    }

    /**
     * Renders the current frame into a thumbnail and broadcasts it through MsgSender. The size is
     * the screen size divided by the native scale ratio and rounded down to an even number: with a
     * 1080x2400 screen and a ratio of 8, 1080/8=135 becomes 134 and 2400/8=300 stays, giving
     * 134x300. Screens of 200 px or less in either dimension, or an unknown size, skip the dump.
     * The return value is always 0.
     */
    public long dumpSuckImg(int screenType, int screenOrientation) {
        if (mWallpaperRenderType != 0) {
            VLog.w(TAG, "dumpSuckImg viewType:" + mViewType + ", mWallpaperRenderType:" + mWallpaperRenderType);
            return 0;
        }
        VLog.d(TAG, "dumpSuckImg start viewType:" + mViewType);
        long startTime = System.currentTimeMillis();
        long endMsgTime = startTime;
        long endTime = startTime;

        // The clock rectangles for this range and orientation are pushed before the size check, so
        // they are refreshed even when the dump is skipped.
        VAGUtils.setClockFormRect(screenType, screenOrientation);
        VAGUtils.setClockDofRect(screenType, screenOrientation);

        Size szScreen = mStatus.getScreenSize();
        if (szScreen != null && szScreen.getWidth() > 200 && szScreen.getHeight() > 200) {
            int nRadio = NativeResMgr.nativeGetSuckImgThumScaleRadio();
            int thumWidth = szScreen.getWidth() / nRadio / 2 * 2;
            int thumHeight = szScreen.getHeight() / nRadio / 2 * 2;
            // The bitmap is reused while its size matches; otherwise the old one is recycled and a
            // new ARGB_8888 bitmap is made, tagged Display P3 when wide color gamut is supported.
            if (mSuckBmp == null || mSuckBmp.isRecycled()
                    || mSuckBmp.getWidth() != thumWidth || mSuckBmp.getHeight() != thumHeight) {
                if (mSuckBmp != null && !mSuckBmp.isRecycled()) {
                    VLog.d(TAG, "dumpSuckImg Recycled old bitmap");
                    mSuckBmp.recycle();
                }
                mSuckBmp = Bitmap.createBitmap(thumWidth, thumHeight, Bitmap.Config.ARGB_8888);
                if (VAGConfig.sIsWideColorGamutSupport) {
                    mSuckBmp.setColorSpace(ColorSpace.get(ColorSpace.Named.DISPLAY_P3));
                }
            }
            VLog.d(TAG, "dumpSuckImg width:" + thumWidth + ",height:" + thumHeight);
            mPlayer.nativeDumpSuckImg(mSuckBmp);
            endTime = System.currentTimeMillis();
            MsgSender.onSuckImgChanged(mViewType, screenType, screenOrientation, mSuckBmp);
            endMsgTime = System.currentTimeMillis();
        }
        // sumTime spans the native dump plus the broadcast, while msgTime is only the broadcast;
        // both are 0 when the dump was skipped.
        VLog.d(TAG, "dumpSuckImg end viewType:" + mViewType + ", sumTime:"
                + (endMsgTime - startTime) + ", msgTime:" + (endMsgTime - endTime));
        return 0;
    }

    /**
     * Same sizing and bitmap reuse as dumpSuckImg, but it fills a separate bitmap from the
     * player's current raster image and broadcasts it as a raster thumbnail. It always returns 0.
     */
    public long dumpSuckCurrImg(int screenType, int screenOrientation) {
        if (mWallpaperRenderType != 0) {
            VLog.w(TAG, "dumpSuckCurrImg viewType:" + mViewType + ", mWallpaperRenderType:" + mWallpaperRenderType);
            return 0;
        }
        VLog.d(TAG, "dumpSuckCurrImg start viewType:" + mViewType);
        VAGUtils.setClockFormRect(screenType, screenOrientation);
        VAGUtils.setClockDofRect(screenType, screenOrientation);

        Size szScreen = mStatus.getScreenSize();
        if (szScreen != null && szScreen.getWidth() > 200 && szScreen.getHeight() > 200) {
            int nRadio = NativeResMgr.nativeGetSuckImgThumScaleRadio();
            int thumWidth = szScreen.getWidth() / nRadio / 2 * 2;
            int thumHeight = szScreen.getHeight() / nRadio / 2 * 2;
            if (mSuckRasterBmp == null || mSuckRasterBmp.isRecycled()
                    || mSuckRasterBmp.getWidth() != thumWidth || mSuckRasterBmp.getHeight() != thumHeight) {
                if (mSuckRasterBmp != null && !mSuckRasterBmp.isRecycled()) {
                    VLog.d(TAG, "dumpSuckCurrImg Recycled old bitmap");
                    mSuckRasterBmp.recycle();
                }
                mSuckRasterBmp = Bitmap.createBitmap(thumWidth, thumHeight, Bitmap.Config.ARGB_8888);
                if (VAGConfig.sIsWideColorGamutSupport) {
                    mSuckRasterBmp.setColorSpace(ColorSpace.get(ColorSpace.Named.DISPLAY_P3));
                }
            }
            VLog.d(TAG, "dumpSuckCurrImg width:" + thumWidth + ",height:" + thumHeight);
            mPlayer.nativeDumpSuckCurrImg(mSuckRasterBmp);
            MsgSender.onImageRasterSuckImgChanged(mViewType, screenType, screenOrientation, mSuckRasterBmp);
        }
        VLog.d(TAG, "dumpSuckCurrImg end viewType:" + mViewType);
        return 0;
    }

    /**
     * Reports true when any loaded file on select type 0, 2 or 3 has changed data; files on select
     * type 1 and null entries are ignored.
     */
    public boolean getDataChanged() {
        for (Map.Entry<Integer, VAGFile> entry : mStatus.mMapFiles.entrySet()) {
            VAGFile file = entry.getValue();
            if (file != null) {
                int nSelectType = file.getSelectType();
                if (nSelectType == 0
                        || nSelectType == 2
                        || nSelectType == 3) {
                    if (file.getDataChanged()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * AOD view types 7 and 9 also require the local follow flag; every other type reads the file's
     * follow state directly.
     */
    public boolean getFollowState() {
        if (mViewType == 7 || mViewType == 9) {
            return getFollowStateForAodOrLargeAod();
        } else {
            return getFollowStateForDesk();
        }
    }

    /**
     * Both mbFollow and the active file's follow state must be true; a missing file yields false.
     */
    public boolean getFollowStateForAodOrLargeAod() {
        if (mbFollow) {
            VAGFile file = mStatus.getFile();
            if (file == null) {
                VLog.e(TAG, "getFollowState mVAGFile is null");
                return false;
            }
            boolean isFollow = file.getGetFollowState();
            VLog.d(TAG, "getFollowStateForAodOrLargeAod this:" + this + ", mViewType:" + mViewType + ", isFollow:" + isFollow);
            return isFollow;
        } else {
            VLog.d(TAG, "getFollowStateForAodOrLargeAod this:" + this + ", mViewType:" + mViewType + ", noFollow");
        }
        return false;
    }

    /**
     * Returns false when no file is loaded.
     */
    public boolean getFollowStateForDesk() {
        VAGFile file = mStatus.getFile();
        if (file == null) {
            VLog.e(TAG, "getFollowStateForDesk mVAGFile is null");
            return false;
        }
        boolean isFollow = file.getGetFollowState();
        VLog.d(TAG, "getFollowStateForDesk this:" + this + ",isFollow:" + isFollow);
        return isFollow;
    }

    public boolean getLockFirstRenderFinished() {
        return mLockFirstRenderFinished;
    }

    /**
     * Always false outside view type 5, and false when the key has never been set.
     */
    public synchronized boolean getNeedDumpSuckCurrImg(int screenType, int screenOrientation) {
        if (mViewType == 5) {
            Boolean isNeedDumpSuckImg = mIsNeedDumpSuckCurrImg.get(getNeedDumpSuckImgKey(screenType, screenOrientation));
            if (isNeedDumpSuckImg != null) {
                return isNeedDumpSuckImg;
            }
        }
        return false;
    }

    public synchronized boolean getNeedDumpSuckImg(int screenType, int screenOrientation) {
        if (mViewType == 5) {
            Boolean isNeedDumpSuckImg = mIsNeedDumpSuckImgMaps.get(getNeedDumpSuckImgKey(screenType, screenOrientation));
            if (isNeedDumpSuckImg != null) {
                return isNeedDumpSuckImg;
            }
        }
        return false;
    }

    /**
     * Screen type 1001 maps to slot 0 and every other screen type to slot 1; the orientation
     * argument plays no part.
     */
    public synchronized int getNeedDumpSuckImgKey(int screenType, int screenOrientation) {
        if (screenType == 1001) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Looks in the file PlayerStatus reports as the other one, not the active one.
     */
    public VAGLayer getOtherLayerById(String layerId) {
        VAGFile otherFile = mStatus.getOtherFile();
        if (otherFile != null) {
            return otherFile.getLayerById(layerId);
        }
        return null;
    }

    public int getRasterCurIndex() {
        VLog.d(TAG, "getRasterCurIndex()" + String.valueOf(mSaveRasterCurIndex));
        return mSaveRasterCurIndex;
    }

    /**
     * Holds mSyncObj so the query cannot overlap a raster resource change; returns 0 without a
     * player.
     */
    public int getRasterListSize() {
        int ret = 0;
        if (mPlayer != null) {
            synchronized (mSyncObj) {
                ret = mPlayer.nativeGetRasterSize();
            }
        }
        return ret;
    }

    /**
     * Same locking as getRasterListSize; returns 0 without a player.
     */
    public int getRasterRenderIndex() {
        int ret = 0;
        if (mPlayer != null) {
            synchronized (mSyncObj) {
                ret = mPlayer.nativeRasterGetRenderIndex();
            }
        }
        return ret;
    }

    /**
     * Asks the player each time instead of returning mRasterType, so it reflects what the native
     * side holds; 0 without a player.
     */
    public int getRasterType() {
        int rasterType = 0;
        if (mPlayer != null) {
            rasterType = mPlayer.nativeGetRasterType();
        }
        return rasterType;
    }

    public int getScreenOrientation() {
        return mStatus.getScreenOrientation();
    }

    public int getScreenRange() {
        return mStatus.getScreenRange();
    }

    /**
     * With no active file a type 5 view reports 0 and every other view reports -1, so tests for
     * select types 1 or 2 fail until a file is loaded.
     */
    public int getSelectType() {
        VAGFile file = mStatus.getFile();
        if (file == null) {
            VLog.e(TAG, "VAGSurfaceView getSelectType(), mVAGFile is null");
            if (mViewType == 5) {
                return 0;
            } else {
                return -1;
            }
        }
        return file.getSelectType();
    }

    public Object getSyncObj() {
        return mSyncObj;
    }

    /**
     * -1 when no file is loaded, so template checks such as "== 7" fail.
     */
    public int getTemplateType() {
        VAGFile file = mStatus.getFile();
        return file != null ? file.getTemplateType() : -1;
    }

    public boolean getTimeDofOn() {
        return mPlayer != null ? mPlayer.nativeGetTimeDofOn() : false;
    }

    public List<VAGUserImageLayer> getUserImageLayers() {
        return null;
    }

    /**
     * Builds ids such as "layer_img1_bg" for idx 1, the same layer setupDeepChangeCallback uses;
     * the cast throws ClassCastException when that layer is not a user image layer.
     */
    public VAGUserImageLayer getUserImgLayerByIdx(int idx) {
        return (VAGUserImageLayer) getLayerById("layer_img" + idx + "_bg");
    }

    public int getViewType() {
        return mViewType;
    }

    public boolean getXzjState() {
        return mPlayer != null ? mPlayer.nativeGetXzjState() : false;
    }

    /**
     * Only records state and requests a render; the hide flag reaches the player at the start of
     * the next onRender.
     */
    public void hideFgByDraw() {
        TraceUtils.beginSection(TAG, "hideFgByDraw");
        mRenderType = 1;
        mIsHideClockByDraw = true;
        render();
        TraceUtils.endSection();
    }

    /**
     * Reads the display metrics from mContext, so it needs a context, which releaseResouce nulls.
     * It also stores the static PPI that setResPath uses to compute the pad type, so it should run
     * before setResPath.
     */
    public void init() {
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        final float density = displayMetrics.density;
        VAGUtils.sPPI = (int) displayMetrics.xdpi;
        mPlayer.nativeSetDisplayMetricsDensity(density);
        VLog.d(TAG, "init end. fdensity:" + density + ", PPI:" + VAGUtils.sPPI);
    }

    /**
     * The native 3D state reads 2 for an active 3D wallpaper and 1 while its mesh is loading.
     */
    public boolean is3DWallpaper() {
        return mPlayer != null ? mPlayer.nativeGet3DWallpaper() == 2 : false;
    }

    public boolean is3dMeshLoading() {
        return mPlayer != null ? mPlayer.nativeGet3DWallpaper() == 1 : false;
    }

    /**
     * Leaves the deep-state decision to the player; nothing happens without a player.
     */
    public void judgeDeepState() {
        if (mPlayer != null) {
            mPlayer.nativeJudgeDeepState();
        }
    }

    /**
     * Completes the copy that a range or orientation switch deferred: if the switch landed on a
     * different template and the newly loaded file now matches the other file's template, layer
     * data is copied over (type 5 view or select type 2 only). The file and the player are then
     * told loading is done, and the deferred flag is cleared in every case.
     */
    public void loadFinish() {
        synchronized (mSyncObj) {
            VAGFile curFile = mStatus.getFile();
            VAGFile otherFile = mStatus.getOtherFile();
            VLog.d(TAG, "loadFinish in.,mbNeedCopyForScrceenChanged:" + mbNeedCopyForScrceenChanged + "," + otherFile + "->" + curFile);
            if (otherFile != null && curFile != null) {
                if (curFile.isSameTemplate(otherFile) && mbNeedCopyForScrceenChanged) {
                    if (mViewType == 5
                            || getSelectType() == 2) {
                        curFile.copyFrom(otherFile, 1);
                    }
                }
                VLog.d(TAG, "loadFinish SCREEN_COPY:" + otherFile + "->" + curFile);
            }
            if (curFile != null) {
                curFile.loadFinish();
            }
            if (mPlayer != null) {
                mPlayer.loadFinish();
            }
            mbNeedCopyForScrceenChanged = false;
        }
    }

    /**
     * Looks up a public no-argument onFrameStarted on whatever object was set and invokes it;
     * failures are only logged, and the callback is dropped afterwards either way, so it is
     * notified at most once per setSurfaceFrameCallback.
     */
    public void notifyOnFrameStarted() {
        if (mSurfaceViewFrameCallback != null) {
            try {
                TraceUtils.beginSection(TAG, "notifyOnFrameStarted");
                Method method = mSurfaceViewFrameCallback.getClass().getMethod("onFrameStarted");
                VLog.d(TAG, "notifyOnFrameStarted onFrameStarted:" + method);
                method.invoke(mSurfaceViewFrameCallback);
                TraceUtils.endSection();
            } catch (Exception e) {
                VLog.e(TAG, "notifyOnFrameStarted e:" + e);
            }
            mSurfaceViewFrameCallback = null;
        }
    }

    public void onAttachedToWindow() {
        VLog.d(TAG, "onAttachedToWindow in this:" + this);
        mIsDetached.set(false);
    }

    /**
     * Only sets the flag; the flag then decides where GL release work is sent.
     */
    public void onDetachedFromWindow() {
        VLog.d(TAG, "onDetachedFromWindow in this:" + this);
        mIsDetached.set(true);
    }

    public void onPause() {
        VLog.d(TAG, "onPause in.");
    }

    /**
     * Called for each frame: it pushes the hide-clock flag, frees trash files held by
     * PlayerStatus, draws natively, fires and clears the lock callback, and reports surface
     * readiness. mRenderType is reset to 0 even when there is no player.
     */
    public void onRender() {
        long s = System.currentTimeMillis();
        TraceUtils.beginSection(TAG, "onRender_" + mRenderType);
        if (mPlayer != null) {
            mPlayer.nativeSetHideClockParam(mIsHideClockByDraw);
        }
        int screenRange = mStatus.getScreenRange();
        boolean isNeedDumpSuckImg = getNeedDumpSuckImg(screenRange, mStatus.getScreenOrientation());
        VLog.i(TAG, "onRender in!" + ", screenRange:[" + screenRange + "], mViewType:" + mViewType + ", isNeedDumpSuckImg:"
                + isNeedDumpSuckImg + ", mRenderType:" + mRenderType);
        mStatus.releaseTrashFiles();
        if (mPlayer != null) {
            VLog.d(TAG, "onRender VAGSurfaceView begin viewType:" + mViewType + ",mLockRenderCallback:" + mLockRenderCallback);
            mPlayer.nativeRender();

            // Runs right after the first native draw that follows setLockRenderCallback, so the
            // waiting lock screen learns that a real frame exists.
            if (mLockRenderCallback != null) {
                VLog.d(TAG, "onRender VAGSurfaceView lockRenderCallback2");
                mLockRenderCallback.firstRenderFinished();
                mLockRenderCallback = null;
            }
            onSurfaceViewReady();
            long renderTime = System.currentTimeMillis() - s;
            VLog.d(TAG, "onRender VAGSurfaceView end viewType:" + mViewType + ", renderTime:" + renderTime);
        }
        mRenderType = 0;
        TraceUtils.endSection();
    }

    public void onResume() {
        VLog.d(TAG, "onResume in.");
    }

    /**
     * Records the size for renderClear before passing it to the player and then to the render
     * listener, in that order.
     */
    public void onSurfaceChanged(int width, int height) {
        mSzSurface = new Size(width, height);
        if (mPlayer != null) {
            mPlayer.nativeOnSurfaceChanged(width, height);
        } else {
            VLog.e(TAG, "onSurfaceChanged VAGSurfaceView mPlayer is null" + ", v:" + this);
        }
        if (mVAGSurfaceViewRenderListener != null) {
            mVAGSurfaceViewRenderListener.onSurfaceChanged(width, height);
        }
        VLog.d(TAG, "onSurfaceChanged VAGSurfaceView mViewType:" + mViewType + ", size:[" + width + "x" + height + "]");
    }

    public void onSurfaceCreated() {
        // Names the calling thread after the view type, e.g. "IxraTia@5".
        Thread.currentThread().setName("IxraTia@" + mViewType);
        long eglCreateTime = System.currentTimeMillis() - mStartTime;
        VLog.d(TAG, "onSurfaceCreated VAGSurfaceView mViewType:" + mViewType + ", eglCreateTime:" + eglCreateTime);
    }

    /**
     * Waits while a 3D mesh is loading, so readiness means a real frame. Each screen range is
     * reported once per listener: a portrait-landscape switch within the same range does not
     * report again.
     */
    public void onSurfaceViewReady() {
        if (is3dMeshLoading()) {
            VLog.d(TAG, "onSurfaceViewReady is3dMeshLoading");
            return;
        }
        int nScreenRange = mStatus.getScreenRange();
        boolean hasDoneCallback = mSetSurfaceReadyState.contains(nScreenRange);
        if (mLsnSurfaceReady != null && !hasDoneCallback) {
            VLog.d(TAG, "onSurfaceViewReady hasDoneCallback:" + hasDoneCallback
                    + ", nScreenRange:" + nScreenRange + ", mViewType:" + mViewType);
            mLsnSurfaceReady.onSurfaceViewReady();
            mSetSurfaceReadyState.add(nScreenRange);
        }
    }

    /**
     * Wraps the runnable so a latch is released after it runs, queues it through the host, and
     * blocks for up to timeout ms. When detached it queues nothing and returns at once; on timeout
     * or interrupt it returns while the task may still run later.
     */
    public void post2GLThreadAndWait(Runnable r, long timeout) {
        if (!mIsDetached.get()) {
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            Runnable task = () -> {
                r.run();
                countDownLatch.countDown();
            };
            queueEvent(task);
            try {
                VLog.d(TAG, "post2GLThreadAndWait 3");
                countDownLatch.await(timeout, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                VLog.e(TAG, "post2GLThreadAndWait exception:" + e.getMessage());
            }
        }
        VLog.d(TAG, "post2GLThreadAndWait end. this:" + this + ",r:" + r + ",timeoutMs:" + timeout + ",mIsDetached:" + mIsDetached.get());
    }

    /**
     * Holds mSyncObj like every other raster call, so the native raster state never changes during
     * a file switch.
     */
    public void prepareRasterTemplateChange() {
        if (mPlayer != null) {
            synchronized (mSyncObj) {

                mPlayer.nativePrepareRasterTemplateChange();
            }
        }
    }

    public void queueEvent(Runnable r) {
        mLsnIProxy.queueEvent(r);
    }

    /**
     * Marks the proxy released first, so canRender refuses during teardown, then blocks for GL
     * release before recycling the thumbnail bitmaps and dropping the listener and context. After
     * this, init cannot run until a new context exists, because it reads mContext.
     */
    public void releaseResouce() {
        synchronized (mSyncObj) {
            VLog.d(TAG, "releaseResouce in this:" + this);
            mIsReleased.set(true);
            releaseGLAndWait();
            mIsClockBmpSet = false;
            mIsClockStyleSet = false;
            if (mSuckBmp != null && !mSuckBmp.isRecycled()) {
                mSuckBmp.recycle();
            }
            if (mSuckRasterBmp != null && !mSuckRasterBmp.isRecycled()) {
                mSuckRasterBmp.recycle();
            }
            mSuckBmp = null;
            mSuckRasterBmp = null;
            mLsnSurfaceReady = null;
            mSetSurfaceReadyState.clear();
            mContext = null;
            VLog.d(TAG, "releaseResouce end.");
        }
    }

    /**
     * Clears the current GL framebuffer to transparent black and returns true when there is no
     * file, when the file was loaded for another screen range, or when the aspect ratio differs by
     * more than 10 percent (view type 7 skips the ratio test). The ratio is
     * (surfaceW*fileH)/(surfaceH*fileW): a 2400x1080 surface over a 1080x2400 file gives
     * 5760000/1166400, about 4.94, so it clears. An unknown surface size leaves the ratio at 0,
     * which also clears. It must run with a current GL context.
     */
    public boolean renderClear(int screenRange) {
        VAGFile file = mStatus.getFile();
        float fRate = 0;
        VAGFile.VAGFileParam fileParam = null;
        if (file != null) {
            fileParam = file.fileParam;
        }
        if (fileParam != null && fileParam.szScreen.getWidth() > 0 && mSzSurface != null && mSzSurface.getHeight() > 0) {
            fRate = (float) mSzSurface.getWidth() * fileParam.szScreen.getHeight() / (mSzSurface.getHeight() * fileParam.szScreen.getWidth());
        }
        boolean isRenderClear = (file == null || (fileParam != null && fileParam.screenRange != screenRange));
        if (!isRenderClear) {
            if (mViewType == 7 || (fRate <= 1.1 && fRate >= 0.9)) {
                return false;
            }
        }
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        VLog.d(TAG, "renderClear. return!  screenRange:" + screenRange + ",fRate:" + fRate + ",mSzSurface:" + mSzSurface + ",file:" + file);
        return true;
    }

    /**
     * Only the type 5 view asks for a render here.
     */
    public void renderLock() {
        VLog.d(TAG, "requestRenderLock in.");
        if (mViewType == 5) {
            requestRender();
        }
    }

    public void render() {
        requestRender();
    }

    public void render(long time) {
        requestRender();
    }

    /**
     * Rendering is asynchronous: the host later calls onRender, usually on its GL thread.
     */
    public void requestRender() {
        mLsnIProxy.requestRender();
    }

    /**
     * Same steps as changeScreenRange, but the orientation is the value that changes and the range
     * stays the same; it does not mark mbIsScreenChanged, and it installs the lock-render callback
     * only when the view has no clock.
     */
    public void rotateScreenOrientation(int screenOrientation, VAGBaseView.LockRenderCallback callback) {
        synchronized (mSyncObj) {
            VAGFile lastFile = mStatus.getFile();
            mStatus.setScreenOrientation(screenOrientation);
            int nScreenRange = mStatus.getScreenRange();
            VAGFile curFile = mStatus.getVAGFile(nScreenRange, screenOrientation);
            int[] nArrTemplateVers = mStatus.getTemplateVersions();
            boolean isSameTemplate = (curFile != null && curFile.isSameTemplate(lastFile) && nArrTemplateVers[0] == nArrTemplateVers[1]);
            VLog.d(TAG, "rotateScreenOrientation SCREEN_COPY screenRange:" + nScreenRange + ", screenOrientation:" + screenOrientation
                    + ", curVer:" + nArrTemplateVers[0] + ", otherVer:" + nArrTemplateVers[1] + ", isSameTemplate:"
                    + isSameTemplate + ", mViewType:" + mViewType + ", selectType:" + getSelectType() + ", " + lastFile + "->" + curFile);
            if (isSameTemplate) {//模板相同时，直接做数据copy
                if (mViewType == 5
                        || getSelectType() == 2) {
                    curFile.copyFrom(lastFile, 1);
                    VLog.d(TAG, "rotateScreenOrientation SCREEN_COPY:" + lastFile + "->" + curFile);
                }
                mbNeedCopyForScrceenChanged = false;
            } else {
                VLog.d(TAG, "rotateScreenOrientation lost focus:" + lastFile + ":" + curFile);
                mbNeedCopyForScrceenChanged = true;
            }
            if (curFile != null && mPlayer != null) {
                mPlayer.setFile(curFile);
                boolean isSetBlur = MsgSender.sendMsgGetBlur(nScreenRange);
                mPlayer.nativeSetBlur(isSetBlur);
                setDeepState(MsgSender.getDeepSwitchState());
                Size szScreen = mStatus.getScreenSize();
                if (null != szScreen) {
                    VLog.d(TAG, "rotateScreenOrientation szScreen:[" + szScreen.getWidth() + "x" + szScreen.getHeight() + "]");
                    mPlayer.nativeSetScreenSize(szScreen.getWidth(), szScreen.getHeight());
                }
            }
            setNeedDumpSuckImg(nScreenRange, screenOrientation, true);
            if (getTemplateType() == 7 && getRasterType() == 0) {
                setNeedDumpSuckCurrImg(nScreenRange, screenOrientation, true);
            }
            if (mIsNoClock) {
                setLockRenderCallback(callback);
            }
            render(0);
            VLog.d(TAG, "rotateScreenOrientation screenOrientation:" + screenOrientation + ", file:[" + curFile + "],lastFile:" + lastFile);
        }
    }

    /**
     * A type 5 view writes its active file as template.json. A type 3 view writes each loaded
     * select-type file (1, 2, 3) to its own json name in the same folder. Other view types, an
     * empty path or a missing active file save nothing.
     */
    public void saveTemplate(String savePath) {
        VAGFile file = mStatus.getFile();
        VLog.e(TAG, "saveTemplate in. templatePath:" + savePath + ",mVAGFile:" + file + "mViewType:" + mViewType);
        if (!savePath.isEmpty() && file != null) {
            String tempPath = VAGUtils.cutDirPathEndFileSeparator(savePath);
            if (mViewType == 5) {
                String templateFileName = tempPath + File.separator + "template.json";
                file.nativeSave(mViewType, 1001, 1, tempPath, templateFileName, "");
            } else if (mViewType == 3) {
                VAGFile desFile = mStatus.getFileBySelectType(1);
                if (desFile != null) {
                    String templateFileName = tempPath + File.separator + "template_desktop.json";
                    desFile.nativeSave(mViewType, 1001, 1, tempPath, templateFileName, "");
                }

                desFile = mStatus.getFileBySelectType(2);
                if (desFile != null) {
                    String templateFileName = tempPath + File.separator + "change_template_desktop.json";
                    desFile.nativeSave(mViewType, 1001, 2, tempPath, templateFileName, "");
                }

                // The file stored under select type 3 is saved only if it still reports select
                // type 3; otherwise any old out_template_desktop.json left in the folder is
                // deleted.
                desFile = mStatus.getFileBySelectType(3);
                if (desFile != null) {
                    String templateFileName = tempPath + File.separator + "out_template_desktop.json";
                    int selectTypeT = desFile.getSelectType();
                    if (selectTypeT == 3) {
                        desFile.nativeSave(mViewType, 1001, 3, tempPath, templateFileName, "");
                    } else {
                        File f = new File(templateFileName);
                        if (f.exists()) {
                            boolean bDelTemplateLastFile = f.delete();
                            VLog.e(TAG, "saveTemplate err!! bDel:" + bDelTemplateLastFile + ",jsonPath:" + templateFileName);
                        }
                    }
                }
            }
        } else {
            VLog.e(TAG, "saveTemplate err!! ");
        }
    }

    public void set3DWallpaper(int doEnable) {
        if (mPlayer != null) {
            mPlayer.nativeSet3DWallpaper(doEnable);
        }
    }

    public void setAodFollowState(boolean isFollow) {
        VLog.d(TAG, "setAodFollowState this:" + this + ",mViewType:" + mViewType + ", mbFollow:" + mbFollow + ", isFollow:" + isFollow);
        mbFollow = isFollow;
    }

    public void setBlur(boolean bBlur) {
        if (mPlayer != null) {
            mPlayer.nativeSetBlur(bBlur);
        }
    }

    /**
     * Converts both float rectangles to integer rectangles and stores them natively for the
     * current range and orientation; a render is requested only when the clock bitmap flag is
     * already set.
     */
    public void setClockStyle2(RectF fontMarginRectf, RectF fontTuneRectf, int type, int fontLockYOffset, int clockTime) {
        int nScreenRange = mStatus.getScreenRange();
        int nScreenOrientation = mStatus.getScreenOrientation();

        Rect rectFontMargin = VAGUtils.RectF2Rect(fontMarginRectf);
        NativeResMgr.nativeSetClockFormRect(nScreenRange, nScreenOrientation, rectFontMargin);
        Rect rectFontTume = VAGUtils.RectF2Rect(fontTuneRectf);
        NativeResMgr.nativeSetClockStyle(nScreenRange, nScreenOrientation, rectFontTume, type, fontLockYOffset, clockTime);
        mIsClockStyleSet = true;
        if (mIsClockBmpSet) {
            requestRender();
        }
    }

    /**
     * A percent of exactly 0 (within 1e-10) marks the current-image thumbnail for a fresh dump;
     * intermediate percentages only move the raster.
     */
    public void setCurrentImageIndexP(int index, float percent) {
        if (mPlayer != null) {
            synchronized (mSyncObj) {
                VLog.d(TAG, "setCurrentImageIndexP idx: " + String.valueOf(index) + "percent: " + String.valueOf(percent));
                mPlayer.nativeSetCurImgIndex(index, percent);
                mSaveRasterCurIndex = index;
                if (Math.abs(percent - 0.0) < 1e-10) {
                    setNeedDumpSuckCurrImg(mStatus.getScreenRange(), mStatus.getScreenOrientation(), true);
                }
            }
        }
    }

    /**
     * Keeps the player and PlayerStatus in step; with no player neither is updated.
     */
    public void setDeepState(boolean isDeep) {
        if (mPlayer != null) {
            mPlayer.nativeSetDeepState(isDeep);
            mStatus.setDeepState(isDeep);
        }
    }

    /**
     * Ending the preview flags both thumbnails for a fresh dump; the current image is flagged only
     * for template type 0.
     */
    public void setEndRasterRasterPreview() {
        if (mPlayer != null) {
            synchronized (mSyncObj) {
                mPlayer.nativeEndRasterPreview();
                setNeedDumpSuckImg(mStatus.getScreenRange(), mStatus.getScreenOrientation(), true);
                if (getTemplateType() == 0) {
                    setNeedDumpSuckCurrImg(mStatus.getScreenRange(), mStatus.getScreenOrientation(), true);
                }
            }
        }
    }

    /**
     * Returns the native preload result, or 1 when there is no player.
     */
    public long setImagesRasterSource(List<String> reslist, int isDef) {
        long ret = 1L;
        if (mPlayer != null) {
            synchronized (mSyncObj) {
                VLog.d(TAG, "setImagesRasterSource in");
                ret = mPlayer.nativeImageRasterResPreLoad(reslist, isDef);
            }
        }
        return ret;
    }

    public void setIsFullImageProcess(boolean isFullImage) {
        if (mPlayer != null) {
            mPlayer.nativeSetIsFullImageProcess(isFullImage);
        }
    }

    /**
     * The local flag is only updated together with the player, so without a player it keeps its
     * old value.
     */
    public void setIsNoClock(boolean isNoClock) {
        if (mPlayer != null) {
            mIsNoClock = isNoClock;
            mPlayer.nativeSetIsNoClock(isNoClock);
        }
    }

    public void setIsSwitchTemplate(boolean IsSwitchTemplate) {
        if (mPlayer != null) {
            mPlayer.nativeSetIsSwitchTemplate(IsSwitchTemplate);
        }
    }

    public void setLockFirstRenderFinished(boolean mLockFirstRenderFinished) {
        this.mLockFirstRenderFinished = mLockFirstRenderFinished;
    }

    /**
     * Ignored for every view type except 5; it also resets the first-render flag that canRender
     * checks.
     */
    public void setLockRenderCallback(VAGBaseView.LockRenderCallback lrc) {
        if (mViewType == 5) {
            mLockRenderCallback = lrc;
            mLockFirstRenderFinished = false;
        }
    }

    public void setMinCropSize(int minCropSizeW, int minCropSizeH) {
        if (mPlayer != null) {
            VLog.d(TAG, "setMinCropSize");
            mPlayer.nativeSetMinCropSize(minCropSizeW, minCropSizeH);
        }
    }

    /**
     * Only view type 5 records flags, so the getters stay false for other views.
     */
    public void setNeedDumpSuckCurrImg(int screenType, int screenOrientation, boolean b) {
        if (mViewType == 5) {
            mIsNeedDumpSuckCurrImg.put(getNeedDumpSuckImgKey(screenType, screenOrientation), b);
        }
    }

    public synchronized void setNeedDumpSuckImg(int screenType, int screenOrientation, boolean b) {
        if (mViewType == 5) {
            mIsNeedDumpSuckImgMaps.put(getNeedDumpSuckImgKey(screenType, screenOrientation), b);
        }
    }

    public void setPrepareStartRaster() {
        if (mPlayer != null) {
            synchronized (mSyncObj) {
                VLog.d(TAG, "setPrepareStartRaster enter");
                mPlayer.nativePrepareStartRaster();
            }
        }
    }

    /**
     * After the native resource swap the full thumbnail is always flagged, and the current-image
     * thumbnail only when isDef is 0.
     */
    public void setRasterResChange(List<String> resList, int nType, int nPreLoadType
            , int preLoadNum, List<Integer> preLoadIndexList, List<String> animNameList, int isDef) {
        if (mPlayer != null) {
            synchronized (mSyncObj) {
                mPlayer.nativeRasterResChange(resList, nType, nPreLoadType, preLoadNum, preLoadIndexList, animNameList);
                setNeedDumpSuckImg(mStatus.getScreenRange(), mStatus.getScreenOrientation(), true);
                if (isDef == 0) {
                    setNeedDumpSuckCurrImg(mStatus.getScreenRange(), mStatus.getScreenOrientation(), true);
                }
            }
        }
    }

    /**
     * Stored here for the next setResPath and passed to the player immediately.
     */
    public void setRasterType(int rasterType) {
        if (mPlayer != null) {
            synchronized (mSyncObj) {
                mRasterType = rasterType;
                VLog.d(TAG, " raster template Type " + String.valueOf(mRasterType));
                mPlayer.nativeSetRasterType(rasterType);
            }
        }
    }

    public void setRasterVideoParams(String ratio, int fps, int maxCount_500ms, int maxCount_1000ms, String defName, String animName) {
        if (mPlayer != null) {
            synchronized (mSyncObj) {
                mPlayer.nativeSetRasterVideoParams(ratio, fps, maxCount_500ms, maxCount_1000ms, defName, animName);
            }
        }
    }

    public void setRasterVideoPathChange(String videoPath) {
        if (mPlayer != null) {
            synchronized (mSyncObj) {
                mPlayer.nativeSetRasterVideoPathChange(videoPath);
            }
        }
    }

    public void setRenderListener(VAGSurfaceViewRenderListener l) {
        mVAGSurfaceViewRenderListener = l;
    }

    public void setRenderRectParam(int x, int y, int width, int height) {
        if (mPlayer != null) {
            mPlayer.nativeSetRenderRectParam(x, y, width, height);
        }
    }

    /**
     * Records device type, range, orientation and select type in PlayerStatus before loading, so
     * they stay updated even if loading fails. It builds the load parameters from those values,
     * the stored raster type and custom path, pushes dark-mode and blur support to the native
     * resource manager, and loads the template. On success the new file replaces the one stored
     * for the same select type.
     */
    public void setResPath(String templatePath, String specialPath
            , Size szScreen, int isStyleChange, int countryType, int deviceType, int screenType, int screenOrientation, int selectType, boolean isByBitmap) {
        VLog.d(TAG, "setResPath in. templatePath:" + templatePath + ", srcRoot:" + specialPath + ",isStyleChange:" + isStyleChange +
                ", countryType:" + countryType + ", deviceType:" + deviceType + ", screenRange:" + screenType +
                ", screenOrientation:" + screenOrientation + ", selectType:" + selectType + ", mViewType:" + mViewType + ", isByBitmap:" + isByBitmap + ", this:" + this);
        mResPath = templatePath;
        mStatus.setDeviceType(deviceType);
        mStatus.setScreenRange(screenType);//保存类型
        mStatus.setScreenOrientation(screenOrientation);//保存类型
        mStatus.setSelectType(selectType);
        final VAGFile.VAGFileParam param = new VAGFile.VAGFileParam();
        param.szScreen = szScreen;
        param.countryType = countryType;
        param.deviceType = deviceType;
        param.padType = VAGUtils.getPadType(deviceType, szScreen, VAGUtils.sPPI);
        param.screenRange = screenType;
        param.screenOrientation = screenOrientation;
        param.isStyleChange = isStyleChange;
        param.selectType = selectType;
        param.viewType = mViewType;
        param.isByBitmap = isByBitmap;
        param.isSave = false;
        NativeResMgr.nativeSetShowMode(DeviceUtils.isDarkMode());
        NativeResMgr.nativeSetSupportBlur(DeviceUtils.isBlurSupported());
        param.suffixTag = VAGUtils.getScreenTag(screenType, screenOrientation, deviceType);
        param.rasterType = mRasterType;
        param.customPath = mCustomPath;
        VAGFile file = VAGFile.load(mResPath, specialPath, param);//load file
        if (file == null) {
            VLog.e(TAG, "setResPath load err!!. templatePath:" + mResPath + ", srcRoot：" + specialPath + ", this:" + this);
            return;
        }
        if (mPlayer != null) {
            VAGFile oldFile = mStatus.getFileBySelectType(selectType);
            int[] nArrTemplateVers = mStatus.getTemplateVersions();
            // The isStyleChange passed in is overwritten here with whether the new file belongs to
            // the same group as the old one.
            boolean isSameGroup = (file.isSameGroup(oldFile));
            param.isStyleChange = isSameGroup ? 1 : 0;
            boolean isSameTemplateByType = file.isSameTemplateByType(oldFile); //是否是同类型的模板
            VLog.d(TAG, "setResPath curScreenRange:" +
                    screenType + ", curScreenOrientation:" + screenOrientation + ", curVer:" + nArrTemplateVers[0] +
                    ", otherVer:" + nArrTemplateVers[1] + ", isSameGroup:" + isSameGroup
                    + ", isSameTemplateByType:" + isSameTemplateByType + ", isStyleChange:" + param.isStyleChange
                    + ", mViewType:" + mViewType + ", selectType:" + selectType + ", mbIsScreenChanged:" + mbIsScreenChanged
                    + ", lastFile:" + oldFile + " , mVAGFile:" + file);
            // Only the type 5 view keeps user data across a reload, and only when old and new
            // files share a group and were loaded for the same screen range.
            if (oldFile != null && mViewType == 5 && isSameGroup
                    && file.fileParam.screenRange == oldFile.fileParam.screenRange
            ) {
                file.copyFrom(oldFile);
            }

            mPlayer.setFile(file);
            mStatus.setFile(file, selectType);
        }
        // Deep-state callbacks are re-attached because the layers belong to the freshly loaded
        // file; clearing the released flag lets canRender pass again.
        setupDeepChangeCallback();
        mIsReleased.set(false);
        VLog.d(TAG, "setResPath end. templatePath:" + mResPath);
    }

    public void setScreenSize(Size szScreen) {
        mStatus.setScreenSize(szScreen);
    }

    public void setStartRasterPreview() {
        if (mPlayer != null) {
            synchronized (mSyncObj) {

                mPlayer.nativeStartRasterPreview();
            }
        }
    }

    public void setSurfaceFrameCallback(Object callback) {
        mSurfaceViewFrameCallback = callback;
    }

    /**
     * Clearing the state lets the new listener be told once more for each screen range.
     */
    public void setSurfaceReadyCallback(ISurfaceViewReady isv) {
        VLog.d(TAG, "setSurfaceReadyCallback lsn:" + isv + ", mViewType:" + mViewType);
        mSetSurfaceReadyState.clear();
        mLsnSurfaceReady = isv;
    }

    public void setUserCustomParentPath(String customPath) {
        mCustomPath = customPath;
        VLog.d(TAG, "setUserCustomParentPath:" + mCustomPath);
    }

    /**
     * Should run before setResPath, which copies mViewType into the load parameters; it also
     * renames the log tag and tells the player.
     */
    public void setViewType(int viewType) {
        this.TAG = "ViewProxy_" + viewType;
        mViewType = viewType;
        mPlayer.setViewType(viewType);
        VLog.d(TAG, "setViewType this:" + this + ",mViewType:" + mViewType + ",mPlayer:" + mPlayer);
    }

    public void setXzjState(boolean bXzj) {
        if (mPlayer != null) {
            mPlayer.nativeSetXzjState(bXzj);
        }
    }

    /**
     * Type 5 only: one ViewBridge built on this proxy is attached as the deep-state callback to
     * the "layer_img1_bg" layer and, for template type 9, also to "layer_unlock_text"; missing
     * layers are skipped.
     */
    public void setupDeepChangeCallback() {
        if (mViewType == 5) {
            ViewBridge viewBridge = new ViewBridge(29, this);
            VAGLayer imgLayer = getLayerById("layer_img1_bg");
            if (imgLayer != null) {
                imgLayer.setDeepStateCallback(viewBridge);
            }
            VAGFile file = mStatus.getFile();
            if (file != null && file.getTemplateType() == 9) {
                VAGLayer unlockLayer = getLayerById("layer_unlock_text");
                if (unlockLayer != null) {
                    unlockLayer.setDeepStateCallback(viewBridge);
                }
            }
            VLog.d(TAG, "setupDeepChangeCallback end.");
        }
    }

    /**
     * Mirror of hideFgByDraw: sets render type 2 and clears the hide flag for the next onRender.
     */
    public void showFgByDraw() {
        TraceUtils.beginSection(TAG, "showFgByDraw");
        mRenderType = 2;
        mIsHideClockByDraw = false;
        render();
        TraceUtils.endSection();
    }

    /**
     * The target select type is 1 when following; when not, it is -1 for view type 7 and 2 for
     * every other view. For example, a type 3 view that stops following moves to select type 2.
     * When following, the file's data is copied from the followed view's file and nothing changes
     * if no file exists; when not following, the player is given whatever file is stored, even
     * null. The select type is recorded either way.
     */
    public void switchFollowState(VAGBaseView follow, boolean isFollow, int selectType) {
        VLog.d(TAG, "switchFollowState this:" + this + ",mViewType:" + mViewType + ", isFollow:" + isFollow);
        int lockScreenState = isFollow ? 1 : (mViewType == 7 ? -1 : 2);
        VAGFile file = null;
        if (isFollow) {
            file = mStatus.getFileBySelectType(lockScreenState);
            if (file != null) {
                mPlayer.setFile(file);
                boolean isSetBlur = MsgSender.sendMsgGetBlur(mStatus.getScreenRange());
                mPlayer.nativeSetBlur(isSetBlur);
                if (follow != null) {
                    VAGFile vagFile = follow.getFile();
                    if (vagFile != null) {
                        file.copyFrom(vagFile);
                    }
                }
            }
        } else {
            file = mStatus.getFileBySelectType(lockScreenState);
            mPlayer.setFile(file);
            boolean isSetBlur = MsgSender.sendMsgGetBlur(mStatus.getScreenRange());
            mPlayer.nativeSetBlur(isSetBlur);

        }
        mStatus.setSelectType(lockScreenState);
    }

    /**
     * Unlike switchFollowState this never changes the player's file: when following it only copies
     * the base view's data into the select type 1 file, then records the flag.
     */
    public void switchFollowStateForAodOrLargeAodOrLockFg(VAGBaseView base, boolean isFollow) {
        VLog.d(TAG, "switchFollowStateForAodOrLargeAod this:" + this + ",mViewType:" + mViewType + ", mbFollow:" + mbFollow + ", isFollow:" + isFollow);
        VAGFile file = null;
        if (isFollow) {
            file = mStatus.getFileBySelectType(1);
            if (file != null && base != null) {
                VAGFile srcFile = base.getFile();
                if (srcFile != null) {
                    file.copyFrom(srcFile);
                }
            }
        }
        mbFollow = isFollow;
    }

    @Override
    public String toString() {
        // Uses the identity hash, so log lines identify this exact instance whatever its contents.
        StringBuilder sb = new StringBuilder(128);
        sb.append('{');
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" view type:");
        sb.append(mViewType);
        sb.append(" mScreenRange:");
        sb.append(mStatus.getScreenRange());
        sb.append(" SelectType:");
        sb.append(mStatus.getSelectType());
        sb.append("}");
        return sb.toString();
    }


    /**
     * Host hooks: requestRender schedules an onRender call, and queueEvent runs work on the thread
     * that owns the GL context.
     */
    public interface IProxy {
        void requestRender();

        void queueEvent(Runnable r);
    }

    /**
     * Notified from onSurfaceChanged after the player has received the new size.
     */
    public interface VAGSurfaceViewRenderListener {
        void onSurfaceChanged(int width, int height);
    }

}
