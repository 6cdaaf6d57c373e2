/*
 * Turns TTImages into VImages with their width, height and URL; nulls are dropped.
 */
package com.vivo.adsdk.common.util;

import com.bytedance.sdk.openadsdk.TTImage;
import com.vivo.adsdk.ads.group.tt.base.VImage;

import java.util.ArrayList;
import java.util.List;

// Stands in for com.vivo.adsdk.common.util.ImageUtil of the vendor SDK, which the build lacks.
public class ImageUtil {
    public static VImage ttImageToVImage(TTImage image) {
        if (image == null) {
            return null;
        }
        return new VImage(image.getWidth(), image.getHeight(), image.getImageUrl());
    }

    public static List<VImage> ttImageListToVImageList(List<TTImage> images) {
        List<VImage> list = new ArrayList<>();
        if (images != null) {
            for (TTImage image : images) {
                if (image != null) {
                    list.add(ttImageToVImage(image));
                }
            }
        }
        return list;
    }
}
