package com.evmerel.theme.theme;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;
import android.os.SystemProperties;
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

import com.evmerel.payment.PaymentClient;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.common.UriResources;
import com.evmerel.theme.download.DownloadManager;
import com.evmerel.theme.download.Downloads;
import com.evmerel.theme.net.MobileNetworkState;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.AlertDialog;
import com.evmerel.theme.os.app.ProgressDialog;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.common.MarkupView;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.payment.utils.AccountUtils;
import com.evmerel.theme.payment.utils.PaymentDialogUtils;
import com.evmerel.theme.payment.utils.PaymentRequestManager;
import com.evmerel.theme.payment.utils.PayUtils;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.unlock.UnlockStyleItem;
import com.evmerel.theme.unlock.UnlockPreviewManager;
import com.evmerel.theme.unlock.UnlockXmlHandler;
import com.evmerel.theme.livewallpaper.LiveWallpaperUtils;
import com.evmerel.theme.ixtavo.manager.ImageCacheManager;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.local.WallpaperSettingService;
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
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * The overridden callbacks startDownload, startGetAuthorize and showPreview lead into
 * startDownloadTheme and onPurchaseAuthorize, while screenChanged and onClick are driven by the
 * preview pager registered in initViews.
 */
public class Preview extends VivoBaseActivity implements MobileNetworkState.Callbacks,
        MultiScreenView.MultiScreenCallback, MultiScreenView.OnImageItemClickListener {

    /**
     * Public and static, so the list outlives any one Preview and other classes can read it.
     * updateScreenView replaces it with the caller's list and setScreenBitmap appends to it, and
     * each of them sends preview_image_updated. initScreenView and recycleBitmap clear it, and
     * recycleBitmap also recycles every bitmap in it.
     */
    public static ArrayList mPreviewImages = new ArrayList();

    private final boolean DEBUG = true;
    private BBKTabTitleBarOld titleBar;
    int connectionType;
    ProgressBar mProgress;
    Context mContext;
    String themeId;
    String state;
    private TelephonyManager telephonyManager;
    private ThemeManager themeManager;
    private StorageManagerWrapper storageManager;
    private ImageCacheManager drawableCache;
    private AlertDialog applyDialog;

    MarkupView localMarkup;
    MarkupView onlineMarkup;

    private MultiScreenView screenView;
    private VivoIndicatorLayout indicatorLayout;
    private PreviewDetailLayout detailLayout;

    private UnlockPreviewManager unlockManager;

    /**
     * Style fields taken from the first UnlockStyleItem read out of the lockscreen package. Step 5
     * uses them to decide whether to apply a lockscreen style, and setHomeWallpaper checks
     * unlockCId and unlockName for a live wallpaper.
     */
    private String lockId;
    private String unlockName;
    private String unlockCId;
    private String unlockId;
    /**
     * hasUnlockFile is set in step 1 from files already in the unlock directory. hasLockscreenFile
     * is set in step 3 and again while unzipUnlockFiles reads the lockscreen package: true for a
     * nested .iuz entry, false for an entry matching the unlock key.
     */
    private boolean hasUnlockFile;
    private boolean hasLockscreenFile;
    private String themePath;
    /**
     * Expected download size in bytes. hasEnoughStorage subtracts it in whole megabytes, and
     * downloadTheme passes it as total_bytes only when it is positive.
     */
    int downloadSize;

    ThemeItem themeItem = null;

    /**
     * Values of the type column checked by restoreThemeStates: 0 sends the previously applied row
     * back to state 0, and 1 sends it to state 3.
     */
    private final int typeDefault = 0;
    private final int typeLocal = 1;
    /**
     * Not compared with any type. restoreThemeStates uses its value 4 as a column position in the
     * cursor.
     */
    private final int typeDownloaded = 4;

    private final String themeRootDir = "/data/bbkcore";
    /**
     * Used as a single file, not a folder: step 3 counts it as a lockscreen package only when it
     * exists and is not a directory, and unzipUnlockFiles opens it as a zip archive.
     */
    private final String lockscreenDir = "/data/bbkcore/theme/lockscreen";
    private final String themeValuesName = "theme_values.xml";

    private final String launcherPreviewName = "launcher.jpg";
    private final String lockscreenPreviewName = "lockscreen.jpg";

    /**
     * Destination of extracted unlock files. The trailing slash lets entry names be appended
     * directly. clearUnlockDir empties it, and step 1 checks it for .zip or .ux files before the
     * old theme is uninstalled.
     */
    private final String INSTALL_UNLOCK_PATH = "/data/bbkcore/unlock/";

    Button leftButton = null;
    Button rightButton = null;
    Button centerButton = null;

    Intent mIntent = null;

    /**
     * Position in the apply sequence. It is reset to 0 before each run and raised by one at the
     * top of each runInstallStep call, so the switch sees 1 through 8.
     */
    private int installStep = 0;

    /**
     * Maximum of the apply progress bar, set in showApplyDialog. runInstallStep and
     * postStepDelayed each add one to progressValue.
     */
    private int maxProgress = 15;
    int progressValue = 0;
    int maxStep = 9;

    boolean isOnline = false;
    boolean topOnline = false;

    int downloadingProgress = 0;

    private boolean downloadCancelled = false;

    String detailUrl = null;
    ArrayList themeItemList = null;

    HashMap cache = new HashMap();

    /**
     * Lock held by downloadTheme, parseThemeList, parseThemeListQuietly and the block in
     * onNewIntent that registers a detail task, so these run one at a time.
     */
    Object mLock = new Object();

    private long downloadTimeStart = 0;
    private long downloadTimeEnd = 0;

    /**
     * Task lists kept so onDestroy and the cancel helpers can stop work that is still running.
     * downloadTasks holds ThemeDownloadTask, previewTasks holds LoadPreviewDetailTask and
     * detailTasks holds ThemeListTask, matching the casts in exitThread, cancelPreviewTasks and
     * cancelDetailTasks.
     */
    ArrayList downloadTasks = new ArrayList();
    ArrayList previewTasks = new ArrayList();
    ArrayList detailTasks = new ArrayList();
    /**
     * Set from the "from" extra in the local branch. 1 means the caller passed a theme zip path
     * and name, and deleteTheme then deletes that path instead of the filename stored in the row.
     */
    private int fromSource = -1;

    /**
     * Read in step 1 before the old theme is uninstalled. syncLockscreenSettings checks it
     * together with wholeStyle to decide whether to save the lockscreen settings or restore them.
     */
    private String currentStyle = null;
    String wholeStyle = null;

    /**
     * Defaults only; onCreate replaces them with the display size. They go into urlSuffix and set
     * the decode size of the extra previews read from the cache.
     */
    private int mScreenWidth = 1080;
    private int mScreenHeight = 1920;

    /**
     * Only set for toponline starts, where it carries the screen size as width and height query
     * parameters.
     */
    private String urlSuffix = "";
    UriResources uriResources;
    private MobileNetworkState networkState;
    boolean isPayedFlag = false;
    String startedBy = null;

    boolean isNotified = false;

    /**
     * List context sent in the detail URL: 1 for online, 2 for toponline, and -100 when opened
     * from the local list. topEntryId stays -1 unless TopEntryId is all digits.
     */
    int listType = 1;
    long topEntryId = -1;
    int mPos = 0;

    /**
     * Set to true by applyTheme. While it is true, taps on previews no longer open the full-screen
     * viewer.
     */
    private boolean isApplying = false;
    /**
     * Holds the last result of downloadTheme: -1 when no storage is mounted, -2 when space is
     * short, otherwise the row id in the Downloads provider.
     */
    private long downloadId = -1;
    /**
     * Set in onNewIntent for ids 1 to 7. Steps 6 and 7 then clear or mark the wallpapers instead
     * of sending the theme's wallpaper files to WallpaperSettingService, and no detail request is
     * made.
     */
    private boolean useDefaultWallpaper = false;

    /**
     * Made the preferred home by onApplySuccess. installTheme force-stops the package with the
     * same name.
     */
    private final ComponentName launcherComponent = new ComponentName("com.evmerel.launcher2",
            "com.evmerel.launcher2.Launcher");

    /**
     * Flags that survive a trip to another screen. handleLoginResult reads pendingLogin and
     * pendingCheckBought in onResume and then clears both. pendingPayment makes a successful
     * payment apply the theme instead of downloading it. mPayed is set once a paid download
     * starts, and makes cancelDownload and restoreOnlineDeleteButton show the buy label instead of
     * a price.
     */
    boolean pendingLogin = false;
    boolean pendingCheckBought = false;
    boolean pendingPayment = false;
    boolean mPayed = false;

    /**
     * Guards startPurchase, so a PaymentClient is built at most once while isPaying stays true.
     */
    boolean isPaying = false;
    ProgressDialog payProgressDialog = null;

    private ExecutorService singleExecutor = Executors.newSingleThreadExecutor();
    /**
     * Order numbers sent by checkPayment. Both are empty strings until assigned.
     */
    String mCpOrderNumber = "";
    String mOrderNumber = "";
    String mAccessKey = "";

    /**
     * Receives the failure messages from the payment methods. onDestroy removes its messages and
     * sets it to null, which is why every sender checks for null first.
     */
    Handler uiHandler = new PreviewUiHandler(this);

    /**
     * Holds the ImageView2 pages in the order they were added to screenView, so index i here is
     * screen i. setScreenBitmap and updateScreenView rely on that order.
     */
    private ArrayList screenViews = new ArrayList();

    /**
     * unregisterSafely in onDestroy swallows IllegalArgumentException, so a receiver that was
     * never registered raises no error there.
     */
    private BroadcastReceiver mBroadcastReceiver = new PreviewBroadcastReceiver(this);
    private BroadcastReceiver finishReceiver = new PreviewFinishReceiver(this);
    private BroadcastReceiver finishSelfReceiver = new FinishSelfReceiver(this);
    private BroadcastReceiver localeReceiver = new LocaleChangedReceiver(this);
    private BroadcastReceiver networkReceiver = new NetworkChangedReceiver(this);

    /**
     * Shared listeners moved onto whichever Button fills a role at the moment. Each layout rebuild
     * fetches the buttons again and attaches the listener that role needs.
     */
    private View.OnClickListener purchaseClickListener = new PurchaseClickListener(this);
    View.OnClickListener rightClickListener = new RightButtonClickListener(this);
    private View.OnClickListener centerClickListener = new UpgradeClickListener(this);
    View.OnClickListener leftClickListener = new ApplyClickListener(this);
    View.OnClickListener priceClickListener = new PriceClickListener(this);

    private DialogInterface.OnDismissListener dismissListener = new ApplyDialogDismissListener(this);

    /**
     * The no-title feature is requested before setContentView, because window features must be set
     * before content is added. The display size goes into preview URLs, and a height of 854 is
     * sent as 800. Receivers are registered and installHandler is created before onNewIntent runs.
     * The launch intent is kept in mIntent because updateScreenView and onResume read its state
     * extra later; later onNewIntent calls do not replace mIntent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.preview);
        mContext = this;
        uriResources = new UriResources(mContext);

        mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        if (mScreenHeight == 854) {
            mScreenHeight = 800;
        }

        initViews();

        storageManager = StorageManagerWrapper.getInstance(mContext.getApplicationContext());

        telephonyManager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            ThemeLog.v("Preview", "imei = " + telephonyManager.getDeviceId());
        }

        installHandler = new InstallHandler(this);
        themeManager = ThemeManager.getInstances(null);
        unlockManager = UnlockPreviewManager.getInstances(null);

        drawableCache = ImageCacheManager.getInstance(getApplicationContext());

        networkState = new MobileNetworkState(mContext, this);

        registerReceivers();

        mIntent = getIntent();
        onNewIntent(mIntent);
    }

    /**
     * Finds the views once. The pager starts invisible and becomes visible in initScreenView. Both
     * markup views start with the two-button check layout, which onNewIntent rebuilds as the theme
     * state requires.
     */
    private void initViews() {
        titleBar = (BBKTabTitleBarOld) findViewById(R.id.bbk_title_view);
        titleBar.setTitleTabVisible(View.GONE);
        titleBar.setLeftButtonEnable(true);
        titleBar.setLeftButtonBackground(R.drawable.preview_title_selector);
        titleBar.setLeftButtonClickListener(new TitleBackClickListener(this));

        screenView = (MultiScreenView) findViewById(R.id.screenview);
        screenView.registerCallback(Preview.this);
        screenView.setVisibility(View.INVISIBLE);
        screenView.setOnImageItemClickListener(this);
        indicatorLayout = (VivoIndicatorLayout) findViewById(R.id.indicator_layout);
        screenView.setIndicator(indicatorLayout.getVivoAnimIndicator());
        detailLayout = (PreviewDetailLayout) findViewById(R.id.detail_layout);
        localMarkup = (MarkupView)findViewById(R.id.markup);
        localMarkup.initCheckLayout();
        onlineMarkup = (MarkupView)findViewById(R.id.markup2);
        onlineMarkup.initCheckLayout();
    }

    /**
     * One receiver handles the download-state, finish, progress, file-manager and media-eject
     * actions. Locale and connectivity changes each have their own receiver. onDestroy removes all
     * of them.
     */
    private void registerReceivers() {
        ThemeUtils.registerReceiverFinishSelf(this, finishSelfReceiver);
        ThemeUtils.registerReceivers(this, new String[]{"action.bbk.theme.download.state.changed",
                "action.bbk.theme.finish.perview", "ACTION_THEME_PROGRESS",
                "com.action.filemanager.from.recent",
                "com.evmerel.theme.action.media.eject"}, mBroadcastReceiver);

        ThemeUtils.registerReceivers(this, new String[]{Intent.ACTION_LOCALE_CHANGED}, localeReceiver);
        ThemeUtils.registerReceivers(this, new String[]{ConnectivityManager.CONNECTIVITY_ACTION}, networkReceiver);
    }

    /**
     * Also called directly from onCreate with the launch intent. The state extra must be present,
     * since equals is called on it. Local starts read the theme from the intent or from a zip
     * path; online starts look up the stored row. In both branches the buttons are built first,
     * then the title, then the cached previews, and only then does the background preview load
     * start, so the page shows cached images or placeholders first.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {

            state = intent.getStringExtra("state");

            // The size suffix is only set here, so other starts keep whatever urlSuffix held
            // before.
            if (state.equals("toponline")) {
                urlSuffix = "&width=" + mScreenWidth + "&height=" + mScreenHeight;
            }
            startedBy = intent.getStringExtra("started_by");
            connectionType = NetworkUtilities.getConnectionType(mContext);
            if (state.equals("local")) {
                localMarkup.setVisibility(View.VISIBLE);
                onlineMarkup.setVisibility(View.GONE);
                isOnline = false;
                topOnline = false;
                fromSource = intent.getIntExtra("from", -1);
                ThemeLog.d("Preview", "onNewIntent: from = " + fromSource);
                // A "from" value of 1 means the caller gave a theme zip path and name, which
                // ThemeManager reads into an item. Any other value expects a serialized ThemeItem
                // extra.
                if (fromSource == 1) {
                    String path_itz = intent.getStringExtra("path");
                    String name_itz = intent.getStringExtra("name");
                    ThemeLog.d("Preview", "onNewIntent: path_itz = " + path_itz + ",name_itz = " + name_itz);
                    themeItem = themeManager.readFileManagerZipFile(mContext, path_itz, name_itz);
                } else {
                    themeItem = (ThemeItem) intent
                            .getSerializableExtra("ThemeItem");
                }

                // With no theme item there is nothing to show, so the user gets a toast and the
                // activity closes.
                if (themeItem == null) {
                    Toast.makeText(mContext, R.string.toast_unavabile, Toast.LENGTH_SHORT).show();
                    finish();
                } else {

                    // loadThemeInfo must run before showThemeInfo, because it fills the size and
                    // author from the item and the downloaded count from the theme row.
                    loadThemeInfo(themeItem);
                    showThemeInfo();
                    detailLayout.setLocalView();
                    String uid = themeItem.getId();
                    String type = themeItem.getThemeStyle();
                    String version = themeItem.getVersion();

                    ThemeLog.d("Preview", "onNewIntent: id = " + uid
                            + ",type = " + type);
                    this.themeId = uid;
                    if (uid != null) {
                        if (uid.equals("1") || uid.equals("2")
                                || uid.equals("3") || uid.equals("4")
                                || uid.equals("5") || uid.equals("6")
                                || uid.equals("7")) {
                            // built-in themes use the default wallpapers
                            useDefaultWallpaper = true;
                            // These ids get a single Apply button, with no delete, upgrade or
                            // payment state.
                            localMarkup.recycleLayoutValues();
                            localMarkup.removeAllViews();
                            localMarkup.initDeleteLayout();
                            leftButton = localMarkup.getLeftButton();
                            leftButton.setText(R.string.apply);
                            leftButton.setOnClickListener(leftClickListener);
                        } else {
                            // A whole-style theme that ThemeUtils reports as not available for
                            // this id and version is refused before any buttons are built.
                            if (type != null && type.equals("whole")) {

                                if (ThemeUtils.isNotAvailableTheme(uid, version)) {
                                    Toast.makeText(mContext, R.string.toast_unavabile,
                                            Toast.LENGTH_SHORT).show();
                                    finish();
                                    return;
                                }
                            }
                            // An available upgrade gets the three-button layout. updateRightButton
                            // with enable false then puts the authorizing text on the Upgrade
                            // button and disables it, but only for stored states of 3 or more.
                            if (themeItem.getHasUpdate()) {
                                setupMarkupButtons(localMarkup);
                                updateRightButton(queryThemeState(uid), false);
                            } else {
                                // Without an upgrade, Apply and Delete are shown.
                                // loadPayOrderState may then turn Apply into a price button when
                                // the purchase belongs to another account.
                                localMarkup.recycleLayoutValues();
                                localMarkup.removeAllViews();
                                localMarkup.initCheckLayout();
                                leftButton = localMarkup.getLeftButton();
                                rightButton = localMarkup.getRightButton();

                                // An early return leaves the markup half built and skips the title
                                // and the previews below.
                                if (leftButton == null) {
                                    return;
                                }
                                if (rightButton == null) {
                                    return;
                                }

                                leftButton.setOnClickListener(leftClickListener);
                                rightButton.setOnClickListener(rightClickListener);
                                rightButton.setText(R.string.delete);
                                rightButton.setEnabled(true);
                                leftButton.setText(R.string.apply);
                                leftButton.setEnabled(true);

                                loadPayOrderState();
                            }
                        }
                    } else {
                        // uid is null here, so queryThemeState builds "uid = null", which matches
                        // no row and returns -1. updateRightButton with -1 then leaves the center
                        // button as setupMarkupButtons made it.
                        if (themeItem.getHasUpdate()) {
                            setupMarkupButtons(localMarkup);
                            updateRightButton(queryThemeState(uid), false);
                        } else {
                            localMarkup.recycleLayoutValues();
                            localMarkup.removeAllViews();
                            localMarkup.initCheckLayout();
                            leftButton = localMarkup.getLeftButton();
                            rightButton = localMarkup.getRightButton();

                            if (leftButton == null) {
                                return;
                            }
                            if (rightButton == null) {
                                return;
                            }

                            leftButton.setOnClickListener(leftClickListener);
                            rightButton.setOnClickListener(rightClickListener);
                            rightButton.setText(R.string.delete);
                            rightButton.setEnabled(true);
                            leftButton.setText(R.string.apply);
                            leftButton.setEnabled(true);

                            loadPayOrderState();
                        }
                    }

                    String name = themeItem.getName();
                    if (name != null) {
                        setTitle(name);
                        titleBar.setTitle(name);
                    }
                    
                    // For local themes the path comes from the item, not the theme row. It may be
                    // the text themedefault, which loadLocalPreviews and isFileAvailable handle
                    // separately.
                    themePath = themeItem.getPath();

                    // Reads cached bitmaps only. With no cache, two placeholder pages are shown.
                    ArrayList previews = loadLocalPreviews(themePath);
                    if (previews == null) {
                        initScreenView(2, null);
                    } else {
                        initScreenView(previews.size(), previews);
                    }

                    // Runs on the shared thread pool, so it does not queue behind other AsyncTasks
                    // on the default serial executor.
                    new LoadPreviewTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, themePath);

                    // Detail data is fetched only for themes that are not built in and have an
                    // upgrade, and only on Wi-Fi or on mobile data the user has agreed to keep
                    // using.
                    if (!useDefaultWallpaper && themeItem.getHasUpdate()) {
                        if (NetworkUtilities.isWifiConnected(mContext) ||
                                (NetworkUtilities.isMobileNetworkConnected(mContext) && ThemeUtils
                                        .isContinueUseMobile(mContext))) {
                            buildDetailUrl(mContext);
                            // The task is created and added under mLock, the lock parseThemeList
                            // also holds.
                            synchronized (mLock) {
                                LoadPreviewDetailTask task = new LoadPreviewDetailTask(this);
                                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{detailUrl});
                                previewTasks.add(task);
                            }
                        }
                    }
                }
            } else if (state.equals("online") || state.equals("toponline")) {

                // Online starts need the serialized item. Without it the method returns, and
                // onResume then finishes the activity because themeItem is null.
                themeItem = (ThemeItem) intent.getSerializableExtra("ThemeItem");
                if (themeItem == null) {
                    return;

                }

                // Compares the item's edition with the stored one before any button is chosen,
                // because the layouts below depend on getHasUpdate.
                updateHasUpdate(themeItem);

                if (state.equals("online")) {
                    isOnline = true;
                    topOnline = false;
                    listType = 1;
                    topEntryId = -1;
                } else if (state.equals("toponline")) {
                    isOnline = false;
                    topOnline = true;
                    listType = 2;
                    String value = intent.getStringExtra("TopEntryId");
                    // TopEntryId is parsed only when it is all digits. Long.parseLong still throws
                    // for digit strings longer than a long can hold.
                    if (value != null && !TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                        topEntryId = Long.parseLong(value);
                    } else {
                        topEntryId = -1;
                    }
                }
                mPos = intent.getIntExtra("position", 0);
                resetThemeInfo();
                localMarkup.setVisibility(View.GONE);
                onlineMarkup.setVisibility(View.VISIBLE);
                String id = themeItem.getId();
                boolean fromLocal = intent.getBooleanExtra("from_local", false);
                // Opening from the local list overrides the list type with -100 and uses the local
                // detail view.
                if (fromLocal) {
                    listType = -100;
                    detailLayout.setLocalView();
                }
                NotificationManager nm = (NotificationManager) getSystemService(
                        Context.NOTIFICATION_SERVICE);
                // Cancels this theme's notification. The id is the decimal text "1" followed by
                // the theme id, times 10, plus 2: id 57 gives 157 * 10 + 2 = 1572.
                // startLocalDownload and startDownloadTheme use the same formula. The id must be
                // digits small enough for Integer.parseInt.
                nm.cancel(Integer.parseInt("1" + id) * 10 + 2);
                downloadingProgress = themeItem.getDownloadingProgress();
                // A progress value outside 0 to 100 in the item counts as unknown and is read from
                // ThemeUtils instead.
                if (downloadingProgress < 0 || downloadingProgress > 100) {
                    downloadingProgress = ThemeUtils.getDownloadingProgress(mContext, id, 1);
                }
                // From here the local state holds the database state and hides the field that
                // holds the intent mode. Row states written in this class: 1 when the file is
                // missing, 2 when a download is queued, 3 by resetThemeState, and 4 for the
                // applied theme. -1 means no row.
                int state = queryThemeState(id);
                themeId = id;
                ThemeLog.v("Preview", "before online theme preview id = " + id + " st = " + state);
                switch (state) {
                    // State 1 has a row but no usable file, so only Buy is offered.
                    case 1:
                        onlineMarkup.recycleLayoutValues();
                        onlineMarkup.removeAllViews();
                        onlineMarkup.initDeleteLayout();
                        leftButton = onlineMarkup.getLeftButton();
                        if (leftButton == null) {
                            return;
                        }

                        leftButton.setOnClickListener(purchaseClickListener);
                        leftButton.setVisibility(View.VISIBLE);
                        leftButton.setText(R.string.buy);
                        leftButton.setEnabled(true);
                        break;
                    // Download status 1 shows the live percent and status 0 shows the waiting
                    // text; both get a pause button and flag the item as downloading. Status 2
                    // means getDownloadStatus found no single download record and has already
                    // deleted those rows, so the page falls back to Buy.
                    case 2:
                        onlineMarkup.recycleLayoutValues();
                        onlineMarkup.removeAllViews();
                        onlineMarkup.initCheckLayout();
                        leftButton = onlineMarkup.getLeftButton();
                        rightButton = onlineMarkup.getRightButton();
                        if (leftButton == null) {
                            return;
                        }
                        if (rightButton == null) {
                            return;
                        }

                        leftButton.setOnClickListener(purchaseClickListener);
                        rightButton.setOnClickListener(rightClickListener);

                        leftButton.setVisibility(View.VISIBLE);
                        rightButton.setText(R.string.delete);
                        int downloadStatus = getDownloadStatus(id);
                        if (downloadStatus == 1) {
                            rightButton.setText(R.string.pause_download);
                            rightButton.setVisibility(View.VISIBLE);
                            leftButton.setVisibility(View.VISIBLE);
                            leftButton.setText(getString(R.string.download_update) + "  "
                                    + downloadingProgress + "%");
                            themeItem.setFlagDownloading(true);
                        } else if (downloadStatus == 0) {
                            rightButton.setVisibility(View.VISIBLE);
                            rightButton.setText(R.string.pause_download);
                            leftButton.setVisibility(View.VISIBLE);
                            leftButton.setText(getString(R.string.waiting));
                            themeItem.setFlagDownloading(true);
                        } else {
                            onlineMarkup.recycleLayoutValues();
                            onlineMarkup.removeAllViews();
                            onlineMarkup.initDeleteLayout();
                            leftButton = onlineMarkup.getLeftButton();
                            if (leftButton == null) {
                                return;
                            }

                            leftButton.setOnClickListener(purchaseClickListener);
                            leftButton.setVisibility(View.VISIBLE);
                            leftButton.setText(R.string.buy);
                            leftButton.setEnabled(true);
                            themeItem.setFlagDownloading(false);
                        }
                        break;
                    // States 3 and 4 have an installed file. Without an upgrade they get Apply and
                    // Delete, with one the three-button layout. Only state 3 also checks whether
                    // the purchase belongs to the current account.
                    case 3:
                        if (!themeItem.getHasUpdate()) {
                            onlineMarkup.recycleLayoutValues();
                            onlineMarkup.removeAllViews();
                            onlineMarkup.initCheckLayout();
                            leftButton = onlineMarkup.getLeftButton();
                            rightButton = onlineMarkup.getRightButton();
                            if (leftButton == null) {
                                return;
                            }
                            if (rightButton == null) {
                                return;
                            }

                            leftButton.setOnClickListener(leftClickListener);
                            rightButton.setOnClickListener(rightClickListener);
                            leftButton.setText(R.string.apply);
                            leftButton.setEnabled(true);
                            rightButton.setVisibility(View.VISIBLE);
                            rightButton.setText(R.string.delete);
                            loadPayOrderState();
                        }else {
                            setupMarkupButtons(onlineMarkup);
                        }
                        break;
                    case 4:
                        if (!themeItem.getHasUpdate()) {
                            onlineMarkup.recycleLayoutValues();
                            onlineMarkup.removeAllViews();
                            onlineMarkup.initCheckLayout();
                            leftButton = onlineMarkup.getLeftButton();
                            rightButton = onlineMarkup.getRightButton();
                            if (leftButton == null) {
                                return;
                            }
                            if (rightButton == null) {
                                return;
                            }

                            leftButton.setOnClickListener(leftClickListener);
                            rightButton.setOnClickListener(rightClickListener);
                            leftButton.setText(R.string.apply);
                            leftButton.setEnabled(true);
                            rightButton.setVisibility(View.VISIBLE);
                            rightButton.setText(R.string.delete);
                        }else {
                            setupMarkupButtons(onlineMarkup);
                        }
                        break;
                    // -1 or any unlisted value: nothing usable is stored for this id, so Buy is
                    // offered.
                    default:
                        onlineMarkup.recycleLayoutValues();
                        onlineMarkup.removeAllViews();
                        onlineMarkup.initDeleteLayout();
                        leftButton = onlineMarkup.getLeftButton();
                        if (leftButton == null) {
                            return;
                        }

                        leftButton.setOnClickListener(purchaseClickListener);
                        leftButton.setVisibility(View.VISIBLE);
                        leftButton.setText(R.string.buy);
                        leftButton.setEnabled(true);

                        break;
                }

                String name = themeItem.getName();
                if (name != null) {
                    setTitle(name);
                    titleBar.setTitle(name);
                }

                // Online themes keep their path in the theme row, read by column position.
                themePath = queryThemePath(id);
                ThemeLog.d("Preview", "onlick id = " + id);

                // Reads only the launcher and lockscreen cache files for this id. Extra previews
                // in the cache are not read here.
                ArrayList previews = loadOnlinePreviewCache();
                if (previews == null) {
                    initScreenView(2, null);
                } else {
                    initScreenView(previews.size(), previews);
                }

                // For installed states the file must still exist. A missing file resets the row to
                // state 1 and the page to Buy, and the load task gets the path in either case.
                // Other states pass the theme id to the load task, since they have no installed
                // file.
                if (state == 3 || state == 4) {
                    String path = queryThemePath(id);
                    if (path != null) {
                        if (!new File(path).exists()) {
                            ContentValues values = new ContentValues();
                            values.put("state", 1);
                            // Storing state 1 makes the next visit offer Buy as well.
                            String where = "uid = " + id;
                            mContext.getContentResolver().update(Themes.THEME_URI, values, where, null);

                            onlineMarkup.removeAllViews();
                            onlineMarkup.initDeleteLayout();
                            leftButton = onlineMarkup.getLeftButton();
                            if (leftButton == null) {
                                return;
                            }
                            leftButton.setOnClickListener(purchaseClickListener);
                            leftButton.setVisibility(View.VISIBLE);
                            leftButton.setText(R.string.buy);
                            // updateLeftButton does nothing here: state is 3 or 4, and it only
                            // acts for states of 1 or lower.
                            updateLeftButton(state, false);
                        } else {
                            if (themeItem.getHasUpdate()) {
                                updateRightButton(state, false);
                            }
                        }
                    }
                    new LoadPreviewTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path);
                } else {
                    new LoadPreviewTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, themeId);
                    // For -1 and 1, enable false shows the authorizing text on the left button and
                    // disables it. For state 2 the button is left alone.
                    updateLeftButton(state, false);
                    if (themeItem.getHasUpdate()) {
                        updateRightButton(state, false);
                    }
                }
            }
        }
    }

    /**
     * An upgrade exists only when the theme row holds a non-zero edition lower than the item's.
     * Stored 3 with item 5 gives true; stored 5 with item 5 gives false; no row (edition 0) gives
     * false.
     */
    private void updateHasUpdate(ThemeItem item) {

        int currentEdtion = item.getEdition();
        int oldEdtion = queryThemeEdition(item.getId());

        if (oldEdtion == 0 || currentEdtion <= oldEdtion) {
            item.setHasUpdate(mContext, item.getId(), false);
        } else {
            item.setHasUpdate(mContext, item.getId(), true);
        }
    }

    /**
     * Three-button layout for a theme with an upgrade: Apply, Upgrade in the center and Delete on
     * the right. All three button fields are set, and later code uses them to disable or relabel
     * the buttons.
     */
    private void setupMarkupButtons(MarkupView markupView) {

        if (markupView == null)
            return;

        markupView.recycleLayoutValues();
        markupView.removeAllViews();
        markupView.initMarkedThreeLayout();
        leftButton = markupView.getLeftButton();
        leftButton.setOnClickListener(leftClickListener);
        leftButton.setText(R.string.apply);
        centerButton = markupView.getCenterOneButton();
        centerButton.setOnClickListener(centerClickListener);
        centerButton.setText(R.string.upgrade);
        rightButton = markupView.getRightButton();
        rightButton.setOnClickListener(rightClickListener);
        rightButton.setText(R.string.delete);

    }

    /**
     * Prices are in hundredths: 1500 shows 15, 1550 shows 15.5 (from 1550 / 100.0), and 0 shows
     * the free label, all wired to priceClickListener. A negative price shows Buy with the
     * purchase listener instead.
     */
    private void setupPurchaseButton(MarkupView markupView) {
        markupView.removeAllViews();
        markupView.initDeleteLayout();

        leftButton = markupView.getLeftButton();
        if (leftButton == null) {
            return;
        }

        int price = themeItem.getPrice();
        if (price < 0) {
            leftButton.setText(R.string.buy);
            leftButton.setOnClickListener(purchaseClickListener);
        } else {
            if(price > 0 && (price % 100 == 0)) {
                leftButton.setText(mContext.getString(
                        com.evmerel.theme.R.string.price,
                        String.valueOf(price/100)));
            } else if(price > 0 && (price % 100 > 0)) {
                leftButton.setText(mContext.getString(
                        com.evmerel.theme.R.string.price,
                        String.valueOf(price/100.0)));
            } else if(price == 0) {
                leftButton.setText(R.string.free_price);
            }
            leftButton.setOnClickListener(priceClickListener);
        }
        leftButton.setEnabled(true);
    }

    /**
     * Acts only when PayUtils says this theme needs verification. If the account the theme was
     * bought under differs from the signed-in one, Apply becomes a price button; otherwise Apply
     * stays. A negative price in the mismatch case leaves the current text and listener unchanged.
     */
    private void loadPayOrderState() {
        ThemeLog.v("Preview", "changeLeftBtnStatePurchase start");
        if(PayUtils.needVerifyOrNot(mContext, 1, themeId)) {
            String themeOpenId = PayUtils.getThemeOpenId(mContext, 1, themeId);
            String curOpenId = AccountUtils.getOpenId(this);
            ThemeLog.v("Preview", "changeLeftBtnStatePurchase themeOpenId:"+themeOpenId+", curOpenId:"+curOpenId);
            if(!themeOpenId.equals(curOpenId)) {
                int price = themeItem.getPrice();
                if(price > 0 && (price % 100 == 0)) {
                    leftButton.setText(mContext.getString(
                            com.evmerel.theme.R.string.price,
                            String.valueOf(price/100)));
                    leftButton.setOnClickListener(priceClickListener);
                } else if(price > 0 && (price % 100 > 0)) {
                    leftButton.setText(mContext.getString(
                            com.evmerel.theme.R.string.price,
                            String.valueOf(price/100.0)));
                    leftButton.setOnClickListener(priceClickListener);
                } else if(price == 0){
                    leftButton.setText(R.string.free_price);
                    leftButton.setOnClickListener(priceClickListener);
                }
            } else {
                leftButton.setText(R.string.apply);
                leftButton.setOnClickListener(leftClickListener);
            }
        }
    }

    /**
     * Reads the state column of the first row whose uid matches, and returns -1 when the query
     * gives no cursor or no row. The id goes into the where clause unquoted, so it has to be a
     * plain number.
     */
    final int queryThemeState(String rid) {

        int state = -1;
        String where = "uid = " + rid;

        Cursor c = null;

        try {
            c = mContext.getContentResolver().query(Themes.THEME_URI, null, where, null, null);
            if (c == null) {
                return state;
            }

            if (!c.moveToFirst()) {
                return state;
            }
            state = c.getInt(c.getColumnIndex("state"));
            ThemeLog.d("Preview", "queryThemeState: uid = " + rid + ", state = " + state);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return state;
    }

    /**
     * Same lookup as queryThemeState, but a missing row returns 0, which updateHasUpdate reads as
     * no stored copy.
     */
    final int queryThemeEdition(String rid) {

        int edition = 0;
        String where = "uid = " + rid;

        Cursor c = null;

        try {
            c = mContext.getContentResolver().query(Themes.THEME_URI, null, where, null, null);
            if (c == null) {
                return edition;
            }

            if (!c.moveToFirst()) {
                return edition;
            }
            edition = c.getInt(c.getColumnIndex("edition"));
            ThemeLog.d("Preview", "queryThemeEdition: uid = " + rid + ", edition = " + edition);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return edition;
    }

    /**
     * Returns column 3 of the matching row, or null. The column is taken by position, not by name,
     * so it depends on the column order of Themes.THEME_URI.
     */
    private String queryThemePath(String rid) {

        String path = null;
        Cursor c = null;

        String where = "uid = " + rid;

        try {
            c = mContext.getContentResolver().query(Themes.THEME_URI, null, where, null, null);
            if (c == null) {
                return path;
            }

            if (!c.moveToFirst()) {
                return path;
            }
            path = c.getString(3);
            ThemeLog.d("Preview", "queryThemeState: uid = " + rid + ", path = " + path);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return path;
    }

    /**
     * Rebuilds the pager from scratch with previewNum pages. A placeholder is used wherever the
     * list is missing, shorter than previewNum, or holds a null or recycled bitmap. A count of 0
     * or less leaves the pager as it is. The static preview list is cleared but not refilled here,
     * so it stays empty until updateScreenView or setScreenBitmap adds to it.
     */
    public void initScreenView(int previewNum, ArrayList previewBitmaps) {

        ThemeLog.d("Preview", "initScreenView: totalNum is " + previewNum);

        if (previewNum <= 0) {
            return;
        }
        screenView.setVisibility(View.VISIBLE);
        screenView.removeAllScreens();
        screenViews.clear();
        mPreviewImages.clear();

        // getDimension returns pixels as a float, and the cast truncates them.
        int bmapWidth = (int) mContext.getResources().getDimension(R.dimen.preview_item_width);
        int bmapHeight = (int) mContext.getResources().getDimension(R.dimen.preview_item_height);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(bmapWidth, bmapHeight);
        for (int i = 0; i < previewNum; i++) {

            ImageView2 preview = new ImageView2(mContext);
            preview.setLayoutParams(layoutParams);
            preview.setScaleType(ImageView.ScaleType.FIT_XY);
            if (previewBitmaps == null || previewBitmaps.size() <= i
                    || previewBitmaps.get(i) == null || ((Bitmap) previewBitmaps.get(i)).isRecycled()) {
                preview.setImageResource(R.drawable.default_list);
            } else {
                preview.setImageBitmap((Bitmap) previewBitmaps.get(i));
            }
            preview.setClickable(true);
            preview.setVisibility(View.VISIBLE);
            screenViews.add(preview);
            screenView.addScreen(i, preview);
        }
    }

    /**
     * Adds placeholder pages when more previews arrive than there are pages, but never removes
     * pages, then puts each bitmap on its page. A null list resets the first previewNum pages to
     * the placeholder; otherwise the list becomes the shared static list. Theme info is refreshed
     * only for online modes, read from the launch intent.
     */
    final void updateScreenView(int previewNum, ArrayList previewBitmaps) {

        ThemeLog.d("Preview", "updateScreenView: totalNum is " + previewNum);
        if (previewNum <= 0) {
            return;
        }

        int totalNum = screenView.getTotalScreen();
        int bmapWidth = (int) mContext.getResources().getDimension(R.dimen.preview_item_width);
        int bmbpHeight = (int) mContext.getResources().getDimension(R.dimen.preview_item_height);

        ViewGroup.LayoutParams layoutParams2 = new ViewGroup.LayoutParams(bmapWidth, bmbpHeight);
        if (totalNum < previewNum) {
            int i = totalNum;
            for (i = totalNum; i < previewNum; i++) {
                ImageView2 preview = new ImageView2(mContext);
                preview.setLayoutParams(layoutParams2);
                preview.setScaleType(ImageView.ScaleType.FIT_XY);
                preview.setImageResource(R.drawable.default_list);
                preview.setClickable(true);
                preview.setVisibility(View.VISIBLE);
                screenViews.add(preview);
                screenView.addScreen(i, preview);
            }
        }

        if (previewBitmaps == null) {
            for (int i = 0; i < previewNum; i++) {
                if (screenViews.size() > i) {
                    ImageView2 preview = (ImageView2) screenViews.get(i);
                    preview.setImageResource(R.drawable.default_list);
                    screenView.invalidate();
                }
            }
        } else {
            // The caller's list object itself becomes the shared list, so later changes to it also
            // show up in mPreviewImages.
            mPreviewImages = previewBitmaps;
            sendBroadcast(new Intent("preview_image_updated"));
            for (int i = 0; i < previewNum; i++) {
                if (screenViews.size() > i && previewBitmaps.size() > i) {
                    ImageView2 preview = (ImageView2) screenViews.get(i);
                    if (preview != null) {
                        if (previewBitmaps.get(i) == null || ((Bitmap) previewBitmaps.get(i)).isRecycled()) {
                            preview.setImageResource(R.drawable.default_list);
                        } else {
                            preview.setImageBitmap((Bitmap) previewBitmaps.get(i));
                        }
                        screenView.invalidate();
                    }
                }
            }
        }

        // Reads the launch intent kept from onCreate, not the latest intent passed to onNewIntent.
        String state = mIntent.getStringExtra("state");
        if (!state.equals("online") && !state.equals("toponline")) {
            return;
        }

        showThemeInfo();
        screenView.invalidate();
    }

    /**
     * Puts one bitmap on an existing page and ignores indexes past the last page. Only valid
     * bitmaps are appended to the shared list, so that list follows arrival order, not page order.
     */
    private void setScreenBitmap(int index, Bitmap bmap) {
        if (index < screenViews.size()) {
            ImageView2 preview = (ImageView2) screenViews.get(index);
            if (preview != null) {
                if (bmap == null || bmap.isRecycled()) {
                    preview.setImageResource(R.drawable.default_list);
                } else {
                    mPreviewImages.add(bmap);
                    sendBroadcast(new Intent("preview_image_updated"));
                    preview.setImageBitmap(bmap);
                }
                screenView.invalidate();
            }
        }
    }

    /**
     * Hides the indicator once the page index passes 10; otherwise moves it from previous to
     * which.
     */
    @Override
    public void screenChanged(MultiScreenView view, int which, int previous) {
        if (which > 10) {
            indicatorLayout.setVisibility(View.GONE);
        } else {
            indicatorLayout.setVisibility(View.VISIBLE);
            indicatorLayout.setLevel(which, previous);
        }

    }

    /**
     * cancel(true) may interrupt a task that is running. Tasks already cancelled are skipped, and
     * the list is not cleared.
     */
    private void cancelDetailTasks() {

        int size = detailTasks.size();
        for (int i = 0; i < size; i++) {
            ThemeListTask task = (ThemeListTask) detailTasks.get(i);
            if (!task.isCancelled()) {
                task.cancel(true);
            }
        }
    }

    /**
     * Holding mLock, this cancels all detail tasks and then parses the stream into
     * ThemeListXmlHandler's list. It returns null for a null stream or any parse error; the
     * exception is only printed.
     */
    final ArrayList parseThemeList(InputStream is) {
        synchronized (mLock) {
            try {
                cancelDetailTasks();
                SAXParserFactory saxParserFactory = SAXParserFactory
                        .newInstance();
                SAXParser saxParser = saxParserFactory.newSAXParser();
                ThemeListXmlHandler dhandler = new ThemeListXmlHandler();
                if (is == null) {
                    return null;
                }
                saxParser.parse(is, dhandler);

                return dhandler.getThemeItemList();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Same as parseThemeList, but running detail tasks are left alone.
     */
    final ArrayList parseThemeListQuietly(InputStream is) {
        synchronized (mLock) {
            try {
                SAXParserFactory saxParserFactory = SAXParserFactory
                        .newInstance();
                SAXParser saxParser = saxParserFactory.newSAXParser();
                ThemeListXmlHandler dhandler = new ThemeListXmlHandler();
                if (is == null) {
                    return null;
                }
                saxParser.parse(is, dhandler);

                return dhandler.getThemeItemList();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Works in whole megabytes. Free internal space minus this download's size must be more than
     * size; failing that, the external volume, when present and not emulated, must have more than
     * the download size plus size. With 500 MB free, a 30 MB download and size 20: 500 - 30 = 470
     * > 20, so the result is true. An IllegalArgumentException from StatFs broadcasts
     * theme_in_usb_model, sets downloadCancelled and finishes the activity, but ret keeps whatever
     * value it had when the exception was thrown.
     */
    private boolean hasEnoughStorage(int size) {

        boolean ret = true;
        try {
            StatFs statFs = new StatFs(
                    storageManager.getInternalVolumePath());

            long internalSize = (statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong()) / (1024L * 1024L);
            // Integer division, so a download under 1 MB counts as 0.
            long currentSize = downloadSize / (1024 * 1024);
            if ((internalSize - currentSize) <= size) {

                ThemeLog.v("Preview", "internal storage space is not enough");
                ret = false;

                if (!storageManager.getExternalVolumePath().equals("") && !storageManager.isEmulate()) {
                    statFs = new StatFs(storageManager.getExternalVolumePath());
                    long externalSize = (statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong()) / (1024L * 1024L);
                    if (externalSize > (currentSize + size)) {
                        ret = true;
                        ThemeLog.v("Preview", "external storage space is enough");
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            Intent modelintent = new Intent("theme_in_usb_model");
            mContext.sendBroadcast(modelintent);

            downloadCancelled = true;
            finish();
        }
        ThemeLog.d("Preview", "ret==" + ret);
        return ret;
    }

    /**
     * Returns -1 when neither storage is mounted, -2 when hasEnoughStorage fails, otherwise the
     * Downloads row id. A row whose notification extras and class match is updated and reused
     * instead of inserting a second one, so downloading the same theme and edition again keeps a
     * single record.
     */
    private long downloadTheme(Context context, String downloadUrl) {

        synchronized (mLock) {
            long id = -1;

            ContentResolver cr = context.getContentResolver();

            if (storageManager.isInternalStorageMounted() || (!storageManager.getExternalVolumePath().equals("")
                        && storageManager.isExternalStorageMounted())) {
                if (!hasEnoughStorage(storageManager.getDownloadMinSpace())) {
                    return -2;
                }
                String downloadDir = storageManager.getPayThemeRootDir();

                ContentValues values = new ContentValues();
                String title = mContext.getResources().getString(R.string.default_theme_title);
                String themeName = themeItem.getName();
                String flag = null;
                // Example: id 57, edition 3, name Ocean, no upgrade gives the hint Ocean.itz and
                // the extras 57_FLAG_OF_EXTRA_SPLIT_3_FLAG_OF_EDITION_SPLIT_Ocean. With an
                // upgrade, both title and flag start with new_edition_3_. A null or empty name
                // keeps the default title and leaves flag null, so the extras end in null.
                if (themeName != null && !"".equals(themeName)) {
                    if (themeItem.getHasUpdate()) {
                        title = "new_edition_" + themeItem.getEdition() + "_FLAG_OF_EDITION_SPLIT_" + themeName;
                        flag = "new_edition_" + themeItem.getEdition() + "_FLAG_OF_EDITION_SPLIT_" + themeName;
                    } else {
                        title = themeName;
                        flag = themeItem.getEdition() + "_FLAG_OF_EDITION_SPLIT_" + themeName;
                    }
                }

                String extras = themeItem.getId() + "_FLAG_OF_EXTRA_SPLIT_" + flag;

                // notificationextras and notificationclass also serve below as the selection that
                // finds an existing row, so they must stay in step with the strs array.
                values.put("uri", uriResources.getDownloadUrlWithPrehandle(downloadUrl));
                values.put("entity", context.getPackageName());
                values.put("notificationpackage", context.getPackageName());
                values.put("notificationclass",
                        OpenDownloadReceiver.class.getCanonicalName());

                values.put("visibility", 0);
                values.put("hint", title + ".itz");
                values.put("title", themeName);
                values.put("notificationextras", extras);
                values.put("destination", 0);
                values.put("destination_subdir", downloadDir);
                values.put("lastmod", System.currentTimeMillis());
                values.put("is_visible_in_downloads_ui", true);
                values.put("useragent", "IQooTheme");
                values.put("control", 0);
                values.put("description", "theme");

                // total_bytes is only set when the size is known and positive.
                if (downloadSize > 0) {
                    values.put("total_bytes", downloadSize);
                }
                values.put("mimetype", "application/octet-stream");
                String strs[] = {extras, OpenDownloadReceiver.class.getCanonicalName()};
                int count = cr.update(Downloads.Impl.ALL_DOWNLOADS_CONTENT_URI, values,
                        "notificationextras=? AND notificationclass=?", strs);
                // count is the number of rows the update matched. The id is then read back with
                // the same selection, taking the first row, or -1 if none is found.
                if (count > 0) {
                    Cursor second = null;
                    try {
                        second = cr.query(Downloads.Impl.ALL_DOWNLOADS_CONTENT_URI, new String[]{"_id"},
                                "notificationextras=? AND notificationclass=?", strs, null);

                        if (second.moveToFirst()) {
                            id = second.getLong(second.getColumnIndex("_id"));
                        } else {
                            id = -1;
                        }
                    } finally {
                        if (second != null) {
                            second.close();
                        }
                    }
                } else {
                    // parseId reads the trailing number of the Uri returned for the inserted row.
                    id = ContentUris.parseId(cr.insert(Downloads.Impl.CONTENT_URI, values));
                }
            }
            return id;
        }
    }

    /**
     * Frees every preview bitmap this activity may hold: the page drawables, the shared static
     * list and the item's own bitmaps. An error on one page is ignored so the loop reaches the
     * rest. A recycled bitmap cannot be drawn, so no view may draw these bitmaps afterwards.
     */
    private void recycleBitmap() {
        if (screenViews != null) {

            for (int i = 0; i < screenViews.size(); i++) {
                try {
                    BitmapDrawable drawable = (BitmapDrawable) ((ImageView2) screenViews.get(i))
                            .getDrawable();
                    if (drawable != null && !drawable.getBitmap().isRecycled()) {
                        drawable.getBitmap().recycle();
                    }
                    ((ImageView2) screenViews.get(i)).setImageBitmap(null);
                } catch (Exception e) {
                }
            }
            screenViews.clear();
        }

        if(mPreviewImages!=null)
        {

            for (int i = 0; i < mPreviewImages.size(); i++) {
                Bitmap bmp = (Bitmap) mPreviewImages.get(i);
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
            }
            mPreviewImages.clear();
        }


        if (themeItem != null) {
            if (themeItem.getPreviewBitmap() != null) {

                for (int i = 0; i < themeItem.getPreviewBitmap().size(); i++) {
                    Bitmap bmp = (Bitmap) themeItem.getPreviewBitmap().get(i);
                    if (bmp != null && !bmp.isRecycled()) {
                        bmp.recycle();
                    }
                }
                themeItem.setPreviewBitmap(null);
            }
            Bitmap bmp = themeItem.getBitmap();
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
            themeItem.setBitmap(null);
        }
    }

    /**
     * Cancels the ThemeDownloadTask entries that are still live, interrupting them if needed. The
     * list is not cleared.
     */
    private void exitThread() {
        int size = downloadTasks.size();
        ThemeDownloadTask t = null;
        for (int i = 0; i < size; i++) {
            t = (ThemeDownloadTask) downloadTasks.get(i);
            if (!t.isCancelled()) {
                t.cancel(true);
            }
        }
    }

    private void cancelPreviewTasks() {

        int size = previewTasks.size();
        for (int i = 0; i < size; i++) {
            LoadPreviewDetailTask task = (LoadPreviewDetailTask) previewTasks.get(i);
            if (!task.isCancelled()) {
                task.cancel(true);
            }
        }
    }

    /**
     * Created in onCreate before onNewIntent runs. Every step of the apply sequence is queued on
     * it.
     */
    private InstallHandler installHandler;

    /**
     * A connection type of 0 from NetworkUtilities counts as no network.
     */
    final boolean isNetworkConnected() {
        return (NetworkUtilities.getConnectionType(mContext) != 0);
    }

    /**
     * True only when the item's edition is newer than the stored one and the stored path names an
     * existing file. A missing row gives edition 0, so any positive edition passes the first test,
     * but the null path then returns false.
     */
    final boolean hasNewEditionFile() {
        if (themeItem.getEdition() > queryThemeEdition(themeItem.getId())) {

            String path = queryThemePath(themeItem.getId());
            if (path == null) {
                return false;
            }
            File file = new File(path);
            if (file.exists()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Both branches delete the theme row (matched by uid, deleted by _id), the file, its cache
     * entries and its ThemeManager list entry, then finish. The online branch first cancels
     * preview detail tasks and resets the buttons. For a local theme opened from a zip path, that
     * path is used instead of the row's filename, and the item's path is used when no row exists.
     */
    final void deleteTheme() {
        String path = null;
        if (isOnline || topOnline) {

            cancelPreviewTasks();
            String id = themeItem.getId();
            String where = "uid = " + id;
            Cursor c = null;

            try {
                c = mContext.getContentResolver().query(Themes.THEME_URI, null, where, null, null);

                if (c != null && c.moveToFirst()) {
                    int index = c.getInt(c.getColumnIndex("_id"));
                    path = c.getString(c.getColumnIndex("filename"));
                    ThemeLog.d("Preview", "delete online theme index is: " + index + ", filename = "
                            + path);
                    where = "_id = " + index;
                    mContext.getContentResolver().delete(Themes.THEME_URI, where, null);
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }

            // deleteLocalFile shows an error toast and returns when the path is empty or the file
            // does not exist.
            deleteLocalFile(path, themeItem.getName());
            themeManager.sendScanBrocast(mContext, new File(path));
            themeManager.removeFromList(id);
            leftButton.setText(R.string.buy);
            leftButton.setEnabled(true);
            rightButton.setVisibility(View.GONE);
            finish();
        } else {

            String path2 = null;
            String id = themeItem.getId();
            String where = "uid = " + id;
            Cursor c = null;

            try {
                c = mContext.getContentResolver().query(Themes.THEME_URI, null, where, null, null);

                if (c != null && c.moveToFirst()) {
                    int index = c.getInt(c.getColumnIndex("_id"));
                    path2 = c.getString(c.getColumnIndex("filename"));
                    if (fromSource == 1) {
                        path2 = themeItem.getPath();
                    }
                    ThemeLog.d("Preview", "delete local theme index is: " + index
                            + ", filename = " + path2);
                    where = "_id = " + index;
                    mContext.getContentResolver().delete(Themes.THEME_URI, where, null);
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }

            if (path2 == null) {
                path2 = themeItem.getPath();
                ThemeLog.d("Preview", "delete local file: " + path2);
            }
            deleteLocalFile(path2, themeItem.getName());
            themeManager.sendScanBrocast(mContext, new File(path2));
            themeManager.removeFromList(id);
            finish();

        }
    }

    /**
     * Removes every Downloads row linked to the theme, deletes the theme row and rebuilds a single
     * left button. Buy is shown for a negative price or after a payment in this session; any other
     * price shows its label with priceClickListener.
     */
    final void cancelDownload() {
        String id = themeItem.getId();
        long[] downloadId = getDownloadIds(id);
        DownloadManager.removeDownload(mContext, downloadId);
        removeThemeRecord(id);
        onlineMarkup.recycleLayoutValues();
        onlineMarkup.removeAllViews();
        onlineMarkup.initDeleteLayout();
        leftButton = onlineMarkup.getLeftButton();
        if (leftButton == null) {
            return;
        }
        int price = themeItem.getPrice();
        if (price < 0 || mPayed) {
            leftButton.setText(R.string.buy);
            leftButton.setOnClickListener(purchaseClickListener);
        } else {
            if(price > 0 && (price % 100 == 0)) {
                leftButton.setText(mContext.getString(
                        com.evmerel.theme.R.string.price,
                        String.valueOf(price/100)));
            } else if(price > 0 && (price % 100 > 0)) {
                leftButton.setText(mContext.getString(
                        com.evmerel.theme.R.string.price,
                        String.valueOf(price/100.0)));
            } else if(price == 0) {
                leftButton.setText(R.string.free_price);
            }
            leftButton.setOnClickListener(priceClickListener);
        }
        leftButton.setEnabled(true);
        leftButton.setVisibility(View.VISIBLE);
        themeItem.setFlagDownloading(false);
        themeManager.removeFromList(themeItem.getId());
    }

    /**
     * Removes the download rows, sets the theme row back to state 3, then rebuilds the
     * three-button layout on the markup chosen by the intent mode held in the state field.
     */
    final void resetThemeState(String id) {
        String where = "uid = " + id;

        long[] downloadId = getDownloadIds(id);
        DownloadManager.removeDownload(mContext, downloadId);

        ContentValues values = new ContentValues();
        values.put("state", 3);
        mContext.getContentResolver().update(Themes.THEME_URI, values, where, null);

        if (state.equals("online") || state.equals("toponline")) {
            setupMarkupButtons(onlineMarkup);
        } else {
            setupMarkupButtons(localMarkup);
        }

    }

    /**
     * Disables every button and sets isApplying first, so no second apply and no full-screen
     * preview can start. A missing file ends in a toast and finish. Otherwise installStep is
     * reset, the progress dialog shown and message 0 queued with no delay; removeMessages drops
     * any earlier copy, so only one start is pending.
     */
    final void applyTheme() {

        leftButton.setEnabled(false);
        if (rightButton != null) {
            rightButton.setEnabled(false);
        }
        if (centerButton != null) {
            centerButton.setEnabled(false);
        }
        isApplying = true;
        boolean find = isFileAvailable(getThemeFilePath());
        ThemeLog.v("Preview", "startApply find = " + find + ", nextCount:"
                + installStep);

        if (!find) {
            String info = mContext.getResources().getString(R.string.toast_file_not_exist);
            Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
            finish();
        } else {

            installStep = 0;
            showApplyDialog();
            Message msg = installHandler.obtainMessage(0);
            installHandler.removeMessages(0);
            installHandler.sendMessageDelayed(msg, 0L);
        }
    }

    /**
     * Needs a network. With an upgrade, the center button carries the authorizing text because it
     * is the Upgrade button; otherwise the left button does. checkBought then starts the server
     * check.
     */
    final void onPurchaseAuthorize() {
        if(!isNetworkConnected()) {
            NetworkUtilities.showNetToast(mContext, R.string.no_network_toast);
            return;
        }
        if (themeItem.getHasUpdate()) {
            leftButton.setEnabled(false);
            centerButton.setText(R.string.authorizing);
            centerButton.setEnabled(false);
            if (rightButton != null) {
                rightButton.setEnabled(false);
            }
        } else {
            leftButton.setText(R.string.authorizing);
            leftButton.setEnabled(false);
            if (rightButton != null) {
                rightButton.setEnabled(false);
            }
        }
        checkBought();
    }

    /**
     * Null or empty ids are ignored. The id is removed from ThemeManager's list before its row is
     * deleted.
     */
    private void removeThemeRecord(String id) {

        if (id == null || "".equals(id)) {
            return;
        }
        themeManager.removeFromList(id);
        mContext.getContentResolver().delete(Themes.THEME_URI, "uid" + "=" + id, null);
    }

    /**
     * Online themes read the path from column 3 of the theme row. Local themes use the item's
     * path, except when the ro.monkey property is true: then null is returned and callers treat
     * the file as missing.
     */
    private String getThemeFilePath() {

        String themePath = null;
        if (isOnline || topOnline) {

            Cursor c = null;
            String where = "uid = " + themeItem.getId();

            try {
                c = mContext.getContentResolver().query(Themes.THEME_URI, null, where, null, null);

                if (c == null) {
                    return themePath;
                }

                if (c.moveToFirst()) {
                    themePath = c.getString(3);
                    ThemeLog.d("Preview", "applyed theme(online) path is: " + themePath);
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }

        } else {
            if (themeItem != null && !ReflectionUnit.getBooleanSystemProperties("ro.monkey", false)) {
                themePath = themeItem.getPath();
            }
        }
        return themePath;

    }

    /**
     * themedefault is accepted without touching the file system. A SecurityException from exists()
     * counts as missing.
     */
    private boolean isFileAvailable(String filePath) {

        if (filePath == null || "".equals(filePath)) {
            return false;
        }

        if(filePath.equals("themedefault")) {
            return true;
        }

        File f = new File(filePath);
        boolean ret = false;
        try {
            ret = f.exists();
        } catch (SecurityException e) {
            ret = false;
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * Runs one step per call: installStep is raised first, then the switch runs that step. If the
     * theme file has gone, the dialog closes, and when three or more steps are already done
     * restoreThemeStates realigns the rows. Looper.prepare throws if the calling thread already
     * has a Looper, so each call needs a thread without one.
     */
    final void runInstallStep() {

        Looper.prepare();

        boolean find = isFileAvailable(getThemeFilePath());
        ThemeLog.v("Preview", "startInstall find = " + find + ", nextCount:"
                + installStep);

        if (!find) {
            String info = mContext.getResources().getString(R.string.toast_file_not_exist);
            Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
            if (applyDialog != null) {
                applyDialog.dismiss();
            }
            if (installStep >= 3) {
                restoreThemeStates();
            }
        } else {

            installStep++;
            progressValue++;
            mProgress.setProgress(progressValue);

            switch (installStep) {
                case 1:// uninstall the last theme
                    ThemeLog.d("Preview", "step one");
                    // Read before uninstallLastTheme runs; syncLockscreenSettings checks it in
                    // step 3.
                    currentStyle = ThemeUtils.getCurrentUseThemeStyle();
                    File file = new File(INSTALL_UNLOCK_PATH);
                    if (file.exists()) {
                        String[] fileList = file.list();
                        for (String s : fileList) {
                            if (s != null) {
                                // Any .zip or .ux file sets hasUnlockFile, which keeps
                                // syncLockscreenSettings from saving the settings when only a
                                // lockscreen file arrives.
                                if (s.endsWith(".zip") || s.endsWith(".ux")) {
                                    hasUnlockFile = true;
                                }
                            }
                        }
                    }
                    uninstallLastTheme();
                    postInstallStep();
                    break;

                // Step 2 does not post the next step itself. It starts InstallThemeThread and an
                // ApplyProgressTimerTask that first runs after 50 ms and then every 180 ms.
                case 2:// install the theme
                    ThemeLog.d("Preview", "step two");
                    Thread t = new InstallThemeThread(this);
                    t.start();
                    Timer timer = new Timer();
                    timer.schedule(new ApplyProgressTimerTask(this, timer), 50L, 180L);
                    break;

                // For non-whole themes, the lockscreen package counts only if it is a plain file
                // at lockscreenDir. The settings are synced first; the unlock directory is then
                // emptied when a whole theme or lockscreen file will supply new unlock files in
                // step 4.
                case 3:// sync lockscreen settings
                    ThemeLog.d("Preview", "step three");
                    if (wholeStyle == null) {
                        file = new File(lockscreenDir);
                        if (file.exists() && !file.isDirectory()) {
                            hasLockscreenFile = true;
                        }
                    }
                    syncLockscreenSettings();
                    if (wholeStyle != null || hasLockscreenFile) {
                        clearUnlockDir();
                    }
                    postInstallStep();
                    break;

                case 4:// extract unlock.
                    ThemeLog.d("Preview", "step four");
                    if (wholeStyle != null || hasLockscreenFile) {
                        extractUnlockFromTheme();
                    }
                    postInstallStep();
                    break;

                case 5:// apply lockscreen style.
                    ThemeLog.d("Preview", "step five");
                    // Also runs when unlockName and unlockId are both already set.
                    if (wholeStyle != null || hasLockscreenFile
                            || (unlockName != null && unlockId != null)) {
                        applyLockscreenUnlock();
                    }
                    postInstallStep();
                    break;

                case 6:// lock wallpaper.
                    ThemeLog.d("Preview", "step six");
                    setLockWallpaper();
                    postInstallStep();
                    break;

                case 7:// home wallpaper.
                    ThemeLog.d("Preview", "step seven");
                    setHomeWallpaper();
                    postInstallStep();
                    break;

                // The last step posts message 1 after 200 ms instead of message 0.
                case 8:// finish.
                    ThemeLog.d("Preview", "step eight");
                    postStepDelayed();
                    break;

                default:
                    break;
            }

        }

    }

    /**
     * Queues message 0 with no delay after removing any pending copy, so at most one next-step
     * message waits at a time.
     */
    final void postInstallStep() {
        Message msg = installHandler.obtainMessage(0);
        installHandler.removeMessages(0);
        installHandler.sendMessageDelayed(msg, 0L);
    }

    private void uninstallLastTheme() {
        themeManager.unInstallLastTheme(mContext);
    }

    /**
     * Installs from the same path getThemeFilePath gave to applyTheme, then force-stops the
     * launcher package through ActivityManager. Any exception from the force-stop is only logged.
     */
    final void installTheme() {
        String path = getThemeFilePath();
        themeManager.installTheme(mContext, path);

        try {
            ActivityManager amanager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            amanager.forceStopPackage("com.evmerel.launcher2");
        } catch (Exception e) {
            ThemeLog.d("Preview", e.getMessage());
        }

    }

    /**
     * Missing keys read as 1, so a setting that was never written counts as enabled.
     */
    private int getSystemSettingInt(String key) {
        int ret = Settings.System.getInt(
                this.getContentResolver(), key, 1);
        return ret;
    }

    /**
     * Skipped when change_launcher_wallpaper_enable is 0. A style with cId 1 whose zip is in the
     * unlock directory may switch to a live wallpaper, and the method stops there if that
     * wallpaper is showing. Built-in themes clear the wallpaper and store the marker
     * defalut_wallpaper. Other themes hand default_wallpaper (png first, then jpg) to
     * WallpaperSettingService, uncropped, and store its path.
     */
    private void setHomeWallpaper() {

        if (getSystemSettingInt("change_launcher_wallpaper_enable") == 0) {
            return;
        }

        if(unlockCId != null && !TextUtils.isEmpty(unlockCId) && unlockName != null && !TextUtils.isEmpty(unlockName) && unlockCId.equals("1")) {
            String zipPath = INSTALL_UNLOCK_PATH + unlockName + ".zip";
            File file = new File(zipPath);
            if(file != null && file.exists()) {
                boolean setVlifeWallpaper = false;
                // The live wallpaper component is set only when it is not already showing. Whether
                // it is showing is checked again afterwards, because a failure to set it is caught
                // and only logged.
                if(!LiveWallpaperUtils.isVLifeWallpaperShownNow(this)){
                    try{
                        LiveWallpaperUtils.systemSetWallpaperComponent(this);
                    }catch(Exception e){
                        ThemeLog.v("Preview", "Error set vlife wallpaper : ");
                    }
                }
                setVlifeWallpaper = LiveWallpaperUtils.isVLifeWallpaperShownNow(this);
                if(setVlifeWallpaper){
                    LiveWallpaperUtils.setVlifeWallpaperRes(this, zipPath);
                    ThemeLog.v("Preview", "Set vlife wallpaper in theme");
                    return;
                }
            }
        }

        if (useDefaultWallpaper) {
            Settings.System.putString(mContext.getContentResolver(), "desktop_wallpaper", "defalut_wallpaper");
            WallpaperManager wm = WallpaperManager.getInstance(mContext);
            try {
                wm.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            String srcPath = "/data/bbkcore/theme/wallpaper/default_wallpaper.png";
            File srcFile = new File(srcPath);
            if (!srcFile.exists()) {
                srcPath = "/data/bbkcore/theme/wallpaper/default_wallpaper.jpg";
                srcFile = new File(srcPath);

            }
            if (srcFile.exists() && srcFile.canRead()) {
                Intent intent = new Intent(mContext, WallpaperSettingService.class);
                intent.setAction("com.evmerel.theme.ACTION_SET_TO_HOME");
                intent.putExtra("resource_path", srcFile.getAbsolutePath());
                intent.putExtra("need_crop", false);

                if (useDefaultWallpaper) {
                    Settings.System.putString(mContext.getContentResolver(), "desktop_wallpaper", "defalut_wallpaper");
                } else {
                    Settings.System.putString(mContext.getContentResolver(), "desktop_wallpaper", srcFile.getAbsolutePath());
                }
                mContext.startService(intent);
            }
        }
    }

    /**
     * Skipped when change_lockscreen_wallpaper_enable is 0. Built-in themes store the default
     * marker, send the wallpaper-set broadcast, pass the default lock image stream to the
     * reflected wallpaper manager and set the lockscreen wallpaper type setting to 0. Other themes
     * send default_lock_wallpaper (png first, then jpg) to WallpaperSettingService.
     */
    private void setLockWallpaper() {

        if (getSystemSettingInt("change_lockscreen_wallpaper_enable") == 0) {
            return;
        }


        if (useDefaultWallpaper) {
            Settings.System.putString(mContext.getContentResolver(), "lockscreen_wallpaper", "defalut_wallpaper");
            mContext.getApplicationContext().sendBroadcast(
                    new Intent("com.mediatek.lockscreen.action.WALLPAPER_SET"));

            Object wallpaperManager = getVivoWallpaperManager();
            InputStream sourceIs = openLockWallpaperStream(this);
            setVivoLockWallpaper(wallpaperManager, sourceIs);

            Settings.System.putInt(mContext.getContentResolver(), "vivo_type_lockscreen_wallpaper", 0);
        } else {
            String srcPath = "/data/bbkcore/theme/wallpaper/default_lock_wallpaper.png";
            File srcFile = new File(srcPath);
            if (!srcFile.exists()) {
                srcPath = "/data/bbkcore/theme/wallpaper/default_lock_wallpaper.jpg";
                srcFile = new File(srcPath);

            }
            if (srcFile.exists()) {
                mContext.getApplicationContext().sendBroadcast(
                        new Intent("com.mediatek.lockscreen.action.WALLPAPER_SET"));

                Intent intent = new Intent(mContext, WallpaperSettingService.class);
                intent.setAction("com.evmerel.theme.ACTION_SET_TO_LOCK_SCREEN");
                intent.putExtra("resource_path", srcPath);
                intent.putExtra("need_crop", false);
                if (useDefaultWallpaper) {
                    Settings.System.putString(mContext.getContentResolver(), "lockscreen_wallpaper", "defalut_wallpaper");
                } else {
                    Settings.System.putString(mContext.getContentResolver(), "lockscreen_wallpaper", srcPath);
                }
                mContext.startService(intent);
            }
        }
    }

    /**
     * Looks up the manager class by reflection and calls its static getInstance(Context). It
     * returns null when the class or method is missing or the call fails, and the setter below
     * then does nothing.
     */
    private Object getVivoWallpaperManager() {
        Object manager = null;
        try {
            Class cl = Class.forName("com.vivo.common.utils.VivoWallpaperManager");
            Method method = cl.getDeclaredMethod("getInstance",
                    Context.class);
            if (method != null) {
                // For a static method, invoke ignores its first argument, so passing the Class
                // object works.
                manager = method.invoke(cl, getApplicationContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return manager;
    }

    /**
     * Does nothing when lockscreenDir is missing or the sys.super_power_save property is true.
     * With a lockscreen file, UnlockPreviewManager makes the style read from the package current.
     * Otherwise a non-negative, all-digit lockId and the unlockId are written straight to the
     * settings.
     */
    private void applyLockscreenUnlock() {
        File file = new File(lockscreenDir);
        if (file.exists() && !SystemProperties.getBoolean("sys.super_power_save", false)) {
            if (hasLockscreenFile) {
                unlockManager.setCurrentUseUnlock(mContext, unlockId, lockId,unlockCId, unlockName);
            } else {
                if (lockId != null && !TextUtils.isEmpty(lockId) && TextUtils.isDigitsOnly(lockId)) {
                    long id = Long.parseLong(lockId);
                    if (id >= 0) {
                        Settings.System.putString(getContentResolver(), "lock_screen_theme_id", lockId);
                        Settings.System.putString(getContentResolver(), "lock_screen_zip_id", unlockId);
                    }
                }
            }
        }
    }

    /**
     * Adds the final progress tick and queues message 1 with a 200 ms delay, replacing any pending
     * copy.
     */
    private void postStepDelayed() {

        progressValue++;
        mProgress.setProgress(progressValue);
        Message msg = installHandler.obtainMessage(1);
        installHandler.removeMessages(1);
        installHandler.sendMessageDelayed(msg, 200L);
    }

    /**
     * dismissDialog runs first, and restoreThemeStates with it, so the rows mark this theme as
     * applied before the theme.changed broadcast goes out. The style setting is whole only when
     * wholeStyle is exactly "whole", otherwise general. launcherComponent becomes the preferred
     * home, the home intent is started, and the activity finishes.
     */
    final void onApplySuccess() {

        dismissDialog();
        Toast.makeText(mContext, R.string.toast_apply_success, Toast.LENGTH_SHORT).show();

        String themeID = themeItem.getId();
        Intent intent = new Intent("intent.action.theme.changed");
        intent.putExtra("themeId",themeID);
        if (wholeStyle != null && wholeStyle.equals("whole")) {
            intent.putExtra("style","whole");
            Settings.System.putString(getContentResolver(), "theme_style", "whole");
        } else {

            intent.putExtra("style","general");
            Settings.System.putString(getContentResolver(), "theme_style", "general");
        }

        Settings.System.putString(getContentResolver(), "theme_id", themeID);

        sendBroadcast(intent);

        ReflectionUnit.setPreferedHome(getPackageManager(),
                launcherComponent);

        Intent intent2 = new Intent(Intent.ACTION_MAIN, null);
        intent2.addCategory(Intent.CATEGORY_HOME);
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent2);
        finish();
    }

    /**
     * Builds the dialog when none exists (dismissDialog clears it); otherwise it shows the
     * existing one again. The user cannot cancel it, and it uses the system alert window type,
     * which needs the matching window permission. mProgress is created here, so runInstallStep
     * depends on this running first. Status bar expansion is disabled through ReflectionUnit.
     */
    private void showApplyDialog() {

        if (applyDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            View v = View.inflate(this, R.layout.progress_layout, null);
            mProgress = (ProgressBar) v.findViewById(R.id.progress_horizontal);
            mProgress.setMax(maxProgress);
            TextView t = (TextView) v.findViewById(R.id.text_progress);
            t.setText(R.string.apply_prompt);
            t.setTextColor(getResources().getColor(R.color.theme_color));
            builder.setCancelable(false);
            builder.setView(v);
            applyDialog = builder.create();
            applyDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            applyDialog.setOnDismissListener(dismissListener);
            applyDialog.show();
        } else {
            applyDialog.show();
        }
        ReflectionUnit.reflectStatusBarManager(mContext, "DISABLE_EXPAND");
    }

    /**
     * Clearing applyDialog makes the next showApplyDialog build a fresh dialog and progress bar.
     */
    private void dismissDialog() {

        if (applyDialog != null) {
            applyDialog.dismiss();
            applyDialog = null;
        }
        restoreThemeStates();
    }

    /**
     * Two passes over the theme table. First, the row in state 4 goes to state 0 when its type is
     * 0, or to state 3 when its type is 1. Second, the current item's row is set to 4, or a new
     * row is inserted with state 4 (local: type 0 and the file path; online: type 1). A null or
     * empty item id stops after the first pass.
     */
    private void restoreThemeStates() {

        Cursor c = null;
        String where = null;
        String themeID = null;

        try {
            where = "state = 4";
            c = mContext.getContentResolver().query(Themes.THEME_URI, null, where, null, null);

            if (c != null && c.moveToFirst()) {
                int index = c.getInt(c.getColumnIndex("_id"));
                ThemeLog.d("Preview", "last applyed theme index is: " + index);
                // typeDownloaded (4) is used here as a column position, so the type column must be
                // the fifth column in the cursor.
                int oldType = c.getInt(typeDownloaded);
                where = "_id = " + index;
                ContentValues v = new ContentValues();
                if (oldType == typeDefault) {
                    v.put("state", 0);
                } else if (oldType == typeLocal) {
                    v.put("state", 3);
                }
                mContext.getContentResolver().update(Themes.THEME_URI, v, where, null);
            } else {
                ThemeLog.d("Preview", "get applyed item: nothing");
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        if (themeItem != null) {
            themeID = themeItem.getId();

            if (themeID == null || "".equals(themeID)) {
                return;
            }
            where = "uid = " + themeID;
            try {
                c = mContext.getContentResolver().query(Themes.THEME_URI, null, where, null, null);

                if (c != null && c.moveToFirst()) {
                    int index = c.getInt(c.getColumnIndex("_id"));
                    ThemeLog.d("Preview", "current applyed theme index is: " + index);

                    where = "_id = " + index;
                    ContentValues v = new ContentValues();
                    v.put("state", 4);
                    mContext.getContentResolver().update(Themes.THEME_URI, v, where, null);

                } else {
                    ContentValues v = new ContentValues();
                    v.put("uid", themeID);
                    v.put("state", 4);
                    if (!isOnline && !topOnline) {
                        v.put("filename", themeItem.getPath());
                        v.put("type", 0);
                    } else {
                        v.put("type", 1);
                    }
                    mContext.getContentResolver().insert(Themes.THEME_URI, v);
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }

    }

    /**
     * themedefault yields the two previews from ThemeManager. For a real file, cached previews are
     * used when both the launcher and lockscreen files exist and load. Otherwise the archive is
     * scanned for entries starting with "preview"; each is decoded, cached on disk and added in
     * archive order. Returns null for a null or empty path or when nothing was found. An
     * IOException ends the scan with whatever was already added.
     */
    final ArrayList loadPreviewImages(String themePath) {
        ArrayList previews = null;
        if (themePath != null && !"".equals(themePath)) {
            previews = new ArrayList();
            if(themePath.equals("themedefault")) {
                previews.add(themeManager.getThemePreview(mContext, themePath, 1));
                previews.add(themeManager.getThemePreview(mContext, themePath, 2));
            } else {
                InputStream is = null;
                File itemFile = new File(themePath);
                long lastModified = itemFile.lastModified();
                // Keeps the leading slash, so cache names here are the slash, the file name, then
                // the preview name.
                String fileName = themePath.substring(themePath.lastIndexOf("/"), themePath.length());
                ThemeLog.v("Preview", "subPath = " + fileName);

                if (hasCachedPreviews(fileName)) {
                    ThemeLog.v("Preview", "read from cache");
                    ArrayList cachedPreviews = loadCachedPreviews(fileName, lastModified);
                    if (cachedPreviews != null) {
                        return cachedPreviews;
                    }
                }

                ZipFile zipFile = null;
                try {
                    zipFile = new ZipFile(themePath);
                    ZipInputStream zis = new ZipInputStream(new FileInputStream(themePath));
                    ZipEntry entry = null;
                    int bmapWidth = (int) mContext.getResources().getDimension(R.dimen.preview_item_width);
                    int bmapHeight = (int) mContext.getResources().getDimension(R.dimen.preview_item_height);
                    int num = 1;
                    while ((entry = zis.getNextEntry()) != null) {
                        String entryName = entry.getName();
                        // The lockscreen test must come first. Launcher entries are matched by the
                        // ending cher.jpg, and any other preview entry ending in x.jpg is numbered
                        // from 1 in archive order, giving others1x.jpg, others2x.jpg and so on.
                        if (!entry.isDirectory() && entryName.startsWith("preview") && entryName.endsWith("lockscreen.jpg")) {
                            ThemeLog.v("Preview", "get lockscreen preview for " + itemFile.getName());
                            is = zipFile.getInputStream(entry);
                            Bitmap bmap;
                            // At a screen width of 540 the stream is decoded as is; any other
                            // width decodes to the preview item size.
                            if (mScreenWidth == 540) {
                                bmap = ImageCacheManager.getInstance(mContext.getApplicationContext()).decodeStream(is);
                            } else {
                                bmap = ImageCacheManager.getInstance(mContext.getApplicationContext()).createDrawableFromThemeFile(is, bmapWidth, bmapHeight);
                            }
                            savePreviewFile(bmap, fileName, "lockscreen.jpg");
                            previews.add(bmap);
                            if (is != null) {
                                is.close();
                                is = null;
                            }
                        } else if (!entry.isDirectory() && entryName.startsWith("preview") && entryName.endsWith("cher.jpg")) {
                            is = zipFile.getInputStream(entry);
                            Bitmap bmap;
                            if (mScreenWidth == 540) {
                                bmap = ImageCacheManager.getInstance(mContext.getApplicationContext()).decodeStream(is);
                            } else {
                                bmap = ImageCacheManager.getInstance(mContext.getApplicationContext()).createDrawableFromThemeFile(is, bmapWidth, bmapHeight);
                            }
                            savePreviewFile(bmap, fileName, "launcher.jpg");
                            previews.add(bmap);
                            if (is != null) {
                                is.close();
                                is = null;
                            }
                        } else if(!entry.isDirectory() && entryName.startsWith("preview") && entryName.endsWith("x.jpg")) {
                            is = zipFile.getInputStream(entry);
                            Bitmap bmap;
                            if (mScreenWidth == 540) {
                                bmap = ImageCacheManager.getInstance(mContext.getApplicationContext()).decodeStream(is);
                            } else {
                                bmap = ImageCacheManager.getInstance(mContext.getApplicationContext()).createDrawableFromThemeFile(is, bmapWidth, bmapHeight);
                            }
                            savePreviewFile(bmap, fileName, "others" + num + "x.jpg");
                            previews.add(bmap);
                            num++;
                            if (is != null) {
                                is.close();
                                is = null;
                            }
                        }
                    }
                    zis.close();
                    zipFile.close();
                } catch (IOException e) {
                }
                if (previews.isEmpty()) {
                    previews = null;
                }
            }
        }
        return previews;
    }

    /**
     * Needs both the launcher and lockscreen cache files. Those two are added only when both
     * decode; then others1x.jpg, others2x.jpg and so on are added until a number is missing,
     * decoded at screen size. Returns null when nothing was added.
     */
    private ArrayList loadCachedPreviews(String fileName, long lastModified)
    {
        ArrayList previews = null;
        String nameID = fileName.substring(1, fileName.length());

        File lFile = new File(storageManager.getInternalThemeCachePath() + fileName + "launcher.jpg");
        File pFile = new File(storageManager.getInternalThemeCachePath() + fileName + "lockscreen.jpg");
        if (lFile.exists() && pFile.exists()) {
            int bmapWidth = (int) mContext.getResources().getDimension(R.dimen.preview_item_width);
            int bmbpHeight = (int) mContext.getResources().getDimension(R.dimen.preview_item_height);
            Bitmap launcherPreviewBmap = drawableCache.getCachedDrawableBig(fileName + "launcher.jpg", null, bmapWidth, bmbpHeight, 1);
            Bitmap lockScreenPreviewBmap = drawableCache.getCachedDrawableBig(fileName + "lockscreen.jpg", null, bmapWidth, bmbpHeight, 1);
            ArrayList cachedPreviews = new ArrayList();
            if (launcherPreviewBmap != null && lockScreenPreviewBmap != null) {
                cachedPreviews.add(launcherPreviewBmap);
                cachedPreviews.add(lockScreenPreviewBmap);
            }
            int num = 1;
            File otherFile = new File(storageManager.getInternalThemeCachePath() + fileName + "others" + num + "x.jpg");
            while(otherFile.exists()) {
                cachedPreviews.add(drawableCache.getCachedDrawableBig(fileName + "others" + num + "x.jpg", null, mScreenWidth, mScreenHeight, 1));
                num++;
                otherFile = new File(storageManager.getInternalThemeCachePath() + fileName + "others" + num + "x.jpg");
            }
            if (!cachedPreviews.isEmpty()) {
                previews = cachedPreviews;
            }
        }
        return previews;
    }

    /**
     * Online cache names are online/, the theme id, then preview_launhcher.jpg or
     * preview_lockscreen.jpg, spelled exactly as isCacheFresh and loadOnlinePreviewCache spell
     * them. Extra previews from preview_others1x.jpg onward are read until one is missing.
     */
    final ArrayList loadOnlinePreviews() {

        ArrayList previews = null;

        String subPath = "online/" + themeId;

        String fileName = subPath + "preview_launhcher.jpg";
        String fileName1 = subPath + "preview_lockscreen.jpg";
        File lFile = new File(storageManager.getInternalThemeCachePath() + fileName);
        File pFile = new File(storageManager.getInternalThemeCachePath() + fileName1);

        if (lFile.exists() && pFile.exists()) {

            int bmapWidth = (int) mContext.getResources().getDimension(R.dimen.preview_item_width);
            int bmbpHeight = (int) mContext.getResources().getDimension(R.dimen.preview_item_height);
            Bitmap launcherPreviewBmap = drawableCache.getCachedDrawableBig(fileName, null, bmapWidth, bmbpHeight, 1);
            Bitmap lockscreenPreviewBmap = drawableCache.getCachedDrawableBig(fileName1, null, bmapWidth, bmbpHeight, 1);

            previews = new ArrayList();
            if (launcherPreviewBmap != null && lockscreenPreviewBmap != null) {

                previews.add(launcherPreviewBmap);
                previews.add(lockscreenPreviewBmap);
            }

            int num = 1;
            String otherFileName = "online/" + themeId + "preview_others" + num + "x.jpg";
            File otherFile = new File(storageManager.getInternalThemeCachePath() + otherFileName);
            while(otherFile.exists()) {
                otherFileName = "online/" + themeId + "preview_others" + num + "x.jpg";
                previews.add(drawableCache.getCachedDrawableBig(otherFileName, null, mScreenWidth, mScreenHeight, 1));
                num++;
                otherFileName = "online/" + themeId + "preview_others" + num + "x.jpg";
                otherFile = new File(storageManager.getInternalThemeCachePath() + otherFileName);
            }

            if (previews.isEmpty()) {
                previews = null;
            }
        }
        return previews;
    }

    /**
     * Unlike loadPreviewImages, the cache name drops the leading slash, and only the launcher and
     * lockscreen previews are read. Both files must exist and decode, otherwise the result is
     * null.
     */
    private ArrayList loadLocalPreviews(String path) {
        ArrayList previews = null;

        if(path != null && path.equals("themedefault")) {
            previews = new ArrayList();
            previews.add(themeManager.getThemePreview(mContext, path, 1));
            previews.add(themeManager.getThemePreview(mContext, path, 2));
        } else {
            String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());

            File lFile = new File(storageManager.getInternalThemeCachePath() + fileName +
                    "launcher.jpg");
            File pFile = new File(storageManager.getInternalThemeCachePath() + fileName +
                    "lockscreen.jpg");

            if (lFile.exists() && pFile.exists()) {

                int bmapWidth = (int) mContext.getResources().getDimension(R.dimen.preview_item_width);
                int bmbpHeight = (int) mContext.getResources().getDimension(R.dimen.preview_item_height);
                Bitmap launcherPreviewBmap = drawableCache.getCachedDrawableBig(fileName +
                        "launcher.jpg", null, bmapWidth, bmbpHeight, 1);
                Bitmap lockScreenPreviewBmap = drawableCache.getCachedDrawableBig(fileName +
                        "lockscreen.jpg", null, bmapWidth, bmbpHeight, 1);
                previews = new ArrayList();
                if (launcherPreviewBmap != null && lockScreenPreviewBmap != null) {
                    previews.add(launcherPreviewBmap);
                    previews.add(lockScreenPreviewBmap);
                }

                if (previews.isEmpty()) {
                    previews = null;
                }
            }
        }
        return previews;
    }

    /**
     * Online counterpart of loadLocalPreviews: only the two main previews for themeId, or null.
     */
    private ArrayList loadOnlinePreviewCache() {
        ArrayList previews = null;

        String subPath = "online/" + themeId;
        String fileName = subPath + "preview_launhcher.jpg";
        String fileName1 = subPath + "preview_lockscreen.jpg";

        File lFile = new File(storageManager.getInternalThemeCachePath() + fileName);
        File pFile = new File(storageManager.getInternalThemeCachePath() + fileName1);

        if (lFile.exists() && pFile.exists()) {

            int bmapWidth = (int) mContext.getResources().getDimension(R.dimen.preview_item_width);
            int bmbpHeight = (int) mContext.getResources().getDimension(R.dimen.preview_item_height);
            Bitmap launcherPreviewBmap = drawableCache.getCachedDrawableBig(fileName, null, bmapWidth, bmbpHeight, 1);
            Bitmap lockScreenPreviewBmap = drawableCache.getCachedDrawableBig(fileName1, null, bmapWidth, bmbpHeight, 1);
            previews = new ArrayList();
            if (launcherPreviewBmap != null && lockScreenPreviewBmap != null) {
                previews.add(launcherPreviewBmap);
                previews.add(lockScreenPreviewBmap);
            }

            if (previews.isEmpty()) {
                previews = null;
            }
        }
        return previews;
    }

    /**
     * The cache counts as fresh while the launcher file is younger than 2 hours (7,200,000 ms), or
     * 1 hour on connection type 2; only the launcher file's age is checked. A stale cache is
     * cleared through ImageCacheManager and reported as not fresh. Missing files also give false.
     */
    final boolean isCacheFresh(String id) {

        boolean ret = false;
        long cacheValidTime = 2 * 60 * 60 * 1000L;
        long now = System.currentTimeMillis();
        String fileName = storageManager.getInternalThemeCachePath() + "online/" + id +
                "preview_launhcher.jpg";
        String fileName2 = storageManager.getInternalThemeCachePath() + "online/" + id +
                "preview_lockscreen.jpg";

        File lFile = new File(fileName);
        File pFile = new File(fileName2);
        if (lFile.exists() && pFile.exists()) {

            int netType = NetworkUtilities.getConnectionType(mContext);
            switch (netType) {
                case 2:
                    cacheValidTime = 60 * 60 * 1000L;
                    break;

                default:
                    break;
            }

            long last = lFile.lastModified();
            if (now - last > cacheValidTime) {

                ImageCacheManager.getInstance(mContext.getApplicationContext())
                        .clearDeletedCache(id, 1, 1);
                ret = false;
            } else {
                ret = true;
            }

        } else {
            ret = false;
        }

        return ret;
    }

    /**
     * True only when both files exist. Existence is all that is checked; the files are not decoded
     * here.
     */
    private boolean hasCachedPreviews(String path) {
        boolean ret = true;

        String fileName = storageManager.getInternalThemeCachePath() + path +
                "launcher.jpg";
        String fileName2 = storageManager.getInternalThemeCachePath() + path +
                "lockscreen.jpg";

        File lFile = new File(fileName);
        File pFile = new File(fileName2);
        if (!(lFile.exists() && pFile.exists())) {
            ret = false;
        }
        return ret;
    }

    /**
     * Writes only when the cache file does not exist yet, so an existing file is never replaced.
     * The file is made readable and writable for all users, then the bitmap is written as JPEG at
     * quality 95. A null bitmap writes nothing.
     */
    private void savePreviewFile(Bitmap bmap, String path, String entryName) {

        String fileName = path + entryName;
        ThemeLog.v("Preview", "filename = " + fileName);

        if (bmap == null || fileName == null) {
            return;
        }

        File file = new File(storageManager.getInternalThemeCachePath() + fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
                file.setReadable(true,false);
                file.setWritable(true,false);
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                if (bmap != null && bos != null) {
                    bmap.compress(Bitmap.CompressFormat.JPEG, 95, bos);
                    bos.flush();
                    bos.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as savePreviewFile, but under online/, creating that one directory level when it is
     * missing.
     */
    final void saveOnlinePreviewFile(Bitmap bmap, String id, String entryName) {

        String fileName = id + entryName;

        if (bmap == null || fileName == null) {
            return;
        }

        File file = new File(storageManager.getInternalThemeCachePath() + "online/" + fileName);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdir();
        }

        if (!file.exists()) {
            try {
                file.createNewFile();
                file.setReadable(true,false);
                file.setWritable(true,false);
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                if (bmap != null && bos != null) {
                    bmap.compress(Bitmap.CompressFormat.JPEG, 95, bos);
                    bos.flush();
                    bos.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cache entries for the file's name are cleared only after the file was found and a delete was
     * attempted. The result of delete() is not checked.
     */
    private void deleteLocalFile(String path, String name) {

        if (path == null || "".equals(path)) {
            String info = mContext.getResources().getString(R.string.delete_error_info);
            Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(path);
        String fileName = file.getName();
        boolean ret = false;

        try {
            ret = file.exists();
        } catch (SecurityException e) {
            e.printStackTrace();
            ret = false;
        }
        if (!ret) {
            String info = mContext.getResources().getString(R.string.delete_error_info);
            Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
            return;
        }
        try {

            file.delete();
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        drawableCache.clearDeletedCache(fileName, 1, 0);
    }

    /**
     * A start from the status bar goes to the home screen instead of going back.
     */
    @Override
    public void onBackPressed() {
        if (startedBy != null && startedBy.equals("status_bar")) {
            goHome();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Online pages stop their detail, list and download tasks. Every page then drops handler
     * messages, frees bitmaps, unregisters receivers and cancels pending payment requests by the
     * same tags the request methods used (a prefix plus themeId).
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (applyDialog != null) {
            applyDialog.dismiss();
        }

        if (isOnline || topOnline) {

            cancelPreviewTasks();
            cancelDetailTasks();
            exitThread();
        }

        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        recycleBitmap();
        unregisterSafely(mBroadcastReceiver);
        unregisterSafely(finishSelfReceiver);
        unregisterSafely(finishReceiver);
        unregisterSafely(localeReceiver);
        unregisterSafely(networkReceiver);

        ThemeApp.getInstance().cancelPendingReq(
                "checkuser_theme" + themeId);
        ThemeApp.getInstance().cancelPendingReq(
                "checkbought_theme" + themeId);
        ThemeApp.getInstance().cancelPendingReq(
                "loadorder_theme" + themeId);
        ThemeApp.getInstance().cancelPendingReq(
                "checkpayment_theme" + themeId);
        ThemeApp.getInstance().cancelPendingReq(
                "startauthorize_theme" + themeId);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The apply dialog is hidden, not dismissed, so onResume can show the same dialog again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (applyDialog != null) {
            applyDialog.hide();
        }
    }

    /**
     * Finishes when a known mode started without a theme item, which covers the online branch
     * returning early in onNewIntent.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (applyDialog != null) {
            applyDialog.show();
        }
        if (themeItem == null && mIntent != null) {
            String state = mIntent.getStringExtra("state");
            if (state.equals("local") || state.equals("online") || state.equals("toponline")) {
                finish();
            }
        }
        handleLoginResult();
    }

    /**
     * After a login for applying: a purchase tied to another account shows the price and a toast,
     * while a matching account applies the theme. After a login for checking: a signed-in account
     * restarts authorization. With no account nothing happens, and both flags are cleared either
     * way.
     */
    private void handleLoginResult() {
        if (pendingLogin) {
            String openId = AccountUtils.getOpenId(mContext);
            String fongOpenId = "";
            if(openId != null && !openId.equals("")) {
                fongOpenId = PayUtils.getThemeOpenId(mContext, 1, themeId);
                if(!fongOpenId.equals(openId)) {
                    int price = themeItem.getPrice();
                    if(price > 0 && (price % 100 == 0)) {
                        leftButton.setText(mContext.getString(
                                com.evmerel.theme.R.string.price,
                                String.valueOf(price/100)));
                    } else if(price > 0 && (price % 100 > 0)) {
                        leftButton.setText(mContext.getString(
                                com.evmerel.theme.R.string.price,
                                String.valueOf(price/100.0)));
                    } else if(price == 0) {
                        leftButton.setText(R.string.free_price);
                    }
                    leftButton.setOnClickListener(priceClickListener);
                    Toast.makeText(mContext, R.string.purchase_to_show, Toast.LENGTH_SHORT).show();
                } else {
                    applyTheme();
                }
            }
            ThemeLog.v("Preview", "handleLoginResult1 curOpenId:" + openId + ", fongOpenId:" + fongOpenId);
        } else if (pendingCheckBought) {
            String openId = AccountUtils.getOpenId(mContext);
            if (openId != null && !openId.equals("")) {
                onPurchaseAuthorize();
            }
            ThemeLog.v("Preview", "handleLoginResult2 curOpenId:" + openId);
        }
        pendingLogin = false;
        pendingCheckBought = false;
    }

    private void unregisterSafely(BroadcastReceiver receiver) {
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {

        }
    }

    private void resetThemeInfo() {
        authorText = null;
        sizeText = null;
        downloadedTimesText = null;
    }

    /**
     * Stores server values so the next showThemeInfo call displays them.
     */
    final void setThemeInfo(String uid, String author, String size, String downloaded) {
        this.authorText = author;
        this.sizeText = size;
        this.downloadedTimesText = downloaded;
    }

    /**
     * Size and author come from the item. The downloaded count comes from the theme row, falls
     * back to "0" when missing or not all digits, and is copied into the item. A null cursor
     * returns early and keeps the old count.
     */
    private void loadThemeInfo(ThemeItem item) {
        this.themeId = item.getId();
        Cursor c = null;

        this.sizeText = item.getSize();
        this.authorText = item.getAuthor();
        String where = "uid = " + this.themeId;

        try {
            c = mContext.getContentResolver().query(Themes.THEME_URI, null, where, null, null);

            if (c == null) {
                return;
            }
            if (c.moveToFirst()) {
                downloadedTimesText = c.getString(c.getColumnIndex("downloaded_times"));

                if((downloadedTimesText == null) || !TextUtils.isDigitsOnly(downloadedTimesText)) {
                    downloadedTimesText = "0";
                }

                item.setDownloadedTimes(Long.valueOf(downloadedTimesText));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    private String sizeText;
    private String authorText;
    private String downloadedTimesText;

    /**
     * sizeText holds bytes and is rewritten as megabytes with two decimals. 3145728 gives 3.00M.
     * 524288 gives ".50" from the pattern, then gets a leading 0, so 0.50M. On a second call the M
     * suffix makes Double.valueOf throw, and the text is kept. A downloaded count that differs
     * from the item's is written back to the theme row.
     */
    final void showThemeInfo() {

        if (sizeText != null) {
            try {
                double s = Double.valueOf(sizeText);
                s = s / (1024 * 1024);
                DecimalFormat d = new DecimalFormat("#.00");
                String size = d.format(s);
                if (s < 1) {
                    size = "0" + size;
                }
                sizeText = size + "M";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (authorText != null) {
            detailLayout.setAthorText(authorText);
        } else {
            detailLayout.setAthorText(getResources().getString(R.string.origin_author));
        }
        detailLayout.setTypeTextGone();
        detailLayout.setSizeText(sizeText);
        detailLayout.setDownloadTimesText(downloadedTimesText);

        if((downloadedTimesText != null) &&(themeItem.getDownloadedTimes() != Long.valueOf(downloadedTimesText).longValue())) {
            String where = "uid=" + themeItem.getId();
            ContentValues values = new ContentValues();
            values.put("downloaded_times", Long.valueOf(downloadedTimesText));
            getContentResolver().update(Themes.THEME_URI, values, where, null);
        }
    }

    /**
     * Returns an array sized to all matching rows. Only positive downloadId values are stored,
     * from the front, so rows without a download leave zeros at the end.
     */
    final long[] getDownloadIds(String uid) {
        long[] ids = null;
        String where = "uid=" + uid;
        Cursor c = null;
        try {
            c = mContext.getContentResolver()
                    .query(Themes.THEME_URI, null, where, null, null);
            int count = c.getCount();
            ids = new long[count];
            int index = 0;
            while (c.moveToNext()) {

                long id = c.getLong(c.getColumnIndex("downloadId"));
                if (id > 0) {
                    ids[index] = id;
                    index++;
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return ids;
    }

    // 1: downloading, 0: paused or removed, 2: no single download record
    private int getDownloadStatus(String uid) {

        int status;

        // Zero or several ids count as no single record: the theme rows holding each listed id are
        // deleted before returning. With exactly one id, the Downloads row decides: a deleted row
        // or a non-zero control gives the paused value, control 0 gives the downloading value, and
        // a missing row gives the paused value as well.
        long[] downloadId = getDownloadIds(uid);
        if (downloadId == null || downloadId.length != 1) {
            for (int i=0; i < downloadId.length; i++) {
                String where = "downloadId=" + downloadId[i];
                getContentResolver().delete(Themes.THEME_URI, where, null);
            }
            status = 2;
        } else {
            String selection = "_id" + "=?";
            String[] selectionArgs = {
                    String.valueOf(downloadId[0])
            };

            Cursor cursor = getContentResolver().query(
                    Downloads.Impl.CONTENT_URI, new String[]{
                            "_id", "control", "deleted"
                    }, selection,
                    selectionArgs, null);
            try {
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int deleted = cursor.getInt(cursor
                                .getColumnIndexOrThrow("deleted"));
                        int control = cursor.getInt(cursor
                                .getColumnIndexOrThrow("control"));
                        if (deleted == 1) {
                            status = 0;
                        } else if (control == 0) {
                            status = 1;
                        } else {
                            status = 0;
                        }
                    } else {
                        status = 0;
                    }
                } else {
                    status = 0;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return status;

    }

    /**
     * Leaves an empty unlock directory: plain files inside are deleted (subdirectories stay), a
     * plain file at that path is replaced by a directory, and a missing directory is created.
     * chmod is skipped if creating it fails.
     */
    private void clearUnlockDir() {
        File file = new File("/data/bbkcore/unlock/");
        if (file.exists()) {
            if (file.isDirectory()) {
                String[] files = file.list();
                if (files == null) {
                    return;
                }

                for (String s : files) {

                    ThemeLog.v("Preview", "s = " + s);
                    File file2 = new File(file.getPath() + "/" + s);

                    if (file2.isFile()) {
                        file2.delete();
                    }
                }
            } else {
                file.delete();
                file.mkdir();
            }
        } else {
            boolean ret = file.mkdir();
            if (!ret) {
                return;
            }
        }
        ThemeUtils.chmod(new File("/data/bbkcore/unlock/"));
    }

    /**
     * Reads the lockscreen package using the literal key unlock_8. If no style name and id were
     * found, the unlock directory is cleared again.
     */
    private void extractUnlockFromTheme() {
        String key = "unlock_" + 8;
        unzipUnlockFiles(lockscreenDir, key);

        if (unlockName == null || unlockId == null) {
            clearUnlockDir();
        }
    }

    /**
     * Scans the lockscreen package entry by entry. A nested .iuz archive is unpacked from the same
     * stream by unzipUnlockFile and sets hasLockscreenFile. An entry whose name contains unlockKey
     * clears that flag: its first non-config XML supplies the style fields, and its other files of
     * the form folder/name are copied into the unlock directory. An empty style list stops the
     * scan.
     */
    private void unzipUnlockFiles(String zipFileName, String unlockKey) {
        ThemeLog.d("Preview", "themePath==" + zipFileName + "  fileName=" + unlockKey);
        File file = new File(zipFileName);
        if (!file.exists()) {
            return;
        }

        try {
            ZipFile zipFile = new ZipFile(zipFileName);

            ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFileName));

            ZipEntry zipEntry;
            InputStream is = null;
            String szName = "";
            while ((zipEntry = inZip.getNextEntry()) != null) {
                szName = zipEntry.getName();
                ThemeLog.d("Preview", "name==" + szName);

                if (szName.endsWith(".iuz")) {
                    hasLockscreenFile = true;
                    unzipUnlockFile(inZip);

                } else if (szName.contains(unlockKey)) {
                    hasLockscreenFile = false;


                    if (!zipEntry.isDirectory() && szName.endsWith(".xml") && !szName.contains("lock_screen_config.xml")) {
                        try {

                            // The XML is read through ZipFile's own stream, so the ZipInputStream
                            // keeps its place in the sequence of entries.
                            SAXParserFactory pfactory = SAXParserFactory.newInstance();
                            SAXParser parser = pfactory.newSAXParser();

                            is = zipFile.getInputStream(zipEntry);

                            UnlockXmlHandler xmlParser = new UnlockXmlHandler();
                            parser.parse(is, xmlParser);
                            ArrayList unlockInfoList = xmlParser.getUnlockItemList();

                            if (unlockInfoList == null || unlockInfoList.size() == 0) {
                                ThemeLog.v("Preview", "unlockInfo is null");
                                if (is != null) {
                                    is.close();
                                    is = null;
                                }
                                break;
                            } else {
                                unlockName = ((UnlockStyleItem) unlockInfoList.get(0)).getName();
                                unlockId = ((UnlockStyleItem) unlockInfoList.get(0)).getId();
                                lockId = ((UnlockStyleItem) unlockInfoList.get(0)).getLockId();
                                unlockCId = ((UnlockStyleItem) unlockInfoList.get(0)).getCId();
                            }

                            if (is != null) {
                                is.close();
                                is = null;
                            }
                        } catch (Exception e) {

                        }
                    } else if (!zipEntry.isDirectory()) {
                        String tempName[] = szName.split("/");

                        // Only one folder level is accepted: a/b.xml copies b.xml. A deeper path
                        // such as a/b/c.xml, or a bare name, returns at once.
                        if (tempName.length == 2) {
                            File tempFile = new File(INSTALL_UNLOCK_PATH + tempName[1]);
                            tempFile.createNewFile();
                            FileOutputStream out = new FileOutputStream(tempFile);
                            byte[] buffer = new byte[1024];
                            int len;
                            // Copies the current entry's data from inZip until read returns -1 at
                            // the end of the entry.
                            while ((len = inZip.read(buffer)) != -1) {
                                out.write(buffer, 0, len);
                                out.flush();
                            }
                            out.close();
                            ThemeUtils.chmod(tempFile);
                        } else {
                            return;
                        }
                    }

                }
            }

            inZip.close();

            if (zipFile != null) {
                zipFile.close();
            }
        } catch (IOException e) {
            ThemeLog.v("Preview", "IOException2");
            e.printStackTrace();
        }
    }

    /**
     * onActivityResult calls this for themes with an upgrade. It cancels the theme's notification
     * with the same id formula as onNewIntent and makes sure the theme folders exist. Without a
     * network it only shows a toast. With one it sends the authorize request and shows a pause
     * button and 0% progress; no Downloads row is created here.
     */
    final void startLocalDownload() {

        NotificationManager nm = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        nm.cancel(Integer.parseInt("1" + themeItem.getId()) * 10 + 2);
        isNotified = false;

        File file = new File(storageManager.getInternalThemePath());
        if (!file.exists()) {
            file.mkdir();
        }
        if (!storageManager.getExternalVolumePath().equals("") && storageManager.isExternalStorageMounted()) {
            File b = new File(storageManager.getExternalThemePath());
            if (!b.exists()) {
                b.mkdir();
            }
        }

        String themeId = themeItem.getId();
        if (!isNetworkConnected()) {
            String info = mContext.getResources().getString(R.string.no_network_toast);
            Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
        } else {
            authorize();
            downloadingProgress = 0;
            themeItem.setDownloadTime(System.currentTimeMillis());
            if (state.equals("online") || state.equals("toponline")) {
                onlineMarkup.recycleLayoutValues();
                onlineMarkup.removeAllViews();
                onlineMarkup.initCheckLayout();
                leftButton = onlineMarkup.getLeftButton();
                rightButton = onlineMarkup.getRightButton();
            } else {
                localMarkup.recycleLayoutValues();
                localMarkup.removeAllViews();
                localMarkup.initCheckLayout();
                leftButton = localMarkup.getLeftButton();
                rightButton = localMarkup.getRightButton();
            }

            if (leftButton == null) {
                return;
            }
            if (rightButton == null) {
                return;
            }

            leftButton.setOnClickListener(purchaseClickListener);
            rightButton.setOnClickListener(rightClickListener);
            rightButton.setText(R.string.pause_download);
            rightButton.setEnabled(true);
            rightButton.setVisibility(View.VISIBLE);
            leftButton.setText(getResources().getString(R.string.download_update)
                    + "  0%");
            leftButton.setEnabled(true);

        }
    }

    /**
     * Creates the download and records it. -1 (no storage) or a cancelled storage check rebuilds
     * the three buttons. -2 (not enough space) also shows the theme_usb_model toast and enables
     * the center button again. Otherwise the theme row, found by uid and updated by the id in its
     * first column, gets state 2, the download id and the style.
     */
    final void startDownloadNow() {
        String downloadUrl = themeItem.getDownloadUrl();
        downloadId = downloadTheme(mContext, downloadUrl);

        if (downloadId == -1 || downloadCancelled) {
            ThemeLog.d("Preview", "no sdcard!");

            if (state.equals("online") || state.equals("toponline")) {
                setupMarkupButtons(onlineMarkup);
            } else {
                setupMarkupButtons(localMarkup);
            }
        } else if (downloadId == -2) {
            String info = mContext.getResources().getString(R.string.theme_usb_model);
            Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
            if (state.equals("online") || state.equals("toponline")) {
                setupMarkupButtons(onlineMarkup);
            } else {
                setupMarkupButtons(localMarkup);
            }
            centerButton.setEnabled(true);
        } else {

            String where = "uid = " + themeItem.getId();
            Cursor c = null;

            try {
                c = mContext.getContentResolver().query(Themes.THEME_URI, null, where, null, null);

                if (c == null) {
                    return;
                }

                if (c.moveToFirst()) {
                    int index = c.getInt(0);
                    ThemeLog.d("Preview", "downloading theme index is: " + index);
                    where = "_id = " + index;
                    ContentValues args = new ContentValues();
                    args.put("state", 2);
                    args.put("downloadId", downloadId);

                    args.put("theme_style", themeItem.getThemeStyle());
                    mContext.getContentResolver().update(Themes.THEME_URI, args, where, null);

                    themeItem.setFlagDownloading(true);
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
    }

    /**
     * Single-button online layout with the same label rules as cancelDownload: Buy for a negative
     * price or after payment, otherwise the price label with priceClickListener.
     */
    final void restoreOnlineDeleteButton() {

        onlineMarkup.recycleLayoutValues();
        onlineMarkup.removeAllViews();
        onlineMarkup.initDeleteLayout();
        leftButton = onlineMarkup.getLeftButton();
        if (leftButton == null) {
            return;
        }
        int price = themeItem.getPrice();
        if (price < 0 || mPayed) {
            leftButton.setText(R.string.buy);
            leftButton.setOnClickListener(purchaseClickListener);
        } else {
            if(price > 0 && (price % 100 == 0)) {
                leftButton.setText(mContext.getString(
                        com.evmerel.theme.R.string.price,
                        String.valueOf(price/100)));
            } else if(price > 0 && (price % 100 > 0)) {
                leftButton.setText(mContext.getString(
                        com.evmerel.theme.R.string.price,
                        String.valueOf(price/100.0)));
            } else if(price == 0) {
                leftButton.setText(R.string.free_price);
            }
            leftButton.setOnClickListener(priceClickListener);
        }
        leftButton.setEnabled(true);
        leftButton.setVisibility(View.VISIBLE);
    }

    /**
     * Online two-button layout while a download starts: a pause button on the right and the
     * upgrade text with 0% on the left.
     */
    private void restoreOnlineDownloadButton() {

        onlineMarkup.recycleLayoutValues();
        onlineMarkup.removeAllViews();
        onlineMarkup.initCheckLayout();
        leftButton = onlineMarkup.getLeftButton();
        rightButton = onlineMarkup.getRightButton();
        if (leftButton == null) {
            return;
        }
        if (rightButton == null) {
            return;
        }

        leftButton.setOnClickListener(purchaseClickListener);
        rightButton.setOnClickListener(rightClickListener);
        rightButton.setText(R.string.pause_download);
        rightButton.setEnabled(true);
        rightButton.setVisibility(View.VISIBLE);
        leftButton.setText(getResources().getString(R.string.download_update)
                + "  0%");
        leftButton.setEnabled(true);

    }

    /**
     * The stored state decides the path. -1 or 1 checks the network and the URL, then starts
     * authorization and shows download progress. 3 or 4 applies the installed file; if that file
     * has gone, the row is reset and deleted and the activity finishes. State 2 does nothing.
     */
    final void startDownloadTheme() {

        NotificationManager nm = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        nm.cancel(Integer.parseInt("1" + themeItem.getId()) * 10 + 2);
        isNotified = false;

        File file = new File(storageManager.getInternalThemePath());
        if (!file.exists()) {
            file.mkdir();
        }
        if (!storageManager.getExternalVolumePath().equals("") && storageManager.isExternalStorageMounted()) {
            File b = new File(storageManager.getExternalThemePath());
            if (!b.exists()) {
                b.mkdir();
            }
        }
        String themeId = themeItem.getId();
        int state = queryThemeState(themeId);

        if (state <= 1) {

            if (!isNetworkConnected()) {
                String info = mContext.getResources().getString(R.string.no_network_toast);
                Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
            } else {
                String downloadUrl = themeItem.getDownloadUrl();
                if (downloadUrl == null || "".equals(downloadUrl)) {
                    String info = mContext.getResources().getString(R.string.item_is_invalid);
                    Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
                    return;
                }
                authorize();
                restoreOnlineDownloadButton();
                downloadingProgress = 0;
                themeItem.setDownloadTime(System.currentTimeMillis());
            }
        } else if (state == 3
                || state == 4) {

            boolean find = isFileAvailable(getThemeFilePath());
            ThemeLog.v("Preview", "startDownloadTheme find = " + find);

            if (!find) {
                String info = mContext.getResources().getString(R.string.toast_file_not_exist);
                Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();

                String where = "uid = " + themeId;
                Cursor c = null;

                try {
                    c = mContext.getContentResolver().query(Themes.THEME_URI, null, where, null, null);
                    if (c != null && c.moveToFirst()) {
                        int index = c.getInt(c.getColumnIndex("_id"));
                        ThemeLog.d("Preview",
                                "delete err theme index is: " + index + ", filename = "
                                        + c.getString(c.getColumnIndex("filename")));
                        where = "_id = " + index;
                        ContentValues v = new ContentValues();
                        v.put("state", 1);
                        mContext.getContentResolver().update(Themes.THEME_URI, v, where, null);
                    }
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }

                // The row was set to state 1 just above and is now deleted, together with its
                // ThemeManager entry.
                removeThemeRecord(themeId);
                finish();
            } else {
                installStep = 0;
                showApplyDialog();
                Message msg = installHandler.obtainMessage(0);
                installHandler.removeMessages(0);
                installHandler.sendMessageDelayed(msg, 0L);
            }
        }
    }

    /**
     * Same error handling as startDownloadNow, but it restores the single Buy or price button. On
     * success the theme row gets state 2 and the purchase data (openid, verify 1, price, edition),
     * or a new online row with type 1 is inserted, and the item joins ThemeManager's list as
     * downloading. downloadedTimesText must hold digits here, because Long.parseLong reads it.
     */
    final void startDownloadThemeNow() {
        String downloadUrl = themeItem.getDownloadUrl();
        downloadId = downloadTheme(mContext, downloadUrl);
        ThemeLog.d("Preview", "startDownloadThemeNow mDownloadId==" + downloadId);

        if (downloadId == -1) {
            ThemeLog.d("Preview", "no sdcard!");
            restoreOnlineDeleteButton();
        } else if (downloadId == -2){
            String info = mContext.getResources().getString(R.string.theme_usb_model);
            Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
            restoreOnlineDeleteButton();
        } else {
            String themeId = themeItem.getId();
            String where = "uid = " + themeId;
            Cursor c = null;

            try {
                c = mContext.getContentResolver().query(Themes.THEME_URI, null, where, null, null);

                if (c != null && c.moveToFirst()) {
                    int index = c.getInt(0);
                    ThemeLog.d("Preview", "downloading theme index is: " + index);
                    where = "_id = " + index;
                    ContentValues args = new ContentValues();
                    args.put("state", 2);
                    args.put("name", themeItem.getName());
                    args.put("downloadId", downloadId);
                    args.put("edition", themeItem.getEdition());
                    args.put("download_time", System.currentTimeMillis());
                    args.put("theme_style", themeItem.getThemeStyle());
                    args.put("price", themeItem.getPrice());
                    args.put("openid", AccountUtils.getOpenId(mContext));
                    args.put("verify", 1);
                    mContext.getContentResolver().update(Themes.THEME_URI, args, where, null);
                } else {
                    ContentValues args = new ContentValues();
                    args.put("uid", themeId);
                    args.put("state", 2);
                    args.put("type", 1);
                    args.put("name", themeItem.getName());
                    args.put("downloadId", downloadId);
                    args.put("edition", themeItem.getEdition());
                    args.put("download_time", System.currentTimeMillis());
                    args.put("theme_style", themeItem.getThemeStyle());
                    args.put("price", themeItem.getPrice());
                    args.put("openid", AccountUtils.getOpenId(mContext));
                    args.put("verify", 1);
                    mContext.getContentResolver().insert(Themes.THEME_URI, args);
                }

                themeItem.setFlagDownloading(true);
                themeItem.setDownloadTime(System.currentTimeMillis());
                themeItem.setDownloadedTimes(Long.parseLong(downloadedTimesText));
                themeManager.addToList(themeItem);
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
    }

    /**
     * A positive price asks for confirmation first, showing 15 for 1500 and 15.5 for 1550. A zero
     * or negative price skips the dialog and creates an order at once.
     */
    public void startPurchase() {
        PurchaseConfirmListener okListener = new PurchaseConfirmListener(this);
        PurchaseCancelListener cancelListener = new PurchaseCancelListener(this);
        int money = themeItem.getPrice();
        if (money > 0) {
            String price = money % 100 == 0 ? String.valueOf(money/100) : String.valueOf(money/100.0);
            PaymentDialogUtils.showDialogWithText(this, getString(R.string.pay_dialog_title),
                    getString(R.string.purchase_prefix_text, price,
                            themeItem.getName()), getString(R.string.yes), getString(R.string.no),
                    okListener, cancelListener);
        } else {
            if (!isPaying) {
                isPaying = true;
                String appID = VivoSignUtils.getAppID();
                new PaymentClient(
                        mContext,
                        appID,
                        AccountUtils.getOpenId(mContext));
            }
            loadPayOrder();
        }
    }

    /**
     * Acts only for states of 1 or lower. With enable false it shows the authorizing text and
     * disables the button. With enable true it shows Buy (negative price) or the price label with
     * priceClickListener, and enables the button.
     */
    private void updateLeftButton(int state, boolean enable) {
        if (state <= 1 && leftButton != null) {
            if (!enable) {
                leftButton.setText(R.string.authing);
            } else {
                int price = themeItem.getPrice();
                if(price < 0) {
                    leftButton.setText(R.string.buy);
                } else {
                    if(price > 0 && (price % 100 == 0)) {
                        leftButton.setText(mContext.getString(
                                com.evmerel.theme.R.string.price,
                                String.valueOf(price/100)));
                    } else if(price > 0 && (price % 100 > 0)) {
                        leftButton.setText(mContext.getString(
                                com.evmerel.theme.R.string.price,
                                String.valueOf(price/100.0)));
                    } else if(price == 0) {
                        leftButton.setText(R.string.free_price);
                    }
                    leftButton.setOnClickListener(priceClickListener);
                }
            }
            leftButton.setEnabled(enable);
        }
    }

    /**
     * Counterpart for the center Upgrade button, for states of 3 or more and only when that button
     * exists.
     */
    private void updateRightButton(int state, boolean enable) {
        if (state >= 3 && centerButton != null) {
            if (!enable) {
                centerButton.setText(R.string.authing);
            } else {
                centerButton.setText(R.string.upgrade);
            }
            centerButton.setEnabled(enable);
        }
    }

    /**
     * Type 1, the theme id and the list context go into the preview detail URL; urlSuffix is not
     * added here.
     */
    final void buildDetailUrl(Context context) {
        detailUrl = uriResources.getPreviewDetailUrl(
                1, themeId, listType, topEntryId, mPos);
    }

    @Override
    public boolean useVivoCommonTitle() { return false; }

    @Override
    public void showPreview() {

    }

    @Override
    public void startDownload() {
        startDownloadTheme();
    }

    @Override
    public void startGetAuthorize() {
        onPurchaseAuthorize();
    }

    /**
     * Opens the full-screen viewer at the tapped page with "from" set to 1 and a fade. Ignored
     * once applying has started.
     */
    @Override
    public void onClick(int position) {
        if (!isApplying) {
            Intent intent = new Intent(mContext, CommonFullPreview.class);
            intent.putExtra("current_screen_index", position);
            intent.putExtra("from", 1);
            mContext.startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * && binds tighter than ||, so this means Wi-Fi alone, or mobile data with the user's consent
     * to keep using it.
     */
    private boolean isNetworkAllowed() {
        return NetworkUtilities.isWifiConnected(mContext) || NetworkUtilities.isMobileNetworkConnected(mContext)
                && ThemeUtils.isContinueUseMobile(mContext);
    }

    /**
     * With no mobile data, a toast says there is no network. With mobile data that is not yet
     * allowed, the network dialog of the given type is shown. Both cases return false.
     */
    final boolean checkNetworkAvailable(int dialogType) {
        boolean ret = false;
        if (!isNetworkAllowed()) {
            if (!NetworkUtilities.isMobileNetworkConnected(mContext)) {
                String info = mContext.getResources().getString(R.string.no_network_toast);
                Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
            } else {
                networkState.showMobileNetworkDialog(dialogType);
            }
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * Starts home with the theme_back extras and finishes every activity of this task affinity. It
     * then broadcasts the finish action that registerReceivers also listens for.
     */
    final void goHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.putExtra("theme_back", true);
        intent.putExtra("theme", "backpressed");
        startActivity(intent);
        finishAffinity();
        sendBroadcast(new Intent("action.bbk.theme.finish.perview"));
    }

    //check lockscreen wallpaper and settings
    private void syncLockscreenSettings() {

        // Saves the current lockscreen settings into default SharedPreferences when currentStyle
        // is null and either the new theme is whole, or a lockscreen file arrives without unlock
        // files. 14 is the value used when a setting is missing. When neither a whole style nor a
        // lockscreen file is present, the saved values are restored instead.
        if ((currentStyle == null && wholeStyle != null)
                || (currentStyle == null && wholeStyle == null && !hasUnlockFile && hasLockscreenFile)) {
            int id = Settings.System.getInt(getContentResolver(),
                    "lock_screen_theme_id", 14);
            String id2 = Settings.System.getString(getContentResolver(),
                    "lock_screen_theme_id_2");
            String id3 = Settings.System.getString(getContentResolver(),
                    "lock_screen_theme_id_3");
            int id4 = Settings.System.getInt(getContentResolver(),
                    "lock_screen_theme_tradition_id", 14);
            String id5 = Settings.System.getString(getContentResolver(),
                    "lock_screen_zip_id");

            SharedPreferences shareds = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = shareds.edit();
            editor.putInt("lock_screen_theme_id", id);
            editor.putString("lock_screen_theme_id_2", id2);
            editor.putString("lock_screen_theme_id_3", id3);
            editor.putInt("lock_screen_theme_tradition_id", id4);
            editor.putString("lock_screen_zip_id", id5);
            editor.commit();

        } else if (wholeStyle == null && !hasLockscreenFile) {
            SharedPreferences shareds = PreferenceManager.getDefaultSharedPreferences(this);
            int lockID1 = shareds.getInt("lock_screen_theme_id", 14);
            String lockID2 = shareds.getString("lock_screen_theme_id_2", null);
            String lockID3 = shareds.getString("lock_screen_theme_id_3", null);
            int lockID4 = shareds.getInt("lock_screen_theme_tradition_id", 14);
            String lockID5 = shareds.getString("lock_screen_zip_id", null);


            ThemeLog.d("Preview",
                    "lockId1==" + lockID1 + " lockId2=" + lockID2
                            + " lockId3=" + lockID3 + " lockId4=" + lockID4
                            + " lockId5=" + lockID5);
            // A non-negative first id restores the saved ids directly. Otherwise the file path
            // saved in id_2 must still exist; if it does not, or id_2 or id_3 is empty, the
            // settings fall back to 14 and a null zip id, with the unlock directory emptied.
            if (lockID1 >= 0) {
                clearUnlockDir();
                Settings.System.putInt(getContentResolver(),
                        "lock_screen_theme_id", lockID1);
                Settings.System.putInt(getContentResolver(),
                        "lock_screen_theme_tradition_id", lockID4);
                Settings.System.putString(getContentResolver(),
                        "lock_screen_zip_id", lockID5);
            } else {
                if (lockID2 != null && lockID3 != null
                        && !TextUtils.isEmpty(lockID2)
                        && !TextUtils.isEmpty(lockID3)) {
                    File f = new File(lockID2);
                    ThemeLog.d("Preview", "file exist==" + f.exists());
                    if (f.exists()) {
                        Settings.System.putString(getContentResolver(),
                                "lock_screen_theme_id_2", lockID2);
                        Settings.System.putString(getContentResolver(),
                                "lock_screen_theme_id_3", lockID3);
                    } else {
                        clearUnlockDir();

                        Settings.System.putInt(getContentResolver(),
                                "lock_screen_theme_id", 14);
                        Settings.System.putString(getContentResolver(),
                                "lock_screen_zip_id", null);
                    }
                }else {
                    clearUnlockDir();
                    Settings.System.putInt(getContentResolver(),
                            "lock_screen_theme_id", 14);
                    Settings.System.putString(getContentResolver(),
                            "lock_screen_zip_id", null);
                }
            }
        }
    }

    /**
     * Sent when no private key is available. The tag checkuser_theme plus themeId lets onDestroy
     * cancel it.
     */
    private void checkUser() {
        PaymentRequestManager manager = PaymentRequestManager.getInstance(mContext);
        String url = manager.getUri(PaymentRequestManager.URI_CHECK_USER);
        String curOpenId = AccountUtils.getOpenId(this);
        String body = manager.getCheckUserP(curOpenId, AccountUtils.getToken(this));
        CheckUserRequest request = new CheckUserRequest(this, 1,
                url, new CheckUserResponseListener(this, curOpenId),
                new CheckUserErrorListener(this), body);
        ThemeApp.getInstance().addToReqQueue(request, "checkuser_theme" + themeId);
    }

    /**
     * Loads the private key into the shared ThemeApp field when it is empty. With no key, it
     * checks the user; with a key, it sends the bought check for this theme as type 1. A missing
     * account or URL sends message 10000 instead.
     */
    final void checkBought() {

        if ("".equals(ThemeApp.privateKey)) {
            ThemeApp.privateKey = PayUtils.getPrivateKey(mContext);
        }
        if ("".equals(ThemeApp.privateKey)) {
            checkUser();
        } else {
            if ("".equals(ThemeApp.privateKey)) {
                ThemeLog.v("Preview", "startCheckBought privatekey is null.");
                if (uiHandler != null) {
                    uiHandler.removeMessages(10000);
                    uiHandler.sendEmptyMessage(10000);
                }
                return;
            }
            String sign = AccountUtils.getToken(mContext);
            String openId = AccountUtils.getOpenId(mContext);
            if (openId == null || "".equals(openId)) {
                ThemeLog.v("Preview", "startCheckBought openId null.");
                if (uiHandler != null) {
                    uiHandler.removeMessages(10000);
                    uiHandler.sendEmptyMessage(10000);
                }
                return;
            }
            PaymentRequestManager manager = PaymentRequestManager.getInstance(mContext);
            String url = manager.getUri(PaymentRequestManager.URI_CHECK_BOUGHT);
            if (url == null || "".equals(url)) {
                ThemeLog.v("Preview", "startCheckBought uri err.");
                if (uiHandler != null) {
                    uiHandler.removeMessages(10000);
                    uiHandler.sendEmptyMessage(10000);
                }
            } else {
                String body = manager.getCheckBoughtP(openId, sign, themeItem.getId(), 1);
                CheckBoughtRequest request = new CheckBoughtRequest(this, 1,
                        url, new CheckBoughtResponseListener(this),
                        new CheckBoughtErrorListener(this), body);
                ThemeApp.getInstance().addToReqQueue(request, "checkbought_theme" + themeId);
            }
        }
    }

    /**
     * Creates an order with the theme id, the name (twice) and the price as text, tagged
     * loadorder_theme plus themeId. A missing key, account or URL sends message 10005.
     */
    final void loadPayOrder() {
        if ("".equals(ThemeApp.privateKey)) {
            ThemeApp.privateKey = PayUtils.getPrivateKey(mContext);
        }
        if ("".equals(ThemeApp.privateKey)) {
            ThemeLog.v("Preview", "startLoadPayOrder privatekey is null.");
            if (uiHandler != null) {
                uiHandler.removeMessages(10005);
                uiHandler.sendEmptyMessage(10005);
            }
            return;
        }
        String sign = AccountUtils.getToken(mContext);
        String openId = AccountUtils.getOpenId(mContext);
        if (openId == null || "".equals(openId)) {
            ThemeLog.v("Preview", "startLoadPayOrder openId null.");
            if (uiHandler != null) {
                uiHandler.removeMessages(10005);
                uiHandler.sendEmptyMessage(10005);
            }
            return;
        }
        PaymentRequestManager manager = PaymentRequestManager.getInstance(mContext);
        String url = manager.getUri(PaymentRequestManager.URI_CREATE_ORDER);
        if (url == null || "".equals(url)) {
            ThemeLog.v("Preview", "startLoadPayOrder uri err.");
            if (uiHandler != null) {
                uiHandler.removeMessages(10005);
                uiHandler.sendEmptyMessage(10005);
            }
        } else {
            String body = manager.getCreateOrderP(openId, sign,
                    themeItem.getId(), 1, themeItem.getName(),
                    themeItem.getName(), String.valueOf(themeItem.getPrice()));
            LoadOrderRequest request = new LoadOrderRequest(this,
                    1, url,
                    new LoadOrderResponseListener(this), new LoadOrderErrorListener(this), body);
            ThemeApp.getInstance().addToReqQueue(request, "loadorder_theme" + themeId);
        }
    }

    /**
     * Non-negative prices need the private key and an account, otherwise message 10007 is sent.
     * Negative prices skip those checks and authorize as "free"; all others authorize as "own". A
     * missing URL also sends 10007.
     */
    final void authorize() {
        String sign = AccountUtils.getToken(mContext);
        String openId = AccountUtils.getOpenId(mContext);
        if (themeItem.getPrice() >= 0) {
            if ("".equals(ThemeApp.privateKey)) {
                ThemeApp.privateKey = PayUtils.getPrivateKey(mContext);
            }
            if ("".equals(ThemeApp.privateKey)) {
                if (uiHandler != null) {
                    uiHandler.removeMessages(10007);
                    uiHandler.sendEmptyMessage(10007);
                }
                return;
            }
            if (openId == null || "".equals(openId)) {
                ThemeLog.v("Preview", "startAuthorize openId null.");
                if (uiHandler != null) {
                    uiHandler.removeMessages(10007);
                    uiHandler.sendEmptyMessage(10007);
                }
                return;
            }
        }
        PaymentRequestManager manager = PaymentRequestManager.getInstance(mContext);
        String url = manager.getUri(PaymentRequestManager.URI_AUTHORIZE);
        if (url == null || "".equals(url)) {
            ThemeLog.v("Preview", "startAuthorize uri err.");
            if (uiHandler != null) {
                uiHandler.removeMessages(10007);
                uiHandler.sendEmptyMessage(10007);
            }
        } else {
            String type = themeItem.getPrice() < 0 ? "free" : "own";
            String body = manager.getAuthorizeP(openId, sign, themeItem.getId(),
                    1, type);
            AuthorizeRequest request = new AuthorizeRequest(this,
                    1, url,
                    new AuthorizeResponseListener(this), new AuthorizeErrorListener(this), body);
            ThemeApp.getInstance().addToReqQueue(request, "startauthorize_theme" + themeId);
        }
    }

    /**
     * Checks an order using the two order numbers held in fields. Any failure before sending posts
     * message 10010.
     */
    final void checkPayment() {
        if ("".equals(ThemeApp.privateKey)) {
            ThemeApp.privateKey = PayUtils.getPrivateKey(mContext);
        }
        if ("".equals(ThemeApp.privateKey)) {
            if (uiHandler != null) {
                uiHandler.removeMessages(10010);
                uiHandler.sendEmptyMessage(10010);
            }
            return;
        }
        String sign = AccountUtils.getToken(mContext);
        String openId = AccountUtils.getOpenId(mContext);
        if (openId == null || "".equals(openId)) {
            ThemeLog.v("Preview", "startCheckPayment openId null.");
            if (uiHandler != null) {
                uiHandler.removeMessages(10010);
                uiHandler.sendEmptyMessage(10010);
            }
            return;
        }
        PaymentRequestManager manager = PaymentRequestManager.getInstance(mContext);
        String url = manager.getUri(PaymentRequestManager.URI_CHECK_PAYMENT);
        if (url == null || "".equals(url)) {
            ThemeLog.v("Preview", "startCheckPayment uri err.");
            if (uiHandler != null) {
                uiHandler.removeMessages(10010);
                uiHandler.sendEmptyMessage(10010);
            }
        } else {
            String body = manager.getCheckPaymentP(openId, sign,
                    themeItem.getId(), 1, mOrderNumber, mCpOrderNumber);
            CheckPaymentRequest request = new CheckPaymentRequest(this,
                    1, url,
                    new CheckPaymentResponseListener(this), new CheckPaymentErrorListener(this), body);
            ThemeApp.getInstance().addToReqQueue(request, "checkpayment_theme" + themeId);
        }
    }

    /**
     * Only request code 1000 with a pay_info bundle is handled. After a successful payment, a
     * pending apply runs at once; otherwise an upgrade goes through startLocalDownload and a new
     * purchase through startDownloadTheme, and mPayed is set. A failed payment changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        if (requestCode == 1000) {
            Bundle paySDKResult = data
                    .getBundleExtra("pay_info");
            if (paySDKResult != null) {
                String transNo = paySDKResult.getString("transNo");
                boolean isPaySuccess = paySDKResult.getBoolean("pay_result");
                String payResultCode = paySDKResult.getString("result_code");
                String payMsg = paySDKResult.getString("pay_msg");
                ThemeLog.v("Preview", "onActivityResult trans_no:" + transNo
                        + ", pay_result:" + isPaySuccess + ", result_code:"
                        + payResultCode + ", pay_msg:" + payMsg);

                if (isPaySuccess) {
                    String title = getString(R.string.pay_suc_dialog_title);
                    String msg = getString(R.string.pay_success_msg,
                            themeItem.getName());
                    String okBtn = getString(R.string.confirm);
                    PaymentDialogUtils.showDialogWithText(mContext, title,
                            msg, okBtn, "", null, null);
                    if (pendingPayment) {
                        applyTheme();
                    } else {
                        if (themeItem.getHasUpdate()) {
                            startLocalDownload();
                        } else {
                            startDownloadTheme();
                        }
                        mPayed = true;
                    }
                }
            }
        }
    }

    /**
     * Unpacks a nested archive from the caller's current entry. Only .zip, .ux and .xml entries
     * are written, flat under the unlock directory. The last XML written is then parsed, and its
     * first style fills unlockName, unlockId, lockId and unlockCId. inZip2 is not closed, because
     * closing it would close the caller's stream.
     */
    private void unzipUnlockFile(ZipInputStream inZip) {
        File file = new File(INSTALL_UNLOCK_PATH);
        if(!file.exists()) {
            file.mkdirs();
        }
        try {
            ZipInputStream inZip2 = new ZipInputStream(inZip);
            ZipEntry zipEntry;
            String szName = "";
            String xmlName = "";
            while ((zipEntry = inZip2.getNextEntry()) != null) {
                szName = zipEntry.getName();
                ThemeLog.d("Preview", "unzipUnlockFile name==" + szName);
                // entries must stay inside the unlock directory
                if (szName.contains("../")) {
                    continue;
                }
                if (szName.endsWith(".zip") || szName.endsWith(".ux") || szName.endsWith(".xml")) {
                    if (szName.endsWith(".xml")) {
                        xmlName = szName;
                    }
                    File file1 = new File(INSTALL_UNLOCK_PATH + szName);
                    file1.createNewFile();
                    FileOutputStream out = new FileOutputStream(file1);
                    byte buffer[] = new byte[1024];
                    int len;
                    while ((len = inZip2.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        out.flush();
                    }
                    out.close();
                    ThemeUtils.chmod(file1);
                }
            }

            // With no XML entry, xmlName is empty and this File names the unlock directory itself.
            // Opening it throws inside the try, and the error is only logged.
            File xmlFile = new File(INSTALL_UNLOCK_PATH + xmlName);
            if(xmlFile.exists()) {
                try {
                    SAXParserFactory pfactory = SAXParserFactory.newInstance();
                    SAXParser parser = pfactory.newSAXParser();
                    InputStream is = new FileInputStream(xmlFile);
                    UnlockXmlHandler xmlParser = new UnlockXmlHandler();
                    parser.parse(is, xmlParser);
                    ArrayList unlockInfoList = xmlParser.getUnlockItemList();

                    if (unlockInfoList == null || unlockInfoList.size() == 0) {
                        ThemeLog.v("Preview", "unlockInfo is null");
                        if (is != null) {
                            is.close();
                            is = null;
                        }
                        return;
                    } else {
                        unlockName = ((UnlockStyleItem) unlockInfoList.get(0)).getName();
                        unlockId = ((UnlockStyleItem) unlockInfoList.get(0)).getId();
                        lockId = ((UnlockStyleItem) unlockInfoList.get(0)).getLockId();
                        unlockCId = ((UnlockStyleItem) unlockInfoList.get(0)).getCId();
                    }

                    if (is != null) {
                        is.close();
                        is = null;
                    }
                } catch (Exception e) {
                    ThemeLog.d("Preview","==="+e.getMessage());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries the file named by the ro.config.lock.wallpaper property, then the drawable
     * default_lockscreen, then the one under android:. Returns null when none is found. The caller
     * gets an open stream and is responsible for closing it.
     */
    private static InputStream openLockWallpaperStream(Context context) {
        String path = SystemProperties.get("ro.config.lock.wallpaper");
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                try {
                    return new FileInputStream(file);
                } catch (IOException e) {
                }
            }
        }
        int resId = context.getResources().getIdentifier("drawable/default_lockscreen", null, null);
        if (resId <= 0) {
            ThemeLog.v("Preview", "Can not find drawable/default_lockscreen");
            resId = context.getResources().getIdentifier("android:drawable/default_lockscreen", null, null);
        }
        InputStream is;
        if (resId <= 0) {
            ThemeLog.v("Preview", "Can not find android:drawable/default_lockscreen");
            is = null;
        } else {
            is = context.getResources().openRawResource(resId);
        }
        return is;
    }

    /**
     * Calls setStream(InputStream) by reflection. A null manager skips the call, and any error,
     * including a missing class, is swallowed.
     */
    private void setVivoLockWallpaper(Object manager, InputStream is) {
        try {
            Method method = Class.forName("com.vivo.common.utils.VivoWallpaperManager")
                    .getDeclaredMethod("setStream", InputStream.class);
            if (method != null && manager != null) {
                method.invoke(manager, is);
            }
        } catch (Exception e) {
        }
    }

}
