/*
 * Featured-list fragment that adds a sign-in icon, a sign-in popup dialog and banner-driven title
 * scaling on top of the waterfall list it extends. When SignViewHelper calls showSignView, the
 * popup and icon stubs are inflated once and cached. A tap on the icon posts a GetSignInTask. When
 * updatePopUpLayout receives a SignInInfo, it starts a recommendation task and queues a one-second
 * fallback message, and whichever path finishes first shows the dialog. Scroll callbacks keep
 * scrollAtTop current and show or hide the icon to match. releaseRes cancels both tasks and clears
 * pending messages, and when overseas is true the sign-in callbacks return before doing anything.
 */
package com.evmerel.theme.callback;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.point.PointSignInPopupView;
import com.evmerel.theme.point.SignInIconLayout;
import com.evmerel.theme.rich.point.SignInInfo;
import com.evmerel.theme.point.SignViewHelper;
import ffpm.FFPMHelper;
import com.evmerel.theme.task.GetSignInTask;
import com.evmerel.theme.task.GetSignRecommendTask;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;
import app.point.PointManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadPoolManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.entry.ViewsEntry;
import com.evmerel.theme.waterfallpage.view.WaterfallThemeFragment;
import com.evmerel.theme.widget.DisountViewHelper;
import com.evmerel.theme.widget.ResListScrollListener;

import java.util.ArrayList;

public class FeaturedFragment extends WaterfallThemeFragment
        implements PointSignInPopupView.SignPopViewCallback, SignInIconLayout.SignClickCallback,
        SignViewHelper.SignViewCallback, GetSignInTask.Callbacks, GetSignRecommendTask.Callback,
        ResListScrollListener.ScrollCallback {
    private final String logTag = "ResFeatureFragment";
    private Context activity = null;
    private PointSignInPopupView signInPopupView = null;
    private SignInIconLayout signInIconLayout = null;
    /**
     * Set false when the fragment is hidden or made invisible and true when it is shown again; the
     * hide and unhide values are passed on to the icon layout.
     */
    private boolean fragmentVisible2 = true;
    /**
     * True while the list cannot scroll further up; showSignView only shows the icon while this
     * holds.
     */
    private boolean scrollAtTop = true;
    /**
     * Read once in onCreate; every sign-in callback that checks it returns early when it is true.
     */
    private boolean overseas = false;
    private GetSignInTask signInTask = null;
    private GetSignRecommendTask signRecommendTask;
    private SignViewHelper signViewHelper = null;
    /**
     * Smallest title scale, applied once the banner has scrolled past its full height; 1 is full
     * size.
     */
    private float titleScaleRatio = 0.6666667f;
    private View titleBarDivider = null;
    private DisountViewHelper discountViewHelper = null;
    private boolean hasPendingSignIn = false;
    private boolean hasPendingRecommend = false;
    /**
     * Wall-clock time of the last resume or unhide.
     */
    private long lastResumeTime;

    /**
     * Writes fixed type codes into the passed ResListInfo after it has already been handed to the
     * superclass constructor.
     */
    public FeaturedFragment(ResListUtils.ResListInfo resListInfo) {
        super(resListInfo);
        resListInfo.resType = 99;
        resListInfo.listType = 5;
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay;
     * it leaves the superclass defaults unchanged.
     */
    public FeaturedFragment() {
    }

    @Override
    public final int getLayoutId() {
        return R.layout.featured_list_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is created and wired here so it exists before any showSignView or
        // hideSignIconView callback arrives.
        activity = getActivity();
        overseas = ThemeUtils.isOverseas();
        signViewHelper = new SignViewHelper(activity);
        signViewHelper.setSignViewHelperCallback(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        lastResumeTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseRes();
    }

    @Override
    public void onDetach() {
        // The popup and icon release their own resources before the superclass detaches.
        if (signInPopupView != null) {
            signInPopupView.releseRes();
        }
        if (signInIconLayout != null) {
            signInIconLayout.releseRes();
        }
        super.onDetach();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView is set by the superclass; this divider's height is driven later by scaleTitle.
        titleBarDivider = rootView.findViewById(R.id.title_bar_div);
    }

    @Override
    public void updatePopUpLayout(SignInInfo signInInfo) {
        if (overseas) {
            return;
        }
        // The recommendation task is posted only while the field is null, which in this class
        // means only the first call.
        if (signRecommendTask == null) {
            signRecommendTask = new GetSignRecommendTask(this,signInInfo);
            String pointRecommendUri = ThemeUriUtils.getInstance().getPointRecommendUri();
            ThreadPoolManager.getInstance().postTask(signRecommendTask, new String[]{pointRecommendUri});

        }

        // A one-second fallback: if no recommendation result removes this message first, the
        // handler shows the dialog without recommendations.
        if (signMessageHandler != null) {
            Message message = Message.obtain();
            message.what = signMessageWhat;
            message.obj = signInInfo;
            signMessageHandler.sendMessageDelayed(message, 1000);
        }

    }
    @Override
    public void updateSignFail(String retCode) {
        if (overseas) {
            return;
        }
        if (signInIconLayout != null) {
            signInIconLayout.removeSignInLoading();
        }
        // The failure code is sent to FFPMHelper before the matching toast is chosen.
        ArrayList<String> cntList = new ArrayList<String>();
        cntList.add(retCode);
        FFPMHelper.getInstance().reportFFPMData("10003_23", 2, 1, cntList);
        // The first branch shows the already-signed toast and hides the icon; any code not matched
        // by the checks below gets the network-error toast.
        if (TextUtils.equals(retCode, "30030")) {
            ToastUtils.showPointHasSignToast();
            if (signInIconLayout != null) {
                signInIconLayout.hideSignIconLayout();
            }
        } else if (TextUtils.equals(retCode, "30019")) {
            ToastUtils.showPointHasInBlackList();
        } else if (JsonParserUtils.userLoginInvalid(retCode)) {
            ToastUtils.showLoginInvalidToase();
        } else {
            ToastUtils.showNetworkErrorToast();
        }
    }

    @Override
    public void updateHasSigned(String retCode, SignInInfo signInInfo) {
        if (overseas) {
            return;
        }
        // The loading state is cleared and the icon hidden before the sign page opens from
        // signInInfo's URL.
        if (signInIconLayout != null) {
            signInIconLayout.removeSignInLoading();
            signInIconLayout.hideSignIconLayout();
        }
        ArrayList<String> cntList = new ArrayList<String>();
        cntList.add(retCode);
        PointManager.getInstance().goToPointStoreHtmlView(activity, signInInfo.getSignUrl());
    }

    @Override
    public void startSignHtmlActivity(String url) {
        if (overseas) {
            return;
        }
        // The loading state is cleared before leaving for the HTML page.
        if (signInIconLayout != null) {
            signInIconLayout.removeSignInLoading();
        }
        PointManager.getInstance().goToPointStoreHtmlView(activity, url);
    }

    /**
     * Message tag shared by updatePopUpLayout, updateSignRecommendList and releaseRes to queue and
     * remove the fallback message.
     */
    private static int signMessageWhat = 0x69;
    /**
     * Created with no Looper argument, so it is bound to the looper of the thread that builds the
     * fragment.
     */
    private Handler signMessageHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            // Runs only for the fallback message carrying a SignInInfo; it cancels the
            // recommendation task and resets its callback before showing the dialog without
            // recommendations.
            if (message.what == signMessageWhat && message.obj != null) {
                Object object = message.obj;
                if (object instanceof SignInInfo) {
                    cancelSignRecommendTask();
                    if (signInPopupView != null) {
                        signInPopupView.setShowSignRecommend(false);
                    }
                    showSignDialog2((SignInInfo) object, null);
                }
            }
        }
    };

    @Override
    public void updateSignRecommendList(ArrayList<ViewsEntry> recommendList,
                                        SignInInfo signInInfo) {
        // Removing the fallback here stops the handler from opening a second dialog after this
        // one.
        if (signMessageHandler != null) {
            signMessageHandler.removeMessages(signMessageWhat);
        }
        // At least two entries are needed to show recommendations. For example, a list of size 1,
        // or null, falls through to the plain dialog.
        if (recommendList != null && recommendList.size() > 1) {
            if (signInPopupView != null) {
                signInPopupView.setShowSignRecommend(true);
            }
            showSignDialog2(signInInfo, recommendList);
        } else {
            if (signInPopupView != null) {
                signInPopupView.setShowSignRecommend(false);
            }
            showSignDialog2(signInInfo, null);
        }

    }

    @Override
    public void doSignClick() {
        // A previous task has its callbacks reset and is cancelled before a new one replaces it,
        // so only the newest task reports back. The new task is posted with a single empty-string
        // argument.
        if (signInTask != null) {
            signInTask.resetCallbacks();
            if (!signInTask.isCancelled()) {
                signInTask.cancel(true);
            }
        }
        signInTask = new GetSignInTask(this);
        ThreadPoolManager.getInstance().postTask(signInTask, new String[]{""});

    }

    @Override
    public void doSignLoadingClick() {
        // A tap while loading cancels the running sign-in task.
        cancelSignInTask();
    }

    @Override
    public void showSignView() {
        ThemeLog.d(logTag, "showSignView start.");
        if (overseas) {
            return;
        }
        // The popup stub is looked up from the window's root view, while the icon stub is looked
        // up inside the fragment's rootView. Both are inflated only once, because the cached
        // fields stop any repeat lookup. If a stub is missing, the method returns before the icon
        // can be shown.
        if (signInPopupView == null) {
            ViewStub mSignInPopUpLayout = (ViewStub) rootView.getRootView().findViewById(R.id.sign_in_popup_layout);
            if (mSignInPopUpLayout == null) {
                ThemeLog.d(logTag, "mSignInPopUpLayout's viewstub is null.");
                return;
            }
            signInPopupView = (PointSignInPopupView) mSignInPopUpLayout.inflate();
            if (signInPopupView != null) {
                signInPopupView.setUpViews();
                signInPopupView.setSignPopViewCallback(this);
            }
        }
        if (signInIconLayout == null) {
            ViewStub mSignInIconLayoutStub = (ViewStub) rootView.findViewById(R.id.sign_icon_layout);
            if (mSignInIconLayoutStub == null) {
                ThemeLog.d(logTag, "mSignInIconLayout's viewstub is null.");
                return;
            }
            signInIconLayout = (SignInIconLayout) mSignInIconLayoutStub.inflate();
            if (signInIconLayout != null) {
                signInIconLayout.initSignInView();
                signInIconLayout.signInEnabled = true;
                signInIconLayout.setSignIconClickCallback(this);
            }
        }

        // The icon is shown only while the list is at the top; onScrollDistanceChanged shows or
        // hides it after that.
        if (signInIconLayout != null) {
            if (scrollAtTop) {
                signInIconLayout.showSignInIcon();
            }
        }
    }

    @Override
    public void hideSignIconView() {
        if (signInIconLayout != null) {
            signInIconLayout.hideSignIconLayout();
        }
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        // On hide, the icon is told it is not visible and any loading state is dropped; on unhide,
        // the resume time is refreshed.
        if (isHidden) {
            fragmentVisible2 = false;
            if (signInIconLayout != null) {
                signInIconLayout.setIsFragmentVisible(fragmentVisible2);
                signInIconLayout.removeSignInLoading();
            }
        } else {
            lastResumeTime = System.currentTimeMillis();
            fragmentVisible2 = true;
            if (signInIconLayout != null) {
                signInIconLayout.setIsFragmentVisible(fragmentVisible2);
            }

        }
    }

    @Override
    public void onFragmentInvisible() {
        super.onFragmentInvisible();
        fragmentVisible2 = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /* Sign */

    private void showSignDialog2(SignInInfo signInInfo, ArrayList<ViewsEntry> recommendList) {
        // Guards against the delayed handler message or a late task result arriving after the
        // fragment has left its activity.
        if (!isAdded()) {
            return ;
        }
        // The icon is cleared first, so the icon and the popup are never shown together.
        if(signInIconLayout != null){
            signInIconLayout.removeSignInLoading();
            signInIconLayout.hideSignIconLayout();
        }
        if (signInPopupView != null) {
            signInPopupView.showSignDialog(signInInfo, recommendList);
        }
        // The report records whether the dialog included recommendations.
        VivoDataReporter.getInstance().reportSignDialogCreate(recommendList != null);
    }

    /**
     * The task is cancelled and then its callbacks are reset, so a result already in flight is not
     * delivered.
     */
    private void cancelSignInTask() {
        if (signInTask != null) {
            if (!signInTask.isCancelled()) {
                signInTask.cancel(true);
            }
            signInTask.resetCallbacks();
        }
    }

    private void cancelSignRecommendTask() {
        if (signRecommendTask != null) {
            if (!signRecommendTask.isCancelled()) {
                signRecommendTask.cancel(true);
            }
            signRecommendTask.resetCallback();
        }
    }


    @Override
    public void releaseRes() {
        // removeCallbacksAndMessages(null) drops every pending message, including the one-second
        // fallback, before both tasks are cancelled.
        super.releaseRes();
        if (signViewHelper != null) {
            signViewHelper.resetCallback();
        }
        if (signMessageHandler != null) {
            signMessageHandler.removeCallbacksAndMessages(null);
        }
        cancelSignInTask();
        cancelSignRecommendTask();
    }

    @Override
    public void initHeadAndFootView() {
        super.initHeadAndFootView();
        // bannerLayout comes from the superclass and may not exist; the flags mark it as the
        // featured banner.
        if (bannerLayout != null) {
            bannerLayout.setIsFeatured(true, true);
        }
    }

    @Override
    public void onScrollDistanceChanged(int dy) {
        // The divider shows only for a positive scroll distance. canScrollVertically(-1) returning
        // false means the list is at the top.
        if (dy <= 0) {
            titleDivLine.setVisibility(View.GONE);
        } else {
            titleDivLine.setVisibility(View.VISIBLE);
        }
        if (!recyclerView.canScrollVertically(-1)) {
            scrollAtTop = true;
            if (signInIconLayout != null) {
                signInIconLayout.setScrollYZero(scrollAtTop);
                signInIconLayout.showSignInIcon();
            }
        } else {
            scrollAtTop = false;
            if (signInIconLayout != null) {
                signInIconLayout.setScrollYZero(scrollAtTop);
                signInIconLayout.hideSignInIcon();
            }
        }
    }

    @Override
    public void onBannerDistanceChanged(int distance) {
        super.onBannerDistanceChanged(distance);
        autoChangeTitleSize(distance);
    }

    public void autoChangeTitleSize(int distance) {
        // Past the banner height the title stays at its minimum scale. Inside it, the scale falls
        // linearly from 1 to titleScaleRatio. For example, with bannerHeight 300 and distance 150,
        // the scale is 1 - 0.5 × (1/3) ≈ 0.833. A distance of 5 first sets 1 and then about 0.994.
        // A negative distance sets only 1.
        if (distance > bannerHeight) {
            scaleTitle(titleScaleRatio);
        } else {
            if (distance <= 10) {
                scaleTitle(1f);
            }
            if (distance >= 0) {
                float ratio = 1 - (float) distance / bannerHeight * (1 -
                        titleScaleRatio);
                scaleTitle(ratio);
            }
        }
    }

    /**
     * The title text size is the base dimension times f. The divider height uses rat = 1 - (1 -
     * f)/(1 - titleScaleRatio), so f = 1 gives the full margin_12 height, f ≈ 0.833 gives half of
     * it, and f = 2/3 gives 0. Nothing changes while tabTitleBar is null.
     */
    public void scaleTitle(float f) {
        if (tabTitleBar != null) {
            Button leftButton = tabTitleBar.getLeftButton();
            if (null != leftButton) {
                leftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.bbkwindowTitleTextSize50_main) * f);
            }
            float rat = 1 - (1 - f) / (1 - titleScaleRatio);
            if (titleBarDivider != null) {
                ViewGroup.LayoutParams lp = titleBarDivider.getLayoutParams();
                lp.height = (int) (rat * ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_12));
                titleBarDivider.setLayoutParams(lp);
            }
        }
    }
}
