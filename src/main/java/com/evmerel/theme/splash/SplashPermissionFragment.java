/*
 * Runs the first-launch splash flow: an optional paged guide that flips itself every three
 * seconds, then a privacy notice with agree and disagree buttons that fades in, then a cold-start
 * check that decides where the user goes next. A main-thread Handler connects these steps.
 * Messages 1001 to 1004 carry the cold-start result, a three-second timeout, a direct jump to the
 * theme screen, and the page flip. The handler, the page list, the current page index, the
 * background task and the two dialogs are shared by the lifecycle callbacks, the click listeners
 * and the task callback. onViewCreated must run before requestColdStart or onAgreeClicked, because
 * it creates dialogManager and coldStartTask. After onDetach nulls the handler, every method that
 * schedules work quietly does nothing.
 */
package com.evmerel.theme.splash;

import android.animation.Animator;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.diy.utils.NavBarManager;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.external.R;
import com.evmerel.theme.os.app.AlertDialog;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.task.GetColdStartTask;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ThreadPoolManager;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.JumpWorkHelper;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.SplashIndicator;
import com.torviria.widget.button.VButton;
import com.vivo.vivowidget.AnimRoundRectButton;


import font2.FontSizeUtils;
import font2.FontThicknessUtils;
import font2.FontWeight;
import font2.TypefaceManager;

import app.intent.PadUtils;
import app.onboarding.PermissionClickListener;
import app.onboarding.PermissionTextUtils;
import app.resupdate.ResAutoUpdateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * The router library uses this path string to look up and create the fragment, so callers need no
 * direct class reference.
 */
@Route(path = "/BizExternal/SplashPermissionFragment")
public class SplashPermissionFragment extends SplashBaseFragment implements GetColdStartTask.ColdStartCallBack, SpanClickListener {

    /**
     * Index of the first guide page, and the page the auto-flip wraps back to after the last one.
     */
    public static final int initialPageIndex = 0;
    public ViewPager viewPager;
    public SplashIndicator indicator;
    public RelativeLayout newVersionGuide, defaultBoot;
    public TextView enterThemeButton;
    @FontWeight(60)
    public TextView introduceText;
    public ImageView bootImage;
    /**
     * Written by onPageSelected and read by the 1004 flip and by scheduleNextPage, so it always
     * follows the page the ViewPager last reported.
     */
    public int currentPage = initialPageIndex;
    /**
     * Each entry is one guide page. A two-string entry (title, subtitle) uses the image layout,
     * and a one-string entry (slogan) uses the version layout. The list stays empty unless the
     * new-version guide is shown.
     */
    public List<String[]> pages = new ArrayList<>();
    /**
     * Created in onViewCreated and posted by requestColdStart. getColdStart cancels it and sets it
     * to null, and the 1002 timeout only acts while it is still non-null. This is how a late
     * timeout knows the result already arrived.
     */
    public GetColdStartTask coldStartTask;
    public LinearLayout defaultThemeLayout;
    public RelativeLayout defaultDataLayout;
    public LinearLayout bottomButtonLayout;
    public VButton agreeButton = null;
    public VButton disagreeButton = null;
    public ThemeDialogManager dialogManager;
    /**
     * Passed into every PermissionTextUtils span so link taps reach onSpanClick. Its callback is
     * reset in onDetach.
     */
    public CallbackClickableSpan spanClickHelper = null;
    public NavBarManager navBarManager;
    /**
     * Set when the guide pages are built. onAgreeClicked then skips requestColdStart, because the
     * guide's enter button does the navigation.
     */
    public boolean isNewVersionGuideShown = false;

    /**
     * Pixel margins picked in onViewCreated from the screen aspect ratio. A value of zero makes
     * setViewMargins keep the layout's own margin.
     */
    public int mainTitleMarginTop = 0;
    public int versionNameMarginTop = 0;
    public int sloganMarginTop = 0;
    public int imageMarginTop = 0;
    public int enterButtonMarginBottom = 0;
    public TextView serviceIntroduceText;
    public TextView integrityServiceTitle;
    public boolean isAgreementConfirmed = false;
    public AlertDialog userInstructionDialog = null;
    public AlertDialog serviceTypeDialog = null;
    /**
     * A value of 1 hides the read-phone section in the instruction dialog; any other value keeps
     * it and may add the in-use section.
     */
    public int readPhoneMode = 2;

    /**
     * Set in onViewCreated. onAgreeClicked reports the milliseconds from this moment to the agree
     * tap.
     */
    public long startTime;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment, so every
     * case below runs on that thread. onDetach clears its queue and nulls the field, and all
     * senders check for null first.
     */
    @SuppressLint("HandlerLeak")
    public Handler coldStartHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message codes: 1001 holds a cold-start result, 1002 is the request timeout, 1003
            // jumps straight to the theme, and 1004 flips the guide page.
            switch (msg.what) {
                case 1001:
                    ThemeLog.d("SplashPermissionFragment", "COLD_START_MSG ...");
                    boolean isColdStart = false;
                    // msg.obj is a Boolean when it comes from the timeout, or a ColdStartInfo when
                    // it comes from the task. Any other object counts as not a cold start.
                    if (msg.obj instanceof Boolean) {
                        isColdStart = (boolean) msg.obj;
                    } else if (msg.obj instanceof ColdStartInfo) {
                        ColdStartInfo coldStart = (ColdStartInfo) msg.obj;
                        isColdStart = coldStart.isColdstart();
                    }
                    // Returning-user path: the result is not a cold start and the privacy notice
                    // was already accepted. For example, a timeout posts false; if the notice is
                    // done, the user goes straight to the theme screen and the splash instruction
                    // is saved as seen.
                    if (!isColdStart && !ThemeDialogManager.needShowUserInstructionDialog()) {
                        SplashGuideManager.getInstance().jumpToTheme(getActivity());
                        if (SharedPrefUtils.getOnlineSwitchState()) {
                            SplashGuideManager.getInstance().clear(getActivity());
                        }
                        // Recreated here if missing, so saveSplashInstruction still runs when the
                        // message arrives before onViewCreated's manager exists.
                        if (dialogManager == null) {
                            dialogManager = new ThemeDialogManager(getActivity(), null);
                        }

                        dialogManager.saveSplashInstruction();
                    } else {
                        // The request reached here because it is a cold start or the notice is
                        // still pending. Only a real ColdStartInfo moves the flow on. A Boolean
                        // false with the notice pending leaves the user on this screen.
                        ThemeLog.d("SplashPermissionFragment", "New User Cold Start...");
                        if (msg.obj instanceof ColdStartInfo) {
                            ColdStartInfo coldStart = (ColdStartInfo) msg.obj;
                            // On a pad the version is forced to 1 before it is saved, so later
                            // screens read 1 whatever the server sent.
                            if (DeviceInfo2.getInstance().isPad()) {
                                coldStart.setVersion(1);
                            }
                            SharedPrefUtils.putIntSPValue("coldstart_version", coldStart.getVersion());
                            SharedPrefUtils.putStringSPValue("coldstart_privilegeToken", coldStart.getPrivilegeToken());
                            SplashGuideManager.getInstance().showSexFragment(getActivity(), true);
                        }
                    }
                    break;
                case 1002:
                    // Runs three seconds after the task was posted. If getColdStart already ran,
                    // coldStartTask is null and nothing happens. Otherwise the task is cancelled
                    // and case 1001 receives false, as if no cold-start data existed.
                    if (coldStartTask != null) {
                        coldStartTask.cancel(true);
                        Message colMsg = Message.obtain();
                        colMsg.what = 1001;
                        colMsg.obj = false;
                        if (coldStartHandler != null) {
                            coldStartHandler.sendMessage(colMsg);
                        }
                    }
                    break;
                // Direct jump used by requestColdStart when no cold-start request is needed.
                case 1003:
                    SplashGuideManager.getInstance().jumpToTheme(getActivity());
                    if (SharedPrefUtils.getOnlineSwitchState()) {
                        SplashGuideManager.getInstance().clear(getActivity());
                    }
                    break;
                // Advances one page and wraps around. With four pages and currentPage 3, nextItem
                // becomes 0. setCurrentItem fires onPageSelected, which schedules the next 1004,
                // so the flip keeps looping until the handler is cleared.
                case 1004:
                    int nextItem = currentPage + 1;
                    if (currentPage == pages.size() - 1) {
                        nextItem = initialPageIndex;
                    }
                    if (viewPager != null) {
                        viewPager.setCurrentItem(nextItem);
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because EventBus throws if the same subscriber is registered twice, for example
        // when onCreate runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.splash_permission_layout, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the navigation bar helper created lazily by initView or
        // adjustDistanceBetweenButtonBottom, then stops the colour events from onCreate.
        if (navBarManager != null) {
            navBarManager.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the button-row padding on each resume, so it matches the current gesture or
        // navigation bar height. This only happens once initView has shown the row.
        if (bottomButtonLayout != null && bottomButtonLayout.getVisibility() == View.VISIBLE) {
            adjustDistanceBetweenButtonBottom();
        }
    }

    @Override
    public void onDetach() {
        // Drops any pending timeout, jump or flip before the fragment loses its activity. Setting
        // the field to null makes requestColdStart, scheduleNextPage and getColdStart no-ops from
        // now on.
        if (coldStartHandler != null) {
            coldStartHandler.removeCallbacksAndMessages(null);
            coldStartHandler = null;
        }
        if (spanClickHelper != null) {
            spanClickHelper.resetCallback();
        }
        // The instruction dialog is dismissed so its window does not outlive the host activity.
        Dialog tipsDialog = userInstructionDialog;
        if (tipsDialog != null && tipsDialog.isShowing()) {
            userInstructionDialog.dismiss();
        }
        super.onDetach();
    }

    /**
     * Delivered on the main thread when the system colour or corner setting changes. It only
     * recolours the links while the notice text is on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRecyclerViewColorsOrFillet(SystemColorOrFilletEventMessage eventMessage) {
        if (introduceText != null && introduceText.getVisibility() == View.VISIBLE) {
            int themeColor = ThemeIconUtils.getOS4SysColor(3, 0,
                    ThemeApp.getInstance().getColor(com.evmerel.theme.R.color.theme_color));
            // The dialog's two texts are updated only while the service-type dialog is showing,
            // since their views are replaced each time that dialog is rebuilt.
            introduceText.setLinkTextColor(themeColor);
            if (serviceTypeDialog != null && serviceTypeDialog.isShowing()) {
                if (serviceIntroduceText != null && serviceIntroduceText.getVisibility() == View.VISIBLE) {
                    serviceIntroduceText.setLinkTextColor(themeColor);
                    integrityServiceTitle.setLinkTextColor(themeColor);
                }
            }

        }
    }

    /**
     * Builds either the guide pages or the default boot screen, then either the privacy notice or
     * the cold-start request, and hides the host tab bar.
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Start of the time measured up to the agree tap.
        startTime = System.currentTimeMillis();
        if (getActivity() != null){
            float realScreenWidth;
            float realScreenHeight;
            // The ratio is height over width of the display size. A 1080 by 2160 screen gives 2.0
            // and takes the small margins; 1080 by 2400 gives about 2.22 and takes the larger set.
            Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getSize(point);
            realScreenWidth = point.x;
            realScreenHeight = point.y;
            float ratio = realScreenHeight/realScreenWidth;
            ThemeLog.d("SplashPermissionFragment","mScreenWidth ="+realScreenWidth+",mScreenHeight ="+realScreenHeight+",ratio ="+ratio);
            Resources mResources = getActivity().getResources();
            if (ratio <= 2.0f){//at most 18:9
                mainTitleMarginTop = mResources.getDimensionPixelSize(R.dimen.splash_vp_main_title_margin_top_small);
                versionNameMarginTop =mResources.getDimensionPixelSize(R.dimen.splash_vp_version_name_margin_top_small);
                sloganMarginTop = mResources.getDimensionPixelSize(R.dimen.splash_vp_slogan_margin_top_small);
                imageMarginTop = mResources.getDimensionPixelSize(R.dimen.splash_vp_image_margin_top_small);
                enterButtonMarginBottom = mResources.getDimensionPixelSize(R.dimen.enter_theme_btn_margin_bottom_small);
            }else{//greater than 18:9
                mainTitleMarginTop = mResources.getDimensionPixelSize(R.dimen.splash_vp_main_title_margin_top);
                versionNameMarginTop =mResources.getDimensionPixelSize(R.dimen.splash_vp_version_name_margin_top);
                sloganMarginTop = mResources.getDimensionPixelSize(R.dimen.splash_vp_slogan_margin_top);
                imageMarginTop = mResources.getDimensionPixelSize(R.dimen.splash_vp_image_margin_top);
                enterButtonMarginBottom = mResources.getDimensionPixelSize(R.dimen.enter_theme_btn_margin_bottom);
            }
        }
        // Both objects must exist before requestColdStart or onAgreeClicked run, and the task
        // reports back through getColdStart.
        dialogManager = new ThemeDialogManager(getActivity(), null);
        coldStartTask = new GetColdStartTask();
        coldStartTask.setColdStartCallBack(this);
        newVersionGuide = view.findViewById(R.id.new_version_guide);
        ThemeUtils.setNightMode(newVersionGuide, 0);
        defaultBoot = view.findViewById(R.id.default_boot);
        viewPager = view.findViewById(R.id.splash_vp);
        indicator = view.findViewById(R.id.position_indicator);
        ThemeUtils.setNightMode(indicator, 0);
        enterThemeButton = view.findViewById(R.id.enter_theme_btn);
        // Only the bottom margin is set; the top value 0 leaves the layout's top margin as it is.
        setViewMargins(enterThemeButton,0, enterButtonMarginBottom);
        ThemeUtils.setNightMode(enterThemeButton, 0);
        //Determine whether the first page of system update onboarding pages needs to be displayed
        if (ThemeDialogManager.isShowNewVersionGuide()) {
            // Guide branch: the enter button gets a rounded solid background built in code instead
            // of its layout background.
            isNewVersionGuideShown = true;
            GradientDrawable mEnterThemeBackground = new GradientDrawable();
            int guideColor = Color.parseColor("#FFFF852E");
            mEnterThemeBackground.setColor(guideColor);
            mEnterThemeBackground.setCornerRadius(getResources().getDimensionPixelOffset(R.dimen.margin_28));
            enterThemeButton.setBackground(mEnterThemeBackground);

            // Three title-and-subtitle pages followed by one slogan page. The array length decides
            // which layout the adapter uses.
            pages.add(new String[]{getResources().getString(R.string.new_version_guide_01), getResources().getString(R.string.new_version_guide_02)});
            pages.add(new String[]{getResources().getString(R.string.new_version_guide_03), getResources().getString(R.string.new_version_guide_07)});
            pages.add(new String[]{getResources().getString(R.string.new_version_guide_04), getResources().getString(R.string.new_version_guide_05)});
            pages.add(new String[]{getResources().getString(R.string.new_version_guide_08)});
            SplashVPAdapter splashVPAdapter = new SplashVPAdapter();
            viewPager.setAdapter(splashVPAdapter);
            // The indicator gets the same list, so it has one dot per page.
            splashVPAdapter.notifyDataSetChanged();
            indicator.setSplashVpList(pages);
            defaultBoot.setVisibility(View.GONE);

            // Every selection, whether from a swipe or an auto-flip, cancels the pending 1004 and
            // schedules a new one. This gives three seconds per page and keeps only one flip
            // queued at a time.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int i) {
                    currentPage = i;
                    indicator.updateView(i);
                    if (coldStartHandler != null) {
                        coldStartHandler.removeMessages(1004);
                    }
                    scheduleNextPage();
                }

                @Override
                public void onPageScrolled(int i, float v, int i2) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            // Clearing the guide flag first means the guide is not shown again after the user
            // leaves through this button.
            enterThemeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ThemeDialogManager.setShowNewVersionGuide(false);
                    SplashGuideManager.getInstance().jumpToTheme(getActivity());
                    SplashGuideManager.getInstance().clear(getActivity());
                    VivoDataReporter.getInstance().reportSplashClick("", 3);
                }
            });
            // Reports one exposure of the guide each time this view is created, with the same
            // source value 3 as the click.
            VivoDataReporter.getInstance().reportSplashExpose("", 3);
        } else {
            // No guide: only the default boot layout, which holds the privacy notice, is shown.
            defaultBoot.setVisibility(View.VISIBLE);
            newVersionGuide.setVisibility(View.GONE);
        }
        //After the system update onboarding pages are displayed, the user privacy license onboarding pages needs to be displayed
        if (ThemeDialogManager.needShowUserInstructionDialog()) {
            // When the notice is still needed, the cold-start request waits until the user agrees
            // (see onAgreeClicked).
            initView(view);
        } else {
            // Guide shown and notice already accepted: only the auto-flip starts, because
            // navigation happens from the guide's enter button.
            if (ThemeDialogManager.isShowNewVersionGuide()){
                scheduleNextPage();
                ThemeUtils.shutdownStart();
            } else{
                // Neither guide nor notice is needed: the cold-start request goes out at once. The
                // boot layout is forced visible in case the guide branch had hidden it.
                ThemeUtils.shutdownStart();
                requestColdStart();
                if (defaultBoot.getVisibility() == View.GONE) {
                    defaultBoot.setVisibility(View.VISIBLE);
                    newVersionGuide.setVisibility(View.GONE);
                }
            }
        }
        //The tab bar is not displayed in the onboarding pages
        Activity activity = getActivity();
        // Hides the host activity's bottom tab bar during onboarding and removes it from
        // accessibility so screen readers skip it.
        if(activity != null){
            View themeTabLayout = activity.findViewById(R.id.bottom_nav_layout);
            AccessibilityUtils2.setViewNoAccessibility(themeTabLayout);
            themeTabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Request cold start information
     */
    public final void requestColdStart() {
        // Returns after onDetach, since every outcome below is delivered through the handler.
        if (coldStartHandler == null) {
            return;
        }
        String coldStartUrl = "";
        // A network request is made only when the resource type is not 12 and the splash
        // instruction still needs showing. Otherwise the user is sent to the theme screen through
        // 1003 after 200 ms.
        if (JumpWorkHelper.getInstance().getResTypeValue() != 12 && dialogManager.needShowSplashInstruction()) {
            coldStartUrl = ThemeUriUtils.getInstance().getUserColdStart();
            ThemeLog.d("SplashPermissionFragment", "getUserColdStart Url : " + coldStartUrl);
            // The task runs on the pool with the URL as its only argument. Its result comes back
            // through getColdStart.
            ThreadPoolManager.getInstance().postTask(coldStartTask, new String[]{coldStartUrl});
            if (coldStartHandler != null) {
                ThemeLog.d("SplashPermissionFragment", "Get data timeout ...");
                // Three-second timeout. If no result has arrived by then, case 1002 cancels the
                // task and treats the user as not cold-starting.
                coldStartHandler.sendEmptyMessageDelayed(1002, 3000);
            }
        } else {
            Message message = Message.obtain();
            message.what = 1001;
            message.obj = false;
            if (coldStartHandler != null) {
                coldStartHandler.sendEmptyMessageDelayed(1003, 200);
            }
        }
    }

    /**
     * Schedule upgrade prompts and privacy guide interface page flips
     */
    public final void scheduleNextPage() {
        // With an empty page list the test is 0 <= -1, so no flip is scheduled. Each call queues
        // one delayed 1004; only onPageSelected removes the earlier one first.
        if (currentPage <= pages.size() - 1) {
            if (coldStartHandler != null) {
                coldStartHandler.sendEmptyMessageDelayed(1004, 3000);
            }
        }
    }

    /**
     * Serves the guide pages from the fragment's pages list, building one view per position on
     * demand.
     */
    public class SplashVPAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The count is the current list size, so the list must not change after setAdapter
            // without another notifyDataSetChanged.
            return Math.max(pages.size(), 0);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the page view itself as the key, so the match is a plain
            // identity check.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The array length picks the layout: two or more strings use the image layout with
            // title and subtitle, and one string uses the version layout with a slogan.
            String[] page = pages.get(position);
            View inflatedView;
            if (pages.get(position).length >= 2) {
                inflatedView = View.inflate(container.getContext(), R.layout.splash_vp_item_1, null);
                TextView mainTitle = inflatedView.findViewById(R.id.main_title);
                TypefaceUtils.setTypeface(mainTitle, 70);
                ThemeUtils.setNightMode(mainTitle, 0);
                mainTitle.setText(page[0]);
                //Set the margin at the top of the main title
                setViewMargins(mainTitle, mainTitleMarginTop, 0);
                TextView subTitle = inflatedView.findViewById(R.id.subtitle);
                subTitle.setText(page[1]);
                int resourceId = -1;
                switch (position) {
                    case 0:
                        resourceId = R.drawable.start_p4;
                        break;
                    case 1:
                        resourceId = R.drawable.start_p4;
                        break;
                    case 2:
                        resourceId = R.drawable.start_p4;
                        break;
                }
                ThemeUtils.setNightMode((ImageView) inflatedView.findViewById(R.id.image), 0);
                ((ImageView) inflatedView.findViewById(R.id.image)).setImageResource(resourceId);
            } else {
                inflatedView = View.inflate(container.getContext(), R.layout.splash_vp_item_2, null);
                TextView versionName = (TextView) inflatedView.findViewById(R.id.version_name);
                TypefaceUtils.setTypeface(versionName, 70);
                ThemeUtils.setNightMode(versionName, 0);
                //Set version name top margin
                setViewMargins(versionName, versionNameMarginTop, 0);
                TextView theme_slogan = (TextView) inflatedView.findViewById(R.id.slogan);
                TypefaceUtils.setTypeface(theme_slogan, 70);
                ThemeUtils.setNightMode(theme_slogan, 0);
                theme_slogan.setText(page[0]);
                //Set the slogan to the top margin
                setViewMargins(theme_slogan, sloganMarginTop, 0);
                ImageView imageView = (ImageView) inflatedView.findViewById(R.id.image);
                ThemeUtils.setNightMode(imageView, 0);
                imageView.setImageResource(R.drawable.start_p4);
                //Set the top margin of the image
                setViewMargins(imageView, imageMarginTop, 0);
            }
            // The pager requires the view to be added to the container here, and the same object
            // is returned as the page key.
            container.addView(inflatedView);
            return inflatedView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object obj) {
            // Mirrors instantiateItem: the key is the view, so it is removed directly.
            container.removeView((View) obj);
        }
    }

    /**
     * Builds the privacy notice with its agree and disagree buttons, sizes the notice's scroll
     * area, wires accessibility, fits the bottom spacing to the system bars, and starts the
     * entrance animation.
     */
    public void initView(View mView) {
        /*Request permission introduction*/
        defaultDataLayout = (RelativeLayout) mView.findViewById(R.id.linear_default_data);
        introduceText = mView.findViewById(R.id.splash_permission_introduce);
        ScrollView swipeContent = mView.findViewById(R.id.swipe_content);
        agreeButton = mView.findViewById(R.id.bt_agree);
        disagreeButton = mView.findViewById(R.id.bt_disagree);
        disagreeButton.setFollowColor(false);
        // Font sizes of both button labels are adjusted through the shared utility, with the same
        // limit argument for each.
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), agreeButton.getButtonTextView(), 6);
        FontSizeUtils.resetFontsizeIfneeded(ThemeApp.getInstance(), disagreeButton.getButtonTextView(), 6);
        introduceText.setVisibility(View.VISIBLE);
        agreeButton.setVisibility(View.VISIBLE);
        disagreeButton.setVisibility(View.VISIBLE);
        // Created before the text is built, because every clickable span in the notice is given
        // this helper.
        spanClickHelper = new CallbackClickableSpan(this);
        dynamicAdjustment();
        String permission_introduce_text = "";
        // Pad text takes priority. Phones on Android Q or later get the standard text, and older
        // phones get the pre-10 variant.
        if(DeviceInfo2.getInstance().isPad()){
            permission_introduce_text = getString(R.string.permission_introduce_pad);
        } else if (ThemeUtils.isAndroidQorLater()) {
            permission_introduce_text = getString(R.string.permission_introduce);
        } else {
            permission_introduce_text = getString(R.string.permission_introduce_before_10);
        }
        // Builds the notice with clickable link spans that call back through spanClickHelper.
        SpannableString spannableString =
                PermissionTextUtils.getSpannableString(getContext(), introduceText,
                        permission_introduce_text, true, spanClickHelper);
        int translucentColor = ThemeIconUtils.getOS4SysColor(3, 0,
                ThemeApp.getInstance().getColor(com.evmerel.theme.R.color.theme_color));
        introduceText.setLinkTextColor(translucentColor);
        introduceText.setText(spannableString);
        // Posted so the heights are measured after layout. If the text is shorter than its scroll
        // view, for example 400 px against 600 px, the scroll view shrinks to 400 px and leaves no
        // empty scroll area.
        introduceText.post(new Runnable() {
            @Override
            public void run() {
                int textViewHeight = introduceText.getHeight();
                int scrollViewHeight = swipeContent.getHeight();
                if(textViewHeight < scrollViewHeight){
                    ViewGroup.LayoutParams lp = swipeContent.getLayoutParams();
                    lp.height = textViewHeight;
                    swipeContent.setLayoutParams(lp);
                }
            }
        });
        // Focus goes to the whole boot layout, which reads the notice as plain text. The text
        // view's own node is ignored, so the notice is not read twice.
        AccessibilityUtils2.requestFocus(defaultBoot);
        AccessibilityUtils2.setPlainTextDesc(defaultBoot, spannableString.toString());
        AccessibilityUtils2.ignoreChildAccessibility(defaultBoot, introduceText);
        // The listener codes tell PermissionClickListener which button was tapped: 1 for agree, 2
        // for disagree. The dialogs use 0, 3, 4 and 5.
        agreeButton.setOnClickListener(new PermissionClickListener(this, 1));
        disagreeButton.setOnClickListener(new PermissionClickListener(this, 2));
        TextView appName = mView.findViewById(R.id.app_name);
        TextView title = mView.findViewById(R.id.title_boot);
        bootImage = mView.findViewById(R.id.image_boot);
        defaultThemeLayout = mView.findViewById(R.id.linear_default_theme);
        if (navBarManager == null) {
            navBarManager = new NavBarManager(ThemeApp.getInstance());
        }
        // Bottom space is the gesture bar height when gestures are on, else the navigation bar
        // height when it is on, else 0.
        int mDefaultBottomSpace = navBarManager.getGestureBarOn()
                ? navBarManager.getGestureBarHeight()
                : (navBarManager.getNavBarOn() ? navBarManager.getNavbarHeight() : 0);
        bottomButtonLayout = mView.findViewById(R.id.linear_bottom_button);
        adjustDistanceBetweenButtonBottom();
        // On screens whose width rate is below 1 and that have no system bar, the small margin_5
        // gap is used instead of zero.
        if (ThemeUtils.getWidthDpChangeRate() < 1 && mDefaultBottomSpace == 0){
            mDefaultBottomSpace = getResources().getDimensionPixelSize(R.dimen.margin_5);
        }
        // The computed space is applied as top padding of the boot image.
        bootImage.setPadding(0,mDefaultBottomSpace,0,0);

        // Runs after all views above are found, because the animator targets defaultThemeLayout,
        // introduceText and both buttons.
        startEntranceAnimator();                    //The layout is complete and the animation can be played
        FontThicknessUtils.takeEffectFontWeight(this);
    }

    /**
     * Shrinks the base bottom padding of the button row by the system bar height. For example, a
     * base of 48 px with a 20 px gesture bar gives 28 px.
     */
    public void adjustDistanceBetweenButtonBottom(){
        if (getActivity() == null || getActivity().isFinishing()) return;
        // Created lazily here with the activity if initView has not made one yet, so either caller
        // can run first.
        if (navBarManager == null) {
            navBarManager = new NavBarManager(getActivity());
        }
        boolean isFullScreenMode = navBarManager.getGestureBarOn();
        int mDefaultBottomSpace = isFullScreenMode ? navBarManager.getGestureBarHeight() : (navBarManager.getNavBarOn() ? navBarManager.getNavbarHeight() : 0);
        if (bottomButtonLayout != null && getActivity() != null) {
            // Base padding comes from resources on every call, so repeated calls do not subtract
            // the bar height twice.
            int bottomPadding = getActivity().getResources().getDimensionPixelOffset(R.dimen.linear_bottom_button_padding_bottom);
            //Subtract the gesture bar or navigation bar height from the bottom padding
            if (mDefaultBottomSpace != 0){
                bottomPadding = bottomPadding - mDefaultBottomSpace;
            }
            bottomButtonLayout.setPadding(0,0,0, bottomPadding);
        }
    }

    @Override
    public void onSpanClick(View v) {
        // Any link tap in the notice or the service dialog closes the service dialog first, so
        // only the instruction dialog stays on screen.
        hideServiceTypeDialog();
        showUserInstructionsNewDialog();
    }

    @Override
    public boolean onBackPressed() {
        // Back finishes the whole host activity instead of popping this fragment, and clears the
        // guide flag so the guide is not shown on the next launch.
        Activity activity = getActivity();
        if(activity!=null){
            activity.finish();
        }
        ThemeDialogManager.setShowNewVersionGuide(false);
        return true;
    }

    /**
     * URL span drawn without an underline. The null URL is passed explicitly to pick the String
     * constructor.
     */
    public class NoLineClickAblespan extends URLSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }

        protected NoLineClickAblespan() {
            super((String) null);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies paddings, margins and bottom spacing for the new configuration, and replays
        // the entrance animation.
        dynamicAdjustment();
    }

    /**
     * The layout part runs only after initView has set the notice views. The bottom spacing and
     * the animation run on every call.
     */
    public void dynamicAdjustment() {
        //Dynamically adjust margins and padding
        if (introduceText != null && defaultDataLayout != null &&  getActivity() != null) {
            defaultDataLayout.setPadding((int) getActivity().getResources().getDimension(R.dimen.start_page_left_right_spacing), 0,
                    (int) getActivity().getResources().getDimension(R.dimen.start_page_left_right_spacing), 0);
            // The cast relies on the notice text sitting in a FrameLayout parent.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) introduceText.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, (int) getActivity().getResources()
                .getDimension(R.dimen.permission_introduce_margin_bottom));
            introduceText.setLayoutParams(layoutParams);
            // The 1.2 line-spacing multiplier is applied only on phones; pads keep the layout
            // spacing.
            if (!DeviceInfo2.getInstance().isPad()) {
                introduceText.setLineSpacing(0f, 1.2f);
            }
        }
        adjustDistanceBetweenButtonBottom();
        startEntranceAnimator();
    }

    /**
     * Sets the top and bottom margins of a child View of a RelativeLayout; zero values are left unchanged.
     */
    public final void setViewMargins(View mView, int marginTop, int marginBottom) {
        if(mView == null){
            return;
        }
        // The cast relies on the view sitting in a RelativeLayout. For example, (button, 0, 40)
        // changes only the bottom margin to 40.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mView.getLayoutParams();
        if(marginTop != 0){
            layoutParams.topMargin = marginTop;
        }
        if (marginBottom != 0){
            layoutParams.bottomMargin = marginBottom;
        }
        // Setting the params again makes the view lay itself out with the new margins.
        mView.setLayoutParams(layoutParams);
    }

    public final void reportButtonClick(int buttonName){
        // The button code is sent as a string under button_name; onAgreeClicked sends 2.
        HashMap map = new HashMap<String, String>();
        map.put("button_name", ""+buttonName);
        VivoDataReporter.getInstance().reportClick("007|011|01|064", 2,
                map, null, false);
    }

    /**
     * Runs when the notice is accepted. agreementConfirmed chooses between fully continuing the
     * user instructions and only storing the continue state as false.
     */
    public final void onAgreeClicked(boolean isChecked, boolean agreementConfirmed) {
        if (agreementConfirmed) {
            dialogManager.continueUserInstructions();
        } else {
            dialogManager.onlySetContinueUserInstructions(false);
        }
        // Cold start is requested only without the guide, because the guide's enter button
        // navigates in that case.
        if (!isNewVersionGuideShown) {
            requestColdStart();
        }
        // Starts the guide auto-flip after the notice. Nothing is scheduled when the page list is
        // empty.
        scheduleNextPage();
        // Agreeing turns on automatic resource updates and marks both first-enter flags as true.
        ResAutoUpdateUtils.setAutoUpdateEnable(getActivity(), true);
        SharedPrefUtils.putBooleanSPValue("is_first_enter",true);
        SharedPrefUtils.putBooleanSPValue("is_first_skin_enter",true);
        HashMap<String, String> map = new HashMap<String, String>();
        // Duration is the time since onViewCreated. A tap 12 seconds after view creation reports
        // "12000".
        map.put("duration", String.valueOf(System.currentTimeMillis() - startTime));
        map.put("auto_update", "1");
        VivoDataReporter.getInstance().reportClick("000|001|55|064", 1, map, null, false);
        // If an earlier entry into the app was recorded, it is reported now, after agreement.
        if (DataGatherUtils.lastEnterInfo != null) {
            VivoDataReporter.getInstance().reportUserEnter(DataGatherUtils.lastEnterInfo.getSetPath(),
                    DataGatherUtils.lastEnterInfo.getUseTime(), DataGatherUtils.lastEnterInfo.getFromPkgName(),
                    DataGatherUtils.lastEnterInfo.getFromSettingResType());
        }
        reportButtonClick(2);
    }

    /**
     * Task callback. Cancelling and nulling the task makes the pending 1002 timeout a no-op, and
     * the result reaches case 1001 after 500 ms through the handler.
     */
    @Override
    public void getColdStart(ColdStartInfo coldStart) {
        coldStartTask.cancel(true);
        coldStartTask = null;
        ThemeLog.d("SplashPermissionFragment", "getColdStart function...");
        if (coldStartHandler != null) {
            Message colMsg = Message.obtain();
            colMsg.what = 1001;
            colMsg.obj = coldStart;
            coldStartHandler.sendMessageDelayed(colMsg, 500);
        }
    }

    /**
     * Slides defaultThemeLayout up and fades in the notice and both buttons together: 400 ms each,
     * after a 300 ms delay.
     */
    public final void startEntranceAnimator() {
        if (getActivity() == null || getActivity().isFinishing()) return;

        ThemeLog.d("SplashPermissionFragment", "startAnimator");
        AnimatorSet animatorSet = new AnimatorSet();
        int winHeight;
        // Window height: on a pad in landscape the screen width is used, otherwise the screen
        // height.
        if(DeviceInfo2.getInstance().isPad()){
            if (PadUtils.isPadVerticalScreen(getActivity())) {//Vertical screen
                winHeight = DensityUtil.getScreenHeight();
            } else {// Horizontal screen
                winHeight = DensityUtil.getScreenWidth();
            }
        } else {
            winHeight = DensityUtil.getScreenHeight();
        }
        float translationY = 0f;
        if (getActivity() != null) {
            translationY = getActivity().getResources()
                    .getDimensionPixelSize(R.dimen.margin_120);
            // Offset = (window height − scaled margin_120) / 2 − scaled param − scaled logo top
            // margin. With height 2400, a scale of 1 and dimensions 360, 100 and 80, this gives
            // 1020 − 100 − 80 = 840.
            translationY = (winHeight - (int)(translationY * DensityUtil.getMatchDensityValue())) / 2;
            float param = getActivity().getResources()
                    .getDimensionPixelSize(R.dimen.start_animation_param);
            translationY -= (int)(param * DensityUtil.getMatchDensityValue());
            float margin_top = getActivity().getResources()
                    .getDimensionPixelSize(R.dimen.iv_log_margin_top);
            translationY -= (int)(margin_top * DensityUtil.getMatchDensityValue());
        }
        // The negative value moves the layout up by the computed offset, 840 px in the example
        // above.
        ObjectAnimator moveY = ObjectAnimator.ofFloat(defaultThemeLayout, "translationY", -translationY).setDuration(400);
        ExposeLogUtils.setPathInterpolator(0.28f, 0.4f, 0.2f, 1f, moveY);

        ObjectAnimator alphaAnimator1 = ObjectAnimator.ofFloat(introduceText, "alpha", 0f, 1f).setDuration(400);
        ObjectAnimator alphaAnimator2 = ObjectAnimator.ofFloat(agreeButton, "alpha", 0f, 1f).setDuration(400);
        ObjectAnimator alphaAnimator3 = ObjectAnimator.ofFloat(disagreeButton, "alpha", 0f, 1f).setDuration(400);
        // One shared curve for the three fade-ins, so they stay in step with each other.
        PathInterpolator pathInterpolator = new PathInterpolator(0.33F, 0.0F, 0.67F, 1.0F);
        alphaAnimator1.setInterpolator(pathInterpolator);
        alphaAnimator2.setInterpolator(pathInterpolator);
        alphaAnimator3.setInterpolator(pathInterpolator);

        // with() runs all four animators at the same time under one set.
        animatorSet.play(moveY).with(alphaAnimator1).with(alphaAnimator2).with(alphaAnimator3);
        animatorSet.setStartDelay(300); //Delay 0.3 seconds to play the motion effects

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Alpha is forced to 0 before the views become visible, so they fade in rather
                // than flash at full opacity.
                introduceText.setAlpha(0);
                agreeButton.setAlpha(0);
                disagreeButton.setAlpha(0);
                introduceText.setVisibility(View.VISIBLE);
                agreeButton.setVisibility(View.VISIBLE);
                disagreeButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();

        ThemeUtils.shutdownStart();
    }

    /**
     * Replaces any open service-type dialog with a new one built from a custom view whose three
     * buttons report codes 3, 4 and 5.
     */
    public void showServiceTypeDialog() {
        Dialog tipsDialog = serviceTypeDialog;
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            View customView = View.inflate(getContext(), R.layout.permission_service_type_dialog, null);
            TextView dialogTitle = customView.findViewById(R.id.dialog_title);
            TypefaceUtils.setTypeface(dialogTitle, 60);

            VButton integrityButton = customView.findViewById(R.id.button_integrity);
            integrityButton.setOnClickListener(new PermissionClickListener(this, 3));
            VButton basicButton = customView.findViewById(R.id.button_basic);
            basicButton.setFollowColor(false);
            basicButton.setOnClickListener(new PermissionClickListener(this, 4));
            VButton exitButton = customView.findViewById(R.id.button_exit);
            exitButton.setFollowColor(false);
            exitButton.setOnClickListener(new PermissionClickListener(this, 5));

            integrityButton.setFontWeight(60);
            basicButton.setFontWeight(50);
            exitButton.setFontWeight(50);

            integrityServiceTitle = customView.findViewById(R.id.integrity_service_title);
            String basic_permission_introduce_text = "";
            // Same device and OS order as the main notice: pad, then Android Q or later, then the
            // pre-10 text.
            if (DeviceInfo2.getInstance().isPad()) {
                basic_permission_introduce_text = getString(R.string.permission_basic_introduce_pad);
            } else if (ThemeUtils.isAndroidQorLater()) {
                basic_permission_introduce_text = getString(R.string.permission_basic_introduce);
            }else {
                basic_permission_introduce_text=getString(R.string.permission_basic_introduce_before_10);
            }
            // The extra trailing argument is the only difference from the other span calls in this
            // file. The links still route through spanClickHelper to onSpanClick.
            SpannableString integritySpannableString = PermissionTextUtils.getSpannableString(getContext(), integrityServiceTitle,
                    basic_permission_introduce_text, true, spanClickHelper,true);
            integrityServiceTitle.setText(integritySpannableString);
            TypefaceUtils.setTypeface(integrityServiceTitle, 40);

            // Kept in a field so the colour-change event can recolour this text while the dialog
            // is showing.
            serviceIntroduceText = customView.findViewById(R.id.splash_permission_introduce);
            String basicClickIntroduce=getString(R.string.permission_basic_click_introduce);
            SpannableString spannableString = PermissionTextUtils.getSpannableString(getContext(), serviceIntroduceText,
                    basicClickIntroduce, false, spanClickHelper);
            serviceIntroduceText.setText(spannableString);
            TypefaceUtils.setTypeface(serviceIntroduceText, 40);

            builder.setView(customView);
            serviceTypeDialog = builder.create();
            // The custom animation is set only when ThemeUtils reports that the dialog style must
            // change, and only if the dialog has a window.
            Window window = serviceTypeDialog.getWindow();
            //Apply the dialog animation when the dialog style needs to change
            if (window != null && ThemeUtils.needChangeDialogStyle()) {
                window.setWindowAnimations(com.evmerel.theme.R.style.dialog_apply_animation);
            }
            serviceTypeDialog.show();
        } catch (Exception e) {
            // Any failure while building the dialog is logged only, so the user simply sees no
            // dialog.
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when a showing dialog was actually dismissed.
     */
    public boolean hideServiceTypeDialog() {
        Dialog tipsDialog = serviceTypeDialog;
        if (tipsDialog != null && tipsDialog.isShowing()) {
            serviceTypeDialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Replaces any open instruction dialog. Which permission sections appear depends on device
     * type, OS level and readPhoneMode.
     */
    public void showUserInstructionsNewDialog() {
        Dialog tipsDialog = userInstructionDialog;
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }

        try {
            boolean isAndroid12Version = ThemeUtils.isAndroidTLater();
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            View customView = View.inflate(getContext(), R.layout.permission_usage_introdutions_layout, null);
            TextView dialogTitle = customView.findViewById(com.evmerel.theme.R.id.dialog_title);
            TypefaceUtils.setTypeface(dialogTitle, 70);
            AnimRoundRectButton buttonKnow = customView.findViewById(R.id.button_know);

            // The button text colour comes from the system colour utility, with theme_color as its
            // fallback argument.
            int color = ThemeIconUtils.getOS4SysColor(2, 1,
                    ThemeApp.getInstance().getColor(com.evmerel.theme.R.color.theme_color));
            buttonKnow.setTextColor(color);
            buttonKnow.setShowLineBg(false);
            buttonKnow.setShowRoundRectBg(false);

            Typeface typeface65 = TypefaceManager.getHanYiTypeface(65, 0, true, true);
            buttonKnow.setOnClickListener(new PermissionClickListener(this, 0));
            buttonKnow.setTypeface(typeface65);
            Typeface typeface60 = TypefaceManager.getHanYiTypeface(60, 0, true, true);

            // Pads show the picture-and-video storage section with pad text. Phones show either
            // the picture section or the plain storage section, plus the manage-files section.
            if (DeviceInfo2.getInstance().isPad()){
                TextView storagePicTitle = (TextView) customView.findViewById(R.id.storage_pic_title);
                TextView storagePicMsg = (TextView) customView.findViewById(R.id.storage_pic_msg);

                storagePicTitle.setTypeface(typeface60);
                TypefaceUtils.setTypeface(storagePicMsg, 55);
                storagePicTitle.setText(R.string.storage_permission_picture_video);
                storagePicMsg.setText(R.string.storage_permission_introductions_picture_video_pad);

                storagePicTitle.setVisibility(View.VISIBLE);
                storagePicMsg.setVisibility(View.VISIBLE);

            }else {
                // Phones for which ThemeUtils.isAndroidTLater() is true get the picture storage
                // section; others get the plain storage section.
                if (isAndroid12Version){
                    TextView storagePicTitle = (TextView) customView.findViewById(R.id.storage_pic_title);
                    TextView storagePicMsg = (TextView) customView.findViewById(R.id.storage_pic_msg);

                    storagePicTitle.setTypeface(typeface60);
                    TypefaceUtils.setTypeface(storagePicMsg, 55);

                    storagePicTitle.setVisibility(View.VISIBLE);
                    storagePicMsg.setVisibility(View.VISIBLE);
                }else {
                    TextView storageTitle = (TextView) customView.findViewById(R.id.storage_title);
                    TextView storageMsg = (TextView) customView.findViewById(R.id.storage_msg);

                    storageTitle.setTypeface(typeface60);
                    TypefaceUtils.setTypeface(storageMsg, 55);

                    storageTitle.setVisibility(View.VISIBLE);
                    storageMsg.setVisibility(View.VISIBLE);
                }
                TextView storageManageFifleTitle = (TextView) customView.findViewById(R.id.storage_manage_fifle_title);
                TextView storageManageFifleMsg = (TextView) customView.findViewById(R.id.storage_manage_fifle_msg);
                storageManageFifleTitle.setTypeface(typeface60);
                TypefaceUtils.setTypeface(storageManageFifleMsg, 55);

                storageManageFifleTitle.setVisibility(View.VISIBLE);
                storageManageFifleMsg.setVisibility(View.VISIBLE);
            }


            TextView mReadPhoneTitle = (TextView) customView.findViewById(R.id.read_phone_title);
            TextView mReadPhoneMsg = (TextView) customView.findViewById(com.evmerel.theme.R.id.read_phone_msg);
            mReadPhoneTitle.setTypeface(typeface60);
            TypefaceUtils.setTypeface(mReadPhoneMsg, 55);

            // Pads get their own read-phone text, and phones get the newer text.
            mReadPhoneMsg.setText(getContext().getString((DeviceInfo2.getInstance().isPad()?
                    R.string.read_phone_permission_introductions_pad: R.string.read_phone_permission_introductions_new)));
            // Mode 1 removes the read-phone section. Otherwise, when permission reasons cannot be
            // shown, the in-use section and the contact section are shown as well.
            if (readPhoneMode == 1) {
                mReadPhoneTitle.setVisibility(View.GONE);
                mReadPhoneMsg.setVisibility(View.GONE);
            } else if (!PermissionTextUtils.isSupportShowPermReason(getContext())) {
                LinearLayout applyInuseingLayout = customView.findViewById(R.id.apply_inuseing_view);
                TextView applyInuseingMsg = (TextView) customView.findViewById(com.evmerel.theme.R.id.tv_apply_inuseing);
                TextView contactUsTitle = (TextView) customView.findViewById(com.evmerel.theme.R.id.contact_permission);
                TextView contactPermission = (TextView) customView.findViewById(com.evmerel.theme.R.id.contact_permission_introductions);
                TypefaceUtils.setTypeface(applyInuseingMsg, 55);
                TypefaceUtils.setTypeface(contactPermission, 55);

                applyInuseingLayout.setVisibility(View.VISIBLE);
                contactUsTitle.setTypeface(typeface60);
            }

            builder.setView(customView);
            userInstructionDialog = builder.create();
            Window window = userInstructionDialog.getWindow();
            //Apply the dialog animation when the dialog style needs to change
            if (window != null && ThemeUtils.needChangeDialogStyle()) {
                window.setWindowAnimations(com.evmerel.theme.R.style.dialog_apply_animation);
            }
            // Kept in a field so onDetach can dismiss it if it is still showing.
            userInstructionDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
