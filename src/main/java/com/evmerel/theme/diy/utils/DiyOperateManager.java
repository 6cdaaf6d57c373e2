/*
 * Coordinates the DIY editor's save, rename, resource-reload and full-preview actions for a host
 * Context, reporting back through Callback. Saving runs as a chain of mHandler messages:
 * startSavingDiyItem shows a progress dialog and posts 1000, the handler starts a background save,
 * and its result posts 1001, 1002 or 1003, which lead to toasts, dialog dismissal and finishing
 * the Activity. The constructor registers mReceiver and an EventBus subscription, which turn
 * auto-save and resource-change signals into Callback calls. The two rename dialogs share
 * mRenameDialog and mStringBuilder, which keeps the full name while the field shows a shortened
 * one. release() undoes the registrations and drops pending messages.
 */
package com.evmerel.theme.diy.utils;

import app.format.TextHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.material.ripple.n_2;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ThemeUiHelper;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.R;
import com.evmerel.theme.diy.widget.DiyRenameLayout;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.utils.TorviRiaUtils;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.DialogProgressUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.torviria.core.utils.VStringUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.edittext.VEditText;

import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import app.service.RouteNavigator;
import app.format.ColorUtils;
import wallpaper2.MiscHelpers;
import app.broadcast.BroadcastManager;

public class DiyOperateManager {
    private static final String TAG = "DiyOperateManager";
    /**
     * Message codes for mHandler; the handler and its callers use the matching literals 1000 to
     * 1005 rather than these names.
     */
    public static final int MSG_START_SAVE_WHAT = 1000;
    public static final int MSG_END_SAVE_WHAT = 1001;
    public static final int MSG_END_AUTO_SAVE_WHAT = 1002;
    public static final int MSG_ACTIVITY_FINISH_WHAT = 1003;
    public static final int MSG_PREVIEW_UPDATE_WHAT = 1004;
    public static final int MSG_SAVE_FINISH_WHAT = 1005;

    /**
     * Actions passed to BroadcastManager.addListeners with mReceiver; the theme-changed action is
     * registered separately through addListenersByPermissionAccessTheme.
     */
    private static final String[] mActions = {
            "android.intent.action.local.scan.finished",
            "action.bbk.theme.diy.auto.save",
            "android.intent.action.CLOSE_SYSTEM_DIALOGS",
            "com.evmerel.theme.ACTION_RES_DEL",
    };

    private Context mContext = null;
    private ThemeItem mDiyItem = null;
    private Callback mCallback = null;

    private Dialog mProgressDialog = null;
    private Dialog mSaveDialog = null;
    private VDialogToolUtils mRenameDialog = null;
    private VEditText mRenameEditText = null;
    /**
     * Last non-empty full text of the rename field, so a name shown shortened with "..." can be
     * restored when the field regains focus and used on confirm.
     */
    private StringBuilder mStringBuilder = new StringBuilder();

    /**
     * Registration happens immediately on construction, so each instance needs a matching
     * release() to unregister the receiver and the EventBus subscriber.
     */
    public DiyOperateManager(Context context, Callback callback) {
        mContext = context;
        mCallback = callback;
        registerReceiver(mContext);
        EventBusHelper.getInstance().register(this);
    }

    public interface Callback {
        void onAutoSaveDiyItem();

        void onPreviewUpdated();

        void onRenameDiyItem(String newName);

        void onResourceChanged();
    }

    /**
     * Acts only when a rename dialog is on screen: that dialog is dismissed and a new one is built
     * for originalItem; otherwise nothing happens.
     */
    public void recreateRenameDialog(ThemeItem originalItem) {
        try {
            if (mRenameDialog != null && mRenameDialog.getDialog() != null && mRenameDialog.getDialog().isShowing()) {
                mRenameDialog.dismiss();
                startRenameDiyItem(originalItem);
            }
        } catch (Exception e) {
            TextHelper.logException(e, new StringBuilder("error is "), TAG);
        }
    }

    /**
     * Same pattern as recreateRenameDialog: a showing save prompt is dismissed and rebuilt with
     * the given arguments, and a hidden or absent one is left alone.
     */
    public void recreateSaveDialog(int showType, ThemeItem originalItem, ThemeItem diyThemeItem, SparseBooleanArray diyChecked) {
        try {
            if (mSaveDialog != null && mSaveDialog.isShowing()) {
                mSaveDialog.dismiss();
                startInformSaveDiyItem(showType, originalItem, diyThemeItem, diyChecked);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both registrations use mContext rather than the context argument, so this must run after
     * mContext is set, as the constructor does.
     */
    public void registerReceiver(Context context) {
        BroadcastManager.addListeners(mContext, mActions, mReceiver);
        BroadcastManager.addListenersByPermissionAccessTheme(mContext, "intent.action.theme.changed", mReceiver);
    }

    /**
     * Pending handler messages are removed before mContext and mCallback are cleared; messages
     * posted later by a background save still reach the handler, whose branches check mContext and
     * mCallback for null.
     */
    public void release() {
        EventBusHelper.getInstance().unregister(this);
        unRegisterReceiver(mContext);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mContext = null;
        mCallback = null;
    }

    /**
     * Any pending message with the same code is removed first, so repeated requests collapse into
     * a single delivery after the latest delay; two calls for 1005 within 800 ms deliver it once.
     */
    public void sendHandlerMsg(int what, int delay) {
        if (mHandler != null) {
            mHandler.removeMessages(what);
            mHandler.sendEmptyMessageDelayed(what, delay);
        }
    }

    /**
     * Empty or null text is ignored, so the builder keeps the previous non-empty value rather than
     * being cleared.
     */
    public void setTextData(String text) {
        if (mStringBuilder != null && !TextUtils.isEmpty(text)) {
            mStringBuilder.setLength(0);
            mStringBuilder.append(text);
        }
    }

    /**
     * Shortens the field's text to fit its visible width: the full text is saved in mStringBuilder
     * first, then the shortest prefix wider than the space is found and, if shorter than
     * maxLength, the field is replaced by that prefix plus "...".
     */
    public void showPointWithEnd(ImageView clearView, VEditText editText, int maxLength) {
        String text = editText.getText().toString();
        setTextData(text);
        int length = text.length();
        Paint paint = editText.getPaint();
        float textWidth = paint.measureText(text);
        // Visible text width is the view width minus both paddings and, when present, the clear
        // icon's width.
        float showWidth = editText.getWidth() - editText.getPaddingLeft() - editText.getPaddingRight() - (clearView == null ? 0 : clearView.getWidth());
        if (textWidth >= showWidth) {
            int maxLength2 = 0;
            int i = 0;
            // Scans prefixes from the start; maxLength2 becomes the first length whose measured
            // width exceeds showWidth, or stays 0 when no prefix does.
            while (true) {
                if (i >= length) {
                    break;
                } else if (paint.measureText(text, 0, i) > showWidth) {
                    maxLength2 = i;
                    break;
                } else {
                    i++;
                }
            }
            // Example: showWidth 200 px, a 30-character name measuring 300 px, and the
            // 16-character prefix being the first over 200 px gives maxLength2 16, which is below
            // 56, so the field shows the first 16 characters followed by "...".
            if (maxLength2 != maxLength && maxLength2 < maxLength && maxLength2 > 0) {
                editText.setText(MiscHelpers.appendSubstring(text, 0, maxLength2, new StringBuilder(), "..."), TextView.BufferType.EDITABLE);
            }
        }
    }

    /**
     * The keyboard is requested only when the view actually takes focus.
     */
    public void showSoftKeyboard(View editView, Context context) {
        if (editView.requestFocus()) {
            ((InputMethodManager) context.getSystemService("input_method")).showSoftInput(editView, 1);
        }
    }

    /**
     * Returns true only when the save prompt was shown; false means the item was handled without a
     * dialog or the dialog failed to open.
     */
    public boolean startInformSaveDiyItem(int showType, ThemeItem originalItem, ThemeItem diyItem, SparseBooleanArray diyChecked) {
        // Without a prompt (any show type other than 22, or no change from the original), cleared
        // replaced flags are saved directly, and nothing is saved if no flag was cleared.
        if (showType != 22 || DiyUtils.isSameDiyItem(originalItem, diyItem)) {
            if (saveReplaceChecked(diyItem, diyChecked)) {
                DiyUtils.saveDiyItem(diyItem);
            }
            return false;
        }
        try {
            // The save button's listener is built with code 0 and the don't-save button's with
            // code 1; cancel has no listener, so it only closes the dialog.
            VDialogToolUtils buttonView = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, mContext, TorviRiaUtils.getVDialogType()).setMessage(R.string.diy_back_title).setPositiveButton(R.string.save, new OperateDialogClickListener(this, diyItem, diyChecked, 0)).setNeutralButton(R.string.dialog_dont_save, new OperateDialogClickListener(this, diyItem, diyChecked, 1)).setNegativeButton(R.string.cancel, null).create().show();
            // Non-overseas builds color the positive button; overseas builds fill the button view
            // with the theme color unless Material You is enabled.
            if (!DeviceTypeUtils.isOverseas()) {
                buttonView.setPositiveButtonColor(ThemeApp.getInstance().getResources().getColor(R.color.jovime_input_method_dialog));
            } else if (!MaterialYouUtils.isMaterialYouEnable(mContext)) {
                ((VButton) buttonView.getButtonView()).setFillColor(ColorUtils.getColor(mContext, CommonUtils2.getThemeColor(mContext)));
            }
            // Kept so recreateSaveDialog and releaseSaveDialog can find the dialog later.
            mSaveDialog = buttonView.getDialog();
            return true;
        } catch (Exception e) {
            ThemeLog.w(TAG, "startInformSaveDiyItem exception on show");
            return false;
        }
    }

    /**
     * Opens the resource list for the given show type for more downloads; with no network only a
     * toast is shown and nothing is reported.
     */
    public void startLoadMoreResource(int showType) {
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
            return;
        }
        int resType = DiyShowUtils.getResTypeByShowType(showType);
        // With icon support, show type 12 is mapped to resource type 18, which getTitleResId
        // titles as icons.
        if (showType == 12 && CommonUtils2.getInstance().isSupportIcons()) {
            resType = 18;
        }
        ResListInfo resInfo = new ResListInfo();
        resInfo.titleResId = getTitleResId(resType);
        resInfo.resType = resType;
        resInfo.listType = 2;
        resInfo.subListType = 15;
        resInfo.showBack = true;
        resInfo.emptyListType = 6;
        Intent intent = new Intent(mContext, ResListActivity.class);
        intent.putExtra("info", resInfo);
        // The list opens for a result with request code 10001 only from an Activity context; the
        // report below is sent either way.
        if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(intent, 10001);
        }
        DataGatherUtils.reportDiyCfrom(1014, "");
    }

    /**
     * Overseas builds use the dialog whose buttons go through OperateDialogClickListener; others
     * use the inline-listener variant.
     */
    public void startRenameDiyItem(ThemeItem diyItem) {
        if (DeviceTypeUtils.isOverseas()) {
            startRenameDiyItemEx(diyItem);
        } else {
            startRenameDiyItemDomestic(diyItem);
        }
    }

    /**
     * Domestic rename dialog: a confirmed name is checked for duplicates before
     * Callback.onRenameDiyItem and a save, and the field shows a shortened name while unfocused.
     */
    public void startRenameDiyItemDomestic(final ThemeItem diyItem) {
        final DiyRenameLayout diyRenameLayout = (DiyRenameLayout) View.inflate(mContext, R.layout.diy_rename_layout, null);
        if (diyItem != null) {
            diyRenameLayout.initRenameEditText(diyItem.getName());
        }
        // This local variable, not the field, is what the listeners below capture.
        final VEditText mRenameEditText = (VEditText) diyRenameLayout.findViewById(R.id.rename_edittext);
        final ImageView clearImageView = diyRenameLayout.getClearImageView();
        mRenameDialog = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, mContext, -2).setTitle(R.string.rename).setVigourCustomView(diyRenameLayout).setPositiveButton(R.string.sure, new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String newName = diyRenameLayout.getRenameEditText();
                // A name ending in "..." is taken to be the shortened display, so the full text
                // saved by showPointWithEnd is used instead.
                if (!TextUtils.isEmpty(newName) && newName.endsWith("...")) {
                    newName = mStringBuilder.toString();
                }
                // A repeated name only shows the failure tip; the rename callback and save run
                // only for a new name.
                if (DiyUtils.checkDiyItemNameRepeated(10, newName)) {
                    diyRenameLayout.showRenameFailedTips(true);
                } else {
                    if (mCallback != null) {
                        mCallback.onRenameDiyItem(newName);
                    }
                    DiyUtils.saveDiyItem(diyItem);
                    if (mRenameDialog != null) {
                        mRenameDialog.dismiss();
                    }
                }
            }
        }).setNegativeButton(R.string.cancel, new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mRenameDialog != null) {
                    mRenameDialog.dismiss();
                }
            }
        }).create();

        if (mContext instanceof Activity) {
            try {
                Window window = ((Activity) mContext).getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        // Clearing focus when the keyboard hides triggers the focus listener
                        // below, which shortens the displayed name.
                        ViewCompat.setOnApplyWindowInsetsListener(decorView, (v, insets) -> {
                            if (!insets.isVisible(WindowInsetsCompat.Type.ime())) {
                                mRenameEditText.clearFocus();
                            }
                            return insets;
                        });
                    }
                }
            } catch (Exception e) {
                TextHelper.logException(e, new StringBuilder("- : "), TAG);
            }
        }
        mRenameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Shortening and restoring apply only to a single-line field.
                if (mRenameEditText.getMaxLines() != 1) {
                    return;
                }
                if (!hasFocus) {
                    final VEditText editText = mRenameEditText;
                    // Posted so the measurement runs after layout, when the field's width is
                    // known.
                    editText.post(() -> {
                        showPointWithEnd(clearImageView, editText, 56);
                    });
                } else if (!VStringUtils.isEmpty(mStringBuilder.toString())) {
                    mRenameEditText.setText(mStringBuilder.toString());
                    // The cursor is moved after a 10 ms delay through the app handler.
                    ThemeApp.getInstance().getHandler().postDelayed(() -> {
                        // Move the cursor to the end once the full text has been set
                        mRenameEditText.setSelection(mRenameEditText.getText().length());
                    }, 10);
                }
            }
        });
        // The custom window animation is applied only when ThemeUtils.needChangeDialogStyle()
        // allows it.
        Window window = mRenameDialog.getDialog().getWindow();
        if (window != null && ThemeUtils.needChangeDialogStyle()) {
            window.setWindowAnimations(com.evmerel.theme.R.style.dialog_apply_animation);
        }
        try {
            mRenameDialog.getDialog().getWindow().setSoftInputMode(21);
            int mColor = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(com.evmerel.theme.R.color.theme_color));
            // Outside touches and slide-down do not cancel the dialog, so it closes only through
            // its buttons.
            mRenameDialog.show().setPositiveButtonColor(mColor).setCancelOnSlideDown(false).setCanceledOnTouchOutside(false);
        } catch (Exception e2) {
            ThemeLog.e(TAG, "startRenameDiyItem: ", e2);
        }
    }

    /**
     * Overseas rename dialog: confirm goes through OperateDialogClickListener to
     * renameEditConfirm, cancel through onRenameEditCancel, and the text watcher keeps confirm
     * disabled while the field is empty.
     */
    public void startRenameDiyItemEx(ThemeItem diyItem) {
        final DiyRenameLayout diyRenameLayout = (DiyRenameLayout) View.inflate(mContext, com.evmerel.theme.ThemeUiHelper.getLayoutDiyRenameLayout(), null);
        if (diyItem != null) {
            diyRenameLayout.initRenameEditText(diyItem.getName());
        }

        mRenameDialog = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, mContext, -2).setTitle(R.string.rename).setVigourCustomView(diyRenameLayout).setPositiveButton(R.string.sure, new OperateDialogClickListener(this, diyRenameLayout, diyItem)).setNegativeButton(R.string.cancel, DiyOperateManager::onRenameEditCancel).create();
        mRenameEditText = (VEditText) diyRenameLayout.findViewById(R.id.rename_edittext);
        // Assigned to the field here so mEditTextWatch and showSoftKeyboard act on this dialog's
        // field.
        mRenameEditText.addTextChangedListener(mEditTextWatch);

        mRenameDialog.getDialog().getWindow().setSoftInputMode(21);
        try {
            mRenameDialog.show();
            // The keyboard is opened automatically only when TalkBack is off.
            if (!AccessibilityUtils2.isTalkBackOpened(mContext)) {
                showSoftKeyboard(mRenameEditText, mContext);
            }
        } catch (Exception e) {
            TextHelper.logException(e, new StringBuilder("startRenameDiyItemEx: "), TAG);
        }

        // With Material You, only the text color and cursor change; otherwise the button view is
        // filled with the theme color.
        if (MaterialYouUtils.isMaterialYouEnable(mContext)) {
            mRenameEditText.setTextColor(ColorUtils.getColor(mContext, com.evmerel.theme.R.color.material_dynamic_color_n10));
            mRenameEditText.setTextCursorDrawable(ThemeUiHelper.getDrawableThemeEditTextMaterialCursor());
        } else {
            ((VButton) mRenameDialog.getButtonView()).setFillColor(ColorUtils.getColor(mContext, CommonUtils2.getThemeColor(mContext)));
        }
    }

    /**
     * Runs DiyUtils.saveDiyItem on a ThreadManager thread and reports back through mHandler.
     */
    public void startSaveDiyItem(ThemeItem diyThemeItem, boolean isAuto) {
        final ThemeItem diyItem = diyThemeItem;
        final boolean isAutoSave = isAuto;
        ThreadManager.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                // Success posts 1002 for an auto save or 1001 for a manual one after 1 ms; failure
                // posts 1003 after 600 ms, which closes the progress dialog and finishes the
                // Activity.
                if (DiyUtils.saveDiyItem(diyItem)) {
                    DiyOperateManager.this.sendHandlerMsg(isAutoSave ? 1002 : 1001, 1);
                    return;
                }
                DiyOperateManager.this.sendHandlerMsg(1003, 600);
            }
        });
    }

    /**
     * Starts the manual save flow; a null item does nothing and shows no dialog.
     */
    public void startSavingDiyItem(ThemeItem diyItem) {
        if (diyItem != null) {
            mDiyItem = diyItem;
            // The item's theme style is copied from its sub-item fetched with 13, when that
            // sub-item exists.
            ThemeItem styleItem = mDiyItem.getDiyThemeItem(13);
            if (styleItem != null) {
                mDiyItem.setThemeStyle(styleItem.getThemeStyle());
            }
            mDiyItem.setDownloadTime(System.currentTimeMillis());
            initProgressDialog();
            // The save itself starts when message 1000 is handled, which calls startSaveDiyItem
            // with mDiyItem.
            sendHandlerMsg(1000, 1);
        }
    }

    /**
     * Removes both BroadcastManager registrations, then also calls Context.unregisterReceiver,
     * logging any exception from that call instead of throwing.
     */
    public void unRegisterReceiver(Context context) {
        BroadcastManager.removeListeners(mContext, mActions, mReceiver);
        BroadcastManager.removeListener(mContext, "intent.action.theme.changed", mReceiver);
        if (mContext != null) {
            try {
                mContext.unregisterReceiver(mReceiver);
            } catch (Exception e) {
                ThemeLog.e(TAG, "unRegisterReceiver error ", e);
            }
        }
    }

    /**
     * Only change type 8 is forwarded, as Callback.onResourceChanged.
     */
    @Subscribe
    public void onHandleResChangedEvent(ResChangedEventMessage event) {
        ThemeLog.d(TAG, "onHandleResChangedEvent.");
        if (event.getChangedType() == 8 && mCallback != null) {
            mCallback.onResourceChanged();
        }
    }

    private static ArrayList<String> getImageUrlList(ThemeItem item) {
        return n_2.o("diyUnknowImgurl");
    }

    /**
     * Maps resource types 1, 4, 5, 9 and 18 to tab titles; any other type falls back to the theme
     * title.
     */
    private int getTitleResId(int resType) {
        if (resType == 1) {
            return R.string.tab_theme;
        }
        if (resType == 4) {
            return R.string.tab_font;
        }
        if (resType == 5) {
            return R.string.tab_unlock;
        }
        if (resType == 9) {
            return R.string.wallpaper;
        }
        if (resType == 18) {
            return R.string.icon;
        }
        return R.string.tab_theme;
    }

    /**
     * Any showing progress dialog is dismissed first; the new one cannot be cancelled, so it
     * closes only through the 1003 or 1005 handler messages.
     */
    private void initProgressDialog() {
        releaseProgressDialog();
        try {
            VDialogToolUtils progressDialogBuilder = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, mContext, -1);
            if (DeviceTypeUtils.isOverseas()) {
                progressDialogBuilder.setVigourLoadingLayout(mContext.getString(R.string.saving), true);
            } else {
                progressDialogBuilder.setVigourLoadingLayout(mContext.getString(R.string.saving));
            }
            mProgressDialog = progressDialogBuilder.setCancelable(false).create().show().getDialog();
        } catch (Exception e) {
            ThemeLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Save button: flags are cleared and the full save flow with progress and finish always runs.
     */
    private void saveInformPositive(ThemeItem item, SparseBooleanArray diyChecked) {
        saveReplaceChecked(item, diyChecked);
        startSavingDiyItem(item);
    }

    /**
     * Don't-save button: cleared flags are still saved, then the Activity finishes after 1 ms
     * through message 1003.
     */
    private void saveInformNeutral(ThemeItem item, SparseBooleanArray diyChecked) {
        if (saveReplaceChecked(item, diyChecked)) {
            DiyUtils.saveDiyItem(item);
        }
        sendHandlerMsg(1003, 1);
    }

    /**
     * A duplicate name shows the tip and calls canCloseDialog with false; a new name goes to
     * Callback.onRenameDiyItem, is saved with DiyUtils.saveDiyItem(diyItem, 1), and canCloseDialog
     * gets true.
     */
    private void renameEditConfirm(DiyRenameLayout diyRenameLayout, ThemeItem diyItem, DialogInterface dialog) {
        String newName = diyRenameLayout.getRenameEditText();
        if (DiyUtils.checkDiyItemNameRepeated(10, newName)) {
            diyRenameLayout.showRenameFailedTips(true);
            DialogProgressUtils.canCloseDialog(dialog, false);
            return;
        }
        if (mCallback != null) {
            mCallback.onRenameDiyItem(newName);
        }
        DiyUtils.saveDiyItem(diyItem, 1);
        DialogProgressUtils.canCloseDialog(dialog, true);
    }

    // Entry points invoked by the dialog click listeners.
    public static void onRenameEditConfirm(DiyOperateManager manager, DiyRenameLayout diyRenameLayout, ThemeItem diyItem, DialogInterface dialog, int which) {
        manager.renameEditConfirm(diyRenameLayout, diyItem, dialog);
    }

    /**
     * Used as the cancel listener of startRenameDiyItemEx; passes true to canCloseDialog.
     */
    public static void onRenameEditCancel(DialogInterface dialog, int which) {
        DialogProgressUtils.canCloseDialog(dialog, true);
    }

    public static void onSaveInformPositive(DiyOperateManager manager, ThemeItem item, SparseBooleanArray diyChecked, DialogInterface dialog, int which) {
        manager.saveInformPositive(item, diyChecked);
    }

    public static void onSaveInformNeutral(DiyOperateManager manager, ThemeItem item, SparseBooleanArray diyChecked, DialogInterface dialog, int which) {
        manager.saveInformNeutral(item, diyChecked);
    }

    /**
     * Dismiss errors are only printed; the field keeps its reference.
     */
    private void releaseProgressDialog() {
        Dialog dialog = mProgressDialog;
        if (dialog != null && dialog.isShowing()) {
            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void releaseSaveDialog() {
        try {
            if (mSaveDialog != null && mSaveDialog.isShowing()) {
                mSaveDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For each show type from DiyShowUtils.getShowTypes that is checked in diyChecked and marked
     * replaced on the item, clears the replaced flag; returns true if any flag was cleared, and
     * false for a null item.
     */
    private boolean saveReplaceChecked(ThemeItem item, SparseBooleanArray diyChecked) {
        int[] types = DiyShowUtils.getShowTypes();
        boolean replaced = false;
        for (int i = 0; i < types.length; i++) {
            if (diyChecked.get(types[i]) && item != null && item.getDiyReplaced(types[i])) {
                item.setDiyReplaced(types[i], false);
                replaced = true;
            }
        }
        return replaced;
    }

    /**
     * Dispatches the save flow's message codes; branches using mContext check it for null.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            // 1000 begins the background save of mDiyItem.
            if (what == 1000) {
                startSaveDiyItem(mDiyItem, false);
            } else if (what == 1001) {
                // After a manual save, 1005 is delayed another 800 ms before the success toast and
                // finish.
                sendHandlerMsg(1005, 800);
            } else if (what == 1002) {
                // An auto save shows only a toast; the Activity stays open.
                releaseSaveDialog();
                if (mContext != null) {
                    ToastUtils.showToast(mContext, R.string.diy_autosave_tips);
                }
            } else if (what == 1003) {
                // 1003 finishes the Activity with no success toast, used for failed saves and the
                // don't-save choice.
                releaseProgressDialog();
                if (mContext != null && (mContext instanceof Activity)) {
                    ((Activity) mContext).finish();
                }
            } else if (what == MSG_PREVIEW_UPDATE_WHAT) {
                if (mCallback != null) {
                    mCallback.onPreviewUpdated();
                }
            } else if (what == 1005) {
                releaseProgressDialog();
                if (mContext != null) {
                    ToastUtils.showToast(mContext, R.string.diy_save_success);
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).finish();
                    }
                }
            }
        }
    };

    /**
     * Enables the overseas dialog's confirm button view only while the field has text.
     */
    private TextWatcher mEditTextWatch = new TextWatcher() {
        @Override
        public void afterTextChanged(final Editable s) {
            if (mRenameDialog != null) {
                if (s != null && s.length() > 0) {
                    mRenameDialog.getButtonView().setEnabled(true);
                } else {
                    mRenameDialog.getButtonView().setEnabled(false);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * Forwards auto-save triggers and resource changes to mCallback; each branch does nothing once
     * mCallback is null.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                ThemeLog.v(TAG, "onReceive intent null.");
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                ThemeLog.v(TAG, "onReceive action empty.");
            } else if ("intent.action.theme.changed".equals(action)) {
                // Theme changes trigger auto-save only when the intent's diyApply extra is true.
                if (intent.getBooleanExtra("diyApply", false) && mCallback != null) {
                    mCallback.onAutoSaveDiyItem();
                }
            } else if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(action)) {
                // Only the "homekey" reason of CLOSE_SYSTEM_DIALOGS triggers auto-save.
                String type = intent.getStringExtra("reason");
                if (TextUtils.equals(type, "homekey") && mCallback != null) {
                    mCallback.onAutoSaveDiyItem();
                }
            } else if ("action.bbk.theme.diy.auto.save".equals(action)) {
                if (mCallback != null) {
                    mCallback.onAutoSaveDiyItem();
                }
            } else if (("android.intent.action.local.scan.finished".equals(action) || "com.evmerel.theme.ACTION_RES_DEL".equals(action)) && mCallback != null) {
                mCallback.onResourceChanged();
            }
        }
    };

    /**
     * Opens the full-screen preview for a DIY item; a null item does nothing.
     */
    public static void startDiyFullPreview(Context context, int showType, ThemeItem diyItem) {
        if (diyItem != null) {
            Intent intent = null;
            if (!DeviceTypeUtils.isOverseas()) {
                // Non-overseas builds use the route class when RouteNavigator resolves it and
                // otherwise name the class in the theme package; overseas builds target their own
                // class and add isFromDiy.
                Class<?> clz = RouteNavigator.getRouteClass("/BizCommon/ResFullPreview");
                if (clz != null) {
                    intent = new Intent(context, clz);
                } else {
                    intent = new Intent();
                    intent.setClassName(ThemeConstants.getThemePackageName(), "com.evmerel.theme.ResFullPreview");
                }
            } else {
                intent = new Intent();
                intent.setClassName(ThemeConstants.getThemePackageName(), "com.evmerel.theme.richui.ex.preview.ResFullPreviewOverseas");
                intent.putExtra("isFromDiy", true);
            }
            intent.putExtra("themeItem", diyItem);
            intent.putExtra("diyShowType", showType);
            intent.putExtra("imageCount", 1);
            intent.putExtra("screenshot", true);
            intent.putStringArrayListExtra("imageUrlList", getImageUrlList(diyItem));
            intent.putExtra("resType", diyItem.getCategory());
            // Starting an activity from a non-Activity context needs this extra flag.
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                ThemeLog.e(TAG, e.getMessage());
            }
            // The fade transition is applied only when the context is an Activity.
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
    }
}
