/*
 * Builds a LiveTextPopupWindow from collected layout settings, and also acts as a configuration
 * listener that closes such a popup, depending on what holder contains. Created with no arguments,
 * it wraps a SectionLayoutInfo with default settings. setContentView, setAnchorView and
 * disableOutsideTouch fill in that object, and createPopupWindow reads it once to build and wire a
 * new popup. Created with a popup instead, it is registered on the popup's menu root, so a
 * configuration change dismisses that popup. Settings made after createPopupWindow do not affect
 * popups already built.
 */
package com.vivo.livetextsdk.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.config5.ScenarioConfig;
import app.util2.LiveTextLog;
import app.util2.LiveTextUtils2;

import com.vivo.livetextsdk.R;

public final class BlurEffectCallback implements ConfigurationListener {
    /**
     * Holds either a SectionLayoutInfo (builder use) or a LiveTextPopupWindow (listener use). Each
     * method casts it to the one type it needs, so calling a builder method on a listener
     * instance, or the reverse, throws ClassCastException.
     */
    public final Object holder;

    /**
     * Listener form: obj is the popup that onConfigurationChanged will dismiss.
     */
    public BlurEffectCallback(Object obj) {
        this.holder = obj;
    }

    public BlurEffectCallback() {
        // Defaults are width and height 0 (turned into wrap-content later), animation style 0, no
        // content or host view, and outside touches on until disableOutsideTouch is called.
        SectionLayoutInfo sectionLayoutInfo = new SectionLayoutInfo();
        sectionLayoutInfo.width = 0;
        sectionLayoutInfo.height = 0;
        sectionLayoutInfo.animationStyle = 0;
        sectionLayoutInfo.anchorView = null;
        sectionLayoutInfo.outsideTouchable = true;
        sectionLayoutInfo.hostView = null;
        this.holder = sectionLayoutInfo;
    }

    /**
     * Any configuration change, such as a rotation, closes the popup; nothing here resizes or
     * repositions it.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        ((LiveTextPopupWindow) this.holder).dismiss();
    }

    /**
     * Makes a fresh popup on every call; holder must be a SectionLayoutInfo. Item wiring happens
     * only when a content view was set, while size, touch, animation, key and dismiss settings
     * come after that branch.
     */
    public final LiveTextPopupWindow createPopupWindow(Context context) {
        LiveTextPopupWindow liveTextPopupWindow = new LiveTextPopupWindow();
        // Starts the popup with no recorded click (id -1, time 0) and no dismiss animation;
        // context is filled from the argument just below.
        liveTextPopupWindow.context = null;
        liveTextPopupWindow.windowFlags = 0;
        liveTextPopupWindow.lastClickTime = 0L;
        liveTextPopupWindow.lastClickId = -1;
        liveTextPopupWindow.dismissAnimation = null;
        // Bound to the main looper, so anything posted through it runs on the UI thread whichever
        // thread builds the popup.
        liveTextPopupWindow.handler = new Handler(Looper.getMainLooper());
        liveTextPopupWindow.context = context;
        SectionLayoutInfo sectionLayoutInfo = (SectionLayoutInfo) this.holder;
        View view = sectionLayoutInfo.anchorView;
        if (view != null) {
            liveTextPopupWindow.contentView = view;
            liveTextPopupWindow.setContentView(liveTextPopupWindow.contentView);
            View view2 = liveTextPopupWindow.contentView;
            if (view2 != null) {
                // Every lookup below is null-checked, so a layout lacking some of these ids just
                // skips those items instead of failing.
                ViewGroup viewGroup = (ViewGroup) view2.findViewById(R.id.copy_pic_layout);
                WindowView windowView = (WindowView) liveTextPopupWindow.contentView.findViewById(R.id.menu_root);
                if (windowView != null) {
                    // A second instance of this class, wrapping the new popup, lets the menu root
                    // dismiss it on configuration change.
                    windowView.setConfigurationListener(new BlurEffectCallback(liveTextPopupWindow));
                }
                if (viewGroup != null) {
                    // The popup is the click listener for every item, so its one handler receives
                    // all item clicks.
                    viewGroup.setOnClickListener(liveTextPopupWindow);
                }
                // One of two font-weight keys is chosen by whether the locale is Chinese, and the
                // same key is applied to every item label below.
                String language = ScenarioConfig.Companion.isChineseLocale() ? "EZS" : "VIVO_500";
                TextView textView = (TextView) liveTextPopupWindow.contentView.findViewById(R.id.copy_pic_top_window);
                if (textView != null) {
                    // The label is looked up again for the call; it is the same view the null
                    // check just tested.
                    LiveTextUtils2.INSTANCE.setFontWeight((TextView) liveTextPopupWindow.contentView.findViewById(R.id.copy_pic_top_window), language);
                }
                ViewGroup viewGroup2 = (ViewGroup) liveTextPopupWindow.contentView.findViewById(R.id.save_pic_layout);
                if (viewGroup2 != null) {
                    viewGroup2.setOnClickListener(liveTextPopupWindow);
                }
                TextView textView2 = (TextView) liveTextPopupWindow.contentView.findViewById(R.id.save_pic_window);
                if (textView2 != null) {
                    LiveTextUtils2.INSTANCE.setFontWeight((TextView) liveTextPopupWindow.contentView.findViewById(R.id.save_pic_window), language);
                }
                ViewGroup viewGroup3 = (ViewGroup) liveTextPopupWindow.contentView.findViewById(R.id.magicmove_layout);
                if (viewGroup3 != null) {
                    viewGroup3.setOnClickListener(liveTextPopupWindow);
                }
                TextView textView3 = (TextView) liveTextPopupWindow.contentView.findViewById(R.id.magicmove_top_window);
                if (textView3 != null) {
                    LiveTextUtils2.INSTANCE.setFontWeight((TextView) liveTextPopupWindow.contentView.findViewById(R.id.magicmove_top_window), language);
                }
                ViewGroup viewGroup4 = (ViewGroup) liveTextPopupWindow.contentView.findViewById(R.id.add_sticker_layout);
                if (viewGroup4 != null) {
                    viewGroup4.setOnClickListener(liveTextPopupWindow);
                }
                TextView textView4 = (TextView) liveTextPopupWindow.contentView.findViewById(R.id.add_sticker_top_window);
                if (textView4 != null) {
                    LiveTextUtils2.INSTANCE.setFontWeight((TextView) liveTextPopupWindow.contentView.findViewById(R.id.add_sticker_top_window), language);
                }
                ViewGroup viewGroup5 = (ViewGroup) liveTextPopupWindow.contentView.findViewById(R.id.copy_layout);
                if (viewGroup5 != null) {
                    viewGroup5.setOnClickListener(liveTextPopupWindow);
                }
                TextView textView5 = (TextView) liveTextPopupWindow.contentView.findViewById(R.id.copy_top_window);
                if (textView5 != null) {
                    LiveTextUtils2.INSTANCE.setFontWeight((TextView) liveTextPopupWindow.contentView.findViewById(R.id.copy_top_window), language);
                }
                ViewGroup viewGroup6 = (ViewGroup) liveTextPopupWindow.contentView.findViewById(R.id.translate_layout);
                if (viewGroup6 != null) {
                    viewGroup6.setOnClickListener(liveTextPopupWindow);
                }
                TextView textView6 = (TextView) liveTextPopupWindow.contentView.findViewById(R.id.translate_top_window);
                if (textView6 != null) {
                    LiveTextUtils2.INSTANCE.setFontWeight((TextView) liveTextPopupWindow.contentView.findViewById(R.id.translate_top_window), language);
                }
                ViewGroup viewGroup7 = (ViewGroup) liveTextPopupWindow.contentView.findViewById(R.id.select_layout);
                if (viewGroup7 != null) {
                    viewGroup7.setOnClickListener(liveTextPopupWindow);
                }
                TextView textView7 = (TextView) liveTextPopupWindow.contentView.findViewById(R.id.select_top_window);
                if (textView7 != null) {
                    LiveTextUtils2.INSTANCE.setFontWeight((TextView) liveTextPopupWindow.contentView.findViewById(R.id.select_top_window), language);
                }
                ViewGroup viewGroup8 = (ViewGroup) liveTextPopupWindow.contentView.findViewById(R.id.share_layout);
                if (viewGroup8 != null) {
                    viewGroup8.setOnClickListener(liveTextPopupWindow);
                }
                TextView textView8 = (TextView) liveTextPopupWindow.contentView.findViewById(R.id.share_top_window);
                if (textView8 != null) {
                    LiveTextUtils2.INSTANCE.setFontWeight((TextView) liveTextPopupWindow.contentView.findViewById(R.id.share_top_window), language);
                }
                ViewGroup viewGroup9 = (ViewGroup) liveTextPopupWindow.contentView.findViewById(R.id.lookup_layout);
                if (viewGroup9 != null) {
                    viewGroup9.setOnClickListener(liveTextPopupWindow);
                }
                TextView textView9 = (TextView) liveTextPopupWindow.contentView.findViewById(R.id.lookup_top_window);
                if (textView9 != null) {
                    LiveTextUtils2.INSTANCE.setFontWeight((TextView) liveTextPopupWindow.contentView.findViewById(R.id.lookup_top_window), language);
                }
                ViewGroup viewGroup10 = (ViewGroup) liveTextPopupWindow.contentView.findViewById(R.id.expand_select_layout);
                if (viewGroup10 != null) {
                    viewGroup10.setOnClickListener(liveTextPopupWindow);
                }
                TextView textView10 = (TextView) liveTextPopupWindow.contentView.findViewById(R.id.expand_select_top_window);
                if (textView10 != null) {
                    LiveTextUtils2.INSTANCE.setFontWeight((TextView) liveTextPopupWindow.contentView.findViewById(R.id.expand_select_top_window), language);
                }
                // The ellipsis and return entries get click handling only, with no label font
                // weight.
                ViewGroup viewGroup11 = (ViewGroup) liveTextPopupWindow.contentView.findViewById(R.id.ellipsis_layout);
                if (viewGroup11 != null) {
                    viewGroup11.setOnClickListener(liveTextPopupWindow);
                }
                ViewGroup viewGroup12 = (ViewGroup) liveTextPopupWindow.contentView.findViewById(R.id.return_layout);
                if (viewGroup12 != null) {
                    viewGroup12.setOnClickListener(liveTextPopupWindow);
                }
                // The return icon is a click target as well as its layout, so a tap on either
                // reaches the popup.
                ImageView imageView = (ImageView) liveTextPopupWindow.contentView.findViewById(R.id.return_view);
                if (imageView != null) {
                    imageView.setOnClickListener(liveTextPopupWindow);
                }
            }
        } else {
            // Without a content view none of the item wiring above runs, and only this log line
            // records it.
            LiveTextLog.info("PopupWindow", "-");
        }
        // The view given to setAnchorView is kept on the popup as popupView.
        liveTextPopupWindow.popupView = sectionLayoutInfo.hostView;
        int i = sectionLayoutInfo.height;
        // Zero means unset and becomes -2, Android's WRAP_CONTENT. For example, width 0 and height
        // 480 give a wrap-content width and a height of 480.
        if (i == 0) {
            i = -2;
        }
        int i2 = sectionLayoutInfo.width;
        if (i2 == 0) {
            i2 = -2;
        }
        liveTextPopupWindow.setWidth(i2);
        liveTextPopupWindow.setHeight(i);
        liveTextPopupWindow.setOutsideTouchable(sectionLayoutInfo.outsideTouchable);
        liveTextPopupWindow.setAnimationStyle(sectionLayoutInfo.animationStyle);
        // The popup is not focusable; back presses are watched through the content view's key
        // listener below.
        liveTextPopupWindow.setFocusable(false);
        // Only the back key is consumed and dismisses the popup; any other key returns false and
        // passes on.
        liveTextPopupWindow.getContentView().setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            liveTextPopupWindow.dismiss();
            return true;
        });
        // Dismissal only writes a log line; no other cleanup is attached here.
        liveTextPopupWindow.setOnDismissListener(() -> LiveTextLog.info("PopupWindow", "dismiss"));
        // The handle from the layout info is passed unchanged to the popup as its
        // selectController.
        liveTextPopupWindow.selectController = sectionLayoutInfo.handle;
        return liveTextPopupWindow;
    }

    /**
     * Stores the view that createPopupWindow installs as the popup's content; it is kept in the
     * anchorView field.
     */
    public final void setContentView(View view) {
        ((SectionLayoutInfo) this.holder).anchorView = view;
    }

    /**
     * Stores the view that createPopupWindow copies into the popup's popupView; it is kept in
     * hostView.
     */
    public final void setAnchorView(View view) {
        ((SectionLayoutInfo) this.holder).hostView = view;
    }

    /**
     * Outside touches are on by default; after this call, popups created from this instance are
     * not outside-touchable.
     */
    public final void disableOutsideTouch() {
        ((SectionLayoutInfo) this.holder).outsideTouchable = false;
    }
}
