/*
 * Drives a user page of the theme app. It inflates one of two layouts, then shows either the
 * signed-in user's name, number, avatar and points or a logged-out slogan, plus local resource
 * counts and an unread-message badge. Account details come from a GetLocalInfoTask and resource
 * counts from a GetLocalResCountTask, each posted through TaskExecutor and reported back through
 * the callback methods this fragment overrides. Clicks that need an account start login when
 * signed out and set a flag, so onResume can finish the intended action after the user returns.
 * Receivers, managers and tasks are created in onCreate and released in onDestroy.
 */
package com.evmerel.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.comment.CommentUtils;
import com.evmerel.theme.common.Display;
import com.evmerel.theme.diy.utils.NavBarManager;
import com.evmerel.theme.task.GetLocalInfoTask;
import com.evmerel.theme.task.GetLocalResCountTask;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.FilterImageView;
import com.evmerel.theme.widget.LocalItemLayout;
import com.evmerel.theme.widget.LocalListLayout;

import msgbox.MsgBoxHandler;
import msgbox.MsgUpdateManager;
import app.msg2.MsgUtils;

import account2.VivoAccountManager;

import skin.SkinResourceHelper;
import skin.ThemeUsageUtils;

import com.evmerel.theme.utils.ThemeAccountManager;
import app.util.TaskExecutor;
import app.util.LogUtils2;

/**
 * Serves as its own click, touch, task and account listener, so all of those callbacks arrive on
 * these fields.
 */
public class LocalFragment extends Fragment implements View.OnClickListener, View.OnTouchListener,
        GetLocalInfoTask.Callbacks, ThemeAccountManager.AccountCallback, GetLocalResCountTask.Callbacks {
    private static final String TAG = "LocalFragment";

    /**
     * Holds the hosting activity captured in onCreate. Later calls such as initHolidaySkin,
     * getDrawable and the broadcast unregister rely on it being set before the view exists.
     */
    private Context mContext = null;
    private RelativeLayout mTitleView = null;
    private ImageView mMsgIconView = null;
    private RelativeLayout mMsgNumView = null;
    private ImageView mTitleBack = null;
    private TextView mMsgNumText = null;
    private ImageView mAccountBg = null;
    private ImageView mAccountIconView = null;
    private FilterImageView mAccountIconFrame = null;
    private RelativeLayout mSloganLayout = null;
    private RelativeLayout mUserInfoLayout = null;
    private TextView mNameView = null;
    private TextView mNumView = null;
    private LinearLayout mPayedLayout = null;
    private LinearLayout mCollectLayout = null;
    private LocalItemLayout mItemLayout = null;
    private LocalListLayout mListLayout = null;
    private RelativeLayout mLocalLayout = null;

    /**
     * Each flag records which action was interrupted by a login prompt. onResume reads them once
     * and then clears all three.
     */
    private boolean mPayedResLoginClick = false;
    private boolean mAccountIconLoginClick = false;
    private boolean mCollectIconLoginClick = false;

    /**
     * Holds the in-flight account info task, if any. exitLocalInfoTask detaches and cancels it
     * before a new one is posted or the fragment goes away.
     */
    private GetLocalInfoTask mGetLocalInfoTask = null;
    private ResDelOrApplyReceiverManager mDelOrApplyReceiverManager = null;
    /**
     * Created with the fragment rather than in initData. releaseRes only resets its callback and
     * never nulls it.
     */
    private ThemeAccountManager mThemeAccountManager = new ThemeAccountManager();
    private GetLocalResCountTask mGetLocalResCountTask = null;
    private MsgUpdateManager mMsgUpdateManager = null;
    private NavBarManager mNavBarManager = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView: initView and initLocalLayout use mContext and
        // mNavBarManager set here.
        initData(getActivity());
        // Listens only for the wallpaper-load-done action. It is paired with the unregister in
        // onDestroy, which uses the same mContext.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, new IntentFilter("com.evmerel.theme.ACTION_LOAD_WALLPAPER_DONE"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtils2.d(TAG, "onCreateView");
        final View layout;
        // Both layouts must provide the ids initView looks up. Only the layout used when
        // isShowLocalTab is false is expected to carry a title_back view.
        if (ThemeUtils.isShowLocalTab()) {
            layout = inflater.inflate(R.layout.local_fragment_layout, container, false);
        } else {
            layout = inflater.inflate(R.layout.local_fragment_layout_old, container, false);
        }
        initView(layout);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters with the same LocalBroadcastManager instance and receiver object that
        // onCreate registered.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
        releaseRes();
        if (mNavBarManager != null) {
            mNavBarManager.destroy();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The layout height is recomputed on every resume, so navigation bar changes made while
        // paused are picked up.
        initLocalLayout();
        DataGatherUtils.reportMinePageShowEvent();
        // Only one interrupted action is resumed, checked in the order avatar, paid, collect, and
        // only if login actually succeeded. When one of them runs, account info is not reloaded on
        // this resume.
        if (mAccountIconLoginClick && VivoAccountManager.getInstance().isLogin()) {
            VivoAccountManager.getInstance().toVivoAccount(getActivity());
        } else if (mPayedResLoginClick && VivoAccountManager.getInstance().isLogin()) {
            VivoAccountManager.getInstance().myAccountMain(mContext);
        } else if (mCollectIconLoginClick && VivoAccountManager.getInstance().isLogin()) {
            goToCollectView();
        } else {
            startLoadLocalInfo();
        }
        // Flags are cleared even when login failed, so a cancelled login does not trigger the
        // action on a later resume.
        mPayedResLoginClick = false;
        mAccountIconLoginClick = false;
        mCollectIconLoginClick = false;
        // Counts and the unread badge are refreshed on every resume, whichever branch ran above.
        updateLocalResCountInfo();
        if (mListLayout != null) {
            mListLayout.resume();
        }
    }

    /**
     * Repeats the height calculation for a given display instead of the focused screen, for when
     * the host reports a display move.
     */
    public void onMovedToDisplay(int displayId, Configuration config) {
        initLocalLayout(displayId);
    }

    private void adjustWidthDpChangeLayout(View prview) {
        // A rate of 1.0 or more leaves both child layouts untouched. For example, 0.85 is passed
        // unchanged to the item and list layouts so they can shrink.
        float scale =  ThemeUtils.getWidthDpChangeRate();
        if (scale >= 1.0f) {
            return;
        }
        mItemLayout.adjustWidthDpChangeLayout(scale);
        mListLayout.adjustWidthDpChangeLayout(scale);
    }

    private void initData(Context context) {
        mContext = context;
        // Each manager registered here has a matching release in releaseRes, which onDestroy
        // calls.
        mDelOrApplyReceiverManager = new ResDelOrApplyReceiverManager(mContext, this);
        mDelOrApplyReceiverManager.registerReceiver();
        mThemeAccountManager.setCallback(this);
        mMsgUpdateManager = new MsgUpdateManager(this);
        mMsgUpdateManager.registerReceiver();
        mNavBarManager = new NavBarManager(mContext);
    }

    private void initView(View parentView) {
        mLocalLayout = parentView.findViewById(R.id.local_re);
        mTitleView = parentView.findViewById(R.id.title_layout);
        mMsgIconView = parentView.findViewById(R.id.msg_icon);
        mMsgNumView = parentView.findViewById(R.id.msg);
        // Only the layout used when isShowLocalTab is false has a back button. Otherwise
        // mTitleBack stays null and the listener below is skipped.
        if (!ThemeUtils.isShowLocalTab()){
            mTitleBack = parentView.findViewById(R.id.title_back);
        }
        mMsgNumText = parentView.findViewById(R.id.msg_num);
        mMsgIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgBoxHandler.gotoMsgBoxActivity(mContext);
            }
        });
        if (mTitleBack != null){
            mTitleBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }

        // Replaces the title's layout params with full-width, wrap-content ones whose top margin
        // equals the status bar height, so the title sits below the status bar.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = ResListUtils.getStatusBarHeight(getActivity());
        mTitleView.setLayoutParams(lp);
        mAccountBg = parentView.findViewById(R.id.account_bg);
        // In night mode the account background is drawn at 70% opacity.
        if (ThemeUtils.isNightMode()) {
            mAccountBg.setAlpha(0.7f);
        }
        mAccountIconView = parentView.findViewById(R.id.account_icon);
        mAccountIconFrame = parentView.findViewById(R.id.account_icon_frame);
        mAccountIconFrame.setOnClickListener(this);
        mUserInfoLayout = parentView.findViewById(R.id.user_info_layout);
        mNameView = parentView.findViewById(R.id.user_name);
        mNumView = parentView.findViewById(R.id.user_number);
        mSloganLayout = parentView.findViewById(R.id.slogan_layout);
        TextView loginTv = parentView.findViewById(R.id.login_tv);
        loginTv.setOnClickListener(this);

        mPayedLayout = parentView.findViewById(R.id.payed_layout);
        mPayedLayout.setOnClickListener(this);
        mPayedLayout.setOnTouchListener(this);
        mCollectLayout = parentView.findViewById(R.id.collect_layout);
        mCollectLayout.setOnClickListener(this);
        mCollectLayout.setOnTouchListener(this);
        mItemLayout = parentView.findViewById(R.id.local_item_layout);
        mListLayout = parentView.findViewById(R.id.local_list_layout);
        // Runs after all lookups, since both helpers use the item, list and message views found
        // above.
        adjustWidthDpChangeLayout(parentView);
        initHolidaySkin(parentView);
    }

    private void releaseRes() {
        // Both background tasks are detached and cancelled before the receivers and callbacks are
        // released.
        exitLocalCountTask();
        exitLocalInfoTask();
        if (mDelOrApplyReceiverManager != null) {
            mDelOrApplyReceiverManager.unRegisterReceiver();
            mDelOrApplyReceiverManager = null;
        }

        if (mThemeAccountManager != null) {
            mThemeAccountManager.resetCallback();
        }

        if (mMsgUpdateManager != null) {
            mMsgUpdateManager.release();
        }
    }

    private void exitLocalInfoTask() {
        // The callbacks are reset before cancelling, and cancel is skipped when the task already
        // reports cancellation.
        if (mGetLocalInfoTask != null) {
            mGetLocalInfoTask.resetCallbacks();
            if (!mGetLocalInfoTask.isCancelled()) {
                mGetLocalInfoTask.cancel(true);
            }
        }
    }

    // The local layout fills the screen height left over by the navigation bar (and the tab title, if shown).
    private void initLocalLayout() {
        // Example: an adapter height of 120 px, a title dimension of 150 px when the tab is shown,
        // and a real screen height of 2400 give a layout height of 2400 - 0 - 270 = 2130.
        int navBarHeight = mNavBarManager.getAdapterHeight();
        int titleHeight = 0;
        if (ThemeUtils.isShowLocalTab()) {
            navBarHeight += (int) getResources().getDimension(R.dimen.myself_titleLayout_height);
        }
        int screenH = Display.realScreenHeight(ThemeUtils.getFocusScreenId());
        ViewGroup.LayoutParams llpList = mLocalLayout.getLayoutParams();
        llpList.height = screenH - titleHeight - navBarHeight;
        mLocalLayout.setLayoutParams(mLocalLayout.getLayoutParams());
    }

    private void initLocalLayout(int displayId) {
        int navBarHeight = mNavBarManager.getAdapterHeight();
        int titleHeight = 0;
        if (ThemeUtils.isShowLocalTab()) {
            navBarHeight += (int) getResources().getDimension(R.dimen.myself_titleLayout_height);
        }
        // Uses the supplied display id, whereas the no-argument version asks ThemeUtils for the
        // focused screen id.
        int screenH = Display.realScreenHeight(displayId);
        ViewGroup.LayoutParams llpList = mLocalLayout.getLayoutParams();
        llpList.height = screenH - titleHeight - navBarHeight;
        mLocalLayout.setLayoutParams(mLocalLayout.getLayoutParams());
    }

    private void startLoadLocalInfo() {
        // When signed out, no task is started and the slogan replaces the user info.
        if (!VivoAccountManager.getInstance().isLogin()) {
            updateUserInfo(false, null);
            return;
        }

        // Clears the avatar background before the new request. updateLocalInfo later fills it in
        // or falls back to the default icon.
        mAccountIconView.setBackground(null);
        exitLocalInfoTask();
        mGetLocalInfoTask = new GetLocalInfoTask(this);
        // Any previous task was detached and cancelled just above, so only the newest task reports
        // back. It is posted with a single empty-string argument.
        TaskExecutor.getInstance().postTask(mGetLocalInfoTask, new String[]{""});
    }

    private void updateUserInfo(boolean isLogin, String userName) {
        // Returns without changes if the view has not been inflated yet, which is possible because
        // account callbacks can arrive at any time.
        if (mUserInfoLayout == null || mSloganLayout == null) {
            return;
        }
        // Exactly one of the user info block and the slogan is visible: login shows the info and
        // hides the slogan, logout does the reverse.
        if (isLogin) {
            if (mNameView != null) {
                mNameView.setText(userName);
            }
            // The number line comes from CommentUtils, not from the task's arguments.
            String userNumber = CommentUtils.getformatUserName();
            if (mNumView != null) {
                mNumView.setText(userNumber);
            }
            mUserInfoLayout.setVisibility(View.VISIBLE);
            mSloganLayout.setVisibility(View.GONE);
        } else {
            mUserInfoLayout.setVisibility(View.GONE);
            mSloganLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are dropped entirely while either ThemeUtils mode check below is on.
        if (view == null) {
            return;
        }
        int id = view.getId();
        if (ThemeUtils.isMonkeyMode() || ThemeUtils.isCMCCMode()) {
            return;
        }
        switch (id) {
            case R.id.collect_layout:
                if (VivoAccountManager.getInstance().isLogin()) {
                    goToCollectView();
                } else {
                    // Signing in first is required. The flag lets onResume open the collection
                    // list once the user comes back logged in.
                    mCollectIconLoginClick = true;
                    VivoAccountManager.getInstance().toVivoAccount(getActivity());
                }
                break;
            case R.id.payed_layout:
                if (VivoAccountManager.getInstance().isLogin()) {
                    VivoAccountManager.getInstance().myAccountMain(mContext);
                } else {
                    mPayedResLoginClick = true;
                    VivoAccountManager.getInstance().toVivoAccount(getActivity());
                }
                break;
            case R.id.account_icon_frame:
            case R.id.login_tv:
                // Both the avatar frame and the login text open the account screen. The flag is
                // set only when signed out, so onResume knows to re-open the account view after
                // login.
                if (!VivoAccountManager.getInstance().isLogin()) {
                    mAccountIconLoginClick = true;
                }
                VivoAccountManager.getInstance().toVivoAccount(getActivity());
                break;
        }
    }

    private void goToCollectView() {
        ResListUtils.startCollectListActivity(getActivity());
    }

    @Override
    public void updateLocalInfo(String userName, String iconUrl, String point) {
        // Guards against results arriving after the activity is finishing or before the views
        // exist.
        if (getActivity() == null || getActivity().isFinishing() || mAccountIconView == null) {
            return;
        }
        updateUserInfo(true, userName);
        // With an avatar URL, the image loads into mAccountIconView and the frame's image and
        // background are cleared. Without one, the default icon is drawn in the frame instead.
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoadUtils.ImageLoadInfo imageLoadInfo = new ImageLoadUtils.ImageLoadInfo();
            imageLoadInfo.imageView = mAccountIconView;
            imageLoadInfo.url = iconUrl;
            imageLoadInfo.dio_type = ImageLoadUtils.DIO_TYPE.ACCOUNT_ICON;
            ImageLoadUtils.loadImg(imageLoadInfo, 6);
            mAccountIconFrame.setImageDrawable(null);
            mAccountIconFrame.setBackground(null);
        } else {
            mAccountIconView.setBackground(null);
            mAccountIconFrame.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.diy_default_account_icon));
        }

        // An empty or null point string is shown as "0". For example, "" becomes "0", while "25"
        // is passed through unchanged.
        if (!TextUtils.isEmpty(point)) {
            mListLayout.updateListPoint(point);
        } else {
            mListLayout.updateListPoint("0");
        }
    }

    @Override
    public void updatePointView() {
        // Resets the points display to "0". accountLogoff also calls this.
        if (mListLayout != null) {
            mListLayout.updateListPoint("0");
        }
    }

    @Override
    public void updateItemLocalCount(int localWallCount, int localFontCount, boolean localPathValid) {
        // Forwards the wallpaper and font counts and the path flag from the count task straight to
        // the item layout.
        if (mItemLayout != null) {
            mItemLayout.setLocalResCount(localWallCount, localFontCount, localPathValid);
        }
    }

    @Override
    public void accountLogin() {
    }

    /**
     * Returns the page to its signed-out look and cancels any pending account info task, so a late
     * result cannot restore the old user.
     */
    @Override
    public void accountLogoff() {
        updateUserInfo(false, null);
        updatePointView();
        mAccountIconView.setBackground(null);
        mAccountIconFrame.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.diy_default_account_icon));
        exitLocalInfoTask();
    }

    @Override
    public void accountNameChange() {
    }

    private void exitLocalCountTask() {
        if (mGetLocalResCountTask != null) {
            mGetLocalResCountTask.resetCallback();
            if (!mGetLocalResCountTask.isCancelled()) {
                mGetLocalResCountTask.cancel(true);
            }
        }
    }

    public void updateLocalResCountInfo() {
        // Skipped once the fragment is detached. This matters because the wallpaper broadcast can
        // call it outside onResume.
        if (isDetached()) {
            return;
        }
        exitLocalCountTask();
        // A fresh task is built for each refresh, after the old one has been detached and
        // cancelled, and it is posted with null arguments.
        mGetLocalResCountTask = new GetLocalResCountTask();
        mGetLocalResCountTask.setCallbacks(this);
        try {
            TaskExecutor.getInstance().postTask(mGetLocalResCountTask, null);
            if (mMsgNumView != null && mMsgNumText != null) {
                int unReadMsgCount = MsgUtils.getUnreadMsgCount();
                LogUtils2.d(TAG, "MsgUtils.getUnreadMsgCount unReadMsgCount:" + unReadMsgCount);
                // A positive count shows the badge with its number, for example 3 shows "3". A
                // count of zero or less clears the text and hides the badge.
                if (unReadMsgCount > 0) {
                    mMsgNumText.setText("" + unReadMsgCount);
                    mMsgNumView.setVisibility(View.VISIBLE);
                } else {
                    mMsgNumText.setText("");
                    mMsgNumView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any failure while posting the task or reading the count is only printed, so the
            // badge keeps its previous state.
            e.printStackTrace();
        }
    }

    public void initHolidaySkin(View parentView) {
        // Skin resources are applied only when the whole theme is not in use. Otherwise the
        // layout's own drawables and colors stay.
        if (ThemeUsageUtils.isWholeThemeUsed()) {
            return;
        }
        SkinResourceHelper shr = SkinResourceHelper.getInstance(mContext);

        // The page background is requested with an extra argument of 1003 when the skin's list
        // fragment type equals the full type, and 0 otherwise.
        parentView.setBackground(shr.getDrawable(R.drawable.mine_fragement_full_bg, (
                shr.getIntValue("skin_list_fragment_type") == ThemeUsageUtils.LIST_FRAGMENT_TYPE_FULL) ? 1003 : 0));
        parentView.findViewById(R.id.account_bg).setBackground(shr.getDrawable(R.drawable.diy_account_bg));
        parentView.findViewById(R.id.account_icon_frame).setBackground(shr.getDrawable(R.drawable.diy_default_account_icon));

        FilterImageView payedLayoutIcon = parentView.findViewById(R.id.payed_layout_icon);
        payedLayoutIcon.setImageDrawable(shr.getDrawable(R.drawable.icon_private_wallet));
        FilterImageView collectIcon = parentView.findViewById(R.id.collect_icon);
        collectIcon.setImageDrawable(shr.getDrawable(R.drawable.icon_personal_collection));

        // The paid and collection labels share one skin color, while the view, login, name and
        // number texts share another.
        int primaryColor = shr.getColor(R.color.color_f3f6ff);
        TextView payedLayoutText = parentView.findViewById(R.id.payed_layout_text);
        payedLayoutText.setTextColor(primaryColor);
        TextView collectText = parentView.findViewById(R.id.collect_text);
        collectText.setTextColor(primaryColor);

        int regularColor = shr.getColor(R.color.color_e6e9ff);
        TextView viewText = parentView.findViewById(R.id.user_view);
        viewText.setTextColor(regularColor);
        TextView loginText = parentView.findViewById(R.id.login_tv);
        loginText.setTextColor(regularColor);
        TextView userName = parentView.findViewById(R.id.user_name);
        userName.setTextColor(regularColor);
        TextView userNum = parentView.findViewById(R.id.user_number);
        userNum.setTextColor(regularColor);

        // The message icon gets a pressed-state background only when the skin supplies this
        // drawable.
        Drawable drawable = shr.getDrawableNodef(R.drawable.bg_mine_totop);
        if (null != drawable) {
            // A negative state id means "not pressed". The not-pressed entry uses the plain
            // drawable, and the pressed entry uses a copy with alpha value 77.
            int colors[] = new int[]{-android.R.attr.state_pressed, android.R.attr.state_pressed};
            int alpha = 77;
            StateListDrawable sld = new  StateListDrawable();
            sld.addState(new int[]{colors[0]}, drawable);
            drawable = shr.getDrawableAlpha(R.drawable.bg_mine_totop, alpha);
            sld.addState(new int[]{colors[1]}, drawable);
            mMsgIconView.setBackground(sld);
        }
        // Unlike the message icon background, the badge background is always replaced when
        // skinning runs.
        mMsgNumView.setBackground(shr.getDrawable(R.drawable.common_all_corner_red_bg));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any view other than the collect layout is treated as the paid layout when choosing which
        // icon to tint.
        if (v != null) {
            FilterImageView fiv = null;
            int id = v.getId();
            if (id == R.id.collect_layout) {
                fiv = v.findViewById(R.id.collect_icon);
            } else {
                fiv = v.findViewById(R.id.payed_layout_icon);
            }

            if (fiv != null) {
                int action = event.getAction();
                int color = 0;
                // Up and cancel restore the normal filter color. Every other action, such as down
                // or move, applies the icon press color.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    color = FilterImageView.getFilterColor(FilterImageView.FILTERTYPE.NORMAL);
                } else {
                    color = FilterImageView.getFilterColor(FilterImageView.FILTERTYPE.ICON);
                }
                fiv.setColorFilter(color);
            }
        }
        // Returning false lets the same touch still reach onClick, so tinting and click handling
        // both happen.
        return false;
    }

    /**
     * Registered with LocalBroadcastManager, so it only receives broadcasts sent inside this app
     * process.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils2.v(TAG, "onReceive action=" + action);
            // A finished wallpaper load reruns the count task so the local wallpaper total stays
            // current.
            if ("com.evmerel.theme.ACTION_LOAD_WALLPAPER_DONE".equals(action)) {
                updateLocalResCountInfo();
            }
        }
    };
}
