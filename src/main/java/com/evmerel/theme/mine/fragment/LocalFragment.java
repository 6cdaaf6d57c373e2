package com.evmerel.theme.mine.fragment;

import com.evmerel.theme.utils.DialogResultCallback;
import app.mylist.OnItemClickListener;
import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;

import android.app.Activity;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Size;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.VToolbarInternal;
import androidx.fragment.app.Fragment;

import app.payment.AccountUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;


import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.DataExposeUtils;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.BusinessConstants;
import com.evmerel.theme.common.LogInVipData;
import com.evmerel.theme.common.MemBenefitsInfo;
import com.evmerel.theme.common.MemberCopyWriting;
import com.evmerel.theme.common.MemberCopyWritingFromServer;
import com.evmerel.theme.common.MemberHorizontalCardVO;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.eventbus.EditionResetEventMessage;
import com.evmerel.theme.eventbus.MsgResetEventMessage;
import com.evmerel.theme.eventbus.ReFreshSyriBexDataMessage;
import com.evmerel.theme.eventbus.RefreshVipEventMessage;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.eventbus.UpdateCashEvent;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.mine.settings.ThemeSettings;
import com.evmerel.theme.mine.task.GetMemBenefitsTask;
import com.evmerel.theme.mine.task.GetSignInDataTask;
import com.evmerel.theme.mine.task.GetSignInTask;
import com.evmerel.theme.mine.widget.LocalBelowVipLayout;
import com.evmerel.theme.mine.widget.LocalDownloadHorScrollLayout;
import com.evmerel.theme.mine.widget.LocalServeLayout;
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
import com.evmerel.theme.service.FunWidgetsService;
import com.evmerel.theme.service.VcardService;
import com.evmerel.theme.services.commercialize.SkinService;
import com.evmerel.theme.splash.ClickSpanListener;
import com.evmerel.theme.task.GetGoldBalanceTask;
import com.evmerel.theme.task.GetLocalCashTask;
import com.evmerel.theme.task.GetLocalInfoTask;
import com.evmerel.theme.task.GetLocalResCountTask;
import com.evmerel.theme.task.GetMemberShipCardManagementTask;
import com.evmerel.theme.task.GetMembershipPriceTask;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.PriceFormatUtils;
import com.evmerel.theme.utils.TextViewUtils;
import com.vivo.wallet.pay.plugin.util.ContextUtils;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.FocusScreenUtils;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.WeakReferenceHandler;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.ThemeAccountManager;
import com.evmerel.theme.utils.AccountStateListener;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.NetworkStateMonitor;
import com.evmerel.theme.utils.ThemeStateListener;
import com.evmerel.theme.utils.LocalItemListener;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.BottomTabHelper;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.VipDialogManager;
import com.evmerel.theme.widget.AnimFootItemView;
import com.evmerel.theme.widget.MarqueeTextView;
import com.evmerel.theme.widget.ResourceVFastNestedScrollView;
import com.evmerel.theme.widget.VBottomNavLayout;
import com.evmerel.theme.widget.VLorvoVioWindowUtilsView;
import com.evmerel.theme.widgets.entry.WidgetInfoInUse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.commonlayout.VCommonLayoutCoordinator;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.vbadgedrawable.VBadgeDrawable;
import com.torviria.widget.vbadgedrawable.VBadgeUtils;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;

import com.torviria.core.utils.VResUtils;

import font.FontSizeLevel;
import font2.FontTypeSetter;

import io.reactivex.functions.Consumer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import localres.LocalResState;

import msgbox.MsgBoxHandler;
import app.msg2.MsgUtils;
import msgbox.MsgUpdateManager;

import com.evmerel.theme.broadcast.BroadcastManager;

import app.transition.TransitionFactory;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.point.UserProfileCache;
import com.evmerel.theme.utils.PointInfoManager;

import io.reactivex.Single;

import rx.android.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import router.ServiceLocator;

import app.imageloader.CircleCropTransform;
import transforms.VRoundedCornerTransform;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;
import ui.localdownload.LocalDownloadView;

@Route(path = "/MineModule/LocalFragment")
public class LocalFragment extends Fragment implements View.OnClickListener, View.OnTouchListener,
        GetLocalInfoTask.Callbacks, AccountStateListener,
        GetSignInTask.Callbacks, GetLocalResCountTask.Callbacks, LocalItemListener,
        GetGoldBalanceTask.Callback, GetLocalCashTask.Callbacks,
        MessageHandler2, ThemeStateListener,
        DialogResultCallback, ClickSpanListener.PrivacyAgreementCallback,
        CouponSummaryListener, GetMemBenefitsTask.Callback, LocalDownloadView {

    public static final String LOG_TAG = "LocalFragment";
    /**
     * Side length in dp for the header avatar; initView converts it to pixels and applies the same
     * value to both width and height of accountIcon through setViewWidth.
     */
    public static final int AVATAR_SIZE_DP = 60;
    public static final int BUTTON_TYPE_TEXT = 1; // 纯文本模式
    public static final int BUTTON_TYPE_PRICE = 2; // 显示价格模式
    /**
     * Serves two roles: it is the online-dialog code for the message box (same value as
     * actionMsgBox), and it is also the what code of the sign-status message that loadSignStatus
     * sends and handleMessage checks.
     */
    public static final int DIALOG_ACTION_MSG_BOX = 101;
    /**
     * Compared with memBenefitsType in updateSubtitle: for an expired member the primary type
     * picks getDeputyCopyWriting and any other type picks getDeputyCopyWritingV2.
     */
    public static final int BENEFIT_TYPE_PRIMARY = 1;
    public static final int BENEFIT_TYPE_SECONDARY = 2;
    /**
     * Values stored in memberStatus. updateVipViews, showVipLoginAgain, showVipOpenPrompt and
     * showLoggedOutState set them, updateSubtitle switches on them, and the card reports send
     * them; STATUS_RELOGIN makes the reports drop the benefit type and amount.
     */
    public static final int STATUS_NOT_LOGGED_IN = 1;
    public static final int STATUS_NOT_OPENED = 2;
    public static final int STATUS_RENEW = 3;
    public static final int STATUS_EXPIRED = 4;
    public static final int STATUS_RELOGIN = 5;
    /**
     * Shown in place of a benefit amount that is not known yet; formatBenefitAmount returns it
     * when neither the live nor the cached amount exists, and getReportBenefitValue turns it into
     * "-1".
     */
    public static final String EMPTY_PLACEHOLDER = "--";
    public static final int RELOGIN_STATUS_FALLBACK = 5;
    /**
     * Link types sent by the server for the horizontal cards; onThemeCardClick and gotoFontCard
     * open a landing page only for LINK_TYPE_NORMAL, any other type just logs.
     */
    public static final int LINK_TYPE_NORMAL = 1;
    public static final int LINK_TYPE_SPECIAL = 2;

    /**
     * Set in initData from getActivity(); several click paths cast it to Activity to open the
     * account screen, so it must be the hosting activity.
     */
    private Context mContext = null;
    private ImageView accountIcon = null; // 用户头像
    private ImageView cardTheme = null; // 主题卡片
    private ImageView cardFont = null; // 字体卡片
    private ImageView cardAd = null; // 广告卡片
    private RelativeLayout userInfoLayout = null; // 用户信息布局
    private RelativeLayout infoLayout = null; // 用户信息布局
    private TextView userName = null; // 用户昵称
    private TextView userNum = null; // 账号
    private TextView signHintText = null;
    private RelativeLayout vipLayout = null; // vip布局
    private TextView vipTitle = null; // vip文案
    private TextView vipSubtitle = null; // vip订阅文案
    private MarqueeTextView toOpenText = null; // 马上开通
    private LinearLayout priceLayout;//开通价格两行按钮
    private TextView priceText, priceUnitText, priceNameText;
    private AnimFootItemView toOpenLayout; // 马上开通
    private LocalBelowVipLayout belowVipLayout;
    private MyRightsLayout rightsLayout; // 我的权益
    private LocalServeLayout localServeLayout;
    private LocalDownloadHorScrollLayout localDownloadLayout; // 本地和下载
    private RelativeLayout localLayout;
    private RelativeLayout signLayout;
    private TextView signText; // 签到文案
    private TextView signSubText; // 副标题文案
    private ImageView signImage; // 前面的图片
    private ImageView bgImage;
    private ImageView vipLabel;
    private Space bottomSpace;
    private VBottomNavLayout bottomNavLayout; // bnv

    /**
     * Set when the login header is tapped while logged out; onResume checks it together with
     * AccountUtils.isLogin() and clears it every time it runs.
     */
    private boolean waitingAccountLogin = false;
    /**
     * Each pending*Jump flag records an entry that needed login first; onResume runs the first one
     * that applies once the user is logged in and then clears all four, so a jump never survives
     * more than one resume.
     */
    private boolean pendingCouponJump = false;
    private boolean pendingGoldJump = false;
    private boolean pendingSignInJump = false;
    private boolean pendingPointsJump = false;
    // Vip
    private boolean vipValid = false;//vip是否有效标识
    private boolean vipActivated = false;//vip有效时，已开通vip标识
    private boolean vipRenewed = false;//vip有效时，续签标识
    /**
     * Subscription plan id from the member query; loadVipMemberInfo sets vipRenewed to true
     * whenever it is non-zero, which hides the renewal countdown in updateVipViews.
     */
    private int signPlanId = 0;//订阅方案id

    /**
     * Each task field holds the last started instance so its cancel helper can reset its callbacks
     * before cancelling, keeping a late result from reaching this fragment.
     */
    private GetLocalInfoTask localInfoTask = null;
    private GetGoldBalanceTask goldTask = null;
    private GetMemBenefitsTask memBenefitsTask = null; // 会员权益
    private VToolbar toolbar;
    private VBadgeDrawable menuBadge;
    private View seekbarView; // 用来显示气泡的布局
    private View titleBarDivider = null; // 分割线
    private VLorvoVioWindowUtilsView lorvoVio;

    private ResourceVFastNestedScrollView scrollView = null;

    private ResDelOrApplyReceiverManager resReceiverManager = null;
    private ThemeAccountManager localResHelper = new ThemeAccountManager();
    private GetLocalResCountTask localResCountTask = null;

    private MsgUpdateManager msgReceiverManager = null;
    private VcardService vcardService = null;
    private NavBarManager navBarMonitor = null;
    private VAppBarLayout appBarLayout;
    /**
     * Smallest title scale, two thirds; autoChangeTitleSize reaches it once the scroll passes
     * bannerImgHeight, and scaleTitle maps it to a divider scale of zero.
     */
    private float minTitleScale = 2f / 3.0f;
    /**
     * Scroll distance in pixels over which autoChangeTitleSize moves the title scale from 1 down
     * to minTitleScale; read from resources in onCreate.
     */
    private int bannerImgHeight;
    /**
     * Last scroll offset reported by the scroll view callback; the toolbar alpha is computed from
     * it.
     */
    private int scrollDistance;
    private View rootView;

    private GetLocalCashTask cashTask = null;
    private CouponInfoManager couponTask = null;

    private NetworkStateMonitor networkStateMonitor = null;
    private VCommonLayoutCoordinator layoutCoordinator;

    private long vipStartTime;
    private long vipEndTime;
    private SignDataBean.SignDataInfo signDataInfo; // 签到数据
    private GetSignInDataTask signInTask; //签到数据任务
    private GetMemberShipCardManagementTask cardManagementTask;
    /**
     * Click targets of the theme and font cards, filled by loadMembershipCard from the first two
     * server cards and cleared to empty by updateLayout when the user is logged out.
     */
    private String cardThemeLink = "", cardFontLink = ""; // 卡片链接地址
    private int cardThemeLinkType = 0, cardFontLinkType = 0; // 卡片链接类型
    /**
     * Written from the worker thread in loadSignStatus; combined there with signSysTime to decide
     * whether the sign-in already happened today.
     */
    private boolean hasSignedToday = false;
    private long signSysTime = 0;
    /**
     * Benefit type from the last benefits result, starting at BENEFIT_TYPE_PRIMARY; sent with card
     * reports and used by updateSubtitle for expired members.
     */
    private int memBenefitsType = 1;
    /**
     * Formatted benefit total from updateMemBenefitsInfo; null until the first result arrives and
     * again whenever the result is null, in which case formatBenefitAmount falls back to the
     * cached value.
     */
    private String benefitsAmount = null;
    /**
     * Navigation bar state as last seen by onNavBarChanged; only a change from this value
     * repositions the bubble.
     */
    private boolean navBarOn;
    /**
     * True between onResume and onPause; onHiddenChanged refreshes the bottom navigation only
     * while it holds.
     */
    private boolean visibleOnResume;
    /**
     * Set in onResume; onPause reports the time since then as the page exposure duration.
     */
    private long pageStartTime;
    private ThemeDialogManager dialogManager = null;
    /**
     * Holds a 100-series action waiting for the online-content dialog, or -1 for none;
     * onOnlineDialogConfirmed runs it and resets it to -1.
     */
    private int pendingDialogAction = -1;
    /**
     * The 100-series codes are the ones onOnlineDialogConfirmed matches; each equals its
     * 200-series ACTION_* counterpart minus 100, which handleAgreeDialogResult relies on when it
     * subtracts 100.
     */
    private final int actionSignInBase = 100;
    private final int actionMsgBox = 101;
    private final int actionCoupon = 102;
    private final int actionGold = 103;
    private final int actionPoints = 104;
    private final int actionVipButton = 105;
    /**
     * Error code from the member login task that loginVip treats as an expired membership, showing
     * the open prompt instead of the login-again card.
     */
    private final int vipErrorCode = 30201;
    /**
     * Set only when a REFRESH_TYPE_VIP_OUT event arrives and not cleared anywhere in this class;
     * while true, login and point-store paths reset account info before leaving.
     */
    private boolean vipLoggedOut = false;//vip掉线
    /**
     * Current member card state, one of the STATUS_* values, starting as not logged in.
     */
    private int memberStatus = STATUS_NOT_LOGGED_IN;
    // 网络监听器
    private final String[] connectivityActions = new String[]{ConnectivityManager.CONNECTIVITY_ACTION};
    private GetVipMemberLogin vipLoginTask = null;
    private GetVipMemberInformationQuery vipInfoTask = null;
    /**
     * Copy texts read by loadCopyWritings from default preferences, in server order; positions 0,
     * 1, 2, 3, 4, 6 and 7 are read, which is why every reader first checks that the list has more
     * than seven entries.
     */
    private ArrayList<MemberCopyWriting> copyWritings = new ArrayList<>();
    private ArrayList<MemberCopyWritingFromServer> serverCopyWritings = new ArrayList<>();
    private ArrayList<MemberHorizontalCardVO> horizontalCards = new ArrayList<>();
    /**
     * The 200-series codes are stored in pendingAction while the user agreement dialog is open and
     * replayed by handleAgreeDialogResult after the user agrees.
     */
    private final int ACTION_SIGN_IN = 200;
    private final int ACTION_MSG_BOX = 201;
    private final int ACTION_COUPON = 202;
    private final int ACTION_GOLD = 203;
    private final int ACTION_POINTS = 204;
    private final int ACTION_VIP_BUTTON = 205;
    private final int ACTION_THEME_CARD = 206;
    private final int ACTION_FONT_CARD = 207;
    private final int ACTION_ACCOUNT_LOGIN = 208;
    /**
     * Waiting 200-series action for the agreement dialog, or -1 when none is waiting.
     */
    private int pendingAction = -1;
    /**
     * View id of the header element that opened the agreement dialog; onAccountLoginClick reports
     * "head" when it is the avatar and "word" for any other element.
     */
    private int loginClickId = -1;
    private ClickSpanListener permissionCallback = null;
    /**
     * Null until the scroll view reports its first direction; the alpha logic then uses the stored
     * value.
     */
    private ResourceVFastNestedScrollView.SCROLL_DIR scrollDirection; // 记录滑动方向
    /**
     * Coupon type count from the last coupon summary callback, passed to the coupons page in the
     * bundle.
     */
    private int giftVoucherType = 0; //优惠券类型
    /**
     * True until handleMessage learns the sign-in is done for today; onPointsClick2 picks its
     * branch from it and the rights layout shows the matching label.
     */
    private boolean signAvailable = true;
    /**
     * Cleared when a network recovery triggers the reload, so updateMemBenefitsInfo skips the card
     * exposure report for that reload; onResume sets it back to true before its own reload.
     */
    private boolean shouldRefreshOnResume = true;
    /**
     * Becomes true with the first benefits result and stays true; onHiddenChanged reports card
     * exposure only after that.
     */
    private boolean memBenefitsLoaded = false;
    /**
     * Connection type seen at the last connectivity broadcast, first taken in onCreate; 0 means no
     * connection, and a change from 0 to non-zero triggers a member refresh.
     */
    private int connectionType = 0;
    /**
     * Reused for getLocationOnScreen on every scroll step so updateBottomNavView does not allocate
     * an array each time.
     */
    private int[] locationBuffer = new int[2];
    /**
     * Created in initData and released in releaseRes; loadSignStatus and the price callback post
     * to it, and handleMessage receives its messages.
     */
    private WeakReferenceHandler uiHandler;
    /**
     * Parsed balance from updateListGoldBalance, sent with the gold click report in gotoGoldPage;
     * -1 before any balance arrives.
     */
    private int goldBalance = -1; // 存储当前黄金余额
    private boolean pendingBubble = false; // 是否等待显示气泡
    /**
     * Last vip state pushed to the widgets; updateWidgetState does nothing while the computed
     * state equals it, and the initial empty value means an empty state at first call is not
     * pushed.
     */
    private String widgetVipState = ""; // 保存当前小部件的会员状态
    /**
     * Holds the running widget refresh; updateWidgetState clears it before starting a new one and
     * onDestroy clears it on teardown.
     */
    private CompositeDisposable disposables = null;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * URL of the avatar last handed to Glide; loadAvatar skips a load for the same non-empty URL,
     * and resetUserAvatar empties it so the next load always runs.
     */
    private String avatarUrl = "";

    /**
     * Reports button exposure for every section that is more than half visible and then tries the
     * bubble, the same steps as the scroll-idle callback; onDestroy removes it from mainHandler.
     */
    Runnable exposeRunnable = new Runnable() {
        @Override
        public void run() {
            if (belowVipLayout != null && TextViewUtils.viewVisibleOverHalf(belowVipLayout)) {
                belowVipLayout.reportButtonExpose();
            }
            if (localDownloadLayout != null && TextViewUtils.viewVisibleOverHalf(localDownloadLayout)) {
                localDownloadLayout.reportButtonExpose();
            }
            if (rightsLayout != null && TextViewUtils.viewVisibleOverHalf(rightsLayout)) {
                rightsLayout.reportButtonExpose();
            }
            if (localServeLayout != null && TextViewUtils.viewVisibleOverHalf(localServeLayout)) {
                localServeLayout.reportButtonExpose();
            }
            showLocalBubble();
        }
    };

    /**
     * Reacts to connectivity broadcasts: on reconnection it refreshes member information, and on
     * loss it resets the membership card to its free-offer look when no benefit amount is known.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent carries no action, so it is ignored.
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            ThemeLog.d(LOG_TAG, "onReceive action: " + action);
            // Only connectivity actions are handled, and only on builds that support membership,
            // since the vip views are hidden otherwise.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action) && CommonUtils2.getInstance().isSupportVip()) {
                int nowType = NetworkUtilities.getConnectionType();
                if (!NetworkUtilities.isNetworkDisConnect()) {
                    // 只有在从无网络状态切换到有网络状态时重新获取
                    if (connectionType == 0 && nowType != 0 && ThemeUtils.isViewTimeLimitClick(5000)) {
                        ThemeUtils.queryRequestMemberInformation(true);
                    }
                } else {
                    // Offline: the header background always returns to the normal image, whatever
                    // amount is known.
                    bgImage.setBackgroundResource(R.drawable.bg_normal);
                    String showBenefitText = formatBenefitAmount(benefitsAmount);
                    // With no live or cached amount, e.g. benefitsAmount null and no stored value,
                    // formatBenefitAmount gives "--" and the card switches to the free-info title,
                    // a "--" subtitle and the price-style open button.
                    if (EMPTY_PLACEHOLDER.equals(showBenefitText)) {
                        bgImage.setBackgroundResource(R.drawable.bg_normal);
                        vipLabel.setBackgroundResource(R.drawable.ic_vip_18dp_n);
                        setVipLabelDesc(vipLabel, false);
                        vipTitle.setText(R.string.vip_free_info);
                        vipSubtitle.setText(String.format(getString(R.string.vip_free_resource), showBenefitText));
                        setVipActionButton(BUTTON_TYPE_PRICE, getResources().getString(R.string.no_translate_vip_open_text));
                        vipLayout.setVisibility(View.VISIBLE);
                        AccessibilityUtils2.setPlainTextDesc(vipLayout, vipTitle.getText().toString());
                    }
                }
                // Stored after both branches so the next broadcast compares against this one; a
                // later change from 0 to a real type then counts as a reconnection.
                connectionType = nowType;
            }
        }
    };

    /**
     * Registered through LocalBroadcastManager in onCreate for the wallpaper-load-done action;
     * each such broadcast reloads the local resource counts and badges.
     */
    private BroadcastReceiver wallpaperReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            ThemeLog.v(LOG_TAG, "onReceive action=" + action);
            if ("com.evmerel.theme.ACTION_LOAD_WALLPAPER_DONE".equals(action)) {
                updateLocalResCountInfo();
            }
        }
    };

    /**
     * 沉浸式状态栏
     */
    private void setStatusBarTransparent() {
        // getActivity() is used without a null check, so this must run while attached; onCreate
        // calls it only when the activity is the theme route instance.
        Window window = getActivity().getWindow();
        if (window != null) {
            // Lays content out under the status bar and asks for dark status bar icons; combined
            // with the transparent colour below, the header image shows through the status bar.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 取消获取黄金余额任务
     */
    private void cancelGoldBalanceTask() {
        // Callbacks are reset first so that even a task that has already finished cannot deliver a
        // balance; cancel is called only when it is not cancelled yet.
        if (goldTask != null) {
            goldTask.resetCallbacks();
            if (!goldTask.isCancelled()) {
                goldTask.cancel(true);
            }
        }
    }

    /**
     * 执行同意弹窗结果
     */
    private void handleAgreeDialogResult() {
        // Subtracting 100 turns the 200-series code into its 100-series twin, e.g. ACTION_COUPON
        // 202 becomes actionCoupon 102, so if the online switch is off the online dialog can
        // replay the same action; in that case this returns early and pendingAction keeps its
        // value. Card and login codes become 106 to 108, which onOnlineDialogConfirmed has no case
        // for.
        if (interceptIfOffline(pendingAction - 100)) return;
        // Each case repeats the direct click path; cases that need login set their pending jump
        // flag first so onResume finishes the jump once the account screen returns logged in.
        switch (pendingAction) {
            case ACTION_SIGN_IN:
                if (AccountUtils.isLogin()) {
                    // Passing true makes initSignLayout open the sign page once the sign data
                    // arrives, because gotoSignPage needs that data.
                    initSignLayout(true, false);
                } else {
                    pendingSignInJump = true;
                    AccountUtils.toVivoAccount((Activity) mContext);
                }
                break;
            case ACTION_MSG_BOX:
                MsgBoxHandler.gotoMsgBoxActivity(mContext, 1);
                break;
            case ACTION_COUPON:
                if (AccountUtils.isLogin()) {
                    gotoCouponsPage(mContext);
                } else {
                    pendingCouponJump = true;
                    AccountUtils.toVivoAccount((Activity) mContext);
                }
                break;
            case ACTION_GOLD:
                if (AccountUtils.isLogin()) {
                    gotoGoldPage(mContext);
                } else {
                    pendingGoldJump = true;
                    AccountUtils.toVivoAccount((Activity) mContext);
                }
                break;
            case ACTION_POINTS:
                if (AccountUtils.isLogin()) {
                    gotoPointStore();
                } else {
                    pendingPointsJump = true;
                    AccountUtils.toVivoAccount((Activity) mContext);
                }
                break;
            case ACTION_VIP_BUTTON:
                onVipButtonClick();
                break;
            case ACTION_THEME_CARD:
                onThemeCardClick();
                break;
            case ACTION_FONT_CARD:
                gotoFontCard();
                break;
            case ACTION_ACCOUNT_LOGIN:
                onAccountLoginClick();
                break;
        }
        // Cleared after the switch so a later agreement result cannot replay the same action.
        pendingAction = -1;
    }

    /**
     * 初始化数据
     * @param ctx 上下文
     */
    private void initData(Context ctx) {
        // Order matters: mContext must be set before the receivers and dialog manager that take
        // it, and onCreate relies on it right after this call for the local broadcast
        // registration.
        this.mContext = ctx;
        // 注册监听
        resReceiverManager = new ResDelOrApplyReceiverManager(ctx, this);
        resReceiverManager.registerReceiver();
        localResHelper.setCallback(this);
        msgReceiverManager = new MsgUpdateManager(this);
        msgReceiverManager.registerReceiver();
        // The card service may be absent; without it no card receivers are registered, and
        // releaseRes skips their teardown.
        vcardService = ServiceLocator.getService(VcardService.class);
        if (vcardService != null) {
            vcardService.vcardStateReceiverManager(mContext, LocalFragment.this);
            vcardService.registerReceiver(LocalFragment.this);
        }
        uiHandler = new WeakReferenceHandler(this);
        dialogManager = new ThemeDialogManager(mContext, this);
        permissionCallback = new ClickSpanListener(this);
        // Created only once, so a second call keeps the existing container and anything already
        // added to it.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
    }

    /**
     * Finds and configures every view of the inflated layout, sets listeners, and schedules
     * several post() steps that need measured sizes; it ends by loading membership data, the user
     * agreement prompt and the cached user header.
     */
    private void initView(View view) {
        // Without a context the resource lookups below would fail, so nothing is set up.
        if (getContext() == null) {
            return;
        }
        localLayout = (RelativeLayout) view.findViewById(R.id.local_layout);
        titleBarDivider = view.findViewById(R.id.title_bar_div);

        belowVipLayout = view.findViewById(R.id.below_vip_service_layout);
        rightsLayout = view.findViewById(R.id.local_my_rights_layout);
        vipLayout = view.findViewById(R.id.vip_layout);
        // Builds without membership support hide the card and the vip label; updateLayout and
        // updateVipViews also return early for them.
        if (!CommonUtils2.getInstance().isSupportVip()) {
            vipLayout.setVisibility(View.GONE);
        }
        vipTitle = view.findViewById(R.id.tv_vip_layout_title);
        bgImage = view.findViewById(R.id.img_my_bg);
        vipLabel = view.findViewById(R.id.img_vip_label);
        if (!CommonUtils2.getInstance().isSupportVip()) {
            vipLabel.setVisibility(View.GONE);
        }
        vipSubtitle = view.findViewById(R.id.tv_vip_layout_subtitle);
        // The subtitle starts with "--" in place of the amount until updateSubtitle has a real
        // value.
        vipSubtitle.setText(String.format(getString(R.string.vip_free_resource), EMPTY_PLACEHOLDER));
        toOpenText = view.findViewById(R.id.tv_to_open);
        toOpenText.setFocusedAndSingleLine(false, false);
        priceLayout= view.findViewById(R.id.tv_to_open2);
        priceUnitText=view.findViewById(R.id.tv_to_open2_unit);
        priceUnitText.setText(R.string.no_translate_vip_price);
        TypefaceUtils.setTypeface(priceUnitText, 65);
        ThemeUtils.setNightMode(priceUnitText, 0);
        priceText=view.findViewById(R.id.tv_to_open2_price);
        TypefaceUtils.setTypeface(priceText, 85);
        ThemeUtils.setNightMode(priceText, 0);
        priceNameText=view.findViewById(R.id.tv_to_open2_name);
        TypefaceUtils.setTypeface(priceNameText, 65);
        ThemeUtils.setNightMode(priceNameText, 0);

        ThemeIconUtils.setViewRoundCornerStrokeBackground(toOpenText, ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_12), 100), 2);
        AccessibilityUtils2.setInitializeAccessibilityNodeInfo(toOpenText,
                getResources().getString(R.string.speech_text_button),
                getResources().getString(R.string.speech_text_activate));
        ThemeUtils.setNightMode(toOpenText, 0);
        // The rights section forwards its four entries to the same handlers used elsewhere, so
        // gold, points, coupons and sign-in all go through the common dialog gates.
        rightsLayout.setOnItemClickListener(new MyRightsLayout.OnItemClickListener() {

            @Override
            public void onGoldClick() {
                onGoldClick2();
            }

            @Override
            public void onPointsClick() {
                onPointsClick2();
            }

            @Override
            public void onGiftCertificateClick() {
                onCouponClick();
            }

            @Override
            public void onSignNowClick() {
                onSignNowClick2();
            }
        });
        toOpenLayout = view.findViewById(R.id.tv_to_open_layout);
        ThemeUtils.setNightMode(toOpenLayout, 0);
        toOpenLayout.setOnClickListener(this);

        // Runs after layout; when the density match value is below 1, the three card texts are
        // scaled by it, e.g. a 36 px margin_12 with a value of 0.9 gives 32.4 px text.
        vipLayout.post(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null) {
                    return;
                }
                if (DensityUtil.getMatchDensityValue() < 1) {
                    toOpenText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                            .getDimensionPixelSize(R.dimen.margin_12) * DensityUtil.getMatchDensityValue());
                    vipTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().
                            getDimensionPixelSize(R.dimen.margin_12) * DensityUtil.getMatchDensityValue());
                    vipSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().
                            getDimensionPixelSize(R.dimen.margin_10) * DensityUtil.getMatchDensityValue());
                }
            }
        });

        vipLayout.setOnClickListener(this);

        // The scroll bar is enabled but hidden until the later post() sets its top padding under
        // the toolbar, so it never appears behind the title.
        scrollView = view.findViewById(R.id.local_list_scrollview);
        scrollView.setScrollBarEnabled(true);
        scrollView.setScrollBarShow(false);
        scrollView.setNestedScrollingEnabled(true);
        scrollView.setScrollCallback(new ResourceVFastNestedScrollView.ScrollCallback() {
            @Override
            public void onScrollDirectionChanged(ResourceVFastNestedScrollView.SCROLL_DIR direction) {
                // Only DOWN and UP are stored; any other value leaves the previous direction in
                // place.
                if (scrollDirection != direction) {
                    if (direction == ResourceVFastNestedScrollView.SCROLL_DIR.DOWN) {
                        scrollDirection = direction;
                    } else if (direction == ResourceVFastNestedScrollView.SCROLL_DIR.UP) {
                        scrollDirection = direction;
                    }
                }
            }

            @Override
            public void onScrollDistanceChanged(int scrollDistanceNum) {
                // The bottom navigation visibility is rechecked on every scroll step because the
                // bottom spacer moves with the content.
                updateBottomNavView();
                scrollDistance = scrollDistanceNum;
                // With blur on the toolbar keeps its own background, so both the divider and the
                // alpha update are skipped.
                if (!CommonUtils2.getInstance().isEnableBlur(getContext())) {
                    toolbar.setTitleDividerVisibility(scrollDistanceNum > 0);
                }
                // scrollDis is the scroll range: content height minus viewport height, e.g. 3000
                // px content in a 2000 px view gives 1000.
                int scrollDis =
                        scrollView.getChildAt(0).getHeight() - scrollView.getHeight();//界面高度差
                float alpha = scrollDistance * 1.0f / scrollDis + 0.5f; // 透明度
                // Scrolling up, the alpha starts at half and grows with the offset: 300 px of 1000
                // gives 0.8, 600 px gives 1.1 which is clamped to 1.0, and an offset of 0 or less
                // gives 0.
                if (scrollDirection == ResourceVFastNestedScrollView.SCROLL_DIR.UP) {
                    alpha = scrollDistance * 1.0f / scrollDis + 0.5f;
                    if (alpha > 1.0f) {
                        alpha = 1.0f;
                    } else if (scrollDistance <= 0) {
                        alpha = 0f;
                    }
                } else if (scrollDirection == ResourceVFastNestedScrollView.SCROLL_DIR.DOWN) {
                    if (alpha < 1.0f) {
                        // 计算速率因子
                        float speedFactor = 2.0f;
                        alpha = scrollDistance * speedFactor * 1.0f / scrollDis;
                    }
                }
                // On devices that are not flip models the sign is dropped, so a negative offset
                // cannot produce a negative alpha.
                if (!CommonUtils2.getInstance().isFlip()) {
                    alpha = Math.abs(alpha);
                }
                updateToolbarAlpha(alpha);
            }

            // When scrolling stops, every section that is more than half visible reports its
            // button exposure and the bubble gets another chance to show.
            @Override
            public void onScrollIdle() {
                if (belowVipLayout != null && TextViewUtils.viewVisibleOverHalf(belowVipLayout)) {
                    belowVipLayout.reportButtonExpose();
                }
                if (localDownloadLayout != null && TextViewUtils.viewVisibleOverHalf(localDownloadLayout)) {
                    localDownloadLayout.reportButtonExpose();
                }
                if (rightsLayout != null && TextViewUtils.viewVisibleOverHalf(rightsLayout)) {
                    rightsLayout.reportButtonExpose();
                }
                if (localServeLayout != null && TextViewUtils.viewVisibleOverHalf(localServeLayout)) {
                    localServeLayout.reportButtonExpose();
                }
                showLocalBubble();
            }
        });

        accountIcon = (ImageView) view.findViewById(R.id.account_icon);
        // The same pixel size is used for width and height, keeping the avatar square for the
        // circular crop in loadAvatar.
        int avatarSizePx = ScreenUtils.dp2pxWithDefaultDensity(ThemeApp.getInstance(), AVATAR_SIZE_DP);
        setViewWidth(accountIcon, avatarSizePx);
        accountIcon.setOnClickListener(this);
        ThemeUtils.setNightMode(accountIcon, 0);

        cardTheme = (ImageView) view.findViewById(R.id.card_theme);
        cardTheme.setOnClickListener(this);
        cardFont = (ImageView) view.findViewById(R.id.card_font);
        cardFont.setOnClickListener(this);
        cardTheme.setContentDescription(getString(R.string.lots_of_themes));
        cardFont.setContentDescription(getString(R.string.lots_of_fonts));
        cardAd = (ImageView) view.findViewById(R.id.card_advertisement);
        cardAd.setOnClickListener(this);
        // The cards start with an empty label and only the activate hint; their content
        // descriptions were set just above.
        AccessibilityUtils2.setInitializeAccessibilityNodeInfo(cardTheme, "",
                getResources().getString(R.string.speech_text_activate), false, false);
        AccessibilityUtils2.setInitializeAccessibilityNodeInfo(cardFont, "",
                getResources().getString(R.string.speech_text_activate), false, false);
        AccessibilityUtils2.setPlainTextDesc(cardAd,
                getResources().getString(R.string.speech_text_img_advertisement), false);
        VivoDataReporter.getInstance().reportMemberComponent("1_2_3", false);

        userInfoLayout = (RelativeLayout) view.findViewById(R.id.user_info_layout);
        userInfoLayout.setOnClickListener(this);
        infoLayout = (RelativeLayout) view.findViewById(R.id.info_layout);
        userName = (TextView) view.findViewById(R.id.user_name);

        Typeface hanyiTypefaceWeight75 = FontUtils.getHanYiTypeface(75, 0, true, true);
        userName.setTypeface(hanyiTypefaceWeight75);

        bottomSpace = view.findViewById(R.id.space_bottom_of_layout);

        // 缩放适配
        float rate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        if (rate < 1) {
            ViewGroup.LayoutParams lp = userName.getLayoutParams();
            int width = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.vip_user_name_maxWidth);
            width = (int) ((float) width * rate);
            float margin = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_102);
            width -= (int) ((margin - rate * margin));
            userName.setMaxWidth(width);
            userName.setLayoutParams(lp);
        }

        userNum = (TextView) view.findViewById(R.id.user_num);
        Typeface hanyiTypefaceWeight50 = FontUtils.getHanYiTypeface(50, 0, true, true);
        userNum.setTypeface(hanyiTypefaceWeight50);
        adjustUserNameFont();
        adjustUserNumFont();
        ThemeUtils.setNightMode(userName, 0);
        ThemeUtils.setNightMode(userNum, 0);
        userName.setOnClickListener(this);
        userNum.setOnClickListener(this);

        signLayout = (RelativeLayout) view.findViewById(R.id.sign_layout);
        signLayout.setOnClickListener(this::onClick);
        signText = signLayout.findViewById(R.id.sign_text);
        signImage = signLayout.findViewById(R.id.sign_image);
        FontTypeSetter.setFontType_65(signText);
        signSubText = view.findViewById(R.id.sign_sub_text);
        FontTypeSetter.setFontType_55(signSubText);
        signSubText.setOnClickListener(this::onClick);
        signSubText.setVisibility(View.GONE);
        // Shows cached sign data at once (isOnCreate true) and starts a fresh fetch without
        // jumping to the sign page.
        initSignLayout(false, true);

        // On ROM 16 phones and flips the sign subtitle gets a fixed max width and both sign texts
        // a capped font level; other devices use the default level.
        if (OsVersionUtils.isSystemRom16Version() && CommonUtils2.getInstance().isPhoneOrFlip()) {
            signSubText.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.margin_90));
            FontSizeLevel.resetFontLevelToLimit(FontSizeLevel.LIMIT_LEVEL, signSubText);
            FontSizeLevel.resetFontsizeIfneeded(ThemeApp.getInstance(), signText, FontSizeLevel.ROM16_LEVEL);
        } else {
            FontSizeLevel.resetFontsizeIfneeded(ThemeApp.getInstance(), signSubText, FontSizeLevel.DEFAULT_LEVEL);
            FontSizeLevel.resetFontsizeIfneeded(ThemeApp.getInstance(), signText, FontSizeLevel.DEFAULT_LEVEL);
        }

        // After layout the header undoes the density scaling; with a match value below 1 the name
        // and number go back to 20 sp and 12 sp before the ROM 16 limits run again.
        userInfoLayout.post(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null) {
                    return;
                }
                DensityUtil.reverDensityScale(userInfoLayout);
                if (DensityUtil.getMatchDensityValue() < 1) {
                    userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
                    userNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                    adjustUserNameFont();
                    adjustUserNumFont();
                }
            }
        });

        localServeLayout = view.findViewById(R.id.local_serve_layout);
        localDownloadLayout = view.findViewById(R.id.local_and_download_layout);
        seekbarView = localDownloadLayout.findViewById(R.id.seekbar_local_and_download);
        // rootView is set in onCreateView before initView, so this post finds it unless the view
        // is already destroyed.
        localLayout.post(new Runnable() {
            @Override
            public void run() {
                if (rootView != null) {
                    initHolidaySkin(rootView);
                }
            }
        });

        layoutCoordinator = view.findViewById(R.id.activity_rootview1);
        appBarLayout = layoutCoordinator.getAppBarLayout();
        // The toolbar starts fully transparent; the scroll callback raises its alpha as the
        // content moves.
        toolbar = layoutCoordinator.getVToolbar();
        toolbar.setVToolBarBackgroundAlpha(0f);
        // Runs after measurement so the padding equals the real app bar height, or the toolbar
        // height when there is no app bar; only then is the scroll bar shown.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                if (appBarLayout == null && toolbar != null) {
                    scrollView.setScrollbarPadding(toolbar.getMeasuredHeight(), 0);
                } else if (appBarLayout != null) {
                    scrollView.setScrollbarPadding(appBarLayout.getMeasuredHeight(), 0);
                }
                scrollView.setScrollBarShow(true);
            }
        });
        toolbar.setHeadingLevel(1);
        // Menu item ids 1 and 2 are used again by the click listener, the badge methods and
        // updateRedDot; 1 is the message box and 2 the settings page.
        toolbar.addMenuItem(3876, 1);
        toolbar.setMenuItemContentDescription(1,
                ThemeApp.getInstance().getResources().getString(R.string.msgbox_title));
        toolbar.addMenuItem(3871, 2);
        toolbar.setMenuItemContentDescription(2,
                ThemeApp.getInstance().getResources().getString(R.string.theme_settings));
        toolbar.setTitle(ThemeApp.getInstance().getString(R.string.tab_local));
        toolbar.setUseVToolbarOSBackground(true);
        toolbar.setOnTitleClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToTop();
            }
        });
        // The message box passes the agreement gate and then the online gate; the settings item
        // opens directly without either.
        toolbar.setMenuItemClickListener(new VToolbarInternal.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == 1) {
                    VivoDataReporter.getInstance().reportClick("007|007|01|064",
                            2, null, null, false);
                    if (SharedPrefUtils.isBasicServiceType()) {
                        dialogManager.requestUserAgreementDialog(permissionCallback);
                        pendingAction = ACTION_MSG_BOX;
                    } else if (!SharedPrefUtils.getOnlineSwitchState()) {
                        pendingDialogAction = DIALOG_ACTION_MSG_BOX;
                        dialogManager.showOnlineContentDialog();
                    } else {
                        MsgBoxHandler.gotoMsgBoxActivity(mContext, 1);
                    }
                } else if (item.getItemId() == 2) {
                    VivoDataReporter.getInstance().reportClick("007|011|01|064",
                            2, null, null, false);
                    gotoThemeSettings(mContext);
                }
                return true;
            }
        });

        // On older ROM versions the toolbar also gets its highlight line and a start-aligned
        // title.
        toolbar.setHighlightColor(true, getResources().getColor(R.color.color_tabwidget_select));
        toolbar.setTitleTextViewAplha(1.0f);
        if (!OsVersionUtils.isSystemRom15Version()) {
            toolbar.setFitSystemHeightByWindowInsets(false);
        }
        if (!OsVersionUtils.isSystemRom130Version()) {
            toolbar.setHighlightVisibility(true);
            toolbar.showInCenter(false);
        }
        Activity activity = getActivity();
        // The bottom navigation is taken only from the theme route activity; elsewhere it stays
        // null and every bottom navigation update is skipped.
        if (ServiceLocator.isInstance(activity, "/BizCommonUI/Theme") && !activity.isFinishing()) {
            CommonUiService commonUiService = ServiceLocator.getService(CommonUiService.class);
            if (commonUiService != null) {
                bottomNavLayout = commonUiService.getBottomNavLayout(activity);
            }
        }
        updateLayout();
        showCollectDot();
        // 初始化导航栏monitor
        initNavBarMonitor();
        // Delayed 250 ms so the local-download section has its size before the bubble checks
        // whether it can scroll.
        seekbarView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showLocalBubble();
            }
        }, 250);

        // Visible sections that already have a background get a rounded background with the system
        // fillet; the same replacement runs again when the colour or fillet event arrives.
        int fillet = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_12), true, 100, 4);
        if (localServeLayout != null && localServeLayout.getVisibility() == View.VISIBLE && localServeLayout.getBackground() != null) {
            VRoundedCornerDrawable gradientDrawable = new VRoundedCornerDrawable();
            gradientDrawable.setRadius(fillet);
            gradientDrawable.setColor(ThemeApp.getInstance().getResources().getColor(R.color.local_item_layout_background_vip_bg));
            gradientDrawable.setG2RoundRect(true);
            localServeLayout.setBackground(gradientDrawable);
        }
        if (localDownloadLayout != null && localDownloadLayout.getVisibility() == View.VISIBLE && localDownloadLayout.getBackground() != null) {
            VRoundedCornerDrawable gradientDrawable = new VRoundedCornerDrawable();
            gradientDrawable.setRadius(fillet);
            gradientDrawable.setColor(ThemeApp.getInstance().getResources().getColor(R.color.local_item_layout_background_vip_bg));
            gradientDrawable.setG2RoundRect(true);
            localDownloadLayout.setBackground(gradientDrawable);
        }
        if (belowVipLayout != null && belowVipLayout.getVisibility() == View.VISIBLE && belowVipLayout.getBackground() != null) {
            VRoundedCornerDrawable gradientDrawable = new VRoundedCornerDrawable();
            gradientDrawable.setRadius(fillet);
            gradientDrawable.setColor(ThemeApp.getInstance().getResources().getColor(R.color.local_item_layout_background_vip_bg));
            gradientDrawable.setG2RoundRect(true);
            belowVipLayout.setBackground(gradientDrawable);
        }
        
        // The agreement prompt needs rootView for its delayed post, which onCreateView sets before
        // this call.
        showUserAgreementIfNeeded();
        updateUserInfoView();
    }

    /**
     * Returns true and stores the given 100-series code when the online switch is off, so the
     * caller stops and the online dialog replays the action on confirm.
     */
    private boolean interceptIfOffline(int dialogAction) {
        if (!SharedPrefUtils.getOnlineSwitchState()) {
            pendingDialogAction = dialogAction;
            dialogManager.showOnlineContentDialog();
            return true;
        }
        return false;
    }

    /**
     * Shows the new-device confirmation dialog; its OK button starts loginVip, or shows a
     * no-network toast when offline.
     */
    private void reLoginVip() {
        VipDialogManager.getInstance().vipShowNewEquipmentMemberConfirmationDialog(getContext(), false);
        VipDialogManager.getInstance().setmVipNewEquipmentMemberConfirmationOnClickInterface(new VipDialogManager.VipNewEquipmentClickListener() {
            @Override
            public void onNewEquipmentMemberConfirmationOkClick() {
                if (NetworkUtilities.isNetworkDisConnect()) {
                    ToastUtils.showToast(getActivity(), R.string.make_font_network_not_toast);
                } else {
                    loginVip();
                }
            }
        });
    }

    /**
     * Undoes what initData set up; the handler is emptied of pending messages and runnables before
     * release, so a late sign-status message is dropped.
     */
    private void releaseRes() {
        if (resReceiverManager != null) {
            resReceiverManager.unRegisterReceiver();
            resReceiverManager = null;
        }
        if (localResHelper != null) {
            localResHelper.resetCallback();
        }
        if (msgReceiverManager != null) {
            msgReceiverManager.release();
        }
        if (vcardService != null) {
            vcardService.unRegisterReceiver(LocalFragment.this);
            vcardService.clearFragment(LocalFragment.this);
            vcardService.destroyVcardStateReceiverManager(LocalFragment.this);
        }
        if (navBarMonitor != null) {
            navBarMonitor.destroy();
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler.release();
            uiHandler = null;
        }
    }

    /**
     * Refreshes the whole membership card: copy texts, member query and best price all lead to
     * updateVipViews, the price through a 100 ms post; logged in, it also loads the server card,
     * and logged out it resets card links and colours to the default look.
     */
    private void updateLayout() {
        if (!CommonUtils2.getInstance().isSupportVip()) {
            return;
        }
        loadCopyWritings();
        loadVipMemberInfo();
        // The price callback only schedules updateVipViews; the price itself is read later from
        // BusinessConstants.sOptimalVipPriceBean by setVipActionButton.
        ThemeUtils.getOptimalVipPrice(new GetMembershipPriceTask.Callback() {
            @Override
            public void updateMembershipError() {

            }

            @Override
            public void updateMembershipPrice(int membershipPrice, int original, int discountPrice) {
                ThemeLog.i(LOG_TAG, "updateLayout: " + BusinessConstants.sOptimalVipPriceBean.getPrice() + " membershipPrice = "
                        + membershipPrice);
                // After releaseRes the handler is null, so a price that arrives after destroy is
                // dropped.
                if (uiHandler == null) {
                    return;
                }
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateVipViews();
                    }
                }, 100);
            }
        });
        if (AccountUtils.isLogin()) {
            loadMembershipCard();
        } else {
            // Clearing the links makes theme and font card taps only log while logged out.
            cardThemeLink = "";
            cardThemeLinkType = 0;
            cardFontLink = "";
            cardFontLinkType = 0;
            vipTitle.setTextColor(getResources().getColor(R.color.local_member_title_color));
            vipSubtitle.setTextColor(getResources().getColor(R.color.local_member_subtitle_color));
            vipLayout.setBackgroundResource(R.drawable.img_bar_vip_bg);
            int fillet = ThemeAppIconManager.getInstance()
                    .getFilletByStyle(ThemeApp.getInstance(),
                            ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_10), 100);
            if (vipLayout != null && vipLayout.getBackground() != null) {
                // Posted because the outline choice needs the measured width and height of the
                // card.
                vipLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (G2CornerUtil.isAlgorithmG2Support(vipLayout.getWidth(), vipLayout.getHeight(), fillet)) {
                            G2CornerUtil.setViewOutLineG2RoundRect(vipLayout, fillet);
                        } else {
                            ThemeIconUtils.setOutlineProvider(vipLayout, fillet);
                        }
                    }
                });
            }
        }
    }

    /**
     *主題卡片点击跳转使用
     */
    private void onThemeCardClick() {
        // Only a non-empty link of the normal type opens the landing page and is reported;
        // anything else is logged.
        if (!TextUtils.isEmpty(cardThemeLink) && cardThemeLinkType == LINK_TYPE_NORMAL) {
            openMemberLandingPage(cardThemeLink);
            VivoDataReporter.getInstance().reportMemberComponent("1", true);
        } else {
            ThemeLog.d(LOG_TAG, "mCardThemeLinkDestination = " + cardThemeLink);
        }
    }

    /**
     * 账号登录点击跳转使用
     */
    private void onAccountLoginClick() {
        // Remembers that a login was asked for while logged out so onResume can act on the new
        // login.
        if (!AccountUtils.isLogin()) {
            waitingAccountLogin = true;
        }

        if (vipLoggedOut) {
            AccountUtils.resetAccountInfo();
        }
        // Reports "head" when the avatar was the tapped element and "word" for any other header
        // element, plus 1 or 0 for the current login state.
        DataGatherUtils.reportGoLoginPathEvent(loginClickId == R.id.account_icon ? "head" : "word", AccountUtils.isLogin() ? 1 : 0);
        AccountUtils.toVivoAccount(getActivity());
    }

    /**
     * nav bar状态变化
     */
    private void onNavBarChanged() {
        // Posted to the app handler so the navigation bar state is read after the change settles;
        // the bubble moves only when the state really changed and the bar is now on.
        ThemeApp.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (navBarMonitor == null) {
                    return;
                }
                boolean realUpdate = false;
                boolean isNavBarOn = navBarMonitor.getNavBarOn();
                if (navBarOn != isNavBarOn) {
                    realUpdate = true;
                    ThemeLog.d(LOG_TAG, "navBar change,real update layout");
                }
                if (realUpdate) {
                    if (isNavBarOn) {
                        adjustLorvoVio();
                    }
                    navBarOn = isNavBarOn;
                }
            }
        });
    }

    /**
     * 会员权益曝光
     */
    private void reportMemberCardExpose2() {
        // A re-login card reports only its status; other states add the benefit type and the
        // amount from getReportBenefitValue.
        if (memberStatus == STATUS_RELOGIN) {
            VivoDataReporter.getInstance().reportMemberCardExpose(memberStatus, null, null);
        } else {
            VivoDataReporter.getInstance().reportMemberCardExpose(memberStatus, memBenefitsType + "",
                    getReportBenefitValue(benefitsAmount));
        }
    }

    /**
     * 用户名和头像为默认
     */
    private void resetUserAvatar() {
        // Restores the default avatar and forgets the last URL, so the next loadAvatar call
        // reloads even the same URL.
        userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        accountIcon.setImageDrawable(VResUtils.getDrawable(ThemeApp.getInstance(), R.drawable.ic_default_avatar_back));
        avatarUrl = "";
    }

    /**
     * 接收到vip刷新的通知，更新界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshVipEventMessage event) {
        // Runs on the main thread through EventBus: a purchase refreshes the card, and a vip
        // logout marks vipLoggedOut and shows the logged-out header and card; any other refresh
        // type is ignored.
        ThemeLog.d(LOG_TAG, "PushMsgReceiver.refreshType:" + event.refreshType);
        if (event.refreshType == RefreshVipEventMessage.REFRESH_TYPE_BUY_VIP_SUCCESS_USER) { //用户购买,更新vip
            updateLayout();
        } else if (event.refreshType == RefreshVipEventMessage.REFRESH_TYPE_VIP_OUT) {//vip退出重新登录
            vipLoggedOut = true;
            showLoggedOutState();
        }
    }

    /**
     * 更新红点状态
     */
    private void updateRedDot(final int id, boolean isShow) {
        // Maps the badge owner to its preference key: id 2 is the settings menu item, the others
        // are the coupon and points views; any other id gives an empty key, and a
        // MsgResetEventMessage is posted in every case.
        String key = "";
        if (id == 2) {
            key = "show_reddot_by_settings";
        } else if (id == R.id.vouchers_layout) {
            key = "show_reddot_by_coupon";
        } else if (id == R.id.points_layout) {
            key = "show_reddot_by_point";
        }
        ThemeLog.nof(LOG_TAG, "resetLocalReddot key " + key + " value " + isShow);
        putRedDotSp(key, isShow);
        EventBus.getDefault().post(new MsgResetEventMessage());
    }

    /**
     * 保存红点到sp
     */
    private void putRedDotSp(String key, boolean isShow) {
        // The key is prefixed with the account openid, so each account keeps its own red dot;
        // without an openid nothing is stored.
        String openId = AccountUtils.getAccountInfo("openid");
        if (!TextUtils.isEmpty(openId)) {
            SharedPrefUtils.putBooleanSPValue(openId + key, isShow);
        }
    }

    /**
     * 获取黄金入口链接
     */
    private String getCashEntranceUrl(ThemeConstants.CashConfigBean config) {
        // Uses the configured entrance URL when a config exists and the built-in one otherwise;
        // outside "prd" the environment is appended, e.g. "test" adds "&env=test".
        String env = ThemeUriUtils.getCurrentEnv();
        String url;
        if (config != null) {
            url = config.getEntranceUrl();
        } else {
            url = getEntranceUrlByEnv(env);
        }
        if (!TextUtils.equals("prd", env)) {
            url += "&env=" + env;
        }
        return url;
    }

    /**
     * 更新vip界面
     */
    private void updateVipViews() {
        // Sets the membership card from the login and vip fields: logged out gives copy 0, valid
        // and activated gives copy 2 with a day count or copy 7, valid but not activated gives
        // re-login copy 4, not valid with a past end time gives expired copy 3, otherwise copy 1;
        // memberStatus is set to match and the subtitle follows.
        if (!isAdded()) {
            return;
        }
        if (!CommonUtils2.getInstance().isSupportVip()) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Copy texts are read by position up to index 7, so with eight or fewer entries, including
        // the empty list left by a parse failure, the card keeps its current texts and only the
        // talkback labels below are refreshed.
        if (copyWritings.size() > 7) {
            bgImage.setBackgroundResource(R.drawable.bg_normal);
            vipLabel.setBackgroundResource(R.drawable.ic_vip_18dp_n);
            setVipLabelDesc(vipLabel, false);
            if (AccountUtils.isLogin()) {
                if (vipValid) {
                    if (vipActivated) {
                        bgImage.setBackgroundResource(R.drawable.bg_vip);
                        vipLabel.setBackgroundResource(R.drawable.ic_vip_18dp_f);
                        setVipLabelDesc(vipLabel, true);
                        vipLabel.setOnClickListener(this);
                        // Inside the window of 1 to 15 days before the end, and only without a
                        // renewing plan, the title counts the days, e.g. 10 days fills copy 2 with
                        // 10 and shows the price button.
                        if (!vipRenewed && ThemeUtils.differentDays(currentTime, vipEndTime) > 0
                                && ThemeUtils.differentDays(currentTime, vipEndTime) <= 15) {
                            vipTitle.setText(String.format(copyWritings.get(2).getCopyWriting(), ThemeUtils.differentDays(currentTime, vipEndTime)));
                            setVipActionButton(BUTTON_TYPE_PRICE, getResources().getString(R.string.no_translate_vip_renew_text));
                            vipLayout.setVisibility(View.VISIBLE);
                            memberStatus = STATUS_RENEW;
                        } else {
                            // Outside the window or with a renewing plan the title uses copy 7 and
                            // a text-only renew button.
                            vipTitle.setText(copyWritings.get(7).getCopyWriting());
                            ThemeUtils.getFormatCurrentDate(vipEndTime);
                            setVipActionButton(BUTTON_TYPE_TEXT, getResources().getString(R.string.no_translate_vip_renew_text));
                            vipLayout.setVisibility(View.VISIBLE);
                            memberStatus = STATUS_RENEW;
                        }
                    } else {
                        vipTitle.setText(copyWritings.get(4).getCopyWriting());
                        setVipActionButton(BUTTON_TYPE_TEXT, getResources().getString(R.string.no_translate_vip_login_again));
                        vipLayout.setVisibility(View.VISIBLE);
                        vipLabel.setClickable(false);
                        memberStatus = STATUS_RELOGIN;
                    }
                } else {
                    // An end time of 0 means none is known, so a member without a past end time
                    // falls into the not-opened branch.
                    if (vipEndTime != 0 && vipEndTime < currentTime) {
                        vipTitle.setText(copyWritings.get(3).getCopyWriting());
                        setVipActionButton(BUTTON_TYPE_PRICE, getResources().getString(R.string.no_translate_vip_renew_text));
                        vipLayout.setVisibility(View.VISIBLE);
                        vipLabel.setOnClickListener(this);
                        memberStatus = STATUS_EXPIRED;
                    } else {
                        vipTitle.setText(copyWritings.get(1).getCopyWriting());
                        setVipActionButton(BUTTON_TYPE_PRICE, getResources().getString(R.string.no_translate_vip_open_text));
                        vipLayout.setVisibility(View.VISIBLE);
                        vipLabel.setClickable(false);
                        memberStatus = STATUS_NOT_OPENED;
                    }
                }
            } else {
                vipTitle.setText(copyWritings.get(0).getCopyWriting());
                setVipActionButton(BUTTON_TYPE_TEXT, getResources().getString(R.string.no_translate_vip_open_text));
                vipLayout.setVisibility(View.VISIBLE);
                vipLabel.setClickable(false);
                memberStatus = STATUS_NOT_LOGGED_IN;
            }
            updateSubtitle();
        }
        // The header talkback reads the shown name, the vip state for logged-in users, and the
        // double-tap hint.
        String userNameText = userName.getText().toString();
        String userNumText = "";
        if (AccountUtils.isLogin()) {
            userNumText = (vipValid) ? getResources().getString(R.string.speech_text_open_vip)
                    : getResources().getString(R.string.speech_text_no_open_vip);
        }

        AccessibilityUtils2.setPlainTextDesc(vipLayout, vipTitle.getText().toString());
        AccessibilityUtils2.setPlainTextDesc(infoLayout, AccessibilityUtils2.stringAppend(userNameText, AccessibilityUtils2.separator, userNumText,
                AccessibilityUtils2.separator, getResources().getString(R.string.barrier_free_audio_double_click)));
    }

    /**
     * The text mode shows the marquee label; the price mode hides it and shows the current best
     * price from BusinessConstants.sOptimalVipPriceBean plus the given name, so that bean must be
     * filled before price mode is used.
     */
    private void setVipActionButton(int type, String content) {
        if (type == BUTTON_TYPE_TEXT) {
            toOpenText.setVisibility(View.VISIBLE);
            priceLayout.setVisibility(View.GONE);
            toOpenText.setText(content);
        } else {  // BUTTON_TYPE_PRICE
            toOpenText.setVisibility(View.GONE);
            priceLayout.setVisibility(View.VISIBLE);
            priceText.setText(ThemeUtils.getPriceString(String.valueOf(BusinessConstants.sOptimalVipPriceBean.getPrice()), true));
            priceNameText.setText(content);
        }
    }

    /**
     * 用权益金额更新副标题
     */
    private void updateSubtitle() {
        // Fills the subtitle template of the current memberStatus with the formatted benefit
        // amount; the re-login text takes no amount.
        ThemeLog.d(LOG_TAG,"setSubTitleText "
                + " memStatus=" + memberStatus + ",mMemBenefitsType=" + memBenefitsType);
        if (!isAdded()) {
            return;
        }
        // Reads copies 0, 1, 3, 4 and 7, so like updateVipViews it needs more than seven entries
        // and otherwise leaves the subtitle unchanged.
        if (copyWritings.size() > 7) {
            String finalAmount = formatBenefitAmount(benefitsAmount);
            switch (memberStatus) {
                case STATUS_NOT_LOGGED_IN:
                    vipSubtitle.setText(String.format(copyWritings.get(0).getDeputyCopyWriting(), finalAmount));
                    break;
                case STATUS_NOT_OPENED:
                    vipSubtitle.setText(String.format(copyWritings.get(1).getDeputyCopyWriting(), finalAmount));
                    break;
                case STATUS_RENEW:
                    vipSubtitle.setText(String.format(copyWritings.get(7).getDeputyCopyWriting(), finalAmount));
                    break;
                case STATUS_EXPIRED:
                    // Expired members pick the primary or the V2 subtitle template by
                    // memBenefitsType.
                    if (memBenefitsType == BENEFIT_TYPE_PRIMARY) {
                        vipSubtitle.setText(String.format(copyWritings.get(3).getDeputyCopyWriting(), finalAmount));
                    } else {
                        vipSubtitle.setText(String.format(copyWritings.get(3).getDeputyCopyWritingV2(), finalAmount));
                    }
                    break;
                case STATUS_RELOGIN:
                    vipSubtitle.setText(copyWritings.get(4).getDeputyCopyWriting());
                    break;
            }
        }
    }

    /**
     * Sets both width and height to the same value, so the view becomes square; a null view is
     * ignored.
     */
    private void setViewWidth(View view, int fill_width) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams ll = view.getLayoutParams();
        ll.width = fill_width;
        ll.height = fill_width;
        view.setLayoutParams(ll);
    }

    /**
     * On ROM 16 phones and flips the name is limited to one line and the dimen_120 width, and its
     * font size is capped at the ROM 16 level.
     */
    private void adjustUserNameFont() {
        if (OsVersionUtils.isSystemRom16Version() && CommonUtils2.getInstance().isPhoneOrFlip()) {
            if (userName != null) {
                userName.setMaxLines(1);
                userName.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.dimen_120));
            }
            FontSizeLevel.resetFontsizeIfneeded(mContext, userName, FontSizeLevel.ROM16_LEVEL);
        }
    }

    private void setVipLabelDesc(ImageView label, boolean isVip) {
        if (label != null) {
            if (!isVip) {
                AccessibilityUtils2.setPlainTextDesc(label, getResources().getString(R.string.account_normal), false);
            } else {
                AccessibilityUtils2.setPlainTextDesc(label, getResources().getString(R.string.account_vip), false);
            }
        }
    }

    private void adjustUserNumFont() {
        if (OsVersionUtils.isSystemRom16Version() && CommonUtils2.getInstance().isPhoneOrFlip()) {
            FontSizeLevel.resetFontsizeIfneeded(mContext, userNum, FontSizeLevel.ROM16_LEVEL);
        }
    }

    /**
     * The collect dot in the section below the card is shown only while the first-time flag is
     * still set.
     */
    private void showCollectDot() {
        boolean isRedShow = SharedPrefUtils.getMyCollectRedDotIsFirst();
        if (!isRedShow) {
            ThemeLog.d(LOG_TAG, "not first show collect red dot");
            return;
        }
        if (belowVipLayout != null) {
            belowVipLayout.updateCollectDot(true);
        }
    }

    /**
     * Called when the navigation bar appears: if the space below the seekbar cannot fit the bar
     * height plus the bubble, the bubble is redrawn with its arrow at the bottom.
     */
    private void adjustLorvoVio() {
        if (lorvoVio != null && lorvoVio.isShowing() && lorvoVio.getContentView() != null) {
            int[] location = new int[2];
            seekbarView.getLocationOnScreen(location);
            int spaceBelow = ScreenUtils.realScreenHeight(ThemeApp.getInstance(), FocusScreenUtils.getFocusScreenId(ThemeApp.getInstance()))
                    - (location[1] + seekbarView.getHeight());
            int navbarHeight = navBarMonitor.getNavbarHeight();
            Size size = lorvoVio.getContentSize();
            if (size != null && spaceBelow < navbarHeight + size.getHeight()) {
                lorvoVio.setArrowGravity(Gravity.BOTTOM);
                lorvoVio.updatePopupAdaptive(seekbarView, 0, 0);
            }
        }
    }

    /**
     * Shows the swipe hint bubble over the local-download seekbar at most once: only while the
     * first-time flag is set, the section can scroll, and the new-user end time is stored; the
     * flag is cleared only after the bubble is actually shown.
     */
    private void showLocalBubble() {
        try {
            boolean isFirst = SharedPrefUtils.getLocalAndDownloadShowIsFirst();
            if (!isFirst) {
                ThemeLog.d(LOG_TAG, "not first show local and download");
                return;
            }
            if (localDownloadLayout == null || !localDownloadLayout.isCanScroll()) {
                ThemeLog.d(LOG_TAG, "can not scroll");
                return;
            }
            // A stored time of 0 means that end dialog was never recorded, and the bubble waits.
            long newUserResTime = MmkvUtils.getLongValue("show_new_user_end_dialog_time", 0);
            if (newUserResTime == 0) {
                return;
            }
            // Delayed 500 ms so the layout and the tab state have settled before the position is
            // measured.
            localDownloadLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final Activity activity = getActivity();
                    if (ServiceLocator.isInstance(activity, "/BizCommonUI/Theme") && !activity.isFinishing()) {
                        final CommonUiService commonUiService = ServiceLocator.getService(CommonUiService.class);
                        if (commonUiService != null) {
                            // When the selected tab id is not 1003 the bubble is postponed through
                            // pendingBubble, and onHiddenChanged tries again when this fragment
                            // becomes visible.
                            int currentTabId = commonUiService.getOldTabSelected(activity);
                            if (currentTabId != 1003) {
                                ThemeLog.d(LOG_TAG, "is not LocalFragment");
                                pendingBubble = true;
                                return;
                            }
                        }
                        pendingBubble = false;
                        // An already showing bubble is left alone so two bubbles never stack.
                        if (lorvoVio != null && lorvoVio.isShowing()) {
                            ThemeLog.d(LOG_TAG, "pop is show");
                            return;
                        } else {
                            lorvoVio = new VLorvoVioWindowUtilsView(getContext());
                            String str = getString(R.string.swipe_to_see_more_resources);
                            lorvoVio.setHelpTips(str);
                            lorvoVio.setArrowGravity(Gravity.TOP);
                            if (lorvoVio.getContentView() != null) {
                                int[] location = new int[2];
                                seekbarView.getLocationOnScreen(location);
                                // The space below is the screen height minus the seekbar bottom,
                                // e.g. a 2400 px screen and a seekbar ending at 2200 leave 200 px.
                                int spaceBelow = ScreenUtils.realScreenHeight(ThemeApp.getInstance(), FocusScreenUtils.getFocusScreenId(ThemeApp.getInstance()))
                                        - (location[1] + seekbarView.getHeight());
                                boolean isNavbarOn = navBarMonitor.getNavBarOn();
                                int navbarHeight = 0;
                                if (isNavbarOn) {
                                    navbarHeight = navBarMonitor.getNavbarHeight();
                                }
                                if (commonUiService != null) {
                                    int bottomViewHeight = commonUiService.getBottomNavLayout(activity).getHeight();
                                    // If the bottom navigation is taller than that space the
                                    // seekbar is covered, so nothing is shown and the first-time
                                    // flag stays set for a later try.
                                    if (spaceBelow < bottomViewHeight) {
                                        ThemeLog.i(LOG_TAG, "run: view is not visible");
                                        return;
                                    }
                                    // With the navigation bar on and less than 1.5 times the
                                    // bottom navigation height below, e.g. 200 px against a 160 px
                                    // bar (limit 240), the arrow moves to the bottom.
                                    if (lorvoVio.getContentSize() != null &&
                                            isNavbarOn && (spaceBelow < bottomViewHeight * 1.5f)) {
                                        lorvoVio.setArrowGravity(Gravity.BOTTOM);
                                    }
                                }
                                lorvoVio.showPointToAdaptive(seekbarView, 0, 0);
                                SharedPrefUtils.setLocalAndDownloadShowIsFirst(false);
                            }
                        }
                    }
                }
            }, 500);
        } catch (Exception e) {
            ThemeLog.e(LOG_TAG, "showLocalAndDownloadBubble error", e);
        }
    }

    /**
     * Makes the given layout as wide as the wider of its two texts, but never narrower than the
     * icon size, e.g. texts of 80 px and 120 px with a 100 px base give 120 px; the layout must
     * sit in a LinearLayout.
     */
    private void adjustLayoutWidthByText(View mainLayout, int topId, int bottomId, RelativeLayout currentLayout) {
        TextView topText = (TextView) mainLayout.findViewById(topId);
        TextView bottomText = (TextView) mainLayout.findViewById(bottomId);
        float topLength = topText.getPaint().measureText(topText.getText().toString());
        float bottomLength = bottomText.getPaint().measureText(bottomText.getText().toString());
        int textMaxWidth = Math.max((int) topLength, (int) bottomLength);
        int baseDimentionWidth = ThemeApp.getInstance().getResources()
                .getDimensionPixelSize(R.dimen.local_icon_size_width);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) currentLayout.getLayoutParams();
        lp.width = Math.max(textMaxWidth, baseDimentionWidth);
        currentLayout.setLayoutParams(lp);
    }

    /**
     * Uses the intrinsic width of the image drawable, or of its background when there is no
     * drawable; with neither the width is left alone. The layout must sit in a RelativeLayout.
     */
    private void adjustLayoutWidthByImage(View mainLayout, int iconId, RelativeLayout currentLayout) {
        ImageView image = (ImageView) mainLayout.findViewById(iconId);
        Drawable drawable = image.getDrawable();
        Drawable bg = image.getBackground();
        if (drawable != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) currentLayout.getLayoutParams();
            lp.width = drawable.getIntrinsicWidth() ;
            currentLayout.setLayoutParams(lp);
        } else if (bg != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) currentLayout.getLayoutParams();
            lp.width = bg.getIntrinsicWidth() ;
            currentLayout.setLayoutParams(lp);
        }
    }

    /**
     * Goes through the agreement gate, then the online gate, and only then opens the coupons page
     * or asks for login first; unlike gold and points there is no network check.
     */
    private void onCouponClick() {
        if (SharedPrefUtils.isBasicServiceType()) {
            dialogManager.requestUserAgreementDialog(permissionCallback);
            pendingAction = ACTION_COUPON;
        } else if (!SharedPrefUtils.getOnlineSwitchState()) {
            pendingDialogAction = actionCoupon;
            dialogManager.showOnlineContentDialog();
        } else {
            if (AccountUtils.isLogin()) {
                gotoCouponsPage(mContext);
            } else {
                pendingCouponJump = true;
                AccountUtils.toVivoAccount((Activity) mContext);
            }
        }
    }

    /**
     * Same rule as onThemeCardClick for the font card.
     */
    private void gotoFontCard() {
        if (!TextUtils.isEmpty(cardFontLink) && cardFontLinkType == LINK_TYPE_NORMAL) {
            openMemberLandingPage(cardFontLink);
            VivoDataReporter.getInstance().reportMemberComponent("2", true);
        } else {
            ThemeLog.d(LOG_TAG, "mCardFonLinkDestination = " + cardFontLink);
        }
    }

    /**
     * Values above 1 are clamped; with blur on the toolbar keeps its own background and the alpha
     * is not applied.
     */
    private void updateToolbarAlpha(float alpha) {
        if (alpha > 1.0f) {
            alpha = 1.0f;
        }
        if (!CommonUtils2.getInstance().isEnableBlur(getContext())) {
            toolbar.setVToolBarBackgroundAlpha(alpha);
        }
    }

    /**
     * Gates in order: agreement dialog for basic service users, online dialog when the switch is
     * off, a network toast when offline, then the gold page or login first.
     */
    private void onGoldClick2() {
        // 黄金
        if (SharedPrefUtils.isBasicServiceType()) {
            dialogManager.requestUserAgreementDialog(permissionCallback);
            pendingAction = ACTION_GOLD;
            ThemeLog.d(LOG_TAG, "clickGold isBasicServiceType");
        } else if (!SharedPrefUtils.getOnlineSwitchState()) {
            pendingDialogAction = actionGold;
            dialogManager.showOnlineContentDialog();
            ThemeLog.d(LOG_TAG, "clickGold onlineSwitchState false");
        } else if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
        } else {
            if (AccountUtils.isLogin()) {
                gotoGoldPage(mContext);
            } else {
                pendingGoldJump = true;
                AccountUtils.toVivoAccount((Activity) mContext);
            }
        }
    }

    /**
     * Starts the benefits fetch every time; logged out it resets the header, logged in it cancels
     * the previous info, cash and gold tasks before starting new ones, so only the newest results
     * reach the views.
     */
    private void loadMemberData() {
        // 会员权益
        cancelMemBenefitsTask();
        memBenefitsTask = new GetMemBenefitsTask(this);
        ThreadManager.getInstance().postTask(memBenefitsTask, new String[]{""});

        // Refreshes the sign strip without jumping to the sign page.
        initSignLayout(false, false);

        if (!AccountUtils.isLogin()) {
            updateUserInfo(false, null);
            resetUserAvatar();
        } else {
            cancelLocalInfoTask();
            cancelLocalCashTask();
            cancelGoldBalanceTask();
            loadCouponInfo();

            localInfoTask = new GetLocalInfoTask(LocalFragment.this);
            goldTask = new GetGoldBalanceTask(LocalFragment.this);
            cashTask = new GetLocalCashTask(LocalFragment.this);
            ThreadManager.getInstance().postTask(localInfoTask, new String[]{""});
            ThreadManager.getInstance().postTask(goldTask, new String[]{""});
            ThreadManager.getInstance().postTask(cashTask, new String[]{""});
        }
    }

    /**
     * While sign-in is still available the sign-in gates apply and the sign page opens; after
     * today's sign-in only the online gate applies and the same page opens, with a points jump
     * flag instead of the sign-in flag when login is needed.
     */
    private void onPointsClick2() {
        if (signAvailable) {
            if (SharedPrefUtils.isBasicServiceType()) {
                dialogManager.requestUserAgreementDialog(permissionCallback);
                pendingAction = ACTION_POINTS;
            } else if (!SharedPrefUtils.getOnlineSwitchState()) {
                pendingDialogAction = actionSignInBase;
                dialogManager.showOnlineContentDialog();
            } else if (NetworkUtilities.isNetworkDisConnect()) {
                ToastUtils.showNetworkErrorToast();
            } else {
                VivoDataReporter.getInstance().reportClick("007|017|01|064",
                        2, null, null, false);
                VivoDataReporter.getInstance().reportClick("007|000|01|064",
                        1, null, null, false);
                if (AccountUtils.isLogin()) {
                    gotoSignPage();
                } else {
                    pendingSignInJump = true;
                    ThemeLog.nof(LOG_TAG, "clickPoints isSignShow jump point, not login");
                    AccountUtils.toVivoAccount((Activity) mContext);
                }
            }
        } else {
            // In this branch the online dialog stores actionPoints, so confirming it opens the
            // point store.
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                pendingDialogAction = actionPoints;
                dialogManager.showOnlineContentDialog();
            } else {
                VivoDataReporter.getInstance().reportClick("007|000|01|064",
                        1, null, null, false);
                if (AccountUtils.isLogin()) {
                    gotoSignPage();
                } else {
                    pendingPointsJump = true;
                    ThemeLog.nof(LOG_TAG, "clickPoints jump point, not login");
                    AccountUtils.toVivoAccount((Activity) mContext);
                }
            }
        }
    }

    /**
     * When the text button shows the vip_login_again string the re-login dialog opens; in every
     * other case the membership interests page opens; both need a network, and the click is
     * reported in either case.
     */
    private void onVipButtonClick() {
        if (toOpenText.getVisibility() == View.VISIBLE && getResources().getString(R.string.vip_login_again).equals(toOpenText.getText().toString())) {
            if (!NetworkUtilities.isNetworkDisConnect()) {
                reLoginVip();
            } else {
                ToastUtils.showToast(getActivity(), R.string.make_font_network_not_toast);
            }
        } else {
            if (!NetworkUtilities.isNetworkDisConnect()) {
                ResListUtils.gotoMembershipInterestsPage(mContext, 1, 8);
            } else {
                ToastUtils.showToast(getActivity(), R.string.make_font_network_not_toast);
            }
        }
        // The re-login state reports no benefit type or amount, like reportMemberCardExpose2.
        if(memberStatus == STATUS_RELOGIN){
            VivoDataReporter.getInstance().reportMemberCardButClick(memberStatus, null,null);
        }else {
            VivoDataReporter.getInstance().reportMemberCardButClick(memberStatus, memBenefitsType + "", getReportBenefitValue(benefitsAmount));
        }
    }

    /**
     * Unlike the other entries the network check comes first, so an offline user sees the toast
     * before any dialog.
     */
    private void onSignNowClick2() {
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
        } else if (SharedPrefUtils.isBasicServiceType()) {
            dialogManager.requestUserAgreementDialog(permissionCallback);
            pendingAction = ACTION_SIGN_IN;
        } else if (!SharedPrefUtils.getOnlineSwitchState()) {
            pendingDialogAction = actionSignInBase;
            dialogManager.showOnlineContentDialog();
        } else {
            VivoDataReporter.getInstance().reportClick("007|017|01|064",
                    2, null, null, false);
            if (AccountUtils.isLogin()) {
                gotoSignPage();
            } else {
                pendingSignInJump = true;
                ThemeLog.nof(LOG_TAG, "clickSignNow jump point, not login");
                AccountUtils.toVivoAccount((Activity) mContext);
            }
        }
    }

    /**
     * Landing pages need a network; offline only a toast is shown.
     */
    private void openMemberLandingPage(String url) {
        if (!NetworkUtilities.isNetworkDisConnect()) {
            ResListUtils.gotoMemberSpecialLandingPage(mContext, url);
        } else {
            ToastUtils.showToast(getActivity(), R.string.make_font_network_not_toast);
        }
    }

    private void cancelCouponTask() {
        if (couponTask != null) {
            couponTask.cancel();
        }
    }

    /**
     * Any previous coupon request is cancelled before a new manager starts, so only one summary
     * callback arrives.
     */
    private void loadCouponInfo() {
        cancelCouponTask();
        couponTask = new CouponInfoManager(this);
        couponTask.updateListCouponDate();
    }

    /**
     * Same pattern as the other cancel helpers: callbacks are reset before cancelling so a
     * finished fetch cannot update the sign strip.
     */
    private void cancelSignInTask() {
        if (signInTask != null) {
            signInTask.resetCallbacks();
            if (!signInTask.isCancelled()) {
                signInTask.cancel(true);
            }
        }
    }

    /**
     * 重新登录
     */
    private void showVipLoginAgain() {
        // Shows the login-again card from copy 6 and sets memberStatus to STATUS_RELOGIN; it needs
        // the copies to be loaded, which it does itself first.
        if (!CommonUtils2.getInstance().isSupportVip()) {
            return;
        }
        loadCopyWritings();
        if (copyWritings.size() > 7) {
            bgImage.setBackgroundResource(R.drawable.bg_normal);
            vipLabel.setBackgroundResource(R.drawable.ic_vip_18dp_n);
            setVipLabelDesc(vipLabel, false);
            vipTitle.setText(copyWritings.get(6).getCopyWriting());
            vipTitle.setTextColor(getResources().getColor(R.color.local_member_title_color));
            RelativeLayout.LayoutParams layoutParms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParms.addRule(RelativeLayout.ALIGN_LEFT);
            // Title margins are scaled by the density match value, e.g. a 46 px left margin with a
            // value of 0.9 becomes 41 px.
            layoutParms.setMargins((int) (getResources().getDimensionPixelSize(R.dimen.margin_46) * DensityUtil.getMatchDensityValue()), (int) (getResources().getDimensionPixelSize(R.dimen.margin_25) * DensityUtil.getMatchDensityValue()), 0, 0);
            vipTitle.setLayoutParams(layoutParms);
            vipTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_14) * DensityUtil.getMatchDensityValue());
            // The subtitle is hidden here and nothing in this method shows it again.
            vipSubtitle.setVisibility(View.GONE);
            setVipActionButton(BUTTON_TYPE_TEXT, getResources().getString(R.string.no_translate_vip_login_again));
            vipLayout.setVisibility(View.VISIBLE);
            vipLabel.setOnClickListener(this);
            memberStatus = STATUS_RELOGIN;
            AccessibilityUtils2.setPlainTextDesc(vipLayout, vipTitle.getText().toString());
        }
    }

    /**
     * vip到期，重新开通
     */
    private void showVipOpenPrompt() {
        // Shows the expired card with copy 3 and the price-style open button, then updates the
        // subtitle for STATUS_EXPIRED.
        if (!CommonUtils2.getInstance().isSupportVip()) {
            return;
        }
        loadCopyWritings();
        if (copyWritings.size() > 7) {
            bgImage.setBackgroundResource(R.drawable.bg_normal);
            vipLabel.setBackgroundResource(R.drawable.ic_vip_18dp_n);
            setVipLabelDesc(vipLabel, false);
            vipTitle.setText(copyWritings.get(3).getCopyWriting());
            setVipActionButton(BUTTON_TYPE_PRICE, getResources().getString(R.string.no_translate_vip_open_text));
            vipLayout.setVisibility(View.VISIBLE);
            vipLabel.setOnClickListener(this);
            memberStatus = STATUS_EXPIRED;
            updateSubtitle();
            AccessibilityUtils2.setPlainTextDesc(vipLayout, vipTitle.getText().toString());
        }
    }

    private void cancelLocalCashTask() {
        if (cashTask != null) {
            cashTask.resetCallbacks();
            if (!cashTask.isCancelled()) {
                cashTask.cancel(true);
            }
        }
    }

    /**
     * Resets the header and the card to logged-out defaults and zeroes the rights section;
     * memberStatus becomes STATUS_NOT_OPENED rather than STATUS_NOT_LOGGED_IN.
     */
    private void showLoggedOutState() {
        accountIcon.setImageDrawable(VResUtils.getDrawable(ThemeApp.getInstance(), R.drawable.ic_default_avatar_back));
        userName.setText(R.string.str_click_to_login_new);
        userNum.setText(R.string.str_vivo_account_slogan_new);
        bgImage.setBackgroundResource(R.drawable.bg_normal);
        if (CommonUtils2.getInstance().isSupportVip()) {
            vipLabel.setBackgroundResource(R.drawable.ic_vip_18dp_n);
            setVipLabelDesc(vipLabel, false);
            vipTitle.setText(R.string.vip_free_info);
            setVipActionButton(BUTTON_TYPE_PRICE, getResources().getString(R.string.no_translate_vip_open_text));
            vipLayout.setVisibility(View.VISIBLE);
            vipLabel.setClickable(false);
        }
        memberStatus = STATUS_NOT_OPENED;
        updateSubtitle();
        if (rightsLayout != null) {
            rightsLayout.updateGoldNum("--", 0, false);
            rightsLayout.updatePointsNum("0", false);
            rightsLayout.updateGiftCertificateNum("0", false, null);
        }
    }

    private void cancelLocalResCountTask() {
        if (localResCountTask != null) {
            localResCountTask.resetCallback();
            if (!localResCountTask.isCancelled()) {
                localResCountTask.cancel(true);
            }
        }
    }

    /**
     * Server texts replace the defaults, and the colours, icon and rounded background come from
     * the theme config matching day or night; without a matching config the current colours stay.
     */
    private void updateSignView(SignDataBean.SignDataInfo data) {
        if (data == null) {
            return;
        }
        if (signText != null) {
            if (TextUtils.isEmpty(data.getMainTitle())) {
                signText.setText(ThemeApp.getInstance().getResources().getString(R.string.sign_in_courtesy));
            } else {
                signText.setText(data.getMainTitle());
            }
        }
        if (signSubText != null) {
            // An empty subtitle leaves the current text and visibility unchanged.
            if (!TextUtils.isEmpty(data.getSubtitle())) {
                signSubText.setText(data.getSubtitle());
                signSubText.setVisibility(View.VISIBLE);
            }
        }
        SignDataBean.SignThemeConfig signThemeConfig = getSignThemeConfig(data);
        if (signThemeConfig != null) {
            // Glide is started only while the hosting activity is alive, since a destroyed
            // activity cannot host the request.
            if (signImage != null && mContext != null && mContext instanceof Activity && !((Activity) mContext).isDestroyed()) {
                Glide.with(mContext).load(signThemeConfig.getIcon()).into(signImage);
            }
            if (signText != null) {
                signText.setTextColor(Color.parseColor(signThemeConfig.getMainTitleColor()));
            }
            if (signSubText != null) {
                signSubText.setTextColor(Color.parseColor(signThemeConfig.getSubtitleColor()));
            }
            if (signLayout != null) {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(Color.parseColor(signThemeConfig.getBgColor()));
                drawable.setCornerRadius(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_50));
                signLayout.setBackground(drawable);
            }
        }
    }

    private void cancelLocalInfoTask() {
        if (localInfoTask != null) {
            localInfoTask.resetCallbacks();
            if (!localInfoTask.isCancelled()) {
                localInfoTask.cancel(true);
            }
        }
    }

    /**
     * 刷新签到状态
     */
    public void loadSignStatus() {
        // Reads today's sign-in state on a worker thread and posts the result to handleMessage;
        // without an openid the rights layout gets the not-signed label and nothing else runs.
        String openId = AccountUtils.getAccountInfo("openid");
        if (openId == null) {
            if (rightsLayout != null) {
                rightsLayout.updateSigh(getString(R.string.local_sign_text_vip), signAvailable);
            }
            return;
        }
        PointInfoManager store = PointInfoManager.getInstance();
        ThreadManager.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                // A legacy file named after the openid holds the flags; when present they are
                // copied into PointInfoManager and the file is deleted, so later calls read only
                // from the store.
                String hasSignedPath = ThemeApp.getInstance().getFilesDir().getPath();
                hasSignedPath = hasSignedPath + "/" + openId + "_pointsigninstatus";
                File configFile = new File(hasSignedPath);
                if (configFile.exists() && !configFile.isDirectory()) {
                    String fileContent = ApplyThemeUtils.readFile(configFile.getPath());
                    try {
                        JSONObject obj = new JSONObject(fileContent);
                        hasSignedToday = obj.optBoolean(openId + "_signstatusflag");
                        signSysTime = obj.optLong(openId + "_systime");
                        store.saveHasSignedFlag(openId + "_signstatusflag", hasSignedToday);
                        store.saveSysTime(openId + "_systime", signSysTime);
                        ApplyThemeUtils.rmFile(configFile);
                    } catch(Exception e) {
                        ThemeLog.e(LOG_TAG, e.getMessage());
                    }
                } else {
                    hasSignedToday = store.getHasSignedFlag(openId + "_signstatusflag");
                    signSysTime = store.getSysTime(openId + "_systime");
                }
                long mCurSysTime = System.currentTimeMillis();
                // Signed counts only when the stored sign time falls on today's date, so
                // yesterday's sign-in reads as not signed.
                boolean flag = TextUtils.equals(DataExposeUtils.getCurrentDate(signSysTime), DataExposeUtils.getCurrentDate(mCurSysTime)) && hasSignedToday;
                // The result travels as a boxed boolean in msg.obj with what
                // DIALOG_ACTION_MSG_BOX, which handleMessage unboxes.
                Message msg = uiHandler.obtainMessage();
                msg.what = DIALOG_ACTION_MSG_BOX;
                msg.obj = flag;
                uiHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void accountLogin() {
        ThemeLog.i(LOG_TAG, "accountLogin ");
    }

    @Override
    public void accountLogoff() {
        // Resets every account-bound view to its logged-out value and stops the running user info
        // task.
        ThemeLog.i(LOG_TAG, "accountLogoff ");
        updateUserInfo(false, null);
        updatePointView();
        updateGoldView();
        updateListCoupon(0, 0, 0, null);
        resetUserAvatar();
        cancelLocalInfoTask();
    }

    @Override
    public void accountNameChange() {
    }

    /**
     * Builds a new dot badge on each call and attaches it to the given menu item; callers detach
     * the old badge first so dots do not pile up.
     */
    public void attachMenuBadgeDrawable(boolean enable, int menuItemId) {
        VBadgeDrawable drawable = VBadgeUtils.createBadge(mContext, 1);
        drawable.setContentDescription("");
        if (enable) {
            drawable.setBadgeGravity(Gravity.END | Gravity.TOP);
            drawable.setVisible(true);
        } else {
            drawable.setVisible(false);
        }
        if (toolbar != null) {
            toolbar.attachMenuBadgeDrawable(drawable, menuItemId);
        }
    }

    /**
     * Reuses one number badge across calls; counts above 9999 show as "9999+", smaller counts show
     * the number, e.g. 12345 becomes "9999+" and 42 stays "42".
     */
    public void attachMenuBadgeDrawableNumber(boolean enable, int menuItemId, int num) {
        if (menuBadge == null) {
            menuBadge = VBadgeUtils.createBadge(mContext, 10);
        }
        if (enable) {
            if (num > 9999) {
                menuBadge.setNumberText("9999+");
                menuBadge.setContentDescription("9999+");
            } else {
                menuBadge.setNumberText(String.valueOf(num));
                menuBadge.setContentDescription("" + num);
                menuBadge.setMaxCharacterCount(5);
            }
            // The badge is anchored outside the item and shifted by margin_26 so it sits beside
            // the icon.
            menuBadge.setBadgeOuterAnchorView(true);
            menuBadge.setHorizontalOffset(ThemeApp.getInstance().getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.margin_26));
            menuBadge.setVisible(true);
        } else {
            menuBadge.setVisible(false);
        }
        if (toolbar != null) {
            toolbar.detachMenuBadgeDrawable(menuItemId); // a dot of the last resume goes before the number
            toolbar.attachMenuBadgeDrawable(menuBadge, menuItemId);
        }
    }

    /**
     * Below bannerImgHeight the scale falls linearly, e.g. 150 px of a 300 px banner gives 1 -
     * (1/3) * 0.5 = 0.833; beyond it the scale stays at two thirds. For 0 to 10 px both calls run
     * and the second one wins.
     */
    public void autoChangeTitleSize(int scrollDistance) {
        if (scrollDistance > bannerImgHeight) {
            scaleTitle(minTitleScale);
        } else {
            if (scrollDistance <= 10) {
                scaleTitle(1);
            }
            if (scrollDistance >= 0) {
                float ratio = (float) scrollDistance / bannerImgHeight;
                float scale = 1.0f - (1 - minTitleScale) * ratio;
                scaleTitle(scale);
            }
        }
    }

    /**
     * Resets callbacks before cancelling so a stale benefits result cannot overwrite a newer
     * amount.
     */
    private void cancelMemBenefitsTask() {
        if (memBenefitsTask != null) {
            memBenefitsTask.resetCallbacks();
            if (!memBenefitsTask.isCancelled()) {
                memBenefitsTask.cancel(true);
            }
        }
    }

    /**
     * Returns when the activity is gone or the URL equals the last one loaded; an empty URL still
     * loads, and the error drawable then shows the default avatar.
     */
    private void loadAvatar(String url) {
        if (!ContextUtils.isContextValid(getActivity())
                || (!TextUtils.isEmpty(url) && TextUtils.equals(url, avatarUrl))) {
            ThemeLog.i(LOG_TAG, "updateUserAccountAvatarView url=" + url + ", mLastAccountIconUrl=" + avatarUrl);
            return;
        }
        final DrawableCrossFadeFactory imageOptions = new DrawableCrossFadeFactory.Builder(100)
                .setCrossFadeEnabled(true)
                .build();
        // Center crop followed by a circle crop keeps the avatar round; dontAnimate makes Glide
        // skip its animation when the image is set.
        Glide.with(getActivity()).load(url)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(imageOptions))
                .error(R.drawable.ic_default_avatar_back)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new CircleCropTransform(ThemeApp.getInstance()))
                .dontAnimate().into(accountIcon);
        avatarUrl = url;
    }

    /**
     * Maps the vip fields to a widget state: valid and activated gives "200", valid but not
     * activated gives "400", not valid with a past end time gives "401", and anything else gives
     * an empty string.
     */
    private String getWidgetVipState() {
        boolean valid = vipValid;
        boolean activated = vipActivated;
        boolean isUsedVipUseWigdet = false;
        boolean isUsedExpireVipUseWigdet = false;
        if (valid) {
            isUsedVipUseWigdet = activated;
        }
        if (valid) {
            isUsedExpireVipUseWigdet = !activated;
        }
        if (vipEndTime != 0 && vipEndTime < System.currentTimeMillis()) {
            if (!vipValid) {
                return "401";
            }
        }

        if (isUsedExpireVipUseWigdet) {
            return "400";
        } else if (isUsedVipUseWigdet) {
            return "200";
        }
        return "";
    }

    /**
     * For a known name it sets the name and the "user" label plus formatted account number,
     * refreshes the card and sets the header talkback; otherwise it shows the login prompt and
     * slogan.
     */
    private void updateUserInfo(boolean isNotEmpty, String userNameValue) {
        if (isNotEmpty) {
            if (userName != null && !TextUtils.equals(userName.getText(), userNameValue)) {
                userName.setText(userNameValue);
            }
            String userNumValue = ThemeApp.getInstance().getResources().getString(R.string.local_vivo_user_name);
            String userCountNum = Utils.getformatUserName();
            // In a right-to-left locale the label starts with the left-to-right override character
            // so the label and number keep their order.
            int direction = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale);
            if (direction == View.LAYOUT_DIRECTION_RTL) {
                userNumValue = "\u202D" + userNumValue;
            }
            userNumValue += userCountNum;
            if (userNum != null && !TextUtils.equals(userNum.getText(), userNameValue)) {
                userNum.setText(userNumValue);
            }
            updateLayout();
            String openVipTalkback = (vipValid) ? getResources().getString(R.string.speech_text_open_vip)
                    : getResources().getString(R.string.speech_text_no_open_vip);
            AccessibilityUtils2.setPlainTextDesc(infoLayout, AccessibilityUtils2.stringAppend(userNameValue, AccessibilityUtils2.separator, openVipTalkback,
                    AccessibilityUtils2.separator, getResources().getString(R.string.barrier_free_audio_double_click)));
        } else {
            if (userName != null) {
                userName.setText(getString(R.string.str_click_to_login_new));
            }
            if (userNum != null) {
                userNum.setText(getString(R.string.str_vivo_account_slogan_new));
            }
            AccessibilityUtils2.setPlainTextDesc(infoLayout, getString(R.string.str_click_to_login));
        }
    }

    /**
     * Night mode takes the first config with theme type 1 and day mode the first with type 0; null
     * when there is no list or no match.
     */
    private SignDataBean.SignThemeConfig getSignThemeConfig(SignDataBean.SignDataInfo signDataInfo) {
        if (signDataInfo == null) {
            return null;
        }
        boolean isNightMode = ThemeUtils.isNightMode();
        List<SignDataBean.SignThemeConfig> signThemeConfigList = signDataInfo.getThemeConfigList();
        if (signThemeConfigList == null || signThemeConfigList.isEmpty()) {
            return null;
        }
        for (int i = 0; i < signThemeConfigList.size(); i++) {
            SignDataBean.SignThemeConfig config = signThemeConfigList.get(i);
            if (isNightMode && config.getThemeType() == 1) {
                return config;
            }
            if (!isNightMode && config.getThemeType() == 0) {
                return config;
            }
        }
        return null;
    }

    /**
     * Pushes the vip state to the home widgets only when membership widgets are supported, the
     * fragment and context are valid, the widget service exists and the state has changed.
     */
    private void updateWidgetState() {
        if (!CommonUtils2.getInstance().isSupportWidget()) {
            return;
        }
        if (!ContextUtils.isContextValid(this) || !ContextUtils.isContextValid(mContext)) {
            return;
        }
        FunWidgetsService mFunWidgetsService = ServiceLocator.getService(FunWidgetsService.class);
        if (mFunWidgetsService == null) {
            return;
        }
        String vipState = getWidgetVipState();
        ThemeLog.d(LOG_TAG, " updateWidgetState " + ", widgetVipState ："
                + vipState + " , mWidgetVipSata : " + widgetVipState);
        if (TextUtils.equals(vipState, widgetVipState)) {
            return;
        }
        widgetVipState = vipState;
        // Clearing the container disposes a refresh still in flight, so an older state cannot
        // finish after the newer one.
        disposables.clear();
        ThemeLog.d(LOG_TAG, "updateWidgetState " + ", widgetVipSata is changed , updateWidgetState start work");
        // The service calls run on the io scheduler and only the result string comes back to the
        // main thread for logging; a failure inside becomes the "error" result.
        Disposable disposable = Single.fromCallable(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        ArrayList<String> widgetName = new ArrayList<>();
                        widgetName.add("widget_2x2");
                        widgetName.add("widget_4x2");
                        widgetName.add("widget_4x4");
                        try {
                            List<WidgetInfoInUse> useVipCompantList = mFunWidgetsService.getUseVipComponentResources();
                            // An empty state is pushed the same way as "401", and both cancel the
                            // trial timer; "200" instead records the vip use time.
                            if ("401".equals(vipState) || TextUtils.isEmpty(vipState)) {
                                mFunWidgetsService.widgetStatusRefresh(widgetName, useVipCompantList, "401");
                                mFunWidgetsService.cancelTryUseTimer(ThemeApp.getInstance());
                            } else if ("400".equals(vipState)) {
                                mFunWidgetsService.widgetStatusRefresh(widgetName, useVipCompantList, "400");
                                mFunWidgetsService.cancelTryUseTimer(ThemeApp.getInstance());
                            } else if ("200".equals(vipState)) {
                                mFunWidgetsService.widgetStatusRefresh(widgetName, useVipCompantList, "200");
                                mFunWidgetsService.markVipUseWidgetTime(ThemeApp.getInstance());
                            }
                            return "success";
                        } catch (Exception e) {
                            ThemeLog.e(LOG_TAG, "updateWidgetState err : " + e);
                            return "error";
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String result) throws Exception {
                                ThemeLog.d(LOG_TAG, "updateWidgetState , execute result : " + result);
                            }
                        });

        disposables.add(disposable);
    }

    /**
     * Replays the action stored before the online dialog; login-bound cases set their jump flag
     * and open the account screen, and codes without a case do nothing. The value is cleared
     * afterwards in every case.
     */
    private void onOnlineDialogConfirmed() {
        switch (pendingDialogAction) {
            case actionSignInBase:
                if (AccountUtils.isLogin()) {
                    initSignLayout(true, false);
                } else {
                    pendingSignInJump = true;
                    AccountUtils.toVivoAccount((Activity) mContext);
                }
                break;
            case actionMsgBox:
                MsgBoxHandler.gotoMsgBoxActivity(mContext, 1);
                break;
            case actionCoupon:
                if (AccountUtils.isLogin()) {
                    gotoCouponsPage(mContext);
                } else {
                    pendingCouponJump = true;
                    AccountUtils.toVivoAccount((Activity) mContext);
                }
                break;
            case actionGold:
                if (AccountUtils.isLogin()) {
                    gotoGoldPage(mContext);
                } else {
                    pendingGoldJump = true;
                    AccountUtils.toVivoAccount((Activity) mContext);
                }
                break;
            case actionPoints:
                if (AccountUtils.isLogin()) {
                    gotoPointStore();
                } else {
                    pendingPointsJump = true;
                    AccountUtils.toVivoAccount((Activity) mContext);
                }
                break;
            case actionVipButton:
                onVipButtonClick();
                break;
        }
        pendingDialogAction = -1;
    }

    /**
     * "pre" and "test" share the test entrance URL; "prd" and any other value use the production
     * one.
     */
    private String getEntranceUrlByEnv(String env) {
        switch (env) {
            case "pre":
            case "test":
                return BottomTabHelper.GOLD_ENTRANCE_URL_TEST;
            case "prd":
            default:
                return BottomTabHelper.GOLD_ENTRANCE_URL;
        }
    }

    /**
     * Logs the member in again and, on success, reloads member information, refreshes the card and
     * notifies other screens through the vip event bus; failures show either the expired prompt or
     * the login-again card.
     */
    private void loginVip() {
        vipLoginTask = new GetVipMemberLogin();
        vipLoginTask.setCallbacks(new GetVipMemberLogin.Callbacks() {
            @Override
            public void updateVipError(LogInVipData data) {
                // Code 30201 is handled as an expired membership; any other error, including a
                // null result, keeps the login-again card and shows a failure toast.
                if (data != null && data.getCode() == vipErrorCode) {
                    ThemeLog.i(LOG_TAG, "error: LogInVipData " + data.getMsg() + "== error: LogInVipData.getCode()" + data.getCode());
                    showVipOpenPrompt();
                } else {
                    showVipLoginAgain();
                    ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_login_again_failed);
                }
            }

            @Override
            public void updateVipRelateInfo(LogInVipData data) {
                // The second query replaces vipInfoTask, so onDestroy releases the callback of
                // this newer query.
                vipInfoTask = new GetVipMemberInformationQuery();
                vipInfoTask.setCallbacks(new GetVipMemberInformationQuery.Callbacks() {
                    @Override
                    public void updateVipError(MemberInformationQuery data) {
                        if (data != null) {
                            ThemeLog.i(LOG_TAG, "error: MemberInformationQuery " + data.getMsg());
                        }
                    }

                    @Override
                    public void updateVipRelateInfo(MemberInformationQuery data) {
                        updateLayout();
                        ResListUtils.sendVipEventBus();
                    }
                });
                ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_login_member_again);
                ThreadManager.getInstance().postTask(vipInfoTask, new String[]{""});
            }
        });
        ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_logging_in);
        ThreadManager.getInstance().postTask(vipLoginTask, new String[]{""});
    }

    /**
     * Reports "-1" when the amount is unknown, still the placeholder, or the card is in re-login
     * state; otherwise the formatted amount goes out unchanged.
     */
    private String getReportBenefitValue(String benefitsAmount) {
        if (TextUtils.isEmpty(benefitsAmount) || EMPTY_PLACEHOLDER.equals(benefitsAmount) || memberStatus == STATUS_RELOGIN) {
            return "-1";
        }
        return benefitsAmount;
    }

    /**
     * An empty live amount falls back to the one cached for this openid, and then to "--"; any
     * value found is capped by limitMaxAmountText.
     */
    private String formatBenefitAmount(String str) {
        if (TextUtils.isEmpty(str)) {
            String userAmount = SharedPrefUtils.getStringSPValue("benefitsAmount"
                    + AccountUtils.getAccountInfo("openid"), null);
            if (!TextUtils.isEmpty(userAmount)) {
                return limitMaxAmountText(userAmount);
            }
            return EMPTY_PLACEHOLDER;
        } else {
            return limitMaxAmountText(str);
        }
    }

    /**
     * 大于9999展示9999+
     * @param benefitsAmount 金额
     */
    private String limitMaxAmountText(String benefitsAmount) {
        // Parsing uses the default locale's number format to match how the amount was written; a
        // string that cannot be parsed is logged and returned as it is.
        try {
            // PriceFormatUtils.getFormatBenefit writes the amount in the user's language (12345,00 in German).
            float floatAmount = java.text.NumberFormat.getInstance().parse(benefitsAmount).floatValue();
            // Amounts above 9999 show as "9999+", with a left-to-right override first in
            // right-to-left locales so the plus stays on the right.
            if (floatAmount > 9999f) {
                if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL) {
                    return "\u202d" + "9999+";
                }
                return "9999+";
            }
        } catch (Exception e) {
            ThemeLog.e(LOG_TAG, "getShowMaxAmount error", e);
        }
        return benefitsAmount;
    }

    @Override
    public void handleItemDelete(int type, String thumbPath) {
        updateLocalResCountInfo();
        ResDelOrApplyReceiverManager.removeResNewEditionInfo(type, thumbPath);
    }

    @Override
    public void handleItemUpdate(int type, String thumbPath) {
        updateLocalResCountInfo();
        ResDelOrApplyReceiverManager.removeResNewEditionInfo(type, thumbPath);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == DIALOG_ACTION_MSG_BOX) {
            if ((boolean) msg.obj) {
                signAvailable = false;
                if (rightsLayout != null) {
                    rightsLayout.updateSigh(getString(R.string.local_sign_in_text), signAvailable);
                }
            } else {
                signAvailable = true;
                if (rightsLayout != null) {
                    rightsLayout.updateSigh(getString(R.string.local_sign_text_vip), signAvailable);
                }
            }
        }
    }

    /**
     * 获取vip会员信息
     */
    private void loadVipMemberInfo() {
        // Fetches member data and copies it into the vip fields before updateVipViews; a new query
        // replaces the field each call.
        vipInfoTask = new GetVipMemberInformationQuery();
        vipInfoTask.setCallbacks(new GetVipMemberInformationQuery.Callbacks() {
            @Override
            public void updateVipError(MemberInformationQuery data) {
                // A null error result does not refresh the card at all.
                if (data != null) {
                    ThemeLog.i(LOG_TAG, "error: MemberInformationQuery " + data.getMsg());
                    updateVipViews();
                }
            }

            @Override
            public void updateVipRelateInfo(MemberInformationQuery data) {
                if (data != null) {
                    if (data.getMemberData() != null) {
                        vipValid = data.getMemberData().isValid();
                        vipActivated = data.getMemberData().isActivated();
                        vipStartTime = data.getMemberData().getStartTime();
                        vipEndTime = data.getMemberData().getEndTime();
                        signPlanId = data.getMemberData().getSignPlanId();
                        // A subscription plan id other than 0 counts as renewed, which hides the
                        // renewal countdown; the widgets are updated from the new fields right
                        // away.
                        vipRenewed = signPlanId != 0;
                        updateWidgetState();
                    }
                    ThemeLog.d(LOG_TAG, "memberData-vipEndTime: " + vipEndTime + "== memberData-subscriptionPlanId" + signPlanId);
                }
                // The view refresh runs only while attached, because it reads resources.
                if (isAdded()) {
                    updateVipViews();
                }
            }
        });
        ThreadManager.getInstance().postTask(vipInfoTask, new String[]{""});
    }

    /**
     * Applies the holiday skin background to the root view unless a whole theme is in use, no skin
     * service exists, or the service has no holiday skin.
     */
    public void initHolidaySkin(View rootView) {

        SkinService skinService = ServiceLocator.getService(SkinService.class);

        if (ThemeUtils.isWholeThemeUsed()) {
            return;
        }
        if (skinService == null) {
            return;
        }
        if (!skinService.hasHolidaySkin()) {
            ThemeLog.nof(LOG_TAG, "initHolidaySkin no skin");
            return;
        }

        int mSkinListFragmentType = 0;
        // When the stored list fragment type equals the service's diff type, the drawable is asked
        // for with type 1003, otherwise with 0.
        if (skinService.getIntValue("skin_list_fragment_type") == skinService.listFragmentTypeDiff()) {
            mSkinListFragmentType = 1003;
        }

        rootView.setBackground(skinService.getDrawable(R.drawable.vigour_window_bg_light, mSkinListFragmentType));
    }

    /**
     * Loads the server card for logged-in users: title text and colours, the card and button
     * backgrounds, and the three horizontal cards with their links; the previous task's callback
     * is released first so only the newest answer applies.
     */
    private void loadMembershipCard() {
        if (cardManagementTask != null) {
            cardManagementTask.realeaseCallBack();
        }
        String carouselUrl = ThemeUriUtils.getInstance().getMembershipCardManagementUrl();
        cardManagementTask = new GetMemberShipCardManagementTask();
        cardManagementTask.setCallbacks(new GetMemberShipCardManagementTask.Callbacks() {

            @Override
            public void updateMemberCopyWritingFromServerError(MemberCopyWritingFromServer vo) {
                cardManagementTask.realeaseCallBack();
            }

            @Override
            public void updateMemberCopyWritingFromServerInfo(MemberCopyWritingFromServer vo) {
                if (!ContextUtils.isContextValid(mContext)) {
                    return;
                }
                try {

                    if (vo != null) {
                        // Each server field is used only when non-empty and not the literal text
                        // "null".
                        if (!TextUtils.isEmpty(vo.getCopywriting()) && !TextUtils.equals("null",vo.getCopywriting())) {
                            vipTitle.setText(vo.getCopywriting());
                        }
                        if (!TextUtils.isEmpty(vo.getCopywritingColor()) && !TextUtils.equals("null",vo.getCopywritingColor())) {
                            vipTitle.setTextColor(Color.parseColor(vo.getCopywritingColor()));
                        }
                        if (!TextUtils.isEmpty(vo.getDeputyCopywritingColor()) && !TextUtils.equals("null",vo.getDeputyCopywritingColor())) {
                            vipSubtitle.setTextColor(Color.parseColor(vo.getDeputyCopywritingColor()));
                        }
                        if (!TextUtils.isEmpty(vo.getImageHost()) && !TextUtils.equals("null",vo.getImageHost())) {
                            if (!TextUtils.isEmpty(vo.getBackgroundImageUrl()) && !TextUtils.equals("null",vo.getBackgroundImageUrl())) {
                                String vipUrl = vo.getImageHost() + vo.getBackgroundImageUrl();
                                int fillet = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                                        ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_10), 100);

                                // The background is cropped and rounded with the same fillet as
                                // the outline, then set directly on the card when Glide delivers
                                // it.
                                Glide.with(mContext).load(vipUrl).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                        new VRoundedCornerTransform(ThemeApp.getInstance(), fillet)).
                                        into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                                vipLayout.setBackground(resource);
                                            }
                                        });
                            }
                            if (!TextUtils.isEmpty(vo.getButtonImageUrl()) && !TextUtils.equals("null",vo.getButtonImageUrl())) {
                                String buttonUrl = vo.getImageHost() + vo.getButtonImageUrl();
                                Glide.with(mContext).load(buttonUrl).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        toOpenText.setBackground(resource);
                                    }
                                });
                            }
                        }
                        // The horizontal cards are replaced only when exactly three arrive, in
                        // fixed order: theme, font, ad; their static backgrounds are removed so
                        // the loaded images show.
                        if (vo.getMemberHorizontalCardList() != null && vo.getMemberHorizontalCardList().size() == 3) {
                            cardTheme.setBackground(null);
                            cardFont.setBackground(null);
                            cardAd.setBackground(null);
                            String cardThemeUrl = vo.getImageHost() + vo.getMemberHorizontalCardList().get(0).getImageUrl();
                            Glide.with(mContext).load(cardThemeUrl).into(cardTheme);
                            cardThemeLink = vo.getMemberHorizontalCardList().get(0).getLinkDestination();
                            cardThemeLinkType = vo.getMemberHorizontalCardList().get(0).getLinkType();
                            String cardFontUrl = vo.getImageHost() + vo.getMemberHorizontalCardList().get(1).getImageUrl();
                            Glide.with(mContext).load(cardFontUrl).into(cardFont);
                            cardFontLink = vo.getMemberHorizontalCardList().get(1).getLinkDestination();
                            cardFontLinkType = vo.getMemberHorizontalCardList().get(1).getLinkType();
                            String cardAdUrl = vo.getImageHost() + vo.getMemberHorizontalCardList().get(2).getImageUrl();
                            Glide.with(mContext).load(cardAdUrl).into(cardAd);
                        }
                    }
                } catch (Exception e) {
                    ThemeLog.e(LOG_TAG, "getmMemberCopyWritingFromServer error:" + e.getMessage());
                }
                // The callback is released after both success and error, so the task delivers only
                // once.
                cardManagementTask.realeaseCallBack();
            }
        });
        int fillet = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_10), 100);
        if (vipLayout != null && vipLayout.getBackground() != null) {
            vipLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (G2CornerUtil.isAlgorithmG2Support(vipLayout.getWidth(), vipLayout.getHeight(), fillet)) {
                        G2CornerUtil.setViewOutLineG2RoundRect(vipLayout, fillet);
                    } else {
                        ThemeIconUtils.setOutlineProvider(vipLayout, fillet);
                    }
                }
            });
        }
        // The card URL goes to the task as its only argument.
        ThreadManager.getInstance().postTask(cardManagementTask, new String[]{carouselUrl});

    }

    /**
     * Rebuilds copyWritings from the JSON array stored under "memberCopyWritingV2"; fields missing
     * or null in an entry stay unset on that entry.
     */
    private void loadCopyWritings() {
        copyWritings.clear();
        String vipInfo = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance())
                .getString("memberCopyWritingV2", "");
        ThemeLog.d(LOG_TAG, "vipInfo" + TextUtils.isEmpty(vipInfo));
        // An empty or broken string throws JSONException, which is logged; entries parsed before
        // the error stay in the list, and with none the vip views keep their texts.
        try {
            JSONArray jsonArr = new JSONArray(vipInfo);

            for (int i = 0; i < jsonArr.length(); i++) {
                MemberCopyWriting mMemberCopyWriting = new MemberCopyWriting();
                JSONObject obj = (JSONObject) jsonArr.get(i);
                if (!obj.isNull("scene")) {
                    mMemberCopyWriting.setScene(obj.optString("scene"));
                }
                if (!obj.isNull("copyWriting")) {
                    mMemberCopyWriting.setCopyWriting(obj.optString("copyWriting"));
                }
                if (!obj.isNull("deputyCopyWriting")) {
                    mMemberCopyWriting.setDeputyCopyWriting(obj.optString("deputyCopyWriting"));
                }
                if (!obj.isNull("deputyCopyWritingV2")) {
                    mMemberCopyWriting.setDeputyCopyWritingV2(obj.optString("deputyCopyWritingV2"));
                }
                copyWritings.add(mMemberCopyWriting);
            }
        } catch (JSONException e) {
            ThemeLog.e(LOG_TAG, "getmMemberCopyWritings error:" + e.getMessage());
        }
    }

    private void gotoCouponsPage(Context context) {
        // The page opens only when the context is an Activity, but the click is reported in every
        // case.
        if (context instanceof Activity) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromLocal", true);
            bundle.putInt("giftVoucherTypes", giftVoucherType);
            ServiceLocator.jump("/MineModule/CouponsActivity", bundle);
        }
        VivoDataReporter.getInstance().reportClick("007|004|01|064",
                2, null, null, false);
    }

    @Override
    public void loadLocalData() {
    }

    /**
     * Uses the cash config, loading it from file first when it is missing; the built URL opens in
     * the in-app web view, and an empty URL only logs.
     */
    private void gotoGoldPage(Context context) {
        if (context != null) {
            String url;
            ThemeConstants.CashConfigBean config = ThemeConstants.mCashConfigBean;
            if (config == null) {
                JsonParserUtils.updateCashConfigJsonFromFile();
                config = ThemeConstants.mCashConfigBean;
            }
            url = getCashEntranceUrl(config);
            if (!TextUtils.isEmpty(url)) {
                // The extra page and from parameters are added only when the gold point entrance
                // config flag is set.
                if (SharedPrefUtils.getBooleanSpValue("goldPointEntranceConfig", false)) {
                    url += "&page=1&from=1";
                }
                ResListUtils.goToThemeH5ViewARouter(context,
                        ThemeApp.getInstance().getString(R.string.gold_title),
                        url, "", 1);
                ThemeLog.d(LOG_TAG, "clickGold goToThemeH5ViewARouter");
                VivoDataReporter.getInstance().reportLocalCashClick(goldBalance);
            } else {
                ThemeLog.i(LOG_TAG, "gotoGold: url is null");
            }
        } else {
            ThemeLog.e(LOG_TAG, "gotoGold: context is null");
        }
    }

    /**
     * A vip logout resets account info before the store opens; the point icon is then marked as
     * clicked.
     */
    private void gotoPointStore() {
        if (vipLoggedOut) {
            AccountUtils.resetAccountInfo();
        }
        VivoDataReporter.getInstance().reportClick("007|000|01|064",
                1, null, null, false);
        PointInfoManager pointStoreManager = PointInfoManager.getInstance();
        pointStoreManager.goToPointStoreHtmlView(mContext);
        pointStoreManager.savePointIconClicked(true);
    }

    /**
     * Page type 101 is passed to the settings activity; the context must be an Activity because it
     * is cast to start it.
     */
    private void gotoThemeSettings(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, ThemeSettings.class);
            intent.putExtra("pageType", 101);
            ((Activity) context).startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (ThemeUtils.isMonkeyMode() || ThemeUtils.isCMCCMode()) {
            ThemeLog.d(LOG_TAG, "local onclick return.");
            return;
        }
        // Sign taps return early when the rich UI service handles minors mode, then pass the
        // agreement, online and network gates before the sign page or login.
        if (id == R.id.sign_layout || id == R.id.sign_sub_text) {
            BaseRichUiService mRichUiService = ServiceLocator.getService(BaseRichUiService.class);
            if (mRichUiService != null && mRichUiService.handleMinorsMode(mContext)) {
                return;
            }
            if (SharedPrefUtils.isBasicServiceType()) {
                dialogManager.requestUserAgreementDialog(permissionCallback);
                pendingAction = ACTION_SIGN_IN;
            } else if (!SharedPrefUtils.getOnlineSwitchState()) {
                pendingDialogAction = actionSignInBase;
                dialogManager.showOnlineContentDialog();
            } else if (NetworkUtilities.isNetworkDisConnect()) {
                ToastUtils.showNetworkErrorToast();
            } else {
                if (AccountUtils.isLogin()) {
                    gotoSignPage();
                } else {
                    pendingSignInJump = true;
                    ThemeLog.nof(LOG_TAG, "jump point, not login");
                    AccountUtils.toVivoAccount((Activity) mContext);
                }
            }
        } else if (id == R.id.user_info_layout || id == R.id.account_icon || id == R.id.user_name
                || id == R.id.user_num) {
            if (SharedPrefUtils.isBasicServiceType()) {
                dialogManager.requestUserAgreementDialog(permissionCallback);
                pendingAction = ACTION_ACCOUNT_LOGIN;
                loginClickId = id;
            } else {
                if (!AccountUtils.isLogin()) {
                    waitingAccountLogin = true;
                }
                if (vipLoggedOut) {
                    AccountUtils.resetAccountInfo();
                }
                DataGatherUtils.reportGoLoginPathEvent(id == R.id.account_icon ? "head" : "word", AccountUtils.isLogin() ? 1 : 0);
                AccountUtils.toVivoAccount(getActivity());
            }
        } else if (id == R.id.tv_to_open_layout || id == R.id.vip_layout) {
            if (SharedPrefUtils.isBasicServiceType()) {
                dialogManager.requestUserAgreementDialog(permissionCallback);
                pendingAction = ACTION_VIP_BUTTON;
            } else if (!SharedPrefUtils.getOnlineSwitchState()) {
                pendingDialogAction = actionVipButton;
                dialogManager.showOnlineContentDialog();
            } else {
                // The 1000 ms fast-click check guards only the direct path, so the dialog paths
                // are not limited.
                if (CommonUtils2.isFastClick(1000)) {
                    return;
                }
                onVipButtonClick();
            }
        } else if (id == R.id.card_theme) {
            if (SharedPrefUtils.isBasicServiceType()) {
                dialogManager.requestUserAgreementDialog(permissionCallback);
                pendingAction = ACTION_THEME_CARD;
            } else {
                onThemeCardClick();
            }
        } else if (id == R.id.card_font) {
            if (SharedPrefUtils.isBasicServiceType()) {
                dialogManager.requestUserAgreementDialog(permissionCallback);
                pendingAction = ACTION_FONT_CARD;
            } else {
                gotoFontCard();
            }
        } else if (id == R.id.img_vip_label) {
            if (!NetworkUtilities.isNetworkDisConnect()) {
                ResListUtils.gotoMembershipInterestsPage(mContext, 1, 8);
                if (memberStatus == STATUS_RELOGIN) {
                    VivoDataReporter.getInstance().reportMemberCardButClick(memberStatus, null,null);
                } else {
                    VivoDataReporter.getInstance().reportMemberCardButClick(memberStatus, memBenefitsType + "", getReportBenefitValue(benefitsAmount));
                }
            } else {
                ToastUtils.showToast(getActivity(), R.string.make_font_network_not_toast);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ServiceLocator.isInstance(getActivity(), "/BizCommonUI/Theme")) {
            CommonUiService commonUiService = ServiceLocator.getService(CommonUiService.class);
            if (commonUiService != null) {
                commonUiService.showStatusBar(true, getActivity());
            }
            setStatusBarTransparent();
        }
        connectionType = NetworkUtilities.getConnectionType();
        bannerImgHeight = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.banner_img_height);
        networkStateMonitor = new NetworkStateMonitor(this);
        networkStateMonitor.registerReceiver(getContext(), 0);
        initData(getActivity());
        EventBus.getDefault().register(this);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(wallpaperReceiver, new IntentFilter("com.evmerel.theme.ACTION_LOAD_WALLPAPER_DONE"));
        BroadcastManager.addListeners(mContext, connectivityActions, connectivityReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.local_layout_main_vip, container, false);
        // rootView is set before initView because initView's posts and the agreement prompt read
        // it.
        rootView = view;
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(wallpaperReceiver);
        cancelLocalResCountTask();
        cancelLocalInfoTask();
        cancelGoldBalanceTask();
        cancelLocalCashTask();
        cancelCouponTask();
        cancelMemBenefitsTask();
        cancelSignInTask();
        if (cardManagementTask != null) {
            cardManagementTask.realeaseCallBack();
        }
        if (toOpenLayout != null) {
            toOpenLayout.release();
            toOpenLayout = null;
        }
        releaseRes();
        if (networkStateMonitor != null) {
            networkStateMonitor.unRegisterReceiver(getContext());
        }
        EventBus.getDefault().unregister(this);
        if (vipLoginTask != null) {
            vipLoginTask.realeaseCallBack();
        }
        if (vipInfoTask != null) {
            vipInfoTask.realeaseCallBack();
        }
        if (connectivityReceiver != null) {
            BroadcastManager.removeListeners(mContext, connectivityActions, connectivityReceiver);
            connectivityReceiver = null;
        }
        if (permissionCallback != null) {
            permissionCallback.resetCallback();
        }
        if (localServeLayout != null) {
            localServeLayout.onDestroy();
        }
        if (localDownloadLayout != null) {
            localDownloadLayout.onDestroy();
        }
        if (disposables != null) {
            disposables.clear();
        }
        // mainHandler is set to null after its runnable is removed, so later code must not post to
        // it.
        if (mainHandler != null) {
            mainHandler.removeCallbacks(exposeRunnable);
            mainHandler = null;
        }
        // Dropping the scroll callback stops scroll events from reaching views that are being
        // destroyed.
        if (scrollView != null) {
            scrollView.setScrollCallback(null);
        }
    }

    @Override
    public void onDestroyView() {
        rootView = null;
        super.onDestroyView();
        if (dialogManager != null) {
            dialogManager.resetCallback();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        if (result == ThemeDialogManager.DialogResult.ONLINE_OPEN) {
            onOnlineDialogConfirmed();
        } else if (result == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {
            dialogManager.requestUserAgreementDialog(permissionCallback);
        } else if (result == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {
            handleAgreeDialogResult();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ThemeLog.d(LOG_TAG, "onHiddenChanged : " + hidden);
        if (localServeLayout != null && !hidden) {
            localServeLayout.setLocalFragmentVisibleHint();
        }
        if (!NetworkUtilities.isNetworkDisConnect() && !hidden && memBenefitsLoaded) {
            reportMemberCardExpose2();
        }
        if (!hidden && visibleOnResume && bottomNavLayout != null) {
            updateBottomNavView();
        }
        if (!hidden && pendingBubble) {
            showLocalBubble();
        } else {
            if (lorvoVio != null && lorvoVio.isShowing()) {
                lorvoVio.dismiss();
            }
        }
    }

    @Override
    public void onHomeKey() {
    }

    @Override
    public void onLocalResStateChange(LocalResState resStateInfo) {
    }

    /**
     * Moving to another display resets the bottom spacer to that display's tab layout height.
     */
    public void onMovedToDisplay(int displayId, Configuration config) {
        updateBottomMargin(displayId);
    }

    @Override
    public void onNetworkChange(int state) {
        if (networkStateMonitor.getOldNetworkState() == 0 && state != 0) {
            // 网络从无到有
            shouldRefreshOnResume = false;
            loadMemberData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ThemeLog.d(LOG_TAG, "onPause");
        visibleOnResume = false;
        VivoDataReporter.getInstance().reportPageExpose("00037|064",
                System.currentTimeMillis() - pageStartTime);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshSyriBexData(ReFreshSyriBexDataMessage event) {
        if (localDownloadLayout != null) {
            localDownloadLayout.onRefreshSyriBexData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        visibleOnResume = true;
        ThemeLog.d(LOG_TAG, "onResume");

        // On ROM 15 the bottom navigation background is reset and its visibility rechecked after
        // layout.
        if (!isHidden() && bottomNavLayout != null && OsVersionUtils.isSystemRom15Version()) {
            bottomNavLayout.updateNavBackgroundResource(false);
            bottomNavLayout.post(new Runnable() {
                @Override
                public void run() {
                    updateBottomNavView();
                }
            });
        }
        pageStartTime = System.currentTimeMillis();
        updateStatusBarAndNavBar();

        showUserAgreementIfNeeded();
        DataGatherUtils.reportMinePageShowEvent(memberStatus);
        final boolean isLogin = AccountUtils.isLogin();
        // The chain is ordered: a waiting account login wins over coupons, then gold, sign-in and
        // points; only one runs per resume.
        if (waitingAccountLogin && isLogin) {
            DataGatherUtils.reportAccountLogin(mContext);
            AccountUtils.toVivoAccount(getActivity());
        } else if (pendingCouponJump && isLogin) {
            gotoCouponsPage(mContext);
        } else if (pendingGoldJump && isLogin) {
            gotoGoldPage(mContext);
        } else if (pendingSignInJump && isLogin) {
            initSignLayout(true, false);
        } else if (pendingPointsJump && isLogin) {
            gotoPointStore();
        } else {
            shouldRefreshOnResume = true;
            loadMemberData();
        }
        waitingAccountLogin = false;
        updateLocalResCountInfo();

        if (localServeLayout != null) {
            localServeLayout.onResume(isVisible());
        }
        if (rightsLayout != null) {
            rightsLayout.onResume(isVisible());
        }
        if (localDownloadLayout != null) {
            localDownloadLayout.onResume(isVisible());
        }
        if (belowVipLayout != null) {
            belowVipLayout.onResume(isVisible());
        }
        // All jump flags are cleared even when the user is still logged out, so a cancelled login
        // does not jump later.
        pendingCouponJump = false;
        pendingGoldJump = false;
        pendingSignInJump = false;
        pendingPointsJump = false;
        updateListSettings();
        // With blur on and a transparent toolbar the alpha is set to 0 again after the next frame.
        if (toolbar != null && toolbar.getVToolBarBackgroundAlpha() <= 0.0f && CommonUtils2.getInstance().isEnableBlur(getContext())) {
            toolbar.post(this::resetToolbarAlpha);
        }
    }

    @Override
    public void onRingPlayingStateChange(String ringFilePath) {
    }

    @Override
    public void onSpanClick(View widget) {
        dialogManager.hideUserAgreementDialog();
        dialogManager.showUserInstructionsNewDialog();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    private void resetToolbarAlpha() {
        toolbar.setVToolBarBackgroundAlpha(0f);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRecyclerViewColorsOrFillet(SystemColorOrFilletEventMessage eventMessage) {
        if (eventMessage.isFilletChanged()) {
            if (toOpenText != null && toOpenText.getVisibility() == View.VISIBLE) {
                ThemeIconUtils.setViewRoundCornerStrokeBackground(toOpenText,
                ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_12), 100), 2);
            }
        }
        int fillet = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_12), true, 100, 4);
        if (localServeLayout != null && localServeLayout.getVisibility() == View.VISIBLE && localServeLayout.getBackground() != null) {
            VRoundedCornerDrawable gradientDrawable = new VRoundedCornerDrawable();
            gradientDrawable.setRadius(fillet);
            gradientDrawable.setColor(ThemeApp.getInstance().getResources().getColor(R.color.local_item_layout_background_vip_bg));
            gradientDrawable.setG2RoundRect(true);
            localServeLayout.setBackground(gradientDrawable);
        }
        if (localDownloadLayout != null && localDownloadLayout.getVisibility() == View.VISIBLE && localDownloadLayout.getBackground() != null) {
            VRoundedCornerDrawable gradientDrawable = new VRoundedCornerDrawable();
            gradientDrawable.setRadius(fillet);
            gradientDrawable.setColor(ThemeApp.getInstance().getResources().getColor(R.color.local_item_layout_background_vip_bg));
            gradientDrawable.setG2RoundRect(true);
            localDownloadLayout.setBackground(gradientDrawable);
        }
        if (belowVipLayout != null && belowVipLayout.getVisibility() == View.VISIBLE && belowVipLayout.getBackground() != null) {
            VRoundedCornerDrawable gradientDrawable = new VRoundedCornerDrawable();
            gradientDrawable.setRadius(fillet);
            gradientDrawable.setColor(ThemeApp.getInstance().getResources().getColor(R.color.local_item_layout_background_vip_bg));
            gradientDrawable.setG2RoundRect(true);
            belowVipLayout.setBackground(gradientDrawable);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Needs the sign data from initSignLayout; without it nothing opens. An unsigned state adds
     * the sign-in click report before the page opens with the server sign URL.
     */
    private void gotoSignPage() {
        if (signDataInfo != null) {
            if (signDataInfo.getIsSign() == 0) {
                VivoDataReporter.getInstance().reportClick("007|017|01|064",
                        2, new HashMap<>(), null, false);
            }
            VivoDataReporter.getInstance().reportClick("007|000|01|064",
                    2, new HashMap<>(), null, false);
            PointInfoManager pointStoreManager = PointInfoManager.getInstance();
            PointInfoManager.getInstance().goToPointStoreHtmlView(mContext, signDataInfo.getSignUrl());
            pointStoreManager.savePointIconClicked(true);
        } else {
            ThemeLog.nof(LOG_TAG, "gotoSign mSignDataInfo null");
        }
    }

    /**
     * Shows the cached sign data only when it has a main title, so an empty cache keeps the
     * default strip.
     */
    private void initDefaultSignView() {
        SignDataBean.SignDataInfo cacheSignDataInfo = UserProfileCache.getPointSignInfoFromCache();
        if (cacheSignDataInfo != null && !TextUtils.isEmpty(cacheSignDataInfo.getMainTitle())) {
            updateSignView(cacheSignDataInfo);
        } else {
            ThemeLog.d(LOG_TAG, "initDefaultPointSignView data invalid, cacheSignDataInfo=" + cacheSignDataInfo);
        }
    }

    /**
     * 更新顶部UI界面（目前只更新头像和昵称）
     */
    private void updateUserInfoView() {
        // Fills the header from the cached user info, so the name and avatar appear before the
        // info task answers; logged out it only resets the avatar.
        if (!AccountUtils.isLogin()) {
            resetUserAvatar();
            return;
        }
        userName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
        GetLocalInfoTask.LocalInfoItem localInfo = UserProfileCache.getUserInfoFromCache();
        if (localInfo != null) {
            String userNameValue = localInfo.userName;
            if (!TextUtils.isEmpty(userNameValue)) {
                updateUserInfo(true, userNameValue);
            }
            loadAvatar(localInfo.picUrl);
        }
    }

    /**
     * The divider follows the title scale linearly: scale 1 keeps the full margin_6 height, two
     * thirds gives 0, and 0.833 gives half.
     */
    public void scaleTitle(float scale) {
        float dividerScale = 1.0f - (1.0f - scale) / (1.0f - minTitleScale);
        if (titleBarDivider != null) {
            ViewGroup.LayoutParams lp = titleBarDivider.getLayoutParams();
            lp.height = (int) (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_6)
                    * dividerScale);
            titleBarDivider.setLayoutParams(lp);
        }
    }

    /**
     * Scrolls the content to the top and expands the app bar; bound to a tap on the toolbar title.
     */
    public void scrollToTop() {
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, 0);
        }
        if (appBarLayout != null) {
            appBarLayout.setExpanded(true, true);
        }
    }

    @Override
    public void startSignHtmlActivity(String signUrl) {
        ThemeLog.i(LOG_TAG, "startSignHtmlActivity: url == " + signUrl);
        PointInfoManager.getInstance().goToPointStoreHtmlView(mContext, signUrl);
    }

    private void updateStatusBarAndNavBar() {
        updateBottomMargin(FocusScreenUtils.getFocusScreenId(ThemeApp.getInstance()));
    }

    /**
     * Only in the theme route activity: the bottom spacer gets the tab layout height as its bottom
     * margin so the last section is not covered by the tabs.
     */
    private void updateBottomMargin(int displayId) {
        if (!ServiceLocator.isInstance(getActivity(), "/BizCommonUI/Theme") || getActivity().isFinishing()) {
            return;
        }
        if (bottomSpace != null) {
            CommonUiService commonUiService = ServiceLocator.getService(CommonUiService.class);
            if (commonUiService != null) {
                int tabLayoutHeight = commonUiService.getTabLayoutHeight(getActivity());
                VViewUtils.setMarginBottom(bottomSpace, tabLayoutHeight);
            }
        }
    }

    /**
     * Runs only on ROM 15 in the theme route activity with both the spacer and bottom navigation
     * present; called on each scroll step and after resume.
     */
    public final void updateBottomNavView() {
        if (!OsVersionUtils.isSystemRom15Version()) {
            return;
        }
        final Activity activity = getActivity();
        if (!ServiceLocator.isInstance(activity, "/BizCommonUI/Theme") || activity.isFinishing()) {
            return;
        }
        if (bottomSpace == null || bottomNavLayout == null) {
            return;
        }

        bottomSpace.getLocationOnScreen(locationBuffer);

        // The navigation is hidden when the spacer's top on screen reaches or passes the
        // navigation's top, i.e. when the content end is behind it.
        boolean shouldHide = locationBuffer[1] >= bottomNavLayout.getTop();
        bottomNavLayout.updateBottomNavView(shouldHide, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCashLayout(UpdateCashEvent event) {
        if (localServeLayout != null) {
            updateGoldLayout();
        }
    }

    @Override
    public void updateCashView() {
        if (localServeLayout != null) {
            updateGoldLayout();
        }
    }

    @Override
    public void updateCouponSummaryAndRed(int expireNum, int usefulNum, int totalNum, int giftVoucherTypes, String summary) {
        ThemeLog.d(LOG_TAG, "expireNum = " + expireNum + ",unReadNum = " + usefulNum + ",couponNum = " + totalNum
                + ",giftVoucherTypes = " + giftVoucherTypes + ",label = " + summary);
        giftVoucherType = giftVoucherTypes;
        updateListCoupon(expireNum, usefulNum, totalNum, summary);
    }

    @Override
    public void updateGoldBalance(String balance) {
        if (localServeLayout != null) {
            if (!TextUtils.isEmpty(balance)) {
                updateListGoldBalance(balance);
            } else {
                updateListGoldBalance("0");
            }
        }
    }

    /**
     * Empty body: cash updates change nothing here.
     */
    public void updateGoldLayout() {
    }

    @Override
    public void updateGoldView() {
        if (localServeLayout != null) {
            updateListGoldBalance("0");
        }
    }

    @Override
    public void updateHasSigned(String code, SignInInfo info) {
        if (TextUtils.equals(code, "30030")) { // 签到成功
            ThemeLog.d(LOG_TAG, "Signed in successfully. Come again tomorrow!");
            if (signHintText != null && !hasSignedToday) {
                String openId = AccountUtils.getAccountInfo("openid");
                if (openId != null) {
                    PointInfoManager pointStoreManager = PointInfoManager.getInstance();
                    pointStoreManager.saveHasSignedFlag(openId + "_signstatusflag", true);
                    pointStoreManager.saveSysTime(openId + "_systime", info.getSysTime());
                }
            }
        } else if (TextUtils.equals(code, "30019")) {
            ToastUtils.showPointHasInBlackList();
        } else if (JsonParserUtils.userLoginInvalid(code)) {
            ToastUtils.showLoginInvalidToase();
        } else {
            ToastUtils.showNetworkErrorToast();
        }

        // 跳到签到页面
        PointInfoManager.getInstance().goToPointStoreHtmlView(mContext, info.getSignUrl());
    }

    @Override
    public void updateItemLocalCount(int count, int type, boolean isforce) {
        if (localDownloadLayout != null) {
            localDownloadLayout.setLocalResCount(count, isforce);
        }
    }

    @Override
    public void updateItemLocalTotalNum(int total) {
        ThemeLog.d(LOG_TAG, "reddot updateItemLocalTotalNum num = " + total);
        if (localDownloadLayout != null) {
            EventBus.getDefault().post(new EditionResetEventMessage().setEditionTotalNum(total));
        }
    }

    /**
     * Logged in, the total shows as is up to 99 and as "99+" above, e.g. 150 becomes "99+", and a
     * useful coupon adds a dot; logged out the count is "0" without a dot. A non-empty summary
     * stores a red dot flag of 1 and turns the coupon red dot on.
     */
    public void updateListCoupon(int expireNum, int usefulNum, int totalNum, String summary) {
        if (rightsLayout != null) {
            String num = "0";
            boolean dot = false;
            if (AccountUtils.isLogin()) {
                if (totalNum > 0) {
                    num = totalNum <= 99 ? totalNum + "" : "99+";
                }
                if (usefulNum > 0) {
                    dot = true;
                }
            }
            rightsLayout.updateGiftCertificateNum(num, dot, summary);
            SharedPrefUtils.putIntSPValue("show_coupon_red_dot_num", TextUtils.isEmpty(summary) ? 0 : 1);
            updateRedDot(R.id.vouchers_layout, TextUtils.isEmpty(summary) ? false : true);
            if (isAdded()) {
            }
        }
    }

    /**
     * A balance that cannot be parsed counts as 0 and is formatted for the current locale; logged
     * out the count shows "--".
     */
    public void updateListGoldBalance(String balance) {
        ThemeLog.i(LOG_TAG, "updateListGoldBalance: gold = " + balance);
        if (rightsLayout != null) {
            if (AccountUtils.isLogin()) {
                int goldBalance = 0;
                try {
                    goldBalance = NumberUtils.parseInt(balance);
                } catch (Exception e) {
                    ThemeLog.e(LOG_TAG, "error :", e);
                }
                this.goldBalance = goldBalance;
                String showBalance = PriceFormatUtils.getFomatNum(goldBalance, ThemeUtils.sLocale, -1);
                rightsLayout.updateGoldNum(showBalance, goldBalance, false);
            } else {
                rightsLayout.updateGoldNum("--", 0, false);
            }
        }
        if (isAdded()) {
        }
    }

    /**
     * Shows the formatted points count when logged in and "0" otherwise; when a non-empty value
     * differs from PointInfoManager's current point, the points red dot is cleared.
     */
    public void updateListPoint(String Point) {
        ThemeLog.i(LOG_TAG, "updateListPoint: Point = " + Point);
        if (rightsLayout != null) {
            if (AccountUtils.isLogin()) {
                if (!PointInfoManager.getInstance().getPointIconClicked()) {
                    try {
                        if (!TextUtils.isEmpty(Point)) {
                            NumberUtils.parseInt(Point);
                        }
                    } catch (Exception e) {

                    }
                }
                int point = 0;
                try {
                    point = NumberUtils.parseInt(Point);
                } catch (Exception e) {
                    ThemeLog.e(LOG_TAG, "error :", e);
                }
                String showPoint = PriceFormatUtils.getFomatNum(point, ThemeUtils.sLocale, -1);
                rightsLayout.updatePointsNum(showPoint, false);
            } else {
                rightsLayout.updatePointsNum("0", false);
            }
            // The red dot check runs for both logged-in and logged-out users.
            String currentPoint = PointInfoManager.getInstance().getCurrentPoint();
            if (!TextUtils.isEmpty(Point) && !TextUtils.equals(currentPoint, Point)) {
                updateRedDot(R.id.points_layout, false);
            }
        }
    }

    /**
     * A pending update puts a dot on the settings menu item and stores the settings red dot;
     * otherwise the dot is removed and the flag stored as false.
     */
    public void updateListSettings() {
        if (ThemeUtils.getUpdateStatus()) {
            if (toolbar != null) {
                toolbar.detachMenuBadgeDrawable(2); // the dot of the last resume goes before a new one
                attachMenuBadgeDrawable(true, 2);
            }
            updateRedDot(2, true);
        } else {
            if (toolbar != null) {
                toolbar.detachMenuBadgeDrawable(2);
            }
            updateRedDot(2, false);
        }
    }

    @Override
    public void updateListSummary(int total) {
        if (localServeLayout != null) {
            localServeLayout.updateData();
        }
    }

    @Override
    public void updateLocalInfo(String name, String picUrl, String point) {
        if (getActivity() == null || getActivity().isFinishing() || accountIcon == null) {
            return;
        }
        updateUserInfo(true, name);
        UserProfileCache.updateUserInfoCache(name, picUrl);
        ThemeLog.i(LOG_TAG, "updateLocalInfo, url=" + picUrl);
        // An empty picture URL switches the header and card to the logged-out look and the default
        // avatar.
        if (!TextUtils.isEmpty(picUrl)) {
            loadAvatar(picUrl);
        } else {
            showLoggedOutState();
            resetUserAvatar();
        }

        if (!TextUtils.isEmpty(point)) {
            ThemeLog.d(LOG_TAG, "updateLocalInfo: update dot");
            updateListPoint(point);
        } else {
            updateListPoint("0");
        }
    }

    /**
     * Restarts the local resource count task and refreshes the message badge: a desktop message
     * count shows a number badge, other unread messages show a dot, and no unread message removes
     * the badge. Does nothing once detached.
     */
    public void updateLocalResCountInfo() {
        if (isDetached()) {
            return;
        }
        if (getActivity() != null) {
            app.account.BusinessAbilityHelper.showTaskSuccessSanckbar(getActivity(), false, 7);
        }
        cancelLocalResCountTask();

        localResCountTask = new GetLocalResCountTask();
        localResCountTask.setCallbacks(this);
        try {
            ThreadManager.getInstance().postTask(localResCountTask, null);
            // Both branches pass the count to attachMenuBadgeDrawableNumber, which caps counts
            // above 9999.
            int unReaddesktopMsgCount = MsgUtils.getUnreadDesktopMsgCount();
            ThemeLog.d(LOG_TAG, "MsgUtils.getUnreadDesktopMsgCount unReaddesktopMsgCount:" + unReaddesktopMsgCount);
            if (unReaddesktopMsgCount > 9999) {
                attachMenuBadgeDrawableNumber(true, 1, unReaddesktopMsgCount);
            } else if (unReaddesktopMsgCount > 0) {
                attachMenuBadgeDrawableNumber(true, 1, unReaddesktopMsgCount);
            } else if (MsgUtils.getUnreadMsgCount() > 0) {
                toolbar.detachMenuBadgeDrawable(1); // the number badge goes before the dot
                attachMenuBadgeDrawable(true, 1);
            } else {
                toolbar.detachMenuBadgeDrawable(1);
            }
        } catch (Exception e) {
            ThemeLog.e(LOG_TAG, "updateLocalResCountInfo error:" + e.getMessage());
        }
    }

    @Override
    public void updateMemBenefitsInfo(MemBenefitsInfo info) {
        ThemeLog.d(LOG_TAG, "updateMemBenefitsInfo " + info);
        memBenefitsLoaded = true;
        long amount = 0;
        if (info != null) {
            List<MemBenefitsInfo.MemBenefit> benefits = info.getBenefitList();
            if (benefits != null && benefits.size() > 0) {
                for (MemBenefitsInfo.MemBenefit b : benefits) {
                    if (b.getType() == 3) {
                        if (app.account.BusinessAbilityHelper.unnecessaryVip()) {
                            continue;
                        }
                    }
                    amount += b.getTotalAmount();
                }
            }
            memBenefitsType = info.getType();
        }
        String key = "benefitsAmount" + AccountUtils.getAccountInfo("openid");
        // A null result clears the live amount, so formatBenefitAmount falls back to the cached
        // one; only a real result overwrites the cache.
        if (info == null) {
            benefitsAmount = null;
        } else {
            benefitsAmount = PriceFormatUtils.getFormatBenefit(amount);
            SharedPrefUtils.putStringSPValue(key, benefitsAmount);
        }
        updateSubtitle();
        // The exposure report is sent only online, while visible, and for reloads started by
        // onResume.
        if (!NetworkUtilities.isNetworkDisConnect() && !isHidden() && shouldRefreshOnResume) {
            reportMemberCardExpose2();
        }
    }

    @Override
    public void updatePointView() {
        if (localServeLayout != null) {
            updateListPoint("0");
        }
    }

    @Override
    public void updatePopUpLayout(SignInInfo signInfo) {
    }

    @Override
    public void updateSignFail(String code) {
    }

    /**
     * Stores the current navigation bar state and listens for changes, which go through
     * onNavBarChanged.
     */
    private void initNavBarMonitor() {
        navBarMonitor = new NavBarManager(getContext());
        navBarOn = navBarMonitor.getNavBarOn();
        navBarMonitor.addListener(new com.evmerel.theme.utils.Callback2() {
            @Override
            public void callback() {
                onNavBarChanged();
            }
        });
    }

    /**
     * Logged in, it shows cached data on first setup, cancels a running fetch and loads fresh sign
     * data, opening the sign page afterwards when asked; logged out it restores the default strip.
     * Does nothing before the sign layout exists.
     */
    private void initSignLayout(boolean isJumpSignPage, boolean isOnCreate) {
        if (signLayout == null) {
            return;
        }
        boolean isAccountLogin = AccountUtils.isLogin();
        ThemeLog.i(LOG_TAG, "initSignLayout: isFromInit=" + isOnCreate + ", isNeedJumpSign=" + isJumpSignPage);
        if (isAccountLogin) {
            if (isOnCreate) {
                initDefaultSignView();
            }
            cancelSignInTask();
            signInTask = new GetSignInDataTask(new GetSignInDataTask.Callbacks() {
                @Override
                public void updateSignLayout(SignDataBean signDataBean) {
                    // The task is cancelled inside its own callback so no second delivery updates
                    // the strip.
                    cancelSignInTask();
                    if (!ContextUtils.isContextValid(mContext)) {
                        ThemeLog.nof(LOG_TAG, "initSignLayout context is invalid");
                        return;
                    }
                    signDataInfo = signDataBean.getData();
                    UserProfileCache.updatePointSignInfoCache(signDataInfo);
                    if (signDataInfo != null) {
                        updateSignView(signDataInfo);
                    }
                    if (isJumpSignPage) {
                        gotoSignPage();
                    }
                }
            });
            ThreadManager.getInstance().postTask(signInTask, null);
        } else {
            // Logged-out defaults: the courtesy text in orange, the default image and background,
            // and no subtitle.
            if (signText != null) {
                signText.setText(ThemeApp.getInstance().getResources().getString(R.string.sign_in_courtesy));
                signText.setTextColor(Color.parseColor("#FF8A00"));
            }
            if (signImage != null) {
                signImage.setImageDrawable(ThemeApp.getInstance().getResources().getDrawable(R.drawable.sign_img));
            }
            if (signSubText != null) {
                signSubText.setVisibility(View.GONE);
            }
            if (signLayout != null) {
                signLayout.setBackground(ThemeApp.getInstance().getResources().getDrawable(R.drawable.sign_layout_bg));
            }
        }
    }

    /**
     * Shows the agreement dialog one second after the view appears, only in the theme route
     * activity, for a basic service user, with start path 23, and only if it was not shown before;
     * the shown flag is set before the delay, so the dialog is requested at most once.
     */
    private void showUserAgreementIfNeeded() {
        if (ServiceLocator.isInstance(mContext, "/BizCommonUI/Theme")) {
            CommonUiService commonUiService = ServiceLocator.getService(CommonUiService.class);
            if (commonUiService != null) {
                boolean isUserAgreementShown = commonUiService.isHasShownUserAgreementDialog(mContext);
                if (rootView != null && SharedPrefUtils.isBasicServiceType() && ThemeConstants.START_PATH == 23 && !isUserAgreementShown) {
                    commonUiService.setHasShownUserAgreementDialog(mContext, true);
                    rootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                                dialogManager.requestUserAgreementDialog(permissionCallback);
                                // The stored action is ACTION_GOLD, so agreeing to this prompt
                                // runs the gold branch of handleAgreeDialogResult.
                                pendingAction = ACTION_GOLD;
                            }
                        }
                    }, 1000);
                }
            }
        }
    }

}
