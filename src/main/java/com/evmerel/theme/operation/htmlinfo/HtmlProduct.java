/*
 * Plain data holder for one product: ids and type codes, current and previous prices as ints,
 * picture and root URLs, texts, and a nested relation record. It only stores and returns values
 * and does no checking or conversion, so any rule on ranges or formats must be kept by whoever
 * fills it.
 */
package com.evmerel.theme.operation.htmlinfo;

public class HtmlProduct {

    private int id;

    private String name;

    /**
     * Whole int, unlike the text price that ThemeItem sums, so it must be converted before it can
     * feed that total.
     */
    private int price;

    private int prePrice;

    private int productType;

    private int transactionType;

    private String previewPic;

    private String thumbPic;

    private String urlRoot;

    private String description;

    private String exchangeRules;

    /**
     * Stays null until setRelationInfo is called, so callers of getRelationInfo must check for
     * null before reading its fields.
     */
    private RelationInfoBean relationInfo;

    public String getDescription() {
        return description;
    }

    public String getExchangeRules() {
        return exchangeRules;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrePrice() {
        return prePrice;
    }

    public String getPreviewPic() {
        return previewPic;
    }

    public int getPrice() {
        return price;
    }

    public int getProductType() {
        return productType;
    }

    public RelationInfoBean getRelationInfo() {
        return relationInfo;
    }

    public String getThumbPic() {
        return thumbPic;
    }

    public int getTransactionType() {
        return transactionType;
    }

    public String getUrlRoot() {
        return urlRoot;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExchangeRules(String exchangeRules) {
        this.exchangeRules = exchangeRules;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrePrice(int prePrice) {
        this.prePrice = prePrice;
    }

    public void setPreviewPic(String previewPic) {
        this.previewPic = previewPic;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setRelationInfo(RelationInfoBean relationInfo) {
        this.relationInfo = relationInfo;
    }

    public void setThumbPic(String thumbPic) {
        this.thumbPic = thumbPic;
    }

    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }

    public void setUrlRoot(String urlRoot) {
        this.urlRoot = urlRoot;
    }

    /**
     * Relation data tied to a product: an item id, a use link and a number of valid days. Like the
     * outer class it only stores values. Its int fields read 0 and the link reads null until the
     * matching setter runs, so 0 valid days cannot be told apart from a value never set.
     */
    public static class RelationInfoBean {
        private int itemId;

        private String useLink;

        private int validDays;

        public int getItemId() {
            return itemId;
        }

        public String getUseLink() {
            return useLink;
        }

        public int getValidDays() {
            return validDays;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public void setUseLink(String useLink) {
            this.useLink = useLink;
        }

        public void setValidDays(int validDays) {
            this.validDays = validDays;
        }
    }
}
