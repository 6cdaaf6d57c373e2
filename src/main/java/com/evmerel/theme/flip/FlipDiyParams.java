package com.evmerel.theme.flip;

/**
 * DIY wallpaper of a theme, sent to the flip-style service as JSON (GsonUtil.bean2Json). An inner
 * wallpaper is given by its image resource id with a null path; any other by its file path with
 * an image id of -1.
 */
public class FlipDiyParams {
    public String themeResId;
    public String path;
    public int imageId;

    public FlipDiyParams(String themeResId, String path, int imageId) {
        this.themeResId = themeResId;
        this.path = path;
        this.imageId = imageId;
    }
}
