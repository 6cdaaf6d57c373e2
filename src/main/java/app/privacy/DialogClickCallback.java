package app.privacy;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 弹窗回调接口
 */
public interface DialogClickCallback {
    /**
     * 点击确定按钮
     */
    default void onPositiveButtonClick() {

    }

    /**
     * 点击确定按钮
     *
     * @param dialogInterface
     * @param position        按钮位置
     */
    default void onPositiveButtonClick(DialogInterface dialogInterface, int position) {

    }

    /**
     * 点击取消按钮
     */
    default void onNegativeButtonClick() {

    }

    /**
     * 按键点击
     */
    boolean onKeyListener(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent);

}
