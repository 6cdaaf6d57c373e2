/*
 * Makes the comment row inside this layout open the comment screen for mThemeItem. onFinishInflate
 * finds the child views and sets the row's click handler. When online and with an item set, a
 * click reports the commit click, passes the item through a static field and routes to the comment
 * activity for a result. It then reports the preview comment click.
 */
package com.evmerel.theme.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.common.BigDataTransferHelper;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ToastUtils;

import app.service.RouteNavigator;

public class ResPreviewCommentLayout extends RelativeLayout {
    private static final String TAG = "ResPreviewCommentLayout";

    private Context mContext = null;
    private RelativeLayout mCommentItemLayout = null;
    private TextView mCommentNumView = null;
    private ThemeItem mThemeItem = null;

    public ResPreviewCommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    private void initData(Context context) {
        mContext = context;
    }

    /**
     * Works only when the layout's context is an Activity, which the for-result jump needs. Any
     * other context returns silently.
     */
    private void startCommentActivity() {
        if (!(mContext instanceof Activity)) {
            return;
        }

        // The item is handed over through a static field rather than through the route's extras,
        // so it must be set before the jump.
        BigDataTransferHelper.sBundleCommentItem = mThemeItem;
        RouteNavigator.jumpForResult((Activity)mContext, "/BizComment/CommentActivity", null, 4001);
    }

    @Override
    public void onFinishInflate() {
        // The children exist only after inflation, so the lookup and click wiring happen here. The
        // layout must contain preview_comment_item_layout.
        super.onFinishInflate();
        mCommentNumView = findViewById(R.id.preview_comment_num);
        mCommentItemLayout = findViewById(R.id.preview_comment_item_layout);
        mCommentItemLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(NetworkUtilities.isNetworkDisConnect()) {
                    ToastUtils.showNetworkErrorToast();
                    return;
                }

                // Without a theme item, a click does nothing after the network check.
                if (null != mThemeItem) {
                    VivoDataReporter.getInstance().reportCommitBtnClick(mThemeItem.getCategory(), mThemeItem.getResId(), mThemeItem.getName());
                    startCommentActivity();
                    VivoDataReporter.getInstance().reportPreviewCommentClick(mThemeItem);
                }
            }
        });
    }
}
