/*
 * Shows a menu of collection categories and opens the matching collection list when a row is
 * tapped. setupViews wires each row to the activity's own click handler, and onClick maps the
 * clicked view id to a title and a category code before starting the list screen. The clock row is
 * shown and clickable only on systems that support it.
 */
package com.evmerel.theme;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.vivo.base.util.SystemUtils;

public class CollectListActivity extends VivoBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain all five row ids looked up in setupViews, or the casts and
        // listener calls there fail.
        setContentView(R.layout.collect_main);
        setupViews();
    }

    private void setupViews() {       
        showTitleLeftButton();
        setTitleLeftButtonIcon(R.drawable.header_back_selector);
        setTitleLeftButtonClickListener(new OnTitleLeftButtonClick());
                
        RelativeLayout themeLayout = (RelativeLayout) findViewById(R.id.theme_b);
        RelativeLayout fontLayout = (RelativeLayout) findViewById(R.id.font_b);
        RelativeLayout unlockLayout = (RelativeLayout) findViewById(R.id.unlock_b);
        RelativeLayout iconLayout = (RelativeLayout) findViewById(R.id.icon_b);
        RelativeLayout vclockLayout = (RelativeLayout) findViewById(R.id.vclock_b);
        
        themeLayout.setOnClickListener(this);
        fontLayout.setOnClickListener(this);
        unlockLayout.setOnClickListener(this);
        iconLayout.setOnClickListener(this);
        // A hidden clock row gets no listener, so its id never reaches onClick.
        if(SystemUtils.isVClockSupported()) {
            vclockLayout.setVisibility(View.VISIBLE);
            vclockLayout.setOnClickListener(this);
        } else {
            vclockLayout.setVisibility(View.GONE);
        }
        
    }
    
    /**
     * The back arrow in the title bar just closes this screen.
     */
    private class OnTitleLeftButtonClick implements View.OnClickListener {
        public void onClick(View v) {
            Activity activity = CollectListActivity.this;
            activity.finish();
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    public void onClick(View v) {
        ThemeItem formItem = null;
        int id = v.getId();
        
        // A fresh item is built on each tap, and each row maps to a fixed category code that is
        // passed on unchanged.
        formItem = new ThemeItem();
        if(id==R.id.theme_b){
            formItem.setName(getString(R.string.header_my_collect_theme));
            formItem.setCategory(1);
        }else if(id==R.id.unlock_b){
            formItem.setName(getString(R.string.header_my_collect_unlock));
            formItem.setCategory(5);
        }else if(id==R.id.font_b){
            formItem.setName(getString(R.string.header_my_collect_font));
            formItem.setCategory(4);
        }else if(id==R.id.icon_b){
            formItem.setName(getString(R.string.header_my_collect_icon));
            formItem.setCategory(1001);
        }else if(id==R.id.vclock_b){
            formItem.setName(getString(R.string.header_my_collect_vclock));
            formItem.setCategory(7);
        }

        formItem.setDownloadUrl(ThemeUriUtils.getInstance().getCollectListUr(formItem.getCategory(), 0, 1));
        // Only the category and the constant 1 are passed on, and an unmatched view id leaves the
        // category at ThemeItem's default.
        ResListUtils.startCollectListActivity(CollectListActivity.this, formItem.getCategory(), 1);
    }
}
