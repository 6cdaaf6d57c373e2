/*
 * Makes a RelativeLayout measure itself at the real screen height. The override applies only when
 * DeviceTypeUtils.isOverseas() and CommonUtils2 isPad() both return false. In that case a height
 * spec of any other size is rebuilt with the size from VDeviceUtils.getScreenHeightReal before
 * RelativeLayout measures its children. Otherwise the spec passes through untouched.
 */
package com.evmerel.theme.widget;

import com.evmerel.theme.utils.CommonUtils2;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.torviria.core.utils.VDeviceUtils;

public class ScreenHeightRelativeLayout extends RelativeLayout {
    public ScreenHeightRelativeLayout(Context context) {
        super(context);
    }

    public ScreenHeightRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScreenHeightRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!DeviceTypeUtils.isOverseas() && !CommonUtils2.getInstance().isPad()) {
            int specSize = View.MeasureSpec.getSize(heightMeasureSpec);
            int screenHeightReal = VDeviceUtils.getScreenHeightReal(getContext());
            // 如果原始高度不是全面屏高度，设置为全面屏高度
            if (specSize != screenHeightReal) {
                // The original mode is kept. An EXACTLY spec becomes exactly the screen height,
                // and an AT_MOST spec makes the screen height the ceiling. Only the size changes,
                // and it is swapped before super.onMeasure, so children are laid out against the
                // new height.
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(screenHeightReal, View.MeasureSpec.getMode(heightMeasureSpec));
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }
}
