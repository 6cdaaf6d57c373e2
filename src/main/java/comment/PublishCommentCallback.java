/*
 * Callbacks for the publish screen. updateCountText shows the comment's length as "n/max" in the
 * activity's hint text, and onIndentChange re-applies the system indent to the container.
 */
package comment;

import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.comment.PublishCommentActivity;
import com.evmerel.theme.comment.R;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.OsVersionUtils;

import app.format.ColorUtils;
import app.grid.GridIndentListener;

public final class PublishCommentCallback implements HistoryCountCallback, GridIndentListener {

    public final PublishCommentActivity activity;

    public PublishCommentCallback(PublishCommentActivity activity) {
        this.activity = activity;
    }

    /**
     * 修改字数提示文本，达到限制字数后切换为超限颜色
     *
     * @param inputSize 输入长度
     * @param maxSize   最大长度
     */
    public void updateCountText(int inputSize, int maxSize) {
        PublishCommentActivity activity = this.activity;
        // Clamped so the counter never shows more than max. An input of 160 with a max of 150
        // shows "150/150" in the over-limit color, and so does exactly 150.
        int min = Math.min(inputSize, maxSize);
        // 格式化显示 输入长度/最大长度
        String textStr = String.format("%d/%d", min, maxSize);
        int color = (min >= maxSize) ? ColorUtils.getColor(activity.activity, R.color.publish_comment_hint_msg_over_max_color_os_5_0)
                : ColorUtils.getColor(activity.activity, R.color.publish_comment_hint_msg_normal_color_os_5_0);
        activity.hintText.setText(textStr);
        activity.hintText.setTextColor(color);
    }

    @Override
    public boolean onIndentChange(int indent) {
        PublishCommentActivity activity = this.activity;
        // Refreshes the indent only on the ROM 15 check, on devices that are not a phone or flip,
        // and where the root view supports system indent. Every path returns false.
        if (!OsVersionUtils.isSystemRom15Version() || CommonUtils2.getInstance().isPhoneOrFlip() || !activity.rootView.isSystemIndentSupport()) {
            return false;
        }
        activity.rootView.refreshViewIndent(activity.container);
        return false;
    }
}
