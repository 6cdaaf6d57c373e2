/*
 * Shows a comment's admin reply (name, date, content) in a RelativeLayout. Its three text views
 * are found once inflation ends, so bind works only after onFinishInflate.
 */
package com.evmerel.theme.comment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CommentAdminReplyLayout extends RelativeLayout {

    public TextView replyNameView = null;
    public TextView replyDateView = null;
    public TextView replyContentView = null;

    public CommentAdminReplyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        replyNameView = (TextView) this.findViewById(R.id.comment_adminreply_name);
        replyDateView = (TextView) this.findViewById(R.id.comment_adminreply_date);
        replyContentView = (TextView) this.findViewById(R.id.comment_adminreply_content);
    }

    /**
     * 绑定管理员回复信息，无回复内容时隐藏
     */
    public void bind(CommentItem item) {
        // Visibility depends only on the content: empty or null content hides the whole layout
        // even when name and date are set. Otherwise all three fields are filled, with the date
        // reformatted by CommentItem.getReplyDate.
        if (TextUtils.isEmpty(item.getReplyContent())) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            replyNameView.setText(item.getReplyName());
            replyDateView.setText(item.getReplyDate());
            replyContentView.setText(item.getReplyContent());
        }
    }
}
