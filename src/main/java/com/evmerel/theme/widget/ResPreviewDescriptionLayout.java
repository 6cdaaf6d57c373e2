/*
 * Fills a preview screen's description panel with two ExpandView children. onFinishInflate looks
 * both children up and titles them, and every setDescription overload forwards to the
 * eight-argument version. That version picks the secondary text: the given version info if it is
 * non-empty, a fixed introduction string for type 105, or else the author plus a lowercased type
 * word. It then styles the description view for video resources and passes every field to it. The
 * children are found only during inflation, so the other public methods must not run before
 * onFinishInflate.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ResListUtils;

public class ResPreviewDescriptionLayout extends RelativeLayout {
    private static final String TAG = "ResPreviewDescriptionLayout";
    public ExpandView mDescriptionView = null;
    private ExpandView mVersionUpdateView = null;
    private Context mContext = null;

    public ResPreviewDescriptionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    /**
     * Maps a resource type code to a lowercase word from string resources. Types 2 and 9 share the
     * wallpaper string, and codes with no case, such as 3, keep the tab_theme default.
     */
    private String getResValue(int currType) {
        String smallTitle = "";
        int temp = R.string.tab_theme;
        switch (currType) {
            case 1:
                temp = R.string.tab_theme;
                break;
            case 12:
                temp = R.string.skin_description_suffix;
                break;
            case 2:
            case 9:
                temp = R.string.wallpaper;
                break;
            case 5:
                temp = R.string.tab_unlock;
                break;
            case 4:
                temp = R.string.tab_font;
                break;
            case 7:
                temp = R.string.clock_name;
                break;
        }
        smallTitle = getResources().getString(temp).toLowerCase();
        return smallTitle;
    }

    public void setDescription(String author, String description, String versioninfo, int resType, String fontRtlRatio, String creative_uid, boolean isPreviewPage) {
        // Forwards with an empty resName, leaving the other arguments in place.
        setDescription(author, description, versioninfo, resType, fontRtlRatio, creative_uid, "", isPreviewPage);
    }

    public void setDescription(String author, String description, String versioninfo, int resType, String fontRtlRatio, String creative_uid, String resName, boolean isPreviewPage) {
        String versionInfoText = "";
        // With empty version info, author "X" and type 4 give "X " followed by the lowercased font
        // tab string; a null author is appended as the text "null" by StringBuffer.
        if (TextUtils.isEmpty(versioninfo)) {
            if (resType == 105) {
                versionInfoText = mContext.getString(R.string.theme_introduced);
            } else {
                versionInfoText = new StringBuffer().append(author).append(" ").append(getResValue(resType)).toString();
            }
        } else {
            versionInfoText = versioninfo;
        }

        // The style is chosen before setContent so the content is laid out in the matching style.
        boolean isVideoRes = ResListUtils.isVideoRes(resType);
        mDescriptionView.updateViewStyle(isVideoRes);

        mDescriptionView.setContent(description, versionInfoText, resType, fontRtlRatio, creative_uid, resName, author, isPreviewPage);
    }

    public void setDescription(String author, String description, String versioninfo, int resType, String creative_uid) {
        setDescription(author, description, versioninfo, resType, creative_uid, "", "", false);
    }

    /**
     * Forwards with an empty resName and isPreviewPage false.
     */
    public void setDescription(String author, String description, String versioninfo, int resType, String fontRtlRatio, String creative_uid) {
        setDescription(author, description, versioninfo, resType, fontRtlRatio, creative_uid, "", false);
    }


    public void adaptTalkBack() {
        mDescriptionView.adaptTalkBack();
    }

    private void initData(Context context) {
        mContext = context;
    }

    /**
     * Both ExpandView fields stay null until this lookup runs.
     */
    public void onFinishInflate() {
        super.onFinishInflate();
        // 描述
        mDescriptionView = (ExpandView) findViewById(R.id.preview_description);
        mVersionUpdateView = (ExpandView) findViewById(R.id.preview_versionupdate);
        mDescriptionView.setTitle(getResources().getString(R.string.expand_desc_title));
        mVersionUpdateView.setTitle(getResources().getString(R.string.expand_version_title));
    }

    /**
     * Releases both child views, so it needs inflation to have finished.
     */
    public void release() {
        mDescriptionView.release();
        mVersionUpdateView.release();
    }

    public void setEditWallPaperLayout(boolean isEditWallpaper) {
        mDescriptionView. setEditWallPaperLayout(isEditWallpaper);
    }
}
