package app.privacy;

import android.view.View;

import com.torviria.widget.privacycompliance.VBasePrivacyComplianceView;

/**
 * 按钮点击监听器类
 * 用于处理隐私合规视图中按钮的点击事件
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final VBasePrivacyComplianceView view;

    /**
     * 构造函数
     * @param view 视图对象
     * @param mode 监听器模式 (0-否定按钮监听器, 其他-积极按钮监听器)
     */
    public ButtonClickListener(VBasePrivacyComplianceView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    /**
     * 按钮点击事件处理
     * @param view 被点击的视图
     */
    @Override
    public void onClick(View view) {
        // 根据监听器模式处理不同的点击事件
        switch (mode) {
            // With no contentDelegate the click does nothing in either mode.
            case 0:
                // 否定按钮点击事件处理
                if (this.view.contentDelegate != null) {
                    this.view.contentDelegate.onNegativeButtonClick();
                }
                break;
            default:
                // 积极按钮点击事件处理
                if (this.view.contentDelegate != null) {
                    // Only the no-argument positive callback runs here, unlike
                    // DialogButtonClickListener, which also passes the dialog and button.
                    this.view.contentDelegate.onPositiveButtonClick();
                }
        }
    }
}
