/*
 * Dialog button listener whose action is fixed at construction: action 0 stores disagreement and
 * asks the list presenter to update, while any other value stores agreement and finishes the
 * activity.
 */
package app.listener2;

import android.content.DialogInterface;

import com.evmerel.theme.waterfallpage.view.ThemeFragmentOnlineBase;

/**
 * 壁纸用户协议弹窗按钮监听器
 * <p>
 * 存储用户是否同意，不同意时刷新列表，同意时关闭页面
 */
public final class WallpaperAgreeDialogListener implements DialogInterface.OnClickListener {

    // 不同意按钮点击
    private static final int ACTION_DISAGREE = 0;

    public final ThemeFragmentOnlineBase fragment;
    public final int actionType;

    public WallpaperAgreeDialogListener(ThemeFragmentOnlineBase fragment,
                                        int actionType) {
        this.fragment = fragment;
        this.actionType = actionType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored; only actionType picks the branch, so each button needs
        // its own instance.
        switch (actionType) {
            case ACTION_DISAGREE:
                // 用户不同意：存储不同意状态，刷新列表
                fragment.userInstructionDialog.setWallpaperIsAgreeValue(false);
                // Without a presenter the choice is still stored, but no list update happens.
                if (fragment.listPresenter != null) {
                    fragment.listPresenter.updateList();
                }
                break;
            default:
                // 用户同意：存储同意状态，关闭Activity
                fragment.userInstructionDialog.setWallpaperIsAgreeValue(true);
                fragment.getActivity().finish();
                break;
        }
    }
}
