/*
 * Selectable image that fades an overlay bitmap in on selection and out on deselection.
 * setSelected starts a 100 ms ValueAnimator only when the state actually changes. Each animation
 * frame stores its value in mAlphaProgress and invalidates the view, and onDraw paints
 * mSelectBitmap at that alpha over the normal image. The accessibility delegate reports a selected
 * view as a non-clickable plain View described by mDesc, and an unselected view as a clickable
 * Button whose description starts with a not-selected string. Callers set the overlay with
 * setSelectBitmap and the text with setDesc; without a bitmap, nothing extra is drawn.
 */
package com.evmerel.theme.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.VectorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.StringResUtils;

public class UserSexNewView extends ImageView {

    /**
     * Overlay opacity from 0 (hidden) to 1 (opaque); onDraw reads it and the animators write it.
     */
    private float mAlphaProgress = 0;
    private Paint mPaint;
    private Bitmap mSelectBitmap;
    private ValueAnimator mSelectedValueAnimator;
    private ValueAnimator mUnSelectedValueAnimator;
    private String mDesc;

    public UserSexNewView(Context context) {
        this(context, null);
    }

    public UserSexNewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserSexNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        tryInstallAccessibilityDelegate();
    }

    private Bitmap getBitmap(VectorDrawable vectorDrawable) {
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    private void init() {
        mPaint = new Paint();
        // The range is fixed here from the field's initial value of 0, so each selection replays
        // from 0 to 1 whatever the current alpha is.
        mSelectedValueAnimator = ValueAnimator.ofFloat(mAlphaProgress, 1f);
        mSelectedValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateProgress((Float) animation.getAnimatedValue());
            }
        });

        mUnSelectedValueAnimator = ValueAnimator.ofFloat(mAlphaProgress, 0f);
        mUnSelectedValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateProgress((Float) animation.getAnimatedValue());
            }
        });
    }

    private void selectAnimCancel() {
        if (mSelectedValueAnimator != null) {
            mSelectedValueAnimator.cancel();
        }
    }

    private void selectAnimStart() {
        if (mSelectedValueAnimator != null) {
            // The duration is set on each start, giving a 100 ms fade.
            mSelectedValueAnimator.setDuration(100);
            mSelectedValueAnimator.start();
        }
    }

    private void tryInstallAccessibilityDelegate() {
        ViewCompat.setAccessibilityDelegate(this, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (isSelected()) {
                    // Selected state: announced as a plain View with no click action and with
                    // mDesc alone as its description.
                    info.setClassName(View.class.getName());
                    info.setClickable(false);
                    info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                    info.setContentDescription(mDesc);
                } else {
                    // Unselected state: announced as a clickable Button, and its description is
                    // the not-selected string, then the separator, then mDesc.
                    info.setClassName(Button.class.getName());
                    info.setClickable(true);
                    info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                    info.setContentDescription(StringResUtils.getString(R.string.speech_text_no_selected)
                            + AccessibilityUtils2.separator + mDesc);
                    info.getExtras().putCharSequence("AccessibilityNodeInfo.roleDescription", " ");
                }
            }
        });
    }

    private void unSelectAnimCancel() {
        if (mUnSelectedValueAnimator != null) {
            mUnSelectedValueAnimator.cancel();
        }
    }

    private void unSelectAnimStart() {
        if (mUnSelectedValueAnimator != null) {
            mUnSelectedValueAnimator.setDuration(100);
            mUnSelectedValueAnimator.start();
        }
    }

    private void updateProgress(float alphaProgress) {
        mAlphaProgress = alphaProgress;
        invalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling both animators stops their update listeners from invalidating a view that is
        // no longer attached.
        super.onDetachedFromWindow();
        selectAnimCancel();
        unSelectAnimCancel();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mSelectBitmap != null) {
            // Maps progress 0..1 to paint alpha 0..255; for example, 0.5 gives 127 after
            // truncation.
            mPaint.setAlpha((int) (mAlphaProgress * 255));
            // Drawn at the top-left corner at its decoded pixel size; it is not scaled to the
            // view's bounds.
            canvas.drawBitmap(mSelectBitmap, 0, 0, mPaint);
        }
    }

    public void setDesc(String desc) {
        this.mDesc = desc;
    }

    public void setSelectBitmap(int resId) {
        // Nothing is invalidated here, so the new bitmap appears on the next draw.
        mSelectBitmap = BitmapFactory.decodeResource(getResources(), resId);
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            if (!isSelected()) {
                unSelectAnimCancel();
                selectAnimStart();
            }
        } else {
            if (isSelected()) {
                selectAnimCancel();
                unSelectAnimStart();
            }
        }
        super.setSelected(selected);
    }
}
