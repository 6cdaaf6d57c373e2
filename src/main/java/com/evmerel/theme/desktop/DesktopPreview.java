/*
 * Shows the detail screen for one scene desktop theme and drives its download, install, apply and
 * uninstall. The theme is either already on the device (state "local") or from the online list
 * (state "online" or "toponline"). onNewIntent reads the launching intent, picks the mode, fills
 * the title, detail texts and markup buttons, and loads preview bitmaps from a theme zip, the
 * image cache or a background DesktopLoadTask. Downloads are queued in the downloads provider and
 * tracked through a desktop table row with state 2 plus a per-theme Settings.System button state.
 * Applying a theme runs a three-step progress dialog whose steps are posted as PreviewHandler
 * messages.
 */
package com.evmerel.theme.desktop;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.StatFs;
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
import com.evmerel.theme.utils.WallpaperStatistics;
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
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Serves as the callback target for MobileNetworkState and MultiScreenView and as the preview
 * image click listener. The overriding methods at the end of the class fill these roles. Many
 * fields are package-private, so the receiver, listener and task classes built with this activity
 * in their constructors can reach them.
 */
public class DesktopPreview extends VivoBaseActivity implements MobileNetworkState.Callbacks,
        MultiScreenView.MultiScreenCallback, MultiScreenView.OnImageItemClickListener {
    /**
     * Public and static, so it outlives this activity and is shared by every instance.
     * initScreenView and updateScreenView replace it with the list they are given, and
     * updatePreviewImage appends to it. recycleBitmap recycles and empties whatever list it then
     * holds.
     */
    public static ArrayList mPreviewImages = new ArrayList();
    /**
     * Set to true by uninstallScene when it moves the preferred home away from a removed scene
     * theme; onCreate resets it to false only after the first intent has been handled.
     */
    public static boolean homeChanged = false;
    private BBKTabTitleBarOld titleBar;
    DesktopListManager desktopManager;
    UriResources uriResources;
    private MobileNetworkState networkState;
    /**
     * Byte count read by insertDownload, which sends it as total_bytes only when positive, and by
     * hasEnoughSpace; this class only reads it, so it stays 0 unless another class assigns it.
     */
    int totalSize;
    TelephonyManager telephonyManager;
    int connectionType;
    private MultiScreenView screenView;
    private VivoIndicatorLayout indicatorLayout;
    private PreviewDetailLayout detailLayout;
    private MarkupView localMarkup;
    MarkupView onlineMarkup;
    Button leftButton;
    Button rightButton;
    /**
     * Detail texts drawn by refreshSceneInfoView. bindSceneInfo or setSceneMeta fill them, and
     * clearSceneInfo empties them when an online item is opened.
     */
    private String sceneSize;
    private String sceneAuthor;
    private String downloadedTimes;
    /**
     * Built once by showProgressDialog and reused; the install paths dismiss it and set it to
     * null, so the next showProgressDialog builds a fresh one.
     */
    private AlertDialog progressDialog;
    PreviewHandler handler;
    /**
     * Local launcher id or online item id. It is pasted into desktop table selections of the form
     * uid=<id> and into cache file names such as online/<id>_0.jpg.
     */
    String sceneId;
    private String sceneTitle;
    Context mContext;
    private ProgressBar mProgress;
    /**
     * Value of the "state" extra. onResume and updateScreenView call equals on it, so they assume
     * onNewIntent has handled an intent carrying this extra.
     */
    String state;
    private final String TAG = "DesktopPreview";
    private final boolean DEBUG = true;
    /**
     * These constants do two jobs: they are the progress counts tested in advanceProgress, and
     * they are the message codes posted to PreviewHandler. sendInstallStep posts 0, sendNextStep
     * posts 1 and sendErrorStep posts 2.
     */
    private final int modeIdle = 0;
    private final int modeFirst = 1;
    private final int modeSecond = 2;
    private final int modeThird = 3;
    /**
     * Intent action queried in dismissDialog to find the launcher activity inside the online
     * theme's package.
     */
    private final String sceneLauncherAction = "com.evmerel.launcher.action.SCENE";
    private final String INSTALL_UNLOCK_PATH = "/data/bbkcore/unlock/";
    StorageManagerWrapper storageManager = null;
    private Intent mIntent = null;
    /**
     * Steps finished in the install dialog, shown on a progress bar whose maximum is maxProgress
     * (3). resetProgress sets it back to 0, and startDownloadItem does the same before applying an
     * already downloaded theme.
     */
    int progressCount = 0;
    private int maxProgress = 3;
    /**
     * Position of the local scene in desktopManager's list, or -1 when it is absent or was never
     * looked up; zip-path lookups below run only when it is 0 or more.
     */
    int sceneIndex = -1;
    boolean isOnlineMode = false;
    /**
     * Percent from 0 to 100 shown on the downloading label; an item value outside that range is
     * replaced by a ThemeUtils lookup.
     */
    int downloadingProgress = 0;
    String previewDetailUrl = null;
    ArrayList tempItems = null;
    HashMap cacheMap = new HashMap();
    Object mLock = new Object();
    private long startTime = 0L;
    private long lastTime = 0L;
    /**
     * Background tasks cancelled with interruption in onDestroy, but only in online mode;
     * preloadTasks is also cancelled each time parseDesktopItems starts.
     */
    ArrayList exitTasks = new ArrayList();
    ArrayList cancelTasks = new ArrayList();
    ArrayList preloadTasks = new ArrayList();
    /**
     * Defaults that onCreate replaces with the real display size; the toponline URL suffix is
     * built from them.
     */
    private int mScreenWidth = 1080;
    private int mScreenHeight = 1920;
    private String urlSuffix = "";
    DesktopCallback callback = new DesktopCallback(this);
    /**
     * Passed to deletePackage when uninstallScene removes an ordinary app package.
     */
    PackageDeleteObserver deleteObserver = new PackageDeleteObserver(this);
    boolean installing = false;
    DesktopItem desktopItem = null;
    SceneInfo sceneInfo = null;
    String startedBy = null;
    /**
     * Cleared each time startDownloadItem begins.
     */
    boolean downloadCancelled = false;
    int sceneType = 3;  // 3 - online, 4 - top online, -100 - opened from local
    /**
     * Entry id parsed from the TopEntryId extra for toponline items, or -1 when absent, not all
     * digits, or the item is not toponline.
     */
    long topEntryId = -1L;
    /**
     * List position from the "position" extra, passed on to the preview detail URL.
     */
    int mPos = 0;
    /**
     * While true, taps on preview images do not open the full-screen preview.
     */
    boolean previewLocked = false;
    /**
     * One ImageView2 per screen, in screen order. Indexes here match the indexes passed to
     * updateScreenView and updatePreviewImage.
     */
    private ArrayList previewViews = new ArrayList();
    /**
     * Each receiver is registered in onCreate (finishReceiver through ThemeUtils) and unregistered
     * in onDestroy through unregisterSafely.
     */
    private BroadcastReceiver mBroadcastReceiver = new DesktopStateReceiver(this);
    private BroadcastReceiver packageRemovedReceiver = new PackageRemovedReceiver(this);
    private BroadcastReceiver mediaReceiver = new MediaStateReceiver(this);
    private BroadcastReceiver finishReceiver = new FinishSelfReceiver(this);
    private BroadcastReceiver localeReceiver = new LocaleChangedReceiver(this);
    private BroadcastReceiver connectivityReceiver = new ConnectivityChangedReceiver(this);
    /**
     * Assigned to the markup buttons by onNewIntent and startDownloadItem, depending on the
     * theme's download state.
     */
    View.OnClickListener playClickListener = new PlayClickListener(this);
    View.OnClickListener downloadClickListener = new DownloadClickListener(this);
    View.OnClickListener deleteClickListener = new DeleteClickListener(this);
    private DialogInterface.OnDismissListener dialogDismissListener = new DialogDismissListener(this);
    private BroadcastReceiver closeReceiver = new CloseDesktopReceiver(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must run before setContentView, or the framework throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.desktop_preview);
        mContext = this;
        uriResources = new UriResources(mContext);
        // The real display size replaces the defaults; it only feeds the toponline URL suffix.
        mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        // A height of exactly 854 pixels is replaced by 800; every other height is used as read.
        if (mScreenHeight == 854) {
            mScreenHeight = 800;
        }
        setLeftTitleButtonBackground(R.drawable.ic_vigour_back_alpha);

        storageManager = StorageManagerWrapper.getInstance(mContext.getApplicationContext());
        desktopManager = DesktopListManager.getInstances(null);
        // The device id is read only to be written to the debug log.
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            String imei = telephonyManager.getDeviceId();
            if (DEBUG) {
                ThemeLog.v(TAG, "imei = " + imei);
            }
        }

        // Receives this activity as its callbacks; checkNetworkForDownload uses it to show the
        // mobile data dialog.
        networkState = new MobileNetworkState(mContext, this);
        titleBar = (BBKTabTitleBarOld) findViewById(R.id.title_bar);
        titleBar.setTitleTabVisible(false);
        titleBar.setLeftButtonEnable(true);
        titleBar.setLeftButtonBackground(R.drawable.ic_vigour_back_alpha);
        titleBar.setLeftButtonClickListener(new TitleBackClickListener(this));
        screenView = (MultiScreenView) findViewById(R.id.preview_multiscreen);
        screenView.registerCallback(this);
        // Kept invisible until initScreenView adds at least one screen.
        screenView.setVisibility(View.INVISIBLE);
        screenView.setOnImageItemClickListener(this);
        indicatorLayout = (VivoIndicatorLayout) findViewById(R.id.indicator);
        screenView.setIndicator(indicatorLayout.getVivoAnimIndicator());
        detailLayout = (PreviewDetailLayout) findViewById(R.id.preview_detail);
        localMarkup = (MarkupView) findViewById(R.id.markup_local);
        localMarkup.initCheckLayout();
        onlineMarkup = (MarkupView) findViewById(R.id.markup_online);
        onlineMarkup.initCheckLayout();

        // Must exist before any install step posts a message through sendInstallStep, sendNextStep
        // or sendErrorStep.
        handler = new PreviewHandler(this);


        ThemeUtils.registerReceiverFinishSelf(this, finishReceiver);

        // One receiver handles the theme's download, progress, install and finish broadcasts plus
        // recent-apps and status bar clean-up events. The finish action is the same one
        // returnToHome broadcasts.
        IntentFilter homeFilter = new IntentFilter();
        homeFilter.addAction("action.bbk.theme.desktop.downloaded.state.changed");
        homeFilter.addAction("ACTION_DESKTOP_PROGRESS");
        homeFilter.addAction("action.bbk.theme.desktop.installed.state.changed");
        homeFilter.addAction("action.bbk.theme.desktop.finish.perview");
        homeFilter.addAction("com.action.appmanager.from.recent");
        homeFilter.addAction("status.bar.execute.clear.up");
        registerReceiver(mBroadcastReceiver, homeFilter);

        IntentFilter mediaFilter = new IntentFilter();
        mediaFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        mediaFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        mediaFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        mediaFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        mediaFilter.addAction(Intent.ACTION_MEDIA_UNSHARED);
        mediaFilter.addAction(Intent.ACTION_MEDIA_SHARED);
        // Media broadcasts carry file: URIs, so without this data scheme the filter would match
        // none of them.
        mediaFilter.addDataScheme("file");
        registerReceiver(mediaReceiver, mediaFilter);

        final IntentFilter closeFilter = new IntentFilter();
        closeFilter.addAction("android.intent.action.close.desktop");
        registerReceiver(closeReceiver, closeFilter);

        IntentFilter packageRemovedFilter = new IntentFilter();
        packageRemovedFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        // Priority 600 places this receiver among ordered broadcast receivers; the package scheme
        // on the next line is required for PACKAGE_REMOVED to match.
        packageRemovedFilter.setPriority(600);
        packageRemovedFilter.addDataScheme("package");
        registerReceiver(packageRemovedReceiver, packageRemovedFilter);

        IntentFilter localeFilter = new IntentFilter();
        localeFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        registerReceiver(localeReceiver, localeFilter);


        IntentFilter connectivityFilter = new IntentFilter();
        connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Highest-priority registration for connectivity changes, so this receiver runs early
        // among ordered receivers.
        connectivityFilter.setPriority(1000);
        registerReceiver(connectivityReceiver, connectivityFilter);

        // mIntent is set before onNewIntent so onResume can see that a launch intent exists;
        // homeChanged is cleared after that intent has been handled.
        mIntent = getIntent();
        onNewIntent(getIntent());
        homeChanged = false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent keeps the state from the previous intent untouched.
        if (intent == null) {
            return;
        }
        this.mIntent = intent;
        setIntent(intent);
        state = intent.getStringExtra("state");
        // Only toponline items get the size suffix; on a 1080 by 1920 screen it becomes
        // "&width=1080&height=1920".
        if (state.equals("toponline")) {
            urlSuffix = "&width=" + mScreenWidth + "&height=" + mScreenHeight;
        }
        startedBy = intent.getStringExtra("started_by");
        // Connection type is sampled once per intent and not refreshed later in this method.
        connectionType = NetworkUtilities.getConnectionType(mContext);

        // Local Mode
        if (state.equals("local")) {
            // Local mode shows only the local markup bar and turns online mode off.
            localMarkup.setVisibility(View.VISIBLE);
            onlineMarkup.setVisibility(View.GONE);
            isOnlineMode = false;
            sceneInfo = (SceneInfo) intent.getSerializableExtra("SceneInfo");
            // A local launch without a SceneInfo extra cannot show anything, so the activity
            // closes.
            if (sceneInfo == null) {
                finish();
                return;
            }
            sceneTitle = sceneInfo.getSceneTitle();
            String packageName = sceneInfo.getPackageName();
            sceneId = sceneInfo.getSceneLauncherId();
            if (DEBUG) {
                ThemeLog.v(TAG, "title = " + sceneTitle + " packageName = " + packageName);
            }
            if (sceneTitle != null) {
                setTitle(sceneTitle);
                titleBar.setTitle(sceneTitle);
            }
            // bindSceneInfo copies id, size and author and reads downloaded times from the desktop
            // table; refreshSceneInfoView then formats and draws them.
            bindSceneInfo(sceneInfo);
            refreshSceneInfoView();
            detailLayout.setLocalView();
            String className = intent.getStringExtra("className");
            // Attaching the component from the extras lets dismissDialog and uninstallScene find
            // the launcher in local mode.
            if (packageName != null && className != null) {
                ComponentName comp = new ComponentName(packageName, className);
                if (comp != null) {
                    sceneInfo.setSceneComp(comp);
                }
            }
            // The index is -1 when desktopManager's list has no scene with this id; the zip-based
            // preview load below is then skipped.
            sceneIndex = desktopManager.getSceneIndexById(sceneInfo.getSceneLauncherId());
            // A system app gets a single delete button. Any other scene gets a delete button and a
            // use button wired to the download listener.
            if (sceneInfo.isSystemApp()) {
                detailLayout.setLocalView();
                localMarkup.recycleLayoutValues();
                localMarkup.removeAllViews();
                localMarkup.initDeleteLayout();
                leftButton = localMarkup.getLeftButton();
                // Leaving here when the markup has no button also skips loading the previews.
                if (leftButton == null) {
                    return;
                }
                leftButton.setText(R.string.markup_delete);
                leftButton.setOnClickListener(deleteClickListener);
            } else {
                localMarkup.recycleLayoutValues();
                localMarkup.removeAllViews();
                localMarkup.initCheckLayout();
                leftButton = localMarkup.getLeftButton();
                rightButton = localMarkup.getRightButton();
                if (leftButton == null || rightButton == null) {
                    return;
                }
                leftButton.setOnClickListener(deleteClickListener);
                rightButton.setOnClickListener(downloadClickListener);
                leftButton.setText(R.string.markup_delete);
                rightButton.setText(R.string.markup_use);
                leftButton.setVisibility(View.VISIBLE);
            }
            ArrayList bitmaps = null;
            // Read preview images from package scene theme
            if (desktopManager.isSceneThemeLauncher(packageName)) {
                if (sceneIndex >= 0) {
                    bitmaps = loadPreviewBitmaps(((SceneInfo) desktopManager.getDesktopList().get(sceneIndex)).getSceneZipFilePath());
                }
            }
            // Read preview images from App resource
            else {
                bitmaps = desktopManager.getSceneDesktopPreviewBitmap(mContext, packageName);
            }

            // show default images and load the previews in background
            if (bitmaps == null) {
                // With no bitmaps, two default-background screens are shown and DesktopLoadTask is
                // started on the thread pool with the package name.
                initScreenView(2, null);
                DesktopLoadTask task = new DesktopLoadTask(this);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        packageName);
            } else {
                initScreenView(bitmaps.size(), bitmaps);
            }

            // For packages that are not scene theme launchers, these fixed texts overwrite the
            // author and size drawn by refreshSceneInfoView.
            if (!sceneInfo.getSceneThemeLauncher()) {
                detailLayout.setAthorText(getString(R.string.desktop_scene_breif_intro));
                detailLayout.setSizeText(getString(R.string.desktop_external_prompt));
            }
        }
        // Online Mode
        else if (state.equals("online") || state.equals("toponline")) {
            // Clears author, size and download count so texts from a previously shown theme do not
            // survive into this one.
            clearSceneInfo();
            localMarkup.setVisibility(View.GONE);
            onlineMarkup.setVisibility(View.VISIBLE);
            isOnlineMode = true;
            // Without a DesktopItem nothing else is set up; onResume then finishes the activity if
            // sceneInfo is also null.
            desktopItem = (DesktopItem) intent.getSerializableExtra("DesktopItem");

            if (desktopItem != null) {
                if (state.equals("online")) {
                    sceneType = 3;
                    topEntryId = -1;
                } else if (state.equals("toponline")) {
                    sceneType = 4;
                    String entryId = intent.getStringExtra("TopEntryId");
                    // Only an all-digit entry id is used: "42" gives 42, while "4a" or an empty
                    // string gives -1.
                    if (entryId != null && !TextUtils.isEmpty(entryId) && TextUtils.isDigitsOnly(entryId)) {
                        topEntryId = Long.parseLong(entryId);
                    } else {
                        topEntryId = -1;
                    }
                }
                mPos = intent.getIntExtra("position", 0);
                String packageName = desktopItem.getPackageName();
                if (DEBUG) {
                    ThemeLog.v(TAG, "packageName = " + packageName);
                }
                String str_id = desktopItem.getId();
                ThemeLog.d(TAG, "the id is====" + str_id);
                sceneId = str_id;

                downloadingProgress = desktopItem.getDownloadingProgress();
                if (downloadingProgress < 0 || downloadingProgress > 100) {
                    // When the item's progress is outside 0 to 100, a stored progress for this id
                    // and type 2 is looked up instead.
                    downloadingProgress = ThemeUtils.getDownloadingProgress(mContext, sceneId, 2);
                }

                boolean isSceneLauncher = desktopManager.isSceneThemeLauncher(packageName);
                // Per-theme button state, 0 when never written. startDownloadItem writes 1, this
                // method writes 3 for a downloaded theme, and uninstallScene writes 0. The
                // branches below read it only when the theme is not yet downloaded.
                int button_state = Settings.System.getInt(getContentResolver(), "online_button_state_" + str_id, 0);
                if (DEBUG) {
                    ThemeLog.v(TAG, "button_state = " + button_state);
                }

                // The installed check wins over the stored button state: a downloaded theme always
                // gets delete and use buttons.
                boolean isDownloaded = desktopManager.isSceneLauncherInstalled(mContext, isSceneLauncher, packageName, str_id);
                if (DEBUG) {
                    ThemeLog.v(TAG, "st = " + isDownloaded);
                }

                // Opening an online item from the local list sets sceneType to -100 and switches
                // the detail layout to its local form.
                if (intent.getBooleanExtra("from_local", false)) {
                    sceneType = -100;
                    detailLayout.setLocalView();
                }

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // The notification id is derived from the item id: id "15" gives "215", and 215 *
                // 10 + 2 = 2152. An id that is not numeric, or too long for an int, makes parseInt
                // throw. startDownloadItem cancels the same id.
                int notificationId = Integer.parseInt("2" + str_id) * 10 + 2;
                notificationManager.cancel(notificationId);

                // Markup Layout
                if (isDownloaded) {
                    // Downloaded: delete and use buttons, and state 3 is stored so later openings
                    // agree without re-checking installation.
                    onlineMarkup.recycleLayoutValues();
                    onlineMarkup.removeAllViews();
                    onlineMarkup.initCheckLayout();
                    leftButton = onlineMarkup.getLeftButton();
                    rightButton = onlineMarkup.getRightButton();
                    if (leftButton == null || rightButton == null) {
                        return;
                    }
                    leftButton.setOnClickListener(deleteClickListener);
                    rightButton.setOnClickListener(downloadClickListener);
                    leftButton.setText(R.string.markup_delete);
                    leftButton.setEnabled(true);
                    rightButton.setVisibility(View.VISIBLE);
                    rightButton.setText(R.string.markup_use);
                    if (button_state != 3) {
                        Settings.System.putInt(mContext.getContentResolver(), "online_button_state_" + str_id, 3);
                    }
                } else if (button_state == 0) {
                    // State 0 first shows a play button, then updateLeftButton(0, false) replaces
                    // it with a disabled download label.
                    onlineMarkup.recycleLayoutValues();
                    onlineMarkup.removeAllViews();
                    onlineMarkup.initDeleteLayout();
                    leftButton = onlineMarkup.getLeftButton();
                    if (leftButton == null) {
                        return;
                    }
                    leftButton.setOnClickListener(playClickListener);
                    leftButton.setText(R.string.markup_play);
                    updateLeftButton(button_state, false);
                } else if (button_state == 1 && hasSingleDownload(str_id)) {
                    // State 1 with exactly one pending download row: getDownloadState picks the
                    // label. 1 (running) shows the downloading text and percent with a pause
                    // button. 0 shows the installing text with the pause button. Any other result
                    // falls back to the single-button layout of state 0.
                    onlineMarkup.recycleLayoutValues();
                    onlineMarkup.removeAllViews();
                    onlineMarkup.initCheckLayout();
                    leftButton = onlineMarkup.getLeftButton();
                    rightButton = onlineMarkup.getRightButton();
                    if (leftButton == null || rightButton == null) {
                        return;
                    }
                    leftButton.setOnClickListener(playClickListener);
                    rightButton.setOnClickListener(downloadClickListener);
                    leftButton.setVisibility(View.VISIBLE);
                    int downloadState = getDownloadState(str_id);
                    if (downloadState == 1) {
                        rightButton.setVisibility(View.VISIBLE);
                        rightButton.setText(R.string.markup_download_pause);
                        rightButton.setVisibility(View.VISIBLE);
                        // Label is the downloading text, two spaces, then the percent, for example
                        // 37 gives "  37%" after the text.
                        leftButton.setText(this.getString(R.string.markup_button_downloading) + "  " +
                                downloadingProgress + "%");
                        desktopItem.setFlagDownloading(true);
                    } else if (downloadState == 0) {
                        rightButton.setVisibility(View.VISIBLE);
                        rightButton.setText(R.string.markup_download_pause);
                        rightButton.setVisibility(View.VISIBLE);
                        leftButton.setText(this.getString(R.string.markup_installing));
                        desktopItem.setFlagDownloading(true);
                    } else {
                        onlineMarkup.recycleLayoutValues();
                        onlineMarkup.removeAllViews();
                        onlineMarkup.initDeleteLayout();
                        leftButton = onlineMarkup.getLeftButton();
                        if (leftButton == null) {
                            return;
                        }
                        leftButton.setOnClickListener(playClickListener);
                        leftButton.setText(R.string.markup_play);
                        updateLeftButton(button_state, false);
                        desktopItem.setFlagDownloading(false);
                    }
                } else if (button_state == 2) {
                    // State 2 shows a disabled install label with no click listener.
                    onlineMarkup.recycleLayoutValues();
                    onlineMarkup.removeAllViews();
                    onlineMarkup.initDeleteLayout();
                    leftButton = onlineMarkup.getLeftButton();
                    if (leftButton == null) {
                        return;
                    }
                    leftButton.setText(R.string.markup_button_install);
                    leftButton.setEnabled(false);
                } else if (button_state == 3) {
                    // State 3 gets the same delete and use buttons as a downloaded theme.
                    onlineMarkup.recycleLayoutValues();
                    onlineMarkup.removeAllViews();
                    onlineMarkup.initCheckLayout();
                    leftButton = onlineMarkup.getLeftButton();
                    rightButton = onlineMarkup.getRightButton();
                    if (leftButton == null || rightButton == null) {
                        return;
                    }
                    leftButton.setOnClickListener(deleteClickListener);
                    rightButton.setOnClickListener(downloadClickListener);
                    leftButton.setText(R.string.markup_delete);
                    leftButton.setEnabled(true);
                    rightButton.setVisibility(View.VISIBLE);
                    rightButton.setText(R.string.markup_use);
                } else {
                    // Any other stored value, or state 1 without exactly one pending download row,
                    // gets the same layout as state 0.
                    onlineMarkup.recycleLayoutValues();
                    onlineMarkup.removeAllViews();
                    onlineMarkup.initDeleteLayout();
                    leftButton = onlineMarkup.getLeftButton();
                    if (leftButton == null) {
                        return;
                    }
                    leftButton.setOnClickListener(playClickListener);
                    leftButton.setText(R.string.markup_play);
                    updateLeftButton(button_state, false);
                }

                sceneTitle = desktopItem.getName();
                if (sceneTitle != null) {
                    setTitle(sceneTitle);
                    titleBar.setTitle(sceneTitle);
                }

                // Read preview images from cache of online mode
                ArrayList bitmaps = loadOnlinePreviews();
                if (bitmaps == null) {
                    initScreenView(2, null);
                } else {
                    initScreenView(bitmaps.size(), bitmaps);
                }

                if (isDownloaded) {
                    // The author defaults to the brief intro text. For a scene theme launcher with
                    // a known sceneIndex it is read from the zip's launcher.xml instead.
                    String author = mContext.getResources().getString(R.string.desktop_scene_breif_intro);
                    if (isSceneLauncher) {
                        if (sceneIndex >= 0) {
                            author = readAuthorFromZip(((SceneInfo) desktopManager.getDesktopList().get(sceneIndex)).getSceneZipFilePath());
                        }
                    }
                    // A minimal SceneInfo carrying only id and author is enough for bindSceneInfo
                    // to look up the download count.
                    sceneInfo = new SceneInfo();
                    sceneInfo.setSceneLauncherId(desktopItem.getId());
                    sceneInfo.setAuthor(author);
                    bindSceneInfo(sceneInfo);
                    refreshSceneInfoView();
                    // Both branches start DesktopLoadTask with the package name; the
                    // not-downloaded branch also re-applies the state 0 label.
                    DesktopLoadTask task = new DesktopLoadTask(this);
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            packageName);
                } else {
                    DesktopLoadTask task = new DesktopLoadTask(this);
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            packageName);
                    updateLeftButton(button_state, false);
                }
            }
        }
    }

    /**
     * Initialize the scene screen view with the given preview images
     *
     * @param totalNum
     * @param values
     */
    public void initScreenView(int totalNum, ArrayList values) {
        ThemeLog.d(TAG, "initScreenView: totalNum is " + totalNum);
        // A count of zero or less leaves the current screens as they are.
        if (totalNum <= 0) {
            return;
        }
        screenView.setVisibility(View.VISIBLE);
        // Old screens are dropped and previewViews is emptied without recycling; recycleBitmap is
        // the only place their bitmaps are recycled.
        screenView.removeAllScreens();
        // Previous added preview images might be recycled
        previewViews.clear();
        // All screens share one layout size taken from the preview width and height dimensions.
        int width = (int) mContext.getResources().getDimension(R.dimen.multiview_preview_width);
        int height = (int) mContext.getResources().getDimension(R.dimen.multiview_preview_height);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        for (int i = 0; i < totalNum; i++) {
            ImageView2 imageView = new ImageView2(mContext);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // A slot shows its bitmap only if the list is long enough and that bitmap is not
            // recycled; otherwise it shows the default background.
            if (values != null && values.size() > i && !((Bitmap) values.get(i)).isRecycled()) {
                // The shared static list becomes the given list as soon as one slot uses a bitmap
                // from it.
                mPreviewImages = values;
                imageView.setImageBitmap((Bitmap) values.get(i));
            } else {
                imageView.setImageResource(R.drawable.preview_default_background); // use default bg
            }
            imageView.setClickable(true);
            imageView.setVisibility(View.VISIBLE);
            previewViews.add(imageView);
            screenView.addScreen(i, imageView);
        }
    }

    /**
     * Update the scene screen view, use new values
     *
     * @param totalNum
     * @param values
     */
    final void updateScreenView(int totalNum, ArrayList values) {
        ThemeLog.d(TAG, "updateScreenView: totalNum is " + totalNum);
        // A count of zero or less changes nothing, not even the detail texts.
        if (totalNum <= 0) {
            return;
        }
        if (values == null) {
            // With no values, each existing view is reset to the default background; screens are
            // never added here.
            for (int i = 0; i < totalNum; i++) {
                if (previewViews.size() > i) {
                    ((ImageView2) previewViews.get(i)).setImageResource(R.drawable.preview_default_background); // use default bg
                    screenView.invalidate();
                }
            }
        } else {
            // The shared list is replaced and a "preview_image_updated" broadcast announces the
            // change before the views are redrawn.
            mPreviewImages = values;
            Intent intentBroadcast = new Intent("preview_image_updated");
            sendBroadcast(intentBroadcast);
            for (int i = 0; i < totalNum; i++) {
                // Only indexes present in previewViews, in values, and below totalNum are updated;
                // surplus values are ignored.
                if (previewViews.size() > i && values.size() > i) {
                    ImageView2 im = (ImageView2) previewViews.get(i);
                    if (im != null) {
                        if (values.get(i) != null && !((Bitmap) values.get(i)).isRecycled()) {
                            im.setImageBitmap((Bitmap) values.get(i));
                        } else {
                            im.setImageResource(R.drawable.preview_default_background); // use default bg
                        }
                        screenView.invalidate();
                    }
                }
            }
        }

        // In the online states the detail texts are redrawn from the current fields as well.
        if (state.equals("online") || state.equals("toponline")) {
            refreshSceneInfoView();
            screenView.invalidate();
        }
    }


    private void updatePreviewImage(int index, Bitmap bitmap) {
        // An index with no view is ignored.
        if (index >= previewViews.size()) {
            return;
        }
        ImageView2 imageView = (ImageView2) previewViews.get(index);
        if (imageView == null) {
            return;
        }
        // A usable bitmap is appended to the shared list, announced with a "preview_image_updated"
        // broadcast, then shown; otherwise the default background is shown.
        if (bitmap != null && !bitmap.isRecycled()) {
            mPreviewImages.add(bitmap);
            Intent intentBroadcast = new Intent("preview_image_updated");
            sendBroadcast(intentBroadcast);
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.drawable.preview_default_background); // use default bg
        }
        screenView.invalidate();
    }

    @Override
    public void screenChanged(MultiScreenView screenView, int currentScreenIndex, int totalNum) {
        // The indicator is hidden for screen indexes above 10 and shown with the current level
        // otherwise.
        if (currentScreenIndex > 10) {
            indicatorLayout.setVisibility(View.GONE);
        } else {
            indicatorLayout.setVisibility(View.VISIBLE);
            indicatorLayout.setLevel(currentScreenIndex, totalNum);
        }
    }

    private void cancelPreloadTasks() {
        int count = preloadTasks.size();
        for (int i = 0; i < count; i++) {
            PreloadTask task = (PreloadTask) preloadTasks.get(i);
            if (!task.isCancelled()) {
                // cancel(true) also interrupts a task that is already running.
                task.cancel(true);
            }
        }
    }

    final ArrayList parseDesktopItems(InputStream inputStream) {
        // Synchronized on the activity, the same lock as parseDesktopItemsSync and insertDownload,
        // so these run one at a time. Pending preload tasks are cancelled before parsing.
        synchronized (this) {
            try {
                cancelPreloadTasks();
                SAXParserFactory spf = SAXParserFactory.newInstance();
                SAXParser parser = spf.newSAXParser();
                DesktopItemXmlHandler handler = new DesktopItemXmlHandler();
                // A null stream, or any exception from the parser, yields null rather than an
                // empty list.
                if (inputStream == null) {
                    return null;
                }
                parser.parse(inputStream, handler);
                return handler.getDesktopItemList();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    final ArrayList parseDesktopItemsSync(InputStream inputStream) {
        // Same parse as parseDesktopItems but leaves preload tasks running.
        synchronized (this) {
            try {
                SAXParserFactory spf = SAXParserFactory.newInstance();
                SAXParser parser = spf.newSAXParser();
                DesktopItemXmlHandler handler = new DesktopItemXmlHandler();
                if (inputStream == null) {
                    return null;
                }
                parser.parse(inputStream, handler);
                return handler.getDesktopItemList();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Insert a download request.
     *
     * @return the download id, -1 without storage, -2 without space for downloading,
     * -3 without space on the data partition
     */
    private long insertDownload(Context context, String url) {
        synchronized (this) {
            ContentResolver resolver = context.getContentResolver();
            long downloadIdTemp = -1L;
            // Check external storage first
            if (!storageManager.isInternalStorageMounted()) {
                if (storageManager.getExternalVolumePath().equals("")
                        || !storageManager.isExternalStorageMounted()) {
                    return downloadIdTemp;
                }
            }

            // The item size string is used only when it is all digits, otherwise it counts as 0;
            // for example "52428800" is 50 MB.
            int packageSize = desktopItem.getSize() == null || !TextUtils.isDigitsOnly(desktopItem.getSize()) ? 0 : Integer.valueOf(desktopItem.getSize());

            if (DEBUG) {
                ThemeLog.v(TAG, "system free space = " + getSystemFreeSpace() + " pacakge size = " + (packageSize / (1024 * 1024)));
            }
            // hasEnoughSpace first checks the download volume against the storage manager's
            // minimum and returns -2 when it fails.
            if (!hasEnoughSpace(storageManager.getDownloadMinSpace())) {
                downloadIdTemp = -2L;
                return downloadIdTemp;
            } else if (getSystemFreeSpace() - packageSize / (1024 * 1024) * 1.5 < 150) {
                downloadIdTemp = -3L;
                return downloadIdTemp;
            }

            String dir = storageManager.getRootDir() + "/.Fun Touch/";

            ContentValues values = new ContentValues();
            String defaultName = mContext.getResources().getString(R.string.desktop_default_name);
            String name = desktopItem.getName();
            String packageName = desktopItem.getPackageName();
            // A null or empty name falls back to the default desktop name, used for hint, title
            // and extras alike.
            if (name == null || "".equals(name)) {
                name = defaultName;
            }
            // The download row names this package and DesktopDownloadReceiver as the class to
            // notify, and stores files in the ".Fun Touch" folder under the storage root.
            values.put("uri", uriResources.getDownloadUrlWithPrehandle(url));
            values.put("entity", context.getPackageName());
            values.put("notificationpackage", context.getPackageName());
            values.put("notificationclass", DesktopDownloadReceiver.class.getCanonicalName());
            values.put("visibility", 0);
            values.put("hint", name + ".idz");
            values.put("title", name);
            // Packs id, name and package into one string joined by the literal split token, for
            // example "15", token, "Night", token, package name.
            values.put("notificationextras", desktopItem.getId() + "_FLAG_OF_EXTRA_SPLIT_" + name + "_FLAG_OF_EXTRA_SPLIT_" + packageName);

            values.put("destination", 0);
            values.put("destination_subdir", dir);
            values.put("lastmod", System.currentTimeMillis());
            values.put("is_visible_in_downloads_ui", true);
            values.put("useragent", "IQooTheme");
            values.put("control", 0);
            values.put("description", "theme.desktop");
            // total_bytes is sent only when a size is known.
            if (totalSize > 0) {
                values.put("total_bytes", totalSize);
            }
            values.put("mimetype", "application/octet-stream");
            Uri insertedUri = resolver.insert(Downloads.Impl.CONTENT_URI, values);
            // The new row id parsed from the returned URI is the download id stored by
            // startDownloadItem.
            return ContentUris.parseId(insertedUri);
        }
    }

    private void recycleBitmap() {
        if (previewViews != null) {
            for (int i = 0; i < previewViews.size(); i++) {
                try {
                    // Each view's bitmap is recycled before the view is cleared. An exception for
                    // one view, such as a drawable that is not a BitmapDrawable, is ignored and
                    // the loop goes on.
                    BitmapDrawable drawable = (BitmapDrawable) ((ImageView2) previewViews.get(i)).getDrawable();
                    if (drawable != null && !drawable.getBitmap().isRecycled()) {
                        drawable.getBitmap().recycle();
                    }
                    ((ImageView2) previewViews.get(i)).setImageBitmap(null);
                } catch (Exception e) {

                }
            }
            previewViews.clear();
        }
        // The shared static list is recycled too, so any other screen holding its bitmaps loses
        // them.
        if (mPreviewImages != null) {
            for (int i = 0; i < mPreviewImages.size(); i++) {
                Bitmap bitmap = (Bitmap) mPreviewImages.get(i);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            mPreviewImages.clear();
        }
    }

    private void exitThread() {
        int count = exitTasks.size();
        for (int i = 0; i < count; i++) {
            ExitTask task = (ExitTask) exitTasks.get(i);
            if (!task.isCancelled()) {
                task.cancel(true);
            }
        }
    }


    private void cancelPreviewTasks() {
        int count = cancelTasks.size();
        for (int i = 0; i < count; i++) {
            CancelableTask task = (CancelableTask) cancelTasks.get(i);
            if (!task.isCancelled()) {
                task.cancel(true);
            }
        }
    }

    final boolean isNetworkConnected() {
        // True for any connection type other than 0.
        return NetworkUtilities.getConnectionType(mContext) != 0;
    }

    private boolean hasEnoughSpace(int min) {
        boolean flag = true;
        StatFs stat = new StatFs(storageManager.getInternalVolumePath());
        // Sizes are compared in whole megabytes.
        long freeSpace = (stat.getAvailableBlocksLong() * stat.getBlockSizeLong()) / (1024 * 1024);
        long packageSize = totalSize / (1024 * 1024);
        // Example: 120 MB free minus a 30 MB package is 90, which is at or below a 100 MB minimum.
        // External storage then needs at least 130 MB free, or the result is false.
        if (freeSpace - packageSize <= min) {
            if (DEBUG) {
                ThemeLog.v(TAG, "internal storage space is not enough");
            }
            if (!storageManager.getExternalVolumePath().equals("") && storageManager.isExternalStorageMounted()) {
                stat = new StatFs(storageManager.getExternalVolumePath());
                long externalFreeSpace = (stat.getBlockSizeLong() * stat.getAvailableBlocksLong()) / (1024 * 1024);
                if (externalFreeSpace >= packageSize + min) {
                    if (DEBUG) {
                        ThemeLog.v(TAG, "external storage space is enough");
                    }
                    return flag;
                }
            }
            flag = false;
        }
        return flag;
    }

    /**
     * Get system free space
     *
     * @return space in megabytes
     */
    public long getSystemFreeSpace() {
        // Free space of the data partition in whole megabytes; insertDownload applies its 150 MB
        // rule to this value.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return (stat.getAvailableBlocksLong() * stat.getBlockSizeLong()) / (1024 * 1024);
    }

    /**
     * Advance the install progress by one step
     */
    final void advanceProgress() {
        PackageManager pm = getPackageManager();
        // Step 1 unzips and prepares the theme, then queues message 0 on success or message 2 on
        // failure; steps 2 and 3 each go on through sendNextStep, which itself adds one more step.
        progressCount++;
        mProgress.setProgress(progressCount);

        // first step is finished, unzip the scene theme package
        if (progressCount == modeFirst) {
            if (prepareSceneInstall()) {
                // go to the next step
                sendInstallStep();
            } else {
                // cancel the install progress and show error for file
                sendErrorStep();
            }
        } else if (progressCount == modeSecond) {
            sendNextStep();
        } else if (progressCount == modeThird) {
            sendNextStep();
        }
    }

    private boolean prepareSceneInstall() {
        boolean result = false;
        SceneInfo info;
        // Online mode looks the zip up by item id in desktopManager; local mode uses the SceneInfo
        // from the intent. A missing result makes the step fail.
        if (isOnlineMode) {
            String sceneZipId = desktopItem.getId();
            info = desktopManager.getSceneZipPathById(sceneZipId);
        } else {
            info = sceneInfo;
        }
        ThemeLog.d(TAG, "info==" + info);
        if (info == null) {
            return result;
        }

        String packageName = info.getPackageName();
        // An empty package name is replaced by the packagename column of the desktop row for
        // sceneId.
        if (packageName == null || TextUtils.isEmpty(packageName)) {
            packageName = getScenePackageName(sceneId);
        }
        if (packageName == null) {
            return result;
        }
        boolean flag = desktopManager.isSceneThemeLauncher(packageName);
        boolean appFlag = desktopManager.isSceneThemeInstalled(mContext, packageName);
        // A package that is not a scene theme launcher needs no unzip: it succeeds only when that
        // app is installed.
        if (!flag) {
            if (appFlag) {
                result = true;
                return result;
            } else {
                ThemeLog.i(TAG, "is not theme launcher");
                return result;
            }
        }

        // The scene is bound to the first engine component in desktopManager's engine list, when
        // that list is not empty.
        if (desktopManager.getEngineList().size() > 0) {
            info.setSceneComp(new ComponentName(((ComponentName) desktopManager.getEngineList().get(0)).getPackageName(),
                    ((ComponentName) desktopManager.getEngineList().get(0)).getClassName()));
        }

        // unzip the theme file to the system scene themes directory
        String path = info.getSceneZipFilePath();
        ThemeLog.i(TAG, "unzip scene theme path = " + path + ", isLocal = " + info.getSceneLocalType());
        // A missing zip path is taken from the filename column of the desktop row; an empty result
        // fails the step.
        if (path == null) {
            path = getSceneFileName(sceneId);
            if (path == null || TextUtils.isEmpty(path)) {
                return false;
            }
        }
        // Errors while unzipping are caught inside unzipSceneTheme and do not change the result,
        // so this returns true once a path is known.
        unzipSceneTheme(path, info.getSceneLocalType());
        result = true;
        return result;
    }


    private void unzipSceneTheme(String zipFile, boolean legacyFlag) {
        // The directory is emptied before extraction so files from the previous scene theme do not
        // mix with the new ones; legacyFlag is not read.
        try {
            resetSceneThemeDir();
            unzipScene(zipFile);
        } catch (IOException ioex) {
            ioex.printStackTrace();
        }
    }

    private void deleteDirectory(File dir) {
        // Depth-first: files are deleted, subdirectories recurse, then the emptied directory
        // itself is deleted. A plain file passed in is left alone.
        if (dir.isDirectory()) {
            String[] filesInDir = dir.list();
            if (filesInDir != null) {
                for (String child : filesInDir) {
                    ThemeLog.i(TAG, "delte file = " + child);
                    File pendForDelete = new File(dir.getPath() + "/" + child);
                    if (pendForDelete.isFile()) {
                        pendForDelete.delete();
                    } else {
                        deleteDirectory(pendForDelete);
                    }
                }
            }
            dir.delete();
        }
    }

    private void deleteFile(String path, String name) {
        // Only the path is used; name is not read. The deletion result is not checked.
        if (path != null) {
            File deleteFile = new File(path);
            if (deleteFile != null) {
                try {
                    deleteFile.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void resetSceneThemeDir() {
        String INSTALL_SCENE_PATH = "/data/bbkcore/scenetheme/";
        File engineFile = new File(INSTALL_SCENE_PATH);
        boolean exist = engineFile.exists();
        ThemeLog.i(TAG, "unInstallLastSceneTheme exist = " + exist);
        // An existing directory is emptied but kept. An existing plain file is replaced by a
        // directory, and a missing directory is created. If listing or creation fails, the method
        // returns before the chmod.
        if (exist) {
            if (engineFile.isDirectory()) {
                String[] filesInDir = engineFile.list();
                if (filesInDir == null) {
                    return;
                }
                for (String child : filesInDir) {
                    ThemeLog.i(TAG, "delte file = " + child);
                    File pendForDelete = new File(engineFile.getPath() + "/" + child);
                    if (pendForDelete.isFile()) {
                        pendForDelete.delete();
                    } else {
                        deleteDirectory(pendForDelete);
                    }
                }
            } else {
                engineFile.delete();
                engineFile.mkdir();
            }
        } else {
            if (!engineFile.mkdir()) {
                return;
            }
        }
        String cmd[] = null;
        String ch = null;
        cmd = new String[3];
        cmd[0] = "sh";
        cmd[1] = "-c";
        Runtime runtime = Runtime.getRuntime();
        try {
            // The chmod runs through "sh -c" without waiting for the process or checking its
            // result.
            ch = "chmod 777 " + INSTALL_SCENE_PATH;
            cmd[2] = ch;
            runtime.exec(cmd);
        } catch (IOException ioex) {
            ioex.printStackTrace();
        }
    }

    // ----------------unzip the engine and scene files-----------------
    private void unzipScene(String sceneFile) throws IOException {
        if (sceneFile == null || TextUtils.isEmpty(sceneFile)) {
            return;
        }

        String cmd[] = null;
        String ch = null;
        cmd = new String[3];
        cmd[0] = "sh";
        cmd[1] = "-c";
        Runtime runtime = Runtime.getRuntime();
        String INSTALL_SCENE_PATH = "/data/bbkcore/scenetheme/";
        File engineFile = new File(INSTALL_SCENE_PATH);
        // The target directory is created if missing and made world-accessible before any entry is
        // written.
        if (!engineFile.exists()) {
            try {
                engineFile.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            ch = "chmod 777 " + engineFile.getAbsolutePath();
            cmd[2] = ch;
            runtime.exec(cmd);
        } else {
            ch = "chmod 777 " + INSTALL_SCENE_PATH;
            cmd[2] = ch;
            runtime.exec(cmd);
        }

        // Entries are streamed in zip order. Directory entries are handled before the files they
        // hold only if the zip lists them first; file entries create their own parent directories
        // anyway.
        ZipInputStream is = new ZipInputStream(
                new FileInputStream(sceneFile));
        ZipEntry ze;
        int count = 0;
        while ((ze = is.getNextEntry()) != null) {
            String fileName = ze.getName();
            if (ze.isDirectory()) {
                // Drops the trailing slash of a directory entry name, so "res/" becomes "res".
                fileName = fileName.substring(0, fileName.length() - 1);
                String directory = INSTALL_SCENE_PATH + File.separator + fileName;
                ThemeLog.i(TAG, "is a folder = " + directory);
                File entry = new File(directory);
                // Entries whose resolved path leaves the target directory are skipped, for example
                // a name of "../x". The doubled separator from the concatenation disappears in the
                // canonical path.
                if (!isInsideDirectory(entry, engineFile)) {
                    continue;
                }
                if (!entry.exists()) {
                    try {
                        entry.mkdir();
                    } catch (Exception e) {
                    }
                }
                // set read write permission, the entry path is passed as an argument, not through a shell
                runtime.exec(new String[] {"chmod", "777", entry.getAbsolutePath()});
                if (count == 0) {
                    directory = entry.toString();
                }
                count++;
            } else {
                String directory = INSTALL_SCENE_PATH + File.separator + fileName;
                ThemeLog.i(TAG, "is a normal file = " + directory);
                File entry = new File(directory);
                if (!isInsideDirectory(entry, engineFile)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    entry.mkdirs();
                } else {
                    entry.getParentFile().mkdirs();
                }
                // Each file is copied in 1 KB chunks and flushed after every chunk. The zip stream
                // is closed only after the last entry.
                entry.createNewFile();
                FileOutputStream out = new FileOutputStream(entry);
                byte[] temp = new byte[1024];
                int size = 0;
                while ((size = is.read(temp)) != -1) {
                    out.write(temp, 0, size);
                    out.flush();
                }

                out.close();
                // set read write permission, the entry path is passed as an argument, not through a shell
                runtime.exec(new String[] {"chmod", "777", entry.getAbsolutePath()});
            }
        }
        is.close();
    }

    private boolean isInsideDirectory(File file, File dir) throws IOException {
        String basePath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // The separator after the base path keeps a sibling such as "scenetheme2/a" from matching
        // "scenetheme"; the base itself also counts as inside.
        return filePath.equals(basePath) || filePath.startsWith(basePath + File.separator);
    }

    /**
     * Post the message that starts the scene launcher
     */
    private void sendInstallStep() {
        Message msg = handler.obtainMessage(modeIdle);
        // Removing pending messages with the same code first leaves at most one of each step
        // queued, posted 200 ms later.
        handler.removeMessages(modeIdle);
        handler.sendMessageDelayed(msg, 200);
    }

    /**
     * Post the message that reports an install error
     */
    final void sendErrorStep() {
        Message msg = handler.obtainMessage(modeSecond);
        handler.removeMessages(modeSecond);
        handler.sendMessageDelayed(msg, 200);
    }

    /**
     * Advance the progress and post the message for the next step
     */
    final void sendNextStep() {
        // Counts a step before posting message 1, so each handled step moves the bar twice with
        // advanceProgress.
        progressCount++;
        mProgress.setProgress(progressCount);
        Message msg = handler.obtainMessage(modeFirst);
        handler.removeMessages(modeFirst);
        handler.sendMessageDelayed(msg, 200);
    }

    /**
     * Handle the install error message
     */
    final void showInstallError() {
        ThemeLog.v(TAG, "showErrorMessage");
        progressCount++;
        mProgress.setProgress(progressCount);
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // The activity finishes before the toast is shown; the toast still appears, using this
        // context.
        finish();
        Toast.makeText(mContext, R.string.desktop_install_error, Toast.LENGTH_SHORT).show();
    }

    final void resetProgress() {
        // dismissDialog performs the home switch and launcher start described above it before the
        // counter goes back to 0.
        dismissDialog();
        progressCount = 0;
        mProgress.setProgress(progressCount);
    }

    /**
     * Initialize and show the progress dialog
     */
    final void showProgressDialog() {
        WallpaperStatistics statistics = new WallpaperStatistics(mContext);
        // Usage statistics are collected each time the dialog is shown.
        statistics.collectSceneDesktopData();
        if (progressDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = View.inflate(this, R.layout.desktop_progress_dialog, null);
            mProgress = (ProgressBar) view.findViewById(R.id.desktop_progress);
            mProgress.setMax(maxProgress);
            TextView promptText = (TextView) view.findViewById(R.id.initializing_view);
            promptText.setText(R.string.dynamic_desktop_start);
            promptText.setTextColor(getResources().getColor(R.color.desktop_progress_text_color));

            // Not cancelable, and shown as a system alert window so it stays above other windows
            // while the launcher changes.
            builder.setCancelable(false);
            builder.setView(view);
            progressDialog = builder.create();
            progressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            progressDialog.setOnDismissListener(dialogDismissListener);
            progressDialog.show();
        } else {
            progressDialog.show();
        }
        // Passes "DISABLE_EXPAND" to the status bar through ReflectionUnit.
        ReflectionUnit.reflectStatusBarManager(mContext, "DISABLE_EXPAND");
    }

    /**
     * Set the scene launcher as home and start it, or prompt an error if it is not found
     */
    private void dismissDialog() {
        String packageName = null;
        PackageManager pm = getPackageManager();
        ComponentName comp = null;
        // Online mode resolves the component by querying activities for the scene launcher action
        // and taking the first one inside the item's package; local mode uses the component stored
        // in sceneInfo.
        if (isOnlineMode) {
            packageName = desktopItem.getPackageName();
            if (packageName != null) {
                Intent dashboard = new Intent();
                dashboard.setAction(sceneLauncherAction);
                List<ResolveInfo> list = pm.queryIntentActivities(dashboard, 0);
                if (list != null) {
                    for (ResolveInfo info : list) {
                        if (info.activityInfo.packageName.equals(packageName)) {
                            ActivityInfo activityInfo = info.activityInfo;
                            comp = new ComponentName(activityInfo.packageName, activityInfo.name);
                            break;
                        }
                    }
                }
            }
        } else {
            if (sceneInfo != null) {
                comp = sceneInfo.getSceneComp();
            }
            if (comp != null) {
                packageName = comp.getPackageName();
            }
        }

        ThemeLog.v(TAG, "dismissDialog packageName = " + packageName);
        // Without a component, the dialog closes with an install error toast and the home is not
        // changed.
        if (comp == null) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            Toast.makeText(mContext, R.string.desktop_install_error, Toast.LENGTH_SHORT).show();
        } else {
            // If this launcher is already the one in use, the dialog is closed before the package
            // is force-stopped and restarted.
            if (desktopManager.isSceneLauncherInUsing(packageName)) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
            forceStopScene();
            try {
                ThemeLog.i(TAG, "try to start System SceneLauncher " + comp);
                // Any exception while setting the preferred home or starting it is ignored; the
                // dialog is closed in either case.
                ReflectionUnit.setPreferedHome(pm, comp);
                Intent launchDefaultHome = new Intent(Intent.ACTION_MAIN, null);
                launchDefaultHome.addCategory(Intent.CATEGORY_HOME);
                launchDefaultHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(launchDefaultHome);

            } catch (Exception e) {

            }

            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    private void forceStopScene() {
        String packageName = null;
        if (isOnlineMode) {
            packageName = desktopItem.getPackageName();
        } else {
            // In local mode sceneInfo must not be null here.
            packageName = sceneInfo.getPackageName();
        }
        if (packageName == null || packageName.equals("")) {
            ThemeLog.i(TAG, "is not theme launcher");
        } else {
            try {
                ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
                // Failures, such as lacking the permission for forceStopPackage, are only logged.
                am.forceStopPackage(packageName);
            } catch (Exception e) {
                ThemeLog.d(TAG, e.getMessage());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Launched from the status bar, back goes to the home screen and closes the task instead
        // of going to a previous screen.
        if (startedBy != null && startedBy.equals("status_bar")) {
            returnToHome();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed but the field is not cleared.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Background tasks are cancelled only in online mode; local mode starts only
        // DesktopLoadTask, which is not tracked here.
        if (isOnlineMode) {
            cancelPreviewTasks();
            cancelPreloadTasks();
            exitThread();
        }

        recycleBitmap();

        // Every receiver registered in onCreate is removed here.
        unregisterSafely(mBroadcastReceiver);
        unregisterSafely(finishReceiver);
        unregisterSafely(mediaReceiver);
        unregisterSafely(closeReceiver);
        unregisterSafely(packageRemovedReceiver);
        unregisterSafely(localeReceiver);
        unregisterSafely(connectivityReceiver);
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes an activity whose intent named a known state but which could not load either an
        // online item or a local scene.
        if (desktopItem == null && sceneInfo == null && mIntent != null &&
                (state.equals("local") || state.equals("online") || state.equals("toponline"))) {
            finish();
        }
    }

    private void unregisterSafely(BroadcastReceiver receiver) {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; that case is ignored.
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException ex) {
        }
    }

    private void clearSceneInfo() {
        sceneAuthor = null;
        sceneSize = null;
        downloadedTimes = null;
    }

    /**
     * Sets only the three detail fields; id and packageName are not read.
     */
    final void setSceneMeta(String id, String author, String size, String times, String packageName) {
        sceneAuthor = author;
        sceneSize = size;
        downloadedTimes = times;
    }

    private void bindSceneInfo(SceneInfo sceneInfo) {
        ThemeLog.d(TAG, "size=" + sceneSize + "  author=" + sceneAuthor);
        // Size and author come from the SceneInfo. The download count comes from the first desktop
        // row with this uid and keeps its previous value when no row exists.
        sceneId = sceneInfo.getSceneLauncherId();
        sceneSize = sceneInfo.getSize();
        sceneAuthor = sceneInfo.getAuthor();

        Cursor cursor = null;
        String selection = "uid = " + sceneId;
        try {
            cursor = mContext.getContentResolver().query(Themes.DESKTOP_URI, null, selection, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                downloadedTimes = cursor.getString(cursor.getColumnIndex("downloaded_times"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    final void refreshSceneInfoView() {
        // A raw byte count becomes megabytes with one decimal, truncated: "1572864" gives 1.5 and
        // "1.5M", and "3145728" gives "3.0M". A value already ending in "M" is left as it is.
        if (sceneSize != null && !sceneSize.endsWith("M")) {
            try {
                int int_size = Integer.valueOf(sceneSize).intValue();
                double double_size = int_size / (1024 * 1024.0);
                String[] size = Double.toString(double_size).split("\\.");
                sceneSize = size[0] + "." + size[1].substring(0, 1) + "M";
            } catch (NumberFormatException e) {
                ThemeLog.v(TAG, "int_size error!");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A missing author falls back to the default designer text.
        if (sceneAuthor != null) {
            detailLayout.setAthorText(sceneAuthor);
        } else {
            detailLayout.setAthorText(getResources().getString(R.string.desktop_default_designer));
        }
        detailLayout.setTypeTextGone();
        detailLayout.setSizeText(sceneSize);
        detailLayout.setDownloadTimesText(downloadedTimes);

        // When the download count shown differs from the one in sceneInfo, the desktop row is
        // updated to the shown value.
        if (sceneInfo != null && downloadedTimes != null &&
                sceneInfo.getDownloadedTimes() != Long.valueOf(downloadedTimes)) {
            String selection = "uid=" + sceneId;
            ContentValues cv = new ContentValues();
            cv.put("downloaded_times", Long.valueOf(downloadedTimes));
            getContentResolver().update(Themes.DESKTOP_URI, cv, selection, null);
        }


    }

    private String readAuthorFromZip(String zipPath) {
        if (zipPath == null || "".equals(zipPath)) {
            return null;
        }
        String path = zipPath;
        // Keeps its initial value when the zip has no entry named exactly "launcher.xml"; any I/O
        // error while reading the zip gives null.
        String author = "";
        try {
            // ZipFile gives random access to an entry's data, while the ZipInputStream only
            // enumerates names; the ZipFile is never closed here.
            ZipFile localZip = new ZipFile(path);
            ZipInputStream is = new ZipInputStream(new FileInputStream(path));
            ZipEntry ze;
            while ((ze = is.getNextEntry()) != null) {
                String fileName = ze.getName();
                if (fileName.equals("launcher.xml")) {
                    try {
                        InputStream inputStream = localZip.getInputStream(ze);
                        SAXParserFactory spf = SAXParserFactory.newInstance();
                        SAXParser parser = spf.newSAXParser();
                        LauncherXmlHandler handler = new LauncherXmlHandler();
                        parser.parse(inputStream, handler);
                        author = handler.getParseXmlData().author;
                        inputStream.close();
                    } catch (ParserConfigurationException pcex) {
                        pcex.printStackTrace();
                    } catch (Exception e) {

                    }

                }
            }
            is.close();
        } catch (IOException ioex) {
            author = null;
        }
        return author;
    }

    /**
     * Load the two preview images of a scene theme zip, from the cache if present
     */
    final ArrayList loadPreviewBitmaps(String zipPath) {
        ThemeLog.v(TAG, "path = " + zipPath);
        ArrayList bitmaps;
        if (zipPath != null && !"".equals(zipPath)) {
            File zipFile = new File(zipPath);
            // Records the zip file length in bytes as the scene size; sceneInfo must not be null
            // here.
            sceneInfo.setSize("" + zipFile.length());
            // The cache sub-path is the zip path minus the internal storage prefix, so zipPath
            // must start with that prefix and be at least as long.
            String subPath = zipPath.substring(storageManager.getInternalFunTouchPath().length(), zipPath.length());
            ThemeLog.v(TAG, "subPath = " + subPath);
            if (hasCachedPreviews(subPath)) {
                ThemeLog.v(TAG, "read from cache");
                bitmaps = loadCachedPreviews(subPath);
            } else {
                // Starts with two default-background slots; entries named preview1*.jpg fill slot
                // 0 and preview2*.jpg fill slot 1, each also saved to the cache.
                Bitmap defaultBitmap = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.preview_default_background));
                bitmaps = new ArrayList();
                bitmaps.add(defaultBitmap);
                bitmaps.add(defaultBitmap);
                try {
                    ZipFile localZip = new ZipFile(zipPath);
                    ZipInputStream is = new ZipInputStream(new FileInputStream(zipPath));
                    int width = (int) mContext.getResources().getDimension(R.dimen.multiview_preview_width);
                    int height = (int) mContext.getResources().getDimension(R.dimen.multiview_preview_height);
                    ZipEntry ze;
                    while ((ze = is.getNextEntry()) != null) {
                        String fileName = ze.getName();
                        if (!ze.isDirectory() && fileName.startsWith("preview1") && fileName.endsWith(".jpg")) {
                            InputStream inputStream = localZip.getInputStream(ze);
                            Bitmap bitmap = ImageCacheManager.getInstance(mContext.getApplicationContext())
                                    .createDrawableFromThemeFile(inputStream, width, height);
                            saveCachedPreview(bitmap, subPath, "preview.jpg");
                            bitmaps.set(0, bitmap);
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        } else if (!ze.isDirectory() && fileName.startsWith("preview2") && fileName.endsWith(".jpg")) {
                            InputStream inputStream = localZip.getInputStream(ze);
                            Bitmap bitmap = ImageCacheManager.getInstance(mContext.getApplicationContext())
                                    .createDrawableFromThemeFile(inputStream, width, height);
                            saveCachedPreview(bitmap, subPath, "preview2.jpg");
                            bitmaps.set(1, bitmap);
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        }
                    }
                    is.close();
                    // On an I/O error the list is still returned, holding whatever slots were
                    // filled before the failure.
                    return bitmaps;
                } catch (IOException ioex) {
                }
            }
        } else {
            bitmaps = null;
        }
        return bitmaps;
    }

    private ArrayList loadCachedPreviews(String subPath) {
        ArrayList bitmaps = null;
        File firstFile = new File(storageManager.getInternalFunTouchCachePath() + subPath + "preview.jpg");
        File secondFile = new File(storageManager.getInternalFunTouchCachePath() + subPath + "preview2.jpg");
        // Both cache files must exist and both decodes must succeed; otherwise the result is null.
        if (firstFile.exists() && secondFile.exists()) {
            int width = (int) mContext.getResources().getDimension(R.dimen.multiview_preview_width);
            int height = (int) mContext.getResources().getDimension(R.dimen.multiview_preview_height);
            String firstName = subPath + "preview.jpg";
            Bitmap firstBitmap = ImageCacheManager.getInstance(mContext.getApplicationContext())
                    .getCachedDrawableBig(firstName, null, width, height, 3);
            String secondName = subPath + "preview2.jpg";
            Bitmap secondBitmap = ImageCacheManager.getInstance(mContext.getApplicationContext())
                    .getCachedDrawableBig(secondName, null, width, height, 3);
            if (firstBitmap != null && secondBitmap != null) {
                bitmaps = new ArrayList();
                bitmaps.add(firstBitmap);
                bitmaps.add(secondBitmap);
            }
        }
        return bitmaps;
    }

    private boolean hasCachedPreviews(String subPath) {
        File firstFile = new File(storageManager.getInternalFunTouchCachePath() + subPath + "preview.jpg");
        File secondFile = new File(storageManager.getInternalFunTouchCachePath() + subPath + "preview2.jpg");
        // The same two file names that saveCachedPreview writes and loadCachedPreviews reads.
        return firstFile.exists() && secondFile.exists();
    }

    private void saveCachedPreview(Bitmap bitmap, String subPath, String name) {
        String fileName = subPath + name;
        ThemeLog.v(TAG, "filename = " + fileName);
        if (bitmap != null && fileName != null) {
            File file = new File(storageManager.getInternalFunTouchCachePath() + fileName);
            // An existing file is kept, so the first saved image wins. The folder must already
            // exist, because only saveOnlinePreview creates its directory.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                    // Made world-readable and writable, then written as JPEG at quality 95.
                    file.setReadable(true, false);
                    file.setWritable(true, false);
                    BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
                    if (bitmap != null && out != null) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                        out.flush();
                        out.close();
                    }
                } catch (IOException ioex) {
                    ioex.printStackTrace();
                }
            }
        }
    }

    final long[] queryDownloadIds(String sceneId) {
        long[] id = null;
        Cursor cursor = null;
        // Matches the state 2 rows written by startDownloadItem; the array has one element per
        // matching row.
        String selection = "uid=" + sceneId + " and state=2";
        try {
            cursor = mContext.getContentResolver().query(Themes.DESKTOP_URI, null, selection, null, null);
            id = new long[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                id[i] = cursor.getLong(cursor.getColumnIndex("downloadId"));
                i++;
            }

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return id;
    }

    private boolean hasSingleDownload(String sceneId) {
        long[] ids = queryDownloadIds(sceneId);
        // Exactly one pending row counts; zero or duplicate rows return false.
        return ids != null && ids.length == 1;
    }

    /**
     * @return 1 if the download is running, 0 if it is paused, deleted or not found,
     * 2 if there is not exactly one download
     */
    private int getDownloadState(String sceneId) {
        long[] ids = queryDownloadIds(sceneId);
        if (ids == null || ids.length != 1) {
            return 2;
        }
        // Looks up the single download row by its id in the downloads provider.
        Cursor cursor = getContentResolver().query(Downloads.Impl.CONTENT_URI,
                new String[] {"_id", "control", "deleted"},
                "_id=?", new String[] {String.valueOf(ids[0])}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                boolean isDeleted = cursor.getInt(cursor.getColumnIndexOrThrow("deleted")) == 1;
                int control = cursor.getInt(cursor.getColumnIndexOrThrow("control"));
                if (isDeleted) {
                    return 0;
                }
                // A row flagged deleted returns 0; control 0 returns 1; any other control value
                // returns 0.
                return (control == 0) ? 1 : 0;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    private String getSceneFileName(String sceneId) {
        String path = null;
        Cursor cursor = null;
        String selection = "uid=" + sceneId;
        try {
            cursor = getContentResolver().query(Themes.DESKTOP_URI, null, selection, null, null);
            // Only the first matching row is read; no row or a null cursor gives null.
            if (cursor == null || !cursor.moveToFirst()) {
                return path;
            }
            path = cursor.getString(cursor.getColumnIndexOrThrow("filename"));

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    private String getScenePackageName(String sceneId) {
        String path = null;
        Cursor cursor = null;
        String selection = "uid=" + sceneId;
        try {
            cursor = getContentResolver().query(Themes.DESKTOP_URI, null, selection, null, null);
            // Same lookup as getSceneFileName, reading the packagename column.
            if (cursor == null || !cursor.moveToFirst()) {
                return path;
            }
            path = cursor.getString(cursor.getColumnIndexOrThrow("packagename"));

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Whether both cached online previews exist and are not expired
     */
    final boolean isOnlinePreviewCacheValid(String id) {
        // Cached online previews expire after two hours, or one hour when the connection type is
        // 2. Only the first file's modification time is checked.
        long expireTime = 7200000L;
        long currentTime = System.currentTimeMillis();
        File firstFile = new File(storageManager.getInternalFunTouchCachePath() + "online/" + id + "_0.jpg");
        File secondFile = new File(storageManager.getInternalFunTouchCachePath() + "online/" + id + "_1.jpg");
        if (!firstFile.exists() || !secondFile.exists()) {
            return false;
        }
        if (NetworkUtilities.getConnectionType(mContext) == 2) {
            expireTime = 3600000L;
        }
        if (currentTime - firstFile.lastModified() > expireTime) {
            // Expired entries are cleared through the image cache manager with arguments 3 and 1
            // before false is returned.
            ImageCacheManager.getInstance(mContext.getApplicationContext()).clearDeletedCache(id, 3, 1);
            return false;
        }
        return true;
    }

    final void saveOnlinePreview(Bitmap bitmap, String id, String name) {
        // Name "0.jpg" with id "15" gives "15_0.jpg", the same file name that loadOnlinePreviews
        // and isOnlinePreviewCacheValid look for.
        String fileName = id + "_" + name;
        if (bitmap != null && fileName != null) {
            File file = new File(storageManager.getInternalFunTouchCachePath() + "online/" + fileName);
            // Creates the one-level "online" cache folder if needed; an existing file is kept
            // unchanged.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdir();
            }
            if (!file.exists()) {
                try {
                    file.createNewFile();
                    file.setReadable(true, false);
                    file.setWritable(true, false);
                    BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
                    if (bitmap != null && out != null) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                        out.flush();
                        out.close();
                    }
                } catch (IOException ioex) {
                    ioex.printStackTrace();
                }
            }
        }
    }

    final ArrayList loadOnlinePreviews() {
        ArrayList bitmaps = null;
        // No expiry check here: cached files are used however old they are.
        File firstFile = new File(storageManager.getInternalFunTouchCachePath() + "online/" + sceneId + "_0.jpg");
        File secondFile = new File(storageManager.getInternalFunTouchCachePath() + "online/" + sceneId + "_1.jpg");
        if (firstFile.exists() && secondFile.exists()) {
            int width = (int) mContext.getResources().getDimension(R.dimen.multiview_preview_width);
            int height = (int) mContext.getResources().getDimension(R.dimen.multiview_preview_height);
            String firstName = "online/" + sceneId + "_0.jpg";
            Bitmap firstBitmap = ImageCacheManager.getInstance(mContext.getApplicationContext())
                    .getCachedDrawableBig(firstName, null, width, height, 3);
            String secondName = "online/" + sceneId + "_1.jpg";
            Bitmap secondBitmap = ImageCacheManager.getInstance(mContext.getApplicationContext())
                    .getCachedDrawableBig(secondName, null, width, height, 3);
            if (firstBitmap != null && secondBitmap != null) {
                bitmaps = new ArrayList();
                bitmaps.add(firstBitmap);
                bitmaps.add(secondBitmap);
            }
        }
        return bitmaps;
    }

    /**
     * Start downloading the online scene, or install it if it is already downloaded
     */
    final void startDownloadItem() {
        Bitmap thumbBitmap = null;
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(Integer.parseInt("2" + desktopItem.getId()) * 10 + 2);
        downloadCancelled = false;
        File funTouchDir = new File(storageManager.getInternalFunTouchPath());
        ThemeLog.v(TAG, "desktop path = " + storageManager.getInternalFunTouchPath() + " exists = " + funTouchDir.exists());
        // A failed mkdir is retried once and not checked again.
        if (!funTouchDir.exists()) {
            boolean created = funTouchDir.mkdir();
            ThemeLog.v(TAG, "mkdir file success = " + created);
            if (!created) {
                funTouchDir.mkdir();
            }
        }
        if (!storageManager.getExternalVolumePath().equals("") && storageManager.isExternalStorageMounted()) {
            File externalDir = new File(storageManager.getExternalFunTouchPath());
            if (!externalDir.exists()) {
                externalDir.mkdir();
            }
        }
        String id = desktopItem.getId();
        String packageName = desktopItem.getPackageName();
        boolean isSceneLauncher = desktopManager.isSceneThemeLauncher(packageName);
        // An already installed theme skips the download: the progress dialog starts at 0 and
        // message 0 is posted after 200 ms.
        if (desktopManager.isSceneLauncherInstalled(mContext, isSceneLauncher, packageName, id)) {
            progressCount = 0;
            showProgressDialog();
            Message msg = handler.obtainMessage(modeIdle);
            handler.removeMessages(modeIdle);
            handler.sendMessageDelayed(msg, 200);
            return;
        }
        if (NetworkUtilities.isNetworkDisConnect(mContext)) {
            NetworkUtilities.showNetToast(mContext, R.string.no_net);
            return;
        }
        String downloadUrl = desktopItem.getDownloadUrl();
        if (downloadUrl == null || "".equals(downloadUrl)) {
            String nullUrl = mContext.getResources().getString(R.string.music_download_nullurl_error);
            Toast.makeText(mContext, nullUrl, Toast.LENGTH_SHORT).show();
            return;
        }
        // insertDownload returns -1 without usable storage, -2 without space on the download
        // volume, and -3 without space on the data partition. For -1 only a log line is written.
        long downloadId = insertDownload(mContext, downloadUrl);
        if (downloadId == -1L) {
            ThemeLog.d(TAG, "no sdcard!");
        } else if (downloadId == -2L) {
            String no_space = mContext.getResources().getString(R.string.no_space);
            Toast.makeText(mContext, no_space, Toast.LENGTH_SHORT).show();
            leftButton.setText(R.string.markup_play);
            leftButton.setEnabled(true);
        } else if (downloadId == -3L) {
            String no_space = mContext.getResources().getString(R.string.desktop_no_enough_diskspace_error);
            Toast.makeText(mContext, no_space, Toast.LENGTH_SHORT).show();
            leftButton.setText(R.string.markup_play);
            leftButton.setEnabled(true);
        } else {
            // State 1 tells later openings of this screen that a download was queued.
            Settings.System.putInt(mContext.getContentResolver(), "online_button_state_" + id, 1);
            onlineMarkup.recycleLayoutValues();
            onlineMarkup.removeAllViews();
            onlineMarkup.initCheckLayout();
            leftButton = onlineMarkup.getLeftButton();
            rightButton = onlineMarkup.getRightButton();
            if (leftButton == null || rightButton == null) {
                return;
            }
            leftButton.setOnClickListener(playClickListener);
            rightButton.setOnClickListener(downloadClickListener);
            rightButton.setText(R.string.markup_download_pause);
            rightButton.setEnabled(true);
            rightButton.setVisibility(View.VISIBLE);
            // Shows the downloading text and 0% until progress updates arrive.
            leftButton.setText(getResources().getString(R.string.markup_button_downloading) + "  0%");
            leftButton.setEnabled(true);
            String selection = "uid = " + id;
            Cursor cursor = null;
            try {
                cursor = mContext.getContentResolver().query(Themes.DESKTOP_URI, null, selection, null, null);
                // An existing desktop row for this uid is updated with the download id and state
                // 2; otherwise a new row is inserted. queryDownloadIds relies on these rows.
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getInt(cursor.getColumnIndex("_id"));
                    ThemeLog.d(TAG, "downloading theme index is: " + index);
                    String where = "_id = " + index;
                    ContentValues values = new ContentValues();
                    values.put("downloadId", downloadId);
                    values.put("state", 2);
                    values.put("packagename", packageName);
                    values.put("name", desktopItem.getName());
                    values.put("download_time", System.currentTimeMillis());
                    mContext.getContentResolver().update(Themes.DESKTOP_URI, values, where, null);
                } else {
                    ContentValues values = new ContentValues();
                    values.put("uid", id);
                    values.put("downloadId", downloadId);
                    values.put("state", 2);
                    values.put("packagename", packageName);
                    values.put("name", desktopItem.getName());
                    values.put("download_time", System.currentTimeMillis());
                    mContext.getContentResolver().insert(Themes.DESKTOP_URI, values);
                }
                desktopItem.setFlagDownloading(true);
                SceneInfo info = new SceneInfo();
                info.setSceneLauncherId(id);
                info.setSceneTitle(desktopItem.getName());
                info.setPackageName(packageName);
                info.setInstalledTime(System.currentTimeMillis());
                info.setFlagDownloading(true);
                // downloadedTimes must hold a number here, set by bindSceneInfo or setSceneMeta;
                // null or text makes parseLong throw.
                info.setDownloadedTimes(Long.parseLong(downloadedTimes));
                info.setSceneThemeLauncher(isSceneLauncher);
                info.setAuthor(sceneAuthor);
                info.setSize(sceneSize);
                // Scene theme launchers are bound to the first engine component, so the engine
                // list must not be empty.
                if (isSceneLauncher) {
                    info.setSceneComp(new ComponentName(((ComponentName) desktopManager.getEngineList().get(0)).getPackageName(),
                            ((ComponentName) desktopManager.getEngineList().get(0)).getClassName()));
                }
                String thumbPath = storageManager.getInternalFunTouchCachePath() + "online/" + id + "_preview.jpg";
                // Uses the cached online thumbnail file when present; otherwise thumbBitmap, which
                // is still null.
                info.setThumbBitmap(new File(thumbPath).exists() ? BitmapFactory.decodeFile(thumbPath) : thumbBitmap);
                desktopManager.addToList(info);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    public final void uninstallScene(boolean isSystemUnstall) {
        String packageName;
        if (isOnlineMode) {
            if (desktopItem == null) {
                return;
            }
            packageName = desktopItem.getPackageName();
            boolean isSceneLauncher = desktopManager.isSceneThemeLauncher(packageName);
            String str_id = desktopItem.getId();
            boolean isDownloaded = desktopManager.isSceneLauncherInstalled(mContext, isSceneLauncher, packageName, str_id);
            ThemeLog.d(TAG, "isDownloaded==" + isDownloaded);
            // A downloaded scene theme launcher is removed entirely inside this branch, and the
            // method ends with finish; any other online item falls through to the package removal
            // at the end.
            if (isSceneLauncher && isDownloaded) {
                SceneInfo sceneInfo = desktopManager.getSceneZipPathById(str_id);
                ThemeLog.d(TAG, "path==" + sceneInfo.getSceneZipFilePath());
                deleteFile(sceneInfo.getSceneZipFilePath(), desktopItem.getName());
                desktopManager.RemoveSceneThemeDatabase(mContext, str_id);
                if (desktopManager.isSceneLauncherInUsing(sceneInfo.getSceneComp().getPackageName())) {
                    // Only when this exact theme is the running one is the scene directory reset.
                    // The default scene launcher then becomes the preferred home, homeChanged is
                    // set, and the old launcher package is force-stopped.
                    if (desktopManager.isCurrentRunSceneThemeLauncher() && desktopManager.getCurrentRunSceneThemeId() != null && desktopManager.getCurrentRunSceneThemeId().equals(sceneInfo.getSceneLauncherId())) {
                        ThemeLog.i(TAG, "delete scene theme data core  file");
                        resetSceneThemeDir();
                        desktopManager.getDefaultSceneLauncher();
                        desktopManager.setCurrentUsingLauncherPackageName(desktopManager.getCurrentUsingSceneLauncherPackageName());
                        desktopManager.setCurrentUsingLauncherClassName(desktopManager.getCurrentUsingSceneLauncherClassName());
                        ComponentName comp = new ComponentName(desktopManager.getCurrentUsingLauncherPackageName(), desktopManager.getCurrentUsingLauncherClassName());

                        ThemeLog.i(TAG, "set new default launcher = " + comp.flattenToString());
                        ReflectionUnit.setPreferedHome(getPackageManager(), comp);
                        homeChanged = true;

                        try {
                            ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
                            am.forceStopPackage(sceneInfo.getSceneComp().getPackageName());
                        } catch (Exception e) {
                            ThemeLog.d(TAG, e.getMessage());
                        }
                    }
                }
                // Resets the button state to 0 before the list entry and desktop row are removed
                // and the uninstall broadcast goes out.
                Settings.System.putInt(mContext.getContentResolver(), "online_button_state_" + str_id, 0);
                desktopManager.removeFromList(str_id);
                mContext.getContentResolver().delete(Themes.DESKTOP_URI, "uid=" + str_id, null);
                Intent intent_uninstall_desktop = new Intent();
                intent_uninstall_desktop.setAction("com.evmerel.scene.uninstall_theme");
                intent_uninstall_desktop.putExtra("sceneLauncherPackageName", packageName);
                intent_uninstall_desktop.putExtra("sceneLauncherClassName", sceneInfo.getSceneComp().getClassName());
                intent_uninstall_desktop.putExtra("sceneLauncherId", str_id);
                sendBroadcast(intent_uninstall_desktop);
                ThemeLog.i(TAG, "send boardcast to receiver!");
                finish();
                return;
            }
        } else {  //local mode
            if (sceneInfo == null) {
                return;
            }
            SceneInfo info = sceneInfo;
            if (info.getSceneThemeLauncher()) {
                String str_id = this.sceneInfo.getSceneLauncherId();
                ThemeLog.i(TAG, "remove scene theme zip file = " + info.getSceneZipFilePath());
                deleteFile(info.getSceneZipFilePath(), this.sceneInfo.getSceneTitle());
                desktopManager.RemoveSceneThemeDatabase(mContext, info.getSceneLauncherId());
                String currentLauncherPackage = desktopManager.getCurrentUsingLauncherPackageName();
                // The home switch below is skipped when the package "com.evmerel.launcher2" is the
                // one in use, even if the scene launcher check passes.
                boolean isLauncherUsing = currentLauncherPackage == null ? false : currentLauncherPackage.equals("com.evmerel.launcher2");
                if (desktopManager.isSceneLauncherInUsing(info.getSceneComp().getPackageName()) && !isLauncherUsing) {
                    if (desktopManager.isCurrentRunSceneThemeLauncher() && desktopManager.getCurrentRunSceneThemeId() != null && desktopManager.getCurrentRunSceneThemeId().equals(info.getSceneLauncherId())) {
                        ThemeLog.i(TAG, "delete scene theme data core  file");
                        resetSceneThemeDir();
                        // In local mode the button state is reset only when the running theme is
                        // replaced, unlike the online branch, which always resets it.
                        Settings.System.putInt(mContext.getContentResolver(), "online_button_state_" + str_id, 0);
                        desktopManager.getDefaultSceneLauncher();
                        desktopManager.setCurrentUsingLauncherPackageName(desktopManager.getCurrentUsingSceneLauncherPackageName());
                        desktopManager.setCurrentUsingLauncherClassName(desktopManager.getCurrentUsingSceneLauncherClassName());
                        ComponentName comp = new ComponentName(desktopManager.getCurrentUsingLauncherPackageName(), desktopManager.getCurrentUsingLauncherClassName());

                        ThemeLog.i(TAG, "set new default launcher = " + comp.flattenToString());
                        ReflectionUnit.setPreferedHome(getPackageManager(), comp);
                        homeChanged = true;

                        try {
                            ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
                            am.forceStopPackage(info.getSceneComp().getPackageName());
                        } catch (Exception e) {
                            ThemeLog.d(TAG, e.getMessage());
                        }
                    }
                }

                desktopManager.removeFromList(str_id);
                mContext.getContentResolver().delete(Themes.DESKTOP_URI,
                        "uid=" + str_id, null);
                Intent i = new Intent();
                i.setAction("com.evmerel.scene.uninstall_theme");
                i.putExtra("sceneLauncherPackageName", info.getSceneComp().getPackageName());
                i.putExtra("sceneLauncherClassName", info.getSceneComp().getClassName());
                i.putExtra("sceneLauncherId", info.getSceneLauncherId());
                sendBroadcast(i);
                ThemeLog.i(TAG, "send boardcast to receiver!");
                finish();
                return;
            }
            // A local scene that is not a scene theme launcher is removed as an app through the
            // component's package.
            packageName = info.getSceneComp().getPackageName();
        }

        ThemeLog.i(TAG, "uninstall LocalSceneLauncher packageName = " + packageName);
        if (packageName == null) {
            return;
        }
        // True opens the system uninstall screen for the package; false deletes it directly
        // through PackageManager and removes its desktop rows at once.
        if (isSystemUnstall) {
            Uri packageURI = Uri.parse("package:" + packageName);
            Intent intent = new Intent(Intent.ACTION_DELETE, packageURI);
            startActivity(intent);
        } else {
            getPackageManager().deletePackage(packageName, deleteObserver, 0);
            String selection = "packagename=" + packageName;
            try {
                mContext.getContentResolver().delete(Themes.DESKTOP_URI, selection, null);
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }

    }

    private void updateLeftButton(int buttonState, boolean enabled) {
        // Only state 0 is handled. Disabled shows the download label; enabled shows the play
        // label.
        if (buttonState != 0) {
            return;
        }

        if (leftButton != null) {
            if (!enabled) {
                leftButton.setText(R.string.markup_button_download);
            } else {
                leftButton.setText(R.string.markup_play);
            }

            leftButton.setEnabled(enabled);
        }
    }

    final void buildPreviewDetailUrl(Context context) {
        // Builds the detail URL from type 3, the scene id, the scene type, the top entry id and
        // the list position.
        previewDetailUrl = uriResources.getPreviewDetailUrl(3, sceneId, sceneType, topEntryId, mPos);
    }

    @Override
    public boolean useVivoCommonTitle() {
        // Reports false; the screen uses its own title bar set up in onCreate.
        return false;
    }

    @Override
    public void onClick(int position) {
        // Opens the full-screen preview at the tapped screen with "from" set to 2, using a fade
        // transition.
        if (!previewLocked) {
            Intent intent = new Intent(mContext, CommonFullPreview.class);
            intent.putExtra("current_screen_index", position);
            intent.putExtra("from", 2);
            mContext.startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }

    }

    @Override
    public void showPreview() {

    }

    @Override
    public void startDownload() {
        // Starts the same download path as the markup buttons.
        startDownloadItem();
    }

    @Override
    public void startGetAuthorize() {

    }

    private boolean isNetworkUsable() {
        // && binds before ||, so this is Wi-Fi, or mobile data when continuing on mobile data is
        // allowed.
        return NetworkUtilities.isWifiConnected(mContext)
                || NetworkUtilities.isMobileNetworkConnected(mContext) && ThemeUtils.isContinueUseMobile(mContext);
    }

    final boolean checkNetworkForDownload(int dialogType) {
        boolean ret = false;
        if (!isNetworkUsable()) {
            // Without any network a toast is shown. On mobile data that is not yet allowed, the
            // network dialog of the given type is shown. Either way the result is false.
            if (!NetworkUtilities.isMobileNetworkConnected(mContext)) {
                String netErrorMsg = mContext.getResources().getString(R.string.no_net);
                Toast.makeText(mContext, netErrorMsg, Toast.LENGTH_SHORT).show();
            } else {
                networkState.showMobileNetworkDialog(dialogType);
            }
        } else {
            ret = true;
        }
        return ret;
    }

    final void returnToHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Tells the home activity that the theme screen was left with back.
        intent.putExtra("theme_back", true);
        intent.putExtra("theme", "backpressed");
        startActivity(intent);
        // finishAffinity closes every activity of this task; the finish broadcast then reaches
        // receivers listening for the preview finish action.
        finishAffinity();
        sendBroadcast(new Intent("action.bbk.theme.desktop.finish.perview"));
    }
}
