/*
 * A ViewPager for the video preview. It pages as normal, but treats a touch whose horizontal
 * travel stays within the inherited mMinDistance as a tap and posts true on the default EventBus
 * when hosted in ResVideoDetailActivity.
 */
package com.evmerel.theme.livewallpaper;

import android.content.Context;
import org.greenrobot.eventbus.EventBus;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evmerel.theme.widget.EasyDragViewPager;

/**
 * 视频预览界面中，前一张/后一张的ViewPager
 *
 */
public class ResVideoFullViewPager extends EasyDragViewPager {
    private Context pageContext;
    /**
     * X position of the last ACTION_DOWN, compared with the ACTION_UP position to tell a tap from
     * a swipe.
     */
    private float downX;

    public ResVideoFullViewPager(Context context)
    {
        super(context);
        pageContext = context;
    }

    public ResVideoFullViewPager(Context context, AttributeSet attr)
    {
        super(context, attr);
        pageContext = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = true;
        try {
            // The parent pager handles every event first, so paging still runs before the tap
            // check. Any exception is printed and true is returned.
            result = super.onTouchEvent(ev);
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                float mask = Math.abs(ev.getX() - downX);
                if (!(mask > mMinDistance)) {
                    if (null != pageContext && pageContext instanceof ResVideoDetailActivity) {
						if (null != pageContext && pageContext instanceof ResVideoDetailActivity) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(true);
                        }
					}
					return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
