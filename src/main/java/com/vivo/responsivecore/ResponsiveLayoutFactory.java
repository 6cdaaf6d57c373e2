/*
 * A LayoutInflater.Factory2 installed per activity. A FrameLayout tag whose android:id resolves to
 * the entry name content or side_content becomes a new ResponsiveLayout, wired to the activity and
 * the hover handler and remembered in responsiveLayout. Every other tag goes to the custom
 * factories in order, then to delegateFactory. The view created that way passes through
 * applyResponsiveAttrs, which parses the rxui attributes, stores them as a view tag, creates the
 * hover state manager once, and reapplies the attributes each time the view is attached.
 */
package com.vivo.responsivecore;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.ArraySet;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.vivo.libresponsive.R;
import hover.BaseHoverModeState;
import hover.FlipHoverModeState;
import rxui.inflater.BasicRxuiInflater;
import app.lorrabex.RxuiLog;
import ui.responsive.RxuiAttrs;
import app.diskcache.ResponsiveButtonStrategy;
import app.eventbus.ResponseHolder;

import java.util.ArrayList;

/**
 * @apiNote:
 *  * FrameLayout with R.id.content or R.id.side_content is replaced by ResponsiveLayout
 * 通过内容布局包裹监听Hover状态改变
 */

public final class ResponsiveLayoutFactory implements LayoutInflater.Factory2 {

    /**
     * Created lazily by the first view with response_hover; after that, further hover views reuse
     * it.
     */
    public BaseHoverModeState hoverStateManager;
    public ResponsiveLayout responsiveLayout;
    /**
     * Untyped list whose elements are cast to LayoutInflater.Factory2; null elements are skipped.
     */
    public ArrayList customFactories;
    public Activity activity;
    public ResponsiveHoverHandler appCompatDelegate;
    public ResponsiveFactory delegateFactory;
    public HoverStateListener hoverStateListener;

    @Override
    public final View onCreateView(String name,Context context,AttributeSet attrs){
        return createView(null,name,context,attrs);
    }

    @Override
    public final View onCreateView(View parent,String name,Context context,AttributeSet attrs){
        return createView(parent,name,context,attrs);
    }

    public final View createView(View parent,String name,Context context,AttributeSet attrs) {

        // Only FrameLayout tags are checked for the content id; all other names go straight to the
        // factories.
        if(!TextUtils.equals(name,"FrameLayout")){
            //  如果名称不等于FrameLayout跳过寻找第一个FrameLayout判断
        }else{
            boolean isContent;
            try{
                // With no android:id the value is -1, and getResourceEntryName throws, so the
                // catch treats it as not content. For example, @android:id/content gives the entry
                // name content and is replaced.
                int resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", -1);
                Resources resources = context.getResources();
                String entryName = resources.getResourceEntryName(resId);
                isContent = TextUtils.equals(entryName,"content") || TextUtils.equals(entryName,"side_content");
                RxuiLog.logDebug("BizResponsive","isContent result:"+isContent+","+entryName);
            }catch (Throwable t){
                isContent = false;
            }
            // The content frame skips custom and delegate factories. This path dereferences
            // appCompatDelegate, so it must be set before the content frame is inflated. A later
            // content frame replaces the remembered responsiveLayout.
            if(isContent){
                //  如果是Content
                this.responsiveLayout = new ResponsiveLayout(context, attrs);
                this.responsiveLayout.activity = activity;
                this.responsiveLayout.hoverListener = appCompatDelegate;
                appCompatDelegate.layout = this.responsiveLayout;
                return this.responsiveLayout;
            }
        }

        View view = null;
        if (customFactories != null && customFactories.size() > 0) {

            // The first factory that returns a view wins; for each factory the parent-aware call
            // is tried before the parentless one.
            for (int i = 0; i < customFactories.size(); i++) {

                LayoutInflater.Factory2 tempFactory = (LayoutInflater.Factory2) customFactories.get(i);
                if (tempFactory == null) {
                    continue;
                }
                if (parent != null) {
                    view = tempFactory.onCreateView(parent, name, context, attrs);
                }
                if (view == null) {
                    view = tempFactory.onCreateView(name, context, attrs);
                }
                if (view != null) {
                    applyResponsiveAttrs(view, attrs);
                    return view;
                }
            }
        }

        // Fallback when no custom factory produced a view; delegateFactory must be non-null. A
        // null result is returned as is, since applyResponsiveAttrs ignores null views.
        final ResponsiveFactory factory = this.delegateFactory;
        if (parent != null) {
            view = factory.onCreateView(parent, name, context, attrs);
        }
        if (view == null) {
            view = factory.onCreateView(null, name, context, attrs);
        }

        applyResponsiveAttrs(view, attrs);
        return view;
    }

    public final void applyResponsiveAttrs(View view, AttributeSet attrs) {

        if (view == null || attrs == null) {
            return;
        }
        // response_hover is a boolean in the rxui namespace, false when absent.
        boolean responseHover = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/rxui", "response_hover", false);
        // Views with neither rxui attributes nor response_hover get no tag and no attach listener.
        if (!BasicRxuiInflater.hasRxuiAttrs(view.getContext(), attrs) && !responseHover) {
            //  如果没有移动适配标签则不需要走到这个逻辑
            return;
        }
        boolean enabled = OnCropListener.isEnabled();
        RxuiAttrs rxuiAttrs = new RxuiAttrs(view.getContext(), attrs, enabled);
        //  添加类似静态样式
        Context context = view.getContext();
        if (context != null) {
            // Theme-resolved RxuiStyle attributes; a style holder is made only when at least one
            // is present, and the array is recycled either way.
            TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RxuiStyle, 0, 0);
            if (array != null) {
                if (array.getIndexCount() > 0) {
                    rxuiAttrs.rxuiStyle = new ResponseHolder(context, array);
                }
                array.recycle();
            }
        }
        if (responseHover) {
            rxuiAttrs.styleHolder = new ResponsiveButtonStrategy();
        }
        //  设置标签
        view.setTag(R.id.tag_rxui_response_attrs, rxuiAttrs);
        //  如果带有悬停标签
        if (responseHover && hoverStateManager == null) {

            Context hoverContext = view.getContext();
            BaseHoverModeState stateManager;
            // The device type from DisplayManager2 picks the manager class; "flip" gets
            // FlipHoverModeState, and anything else, including null, gets the base class.
            if(TextUtils.equals("flip",DisplayManager2.getInstance().deviceType)) {
                stateManager = new FlipHoverModeState(hoverContext);
            }else {
                stateManager = new BaseHoverModeState(hoverContext);
            }
            hoverStateManager = stateManager;
            ArraySet listeners = stateManager.listeners;
            HoverStateListener listener = this.hoverStateListener;
            // The contains check keeps this factory's listener registered once in the manager's
            // set.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
                RxuiLog.logDebug("BaseHoverModeState",
                        "addHoverStateListener hoverStateListener : " + listener + " , size : " + listeners.size());
            }
        }
        // Once attached, the view gets the responsive state of its activity's display.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Runs on every attach, not only the first, so a view that is detached and
                // attached again has its attributes applied again against the factory's activity.
                BasicRxuiInflater.applyResponsiveAttrs(v, rxuiAttrs, activity);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
