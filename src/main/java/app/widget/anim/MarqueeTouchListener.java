package app.widget.anim;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import ui.button.BaseButtonHelper;

/**
 * 跑马灯触摸监听器
 *
 * <p>用于在用户点击按钮时触发文本跑马灯效果，增强交互反馈。
 * <p>当用户点击按钮时，系统会启动文本的横向滚动动画。
 *
 * <h3>技术实现</h3>
 * <ul>
 *   <li><strong>跑马灯效果</strong>: 通过设置TextView的ellipsize为MARQUEE</li>
 *   <li><strong>重复次数</strong>: 设置为3次重复滚动</li>
 *   <li><strong>焦点管理</strong>: 确保跑马灯正常工作</li>
 * </ul>
 *
 * @see View.OnTouchListener 触摸事件监听接口
 */
public class MarqueeTouchListener implements View.OnTouchListener {

    /**
     * 跑马灯效果作用的目标按钮
     */
    public final BaseButtonHelper button;

    /**
     * 构造函数
     *
     * <p>初始化跑马灯触摸监听器，持有目标按钮的引用。
     *
     * @param button 跑马灯效果作用的目标按钮
     */
    public MarqueeTouchListener(BaseButtonHelper button) {
        this.button = button;
    }

    /**
     * 处理触摸事件
     *
     * <p>当用户触摸按钮时，启动文本的跑马灯效果。
     * <p>只在ACTION_DOWN（按下）时触发效果。
     *
     * @param view 触发事件的视图
     * @param event 触摸事件对象
     * @return 总是返回false，表示不消费事件
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Runs on every press, so the marquee settings are reapplied each time; every other action
        // passes through untouched.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 设置跑马灯效果：文本横向滚动显示
            button.titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            
            // 设置重复次数为3次
            button.titleView.setMarqueeRepeatLimit(3);
            
            // 确保TextView可获取焦点（跑马灯必需条件）
            button.titleView.setFocusable(true);
            // A marquee scrolls only on single-line text that is focused or selected, so these
            // flags must be set before focus is requested.
            button.titleView.setSingleLine(true);
            button.titleView.setFocusableInTouchMode(true);
            
            // 请求焦点以启动跑马灯
            button.buttonView.requestFocus();
        }
        // Returning false leaves the event unconsumed, so the button's own press and click
        // handling still run.
        return false;
    }
}
