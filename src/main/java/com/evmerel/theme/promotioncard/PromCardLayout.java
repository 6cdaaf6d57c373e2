/*
 * Shows one promotional card image with a close button, either for a PromCardData entry
 * (TYPE_CARD, via showCard) or for a message-center push item (TYPE_PUSH, via showPushCard). Both
 * entry points store their data, then initViews looks up the child views, which must already be
 * inflated, wires the click listener and builds the animators. loadCardImage fetches the picture
 * through Glide and plays the show animation once the bitmap arrives. A click reports an event,
 * routes by card type and login state, then plays the hide animation, which ends with the card
 * GONE.
 */
package com.evmerel.theme.promotioncard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.common.ComponentCouponsItem;
import com.evmerel.theme.common.ThemeConstants;
import account2.VivoAccountManager;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;

import app.channel.ChannelRegistry;

import msgbox.PushMsgUtils;
import app.msg2.MsgUtils;
import msgbox.MsgBoxHandler;
import msgbox.MsgUpdateManager;

import promotion.card.PromCardData;
import app.promocard.PromCardUtils;

public class PromCardLayout extends RelativeLayout{
	
	public static final String TAG = "PromCardLayout";
	public static final int TYPE_PUSH = 1;
	public static final int TYPE_CARD = 2;
	
	public Context context = null;
	public PromCardData cardInfo = null;
	public MsgItem msgItem = null;
	public ArrayList<PromCardData> cardList = null;
	public RelativeLayout cardLayout = null;
	public ImageView closeImage = null;
	public ImageView cardImage = null;
	public ObjectAnimator showAlpha = null;
	public ObjectAnimator showTranslation = null;
    public AnimatorSet showAnimatorSet = null;
    public ObjectAnimator hideAlpha = null;
	public ObjectAnimator hideTranslation = null;
    public AnimatorSet hideAnimatorSet = null;
    /**
     * Stays 0 until a show method runs; any value other than TYPE_CARD, including 0, takes the
     * push branches in clickListener.
     */
    public int cardType = 0;
    /**
     * Static, so showCard registers the login channel observer once per process, and nothing here
     * resets the flag; the observer keeps reading the fields of the instance that registered it.
     */
    public static boolean sLoginObserverAdded = false;

	public PromCardLayout(Context context) {
		super(context);
        this.context = context;
	}

	public PromCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
	
	/**
	 * Needs cardLayout and cardImage, which initViews sets just before this call. The start and
	 * end translations are fixed from cardImage's translationY at this moment. Show moves from
	 * current plus the show offset back to current over 300 ms while fading in over 100 ms. Hide
	 * moves down by the hide offset and fades out, both over 100 ms.
	 */
	public final void initAnimators(){
	    Resources res = context.getResources();
	    int offset = res.getDimensionPixelSize(R.dimen.promcard_show_tranlation_offset);
        showAlpha = ObjectAnimator.ofFloat(cardLayout, "alpha", 0f, 1f).setDuration(100);
        showTranslation = ObjectAnimator.ofFloat(cardImage, "translationY",
                cardImage.getTranslationY() + offset, cardImage.getTranslationY()).setDuration(300);
        showTranslation.setInterpolator(new PathInterpolator(0.3f, 0.97f, 0.35f, 1f));
	    offset = res.getDimensionPixelSize(R.dimen.promcard_hide_tranlation_offset);
	    hideAlpha = ObjectAnimator.ofFloat(cardLayout, "alpha", 1f, 0f).setDuration(100);
        hideTranslation = ObjectAnimator.ofFloat(cardImage, "translationY",
        		cardImage.getTranslationY(), cardImage.getTranslationY() + offset).setDuration(100);
	}
	
	/**
	 * Clears any earlier request on the view first. The bitmap goes to a SimpleTarget that sets it
	 * by hand and then starts playShowAnimation, so a failed load never reaches onResourceReady
	 * and no show animation plays. Transformed resources are disk-cached, and the memory cache
	 * stays on.
	 */
	public final void loadCardImage(Context context, String path, final ImageView imageView){
	    if(imageView != null){
		    Glide.with(ThemeApp.getInstance()).clear(imageView);
		}
	    if(imageView != null){
		    Glide.with(ThemeApp.getInstance()).clear(imageView);
		}
		Glide.with(ThemeApp.getInstance()).asBitmap()
		.load(path).transition(BitmapTransitionOptions.withCrossFade(100))
		.error(R.drawable.list_thumb_loading_bg)
		.placeholder(R.drawable.list_thumb_loading_bg)
		.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
		.skipMemoryCache(false).into(new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
				imageView.setImageBitmap(resource);
				PromCardLayout.this.playShowAnimation();
			}
		});
	}
	
	public final void initViews(){
	    // Views are looked up inside this layout, so its content must already hold these ids when
	    // a show method is called.
	    cardLayout = (RelativeLayout)findViewById(R.id.promcard_layout);
		cardImage = (ImageView)findViewById(R.id.card_image);
		closeImage = (ImageView)findViewById(R.id.card_close_img);
		cardImage.setOnClickListener(clickListener);
		closeImage.setOnClickListener(clickListener);
		initAnimators();
		AccessibilityUtils2.setDoubleTapDesc(closeImage, context.getString(R.string.online_content_dialog_close));
		AccessibilityUtils2.requestFocus(cardImage);
		// Only card mode sets cardInfo before this runs; in push mode the description stays as an
		// earlier card left it, or unset.
		if (cardInfo != null) {
			AccessibilityUtils2.setPlainTextDesc(cardImage, cardInfo.getCardName());
		}
	}
	
	/**
	 * The set and its end listener are created once. A call made while hiding is ignored;
	 * otherwise the same hide animators play again. At the end the card layout becomes GONE, and
	 * only a new show animation makes it visible again.
	 */
	public final void playHideAnimation(){
		if (hideAnimatorSet == null) {
			hideAnimatorSet = new AnimatorSet();
			hideAnimatorSet.addListener(new AnimatorListenerAdapter(){
				@Override
                public void onAnimationEnd(Animator animation){
					if(cardLayout != null){
    					cardLayout.setVisibility(View.GONE);
					}
				}
			});
		} else if (hideAnimatorSet.isRunning()) {
			return;
		}
        hideAnimatorSet.play(hideAlpha).with(hideTranslation);
        hideAnimatorSet.start();
	}
	
	/**
	 * Mirrors playHideAnimation: the set is built once and a call is ignored while it runs. The
	 * start listener makes the layout VISIBLE, so the fade from alpha 0 can be seen.
	 */
	public final void playShowAnimation(){
		ThemeLog.d(TAG, "start show anim.");
		if (showAnimatorSet == null) {
			showAnimatorSet = new AnimatorSet();
			showAnimatorSet.addListener(new AnimatorListenerAdapter(){
				@Override
                public void onAnimationStart(Animator animation){
					if(cardLayout != null){
						cardLayout.setVisibility(View.VISIBLE);
					}
	            }
	        });
		} else if (showAnimatorSet.isRunning()) {
			return;
		}
        showAnimatorSet.play(showTranslation).with(showAlpha);
        showAnimatorSet.start();
	}
	
	/**
	 * Handles both the card image and the close button by view id. Each branch reports with the
	 * event codes given, passing 2 with a card id or 1 with a push notify id, and ends by hiding
	 * the card.
	 */
	public View.OnClickListener clickListener = new View.OnClickListener(){
		@Override
        public void onClick(View v){
			int id = v.getId();
			if (id == R.id.card_image) {
				ThemeLog.d(TAG, "click the promcard.");
		        if(cardType == TYPE_CARD){
					// Coupon card while logged out: opens the account login, clears the stored
					// coupon type, id and token, and stores LOGIN_FROM_PROM_CARD_KEY under its own
					// name as a marker that login started from this card.
					if(cardInfo != null && cardInfo.getComponentCouponsItem() != null && !VivoAccountManager.getInstance().isLogin()) {
        	    		VivoAccountManager.getInstance().toVivoAccount((Activity)context);
					    SharedPrefUtils.putStringSPValue(SharedPrefUtils.LOGIN_COUPON_TYPE_KEY, "");
					    SharedPrefUtils.putStringSPValue(SharedPrefUtils.LOGIN_COUPON_ID_KEY, "");
					    SharedPrefUtils.putStringSPValue(SharedPrefUtils.LOGIN_COUPON_TOKEN_KEY, "");
					    String key = SharedPrefUtils.LOGIN_FROM_PROM_CARD_KEY;
					    SharedPrefUtils.putStringSPValue(key, key);
					} else if (cardInfo != null && cardInfo.getComponentCouponsItem() != null && VivoAccountManager.getInstance().isLogin() ) {
						if (context instanceof Activity) {
							ComponentCouponsItem couponsItem = cardInfo.getComponentCouponsItem();
							DialogUtils.getJudgmentToGetCoupons((Activity)context, couponsItem.getType(), couponsItem.getId(), couponsItem.getToken(), 1, cardInfo);
					    }
					} else {
    					// Card without coupon data: jumps to the card target, then updates the
    					// card list with true; the close button passes false instead.
    					PromCardUtils.getInstance().handleJumpCard(context, cardInfo);
    					PromCardUtils.getInstance().updateCardInfoThread(cardList, cardInfo, true);
		        	}
		        	VivoDataReporter.getInstance().reportPromCard("046|001|01|064", cardInfo.getCardId(), 2);
		    	}else{
	            	// Jumps to the push detail view unless MsgUtils flags the click as invalid;
	            	// the report is sent either way.
	            	if(!MsgUtils.isClickInvalied(context, msgItem, 0)){
        				MsgBoxHandler.jumpDetailLayout(context, msgItem);
				    }
		    		VivoDataReporter.getInstance().reportPromCard("046|001|01|064", msgItem.getNotifyId(), 1);
		    	}
		    	playHideAnimation();
			} else if (id == R.id.card_close_img) {
				ThemeLog.d(TAG, "close the promcard.");
		        if(cardType == TYPE_CARD){
        			PromCardUtils.getInstance().updateCardInfoThread(cardList, cardInfo, false);
		        	VivoDataReporter.getInstance().reportPromCard("046|002|01|064", cardInfo.getCardId(), 2);
		    	}else{
				    VivoDataReporter.getInstance().reportPromCard("046|002|01|064", msgItem.getNotifyId(), 1);
		    	}
				playHideAnimation();
			}
		}
	};
	
	/**
	 * Cancelling a running hide set still fires its end listener, so the card still becomes GONE.
	 */
	public void releseRes(){
		if(showAnimatorSet != null){
			showAnimatorSet.cancel();
		}
		if(hideAnimatorSet != null){
			hideAnimatorSet.cancel();
		}
	}
	
	public void showCard(Context context, PromCardData card, ArrayList<PromCardData> list){
		this.context = context;
		this.cardInfo = card;
		this.cardList = list;
		cardType = TYPE_CARD;
		initViews();
		// The picture loads and the exposure is reported only when the card has a non-empty
		// picture URL; otherwise nothing is shown or reported.
		if(cardInfo != null && !TextUtils.isEmpty(cardInfo.getCardPicUrl())){
		    loadCardImage(this.context, cardInfo.getCardPicUrl(), cardImage);
			VivoDataReporter.getInstance().reportPromCard("046|001|02|064", cardInfo.getCardId(), 2);
            ThemeLog.d(TAG, "getCardId = " + cardInfo.getCardId());
		}
        if (!sLoginObserverAdded) {
            sLoginObserverAdded = true;
            // The top activity is cast to LifecycleOwner without a check. On each change on the
            // login channel, the coupon dialog opens for the current card when
            // isViewTimeLimitClick with 1000 allows this key, the context is an Activity and the
            // card carries coupon data.
            ChannelRegistry.get()
                    .getChannel(ThemeConstants.PROMOTIONAL_CARDS_LOGIN ,String.class)
                    .observe((LifecycleOwner) ThemeApp.getInstance().getTopActivity(), new Observer<String>() {
                        @Override
                        public void onChanged(String s) {
                            if (ThemeUtils.isViewTimeLimitClick(1000, ThemeConstants.PROMOTIONAL_CARDS_LOGIN) && context instanceof Activity && cardInfo != null && cardInfo.getComponentCouponsItem() != null) {
                                ThemeLog.d(TAG, ThemeConstants.PROMOTIONAL_CARDS_LOGIN);
                                ComponentCouponsItem couponsItem = cardInfo.getComponentCouponsItem();
                                DialogUtils.getJudgmentToGetCoupons((Activity)context, couponsItem.getType(), couponsItem.getId(), couponsItem.getToken(), 1, cardInfo);
                            }
                        }
                    });
        }
	}
	
	/**
	 * Leaves cardInfo and cardList from any earlier showCard call in place. With a non-empty card
	 * URL it loads the image, reports the exposure, then calls the push status, message count and
	 * update-notification helpers in that order. With an empty URL none of these steps happen.
	 */
	public void showPushCard(Context context, MsgItem item){
		this.context = context;
		this.msgItem = item;
		cardType = TYPE_PUSH;
		initViews();
		if(msgItem != null && !TextUtils.isEmpty(msgItem.getCardUrl())){
		    loadCardImage(this.context, msgItem.getCardUrl(), cardImage);
			VivoDataReporter.getInstance().reportPromCard("046|001|02|064", msgItem.getNotifyId(), 1);
			// 消息中心推卡显示后，更新统一状态
			PushMsgUtils.updatePushCardStatusToMsgBox(item, "1003");
		// 推卡显示后，更新消息数量
		MsgUtils.updateMsgCount(item, false);
		// 通知消息更新
		MsgUpdateManager.notifyMsgUpdate(ThemeApp.getInstance());
            ThemeLog.d(TAG, "getNotifyId = " + msgItem.getNotifyId());
		}
	}


}
