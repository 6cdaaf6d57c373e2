/*
 * A LinearLayout that shows a theme's try-out or update icon over a floating colour icon and a
 * DownloadPercentView ring, all inflated from one layout. Callers first configure it from a
 * ThemeItem with setImageDrawable (try-out icons) or setUpdateIconDrawable (update icons); both
 * pick the ring colour and gradient icon from the item's colour key and then choose the icon image
 * from its download flags. As a download runs, downloadUpdate, downloadPaused and downloadFinished
 * move the ring to statuses 3, 4 and 5 and swap the icon. setUpdateIconDrawable remembers its
 * arguments so onVisibilityChanged can reapply them whenever the view becomes visible.
 */
package com.evmerel.theme.widget.custompercentview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeColorUtils;
import com.evmerel.theme.utils.CommonUtils2;

public class TrialFunctionView extends LinearLayout {
    private Context mContext;
    public static final int MSG_UPDATE = 1;
    public static final int MSG_FINISHED = 2;
    private ImageView mTryOutIcon;
    private DownloadPercentView mDownloadPercentView;
    private ImageView mFloatingColorIcon;
    /**
     * Last item passed to setUpdateIconDrawable; setImageDrawable does not set it.
     */
    private ThemeItem mThemeItem;
    /**
     * Last isCurrentUse flag passed to setUpdateIconDrawable, reused on visibility changes.
     */
    private boolean mFromSetting;

    public TrialFunctionView(Context context) {
        super(context, null);
        mContext = context;
        initView(context);
    }

    public TrialFunctionView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mContext = context;
        initView(context);
    }

    public TrialFunctionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with a null parent drops the layout root's layout_ attributes; addView then
        // gives the root the LinearLayout default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.try_out_function_layout, null);
        mTryOutIcon = (ImageView)view.findViewById(R.id.try_out_icon);
        mFloatingColorIcon = (ImageView)view.findViewById(R.id.floating_color_icon);
        mDownloadPercentView = (DownloadPercentView)view.findViewById(R.id.downloadView);
        addView(view);
    }

    /**
     * Status 5 plus the try-out icon with margin_7 and margin_6 padding and full alpha, matching
     * the try-using branch of setImageDrawable.
     */
    public void downloadFinished() {
        mDownloadPercentView.setStatus(5);
        mTryOutIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_try_out_icon));
        mTryOutIcon.setPadding(getResources().getDimensionPixelOffset(R.dimen.margin_7),
                getResources().getDimensionPixelOffset(R.dimen.margin_6),
                getResources().getDimensionPixelOffset(R.dimen.margin_7),
                getResources().getDimensionPixelOffset(R.dimen.margin_6));
        mTryOutIcon.setAlpha(1.0f);
    }

    /**
     * Only the status and icon change; alpha and padding keep whatever the last setup left.
     */
    public void downloadPaused() {
        mDownloadPercentView.setStatus(4);
        mTryOutIcon.setImageDrawable(
                mContext.getResources().getDrawable(R.drawable.ic_continue_transparent_icon));
    }

    public void downloadUpdate(int per) {
        // per is passed to setProgress unchanged, after the ring is put in status 3.
        mDownloadPercentView.setStatus(3);
        mTryOutIcon.setImageDrawable(
                mContext.getResources().getDrawable(R.drawable.ic_downloading_transparent_icon));
        mDownloadPercentView.setProgress(per);
    }

    public DownloadPercentView getDownloadPercentView() {
        return mDownloadPercentView;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if(visibility == View.VISIBLE) {
            setUpdateIconDrawable(mThemeItem, mFromSetting);
        }
    }

    /**
     * A null item changes nothing. isCurrentUse only affects the ring colour and the gradient
     * icon, not which icon image is shown.
     */
    public void setImageDrawable(ThemeItem themeItem, boolean isCurrentUse) {
        if (themeItem != null) {
            ThemeColorUtils colorUtils = ThemeColorUtils.newInstance();
            String colorStart = ThemeColorUtils.DEFAULT_COLOR_KEY;
            // Only items needing an immersion preview slide use CommonUtils2's final colour key;
            // all others keep the default key.
            if (ThemeUtils.isImmersionPreviewNeedSlide(themeItem)){
                colorStart = CommonUtils2.getInstance().getFinallyColorKey(themeItem);
            }
            boolean supportNewColor = CommonUtils2.getInstance().isSupportNewColor();
            int os4SysColor = ThemeIconUtils.getOS4SysColor(2, 1, mContext.getColor(R.color.theme_blue_color));
            // The system colour is used only when isCurrentUse is true and the key is still the
            // default. For example, an immersion item with a non-default key gets the HSB colour
            // even when isCurrentUse is true.
            int progressColor = isCurrentUse && TextUtils.equals(colorStart, ThemeColorUtils.DEFAULT_COLOR_KEY) ? os4SysColor : colorUtils.getHSBColourC(colorStart);
            mDownloadPercentView.initializationData(getResources().getDimensionPixelOffset(R.dimen.margin_16),
                    getResources().getDimensionPixelOffset(R.dimen.margin_2),
                    getResources().getColor(R.color.transparent), progressColor);

            // Gradient mode is 2 when the new colour scheme is supported, otherwise 0.
            colorUtils.getOneColorGradientColor(mFloatingColorIcon, colorStart, supportNewColor ? 2 : 0, 1.0f,
                    getResources().getDimensionPixelOffset(R.dimen.margin_16), isCurrentUse);
            // Every branch starts at 0.8 alpha; only the try-using branch below raises it to 1.0.
            mTryOutIcon.setAlpha(0.8f);
            if (themeItem.getFlagDownload()) {
                if (themeItem.getIsTryUsing()) {
                    mTryOutIcon.setImageDrawable(
                            mContext.getResources().getDrawable(R.drawable.ic_try_out_icon));
                    mTryOutIcon.setPadding(getResources().getDimensionPixelOffset(R.dimen.margin_7),
                            getResources().getDimensionPixelOffset(R.dimen.margin_6),
                            getResources().getDimensionPixelOffset(R.dimen.margin_7),
                            getResources().getDimensionPixelOffset(R.dimen.margin_6));
                    mTryOutIcon.setAlpha(1.0f);
                } else {
                    // Clears padding a try-using setup may have left. The downloading and booking
                    // branches never touch padding, so they keep whatever padding the icon already
                    // had.
                    mTryOutIcon.setPadding(0, 0, 0, 0);
                    mTryOutIcon.setImageDrawable(
                            mContext.getResources().getDrawable(R.drawable.ic_try_transparent_icon));
                }
            } else if (themeItem.getFlagDownloading()) {
                // Only states 1 and 0 change the icon; any other state leaves the previous image
                // in place.
                if (themeItem.getDownloadState() == 1) {
                    mTryOutIcon.setImageDrawable(
                            mContext.getResources().getDrawable(R.drawable.ic_continue_transparent_icon));
                } else if (themeItem.getDownloadState() == 0) {
                    mTryOutIcon.setImageDrawable(
                            mContext.getResources().getDrawable(R.drawable.ic_downloading_transparent_icon));
                }
            } else if (themeItem.isBookingDownload()) {
                mTryOutIcon.setImageDrawable(
                        mContext.getResources().getDrawable(R.drawable.ic_try_transparent_icon));
            } else {
                mTryOutIcon.setImageDrawable(
                        mContext.getResources().getDrawable(R.drawable.ic_try_transparent_icon));
            }
        }
    }

    public void setUpdateIconDrawable(ThemeItem themeItem, boolean isCurrentUse) {
        // Stored before the null check, so even a null item is remembered; a later visibility
        // change then also does nothing.
        mThemeItem = themeItem;
        mFromSetting = isCurrentUse;
        if (themeItem != null) {
            ThemeColorUtils colorUtils = ThemeColorUtils.newInstance();
            String colorStart = ThemeColorUtils.DEFAULT_COLOR_KEY;
            // Unlike setImageDrawable, the key here comes from the item's own colour interval, and
            // only when that interval is non-empty.
            if (ThemeUtils.isImmersionPreviewNeedSlide(themeItem)
                    && !TextUtils.isEmpty(themeItem.getColorInterval())) {
                colorStart = themeItem.getColorInterval();
            }
            boolean supportNewColor = CommonUtils2.getInstance().isSupportNewColor();
            int os4SysColor = ThemeIconUtils.getOS4SysColor(2, 1, mContext.getColor(R.color.theme_blue_color));
            int progressColor = isCurrentUse && TextUtils.equals(colorStart, ThemeColorUtils.DEFAULT_COLOR_KEY) ? os4SysColor : colorUtils.getHSBColourC(colorStart);
            mDownloadPercentView.initializationData(getResources().getDimensionPixelOffset(R.dimen.margin_16),
                    getResources().getDimensionPixelOffset(R.dimen.margin_2),
                    getResources().getColor(R.color.transparent), progressColor);
            colorUtils.getOneColorGradientColor(mFloatingColorIcon, colorStart, supportNewColor ? 2 : 0, 1.0f,
                    getResources().getDimensionPixelOffset(R.dimen.margin_16), isCurrentUse);
            // Alpha stays at 0.8 in every branch of this method, and padding is never reset here.
            mTryOutIcon.setAlpha(0.8f);
            colorUtils.getOneColorGradientColor(mFloatingColorIcon, colorStart, 2, 1.0f,
                    getResources().getDimensionPixelOffset(R.dimen.margin_16), isCurrentUse);
            // An installed item that is downloading an update shows continue for state 1 and the
            // downloading icon for any other state. For example, state 2 here shows downloading,
            // while the downloading-only branch below would leave the icon unchanged.
            if (themeItem.getFlagDownload() && themeItem.getFlagDownloading() && themeItem.getHasUpdate()) {
                if (themeItem.getDownloadState() == 1) {
                    mTryOutIcon.setImageDrawable(
                            mContext.getResources().getDrawable(R.drawable.ic_continue_transparent_icon));
                } else {
                    mTryOutIcon.setImageDrawable(
                            mContext.getResources().getDrawable(R.drawable.ic_downloading_transparent_icon));
                }
            } else if (themeItem.getFlagDownload()) {
                mTryOutIcon.setImageDrawable(
                        mContext.getResources().getDrawable(R.drawable.ic_update_icon));
            } else if (themeItem.getFlagDownloading()) {
                // Same state handling as setImageDrawable: states other than 1 and 0 keep the
                // previous icon.
                if (themeItem.getDownloadState() == 1) {
                    mTryOutIcon.setImageDrawable(
                            mContext.getResources().getDrawable(R.drawable.ic_continue_transparent_icon));
                } else if (themeItem.getDownloadState() == 0) {
                    mTryOutIcon.setImageDrawable(
                            mContext.getResources().getDrawable(R.drawable.ic_downloading_transparent_icon));
                }
            } else if (themeItem.isBookingDownload()) {
                mTryOutIcon.setImageDrawable(
                        mContext.getResources().getDrawable(R.drawable.ic_update_icon));
            } else {
                mTryOutIcon.setImageDrawable(
                        mContext.getResources().getDrawable(R.drawable.ic_update_icon));
            }
        }
    }
}
