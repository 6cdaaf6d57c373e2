package com.evmerel.theme.component;

import com.evmerel.theme.common.ThemeItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One slide-list component as SlideListViewHolder shows it: its title, items (at most maxItem of
 * them) and the page its "more" button opens.
 */
public class ComponentData implements Serializable {
    public int category;
    public int viewType;
    public int componentId;
    public String title;
    public ArrayList<ThemeItem> itemList;
    public int maxItem;
    public String redirectPage;
    public boolean hasMore;
}
