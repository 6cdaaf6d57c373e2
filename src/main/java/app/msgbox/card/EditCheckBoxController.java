package app.msgbox.card;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evmerel.theme.R;
import com.evmerel.theme.mine.msgbox.widget.MsgItemView;
import com.evmerel.theme.utils.DensityUtil;
import com.torviria.widget.selection.VCheckBox;

/**
 * <p>this help class contains the logic to add a checkbox into the host view
 * and to shift the host's child views while the edit mode animates.</p>
 */
public class EditCheckBoxController {

    /**
     * the check box will help host view display
     */
    public VCheckBox mCheckbox;

    /**
     * the host layout the checkbox is added to; its size and position determine where the checkbox is placed
     */
    public ViewGroup mParent;

    public boolean checked = false;

    /**
     * Record the views that need to be moved
     */
    public View[] childViews = new View[20];
    public float[] childX = new float[20];
    public int childCount = 0;
    public boolean startAligned = true;

    public int fixedTop = -1;
    public int checkHeight;

    public float alpha = 0;
    public int visibility = View.VISIBLE;
    public boolean pendingAttach =true;

    public int pendingOffset;
    public Context context;

    public void setVisible(int visibility) {
        this.visibility = visibility;
    }


    public EditCheckBoxController(Context context,ViewGroup parent) {
        this.mParent = parent;
        this.context = context;
    }

    public void addAnimateChildView(View view) {
        // Holds at most 20 views; any further views are ignored.
        if (childCount >= 20) return;
        childViews[childCount] = view;
        childX[childCount] = view.getX();
        childCount++;
    }

    public void draw(Canvas canvas) {
        if (visibility != View.VISIBLE) {
            return;
        }

        float top = 0;
        if (fixedTop == -1) {
            // Centers the checkbox on the parent's height, then moves it down half of 44dp.
            // Example: height 200px, 44dp = 132px, checkHeight 60 gives 100 + 66 - 30 = 136.
            top = mParent.getHeight() / 2 + DensityUtil.dp2px(44.0F) / 2 - checkHeight / 2;
        } else {
            top = fixedTop + top;
        }

        // In end-aligned mode it sits 20dp past the parent's right edge.
        float startX = startAligned ? context.getResources().getDimension(R.dimen.msg_box_padding_start) : mParent.getX() + mParent.getWidth() + DensityUtil.dp2px(20.0F);

        // The checkbox is added to the parent only once, on the first visible draw, so its margins
        // are fixed at that moment. Later draws only update alpha.
        if (pendingAttach) {
            if (mCheckbox == null) {
                mCheckbox = new VCheckBox(context);
            }

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMarginStart((int) startX);
            lp.topMargin = (int) top;
            if (mParent != null) {
                mParent.addView(mCheckbox, lp);
            }
            pendingAttach = false;
        }
        if (mCheckbox != null) {
            mCheckbox.setAlpha(alpha);
        }
    }


    public VCheckBox getCheckbox() {
        return mCheckbox;
    }

    public boolean isChecked() {
        return checked;
    }


    /**
     * Perform the item right translation action
     *
     * @param offset animation progress, scaled by 38dp to get the translation distance
     */
    public void onAnimateUpdate(float offset) {
        for (int i = 0; i < childCount; i++) {
            View view = childViews[i];
            if (view != null && view.getParent() != null) {
                if (view.getParent() instanceof MsgItemView) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    // The margin goes from the start padding at offset 0 to that padding plus 38dp
                    // at offset 1. Only children of a MsgItemView are moved, and their params must
                    // be RelativeLayout params.
                    lp.setMarginStart((int) context.getResources().getDimension(R.dimen.msg_box_padding_start) + (int) (DensityUtil.dp2px(38.0F) * offset));
                    view.setLayoutParams(lp);
                }
            }
        }
    }

    public void onCheckBoxAnimateUpdate(float alpha) {
        this.alpha = alpha;
        if (mParent != null) {
            // The new alpha reaches the checkbox only through draw, so a redraw is requested.
            mParent.invalidate();
        }
    }


    public void setChecked(boolean checked) {
        this.checked = checked;
        if (mCheckbox != null) {
            mCheckbox.setChecked(checked);
        }
    }

}
