/*
 * Drives the local "mine" page: an account header, a row of shortcuts (messages, purchases,
 * favourites, DIY) and a list of local resource counts. onCreate registers the broadcast receivers
 * and the account callback, onCreateView inflates and binds the views, and onDestroy undoes those
 * registrations and cancels work. onResume finishes any action that was waiting on a login,
 * reloads the avatar when it has changed and restarts the count task. Two background tasks report
 * back through updateAccountIcon and updateItemLocalCount; before a task is replaced or abandoned
 * its callback is detached and it is cancelled.
 */
package com.evmerel.theme.mine.fragment;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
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
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import msgbox.MsgBoxHandler;
import app.msg2.MsgUtils;
import msgbox.MsgUpdateManager;

import skin.SkinResources;
import com.evmerel.theme.skin.SkinUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.diy.utils.DiyUtils;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.mine.widget.LocalItemLayoutForOverseas;
import com.evmerel.theme.os.common.BbkTitleView;
import com.evmerel.theme.task.GetLocalResCountTask;
import com.evmerel.theme.task.LoadAccountIconTask;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.LocalItemListener;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.AccountStateListener;
import com.evmerel.theme.utils.ThemeAccountManager;
import com.evmerel.theme.widget.FilterImageView;

import account2.AccountAvatarUtils;
import account2.VivoAccountManager;

import listener.WallpaperLoadDoneReceiver;
import router.ServiceLocator;

@Route(path = "/MineModule/LocalFragmentForOverseas")
public class LocalFragmentForOverseas extends Fragment implements View.OnClickListener, View.OnTouchListener, LoadAccountIconTask.Callbacks, AccountStateListener, GetLocalResCountTask.Callbacks, LocalItemListener {
    // The local wallpaper page last shown, kept across list containers.
    public static int curLocalWallpaperPos;
    public Context mContext = null;
    public BbkTitleView titleView = null;
    public ImageView accountBgView = null;
    public ImageView accountIconView = null;
    public FilterImageView accountIconFrame = null;
    public TextView nameView = null;
    public LinearLayout msgsLayout = null;
    public LinearLayout payedLayout = null;
    public LinearLayout loginTextLayout = null;
    public LinearLayout collectLayout = null;
    public LinearLayout diyLayout = null;
    public TextView msgsTextView = null;
    public FilterImageView msgDotView = null;
    public LocalItemLayoutForOverseas localItemLayout = null;
    /**
     * Set by onClick when a shortcut needs a login the user does not have yet. onResume reads all
     * three pending flags once and then clears them, whether or not the login happened.
     */
    public boolean pendingMyAccountLogin = false;
    public boolean pendingAccountLogin = false;
    public boolean pendingCollectLogin = false;
    /**
     * Avatar modification time seen at the last successful updateAccountIcon. onResume compares it
     * with the current value to decide whether to reload the avatar.
     */
    public long lastModifyTime = 0;
    public LoadAccountIconTask accountIconTask = null;
    public ResDelOrApplyReceiverManager localReceiverHelper = null;
    /**
     * Receives account login, logoff and name events for this fragment once onCreate sets the
     * callback. onDestroy resets the callback.
     */
    public final ThemeAccountManager localCallbackHelper = new ThemeAccountManager();

    public GetLocalResCountTask localResCountTask = null;

    public MsgUpdateManager loadWallpaperReceiverHelper = null;
    /**
     * Built with this fragment, then registered and unregistered through LocalBroadcastManager in
     * onCreate and onDestroy.
     */
    public final WallpaperLoadDoneReceiver wallpaperLoadDoneReceiver = new WallpaperLoadDoneReceiver(this);

    /**
     * Stops any running avatar load. The callback is cleared before cancel, so a task that
     * finishes anyway cannot call updateAccountIcon on views that are being reset or destroyed.
     * Safe to call when no task exists.
     */
    public final void cancelAccountIconTask() {
        if (accountIconTask != null) {
            accountIconTask.setCallback(null);
            if (!accountIconTask.isCancelled()) {
                accountIconTask.cancel(true);
            }
        }
    }

    @Override
    public void accountLogin() {

    }

    @Override
    public void accountLogoff() {
        // Puts the header back in its logged-out state: no name, the login prompt shown, and the
        // default avatar in the frame in place of a loaded icon.
        nameView.setText("");
        loginTextLayout.setVisibility(View.VISIBLE);

        accountIconView.setBackground(null);
        accountIconFrame.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.account_icon_default_overseas));

        cancelAccountIconTask();
    }

    @Override
    public void accountNameChange() {

    }

    @Override
    public void handleItemDelete(int type, String resId) {
        // After a delete or update, the count list is refreshed and the new-edition marker for
        // that resource type and id is dropped. handleItemUpdate does the same work.
        updateLocalResCountInfo();
        ResDelOrApplyReceiverManager.removeResNewEditionInfo(type, resId);
    }

    @Override
    public void handleItemUpdate(int type, String resId) {
        updateLocalResCountInfo();
        ResDelOrApplyReceiverManager.removeResNewEditionInfo(type, resId);
    }

    @Override
    public void loadLocalData() {

    }

    @Override
    public void updateListSummary(int type) {

    }

    public void initHolidaySkin(View view) {
        // Skinning is skipped in both cases below, and the views keep the drawables and colours
        // from the layout and onCreateView.
        if (ThemeUtils.isOverseas()) {
            return;
        }

        if (SkinUtils.isWholeThemeUsed()) {
            return;
        }

        SkinResources skinResources = SkinResources.getInstance(mContext);
        // The window background is requested with flag 1003 when the skin value
        // "skin_list_fragment_type" is 1, and with 0 for any other value.
        int skinUpgradeFlag = skinResources.getIntValue("skin_list_fragment_type") == 1 ? 1003 : 0;

        Drawable bgDrawable = skinResources.getDrawable(R.drawable.vigour_window_bg_light, skinUpgradeFlag);
        view.setBackground(bgDrawable);

        // This local shadows the field of the same name. It is looked up again from the given view
        // because this method only receives the root view.
        ImageView accountBgView = view.findViewById(R.id.account_bg);
        Drawable accountBgViewDrawable = skinResources.getDrawable(R.drawable.account_bg_overseas);
        accountBgView.setBackground(accountBgViewDrawable);

        FilterImageView msgsIcon = view.findViewById(R.id.msgs_icon);
        Drawable msgsIconDrawable = skinResources.getDrawable(R.drawable.svg_local_top_icon_mesage);
        msgsIcon.setImageDrawable(msgsIconDrawable);

        FilterImageView payIcon = view.findViewById(R.id.payed_icon);
        Drawable payIconDrawable = skinResources.getDrawable(R.drawable.svg_local_top_icon_payed);
        payIcon.setImageDrawable(payIconDrawable);

        FilterImageView collectIcon = view.findViewById(R.id.collect_icon);
        Drawable collectIconDrawable = skinResources.getDrawable(R.drawable.svg_local_top_icon_collect);
        collectIcon.setImageDrawable(collectIconDrawable);

        FilterImageView diyIcon = view.findViewById(R.id.diy_icon);
        Drawable diyIconDrawable = skinResources.getDrawable(R.drawable.svg_local_top_icon_diy);
        diyIcon.setImageDrawable(diyIconDrawable);

        int color = skinResources.getColor(R.color.local_top_icon_text_color);
        TextView msgsTv = view.findViewById(R.id.msgs_tv);
        msgsTv.setTextColor(color);
        TextView payTv = view.findViewById(R.id.payed_tv);
        payTv.setTextColor(color);
        TextView collectTv = view.findViewById(R.id.collect_tv);
        collectTv.setTextColor(color);
        TextView diyTv = view.findViewById(R.id.diy_tv);
        diyTv.setTextColor(color);

        // getDrawableNodef can return null. In that case the settings button keeps the background
        // set in onCreateView, and its size and the title padding are left unchanged.
        Drawable norDrawable = skinResources.getDrawableNodef(R.drawable.btn_theme_settings_nor);
        if (norDrawable != null) {
            int[][] states = new int[][]{
                    new int[]{-android.R.attr.state_pressed},
                    new int[]{android.R.attr.state_pressed}
            };

            // Builds a pressed selector by hand: the skin drawable as the normal state, and the
            // same drawable at alpha 77 when pressed.
            StateListDrawable bg = new StateListDrawable();
            bg.addState(states[0], norDrawable);

            Drawable drawable = skinResources.getDrawableAlpha(R.drawable.btn_theme_settings_nor, 77);
            bg.addState(states[1], drawable);

            titleView.getRightButton().setBackground(bg);
            // The skin drawable may be sized differently, so the button is forced to a square of
            // title_image_btn_size. The title view then gets right padding so the touch area keeps
            // its spacing from the edge.
            int btnSize = mContext.getResources().getDimensionPixelSize(R.dimen.title_image_btn_size);
            ViewGroup.LayoutParams layoutParams = titleView.getRightButton().getLayoutParams();
            layoutParams.height = btnSize;
            layoutParams.width = btnSize;
            titleView.getRightButton().setLayoutParams(layoutParams);

            int padding = mContext.getResources().getDimensionPixelSize(R.dimen.title_image_touch_area_padding);
            titleView.setPadding(0, 0, padding, 0);
        }
    }

    @Override
    public void onClick(View view) {
        // Messages and DIY are handled first, so they open even when either ThemeUtils mode check
        // below is true. Every other id then needs that check to be false.
        if (view == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.msgs_layout) {
            MsgBoxHandler.gotoMsgBoxActivity(mContext);
        } else if (id == R.id.diy_layout) {
            DiyUtils.startDiyListActivity(mContext);

        } else if (ThemeUtils.isMonkeyMode() || ThemeUtils.isCMCCMode()) {
            // In those modes, taps on the avatar, login text, purchases and favourites do nothing.
            return;
        } else if (id == R.id.account_icon_frame || id == R.id.login_text_layout) {
            // The account page opens either way. The pending flag is set only for a user who is
            // not logged in yet, so onResume can report the login once they come back signed in.
            if (!VivoAccountManager.getInstance().isLogin()) {
                pendingAccountLogin = true;
            }
            // Reports "head" for the avatar frame or "word" for the login text, with 1 if already
            // logged in and 0 if not.
            DataGatherUtils.reportGoLoginPathEvent((id == R.id.account_icon_frame) ? "head" : "word", (VivoAccountManager.getInstance().isLogin()) ? 1 : 0);
            VivoAccountManager.getInstance().toVivoAccount(getActivity());
        } else if (id == R.id.payed_layout) {
            // Purchases and favourites open straight away for a logged-in user. Otherwise the
            // login screen is shown, and onResume opens the page after the user returns signed in.
            if (VivoAccountManager.getInstance().isLogin()) {
                VivoAccountManager.getInstance().myAccountMain(mContext, 1, 1);
            } else {
                pendingMyAccountLogin = true;
                VivoAccountManager.getInstance().toVivoAccount(getActivity());
            }
        } else if (id == R.id.collect_layout) {
            if (VivoAccountManager.getInstance().isLogin()) {
                ResListUtils.startCollectListActivity(getActivity(), 1, 1);
            } else {
                pendingCollectLogin = true;
                VivoAccountManager.getInstance().toVivoAccount(getActivity());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeLog.v("LocalFragmentForOverseas", "onCreate overseas local fragement");
        // The host activity is used as the context throughout, and the cast below requires it to
        // be a FragmentActivity.
        mContext = getActivity();
        // Each registration made here has a matching release in onDestroy.
        localReceiverHelper = new ResDelOrApplyReceiverManager((FragmentActivity) mContext, this);
        localReceiverHelper.registerReceiver();
        localCallbackHelper.setCallback(this);

        loadWallpaperReceiverHelper = new MsgUpdateManager(this);
        loadWallpaperReceiverHelper.registerReceiver();
        LocalBroadcastManager.getInstance(mContext).registerReceiver(wallpaperLoadDoneReceiver, new IntentFilter("com.evmerel.theme.ACTION_LOAD_WALLPAPER_DONE"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are bound here and looked up again by id in initHolidaySkin, which runs last
        // because it needs titleView and the shortcut views to exist.
        View view = inflater.inflate(R.layout.local_main_overseas, container, false);

        titleView = view.findViewById(R.id.titleview);
        titleView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));

        titleView.showRightButton();
        titleView.getRightButton().setBackgroundResource(R.drawable.btn_theme_settings);
        // The settings button opens the theme settings page.
        titleView.setRightButtonClickListener(v -> ServiceLocator.jump("/MineModule/ThemeSettings", new Bundle()));
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A top margin equal to the status bar height keeps the transparent title bar below the
        // status bar.
        llp.topMargin = ResListUtils.getStatusBarHeight(getActivity());
        titleView.setLayoutParams(llp);

        accountBgView = view.findViewById(R.id.account_bg);
        // In night mode the header background is dimmed to 70% opacity.
        if (ThemeUtils.isNightMode()) {
            accountBgView.setAlpha(0.7f);
        }
        accountIconView = view.findViewById(R.id.account_icon);
        accountIconFrame = view.findViewById(R.id.account_icon_frame);
        accountIconFrame.setOnClickListener(this);

        nameView = view.findViewById(R.id.name);
        loginTextLayout = view.findViewById(R.id.login_text_layout);

        TextView loginTextStart = view.findViewById(R.id.login_text_start);
        TextView loginTextEnd = view.findViewById(R.id.login_text_end);
        TextView loginText = view.findViewById(R.id.login_text);

        loginTextLayout.setOnClickListener(this);
        // Split the login prompt so the login word can be shown in its own view
        String loginTextSrc = mContext.getString(R.string.str_login_text, mContext.getString(R.string.str_login));
        String loginStr = mContext.getString(R.string.str_login);
        // lastIndexOf finds the final place the login word appears in the formatted prompt. For
        // example, in "Please Login now" it returns 7, so the start view shows "Please " and the
        // word view shows "Login", and the end view is cleared. If the word is not found, the
        // three views keep their layout text.
        int loginStrPos = loginTextSrc.lastIndexOf(loginStr);
        if (loginStrPos >= 0) {
            loginTextStart.setText(loginTextSrc.substring(0, loginStrPos));
            loginText.setText(loginStr);
            loginTextEnd.setText("");
        }

        msgsLayout = view.findViewById(R.id.msgs_layout);
        // The messages and favourites shortcuts start hidden. They still get listeners so they
        // react if they are shown later.
        msgsLayout.setVisibility(View.GONE);
        msgsTextView = view.findViewById(R.id.msgs_tv);
        msgDotView = view.findViewById(R.id.msg_dot);
        msgsLayout.setOnClickListener(this);
        msgsLayout.setOnTouchListener(this);
        payedLayout = view.findViewById(R.id.payed_layout);
        payedLayout.setOnClickListener(this);
        payedLayout.setOnTouchListener(this);
        collectLayout = view.findViewById(R.id.collect_layout);
        collectLayout.setVisibility(View.GONE);
        collectLayout.setOnClickListener(this);
        collectLayout.setOnTouchListener(this);
        diyLayout = view.findViewById(R.id.diy_layout);
        diyLayout.setOnClickListener(this);
        diyLayout.setOnTouchListener(this);

        localItemLayout = view.findViewById(R.id.local_item_layout);

        initHolidaySkin(view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(wallpaperLoadDoneReceiver);
        cancelAccountIconTask();
        if (localResCountTask != null) {
            localResCountTask.resetCallback();
            if (!localResCountTask.isCancelled()) {
                localResCountTask.cancel(true);
            }
        }
        if (localReceiverHelper != null) {
            localReceiverHelper.unRegisterReceiver();
            localReceiverHelper = null;
        }
        if (localCallbackHelper != null) {
            localCallbackHelper.resetCallback();
        }
        if (loadWallpaperReceiverHelper != null) {
            loadWallpaperReceiverHelper.release();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Continue the action that was waiting for the user to log in
        if (pendingAccountLogin && VivoAccountManager.getInstance().isLogin()) {
            DataGatherUtils.reportAccountLogin(mContext);
            VivoAccountManager.getInstance().toVivoAccount(getActivity());
        } else if (pendingMyAccountLogin && VivoAccountManager.getInstance().isLogin()) {
            DataGatherUtils.reportAccountLogin(mContext);
            VivoAccountManager.getInstance().myAccountMain(mContext, 1, 1);
        } else if (pendingCollectLogin && VivoAccountManager.getInstance().isLogin()) {
            ResListUtils.startCollectListActivity(getActivity(), 1, 1);
        } else if (VivoAccountManager.getInstance().isLogin()) {
            // The avatar is reloaded when there is no valid time (0 or less) or when the time
            // differs from the last load. For example, last 500 and now 500 skips the reload, now
            // 620 reloads, and 0 always reloads.
            long modifyTime = AccountAvatarUtils.getModityTime();
            if (modifyTime <= 0 || lastModifyTime != modifyTime) {
                nameView.setText(VivoAccountManager.getInstance().getAccountInfo("username"));
                loginTextLayout.setVisibility(View.GONE);

                accountIconView.setBackground(null);
                cancelAccountIconTask();
                // Any earlier load is cancelled first, so only the newest task can deliver to
                // updateAccountIcon.
                accountIconTask = new LoadAccountIconTask();
                accountIconTask.setCallback(LocalFragmentForOverseas.this);
                ThreadManager.getInstance().postTask(accountIconTask, new String[]{""});
            }
        }
        // All flags are cleared even when the login was not completed, so a cancelled login does
        // not fire the action on a later resume.
        pendingMyAccountLogin = false;
        pendingAccountLogin = false;
        pendingCollectLogin = false;
        // The local counts and unread-message label are refreshed on every resume.
        updateLocalResCountInfo();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view == null) {
            return false;
        }
        int id = view.getId();
        // Falls back to the messages icon when the view is none of the three other shortcuts. The
        // lookup runs inside the touched view, so it gives null for unrelated views.
        FilterImageView icon = view.findViewById(R.id.msgs_icon);
        if (id == R.id.payed_layout) {
            icon = (FilterImageView) view.findViewById(R.id.payed_icon);
        } else if (id == R.id.collect_layout) {
            icon = (FilterImageView) view.findViewById(R.id.collect_icon);
        } else if (id == R.id.diy_layout) {
            icon = (FilterImageView) view.findViewById(R.id.diy_icon);
        }

        if (icon != null) {
            // The icon gets the ICON tint for any action other than ACTION_UP or ACTION_CANCEL,
            // such as down or move, and goes back to NORMAL when the touch ends or is cancelled.
            int action = event.getAction();
            int color = FilterImageView.getFilterColor(FilterImageView.FILTERTYPE.ICON);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                color = FilterImageView.getFilterColor(FilterImageView.FILTERTYPE.NORMAL);
            }
            icon.setColorFilter(color);
            // The unread dot is tinted along with the message icon, but only while it is visible.
            if (id == R.id.msgs_layout && msgDotView.getVisibility() == View.VISIBLE) {
                FilterImageView dot = (FilterImageView) view.findViewById(R.id.msg_dot);
                dot.setColorFilter(color);
            }
        }

        // Returning false leaves the event unconsumed, so onClick still fires after the tint.
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void updateAccountIcon(String imageUrl, long modifyTime) {
        // Results can arrive after the activity has started finishing. In that case they are
        // dropped rather than touching its views.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (accountIconView != null) {
            // With an empty URL the current icon is kept. The name is still shown, the prompt
            // hidden and the time recorded below.
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoadUtils.ImageLoadInfo imageLoadInfo = new ImageLoadUtils.ImageLoadInfo();
                imageLoadInfo.imageView = accountIconView;
                imageLoadInfo.url = imageUrl;
                imageLoadInfo.dio_type = ImageLoadUtils.DIO_TYPE.ICON;
                // The frame's placeholder image is removed so the loaded icon shows through, and
                // the frame background is set to the ring drawable.
                ImageLoadUtils.loadImg(imageLoadInfo, 6);

                accountIconFrame.setImageDrawable(null);
                accountIconFrame.setBackground(ContextCompat.getDrawable(mContext, R.drawable.account_icon_frame));
            }

            nameView.setText(VivoAccountManager.getInstance().getAccountInfo("username"));
            loginTextLayout.setVisibility(View.GONE);
            // The time is read again from AccountAvatarUtils rather than taken from the modifyTime
            // parameter. onResume compares against this stored value.
            lastModifyTime = AccountAvatarUtils.getModityTime();
        }
    }

    @Override
    public void updateItemLocalCount(int type, int infoCount, boolean isCpdRes) {
        if (localItemLayout != null) {
            localItemLayout.setLocalResCount(type, infoCount, isCpdRes);
        }
    }

    @Override
    public void updateItemLocalTotalNum(int updateCount) {

    }

    public void updateLocalResCountInfo() {
        // Nothing is started once the fragment is detached, so no task can call back into a
        // fragment that has no activity.
        if (isDetached()) {
            return;
        }
        if (localResCountTask != null) {
            // The old callback is detached before cancel, so counts from a superseded task cannot
            // overwrite newer ones.
            localResCountTask.resetCallback();
            if (!localResCountTask.isCancelled()) {
                localResCountTask.cancel(true);
            }
        }
        localResCountTask = new GetLocalResCountTask();
        localResCountTask.setCallbacks(LocalFragmentForOverseas.this);
        try {
            ThreadManager.getInstance().postTask(localResCountTask, null);
            if(msgsTextView != null) {
                // The unread count only changes the label and the dot: a positive count uses the
                // formatted unread title and shows the dot, while zero or less uses the plain
                // title and hides the dot.
                int unReadMsgCount = MsgUtils.getUnreadMsgCount();
                ThemeLog.d("LocalFragmentForOverseas", "MsgUtils.getUnreadMsgCount unReadMsgCount:" + unReadMsgCount);
                Resources res = ThemeApp.getInstance().getResources();
                msgsTextView.setText( (unReadMsgCount > 0)? res.getString(R.string.msgbox_unread_title, unReadMsgCount) : res.getString(R.string.msgbox_title));
                msgDotView.setVisibility( (unReadMsgCount > 0) ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
            // A failure while posting the task or reading the unread count is only printed. The
            // previous counts and label stay on screen.
            e.printStackTrace();
        }
    }
}
