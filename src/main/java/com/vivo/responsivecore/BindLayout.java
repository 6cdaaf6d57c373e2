/*
 * A FrameLayout that holds at most one child and pairs with a second BindLayout whose id is given
 * by its bindId attribute, so that one child view can be handed back and forth between the two.
 * When it is attached, it records its own first child, then searches upward through its ancestors
 * for the partner, and tells the partner about itself and that child. When a display change
 * arrives whose rotation matches this layout's rotation attribute, it takes the shared child out
 * of its current parent and adds it to itself. A value of -1 turns off moving for rotation and
 * pairing for bindId.
 */
package com.vivo.responsivecore;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.vivo.libresponsive.R;
import app.lorrabex.RxuiLog;
import wallpaper2.MiscHelpers;

/**
 * 自适应布局控制作用
 */
public class BindLayout extends FrameLayout implements DisplayListener {

    /**
     * Rotation at which this layout should hold the shared child; -1 means the attribute was
     * absent, and then every display change is ignored.
     */
    public int rotation = -1;
    /**
     * The shared child view that moves between the paired layouts; it comes from this layout's
     * first child or is set by the partner in its own attach step.
     */
    public View childView;
    public BindLayout mBindLayout;
    /**
     * Resource id of the partner layout; -1 means no partner was declared, or the search for it
     * failed and the value was cleared.
     */
    public int bindId = -1;

    /**
     * Reads bindId and rotation from the XML attributes, each defaulting to -1 when absent, and
     * recycles the TypedArray once both are read.
     */
    public BindLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BindLayout);
            if (array != null) {
                bindId = array.getResourceId(R.styleable.BindLayout_bindId,-1);
                rotation = array.getInteger(R.styleable.BindLayout_rotation,-1);
                array.recycle();
            }
        }
    }

    public BindLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BindLayout);
            if (array != null) {
                bindId = array.getResourceId(R.styleable.BindLayout_bindId,-1);
                rotation = array.getInteger(R.styleable.BindLayout_rotation,-1);
                array.recycle();
            }
        }
    }

    /**
     * Every addView overload is final and calls checkChildCount first, so no override or overload
     * can add a second child.
     */
    @Override
    public final void addView(View child, ViewGroup.LayoutParams params) {
        checkChildCount();
        super.addView(child, params);
    }

    @Override
    public final void addView(View child) {
        checkChildCount();
        super.addView(child);
    }

    @Override
    public final void addView(View child,int index,ViewGroup.LayoutParams params) {
        checkChildCount();
        super.addView(child, index, params);
    }

    @Override
    public final void addView(View child,int index) {
        checkChildCount();
        super.addView(child, index);
    }

    @Override
    public final void addView(View child,int width,int height) {
        checkChildCount();
        super.addView(child, width, height);
    }

    @Override
    public final void onDisplayChanged(DeviceInfo info) {
        // Returns before any logging, so layouts without a rotation attribute stay silent.
        if(rotation == -1){
            return;
        }

        if(info == null){
            RxuiLog.logDebugIfEnabled("BindLayout", "onDisplayChanged deviceInfo is null");
            return;
        }

        StringBuilder stringBuilder = MiscHelpers.newStringBuilder("OnDisplayChannged","this id:");
        stringBuilder.append(this.getId());
        stringBuilder.append("mBindLayout ");
        stringBuilder.append(mBindLayout!=null?" id:"+this.mBindLayout.getId():"is null");
        stringBuilder.append("child");
        stringBuilder.append(this.childView!=null?" id:"+this.childView.getId():"is null");
        RxuiLog.logDebugIfEnabled("BindLayout", stringBuilder.toString());
        stringBuilder.setLength(0);

        // Worked case: if this layout has rotation 1 and its partner has 0, then info.rotation 1
        // moves the child here and info.rotation 0 lets the partner take it back.
        if(info.rotation == rotation){
            if(this.childView == null){
                return;
            }
            ViewParent childViewParent = this.childView.getParent();
            // Nothing moves if the child has no parent or is already here; it must be removed from
            // its old parent first, because Android's addView throws for a view that still has a
            // parent.
            if(childViewParent != null && childViewParent != this) {
                ((ViewGroup)childViewParent).removeView(this.childView);
                this.addView(this.childView);
            }
        }

    }

    /**
     * Throws only when exactly one child is present; because every add passes through this check,
     * the count cannot rise above one by these overloads.
     */
    public final void checkChildCount(){
        if(getChildCount() == 1){
            throw new RuntimeException("BindLayout has child");
        }
    }

    /**
     * Walks up from the given view and, at each ancestor, searches that ancestor's whole subtree
     * with findViewById(bindId), so the closest enclosing subtree that contains the id wins.
     * Returns null when the walk reaches a parent that is not a View, or when the match found is
     * not a BindLayout. The recursion is as deep as the view hierarchy.
     */
    public final BindLayout findBindLayout(View view){

        ViewParent parent = view.getParent();
        if(parent==null){
            return null;
        }
        if(!(parent instanceof View)) {
            return null;
        }
        View parentView = (View)parent;
        View bindLayout = parentView.findViewById(bindId);
        if(bindLayout == null){
            return findBindLayout(parentView);
        }
        if(!(bindLayout instanceof BindLayout)){
            return null;
        }
        return (BindLayout)bindLayout;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        RxuiLog.logDebugIfEnabled("BindLayout", "onAttachedToWindow bindId:"+bindId);
        if(bindId == -1) {
            return;
        }
        // The child is recorded before the partner is searched for, so the partner receives this
        // layout's child rather than a stale value.
        int count = getChildCount();
        RxuiLog.logDebugIfEnabled("BindLayout", "onAttachedToWindow count:"+count);
        if(count > 0){

            View child = this.getChildAt(0);
            this.setChildView(child);
        }

        // The search runs only once; a partner that attaches later already has mBindLayout set by
        // this layout, so it skips its own search.
        if(mBindLayout == null){
            mBindLayout = findBindLayout(this);
            RxuiLog.logDebugIfEnabled("BindLayout", "onAttachedToWindow bindLayout:"+mBindLayout);
            if(mBindLayout != null){

                mBindLayout.setBindLayout(this);
                // The partner is handed this layout's child view, which is null when this layout
                // has no children.
                mBindLayout.setChildView(childView);
            }else {

                // Clearing bindId makes later attaches return early at the bindId check instead of
                // searching again.
                bindId = -1;
            }
        }
    }

    public void setBindLayout(BindLayout layout){
        this.mBindLayout = layout;
    }

    public void setChildView(View child){
        this.childView = child;
    }
}
