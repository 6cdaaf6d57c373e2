/*
 * Declares, as an ARouter IProvider, the negative-feedback menu. It is configured from JSON,
 * checks whether feedback is switched on for a resource list, shows the menu at a finger position,
 * and manages the guide view. It also appends feedback parameters to request URLs. initFeatureType
 * and initFeedbackConfig take the JSON, and release takes no argument.
 */
package com.evmerel.theme.service;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;

import app.feedbackmenu.FeedbackMenuPopup;

import org.json.JSONObject;

/**
 *  负反馈
 */
public interface NegativeFeedbackService extends IProvider {

    void initFeatureType(JSONObject json);

    void initFeedbackConfig(JSONObject json);

    void release();

    FeedbackMenuPopup getVFeedbackMenu();

    /**
     * Shows the popup at the x and y touch position and returns it, the same type that
     * getVFeedbackMenu returns; the ItemRemoveCallback is handed on for item removal.
     */
    FeedbackMenuPopup showFollowFingerFeedBackMenu(Context mContext, View mContentLayout, float x, float y, ThemeItem item, ResListUtils.ResListInfo resInfo, ItemRemoveCallback mRemoveCallback);

    void hideFeedbackMenu();

    boolean feedbackSwitchOpen(ResListUtils.ResListInfo resListInfo);

    RelativeLayout exportGuideViewLayout(Context mContext);

    void hideGuideViewLayout();

    /**
     * Returns a new URL string built from requestUrl and the current list info.
     */
    String appendFeedbackParams(String requestUrl, ResListUtils.ResListInfo currentResListInfo);

    boolean hasShowFeedbackGuideView();
}
