/*
 * Shows a promotional card as an overlay. showCard (a regular card, type 2) or showPushCard (a
 * push message, type 1) stores the data and calls initViews, which binds the child views, scales
 * the image and builds the show and hide animators. The picture is then loaded through Glide and
 * the display is reported. Clicks on the image and the close button go to one shared
 * CardClickListener. A static flag stops a second login-result observer from being registered
 * until releseRes clears it, and releseRes also cancels the animator sets.
 */
package com.evmerel.theme.rich.promotioncard;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwner;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import app.account.BusinessAbilityHelper;
import app.channel.ChannelRegistry;

import promotion.card.CardClickListener;
import promotion.card.CouponClickObserver;
import promotion.card.HideViewListener;
import promotion.card.ImageReadyTarget;
import promotion.card.PromCardData;

public class PromCardLayout extends RelativeLayout {
    private static final String TAG = "PromCardLayout";
    /**
     * Event id sent with the display report from both show methods.
     */
    private static final String MSG_CENTER_REPORT_EVENT = "046|001|02|064";

    public PromCardData cardInfo = null;
    public MsgItem pushMsg = null;
    public ArrayList cardList = null;
    public RelativeLayout cardLayout = null;
    public ImageView closeImage = null;
    public ImageView cardImage = null;

    /**
     * Replaced by each show method, so initViews and image loading use the most recent context.
     */
    public Context context;


    /**   宣传卡片类型 1：push宣传卡片  2：普通宣传卡片  */
    public int showType = 0;

    public ObjectAnimator showAlphaAnimator = null;
    public ObjectAnimator showTranslationAnimator = null;
    public AnimatorSet showAnimatorSet = null;

    public ObjectAnimator hideAlphaAnimator = null;
    public ObjectAnimator hideTranslationAnimator = null;
    public AnimatorSet hideAnimatorSet = null;

    /**
     * 是否已注册登录结果监听
     */
    public static boolean mIsLoginObserverAdded = false;
    /**
     * Per-instance record that this layout did the registration, so only that instance clears the
     * static flag and the channel in releseRes.
     */
    private boolean mOwnsLoginObserver = false;

    /**
     * One listener instance, bound to this layout, serves both the card image and the close
     * button.
     */
    public final CardClickListener clickListener = new CardClickListener(this);

    public PromCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    // 播放隐藏动画，正在播放时不重复启动
    public static void startHideAnimation(PromCardLayout layout) {
        // The set is created once, with its HideViewListener added only then so the listener is
        // not registered twice; a call while the set is running is ignored.
        AnimatorSet set = layout.hideAnimatorSet;
        if (set == null) {
            layout.hideAnimatorSet = new AnimatorSet();
            layout.hideAnimatorSet.addListener(new HideViewListener(layout));
        } else if (set.isRunning()) {
            return;
        }
        layout.hideAnimatorSet.play(layout.hideAlphaAnimator).with(layout.hideTranslationAnimator);
        layout.hideAnimatorSet.start();
    }

    public final void initViews() {
        cardLayout = (RelativeLayout) findViewById(R.id.promcard_layout);
        cardImage = (ImageView) findViewById(R.id.card_image);
        closeImage = (ImageView) findViewById(R.id.card_close_img);

        cardImage.setOnClickListener(clickListener);
        closeImage.setOnClickListener(clickListener);

        // Rescales only on phone or flip devices whose match density is not 1. For example, a 300
        // px width at density 1.2 becomes (int) 360.0 = 360 px, and any fraction is truncated.
        if (cardImage != null && CommonUtils2.getInstance().isPhoneOrFlip() && DensityUtil.getMatchDensityValue() != 1f) {
            int newWidth = (int) (context.getResources().getDimensionPixelSize(R.dimen.promcard_width)
                    * DensityUtil.getMatchDensityValue());
            int newHeight = (int) (context.getResources().getDimensionPixelSize(R.dimen.promcard_height)
                    * DensityUtil.getMatchDensityValue());

            ViewGroup.LayoutParams layoutParams = cardImage.getLayoutParams();
            layoutParams.width = newWidth;
            layoutParams.height = newHeight;

            cardImage.setLayoutParams(layoutParams);
        }

        // Show: cardLayout fades in over 100 ms while cardImage slides over 300 ms from showOffset
        // below its resting translationY back to that position; both offsets come from dimension
        // resources.
        int showOffset = context.getResources().getDimensionPixelSize(R.dimen.promcard_show_tranlation_offset);
        // 显示动画
        showAlphaAnimator = ObjectAnimator.ofFloat(cardLayout, "alpha", 0f, 1f).setDuration(100);
        showTranslationAnimator = ObjectAnimator.ofFloat(cardImage, "translationY",
                (float) (cardImage.getTranslationY() + showOffset), (float) cardImage.getTranslationY()).setDuration(300);
        showTranslationAnimator.setInterpolator(new PathInterpolator(0.3f, 0.97f, 0.35f, 1f));
        // 隐藏动画
        int hideOffset = context.getResources().getDimensionPixelSize(R.dimen.promcard_hide_tranlation_offset);
        // Hide mirrors show: a fade out and a slide from the resting translationY down by
        // hideOffset, both over 100 ms, with no custom interpolator.
        hideAlphaAnimator = ObjectAnimator.ofFloat(cardLayout, "alpha", 1f, 0f).setDuration(100);
        hideTranslationAnimator = ObjectAnimator.ofFloat(cardImage, "translationY", (float) cardImage.getTranslationY(),
                (float) (cardImage.getTranslationY() + hideOffset)).setDuration(100);

        AccessibilityUtils2.setDoubleTapDesc(closeImage,context.getString(R.string.description_text_turn_off));
        AccessibilityUtils2.requestFocus(cardImage);
        // showCard assigns cardInfo before calling initViews, so a regular card gets its name as
        // the description; a push card gets one only if cardInfo was set earlier.
        if (cardInfo != null) {
            AccessibilityUtils2.setPlainTextDesc(cardImage,cardInfo.getCardName());
        }
    }

    public void showCard(Context context, PromCardData cardInfo, ArrayList<PromCardData> cardList) {
        this.context = context;
        this.cardInfo = cardInfo;
        this.cardList = cardList;
        showType = 2;

        initViews();

        // The image load and the display report run only for a card with a non-empty picture URL;
        // otherwise the views are set up without an image.
        if (this.cardInfo != null && !TextUtils.isEmpty(this.cardInfo.getCardPicUrl())) {
            // 宣传卡片
            loadCardImage(this.context, this.cardInfo.getCardPicUrl(), cardImage);
            //【消息中心】上报卡片展示，上传：cardId 卡片id
            VivoDataReporter.getInstance().reportPromCard(MSG_CENTER_REPORT_EVENT, this.cardInfo.getCardId(), 2);
            ThemeLog.d(TAG,"getCardId = "+this.cardInfo.getCardId());
        }

        // The flag is static, so the observer is registered once until this instance's releseRes
        // clears it. It stays bound to this instance and to the top activity of that moment,
        // which must be a LifecycleOwner. The flag is set first, so registration is not retried.
        if (!mIsLoginObserverAdded) {
            mIsLoginObserverAdded = true;
            mOwnsLoginObserver = true;
            ChannelRegistry.get().getChannel(ThemeConstants.PROMOTIONAL_CARDS_LOGIN, String.class)
                    .observe((LifecycleOwner) ThemeApp.getInstance().getTopActivity(), new CouponClickObserver(this));
        }
    }

    public void showPushCard(Context context, MsgItem msgItem) {
        this.context = context;
        this.pushMsg = msgItem;
        // showType 1 marks a push card, and the report below sends the notify id with type 1
        // instead of a card id.
        showType = 1;
        initViews();

        if (msgItem != null && !TextUtils.isEmpty(msgItem.getCardUrl())) {
            // 宣传卡片
            loadCardImage(this.context, msgItem.getCardUrl(), cardImage);
            //【消息中心】上报卡片展示
            VivoDataReporter.getInstance().reportPromCard(MSG_CENTER_REPORT_EVENT, this.pushMsg.getNotifyId(), 1);
            // After the report, the message box status, the message count and the update
            // notification are updated in that order, only when the URL is non-empty.
            BusinessAbilityHelper.updatePushCardStatusToMsgBox(msgItem, "1003");
            BusinessAbilityHelper.updateMsgCount(msgItem, false);
            BusinessAbilityHelper.notifyMsgUpdate(ThemeApp.getInstance());
            ThemeLog.d(TAG,"getNotifyId = "+this.pushMsg.getNotifyId());
        }
    }

    public final void loadCardImage(final Context context, String image, final ImageView targetImg) {
        // Returns without loading when the context is not valid, so Glide.with is never called on
        // it.
        if (!ContextUtils2.isContextValid(context)) {
            return;
        }

        if (targetImg != null) {
            // Clearing any earlier request on the view first keeps a slower old load from landing
            // after the new one.
            Glide.with(context).clear(targetImg);
        }
        // Loads a bitmap with no transition and the same drawable as placeholder and error image.
        // It caches the decoded resource on disk, keeps memory caching on, and delivers the result
        // to ImageReadyTarget with this layout.
        Glide.with(context)
                .asBitmap()
                .load(image)
                .transition(GenericTransitionOptions.withNoTransition())
                .error(R.drawable.list_thumb_loading_bg)
                .placeholder(R.drawable.list_thumb_loading_bg)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(false)
                .into(new ImageReadyTarget(this, targetImg));
    }

    public void releseRes() {
        if (mOwnsLoginObserver) {
            // The next card registers again, on a fresh channel: the old one would hand it the
            // last login at once.
            mOwnsLoginObserver = false;
            mIsLoginObserverAdded = false;
            ChannelRegistry.get().channelMap.remove(ThemeConstants.PROMOTIONAL_CARDS_LOGIN);
        }
        if (showAnimatorSet != null) {
            showAnimatorSet.cancel();
        }
        if (hideAnimatorSet != null) {
            hideAnimatorSet.cancel();
        }
    }
}
