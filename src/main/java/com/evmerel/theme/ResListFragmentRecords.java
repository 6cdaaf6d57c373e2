/*
 * Shows the list of browsing records and lets the user select and delete entries. Records are
 * loaded by a GetBrowseRecordsTask handed to ThreadManager, and the result comes back through
 * onRecordResponseSuccess. That callback either shows the empty layout when the network is down or
 * passes the list to updateList. Edit mode is entered from the title bar menu item or the tab
 * bar's choose button. setEditMode then switches the adapter's selection mode, the footer and the
 * animated bottom delete toolbar. The adapter reports selection changes back through
 * OnRecordSelectListener, and deletion only runs after a confirmation dialog.
 */
package com.evmerel.theme;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.VToolbarInternal;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.recyclerview.LRecyclerViewAdapter;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.recyclerview.ToggleItemAnimator;
import com.evmerel.theme.task.GetBrowseRecordsTask;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.BBKTabTitleBar;
import com.evmerel.theme.widget.BottomToolbarUnifiedControlView;
import com.evmerel.theme.widget.ResListFootLayout;
import com.torviria.core.utils.VStatusBarUtils;

import java.util.ArrayList;

import font.FontSizeLevel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements GetBrowseRecordsTask.Callback so the task built in loadBrowseRecords can hand its
 * result to onRecordResponseSuccess.
 */
public class ResListFragmentRecords extends ResListFragment implements GetBrowseRecordsTask.Callback {
    /**
     * Log tag for the error path in showDeleteDialog.
     */
    public static final String TAG = "ResListFragmentHistory";
    /**
     * Holds the most recent load task so onDetach can cancel it. Each loadBrowseRecords call
     * replaces it.
     */
    public GetBrowseRecordsTask browseRecordsTask;
    /**
     * Null until initBottomToolbar finds the view in rootView, so callers null-check it.
     * updateToolbarColors is the exception and is only posted from onResume when this field is
     * non-null.
     */
    public BottomToolbarUnifiedControlView bottomToolbar;

    /**
     * Empty constructor, since the system needs one to re-create a fragment.
     */
    public ResListFragmentRecords() {
    }

    public ResListFragmentRecords(ResListUtils.ResListInfo resListInfo) {
        super(resListInfo);
    }

    /**
     * Dismisses first, then runs the listener with a null view, so listeners passed here must not
     * use their View argument. The which-button index i is ignored.
     */
    public static void dismissAndNotify(View.OnClickListener onClickListener, DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        onClickListener.onClick(null);
    }

    /**
     * The single switch for selection mode. It sets the adapter flag, shows or hides the footer
     * and bottom toolbar, and resets the tab title bar's select text via
     * updateSelectViewText(false).
     */
    private void setEditMode(boolean z) {
        ResRecyclerViewAdapter resRecyclerViewAdapter = this.mAdapter;
        if (resRecyclerViewAdapter != null) {
            resRecyclerViewAdapter.setRecordsEditMode(z);
        }
        setFooterAndToolbarVisible(z);
        BBKTabTitleBar bBKTabTitleBar = this.bbkTabTitleBar;
        if (bBKTabTitleBar != null) {
            bBKTabTitleBar.updateSelectViewText(false);
        }
    }

    /**
     * Picks the confirmation text in this order. When everything is selected it uses
     * del_records_all_tips. Exactly one valid item gives the single tip. Otherwise it uses the
     * plural string: for example, 3 valid items choose the plural form for 3 and format 3 into it.
     * With a null adapter or no valid items, no dialog is shown.
     */
    private void showDeleteRecordsDialog() {
        int validItemCount;
        final boolean z;
        ResRecyclerViewAdapter resRecyclerViewAdapter = this.mAdapter;
        if (resRecyclerViewAdapter != null) {
            ArrayList<ThemeItem> recordsSelectList = resRecyclerViewAdapter.getRecordsSelectList();
            validItemCount = countValidItems(recordsSelectList);
            z = this.mAdapter.isSelectAll();
        } else {
            validItemCount = 0;
            z = false;
        }
        if (validItemCount == 0) {
            return;
        }
        String string = z ? this.context.getString(R.string.del_records_all_tips) : validItemCount == 1 ? this.context.getString(R.string.del_records_single_tips) : this.context.getResources().getQuantityString(R.plurals.del_records_more_tips_os_4_0, validItemCount, Integer.valueOf(validItemCount));
        // The cancel action does nothing beyond the dismiss that showDeleteDialog already
        // performs.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
            }
        };
        // The confirm action deletes the adapter's selected records, then calls
        // startPlayDeleteMedia and reports the click.
        showDeleteDialog(string, onClickListener, new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                if (ResListFragmentRecords.this.mAdapter != null) {
                    ResListFragmentRecords.this.mAdapter.deleteSelectRecords();
                }
                ResListUtils.startPlayDeleteMedia(ResListFragmentRecords.this.context);
                VivoDataReporter.getInstance().reportBrowseBtnClick(3);
            }
        });
    }

    // Counts the selected items that carry a resource id
    public final int countValidItems(ArrayList<ThemeItem> arrayList) {
        int size;
        // Works by subtraction: entries whose getResId() is null or empty are counted and taken
        // off the size. For example, 5 selected items with 2 lacking a resId give 5 - 2 = 3. A
        // null or empty list gives 0.
        if (arrayList != null && arrayList.size() > 0) {
            int i = 0;
            for (int i2 = 0; i2 < arrayList.size(); i2++) {
                if (TextUtils.isEmpty(arrayList.get(i2).getResId())) {
                    i++;
                }
            }
            size = arrayList.size() - i;
        } else {
            size = 0;
        }
        return size;
    }

    /**
     * context.getDrawable needs API 21, which the NewApi suppression covers.
     */
    @SuppressLint("NewApi")
    public final void initBottomToolbar() {
        // The footer is created here but only attached to the adapter when edit mode turns on in
        // setFooterAndToolbarVisible.
        this.footLayout = new ResListFootLayout(this.context);
        int dimension = (int) ThemeApp.getInstance().getResources().getDimension(R.dimen.reslist_loading_layout_height);
        this.footLayout.setMinimumHeight(dimension);
        this.footLayout.updateFootLayout(false, false);
        BottomToolbarUnifiedControlView bottomToolbarUnifiedControlView = (BottomToolbarUnifiedControlView) this.rootView.findViewById(R.id.delete_anim_bottom_window);
        this.bottomToolbar = bottomToolbarUnifiedControlView;
        if (bottomToolbarUnifiedControlView != null) {
            Resources resources = getResources();
            // 20 dp padding on the left, right and bottom, none on top.
            this.bottomToolbar.setPadding(DensityUtil.dp2px(20.0f), 0, DensityUtil.dp2px(20.0f), DensityUtil.dp2px(20.0f));
            // Builder chain ending in init(). It adds a single delete menu item, picks its text
            // colors by night mode and registers the click and animation callbacks.
            // setToolbarDeleteEnabled later toggles item 0, the only item added here.
            this.bottomToolbar.addMenu(new com.torviria.widget.telrirel.a_2(context.getDrawable(R.drawable.ic_delete_icon), resources.getString(R.string.delete), 0)).whetherEnableAnimation(getContext(), true).setMode(3).tintMenuTitle(Color.BLACK, Color.BLACK, Color.BLACK).setTalraLinType(0).setMaxFontLevel(FontSizeLevel.MAX_LEVEL).cornerRadius(getResources().getDimensionPixelSize(R.dimen.margin_17)).setClipParentView().setItemClickListener().setItemColoring(true, ThemeUtils.isNightMode() ? R.color.delet_vlinear_menu_view_text_color_night : R.color.delet_vlinear_menu_view_text_color, ThemeUtils.isNightMode() ? R.color.delet_vlinear_menu_view_text_color_night : R.color.delet_vlinear_menu_view_text_color, false).onCallBack(new BottomToolbarUnifiedControlView.OnItemClickListener() {
                @Override // com.evmerel.theme.widget.BottomToolbarUnifiedControlView.OnItemClickListener
                public void onItemClick(int i, int i2) {
                    ResListFragmentRecords.this.showDeleteRecordsDialog();
                    VivoDataReporter.getInstance().reportBrowseBtnClick(2);
                }
            }).setAnimationCallBack(new BottomToolbarUnifiedControlView.AnimationCallBack() {
                // The toolbar ignores clicks while its show or hide animation runs and accepts
                // them again when the animation ends.
                @Override // com.evmerel.theme.widget.BottomToolbarUnifiedControlView.AnimationCallBack
                public void onEnd() {
                    ResListFragmentRecords.this.bottomToolbar.setClickable(true);
                }

                @Override // com.evmerel.theme.widget.BottomToolbarUnifiedControlView.AnimationCallBack
                public void onStart() {
                    ResListFragmentRecords.this.bottomToolbar.setClickable(false);
                }
            }).init();
        }
    }

    /**
     * Re-reads night mode and re-applies the delete item's text colors, so a theme switch made
     * while the fragment was paused shows up. It does not null-check bottomToolbar and relies on
     * onResume's check before posting.
     */
    public final void updateToolbarColors() {
        this.bottomToolbar.setItemColoring(true, ThemeUtils.isNightMode() ? R.color.delet_vlinear_menu_view_text_color_night : R.color.delet_vlinear_menu_view_text_color, ThemeUtils.isNightMode() ? R.color.delet_vlinear_menu_view_text_color_night : R.color.delet_vlinear_menu_view_text_color, false);
    }

    /**
     * Shows a two-button dialog. The positive button runs onClickListener2 through
     * dismissAndNotify, and the negative button runs onClickListener. Both dismiss first and pass
     * a null view. Any exception while building or showing the dialog is logged and swallowed.
     */
    public final void showDeleteDialog(String str, final View.OnClickListener onClickListener, final View.OnClickListener onClickListener2) {
        try {
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, getActivity(), -3).setMessage(str).setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                @Override // android.content.DialogInterface.OnClickListener
                public final void onClick(DialogInterface dialogInterface, int i) {
                    ResListFragmentRecords.dismissAndNotify(onClickListener2, dialogInterface, i);
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    onClickListener.onClick(null);
                }
            }).create().show();
        } catch (Exception e) {
            ThemeLog.e(TAG, "showDelRecordsDialog error", e);
        }
    }

    /**
     * true attaches the footer to the adapter and animates the toolbar in; false removes the
     * footer and animates the toolbar out. cancelAnim runs before each animation so an unfinished
     * show or hide does not overlap the new one.
     */
    public final void setFooterAndToolbarVisible(boolean z) {
        if (z) {
            LRecyclerViewAdapter lRecyclerViewAdapter = this.mAdapter;
            if (lRecyclerViewAdapter != null && this.footLayout != null) {
                lRecyclerViewAdapter.addFootView(this.footLayout);
            }
            BottomToolbarUnifiedControlView bottomToolbarUnifiedControlView = this.bottomToolbar;
            if (bottomToolbarUnifiedControlView != null) {
                bottomToolbarUnifiedControlView.cancelAnim();
                this.bottomToolbar.animShow();
                return;
            }
            return;
        }
        LRecyclerViewAdapter lRecyclerViewAdapter2 = this.mAdapter;
        if (lRecyclerViewAdapter2 != null) {
            lRecyclerViewAdapter2.removeFooterView();
        }
        BottomToolbarUnifiedControlView bottomToolbarUnifiedControlView2 = this.bottomToolbar;
        if (bottomToolbarUnifiedControlView2 != null) {
            bottomToolbarUnifiedControlView2.cancelAnim();
            this.bottomToolbar.animHide();
        }
    }

    /**
     * Creates a fresh task on every call, passing this fragment as the callback and the hosting
     * activity. The task is then handed to ThreadManager, and its result arrives in
     * onRecordResponseSuccess.
     */
    public final void loadBrowseRecords() {
        this.browseRecordsTask = new GetBrowseRecordsTask(this);
        this.browseRecordsTask.setActivity(getActivity());
        ThreadManager.getInstance().postTask(this.browseRecordsTask, new String[]{""});
    }

    /**
     * Enables or disables delete item 0. Does nothing until initBottomToolbar has found the
     * toolbar view.
     */
    public final void setToolbarDeleteEnabled(boolean z) {
        BottomToolbarUnifiedControlView bottomToolbarUnifiedControlView = this.bottomToolbar;
        if (bottomToolbarUnifiedControlView != null) {
            bottomToolbarUnifiedControlView.setItemEnable(0, z, 1.0f, 0.5f);
        }
    }

    /**
     * Cancels a load that is still running so its callback does not update a detached fragment's
     * views, and stops any toolbar animation.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        GetBrowseRecordsTask getBrowseRecordsTask = this.browseRecordsTask;
        if (getBrowseRecordsTask != null && !getBrowseRecordsTask.isCancelled()) {
            this.browseRecordsTask.cancel(true);
        }
        BottomToolbarUnifiedControlView bottomToolbarUnifiedControlView = this.bottomToolbar;
        if (bottomToolbarUnifiedControlView != null) {
            bottomToolbarUnifiedControlView.cancelAnim();
        }
    }

    @Override
    public void onRecordResponseSuccess(ArrayList<ThemeItem> arrayList) {
        // When the network is reported disconnected, the result is dropped. Menu item 1 gets
        // false, edit mode is left, and only the empty layout is visible (8 is View.GONE, 0 is
        // View.VISIBLE).
        if (NetworkUtilities.isNetworkDisConnect()) {
            setEmptyText(false, true);
            this.titleBarView.getMenuItem(1, false);
            this.titleBarView.setEditMode(false);
            this.mLoadingLayout.setVisibility(8);
            this.emptyLayout.setVisibility(0);
            this.recyclerView.setVisibility(8);
            this.footer.setVisibility(8);
            return;
        }
        // Menu item 1, the select item added in setupViews, gets true only for a non-empty list. A
        // null or empty list also leaves edit mode, and updateList receives the list unchanged
        // either way.
        if (arrayList != null && arrayList.size() != 0) {
            this.titleBarView.getMenuItem(1, true);
        } else {
            this.titleBarView.getMenuItem(1, false);
            this.titleBarView.setEditMode(false);
        }
        updateList(arrayList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page exposure on every resume. The color refresh is posted to the toolbar so
        // it runs on the main thread after the view's pending work.
        VivoDataReporter.getInstance().reportBrowsePageExpose();
        BottomToolbarUnifiedControlView bottomToolbarUnifiedControlView = this.bottomToolbar;
        if (bottomToolbarUnifiedControlView != null) {
            bottomToolbarUnifiedControlView.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    ResListFragmentRecords.this.updateToolbarColors();
                }
            });
        }
    }

    /**
     * Delivered on the main thread by EventBus. Only a color change counts, and only when this
     * list's generated title equals local_item_browse. In that case both title bar buttons are
     * recolored from theme_color through getOS4SysColor.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRecyclerViewColorsOrFillet(SystemColorOrFilletEventMessage systemColorOrFilletEventMessage) {
        BBKTabTitleBar bBKTabTitleBar;
        if (systemColorOrFilletEventMessage.isColorChanged() && (bBKTabTitleBar = this.titleBarView) != null && generateTitleText(this.context, this.resListInfo).equals(ThemeApp.getInstance().getString(R.string.local_item_browse))) {
            this.titleBarView.setLeftButtonTextColor(ThemeIconUtils.getOS4SysColor(2, 1, this.context.getResources().getColor(R.color.theme_color))).setRightButtonTextColor(ThemeIconUtils.getOS4SysColor(2, 1, this.context.getResources().getColor(R.color.theme_color)));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    @Override // com.evmerel.theme.ResListFragment
    public void refresh() {
        // Reloads only when the adapter holds no items, so a list that is already filled is kept.
        // mAdapter must be non-null here.
        ArrayList<ThemeItem> themeList = this.mAdapter.getThemeList();
        if (themeList != null && themeList.size() > 0) {
            return;
        }
        super.refresh();
        startLoadData();
    }

    @Override // com.evmerel.theme.ResListFragment
    @SuppressLint({"ClickableViewAccessibility", "NewApi"})
    public void setupViews() {
        super.setupViews();
        // Runs after the superclass setup; the records-specific toolbar, title bars, selection
        // listener and animator are added on top of it.
        initBottomToolbar();
        ResListUtils.ResListInfo resListInfo = this.resListInfo;
        // The edit-mode title bar setup applies only to listType 11. Other types skip it but still
        // get the tab bar and adapter wiring below.
        if (resListInfo != null && resListInfo.listType == 11) {
            // The left button toggles select all and unselect all based on its own text, which
            // onRecordSelectChange keeps in sync with the adapter. The right button cancels edit
            // mode and clears the selection, and menu item 1 enters edit mode.
            this.titleBarView.addMenuItem(R.drawable.ic_select_icon, 1).setUseVToolbarOSBackground(true).setLeftButtonText(ThemeApp.getInstance().getResources().getString(R.string.msgbox_selectall)).setLeftButtonTextColor(ThemeIconUtils.getOS4SysColor(2, 1, this.context.getResources().getColor(R.color.theme_color))).setLeftButtonClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    // The current button text decides the action: when it reads msgbox_selectall,
                    // everything is selected; otherwise everything is unselected.
                    if (TextUtils.equals(ResListFragmentRecords.this.titleBarView.getLeftButtonText(), ThemeApp.getInstance().getString(R.string.msgbox_selectall))) {
                        if (ResListFragmentRecords.this.mAdapter != null) {
                            ResListFragmentRecords.this.mAdapter.setRecordsSelectAll();
                            return;
                        }
                        return;
                    }
                    if (ResListFragmentRecords.this.mAdapter != null) {
                        ResListFragmentRecords.this.mAdapter.setRecordsUnSelectAll();
                    }
                }
            }).setRightButtonText(ThemeApp.getInstance().getResources().getString(R.string.cancel)).setRightButtonTextColor(ThemeIconUtils.getOS4SysColor(2, 1, this.context.getResources().getColor(R.color.theme_color))).setRightButtonClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    // Leaves edit mode on the title bar and the fragment before clearing the
                    // adapter's selection.
                    ResListFragmentRecords.this.titleBarView.setEditMode(false);
                    ResListFragmentRecords.this.setEditMode(false);
                    if (ResListFragmentRecords.this.mAdapter != null) {
                        ResListFragmentRecords.this.mAdapter.setRecordsUnSelectAll();
                    }
                }
            }).setCenterTitleText(ThemeApp.getInstance().getResources().getString(R.string.msgbox_pleaseSelectItems)).setCenterTitleTextColor(ThemeApp.getInstance().getResources().getColor(R.color.black)).setMenuItemClickListener(new VToolbarInternal.OnMenuItemClickListener() {
                @Override // androidx.appcompat.widget.VToolbarInternal.OnMenuItemClickListener
                public boolean onMenuItemClick(MenuItem menuItem) {
                    ResListFragmentRecords.this.titleBarView.setEditMode(true);
                    ResListFragmentRecords.this.setEditMode(true);
                    VivoDataReporter.getInstance().reportBrowseBtnClick(1);
                    return true;
                }
            });
        }
        this.bbkTabTitleBar.changeTitleViewBarHeightToWrap();
        // The tab title bar has its own selection flow. The choose button opens the record select
        // layout, and the mode-change listener below forwards to setEditMode and to select-all
        // handling.
        this.bbkTabTitleBar.setRightButtonEnable(true);
        this.bbkTabTitleBar.getRightButton().setContentDescription(this.context.getResources().getString(R.string.msgbox_select));
        this.bbkTabTitleBar.getRightButton().setOnTouchListener(new View.OnTouchListener() {
            @Override // android.view.View.OnTouchListener
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Dims the button to 0.3 alpha on ACTION_DOWN (0) and restores full alpha on
                // ACTION_UP (1), ACTION_CANCEL (3) or ACTION_OUTSIDE (4). Returning false in every
                // case lets the click listener still receive the events.
                int action = motionEvent.getAction();
                if (action != 0) {
                    if (action != 1 && action != 3 && action != 4) {
                        return false;
                    }
                    ResListFragmentRecords.this.bbkTabTitleBar.getRightButton().setAlpha(1.0f);
                    return false;
                }
                ResListFragmentRecords.this.bbkTabTitleBar.getRightButton().setAlpha(0.3f);
                return false;
            }
        });
        this.bbkTabTitleBar.setRightButtonBackground(R.drawable.ic_choose);
        this.bbkTabTitleBar.setRightButtonClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                ResListFragmentRecords.this.bbkTabTitleBar.showRecordSelectLayout(true);
                VivoDataReporter.getInstance().reportBrowseBtnClick(1);
            }
        });
        this.bbkTabTitleBar.setOnRecordSelectModeChangeListener(new BBKTabTitleBar.OnRecordSelectModeChangeListener() {
            @Override // com.evmerel.theme.widget.BBKTabTitleBar.OnRecordSelectModeChangeListener
            public void onRecordSelectModeChange(boolean z) {
                ResListFragmentRecords.this.setEditMode(z);
            }

            @Override // com.evmerel.theme.widget.BBKTabTitleBar.OnRecordSelectModeChangeListener
            public void onRecordSelectAll(boolean z) {
                if (ResListFragmentRecords.this.mAdapter != null) {
                    if (z) {
                        ResListFragmentRecords.this.mAdapter.setRecordsSelectAll();
                    } else {
                        ResListFragmentRecords.this.mAdapter.setRecordsUnSelectAll();
                    }
                }
            }
        });
        this.mAdapter.setOnRecordSelectListener(new ResRecyclerViewAdapter.OnRecordSelectListener() {
            @Override // com.evmerel.theme.recyclerview.ResRecyclerViewAdapter.OnRecordSelectListener
            public void updateEmptyLayout(ArrayList<ThemeItem> arrayList) {
                // When the adapter reports an empty or null list, edit mode is left on both bars.
                // The empty list is also passed to updateList, and the center title resets to the
                // prompt.
                if (arrayList == null || arrayList.size() == 0) {
                    ResListFragmentRecords.this.titleBarView.setEditMode(false);
                    ResListFragmentRecords.this.titleBarView.getMenuItem(1, false);
                    ResListFragmentRecords.this.updateList(arrayList);
                    ResListFragmentRecords.this.setEditMode(false);
                    ResListFragmentRecords.this.titleBarView.setCenterTitleText(ThemeApp.getInstance().getResources().getString(R.string.msgbox_pleaseSelectItems));
                    ResListFragmentRecords.this.bbkTabTitleBar.showRecordSelectLayout(false);
                }
            }

            @Override // com.evmerel.theme.recyclerview.ResRecyclerViewAdapter.OnRecordSelectListener
            public void onRecordSelectChange(ArrayList<ThemeItem> arrayList) {
                // Delete is enabled only when at least one selected item has a resId; for example,
                // two selected items both lacking one count as 0 and keep delete disabled. The
                // center title shows this valid count, not the raw selection size, and the left
                // button text follows isSelectAll.
                if (arrayList != null && arrayList.size() > 0) {
                    if (ResListFragmentRecords.this.countValidItems(arrayList) > 0) {
                        ResListFragmentRecords.this.setToolbarDeleteEnabled(true);
                    } else {
                        ResListFragmentRecords.this.setToolbarDeleteEnabled(false);
                    }
                    if (ResListFragmentRecords.this.mAdapter != null && ResListFragmentRecords.this.titleBarView != null) {
                        if (ResListFragmentRecords.this.mAdapter.isSelectAll()) {
                            ResListFragmentRecords.this.titleBarView.setLeftButtonText(ThemeApp.getInstance().getResources().getString(R.string.msgbox_unselectall));
                        } else {
                            ResListFragmentRecords.this.titleBarView.setLeftButtonText(ThemeApp.getInstance().getResources().getString(R.string.msgbox_selectall));
                        }
                        ResListFragmentRecords.this.titleBarView.setCenterTitleText(ThemeApp.getInstance().getResources().getString(R.string.msgbox_selectedItems, Integer.valueOf(ResListFragmentRecords.this.countValidItems(arrayList))));
                    }
                } else {
                    // With nothing selected, delete is disabled and both title texts return to
                    // their prompts.
                    ResListFragmentRecords.this.setToolbarDeleteEnabled(false);
                    if (ResListFragmentRecords.this.bbkTabTitleBar != null) {
                        ResListFragmentRecords.this.titleBarView.setLeftButtonText(ThemeApp.getInstance().getResources().getString(R.string.msgbox_selectall));
                        ResListFragmentRecords.this.titleBarView.setCenterTitleText(ThemeApp.getInstance().getResources().getString(R.string.msgbox_pleaseSelectItems));
                    }
                }
            }
        });
        // Records-specific animator with 150 ms removals and 400 ms change animations.
        ToggleItemAnimator toggleItemAnimator = new ToggleItemAnimator();
        toggleItemAnimator.isRecords(true);
        toggleItemAnimator.setRemoveDuration(150L);
        toggleItemAnimator.setChangeDuration(400L);
        this.recyclerView.setItemAnimator(toggleItemAnimator);
        this.recyclerView.setAdapter(this.mAdapter);
        // Marks the list as having no further pages to request.
        this.listHasMore = false;
        boolean isEnableBlur = CommonUtils2.getInstance().isEnableBlur(getContext());
        ThemeUtils.slidingBlurSpatialSystem(isEnableBlur, VStatusBarUtils.getStatusBarHeight(ThemeApp.getInstance()), this.getActivity(), this.titleBarView, null, null, null, this.mRefreshLayout, this.recyclerView, null, null);
        changeTitleStyleToOs5();
        // When blur is on, clipToPadding is turned off so items also draw into the padding area
        // under the title bar.
        if (isEnableBlur) {
            this.recyclerView.setClipToPadding(false);
        }
    }

    @Override // com.evmerel.theme.ResListFragment
    public void startLoadData() {
        // Every data load for this list goes through loadBrowseRecords, which creates a new task
        // each time.
        loadBrowseRecords();
    }
}
