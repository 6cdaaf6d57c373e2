/*
 * Shows a fixed three-row list in a RecyclerView, each row a VListContent styled as one part of a
 * card group. Rows 0 and 1 open web pages through a router, with a custom transition only when
 * setParamData has supplied two positive animation ids, and otherwise through a plain
 * RouteNavigator jump. Row 2 asks the host Privacy screen to show its permission dialog, so
 * setParamData must run before that row is tapped.
 */
package com.evmerel.theme.os.app;

import android.annotation.NonNull;
import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.bizcommon.R;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DeviceInfo2;
import com.torviria.widget.listitem.VListContent;

import app.service.RouteNavigator;

public class PrivacyAdapter extends RecyclerView.Adapter<PrivacyAdapter.PrivacyViewHolder> {
    /**
     * -1 means no transition was supplied; the click handler uses ARouter with a transition only
     * when both ids are above zero.
     */
    int enter_resId = -1;
    int exit_resId = -1;
    /**
     * Host screen used as the navigation context and as the receiver of userPermissionDialog; null
     * until setParamData runs.
     */
    Privacy mActivity;

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull PrivacyViewHolder privacyViewHolder, @SuppressLint("RecyclerView") final int position) {
        VListContent vlistContent = privacyViewHolder.vlistcontent;
        vlistContent.setWidgetType(2);
        int color = R.color.white;
        vlistContent.updateItemSelector(color, color, false);
        vlistContent.setClickable(false);
        // Titles follow the click branches below: 0 is user instructions, 2 is permission usage,
        // and any other position (here only 1) is the privacy policy.
        if (position == 0) {
            vlistContent.setTitle(ThemeApp.getInstance().getString(com.evmerel.theme.R.string.system_beautification_user_service_info));
            vlistContent.setCardStyle(2);
        } else if (position == 2) {
            vlistContent.setTitle(ThemeApp.getInstance().getString(com.evmerel.theme.R.string.permission_usage_introductions));
            vlistContent.setWidgetType(2);
            vlistContent.setCardStyle(3);
        } else {
            vlistContent.setTitle(ThemeApp.getInstance().getString(com.evmerel.theme.R.string.system_beautification_user_privacy_policy_new));
            vlistContent.setCardStyle(4);
        }
        // The listener captures the bound position and reads the transition fields when tapped, so
        // values set later by setParamData apply without rebinding.
        vlistContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is ignored when DeviceInfo2.isFastClick() reports true.
                if (DeviceInfo2.isFastClick()) {
                    return;
                }
                if (position == 0) {
                    // Both ids must be positive; for example, setParamData(-1, x, host) makes this
                    // row fall back to RouteNavigator.jump with no transition.
                    if (enter_resId > 0 && exit_resId > 0) {
                        ARouter.getInstance().build("/h5module/UserInstructionsActivity").withTransition(enter_resId, exit_resId).navigation(mActivity);
                    } else {
                        RouteNavigator.jump("/h5module/UserInstructionsActivity");
                    }
                } else if (position == 1) {
                    if (enter_resId > 0 && exit_resId > 0) {
                        ARouter.getInstance().build("/h5module/PrivacyPolicyActivity").withTransition(enter_resId, exit_resId).navigation(mActivity);
                    } else {
                        RouteNavigator.jump("/h5module/PrivacyPolicyActivity");
                    }
                } else {
                    mActivity.userPermissionDialog();
                }
            }
        });
    }

    @NonNull
    @Override
    public PrivacyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_privacy, viewGroup, false);
        return new PrivacyViewHolder(rootView);
    }

    @Override
    public int getItemCount() {
        // The count is constant, so positions 0 to 2 are the only values onBindViewHolder
        // receives.
        return 3;
    }

    /**
     * Only stores the values and does not notify the adapter, because the click listeners read
     * these fields when tapped.
     */
    public void setParamData(int enter_resId, int exit_resId, Privacy activity) {
        this.enter_resId = enter_resId;
        this.exit_resId = exit_resId;
        mActivity = activity;
    }

    public static class PrivacyViewHolder extends RecyclerView.ViewHolder {
        VListContent vlistcontent;

        public PrivacyViewHolder(@NonNull View itemView) {
            super(itemView);
            // The cast requires item_privacy to hold a VListContent with the id vlistcontent.
            vlistcontent = (VListContent) itemView.findViewById(R.id.vlistcontent);
        }
    }
}
