/*
 * Guide page where the user picks a sex before moving on to styles. onViewCreated wires the man
 * and woman options, the skip button and the accessibility text, then restores any earlier choice
 * from the guide manager's scroll info into sexTag. It also starts the exposure clock. Back and
 * skip each report how long the page was shown, measured from exposeStartTime, which
 * setUserVisibleHint resets whenever the page becomes visible again. Any delayed runnables stored
 * in the two runnable fields are removed from the option views in onDetach.
 */
package com.evmerel.theme.splash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.external.R;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.service.CommonUiService;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.MarqueeVBaseButton;
import com.evmerel.theme.widget.UserSexNewView;
import com.evmerel.theme.widget.VBottomNavLayout;

import app.account.BusinessAbilityHelper;
import app.service.RouteNavigator;

public class UserSexFragment extends SplashBaseFragment implements View.OnClickListener {
    public ViewGroup sexChooseLayout;
    public UserSexNewView sexManView;
    public UserSexNewView sexWomanView;
    public Runnable manDelayRunnable;
    public Runnable womanDelayRunnable;
    /**
     * Wall-clock millis when the page was last shown; the back and skip reports subtract it from
     * the current time to get the exposure duration.
     */
    public long exposeStartTime;
    /**
     * Changed here only by the restored scroll info; the skip click passes it to sexClick.
     */
    public int sexTag = 0;//0-表示未选择，1-男性，2-女性
    public MarqueeVBaseButton jumpButton;
    public View rootView;

    @Override
    public boolean onBackPressed() {
        // Reports the exposure duration with action code "0" and an empty extra, then returns
        // false, whereas the style page's handler returns true.
        VivoDataReporter.getInstance().reportSex(System.currentTimeMillis() - exposeStartTime, "0", "");
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.jump_layout) {
            // Offline, skip clears the guide manager's state and calls jumpToTheme directly,
            // sending no report.
            if (NetworkUtilities.isNetworkDisConnect()) {
                SplashGuideManager.getInstance().clear(getActivity());
                SplashGuideManager.getInstance().jumpToTheme(getActivity());
            } else {
                // Online, the click is reported with a login flag (1 logged in, 0 not). sexClick
                // on the parent fragment then gets 1 and the current sexTag, and the exposure
                // duration is reported with codes "2" and "2".
                int isLogin = BusinessAbilityHelper.isLogin() ? 1 : 0;
                VivoDataReporter.getInstance().reportSplashBtnClick(1, 1, isLogin);
                SplashGuideManager.getInstance().sexClick(getParentFragment(), 1, sexTag);
                VivoDataReporter.getInstance().reportSex(System.currentTimeMillis() - exposeStartTime,
                        "2", "2");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sex_choose_layout, container, false);
        return rootView;
    }

    @Override
    public void onDetach() {
        // Each delayed callback is removed from the view that holds it before detaching, so none
        // can fire against a detached fragment; null checks cover views or runnables that were
        // never set.
        if (sexManView != null && manDelayRunnable != null) {
            sexManView.removeCallbacks(manDelayRunnable);
        }
        if (sexWomanView != null && womanDelayRunnable != null) {
            sexWomanView.removeCallbacks(womanDelayRunnable);
        }
        super.onDetach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView is assigned in onCreateView, which runs before this method, so these lookups go
        // through it rather than the view parameter.
        sexChooseLayout = rootView.findViewById(R.id.sex_choose);
        String sex_tips = getContext().getString(R.string.sex_tips);
        String sex_tips_title = getContext().getString(R.string.sex_tips_title);
        String sex_tips_content = getContext().getString(R.string.sex_tips_content);
        AccessibilityUtils2.requestFocus(sexChooseLayout);
        // The container's spoken description is the three tip strings joined with no separator.
        AccessibilityUtils2.setPlainTextDesc(sexChooseLayout, sex_tips + sex_tips_title + sex_tips_content);
        jumpButton = rootView.findViewById(R.id.jump_layout);
        jumpButton.setFocused(true);
        String jumpStr = getContext().getString(R.string.jump_over);
        // The skip label gets a button suffix and is announced as a double-tap action.
        jumpStr = AccessibilityUtils2.appendButtonSuffix(jumpStr);
        AccessibilityUtils2.setDoubleTapDesc(jumpButton, jumpStr);
        ThemeUtils.setNightMode(jumpButton, 0);
        jumpButton.setOnClickListener(this);
        sexManView = rootView.findViewById(R.id.sex_man_layout);
        sexManView.setDesc(getContext().getString(R.string.sex_man));
        sexManView.setSelectBitmap(R.drawable.sex_man_mask);
        sexManView.setOnClickListener(new SexOptionClickListener(this));
        getActivity();
        // When the common UI service can be routed, its bottom layout for this activity is hidden
        // and excluded from accessibility.
        CommonUiService service = RouteNavigator.getService(CommonUiService.class);
        if (service != null) {
            View taskBar = (VBottomNavLayout) service.getBottomLayout(getActivity());
            if (taskBar != null) {
                AccessibilityUtils2.setViewNoAccessibility(taskBar);
                taskBar.setVisibility(View.GONE);
            }
        }
        sexWomanView = rootView.findViewById(R.id.sex_woman_layout);
        sexWomanView.setSelectBitmap(R.drawable.sex_woman_mask);
        sexWomanView.setDesc(getContext().getString(R.string.sex_woman));
        ThemeUtils.setNightMode(sexWomanView, 0);
        ThemeUtils.setNightMode(sexManView, 0);
        sexWomanView.setOnClickListener(new SexTabClickListener(this));

        // Restores a choice made earlier in the guide. Tag 1 selects the man option and tag 2 the
        // woman option. Any other value, or no scroll info at all, leaves both unselected and
        // sexTag unchanged.
        SplashScrollInfo scrollinfo = SplashGuideManager.getInstance().getSplashScrollInfo(getActivity());
        if (scrollinfo != null) {
            if (scrollinfo.getSexTag() == 1) {//man
                sexManView.setSelected(true);
                sexTag = 1;
            } else if (scrollinfo.getSexTag() == 2) {
                sexWomanView.setSelected(true);
                sexTag = 2;
            }
        }
        // Starts the exposure clock and reports the exposure with the same login flag as the skip
        // report.
        exposeStartTime = System.currentTimeMillis();
        VivoDataReporter.getInstance().reportSplashSexExpose(BusinessAbilityHelper.isLogin() ? 1 : 0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each return to visibility restarts the clock, so a later back or skip report counts only
        // the latest showing.
        if (isVisibleToUser) {//重新计算曝光埋点时间
            exposeStartTime = System.currentTimeMillis();
            VivoDataReporter.getInstance().reportSplashSexExpose(BusinessAbilityHelper.isLogin() ? 1 : 0);
        }
    }
}
