/*
 * Guide page where the user picks preferred styles for the sex chosen on the step before. Style
 * data arrives asynchronously through getStyles into the adapter, and onItemClick enables the next
 * button once any style is selected. Next and skip report the choice, start a gift request and
 * post jumpRunnable on the next button for one second later. If the gift callback arrives, it
 * removes that timeout and either shows the gift page or hides the guide. If the timeout runs
 * first, it cancels the gift task and hides the guide. Layout code adapts margins and grid columns
 * to pads, foldables, orientation and the navigation bar, and onDetach cancels the tasks and drops
 * the posted callbacks.
 */
package com.evmerel.theme.splash;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.tryuse.TryUseActivityLifecycle;
import com.evmerel.theme.external.R;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.recyclerview.GridSpacingDecoration;
import com.evmerel.theme.reslist.SwitchTaskRunnable;
import com.evmerel.theme.service.CommonUiService;
import com.evmerel.theme.task.GetRecommendGiftTask;
import com.evmerel.theme.task.GetStyleTask;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.AnimationUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ViewAnimationUtils;
import com.evmerel.theme.widget.MarqueeVBaseButton;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.button.VButton;

import app.account.BusinessAbilityHelper;
import app.fold.FoldUtils;
import app.fold.ScreenOrientationTracker;
import app.service.RouteNavigator;
import app.splash.StyleSelectListener;
import app.splash.UserStyleAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserStyleFragment extends SplashBaseFragment implements View.OnClickListener, GetStyleTask.Callback
        , GetRecommendGiftTask.CallBack, StyleSelectListener {
    public RecyclerView styleList;
    public UserStyleAdapter styleAdapter;
    public VButton nextButton;
    public GetStyleTask styleTask;
    public View backButton;
    /**
     * Defaults to 1 and is overwritten from scroll info in onViewCreated or through setSexTag. The
     * style request, the style report and the gift request all send it.
     */
    public int sexTag = 1;
    /**
     * The delayed runnable most recently posted on titleView, kept so onDetach can remove it.
     */
    public Runnable styleRunnable;
    /**
     * Gift timeout posted on nextButton by next and skip. getRecommendGift and onDetach remove it.
     */
    public final GiftTimeoutRunnable jumpRunnable = new GiftTimeoutRunnable(this);
    /**
     * Set each time the page becomes visible; the next, back and skip reports send the time
     * elapsed since then.
     */
    public long styleStartTime;
    /**
     * Both next and skip request a gift only while this is null, and it is never reset here.
     * Repeated taps therefore start no second request, but each tap posts the timeout again.
     */
    public GetRecommendGiftTask giftTask;
    public MarqueeVBaseButton jumpButton;
    public static final int DEFAULT_INDEX = 0;
    public NavBarManager navBarHelper;
    /**
     * Nav-bar state recorded at the last margin update; onConfigurationChanged compares against it
     * to decide whether to recompute the margins.
     */
    public boolean navBarOn;
    /**
     * Set when the page becomes visible before it is added. onViewCreated then sends the deferred
     * exposure report and schedules the style request.
     */
    public boolean pendingExpose = false;
    public TextView titleView;
    public View topLine;
    public View bottomLine;
    public TaskBarManager foldHelper;
    public Handler handler;
    public ScreenOrientationTracker foldStatusHelper;

    /**
     * Cancels any running style task before starting a new one, so the fragment keeps only the
     * latest task. The new task reports back to the fragment as its callback.
     */
    public static void requestStyles(UserStyleFragment fragment) {
        if (fragment.styleTask != null) {
            fragment.styleTask.cancel(true);
        }
        ThemeLog.d("UserStyleFragment", "getUserStyles mSexTag === " + fragment.sexTag);
        fragment.styleTask = SplashRequestManager.getInstance().requesStyles(fragment.sexTag, fragment);
    }

    /**
     * Only on pads, and only while the activity exists and is not finishing, this reapplies the
     * title top margin, the list side margins and the next-button bottom margin from dimension
     * resources. Calling it after a configuration change picks up the values for the new
     * configuration.
     */
    public void dynamicallyAdjustHiSpacing() {
        if (!CommonUtils2.getInstance().isPad()) {
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (titleView != null) {
            int titleTopMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.tv_user_style_title_margin_top);
            VViewUtils.setMarginTop(titleView, titleTopMargin);
        }
        if (styleList != null) {
            int margin = getActivity().getResources().getDimensionPixelSize(R.dimen.user_style_margin);
            VViewUtils.setMarginStartEnd(styleList, margin);
        }
        if (nextButton != null) {
            int marginBottom = getActivity().getResources().getDimensionPixelSize(R.dimen.splash_btn_margin_bottom);
            VViewUtils.setMarginBottom(nextButton, marginBottom);
        }
    }

    /**
     * Landscape uses a four-column grid and the alternate jump-button size and end margin;
     * portrait uses three columns and the default dimensions. The jump button's layout params are
     * cast to RelativeLayout params, so its parent must be a RelativeLayout. Resources come from
     * the application instance, not the activity.
     */
    public final void updateLayoutForOrientation() {
        if (FoldUtils.isScreenLandscape(getContext())) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
            styleList.setLayoutManager(gridLayoutManager);
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            styleList.setLayoutManager(gridLayoutManager);
        }
        if (FoldUtils.isScreenLandscape(getContext())) {
            int width = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.splash_fragment_control_jump_width_nex);
            int height = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.splash_fragment_control_jump_height_nex);
            int marginEnd = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.splash_fragment_control_margin_end_nex);

            jumpButton.setMinimumHeight(height);
            jumpButton.setMinimumWidth(width);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) jumpButton.getLayoutParams();
            layoutParams.setMarginEnd(marginEnd);
            jumpButton.setLayoutParams(layoutParams);
        } else {
            int width = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.splash_fragment_control_jump_width);
            int height = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.splash_fragment_control_jump_height);
            int marginEnd = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.splash_fragment_control_margin_end);

            jumpButton.setMinimumHeight(height);
            jumpButton.setMinimumWidth(width);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) jumpButton.getLayoutParams();
            layoutParams.setMarginEnd(marginEnd);
            jumpButton.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void getRecommendGift(boolean has, RecommendGiftInfo giftInfo) {
        // The pending timeout is removed first so it cannot hide the guide too. A gift shows the
        // gift page; no gift hides the guide.
        if (jumpRunnable != null && nextButton != null) {
            nextButton.removeCallbacks(jumpRunnable);
        }
        if (has) {
            SplashGuideManager.getInstance().showGiftFragment(getActivity(), giftInfo);
        } else {
            hideWithAnimation();
        }
    }

    @Override
    public void getStyles(ArrayList<UserPreferenceRecommendVO.UserTagVO> styles) {
        // Results that arrive before the adapter exists are dropped.
        if (styleAdapter != null) {
            styleAdapter.setData(styles);
        }
    }

    /**
     * Records the current nav-bar state, then picks the bottom margin. Pads keep whatever margin
     * the params already hold. On foldables with the launcher taskbar shown, the margin is the
     * base margin plus the taskbar height whatever the nav-bar state. For example, a base of 40 px
     * with a 48 px taskbar gives 88 px. Without the taskbar, and on other phones, the nav-bar
     * state alone chooses between the nav-on margin and the base margin. navBarHelper is created
     * in onViewCreated, so this must run after it.
     */
    public final void updateNextButtonMargin() {
        navBarOn = navBarHelper.getNavBarOn();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nextButton.getLayoutParams();
        if (!CommonUtils2.getInstance().isPad()) {
            if (CommonUtils2.getInstance().isFold()) {
                boolean taskBarStatus = navBarHelper.getLauncherTaskBarShow();
                if (navBarOn) {
                    if (taskBarStatus) {
                        int margin = getResources().getDimensionPixelSize(R.dimen.splash_next_margin);
                        int launcherTaskbarHeight = NavBarManager.getLauncherTaskbarHeight(ThemeApp.getInstance());
                        layoutParams.bottomMargin = margin + launcherTaskbarHeight;
                    } else {
                        layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.splash_next_margin_navi_on);
                    }
                } else {
                    if (taskBarStatus) {
                        int margin = getResources().getDimensionPixelSize(R.dimen.splash_next_margin);
                        int launcherTaskbarHeight = NavBarManager.getLauncherTaskbarHeight(ThemeApp.getInstance());
                        layoutParams.bottomMargin = margin + launcherTaskbarHeight;
                    } else {
                        layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.splash_next_margin);
                    }
                }
            } else {
                if (navBarOn) {
                    layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.splash_next_margin_navi_on);
                } else {
                    layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.splash_next_margin);
                }
            }
        }
        nextButton.setLayoutParams(layoutParams);
    }

    public final void hideWithAnimation() {
        // Does nothing once detached. Otherwise the container is hidden at once, and the content
        // view is animated out with an end listener that receives the activity captured here.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        final View contentView = activity.findViewById(R.id.content);

        activity.findViewById(R.id.container).setVisibility(View.GONE);
        ViewAnimationUtils.showAndHiddenAnimation(contentView, AnimationUtils.AnimationState.STATE_HIDDEN,
                new TryUseAnimationEndListener(this, activity));
    }

    public final void setNextButtonEnabled(boolean enabled) {
        if (nextButton == null) {
            return;
        }
        // The label follows the state: next-step text when enabled, a disabled hint otherwise.
        // getActivity is dereferenced, so this must only run while the fragment is attached.
        if (enabled) {
            nextButton.setText(getActivity().getText(R.string.font_next_step));
        } else {
            nextButton.setText(getActivity().getText(R.string.user_style_btn_disable));
        }
        nextButton.setEnabled(enabled);
    }

    @Override
    public void onItemClick(List<Integer> preferences) {
        if (nextButton == null) {
            return;
        }
        // Next is enabled as soon as one preference is selected; a null or empty list disables it.
        if (preferences != null && preferences.size() > 0) {
            setNextButtonEnabled(true);
        } else {
            setNextButtonEnabled(false);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns to the sex step by passing zeros to sexClick and returns true. Unlike the back
        // button click, it sends no timing report.
        SplashGuideManager.getInstance().sexClick(getParentFragment(), 0, 0);
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_style_next) {
            // Offline, next clears the guide and calls jumpToTheme straight away, without any
            // reporting or gift request.
            if (NetworkUtilities.isNetworkDisConnect()) {
                SplashGuideManager.getInstance().clear(getActivity());
                SplashGuideManager.getInstance().jumpToTheme(getActivity());
            } else {
                // Online, the selection goes to the request manager and to the timing report, and
                // a gift request starts if none exists. The one-second timeout is then posted, and
                // whichever of the gift callback and the timeout runs first decides the next
                // screen.
                SplashRequestManager.getInstance().reportUserStyle(sexTag, styleAdapter.getPreferences());
                VivoDataReporter.getInstance().reportStyle(System.currentTimeMillis() - styleStartTime, "next_step", styleAdapter.getPreferences());
                if (giftTask == null) {
                    giftTask = SplashRequestManager.getInstance().getRecommendGift(sexTag, styleAdapter.getPreferences(), this);
                }
                nextButton.postDelayed(jumpRunnable, 1000L);
            }
        } else if (v.getId() == R.id.back_button) {
            VivoDataReporter.getInstance().reportStyle(System.currentTimeMillis() - styleStartTime, "back", "");
            SplashGuideManager.getInstance().sexClick(getParentFragment(), 0, 0);
        } else if (v.getId() == R.id.jump_layout) {
            // Skip always reports the click, with the login flag, and the elapsed time first.
            // Offline, it only hides the guide, whereas next offline clears state and jumps;
            // online, it takes the same gift path as next.
            VivoDataReporter.getInstance().reportSplashBtnClick(2, 1, (BusinessAbilityHelper.isLogin() ? 1 : 0));
            VivoDataReporter.getInstance().reportStyle(System.currentTimeMillis() - styleStartTime, "skip", "");
            if (NetworkUtilities.isNetworkDisConnect()) {
                hideWithAnimation();
            } else {
                SplashRequestManager.getInstance().reportUserStyle(sexTag, styleAdapter.getPreferences());
                if (giftTask == null) {
                    giftTask = SplashRequestManager.getInstance().getRecommendGift(sexTag, styleAdapter.getPreferences(), this);
                }
                nextButton.postDelayed(jumpRunnable, 1000L);
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Margins are recomputed only when the nav-bar state differs from the one recorded at the
        // last update.
        boolean status = navBarHelper.getNavBarOn();
        if (status != navBarOn) {
            updateNextButtonMargin();
        }
        // isFold is checked first, so foldStatusHelper, which is created only on foldables, is
        // never touched on other devices. When the fold status changed, only the grid and the jump
        // button are laid out again, and the method returns before the spacing step below.
        if (CommonUtils2.getInstance().isFold() && foldStatusHelper.isStatusChange(getContext())) {
            updateLayoutForOrientation();
            return;
        }
        styleList.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollArrowLayoutListener(this));
        dynamicallyAdjustHiSpacing();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_style_layout, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (styleTask != null) {
            styleTask.cancel(true);
        }
        if (jumpRunnable != null && nextButton != null) {
            nextButton.removeCallbacks(jumpRunnable);
        }
        if (giftTask != null) {
            giftTask.cancel(true);
        }
        if (titleView != null && styleRunnable != null) {
            titleView.removeCallbacks(styleRunnable);
        }
        if (navBarHelper != null) {
            navBarHelper.destroy();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (foldHelper != null) {
            foldHelper.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputing on every resume keeps the next-button margin in line with the current
        // nav-bar and taskbar state.
        updateNextButtonMargin();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        topLine = view.findViewById(R.id.vline_top);
        bottomLine = view.findViewById(R.id.vline_bottom);

        titleView = view.findViewById(R.id.tv_user_style_title);

        styleList = view.findViewById(R.id.user_style_list);
        AccessibilityUtils2.setViewNoAccessibility(styleList);
        // Pads get four columns with an explicit spacing decoration built from the row and column
        // spacing dimensions; other devices start with three columns.
        GridLayoutManager styleManager = new GridLayoutManager(getActivity(), CommonUtils2.getInstance().isPad() ? 4 : 3);
        styleList.setLayoutManager(styleManager);
        if (CommonUtils2.getInstance().isPad()) {
            int rowSpacingDimension = (int) ThemeApp.getInstance().getResources().getDimension(R.dimen.styleList_rowspacing);
            int columnSpacingDimension = (int) ThemeApp.getInstance().getResources().getDimension(R.dimen.styleList_columnspacing);
            styleList.addItemDecoration(new GridSpacingDecoration(rowSpacingDimension, columnSpacingDimension, 4));
        }
        styleAdapter = new UserStyleAdapter();
        styleList.setAdapter(styleAdapter);
        styleAdapter.setOnItemClickListener(this);

        nextButton = view.findViewById(R.id.tv_style_next);
        if (OsVersionUtils.isSystemRom16Version()) {
            nextButton.setMaxLines(2);
        }
        // Next starts disabled until onItemClick reports a selection.
        setNextButtonEnabled(false);

        // Previously saved styles are handed to the adapter as its starting selection.
        styleAdapter.setSelectStyleList(SharedPrefUtils.getUserStyle());
        backButton = view.findViewById(R.id.back_button);

        {// 添加无障碍
            String back_text = getString(R.string.back_text);
            String speech_text_button = getString(R.string.speech_text_button);
            String audio_double_click = getString(R.string.barrier_free_audio_double_click);
            AccessibilityUtils2.setPlainTextDesc(backButton, back_text + speech_text_button + audio_double_click);
        }
        jumpButton = view.findViewById(R.id.jump_layout);
        jumpButton.setFocused(true);
        jumpButton.setStrokeColor(getActivity().getColor(R.color.splash_exit_btn_bg_color));
        ThemeUtils.setNightMode(jumpButton, 0);
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        jumpButton.setOnClickListener(this);
        if (CommonUtils2.getInstance().isPad()) {
            titleView.setText(getString(R.string.user_style_title));
        } else {
            // Phones wrap the title in an HTML heading tag for heading styling; pads show the
            // plain string.
            titleView.setText(Html.fromHtml("<h3>" + getString(R.string.user_style_title) + "</h3>"), TextView.BufferType.SPANNABLE);
        }

        // Completes an exposure deferred by setUserVisibleHint. It sends the report, takes the sex
        // tag from scroll info when present, and requests styles 300 ms later through
        // RequestStylesRunnable.
        if (pendingExpose) {
            VivoDataReporter.getInstance().reportSplashStyleExpose();
            pendingExpose = false;
            SplashScrollInfo splashScrollInfo = SplashGuideManager.getInstance().getSplashScrollInfo(getActivity());
            if (splashScrollInfo != null) {
                sexTag = splashScrollInfo.getSexTag();
            }
            styleRunnable = new RequestStylesRunnable(this);
            titleView.postDelayed(styleRunnable, 300);
        }

        navBarHelper = new NavBarManager(getContext());
        // The handler's queued refresh and any later messages are cleared in onDetach.
        handler = new Handler();
        handler.post(new UserStyleRefreshRunnable(this));

        // Only foldables get a taskbar helper; foldHelper stays null elsewhere, which onDetach
        // checks for.
        if (CommonUtils2.getInstance().isFold()) {
            foldHelper = new TaskBarManager(getContext());
            foldHelper.setCallback(new UserStyleTaskBarListener(this));
        }

        RelativeLayout mRlRoot = view.findViewById(R.id.rl_root);
        AccessibilityUtils2.requestFocus(mRlRoot);

        String jumpStr = getContext().getString(R.string.jump_over);
        jumpStr = AccessibilityUtils2.appendButtonSuffix(jumpStr);
        AccessibilityUtils2.setDoubleTapDesc(jumpButton, jumpStr);

        // Non-foldables apply the pad spacing, which does nothing on phones. Foldables instead set
        // the same top margin on the top line and on the list.
        if (!CommonUtils2.getInstance().isFold()) {
            dynamicallyAdjustHiSpacing();
        } else {
            if (ContextUtils2.isContextValid(getActivity())) {
                VViewUtils.setMarginTop(topLine, getActivity().getResources().getDimensionPixelSize(R.dimen.user_style_list_margin_top));
                VViewUtils.setMarginTop(styleList, getActivity().getResources().getDimensionPixelSize(R.dimen.user_style_list_margin_top));
            }
        }
        // The same switch task runs once after the list's next layout pass and is also handed to a
        // scroll listener on the list.
        SwitchTaskRunnable switchTask = new SwitchTaskRunnable(8, this);
        styleList.post(switchTask);
        styleList.addOnScrollListener(new RunnableScrollListener(switchTask));

        FragmentActivity mActivity = getActivity();
        // Only when the host activity matches the theme route: the sign icon timer starts, and if
        // the service exists, the stored promotion flag is set to false and the user-prepare
        // dialog result is reported.
        if (RouteNavigator.isInstance(mActivity, "/BizCommonUI/Theme")) {
            TryUseActivityLifecycle.setSignIconTimer();
            CommonUiService service = RouteNavigator.getService(CommonUiService.class);
            if (service != null) {
                MmkvUtils.putBooleanValue("showGetPromotionCardData", false);
                service.onThemeDialogResult(mActivity, ThemeDialogManager.DialogResult.USER_PREPARE);
            }
        }
        // Foldables apply the orientation layout now and create the tracker that
        // onConfigurationChanged uses to detect fold status changes.
        if (CommonUtils2.getInstance().isFold()) {
            updateLayoutForOrientation();
            foldStatusHelper = new ScreenOrientationTracker(getContext());
        }
    }

    /**
     * Logs and stores the tag for later style and gift requests; it does not start a new style
     * request by itself.
     */
    public void setSexTag(int sexTag) {
        com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("sexTag ======= ", sexTag, "UserStyleFragment");
        this.sexTag = sexTag;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the page clears the adapter data, then disables and hides next, so a later
        // return starts with no selection.
        if (!isVisibleToUser) {
            ThemeLog.d("UserStyleFragment", "position ========= clear");
            if (styleAdapter != null) {
                styleAdapter.clear();
            }
            if (nextButton != null) {
                setNextButtonEnabled(false);
                nextButton.setVisibility(View.GONE);
            }
        } else {
            // Timing restarts on every show. Before the fragment is added its views do not exist,
            // so the exposure report and the delayed style work are deferred to onViewCreated
            // through pendingExpose.
            styleStartTime = System.currentTimeMillis();
            if (isAdded()) {
                pendingExpose = false;
                setNextButtonEnabled(false);
                nextButton.setVisibility(View.VISIBLE);
                styleRunnable = new UserStyleFragmentRunnable(this);
                titleView.postDelayed(styleRunnable, 300);
                VivoDataReporter.getInstance().reportSplashStyleExpose();
            } else {
                pendingExpose = true;
            }
        }
    }
}
