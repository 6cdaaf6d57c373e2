/*
 * Keeps one card's selection state and draws its checkbox for edit mode. The checkbox is created
 * in the constructor but added to the container only on the first draw while visible. Its alpha
 * and the start margins of registered child views follow animation callbacks that pass a percent.
 * isChecked reports the checked field, which setChecked mirrors into the checkbox.
 */
package app.msgbox.holder;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evmerel.theme.R;
import com.evmerel.theme.mine.msgbox.widget.MsgItemView;
import com.evmerel.theme.utils.DensityUtil;
import com.torviria.widget.selection.VCheckBox;

/** 消息箱每个卡片的复选框控制 */
public final class EditControl {
    public final Context context;
    public final ViewGroup container;
    public VCheckBox checkBox;
    public boolean checked = false;

    // 参与侧滑动画的子View及其初始X坐标，最多20个
    public final View[] animateViews = new View[20];
    public final float[] animateXs = new float[20];
    public int animateCount = 0;

    // 复选框固定的top位置，-1 时按容器高度居中计算
    public int fixedTop = -1;
    public boolean useStartPadding_ = true;
    public int indent = -1, visibility = View.VISIBLE;

    /**
     * Starts at 0, so the checkbox stays fully transparent until onCheckBoxAnimateUpdate raises
     * it.
     */
    public float checkBoxAlpha = 0f;

    public int itemWidth, checkBoxHeight;
    /**
     * Cleared after the first visible draw, so the checkbox is added to the container only once.
     */
    public boolean pendingCheckBoxAttach = true;

    /**
     * @param container 当前卡片的容器
     */
    public EditControl(Context context, ViewGroup container) {
        this.container = container;
        this.context = context;
        checkBox = new VCheckBox(context, null);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        if (checkBox != null) {
            checkBox.setChecked(checked);
        }
    }

    public VCheckBox getCheckbox() {
        return checkBox;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setVisible(int visibility) {
        this.visibility = visibility;
    }

    public void setIndent(int indent) {
        this.indent = indent;
    }

    public void addAnimateChildView(View view) {
        // Views past the 20th are dropped silently.
        if (animateCount >= animateViews.length) {
            return;
        }
        animateViews[animateCount] = view;
        animateXs[animateCount] = view.getX();
        animateCount++;
    }

    public void onAnimateUpdate(float percent) {
        for (int i = 0; i < animateCount; i++) {
            View animateChild = animateViews[i];
            if (animateChild == null) {
                continue;
            }
            if (animateChild.getParent() == null) {
                continue;
            }
            if (!(animateChild.getParent() instanceof MsgItemView)) {
                continue;
            }
            // Relies on the child's layout params being RelativeLayout.LayoutParams; any other
            // type throws ClassCastException.
            final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) animateChild.getLayoutParams();
            // The start margin slides from indent to indent plus 38dp as percent grows; for
            // example, with indent 0, 38dp as 114px and percent 0.5, the start margin is 57px. The
            // end margin stays at indent.
            lp.setMarginsRelative(indent + (int) (DensityUtil.dp2px(38) * percent), 0, indent, 0);
            animateChild.setLayoutParams(lp);
        }
    }

    public void onCheckBoxAnimateUpdate(float percent) {
        checkBoxAlpha = percent;
        if (container != null) {
            // This only requests a redraw; the stored alpha reaches the checkbox the next time
            // draw runs.
            container.invalidate();
        }
    }

    public void draw(Canvas canvas) {
        if (visibility != View.VISIBLE) return;

        // Centres on the container height, offset by half of 44dp; for example, height 200px, 44dp
        // as 132px and checkBoxHeight 60 give 100 + 66 - 30 = 136.
        float checkBoxTop = fixedTop == -1 ? (container.getHeight() / 2 + DensityUtil.dp2px(44) / 2 - checkBoxHeight / 2) : fixedTop;// VCheckBox 的top位置
        float startMargin = useStartPadding_ ? context.getResources().getDimension(R.dimen.msg_box_padding_start) : (container.getX() + container.getWidth() - DensityUtil.dp2px(20));

        if (pendingCheckBoxAttach) {
            if (checkBox == null) {
                checkBox = new VCheckBox(context, null);
            }
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            // 复选框布局完成后再确定起始边距
            checkBox.post(() -> {
                int marginStart = useStartPadding_
                        ? (int) context.getResources().getDimension(R.dimen.msg_box_padding_start)
                        : (int) (container.getWidth() - checkBox.getWidth() - DensityUtil.dp2px(20));
                lp.setMarginStart(marginStart);
                checkBox.setLayoutParams(lp);
            });
            // The top margin is set now, before addView; the start margin arrives later through
            // the posted runnable on the same params object.
            lp.topMargin = (int) checkBoxTop;
            if (container != null) {
                container.addView(checkBox, lp);
            }
            pendingCheckBoxAttach = false;
        }

        if (checkBox != null) {
            checkBox.setAlpha(checkBoxAlpha);
        }
    }
}
