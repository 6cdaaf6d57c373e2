/*
 * LinearLayout for error states that shows an animated icon, a tip text, a refresh button and a
 * settings button. onFinishInflate binds the children and switches off night mode on the icon
 * through reflection. It also wires each button to a NetworkExceptionClickListener built with this
 * view and an index, and sizes the buttons according to two ThemeUiUtils and TipsUtils checks.
 * setExceptionType then picks the text, icon and button label for a state, or hides the whole
 * view.
 */
package com.vivo.tipshelper.ui;

import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import welvetia.feedback.NetworkExceptionClickListener;

import app.util.display.ThemeUiUtils;

import com.torviria.widget.button.VButton;
import com.vivo.tipshelper.R;
import com.vivo.tipshelper.util.common.TipsUtils;

import java.lang.reflect.Method;

import app.log.LogUtils;

public class NetWorkExceptionView extends LinearLayout {
    public static final int DEFAULT_FLAG = 0;
    public LinearLayout exceptionLayout;
    public ImageView iconView;
    /**
     * Only stored by setRefreshClickListener; the buttons get NetworkExceptionClickListener
     * instances instead.
     */
    public View.OnClickListener refreshClickListener;
    public VButton refreshButton;
    public VButton setButton;
    public TextView tipText;

    public NetWorkExceptionView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Calls reset before start so the icon animation always restarts from its first frame. If the
     * drawable is not an AnimatedVectorDrawable, the exception is swallowed and the icon stays
     * static.
     */
    public final void startIconAnimation() {
        try {
            if (this.iconView != null) {
                AnimatedVectorDrawable animatedVectorDrawable =
                        (AnimatedVectorDrawable) this.iconView.getDrawable();
                animatedVectorDrawable.reset();
                animatedVectorDrawable.start();
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.exceptionLayout = (LinearLayout) findViewById(R.id.ll_network_exception);
        ImageView imageView = (ImageView) findViewById(R.id.iv_exception_icon);
        this.iconView = imageView;
        if (imageView != null) {
            // Turn off the system night mode for the icon via reflection
            try {
                // On API 29 and later the method is looked up on android.view.View, on older
                // levels on a different framework class. setAccessible allows calling the hidden
                // method. Any failure is only logged, so inflation continues.
                Method declaredMethod = Class.forName(Build.VERSION.SDK_INT >= 29 ? "android.view.View"
                        : "android.view.VivoBaseView").getDeclaredMethod("setNightMode", int.class);
                declaredMethod.setAccessible(true);
                declaredMethod.invoke(imageView, 0);
            } catch (Exception e) {
                LogUtils.logException(e, new StringBuilder("e = "), "UIUtil");
            }
        }
        if (ThemeUiUtils.isRomVersionAbove13()) {
            startIconAnimation();
        }
        this.refreshButton = (VButton) findViewById(R.id.network_exception_tv_refresh);
        // The second argument tells the buttons apart: 0 for refresh, 1 for settings.
        this.refreshButton.setOnClickListener(new NetworkExceptionClickListener(this, 0));
        VButton vButton = (VButton) findViewById(R.id.network_exception_tv_set);
        this.setButton = vButton;
        vButton.setOnClickListener(new NetworkExceptionClickListener(this, 1));
        TextView textView = (TextView) findViewById(R.id.tv_net_exception_tip);
        this.tipText = textView;
        ThemeUiUtils.applyFontTypeface(textView, 60);
        VButton vButton2 = this.refreshButton;
        if (vButton2 != null && this.setButton != null) {
            // Upper bound for button text autosizing, in sp: 12 on the fixed-size branch, raised
            // to 16 on the other.
            int i = 12;  // 0xc
            ViewGroup.LayoutParams layoutParams = vButton2.getLayoutParams();
            ViewGroup.LayoutParams layoutParams2 = this.setButton.getLayoutParams();
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) layoutParams;
            LinearLayout.LayoutParams layoutParams22 = (LinearLayout.LayoutParams) layoutParams2;
            // On this branch the buttons use WRAP_CONTENT (-2) with a 94dp minimum width, the tip
            // text is 20sp and the gap above the settings button is 23dp. Otherwise both buttons
            // get a fixed 72x24dp size, a custom background and 12sp text, the tip text is 14dp
            // (unit 1) and the gap is 16dp.
            if (TipsUtils.isOverseas() || ThemeUiUtils.isRomVersionAbove13()) {
                TextView textView2 = this.tipText;
                if (textView2 != null) {
                    textView2.setTextSize(20.0f);
                }
                layoutParams1.width = -2;
                this.refreshButton.setMinWidth(ThemeUiUtils.dpToPx(94.0f, getContext()));
                layoutParams22.width = -2;
                this.setButton.setMinWidth(ThemeUiUtils.dpToPx(94.0f, getContext()));
                layoutParams22.topMargin = ThemeUiUtils.dpToPx(23.0f, getContext());
                i = 16;  // 0x10
            } else {
                TextView textView3 = this.tipText;
                if (textView3 != null) {
                    textView3.setTextSize(1, 14.0f);
                }
                this.refreshButton.setBackgroundResource(R.drawable.tips_sdk_bg_network_exception_tv);
                this.refreshButton.getButtonTextView().setTextSize(12.0f);
                this.refreshButton.setTextColor(
                        getResources().getColor(R.color.tips_sdk_more_title_color));
                layoutParams1.width = ThemeUiUtils.dpToPx(72.0f, getContext());
                layoutParams1.height = ThemeUiUtils.dpToPx(24.0f, getContext());
                this.setButton.setBackgroundResource(R.drawable.tips_sdk_bg_network_exception_tv);
                this.setButton.getButtonTextView().setTextSize(12.0f);
                this.setButton.setTextColor(
                        getResources().getColor(R.color.tips_sdk_more_title_color));
                layoutParams22.width = ThemeUiUtils.dpToPx(72.0f, getContext());
                layoutParams22.height = ThemeUiUtils.dpToPx(24.0f, getContext());
                layoutParams22.topMargin = ThemeUiUtils.dpToPx(16.0f, getContext());
            }
            // The arguments are min 4, max i, step 1 and unit 2 (TypedValue.COMPLEX_UNIT_SP), so
            // on the wrap-content branch labels shrink from 16sp down to 4sp in 1sp steps to fit.
            this.setButton
                    .getButtonTextView()
                    .setAutoSizeTextTypeUniformWithConfiguration(4, i, 1, 2);
            this.refreshButton
                    .getButtonTextView()
                    .setAutoSizeTextTypeUniformWithConfiguration(4, i, 1, 2);
            this.refreshButton.setLayoutParams(layoutParams1);
            this.setButton.setLayoutParams(layoutParams22);
        }
    }

    @Override
    public void setBackgroundResource(int i) {
        // Redirects the background to the inner layout; before inflation exceptionLayout is null
        // and the call is ignored.
        LinearLayout linearLayout = this.exceptionLayout;
        if (linearLayout != null) {
            linearLayout.setBackgroundResource(i);
        }
    }

    public void setExceptionType(int i) {
        // 1 shows the no-connection text and icon, 2 the network error text and 3 the server error
        // text; 2 and 3 share one icon. Any other value, DEFAULT_FLAG included, sets visibility 8
        // (GONE); the shown cases set 0 (VISIBLE).
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    setVisibility(8);
                    return;
                }
                setVisibility(0);
                this.tipText.setText(R.string.tips_sdk_server_exception);
                // Only this case changes the settings button's visibility; cases 1 and 2 set just
                // its label.
                this.setButton.setVisibility(8);
            } else {
                setVisibility(0);
                this.tipText.setText(R.string.tips_sdk_error_net);
                this.setButton.setText(getResources().getString(R.string.tips_sdk_set_net));
            }
            this.iconView.setImageResource(R.drawable.tips_sdk_icon_network_exception_os);
            startIconAnimation();
        } else {
            setVisibility(0);
            this.tipText.setText(R.string.tips_sdk_net_no_connect);
            this.setButton.setText(getResources().getString(R.string.tips_sdk_set_net));
            this.iconView.setImageResource(R.drawable.tips_sdk_icon_net_no_connect);
            startIconAnimation();
        }
    }

    public void setRefreshClickListener(View.OnClickListener onClickListener) {
        this.refreshClickListener = onClickListener;
    }

    public NetWorkExceptionView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
