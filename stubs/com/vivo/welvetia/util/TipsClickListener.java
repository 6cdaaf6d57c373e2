package com.vivo.welvetia.util;

import app.list.holder.AigcMenuViewHolder;
import app.themeeditor.CustomizedWallpaperSelector;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;

// Stands in for com.vivo.welvetia.util.TipsClickListener of the vendor SDK, which the build lacks.
public class TipsClickListener {
    public TipsClickListener() {
    }
    public TipsClickListener(AigcMenuViewHolder p0, VivoBaseActivity p1, ResListInfo p2, CustomizedWallpaperSelector p3, int p4) {
    }
}
