/*
 * Base for the SDK's screens. onCreate registers the activity in ActivityStack and sets its
 * layout. It then lets the window draw under a transparent status bar, creates the loading dialog,
 * and calls the hooks prepareData, initViews, initExtras and initListeners in that order before
 * styling the status and navigation bars. onDestroy removes the registration and cancels HTTP
 * calls tagged with this activity. Subclasses must supply the layout, views and listeners; the
 * other two hooks are optional.
 */
package com.vivo.googlepay.sdk.mvp.base;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import common.ActivityStack;

import com.vivo.googlepay.sdk.R;

import core.HttpManager;
import core.StatusBarUtils;

import util.DebugLogger;
import util.WindowHelper;

import java.lang.reflect.Method;
import java.util.Map;

import widget.LoadingDialog;

import okhttp3.Call;

/**
 * Activity 基类
 */

public abstract class BaseActivity extends AppCompatActivity {
    public static final String TAG = "BaseActivity";
    /**
     * Created in onCreate only while it is still null, so a dialog assigned before then is kept;
     * showDialog shows this dialog.
     */
    public Dialog loadingDialog;
    /**
     * Starts as null, and nothing in this class assigns it.
     */
    public Map<String, String> params = null;

    /**
     * Computed only after all four hooks have run, so reading it inside them gives the default
     * false.
     */
    public boolean isDarkMode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 加入 activity 堆栈
        ActivityStack.activities.add(this);

        // 绘制 UI
        setContentView(getLayoutResId());

        // 读取状态栏高度（结果未使用）
        Resources resources = getResources();
        resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
        // The window flags and the reflective setStatusBarColor call need API 21, so this block is
        // skipped on older versions.
        if (Build.VERSION.SDK_INT >= 21) {
            // 全屏布局，并通过反射将状态栏设为透明
            try {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                Method setStatusBarColor = Window.class.getDeclaredMethod("setStatusBarColor", int.class);
                setStatusBarColor.setAccessible(true);
                setStatusBarColor.invoke(getWindow(), 0);
            } catch (Exception e) {
                // A failure here is only logged, and onCreate carries on with the rest of the
                // setup.
                DebugLogger.e("StatusBarCompatibilityHelper", "setStatusBarFullScreen error ", e);
            }
        }

        // The dialog is built before the hooks, so prepareData or initViews can already call
        // showDialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, R.style.DialogStyle);
        }

        // 准备数据
        prepareData();

        // 初始化 View
        initViews();

        // 初始化附加属性
        initExtras();

        // 处理监听器
        initListeners();

        isDarkMode = StatusBarUtils.isDarkMode(this);
        StatusBarUtils.setLightStatusBar(getWindow(), !isDarkMode);
        Window window = getWindow();
        //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置导航栏颜色
        window.setNavigationBarColor(ContextCompat.getColor(this, R.color.vivo_common_white));
        WindowHelper.setup(getWindow());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 从 activity 堆栈中移除
        ActivityStack.activities.remove(this);

        // 取消所有以当前页面为 tag 的请求
        HttpManager httpManager = HttpManager.getInstance();
        // Only requests whose tag equals this activity instance are cancelled, so a request must
        // be built with the activity as its tag to be stopped here; other requests are left alone.
        // Both the queued and the running lists are walked, so a call is caught whether it is
        // still waiting or already in flight.
        for (Call call : httpManager.client.dispatcher().queuedCalls()) {
            // The activity's own equals is called with the tag as its argument, so a null tag does
            // not match.
            if (equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : httpManager.client.dispatcher().runningCalls()) {
            if (equals(call.request().tag())) {
                call.cancel();
            }
        }

        DebugLogger.d(TAG, "onDestroy");

    }

    /**
     * Shows the loading dialog, unless it is already on screen or the page is closing.
     */
    public void showDialog() {
        if (loadingDialog != null && !loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    /**
     * 加载布局文件
     */
    public abstract int getLayoutResId();

    /**
     * 准备数据
     */
    public void prepareData() {
    }

    /**
     * 初始化 View
     */
    public abstract void initViews();

    /**
     * 初始化附加属性
     */
    public void initExtras() {
    }

    /**
     * 设置监听器
     */
    public abstract void initListeners();
}
