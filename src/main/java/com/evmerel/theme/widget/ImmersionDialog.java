/*
 * Dialog that remembers the view passed to setContentView with layout params, and on show paints
 * the navigation bar with the background_primary colour. Any exception from showing or colouring
 * is logged rather than thrown.
 */
package com.evmerel.theme.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evmerel.theme.R;

import app.util.LogUtils2;

public class ImmersionDialog extends Dialog {
    private static final String TAG = "ImmersionDialog";

    private View mContentView;

    public ImmersionDialog(Context context) {
        super(context);
    }

    public View getmContentView() {
        return mContentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(@NonNull View contentView, @Nullable ViewGroup.LayoutParams params) {
        mContentView = contentView;
        super.setContentView(contentView, params);
    }

    @Override
    public void show() {
        try {
            super.show();
            // The colour is applied after super.show(), once the window is up.
            Context context = getContext();
            if (context != null) {
                Window window = getWindow();
                window.setNavigationBarColor(ContextCompat.getColor(context, R.color.background_primary));
            }
        } catch (Exception e) {
            LogUtils2.e(TAG, "show: error " + e.getMessage());
        }
    }
}
