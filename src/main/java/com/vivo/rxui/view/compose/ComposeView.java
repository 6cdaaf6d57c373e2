/*
 * A BaseView container for children laid out with AtomLayoutParams. Its initView stores the
 * current display info at construction, so the first attach with an unchanged display does not
 * reach onDisplayUpdated. addView rejects any other params type, and it first takes a child out of
 * an existing ViewGroup parent so the child can be moved here. onDisplayUpdated removes all
 * children.
 */
package com.vivo.rxui.view.compose;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.lorrabex.RxuiLog;

import com.vivo.responsivecore.DisplayListener;
import com.vivo.rxui.view.base.BaseView;
import com.vivo.rxui.view.compose.impl.AtomLayoutParams;

public class ComposeView extends BaseView {

    public ComposeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComposeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void initView(Context context, @Nullable AttributeSet attrs) {
        super.initView(context, attrs);
        RxuiLog.logDebug("ComposeView", "init");
        // Set before attach, so the first onAttachedToWindow check compares against this value and
        // skips onDisplayUpdated if the display has not changed since construction.
        deviceInfo = DisplayListener.getDisplayInfo(getContext());
    }

    @Override
    public final void onDisplayUpdated() {
        RxuiLog.logDebug("ComposeView", "reset from :null , to : null");
        removeAllViews();
        throw null;
    }

    @Override
    public final void addView(View child, ViewGroup.LayoutParams params) {
        if (params instanceof AtomLayoutParams) {
            // A view that still has a parent cannot be added to another ViewGroup, so it is
            // removed from its old parent first.
            if (child.getParent() instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) child.getParent();
                RxuiLog.logDebug("ComposeView", "addView Parent : " + group + " , view : " + child);
                group.removeView(child);
            }
            super.addView(child, params);

        } else {
            throw new IllegalArgumentException("ComposeView only accept AtomItemLayoutParams as layoutParams");
        }
    }


    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = getChildCount();
        // Collects layout details for a single debug log line, starting with the width and height
        // given to onLayout.
        StringBuffer stringBuffer = new StringBuffer("layoutAtomViewChildren");
        stringBuffer.append(", w = " + (right - left));
        stringBuffer.append(", h = " + (bottom - top));
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child != null) {
                child.getMeasuredWidth();
                child.getMeasuredHeight();
                AtomLayoutParams params = (AtomLayoutParams) child.getLayoutParams();
                int leftMargin = params.leftMargin;
                throw null;
            }

        }

        RxuiLog.logDebug("ComposeView", stringBuffer.toString());
        stringBuffer.setLength(0);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        int count = getChildCount();
        if (count > 0) {
            AtomLayoutParams params = (AtomLayoutParams) getChildAt(0).getLayoutParams();
            throw null;
        }
        // With no children, the view takes the sizes of both specs as they are. For example,
        // EXACTLY 1080 and AT_MOST 2000 give a measured size of 1080 by 2000.
        setMeasuredDimension(w, h);
    }
}
