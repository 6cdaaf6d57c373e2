/*
 * Backs a RecyclerView that lists behavior wallpapers grouped by type, one row per entry of
 * behaviorList. getRealItemViewType sorts each entry into a group-name row (1), a single-icon row
 * (2), or a horizontally sliding row (3) for entries holding two or more items, and
 * bindItemViewHolder fills each row to match. Tapping an item records it as the selected preview
 * and starts the wallpaper package's settings activity. Tapping a group icon opens the online
 * list, but first runs an agreement or online-content dialog when basic-service mode is on or the
 * online switch is off. In that case the clicked type waits in pendingBehaviorType until
 * onDialogResult continues, and onDestory releases both callback holders.
 */
package com.evmerel.theme.wallpaper.behavior;

import org.greenrobot.eventbus.EventBus;
import com.evmerel.theme.utils.DialogResultCallback;
import app.behavior.util.BehaviorWallpaperUtils;
import app.wallpaper.BehaviorWallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SpanClickListener;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.OnlineContentChangeMessage;
import com.evmerel.theme.recyclerview.LRecyclerViewAdapter;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.behavior.protocol.BehaviorStateBean;
import com.evmerel.theme.wallpaper.behavior.protocol.BehaviorWallpaperInfoBean;

import java.util.ArrayList;

public class BehaviorGroupAdapter extends LRecyclerViewAdapter implements SpanClickListener, DialogResultCallback {
    /**
     * Wallpaper state the applied flag is compared against, also handed to every slide row; may be
     * null, in which case no flag is shown.
     */
    public final BehaviorStateBean behaviorState;
    /**
     * Accessibility text used when an entry has an empty type name.
     */
    public final String wallpaperTypeDesc;
    /**
     * Row data; null makes the adapter empty. Must be set through setmBehaviorList before any row
     * is bound.
     */
    public ArrayList<BehaviorApkDataBean> behaviorList;
    /**
     * Passed unchanged to every click report.
     */
    public final String reportSource;
    public final Context context;
    /**
     * Span callback that routes clicks on the agreement text back to onSpanClick.
     */
    public CallbackClickableSpan iconCallback = null;
    /**
     * Shows the agreement, online-content and recover-install dialogs; its results arrive in
     * onDialogResult.
     */
    public ThemeDialogManager onlineDialogHelper = null;
    /**
     * Row position whose slide list gets scrollOffset applied on bind; set through
     * setScrollToPosition.
     */
    public int scrollToPosition;
    public int scrollOffset;
    /**
     * Set just before a dialog is shown so that onDialogResult can open the online list for the
     * type the user tapped.
     */
    public int pendingBehaviorType = -1; // 默认值为-1，表示无待处理的behaviorType

    /**
     * Both helpers receive this adapter as their callback, so span clicks and dialog results come
     * back here.
     */
    public BehaviorGroupAdapter(Context context, BehaviorStateBean behaviorState, String reportSource) {
        this.context = context;
        this.behaviorState = behaviorState;
        this.reportSource = reportSource;
        this.iconCallback = new CallbackClickableSpan(this);
        this.onlineDialogHelper = new ThemeDialogManager(context, this);
        // Resolved once, because it is read for every row that has no type name.
        wallpaperTypeDesc = context.getString(R.string.description_text_wallpaper_type);
        context.getString(R.string.wallpaper);
    }

    @Override
    public final void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Read before the holder check; this relies on behaviorList being non-null and position
        // being in range, which holds because getRealItemCount reports 0 for a null list.
        BehaviorApkDataBean behaviorInfo = behaviorList.get(position);
        if (holder instanceof BehaviorGroupViewHolder && behaviorInfo != null) {
            // The type is recomputed from the data, so it matches the layout chosen in
            // getItemViewHolder for types 1 and 2.
            int viewType = getRealItemViewType(position);
            BehaviorGroupViewHolder viewHolder = (BehaviorGroupViewHolder) holder;
            ArrayList<ThemeItem> mBehaviorItem20LsK= behaviorInfo.getmBehaviorItem20List();
            if (viewType == 1) {
                viewHolder.groupNameView.setText(behaviorInfo.behaviortypeName);
                View behaviorGroupNameView = viewHolder.groupNameView;
                // The label is removed from accessibility traversal while its content description
                // is still set.
                behaviorGroupNameView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                ThemeUtils.setContentDescription(behaviorGroupNameView, behaviorInfo.behaviortypeName);
            } else if (viewType == 2) {
                // Exactly one item: its own thumbnail is shown, taken from getThumbnail for inner
                // resources and from getExtraThumbnail otherwise.
                if (mBehaviorItem20LsK != null && mBehaviorItem20LsK.size() == 1) {
                    ImageLoadUtils.ImageLoadInfo imageLoadInfo = new ImageLoadUtils.ImageLoadInfo();
                    imageLoadInfo.imageView = viewHolder.behaviorImageView;
                    if(mBehaviorItem20LsK.get(0).getIsInnerRes()){
                        ImageLoadUtils.loadBehaviorWallpaperPageIcon(context, imageLoadInfo, mBehaviorItem20LsK.get(0).getThumbnail());
                    }else {
                        ImageLoadUtils.loadBehaviorWallpaperPageIcon(context, imageLoadInfo, mBehaviorItem20LsK.get(0).getExtraThumbnail());
                    }
                    // The whole row opens the settings for that single item.
                    viewHolder.itemView.setOnClickListener(v -> launchBehaviorSettingsFirst(this, behaviorInfo, mBehaviorItem20LsK));

                    ImageView applyFlag = viewHolder.applyFlagView;
                    // The flag view is null-checked. It is shown only when the state's common type
                    // equals this group's type and the state's innerId equals the item's getId;
                    // otherwise it is hidden, so a recycled holder never keeps a stale flag.
                    if (applyFlag != null) {
                        // 检查行为状态、通用状态和应用标志
                        if (behaviorState != null
                                && behaviorState.common != null
                                && behaviorInfo.getBehaviorType() == behaviorState.common.behaviorType
                                && mBehaviorItem20LsK.get(0).getId() == behaviorState.common.innerId) {
                            applyFlag.setVisibility(View.VISIBLE);
                        } else {
                            applyFlag.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Reached when the item list is null or empty. Only the default icon is used
                    // here, and a null info bean sets neither image nor click listener.
                    BehaviorWallpaperInfoBean infoBean = behaviorInfo.getWallpaperInfo();
                    if (infoBean != null) {
                        BehaviorWallpaperInfoBean.Image imageGroupBean = infoBean.itemDefaultIcon;
                        // The bean is changed in place, so the report in onBehaviorIconClick sees
                        // the rewritten path. String.replace swaps every "png" in the path:
                        // "a/png/b.png" becomes "a/jpg/b.jpg".
                        if(!TextUtils.isEmpty(imageGroupBean.filePath) && imageGroupBean.filePath.endsWith("png")) {
                            imageGroupBean.filePath = imageGroupBean.filePath.replace("png","jpg");
                        }
                        // The bitmap is read from the package named by getPreviewImgsPkgName.
                        ImageLoadUtils.loadBehaviorWallpaperPageIcon(context, viewHolder.behaviorImageView,
                                BehaviorWallpaperUtils.loadBehaviorBitmap(ThemeApp.getInstance(), behaviorInfo.getPreviewImgsPkgName(), imageGroupBean.filePath));
                        // The row position is captured so the click report can derive an index
                        // from it.
                        viewHolder.itemView.setOnClickListener(v -> onBehaviorIconClick(this, position, imageGroupBean, behaviorInfo));
                    }
                }

                String typeName;

                // Single-icon and empty groups alike fall back to wallpaperTypeDesc for
                // accessibility.
                if ((!TextUtils.isEmpty(behaviorInfo.behaviortypeName))) {
                    typeName = behaviorInfo.behaviortypeName;
                } else {
                    typeName = wallpaperTypeDesc;
                }
                ImageView imageView = viewHolder.behaviorImageView;
                ThemeUtils.setContentDescription(imageView, typeName);
                // The row is announced as one phrase joining the type name, "-" and the
                // tap-to-activate hint.
                AccessibilityUtils2.setPlainTextDesc(holder.itemView, AccessibilityUtils2.stringAppend(typeName, "-", context.getResources().getString(R.string.description_text_tap_to_activate)));
                // Posted so it runs after this bind, once the row's children exist, and then
                // silences them.
                holder.itemView.post(new GroupItemPostRunnable(holder));
            }
        } else if(holder instanceof BehaviorSlideViewHolder && behaviorInfo != null){
            // Only the row matching scrollToPosition receives the offset. The holder keeps its
            // last scrollPosition otherwise, even when recycled. Offset 0 stays 0, and offset 3
            // becomes index 2.
            if (scrollToPosition == position) {
                ((BehaviorSlideViewHolder) holder).setScrollPosition(scrollOffset == 0 ? 0 : scrollOffset - 1);
            }
            ((BehaviorSlideViewHolder) holder).updateComponent(context, behaviorInfo, new BehaviorItemClickListener(){
                @Override
                public void onImageClick(ThemeItem behaviorItem, int position) {
                    launchBehaviorSettings(BehaviorGroupAdapter.this, behaviorInfo, position);
                }
            });
        }
    }

    /**
     * Static so the click lambdas only capture the adapter. Any exception is logged and swallowed.
     */
    public static void onBehaviorIconClick(final BehaviorGroupAdapter adapter, int position, BehaviorWallpaperInfoBean.Image imageGroupBean, BehaviorApkDataBean behaviorInfo) {
        try {
            //点击进入动态在线壁纸列表
            int resInnerId = (position + 1) / 2 - 1;
            VivoDataReporter.getInstance().reportBehaviorListClick(13, imageGroupBean.filePath, resInnerId, behaviorInfo.getBehaviorType(), adapter.reportSource, adapter.mResListInfo);
            // Either dialog stores the type and returns. Navigation and the preview-page exposure
            // report happen only when the online switch is already on.
            if (SharedPrefUtils.isBasicServiceType()) {
                adapter.pendingBehaviorType = behaviorInfo.getBehaviorType();
                adapter.onlineDialogHelper.requestUserAgreementDialog(adapter.iconCallback, false);
                return;
            } else if (!SharedPrefUtils.getOnlineSwitchState()) {
                adapter.pendingBehaviorType = behaviorInfo.getBehaviorType();
                adapter.onlineDialogHelper.showOnlineContentDialog();
                return;
            }
            adapter.goToOnlineBehaviorPaperList(behaviorInfo.getBehaviorType());
            VivoDataReporter.getInstance().reportBehaviorPreviewPageExpose();
        } catch (Exception e) {
            ThemeLog.e("BehaviorGroupAdapter", "behaviorIconImg click Exception:" + e);
        }
    }

    /**
     * position indexes getmBehaviorItem20List. getWallpaperInfo must be non-null here, since it is
     * dereferenced for the log and the intent.
     */
    public static void launchBehaviorSettings(BehaviorGroupAdapter adapter, BehaviorApkDataBean behaviorInfo, int position) {
        ThemeLog.d("BehaviorGroupAdapter", "bindItemViewHolder: onImageClick getPkgName = " + behaviorInfo.getPkgName()
                + " getSettingActivity = " + behaviorInfo.getWallpaperInfo().settingsActivity);
        ThemeItem themeItem = behaviorInfo.getmBehaviorItem20List().get(position);
        int settingsInnerId = themeItem.getInnerId();
        ThemeLog.d("BehaviorGroupAdapter", "setSelectedPreview:" + themeItem.toString());
        // Recorded through the package's authority before the settings activity starts.
        BehaviorWallpaperUtils.setSelectedPreview(ThemeApp.getInstance(), behaviorInfo.getAuthorite(), settingsInnerId);
        Intent intent = new Intent();
        // The explicit component is the package's settings activity. innerId and preview_id both
        // carry the item's innerId.
        intent.setClassName(behaviorInfo.getPkgName(), behaviorInfo.getWallpaperInfo().settingsActivity);
        intent.putExtra("requester", ThemeUtils.getBehaviorWallpaperFrom());
        intent.putExtra("behaviorType",themeItem.getBehaviortype());
        intent.putExtra("innerId",themeItem.getInnerId());
        intent.putExtra("preview_id", settingsInnerId);
        adapter.context.startActivity(intent);
        // The report index is 1-based, so item 0 is reported as 1.
        VivoDataReporter.getInstance().reportBehaviorListClick(13, String.valueOf(settingsInnerId), position + 1, behaviorInfo.getBehaviorType(), adapter.reportSource, adapter.mResListInfo);
    }

    /**
     * Single-item counterpart of launchBehaviorSettings: it always uses the first item, adds no
     * behaviorType extra, and does nothing when the wallpaper info is null.
     */
    public static void launchBehaviorSettingsFirst(BehaviorGroupAdapter adapter, BehaviorApkDataBean behaviorInfo, ArrayList<ThemeItem> mBehaviorItems) {
        if (behaviorInfo.getWallpaperInfo() != null) {
            ThemeLog.d("BehaviorGroupAdapter", "bindItemViewHolder: setOnClickListener getPkgName = " + behaviorInfo.getPkgName()
                    + " getSettingActivity = " + behaviorInfo.getWallpaperInfo().settingsActivity);
            int settingsInnerId = mBehaviorItems.get(0).getInnerId();
            ThemeLog.d("BehaviorGroupAdapter", "setSelectedPreview:" + settingsInnerId);
            BehaviorWallpaperUtils.setSelectedPreview(ThemeApp.getInstance(), behaviorInfo.getAuthorite(), settingsInnerId);
            Intent intent = new Intent();
            intent.setClassName(behaviorInfo.getPkgName(), behaviorInfo.getWallpaperInfo().settingsActivity);
            intent.putExtra("requester", ThemeUtils.getBehaviorWallpaperFrom());
            intent.putExtra("innerId",settingsInnerId);
            intent.putExtra("preview_id", settingsInnerId);
            adapter.context.startActivity(intent);
            VivoDataReporter.getInstance().reportBehaviorListClick(13, String.valueOf(settingsInnerId), 1, behaviorInfo.getBehaviorType(), adapter.reportSource, adapter.mResListInfo);
        }
    }

    /**
     * Type 3 builds a slide holder from a layout inflated without a parent. Types 1 and 2 go
     * through inflateHolderView.
     */
    @Override
    public final RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        ThemeLog.d("BehaviorGroupAdapter", "getItemViewHolder: viewType = " + viewType);
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 3) {
            View behaviorSlideView = BehaviorSlideViewHolder.getView(context);
            viewHolder = new BehaviorSlideViewHolder(behaviorSlideView, this.behaviorState);
        } else {
            View itemView = BehaviorGroupViewHolder.inflateHolderView(parent, viewType);
            viewHolder = new BehaviorGroupViewHolder(itemView);
            viewHolder.itemView.setTag(-1f);
        }
        return viewHolder;
    }

    @Override
    public final int getRealItemCount() {
        if (behaviorList == null) {
            return 0;
        }
        return behaviorList.size();
    }

    /**
     * Out-of-range positions, a null list and null entries all count as name rows. Otherwise a
     * list of 3 items gives 3, and a list of 1, 0 or null items gives 2.
     */
    @Override
    public int getRealItemViewType(int position) {
        if (behaviorList == null || behaviorList.size() <= position || position < 0) {
            return 1;
        }
        BehaviorApkDataBean banner = behaviorList.get(position);
        int viewType;
        if (banner != null) {
            if (banner.groupType == BehaviorApkDataBean.NAME_TYPE) {
                viewType = 1;
            } else {
                viewType = 2;
                ArrayList<ThemeItem> items = banner.getmBehaviorItem20List();
                if(items != null && items.size() >= 2) {
                    viewType = 3;
                }
            }
        } else {
            viewType = 1;
        }

        return viewType;
    }

    /**
     * Only the reference is replaced and nothing is notified; the caller must refresh the adapter.
     */
    public void setmBehaviorList(ArrayList<BehaviorApkDataBean> behaviorList) {
        this.behaviorList = behaviorList;
    }

    /**
     * PERMISSION_KNOW shows the agreement again. PERMISSION_AGREE opens the list if the online
     * switch is on, and otherwise asks to turn it on while keeping the pending type. ONLINE_OPEN
     * opens the list and posts an opened-content event. Any other result leaves
     * pendingBehaviorType as it is.
     */
    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        if (result == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {
            onlineDialogHelper.requestUserAgreementDialog(iconCallback);
        } else if (result == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {
            if (SharedPrefUtils.getOnlineSwitchState()) {
                goToOnlineBehaviorPaperList(pendingBehaviorType);
                pendingBehaviorType = -1;
            } else {
                onlineDialogHelper.showOnlineContentDialog();
            }
        } else if (result == ThemeDialogManager.DialogResult.ONLINE_OPEN) {
            goToOnlineBehaviorPaperList(pendingBehaviorType);
            // 在线内容状态变更通知
            OnlineContentChangeMessage message = new OnlineContentChangeMessage();
            message.setOnlineContentOpened(true);
            EventBus.getDefault().post(message);
            pendingBehaviorType = -1;
        } else if (result == ThemeDialogManager.DialogResult.RECOVER_INSTALL) {
            // Installs the package at that system path and then closes every activity of the app.
            PackageInstallUtils.quickInstall(context, "system/custom/app/BBKTheme/BBKTheme.apk", false);
            ThemeApp.getInstance().clearAllActivity();
        }
    }

    /**
     * In lite mode the recover-install dialog is shown instead, and its result comes back as
     * RECOVER_INSTALL. mBehaviorType may be -1 when no type is pending.
     */
    public final void goToOnlineBehaviorPaperList(int mBehaviorType) {
        final Context context = this.context;
        if (CommonUtils2.getInstance().isLite()) {
            onlineDialogHelper.showRecoverInstallDialog();
            return;
        }
        try {
            ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
            resListInfo.useNewPage = true;
            resListInfo.listType = 2;
            resListInfo.title = context.getString(R.string.online_behavior_paper);
            resListInfo.showBack = true;
            resListInfo.statusBarTranslucent = false;
            resListInfo.resType = 13;
            // The full set of local behavior papers is passed along with the requested type.
            resListInfo.localAllBehaviorResDataArrayList = BehaviorWallpaperManager.getInstance().getAllLocalBehaviorPapers();
            resListInfo.mBehaviorType = mBehaviorType;
            ThemeLog.d("BehaviorGroupAdapter", "goToList ==========" + "goToList");
            ResListUtils.startResListActivity(context, resListInfo);
        } catch (Exception e) {
            ThemeLog.e("BehaviorGroupAdapter", "goToOnlineBehaviorPaperList error " + e);
        }
    }

    /**
     * A click on the agreement text swaps the agreement dialog for the user-instructions dialog.
     */
    @Override
    public void onSpanClick(View widget) {
        onlineDialogHelper.hideUserAgreementDialog();
        onlineDialogHelper.showUserInstructionsNewDialog(false);
    }


    /**
     * Call this when the host goes away, so that neither helper calls back into this adapter.
     */
    public void onDestory() {
        // 解除回调监听
        if (iconCallback != null) {
            iconCallback.resetCallback();
        }
        // 解除回调监听
        if (onlineDialogHelper != null) {
            onlineDialogHelper.resetCallback();
        }
    }

    /**
     * i is an absolute row position compared in bindItemViewHolder. Nothing is notified, so the
     * offset takes effect on the next bind of that row.
     */
    public void setScrollToPosition(int i, int fromCenterOffset) {
        scrollToPosition = i;
        scrollOffset = fromCenterOffset;
    }

    /**
     * Runs once the item is laid out: its children leave accessibility, so TalkBack reads the
     * item's own description once.
     */
    static final class GroupItemPostRunnable implements Runnable {
        private final RecyclerView.ViewHolder holder;

        GroupItemPostRunnable(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void run() {
            // Only container rows have children to silence.
            if (holder.itemView instanceof ViewGroup) {
                AccessibilityUtils2.ignoreAllChildViewAccessibility((ViewGroup) holder.itemView);
            }
        }
    }

    /**
     * All three lookups run whatever layout was inflated. findViewById returns null for an id the
     * layout lacks, which is why applyFlagView is checked before use.
     */
    public static class BehaviorGroupViewHolder extends RecyclerView.ViewHolder {
        public final TextView groupNameView;
        public final ImageView behaviorImageView;
        public final ImageView applyFlagView;

        public BehaviorGroupViewHolder(@NonNull View itemView) {
            super(itemView);

            this.groupNameView = itemView.findViewById(R.id.group_name);
            this.behaviorImageView = itemView.findViewById(R.id.behavior_img);
            this.applyFlagView = itemView.findViewById(R.id.apply_flag);
        }

        /**
         * Type 1 gets the name layout and type 2 the single-icon layout. Any other type returns
         * null; type 3 never gets here because getItemViewHolder handles it.
         */
        public static View inflateHolderView(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.behavior_group_name_item, parent, false);
            } else if (viewType == 2) {
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.behavior_group_app_one_item, parent, false);
            }
            return null;
        }
    }
}
