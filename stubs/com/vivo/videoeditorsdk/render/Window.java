// Stands in for the video editor SDK's Window: the widget layer, a bitmap canvas the widgets
// paint into, drawn over the frame at its position.
package com.vivo.videoeditorsdk.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.Matrix;

import java.util.ArrayList;

public class Window extends Widget {
    public final ArrayList<Widget> mWidgetList = new ArrayList<>();
    public final float[] mMatrix = new float[16];
    public int mX;
    public int mY;
    public int mWidth;
    public int mHeight;
    private float mRatio = 1.0f;
    private Bitmap mBitmap;
    private Canvas mCanvas;

    public Window(int type, long id) {
        super(type, id);
        Matrix.setIdentityM(mMatrix, 0);
    }

    public void setPosition(int x, int y, int width, int height, int canvasWidth, int canvasHeight) {
        mX = x;
        mY = y;
        mWidth = width;
        mHeight = height;
        release();
        mBitmap = Bitmap.createBitmap(Math.max(canvasWidth, 1), Math.max(canvasHeight, 1), Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
    }

    public void setRatio(float ratio) {
        mRatio = ratio;
    }

    public float getRatio() {
        return mRatio;
    }

    public Canvas getCanvas() {
        return mCanvas;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void addWidget(Widget widget) {
        mWidgetList.add(widget);
    }

    public int widgetCount() {
        return mWidgetList.size();
    }

    public void clear() {
        mWidgetList.clear();
    }

    /** A widget still animating asks for another draw. */
    public boolean needRefresh() {
        for (Widget widget : mWidgetList) {
            if (widget.mAnimationCount > 0) {
                return true;
            }
        }
        return false;
    }

    /** The shortest delay that an animating widget asks for, 0 when none does. */
    public int getRefreshDelay() {
        int delay = 0;
        for (Widget widget : mWidgetList) {
            if (widget.mAnimationCount > 0 && widget.mNextRefreshDelay > 0) {
                delay = delay == 0 ? widget.mNextRefreshDelay : Math.min(delay, widget.mNextRefreshDelay);
            }
        }
        return delay;
    }

    public void refreshDone() {
        mTimeTag = System.currentTimeMillis();
    }

    public void release() {
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
            mCanvas = null;
        }
    }
}
