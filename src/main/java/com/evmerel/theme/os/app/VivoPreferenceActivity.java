/*
 * Base preference screen that styles its list, drives pointer hover effects on pad devices and
 * offers title bar helpers. Whenever content is set, initViews() removes the list's padding,
 * divider and selector, tries to turn on spring scrolling through reflection and makes the
 * navigation bar background transparent. On pads, onCreate() attaches a HoverEffect to the decor
 * view. The dispatch overrides forward pointer-source hover and touch events to it, and
 * onResume(), onWindowFocusChanged() and onDestroy() keep its state in step. The home indicator is
 * updated for night mode at creation and on each configuration change.
 */
package com.evmerel.theme.os.app;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.preference.PreferenceActivity;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.CommonUtils2;
import com.vivo.widget.hover.HoverEffect;
import com.vivo.widget.hover.core.MultiShadowHelper;

import java.lang.reflect.Method;

public class VivoPreferenceActivity extends PreferenceActivity {
    private static final String TAG = "VivoPreferenceActivity";
    private HoverEffect mHoverEffect;
    private VivoTitleImpl mVivoTitleImpl;

    /** The title bar of this screen, made on first use. */
    private VivoTitleImpl titleImpl() {
        if (mVivoTitleImpl == null) {
            mVivoTitleImpl = new VivoTitleImpl(this);
        }
        return mVivoTitleImpl;
    }

    public void showTitleLeftButton() {
        // Each title method goes through titleImpl(), so the title helper is built on the first
        // such call.
        titleImpl().showTitleLeftButton();
    }

    public void setTitleLeftButtonIcon(int resId) {
        titleImpl().setTitleLeftButtonIcon(resId);
    }

    public void setTitleLeftButtonText(CharSequence text) {
        titleImpl().setTitleLeftButtonText(text);
    }

    public void setTitleLeftButtonClickListener(View.OnClickListener clickListener) {
        titleImpl().setTitleLeftButtonClickListener(clickListener);
    }

    public void setOnTitleClickListener(View.OnClickListener clickListener) {
        titleImpl().setOnTitleClickListener(clickListener);
    }

    @Override
    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        // initViews() runs after super so that android.R.id.list already exists in the new layout;
        // if the layout has no such list, the styling is skipped.
        initViews();
    }

    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initViews();
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        try {
            // Only pointer-class sources on pads are forwarded, and any exception from the hover
            // code is logged while the event still goes to super.
            if (CommonUtils2.getInstance().isPad() && (ev.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
                int action = ev.getAction();
                // mHoverEffect is null on non-pad devices, and only hover enter, move and exit
                // reach it.
                if (mHoverEffect != null && (action == MotionEvent.ACTION_HOVER_ENTER || action == MotionEvent.ACTION_HOVER_MOVE || action == MotionEvent.ACTION_HOVER_EXIT)) {
                    mHoverEffect.dispatchHoverEvent(ev);
                }
            }
        } catch (Exception e) {
            ThemeLog.error(TAG, e.getMessage());
        }
        return super.dispatchGenericMotionEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (CommonUtils2.getInstance().isPad() && (event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
            int action = event.getAction();
            // Same pad and pointer filter as above, without a try/catch, for down, up, move and
            // cancel.
            if (mHoverEffect != null && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP
                    || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_CANCEL)) {
                mHoverEffect.dispatchTouchEvent(event);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public ListView getListView() {
        return super.getListView();
    }

    public void initViews() {
        ListView list = findViewById(android.R.id.list);
        if (list != null) {
            list.setPadding(0, 0, 0, 0);
            list.setDivider(null);
            list.setSelector(android.R.color.transparent);

            try{
                // Both methods are looked up before either is invoked, so if either is missing
                // getMethod throws and neither is called.
                Method setSpringEffect = list.getClass().getMethod("setSpringEffect", boolean.class);
                Method setEdgeEffect = list.getClass().getMethod("setEdgeEffect", boolean.class);
                setSpringEffect.invoke(list, true);
                setEdgeEffect.invoke(list, false);
            }catch(Exception e){
                // These methods exist only on the system's customized ListView
            }
        }
        // Runs even when no list is found, so every setContentView call makes the navigation bar
        // transparent.
        TaskBarManager.setNavigationBarBgColorTransparent(this);
    }

    @Override
    public boolean isValidFragment(String fragmentName) {
        return super.isValidFragment(fragmentName);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        TaskBarManager.updateHomeIndicatorState(ThemeApp.getInstance(), ThemeUtils.isNightMode(), getWindow());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate() and again from onConfigurationChanged(), each time using
        // the current night mode.
        TaskBarManager.updateHomeIndicatorState(ThemeApp.getInstance(), ThemeUtils.isNightMode(), getWindow());
        super.onCreate(savedInstanceState);
        if (CommonUtils2.getInstance().isPad()) {
            // Created only on pads, with the decor view as root, so every other hover call first
            // checks for a pad or for null.
            mHoverEffect = new HoverEffect((ViewGroup) getWindow().getDecorView());
            mHoverEffect.setHoverEventHelper(new MultiShadowHelper(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (CommonUtils2.getInstance().isPad() && mHoverEffect != null) {
            mHoverEffect.destroyEffect();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (CommonUtils2.getInstance().isPad() && mHoverEffect != null) {
            mHoverEffect.updateEffectState();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (CommonUtils2.getInstance().isPad() && mHoverEffect != null) {
            // Passes the new window focus state to the hover effect.
            mHoverEffect.resetPointer(hasFocus);
        }
    }
}
