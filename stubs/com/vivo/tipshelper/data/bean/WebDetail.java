package com.vivo.tipshelper.data.bean;

// Stands in for com.vivo.tipshelper.data.bean.WebDetail of the tips SDK, which the build lacks: the
// links of one tips page (share link and icon, video, H5 and rich-text pages).
public class WebDetail {
    private String shareLink;
    private String shareIconUri;
    private String videoUri;
    private String jumpH5Url;
    private String richTextUrl;

    public String getShareLink() { return shareLink; }
    public void setShareLink(String shareLink) { this.shareLink = shareLink; }
    public String getShareIconUri() { return shareIconUri; }
    public void setShareIconUri(String shareIconUri) { this.shareIconUri = shareIconUri; }
    public String getVideoUri() { return videoUri; }
    public void setVideoUri(String videoUri) { this.videoUri = videoUri; }
    public String getJumpH5Url() { return jumpH5Url; }
    public void setJumpH5Url(String jumpH5Url) { this.jumpH5Url = jumpH5Url; }
    public String getRichTextUrl() { return richTextUrl; }
    public void setRichTextUrl(String richTextUrl) { this.richTextUrl = richTextUrl; }
}
