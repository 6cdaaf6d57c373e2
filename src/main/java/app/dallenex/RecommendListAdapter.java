/*
 * Flattens a list of ResGroupItem groups into one sequence of list rows and binds each row. An
 * ordinary group gives a header row plus one row per slice of items, with the slice width taken
 * from ResListUtils.getColsOfRow for its category; inserted banner and both topic banner groups
 * give exactly one row. locateItem turns a flat position into a group index and a row within it.
 * getItemViewType picks the row kind from that pair, and getView sends the row to the matching
 * binder (header, topic banner, inserted banner, ring row or grid row). The holiday skin, current
 * wallpaper id, click listener and point flags are set through setters or the constructor and read
 * while binding. A Handler sends a one-time notice about the first cell of the first grid row, and
 * releaseRes stops it.
 */
package app.dallenex;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.recycler.anim.OffsetPosition;
import com.evmerel.theme.DataGather.DataExposeHelper;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ResRecommendFragment;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ResGroupItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.recyclerview.MemoryPosRecycleView;
import com.evmerel.theme.recyclerview.ResHorizontalAdapter;
import com.evmerel.theme.ring.RingPlayUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.PointInfoManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.ResInsertedBannerLayout;
import com.evmerel.theme.widget.ResItemLayout;
import com.evmerel.theme.widget.RingItemLayout;
import app.feedback.FeedbackViewRegistry;
import app.feedback.ThemeItemActionListener;
import com.evmerel.theme.point.ViewObserverRegistry;

import java.util.ArrayList;

public class RecommendListAdapter extends BaseAdapter {
    /**
     * Serves as slot 0 of the {group, row} pair from locateItem, as row 0 (the header row), and as
     * the view type getItemViewType returns for that header row.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Cell height for the last row of a three-column group; threeItemHeight is used for every
     * other row. Both are read from dimensions in the constructor.
     */
    public int limitItemHeight = 0;
    public int threeItemHeight = 0;

    public Context context;
    public ArrayList<ResGroupItem> groups;
    public LayoutInflater inflater;
    /**
     * Row view held between getView and handling of message 1; handleMessage clears it after
     * notifying the observer.
     */
    public View pendingView;

    public String logTag = "RecommendListAdapter";
    public DataExposeHelper exposeUtils;

    public DataGatherUtils.DataGatherInfo gatherInfo = null;

    /**
     * pointGuideShown and pointToRecommend are read once from PointInfoManager in the constructor;
     * pointSent becomes true once message 1 is queued, so each adapter queues it at most once.
     */
    public boolean pointGuideShown = false;
    public boolean pointToRecommend = false;
    public boolean pointSent = false;

    /**
     * When null, rows keep their layout styling; when set, header and topic banner titles and more
     * buttons, and grid cells outside category 4, take its colors on their next bind.
     */
    public HolidaySkin holidaySkin;

    /**
     * Declares no methods; setOnlcickListener casts the stored listener to the fragment's
     * ItemClickListener before calling it.
     */
    public interface ItemClickListener {
    }
    public ItemClickListener itemClickListener;

    /**
     * Set together by setCurWallpaper; setItemLayout reads only the id, to mark which items are in
     * use.
     */
    public String curWallpaperId = null;
    public String curWallpaperPath = null;
    public String curWallpaperPackage = null;

    /**
     * Created in the constructor and emptied in releaseRes.
     */
    public SparseArray<OffsetPosition> viewCache;

    /**
     * Plain value holder: textColor, normalColor, pressedColor and the two arrows style group
     * titles and more buttons, and the three skin colors go to ResItemLayout.initHolidaySkin.
     */
    public static class HolidaySkin {
        public int textColor;
        public int pressedColor;
        public int normalColor;
        public Drawable normalArrow;
        public Drawable pressedArrow;

        public int skinTopColor;
        public int skinMiddleColor;
        public int skinBottomColor;
    }

    /**
     * Stored as the row view's tag; the cast on reuse holds because the list only hands back a
     * convertView of the same view type.
     */
    public static class GroupHolder {
        public TextView title;
        public TextView moreButton;
    }

    /**
     * Cells in column order, so entry i matches loop index i in bindLayoutData; it holds two cells
     * for category 4 and three otherwise.
     */
    public static class LayoutHolder {
        public ArrayList<ResItemLayout> layouts = new ArrayList<ResItemLayout>();
    }

    public static class InsertedBannerHolder {
        public ResInsertedBannerLayout bannerLayout;
    }

    /**
     * Tag holder for TOPIC_BANNER_1 rows, which show a horizontal list under a title.
     */
    public static class DalleNexHolder {
        public MemoryPosRecycleView topicList;
        public TextView title;
        public TextView moreButton;
    }

    /**
     * Tag holder for TOPIC_BANNER_2 rows, which show up to three round icons under a title.
     */
    public static class DalleNexTwoHolder {
        public ImageView leftIcon;
        public ImageView rightTopIcon;
        public ImageView rightBottomIcon;
        public TextView title;
        public TextView moreButton;
    }

    /**
     * The Handler(Callback) constructor binds to the looper of the thread that builds the adapter,
     * so message 1 runs on a later pass of that loop, after getView has returned the row.
     * Returning false lets the Handler's own empty handleMessage run as well.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // Skipped on overseas builds; a null pendingView means the notice has already
                    // been handled.
                    if (!ThemeUtils.isOverseas() && pendingView != null) {
                        ViewObserverRegistry.getInstance().notifyObserver(
                                pendingView.findViewById(R.id.column_first));
                        // Dropping the reference keeps the adapter from holding on to a recycled
                        // row.
                        pendingView = null;
                    }
                }
                break;

                default:
                    // do nothing here
            }
            return false;
        }
    });

    /**
     * The groups list is kept by reference, not copied. Any change the caller makes to it needs a
     * notifyDataSetChanged call, or getCount and locateItem will disagree with the rows already
     * shown.
     */
    public RecommendListAdapter(Context context, ArrayList<ResGroupItem> groups) {
        this.context = context;
        this.groups = groups;
        this.inflater = LayoutInflater.from(context);
        this.gatherInfo = new DataGatherUtils.DataGatherInfo();

        // The point flags are read only here, so later changes in PointInfoManager do not reach
        // this adapter.
        PointInfoManager pointInfoManager = PointInfoManager.getInstance();
        pointGuideShown = pointInfoManager.getPointGuideShowFlag();
        pointToRecommend = pointInfoManager.getPointToRecommand();

        viewCache = new SparseArray<OffsetPosition>();
        limitItemHeight = this.context.getResources()
                .getDimensionPixelSize(R.dimen.reslist_limit_item_height);
        threeItemHeight = this.context.getResources()
                .getDimensionPixelSize(R.dimen.reslist_three_item_height);
    }

    /**
     * Sizes a topic icon from the left or right dimensions times scale, truncated to int; for
     * example, 100 px at scale 1.2 gives 120. Each call starts from the dimension rather than the
     * current size, so repeated binds do not compound the scaling.
     */
    public final void scaleTopicIcon(View icon, float scale,boolean isleftIcon){
        if (icon == null) {
            return;
        }
        // The view's existing LayoutParams object is changed in place and then set again, which
        // makes the view request a new layout.
        ViewGroup.LayoutParams params = icon.getLayoutParams();
        Resources resources = icon.getResources();
        int width = (int) (isleftIcon
                ? (resources.getDimension(R.dimen.topic_banner_two_left_icon_width)
                        * scale)
                : (resources.getDimension(R.dimen.topic_banner_two_right_icon_width)
                        * scale));
        int height = (int) (isleftIcon
                ? (resources.getDimension(R.dimen.topic_banner_two_left_icon_height)
                        * scale)
                : (resources.getDimension(R.dimen.topic_banner_two_right_icon_height)
                        * scale));
        params.width = width;
        params.height = height;
        icon.setLayoutParams(params);
    }

    /*
     * Maps a flat list position to {group index, row within the group},
     * or {-1, -1} when the position lies beyond all groups.
     */
    public final int[] locateItem(int n) {
        int count = 0;
        // Walks the groups and subtracts each one's row count. Example with row counts 3, 1 and 4:
        // n = 4 fails for group 0 (count becomes 3), fails for group 1 (4 - 3 = 1 is not below 1,
        // count becomes 4), then matches group 2 at row 0, giving {2, 0}. n = 8 falls through to
        // {-1, -1}. The cost grows with the number of groups, and the method runs for every
        // getView and getItemViewType call.
        for (int i = 0; i < groups.size(); i++) {
            int sizeGroup = getCount(i);
            if ((n - count) < sizeGroup) {
                ThemeLog.d(logTag, "n === " + n + "count === " + count + " sizeGroup === "
                        + sizeGroup + "i ===== " + i);
                return new int[] {
                        i, n - count
                };
            } else {
                count += sizeGroup;
            }
        }
        return new int[] {
                -1, -1
        };
    }

    /**
     * Sums the per-group row counts, the same counts locateItem walks, so every position below
     * this total maps to a real group.
     */
    @Override
    public int getCount() {
        int size = 0;
        for (int i = 0; i < groups.size(); i++) {
            size = size + getCount(i);
        }
        return size;
    }
    /**
     * Banner groups take one row. Other groups take a header plus ceil(size / cols) rows, written
     * as (size - 1) / cols + 2. With 7 items and 3 columns: 6 / 3 + 2 = 4, a header and three
     * rows. With 6 items: 5 / 3 + 2 = 3. With 0 items, Java truncates -1 / 3 to 0, giving 2: a
     * header and one row with no visible cells.
     */
    public int getCount(int gOflayoutPostion) {
        int itemSize = 0;
        if(groups.get(gOflayoutPostion).getViewType() == ResGroupItem.INSERT_BANNER){
            itemSize = 1;
        }else if(groups.get(gOflayoutPostion).getViewType() == ResGroupItem.TOPIC_BANNER_1||groups.get(gOflayoutPostion).getViewType() == ResGroupItem.TOPIC_BANNER_2){
            itemSize = 1;
        }else{
            int unitUseSize = ResListUtils.getColsOfRow(groups.get(gOflayoutPostion).getCategory());
            itemSize = (groups.get(gOflayoutPostion).size() - 1) / unitUseSize + 2;
        }
        return itemSize;
    }

    /**
     * No data object is exposed; both methods return the flat position itself.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new GroupHolder is allocated on every call but replaced by the tagged one when a view is
     * reused; only freshly inflated views look up their child views.
     */
    public View bindGroupLayoutView(View convertView, int[] layoutIndex) {
        GroupHolder holder = new GroupHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.recommend_group_layout, null);
            holder.title = (TextView) convertView.findViewById(R.id.group_title);
            holder.moreButton = (TextView) convertView.findViewById(R.id.more);
            ThemeUtils.setNightMode(holder.moreButton, 0);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        final ResGroupItem group = groups.get(layoutIndex[DEFAULT_INDEX]);
        holder.title.setText(group.getTitle());

        final ThemeItem themeItem = new ThemeItem();
        themeItem.setName(group.getTitle());
        themeItem.setCategory(group.getCategory());
        String viewId = group.getRelateId();
        // A relate id of "0" counts as absent, so the more button is hidden for it just as for an
        // empty id.
        if (!TextUtils.isEmpty(viewId) && !TextUtils.equals(viewId, "0")) {
            themeItem.setSetId(group.getRelateId());
            holder.moreButton.setVisibility(View.VISIBLE);
            // The click builds on a ThemeItem that carries only the group's title, category and
            // set id, and that item is what the more list activity receives.
            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VivoDataReporter.getInstance().reportRecommendMoreClick(themeItem.getCategory());
                    ResListUtils.startMoreListActivity(context, themeItem);
                }
            });
        } else {
            holder.moreButton.setVisibility(View.GONE);
        }

        if (holidaySkin != null) {
            holder.title.setTextColor(holidaySkin.textColor);
            // The two states are mutually exclusive (not pressed, pressed), so each state picks
            // exactly one color and one arrow.
            int[][] state = new int[][] {
                    new int[] {
                            -android.R.attr.state_pressed
                    }, new int[] {
                            android.R.attr.state_pressed
                    }
            };
            int[] color = new int[] {
                    holidaySkin.normalColor, holidaySkin.pressedColor
            };
            ColorStateList colorStateList = new ColorStateList(state, color);
            holder.moreButton.setTextColor(colorStateList);

            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(state[0], holidaySkin.normalArrow);
            drawable.addState(state[1], holidaySkin.pressedArrow);

            // setCompoundDrawables uses the drawable's current bounds, unlike the IntrinsicBounds
            // variant, so the arrow needs explicit bounds here or it would be drawn at zero size.
            drawable.setBounds(0, 0,
                    context.getResources()
                            .getDimensionPixelSize(R.dimen.recommend_group_arrow_width),
                    context.getResources()
                            .getDimensionPixelSize(R.dimen.recommend_group_arrow_height));
            holder.moreButton.setCompoundDrawables(null, null, drawable, null);
        }
        return convertView;
    }

    /**
     * Builds the banner from every item in the group, in order, so banner index i refers to group
     * item i.
     */
    public View bindInsertedBannerView(View convertView,int position ,final int[] layoutPosArray) {
        InsertedBannerHolder holder = new InsertedBannerHolder();
        if (convertView == null) {
            final ResInsertedBannerLayout bannerLayout = new ResInsertedBannerLayout(context
                    ,ResInsertedBannerLayout.INSERT_TYPE.RECOMMEND_LIST);
            convertView = bannerLayout;
            holder.bannerLayout = bannerLayout;
            convertView.setTag(holder);
        } else {
            holder = (InsertedBannerHolder) convertView.getTag();
        }
        final int groupIndex = layoutPosArray[DEFAULT_INDEX];
        int itemSize = groups.get(groupIndex).size();

        ArrayList<String> bannerUrls = new ArrayList<String>();
        ArrayList<String> bannerDescs = new ArrayList<String>();
        for (int i = 0; i < itemSize; i++) {
            ThemeItem item = groups.get(groupIndex).get(i);
            bannerUrls.add(item.getThumbnail());
            bannerDescs.add(item.getName());
        }
        //获取上一段资源类型，后一段资源类型（-1表示没有）。
        int upType = -1,downType = -1;
        // The first group has no group above it, so upType stays -1.
        if(groupIndex-1>=0){
            upType = groups.get(groupIndex-1).getCategory();
        }
        // A banner group takes exactly one row, so position + 1 is the first row of the next
        // group. Past the last group, locateItem returns -1 and downType stays -1.
        int[] downLayoutPosArray = locateItem(position+1);
        if(downLayoutPosArray[DEFAULT_INDEX] > -1){
            downType = groups.get(downLayoutPosArray[DEFAULT_INDEX]).getCategory();
        }
        holder.bannerLayout.setVerticalResType(upType,downType);
        holder.bannerLayout.updateLayout(bannerUrls, bannerDescs, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v == null){
                    return ;
                }
                // The tapped image carries its banner index under R.id.imageid. The index is
                // checked against the group's size at click time, because removeItem can shrink
                // the group after binding.
                Object tag = v.getTag(R.id.imageid);
                if(tag instanceof Integer){
                    int index = (Integer)tag;
                    if(index < groups.get(groupIndex).size()){
                        BannerItem item = ResListUtils.converToBannerItem(groups.get(groupIndex).get(index));
                        if(item == null){
                            return ;
                        }
                        VivoDataReporter.getInstance().reportRecommendClick("008|004|01|064",
                                item.getViewId(),index,item.getResType(),"",0);
                        // The BannerItem is converted fresh on each click and marked with a source
                        // before the banner click is started.
                        item.setpFrom(1);
                        ResListUtils.startInsertBannerClick(context,item,index,8,-1,true);
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Binds the single item at the given data index into a RingItemLayout. The row itself and its
     * left and right buttons share one listener, and each tells the listener its role through its
     * tag.
     */
    public View bindRingData(View convertView, final ThemeItem themeItem,final int position,boolean isFirstLine,boolean isEndLine) {
        final RingItemLayout ringItem;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_ring, null);
            ringItem = (RingItemLayout) convertView;
        } else {
            ringItem = (RingItemLayout) convertView;
        }

        ringItem.updateLayout(position, themeItem, false, isFirstLine, isEndLine);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    Object obj = v.getTag();
                    // A clicked view without an Integer tag counts as source 0; only source 0
                    // reports a click.
                    int from = (obj instanceof Integer) ? (Integer) obj : 0;

                    if (from == 0) {
                        // Operator precedence makes the last argument (playing || preparing) ? 1 :
                        // 0, so it is 1 when this item's id matches either the playing or the
                        // preparing ring.
                        VivoDataReporter.getInstance().reportRecommendClick(
                                "008|004|01|064",
                                themeItem.getResId(), position, 6,
                                themeItem.getName(),
                                TextUtils.equals(
                                        RingPlayUtils.getPlayingId(),
                                        themeItem.getResId()) ||
                                        TextUtils.equals(
                                                RingPlayUtils.getPreparingId(),
                                                themeItem.getResId())
                                        ? 1
                                        : 0);
                    }

                    // gatherInfo is one shared instance; each click overwrites its position and
                    // source before handing it to handleClick.
                    gatherInfo.pos = position;
                    gatherInfo.cfrom = 922;
                    RingItemLayout.handleClick(context, from, themeItem,
                            2, gatherInfo);
                }
            }
        };
        ringItem.setOnClickListener(onClickListener);

        TextView leftBtn = ringItem.getLeftBtn();
        View rightBtn = ringItem.getRightBtn();

        leftBtn.setOnClickListener(onClickListener);
        rightBtn.setOnClickListener(onClickListener);

        return convertView;
    }

    /**
     * Does nothing for views that are not ResItemLayout. Horizontal padding is zeroed and the
     * vertical padding kept.
     */
    public void setItemLayout(View convertView, ThemeItem themeItem, int group, int index) {
        if (convertView instanceof ResItemLayout) {
            convertView.setPadding(0, convertView.getPaddingTop(), 0,
                    convertView.getPaddingBottom());
            ResItemLayout resItemLayout = (ResItemLayout) convertView;
            // The in-use flag compares the item with the wallpaper id last set by setCurWallpaper,
            // which stands for both the lock screen and the desktop.
            if (group == 9 || group == 2) {
                ResListUtils.setThemeItemUseFlag(themeItem, curWallpaperId, curWallpaperId);
            }
            // Binds text and state first; the holiday skin is then applied on top, except for
            // category 4 cells.
            ResListUtils.updateResItem(themeItem, resItemLayout, group, 2, index, 0, -1);
            if(holidaySkin != null && group != 4){
                resItemLayout.initHolidaySkin(holidaySkin.skinTopColor, holidaySkin.skinMiddleColor, holidaySkin.skinBottomColor);
            }

            // The target ImageView is chosen by the layout from the category and thumbnail, and
            // the image is loaded into it asynchronously through ImageLoadUtils.
            ImageLoadUtils.ImageLoadInfo loadInfo = new ImageLoadUtils.ImageLoadInfo();
            loadInfo.imageView = resItemLayout.getImageView(group, themeItem.getThumbnail());
            loadInfo.url = themeItem.getThumbnail();
            ImageLoadUtils.loadImg(loadInfo, group, 2, false);
        }
    }

    /**
     * Inflates only when convertView is null. Categories 1, 2, 3 and 5 and 7 share the online
     * three-column layout, 9 uses the local three-column layout, and 4 uses a two-column layout
     * chosen by useOldFont. Any other category gets back the null it passed in.
     */
    public View bindLayoutView(int group, View convertView) {
        if (convertView == null) {
            if (group == 1 ||
                    group == 5 ||
                    group == 7) {
                convertView = inflater.inflate(R.layout.recommend_three_online, null);
            } else if (group == 9) {
                convertView = inflater.inflate(R.layout.recommend_three_local, null);
            } else if (group == 4) {
                if (ResListUtils.useOldFont()) {
                    convertView = inflater.inflate(R.layout.recommend_two_old, null);
                } else {
                    convertView = inflater.inflate(R.layout.recommend_two, null);
                }
            } else if (group == 2 || group == 3) {
                convertView = inflater.inflate(R.layout.recommend_three_online, null);
            }
        }
        return convertView;
    }

    public View bindLayoutData(int category, View convertView,
            final int[] layoutPosArray) {
        // Row 0 is the header, so data row r starts at item (r - 1) * cols. For example, with 3
        // columns, row 2 starts at index 3 and covers items 3 to 5.
        int rowUseSize = ResListUtils.getColsOfRow(category);
        LayoutHolder holder;
        int groupIndex = layoutPosArray[DEFAULT_INDEX];
        int dataIndex = (layoutPosArray[1] - 1) * rowUseSize;
        // Category 6 rows go to the ring binder before any grid holder is created, with first and
        // last flags taken from the item's index in the group.
        if (category == 6) {
            ThemeItem item = groups.get(groupIndex).get(dataIndex);
            return bindRingData(convertView, item, dataIndex, dataIndex == 0, dataIndex == groups.get(groupIndex).size() - 1);
        }

        holder = new LayoutHolder();
        if (convertView == null) {
            convertView = bindLayoutView(category, convertView);
            if (convertView != null) {
                // The cells are looked up by fixed ids; category 4 layouts have only two columns,
                // so the third lookup is skipped for them.
                ResItemLayout layout = (ResItemLayout) convertView.findViewById(R.id.column_first);
                holder.layouts.add(layout);
                layout = (ResItemLayout) convertView.findViewById(R.id.column_second);
                holder.layouts.add(layout);
                if (category != 4) {
                    layout = (ResItemLayout) convertView.findViewById(R.id.column_third);
                    holder.layouts.add(layout);
                }

                float widthDpChangeRate = ThemeUtils.getWidthDpChangeRate();
                if (widthDpChangeRate != 1.0f && holder.layouts.size() >= 1) {
                    // One LayoutParams object, taken from the first cell, is set on every cell, so
                    // all cells in the row share width and height afterwards.
                    ViewGroup.LayoutParams params = holder.layouts.get(0).getLayoutParams();
                    if (category == 4) {
                        params.width = context.getResources()
                                .getDimensionPixelSize(R.dimen.reslist_two_item_width);
                    } else if (category == 1
                            ||
                            category == 5
                            ||
                            category == 7) {
                        params.width = context.getResources()
                                .getDimensionPixelSize(R.dimen.reslist_three_item_width);
                    }
                    // The compound assignment truncates the scaled width back to int; for example,
                    // 300 px at a rate of 1.1 becomes 330. Categories other than 1, 4, 5 and 7
                    // scale whatever width the first cell already had.
                    params.width *= widthDpChangeRate;
                    for (ResItemLayout lay : holder.layouts) {
                        lay.setLayoutParams(params);
                    }
                }
                convertView.setTag(holder);
            }
        } else {
            holder = (LayoutHolder) convertView.getTag();
        }

        // 列表是3列的类型，且不是视频壁纸
        if ((category == 1) ||
                (category == 5) ||
                (category == 3)) {
            // The rows are recycled, so the height is reset to threeItemHeight on every bind
            // before the last row is switched to limitItemHeight.
            ViewGroup.LayoutParams params = holder.layouts.get(0).getLayoutParams();
            int size = groups.get(groupIndex).size();
            params.height = threeItemHeight;
            // Finds where the last row starts. With 6 items, size % 3 is 0, so it starts at (2 -
            // 1) * 3 = 3. With 7 items, it starts at (7 / 3) * 3 = 6. A dataIndex at or past that
            // point is the last row.
            if(size%3 == 0){
                if (dataIndex >= (size/3 - 1) * 3) {
                    params.height = limitItemHeight;
                }
            }else{
                if (dataIndex >= (size/3 ) * 3) {
                    params.height = limitItemHeight;
                }
            }
            for (ResItemLayout lay : holder.layouts) {
                lay.setLayoutParams(params);
            }
        }

        // Runs once per column, and holder.layouts has one entry per column. Cells past the end of
        // the group are hidden (GONE), and every other cell is shown, bound and given a click
        // listener with its group and item index.
        for (int loop = 0; loop < rowUseSize; loop++) {
            int index = dataIndex + loop;
            if (index >= groups.get(groupIndex).size()) {
                holder.layouts.get(loop).setVisibility(View.GONE);
            } else {
                holder.layouts.get(loop).setVisibility(View.VISIBLE);
                ThemeItem item = groups.get(groupIndex).get(index);
                setItemLayout(holder.layouts.get(loop), item, category,
                        loop);
                this.setOnlcickListener(holder.layouts.get(loop), groupIndex, index);
                ResItemLayout itemView = holder.layouts.get(loop);
            }
        }

        return convertView;
    }

    /**
     * ListView needs every value from getItemViewType to lie in 0..13, which covers the banner
     * constants, DEFAULT_INDEX and every group category used.
     */
    @Override
    public int getViewTypeCount() {
        return 14;
    }
    @Override
    public int getItemViewType(int position) {
        int[] layoutPosArray = locateItem(position);

        int gType = groups.get(layoutPosArray[DEFAULT_INDEX]).getViewType();
        if(gType == ResGroupItem.INSERT_BANNER){
            return ResGroupItem.INSERT_BANNER;
        }
        if(gType == ResGroupItem.TOPIC_BANNER_1){
            return ResGroupItem.TOPIC_BANNER_1;
        }
        if(gType == ResGroupItem.TOPIC_BANNER_2){
            return ResGroupItem.TOPIC_BANNER_2;
        }

        if (layoutPosArray[1] == DEFAULT_INDEX) {
            return DEFAULT_INDEX;
        } else {
            return groups.get(layoutPosArray[DEFAULT_INDEX]).getCategory();
        }
    }

    /**
     * Loads the image with the ROUND decode type through ImageLoadUtils.
     */
    public final void loadRoundImage(ImageView imageView,String url){
        ImageLoadUtils.ImageLoadInfo loadInfo = new ImageLoadUtils.ImageLoadInfo();
        loadInfo.imageView = imageView;
        loadInfo.url = url;
        loadInfo.dio_type = ImageLoadUtils.DIO_TYPE.ROUND;
        ImageLoadUtils.loadImg(loadInfo, 1);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Positions past all groups skip binding and return convertView unchanged.
        int[] layoutPosArray = locateItem(position);
        if (layoutPosArray[DEFAULT_INDEX] > -1) {
            int viewType = getItemViewType(position);
            int c = groups.get(layoutPosArray[DEFAULT_INDEX]).getCategory();
            if (viewType == ResGroupItem.GROUP_TITLE) {
                convertView = bindGroupLayoutView(convertView, layoutPosArray);
            }else if(viewType == ResGroupItem.TOPIC_BANNER_1){
                DalleNexHolder holder;
                int groupIndex = layoutPosArray[DEFAULT_INDEX];
                final ResGroupItem group = groups.get(groupIndex);

                if (convertView == null) {
                    // Inflation uses the application instance from ThemeApp instead of the
                    // adapter's context, both for the layout and for the horizontal
                    // LinearLayoutManager.
                    convertView = LayoutInflater.from(ThemeApp.getInstance()).inflate(R.layout.topic_banner_list,null);
                    holder = new DalleNexHolder();
                    holder.topicList = (MemoryPosRecycleView)convertView.findViewById(R.id.rl_topic_list);
                    holder.topicList.setLayoutManager(new LinearLayoutManager(ThemeApp.getInstance(),LinearLayoutManager.HORIZONTAL, false));
                    holder.title = (TextView) convertView.findViewById(R.id.group_title);
                    holder.moreButton = (TextView) convertView.findViewById(R.id.more);
                    ThemeUtils.setNightMode(holder.moreButton, 0);
                    convertView.setTag(holder);
                } else {
                    holder = (DalleNexHolder) convertView.getTag();
                }
                holder.title.setText(group.getTitle());
                // The horizontal list is keyed with the group index, and every bind installs a new
                // ResHorizontalAdapter and new listeners for the current group.
                holder.topicList.memoryPosition(true, groupIndex);
                holder.topicList.setReportPosInfoListener(new DalleNexPosListener(this));
                ResHorizontalAdapter mAdapter = new ResHorizontalAdapter<>(group);
                mAdapter.setItemPos(groupIndex);
                mAdapter.setOnResItemClickListener(new DalleNexImageClickListener(this));
                holder.topicList.setAdapter(mAdapter);

                final ThemeItem themeItem = new ThemeItem();
                themeItem.setName(group.getTitle());
                themeItem.setCategory(group.getCategory());

                // Topic banner rows take their more target from the content id, while header rows
                // use the relate id; "0" or empty again hides the button.
                String viewId = group.getContentId();
                if (!TextUtils.isEmpty(viewId) && !TextUtils.equals(viewId, "0")) {
                    themeItem.setSetId(group.getContentId());
                    holder.moreButton.setVisibility(View.VISIBLE);
                    DalleNexMoreListener mMoreClickListener = new DalleNexMoreListener(this,group,viewId,groupIndex,themeItem);
                    holder.moreButton.setOnClickListener(mMoreClickListener);
                } else {
                    holder.moreButton.setVisibility(View.GONE);
                }
                // Applies the same holiday pressed and normal styling as bindGroupLayoutView,
                // bounds included.
                if (holidaySkin != null) {
                    holder.title.setTextColor(holidaySkin.textColor);
                    int[][] state = new int[][] {
                            new int[] {
                                    -android.R.attr.state_pressed
                            }, new int[] {
                                    android.R.attr.state_pressed
                            }
                    };
                    int[] color = new int[] {
                            holidaySkin.normalColor, holidaySkin.pressedColor
                    };
                    ColorStateList colorStateList = new ColorStateList(state, color);
                    holder.moreButton.setTextColor(colorStateList);

                    StateListDrawable drawable = new StateListDrawable();
                    drawable.addState(state[0], holidaySkin.normalArrow);
                    drawable.addState(state[1], holidaySkin.pressedArrow);

                    drawable.setBounds(0, 0,
                            context.getResources()
                                    .getDimensionPixelSize(R.dimen.recommend_group_arrow_width),
                            context.getResources()
                                    .getDimensionPixelSize(R.dimen.recommend_group_arrow_height));
                    holder.moreButton.setCompoundDrawables(null, null, drawable, null);
                }

            }else if(viewType == ResGroupItem.TOPIC_BANNER_2){
                DalleNexTwoHolder holder;
                int groupIndex = layoutPosArray[DEFAULT_INDEX];
                final ResGroupItem group = groups.get(groupIndex);

                if (convertView == null) {
                    convertView = LayoutInflater.from(ThemeApp.getInstance()).inflate(R.layout.topic_banner_two_list,null);
                    holder = new DalleNexTwoHolder();
                    holder.title = (TextView) convertView.findViewById(R.id.group_title);
                    holder.leftIcon = (ImageView)convertView.findViewById(R.id.img_topic_icon);
                    holder.rightBottomIcon = (ImageView)convertView.findViewById(R.id.img_topic_right_bottom_icon);
                    holder.rightTopIcon = (ImageView)convertView.findViewById(R.id.img_topic_right_top_icon);
                    holder.moreButton = (TextView) convertView.findViewById(R.id.more);
                    ThemeUtils.setNightMode(holder.moreButton, 0);
                    convertView.setTag(holder);
                } else {
                    holder = (DalleNexTwoHolder) convertView.getTag();
                }
                ImageView leftIcon = holder.leftIcon;
                ImageView rightBottomIcon = holder.rightBottomIcon;
                ImageView rightTopIcon = holder.rightTopIcon;
                // Icon sizes are recomputed from dimensions on each bind, so reused views are not
                // scaled twice.
                float widthDpChangeRate = ThemeUtils.getWidthDpChangeRate();
                if (widthDpChangeRate != 1.0f) {
                    scaleTopicIcon(leftIcon,widthDpChangeRate,true);
                    scaleTopicIcon(rightBottomIcon,widthDpChangeRate,false);
                    scaleTopicIcon(rightTopIcon,widthDpChangeRate,false);
                }
                // All icons are hidden first, so a reused row never shows icons left over from a
                // group with more items.
                holder.leftIcon.setVisibility(View.GONE);
                holder.rightBottomIcon.setVisibility(View.GONE);
                holder.rightTopIcon.setVisibility(View.GONE);

                // Concatenation makes the argument a String; a null title becomes the text "null".
                holder.title.setText(group.getTitle() + "");
                // Uses at most three items: item 0 goes to the left icon, item 1 to the right top
                // and item 2 to the right bottom, each with its own click listener for that item
                // and index.
                int iconCount = group.size() > 3 ? 3 : group.size();
                for(int i=0;i<iconCount;i++){
                    ThemeItem item = group.get(i);
                    if(i == 0 || i == 1){
                        if(i == 0){
                            holder.leftIcon.setVisibility(View.VISIBLE);
                            loadRoundImage(holder.leftIcon,item.getThumbnail());
                            holder.leftIcon.setOnClickListener(new BannerItemClickListener(8,item,i,context,group.getViewId()).setisRecommend(true));
                        }else{
                            holder.rightTopIcon.setVisibility(View.VISIBLE);
                            loadRoundImage(holder.rightTopIcon,item.getThumbnail());
                            holder.rightTopIcon.setOnClickListener(new BannerItemClickListener(8,item,i,context,group.getViewId()).setisRecommend(true));
                        }
                    }else{
                        holder.rightBottomIcon.setVisibility(View.VISIBLE);
                        loadRoundImage(holder.rightBottomIcon,item.getThumbnail());
                        holder.rightBottomIcon.setOnClickListener(new BannerItemClickListener(8,item,i,context,group.getViewId()).setisRecommend(true));
                    }
                }
                final ThemeItem themeItem = new ThemeItem();
                themeItem.setName(group.getTitle());
                themeItem.setCategory(group.getCategory());

                String viewId = group.getContentId();
                if (!TextUtils.isEmpty(viewId) && !TextUtils.equals(viewId, "0")) {
                    themeItem.setSetId(group.getContentId());
                    holder.moreButton.setVisibility(View.VISIBLE);
                    DalleNexMoreClickHandler moreClickHandler = new DalleNexMoreClickHandler(this,group,viewId,groupIndex,themeItem);
                    holder.moreButton.setOnClickListener(moreClickHandler);
                } else {
                    holder.moreButton.setVisibility(View.GONE);
                }
                // Same holiday styling as the other header-style rows.
                if (holidaySkin != null) {
                    holder.title.setTextColor(holidaySkin.textColor);
                    int[][] state = new int[][] {
                            new int[] {
                                    -android.R.attr.state_pressed
                            }, new int[] {
                                    android.R.attr.state_pressed
                            }
                    };
                    int[] color = new int[] {
                            holidaySkin.normalColor, holidaySkin.pressedColor
                    };
                    ColorStateList colorStateList = new ColorStateList(state, color);
                    holder.moreButton.setTextColor(colorStateList);

                    StateListDrawable drawable = new StateListDrawable();
                    drawable.addState(state[0], holidaySkin.normalArrow);
                    drawable.addState(state[1], holidaySkin.pressedArrow);

                    drawable.setBounds(0, 0,
                            context.getResources()
                                    .getDimensionPixelSize(R.dimen.recommend_group_arrow_width),
                            context.getResources()
                                    .getDimensionPixelSize(R.dimen.recommend_group_arrow_height));
                    holder.moreButton.setCompoundDrawables(null, null, drawable, null);
                }
            }else if(viewType == ResGroupItem.INSERT_BANNER){
                // Inserted banners also need the flat position, to find the category of the row
                // below.
                convertView = bindInsertedBannerView(convertView,position,layoutPosArray);
            } else {
                convertView = bindLayoutData(c, convertView, layoutPosArray);
                // Fires only for the first data row of the first group (group 0, row 1), and only
                // once: not overseas, not yet sent, pointToRecommend set and the guide not yet
                // shown. After releaseRes the handler is null, so nothing is queued and pointSent
                // stays false.
                if (!ThemeUtils.isOverseas() && !pointSent && pointToRecommend
                        && !pointGuideShown
                        && layoutPosArray[DEFAULT_INDEX] == 0 && layoutPosArray[1] == 1) {
                    pendingView = convertView;
                    if (handler != null) {
                        handler.sendEmptyMessage(1);
                        pointSent = true;
                    }
                }
            }
        }

        return convertView;
    }

    /**
     * Removing the queued messages keeps a pending message 1 from touching pendingView after
     * release. Nulling the handler stops getView from queuing new ones.
     */
    public void releaseRes() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * 移除组中一个主题Item
     */
    public void removeItem(ThemeItem unitClickItem, int groupIndex, int n) {
        FeedbackViewRegistry.getInstance().notifyViews();
        if (groupIndex < groups.size()) {
            ResGroupItem group = groups.get(groupIndex);
            if (group.contains(unitClickItem)) {
                group.remove(unitClickItem);
            }
            // Removing an item can lower the group's row count, so the list must be told to
            // re-query getCount and locateItem.
            this.notifyDataSetChanged();
        }
    }

    public void setOnItemRemoveListener(ThemeItemActionListener listener) {

    }

    /**
     * 设置当前壁纸的信息
     */
    public void setCurWallpaper(boolean isRefresh, String id, String imagePath,
            String packageName) {
        curWallpaperId = id;
        curWallpaperPath = imagePath;
        curWallpaperPackage = packageName;
        if (isRefresh) {
            this.notifyDataSetChanged();
        }
    }

    public void setDataExposeUtils(DataExposeHelper exposeUtils) {
        this.exposeUtils = exposeUtils;
    }

    /**
     * The new skin is read only on the next bind, so visible rows keep their old styling until
     * notifyDataSetChanged runs.
     */
    public void setHolidaySkinItems(HolidaySkin style) {
        holidaySkin = style;
    }

    /**
     * Stored as the base interface; setOnlcickListener casts it at click time, so it must be set
     * before a cell can be clicked.
     */
    public void setListOnClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * The listener is cast when the cell is clicked, so whatever was passed to
     * setListOnClickListener must be a ResRecommendFragment.ItemClickListener by then.
     */
    public void setOnlcickListener(ResItemLayout itemLayout, final int groupItem,
            final int childItem) {
        // Each bind replaces the cell's listener; the group and item indices are fixed when the
        // listener is created and stay stale until the row is bound again.
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ResRecommendFragment.ItemClickListener)
                        RecommendListAdapter.this.itemClickListener)
                        .onItemClick(v, groupItem, childItem);
            }
        });
    }
}
