/*
 * Animator listener that acts once per animation, either on start or on end, depending on kind and
 * flag. payload is cast inside the callbacks, so it must be a View when kind is 0 and a
 * VAGBaseView otherwise, or the cast fails when the animation runs.
 */
package app.searchhistory;

import android.animation.Animator;
import android.view.View;

import com.torviria.core.utils.VViewUtils;
import com.vivo.themeprocess.vag.VAGBaseView;

/**
 * 前景透明度动画监听器
 * 处理动画的开始和结束事件：
 * 1. 类型0：动画结束时若flag为true，将View设置为GONE
 * 2. 其他类型：flag为true时在动画开始时渲染VAGBaseView，否则在动画结束时渲染
 */
public final class FgAlphaAnimListener implements Animator.AnimatorListener {
    public final boolean flag;          // 标志（语义根据type不同而不同）
    public final Object target;        // 构造时传入的第一个对象，回调中未使用
    public final Object payload;       // 目标View或VAGBaseView
    public final int kind;           // 监听器类型：0=隐藏View，其他=渲染VAGBaseView

    /**
     * 构造器
     */
    public FgAlphaAnimListener(Object target,
                         boolean flag,
                         Object payload,
                         int type) {
        kind = type;
        this.target = target;
        this.flag = flag;
        this.payload = payload;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // With flag true the render happens here and onAnimationEnd skips it, so each run renders
        // once.
        if (kind != 0) {
            // VAGBaseView分支：flag为true时在开始时渲染
            if (flag) {
                ((VAGBaseView) payload).render();
            }
        }
    }

    /**
     * Empty, but an Animator calls onAnimationEnd after a cancel, so a cancelled animation still
     * hides or renders.
     */
    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (kind != 0) {
            // VAGBaseView分支：flag为false时在结束时渲染
            if (!flag) {
                ((VAGBaseView) payload).render();
            }
        } else {
            // View分支：flag为true时隐藏View
            if (flag) {
                VViewUtils.setVisibility((View) payload, 8);
            }
        }
    }
}
