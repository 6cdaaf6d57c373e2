/*
 * Shows a preview of one made handwriting font, identified by the "taskId" string from the
 * launching intent. onCreateView reads that id into mResName and registers with the shared
 * MakeFontContext instance, so both must be set before onPreviewLoaded, initView or the click
 * handlers use them. On load, a downloaded item is shown from the item already held; otherwise,
 * for list types 1 and 2, a QueryItemMakeFontTask is posted and its FontDetailCallback reports
 * back to this preview. Handwriting lists pushed through onLocalHandWritingChanged feed the edit
 * button, which opens the writing screen for the matching entry. onDestroy cancels the query task
 * and unregisters the listener.
 */
package com.evmerel.theme.makefont;

import android.app.Dialog;
import android.app.NotificationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.ImmersionResBasePreview;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import app.layout.LoadFailInfo;

import app.font.handwriting.FontDetailCallback;
import app.font.handwriting.ImmersionPreviewDeleteListener;
import app.font.handwriting.ImmersionResPreviewDeleteListener;
import app.font.handwriting.LocalHandWritingChangeListener;
import app.font.handwriting.MakeFontContext;
import app.font.handwriting.QueryItemMakeFontTask;

import app.makefont.MakeFontUtils;

import handwriting.HandWritingInfo;

import app.account.BusinessAbilityHelper;

import java.util.ArrayList;
import java.util.Iterator;

@Route(path = "/BizMakeFont/ImmersionResMakeFontPreview")
public class ImmersionResMakeFontPreview extends ImmersionResBasePreview implements LocalHandWritingChangeListener{
    public static final int DEFAULT_PAGE_TYPE = 0;
    private final String TAG = "ImmersionResMakeFontPreview";
    /**
     * Holds at most one query at a time: onPreviewLoaded cancels and detaches the old task before
     * replacing it, and onDestroy does the same.
     */
    public QueryItemMakeFontTask loadTask = null;
    public MakeFontContext localDataManager;
    /**
     * Set to true by onLocalHandWritingChanged on a non-empty list; a null or empty update leaves
     * this flag and the list unchanged.
     */
    public boolean hasLocalHandWritings = false;
    public final ArrayList localHandWritings = new ArrayList();

    @Override
    public final void onPreviewLoaded() {
        // Without a task id there is nothing to query or show, so the preview keeps its current
        // state.
        if (TextUtils.isEmpty(mResName)) {
            return;
        }
        if (themeItem.getFlagDownload()) {
            setAdapterThemeItem(themeItem);
            showPreviewContent(themeItem);
        } else {
            // This branch runs only when the flag is false, so the second half reduces to listType
            // == 1; list types 1 and 2 query, and any other type shows the held item as it is.
            if (listType == 2 || (listType == 1 && !themeItem.getFlagDownload())) {
                // Detaching the listener as well as cancelling keeps a stale query from delivering
                // its result after a newer one starts.
                if (loadTask != null) {
                    if (!loadTask.isCancelled()) {
                        loadTask.cancel(true);
                    }
                    loadTask.setListener(null);
                }
                loadTask = new QueryItemMakeFontTask(localDataManager, mResName, new FontDetailCallback(this));
                ThreadManager.getInstance().postTask(loadTask, null);
            } else {
                setAdapterThemeItem(themeItem);
                showPreviewContent(themeItem);
            }
        }
    }

    @Override
    public final void showPreviewContent(ThemeItem themeItem) {
        super.showPreviewContent(themeItem);
        // Inner resources, AI fonts and items that ThemeUtils.isCustomSyriBex accepts count as not
        // single; an AI font, for example, gives false. The same value drives both the action
        // buttons and the details module.
        boolean singleFont = !(themeItem.getIsInnerRes() || themeItem.isAiFont() || ThemeUtils.isCustomSyriBex(themeItem));
        initActionButtons(singleFont, false, false, false, themeItem);
        updateDetailsModule(themeItem, true, singleFont);
        titleBarView.addMenuItem(R.drawable.ic_details_sharing, 2);
        titleBarView.getMenuItem(102, false);
    }

    @Override
    public final void initData(Bundle bundle) {
        super.initData(bundle);
    }

    @Override
    public final void initView() {
        ThemeDialogManager themeDialogHelper = dialogHelper;
        Dialog dialog = ThemeDialogManager.confirmDialog;
        // The notification is cleared only when showUserInstructionsDialog returns false. Its id
        // comes from MakeFontUtils for this task id, so opening the preview removes the matching
        // notification.
        if (!themeDialogHelper.showUserInstructionsDialog(0,0)) {
            if (!TextUtils.isEmpty(mResName) && getActivity() != null) {
                NotificationManager notificationManager = (NotificationManager) getActivity()
                        .getSystemService("notification");
                int id = MakeFontUtils.getNotificationId(mResName);
                PluginUtils.logInt("AI font , notification id = ", id, TAG);
                if (notificationManager != null) {
                    notificationManager.cancel(id);
                }
            }
        }
        super.initView();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == com.evmerel.theme.R.id.ic_return_and) {
            finishActivity();
        }
        if (view.getId() == com.evmerel.theme.R.id.upper_right_corner_icon) {
            // Checks run in order: basic service mode asks for the user agreement, then a disabled
            // online switch shows the online content dialog. Each sets applyMode to 101 and stops,
            // so the share view is built only when both pass.
            if (SharedPrefUtils.isBasicServiceType()) {
                dialogHelper.requestUserAgreementDialog(splashHelper);
                applyMode = 101;
                return;
            }
            boolean onlineState = SharedPrefUtils.getOnlineSwitchState();
            ThemeDialogManager dialogManager = this.dialogHelper;
            if (!onlineState && dialogManager != null) {
                dialogManager.showOnlineContentDialog();
                applyMode = 101;
                return;
            }
            initShareView();
        }
        if (view.getId() == com.evmerel.theme.R.id.edit_font) {
            // Finds the handwriting whose completed task id equals mResName and stores it as
            // current in the shared context before opening page 104. With no match, an empty list
            // or no activity, the toast is shown.
            if (localHandWritings != null && hasLocalHandWritings) {
                Iterator it = localHandWritings.iterator();
                while (it.hasNext()) {
                    HandWritingInfo next = (HandWritingInfo) it.next();
                    if (TextUtils.equals(next.getCompleteTaskId(), mResName)) {
                        if (getActivity() != null) {
                            this.localDataManager.setCurHandWriting(next);
                            MakeFontMainActivity.startActivity(getActivity(), 104);
                            return;
                        }
                    }
                }
            }
            ToastUtils.showToast(getActivity(), com.evmerel.theme.R.string.make_font_preview_edit_toast);
        }
    }


    @Override
    public void onClickDeleteEvent() {
        // A finishing activity cannot host the delete dialogs, so nothing is done.
        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }
        ThemeLog.d(TAG, "startDeleteRes, packagename : " + themeItem.getPackageName());
        // Downloaded items get the local-or-cloud multiple choice; others get a confirmation with
        // the local-and-network title and message.
        if (themeItem.getFlagDownload()) {
            MakeFontUtils.deleteLocalOrCloudMultipleChoice(getActivity(), themeItem, new ImmersionResPreviewDeleteListener(this));
            return;
        }
        String stringTitle = getString(R.string.delete_local_and_network_title);
        String stringMsg = getString(R.string.delete_local_and_network_message);

        MakeFontUtils.deleteMakeFontRes(getActivity(), stringTitle, stringMsg, themeItem, new ImmersionPreviewDeleteListener(this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public android.view.View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        try {
            if (getActivity() != null && getActivity().getIntent() != null) {
                // This id is what onPreviewLoaded queries, initView cancels the notification for,
                // and the edit button looks for.
                this.mResName = getActivity().getIntent().getStringExtra("taskId");
                this.fromNoti = getActivity().getIntent().getBooleanExtra("fromNoti", false);
                if (this.fromNoti) {
                    BusinessAbilityHelper.updateUnreadMsgCount(false,false);
                }
            }
            // The listener is what fills localHandWritings; onDestroy removes it again.
            this.localDataManager = MakeFontContext.getInstance();
            this.localDataManager.setLocalDataChangedListener(this);
        } catch (Exception e) {
            ThemeLog.v(TAG, "onCreate error" + e.getMessage());
            getActivity().finish();
        }
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancel the query, detach its listener, then unregister from the shared context so
        // neither calls back into this destroyed fragment.
        AsyncTask asyncTask = this.loadTask;
        if (asyncTask != null) {
            if (!asyncTask.isCancelled()) {
                loadTask.cancel(true);
            }
            loadTask.setListener(null);
        }
        MakeFontContext makeFontContext = localDataManager;
        if (makeFontContext != null) {
            makeFontContext.removeLocalDataChangedListener(this);
        }
    }


    @Override
    public void showLoadFail(int i, boolean isEmpty, boolean isError, LoadFailInfo loadFailInfo) {
        super.showLoadFail(i, isEmpty, isError, loadFailInfo);
    }

    @Override
    public void onLocalHandWritingChanged(ArrayList<HandWritingInfo> handWritings) {
        // The list is cleared and refilled in place because the field is final.
        if (handWritings != null && !handWritings.isEmpty()) {
            hasLocalHandWritings = true;
            if (localHandWritings != null) {
                localHandWritings.clear();
                localHandWritings.addAll(handWritings);
            }
        }
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }
}
