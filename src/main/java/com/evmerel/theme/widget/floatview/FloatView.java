/*
 * A floating back icon that can only be dragged vertically, stays pinned to the left edge, and
 * reports a tap to one registered listener. Construction reads the touch slop, then setUpView
 * picks the image and size, places the view at the shared mLastPosY and installs the touch
 * listener. The listener tells taps from drags by comparing raw finger movement with the slop. A
 * drag moves the view through setPos, and on release it stores the drop height in mLastPosY, which
 * onDraw and every later instance reuse.
 */
package com.evmerel.theme.widget.floatview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.operation.htmlinfo.HtmlRelateInfoHelper;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.widget.FilterImageView;

public class FloatView extends FilterImageView {
    /**
     * Shared by every instance, so a newly created icon appears where the last one was dropped; 0
     * means no position yet, and setUpView then computes a default.
     */
    private static int mLastPosY = 0;
    private float mTouchStartX;
    private float mTouchStartY;
    private int mTouchSlop;
    private FloatViewClickListener mCallback;

    public FloatView(Context context) {
        this(context, null);
    }

    public FloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
        setUpView();
    }

    /**
     * 调整浮标到全屏的位置
     */
    private void adjustPos(float nowY) {
        try {
            int[] location = new int[2];
            getLocationOnScreen(location);
            int positionY = location[1];
            if (positionY == nowY) {
                return;
            }
            // setY works in the parent's coordinates while nowY is a raw screen height, so the
            // parent's screen offset is removed: with the parent top at 80 on screen and nowY 500,
            // setY(500) gives a screen top of 580, and setY(2*500-580) = setY(420) puts the top at
            // 500.
            setY(2 * nowY - positionY);
        } catch (Exception e) {
            e.printStackTrace();
        }

    };

    private void initData() {
        mTouchSlop = ViewConfiguration.get(ThemeApp.getInstance()).getScaledTouchSlop();
    }

    private void loadImg(ImageView imageView, String imgUrl) {
        ImageLoadUtils.ImageLoadInfo imgInfo = new ImageLoadUtils.ImageLoadInfo();
        imgInfo.imageView = imageView;
        imgInfo.url = imgUrl;
        imgInfo.dio_type = ImageLoadUtils.DIO_TYPE.NORMAL;
        ImageLoadUtils.loadImg(imgInfo,0);
    }

    private void setPos(float posY) {
        setY(posY);
        adjustPos(posY);
    }

    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event == null) {
                return true;
            }

            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    mTouchStartX = event.getRawX();
                    mTouchStartY = event.getRawY();
                }
                break;

                case MotionEvent.ACTION_MOVE: {
                    // The view moves only once either axis has gone strictly past the slop; its
                    // top then follows the finger's raw Y, and X is never changed.
                    if (Math.abs(event.getRawX() - mTouchStartX) > mTouchSlop || Math.abs(event.getRawY() - mTouchStartY) > mTouchSlop) {
                        float posY = event.getRawY();
                        setPos(posY);
                    }
                }
                break;

                case MotionEvent.ACTION_UP: {
                    // A release with both axes strictly under the slop counts as a tap; a move of
                    // exactly the slop on one axis counts as a drag here, even though during MOVE
                    // it would not have moved the view.
                    if (Math.abs(event.getRawX() - mTouchStartX) < mTouchSlop && Math.abs(event.getRawY() - mTouchStartY) < mTouchSlop) {
                        if (mCallback != null) {
                            mCallback.FloatViewClick();
                        }
                    } else {
                        // Only a finished drag updates the shared height, so later draws and newly
                        // created icons use this drop point; the cast drops the fraction of the
                        // raw Y.
                        mLastPosY = (int) event.getRawY();
                        setPos(mLastPosY);
                    }
                }
                break;
                default:
                    break;


            }
            // Every event is consumed, so touches on this view reach no other handler.
            return true;
        }
    };

    @Override
    public void onDraw(Canvas canvas) {
        // Each draw re-applies the stored drop height before drawing, so the view is put back at
        // mLastPosY whenever it redraws.
        setPos(mLastPosY);
        super.onDraw(canvas);
    };

    public interface FloatViewClickListener {
        void FloatViewClick();
    }

    public void resetCallback() {
        if (mCallback != null) {
            mCallback = null;
        }
    }

    public void setFloatClickListener(FloatViewClickListener listener) {
        mCallback = listener;
    }

    public void setUpView() {
        if (HtmlRelateInfoHelper.getInstance().needShowBackIcon()) {
            setX(0);
            if (mLastPosY == 0) {
                // The default is the real height of the focused screen minus a bottom margin: a
                // 2400 px screen with a 200 px margin puts the icon's top at 2000.
                mLastPosY = ScreenUtils.realScreenHeight(ThemeApp.getInstance(), com.evmerel.theme.utils.FocusScreenUtils.getFocusScreenId(ThemeApp.getInstance())) -
                        ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.float_icon_margin_bottom);
            }
            setPos(mLastPosY);
            setScaleType(ScaleType.FIT_XY);
            setLayoutParams(new RelativeLayout.LayoutParams(
                    ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.float_icon_w_107),
                    ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.float_icon_h_60)));
            loadImg(this, HtmlRelateInfoHelper.getInstance().getBackIconImgUrl());
        } else {
            setImageDrawable(ThemeApp.getInstance().getResources().getDrawable(R.drawable.back_mirafen_icon));
            setScaleType(ScaleType.FIT_XY);
            setX(0);
            if (mLastPosY == 0) {
                mLastPosY = ScreenUtils.realScreenHeight(ThemeApp.getInstance(), com.evmerel.theme.utils.FocusScreenUtils.getFocusScreenId(ThemeApp.getInstance())) -
                        ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.float_icon_margin_bottom);
            }
            setPos(mLastPosY);
            setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }

        setOnTouchListener(mOnTouchListener);
    }
}
