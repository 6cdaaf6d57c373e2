/*
 * Plain holder for one layout's id, category and title, with string constants naming the matching
 * keys, plus a views key that has no field here.
 */
package com.evmerel.theme.utils.entry;

public class LayoutEntry
{
    private static final String TAG = "LayoutEntry";

    /**
     * The id and category default to 1 and the title to empty when never set.
     */
    private int mLayoutId = 1;
    private int mCategory = 1;
    private String mTitle = "";

    public static final String LAYOUTID_TAG = "layoutId";
    public static final String CATEGORY_TAG = "category";
    public static final String TITLE_TAG = "title";
    public static final String VIEWS_TAG = "views";

    public void setLayoutId(int layoutId)
    {
        mLayoutId = layoutId;
    }

    public void setCategory(int category)
    {
        mCategory = category;
    }

    public void setTitle(String title)
    {
        mTitle = title;
    }
    
    public int getLayoutId()
    {
        return mLayoutId;
    }
    
    public int getCategory()
    {
        return mCategory;
    }
    
    public String getTitle()
    {
        return mTitle;
    }
}
