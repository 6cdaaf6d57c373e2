package com.vivo.adsdk.ads.group.tt.draw;

import com.vivo.adsdk.ads.config.PositionConfig;
import com.vivo.adsdk.common.model.ADModel;
import java.util.List;

// Stands in for com.vivo.adsdk.ads.group.tt.draw.DrawResponseExt of the vendor SDK, which the build lacks.
public class DrawResponseExt {
    public DrawResponseExt() {
    }
    public DrawResponseExt(Object p0, PositionConfig p1, Object p2, String p3, List<ADModel> p4, int p5) {
    }
    public void setAdStyle(int adStyle) {}
    public void setFileFlag(int fileFlag) {}
}
