package hover.response;

import android.view.View;

import ui.responsive.RxuiAttrs;

/**
 * @description View Filter for [View] or [ViewGroup].
 */
public interface ResponseFilter {

    /**
     * 子类需实现的 View 过滤方法
     * @param view View
     * @param addedChild 是否为添加的子View
     * @param rule 属性
     */
    boolean filterView(View view, boolean addedChild, RxuiAttrs rule);

}
