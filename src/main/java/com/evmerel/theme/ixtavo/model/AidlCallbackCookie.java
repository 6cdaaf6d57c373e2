/*
 * Immutable pair of a category and a subcategory, set once in the constructor and read back
 * through getters.
 */
package com.evmerel.theme.ixtavo.model;

public class AidlCallbackCookie {
    int category;
    int subCategory;


    public AidlCallbackCookie(int category,int subCategory) {
        this.category = category;
        this.subCategory = subCategory;
    }

    public int getCategory() {
        return category;
    }

    public int getSubCategory() {
        return subCategory;
    }

}
