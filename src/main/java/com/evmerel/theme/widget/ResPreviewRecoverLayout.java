/*
 * Shows author tips, a recover button and a hidden more-resources text on a preview page, and
 * restores a bundled package through a confirm dialog. The dialog manager is created in
 * onFinishInflate with this layout as its result callback, and onDestroy drops it again. A tap on
 * the button shows the recover dialog. A RECOVER_INSTALL result installs the package, then
 * finishes the activity together with the activities below it that share its affinity.
 */
package com.evmerel.theme.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeClickListener;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.TypefaceUtils;

public class ResPreviewRecoverLayout extends RelativeLayout implements DialogResultCallback {
    
    private final String TAG = "ResPreviewRecoverLayout";
    private Context mContext;

    private TextView mAuthorTips = null;
    private Button mRecoverButton = null;
    private ThemeDialogManager mDialogManager = null;
    private TextView mPreviewMoreResource = null;

    public ResPreviewRecoverLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    /**
     * Static entry that lets outside click handling reach the private handler for the given
     * layout.
     */
    public static void onRecoverClick(ResPreviewRecoverLayout ewRecoverLayout, View view) {
        ewRecoverLayout.handleRecoverClick(view);
    }

    private void handleRecoverClick(View view) {
        mDialogManager.showRecoverInstallDialog();
    }

    public void onDestroy() {
        if (mDialogManager != null) {
            mDialogManager.resetCallback();
            // The callback is reset before the manager is dropped, so no late dialog result
            // reaches this layout.
            mDialogManager = null;
        }
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        if (result == ThemeDialogManager.DialogResult.RECOVER_INSTALL) {
            PackageInstallUtils.quickInstall(mContext, "system/custom/app/BBKTheme/BBKTheme.apk", false);
            // mContext is cast to Activity here, so this layout must be inflated with an activity
            // context.
            if (mContext != null) {
                ((Activity) mContext).finishAffinity();
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mDialogManager = new ThemeDialogManager(mContext,this);
        mAuthorTips = (TextView) findViewById(R.id.preview_author_tips_text);
        mRecoverButton = (Button) findViewById(R.id.bt_recover);
        mRecoverButton.setOnClickListener(new ThemeClickListener(29,this));
        mPreviewMoreResource = (TextView) findViewById(R.id.preivew_more_resource);
        TypefaceUtils.setTypeface(mRecoverButton, 55);
    }

    public void setAuthorTips(String authorTips) {
        if (authorTips != null && mAuthorTips != null) {
            mAuthorTips.setText(authorTips);
        }
    }

    public void showPreviewMore(){
        if(mPreviewMoreResource == null)return;
        mPreviewMoreResource.setVisibility(View.VISIBLE);
    }
}
