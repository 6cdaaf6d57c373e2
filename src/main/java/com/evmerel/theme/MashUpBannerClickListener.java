/*
 * Close handler for a banner: a click hides the banner, posts a padding adjustment, and stores
 * true under the "mashup_member_reminder" preference key, even if the banner is null.
 */
package com.evmerel.theme;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.utils.SharedPrefUtils;
import com.torviria.widget.bririvo.VBririVoView;

public final class MashUpBannerClickListener implements View.OnClickListener {
    public final VBririVoView banner;
    public final RecyclerView recycler;
    public final ThemeStyleHelper owner;

    public MashUpBannerClickListener(ThemeStyleHelper context, VBririVoView bririVoView, RecyclerView rv) {
        this.owner = context;
        this.banner = bririVoView;
        this.recycler = rv;
    }

    @Override
    public void onClick(View view) {
        VBririVoView bririVoView = this.banner;
        if (bririVoView != null) {
            bririVoView.setVisibility(View.GONE);
            // Posting to the banner makes the adjustment run on a later pass of the UI thread,
            // after the visibility change has been applied to the view.
            bririVoView.post(new PaddingAdjustRunnable(this));
        }
        SharedPrefUtils.putBooleanSPValue("mashup_member_reminder", true);
    }
}
