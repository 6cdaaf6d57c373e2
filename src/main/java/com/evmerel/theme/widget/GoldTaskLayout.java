/*
 * Shows a one-time guide overlay over its parent: an animated image with a text hint. It hides
 * again after a delay, on any touch move or release, or before state is saved. showGoldTaskText is
 * the entry point. It clears the account's report data when the signed-in account id differs from
 * the cached one. Only while a shared preference flag is unset does it then position the animation
 * by task type and screen ratio and call initView. initView shows the overlay, starts the
 * animation, sets the hint and queues a message that the handler turns into hideGoldTaskView after
 * four seconds.
 */
package com.evmerel.theme.widget;

import app.account.BusinessAbilityHelper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.evmerel.theme.R;
import com.evmerel.theme.utils.PreviewRatioUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;

public class GoldTaskLayout extends RelativeLayout implements View.OnClickListener {
    private TextView mCpdTaskGuideTextView;
    private LottieAnimationView animationView;

    private final static int MSG_GOLD_TASK_VIEW = 1;
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the view. Its one message hides the guide.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_GOLD_TASK_VIEW) {
                //隐藏 任务消息框
                hideGoldTaskView();
            }
        }
    };
    private static final String TAG = "GoldTaskLayout";
    /**
     * The inflated overlay. Showing and hiding toggle its visibility rather than adding or
     * removing views.
     */
    private RelativeLayout inflate;

    public GoldTaskLayout(Context context) {
        this(context, null);
    }

    public GoldTaskLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoldTaskLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public GoldTaskLayout(Context context, AttributeSet attrs,
                          int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupViews();
    }

    /**
     * objectiveType only selects the hint string. The 4000 ms message hides the guide after four
     * seconds unless a touch, a state save or a detach does so first.
     */
    private void initView(int objectiveType) {
        inflate.setVisibility(VISIBLE);
        if (animationView != null) {
            animationView.playAnimation();
        }
        mCpdTaskGuideTextView.setText(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getGoldTasbLayoutStrId(objectiveType));
        Message msg = Message.obtain();
        msg.what = MSG_GOLD_TASK_VIEW;
        mHandler.sendMessageDelayed(msg, 4000);
    }

    private void setupViews() {
        // Inflated with no parent, then added with match-parent params on both axes so the overlay
        // covers this whole layout.
        inflate = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.gold_task_layout_view, null);
        mCpdTaskGuideTextView = inflate.findViewById(R.id.cpd_task_text);
        animationView = inflate.findViewById(R.id.cpd_task_image);
        // A click listener makes the overlay clickable, so taps on it are consumed by the empty
        // onClick instead of reaching the views beneath it.
        inflate.setOnClickListener(this);
        inflate.setVisibility(GONE);
        // The bottom spacer is always hidden here.
        View bottom_margin = inflate.findViewById(R.id.big_phone_task_bottom_margin);
        bottom_margin.setVisibility(GONE);
        addView(inflate, new LayoutParams(-1, -1));
    }

    /**
     * Coordinates from the latest touch-down, used only in the move and up log lines.
     */
    private int lasty = 0;
    private int lastx = 0;

    /**
     * Hides the guide on any move or up, but always passes the event to super, so children still
     * receive the full gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE:
                StringBuilder builder = new StringBuilder("dispatchTouchEvent: x ");
                builder.append(x).append("  ").append("lastx").append("  ").append(lastx).append("  ").append("y").append("  ").append(y).append("  ");
                builder.append("lasty").append("  ").append(lasty).append("    ");
                ThemeLog.info(TAG, builder.toString());
                hideGoldTaskView();
                break;
            case MotionEvent.ACTION_DOWN:
                lasty = y;
                lastx = x;
                break;
            case MotionEvent.ACTION_UP:
                StringBuilder upBuilder = new StringBuilder("dispatchTouchEvent: x ");
                upBuilder.append(x).append("  ").append("lastx").append("  ").append(lastx).append("  ").append("y").append("  ").append(y).append("  ");
                upBuilder.append("lasty").append("  ").append(lasty).append("    ");
                ThemeLog.info(TAG, upBuilder.toString());
                hideGoldTaskView();
                break;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Checks the text view's own visibility flag, not the overlay's, so calling it after the
     * overlay is gone sets it gone again. The animation is paused rather than cancelled.
     */
    public void hideGoldTaskView() {
        if (mCpdTaskGuideTextView.getVisibility() == VISIBLE) {
            inflate.setVisibility(GONE);
            if (animationView != null) {
                animationView.pauseAnimation();
            }
        }

    }

    /**
     * Left empty; the listener exists only to make the overlay consume clicks.
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * Clearing all callbacks and messages stops the delayed hide from running after detach. The
     * animation is paused and then cancelled.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if (animationView != null) {
            animationView.pauseAnimation();
            animationView.cancelAnimation();
        }
    }

    /**
     * Hides the guide whenever the view saves its state, then saves as usual.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        hideGoldTaskView();

        return super.onSaveInstanceState();
    }

    /**
     * 显示 任务文本
     */
    public void showGoldTaskText(int type, int taskType, boolean isTitle) {
        // accessToken holds the account info stored under openid. The cached id defaults to an
        // empty string, so any non-empty account id differs from it on first use and clears that
        // account's report data. This method does not update the cache.
        String cacheOpenId = SharedPrefUtils.getStringSPValue("BROWSINGTASK_userOpenId", "");
        String accessToken = BusinessAbilityHelper.getAccountInfo("openid");
        if (!TextUtils.isEmpty(accessToken) && !cacheOpenId.equals(accessToken)) {
            BusinessAbilityHelper.clearReportData(accessToken);
        }
        // The flag is set to 1 before anything is shown. After the first call, this method does
        // not show the guide again unless the flag is reset.
        if (SharedPrefUtils.getIntSPValue("ShowTaskNoviceGuides", 0) == 0) {
            SharedPrefUtils.putIntSPValue("ShowTaskNoviceGuides", 1);
            ThemeLog.info(TAG, "showCpdTaskText: isTitle == " + isTitle);
            if (animationView != null) {
                ViewGroup.LayoutParams params = animationView.getLayoutParams();
                // Margins are changed only when the animation's params are RelativeLayout params.
                // Otherwise they are left as they are, but the hint is still shown.
                if (params instanceof LayoutParams) {
                    LayoutParams layoutParams = (LayoutParams) params;
                    // Task type 13 starts from default margins. On 16:9 screens it swaps only the
                    // bottom margin, depending on whether a title is present; left and right use
                    // the same values in every branch.
                    if (taskType == 13) {
                        layoutParams.leftMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.cpd_task_imageview_left_margin);
                        layoutParams.rightMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.cpd_task_imageview_right_margin);
                        layoutParams.bottomMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.cpd_task_textview_height);
                        if (PreviewRatioUtils.isScreen16H9W()) {
                            if (isTitle) {
                                layoutParams.leftMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.cpd_task_imageview_left_margin);
                                layoutParams.bottomMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.water_small_title_cpd_task_imageview_bottom_margin);
                                layoutParams.rightMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.cpd_task_imageview_right_margin);
                            } else {
                                layoutParams.leftMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.cpd_task_imageview_left_margin);
                                layoutParams.bottomMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.detail_divider_height);
                                layoutParams.rightMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.cpd_task_imageview_right_margin);
                            }
                        }
                    }
                    else if (taskType == 1) {
                        if (PreviewRatioUtils.isScreen16H9W()) {
                            //样式一，有标题
                            if (isTitle) {
                                layoutParams.leftMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.common_cpd_task_imageview_left_margin);
                                layoutParams.bottomMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.common_small__no_title_cpd_task_imageview_bottom_margin);
                                layoutParams.rightMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.common_cpd_task_imageview_right_margin);
                            }
                            //样式二：没有标题
                            else {
                                layoutParams.leftMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.common_cpd_task_imageview_left_margin);
                                layoutParams.bottomMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.common_cpd_task_imageview_bottom_margin);
                                layoutParams.rightMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.common_cpd_task_imageview_right_margin);
                            }
                        } else {
                            //样式一，有标题
                            if (isTitle) {
                                layoutParams.leftMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.common_cpd_task_imageview_left_margin);
                                layoutParams.bottomMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.common_big_title_cpd_task_imageview_bottom_margin);
                                layoutParams.rightMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.common_cpd_task_imageview_right_margin);
                            }
                            //样式二：没有标题
                            else {
                                layoutParams.leftMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.common_cpd_task_imageview_left_margin);
                                layoutParams.bottomMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.common_big_no_title_cpd_task_imageview_bottom_margin);
                                layoutParams.rightMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.common_cpd_task_imageview_right_margin);
                            }
                        }
                    }
                    // Setting the params again makes the view lay out with the changed margins.
                    animationView.setLayoutParams(layoutParams);
                }
            }
            // type, not taskType, selects the hint text.
            initView(type);
        }
    }
}
