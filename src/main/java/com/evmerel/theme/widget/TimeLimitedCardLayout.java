/*
 * Shows a promotional card as a full-screen overlay: a black backdrop that dims in, a dialog with
 * a GIF or static image, a close button and an optional countdown button. The constructor builds
 * the views and queues the entry animation, and setCardItem then fills the image and countdown,
 * sends exposure reports and stores the card's try time. Tapping the image or countdown button,
 * tapping close, or the countdown ending all run the exit animation. When that animation ends, the
 * layout hides itself, runs clearViewCash and asks its DismissListener to remove it. clearViewCash
 * also runs on detach, so pending animations and the countdown are torn down either way.
 */
package com.evmerel.theme.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.richui.R;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import app.account.BusinessAbilityHelper;
import promotion.card.PromCardData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * Registers itself as the countdown view's end callback, so the countdown ending closes the dialog
 * the same way the close button does.
 */
public class TimeLimitedCardLayout extends RelativeLayout implements View.OnClickListener,CountdownItemView.CardCountdownEndCallback{
    private static final String TAG = "TimeLimitedCardLayout";

    private Context mContext;
    private RelativeLayout mFreeTimeLimitUserDialogLayout = null; //限时用户弹框周布局
    private ImageView mFreeTimeLimitUserCloseBt = null; //关闭弹框
    private ImageView mFreeTimeLimitUserGifIg = null;//本图 可以点击
    private CountdownItemView mFreeTimeLimitUserJumpText = null;
    private ImageView mFreeTimeLimitUserBg = null; //弹框背景
    private PromCardData mCardItem;
    private AnimatorSet mDialogAnimatorSet = null; //弹框动画
    private AnimatorSet mDialogBgAnimatorSet = null; //弹框背景动画

    /**
     * Entry animation, posted 300 ms after initView. Over 300 ms the dialog grows from 0.8 to full
     * scale while fading in, and the backdrop fades from 0 to 0.4 alpha. The sets are kept in
     * fields so clearViewCash can cancel them.
     */
    private Runnable showDialogAnimator = new Runnable() {
        @Override
        public void run() {
            //  弹框动画
            mDialogAnimatorSet = new AnimatorSet();
            ObjectAnimator animator = ObjectAnimator.ofFloat(mFreeTimeLimitUserDialogLayout, "scaleX", 0.8f, 1f);
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(mFreeTimeLimitUserDialogLayout, "scaleY", 0.8f, 1f);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(mFreeTimeLimitUserDialogLayout, "alpha", 0, 1f);
            mDialogAnimatorSet.setDuration(300);
            mDialogAnimatorSet.setInterpolator(new PathInterpolator(0.28f, 0.85f, 0.36f, 1.0f));
            mDialogAnimatorSet.playTogether(animator, animator1, animator2);
            mDialogAnimatorSet.start();

            mDialogBgAnimatorSet = new AnimatorSet();
            ObjectAnimator dialogBgAnimator2 = ObjectAnimator.ofFloat(mFreeTimeLimitUserBg, "alpha", 0, .4f);
            mDialogBgAnimatorSet.setDuration(300);
            mDialogBgAnimatorSet.setInterpolator(new PathInterpolator(0.33f, 0.1f, 0.67f, 1.0f));
            mDialogBgAnimatorSet.playTogether(dialogBgAnimator2);
            mDialogBgAnimatorSet.start();
        }
    };
    private TimeLimitedCardLayout.DismissListener mListener;

    public TimeLimitedCardLayout(Context context) {
        this(context, null);
    }

    public TimeLimitedCardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeLimitedCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    public TimeLimitedCardLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * 处理跳转到对应的页面
     */
    private void gotoFreeTimeLimitPage() {
        // Jump first, then record the click status for this card's activity, then animate out;
        // mCardItem must already be set by setCardItem or these calls fail.
        BusinessAbilityHelper.handleJumpCard(mContext, mCardItem);
        //刷新限时免费使用弹框状态
        BusinessAbilityHelper.setFreeTimeLimitDialogClickStatus(mCardItem.getActivityId(), false);
        hideFreeTimeLimitDialogAnimation();
    }

    /**
     * 关闭弹框的动画
     */
    private void hideFreeTimeLimitDialogAnimation() {
        //  弹框动画
        mDialogAnimatorSet = new AnimatorSet();
        ObjectAnimator animator = ObjectAnimator.ofFloat(mFreeTimeLimitUserDialogLayout, "scaleX", 1f, 0.8f);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mFreeTimeLimitUserDialogLayout, "scaleY", 1f, 0.8f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mFreeTimeLimitUserDialogLayout, "alpha", 1f, 0);
        mDialogAnimatorSet.setDuration(300);
        mDialogAnimatorSet.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f));
        mDialogAnimatorSet.playTogether(animator, animator1, animator2);
        mDialogAnimatorSet.start();
        // Fires once the exit animation finishes: hides the layout, releases resources and hands
        // removal to the owner. clearViewCash strips this listener before cancelling, so its
        // cancel cannot run this end callback a second time.
        mDialogAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setVisibility(GONE);
                clearViewCash();
                if (mListener != null)
                    mListener.removeView();
            }

        });

        mDialogBgAnimatorSet = new AnimatorSet();
        // The backdrop fades from its shown 0.4 back to 0 alongside the dialog.
        ObjectAnimator dialogBgAnimator2 = ObjectAnimator.ofFloat(mFreeTimeLimitUserBg, "alpha", .4f, 0);
        mDialogBgAnimatorSet.setDuration(300);
        mDialogBgAnimatorSet.setInterpolator(new PathInterpolator(0.33f, 0.1f, 0.67f, 1.0f));
        mDialogBgAnimatorSet.playTogether(dialogBgAnimator2);
        mDialogBgAnimatorSet.start();
    }

    /**
     * 初始化view
     */
    private void initView() {

        //背景层
        mFreeTimeLimitUserBg = new ImageView(getContext());
        mFreeTimeLimitUserBg.setBackgroundColor(Color.parseColor("#000000"));
        mFreeTimeLimitUserBg.setAlpha(0);
        // The backdrop takes clicks so taps outside the dialog don't reach views underneath; it
        // has no id that onClick checks, so such a tap does nothing else.
        mFreeTimeLimitUserBg.setOnClickListener(this);
        addView(mFreeTimeLimitUserBg, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        //限时免费领取弹框
        mFreeTimeLimitUserDialogLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.free_time_limit_user_dialog_layout, null);
        // Starts invisible and at zero scale, so nothing shows until the delayed entry animation
        // sets scale 0.8 to 1 and alpha 0 to 1.
        mFreeTimeLimitUserDialogLayout.setAlpha(0);
        mFreeTimeLimitUserDialogLayout.setScaleX(0);
        mFreeTimeLimitUserDialogLayout.setScaleY(0);
        mFreeTimeLimitUserCloseBt = mFreeTimeLimitUserDialogLayout.findViewById(R.id.free_time_limit_user_close_dialog_bt);
        mFreeTimeLimitUserCloseBt.setOnClickListener(this);

        mFreeTimeLimitUserGifIg = mFreeTimeLimitUserDialogLayout.findViewById(R.id.free_time_limit_user_gif_IMG);
        mFreeTimeLimitUserJumpText = mFreeTimeLimitUserDialogLayout.findViewById(R.id.free_time_limit_user_jump_text);
        mFreeTimeLimitUserJumpText.setButtonType(1);
        mFreeTimeLimitUserGifIg.setOnClickListener(this);
        mFreeTimeLimitUserJumpText.setOnClickListener(this);

        LayoutParams freeTimeLimitUserDialogLayoutParams = new LayoutParams(getResources().getDimensionPixelOffset(R.dimen.free_time_limit_user_dialog_width), LayoutParams.WRAP_CONTENT);
        freeTimeLimitUserDialogLayoutParams.addRule(CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(mFreeTimeLimitUserDialogLayout, freeTimeLimitUserDialogLayoutParams);
        // Posted on the dialog view so clearViewCash can remove it with removeCallbacks if the
        // layout goes away before it runs.
        mFreeTimeLimitUserDialogLayout.postDelayed(showDialogAnimator, 300);
    }

    /**
     * 清除GIF缓存
     */
    public void clearViewCash() {
        // Assumes the layout was created with an Activity context. The Glide clear is skipped once
        // that activity is finishing or destroyed.
        Activity activity = (Activity) getContext();
        if (mFreeTimeLimitUserGifIg != null) {
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                Glide.with(mFreeTimeLimitUserGifIg).clear(mFreeTimeLimitUserGifIg);
                mFreeTimeLimitUserBg = null;
            }
        }
        if (mDialogBgAnimatorSet != null) {
            mDialogBgAnimatorSet.cancel();
            mDialogBgAnimatorSet = null;
        }
        if (mDialogAnimatorSet != null) {
            // Listeners go before cancel because cancelling an AnimatorSet delivers
            // onAnimationEnd, which would call back into this method.
            mDialogAnimatorSet.removeAllListeners();
            mDialogAnimatorSet.cancel();
            mDialogAnimatorSet = null;
        }

        if (mFreeTimeLimitUserDialogLayout != null) {
            mFreeTimeLimitUserDialogLayout.removeCallbacks(showDialogAnimator);
        }

        if (mFreeTimeLimitUserJumpText != null) {
            mFreeTimeLimitUserJumpText.onRelease();
        }
    }

    @Override
    public void countdownEnd() {
        hideFreeTimeLimitDialogAnimation();
        // The second argument separates the dialog outcomes reported here: 1 for close, 2 for
        // image tap, 3 for countdown end.
        VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(4, 3);
    }

    @Override
    public boolean isFocused() {
        // Always reports focused, whatever the real focus state.
        return true;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.free_time_limit_user_gif_IMG) {
            gotoFreeTimeLimitPage();
            VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(4, 2);
            // The image tap also sends a click report with code 1 and the card's link target; the
            // countdown button sends the same report with code 2.
            VivoDataReporter.getInstance().reportFreeTimeLimitUseMsgDialogClick(mCardItem.getLinkDest(), 1, mCardItem.getCardContentType());
        } else if (i == R.id.free_time_limit_user_jump_text) {
            gotoFreeTimeLimitPage();
            VivoDataReporter.getInstance().reportFreeTimeLimitUseMsgDialogClick(mCardItem.getLinkDest(), 2, mCardItem.getCardContentType());
        } else if (i == R.id.free_time_limit_user_close_dialog_bt) {
            hideFreeTimeLimitDialogAnimation();
            VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(4, 1);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearViewCash();
    }

    public void setCardItem(PromCardData cardItem) {
        mCardItem = cardItem;
        // A null card is stored as is and nothing is loaded or reported.
        if (cardItem == null) {
            return;
        }
        // Countdown goes first because upFreeTimeLimitUserJumpTextDate reads mCardItem, which was
        // assigned just above.
        upFreeTimeLimitUserJumpTextDate(mCardItem.getCountdown());
        setFreeTimeLimitUserBG(mCardItem.getCardPicUrl());
        // The exposure POST runs on a ThreadManager worker, not the UI thread, with no result
        // handling.
        ThreadManager.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                ThemeUriUtils themeUriUtils = ThemeUriUtils.getInstance();
                String exposureUrl = themeUriUtils.getSeckeysdkUrl(themeUriUtils.getExposureReportUrl(ThemeUriUtils.TRYOUT_EXPOSURE_TYPE,
                        mCardItem.getToken()));
                ThemeLog.http(TAG, "expose report url =" + exposureUrl);
                NetworkUtilities.doPost(exposureUrl, null);
            }
        });
        // Holds at most two entries. Content "2" is added when the countdown is shown and content
        // "1" when the image URL ends in "gif". A card with a countdown and a GIF therefore
        // reports a two-element array, and one with neither reports an empty array.
        ArrayList<HashMap<String, String>> exposureDataList = new ArrayList<>(2);
        if (mCardItem.getShowCountDown() == 1) {
            HashMap<String, String> exposureData = new HashMap<>(3);
            exposureData.put("viewid", mCardItem.getLinkDest() + "");
            exposureData.put("content", "2");
            exposureData.put("contenttype",  this.mCardItem.getCardContentType() + "");
            exposureDataList.add(exposureData);
        }
        if (mCardItem.getCardPicUrl().endsWith("gif")) {
            HashMap<String, String> exposureData = new HashMap<>(3);
            exposureData.put("viewid",  mCardItem.getLinkDest() + "");
            exposureData.put("content", "1");
            exposureData.put("contenttype", this.mCardItem.getCardContentType() + "");
            exposureDataList.add(exposureData);
        }
        JSONArray jsonListString = new JSONArray(exposureDataList);
        ThemeLog.i(TAG, "setCardItem: " + jsonListString.toString());
        VivoDataReporter.getInstance().reportFreeTimeLimitUseMsgDialogExpose(jsonListString.toString());
        int specalTryUseTime = mCardItem.getTryTime();
        // The try time is saved encrypted in shared preferences and also pushed to TryUseUtils in
        // minutes.
        SharedPrefUtils.putStringSPValue("speical_try_use_config_time", VivoSignUtils.vivoEncrypt(String.valueOf(specalTryUseTime)));
        TryUseUtils.setSpeicalTryUseMinuteTime(specalTryUseTime);

    }

    /**
     * 设置弹框图片
     */
    public void setFreeTimeLimitUserBG(String url) {
        if (mFreeTimeLimitUserGifIg != null && !TextUtils.isEmpty(url)) {
            // Only checks the URL suffix, so any URL ending in "gif" takes the animated path. Both
            // paths prefer ARGB_8888 decoding and cache the decoded resource on disk.
            boolean iSgif = url.endsWith("gif");
            DiskCacheStrategy cacheStrategy = DiskCacheStrategy.RESOURCE;
            if (iSgif) {
                Glide.with(mFreeTimeLimitUserGifIg)
                        .setDefaultRequestOptions(new RequestOptions().set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)).asGif().frame(30)
                        .load(url).diskCacheStrategy(cacheStrategy).into(mFreeTimeLimitUserGifIg);
            } else {
                Glide.with(mFreeTimeLimitUserGifIg)
                        .setDefaultRequestOptions(new RequestOptions().set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888))
                        .asDrawable().load(url).diskCacheStrategy(cacheStrategy).into(mFreeTimeLimitUserGifIg);
            }
        }
    }

    public void setListener(TimeLimitedCardLayout.DismissListener mListener) {
        this.mListener = mListener;
    }

    /**
     * 设置弹框跳转按钮倒计时
     */
    public void upFreeTimeLimitUserJumpTextDate(long mfreeTimeLimitUserJumpText) {
        if (mFreeTimeLimitUserJumpText != null) {
            // A card with showCountDown 0 hides the button and never registers the end callback,
            // so only the close and image taps can dismiss it.
            if (mCardItem.getShowCountDown() == 0) { //是否展示倒计时
                mFreeTimeLimitUserJumpText.setVisibility(GONE);
                return;
            }
            mFreeTimeLimitUserJumpText.setCardDownTime(mfreeTimeLimitUserJumpText);
            mFreeTimeLimitUserJumpText.updateCountdownView();
            mFreeTimeLimitUserJumpText.setcardCountdownEndCallback(this);
        }
    }


    public interface DismissListener {
        public void removeView();
    }
}
