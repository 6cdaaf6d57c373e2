/*
 * Shows one online live-wallpaper or video-ringtone preview page on top of ResVideoFragment: it
 * picks which video and preview URLs to play, falls back to downloaded local files when the
 * network or the detail load fails, and fetches the author avatar through GetResAuthorTask. Detail
 * results arrive through updateDetailViews, which sets detailLoaded and previewLoaded and then
 * calls loadPreviewAndVideo; failures go through showLoadFail or handleLoadResult. A first-use
 * tips layout, once dismissed, can reveal an animated bubble under the title bar's right button.
 * showBubble, animateBubbleIn and hideBubble share the bubbleText and animatorSet fields, and
 * release ends the animation and drops pending callbacks and touch listeners.
 */
package com.evmerel.theme.livewallpaper.view;

import app.price.MathUtils;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.livewallpaper.R;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.task.GetResAuthorTask;
import com.evmerel.theme.utils.ImageDownloader;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.LiveWallpaperTipsLayout;
import com.evmerel.theme.widget.component.author.ResAuthor;

import java.io.File;

import com.evmerel.theme.async.ThemeAsyncTasks;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Consumer;

import app.fold.FoldScreenUtils;

import app.layout.LoadFailInfo;

public class ResVideoFragmentOnline extends ResVideoFragment implements GetResAuthorTask.Callbacks {
    public static final String TAG5 = "ResVideoFragmentOnline";
    /**
     * Set to true once a detail update arrives while connected; nothing in this class reads it.
     */
    public boolean hasExposed;
    /**
     * Stays null until showBubble looks it up inside previewTipsLayout; layoutBubble and both
     * animations act on it.
     */
    public TextView bubbleText = null;
    /**
     * Holds the most recent bubble animation so release can end and cancel it; each show or hide
     * replaces it with a new set.
     */
    public AnimatorSet animatorSet;

    /**
     * showBubble posts this with a 300 ms delay, so the bubble animates in after layoutBubble has
     * placed it.
     */
    public Runnable showBubbleRunnable = new Runnable() {
        @Override
        public void run() {
            animateBubbleIn();
        }
    };

    public View.OnClickListener bubbleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideBubble();
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The player is reset and relaid out first, and the reload is posted so that it runs on a
        // later message-loop turn, after the new configuration has been applied.
        playerView.resetPalyer(true);
        playerView.fistFrameRequestLayout();
        playerView.post(() -> reloadPlayer());
    }

    public final void reloadPlayer(){
        // Passes true for both flags, the same pair updateDetailViews passes once both detail and
        // preview are known.
        loadPreviewAndVideo(true, true);
    }

    @Override
    public void openUri(String localPath) {
        // An empty path shows the error layout, except in lite mode, where it goes on to
        // super.openUri and the player.
        if (TextUtils.isEmpty(localPath) && !CommonUtils2.getInstance().isLite()) {
            showErrorLayout();
            return;
        }

        super.openUri(localPath);
        // Downloaded item while offline: play the local file if it exists. Otherwise ask
        // ThemeAsyncTasks for a preview path of type 2 and play it once delivered; failures are
        // only logged.
        if (themeItem.getFlagDownload() && NetworkUtilities.isNetworkDisConnect(themeItem)) {

            File file = new File(localPath);
            if (file.exists()) {
                setPlayUri(ImageDownloader.Scheme.FILE.wrap(localPath));
            } else {
                ThemeAsyncTasks.getInstance().getLiveWallpaperPreview(themeItem, 2).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                ThemeLog.d(TAG5, "accept path = " + s);
                                // Wraps the delivered path with the file scheme before playing it,
                                // as the local-file branch does.
                                s = ImageDownloader.Scheme.FILE.wrap(s);
                                setPlayUri(s);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ThemeLog.d(TAG5, "error :" + throwable.getMessage());
                            }
                        });
            }

        } else {
            // When online, or when the item is not downloaded, the path reaches the player
            // unchanged, without scheme wrapping.
            setPlayUri(localPath);
        }
    }

    @Override
    public void updateDetailViews(ThemeItem themeItem, boolean isNetDisconnect, boolean hasPayed) {
        // URLs are compared only when connected and both the fresh and the current item exist.
        if (!isNetDisconnect && themeItem != null && this.themeItem != null) {
            if (this.themeItem.getFlagDownload()) {
                // For a downloaded item the stored video URL is refreshed before the comparison
                // below.
                updateDownLoadedVideoUrl();
            }
            String desPath = themeItem.getVideoUrl();
            String desPreviewPath = themeItem.getPreview();
            if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen() && themeItem.isOfficial()) {
                desPath = themeItem.getVideoUnfoldUrl();//仅适用于折叠屛设备内屏并且是官方商品，如果是三方视频还走老逻辑
                desPreviewPath = themeItem.getUnfoldPreview();//仅适用于折叠屛设备内屏并且是官方商品，如果是三方视频还走老逻辑

            }
            // A changed video URL marks the detail as loaded and reloads at once with (true,
            // false); an identical URL skips the reload.
            if (!TextUtils.equals(desPath, getVideoUrl())) {
                detailLoaded = true;
                loadPreviewAndVideo(true, false);
            }

            // previewLoaded is set only when the current preview URL is empty and the new one
            // differs, e.g. current "" and new "a" sets it, while current "a" and new "b" leaves
            // it as it was.
            if (!TextUtils.equals(desPreviewPath, getPreviewUrl()) && TextUtils.isEmpty(getPreviewUrl())) {
                previewLoaded = true;
            }
        }

        // The base update runs after the flags are computed but before the connected-only steps
        // below.
        super.updateDetailViews(themeItem, isNetDisconnect, hasPayed);

        if (!isNetDisconnect) {
            ThemeUtils.saveBrowsingHistory(themeItem);//浏览记录
            loadPreviewAndVideo(detailLoaded, previewLoaded);
            hasExposed = true;
            // The paid state is only taken from the new value while not yet paid and the price is
            // zero or more, so a true hasPayed is never reset to false here.
            if (!this.hasPayed && MathUtils.isFloatBiggerOrEqualsZero(this.themeItem.getPrice())) {
                this.hasPayed = hasPayed;
                this.themeItem.setHasPayed(hasPayed);
            }
            if (videoInfoLayout != null) {
                videoInfoLayout.updateView(this.themeItem, 1, position, isVipValid, vipStatus);
                videoInfoLayout.setCollectlist(cancelIdList);
            }
            if (playerView != null) {
                playerView.setInfoUpdated(true);
            }
            if (this.themeItem != null) {
                initBtnState();
            }
            // The author is fetched only when connected for this item and the device is neither
            // foldable nor a pad.
            if (!NetworkUtilities.isNetworkDisConnect(this.themeItem) && !CommonUtils2.getInstance().isFold() && !CommonUtils2.getInstance().isPad()) {
                loadResAuthor();
            }
        }
    }

    @Override
    public void updateResAuthorAvator(ResAuthor author) {
       // A null author clears the avatar by passing an empty string.
       if (videoInfoLayout != null) videoInfoLayout.updateAuthorAvator(author == null ? "" : author.getAvatar());
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void showLoadFail(int status, boolean hasPayed, boolean networkDisconnect, LoadFailInfo loadFailInfo) {
        // A downloaded item falls back to its local resources with the info layout hidden; only
        // other items get the base failure UI.
        this.hasPayed = hasPayed;
        isDetailLoaded = true;
        hideLoadingState();
        if (themeItem.getFlagDownload()) {
            loadLocalRes();
            initBtnState();
                if (videoInfoLayout != null) {
                    videoInfoLayout.setVisibility(View.GONE);
                }
        }else{
            super.showLoadFail(status, this.hasPayed, networkDisconnect, loadFailInfo);
        }
    }
    /**
     * Shows the first-use tips for live wallpapers and video ringtones.
     */
    public final void showTipsIfFirst() {
        // Single-resource pages never show tips.
        if(isSingleRes){
            return;
        }
        // Category 2 uses the live-wallpaper first-use flag and category 14 the video-ring flag;
        // any other category shows no tips.
        if ((themeItem.getCategory() == 2 && SharedPrefUtils.getLiveWallpaperIsFirst())
                || (themeItem.getCategory() == 14 && SharedPrefUtils.getVideoRingIsFirst())) {
            wallpaperTipsLayout.setVisibility(View.VISIBLE);
            wallpaperTipsLayout.initTips(themeItem.getCategory());
            wallpaperTipsLayout.setOnTipGoneListener(new LiveWallpaperTipsLayout.onTipGoneListener() {
                @Override
                public void onTipGone() {
                    // Paging is re-enabled when the tips go away, and for category 14 the bubble
                    // follows only while its own first-use flag is still set.
                    setPageScrollable(true);
                    if (themeItem.getCategory() == 14 && SharedPrefUtils.getVideoRingIsBubbleFirst())
                        showBubble();
                }

                @Override
                public void onScrollUp() {
                    if(themeItem!=null) {
                        if (themeItem.getCategory() == 2) {
                            // Scroll-ups are reported only for category 2, with the current
                            // resource id and category.
                            VivoDataReporter.getInstance().reportLiveWallpaperScrollUp(themeItem.getResId(), themeItem.getCategory(), 1);
                        }
                    }
                }
            });
        }
    }

    public final void loadResAuthor(){
        // Any earlier request is cancelled before a new one is posted, and this fragment receives
        // the result through Callbacks.
        cancelAuthorTask();
        resAuthorTask = new GetResAuthorTask(themeItem.getCategory(), themeItem.getAuthorId(), themeItem.getAuthor());
        resAuthorTask.setCallbacks(this);
        ThreadManager.getInstance().postTask(resAuthorTask, null);
    }

    public final void cancelAuthorTask() {
        // Calling this with no task or an already cancelled task does nothing.
        if (resAuthorTask != null && !resAuthorTask.isCancelled()) {
            resAuthorTask.cancel(true);
        }
    }

    @Override
    public void setPageScrollable(boolean isLetAppFirst) {
        super.setPageScrollable(isLetAppFirst);
    }

    public final void layoutBubble() {
        // Direction comes from ThemeUtils.sLocale, not from the view's own layout direction.
        boolean isLayoutRtl = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL;
        // Without the title bar or either child view the bubble keeps its current position and
        // pivot.
        if (this.bbkTitleView == null || this.bbkTitleView.getRightButton() == null || this.bbkTitleView.getCenterView() == null)
            return;
        View rightBtn = this.bbkTitleView.getRightButton();
        View desView = this.bbkTitleView.getCenterView();
        ViewGroup.LayoutParams params = bubbleText.getLayoutParams();
        // In left-to-right layout the end margin lines the bubble's end up with the button's right
        // edge, e.g. a 1080-pixel title bar and a button ending at 1040 give a margin of 40.
        int controllViewRightMarginRtl = this.bbkTitleView.getWidth() - rightBtn.getRight();
        // Scaling grows from a point half the bubble's height in from its end edge, e.g. width 300
        // and height 60 give pivot X 270.
        bubbleText.setPivotX(bubbleText.getWidth() - bubbleText.getHeight() / 2.0f);
        if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).topMargin = this.bbkTitleView.getTop() + desView.getTop() + desView.getHeight();
            if (isLayoutRtl) {
                bubbleText.setBackgroundResource(R.drawable.right_up);
                // In right-to-left layout the end margin is the left side, so it is measured to
                // the button's left edge less margin_5, and the pivot moves to half the height
                // from the left.
                controllViewRightMarginRtl = rightBtn.getLeft() - getResources().getDimensionPixelSize(R.dimen.margin_5);
                bubbleText.setPivotX(bubbleText.getHeight() / 2.0f);
            }
            ((RelativeLayout.LayoutParams) params).setMarginEnd(controllViewRightMarginRtl);
            bubbleText.setLayoutParams(params);
        }
        // Pivot Y at 0 makes the scale animations grow and shrink from the top edge.
        bubbleText.setPivotY(0);
    }

    public final void showBubble() {
        try {
            // The first-use flag is cleared before anything else, so the bubble is offered only
            // once even if the rest throws.
            SharedPrefUtils.saveVideoRingBubbleIsFirst(false);
            if (previewTipsLayout != null) {
                previewTipsLayout.setVisibility(View.VISIBLE);
                bubbleText = previewTipsLayout.findViewById(R.id.video_preview_Bubble_text);
                layoutBubble();
                bubbleText.postDelayed(showBubbleRunnable, 300);
                // Any touch on the tips layout, or a click on the bubble itself, hides the bubble.
                previewTipsLayout.setOnTouchListener(bubbleTouchListener);
                bubbleText.setOnClickListener(bubbleClickListener);
            }
        } catch (Exception e) {
            // A failure while setting up the bubble is only logged.
            ThemeLog.i(TAG5, "showRingtoneTips: " + e.getMessage());
        }
    }

    public final void hideBubble() {
        // Scales the bubble from 1.0 to 0.8 and fades it out over 300 ms, replacing any earlier
        // set held in animatorSet.
        animatorSet = new AnimatorSet();
        ObjectAnimator animationXEnd = ObjectAnimator.ofFloat(bubbleText, "scaleX", new float[]{1.0f, 0.8f});
        ObjectAnimator animationYEnd = ObjectAnimator.ofFloat(bubbleText, "scaleY", new float[]{1.0f, 0.8f});
        ObjectAnimator alphaEnd = ObjectAnimator.ofFloat(bubbleText, "alpha", new float[]{1.0f, 0.f});
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1f));//生成initPathInterpolator
        animatorSet.playTogether(animationXEnd, animationYEnd, alphaEnd);
        animatorSet.start();
        // When the fade ends, the whole tips layout is hidden and stops intercepting touches.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                previewTipsLayout.setVisibility(View.GONE);
                previewTipsLayout.setOnTouchListener(null);
            }
        });
    }

    public final void animateBubbleIn() {
        // Mirrors hideBubble, scaling from 0.8 to 1.0 and fading in, with a different easing
        // curve.
        animatorSet = new AnimatorSet();
        ObjectAnimator animationXEnd = ObjectAnimator.ofFloat(bubbleText, "scaleX", new float[]{0.8f, 1.0f});
        ObjectAnimator animationYEnd = ObjectAnimator.ofFloat(bubbleText, "scaleY", new float[]{0.8f, 1.0f});
        ObjectAnimator alphaEnd = ObjectAnimator.ofFloat(bubbleText, "alpha", new float[]{0.0f, 1.0f});
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new PathInterpolator(0.28f, 0.85f, 0.3f, 1f));//生成initPathInterpolator
        animatorSet.playTogether(animationXEnd, animationYEnd, alphaEnd);
        animatorSet.start();
    }


    public final View.OnTouchListener bubbleTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Down, move and up each start a new hide animation, so a drag restarts it on every
            // move event.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 当手指按下时
                    hideBubble();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 当手指移动时
                    hideBubble();
                    break;
                case MotionEvent.ACTION_UP:
                    // 当手指松开时
                    hideBubble();
                    break;
            }
            // Returning false leaves the touch unconsumed, so the views underneath still receive
            // it.
            return false;
        }
    };

    @Override
    public void noCacheAndDisconnected(boolean isVipValid) {
        super.noCacheAndDisconnected(isVipValid);
        handleLoadResult(isVipValid);
    }

    @Override
    public void hasCacheAndDisconnected(ThemeItem obj, boolean isVipValid) {
        super.hasCacheAndDisconnected(obj, hasPayed);
        handleLoadResult(isVipValid);
    }

    public final void handleLoadResult(boolean isVipValid) {
        // The VIP flag is stored as the paid state before the layouts are updated.
        hasPayed = isVipValid;
        isDetailLoaded = true;
        hideLoadingState();
        if (videoInfoLayout != null) {
            videoInfoLayout.setVisibility(View.GONE);
        }
        // A downloaded item plays from local resources; otherwise the error layout and a
        // network-error toast are shown.
        if(themeItem.getFlagDownload()){
            loadLocalRes();
            initBtnState();
        }else{
            showErrorLayout();
            ToastUtils.showNetworkErrorToast();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tearing down the view also cancels an author request still in flight.
        cancelAuthorTask();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any visible bubble is faded out whenever the page pauses.
        hideBubble();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (accountService != null && !TextUtils.equals(accountOpenId, accountService.getAccountInfo("openid"))) {
            // the signed-in account changed, refresh the account-dependent data
            accountOpenId = accountService.getAccountInfo("openid");
            reloadPreviewData(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    public void release() {
        super.release();

        // end() runs while the listeners are still attached, so a hide animation in progress still
        // hides previewTipsLayout before the listeners are removed.
        if (animatorSet != null) {
            //停止动画
            animatorSet.end();
            //清楚Listener监听
            animatorSet.removeAllListeners();
            //取消动画
            animatorSet.cancel();
            animatorSet = null;
        }

        if (bubbleText != null) {
            // Removes a show animation still waiting on its 300 ms delay.
            bubbleText.removeCallbacks(showBubbleRunnable);
        }

        if (previewTipsLayout != null) {
            previewTipsLayout.setOnTouchListener(null);
        }

        if (bubbleClickListener != null) {
            bubbleClickListener = null;
        }

    }

    @Override
    public void setupViews() {
        super.setupViews();
        // The tips are checked only after the base setup has run.
        showTipsIfFirst();
    }
}
