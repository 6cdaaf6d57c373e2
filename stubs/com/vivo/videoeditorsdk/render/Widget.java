// Stands in for the video editor SDK's Widget: one overlay item (object border, focus point or
// watermark bitmap) with its status and animation state; a WidgetPainter draws it.
package com.vivo.videoeditorsdk.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

public class Widget {

    public interface WidgetPainter {
        void setPaintArea(RectF area, int width, int height);

        int resetAnimation(Widget widget, int statusNew);

        int paint(WidgetRender render, Canvas canvas, Widget widget);
    }

    private static WidgetPainter sDefaultPainter;

    public int mType;
    public long mId;
    public int mStatus;
    public int mAnimationAction;
    public int mAnimationDuration;
    public int mAnimationCount;
    public int mNextRefreshDelay;
    public long mTimeTag;
    public Object mAssociatedObject;
    public Bitmap mDrawData;
    public PointF mDisplayPoint;
    public RectF mDisplayRect;
    public float mScaleX = 1.0f;
    public float mScaleY = 1.0f;
    public WidgetPainter mPainter;

    public Widget(int type, long id) {
        mType = type;
        mId = id;
    }

    public static synchronized WidgetPainter getDefaultPainter() {
        if (sDefaultPainter == null) {
            sDefaultPainter = new VEWidgetPainter();
        }
        return sDefaultPainter;
    }

    public void setDisplayPoint(PointF point) {
        mDisplayPoint = point;
    }

    public void setPainter(WidgetPainter painter) {
        mPainter = painter;
    }

    /** The painter sees the old status in mStatus and the new one as its argument. */
    public void changeStatus(int status) {
        if (mPainter != null) {
            mPainter.resetAnimation(this, status);
        }
        mStatus = status;
    }
}
