/*
 * Preview screen for a user-made handwriting font, reached by an ARouter path and built on
 * ResBasePreview. onCreateView reads the task id and a notification flag from the intent, then
 * registers with the HandWritingManager singleton. onLocalHandWritingChanged fills the local
 * handwriting list, which editBtnClick searches for the entry matching the task id so it can open
 * the editor. setupViews adjusts the inherited views and the title bar; unless the
 * user-instructions dialog is shown, it also starts the online-info load and cancels the task's
 * notification. startLoadOnlineInfo replaces any running OnlineInfoLoadTask, and onDestroy cancels
 * that task and unregisters the listener.
 */
package com.evmerel.theme.makefont.view;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.makefont.MakeFontMainActivity;
import com.evmerel.theme.makefont.R;
import com.evmerel.theme.service.ShareService;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.DeleteHelper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NotificationIdUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.widget.BBKTabTitleBar;

import java.util.ArrayList;

import androidx.profileinstaller.c_2;
import b3.MsgCountUtils;
import o2.HandWritingManager;
import o2.HandWritingChangeListener;
import o2.OnlineInfoLoadTask;
import q2.HandWriting;
import app.makefont.MakeFontUtils;
import r2.FontDeleteListener;

@Route(path = "/BizMakeFont/ReaMakeFontPreview")
public class ReaMakeFontPreview extends ResBasePreview implements HandWritingChangeListener, FontDeleteListener {
    /**
     * Passed as both arguments to showUserInstructionsDialog in setupViews.
     */
    public static final int DEFAULT_STATE = 0;
    public RelativeLayout rootLayout;
    public OnlineInfoLoadTask loadTask = null;
    public HandWritingManager handWritingManager;
    /**
     * Final and filled in place by onLocalHandWritingChanged, so the reference seen by
     * editBtnClick never changes.
     */
    public final ArrayList<HandWriting> handWritings = new ArrayList<>();
    public String taskId; // 任务id
    /**
     * Set true by the first non-empty update and not cleared anywhere in this class.
     */
    public boolean hasHandWritings = false;
    @Autowired
    ShareService mShareService;
    /**
     * Read from the "fromNoti" extra; when true, onCreateView updates the unread message count.
     */
    public boolean fromNotification = false;

    @Override
    public final void deleteRes() {
        // Nothing is deleted while the activity is finishing.
        if (activity.isFinishing()) {
            return;
        }
        // The helper is created once and reused by later delete calls.
        if (deleteHelper == null) {
            deleteHelper = new DeleteHelper(this);
        }
        ThemeLog.d("ReaMakeFontPreview", "startDeleteRes, packagename : " + themeItem.getPackageName());
        // An item not flagged as downloaded gets a confirmation to delete both local and network
        // copies. A downloaded item instead gets a local-or-cloud choice. In both cases this
        // object is passed as the FontDeleteListener, so fontDeleteEnd leads to deleteEnd.
        if (!themeItem.getFlagDownload()) {
            String deleteTitle = getString(R.string.delete_local_and_network_title);
            String deleteMessage = getString(R.string.delete_local_and_network_message);
            MakeFontUtils.deleteMakeFontRes(activity, deleteTitle, deleteMessage, themeItem, this);
        } else {
            MakeFontUtils.deleteLocalOrCloudMultipleChoice(activity, themeItem, this);
        }
    }

    @Override
    public void deleteEnd() {
        super.deleteEnd();
    }

    @Override
    public void editBtnClick() {
        if (handWritings != null && hasHandWritings) {
            // The first handwriting whose completed task id equals taskId becomes current. The
            // editor opens with code 104 and this screen finishes. TextUtils.equals treats two
            // nulls as equal, so a null taskId matches an entry with a null completed id.
            for (HandWriting handWritingTemp : handWritings) {
                if (TextUtils.equals(handWritingTemp.getCompleteTaskId(), taskId)) {
                    handWritingManager.setCurHandWriting(handWritingTemp);
                    MakeFontMainActivity.startActivity(context, 104);
                    activity.finish();
                    return;
                }
            }
        }
        // Reached when no handwriting data has arrived yet or no entry matches the task id.
        ToastUtils.showToast(context, R.string.make_font_preview_edit_toast);
    }

    @Override
    public void fontDeleteEnd() {
        deleteEnd();
    }

    @Override
    public void leftBtnClick() {
        // 底部左侧按钮
        if (isFontRes) {
            // Footer states 1 and 3 delete, 2 and 20 cancel the download, and any other state does
            // nothing; non-font resources ignore the click entirely.
            int state = footerView.getBtnState();
            switch (state) {
                case 1:
                case 3:
                    deleteRes();
                    break;
                case 2:
                case 20:
                    cancelDownload();
                    break;
                default:
                    break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            if (activity.getIntent() != null) {
                taskId = activity.getIntent().getStringExtra("taskId");
                fromNotification = activity.getIntent().getBooleanExtra("fromNoti", false);
                if (fromNotification) {
                    MsgCountUtils.updateUnreadMsgCount(false, false);
                }
            }
            handWritingManager = HandWritingManager.getInstance();
            handWritingManager.setLocalDataChangedListener(this);
        } catch (Exception e) {
            c_2.C(e, new StringBuilder("onCreate error"), "ReaMakeFontPreview");
            activity.finish();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The task is cancelled only if it is still live, and its listener is cleared so it no
        // longer holds the LoadInfoListener that references this fragment.
        if (loadTask != null) {
            if (!loadTask.isCancelled()) {
                loadTask.cancel(true);
            }
            loadTask.setListener(null);
        }
        if (handWritingManager != null) {
            handWritingManager.removeLocalDataChangedListener(this);
        }
    }

    @Override
    public void onLocalHandWritingChanged(ArrayList<HandWriting> handWritings) {
        // Null or empty updates are ignored, keeping the previous list and flag.
        if (handWritings != null && handWritings.size() > 0) {
            hasHandWritings = true;
            if (this.handWritings != null) {
                this.handWritings.clear();
                this.handWritings.addAll(handWritings);
            }
        }
    }

    @Override
    public final void setupViews() {
        super.setupViews();
        if (authorLayout == null) {
            initAuthorView();
        }
        if (authorLayout != null) {
            authorLayout.hideUselessView();
        }
        basicInfoLayout.setMakeFontVisible();

        if (descriptionLayout != null) {
            descriptionLayout.setVisibility(View.GONE);
        }
        hideInitSpace();

        // For fontIndex 1 with a downloaded item, the res id, author, font type and size are
        // refreshed from themeItem.
        if (fontIndex == 1 && themeItem != null && themeItem.getFlagDownload()) {
            basicInfoLayout.setResId(themeItem.getResId()); // 重新设置resId
            if (authorLayout != null) {
                authorLayout.setAuthor(themeItem, false);
            }
            basicInfoLayout.updateFontTypeIfNeed(themeItem, false);
            basicInfoLayout.setSize(themeItem.getSize());
        }

        VivoDataReporter.getInstance().reportAIFontPreviewExpose();

        // When the instructions dialog is shown, the online load and the notification cancel are
        // both skipped in this call.
        if (!dialogHelper.showUserInstructionsDialog(DEFAULT_STATE, DEFAULT_STATE)) {
            startLoadOnlineInfo();
            if (!TextUtils.isEmpty(taskId)) {
                // 取消该任务对应的通知
                NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                // The id is derived from taskId by NotificationIdUtils, so the cancel targets the
                // notification posted for this task.
                int id = NotificationIdUtils.getNotificationId(taskId);
                c_2.q("AI font , notification id = ", id, "ReaMakeFontPreview");
                if (notificationManager != null) {
                    notificationManager.cancel(id);
                }
            }
        }
        // 设置沉浸式状态栏
        Window window = activity.getWindow();
        //清除FLAG_TRANSLUCENT_STATUS flag
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //布局延伸到状态栏
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        //添加flag，以支持通知栏颜色着色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色为白色
        window.setStatusBarColor(getResources().getColor(R.color.white));

        BBKTabTitleBar tabTitleBar = titleViewLayout.getTabTitleBar();
        // The cast requires the title bar's parent to be a RelativeLayout, or it throws
        // ClassCastException.
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) tabTitleBar.getLayoutParams();
        rlp.height = getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.margin_84);
        int topMargin = getResources().getDimensionPixelSize(R.dimen.margin_12);
        rlp.setMargins(0, topMargin, 0, 0);
        tabTitleBar.setLayoutParams(rlp);

        // 字体预览/编辑入口、分享入口 start
        ViewGroup.LayoutParams params = tabTitleBar.getLayoutParams();
        params.height = getResources().getDimensionPixelSize(R.dimen.sign_in_icon_layout_margin_b);
        tabTitleBar.setLayoutParams(params);
        int colorWhite;
        colorWhite = getResources().getColor(R.color.white);
        tabTitleBar.setBackgroundColor(colorWhite);
        tabTitleBar.showRightButton();
        tabTitleBar.setRightButtonEnable(true);
        // 字体预览/编辑入口
        tabTitleBar.showTowRightButton();
        tabTitleBar.setTowRightButtonBackground(R.drawable.ic_edit_icon_open);
        View rightButton = tabTitleBar.getTowRightButton();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rightButton.getLayoutParams();
        lp.setMarginEnd(getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.margin_22));
        lp.width = getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.margin_24);
        lp.height = getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.margin_24);
        // The top and bottom margins are raw 10-pixel values, not dimension resources.
        lp.setMargins(getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.margin_5),
                10,
                getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.margin_5),
                10);
        rightButton.setLayoutParams(lp);
        // Both click listeners receive this fragment.
        tabTitleBar.setTowRightButtonClickListener(new TowRightClickListener(this));
        // 分享入口
        tabTitleBar.setRightButtonBackground(R.drawable.ic_share_icon_select);
        tabTitleBar.setRightButtonClickListener(new RightClickListener(this));
        // 字体预览/编辑入口、分享入口 end

        if (getActivity() != null) {
            ThemeUtils.adaptStatusBar(getActivity());
        }
    }

    @Override
    public final void startLoadOnlineInfo() {
        // Without a task id there is nothing to load.
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        // Loading happens only for fontIndex 2, or for fontIndex 1 with an item not flagged as
        // downloaded. themeItem must therefore be non-null whenever fontIndex is 1.
        if (fontIndex == 2
                || (fontIndex == 1 && !themeItem.getFlagDownload())) {
            // Any earlier task is cancelled and detached before the new one starts, so only the
            // newest task reports back.
            if (loadTask != null) {
                if (!loadTask.isCancelled()) {
                    loadTask.cancel(true);
                }
                loadTask.setListener(null);
            }
            loadTask = new OnlineInfoLoadTask(handWritingManager, taskId, new LoadInfoListener(this));
            // Run through the shared ThreadManager, with null as the second argument.
            ThreadManager.getInstance().postTask(loadTask, null);
        }
    }
}
