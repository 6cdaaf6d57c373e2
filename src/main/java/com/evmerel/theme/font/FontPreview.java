/*
 * Activity that shows one font's preview images and details, and runs its lifecycle: download,
 * purchase, install, delete and restore of the default font. onNewIntent reads the "state" extra
 * (local, online or toponline), loads the FontItem, picks the button layout from the font's row in
 * Themes.FONT_URI, and fills the preview strip from the cache, from zip entries or from a
 * background LoadPreviewTask. Click listeners call back into startInstallDelayed,
 * startDownloadFont, deleteFont and startPurchase. Volley requests report failures as codes posted
 * to mHandler, and install and restore results reach handler after a 500 ms delay. Installing puts
 * the .ttf under /data/fonts, repoints the symlinks there, marks the row as applied, writes
 * cur_font_type and stops running packages. The row's state column links the steps: 2 while
 * downloading, 4 for the applied font, 3 for a downloaded font that markAppliedFont demotes, and 1
 * after deletion.
 */
package com.evmerel.theme.font;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;
import android.provider.Settings;
import android.system.OsConstants;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.common.UriResources;
import com.evmerel.theme.download.Downloads;
import com.evmerel.theme.livewallpaper.LiveWallpaperUtils;
import com.evmerel.theme.net.MobileNetworkState;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.ProgressDialog;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.common.BbkTitleView;
import com.evmerel.theme.os.common.MarkupView;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.payment.utils.AccountUtils;
import com.evmerel.theme.payment.utils.PaymentDialogUtils;
import com.evmerel.theme.payment.utils.PayUtils;
import com.evmerel.theme.payment.utils.PaymentParams;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.ixtavo.manager.ImageCacheManager;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.BBKTabTitleBarOld;
import com.evmerel.theme.widget.CommonFullPreview;
import com.evmerel.theme.widget.ImageView2;
import com.evmerel.theme.widget.MultiScreenView;
import com.evmerel.theme.widget.PreviewDetailLayout;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import libcore.io.Libcore;

import org.json.JSONException;
import org.json.JSONObject;

public class FontPreview extends VivoBaseActivity implements MobileNetworkState.Callbacks,
        MultiScreenView.MultiScreenCallback, MultiScreenView.OnImageItemClickListener  {
    /**
     * Log tag for every ThemeLog call here. DEBUG is a compile-time true, so every guarded log
     * line below is always emitted.
     */
    private final String TAG = "FontPreview";
    private final boolean DEBUG = true;
    Context mContext;
    UriResources uriResources;
    FontItem fontItem;
    /**
     * Row state values for the font table. Only fontStateDeleted is used by name; the states 2, 3
     * and 4 appear as literals in the queries and switches below.
     */
    private final int fontStateIdle = 0;
    private final int fontStateDeleted = 1;

    /**
     * The two action buttons are not owned by this class. They are re-fetched from markupView each
     * time a layout is rebuilt, and rightButton stays null or stale when the delete layout, which
     * has only one button, is shown.
     */
    MarkupView markupView;
    Button leftButton;
    Button rightButton;

    /**
     * Id of the font on screen. setFontItem sets it for local fonts and onNewIntent sets it for
     * online ones. It is also the suffix of every volley request tag that onDestroy cancels.
     */
    String fontId;
    private String fontAuthor;
    private String fontSize;
    private String downloadTimes;
    private String fontDescription;
    private MultiScreenView multiScreenView;
    private ProgressBar mProgress;
    /**
     * Handler for install and restore progress. It receives code 0 to start an install, plus the
     * msg* codes below through sendDelayedMessage.
     */
    private FontMessageHandler handler;
    /**
     * Codes posted to handler: msgNoFontPath when a downloaded font has no stored file path,
     * msgInstallFailed and msgInstallDone at the end of installFont, and msgRestoreDefault at the
     * end of restoreDefaultFont.
     */
    private final int msgNoFontPath = 10;
    private final int msgInstallFailed = 11;
    private final int msgInstallDone = 12;
    public final int msgRestoreDefault = 6;
    /**
     * Last intent handled by onNewIntent. onResume and updateScreenView read its "state" extra
     * again, so it must be set before either runs.
     */
    Intent mIntent = null;
    private TelephonyManager telephonyManager;
    /**
     * Install progress counter. startInstallDelayed, startDownloadFont and resetProgress set it
     * back to 0, and resetProgress pushes it into mProgress.
     */
    private int progress = 0;
    private int progressStep = 4;
    /**
     * Exactly one of these flags decides how install and delete treat the font. isOnlineFont marks
     * a font opened from the online list, and isLocalFont marks a downloaded or file-manager font
     * that is not a system font. When both are false, the font is treated as a built-in system
     * font.
     */
    boolean isOnlineFont = false;
    boolean isLocalFont = false;
    int downloadingProgress = 0;

    /**
     * Holds the raw "state" extra: "local", "online" or "toponline". Other values leave the screen
     * without a FontItem, and onResume finishes only for these three.
     */
    String state = null; // local or online
    private final String previewName1 = "preview1.jpg";
    private final String previewName2 = "preview2.jpg";

    private BbkTitleView titleView = null;
    String detailUrl = null;
    ArrayList previewUrls = null;
    HashMap cache = new HashMap();
    Object mLock = new Object();

    private long startTime = 0;
    private long endTime = 0;

    ArrayList parseTasks = new ArrayList();
    ArrayList loadTasks = new ArrayList();
    ArrayList installTasks = new ArrayList();

    private MobileNetworkState mobileNetworkState;
    private BBKTabTitleBarOld titleBar;
    /**
     * The flag is read from the "from" extra, and -1 means absent. When it is 1, deleteFont uses
     * the item's own path in place of the path stored in the database.
     */
    private int fromType = 0; // 是否来自本地文件管理器的标识，1来自本地文件管理器
    /**
     * These are defaults only. onCreate overwrites both with the display metrics before
     * onNewIntent uses them to build urlParams for the toponline state.
     */
    private int mScreenWidth = 1080;
    private int mScreenHeight = 1920;
    int connectionType;
    private String urlParams = "";
    FontManager fontManager;
    boolean isRefreshing = false;
    int oldFontType;
    int packageSize;
    String defaultIme;
    StorageManagerWrapper storageManager;
    private ImageCacheManager imageCache;
    String startedBy = null;
    boolean isDownloadCanceled = false;
    /**
     * entryType, topEntryId and mPos are passed into every download and detail URL. onNewIntent
     * sets entryType to 9 for online, 10 for toponline and -100 when the "from_local" extra is
     * true, and leaves 3 otherwise.
     */
    int entryType = 3;
    long topEntryId = -1;
    int mPos = 0;
    /**
     * Set by startInstallDelayed so that taps on the preview stop opening the full-screen preview
     * while an install is pending.
     */
    private boolean isClickDisabled = false;
    private PreviewDetailLayout detailLayout;
    /**
     * False when the activity is recreated from saved state. setupButtonsByState then disables the
     * delete and redownload buttons it builds.
     */
    private boolean isFirstCreate = true;

    /**
     * Result of enqueueDownload: -1 when no storage is mounted or no row id was found, -2 when
     * space is short, otherwise the id of the download row.
     */
    private long downloadId = -1;
    /**
     * Set before leaving for a login screen and consumed once by handleLoginResult in onResume.
     * The first flag resumes an install or a purchase check, and the second resumes the
     * authorize-then-download path.
     */
    boolean pendingLoginResult = false;
    boolean pendingLoginResult2 = false;
    boolean isPaying = false;
    /**
     * Set to true after a successful payment result. setupBuyButton then offers install instead of
     * buy even when the font has a price.
     */
    boolean mPayed = false;
    /**
     * Guards startPurchase so the payment client is constructed at most once per activity for
     * fonts that are free or have no price.
     */
    boolean isPurchaseStarted = false;
    ProgressDialog progressDialog = null;
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Order numbers passed to checkPaymentRequest. They start empty, and nothing shown here
     * assigns them.
     */
    String mCpOrderNumber = "";
    String mOrderNumber = "";
    String mAccessKey = "";
    /**
     * Static, so the list outlives this activity instance. initScreenView and updateScreenView
     * point it at the bitmaps on screen, and recycleBitmap recycles and clears it.
     */
    public static ArrayList mPreviewImages = null;
    /**
     * Receives the failure codes 10000, 10005, 10007 and 10010 from the payment requests.
     * onDestroy sets it to null, so every post below checks for null first.
     */
    Handler mHandler = new CancelableTask(this);

    /**
     * ImageView2 children added to multiScreenView, kept in screen order. updateScreenView
     * addresses them by index and recycleBitmap empties them.
     */
    private ArrayList previewViews = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh launch; anything else is a recreation such as a
        // configuration change.
        if (savedInstanceState == null) {
            isFirstCreate = true;
        } else {
            isFirstCreate = false;
        }
        // The window feature must be requested before setContentView, or the framework throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.font_preview);

        mContext = this;
        uriResources = new UriResources(mContext);
        mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        // A reported height of 854 is replaced by 800. The value only reaches the width and height
        // URL parameters built for the toponline state.
        if (mScreenHeight == 854) {
            mScreenHeight = 800;
        }

        // initViews must run before onNewIntent at the end of this method, which uses titleBar,
        // multiScreenView, detailLayout and markupView without null checks.
        initViews();
        imageCache = ImageCacheManager.getInstance(this.getApplicationContext());
        storageManager = StorageManagerWrapper.getInstance(this.getApplicationContext());

        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // The device id is only tested for presence in a log line and is not kept.
            String imei = telephonyManager.getDeviceId();
            ThemeLog.v(TAG, "imei available = " + !TextUtils.isEmpty(imei));
        }

        handler = new FontMessageHandler(this);
        fontManager = FontManager.getInstances(null);
        mobileNetworkState = new MobileNetworkState(mContext, this);
        // Lets another component close this screen by broadcast.
        ThemeUtils.registerReceiverFinishSelf(this, finishReceiver);

        // Actions handled by FontBroadcastReceiver: download state changes, font progress, the
        // finish action that backToHome broadcasts, and preview clicks.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.bbk.theme.Font.download.state.changed");
        filter.addAction("ACTION_FONT_PROGRESS");
        filter.addAction("action.bbk.theme.font.finish.perview");
        filter.addAction("preview_click_listen");
        registerReceiver(mBroadcastReceiver, filter);

        // register a receiver to receive SDCARD broadcast
        IntentFilter stFilter = new IntentFilter();
        stFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        stFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        stFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        stFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        stFilter.addAction(Intent.ACTION_MEDIA_UNSHARED);
        stFilter.addAction(Intent.ACTION_MEDIA_SHARED);
        // Media broadcasts carry a file: data URI. A filter without this scheme would match none
        // of them.
        stFilter.addDataScheme("file");
        registerReceiver(storageReceiver, stFilter);

        // for network change
        IntentFilter mf = new IntentFilter();
        mf.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // High priority so this receiver is ordered ahead of lower-priority receivers of
        // connectivity changes.
        mf.setPriority(1000);
        registerReceiver(connectivityReceiver, mf);

        mIntent = getIntent();
        // The first launch goes through onNewIntent, so a fresh start and a reused instance parse
        // extras the same way.
        onNewIntent(getIntent());
    }

    /**
     * Finds and configures the fixed views once per creation. Back taps are routed through
     * onBackPressed so the status-bar path applies.
     */
    private void initViews() {
        titleBar = (BBKTabTitleBarOld) findViewById(R.id.title);
        titleBar.setTitleTabVisible(false);
        titleBar.setLeftButtonEnable(true);
        titleBar.setLeftButtonBackground(R.drawable.back_black_small);
        titleBar.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        multiScreenView = (MultiScreenView) findViewById(R.id.screens);
        multiScreenView.registerCallback(this);
        // The strip stays invisible until initScreenView adds at least one screen.
        multiScreenView.setVisibility(View.INVISIBLE);
        multiScreenView.setOnImageItemClickListener(this);
        multiScreenView.setOnlyOneScrren();

        detailLayout = (PreviewDetailLayout)findViewById(R.id.right_bottom_content);
        markupView = (MarkupView)findViewById(R.id.markup_view);
        // Starts with the two-button check layout. onNewIntent then swaps in the layout that
        // matches the font's state.
        markupView.initCheckLayout();
        markupView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent leaves the current font and views unchanged.
        if (intent == null)
            return;

        mIntent = intent;
        // Replacing the stored intent makes later getIntent calls see this one, not the first
        // launch intent.
        setIntent(intent);
        state = intent.getStringExtra("state");

        if (state.equals("toponline")) {
            // Example: a 1080 x 1920 display gives "&width=1080&height=1920". The value is only
            // built for toponline.
            urlParams = "&width=" + mScreenWidth + "&height=" + mScreenHeight;
        }

        startedBy = intent.getStringExtra("started_by");
        connectionType = NetworkUtilities.getConnectionType(mContext);
        if (state.equals("local")) {
            fromType = intent.getIntExtra("from", -1);
            // A font opened from the file manager is read from the zip file at the "path" extra.
            // It counts as a local font unless FontManager reports it as a system font by name and
            // id.
            if (fromType == 1) {
                String path_txj = intent.getStringExtra("path");
                String name_txj = intent.getStringExtra("name");
                ThemeLog.d(TAG, "click iuz file from file manager path_txj =" + path_txj + " name_txj=" + name_txj);
                fontItem = fontManager.readFileManagerZipFile(mContext, path_txj, name_txj);
                if (fontItem != null) {
                    boolean sysFont = fontManager.isSysFont(mContext, name_txj, fontItem.getId());
                    if (!sysFont) {
                        isLocalFont = true;
                    }
                }
            } else {
                fontItem = (FontItem) intent.getSerializableExtra("FontItem");
            }

            // A missing or unreadable font ends the screen with a toast, before any view depends
            // on fontItem.
            if (fontItem == null) {
                Toast.makeText(mContext, R.string.choose_font_file_failed,
                        Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            // Order matters: setFontItem copies id, size, author and description into fields,
            // updateFontInfoViews formats them, and setupButtonsByState reads the id again to
            // choose the layout.
            setFontItem(fontItem);
            updateFontInfoViews();
            setupButtonsByState();

            String fontName = fontItem.getName();
            if (fontName != null) {
                setTitle(fontName);
                titleBar.setTitle(fontName);
            }

            // loadPreviewImages returns null only for an empty path or a cache file that fails to
            // decode. Two placeholder screens are then shown and filled later by the background
            // task.
            ArrayList previewImages = loadPreviewImages(fontItem.getPath());
            if (previewImages == null) {
                initScreenView(2, null);
                LoadPreviewTask loadPreviewTask = new LoadPreviewTask(this);
                loadPreviewTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fontItem.getPath());
            } else {
                initScreenView(previewImages.size(), previewImages);
            }

        } else if (state.equals("online") || state.equals("toponline")) {
            // The online path shows the name at once and clears the detail fields. The details are
            // filled when updateScreenView runs with parsed data.
            fontItem = (FontItem) intent.getSerializableExtra("FontItem");
            if (fontItem != null) {
                if (state.equals("online")) {
                    entryType = 9;
                    topEntryId = -1;
                } else if (state.equals("toponline")) {
                    entryType = 10;
                    String entryId_temp = intent.getStringExtra("TopEntryId");
                    // Only an all-digit TopEntryId is parsed; anything else, including an empty
                    // string, becomes -1.
                    if (entryId_temp != null && !TextUtils.isEmpty(entryId_temp) && TextUtils.isDigitsOnly(entryId_temp)) {
                        topEntryId = Long.parseLong(entryId_temp);
                    } else {
                        topEntryId = -1;
                    }
                }
                mPos = intent.getIntExtra("position", 0);
                isOnlineFont = true;
                clearFontInfo();

                String fontName = fontItem.getName();
                if (fontName != null) {
                    setTitle(fontName);
                    titleBar.setTitle(fontName);
                }

                String fontId = fontItem.getId();
                boolean isFromLocal = intent.getBooleanExtra("from_local", false);
                if (isFromLocal) {
                    // Opening from the local list overrides entryType with -100 and switches the
                    // detail panel to its local form.
                    entryType = -100;
                    detailLayout.setLocalView();
                }
                NotificationManager nmanager = (NotificationManager) getSystemService(
                        NOTIFICATION_SERVICE);
                // The notification id is derived from the font id. For example, id "12" gives
                // "612", and 612 * 10 + 2 = 6122. A non-numeric id makes parseInt throw.
                int notificationId_eva = Integer.parseInt("6" + fontId) * 10 + 2;
                nmanager.cancel(notificationId_eva);
                ArrayList previewImages = loadOnlineCachedPreview();
                if (previewImages == null) {
                    initScreenView(2, null);
                } else {
                    initScreenView(previewImages.size(), previewImages);
                }
                this.fontId =  fontId;
                // -1 means no row for this uid. Known states are 1 deleted, 2 downloading, 3
                // downloaded and 4 applied.
                int fontState = queryFontState(fontId);
                setupButtonsForOnline(fontId, fontState);

                // For a downloaded or applied font, the stored file is checked. If neither the
                // downloaded file nor its extracted copy exists, the row is marked deleted and
                // only an install button is offered. Example: "/sdcard/fonts/Song.txj" maps to
                // "/data/fonts/Song.ttf". A path without a '.' after its last '/' makes substring
                // throw.
                if (fontState == 3 || fontState == 4) {
                    String fontPath = queryFontPath(fontId);
                    if (fontPath != null) {
                        File fontFile = new File(fontPath);
                        File ttfFile = new File("/data/fonts/" + fontPath
                                .substring(fontPath.lastIndexOf('/') + 1, fontPath
                                        .lastIndexOf('.')) + ".ttf");
                        if (!fontFile.exists() && !ttfFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put("state", fontStateDeleted);
                            String where = "uid = ?";
                            mContext.getContentResolver().update(Themes.FONT_URI, values, where, uidArgs(fontId));
                            markupView.recycleLayoutValues();
                            markupView.removeAllViews();
                            markupView.initDeleteLayout();
                            leftButton = markupView.getLeftButton();
                            if (leftButton == null) {
                                return;
                            }
                            leftButton.setOnClickListener(installClickListener);
                            leftButton.setVisibility(View.VISIBLE);
                            leftButton.setText(R.string.install_font);
                            setButtonState(fontState, false);
                        }
                    }
                    // The preview is loaded from the stored file path, which may be null when no
                    // row path exists.
                    LoadPreviewTask loadPreviewTask = new LoadPreviewTask(this);
                    loadPreviewTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fontPath);
                } else {
                    LoadPreviewTask loadPreviewTask = new LoadPreviewTask(this);
                    // Fonts that are not downloaded load their preview by id instead.
                    // setButtonState then changes the button only for states 1 or lower.
                    loadPreviewTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fontId);
                    setButtonState(fontState, false);
                }
            }
        }
    }

    /**
     * Builds the buttons for a local or system font from its id and database state. Ids "1" to "5"
     * get only a delete button. Other ids get install or progress buttons for state 2, delete and
     * redownload for states 3 and 4, and keep the previous layout for any other state.
     */
    private void setupButtonsByState() {
        detailLayout.setLocalView();
        isOnlineFont = false;
        String fontId = fontItem.getId();
        downloadingProgress = fontItem.getDownloadingProgress();
        if (fontId != null) {
            // Ids "1" to "5" are handled as built-in fonts, so isLocalFont is cleared and install
            // and delete take their system-font branches.
            if (fontId.equals("1") || fontId.equals("2") || fontId.equals("3") || fontId.equals("4")
                    || fontId.equals("5")) {
                isLocalFont = false;
                markupView.recycleLayoutValues();
                markupView.removeAllViews();
                markupView.initDeleteLayout();
                leftButton = markupView.getLeftButton();
                if (leftButton != null) {
                    leftButton.setOnClickListener(deleteClickListener);
                    leftButton.setText(R.string.delete_font);
                    leftButton.setVisibility(View.VISIBLE);
                    // After recreation the delete button starts disabled.
                    if (!isFirstCreate) {
                        leftButton.setEnabled(false);
                    }
                }
            } else {
                isLocalFont = true;
                int fontState = queryFontState(fontId);
                switch (fontState) {
                    case 2:
                        markupView.recycleLayoutValues();
                        markupView.removeAllViews();
                        markupView.initCheckLayout();
                        leftButton = markupView.getLeftButton();
                        rightButton = markupView.getRightButton();
                        if (leftButton == null || rightButton == null) {
                            return;
                        }
                        leftButton.setOnClickListener(installClickListener);
                        rightButton.setOnClickListener(downloadClickListener);
                        // getDownloadState returns 1 for a running download, 0 for a paused or
                        // deleted one, and 2 when there is no single download to follow.
                        int state = getDownloadState(fontId);
                        if (state == 1) {
                            rightButton.setVisibility(View.VISIBLE);
                            rightButton.setText(R.string.download_cancel);
                            leftButton.setVisibility(View.VISIBLE);
                            // Example: progress 35 shows the downloading string, two spaces and
                            // "35%".
                            leftButton.setText(getString(R.string.downloading) + "  " + downloadingProgress + "%");
                            fontItem.setFlagDownloading(true);
                        } else if (state == 0) {
                            rightButton.setVisibility(View.VISIBLE);
                            rightButton.setText(R.string.download_cancel);
                            leftButton.setVisibility(View.VISIBLE);
                            leftButton.setText(getString(R.string.download_resume));
                            fontItem.setFlagDownloading(true);
                        } else {
                            // When no download is being followed, the row is treated as ready to
                            // install and the cancel button is hidden.
                            leftButton.setText(R.string.install_font);
                            leftButton.setEnabled(true);
                            rightButton.setVisibility(View.GONE);
                            fontItem.setFlagDownloading(false);
                        }
                        break;
                    case 3:
                        markupView.recycleLayoutValues();
                        markupView.removeAllViews();
                        markupView.initCheckLayout();
                        leftButton = markupView.getLeftButton();
                        rightButton = markupView.getRightButton();
                        if (leftButton == null || rightButton == null) {
                            return;
                        }
                        leftButton.setOnClickListener(deleteClickListener);
                        rightButton.setOnClickListener(downloadClickListener);
                        leftButton.setText(R.string.delete_font);
                        rightButton.setText(R.string.redownload_font);
                        leftButton.setEnabled(true);
                        rightButton.setVisibility(View.VISIBLE);
                        // After recreation both buttons start disabled.
                        if (!isFirstCreate) { // for screen change
                            leftButton.setEnabled(false);
                            rightButton.setEnabled(false);
                        }
                        // For a paid font bought under another account, setupPriceButton may turn
                        // the delete button into a buy button.
                        setupPriceButton();
                        break;
                    case 4:
                        markupView.recycleLayoutValues();
                        markupView.removeAllViews();
                        markupView.initCheckLayout();
                        leftButton = markupView.getLeftButton();
                        rightButton = markupView.getRightButton();
                        if (leftButton == null || rightButton == null) {
                            return;
                        }
                        leftButton.setOnClickListener(deleteClickListener);
                        rightButton.setOnClickListener(downloadClickListener);
                        leftButton.setText(R.string.delete_font);
                        rightButton.setText(R.string.redownload_font);
                        leftButton.setVisibility(View.VISIBLE);
                        rightButton.setVisibility(View.VISIBLE);
                        if (!isFirstCreate) { // for screen change
                            leftButton.setEnabled(false);
                            rightButton.setEnabled(false);
                        }
                        setupPriceButton();
                        break;
                }
            }
        } else {
            // A font without an id gets the delete and redownload pair. The database is not read
            // first.
            markupView.recycleLayoutValues();
            markupView.removeAllViews();
            markupView.initCheckLayout();
            leftButton = markupView.getLeftButton();
            rightButton = markupView.getRightButton();
            if (leftButton != null && rightButton != null) {
                leftButton.setOnClickListener(deleteClickListener);
                rightButton.setOnClickListener(downloadClickListener);
                leftButton.setText(R.string.delete_font);
                rightButton.setText(R.string.redownload_font);
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                setupPriceButton();
            }
        }
    }

    /**
     * Builds the buttons for an online font from its row state. State 1 and unknown states
     * (including -1, no row) get the install button, 2 gets progress or resume with cancel, and 3
     * and 4 get delete and redownload.
     */
    private void setupButtonsForOnline(String fontId, int fontState) {
        downloadingProgress = fontItem.getDownloadingProgress();
        // Item progress outside 0 to 100 counts as unknown and is read again through ThemeUtils
        // using resource type 6.
        if (downloadingProgress < 0 || downloadingProgress > 100) {
            downloadingProgress = ThemeUtils.getDownloadingProgress(mContext, fontId, 6);
        }
        switch (fontState) {
            case 1:
                markupView.recycleLayoutValues();
                markupView.removeAllViews();
                markupView.initDeleteLayout();
                leftButton = markupView.getLeftButton();
                if (leftButton != null) {
                    leftButton.setOnClickListener(installClickListener);
                    leftButton.setText(R.string.install_font);
                    leftButton.setVisibility(View.VISIBLE);
                }
                // setButtonState receives false here, so for states 1 or lower the button shows
                // the not-available text and is disabled.
                setButtonState(fontState, false);
                break;
            case 3:
                markupView.recycleLayoutValues();
                markupView.removeAllViews();
                markupView.initCheckLayout();
                leftButton = markupView.getLeftButton();
                rightButton = markupView.getRightButton();
                if (leftButton == null || rightButton == null) {
                    return;
                }
                leftButton.setOnClickListener(deleteClickListener);
                rightButton.setOnClickListener(downloadClickListener);
                leftButton.setText(R.string.delete_font);
                rightButton.setText(R.string.redownload_font);
                leftButton.setEnabled(true);
                rightButton.setVisibility(View.VISIBLE);
                // Only state 3 checks the purchase account; state 4 keeps the plain delete button.
                setupPriceButton();
                break;
            case 2:
                markupView.recycleLayoutValues();
                markupView.removeAllViews();
                markupView.initCheckLayout();
                leftButton = markupView.getLeftButton();
                rightButton = markupView.getRightButton();
                if (leftButton == null || rightButton == null) {
                    return;
                }
                leftButton.setOnClickListener(installClickListener);
                rightButton.setOnClickListener(downloadClickListener);
                int state = getDownloadState(fontId);
                if (state == 1) {
                    rightButton.setVisibility(View.VISIBLE);
                    rightButton.setText(R.string.download_cancel);
                    leftButton.setVisibility(View.VISIBLE);
                    leftButton.setText(getString(R.string.downloading) + "  "  +downloadingProgress + "%");
                    fontItem.setFlagDownloading(true);
                } else if (state == 0) {
                    rightButton.setVisibility(View.VISIBLE);
                    rightButton.setText(R.string.download_cancel);
                    leftButton.setVisibility(View.VISIBLE);
                    leftButton.setText(getString(R.string.download_resume));
                    fontItem.setFlagDownloading(true);
                } else {
                    leftButton.setText(R.string.install_font);
                    leftButton.setEnabled(true);
                    rightButton.setVisibility(View.GONE);
                    fontItem.setFlagDownloading(false);
                }
                break;
            case 4:
                markupView.recycleLayoutValues();
                markupView.removeAllViews();
                markupView.initCheckLayout();
                leftButton = markupView.getLeftButton();
                rightButton = markupView.getRightButton();
                if (leftButton == null || rightButton == null) {
                    return;
                }
                leftButton.setOnClickListener(deleteClickListener);
                rightButton.setOnClickListener(downloadClickListener);
                leftButton.setText(R.string.delete_font);
                rightButton.setText(R.string.redownload_font);
                leftButton.setEnabled(true);
                rightButton.setVisibility(View.VISIBLE);
                break;
            default:
                markupView.recycleLayoutValues();
                markupView.removeAllViews();
                markupView.initDeleteLayout();
                leftButton = markupView.getLeftButton();
                if (leftButton != null) {
                    leftButton.setOnClickListener(installClickListener);
                    leftButton.setText(R.string.install_font);
                    leftButton.setVisibility(View.VISIBLE);
                    leftButton.setEnabled(true);
                }
                // The default branch covers -1 and 0. setButtonState then disables the install
                // button set just above.
                setButtonState(fontState, false);
                break;
        }
    }

    /**
     * Changes leftButton only when PayUtils says this font needs verification. If the stored
     * purchase account differs from the current one, the button asks for payment; if it matches,
     * the button deletes. A negative price with a different account leaves the text and listener
     * unchanged.
     */
    private void setupPriceButton() {
        if (PayUtils.needVerifyOrNot(mContext, 4, fontId)) {
            String oldOpenId = PayUtils.getThemeOpenId(mContext, 4, fontId);
            String curOpenId = AccountUtils.getOpenId(this);
            // oldOpenId is dereferenced, so PayUtils must return a non-null id whenever
            // verification is needed.
            if (!oldOpenId.equals(curOpenId)) {
                int price = fontItem.getPrice();
                // The price is divided by 100 for display. For example, 300 shows "3" and 250
                // shows "2.5" by the floating branch. A price of 0 shows the fee text.
                if (price > 0 && price % 100 == 0) {
                    String buy_price = String.valueOf(price / 100);
                    leftButton.setText(mContext.getString(R.string.buy_price, buy_price));
                    leftButton.setOnClickListener(purchaseClickListener);
                } else if (price > 0 && price % 100 > 0) {
                    String buy_price = String.valueOf((double) (price / 100.0));
                    leftButton.setText(mContext.getString(R.string.buy_price, buy_price));
                    leftButton.setOnClickListener(purchaseClickListener);
                } else if (price == 0) {
                    leftButton.setText(R.string.buy_fee);
                    leftButton.setOnClickListener(purchaseClickListener);
                }
            } else {
                leftButton.setText(R.string.delete_font);
                leftButton.setOnClickListener(deleteClickListener);
            }
        }
    }

    /**
     * Selection arguments for the "uid = ?" clauses, so the id is bound and not spliced into the
     * SQL.
     */
    private static String[] uidArgs(String uid) {
        return new String[]{String.valueOf(uid)};
    }

    /**
     * Returns the state column of the first row whose uid matches, or -1 when the query fails or
     * no row exists. The cursor is closed in every case.
     */
    final int queryFontState(String fontId) {
        Cursor cursor = null;
        String id = "uid = ?";
        int state;
        try {
            cursor = mContext.getContentResolver().query(Themes.FONT_URI, null, id, uidArgs(fontId), null);
            if (cursor == null) {
                return -1;
            } else if (cursor.moveToFirst()) {
                state = cursor.getInt(cursor.getColumnIndexOrThrow("state"));
                if (DEBUG) {
                    ThemeLog.d(TAG, "queryFontState: uid = " + fontId + ", state = " + state);
                }
                return state;
            } else {
                return -1;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the value of column index 3 of the first matching row, or null. The other methods
     * here read that position as the stored file path.
     */
    private String queryFontPath(String fontId) {
        String path = null;
        Cursor cursor = null;
        String id = "uid = ?";
        try {
            cursor = mContext.getContentResolver()
                    .query(Themes.FONT_URI, null, id, uidArgs(fontId), null);
            if (cursor == null) {
                return path;
            } else if (cursor.moveToFirst()) {
                path = cursor.getString(3);
                if (DEBUG)
                    ThemeLog.d(TAG, "queryFontState: uid = " + fontId + ", path = " + path);
                return path;
            } else {
                return path;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Cancels every tracked install task and empties the list, so the same tasks are not cancelled
     * twice.
     */
    private void cancelInstallTasks() {
        int count = installTasks.size();
        for (int i = 0; i < count; i++) {
            InstallTask task = (InstallTask) installTasks.get(i);
            if (!task.isCancelled()) {
                task.cancel(true);
            }
        }
        installTasks.clear();
    }

    /**
     * Builds a FontItem from a list-style JSON object. Any missing key raises JSONException, which
     * is logged, and null is returned. The download URL is built from this activity's fontId,
     * entryType, topEntryId and mPos, not from the parsed id. Synchronizing on the activity makes
     * it share one lock with parseDetailItem and enqueueDownload.
     */
    final FontItem parseCategoryItem(String item) {
        synchronized (this) {
            try {
                FontItem fontItem = new FontItem();
                // A null or empty string returns null before JSON parsing.
                if (item == null || item.equals("")) {
                    return null;
                }

                JSONObject jsonobject;
                try {
                    String id, name, author, size, desc, ctime, picurl, downurl, count;
                    jsonobject = new JSONObject(item);
                    id = jsonobject.getString("id");
                    name = jsonobject.getString("name");
                    author = jsonobject.getString("author");
                    size = jsonobject.getString("size");
                    desc = jsonobject.getString("desc");
                    ctime = jsonobject.getString("ctime");
                    picurl = jsonobject.getString("picurl");
                    downurl = jsonobject.getString("dlurl");
                    count = jsonobject.getString("count");

                    fontItem.setId(id);
                    fontItem.setName(name);
                    fontItem.setAuthor(author);
                    fontItem.setSize(size);
                    fontItem.setDescription(desc);
                    fontItem.setTime(ctime);
                    fontItem.setPreviewUrl(picurl);
                    fontItem.setCount(count);
                    String downloadUrl = uriResources.getDownloadUrl(downurl, fontId, entryType, topEntryId, mPos);
                    fontItem.setDownloadUrl(downloadUrl);
                    return fontItem;
                } catch (JSONException e) {
                    ThemeLog.v(TAG, "getCategoryItemData JSONException " + e);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Same pattern as parseCategoryItem for the detail JSON, which has no "ctime" key, so no time
     * is set. A parse failure or a missing key returns null.
     */
    final FontItem parseDetailItem(String item) {
        synchronized (this) {
            try {
                ThemeLog.v(TAG, "parserDetailData jsonStr = " + item);
                String id, name, author, size, count, desc, downloadUrl, previewUrl;
                FontItem fontItem = new FontItem();
                try {
                    JSONObject jsObj = new JSONObject(item);
                    id = jsObj.getString("id");
                    name = jsObj.getString("name");
                    author = jsObj.getString("author");
                    size = jsObj.getString("size");
                    count = jsObj.getString("count");
                    desc = jsObj.getString("desc");
                    downloadUrl = jsObj.getString("dlurl");
                    previewUrl = jsObj.getString("picurl");

                    ThemeLog.v(TAG, "name = " + name + " size = " + size + " count = " + count);
                    ThemeLog.v(TAG, "downloadUrl = " + downloadUrl);
                    ThemeLog.v(TAG, "previewUrl = " + previewUrl);

                    fontItem.setId(id);
                    fontItem.setName(name);
                    fontItem.setAuthor(author);
                    fontItem.setSize(size);
                    fontItem.setPreviewUrl(previewUrl);
                    fontItem.setCount(count);
                    fontItem.setDescription(desc);
                    fontItem.setDownloadUrl(uriResources.getDownloadUrl(downloadUrl, fontId, entryType, topEntryId, mPos));
                    return fontItem;
                } catch (JSONException e) {
                    ThemeLog.v(TAG, "parserDetailData JSONException " + e);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Decides whether a download of packageSize bytes fits. Sizes are compared in whole megabytes.
     * Internal storage is tried first, and external storage only when it exists and is not
     * emulated. Example: 500 MB free, a 20 MB package and a 100 MB minimum give 480 > 100, so the
     * result is true.
     */
    private boolean hasEnoughSpace(int minMemory) {
        boolean ret_temp = true;

        StatFs statfs = new StatFs(storageManager.getInternalVolumePath());
        long systemFreeSize = statfs.getAvailableBlocksLong() * statfs.getBlockSizeLong() / 1024 / 1024; // 系统分区空闲存储空间(M)

        // Integer division drops the remainder, so a package under 1 MB counts as 0.
        long temp = packageSize / 1024 / 1024;
        if (systemFreeSize - temp <= minMemory) { // 系统空间不够
            ThemeLog.v(TAG, "internal storage space is not enough");
            String externalvolumepath = storageManager.getExternalVolumePath();
            if (!externalvolumepath.equals("") && !storageManager.isEmulate()) {
                StatFs statfs_external = new StatFs(storageManager.getExternalVolumePath());
                long external_availableBlocks = statfs_external.getAvailableBlocksLong();
                long external_blkSize = statfs_external.getBlockSizeLong();
                long externalFreeSize = external_availableBlocks // 外部存储空闲空间(M)
                        * external_blkSize / 1024 / 1024;

                // External storage needs more than the package plus the minimum. Example: 20 + 100
                // needs at least 121 MB free.
                if (externalFreeSize > temp + minMemory) { // 外部存储空间够
                    ThemeLog.v(TAG, "external storage space is enough");
                    ret_temp = true;
                } else {
                    ret_temp = false;
                }
            } else {
                ret_temp = false;
            }
            return ret_temp;
        }
        return ret_temp;
    }

    /**
     * Creates or reuses a DownloadManager-style row for the font. It returns -1 when no volume is
     * mounted, -2 when hasEnoughSpace fails, and otherwise the row id.
     */
    private long enqueueDownload(Context context, String url) {
        synchronized (this) {
            ContentResolver contentRes = context.getContentResolver();
            // Fails when internal storage is unmounted and there is also no mounted external
            // volume with a non-empty path.
            if (!storageManager.isInternalStorageMounted()
                    && !(!storageManager.getExternalVolumePath().equals("") && storageManager
                    .isExternalStorageMounted())) {
                return -1;
            }
            boolean isCanDownload = hasEnoughSpace(storageManager.getDownloadMinSpace());
            if (isCanDownload) {
                String downloadDir = storageManager.getPayFontRootDir();
                ContentValues values = new ContentValues();
                final String NOTIFICATION_EXTRA_SPLIT = "_FLAG_OF_EXTRA_SPLIT_";
                String untitled = mContext.getResources().getString(R.string.untitled);
                String name = fontItem.getName();
                if (name == null || "".equals(name))
                    name = untitled;
                // The id and name are joined with the split marker. This key is both shown in the
                // notification and used to find an earlier row for the same font. Example: id
                // "12", name "Song" gives "12_FLAG_OF_EXTRA_SPLIT_Song".
                String downloadInfo = fontItem.getId() + NOTIFICATION_EXTRA_SPLIT + name;
                url = uriResources.getDownloadUrlWithPrehandle(url);
                values.put("uri", url);
                values.put("entity", context.getPackageName());
                values.put("notificationpackage", context.getPackageName());
                values.put("notificationclass",
                        FontReceiver.class.getCanonicalName());
                values.put("visibility", 0);

                // The file name hint is the display name with a .txj extension. An empty name
                // falls back to the untitled string.
                values.put("hint", name + ".txj");
                values.put("title", name);
                values.put("notificationextras", downloadInfo);
                values.put("destination", 0);
                values.put("destination_subdir", downloadDir);

                values.put("lastmod", System.currentTimeMillis());
                values.put("is_visible_in_downloads_ui", true);
                values.put("useragent", "IQooTheme");
                values.put("control", 0);

                values.put("description", "theme.font");
                if (DEBUG)
                    ThemeLog.d(TAG, "mFontPackageSize =" + packageSize);
                // total_bytes is set only when a size is known, and hasEnoughSpace reads the same
                // field.
                if (packageSize > 0)
                    values.put("total_bytes", packageSize);
                values.put("mimetype", "application/octet-stream");

                // 彻底解决重复下载
                String whereClause = "notificationextras=? AND notificationclass=?";
                String[] whereArgs = new String[]{
                        downloadInfo,
                        FontReceiver.class.getCanonicalName()
                };
                // An existing row with the same key and receiver class is updated in place and its
                // id returned, so repeated taps do not insert duplicates. A new row is inserted
                // only when no row matched.
                if (contentRes.update(Downloads.Impl.ALL_DOWNLOADS_CONTENT_URI, values, whereClause, whereArgs) > 0) {
                    Cursor idCursor = null;
                    try {
                        idCursor = contentRes.query(Downloads.Impl.ALL_DOWNLOADS_CONTENT_URI,
                                new String[]{"_id"}, whereClause, whereArgs, null);
                        if (idCursor.moveToFirst()) {
                            return idCursor.getLong(idCursor.getColumnIndex("_id"));
                        }
                    } finally {
                        if (idCursor != null) {
                            idCursor.close();
                        }
                    }
                    return -1;
                }
                return ContentUris.parseId(contentRes.insert(Downloads.Impl.CONTENT_URI, values));
            } else {
                return -2;
            }
        }
    }

    /**
     * Frees every preview bitmap this screen holds: the image views first, so none keeps drawing a
     * recycled bitmap, then the shared static list, then the item's preview list and single
     * bitmap. Each step skips bitmaps already recycled.
     */
    private void recycleBitmap() {
        if (previewViews != null) {
            for (int i = 0; i < previewViews.size(); i++) {
                try {
                    // Failures on one view are swallowed so the rest still get cleared.
                    BitmapDrawable bd = (BitmapDrawable)  ((ImageView2) previewViews.get(i)).getDrawable();
                    if (bd != null && !bd.getBitmap().isRecycled()) {
                        bd.getBitmap().recycle();
                    }
                    ((ImageView2) previewViews.get(i)).setImageBitmap(null);
                } catch (Exception e) {
                }
            }
            previewViews.clear();
        }
        if (mPreviewImages != null) {
            for (int i = 0; i < mPreviewImages.size(); i++) {
                Bitmap bp = (Bitmap) mPreviewImages.get(i);
                if (bp != null && !bp.isRecycled()) {
                    bp.recycle();
                }
            }
            mPreviewImages.clear();
        }
        if (fontItem != null) {
            if (fontItem.getPreviewBitmap() != null) {
                for (int i = 0; i < fontItem.getPreviewBitmap().size(); i++) {
                    Bitmap bp = (Bitmap) fontItem.getPreviewBitmap().get(i);
                    if (bp != null && !bp.isRecycled()) {
                        bp.recycle();
                    }
                }
                fontItem.setPreviewBitmap(null);
            }
            Bitmap bp = fontItem.getBitmap();
            if (bp != null && !bp.isRecycled()) {
                bp.recycle();
            }
            fontItem.setBitmap(null);
        }
    }

    /**
     * Cancels the tasks in parseTasks that are still running. The list itself is not cleared.
     */
    private void exitThread() {
        int count = parseTasks.size();
        for (int i = 0; i < count; i++) {
            DesktopItemXmlHandler task = (DesktopItemXmlHandler) parseTasks.get(i);
            if (!task.isCancelled()) {
                task.cancel(true);
            }
        }
    }

    /**
     * Cancels the tasks in loadTasks that are still running. deleteFont and onDestroy call it.
     */
    private void cancelLoadTasks() {
        int count = loadTasks.size();
        for (int i = 0; i < count; i++) {
            LauncherXmlHandler task = (LauncherXmlHandler) loadTasks.get(i);
            if (!task.isCancelled()) {
                task.cancel(true);
            }
        }
    }

    /**
     * Receivers registered in onCreate and unregistered through unregisterSafely in onDestroy.
     */
    private BroadcastReceiver finishReceiver = new FinishReceiver(this);
    private BroadcastReceiver mBroadcastReceiver = new FontBroadcastReceiver(this);
    private BroadcastReceiver connectivityReceiver = new DesktopManager(this);
    private BroadcastReceiver storageReceiver = new StorageEventReceiver(this);

    /**
     * True whenever NetworkUtilities reports a connection type other than 0.
     */
    final boolean isNetworkAvailable() {
        boolean ret_temp = false;
        int sim_status = NetworkUtilities.getConnectionType(mContext);

        if (sim_status != 0) {
            ret_temp = true;
        }
        return ret_temp;
    }
    /**
     *安装字体事件监听器
     */
    View.OnClickListener installClickListener = new InstallClickListener(this);
    /**
     *下载字体事件监听器
     */
    View.OnClickListener downloadClickListener = new DownloadClickListener(this);
    /**
     *删除字体事件监听器
     */
    View.OnClickListener deleteClickListener = new DeleteClickListener(this);
    /**
     *字体付款监听器
     */
    View.OnClickListener purchaseClickListener = new PurchaseClickListener(this);

    /**
     * Description:删除字体
     */
    final void deleteFont() {
        // Online and local fonts take the first branch. It also restores the default font when the
        // deleted font was applied (state 4), removes the extracted .ttf, and finishes. Built-in
        // fonts take the second branch, which removes only the stored file.
        if (isOnlineFont || isLocalFont) {
            // Preview loading is stopped before the files it may read are deleted.
            cancelLoadTasks();
            String fontName = null;
            String fontPath = null;
            int state = -1;
            String fontId = null;
            if (isOnlineFont) {
                fontId = fontItem.getId();
                fontName = fontItem.getName();
            } else {
                if (fontItem == null) {
                    Toast.makeText(mContext, "refreshing,delete failed",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                fontId = fontItem.getId();
                fontName = fontItem.getName();
            }
            String id = "uid = ?";
            Cursor cursor = null;
            try {
                // Columns are read by position: 0 as the row id, 2 as the state and 3 as the
                // stored path. The row is then reset to state 1 with an empty filename before any
                // file is touched.
                cursor = mContext.getContentResolver().query(Themes.FONT_URI, null, id, uidArgs(fontId), null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getInt(0);
                    state = cursor.getInt(2);
                    fontPath = cursor.getString(3);
                    if (DEBUG)
                        ThemeLog.d(TAG, "delete online theme index is: " + index + ", filename = " + fontPath);
                    // A font opened from the file manager deletes the file it was opened from, not
                    // the path in the database.
                    if (fromType == 1)
                        fontPath = fontItem.getPath();
                    String whereId = "_id = " + index;
                    ContentValues values = new ContentValues();
                    values.put("state", 1);
                    values.put("filename", "");
                    mContext.getContentResolver().update(Themes.FONT_URI,
                            values, whereId, null);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // rightButton is not null-checked here; the online layouts that reach this point build
            // both buttons.
            if (isOnlineFont) {
                leftButton.setText(R.string.install_font);
                leftButton.setEnabled(true);
                rightButton.setVisibility(View.GONE);
            }

            removeFontRecord(fontId);

            // The state read before the reset decides this. Deleting the applied font relinks the
            // system default, so the links in /data/fonts no longer point at a file about to be
            // deleted.
            if (state == 4) {
                restoreDefaultFont();
            }

            deleteFile(fontPath, fontName);

            // The extracted copy is named after the downloaded file. Example:
            // "/sdcard/fonts/Song.txj" gives "/data/fonts/Song.ttf".
            if (fontPath != null) {
                String installPath = fontPath.substring(
                        fontPath.lastIndexOf('/') + 1, fontPath.lastIndexOf('.'));
                installPath = "/data/fonts/" + installPath + ".ttf";
                deleteFile(installPath, null);
                fontManager.sendScanBrocast(mContext, new File(fontPath));
            }

            finish();
        } else {
            String fontName = null;
            String fontPath = null;
            String fontId = null;
            fontId = fontItem.getId();
            fontName = fontItem.getName();
            String id = "uid = ?";
            Cursor cursor = null;
            try {
                cursor = mContext.getContentResolver().query(Themes.FONT_URI, null, id, uidArgs(fontId), null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getInt(0);
                    String dbPath = cursor.getString(3);
                    if (DEBUG)
                        ThemeLog.d(TAG, "delete online theme index is: " + index + ", filename = " + dbPath);
                    fontPath = fromType == 1 ? fontItem.getPath() : dbPath;
                    String whereId = "_id = " + index;
                    ContentValues values = new ContentValues();
                    values.put("state", 1);
                    values.put("filename", "");
                    mContext.getContentResolver().update(Themes.FONT_URI,
                            values, whereId, null);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            // Without a database row or path, the item's own path is deleted.
            if (fontPath == null) {
                fontPath = fontItem.getPath();
                if (DEBUG)
                    ThemeLog.d(TAG, "delete local file: " + fontPath);
            }

            deleteFile(fontPath, fontName);

            removeFontRecord(fontId);

            // new File(fontPath) throws when fontPath is still null, which happens when the item
            // has no path either.
            fontManager.sendScanBrocast(mContext, new File(fontPath));
            finish();
        }
    }
    /**
     *安装字体
     */
    final void startInstallDelayed() {
        // Disables both buttons and preview taps, resets progress, and posts code 0 to handler
        // after 200 ms. Removing earlier code-0 messages leaves at most one pending install start.
        leftButton.setEnabled(false);
        if (rightButton != null) {
            rightButton.setEnabled(false);
        }
        isClickDisabled = true;
        progress = 0;
        Message msg = handler.obtainMessage(0);
        handler.removeMessages(0);
        handler.sendMessageDelayed(msg, 200);
    }
    /**
     *检测网络回调
     */
    final void checkAuthorizeThenDownload() {
        // Without a connection only a toast is shown. Otherwise the buttons show a loading state
        // until the bought check answers.
        if (!isNetworkAvailable()) {
            NetworkUtilities.showNetToast(mContext, R.string.net_error);
            return;
        }
        leftButton.setText(R.string.list_online_loading);
        leftButton.setEnabled(false);
        if (rightButton != null) {
            rightButton.setEnabled(false);
        }
        checkBoughtRequest();
    }
    /**
     *取消下载
     */
    final void removeFontRecord(String fontId) {
        // Ends tracking of a font: drops it from FontManager's download list and sets every row
        // with this uid to state 1. An empty or null id does nothing.
        if (fontId == null || "".equals(fontId))
            return;

        fontManager.removeFromList(fontId);

        ContentValues values = new ContentValues();
        values.put("state", 1);
        mContext.getContentResolver().update(Themes.FONT_URI,
                values, "uid = ?", uidArgs(fontId));
    }
    /**
     *获取安装路径
     */
    private String getFontSourcePath() {
        // Returns the .ttf path that install writes and links. For downloaded fonts it is
        // /data/fonts/ plus the stored file's base name plus ".ttf", or /data/fonts/<name>.ttf
        // when the row has no filename. Built-in fonts return their system resource path. The
        // result is null when the ro.monkey property is true or, in the local branch, when
        // fontItem is null.
        String path = null;
        if (!ReflectionUnit.getBooleanSystemProperties("ro.monkey", false)) {
            if (isOnlineFont) {
                Cursor cursor = null;
                String fontId = fontItem.getId();
                String whereClause = "uid = ?";
                try {
                    cursor = mContext.getContentResolver().query(Themes.FONT_URI, null, whereClause, uidArgs(fontId), null);
                    if (cursor != null && cursor.moveToFirst()) {
                        path = cursor.getString(cursor.getColumnIndex("filename"));
                        if (DEBUG) ThemeLog.d(TAG, "font src path is: " + path);
                    }
                    if (path == null) {
                        path = "/data/fonts/" + fontItem.getName() + ".ttf";
                        return path;
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Example: a stored "/sdcard/fonts/Song.txj" becomes "/data/fonts/Song.ttf".
                String installPathtmp = path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.'));
                installPathtmp = "/data/fonts/" + installPathtmp + ".ttf";
                return installPathtmp;
            } else {
                if (fontItem != null) {
                    if (!isLocalFont) {
                        return fontItem.getSysFontResPath();
                    } else {
                        Cursor cursor = null;
                        String id = fontItem.getId();
                        String whereClause = "uid = ?";
                        try {
                            cursor = mContext.getContentResolver().query(Themes.FONT_URI, null, whereClause, uidArgs(id), null);
                            if (cursor != null && cursor.moveToFirst()) {
                                path = cursor.getString(cursor.getColumnIndex("filename"));
                                if (DEBUG)
                                    ThemeLog.d(TAG, "font src path is: " + path);
                            }
                            if (path == null) {
                                path = "/data/fonts/" + fontItem.getName() + ".ttf";
                                return path;
                            }
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }

                        String installPathtmp = path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.'));
                        installPathtmp = "/data/fonts/" + installPathtmp + ".ttf";
                        return installPathtmp;
                    }
                }
            }
        }
        return null;
    }
    /**
     * A null or empty path, or a SecurityException while checking, counts as not existing.
     */
    private boolean fileExists(String filePath) {
        boolean exist = false;
        if (filePath == null || "".equals(filePath))
            return false;
        File file = new File(filePath);
        try {
            exist = file.exists();
        } catch (SecurityException e) {
            e.printStackTrace();
            exist = false;
        }
        return exist;
    }

    /**
     * Extracts the .ttf entries of the zip at srcFile into destFile. It sets installFailed when
     * the data partition lacks room or extraction throws. It returns early, without failing, when
     * destFile already exists.
     */
    private void unzipFontFile(String destFile, String srcFile) {
        ZipFile zipFile = null;
        ZipInputStream zipIn = null;
        ThemeLog.v(TAG, "saveTtfFile destFile = " + destFile + " srcFile = " + srcFile);
        File datafs = Environment.getDataDirectory();
        StatFs statfs = new StatFs(datafs.getPath());

        long blkSize = statfs.getBlockSizeLong();
        long availableBlocks = statfs.getAvailableBlocksLong();

        String currentSize = fontItem.getSize();
        ThemeLog.d(TAG,"======>currentSize:"+currentSize);
        ThemeLog.d(TAG,"availableBlocks * blkSize = " + (availableBlocks * blkSize));
        // The item size is used only when it is all digits; otherwise it counts as 0. Example: a
        // size of "5000000" needs more than 15,485,760 free bytes (5,000,000 + 10 MiB).
        int currentNum = currentSize != null && TextUtils.isDigitsOnly(currentSize) ? Integer
                .valueOf(currentSize) : 0;
        if (availableBlocks * blkSize <= currentNum + 1024 * 1024 * 10) {
            ThemeLog.d(TAG, " WARN==> data avail space (availableBlocks * blkSize = "
                    + (availableBlocks * blkSize) + ") is not enough!!!");
            installFailed = true;
            return;
        }

        File fontsDir = new File("/data/fonts/");
        if (!fontsDir.exists()) {
            ThemeLog.d(TAG, " Themes.FONT_INSTALL_DIR not exist,make new");
            // A missing fonts directory is created, and opened to all users, through FontManager's
            // root command helper.
            fontManager.execRootCmdSilent("mkdir /data/fonts");
            fontManager.execRootCmdSilent("chmod 777 /data/fonts");
        }
        File uxFile = new File(destFile);
        if (uxFile.exists()) {
            ThemeLog.d(TAG, " uxFile.exists() return");
            return;
        }


        try {
            zipFile = new ZipFile(srcFile);
            zipIn = new ZipInputStream(new FileInputStream(srcFile));
            ZipEntry entry = null;
            byte buffer[] = new byte[1024];
            int read = 0;
            String ttffilename = "";
            // Every .ttf entry is written to the same destination, so with several entries the
            // last one remains. The written file gets owner read-write and read for group and
            // others.
            while ((entry = zipIn.getNextEntry()) != null) {
                if (!entry.isDirectory()
                        && (entry.getName().endsWith(".ttf") || entry.getName().endsWith(".TTF"))) {
                    ttffilename = entry.getName();
                    uxFile.createNewFile();
                    FileOutputStream out = new FileOutputStream(uxFile);
                    while ((read = zipIn.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        out.flush();
                    }
                    out.close();
                    fontManager.chmod(uxFile.getAbsolutePath(),
                            OsConstants.S_IRUSR | OsConstants.S_IWUSR | OsConstants.S_IRGRP
                                    | OsConstants.S_IROTH);
                }
            }
            ThemeLog.v(TAG, "name = " + ttffilename);
        } catch (Exception e) {
            installFailed = true;
            ThemeLog.d(TAG, "saveTtfFile failed " + e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                if (zipIn != null) {
                    zipIn.close();
                }

                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Shared failure flag. unzipFontFile and restoreDefaultFont set it, and installFont reads it.
     * Nothing shown here resets it to false.
     */
    boolean installFailed = false;

    /**
     * Installs the current font: it prepares the .ttf at getFontSourcePath, repoints the main and
     * secondary links in /data/fonts, marks the row applied, writes cur_font_type, stops running
     * packages and then posts msgInstallDone or msgInstallFailed. Looper.prepare throws on a
     * thread that already has a looper, so this must be called on a thread that does not.
     */
    final void installFont() {
        String filePath = null;
        Looper.prepare();

        String installPath = getFontSourcePath();
        if (DEBUG) {
            ThemeLog.v(TAG, "install path = " + installPath);
        }
        // Any file at the target is removed first. For downloaded fonts the check below then
        // normally reports nothing, and the .ttf is extracted afresh from the download.
        deleteFile(installPath, null);
        boolean isFileExist = fileExists(installPath);

        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        try {
            // Built-in fonts link to their system files directly. When UsedTibet is true only the
            // main link is replaced; otherwise the secondary link is first chosen by which known
            // file name appears in the install path, and the main link then points at the install
            // path.
            if (!isOnlineFont && !isLocalFont) {
                if (!installFailed) {
                    File fontsDir = new File("/data/fonts/");
                    if (!fontsDir.exists()) {
                        ThemeLog.d(TAG, "dir not exists,create dir ");
                        fontManager.execRootCmdSilent("mkdir /data/fonts");
                        fontManager.execRootCmdSilent("chmod 777 /data/fonts");
                    }
                    if (fontManager.UsedTibet()) {
                        File f = new File("/data/fonts", "VivoFont.ttf");
                        if (f != null) {
                            deleteFile("/data/fonts/VivoFont.ttf", null);
                        }
                        if (installPath.contains("DroidSansFallback.ttf")) {
                            ThemeLog.v(TAG, "..Roboto-Regular........ ");
                            Libcore.os.symlink("/system/fonts/Roboto-Regular.ttf", "/data/fonts/VivoFont.ttf");
                        } else {
                            ThemeLog.v(TAG, "tttttttttt path = " + installPath);
                            Libcore.os.symlink(installPath, "/data/fonts/VivoFont.ttf");
                        }
                    } else {
                        if (installPath.contains(getString(R.string.local_zang_name))) {
                            deleteFile("/data/fonts/Vivo-Tibet.ttf", null);
                            ThemeLog.v(TAG, "zangwen..ggggggggggg........ ");
                            Libcore.os.symlink("/system/fonts/Roboto-Regular.ttf", "/data/fonts/Vivo-Tibet.ttf");
                            ThemeLog.v(TAG, "zangwen..iiiiiiiiiiii........ ");
                        } else if (installPath.contains("DroidSansFallbackBBK.ttf")) {
                            deleteFile("/data/fonts/Vivo-Tibet.ttf", null);
                            ThemeLog.v(TAG, "..Roboto-Hwxh........ ");
                            Libcore.os.symlink("/system/fonts/Roboto-Hwxh.ttf", "/data/fonts/Vivo-Tibet.ttf");
                            ThemeLog.v(TAG, "..Roboto-Hwxh........ ");
                        } else if (installPath.contains("DroidSansFallback.ttf")) {
                            deleteFile("/data/fonts/Vivo-Tibet.ttf", null);
                            ThemeLog.v(TAG, "..Roboto-Regular........ ");
                            Libcore.os.symlink("/system/fonts/Roboto-Regular.ttf", "/data/fonts/Vivo-Tibet.ttf");
                            ThemeLog.v(TAG, "..Roboto-Regular........ ");
                        } else if (installPath.contains("fzmwfull.ttf")) {
                            deleteFile("/data/fonts/Vivo-Tibet.ttf", null);
                            ThemeLog.v(TAG, "..Roboto-fzmw........ ");
                            Libcore.os.symlink("/system/fonts/Roboto-fzmw.ttf", "/data/fonts/Vivo-Tibet.ttf");
                            ThemeLog.v(TAG, "..Roboto-fzmw........ ");
                        } else if (installPath.contains("fzltblack.ttf")) {
                            deleteFile("/data/fonts/Vivo-Tibet.ttf", null);
                            ThemeLog.v(TAG, "..Roboto-fzltblack........ ");
                            Libcore.os.symlink("/system/fonts/Roboto-fzltblack.ttf", "/data/fonts/Vivo-Tibet.ttf");
                            ThemeLog.v(TAG, "..fzltblack........ ");
                        } else if (installPath.contains("hwbold.ttf")) {
                            deleteFile("/data/fonts/Vivo-Tibet.ttf", null);
                            ThemeLog.v(TAG, "..Roboto-hwbold........ ");
                            Libcore.os.symlink("/system/fonts/Roboto-Hwht.ttf", "/data/fonts/Vivo-Tibet.ttf");
                            ThemeLog.v(TAG, "..hwbold........ ");
                        } else {
                            ThemeLog.v(TAG, "othe Local rrrrrrrrrrrrrrrr ");
                            deleteFile("/data/fonts/Vivo-Tibet.ttf", null);
                            Libcore.os.symlink("/system/fonts/VivoFont.ttf", "/data/fonts/Vivo-Tibet.ttf");
                        }

                        File f = new File("/data/fonts", "VivoFont.ttf");
                        if (f != null) {
                            deleteFile("/data/fonts/VivoFont.ttf", null);
                        }
                        Libcore.os.symlink(installPath, "/data/fonts/VivoFont.ttf");
                    }
                }
            } else {
                // When the .ttf is missing, it is extracted from the downloaded file named in the
                // database. With no stored file name, msgNoFontPath is posted and the screen
                // finishes.
                if (!isFileExist) {
                    if (DEBUG)
                        ThemeLog.d(TAG, installPath + " font file not found,start to unzip from download zip file!");
                    String whereExtra = "uid = ?";
                    Cursor cursor = null;
                    try {
                        cursor = mContext.getContentResolver().query(Themes.FONT_URI, null, whereExtra, uidArgs(fontItem.getId()), null);
                        if (cursor != null && cursor.moveToFirst()) {
                            filePath = cursor.getString(cursor.getColumnIndex("filename"));
                            ThemeLog.d(TAG, "font src path is: " + filePath);
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    if (filePath != null) {
                        unzipFontFile(installPath, filePath);
                    } else {
                        sendDelayedMessage(msgNoFontPath);
                        finish();
                        return;
                    }
                }
                ThemeLog.v(TAG,  "1111111... failed = " + installFailed);
                if (!installFailed) {
                    if (fontManager.UsedTibet()) {
                        // Files that checkTtfFile accepts are decrypted in place, with the same
                        // path as source and target, before linking.
                        if (fontManager.checkTtfFile(installPath)) {
                            TtfDecryptor ttfDecryptor = new TtfDecryptor();
                            ttfDecryptor.decrypt(installPath, installPath);
                        }

                        File f = new File("/data/fonts", "VivoFont.ttf");
                        if (f != null) {
                            deleteFile("/data/fonts/VivoFont.ttf", null);
                        }
                        Libcore.os.symlink(installPath, "/data/fonts/VivoFont.ttf");

                        ThemeLog.v(TAG,  "22222222222... path = " + installPath);
                    } else {
                        if (installPath.contains(getString(R.string.local_zang_name))) {
                            deleteFile("/data/fonts/Vivo-Tibet.ttf", null);
                            ThemeLog.v(TAG,  "zangwen..ggggggggggg........ " );
                            Libcore.os.symlink("/system/fonts/Roboto-Regular.ttf", "/data/fonts/Vivo-Tibet.ttf");
                            ThemeLog.v(TAG,  "zangwen..iiiiiiiiiiii........ " );
                        }
                        else if (installPath.contains("DroidSansFallbackBBK.ttf")) {

                            deleteFile("/data/fonts/Vivo-Tibet.ttf", null);
                            ThemeLog.v(TAG,  "..Roboto-Hwxh........ " );
                            Libcore.os.symlink("/system/fonts/Roboto-Hwxh.ttf", "/data/fonts/Vivo-Tibet.ttf");
                            ThemeLog.v(TAG,  "..Roboto-Hwxh........ " );
                        }
                        else if (installPath.contains("DroidSansFallback.ttf")) {

                            deleteFile("/data/fonts/Vivo-Tibet.ttf", null);
                            ThemeLog.v(TAG,  "..Roboto-Regular........ " );
                            Libcore.os.symlink("/system/fonts/Roboto-Regular.ttf", "/data/fonts/Vivo-Tibet.ttf");
                            ThemeLog.v(TAG,  "..Roboto-Regular........ " );
                        }
                        else if (installPath.contains("fzmwfull.ttf")){
                            deleteFile("/data/fonts/Vivo-Tibet.ttf", null);
                            ThemeLog.v(TAG,  "..Roboto-fzmw........ " );
                            Libcore.os.symlink("/system/fonts/Roboto-fzmw.ttf", "/data/fonts/Vivo-Tibet.ttf");
                            ThemeLog.v(TAG,  "..Roboto-fzmw........ " );
                        }
                        else if (installPath.contains("fzltblack.ttf")) {

                            deleteFile("/data/fonts/Vivo-Tibet.ttf", null);
                            ThemeLog.v(TAG,  "..Roboto-fzltblack........ " );
                            Libcore.os.symlink("/system/fonts/Roboto-fzltblack.ttf", "/data/fonts/Vivo-Tibet.ttf");
                            ThemeLog.v(TAG,  "..fzltblack........ " );
                        } else if (installPath.contains("hwbold.ttf")) {

                            deleteFile("/data/fonts/Vivo-Tibet.ttf", null);
                            ThemeLog.v(TAG,  "..Roboto-hwbold........ " );
                            Libcore.os.symlink("/system/fonts/Roboto-Hwht.ttf", "/data/fonts/Vivo-Tibet.ttf");
                            ThemeLog.v(TAG,  "..hwbold........ " );
                        } else if (installPath.contains(getString(2131296520))) {
                            deleteFile("/data/fonts/Vivo-Tibet.ttf", null);
                            ThemeLog.v(TAG,  "..Roboto-fzybxs........ " );
                            Libcore.os.symlink("/system/fonts/Roboto-fzybxs.ttf", "/data/fonts/Vivo-Tibet.ttf");
                            ThemeLog.v(TAG,  "..fzybxs........ " );
                        } else if (installPath.contains(getString(2131296521))) {
                            deleteFile("/data/fonts/Vivo-Tibet.ttf", null);
                            ThemeLog.v(TAG,  "..Roboto-fzchildren........ " );
                            Libcore.os.symlink("/system/fonts/Roboto-fzchildren.ttf", "/data/fonts/Vivo-Tibet.ttf");
                            ThemeLog.v(TAG,  "..fzchildren........ " );
                        } else if (installPath.contains(getString(2131296522))) {
                            deleteFile("/data/fonts/Vivo-Tibet.ttf", null);
                            ThemeLog.v(TAG,  "..Roboto-fzcartoon........ " );
                            Libcore.os.symlink("/system/fonts/Roboto-fzcartoon.ttf", "/data/fonts/Vivo-Tibet.ttf");
                            ThemeLog.v(TAG,  "..fzcartoon........ " );
                        } else if (installPath.contains(getString(2131296523))) {
                            deleteFile("/data/fonts/Vivo-Tibet.ttf", null);
                            ThemeLog.v(TAG,  "..Roboto-fzshusong........ " );
                            Libcore.os.symlink("/system/fonts/Roboto-fzshusong.ttf", "/data/fonts/Vivo-Tibet.ttf");
                            ThemeLog.v(TAG,  "..fzshusong........ " );
                        } else if (installPath.contains(getString(2131296524))) {
                            deleteFile("/data/fonts/Vivo-Tibet.ttf", null);
                            ThemeLog.v(TAG,  "..Roboto-fzzhunyuan........ " );
                            Libcore.os.symlink("/system/fonts/Roboto-fzzhunyuan.ttf", "/data/fonts/Vivo-Tibet.ttf");
                            ThemeLog.v(TAG,  "..fzzhunyuan........ " );
                        }
                        else {
                            ThemeLog.v(TAG,  "othe online rrrrrrrrrrrrrrrr " );
                            deleteFile("/data/fonts/Vivo-Tibet.ttf", null);
                            Libcore.os.symlink("/system/fonts/Roboto-Hwxh.ttf", "/data/fonts/Vivo-Tibet.ttf");
                        }

                        File f = new File("/data/fonts", "VivoFont.ttf");
                        if (f != null) {
                            deleteFile("/data/fonts/VivoFont.ttf", null);
                        }
                        // Owner read-write and read for group and others (mode 0644), so the font
                        // can be read through the link.
                        fontManager.chmod(installPath,
                                    OsConstants.S_IRUSR
                                    | OsConstants.S_IWUSR
                                    | OsConstants.S_IRGRP
                                    | OsConstants.S_IROTH);
                        Libcore.os.symlink(installPath, "/data/fonts/VivoFont.ttf");

                    }
                }
            }

            if (!installFailed) {
                // Applying updates the database first, so the row states agree even if a later
                // step throws.
                markAppliedFont();
                defaultIme = Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.DEFAULT_INPUT_METHOD);
                if (DEBUG)
                    ThemeLog.d(TAG, "defaultIme = " + defaultIme);
                oldFontType = Settings.System.getInt(mContext.getContentResolver(),
                        "cur_font_type", 0);
                if (DEBUG)
                    ThemeLog.d(TAG, "oldFont = " + oldFontType);

                int currentType = 0;
                // cur_font_type is the numeric id minus one. For example, id "7" stores 6. A
                // non-numeric id throws here, which the catch below turns into installFailed.
                currentType = Integer.valueOf(fontItem.getId());
                Settings.System.putInt(this.getContentResolver(), "cur_font_type", currentType-1);

                String PACKAGE_LAUNCHER = "com.evmerel.scene.indoor";
                String PACKAGE_LAUNCHER_BBK = "com.evmerel.launcher2";
                String PACKAGE_LAUNCHER_NEW = "com.evmerel.scene.tech";
                String PACKAGE_LAUNCHER_INTERSTELLAR = "com.evmerel.scene.interstellar";
                String LAUNCHER_PACKAGE = "com.evmerel.scene.interstellar";

                String PACKAGE_EMAIL = "com.android.email";
                String PACKAGE_UCENTER = "com.evmerel.account";
                String PACKAGE_DEFAULT = "com.android.browser";

                String PACKAGE_INSTALL_KERNAL = "com.android.BBKPhoneInstructions";
                String PACKAGE_BACKUPRESTORE = "com.android.filemanager";

                String PACKAGE_MBROWSER = "com.vivo.browser";
                String PACKAGE_EWARRANGY = "com.vivo.ewarranty";
                String  VST= "com.android.settings";
                String ANALYSIS = "com.evmerel.iqoo.appanalysis";
                String IREADER = "com.chaozh.iReader";
                String APPSTORE = "com.evmerel.appstore";
                String LOGSYSTEM = "com.evmerel.iqoo.logsystem";
                String MSGPUSH = "com.vivo.msgpush";
                String VIVO_SPACE = "com.vivo.space";
                String VIVOGAME = "com.vivo.game";

                String VOICE_ASSISTANT = "com.evmerel.VoiceAssistant";
                String VIVOMOBILE = "com.evmerel.cloud";

                List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
                Iterator<ActivityManager.RunningAppProcessInfo> iter = list.iterator();
                while (iter.hasNext()) {
                    ActivityManager.RunningAppProcessInfo appProcInfo = iter.next();

                    String[] pkgList = appProcInfo.pkgList; // package list

                    for (String s : pkgList) {
                        if (DEBUG) {
                            ThemeLog.d(TAG, "pkg name s:" + s);
                        }

                        // Launcher packages are restarted and skipped, so they never reach the
                        // force-stop test below.
                        if (s.compareTo(LAUNCHER_PACKAGE) == 0
                                || s.compareTo(PACKAGE_LAUNCHER) == 0
                                || s.compareTo(PACKAGE_LAUNCHER_NEW) == 0
                                || s.compareTo(PACKAGE_LAUNCHER_BBK) == 0
                                || s.compareTo(PACKAGE_LAUNCHER_INTERSTELLAR) == 0) {
                            am.restartPackage(s);
                            continue;
                        }

                        boolean isNoNeedFontPackName = fontManager.isSystemApp(mContext, s)
                                || LiveWallpaperUtils.isVivoLivewallpaper(mContext, s)
                                || s.compareTo("com.vlife.vivo.wallpaper") == 0
                                || s.compareTo("org.ironrabbit.bhoboard") == 0
                                || s.contains("inputmethod")
                                || s.contains("softkeyboard")
                                || s.contains("com.baidu.input");

                        // stop every package that is not excluded, and every listed package
                        if (!isNoNeedFontPackName || (s.compareTo(PACKAGE_EMAIL) == 0)
                                || (s.compareTo(PACKAGE_UCENTER) == 0)
                                || (s.compareTo(PACKAGE_DEFAULT) == 0)
                                || (s.compareTo(PACKAGE_MBROWSER) == 0)
                                || (s.compareTo(PACKAGE_INSTALL_KERNAL) == 0)
                                || (s.compareTo(PACKAGE_BACKUPRESTORE) == 0)
                                || (s.compareTo(PACKAGE_EWARRANGY) == 0)
                                || (s.compareTo(VST) == 0)
                                || (s.compareTo(ANALYSIS) == 0)
                                || (s.compareTo(IREADER) == 0)
                                || (s.compareTo(APPSTORE) == 0)
                                || (s.compareTo(LOGSYSTEM) == 0)
                                || (s.compareTo(MSGPUSH) == 0)
                                || (s.compareTo(VIVO_SPACE) == 0)
                                || (s.compareTo(VIVOGAME) == 0)
                                || (s.compareTo(VOICE_ASSISTANT) == 0)
                                || (s.compareTo(VIVOMOBILE) == 0)
                                ) {
                            am.forceStopPackage(s);
                            if (DEBUG) {
                                ThemeLog.d(TAG, "proc:" + appProcInfo.processName + "-> stop package:" + s
                                        + " isSystemApp:"
                                        + fontManager.isSystemApp(mContext, s));
                            }
                        }
                    }
                }
            }
        } catch (Exception errno) {
            // Any failure, including a symlink error, marks the install failed. The outcome is
            // then reported through handler.
            installFailed = true;
            ThemeLog.d(TAG, "startInstall Exception:" + errno.getMessage());
        }

        // On success FontManager is told the configuration changed and the platform font broadcast
        // is sent before the done message.
        if (!installFailed) {
            fontManager.onFontConfigChanged(mContext);
            mContext.sendBroadcast(new Intent("android.intent.action.FONT_CONFIG_CHANGED"));
            sendDelayedMessage(msgInstallDone);
        } else {
            // On failure the previous cur_font_type value is written back before reporting.
            Settings.System.putInt(this.getContentResolver(), "cur_font_type",
                    oldFontType);

            sendDelayedMessage(msgInstallFailed);

        }
    }
    /**
     * Posts the code to handler after 500 ms, removing any pending message with the same code so
     * repeats collapse into one.
     */
    private void sendDelayedMessage(int msgType) {
        Message msg2 = handler.obtainMessage(msgType);
        handler.removeMessages(msgType);
        handler.sendMessageDelayed(msg2, 500);
    }
    final void resetProgress() {
        progress = 0;
        mProgress.setProgress(progress);
        Toast.makeText(mContext, R.string.installing_font, Toast.LENGTH_SHORT).show();
    }

    /**
     * Moves the "applied" marker. The row currently in state 4 goes back to 0 if its type is 0 or
     * to 3 if its type is 1. This font's row is then set to 4 with verify 1, or inserted with type
     * 0 and its path for a built-in font, and type 1 otherwise.
     */
    private void markAppliedFont() {
        Cursor cursor = null;
        String id;
        String where = "state = 4";
        try {
            cursor = mContext.getContentResolver().query(Themes.FONT_URI, null, where, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getInt(cursor.getColumnIndex("_id"));
                if (DEBUG) {
                    ThemeLog.d(TAG, "last applyed font index is: " + index);
                }
                int type = cursor.getInt(cursor.getColumnIndex("type"));
                String whereId = "_id = " + index;
                ContentValues values = new ContentValues();
                if (type == 0) {
                    values.put("state", 0);
                } else if (type == 1) {
                    values.put("state", 3);
                }
                mContext.getContentResolver().update(Themes.FONT_URI, values,
                        whereId, null);
            } else {
                if (DEBUG) {
                    ThemeLog.d(TAG, "get applyed item: nothing");
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        id = fontItem.getId();
        if (id != null && !"".equals(id)) {
            where = "uid = ?";
            try {
                cursor = mContext.getContentResolver().query(Themes.FONT_URI, null, where, uidArgs(id),
                        null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getInt(cursor.getColumnIndex("_id"));
                    if (DEBUG) {
                        ThemeLog.d(TAG, "current applyed theme index is: " + index);
                    }

                    String whereId = "_id = " + index;
                    ContentValues values = new ContentValues();
                    values.put("state", 4);
                    values.put("verify", 1);
                    mContext.getContentResolver().update(Themes.FONT_URI, values,
                            whereId, null);
                } else {
                    if (DEBUG) {
                        ThemeLog.d(TAG, "current applyed theme index is(not exist in db): " + id);
                    }
                    ContentValues values = new ContentValues();

                    values.put("uid", id);
                    values.put("state", 4);

                    if (!isOnlineFont && !isLocalFont) {
                        String filePath = fontItem.getPath();
                        values.put("filename", filePath);
                        values.put("type", 0);
                    } else {
                        values.put("type", 1);
                    }

                    mContext.getContentResolver().insert(Themes.FONT_URI, values);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

    }

    /**
     * Returns the preview bitmaps for a local font file. A cached preview1.jpg is used when
     * present. Otherwise the list starts with the loading image, and each zip entry ending in
     * preview.jpg replaces it and is saved to the cache. A read error leaves the placeholder in
     * the list.
     */
    final ArrayList loadPreviewImages(String path) {
        if (path == null || "".equals(path))
            return null;

        // The sub path keeps the leading slash. Example: "/sdcard/fonts/Song.txj" gives
        // "/Song.txj", and the cache file becomes the cache root + "/" + "/Song.txj" +
        // "preview1.jpg", the same name saveCacheBitmap writes.
        String subPath = path.substring(path.lastIndexOf("/"));
        if (DEBUG)
            ThemeLog.v(TAG, "subPath = " + subPath);
        ArrayList result = null;
        if (hasCachedPreview(subPath)) {
            if (DEBUG)
                ThemeLog.v(TAG, "read from cache");
            result = loadCachedPreview(subPath);
        } else {
            Resources res = getResources();
            Bitmap preview1 = BitmapFactory.decodeStream(res
                    .openRawResource(R.drawable.largeloading));
            result = new ArrayList();
            result.add(preview1);

            try {
                ZipFile zip_file = new ZipFile(path);
                ZipInputStream in = new ZipInputStream(new FileInputStream(path));
                ZipEntry entry = null;
                int screenWidth = (int) FontPreview.this.mContext.getResources().getDimension(
                        R.dimen.font_preview_screen_width);
                int screenHeight = (int) FontPreview.this.mContext.getResources().getDimension(
                        R.dimen.font_preview_screen_height);
                while ((entry = in.getNextEntry()) != null) {
                    String fileName = entry.getName();
                    if (entry.isDirectory() || !fileName.endsWith("preview.jpg"))
                        continue;

                    InputStream inStream = zip_file.getInputStream(entry);
                    Bitmap temp = imageCache.createDrawableFromThemeFile(
                            inStream, screenWidth, screenHeight);
                    saveCacheBitmap(temp, subPath + previewName1);
                    result.set(0, temp);

                    if (inStream != null)  //  关闭流
                        inStream.close();
                }
                zip_file.close();
                in.close();
            } catch (IOException be) {
            }
        }

        return result;
    }

    /**
     * Decodes the cached preview at the preview dimensions through the image cache. The result is
     * null when the file is missing or does not decode.
     */
    private ArrayList loadCachedPreview(String subPath) {
        ArrayList previewItems = null;

        String cachePath = storageManager.getInternalFontCachePath() + "/" + subPath
                + previewName1;
        File temp = new File(cachePath);
        if (temp.exists()) {
            int outWidth = (int) this.mContext.getResources().getDimension(
                    R.dimen.font_preview_screen_width);
            int outHeight = (int) this.mContext.getResources().getDimension(
                    R.dimen.font_preview_screen_height);
            Bitmap p = imageCache.getCachedDrawableBig(
                    subPath + previewName1, null, outWidth, outHeight,
                    4);
            if (p != null) {
                previewItems = new ArrayList();
                previewItems.add(p);
            }
        }

        return previewItems;
    }

    private boolean hasCachedPreview(String subPath) {
        String cachePath = storageManager.getInternalFontCachePath() + "/" + subPath
                + previewName1;
        File temp = new File(cachePath);
        if (temp.exists()) {
            return  true;
        }
        return false;
    }

    /**
     * Writes the bitmap as JPEG at quality 95, readable and writable by all. An existing file is
     * left as is, so the first cached preview for a name is kept.
     */
    private void saveCacheBitmap(Bitmap bitmap, String filename) {
        if (DEBUG) {
            ThemeLog.v(TAG, "filename = " + filename);
        }

        if (bitmap == null || filename == null)
            return;

        File f = new File(storageManager.getInternalFontCachePath() + "/"
                + filename);
        if (!f.exists()) {
            try {
                f.createNewFile();
                f.setReadable(true, false);
                f.setWritable(true, false);
                BufferedOutputStream bos = new BufferedOutputStream(
                        new FileOutputStream(f));

                if (bitmap != null && bos != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, bos);
                    bos.flush();
                    bos.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes the file if it exists and then drops its entry from the image cache by file name. An
     * empty or null path, or a SecurityException during the check, does nothing.
     */
    private void deleteFile(String path, String name) {
        if (path == null || "".equals(path))
            return;

        File file = new File(path);
        String fileName = file.getName();
        boolean b = false;
        try {
            b = file.exists();
        } catch (SecurityException e) {
            e.printStackTrace();
            b = false;
        }
        if (b) {
            try {
                file.delete();
                if (DEBUG)
                    ThemeLog.d(TAG, "delete " + path);
            } catch (SecurityException e) {
                ThemeLog.d(TAG, e.getMessage());
            }
            imageCache.clearDeletedCache(fileName, 4, 0);
        }
    }

    @Override
    public void onBackPressed() {
        // When opened from the status bar, back goes to the home screen and closes the task
        // instead of returning to a previous screen.
        if (startedBy != null && startedBy.equals("status_bar")) {
            backToHome();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (DEBUG)
            ThemeLog.d(TAG, "onDestroy");
        super.onDestroy();
        // Tracked tasks are cancelled only for online fonts.
        if (isOnlineFont) {
            cancelLoadTasks();
            cancelInstallTasks();
            exitThread();
        }
        // Pending payment failure messages are dropped, and later posts are skipped because every
        // sender checks mHandler for null.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        recycleBitmap();
        unregisterSafely(mBroadcastReceiver);

        unregisterSafely(finishReceiver);
        unregisterSafely(storageReceiver);
        unregisterSafely(connectivityReceiver);

        // The tags match the ones used by checkUserRequest, checkBoughtRequest, checkLoadPayOrder,
        // checkPaymentRequest and authorizeRequest, so no response arrives after destruction.
        ThemeApp.getInstance().cancelPendingReq("checkuser_font" + fontId);
        ThemeApp.getInstance().cancelPendingReq("checkbought_font" + fontId);
        ThemeApp.getInstance().cancelPendingReq("loadorder_font" + fontId);
        ThemeApp.getInstance().cancelPendingReq("checkpayment_font" + fontId);
        ThemeApp.getInstance().cancelPendingReq("startauthorize_font" + fontId);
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
        // A screen that ended up without a font for a known state closes itself on return. Extras
        // with a null state would throw here.
        if (fontItem == null) {
            if (mIntent != null) {
                String _state = mIntent.getStringExtra("state");
                if (_state.equals("local") || _state.equals("online")
                        || _state.equals("toponline"))
                    finish();
            }
        }

        handleLoginResult();
    }

    /**
     * Handles the result of a login started for purchase or download. A different account than the
     * purchase owner gets the buy button and a toast; the same account starts the install. The
     * second flag restarts the authorize-then-download path once an account id exists. Both flags
     * are cleared either way.
     */
    private void handleLoginResult() {
        if (pendingLoginResult) {
            String curOpenId = AccountUtils.getOpenId(mContext);
            String fontOpenId = "";
            if (curOpenId != null && !curOpenId.equals("")) {
                fontOpenId = PayUtils.getThemeOpenId(mContext, 4, fontId);
                if (!fontOpenId.equals(curOpenId)) {
                    int price = fontItem.getPrice();
                    if (price > 0 && price % 100 == 0) {
                        String buy_price = String.valueOf(price / 100);
                        leftButton.setText(mContext.getString(R.string.buy_price, buy_price));
                    } else if (price > 0 && price % 100 > 0) {
                        String buy_price = String.valueOf((double)(price / 100.0));
                        leftButton.setText(mContext.getString(R.string.buy_price, buy_price));
                    } else if (price == 0) {
                        leftButton.setText(R.string.buy_fee);
                    }
                    leftButton.setOnClickListener(purchaseClickListener);
                    Toast.makeText(mContext, R.string.account_changed, Toast.LENGTH_SHORT).show();
                } else {
                    startInstallDelayed();
                }
            }
            if (DEBUG) {
                ThemeLog.v(TAG, "handleLoginResult1 curOpenId:" + curOpenId + ", fongOpenId:" + fontOpenId);
            }
        } else if (pendingLoginResult2) {
            String curOpenId = AccountUtils.getOpenId(mContext);
            if (curOpenId != null && !curOpenId.equals("")) {
                checkAuthorizeThenDownload();
            }
            if (DEBUG) {
                ThemeLog.v(TAG, "handleLoginResult2 curOpenId:" + curOpenId);
            }
        }
        pendingLoginResult = false;
        pendingLoginResult2 = false;
    }

    /**
     * Unregistering a receiver that was never registered throws IllegalArgumentException; it is
     * ignored here so onDestroy always finishes.
     */
    private void unregisterSafely(BroadcastReceiver broadcastReceiver) {
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Collects the downloadId values of every row with this uid. The array is sized by row count,
     * so rows whose id is not positive leave 0 slots at the end. Example: two rows, one with id 0,
     * give [id, 0].
     */
    final long[] queryDownloadIds(String fontId) {
        Cursor cursor = null;
        long[] ids = null;
        String id = "uid=?";
        try {
            cursor = mContext.getContentResolver().query(Themes.FONT_URI, null, id, uidArgs(fontId), null);
            ids = new long[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                long downloadId
                        = cursor.getLong(cursor.getColumnIndex("downloadId"));
                if (downloadId > 0) {
                    ids[i++] = downloadId;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ids;
    }

    /**
     * Maps the font's single download to 1 when it is active (not deleted, control 0) and to 0
     * when it is deleted, has another control value or is missing. With zero or several ids, the
     * rows for those ids are deleted and 2 is returned.
     */
    private int getDownloadState(String fontId) {
        int state = 0;
        long downloadIds[] = queryDownloadIds(fontId);
        if (downloadIds != null && downloadIds.length == 1) {
            Cursor cursor = null;
            String where = "_id=?";
            String[] whereArgs = new String[]{String.valueOf(downloadIds[0])};
            cursor = getContentResolver().query(Downloads.Impl.CONTENT_URI, new String[]{
                            "_id", "control", "deleted"}, where,
                    whereArgs, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int deleted = cursor.getInt(cursor
                                .getColumnIndexOrThrow("deleted"));
                        int control = cursor.getInt(cursor
                                .getColumnIndexOrThrow("control"));
                        if (deleted == 1) {
                            state = 0;
                        } else if (control == 0) {
                            state = 1;
                        }
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        } else {
            // 过滤掉无效的downloadId, 不处理多于一个下载任务的情况
            for (int i = 0; i < downloadIds.length; i++) {
                String where = "downloadId=" + downloadIds[i];
                getContentResolver().delete(Themes.FONT_URI, where, null);
            }

            state = 2;
        }
        return state;
    }

    /**
     * A cached online preview counts as fresh for two hours, or one hour when the connection type
     * is 2. An expired entry is cleared from the image cache. Example: a file modified 90 minutes
     * ago is valid under the default but expired under type 2.
     */
    final boolean isCacheValid(String uid) {
        long current = System.currentTimeMillis();
        long expired = 2 * 60 * 60 * 1000;
        File file = new File(storageManager.getInternalFontCachePath()
                + "online/" + uid + "_1.jpg");
        if (file.exists()) {
            switch (NetworkUtilities.getConnectionType(mContext)) {
                case 2:
                    expired = 1 * 60 * 60 * 1000;
                    break;
            }

            if (current - file.lastModified() > expired) {
                imageCache.clearDeletedCache(uid, 4, 1);
                return false;
            }
            return true;
        }

        return false;
    }

    /**
     * Saves preview number index of an online font as "<uid>_<index>" under the cache's online
     * folder. It creates the folder when missing and never overwrites an existing file.
     */
    final void saveOnlinePreview(Bitmap bitmap, String uid, String index) {
        String fileName = uid + "_" + index;
        if (bitmap == null || fileName == null)
            return;

        File f = new File(storageManager.getInternalFontCachePath()
                + "online/" + fileName);
        if (!f.getParentFile().exists()) {
            f.getParentFile().mkdir();
        }
        if (!f.exists()) {
            try {
                f.createNewFile();
                f.setReadable(true, false);
                f.setWritable(true, false);
                BufferedOutputStream bos = new BufferedOutputStream(
                        new FileOutputStream(f));

                if (bitmap != null && bos != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, bos);
                    bos.flush();
                    bos.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Reads preview "_1.jpg" for this.fontId from the online cache folder. It returns null when
     * the file is missing or fails to decode, which tells the caller to show placeholders.
     */
    final ArrayList loadOnlineCachedPreview() {
        String fontId = this.fontId;
        String subPath = "/online/" + fontId + "_1.jpg";
        ArrayList previewItems = null;

        String cachePath = storageManager.getInternalFontCachePath()
                + subPath;
        File temp = new File(cachePath);
        if (temp.exists()) {
            int outWidth = (int) this.mContext.getResources().getDimension(
                    R.dimen.font_preview_screen_width);
            int outHeight = (int) this.mContext.getResources().getDimension(
                    R.dimen.font_preview_screen_height);
            Bitmap p = imageCache.getCachedDrawableBig(subPath, null,
                    outWidth, outHeight, 4);
            if (p != null) {
                previewItems = new ArrayList();
                previewItems.add(p);
            }
        }
        return previewItems;
    }

    /**
     * Rebuilds a single-button layout. For a price of 0 or more that is not yet paid, it shows the
     * price and purchase listener; otherwise install. For example, 199 shows "1.99".
     */
    final void setupBuyButton() {
        markupView.recycleLayoutValues();
        markupView.removeAllViews();
        markupView.initDeleteLayout();
        leftButton = markupView.getLeftButton();
        if (leftButton != null) {
            int price = fontItem.getPrice();
            if (price >= 0 && !mPayed) {
                if (price > 0 && price % 100 == 0) {
                    String buy_price = String.valueOf(price / 100);
                    leftButton.setText(mContext.getString(R.string.buy_price, buy_price));
                } else if (price > 0 && price % 100 > 0) {
                    String buy_price = String.valueOf((double)(price / 100.0));
                    leftButton.setText(mContext.getString(R.string.buy_price, buy_price));
                } else if (price == 0) {
                    leftButton.setText(R.string.buy_fee);
                }
                leftButton.setOnClickListener(purchaseClickListener);
            } else {

                leftButton.setText(R.string.install_font);
                leftButton.setOnClickListener(installClickListener);
            }
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setEnabled(true);
        }
    }

    /**
     * Two-button layout shown right after a download is queued: "downloading 0%" on the left and
     * cancel on the right.
     */
    private void setupDownloadingButton() {
        markupView.recycleLayoutValues();
        markupView.removeAllViews();
        markupView.initCheckLayout();
        leftButton = markupView.getLeftButton();
        rightButton = markupView.getRightButton();
        if (leftButton != null && rightButton != null) {
            leftButton.setOnClickListener(installClickListener);
            rightButton.setOnClickListener(downloadClickListener);
            rightButton.setText(R.string.download_cancel);
            rightButton.setVisibility(View.VISIBLE);
            leftButton.setEnabled(true);
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(getResources().getString(R.string.downloading) + "  "  + "0%");
        }
    }

    /**
     * Starts a download when the font has no row or is deleted (state 1 or lower). That path
     * checks the network and URL, then requests authorization and shows the progress buttons.
     * Downloaded or applied fonts (3 or 4) skip the download and post the install start. State 2
     * does nothing.
     */
    final void startDownloadFont() {
        NotificationManager nmanager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        int notificationId_eva = Integer.parseInt("6" + fontItem.getId()) * 10 + 2;
        nmanager.cancel(notificationId_eva);
        isDownloadCanceled = false;
        // The internal font folder is created one level deep when missing.
        File fontsPathDir = new File(storageManager.getInternalFontPath());
        if (!fontsPathDir.exists()) {
            fontsPathDir.mkdir();
        }
        int state = queryFontState(fontItem.getId());
        if (state <= 1) {
            if (NetworkUtilities.isNetworkDisConnect(mContext)) {
                NetworkUtilities.showNetToast(mContext, R.string.net_error);
            } else {
                String url = fontItem.getDownloadUrl();
                if (url == null || "".equals(url)) {
                    String msg = mContext.getResources().getString(R.string.download_failed);
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                } else {
                    // The download itself is queued later. Only authorization is requested here,
                    // so the buttons show progress before any download row exists.
                    authorizeRequest();
                    setupDownloadingButton();
                    downloadingProgress = 0;
                    fontItem.setDownloadTime(System.currentTimeMillis());
                }
            }
        } else if (state == 3 || state == 4) {
            progress = 0;
            Message msg = handler.obtainMessage(0);
            handler.removeMessages(0);
            handler.sendMessageDelayed(msg, 200);
        }
    }

    /**
     * Queues the download and records it. A -1 or -2 result reverts to the buy button (with a
     * space toast for -2). Otherwise the font row is updated to state 2 with the download id,
     * time, price and account, or inserted as a type 1 row, and the item is added to FontManager's
     * download list.
     */
    final void startDownloadTask() {
        String url = fontItem.getDownloadUrl();
        downloadId = enqueueDownload(mContext, url);
        if (downloadId == -1) {
            if (DEBUG)
                ThemeLog.d(TAG, "no sdcard!");
            setupBuyButton();
            return;
        } else if (downloadId == -2) {
            String msg = mContext.getResources().getString(R.string.download_no_space_tip);
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            setupBuyButton();
            return;
        }

        String fontId = fontItem.getId();
        Cursor cursor = null;
        String id = "uid = ?";
        try {
            cursor = mContext.getContentResolver().query(Themes.FONT_URI, null, id, uidArgs(fontId), null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getInt(0);
                if (DEBUG)
                    ThemeLog.d(TAG, "downloading theme index is: " + index);
                String whereId = "_id = " + index;
                ContentValues values = new ContentValues();
                values.put("state", 2);
                String name = fontItem.getName();
                values.put("name", name);
                values.put("downloadId", downloadId);
                values.put("download_time", System.currentTimeMillis());
                values.put("price", fontItem.getPrice());
                values.put("openid", AccountUtils.getOpenId(mContext));
                values.put("verify", 1);
                mContext.getContentResolver().update(Themes.FONT_URI, values,
                        whereId, null);
            } else {
                ContentValues values = new ContentValues();

                values.put("uid", fontId);
                values.put("state", 2);
                values.put("type", 1);
                String name = fontItem.getName();
                values.put("name", name);
                values.put("downloadId", downloadId);
                values.put("download_time", System.currentTimeMillis());
                values.put("price", fontItem.getPrice());
                values.put("openid", AccountUtils.getOpenId(mContext));
                values.put("verify", 1);
                mContext.getContentResolver().insert(Themes.FONT_URI, values);
            }
            fontItem.setFlagDownloading(true);
            fontManager.addToList(fontItem);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * A positive price opens the payment dialog with the price divided by 100. Zero or a negative
     * price skips the dialog, creates the payment client once and goes straight to loading an
     * order.
     */
    public void startPurchase() {
        PreloadTask listener = new PreloadTask(this);
        PreviewHandler cancelListener = new PreviewHandler(this);
        int price = fontItem.getPrice();
        if (price > 0) {
            String buy_price = (price % 100 == 0 ? String.valueOf(price / 100) : String.valueOf(price / 100.0));
            PaymentDialogUtils.showDialogWithText(this, getString(R.string.dialog_title), getString(R.string.dialog_content, buy_price, fontItem.getName()), getString(R.string.dialog_alipay), getString(R.string.dialog_weixin), listener, cancelListener);
        } else {
            if (!isPurchaseStarted) {
                isPurchaseStarted = true;
                String appID = VivoSignUtils.getAppID();
                new com.evmerel.payment.PaymentClient(mContext,
                        appID, AccountUtils.getOpenId(mContext));
            }
            checkLoadPayOrder();
        }
    }

    /**
     * Only states 1 or lower change the button. Offline it shows the not-available text and is
     * disabled. Online a negative price shows install, and other prices show the buy text with the
     * purchase listener, with the button enabled.
     */
    private void setButtonState(int state, boolean isOnline) {
        if (state > 1 || leftButton == null) {
            return;
        }

        if (!isOnline) {
            leftButton.setText(R.string.font_na);
        } else {
            int price = fontItem.getPrice();
            if (price < 0) {
                leftButton.setText(R.string.install_font);
            } else {
                if (price > 0 && price % 100 == 0) {
                    String buy_price = String.valueOf(price / 100);
                    leftButton.setText(mContext.getString(R.string.buy_price, buy_price));
                } else if (price > 0 && price % 100 > 0) {
                    String buy_price = String.valueOf((double)(price / 100.0));
                    leftButton.setText(mContext.getString(R.string.buy_price, buy_price));
                } else if (price == 0) {
                    leftButton.setText(R.string.buy_fee);
                }
                leftButton.setOnClickListener(purchaseClickListener);
            }
        }

        leftButton.setEnabled(isOnline);
    }

    /**
     * Points the links in /data/fonts back at the system fonts and sets cur_font_type to 0. A
     * symlink error sets installFailed. The DesktopCallback thread then starts and
     * msgRestoreDefault is posted after 500 ms.
     */
    private void restoreDefaultFont() {
        if (DEBUG) {
            ThemeLog.d(TAG, "restoreDefaultFont");
        }
        defaultIme = Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        if (DEBUG) {
            ThemeLog.d(TAG, "defaultIme = " + defaultIme);
        }
        Settings.System.putInt(mContext.getContentResolver(),
                "cur_font_type", 0);
        File fontsPathDir = new File("/data/fonts/");
        try {
            if (!fontsPathDir.exists()) {
                ThemeLog.d(TAG, "dir not exists,create dir ");
                fontManager.execRootCmdSilent("mkdir /data/fonts");
                fontManager.execRootCmdSilent("chmod 777 /data/fonts");
            }
            // The secondary link is reset only when UsedTibet is false, the same condition under
            // which installFont writes it.
            if (!fontManager.UsedTibet()) {
                ThemeLog.d(TAG, "uuuuuuuuuuuuu " );
                deleteFile("/data/fonts/Vivo-Tibet.ttf", null);
                Libcore.os.symlink("/system/fonts/Roboto-Hwxh.ttf", "/data/fonts/Vivo-Tibet.ttf");
            }
            deleteFile("/data/fonts/VivoFont.ttf", null);
            Libcore.os.symlink("/system/fonts/DroidSansFallbackBBK.ttf", "/data/fonts/VivoFont.ttf");
        } catch (Exception errno) {
            installFailed = true;
            ThemeLog.d(TAG, "startInstall Exception:" + errno.getMessage());
        }
        DesktopCallback callback = new DesktopCallback(this);
        callback.start();
        sendDelayedMessage(msgRestoreDefault);
        Toast.makeText(mContext, R.string.restore_system_default, Toast.LENGTH_LONG).show();
    }

    final void getListUri() {
            // Builds the detail URL for resource type 4 from the current id and entry fields.
            // onNewIntent must have set fontId and the entry values before it is called.
            detailUrl = uriResources.getPreviewDetailUrl(4, fontId, entryType, topEntryId, mPos);
    }

    @Override
    public boolean useVivoCommonTitle() {
        return false;
    }

    @Override
    public void onClick(int position) {
        // Opens the full-screen preview at the tapped index with source code 6, unless an install
        // has disabled taps.
        if (!isClickDisabled) {
            Intent intent = new Intent(mContext, CommonFullPreview.class);
            intent.putExtra("current_screen_index", position);
            intent.putExtra("from", 6);
            mContext.startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public void screenChanged(MultiScreenView skinScreenView, int index, int changing) {
    }

    private void clearFontInfo() {
        fontAuthor = null;
        fontSize = null;
        downloadTimes = null;
        fontDescription = null;
    }

    /**
     * Stores the parsed author, size, download count and description for updateFontInfoViews. The
     * fontId argument is not stored.
     */
    final void setFontInfo(String fontId, String fontAuthor, String fontSize, String downloadTimes,
                           String fontDescription) {
        this.fontAuthor = fontAuthor;
        this.fontSize = fontSize;
        this.downloadTimes = downloadTimes;
        this.fontDescription = fontDescription;
    }

    /**
     * Copies the displayed fields from the item, including the fontId used for queries and request
     * tags.
     */
    private void setFontItem(FontItem item) {
        this.fontId = item.getId();
        this.fontSize = item.getSize();
        this.fontAuthor = item.getAuthor();
        this.fontDescription = item.getDescription();
    }

    final void updateFontInfoViews() {
        // An all-digit byte count is turned into megabytes with two decimals, and the field keeps
        // the formatted text. Example: "1572864" becomes "1.50M". "524288" formats as ".50", gets
        // a leading zero, and becomes "0.50M". A second call leaves "1.50M" unchanged because it
        // is no longer all digits.
        if (fontSize != null && TextUtils.isDigitsOnly(fontSize)) {
            try {
                double size = 0.0d;
                DecimalFormat decimalFormat = null;
                size = Double.valueOf(fontSize) / (1024 * 1024);
                decimalFormat = new DecimalFormat("#.00");
                String strsize = decimalFormat.format(size);
                if (size < 1)
                    strsize = "0" + strsize;
                fontSize = strsize +"M";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (fontAuthor != null) {
            detailLayout.setAthorText(fontAuthor);
        } else {
            detailLayout.setAthorText(getResources().getString(2131296510));
        }
        if (fontDescription != null && !fontDescription.trim().equals("")) {
            detailLayout.setTypeText(fontDescription);
        } else {
            detailLayout.setTypeText("\u7b80\u4f53");
        }
        detailLayout.setSizeText(fontSize);
        detailLayout.setDownloadTimesText(downloadTimes);
    }

    /**
     * Replaces every screen with count new image views, one per index. A view gets bitmap i when
     * it exists and is not recycled, and otherwise the loading image. A count of 0 or less leaves
     * the strip untouched.
     */
    public void initScreenView(int count, ArrayList previewImages) {
        if (DEBUG)
            ThemeLog.d(TAG, "initScreenView: totalNum is " + count);
        if (count > 0) {
            multiScreenView.setVisibility(View.VISIBLE);
            multiScreenView.removeAllScreens();
            previewViews.clear();
            int screenWidth = (int) mContext.getResources().getDimension(
                    R.dimen.font_preview_screen_width);
            int screenHeight = (int) mContext.getResources().getDimension(
                    R.dimen.font_preview_screen_height);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    screenWidth, screenHeight);

            for (int i = 0; i < count; i++) {
                ImageView2 imageView2 = new ImageView2(mContext);
                imageView2.setLayoutParams(lp);
                imageView2.setScaleType(ImageView.ScaleType.FIT_XY);

                if (previewImages != null && previewImages.size() > i
                        && previewImages.get(i) != null && !((Bitmap) previewImages.get(i)).isRecycled()) {
                    // The shared static list points at the bitmaps now on screen, so recycleBitmap
                    // can free them later.
                    FontPreview.mPreviewImages = previewImages;
                    imageView2.setImageBitmap((Bitmap) previewImages.get(i));
                } else {
                    imageView2.setImageResource(R.drawable.largeloading);
                }
                imageView2.setClickable(true);
                imageView2.setVisibility(View.VISIBLE);
                previewViews.add(imageView2);
                multiScreenView.addScreen(i, imageView2);
            }
        }
    }

    /**
     * Updates the strip in place. It adds placeholder screens up to count, then sets each view to
     * its bitmap, or to the loading image when the list is null or an entry is recycled. New
     * bitmaps are published in the static list and announced with the preview_image_updated
     * broadcast.
     */
    final void updateScreenView(int count, ArrayList previewImages) {
        if (DEBUG)
            ThemeLog.d(TAG, "updateScreenView: totalNum is " + count);
        if (count > 0) {
            int homeCount = multiScreenView.getTotalScreen();
            int screenWidth = (int) mContext.getResources().getDimension(
                    R.dimen.font_preview_screen_width);
            int screenHeight = (int) mContext.getResources().getDimension(
                    R.dimen.font_preview_screen_height);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    screenWidth, screenHeight);

            if (homeCount < count) {
                for (int i = homeCount; i < count; i++) { // 加载空图片，为异步加载图片占位
                    ImageView2 imageView2 = new ImageView2(mContext);
                    imageView2.setLayoutParams(lp);
                    imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView2.setImageResource(R.drawable.largeloading);
                    imageView2.setClickable(true);
                    imageView2.setVisibility(View.VISIBLE);
                    previewViews.add(imageView2);
                    multiScreenView.addScreen(i, imageView2);
                }
            }

            if (previewImages == null) {
                for (int i = 0; i < count; i++) {
                    if (previewViews.size() > i) {
                        ((ImageView2) previewViews.get(i)).setImageResource(R.drawable.largeloading);
                        multiScreenView.invalidate();
                    }
                }
            } else {
                FontPreview.mPreviewImages = previewImages;
                Intent intent = new Intent("preview_image_updated");
                sendBroadcast(intent);
                for (int i = 0; i < count; i++) {
                    if (previewViews.size() > i && previewImages.size() > i) {
                        ImageView2 iv2 = ((ImageView2) previewViews.get(i));
                        if (iv2 != null) {
                            if (previewImages.get(i) != null && !((Bitmap) previewImages.get(i)).isRecycled()) {
                                iv2.setImageBitmap((Bitmap) previewImages.get(i));
                            } else {
                                iv2.setImageResource(R.drawable.largeloading);
                            }
                            multiScreenView.invalidate();
                        }
                    }
                }
            }

            // For online fonts the detail panel is refreshed as well, so mIntent must still hold a
            // state extra here.
            String _state = mIntent.getStringExtra("state");
            if (_state.equals("online") || _state.equals("toponline")) {
                updateFontInfoViews();
                multiScreenView.invalidate();
            }
        }
    }

    /**
     * Description:验证用户请求
     */
    private void checkUserRequest() {
        // 验证用户的url参数
        PaymentParams paramsHelper = PaymentParams.getInstance(mContext);
        String uri = paramsHelper.getUri(PaymentParams.USER_CHECK_URI);
        String openId = AccountUtils.getOpenId(this);
        String p = paramsHelper.getCheckUserP(openId, AccountUtils.getToken(this));

        CheckUserRequest checkUser =
                new CheckUserRequest(this,
                        com.android.volley.Request.Method.POST,
                        uri,
                        new CheckUserResponseListener(this, openId),
                        new DesktopLoadTask(this),
                        p);
        ThemeApp.getInstance().addToReqQueue(checkUser, "checkuser_font" + fontId);
    }

    /**
     * Verifies with the server whether the current account already bought this font (type 4). The
     * private key is loaded once into ThemeApp when empty, and without it the user check runs
     * instead. A missing account id or URL posts 10000 to mHandler.
     */
    final void checkBoughtRequest() {
        if ("".equals(ThemeApp.privateKey)) {
            ThemeApp.privateKey = PayUtils.getPrivateKey(mContext);
        }
        if ("".equals(ThemeApp.privateKey)) {
            checkUserRequest();
        } else if ("".equals(ThemeApp.privateKey)) {
            if (DEBUG) {
                ThemeLog.v(TAG, "startCheckBought privatekey is null.");
            }
            if (mHandler != null) {
                mHandler.removeMessages(10000);
                mHandler.sendEmptyMessage(10000);
            }
        } else {
            String token = AccountUtils.getToken(mContext);
            String openId = AccountUtils.getOpenId(mContext);
            if (openId == null || "".equals(openId)) {
                if (DEBUG) {
                    ThemeLog.v(TAG, "startCheckBought openId null.");
                }
                if (mHandler != null) {
                    mHandler.removeMessages(10000);
                    mHandler.sendEmptyMessage(10000);
                }
            } else {
                PaymentParams helper = PaymentParams.getInstance(mContext);
                String uri = helper.getUri(PaymentParams.BOUGHT_CHECK_URI);
                if (uri != null && !"".equals(uri)) {
                    String p = helper.getCheckBoughtP(openId, token, fontItem.getId(), 4);
                    CheckBoughtRequest request = new CheckBoughtRequest(this,
                            com.android.volley.Request.Method.POST, uri,
                            new CheckBoughtResponseListener(this),
                            new CheckBoughtErrorListener(this),
                            p);
                    ThemeApp.getInstance().addToReqQueue(request, "checkbought_font" + fontId);
                } else {
                    if (DEBUG) {
                        ThemeLog.v(TAG, "startCheckBought uri err.");
                    }
                    if (mHandler != null) {
                        mHandler.removeMessages(10000);
                        mHandler.sendEmptyMessage(10000);
                    }
                }
            }
        }
    }

    /**
     * Creates a payment order for the font (type 4), using its name as subject and body and its
     * raw price as the total. A missing key, account id or URL posts 10005 to mHandler.
     */
    final void checkLoadPayOrder() {
        if ("".equals(ThemeApp.privateKey)) {
            ThemeApp.privateKey = PayUtils.getPrivateKey(mContext);
        }
        if ("".equals(ThemeApp.privateKey)) {
            if (DEBUG) {
                ThemeLog.v(TAG, "startLoadPayOrder privatekey is null.");
            }
            if (mHandler != null) {
                mHandler.removeMessages(10005);
                mHandler.sendEmptyMessage(10005);
            }
        } else {
            String token = AccountUtils.getToken(mContext);
            String openId = AccountUtils.getOpenId(mContext);
            if (openId == null || "".equals(openId)) {
                if (DEBUG) {
                    ThemeLog.v(TAG, "startLoadPayOrder openId null.");
                }
                if (mHandler != null) {
                    mHandler.removeMessages(10005);
                    mHandler.sendEmptyMessage(10005);
                }
            } else {
                PaymentParams helper = PaymentParams.getInstance(mContext);
                String uri = helper.getUri(PaymentParams.ORDER_LOAD_URI);
                if (uri != null && !"".equals(uri)) {
                    int type = 4;
                    String subject = fontItem.getName();
                    String body = fontItem.getName();
                    String totalFee = String.valueOf(fontItem.getPrice());
                    String p = helper.getCreateOrderP(openId, token, fontItem.getId(), type, subject, body, totalFee);
                    LoadOrderRequest request = new LoadOrderRequest(this,
                            com.android.volley.Request.Method.POST, uri,
                            new LoadOrderResponseListener(this),
                            new LoadOrderErrorListener(this),
                            p);
                    ThemeApp.getInstance().addToReqQueue(request, "loadorder_font" + fontId);
                } else {
                    if (DEBUG) {
                        ThemeLog.v(TAG, "startLoadPayOrder uri err.");
                    }
                    if (mHandler != null) {
                        mHandler.removeMessages(10005);
                        mHandler.sendEmptyMessage(10005);
                    }
                }
            }
        }
    }

    /**
     * Requests download authorization for the font. For a price of 0 or more it needs the private
     * key and an account id, and posts 10007 without them. A negative price skips those checks and
     * sends ownership "free" instead of "own".
     */
    final void authorizeRequest() {
        String token = AccountUtils.getToken(mContext);
        String openId = AccountUtils.getOpenId(mContext);
        int price = fontItem.getPrice();
        if (price >= 0) {
            if ("".equals(ThemeApp.privateKey)) {
                ThemeApp.privateKey = PayUtils.getPrivateKey(mContext);
            }
            if ("".equals(ThemeApp.privateKey)) {
                if (mHandler != null) {
                    mHandler.removeMessages(10007);
                    mHandler.sendEmptyMessage(10007);
                }
                return;
            } else if (openId == null || "".equals(openId)) {
                if (DEBUG) {
                    ThemeLog.v(TAG, "startAuthorize openId null.");
                }
                if (mHandler != null) {
                    mHandler.removeMessages(10007);
                    mHandler.sendEmptyMessage(10007);
                }
                return;
            }
        }

        PaymentParams helper = PaymentParams.getInstance(mContext);
        String uri = helper.getUri(PaymentParams.AUTHORIZE_URI);
        if (uri != null && !"".equals(uri)) {
            int type = 4;
            String ownership = fontItem.getPrice() < 0 ? "free" : "own";
            String p = helper.getAuthorizeP(openId, token, fontItem.getId(), type, ownership);
            AuthorizeRequest request = new AuthorizeRequest(this,
                    com.android.volley.Request.Method.POST, uri,
                    new AuthorizeResponseListener(this),
                    new AuthorizeErrorListener(this),
                    p);
            ThemeApp.getInstance().addToReqQueue(request, "startauthorize_font" + fontId);
        } else {
            if (DEBUG) {
                ThemeLog.v(TAG, "startAuthorize uri err.");
            }
            if (mHandler != null) {
                mHandler.removeMessages(10007);
                mHandler.sendEmptyMessage(10007);
            }
        }
    }

    /**
     * Checks a payment's status with the stored order numbers. A missing key, account id or URL
     * posts 10010 to mHandler.
     */
    final void checkPaymentRequest() {
        if ("".equals(ThemeApp.privateKey)) {
            ThemeApp.privateKey = PayUtils.getPrivateKey(mContext);
        }
        if ("".equals(ThemeApp.privateKey)) {
            if (mHandler != null) {
                mHandler.removeMessages(10010);
                mHandler.sendEmptyMessage(10010);
            }
        } else {
            String token = AccountUtils.getToken(mContext);
            String openId = AccountUtils.getOpenId(mContext);
            if (openId == null || "".equals(openId)) {
                if (DEBUG) {
                    ThemeLog.v(TAG, "startCheckPayment openId null.");
                }
                if (mHandler != null) {
                    mHandler.removeMessages(10010);
                    mHandler.sendEmptyMessage(10010);
                }
            } else {
                PaymentParams helper = PaymentParams.getInstance(mContext);
                String uri = helper.getUri(PaymentParams.PAYMENT_CHECK_URI);
                if (uri != null && !"".equals(uri)) {
                    int type = 4;
                    String p = helper.getCheckPaymentP(openId, token, fontItem.getId(), type, mOrderNumber, mCpOrderNumber);
                    CheckPaymentRequest request = new CheckPaymentRequest(this,
                            com.android.volley.Request.Method.POST, uri,
                            new CheckPaymentResponseListener(this),
                            new CheckPaymentErrorListener(this),
                            p);
                    ThemeApp.getInstance().addToReqQueue(request, "checkpayment_font" + fontId);
                } else {
                    if (DEBUG) {
                        ThemeLog.v(TAG, "startCheckPayment uri err.");
                    }
                    if (mHandler != null) {
                        mHandler.removeMessages(10010);
                        mHandler.sendEmptyMessage(10010);
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        if (data != null) {
            // Request code 1000 carries the payment result bundle. Other codes and a missing
            // bundle are ignored.
            if (requestCode == 1000) {
                Bundle payInfo = data.getBundleExtra("pay_info");
                if (payInfo != null) {
                    String transNo = payInfo.getString("transNo"); // 订单号
                    boolean payResult = payInfo.getBoolean("pay_result"); // 支付结果，true/false
                    String codeResult = payInfo.getString("result_code"); // 支付状态码结果
                    String msgResult = payInfo.getString("pay_msg"); // 支付状态码结果描述
                    if (DEBUG) {
                        ThemeLog.v(TAG, "onActivityResult trans_no:" + transNo + ", pay_result:" + payResult + ", result_code:" + codeResult + ", pay_msg:" + msgResult);
                    }
                    // 支付成功
                    if (payResult) {
                        String cancel_pay_msg = getString(R.string.payment_success);
                        String cancel_pay_result = getString(R.string.buy_font_hint, fontItem.getName());
                        String success_btntxt = getString(R.string.payment_btn_success);
                        PaymentDialogUtils.showDialogWithText(mContext, cancel_pay_msg, cancel_pay_result, success_btntxt, "", null, null);

                        // After a successful payment, isPaying chooses between installing at once
                        // and starting the download. mPayed is then set so later buy buttons offer
                        // install instead.
                        if (isPaying) {
                            startInstallDelayed();
                        } else {
                            startDownloadFont();
                        }

                        mPayed = true;
                    }
                }
            }
        }
    }

    @Override
    public void showPreview() {

    }

    @Override
    public void startDownload() {
        startDownloadFont();
    }

    @Override
    public void startGetAuthorize() {
        checkAuthorizeThenDownload();
    }

    /**
     * Downloads may go ahead on Wi-Fi, or on mobile data when the stored mobile-use setting allows
     * it.
     */
    private boolean canDownloadOnCurrentNetwork() {
        return NetworkUtilities.isWifiConnected(mContext) || (NetworkUtilities.isMobileNetworkConnected(mContext) && ThemeUtils.isContinueUseMobile(mContext));
    }

    /**
     * Returns true when the current network may be used. Otherwise it shows a network error toast
     * when there is no mobile connection, or the mobile data dialog for the given action, and
     * returns false.
     */
    final boolean checkNetworkForAction(int action) {
        if (!canDownloadOnCurrentNetwork()) {
            if (!NetworkUtilities.isMobileNetworkConnected(mContext)) {
                String msg = mContext.getResources().getString(R.string.net_error);
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            } else {
                mobileNetworkState.showMobileNetworkDialog(action);
            }
            return false;
        }
        return true;
    }

    final void backToHome() {
        // Starts the home screen in a new task and closes every activity in this task. The finish
        // broadcast then reaches any receiver registered for that action, including this screen's
        // own FontBroadcastReceiver.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.putExtra("theme_back", true);
        intent.putExtra("theme", "backpressed");
        startActivity(intent);
        finishAffinity();
        sendBroadcast(new Intent("action.bbk.theme.font.finish.perview"));
    }

}
