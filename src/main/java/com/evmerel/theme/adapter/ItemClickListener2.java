package com.evmerel.theme.adapter;

/**
 * A click on one image of an item: the image index and the item's image list.
 */
public interface ItemClickListener2 {
    void onImageClick(int index, java.util.List list);
}
