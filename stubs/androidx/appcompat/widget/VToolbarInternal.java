// Stands in for the UI library's VToolbarInternal, the inner bar of VToolbar that holds the
// title views and the menu layout (vendor code in an androidx package that no registry serves).
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torviria.widget.toolbar.VToolbar;

import java.util.ArrayList;
import java.util.List;

import app.toolbar.ActionViewCallback;
import app.toolbar.internal.ToolbarMenuItem;

public class VToolbarInternal extends FrameLayout implements ActionViewCallback {

    /** Called when a menu item of the toolbar is clicked; true means the click was handled. */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    public final Context mContext;
    public final VToolbar mVToolbar;
    public VActionMenuViewInternal mMenuLayout;
    public TextView mTitleTextView;
    public TextView mCenterTitleTextView;
    public View mNavButtonView;
    public View mLogoView;
    public View mCollapseButtonView;
    public View mCustomStartView;
    public OnMenuItemClickListener mOnMenuItemClickListener;
    /** How many menu items show in the bar before the rest go to the overflow popup. */
    public int mCurrentMenuShowCount = Integer.MAX_VALUE;
    public boolean mMenuIconTint = true;

    public VToolbarInternal(Context context, AttributeSet attrs, VToolbar vToolbar) {
        super(context, attrs);
        mContext = context;
        mVToolbar = vToolbar;
        mMenuLayout = new VActionMenuViewInternal(context, vToolbar, this);
        addView(mMenuLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                android.view.Gravity.END | android.view.Gravity.CENTER_VERTICAL));
    }

    public VToolbar getVToolbar() {
        return mVToolbar;
    }

    public VActionMenuViewInternal getMenuLayout() {
        return mMenuLayout;
    }

    public int getCurrentMenuShowCount() {
        return mCurrentMenuShowCount;
    }

    public void setCurrentMenuShowCount(int count) {
        mCurrentMenuShowCount = count;
    }

    public boolean getMenuIconTint() {
        return mMenuIconTint;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    /** Action views that the bar hid while another one was expanded. */
    public final List<View> mHiddenViews = new ArrayList<>();

    @Override
    public void onItemCollapsed(ToolbarMenuItem toolbarMenuItem) {
        for (View view : mHiddenViews) {
            view.setVisibility(VISIBLE);
        }
        mHiddenViews.clear();
    }

    @Override
    public void onItemChanged(ToolbarMenuItem toolbarMenuItem) {
        requestLayout();
    }

    @Override
    public void onDetachedFromToolbar(View view) {
        removeView(view);
    }

    @Override
    public void onAttachedToToolbar(View view) {
        if (view.getParent() == null) {
            addView(view);
        }
    }

    @Override
    public List getHiddenViews() {
        return mHiddenViews;
    }
}
