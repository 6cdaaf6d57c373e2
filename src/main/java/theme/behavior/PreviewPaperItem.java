/*
 * Holds the id of one behavior wallpaper preview image, read through getId.
 */
package theme.behavior;

/**
 * 预览图文件
 */
public final class PreviewPaperItem {

    public final int previewId;

    public PreviewPaperItem(int previewId, String previewImgPath) {
        this.previewId = previewId;
    }

    public int getId() {
        return previewId;
    }
}
