/*
 * Describes one block of a layout as a serializable bean and converts it into the item types used
 * for display. The int constants name view types and the string constants name keys, while the
 * getters and setters only store values. getGroupItem copies the identifying fields onto a
 * ResGroupItem built from the content list and sorts its items by view order for the two
 * topic-banner view types. getThemeItem copies fields onto a new ThemeItem.
 */
package com.evmerel.theme.utils.entry;

import app.format.TextHelper;


import com.evmerel.theme.common.ResGroupItem;
import com.evmerel.theme.common.ThemeItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ViewsEntry implements Serializable {
    private static final String TAG = "ViewsEntry";
    private static final long serialVersionUID = 1L;

    /**
     * The view-type codes are not contiguous, with 6, 7 and 11 not defined here; only
     * VIEWTYPE_TOPIC_BANNER_1 and VIEWTYPE_TOPIC_BANNER_2 get special handling in getGroupItem,
     * and every other code, including unlisted ones, becomes ResGroupItem.RES_ITEM.
     */
    public static final int VIEWTYPE_SET = 1;
    public static final int VIEWTYPE_BANNER = 2;
    public static final int VIEWTYPE_TOPIC = 3;
    public static final int VIEWTYPE_TEXT = 4;
    public static final int VIEWTYPE_PICTURE = 5;
    public static final int VIEWTYPE_ENTRY = 8;
    public static final int VIEWTYPE_TOPIC_H5 = 9;
    public static final int VIEWTYPE_TOPIC_BANNER_1 = 12;
    public static final int VIEWTYPE_TOPIC_BANNER_2 = 13;
    public static final int VIEWTYPE_SLISE_LIST = 10;

    public static final String TOPIC_POSITION_INSERT = "insert";
    public static final String TOPIC_POSITION_TOP = "top";
    public static final String TOPIC_POSITION_BOTTOM = "bottom";

    public static final String VIEWTYPE_TAG = "viewType";
    public static final String TITLE_TAG = "title";
    public static final String DESCRIPTION_TAG = "description";
    public static final String DESCRIPTION_COLOR_TAG = "descriptionColor";
    public static final String TITLE_COLOR = "titleColor";
    public static final String BACKGROUND_COLOR = "backgroundColor";
    public static final String IS_MAIN_LAYOUT = "isMainLayout";
    public static final String PICPATH_TAG = "picPath";
    public static final String VIEWORDER_TAG = "viewOrder";
    public static final String CATEGORY_TAG = "category";
    public static final String CONTENTID_TAG = "contentId";
    public static final String VIEWID_TAG = "viewId";
    /**
     * The key value is relateLayout, matching the names getRelateLayoutId and setRelateLayoutId,
     * which read and write mRelateId.
     */
    public static final String RELATEID_TAG = "relateLayout";
    public static final String CONTENTTYPE_TAG = "contentType";
    public static final String LIST_TAG = "list";
    public static final String RELATION_INFO = "relationInfo";

    public static final String POSITION_TAG = "position";

    public static final String LIST_RING_TAG = "ringtones";

    public static final String PICHSBINDEX = "picHsbIndex";

    public static final String BANNER_ID = "id";
    public static final String BANNER_PAPER_DIVERSIONFLAG = "diversionFlag";

    private int mViewType = VIEWTYPE_SET;
    private String mTitle = "";
    private String mDescription = "";
    private String mDescriptionColor = "";
    /**
     * Title color, background color and the main-layout flag have no explicit defaults, so the two
     * colors start as null and the flag as 0, unlike the empty-string defaults of the other text
     * fields.
     */
    private String titleColor;
    private String backgroundColor;
    private int isMainLayout;
    private String mPicPath = "";
    private int mViewOrder = 1;
    private int mCategory = 1;
    private String mContentId = "";
    private String mResId = "";
    private String mViewId = "";
    private String mRelateId = "";
    private int mContentType = 1;
    private String mListJSonStr = "";
    private String mPosition = "";
    /**
     * Starts as an empty list, so getGroupItem on a fresh entry builds its group from an empty
     * list; setListContent replaces the reference and also accepts null.
     */
    private ArrayList<ThemeItem> mListContent = new ArrayList<ThemeItem>();

    private String mPaperId = "";
    private int mPaperDiversionFlag = 0;

	public String getBackgroundColor() {
		return backgroundColor;
	}

    public int getCategory() {
        return mCategory;
    }

    public String getContentId() {
        return mContentId;
    }

    public int getContentType() {
        return mContentType;
    }

	public String getDescription() {
		return mDescription;
	}

	public String getDescriptionColor() {
		return mDescriptionColor;
	}

    public int getIsMainLayout() {
		return isMainLayout;
	}

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<ThemeItem> getListContent() {
        return mListContent;
    }

    public String getListJSonStr() {
        return mListJSonStr;
    }

    public int getPaperDiversionFlag() {
        return mPaperDiversionFlag;
    }

    public String getPaperId() {
        return mPaperId;
    }

    public String getPicPath() {
        return mPicPath;
    }

    public String getPosition() {
        return mPosition;
    }

    public String getRelateLayoutId() {
        return mRelateId;
    }

    public String getResId() {
        return mResId;
    }

    public String getTitle() {
        return mTitle;
    }

	public String getTitleColor() {
		return titleColor;
	}

    public String getViewId() {
        return mViewId;
    }

    public int getViewOrder() {
        return mViewOrder;
    }

    public int getViewType() {
        return mViewType;
    }

	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

    public void setCategory(int category) {
        this.mCategory = category;
    }

    public void setContentId(String contentId) {
        this.mContentId = contentId;
    }

    public void setContentType(int type) {
        this.mContentType = type;
    }

	public void setDescription(String description) {
		this.mDescription = description;
	}

	public void setDescriptionColor(String descriptionColor) {

		this.mDescriptionColor = descriptionColor;
	}

	public void setIsMainLayout(int isMainLayout) {
		this.isMainLayout = isMainLayout;
	}

    public void setListContent(ArrayList<ThemeItem> listContent) {
        this.mListContent = listContent;
    }

    public void setListJSonStr(String listJSonStr) {
        this.mListJSonStr = listJSonStr;
    }

    public void setPaperDiversionFlag(int diversionFlag) {
        this.mPaperDiversionFlag = diversionFlag;
    }

    public void setPaperId(String paperId) {
        this.mPaperId = paperId;
    }

    public void setPicPath(String picpath) {
        this.mPicPath = picpath;
    }

    public void setPosition(String position) {
        this.mPosition = position;
    }

    public void setRelateLayoutId(String relateId) {
        this.mRelateId = relateId;
    }

    public void setResId(String resId) {
        this.mResId = resId;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

	public void setTitleColor(String titleColor) {
		this.titleColor = titleColor;
	}

    public void setViewId(String viewId) {
        this.mViewId = viewId;
    }

    public void setViewOrder(int viewOrder) {
        this.mViewOrder = viewOrder;
    }

    public void setViewType(int viewType) {
        this.mViewType = viewType;
    }

    /**
     * Returns null for a null entry and otherwise returns a group built from the entry's content
     * list. It still returns the group if a setter throws, because the catch only logs, and the
     * group keeps whatever was set before the failure.
     */
    public static ResGroupItem getGroupItem(ViewsEntry viewsEntry) {
        if (viewsEntry == null) {
            return null;
        }
        ArrayList<ThemeItem> listItem = viewsEntry.getListContent();
        ResGroupItem groupItem = new ResGroupItem(listItem);
        try {
            groupItem.setTitle(viewsEntry.getTitle());
            groupItem.setCategory(viewsEntry.getCategory());
            groupItem.setRelateId(viewsEntry.getRelateLayoutId());
            groupItem.setOrder(viewsEntry.getViewOrder());
            groupItem.setContentId(viewsEntry.getContentId());
            groupItem.setResId(viewsEntry.getResId());
            groupItem.setViewId(viewsEntry.getViewId());

            // Only the two topic-banner types are sorted: items with view orders 3, 1, 2 come out
            // as 1, 2, 3, while a VIEWTYPE_SET entry keeps its list order and is marked RES_ITEM.
            if (viewsEntry.getViewType() == VIEWTYPE_TOPIC_BANNER_1) {
                groupItem.setViewType(ResGroupItem.TOPIC_BANNER_1);
                // Collections.sort needs a List, so the group itself is sorted in place; the sort
                // is stable, so items with equal view order keep their relative order.
                Collections.sort(groupItem, ITEM_COMPARATOR);
            } else if (viewsEntry.getViewType() == VIEWTYPE_TOPIC_BANNER_2) {
                groupItem.setViewType(ResGroupItem.TOPIC_BANNER_2);
                Collections.sort(groupItem, ITEM_COMPARATOR);
            } else {
                groupItem.setViewType(ResGroupItem.RES_ITEM);
            }
        } catch (Exception e) {
            // Logs through TextHelper with this class's tag; the exception is not rethrown.
            TextHelper.logExceptionVerbose(e, new StringBuilder("error on :"), TAG);
        }
        return groupItem;
    }

    /**
     * Orders items ascending by ThemeItem.getViewOrder. As a static field it is initialized when
     * the class loads, so it is ready before getGroupItem runs, even though it is declared after
     * that method.
     */
    private static Comparator<ThemeItem> ITEM_COMPARATOR = Comparator.comparingInt(ThemeItem::getViewOrder);

    /**
     * Unlike getGroupItem, this method has no null check, so a null entry throws
     * NullPointerException at the first getter.
     */
    public static ThemeItem getThemeItem(ViewsEntry viewsEntry) {
        ThemeItem item = new ThemeItem();
        item.setName(viewsEntry.getTitle());
        // The content type feeds both the layout type and the icon topic type.
        item.setLayoutType(viewsEntry.getContentType());
        item.setIconTopicType(viewsEntry.getContentType());
        // The content id is used both as the package id here and as the set id below.
        item.setPackageId(viewsEntry.getContentId());
        item.setResId(viewsEntry.getResId());
        item.setSetId(viewsEntry.getContentId());
        item.setDescription(viewsEntry.getDescription());
        item.setCategory(viewsEntry.getCategory());
        // The picture path becomes the thumbnail; view order, colors and the content list are not
        // copied onto the item.
        item.setThumbnail(viewsEntry.getPicPath());
        item.setViewId(viewsEntry.getViewId());
        return item;
    }
}
