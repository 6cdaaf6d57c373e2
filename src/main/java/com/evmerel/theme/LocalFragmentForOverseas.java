/*
 * Shows the account page of the theme app: avatar and name, the message, order, favorites, DIY and
 * coin entries, and per-type counts of local resources. onCreate restores the saved hidden state
 * and registers receivers through initData, and onCreateView inflates the layout and styles it in
 * initView. Clicks that need a login set a pending flag; onResume acts on that flag once the user
 * is logged in, or reloads the avatar through LoadAccountIconTask. Counts come back from
 * GetLocalResCountTask through updateItemLocalCount, and visible time is measured from resume or
 * show until pause or hide, then reported. onDestroy unregisters everything and cancels pending
 * tasks.
 */
package com.evmerel.theme;

import android.content.Context;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmerel.theme.DataGather.VivoDataReporterOverseas;
import com.evmerel.theme.comment.CommentUtils;
import com.evmerel.theme.diy.utils.DiyUtils;
import com.evmerel.theme.task.GetLocalResCountTask;
import com.evmerel.theme.task.GetTiconNumberTask;
import com.evmerel.theme.task.LoadAccountIconTask;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.local.LocalWallpaperLoadReceiver;
import com.evmerel.theme.widget.FilterImageView;
import com.evmerel.theme.widget.LocalItemLayoutForOverseas;
import com.evmerel.theme.widget.ResourceScrollView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.VOSCollapsingToolbarLayout;
import com.torviria.widget.immersivetoobar.VOSToolBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.scwang.smartrefresh.layout.header.FalsifyHeader;

import a1.AdapterEmptyViewUtils;

import msgbox.MsgBoxHandler;
import msgbox.MsgUpdateManager;
import app.msg2.MsgUtils;


import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import account2.AccountAvatarUtils;
import account2.VivoAccountManager;

import v1.SkinResourceHelper;
import v1.ThemeUsageUtils;

import w1.LogUtils2;
import com.evmerel.theme.utils.MaterialYouUtils;
import w1.OrientationUtils;
import w1.SpUtils;
import w1.TaskExecutor;
import com.evmerel.theme.utils.ThemeAccountManager;

import z0.MessageEvent;

/**
 * Receives callbacks from the avatar loading task, the account manager, the local count task and
 * the item layout. Each callback lands on the main fragment state declared below.
 */
public class LocalFragmentForOverseas extends Fragment
        implements View.OnClickListener, View.OnTouchListener, LoadAccountIconTask.Callbacks,
        ThemeAccountManager.AccountCallback, GetLocalResCountTask.Callbacks, LocalItemLayoutForOverseas.Callbacks {
    /**
     * Bundle key under which onSaveInstanceState stores isHidden(); onCreate reads it back to
     * re-apply show or hide.
     */
    private static String STATE_SAVE_IS_HIDDEN = "state_save_is_hidden";
    private static final String TAG = "LocalFragmentForOverseas";
    private ImageView mAccountBg = null;
    private ImageView mAccountIconView = null;
    private FilterImageView mAccountIconFrame = null;
    private LinearLayout mMsgLayout = null;
    private LinearLayout mPayedLayout = null;
    private Context mContext = null;
    private Bitmap mAccountIcon = null;
    /**
     * Set when an order click sends a logged-out user to the login screen. onResume opens the
     * account page only if login succeeded, then clears this flag.
     */
    private boolean mPayedResLoginClick = false;

    /**
     * Same pending-login pattern as the order flag, but for the avatar, name and slogan area;
     * onResume then opens the account screen.
     */
    private boolean mAccountIconLoginClick = false;
    private boolean mCollectIconLoginClick = false;

    /**
     * Avatar modification time from AccountAvatarUtils when the avatar was last applied.
     * loadAccountIcon skips reloading while a positive time still equals this value.
     */
    private long mModityTime = 0;
    private LoadAccountIconTask mLoadAccountIconTask = null;
    private ResDelOrApplyReceiverManager mDelOrApplyReceiverManager = null;
    private ThemeAccountManager mThemeAccountManager = new ThemeAccountManager();
    private GetLocalResCountTask mGetLocalResCountTask = null;

    /**
     * Start, in epoch milliseconds, of the current visible interval. handleExposeResume and
     * reportLocalDuration reset it.
     */
    private long mExposeTime;

    private TextView mMsgView = null;
    private FilterImageView mMsgDotView = null;
    private MsgUpdateManager mMsgUpdateManager = null;
    /**
     * False while the fragment is hidden. onHiddenChanged(true) has already reported that
     * interval, so onPause checks this flag to avoid reporting hidden time.
     */
    private boolean mIsFragmentVisible = true;

    private LinearLayout mLoginTextLayout = null;;
    private TextView mLogDetailsText = null;
    private TextView mLoginText = null;;
    /**
     * Whether the settings entry was clicked for the version in mVersion. The preference key is
     * "isSettingsClick_" + mVersion, so with mVersion "120" it is "isSettingsClick_120", and a
     * newer stored version starts unclicked.
     */
    private boolean isSettingsClick = false;
    private boolean isNeedVersionUpdate = false;
    private String mVersion = "";

    private LocalItemLayoutForOverseas mItemLayoutForOverseas = null;
    private LinearLayout mCollectLayout = null;

    private ResourceScrollView mScrollView = null;
    private float mMinScale = 0.6363636f;
    private float mtitleMinScale = 0.455f;

    private GetTiconNumberTask mGetTiconNumberTask = null;

    private TextView accountText;

    public static int curLocalWallpaperPos;

    /**
     * Assigned only in onCreate when state is being restored. Otherwise it stays null and
     * removeFragments does nothing.
     */
    private FragmentManager mFragmentManager;

    private RelativeLayout mSloganLayout = null;;
    private RelativeLayout mUserInfoLayout = null;;
    private TextView mNameView = null;;
    private TextView mNumView = null;;
    private RelativeLayout mDiyLayout = null;;
    private RelativeLayout mTiconLayout = null;;
    private RelativeLayout mAccountInfoLayout = null;;
    private String iconUrl = "";

    private Window window;

    VOSCollapsingToolbarLayout mCollapsingToolbarLayout;
    VOSToolBar mTranslateToolbar;
    private SmartRefreshLayout mRefreshLayout;
    String able;
    private int mMaxScrollHeight;

    /**
     * Listens for the local wallpaper-load-done broadcast. It is created at most once per instance
     * and unregistered in onDestroy.
     */
    private LocalWallpaperLoadReceiver mReceiver = null;

    /**
     * Reached directly from a collect click when logged in, or from onResume after a login that a
     * collect click started.
     */
    private void goToCollectView() {
        ResListUtils.startCollectListActivity(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils2.v(TAG, "onCreate overseas local fragement");
        // On recreation, re-applies the hidden or shown state saved in onSaveInstanceState, so the
        // restored fragment keeps the visibility it had before.
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
            mFragmentManager = getFragmentManager();
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }

        // Must run before the registration below, because it sets mContext, which
        // LocalBroadcastManager.getInstance receives.
        initData(getActivity());
        if (mReceiver == null) {
            mReceiver = new LocalWallpaperLoadReceiver(this);
        }
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver,
                new IntentFilter("com.evmerel.theme.ACTION_LOAD_WALLPAPER_DONE"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view references set in initView are used by the account, touch and count methods.
        // Those methods check for null views because they can run before this point.
        View view = inflater.inflate(R.layout.theme_local_fragment_for_overseas, container, false);
        initView(view);
        // This registration is undone in onDestroy rather than onDestroyView.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Stores the context and registers the delete/apply receiver and the message update receiver,
     * each with this fragment as listener. releaseRes later unregisters or releases all of them.
     */
    private void initData(Context context) {
        mContext = context;
        mDelOrApplyReceiverManager = new ResDelOrApplyReceiverManager(mContext, this);
        mDelOrApplyReceiverManager.registerReceiver();
        mThemeAccountManager.setCallback(this);
        mMsgUpdateManager = new MsgUpdateManager(this);
        mMsgUpdateManager.registerReceiver();
        Resources res = ThemeApp.getInstance().getResources();
        mMaxScrollHeight = res.getDimensionPixelSize(R.dimen.theme_main_account_layout_height);

    }

    /**
     * Finds and wires every entry and scales hint text and icon size by the width rate. It then
     * applies either Material You or holiday-skin styling and decides whether the coin and account
     * sections are visible.
     */
    private void initView(View lv) {
        mScrollView = (ResourceScrollView) lv.findViewById(R.id.scrollView);
        mRefreshLayout = lv.findViewById(R.id.refresh_layout);
        // Refresh and load-more are enabled with placeholder header and footer. Pulling only moves
        // the content, which then rebounds using the interpolator set further down.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableHeaderTranslationContent(true);
        mRefreshLayout.setRefreshHeader(new FalsifyHeader(getContext()));
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableFooterTranslationContent(true);
        mRefreshLayout.setRefreshFooter(new FalsifyFooter(getContext()));
        AppBarLayout appBarLayout = lv.findViewById(R.id.appbar);
        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        FragmentActivity activity = getActivity();
        // Pushes the app bar below the status bar. The margin is left unchanged if the fragment
        // has no activity yet.
        if (activity != null) {
            layoutParams.topMargin = ResListUtils.getStatusBarHeight(activity);
        }
        appBarLayout.setLayoutParams(layoutParams);
        able = ThemeUtils.sLocale.getLanguage();
        mVersion = SpUtils.getStringSPValue("new_version", "");
        isSettingsClick = SpUtils.getBooleanSpValue(
                "isSettingsClick_" + mVersion, false);

        // Multiplier applied to the hint widths, text sizes and avatar container size below. With
        // a rate of 1.2, a 14px hint text becomes 16.8px.
        float mWidthDpChangeRate = ThemeUtils.getWidthDpChangeRate();
        mAccountIconView = lv.findViewById(R.id.account_icon);
        mAccountIconView.setOnClickListener(this);
        mAccountIconFrame = lv.findViewById(R.id.account_icon_frame);
        if (ThemeUtils.isMonsterUI()) {
            mAccountIconFrame.setImageDrawable(ContextCompat.getDrawable(
                    mContext, R.drawable.theme_account_icon_bg));
        }
        mAccountIconFrame.setOnClickListener(this);
        mUserInfoLayout = lv.findViewById(R.id.user_info_layout);
        mUserInfoLayout.setOnClickListener(this);
        mNameView = lv.findViewById(R.id.account_name);
        mNumView = lv.findViewById(R.id.tid);

        mSloganLayout = lv.findViewById(R.id.slogan_layout);
        mSloganLayout.setOnClickListener(this);

        mMsgLayout = lv.findViewById(R.id.msg_layout);
        mMsgLayout.setVisibility(View.GONE);
        mMsgView = lv.findViewById(R.id.msg_num);
        mMsgDotView = lv.findViewById(R.id.msg_num_dot);
        mMsgLayout.setOnClickListener(this);
        mMsgLayout.setOnTouchListener(this);

        mPayedLayout = lv.findViewById(R.id.payed_layout);
        mPayedLayout.setOnClickListener(this);
        mPayedLayout.setOnTouchListener(this);

        mCollectLayout = lv.findViewById(R.id.collect_layout);
        mCollectLayout.setOnClickListener(this);
        mCollectLayout.setOnTouchListener(this);

        mDiyLayout = lv.findViewById(R.id.diy_layout);
        ImageView diyIcon = mDiyLayout.findViewById(R.id.arrow);
        // When DIY is hidden, its layout also gets no click or touch listener.
        if (OrientationUtils.isDiyHidden) {
            mDiyLayout.setVisibility(View.GONE);
        } else {
            mDiyLayout.setOnClickListener(this);
            mDiyLayout.setOnTouchListener(this);
        }

        mTiconLayout = lv.findViewById(R.id.ticon_layout);
        Resources res = ThemeApp.getInstance().getResources();
        if (MaterialYouUtils.isMaterialYouEnable(getContext())) {
            ThemeUtils.updateLocalItemMaterial(res, mTiconLayout);
        }
        ImageView tIcon = mTiconLayout.findViewById(R.id.arrow);
        mTiconLayout.setOnClickListener(this);
        accountText = mTiconLayout.findViewById(R.id.account_balance);

        mAccountInfoLayout = lv.findViewById(R.id.account_layout);
        // The account section is hidden here and again after the charge check, so it stays gone
        // whatever that check decides.
        if (!ThemeUtils.isAccountApkAvilable()) {
            mAccountInfoLayout.setVisibility(View.GONE);
        }

        mItemLayoutForOverseas = (LocalItemLayoutForOverseas) lv.findViewById(R.id.local_item_layout);
        if (mItemLayoutForOverseas != null) {
            mItemLayoutForOverseas.setCallbacks(this);

            // Shows the settings update dot only if the stored version, parsed as a decimal
            // integer, is newer than the installed version code and settings was not clicked for
            // it. Example: mVersion "120", app version 110, not clicked gives true. An empty
            // mVersion skips the parse and clears the dot.
            if (!TextUtils.isEmpty(mVersion) && Integer.parseInt(mVersion) > ThemeUtils.getAppVersionCode()
                    && !isSettingsClick) {
                mItemLayoutForOverseas.setSettingUpdateDot(true);
            } else {
                mItemLayoutForOverseas.setSettingUpdateDot(false);
            }
        }

        ImageView mPayedIcon = lv.findViewById(R.id.payed_icon);
        TextView payHint = lv.findViewById(R.id.payed_hint);
        TextView collectHint = lv.findViewById(R.id.collect_hint);
        ImageView mCollectIcon = lv.findViewById(R.id.collect_icon);
        // Material You replaces the app bar, scroll view and account backgrounds, the order and
        // favorites icons, both arrows and the hint text colors.
        if (MaterialYouUtils.isMaterialYouEnable(getContext())) {
            appBarLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.skin_background_color));
            mPayedIcon.setImageResource(R.drawable.skinable_account_order_material);
            payHint.setTextColor(ContextCompat.getColor(mContext, R.color.local_item_first_level_text));
            mCollectIcon.setImageResource(R.drawable.skinable_account_collection_material);
            collectHint.setTextColor(ContextCompat.getColor(mContext, R.color.local_item_incon_text));
            mScrollView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.skin_background_color));
            mAccountInfoLayout.setBackgroundResource(R.drawable.bg_local_single_item_bottom_material);
            diyIcon.setImageResource(R.drawable.local_item_arrow_material);
            tIcon.setImageResource(R.drawable.local_item_middle_arrow_material);
        }

        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the current pixel text size is scaled directly
        // by the width rate.
        if (payHint != null) {
            payHint.setMaxWidth((int) (res.getDimension(R.dimen.item_hint_max_width) * mWidthDpChangeRate));
            payHint.setTextSize(0, payHint.getTextSize() * mWidthDpChangeRate);
        }
        if (collectHint != null) {
            collectHint.setTextSize(0, collectHint.getTextSize() * mWidthDpChangeRate);
            collectHint.setMaxWidth((int) (res.getDimension(R.dimen.item_hint_max_width) * mWidthDpChangeRate));
        }

        // Keeps the avatar container square, with each side equal to icon_width times the width
        // rate.
        RelativeLayout mAccountIconLayout = lv.findViewById(R.id.feature_head_icon_layout);
        if (mAccountIconLayout != null) {
            ViewGroup.LayoutParams layoutParams1 = mAccountIconLayout.getLayoutParams();
            layoutParams1.height = (int) (res.getDimension(R.dimen.icon_width) * mWidthDpChangeRate);
            layoutParams1.width = (int) (res.getDimension(R.dimen.icon_width) * mWidthDpChangeRate);
            mAccountIconLayout.setLayoutParams(layoutParams1);
        }

        // Runs after the Material You styling, so any drawables and colors it sets replace the
        // ones chosen above.
        initHolidaySkin(lv);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
        LogUtils2.d(TAG, "initView: SUPPORT_CHARGE = " + sharedPreferences.getInt("supportCharge", 0));
        // The coin entry is shown only when the supportCharge preference is 1 or 2 and the account
        // app is available. Otherwise it keeps the visibility given in the layout.
        if (((1 == sharedPreferences.getInt("supportCharge", 0)) || (2 == sharedPreferences.getInt("supportCharge", 0))) && ThemeUtils.isAccountApkAvilable()) {
                mTiconLayout.setVisibility(View.VISIBLE);
        }
        // A missing account app hides both the coin entry and the account section, overriding the
        // check above.
        if (!ThemeUtils.isAccountApkAvilable()) {
            mAccountInfoLayout.setVisibility(View.GONE);
            mTiconLayout.setVisibility(View.GONE);
        }
        mTranslateToolbar = lv.findViewById(R.id.local_tool_bar);
        if (mRefreshLayout != null) {
            // Cubic curve with control points (0,0) and (0.2,1): the rebound starts fast and eases
            // out at the end.
            final PathInterpolator mPathInterpolator = new PathInterpolator(0, 0,
                    0.2f, 1.0f);
            mRefreshLayout.setReboundInterpolator(mPathInterpolator);
        }
        mCollapsingToolbarLayout = lv.findViewById(R.id.collapsing_toolbar);
        // Without Material You, the toolbar takes the same collapsing background color that
        // onResume gives the status bar.
        if (!MaterialYouUtils.isMaterialYouEnable(getContext())) {
            mCollapsingToolbarLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.immersive_toolbar_collapsing_background));
            mTranslateToolbar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.immersive_toolbar_collapsing_background));
        }
        mTranslateToolbar.setOnClickListener(v -> {
            scrollToTop();
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only after an orientation change, the size_152px dimension is re-read and applied as the
        // account layout margin and the expanded title start margin.
        if (OrientationUtils.isOrientationChange()) {
            int expandedTitleMarginStart = getResources().getDimensionPixelSize(
                    R.dimen.size_152px);
            if (mAccountInfoLayout != null) {
                AdapterEmptyViewUtils.adapterRelativeViewMargin(
                        mAccountInfoLayout, expandedTitleMarginStart);
            }
            mCollapsingToolbarLayout.setExpandedTitleMarginStart(expandedTitleMarginStart);
        }
    }

    /**
     * Applies holiday-skin drawables and colors from SkinResourceHelper. It returns early on
     * overseas builds and whenever a whole theme is in use.
     */
    public void initHolidaySkin(View lv) {
        if (ThemeUtils.isOverseas()) return;
        if (ThemeUsageUtils.isWholeThemeUsed()) return;
        SkinResourceHelper skinResourceHelper = SkinResourceHelper.getInstance(mContext);
        // The second argument to getDrawable is 1003 when the skin's list fragment type equals
        // TYPE_LIST_FRAGMENT, and 0 otherwise.
        lv.setBackground(skinResourceHelper.getDrawable(R.drawable.svg_bg_skinable_account,
                skinResourceHelper.getIntValue("skin_list_fragment_type") ==
                        ThemeUsageUtils.TYPE_LIST_FRAGMENT ?
                        1003 :
                        0));
        //图标
        if (ThemeUtils.isMonsterUI()) {
            lv.findViewById(R.id.account_icon_frame).setBackground(skinResourceHelper.getDrawable(
                    R.drawable.theme_account_icon_bg));
        } else {
            lv.findViewById(R.id.account_icon_frame).setBackground(skinResourceHelper.getDrawable(
                    R.drawable.svg_default_account_icon));
        }

        // 积分图标
        ((FilterImageView)lv.findViewById(R.id.msg_icon)).setImageDrawable(
                skinResourceHelper.getDrawable(
                        R.drawable.skinable_account_integral));
        // 订单图标
        ((FilterImageView)lv.findViewById(R.id.payed_icon)).setImageDrawable(
                skinResourceHelper.getDrawable(
                        R.drawable.skinable_account_order));
        // 收藏图标
        ((FilterImageView)lv.findViewById(R.id.collect_icon)).setImageDrawable(
                skinResourceHelper.getDrawable(
                        R.drawable.skinable_account_collection));

        // 文字颜色
        int textColor = skinResourceHelper.getColor(
                R.color.commment_message_content_color);
        ((TextView)lv.findViewById(R.id.msg_num)).setTextColor(textColor);
        ((TextView)lv.findViewById(R.id.payed_hint)).setTextColor(textColor);
        ((TextView)lv.findViewById(R.id.collect_hint)).setTextColor(textColor);
        ((TextView)lv.findViewById(R.id.diy_hint)).setTextColor(textColor);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Unregisters the event bus and the wallpaper receiver first. releaseRes then cancels tasks
     * and unregisters the remaining receivers, and removeFragments clears the restored manager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
        releaseRes();
        removeFragments();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Stores only the hidden flag, which onCreate re-applies on restore.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }

    /**
     * Acts on at most one pending login action, checked in the order avatar, order, favorites. If
     * none applies, or the login was not completed, the avatar is refreshed instead. After that,
     * counts reload, the visible interval restarts and the status bar is styled when visible.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (mAccountIconLoginClick && VivoAccountManager.getInstance().isLogin()) {
            VivoAccountManager.getInstance().toVivoAccount(getActivity());
        } else if (mPayedResLoginClick && VivoAccountManager.getInstance().isLogin()) {
            VivoAccountManager.getInstance().myAccountMain(mContext);
        } else if (mCollectIconLoginClick && VivoAccountManager.getInstance().isLogin()) {
            goToCollectView();
        } else {
            loadAccountIcon();
        }
        // All three flags are cleared unconditionally, so an abandoned login does not trigger the
        // action on a later resume.
        mPayedResLoginClick = false;
        mAccountIconLoginClick = false;
        mCollectIconLoginClick = false;
        updateLocalResCountInfo();
        if (mItemLayoutForOverseas != null) {
            mItemLayoutForOverseas.resume();
        }
        handleExposeResume();
        // isVisible() is false while the fragment is hidden or detached. In that case the window
        // is left untouched and the window field keeps its previous value.
        if (isVisible()) {
            window = getActivity().getWindow();
            onFragmentVisible();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (MaterialYouUtils.isMaterialYouEnable(mContext)) {
                window.setStatusBarColor(ContextCompat.getColor(mContext, R.color.skin_background_color));
            } else {
                window.setStatusBarColor(ContextCompat.getColor(mContext, R.color.immersive_toolbar_collapsing_background));
            }
        }
    }

    /**
     * Picks light or dark status bar content according to night mode. It does nothing until
     * onResume has stored the window.
     */
    private void onFragmentVisible() {
        if (window != null) {
            if (ThemeUtils.isNightMode()) {
                ThemeUtils.changeStatusBar(window, getContext(), true);
            } else {
                ThemeUtils.changeStatusBar(window, getContext(), false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Skipped while hidden, because onHiddenChanged(true) already reported that interval.
        if (mIsFragmentVisible) {
            reportLocalDuration();
        }

        // cancel(true) may interrupt the task's worker thread if it is running.
        AsyncTask<?, ?, ?> asyncTask = mGetTiconNumberTask;
        if (asyncTask != null) {
            asyncTask.cancel(true);
        }
    }

    /**
     * Detaches the task callbacks before cancelling, so late results cannot reach a destroyed
     * fragment. It then unregisters the receivers and recycles the avatar bitmap if it is still
     * valid.
     */
    private void releaseRes() {
        exitAccountIconTask();
        exitLocalCountTask();

        if (mDelOrApplyReceiverManager != null) {
            mDelOrApplyReceiverManager.unRegisterReceiver();
            mDelOrApplyReceiverManager = null;
        }
        if (mAccountIcon != null && !mAccountIcon.isRecycled()) {
            mAccountIcon.recycle();
            mAccountIcon = null;
        }
        if (mThemeAccountManager != null) {
            mThemeAccountManager.resetCallback();
        }
        if (mMsgUpdateManager != null) {
            mMsgUpdateManager.release();
        }
        if (mItemLayoutForOverseas != null) {
            mItemLayoutForOverseas.resetCallback();
        }
    }

    private void handleExposeResume() {
        mExposeTime = System.currentTimeMillis();
    }

    /**
     * Removes every fragment held by the restored manager, including this one, last to first in
     * one commit. The manager reference is then dropped.
     */
    private void removeFragments() {
        if (mFragmentManager == null) {
            return;
        }

        try {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            List<Fragment> fragments = mFragmentManager.getFragments();
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment fragment = fragments.get(i);
                ft.remove(fragment);
            }
            ft.commit();
        } catch (Exception e) {
            LogUtils2.e(TAG, "removeFragments exception: " + e.getMessage());
        }

        mFragmentManager = null;
    }

    /**
     * Reports the time since mExposeTime and restarts the interval at now, so consecutive calls
     * never count the same time twice. Example: exposed at 10,000 and paused at 25,000 reports
     * 15,000 ms.
     */
    private void reportLocalDuration() {
        long currentTime = System.currentTimeMillis();
        VivoDataReporterOverseas.getInstance().reportResFragementDuration(1003, -1, currentTime - mExposeTime);
        mExposeTime = currentTime;
    }

    /**
     * Logged in shows the name, clears the number field and hides the slogan; logged out shows
     * only the slogan. It returns early if the layouts are not inflated yet.
     */
    private void updateUserInfo(boolean isLogin, String accName) {
        if (mUserInfoLayout == null || mSloganLayout == null) return;
        if (isLogin) {
            if (mNameView != null) {
                mNameView.setText(accName);
            }
            CommentUtils.getformatUserName();
            if (mNumView != null) {
                mNumView.setText("");
            }

            mUserInfoLayout.setVisibility(View.VISIBLE);
            mSloganLayout.setVisibility(View.GONE);
        } else {
            mUserInfoLayout.setVisibility(View.GONE);
            mSloganLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by LoadAccountIconTask. It is ignored once the activity is finishing or before the
     * view exists. A URL loads the avatar image and removes the default frame, while an empty URL
     * restores the default frame drawable.
     */
    @Override
    public void updateAccountIcon(String iconUrl,long time) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (mAccountIconView == null) {
            return;
        }

        updateUserInfo(true, VivoAccountManager.getInstance().getAccountInfo("username"));

        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoadUtils.ImageLoadInfo li = new ImageLoadUtils.ImageLoadInfo();
            li.imageView = mAccountIconView;
            li.url = iconUrl;
            li.dio_type = ImageLoadUtils.DIO_TYPE.ICON;
            this.iconUrl = iconUrl;
            ImageLoadUtils.loadImg(li, 6);
            mAccountIconFrame.setImageDrawable(null);
            mAccountIconFrame.setBackground(null);
        } else {
            mAccountIconView.setBackgroundResource(0);
            if (ThemeUtils.isMonsterUI()) {
                mAccountIconFrame.setImageDrawable(ContextCompat.getDrawable(mContext,
                        R.drawable.theme_account_icon_bg));
            } else {
                mAccountIconFrame.setImageDrawable(ContextCompat.getDrawable(mContext,
                        R.drawable.svg_default_account_icon));
            }
        }

        // Recording the time lets the next onResume skip reloading an unchanged avatar.
        mModityTime = AccountAvatarUtils.getModityTime();
    }

    /**
     * Message, coin and DIY clicks are handled in every mode. The account, order and favorites
     * entries are ignored when ThemeUtils reports monkey or CMCC mode.
     */
    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        int resId = view.getId();

        if (resId == R.id.msg_layout) {
            MsgBoxHandler.gotoMsgBoxActivity(mContext);
            return;
        } else if (resId == R.id.ticon_layout) {
            // A logged-out coin click starts login without a pending flag, so the user has to tap
            // again after logging in.
            if (!VivoAccountManager.getInstance().isLogin()) {
                VivoAccountManager.getInstance().toVivoAccount(getActivity());
            } else {
                ResListUtils.goToTCoinHtmlView(mContext, "", "", true);
                VivoDataReporterOverseas.getInstance().reportLocalFunctionAreaClick("2");
            }
            return;
        }else if(R.id.diy_layout==resId){
            DiyUtils.startDiyListActivity(mContext);
            VivoDataReporterOverseas.getInstance().reportLocalFunctionAreaClick("1");
            return;
        }

        if (ThemeUtils.isMonkeyMode() || ThemeUtils.isCMCCMode()) {
            return;
        } else if (resId == R.id.account_icon_frame ||
                resId == R.id.user_info_layout || resId == R.id.slogan_layout) {
            // The flag is set only for logged-out users, but the account screen is opened in both
            // cases.
            if (!VivoAccountManager.getInstance().isLogin()) {
                mAccountIconLoginClick = true;
            }
            VivoDataReporterOverseas.getInstance().reportLocalPersonalInformation_Click("1");
            VivoAccountManager.getInstance().toVivoAccount(getActivity());
        } else if (resId == R.id.payed_layout) {
            VivoDataReporterOverseas.getInstance().reportLocalPersonalInformation_Click("2");
            if (VivoAccountManager.getInstance().isLogin()) {
                VivoAccountManager.getInstance().myAccountMain(mContext);
            } else {
                // The flag is set before login starts, so onResume can open the account page once
                // login succeeds.
                mPayedResLoginClick = true;
                VivoAccountManager.getInstance().toVivoAccount(getActivity());
            }
        } else if (resId == R.id.collect_layout) {
            VivoDataReporterOverseas.getInstance().reportLocalPersonalInformation_Click("3");
            if (VivoAccountManager.getInstance().isLogin()) {
                goToCollectView();
            } else {
                mCollectIconLoginClick = true;
                VivoAccountManager.getInstance().toVivoAccount(getActivity());
            }
        }
    }

    public void scrollToTop() {
        if (mScrollView != null) {
            ResListUtils.scrollToTop(mScrollView);
        }
    }

    /**
     * Tints the entry icon with the pressed filter on down and move, and with the normal filter on
     * up or cancel. The icon defaults to msg_icon and is switched for the order and favorites
     * layouts. Returning false lets the click still fire.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView icon = null;
        if (v != null) {
            int resId = v.getId();
            icon = v.findViewById(R.id.msg_icon);

            if (resId == R.id.payed_layout) {
                icon = v.findViewById(R.id.payed_icon);
            } else if (resId == R.id.collect_layout) {
                icon = v.findViewById(R.id.collect_icon);
            }
        }

        if (icon != null) {
            int action = event.getAction();
            int color = FilterImageView.getFilterColor(FilterImageView.FILTERTYPE.ICON);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // 抬起
                color = FilterImageView.getFilterColor(FilterImageView.FILTERTYPE.NORMAL);
            }
            icon.setColorFilter(color);

            // The unread dot is tinted together with the message icon only while it is shown.
            if (v.getId() == R.id.msg_layout) {
                if (mMsgDotView.getVisibility() == View.VISIBLE) {
                    icon = v.findViewById(R.id.msg_num_dot);
                    icon.setColorFilter(color);
                }
            }
        }
        return false;
    }

    /**
     * Logged out shows the slogan and clears the icon. Logged in skips the reload when a positive
     * modification time matches mModityTime; with both times at 0, time > 0 fails and the avatar
     * reloads. Otherwise any running task is detached and a new one is posted.
     */
    private void loadAccountIcon() {
        if (!VivoAccountManager.getInstance().isLogin()) {
            updateUserInfo(false, null);
            mAccountIconView.setImageDrawable(null);
            return;
        }

        long time = AccountAvatarUtils.getModityTime();
        if (time > 0 && mModityTime == time) {
            return;
        }

        updateUserInfo(true, VivoAccountManager.getInstance().getAccountInfo("username"));
        mAccountIconView.setBackground(null);
        exitAccountIconTask();
        mLoadAccountIconTask = new LoadAccountIconTask();
        mLoadAccountIconTask.setCallback(this);
        TaskExecutor.getInstance().postTask(mLoadAccountIconTask, new String[]{""});
    }

    /**
     * Clears the callback before cancelling, so a result already computed cannot call
     * updateAccountIcon. The task reference is kept.
     */
    private void exitAccountIconTask() {
        if (mLoadAccountIconTask != null) {
            mLoadAccountIconTask.setCallback(null);
            if (!mLoadAccountIconTask.isCancelled()) {
                mLoadAccountIconTask.cancel(true);
            }
        }
    }

    /**
     * Same detach-then-cancel order as for the avatar task, so a cancelled count task cannot call
     * updateItemLocalCount.
     */
    private void exitLocalCountTask() {
        if (mGetLocalResCountTask != null) {
            mGetLocalResCountTask.resetCallback();
            if (!mGetLocalResCountTask.isCancelled()) {
                mGetLocalResCountTask.cancel(true);
            }
        }
    }

    @Override
    public void accountLogin() {
    }

    /**
     * Frees the avatar bitmap, switches to the slogan and default frame, and stops any pending
     * avatar load.
     */
    @Override
    public void accountLogoff() {
        if (mAccountIcon != null && !mAccountIcon.isRecycled()) {
            mAccountIcon.recycle();
            mAccountIcon = null;
        }
        updateUserInfo(false, null);
        mAccountIconView.setBackground(null);
        if (ThemeUtils.isMonsterUI()) {
            mAccountIconFrame.setImageDrawable(ContextCompat.getDrawable(mContext,
                    R.drawable.theme_account_icon_bg));
        } else {
            mAccountIconFrame.setImageDrawable(ContextCompat.getDrawable(mContext,
                    R.drawable.svg_default_account_icon));
        }
        exitAccountIconTask();
    }

    @Override
    public void accountNameChange() {
        return;
    }

    /**
     * Does nothing once detached. Otherwise it replaces any running count task, then sets the
     * unread message text and dot. Example: 3 unread gives the formatted text with 3 and a visible
     * dot, while 0 gives the no-message text and hides the dot.
     */
    public void updateLocalResCountInfo() {
        if (isDetached()) {
            return;
        }
        exitLocalCountTask();

        mGetLocalResCountTask = new GetLocalResCountTask();
        mGetLocalResCountTask.setCallbacks(this);
        try {
            TaskExecutor.getInstance().postTask(mGetLocalResCountTask, null);
            // The count task is already posted at this point, so only the message text waits for
            // the view.
            if (mMsgView == null) {
                return;
            }

            int unReadMsgCount = MsgUtils.getUnreadMsgCount();
            LogUtils2.d(TAG, "MsgUtils.getUnreadMsgCount unReadMsgCount:" + unReadMsgCount);
            Resources resources = ThemeApp.getInstance().getResources();
            String messageInfo = unReadMsgCount > 0 ? resources.getString(R.string.message_center_recive_messages, unReadMsgCount) : resources.getString(
                    R.string.message_center_no_message);
            mMsgView.setText(messageInfo);
            mMsgDotView.setVisibility(unReadMsgCount <= 0 ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Saves the click under the current version's key, so the update dot set in initView stays off
     * for this version.
     */
    @Override
    public void settingClick() {
        SpUtils.putBooleanSPValue("isSettingsClick_" + mVersion, true);
    }

    /**
     * Called by GetLocalResCountTask with each type's count and unread state, which is forwarded
     * to the item layout.
     */
    @Override
    public void updateItemLocalCount(int localType, int count, boolean isUnRead) {
        if (mItemLayoutForOverseas != null) {
            mItemLayoutForOverseas.setLocalResCount(localType, count, isUnRead);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(MessageEvent event) {
        throw new NullPointerException();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Hiding ends and reports the visible interval. Showing restarts the timer and re-applies the
     * status bar icon style, but not the status bar color.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mIsFragmentVisible = false;
            reportLocalDuration();
        } else {
            mIsFragmentVisible = true;
            handleExposeResume();
            onFragmentVisible();
        }
    }
}
