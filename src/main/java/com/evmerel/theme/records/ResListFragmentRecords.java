/*
 * Shows the user's history records list as a fragment. setupViews builds a footer, a bottom
 * toolbar with a single delete action and, for list type 11, a title bar with select-all and
 * cancel buttons, then wires up the adapter, item animator and blur layout. startLoadData runs a
 * HistoryLoadTask on ThreadManager, and the loaded list arrives in onRecordResponseSuccess, which
 * either shows the offline empty state or passes the list to updateList. The static applyEditMode
 * keeps the adapter, footer and bottom toolbar in step when edit mode changes; before setupViews
 * the footer and toolbar are null, so it only switches the adapter. onDetach cancels an unfinished
 * load and any toolbar animation.
 */
package com.evmerel.theme.records;

import com.evmerel.theme.utils.CommonUtils2;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListFragment;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.crop.presenter.CropTaskRunnable;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.recyclerview.ThemeItemAnimator;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.SymbolsUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.widget.BottomToolbarUnifiedControlView;
import com.evmerel.theme.widget.ResListFootLayout;
import com.torviria.core.utils.VStatusBarUtils;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import app.records.ui.BottomToolbarAnimationListener;
import app.records.ui.EditModeMenuListener;
import app.records.ui.RecordSelectionCallback;
import app.records.ui.RecordsItemClickListener;
import app.records.ui.SelectAllToggleListener;
import app.records.ui.UnselectAllClickListener;

import data.history.HistoryLoadTask;
import data.history.RecordResponseListener;

import talralin.ToolbarMenuItem;

import fontsymbol.FontSymbolSupport;

import org.greenrobot.eventbus.ThreadMode;

/**
 * ARouter registers this fragment under this path, so it can be created by path rather than by
 * class reference.
 */
@Route(path = "/BizRich/ResListFragmentRecords")
public class ResListFragmentRecords extends ResListFragment implements RecordResponseListener {
    public static final int DEFAULT_STATE = 0;
    /**
     * Bottom bar holding the delete action. It is null when the root view has no
     * delete_anim_bottom_window, and every use in this class checks for that.
     */
    public BottomToolbarUnifiedControlView bottomToolbar;
    /**
     * The most recent history load, kept so that onDetach can cancel it if it has not finished.
     */
    public HistoryLoadTask loadTask = null;

    /**
     * Switches the list into edit mode when z is true and out of it when z is false. The delete
     * item is disabled in both directions, so it stays disabled until setToolbarItemEnabled(true)
     * is called. Entering edit mode adds the footer view and shows the bottom toolbar; leaving
     * removes the footer and hides the toolbar. cancelAnim runs before each show or hide so that
     * an unfinished animation does not run into the new one.
     */
    public static void applyEditMode(ResListFragmentRecords resListFragmentRecords, boolean z) {
        if (resListFragmentRecords.mAdapter != null) {
            resListFragmentRecords.mAdapter.setRecordsEditMode(z);
        }
        resListFragmentRecords.setToolbarItemEnabled(false);
        if (z) {
            if (resListFragmentRecords.mAdapter != null && resListFragmentRecords.footLayout != null) {
                resListFragmentRecords.mAdapter.addFootView(resListFragmentRecords.footLayout);
            }
            BottomToolbarUnifiedControlView bottomToolbarUnifiedControlView = resListFragmentRecords.bottomToolbar;
            if (bottomToolbarUnifiedControlView != null) {
                bottomToolbarUnifiedControlView.cancelAnim();
                resListFragmentRecords.bottomToolbar.animShow();
                return;
            }
            return;
        }
        if (resListFragmentRecords.mAdapter != null) {
            resListFragmentRecords.mAdapter.removeFooterView();
        }
        BottomToolbarUnifiedControlView bottomToolbarUnifiedControlView2 = resListFragmentRecords.bottomToolbar;
        if (bottomToolbarUnifiedControlView2 != null) {
            bottomToolbarUnifiedControlView2.cancelAnim();
            resListFragmentRecords.bottomToolbar.animHide();
        }
    }

    /**
     * Enables or disables toolbar item 0, which is the delete entry added in setupViews. Does
     * nothing if the toolbar was not found.
     */
    public final void setToolbarItemEnabled(boolean z) {
        BottomToolbarUnifiedControlView bottomToolbarUnifiedControlView = this.bottomToolbar;
        if (bottomToolbarUnifiedControlView != null) {
            bottomToolbarUnifiedControlView.setItemEnable(0, z, 1.0f, 0.5f);
        }
    }

    /**
     * Counts the items whose resId is non-empty by subtracting the empty ones from the size. For
     * example, five items with two empty resIds give 5 - 2 = 3. A null or empty list gives 0.
     */
    public static int countItemsWithResId(ArrayList<ThemeItem> arrayList) {
        if (arrayList == null || arrayList.size() <= 0) {
            return 0;
        }
        int i = 0;
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            if (TextUtils.isEmpty(arrayList.get(i2).getResId())) {
                i++;
            }
        }
        return arrayList.size() - i;
    }

    @Override
    public final void setupViews() {
        super.setupViews();
        // The footer is built here, but applyEditMode attaches it to the adapter only while edit
        // mode is on.
        this.footLayout = new ResListFootLayout(this.context);
        this.footLayout.setMinimumHeight((int) ThemeApp.getInstance().getResources().getDimension(R.dimen.reslist_loading_layout_height));
        this.footLayout.updateFootLayout(false, false);
        this.bottomToolbar = (BottomToolbarUnifiedControlView)rootView.findViewById(R.id.delete_anim_bottom_window);
        final BottomToolbarUnifiedControlView bottomToolbarUnifiedControlView = this.bottomToolbar;
        if (bottomToolbarUnifiedControlView != null) {
            Resources resources = getResources();
            bottomToolbarUnifiedControlView.setPadding(DensityUtil.dp2px(20.0f), 0, DensityUtil.dp2px(20.0f), DensityUtil.dp2px(20.0f));
            bottomToolbarUnifiedControlView.setFitSystemBarHeight(false);
            bottomToolbarUnifiedControlView.setCustomBottomPadding(0);
            // Delete is the only menu entry added, which is why setToolbarItemEnabled addresses
            // index 0. Clicks go to RecordsItemClickListener and animation events go to
            // BottomToolbarAnimationListener. The text colour resources are chosen once, for night
            // or day mode, when this runs, and init() ends the chain after every option is set.
            bottomToolbarUnifiedControlView.addMenu(new ToolbarMenuItem(getDrawable(), resources.getString(R.string.delete), 0))
                    .whetherEnableAnimation(getContext(), true)
                    .setMode(3)
                    .tintMenuTitle(Color.BLACK, Color.BLACK, Color.BLACK)
                    .setTalraLinType(0)
                    .setMaxFontLevel(4)
                    .cornerRadius(getResources().getDimensionPixelSize(R.dimen.margin_17))
                    .setClipParentView()
                    .setItemClickListener()
                    .setItemColoring(true, ThemeUtils.isNightMode()?
                                    R.color.delet_vlinear_menu_view_text_color_night:R.color.delet_vlinear_menu_view_text_color,
                            ThemeUtils.isNightMode()?R.color.delet_vlinear_menu_view_text_color_night:R.color.delet_vlinear_menu_view_text_color,
                            false)
                    .onCallBack(new RecordsItemClickListener(this))
                    .setAnimationCallBack(new BottomToolbarAnimationListener((this)))
                    .init();
        }
        // Only list type 11 gets the edit-mode title bar. The left button selects all, the right
        // button cancels, and both button texts take their colour from getOS4SysColor, which is
        // given theme_color.
        if (this.resListInfo != null && this.resListInfo.listType == 11) {
            this.titleBarView.addMenuItem(3878, 1)
                    .setUseVToolbarOSBackground(true)
                    .setLeftButtonText(ThemeApp.getInstance().getResources().getString(R.string.msgbox_selectall))
                    .setLeftButtonTextColor(ThemeIconUtils.getOS4SysColor(2, 1,
                            this.context.getResources().getColor(R.color.theme_color)))
                    .setLeftButtonClickListener(new SelectAllToggleListener(this))
                    .setRightButtonText(ThemeApp.getInstance().getResources().getString(R.string.cancel))
                    .setRightButtonTextColor(ThemeIconUtils.getOS4SysColor(2, 1,
                            this.context.getResources().getColor(R.color.theme_color)))
                    .setRightButtonClickListener(new UnselectAllClickListener(this))
                    .setCenterTitleText(ThemeApp.getInstance().getResources().getString(R.string.msgbox_pleaseSelectItems))
                    .setCenterTitleTextColor(ThemeApp.getInstance().getResources().getColor(R.color.black))
                    .setMenuItemClickListener(new EditModeMenuListener((this)));
        }
        this.bbkTabTitleBar.changeTitleViewBarHeightToWrap();
        // The adapter reports selection changes to RecordSelectionCallback.
        this.mAdapter.setOnRecordSelectListener(new RecordSelectionCallback((this)));
        ThemeItemAnimator themeItemAnimator = new ThemeItemAnimator();
        themeItemAnimator.isRecords(true);
        // Removals animate over 150 ms and changes over 400 ms.
        themeItemAnimator.setRemoveDuration(150);
        themeItemAnimator.setChangeDuration(400);
        this.recyclerView.setItemAnimator(themeItemAnimator);
        this.recyclerView.setAdapter(this.mAdapter);
        // Marks the list as having no further pages, so no load-more follows the first load.
        this.listHasMore = false;
        boolean isOpenBlur2 = CommonUtils2.getInstance().isEnableBlur(getContext());
        int statusBarHeight = VStatusBarUtils.getStatusBarHeight(ThemeApp.getInstance());
        Activity activity = this.hostActivity;
        ThemeUtils.slidingBlurSpatialSystem(isOpenBlur2, statusBarHeight, activity, this.titleBarView, null,
                null, null, this.mRefreshLayout, this.recyclerView,
                null, null);
        changeTitleStyleToOs5();
        // With blur on, the list also draws inside its padding, so items stay visible while they
        // scroll through the padded area.
        if (isOpenBlur2) {
            this.recyclerView.setClipToPadding(false);
        }
    }

    @Override
    public final void startLoadData() {
        // Each call creates a new task and hands it this fragment, which implements
        // RecordResponseListener. The task is posted to ThreadManager with a single empty-string
        // argument.
        this.loadTask = new HistoryLoadTask((this));
        this.loadTask.setActivity(getActivity());
        ThreadManager.getInstance().postTask(this.loadTask, new String[]{""});
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        VivoDataReporter.getInstance().reportBrowsePageExpose();
        View view = this.bottomToolbar;
        if (view != null) {
            // Posting to the toolbar's message queue runs the crop task later on the main thread,
            // after onResume returns, rather than inside it.
            CropTaskRunnable cropTaskRunnable = new CropTaskRunnable(28, this);
            view.post(cropTaskRunnable);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels an unfinished load once the fragment leaves its activity; passing true to cancel
        // also asks a running task to be interrupted.
        if (this.loadTask != null && !this.loadTask.isCancelled()) {
            this.loadTask.cancel(true);
        }
        BottomToolbarUnifiedControlView bottomToolbarUnifiedControlView = this.bottomToolbar;
        if (bottomToolbarUnifiedControlView != null) {
            bottomToolbarUnifiedControlView.cancelAnim();
        }
    }

    @Override
    public void onRecordResponseSuccess(ArrayList<ThemeItem> arrayList) {
        // When the network is disconnected, the loaded list is not shown. The empty layout appears
        // through setEmptyText(false, true), edit mode is turned off, and the loading view, list
        // and footer are hidden.
        if (NetworkUtilities.isNetworkDisConnect()) {
            setEmptyText(false, true);
            this.titleBarView.getMenuItem(1, false);
            this.titleBarView.setEditMode(false);
            this.mLoadingLayout.setVisibility(View.GONE);
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
            this.footer.setVisibility(View.GONE);
            return;
        }
        // A null or empty result turns edit mode off and passes false to getMenuItem(1, ...); a
        // non-empty result passes true. Either way, the list goes to updateList, even when it is
        // empty.
        if (arrayList == null || arrayList.size() == 0) {
            this.titleBarView.getMenuItem(1, false);
            this.titleBarView.setEditMode(false);
        } else {
            this.titleBarView.getMenuItem(1, true);
        }
        updateList(arrayList);
    }

    @Override
    public void refresh() {
        // Reloads only when the adapter holds nothing. When items are already shown, refresh
        // leaves them in place and does nothing.
        ArrayList<ThemeItem> themeList = this.mAdapter.getThemeList();
        if (themeList == null || themeList.size() <=0) {
            super.refresh();
            startLoadData();
        }
    }

    /**
     * EventBus delivers this on the main thread. Only colour changes are handled, and only when
     * this list's title equals the foot_print or local_item_browse string; in that case both title
     * buttons are re-tinted with the current system colour. A change to the fillet alone does
     * nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRecyclerViewColorsOrFillet(SystemColorOrFilletEventMessage systemColorOrFilletEventMessage) {
        if (systemColorOrFilletEventMessage == null) {
            return;
        }
        boolean isColorChanged = systemColorOrFilletEventMessage.isColorChanged();
        String generateTitleText = generateTitleText(this.context, this.resListInfo);
        if (isColorChanged && this.titleBarView != null) {
            if (TextUtils.equals(generateTitleText, ThemeApp.getInstance().getString(com.evmerel.theme.external.R.string.foot_print))
                    || TextUtils.equals(generateTitleText, ThemeApp.getInstance().getString(com.evmerel.theme.external.R.string.local_item_browse))) {
                this.titleBarView.setLeftButtonTextColor(ThemeIconUtils.getOS4SysColor(2, 1,
                                this.context.getResources().getColor(R.color.theme_color)))
                        .setRightButtonTextColor(ThemeIconUtils.getOS4SysColor(2, 1,
                                this.context.getResources().getColor(R.color.theme_color)));
            }
        }
    }

    // Delete icon: font symbol when supported, otherwise the bundled drawable
    private Drawable getDrawable() {
        // Returns null when there is no context. The font-symbol icon is 20 dp on a pad and 16 dp
        // otherwise.
        Drawable drawable = null;
        if (this.context != null) {
            if (FontSymbolSupport.isSupported()) {
                drawable = SymbolsUtils.getInstance().getFontSymbolDrawableHelper(this.context,
                        1073244, 400,
                        DensityUtil.dp2px(CommonUtils2.getInstance().isPad() ? 20 : 16),
                        com.evmerel.theme.external.R.color.symbol_black_icon_color,
                        -1, true, com.evmerel.theme.external.R.drawable.ic_delete_icon);
            }
            if (drawable == null) {
                drawable = this.context.getDrawable(R.drawable.ic_delete_icon);
            }
        }
        return drawable;
    }
}
