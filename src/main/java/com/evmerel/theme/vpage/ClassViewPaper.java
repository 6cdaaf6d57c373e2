/*
 * A ViewPager used with ClassPagerAdapter. When FoldScreenUtils reports an orientation change, it
 * forwards the new configuration to every ClassListFragment cached in that adapter. On each move
 * event it reads the pager's active pointer id by reflection and refuses to intercept when that id
 * no longer maps to a pointer in the event. clearGutterSize sets a given pager's default gutter to
 * zero by reflection and requests a new layout.
 */
package com.evmerel.theme.vpage;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.ClassListFragment;

import java.lang.reflect.Field;

import app.util.LogUtils2;
import app.fold.FoldScreenUtils;

public class ClassViewPaper extends ViewPager {
    private static final String TAG = "ClassViewPaper";

    public ClassViewPaper(@NonNull Context context) {
        super(context);
    }

    public ClassViewPaper(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void clearGutterSize(ViewPager viewPager) {
        try {
            // Naming ViewPager.class directly makes the lookup independent of the runtime
            // subclass. Any failure is only logged.
            Field mDefaultGutterSize = ViewPager.class.getDeclaredField("mDefaultGutterSize");
            mDefaultGutterSize.setAccessible(true);
            mDefaultGutterSize.set(viewPager, 0);
            // Requests a layout so the zero value is picked up on the next layout pass.
            viewPager.requestLayout();
        } catch (Exception e) {
            LogUtils2.d(TAG, "#clearGutterSize:", e);
        }
    }

    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only fragments that getItem has already created and cached receive the new
        // configuration.
        if (FoldScreenUtils.isOrientationChange() && getAdapter() != null && (getAdapter() instanceof ClassPagerAdapter)) {
            SparseArray<Fragment>  mFragmentArray = ((ClassPagerAdapter) getAdapter()).getFragmentArray();
            for (int i = 0; i < mFragmentArray.size(); i++) {
                // Looking up by keyAt(i) returns the same fragment as valueAt(i).
                Fragment needFragment = mFragmentArray.get(mFragmentArray.keyAt(i));
                if (needFragment instanceof ClassListFragment) {
                    ((ClassListFragment) needFragment).onConfigurationChanged(newConfig);
                }
            }
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                try {
                    // The field is searched two classes above the runtime class. If it is missing
                    // or not accessible, the exception is printed and interception continues
                    // normally.
                    Field mActivePointID = getClass().getSuperclass().getSuperclass().getDeclaredField("mActivePointerId");
                    mActivePointID.setAccessible(true);
                    final int mActivePointerId = mActivePointID.getInt(this);
                    if (mActivePointerId != -1) {
                        int pointerIndex = ev.findPointerIndex(mActivePointerId);
                        // Returning false here also skips super.onInterceptTouchEvent for this
                        // event.
                        if (pointerIndex < 0 || pointerIndex >= ev.getPointerCount()) {
                            LogUtils2.d(TAG, "onInterceptTouchEvent error");
                            return false;
                        }
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e2) {
                    e2.printStackTrace();
                }
                break;
            }
            default:
                break;
        }
        // Down events, other actions, and moves that pass the check all go to ViewPager.
        return super.onInterceptTouchEvent(ev);
    }
}
