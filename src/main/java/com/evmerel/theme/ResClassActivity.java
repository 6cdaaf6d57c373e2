/*
 * Shows a grid of resource classes for a single resource type. onCreate restores resType and setId
 * from saved state or the intent, builds the page title from the type's label plus a fixed suffix,
 * and binds the adapter to the items list. It then posts a GetResClassTask on ThreadManager; the
 * task receives that same list and reports back through ResClassCallbacks. onDestroy detaches and
 * cancels the task and clears the list.
 */
package com.evmerel.theme;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.GridView;

import app.format.ColorUtils;
import app.format.TextHelper;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.task.GetResClassTask;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.widget.ResListLoadingLayout;

import java.util.ArrayList;

public class ResClassActivity extends VivoBaseActivity {
    public Context context = null;
    public GridView gridView = null;
    public ResListLoadingLayout loadingLayout = null;
    public ResClassAdapter adapter = null;
    /**
     * The initial value 1 is always replaced in onCreate; an intent without the extra yields 0.
     */
    public int resType = 1;
    public ArrayList items = null;
    public String classUri = "";
    public String setId = "";
    public String pageTitle = "";
    public ThemeUriUtils resourceConfig = null;
    public GetResClassTask classTask = null;

    /**
     * Column counts for the grid: three columns are used only for resType 9.
     */
    public final int normalColumns = 2;
    public final int wideColumns = 3;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the intent, so a recreated activity keeps the values it
        // had before.
        if (savedInstanceState != null) {
            this.resType = savedInstanceState.getInt("resType");
            this.setId = savedInstanceState.getString("setId");
        } else {
            this.resType = getIntent().getIntExtra("resType", 0);
            this.setId = getIntent().getStringExtra("setId");
        }

        context = this;
        resourceConfig = ThemeUriUtils.getInstance();
        items = new ArrayList<>();

        pageTitle = TextHelper
                .newBuilder(ThemeUtils.getLabelOfRes(this, resType))
                .append(getString(R.string.res_class))
                .toString();

        setContentView(R.layout.res_class_layout);

        Window window = getWindow();
        if (window != null) {
            window.setStatusBarColor(ColorUtils.getColor(context, R.color.vivo_window_statusbar_bg_color));
        }
        loadingLayout = findViewById(R.id.loading_layout);
        loadingLayout.hideBottomSpace();
        loadingLayout.setVisibility(View.VISIBLE);

        if (getVTitleBarView() != null) {
            getVTitleBarView().showInCenter(false)
                    .setTitle(pageTitle)
                    .setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F)
                    .setNavigationIcon(R.drawable.vigour_btn_title_back_center_personal_light)
                    .setNavigationContentDescription()
                    .setNavigationOnClickListener(new FinishClickListener(this));
        }

        gridView = (GridView) findViewById(R.id.list);
        // The adapter and the task share this list, so items the task adds show up through this
        // adapter.
        adapter = new ResClassAdapter(this, context, items);
        gridView.setAdapter(adapter);
        if (resType == 9) {
            gridView.setNumColumns(wideColumns);
        } else {
            gridView.setNumColumns(normalColumns);
        }
        gridView.setVisibility(View.VISIBLE);

        classUri = resourceConfig.getClassListUri(resType);
        // This value is passed to the task together with the resource type.
        int layoutCfrom = DataGatherUtils.getClassLayoutCfrom(resType);
        ThemeLog.v("ResClassActivity", "class uri is : " + classUri);
        classTask = new GetResClassTask(items, resType, layoutCfrom, new ResClassCallbacks(this));
        // The class list URI is the only argument the task receives.
        ThreadManager.getInstance().postTask(classTask, new String[] {classUri});
    }

    @Override
    public final void onDestroy() {
        try {
            super.onDestroy();
            if (classTask != null) {
                // The callback is detached before cancelling. The reference is cleared only when
                // this call is the one that cancels the task.
                classTask.resetCallback();
                if (!classTask.isCancelled()) {
                    classTask.cancel(true);
                    classTask = null;
                }
            }
            if (items != null) {
                items.clear();
            }
            // Runs inside the same try block, so an exception from the steps above skips it and is
            // only printed.
            ThemeUtils.fixInputMethodManagerLeak(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        ThemeUtils.adaptStatusBar(this);
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        ThemeLog.v("ResClassActivity", "onSaveInstanceState start.");
        // A resType of 0 is not saved. A restore then reads the default 0 from getInt and null
        // from getString.
        if (this.resType != 0) {
            savedInstanceState.putSerializable("resType", this.resType);
            savedInstanceState.putSerializable("setId", this.setId);
        }
    }
}
