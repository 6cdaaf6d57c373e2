/*
 * Feeds an expandable list in which each group is a category header and each child row packs
 * several items from that group's list, three per row for categories 1, 2, 3 and 5 and two per row
 * for category 4. The group's name is the key into contentListMap, and the group's category picks
 * the row layout, the row count and how items are bound. Row views are cached per group and row
 * until notifyDataSetChanged clears them. A tap on any cell is turned back into a flat item index
 * and passed to the ListOnClickListener, which must be set before the first tap. Covers come from
 * the item's own bitmap or are loaded through Universal Image Loader.
 */
package com.evmerel.theme.recommend;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeListItem;
import com.evmerel.theme.wallpaper.utils.PaperUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class RecommendListAdapter extends BaseExpandableListAdapter {
    private String TAG = "RecommendListAdapter";
    /**
     * Shared by every cover load: the default preview shows while loading, for an empty URI and on
     * failure, and results are cached in memory and on disk.
     */
    private DisplayImageOptions options;
    /**
     * Child row views keyed by "groupPosition_childPosition", so each row keeps its own inflated
     * view instead of reusing the list's convertView.
     */
    private HashMap<String, View> viewMap;
    private ArrayList<ThemeItem> groupList;
    /**
     * Item lists keyed by group name, so two groups with the same name share one list.
     */
    private HashMap<String, ArrayList<ThemeItem>> contentListMap;
    private ListOnClickListener listOnClickListener;
    private Context mContext;
    private ThemeItem mPlayingRing;
    private LayoutInflater mLayoutInflater;

    public RecommendListAdapter(Context context, ArrayList<ThemeItem> list, HashMap<String, ArrayList<ThemeItem>> map) {
        mContext = context;
        groupList = list;
        contentListMap = map;
        viewMap = new HashMap<String, View>();
        mLayoutInflater = LayoutInflater.from(context);
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.no_preview_default)
                .showImageForEmptyUri(R.drawable.no_preview_default)
                .showImageOnFail(R.drawable.no_preview_default).resetViewBeforeLoading(true).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();
    }

    @Override
    public void notifyDataSetChanged() {
        // Dropping the cached rows makes getChildView inflate fresh views, since a position may
        // now show different items or belong to a different category.
        viewMap.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        ThemeItem item = null;
        // Returns null when either collection is missing, the group entry is null or the group has
        // no list. Here childPosition indexes the item list directly rather than a row.
        if (groupList != null && contentListMap != null && groupList.get(groupPosition) != null) {
            String key = groupList.get(groupPosition).getName();
            if (contentListMap.get(key) != null) {
                item = contentListMap.get(key).get(childPosition);
            }
        }
        return item;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Row index, so ids are unique only within one group.
        return (long) childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        String groupName = groupList.get(groupPosition).getName();
        // For example, group 2, row 5 gives the key "2_5".
        String key = String.valueOf(groupPosition) + "_" + String.valueOf(childPosition);
        int type = groupList.get(groupPosition).getCategory();
        if (viewMap.containsKey(key)) {
            convertView = viewMap.get(key);
        } else {
            // A category outside 1 to 5 inflates nothing, so null is returned and nothing is
            // cached.
            switch (type) {
                case 1:
                case 3:
                    convertView = mLayoutInflater.inflate(R.layout.recommend_theme, null);
                    break;
                case 2:
                case 5:
                    convertView = mLayoutInflater.inflate(R.layout.recommend_common, null);
                    break;
                case 4:
                    convertView = mLayoutInflater.inflate(R.layout.recommend_font, null);
                    break;
                default:
                    break;
            }
            if (convertView == null) {
                return null;
            }
            viewMap.put(key, convertView);
        }
        // A group with no item list yields a null row view, even though a view was just cached for
        // it.
        if (contentListMap.get(groupName) == null) {
            return null;
        }
        // The third column is used only by the three-per-row categories.
        ThemeListItem view1 = (ThemeListItem) convertView.findViewById(R.id.column_first);
        ThemeListItem view2 = (ThemeListItem) convertView.findViewById(R.id.column_second);
        ThemeListItem view3 = (ThemeListItem) convertView.findViewById(R.id.column_third);
        switch (type) {
            case 1:
            case 3: {
                // Row r shows items 3r to 3r+2. With 7 items, row 2 holds item 6 only, and the
                // second and third cells are hidden.
                ThemeItem firstItem = contentListMap.get(groupName).get(childPosition * 3);
                setItemLayout(view1, firstItem, firstItem.getCategory(), 0);
                setOnlcickListener(view1, groupPosition, childPosition, 0, 1);
                if ((childPosition * 3 + 1) < contentListMap.get(groupName).size()) {
                    ThemeItem secondItem = contentListMap.get(groupName).get(childPosition * 3 + 1);
                    // The first item's category is passed as the layout type, so a category 1 or 3
                    // row is bound by its first item's own category rather than by the group's.
                    setItemLayout(view2, secondItem, firstItem.getCategory(), 1);
                    setOnlcickListener(view2, groupPosition, childPosition, 1, 1);
                } else {
                    view2.setVisibility(View.GONE);
                }
                if ((childPosition * 3 + 2) < contentListMap.get(groupName).size()) {
                    ThemeItem thirdItem = contentListMap.get(groupName).get(childPosition * 3 + 2);
                    setItemLayout(view3, thirdItem, firstItem.getCategory(), 2);
                    setOnlcickListener(view3, groupPosition, childPosition, 2, 1);
                } else {
                    view3.setVisibility(View.GONE);
                }
                break;
            }
            case 2: {
                ThemeItem firstItem = contentListMap.get(groupName).get(childPosition * 3);
                setItemLayout(view1, firstItem, 2, 0);
                setOnlcickListener(view1, groupPosition, childPosition, 0, 2);
                if ((childPosition * 3 + 1) < contentListMap.get(groupName).size()) {
                    ThemeItem secondItem = contentListMap.get(groupName).get(childPosition * 3 + 1);
                    setItemLayout(view2, secondItem, 2, 1);
                    setOnlcickListener(view2, groupPosition, childPosition, 1, 2);
                } else {
                    view2.setVisibility(View.GONE);
                }
                if ((childPosition * 3 + 2) < contentListMap.get(groupName).size()) {
                    ThemeItem thirdItem = contentListMap.get(groupName).get(childPosition * 3 + 2);
                    setItemLayout(view3, thirdItem, 2, 2);
                    setOnlcickListener(view3, groupPosition, childPosition, 2, 2);
                } else {
                    view3.setVisibility(View.GONE);
                }
                break;
            }
            case 4: {
                // Row r shows items 2r and 2r+1. With 5 items, row 2 holds item 4 alone and the
                // second cell is hidden.
                ThemeItem firstItem = contentListMap.get(groupName).get(childPosition * 2);
                setItemLayout(view1, firstItem, 4, 0);
                setOnlcickListener(view1, groupPosition, childPosition, 0, 4);
                if ((childPosition * 2 + 1) < contentListMap.get(groupName).size()) {
                    ThemeItem secondItem = contentListMap.get(groupName).get(childPosition * 2 + 1);
                    setItemLayout(view2, secondItem, 4, 1);
                    setOnlcickListener(view2, groupPosition, childPosition, 1, 4);
                } else {
                    view2.setVisibility(View.GONE);
                }
                break;
            }
            case 5: {
                ThemeItem firstItem = contentListMap.get(groupName).get(childPosition * 3);
                setItemLayout(view1, firstItem, 5, 0);
                setOnlcickListener(view1, groupPosition, childPosition, 0, 5);
                if ((childPosition * 3 + 1) < contentListMap.get(groupName).size()) {
                    ThemeItem secondItem = contentListMap.get(groupName).get(childPosition * 3 + 1);
                    setItemLayout(view2, secondItem, 5, 1);
                    setOnlcickListener(view2, groupPosition, childPosition, 1, 5);
                } else {
                    view2.setVisibility(View.GONE);
                }
                if ((childPosition * 3 + 2) < contentListMap.get(groupName).size()) {
                    ThemeItem thirdItem = contentListMap.get(groupName).get(childPosition * 3 + 2);
                    setItemLayout(view3, thirdItem, 5, 2);
                    setOnlcickListener(view3, groupPosition, childPosition, 2, 5);
                } else {
                    view3.setVisibility(View.GONE);
                }
                break;
            }
            default :
                break;
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int type = groupList.get(groupPosition).getCategory();
        String key = groupList.get(groupPosition).getName();
        int length = 0;
        int result = 0;
        if (contentListMap.get(key) != null) {
            length = contentListMap.get(key).size();
        }
        // Category 4 shows two items per row, the others three
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 5:
                // Rounds up, so 7 items give 3 rows and 6 give 2. In category 4, 5 items give 3
                // rows.
                result = (length % 3 != 0) ? length / 3 + 1 : length / 3;
                break;
            case 4:
                result = (length % 2 != 0) ? length / 2 + 1 : length / 2;
                break;
            // An unknown category yields zero rows, so getChildView is never asked for one of its
            // rows.
            default :
                break;
        }
        return result;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        if (convertView == null) {
            // Group headers use the list's normal view recycling, unlike child rows.
            LayoutInflater inflater = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            convertView = inflater.inflate(R.layout.recommend_group_layout, null);
        }
        TextView textView = (TextView) convertView
                .findViewById(R.id.group_title);
        RelativeLayout relativeLayout = (RelativeLayout) convertView.findViewById(R.id.group_title_layout);
        int type = groupList.get(groupPosition).getCategory();
        TypedArray bgImages = mContext.getResources().obtainTypedArray(R.array.recommend_group_bg); 
        // Category n takes entry n-1 of recommend_group_bg. A zero, negative or out-of-range
        // category leaves the background already on the view.
        if (type > 0 && (type - 1) < bgImages.length()) {
            Drawable drawable = bgImages.getDrawable(type - 1);
            relativeLayout.setBackgroundDrawable(drawable);
        }
        textView.setText(groupList.get(groupPosition).getName());
        View listBottom = convertView.findViewById(R.id.list_bottom);
        View separationLine = convertView.findViewById(R.id.separation_line);
        // Both branches set visibility explicitly because a recycled header may come from another
        // position. Only the first group hides the bottom strip and the separation line.
        if (groupPosition == 0) {
            listBottom.setVisibility(View.GONE);
            separationLine.setVisibility(View.GONE);
        } else {
            listBottom.setVisibility(View.VISIBLE);
            separationLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    
    public void setListOnClickListener(ListOnClickListener listener) {
        listOnClickListener = listener;
    }
    
    public interface ListOnClickListener {
        void onItemClick(View view, int groupId, int itemId);
    }

    /**
     * The same handler goes on the cell, its image view and, if present, its label layout, so a
     * tap on a child view that takes the click itself is still reported.
     */
    public void setOnlcickListener(ThemeListItem view, final int groupId, final int childId, final int rowId, final int type) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleItemClick(v, groupId, childId, rowId, type);
            }
        });
        view.getImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleItemClick(v, groupId, childId, rowId, type);
            }
        });
        if (view.getLabeLayout() != null) {
            view.getLabeLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleItemClick(v, groupId, childId, rowId, type);
                }
            });
        }
    }

    /**
     * Converts a row and cell into the item's index in the group list, matching the per-row counts
     * used in getChildrenCount.
     */
    private void handleItemClick(View view, int groupId, int childId, int rowId, int type) {
        int result = 0;
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 5:
                result = 3;
                break;
            case 4:
                result = 2;
                break;
            default :
                break;
        }
        // For example, category 4, row 3, cell 1 gives 3*2+1 = 7. An unknown type leaves result at
        // 0, so the index is just rowId.
        int ret = childId * result + rowId;
        listOnClickListener.onItemClick(view, groupId, ret);
    }

    /**
     * Binds one item into a cell: text, cover, update badge and preview state flags. The type
     * argument selects the binding, and childPosition is the cell's index within its row.
     */
    public void setItemLayout(View view, ThemeItem item, int type, int childPosition) {
        if (view instanceof ThemeListItem) {
            int paddingTop = view.getPaddingTop();
            int paddingBottom = view.getPaddingBottom();
            // Horizontal padding is cleared and vertical padding kept. Cell spacing is then set by
            // updateItemSpace, which is told whether the row is a three-column one.
            view.setPadding(0, paddingTop, 0, paddingBottom);
            ThemeListItem itemView = (ThemeListItem) view;
            String uid = item.getPackageId();
            String title = item.getName();
            int progress = item.getDownloadingProgress();
            boolean currentUsed = item.getFlagDownload();
            boolean isDownloading = item.getFlagDownloading();
            itemView.updateItemSpace(type != 4, childPosition);

            switch (type) {
            case 1:
            case 3:
            case 4: {
                int price = com.evmerel.theme.utils.NumberUtils.parseInt(item.getPrice());
                // The score must be a numeric string, or parseFloat throws and the row fails. The
                // price goes through NumberUtils instead.
                float score = Float.parseFloat(item.getScore());
                itemView.bind(title, price, score);
                break;
            }
            case 5:
            case 2:
                itemView.bind(title);
                break;
            default:
                break;
            }
            Bitmap bitmap = item.getBitmap();
            showCover(item.getThumbnail(), itemView, uid, bitmap, item);
            // Both states are set because a cell can be rebound to a different item.
            if (item.getHasUpdate()) {
                itemView.setHasThemeUpdate(true);
            } else {
                itemView.setHasThemeUpdate(false);
            }
            // 逻辑处理，设置标识
            if (item.getUsage()) { // 使用状态
                // currentUsed comes from getFlagDownload, not getUsage, so together the two flags
                // select one of four branches.
                if (currentUsed) {
                    itemView.setPreviewImage(3, false, 0);
                } else {
                    itemView.setPreviewImage(1, isDownloading, progress);
                }
                // Themes and scenes are checked by the item's own category, while wallpaper is
                // checked by the type argument, which is always 2 for wallpaper rows.
                if (item.getCategory() == 1) {
                    boolean isWholeTheme = ("whole".equals(item.getThemeStyle()));
                    itemView.setPreviewImage(4, isDownloading, progress);
                    if (!currentUsed && isWholeTheme) {
                        itemView.setPreviewImage(7, isDownloading, progress);
                    }
                } else if (type == 2) {
                    itemView.setPreviewImage(4, isDownloading, progress);
                    // The extra preview state 8 is added only when PaperUtils reports that the
                    // lock screen is not using a live wallpaper.
                    if (!PaperUtils.isLockIsUsingLivewallpaper(mContext)) {
                        itemView.setPreviewImage(8, isDownloading, progress);
                    }
                } else if (item.getCategory() == 3) {
                    itemView.setPreviewImage(4, isDownloading, progress);
                    if (!currentUsed) {
                        itemView.setSceneFlag();
                    }
                } else {
                    itemView.setPreviewImage(4, isDownloading, progress);
                }
            } else {
                // With usage off, the apply image is always turned off first, whether or not the
                // item is flagged as downloaded.
                if (currentUsed) {
                    itemView.setApplyImage(false);
                    itemView.setPreviewImage(3, false, 0);
                } else {
                    itemView.setApplyImage(false);
                    itemView.setPreviewImage(1, isDownloading, progress);
                    // Scenes get the scene flag, and themes whose style is exactly "whole" also
                    // get preview state 7.
                    if (item.getCategory() == 3) {
                        itemView.setSceneFlag();
                    } else if (item.getCategory() == 1) {
                        boolean isWholeTheme = ("whole".equals(item.getThemeStyle()));
                        if (isWholeTheme) {
                            itemView.setPreviewImage(7, isDownloading, progress);
                        }
                    }
                }
            }
        }
    }

    private void showCover(String filePath, ThemeListItem item, String packageId, Bitmap coverBmp,
            ThemeItem themeItem) {
        // Cancels any load still pending on this image view so an earlier item's cover cannot
        // arrive after the new one is set.
        ImageLoader.getInstance().cancelDisplayTask(item.getImageView());
        // An item's own bitmap is used only while it is not recycled. Otherwise the thumbnail path
        // is loaded with the shared options, so a null or empty path shows the default preview.
        if (coverBmp != null && !coverBmp.isRecycled()) {
            item.getImageView().setImageBitmap(coverBmp);
        } else {
            ImageLoader.getInstance().displayImage(filePath, item.getImageView(), options, null, null);
        }
    }
    
    public void setPlayingRing(ThemeItem playRing) {
        mPlayingRing = playRing;
    }
    
}
