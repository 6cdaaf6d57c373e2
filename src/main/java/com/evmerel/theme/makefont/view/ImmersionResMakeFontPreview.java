/*
 * Shows the preview page for one handwriting-made font task, chosen by the "taskId" extra on the
 * launching intent. On view creation it registers with the MakeFontManager singleton for local
 * handwriting lists. The edit button later searches those lists for a record whose complete task
 * id matches the task. loadFontDetail either shows the held item at once or runs a FontDetailTask
 * on ThreadManager; the task's callback shows network-dependent toasts, stores the loaded item and
 * refreshes the preview and action views. onDestroy cancels any running task and unregisters the
 * listener.
 */
package com.evmerel.theme.makefont.view;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.ImmersionResBasePreview;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.makefont.MakeFontMainActivity;
import com.evmerel.theme.makefont.MakeFontManager;
import com.evmerel.theme.makefont.FontDetailTask;
import com.evmerel.theme.makefont.R;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.AlertDialog;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;

import app.account.BusinessAbilityHelper;
import fontres.MakeFontResUtils;
import handwriting.HandWritingInfo;
import app.layout.LoadFailInfo;

import java.util.ArrayList;

@Route(path = "/BizMakeFont/ImmersionResMakeFontPreview")
public class ImmersionResMakeFontPreview extends ImmersionResBasePreview implements MakeFontManager.LocalDataChangedListener {

    public static final String TAG = "ImmersionResMakeFontPreview";

    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;

    public AlertDialog alertDialog;

    public MakeFontManager fontManager;

    /**
     * Filled only by onLocalHandWritingChanged, which replaces the whole content with each
     * non-empty list it receives.
     */
    public ArrayList<HandWritingInfo> handWritingList = new ArrayList<HandWritingInfo>();
    /**
     * Becomes true with the first non-empty handwriting list; no code here sets it back to false.
     */
    public boolean hasHandWriting = false;

    /**
     * Holds the most recently started detail task, so cancelFontDetailTask can stop it before a
     * new one starts or when the fragment is destroyed.
     */
    public FontDetailTask fontDetailTask = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // A true "fromNoti" extra means the page was opened from a notification; that updates
            // the unread message count and later changes how a failed load is handled.
            if (getActivity() != null && getActivity().getIntent() != null) {
                taskId = getActivity().getIntent().getStringExtra("taskId");
                fromNotification =getActivity().getIntent().getBooleanExtra("fromNoti", false);
                if (fromNotification) {
                    BusinessAbilityHelper.updateUnreadMsgCount(false ,false);
                }
            }
            // Registration is paired with removeLocalDataChangedListener in onDestroy; until a
            // list arrives, handWritingList stays empty and editing only shows a toast.
            fontManager = MakeFontManager.getInstance();
            fontManager.setLocalDataChangedListener(this);

        } catch (Exception e) {
            ThemeLog.v(TAG, "onCreate error" + e.getMessage());
            getActivity().finish();
        }
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The task is stopped and detached before the manager listener is removed, so neither can
        // call back into this destroyed fragment through these references.
        cancelFontDetailTask();
        if(fontManager!=null){
            fontManager.removeLocalDataChangedListener(this);
        }
    }

    /**
     * Cancels with interruption only if the task is not already cancelled. The listener is cleared
     * in both cases, so the task no longer holds this fragment's callback.
     */
    private void cancelFontDetailTask() {
        if (fontDetailTask != null) {
            if (!fontDetailTask.isCancelled()) {
                fontDetailTask.cancel(true);
            }
            fontDetailTask.setListener(null);
        }
    }

    @Override
    public void onLocalHandWritingChanged(ArrayList<HandWritingInfo> handWritings) {
        // A null or empty list is ignored, so the previous handwriting data and flag stay as they
        // were.
        if(handWritings!=null && handWritings.size()>0){
            hasHandWriting = true;

            if(handWritingList!=null) {
                handWritingList.clear();
                handWritingList.addAll(handWritings);
            }
        }

    }


    @Override
    public void loadFontDetail() {
        // Without a task id nothing is loaded and the preview is not refreshed.
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        if(themeItem.getFlagDownload()){
            //Items that are already in local storage do not need to be fetched from the network
            updatePreview(themeItem);
            updateActionViews(themeItem);
        } else if (pageType != 2 && (pageType != 1 || themeItem.getFlagDownload())) {
            updatePreview(themeItem);
            updateActionViews(themeItem);
        } else {

            // Any earlier task is cancelled first, so at most one detail callback is pending.
            cancelFontDetailTask();
            fontDetailTask = new FontDetailTask(fontManager, taskId, new FontDetailTask.FontDetailListener() {
                @Override
                public void onFontDetailChanged(ThemeItem item) {
                    // Results that arrive while the host activity is finishing are dropped.
                    if(getActivity()!=null && getActivity().isFinishing()){
                        return;
                    }
                    if (item == null && !NetworkUtilities.isNetworkDisConnect()) {
                        //Network OK, data is empty, prompted request to fail
                        ToastUtils.showToast(ThemeApp.getInstance(), R.string.jump_ai_font_failed_toast);
                        // From a notification, a failed load opens MakeFontMainActivity with code
                        // 102 and closes this page instead of showing an empty preview.
                        if (fromNotification) {
                            MakeFontMainActivity.startActivity(getActivity(), 102);
                            if(getActivity()!=null){
                                getActivity().finish();
                            }
                            return;
                        }
                    } else if (item == null && NetworkUtilities.isNetworkConnectAbnormal()) {
                        //Network connection abnormal
                        ToastUtils.showToast(ThemeApp.getInstance(), R.string.new_make_font_network_anomaly_toast);
                    } else if (item == null && NetworkUtilities.isNetworkDisConnect()) {
                        //Network not connected
                        ToastUtils.showToast(ThemeApp.getInstance(), R.string.new_make_font_network_not_toast);
                    }

                    // Saves the first preview URL of the item held before the result is applied,
                    // under the key "<packageId or resId>_<category>".
                    if (themeItem != null && themeItem.getPreviewUrlList() != null && themeItem.getPreviewUrlList().size() > 0) {
                        String path = themeItem.getPreviewUrlList().get(0);
                        ThemeLog.i(TAG, "startLoadPreViewInfo : path == " + path);
                        if (!TextUtils.isEmpty(path)) {
                            SharedPrefUtils.savePreviewImg((usePackageId ? themeItem.getPackageId() : themeItem.getResId()) + "_" + themeItem.getCategory(), path ,false);
                        }
                    }
                    // The loaded item, which may be null, is stored first, and the views are then
                    // refreshed from the themeItem field.
                    setLoadedItem(item);
                    ThemeUtils.setCurrencySymbol(item);
                    updatePreview(themeItem);
                    updateActionViews(themeItem);
                }
            });
            // The task runs through ThreadManager, and its result comes back only through the
            // listener above.
            ThreadManager.getInstance().postTask(fontDetailTask, null);
        }
    }

    @Override
    public void showLoadFail(int type, boolean fromLoad, boolean upToDate, LoadFailInfo loadFailInfo) {
        super.showLoadFail(type, fromLoad, upToDate, loadFailInfo);
    }

    @Override
    public void onClick(View view) {
        // Each id is checked by its own if, not else-if, so one view matches at most one of these
        // branches only because the ids differ.
        if (view.getId() == com.evmerel.theme.R.id.ic_return_and) {
            handleReturn();
        }
        if (view.getId() == com.evmerel.theme.R.id.upper_right_corner_icon) {
            // Instead of acting now, a basic-service user gets the agreement dialog and an
            // online-switch-off user gets the online content dialog; both record pendingAction
            // 101.
            if (SharedPrefUtils.isBasicServiceType()) {
                dialogManager.requestUserAgreementDialog(agreementListener);
                pendingAction = 101;
            } else {
                if (!SharedPrefUtils.getOnlineSwitchState() && dialogManager != null) {
                    dialogManager.showOnlineContentDialog();
                    pendingAction = 101;
                } else {
                    onUpperRightIconClick();
                }
            }
        }
        if (view.getId() == com.evmerel.theme.R.id.edit_font) {
            // Looks for the handwriting record whose complete task id equals this page's task id,
            // makes it current in the manager and opens MakeFontMainActivity with code 104. If
            // there is no match or no data, only a toast appears.
            if (handWritingList != null && hasHandWriting) {
                for (HandWritingInfo handwritingData : handWritingList) {
                    if (TextUtils.equals(handwritingData.getCompleteTaskId(), taskId)) {
                        fontManager.setCurHandWriting(handwritingData);
                        MakeFontMainActivity.startActivity(getActivity(), 104);
                        getActivity().finish();
                        return;
                    }
                }
            }
            ToastUtils.showToast(getActivity(), com.evmerel.theme.R.string.make_font_preview_edit_toast);
        }

    }

    public final void cancelAiFontNotification() {
        if (!TextUtils.isEmpty(taskId)) {
            // The notification id is derived from the task id by MakeFontResUtils, so it cancels
            // only this task's notification.
            NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            int notificationId = MakeFontResUtils.getNotificationId(taskId);
            ThemeLog.d(TAG, "AI font , notification id = " + notificationId);
            if (notificationManager != null) {
                notificationManager.cancel(notificationId);
            }
        }
    }

    @Override
    public void initView() {
        // showUserInstructionsDialog returns false when it does not show the dialog, and only then
        // is the notification cleared here.
        if(!dialogManager.showUserInstructionsDialog(ThemeDialogManager.USER_INSTRUCTIONS_TYPE,0)) {
            //Do not display the dialog box and directly clear the notification
            cancelAiFontNotification();
        }
        super.initView();
    }

    @Override
    public void onClickDeleteEvent() {

        // Taps that arrive while the activity is finishing are ignored.
        if (getActivity().isFinishing()) {
            return;
        }
        ThemeLog.d(TAG, "startDeleteRes, packagename : " + themeItem.getPackageName());

        if (!themeItem.getFlagDownload()) {
            //Not downloaded: warn that the network copy is deleted as well
            String title = getString(R.string.delete_local_and_network_title);
            String message = getString(R.string.delete_local_and_network_message);

            MakeFontResUtils.deleteMakeFontRes(getActivity(), title , message, themeItem, new MakeFontResUtils.DeleteCallback() {
                @Override
                public void fontDeleteEnd() {
                    deleteEnd();
                }
            });
        } else {
            // A downloaded item offers the local-or-cloud multiple-choice dialog. Both delete
            // paths end in deleteEnd.
            MakeFontResUtils.deleteLocalOrCloudMultipleChoice(getActivity(), themeItem, new MakeFontResUtils.DeleteCallback() {
                @Override
                public void fontDeleteEnd() {
                    deleteEnd();
                }
            });
        }
    }

    @Override
    public void updateActionViews(ThemeItem item) {
        super.updateActionViews(item);
        // True only when the item is not an inner resource, not an AI font, and not matched by
        // ThemeUtils.isCustomSyriBex.
        boolean isHaspay = !item.getIsInnerRes() && !item.isAiFont() && !ThemeUtils.isCustomSyriBex(item);

        setupBottomButtons(true, isHaspay, false, false, false, item);
        updateButtonState(true,isHaspay,item);
        // After the bottom buttons are set up, the menu gets the sharing entry with id 2, then
        // getMenuItem is called with 102 and false.
        actionMenu.addMenuItem(R.drawable.ic_details_sharing, 2);
        actionMenu.getMenuItem(102, false);
    }


}
