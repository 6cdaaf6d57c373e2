/*
 * Registered under an ARouter route, this provider serves negative-feedback features. Config
 * setup, feature-type setup, the switch check, the guide-shown check and the parameter lookup all
 * go to FeedbackManager. It keeps two pieces of UI state: the last popup from
 * showFollowFingerFeedBackMenu and the last guide layout from exportGuideViewLayout. The hide
 * methods, getVFeedbackMenu and release read that state later. release dismisses the popup and
 * drops it, then hides the guide layout and drops it.
 */
package com.evmerel.theme.service;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.compose.material.ripple.n_2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.entrance.ThemeCallbackAdapter;
import com.evmerel.theme.utils.FeedbackManager;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.NegativeFeedbackGuideLayout;

import app.feedbackmenu.FeedbackMenuPopup;
import app.settings.DismissListener;

import org.json.JSONObject;

@Route(path = "/BaseRich/main/NegativeFeedbackService")
public class NegativeFeedbackServiceImpl implements NegativeFeedbackService {
    /**
     * Set on each showFollowFingerFeedBackMenu call, read by hideFeedbackMenu and
     * getVFeedbackMenu, and nulled by release.
     */
    public FeedbackMenuPopup feedbackMenu;
    /**
     * Replaced on every exportGuideViewLayout call and nulled by hideGuideViewLayout, so only the
     * most recently exported guide can be hidden.
     */
    public NegativeFeedbackGuideLayout guideLayout;
    @Override
    public void initFeedbackConfig(JSONObject jsonObject) {
        FeedbackManager.initFeedbackConfig(jsonObject);
    }

    @Override
    public void initFeatureType(JSONObject jsonObject) {
        FeedbackManager.initFeatureType(jsonObject);
    }

    @Override
    public FeedbackMenuPopup showFollowFingerFeedBackMenu(Context context, View parent, float x, float y, ThemeItem item, ResListInfo info, ItemRemoveCallback callback) {
        // The menu is built from parent's own context, not from the context argument, and the
        // popup is stored in feedbackMenu before it is returned.
        return feedbackMenu = ThemeUtils.showFollowFingerFeedBackMenu(parent.getContext(), parent, x, y, item,
                new ThemeCallbackAdapter(callback, item, info, 2), new DismissListener(1, parent));
    }

    @Override
    public void hideGuideViewLayout() {
        // The guide is hidden only while it is visible, but the reference below is dropped either
        // way.
        if (guideLayout != null && guideLayout.getVisibility() == View.VISIBLE && guideLayout instanceof NegativeFeedbackGuideLayout) {
            ((NegativeFeedbackGuideLayout) guideLayout).hideGuideLayout();
        }
        guideLayout = null;
    }

    @Override
    public void hideFeedbackMenu() {
        // A popup that is null or already closed is left alone, so a second call does nothing.
        if (feedbackMenu != null && feedbackMenu.isShowing()) {
            feedbackMenu.dismiss();
        }
    }

    @Override
    public FeedbackMenuPopup getVFeedbackMenu() {
        return this.feedbackMenu;
    }

    @Override
    public void release() {
        // The menu is dismissed before its field is cleared, because hideFeedbackMenu reads that
        // field. Any exception from these steps is logged and not rethrown.
        try {
            hideFeedbackMenu();
            this.feedbackMenu = null;
            hideGuideViewLayout();
        } catch (Exception e) {
            ThemeLog.e("NegativeFeedbackServiceImpl", "release error ", e);
        }
    }

    @Override
    public RelativeLayout exportGuideViewLayout(Context context) {
        guideLayout = new NegativeFeedbackGuideLayout(context);
        return guideLayout;
    }

    @Override
    public boolean hasShowFeedbackGuideView() {
        return FeedbackManager.hasShowFeedbackGuideView();
    }

    @Override
    public boolean feedbackSwitchOpen(ResListInfo info) {
        return FeedbackManager.feedbackSwitchOpen(info);
    }

    @Override
    public String appendFeedbackParams(String url, ResListInfo info) {
        // Nothing is appended when info is null or when the feedback switch is off for it. In both
        // cases url comes back as given.
        if (info != null && FeedbackManager.feedbackSwitchOpen(info)) {
            String params = FeedbackManager.getRequestParams(info.resType);
            // With empty params for info.resType, url is returned unchanged. Otherwise url goes to
            // n_2.k with the "&negativeFeedback=" marker and the params. Only after that are the
            // params for the same res type cleared through FeedbackManager.
            if (!TextUtils.isEmpty(params)) {
                url = n_2.k(url, "&negativeFeedback=", params);
                FeedbackManager.clearFeedbackParams(info.resType);
            }
        }
        return url;
    }


    /**
     * No setup is needed when the router initializes this provider.
     */
    @Override
    public void init(Context context) {

    }
}
