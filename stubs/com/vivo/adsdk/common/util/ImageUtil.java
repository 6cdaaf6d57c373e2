package com.vivo.adsdk.common.util;

// Stands in for com.vivo.adsdk.common.util.ImageUtil of the vendor SDK, which the build lacks.
public class ImageUtil {
}
