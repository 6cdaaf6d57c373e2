/*
 * Backs the behavior wallpaper list. Each bean in behaviorList is one row, and getRealItemViewType
 * makes it a name header, a single-image row or a sliding row. getItemViewHolder and
 * bindItemViewHolder then build and fill the matching holders. A tap on a single preview opens the
 * owning package's settings activity, while a tap on a default icon opens the online list, first
 * passing through the user agreement dialog in basic service mode, whose answer returns through
 * onDialogResult. setmBehaviorList must be called before binding, and onDestory releases the
 * helper and dialog callbacks.
 */
package com.evmerel.theme.behavior;

import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.behavior.protocol.BehaviorStateBean;
import com.evmerel.theme.behavior.protocol.BehaviorWallpaperInfoBean;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.recyclerview.LRecyclerViewAdapter;
import com.evmerel.theme.splash.UserAgreementHelper;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ViewPaddingUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.ThemeUtils;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.util.ArrayList;

import app.behavior.util.BehaviorWallpaperUtils;
import app.fold.FoldScreenUtils;
import app.fold.FoldUtils;

/**
 * 描述：壁纸岛组adapter
 */
public class BehaviorGroupAdapter extends LRecyclerViewAdapter implements
        UserAgreementHelper.SplashCallback, DialogResultCallback{
    public static final String TAG = "BehaviorGroupAdapter";

    public static final int VIEW_TYPE_NAME = 1;
    public static final int VIEW_TYPE_APP_ONE = 2;
    public static final int VIEW_TYPE_SLIDE = 3;


    //壁纸岛状态
    public BehaviorStateBean behaviorState;
    /**
     * Rows in display order; positions passed to the binding and type methods index this list
     * directly.
     */
    public ArrayList<BehaviorApkDataBean> behaviorList;

    public UserAgreementHelper splashHelper = null;
    public ThemeDialogManager dialogManager = null;
    public Context context;
    /**
     * Source tag sent with every click report.
     */
    public String fromSource;
    /**
     * Row and offset stored by setScrollToPosition. When that row is bound, its sliding holder is
     * scrolled to offset minus one, or to 0 when the offset is 0.
     */
    public int scrollPosition;
    public int scrollOffset;
    public int pendingBehaviorType = -1; //当前调用Permission框的类型，因为有用户使用服务判断
    public boolean isFromSettings = false; // 是否是系统壁纸进入
    /**
     * Fallback type name used in the image's content description when a bean has no type name;
     * wallpaperLabel is appended after it.
     */
    public String defaultTypeDesc;
    public String wallpaperLabel;

    public BehaviorGroupAdapter(Context context, BehaviorStateBean behaviorState, String fromSource) {
        this.context = context;
        this.behaviorState = behaviorState;
        this.fromSource = fromSource;
        // The adapter is the callback of both the agreement helper and the dialog manager, so
        // onSpanClick and onDialogResult come back here, and onDestory detaches them.
        splashHelper = new UserAgreementHelper(this);
        dialogManager = new ThemeDialogManager(this.context, this);
        // isFromSettings stays false for any context that is not a FragmentActivity.
        if (context instanceof FragmentActivity) {
            isFromSettings = FoldScreenUtils.isFromSettings((FragmentActivity) context);
        }
        defaultTypeDesc = context.getString(R.string.description_text_wallpaper_type);
        wallpaperLabel = context.getString(R.string.wallpaper);
    }

    /**
     * Loads into the holder's image the bitmap that BehaviorWallpaperUtils reads from the bean's
     * preview package for the icon's file path.
     */
    public static void loadBehaviorIcon(BehaviorGroupViewHolder groupViewHolder, BehaviorApkDataBean data,
            BehaviorWallpaperInfoBean.Image itemDefaultIcon) {
        ImageLoadUtils.loadBehaviorWallpaperPageIcon(groupViewHolder.behaviorImg,
                BehaviorWallpaperUtils.loadBehaviorBitmap(ThemeApp.getInstance(), data.getPreviewImgsPkgName(), itemDefaultIcon.filePath));
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        ThemeLog.d(TAG, "getItemViewHolder: viewType = " + viewType);
        RecyclerView.ViewHolder itemHolder;
        // Sliding rows get their view from BehaviorSlideViewHolder and share behaviorState. Name
        // and single-image rows are inflated from their layouts.
        if (viewType == VIEW_TYPE_SLIDE) {
            View slideView = BehaviorSlideViewHolder.getView(context);
            BehaviorSlideViewHolder slideViewHolder = new BehaviorSlideViewHolder(slideView, behaviorState);
            itemHolder = slideViewHolder;
        } else {
            View itemView = BehaviorGroupViewHolder.inflateHolderView(parent, viewType);
            // The context is cast to FragmentActivity here, so the adapter needs that kind of
            // host. Response attributes are enabled only when the screen was not opened from
            // settings.
            ViewPaddingUtils.enableResponseAttr(itemView, !FoldScreenUtils.isFromSettings((FragmentActivity)context));
            BehaviorGroupViewHolder holder = new BehaviorGroupViewHolder(itemView);
            itemHolder = holder;
        }
        // Only single-image rows opened from system settings, on the inner screen of a foldable,
        // are resized; in every other case the holder keeps its layout size.
        if (viewType == VIEW_TYPE_APP_ONE && isFromSettings) {
            if (FoldScreenUtils.isInnerScreen() && FoldScreenUtils.foldAble) {
                // Views that FoldScreenUtils does not report as Rx views keep their layout size.
                if (!FoldScreenUtils.isRxView(itemHolder.itemView)) {
                    return itemHolder;
                }
                // With the new fold UI, the settings dimensions are chosen by orientation and, in
                // landscape, by which side the camera is on. Otherwise a single settings pair is
                // used.
                if (FoldScreenUtils.newFoldUi) {
                    if (FoldUtils.isScreenLandscape(context)) {
                        if (FoldUtils.isScreenLandSpaceWithCameraRight(context)) {
                            //右横折
                            ViewPaddingUtils.initResponseHeightAndWidth(itemHolder.itemView, R.dimen.behavior_item_one_width,
                                    R.dimen.behavior_settings_item_one_width_landspace_right_fold_new_fold_series,
                                    R.dimen.behavior_item_one_height,
                                    R.dimen.behavior_settings_item_one_height_landspace_right_fold_new_fold_series);
                        } else {
                            //左横折
                            ViewPaddingUtils.initResponseHeightAndWidth(itemHolder.itemView, R.dimen.behavior_item_one_width,
                                    R.dimen.behavior_settings_item_one_width_landspace_left_fold_new_fold_series,
                                    R.dimen.behavior_item_one_height,
                                    R.dimen.behavior_settings_item_one_height_landspace_left_fold_new_fold_series);
                        }
                    } else {
                        //竖折
                        ViewPaddingUtils.initResponseHeightAndWidth(itemHolder.itemView, R.dimen.behavior_item_one_width,
                                R.dimen.behavior_settings_item_one_width_fold_new_fold_series,
                                R.dimen.behavior_item_one_height,
                                R.dimen.behavior_settings_item_one_height_fold_new_fold_series);
                    }
                } else {
                    ViewPaddingUtils.initResponseHeightAndWidth(itemHolder.itemView, R.dimen.behavior_item_one_width,
                            R.dimen.behavior_item_one_width_settings,
                            R.dimen.behavior_item_one_height,
                            R.dimen.behavior_item_one_height_settings);
                }
            }
        }
        return itemHolder;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The position must index behaviorList, which is read before any type check. A null bean
        // leaves the holder unbound.
        BehaviorApkDataBean data = behaviorList.get(position);

        if (viewHolder instanceof BehaviorGroupViewHolder && data != null) {

            // Name rows and single-image rows share BehaviorGroupViewHolder, so the row type is
            // computed again to tell them apart.
            int viewType = getRealItemViewType(position);
            BehaviorGroupViewHolder groupViewHolder = (BehaviorGroupViewHolder) viewHolder;
            ArrayList<ThemeItem> itemList = data.getmBehaviorItem20List();

            if (viewType == VIEW_TYPE_NAME) {
                //更新壁纸类型名
                String typeName = data.behaviortypeName;
                groupViewHolder.groupName.setText(typeName);
                ThemeUtils.setContentDescription(groupViewHolder.groupName, typeName);
            } else if (viewType == VIEW_TYPE_APP_ONE) {

                // With exactly one item, that item's own preview is shown. Zero items or a null
                // list fall through to the wallpaper's default icon below, and two or more items
                // never reach here because they are sliding rows.
                if (itemList != null && itemList.size() == 1) {
                    ImageLoadUtils.ImageLoadInfo themeImageLoadInfo = new ImageLoadUtils.ImageLoadInfo();
                    themeImageLoadInfo.imageView = groupViewHolder.behaviorImg;
                    // No image is loaded into a view whose activity is finishing or destroyed.
                    if (groupViewHolder.behaviorImg != null && !isActivityDestroyed(groupViewHolder.behaviorImg.getContext())) {
                        // Built-in items use their thumbnail, and other items use their extra
                        // thumbnail.
                        if (itemList.get(0).getIsInnerRes()) {
                            //有内置壁纸
                            ImageLoadUtils.loadBehaviorWallpaperPageIcon(themeImageLoadInfo, itemList.get(0).getThumbnail());
                        } else {
                            //无内置壁纸
                            ImageLoadUtils.loadBehaviorWallpaperPageIcon(themeImageLoadInfo, itemList.get(0).getExtraThumbnail());
                        }
                    }

                    groupViewHolder.behaviorImg.setOnClickListener((view) ->
                        onInnerItemClick(data, itemList, view)
                    );
                    // The applied flag shows only when both the bean's behavior type and the
                    // item's inner id match behaviorState.common. A missing state or common part
                    // hides it.
                    if (groupViewHolder.applyFlag != null) {
                        if (behaviorState != null && behaviorState.common != null && data.getBehaviorType() == behaviorState.common.behaviorType
                                && itemList.get(0).getInnerId() == behaviorState.common.innerId) {
                            groupViewHolder.applyFlag.setVisibility(View.VISIBLE);
                        } else {
                            groupViewHolder.applyFlag.setVisibility(View.GONE);
                        }
                    }

                } else {
                    //更新壁纸icon图
                    BehaviorWallpaperInfoBean wallpaperInfo = data.getWallpaperInfo();
                    if (wallpaperInfo != null) {
                        BehaviorWallpaperInfoBean.Image itemDefaultIcon = wallpaperInfo.itemDefaultIcon;
                        // The default icon path is rewritten in place on the bean, so "a/icon.png"
                        // becomes "a/icon.jpg". Later binds then find no png suffix and leave it
                        // unchanged.
                        if (!TextUtils.isEmpty(itemDefaultIcon.filePath) && itemDefaultIcon.filePath.endsWith("png")) {
                            itemDefaultIcon.filePath = itemDefaultIcon.filePath.replace("png", "jpg");
                        }
                        if (groupViewHolder.itemView instanceof BehaviorWallpaperListItemView) {
                            ((BehaviorWallpaperListItemView) groupViewHolder.itemView).updateView();
                        }

                        // The load is posted to the image view, so it runs later on the UI thread,
                        // after binding has returned.
                        groupViewHolder.behaviorImg.post(() -> loadBehaviorIcon(groupViewHolder, data, itemDefaultIcon));
                        groupViewHolder.behaviorImg.setOnClickListener((view) -> onIconClick(position, itemDefaultIcon, data, view));
                    }
                }
                // The content description is the type name, or defaultTypeDesc when that is empty,
                // followed by the wallpaper label.
                String typeName = TextUtils.isEmpty(data.behaviortypeName) ? defaultTypeDesc : data.behaviortypeName;
                ThemeUtils.setContentDescription(groupViewHolder.behaviorImg, typeName + wallpaperLabel);
            }
        } else if (viewHolder instanceof BehaviorSlideViewHolder && data != null) {
            BehaviorSlideViewHolder slideViewHolder = (BehaviorSlideViewHolder)viewHolder;
            // The stored scroll is applied only when the stored row is bound. An offset of 3
            // scrolls to 2, and an offset of 0 or 1 scrolls to 0.
            if (scrollPosition == position) {
                if (scrollOffset == 0) {
                    slideViewHolder.setScrollPosition(0);
                } else {
                    slideViewHolder.setScrollPosition(scrollOffset - 1);
                }
            }

            // The slide holder passes back the tapped item's index, which onSlideItemClick uses to
            // pick from the bean's item list.
            slideViewHolder.updateComponent(context, data, (v) -> onSlideItemClick(data, v));
        }
    }

    /**
     * Contexts that are not activities are treated as alive.
     */
    public final boolean isActivityDestroyed(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    /**
     * Marks the single item as the selected preview through the bean's authority. It then opens
     * the package's settings activity, sending the inner id as both innerId and preview_id, and
     * reports the click with index 1.
     */
    public final void onInnerItemClick(BehaviorApkDataBean data, ArrayList<ThemeItem> itemList, View view) {
        ThemeLog.d(TAG, "bindItemViewHolder: setOnClickListener getPkgName = " + data.getPkgName() + " getSettingActivity = " + data.getWallpaperInfo().settingsActivity);
        int innerId = itemList.get(0).getInnerId();
        ThemeLog.d(TAG, "setSelectedPreview:" + innerId);
        BehaviorWallpaperUtils.setSelectedPreview(ThemeApp.getInstance(), data.getAuthorite(), innerId);
        Intent intent = new Intent();
        intent.setClassName(data.getPkgName(), data.getWallpaperInfo().settingsActivity);
        intent.putExtra("requester", ThemeUtils.getBehaviorWallpaperFrom());
        intent.putExtra("innerId", innerId);
        intent.putExtra("preview_id", innerId);
        FoldScreenUtils.tryFoldFullScreenAddCancelBreakFlagIfNeed(context, intent);
        context.startActivity(intent);

        VivoDataReporter.getInstance().reportBehaviorListClick(13, String.valueOf(innerId), 1, data.getBehaviorType(), fromSource, mResListInfo);
    }

    /**
     * Maps the adapter position to the report index with integer division: positions 1 and 2 give
     * 0, and positions 3 and 4 give 1. Any exception from reporting, the dialog or navigation is
     * logged and swallowed.
     */
    public final void onIconClick(int position, BehaviorWallpaperInfoBean.Image itemDefaultIcon, BehaviorApkDataBean data, View view) {
        try {
            //更新数据上报
            int pos = (position + 1) / 2 - 1;
            VivoDataReporter.getInstance().reportBehaviorListClick(13, itemDefaultIcon.filePath,
                pos, data.getBehaviorType(), fromSource, mResListInfo);

            // In basic service mode the type is parked in pendingBehaviorType and the agreement
            // dialog is shown. The online list opens only after PERMISSION_AGREE arrives in
            // onDialogResult.
            if (SharedPrefUtils.isBasicServiceType()) {
                //Permission 权限协议
                pendingBehaviorType = data.getBehaviorType();
                dialogManager.requestUserAgreementDialog(splashHelper, false);
            } else {
                //按钮跳转网络数据
                goToOnlineBehaviorPaperList(data.getBehaviorType());
                VivoDataReporter.getInstance().reportBehaviorPreviewPageExpose();
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "behaviorIconImg click Exception:" + e.getMessage());
        }
    }

    /**
     * v is the tapped item's index in the bean's item list. The extras add the item's behavior
     * type, and the click report uses v + 1, so the first item reports 1.
     */
    public final void onSlideItemClick(BehaviorApkDataBean data, int v) {
        ThemeLog.d(TAG, "bindItemViewHolder: onImageClick getPkgName = " + data.getPkgName() + " getSettingActivity = " + data.getWallpaperInfo().settingsActivity);
        ThemeItem item = data.getmBehaviorItem20List().get(v);
        int innerId = item.getInnerId();
        ThemeLog.d(TAG, "setSelectedPreview:" + item.toString());
        BehaviorWallpaperUtils.setSelectedPreview(ThemeApp.getInstance(), data.getAuthorite(), innerId);
        Intent intent = new Intent();
        intent.setClassName(data.getPkgName(), data.getWallpaperInfo().settingsActivity);
        intent.putExtra("requester", ThemeUtils.getBehaviorWallpaperFrom());
        intent.putExtra("behaviorType", item.getBehaviortype());
        intent.putExtra("innerId", item.getInnerId());
        intent.putExtra("preview_id", innerId);
        FoldScreenUtils.tryFoldFullScreenAddCancelBreakFlagIfNeed(context, intent);
        context.startActivity(intent);

        VivoDataReporter.getInstance().reportBehaviorListClick(13, String.valueOf(innerId), v + 1, data.getBehaviorType(), fromSource, mResListInfo);
    }

    @Override
    public int getRealItemCount() {
        // A list that has not been set yet counts as empty.
        if (behaviorList == null) return 0;
        return behaviorList.size();
    }

    @Override
    public int getRealItemViewType(int position) {
        // Out-of-range positions, a missing list, a null bean and name beans all give the name
        // type. Beans with two or more items become sliding rows. Any other bean, including one
        // with zero or null items, becomes a single-image row.
        if (behaviorList == null || behaviorList.size() <= position || position < 0) return VIEW_TYPE_NAME;
        BehaviorApkDataBean data = behaviorList.get(position);
        if (data == null)   return VIEW_TYPE_NAME;
        if (data.groupType == BehaviorApkDataBean.NAME_TYPE) return VIEW_TYPE_NAME;
        ArrayList<ThemeItem> itemList = data.getmBehaviorItem20List();
        if (itemList != null && itemList.size() >= 2) {
            return VIEW_TYPE_SLIDE;
        }
        return VIEW_TYPE_APP_ONE;
    }

    public final void goToOnlineBehaviorPaperList(final int behaviorType) {
        // Lite builds do not open the online list and offer the reinstall dialog instead, whose
        // answer arrives as RECOVER_INSTALL.
        if (CommonUtils2.getInstance().isLite()) {
            dialogManager.showRecoverInstallDialog();
        } else {
            try {
                // Opens the online behavior paper list for the given behaviorType, passing all
                // local behavior papers. Failures are only logged at verbose level.
                ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
                resListInfo.useNewPage = true;
                resListInfo.listType = 2;
                resListInfo.title = context.getString(R.string.online_behavior_paper);
                resListInfo.showBack = true;
                resListInfo.statusBarTranslucent = false;
                resListInfo.resType = 13;
                resListInfo.localAllBehaviorResDataArrayList = BehaviorWallpaperHelper.getInstance().getAllLocalBehaviorPapers();
                resListInfo.mBehaviorType = behaviorType; //壁纸类型
                ThemeLog.d(TAG, "goToList ==========goToList");
                ResListUtils.startResListActivity(context, resListInfo);
            } catch (Exception e) {
                ThemeLog.v(TAG, "goToOnlineBehaviorPaperList error " + e.getMessage());
            }
        }
    }

    /**
     * Asks the agreement helper and the dialog manager to reset their callbacks, which point at
     * this adapter. Call it when the host goes away.
     */
    public void onDestory()
    {
        if (splashHelper != null) {
            splashHelper.resetCallback();
        }
        if (dialogManager != null) {
            dialogManager.resetCallback();
        }
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        // PERMISSION_KNOW shows the agreement dialog again through the one-argument overload.
        // PERMISSION_AGREE uses the parked type and then clears it back to -1. RECOVER_INSTALL
        // installs the bundled package and closes all activities.
        if (result == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {
            dialogManager.requestUserAgreementDialog(splashHelper);
        } else if (result == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {
            goToOnlineBehaviorPaperList(pendingBehaviorType); //显示在线网络数据
            pendingBehaviorType = -1; //清空变量
        } else if (result == ThemeDialogManager.DialogResult.RECOVER_INSTALL) {
            PackageInstallUtils.quickInstall(context, "system/custom/app/BBKTheme/BBKTheme.apk", false);
            ThemeApp.getInstance().clearAllActivity();
        }
    }

    @Override
    public void onSpanClick(View v) {
        dialogManager.hideUserAgreementDialog();
        dialogManager.showUserInstructionsNewDialog(false);
    }

    /**
     * One holder serves both the name layout and the single-image layout, so views are
     * null-checked before they are styled.
     */
    public static class BehaviorGroupViewHolder extends RecyclerView.ViewHolder {

        public TextView groupName;
        public ImageView behaviorImg;
        public ImageView applyFlag;

        public BehaviorGroupViewHolder(@NonNull View itemView) {
            super(itemView);

            // 初始化控件
            groupName = itemView.findViewById(R.id.group_name);
            behaviorImg = itemView.findViewById(R.id.behavior_img);
            // On foldable devices, the title gets 16sp text, no padding and a margin_16 top margin
            // on the row, and the divider is hidden. The image gets margin_16 rounding on all
            // corners, and root_layout is set to a height of margin_46.
            if (FoldScreenUtils.foldAble) {
                if (groupName != null) {
                    //修改字体及padding
                    groupName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    groupName.setPadding(0, 0, 0, 0);
                    groupName.setGravity(Gravity.CENTER_VERTICAL);

                    ViewGroup.LayoutParams textLayoutParams = itemView.getLayoutParams();
                    // The top margin is applied only when the row's layout params are margin
                    // params; otherwise this step is skipped.
                    if (textLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams textMarginLayout = (ViewGroup.MarginLayoutParams) textLayoutParams;
                        textMarginLayout.topMargin = itemView.getResources().getDimensionPixelOffset(R.dimen.margin_16);
                        itemView.setLayoutParams(textMarginLayout);
                    }
                }

                View divLine = itemView.findViewById(R.id.title_div_bottom_line);
                if (divLine != null) {
                    divLine.setVisibility(View.GONE);
                }

                if (behaviorImg instanceof ShapeableImageView) {
                    ShapeableImageView img = (ShapeableImageView) behaviorImg;
                    //对icon图的各个角进行设置
                    int ShapeValue = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_16);
                    img.setShapeAppearanceModel(ShapeAppearanceModel.builder()
                            .setAllCorners(CornerFamily.ROUNDED, ShapeValue)
                            .build());
                }

                LinearLayout layout = itemView.findViewById(R.id.root_layout);
                if (layout != null) {
                    // The params of root_layout are cast to LinearLayout params, so its parent
                    // must be a LinearLayout.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
                    layoutParams.height = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_46);
                    layout.setLayoutParams(layoutParams);
                }
            }
            
            applyFlag = itemView.findViewById(R.id.apply_flag);
        }

        /**
         * Returns null for any type other than name or single-image, since sliding rows are built
         * separately in getItemViewHolder.
         */
        public static View inflateHolderView(ViewGroup parent, int viewType) {
            View view = null;
            if (viewType == VIEW_TYPE_NAME) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.behavior_group_name_item, parent, false);
            } else if (viewType == VIEW_TYPE_APP_ONE) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.behavior_group_app_one_item, parent, false);
            }
            return view;
        }
    }

    /**
     * Only stores the values; they take effect the next time bindItemViewHolder binds that
     * position.
     */
    public void setScrollToPosition(int position, int offset) {
        scrollPosition = position;
        scrollOffset = offset;
    }
    /**
     * Keeps the caller's list reference and does not itself notify the adapter.
     */
    public void setmBehaviorList(ArrayList<BehaviorApkDataBean> list) {
        behaviorList = list;
    }

}
