/*
 * A full-screen preview of a user-made font that turns footer and layout button clicks into edit
 * or delete actions. onCreate reads the taskId extra and registers with the MakeFontManager
 * singleton, which pushes local handwriting lists into onLocalHandWritingChanged; onDestroy
 * unregisters. editBtnClick searches those lists for the entry whose complete task id equals
 * taskId and opens the editor with it. The delete paths pass this activity as the
 * FontDeleteCallback, so a finished deletion comes back through fontDeleteEnd to deleteEnd.
 */
package com.evmerel.theme.makefont;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.ResFullPreview;
import com.evmerel.theme.makefont.view.CustomLayout;
import com.evmerel.theme.os.app.AlertDialog;
import com.evmerel.theme.utils.ToastUtils;

import app.makefont.FontDeleteCallback;
import app.makefont.MakeFontUtils;
import handwriting.HandWritingInfo;

import java.util.ArrayList;

@Route(path = "/BizMakeFont/ResMakeFontFullPreview")
public class ResMakeFontFullPreview extends ResFullPreview implements MakeFontManager.LocalDataChangedListener,
        CustomLayout.FullPreviewClickListener, FontDeleteCallback {

    public static final String TAG = "ResMakeFontFullPreview";
    public AlertDialog dialog;
    public ArrayList<HandWritingInfo> handWritingList = new ArrayList<>();
    /**
     * Set once a non-empty list arrives and never cleared here, so later empty updates leave the
     * earlier list and flag in place.
     */
    public boolean hasHandWriting = false;
    public MakeFontManager fontManager;
    public Context context;
    public String taskId;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        context = this;
        if (getIntent() != null) {
            // taskId stays null when the extra is absent; TextUtils.equals treats two nulls as
            // equal, so editBtnClick would then match an entry whose complete task id is also
            // null.
            taskId = getIntent().getStringExtra("taskId");
        }
        fontManager = MakeFontManager.getInstance();
        // Paired with removeLocalDataChangedListener in onDestroy so the singleton does not keep
        // calling a destroyed activity.
        fontManager.setLocalDataChangedListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != fontManager) {
            fontManager.removeLocalDataChangedListener(this);
        }
    }

    /**
     * 删除资源的回调
     */
    @Override
    public void fontDeleteEnd() {
        deleteEnd();
    }

    /**
     * 左侧按钮事件
     */
    @Override
    public void leftBtnClick() {
        // States 2 and 20 go to handleLeftBtnClick, states 1 and 3 start deletion, and any other
        // state does nothing.
        switch (footerView.getBtnState()) {
            case 2:
            case 20:
                handleLeftBtnClick(true);
                break;
            case 1:
            case 3:
                deleteFontRes();
                break;
        }

    }


    private void deleteFontRes() {
        if (isFinishing()) {
            return;
        }
        // A resource not flagged as downloaded gets one dialog that removes both local and cloud
        // copies; a downloaded one lets the user choose between them.
        if (!themeItem.getFlagDownload()) {
            // 删除本地与云端
            String localDeleteText = getString(R.string.delete_local_and_network_message);
            MakeFontUtils.deleteMakeFontRes(this, getString(R.string.delete_local_and_network_title),
                    localDeleteText, themeItem, this);
        } else {
            MakeFontUtils.deleteLocalOrCloudMultipleChoice(this, themeItem, this);
        }
    }

    /**
     * 编辑按钮事件
     */
    @Override
    public void editBtnClick() {
        //判断本地有没有该taskid的手写数据，有，跳转编辑页面，无，提示该字体无法编辑
        if (handWritingList != null && hasHandWriting) {
            for (HandWritingInfo writingData : handWritingList) {
                // The first matching entry wins; the preview finishes after launching the editor
                // and returns so the toast below is skipped.
                if (TextUtils.equals(writingData.getCompleteTaskId(), taskId)) {
                    fontManager.setCurHandWriting(writingData);
                    MakeFontMainActivity.startActivity(context, 104);
                    finish();
                    return;
                }
            }
        }

        // Reached when no handwriting list has arrived yet or no entry matches taskId.
        ToastUtils.showToast(this, R.string.make_font_preview_edit_toast);

    }

    @Override
    public void onLocalHandWritingChanged(ArrayList<HandWritingInfo> handwritings) {
        // A null or empty update is ignored instead of clearing the current list.
        if (handwritings != null && handwritings.size() > 0) {
            hasHandWriting = true;
            if (handWritingList != null) {
                handWritingList.clear();
                handWritingList.addAll(handwritings);
            }
        }
    }


    @Override
    public void hanleOneClick() {
        // This option uses the delete_download_zip text as the dialog title, with the make-font
        // message as its body.
        String tips = getString(R.string.delete_download_zip);
        MakeFontUtils.deleteMakeFontRes(this, tips, getString(R.string.delete_make_font_message),
                themeItem, this);
    }

    @Override
    public void handleTwoClick() {
        // 删除本地与云端
        String localDeleteText = getString(R.string.delete_local_and_network_message);
        MakeFontUtils.deleteMakeFontRes(this, getString(R.string.delete_local_and_network_title),
                localDeleteText, themeItem, this);
    }


    @Override
    public void handleThreeClick() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }


}
