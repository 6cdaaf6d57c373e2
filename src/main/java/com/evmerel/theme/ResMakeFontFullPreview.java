/*
 * A full-screen preview for a user-made handwriting font that adds editing and deleting to the
 * shared ResFullPreview screen. It listens to the MakeFontDataManager singleton for the local list
 * of created fonts, and the edit button uses that list to find the entry whose completed task id
 * matches the id passed in the intent. The left button either hands over to the parent's action or
 * starts a delete. For a downloaded item, the delete opens a three-button dialog whose callbacks
 * pick the delete mode or close the dialog.
 */
package com.evmerel.theme;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmerel.theme.makefont.MakeFontDataManager;
import com.evmerel.theme.makefont.MakeFontMainActivity;
import com.evmerel.theme.makefont.info.MakeFontInfo;
import com.evmerel.theme.makefont.view.CustomLayout;
import com.evmerel.theme.os.app.AlertDialog;
import com.evmerel.theme.utils.MakeFontResDeleter;
import com.evmerel.theme.utils.ToastUtils;

import java.util.ArrayList;

/**
 * @ClassName: ResMakeFontFullPreview
 * @Description: 制作字体自定义创意大图
 */
public class ResMakeFontFullPreview extends ResFullPreview implements MakeFontDataManager.LocalDataChangedListener, CustomLayout.ButtonClickListener {
    private Context appContext;
    private MakeFontDataManager makeFontManager;
    /** 本地创作数据*/
    private ArrayList<MakeFontInfo> fontInfoList = new ArrayList<>();
    /** 本地创作数据判断条件*/
    private boolean hasLocalData = false;
    /**接收传递过来的taskId*/
    private String taskId;

    private AlertDialog alertDialog;

    private MakeFontResDeleter resDeleter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = this;
        if (getIntent() != null) {
            taskId = getIntent().getStringExtra("taskId");
        }
        makeFontManager = MakeFontDataManager.getInstance();
        // Registering here means the manager reports local changes through
        // onLocalHandWritingChanged, which fills the list that editBtnClick searches.
        makeFontManager.setLocalDataChangedListener(this);//监听本地真机数据变化接口
    }

    @Override
    public void onLocalHandWritingChanged(ArrayList<MakeFontInfo> localFontInfoList) {
        // A null or empty update is ignored, so earlier data and the flag stay as they were; a
        // non-empty one replaces the whole copy.
        if(localFontInfoList != null && localFontInfoList.size() > 0){
            hasLocalData = true;//动态替换判断条件
            if(fontInfoList != null) {
                fontInfoList.clear();
                fontInfoList.addAll(localFontInfoList);
            }
        }
    }

    /**
     * 编辑功能
     */
    @Override
    public void editBtnClick() {
        // Only the first entry whose completed task id equals taskId is opened. If there is no
        // match or no local data yet, a toast is shown instead.
        if(fontInfoList != null && hasLocalData){
            for(MakeFontInfo makeFontInfo : fontInfoList){
                if(TextUtils.equals(makeFontInfo.getCompleteTaskId(),taskId)){
                    makeFontManager.setCurHandWriting(makeFontInfo);
                    // 104: 从预览进入编辑
                    MakeFontMainActivity.startActivity(appContext,104);
                    this.finish();
                    return;
                }
            }
        }
        ToastUtils.showToast(appContext, R.string.make_font_preview_edit_toast);
    }

    @Override
    public void leftBtnClick() {
        // Button states 2 and 20 go to the parent's left-button action, and states 1 and 3 start a
        // delete; any other state does nothing.
        switch (footerView.getBtnState()) {
            case 2:
            case 20:
                handleLeftBtnAction();
                break;
            case 1:
            case 3:
                // Skipped while the activity is finishing, so no dialog is shown on a closing
                // window.
                if (isFinishing()) {
                    break;
                }
                // The deleter is created here before any dialog opens, and the dialog callbacks
                // below depend on it existing.
                if (resDeleter == null) {
                    resDeleter = new MakeFontResDeleter(this);
                }
                if (themeItem.getFlagDownload()) {
                    // 彻底删除
                    String title = getString(R.string.delete_download_zip);
                    String content = getString(R.string.delete_local_and_network_title);
                    String secondButtonText=getString(R.string.cancel);
                    CustomLayout cuttomLayout = new CustomLayout(this);
                    cuttomLayout.updateLayout(title,content,secondButtonText, this);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setView(cuttomLayout);
                    builder.setTitle(null);
                    builder.setMessage(null);
                    alertDialog = builder.create();
                    // A failure to show the dialog is caught and printed, so the screen stays open
                    // with no dialog.
                    try{
                        alertDialog.show();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    String title = getString(R.string.delete_local_and_network_title);
                    String content = getString(R.string.delete_local_and_network_message);
                    // Items that are not flagged as downloaded skip the dialog and delete at once
                    // with mode 0, the same mode the dialog's second button uses.
                    resDeleter.deleteMakeFontRes(this, title, content, themeItem, 0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void hanleOneClick(){
        String title = getString(R.string.delete_download_zip);//删除zip包
        String content = getString(R.string.delete_make_font_message);
        resDeleter.deleteMakeFontRes(this, title, content, themeItem, 1);
    }

    @Override
    public void handleTwoClick(){
        String title = getString(R.string.delete_local_and_network_title);//删除zip包和字体
        String content = getString(R.string.delete_local_and_network_message);
        resDeleter.deleteMakeFontRes(this, title, content, themeItem, 0);

    }

    @Override
    public void handleThreeClick() {
        if(alertDialog != null){
            alertDialog.dismiss();
        }
    }
}
