/*
 * Shows an account screen with three rows that open the user's purchased themes, fonts and unlock
 * styles. onCreate first runs initData, which registers this activity for account events and reads
 * the three bought-list URIs. Only then does it wire the views. Clicks go through onClick to
 * dispatchClick, which picks one goto method by view id. That method fills a ResListInfo with the
 * matching URI and starts the list screen. A log-off event closes the activity, and onDestroy
 * detaches the account callback.
 */
package com.evmerel.theme.payment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.evmerel.theme.R;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.rich.payment.utils.PayUrlUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.AccountReceiverManager;

public class MyAccountActivity extends VivoBaseActivity implements View.OnClickListener,
        AccountReceiverManager.AccountCallback {
    private Context mContext = this;

    // views
    private RelativeLayout mThemeLayout = null;
    private RelativeLayout mFontLayout = null;
    private RelativeLayout mUnlockLayout = null;

    private PayUrlUtils mBoughtListManager = null;

    /**
     * These stay empty until loadBoughtListUris runs. They are read once in onCreate and are not
     * refreshed on resume.
     */
    private String mThemeListUri = "";
    private String mFontListUri = "";
    private String mUnlockListUri = "";

    /**
     * Created with the activity; it reaches this screen only after setCallback in initData.
     */
    private AccountReceiverManager mAccountCallback = new AccountReceiverManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_account);

        // This order fills the URIs before any row can be clicked.
        initData();
        setupViews();
    }

    private void initData() {
        mBoughtListManager = PayUrlUtils.getInstance();
        mAccountCallback.setCallback(this);
        loadBoughtListUris();
    }

    private void setupViews() {
        showTitleLeftButton();
        setTitle(R.string.settings_account);
        setTitleLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyAccountActivity.this.finish();
            }
        });
        setTitleLeftButtonIcon(R.drawable.vigour_btn_back_light);

        mThemeLayout = (RelativeLayout) findViewById(R.id.payed_theme_layout);
        mThemeLayout.setOnClickListener(this);

        mFontLayout = (RelativeLayout) findViewById(R.id.payed_font_layout);
        mFontLayout.setOnClickListener(this);

        mUnlockLayout = (RelativeLayout) findViewById(R.id.payed_unlock_layout);
        mUnlockLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the callback so account events stop reaching this finished activity.
        if (mAccountCallback != null) {
            mAccountCallback.resetCallback();
        }
    }

    /**
     * Ids that match none of the three rows are ignored.
     */
    private void dispatchClick(int id) {
        if (id == R.id.payed_theme_layout) {
            gotoPayedTheme();
        } else if (id == R.id.payed_font_layout) {
            gotoPayedFont();
        } else if (id == R.id.payed_unlock_layout) {
            gotoPayedUnlock();
        }
    }

    /**
     * Resource type 1 with the theme URI. The three goto methods differ only in resource type,
     * title and URI; the list type, paid flag, source code 1004 and empty-list type are the same.
     */
    private void gotoPayedTheme() {
        ResListInfo resItem = new ResListInfo();
        resItem.resType = 1;
        resItem.listType = 2;
        resItem.titleResId = R.string.profile_paied_theme;
        resItem.resListUri = mThemeListUri;
        resItem.showBack = true;
        resItem.hasPayed = true;
        resItem.cfrom = 1004;
        resItem.emptyListType = 3;

        ResListUtils.startResListActivity(MyAccountActivity.this, resItem);
    }

    public void gotoPayedFont() {
        ResListInfo resItem = new ResListInfo();
        resItem.resType = 4;
        resItem.listType = 2;
        resItem.titleResId = R.string.profile_paied_font;
        resItem.resListUri = mFontListUri;
        resItem.showBack = true;
        resItem.hasPayed = true;
        resItem.cfrom = 1004;
        resItem.emptyListType = 3;

        ResListUtils.startResListActivity(MyAccountActivity.this, resItem);
    }

    public void gotoPayedUnlock() {
        ResListInfo resItem = new ResListInfo();
        resItem.resType = 5;
        resItem.listType = 2;
        resItem.titleResId = R.string.profile_paied_unlock;
        resItem.resListUri = mUnlockListUri;
        resItem.showBack = true;
        resItem.hasPayed = true;
        resItem.cfrom = 1004;
        resItem.emptyListType = 3;

        ResListUtils.startResListActivity(MyAccountActivity.this, resItem);
    }

    /**
     * Resource types 1, 4 and 5 must match those set in gotoPayedTheme, gotoPayedFont and
     * gotoPayedUnlock.
     */
    private void loadBoughtListUris() {
        mThemeListUri = mBoughtListManager.getBoughtListUri(1);
        mFontListUri = mBoughtListManager.getBoughtListUri(4);
        mUnlockListUri = mBoughtListManager.getBoughtListUri(5);
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            dispatchClick(v.getId());
        }
    }

    @Override
    public void accountLogin() {
    }

    /**
     * Logging off closes the screen. Logging in and a name change keep it as it is.
     */
    @Override
    public void accountLogoff() {
        finish();
    }

    @Override
    public void accountNameChange() {
    }
}
