/*
 * A ListView whose constructors each turn off child clipping and then, by reflection, call
 * setSpringEffect(true) and setEdgeEffect(false) when the runtime class exposes those methods. If
 * the methods are absent, the list keeps its default scrolling behaviour.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.evmerel.theme.utils.ThemeLog;

import java.lang.reflect.Method;

public class HeaderListView extends ListView {
    private static final String TAG = "HeaderListView";

    private void initHeaderGridView() {
        super.setClipChildren(false);
        try {
            // getMethod sees only public methods, including inherited ones. Both lookups run
            // before either invoke, so if either lookup fails, neither effect is applied. Any
            // exception is only logged at debug level.
            Method setSpringEffectMethod = this.getClass().getMethod("setSpringEffect",
                    new Class[]{boolean.class});
            Method setEdgeEffectMethod = this.getClass().getMethod("setEdgeEffect",
                    new Class[]{boolean.class});
            setSpringEffectMethod.invoke(this, true);
            setEdgeEffectMethod.invoke(this, false);
        } catch (Exception e) {
            ThemeLog.d(TAG, "reflect method will not found in 4.4 or before, e = " + e.getMessage());
        }
    }

    public HeaderListView(Context context) {
        super(context);
        this.initHeaderGridView();
    }

    public HeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initHeaderGridView();
    }

    public HeaderListView(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
        this.initHeaderGridView();
    }
}
