/*
 * A BounceViewPager whose touch scrolling can be switched off, which gives horizontal drags to
 * selected nested ViewPager2 instances. It also swaps in a scroller whose duration grows with the
 * distance of a page jump, and refreshes class-page fragments when a tablet or foldable changes
 * configuration. canScroll sets nestedViewPager2 while it walks a child's parents,
 * onInterceptTouchEvent resets it on a down event and reads it on move events, and scrollable
 * gates both canScroll and onTouchEvent. setCustomerScroller has to install customScroller before
 * setCurrentItem can scale the animation duration.
 */
package com.evmerel.theme.classification;

import app.format.TextHelper;
import app.flip.scroll.CustomDurationScroller;
import app.fold.FoldScreenUtils;
import app.service.RouteNavigator;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.evmerel.theme.R;
import com.evmerel.theme.service.BaseRichUiService;
import com.evmerel.theme.service.CommercialService;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.BounceViewPager;
import com.evmerel.theme.widget.interspersedlist.InterspersedListBounceLayout;

import java.lang.reflect.Field;

public class ClassViewPaper extends BounceViewPager {
    /**
     * Down-event coordinates, kept so that each move event can measure its offset from the start
     * of the gesture.
     */
    public float lastTouchX;
    public float lastTouchY;
    /**
     * True when the view last checked by canScroll lies inside one of the recognised ViewPager2
     * containers.
     */
    public boolean nestedViewPager2 = false;
    public boolean scrollable = true;

    /**
     * Last known inner/outer screen state, compared against the current one on each configuration
     * change.
     */
    public boolean innerScreen;
    /**
     * Extra ViewPager2 id supplied by CommercialService; -1 means no extra id takes part in the
     * match.
     */
    public int viewPager2Id = -1;

    /**
     * Default setup: 300 ms with a PathInterpolator curve.
     */
    public void setCustomerScroller() {
        setCustomerScroller(300, new PathInterpolator(0.28F, 0.6F, 0.2F, 1.0F));
    }

    public void setCustomerScroller(int i, Interpolator interpolator) {
        // Installs only once; later calls are ignored even when they pass other values, so use
        // setCustomerScrollerDuration to change the timing.
        if (this.customScroller != null) {
            return;
        }
        try {
            // Replaces ViewPager's private mScroller by reflection; if the field does not exist, a
            // warning is logged, customScroller stays null and paging keeps the stock scroller.
            Field declaredField = ViewPager.class.getDeclaredField("mScroller");
            declaredField.setAccessible(true);
            CustomDurationScroller customDurationScroller = new CustomDurationScroller(this.getContext(), interpolator);
            this.customScroller = customDurationScroller;
            customDurationScroller.setDuration(i);
            declaredField.set(this, this.customScroller);
        } catch (NoSuchFieldException e) {
            ThemeLog.warn("ClassViewPaper", "setCustomerScroller NoSuchFieldException:mScroller");
        } catch (IllegalAccessException e) {
            ThemeLog.warn("ClassViewPaper", "setCustomerScroller IllegalAccessException");
        }
    }
    public CustomDurationScroller customScroller;

    public ClassViewPaper(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Only foldable devices record the starting screen state; elsewhere innerScreen stays
        // false and is never read.
        if (FoldScreenUtils.foldAble) {
            innerScreen = FoldScreenUtils.isInnerScreen();
        }
        CommercialService commercialService = RouteNavigator.getService(CommercialService.class);
        viewPager2Id = commercialService != null ? commercialService.getViewPager2Id() : -1;
    }

    @Override
    public final boolean canScroll(View view, boolean checkV, int dx, int x, int y) {
        // Reset on every call so that the flag reflects only the view passed in this time.
        nestedViewPager2 = false;
        // 判断view是否嵌套在指定的ViewPager2中
        if (view != null) {
            ViewParent parent = view.getParent();
            while (parent != null) {
                if (parent instanceof ViewPager2) {
                    ViewPager2 viewPager2 = (ViewPager2) parent;
                    // A parent matches on either of the two fixed layout ids, or on the service id
                    // when one was supplied.
                    if (viewPager2.getId() == R.id.feed_view_paper2 || viewPager2.getId() == R.id.support_control_viewpager || (viewPager2Id != -1 && viewPager2.getId() == viewPager2Id)) {
                        nestedViewPager2 = true;
                        break;
                    }
                }
                parent = parent.getParent();
            }
        }
        //当viewpager不能滑动并且view是viewpager时，直接返回可滑动
        if (view instanceof ViewPager && !scrollable) {
            return true;
        } else if (view instanceof InterspersedListBounceLayout) {
            InterspersedListBounceLayout listBounceLayout = (InterspersedListBounceLayout) view;
            if (listBounceLayout.getChildCount() > 0 && listBounceLayout.getChildAt(0) instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) listBounceLayout.getChildAt(0);
                // While the bounce layout is deformed, reporting it scrollable keeps this pager
                // from taking the gesture in any direction.
                if (listBounceLayout.isOnBounce()) {
                    //如果处于弹簧形变位置，可以避免viewPager的上下左右滑动
                    return true;
                }
            }
        }
        return super.canScroll(view, checkV, dx, x, y);
    }

    /**
     * Sets ViewPager's private default gutter size to 0 on the pager passed in and requests a
     * layout; any reflection failure is only logged at debug level.
     */
    public void clearGutterSize(ViewPager viewPager) {
        try {
            Field declaredField = ViewPager.class.getDeclaredField("mDefaultGutterSize");
            declaredField.setAccessible(true);
            declaredField.set(viewPager, 0);
            viewPager.requestLayout();
        } catch (Exception exception) {
            ThemeLog.debug("ClassViewPaper", "#clearGutterSize:", exception);
        }
    }

    public boolean getScrollable() {
        return scrollable;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        BaseRichUiService service = RouteNavigator.getService(BaseRichUiService.class);
        // On a pad every configuration change resets each class-page fragment and forwards the
        // change to it, and the foldable check below is then skipped.
        if (CommonUtils2.getInstance().isPad()) {
            if (service == null || !service.isInstanceOfClassPagerAdapter(getAdapter())) {
                return;
            }
            SparseArray<Fragment> fragmentArrayByClassPagerAdapter = service.getFragmentArrayByClassPagerAdapter(getAdapter());
            if (fragmentArrayByClassPagerAdapter != null) {
                for (int i = 0; i < fragmentArrayByClassPagerAdapter.size(); i++) {
                    Fragment volumeFragment = fragmentArrayByClassPagerAdapter.get(fragmentArrayByClassPagerAdapter.keyAt(i));
                    service.resetFragmentContent(volumeFragment);
                    service.onConfigurationChanged(volumeFragment, configuration);
                }
                return;
            }
            return;
        }
        // On foldables nothing happens unless the inner/outer state flipped, e.g. inner to outer;
        // the new state is stored before the adapter check, so it stays current even when the
        // adapter is of another type.
        if (FoldScreenUtils.foldAble) {
            boolean isInnerScreen = FoldScreenUtils.isInnerScreen();
            if (isInnerScreen == innerScreen) {
                return;
            }
            innerScreen = isInnerScreen;
            if (service == null || !service.isInstanceOfClassPagerAdapter(getAdapter())) {
                return;
            }
            SparseArray<Fragment> fragmentArrayByClassPagerAdapter = service.getFragmentArrayByClassPagerAdapter(getAdapter());
            if (fragmentArrayByClassPagerAdapter != null) {
                // The foldable path only resets fragment content; unlike the pad path it does not
                // forward onConfigurationChanged to the fragments.
                for (int j = 0; j < fragmentArrayByClassPagerAdapter.size(); j++) {
                    service.resetFragmentContent(fragmentArrayByClassPagerAdapter.get(fragmentArrayByClassPagerAdapter.keyAt(j)));
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录按下时的坐标
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                nestedViewPager2 = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // 计算当前坐标和按下时的坐标之间的偏移量
                float deltaX = event.getX() - lastTouchX;
                float deltaY = event.getY() - lastTouchY;
                // 如果x轴偏移量大于y轴偏移量，并且嵌套了viewpager2，则拦截事件
                if (Math.abs(deltaX) > Math.abs(deltaY) && nestedViewPager2) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, touches are not consumed, so they go back to the parent views.
        if (!scrollable) {
            return false;
        }
        try {
            // Exceptions from the base touch handling are logged and treated as not consumed, so
            // they never leave this method.
            return super.onTouchEvent(event);
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("onTouchEvent: "), "ClassViewPaper");
            return false;
        }
    }

    @Override
    public void setCurrentItem(int i) {
        if (customScroller != null) {
            // Adds about 200 ms spread over the child views for each skipped page: with 5
            // children, going from item 0 to 3 gives curItm 2, 200/4*2+0.5 = 100.5, which becomes
            // 100, so the duration is 400; a move to the adjacent item stays at 300.
            int curItm = Math.abs(i - getCurrentItem()) - 1;
            float adjustedCurItm = 200.0f / (getChildCount() - 1) * curItm + 0.5f;
            int itemDuration = 300 + (int) adjustedCurItm;
            setCustomerScrollerDuration(itemDuration);
        }
        super.setCurrentItem(i);
    }

    /**
     * Does nothing when no custom scroller was installed.
     */
    public void setCustomerScrollerDuration(int duration) {
        CustomDurationScroller customDurationScroller = customScroller;
        if (customDurationScroller == null) {
            return;
        }
        customDurationScroller.setDuration(duration);
    }

    /**
     * Read by onTouchEvent and canScroll; false stops touch paging, but setCurrentItem still moves
     * the pager.
     */
    public void setScrollable(boolean canScroll) {
        scrollable = canScroll;
    }
}
