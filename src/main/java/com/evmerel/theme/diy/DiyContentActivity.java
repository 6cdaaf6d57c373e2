/*
 * Hosts the screen that previews a composed DIY theme item as a horizontal pager of parts, lets
 * the user swap each part from a resource list, and then saves, renames, deletes or applies it.
 * onCreate runs initData, which takes the item from the intent or saved state and starts a
 * background CheckDiyItemTask, and then setupViews. That task's result arrives in updateDiyItem,
 * which builds the pager adapter and, in content type 22, starts GetDiyResourceTask, whose list
 * arrives in updateDiyResourceData. The edited item lives in the static mDiyItem and a re-parsed
 * snapshot lives in mOriDiyItem; comparing the two drives the save button, the prompt on leaving
 * and auto-save in onStop. Applying first sends unpaid parts through a purchase flow, via
 * BusinessAbilityHelper or, on overseas devices, via DiyPaymentService, and both are registered
 * under mHashCode with results returning to onPaymentResult and the payment callbacks.
 */
package com.evmerel.theme.diy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.compose.material.ripple.n_2;
import androidx.profileinstaller.c_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.price.CommercialUtils;
import app.price.MathUtils;

import app.grid.ResponsiveHost;
import app.grid.ResponsiveManager;
import app.grid.ResponsiveState;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.apply.tryuse.VipRetainState;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.task.CheckDiyItemTask;
import com.evmerel.theme.diy.task.GetDiyResourceTask;
import com.evmerel.theme.diy.utils.DiyAnimatorManager;
import com.evmerel.theme.diy.utils.DiyBottomToolbarManager;
import com.evmerel.theme.diy.utils.DiyOperateManager;
import com.evmerel.theme.diy.utils.DiyShowUtils;
import com.evmerel.theme.diy.utils.DiyUtils;
import com.evmerel.theme.diy.widget.CustPagerTransformer;
import com.evmerel.theme.diy.widget.DiyOperateLayout;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.exrich.CreateOrderExEntry;
import com.evmerel.theme.exrich.diy.ShoppingRecycleLayout;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.utils.TorviRiaUtils;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.recyclerview.ResLinearLayoutManager;
import com.evmerel.theme.rich.AccountLoadState;
import com.evmerel.theme.rich.payment.PayResult;
import com.evmerel.theme.rich.payment.RequestType;
import com.evmerel.theme.rich.payment.entry.CreateOrderEntry;
import com.evmerel.theme.rich.payment.entry.DiyCheckBoughtEntry;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.service.DiyPaymentService;
import com.evmerel.theme.services.commercialize.AccountService;
import com.evmerel.theme.task.GetPaymentQuitTask;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.PreviewFinishHelper;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.Callback2;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.SymbolsUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.widget.BottomToolbarUnifiedControlView;
import com.evmerel.theme.widget.MarqueeTextView;
import com.evmerel.theme.widget.vpoppush.VpopPushManager;
import com.evmerel.theme.widget.vpoppush.bean.BundleBean;
import com.evmerel.theme.widget.vpoppush.notice.BundleUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.sheet.BottomSheetDialog;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import app.payment.ThemeApplyDialogCallback;
import app.payment.PaymentManager;
import app.payment.SheetDialogBuilder;
import app.payment.TcoinQueryCallback;
import app.payment.GooglePayCallback;
import app.payment.PaymentCallback2;
import app.payment.PaymentDialogCallback;
import app.payment.SearchSuccessListener;
import app.payment.PayActionListener;
import app.payment.AccountUtils;

import app.format.ColorUtils;
import app.task.FontSizeUtils;
import app.account.BusinessAbilityHelper;
import app.service.RouteNavigator;
import app.resmgr.ResMgrFactoryProvider;
import app.resources.ResourceProvider;
import app.customcall.ResDeleteMgr;
import app.download2.CommonResDeleteMgr;
import app.builder.DeleteVO;
import app.builder.DeleteVOBuilder;
import app.delete.EditDeleteCallback;
import ffpm.FFPMHelper;
import fontsymbol.FontSymbolSupport;
import listener.PaymentResultListener;
import talralin.ToolbarMenuItem;
import report.DataReporter;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import app.eventbus.EventBusHelper;

import vivo.restrictedusage.annotation.RestrictedUsage;

/**
 * The route path lets other modules open this screen through the router by path rather than by
 * referencing the class.
 */
@Route(path = "/BizDiy/DiyContentActivity")
public class DiyContentActivity extends VivoBaseActivity implements
        CheckDiyItemTask.Callbacks, GetDiyResourceTask.Callbacks, DiyOperateLayout.OperateListener, EditDeleteCallback, DiyOperateManager.Callback,
        PaymentResultListener, TcoinQueryCallback, PaymentManager, GooglePayCallback, ThemeApplyDialogCallback, PayActionListener, ResponsiveHost {
    private static final String TAG = "DiyContentActivity";

    /**
     * Screen-height thresholds in dp that initShowViewPager compares against: at or above 720 the
     * pager gets half the real screen height, from 600 it gets 45%, below 600 it gets 35%, and at
     * or below 500 the text used to measure the caption height shrinks from 15sp to 12sp.
     */
    public static final int DIY_LIST_LARGE = 720;
    public static final int DIY_LIST_MIDDLE = 600;
    public static final int DIY_LIST_SMALL = 500;
    /**
     * Fractions of the real screen height paired with the thresholds above; for a 2000 px screen
     * they give pager heights of 1000, 900 and 700 px.
     */
    private static final float PROPORTION_DIY_LIST_LARGE = 0.5f;
    private static final float PROPORTION_DIY_LIST_MIDDLE = 0.45f;
    private static final float PROPORTION_DIY_LIST_SMALL = 0.35f;
    /**
     * Width-to-height ratio of each preview image; an image 1120 px tall becomes (int)(1120 *
     * 0.5625) = 630 px wide.
     */
    public static final float DIY_PROPORTION_9_16 = 9f / 16f;

    /**
     * Set to this activity in onCreate; until then getResponsiveSubject returns null.
     */
    private Context mContext = null;

    protected RelativeLayout mRootLayout;
    private LinearLayout mFooterView;
    private String mTitleText = "";
    private VToolbar vTitleBarView;

    private ViewPager mShowPager = null;
    private DiyShowAdapter mShowAdapter = null;
    private RelativeLayout mResourceParentLayout = null;
    private RelativeLayout mResourceLayout = null;
    private RecyclerView mResourceListView = null;
    private RelativeLayout mLoadMore = null;
    private DiyResourceAdapter mResourceAdapter = null;
    private RelativeLayout mFooterLayout = null;
    private VButton mLeftfooterBtn = null;
    private VButton mRightfooterBtn = null;
    /**
     * The value -1 means not captured yet; adjustOS6FooterView records the right button's unscaled
     * minimum height once, so later calls scale from that value instead of compounding the scale.
     */
    private int mMinimumHeight = -1;
    private DiyBottomToolbarManager mDiyManager = null;

    /**
     * Baseline copy of the item as opened or last auto-saved, compared with mDiyItem by
     * DiyUtils.isSameDiyItem to enable the save button, to decide whether leaving should prompt,
     * and to decide whether auto-save has work to do.
     */
    private ThemeItem mOriDiyItem = null;
    /**
     * Static, so it is shared by every instance of this activity and read by the nested
     * DiyInfoQueryObserve; initData sets it, updateDiyItem replaces it, and onDestroy sets it back
     * to null.
     */
    private static ThemeItem mDiyItem = null;
    /**
     * Show types the user has visited, keyed by show type; it starts with the initial type and is
     * handed to the save prompt and to its recreation on configuration changes.
     */
    private SparseBooleanArray mReplaceChecked = new SparseBooleanArray();

    /**
     * 21 is the intent default; switchToDiyModify moves it to 22, the state in which the resource
     * list and footer are visible and page changes and item checks reload the list.
     */
    private int mCurContentType = 21;
    /**
     * Show type of the page currently selected in the pager, derived from the page index by
     * DiyShowUtils.getShowTypeByIndex.
     */
    private int mCurShowType = 10;
    /**
     * Latest list delivered by GetDiyResourceTask for mCurShowType, read by
     * notifyResourceListChange.
     */
    private ArrayList<ThemeItem> mDiyResourceList = null;
    /**
     * Id of the resource last picked from the list; onItemClick ignores a second click on the same
     * id, and a page change resets it so the first pick on the new page always counts.
     */
    private String mCurResourceResId = "";
    /**
     * Per show type, the adapter position picked last, so the previously highlighted row can be
     * redrawn; a get that finds nothing returns -1, and the whole map is cleared whenever the list
     * is reloaded.
     */
    private SparseIntArray mLastSelectedPos = new SparseIntArray();

    /**
     * Set true in each onResume and consumed in onStop; the paths that leave on purpose (apply,
     * full preview, load more) clear it first so onStop does not save on their behalf.
     */
    private boolean mNeedAutoSave = false;

    private CheckDiyItemTask mCheckDiyItemTask = null;
    private GetDiyResourceTask mGetDiyResourceTask = null;
    private ResApplyManager mResApplyManager = null;
    private DiyOperateManager mOperateManager = null;
    private NavBarManager mNavBarManager = null;
    private DiyAnimatorManager mAnimManager = null;
    private PreviewFinishHelper mFinishThemePreviewManager = null;
    private AccountService mVivoAccount = RouteNavigator.getService(AccountService.class);
    private AccountLoadState mAccountLoadState = AccountLoadState.INIT;
    private ThemeDialogManager mThemeDialogManager = null;
    private GetPaymentQuitTask mGetPaymentQuitTask = null;

    /**
     * Set by onResourceChanged and cleared in onPause; together with mIsOnResume it decides
     * whether startLoadChangeResource reloads the list.
     */
    private boolean mIsResourceChange = false;
    private boolean mIsOnResume = false;
    private boolean isInitDataSucccess = false;
    private String loadType;
    /**
     * Load type used after each CheckDiyItemTask result: 30 makes updateDiyItem build a fresh
     * pager adapter, 32, set by onHandleResChangedEvent, refreshes only the current page.
     */
    private int mCurloadType = 30;
    /**
     * VIP flags and status code filled by upVipUserStatus from the cached member data.
     */
    protected boolean mVipUser = false;
    protected boolean mVipUserOut = false;
    protected int mVipStatus = 0;
    /**
     * Kept so showSwitchNowRetainResNoticeDialog can dismiss an earlier tip before showing a new
     * one, and so the tip's own buttons can dismiss it.
     */
    private Dialog mRetainSwitchWarnDialog = null;
    private BottomSheetDialog mReChargeDialog;

    private ResourceProvider mResMgrFactory = null;
    /**
     * Set by queryTicon: true when the balance is zero or more but below the total price, and read
     * by paySuccessOption to choose which payment call to make.
     */
    public boolean isMixPay = false;
    private PaymentCallback2 mGoogleProductInfo;
    /**
     * Builder and dialog of the purchase pre-check sheet; the dialog field is nulled by its
     * dismiss listener, which is what lets DiyInfoQueryObserve show a new sheet later.
     */
    private SheetDialogBuilder mDiyPreCheckDialogUtil;
    private BottomSheetDialog mDiyPreCheckDialog;
    /**
     * Content view of the pre-check sheet, created in showShoppingRecycleDialog and laid out again
     * on configuration changes while the sheet is showing.
     */
    private com.evmerel.theme.exrich.diy.ShoppingRecycleLayout shoppingRecycleLayout;
    private boolean isShowDiscount = false;

    /**
     * Balance as the string handed to queryTicon; -1 until the first query.
     */
    protected String tBalance = "-1";

    /**
     * Flags from the last paid-list callback; on a failed bought check onPaymentResultEx polls
     * again while mIsChecking is true, and otherwise reloads price info unless mIsVeriFy is true.
     */
    private boolean mIsChecking = false;
    private boolean mIsVeriFy = false;
    protected boolean needCheckbought = false;
    private DiyPaymentService mDiyPaymentService;
    private VDialogToolUtils payLoadingDialog;

    /**
     * Map keys written by getResTypeAndIdByList and read back in onPayOrderPending.
     */
    private String DIY_RESTYPE = "diyRestype";
    private String DIY_RESID = "diyResId";
    /**
     * Timestamp and status reported when removeLoadingView closes the payment loading dialog.
     */
    public long endDuratio = 0;
    public String loadStatus = "complete";

    /**
     * Bound to this host in onCreate and fed every configuration change from
     * onConfigurationChanged.
     */
    private app.grid.ResponsiveManager mBaseStateManager = new ResponsiveManager();

    @Override
    public Context getResponsiveContext() {
        return null;
    }

    /**
     * Returns the activity once onCreate has stored mContext, and null before then.
     */
    @Override
    public Activity getResponsiveSubject() {
        return (mContext instanceof Activity) ? (Activity) mContext : null;
    }
    
    /**
     * Both responsive callbacks redo the same two steps, because the resource area's margins and
     * sizes are computed from DensityUtil's current rate and must follow the window's current
     * state.
     */
    @Override
    public void onBindResponsive(app.grid.ResponsiveState responsiveState) {
        adjustOS6ResourceLayout(mResourceLayout);
        adaptBottomHorizontalListLayoutParams();
    }

    @Override
    public void onResponsiveLayout(Configuration config, app.grid.ResponsiveState responsiveState, boolean isScreenHeightChange) {
        adjustOS6ResourceLayout(mResourceLayout);
        adaptBottomHorizontalListLayoutParams();
    }

    @Override
    public boolean useVivoCommonTitle() {
        return false;
    }

    @Override
    public boolean statusBarTranslucent() {
        // Content draws under the status bar; initTitleView then makes the toolbar background
        // fully transparent over the preview pager.
        return true;
    }

    /**
     * On non-overseas devices display-dpi changes are turned off as soon as the base context is
     * attached, before any layout reads resources.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        if (!DeviceTypeUtils.isOverseas()) {
            DensityUtil.disabledDisplayDpiChange(this);
        }
    }
    /**
     * The order here matters: the content view must exist before any findViewById, and mContext
     * and mHashCode must be set before initData, which registers the payment managers under
     * mHashCode.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.diy_content_layout);
        mBaseStateManager.bind(this);
        mContext = this;
        mHashCode = hashCode();
        Window window = getWindow();
        // Window flags and the navigation bar colour are set only when a window exists; the system
        // UI value is applied only on Android R or later or on overseas devices, and the decor's
        // root view loses its padding so content starts at the window edges.
        if (window != null) {
            window.setFlags(512, 512);
            //导航栏背景设置
            window.setNavigationBarColor(ColorUtils.getColor(this, R.color.theme_navigation_half_transparent_bg_color));
            View decorView = window.getDecorView();
            if (decorView != null) {
                if (ThemeUtils.isAndroidRorLater() || DeviceTypeUtils.isOverseas()) {
                    decorView.setSystemUiVisibility(0x700);
                }
                View changeBarView = decorView.getRootView();
                if (changeBarView != null) {
                    changeBarView.setPadding(0, 0, 0, 0);
                }
            }
        }

        // Views are set up only after a successful initData; on failure the activity is already
        // finishing and no view is touched, while the EventBus registration below still happens
        // and onDestroy undoes it.
        isInitDataSucccess = initData(savedInstanceState);
        if (isInitDataSucccess) {
            setupViews();
        }

        EventBusHelper.getDefault().register(this);
    }

    /**
     * Returns false, after calling finish, only when the intent carries no ThemeItem and the
     * content type is 21; in every other case it builds the helpers and starts the first item
     * check.
     */
    private boolean initData(Bundle savedInstanceState) {
        Object diyItem = ThemeUtils.getThemeSerializableExtra(getIntent(), "diyItem");
        mCurContentType = getIntent().getIntExtra("contentType", 21);
        if (diyItem != null && diyItem instanceof ThemeItem) {
            mDiyItem = (ThemeItem) diyItem;
            // Re-parsing the item's JSON string gives a separate baseline object, so edits made to
            // mDiyItem later do not alter what isSameDiyItem compares against.
            mOriDiyItem = DiyUtils.convertStrToThemeItem(DiyUtils.convertToJsonStr(mDiyItem));
            mTitleText = mDiyItem.getName();
            // The page shown first counts as visited.
            mReplaceChecked.put(mCurShowType, true);
        } else if (mCurContentType == 21) {
            finish();
            return false;
        }

        // 从savedInstanceState恢复数据
        if (mDiyItem == null && savedInstanceState != null) {
            ThemeLog.d(TAG, "initData: get diyitem from savedInstanceState.");
            // Falls back to the JSON stored by onSaveInstanceState; no baseline is made on this
            // path, so mOriDiyItem stays null until the first list pick in onItemClick and back
            // navigation finishes without a prompt until then.
            mDiyItem = DiyUtils.convertStrToThemeItem(savedInstanceState.getString("diyItemStr"));
        }

        mFinishThemePreviewManager = new PreviewFinishHelper(this);

        mOperateManager = new DiyOperateManager(mContext, this);
        mNavBarManager = new NavBarManager(mContext);
        // Whenever the navigation bar manager reports a change, the footer padding is recomputed
        // in a task posted to the app's handler.
        mNavBarManager.addListener(new Callback2() {
            @Override
            public void callback() {
                ThemeApp.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        updateDiyFooterView();
                    }
                });
            }
        });
        mAnimManager = new DiyAnimatorManager(mContext);
        mDiyPaymentService = RouteNavigator.getService(DiyPaymentService.class);
        if (mDiyPaymentService != null) {
            // The payment service keeps its manager under mHashCode; onDestroy releases the same
            // key, and onPaymentResultEx ignores results once hasPaymentManager is false for it.
            mDiyPaymentService.constructPaymentManager(mHashCode, this, 3, 22);
            mDiyPaymentService.initDialogUtils(mHashCode);
        }

        // The other payment path is keyed by the same hash; onPaymentResultIm and onDialogResult
        // stop once BusinessAbilityHelper reports that registration released.
        BusinessAbilityHelper.constructVivoPayManager(mHashCode, this);

        mThemeDialogManager = new ThemeDialogManager(mContext, this);

        // This factory supplies the delete manager that startDeleteDiyItem and
        // onConfigurationChanged cast to CommonResDeleteMgr and that onDestroy destroys.
        mResMgrFactory = ResMgrFactoryProvider.getInstance().getResMgrFactory(10);

        ThemeLog.d(TAG, "initData: mCurContentType:" + mCurContentType
                + ",mOriDiyItem:" + DiyUtils.getDiyItemDetails(mDiyItem));
        // The first check runs with mCurloadType still 30, so its result makes updateDiyItem
        // create the pager adapter.
        startCheckDiyItemTask(true);
        // The page-source code reported depends on whether the screen opened with content type 21.
        DataGatherUtils.reportDiyPageCfrom(mCurContentType == 21 ? 1011 : 1012, "");
        return true;
    }

    /**
     * Order matters: initShowViewPager computes imgWidth and imgHeight for the adapter,
     * initResourceListView creates the footer buttons, and adjustWidthDpChangeLayout,
     * initControlWindow and initAnimators all use views found by the earlier steps.
     */
    private void setupViews() {
        initTitleView();
        initShowViewPager();
        initResourceListView();
        adjustWidthDpChangeLayout();
        initControlWindow();
        initAnimators();
        syncButtonWidthHeight();
    }

    private void initTitleView() {
        updateStatusBarTextColor(true, true);
        vTitleBarView = findViewById(R.id.titleview);
        // Alpha 0 and no blur leave the toolbar see-through above the previews.
        vTitleBarView.setVToolBarBackgroundAlpha(0);
        vTitleBarView.setViewBlurEnabled(false);
        if (DeviceTypeUtils.isOverseas()) {
            vTitleBarView.setTitleTextColor(ColorUtils.getColor(mContext, R.color.diy_common_textcolor));
        }
        vTitleBarView.setTitle(mTitleText);
        vTitleBarView.showInCenter(false);
        vTitleBarView.setNavigationIcon(3909);
        vTitleBarView.setNavigationContentDescription(mContext.getString(com.evmerel.theme.R.string.back_text));
        vTitleBarView.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes at once when there is no baseline or startInformSaveDiyItem returns
                // false; when it returns true the operate manager's prompt decides what happens
                // next.
                if (mOriDiyItem == null || !mOperateManager.startInformSaveDiyItem(mCurContentType, mOriDiyItem, mDiyItem, mReplaceChecked)) {
                    finish();
                }
            }
        });
        // Material You colours are applied to the system bars only on overseas devices with the
        // feature enabled.
        if (DeviceTypeUtils.isOverseas() && MaterialYouUtils.isMaterialYouEnable(this)) {
            MaterialYouUtils.adapterSystemUIMaterialColor(getWindow(), mContext);
        }
    }

    /**
     * Sizes the pager from the real screen height. Example at a density of 3: a 2400 px screen is
     * 800 dp, so the pager is 1200 px tall; with a 60 px caption and 8 dp = 24 px spacing the
     * image is 1116 px tall and 627 px wide, and the visible width of 3448 px exceeds a 1080 px
     * screen, so the pager matches the parent with 226 px padding per side.
     */
    private void initShowViewPager() {
        mShowPager = (ViewPager) findViewById(R.id.show_viewpager);
        float widthRate = DensityUtil.getMatchDensityValue(this);

        int screenHeight = DensityUtil.getRealScreenHeight(mContext);
        int shwoPagerHeight;
        int screenHeightDp =(int) DensityUtil.px2dp(screenHeight);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mShowPager.getLayoutParams();
        //默认字号15
        TextView textView = new TextView(this);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        if (screenHeightDp >= DIY_LIST_LARGE) {
            //大窗口，屏幕50%高度
            shwoPagerHeight = (int) (screenHeight * PROPORTION_DIY_LIST_LARGE);
        } else if (screenHeightDp >= DIY_LIST_MIDDLE) {
            //中窗口，屏幕45%高度
            shwoPagerHeight = (int) (screenHeight * PROPORTION_DIY_LIST_MIDDLE);
        } else {
            //小窗口，屏幕35%高度
            shwoPagerHeight = (int) (screenHeight * PROPORTION_DIY_LIST_SMALL);
            //更小窗口字号12
            if (screenHeightDp <= DIY_LIST_SMALL) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }
        }
        params.height = shwoPagerHeight;

        int screenWidth = DensityUtil.getScreenWidth(mContext);
        Paint.FontMetrics fontMetrics = textView.getPaint().getFontMetrics();
        // Line height is bottom minus top of the font metrics, covering the full glyph extents.
        int textHeight  = (int) (fontMetrics.bottom - fontMetrics.top);

        //resourceImage位于窗口正中，不包括文本和间距
        int resourceImageHeight = shwoPagerHeight - textHeight - DensityUtil.dp2px(8f);
        // Kept in fields because updateDiyItem passes them to each new DiyShowAdapter.
        imgHeight = resourceImageHeight;
        imgWidth = (int) (resourceImageHeight * DIY_PROPORTION_9_16);
        //实际可见分页宽度
        int vs = (int) (imgWidth + (imgWidth * 4.5));

        // The top margin depends on the ROM version and is scaled by the same width rate used
        // elsewhere; other versions get no margin.
        if (OsVersionUtils.isOverseasSystemRom15Version()) {
            params.topMargin = (int) (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_13) * widthRate);
        } else if (OsVersionUtils.isSystemRom16VersionIm()) {
            params.topMargin = (int) (getResources().getDimensionPixelSize(R.dimen.margin_12) * widthRate);
        } else {
            params.topMargin = 0;
        }
        params.height = shwoPagerHeight;
        //主资源头尾间距
        int evenTransform = 0;
        // Equal padding on both sides centres the selected page; the transformer receives the
        // padding and image width to size the pages.
        if (vs > screenWidth){
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            evenTransform = (screenWidth - imgWidth) / 2;
        } else {
            params.width = vs;
            evenTransform = (vs - imgWidth) / 2;
        }
        mShowPager.setPadding(evenTransform, 0, evenTransform, 0);
        mShowPager.setLayoutParams(params);
        // Two pages on each side of the current one stay attached.
        mShowPager.setOffscreenPageLimit(2);
        //设置图片在pager中的大小
        mShowPager.setPageTransformer(false, new CustPagerTransformer(evenTransform, imgWidth));
        mShowPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pos) {
                // Acts only when the selected page maps to a different show type: the picked id is
                // forgotten, the type is marked visited when the adapter and item exist, and in
                // content type 22 the list reloads with load type 31, which updateDiyResourceData
                // turns into an updateThemeList call rather than a full replace.
                int showType = DiyShowUtils.getShowTypeByIndex(pos);
                if (mCurShowType != showType) {
                    mCurShowType = showType;
                    mCurResourceResId = "";
                    if (mShowAdapter != null && mDiyItem != null) {
                        mShowAdapter.setCurShowType(mCurShowType);
                        mReplaceChecked.put(mCurShowType, true);
                    }
                    if (mCurContentType == 22) {
                        startLoadDiyResourceData(31);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int pos) {
            }
        });

        Space operateSpace = (Space) findViewById(R.id.operate_space);
        // The spacer is raised to the navigation bar's height only while a navigation bar is
        // shown.
        if (mNavBarManager.getNavBarOn() && operateSpace != null) {
            operateSpace.setMinimumHeight(mNavBarManager.getNavbarHeight());
            operateSpace.setVisibility(View.VISIBLE);
        }

        ThemeUtils.setViewRequestSendAccessibility(mShowPager);
    }

    /**
     * Builds the resource list, the load-more tile and the footer; the list area and footer start
     * hidden unless the content type is already 22.
     */
    private void initResourceListView() {
        mRootLayout = (RelativeLayout) findViewById(R.id.diy_content_layout);
        mResourceParentLayout = (RelativeLayout) findViewById(R.id.resource_layout);
        mResourceLayout = (RelativeLayout) findViewById(R.id.diy_resource_layout);
        if (DeviceTypeUtils.isOverseas()) {
            setResourceLayoutMarginStart(getResources().getDimensionPixelOffset(R.dimen.dimen_26));
        }
        mResourceParentLayout.setVisibility(mCurContentType == 22 ? View.VISIBLE : View.GONE);

        mResourceListView = (RecyclerView) findViewById(R.id.resource_list);
        ThemeUtils.setViewRequestSendAccessibility(mResourceListView);
        mResourceListView.setHasFixedSize(true);
        // A horizontal manager that recycles its children on detach, so rows are released when the
        // list leaves the window.
        LinearLayoutManager layoutMgr = new ResLinearLayoutManager(mContext);
        layoutMgr.setRecycleChildrenOnDetach(true);  //在 detach 时回收子视图
        layoutMgr.setOrientation(LinearLayoutManager.HORIZONTAL);
        mResourceListView.setLayoutManager(layoutMgr);
        mResourceAdapter = new DiyResourceAdapter(mContext);
        mResourceListView.setAdapter(mResourceAdapter);

        mLoadMore = (RelativeLayout) findViewById(R.id.more_resource_layout);
        setG2LoadMoreRadius(mLoadMore);
        // Leaving for more resources clears mNeedAutoSave so onStop does not save; the click
        // reports icon type 2 when the part for show type 12 has category 1, and 1 otherwise.
        mLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mNeedAutoSave = false;
                mOperateManager.startLoadMoreResource(mCurShowType);

                if (mDiyItem != null) {
                    ThemeItem keyguardItem = mDiyItem.getDiyThemeItem(12);
                    reportContentClick(String.valueOf(10), keyguardItem != null && keyguardItem.getCategory() == 1 ? "2" : "1");
                }
            }
        });
        // The description joins the label and the button role with the accessibility separator.
        mLoadMore.setContentDescription(getString(R.string.diy_more_resource) + AccessibilityUtils2.separator
                + getString(R.string.speech_text_button));
        MarqueeTextView moreTips = (MarqueeTextView) findViewById(R.id.more_resource);
        ImageView moreImg = (ImageView) findViewById(R.id.more_img);
        FontSizeUtils.resetFontsizeIfneeded(mContext,moreTips, 5);
        if (moreTips != null) {
            // Chinese text wraps to at most two lines with an end ellipsis; other languages use a
            // single-line marquee, which scrolls only while the view is selected, and a repeat
            // limit of -1 keeps it scrolling.
            if (ThemeUtils.isChinese()) {
                moreTips.setSingleLine(false);
                moreTips.setEllipsize(TextUtils.TruncateAt.END);
                moreTips.setMaxLines(2);
                moreTips.setSelected(false);
            } else {
                moreTips.setSingleLine(true);
                moreTips.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                moreTips.setMarqueeRepeatLimit(-1);
                moreTips.setSelected(true);
            }
        }
        // Overseas builds hide the label and centre the icon in the tile, using a font symbol when
        // supported and the drawable resource otherwise.
        if (ThemeUtils.isOverseas()) {
            moreTips.setVisibility(View.GONE);
            if (moreImg != null) {
                RelativeLayout.LayoutParams imgRes = (RelativeLayout.LayoutParams) moreImg.getLayoutParams();
                imgRes.alignWithParent = true;
                imgRes.addRule(RelativeLayout.CENTER_IN_PARENT);
                moreImg.setLayoutParams(imgRes);
                moreImg.setBackground(setDiySymbolsIcon(
                        1073169, 400,
                        17, R.drawable.diy_more_res_icon,
                        this, R.color.white));
            }
        }

        mFooterLayout = (RelativeLayout) findViewById(R.id.resource_footer_layout);
        mFooterLayout.setVisibility(mCurContentType == 22 ? View.VISIBLE : View.GONE);

        // The true argument makes this first pass also apply adjustOS6FooterView.
        updateDiyFooterView(true);

        adjustOS6ResourceLayout(mResourceLayout);
    }

    /**
     * Creates the bottom toolbar, passing the navigation bar manager on non-overseas devices. In
     * both variants positions 0 to 3 apply with a pay check, switch to modify, delete and rename,
     * the same actions onClick uses for ids 20 to 23.
     */
    @SuppressLint("NewApi")
    private void initControlWindow() {
        if (!DeviceTypeUtils.isOverseas()) {
            mDiyManager = new DiyBottomToolbarManager(this, mNavBarManager, mCurContentType, new BottomToolbarUnifiedControlView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, int id) {
                    switch (position) {
                        case 0:
                            startApplyDiyItem(true);
                            break;
                        case 1:
                            // The resource adapter learns the current page's show type before the
                            // switch so its list belongs to the visible page; only this variant
                            // reports the page source.
                            mResourceAdapter.setCurShowType(mCurShowType, mCurContentType);
                            switchToDiyModify();
                            DataGatherUtils.reportDiyPageCfrom(1012, "");
                            break;
                        case 2:
                            startDeleteDiyItem();
                            break;
                        case 3:
                            mOperateManager.startRenameDiyItem(mDiyItem);
                            break;
                    }
                }
            });
        } else {
            mDiyManager = new DiyBottomToolbarManager(this, mCurContentType, new BottomToolbarUnifiedControlView.OnItemClickListener() {
                @Override
                public void onItemClick(ToolbarMenuItem item) {

                }

                @Override
                public void onItemClick(int position, int id) {
                    switch (position) {
                        case 0:
                            startApplyDiyItem(true);
                            break;
                        case 1:
                            mResourceAdapter.setCurShowType(mCurShowType, mCurContentType);
                            switchToDiyModify();
                            break;
                        case 2:
                            startDeleteDiyItem();
                            break;
                        case 3:
                            mOperateManager.startRenameDiyItem(mDiyItem);
                            break;
                    }
                }
            });
        }

    }

    /**
     * The pager animator is set up only on the two ROM versions that also get a pager top margin;
     * the footer animator's listener resynchronises the button sizes.
     */
    private void initAnimators() {
        if (OsVersionUtils.isOverseasSystemRom15Version() || OsVersionUtils.isSystemRom16VersionIm()) {
            mAnimManager.initShowPagerAnimator(mShowPager);
        }

        if (mDiyManager != null) {
            mDiyManager.initAnimation(mAnimManager);
        }

        mAnimManager.initResourceAnimator(mResourceParentLayout);
        mAnimManager.initResourceListAnimator(mResourceLayout);
        mAnimManager.initFootAnimator(mFooterLayout, new DiyAnimatorManager.OnDiyAnimaorFunListener() {
            @Override
            public void OnDiyAnimaorFun() {
                syncButtonWidthHeight();
            }
        });
        mAnimManager.initSwitchModifyAnimatorSet();
    }

    /*
    * Update the footer buttons
    * */
    private void updateDiyFooterView() {
        updateDiyFooterView(false);
    }

    /**
     * Looks the footer up again and rebinds both button listeners on every call, then enables save
     * when the item differs from the baseline or has an empty resource id.
     */
    private void updateDiyFooterView(boolean adjustOS6) {
        mFooterView = findViewById(R.id.footer_view);
        if (mFooterView == null) {
            return;
        }

        // Bottom padding: with a navigation bar, overseas uses its height and others margin_58
        // scaled; with only a gesture bar, overseas uses that bar's height and others margin_28
        // scaled; with neither, margin_20 unscaled. No padding is set when the manager is null.
        if (mNavBarManager != null) {
            if (mNavBarManager.getNavBarOn()) {
                if (DeviceTypeUtils.isOverseas()) {
                    VViewUtils.setPaddingBottom(mFooterView, mNavBarManager.getNavbarHeight());
                } else {
                    float  widthRateFromDensityDpi = DensityUtil.getMatchDensityValue(this);
                    VViewUtils.setPaddingBottom(mFooterView, (int) (mContext.getResources().getDimensionPixelOffset(R.dimen.margin_58) * widthRateFromDensityDpi));
                }
            } else if (NavBarManager.getNaviGestureBarHeight(ThemeApp.getInstance()) > 0) {
                // 手势导航条底部padding
                if (DeviceTypeUtils.isOverseas()) {
                    VViewUtils.setPaddingBottom(mFooterView, NavBarManager.getNaviGestureBarHeight(ThemeApp.getInstance()));
                } else {
                    float  widthRateFromDensityDpi = DensityUtil.getMatchDensityValue(this);
                    VViewUtils.setPaddingBottom(mFooterView, (int) (getResources().getDimensionPixelOffset(R.dimen.margin_28) * widthRateFromDensityDpi));
                }
            } else {
                VViewUtils.setPaddingBottom(mFooterView, getResources().getDimensionPixelSize(R.dimen.margin_20));
            }
        }

        mLeftfooterBtn = mFooterView.findViewById(R.id.diy_content_footer_left_btn);
        mLeftfooterBtn.setLimitFontSize(5);
        mLeftfooterBtn.setFollowColor(false);
        mLeftfooterBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                leftBtnClick();
            }
        });

        mRightfooterBtn = mFooterView.findViewById(R.id.diy_content_footer_right_btn);
        mRightfooterBtn.setLimitFontSize(5);
        mRightfooterBtn.setFollowColor(false);
        if (mRightfooterBtn == null) {
            return;
        }

        mRightfooterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                rightBtnClick();
            }
        });
        // Example: a newly built item that equals its baseline but has no resource id can still be
        // saved; once it has an id and matches the baseline, the button is disabled.
        mRightfooterBtn.setEnabled(!DiyUtils.isSameDiyItem(mOriDiyItem, mDiyItem) || (mDiyItem != null && TextUtils.isEmpty(mDiyItem.getResId())));

        // Only the first call from initResourceListView passes true; later footer refreshes skip
        // this, and onConfigurationChanged calls adjustOS6FooterView directly.
        if (adjustOS6) {
            adjustOS6FooterView(mFooterView);
        }
    }

    /*
    * Left button applies the DIY item
    * */
    public void leftBtnClick() {
        // Cleared so an onStop during the apply flow does not also auto-save the item.
        mNeedAutoSave = false;
        startApplyDiyItem(true);
    }

    /*
    * Save the DIY item automatically when it was changed
    * */
    @Override
    public void onAutoSaveDiyItem() {
        // Saves only a changed item, then takes a new baseline and refreshes the footer, so the
        // item counts as unchanged and the save button turns off.
        if (!DiyUtils.isSameDiyItem(mOriDiyItem, mDiyItem)) {
            if (mOperateManager != null) {
                mOperateManager.startSaveDiyItem(mDiyItem, true);
            }

            mOriDiyItem = DiyUtils.convertStrToThemeItem(DiyUtils.convertToJsonStr(mDiyItem));
            updateDiyFooterView();
        }
    }

    @Override
    public void onPreviewUpdated() {

    }

    /*
    * Right button saves the DIY item
    * */
    public void rightBtnClick() {
        // Icon type is 1 when there is no item or no part for show type 12, and 2 only when that
        // part's category is 1.
        reportContentClick(String.valueOf(11),  mDiyItem == null || mDiyItem.getDiyThemeItem(12) == null ? "1" : mDiyItem.getDiyThemeItem(12).getCategory() == 1 ? "2" : "1");
        mOperateManager.startSavingDiyItem(mDiyItem);
        DataGatherUtils.reportDiyCfrom(1012, "save");
    }

    /**
     * Gives both footer buttons the same size once they are laid out, which is why the work is
     * posted to the left button's queue.
     */
    private void syncButtonWidthHeight() {
        if (!ContextUtils2.isContextValid(this)) {
            return;
        }

        if (mLeftfooterBtn == null || mRightfooterBtn == null) return;
        mLeftfooterBtn.post(new Runnable() {
            @Override
            public void run() {
                if (mRightfooterBtn == null || !ContextUtils2.isContextValid(DiyContentActivity.this)) {
                    return;
                }

                try {
                    int w1 = mLeftfooterBtn.getWidth();
                    int h1 = mLeftfooterBtn.getHeight();
                    int w2 = mRightfooterBtn.getWidth();
                    int h2 = mRightfooterBtn.getHeight();

                    // A zero height means layout has not happened yet; equal heights need no
                    // change.
                    if (h1 == 0 || h2 == 0) {
                        ThemeLog.w(TAG, "height is 0.");
                        return;
                    }
                    if (h1 == h2) {
                        ThemeLog.w(TAG, "height is equal.");
                        return;
                    }

                    int padding = 0;
                    int btnTextLine = mLeftfooterBtn.getButtonTextView().getLineCount();
                    int btnTextLine2 = mRightfooterBtn.getButtonTextView().getLineCount();
                    // When one label wraps to two lines and the other does not, twice the left
                    // button's top padding is taken off the target height and both buttons lose
                    // vertical padding. Example: heights 120 and 168 px with a top padding of 30
                    // px give a height of 168 - 60 = 108 px.
                    if (btnTextLine != btnTextLine2) {
                        int maxLine = Math.max(btnTextLine, btnTextLine2);
                        if (maxLine == 2) {
                            padding = mLeftfooterBtn.getPaddingTop();
                        }
                    }

                    // Both buttons get the larger width and the computed height.
                    int w = Math.max(w1, w2);
                    int h = Math.max(h1, h2) - padding * 2;

                    if (padding != 0) {
                        VViewUtils.setPaddingTopBottom(mLeftfooterBtn, 0, 0);
                        VViewUtils.setPaddingTopBottom(mRightfooterBtn, 0, 0);
                    }
                    VViewUtils.setWidth(mLeftfooterBtn, w);
                    VViewUtils.setHeight(mLeftfooterBtn, h);
                    VViewUtils.setWidth(mRightfooterBtn, w);
                    VViewUtils.setHeight(mRightfooterBtn, h);
                } catch (Exception e) {
                    // An exception stops the remaining resize steps and is only logged.
                    n_2.w("syncButtonWidthHeight err : ", e, TAG);
                }

            }
        });

    }

    /**
     * Non-overseas only: scales the footer's start and end padding, the buttons' vertical padding
     * and their minimum height by the density rate. With a captured minimum height of 144 px and a
     * rate of 0.9 both buttons get (int)129.6 = 129 px.
     */
    private void adjustOS6FooterView(View footerView) {
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }

        if (mMinimumHeight == -1) {
            mMinimumHeight = mRightfooterBtn.getMinimumHeight();
        }
        float widthRate = DensityUtil.getMatchDensityValue(this);

        VViewUtils.setPaddingTop(footerView, 0);
        VViewUtils.setPaddingRelativeStartEnd(footerView,
                (int) (mContext.getResources().getDimensionPixelOffset(R.dimen.margin_24) * widthRate),
                (int) (mContext.getResources().getDimensionPixelOffset(R.dimen.margin_24) * widthRate));
        VViewUtils.setPaddingTopBottom(mLeftfooterBtn,
                (int) (mContext.getResources().getDimensionPixelOffset(R.dimen.margin_13) * widthRate),
                (int) (mContext.getResources().getDimensionPixelOffset(R.dimen.margin_13) * widthRate));
        VViewUtils.setPaddingTopBottom(mRightfooterBtn,
                (int) (mContext.getResources().getDimensionPixelOffset(R.dimen.margin_13) * widthRate),
                (int) (mContext.getResources().getDimensionPixelOffset(R.dimen.margin_13) * widthRate));
        mRightfooterBtn.setMinHeight((int) (mMinimumHeight * widthRate));
        mLeftfooterBtn.setMinHeight((int) (mMinimumHeight * widthRate));
    }

    /**
     * Non-overseas only: sets equal top and bottom margins on the load-more tile and on the nested
     * scroll layout inside the given view. The rate is cut to 80% when DiyUtils.isReduceSize is
     * true, so a 48 px dimension at rate 1 becomes (int)38.4 = 38 px.
     */
    private void adjustOS6ResourceLayout(View showPagerLayout) {
        if (showPagerLayout == null) {
            return;
        }

        if (DeviceTypeUtils.isOverseas()) {
            return;
        }

        float rate = DensityUtil.getMatchDensityValue(mContext);
        if (DiyUtils.isReduceSize()) {
            rate = rate * 0.8f;
        }
        int margin = (int) (mContext.getResources().getDimensionPixelOffset(R.dimen.margin_16) * rate);
        VViewUtils.setMarginTopBottom(mLoadMore, margin, margin);
        NestedScrollLayout vigourScrollView = showPagerLayout.findViewById(R.id.nested_scroll_layout);
        VViewUtils.setMarginTopBottom(vigourScrollView, margin, margin);
    }

    /**
     * Unlike the list sizing, the remaining steps multiply the current layout params, so they must
     * run only once per created view; with a rate of exactly 1 they are skipped.
     */
    private void adjustWidthDpChangeLayout() {
        adaptBottomHorizontalListLayoutParams();

        float widthRate = DensityUtil.getMatchDensityValue(this);
        if(widthRate == 1.0f){
            return;
        }
        // 列表
        RelativeLayout.LayoutParams rlLLParams = (RelativeLayout.LayoutParams) mResourceLayout.getLayoutParams();
        rlLLParams.setMarginStart((int) (rlLLParams.getMarginStart() * widthRate));
        mResourceLayout.setLayoutParams(rlLLParams);
        ViewGroup.LayoutParams btnLeftParams = mLeftfooterBtn.getLayoutParams();
        btnLeftParams.width = (int) (btnLeftParams.width * widthRate);
        mLeftfooterBtn.setLayoutParams(btnLeftParams);
        ViewGroup.LayoutParams btnRightParams = mRightfooterBtn.getLayoutParams();
        btnRightParams.width = (int) (btnRightParams.width * widthRate);
        mRightfooterBtn.setLayoutParams(btnRightParams);

        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) vTitleBarView.getLayoutParams();
        titleParams.height = (int) (titleParams.height * widthRate);
        vTitleBarView.setLayoutParams(titleParams);
        // Below Android R the toolbar is pushed down by the status bar height, since content draws
        // under the translucent status bar.
        if (!OsVersionUtils.isAndroidRorLater()) {
            VViewUtils.setMarginTop(vTitleBarView, ScreenUtils.statusBarHeight(ThemeApp.getInstance()));
        }
    }

    /**
     * Sets absolute sizes from dimension resources times the rate, so repeated calls from the
     * responsive callbacks give the same result rather than compounding. Example: a 300 px item
     * height at rate 1 with reduced size gives 240 px.
     */
    private void adaptBottomHorizontalListLayoutParams() {
        final float widthRate = DensityUtil.getMatchDensityValue(mContext);
        ThemeLog.d(TAG, "adaptBottomHorizontalListLayoutParams: widthRate = " + widthRate);

        float rate;
        if (DiyUtils.isReduceSize()) {
            rate = widthRate * 0.8f;
        } else {
            rate = widthRate;
        }

        if (mLoadMore != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLoadMore.getLayoutParams();
            params.width = (int) (getResources().getDimensionPixelOffset(R.dimen.diy_resource_item_content_width) * rate);
            params.height = (int) (getResources().getDimensionPixelOffset(R.dimen.diy_resource_item_height) * rate);
            mLoadMore.setLayoutParams(params);
        }

        if (mResourceLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mResourceLayout.getLayoutParams();
            params.height = (int) (getResources().getDimensionPixelOffset(R.dimen.diy_resource_height) * rate);
            mResourceLayout.setLayoutParams(params);
        }

        if (mResourceParentLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mResourceParentLayout.getLayoutParams();
            params.height = (int) (getResources().getDimensionPixelOffset(R.dimen.diy_resource_height) * rate);
            mResourceParentLayout.setLayoutParams(params);
        }

        if (mResourceListView != null) {
            VViewUtils.setHeight(mResourceListView, (int) (getResources().getDimensionPixelOffset(R.dimen.diy_resource_item_height) * rate));
        }
    }

    /**
     * Returns both buttons to match-parent width and wrap-content height so syncButtonWidthHeight
     * measures their natural sizes again after a configuration change.
     */
    private void buttonRestoreDefaultsWidthAndHeight() {
        if (mLeftfooterBtn != null) {
            VViewUtils.setWidth(mLeftfooterBtn, ViewGroup.LayoutParams.MATCH_PARENT);
            VViewUtils.setHeight(mLeftfooterBtn, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (mRightfooterBtn != null) {
            VViewUtils.setWidth(mRightfooterBtn, ViewGroup.LayoutParams.MATCH_PARENT);
            VViewUtils.setHeight(mRightfooterBtn, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the toolbar's back arrow: default back handling runs only when there is no
        // baseline or the save prompt is not started.
        if (mOriDiyItem == null || !mOperateManager.startInformSaveDiyItem(mCurContentType, mOriDiyItem, mDiyItem, mReplaceChecked)) {
            super.onBackPressed();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Auto-save runs only for a stop that is not finishing and only once per resume, since the
        // flag is cleared here.
        if (!isFinishing() && mNeedAutoSave) {
            onAutoSaveDiyItem();
            mNeedAutoSave = false;
        }
    }

    /**
     * Marks the screen resumed and auto-save armed, runs the delayed list reload if a resource
     * change arrived while paused, and finishes a purchase that was waiting on login.
     */
    @Override
    public void onResume() {
        super.onResume();
        mIsOnResume = true;
        mNeedAutoSave = true;
        startLoadChangeResource(true);
        handleLoginResult();

        // A pre-check sheet that is still showing gets its window adapted again.
        if (mDiyPreCheckDialog != null && mDiyPreCheckDialog.isShowing()) {
            mDiyPreCheckDialogUtil.adapterWindow();
        }
    }

    /**
     * Clearing mIsResourceChange here means only changes reported while paused trigger the reload
     * in the next onResume; changes reported while resumed were already reloaded immediately.
     */
    @Override
    public void onPause() {
        super.onPause();
        mIsOnResume = false;
        mIsResourceChange = false;
    }

    /**
     * Stores the item as JSON under diyItemStr, the key initData reads when mDiyItem is still
     * null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putString("diyItemStr", DiyUtils.convertToJsonStr(mDiyItem));
        }
    }
    /**
     * Tears down in order: EventBus, the background tasks with their callbacks detached, adapters
     * and managers, payment registrations under mHashCode, listeners, animators and the pending
     * reload.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBusHelper.getDefault().unregister(this);

        existCheckDiyItemTask();
        existLoadDiyResourceTask();
        existGetPaymentQuitTask();
        if (mResourceAdapter != null) {
            mResourceAdapter.releaseRes();
        }
        if (mOperateManager != null) {
            mOperateManager.release();
        }
        if (mResApplyManager != null) {
            mResApplyManager.releaseRes();
        }

        // The delete manager is destroyed only when the factory provides one.
        if (mResMgrFactory != null && mResMgrFactory.getResFuncMgr() != null) {
            ((CommonResDeleteMgr) mResMgrFactory.getResFuncMgr()).destroy();
        }
        if (mFinishThemePreviewManager != null) {
            mFinishThemePreviewManager.unRegisterReceiver();
        }

        BusinessAbilityHelper.releaseCallbackByVivoPay(mHashCode);
        if (mDiyPaymentService != null) {
            mDiyPaymentService.release(mHashCode);
        }

        if (mThemeDialogManager != null) {
            mThemeDialogManager.resetCallback();
        }

        if (mNavBarManager != null) {
            mNavBarManager.destroy();
        }

        if (mAnimManager != null) {
            mAnimManager.release();
        }

        if (mResourceListView != null) {
            // Removes a reload still queued by startLoadChangeResource.
            mResourceListView.removeCallbacks(mLoadResourceRun);
        }

        // The field is static, so it is cleared here rather than left holding this screen's item
        // after the activity is gone.
        mDiyItem = null;
    }

    /**
     * Restores natural button sizes first so the later syncButtonWidthHeight measures the new
     * layout, then recreates any open save and rename dialogs from the current state.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mBaseStateManager.onConfigurationChanged(newConfig);

        buttonRestoreDefaultsWidthAndHeight();

        if (mOperateManager != null) {
            mOperateManager.recreateSaveDialog(mCurContentType, mOriDiyItem, mDiyItem, mReplaceChecked);
            mOperateManager.recreateRenameDialog(mDiyItem);
        }

        if (mResMgrFactory != null && mResMgrFactory.getResFuncMgr() != null) {
            // A delete request with setRecreateDeleteDialog(true) rebuilds the delete dialog for
            // the new configuration.
            DeleteVO vo = new DeleteVOBuilder()
                .setCallback(this)
                .setRecreateDeleteDialog(true)
                .build();
            ((CommonResDeleteMgr) mResMgrFactory.getResFuncMgr()).deleteRes(this, mDiyItem, vo);
        }

        if (vTitleBarView != null) {
            // Posted to the toolbar's queue, so the colour is applied after work already pending
            // on that view.
            vTitleBarView.post(new Runnable() {
                @Override
                public void run() {
                    vTitleBarView.setTitleTextColor(ColorUtils.getColor(mContext, R.color.diy_common_textcolor));
                }
            });
        }

        if (mLeftfooterBtn != null && mRightfooterBtn != null) {
            // Both labels are reset to 18sp before their sizes are synchronised again.
            mRightfooterBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            mLeftfooterBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

            syncButtonWidthHeight();
        }

        // Overseas only: a showing pre-check sheet or recharge sheet is laid out again and its
        // material colours refreshed.
        if (DeviceTypeUtils.isOverseas() && mDiyPaymentService != null) {
            if (mDiyPreCheckDialog != null && mDiyPreCheckDialog.isShowing()) {
                if (shoppingRecycleLayout != null) {
                    shoppingRecycleLayout.updateResLayout();
                    mDiyPaymentService.updateShoppingRecycleMaterial(this, shoppingRecycleLayout);
                }
            }

            if (mReChargeDialog != null && mReChargeDialog.isShowing() && mDiyPaymentService.getRechargeLayout(mHashCode) != null) {
                mDiyPaymentService.updateResLayout(mHashCode);
                mDiyPaymentService.updateRechargeDialogMaterial(this, mDiyPaymentService.getRechargeLayout(mHashCode));
            }
        }

        if (mDiyManager != null) {
            mDiyManager.notifyDataSetChanged(this);
        }

        // The footer's padding and minimum heights are recomputed with the new density rate.
        if (mFooterView != null) {
            adjustOS6FooterView(mFooterView);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            if (isInitDataSucccess) {
                isInitDataSucccess = false;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 10001 reports source 1015 as preview when the returning intent sets backToDiy,
        // and as list otherwise, including when no intent comes back.
        if (requestCode == 10001) {
            if (data != null && data.getBooleanExtra("backToDiy", false)) {
                DataGatherUtils.reportDiyCfrom(1015, "preview");
            } else {
                DataGatherUtils.reportDiyCfrom(1015, "list");
            }
        }
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        // Applies without a pay check only while the screen is alive, its payment registration
        // still exists and the result is APPLY_DIY.
        if (!isFinishing() && !BusinessAbilityHelper.isVivoPaymentManagerReleased(mHashCode)
                && result == ThemeDialogManager.DialogResult.APPLY_DIY) {
            startApplyDiyItem(false);
        }
    }

    /**
     * Handles clicks from both the pager and the resource list; a pager click on the current page
     * opens the full preview and disarms auto-save, while a click on another page scrolls to it.
     */
    public void onItemClick(boolean inShowAdapter, int position, ThemeItem clickItem) {
        if (clickItem == null) {
            return;
        }

        if (inShowAdapter) {
            int positionShowType = DiyShowUtils.getShowTypeByIndex(position);
            if (mCurShowType == positionShowType) {
                DiyOperateManager.startDiyFullPreview(this, mCurShowType, clickItem);
                mNeedAutoSave = false;
            } else {
                mShowPager.setCurrentItem(position);
            }
            // For show type 13 the clicked preview's theme style is copied to the item.
            if (mCurShowType == 13 && mDiyItem != null) {
                mDiyItem.setThemeStyle(clickItem.getThemeStyle());
            }
        } else if (mDiyItem != null) {
            // A list click with a new resource id replaces the part for the current show type,
            // first making a baseline if none exists, then updates the visible page and footer and
            // redraws the previously picked row.
            if (!TextUtils.equals(mCurResourceResId, clickItem.getResId())) {
                mCurResourceResId = clickItem.getResId();

                if (mOriDiyItem == null) {
                    mOriDiyItem = DiyUtils.convertStrToThemeItem(DiyUtils.convertToJsonStr(mDiyItem));
                }

                mDiyItem.setDiyReplaced(mCurShowType, false);
                mDiyItem.setDiyThemeItem(mCurShowType, clickItem);
                if (mCurShowType == 13) {
                    mDiyItem.setThemeStyle(clickItem.getThemeStyle());
                }
                if (mShowAdapter != null) {
                    mShowAdapter.updateDiyItem(mCurShowType, clickItem);
                }
                updateDiyFooterView();

                // Example: the first pick at position 3 has no recorded position, so the adapter's
                // current selection is redrawn and 3 is stored; a later pick at 5 redraws row 3
                // and stores 5.
                int lastPos = mLastSelectedPos.get(mCurShowType, -1);
                mResourceAdapter.notifyItemChanged(lastPos < 0 ? mResourceAdapter.getCurSelectedPos(mCurShowType) : lastPos);
                mLastSelectedPos.put(mCurShowType, position);
            }

        }
    }

    /**
     * True only for a non-VIP user while any of the retain types 1, 4 or 18 is current.
     */
    public boolean needShowRetainResSwitchTipDialog() {
        upVipUserStatus();
        boolean showSplashTry = false;

        if(!mVipUser) {
            if (TryUseUtils.isCurVipRetain(mContext, 1)) {
                showSplashTry = true;
            } else if (TryUseUtils.isCurVipRetain(mContext, 4)) {
                showSplashTry = true;
            } else if (TryUseUtils.isCurVipRetain(mContext, 18)) {
                showSplashTry = true;
            }
        }
        return showSplashTry;
    }

    /**
     * Reads cached member data from shared preferences. Status 1 is set first when logged out and
     * may be replaced: 4 when the end time is nonzero and past and the data is not valid, else 2
     * when neither valid nor activated, else 3 for VIP, else 5 when valid but not activated.
     */
    public void upVipUserStatus() {
        if(!BusinessAbilityHelper.isLogin()) {
            mVipStatus = 1;
        }

        String memberQuery = SharedPrefUtils.getStringSPValue("member_information_query", "");
        // An empty cache clears both flags and leaves the status unchanged; member data that
        // cannot be parsed returns early, leaving the flags as they were.
        if(!TextUtils.isEmpty(memberQuery)) {
            MemberInformationQuery.MemberData memberData = null;
            MemberInformationQuery memberInformationQuery = JsonParserUtils.getMemberInformationQuery(memberQuery);
            if(memberInformationQuery != null) {
                memberData = memberInformationQuery.getMemberData();
            }

            if(memberData == null){
                return;
            }

            // VIP means valid and activated; valid but not activated sets mVipUserOut.
            mVipUser = memberData.isValid() && memberData.isActivated();
            mVipUserOut = memberData.isValid() && (!memberData.isActivated());

            // The branches are tested in order, so expired data that is also neither valid nor
            // activated gets 4, not 2.
            if(memberData.getEndTime() != 0 && memberData.getEndTime() < System.currentTimeMillis() && !memberData.isValid()) {
                mVipStatus = 4;
            } else if((!memberData.isValid()) && (!memberData.isActivated())) {
                mVipStatus = 2;
            } else if(mVipUser) {
                //会员
                mVipStatus = 3;
            } else if(mVipUserOut) {
                mVipStatus = 5;
            }
        } else {
            mVipUser = false;
            mVipUserOut = false;
        }
        n_2.B(new StringBuilder("upVipUserStatus isVipStatus == ").append(mVipStatus).append(",mVipUser:")
                .append(mVipUser).append(",mVipUserOut:"), mVipUserOut, TAG);
    }

    /**
     * Ids 20 to 23 trigger the same actions as toolbar positions 0 to 3.
     */
    @Override
    public void onClick(int id) {
        switch (id) {
            case 20:
                startApplyDiyItem(true);
                break;
            case 21:
                mResourceAdapter.setCurShowType(mCurShowType, mCurContentType);
                switchToDiyModify();
                DataGatherUtils.reportDiyPageCfrom(1012, "");
                break;
            case 22:
                startDeleteDiyItem();
                break;
            case 23:
                mOperateManager.startRenameDiyItem(mDiyItem);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRenameDiyItem(String title) {
        // Blank or null titles are ignored; the toolbar shows the trimmed title while the item
        // receives the title as passed.
        if (title != null && !TextUtils.isEmpty(title.trim())) {
            mTitleText = title.trim();
            vTitleBarView.setTitle(mTitleText);
            if (mDiyItem != null) {
                mDiyItem.setName(title);
            }
        }
    }

    @Override
    public void deleteEnd() {
        // The DIY list is told to refresh before this screen closes.
        DiyUtils.notifyDiyListUpdated();
        finish();
    }
    /*
    * Delete the current DIY item
    * */
    private void startDeleteDiyItem() {
        // Passes this activity as the delete callback, so deleteEnd runs when the delete manager
        // reports the end; nothing happens when the factory has no delete manager.
        if (mResMgrFactory != null && mResMgrFactory.getResFuncMgr() != null) {
            ResDeleteMgr resFuncMgr = mResMgrFactory.getResFuncMgr();
            ThemeItem themeItem = mDiyItem;
            DeleteVO vo = new DeleteVOBuilder()
                    .setCallback(this)
                    .build();
            ((CommonResDeleteMgr) resFuncMgr).deleteRes(this, themeItem, vo);
        }
    }

    public void setActivity(Activity activity) {

    }

    @Override
    public void onPaymentResult(RequestType type, PayResult payResult) {
        // Results are routed by region to onPaymentResultIm or onPaymentResultEx.
        if (!DeviceTypeUtils.isOverseas()) {
            onPaymentResultIm(type, payResult);
        } else {
            onPaymentResultEx(type, payResult);
        }
    }

    @Override
    public void onPaymentResultList(DiyCheckBoughtEntry checklist) {
        // Paid parts reported by the check are merged into the item.
        mDiyItem.updateDiyItems(checklist.getPaidList());
    }

    @RestrictedUsage(supportRegions = 6)
    public void onPaymentResultList(ArrayList<ThemeItem> paidList, boolean ischecking,  boolean isverify) {
        // These flags decide what onPaymentResultEx does on a failed bought check.
        mIsChecking = ischecking;
        mIsVeriFy = isverify;
        mDiyItem.updateDiyItems(paidList);
    }

    private void handleLoginResult() {
        // A non-INIT state means startApplyDiyItem sent the user to log in. Once an openid is
        // present the apply is retried with its pay check; with or without login the state returns
        // to INIT, so the retry happens at most once.
        if(mAccountLoadState == AccountLoadState.INIT) {
              return;
        }
        String vivoId = mVivoAccount != null ? mVivoAccount.getAccountInfo("openid") : "";
        if(TextUtils.isEmpty(vivoId)) {
            mAccountLoadState = AccountLoadState.INIT;
            return;
        }

        startApplyDiyItem(true);

        DataGatherUtils.reportAccountLogin(mContext);
        mAccountLoadState = AccountLoadState.INIT;
    }

    private void reportContentClick(String btName, String iconType) {
        // Click parameters are the button name and icon type under the keys btname and icontype.
        HashMap params = c_2.n("btname", btName, "icontype", iconType);
        VivoDataReporter.getInstance().reportClick("061|001|01|064", 1, params, null, false);
    }

    /*
    * Apply the DIY item after reporting the click
    * */
    private void startApplyDiyItem(boolean payCheck) {
        // Reports the apply click when a part exists for show type 12, then applies with the
        // retain tip allowed.
        if (mDiyItem != null && mDiyItem.getDiyThemeItem(12) != null) {
            reportContentClick(String.valueOf(12), mDiyItem.getDiyThemeItem(12).getCategory() == 1 ? "2" : "1");
        }
        startApplyDiyItem(payCheck, true);
    }
    /*
    * Apply the DIY item
    *
    * @param payCheck whether unpaid resources are checked before applying
    * @param tipsRes whether the retained VIP resource switch tip may be shown
    * */
    private void startApplyDiyItem(boolean payCheck, boolean tipsRes) {
        // Runs in order: the retain-resource tip on non-overseas devices, which returns and
        // re-enters with tipsRes false from its OK button; the classic desktop prompt; the
        // purchase flow for unpaid parts when payCheck is set; and finally the apply.
        if (!DeviceTypeUtils.isOverseas() && tipsRes && needShowRetainResSwitchTipDialog()) {
            showSwitchNowRetainResNoticeDialog(payCheck);
            return;
        }
        if (mThemeDialogManager.promptUseClassicDesktopToApplyThemeDialog(mContext, 10)) {
            return;
        }

        if (mDiyItem == null) {
            return;
        }

        if (payCheck) {
            // 存在未购买资源时先走购买流程
            ArrayList<ThemeItem> unpaidResList = mDiyItem.getUnpaidResList();
            // With unpaid parts the method returns after starting the purchase: no network shows
            // an error, a logged-in user starts the bought check, and otherwise login opens and
            // PURCHASE_LOAD makes handleLoginResult retry on resume. The authorize-success
            // callbacks later call back in with payCheck false.
            if (unpaidResList.size() > 0) {
                if (DeviceTypeUtils.isOverseas()) {
                    if (NetworkUtilities.isNetworkDisConnect()) {
                        ThemeLog.d(TAG, "SnackbarTag startApplyDiyItem: showNetworkErrorSnackbar");
                        ToastUtils.newRuleShowNetworkErrorSnackbar(findViewById(android.R.id.content));
                    } else if (AccountUtils.isLogin()){
                        mDiyPaymentService.startCheckBought(mHashCode, this, unpaidResList, false, false, false);
                    } else {
                        AccountUtils.toVivoAccount(this);
                        mAccountLoadState = AccountLoadState.PURCHASE_LOAD;
                    }
                } else {
                    if (NetworkUtilities.isNetworkDisConnect()) {
                        ToastUtils.showNetworkErrorToast();
                    } else if (mVivoAccount != null && mVivoAccount.isLogin()) {
                        BusinessAbilityHelper.startCheckBoughtByVivoPay(mHashCode, this, unpaidResList, 0);
                    } else {
                        if (mVivoAccount != null) {
                            mVivoAccount.toVivoAccount(this);
                        }
                        mAccountLoadState = AccountLoadState.PURCHASE_LOAD;
                    }
                }
                return;
            }
        }

        // The apply manager is created on first use and released in onDestroy.
        if (mResApplyManager == null) {
            mResApplyManager = new ResApplyManager(this, false);
        }
        ThemeLog.d(TAG, "startApply diyItem:" + DiyUtils.getDiyItemDetails(mDiyItem));

        DisassembleApplyUtils.createDiyDisassembleApplyItem(mDiyItem);
        // When the special try-use counter is 1 the apply waits for confirmation in the give-up
        // dialog, which is shown only on non-overseas devices.
        if (TryUseUtils.getSpecialTryUseSPtimes() == 1) {
            DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                    ResApplyManager.Result result = ResApplyManager.Result.SUCCESS;
                    result = mResApplyManager.startApply(mDiyItem);
                    // Any result other than SUCCESS or SETTING is reported with its name.
                    if ((result != ResApplyManager.Result.SUCCESS) && (result != ResApplyManager.Result.SETTING)) {
                        FFPMHelper.getInstance().reportFFPMData("10003_16",
                                2, 1, 1, String.valueOf(result));
                    }
                    DataGatherUtils.reportDiyCfrom(1012, "apply");
                }
            };
            DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            };
            if (!DeviceTypeUtils.isOverseas()) {
                DialogUtils.showGiveUpSpecialTryDialog(DiyContentActivity.this, ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getBenefitTryGiveUpStr(), positiveListener,
                        negativeListener);
            }

        } else {
            ResApplyManager.Result result = ResApplyManager.Result.SUCCESS;
            result = mResApplyManager.startApply(mDiyItem);
            if ((result != ResApplyManager.Result.SUCCESS) && (result != ResApplyManager.Result.SETTING)) {
                FFPMHelper.getInstance().reportFFPMData("10003_16",
                        2, 1, 1, String.valueOf(result));
            }
            DataGatherUtils.reportDiyCfrom(1012, "apply");
        }
    }

    @RestrictedUsage(supportRegions = 6)
    private void realApplyRes() {
        if (mResApplyManager == null) {
            mResApplyManager = new ResApplyManager(this, false);
        }
        ThemeLog.d(TAG, "startApply diyItem:" + DiyUtils.getDiyItemDetails(mDiyItem));
        mResApplyManager.startApply(mDiyItem);
    }

    /**
     * Ends special try-use when the counter is 1 and a part with category 1 carries the stored
     * try-use resource id; the loop stops at the first such part.
     */
    private void cleartSpecialTryUseData() {
        int[] types = DiyShowUtils.getShowTypes();
        for (int i = 0; i < types.length; i++) {
            ThemeItem item = mDiyItem.getDiyThemeItem(types[i]);
            if (item == null) {
                continue;
            }
            if (TryUseUtils.getSpecialTryUseSPtimes() == 1
                    && TextUtils.equals(TryUseUtils.getSpecialTryUseResId(), item.getResId()) && item.getCategory() == 1) {
                TryUseUtils.setSpecialTryUseSPtimes(-1);
                TryUseUtils.hasSpecialTryout = false;
                break;
            }
        }
    }

    @RestrictedUsage(supportRegions = 6)
    public void queryTicon(String account, boolean group) {
        isShowDiscount = group;
        try {
            Float.valueOf(account);
        } catch (NumberFormatException e) {
            tBalance = "0";
        }
        String mNewPrice = mDiyItem.getRealTotalPrice();

        c_2.r("queryTicon: account = ", account, " ;mNewPrice = ", mNewPrice, TAG);

        tBalance = account;
        // Payment process type 1 is set on the item before either path starts.
        mDiyItem.setPayProcessType(1);
        if (!MathUtils.numAEqualsOrBiggerNumB(tBalance, mNewPrice) && !MathUtils.isFloatLessThanZero(tBalance)) {
            if (MathUtils.isFloatEqualsZero(tBalance)) {
                loadType = "4";
            } else {
                loadType = "1";
            }
            mDiyPaymentService.onCallPureGooglePay(mHashCode, tBalance, this, this, mDiyItem, null);
            isMixPay = true;
        } else {
            if (ThemeUtils.isOverseas()) {
                if (MathUtils.numAEqualsOrBiggerNumB(tBalance, mNewPrice)) {
                    loadType = "3";
                } else {
                    loadType = "4";
                }
                mDiyPaymentService.startLoadPayOrder(mHashCode, mDiyItem, this, 3, null, null);
            } else {
                // On non-overseas devices this branch checks point deduction for the unpaid parts
                // instead of loading an order.
                ArrayList<ThemeItem> unpaidResList = mDiyItem.getUnpaidResList();
                if (unpaidResList.size() > 0) {
                    mDiyPaymentService.startCheckPointDeductInfo(mHashCode, mContext, unpaidResList);
                }
            }
            isMixPay = false;
        }
    }

    @RestrictedUsage(supportRegions = 6)
    public void onSearchSuccess(boolean showRecharge, PaymentCallback2 mGoogleProductInfo) {
        if (showRecharge){
            try {
                removeLoadingView();
                showReChargeDialog(mGoogleProductInfo);
                mReChargeDialog.show();
                DataReporter.getInstance().reportPayDialogExpose("1","3");
            } catch (Exception e){
                ThemeLog.d(TAG,"Exception from showReChargeDialog: " + e);
            }
        }
    }
    @RestrictedUsage(supportRegions = 6)
    public void removeLoadingView() {
        if (payLoadingDialog != null){
            payLoadingDialog.dismiss();
            payLoadingDialog = null;
            endDuratio = System.currentTimeMillis();
            DataReporter.getInstance().reportLoadingStatusExpose(null, endDuratio, loadStatus,
                    loadType, 3, 10,
                    22, "-1", null);
        }
    }

    @RestrictedUsage(supportRegions = 6)
    public void onRemoveLoadingView() {
        removeLoadingView();
    }

    @RestrictedUsage(supportRegions = 6)
    public void onPayOrderPending(boolean needCheckBought) {
        Map<String, String> idType = getResTypeAndId();
        if (idType != null) {
            CommercialUtils.savePayOrderPendingTime(idType.get(DIY_RESTYPE), idType.get(DIY_RESID));
            needCheckbought = true;
        }
        if (needCheckBought) {
            if (mDiyPaymentService != null) {
                mDiyPaymentService.initGoogleService(mHashCode, this, mDiyItem, true, this, null);
            }
        }
    }

    @RestrictedUsage(supportRegions = 6)
    private Map<String, String> getResTypeAndId() {
        ArrayList<ThemeItem> unpaidResList = mDiyItem.getUnpaidResList();
        return getResTypeAndIdByList(unpaidResList);
    }

    @RestrictedUsage(supportRegions = 6)
    private Map<String,String> getResTypeAndIdByList(ArrayList<ThemeItem> unpaidResList) {
        StringBuffer type = new StringBuffer();
        StringBuffer id = new StringBuffer();
        HashMap<String,String> map = new HashMap<>();
        if (mDiyItem.getCategory() == 10 && unpaidResList != null && unpaidResList.size() > 0) {
            for (int i = 0; i < unpaidResList.size(); i++) {
                ThemeItem item = unpaidResList.get(i);
                if (item == null) {
                    continue;
                }

                if (i != 0) {
                    type.append(",");
                    id.append(",");
                }

                type.append(item.getCategory());
                id.append(item.getResId());
            }
        } else {
            type.append(mDiyItem.getCategory());
            id.append(mDiyItem.getResId());
        }
        map.put(DIY_RESTYPE, type.toString());
        map.put(DIY_RESID, id.toString());
        return map;
    }

    @RestrictedUsage(supportRegions = 6)
    public void paySuccessOption() {
        if (isMixPay) {
            mDiyPaymentService.startPaymentOverseas70(mHashCode, (Activity) mContext, mDiyItem);
        } else {
            CreateOrderExEntry mtopEntry = mDiyPaymentService.getOrderEntry(mHashCode);
            if (mtopEntry != null) {
                mDiyPaymentService.startPaymentOverseas70(mHashCode, (Activity) mContext,
                        mtopEntry.getmVersion(), mtopEntry.getmMethod(),
                        mtopEntry.getmTimestamp(), mtopEntry.getmSigntype(), mtopEntry.getmBizContent(),
                        mtopEntry.getSign(), mDiyItem, null);
            }
        }
    }
    @Override
    public void onCheckPointDeductInfo(HashMap<String, Integer> resIdMap) {
        // A map with the takeDown key shows only the off-shelves toast; a null map or any other
        // map goes to the deduction dialog.
        if (resIdMap == null || !resIdMap.containsKey("takeDown")) {
            BusinessAbilityHelper.showDialogAfterCheckPointByVivoPay(mHashCode, this, mDiyItem, resIdMap);
        } else {
            ToastUtils.showToast(mContext, R.string.resource_offshelves_tips);
        }
    }

    /**
     * Returns a font symbol drawable when font symbols are supported and one can be built, the
     * drawable resource otherwise, and null for a null activity; the symbol size is given in sp.
     */
    private Drawable setDiySymbolsIcon(int symbolCode, int symbolWeight, int symbolSize, int id, Activity mContext, int symbolColorId) {
        Drawable symbolDrawable = null;
        if (mContext == null) {
            return null;
        }
        if (FontSymbolSupport.isSupported()) {
            symbolDrawable = SymbolsUtils.getInstance().getFontSymbolDrawableHelper(symbolCode, symbolWeight, DensityUtil.sp2pxInt(symbolSize), id, mContext, symbolColorId);
        }
        return symbolDrawable == null ? getDrawable(id) : symbolDrawable;
    }

    /**
     * Preview image size from initShowViewPager; 0 until that runs.
     */
    private int imgHeight = 0;
    private int imgWidth = 0;

    @RestrictedUsage(supportRegions = 6)
    public void initDiyItemPriceInfo() {
        DiyInfoQueryObserve mObservers = new DiyInfoQueryObserve(this, this);
        CommercialUtils.queryDiyResourceInfo(mDiyItem, this, mObservers);
    }

    @RestrictedUsage(supportRegions = 6)
    public static class DiyInfoQueryObserve implements SearchSuccessListener {
        private WeakReference<DiyContentActivity> activityReference = null;
        private WeakReference<PayActionListener> listenerReference = null;

        public DiyInfoQueryObserve(DiyContentActivity context, PayActionListener listener) {
            activityReference = new WeakReference<>(context);
            listenerReference = new WeakReference<>(listener);
        }

        @Override
        public void onSearchSuccess(ThemeItem themeItem) {
            if (activityReference == null || activityReference.get() == null) {
                return;
            }
            if (listenerReference == null) {
                return;
            }
            DiyContentActivity mContext = activityReference.get();
            PayActionListener listener = listenerReference.get();

            mContext.updateDiyItem(themeItem);

            if (mContext.mDiyPreCheckDialog != null) {
                return;
            }
            mContext.mDiyPreCheckDialogUtil = showShoppingRecycleDialog(mContext.mContext, listener, mDiyItem, mContext);
            mContext.mDiyPreCheckDialog = mContext.mDiyPreCheckDialogUtil.getDialog();
            // Clearing the field on dismiss is what allows the next query to show a new sheet.
            mContext.mDiyPreCheckDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInter) {
                    DiyContentActivity mContext = activityReference.get();
                    if (mContext != null) {
                        mContext.mDiyPreCheckDialog = null;
                    }
                }
            });

            if (mContext.mDiyPreCheckDialog != null) {
                mContext.mDiyPreCheckDialog.setCloseButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DataReporter.getInstance().reportMashupDialogBtnClick("2");
                    }
                });
            }

            mContext.mDiyPaymentService.updateShoppingRecycleMaterial(mContext, mContext.shoppingRecycleLayout);
            mContext.mDiyPreCheckDialog.show();
            DataReporter.getInstance().reportMashupDialogExpose();
        }

        /**
         * Inflates the sheet content into the activity's shoppingRecycleLayout so
         * onConfigurationChanged can lay it out again, and pads its bottom by the navigation bar
         * height when one is shown, margin_16 otherwise.
         */
        private SheetDialogBuilder showShoppingRecycleDialog(Context context, PayActionListener listener, ThemeItem mDiyItem, DiyContentActivity mContext) {
            SheetDialogBuilder mDiyShoppingPreCheckDialogUtil = new SheetDialogBuilder(context);
            mContext.shoppingRecycleLayout = (com.evmerel.theme.exrich.diy.ShoppingRecycleLayout) View.inflate(context, com.evmerel.theme.R.layout.diy_shopping_recy_layout, null);
            mContext.shoppingRecycleLayout.initListener(listener);
            mContext.shoppingRecycleLayout.updateLayout(context,mDiyItem);
            mDiyShoppingPreCheckDialogUtil.setTitle(context.getString(com.evmerel.theme.R.string.payment_begin_dialog_title));
            mDiyShoppingPreCheckDialogUtil.setContentView(mContext.shoppingRecycleLayout, new WindowManager.LayoutParams(ScreenUtils.screenWidth(context), -1));
            com.evmerel.theme.exrich.diy.ShoppingRecycleLayout shoppingRecycleLayout1 = mContext.shoppingRecycleLayout;
            RelativeLayout rr_mash_up_dialog = shoppingRecycleLayout1.findViewById(com.evmerel.theme.R.id.recharge_dialog);
            rr_mash_up_dialog.setPadding(0, 0, 0, mContext.mNavBarManager.getNavBarOn() ? mContext.mNavBarManager.getNavbarHeight() : rr_mash_up_dialog.getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.margin_16));
            return mDiyShoppingPreCheckDialogUtil;
        }
    }

    @Override
    @RestrictedUsage(supportRegions = 6)
    public void onPreCancelClick() {
        dismissDialog();
    }

    @Override
    @RestrictedUsage(supportRegions = 6)
    public void onPrePayClick() {
        mDiyPaymentService.startQueryTcoin(mHashCode, this);
        dismissDialog();
        showPayLoadingDialog();
    }

    private void showPayLoadingDialog() {
        payLoadingDialog = VDialogToolUtils.newInstance()
                .buildVigourDialogBuilder(true, this, -1)
                .setVigourLoadingLayout(getResources().getString(com.evmerel.theme.R.string.payment_creating_order_wait)).create().show();
    }

    @RestrictedUsage(supportRegions = 6)
    public void dismissDialog() {
        if (mDiyPreCheckDialog != null && mDiyPreCheckDialog.isShowing()) {
            mDiyPreCheckDialog.dismiss();
        }
    }

    @RestrictedUsage(supportRegions = 6)
    public void onPayClick() {
        ThemeLog.d(TAG, "pay btn click, start create google order~!");
        hideRechargeDialog();
        mDiyPaymentService.startLoadPayOrder(mHashCode, mDiyItem, this, 2, null, null);
    }

    @RestrictedUsage(supportRegions = 6)
    private void hideRechargeDialog() {
        mDiyPaymentService.hideRechargeDialog(mHashCode, mReChargeDialog, TAG, null);
    }
    @RestrictedUsage(supportRegions = 6)
    public void showReChargeDialog(PaymentCallback2 mGoogleProductInfo) {
        mDiyPaymentService.showReChargeDialog(mHashCode, mContext, mGoogleProductInfo, isShowDiscount, mDiyItem, tBalance, this, mNavBarManager);
        if (mReChargeDialog == null) {
            mReChargeDialog = mDiyPaymentService.getReChargeDialog(mHashCode, mContext, mDiyPaymentService.getRechargeLayout(mHashCode), getString(com.evmerel.theme.R.string.pay));
        }
    }

    @RestrictedUsage(supportRegions = 6)
    public void onSearchException() {
        StringBuffer mThemeType = new StringBuffer();
        StringBuffer mResId = new StringBuffer();
        if (mDiyItem != null) {
            if (mDiyItem.getCategory() == 10) {
                ArrayList<ThemeItem> unpaidResList = mDiyItem.getUnpaidResList();
                for (int i = 0; i < unpaidResList.size(); i++) {
                    ThemeItem item = unpaidResList.get(i);
                    if (item == null) {
                        continue;
                    }

                    if (i != 0) {
                        mThemeType.append(",");
                        mResId.append(",");
                    }

                    mThemeType.append(item.getCategory());
                    mResId.append(item.getResId());
                }
            } else {
                mThemeType.append(mDiyItem.getCategory());
                mResId.append(mDiyItem.getResId());
            }
        }
        HashMap<String, String> dataPairs = new HashMap<>();
        dataPairs.put("themetype", mThemeType.toString());
        dataPairs.put("resid", mResId.toString());
        dataPairs.put("pop_name", "2");
        dataPairs.put("efrom", "3");
        mDiyPaymentService.showCanNotPayDialog(mHashCode, mContext, TAG, dataPairs, new PaymentDialogCallback() {
            @Override
            public void onDialogDismiss() {
                hideRechargeDialog();
            }
        });
    }

    @RestrictedUsage(supportRegions = 6)
    public void onCheckBoughtError(boolean isMixPay) {
        if (mDiyPaymentService != null&& mDiyPaymentService.hasPaymentManager(mHashCode)
                && !isFinishing()
                && isMixPay){
            mThemeDialogManager.showTcoinPayErrorDialog(mContext, this::openTcoinHelpPage);
        }
    }

    @RestrictedUsage(supportRegions = 6)
    public void onCancel() {
        ThemeLog.d(TAG,"cancel btn click, dialog dismiss!");
        hideRechargeDialog();
    }

    @RestrictedUsage(supportRegions = 6)
    public void onCancelClick() {
        ThemeLog.d(TAG,"cancel btn click, dialog dismiss!");
        hideRechargeDialog();
    }
    private void openTcoinHelpPage(){
        ThemeLog.d(TAG, "onPayFailed jump Tcoin help!");
        CommercialUtils.goToTCoinHelpHtml(mContext, "", true);
    }
    /**
     * Static entry point for callers holding the activity, since openTcoinHelpPage is private.
     */
    public static void openTcoinHelp(DiyContentActivity activity){
        activity.openTcoinHelpPage();
    }

    /**
     * Key for every payment registration and callback check; -1 until onCreate stores hashCode().
     */
    private int mHashCode = -1;
    @RestrictedUsage(supportRegions = 6)
    private void onPaymentResultEx(RequestType requestType, PayResult payResult) {
        if(isFinishing() || mDiyPaymentService == null || !mDiyPaymentService.hasPaymentManager(mHashCode)) {
            return;
        }

        ThemeLog.v(TAG, "onPaymentResult requestType:" + requestType + ", payResult:" + payResult);

        if (payResult == PayResult.SK_VERIFY_FAIL) {
            if (AccountUtils.isLogin()) {
                AccountUtils.resetAccountInfo();
                AccountUtils.toVivoAccount(this);

                // 提示“登录失效，请重新登录”
                ToastUtils.showToast(ThemeApp.getInstance(), com.evmerel.theme.R.string.please_relogin_account);
            } else {
                startApplyDiyItem(true);
            }
            return;
        }

        // A failed bought check polls while still checking, else reloads price info unless
        // verifying; that reload's observer then shows the pre-check sheet.
        if (requestType == RequestType.CHECKBOUGHT) {
            if (payResult == PayResult.FAIL) {
                if (mIsChecking) {
                    mDiyPaymentService.pollingCheckBought(mHashCode);
                } else if (!mIsVeriFy){
                    initDiyItemPriceInfo();
                }
            } else if (payResult == PayResult.SUCCESS) {
                mDiyPaymentService.setThemeHasPayed(this, mDiyItem);
                mDiyPaymentService.startAuthorize(mHashCode, mDiyItem.getUnpaidResList(), mDiyItem);
                for (int i = 0; i < mDiyItem.getUnpaidResList().size(); i++) {
                    BundleUtils.get().send("suspendpop_gone", assemblyBundleBean(mDiyItem.getUnpaidResList().get(i)), VpopPushManager.class);

                }
                paySuccessOption();
            } else if (payResult == PayResult.TOOL_COUNTRY_VERIFY_FAI) {
                ToastUtils.showToast(mContext, com.evmerel.theme.R.string.res_is_not_support_to_buy);
            } else if (payResult == PayResult.SUCCESS_NEED_HANDLE_RESULT) {
                // This result goes through applyRes and its wallpaper settings check.
                applyRes();
            }
        } else if (requestType == RequestType.LOADORDER) {
            if (payResult == PayResult.FAIL) {
                ThemeLog.d(TAG, "SnackbarTag onPaymentResult: showPayOrderFailedSnackbar");
                ToastUtils.showPayOrderFailedSnackbar(findViewById(android.R.id.content));
            } else if (payResult == PayResult.SUCCESS) {
                paySuccessOption();
            }
        } else if (requestType == RequestType.GETAUTHORIZE) {
            if (payResult == PayResult.NO_PERMISSION) {
                ThemeLog.d(TAG, "payResult is NO_PERMISSION");
            } else if (payResult == PayResult.SUCCESS) {
                // Authorized purchases re-enter the apply without a pay check but with the retain
                // tip allowed.
                startApplyDiyItem(false, true);
            } else if (payResult == PayResult.OPENIDISWRONG) {
                AccountUtils.toVivoAccount(this);
                // 提示“登录失效，请重新登录”
                ToastUtils.showToast(ThemeApp.getInstance(), com.evmerel.theme.R.string.please_relogin_account);
            }
        } else if (requestType == RequestType.CHECKPAYMENT) {
            if (payResult == PayResult.SUCCESS) {
                mDiyPaymentService.startAuthorize(mHashCode, mDiyItem.getUnpaidResList(), mDiyItem);
                for (int i = 0; i < mDiyItem.getUnpaidResList().size(); i++) {
                    BundleUtils.get().send("suspendpop_gone", assemblyBundleBean(mDiyItem.getUnpaidResList().get(i)), VpopPushManager.class);

                }
            }
        } else if (requestType == RequestType.VIVOPAY) {
            if (payResult == PayResult.SUCCESS) {
                for (int i = 0; i < mDiyItem.getUnpaidResList().size(); i++) {
                    BundleUtils.get().send("suspendpop_gone", assemblyBundleBean(mDiyItem.getUnpaidResList().get(i)), VpopPushManager.class);

                }
                mDiyPaymentService.setThemeHasPayed(this, mDiyItem);
                mDiyPaymentService.startAuthorize(mHashCode, mDiyItem.getUnpaidResList(), mDiyItem);
                mThemeDialogManager.showDiyResBoughtSuccessDialog(this, mDiyItem.getUnpaidResList());
            }
        } else if (requestType == RequestType.REBUY) {
            // A rebuy request hands the item back to the service as a failed check whatever the
            // result.
            mDiyPaymentService.checkBoughtFailed(mHashCode, this, mDiyItem, true);
        }
    }

    public void onPaymentResultIm(RequestType requestType, PayResult payResult) {
        // Non-overseas handling of payment results; it stops once the screen is finishing or the
        // registration under mHashCode is released, and treats SK_VERIFY_FAIL like the overseas
        // path but without a toast.
        if(isFinishing() || BusinessAbilityHelper.isVivoPaymentManagerReleased(mHashCode)) {
            return;
        }

        ThemeLog.v(TAG, "onPaymentResult requestType:" + requestType + ", payResult:" + payResult);

        if (payResult == PayResult.SK_VERIFY_FAIL) {
            if (BusinessAbilityHelper.isLogin()) {
                BusinessAbilityHelper.resetAccountInfo();
                BusinessAbilityHelper.toVivoAccount(this);
            } else {
                startApplyDiyItem(true);
            }
            return;
        }

        if (requestType == RequestType.EXPIRED) { // 资源可能下架
            if (payResult == PayResult.FAIL) {
                ToastUtils.showToast(mContext, R.string.resource_offshelves_tips);
            }
        } else if (requestType == RequestType.CHECKBOUGHT) {
            if (payResult == PayResult.FAIL) {
                if (ThemeUtils.isOverseas()) {
                    BusinessAbilityHelper.checkBoughtFailedByVivoPay(mHashCode, this, mDiyItem);
                } else {
                    ArrayList<ThemeItem> unpaidResList = mDiyItem.getUnpaidResList();
                    if (unpaidResList.size() > 0) {
                        BusinessAbilityHelper.startCheckPointDeductInfoByVivoPay(mHashCode,mContext, unpaidResList);
                    }
                }
            } else if (payResult == PayResult.SUCCESS) {
                // A bought check that succeeds shows the authorize dialog, marks the item paid,
                // starts authorization and ends any special try-use matching its parts.
                BusinessAbilityHelper.showAuthorizeDialogByVivoPay(mHashCode, this);
                BusinessAbilityHelper.setThemeHasPayed(this, mDiyItem);
                BusinessAbilityHelper.startAuthorizeByVivoPay(mHashCode, mDiyItem);
                cleartSpecialTryUseData();
            } else if (payResult == PayResult.TOOL_COUNTRY_VERIFY_FAI) {
                ToastUtils.showToast(mContext, R.string.res_is_not_support_to_buy);
            }
        } else if (requestType == RequestType.LOADORDER) {
            if (payResult == PayResult.FAIL) {
                ToastUtils.showPayOrderFailedToast();
            } else if (payResult == PayResult.SUCCESS) {
                // 获取订单信息
                CreateOrderEntry createOrderEntry = BusinessAbilityHelper.getOrderEntryByVivoPay(mHashCode);
                BusinessAbilityHelper.startPlayPluginPaymentByVivoPay(mHashCode, this, createOrderEntry, mDiyItem, false);
            }
        } else if (requestType == RequestType.GETAUTHORIZE) {
            if (payResult == PayResult.NO_PERMISSION) {
                // Without permission after authorizing, the payment is checked again using the
                // stored order numbers, when an order entry exists.
                CreateOrderEntry createOrderEntry = BusinessAbilityHelper.getOrderEntryByVivoPay(mHashCode);
                if (createOrderEntry != null) {
                    BusinessAbilityHelper.startCheckPaymentByVivoPay(mHashCode, createOrderEntry.getOrderNumber(), createOrderEntry.getCpOrderNumber());
                }
            } else if (payResult == PayResult.SUCCESS) {
                startApplyDiyItem(false);
            }
        } else if (requestType == RequestType.CHECKPAYMENT) {
            if (payResult == PayResult.SUCCESS) {
                BusinessAbilityHelper.startAuthorizeByVivoPay(mHashCode, mDiyItem);
            }
        } else if (requestType == RequestType.VIVOPAY) {
            if (payResult == PayResult.SUCCESS) {
                BusinessAbilityHelper.setThemeHasPayed(this, mDiyItem);
                BusinessAbilityHelper.startAuthorizeByVivoPay(mHashCode, mDiyItem);
                CreateOrderEntry createOrderEntry = BusinessAbilityHelper.getOrderEntryByVivoPay(mHashCode);
                if (createOrderEntry != null) {
                    VivoDataReporter.getInstance().reportPaySuccessEvent(mDiyItem, createOrderEntry.getOrderNumber(), 1010 , -1);
                }
                // The success dialog receives the unpaid list before setNoUnpaidResList empties
                // it, so the order of these two calls matters.
                mThemeDialogManager.showDiyResBoughtSuccessDialog(this, mDiyItem.getUnpaidResList());
                mDiyItem.setNoUnpaidResList();
            } else {
                // Any other result cancels a running quit task and posts a new one with a URI
                // built from the item and the stored order's number.
                if (mGetPaymentQuitTask != null && !mGetPaymentQuitTask.isCancelled()) {
                    mGetPaymentQuitTask.cancel(true);
                }
                CreateOrderEntry createOrderEntry = BusinessAbilityHelper.getOrderEntryByVivoPay(mHashCode);
                String[] params = new String[]{
                        ThemeUriUtils.getInstance().getPaymentQuitUri(mDiyItem, createOrderEntry.getCpOrderNumber())
                };
                mGetPaymentQuitTask = new GetPaymentQuitTask();
                ThreadManager.getInstance().postTask(mGetPaymentQuitTask, params);
            }
        }
    }

    @RestrictedUsage(supportRegions = 6)
    private void applyRes() {
        // Both settings default to 1; if either is not 1 the apply dialog decides first, and its
        // onConfirm calls realApplyRes.
        int homeScreenResult = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "change_launcher_wallpaper_enable", 1);
        int lockScreenResult = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "change_lockscreen_wallpaper_enable", 1);
        if (homeScreenResult != 1 || lockScreenResult != 1) {
            mDiyPaymentService.showThemeApplyDialog(homeScreenResult, lockScreenResult, false, this, this);
        } else {
            realApplyRes();
        }
    }

    @RestrictedUsage(supportRegions = 6)
    public void onConfirm(boolean isPurchased) {
        realApplyRes();
    }

    @RestrictedUsage(supportRegions = 6)
    public void updateDiyItem(ThemeItem item) {
        if (item == null) {
            return;
        }
        mDiyItem.setGooglePrice(item.getGooglePrice());
        mDiyItem.setGoogleProductId(item.getGoogleProductId());
        mDiyItem.setLocalSymbol(item.getLocalSymbol());
        mDiyItem.setDiscount(item.isDiscount());
        mDiyItem.setRealTotalPrice(item.getRealTotalPrice());
        mDiyItem.setGooglePrePriceStr(item.getGooglePrePriceStr());
        mDiyItem.setGooglePriceStr(item.getGooglePriceStr());
        ThemeLog.d(TAG, "getGoogleProductId is " + item.getGoogleProductId());
    }

    @RestrictedUsage(supportRegions = 6)
    public BundleBean assemblyBundleBean(ThemeItem mItem){
        BundleBean mBean = new BundleBean();
        if (mItem != null) {
            mBean.setTryType(mItem.getTryType());
            if (mItem.getPreviewList() != null && !mItem.getPreviewList().isEmpty()) {
                mBean.setThumbnail(mItem.getPreviewList().get(0));
            }
            mBean.setName(mItem.getName());
            mBean.setResId(mItem.getResId());
            mBean.setResType(mItem.getCategory());
            mBean.setPackageId(mItem.getPackageId());
            mBean.setPrice(mItem.getPrice());
            mBean.setPayed(false);
            mBean.setFromSetting(false);
            mBean.setForH5Try(mItem.getForH5Try());
            mBean.setmIsInnerRes(mItem.getIsInnerRes());
            mBean.setTime(System.currentTimeMillis());
        }
        return mBean;
    }

    @Override
    public void updateDiyResourceData(int showType, int loadType, ArrayList<ThemeItem> resourceList) {
        if (resourceList == null) {
            return;
        }

        if (mContext == null || isFinishing() || mCurShowType != showType) {
            resourceList.clear();
            return;
        }

        mResourceAdapter.setCurShowType(mCurShowType, mCurContentType);
        mDiyResourceList = resourceList;
        com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("updateDiyResource loadType:", loadType, TAG);
        if (loadType == 31) {
            notifyResourceListChange(false, false);
        } else if (loadType == 32) {
            notifyResourceListChange(false, true);
        } else if (loadType == 30) {
            mAnimManager.startResourceChangeAnimator(mResourceLayout);
        }

    }


    /**
     * Only a non-empty new list changes the adapter: old rows are released when there were any,
     * then the list is either copied and fully redrawn when isNotify is true or passed with the
     * old list to updateThemeList. In every case picks are forgotten, the load-more tile is
     * adjusted and the list scrolls to the start.
     */
    public void notifyResourceListChange(boolean isSwitchFirst, boolean isNotify) {
        ThemeLog.d(TAG, "notifyResourceListChange");
        if (mResourceAdapter != null) {
            if (mDiyResourceList != null && mDiyResourceList.size() > 0) {
                ArrayList<ThemeItem> oldResList = mResourceAdapter.getThemeList();
                if (oldResList != null && oldResList.size() > 0) {
                    mResourceAdapter.onDetachedFromRecyclerView(mResourceListView);
                    mResourceAdapter.releaseRes();
                }
                if (isNotify) {
                    mResourceAdapter.setThemeList(new ArrayList<ThemeItem>(mDiyResourceList));
                    mResourceAdapter.notifyDataSetChanged();
                } else {
                    mResourceAdapter.updateThemeList(oldResList, mDiyResourceList);
                }
            }

            // 默认清空
            mLastSelectedPos.clear();
            setUnlockOfLoadMoreGone();
            mResourceListView.scrollToPosition(0);
        }
    }

    private void switchToDiyModify() {
        // Content type 22 makes page changes and item checks reload the resource list; the
        // animator manager runs the switch.
        mCurContentType = 22;
        mAnimManager.switchToDiyModify();
    }

    /**
     * Detaches the callbacks before cancelling, so a task that still completes has no activity to
     * report to.
     */
    private void existCheckDiyItemTask() {
        if (mCheckDiyItemTask != null) {
            mCheckDiyItemTask.setCallBacks(null);
            if (!mCheckDiyItemTask.isCancelled()) {
                mCheckDiyItemTask.cancel(true);
            }
        }
    }

    private void existGetPaymentQuitTask() {
        if (mGetPaymentQuitTask != null && !mGetPaymentQuitTask.isCancelled()) {
            mGetPaymentQuitTask.cancel(true);
        }
    }

    /**
     * Replaces any running check; the flag is passed to setReplace, true from initData and false
     * after a resource change event.
     */
    private void startCheckDiyItemTask(boolean isCheckPrice) {
        ThemeLog.d(TAG, "startCheckDiyItemTask.");
        existCheckDiyItemTask();

        mCheckDiyItemTask = new CheckDiyItemTask(mDiyItem);
        mCheckDiyItemTask.setCallBacks(this);
        mCheckDiyItemTask.setReplace(isCheckPrice);
        ThreadManager.getInstance().postTask(mCheckDiyItemTask, new String[]{""});
    }

    @Override
    public void updateDiyItem(ThemeItem diyItem, int toastId) {
        if (diyItem != null && mShowPager != null) {
            mDiyItem = diyItem;
            if (mDiyItem.getName() != null && !TextUtils.isEmpty(mDiyItem.getName().trim())) {
                mTitleText = mDiyItem.getName().trim();
                vTitleBarView.setTitle(mTitleText);
            }

            if (toastId > 0) {
                ToastUtils.showToast(mContext, toastId);
            }

            ThemeLog.d(TAG, "updateDiyItem: " + DiyUtils.getDiyItemDetails(mDiyItem));
            // Load type 30 builds a new pager adapter sized by imgWidth and imgHeight; 32 updates
            // only the current page and the footer. mCurloadType is never set back to 30 in this
            // class, so rebuilds happen only until the first resource change event.
            if (mCurloadType == 30) {
                mShowAdapter = new DiyShowAdapter(
                        getSupportFragmentManager(), mContext, mDiyItem);
                mShowAdapter.setImgWidthHeight(imgWidth, imgHeight);
                mShowPager.setAdapter(mShowAdapter);
            } else if (mCurloadType == 32 && mShowAdapter != null && mDiyItem != null) {
                mShowAdapter.updateDiyItem(mCurShowType, mDiyItem.getDiyThemeItem(mCurShowType));
                updateDiyFooterView();
            }

            // The resource adapter is pointed at the current pager adapter, which is still null if
            // none has been built.
            if (mResourceAdapter != null) {
                mResourceAdapter.setCurShowAdapter(mShowAdapter);
            }

            // In content type 22 the list reloads with the same load type, which
            // updateDiyResourceData maps to an animator run or a full replace.
            if (mCurContentType == 22) {
                startLoadDiyResourceData(mCurloadType);
            }

        }
    }

    /**
     * Clears the image memory cache, cancels any running load and starts one for the current show
     * type; the result comes back in updateDiyResourceData.
     */
    public void startLoadDiyResourceData(int loadType) {
        ImageLoadUtils.clearMemoryCache();
        n_2.x(new StringBuilder("LoadDiyResourceData mCurShowType="), mCurShowType, TAG);
        existLoadDiyResourceTask();

        mGetDiyResourceTask = new GetDiyResourceTask(mCurShowType, loadType, mDiyItem);
        mGetDiyResourceTask.setCallback(this);
        ThreadManager.getInstance().postTask(mGetDiyResourceTask, new String[]{""});
    }

    private void existLoadDiyResourceTask() {
        if (mGetDiyResourceTask != null) {
            mGetDiyResourceTask.setCallback(null);
            if (!mGetDiyResourceTask.isCancelled()) {
                mGetDiyResourceTask.cancel(true);
            }
        }
    }

    /**
     * Reloads only while resumed and after a resource change; the delayed variant waits 200 ms
     * through mLoadResourceRun, which onDestroy removes.
     */
    private void startLoadChangeResource(boolean bDelay) {
        if (mIsOnResume && mIsResourceChange) {
            if (bDelay) {
                // 延迟刷新资源区
                mResourceListView.postDelayed(mLoadResourceRun, 200);
            } else {
                startLoadDiyResourceData(32);
            }
        }
    }

    private Runnable mLoadResourceRun = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing()) {
                startLoadDiyResourceData(32);
            }
        }
    };

    @Override
    public void onResourceChanged() {
        mIsResourceChange = true;
        startLoadChangeResource(false);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(ResChangedEventMessage event) {
        ThemeLog.d(TAG, "onHandleResChangedEvent.");
        if (event.getChangedType() == 1) {
            ThemeItem targetItem = event.getItem();
            int[] types = DiyShowUtils.getShowTypes();
            if (targetItem != null && mDiyItem != null) {
                for (int i = 0; i < types.length; i++) {
                    ThemeItem item = mDiyItem.getDiyThemeItem(types[i]);
                    if (item == null) {
                        continue;
                    }
                    if (TextUtils.equals(item.getResId(), targetItem.getResId())) {
                        mDiyItem.setDiyThemeItem(types[i], null);
                        break;
                    }
                }
                mCurloadType = 32;
                startCheckDiyItemTask(false);
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRecyclerViewColorsOrFillet(SystemColorOrFilletEventMessage event) {
        if (mResourceListView == null || mResourceAdapter == null || mResourceListView.getVisibility() != View.VISIBLE) {
            return;
        }

        if (event.isFilletChanged()) {
            mResourceAdapter.notifyDataSetChanged();
        }

        if (mLoadMore != null && mLoadMore.getVisibility() == View.VISIBLE) {
            setG2LoadMoreRadius(mLoadMore);
        }
    }

    /**
     * The radius comes from the current icon style, computed differently overseas, and is applied
     * as a rounded-rectangle background in the diy_more_bg colour.
     */
    private void setG2LoadMoreRadius(View view) {
        if (view == null) {
            return;
        }

        int radius = DeviceTypeUtils.isOverseas() ? VThemeIconUtils.getFilletByStyle(ThemeApp.getInstance(), 100, false) :
                ThemeAppIconManager.getInstance().getFilletByStyle(this,
                        getResources().getDimensionPixelOffset(R.dimen.margin_10), false, 100, 4);

        VRoundedCornerDrawable moreBackground = new VRoundedCornerDrawable();
        moreBackground.setCornerRadius(radius);
        moreBackground.setColor(getColor(R.color.diy_more_bg));
        moreBackground.setG2RoundRect(true);
        view.setBackground(moreBackground);
    }

    private void setResourceLayoutMarginStart(int marginStart) {
        if (mResourceLayout == null) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mResourceLayout.getLayoutParams();
        if (params == null) {
            return;
        }
        params.setMarginStart(marginStart);
        mResourceLayout.setLayoutParams(params);
    }

    @RestrictedUsage(supportRegions = 6)
    private void setUnlockOfLoadMoreGone() {
        if (!DeviceTypeUtils.isOverseas()) {
            return;
        }
        if (OsVersionUtils.iSVOS20System() && mLoadMore != null && !ThemeUtils.getShowLockStatus()) {
            mResourceListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mCurShowType == 10) {
                        mLoadMore.setVisibility(View.GONE);
                    } else {
                        mLoadMore.setVisibility(View.VISIBLE);
                    }
                }
            }, 100);
        }
    }

    /**
     * Any earlier tip is dismissed first. The name list is filled only when more than one retain
     * item exists; OK re-enters startApplyDiyItem with the same payCheck and tipsRes false so the
     * tip is not shown again, and cancel only dismisses. An exception is logged and no dialog is
     * shown.
     */
    public void showSwitchNowRetainResNoticeDialog(boolean payCheck) {
        try {
            if (mRetainSwitchWarnDialog != null && mRetainSwitchWarnDialog.isShowing()) {
                mRetainSwitchWarnDialog.dismiss();
            }

            VDialogToolUtils vDialogToolUtils = VDialogToolUtils.newInstance()
                    .buildVigourDialogBuilder(true, this, TorviRiaUtils.getVDialogType());
            View dialog = View.inflate(mContext, com.evmerel.theme.R.layout.notify_switch_override_vip_retain_layout, null);
            TextView title = dialog.findViewById(com.evmerel.theme.R.id.switch_notice_title);
            title.setTypeface(FontUtils.getHanYiTypeface(75, 0, true, true));

            TextView tips = dialog.findViewById(com.evmerel.theme.R.id.switch_notice_tip);
            tips.setTypeface(FontUtils.getHanYiTypeface(55,0,true,true));
            tips.setText(ThemeUtils.getNoticeStr(10, mDiyItem));

            Typeface font20 = FontUtils.getHanYiTypeface(70,0,true,true);

            ArrayList<ThemeItem> items = ThemeUtils.getVipRetainThemeItem(null, ThemeUtils.getVipRetainType(10, mDiyItem), true);
            if (items.size() > 1){
                RecyclerView mList = (RecyclerView)dialog.findViewById(com.evmerel.theme.R.id.items_name_list);
                mList.setAdapter(new VipRetainState.NameListAdapter(items, this));
                mList.setLayoutManager(new LinearLayoutManager(this));
            }
            Button resurmedToUse = (Button) dialog.findViewById(com.evmerel.theme.R.id.switch_notice_ok_btn);
            resurmedToUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(11, 12, 2);
                    startApplyDiyItem(payCheck, false);
                    mRetainSwitchWarnDialog.dismiss();
                }
            });
            resurmedToUse.setTypeface(font20);

            Typeface font = FontUtils.getHanYiTypeface(60, 0, true, true);

            TextView cancelBtn = (TextView)dialog.findViewById(com.evmerel.theme.R.id.switch_notice_cancel_btn);

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(11, 5, 2);
                    mRetainSwitchWarnDialog.dismiss();
                }
            });
            cancelBtn.setTypeface(font);
            vDialogToolUtils.setView(dialog);
            mRetainSwitchWarnDialog = vDialogToolUtils.create().getDialog();
            mRetainSwitchWarnDialog.show();
            VivoDataReporter.getInstance().reportDataOrTryDialogExpose(11, 2);
        }catch (Exception e){
            ThemeLog.e(TAG,"showSwitchNowRetainResNoticeDialog",e);
        }
    }

}
