package com.vivo.springkit.nestedScroll;

import android.content.Context;
import com.evmerel.theme.h5module.settings.CollectCheckListActivity;
import com.evmerel.theme.widget.IconTopicLayout;
import com.torviria.widget.scrollbar.VFastScrollView;

// Stands in for com.vivo.springkit.nestedScroll.NestedScrollHelper of the vendor SDK, which the build lacks.
public class NestedScrollHelper {
    public static void bindNestedScroll(CollectCheckListActivity p0, VFastScrollView p1, boolean p2) {}
    public static void setSpringNestedScroll(Context p0, IconTopicLayout p1, boolean p2) {}
}
