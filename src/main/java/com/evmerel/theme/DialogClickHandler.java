/*
 * Routes dialog button clicks to one of eleven behaviours chosen by the type code given at
 * construction, with target holding the object that behaviour acts on. The same class serves
 * several screens: live wallpaper install for the two immersive previews, leaving lock screen edit
 * mode, deleting checked inbox messages, wallpaper selector state, permission dialog callbacks and
 * plain ThemeCallback dialogs. Each branch casts target to the type it expects, so type and target
 * must be passed as a matching pair; a mismatch throws ClassCastException on click.
 */
package com.evmerel.theme;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.Window;

import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.edit.LockScreenEditFragment;
import com.evmerel.theme.mine.msgbox.MsgBoxActivity;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.preview.ImmersionResLitePreviewBase;
import com.evmerel.theme.reslist.customized.WallpaperSelectorBase;
import com.evmerel.theme.utils.OverlayPermissionObserver;
import com.evmerel.theme.utils.SensorPermissionDialog;
import com.evmerel.theme.utils.StringResUtils;
import com.evmerel.theme.utils.ThemeCallback;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.vivo.effectengine.LockScreenWrapper;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;
import io.reactivex.disposables.Disposable;
import app.themeeditor.SelectorState;

// 按 type 分派各个弹窗按钮的点击处理
public final class DialogClickHandler implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; values 0 to 9 have their own case and any other value takes
     * the ThemeCallback default.
     */
    public final int type;
    /**
     * Object the selected branch casts and acts on; its required class depends on type.
     */
    public final Object target;

    public DialogClickHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            // Type 0: cancels any running install, shows a bottom-anchored, non-cancelable loading
            // dialog while the activity is alive, then starts a new live wallpaper install.
            case 0: {
                ImmersionResBasePreview owner = (ImmersionResBasePreview) target;
                Disposable disposable = owner.disposable;
                // Disposing first stops the earlier install subscription before owner.disposable
                // is overwritten below.
                if (disposable != null && !disposable.isDisposed()) {
                    owner.disposable.dispose();
                }

                Activity activity = owner.getActivity();
                if (activity != null && (activity == null || !activity.isFinishing())) {
                    ThemeLog.v("ImmersionResBasePreview", "initProgressDialog start.");
                    // Releases any earlier progress dialog before building a new one, so
                    // dialogToolUtils holds a single dialog.
                    owner.releaseProgressDialog();
                    VDialogToolUtils dialogTool = VDialogToolUtils.newInstance();
                    owner.dialogToolUtils = dialogTool.buildVigourDialogBuilder(true, owner.getActivity(),
                            -9).setVigourLoadingLayout(StringResUtils.getString(R.string.opening)).setCancelable(false).create();
                    Window window = owner.dialogToolUtils.getDialog().getWindow();
                    if (window != null) {
                        window.setGravity(Gravity.BOTTOM);
                    }
                    ThemeUtils.setWindowType(window);
                    // A failure to show is only logged; the install below still starts.
                    try {
                        owner.dialogToolUtils.show();
                    } catch (Exception e) {
                        ThemeLog.e("ImmersionResBasePreview", "initProgressDialog: error = ", e);
                    }
                }
                LiveWallpaperService service = app.service.RouteNavigator.getService(LiveWallpaperService.class);
                if (service != null) {
                    // The returned Disposable is stored so the next click of this type can cancel
                    // it.
                    owner.disposable = service.installLiveWallpaperApk(ThemeApp.getInstance(),
                            owner.themeItem, owner.installCallback, false, false);
                }
                break;
            } case 1:
                if (which == -1) {
                    ((Function2) target).invoke(3, Boolean.FALSE);
                }
                break;
            case 2:
                // Type 2: on the positive button only, the target Intent gets actionValue 2; it is
                // changed here, not sent.
                if (which == -1) {
                    ((Intent) target).putExtra("actionValue", 2);
                }
                break;
            case 3: {
                // Type 3: leaves edit mode in the effect engine wrapper when one exists, then
                // finishes the activity and removes its task, logging any exception.
                LockScreenEditFragment owner3 = (LockScreenEditFragment) target;
                LockScreenEditFragment.Companion.getClass();
                LockScreenWrapper engineWrapper = owner3.getEngineWrapper();
                if (engineWrapper != null) {
                    engineWrapper.deleteEditMode();
                }
                try {
                    Activity activity = owner3.getActivity();
                    if (activity != null) {
                        activity.finishAndRemoveTask();
                    }
                } catch (Exception e) {
                    ThemeLog.e("LockScreenEditFragment", "finishActivity error", e);
                }
                break;
            } case 4: {
                MsgBoxActivity owner4 = (MsgBoxActivity) target;
                ArrayList<MsgItem> msgItems = owner4.msgAdapter.getMsgLists();
                StringBuffer buffer = new StringBuffer();
                // Walks backwards so removing an item does not shift the indexes of checked rows
                // still to visit; e.g. with rows 1 and 3 of five checked, removing 3 first leaves
                // row 1 at index 1.
                for (int index = owner4.msgAdapter.getCount() - 1; index >= 0; index--) {
                    boolean isSelected = owner4.msgListView.isItemChecked(index);
                    if (isSelected) {
                        MsgItem msgItem = msgItems.get(index);

                        // Each checked message is deleted from the database by its id, and the id
                        // is added to the log text.
                        ResDbUtils.deleteDb(owner4.self, 1002,
                                "_id=?", new String[]{msgItem.getMsgId()});
                        buffer.append("id=").append(msgItem.getMsgId()).append(";");
                        msgItems.remove(index);
                    }
                }
                // After the loop, the title bar and the activity both leave edit mode.
                owner4.titleBarView.setEditMode(false);
                ThemeLog.d("MsgBoxActivity", "deleteSelectedMsg deleteId." + buffer.toString());
                owner4.exitEditMode();
                break;
            } case 5: {
                // Same flow as case 0, using the lite preview's installDisposable and
                // dialogTool.
                ImmersionResLitePreviewBase owner5 = (ImmersionResLitePreviewBase) target;
                Disposable disposable = owner5.installDisposable;
                if (disposable != null && !disposable.isDisposed()) {
                    owner5.installDisposable.dispose();
                }

                Activity activity = owner5.getActivity();
                if (activity != null && (activity == null || !activity.isFinishing())) {
                    ThemeLog.v("ImmersionResLitePreviewBase", "initProgressDialog start.");
                    owner5.releaseProgressDialog();
                    VDialogToolUtils dialogTool = VDialogToolUtils.newInstance();
                    owner5.dialogTool = dialogTool.buildVigourDialogBuilder(true, owner5.getActivity(),
                            -9).setVigourLoadingLayout(StringResUtils.getString(com.evmerel.theme.bizcommon.R.string.opening)).setCancelable(false).create();
                    Window window = owner5.dialogTool.getDialog().getWindow();
                    if (window != null) {
                        window.setGravity(Gravity.BOTTOM);
                    }
                    ThemeUtils.setWindowType(window);
                    try {
                        owner5.dialogTool.show();
                    } catch (Exception e) {
                        ThemeLog.e("ImmersionResLitePreviewBase", "initProgressDialog: error = ", e);
                    }
                }
                LiveWallpaperService service = app.service.RouteNavigator.getService(LiveWallpaperService.class);
                if (service != null) {
                    owner5.installDisposable = service.installLiveWallpaperApk(ThemeApp.getInstance(),
                            owner5.themeItem, owner5.installCallback, false, false);
                }
                break;
            } case 6: {
                // Type 6: when a listener is set, reports state 8 with the selector's current item
                // and position.
                WallpaperSelectorBase owner6 = (WallpaperSelectorBase) target;
                if (owner6.stateListener != null) {
                    SelectorState selectorStateInfo = new SelectorState();
                    selectorStateInfo.state = 8;
                    selectorStateInfo.wallpaperInfo = owner6.themeItem;
                    selectorStateInfo.position = owner6.position;
                    owner6.stateListener.onState(selectorStateInfo);
                }
                break;
            } case 7:
                ((OverlayPermissionObserver) target).getLazyAction().invoke();
                break;
            case 8: {
                ((SensorPermissionDialog) target).getCloseCallback().invoke();
                break;
            } case 9:
                ((ThemeCallback) target).onCallback();
                break;
            default: {
                // A null target is ignored. Any non-null target must be a ThemeCallback.
                ThemeCallback listener = (ThemeCallback) target;
                Dialog currentDialog = ThemeDialogManager.confirmDialog;
                if (listener != null) {
                    listener.onCallback();
                }
                break;
            }
        }
    }
}
