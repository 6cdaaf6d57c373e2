/*
 * Runs the account page of the app on foldable screens: the account header, the VIP member card,
 * the gold, points and voucher entries, the sign-in button, the local download strip, and a
 * toolbar with message and settings items. Data comes from background tasks posted to
 * ThreadManager, whose callbacks this fragment implements, and from EventBus events and
 * broadcasts; each callback writes straight into the views. Taps pass through a fixed gate: the
 * agreement dialog (pendingAction), then the online-content dialog (pendingOperation), then login
 * (the pending jump flags, finished in onResume). onCreate registers listeners and calls initData,
 * onCreateView builds the views, onResume reloads the data, and onDestroy cancels every task and
 * unregisters. memberStatus and the benefit fields are shared state: the card refresh writes them,
 * and the subtitle, benefit summing and exposure reports read them.
 */
package com.evmerel.theme.mine.fragment;

import ui.localdownload.LocalDownloadView;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import com.evmerel.theme.utils.DialogResultCallback;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.VToolbarInternal;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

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
import com.evmerel.theme.eventbus.RefreshVipEventMessage;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.eventbus.UpdateCashEvent;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.mine.settings.ThemeSettings;
import com.evmerel.theme.mine.task.GetCouponInfoTask;
import com.evmerel.theme.mine.task.GetMemBenefitsTask;
import com.evmerel.theme.mine.task.GetSignInTask;
import com.evmerel.theme.mine.widget.LocalDownloadHorScrollLayout;
import com.evmerel.theme.mine.widget.LocalListLayout;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.Utils;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.rich.coupon.CouponItem;
import com.evmerel.theme.rich.coupon.CouponInfoManager;
import com.evmerel.theme.rich.coupon.CouponSummaryListener;
import com.evmerel.theme.rich.point.SignInInfo;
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
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.GetVipMemberLogin;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.PriceFormatUtils;
import com.vivo.wallet.pay.plugin.util.ContextUtils;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.FocusScreenUtils;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.WeakReferenceHandler;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.ThemeAccountManager;
import com.evmerel.theme.utils.AccountStateListener;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.NetworkStateMonitor;
import com.evmerel.theme.utils.ThemeStateListener;
import com.evmerel.theme.utils.LocalItemListener;
import com.evmerel.theme.utils.BottomTabHelper;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.VipDialogManager;
import com.evmerel.theme.widget.AnimFootItemView;
import com.evmerel.theme.widget.FilterImageView;
import com.evmerel.theme.widget.MarqueeTextView;
import com.evmerel.theme.widget.VBottomNavLayout;
import com.evmerel.theme.widgets.entry.WidgetInfoInUse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.button.VBaseButton;
import com.torviria.widget.commonlayout.VCommonLayoutCoordinator;
import com.torviria.widget.scrollbar.VFastNestedScrollView;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.vbadgedrawable.VBadgeDrawable;
import com.torviria.widget.vbadgedrawable.VBadgeUtils;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;
import com.vivo.springkit.nestedScroll.nestedrefresh.NestedScrollRefreshLoadMoreLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;

import app.blur.NestedScrollViewBlur;
import app.blur.ScrollBlurCallback;

import msgbox.MsgBoxHandler;
import app.msg2.MsgUtils;
import msgbox.MsgUpdateManager;

import app.payment.AccountUtils;
import app.fold.FoldScreenUtils;
import font.FontSizeLevel;
import com.evmerel.theme.utils.PointInfoManager;
import com.evmerel.theme.broadcast.BroadcastManager;
import router.ServiceLocator;
import transform.WidthScaledTransformation;
import localres.LocalResState;

import com.bumptech.glide.request.transition.Transition;



import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The route path lets router-based navigation find this fragment by its string path instead of by
 * class.
 */
@Route(path = "/MineModule/LocalFragmentForFold")
public class LocalFragmentForFold extends Fragment implements View.OnClickListener, View.OnTouchListener, GetLocalInfoTask.Callbacks,
        AccountStateListener, GetSignInTask.Callbacks,
        GetLocalResCountTask.Callbacks, GetCouponInfoTask.OnCouponCallback, LocalItemListener,
        GetGoldBalanceTask.Callback, GetLocalCashTask.Callbacks, MessageHandler2,
        ThemeStateListener, DialogResultCallback,
        ClickSpanListener.PrivacyAgreementCallback, CouponSummaryListener,
        GetMemBenefitsTask.Callback, ScrollBlurCallback, LocalDownloadView {
    public static final String LOG_TAG = "LocalFragmentForFold";
    public static final int SCENE_FIRST = 1;
    public static final int SCENE_SECOND = 2;
    /**
     * Member states kept in memberStatus; updateSubtitleText and updateVipCardView pair each one
     * with an entry of the member copy list.
     */
    public static final int STATUS_NOT_LOGGED_IN = 1;
    public static final int STATUS_NOT_VIP = 2;
    public final static int STATUS_ENABLED = 1;
    public final static int STATUS_DISABLED = 2;
    /**
     * STATUS_DEFAULT and STATUS_ALT also serve as the two button styles for setVipButton. They
     * equal STATUS_NOT_LOGGED_IN and STATUS_NOT_VIP, so memberStatus starting at STATUS_DEFAULT
     * reads as not logged in.
     */
    public final static int STATUS_DEFAULT = 1;
    public final static int STATUS_ALT = 2;
    public final static int STATUS_RENEW = 3;
    public final static int STATUS_EXPIRED = 4;
    public final static int STATUS_LOGIN_ALT = 5;
    /**
     * Shares the value 5 with STATUS_LOGIN_ALT. The LOGIN_ALT checks in the reporting code
     * therefore match the state that refreshLoginFailedView and updateVipCardView set as
     * STATUS_LOGIN_AGAIN.
     */
    public final static int STATUS_LOGIN_AGAIN = 5;
    /**
     * Shown when no benefit amount is known. getReportPageType and connectivityReceiver compare
     * against it to detect that case.
     */
    public static final String EMPTY_PLACEHOLDER = "--";
    /**
     * Message code that the background sign-status check sends to handleMessage.
     */
    public static final int WHAT_SIGN_STATUS = 101;
    public Context context = null;
    public RelativeLayout accountIconLayout;
    public RelativeLayout contentLayout;
    public RelativeLayout vipLayout = null;
    public View vipLayoutView;
    public ThemeDialogManager dialogManager = null;
    public ClickSpanListener privacyHelper = null;
    public VAppBarLayout appBarLayout;
    public AnimFootItemView openLayout = null;
    public ImageView accountIconImage = null;
    public FilterImageView accountIconFrame = null;
    public ImageView backButton = null;
    public RelativeLayout userInfoLayout = null;
    public TextView userNameText = null;
    public TextView userNumText = null;
    public TextView vipTitleText = null;
    public TextView vipSubtitleText = null;
    public MarqueeTextView vipOpenText = null;
    public LinearLayout toOpen2Layout;
    public TextView toOpen2UnitText;
    public TextView vipPriceText;
    public TextView vipNameText;
    public RelativeLayout goldLayout;
    public RelativeLayout vouchersLayout;
    public TextView vouchersText = null;
    public RelativeLayout pointsLayout;
    public TextView pointsText = null;
    public TextView pointsNumText = null;
    public TextView goldText = null;
    public TextView goldNumText = null;
    public VBaseButton signButton = null;
    /**
     * Actions registered for connectivityReceiver through BroadcastManager in onCreate and removed
     * again in onDestroy.
     */
    public final String[] CONNECTIVITY_ACTIONS = {"android.net.conn.CONNECTIVITY_CHANGE"};
    public LocalListLayout localListLayout = null;
    public LocalDownloadHorScrollLayout localDownloadLayout;
    public String benefitAmountText = null;
    public LinearLayout rightsLayout = null;
    /**
     * The VIP card refresh methods and showNotLoggedInState write this field. Subtitle selection,
     * benefit summing and exposure reports read it, so the most recent refresh decides which copy
     * is shown and which benefit types count.
     */
    public int memberStatus = STATUS_DEFAULT;
    public int memberBenefitsType = STATUS_DEFAULT;
    /**
     * Filled from preferences by loadMemberCopyWritings. Every reader needs more than 7 entries
     * and indexes entries 0 to 7 by member state.
     */
    public ArrayList<MemberCopyWriting> memberCopyWritings = new ArrayList<MemberCopyWriting>();

    public long memberStartTime;
    public long memberEndTime;
    /**
     * Filled by the member information query in requestVipInfo and read by updateVipCardView and
     * computeVipStatusCode.
     */
    public boolean isVip = false;
    public boolean isActivated = false;
    public boolean hasSignPlan = false;
    public GetVipMemberInformationQuery vipInfoQuery = null;
    public int signPlanId = 0;

    public RelativeLayout exchangeLayout;
    public RelativeLayout infoLayout = null;
    public ImageView vipLabelImage;
    public View titleBarDivider = null;

    /**
     * Set from the server card copy as the image host plus the path. updateVipCardBackground loads
     * it again, and uses a default drawable when it is empty.
     */
    public String backgroundImageUrl;
    public LinearLayout voucherRedemptionLayout;

    public NestedScrollRefreshLoadMoreLayout refreshLayout;
    public GetMemberShipCardManagementTask cardManagementTask;
    /**
     * Link targets for the theme and font cards. A card opens a page only for link type 1 with a
     * non-empty destination, and refreshVipView clears both links when the user is logged out.
     */
    public String cardThemeLinkDestination = "";
    public int cardThemeLinkType = 0;
    public String cardFontLinkDestination = "";
    public int cardFontLinkType = 0;
    public ImageView cardThemeImage = null;
    public ImageView cardFontImage = null;
    public ImageView cardAdImage = null;
    public LinearLayout rightsLayoutLeft;
    public boolean isVipOut = false; // 判断用户是否已经切出VIP账号(处理VIP状态下切出账号); 是则清空vivo ID(accountInfo)

    public GetVipMemberLogin vipLoginTask = null;
    /**
     * loginVip checks login errors against this code: a match shows the expired card, and any
     * other error shows the login-again card.
     */
    public final int vipErrorCode = 30201;
    /**
     * Read from resources in onCreate. autoChangeTitleSize uses it as the scroll distance over
     * which it interpolates, and divides by it.
     */
    public int bannerImgHeight;

    public float titleScaleThreshold = 0.6666667F; // 标题缩放阈值
    public VBottomNavLayout bottomNavLayout;// 底部导航layout
    public Space bottomSpace;

    /**
     * True between onResume and onPause. The refresh-layout blur callbacks and onHiddenChanged
     * update the blur only while it is set.
     */
    public boolean resumed;

    public final NestedScrollViewBlur scrollHelper = new NestedScrollViewBlur();
    /**
     * Buffer that every updateBottomNavView call reuses; index 1 receives the on-screen y of the
     * bottom space.
     */
    public int[] location = new int[2];
    /**
     * Computed by the layout listener in initBlur and passed to the blur helper, clamped at zero,
     * when the refresh layout moves its content.
     */
    public int scrollOffset = 0;
    /**
     * Created in initBlur as a reference to updateScrollState. The scroll, resume, configuration
     * and visibility handlers run it.
     */
    public Runnable bottomNavRunnable;
    public RelativeLayout tipsMaskLayout = null;
    public TextView skinMoveTipText = null;

    /**
     * Last VIP status code pushed to the widgets. updateWidgetState does nothing while the new
     * code equals this one.
     */
    public String widgetVipState = "";
    public io.reactivex.disposables.CompositeDisposable widgetDisposables = null;

    /**
     * Pending-operation codes for the online-content dialog. Each ACTION_ code below equals its
     * OPERATION_ counterpart plus 100, and handleAgreeDialogResult relies on that offset.
     */
    public final int OPERATION_LOGIN = 100;
    public final int OPERATION_MSG = 101;
    public final int OPERATION_COUPON = 102;
    public final int OPERATION_GOLD = 103;
    public final int OPERATION_POINTS = 104;

    public final int ACTION_LOGIN = 200;
    public final int ACTION_MSG = 201;
    public final int ACTION_COUPON = 202;
    public final int ACTION_GOLD = 203;
    public final int ACTION_POINTS = 204;
    public final int ACTION_VIP = 205;
    public final int ACTION_THEME = 206;
    public final int ACTION_FONT = 207;
    public final int ACTION_ACCOUNT = 208;
    public final int ACTION_EXCHANGE = 209;
    /**
     * 105 is ACTION_VIP (205) minus 100, which keeps the offset used by handleAgreeDialogResult.
     */
    public final int OPERATION_VIP = 105;

    public int pendingOperation = -1; // 在线开关打开后需要执行的操作
    public int pendingAction = -1; // 隐私流程同意后需要执行的操作
    public int pendingActionViewId = -1; // 隐私流程中点击的账号控件id

    /**
     * Set when a tap sends a logged-out user to the login page. onResume completes the first flag
     * that is set once the user is logged in, then clears all of them.
     */
    public boolean pendingLoginRedirect = false;
    public boolean pendingVoucherJump = false;
    public boolean pendingGoldJump = false;
    public boolean pendingSignJump = false;
    public boolean pendingPointsJump = false;
    public boolean pendingExchangeJump = false;
    public GetSignInTask signInTask = null;
    /**
     * Written on the background thread in loadSignInStatus. updateHasSigned reads it to skip
     * storing a flag that is already known.
     */
    public boolean hasSignedToday = false;
    public long systemTimeMillis = 0L;
    public GetLocalInfoTask localInfoTask = null;
    public GetGoldBalanceTask goldBalanceTask = null;
    public GetCouponInfoTask couponInfoTask = null;
    /**
     * Latest value from the coupon summary. openCouponsPage passes it on to the coupons page.
     */
    public int giftVoucherTypes = 0;
    public ResDelOrApplyReceiverManager resReceiverManager = null;
    public ThemeAccountManager localResCallbackManager = new ThemeAccountManager();
    public GetLocalResCountTask localResCountTask = null;
    public MsgUpdateManager msgReceiverManager = null;
    public VcardService vcardService = null;
    public NavBarManager navBarManager = null;
    public WeakReferenceHandler localHandler;
    public VFastNestedScrollView scrollView = null;
    public View rootView;
    public View.OnLayoutChangeListener layoutChangeListener;

    /**
     * Cache for getScreenWidthRatio; 0 means the ratio has not been computed yet.
     */
    public float screenWidthRatio = 0.0F;
    /**
     * Head image URL last applied in updateLocalInfo. The same URL again skips the reload, and
     * clearing the field forces the next login to load the image.
     */
    public String lastAccountIconUrl = "";

    public GetLocalCashTask localCashTask = null;
    public NetworkStateMonitor networkStateManager = null;
    /**
     * Created once and reused, so the number badge can be detached and attached again on each
     * refresh.
     */
    public VBadgeDrawable msgBadgeDrawable;

    public CouponInfoManager couponSummaryTask = null;

    /**
     * Set by the first benefits result, so onHiddenChanged reports card exposure only after data
     * exists.
     */
    public boolean memBenefitsLoaded = false;
    /**
     * onNetworkChange clears this before a reload caused only by reconnecting, so that reload
     * reports no exposure. onResume sets it again.
     */
    public boolean shouldReportExpose = true;
    public GetMemBenefitsTask memBenefitsTask = null;
    public VCommonLayoutCoordinator layoutCoordinator;
    public VToolbar toolbar;

    /**
     * Start of the visible period; onPause reports the time elapsed since then.
     */
    public long resumeTimeMillis;

    /**
     * Reports exposure of the four entries. The ids match the click bursts that onClick sends for
     * gold (13), points (14), vouchers (15) and exchange (17).
     */
    public void reportButtonExpose() {
        VivoDataReporter.getInstance().reportButtonExposure(13);
        VivoDataReporter.getInstance().reportButtonExposure(14);
        VivoDataReporter.getInstance().reportButtonExposure(15);
        VivoDataReporter.getInstance().reportButtonExposure(17);
    }


    /**
     * Paints the member card. When backgroundImageUrl is set it loads the server image scaled to
     * the card's width; otherwise it picks a default drawable by fold-screen kind. It then clips
     * the card to rounded corners. It reads vipLayoutView, which adjustLayoutForFoldScreen assigns
     * just before calling this method.
     */
    public final void updateVipCardBackground() {
        if (!TextUtils.isEmpty(backgroundImageUrl)) {
            // Posted so that vipLayout is measured and getWidth is non-zero for the width
            // transformation. The context check drops the load if the page went away in the
            // meantime.
            vipLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (!ContextUtils.isContextValid(context)) {
                        return;
                    }
                    Glide.with(context).
                            load(backgroundImageUrl)
                            .transform(new WidthScaledTransformation(vipLayout.getWidth()))
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    vipLayout.setBackground(resource);
                                }
                            });
                }
            });
        } else {
            // 如果没有背景URL， 则恢复默认的背景
            if (ThemeUtils.isFirstFoldScreen(context)) {
                vipLayoutView.setBackgroundResource(R.drawable.local_item_layout_background_for_foldscreen);
            } else {
                vipLayoutView.setBackgroundResource(R.drawable.img_bar_vip_bg);
            }
        }
        if (vipLayout != null) {
            // The corner shape is applied after layout because the G2 support check needs the real
            // width and height; when that shape is not supported, the plain outline provider is
            // used with the same radius.
            vipLayout.post(new Runnable() {
                @Override
                public void run() {
                    int filletByStyle = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_10), 100);
                    int width = vipLayout.getWidth();
                    int height = vipLayout.getHeight();
                    float filletRadius = filletByStyle;
                    if (G2CornerUtil.isAlgorithmG2Support(width, height, filletRadius)) {
                        G2CornerUtil.setViewOutLineG2RoundRect(vipLayout, filletRadius);
                    } else {
                        ThemeIconUtils.setOutlineProvider(vipLayout, filletRadius);
                    }
                }
            });
        }
    }

    /**
     * In the login-again state (value 5) no benefit type or amount is sent. Otherwise the benefit
     * type is sent, along with the amount or -1 as chosen by getReportPageType.
     */
    private void reportMemberCardExposure() {
        if (memberStatus == STATUS_LOGIN_ALT) {
            VivoDataReporter.getInstance().reportMemberCardExpose(memberStatus, null, null);
        } else {
            VivoDataReporter.getInstance().reportMemberCardExpose(memberStatus, "" + memberBenefitsType, getReportPageType(benefitAmountText));
        }
    }

    /**
     * Maps scroll distance to a title factor. Past bannerImgHeight the factor stays at
     * titleScaleThreshold. From 0 up to bannerImgHeight the last call falls linearly from 1: with
     * a 300 px banner and scrollY 150, it is 1 - 0.3333 x 0.5 = 0.8333. A negative scroll gives 1.
     */
    public void autoChangeTitleSize(int scrollY) {
        if (scrollY > bannerImgHeight) {
            scaleTitle(titleScaleThreshold);
        } else {
            if (scrollY <= 10) {
                scaleTitle(1.0F);
            }
            if (scrollY >= 0) {
                scaleTitle(1.0F - (1.0F - titleScaleThreshold) * ((float) scrollY / bannerImgHeight));
            }
        }
    }

    /**
     * Turns the factor into a progress value from 0 to 1, where 1 is fully expanded and 0 is the
     * threshold, and sets the divider height to margin_6 times that progress. Continuing the
     * example, 0.8333 gives 1 - 0.1667 / 0.3333 = 0.5, so half the divider height; the threshold
     * itself gives height 0.
     */
    public void scaleTitle(float i) {
        // 计算实际的缩放比例
        float a = 1f;
        float scale = a - (a - i) / (a - titleScaleThreshold);
        if (titleBarDivider != null) {
            ViewGroup.LayoutParams params = titleBarDivider.getLayoutParams();
            params.height = (int) (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_6) * scale);
            titleBarDivider.setLayoutParams(params);
        }
    }

    /**
     * Bound to title taps in initView. Scrolls the content to the top and expands the app bar
     * again, both animated.
     */
    public void scrollToTop() {
        NestedScrollView nestedScrollView = scrollView;
        if (nestedScrollView != null) {
            nestedScrollView.smoothScrollTo(0, 0);
        }
        if (appBarLayout != null) {
            appBarLayout.setExpanded(true, true);
        }
    }


    /**
     * Picks the subtitle template by memberStatus and inserts the formatted benefit amount. It
     * needs at least 8 copy entries; with fewer, the previous text stays. For STATUS_EXPIRED,
     * benefit type 1 uses the first subtitle variant and any other type the V2 variant. The
     * login-again text takes no amount.
     */
    private void updateSubtitleText() {
        ThemeLog.d(LOG_TAG, "setSubTitleText  memStatus=" + memberStatus + ",mMemBenefitsType=" + memberBenefitsType);
        if (!isAdded()) {
            return;
        }
        if (memberCopyWritings.size() > 7) {
            String benefitAmountStr = formatBenefitText(benefitAmountText);
            switch (memberStatus) {
                case STATUS_NOT_LOGGED_IN:
                    vipSubtitleText.setText(String.format(memberCopyWritings.get(0).getDeputyCopyWriting(), benefitAmountStr));
                    break;
                case STATUS_NOT_VIP:
                    vipSubtitleText.setText(String.format(memberCopyWritings.get(1).getDeputyCopyWriting(), benefitAmountStr));
                    break;
                case STATUS_EXPIRED:
                    if (memberBenefitsType == 1) {
                        vipSubtitleText.setText(String.format(memberCopyWritings.get(3).getDeputyCopyWriting(), benefitAmountStr));
                    } else {
                        vipSubtitleText.setText(String.format(memberCopyWritings.get(3).getDeputyCopyWritingV2(), benefitAmountStr));
                    }
                    break;
                case STATUS_RENEW:
                    vipSubtitleText.setText(String.format(memberCopyWritings.get(7).getDeputyCopyWriting(), benefitAmountStr));
                    break;
                case STATUS_LOGIN_AGAIN:
                    vipSubtitleText.setText(memberCopyWritings.get(4).getDeputyCopyWriting());
                    break;
            }
        }
    }

    /**
     * true selects the wider title margin (56) used on the inner screen in landscape; false
     * selects the 50 used in every other posture.
     */
    public void setTitleMarginDimen(boolean orientation) {
        if (orientation) {
            toolbar.setTitleMarginDimen(56);
        } else {
            toolbar.setTitleMarginDimen(50);
        }
    }

    /**
     * The inner screen in landscape gets margin_16 side margins on the content; any other posture
     * resets them to 0. The change is posted so it runs after the current layout pass, and the
     * activity check drops it if the fragment has lost its host by then.
     */
    public void adaptToolBarMargin() {
        if (toolbar == null) {
            return;
        }
        if (FoldScreenUtils.isInnerScreen() && FoldScreenUtils.isScreenLandscape(getContext())) {
            setTitleMarginDimen(true);
            if (contentLayout != null) {
                contentLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
                        localLayoutParams.leftMargin = (int) getResources().getDimension(R.dimen.margin_16);
                        localLayoutParams.rightMargin = (int) getResources().getDimension(R.dimen.margin_16);
                        contentLayout.setLayoutParams(localLayoutParams);
                    }
                });
            }
        } else {
            setTitleMarginDimen(false);
            if (contentLayout != null) {
                contentLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
                        localLayoutParams.leftMargin = 0;
                        localLayoutParams.rightMargin = 0;
                        contentLayout.setLayoutParams(localLayoutParams);
                    }
                });
            }
        }
    }

    /**
     * A VIP purchase refreshes the card with a benefits reload, because the flag reaches
     * updateVipCardView as refreshBenefits. Leaving VIP sets isVipOut, so the next login, sign-in
     * or points action resets the account info first, and the logged-out header is shown now.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshVipEventMessage messageEvent) {
        ThemeLog.d(LOG_TAG, "PushMsgReceiver.refreshType:" + messageEvent.refreshType);
        if (messageEvent.refreshType == RefreshVipEventMessage.REFRESH_TYPE_BUY_VIP_SUCCESS_USER) {
            refreshVipView(true);
        } else if (messageEvent.refreshType == RefreshVipEventMessage.REFRESH_TYPE_VIP_OUT) {
            isVipOut = true;//标记VIP被切出;
            showNotLoggedInState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCashLayout(UpdateCashEvent event) {
        if (localListLayout != null) {
            updateGoldLayout();
        }
    }

    private void cancelCouponSummaryTask() {
        if (couponSummaryTask != null) {
            couponSummaryTask.cancel();
        }
    }

    /**
     * Three-value form required by CouponSummaryListener. The summary result itself arrives in the
     * five-value overload below.
     */
    @Override
    public void updateCouponSummaryAndRed(int validNum, int unReadNum, int totalNum) {
    }

    /**
     * Stores the voucher type count for openCouponsPage, then passes the counts to the voucher
     * entry: unReadNum decides the red dot and totalNum the shown number.
     */
    @Override
    public void updateCouponSummaryAndRed(int validNum, int unReadNum, int totalNum, int giftVoucherTypes, String label) {
        ThemeLog.d(LOG_TAG, "expireNum = " + validNum + ",unReadNum = " + unReadNum +
                ",couponNum = " + totalNum + ",giftVoucherTypes = " + giftVoucherTypes + ",label = " + label);
        this.giftVoucherTypes = giftVoucherTypes;
        updateListCoupon(validNum, unReadNum, totalNum);
    }

    private void refreshFocusScreen() {
        onFocusScreenChanged(FocusScreenUtils.getFocusScreenId(ThemeApp.getInstance()));
    }

    private void onFocusScreenChanged(int screenId) {
    }

    /**
     * Creates a new dot badge on every call and attaches it to the given toolbar menu item. When
     * isShow is false the badge is attached hidden.
     */
    public void attachMenuBadgeDrawable(boolean isShow, int menuId) {
        VBadgeDrawable badgeDrawable = VBadgeUtils.createBadge(context, 1);
        badgeDrawable.setContentDescription("");
        if (isShow) {
            badgeDrawable.setBadgeGravity(Gravity.TOP | Gravity.END);
            badgeDrawable.setVisible(true);
        } else {
            badgeDrawable.setVisible(false);
        }
        toolbar.attachMenuBadgeDrawable(badgeDrawable, menuId);
    }

    /**
     * Shows an unread count on a menu item, reusing msgBadgeDrawable. Counts above 9999 are capped
     * as text, so 12000 shows 9999+ and 42 shows 42. The badge is anchored outside the item and
     * shifted sideways by margin_26.
     */
    public void attachMenuBadgeDrawableNumber(boolean isShow, int menuId, int msgNum) {
        if (msgBadgeDrawable == null) {
            msgBadgeDrawable = VBadgeUtils.createBadge(context, 10);
        }
        if (isShow) {
            if (msgNum > 9999) {
                msgBadgeDrawable.setNumberText("9999+");
                msgBadgeDrawable.setContentDescription("9999+");
            } else {
                msgBadgeDrawable.setNumberText(String.valueOf(msgNum));
                msgBadgeDrawable.setContentDescription(String.valueOf(msgNum));
                msgBadgeDrawable.setMaxCharacterCount(5);
            }
            msgBadgeDrawable.setBadgeOuterAnchorView(true);
            msgBadgeDrawable.setHorizontalOffset(ThemeApp.getInstance().getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.margin_26));
            msgBadgeDrawable.setVisible(true);
        } else {
            msgBadgeDrawable.setVisible(false);
        }
        toolbar.detachMenuBadgeDrawable(menuId); // a dot of the last resume goes before the number
        toolbar.attachMenuBadgeDrawable(msgBadgeDrawable, menuId);
    }

    /**
     * Status bar changes apply only when the host is the activity registered under
     * /BizCommonUI/Theme. initData must run before the broadcast registration below, because it
     * sets the context field those calls use.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ServiceLocator.isInstance(getActivity(), "/BizCommonUI/Theme")) {
            CommonUiService service = ServiceLocator.getService(CommonUiService.class);
            if (service != null) {
                service.showStatusBar(true, getActivity());
            }
            setStatusBarTransparent();
        }
        // Gives autoChangeTitleSize its interpolation range before any scrolling happens.
        bannerImgHeight = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.banner_img_height);
        // 注册网络变化监听器
        networkStateManager = new NetworkStateMonitor(this);
        networkStateManager.registerReceiver(getContext(), 0);
        initData(getActivity());
        // 注册EventBus
        EventBus.getDefault().register(this);
        // Reloads the local resource counts when a wallpaper load finishes; onDestroy unregisters
        // this receiver.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).registerReceiver(wallpaperLoadReceiver, new IntentFilter("com.evmerel.theme.ACTION_LOAD_WALLPAPER_DONE"));
        BroadcastManager.addListeners(context, CONNECTIVITY_ACTIONS, connectivityReceiver);
    }

    /**
     * rootView is stored before initView runs, because initView's posted tasks, showSkinTipOverlay
     * and adjustLayoutForFoldScreen look views up through it, and the insets listener attaches to
     * it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.local_layout_main_fold, container, false);
        rootView = root;
        initView(root);
        setupWindowInsetsListener();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Clearing rootView lets the posted card-scaling and skin task from initView see that the
     * views are gone and skip its work. The dialog callback is reset so no dialog result reaches
     * this fragment after its views are gone.
     */
    @Override
    public void onDestroyView() {
        rootView = null;
        super.onDestroyView();
        if (dialogManager != null) {
            dialogManager.resetCallback();
        }
    }

    /**
     * Undoes onCreate and initData. Every pending task has its callbacks cut and is cancelled, the
     * receivers and the handler are released, and EventBus is unregistered last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).unregisterReceiver(wallpaperLoadReceiver);
        cancelLocalResCountTask();
        cancelLocalInfoTask();
        cancelCouponInfoTask();
        cancelGoldBalanceTask();
        cancelCashTask();
        cancelMemBenefitsTask();
        releaseRes();
        if (cardManagementTask != null) {
            cardManagementTask.realeaseCallBack();
        }
        if (openLayout != null) {
            openLayout.release();
            openLayout = null;
        }
        if (vipLoginTask != null) {
            vipLoginTask.realeaseCallBack();
        }
        if (vipInfoQuery != null) {
            vipInfoQuery.realeaseCallBack();
        }
        if (networkStateManager != null) {
            networkStateManager.unRegisterReceiver(getContext());
        }
        if (tipsMaskLayout != null) {
            tipsMaskLayout.setOnTouchListener(null);
        }
        if (privacyHelper != null) {
            privacyHelper.resetCallback();
        }
        if (localDownloadLayout != null) {
            localDownloadLayout.onDestroy();
        }
        if (connectivityReceiver != null) {
            BroadcastManager.removeListeners(context, CONNECTIVITY_ACTIONS, connectivityReceiver);
            connectivityReceiver = null;
        }
        if (widgetDisposables != null) {
            widgetDisposables.clear();
        }
        // 取消EventBus注册
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Reports how long the page stayed visible, measured from resumeTimeMillis, which onResume
     * sets.
     */
    @Override
    public void onPause() {
        super.onPause();
        ThemeLog.d(LOG_TAG, "onPause");
        resumed = false;
        VivoDataReporter.getInstance().reportPageExpose("00037|064", System.currentTimeMillis() - resumeTimeMillis);
    }

    /**
     * Refreshes the page each time it returns, including after the login page. Once the user is
     * logged in, only the first pending jump whose flag is set is completed; the others are
     * cleared below without running. Data is reloaded only when no jump ran. Example: after a tap
     * on vouchers while logged out, pendingVoucherJump is true, so returning logged in opens the
     * coupons page instead of reloading.
     */
    @Override
    public void onResume() {
        super.onResume();
        ThemeLog.d(LOG_TAG, "onResume");
        resumed = true;
        resumeTimeMillis = System.currentTimeMillis();
        refreshFocusScreen();
        showUserAgreementIfNeeded();
        loadSignInStatus();
        DataGatherUtils.reportMinePageShowEvent(memberStatus);
        // 登录返回后继续执行登录前点击的操作
        if (pendingLoginRedirect && AccountUtils.isLogin()) {
            DataGatherUtils.reportAccountLogin(context);
            AccountUtils.toVivoAccount(getActivity());
        } else if (pendingVoucherJump && AccountUtils.isLogin()) {
            openCouponsPage(context);
        } else if (pendingGoldJump && AccountUtils.isLogin()) {
            openGoldH5(context);
        } else if (pendingSignJump && AccountUtils.isLogin()) {
            requestSignIn();
        } else if (pendingPointsJump && AccountUtils.isLogin()) {
            openPointStore();
        } else if (pendingExchangeJump && AccountUtils.isLogin()) {
            openExchangePage(1);
            DataGatherUtils.reportLocalExchangeClick();
        } else {
            shouldReportExpose = true;
            reloadAccountData();
        }
        // The flags are cleared whether or not login succeeded, so a cancelled login does not
        // trigger the jump on a later resume.
        pendingLoginRedirect = false;
        updateLocalResCountInfo();
        if (localListLayout != null) {
            localListLayout.resume();
        }
        pendingExchangeJump = false;
        pendingVoucherJump = false;
        pendingGoldJump = false;
        pendingSignJump = false;
        pendingPointsJump = false;
        updateListSettings();
        adjustLayoutForFoldScreen();
        reportButtonExpose();
        if (localDownloadLayout != null) {
            localDownloadLayout.onResume(isVisible());
        }
        // On ROM 15 the bottom navigation background is reset, and blur and position are measured
        // again 50 ms later, after the resumed layout.
        if (!isHidden() && bottomNavLayout != null && OsVersionUtils.isSystemRom15Version()) {
            bottomNavLayout.updateNavBackgroundResource(false);
            bottomNavLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottomNavRunnable.run();
                    updateBottomNavView();
                }
            }, 50L);
        }
    }

    /**
     * Callbacks are reset before cancelling, so a result already on its way cannot reach this
     * fragment. cancel(true) is skipped for a task that is already cancelled. The other cancel
     * methods follow the same pattern.
     */
    private void cancelLocalResCountTask() {
        if (localResCountTask != null) {
            localResCountTask.resetCallback();
            if (!localResCountTask.isCancelled()) {
                localResCountTask.cancel(true);
            }
        }
    }

    /**
     * Same cancel pattern as cancelLocalResCountTask, applied to the benefits query.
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
     * Benefits are fetched for every user. The four account queries run only when logged in, and
     * each one replaces its predecessor after cancelling it. Their callbacks (updateLocalInfo, the
     * coupon, gold balance and cash callbacks) then fill the header and entries. When logged out,
     * the header is reset and the avatar image is cleared instead.
     */
    private void reloadAccountData() {
        cancelMemBenefitsTask();
        memBenefitsTask = new GetMemBenefitsTask(this);
        ThreadManager.getInstance().postTask(memBenefitsTask, new String[]{""});
        if (!AccountUtils.isLogin()) {
            updateAccountInfoView(false, null);
            accountIconImage.setImageDrawable(null);
        } else {
            accountIconImage.setBackground(null);
            cancelLocalInfoTask();
            cancelCashTask();
            cancelCouponInfoTask();
            cancelGoldBalanceTask();
            refreshCouponSummary();
            localInfoTask = new GetLocalInfoTask(this);
            couponInfoTask = new GetCouponInfoTask(this);
            goldBalanceTask = new GetGoldBalanceTask(this);
            localCashTask = new GetLocalCashTask(this);
            ThreadManager.getInstance().postTask(localInfoTask, new String[]{""});
            ThreadManager.getInstance().postTask(couponInfoTask, new Integer[]{2});
            ThreadManager.getInstance().postTask(goldBalanceTask, new String[]{""});
            ThreadManager.getInstance().postTask(localCashTask, new String[]{""});
        }
    }

    private void cancelLocalInfoTask() {
        // 取消上次没处理完的请求
        if (localInfoTask != null) {
            localInfoTask.resetCallbacks();
            if (!localInfoTask.isCancelled()) {
                localInfoTask.cancel(true);
            }
        }
    }

    /**
     * Same cancel pattern, applied to the cash query.
     */
    private void cancelCashTask() {
        if (localCashTask != null) {
            localCashTask.resetCallbacks();
            if (!localCashTask.isCancelled()) {
                localCashTask.cancel(true);
            }
        }
    }

    public final void cancelCouponInfoTask() {
        // 取消上次没处理完的请求
        if (couponInfoTask != null) {
            couponInfoTask.resetCallbacks();
            if (!couponInfoTask.isCancelled()) {
                couponInfoTask.cancel(true);
            }
        }
    }

    /**
     * Same cancel pattern, applied to the gold balance query.
     */
    private void cancelGoldBalanceTask() {
        if (goldBalanceTask != null) {
            goldBalanceTask.resetCallbacks();
            if (!goldBalanceTask.isCancelled()) {
                goldBalanceTask.cancel(true);
            }
        }
    }

    /**
     * ONLINE_OPEN resumes the tap stored in pendingOperation. PERMISSION_KNOW shows the agreement
     * dialog again. PERMISSION_AGREE resumes the tap stored in pendingAction.
     */
    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        if (result == ThemeDialogManager.DialogResult.ONLINE_OPEN) {
            handlePendingOperation();
        } else if (result == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {
            dialogManager.requestUserAgreementDialog(privacyHelper);
        } else if (result == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {
            handleAgreeDialogResult();
        }
    }

    /**
     * A tapped link inside the agreement text replaces the agreement dialog with the instructions
     * dialog.
     */
    @Override
    public void onSpanClick(View widget) {
        dialogManager.hideUserAgreementDialog();
        dialogManager.showUserInstructionsNewDialog();
    }

    /**
     * After agreement, the online switch is checked with pendingAction minus 100, which is the
     * matching OPERATION_ code: ACTION_COUPON 202 becomes OPERATION_COUPON 102. If the switch is
     * off, the online dialog opens and the tap continues later in handlePendingOperation.
     * ACTION_THEME and ACTION_FONT become 106 and 107, which no case there handles.
     */
    private void handleAgreeDialogResult() {
        if (checkOnlineSwitch(pendingAction - OPERATION_LOGIN)) {
            return;
        }
        // Each case repeats the rest of the gate: act at once when logged in; otherwise set the
        // pending flag for onResume and open the login page.
        switch (pendingAction) {
            case ACTION_LOGIN:
                if (AccountUtils.isLogin()) {
                    requestSignIn();
                } else {
                    pendingSignJump = true;
                    AccountUtils.toVivoAccount((Activity) context);
                }
                break;
            case ACTION_MSG:
                MsgBoxHandler.gotoMsgBoxActivity(context, 1);
                break;
            case ACTION_COUPON:
                if (AccountUtils.isLogin()) {
                    openCouponsPage(context);
                } else {
                    pendingVoucherJump = true;
                    AccountUtils.toVivoAccount((Activity) context);
                }
                break;
            case ACTION_GOLD:
                if (AccountUtils.isLogin()) {
                    openGoldH5(context);
                } else {
                    pendingGoldJump = true;
                    AccountUtils.toVivoAccount((Activity) context);
                }
                break;
            case ACTION_POINTS:
                if (AccountUtils.isLogin()) {
                    openPointStore();
                } else {
                    pendingPointsJump = true;
                    AccountUtils.toVivoAccount((Activity) context);
                }
                break;
            case ACTION_VIP:
                onMemberCardClick();
                break;
            case ACTION_THEME:
                break;
            case ACTION_FONT:
                break;
            case ACTION_ACCOUNT:
                requestAccountLogin();
                break;
            case ACTION_EXCHANGE:
                if (AccountUtils.isLogin()) {
                    openExchangePage(1);
                    DataGatherUtils.reportLocalExchangeClick();
                } else {
                    pendingExchangeJump = true;
                    AccountUtils.toVivoAccount((Activity) context);
                }
                break;
        }
        // Reset so that a later agreement result does not repeat this tap.
        pendingAction = -1;
    }

    /**
     * Runs once the online switch is on, using the code stored by checkOnlineSwitch, onClick or
     * the message menu, then clears that code.
     */
    private void handlePendingOperation() {
        switch (pendingOperation) {
            case OPERATION_MSG:
                MsgBoxHandler.gotoMsgBoxActivity(context, 1);
                break;
            case OPERATION_POINTS:
                if (AccountUtils.isLogin()) {
                    openPointStore();
                } else {
                    pendingPointsJump = true;
                    AccountUtils.toVivoAccount((Activity) context);
                }
                break;
            case OPERATION_LOGIN:
                if (AccountUtils.isLogin()) {
                    requestSignIn();
                } else {
                    pendingSignJump = true;
                    AccountUtils.toVivoAccount((Activity) context);
                }
                break;
            case OPERATION_COUPON:
                if (AccountUtils.isLogin()) {
                    openCouponsPage(context);
                } else {
                    pendingVoucherJump = true;
                    AccountUtils.toVivoAccount((Activity) context);
                }
                break;
            case OPERATION_GOLD:
                if (AccountUtils.isLogin()) {
                    openGoldH5(context);
                } else {
                    pendingGoldJump = true;
                    AccountUtils.toVivoAccount((Activity) context);
                }
                break;
            case OPERATION_VIP:
                onMemberCardClick();
                break;
        }
        pendingOperation = -1;
    }

    /**
     * Returns true and stores the operation when online content is off, so the caller stops. false
     * means the caller may go on.
     */
    private boolean checkOnlineSwitch(int operation) {
        if (!SharedPrefUtils.getOnlineSwitchState()) {
            pendingOperation = operation;
            dialogManager.showOnlineContentDialog();
            return true;
        }
        return false;
    }

    /**
     * Replaces any sign-in request still running; its results arrive in updateHasSigned and
     * startSignHtmlActivity. After the user has left VIP, the stored account info is reset and the
     * avatar URL cleared before signing in.
     */
    private void requestSignIn() {
        if (signInTask != null) {
            signInTask.resetCallbacks();
            if (!signInTask.isCancelled()) {
                signInTask.cancel(true);
            }
        }
        if (isVipOut) {
            AccountUtils.resetAccountInfo();
            lastAccountIconUrl = "";
        }
        signInTask = new GetSignInTask(this);
        ThreadManager.getInstance().postTask(signInTask, new String[]{""});
    }


    private void handleSignInClick() {
        if (SharedPrefUtils.isBasicServiceType()) {
            dialogManager.requestUserAgreementDialog(privacyHelper);
            pendingAction = ACTION_COUPON;
            return;
        }
        if (!SharedPrefUtils.getOnlineSwitchState()) {
            pendingOperation = OPERATION_COUPON;
            dialogManager.showOnlineContentDialog();
            return;
        }
        if (AccountUtils.isLogin()) {
            openCouponsPage(context);
        } else {
            pendingVoucherJump = true;
            AccountUtils.toVivoAccount((Activity) context);
        }
    }

    /**
     * Continues the account tap after agreement. pendingActionViewId tells whether the avatar or
     * the name text was tapped, which sets the reported source.
     */
    private void requestAccountLogin() {
        if (!AccountUtils.isLogin()) {
            pendingLoginRedirect = true;
        }
        boolean isLogin = AccountUtils.isLogin();
        if (isVipOut) {
            AccountUtils.resetAccountInfo();
            lastAccountIconUrl = "";
        }
        String source = (pendingActionViewId == R.id.account_icon_frame) ? "head" : "word";
        DataGatherUtils.reportGoLoginPathEvent(source, isLogin ? 1 : 0);
        AccountUtils.toVivoAccount(getActivity());
    }

    @Override
    public void loadLocalData() {

    }

    @Override
    public void updateListSummary(int gold) {
        if (localListLayout != null) {
            localListLayout.updateListSummary(gold);
        }
    }

    /**
     * Recounts local resources in the background; the results come back through
     * updateItemLocalCount and updateItemLocalTotalNum. It also refreshes the message menu badge:
     * unread desktop messages show as a number, and only when there are none does the message box
     * count decide whether a plain dot appears. Exceptions from either count are caught and
     * printed.
     */
    public void updateLocalResCountInfo() {
        // Skipped once the fragment is detached.
        if (isDetached()) {
            return;
        }
        cancelLocalResCountTask();
        localResCountTask = new GetLocalResCountTask();
        localResCountTask.setCallbacks(this);
        try {
            ThreadManager.getInstance().postTask(localResCountTask, null);
            int unReaddesktopMsgCount = MsgUtils.getUnreadDesktopMsgCount(); // 获取桌面消息提醒条数
            ThemeLog.d(LOG_TAG, "MsgUtils.getUnreadDesktopMsgCount unReaddesktopMsgCount:" + unReaddesktopMsgCount);
            if (unReaddesktopMsgCount > 9999) {
                attachMenuBadgeDrawableNumber(true, 1, unReaddesktopMsgCount);
            } else if (unReaddesktopMsgCount > 0) {
                attachMenuBadgeDrawableNumber(true, 1, unReaddesktopMsgCount);
            } else {
                int unReadMessageCount = MsgUtils.getUnreadMsgCount();// 获取消息盒子中条数
                // Removes any number badge before deciding on the dot, so the menu item never
                // carries both.
                toolbar.detachMenuBadgeDrawable(1);
                if (unReadMessageCount > 0) {
                    attachMenuBadgeDrawable(true, 1);
                } else {
                    toolbar.detachMenuBadgeDrawable(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BroadcastReceiver wallpaperLoadReceiver = new BroadcastReceiver() {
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
     * Handles connectivity changes only when VIP is supported. When online and
     * ThemeUtils.isViewTimeLimitClick(5000) allows it, member information is requested again.
     * Otherwise, when no benefit amount is known at all, the card falls back to the free-resource
     * default with the price button; offline with nothing stored, the subtitle shows the
     * free-resource text with --.
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            ThemeLog.d(LOG_TAG, "onReceive action: " + action);
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                if (CommonUtils2.getInstance().isSupportVip()) {
                    if (!NetworkUtilities.isNetworkDisConnect() && ThemeUtils.isViewTimeLimitClick(5000)) {
                        ThemeUtils.queryRequestMemberInformation(true);
                    } else {
                        String formatAmountText = formatBenefitText(benefitAmountText);
                        if (EMPTY_PLACEHOLDER.equals(formatAmountText)) {
                            vipLabelImage.setBackgroundResource(R.drawable.ic_vip_18dp_n);
                            vipTitleText.setText(R.string.vip_free_message);
                            updateVipLayoutTextSize();
                            vipSubtitleText.setText(String.format(getString(R.string.vip_free_resource), formatAmountText));
                            setVipButton(STATUS_ALT, getResources().getString(R.string.no_translate_vip_open_text));
                            vipLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    };

    /**
     * Callback of the account info query. A new, non-empty head URL is loaded with a random
     * placeholder color and the default frame is cleared. An empty URL switches to the logged-out
     * look with the default frame. The same URL as last time is left as it is. vipInfo is passed
     * on as the points count, or 0 when empty.
     */
    @Override
    public void updateLocalInfo(String userName, String head, String vipInfo) {
        if (getActivity() == null || getActivity().isFinishing() || accountIconImage == null) {
            return;
        }
        updateAccountInfoView(true, userName);
        if (!TextUtils.isEmpty(head) && !TextUtils.equals(head, lastAccountIconUrl)) {
            ImageLoadUtils.ImageLoadInfo imgInfo = new ImageLoadUtils.ImageLoadInfo();
            imgInfo.imageView = accountIconImage;
            imgInfo.url = head;
            imgInfo.dio_type = ImageLoadUtils.DIO_TYPE.ACCOUNT_ICON;
            // The index ranges from 0 to BACKGROUD_COLOR.length - 1, because Math.random() is
            // always below 1 and the cast drops the fraction.
            imgInfo.bgColorIndex = (int) (Math.random() * ThemeConstants.BACKGROUD_COLOR.length);
            ImageLoadUtils.loadImg(imgInfo, 6);
            accountIconFrame.setImageDrawable(null);
            accountIconFrame.setBackground(null);
        } else if (TextUtils.isEmpty(head)) {
            showNotLoggedInState();
            accountIconImage.setBackgroundResource(0);
            accountIconFrame.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.account_icon_default));
        }
        lastAccountIconUrl = head;

        if (!TextUtils.isEmpty(vipInfo)) {
            ThemeLog.d(LOG_TAG, "updateLocalInfo: update dot");
            updateListPoint(vipInfo);
        } else {
            updateListPoint("0");
        }
    }

    /**
     * When logged in, shows the name and the formatted account number, starts a VIP card refresh
     * and gives accessibility the name plus the VIP state. When logged out, shows the login prompt
     * and the slogan.
     */
    private void updateAccountInfoView(boolean isLogin, String userName) {
        if (isLogin) {
            if (userNameText != null) {
                userNameText.setText(userName);
            }
            String vivoId = Utils.getformatUserName();
            if (userNumText != null) {
                userNumText.setText(vivoId);
            }
            refreshVipView(false);
            String vipStatus = isVip ? getResources().getString(R.string.speech_text_open_vip) :
                    getResources().getString(R.string.speech_text_no_open_vip);
            AccessibilityUtils2.setPlainTextDesc(infoLayout,
                    AccessibilityUtils2.stringAppend(userName, AccessibilityUtils2.separator, vipStatus, AccessibilityUtils2.separator,
                            getResources().getString(R.string.barrier_free_audio_double_click)));
        } else {
            if (userNameText != null) {
                userNameText.setText(getString(R.string.str_click_to_login));
            }
            Utils.getformatUserName();
            if (userNumText != null) {
                userNumText.setText(getString(R.string.str_vivo_account_slogan));
            }
            AccessibilityUtils2.setPlainTextDesc(infoLayout,
                    getString(R.string.str_click_to_login));
        }
    }

    /**
     * Resets the header, the VIP card and the gold and points numbers to the logged-out look. It
     * sets memberStatus to STATUS_NOT_VIP, which then chooses the subtitle. The card part runs
     * only when VIP is supported.
     */
    private void showNotLoggedInState() {
        accountIconImage.setBackground(getResources().getDrawable(R.drawable.ic_default_avatar_back));
        accountIconImage.setImageDrawable(null);
        userNameText.setText(R.string.str_click_to_login_new);
        userNumText.setText(R.string.str_vivo_account_slogan_new);
        if (CommonUtils2.getInstance().isSupportVip()) {
            vipLabelImage.setBackgroundResource(R.drawable.ic_vip_18dp_n);
            vipTitleText.setText(R.string.vip_free_message);
            updateVipLayoutTextSize();
            setVipButton(STATUS_ALT, getResources().getString(R.string.no_translate_vip_open_text));
            vipLayout.setVisibility(View.VISIBLE);
            vipLabelImage.setClickable(false);
        }
        memberStatus = STATUS_NOT_VIP;
        updateSubtitleText();
        TextView gold = (TextView) goldLayout.findViewById(R.id.gold_num);
        if (gold != null) {
            gold.setText("0");
        }
        TextView point = (TextView) pointsLayout.findViewById(R.id.points_num);
        if (point != null) {
            point.setText("0");
        }
    }

    /**
     * Decides on a background thread whether the sign button shows "signed". An older per-account
     * status file is moved into PointInfoManager and deleted, so this migration happens once. The
     * button shows "signed" only if the stored flag is set and the stored server time falls on
     * today's date. A flag from yesterday therefore reads as not signed.
     */
    private void loadSignInStatus() {
        // Without an openid there is no account to look up, so the unsigned label is shown at
        // once.
        final String openId = AccountUtils.getAccountInfo("openid");

        if (null == openId) {
            signButton.setText(getString(R.string.local_sign_text));
            return;
        }
        final PointInfoManager store = PointInfoManager.getInstance();
        ThreadManager.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                // Per-account file name built from the openid under the app's files directory.
                String fileName = ThemeApp.getInstance().getFilesDir().getPath() + "/" + openId + "_pointsigninstatus";
                File signStatusFile = new File(fileName);
                if (signStatusFile.exists() && !signStatusFile.isDirectory()) {
                    String sFileContent = ApplyThemeUtils.readFile(signStatusFile.getPath());
                    try {
                        JSONObject jsonOui = new JSONObject(sFileContent);
                        hasSignedToday = jsonOui.optBoolean(openId + "_signstatusflag");
                        systemTimeMillis = jsonOui.optLong(openId + "_systime");
                        store.saveHasSignedFlag(openId + "_signstatusflag", hasSignedToday);
                        store.saveSysTime(openId + "_systime", systemTimeMillis);
                        ApplyThemeUtils.rmFile(signStatusFile);
                    } catch (Exception e) {
                        ThemeLog.e(LOG_TAG, e.getMessage());
                    }
                } else {
                    hasSignedToday = store.getHasSignedFlag(openId + "_signstatusflag");
                    systemTimeMillis = store.getSysTime(openId + "_systime");
                }
                long newSystemTime = System.currentTimeMillis();
                boolean isShowSignedStatus = TextUtils.equals(DataExposeUtils.getCurrentDate(systemTimeMillis), DataExposeUtils.getCurrentDate(newSystemTime))
                        && hasSignedToday;
                // The result goes through localHandler so that handleMessage changes the button on
                // the handler's thread, not on this worker.
                Message msg = localHandler.obtainMessage();
                msg.what = WHAT_SIGN_STATUS;
                msg.obj = isShowSignedStatus;
                localHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Only WHAT_SIGN_STATUS is handled; msg.obj carries the Boolean decided in loadSignInStatus.
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == WHAT_SIGN_STATUS) {
            boolean signStatus = (Boolean) msg.obj;
            if (signStatus) {
                signButton.setText(getString(R.string.local_sign_in_text));
            } else {
                signButton.setText(getString(R.string.local_sign_text));
            }
        }
    }

    public void updateGoldLayout() {
    }


    /**
     * Looks up the number view inside goldLayout on every call. When logged out it always shows 0,
     * whatever balance arrives.
     */
    public void updateListGoldBalance(String goldBalance) {
        ThemeLog.i(LOG_TAG, "updateListGoldBalance: gold = " + goldBalance);
        if (goldLayout != null) {
            TextView num = (TextView) goldLayout.findViewById(R.id.gold_num);
            if (AccountUtils.isLogin()) {
                num.setText(goldBalance);
            } else {
                num.setText("0");
            }
        }
    }

    /**
     * An empty balance from the query is shown as 0.
     */
    @Override
    public void updateGoldBalance(String goldBalance) {
        if (localListLayout != null) {
            if (!TextUtils.isEmpty(goldBalance)) {
                updateListGoldBalance(goldBalance);
            } else {
                updateListGoldBalance("0");
            }
        }
    }

    @Override
    public void updateCashView() {
        if (localListLayout != null) {
            updateGoldLayout();
        }
    }

    /**
     * Sets the gold entry back to 0; accountLogoff calls it.
     */
    @Override
    public void updateGoldView() {
        if (localListLayout != null) {
            updateListGoldBalance("0");
        }
    }

    /**
     * Sets the points entry back to 0; accountLogoff calls it.
     */
    @Override
    public void updatePointView() {
        if (localListLayout != null) {
            updateListPoint("0");
        }
    }


    /**
     * When an update is available, a dot goes on the settings menu item (id 2) and updateRedDot
     * saves true under the settings key. Without an update the dot is removed and false is saved.
     */
    public void updateListSettings() {
        if (ThemeUtils.getUpdateStatus()) {
            toolbar.detachMenuBadgeDrawable(2); // the dot of the last resume goes before a new one
            attachMenuBadgeDrawable(true, 2);
            updateRedDot(2, true);
        } else {
            if (toolbar != null) {
                toolbar.detachMenuBadgeDrawable(2);
            }
            updateRedDot(2, false);
        }
    }

    /**
     * Points are shown only when logged in. The red dot is shown for a positive count until the
     * points entry has been tapped once; non-numeric text is ignored. The dot state is saved only
     * when the count differs from PointInfoManager's current points.
     */
    public void updateListPoint(String points) {
        ThemeLog.i(LOG_TAG, "updateListPoint: Point = " + points);
        if (pointsLayout != null) {
            TextView textView = (TextView) pointsLayout.findViewById(R.id.points_num);
            ImageView reddot = (ImageView) pointsLayout.findViewById(R.id.update_points_dot);
            if (AccountUtils.isLogin()) {
                textView.setText(points);
                if (PointInfoManager.getInstance().getPointIconClicked()) {
                    reddot.setVisibility(View.GONE);
                } else {
                    try {
                        if (!TextUtils.isEmpty(points) && Integer.parseInt(points) > 0) {
                            reddot.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {

                    }

                }
            } else {
                textView.setText("0");
                reddot.setVisibility(View.GONE);
            }
            // The dot state is saved and the reset event posted only when the new count differs
            // from the stored current points. If the count above failed to parse, the dot keeps
            // its earlier visibility, and that earlier state is what gets saved.
            String currPoint = PointInfoManager.getInstance().getCurrentPoint();
            if (!TextUtils.isEmpty(points)) {
                if (!TextUtils.equals(currPoint, points)) {
                    updateRedDot(pointsLayout.getId(), reddot.getVisibility() == View.VISIBLE);
                }
            }
        }
    }

    /**
     * Example: counts of 3 overdue, 1 to use and 5 in total show 5 with the dot; 0, 0 and 0 show 0
     * without it. Unlike the points entry, the dot state is saved and the reset event posted on
     * every call.
     */
    public void updateListCoupon(int overdue, int couponToUse, int couponsCount) {
        if (vouchersLayout != null) {
            TextView textView = (TextView) vouchersLayout.findViewById(R.id.vouchers_num);
            ImageView reddot = (ImageView) vouchersLayout.findViewById(R.id.update_vouchers_dot);
            if (AccountUtils.isLogin()) {
                if (couponsCount > 0) {
                    textView.setText(couponsCount + "");
                } else {
                    textView.setText("0");
                }
                if (couponToUse > 0) {
                    reddot.setVisibility(View.VISIBLE);
                } else {
                    reddot.setVisibility(View.GONE);
                }
            } else {
                reddot.setVisibility(View.GONE);
                textView.setText("0");
            }
            updateRedDot(vouchersLayout.getId(), reddot.getVisibility() == View.VISIBLE);
        }
    }

    /**
     * Maps the entry to its preference key suffix: 2 is the settings menu item, and the two layout
     * ids are the voucher and points entries. Any other id leaves the suffix empty.
     * MsgResetEventMessage is posted after every save.
     */
    private void updateRedDot(int id, boolean isVisible) {
        String temp = "";
        if (id == 2) {
            temp = "show_reddot_by_settings";
        } else if (id == R.id.vouchers_layout) {
            temp = "show_reddot_by_coupon";
        } else if (id == R.id.points_layout) {
            temp = "show_reddot_by_point";
        }
        saveRedDotState(temp, isVisible);
        EventBus.getDefault().post(new MsgResetEventMessage());
    }

    /**
     * Saved per account as openid plus key; nothing is saved without an openid.
     */
    private void saveRedDotState(String key, boolean value) {
        String openId = AccountUtils.getAccountInfo("openid");
        if (!TextUtils.isEmpty(openId)) {
            SharedPrefUtils.putBooleanSPValue(openId + key, value);
        }
    }

    @Override
    public void updateCouponView(ArrayList<CouponItem> couponInfo) {
    }

    @Override
    public void updateSignFail(String errorCode) {
    }

    @Override
    public void updatePopUpLayout(SignInInfo info) {
    }

    /**
     * For code 30030 the signed flag and the server time are stored for loadSignInStatus, unless
     * the button is missing or today's sign-in was already known. Every other code shows a toast
     * chosen by the code. In all cases the point store page then opens at the sign URL from info.
     */
    @Override
    public void updateHasSigned(String errorCode, SignInInfo info) {
        if (TextUtils.equals(errorCode, "30030")) {
            ThemeLog.d(LOG_TAG, "Signed in successfully. Come again tomorrow!");
            if (signButton != null && !hasSignedToday) {
                String openId = AccountUtils.getAccountInfo("openid");
                if (null != openId) {
                    PointInfoManager store = PointInfoManager.getInstance();
                    store.saveHasSignedFlag(openId + "_signstatusflag", true);
                    store.saveSysTime(openId + "_systime", info.getSysTime());
                }
            }
        } else if (TextUtils.equals(errorCode, "30019")) {
            ToastUtils.showPointHasInBlackList();
        } else if (JsonParserUtils.userLoginInvalid(errorCode)) {
            ToastUtils.showLoginInvalidToase();
        } else {
            ToastUtils.showNetworkErrorToast();
        }
        //成功或者失败,都跳转积分商城的H5页面
        PointInfoManager.getInstance().goToPointStoreHtmlView(context, info.getSignUrl());
    }

    /**
     * Records that the points entry was opened; updateListPoint reads that record to keep the
     * points dot hidden.
     */
    private void openPointStore() {
        if (isVipOut) {
            AccountUtils.resetAccountInfo();
            lastAccountIconUrl = "";
        }
        VivoDataReporter.getInstance().reportClick("007|000|01|064", 1, null, null, false);
        PointInfoManager store = PointInfoManager.getInstance();
        store.goToPointStoreHtmlView(context);
        store.savePointIconClicked(true);
    }


    /**
     * Limits the text to one line with a trailing ellipsis, and caps font scaling at the text
     * limit level.
     */
    public final void setSingleLineEllipsize(TextView textView) {
        if (textView == null) {
            ThemeLog.w(LOG_TAG, "textView is null.");
            return;
        }
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        FontSizeLevel.resetFontsizeIfneeded(context, textView, FontSizeLevel.LIMIT_LEVEL_TEXT);
    }

    /**
     * Allows up to two lines before ellipsizing.
     */
    public final void setMultiLineText(TextView textView) {
        if (textView == null) {
            ThemeLog.w(LOG_TAG, "textView is null.");
            return;
        }
        textView.setSingleLine(false);
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Every entry passes the same gate in order: the agreement dialog when only basic service is
     * allowed (pendingAction), the online-content dialog when the switch is off
     * (pendingOperation), a network check where one is needed, then login. When logged out, a
     * pending flag is set and the login page opens, so onResume can finish the tap. Taps are
     * ignored while either ThemeUtils mode check returns true.
     */
    @Override
    public void onClick(View v) {
        if (v == null) return;
        int id = v.getId();
        if (ThemeUtils.isMonkeyMode() || ThemeUtils.isCMCCMode()) {
            ThemeLog.d(LOG_TAG, "local onclick return.");
            return;
        }
        // Account taps skip the online switch. Before login, pendingLoginRedirect lets onResume
        // open the account page after a successful login.
        if (id == R.id.account_icon_frame || id == R.id.user_info_layout) {
            if (SharedPrefUtils.isBasicServiceType()) {
                dialogManager.requestUserAgreementDialog(privacyHelper);
                pendingAction = ACTION_ACCOUNT;
                pendingActionViewId = id;
                return;
            }
            if (!AccountUtils.isLogin()) {
                pendingLoginRedirect = true;
            }
            if (isVipOut) {
                AccountUtils.resetAccountInfo();
                lastAccountIconUrl = "";
            }
            boolean isLogin = AccountUtils.isLogin();
            String source = (id == R.id.account_icon_frame) ? "head" : "word";
            DataGatherUtils.reportGoLoginPathEvent(source, isLogin ? 1 : 0);
            AccountUtils.toVivoAccount(getActivity());
        } else if (id == R.id.local_sign) {
            if (NetworkUtilities.isNetworkDisConnect()) {
                ToastUtils.showNetworkErrorToast();
                return;
            }
            if (SharedPrefUtils.isBasicServiceType()) {
                dialogManager.requestUserAgreementDialog(privacyHelper);
                pendingAction = ACTION_LOGIN;
                return;
            }
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                pendingOperation = OPERATION_LOGIN;
                dialogManager.showOnlineContentDialog();
                return;
            }
            if (NetworkUtilities.isNetworkDisConnect()) {
                ToastUtils.showNetworkErrorToast();
                return;
            }
            VivoDataReporter.getInstance().reportClick("007|017|01|064", 2, null, null, false);
            if (AccountUtils.isLogin()) {
                requestSignIn();
            } else {
                pendingSignJump = true;
                AccountUtils.toVivoAccount((Activity) context);
            }
        } else if (id == R.id.points_layout) {
            VivoDataReporter.getInstance().reportButtonClickBurst(14);
            if (SharedPrefUtils.isBasicServiceType()) {
                dialogManager.requestUserAgreementDialog(privacyHelper);
                pendingAction = ACTION_POINTS;
                return;
            }
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                pendingOperation = OPERATION_POINTS;
                dialogManager.showOnlineContentDialog();
                return;
            }
            if (NetworkUtilities.isNetworkDisConnect()) {
                ToastUtils.showNetworkErrorToast();
                return;
            }
            if (AccountUtils.isLogin()) {
                openPointStore();
            } else {
                pendingPointsJump = true;
                AccountUtils.toVivoAccount((Activity) context);
            }
        } else if (id == R.id.vouchers_layout) {
            VivoDataReporter.getInstance().reportButtonClickBurst(15);
            if (SharedPrefUtils.isBasicServiceType()) {
                dialogManager.requestUserAgreementDialog(privacyHelper);
                pendingAction = ACTION_COUPON;
                return;
            }
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                pendingOperation = OPERATION_COUPON;
                dialogManager.showOnlineContentDialog();
                return;
            }
            // Opening the coupon page also saves the current time under show_coupon_label_time.
            if (AccountUtils.isLogin()) {
                SharedPrefUtils.putLongSPValue("show_coupon_label_time", System.currentTimeMillis());
                openCouponsPage(context);
            } else {
                pendingVoucherJump = true;
                AccountUtils.toVivoAccount((Activity) context);
            }
        } else if (id == R.id.gold_layout) {
            VivoDataReporter.getInstance().reportButtonClickBurst(13);
            if (SharedPrefUtils.isBasicServiceType()) {
                dialogManager.requestUserAgreementDialog(privacyHelper);
                pendingAction = ACTION_GOLD;
                ThemeLog.d(LOG_TAG, "clickGold isBasicServiceType");
                return;
            }
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                pendingOperation = OPERATION_GOLD;
                dialogManager.showOnlineContentDialog();
                ThemeLog.d(LOG_TAG, "clickGold onlineSwitchState false");
                return;
            }
            if (NetworkUtilities.isNetworkDisConnect()) {
                ToastUtils.showNetworkErrorToast();
                return;
            }
            if (AccountUtils.isLogin()) {
                openGoldH5(context);
            } else {
                pendingGoldJump = true;
                AccountUtils.toVivoAccount((Activity) context);
            }
        } else if (id == R.id.exchange_layout) {
            VivoDataReporter.getInstance().reportButtonClickBurst(17);
            VivoDataReporter.getInstance().reportClick("007|008|01|064", 2
                    , new HashMap<>(), null, false);
            if (SharedPrefUtils.isBasicServiceType()) {
                dialogManager.requestUserAgreementDialog(privacyHelper);
                pendingAction = ACTION_EXCHANGE;
                return;
            }
            if (AccountUtils.isLogin()) {
                openExchangePage(1);
                DataGatherUtils.reportLocalExchangeClick();
            } else {
                pendingExchangeJump = true;
                AccountUtils.toVivoAccount((Activity) context);
            }
        } else if (id == R.id.tv_to_open_layout || id == R.id.vip_layout) {
            if (SharedPrefUtils.isBasicServiceType()) {
                dialogManager.requestUserAgreementDialog(privacyHelper);
                pendingAction = ACTION_VIP;
                return;
            }
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                pendingOperation = OPERATION_VIP;
                dialogManager.showOnlineContentDialog();
                return;
            }

            onMemberCardClick();
        } else if (id == R.id.img_vip_label) {
            if (!NetworkUtilities.isNetworkDisConnect()) {
                ResListUtils.gotoMembershipInterestsPage(context, 1, 8);
                if (memberStatus == STATUS_LOGIN_ALT) {
                    VivoDataReporter.getInstance().reportMemberCardButClick(memberStatus, null, null);
                } else {
                    VivoDataReporter.getInstance().reportMemberCardButClick(memberStatus, "" + memberBenefitsType,
                            getReportPageType(benefitAmountText));
                }
            } else {
                ToastUtils.showToast(getActivity(), R.string.make_font_network_not_toast);
            }
        } else if (id == R.id.card_theme) {
            if (SharedPrefUtils.isBasicServiceType()) {
                dialogManager.requestUserAgreementDialog(privacyHelper);
                pendingAction = ACTION_THEME;
            } else {
                openCardThemeLink();
            }
        } else if (id == R.id.card_font) {
            if (SharedPrefUtils.isBasicServiceType()) {
                dialogManager.requestUserAgreementDialog(privacyHelper);
                pendingAction = ACTION_FONT;
            } else {
                openCardFontLink();
            }
        }
    }

    /**
     * Navigates only with an Activity context and passes the stored voucher type count; the click
     * is reported either way.
     */
    private void openCouponsPage(Context context) {
        if (context instanceof Activity) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromLocal", true);
            bundle.putInt("giftVoucherTypes", giftVoucherTypes);
            ServiceLocator.jump("/MineModule/CouponsActivity", bundle);
        }
        VivoDataReporter.getInstance().reportClick("007|004|01|064", 2, null, null, false);
    }

    public final void openExchangePage(int innerFrom) {
        Bundle bundle = new Bundle();
        bundle.putInt("innerFrom", innerFrom);
        ServiceLocator.jump("/MineModule/ExchangeActivity", bundle);
    }

    /**
     * Opens the member landing page for the given destination when online; otherwise shows the
     * network toast.
     */
    private void openMemberSpecialPage(String str) {
        if (!NetworkUtilities.isNetworkDisConnect()) {
            ResListUtils.gotoMemberSpecialLandingPage(context, str);
        } else {
            ToastUtils.showToast(getActivity(), R.string.make_font_network_not_toast);
        }
    }

    /**
     * Opens the gold page in the app's web view at the URL from buildCashEntranceUrl. An empty URL
     * opens nothing and reports nothing.
     */
    private void openGoldH5(Context context) {
        if (context == null) {
            return;
        }
        String url = buildCashEntranceUrl(ThemeConstants.mCashConfigBean);
        if (!TextUtils.isEmpty(url)) {
            ResListUtils.goToThemeH5ViewARouter(context, ThemeApp.getInstance().getString(R.string.gold_title), url, "", 1);
            ThemeLog.d(LOG_TAG, "clickGold goToThemeH5ViewARouter");
            VivoDataReporter.getInstance().reportLocalCashClick();
        }
    }

    /**
     * The login-again state is recognised from the text of the visible open button. Offline taps
     * only show a toast, but the click is reported in every case.
     */
    private void onMemberCardClick() {
        if (vipOpenText.getVisibility() == View.VISIBLE && getResources().getString(R.string.vip_login_again).equals(vipOpenText.getText().toString())) {
            // 重新登录
            if (!NetworkUtilities.isNetworkDisConnect()) {
                reLoginVip();
            } else {
                ToastUtils.showToast(getActivity(), R.string.make_font_network_not_toast);
            }
        } else if (!NetworkUtilities.isNetworkDisConnect()) {
            ResListUtils.gotoMembershipInterestsPage(context, 1, 8);
        } else {
            ToastUtils.showToast(getActivity(), R.string.make_font_network_not_toast);
        }
        if (memberStatus == STATUS_LOGIN_ALT) {
            VivoDataReporter.getInstance().reportMemberCardButClick(memberStatus, null, null);
        } else {
            VivoDataReporter.getInstance().reportMemberCardButClick(memberStatus, "" + memberBenefitsType,
                    getReportPageType(benefitAmountText));
        }
    }

    private String getReportPageType(String benefitAmountText) {
        // 无权益金额或需重新登录时上报 -1
        return TextUtils.isEmpty(benefitAmountText) || EMPTY_PLACEHOLDER.equals(benefitAmountText)
                || memberStatus == STATUS_LOGIN_AGAIN ? "-1" : benefitAmountText;
    }

    /**
     * Opens only link type 1 with a destination and reports it as card 1; any other link is just
     * logged.
     */
    private void openCardThemeLink() {
        if (!TextUtils.isEmpty(cardThemeLinkDestination) && cardThemeLinkType == 1) {
            openMemberSpecialPage(cardThemeLinkDestination);
            VivoDataReporter.getInstance().reportMemberComponent("1", true);
        } else {
            ThemeLog.d(LOG_TAG, "mCardThemeLinkDestination = " + cardThemeLinkDestination);
        }
    }

    /**
     * Same as openCardThemeLink for the font card, reported as card 2.
     */
    private void openCardFontLink() {
        if (!TextUtils.isEmpty(cardFontLinkDestination) && cardFontLinkType == 1) {
            openMemberSpecialPage(cardFontLinkDestination);
            VivoDataReporter.getInstance().reportMemberComponent("2", true);
        } else {
            ThemeLog.d(LOG_TAG, "mCardFonLinkDestination = " + cardFontLinkDestination);
        }
    }

    /**
     * Uses the given amount; if that is empty, the last amount saved for this account under
     * benefitsAmount plus openid; if that is empty too, --. Either amount is capped by
     * formatMaxAmount.
     */
    private String formatBenefitText(String benefitText) {
        String benefitStr;
        if (TextUtils.isEmpty(benefitText)) {
            String temBenefitText = SharedPrefUtils.getStringSPValue("benefitsAmount" +
                    AccountUtils.getAccountInfo("openid"), null);
            if (!TextUtils.isEmpty(temBenefitText)) {
                benefitStr = formatMaxAmount(temBenefitText);
            } else {
                benefitStr = EMPTY_PLACEHOLDER;
            }
        } else {
            benefitStr = formatMaxAmount(benefitText);
        }
        return benefitStr;
    }

    /**
     * Parses with the default locale's NumberFormat. In an English locale, 12,345.00 parses to
     * 12345 and becomes 9999+, while 9,999 stays as given. Text that cannot be parsed is logged
     * and returned unchanged.
     */
    private String formatMaxAmount(String amountText) {
        try {
            // PriceFormatUtils.getFormatBenefit writes the amount in the user's language (12345,00 in German).
            if (java.text.NumberFormat.getInstance().parse(amountText).doubleValue() > 9999) {
                amountText = "9999+";
            }
        } catch (Exception e) {
            ThemeLog.e(LOG_TAG, "getShowMaxAmount error", e);
        }
        return amountText;
    }

    /**
     * Prefers the entrance URL from the cash config, and otherwise uses the base URL for the
     * current environment. Outside prd the environment is appended, so in test the URL ends with
     * &env=test.
     */
    private String buildCashEntranceUrl(ThemeConstants.CashConfigBean cashConfigBean) {
        String currentEnv = ThemeUriUtils.getCurrentEnv();
        String url = cashConfigBean != null ? cashConfigBean.getEntranceUrl() : getEnvBaseUrl(currentEnv);
        if (!TextUtils.equals("prd", currentEnv)) {
            url = url + "&env=" + currentEnv;
        }

        return url;
    }

    /**
     * test and pre share the test entrance; prd and any other value use the production entrance.
     */
    private String getEnvBaseUrl(String env) {
        switch (env) {
            case "test":
            case "pre":
                return BottomTabHelper.TEST_ENTRANCE_URL;
            case "prd":
                return BottomTabHelper.PRD_ENTRANCE_URL;
            default:
                return BottomTabHelper.PRD_ENTRANCE_URL;
        }
    }

    /**
     * Starts ThemeSettings with the pageType extra 101. The context is cast to Activity to start
     * it.
     */
    private void openSettings(Context context) {
        if (context == null) {
            return;
        }
        Intent intenetThemeSetting = new Intent(context, ThemeSettings.class);
        intenetThemeSetting.putExtra("pageType", 101);
        ((Activity) context).startActivity(intenetThemeSetting);
    }

    /**
     * An updated or applied resource triggers a recount and clears that resource's new-edition
     * marker.
     */
    @Override
    public void handleItemUpdate(int type, String resID) {
        updateLocalResCountInfo();
        ResDelOrApplyReceiverManager.removeResNewEditionInfo(type, resID);
    }

    /**
     * A deleted resource gets the same recount and marker removal as an update.
     */
    @Override
    public void handleItemDelete(int type, String resID) {
        updateLocalResCountInfo();
        ResDelOrApplyReceiverManager.removeResNewEditionInfo(type, resID);
    }

    /**
     * Passes the resource type and the online flag to the download strip.
     */
    @Override
    public void updateItemLocalCount(int resType, int count, boolean isOnlineItem) {
        if (localDownloadLayout != null) {
            localDownloadLayout.setLocalResCount(resType, isOnlineItem);
        }
    }

    /**
     * Posts the new total through EventBus, but only while the download strip exists.
     */
    @Override
    public void updateItemLocalTotalNum(int totalNum) {
        if (localDownloadLayout != null) {
            EventBus.getDefault().post(new EditionResetEventMessage().setEditionTotalNum(totalNum));
        }
    }

    /**
     * Sums the benefit totals, skipping type 3 while memberStatus is not logged in, not VIP or
     * expired. Example: benefits of type 1 worth 500 and type 3 worth 300 give 500 for a non-VIP
     * and 800 for a renewing member. The formatted sum is saved per account for formatBenefitText,
     * and a null result clears the amount so the saved one is used instead. Exposure is reported
     * only when online, visible and allowed by shouldReportExpose.
     */
    @Override
    public void updateMemBenefitsInfo(MemBenefitsInfo memBenefitsInfo) {
        ThemeLog.d(LOG_TAG, "updateMemBenefitsInfo " + memBenefitsInfo);
        memBenefitsLoaded = true;
        long benefitAmount = 0;
        if (memBenefitsInfo != null) {
            List<MemBenefitsInfo.MemBenefit> memBenefitList = memBenefitsInfo.getBenefitList();
            if (memBenefitList != null && memBenefitList.size() > 0) {
                for (MemBenefitsInfo.MemBenefit memBenefit : memBenefitList) {
                    if ((memberStatus == STATUS_NOT_LOGGED_IN || memberStatus == STATUS_NOT_VIP || memberStatus == STATUS_EXPIRED) && memBenefit.getType() == 3) {
                        continue;
                    }
                    benefitAmount = benefitAmount + memBenefit.getTotalAmount();
                }
            }
            memberBenefitsType = memBenefitsInfo.getType();
        }

        String benefitKey = "benefitsAmount" + AccountUtils.getAccountInfo("openid");
        if (memBenefitsInfo == null) {
            benefitAmountText = null;
        } else {
            benefitAmountText = PriceFormatUtils.getFormatBenefit(benefitAmount);
            SharedPrefUtils.putStringSPValue(benefitKey, benefitAmountText);
        }
        updateSubtitleText();
        if (!NetworkUtilities.isNetworkDisConnect()) {
            if (!isHidden() && shouldReportExpose) {
                reportMemberCardExposure();
            }
        }
    }

    @Override
    public void accountNameChange() {

    }

    @Override
    public void accountLogin() {

    }

    /**
     * Returns the header, points and gold to the logged-out look, forgets the avatar URL so the
     * next login loads it again, and cancels any running account info query.
     */
    @Override
    public void accountLogoff() {
        updateAccountInfoView(false, null);
        updatePointView();
        updateGoldView();
        updateCouponSummaryAndRed(0, 0, 0);
        lastAccountIconUrl = "";
        accountIconImage.setBackground(null);
        accountIconFrame.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.account_icon_default));
        cancelLocalInfoTask();
    }

    @Override
    public void onHomeKey() {

    }

    /**
     * Only a change away from state 0 triggers a reload, and exposure reporting is switched off
     * for that reload.
     */
    @Override
    public void onNetworkChange(int curState) {
        if (networkStateManager.getOldNetworkState() == 0 && curState != 0) {
            shouldReportExpose = false;
            reloadAccountData();
        }
    }

    @Override
    public void onRingPlayingStateChange(String state) {

    }

    /**
     * Applies the system accent color to the toolbar highlight, passing theme_color as the
     * default.
     */
    public void updateControlSystemColorSuctionColor() {
        int mDefaultColor = ThemeApp.getInstance().getColor(R.color.theme_color);
        toolbar.setHighlightColor(true,
                ThemeIconUtils.getOS4SysColor(2, 1, mDefaultColor));
    }

    /**
     * After a corner-style change, the open button's stroke background is redrawn with the new
     * radius, but only while the button is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRecyclerViewColorsOrFillet(SystemColorOrFilletEventMessage messageEvent) {
        if (messageEvent.isFilletChanged()) {
            if (vipOpenText != null && vipOpenText.getVisibility() == View.VISIBLE) {
                ThemeIconUtils.setViewRoundCornerStrokeBackground(vipOpenText,
                        context.getResources().getDimensionPixelOffset(R.dimen.margin_12), 2);
            }
        }
    }

    /**
     * STATUS_DEFAULT shows the single text button with btnText. Any other style shows the price
     * layout, with the current optimal VIP price and btnText as its name.
     */
    private void setVipButton(int btnStyle, String btnText) {
        if (btnStyle == STATUS_DEFAULT) {
            vipOpenText.setVisibility(View.VISIBLE);
            toOpen2Layout.setVisibility(View.GONE);
            vipOpenText.setText(btnText);
        } else {
            vipOpenText.setVisibility(View.GONE);
            toOpen2Layout.setVisibility(View.VISIBLE);
            vipPriceText.setText(ThemeUtils.getPriceString(String.valueOf(BusinessConstants.sOptimalVipPriceBean.getPrice()), true));
            vipNameText.setText(btnText);
        }
    }

    /**
     * Passes this fragment as the ScrollBlurCallback, so the results arrive in
     * onScrollTopCalculated and onScrollBottomCalculated.
     */
    public final void updateScrollState() {
        scrollHelper.updateBlur(scrollView, toolbar, bottomNavLayout, this);
    }

    /**
     * Every scroll step recomputes the blur and the bottom navigation state.
     */
    public final void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        bottomNavRunnable.run();
        updateBottomNavView();
    }

    public final void setVipNameTextSize() {
        if (vipTitleText != null) {
            FontSizeLevel.resetFontsizeIfneeded(context, vipTitleText, FontSizeLevel.LIMIT_LEVEL_TEXT);
        }
    }

    /**
     * Stores the activity as context and sets up the resource, message and card receivers, the
     * navigation bar listener, the handler used by loadSignInStatus, and the dialog and agreement
     * helpers that the tap gates use. The disposable container is created only if it does not
     * exist yet.
     */
    private void initData(Context context) {
        this.context = context;
        resReceiverManager = new ResDelOrApplyReceiverManager(context, this);
        resReceiverManager.registerReceiver();
        localResCallbackManager.setCallback(this);
        msgReceiverManager = new MsgUpdateManager(this);
        msgReceiverManager.registerReceiver();
        vcardService = ServiceLocator.getService(VcardService.class);
        if (null != vcardService) {
            vcardService.vcardStateReceiverManager(this.context, this);
            vcardService.registerReceiver(this);
        }
        navBarManager = new NavBarManager(this.context);
        navBarManager.addListener(new com.evmerel.theme.utils.Callback2() {
            @Override
            public void callback() {
                navBarManager.getNavBarOn();
                refreshFocusScreen();
            }
        });
        localHandler = new WeakReferenceHandler(this);
        dialogManager = new ThemeDialogManager(this.context, this);
        privacyHelper = new ClickSpanListener(this);
        if (widgetDisposables == null) {
            widgetDisposables = new io.reactivex.disposables.CompositeDisposable();
        }
    }

    /**
     * Binds the views, sends taps to onClick, and builds the toolbar with the message item (id 1)
     * and the settings item (id 2). It applies the fold layout, fonts and rounded backgrounds,
     * then starts a VIP card refresh, checks the agreement prompt and sets up blur. Work that
     * depends on measured sizes is posted so it runs after the first layout.
     */
    private void initView(View viewGroup) {
        contentLayout = (RelativeLayout) viewGroup.findViewById(R.id.local_layout);
        rightsLayout = (LinearLayout) viewGroup.findViewById(R.id.local_my_rights_layout);

        vipLabelImage = (ImageView) viewGroup.findViewById(R.id.img_vip_label);
        rightsLayoutLeft = (LinearLayout) viewGroup.findViewById(R.id.local_my_rights_layout_left);
        applyRoundedBackground(rightsLayoutLeft);
        voucherRedemptionLayout = (LinearLayout) viewGroup.findViewById(R.id.gift_voucher_redemption_layout);
        applyRoundedCardBackground(voucherRedemptionLayout);

        if (!CommonUtils2.getInstance().isSupportVip()) {
            vipLabelImage.setVisibility(View.GONE);
        }

        // 初始化Toolbar
        layoutCoordinator = (VCommonLayoutCoordinator) viewGroup.findViewById(R.id.activity_rootview_fold);
        appBarLayout = layoutCoordinator.getAppBarLayout();
        toolbar = layoutCoordinator.getVToolbar();
        bottomSpace = (Space) viewGroup.findViewById(R.id.space_bottom_of_layout);
        vipSubtitleText = (TextView) viewGroup.findViewById(R.id.tv_vip_layout_subtitle);
        // Called before the subtitle text is set, so the width rules apply from the start.
        updateSubtitleWidth();
        vipSubtitleText.setText(String.format(getString(R.string.vip_free_resource), "--"));
        vipLayout = (RelativeLayout) viewGroup.findViewById(R.id.vip_layout);
        ThemeIconUtils.setOutlineProvider(vipLayout, this.context.getResources().getDimensionPixelSize(R.dimen.margin_10), 4);

        vipTitleText = (TextView) viewGroup.findViewById(R.id.tv_vip_layout_title);
        exchangeLayout = (RelativeLayout) viewGroup.findViewById(R.id.exchange_layout);
        infoLayout = (RelativeLayout) viewGroup.findViewById(R.id.info_layout);
        titleBarDivider = viewGroup.findViewById(R.id.title_bar_div);
        goldLayout = (RelativeLayout) viewGroup.findViewById(R.id.gold_layout);
        vouchersLayout = (RelativeLayout) viewGroup.findViewById(R.id.vouchers_layout);
        vouchersText = (TextView) viewGroup.findViewById(R.id.vouchers_tv);
        pointsLayout = (RelativeLayout) viewGroup.findViewById(R.id.points_layout);
        pointsText = (TextView) viewGroup.findViewById(R.id.points_tv);
        pointsNumText = (TextView) viewGroup.findViewById(R.id.points_num);
        goldText = (TextView) viewGroup.findViewById(R.id.gold_tv);
        goldNumText = (TextView) viewGroup.findViewById(R.id.gold_num);
        signButton = (VBaseButton) viewGroup.findViewById(R.id.local_sign);
        signButton.setOnClickListener(this);
        goldLayout.setOnClickListener(this);
        vouchersLayout.setOnClickListener(this);
        pointsLayout.setOnClickListener(this);
        exchangeLayout.setOnClickListener(this);
        setViewMarginsByRom(infoLayout);
        setVipNameTextSize();

        refreshLayout = (NestedScrollRefreshLoadMoreLayout) viewGroup.findViewById(R.id.loacl_nested);
        scrollView = (VFastNestedScrollView) viewGroup.findViewById(R.id.local_list_scrollview);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }

        accountIconImage = (ImageView) viewGroup.findViewById(R.id.account_icon);

        accountIconFrame = (FilterImageView) viewGroup.findViewById(R.id.account_icon_frame);
        accountIconFrame.setOnClickListener(this);
        ThemeUtils.setNightMode(accountIconFrame, 0);
        ThemeUtils.setNightMode(accountIconImage, 0);

        userInfoLayout = (RelativeLayout) viewGroup.findViewById(R.id.user_info_layout);
        userInfoLayout.setOnClickListener(this);
        userNameText = (TextView) viewGroup.findViewById(R.id.user_name);
        ThemeUtils.setNightMode(userNameText, 0);
        Typeface typeface = FontUtils.getHanYiTypeface(70, Typeface.NORMAL, true, true);
        userNameText.setTypeface(typeface);
        // Narrow screens shrink the name width: a ratio of 0.9 gives 90% of margin_160.
        float widthRatio = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        if (widthRatio < 1.0f) {
            ViewGroup.LayoutParams params = userNameText.getLayoutParams();
            params.width = (int) (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_160) * widthRatio);
            userNameText.setLayoutParams(params);
        }
        userNumText = (TextView) viewGroup.findViewById(R.id.user_num);
        ThemeUtils.setNightMode(userNumText, 0);

        localListLayout = (LocalListLayout) viewGroup.findViewById(R.id.local_list_layout);
        ImageView local_left_icon = (ImageView) viewGroup.findViewById(R.id.img_icon_my_rights_common);
        ImageView exchange_left_icon = (ImageView) viewGroup.findViewById(R.id.img_icon_exchange);
        localListLayout.setSymbolsIcon(R.drawable.ic_gift_certificate_local_fragment, local_left_icon);
        localListLayout.setSymbolsIcon(R.drawable.ic_resource_exchange_local_fragment, exchange_left_icon);

        accountIconLayout = (RelativeLayout) viewGroup.findViewById(R.id.account_icon_layout);

        // Posted so the icon has a measured height; the gold and points numbers then take that
        // height.
        if (local_left_icon != null) {
            local_left_icon.post(new Runnable() {
                @Override
                public void run() {
                    local_left_icon.getWidth();
                    int height = local_left_icon.getHeight();

                    // 金币和积分数字高度与左侧图标保持一致
                    if (goldNumText != null) {
                        ViewGroup.LayoutParams goldNumParams = goldNumText.getLayoutParams();
                        goldNumParams.height = height;
                        goldNumText.setLayoutParams(goldNumParams);
                    }
                    if (pointsNumText != null) {
                        ViewGroup.LayoutParams pointsParams = pointsNumText.getLayoutParams();
                        pointsParams.height = height;
                        pointsNumText.setLayoutParams(pointsParams);
                    }
                }
            });
        }

        localDownloadLayout = (LocalDownloadHorScrollLayout) viewGroup.findViewById(R.id.local_and_download_layout);
        applyRoundedLocalLayout(localDownloadLayout);
        // Exposure of the download strip is reported one second after the view is built.
        localDownloadLayout.postDelayed(() -> reportLocalDownloadExpose(), 1000L);

        vipOpenText = (MarqueeTextView) viewGroup.findViewById(R.id.tv_to_open);
        toOpen2Layout = (LinearLayout) viewGroup.findViewById(R.id.tv_to_open2);
        toOpen2UnitText = (TextView) viewGroup.findViewById(R.id.tv_to_open2_unit);
        toOpen2UnitText.setText(R.string.no_translate_vip_price);
        TypefaceUtils.setTypeface(toOpen2UnitText, 65);
        ThemeUtils.setNightMode(toOpen2UnitText, 0);

        TypefaceUtils.setTypeface(vipPriceText = (TextView) viewGroup.findViewById(R.id.tv_to_open2_price), 85);
        ThemeUtils.setNightMode(vipPriceText, 0);

        TypefaceUtils.setTypeface(vipNameText = (TextView) viewGroup.findViewById(R.id.tv_to_open2_name), 65);
        ThemeUtils.setNightMode(vipNameText, 0);

        openLayout = (AnimFootItemView) viewGroup.findViewById(R.id.tv_to_open_layout);

        ThemeUtils.setNightMode(openLayout, 0);
        ThemeIconUtils.setViewRoundCornerStrokeBackground(vipOpenText, ThemeAppIconManager.getInstance().
                getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_12), 100), 2);
        vipOpenText.setFocused(true);
        AccessibilityUtils2.setInitializeAccessibilityNodeInfo(vipOpenText, getResources().getString(R.string.speech_text_button),
                getResources().getString(R.string.speech_text_activate));
        ThemeUtils.setNightMode(vipOpenText, 0);

        // The posted work checks rootView, because onDestroyView may have cleared it before this
        // runs.
        contentLayout.post(new Runnable() {
            @Override
            public void run() {
                if (rootView != null) {
                    applyCardScale(rootView);
                    applyLocalItemSizes(rootView);
                    initHolidaySkin(rootView);
                }
            }
        });

        openLayout.setOnClickListener(this);
        // After layout: outside ROM 16 the card's density scaling is reverted. When the matched
        // density is below 1, the button, title and subtitle sizes are scaled by it; with 0.9, a
        // 36 px margin_12 gives 32.4 px text.
        vipLayout.post(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null) {
                    return;
                }

                if (!OsVersionUtils.isSystemRom16Version()) {
                    DensityUtil.reverDensityScale(vipLayout);
                }
                if (DensityUtil.getMatchDensityValue() < 1) {
                    vipOpenText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimensionPixelSize(R.dimen.margin_12) * DensityUtil.getMatchDensityValue());
                    vipTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimensionPixelSize(R.dimen.margin_12) * DensityUtil.getMatchDensityValue());
                    vipSubtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimensionPixelSize(R.dimen.margin_10) * DensityUtil.getMatchDensityValue());
                }
            }
        });
        vipLayout.setOnClickListener(this);

        // The skin tip appears only when the skin page has not been entered first, no input tip is
        // showing, and the local skin tip has not been shown before. showSkinTipOverlay then
        // clears that last preference.
        contentLayout.post(new Runnable() {
            @Override
            public void run() {
                boolean firstUseSkinLocal = SharedPrefUtils.getBooleanSpValue("is_first_skin_enter", false);
                if (!firstUseSkinLocal && !ThemeConstants.inputTipsShow && SharedPrefUtils.getBooleanSpValue("is_first_local_skin_enter", true)) {
                    showSkinTipOverlay();
                }
            }
        });

        toolbar.setHeadingLevel(1);
        toolbar.addMenuItem(3876, 1);
        toolbar.setMenuItemContentDescription(1, ThemeApp.getInstance().getResources().getString(R.string.msgbox_title));
        toolbar.addMenuItem(3871, 2);
        toolbar.setMenuItemContentDescription(2, ThemeApp.getInstance().getResources().getString(R.string.theme_settings));
        toolbar.setTitleTextViewAplha(1.0f);
        toolbar.setTitle(ThemeApp.getInstance().getString(R.string.tab_local));
        toolbar.setHighlightVisibility(true);
        toolbar.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToTop();
            }
        });

        // Item 1 opens the message box through the agreement and online gates (pendingAction or
        // pendingOperation). Item 2 opens settings with no gate.
        toolbar.setMenuItemClickListener(new VToolbarInternal.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == 1) {
                    VivoDataReporter.getInstance().reportClick("007|007|01|064", 2, null, null, false);
                    if (SharedPrefUtils.isBasicServiceType()) {
                        dialogManager.requestUserAgreementDialog(privacyHelper);
                        pendingAction = ACTION_MSG;
                        return true;
                    }
                    if (SharedPrefUtils.getOnlineSwitchState()) {
                        MsgBoxHandler.gotoMsgBoxActivity(context, 1);
                    } else {
                        pendingOperation = OPERATION_MSG;
                        dialogManager.showOnlineContentDialog();
                    }
                } else if (item.getItemId() == 2) {
                    VivoDataReporter.getInstance().reportClick("007|011|01|064", 2, null, null, false);
                    openSettings(context);
                }
                return true;
            }
        });
        toolbar.setUseVToolbarOSBackground(true);
        // Without blur, the toolbar background starts fully transparent, and onScrollTopCalculated
        // raises its alpha while scrolling.
        if (!CommonUtils2.getInstance().isEnableBlur(getContext())) {
            toolbar.setVToolBarBackgroundAlpha(0f);
        }
        adaptToolBarMargin();
        updateControlSystemColorSuctionColor();
        toolbar.setTitleTextViewAplha(1.0f);
        if (!OsVersionUtils.isSystemRom130Version()) {
            toolbar.setHighlightVisibility(true);
            toolbar.showInCenter(false);
        }
        adjustLayoutForFoldScreen();
        // Label offsets under the numbers: margin_2 on the first fold screen, margin_4 on other
        // screens.
        if (ThemeUtils.isFirstFoldScreen(context)) {
            setViewTopMargin(vouchersText, ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_2));
            setViewTopMargin(pointsText, ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_2));
            setViewTopMargin(goldText, ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_2));
        } else {
            setViewTopMargin(vouchersText, ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_4));
            setViewTopMargin(pointsText, ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_4));
            setViewTopMargin(goldText, ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_4));
        }
        TypefaceUtils.setTypeface(goldText, 50);
        TypefaceUtils.setTypeface(pointsText, 50);
        TypefaceUtils.setTypeface(goldNumText, 60);
        TypefaceUtils.setTypeface(pointsNumText, 60);
        applyFontSizes();
        cardThemeImage = (ImageView) viewGroup.findViewById(R.id.card_theme);
        cardThemeImage.setOnClickListener(this);
        cardFontImage = (ImageView) viewGroup.findViewById(R.id.card_font);
        cardFontImage.setOnClickListener(this);
        cardThemeImage.setContentDescription(AccessibilityUtils2.stringAppend(getString(R.string.tab_theme), AccessibilityUtils2.separator,
                getString(R.string.speech_text_vip_permission)));
        cardFontImage.setContentDescription(AccessibilityUtils2.stringAppend(getString(R.string.tab_font), AccessibilityUtils2.separator,
                getString(R.string.speech_text_vip_permission)));
        cardAdImage = (ImageView) viewGroup.findViewById(R.id.card_advertisement);
        cardAdImage.setOnClickListener(this);
        AccessibilityUtils2.setInitializeAccessibilityNodeInfo(cardThemeImage, " ", getResources().getString(R.string.speech_text_activate));
        AccessibilityUtils2.setInitializeAccessibilityNodeInfo(cardFontImage, " ", getResources().getString(R.string.speech_text_activate));
        AccessibilityUtils2.setPlainTextDesc(cardAdImage, getResources().getString(R.string.speech_text_img_advertisement));

        //记录卡片类型
        VivoDataReporter.getInstance().reportMemberComponent("1_2_3", false);
        // The first card refresh starts here, before onResume reloads the account data.
        refreshVipView(false);
        showUserAgreementIfNeeded();
        initBlur();
    }

    public final void reportLocalDownloadExpose() {
        localDownloadLayout.reportButtonExpose();
    }

    /**
     * Returns when isAndroidPorLater is true. Otherwise it fits the avatar container to its
     * drawable and each entry to the wider of its two texts.
     */
    public final void applyLocalItemSizes(View rootView) {
        if (ThemeUtils.isAndroidPorLater()) {
            return;
        }
        setImageSizeFromDrawable(rootView, R.id.account_icon_frame, accountIconLayout);
        setTwoTextsWidth(rootView, R.id.vouchers_num, R.id.vouchers_tv, vouchersLayout);
        setTwoTextsWidth(rootView, R.id.gold_num, R.id.gold_tv, goldLayout);
        setTwoTextsWidth(rootView, R.id.points_num, R.id.points_tv, pointsLayout);
    }

    /**
     * Scales the fixed width of the user info block by the screen width ratio when that ratio is
     * below 1. Wrap and match widths are negative values, so the width > 0 check leaves them
     * alone.
     */
    public final void applyCardScale(View view) {
        float ratio = getScreenWidthRatio();
        if (ratio >= 1.0F) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) userInfoLayout.getLayoutParams();
        int width = params.width;
        if (width > 0) {
            params.width = (int) (width * ratio);
            userInfoLayout.setLayoutParams(params);
        }
    }

    /**
     * Screen width in dp divided by the smallest width in dp, computed once and cached. Example:
     * 1080 px at density 3 is 360 dp, which over a smallest width of 360 gives 1.0; 1620 px at
     * density 3 gives 1.5. A computed 0 is returned as 1.
     */
    public final float getScreenWidthRatio() {
        if (this.screenWidthRatio == 0.0F) {
            int smallestScreenWidthDp = ThemeApp.getInstance().getResources().getConfiguration().smallestScreenWidthDp;
            DisplayMetrics displayMetrics = ThemeApp.getInstance().getResources().getDisplayMetrics();
            this.screenWidthRatio = ScreenUtils.screenWidth(ThemeApp.getInstance()) / displayMetrics.density / smallestScreenWidthDp;
        }
        float ratio = this.screenWidthRatio;
        return ratio == 0.0F ? 1.0F : ratio;
    }

    /**
     * The foreground drawable's intrinsic width wins. The background is used only when there is no
     * foreground, and with neither the width stays unchanged.
     */
    private void setImageSizeFromDrawable(View rootView, int imageViewId, RelativeLayout parentLayout) {
        ImageView imageView = (ImageView) rootView.findViewById(imageViewId);
        Drawable fgDrawable = imageView.getDrawable();
        Drawable bgDrawable = imageView.getBackground();

        if (fgDrawable != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parentLayout.getLayoutParams();
            params.width = fgDrawable.getIntrinsicWidth();
            parentLayout.setLayoutParams(params);
        } else if (bgDrawable != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parentLayout.getLayoutParams();
            params.width = bgDrawable.getIntrinsicWidth();
            parentLayout.setLayoutParams(params);
        }
    }

    /**
     * The width is the wider of the two measured texts, and never less than local_icon_size_width.
     * Example: texts of 30 px and 44 px with a 48 px minimum give 48 px.
     */
    private void setTwoTextsWidth(View rootView, int textId1, int textId2, RelativeLayout parentLayout) {
        TextView textView1 = (TextView) rootView.findViewById(textId1);
        TextView textView2 = (TextView) rootView.findViewById(textId2);

        int textWidth1 = (int) textView1.getPaint().measureText(textView1.getText().toString());
        int textWidth2 = (int) textView2.getPaint().measureText(textView2.getText().toString());

        int maxWidthText = Math.max(textWidth1, textWidth2);
        Resources resources = ThemeApp.getInstance().getResources();
        int minWidth = resources.getDimensionPixelSize(R.dimen.local_icon_size_width);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parentLayout.getLayoutParams();
        params.width = Math.max(maxWidthText, minWidth);
        parentLayout.setLayoutParams(params);
    }

    /**
     * Places the tip at the margin reported by the download strip and shows a mask over the page.
     * The mask's listener returns false, so it never consumes the touch. On fold devices the tip
     * text stays hidden. The preference is cleared so the tip shows only once.
     */
    public final void showSkinTipOverlay() {
        int btnMarginLeft = localDownloadLayout.getShowSkinTips();

        skinMoveTipText = (TextView) rootView.findViewById(R.id.skin_move_tip);
        if (skinMoveTipText == null) {
            return;
        }
        tipsMaskLayout = (RelativeLayout) rootView.findViewById(R.id.tips_mask);
        tipsMaskLayout.setVisibility(View.VISIBLE);
        tipsMaskLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE) {
                    if (skinMoveTipText.getVisibility() == View.VISIBLE) {
                        skinMoveTipText.setVisibility(View.GONE);
                        tipsMaskLayout.setVisibility(View.GONE);
                    }
                }
                return false;
            }
        });
        ViewGroup.MarginLayoutParams params = (RelativeLayout.LayoutParams) skinMoveTipText.getLayoutParams();
        params.setMarginStart(btnMarginLeft);
        params.setMargins(0, 0, 0, 0);
        skinMoveTipText.setLayoutParams(params);
        if (CommonUtils2.getInstance().isFold()) {
            skinMoveTipText.setVisibility(View.GONE);
        } else {
            skinMoveTipText.setVisibility(View.VISIBLE);
        }
        SharedPrefUtils.putBooleanSPValue("is_first_local_skin_enter", false);
    }

    /**
     * Replaces the running summary request; its results arrive in updateCouponSummaryAndRed.
     */
    private void refreshCouponSummary() {
        cancelCouponSummaryTask();
        //卡券汇总
        couponSummaryTask = new CouponInfoManager(this);
        couponSummaryTask.updateListCouponDate();
    }

    /**
     * On ROM 16 this sets explicit sizes for the name, sign button, numbers and labels, caps each
     * one by the font-size level, and lets the sign text wrap to two lines. Other ROMs only cap
     * the number sizes at the button level.
     */
    private void applyFontSizes() {
        TextView exchangeText = exchangeLayout != null ? (TextView) exchangeLayout.findViewById(R.id.exchange_tv) : null;
        if (OsVersionUtils.isSystemRom16Version()) {
            if (userNameText != null) {
                userNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
                TypefaceUtils.setTypeface(userNameText, 75);
            }
            if (signButton != null) {
                signButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.torviria_button_s_text_size));
                FontSizeLevel.resetFontsizeIfneeded(context, signButton, FontSizeLevel.LIMIT_LEVEL_BUTTON);
            }
            setMultiLineText(signButton != null ? signButton.getButtonTextView() : null);
            if (goldNumText != null) {
                goldNumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.splash_text_size));
                FontSizeLevel.resetFontsizeIfneeded(context, goldNumText, FontSizeLevel.LIMIT_LEVEL_TEXT);
            }
            if (goldText != null) {
                goldText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_11));
                FontSizeLevel.resetFontsizeIfneeded(context, goldText, FontSizeLevel.LIMIT_LEVEL_TEXT);
            }
            if (pointsNumText != null) {
                pointsNumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.splash_text_size));
                FontSizeLevel.resetFontsizeIfneeded(context, pointsNumText, FontSizeLevel.LIMIT_LEVEL_TEXT);
            }
            if (pointsText != null) {
                pointsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_11));
                FontSizeLevel.resetFontsizeIfneeded(context, pointsText, FontSizeLevel.LIMIT_LEVEL_TEXT);
            }
            setSingleLineEllipsize(exchangeText);
            setSingleLineEllipsize(vouchersText);
        } else {
            FontSizeLevel.resetFontsizeIfneeded(context, goldNumText, FontSizeLevel.LIMIT_LEVEL_BUTTON);
            FontSizeLevel.resetFontsizeIfneeded(context, pointsNumText, FontSizeLevel.LIMIT_LEVEL_BUTTON);
        }
    }

    /**
     * Applies the holiday skin background and avatar only when no whole theme is in use and the
     * skin service has a holiday skin. The background uses skin context 1003 when the stored list
     * fragment type equals listFragmentTypeDiff, and 0 otherwise.
     */
    public void initHolidaySkin(View rootViewChild) {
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
        int skinContext = skinService.getIntValue("skin_list_fragment_type") == skinService.listFragmentTypeDiff() ? 1003 : 0;
        rootViewChild.setBackground(skinService.getDrawable(R.drawable.vigour_window_bg_light, skinContext));
        View view = rootViewChild.findViewById(R.id.account_icon_frame);
        view.setBackground(skinService.getDrawable(R.drawable.account_icon_default));
    }

    /**
     * Runs on fold devices only. It sets vipLayoutView, which updateVipCardBackground reads, then
     * gives the card and the lists margin_20 side margins. The first fold screen allows wider
     * numbers (margin_180) and names (margin_438). Elsewhere the numbers stop at margin_90, and
     * the name width depends on ROM 16 and the font level. It ends by repainting the card and
     * adapting the toolbar again.
     */
    public final void adjustLayoutForFoldScreen() {
        if (!CommonUtils2.getInstance().isFold()) {
            return;
        }

        if (localListLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) localListLayout.getLayoutParams();
            params.topMargin = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_16);
            localListLayout.updateLayoutPaddingsForFoldScreen();
            localListLayout.setLayoutParams(params);
        }
        vipLayoutView = vipLayout;

        if (ThemeUtils.isFirstFoldScreen(context)) {
            int margin20dp = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_20);
            ViewGroup.MarginLayoutParams firstvipParams = (ViewGroup.MarginLayoutParams) vipLayoutView.getLayoutParams();
            firstvipParams.leftMargin = margin20dp;
            firstvipParams.rightMargin = margin20dp;
            firstvipParams.topMargin = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_16);
            vipLayoutView.setLayoutParams(firstvipParams);
            applyListMargins(margin20dp);
            if (goldLayout != null && pointsLayout != null) {
                TextView gold = (TextView) goldLayout.findViewById(R.id.gold_num);
                gold.setMaxWidth(context.getResources().getDimensionPixelSize(R.dimen.margin_180));
                TextView point = (TextView) pointsLayout.findViewById(R.id.points_num);
                point.setMaxWidth(context.getResources().getDimensionPixelSize(R.dimen.margin_180));
            }
            TextView user_name = (TextView) rootView.findViewById(R.id.user_name);
            user_name.setMaxWidth(context.getResources().getDimensionPixelSize(R.dimen.margin_438));
            user_name = (TextView) rootView.findViewById(R.id.user_num);
            user_name.setMaxWidth(context.getResources().getDimensionPixelSize(R.dimen.margin_438));
        } else {
            int margin20dp = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_20);
            ViewGroup.MarginLayoutParams firstvipParams = (ViewGroup.MarginLayoutParams) vipLayoutView.getLayoutParams();
            firstvipParams.leftMargin = margin20dp;
            firstvipParams.rightMargin = margin20dp;
            firstvipParams.topMargin = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_16);
            vipLayoutView.setLayoutParams(firstvipParams);
            applyListMargins(margin20dp);

            if (goldLayout != null && pointsLayout != null) {
                TextView gold = (TextView) goldLayout.findViewById(R.id.gold_num);
                gold.setMaxWidth(context.getResources().getDimensionPixelSize(R.dimen.margin_90));
                TextView point = (TextView) pointsLayout.findViewById(R.id.points_num);
                point.setMaxWidth(context.getResources().getDimensionPixelSize(R.dimen.margin_90));
            }

            TextView user_name = (TextView) rootView.findViewById(R.id.user_name);
            if (user_name != null) {
                if (OsVersionUtils.isSystemRom16Version()) {
                    user_name.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.dimen_120));
                } else {
                    // Above the button font limit the name is capped at margin_130; otherwise at
                    // margin_160.
                    if (FontSizeLevel.getCurFontLevel(context) > FontSizeLevel.LIMIT_LEVEL_BUTTON) {
                        user_name.setMaxWidth(context.getResources().getDimensionPixelSize(R.dimen.margin_130));
                    } else {
                        user_name.setMaxWidth(context.getResources().getDimensionPixelSize(R.dimen.margin_160));
                    }
                }
            }

            user_name = (TextView) rootView.findViewById(R.id.user_num);
            user_name.setMaxWidth(context.getResources().getDimensionPixelSize(R.dimen.margin_160));
        }

        updateVipCardBackground();
        adaptToolBarMargin();
    }

    /**
     * Applies the same start and end margin to the rights, download and list blocks, skipping any
     * block that is missing.
     */
    public final void applyListMargins(@Px int margin20dp) {
        if (rightsLayout != null) {
            applyMarginStartEnd(rightsLayout, margin20dp);
        }
        if (localDownloadLayout != null) {
            applyMarginStartEnd(localDownloadLayout, margin20dp);
        }
        if (localListLayout != null) {
            applyMarginStartEnd(localListLayout, margin20dp);
        }
    }

    public final void applyMarginStartEnd(View rightsLayout, @Px int margin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rightsLayout.getLayoutParams();
        params.setMarginStart(margin);
        params.setMarginEnd(margin);
        rightsLayout.setLayoutParams(params);
    }

    /**
     * Replaces an existing background with a G2 rounded drawable in the VIP item color. Views
     * without a background are left as they are.
     */
    public final void applyRoundedLocalLayout(View layout) {
        if (layout != null) {
            if (layout.getBackground() != null) {
                int fillet = ThemeAppIconManager.getInstance().getFilletByStyle(
                        ThemeApp.getInstance(),
                        ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_12),
                        100);
                VRoundedCornerDrawable backgroundDrawable = new VRoundedCornerDrawable();
                backgroundDrawable.setRadius(fillet);
                backgroundDrawable.setColor(ThemeApp.getInstance().getColor(R.color.local_item_layout_background_vip_bg));
                backgroundDrawable.setG2RoundRect(true);
                layout.setBackground(backgroundDrawable);
            }
        }
    }

    /**
     * Same replacement as applyRoundedLocalLayout; initView uses it for the voucher redemption
     * block.
     */
    public final void applyRoundedCardBackground(View view) {
        if (view != null) {
            if (view.getBackground() != null) {
                //使用sdk圆角算法
                int fillet = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                        ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_12), 100);
                VRoundedCornerDrawable backgroundDrawable = new VRoundedCornerDrawable();
                backgroundDrawable.setRadius(fillet);
                backgroundDrawable.setColor(ThemeApp.getInstance().getColor(R.color.local_item_layout_background_vip_bg)); // 设置背景色
                backgroundDrawable.setG2RoundRect(true);
                view.setBackground(backgroundDrawable);
            }
        }
    }


    /**
     * Keeps the existing background and clips the view's outline instead. This runs after layout
     * so the G2 check sees the real size.
     */
    public final void applyRoundedBackground(View layout) {
        if (layout != null) {
            if (layout.getBackground() != null) {
                //使用sdk圆角算法
                int fillet = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                        ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_12), 100);
                layout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (G2CornerUtil.isAlgorithmG2Support(layout.getWidth(), layout.getHeight(), fillet)) {
                            G2CornerUtil.setViewOutLineG2RoundRect(layout, fillet);
                        } else {
                            ThemeIconUtils.setOutlineProvider(layout, fillet);
                        }
                    }
                });

            }
        }
    }

    /**
     * The view must sit in a RelativeLayout, since its layout params are cast to
     * RelativeLayout.LayoutParams.
     */
    public final void setViewTopMargin(View view, int topMarginValue) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.topMargin = topMarginValue;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Only ROM 16 gets margin_20 start and end margins on the info block.
     */
    public final void setViewMarginsByRom(View infoLayout) {
        if (OsVersionUtils.isSystemRom16Version()) {
            int width = getResources().getDimensionPixelSize(R.dimen.margin_20);
            VViewUtils.setMarginStartEnd(infoLayout, width, width);
        }
    }

    public final void setViewHorizontalMargin(View view, int measureHorizontalMargin) {
        if (view == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = measureHorizontalMargin;
        layoutParams.rightMargin = measureHorizontalMargin;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Lays the content out behind a transparent status bar with dark status icons; LAYOUT_STABLE
     * keeps the insets steady while the bars change.
     */
    private void setStatusBarTransparent() {
        Window window = getActivity().getWindow();
        if (window != null) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE); // 设置状态栏图标颜色为深色模式
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Rotating or folding reapplies the choices that depend on posture: fold margins, subtitle
     * width, and download item widths and counts. On ROM 15 it also recomputes the bottom
     * navigation blur after the next layout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        localListLayout.adjustOS6Layout();
        refreshFocusScreen();
        adjustLayoutForFoldScreen();
        if (toolbar != null) {
            toolbar.setTitleTextViewAplha(1.0f);
            toolbar.setHighlightVisibility(true);
            if (OsVersionUtils.isSystemRom15Version() && isVisible()) {
                View navLayout = bottomNavLayout;
                if (navLayout != null) {
                    navLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            bottomNavRunnable.run();
                            updateBottomNavView();
                        }
                    });
                }
            }
        }
        updateSubtitleWidth();
        if (localDownloadLayout != null) {
            localDownloadLayout.updateFoldItemWidth();
            updateLocalResCountInfo();
        }
    }

    /**
     * On the inner screen the subtitle wraps its content with no maximum width; otherwise both its
     * width and its maximum width are tv_vip_tag_maxWidth.
     */
    public final void updateSubtitleWidth() {
        if (vipSubtitleText != null) {
            boolean isTablet = FoldScreenUtils.isInnerScreen();
            ViewGroup.LayoutParams params = vipSubtitleText.getLayoutParams();
            if (params == null) {
                return;
            }
            // 内屏时不限制副标题宽度
            if (isTablet) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                params.width = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.tv_vip_tag_maxWidth);
            }
            vipSubtitleText.setMaxWidth(isTablet ? Integer.MAX_VALUE :
                    ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.tv_vip_tag_maxWidth));
        }
    }

    /**
     * Keeps the bottom space clear of the navigation bar. Example: a 168 px minimum item height
     * plus a 63 px bar inset gives a 231 px bottom margin. The insets are always passed on to the
     * default handling.
     */
    public final void setupWindowInsetsListener() {
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return ViewCompat.onApplyWindowInsets(rootView, insets);
                }
                if (bottomNavLayout == null || bottomSpace == null) {
                    return ViewCompat.onApplyWindowInsets(rootView, insets);
                }
                StringBuilder builder = new StringBuilder();
                boolean navigationBarVisible = insets.isVisible(WindowInsetsCompat.Type.navigationBars());
                androidx.core.graphics.Insets navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                ThemeLog.i(LOG_TAG, "onApplyWindowInsets: info = " +
                        builder.append("navigationBarVisible  = ").append(navigationBarVisible).append(";")
                                .append("navigationBarInsets  = ").append(navigationBarInsets).append(";"));
                if (bottomNavLayout != null && bottomNavLayout.getBottomNavigationView() != null) {
                    // 底部留白高度 = 导航栏最小高度 + 系统导航栏底部inset
                    int spaceHeight = getResources().getDimensionPixelSize(R.dimen.origin_navigation_item_min_height_rom13_5)
                            + navigationBarInsets.bottom;
                    VViewUtils.setMarginBottom(bottomSpace, spaceHeight);
                }
                return ViewCompat.onApplyWindowInsets(rootView, insets);
            }
        });
    }

    public final void setViewRightMargin(View view, int measureHorizontalMargin) {
        if (view == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.rightMargin = measureHorizontalMargin;
        view.setLayoutParams(layoutParams);
    }

    public final void setViewLeftMargin(View view, int measureHorizontalMargin) {
        if (view == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = measureHorizontalMargin;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Sets the title size to margin_12 scaled by the matched density, and makes the subtitle
     * visible again after refreshLoginFailedView hid it.
     */
    public final void updateVipLayoutTextSize() {
        vipTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_12) * DensityUtil.getMatchDensityValue());
        vipSubtitleText.setVisibility(View.VISIBLE);
    }

    /**
     * Chains two requests: the member login, and after it succeeds a new information query whose
     * result refreshes the card and posts the VIP event. A login error carrying vipErrorCode shows
     * the expired card; any other error shows the login-again card and a toast.
     */
    private void loginVip() {
        if (vipLoginTask != null) {
            vipLoginTask.realeaseCallBack();
        }
        vipLoginTask = new GetVipMemberLogin();
        vipLoginTask.setCallbacks(new GetVipMemberLogin.Callbacks() {
            @Override
            public void updateVipRelateInfo(LogInVipData info) {
                vipInfoQuery = new GetVipMemberInformationQuery();
                vipInfoQuery.setCallbacks(new GetVipMemberInformationQuery.Callbacks() {
                    @Override
                    public void updateVipRelateInfo(MemberInformationQuery info) {
                        refreshVipView(false);
                        ResListUtils.sendVipEventBus();
                    }

                    @Override
                    public void updateVipError(MemberInformationQuery errorDetail) {
                        if (errorDetail != null) {
                            ThemeLog.i(LOG_TAG, "error: MemberInformationQuery " + errorDetail.getMsg());
                        }
                    }
                });
                ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_login_member_again);
                ThreadManager.getInstance().postTask(vipInfoQuery, new String[]{""});

            }

            @Override
            public void updateVipError(LogInVipData errorDetail) {
                if (errorDetail != null && errorDetail.getCode() == vipErrorCode) {
                    ThemeLog.i(LOG_TAG, "error: LogInVipData " + errorDetail.getMsg() + "== error: LogInVipData.getCode()" + errorDetail.getCode());
                    refreshVipRenewState();
                } else {
                    refreshLoginFailedView();
                    ToastUtils.showToast(ThemeApp.getInstance(), R.string.vip_login_again_failed);
                }

            }
        });

        ThreadManager.getInstance().postTask(vipLoginTask, new String[]{""});
    }

    /**
     * Entry point for card refreshes. It reloads the copy from preferences, queries member
     * information (the result calls updateVipCardView), fetches the best price, and for a
     * logged-in user fetches the server card copy. When logged out, it restores the card links and
     * the default text colors.
     */
    private void refreshVipView(boolean isHideOpenResButton) {
        if (!CommonUtils2.getInstance().isSupportVip()) {
            return;
        }
        loadMemberCopyWritings();
        requestVipInfo(isHideOpenResButton);
        ThemeUtils.getOptimalVipPrice(new MembershipPriceCallback(
                LocalFragmentForFold.this, isHideOpenResButton));
        if (AccountUtils.isLogin()) {
            requestMemberCopyWriting();
        } else {
            cardThemeLinkDestination = "";
            cardThemeLinkType = 0;
            cardFontLinkDestination = "";
            cardFontLinkType = 0;
            vipTitleText.setTextColor(getResources().getColor(R.color.local_member_title_color));
            vipSubtitleText.setTextColor(getResources().getColor(R.color.local_member_subtitle_color));
        }
    }

    /**
     * Shows the new-device confirmation dialog; confirming starts loginVip when online, and
     * otherwise shows the network toast.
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
     * Uses copy entry 6 as the title, hides the subtitle and shows the login-again button; the
     * state becomes STATUS_LOGIN_AGAIN.
     */
    private void refreshLoginFailedView() {
        if (!CommonUtils2.getInstance().isSupportVip()) {
            return;
        }
        loadMemberCopyWritings();
        ThemeLog.i(LOG_TAG, "updateLoginFailed mMemberCopyWritings.size()=" + memberCopyWritings.size());
        if (memberCopyWritings.size() > 7) {
            vipLabelImage.setBackgroundResource(R.drawable.ic_vip_18dp_n);
            vipTitleText.setText(memberCopyWritings.get(6).getCopyWriting());
            vipTitleText.setTextColor(getResources().getColor(R.color.local_member_title_color));
            vipSubtitleText.setVisibility(View.GONE);
            setVipButton(STATUS_DEFAULT, getResources().getString(R.string.no_translate_vip_login_again));
            vipLayout.setVisibility(View.VISIBLE);
            vipLabelImage.setOnClickListener(this);
            memberStatus = STATUS_LOGIN_AGAIN;
        }
    }

    /**
     * Uses copy entry 3 and the price button, sets STATUS_EXPIRED and refreshes the subtitle for
     * that state.
     */
    private void refreshVipRenewState() {
        if (!CommonUtils2.getInstance().isSupportVip()) {
            return;
        }
        loadMemberCopyWritings();
        if (memberCopyWritings.size() > 7) {
            vipLabelImage.setBackgroundResource(R.drawable.ic_vip_18dp_n);
            vipTitleText.setText(memberCopyWritings.get(3).getCopyWriting());
            updateVipLayoutTextSize();
            setVipButton(STATUS_ALT, getResources().getString(R.string.no_translate_vip_open_text));
            vipLayout.setVisibility(View.VISIBLE);
            vipLabelImage.setOnClickListener(this);
            memberStatus = STATUS_EXPIRED;
            updateSubtitleText();
        }
    }

    /**
     * Chooses the card state from login, isVip, isActivated, the sign plan and the end time.
     * Logged out uses entry 0. A non-VIP uses entry 3 if an end time has passed, otherwise entry
     * 1. A VIP that is not activated uses entry 4 (login again). An active VIP uses entry 2 with
     * the day count when unsigned with 1 to 15 days left, otherwise entry 7. refreshBenefits
     * restarts the benefits query, so the sum uses the new state.
     */
    public final void updateVipCardView(boolean refreshBenefits) {
        if (!isAdded()) {
            return;
        }
        if (!CommonUtils2.getInstance().isSupportVip()) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (memberCopyWritings.size() > 7) {
            vipLabelImage.setBackgroundResource(R.drawable.ic_vip_18dp_n);
            if (AccountUtils.isLogin()) {
                if (isVip) {
                    if (isActivated) {
                        vipLabelImage.setBackgroundResource(R.drawable.ic_vip_18dp_f);
                        vipLabelImage.setOnClickListener(this);
                        // 未签约且15天内到期时提示续费天数
                        if (!hasSignPlan && ThemeUtils.differentDays(currentTimeMillis, memberEndTime) > 0
                                && ThemeUtils.differentDays(currentTimeMillis, memberEndTime) <= 15) {
                            // Example: with 10 days left, entry 2 is formatted with 10, and the
                            // price layout shows the renew name.
                            vipTitleText.setText(String.format(memberCopyWritings.get(2).getCopyWriting(),
                                    Integer.valueOf(ThemeUtils.differentDays(currentTimeMillis, memberEndTime))));
                            updateVipLayoutTextSize();
                            setVipButton(STATUS_ALT, getResources().getString(R.string.no_translate_vip_renew_text));
                            vipLayout.setVisibility(View.VISIBLE);
                            memberStatus = STATUS_RENEW;
                        } else {
                            vipTitleText.setText(memberCopyWritings.get(7).getCopyWriting());
                            updateVipLayoutTextSize();
                            ThemeUtils.getFormatCurrentDate(memberEndTime);
                            setVipButton(STATUS_DEFAULT, getResources().getString(R.string.no_translate_vip_renew_text));
                            vipLayout.setVisibility(View.VISIBLE);
                            memberStatus = STATUS_RENEW;
                        }
                    } else {
                        vipTitleText.setText(memberCopyWritings.get(4).getCopyWriting());
                        updateVipLayoutTextSize();
                        setVipButton(STATUS_DEFAULT, getResources().getString(R.string.no_translate_vip_login_again));
                        vipLayout.setVisibility(View.VISIBLE);
                        vipLabelImage.setClickable(false);
                        memberStatus = STATUS_LOGIN_AGAIN;
                    }
                } else {
                    // An end time of 0, the field's initial value, skips the expired branch.
                    if (memberEndTime != 0L && memberEndTime < currentTimeMillis) {
                        vipTitleText.setText(memberCopyWritings.get(3).getCopyWriting());
                        updateVipLayoutTextSize();
                        setVipButton(STATUS_ALT, getResources().getString(R.string.no_translate_vip_renew_text));
                        vipLayout.setVisibility(View.VISIBLE);
                        vipLabelImage.setOnClickListener(this);
                        memberStatus = STATUS_EXPIRED;
                    } else {
                        vipTitleText.setText(memberCopyWritings.get(1).getCopyWriting());
                        updateVipLayoutTextSize();
                        setVipButton(STATUS_ALT, getResources().getString(R.string.no_translate_vip_open_text));
                        vipLayout.setVisibility(View.VISIBLE);
                        vipLabelImage.setClickable(false);
                        memberStatus = STATUS_NOT_VIP;
                    }
                }
            } else {
                vipTitleText.setText(memberCopyWritings.get(0).getCopyWriting());
                updateVipLayoutTextSize();
                setVipButton(STATUS_DEFAULT, getResources().getString(R.string.no_translate_vip_open_text));
                vipLayout.setVisibility(View.VISIBLE);
                vipLabelImage.setClickable(false);
                memberStatus = STATUS_NOT_LOGGED_IN;
            }
            updateSubtitleText();
        }
        // The accessibility text is refreshed even when the copy list is too short to change the
        // card.
        String userName = userNameText.getText().toString();
        String vipStatus;
        if (AccountUtils.isLogin()) {
            vipStatus = isVip ? getResources().getString(R.string.speech_text_open_vip) :
                    getResources().getString(R.string.speech_text_no_open_vip);
        } else {
            vipStatus = "";
        }
        if (refreshBenefits) {
            cancelMemBenefitsTask();
            memBenefitsTask = new GetMemBenefitsTask(this);
            ThreadManager.getInstance().postTask(memBenefitsTask, new String[]{""});
        }
        AccessibilityUtils2.setPlainTextDesc(vipLayout, vipTitleText.getText().toString());
        AccessibilityUtils2.setPlainTextDesc(infoLayout,
                AccessibilityUtils2.stringAppend(userName, AccessibilityUtils2.separator, vipStatus, AccessibilityUtils2.separator,
                        getResources().getString(R.string.barrier_free_audio_double_click)));
    }

    /**
     * Rebuilds the list from the memberCopyWritingV2 preference, keeping the stored order; null
     * fields stay unset. An empty preference fails JSON parsing and leaves the list empty, so the
     * card updates do nothing. A parse error partway through keeps the entries read so far.
     */
    private void loadMemberCopyWritings() {
        memberCopyWritings.clear();
        String copyWritingList = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance()).getString("memberCopyWritingV2", "");
        ThemeLog.d(LOG_TAG, "vipInfo" + TextUtils.isEmpty(copyWritingList));
        try {
            JSONArray jsonArray = new JSONArray(copyWritingList);
            for (int i = 0; i < jsonArray.length(); i++) {
                MemberCopyWriting vipInfo = new MemberCopyWriting();
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                if (!jsonObject.isNull("scene")) {
                    vipInfo.setScene(jsonObject.optString("scene"));
                }
                if (!jsonObject.isNull("copyWriting")) {
                    vipInfo.setCopyWriting(jsonObject.optString("copyWriting"));
                }
                if (!jsonObject.isNull("deputyCopyWriting")) {
                    vipInfo.setDeputyCopyWriting(jsonObject.optString("deputyCopyWriting"));
                }
                if (!jsonObject.isNull("deputyCopyWritingV2")) {
                    vipInfo.setDeputyCopyWritingV2(jsonObject.optString("deputyCopyWritingV2"));
                }
                memberCopyWritings.add(vipInfo);
            }
        } catch (JSONException e) {
            ThemeLog.e(LOG_TAG, "getmMemberCopyWritings error:" + e.getMessage());
        }
    }

    /**
     * Replaces vipInfoQuery and posts it. A result updates the member fields, including
     * hasSignPlan from a non-zero sign plan id, then the widget state, then the card. An error
     * with details refreshes the card from the previous values.
     */
    public final void requestVipInfo(boolean isHideOpenResButton) {
        vipInfoQuery = new GetVipMemberInformationQuery();
        vipInfoQuery.setCallbacks(new GetVipMemberInformationQuery.Callbacks() {

            @Override
            public void updateVipRelateInfo(MemberInformationQuery info) {
                if (info != null) {
                    MemberInformationQuery.MemberData memData = info.getMemberData();
                    if (memData != null) {
                        isVip = memData.isValid();
                        isActivated = memData.isActivated();

                        memberStartTime = memData.getStartTime();
                        memberEndTime = memData.getEndTime();
                        signPlanId = memData.getSignPlanId();
                        hasSignPlan = signPlanId != 0;
                        updateWidgetState();
                    }
                    ThemeLog.d(LOG_TAG, "memberData-vipEndTime: " + memberEndTime + "== memberData-subscriptionPlanId" + signPlanId);
                }
                if (isAdded()) {
                    updateVipCardView(isHideOpenResButton);
                }
            }

            @Override
            public void updateVipError(MemberInformationQuery errorDetail) {
                if (errorDetail != null) {
                    ThemeLog.i(LOG_TAG, "error: MemberInformationQuery " + errorDetail.getMsg());
                    updateVipCardView(isHideOpenResButton);
                }
            }
        });
        ThreadManager.getInstance().postTask(vipInfoQuery, new String[]{""});
    }

    /**
     * Runs only on ROM 15 inside the theme host activity. It compares the bottom space's on-screen
     * y with the navigation bar's top, and a y at or past that top counts as onTop for the bar's
     * style.
     */
    private void updateBottomNavView() {
        if (!OsVersionUtils.isSystemRom15Version()) {
            return;
        }
        Activity activity = getActivity();
        if (ServiceLocator.isInstance(activity, "/BizCommonUI/Theme") && !activity.isFinishing()) {
            if (bottomSpace != null && bottomNavLayout != null) {
                bottomSpace.getLocationOnScreen(location);
                boolean onTop = location[1] >= bottomNavLayout.getTop();
                bottomNavLayout.updateBottomNavView(onTop, true);
            }
        }
    }

    /**
     * A sign-in result that asks for a web page opens it in the point store view.
     */
    @Override
    public void startSignHtmlActivity(String url) {
        ThemeLog.i(LOG_TAG, "startSignHtmlActivity: url == " + url);
        PointInfoManager.getInstance().goToPointStoreHtmlView(context, url);
    }

    /**
     * Replaces the card management request and posts it with the card management URL. On success,
     * each server field is applied only when it is non-empty and not the text null: the title text
     * and colors, the background and button images, and, when exactly three horizontal cards come
     * back, their images and links. A bad color string throws inside the try, so the later fields
     * of that response are skipped. The callback is released after both success and error.
     */
    private void requestMemberCopyWriting() {
        if (cardManagementTask != null) {
            cardManagementTask.realeaseCallBack();
        }
        cardManagementTask = new GetMemberShipCardManagementTask();
        String url = ThemeUriUtils.getInstance().getMembershipCardManagementUrl();
        cardManagementTask.setCallbacks(new GetMemberShipCardManagementTask.Callbacks() {
            @Override
            public void updateMemberCopyWritingFromServerInfo(MemberCopyWritingFromServer mMemberCopyWritingFromServer) {
                if (!ContextUtils.isContextValid(context)) {
                    return;
                }
                if (mMemberCopyWritingFromServer != null) {
                    try {
                        if (!TextUtils.isEmpty(mMemberCopyWritingFromServer.getCopywriting())
                                && !TextUtils.equals("null", mMemberCopyWritingFromServer.getCopywriting())) {
                            vipTitleText.setText(mMemberCopyWritingFromServer.getCopywriting());
                        }
                        if (!TextUtils.isEmpty(mMemberCopyWritingFromServer.getCopywritingColor())
                                && !TextUtils.equals("null", mMemberCopyWritingFromServer.getCopywritingColor())) {
                            vipTitleText.setTextColor(Color.parseColor(mMemberCopyWritingFromServer.getCopywritingColor()));
                        }
                        if (!TextUtils.isEmpty(mMemberCopyWritingFromServer.getDeputyCopywritingColor())
                                && !TextUtils.equals("null", mMemberCopyWritingFromServer.getDeputyCopywritingColor())) {
                            vipSubtitleText.setTextColor(Color.parseColor(mMemberCopyWritingFromServer.getDeputyCopywritingColor()));
                        }

                        if (!TextUtils.isEmpty(mMemberCopyWritingFromServer.getImageHost()) &&
                                !TextUtils.equals("null", mMemberCopyWritingFromServer.getImageHost())) {
                            if (!TextUtils.isEmpty(mMemberCopyWritingFromServer.getBackgroundImageUrl()) &&
                                    !TextUtils.equals("null", mMemberCopyWritingFromServer.getBackgroundImageUrl())) {
                                // Stored so that updateVipCardBackground can load the same image
                                // again after a layout change.
                                backgroundImageUrl = mMemberCopyWritingFromServer.getImageHost() + mMemberCopyWritingFromServer.getBackgroundImageUrl();
                                vipLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!ContextUtils.isContextValid(context)) {
                                            return;
                                        }
                                        Glide.with(context).
                                                load(backgroundImageUrl)
                                                .transform(new WidthScaledTransformation(vipLayout.getWidth()))
                                                .into(new SimpleTarget<Drawable>() {
                                                    @Override
                                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                                        vipLayout.setBackground(resource);
                                                    }
                                                });
                                    }
                                });
                            }
                            if (!TextUtils.isEmpty(mMemberCopyWritingFromServer.getButtonImageUrl())
                                    && !TextUtils.equals("null", mMemberCopyWritingFromServer.getButtonImageUrl())) {
                                String buttonImgUrl = mMemberCopyWritingFromServer
                                        .getImageHost() + mMemberCopyWritingFromServer.getButtonImageUrl();
                                vipOpenText.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!ContextUtils.isContextValid(context)) {
                                            return;
                                        }
                                        Glide.with(context).
                                                load(buttonImgUrl)
                                                .transform(new WidthScaledTransformation(vipOpenText.getWidth()))
                                                .into(new SimpleTarget<Drawable>() {
                                                    @Override
                                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                                        vipOpenText.setBackground(resource);
                                                    }
                                                });
                                    }
                                });
                            }
                        }

                        // The order of the three cards is fixed: index 0 is the theme card, 1 the
                        // font card and 2 the advertisement.
                        if (mMemberCopyWritingFromServer.getMemberHorizontalCardList() != null &&
                                mMemberCopyWritingFromServer.getMemberHorizontalCardList().size() == 3) {
                            cardThemeImage.setBackground(null);
                            cardFontImage.setBackground(null);
                            cardAdImage.setBackground(null);
                            // 会员主题卡片
                            String cardThemeUrl = mMemberCopyWritingFromServer.getImageHost() +
                                    ((MemberHorizontalCardVO) mMemberCopyWritingFromServer.getMemberHorizontalCardList().get(0)).getImageUrl();
                            Glide.with(context)
                                    .load(cardThemeUrl)
                                    .into(cardThemeImage);
                            cardThemeLinkDestination = ((MemberHorizontalCardVO) mMemberCopyWritingFromServer.getMemberHorizontalCardList().get(0)).getLinkDestination();
                            cardThemeLinkType = ((MemberHorizontalCardVO) mMemberCopyWritingFromServer.getMemberHorizontalCardList().get(0)).getLinkType();
                            // 会员字体卡片
                            String cardFontUrl = mMemberCopyWritingFromServer.getImageHost() +
                                    ((MemberHorizontalCardVO) mMemberCopyWritingFromServer.getMemberHorizontalCardList().get(1)).getImageUrl();
                            Glide.with(context)
                                    .load(cardFontUrl)
                                    .into(cardFontImage);
                            cardFontLinkDestination = ((MemberHorizontalCardVO) mMemberCopyWritingFromServer.getMemberHorizontalCardList().get(1)).getLinkDestination();
                            cardFontLinkType = ((MemberHorizontalCardVO) mMemberCopyWritingFromServer.getMemberHorizontalCardList().get(1)).getLinkType();
                            // 广告卡片
                            String ADUrl = mMemberCopyWritingFromServer.getImageHost() +
                                    ((MemberHorizontalCardVO) mMemberCopyWritingFromServer.getMemberHorizontalCardList().get(2)).getImageUrl();
                            Glide.with(context)
                                    .load(ADUrl)
                                    .into(cardAdImage);
                        }
                    } catch (Exception e) {
                        ThemeLog.e(LOG_TAG, "getmMemberCopyWritingFromServer error:" + e.getMessage());
                    }
                }
                cardManagementTask.realeaseCallBack();
            }

            @Override
            public void updateMemberCopyWritingFromServerError(MemberCopyWritingFromServer info) {
                cardManagementTask.realeaseCallBack();
            }
        });
        ThreadManager.getInstance().postTask(cardManagementTask, new String[]{url});
    }


    /**
     * Unregisters the receivers and services set up in initData, removes queued handler messages
     * before releasing the handler, and removes the scroll layout listener added in initBlur.
     */
    private void releaseRes() {
        // 取消注册消息Receiver
        if (resReceiverManager != null) {
            resReceiverManager.unRegisterReceiver();
            resReceiverManager = null;
        }
        if (localResCallbackManager != null) {
            localResCallbackManager.resetCallback();
        }
        if (msgReceiverManager != null) {
            msgReceiverManager.release();
        }
        if (vcardService != null) {
            vcardService.unRegisterReceiver(this);
            vcardService.clearFragment(this);
            vcardService.destroyVcardStateReceiverManager(this);
        }
        if (navBarManager != null) {
            navBarManager.destroy();
        }
        Handler handler = localHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            localHandler.release();
            localHandler = null;
        }
        if (scrollView != null) {
            if (layoutChangeListener != null) {
                // 移除 OnLayoutChangeListener
                scrollView.removeOnLayoutChangeListener(layoutChangeListener);
                layoutChangeListener = null;
            }
        }
    }

    /**
     * Takes the bottom navigation from the host activity's UI service, then connects three sources
     * to the blur helper: content scrolling, pull movement of the refresh layout, and layout
     * changes that update scrollOffset. Blur driven by the refresh layout runs only while the page
     * is visible and resumed.
     */
    private void initBlur() {
        ThemeLog.i(LOG_TAG, "listView instanceof ScrollView");
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Activity activity = getActivity();
        if (ServiceLocator.isInstance(activity, "/BizCommonUI/Theme") && !activity.isFinishing()) {
            CommonUiService actionService = ServiceLocator.getService(CommonUiService.class);
            if (actionService != null) {
                bottomNavLayout = actionService.getBottomNavLayout(activity);
            }
        }
        bottomNavRunnable = LocalFragmentForFold.this::updateScrollState;
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));
        // 上拉模糊过渡
        refreshLayout.o(new com.vivo.springkit.nestedScroll.c_2() {
            @Override
            public void OnScrollChange(View scrollView, int x, int y, int oldX, int oldY) {
                try {
                    if (!isHidden() && resumed) {
                        // The pull offset is passed negated. Exceptions are logged, so a failure
                        // in blur does not propagate out of the scroll callback.
                        scrollHelper.onScrollChanged(scrollView, 0, 0, toolbar, bottomNavLayout, -y, LocalFragmentForFold.this);
                        updateBottomNavView();
                    }
                } catch (Exception e) {
                    ThemeLog.e(LOG_TAG, " onFooterMoving  : " + e);
                }
            }

            @Override
            public void OnFlingOverScrollStart() {

            }

            @Override
            public void OnFlingOverScrollEnd() {

            }

            @Override
            public void OnUserInterruptScroll() {

            }

            @Override
            public void OnTransContent(float y) {
                if (!isHidden() && resumed) {
                    scrollHelper.onScrollChanged(scrollView, 0, Math.max(scrollOffset, 0), toolbar, bottomNavLayout, y, LocalFragmentForFold.this);
                    updateBottomNavView();
                }
            }
        });
        layoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Distance between the bottom of the list and the bottom navigation, recomputed on
                // each layout of the scroll view.
                scrollOffset = ThemeUtils.calBottomDistance(localListLayout, bottomNavLayout);
            }
        };
        scrollView.addOnLayoutChangeListener(layoutChangeListener);
    }

    /**
     * When the page is shown again, card exposure is reported if online and benefits have loaded,
     * and the blur is recomputed while resumed.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ThemeLog.d(LOG_TAG, "onHiddenChanged : " + hidden);
        if (!NetworkUtilities.isNetworkDisConnect() && !hidden && memBenefitsLoaded) {
            reportMemberCardExposure();
        }
        if (!hidden && resumed) {
            bottomNavRunnable.run();
            updateBottomNavView();
        }

    }

    @Override
    public void onLocalResStateChange(LocalResState info) {

    }

    public void onMovedToDisplay(int displayId, Configuration config) {

    }

    @Override
    public void setHtmlUrl(String htmlUrl) {
    }

    /**
     * Shows the agreement dialog once per host, one second after the call, when only basic service
     * is allowed and START_PATH is 23. The shown flag is saved before posting, so a later onResume
     * does not queue the dialog again. Agreeing then continues as a gold tap.
     */
    private void showUserAgreementIfNeeded() {
        if (ServiceLocator.isInstance(context, "/BizCommonUI/Theme")) {
            CommonUiService commonUiService = ServiceLocator.getService(CommonUiService.class);
            if (commonUiService == null) {
                return;
            }
            boolean hasShowUserAgreementDialog = commonUiService.isHasShownUserAgreementDialog(context);
            if (rootView != null && SharedPrefUtils.isBasicServiceType() &&
                    ThemeConstants.START_PATH == 23 && !hasShowUserAgreementDialog) {
                commonUiService.setHasShownUserAgreementDialog(context, true);
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context instanceof Activity && !((Activity) context).isFinishing()) {
                            dialogManager.requestUserAgreementDialog(privacyHelper);
                            pendingAction = ACTION_GOLD;
                        }
                    }
                }, 1000L);
            }
        }
    }

    /**
     * Bottom blur progress becomes the alpha of the navigation divider.
     */
    @Override
    public void onScrollBottomCalculated(float f) {
        if (bottomNavLayout != null) {
            if (bottomNavLayout.getBottomNavigationView() != null) {
                bottomNavLayout.getBottomNavigationView().setDividerLineAlpha(f);
            }
        }
    }

    /**
     * A color change reapplies the toolbar highlight.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void colorChangeNotice(SystemColorOrFilletEventMessage location) {
        if (location.isColorChanged()) {
            updateControlSystemColorSuctionColor();
        }
        location.isFilletChanged();
    }

    /**
     * With blur enabled, the progress sets the toolbar blur alpha; otherwise it sets the toolbar
     * background alpha.
     */
    @Override
    public void onScrollTopCalculated(float f) {
        if (toolbar != null) {
            if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
                toolbar.setVToolbarBlureAlpha(f);
            } else {
                toolbar.setVToolBarBackgroundAlpha(f);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Pushes the VIP status to the widgets when it changes. The code from computeVipStatusCode is
     * compared with widgetVipState; on a change, earlier work is disposed and the refresh runs on
     * an io thread for the three widget sizes. 401, empty and 400 cancel the trial timer, and 200
     * records the VIP widget use time. Example: going from 200 to empty refreshes the widgets with
     * 401.
     */
    private void updateWidgetState() {
        if (!CommonUtils2.getInstance().isSupportWidget()) {
            // 小部件功能不支持
            return;
        }
        // Both the fragment and its context must still be valid.
        if (!ContextUtils.isContextValid(this) || !ContextUtils.isContextValid(context)) {
            return;
        }
        FunWidgetsService widgetService = ServiceLocator.getService(FunWidgetsService.class);
        if (widgetService == null) {
            return;
        }
        String widgetVipSata = computeVipStatusCode();
        ThemeLog.d(LOG_TAG, " updateWidgetState , widgetVipState \uff1a" + widgetVipSata + " , mWidgetVipSata : " + widgetVipState);
        if (TextUtils.equals(widgetVipSata, widgetVipState)) {
            // 小组件VIP状态没变，不需要刷新
            return;
        }
        // VIP状态变了
        widgetVipState = widgetVipSata;
        widgetDisposables.clear();
        ThemeLog.d(LOG_TAG, "updateWidgetState , widgetVipSata is changed , updateWidgetState start work");
        final String status = widgetVipSata;
        io.reactivex.disposables.Disposable disposable = io.reactivex.Observable.fromCallable(() -> {
                    FunWidgetsService widgetService1 = widgetService;
                    ArrayList<String> widgetSizes = new ArrayList<>();
                    widgetSizes.add("widget_2x2");
                    widgetSizes.add("widget_4x2");
                    widgetSizes.add("widget_4x4");
                    try {
                        List<WidgetInfoInUse> widgetInfoInUse = widgetService1.getUseVipComponentResources();
                        if ("401".equals(status) || TextUtils.isEmpty(status)) {
                            widgetService1.widgetStatusRefresh(widgetSizes, widgetInfoInUse, "401");
                            widgetService1.cancelTryUseTimer(ThemeApp.getInstance());
                        } else if ("400".equals(status)) {
                            widgetService1.widgetStatusRefresh(widgetSizes, widgetInfoInUse, "400");
                            widgetService1.cancelTryUseTimer(ThemeApp.getInstance());
                        } else if ("200".equals(status)) {
                            widgetService1.widgetStatusRefresh(widgetSizes, widgetInfoInUse, "200");
                            widgetService1.markVipUseWidgetTime(ThemeApp.getInstance());
                        }
                        return "success";
                    } catch (Exception e) {
                        ThemeLog.e(LOG_TAG, "updateWidgetState err : " + e);
                        return "error";
                    }
                }
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ThemeLog.d(LOG_TAG, "updateWidgetState , execute result : " + s);
                    }
                });
        widgetDisposables.add(disposable);
    }

    /**
     * 小组件使用的VIP状态：已过期返回"401"，有效但未激活返回"400"，有效且已激活返回"200"，否则为空。
     */
    private String computeVipStatusCode() {
        // Example: isVip false with an end time in the past gives 401. isVip false with end time 0
        // gives empty. isVip true and activated gives 200 whatever the end time, because the 401
        // check requires isVip to be false.
        int status_login = isVip && isActivated ? 1 : 0;
        int status_give_up = 0;
        if (isVip && !isActivated) {
            status_give_up = 1;
        }
        if (memberEndTime != 0L && memberEndTime < System.currentTimeMillis() && !isVip) {
            return "401";
        }
        if (status_give_up != 0) {
            return "400";
        }
        if (status_login != 0) {
            return "200";
        }
        return "";
    }

}
