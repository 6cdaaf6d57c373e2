/*
 * Binds a ThemeItem to one row of a behavior list. The row shows a name label, a download flag, an
 * "applied" tick and a download progress overlay. The tick and the progress overlay are built in
 * code and added to mRootView. Each rebuild first removes the previous instance, so at most one of
 * each is attached. initView sets the flag background and the name, and it updates the tick and
 * the progress only for items that need the download style. setIsFromSettings changes which
 * backgrounds are chosen, so it has to be called before initView takes effect. inflateHolderView
 * picks the row layout by view type.
 */
package com.evmerel.theme.behavior;

import ui.BehaviorItemUtils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.widget.AnimRelativeLayout;
import com.evmerel.theme.widget.DownloadProgressBar;

import com.evmerel.theme.utils.ResDownloadUtils;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.CommonUtils2;
import logging.LogUtils;
import com.evmerel.theme.utils.MaterialYouUtils;

public class BehaviorGroupViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "BehaviorGroupViewHolder";
    /**
     * Compared with ThemeItem.getBehaviortype() in initBehaviorName; a match shows a fixed
     * resource text instead of the item name.
     */
    private final int FLOWER_BEHAVIOR = 1;
    public TextView groupName;
    public ImageView behaviorIconImg;
    public ImageView downloadFlagView;

    private TextView mBehaviorName;

    // 根视图（RelativeLayout）
    private AnimRelativeLayout mRootView;

    // Note: 下载过程蒙板
    private DownloadProgressBar mDownloadingProgress = null;

    // Note: 已应用标识图标
    private ImageView mItemApplyView = null;

    /**
     * When Material You is off, picks the alternative backgrounds for the download flag and the
     * tick. It is read at bind time, not at construction.
     */
    private boolean mIsFromSettings = false;

    // Construct
    public BehaviorGroupViewHolder(@NonNull View itemView) {
        // Any of these views may be missing from the inflated layout. mRootView, groupName,
        // downloadFlagView and mBehaviorName are null-checked before use.
        super(itemView);
        // Note: 记录根视图
        mRootView = itemView.findViewById(R.id.behavior_group_root_layout);
        if (mRootView != null) {
            // Note: 允许点击动画效果
            mRootView.setAllowAnim(true);
            BehaviorItemUtils.adapterBehaviorItem(mRootView);
        }

        groupName = itemView.findViewById(R.id.behavior_group_name_txt);
        behaviorIconImg = itemView.findViewById(R.id.behavior_group_icon_img);
        downloadFlagView = itemView.findViewById(R.id.choiceness_item_download_flag);
        mBehaviorName = itemView.findViewById(R.id.behavior_item_name_text);
    }

    /**
     * 按视图类型加载布局，未知类型返回 null
     *
     * @param parent 父视图
     * @param behavior 视图类型
     */
    public static View inflateHolderView(ViewGroup parent, int behavior) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View viewBahavior = null;
        // Only types 33 and 34 inflate a layout; any other type returns null, which the caller
        // must handle.
        switch (behavior) {
            case 33: {
                viewBahavior = layoutInflater.inflate(2131492905, parent, false);
            }
            break;
            case 34: {
                viewBahavior = layoutInflater.inflate(2131492904, parent, false);
            }
            default:
                break;
        }
        return viewBahavior;
    }

    /**
     * 初始化添加下载过程蒙板
     */
    private void initDownloadingProgress() {
        // Note: 根视图已经删除的话 就直接退出吧
        if (mRootView == null) {
            return;
        }
        // Note: 已经添加过的话 就先删除
        if (mDownloadingProgress != null) {
            mRootView.removeView(mDownloadingProgress);
        }
        // The overlay is rebuilt on every call, and these sizes come from fixed dimension
        // resources.
        int progressWidth = mRootView.getResources().getDimensionPixelSize(2131167072);
        int progressHeight = mRootView.getResources().getDimensionPixelSize(2131167279);
        mDownloadingProgress = new DownloadProgressBar(mRootView.getContext(), progressWidth, progressHeight, 13);

        // Before the root has been laid out, getWidth() is 0, so the minimum width is then 0 and
        // MATCH_PARENT alone sets the width.
        int width = mRootView.getWidth();
        int height = mRootView.getResources().getDimensionPixelSize(2131165376);
        LogUtils.d(TAG, "initDownloadingProgress width is " + width + ", height is " + height);
        // 设置参数 宽度匹配父视图 高度指定
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        layoutParams.addRule(18, R.id.behavior_group_root_layout);
        mDownloadingProgress.setMinimumWidth(width);
        // 直接添加到根视图的最上层
        mRootView.addView(mDownloadingProgress, layoutParams);
    }

    /**
     * 初始化已应用标识的显示
     */
    private void initItemApplyView() {
        // Note: 根视图已经删除的话 就直接退出吧
        if (mRootView == null) {
            return;
        }
        // Note: 已经添加过的话 就先删除
        if (mItemApplyView != null) {
            mRootView.removeView(mItemApplyView);
        }
        // A new ImageView is made on each apply, after the old one has been removed.
        mItemApplyView = new ImageView(mRootView.getContext());

        // Material You takes precedence over the settings flag when choosing the tick background.
        if (MaterialYouUtils.isMaterialYouEnable(mRootView.getContext())) {
            mItemApplyView.setBackgroundResource(2131231859);
        } else {
            if (mIsFromSettings) {
                mItemApplyView.setBackgroundResource(2131231861);
            } else {
                mItemApplyView.setBackgroundResource(2131231860);
            }
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 对齐图标的右下角
        layoutParams.addRule(8, R.id.behavior_group_icon_img);
        layoutParams.addRule(7, R.id.behavior_group_icon_img);

        // Margins are read from the application's resources, not from the row's context.
        Resources res = ThemeApp.getInstance().getResources();

        layoutParams.bottomMargin = (int) res.getDimension(2131166359);
        layoutParams.rightMargin = (int) res.getDimension(2131166359);
        mRootView.addView(mItemApplyView, layoutParams);
    }

    /**
     * 更新已应用对勾的显示
     *
     * @param isApply 是否已应用
     */
    private void updateItemApplyView(boolean isApply) {
        // The field keeps its reference after removal, and the next apply removes that view again
        // before building a new one.
        if (!isApply) {
            if (mItemApplyView != null) {
                if (mRootView != null) {
                    mRootView.removeView(mItemApplyView);
                }
            }
        } else {
            initItemApplyView();
        }
    }

    public void initBehaviorName(ThemeItem themeItem) {
        if (themeItem == null) {
            return;
        }
        // Type 1 gets the fixed text; for example, type 0 shows getName().
        int type = themeItem.getBehaviortype();
        if (groupName != null) {
            // Any other type shows the item name as it is, including null or empty.
            if (type == FLOWER_BEHAVIOR) {
                groupName.setText(ThemeApp.getInstance().getResources().getText(2131689906));
            } else {
                groupName.setText(themeItem.getName());
            }
        }
    }

    public void initView(ThemeItem themeItem) {
        if (themeItem == null) {
            return;
        }
        // 设置下载标识的背景
        if (downloadFlagView != null) {
            Context context = itemView.getContext();
            Drawable background = null;

            // Default background, replaced first by the Material You variant, otherwise by the
            // settings variant.
            int id = 2131231099;
            if (MaterialYouUtils.isMaterialYouEnable(context)) {
                id = 2131231098;
            } else if (mIsFromSettings) {
                id = 2131231097;
            }

            background = context.getDrawable(id);
            downloadFlagView.setBackground(background);
        }

        // Items without the download style skip both the tick update and the progress update.
        if (themeItem.isNeedDownloadStyle()) {
            boolean isUsage = themeItem.getUsage();
            // Note: 更新对号的显示
            updateItemApplyView(isUsage);
            // Note: 更新显示下载状态
            updateDownloadingProgress(themeItem);
        }
        if (mBehaviorName != null) {
            String name = themeItem.getName();
            Resources resources = ThemeApp.getInstance().getResources();
            // With null resources, the name text is left unchanged.
            if (resources != null) {
                // Two specific names are swapped for other resource strings. A null name matches
                // neither and is set as is.
                if (resources.getString(2131689971).equals(name)) {
                    mBehaviorName.setText(resources.getString(2131689970));
                } else if (resources.getString(2131689972).equals(name)) {
                    mBehaviorName.setText(resources.getString(2131689969));
                } else {
                    mBehaviorName.setText(name);
                }
            }
        }
    }

    // 是否来源于设置
    public void setIsFromSettings(boolean isFromSettings) {
        mIsFromSettings = isFromSettings;
    }

    // Note: 通过关联的ThemeItem更新显示的下载过程蒙板
    public void updateDownloadingProgress(ThemeItem themeItem) {
        // themeItem must be non-null, since it is dereferenced here without a check.
        if (themeItem.getFlagDownloading()) {
            if (downloadFlagView != null) {
                downloadFlagView.setVisibility(View.GONE);
            }
            // While downloading, the flag is hidden and a fresh progress overlay is built on every
            // update.
            int progress = themeItem.getDownloadingProgress();
            // 更新进度条
            initDownloadingProgress();
            int currentConnectionType = NetworkUtilities.getConnectionType();
            // The WLAN waiting text is shown only if the item is waiting for WLAN and the current
            // connection type is not 2.
            if (ResDownloadUtils.isDownloadWaitingWlan(themeItem) && (currentConnectionType != 2)) {
                String connectWlanText = CommonUtils2.checkWlanString(ThemeApp.getInstance().getString(2131689927));
                mDownloadingProgress.setProgress(progress, connectWlanText);
            } else {
                // In any other downloading case, only the progress value is shown, with an empty
                // label.
                mDownloadingProgress.setProgress(progress, "");
            }
        } else {
            // 更新下载状态
            if (downloadFlagView != null) {
                // Built-in or already downloaded items hide the flag; all others show it.
                if (themeItem.getIsInnerRes() || themeItem.getFlagDownload()) {
                    LogUtils.d(TAG, "updateDownloadingProgress: hide downloadFlagView " + themeItem.getName() + ": " + themeItem.getFlagDownload() + " -- " + themeItem.getIsInnerRes());
                    // 已下载或者是内置的原子的话就隐藏
                    downloadFlagView.setVisibility(View.GONE);
                } else {
                    LogUtils.d(TAG, "updateDownloadingProgress: show downloadFlagView");
                    // 未下载的原子就显示出来
                    downloadFlagView.setVisibility(View.VISIBLE);
                }
            }
            // The overlay is detached, but the field keeps its reference until the next
            // initDownloadingProgress replaces it.
            if (mDownloadingProgress != null) {
                if (mRootView != null) {
                    mRootView.removeView(mDownloadingProgress);
                }
            }
        }
    }
}
