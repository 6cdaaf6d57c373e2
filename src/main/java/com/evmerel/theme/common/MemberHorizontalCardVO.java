/*
 * Describes one horizontal card: a name, a title and subtitle, a full-size and a small image URL,
 * and a link made of a destination string plus a link type code. Each field is independent and
 * null until set.
 */
package com.evmerel.theme.common;

public class MemberHorizontalCardVO {

    private String imageUrl;

    private String linkDestination;

    /**
     * Boxed Integer, so it is null when no link type has been set. Unboxing it straight into an
     * int would throw NullPointerException.
     */
    private Integer linkType;

    private String name;

    private String smallImageUrl;

    private String title;

    private String subTitle;

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkDestination() {
        return linkDestination;
    }

    public Integer getLinkType() {
        return linkType;
    }

    public String getName() {
        return name;
    }

    /**
     * The parameter is named imgUrl, but it is stored in imageUrl.
     */
    public void setImageUrl(String imgUrl) {
        this.imageUrl = imgUrl;
    }

    public void setLinkDestination(String linkDestination) {
        this.linkDestination = linkDestination;
    }

    /**
     * The parameter is named jumpType, but it is stored in linkType, which getLinkType returns.
     */
    public void setLinkType(Integer jumpType) {
        this.linkType = jumpType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
