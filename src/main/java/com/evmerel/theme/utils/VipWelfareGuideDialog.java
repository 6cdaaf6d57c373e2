/*
 * Builds and runs a full-screen membership offer overlay that is added as a child of a host
 * ViewGroup, in one of two layouts chosen by the popup data's uiType. showVipWelfareGuideDialog
 * turns the popup data into price, duration and plan fields, inflates and fills the layout,
 * records the show time and fades the overlay in. It also registers with CountdownTimerSingleton,
 * whose ticks reach upDataBtnTime; that method refreshes the countdown and dismisses the overlay
 * when the time reaches zero. Button and close clicks report an event, and the button also opens
 * the membership page; both then dismiss with a fade-out. The static isShowVipWelfareGuideDialog
 * decides beforehand whether the overlay may be shown.
 */
package com.evmerel.theme.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.richui.R;
import com.evmerel.theme.task.GetNewUserRegardTask;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.task.bean.PlanData;
import com.evmerel.theme.widget.AnimFootItemView;
import com.evmerel.theme.widget.LightingAnimationView;
import com.torviria.core.utils.VViewUtils;


import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class VipWelfareGuideDialog implements CountdownCallback, View.OnClickListener {
    /**
     * Evaluated once when the class is initialized, so ThemeApp.getInstance() must already return
     * the application by then; playLottieAnimation keeps its single cached JSON file in this
     * directory.
     */
    public static final String lottieDirPath = ThemeApp.getInstance().getFilesDir() + "/lottle/";
    public Context context;

    public View dialogView;

    public View hostView;

    public TextView countDownView;

    public RelativeLayout animLayout;
    public ImageView gifImage1;
    public ImageView gifImage2;
    public RelativeLayout openBtnLayout;
    public LightingAnimationView openBtnLightView;
    public AnimFootItemView closeImage;

    /**
     * Raw list filled from the popup data; the uiType 2 layout casts each entry to MemberRightData
     * and only reads the first three.
     */
    public ArrayList memberRights = new ArrayList();
    /**
     * The gif image animations are built lazily by playAnimations and cached here, so later calls
     * and handleMessage restart the same sets instead of building new ones.
     */
    public AnimatorSet scaleAnimSet = null;
    public AnimatorSet translateAnimSet = null;
    public AnimatorSet extraAnimSet = null;

    public boolean animationStarted = false;
    public ObjectAnimator alphaAnimator = null;

    public TextView countDownHour;
    public TextView countDownMinute;
    public TextView countDownSecond;
    public ImageView titleImage;

    public HorizontalScrollView lightBgScrollView;
    public ImageView lightBgImage;
    public RelativeLayout lightBgLayout;
    public LottieAnimationView lightBgLottie;
    public LottieAnimationView bgLottie;
    /**
     * True only for the plan whose first duration is 1, first duration type 2 and subscribe
     * duration type 2; it controls the title styling, whether the countdown and old price show,
     * and whether upDataBtnTime does anything.
     */
    public boolean isTrialPlan;
    public String originalPriceText;
    public String priceText;
    public String durationText;
    public int planId;
    public int uiType;
    public String animationFileUrl;
    /**
     * Expected byte length of the Lottie JSON; a cached file whose length differs is deleted and
     * fetched again.
     */
    public int animationFileSize;
    public int userType;
    /**
     * Built in the constructor with a WeakReference to this object, so the handler's reference
     * alone does not keep the dialog reachable.
     */
    public final WeakHandler messageHandler;

    public VipWelfareGuideDialog() {
        WeakHandler handler = new WeakHandler();
        handler.target = new WeakReference<>(this);
        messageHandler = handler;
    }

    /**
     * Chains segments end to end: segment i animates values[i] to values[i + 1] over durations[i],
     * so values must hold exactly one more entry than durations, or null is returned. With values
     * {1, 1.04, 1} and durations {800, 800} the target grows to 1.04 in 800 ms and then shrinks
     * back in 800 ms. "translation" animates translationY alone, "scale" animates scaleX and
     * scaleY together, and any other groupType returns null. An interpolator set on the returned
     * set reaches every segment.
     */
    public static AnimatorSet buildAnimatorSet(View target, String groupType, float[] values, int[] durations) {
        if (target == null || values.length - 1 != durations.length) {
            ThemeLog.e("VipWelfareGuideDialogUtils", "getMoreScaleAnimatorSet: error value");
            return null;
        }

        List<AnimatorSet> animatorSetList = new ArrayList<>();
        for (int i = 0; i < durations.length; i++) {
            AnimatorSet animSet = null;
            if (groupType.equals("translation")) {
                float width = values[i];
                float moveWidth = values[i + 1];
                int duration = durations[i];
                ObjectAnimator translationY = ObjectAnimator.ofFloat(target, "translationY", width, moveWidth);
                animSet = new AnimatorSet();
                animSet.playSequentially(translationY);
                animSet.setDuration(duration);
            } else if (groupType.equals("scale")) {
                float width = values[i];
                float moveWidth = values[i + 1];
                int duration = durations[i];
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", width, moveWidth);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", width, moveWidth);
                animSet = new AnimatorSet();
                animSet.setDuration(duration);
                animSet.playTogether(scaleX, scaleY);
            }
            // Only reached with a groupType other than the two handled, so the whole call fails on
            // the first segment rather than returning a partial chain.
            if (animSet == null) {
                ThemeLog.e("VipWelfareGuideDialogUtils", "getMoreScaleAnimatorSet: error groupType");
                return null;
            }
            animatorSetList.add(animSet);
        }
        // Each play(i).before(i + 1) links neighbouring segments, so starting the returned set
        // runs them one after another in array order.
        AnimatorSet returnAnim = new AnimatorSet();
        for (int i = 0; i < animatorSetList.size() - 1; i++) {
            returnAnim.play(animatorSetList.get(i)).before(animatorSetList.get(i + 1));
        }
        return returnAnim;
    }

    /**
     * Fades the current dialogView from opaque to transparent over 360 ms; the listener is handed
     * that view so the end of the fade can act on it.
     */
    public final void dismissDialog() {

        View dialogViewTemp = dialogView;

        ObjectAnimator alpaObjAnimator = ObjectAnimator.ofFloat(dialogViewTemp, "alpha", 1.0f, 0.0f);
        alpaObjAnimator.setDuration(360);
        VipWelfareAnimatorListener viewAnimatorEndListener = new VipWelfareAnimatorListener(this, dialogViewTemp);
        alpaObjAnimator.addListener(viewAnimatorEndListener);
        alpaObjAnimator.start();
        // Stored when the fade starts, not when it ends; this key is separate from the show time
        // read by isShowVipWelfareGuideDialog.
        MmkvUtils.putLongValue("show_new_user_end_dialog_time", System.currentTimeMillis());
    }

    /**
     * Static helper with the same 360 ms timing as the other fades, working on any view passed in.
     */
    public static void fadeIn(View view) {
        ObjectAnimator alpaObjAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        alpaObjAnimator.setDuration(360);
        alpaObjAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled fade still leaves the view fully shown.
                view.setAlpha(1.0f);
            }
        });
        alpaObjAnimator.start();
    }

    /**
     * whatType 101 pulses gifImage1 in scale, 102 moves gifImage2 up and down, and 0 runs both;
     * any other value starts nothing. Returns at once when either image is missing, which is the
     * case for the uiType 2 layout, which never sets them.
     */
    public final void playAnimations(int whatType) {
        if (gifImage1 == null || gifImage2 == null) {
            return;
        }
        // The interpolator with control points (0.33, 0, 0.67, 1) eases in and out symmetrically,
        // so each 800 ms half of the pulse starts and ends slowly.
        if (whatType == 101 || whatType == 0) {
            if (scaleAnimSet == null) {
                scaleAnimSet = buildAnimatorSet(gifImage1, "scale", new float[]{1f, 1.04f, 1f}, new int[]{800, 800});
            }
            AnimatorSet anim1X = scaleAnimSet;
            if (anim1X != null) {
                anim1X.setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f));
                anim1X.addListener(new AnimationEndMessageListener(this));
                anim1X.start();
            }
        }

        if (whatType == 102 || whatType == 0) {
            // The image moves down by 4 dp converted to pixels and back, 800 ms each way, for 1600
            // ms in total.
            int moveHeight = DensityUtil.dp2px(4);
            if (translateAnimSet == null) {
                translateAnimSet = buildAnimatorSet(gifImage2, "translation", new float[]{0, moveHeight, 0}, new int[]{800, 800});
            }
            AnimatorSet anim2Y = translateAnimSet;
            if (anim2Y != null) {
                anim2Y.setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f));
                anim2Y.addListener(new ViewAnimatorEndListener(this));
                anim2Y.start();
            }
        }
    }

    /**
     * Loads the overlay's Lottie composition from a cached file, checks that file against
     * animationFileSize, or hands off a download when it is absent; with autoStart it also pops
     * the view in by scale. Does nothing when the view is null or no animation URL was given.
     */
    public final void playLottieAnimation(LottieAnimationView lottieAnimationView, boolean autoStart) {
        if (lottieAnimationView == null || TextUtils.isEmpty(animationFileUrl)) {
            return;
        }
        // One fixed file name, so any later animation URL replaces the same cache entry; only the
        // byte size tells an outdated file apart.
        String localPath = lottieDirPath + "data.json";
        File localDir = new File(localPath);
        if (localDir.exists()) {
            ThemeLog.i("VipWelfareGuideDialogUtils", "startDialogShowAnim: length = " + localDir.length() + " mAnimationFileSize = " + animationFileSize);
            // File.length() is a long and animationFileSize an int; they compare after widening,
            // so a 2048 byte file matches a size of 2048.
            if (localDir.length() == animationFileSize) {
                try {
                    InputStream fileInputStream = Files.newInputStream(localDir.toPath());
                    com.airbnb.lottie.LottieTask<com.airbnb.lottie.LottieComposition> lottieTask = com.airbnb.lottie.LottieCompositionFactory.fromJsonInputStream(fileInputStream, null);
                    lottieTask.addListener(new LottieCompositionListener(lottieAnimationView));
                    lottieTask.addFailureListener(new LottieResultListener());
                } catch (Exception e) {
                    ThemeLog.e("VipWelfareGuideDialogUtils", "startDialogShowAnim: " + e.getMessage());
                }
            } else {
                // A mismatching file is removed and the method calls itself with autoStart false;
                // that call finds no file and posts the download, while the pop-in runs only once
                // from this outer call. If the delete fails, nothing is loaded or downloaded.
                boolean delete = localDir.delete();
                ThemeLog.i("VipWelfareGuideDialogUtils", "startDialogShowAnim: delete = " + delete);
                if (delete) {
                    playLottieAnimation(lottieAnimationView, false);
                }
            }
        } else {
            // The download runs on a worker thread and receives the target path and the view, so
            // loading continues there once the file has been written.
            ThemeLog.i("VipWelfareGuideDialogUtils", "showLottieAnimation: start download");
            ThreadManager.getInstance().postRunnableToWorkThread(new ImageDownloadTask(this, localPath, lottieAnimationView));
        }
        // The pop-in does not wait for the composition: it scales the view 0.1 to 1.1 in 360 ms,
        // down to 0.96 in 240 ms and back to 1 in 240 ms, 840 ms in all.
        if (autoStart) {
            AnimatorSet animatorSet = buildAnimatorSet(lottieAnimationView, "scale", new float[]{0.1f, 1.1f, 0.960f, 1f}, new int[]{360, 240, 240});
            if (animatorSet != null) {
                animatorSet.setInterpolator(new PathInterpolator(0.33f, 0f, 0.58f, 1f));
                animatorSet.start();
            }
        }
    }

    /**
     * For 101 or 102 with a cached set, the same set is simply started again, without adding
     * another listener. When the set for that code is still null, or the code is anything else,
     * control falls through to playAnimations, which builds what is missing for 101, 102 or 0 and
     * ignores other codes.
     */
    public void handleMessage(Message msg) {
        int whatTemp = msg.what;
        if (whatTemp == 101) {
            if (scaleAnimSet != null) {
                scaleAnimSet.start();
                return;
            }
        } else if (whatTemp == 102 && translateAnimSet != null) {
            translateAnimSet.start();
            return;
        }
        playAnimations(whatTemp);
    }


    /**
     * The open button and the close image both end in dismissDialog; clicks on any other view are
     * ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_open_btn_layout) {
            // userType 2 selects a different event code and page code than every other user type;
            // the plan id travels to the membership page.
            if (userType == 2) {
                VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(16, 7);
                ResListUtils.gotoMembershipInterestsPage(context, 1000067, 0, null, false, false, planId);
            } else {
                VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(15, 7);
                ResListUtils.gotoMembershipInterestsPage(context, 1000066, 0, null, false, false, planId);
            }
            dismissDialog();
        } else if (view.getId() == R.id.close_image) {
            if (userType == 2) {
                VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(16, 1);
            } else {
                VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(15, 1);
            }
            dismissDialog();
        }
    }

    /**
     * Counterpart of stopAllAnimation, resuming the same seven animations; each is null-checked
     * because some exist in only one of the two layouts or are not built yet. Resuming an animator
     * that is not paused has no effect.
     */
    public void reStartAllAnimation() {
        AnimatorSet animSet = scaleAnimSet;
        if (animSet != null) {
            animSet.resume();
        }
        AnimatorSet animSet2 = translateAnimSet;
        if (animSet2 != null) {
            animSet2.resume();
        }
        AnimatorSet animSet3 = extraAnimSet;
        if (animSet3 != null) {
            animSet3.resume();
        }
        LightingAnimationView lightView = openBtnLightView;
        if (lightView != null) {
            lightView.resume();
        }
        Animator animator = alphaAnimator;
        if (animator != null) {
            animator.resume();
        }
        LottieAnimationView lightBg = lightBgLottie;
        if (lightBg != null) {
            lightBg.resumeAnimation();
        }
        LottieAnimationView bgLottie1 = bgLottie;
        if (bgLottie1 != null) {
            bgLottie1.resumeAnimation();
        }
    }

    /**
     * The host must be a ViewGroup because the overlay is added to it as a child; a null view,
     * null data or a non-ViewGroup host returns before any field is changed. The plan fields are
     * read first, since both layouts use the resulting texts.
     */
    @SuppressLint("CheckResult")
    public void showVipWelfareGuideDialog(View view, GetNewUserRegardTask.NoneMemberGuidePopupBean.PopupNewUserRegardData popupNewUserData) {
        ThemeLog.d("VipWelfareGuideDialogUtils", "showVipWelfareGuideDialog ");
        if (popupNewUserData == null || view == null) {
            return;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        this.hostView = (View) view;
        this.context = view.getContext();
        uiType = popupNewUserData.getUiType();
        memberRights = popupNewUserData.getMemberRightList();
        animationFileUrl = popupNewUserData.getAnimationFileUrl();
        animationFileSize = popupNewUserData.getAnimationFileSize();
        userType = popupNewUserData.getUserType();
        PlanData plan = popupNewUserData.getPlan();
        // getPlan() is dereferenced without a check, so the popup data must carry a plan.
        isTrialPlan = plan.getFirstDuration() == 1 && plan.getFirstDurationType() == 2 && plan.getSubscribeDurationType() == 2;

        originalPriceText = ThemeUtils.getPriceString(String.valueOf(plan.getInitialOriginalPrice()), true);

        priceText = ThemeUtils.getPriceString(String.valueOf(plan.getInitialPrice()), true);
        int firstDuration = plan.getFirstDuration();
        int firstDurationType = plan.getFirstDurationType();
        int subscribeDuration = plan.getSubscribeDurationType();
        // Each known combination of first duration, first duration type and subscribe duration
        // type picks one label; for example (7, 1, 2) picks the single-week string and (12, 2, -1)
        // the single-year string. Any other combination leaves the label empty, and the layouts
        // then keep their own default text.
        if (firstDuration == 7 && firstDurationType == 1 && subscribeDuration == 2) {
            durationText = this.context.getString(R.string.new_user_dialog_single_week);
        } else if (firstDuration == 1 && firstDurationType == 2 && subscribeDuration == 2) {
            durationText = this.context.getString(R.string.vip_first_month);
        } else if (firstDuration == 12 && firstDurationType == 2 && subscribeDuration == 2) {
            durationText = this.context.getString(R.string.new_user_dialog_annual_auto_renewal);
        } else if (firstDuration == 3 && firstDurationType == 2 && subscribeDuration == 2) {
            durationText = this.context.getString(R.string.new_user_dialog_quarterly_auto_renewal);
        } else if (firstDuration == 1 && firstDurationType == 2 && subscribeDuration == -1) {
            durationText = this.context.getString(R.string.new_user_dialog_single_month);
        } else if (firstDuration == 3 && firstDurationType == 2 && subscribeDuration == -1) {
            durationText = this.context.getString(R.string.new_user_dialog_single_season);
        } else if (firstDuration == 12 && firstDurationType == 2 && subscribeDuration == -1) {
            durationText = this.context.getString(R.string.new_user_dialog_single_year);
        } else {
            durationText = "";
        }
        planId = plan.getId();

        // An overlay with this id found under the host, such as one left by another instance, is
        // removed before a new one is added.
        View oldDialog = (View) view.findViewById(R.id.vip_welfare_dialog_layout);
        if (oldDialog != null) {
            ThemeLog.i("VipWelfareGuideDialogUtils", "showVipWelfareGuideDialog: has old dialog");
            ViewGroup viewGroup = (ViewGroup) view;
            viewGroup.removeView(oldDialog);
        }
        // This instance's earlier overlay is detached too, so showing again replaces it instead of
        // stacking a second copy.
        if (dialogView != null) {
            if (dialogView.getParent() instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) dialogView.getParent();
                viewGroup.removeView(dialogView);
            }
        }
        ViewGroup viewGroup = (ViewGroup) view;
        Context context = view.getContext();
        // uiType 2 inflates the a_type layout with a card, three member right icons and a styled
        // title; every other value inflates the b_type layout with separate price texts and split
        // countdown fields.
        if (uiType == 2) {
            View bView = null;
            RelativeLayout cardImageLayout;
            LinearLayout cardContainLayout;
            ImageView iconOne;
            TextView iconOneText;
            ImageView iconTwo;
            TextView iconTwoText;
            ImageView iconThree;
            TextView iconThreeText;
            TextView title;
            TextView subTitle;
            TextView dialogType;

            ThemeLog.d("VipWelfareGuideDialogUtils", "getVipWelfareGuideDialogLayoutB  start");

            bView = LayoutInflater.from(context).inflate(R.layout.vip_welfare_guide_dialog_a_type, null);
            ThemeUtils.setNightMode(bView, 0);

            cardImageLayout = (RelativeLayout) bView.findViewById(R.id.card_image);
            cardContainLayout = (LinearLayout) bView.findViewById(R.id.card_contain);
            closeImage = (AnimFootItemView) bView.findViewById(R.id.close_image);
            countDownView = (TextView) bView.findViewById(R.id.count_down);
            if (countDownView != null) {
                countDownView.setText(this.context.getString(R.string.new_user_dialog_count_down, CountdownTimerSingleton.getInstance().getTimeLeftFormatted()));
            }
            dialogType = (TextView) bView.findViewById(R.id.new_user_dialog_type);
            title = (TextView) bView.findViewById(R.id.new_user_dialog_title);
            subTitle = (TextView) bView.findViewById(R.id.new_user_dialog_subtitle);
            iconOneText = (TextView) bView.findViewById(R.id.new_user_icon_one_text);
            iconTwoText = (TextView) bView.findViewById(R.id.new_user_icon_two_text);
            iconThreeText = (TextView) bView.findViewById(R.id.new_user_icon_three_text);
            iconOne = (ImageView) bView.findViewById(R.id.new_user_icon_one);
            iconTwo = (ImageView) bView.findViewById(R.id.new_user_icon_two);
            iconThree = (ImageView) bView.findViewById(R.id.new_user_icon_three);

            bgLottie = (LottieAnimationView) bView.findViewById(R.id.bg_view);
            openBtnLayout = (RelativeLayout) bView.findViewById(R.id.dialog_open_btn_layout);
            openBtnLightView = (LightingAnimationView) bView.findViewById(R.id.dialog_open_btn_light_layout);
            openBtnLayout.setOnClickListener(this);
            if (!TextUtils.isEmpty(durationText)) {
                dialogType.setText(durationText);
            }
            // Icons are bound only when the list has at least three entries, and only the first
            // three are used; with fewer entries all three icon slots keep their layout defaults.
            if (memberRights.size() > 2) {
                for (int i = 0; i < memberRights.size(); i++) {
                    GetNewUserRegardTask.NoneMemberGuidePopupBean.PopupNewUserRegardData.MemberRightData memberRight = (GetNewUserRegardTask.NoneMemberGuidePopupBean.PopupNewUserRegardData.MemberRightData) memberRights.get(i);
                    if (i == 0) {
                        bindMemberRight(context, iconOneText, memberRight.getSmallIcon(), memberRight.getName(), iconOne);
                    } else if (i == 1) {
                        bindMemberRight(context, iconTwoText, memberRight.getSmallIcon(), memberRight.getName(), iconTwo);
                    } else if (i == 2) {
                        bindMemberRight(context, iconThreeText, memberRight.getSmallIcon(), memberRight.getName(), iconThree);
                    }
                }
            }
            // userType 2 also swaps the card background; the exposure report uses the same 16 or
            // 15 code split as the click reports.
            if (userType == 2) {
                cardImageLayout.setBackground(context.getResources().getDrawable(R.drawable.new_user_gift_reward_whole_bg));
                VivoDataReporter.getInstance().reportDataOrTryDialogExpose(16, 1);
            } else {
                VivoDataReporter.getInstance().reportDataOrTryDialogExpose(15, 1);
            }
            // Factor applied to the text sizes and dimensions below; at exactly 1.0 the sizes from
            // the layout and the fixed values are kept.
            float matchDensityValue = DensityUtil.getMatchDensityValue();
            String memberPrice = context.getResources().getString(com.evmerel.theme.R.string.res_preview_member_price);
            // The title is formatted once here to find where memberPrice sits; the SpannableString
            // below holds the same formatted text, so indices found in one apply to the other.
            String templateString = context.getResources().getString(com.evmerel.theme.R.string.new_user_dialog_title, priceText);
            SpannableString stringBuilder = null;
            // Non-trial plans use a 54 dp title, hide the countdown and pick the span size by the
            // price's length.
            if (!isTrialPlan) {
                stringBuilder = new SpannableString(context.getResources().getString(com.evmerel.theme.R.string.new_user_dialog_title, priceText));
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 54);
                int startIndex = templateString.indexOf(memberPrice);
                // A price shorter than three characters, such as "9", enlarges only the
                // memberPrice text; a longer one, such as "19.9", enlarges memberPrice and the
                // price together at a smaller size.
                if (!TextUtils.isEmpty(priceText) && priceText.length() < 3) {
                    stringBuilder.setSpan(new AbsoluteSizeSpan(
                            (int) (context.getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.margin_41) * matchDensityValue), false),
                            startIndex, startIndex + memberPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                    // View.post queues the adjustment instead of running it now, so it runs once
                    // the view is attached; the last argument differs only between the short and
                    // the long price case.
                    dialogType.post(new TextMarginAdjuster(this, dialogType, matchDensityValue, false));
                } else {
                    stringBuilder.setSpan(new AbsoluteSizeSpan((int) (context.getResources()
                                    .getDimensionPixelSize(com.evmerel.theme.R.dimen.margin_38) * matchDensityValue), false), startIndex,
                            startIndex + memberPrice.length() + priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    dialogType.post(new TextMarginAdjuster(this, dialogType, matchDensityValue, true));
                }

                VViewUtils.setMarginTop(title, context.getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.margin_29_6));

                // The title size is set twice; this second call decides the final size, 54 dp
                // times the density factor.
                if (matchDensityValue != 1.0f) {
                    title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 54 * matchDensityValue);
                } else {
                    title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 54);
                }
                // The countdown is hidden for non-trial plans, and upDataBtnTime also returns
                // early for them, so it is never updated.
                countDownView.setVisibility(View.GONE);

            } else {
                // Trial plans keep the layout's title size unless the density factor differs from
                // 1, then use 46 dp times the factor, and always enlarge only the memberPrice
                // text.
                stringBuilder = new SpannableString(context.getResources().getString(com.evmerel.theme.R.string.new_user_dialog_title, priceText));
                int startIndex = templateString.indexOf(memberPrice);
                int priceSize = context.getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.margin_33);
                if (matchDensityValue != 1.0f) {
                    priceSize = (int) (priceSize * matchDensityValue);
                    title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 46 * matchDensityValue);
                }
                stringBuilder.setSpan(new AbsoluteSizeSpan(priceSize, false), startIndex, startIndex + memberPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                dialogType.post(new TextMarginAdjuster(this, dialogType, matchDensityValue, false));
            }
            // With a non-default density factor, the texts, the divider lines beside the subtitle
            // and their padding are all scaled by the same factor.
            if (matchDensityValue != 1.0f) {
                dialogType.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11 * matchDensityValue);
                subTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11 * matchDensityValue);
                countDownView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14 * matchDensityValue);
                iconTwoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11 * matchDensityValue);
                iconOneText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11 * matchDensityValue);
                iconThreeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11 * matchDensityValue);

                // setBounds is needed because setCompoundDrawablesRelative draws a drawable at its
                // set bounds; both lines get the same 50 by 1 dimension size scaled by the factor.
                Drawable leftLine = context.getDrawable(R.drawable.new_user_dialog_left_line);
                Drawable centerLine = context.getDrawable(R.drawable.new_user_dialog_right_line);
                if (leftLine != null && centerLine != null) {
                    leftLine.setBounds(0, 0, (int) (context.getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.dimen_50) * matchDensityValue),
                            (int) (context.getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.dimen_1) * matchDensityValue));
                    centerLine.setBounds(0, 0, (int) (context.getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.dimen_50) * matchDensityValue),
                            (int) (context.getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.dimen_1) * matchDensityValue));
                    subTitle.setCompoundDrawablesRelative(leftLine, null, centerLine, null);
                }
                subTitle.setCompoundDrawablePadding((int) (context.getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.dimen_3) * matchDensityValue));

                DensityUtil.reverDensityScale(cardContainLayout);
            }
            // The color span covers memberPrice and the price that follows it: with memberPrice at
            // index 4, one character long, and a price of "9.9", it runs from 4 to 8.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#D79B55"));
            int currentStartIndex = templateString.indexOf(memberPrice) + priceText.length();
            stringBuilder.setSpan(colorSpan, templateString.indexOf(memberPrice), currentStartIndex + memberPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            title.setText(stringBuilder);

            ThemeLog.d("VipWelfareGuideDialogUtils", "getVipWelfareGuideDialogLayoutB  end");

            dialogView = (View) bView;
        } else {
            ThemeLog.d("VipWelfareGuideDialogUtils", "getVipWelfareGuideDialogLayoutB start ");
            View bView = null;
            RelativeLayout mainLayout;
            TextView bTypeMainTitle;
            TextView bTypeSubTitle;
            TextView newPriceText;
            TextView symbol;
            TextView oldPriceText;
            LinearLayout countDownView;
            TextView textDownText;
            TextView countDownSplit;
            TextView countDownSplit2;
            TextView dialogTypeA;
            TextView dialogOpenBtn;

            // The b_type layout shows the new price and the struck-through old price as separate
            // texts.
            bView = LayoutInflater.from(context).inflate(R.layout.vip_welfare_guide_dialog_b_type, null);

            ThemeUtils.setNightMode(bView, 0);

            titleImage = (ImageView) bView.findViewById(R.id.dialog_main_title_text_img);
            animLayout = (RelativeLayout) bView.findViewById(R.id.dialog_show_anim_layout);
            gifImage1 = (ImageView) bView.findViewById(R.id.dialog_gif_img1);
            gifImage2 = (ImageView) bView.findViewById(R.id.dialog_gif_img2);
            closeImage = (AnimFootItemView) bView.findViewById(R.id.close_image);
            openBtnLayout = (RelativeLayout) bView.findViewById(R.id.dialog_open_btn_layout);
            openBtnLightView = (LightingAnimationView) bView.findViewById(R.id.dialog_open_btn_light_layout);

            lightBgScrollView = (HorizontalScrollView) bView.findViewById(R.id.dialog_light_bg_layout2);
            lightBgImage = (ImageView) bView.findViewById(R.id.dialog_light_bg_img2);
            lightBgLayout = (RelativeLayout) bView.findViewById(R.id.dialog_light_bg_layout_all);
            lightBgLottie = (LottieAnimationView) bView.findViewById(R.id.dialog_light_bg1);
            mainLayout = (RelativeLayout) bView.findViewById(R.id.dialog_main_layout);
            bTypeMainTitle = (TextView) bView.findViewById(R.id.dialog_b_type_title);
            bTypeSubTitle = (TextView) bView.findViewById(R.id.dialog_b_type_subtitle);
            newPriceText = (TextView) bView.findViewById(R.id.new_price);
            symbol = (TextView) bView.findViewById(R.id.dialog_symbol);
            oldPriceText = (TextView) bView.findViewById(R.id.old_price);
            countDownView = (LinearLayout) bView.findViewById(R.id.count_down_layout);
            textDownText = (TextView) bView.findViewById(R.id.count_douwn_text);
            countDownHour = (TextView) bView.findViewById(R.id.count_down_hour);
            countDownMinute = (TextView) bView.findViewById(R.id.count_down_minute);
            countDownSecond = (TextView) bView.findViewById(R.id.count_down_second);
            countDownSplit = (TextView) bView.findViewById(R.id.count_down_split1);
            countDownSplit2 = (TextView) bView.findViewById(R.id.count_down_split2);
            dialogTypeA = (TextView) bView.findViewById(R.id.dialog_type);
            dialogOpenBtn = (TextView) bView.findViewById(R.id.dialog_open_btn);

            // setFlags replaces the paint's existing flags, so anti-aliasing is listed together
            // with the strike-through.
            oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            float densityValue = DensityUtil.getMatchDensityValue();
            openBtnLayout.setOnClickListener(this);
            newPriceText.setText(priceText);
            oldPriceText.setText(originalPriceText);
            if (!TextUtils.isEmpty(durationText)) {
                dialogTypeA.setText(durationText);
            }
            // Same density rule as the other layout: each text gets a fixed dp size times the
            // factor only when the factor is not 1.
            if (densityValue != 1.0f) {
                bTypeMainTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20 * densityValue);
                bTypeSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * densityValue);
                oldPriceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15 * densityValue);
                newPriceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 70 * densityValue);
                symbol.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30 * densityValue);
                textDownText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14 * densityValue);
                countDownHour.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14 * densityValue);
                countDownMinute.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14 * densityValue);
                countDownSecond.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14 * densityValue);
                countDownSplit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14 * densityValue);
                countDownSplit2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14 * densityValue);
                dialogTypeA.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11 * densityValue);
                dialogOpenBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19 * densityValue);

                DensityUtil.reverDensityScale(mainLayout);
            }
            // Non-trial plans show only the new price, without the old price or the countdown.
            if (!isTrialPlan) {
                oldPriceText.setVisibility(View.GONE);
                countDownView.setVisibility(View.GONE);
            }
            // userType 2 swaps the title image and reports with code 16; all other user types keep
            // the layout's image and report 15.
            if (this.userType == 2) {
                titleImage.setBackground(context.getResources().getDrawable(R.drawable.vip_welfare_guide_dialog_text_bg2));
                VivoDataReporter.getInstance().reportDataOrTryDialogExpose(16, 1);
            } else {
                VivoDataReporter.getInstance().reportDataOrTryDialogExpose(15, 1);
            }
            // The scroll position is set in a posted runnable, which runs after the scroll view is
            // attached, and a touch listener is set on the scroll view.
            lightBgScrollView.post(new ScrollToCenterRunnable(this));
            lightBgScrollView.setOnTouchListener(new ConsumeTouchListener2());
            ThemeLog.d("VipWelfareGuideDialogUtils", "getVipWelfareGuideDialogLayoutB end ");
            dialogView = (View) bView;
        }
        // This timestamp is what isShowVipWelfareGuideDialog measures the show frequency against.
        MmkvUtils.putLongValue("show_new_user_dialog_time", System.currentTimeMillis());
        viewGroup.addView(dialogView);
        dialogView.post(() -> {
            // The dialog fades in over 360 ms; the second stage of the entry starts when it ends and
            // builds the light's rotation in alphaAnimator, so the fade-in is kept apart from it.
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(dialogView, "alpha", 0.0f, 1.0f);
            fadeIn.setDuration(360);
            fadeIn.addListener(new VipWelfareAnimatorListener2(this));
            fadeIn.start();
        });
        // A touch listener is set on the whole overlay, and the close image is wired only when the
        // layout provided it.
        if (dialogView != null) {
            dialogView.setOnTouchListener(new ConsumeTouchListener());
        }
        if (closeImage != null) {
            closeImage.setOnClickListener(this);
        }
        // From here on, each countdown tick calls upDataBtnTime on this instance.
        CountdownTimerSingleton.getInstance().registerCallBack(this);
    }

    /**
     * Pauses, without resetting, every animation this overlay may own, each null-checked;
     * reStartAllAnimation resumes the same set.
     */
    public void stopAllAnimation() {
        ThemeLog.i("VipWelfareGuideDialogUtils", "stopAllAnimation: start stop all animation");
        AnimatorSet animatorSet = scaleAnimSet;
        if (animatorSet != null) {
            animatorSet.pause();
        }
        AnimatorSet animatorSet2 = translateAnimSet;
        if (animatorSet2 != null) {
            animatorSet2.pause();
        }
        AnimatorSet animatorSet3 = extraAnimSet;
        if (animatorSet3 != null) {
            animatorSet3.pause();
        }
        LightingAnimationView lightingAnimationView = openBtnLightView;
        if (lightingAnimationView != null) {
            lightingAnimationView.pause();
        }
        Animator animator = alphaAnimator;
        if (animator != null) {
            animator.pause();
        }
        LottieAnimationView lottieAnimationView = lightBgLottie;
        if (lottieAnimationView != null) {
            lottieAnimationView.pauseAnimation();
        }
        LottieAnimationView lottieAnimationView2 = bgLottie;
        if (lottieAnimationView2 != null) {
            lottieAnimationView2.pauseAnimation();
        }
    }

    /**
     * Called on each countdown tick; non-trial plans return at once, so they never refresh and are
     * never dismissed by the countdown. uiType 2 shows the whole formatted time in one text, while
     * the other layout splits it into hour, minute and second fields.
     */
    @Override
    public void upDataBtnTime() {
        if (!isTrialPlan) {
            return;
        }
        // Read once so the zero check below uses the same value, even though the display code
        // reads the time again.
        String leftTime = CountdownTimerSingleton.getInstance().getTimeLeftFormatted();
        if (this.uiType == 2) {

            if (countDownView != null) {
                countDownView.setText(context.getString(R.string.new_user_dialog_count_down, CountdownTimerSingleton.getInstance().getTimeLeftFormatted()));
            }
        } else if (countDownHour != null && countDownMinute != null && countDownSecond != null) {
            String stringTemp = CountdownTimerSingleton.getInstance().getTimeLeftFormatted();
            // With "01:05:09" the fields become 01, 05 and 09; fewer than three parts leave all
            // three fields unchanged.
            String[] timeStrings = stringTemp.split(":");
            for (int i = 0; i < timeStrings.length; i++) {
                if (timeStrings.length > 2) {
                    if (i == 0) {
                        countDownHour.setText(timeStrings[i]);
                    } else if (i == 1) {
                        countDownMinute.setText(timeStrings[i]);
                    } else {
                        // Every part from the third on goes to the seconds field, so with more
                        // than three parts the last one is what stays shown.
                        countDownSecond.setText(timeStrings[i]);
                    }
                }
            }
        }
        // Compares the string read at the start of this tick. A time formatted in any other shape
        // never triggers the dismissal.
        // The countdown writes its digits in the user's language (Arabic digits in Arabic), so its zero is formatted too.
        if (TextUtils.equals(leftTime, String.format("%02d:%02d:%02d", 0, 0, 0))) {
            dismissDialog();
        }
    }

    /**
     * Sets the label at once, while Glide loads the icon from the URL into the image view.
     */
    public static void bindMemberRight(Context context, TextView textView, String imageUrl, String text, ImageView imageView) {
        textView.setText(text);
        com.bumptech.glide.Glide.with(context).asDrawable().load(imageUrl).into(imageView);
    }


    /**
     * Decides whether the overlay may be shown: enough days must have passed since the last show,
     * and the user must not be a known member. Both values read below default to 0 when nothing is
     * stored.
     */
    public static boolean isShowVipWelfareGuideDialog() {
        long currentTimeMillis = System.currentTimeMillis();
        long j = 0;
        long showTime = MmkvUtils.getLongValue("show_new_user_dialog_time", j);
        long frequency = MmkvUtils.getLongValue("show_new_user_dialog_time_frequency", j);
        ThemeLog.d("VipWelfareGuideDialogUtils", "isShowVipWelfareGuideDialog : showTime " + showTime + " frequency " + frequency
                + " currentTimeMillis " + currentTimeMillis);
        // A frequency of 3 with a day difference of 2 gives false and with 3 gives true, while a
        // frequency of 0 always allows showing.
        long diffDays = ThemeUtils.diffDays(showTime, currentTimeMillis);

        boolean isShow = diffDays >= frequency || frequency == 0;
        // Starts as true, so a missing or empty stored member record, or one that does not yield
        // member data, counts as a new user.
        boolean isNewUser = true;
        String memberInfoJson = SharedPrefUtils.getStringSPValue("member_information_query", "");
        if (!TextUtils.isEmpty(memberInfoJson)) {
            MemberInformationQuery.MemberData memberData = null;
            MemberInformationQuery memberInfo = JsonParserUtils.getMemberInformationQuery(memberInfoJson);
            if (memberInfo != null) {
                memberData = memberInfo.getMemberData();
            }
            if (memberData != null) {
                //has never ever join  member  isValid=false isActivated=false
                isNewUser = !(memberData.isValid() || memberData.isActivated());
            }
        }
        ThemeLog.d("VipWelfareGuideDialogUtils", "isShowVipWelfareGuideDialog : isNewUser " + isNewUser + " isShow " + isShow);
        // Both conditions must hold; a user whose stored record is valid or activated is never
        // shown the overlay, whatever the frequency allows.
        return isShow && isNewUser;
    }
}
