/*
 * Builds the account page of the theme app: a user header, a membership card, a sign-in entry, a
 * rights row (gold, points, coupons) and local-resource panels, all kept current while the
 * fragment lives. onCreate registers network, resource, message, card-state, EventBus and
 * local-broadcast listeners, and onDestroy releases them. Each resume restarts background tasks
 * through ThreadManager, and their callbacks land in the update methods here. Membership state
 * lives in memStatus and the vipCopyWritings list, which updateVipCard and updateSubtitle turn
 * into card text. Clicks that first need the agreement, online consent or login store a pending
 * code or jump flag, which onDialogResult or onResume picks up later.
 */
package com.evmerel.theme.fragment;

import org.greenrobot.eventbus.Subscribe;


import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.ApplicationHolder;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BusinessConstants;
import com.evmerel.theme.common.MemBenefitsInfo;
import com.evmerel.theme.common.MemberCopyWriting;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.crop.presenter.CropTaskRunnable;
import com.evmerel.theme.eventbus.EditionResetEventMessage;
import com.evmerel.theme.eventbus.MsgResetEventMessage;
import com.evmerel.theme.eventbus.ReFreshSyriBexDataMessage;
import com.evmerel.theme.eventbus.RefreshVipEventMessage;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.eventbus.UpdateCashEvent;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.mine.task.GetLocalCashTask;
import com.evmerel.theme.mine.task.GetMemBenefitsTask;
import com.evmerel.theme.mine.task.GetMemberShipCardManagementTask;
import com.evmerel.theme.mine.task.GetSignInDataTask;
import com.evmerel.theme.mine.task.GetSignInTask;
import com.evmerel.theme.mine.widget.LocalBelowVipLayout;
import com.evmerel.theme.mine.widget.LocalDownloadHorScrollLayout;
import com.evmerel.theme.mine.widget.LocalServeLayout;
import com.evmerel.theme.mine.widget.LocalThreeLayout;
import com.evmerel.theme.mine.widget.MyRightsLayout;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.Utils;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.rich.coupon.CouponInfoManager;
import com.evmerel.theme.rich.coupon.CouponSummaryListener;
import com.evmerel.theme.rich.point.SignInInfo;
import com.evmerel.theme.rich.point.bean.SignDataBean;
import com.evmerel.theme.service.BaseRichUiService;
import com.evmerel.theme.service.CommonUiService;
import com.evmerel.theme.service.VcardService;
import com.evmerel.theme.services.commercialize.SkinService;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.GetGoldBalanceTask;
import com.evmerel.theme.task.GetLocalInfoTask;
import com.evmerel.theme.task.GetLocalResCountTask;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.AccountStateListener;
import com.evmerel.theme.utils.CommonUtils2;
import com.vivo.wallet.pay.plugin.util.ContextUtils;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.LocalItemListener;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.NetworkStateMonitor;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.PriceFormatUtils;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeAccountManager;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeStateListener;
import com.evmerel.theme.utils.BottomTabHelper;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.VipDialogManager;
import com.evmerel.theme.utils.WeakReferenceHandler;
import com.evmerel.theme.widget.AnimFootItemView;
import com.evmerel.theme.widget.MarqueeTextView;
import com.evmerel.theme.widget.ResourceVFastNestedScrollView;
import com.evmerel.theme.widget.VBottomNavLayout;
import com.evmerel.theme.widget.VLorvoVioWindowUtilsView;
import com.bumptech.glide.Glide;
import com.torviria.core.blur.VBlurLinearLayout;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.commonlayout.VCommonLayoutCoordinator;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.vbadgedrawable.VBadgeDrawable;
import com.torviria.widget.vbadgedrawable.VBadgeUtils;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;

import app.account.BusinessAbilityHelper;
import app.broadcast.BroadcastManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.eventbus.EventBusHelper;
import app.task.FontSizeUtils;
import app.task.FontTypeSetter;
import app.format.DrawableLoader;
import app.format.TextHelper;
import app.imageloader.CircleCropTransform;
import logging.LogHelper;
import app.msg2.MsgManager;
import msgbox.MsgUpdateManager;
import app.msg2.MsgUtils;
import ui.localdownload.LocalDownloadView;
import app.point.PointManager;
import app.point.UserProfileCache;
import localres.LocalResState;
import app.service.RouteNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment reached through the router path below. It is itself the callback for every task,
 * receiver, dialog and listener interface it implements, so those collaborators call straight back
 * into the update methods of this class. All fields are public, and the static updateVipCard reads
 * and writes them through its fragment argument.
 */
@Route(path = "/MineModule/LocalFragment")
public class LocalFragment extends Fragment implements View.OnClickListener, View.OnTouchListener, GetLocalInfoTask.Callbacks, AccountStateListener, GetSignInTask.Callbacks, GetLocalResCountTask.Callbacks, LocalItemListener, GetGoldBalanceTask.Callback, GetLocalCashTask.Callbacks, MessageHandler2, ThemeStateListener, DialogResultCallback, SpanClickListener, CouponSummaryListener, GetMemBenefitsTask.Callback, LocalDownloadView {
    public static final int DEFAULT_INT_VALUE = 0;
    public static final int LOCAL_REQUEST_CODE = 0;
    public static final int DEFAULT_STATE = 0;
    private static final String TAG = "LocalFragment";
    public LocalBelowVipLayout belowVipLayout;
    public Context context = null;
    public ImageView avatarView = null;
    public LocalThreeLayout threeItemLayout = null;
    public RelativeLayout userInfoLayout = null; // 用户信息布局
    public TextView userNameView = null; // 用户名
    public TextView userNumView = null; // vivo用户号
    public RelativeLayout vipLayout = null; // 开通会员总布局
    public ImageView vipBackgroundView = null; // vip背景
    public ImageView vipLabelView = null; // vip标志
    public TextView vipTitleView = null; // vip标题
    public TextView vipSubtitleView = null; // vip副标题
    public MarqueeTextView vipOpenButton = null; // 可点击的开通会员按钮，使用MarqueeTextView防止太大
    public LinearLayout vipPriceLayout; // 带价格的开通会员按钮
    public TextView vipPriceNameView; // 会员价格档位名称
    public TextView vipPriceView; // 会员价格
    public TextView vipPriceUnitView; // 会员价格单位
    public MyRightsLayout myRightsLayout = null; // 我的-->我的权益布局
    public AnimFootItemView openLayout = null; // vip开通布局，做动效
    public RelativeLayout localLayout = null;
    /**
     * Jump flags are set when a click needs login first. On the next resume with a logged-in
     * account, onResume acts on at most one of them, checked in this order: login, gift, gold,
     * point, member. It then clears them all.
     */
    public boolean needLoginJump = false; // 需要登录后才能跳转相应界面
    public boolean needGiftJump = false;
    public boolean needGoldJump = false;
    public boolean needPointJump = false;
    public boolean needMemberJump = false;
    public boolean isMemberOpened = false;
    public boolean isMemberLoggedIn = false;
    /**
     * updateVipCard reads this before choosing the days-to-expiry title. While it is false, that
     * title can be picked whenever the expiry falls 1 to 15 days ahead.
     */
    public boolean hasShownExpireTip = false;
    public int pendingAction = DEFAULT_STATE;
    public GetLocalInfoTask localInfoTask = null;
    public GetGoldBalanceTask goldBalanceTask = null;
    public GetMemBenefitsTask memBenefitsTask = null;
    public ResDelOrApplyReceiverManager localReceiverManager = null;
    /**
     * Gets this fragment as its callback in onCreate, and onDestroy resets that callback.
     */
    public final ThemeAccountManager couponCallback = new ThemeAccountManager();
    public GetLocalResCountTask localResCountTask = null;
    public MsgUpdateManager vcardReceiver = null;
    public VcardService vcardService = null;
    public NavBarManager navBarHelper = null;
    public ResourceVFastNestedScrollView scrollView = null;
    public GetLocalCashTask localCashTask = null;
    public CouponInfoManager couponListTask = null;
    public NetworkStateMonitor networkReceiver = null;
    public final String cardThemeLinkDestination = "";
    public final String cardFontLinkDestination = "";
    /**
     * 用户会员信息
     */
    public int memBenefitsType = 1; // 权益主题类型
    /**
     * Holds the formatted total of benefit amounts, or null when the last benefits result was
     * null. A null or empty value makes formatBenefitAmount fall back to the copy stored for the
     * current account.
     */
    public String benefitsAmount = null; // 会员权益金额
    /**
     * 等待授权相关事件
     */
    public ThemeDialogManager dialogHelper = null;
    /**
     * Holds -1 when nothing is waiting. Otherwise it holds a code from 100 to 105 naming the click
     * that is waiting for the online-content dialog. onDialogResult acts on it only for
     * ONLINE_OPEN and then puts it back to -1.
     */
    public int pendingDialogAction = -1;
    /**
     * 会员相关
     */
    public boolean vipOut = false;
    /**
     * Card state 1 to 5, written by updateVipCard as follows. 1 means logged out. 2 means not
     * opened and not expired. 3 means opened and the member is logged in. 4 means not opened with
     * a past expiry time. 5 means opened but isMemberLoggedIn is false. showLoggedOutUser also
     * writes 2. updateSubtitle picks its copy from this value, and reports for 5 omit the benefit
     * type and amount.
     */
    public int memStatus = 1;
    public View titleBarDivider;
    /**
     * Holds the single connectivity action given to BroadcastManager in onCreate; onDestroy
     * removes the listener with the same array.
     */
    public final String[] networkActions = new String[]{"android.net.conn.CONNECTIVITY_CHANGE"};
    public RelativeLayout signLayout;
    public TextView signTitleView;
    public ImageView signImageView; // 签到图标
    public TextView signSubtitleView;// 签到副标题
    /**
     * Read by showSignDialog. While it is null, a sign click that reaches showSignDialog only logs
     * and opens nothing.
     */
    public SignDataBean.SignDataInfo mSignDataInfo;
    public GetVipMemberLogin vipLoginTask = null;
    public GetVipMemberInformationQuery vipInfoTask = null;
    /**
     * Filled by loadVipCopyWritings in JSON order. updateVipCard and updateSubtitle read positions
     * 0 to 7 and skip their copy changes when the list holds eight or fewer entries.
     */
    public final ArrayList vipCopyWritings = new ArrayList(); //存储会员文案
    public final ArrayList memberCardList = new ArrayList();

    /**
     * Holds -1 when idle, otherwise a code from 200 to 208 for the click waiting on the user
     * agreement. Subtracting 100 gives the matching online-dialog code, so 205 becomes 105 if
     * online consent is still missing. pendingViewId keeps the clicked view id, which case 208
     * needs.
     */
    public int pendingAgreementAction = -1;
    public int pendingViewId = -1;
    public CallbackClickableSpan agreementHelper = null;

    /**
     * Copied from the latest coupon summary and passed in the bundle that gotoCoupons sends.
     */
    public int giftVoucherTypes = 0;
    public boolean isSignedOut = true;
    public boolean isVisibleToUser;
    public LocalServeLayout serveLayout;
    public LocalDownloadHorScrollLayout downloadLayout;
    public View seekbarView;
    public GetSignInDataTask signDataTask;
    public GetMemberShipCardManagementTask membershipCardTask;
    /**
     * Set true for reloads driven by onResume and false for reloads after the network comes back.
     * updateMemBenefitsInfo sends the card exposure report only while it is true, so a reconnect
     * does not count as an exposure.
     */
    public boolean shouldRefreshOnResume = true;
    /**
     * Becomes true after the first benefits result. Before that, onHiddenChanged sends no exposure
     * report.
     */
    public boolean hasMemBenefits = false;
    public int networkType = 0;
    /**
     * Stamped in onResume; onPause subtracts it from the current time to report how long the page
     * was visible.
     */
    public long visibleStartTime;
    /**
     * Reused by updateBottomNavView for getLocationOnScreen; index 1 holds the screen y of
     * bottomSpace.
     */
    public final int[] locationBuffer = new int[2];
    public VCommonLayoutCoordinator layoutCoordinator;
    public VAppBarLayout appBarLayout;
    public VToolbar toolbar;
    public VBottomNavLayout bottomNavLayout;
    public Space bottomSpace;
    public boolean navBarOn;
    /**
     * Numeric badge for the message menu item. It is created on first use and reused afterwards,
     * unlike the plain dot badges, which are created fresh on every call.
     */
    public VBadgeDrawable badgeDrawable;
    /**
     * Stays -1 until a logged-in balance is parsed. gotoGold reports this value when the gold page
     * is opened.
     */
    public int goldBalance = -1;
    public VLorvoVioWindowUtilsView lorvoVio;
    public boolean needBubbleShow = false;
    public String unusedString = "";
    public io.reactivex.disposables.CompositeDisposable disposables = null;
    /**
     * Bound to the main looper. onDestroy removes scrollRunnable from it and then drops the
     * reference.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Last avatar URL handed to the image loader. updateAvatar skips loading when a non-empty URL
     * matches it, and resetAvatarAndName clears it so the next load always runs.
     */
    public String lastAvatarUrl = "";
    public ResourceVFastNestedScrollView.SCROLL_DIR scrollDir;
    /**
     * Expiry instant in milliseconds, compared with System.currentTimeMillis. In the not-opened
     * branch of updateVipCard, a value of 0 counts as never expired.
     */
    public long vipExpireTime;
    public final ReportExposureTask scrollRunnable = new ReportExposureTask(this);
    public View rootView;
    /**
     * Created in onCreate. onDestroy clears its pending messages, releases it and nulls it.
     */
    public WeakReferenceHandler messageHandler;
    public LocalFragmentNetReceiver statusListener = new LocalFragmentNetReceiver(this);
    public final LocalWallpaperLoadReceiver wallpaperReceiver = new LocalWallpaperLoadReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only when the host is the theme route activity. The status bar is shown through the
        // common UI service, and the window lays out behind a transparent status bar with light
        // status and navigation bar styling.
        if (RouteNavigator.isInstance(getActivity(), "/BizCommonUI/Theme")) {
            CommonUiService uiServiceS = RouteNavigator.getService(CommonUiService.class);
            if (uiServiceS != null) {
                uiServiceS.showStatusBar(true, getActivity());
            }
            Window window = getActivity().getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
        // 获取网络连接类型
        networkType = NetworkUtilities.getConnectionType();
        ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.banner_img_height);
        // 注册网络连接监听
        networkReceiver = new NetworkStateMonitor(this);
        networkReceiver.registerReceiver(getContext(), 0);

        context = getActivity();
        // Resource delete and apply events come back through handleItemUpdate and
        // handleItemDelete, which recount local resources.
        localReceiverManager = new ResDelOrApplyReceiverManager(getActivity(), this);
        localReceiverManager.registerReceiver();

        couponCallback.setCallback(this);

        // vcardReceiver
        vcardReceiver = new MsgUpdateManager(this);
        vcardReceiver.registerReceiver();

        vcardService = RouteNavigator.getService(VcardService.class);
        // vcardstate
        if (vcardService != null) {
            vcardService.vcardStateReceiverManager(context, this);
            vcardService.registerReceiver(this);
        }
        // dialogHelper sends results to onDialogResult, and the agreement span sends clicks to
        // onSpanClick.
        messageHandler = new WeakReferenceHandler(this);
        dialogHelper = new ThemeDialogManager(context, this);
        agreementHelper = new CallbackClickableSpan(this);
        //初始化容器
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        // The @Subscribe methods at the end of this class run on the main thread once this
        // registration is done; onDestroy unregisters.
        EventBusHelper.getInstance().register(this);
        // Listens on the local broadcast manager for the wallpaper-load-done action, using the
        // same context that onDestroy later unregisters with.
        LocalBroadcastManager.getInstance(context).registerReceiver(wallpaperReceiver, new IntentFilter("com.evmerel.theme.ACTION_LOAD_WALLPAPER_DONE"));
        BroadcastManager.addListeners(context, networkActions, statusListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView  =inflater.inflate(R.layout.local_layout_main_vip, container, false);
        // Without a context, the bare inflated view is returned and no field below gets bound.
        if (getContext() == null) return rootView;

        localLayout = rootView.findViewById(R.id.local_layout);
        titleBarDivider = rootView.findViewById(R.id.title_bar_div);
        //中间布局
        belowVipLayout = rootView.findViewById(R.id.below_vip_service_layout);
        myRightsLayout = rootView.findViewById(R.id.local_my_rights_layout);
        // vip布局
        vipLayout = rootView.findViewById(R.id.vip_layout);
        // When VIP is not supported, the whole card and its label are hidden. refreshMemberInfo
        // and updateVipCard also return early in that case.
        if (!CommonUtils2.getInstance().isSupportVip()) {
            vipLayout.setVisibility(View.GONE);
        }

        vipTitleView = rootView.findViewById(R.id.tv_vip_layout_title);
        vipBackgroundView = rootView.findViewById(R.id.img_my_bg);
        vipLabelView = rootView.findViewById(R.id.img_vip_label);
        if (!CommonUtils2.getInstance().isSupportVip()) {
            vipLabelView.setVisibility(View.GONE);
        }


        vipSubtitleView = rootView.findViewById(R.id.tv_vip_layout_subtitle);
        // Shows a "--" placeholder amount until updateSubtitle replaces it with copy from the
        // loaded copy-writing list.
        vipSubtitleView.setText(String.format(getString(R.string.vip_free_resource), "--"));
        vipOpenButton = rootView.findViewById(R.id.tv_to_open);
        vipOpenButton.setFocusedAndSingleLine(false, false);
        vipPriceLayout = rootView.findViewById(R.id.tv_to_open2);
        vipPriceUnitView = rootView.findViewById(R.id.tv_to_open2_unit);
        vipPriceUnitView.setText(R.string.no_translate_vip_price);
        TypefaceUtils.setTypeface(vipPriceUnitView, 65);
        ThemeUtils.setNightMode(vipPriceUnitView, 0);

        vipPriceView = rootView.findViewById(R.id.tv_to_open2_price);
        TypefaceUtils.setTypeface(vipPriceView, 85);
        ThemeUtils.setNightMode(vipPriceView, 0);

        vipPriceNameView = rootView.findViewById(R.id.tv_to_open2_name);
        TypefaceUtils.setTypeface(vipPriceNameView, 65);
        ThemeUtils.setNightMode(vipPriceNameView, 0);

        // The open button gets a rounded stroke background whose radius comes from the current
        // fillet style, using a base of margin_12. The fillet-change event reapplies the same
        // call.
        ThemeIconUtils.setViewRoundCornerStrokeBackground(vipOpenButton, ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_12), 100), 2);
        String sub = getResources().getString(R.string.speech_text_button);
        String subDescription = getResources().getString(R.string.speech_text_activate);
        AccessibilityUtils2.setInitializeAccessibilityNodeInfo(vipOpenButton, sub, subDescription);
        ThemeUtils.setNightMode(vipOpenButton, 0);

        myRightsLayout.setOnItemClickListener(new LocalFragmentClickListener(this));
        // 开通布局
        openLayout = rootView.findViewById(R.id.tv_to_open_layout);
        ThemeUtils.setNightMode(openLayout, 0);
        openLayout.setOnClickListener(this);

        // Posted so the text-scale work runs after the card has been laid out.
        vipLayout.post(new LocalTextScaleTask(this));
        vipLayout.setOnClickListener(this);

        scrollView = rootView.findViewById(R.id.local_list_scrollview);
        scrollView.setScrollBarEnabled(true);
        scrollView.setScrollBarShow(false);
        scrollView.setNestedScrollingEnabled(true);
        scrollView.setScrollCallback(new LocalScrollCallback(this));
        // 用户头像
        avatarView = rootView.findViewById(R.id.account_icon);
        // Forces the avatar to a 60 dp square, converted with the default density rather than the
        // current display density.
        int avatarWidth = ScreenUtils.dp2pxWithDefaultDensity(ThemeApp.getInstance(), 60.0f);
        if (avatarView != null) {
            ViewGroup.LayoutParams avtarParams = avatarView.getLayoutParams();
            avtarParams.width = avatarWidth;
            avtarParams.height = avatarWidth;
            avatarView.setLayoutParams(avtarParams);
        }
        avatarView.setOnClickListener(this);
        ThemeUtils.setNightMode(avatarView, 0);

        threeItemLayout = rootView.findViewById(R.id.three_item);
        VivoDataReporter.getInstance().reportMemberComponent("1_2_3", false);

        ((RelativeLayout) rootView.findViewById(R.id.user_info_layout)).setOnClickListener(this);

        userInfoLayout = rootView.findViewById(R.id.info_layout);
        userNameView = rootView.findViewById(R.id.user_name);
        Typeface typeface5 = FontUtils.getHanYiTypeface(75, Typeface.NORMAL, true,
                true);
        userNameView.setTypeface(typeface5);
        bottomSpace = rootView.findViewById(R.id.space_bottom_of_layout);
        // Narrow screens shrink the name's maximum width. With a scale of 0.9, a maximum of 200 px
        // and a margin of 102 px, the width is (int)(0.9*200)=180 minus (int)(102-91.8)=10, giving
        // 170 px. On screens with a scale of 1 or more, the layout value stays.
        float xScale = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        if (xScale < 1f) {
            ViewGroup.LayoutParams layoutParams1 = userNameView.getLayoutParams();
            int oldMaxWidth = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.vip_user_name_maxWidth);
            int newMaxWidth = (int) (xScale * oldMaxWidth);
            int oldMargin = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_102);
            newMaxWidth = newMaxWidth - (int) (oldMargin - xScale * oldMargin);
            userNameView.setMaxWidth(newMaxWidth);
            userNameView.setLayoutParams(layoutParams1);
        }
        userNumView = rootView.findViewById(R.id.user_num);
        Typeface typeface6 = FontUtils.getHanYiTypeface(50, Typeface.NORMAL, true,
                true);
        userNumView.setTypeface(typeface6);
        adjustUserNameFont();
        if (OsVersionUtils.isSystemRom16Version() && CommonUtils2.getInstance().isPhoneOrFlip()) {
            FontSizeUtils.resetFontsizeIfneeded(context, userNumView, 5);
        }
        ThemeUtils.setNightMode(userNameView, 0);
        ThemeUtils.setNightMode(userNumView, 0);
        userNameView.setOnClickListener(this);
        userNumView.setOnClickListener(this);

        signLayout = rootView.findViewById(R.id.sign_layout);
        signLayout.setOnClickListener(new LocalClickDelegate(this, 0));
        signTitleView = signLayout.findViewById(R.id.sign_text);
        signImageView = signLayout.findViewById(R.id.sign_image);
        FontTypeSetter.setFontType_65(signTitleView);
        signSubtitleView = rootView.findViewById(R.id.sign_sub_text);
        FontTypeSetter.setFontType_55(signSubtitleView);
        signSubtitleView.setOnClickListener(new LocalClickDelegate(this, 1));
        // The subtitle starts hidden. initSignLayout(false, true) then shows cached sign data at
        // once when logged in and starts a fresh fetch.
        signSubtitleView.setVisibility(View.GONE);
        initSignLayout(false, true);
        // On ROM 16 phones or flips, the subtitle width and font level are capped more tightly.
        // Elsewhere both sign texts get the looser font limit.
        if (OsVersionUtils.isSystemRom16Version() && CommonUtils2.getInstance().isPhoneOrFlip()) {
            int mMaxWidth = getResources().getDimensionPixelSize(R.dimen.margin_90);
            signSubtitleView.setMaxWidth(mMaxWidth);
            FontSizeUtils.resetFontLevelToLimit(3, signSubtitleView);
            FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), signTitleView, 5);
        } else {
            FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), signSubtitleView, 4);
            FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), signTitleView, 4);
        }

        serveLayout = rootView.findViewById(R.id.local_serve_layout);
        downloadLayout = rootView.findViewById(R.id.local_and_download_layout);
        seekbarView = downloadLayout.findViewById(R.id.seekbar_local_and_download);
        localLayout.post(new LocalScrollbarPaddingTask(this));

        layoutCoordinator = (VCommonLayoutCoordinator)rootView.findViewById(R.id.activity_rootview1);
        appBarLayout = layoutCoordinator.getAppBarLayout();
        toolbar = layoutCoordinator.getVToolbar();
        // The toolbar starts fully transparent. Posting scrollToTop makes the first layout start
        // at the top with the app bar expanded.
        toolbar.setVToolBarBackgroundAlpha(0f);
        scrollView.post(this::scrollToTop);
        VBlurLinearLayout targetTopBarView = (VBlurLinearLayout)layoutCoordinator.getTargetTopBarView();
        targetTopBarView.addBlurCallback(new LocalBlurDividerCallback(this, targetTopBarView));
        toolbar.setHeadingLevel(1);
        // Adds two menu items with ids 1 and 2, described as the message box and settings.
        // updateLocalResCountInfo attaches badges to id 1, and updateListSettings attaches them to
        // id 2.
        toolbar.addMenuItem(3876, 1);
        toolbar.setMenuItemContentDescription(1, ThemeApp.getInstance().getResources().getString(R.string.msgbox_title));
        toolbar.addMenuItem(3871, 2);
        toolbar.setMenuItemContentDescription(2, ThemeApp.getInstance().getResources().getString(R.string.theme_settings));
        toolbar.setTitle(ThemeApp.getInstance().getString(R.string.tab_local));
        toolbar.setUseVToolbarOSBackground(true);
        toolbar.setOnTitleClickListener(new LocalScrollToTopClickListener(this));
        toolbar.setMenuItemClickListener(new LocalMenuItemClickListener(this));
        toolbar.setHighlightColor(true, this.getResources().getColor(R.color.color_tabwidget_select));
        toolbar.setTitleTextViewAplha(1f);
        if (!OsVersionUtils.isSystemRom15Version()) {
            toolbar.setFitSystemHeightByWindowInsets(false);
        }
        if (!OsVersionUtils.isSystemRom130Version()) {
            toolbar.setHighlightVisibility(true);
            toolbar.showInCenter(false);
        }

        // The bottom navigation layout is taken from the common UI service only when hosted by the
        // theme route activity that is not finishing. Otherwise it stays null, and the bottom-nav
        // updates skip it.
        Activity activity = getActivity();
        if (RouteNavigator.isInstance(activity, "/BizCommonUI/Theme") && !activity.isFinishing()) {
            CommonUiService service = RouteNavigator.getService(CommonUiService.class);
            if (service != null) {
                bottomNavLayout = service.getBottomNavLayout(activity);
            }
        }

        refreshMemberInfo();
        // Shows the collect red dot only while the first-time preference still holds.
        if (!SharedPrefUtils.getMyCollectRedDotIsFirst()) {
            ThemeLog.d(TAG, "not first show collect red dot");
        } else {
            if (belowVipLayout != null) {
                belowVipLayout.updateCollectDot(true);
            }
        }

        navBarHelper = new NavBarManager(getContext());
        navBarOn = navBarHelper.getNavBarOn();
        navBarHelper.addListener(new LocalNavBarCallback(this));
        // Runs the local update task 250 ms after this point, on the seekbar view's queue.
        seekbarView.postDelayed(new LocalUpdateTask(this), 250);

        // The three panels get a rounded background only if they are visible and already have one.
        // The same radius and colour are rebuilt by the fillet and colour event at the end of this
        // class.
        int localCornerSize = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_12), true, 100, 4);
        if (serveLayout != null && serveLayout.getVisibility() == View.VISIBLE && serveLayout.getBackground() != null) {
            VRoundedCornerDrawable rd = new VRoundedCornerDrawable();
            rd.setRadius(localCornerSize);
            rd.setColor(ThemeApp.getInstance().getResources().getColor(R.color.local_item_layout_background_vip_bg));
            rd.setG2RoundRect(true);
            serveLayout.setBackground(rd);
        }
        if (downloadLayout != null && downloadLayout.getVisibility() == View.VISIBLE && downloadLayout.getBackground() != null) {
            VRoundedCornerDrawable rd = new VRoundedCornerDrawable();
            rd.setRadius(localCornerSize);
            rd.setColor(ThemeApp.getInstance().getResources().getColor(R.color.local_item_layout_background_vip_bg));
            rd.setG2RoundRect(true);
            downloadLayout.setBackground(rd);
        }
        if (belowVipLayout != null && belowVipLayout.getVisibility() == View.VISIBLE && belowVipLayout.getBackground() != null) {
            VRoundedCornerDrawable rd = new VRoundedCornerDrawable();
            rd.setRadius(localCornerSize);
            rd.setColor(ThemeApp.getInstance().getResources().getColor(R.color.local_item_layout_background_vip_bg));
            rd.setG2RoundRect(true);
            belowVipLayout.setBackground(rd);
        }

        showUserAgreement();
        // A logged-out header resets to the default avatar at 18sp. A logged-in header uses 17sp
        // and the cached name and avatar URL, which updateLocalInfo later overwrites with fresh
        // data.
        if (!BusinessAbilityHelper.isLogin()){
            resetAvatarAndName();
        } else {
            userNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
            GetLocalInfoTask.LocalInfoItem localInfoItem = UserProfileCache.getUserInfoFromCache();
            if (localInfoItem != null) {
                String userName = localInfoItem.userName;
                if (!TextUtils.isEmpty(userName)) {
                    updateUserName(userName, true);
                }
                String url = localInfoItem.picUrl;
                updateAvatar(url);
            }
        }

        // On a density setting below 1, a logged-in name goes to 20sp and the account number to
        // 12sp. The ROM 16 font limits are then reapplied because these sizes override them.
        if (DensityUtil.getMatchDensityValue() < 1f) {
            if (BusinessAbilityHelper.isLogin()){
                userNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
            }

            userNumView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            adjustUserNameFont();
            if (OsVersionUtils.isSystemRom16Version() && CommonUtils2.getInstance().isPhoneOrFlip()) {
                FontSizeUtils.resetFontsizeIfneeded(context, userNumView, 5);
            }
        }

        return rootView;
    }

    /**
     * Only on ROM 16 phones or flips, keeps the user name to one line within dimen_120 and caps
     * its font size level at 5.
     */
    public final void adjustUserNameFont() {
        if (OsVersionUtils.isSystemRom16Version() && CommonUtils2.getInstance().isPhoneOrFlip()) {
            if (userNameView != null) {
                userNameView.setMaxLines(1);
                userNameView.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.dimen_120));
            }
            FontSizeUtils.resetFontsizeIfneeded(context, userNameView, 5);
        }
    }

    /**
     * Sets the logged-out name size and default avatar. Clearing lastAvatarUrl makes the next
     * updateAvatar load even a URL that was shown before.
     */
    public final void resetAvatarAndName() {
        userNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        Drawable drawable = DrawableLoader.getDrawable(ApplicationHolder.getInstance(), R.drawable.ic_default_avatar_back);
        avatarView.setImageDrawable(drawable);
        lastAvatarUrl = "";
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogHelper.logBoolean("onHiddenChanged : ", hidden, TAG);
        if (serveLayout != null && !hidden) {
            serveLayout.setLocalFragmentVisibleHint();
        }

        if (!NetworkUtilities.isNetworkDisConnect() && !hidden && hasMemBenefits) {
            trackMemberExpose();
        }

        if (!hidden && isVisibleToUser) {
            if (bottomNavLayout != null) {
                updateBottomNavView();
            }
        }

        if (!hidden && needBubbleShow) {
            showLocalAndDownloadBubble();
        } else {
            if (lorvoVio != null && lorvoVio.isShowing()) {
                lorvoVio.dismiss();
            }
        }
    }

    /**
     * Works only on ROM 15 and later, inside the live theme route activity, with both views bound.
     * It reports whether the bottom spacer's screen y has reached the nav layout's top. For
     * example, a spacer y of 2300 against a top of 2200 passes true.
     */
    public final void updateBottomNavView() {
        if (!OsVersionUtils.isSystemRom15Version()) {
            return ;
        }

        Activity activity = getActivity();

        if (!RouteNavigator.isInstance(activity, "/BizCommonUI/Theme") || activity.isFinishing()) {
            return;
        }

        if (bottomSpace == null || bottomNavLayout == null) {
            return;
        }

        bottomSpace.getLocationOnScreen(locationBuffer);

        boolean atBottom = locationBuffer[1] >= bottomNavLayout.getTop();
        bottomNavLayout.updateBottomNavView(atBottom, true);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Amount sent in card reports. For example, null, "" or "--" give "-1", any amount while
     * memStatus is 5 gives "-1", and "30" otherwise stays "30".
     */
    public final String getMemberStatusText(String payAmount) {
        return TextUtils.isEmpty(payAmount) || "--".equals(payAmount) || memStatus == 5 ? "-1" : payAmount;
    }

    /**
     * 重新加载用户信息
     */
    public final void reloadUserData() {
        if (memBenefitsTask != null) {
            memBenefitsTask.resetCallbacks();
            if (!memBenefitsTask.isCancelled()) {
                memBenefitsTask.cancel(true);
            }
        }
        memBenefitsTask = new GetMemBenefitsTask(this);

        ThreadManager.getInstance().postTask(memBenefitsTask, new String[]{""});
        initSignLayout(false, false);
        boolean isLogin = BusinessAbilityHelper.isLogin();
        if (!isLogin) {
            updateUserName(null, false);
            resetAvatarAndName();
            return;
        }

        cancelLocalInfoTask();

        if (localCashTask != null) {
            localCashTask.resetCallbacks();
            if (!localCashTask.isCancelled()) {
                localCashTask.cancel(true);
            }
        }

        if (goldBalanceTask != null) {
            goldBalanceTask.resetCallbacks();
            if (!goldBalanceTask.isCancelled()) {
                goldBalanceTask.cancel(true);
            }
        }

        if (couponListTask != null) {
            couponListTask.cancel();
        }
        couponListTask = new CouponInfoManager(this);
        couponListTask.updateListCouponDate();

        localInfoTask = new GetLocalInfoTask(this);
        goldBalanceTask = new GetGoldBalanceTask(this);
        localCashTask = new GetLocalCashTask(this);

        ThreadManager.getInstance().postTask(localInfoTask, new String[]{""});
        ThreadManager.getInstance().postTask(goldBalanceTask, new String[]{""});
        ThreadManager.getInstance().postTask(localCashTask, new String[]{""});
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisibleToUser = true;
        ThemeLog.d(TAG, "onResume");
        // While shown on ROM 15 and later, the nav background is reset now, and
        // BottomNavUpdateTask runs after the next layout pass.
        if (!isHidden() && bottomNavLayout != null && OsVersionUtils.isSystemRom15Version()) {
            bottomNavLayout.updateNavBackgroundResource(false);
            bottomNavLayout.post(new BottomNavUpdateTask(this));
        }
        visibleStartTime = System.currentTimeMillis();
        ThemeUtils.getFocusScreenId(ThemeApp.getInstance());

        Activity activity = getActivity();
        if (RouteNavigator.isInstance(activity, "/BizCommonUI/Theme") && !activity.isFinishing()) {
            if (bottomSpace != null) {

                CommonUiService service1 = RouteNavigator.getService(CommonUiService.class);
                if (service1 != null) {
                    int tabLayoutHeight = service1.getTabLayoutHeight(getActivity());
                    // Uses the tab layout height as the spacer's bottom margin, or margin_84 when
                    // the service reports 0 or less.
                    if (tabLayoutHeight > 0) {
                        VViewUtils.setMarginBottom(bottomSpace, tabLayoutHeight);
                    } else {
                        VViewUtils.setMarginBottom(bottomSpace, getResources().getDimensionPixelSize(R.dimen.margin_84));
                    }
                }
            }
        }

        showUserAgreement();
        DataGatherUtils.reportMinePageShowEvent(memStatus);
        boolean isLogin = BusinessAbilityHelper.isLogin();
        // Only the first matching flag is acted on. A point jump restarts the sign fetch with
        // needJump true, and a member jump opens the point store. A full reload with
        // shouldRefreshOnResume true happens only when no logged-in jump applies.
        if (needLoginJump && isLogin) {
            DataGatherUtils.reportAccountLogin(context);
            BusinessAbilityHelper.toVivoAccount(getActivity());
        } else if (needGiftJump && isLogin) {
            gotoCoupons(context);
        } else if (needGoldJump && isLogin) {
            gotoGold(context);
        } else if (needPointJump && isLogin) {
            // 登录后继续签到跳转
            initSignLayout(true, false);
        } else if (needMemberJump && isLogin) {
            gotoPoints();
        } else {
            shouldRefreshOnResume = true;
            reloadUserData();
        }

        needLoginJump = false;
        updateLocalResCountInfo();

        if (serveLayout != null) {
            serveLayout.onResume(isVisible());
        }

        if (myRightsLayout != null) {
            myRightsLayout.onResume(isVisible());
        }

        if (downloadLayout != null) {
            downloadLayout.onResume(isVisible());
        }

        if (belowVipLayout != null) {
            belowVipLayout.onResume(isVisible());
        }
        needGiftJump = false;
        needGoldJump = false;
        needPointJump = false;
        needMemberJump = false;
        updateListSettings();
        // While the toolbar is still transparent and blur is enabled, a CropTaskRunnable is queued
        // on the toolbar.
        if (toolbar != null && toolbar.getVToolBarBackgroundAlpha() <= 0 && CommonUtils2.getInstance().isEnableBlur(getContext())) {
            toolbar.post(new CropTaskRunnable(15, this));
        }
    }

    @Override
    public void updateLocalResCountInfo() {
        if (isDetached()) {
            return;
        }

        if (getActivity() != null) {
            BusinessAbilityHelper.showTaskSuccessSanckbar(getActivity(),  false, 7);
        }

        if (localResCountTask != null) {
            localResCountTask.resetCallback();
            if (!localResCountTask.isCancelled()) {
                localResCountTask.cancel(true);
            }
        }
        localResCountTask = new GetLocalResCountTask();
        localResCountTask.setCallbacks(this);
        try {
            ThreadManager.getInstance().postTask(localResCountTask, null);
            int unReaddesktopMsgCount = MsgUtils.getUnreadDesktopMsgCount();
            ThemeLog.d(TAG, "MsgUtils.getUnreadDesktopMsgCount unReaddesktopMsgCount:" + unReaddesktopMsgCount);
            // A positive unread desktop count gets a numeric badge on menu 1, with counts above
            // 9999 capped by attachMenuBadgeDrawableNumber. Otherwise any general unread message
            // shows a plain dot, and with none the badge is detached.
            if (unReaddesktopMsgCount > 9999) {
                attachMenuBadgeDrawableNumber(true, 1, unReaddesktopMsgCount);
            } else if (unReaddesktopMsgCount > 0) {
                attachMenuBadgeDrawableNumber(true, 1, unReaddesktopMsgCount);
            } else {
                int unReadMsgCount = MsgUtils.getUnreadMsgCount();
                if (unReadMsgCount > 0) {
                    attachMenuBadgeDrawable(true, 1);
                } else {
                    toolbar.detachMenuBadgeDrawable(1);
                }
            }
        } catch (Exception e) {
            TextHelper.logError(e, new StringBuilder("updateLocalResCountInfo error:"), TAG);
        }
    }

    /**
     * 跳转到积分页面
     */
    public final void gotoPoints() {
        if (vipOut) {
            BusinessAbilityHelper.resetAccountInfo();
        }
        VivoDataReporter.getInstance().reportClick("007|000|01|064", 1, null, null, false);
        PointManager pointManager = PointManager.getInstance();
        pointManager.goToPointStoreHtmlView(context);
        pointManager.savePointIconClicked(true);
    }

    /**
     * Navigates only when given an Activity context, and sends the giftVoucherTypes from the last
     * coupon summary. The click report is sent in either case.
     */
    public final void gotoCoupons(Context context) {
        if (context instanceof Activity) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromLocal", true);
            bundle.putInt("giftVoucherTypes", giftVoucherTypes);
            RouteNavigator.jump("/MineModule/CouponsActivity", bundle);
        }
        VivoDataReporter.getInstance().reportClick("007|004|01|064", 2, null, null, false);
    }

    /**
     * Prefers the entrance URL from the cash config, which is loaded from file when not yet in
     * memory. Without the config, "pre" and "test" use the pre URL and other environments use the
     * production URL. Non-"prd" environments append their name, so "test" adds "&env=test". When
     * the entrance preference is true, "&page=1&from=1" is added before the H5 page opens.
     */
    public final void gotoGold(Context context) {
        if (context != null) {
            ThemeConstants.CashConfigBean cashConfigBean = ThemeConstants.mCashConfigBean;
            if (cashConfigBean == null) {
                JsonParserUtils.updateCashConfigJsonFromFile();
                cashConfigBean = ThemeConstants.mCashConfigBean;
            }
            String env = ThemeUriUtils.getCurrentEnv();
            String goldCenterUrl;

            if (cashConfigBean != null) {
                goldCenterUrl = cashConfigBean.getEntranceUrl();
            } else {
                switch (env) {
                    case "prd":
                        goldCenterUrl = BottomTabHelper.goldCenterUrl;
                        break;
                    case "pre":
                    case "test":
                        goldCenterUrl = BottomTabHelper.goldCenterPreUrl;
                        break;
                    default:
                        goldCenterUrl = BottomTabHelper.goldCenterUrl;
                        break;
                }
            }

            if (!TextUtils.equals("prd", env)) {
                goldCenterUrl += "&env=" + env;
            }
            if (!TextUtils.isEmpty(goldCenterUrl)) {
                String url = SharedPrefUtils.getBooleanSpValue("goldPointEntranceConfig", false)
                        ? goldCenterUrl + "&page=1&from=1" : goldCenterUrl;
                ResListUtils.goToThemeH5ViewARouter(context, ThemeApp.getInstance().getString(R.string.gold_title), url, "", 1);
                ThemeLog.d(TAG, "clickGold goToThemeH5ViewARouter");
                VivoDataReporter.getInstance().reportLocalCashClick(goldBalance);
            } else {
                ThemeLog.i(TAG, "gotoGold: url is null");
            }
        } else {
            ThemeLog.e(TAG, "gotoGold: context is null");
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        int viewId = view.getId();
        if (ThemeUtils.isMonkeyMode() || ThemeUtils.isCMCCMode()) {
            ThemeLog.d(TAG, "local onclick return.");
            return;
        }
        if (viewId == R.id.sign_layout || viewId == R.id.sign_sub_text) {
            // The minors-mode handler can take over the sign click entirely. When it returns true,
            // nothing else runs.
            BaseRichUiService service = RouteNavigator.getService(BaseRichUiService.class);
            if (service != null && service.handleMinorsMode(context)) {
                return;
            }
            if (SharedPrefUtils.isBasicServiceType()) {
                dialogHelper.requestUserAgreementDialog(agreementHelper);
                pendingAgreementAction = 200;
                return;
            }
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                pendingDialogAction = 100;
                dialogHelper.showOnlineContentDialog();
                return;
            }
            if (NetworkUtilities.isNetworkDisConnect()) {
                ToastUtils.showNetworkErrorToast();
                return;
            }
            // Logged out, needPointJump makes onResume restart the sign fetch with a jump once
            // login returns.
            if (BusinessAbilityHelper.isLogin()) {
                showSignDialog();
            } else {
                needPointJump = true;
                ThemeLog.nof(TAG, "jump point, not login");
                BusinessAbilityHelper.toVivoAccount((Activity) context);
            }
        } else if (viewId == R.id.account_icon || viewId == R.id.user_name || viewId == R.id.user_num
                || viewId == R.id.user_info_layout) {
            // The four header views share one path. The clicked id is saved so case 208 in
            // onDialogResult can report "head" for the avatar or "word" for the others.
            if (SharedPrefUtils.isBasicServiceType()) {
                dialogHelper.requestUserAgreementDialog(agreementHelper);
                pendingAgreementAction = 208;
                pendingViewId = viewId;
                return;
            }
            if (!BusinessAbilityHelper.isLogin()) {
                needLoginJump = true;
            }
            if (vipOut) {
                BusinessAbilityHelper.resetAccountInfo();
            }
            DataGatherUtils.reportGoLoginPathEvent(viewId == R.id.account_icon ? "head" : "word",
                    BusinessAbilityHelper.isLogin() ? 1 : 0);
            BusinessAbilityHelper.toVivoAccount(getActivity());
        } else if (viewId == R.id.tv_to_open_layout || viewId == R.id.vip_layout) {
            if (SharedPrefUtils.isBasicServiceType()) {
                dialogHelper.requestUserAgreementDialog(agreementHelper);
                pendingAgreementAction = 205;
            } else if (!SharedPrefUtils.getOnlineSwitchState()) {
                pendingDialogAction = 105;
                dialogHelper.showOnlineContentDialog();
            } else {
                // Clicks arriving within 1000 ms of the previous one are dropped, so the member
                // page is not opened twice.
                if (CommonUtils2.isFastClick(1000)) {
                    return;
                }
                onMemberCardClick();
            }
        } else if (viewId == R.id.img_vip_label) {
            // The label opens the membership page only when online. The report leaves out type and
            // amount for memStatus 5.
            if (!NetworkUtilities.isNetworkDisConnect()) {
                ResListUtils.gotoMembershipInterestsPage(context, 1, 8);
                if (memStatus == 5) {
                    VivoDataReporter.getInstance().reportMemberCardButClick(memStatus, null, null);
                } else {
                    VivoDataReporter.getInstance().reportMemberCardButClick(memStatus, memBenefitsType + "", getMemberStatusText(benefitsAmount));
                }
            } else {
                ToastUtils.showToast(getActivity(), R.string.make_font_network_not_toast);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ThemeLog.d(TAG, "onPause");
        isVisibleToUser = false;
        long duration = System.currentTimeMillis() - visibleStartTime;
        VivoDataReporter.getInstance().reportPageExpose("00037|064", duration);

    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        rootView = null;
        super.onDestroyView();
        if (dialogHelper != null) {
            dialogHelper.resetCallback();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(wallpaperReceiver);

        if (localResCountTask != null) {
            localResCountTask.resetCallback();
            if (!localResCountTask.isCancelled()) {
                localResCountTask.cancel(true);
            }
        }

        cancelLocalInfoTask();

        if (goldBalanceTask != null) {
            goldBalanceTask.resetCallbacks();
            if (!goldBalanceTask.isCancelled()) {
                goldBalanceTask.cancel(true);
            }
        }

        if (localCashTask != null) {
            localCashTask.resetCallbacks();
            if (!localCashTask.isCancelled()) {
                localCashTask.cancel(true);
            }
        }

        if (couponListTask != null) {
            couponListTask.cancel();
        }

        if (memBenefitsTask != null) {
            memBenefitsTask.resetCallbacks();
            if (!memBenefitsTask.isCancelled()) {
                memBenefitsTask.cancel(true);
            }
        }
        cancelSignTask();
        if (membershipCardTask != null) {
            membershipCardTask.realeaseCallBack();
        }
        if (openLayout != null) {
            openLayout.release();
            openLayout = null;
        }

        if (localReceiverManager != null) {
            localReceiverManager.unRegisterReceiver();
            localReceiverManager = null;
        }

        if (couponCallback != null) {
            couponCallback.resetCallback();
        }

        if (vcardReceiver != null) {
            vcardReceiver.release();
        }

        if (vcardService != null) {
            vcardService.unRegisterReceiver(this);
            vcardService.clearFragment(this);
            vcardService.destroyVcardStateReceiverManager(this);
        }

        if (navBarHelper != null) {
            navBarHelper.destroy();
        }
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler.release();
            messageHandler = null;
        }

        if (networkReceiver != null) {
            networkReceiver.unRegisterReceiver(getContext());
        }

        EventBusHelper.getInstance().unregister(this);
        if (vipLoginTask != null) {
            vipLoginTask.realeaseCallBack();
        }
        if (vipInfoTask != null) {
            vipInfoTask.realeaseCallBack();
        }

        if (statusListener != null) {
            BroadcastManager.removeListeners(this.context, this.networkActions, statusListener);
            statusListener = null;
        }

        if (agreementHelper != null) {
            agreementHelper.resetCallback();
        }

        if (serveLayout != null){
            serveLayout.onDestroy();
        }

        if (downloadLayout != null){
            downloadLayout.onDestroy();
        }
        if (disposables != null) {
            disposables.clear();
        }

        if (mainHandler != null) {
            // Removes the queued scroll exposure task before dropping the handler; after this,
            // mainHandler is null.
            mainHandler.removeCallbacks(scrollRunnable);
            mainHandler = null;
        }

        if (scrollView != null) {
            scrollView.setScrollCallback(null);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void updateGoldLayout() {
    }

    /**
     * Detaches the callback before cancelling, so a cancelled sign fetch no longer reports here.
     * Calling it with no task is harmless.
     */
    public final void cancelSignTask() {
        if (signDataTask != null) {
            signDataTask.resetCallbacks();
            if (!signDataTask.isCancelled()) {
                signDataTask.cancel(true);
            }
        }
    }

    /**
     * Logged in, it shows cached sign data when called from view setup and that data has a main
     * title, then replaces any running fetch with a new one. The fetch's callback carries
     * needJump. Logged out, it restores the default title, colour, image and background, and hides
     * the subtitle.
     */
    public final void initSignLayout(boolean needJump, boolean isFromInit) {
        if (signLayout == null) {
            return;
        }
        boolean isLogin = BusinessAbilityHelper.isLogin();
        ThemeLog.i(TAG, "initSignLayout: isFromInit=" + isFromInit + ", isNeedJumpSign=" + needJump);
        if (isLogin) {
            if (isFromInit) {
                SignDataBean.SignDataInfo dataInfo = UserProfileCache.getPointSignInfoFromCache();
                if (dataInfo == null || TextUtils.isEmpty(dataInfo.getMainTitle())) {
                    ThemeLog.d(TAG, "initDefaultPointSignView data invalid, cacheSignDataInfo=" + dataInfo);
                } else {
                    updateSignView(dataInfo);
                }
            }
            cancelSignTask();
            signDataTask = new GetSignInDataTask(new SignInDataCallback(this, needJump));
            ThreadManager.getInstance().postTask(signDataTask, null);
        } // 未登录时的默认样式
        else {
            if (signTitleView != null) {
                signTitleView.setText(ThemeApp.getInstance().getResources().getString(R.string.sign_in_courtesy));
                signTitleView.setTextColor(Color.parseColor("#FF8A00"));
            }
            if (signImageView != null) {
                Drawable drawable = ThemeApp.getInstance().getResources().getDrawable(R.drawable.sign_img);
                signImageView.setImageDrawable(drawable);
            }
            if (signSubtitleView != null) {
                signSubtitleView.setVisibility(View.GONE);
            }
            if (signLayout != null) {
                signLayout.setBackground(ThemeApp.getInstance().getResources().getDrawable(R.drawable.sign_layout_bg));
            }
        }
    }

    /**
     * Applies server text and the day or night style to the sign entry. An empty main title falls
     * back to the default courtesy text. The subtitle is only ever shown here, never hidden, so an
     * empty new subtitle leaves the previous text visible.
     */
    public final void updateSignView(SignDataBean.SignDataInfo signDataInfo) {
        if (signDataInfo == null) {
            return;
        }
        if (signTitleView != null) {
            if (TextUtils.isEmpty(signDataInfo.getMainTitle())) {
                signTitleView.setText(ThemeApp.getInstance().getResources().getString(R.string.sign_in_courtesy));
            } else {
                signTitleView.setText(signDataInfo.getMainTitle());
            }
        }
        if (signSubtitleView != null && !TextUtils.isEmpty(signDataInfo.getSubtitle())) {
            signSubtitleView.setText(signDataInfo.getSubtitle());
            signSubtitleView.setVisibility(View.VISIBLE);
        }

        boolean isNightMode = ThemeUtils.isNightMode();
        List<SignDataBean.SignThemeConfig> signThemeConfigList = signDataInfo.getThemeConfigList();
        SignDataBean.SignThemeConfig signThemeConfig = null;
        if (signThemeConfigList != null && !signThemeConfigList.isEmpty()) {
            // Takes the first config whose type matches the current mode: 1 for night and 0 for
            // day. For example, night mode with types [0, 1] picks the second entry. With no
            // match, the icon, colours and background stay as they are.
            for (int i = 0; i < signThemeConfigList.size(); i++) {
                SignDataBean.SignThemeConfig config = signThemeConfigList.get(i);
                // 按日夜间模式选取配置
                if (isNightMode && config.getThemeType() == 1 || !isNightMode && config.getThemeType() == 0) {
                    signThemeConfig = config;
                    break;
                }
            }
        }
        if (signThemeConfig != null) {
            // 给签到添加图标
            if (signImageView != null && context != null && context instanceof Activity && !((Activity) context).isDestroyed()) {
                Glide.with(context).load(signThemeConfig.getIcon()).into(signImageView);
            }
            // 更改标题文字颜色
            if (signTitleView != null) {
                // Color.parseColor throws IllegalArgumentException on a malformed colour string,
                // so each colour from the server must be a valid colour string.
                signTitleView.setTextColor(Color.parseColor(signThemeConfig.getMainTitleColor()));
            }
            // 更改副标题字体颜色
            if (signSubtitleView != null) {
                signSubtitleView.setTextColor(Color.parseColor(signThemeConfig.getSubtitleColor()));
            }
            // 更改签到背景
            if (signLayout != null) {
                // Builds a background in the server colour with margin_50 as the corner radius,
                // replacing the drawable set by initSignLayout.
                GradientDrawable g = new GradientDrawable();
                g.setColor(Color.parseColor(signThemeConfig.getBgColor()));//背景颜色
                g.setCornerRadius(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_50));//圆角角度
                signLayout.setBackground(g);
            }
        }
    }

    @Override
    public void updateHasSigned(String signsuccess, SignInInfo signInInfo) {
        if (TextUtils.equals(signsuccess, "30030")) {
            ThemeLog.d(TAG, "Signed in successfully. Come again tomorrow!");
        } else if (TextUtils.equals(signsuccess, "30019")) {
            ToastUtils.showPointHasInBlackList();
        } else if (JsonParserUtils.userLoginInvalid(signsuccess)) {
            ToastUtils.showLoginInvalidToase();
        } else {
            ToastUtils.showNetworkErrorToast();
        }
        PointManager.getInstance().goToPointStoreHtmlView(context, signInInfo.getSignUrl());
    }

    @Override
    public void updateSignFail(String AlreadySignedIn) {
    }

    @Override
    public void updatePopUpLayout(SignInInfo signInInfo) {
    }

    @Override
    public void onHomeKey() {
    }

    /**
     * Only the resource type and visibility flag reach the download panel; the edition count is
     * not used.
     */
    @Override
    public void updateItemLocalCount(int resType, int newEditionCount, boolean show) {
        if (downloadLayout != null) {
            downloadLayout.setLocalResCount(resType, show);
        }
    }

    @Override
    public void handleItemUpdate(int resType, String resId) {
        updateLocalResCountInfo();
        ResDelOrApplyReceiverManager.removeResNewEditionInfo(resType, resId);
    }

    @Override
    public void handleItemDelete(int resType, String resId) {
        updateLocalResCountInfo();
        ResDelOrApplyReceiverManager.removeResNewEditionInfo(resType, resId);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 101) {
            if ((Boolean) message.obj) {
                isSignedOut = false;
                if (myRightsLayout != null) {
                    myRightsLayout.updateSigh(getString(R.string.local_sign_in_text), isSignedOut);
                }
            } else {
                isSignedOut = true;
                if (myRightsLayout != null) {
                    myRightsLayout.updateSigh(getString(R.string.local_sign_text_vip), isSignedOut);
                }
            }
        }
    }

    /**
     * Leaves the background alone when a whole theme is applied, when no skin service exists, or
     * when no holiday skin is available. Otherwise it passes skin type 1003 or 0, chosen by
     * comparing the stored list-fragment type with the service's diff value.
     */
    public void initHolidaySkin(View view) {
        SkinService service = RouteNavigator.getService(SkinService.class);
        if (ThemeUtils.isWholeThemeUsed()) {
            return;
        }
        if (service == null) {
            return;
        }
        if (!service.hasHolidaySkin()) {
            ThemeLog.nof(TAG, "initHolidaySkin no skin");
            return;
        }
        int skinType = service.getIntValue("skin_list_fragment_type") == service.listFragmentTypeDiff() ? 1003 : 0;
        view.setBackground(service.getDrawable(R.drawable.vigour_window_bg_light, skinType));
    }

    @Override
    public void loadLocalData() {
    }

    @Override
    public void updateItemLocalTotalNum(int num) {
        com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("reddot updateItemLocalTotalNum num = ", num, TAG);
        if (downloadLayout != null) {
            EventBusHelper.getInstance().post(new EditionResetEventMessage().setEditionTotalNum(num));
        }
    }

    @Override
    public void onRingPlayingStateChange(String playState) {
    }

    @Override
    public void onLocalResStateChange(LocalResState mLocalResState) {
    }

    @Override
    public void onNetworkChange(int networkType) {
        if (networkReceiver.getOldNetworkState() == 0 && networkType != 0) {
            shouldRefreshOnResume = false;
            reloadUserData();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * 按会员状态刷新会员卡片
     */
    public static void updateVipCard(LocalFragment fragment) {
        if (fragment.isAdded() && CommonUtils2.getInstance().isSupportVip()) {
            long currentTimeMillis = System.currentTimeMillis();
            ArrayList copyWritings = fragment.vipCopyWritings;
            if (copyWritings.size() > 7) {
                fragment.vipBackgroundView.setBackgroundResource(R.drawable.bg_normal);
                fragment.vipLabelView.setBackgroundResource(R.drawable.ic_vip_18dp_n);
                fragment.setVipLabelDesc(fragment.vipLabelView, false);
                // Branch map: logged out uses copy 0 and sets status 1. Opened and logged in uses
                // copy 2 or 7 and sets status 3. Opened without login uses copy 4 and sets status
                // 5. Not opened and expired uses copy 3 and sets status 4. Not opened otherwise
                // uses copy 1 and sets status 2.
                if (BusinessAbilityHelper.isLogin()) {
                    if (fragment.isMemberOpened) {
                        if (fragment.isMemberLoggedIn) {
                            fragment.vipBackgroundView.setBackgroundResource(R.drawable.bg_vip);
                            fragment.vipLabelView.setBackgroundResource(R.drawable.ic_vip_18dp_f);
                            fragment.setVipLabelDesc(fragment.vipLabelView, true);
                            fragment.vipLabelView.setOnClickListener(fragment);
                            // 会员15天内到期时提示续费
                            if (!fragment.hasShownExpireTip && ThemeUtils.differentDays(currentTimeMillis, fragment.vipExpireTime) > 0
                                    && ThemeUtils.differentDays(currentTimeMillis, fragment.vipExpireTime) <= 15) {
                                fragment.vipTitleView.setText(String.format(((MemberCopyWriting) copyWritings.get(2)).getCopyWriting(),
                                        Integer.valueOf(ThemeUtils.differentDays(currentTimeMillis, fragment.vipExpireTime))));
                                fragment.setVipButton(2, fragment.getResources().getString(R.string.no_translate_vip_renew_text));
                                fragment.vipLayout.setVisibility(View.VISIBLE);
                                fragment.memStatus = 3;
                            } else {
                                fragment.vipTitleView.setText(((MemberCopyWriting) copyWritings.get(7)).getCopyWriting());
                                ThemeUtils.getFormatCurrentDate(fragment.vipExpireTime);
                                fragment.setVipButton(1, fragment.getResources().getString(R.string.no_translate_vip_renew_text));
                                fragment.vipLayout.setVisibility(View.VISIBLE);
                                fragment.memStatus = 3;
                            }
                        } else {
                            // Opened but isMemberLoggedIn false shows the log-in-again text on the
                            // plain button and makes the label unclickable. onMemberCardClick
                            // compares the button text with vip_login_again to choose the
                            // confirmation dialog.
                            fragment.vipTitleView.setText(((MemberCopyWriting) copyWritings.get(4)).getCopyWriting());
                            fragment.setVipButton(1, fragment.getResources().getString(R.string.no_translate_vip_login_again));
                            fragment.vipLayout.setVisibility(View.VISIBLE);
                            fragment.vipLabelView.setClickable(false);
                            fragment.memStatus = 5;
                        }
                    } else {
                        long expireTime = fragment.vipExpireTime;
                        // An expiry of 0 counts as never opened, so only a non-zero past expiry
                        // reaches the expired copy.
                        if (expireTime != 0L && expireTime < currentTimeMillis) {
                            fragment.vipTitleView.setText(((MemberCopyWriting) copyWritings.get(3)).getCopyWriting());
                            fragment.setVipButton(2, fragment.getResources().getString(R.string.no_translate_vip_renew_text));
                            fragment.vipLayout.setVisibility(View.VISIBLE);
                            fragment.vipLabelView.setOnClickListener(fragment);
                            fragment.memStatus = 4;
                        } else {
                            fragment.vipTitleView.setText(((MemberCopyWriting) copyWritings.get(1)).getCopyWriting());
                            fragment.setVipButton(2, fragment.getResources().getString(R.string.no_translate_vip_open_text));
                            fragment.vipLayout.setVisibility(View.VISIBLE);
                            fragment.vipLabelView.setClickable(false);
                            fragment.memStatus = 2;
                        }
                    }
                } else {
                    fragment.vipTitleView.setText(((MemberCopyWriting) copyWritings.get(0)).getCopyWriting());
                    fragment.setVipButton(1, fragment.getResources().getString(R.string.no_translate_vip_open_text));
                    fragment.vipLayout.setVisibility(View.VISIBLE);
                    fragment.vipLabelView.setClickable(false);
                    fragment.memStatus = 1;
                }
                fragment.updateSubtitle();
            }
            // The header description joins the shown user name, a member phrase when logged in and
            // the double-tap hint, using the accessibility separator.
            String userName = fragment.userNameView.getText().toString();
            String speakIsMember;
            if (BusinessAbilityHelper.isLogin()) {
                if (fragment.isMemberOpened) {
                    speakIsMember = fragment.getResources().getString(R.string.speech_text_open_vip);
                } else {
                    speakIsMember = fragment.getResources().getString(R.string.speech_text_no_open_vip);
                }
            } else {
                speakIsMember = "";
            }
            AccessibilityUtils2.setPlainTextDesc(fragment.vipLayout, fragment.vipTitleView.getText().toString());
            AccessibilityUtils2.setPlainTextDesc(fragment.userInfoLayout, AccessibilityUtils2.stringAppend(userName, AccessibilityUtils2.separator,
                    speakIsMember, AccessibilityUtils2.separator, fragment.getResources().getString(R.string.barrier_free_audio_double_click)));
        }
    }

    /**
     * Returns at once when VIP is not supported. It reloads the copy list, then starts the member
     * info query and the optimal price lookup. Logged in, it replaces the card-management task
     * after releasing the old callback, and posts an outline with the fillet radius. Logged out,
     * it applies the default card colours and background and gives the stored card list to the
     * three-item layout.
     */
    public final void refreshMemberInfo() {
        if (!CommonUtils2.getInstance().isSupportVip()) {
            return;
        }

        loadVipCopyWritings();
        vipInfoTask = new GetVipMemberInformationQuery();
        vipInfoTask.setCallbacks(new LocalVipInfoCallback(this));
        ThreadManager.getInstance().postTask(vipInfoTask, new String[]{""});
        ThemeUtils.getOptimalVipPrice(new MembershipPriceCallback(this));
        if (BusinessAbilityHelper.isLogin()) {
            if (membershipCardTask != null) {
                membershipCardTask.realeaseCallBack();
            }
            String url;
            url = ThemeUriUtils.getInstance().getMembershipCardManagementUrl();
            membershipCardTask = new GetMemberShipCardManagementTask();
            membershipCardTask.setCallbacks(new MemberCopyWritingCallback(this));
            int normalBackgroundCornerSize = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_10), 100);
            if (vipLayout != null && vipLayout.getBackground() != null) {
                vipLayout.post(new OutlineRunnable(this, normalBackgroundCornerSize));
            }

            ThreadManager.getInstance().postTask(membershipCardTask, new String[]{url});
        } else {
            if (!memberCardList.isEmpty()) {
                // The stored list is sent through a peek with BehaviorWallpaperDispatcher(1)
                // before being collected into a new list.
                List collect2 = (List) memberCardList.stream().peek(new BehaviorWallpaperDispatcher(1)).collect(Collectors.toList());
                threeItemLayout.updateList(collect2);
            }

            vipTitleView.setTextColor(getResources().getColor(R.color.local_member_title_color));
            vipSubtitleView.setTextColor(getResources().getColor(R.color.local_member_subtitle_color));
            vipLayout.setBackgroundResource(R.drawable.img_bar_vip_bg);
            int normalBackgroundCornerSize = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_10), 100);
            if (vipLayout != null && vipLayout.getBackground() != null) {
                vipLayout.post(new LocalFragmentOutlineRunnable(this, normalBackgroundCornerSize));
            }
        }
    }

    /**
     * Resets the header, the card and the rights row to their logged-out look. memStatus becomes 2
     * here, not the 1 that updateVipCard uses for logged out, so the subtitle uses copy 1. Gold
     * shows "--" while points and coupons show "0".
     */
    public final void showLoggedOutUser() {
        Drawable drawable = DrawableLoader.getDrawable(ApplicationHolder.getInstance(), R.drawable.ic_default_avatar_back);
        avatarView.setImageDrawable(drawable);

        userNameView.setText(R.string.str_click_to_login_new);
        userNumView.setText(R.string.str_vivo_account_slogan_new);
        vipBackgroundView.setBackgroundResource(R.drawable.bg_normal);
        if (CommonUtils2.getInstance().isSupportVip()) {
            vipLabelView.setBackgroundResource(R.drawable.ic_vip_18dp_n);
            setVipLabelDesc(vipLabelView, false);
            vipTitleView.setText(R.string.vip_free_info);
            setVipButton(2, getResources().getString(R.string.no_translate_vip_open_text));
            vipLayout.setVisibility(View.VISIBLE);
            vipLabelView.setClickable(false);
        }
        memStatus = 2;
        updateSubtitle();

        if (myRightsLayout != null) {
            myRightsLayout.updateGoldNum("--", 0, false);
            myRightsLayout.updatePointsNum("0", false);
            myRightsLayout.updateGiftCertificateNum("0", false, null);
        }
    }

    /**
     * Sets the label's spoken text to the VIP or normal account string; it does nothing when the
     * view is null.
     */
    public final void setVipLabelDesc(ImageView vipLabelView, boolean isVip) {
        if (vipLabelView != null) {
            if (!isVip) {
                AccessibilityUtils2.setPlainTextDesc(vipLabelView, getResources().getString(R.string.account_normal), false);
            } else {
                AccessibilityUtils2.setPlainTextDesc(vipLabelView, getResources().getString(R.string.account_vip), false);
            }
        }
    }

    /**
     * Type 1 shows the plain text button with the given copy. Any other type shows the priced
     * button, with the copy as the tier name and the price from
     * BusinessConstants.sOptimalVipPriceBean. That bean must be set before any priced call.
     */
    public final void setVipButton(int type, String copy) {
        if (type == 1) {
            vipOpenButton.setVisibility(View.VISIBLE);
            vipPriceLayout.setVisibility(View.GONE);
            vipOpenButton.setText(copy);
        } else {
            vipOpenButton.setVisibility(View.GONE);
            vipPriceLayout.setVisibility(View.VISIBLE);

            String finalPrice = ThemeUtils.getPriceString(String.valueOf(BusinessConstants.sOptimalVipPriceBean.getPrice()), true);
            vipPriceView.setText(finalPrice);
            vipPriceNameView.setText(copy);
        }
    }

    /**
     * Clears the list and rebuilds it from the JSON array in default SharedPreferences, keeping
     * JSON order so the card's fixed positions line up. Each field is set only when present and
     * not null. A JSONException stops the loop, and entries parsed before it stay in the list.
     */
    public final void loadVipCopyWritings() {
        vipCopyWritings.clear();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
        String vipInfo = sharedPreferences.getString("memberCopyWritingV2", "");
        ThemeLog.d(TAG, "vipInfo" + TextUtils.isEmpty(vipInfo));
        try {
            JSONArray array = new JSONArray(vipInfo);
            for (int i = 0; i < array.length(); i++) {
                MemberCopyWriting memberCopyWriting = new MemberCopyWriting();
                JSONObject object = (JSONObject) array.get(i);
                if (!object.isNull("scene")) {
                    memberCopyWriting.setScene(object.optString("scene"));
                }
                if (!object.isNull("copyWriting")) {
                    memberCopyWriting.setCopyWriting(object.optString("copyWriting"));
                }
                if (!object.isNull("deputyCopyWriting")) {
                    memberCopyWriting.setDeputyCopyWriting(object.optString("deputyCopyWriting"));
                }
                if (!object.isNull("deputyCopyWritingV2")) {
                    memberCopyWriting.setDeputyCopyWritingV2(object.optString("deputyCopyWritingV2"));
                }
                vipCopyWritings.add(memberCopyWriting);
            }
        } catch (JSONException e) {
            androidx.profileinstaller.c_2.z(e, new StringBuilder("getmMemberCopyWritings error:"), TAG);
        }
    }

    /**
     * Detaches and cancels the profile task, if any. Both reloadUserData and accountLogoff rely on
     * this so that an old profile result cannot overwrite the header.
     */
    public final void cancelLocalInfoTask() {
        if (localInfoTask != null) {
            localInfoTask.resetCallbacks();
            if (!localInfoTask.isCancelled()) {
                localInfoTask.cancel(true);
            }
        }
    }

    @Override
    public void updateLocalInfo(String nickname, String url, String pointCount) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (avatarView != null) {
            updateUserName(nickname, true);
            UserProfileCache.updateUserInfoCache(nickname, url);
            if (androidx.profileinstaller.c_2.A("updateLocalInfo, url=", url, TAG, url)) {
                showLoggedOutUser();
                resetAvatarAndName();
            } else {
                updateAvatar(url);
            }

            if (!TextUtils.isEmpty(pointCount)) {
                ThemeLog.d(TAG, "updateLocalInfo: update dot");
                updateListPoint(pointCount);
            } else {
                updateListPoint("0");
            }
        }
    }

    /**
     * Loads only with a valid activity and when the URL is empty or differs from the last one, so
     * repeated refreshes with the same avatar do not reload it. The image cross-fades over 100 ms,
     * is centre-cropped and then circle-cropped, and falls back to the default avatar on error.
     * Skipped loads are only logged.
     */
    public final void updateAvatar(String url) {
        if (ContextUtils.isContextValid(getActivity()) && (TextUtils.isEmpty(url) || !TextUtils.equals(url, lastAvatarUrl))) {
            int storeBigRadius = 100;
            com.bumptech.glide.request.transition.DrawableCrossFadeFactory bigAvatarResourceStrategy = new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder(storeBigRadius).setCrossFadeEnabled(true).build();
            Glide.with(getActivity()).load(url).transition(com.bumptech.glide.GenericTransitionOptions.with(bigAvatarResourceStrategy)).error(R.drawable.ic_default_avatar_back).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new CircleCropTransform(ThemeApp.getInstance())).dontAnimate().into(avatarView);
            lastAvatarUrl = url;
            return;
        }
        androidx.profileinstaller.c_2.D(new StringBuilder("updateUserAccountAvatarView url=").append(url).append(", mLastAccountIconUrl="),
                lastAvatarUrl, TAG);
    }

    /**
     * Logged in, it sets the nickname only when it changed, and sets the account line to the
     * account label plus the formatted user name. In right-to-left locales that line is prefixed
     * with U+202D, a left-to-right override. It then calls refreshMemberInfo, which restarts the
     * membership tasks. Logged out, both lines show the login prompt.
     */
    public final void updateUserName(String nickname, boolean islogin) {
        if (islogin) {
            if (userNameView != null && !TextUtils.equals(userNameView.getText(), nickname)) {
                userNameView.setText(nickname);
            }
            String vivoAccountAsName = ThemeApp.getInstance().getResources().getString(R.string.local_vivo_user_name)
                    + Utils.getformatUserName();

            boolean isRTL = (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL);
            if (isRTL) {
                vivoAccountAsName = "\u202D" + vivoAccountAsName;
            }
            if (userNumView != null && !TextUtils.equals(userNumView.getText(), nickname)) {
                userNumView.setText(vivoAccountAsName);
            }
            refreshMemberInfo();
            //更新我的-->会员布局无障碍description
            String speak_isMember;
            if(isMemberOpened){
                speak_isMember = getResources().getString(R.string.speech_text_open_vip);
            }else{
                speak_isMember = getResources().getString(R.string.speech_text_no_open_vip);
            }
            String speech_open_vip = getResources().getString(R.string.barrier_free_audio_double_click);
            AccessibilityUtils2.setPlainTextDesc(userInfoLayout, AccessibilityUtils2.stringAppend(nickname,AccessibilityUtils2.separator,
                    speak_isMember,AccessibilityUtils2.separator,speech_open_vip));
        } else {
            // vivo账号
            String vivoNumber = getString(R.string.str_vivo_account_slogan_new);
            if (userNameView != null) {
                userNameView.setText(getString(R.string.str_click_to_login_new));
            }
            if (userNumView != null) {
                userNumView.setText(vivoNumber);
            }
            String speech_login_text = getString(R.string.str_click_to_login);
            AccessibilityUtils2.setPlainTextDesc(userInfoLayout, speech_login_text);
        }
    }

    @Override
    public void updateListSettings() {
        if (ThemeUtils.getUpdateStatus()) {  //如果有升级就显示小圆点
            if (toolbar != null) {
                attachMenuBadgeDrawable(true, 2);
            }

            resetRedDot(true);
        } else {
            if (toolbar != null) {
                toolbar.detachMenuBadgeDrawable(2);
            }

            resetRedDot(false);
        }
    }

    @Override
    public void accountLogin() {
        ThemeLog.i(TAG, "accountLogin ");
    }

    @Override
    public void accountLogoff() {
        ThemeLog.i(TAG, "accountLogoff ");
        updateUserName(null, false);
        updatePointView();
        updateGoldView();
        updateListCoupon(0, 0, 0, null);
        resetAvatarAndName();
        cancelLocalInfoTask();
    }

    @Override
    public void accountNameChange() {
    }

    @Override
    public void updatePointView() {
        if (serveLayout != null) {
            updateListPoint("0");
        }
    }

    /**
     * 更新积分
     */
    public void updateListPoint(String points) {
        androidx.profileinstaller.c_2.q("updateListPoint: Point = ", points, TAG);
        if (myRightsLayout != null) {
            boolean isLogin = BusinessAbilityHelper.isLogin();
            if (isLogin) {
                int pointCount = 0;
                boolean iconClicked = PointManager.getInstance().getPointIconClicked();
                if (!iconClicked) {
                    try {
                        if (!TextUtils.isEmpty(points)) {
                            NumberUtils.parseInt(points);
                        }
                    } catch (Exception e) {

                    }
                }
                try {
                    pointCount = NumberUtils.parseInt(points);
                } catch (Exception e) {
                    ThemeLog.e(TAG, "error :", e);
                    pointCount = 0;
                }
                String format = PriceFormatUtils.getFomatNum(pointCount, ThemeUtils.sLocale, -1);
                myRightsLayout.updatePointsNum(format, false);
            } else {
                myRightsLayout.updatePointsNum("0", false);
            }
        }
    }

    @Override
    public void updateGoldView() {
        if (serveLayout != null) {
            updateListGoldBalance("0");
        }
    }

    @Override
    public void updateGoldBalance(String goldBalance) {
        if (serveLayout != null) {
            if (!TextUtils.isEmpty(goldBalance)) {
                updateListGoldBalance(goldBalance);
            } else {
                updateListGoldBalance("0");
            }
        }
    }

    @Override
    public void updateCashView() {
        if (serveLayout != null) {
            updateGoldLayout();
        }
    }

    /**
     * Logged in, it parses the balance, with failures becoming 0, stores it in goldBalance for the
     * gold click report and shows the locale-formatted value. Logged out, it shows "--".
     */
    public void updateListGoldBalance(String goldBalance) {
        androidx.profileinstaller.c_2.q("updateListGoldBalance: gold = ", goldBalance, TAG);
        if (myRightsLayout != null) {
            boolean isLogin = BusinessAbilityHelper.isLogin();
            if (isLogin) {
                int goldBalanceCount = 0;
                try {
                    goldBalanceCount = NumberUtils.parseInt(goldBalance);
                } catch (Exception e) {
                    ThemeLog.e(TAG, "error :", e);
                    goldBalanceCount = 0;
                }
                this.goldBalance = goldBalanceCount;
                String format1 = PriceFormatUtils.getFomatNum(goldBalanceCount, ThemeUtils.sLocale, -1);
                myRightsLayout.updateGoldNum(format1, goldBalanceCount, false);
            } else {
                myRightsLayout.updateGoldNum("--", 0, false);
            }
        }
        isAdded();
    }

    @Override
    public void updateMemBenefitsInfo(MemBenefitsInfo memBenefitsInfo) {
        ThemeLog.d(TAG, "updateMemBenefitsInfo " + memBenefitsInfo);
        hasMemBenefits = true;


        // Only benefit type 3 is skipped, and only when BusinessAbilityHelper.unnecessaryVip() is true.
        // For amounts 10, 20 and a type-3 amount of 5, the sum is 30 in that case and 35
        // otherwise.
        long couponAmount = 0;
        if (memBenefitsInfo != null) {
            List<MemBenefitsInfo.MemBenefit> memBenefitList = memBenefitsInfo.getBenefitList();
            if (memBenefitList != null && memBenefitList.size() > 0) {
                for (MemBenefitsInfo.MemBenefit memBenefit : memBenefitList) {
                    // 无需会员时不计入类型3的权益
                    if (memBenefit.getType() == 3 && BusinessAbilityHelper.unnecessaryVip()) {
                        continue;
                    }
                    couponAmount += memBenefit.getTotalAmount();
                }
            }
            memBenefitsType = memBenefitsInfo.getType();
        }
        // Stores the formatted sum under a key that includes the account's openid, so
        // formatBenefitAmount can show the last known amount for this account when the in-memory
        // value is empty.
        String prefKey = "benefitsAmount" + BusinessAbilityHelper.getAccountInfo("openid");
        if (memBenefitsInfo == null) {
            benefitsAmount = null;
        } else {
            benefitsAmount = PriceFormatUtils.getFormatBenefit(couponAmount);
            SharedPrefUtils.putStringSPValue(prefKey, benefitsAmount);
        }
        // The subtitle is refreshed even for a null result; its amount then comes from the stored
        // value or "--".
        updateSubtitle();

        if (!NetworkUtilities.isNetworkDisConnect() && !isHidden() && shouldRefreshOnResume) {
            trackMemberExpose();
        }
    }

    @Override
    public void updateCouponSummaryAndRed(int expireNum, int unReadNum, int couponNum, int giftVoucherTypes, String label) {
        StringBuilder builder = androidx.collection.x_2.s("expireNum = ", expireNum, ",unReadNum = ", unReadNum, ",couponNum = ");
        androidx.compose.material.ripple.n_2.y(builder, couponNum, ",giftVoucherTypes = ", giftVoucherTypes, ",label = ");
        androidx.profileinstaller.c_2.s(builder, label, TAG);
        // The voucher types are kept for the next gotoCoupons bundle before the rights row is
        // updated.
        this.giftVoucherTypes = giftVoucherTypes;
        updateListCoupon(expireNum, unReadNum, couponNum, label);
    }

    /**
     * Logged in, counts above 99 show "99+", so 150 shows "99+" and 7 shows "7". Zero or less
     * shows "0", and any unread coupon turns on the marker. A non-empty label also stores 1 in the
     * coupon red-dot preference, otherwise 0.
     */
    public void updateListCoupon(int expireNum, int unReadNum, int couponNum, String label) {
        if (myRightsLayout != null) {
            boolean isLogin = BusinessAbilityHelper.isLogin();
            String number;
            boolean isEffectiveCoupon = false;
            if (isLogin) {
                if (couponNum > 0) {
                    number = couponNum > 99 ? "99+" : couponNum + "";
                } else {
                    number = "0";
                }
                // 有未读优惠券时显示红点
                if (unReadNum > 0) {
                    isEffectiveCoupon = true;
                }
            } else {
                number = "0";
            }
            myRightsLayout.updateGiftCertificateNum(number, isEffectiveCoupon, label);
            SharedPrefUtils.putIntSPValue("show_coupon_red_dot_num", !TextUtils.isEmpty(label) ? 1 : 0);
        }
    }

    /**
     * 上报会员卡曝光
     */
    public final void trackMemberExpose() {
        if (memStatus == 5) {
            VivoDataReporter.getInstance().reportMemberCardExpose(memStatus, null, null);
        } else {
            VivoDataReporter.getInstance().reportMemberCardExpose(memStatus, memBenefitsType + "", getMemberStatusText(benefitsAmount));
        }
    }

    /**
     * 跳转到开通会员/充值会员
     */
    public final void onMemberCardClick() {
        if (vipOpenButton.getVisibility() == View.VISIBLE && getResources().getString(R.string.vip_login_again).equals(vipOpenButton.getText().toString())) {
            if (!NetworkUtilities.isNetworkDisConnect()) {
                VipDialogManager.getInstance().vipShowNewEquipmentMemberConfirmationDialog(getContext(), false);
                VipDialogManager.getInstance().setmVipNewEquipmentMemberConfirmationOnClickInterface(new NewEquipmentMemberConfirmListener(this));
            } else {
                ToastUtils.showToast(getActivity(), R.string.make_font_network_not_toast);
            }
        } else {
            if (!NetworkUtilities.isNetworkDisConnect()) {
                ResListUtils.gotoMembershipInterestsPage(context, 1, 8);
            } else {
                ToastUtils.showToast(getActivity(), R.string.make_font_network_not_toast);
            }
        }
        if (memStatus == 5) {
            VivoDataReporter.getInstance().reportMemberCardButClick(memStatus, null, null);
        } else {
            VivoDataReporter.getInstance().reportMemberCardButClick(memStatus, memBenefitsType + "", getMemberStatusText(benefitsAmount));
        }
    }

    /**
     * Returns unless the fragment is added and holds at least eight copy entries. It formats the
     * deputy copy for the current memStatus with the benefit amount: copy 0 for 1, 1 for 2, 7 for
     * 3, 3 for 4 and 4 for 5, with status 5 left unformatted. Other values leave the text
     * unchanged.
     */
    public final void updateSubtitle() {
        ThemeLog.d(TAG, "setSubTitleText  memStatus=" + memStatus + ",mMemBenefitsType=" + memBenefitsType);
        if (!isAdded()) {
            return;
        }
        ArrayList vipCopyWritings;

        vipCopyWritings = this.vipCopyWritings;
        if (vipCopyWritings.size() <= 7) {
            return;
        }
        String benefitAmount = formatBenefitAmount(benefitsAmount);

        switch (memStatus) {
            case 1:
                vipSubtitleView.setText(String.format(((MemberCopyWriting) vipCopyWritings.get(0)).getDeputyCopyWriting(), benefitAmount));
                break;
            case 2:
                vipSubtitleView.setText(String.format(((MemberCopyWriting) vipCopyWritings.get(1)).getDeputyCopyWriting(), benefitAmount));
                break;
            case 3:
                vipSubtitleView.setText(String.format(((MemberCopyWriting) vipCopyWritings.get(7)).getDeputyCopyWriting(), benefitAmount));
                break;
            case 4:
                if (memBenefitsType == 1) {
                    vipSubtitleView.setText(String.format(((MemberCopyWriting) vipCopyWritings.get(3)).getDeputyCopyWriting(), benefitAmount));
                } else {
                    vipSubtitleView.setText(String.format(((MemberCopyWriting) vipCopyWritings.get(3)).getDeputyCopyWritingV2(), benefitAmount));
                }
                break;
            case 5:
                vipSubtitleView.setText(((MemberCopyWriting) vipCopyWritings.get(4)).getDeputyCopyWriting());
                break;
            default:
                break;
        }
    }

    /**
     * A non-empty amount is capped through formatMaxAmount. An empty one uses the value stored for
     * the current account's openid, and "--" when nothing is stored, which getMemberStatusText
     * then reports as "-1".
     */
    public static String formatBenefitAmount(String benefitsAmount) {
        if (TextUtils.isEmpty(benefitsAmount)) {
            String prefKey = "benefitsAmount" + BusinessAbilityHelper.getAccountInfo("openid");
            String prefValue = SharedPrefUtils.getStringSPValue(prefKey, null);
            if (!TextUtils.isEmpty(prefValue)) {
                benefitsAmount = formatMaxAmount(prefValue);
            } else {
                benefitsAmount = "--";
            }
        } else {
            benefitsAmount = formatMaxAmount(benefitsAmount);
        }
        return benefitsAmount;
    }

    @Override
    public void scrollToTop() {
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, 0);
        }
        if (appBarLayout != null) {
            appBarLayout.setExpanded(true, true);
        }
    }

    @Override
    public void startSignHtmlActivity(String url) {
        ThemeLog.i(TAG, "startSignHtmlActivity: url == " + url);
        PointManager.getInstance().goToPointStoreHtmlView(context, url);
    }

    @Override
    public void onSpanClick(View widget) {
        //点击了textView上的响应区域
        dialogHelper.hideUserAgreementDialog();
        dialogHelper.showUserInstructionsNewDialog();
    }


    /**
     * 开屏首次协议执行
     */
    public final void showUserAgreement() {
        Context appContext = this.context;
        if (RouteNavigator.isInstance(appContext, "/BizCommonUI/Theme")) {
            CommonUiService service = RouteNavigator.getService(CommonUiService.class);
            if (service != null) {
                boolean hasShowUserAgreement = service.isHasShownUserAgreementDialog(context);
                if (rootView != null && SharedPrefUtils.isBasicServiceType() && ThemeConstants.START_PATH == 23 && !hasShowUserAgreement) {
                    service.setHasShownUserAgreementDialog(context, true);
                    rootView.postDelayed(new LocalUserAgreementTask(this), 1000L);
                }
            }
        }
    }

    /**
     * Opens the sign page from the last sign data and marks the point icon clicked. An extra
     * report is sent when getIsSign() returns 0. Without sign data, it only logs.
     */
    public final void showSignDialog() {
        if (mSignDataInfo != null) {
            if (mSignDataInfo.getIsSign() == 0) {
                // 未签到时额外上报
                VivoDataReporter.getInstance().reportClick("007|017|01|064",
                        2, new HashMap<>(), null, false);
            }
            VivoDataReporter.getInstance().reportClick("007|000|01|064", 2,
                    new HashMap<>(), null, false);
            PointManager pointManager = PointManager.getInstance();
            PointManager.getInstance().goToPointStoreHtmlView(context, mSignDataInfo.getSignUrl());
            pointManager.savePointIconClicked(true);
        } else {
            ThemeLog.nof(TAG, "gotoSign mSignDataInfo null");
        }
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult dialogResult) {
        if (dialogResult == ThemeDialogManager.DialogResult.ONLINE_OPEN) {
            switch (pendingDialogAction) {
                case 100:
                    if (BusinessAbilityHelper.isLogin()) {
                        initSignLayout(true, false);
                    } else {
                        needPointJump = true;
                        BusinessAbilityHelper.toVivoAccount((Activity) context);
                    }
                    break;
                case 101:
                    MsgManager.gotoMsgBoxActivity(context, 1);
                    break;
                case 102:
                    if (BusinessAbilityHelper.isLogin()) {
                        gotoCoupons(context);
                    } else {
                        needGiftJump = true;
                        BusinessAbilityHelper.toVivoAccount((Activity) context);
                    }
                    break;
                case 103:
                    if (BusinessAbilityHelper.isLogin()) {
                        gotoGold(context);
                    } else {
                        needGoldJump = true;
                        BusinessAbilityHelper.toVivoAccount((Activity) context);
                    }
                    break;
                case 104:
                    if (BusinessAbilityHelper.isLogin()) {
                        gotoPoints();
                    } else {
                        needMemberJump = true;
                        BusinessAbilityHelper.toVivoAccount((Activity) context);
                    }
                    break;
                case 105:
                    onMemberCardClick();
                    break;
                default:
                    break;
            }
            pendingDialogAction = -1;
        } else if (dialogResult == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {
            dialogHelper.requestUserAgreementDialog(agreementHelper);
        } else if (dialogResult == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {
            int action = pendingAgreementAction - 100;
            // On this early return, pendingAgreementAction is not reset. The click then finishes
            // through the ONLINE_OPEN branch using the derived code, for example 200 becomes 100.
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                pendingDialogAction = action;
                dialogHelper.showOnlineContentDialog();
                return;
            }
            // Agreement codes 200 to 205 mirror online codes 100 to 105. 206 and 207 only log
            // their link destination. 208 repeats the header click, using the saved pendingViewId
            // to choose the reported path.
            switch (pendingAgreementAction) {
                case 200:
                    if (BusinessAbilityHelper.isLogin()) {
                        initSignLayout(true, false);
                    } else {
                        needPointJump = true;
                        BusinessAbilityHelper.toVivoAccount((Activity) context);
                    }
                    break;
                case 201:
                    MsgManager.gotoMsgBoxActivity(context, 1);
                    break;
                case 202:
                    if (BusinessAbilityHelper.isLogin()) {
                        gotoCoupons(context);
                    } else {
                        needGiftJump = true;
                        BusinessAbilityHelper.toVivoAccount((Activity) context);
                    }
                    break;
                case 203:
                    if (BusinessAbilityHelper.isLogin()) {
                        gotoGold(context);
                    } else {
                        needGoldJump = true;
                        BusinessAbilityHelper.toVivoAccount((Activity) context);
                    }
                    break;
                case 204:
                    if (BusinessAbilityHelper.isLogin()) {
                        gotoPoints();
                    } else {
                        needMemberJump = true;
                        BusinessAbilityHelper.toVivoAccount((Activity) context);
                    }
                    break;
                case 205:
                    onMemberCardClick();
                    break;
                case 206:
                    TextUtils.isEmpty(cardThemeLinkDestination);
                    ThemeLog.d(TAG, "mCardThemeLinkDestination = " + cardThemeLinkDestination);
                    break;
                case 207:
                    TextUtils.isEmpty(cardFontLinkDestination);
                    ThemeLog.d(TAG, "mCardFonLinkDestination = " + cardFontLinkDestination);
                    break;
                case 208:
                    if (!BusinessAbilityHelper.isLogin()) {
                        needLoginJump = true;
                    }

                    if (vipOut) {
                        BusinessAbilityHelper.resetAccountInfo();
                    }
                    DataGatherUtils.reportGoLoginPathEvent(pendingViewId == R.id.account_icon ? "head" : "word", BusinessAbilityHelper.isLogin() ? 1 : 0);
                    BusinessAbilityHelper.toVivoAccount(getActivity());
                    break;
                default:
                    break;
            }
            pendingAgreementAction = -1;
        }
    }

    /**
     * A value above 9999 becomes "9999+", prefixed with U+202D in right-to-left locales so the
     * plus stays on the right. For example, "12000" gives "9999+" and "500" is returned unchanged.
     * A parse failure is logged and the input is returned as it was.
     */
    public static String formatMaxAmount(String benefitsValue) {
        try {
            if (NumberUtils.parseFloat(benefitsValue) > 9999f) {
                if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL) {
                    benefitsValue = "\u202d9999+";
                } else {
                    benefitsValue = "9999+";
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "getShowMaxAmount error", e);
        }
        return benefitsValue;
    }

    /**
     * Creates a new dot badge on each call and attaches it to the given menu item, placed top-end
     * when shown. Nothing is attached when the toolbar is null.
     */
    public void attachMenuBadgeDrawable(boolean show, int menuId) {
        VBadgeDrawable badgeDrawable = VBadgeUtils.createBadge(context, 1);
        badgeDrawable.setContentDescription("");
        if (show) {
            badgeDrawable.setBadgeGravity(Gravity.TOP | Gravity.END);
            badgeDrawable.setVisible(true);
        } else {
            badgeDrawable.setVisible(false);
        }
        if(toolbar != null) {
            toolbar.attachMenuBadgeDrawable(badgeDrawable, menuId);
        }
    }

    /**
     * Reuses the cached numeric badge. Counts above 9999 show "9999+", and others show the number
     * with at most 5 characters. When shown, it anchors outside the menu view with a margin_26
     * horizontal offset.
     */
    public void attachMenuBadgeDrawableNumber(boolean show, int menuId, int countNumber) {
        if (badgeDrawable == null) {
            badgeDrawable = VBadgeUtils.createBadge(context, 10);
        }
        if (show) {
            if (countNumber > 9999) {
                badgeDrawable.setNumberText("9999+");
                badgeDrawable.setContentDescription("9999+");
            } else {
                badgeDrawable.setNumberText(String.valueOf(countNumber));
                badgeDrawable.setContentDescription(String.valueOf(countNumber));
                badgeDrawable.setMaxCharacterCount(5);
            }
            badgeDrawable.setBadgeOuterAnchorView(true);
            badgeDrawable.setHorizontalOffset(ThemeApp.getInstance().getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.margin_26));
            badgeDrawable.setVisible(true);
        } else {
            badgeDrawable.setVisible(false);
        }
        if(toolbar != null) {
            toolbar.attachMenuBadgeDrawable(badgeDrawable, menuId);
        }
    }

    @Override
    public void updateListSummary(int switchFlag) {
        if (serveLayout != null) {
            serveLayout.updateData();
        }
    }

    /**
     * Shows the first-time tip for the download panel only when that panel can scroll and a
     * new-user end dialog time has been stored. The tip runs 500 ms later, and exceptions are
     * logged rather than thrown.
     */
    public final void showLocalAndDownloadBubble() {
        try {
            if(!SharedPrefUtils.getLocalAndDownloadShowIsFirst()) {
                ThemeLog.d(TAG, "not first show local and download");
            } else {
                if (downloadLayout == null  || !downloadLayout.isCanScroll()) {
                    ThemeLog.d(TAG,"can not scroll");
                    return;
                }
                long lastShowDialogTime = MmkvUtils.getLongValue("show_new_user_end_dialog_time", 0L);
                if (lastShowDialogTime == 0) {
                    return;
                }

                downloadLayout.postDelayed(new LocalFragmentTipRunnable(this), 500);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "showLocalAndDownloadBubble error", e);
        }
    }

    /**
     * Stores the settings red-dot flag under a key built from the account openid, skipped when no
     * openid exists. The reset event is posted in every case, so listeners recheck their dots.
     */
    public static void resetRedDot(boolean show) {
        ThemeLog.nof(TAG, "resetLocalReddot key show_reddot_by_settings value " + show);
        String openid = BusinessAbilityHelper.getAccountInfo("openid");
        if (!TextUtils.isEmpty(openid)) {
            String prefKey = openid + "show_reddot_by_settings";
            SharedPrefUtils.putBooleanSPValue(prefKey, show);
        }
        EventBusHelper.getInstance().post(new MsgResetEventMessage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCashLayout(UpdateCashEvent eventMessage) {
        ThemeLog.i(TAG, "updateCashLayout");
        if (serveLayout != null) {
            updateGoldLayout();
            reloadUserData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshVipEventMessage refreshVipEventMessage) {
        androidx.compose.material.ripple.n_2.x(new StringBuilder("PushMsgReceiver.refreshType:"), refreshVipEventMessage.refreshType,
                TAG);
        if (refreshVipEventMessage.refreshType == RefreshVipEventMessage.REFRESH_TYPE_BUY_VIP_SUCCESS_USER) {
            refreshMemberInfo();
        } else if (refreshVipEventMessage.refreshType == RefreshVipEventMessage.REFRESH_TYPE_VIP_OUT) {
            vipOut = true;
            showLoggedOutUser();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshSyriBexData(ReFreshSyriBexDataMessage reFreshSyriBexDataMessage) {
        if (downloadLayout != null) {
            downloadLayout.onRefreshSyriBexData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRecyclerViewColorsOrFillet(SystemColorOrFilletEventMessage systemColorOrFilletEventMessage) {
        if (systemColorOrFilletEventMessage.isFilletChanged()) {
            if (vipOpenButton != null && vipOpenButton.getVisibility() == View.VISIBLE) {
                ThemeIconUtils.setViewRoundCornerStrokeBackground(vipOpenButton, ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_12), 100), 2);
            }

        }

        int localCornerSize = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_12), true, 100, 4);
        if (serveLayout != null && serveLayout.getVisibility() == View.VISIBLE && serveLayout.getBackground() != null) {
            VRoundedCornerDrawable rd = new VRoundedCornerDrawable();
            rd.setRadius(localCornerSize);
            rd.setColor(ThemeApp.getInstance().getResources().getColor(R.color.local_item_layout_background_vip_bg));
            rd.setG2RoundRect(true);
            serveLayout.setBackground(rd);
        }
        if (downloadLayout != null && downloadLayout.getVisibility() == View.VISIBLE && downloadLayout.getBackground() != null) {
            VRoundedCornerDrawable rd = new VRoundedCornerDrawable();
            rd.setRadius(localCornerSize);
            rd.setColor(ThemeApp.getInstance().getResources().getColor(R.color.local_item_layout_background_vip_bg));
            rd.setG2RoundRect(true);
            downloadLayout.setBackground(rd);
        }
        if (belowVipLayout != null && belowVipLayout.getVisibility() == View.VISIBLE && belowVipLayout.getBackground() != null) {
            VRoundedCornerDrawable rd = new VRoundedCornerDrawable();
            rd.setRadius(localCornerSize);
            rd.setColor(ThemeApp.getInstance().getResources().getColor(R.color.local_item_layout_background_vip_bg));
            rd.setG2RoundRect(true);
            belowVipLayout.setBackground(rd);
        }
    }

}
