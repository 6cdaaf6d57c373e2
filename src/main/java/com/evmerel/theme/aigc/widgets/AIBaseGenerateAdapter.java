/*
 * Turns a screen width in pixels into a column count and a per-item pixel width for the
 * RecyclerView adapters that extend it, which size their item views from itemWidth while binding.
 * Margin and gap come from BaseCuteService through RouteNavigator. notifyScreenChange redoes both
 * figures and then rebinds every item.
 */
package com.evmerel.theme.aigc.widgets;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import app.service.RouteNavigator;

import com.evmerel.theme.service.BaseCuteService;
import com.evmerel.theme.utils.ThemeLog;
import com.torviria.core.utils.VPixelUtils;

public abstract class AIBaseGenerateAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private static final String TAG = "AIBaseGenerateAdapter";

    protected final Activity mContext;
    protected int screenWidth;
    protected int itemColumn;
    protected int itemWidth;
    public AIBaseGenerateAdapter(Activity context, int screenWidth) {
        mContext = context;
        setScreenWidth(screenWidth);
    }

    /**
     * 设置屏幕宽度
     */
    private void setScreenWidth(int screenWidth) {
        // The work is skipped for an unchanged width, and since the field starts at 0, a width of
        // 0 leaves both figures at 0. Example: 1080 px, 3 columns, margin 48 and gap 24 give (1080
        // - 96 - 48) / 3 = 312.
        if (this.screenWidth != screenWidth) {
            this.screenWidth = screenWidth;
            //获取屏幕分N列
            itemColumn = getItemColumn(VPixelUtils.px2dp(mContext, screenWidth));
            //计算item的宽度
            itemWidth = (int)((screenWidth - RouteNavigator.getService(BaseCuteService.class).getHorizontalMargin(mContext) * 2 - (itemColumn -1) * RouteNavigator.getService(BaseCuteService.class).getCuteResItemGap(mContext)) * 1.0f / itemColumn);
        }
    }

    /**
     * 获取屏幕可分列数
     */
    public int getItemColumn(float widthDp) {
        // Each range includes its upper bound: 360 dp gives 2 columns and 361 gives 3. NaN fails
        // every test and stays at 1.
        int itemColumn = 1;
        if (widthDp <= 220) {
            itemColumn = 1;
        } else if (widthDp > 220 && widthDp <= 360) {
            itemColumn = 2;
        } else if (widthDp > 360 && widthDp <= 524){
            itemColumn = 3;
        } else if (widthDp > 524 && widthDp <= 920) {
            itemColumn = 4;
        } else if (widthDp > 920){
            itemColumn = 6;
        }

        ThemeLog.d(TAG, "getItemColumn() called with: widthDp = [" + widthDp + "], itemColumn = [" + itemColumn + "]");
        return itemColumn;
    }

    /**
     * 屏幕宽度变化时重新计算并刷新列表
     */
    public void notifyScreenChange(int screenWidth) {
        setScreenWidth(screenWidth);
        notifyDataSetChanged();
    }
}
