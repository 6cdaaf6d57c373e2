/*
 * Draws a collect button, a comment button and a share button over a video, and keeps them in step
 * with the bound ThemeItem. updateVideoBehaviorInfoData binds an item and draws its counts.
 * onClick then does one of three things: it sends a collect toggle through CollectHelper, opens
 * CommentActivity, or hands sharing to a ShareClickListener. CollectHelper's callback writes the
 * confirmed state back to the view, the item, the shared collectList and an EventBus message.
 * collectionLayout's selected flag holds the visible collect state, and collectionTextView's
 * enabled flag is cleared while a collect request is pending.
 */
package com.evmerel.theme.livewallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.comment.CommentActivity;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import ffpm.FFPMHelper;
import com.evmerel.theme.net.NetworkUtilities;
import account2.VivoAccountManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.CollectNumUtils;
import com.evmerel.theme.utils.CollectHelper;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.widget.MarqueeTextView;

import java.util.ArrayList;

public class VideoUserBehaviorInfoLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * Set by the host through setClickListener; while none is set, tapping share does nothing.
     */
    public interface ShareClickListener {
        void showShareView();
    }

    private ShareClickListener shareClickListener;
    /**
     * Shared by all three buttons: it dims a button to 30% alpha on press and restores it on
     * release, cancel or outside, and returns false so the click still reaches onClick.
     */
    private View.OnTouchListener touchListener;

    LinearLayout collectionLayout;
    private ImageView collectionIconView;
    MarqueeTextView collectionTextView;

    private LinearLayout commentLayout;
    private ImageView commentIconView;
    private MarqueeTextView commentTextView;

    private LinearLayout shareLayout;
    private MarqueeTextView shareTextView;

    private Drawable normalIcon;
    private Drawable selectedIcon;

    private Context mContext;

    ThemeItem themeItem;
    private int sourceType;
    /**
     * The collect state read from the item at bind time; updateCollectState offsets the shown
     * count against it.
     */
    boolean wasCollected;
    /**
     * Holds the last state passed to the collect callback.
     */
    boolean isCollected = false;

    private CollectHelper collectHelper;
    /**
     * When true, handleCollectClick refuses to collect but still lets an uncollect go through.
     */
    private boolean offShelves = false;

    String packageId;

    public VideoUserBehaviorInfoLayout(Context context) {
        this(context, null);
    }

    public VideoUserBehaviorInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoUserBehaviorInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        setUpViews(this.mContext);
    }

    private void setUpViews(Context context) {
        // Inflating with this view as root attaches the children, which the findViewById calls
        // below need.
        LayoutInflater.from(mContext).inflate(R.layout.res_video_user_behavior_layout, this);
        //视频按压效果
        touchListener = new OnTouchListener() {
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
                }
                return false;
            }
        };
        collectionLayout = (LinearLayout) findViewById(R.id.collection_layout);
        collectionLayout.setOnTouchListener(touchListener);
        collectionIconView = (ImageView) findViewById(R.id.collection_icon_view);
        collectionTextView = (MarqueeTextView) findViewById(R.id.collection_text_view);

        commentLayout = (LinearLayout) findViewById(R.id.comment_layout);
        commentLayout.setOnTouchListener(touchListener);
        commentIconView = (ImageView) findViewById(R.id.comment_icon_view);
        commentTextView = (MarqueeTextView) findViewById(R.id.comment_text_view);

        shareLayout = (LinearLayout) findViewById(R.id.share_layout);
        shareTextView = (MarqueeTextView) findViewById(R.id.share_text_view);

        // The share text never changes, so its shadow is applied once here; the comment and
        // collect texts get it again each time they are rewritten.
        ThemeUtils.setVideoTextShadow(shareTextView);

        collectionLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        shareLayout.setOnTouchListener(touchListener);

        normalIcon = getResources().getDrawable(R.drawable.ic_icon_special_like_normal_new);
        selectedIcon = getResources().getDrawable(R.drawable.icon_special_like_selected_new);

        collectHelper = new CollectHelper(new CollectHelper.Callback() {
            @Override
            public boolean updateCollectView(boolean isCollect, ThemeItem themeItemInfo, int collectCount) {
                // Returns false when nothing is bound or packageId is empty, so a late answer
                // after an empty bind changes nothing.
                if (themeItem == null || themeItemInfo == null || collectionTextView == null
                    || TextUtils.isEmpty(packageId)) {
                    return false;
                }
                isCollected = isCollect;
                // !getCollectState() is the current selected state, so equality means the view
                // already shows this result: selected plus isCollect true returns false here,
                // though isCollected was already overwritten above.
                if (!getCollectState() == isCollect) {
                ThemeLog.v("VideoUserBehaviorInfoLayout", "the collect state not change, isCollect: " + isCollect);
                return false;
                }
                // The count is recomputed from the bind-time baseline rather than incremented, so
                // repeated toggles shift the shown number by at most one.
                updateCollectState(isCollected, wasCollected);

                if (isCollected) {
                    com.evmerel.theme.point.PointManager.getInstance().reportTaskCompleted("1001", themeItemInfo.getResId(), "2");
                    // collectList loses packageId when collected and gains it when uncollected;
                    // the contains checks keep it free of duplicates.
                    if (collectList.contains(packageId)) {
                        collectList.remove(packageId);
                    }
                } else {
                    if (!collectList.contains(packageId)) {
                        collectList.add(packageId);
                    }
                }
                collectionLayout.setSelected(isCollected);
                // Ends the busy period started in handleCollectClick.
                collectionTextView.setEnabled(true);

                // The item is updated before posting, so subscribers read the new state.
                themeItem.setCollectState(isCollect);
                org.greenrobot.eventbus.EventBus.getDefault().post(new ResChangedEventMessage(16, themeItem));
                return true;
            }

            @Override
            public void reportCollectFail(String errorCode) {
                // The failure is reported with the list ["2", errorCode]; the button is re-enabled
                // and the visible state is left as it was.
                ArrayList<String> alist = new ArrayList<>();
                alist.add("2");
                alist.add(errorCode);
                FFPMHelper.getInstance().reportFFPMData("10003_17", 2, 1, alist);
                collectionTextView.setEnabled(true);
            }
        }
        );
    }

    public void updateVideoBehaviorInfoData(ThemeItem themeItem, int sourceType) {
        // A null item is ignored, and the previous binding stays.
        if (themeItem == null) {
            ThemeLog.d("VideoUserBehaviorInfoLayout", "themeItem is null return");
            return;
        }

        this.themeItem = themeItem;
        this.packageId = this.themeItem.getPackageId();
        this.sourceType = sourceType;
        // Both flags start from the item, so the first draw shows the stored count unchanged.
        this.wasCollected = this.themeItem.getCollectState();
        this.isCollected = this.themeItem.getCollectState();

        updateCollectState(themeItem.getCollectState(), wasCollected);
        updateCommentLayout();
        // Starts the marquee scrolling; destroy stops it.
        isShowMarqueeText(true);
    }

    public void updateCommentLayout() {
        if (themeItem == null) return;
        int commentNum = themeItem.getCommentNum();
        // Negative counts clamp to 0, and 0 shows the plain label: -3 or 0 give the comment
        // string, 12 gives "12".
        commentNum = Math.max(commentNum, 0);
        if (commentNum == 0) {
            commentTextView.setText(getResources().getString(R.string.comment));
        } else {
            commentTextView.setText(String.valueOf(commentNum));
        }

        ThemeUtils.setVideoTextShadow(commentTextView);

    }

    final void updateCollectState(boolean isCollect,boolean wasCollect) {
        // Set even with no item bound, so getCollectState still reflects the last request.
        collectionLayout.setSelected(isCollect);
        if (themeItem == null) {
            return;
        }
        long collectionNumm = themeItem.getCollectionNum();
        ThemeLog.d("VideoUserBehaviorInfoLayout", "updateCollect: isCollect=" + isCollect + ",collectionNumm=" + collectionNumm);
        // The stored number already counts the bind-time state, so it moves by one only when the
        // state differs. For 10: false→true shows 11, true→false shows 9, otherwise 10.
        if (isCollect) {
            collectionIconView.setImageDrawable(selectedIcon);
            if (!wasCollect) {
                collectionTextView.setText(CollectNumUtils.getCollectNum(collectionNumm + 1, ThemeUtils.sCollectNumFormat ));
            }else {
                collectionTextView.setText(CollectNumUtils.getCollectNum(collectionNumm, ThemeUtils.sCollectNumFormat ));
            }
        } else {
            collectionIconView.setImageDrawable(normalIcon);
            if (wasCollect) {
                collectionTextView.setText(CollectNumUtils.getCollectNum(collectionNumm - 1, ThemeUtils.sCollectNumFormat ));
            }else {
                collectionTextView.setText(CollectNumUtils.getCollectNum(collectionNumm, ThemeUtils.sCollectNumFormat ));
            }
        }
        ThemeUtils.setVideoTextShadow(collectionTextView);

    }

    public boolean getCollectState() {
        // Despite the name, true means the layout is not selected (not collected), so a click
        // would collect; a null layout gives false.
        return collectionLayout != null && !collectionLayout.isSelected();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collection_layout:
                //上报底部收藏图标的点击次数
                reportFootViewClick(2,getCollectState() ? 1 : 0);
                if (VivoAccountManager.getInstance().isLogin()){
                    handleCollectClick();
                }else {
                    // Remembered so handleLoginResult can retry after login; the account screen
                    // opens only when the host is ResVideoDetailActivity.
                    pendingLoginCollect = true;
                    if (mContext instanceof ResVideoDetailActivity) {
                        VivoAccountManager.getInstance().toVivoAccount((ResVideoDetailActivity) mContext);
                    }
                }
                break;
            case R.id.comment_layout:
                if (NetworkUtilities.isNetworkDisConnect(themeItem)) {
                    ToastUtils.showNetworkErrorToast();
                } else {
                    if (themeItem != null) {
                        // Category 2 has its own comment report; other categories report button 3.
                        if (themeItem.getCategory() == 2) {
                            VivoDataReporter.getInstance().reportCommitBtnClick(themeItem.getCategory(), themeItem.getResId());
                        } else {
                            VivoDataReporter.getInstance().reportSolbeDorButtonClick(themeItem, 3);
                        }

                        Context context = getContext();
                        if (context instanceof Activity) {
                            // The result with request code 4001 goes to the host Activity's
                            // onActivityResult, not to this view; other contexts skip the launch
                            // but still report.
                            Intent intent = new Intent(context, CommentActivity.class);
                            intent.putExtra("themeItem", themeItem);
                            ((Activity) context).startActivityForResult(intent, 4001);
                        }
                        VivoDataReporter.getInstance().reportPreviewCommentClick(themeItem);
                    }
                }
                break;
            case R.id.share_layout:
                if (shareClickListener != null) {
                    shareClickListener.showShareView();
                }
                break;
        }
    }

    /**
     * Category 2 reports the key, value and source type; other categories ignore key and value and
     * report button 2.
     */
    public void reportFootViewClick(int key,int value) {
        if (themeItem != null) {
            if (themeItem.getCategory() == 2) {
                VivoDataReporter.getInstance().reportLiveWallpaperFootViewClick(key,themeItem, value, sourceType);
            }else {
                VivoDataReporter.getInstance().reportSolbeDorButtonClick(themeItem,2);
            }
        }
    }

    public void handleCollectClick() {
        if (collectionTextView == null) return;
        // Without an openid the pending login retry is dropped and nothing is sent.
        if (TextUtils.isEmpty(VivoAccountManager.getInstance().getAccountInfo("openid"))) {
            pendingLoginCollect = false;
            return;
        }
        if (NetworkUtilities.isNetworkDisConnect(themeItem)) {
            ToastUtils.showNetworkErrorToast();
        } else {
            // True means the item is not collected now, so this request collects it.
            boolean willCollect = getCollectState();
            // Only collecting is blocked for off-shelf items; the button is left enabled.
            if (willCollect && offShelves) {
                ToastUtils.showToast(mContext, R.string.resource_offshelves_tips);
                collectionTextView.setEnabled(true);
                return;
            }
            // Re-enabled by updateCollectView or reportCollectFail once the helper answers.
            collectionTextView.setEnabled(false);
            if (themeItem != null) {
                String resId = themeItem.getResId();
                ThemeLog.d("VideoUserBehaviorInfoLayout", "handleCollectClick: resId=" + resId + "collect=" + willCollect);
                if (collectHelper != null) {
                    collectHelper.reportCollect(resId, themeItem.getCategory(), willCollect, -1);
                }
            }
        }
    }

    public void setClickListener(ShareClickListener listener) {
        this.shareClickListener = listener;
    }

    /**
     * Releases the helper and stops all marquee scrolling.
     */
    public void destroy() {
        if (collectHelper != null) {
            collectHelper.releaseRes();
        }
        isShowMarqueeText(false);
    }

    private boolean pendingLoginCollect = false;

    /**
     * Called by the host after login; it retries the collect once, then clears the flag whatever
     * the outcome.
     */
    public void handleLoginResult() {
        if (pendingLoginCollect) {
            handleCollectClick();
            pendingLoginCollect = false;
        }
    }

    /**
     * Set by the host through setCollectlist and changed in place by the collect callback, so the
     * host sees the edits through the same list.
     */
    ArrayList<String> collectList = null;

    public void setCollectlist(ArrayList<String> list) {
        this.collectList = list;
    }

    /**
     * Toggles setFocused on each marquee text view, skipping any that are null.
     */
    public void isShowMarqueeText(boolean showMarquee) {
        if (collectionTextView != null) {
            collectionTextView.setFocused(showMarquee);
        }
        if (commentTextView != null) {
            commentTextView.setFocused(showMarquee);
        }
        if (shareTextView != null) {
            shareTextView.setFocused(showMarquee);
        }
    }
}
