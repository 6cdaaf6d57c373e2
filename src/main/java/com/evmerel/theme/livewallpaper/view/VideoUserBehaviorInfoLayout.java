/*
 * Shows a video resource's collect, comment and share buttons as an overlay, and turns taps on
 * them into collect requests, comment navigation, share callbacks and analytics reports. The
 * constructors inflate the layout, find and hide the buttons, load the two collect icons and
 * create a ResCollectManager whose callback later updates the view state. The host passes in the
 * current ThemeItem through updateVideoBehaviorInfoData and the package-id list through
 * setCollectlist before any collect result comes back. When a collect tap happens while logged
 * out, the host must call handleLoginResult after login to resume it, and it should call destroy
 * when the view is no longer used.
 */
package com.evmerel.theme.livewallpaper.view;

import com.evmerel.theme.livewallpaper.ResVideoDetailActivity;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.service.RouteNavigator;

import app.account.BusinessAbilityHelper;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.BigDataTransferHelper;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.livewallpaper.R;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ResCollectManager;
import app.fold.FoldUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.PriceFormatUtils;
import com.evmerel.theme.widget.MarqueeTextView;

import java.util.ArrayList;

import ffpm.FFPMHelper;

import point.report.ReportManager;

import app.wallpaper.video.LiveWallpaperHelper;

/**
 * The click listener is this view itself: onClick tells the buttons apart by view id.
 */
public class VideoUserBehaviorInfoLayout extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "VideoUserBehaviorInfoLayout";
    private Drawable normalIcon;
    private Drawable selectedIcon;

    private ImageView collectionIconView;
    private MarqueeTextView collectionTextView;
    private ImageView commentIconView;
    private MarqueeTextView commentTextView;
    private MarqueeTextView shareTextView;

    private ThemeItem themeItem;
    private int position;
    private String packageId;
    private Context context;
    /**
     * Last collect state from the item or from the collect callback; only the accessibility text
     * reads it, and the icon follows the layout's selected flag.
     */
    private boolean collected = false;
    /**
     * Supplied by the host and changed in place by the collect callback, so the host sees the
     * additions and removals.
     */
    private ArrayList<String> collectList = null;
    private LinearLayout shareLayout;
    private LinearLayout collectionLayout;
    private LinearLayout commentLayout;
    private OnTouchListener touchListener;
    private boolean isOffShelf = false;
    /**
     * Collect state the item had when it was bound, used as the baseline for adjusting the
     * displayed count.
     */
    private boolean initialCollectState;
    // 登录后继续处理收藏
    private boolean pendingCollect = false;

    public interface ShareListener {
        void showShareView();
    }

    private ShareListener shareListener;

    private ResCollectManager collectHelper;

    public VideoUserBehaviorInfoLayout(Context context) {
        this(context, null);
    }

    public VideoUserBehaviorInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoUserBehaviorInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUpViews(context);
    }

    /**
     * Order matters: findViews must run before loadIcons and initCollectHelper, because the
     * callback and later updates use the views found here.
     */
    private void setUpViews(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.res_video_user_behavior_layout, this);
        findViews();
        loadIcons();
        initCollectHelper();
    }

    /**
     * Releases the collect helper and stops the marquee scrolling on all three labels.
     */
    public void destroy() {
        if (collectHelper != null) {
            collectHelper.releaseRes();
        }
        isShowMarqueeText(false);
    }

    public void setClickListener(ShareListener listener) {
        shareListener = listener;
    }

    /**
     * Returns true when the button is not selected, meaning the next tap will add a collect; false
     * means it will remove one, and also when the layout is missing.
     */
    public boolean getCollectState() {
        return collectionLayout != null && !collectionLayout.isSelected();
    }

    public void handleCollectClick() {
        if (collectionTextView == null) {
            return;
        }
        // No account openid means no request can be made, so any pending collect is dropped here
        // rather than retried later.
        if (TextUtils.isEmpty(BusinessAbilityHelper.getAccountInfo("openid"))) {
            pendingCollect = false;
            return;
        }
        if (NetworkUtilities.isNetworkDisConnect(themeItem)) {
            ToastUtils.showNetworkErrorToast();
        } else {
            // isCollect is the action the tap asks for: true adds a collect, false removes one.
            boolean isCollect = getCollectState();
            // Adding an off-shelf resource is refused with a toast; removing one is still allowed.
            if (isCollect && isOffShelf) {
                ToastUtils.showToast(context, R.string.resource_offshelves_tips);
                collectionTextView.setEnabled(true);
            } else {
                // The label stays disabled until the callback's updateCollectView or
                // reportCollectFail enables it again, which marks a request as in flight.
                collectionTextView.setEnabled(false);
                if (themeItem != null) {
                    String resId = themeItem.getResId();
                    ThemeLog.d(TAG, "handleCollectClick: resId=" + resId + "collect=" + isCollect);
                    if (collectHelper != null) {
                        collectHelper.reportCollect(resId, themeItem.getCategory(), isCollect, -1);
                    }
                }
            }
        }
    }

    /**
     * Resumes a collect that was started while logged out; pendingCollect is cleared afterwards so
     * one login triggers at most one request.
     */
    public void handleLoginResult() {
        if (pendingCollect) {
            handleCollectClick();
            pendingCollect = false;
        }
    }

    /**
     * Focus drives MarqueeTextView scrolling, so true starts scrolling long labels and false stops
     * it.
     */
    public void isShowMarqueeText(boolean isShow) {
        if (collectionTextView != null) {
            collectionTextView.setFocused(isShow);
        }
        if (commentTextView != null) {
            commentTextView.setFocused(isShow);
        }
        if (shareTextView != null) {
            shareTextView.setFocused(isShow);
        }
    }

    /**
     * Builds the accessibility text from three strings: add or remove collect, the button word,
     * and the double-tap hint chosen by the selected state. Nothing is set while the layout is not
     * visible.
     */
    private void updateCollectDescription() {
        if (context == null) {
            return;
        }
        boolean isCollecteViewVisible = AccessibilityUtils2.isViewVisible(collectionLayout);
        if (isCollecteViewVisible) {
            StringBuilder collectDesc = new StringBuilder();
            collectDesc.append(context.getString(collected ? com.evmerel.theme.R.string.str_remove_collect : com.evmerel.theme.R.string.str_add_collect));
            collectDesc.append(context.getString(com.evmerel.theme.R.string.speech_text_button));
            collectDesc.append(context.getString(collectionLayout.isSelected() ? com.evmerel.theme.R.string.desc_double_tap_cancel_collect : com.evmerel.theme.R.string.desc_double_tap_collect));
            AccessibilityUtils2.setPlainTextDesc(collectionLayout, collectDesc.toString());
        }
    }

    /**
     * A null item is ignored and the previous binding stays in place.
     */
    public void updateVideoBehaviorInfoData(ThemeItem item, int pos) {
        if (item == null) {
            ThemeLog.d(TAG, "themeItem is null return");
            return;
        }
        themeItem = item;
        // On fold devices share stays hidden and only comment, plus collect for non-official
        // items, is shown, unless the item is an editable wallpaper. On other devices only share
        // is shown, and its listeners are attached only here.
        if (CommonUtils2.getInstance().isFold()) {
            if (!LiveWallpaperHelper.isEditWallpaper(themeItem)) {
                if (themeItem != null && themeItem.isOfficial()) {
                    commentLayout.setVisibility(View.VISIBLE);
                } else {
                    commentLayout.setVisibility(View.VISIBLE);
                    collectionLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            shareLayout.setVisibility(View.VISIBLE);
            shareLayout.setOnClickListener(this);
            shareLayout.setOnTouchListener(touchListener);
        }
        packageId = themeItem.getPackageId();
        position = pos;
        // Both the baseline and the current state start from the item, so the first
        // updateCollectState call shows the server count unchanged.
        initialCollectState = themeItem.getCollectState();
        collected = themeItem.getCollectState();
        updateCollectState(themeItem.getCollectState(), initialCollectState);
        updateCommentLayout();
        isShowMarqueeText(true);
    }

    private void findViews() {
        // Dims a pressed button to 30% opacity and restores it on release or cancel; returning
        // false leaves the event unconsumed so the click still fires.
        touchListener = new OnTouchListener() {// 按下后改成半透
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.setAlpha(0.3f);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    v.setAlpha(1f);
                    break;
                default:
                    break;
                }
                return false;
            }
        };
        collectionLayout = findViewById(R.id.collection_layout);
        collectionLayout.setOnTouchListener(touchListener);
        collectionIconView = findViewById(R.id.collection_icon_view);
        collectionTextView = findViewById(R.id.collection_text_view);
        commentLayout = findViewById(R.id.comment_layout);
        commentLayout.setOnTouchListener(touchListener);
        commentIconView = findViewById(R.id.comment_icon_view);
        commentTextView = findViewById(R.id.comment_text_view);
        shareLayout = findViewById(R.id.share_layout);

        shareTextView = findViewById(R.id.share_text_view);
        ThemeUtils.setVideoTextShadow(shareTextView);

        collectionLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        // All three buttons start hidden, and updateVideoBehaviorInfoData decides which ones
        // appear.
        collectionLayout.setVisibility(View.GONE);
        commentLayout.setVisibility(View.GONE);
        shareLayout.setVisibility(View.GONE);
        AccessibilityUtils2.setDoubleTapInfoDesc(commentLayout, getResources().getString(R.string.speech_text_comment));
        AccessibilityUtils2.setDoubleTapInfoDesc(shareLayout, getResources().getString(R.string.speech_text_share));
    }

    private void loadIcons() {
        normalIcon = getResources().getDrawable(R.drawable.ic_icon_special_like_normal_new);
        selectedIcon = getResources().getDrawable(R.drawable.icon_special_like_selected_new);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.collection_layout) {
            // 上报收藏按钮点击
            reportFootViewClick(2, getCollectState() ? 1 : 0);
            if (BusinessAbilityHelper.isLogin()) {
                handleCollectClick();
            } else {
                // 未登录，执行登录后的收藏处理逻辑
                pendingCollect = true;
                if (context instanceof ResVideoDetailActivity) {
                    BusinessAbilityHelper.toVivoAccount((ResVideoDetailActivity) context);
                }
            }
        } else if (id == R.id.comment_layout) {
            handleCommentClick();
        } else if (id == R.id.share_layout) {
            if (shareListener != null) {
                shareListener.showShareView();
            }
        }
    }

    /**
     * 更新收藏数值
     */
    private void updateCollectState(boolean isCollect, boolean isAlreadCollect) {
        // The count shown is the server count adjusted against the bound state. For example, with
        // count 10 and initially collected, removing shows 9 and collecting again shows 10; with
        // count 10 and initially not collected, collecting shows 11 and removing shows 10.
        collectionLayout.setSelected(isCollect);
        if (themeItem == null) {
            return;
        }
        long collectionNumm = themeItem.getCollectionNum();
        ThemeLog.d(TAG, "updateCollect: isCollect=" + isCollect + ",collectionNumm=" + collectionNumm);
        if (isCollect) {
            collectionIconView.setImageDrawable(selectedIcon);
            if (isAlreadCollect) {
                collectionTextView.setText(PriceFormatUtils.formatCollectNum(collectionNumm, ThemeUtils.sLocale));
            } else {
                collectionTextView.setText(PriceFormatUtils.formatCollectNum(collectionNumm + 1, ThemeUtils.sLocale));
            }
        } else {
            collectionIconView.setImageDrawable(normalIcon);
            if (isAlreadCollect) {
                collectionTextView.setText(PriceFormatUtils.formatCollectNum(collectionNumm - 1, ThemeUtils.sLocale));
            } else {
                collectionTextView.setText(PriceFormatUtils.formatCollectNum(collectionNumm, ThemeUtils.sLocale));
            }
        }
        ThemeUtils.setVideoTextShadow(collectionTextView);
        updateCollectDescription();
    }

    /**
     * 更新评论数
     */
    public void updateCommentLayout() {
        if (themeItem == null) {
            return;
        }
        // Negative counts are clamped to 0, and zero shows the generic comment label instead of a
        // number.
        int commentNumm = Math.max(themeItem.getCommentNum(), 0);
        if (commentNumm == 0) {
            commentTextView.setText(getResources().getString(R.string.comment));
        } else {
            commentTextView.setText(String.valueOf(commentNumm));
        }
        ThemeUtils.setVideoTextShadow(commentTextView);
    }

    /**
     * 评论跳转
     */
    private void handleCommentClick() {
        // The network check comes before the null-item check, so a missing item with no network
        // still shows the error toast.
        if (NetworkUtilities.isNetworkDisConnect(themeItem)) {
            ToastUtils.showNetworkErrorToast();
        } else {
            if (themeItem == null) {
                return;
            }
            // Category 2 is the video wallpaper case, as reportFootViewClick notes, and it uses a
            // separate report; other categories report button 3.
            if (themeItem.getCategory() == 2) {
                VivoDataReporter.getInstance().reportCommitBtnClick(themeItem.getCategory(), themeItem.getResId(), themeItem.getName());
            } else {
                VivoDataReporter.getInstance().reportSolbeDorButtonClick(themeItem, 3);
            }
            jumpToComment();
            VivoDataReporter.getInstance().reportPreviewCommentClick(themeItem);
        }
    }

    /**
     * 评论跳转
     */
    private void jumpToComment() {
        // The item is handed over through a static field rather than the intent, and the screen is
        // opened for result with request code 4001. A non-Activity context does nothing.
        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            BigDataTransferHelper.sBundleCommentItem = themeItem;
            RouteNavigator.jumpForResult(activity, "/BizComment/CommentActivity", null, 4001);
        }
    }

    /**
     * 收藏、取消收藏结果回调
     */
    private void initCollectHelper() {
        collectHelper = new ResCollectManager(new ResCollectManager.CollectCallback() {
            @Override
            public boolean updateCollectView(boolean isCollect, ThemeItem currentItem, int resType) {
                // Results that arrive when there is no bound item, no package id or no views are
                // ignored, and false is returned.
                if (themeItem == null || currentItem == null || collectionTextView == null || TextUtils.isEmpty(packageId)) {
                    return false;
                }
                VideoUserBehaviorInfoLayout.this.collected = isCollect;
                boolean isHandledCollect = getCollectState();
                // getCollectState still shows the pre-request action, so it equals isCollect only
                // if the UI has not already been updated; a mismatch means this result was already
                // applied and is skipped.
                if (isHandledCollect != isCollect) { // 当前UI收藏状态是否已处理
                    ThemeLog.v(TAG, "the collect state not change, isCollect: " + isCollect);
                    return false;
                }

                updateCollectState(collected, initialCollectState);
                // A new collect reports task "1001" and removes the package id from the shared
                // list; an uncollect adds it, and each branch checks first so there are no
                // duplicates.
                if (collected) {
                    ReportManager.getInstance().reportTaskCompleted("1001", currentItem.getResId(), String.valueOf(2));
                    if (collectList.contains(packageId)) {
                        collectList.remove(packageId);
                    }
                } else {
                    if (!collectList.contains(packageId)) {
                        collectList.add(packageId);
                    }
                }
                collectionLayout.setSelected(collected);
                collectionTextView.setEnabled(true);
                // The item's own state is updated before the event is posted, so subscribers
                // receiving event type 16 read the new state.
                themeItem.setCollectState(isCollect);
                org.greenrobot.eventbus.EventBus.getDefault().post(new ResChangedEventMessage(16, themeItem));
                return true;
            }

            @Override
            public void reportCollectFail(String fail) {
                // Failure code "402" is not sent to FFPM; every failure, reported or not, enables
                // the label again for a retry.
                if (!TextUtils.equals(fail, "402")) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(String.valueOf(2));
                    list.add(fail);
                    FFPMHelper.getInstance().reportFFPMData("10003_17", 2, 1, list);
                }
                collectionTextView.setEnabled(true);
            }
        });
    }

    /**
     * Category 2 sends the button id, operation and list position; other categories send a fixed
     * button 2 and ignore both arguments.
     */
    public void reportFootViewClick(int btnId, int operation) {
        if (themeItem != null) {
            //视频壁纸
            if (themeItem.getCategory() == 2) {
                VivoDataReporter.getInstance().reportLiveWallpaperFootViewClick(btnId, themeItem, operation, this.position, themeItem.getName());
            } else {
                //视频铃声
                VivoDataReporter.getInstance().reportSolbeDorButtonClick(themeItem, 2);
            }
        }
    }

    public void setCollectlist(ArrayList<String> pkgIdList) {
        collectList = pkgIdList;
    }
}
