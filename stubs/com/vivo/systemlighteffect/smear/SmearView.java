/*
 * Draws the finger's stroke as a round-capped white line twelve density-independent pixels wide,
 * grows smearRect to each touch point, and tells the listener SMEARING_STATE on touch down and
 * SMEAR_END_STATE on up or cancel; nothing here reads the stored smear type.
 */
package com.vivo.systemlighteffect.smear;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

// Stands in for the system light-effect SDK's smear view, which the build lacks: the user smears a
// stroke over the screen with a finger; the view draws the stroke, keeps its bounds and tells its
// listener when a smear starts and ends.
public class SmearView extends View {
    public static final int DEFAULT_STATE = 0;
    public static final int SMEARING_STATE = 1;
    public static final int SMEAR_END_STATE = 2;

    public enum SmearType {
        DEFAULT,
        CIRCLE_SEARCH
    }

    public interface OnSmearStateListener {
        void onSmearStateChanged(int state);
    }

    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF smearRect = new RectF();
    private SmearType smearType = SmearType.DEFAULT;
    private OnSmearStateListener listener;

    public SmearView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(12 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void setSmearType(SmearType type) {
        smearType = type;
    }

    public void setOnSmearStateListener(OnSmearStateListener stateListener) {
        listener = stateListener;
    }

    /** Bounds of the last smeared stroke, in this view's coordinates. */
    public RectF getSmearRectF() {
        return new RectF(smearRect);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                smearRect.set(x, y, x, y);
                notifyState(SMEARING_STATE);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                smearRect.union(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                path.lineTo(x, y);
                smearRect.union(x, y);
                notifyState(SMEAR_END_STATE);
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    private void notifyState(int state) {
        if (listener != null) {
            listener.onSmearStateChanged(state);
        }
    }
}
