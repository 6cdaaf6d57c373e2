/*
 * Shows a two-screen preview of one unlock style and lets the user download, apply or delete it;
 * the intent extra "state" picks the local, inner_unlock, online or toponline set-up in
 * onNewIntent. Each set-up fills the MarkupView buttons, then takes previews from an on-disk
 * cache, from images inside the style's zip package or from the unlock preview manager, and falls
 * back to a placeholder plus a LoadPreviewTask. Download and apply status live in
 * Themes.UNLOCK_URI rows keyed by uid, whose state column is read as 1 not downloaded, 2
 * downloading, 3 downloaded but not set and 4 set. Applying is a step sequence: installTheme or
 * applyLockScreenStep raises progressStep on each call and posts a delayed message with a result
 * code to the UnlockHandler, so the progress dialog moves toward maxProgress. Preview bitmaps are
 * shared through the static mPreviewImages list and the "preview_image_updated" broadcast, and the
 * five receivers registered in onCreate are released in onDestroy.
 */
package com.evmerel.theme.unlock;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evmerel.theme.R;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.common.UriResources;
import com.evmerel.theme.download.Downloads;
import com.evmerel.theme.livewallpaper.LiveWallpaperUtils;
import com.evmerel.theme.net.MobileNetworkState;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.AlertDialog;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.common.MarkupView;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.ixtavo.manager.ImageCacheManager;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.BBKTabTitleBarOld;
import com.evmerel.theme.widget.CommonFullPreview;
import com.evmerel.theme.widget.ImageView2;
import com.evmerel.theme.widget.MultiScreenView;
import com.evmerel.theme.widget.PreviewDetailLayout;
import com.evmerel.theme.widget.VivoIndicatorLayout;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * <pre>
 * 解锁预览页面. <br/>
 * </pre>
 */
public class ScenePreview extends VivoBaseActivity implements MobileNetworkState.Callbacks,
        MultiScreenView.MultiScreenCallback, MultiScreenView.OnImageItemClickListener {
    private final String TAG = "ScenePreview";
    /**
     * Guards the verbose ThemeLog.v calls; because it is a constant true, every DEBUG branch below
     * runs.
     */
    private final boolean DEBUG = true;
    /**
     * Static, so it outlives any one activity instance. initScreenView and updateScreenView
     * replace it with the caller's list, setPreviewBitmap appends to it, and recycleBitmap
     * recycles every bitmap in it and empties it. Whoever reads it must not use a bitmap after
     * this activity is destroyed.
     */
    public static ArrayList mPreviewImages = new ArrayList();
    Context mContext;
    Intent mIntent = null;
    StorageManagerWrapper storageManager = null;
    /**
     * Read only by applyLockScreenStep: null selects the .ux branch, and any other value is passed
     * to Integer.parseInt, so it must hold a decimal integer.
     */
    private String lockThemeIdText = null; // C端lock_screen_theme_id
    /**
     * Counts the apply steps already done and is mirrored into mProgress after every change. It is
     * reset to 0 before an apply starts and after it succeeds or fails.
     */
    int progressStep = 0; // 自定义进度条步数
    /**
     * Maximum of the apply progress bar. Both step sequences end by raising progressStep to 4, so
     * the bar is full at the last step.
     */
    private int maxProgress = 4;
    boolean isOnlineTheme = false;
    int downloadingProgress = 0;
    String detailUrl = null;
    String state;
    int connectionType;
    MarkupView localMarkup;
    MarkupView onlineMarkup;
    ArrayList unlockItemList = null;
    HashMap extraParams = new HashMap();
    Object mLock = new Object();
    private long lastRequestTime = 0;
    private long lastUpdateTime = 0;
    ArrayList cacheTasks = new ArrayList();
    ArrayList onlineTasks = new ArrayList();
    ArrayList parseTasks = new ArrayList();
    /**
     * Copy of the "from" extra for local items; 1 means the package was opened from the file
     * manager, and deleteTheme then deletes the item's own path instead of the provider's filename
     * column.
     */
    private int fromSource = -1;
    /**
     * Placeholder until onCreate reads the real display metrics; the width and height end up in
     * urlSuffix for toponline items.
     */
    private int mScreenWidth = 1080;
    private int mScreenHeight = 1920;
    /**
     * Empty unless state is "toponline", where onNewIntent sets it to the width and height query
     * parameters.
     */
    private String urlSuffix = "";
    /**
     * Name of the last .zip entry that saveZipFile copied. The unlock directory path built from it
     * is then handed to unzipToUnlockDir, so saveZipFile has to run before that call or a value
     * from an earlier call is used.
     */
    private String zipFileName = null;
    TelephonyManager telephonyManager;
    private ProgressBar mProgress;
    private AlertDialog applyDialog;
    boolean hasDownloaded = false;
    String lockId; // 点击进入预览的id
    Button leftButton;
    Button rightButton;
    UnlockStyleItem currentItem = null;
    String startedBy = null;
    /**
     * Expected download size in bytes. checkStorageSpace subtracts it after converting to whole
     * megabytes, and enqueueDownload sends it as total_bytes only when it is above 0.
     */
    int totalBytes;
    boolean isStarting = false;
    /**
     * Message codes posted to the UnlockHandler: 0 and 1 by the installTheme sequence, 2 and 3 by
     * the applyLockScreenStep sequence.
     */
    private final int RESULT_CODE_0 = 0;
    private final int RESULT_CODE_1 = 1;
    private final int RESULT_CODE_2 = 2;
    private final int RESULT_CODE_3 = 3;
    /**
     * Source code passed to getPreviewDetailUrl: 5 by default, 7 for "online", 8 for "toponline"
     * and -100 when "from_local" is set.
     */
    int sourceType = 5;
    /**
     * Top-list entry id for "toponline"; stays -1 unless the "TopEntryId" extra is a non-empty
     * string of digits.
     */
    long topEntryId = -1;
    int mPos = 0;

    /**
     * hasCachedPreviews and loadCachedPreviews look only for the two JPG names; the PNG names are
     * used only when saving previews taken from PNG entries.
     */
    private final String PREVIEW1_JPG_NAME = "preview1.jpg";
    private final String PREVIEW2_JPG_NAME = "preview2.jpg";
    private final String PREVIEW1_PNG_NAME = "preview1.png";
    private final String PREVIEW2_PNG_NAME = "preview2.png";
    /**
     * When true, tapping a preview screen no longer opens the full-screen preview in onClick.
     */
    boolean screenClickDisabled = false;
    /**
     * One ImageView2 per screen, in the same order as the screens added to multiScreenView, so
     * index i of a bitmap list maps to screen i.
     */
    private ArrayList screenImageViews = new ArrayList();
    private BBKTabTitleBarOld titleBar;
    private MultiScreenView multiScreenView;
    private VivoIndicatorLayout indicatorLayout;
    private PreviewDetailLayout detailLayout;
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiverOnClick(this);
    private BroadcastReceiver mediaReceiver = new MediaStateReceiver(this);
    private BroadcastReceiver finishReceiver = new FinishReceiver(this);
    private BroadcastReceiver localeReceiver = new LocaleChangedReceiver(this);
    private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
    private MobileNetworkState mobileNetworkState;
    /**
     * Provider uid used by applyLockScreenStep and restoreAppliedStateByZip to mark the applied
     * row.
     */
    String zipId;
    private String uxFileName;
    UnlockPreviewManager unlockManager;
    UriResources uriResources;
    UnlockHandler handler;

    /**
     * Either a byte count as a decimal string or a value already formatted with a trailing "M";
     * updateDetailLayout converts the first form to the second.
     */
    private String size;
    private String author;
    private String downloadedTimes;

    public String filePath;

    /**
     * 初始化解锁预览
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because window features can no
        // longer be requested once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.scene_preview_detail_layout);
        mContext = this;
        uriResources = new UriResources(mContext);
        storageManager = StorageManagerWrapper.getInstance(mContext.getApplicationContext());
        setLeftTitleButtonBackground(R.drawable.applod_scene_left_back_selector);
        mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        // A reported height of 854 is replaced by 800 before it is used; no other height is
        // changed.
        if (mScreenHeight == 854) {
            mScreenHeight = 800;
        }
        showTitleLeftButton(getResources().getString(R.string.scene_preview_title));

        telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            if (DEBUG) {
                ThemeLog.v(TAG, "imei = " + telephonyManager.getDeviceId());
            }
        }
        titleBar = (BBKTabTitleBarOld) findViewById(R.id.preview_title_bar);
        titleBar.setTitleTabVisible(View.GONE);
        titleBar.setLeftButtonEnable(true);
        titleBar.setLeftButtonBackground(R.drawable.applod_scene_left_back_selector);
        titleBar.setLeftButtonClickListener(new BackClickListener(this));

        multiScreenView = (MultiScreenView) findViewById(R.id.multiscreen_view);
        multiScreenView.registerCallback(this);
        multiScreenView.setVisibility(View.INVISIBLE);
        multiScreenView.setOnImageItemClickListener(this);

        indicatorLayout = (VivoIndicatorLayout) findViewById(R.id.multiscreen_indicator);
        multiScreenView.setIndicator(indicatorLayout.getVivoAnimIndicator());

        detailLayout = (PreviewDetailLayout) findViewById(R.id.detail_layout);

        localMarkup = (MarkupView) findViewById(R.id.local_mark_up_view);
        localMarkup.initCheckLayout();

        onlineMarkup = (MarkupView) findViewById(R.id.online_mark_up_view);
        onlineMarkup.initCheckLayout();

        handler = new UnlockHandler(this);
        // Shared preview manager; onNewIntent, the delete and install paths and the download path
        // all use it to read preview bitmaps and to keep its item list in step with the provider.
        unlockManager = UnlockPreviewManager.getInstances(null);
        mobileNetworkState = new MobileNetworkState(mContext, this);
        // The finish receiver is registered through ThemeUtils rather than directly, but onDestroy
        // still unregisters it with the others.
        ThemeUtils.registerReceiverFinishSelf(this, finishReceiver);
        // Custom actions for download state changes, download progress, preview clicks and the
        // finish-preview action that goToHome also broadcasts.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.bbk.theme.unlock.download.state.changed");
        filter.addAction("action.bbk.theme.unlock.finish.perview");
        filter.addAction("ACTION_UNLOCK_PROGRESS");
        filter.addAction("preview_click_listen");
        registerReceiver(mBroadcastReceiver, filter);

        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(Intent.ACTION_MEDIA_EJECT);
        filter1.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter1.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        filter1.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter1.addAction(Intent.ACTION_MEDIA_UNSHARED);
        filter1.addAction(Intent.ACTION_MEDIA_SHARED);
        // Media intents carry a file: data URI, so without this scheme the filter would match none
        // of the media actions above.
        filter1.addDataScheme("file");
        registerReceiver(mediaReceiver, filter1);

        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(Intent.ACTION_LOCALE_CHANGED);
        registerReceiver(localeReceiver, filter2);

        IntentFilter filter3 = new IntentFilter();
        filter3.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Asks to receive the connectivity broadcast before receivers with lower priority.
        filter3.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        registerReceiver(connectivityReceiver, filter3);

        mIntent = this.getIntent();
        // The first launch goes through the same onNewIntent path as a re-delivered intent, so
        // every set-up lives in one place.
        onNewIntent(this.getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent leaves the current screen untouched.
        if (intent == null) {
            return;
        }
        mIntent = intent;
        this.setIntent(intent);
        // A "state" extra is required: it is dereferenced with equals at once and again in
        // updateScreenView and onResume.
        state = intent.getStringExtra("state");
        if (state.equals("toponline")) {
            urlSuffix = "&width=" + mScreenWidth + "&height=" + mScreenHeight;
        }
        startedBy = intent.getStringExtra("started_by"); // 点击 Notification 进入的解锁预览
        connectionType = NetworkUtilities.getConnectionType(mContext);
        if (state.equals("local")) {
            localMarkup.setVisibility(View.VISIBLE);
            onlineMarkup.setVisibility(View.GONE);

            isOnlineTheme = false;

            int from = intent.getIntExtra("from", -1);
            ThemeLog.d(TAG, "click iuz file from file manager = " + from);
            fromSource = from;
            // Opened from the file manager: the item is built by reading the package at the given
            // path; in every other local case it arrives serialized in the intent.
            if (from == 1) { // 从文件管理器打开
                String path = intent.getStringExtra("path");
                String name = intent.getStringExtra("name");
                currentItem = unlockManager.readFileManagerZipFile(mContext, path, name);
            } else {
                currentItem = (UnlockStyleItem) intent.getSerializableExtra("UnlockStyleItem");
            }
            // A local preview without an item cannot show anything, so the user sees the
            // broken-theme toast and the activity closes.
            if (currentItem == null) {
                Toast.makeText(mContext, R.string.theme_broken, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            loadItemDetails(currentItem);
            updateDetailLayout();

            detailLayout.setLocalView();

            // Ids "1" to "5" are the built-in styles; they get the single-button delete layout
            // reused as an apply button, with no second button.
            String id = currentItem.getId();
            if ((id != null)
                    && (id.equals("1") || id.equals("2") || id.equals("3") || id.equals("4") || id.equals("5"))) { /* 系统自带解锁样式 ，去除check box */
                localMarkup.recycleLayoutValues();
                localMarkup.removeAllViews();
                localMarkup.initDeleteLayout();
                leftButton = localMarkup.getLeftButton();
                if (leftButton == null) {
                    return;
                }
                leftButton.setOnClickListener(leftClickListener);
                leftButton.setText(R.string.preview_apply_theme_2);
                leftButton.setVisibility(View.VISIBLE);
            } else {
                localMarkup.recycleLayoutValues();
                localMarkup.removeAllViews();
                localMarkup.initCheckLayout();
                leftButton = localMarkup.getLeftButton();
                rightButton = localMarkup.getRightButton();
                if (leftButton == null || rightButton == null) {
                    return;
                }
                leftButton.setOnClickListener(leftClickListener);
                rightButton.setOnClickListener(rightClickListener);
                leftButton.setText(R.string.preview_apply_theme_2);
                rightButton.setText(R.string.lock3);

                leftButton.setVisibility(View.VISIBLE);
            }
            String name = currentItem.getName();
            if (name != null) {
                setTitle(name);
                titleBar.setTitle(name);
            }

            filePath = currentItem.getPath();
            // loadPreviewImages returns null only for an empty path or when cached previews exist
            // but fail to decode; then two placeholder screens are shown and LoadPreviewTask loads
            // the images from the package path.
            ArrayList bitmaps = loadPreviewImages(filePath);
            if (bitmaps == null) {
                initScreenView(2, null);
                new LoadPreviewTask(this)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { filePath });
            } else {
                initScreenView(bitmaps.size(), bitmaps);
            }
        } else if (state.equals("inner_unlock")) {
            detailLayout.setTypeTextGone();
            detailLayout.setLocalView();
            detailLayout.setAthorText(getResources().getString(R.string.default_unlock_author));
            detailLayout.setSizeText(getResources().getString(R.string.default_unlock_file_size));

            localMarkup.setVisibility(View.VISIBLE);
            onlineMarkup.setVisibility(View.GONE);

            isOnlineTheme = false;

            localMarkup.recycleLayoutValues();
            localMarkup.removeAllViews();
            localMarkup.initDeleteLayout();
            leftButton = localMarkup.getLeftButton();
            if (leftButton == null) {
                return;
            }
            leftButton.setOnClickListener(innerLeftListener);
            leftButton.setText(R.string.preview_apply_theme_2);
            leftButton.setVisibility(View.VISIBLE);

            // The item is read only after the apply button is wired, so a missing item still
            // leaves a visible button whose listener runs without currentItem.
            currentItem = (UnlockStyleItem) intent.getSerializableExtra("UnlockStyleItem");
            if (currentItem == null) {
                return;
            }

            String name = currentItem.getName();
            if (name != null) {
                setTitle(name);
                titleBar.setTitle(name);
            }

            // Only when both preview bitmaps come back are they shown directly; if either is
            // missing, both screens start as placeholders and LoadPreviewTask loads from the item
            // path.
            Bitmap bitmap0 = unlockManager.getUnlockPreviewBitmap(mContext, currentItem.getUid(),
                    1, null, null);
            Bitmap bitmap1 = unlockManager.getUnlockPreviewBitmap(mContext, currentItem.getUid(),
                    2, null, null);
            if ((bitmap0 != null) && (bitmap1 != null)) {
                ArrayList bitmaps = new ArrayList();
                bitmaps.add(bitmap0);
                bitmaps.add(bitmap1);
                initScreenView(2, bitmaps);
            } else {
                initScreenView(2, null);
                new LoadPreviewTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        new String[] { currentItem.getPath() });
            }
        } else if (state.equals("online") || (state.equals("toponline"))) {
            // Resets author, size and downloaded times so details of an earlier item are not shown
            // while this one loads.
            clearDownloadInfo();
            onlineMarkup.setVisibility(View.VISIBLE);
            localMarkup.setVisibility(View.GONE);

            isOnlineTheme = true;

            leftButton = onlineMarkup.getLeftButton();
            rightButton = onlineMarkup.getRightButton();
            if (leftButton == null || rightButton == null) {
                return;
            }
            leftButton.setOnClickListener(deleteClickListener);
            rightButton.setOnClickListener(rightClickListener);
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setText(R.string.lock3);
            currentItem = (UnlockStyleItem) intent.getSerializableExtra("UnlockStyleItem");
            if (currentItem == null) {
                return;
            }
            if (state.equals("online")) {
                sourceType = 7;
                topEntryId = -1;
            } else if (state.equals("toponline")) {
                sourceType = 8;
                String entryId = intent.getStringExtra("TopEntryId");
                // TextUtils.isDigitsOnly keeps parseLong from seeing signs or letters; a digit
                // string longer than a long can hold would still throw NumberFormatException.
                if (entryId != null && !TextUtils.isEmpty(entryId)
                        && TextUtils.isDigitsOnly(entryId)) {
                    topEntryId = Long.parseLong(entryId);
                } else {
                    topEntryId = -1;
                }
            }
            mPos = intent.getIntExtra("position", 0);
            boolean fromLocal = intent.getBooleanExtra("from_local", false); // 从本地解锁进入
            // Entering from the local list overrides the source code chosen above and switches the
            // detail area to its local form.
            if (fromLocal) {
                sourceType = -100;
                detailLayout.setLocalView();
            }

            String id = currentItem.getId();
            lockId = id;
            NotificationManager mNoticeManger = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification id: "5" is put before the item id, the result is parsed and then
            // multiplied by 10 plus 2; id "37" gives 537 * 10 + 2 = 5372. An id that is not
            // numeric, or one so long that the parse exceeds int range such as "123456789", throws
            // NumberFormatException here. beginDownload uses the same formula.
            int NOTIFITY_ID = Integer.parseInt("5" + id) * 10 + 2;
            mNoticeManger.cancel(NOTIFITY_ID);

            downloadingProgress = currentItem.getDownloadingProgress();
            // A progress outside 0 to 100 in the item means it was not filled in, so the value is
            // read back through ThemeUtils with type 5.
            if (downloadingProgress < 0 || downloadingProgress > 100) {
                downloadingProgress = ThemeUtils.getDownloadingProgress(mContext, id, 5);
            }

            // This local int shadows the String field state for the rest of the branch; later
            // comparisons with 3 and 4 use the provider state.
            int state = queryUnlockState(id);
            switch (state) {
                case 1: // 未下载
                    onlineMarkup.recycleLayoutValues();
                    onlineMarkup.removeAllViews();
                    onlineMarkup.initDeleteLayout();
                    leftButton = onlineMarkup.getLeftButton();
                    if (leftButton == null) {
                        return;
                    }
                    leftButton.setOnClickListener(deleteClickListener);
                    leftButton.setVisibility(View.VISIBLE);
                    leftButton.setText(R.string.delete);

                    setDownloadButtonState(state, false);

                    break;
                case 2: // 下载中
                    onlineMarkup.recycleLayoutValues();
                    onlineMarkup.removeAllViews();
                    onlineMarkup.initCheckLayout();
                    leftButton = onlineMarkup.getLeftButton();
                    rightButton = onlineMarkup.getRightButton();
                    if (leftButton == null || rightButton == null) {
                        return;
                    }
                    leftButton.setOnClickListener(deleteClickListener);
                    rightButton.setOnClickListener(rightClickListener);

                    // 1 means the download is running, 0 paused or deleted, and 2 means the
                    // records were inconsistent and have been removed.
                    int downladStatus = getDownloadStatus(id);

                    if (downladStatus == 1) { // 下载中
                        rightButton.setVisibility(View.VISIBLE);
                        rightButton.setText(R.string.preview_cancel_download);
                        leftButton.setVisibility(View.VISIBLE);
                        leftButton.setText(getString(R.string.downloading_tips) + "  "
                                + downloadingProgress + "%");

                        currentItem.setFlagDownloading(true);
                    } else if (downladStatus == 0) { // 暂停
                        rightButton.setVisibility(View.VISIBLE);
                        rightButton.setText(R.string.preview_cancel_download);
                        leftButton.setVisibility(View.VISIBLE);
                        leftButton.setText(getString(R.string.download_pause));

                        currentItem.setFlagDownloading(true);
                    } else { // 异常情况, 重新下载
                        onlineMarkup.recycleLayoutValues();
                        onlineMarkup.removeAllViews();
                        onlineMarkup.initDeleteLayout();
                        leftButton = onlineMarkup.getLeftButton();
                        if (leftButton == null) {
                            return;
                        }
                        leftButton.setOnClickListener(deleteClickListener);
                        leftButton.setVisibility(View.VISIBLE);
                        leftButton.setText(R.string.delete);
                        leftButton.setEnabled(true);
                        currentItem.setFlagDownloading(false);
                    }
                    break;
                case 3: // 未设置
                    onlineMarkup.recycleLayoutValues();
                    onlineMarkup.removeAllViews();
                    onlineMarkup.initCheckLayout();
                    leftButton = onlineMarkup.getLeftButton();
                    rightButton = onlineMarkup.getRightButton();
                    if (leftButton == null || rightButton == null) {
                        return;
                    }
                    leftButton.setOnClickListener(leftClickListener);
                    rightButton.setOnClickListener(rightClickListener);
                    leftButton.setText(R.string.preview_apply_theme_2);
                    leftButton.setEnabled(true);
                    rightButton.setText(R.string.lock3);
                    break;
                case 4: // 已设置
                    onlineMarkup.recycleLayoutValues();
                    onlineMarkup.removeAllViews();
                    onlineMarkup.initCheckLayout();
                    leftButton = onlineMarkup.getLeftButton();
                    rightButton = onlineMarkup.getRightButton();
                    if (leftButton == null || rightButton == null) {
                        return;
                    }
                    leftButton.setOnClickListener(leftClickListener);
                    rightButton.setOnClickListener(rightClickListener);
                    leftButton.setText(R.string.preview_apply_theme_2);
                    leftButton.setEnabled(true);
                    rightButton.setText(R.string.lock3);
                    break;
                default: // 默认
                    onlineMarkup.recycleLayoutValues();
                    onlineMarkup.removeAllViews();
                    onlineMarkup.initDeleteLayout();
                    leftButton = onlineMarkup.getLeftButton();
                    if (leftButton == null) {
                        return;
                    }
                    leftButton.setOnClickListener(deleteClickListener);
                    leftButton.setVisibility(View.VISIBLE);
                    leftButton.setText(R.string.delete);
                    leftButton.setEnabled(true);
                    break;
            }

            String name = currentItem.getName();
            if (name != null) {
                setTitle(name);
                titleBar.setTitle(name);
            }

            // Path of the downloaded package from the provider; null when there is no row yet.
            filePath = queryUnlockPath(id);

            ThemeLog.d(TAG, "onlick id = " + id);

            // Online previews come only from the online cache; when either file is missing or
            // undecodable two placeholder screens are shown.
            ArrayList bitmaps = loadOnlinePreviews();
            if (bitmaps == null) {
                initScreenView(2, null);
            } else {
                initScreenView(bitmaps.size(), bitmaps);
            }

            // For an item that is not yet downloaded or is still downloading, LoadPreviewTask gets
            // the item id; for a downloaded one it gets the local package path instead.
            if (state != 3 && state != 4) {
                new LoadPreviewTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        new String[] { lockId });
                setDownloadButtonState(state, false);
            } else {
                // A row that says downloaded but whose file is gone is set back to state 1 and the
                // screen switches to the download layout.
                String path = queryUnlockPath(id);
                if (path != null) {
                    File file = new File(path);
                    if (!file.exists()) {
                        ContentValues values = new ContentValues();
                        values.put("state", 1);
                        String where = "uid = " + id;
                        mContext.getContentResolver().update(
                                com.evmerel.theme.common.Themes.UNLOCK_URI, values, where, null);

                        onlineMarkup.removeAllViews();
                        onlineMarkup.initDeleteLayout();
                        leftButton = onlineMarkup.getLeftButton();
                        if (leftButton == null) {
                            return;
                        }
                        leftButton.setOnClickListener(deleteClickListener);
                        leftButton.setVisibility(View.VISIBLE);
                        leftButton.setText(R.string.delete);

                        setDownloadButtonState(state, false);
                    }
                }
                new LoadPreviewTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        new String[] { path });
            }
        }
    }

    /**
     * 获取主题状态
     * 
     * @return int 状态
     */
    final int queryUnlockState(String id) {
        int state = -1;
        Cursor cursor = null;
        String where = "uid = " + id;
        try {
            cursor = mContext.getContentResolver().query(com.evmerel.theme.common.Themes.UNLOCK_URI,
                    null, where, null, null);
            if (cursor == null) {
                return state;
            }
            if (!cursor.moveToFirst()) {
                return state;
            }
            state = cursor.getInt(cursor.getColumnIndexOrThrow("state"));
            ThemeLog.d(TAG, "queryUnlockState: uid = " + id + ", state = " + state);
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }

        return state;
    }

    /**
     * 获取主题文件路径
     * 
     * @return String 路径
     */
    private String queryUnlockPath(String id) {
        String state = null;
        Cursor cursor = null;
        String where = "uid = " + id;
        try {
            cursor = mContext.getContentResolver().query(com.evmerel.theme.common.Themes.UNLOCK_URI,
                    null, where, null, null);
            if (cursor == null) {
                return null;
            }
            if (!cursor.moveToFirst()) {
                return null;
            }
            state = cursor.getString(3);
            ThemeLog.d(TAG, "queryUnlockState: uid = " + id + ", path = " + state);
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }

        return state;
    }

    /**
     * 初始解锁预览页面
     * 
     * @param totalScreen
     */
    public void initScreenView(int totalScreen, ArrayList bitmaps) {
        ThemeLog.d(TAG, "initScreenView: totalNum is " + totalScreen);
        if (totalScreen > 0) {
            multiScreenView.setVisibility(View.VISIBLE);
            multiScreenView.removeAllScreens();
            screenImageViews.clear();

            int width = (int) mContext.getResources().getDimension(
                    R.dimen.multiscreen_items_width);
            int height = (int) mContext.getResources().getDimension(
                    R.dimen.multiscreen_items_height);

            // One layout params object is shared by all screen views, so they all get the same
            // item size.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
            for (int i = 0; i < totalScreen; i++) {
                ImageView2 imageView = new ImageView2(mContext);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                if ((bitmaps != null) && (bitmaps.size() > i) && (bitmaps.get(i) != null)
                        && (!((Bitmap)bitmaps.get(i)).isRecycled())) {
                    // The static list is replaced by the caller's list itself, so later recycling
                    // in recycleBitmap also affects the list the caller still holds.
                    ScenePreview.mPreviewImages = bitmaps; // 解锁预览截图显示ImageView
                    imageView.setImageBitmap((Bitmap) bitmaps.get(i));
                } else {
                    imageView.setImageResource(R.drawable.applod_scene_default_pic);
                }

                imageView.setClickable(true);
                imageView.setVisibility(View.VISIBLE);

                screenImageViews.add(imageView);
                multiScreenView.addScreen(i, imageView);
            }
        }
    }

    /**
     * 更新解锁预览页面
     * 
     * @param totalScreen
     */
    final void updateScreenView(int totalScreen, ArrayList bitmaps) {
        ThemeLog.d(TAG, "updateScreenView: totalNum is " + totalScreen);
        if (totalScreen > 0) {
            if (bitmaps == null) {
                ImageView2 imageView;
                for (int i = 0; i < totalScreen; i++) {
                    if (screenImageViews.size() <= i) {
                        continue;
                    }
                    imageView = (ImageView2) screenImageViews.get(i);
                    imageView.setImageResource(R.drawable.applod_scene_default_pic);
                    multiScreenView.invalidate();
                }
            } else {
                ScenePreview.mPreviewImages = bitmaps; // 解锁预览截图显示ImageView
                // Listeners of "preview_image_updated" learn that mPreviewImages now points to new
                // bitmaps.
                Intent intent = new Intent("preview_image_updated");
                sendBroadcast(intent);

                ImageView2 imageView;
                for (int i = 0; i < totalScreen; i++) {
                    if (screenImageViews.size() <= i || bitmaps.size() <= i) {
                        continue;
                    }
                    imageView = (ImageView2) screenImageViews.get(i);
                    if (imageView != null) {
                        if ((bitmaps.get(i) != null) && (!((Bitmap)bitmaps.get(i)).isRecycled())) {
                            imageView.setImageBitmap((Bitmap) bitmaps.get(i));
                        } else {
                            imageView.setImageResource(R.drawable.applod_scene_default_pic);
                        }

                        multiScreenView.invalidate();
                    }
                }
            }
            // Only online items refresh the detail area here, because their author, size and
            // download counts arrive later through setItemInfo.
            String cs = mIntent.getStringExtra("state");
            if (cs.equals("online") || (cs.equals("toponline"))) {
                updateDetailLayout();
                multiScreenView.invalidate();
            }
        }
    }

    /**
     * Sets one screen's image. A valid bitmap is appended to mPreviewImages rather than stored at
     * index, so the list order follows the order of calls, not the screen index.
     */
    private void setPreviewBitmap(int index, Bitmap bitmap) {
        if (index >= screenImageViews.size()) {
            return;
        }

        ImageView2 imageView = (ImageView2) screenImageViews.get(index);
        if (imageView != null) {
            if ((bitmap != null) && (!bitmap.isRecycled())) {
                ScenePreview.mPreviewImages.add(bitmap);

                Intent intent = new Intent("preview_image_updated");
                sendBroadcast(intent);

                imageView.setImageBitmap(bitmap);
            } else {
                imageView.setImageResource(R.drawable.applod_scene_default_pic);
            }

            multiScreenView.invalidate();
        }
    }

    /**
     * 指示点设置监听
     * 
     * @param view
     * @param current
     * @param total
     */
    @Override
    public void screenChanged(MultiScreenView view, int current, int total) {
        if (current > 10) {
            indicatorLayout.setVisibility(View.GONE);// hide indicator when larger than 10
        } else {
            indicatorLayout.setVisibility(View.VISIBLE);
            indicatorLayout.setLevel(current, total);
        }
    }

    /**
     * cancel(true) also interrupts a running task; the list is emptied afterwards so the same
     * tasks are not cancelled again.
     */
    private void cancelParseTasks() {
        int n = parseTasks.size();
        for (int i = 0; i < n; i++) {
            ParseTask task = (ParseTask) parseTasks.get(i);
            if (!task.isCancelled()) {
                task.cancel(true);
            }
        }
        parseTasks.clear();
    }

    /**
     * 解析XML文件获取UnlockItem
     * 
     * @param is XML文件Inputstream
     * @return 本地主题信息
     */
    final ArrayList parseUnlockItemsCancelling(InputStream is) {
        synchronized (this) {
            try {
                cancelParseTasks();

                SAXParserFactory factory = SAXParserFactory.newInstance();
                SAXParser parser = factory.newSAXParser();
                UnlockXmlHandler handler = new UnlockXmlHandler();
                if (is == null) {
                    return null;
                }
                parser.parse(is, handler);
                return handler.getUnlockItemList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 解析XML文件获取UnlockItem, 不取消解析任务
     * 
     * @param is XML文件Inputstream
     * @return 本地主题信息
     */
    final ArrayList parseUnlockItems(InputStream is) {
        synchronized (this) {
            try {
                SAXParserFactory factory = SAXParserFactory.newInstance();
                SAXParser parser = factory.newSAXParser();
                UnlockXmlHandler handler = new UnlockXmlHandler();
                if (is == null) {
                    return null;
                }
                parser.parse(is, handler);
                return handler.getUnlockItemList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 检测下载存储空间
     * 
     * @return 是否有足够的空间
     */
    private boolean checkStorageSpace(int storageSpace) {
        StatFs internalStat = new StatFs(storageManager.getInternalVolumePath());
        long avaliableSize = internalStat.getAvailableBlocksLong()
                * internalStat.getBlockSizeLong(); // 剩余空间
        avaliableSize = avaliableSize / (1024 * 1024);
        // Integer division truncates, so a download of 1.5 MB counts as 1 MB.
        long totalSize = totalBytes / (1024 * 1024);
        if ((avaliableSize - totalSize) <= storageSpace) {
            ThemeLog.v(TAG, "internal storage space is not enough");
            if (!storageManager.getExternalVolumePath().equals("") && storageManager.isExternalStorageMounted()) { // 内部存储剩余空间不足，判断外部存储空间
                StatFs externalStat = new StatFs(storageManager.getExternalVolumePath());
                long extAvaliableSize = externalStat.getAvailableBlocksLong()
                        * externalStat.getBlockSizeLong();
                extAvaliableSize = extAvaliableSize / (1024 * 1024);
                extAvaliableSize = extAvaliableSize - totalSize;
                if (extAvaliableSize > storageSpace) {
                    ThemeLog.v(TAG, "external storage space is enough");
                    return true;
                } else { // 内部外部空间同时不足时无法下载
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * 下载资源
     * 
     * @param context
     * @return id
     */
    private long enqueueDownload(Context context, String downloadUrl) {
        synchronized (this) {
            ContentResolver cr = context.getContentResolver();
            if (!storageManager.isInternalStorageMounted()
                    && (storageManager.getExternalVolumePath().equals("") || !storageManager
                            .isExternalStorageMounted())) { // 内部和外部存储不可用
                return -1;
            } else if (!checkStorageSpace(storageManager.getDownloadMinSpace())) {
                return -2; // 磁盘空间不足
            } else {
                String destDir = storageManager.getRootDir() + "/解锁样式" + "/";
                ContentValues values = new ContentValues();

                String def = mContext.getResources().getString(R.string.default_unlock_style_name);
                String downloadFileName = currentItem.getName();
                // An item without a name is downloaded under the default style name, which also
                // becomes the file hint with the .iuz extension.
                if (downloadFileName == null || "".equals(downloadFileName)) {
                    downloadFileName = def;
                }
                values.put("uri", uriResources.getDownloadUrlWithPrehandle(downloadUrl));
                values.put("entity", context.getPackageName());
                values.put("notificationpackage", context.getPackageName());
                // Completion notifications for this row go to UnlockDownloadReceiver.
                values.put("notificationclass", UnlockDownloadReceiver.class
                        .getCanonicalName());
                values.put("visibility", 0);
                values.put("hint", downloadFileName + ".iuz");
                values.put("title", downloadFileName);
                // Item id and file name joined by a fixed separator token, so the two can be split
                // apart again from the notification extras.
                values.put("notificationextras",
                        currentItem.getId() + "_FLAG_OF_EXTRA_SPLIT_"
                                + downloadFileName);
                values.put("destination", 0);
                values.put("destination_subdir", destDir);
                values.put("lastmod", System.currentTimeMillis());
                values.put("is_visible_in_downloads_ui", true);
                values.put("useragent", "IQooTheme");
                values.put("control", 0);
                values.put("description", "theme.unlock");
                if (totalBytes > 0) {
                    values.put("total_bytes", totalBytes);
                }
                values.put("mimetype", "application/octet-stream");
                Uri contentUri = cr.insert(Downloads.Impl.CONTENT_URI, values);
                long downloadId = ContentUris.parseId(contentUri);
                return downloadId;
            }
        }
    }

    /**
     * 解锁预览页面退出时回收Bitmap
     */
    private void recycleBitmap() {
        if (screenImageViews != null) {
            ImageView2 imageView;
            BitmapDrawable dw;
            if (!state.equals("inner_unlock")) {
                for (int i = 0; i < screenImageViews.size(); i++) {
                    try {
                        imageView = (ImageView2) screenImageViews.get(i);
                        if (imageView != null) {
                            // Any failure for one view, for instance a drawable that is not a
                            // BitmapDrawable, is swallowed so the remaining views are still
                            // handled.
                            dw = (BitmapDrawable) imageView.getDrawable();
                            if (dw != null && !dw.getBitmap().isRecycled()) {
                                dw.getBitmap().recycle();
                            }
                            // Make sure we tear down the ImageView
                            imageView.setImageBitmap(null);
                        }
                    } catch (Exception e) {
                    }
                }
            }
            screenImageViews.clear();
        }

        // Whatever the state, every bitmap still in the shared static list is recycled and the
        // list is emptied.
        if (ScenePreview.mPreviewImages != null) {
            Bitmap bitmap = null;
            for (int i = 0; i < ScenePreview.mPreviewImages.size(); i++) {
                bitmap = (Bitmap) ScenePreview.mPreviewImages.get(i);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    bitmap = null;
                }
            }
            ScenePreview.mPreviewImages.clear();
        }
    }

    /**
     * Cancels the cache loading tasks; unlike cancelParseTasks it leaves the list as it is.
     */
    private void exitThread() {
        int n = cacheTasks.size();
        for (int i = 0; i < n; i++) {
            CacheLoadTask task = (CacheLoadTask) cacheTasks.get(i);
            if (!task.isCancelled()) {
                task.cancel(true);
            }
        }
    }

    /**
     * Cancels the online loading tasks; the list is left as it is.
     */
    private void cancelOnlineTasks() {
        int n = onlineTasks.size();
        for (int i = 0; i < n; i++) {
            OnlineLoadTask task = (OnlineLoadTask) onlineTasks.get(i);
            if (!task.isCancelled()) {
                task.cancel(true);
            }
        }
    }

    /**
     * 判断网络是否连接
     * 
     * @return boolean
     */
    final boolean isNetworkConnected() {
        // A connection type of 0 from NetworkUtilities is treated as no network; every other type
        // counts as connected.
        return NetworkUtilities.getConnectionType(mContext) != 0;
    }

    /**
     * 删除主题包
     */
    final void deleteTheme() {
        Cursor cursor = null;
        String path = null;

        // Online items stop their pending online loads first, so none of them writes previews for
        // a package that is being deleted.
        if (isOnlineTheme) { // 删除在线解锁主题包
            cancelOnlineTasks();

            String id = currentItem.getId();
            String name = currentItem.getName();
            String where = "uid = " + id;
            try {
                cursor = mContext.getContentResolver().query(
                        com.evmerel.theme.common.Themes.UNLOCK_URI, null, where, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int indexId = cursor.getInt(cursor
                            .getColumnIndex("_id"));
                    path = cursor.getString(cursor
                            .getColumnIndex("filename"));
                    ThemeLog.d(TAG, "delete online theme index is: " + indexId + ", filename = "
                            + path);
                    where = "_id = " + indexId;
                    ContentValues values = new ContentValues();
                    values.put("state", 1);
                    mContext.getContentResolver().update(com.evmerel.theme.common.Themes.UNLOCK_URI,
                            values, where, null);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }

            if (path != null) {

                deleteThemeFile(path, name);

                // update gallery
                unlockManager.sendScanBrocast(mContext, new File(path));
                unlockManager.removeFromList(id);

                // Only has a visible effect until the finish call below closes the screen.
                leftButton.setText(R.string.delete);
                leftButton.setEnabled(true);
                rightButton.setVisibility(View.GONE);

            } else {
                ThemeLog.d(TAG, "path == null.");
            }

            finish();
        } else { // 删除本地解锁主题包
            String id = currentItem.getId();
            String name = currentItem.getName();
            String where = "uid = " + id;
            try {
                cursor = mContext.getContentResolver().query(
                        com.evmerel.theme.common.Themes.UNLOCK_URI, null, where, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int indexId = cursor.getInt(cursor
                            .getColumnIndex("_id"));
                    path = cursor.getString(cursor
                            .getColumnIndex("filename"));
                    // A package opened from the file manager is deleted at the path it was opened
                    // from, even when a provider row with another filename exists.
                    if (fromSource == 1) {
                        path = currentItem.getPath();
                    }
                    ThemeLog.d(TAG, "delete online theme index is: " + indexId + ", filename = "
                            + path);
                    where = "_id = " + indexId;
                    ContentValues values = new ContentValues();
                    values.put("state", 1);
                    mContext.getContentResolver().update(com.evmerel.theme.common.Themes.UNLOCK_URI,
                            values, where, null);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }

            // Without a matching row the item's own path is used, so a local package can be
            // deleted even if it was never registered in the provider.
            if (path == null) {
                path = currentItem.getPath();
                ThemeLog.d(TAG, "delete local file: " + path);
            }

            if (path != null) {

                deleteThemeFile(path, name);

                // update gallery
                unlockManager.sendScanBrocast(mContext, new File(path));
                if(currentItem != null)
                    unlockManager.removeFromList(id);
            } else {
                ThemeLog.d(TAG, "path is null.");
            }

            finish();
        }
    }

    /**
     * 应用解锁步骤
     */
    final void applyLockScreenStep() {
        if (!fileExists(filePath)) {
            String error = mContext.getResources().getString(R.string.apply_no_file);
            Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
            if (applyDialog != null) {
                applyDialog.dismiss();
            }
        } else {
            progressStep++;
            mProgress.setProgress(progressStep);
            if (progressStep == 1) {
                clearUnlockDir();
                sendStepMessage2();
            } else if (progressStep == 2) {
                // A null lockThemeIdText means a .ux style: the lock screen id is set to -10 and
                // the .ux entry is copied into the unlock directory.
                if (lockThemeIdText == null) {
                    int curId = Settings.System.getInt(getContentResolver(),
                            "lock_screen_theme_id", -10);

                    // 记住原来的Id并还原
                    if (curId > 0) {
                        Settings.System.putInt(getContentResolver(),
                                "lock_screen_theme_tradition_id", curId);
                    }
                    Settings.System.putInt(getContentResolver(),
                            "lock_screen_theme_id", -10);
                    if (filePath != null && uxFileName != null) {
                        saveUxFile(filePath, uxFileName, zipId);
                    }
                } else {
                    int curId = Settings.System.getInt(getContentResolver(),
                            "lock_screen_theme_id", -10);

                    // 记住原来的Id并还原
                    if (curId > 0) {
                        Settings.System.putInt(getContentResolver(),
                                "lock_screen_theme_tradition_id", curId);
                    }

                    Settings.System.putInt(getContentResolver(),
                            "lock_screen_theme_id",
                            Integer.parseInt(lockThemeIdText));
                    Settings.System.putString(getContentResolver(),
                            "lock_screen_zip_id", zipId);
                    // saveZipFile sets zipFileName, which the unzip call on the next line needs.
                    saveZipFile(filePath, uxFileName, zipId);
                    try {
                        unzipToUnlockDir("/data/bbkcore/unlock/" + zipFileName);
                    } catch (IOException e) {
                        ThemeLog.v(TAG, "unZip exception");
                    }
                }
                sendStepMessage2();
            } else if (progressStep == 3) {
                progressStep++;
                mProgress.setProgress(progressStep);
                Message msg = handler.obtainMessage(RESULT_CODE_3);
                handler.removeMessages(RESULT_CODE_3);
                handler.sendMessageDelayed(msg, 200);
            }
        }
    }

    /**
     * 在数据库中删除已下载主题记录
     */
    final void removeUnlockItem(String id) {
        if (id != null && !"".equals(id)) {
            // 从UnlockPreviewManager中删除
            unlockManager.removeFromList(id);

            // 从数据库中删除
            String where = "uid=" + id;
            mContext.getContentResolver().delete(com.evmerel.theme.common.Themes.UNLOCK_URI, where,
                    null);
        }
    }

    /**
     * Returns the package path used for applying: for online items the filename column of the
     * uid's row, for local items the item's path. When the system property ro.monkey is true, a
     * local item yields null, so fileExists fails and applying stops with a toast.
     */
    final String getInstallPath() {
        Cursor cursor = null;
        String path = null;
        if (isOnlineTheme) {// 在线解锁打开
            String where = "uid = " + currentItem.getId();
            try {
                cursor = mContext.getContentResolver().query(com.evmerel.theme.common.Themes.UNLOCK_URI,
                        null, where, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    path = cursor.getString(cursor
                            .getColumnIndex("filename"));
                    ThemeLog.d(TAG, "applyed theme(online) path is: " + path);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }
        } else {// 本地解锁打开
            if (currentItem != null) {
                if (!ReflectionUnit.getBooleanSystemProperties("ro.monkey", false)) { // Monkey 测试逻辑
                    path = currentItem.getPath();
                }
            }
        }
        return path;
    }

    /**
     * False for a null or empty path, and also when the check is refused with a SecurityException.
     */
    final boolean fileExists(String path) {
        boolean find = false;
        if (path != null && !"".equals(path)) {
            File file = new File(path);
            try {
                find = file.exists();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        return find;
    }

    /**
     * 安装主题步骤0
     */
    final void installTheme() {
        String path = getInstallPath();
        if (DEBUG) {
            ThemeLog.v(TAG, "install path = " + path);
        }
        if (!fileExists(path)) {
            String error = mContext.getResources().getString(R.string.apply_no_file);
            Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
            if (applyDialog != null) {
                applyDialog.dismiss();
            }
        } else {
            progressStep++;
            mProgress.setProgress(progressStep);
            if (progressStep == 1) {
                clearUnlockDir();
                sendStepMessage0();
            } else if (progressStep == 2) {
                String name = null;
                String id = null;
                String mLockId = null;
                String mCId = null;

                // Online items look up their lock id and CId in the preview manager by item id;
                // local items carry them in the item itself.
                if (isOnlineTheme) { // 从数据库获取
                    name = currentItem.getName();
                    id = currentItem.getId();

                    mLockId = unlockManager.getLockId(id);
                    mCId = unlockManager.getCId(id);
                } else { // 从currentItem获取
                    id = currentItem.getId();
                    name = currentItem.getName();
                    mLockId = currentItem.getLockId();
                    mCId = currentItem.getCId();
                }
                if (DEBUG) {
                    ThemeLog.v(TAG, "mLockId = " + mLockId + " id = " + id + " name = " + name
                            + " mCId=" + mCId);
                }
                // With neither id the style is a .ux file: ids "1" to "5" are stored as "system_"
                // plus the id, and any other id has its .ux entry copied and its unlock-directory
                // path stored.
                if (mLockId == null && mCId == null) {
                    SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
                    if (id.equals("1") || id.equals("2") || id.equals("3") || id.equals("4")
                            || id.equals("5")) {
                        edit.putString("lock_screen_theme_id_2", "system_" + id);
                    } else {
                        saveUxFile(path, name, id);
                        edit.putString("lock_screen_theme_id_2", "/data/bbkcore/unlock/"
                                + name + ".ux");
                        edit.putString("lock_screen_theme_id_3", id);
                    }
                    // 恢复已经设置过的传统锁屏
                    int curId = -10;
                    try {
                        curId = Settings.System.getInt(getContentResolver(),
                                "lock_screen_theme_id", -10);
                    } catch (SQLiteException e) {
                        ThemeLog.v(TAG, "catch android.database.sqlite.SQLiteDiskIOException");
                        curId = -10;
                    }
                    // In this branch a positive current id stores -10 under the tradition key
                    // rather than the current id.
                    if (curId > 0) {
                        edit.putInt("lock_screen_theme_tradition_id", -10);
                    }
                    edit.putInt("lock_screen_theme_id", -10);
                    edit.commit();
                } else if (mCId != null) {
                    SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
                    saveZipFile(path, name, id);
                    // The lock screen id comes from CId: "2" gives -12, "1" gives -11 and any
                    // other value gives -1.
                    int lockScreenId = mCId.equals("1") ? -11 : -1;
                    edit.putInt("lock_screen_theme_id", mCId.equals("2") ? -12 : lockScreenId);
                    String zipString = "/data/bbkcore/unlock/" + name + ".zip";
                    edit.putString("lock_screen_theme_id_3", id);
                    edit.putString("lock_screen_theme_id_2", zipString);
                    edit.commit();
                } else {
                    // Only the lock id is set: the inner zip is copied and unpacked, the previous
                    // positive id is kept under the tradition key, and the lock id must parse as
                    // an int.
                    SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
                    saveZipFile(path, name, id);
                    try {
                        unzipToUnlockDir("/data/bbkcore/unlock/" + zipFileName);
                    } catch (IOException e) {
                        ThemeLog.v(TAG, "unZip exception");
                    }
                    int curId = Settings.System.getInt(getContentResolver(),
                            "lock_screen_theme_id", -10);
                    ThemeLog.d(TAG, "curId==" + curId);
                    if (curId > 0) {
                        edit.putInt("lock_screen_theme_tradition_id", curId);
                    }
                    edit.putInt("lock_screen_theme_id",
                            Integer.parseInt(mLockId));
                    edit.putString("lock_screen_zip_id", id);
                    edit.commit();
                    // When the live wallpaper cannot serve as the lock screen for this id, the
                    // still wallpaper is restored.
                    if (!LiveWallpaperUtils.supportSettingAsLockscreen(mContext,
                            Integer.parseInt(mLockId))) {
                        LiveWallpaperUtils.revertStillWallpaper(mContext);
                    }
                }
                // 当前使用的解锁样式保存本地
                unlockManager.setCurrentUseUnlock(mContext, id, mLockId, mCId, name);

                sendStepMessage0();
            } else if (progressStep == 3) {
                sendStepMessage1();
            }
        }
    }

    /**
     * 清除掉锁屏目录中的所有文件
     */
    final void clearUnlockDir() {
        File file = new File("/data/bbkcore/unlock/");
        if (file.exists()) {
            if (file.isDirectory()) {
                File newFile;
                String[] fileList = file.list();
                if (fileList == null) {
                    return;
                }
                for (String s : fileList) {
                    if (DEBUG) {
                        ThemeLog.v(TAG, "s = " + s);
                    }
                    newFile = new File(file.getPath() + "/" + s);
                    if (newFile.isFile()) {
                        newFile.delete();
                    }
                }
            } else {
                file.delete();
                file.mkdir();
            }
        } else {
            if (!file.mkdir()) {
                return;
            }
        }
        String cmd0[] = { "sh", "-c", "" };
        Runtime runtime = Runtime.getRuntime();
        try {
            cmd0[2] = "chmod 777 /data/bbkcore/unlock/";
            runtime.exec(cmd0);
        } catch (IOException ie) {
        }
    }

    /**
     * Copies every .ux entry of the package at filePath into the unlock directory and makes each
     * copy mode 777 by running chmod directly, without a shell. Nothing is copied when the target
     * named after fileName already exists, though the copies themselves keep their names from the
     * package. Entries whose resolved path leaves the unlock directory are skipped. An IOException
     * sets the system setting lock_screen_theme_id_2 to "system_1".
     */
    private void saveUxFile(String filePath, String fileName, String zipId) {
        if (DEBUG) {
            ThemeLog.v(TAG, "saveUXFile id = " + zipId);
        }
        File file = new File("/data/bbkcore/unlock/");
        if (!file.exists()) {
            file.mkdirs();
        }
        String uxString = "/data/bbkcore/unlock/" + fileName + ".ux";
        File uxFile = new File(uxString);
        if (uxFile.exists()) {
            ThemeLog.v(TAG, "uxPath = " + uxString);
        } else {
            try {
                // 直接执行 chmod, 不经过 shell
                String cmd[] = { "chmod", "777", "" };
                Runtime runtime = Runtime.getRuntime();
                ZipFile zipFile = new ZipFile(filePath);
                ZipInputStream zis = new ZipInputStream(new FileInputStream(filePath));
                ZipEntry entry = null;
                String entryName = null;

                while ((entry = zis.getNextEntry()) != null) {
                    if (entry.isDirectory()) {
                        continue;
                    }
                    entryName = entry.getName();
                    if (!entryName.endsWith(".ux")) {
                        continue;
                    }
                    String str = entry.getName();
                    File newFile = new File("/data/bbkcore/unlock/" + str);
                    if (!isInsideUnlockDir(newFile)) {
                        continue;
                    }
                    newFile.createNewFile();
                    FileOutputStream out = new FileOutputStream(newFile);
                    byte[] buffer = new byte[1024];
                    int ret = -1;
                    // ZipInputStream.read returns -1 at the end of the current entry, so only this
                    // entry's bytes are copied.
                    while ((ret = zis.read(buffer)) != -1) {
                        out.write(buffer, 0, ret);
                        out.flush();
                    }
                    out.close();
                    cmd[2] = newFile.getAbsolutePath();
                    runtime.exec(cmd);
                }
                if (zis != null) {
                    zis.close();
                }
                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (IOException e) {
                // parse error, revert to default value
                Settings.System.putString(getContentResolver(),
                        "lock_screen_theme_id_2", "system_1");
            }
        }
    }

    /**
     * Copies entries ending in .zip or starting with lockscreen_bg into the unlock directory with
     * mode 777 and remembers the last copied .zip entry in zipFileName. When the target named
     * after fileName already exists nothing is copied and zipFileName keeps its earlier value. An
     * IOException stops the copy without any message.
     */
    private void saveZipFile(String filePath, String fileName, String zipId) {
        File file = new File("/data/bbkcore/unlock/");
        if (!file.exists()) {
            file.mkdirs();
        }
        String zipString = "/data/bbkcore/unlock/" + fileName + ".zip";
        File zipFile = new File(zipString);
        if (!zipFile.exists()) {
            try {
                // 直接执行 chmod, 不经过 shell
                String cmd[] = { "chmod", "777", "" };
                Runtime runtime = Runtime.getRuntime();
                ZipFile zF = new ZipFile(filePath);
                ZipInputStream zis = new ZipInputStream(new FileInputStream(filePath));
                ZipEntry entry = null;
                String entryName = null;

                while ((entry = zis.getNextEntry()) != null) {
                    if (entry.isDirectory()) {
                        continue;
                    }
                    entryName = entry.getName();
                    // startsWith looks at the full entry name, so a background image inside a
                    // folder of the package does not match.
                    if (entryName.endsWith(".zip") || entryName.startsWith("lockscreen_bg")) {
                        String str = entry.getName();
                        File newFile = new File("/data/bbkcore/unlock/" + str);
                        if (!isInsideUnlockDir(newFile)) {
                            continue;
                        }
                        if (str.endsWith(".zip")) {
                            zipFileName = str;
                        }
                        newFile.createNewFile();
                        FileOutputStream out = new FileOutputStream(newFile);
                        byte[] buffer = new byte[1024];
                        int ret = -1;
                        while ((ret = zis.read(buffer)) != -1) {
                            out.write(buffer, 0, ret);
                            out.flush();
                        }
                        out.close();
                        cmd[2] = newFile.getAbsolutePath();
                        runtime.exec(cmd);
                    }
                }

                if (zis != null) {
                    zis.close();
                }
                if (zF != null) {
                    zF.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Removing pending messages with the same code first leaves at most one step queued; the 200
     * ms delay lets the dialog draw between steps.
     */
    private void sendStepMessage0() {
        Message msg = handler.obtainMessage(RESULT_CODE_0);
        handler.removeMessages(RESULT_CODE_0);
        handler.sendMessageDelayed(msg, 200);
    }

    private void sendStepMessage2() {
        Message msg = handler.obtainMessage(RESULT_CODE_2);
        handler.removeMessages(RESULT_CODE_2);
        handler.sendMessageDelayed(msg, 200);
    }

    /**
     * Unlike the other two senders this one also raises the progress, taking the bar from 3 to its
     * maximum of 4 before RESULT_CODE_1 is posted.
     */
    private void sendStepMessage1() {
        progressStep++;
        mProgress.setProgress(progressStep);
        Message msg = handler.obtainMessage(RESULT_CODE_1);
        handler.removeMessages(RESULT_CODE_1);
        handler.sendMessageDelayed(msg, 200);
    }

    /**
     * dismissDialog resets the applied rows and finishes the activity before the progress is
     * cleared.
     */
    final void onApplyFailed() {
        dismissDialog();
        progressStep = 0;
        mProgress.setProgress(progressStep);
        Toast.makeText(mContext, R.string.set_lock_screen_toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog is released first, then the zipId row is marked as applied and the activity
     * finishes.
     */
    final void onApplyDone() {
        if (applyDialog != null) {
            applyDialog.dismiss();
            applyDialog = null;
        }
        restoreAppliedStateByZip();
        Toast.makeText(mContext, R.string.set_lock_screen_toast, Toast.LENGTH_SHORT).show();
        finish();
        progressStep = 0;
        mProgress.setProgress(progressStep);
    }

    /**
     * 显示应用进度条
     */
    final void showProgressDialog() {
        if (applyDialog == null) {
            AlertDialog.Builder ab = new AlertDialog.Builder(this);
            View alertView = View.inflate(this, R.layout.installtheme_dialog, null);
            mProgress = (ProgressBar) alertView.findViewById(R.id.install_theme_progress);
            mProgress.setMax(maxProgress);
            TextView title = (TextView) alertView.findViewById(R.id.parsing_package);
            title.setText(R.string.apply_progress);
            title.setTextColor(getResources().getColor(R.color.progress_dialog_title_color));

            ab.setCancelable(false);
            ab.setView(alertView);
            applyDialog = ab.create();
            applyDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            applyDialog.setOnDismissListener(dismissListener);
            applyDialog.show();
        } else {
            applyDialog.show();
        }

        ReflectionUnit.reflectStatusBarManager(mContext, "DISABLE_EXPAND");
    }

    private DialogInterface.OnDismissListener dismissListener = new DialogDismissListener(this);

    /**
     * Dropping the dialog and resetting the provider states happen before finish, so the states
     * are written even though the activity is closing.
     */
    private void dismissDialog() {
        if (applyDialog != null) {
            applyDialog.dismiss();
            applyDialog = null;
        }
        resetAppliedItemState();
        finish();
    }

    /**
     * Moves the applied mark: the first row in state 4 goes back to 3, then the current item's row
     * is set to 4, or inserted with type 1 when no row exists. Only the first state-4 row is
     * changed even if there are several.
     */
    private void resetAppliedItemState() {
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(
                    com.evmerel.theme.common.Themes.UNLOCK_URI,
                    null,
                    "state = 4", null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int indexId = cursor.getInt(cursor
                        .getColumnIndex("_id"));
                ThemeLog.d(TAG, "last applyed theme index is: " + indexId);
                int type = cursor.getInt(cursor
                        .getColumnIndex("type"));
                String where = "_id = " + indexId;
                ContentValues values = new ContentValues();
                values.put("state", 3);
                mContext.getContentResolver().update(com.evmerel.theme.common.Themes.UNLOCK_URI,
                        values, where, null);
            } else {
                ThemeLog.d(TAG, "get applyed item: nothing");
            }
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }

        String id = null;
        if (isOnlineTheme) {
            id = currentItem.getId();
        } else {
            id = currentItem.getId();
        }

        if (id != null && !"".equals(id)) {
            String where = "uid = " + id;
            try {
                cursor = mContext.getContentResolver().query(
                        com.evmerel.theme.common.Themes.UNLOCK_URI, null, where, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int indexId = cursor.getInt(0);
                    ThemeLog.d(TAG, "current applyed theme index is: " + indexId);
                    where = "_id = " + indexId;
                    ContentValues values = new ContentValues();
                    values.put("state", 4);
                    mContext.getContentResolver().update(com.evmerel.theme.common.Themes.UNLOCK_URI,
                            values, where, null);
                } else {
                    ContentValues values = new ContentValues();
                    values.put("uid", id);
                    values.put("state", 4);
                    values.put("type", 1);
                    mContext.getContentResolver().insert(com.evmerel.theme.common.Themes.UNLOCK_URI, values);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }
        }
    }

    /**
     * Clears the applied mark on the first row in state 4: type 0 becomes state 0 and type 1
     * becomes state 3. Columns 0 and 4 are read by position as _id and type; for any other type
     * the update carries no values.
     */
    final void restoreAppliedState() {
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(
                    com.evmerel.theme.common.Themes.UNLOCK_URI,
                    null,
                    "state = 4", null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int indexId = cursor.getInt(0);
                ThemeLog.d(TAG, "last applyed theme index is: " + indexId);
                int type = cursor.getInt(4);
                String where = "_id = " + indexId;
                ContentValues values = new ContentValues();
                if (type == 0) {
                    values.put("state", 0);
                } else if (type == 1) {
                    values.put("state", 3);
                }
                mContext.getContentResolver().update(com.evmerel.theme.common.Themes.UNLOCK_URI,
                        values, where, null);
            } else {
                ThemeLog.d(TAG, "get applyed item: nothing");
            }
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
    }

    /**
     * Same reset of the old applied row as restoreAppliedState, then marks the zipId row as
     * applied, or inserts one with the current filePath and type 0 when none exists.
     */
    private void restoreAppliedStateByZip() {
        Cursor cursor = null;
        String id = null;
        try {
            cursor = mContext.getContentResolver().query(
                    com.evmerel.theme.common.Themes.UNLOCK_URI,
                    null,
                    "state = 4", null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int indexId = cursor.getInt(0);
                ThemeLog.d(TAG, "last applyed theme index is: " + indexId);
                int type = cursor.getInt(4);
                String where = "_id = " + indexId;
                ContentValues values = new ContentValues();
                if (type == 0) {
                    values.put("state", 0);
                } else if (type == 1) {
                    values.put("state", 3);
                }
                mContext.getContentResolver().update(com.evmerel.theme.common.Themes.UNLOCK_URI,
                        values, where, null);
            } else {
                ThemeLog.d(TAG, "get applyed item: nothing");
            }
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }

        id = zipId;
        if (id != null && !"".equals(id)) {
            String where = "uid = " + id;
            try {
                cursor = mContext.getContentResolver().query(
                        com.evmerel.theme.common.Themes.UNLOCK_URI, null, where, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int indexId = cursor.getInt(0);
                    ThemeLog.d(TAG, "current applyed theme index is: " + indexId);
                    where = "_id = " + indexId;
                    ContentValues values = new ContentValues();
                    values.put("state", 4);
                    mContext.getContentResolver().update(com.evmerel.theme.common.Themes.UNLOCK_URI,
                            values, where, null);
                } else {
                    ContentValues values = new ContentValues();
                    values.put("uid", id);
                    values.put("state", 4);
                    values.put("filename", filePath);
                    values.put("type", 0);
                    mContext.getContentResolver().insert(com.evmerel.theme.common.Themes.UNLOCK_URI, values);

                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }
        }
    }

    /**
     * Returns two preview bitmaps for a package path, from the cache when both cached JPG files
     * exist, otherwise read from the package; null only for an empty path or when the cached files
     * fail to decode. It also stores the file length in bytes as the item's size and fills the
     * item's author from the first XML entry. Zip reading and decoding run on the calling thread.
     */
    final ArrayList loadPreviewImages(String path) {
        ArrayList bitmaps = null;
        if (path == null || "".equals(path)) {
            return null;
        }

        File file = new File(path);
        file.lastModified();
        currentItem.setSize(file.length() + "");
        // Keeps the leading slash: "/sdcard/x/abc.iuz" gives "/abc.iuz", so the cache file becomes
        // the cache path plus "/abc.iuzpreview1.jpg". A path without any slash makes substring
        // throw StringIndexOutOfBoundsException.
        String filename = path.substring(path.lastIndexOf("/"), path.length());
        if (DEBUG) {
            ThemeLog.v(TAG, "subPath = " + filename);
        }
        if (hasCachedPreviews(filename)) {
            if (DEBUG) {
                ThemeLog.v(TAG, "read from cache");
            }
            bitmaps = loadCachedPreviews(filename);
        } else {
            Bitmap bitmap = BitmapFactory.decodeStream(getResources().openRawResource(
                    R.drawable.applod_scene_default_pic));
            // Both slots start as the same placeholder bitmap, so a package with only one preview
            // still yields a list of two.
            bitmaps = new ArrayList();
            bitmaps.add(bitmap);
            bitmaps.add(bitmap);
            try {
                ZipFile zf = new ZipFile(path);
                ZipInputStream zis = new ZipInputStream(new FileInputStream(path));
                ZipEntry entry = null;
                String entryName = null;
                ArrayList xmlItems = null;
                Bitmap drawable;
                int width = (int) mContext.getResources().getDimension(
                        R.dimen.multiscreen_items_width);
                int height = (int) mContext.getResources().getDimension(
                        R.dimen.multiscreen_items_height);
                while ((entry = zis.getNextEntry()) != null) {
                    entryName = entry.getName();
                    if (entry.isDirectory()) {
                        continue;
                    }
                    InputStream inputStream;
                    // Entries ending in 01 fill slot 0 and entries ending in 02 fill slot 1; a
                    // later match for the same slot replaces an earlier one, and each decoded
                    // image is also saved to the cache.
                    if (entryName.endsWith("01.jpg")) {
                        inputStream = zf.getInputStream(entry);
                        drawable = ImageCacheManager.getInstance(mContext.getApplicationContext()).createDrawableFromThemeFile(
                                inputStream, width, height);
                        savePreviewBitmap(drawable, filename, PREVIEW1_JPG_NAME); // 截图1存储到本地

                        bitmaps.set(0, drawable);
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        continue;
                    }
                    if (entryName.endsWith("01.png")) {
                        inputStream = zf.getInputStream(entry);
                        drawable = ImageCacheManager.getInstance(mContext.getApplicationContext()).createDrawableFromThemeFile(
                                inputStream, width, height);
                        savePreviewBitmap(drawable, filename, PREVIEW1_PNG_NAME); // 截图1存储到本地

                        bitmaps.set(0, drawable);
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        continue;
                    }
                    if (entryName.endsWith("02.jpg")) {
                        inputStream = zf.getInputStream(entry);
                        drawable = ImageCacheManager.getInstance(mContext.getApplicationContext()).createDrawableFromThemeFile(
                                inputStream, width, height);
                        savePreviewBitmap(drawable, filename, PREVIEW2_JPG_NAME); // 截图2存储到本地

                        bitmaps.set(1, drawable);

                        if (inputStream != null) {
                            inputStream.close();
                        }
                        continue;
                    }
                    if (entryName.endsWith("02.png")) {
                        inputStream = zf.getInputStream(entry);
                        drawable = ImageCacheManager.getInstance(mContext.getApplicationContext()).createDrawableFromThemeFile(
                                inputStream, width, height);
                        savePreviewBitmap(drawable, filename, PREVIEW2_PNG_NAME); // 截图2存储到本地

                        bitmaps.set(1, drawable);

                        if (inputStream != null) {
                            inputStream.close();
                        }
                        continue;
                    }

                    // XML entries are parsed only while the author is unknown, so the first one
                    // that parses decides it; a failing parse moves on to the next entry.
                    if (entry.isDirectory() || !entryName.endsWith(".xml")) {
                        continue;
                    } else if (currentItem.getAuthor() != null) { // 已获取作者则不重复解析
                        continue;
                    }

                    try {
                        SAXParserFactory factory = SAXParserFactory.newInstance();
                        SAXParser parser = factory.newSAXParser();
                        inputStream = zf.getInputStream(entry);
                        UnlockXmlHandler handler = new UnlockXmlHandler();
                        parser.parse(inputStream, handler);
                        xmlItems = handler.getUnlockItemList();

                        currentItem.setAuthor(((UnlockStyleItem) xmlItems.get(0)).getAuthor());

                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (Exception e) {
                        continue;
                    }
                }

                // An IOException anywhere in the loop ends reading, and the list is returned with
                // whatever slots were filled.
                zis.close();

            } catch (IOException e) {
            }
        }

        return bitmaps;
    }

    /**
     * Decodes both cached JPG previews through ImageCacheManager at the screen item size and
     * returns them only if both succeed. When the author is still unknown, it is taken from the
     * cached XML file named "unlock_" plus the item's download time plus filename.
     */
    private ArrayList loadCachedPreviews(String filename) {
        ArrayList bitmaps = null;
        File idleFile;
        File unlockXmlFile;

        idleFile = new File(storageManager.getInternalUnlockCachePath() + filename + PREVIEW1_JPG_NAME);
        File idleFile2 = new File(storageManager.getInternalUnlockCachePath() + filename + PREVIEW2_JPG_NAME);
        unlockXmlFile = new File(storageManager.getInternalUnlockCachePath() + "unlock_"
                + currentItem.getDownloadTime() + filename);
        if (idleFile.exists() && idleFile2.exists()) {
            int width = (int) mContext.getResources().getDimension(
                    R.dimen.multiscreen_items_width);
            int height = (int) mContext.getResources().getDimension(
                    R.dimen.multiscreen_items_height);

            String tempName = filename + PREVIEW1_JPG_NAME;
            Bitmap iBitmap = ImageCacheManager.getInstance(mContext.getApplicationContext()).getCachedDrawableBig(tempName, null, width,
                    height, 2);
            String tempNameOther = filename + PREVIEW2_JPG_NAME;
            Bitmap iBitmapOther = ImageCacheManager.getInstance(mContext.getApplicationContext()).getCachedDrawableBig(tempNameOther, null,
                    width, height, 2);
            if (unlockXmlFile.exists() && currentItem.getAuthor() == null) { // 已获取作者则不重复解析
                try {
                    FileInputStream input = new FileInputStream(unlockXmlFile);
                    SAXParserFactory factory = SAXParserFactory.newInstance();
                    SAXParser parser = factory.newSAXParser();
                    UnlockXmlHandler handler = new UnlockXmlHandler();
                    parser.parse(input, handler);
                    ArrayList xmlItems = handler.getUnlockItemList();
                    currentItem.setAuthor(((UnlockStyleItem) xmlItems.get(0)).getAuthor());
                } catch (Exception e) {
                }
            }
            if ((iBitmap != null) && (iBitmapOther != null)) {
                bitmaps = new ArrayList();
                bitmaps.add(iBitmap);
                bitmaps.add(iBitmapOther);
            }
        }
        return bitmaps;
    }

    /**
     * True only when both JPG previews for filename are in the internal unlock cache.
     */
    private boolean hasCachedPreviews(String filename) {
        File idleFile = new File(storageManager.getInternalUnlockCachePath() + filename + PREVIEW1_JPG_NAME);
        File idleFile2 = new File(storageManager.getInternalUnlockCachePath() + filename + PREVIEW2_JPG_NAME);
        if (idleFile.exists() && idleFile2.exists()) {
            return true;
        }

        return false;
    }

    /**
     * Writes the bitmap as JPEG at quality 95 under the cache path plus subPath plus jpgName, even
     * when jpgName ends in .png. An existing file is never overwritten, and new files are made
     * readable and writable by everyone.
     */
    private void savePreviewBitmap(Bitmap bitmap, String subPath, String jpgName) {
        String filename = subPath + jpgName;
        if (DEBUG) {
            ThemeLog.v(TAG, "filename = " + filename);
        }
        if (bitmap == null || filename == null) {
            return;
        }
        File file = new File(storageManager.getInternalUnlockCachePath() + filename);
        if (!file.exists()) {
            try {
                file.createNewFile();
                file.setReadable(true, false);
                file.setWritable(true, false);
                BufferedOutputStream outt = new BufferedOutputStream(new FileOutputStream(file));
                if (bitmap != null && outt != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, outt);
                    outt.flush();
                    outt.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes the package file and then the image cache entries keyed by its file name. An empty
     * path or a file that cannot be found only shows the no-file toast and clears nothing.
     */
    final void deleteThemeFile(String path, String name) {
        String error;
        if (path == null || "".equals(path)) {
            error = mContext.getResources().getString(R.string.delete_no_file);
            Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(path);
        String filename = file.getName();
        boolean del = false;
        try {
            del = file.exists();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (!del) {
            error = mContext.getResources().getString(R.string.delete_no_file);
            Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
            return;
        }

        // delete file
        try {
            file.delete();
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        ImageCacheManager.getInstance(mContext.getApplicationContext()).clearDeletedCache(filename,
                2, 0);
    }

    @Override
    public void onBackPressed() {
        // Opened from the status bar: back goes to the home screen and clears this task instead of
        // returning to a previous screen.
        if (startedBy != null && startedBy.equals("status_bar")) {
            goToHome();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (applyDialog != null) {
            applyDialog.dismiss();
        }

        if (isOnlineTheme) {
            cancelOnlineTasks();
            cancelParseTasks();
            exitThread();
        }
        recycleBitmap();

        unregisterReceiverSafely(mBroadcastReceiver);
        unregisterReceiverSafely(finishReceiver);
        unregisterReceiverSafely(mediaReceiver);
        unregisterReceiverSafely(localeReceiver);
        unregisterReceiverSafely(connectivityReceiver);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        // The dialog is hidden rather than dismissed so onResume can show the same dialog again.
        super.onPause();
        if (applyDialog != null) {
            applyDialog.hide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (applyDialog != null) {
            applyDialog.show();
        }
        // For local and online states a missing item means there is nothing to show or act on, so
        // the activity closes; inner_unlock is left open.
        if (currentItem == null && mIntent != null) {
            String cs = mIntent.getStringExtra("state");
            if (cs.equals("local") || cs.equals("online") || cs.equals("toponline")) {
                // 显示图片的Item已被移除，点击也无意义
                finish();
            }
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
     * ignoring it lets onDestroy release the remaining receivers.
     */
    private void unregisterReceiverSafely(BroadcastReceiver receiver) {
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
        }
    }

    private void clearDownloadInfo() {
        author = null;
        size = null;
        downloadedTimes = null;
    }

    /**
     * Stores the details later shown by updateDetailLayout; itemName is not kept.
     */
    final void setItemInfo(String itemName, String author, String size, String downloadedTimes) {
        this.author = author;
        this.size = size;
        this.downloadedTimes = downloadedTimes;
    }

    /**
     * Copies the item's lock id, size and author, and reads downloaded_times from the row whose
     * uid equals the lock id, not the item id. A null or non-numeric value in that column makes
     * Long.valueOf throw NumberFormatException.
     */
    private void loadItemDetails(UnlockStyleItem item) {
        lockId = item.getLockId();

        size = item.getSize();
        author = item.getAuthor();

        String where = "uid = " + lockId;
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(com.evmerel.theme.common.Themes.UNLOCK_URI,
                    null, where, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                downloadedTimes = cursor.getString(cursor
                        .getColumnIndex("downloaded_times"));
                item.setDownloadedTimes(Long.valueOf(downloadedTimes).longValue());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
    }

    /**
     * Formats a byte count as megabytes cut to one decimal: "1572864" gives 1.5 and "1.5M";
     * "1000000" gives 0.953... and "0.9M". A value already ending in "M" is kept, and one beyond
     * int range makes Integer.valueOf throw, leaving size unformatted.
     */
    final void updateDetailLayout() { // size 单位为字节的整数值转换成单位为M的浮点值
        try {
            if (size != null && !size.endsWith("M")) {
                double s = Double.valueOf(Integer.valueOf(size)) / (1024 * 1024);
                String[] ss = Double.toString(s).split("\\.");
                size = ss[0] + "." + ss[1].substring(0, 1) + "M";
            }
        } catch (NumberFormatException e) {
            ThemeLog.v(TAG, "int_size error!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (author != null) {
            detailLayout.setAthorText(author);
        } else if (size != null) {
            detailLayout.setAthorText(getResources().getString(R.string.default_unlock_author));
        }
        detailLayout.setTypeTextGone();
        detailLayout.setSizeText(size);
        detailLayout.setDownloadTimesText(downloadedTimes);

        // 更新数据库中下载次数
        if (downloadedTimes != null
                && currentItem.getDownloadedTimes() != Long.valueOf(downloadedTimes).longValue()) {
            String where = "uid=" + currentItem.getId();
            ContentValues values = new ContentValues();
            values.put("downloaded_times", Long.valueOf(downloadedTimes));
            getContentResolver().update(com.evmerel.theme.common.Themes.UNLOCK_URI, values, where, null);
        }

    }

    /**
     * 设置下载按钮状态
     * 
     * @param state
     */
    private void setDownloadButtonState(int state, boolean resetProgressTest) {
        if (state <= 1) {
            if (leftButton == null) {
                return;
            }
            if (!resetProgressTest) {
                leftButton.setText(2131296478);
            } else {
                leftButton.setText(R.string.delete);
            }
            leftButton.setEnabled(resetProgressTest);
        }
    }

    /**
     * 查询下载ID
     * 
     * @param id
     * @return long[] 下载ID
     */
    final long[] queryDownloadIds(String id) {
        Cursor cursor = null;
        long downloadIds[] = null;
        String where = "uid=" + id;
        try {
            cursor = mContext.getContentResolver().query(com.evmerel.theme.common.Themes.UNLOCK_URI,
                    null, where, null, null);
            downloadIds = new long[cursor.getCount()];
            int index = 0;
            while (cursor.moveToNext()) {
                downloadIds[index] = (cursor.getLong(cursor
                        .getColumnIndex("downloadId")));
                index++;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return downloadIds;
    }

    /**
     * 查询主题下载状态
     * 
     * @param id
     * @return int
     */
    private int getDownloadStatus(String id) {
        Cursor cursor = null;
        int status = 0; // 0 暂停 1 下载 2 异常
        long mId[] = queryDownloadIds(id);
        if (mId != null && mId.length == 1) {
            int control, deleted;
            try {
                cursor = getContentResolver().query(
                        Downloads.Impl.CONTENT_URI,
                        new String[] { "_id", "control", "deleted" },
                        "_id=?", new String[] { String.valueOf(mId[0]) }, null);
                if (cursor != null && cursor.moveToFirst()) {
                    deleted = cursor.getInt(cursor
                            .getColumnIndexOrThrow("deleted"));
                    control = cursor.getInt(cursor
                            .getColumnIndexOrThrow("control"));
                    if (deleted == 1) {
                        status = 0;
                    } else if (control == 0) {
                        status = 1;
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }
        } else { // 状态查询异常时清除下载详情记录，status=2
            for (int i = 0; i < mId.length; i++) {
                String where = "downloadId=" + mId[i];
                getContentResolver().delete(com.evmerel.theme.common.Themes.UNLOCK_URI, where, null);
            }
            status = 2;
        }
        return status;
    }

    public void fullScreenSetting() {
    }

    /**
     * True when both online preview files exist and the first is younger than the cache time: 2
     * hours, or 1 hour for connection type 2. Example: on type 2 a file 90 minutes old is
     * 5,400,000 ms old, more than 3,600,000, so the online cache for lockId is cleared and false
     * is returned.
     */
    final boolean isOnlineCacheValid(String lockId) {
        boolean found = false;
        long currTime = System.currentTimeMillis();
        File idleFile = new File(storageManager.getInternalUnlockCachePath() + "online/" + lockId + "_0.png");
        File idleFile2 = new File(storageManager.getInternalUnlockCachePath() + "online/" + lockId + "_1.png");
        if (idleFile.exists() && idleFile2.exists()) { // 已缓存文件存在
            long cacheTime = 2 * 60 * 60 * 1000; // 缺省 2 h
            switch (NetworkUtilities.getConnectionType(mContext)) {
                case 2:
                    cacheTime = 1 * 60 * 60 * 1000; // 1 hour
                    break;
            }
            if (DEBUG) {
                ThemeLog.v(TAG, "currentTime = " + currTime + ",idlefile.lastModified() = "
                        + idleFile.lastModified() + ",-Time = " + (currTime - idleFile.lastModified())
                        + ",CacheTime = " + cacheTime);
            }
            if ((currTime - idleFile.lastModified()) > cacheTime) { // 已缓存文件已过期
                ImageCacheManager.getInstance(mContext.getApplicationContext()).clearDeletedCache(lockId, 2, 1);
            } else {
                found = true;
            }
        }
        return found;
    }

    /**
     * Names the file subPath, an underscore and jpgName: lock id "88" and "0.png" give
     * "online/88_0.png", the name loadOnlinePreviews reads. The content is JPEG at quality 95
     * whatever the extension; only one missing directory level is created and an existing file is
     * kept.
     */
    private void saveOnlineBitmap(Bitmap bitmap, String subPath, String jpgName) {
        String filename = subPath + "_" + jpgName;
        if (bitmap == null || filename == null) {
            return;
        }

        File file = new File(storageManager.getInternalUnlockCachePath() + "online/" + filename);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdir();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
                file.setReadable(true, false);
                file.setWritable(true, false);
                BufferedOutputStream outt = new BufferedOutputStream(new FileOutputStream(file));
                if (bitmap != null && outt != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, outt);

                    outt.flush();
                    outt.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the two cached online previews for lockId when both files exist and both decode,
     * otherwise null; cache age is not checked here.
     */
    final ArrayList loadOnlinePreviews() {
        ArrayList bitmaps = null;
        File idleFile = new File(storageManager.getInternalUnlockCachePath() + "online/" + lockId + "_0.png");
        File idleFile2 = new File(storageManager.getInternalUnlockCachePath() + "online/" + lockId + "_1.png");
        if (idleFile.exists() && idleFile2.exists()) { // 已缓存文件存在
            int width = (int) mContext.getResources().getDimension(
                    R.dimen.multiscreen_items_width);
            int height = (int) mContext.getResources().getDimension(
                    R.dimen.multiscreen_items_height);

            String tempName = "online/" + lockId + "_0.png";
            Bitmap iBitmap = ImageCacheManager.getInstance(mContext.getApplicationContext()).getCachedDrawableBig(tempName, null, width,
                    height, 2);
            String tempNameOther = "online/" + lockId + "_1.png";
            Bitmap iBitmapOther = ImageCacheManager.getInstance(mContext.getApplicationContext()).getCachedDrawableBig(tempNameOther, null,
                    width, height, 2);
            if ((iBitmap != null) && (iBitmapOther != null)) {
                bitmaps = new ArrayList();
                bitmaps.add(iBitmap);
                bitmaps.add(iBitmapOther);
            }
        }

        return bitmaps;
    }

    /**
     * 读取解锁包中的预览图
     */
    private ArrayList readInnerZipPreviews(Context context, int type, String path) {
        if (path == null) {
            ThemeLog.e(TAG, "readInnerZipFile path == null, return. ");
            return null;
        }
        ArrayList bmps = null;
        ZipFile zf = null;
        ZipInputStream zis = null;
        InputStream inputStream = null;
        Bitmap previewBm1 = null;
        Bitmap previewBm2 = null;
        Bitmap previewBm3 = null;

        boolean hasFindPreview1 = false;
        boolean hasFindPreview2 = false;

        try {
            zf = new ZipFile(path);
        } catch (IOException e) {
            ThemeLog.e(TAG, "ZipFile Exception: " + e.getMessage());
            e.printStackTrace();
            return null;
        }

        try {
            zis = new ZipInputStream(new FileInputStream(path));
            ZipEntry zipEntry = null;

            while ((zipEntry = zis.getNextEntry()) != null) {
                String zipEntryName = zipEntry.getName();
                if (zipEntry.isDirectory()) {
                    continue;
                }
                if ((zipEntryName.endsWith("01.jpg") || zipEntryName.endsWith("01.png"))) {
                    inputStream = zf.getInputStream(zipEntry);
                    previewBm1 = BitmapFactory.decodeStream(inputStream);
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    hasFindPreview1 = true;
                    continue;
                }
                if (zipEntryName.endsWith("02.jpg") || zipEntryName.endsWith("02.png")) {
                    inputStream = zf.getInputStream(zipEntry);
                    previewBm2 = BitmapFactory.decodeStream(inputStream);
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    hasFindPreview2 = true;
                    continue;
                }

                if (zipEntryName.endsWith("00.jpg") || zipEntryName.endsWith("00.png")) {
                    if (type == 8) {
                        inputStream = zf.getInputStream(zipEntry);
                        previewBm3 = BitmapFactory.decodeStream(inputStream);
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    }
                    continue;
                }
            }
            if (DEBUG) {
                ThemeLog.v(TAG, "hasPreview1= " + hasFindPreview1 + ", hasPreview2 = " + hasFindPreview2);
            }
            bmps = new ArrayList();
            if (hasFindPreview1 && hasFindPreview2 && (previewBm1 != null) && (previewBm2 != null)) {
                bmps.add(unlockManager.getUnlockPreviewBitmap(context, type,
                        1, previewBm1, previewBm3));
                bmps.add(unlockManager.getUnlockPreviewBitmap(context, type,
                        2, previewBm2, null));
            }

            zis.close();
            if (zf != null) {
                zf.close();
            }
        } catch (IOException e) {
            if (DEBUG) {
                ThemeLog.v(TAG, "IOException");
            }
            e.printStackTrace();
            return null;
        }
        return bmps;
    }

    /**
     * Canonical paths resolve ".." parts and links, so an entry named "../x.ux" resolves outside
     * and is rejected. Adding the separator keeps a sibling directory whose name only starts the
     * same way from matching.
     */
    private boolean isInsideUnlockDir(File file) throws IOException {
        String base = new File("/data/bbkcore/unlock/").getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Unpacks every entry of the zip at zipPath into the unlock directory and makes each directory
     * and file mode 777. Entries that resolve outside the directory are skipped, and parent
     * folders are created before a file is written. An empty path does nothing; an IOException
     * stops the unpacking and reaches the caller.
     */
    private void unzipToUnlockDir(String zipPath) throws IOException {
        if (TextUtils.isEmpty(zipPath)) {
            return;
        }
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zipPath));
        ZipEntry ze;
        Runtime runtime;
        int count = 0;
        // 直接执行 chmod, 不经过 shell
        String cmd0[] = { "chmod", "777", "" };
        runtime = Runtime.getRuntime();
        while ((ze = zis.getNextEntry()) != null) {
            String zeName = ze.getName();
            if (ze.isDirectory()) {
                // Directory entries end with a slash, which is cut off before the path is built.
                String fileName = zeName.substring(0, zeName.length() - 1);
                File f = new File("/data/bbkcore/unlock/" + File.separator + fileName);
                if (!isInsideUnlockDir(f)) {
                    continue;
                }
                if (!f.exists()) {
                    try {
                        f.mkdir();
                    } catch (Exception e) {
                    }
                }
                cmd0[2] = f.getAbsolutePath();
                runtime.exec(cmd0);

                if (count == 0) {
                    f.toString();
                }
                count++;
            } else {
                byte[] buffer = new byte[1024];
                File newFile = new File("/data/bbkcore/unlock/" + File.separator + zeName);
                if (!isInsideUnlockDir(newFile)) {
                    continue;
                }
                if (newFile.isDirectory()) {
                    newFile.mkdirs();
                } else {
                    newFile.getParentFile().mkdirs();
                }
                newFile.createNewFile();

                FileOutputStream fos = new FileOutputStream(newFile);
                int n = -1;
                while ((n = zis.read(buffer)) != -1) {
                    fos.write(buffer, 0, n);
                    fos.flush();
                }
                fos.close();

                cmd0[2] = newFile.getAbsolutePath();
                runtime.exec(cmd0);
            }
        }
        zis.close();
    }

    // 开始下载或应用已下载的解锁样式
    final void beginDownload() {
        Cursor c = null;
        NotificationManager notifyMNg = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        int NOTIFITY_ID = Integer.parseInt("5" + currentItem.getId()) * 10 + 2;
        notifyMNg.cancel(NOTIFITY_ID);

        hasDownloaded = false;
        File file = new File(storageManager.getInternalUnlockPath());
        if (DEBUG) {
            ThemeLog.v(TAG, "unlock path = " + storageManager.getInternalUnlockPath()
                    + " exists = " + file.exists());
        }

        if (!file.exists()) {
            boolean success = file.mkdir();
            ThemeLog.v(TAG, "mkdir file success = " + success);
            if (!success) {
                file.mkdir();
            }
        }
        if (!storageManager.getExternalVolumePath().equals("") && storageManager.isExternalStorageMounted()) {
            File file1 = new File(storageManager.getExternalUnlockPath());
            if (!file1.exists()) {
                file1.mkdir();
            }
        }

        int state = queryUnlockState(currentItem.getId());
        if (state <= 1) { // 未下载过
            // 校验网络
            if (NetworkUtilities.isNetworkDisConnect(mContext)) { // 网络不可用
                NetworkUtilities.showNetToast(mContext, R.string.no_network);
                return;
            } else { // 网络可用，开始下载
                String downloadUrl = currentItem.getDownloadUrl();
                if (downloadUrl == null || "".equals(downloadUrl)) {
                    String noUrlInfo = mContext.getResources().getString(R.string.download_no_url);
                    Toast.makeText(mContext, noUrlInfo, Toast.LENGTH_SHORT).show();
                    return;
                }
                // -1 returns silently; -2 shows the storage toast and brings back the enabled
                // download button.
                long downloadId = enqueueDownload(mContext, downloadUrl);
                if (downloadId == -1) {
                    ThemeLog.d(TAG, "no sdcard!");
                    return;
                } else if (downloadId == -2) { // 磁盘空间不足保护
                    String error = mContext.getResources().getString(R.string.storage_not_enough_2);
                    Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                    leftButton.setEnabled(true);
                    leftButton.setText(R.string.delete);
                    return;
                }
                currentItem.setDownloadTime(System.currentTimeMillis());

                onlineMarkup.recycleLayoutValues();
                onlineMarkup.removeAllViews();
                onlineMarkup.initCheckLayout();
                leftButton = onlineMarkup.getLeftButton();
                rightButton = onlineMarkup.getRightButton();
                if (leftButton == null || rightButton == null) {
                    return;
                }
                leftButton.setOnClickListener(deleteClickListener);
                rightButton.setOnClickListener(rightClickListener);
                rightButton.setText(R.string.preview_cancel_download);
                rightButton.setVisibility(View.VISIBLE);
                leftButton.setEnabled(true);
                leftButton.setVisibility(View.VISIBLE);
                leftButton.setText(getResources().getString(R.string.downloading_tips) + "  " + "0%");

                // Both the update and the insert store Long.valueOf(downloadedTimes), so
                // setItemInfo or loadItemDetails must have supplied a numeric count before a
                // download can start.
                String id = currentItem.getId();
                String where = "uid = " + id;

                try {
                    c = mContext.getContentResolver().query(com.evmerel.theme.common.Themes.UNLOCK_URI, null, where, null,
                            null);
                    if (c != null && c.moveToFirst()) {
                        int indexId = c.getInt(0);
                        ThemeLog.d(TAG, "downloading theme index is: " + indexId);
                        where = "_id = " + indexId;
                        ContentValues values = new ContentValues();
                        values.put("state", 2);
                        values.put("name", currentItem.getName());
                        values.put("downloadId", downloadId);
                        values.put("download_time", System.currentTimeMillis());
                        values.put("downloaded_times", Long.valueOf(downloadedTimes));
                        mContext.getContentResolver().update(com.evmerel.theme.common.Themes.UNLOCK_URI, values, where,
                                null);
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("uid", id);
                        values.put("state", 2);
                        values.put("type", 1);
                        values.put("name", currentItem.getName());
                        values.put("downloadId", downloadId);
                        values.put("download_time", System.currentTimeMillis());
                        values.put("downloaded_times", Long.valueOf(downloadedTimes));
                        mContext.getContentResolver().insert(com.evmerel.theme.common.Themes.UNLOCK_URI, values);
                    }
                    currentItem.setFlagDownloading(true);
                    // 列表中加入正在下载的item
                    unlockManager.addToList(currentItem);
                } finally {
                    if (c != null) {
                        c.close();
                        c = null;
                    }
                }

            }
        } else if (state == 3 || state == 4) { // 已下载过
            String filePath = getInstallPath();
            boolean find = fileExists(filePath);
            if (DEBUG) {
                ThemeLog.v(TAG, "find = " + find);
            }
            // A downloaded style whose file is gone is removed from the list and the provider, and
            // the screen closes.
            if (!find) { // 文件不存在
                String error = mContext.getResources().getString(R.string.apply_no_file_2);
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                String id = currentItem.getId();
                removeUnlockItem(id);

                String where = "uid = " + id;
                try {
                    c = mContext.getContentResolver().query(com.evmerel.theme.common.Themes.UNLOCK_URI, null, where, null,
                            null);
                    if (c != null && c.moveToFirst()) {
                        int indexId = c.getInt(0);
                        ThemeLog.d(TAG, "delete online theme index is: " + indexId + ", filename = "
                                + c.getString(3));
                        where = "_id = " + indexId;
                        ContentValues values = new ContentValues();
                        values.put("state", 1);
                        mContext.getContentResolver().update(com.evmerel.theme.common.Themes.UNLOCK_URI, values, where,
                                null);
                    }
                } finally {
                    if (c != null) {
                        c.close();
                        c = null;
                    }
                }
                finish();
            } else {
                // The install sequence starts from 0, and the first RESULT_CODE_0 message drives
                // the first installTheme step.
                progressStep = 0;
                showProgressDialog();
                Message msg = handler.obtainMessage(RESULT_CODE_0);
                handler.removeMessages(RESULT_CODE_0);
                handler.sendMessageDelayed(msg, 200);
            }
        }
    }

    /**
     * Builds the detail address for content type 5 from lockId, the source code, the top entry id
     * and the list position.
     */
    final void updateDetailUrl(Context context) {
        detailUrl = uriResources.getPreviewDetailUrl(
                5, lockId, sourceType, topEntryId,
                mPos);
    }

    View.OnClickListener deleteClickListener = new DeleteClickListener(this);

    private View.OnClickListener rightClickListener = new RightClickListener(this);

    private View.OnClickListener innerLeftListener = new InnerLeftClickListener(this);

    View.OnClickListener leftClickListener = new LeftClickListener(this);

    private View.OnClickListener extraClickListener = new ExtraClickListener(this);

    private View.OnClickListener spareClickListener = new SpareClickListener(this);

    @Override
    public boolean useVivoCommonTitle() {
        return false;
    }

    @Override
    public void onClick(int position) {
        if (!screenClickDisabled) {
            Intent intent = new Intent(mContext, CommonFullPreview.class);
            intent.putExtra("current_screen_index", position);
            intent.putExtra("from", 5);
            mContext.startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public void showPreview() {

    }

    @Override
    public void startDownload() {
        beginDownload();
    }

    @Override
    public void startGetAuthorize() {

    }

    /**
     * && binds tighter than ||, so Wi-Fi alone is enough, while mobile data also needs
     * ThemeUtils.isContinueUseMobile.
     */
    private boolean isNetworkUsable() {
        return NetworkUtilities.isWifiConnected(mContext)
                || NetworkUtilities.isMobileNetworkConnected(mContext)
                && ThemeUtils.isContinueUseMobile(mContext);
    }

    /**
     * Returns true when the network may be used now. Otherwise it shows the no-network toast or,
     * on mobile data, the mobile network dialog for op, and returns false.
     */
    final boolean checkNetworkForAction(int op) {
        if (isNetworkUsable()) {
            return true;
        }

        if (!NetworkUtilities.isMobileNetworkConnected(mContext)) { // 网络不可用
            String error = mContext.getResources().getString(R.string.no_network);
            Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
        } else { // 使用移动网络
            mobileNetworkState.showMobileNetworkDialog(op);
        }

        return false;
    }

    /**
     * Starts the home screen in a new task, finishes every activity of this affinity and then
     * broadcasts the finish-preview action that this activity's own receiver filter also listens
     * for.
     */
    final void goToHome() {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_HOME);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        mainIntent.putExtra("theme_back", true);
        mainIntent.putExtra("theme", "backpressed");
        startActivity(mainIntent);
        finishAffinity();
        sendBroadcast(new Intent("action.bbk.theme.unlock.finish.perview"));
    }
}
