package com.evmerel.theme.widget;

import android.util.SparseIntArray;

/**
 * One recommended discount from the server: its type, the resource id, name, category and price,
 * the image address, when the offer ends, how many resources it covers, and the further
 * categories it applies to (keyed from 0).
 */
public class ResourceDiscountInfoDto {
    private int type;
    private int id;
    private String name;
    private int category;
    private int price;
    private String image;
    private long endTime;
    private int totalNum;
    private SparseIntArray extCategorys;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public SparseIntArray getExtCategorys() {
        return extCategorys;
    }

    public void setExtCategorys(SparseIntArray extCategorys) {
        this.extCategorys = extCategorys;
    }

    @Override
    public String toString() {
        return "ResourceDiscountInfoDto{type=" + type + ", id=" + id + ", name=" + name + ", category=" + category
                + ", price=" + price + ", endTime=" + endTime + ", totalNum=" + totalNum + ", extCategorys=" + extCategorys + "}";
    }
}
