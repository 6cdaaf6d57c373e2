/*
 * Runs a home-screen widget editor that reads a widget description from its launch intent, builds
 * a live preview through an EngineRefWrapper, and lists the editable items below it. Control runs
 * onCreate → initData → initViews2. A later intent runs handleIntent, which drops unsaved edits,
 * then calls releaseEngine and resetFields, then initData and initViews2 again on the same
 * instance. The newEditableWidget flag picks one of two paths: engine-supplied EditItem entries
 * shown by CustomAttendanceAdapter, or EditableBean entries parsed from JSON and shown by
 * AttendanceAdapter. Item saves go through a queue guarded by an atomic flag, so they run one
 * after another on ThreadManager. Back presses consult hasModify before leaving or asking for
 * confirmation.
 */
package com.evmerel.theme.attendance;

import com.evmerel.theme.utils.CommonUtils2;
import android.app.AlertDialog;
import android.app.ComponentCaller;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.attendance.widgetedit.WidgetEditDialogFragment;
import com.evmerel.theme.FilterPredicate;
import com.evmerel.theme.external.R;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.utils.DataReportUtils;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.FontUtils;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VNavigationBarUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.responsive.VGridRelativeLayout;
import com.vivo.effectengine.EditItem;
import com.vivo.effectengine.EngineRefWrapper;
import com.vivo.mediabase.utils.Md5Utils;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import androidx.activity.result.contract.ActivityResultContracts;

import grid.GridManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import app.theme.dispatch.DispatchRunnable;

import org.json.JSONException;
import org.json.JSONObject;

import app.fold.FoldScreenUtils;
import app.account.BusinessAbilityHelper;
import app.service.RouteNavigator;
import wallpaper2.MiscHelpers;
import app.attendance.AttendanceAdapter;
import app.attendance.AttendanceDialogClickListener;
import app.attendance.AttendanceHandler;
import app.attendance.AttendanceLayoutListener;
import app.attendance.AttendanceUtil;
import app.attendance.ApplySuccessListener;
import app.attendance.BlurBackgroundCallback;
import app.attendance.BlurResultListener;
import app.attendance.CustomAttendanceAdapter;
import app.attendance.CustomAudioResultCallback;
import app.attendance.DoneClickListener;
import app.attendance.EditItemActionHandler;
import app.attendance.IndexMapper;
import app.attendance.NavBarCallback;
import app.attendance.RoundedOutlineProvider;
import app.attendance.SaveClickListener;
import app.attendance.ScrollVisibilityListener;
import app.attendance.SoftKeyboardLayoutListener;
import app.attendance.TaskbarInsetsListener;
import app.attendance.WallpaperThemeReceiver;
import app.attendance.WidgetEditUtils;

/**
 * Reachable through the router under this path.
 */
@Route(path = "/BizExternal/DaKaActivity")
public class AttendanceActivity extends VivoBaseActivity {
    private static final String TAG = "AttendanceActivityTag";

    /**
     * Init code 0 is what handleIntent passes to initData. onCreate passes 1 for a fresh start and
     * 2 when restoring from a saved bundle.
     */
    public static final int INIT_CODE_DEFAULT = 0;

    /**
     * JSON string from the intent. initData turns it into widgetParams with
     * BusinessAbilityHelper.parseJsonStringToMap.
     */
    public String uuid;
    /**
     * Chooses the engine edit-item path (newBeans, CustomAttendanceAdapter) over the EditableBean
     * path (beans, AttendanceAdapter). It also changes hasModify, the back-key handling and how
     * saved state is restored.
     */
    public boolean newEditableWidget;
    /**
     * Raw map shared with both adapters and the engine refresh calls. Its key "widget_edit_info"
     * is always overwritten with beansList, and initData creates it holding only "path" when uuid
     * is empty.
     */
    public Map widgetParams;
    /**
     * The engine is built and a preview shown only when a file exists at this path.
     */
    public String widgetPath;
    /**
     * Edit-info JSON passed to the engine. For the EditableBean path it is also the baseline that
     * hasModify compares against by MD5.
     */
    public String beansList;
    public String editItemsJson;
    /**
     * The legacy extras default the cell counts to 4. The JSON path uses optInt, which gives 0 for
     * a missing key, so initViews2 then falls back to a 2x2 preview.
     */
    public int widthCellNum;
    public int heightCellNum;
    /**
     * The value "-1" turns off every alpha step in initData, initViews2 and hasModify. Old engines
     * get an empty string.
     */
    public String widgetBackgroundAlpha;
    /**
     * Final list that AttendanceAdapter holds, so it is cleared and refilled in place and never
     * reassigned.
     */
    public final ArrayList<EditableBean> beans = new ArrayList<>();
    /**
     * Engine edit items, sorted by IndexMapper(0) in initViews2.
     */
    public ArrayList<EditItem> newBeans = new ArrayList<>();
    /**
     * Type of the first bean after initData inserts its entries. initViews2 uses it to pick the
     * section title.
     */
    public int widgetType;
    public View widgetView;
    public AttendanceAdapter dataAdapter;
    public CustomAttendanceAdapter itemAdapter;

    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    public ViewGroup rootView;
    public VTitleBarView titleBarView;
    public LinearLayout bottomPanel;
    public TextView titleTypeView;
    public View divider;
    public CardView previewCard;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public VDialogToolUtils exitDialog;

    /**
     * Kept only for an identity comparison, so the same Intent object passed through both
     * onNewIntent overloads is handled once.
     */
    public Intent lastIntent;

    public NestedScrollView scrollView;
    public EditItem editItem;
    public String widgetId;
    public String containerWidgetId;
    public String widgetSubtype;

    // Gesture界面背景图或壁纸是否自定义（true为自定义，false为非自定义）
    public boolean gestureImageCustom = false;
    // Gesture界面的壁纸是否自定义（true为自定义，false为非自定义）
    public boolean bgCustom = false;

    /**
     * Scale returned by WidgetEditUtils.setWidgetView. adjustPreviewScale never scales the card
     * above it.
     */
    public float previewScale = 1.0f;

    /**
     * Serial queue of item-save tasks. Only one task is in flight at a time while taskRunning is
     * true.
     */
    public final ConcurrentLinkedQueue<Runnable> pendingTasks = new ConcurrentLinkedQueue<>();
    public final AtomicBoolean taskRunning = new AtomicBoolean(false);

    // 上一次onPaused的标记
    public int lastPauseState = -1;

    /**
     * Posts message 1001 one second after onCreate. onDestroy removes any message still pending.
     */
    public AttendanceHandler delayedHandler;

    /**
     * Both listeners are kept in fields so releaseEngine and onDestroy can remove the exact
     * instances initViews2 added.
     */
    public View.OnLayoutChangeListener layoutChangeListener;
    public ScrollVisibilityListener scrollListener;
    /**
     * Stays null until onCreate creates it. updateFootSpace does nothing while it is null.
     */
    public NavBarManager navBarHelper = null;
    public boolean navBarOn;

    // 从 savedInstanceState 恢复的新自定义组件 bean 列表（JSON），initViews2() 中优先使用
    public String pendingBeansList;
    // 保存的引擎 editConfig，重建时设回引擎
    public String mLastSavedCurrentEditConfig;
    // onCreate 从 savedInstanceState 恢复时为 true，随编辑参数传给引擎
    public boolean editModeRecreate;

    /**
     * Unregistered in onDestroy, and a failure there is only logged.
     */
    public final WallpaperThemeReceiver configReceiver = new WallpaperThemeReceiver(this);

    public ActivityResultLauncher activityResultLauncher;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        DensityUtil.disabledDisplayDpiChange(this);
    }

    /**
     * Stays null when the widget file is missing. Every engine call outside initViews2 checks for
     * null first.
     */
    public EngineRefWrapper engineWrapper;
    /**
     * Release the loaded engine so the activity can be reused with fresh extras.
     */
    public final void releaseEngine() {
        // Listeners are detached before the engine goes, so the next initViews2 can attach fresh
        // ones without leaving the old instances running.
        if (bottomPanel != null && layoutChangeListener != null) {
            bottomPanel.removeOnLayoutChangeListener(layoutChangeListener);
            layoutChangeListener = null;
        }
        if (recyclerView != null && scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            scrollListener = null;
        }
        if (itemAdapter != null) {
            itemAdapter.setOnItemClickListener(null);
        }
        // Pause and cleanup each have their own try block, so a failing pause still lets cleanup
        // run, and the reference is dropped either way.
        if (engineWrapper != null) {
            try {
                engineWrapper.onPause();
            } catch (Exception e) {
                ThemeLog.e(TAG, "pause engine before reuse error ", e);
            }
            try {
                engineWrapper.onCleanUp();
            } catch (Exception e) {
                ThemeLog.e(TAG, "clean engine before reuse error ", e);
            }
            engineWrapper = null;
        }
        // Clearing the queue and the flag stops saves queued for the old widget from reaching the
        // next one. A task already running will find the queue empty when it finishes.
        pendingTasks.clear();
        taskRunning.set(false);
    }

    /**
     * Dismiss the in-activity dialogs and pending edit state before reuse.
     */
    public final void dismissEditDialogs() {
        dismissExitDialog();
        try {
            // Resets the static panel flag first. showWidgetEditDialog refuses to open while the
            // flag is true, so a stale value would block the next dialog.
            WidgetEditDialogFragment.setPanelShowing(false);
            Fragment fragment = getSupportFragmentManager()
                    .findFragmentByTag("widget_edit");
            if (fragment instanceof WidgetEditDialogFragment) {
                ((WidgetEditDialogFragment) fragment).dismissAllowingStateLoss();
            } else if (fragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .remove(fragment).commitAllowingStateLoss();
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "dismiss widget edit dialog before reuse error ", e);
        }
        try {
            // Hides the keyboard and clears focus so no input view keeps focus across the rebuild.
            View focus = getCurrentFocus();
            if (focus != null) {
                hideSoftInput(this, focus);
                focus.clearFocus();
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "hide soft input before reuse error ", e);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Both overloads delegate here. lastIntent filters out the second delivery of the same
        // object.
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onNewIntent(Intent intent, ComponentCaller caller) {
        // Overload with the caller argument, also routed to handleIntent.
        super.onNewIntent(intent, caller);
        handleIntent(intent);
    }

    public final void handleIntent(Intent intent) {
        // A null intent cannot describe a widget, so the editor closes.
        if (intent == null) {
            ThemeLog.i(TAG, "onNewIntent intent null");
            finish();
            return;
        }
        // Both onNewIntent overloads delegate here; ignore the same intent delivered twice.
        if (intent == lastIntent) {
            ThemeLog.d(TAG, "onNewIntent duplicate dispatch ignored");
            return;
        }
        lastIntent = intent;
        try {
            ThemeLog.i(TAG, "attendance activity onNewIntent");
            // Order matters here: dialogs close first, then unsaved edits are dropped while the
            // engine still exists, then the engine is released, state is cleared, and the new
            // intent is parsed and built.
            dismissEditDialogs();
            // discard any unsaved edit before the engine is released and rebuilt
            if (engineWrapper != null) {
                try {
                    // A new editable widget leaves engine edit mode. For the other path, hasModify
                    // returning true means nothing changed.
                    if (newEditableWidget) {
                        engineWrapper.deleteEditMode();
                    } else if (widgetParams != null) {
                        // Starts false so that if hasModify throws, the widget is treated as
                        // changed and refreshed.
                        boolean unchanged = false;
                        try {
                            unchanged = hasModify();
                        } catch (Exception e) {
                            ThemeLog.e(TAG, "check modify before reuse error ", e);
                        }
                        if (!unchanged) {
                            // Refreshes the engine with an empty edit-info string and the current
                            // params before the engine is released.
                            AttendanceUtil.refreshView("", widgetParams, engineWrapper);
                        }
                    }
                } catch (Exception e) {
                    ThemeLog.e(TAG, "discard edit before reuse error ", e);
                }
            }
            releaseEngine();
            // Cleared before setIntent and initData, so no value from the previous widget survives
            // a key that is missing from the new intent.
            resetFields();
            setIntent(intent);
            initData(0, intent);
            initViews2();
        } catch (Exception e) {
            ThemeLog.e(TAG, "onNewIntent error ", e);
            finish();
        }
    }

    /**
     * Reset all per-widget state before a reuse-on-new-intent rebuild.
     */
    public final void resetFields() {
        uuid = null;
        newEditableWidget = false;
        widgetParams = null;
        widgetPath = null;
        beansList = null;
        editItemsJson = null;
        // Reset to 4, the same default the legacy intent extras use.
        widthCellNum = 4;
        heightCellNum = 4;
        widgetBackgroundAlpha = null;
        beans.clear();
        newBeans.clear();
        widgetType = 0;
        widgetView = null;
        dataAdapter = null;
        itemAdapter = null;
        editItem = null;
        gestureImageCustom = false;
        bgCustom = false;
        widgetId = null;
        containerWidgetId = null;
        widgetSubtype = null;
        previewScale = 1.0f;
        pendingBeansList = null;
        mLastSavedCurrentEditConfig = null;
        editModeRecreate = false;
        lastPauseState = -1;
    }

    @Override
    public boolean statusBarTranslucent() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeLog.i(TAG, "attendance activity oncreate");
        // Fold devices inflate their own layout. The same check picks the window layout listener
        // near the end of onCreate.
        boolean isFold = CommonUtils2.getInstance().isFold();

        int themeColor = getResources().getColor(R.color.theme_color, null);
        int bgEndColor = getResources().getColor(R.color.moveBoolButton_bg_endColor, null);
        HashMap<String, Integer> colorMap = new HashMap<>();
        // Switch colors are registered with the theme utility before the layout is inflated.
        colorMap.put("torviria.moveboolbutton.bg_endColor", bgEndColor);
        colorMap.put("torviria.moveboolbutton.ring_endColor", themeColor);
        VThemeIconUtils.setThemeColorList(colorMap, true);

        if (isFold) {
            setContentView(R.layout.layout_activity_attendance_fold);
        } else {
            setContentView(R.layout.layout_activity_attendance);
        }
        delayedHandler = new AttendanceHandler(this);
        delayedHandler.sendEmptyMessageDelayed(1001, 1000);

        // The editor is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ThemeUtils.setUpImmersion(2, getWindow());
        Window win = getWindow();
        // Outside tablets, navigation bar icons are dark in day mode and light in night mode.
        if (!CommonUtils2.getInstance().isPad()) {
            try {
                WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(win, win.getDecorView());
                controller.setAppearanceLightNavigationBars(!ThemeUtils.isNightMode());
            } catch (Exception e) {
                ThemeLog.e(TAG, "setNavigationBar error ", e);
            }
        }

        // Night mode is read straight from the uiMode bits of the current configuration.
        boolean isNightMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        TaskBarManager.updateHomeIndicatorState(ThemeApp.getInstance(), isNightMode, getWindow());
        // Starts at 1 for a fresh launch and becomes 2 on restore. With 2, initData keeps the
        // restored beansList instead of reading it from the intent.
        int initCode = 1;
        try {
            if (savedInstanceState != null) {
                // 标记本次为重建恢复，传给引擎
                editModeRecreate = true;
                // 恢复新自定义组件数据（用户自定义操作保存）
                newEditableWidget = savedInstanceState.getBoolean("mNewEditableWidget", false);
                gestureImageCustom = savedInstanceState.getBoolean("isGestureImageCustom", false);
                bgCustom = savedInstanceState.getBoolean("isBgCustom", false);
                // For new editable widgets the restored JSON is also put in pendingBeansList.
                // initViews2 then prefers it over the engine's current items.
                if (newEditableWidget) {
                    String newBeansListJson = savedInstanceState.getString("mNewBeansList");
                    beansList = newBeansListJson;
                    pendingBeansList = newBeansListJson;
                } else {
                    beansList = savedInstanceState.getString("mBeansList");
                }
                mLastSavedCurrentEditConfig = savedInstanceState.getString("currentEditConfig");
                ThemeLog.d(TAG, "onCreate bundle, mNewEditableWidget=" + newEditableWidget
                        + ", isGestureImageCustom=" + gestureImageCustom + ", isBgCustom=" + bgCustom
                        + ", mLastSavedCurrentEditConfig=" + mLastSavedCurrentEditConfig);
                initCode = 2;
            }
            initData(initCode, getIntent());
            // The nav bar helper is created before initViews2 because updateFootSpace, called from
            // initViews2, returns early while it is null.
            navBarHelper = new NavBarManager(this);
            navBarOn = navBarHelper.getNavBarOn();
            navBarHelper.addListener(new NavBarCallback(this));
            initViews2();
            activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CustomAudioResultCallback(this));
        } catch (Exception e) {
            ThemeLog.e(TAG, "onCreate error ", e);
            finish();
        }

        boolean innerScreen = FoldScreenUtils.isInnerScreen();
        // The inner screen of a fold device gets AttendanceLayoutListener. Every other screen gets
        // SoftKeyboardLayoutListener.
        if (CommonUtils2.getInstance().isFold() && innerScreen) {
            globalLayoutListener = new AttendanceLayoutListener(this);
        } else {
            globalLayoutListener = new SoftKeyboardLayoutListener(this);
        }
        if (win != null) {
            // The window resizes for the soft keyboard and asks for it to be shown on entry.
            win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            win.getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    public final void initData(int initCode, Intent intent) {
        // A null intent finishes the activity and leaves every field unchanged.
        if (intent == null) {
            ThemeLog.i(TAG, "initcode = " + initCode);
            finish();
            return;
        }
        // Engines below version 11 use separate intent extras, including widgetId. Newer engines
        // pack their fields into one JSON extra named "value" and take widgetId only from the uuid
        // map.
        boolean isOldWidget = ThemeUtils.getWidgetEnginVersion() < 11;

        if (isOldWidget) {
            uuid = intent.getStringExtra("uuid");
            widgetPath = intent.getStringExtra("widgetPath");
            if (initCode != 2) {
                beansList = intent.getStringExtra("widgetEditInfo");
            }
            widthCellNum = intent.getIntExtra("widgetWidthCellNum", 4);
            heightCellNum = intent.getIntExtra("widgetHeightCellNum", 4);
            widgetId = intent.getStringExtra("widgetId");
        } else {
            try {
                String value = intent.getStringExtra("value");
                ThemeLog.d(TAG, " value " + value);
                // An empty "value" leaves the fields at their current values. Malformed JSON is
                // logged and parsing stops at the bad field.
                if (!TextUtils.isEmpty(value)) {
                    final JSONObject jsonObject = new JSONObject(value);
                    uuid = jsonObject.optString("uuid");
                    newEditableWidget = jsonObject.optBoolean("newEditableWidget");
                    widgetPath = jsonObject.optString("widgetPath");
                    if (initCode != 2) {
                        beansList = jsonObject.optString("widgetEditInfo");
                    }
                    widthCellNum = jsonObject.optInt("widgetWidthCellNum");
                    heightCellNum = jsonObject.optInt("widgetHeightCellNum");
                }
            } catch (JSONException e) {
                ThemeLog.e(TAG, "initIntent error is " + e.getMessage());
            }
        }

        ThemeLog.d(TAG, "initCode = " + initCode
                + " intent uuid = " + uuid
                + ", intent editInfo = " + beansList
                + ", WidthCellNum" + widthCellNum
                + ", HeightCellNum = " + heightCellNum
                + ", mWidgetId = " + widgetId
                + ", widgetBackgroundAlpha " + widgetBackgroundAlpha);

        // Values in the uuid map override the intent. A non-empty "path" replaces widgetPath, and
        // "widget_edit_info" is used only when beansList is still empty. The chosen beansList is
        // written back into the map.
        if (!TextUtils.isEmpty(uuid)) {
            Map uuidParams = BusinessAbilityHelper.parseJsonStringToMap(uuid);
            widgetParams = uuidParams;
            String widgetUuidPath= (String) uuidParams.get("path");
            if(!TextUtils.isEmpty(widgetUuidPath)) {
                widgetPath = widgetUuidPath;
            }
            String widgetBeansList = (String) widgetParams.get("widget_edit_info");
            if (!TextUtils.isEmpty(widgetBeansList) && TextUtils.isEmpty(beansList)) {
                beansList = widgetBeansList;
            }
            widgetParams.put("widget_edit_info", beansList);
            String widgetName = (String) widgetParams.get("widgetName");
            widgetId = (String) widgetParams.get("widgetId");
            containerWidgetId = (String) widgetParams.get("containerWidgetId");
            // 老引擎不取透明度
            widgetBackgroundAlpha = isOldWidget
                    ? ""
                    : (String) widgetParams.get("widget_background_alpha");
        } else {
            // Without a uuid the params hold only the widget path.
            widgetParams = new HashMap();
            widgetParams.put("path", widgetPath);
        }
        // 老组件解析 beansList（新自定义组件在 initViews2 中从引擎获取）
        if (!newEditableWidget) {
            ArrayList<EditableBean> beansListTmp = GsonUtil.json2List(beansList, EditableBean.class);

            beans.clear();
            if (beansListTmp != null && !beansListTmp.isEmpty()) {
                beans.addAll(beansListTmp);
            }
            // Prepends a type-2 "no transparency" entry unless one of these holds: widgetId is
            // "test", the engine is old, alpha is "-1", or a bean already matches
            // FilterPredicate(4).
            if (!TextUtils.equals("test", widgetId) && !isOldWidget && !TextUtils.equals(widgetBackgroundAlpha, "-1") && beans.stream().noneMatch(new FilterPredicate(4))) {
                EditableBean grayBackground = new EditableBean();
                grayBackground.setType(2);
                grayBackground.setName(getString(R.string.no_transparency));
                beans.add(0, grayBackground);
            }
            // When no bean matches FilterPredicate(5), a type-3 header is inserted before each
            // bean whose type differs from the one before it. Index 0 never gets a header.
            // Example: types [2,0,0,1] become [2,H0,0,0,H1,1]. The extra i++ skips over the
            // inserted header.
            if (beans.stream().noneMatch(new FilterPredicate(5))) {
                for (int i = 0; i < beans.size(); i++) {
                    if (i == 0 || beans.get(i).getType() == beans.get(i - 1).getType()) {
                        continue;
                    }
                    EditableBean background = new EditableBean();
                    background.setType(3);
                    String name = "";
                    switch (beans.get(i).getType()) {
                        case 0:
                            name = getString(R.string.count_down_day);
                            break;
                        case 1:
                            name = getString(R.string.attendance);
                            break;
                        case 2:
                            name = getString(R.string.component_bg);
                            break;
                        // A type other than 0, 1 or 2 gets a header with an empty name.
                        default:
                            break;
                    }
                    background.setName(name);
                    beans.add(i, background);
                    i++;
                }
            }
            // When the gray-background entry was prepended, this is 2 and the title reads as
            // component background.
            if (!beans.isEmpty()) {
                widgetType = beans.get(0).getType();
            }
        }
    }

    public final void initViews2() {
            int textColor = getColor(R.color.white);
            rootView = findViewById(R.id.root_view);

            // The wallpaper is set as the root background only when
            // AttendanceUtil.requestPermission returns true.
            if (AttendanceUtil.requestPermission(this)) {
                setWallpaperBackground();
            }

            titleBarView = findViewById(R.id.vivo_titleview);
            // Transparent edit-mode title bar. The left button is wired to DoneClickListener and
            // the right button to SaveClickListener. The right button is later handed to the
            // adapter.
            titleBarView.setEditMode(true).setCenterTitleText(getString(R.string.component_setting)).setCenterTitleTextColor(textColor).setLeftButtonText(getString(R.string.cancel)).setLeftButtonTextColor(textColor).setRightButtonText(getString(R.string.save)).setRightButtonTextColor(textColor).setLeftButtonClickListener(new DoneClickListener(this)).setRightButtonClickListener(new SaveClickListener(this)).setBackgroundColor(getColor(R.color.transparent));
            TextView centerTitleView = titleBarView.getCenterTitleView();
            if (centerTitleView != null) {
                centerTitleView.setTextSize(18);
                centerTitleView.setIncludeFontPadding(false);
            }
            TextView leftButtonView = titleBarView.getLeftButton();
            if (leftButtonView != null) {
                leftButtonView.setTextSize(15);
            }
            TextView rightButtonView = titleBarView.getRightButton();
            if (rightButtonView != null) {
                rightButtonView.setTextSize(15);
            }
            bottomPanel = findViewById(R.id.layout_bottom_panel);
            // 新自定义组件按钮与顶边间距20dp
            if (newEditableWidget) {
                bottomPanel.setPadding(bottomPanel.getPaddingLeft(),
                        getResources().getDimensionPixelSize(R.dimen.dimen_20),
                        bottomPanel.getPaddingRight(), bottomPanel.getPaddingBottom());
            }

            // On inner screens of the version-16 ROM, the bottom panel is bound to a three-column
            // grid rule with a 468dp medium span.
            if (OsVersionUtils.isSystemRom16Version() && FoldScreenUtils.isInnerScreen()) {
                GridManager gridManager = GridManager.getInstance();
                ui.grid.GridRuleBuilder gridRule = new ui.grid.GridRuleBuilder(3);
                gridRule.setMediumSpan(DensityUtil.dp2px(468f));
                gridRule.setAdapter("indent");
                gridManager.bindGrid(bottomPanel, gridRule.build());
            }

            VBlurUtils.setBlurEffect(bottomPanel, 4, false, true, VGlobalThemeUtils.isApplyGlobalTheme(this), false, new BlurResultListener(this));

            // The corner radius comes from the icon manager's fillet style applied to margin_30.
            // The outline provider draws the panel with that radius.
            int footCorner = ThemeAppIconManager.getInstance().getFilletByStyle(this, ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_30), true, 102, 4);
            bottomPanel.setOutlineProvider(new RoundedOutlineProvider(this, footCorner));

            updateFootSpace();

            // Only inner screens of the version-15 ROM register the indent listener, and only the
            // list is re-indented.
            if (FoldScreenUtils.isInnerScreen() && OsVersionUtils.isSystemRom15Version()) {
                VGridRelativeLayout gridRootView = (VGridRelativeLayout) rootView;
                // On an indent change the root indents the list again itself (false: no grid indent).
                gridRootView.setGridIndentListener(indent -> {
                    if (gridRootView.isSystemIndentSupport()) {
                        gridRootView.refreshViewIndent(recyclerView);
                    }
                    return false;
                });
            }

            divider = findViewById(R.id.divider);
            previewCard = findViewById(R.id.fl_preview);
            // Reset so that a missing widget file leaves no stale preview view.
            widgetView = null;

            File file = null;
            if (!TextUtils.isEmpty(widgetPath)) {
                file = new File(widgetPath);
            }
            // The engine is created only for an existing file. Otherwise engineWrapper stays null,
            // as releaseEngine or a fresh instance left it.
            if (file != null && file.exists()) {
                engineWrapper = new EngineRefWrapper(this);

                // 新自定义组件的编辑模式参数
                Bundle editSizeParam = new Bundle();
                if (newEditableWidget) {
                    editSizeParam.putBoolean("IS_EDITMODE", true);
                    editSizeParam.putInt("EDITMODE_TYPE", 0);
                    editSizeParam.putBoolean("EDITMODE_RECREATE", editModeRecreate);
                }

                // Legacy widgets use container id "0". New editable widgets pass containerWidgetId
                // from the uuid map.
                String engineContainerId = newEditableWidget ? containerWidgetId : "0";
                if (newEditableWidget) {
                    // Only 4x4, 4x2 and 2x2 are passed through. Any other size, such as 0x0 from
                    // missing JSON keys or 2x4, is rendered as 2x2.
                    if (4 == widthCellNum && 4 == heightCellNum) {
                        widgetView = engineWrapper.getWidgetView(widgetPath, engineContainerId, 4, 4, beansList, editSizeParam);
                    } else if (4 == widthCellNum && 2 == heightCellNum) {
                        widgetView = engineWrapper.getWidgetView(widgetPath, engineContainerId, 4, 2, beansList, editSizeParam);
                    } else if (2 == widthCellNum && 2 == heightCellNum) {
                        widgetView = engineWrapper.getWidgetView(widgetPath, engineContainerId, 2, 2, beansList, editSizeParam);
                    } else {
                        widgetView = engineWrapper.getWidgetView(widgetPath, engineContainerId, 2, 2, beansList, editSizeParam);
                    }
                    // 恢复时设回上次保存的编辑配置
                    if (!TextUtils.isEmpty(mLastSavedCurrentEditConfig)) {
                        ThemeLog.i(TAG, "initView mLastSavedCurrentEditConfig=" + mLastSavedCurrentEditConfig);
                        engineWrapper.setCurrentEditConfig(mLastSavedCurrentEditConfig);
                    }
                } else {
                    if (4 == widthCellNum && 4 == heightCellNum) {
                        widgetView = engineWrapper.getWidgetView(widgetPath, engineContainerId, 4, 4, beansList);
                    } else if (4 == widthCellNum && 2 == heightCellNum) {
                        widgetView = engineWrapper.getWidgetView(widgetPath, engineContainerId, 4, 2, beansList);
                    } else if (2 == widthCellNum && 2 == heightCellNum) {
                        widgetView = engineWrapper.getWidgetView(widgetPath, engineContainerId, 2, 2, beansList);
                    } else {
                        widgetView = engineWrapper.getWidgetView(widgetPath, engineContainerId, 2, 2, beansList);
                    }
                }
            }
            // 新自定义组件：获取编辑项列表
            if (newEditableWidget) {
                editItemsJson = engineWrapper.getEditItems();
                // 恢复的列表优先，否则取引擎当前编辑项
                if (pendingBeansList != null) {
                    newBeans = WidgetEditUtils.convertToEditItemList(pendingBeansList);
                    beansList = pendingBeansList;
                    pendingBeansList = null;
                } else {
                    beansList = engineWrapper.getEditItems();
                    newBeans = WidgetEditUtils.convertToEditItemList(beansList);
                }
                // The custom flags are derived from the full item list before sorting. The adapter
                // later receives them.
                if (newBeans != null) {
                    gestureImageCustom = WidgetEditUtils.isGestureImageCustom(newBeans);
                    bgCustom = WidgetEditUtils.isBackgroundCustom(newBeans);
                    newBeans.sort(Comparator.comparingInt(new IndexMapper(0)));
                }
                widgetParams.put("path", widgetPath);
            }

            titleTypeView = findViewById(R.id.tv_title_type);

            Typeface medium = FontUtils.getHanYiTypeface(75, 0, true, true);
            titleTypeView.setTypeface(medium);
            // Type 0 shows the count-down title, 2 the background title, and anything else the
            // attendance title.
            if (widgetType == 0) {
                titleTypeView.setText(R.string.count_down_day);
            } else if (2 == widgetType) {
                titleTypeView.setText(R.string.component_bg);
            } else {
                titleTypeView.setText(R.string.attendance);
            }
            ThemeLog.i(TAG, "widgetView = " + widgetView);
            // setWidgetView places the preview in the card and returns the scale it applied, which
            // becomes the upper bound for adjustPreviewScale.
            previewScale = WidgetEditUtils.setWidgetView(previewCard, widgetView, widthCellNum, heightCellNum, false);
            // Legacy widgets apply the stored background alpha to the engine. New editable widgets
            // and alpha "-1" skip it.
            if (!TextUtils.equals(widgetBackgroundAlpha, "-1") && !newEditableWidget) {
                AttendanceUtil.setWidgetBackgroundAlpha(widgetBackgroundAlpha, engineWrapper);
            }
            recyclerView = findViewById(R.id.rv_data_list);
            scrollView = findViewById(R.id.nested_scroll_view);
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            NestedScrollLayout vivoNestedScrollView = findViewById(R.id.attendance_scroll_view);
            // Turns off move-event consumption on the outer scroll layout.
            vivoNestedScrollView.setConsumeMoveEvent(false);
            // 48dp of bottom padding with clipping off lets the last items scroll clear of the
            // bottom panel.
            if (newEditableWidget) {
                recyclerView.setClipToPadding(false);
                recyclerView.setPadding(recyclerView.getPaddingLeft(),
                        recyclerView.getPaddingTop(),
                        recyclerView.getPaddingRight(),
                        DensityUtil.dp2px(48f));
            }
        // 解析 widgetExtra 中的 subtype
        if (newEditableWidget) {
            String widgetExtra = (String) widgetParams.get("widgetExtra");
            if (!TextUtils.isEmpty(widgetExtra)) {
                try {
                    JSONObject jsonObject = new JSONObject(widgetExtra);
                    widgetSubtype = jsonObject.optString("subtype");
                } catch (JSONException e) {
                    ThemeLog.e(TAG, "parse widgetExtra error: " + e.getMessage());
                }
            }
        }

        if (newEditableWidget) {
            ArrayList<EditItem> displayItems = new ArrayList<>(newBeans);
            // The adapter gets a copy without the items matching FilterPredicate(3). newBeans
            // itself keeps every item.
            displayItems.removeIf(new FilterPredicate(3));
            itemAdapter = new CustomAttendanceAdapter(this, displayItems, engineWrapper, widgetParams, titleBarView.getRightButton(), widgetSubtype, widgetPath, gestureImageCustom, bgCustom, widthCellNum, heightCellNum);
            itemAdapter.setOnItemClickListener(new EditItemActionHandler(this));
            recyclerView.setAdapter(itemAdapter);
            itemAdapter.notifyDataSetChanged();
        } else {
            // The legacy adapter shares the beans list and the layout manager.
            dataAdapter = new AttendanceAdapter(this, beans, engineWrapper, widgetParams, titleBarView.getRightButton(), layoutManager);
            recyclerView.setAdapter(dataAdapter);
            dataAdapter.notifyDataSetChanged();
        }

        // These listeners are added on every rebuild. releaseEngine removes them first, so a
        // reused activity does not stack duplicates.
        // The preview card is rescaled whenever the bottom panel moves, since it fills the space above it.
        layoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (top != oldTop || bottom != oldBottom) {
                adjustPreviewScale();
            }
        };
        bottomPanel.addOnLayoutChangeListener(layoutChangeListener);
        scrollListener = new ScrollVisibilityListener(this);
        recyclerView.addOnScrollListener(scrollListener);
        // 新自定义组件隐藏标题布局
        if (newEditableWidget && titleTypeView != null && divider != null) {
            titleTypeView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always consumes the event. With nothing to save, the editor leaves engine edit mode
        // when it has one and closes its task. Otherwise the exit confirmation is shown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasModify()) {
                if (newEditableWidget && engineWrapper != null) {
                    engineWrapper.deleteEditMode();
                }
                finishEditorTask();
            } else {
                showExitConfirm();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        ThemeLog.i(TAG, "attendance activity onPause");
        super.onPause();
        if (engineWrapper != null) {
            engineWrapper.onPause();
        }
        // Marks the pause. resetFields sets the value back to -1, and onConfigurationChanged acts
        // only when it is above zero.
        lastPauseState = 0;
    }

    @Override
    public final void onResume() {
        super.onResume();
        ThemeUtils.adaptStatusBar(this);
        // The foot space is recalculated on each resume because the nav bar or taskbar may have
        // changed.
        updateFootSpace();

        ThemeLog.i(TAG, "attendance activity onResume");
        DataReportUtils.INSTANCE.reportWidgetEditorExposure(widgetParams);
        if (engineWrapper != null) {
            // The engine resumes first, then redraws from the current beansList and params.
            engineWrapper.onResume();
            AttendanceUtil.refreshView(beansList, widgetParams, engineWrapper);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存新自定义组件数据（用户自定义操作）
        outState.putBoolean("mNewEditableWidget", newEditableWidget);
        outState.putBoolean("isGestureImageCustom", gestureImageCustom);
        outState.putBoolean("isBgCustom", bgCustom);
        if (beans != null) {
            outState.putString("mBeansList", GsonUtil.bean2Json(beans));
        }
        if (newBeans != null) {
            outState.putString("mNewBeansList", GsonUtil.bean2Json(newBeans));
        }
        // 保存引擎当前 editConfig，供 onCreate 还原；为空则不存。
        if (engineWrapper != null) {
            String currentEditConfig = engineWrapper.getCurrentEditConfig();
            // The edit config is stored only when it is non-empty, so onCreate skips
            // setCurrentEditConfig in that case.
            if (!MiscHelpers.logAndCheckEmpty("onSaveInstanceState save currentEditConfig=", currentEditConfig, TAG, currentEditConfig)) {
                outState.putString("currentEditConfig", currentEditConfig);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs only when lastPauseState is above zero and the device is a fold showing its inner
        // screen.
        if (lastPauseState > 0 && CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen()) {
            if (newEditableWidget) {
                View currentFocusView = getCurrentFocus();
                if (currentFocusView != null) {
                    hideSoftInput(this, currentFocusView);
                }
            } else {
                if (dataAdapter != null) {
                    hideSoftInput(this, dataAdapter.getEditTitle());
                }
            }
            // 老组件重新刷新widget
            if (!newEditableWidget) {
                // Legacy widgets redraw with the bean list itself instead of the JSON string.
                AttendanceUtil.refreshView(beans, widgetParams, engineWrapper);
            }
        }
    }

    /**
     * The view must be non-null because its window token is read. A missing input service is
     * ignored.
     */
    public void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public final void onDestroy() {
        ThemeLog.i(TAG, "attendance activity onDestroy");
        super.onDestroy();
        // Teardown mirrors releaseEngine and also removes the nav bar helper, the window layout
        // listener, the receiver and pending handler messages.
        dismissExitDialog();
        if (engineWrapper != null) {
            engineWrapper.onCleanUp();
        }
        if (itemAdapter != null) {
            itemAdapter.setOnItemClickListener(null);
        }
        if (navBarHelper != null) {
            navBarHelper.destroy();
        }
        try {
            ViewTreeObserver observer = getWindow().getDecorView().getViewTreeObserver();
            // Removes the exact listener instance added in onCreate.
            observer.removeOnGlobalLayoutListener(globalLayoutListener);
            if (recyclerView != null && scrollListener != null) {
                recyclerView.removeOnScrollListener(scrollListener);
                scrollListener = null;
            }
            if (bottomPanel != null) {
                bottomPanel.removeOnLayoutChangeListener(layoutChangeListener);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "onDestroy error ", e);
        }
        if (configReceiver != null) {
            try {
                unregisterReceiver(configReceiver);
            } catch (Exception e) {
                ThemeLog.e(TAG, "onDestroy error ", e);
            }
        }
        if (delayedHandler != null) { // 清理未执行的消息
            delayedHandler.removeCallbacksAndMessages(null);
            delayedHandler = null;
        }
        // Queued saves are dropped. A task already running only polls the now-empty queue when it
        // finishes.
        pendingTasks.clear();
        taskRunning.set(false);
    }

    public final void showExitConfirm() {
        // Any earlier dialog is closed first, so at most one confirmation is open.
        dismissExitDialog();
        try {
            exitDialog = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, this, AlertDialog.BUTTON_NEUTRAL)
                    .setTitle(R.string.is_wish_exit_confirm).setMessage(R.string.if_exit_edit_will_not_save)
                    .setNegativeButton(com.evmerel.theme.R.string.cancel, new AttendanceDialogClickListener(this, 0))
                    .setPositiveButton(com.evmerel.theme.R.string.theme_permission_back, new AttendanceDialogClickListener(this, 1)).create();
            exitDialog.show();
        } catch (Exception e) {
            // When building or showing fails, the reference is dropped so the next dismiss does
            // nothing.
            ThemeLog.e(TAG, "show exit confirm dialog error ", e);
            exitDialog = null;
        }
    }

    public final void dismissExitDialog() {
        // The reference is cleared whether or not the dialog was showing, and also when dismissing
        // throws.
        try {
            if (exitDialog != null) {
                if (exitDialog.getDialog() != null && exitDialog.getDialog().isShowing()) {
                    exitDialog.dismiss();
                }
                exitDialog = null;
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "dismiss exit confirm dialog error ", e);
            exitDialog = null;
        }
    }

    /**
     * 返回 true 表示当前没有需要保存的修改。
     */
    public final boolean hasModify() {
        // A new editable widget without an engine also takes this bean-comparison path.
        if (!newEditableWidget || engineWrapper == null) {
            // Beans matching FilterPredicate(1) and then FilterPredicate(2) form checkedTimes, the
            // selection compared with the original JSON.
            List<EditableBean> beans1 = (List<EditableBean>) beans.stream().filter(new FilterPredicate(1)).collect(Collectors.toList());
            boolean result = false;
            List<EditableBean> checkedTimes = (List<EditableBean>) beans1.stream().filter(new FilterPredicate(2)).collect(Collectors.toList());
            // With no original JSON or nothing selected, the result is true only in one case:
            // exactly one bean exists, an alpha other than "-1" is set, and the adapter's new
            // alpha equals it. Every other case counts as modified.
            if (TextUtils.isEmpty(beansList) || checkedTimes.isEmpty()) {
                if (beans.size() == 1 && !TextUtils.isEmpty(widgetBackgroundAlpha) && !TextUtils.equals(widgetBackgroundAlpha, "-1")) {
                    result = TextUtils.equals(widgetBackgroundAlpha, dataAdapter.getNewAlpha());
                }
            } else {
                String bean2Json = GsonUtil.bean2Json(checkedTimes);
                // Compares the MD5 of the original JSON with the MD5 of the selection serialized
                // again. Any change in item order, fields or count makes them differ and counts as
                // modified.
                result = TextUtils.equals(Md5Utils.md5(beansList), Md5Utils.md5(bean2Json));
                // With alpha inactive the JSON match decides alone. Otherwise the alpha must also
                // be unchanged.
                if (TextUtils.isEmpty(widgetBackgroundAlpha) || TextUtils.equals(widgetBackgroundAlpha, "-1")) {
                    return result;
                } else {
                    result = result && TextUtils.equals(widgetBackgroundAlpha, dataAdapter.getNewAlpha());
                }
            }
            return result;
        } else {
            // 新自定义组件：引擎未编辑且组件名未变时视为未修改
            return !engineWrapper.isEdited() && TextUtils.equals(widgetSubtype, itemAdapter.getWidgetName());
        }
    }

    /**
     * 更新底部安全区块。
     */
    public final void updateFootSpace() {
        if (navBarHelper == null) {
            return;
        }
        View footSpace = findViewById(R.id.foot_space);
        if (footSpace != null) {
            // Off fold devices the height is set directly, from the taskbar height when the
            // launcher taskbar shows and from the navigation bar height otherwise.
            if (!CommonUtils2.getInstance().isFold()) {
                int navigationBarHeight;
                if (navBarHelper.getLauncherTaskBarShow()) {
                    navigationBarHeight = VNavigationBarUtils.getLauncherTaskbarHeight(this);
                } else {
                    navigationBarHeight = VNavigationBarUtils.getNavigationBarHeightV2(this);
                }
                // A reported height of 0 is raised to 1 pixel, so the foot space never gets zero
                // height.
                navigationBarHeight = navigationBarHeight == 0 ? navigationBarHeight + 1 : navigationBarHeight;
                VViewUtils.setHeight(footSpace, navigationBarHeight);
            } else {
                try {
                    // Fold devices size the foot space from window insets through
                    // TaskbarInsetsListener instead.
                    ViewCompat.setOnApplyWindowInsetsListener(footSpace, new TaskbarInsetsListener(this, footSpace));
                } catch (Exception e) {
                    ThemeLog.w(TAG, "updateFootSpace err : " + e.getMessage());
                }
            }
            // The foot space gets the same blur style as the bottom panel.
            VBlurUtils.setBlurEffect(footSpace, 4, false, true, VGlobalThemeUtils.isApplyGlobalTheme(this), false, new BlurBackgroundCallback(this, footSpace));
        }
    }

    public final void finishEditorTask() {
        try {
            // Closes the whole task. If that throws, it falls back to finishing only this
            // activity.
            finishAndRemoveTask();
        } catch (Exception e) {
            ThemeLog.e(TAG, "finish editor task error ", e);
            finish();
        }
    }

    /**
     * 非折叠屏上按标题栏与底部面板之间的空间缩放预览图。
     */
    public final void adjustPreviewScale() {
        // Fold devices keep the scale that setWidgetView chose.
        if (CommonUtils2.getInstance().isFold()) {
            return;
        }
        int[] titleTopY = new int[2];
        int[] foldTopY = new int[2];
        if (titleBarView != null) {
            titleBarView.getLocationOnScreen(titleTopY);
        }
        if (bottomPanel != null) {
            bottomPanel.getLocationOnScreen(foldTopY);
        }
        if (previewCard != null) {
            ViewGroup.LayoutParams layoutParams = previewCard.getLayoutParams();
            // Space for the preview runs from the bottom of the title bar to the top of the panel,
            // minus 20dp. Example: panel top 1500, title top 100, title height 150 and 20dp = 60
            // give 1190. With a card height of 1400, scale is 0.85.
            int preHeight = foldTopY[1] - titleTopY[1] - titleBarView.getHeight() - DensityUtil.dp2px(20f);
            float scale = preHeight * 1.0f / layoutParams.height;

            int corner = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.dimen_16), 101);
            try {
                // The smaller scale is used only when the card does not fit and it is below
                // previewScale. Otherwise previewScale is restored. The radius is divided by the
                // scale, so the visible corner keeps the styled size.
                if (preHeight < layoutParams.height && scale < previewScale) {
                    previewCard.setScaleX(scale);
                    previewCard.setScaleY(scale);
                    previewCard.setRadius(corner * (1 / scale));
                } else {
                    previewCard.setScaleX(previewScale);
                    previewCard.setScaleY(previewScale);
                    previewCard.setRadius(corner * (1 / this.previewScale));
                }
            } catch (Exception e) {
                ThemeLog.e(TAG, "ex is" + e);
            }

            // Requests a new layout so the changed scale and radius are applied.
            previewCard.requestLayout();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Scale is recomputed only on gaining focus, when the title bar and panel have on-screen
        // positions.
        if (!hasFocus) {
            return;
        }
        adjustPreviewScale();
    }

    @Override
    public void recreate() {
        super.recreate();
        ThemeLog.d(TAG, "recreate ");
    }

    public static void showWidgetEditDialog(AttendanceActivity activity, int position) {
        // Nothing opens without an engine, while the panel flag is set, or on a fast repeated
        // click.
        if (activity.engineWrapper == null || WidgetEditDialogFragment.isPanelShowing()) {
            return;
        }
        if (DeviceInfo2.isFastClick()) {
            return;
        }
        // The engine's current edit config is committed before the dialog is built. The dialog
        // receives height before width, together with beansList and the tapped position.
        activity.engineWrapper.commitEditConfig();
        WidgetEditDialogFragment dialog = WidgetEditDialogFragment.Companion.newInstance(
                activity.widgetPath, activity.containerWidgetId, activity.heightCellNum, activity.widthCellNum, activity.beansList, position);
        dialog.setOnApplyListener(new ApplySuccessListener(activity));
        // Sets the static flag before showing, so a second tap cannot open another panel.
        // dismissEditDialogs clears the flag.
        WidgetEditDialogFragment.setPanelShowing(true);
        dialog.show(activity.getSupportFragmentManager(), "widget_edit");
    }

    public static void queueEditItemSave(AttendanceActivity activity, EditItem item) {
        // A missing engine or item, or an item that cannot be serialized, is dropped without
        // queueing.
        if (activity.engineWrapper == null || item == null) {
            return;
        }
        String editItemJson = WidgetEditUtils.convertEditItemToJson(item);
        if (editItemJson == null) {
            return;
        }
        activity.pendingTasks.add(new DispatchRunnable(activity, editItemJson, item, 3));
        // Only the caller that flips the flag from false to true starts draining. Later callers
        // just enqueue and leave it to the running chain.
        if (activity.taskRunning.compareAndSet(false, true)) {
            activity.drainTaskQueue();
        }
    }

    public final void drainTaskQueue() {
        // Polls one task per call. On an empty queue the flag is cleared, then the queue is
        // checked again. This catches a task added after the poll by a caller that still saw the
        // flag set, which would otherwise sit unrun.
        Runnable task = pendingTasks.poll();
        if (task == null) {
            taskRunning.set(false);
            if (!pendingTasks.isEmpty() && taskRunning.compareAndSet(false, true)) {
                drainTaskQueue();
            }
            return;
        }
        // The next save is handed over once this one has run.
        ThreadManager.getInstance().postRunnable(() -> {
            try {
                task.run();
            } finally {
                drainTaskQueue();
            }
        });
    }

    public static void scrollToFocusedView(AttendanceActivity activity, int extraOffset) {
        if (activity.scrollView == null) {
            return;
        }
        View focusedView = activity.getCurrentFocus();
        if (focusedView == null) {
            return;
        }
        int[] focusedLoc = new int[2];
        int[] scrollLoc = new int[2];
        focusedView.getLocationOnScreen(focusedLoc);
        activity.scrollView.getLocationOnScreen(scrollLoc);
        // The target is the current scroll plus the focused view's on-screen distance below the
        // scroll view, minus extraOffset, clamped at 0. Example: scrollY 200, focused at 900,
        // scroll view at 300, offset 100 gives 700.
        int delta = focusedLoc[1] - scrollLoc[1];
        int targetScrollY = Math.max(0, activity.scrollView.getScrollY() + delta - extraOffset);
        activity.scrollView.smoothScrollTo(0, targetScrollY);
    }

    public final void setWallpaperBackground() {
        // 折叠屏外屏取 103，其余取 101
        int screenType = 101;
        if (CommonUtils2.getInstance().isFold() && !FoldScreenUtils.isInnerScreen()) {
            screenType = 103;
        }
        WallpaperOperateService service = RouteNavigator.getService(WallpaperOperateService.class);
        Bitmap wallpaperBitmap = null;
        // A missing service or a null bitmap leaves the root background unchanged.
        if (service != null) {
            wallpaperBitmap = service.getWallpaperImgInUse(screenType);
        }
        if (wallpaperBitmap != null) {
            BitmapDrawable wallpaperDrawable = new BitmapDrawable(getResources(), wallpaperBitmap);
            rootView.setBackground(wallpaperDrawable);
        }
    }
}
