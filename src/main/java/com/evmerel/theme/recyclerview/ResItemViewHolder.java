/*
 * Binds one resource list item to its row view and turns clicks and long clicks on that view into
 * position-based calls on the adapter's image click listener. The row view is either a resource
 * card layout or a ringtone row layout. The adapter gets the view from one of the static inflate
 * helpers, builds the holder with a shared map of running thumbnail tasks, and configures it
 * through initData and the setters. On every bind it then calls updateViewHolder, which either
 * draws the thumbnail through loadThumbnail or, when the item has no thumbnail path yet, starts a
 * background GetThumbTask. Load results come back through the overridden callback methods, and
 * viewHolderRecycler drops pending image requests and the callback when the row is recycled.
 */
package com.evmerel.theme.recyclerview;

import android.Manifest;
import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import account2.AccountManager;

import layout.cache.ViewCacheManager;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.task.GetThumbTask;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.PreviewImageListener;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThumbCacheUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.widget.FilterImageView;
import com.evmerel.theme.widget.ResItemLayout;
import com.evmerel.theme.widget.RingItemLayout;
import com.evmerel.theme.widget.interspersedlist.OnTryUseButtonClickListener;
import com.evmerel.theme.widget.searchhistory.FastClickUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;

import java.io.File;
import java.util.HashMap;

import com.bumptech.glide.signature.ObjectKey;
import ffpm.FFPMHelper;
import reporting.ReporterCounter;
import v6.FilletTransformation;

/**
 * One instance serves as the thumbnail task callback, the click listener for every clickable child
 * of its row, and the thumbnail update listener, so all events for the row arrive here and are
 * read against the item bound at that moment.
 */
public class ResItemViewHolder extends RecyclerView.ViewHolder
        implements GetThumbTask.Callbacks, View.OnClickListener, PreviewImageListener.ThumbUpdateListener {
    private static final String TAG = "ResItemViewHolder";
    /**
     * Starts at 1 and is replaced by the constructor or initData; updateViewHolder replaces the
     * values 99, 100 and 1006 with the bound item's category.
     */
    protected int mResType = 1; //What class the list data belongs
    /**
     * Compared with 1 and 11 below: 1 selects FONT_LOCAL decoding, is passed as a flag to the
     * ringtone layout and enables the ringtone long click; 11 adds the blurred record image and
     * changes the loader mode.
     */
    private int mListType = 1;
    /**
     * When this equals 101, the preview listener created on bind gets false as its last argument.
     */
    private int mSubListType = 0;
    /**
     * Adapter position of the bound item, sent as both position arguments of every click callback;
     * the anonymous long-click listeners read it through getItemPos when they fire.
     */
    public int mItemPos = 0;
    /**
     * Together with resType 4, makes each bind add a frame around the thumbnail.
     */
    private boolean mRelateRes = false;
    protected ResItemLayout mResItemLayout = null;
    private RingItemLayout mRingItemLayout = null;
    protected ThemeItem mThemeItem = null;
    /**
     * Thumbnail cache directory for mResType, filled on first need; a failed URL inside it makes
     * loadingFailedWithData start a new thumbnail task.
     */
    private String mThumbCachePath = "";
    /**
     * Package id to running thumbnail task, shared with whoever built the holder, so a new request
     * for a package cancels the older task; when null, tasks still start but are not tracked.
     */
    private HashMap<String, GetThumbTask> mTaskMap = null;
    /**
     * Receives all click and long-click events; when null, clicks do nothing and long clicks are
     * not consumed.
     */
    protected LRecyclerViewAdapter.OnImageClickListener mCallback = null;
    /**
     * Forwarded to ResListUtils.updateResItem on each card bind.
     */
    private int specialListType = 0;
    /**
     * Last URL seen by loadingFailedWithData; a repeated report of the same URL is ignored, and
     * loadingComplete clears it so a later failure can retry again.
     */
    private String mLoadFailedUrl = null;
    /**
     * Changes which items a delete-select long click refuses, and is passed to
     * ImageLoadUtils.loadImg for ordinary and built-in items.
     */
    private boolean mFromSettings;
    /**
     * True once a thumbnail load has completed, or right after binding a ringtone row, which has
     * no thumbnail to wait for; cleared when a load starts or fails.
     */
    private boolean mHasLoaded = false;
    /**
     * When true, each bind installs the long-click listener that sends delete-select events to the
     * callback.
     */
    private boolean mIsDelSelectRes = false;
    private String mTabTitle;
    /**
     * Stored on each updateViewHolder call; while true, long clicks are consumed without any
     * callback and onClick skips its fast double-click filter.
     */
    private boolean mRecordsEditMode;
    private int mDataCount;

    /**
     * Optional list info handed to the card layout by initData; set only through the six-argument
     * initData overload.
     */
    private ResListUtils.ResListInfo mResListInfo;

    /**
     * Short constructor that only records the layout and task map; the type fields keep their
     * defaults until initData runs. Only a card layout gets its try-use button routed into
     * onClick.
     */
    public ResItemViewHolder(View itemView, HashMap<String, GetThumbTask> task) {
        super(itemView);
        if (itemView instanceof ResItemLayout) {
            mResItemLayout = (ResItemLayout) itemView;
            mResItemLayout.setTryUseBtnOnListPageCallback(this::onClick);
        } else if (itemView instanceof RingItemLayout) {
            mRingItemLayout = (RingItemLayout) itemView;
        }
        mTaskMap = task;
    }

    /**
     * Init ViewHolder according to layout
     */
    public ResItemViewHolder(View itemView, HashMap<String, GetThumbTask> task, int resType, int listType,
                             int subListType, boolean relateRes, int specialListType) {
        super(itemView);
        // Set before initFromArgs, which does not touch this field.
        this.specialListType = specialListType;
        initFromArgs(itemView, task, resType, listType, subListType, relateRes);
    }

    /**
     * Refresh ViewHolder according to layout
     */
    public void updateViewHolder(int pos, ThemeItem themeItem, boolean clickable, boolean isEditMode,
                                 boolean selectedDownloading) {
        // Both edit-mode flags are false; the overload then passes a top offset of -1.
        updateViewHolder(pos, themeItem, clickable, isEditMode, selectedDownloading, false, false);
    }

    public void updateViewHolderWithTop(int pos, ThemeItem themeItem, boolean clickable, boolean isEditMode,
                                        boolean selectedDownloading, int top) {
        // Unlike updateViewHolder, this path does not swap the generic resource types for the
        // item's category, so mResType and mThumbCachePath stay as they were.
        updateViewHolderWithTop(pos, themeItem, clickable, isEditMode, selectedDownloading, top, false, false);
    }

    /**
     * Init ViewHolder UI according to layout
     */
    public void initData(int resType, int listType, int subListType, boolean relateRes, int specialListType) {
        this.specialListType = specialListType;
        // The card layout is given resType together with mResListInfo, while the ringtone layout
        // is given listType.
        if (mResItemLayout != null) {
            mResItemLayout.setSubListTypeAndListType(subListType, resType, mResListInfo);
        }
        if (mRingItemLayout != null) {
            mRingItemLayout.setSubListTypeAndListType(subListType, listType);
        }
        mResType = resType;
        mListType = listType;
        mSubListType = subListType;
        mRelateRes = relateRes;
    }

    /**
     * Init ViewHolder UI according to layout
     */
    public void initData(int resType, int listType, int subListType, boolean relateRes, int specialListType, ResListUtils.ResListInfo resListInfo) {
        // Stored before delegating because the other overload passes it to the card layout.
        mResListInfo = resListInfo;
        initData(resType, listType, subListType, relateRes, specialListType);
    }

    /**
     * Refresh item list information
     */
    public void updateViewHolder(int pos, ThemeItem themeItem, boolean clickable, boolean isEditMode,
                                 boolean selectedDownload, boolean recordsEditMode, boolean viewListEditMode) {
        // For types 99, 100 and 1006 the item's category becomes mResType, so layout filling,
        // decode type and cache path follow the real item; the cache path is refreshed even when
        // the item is null, for the old type.
        if (mResType == 99 || mResType == 100 || mResType == 1006) {
            if (themeItem != null) {
                mResType = themeItem.getCategory();
            }
            mThumbCachePath = StorageManagerWrapper.getInstance().getThumbCachePath(mResType);
        }
        // Kept on the holder because the long-click and click handlers read it after the bind has
        // returned.
        mRecordsEditMode = recordsEditMode;
        updateViewHolderWithTop(pos, themeItem, clickable, isEditMode, selectedDownload, -1, recordsEditMode, viewListEditMode);
    }



    /**
     * Refresh item list information
     */
    public void updateViewHolderWithTop(int pos, ThemeItem themeItem, boolean clickable, boolean isEditMode,
                                        boolean selectedDownload, int top, boolean recordsEditMode, boolean viewListEditMode) {
        // Item and position are stored first, since every listener set below reads them when it
        // fires rather than when it is installed.
        mThemeItem = themeItem;
        mItemPos = pos;
        // Ringtone rows use their own branch and return early; nothing after it runs for resType
        // 6, even when there is no ringtone layout.
        if (mResType == 6) {
            if (mRingItemLayout != null) {
                mRingItemLayout.initEditMode(recordsEditMode, viewListEditMode);
                // Ringtone rows have no thumbnail load, so they count as loaded at once.
                mHasLoaded = true;
                mRingItemLayout.updateLayout(pos, mThemeItem, mListType == 1, clickable,
                        isEditMode);
                // This holder handles the left panel, checkbox and both buttons; onClick tells
                // them apart by their Integer tags.
                mRingItemLayout.getRingLeftPanel().setOnClickListener(this);
                if (mRingItemLayout.getRingCheckBox() != null) {
                    mRingItemLayout.getRingCheckBox().setOnClickListener(this);
                }
                View leftBtn = mRingItemLayout.getLeftBtn();
                View rightBtn = mRingItemLayout.getRightBtn();
                if (leftBtn != null) {
                    leftBtn.setOnClickListener(this);
                }
                if (rightBtn != null) {
                    rightBtn.setOnClickListener(this);
                    // A long-click listener is installed only when the right button exists and the
                    // list type is 1; each bind replaces the previous one.
                    if (mListType == 1) {
                        if (mIsDelSelectRes) {
                            // Delete-select long click: reports onImageLongClick first, then
                            // refuses with a toast any built-in or not-downloaded item (from
                            // settings: category 105 or not downloaded), and otherwise follows
                            // with onImageClick using button id 0. The event is consumed whenever
                            // a callback is set.
                            mRingItemLayout.getRingLeftPanel().setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    // In records edit mode the long click is swallowed without
                                    // calling back.
                                    if (isRecordsEditMode(ResItemViewHolder.this)) {
                                        return true;
                                    }
                                    if (mCallback != null) {
                                        if (mCallback instanceof LRecyclerViewAdapter.OnImageClickListener) {
                                            mCallback.onImageLongClick(getItemPos(ResItemViewHolder.this),
                                                    getItemPos(ResItemViewHolder.this));
                                            if (mThemeItem != null) {
                                                if (!isFromSettings(ResItemViewHolder.this)) {
                                                    if (mThemeItem.getIsInnerRes() || !mThemeItem.getFlagDownload()) {
                                                        ToastUtils.showToast(ThemeApp.getInstance(),
                                                                R.string.del_res_not_support);
                                                        return true;
                                                    }
                                                } else {
                                                    if (mThemeItem.getCategory() == 105 || !mThemeItem.getFlagDownload()
                                                        ) {
                                                        ToastUtils.showToast(ThemeApp.getInstance(),
                                                                R.string.del_res_not_support);
                                                        return true;
                                                    }
                                                }
                                            }
                                            mCallback.onImageClick(getItemPos(ResItemViewHolder.this),
                                                    getItemPos(ResItemViewHolder.this), 0);
                                        }
                                        return true;
                                    } else {
                                        return false;
                                    }
                                }
                            });
                        } else {
                            // Outside delete-select mode the long click is forwarded with the
                            // right button as the view and button id 6, but only to an extended
                            // listener; any other non-null callback still consumes the event.
                            mRingItemLayout.getRingLeftPanel().setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    if (mCallback != null) {
                                        if (mCallback instanceof LRecyclerViewAdapter.ExtendedImageClickListener) {
                                            ((LRecyclerViewAdapter.ExtendedImageClickListener) mCallback)
                                                    .onImageClick(rightBtn, getItemPos(ResItemViewHolder.this),
                                                            getItemPos(ResItemViewHolder.this), 6);
                                        }
                                        return true;
                                    } else {
                                        return false;
                                    }
                                }
                            });
                        }
                    }
                }
                // The tab title set through setTabTitle goes into the ringtone row's accessibility
                // text.
                mRingItemLayout.adaptTalkBack(mThemeItem, mItemPos, mTabTitle);
            }
            return;
        }

        if (mResItemLayout != null) {
            // Card rows: the whole card is the click target and onClick sends button id 0 for it
            // unless its tag says otherwise.
            mResItemLayout.setOnClickListener(this);
            if (mIsDelSelectRes) {
                // Same flow as the ringtone long click, with one more refusal: an item whose usage
                // flag is set and whose category is 105.
                mResItemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (isRecordsEditMode(ResItemViewHolder.this)) {
                            return true;
                        }
                        if (mCallback != null) {
                            if (mCallback instanceof LRecyclerViewAdapter.OnImageClickListener) {
                                mCallback.onImageLongClick(getItemPos(ResItemViewHolder.this),
                                        getItemPos(ResItemViewHolder.this));
                                if (mThemeItem != null) {
                                    if (!isFromSettings(ResItemViewHolder.this)) {
                                        if (mThemeItem.getIsInnerRes() || !mThemeItem.getFlagDownload()
                                                || (mThemeItem.getUsage() && mThemeItem.getCategory() == 105)) {
                                            ToastUtils.showToast(ThemeApp.getInstance(),
                                                    R.string.del_res_not_support);
                                            return true;
                                        }
                                    } else {
                                        if (mThemeItem.getCategory() == 105 || !mThemeItem.getFlagDownload()
                                                || (mThemeItem.getUsage() && mThemeItem.getCategory() == 105)) {
                                            ToastUtils.showToast(ThemeApp.getInstance(),
                                                    R.string.del_res_not_support);
                                            return true;
                                        }
                                    }
                                }
                                mCallback.onImageClick(getItemPos(ResItemViewHolder.this),
                                        getItemPos(ResItemViewHolder.this), 0);
                            }
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
            }
            // The edit-mode flags reach the layout before ResListUtils.updateResItem fills it from
            // the item, types, position and top offset.
            mResItemLayout.initEditMode(recordsEditMode, viewListEditMode);
            AccessibilityUtils2.removeLongClickAction(mResItemLayout);
            ResListUtils.updateResItem(mThemeItem, mResItemLayout, mResType, mListType, mItemPos, specialListType, top);
            mResItemLayout.adaptTalkBack();
            if (mRelateRes && mResType == 4) { //Decoration font background
                mResItemLayout.addThumbFrame();
            }
            // A recycled card may still carry a color filter from its previous item, so both image
            // views are cleared on each bind.
            mResItemLayout.getImageView().clearColorFilter();
            if (mResItemLayout.getImageViewNew() != null) {
                mResItemLayout.getImageViewNew().clearColorFilter();
            }

            // Refresh the thumbnail path of the default input method skins.
            if ((mResType == 12 || mResType == 17) && (TextUtils.equals(
                    mThemeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID_ADD) || TextUtils.equals(
                    mThemeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID) || TextUtils.equals(
                    mThemeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID) || TextUtils.equals(
                    mThemeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_BLUR_ID) || TextUtils.equals(
                    mThemeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID))) {
                // For these default skin package ids the thumbnail path is recomputed on every
                // bind; startLoadThumbTask returns early for them, so they never start a
                // GetThumbTask.
                ThumbCacheUtils.updateItemThumbPath(mThemeItem);
            }
            // Type 17 items with an empty thumbnail skip the task and go to loadThumbnail, which
            // draws built-in images for the default skins.
            if (TextUtils.isEmpty(mThemeItem.getThumbnail()) && (mResType != 17)) { // No thumbnail yet, fetch it first
                startLoadThumbTask(mThemeItem);
            } else {
                // In list type 11 the record image view, if visible, also shows a blurred copy:
                // category 18 uses the icon background as source, every other category the
                // thumbnail.
                if (mListType == 11) {
                    ImageLoadUtils.ImageLoadInfo info = new ImageLoadUtils.ImageLoadInfo();
                    info.url = mThemeItem.getCategory() == 18 ? mThemeItem.getIconBackground() :
                            mThemeItem.getThumbnail();
                    info.pkgId = mThemeItem.getPackageId();
                    FilterImageView view = mResItemLayout.getSyriBexBrowserRecordView();
                    if (view != null && view.getVisibility() == View.VISIBLE) {
                        view.setAlpha(1.0f);
                        info.imageView = view;
                        ImageLoadUtils.displayBlurmage(info);
                    }
                }
                // The listener's last argument is false only for sub list type 101.
                PreviewImageListener<ThemeItem> listener = new PreviewImageListener<>(this, mThemeItem, mSubListType != 101);
                loadThumbnail(listener);
            }
        }
    }

    /**
     * Static accessors read the holder's current fields, so the anonymous long-click listeners see
     * the state at click time, not at bind time.
     */
    public static boolean isFromSettings(ResItemViewHolder resItemViewHolder) {
        return resItemViewHolder.mFromSettings;
    }

    public static int getItemPos(ResItemViewHolder resItemViewHolder) {
        return resItemViewHolder.mItemPos;
    }

    public static boolean isRecordsEditMode(ResItemViewHolder resItemViewHolder) {
        return resItemViewHolder.mRecordsEditMode;
    }

    /**
     * Orientation of the RecyclerView's layout manager plus one; 1 for any other view.
     */
    public static int getOrientationIndex(View view) {
        // Example: a RecyclerView with a vertical LinearLayoutManager gives getOrientation 1 and a
        // result of 2; a horizontal one gives 1; a view that is not a RecyclerView, or has another
        // manager, also gives 1.
        int orientation = 0;
        if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // GridLayoutManager is a subclass of LinearLayoutManager, so either of the first two
            // branches reads the same orientation.
            if (layoutManager instanceof GridLayoutManager) {
                orientation = ((GridLayoutManager) layoutManager).getOrientation();
            } else if (layoutManager instanceof LinearLayoutManager) {
                orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            }
        }
        return orientation + 1;
    }

    public static View inInternalflateHolderView(final ViewGroup parent, final int viewType, ViewCacheManager viewCache) {
        int layoutResId;
        // View type 114 and 115 each pick their own layout, and every other value falls back to
        // gridview_three_online.
        if (viewType == 114) {
            layoutResId = R.layout.gridview_three_internal;
        } else if (viewType == 115) {
            layoutResId = R.layout.gridview_two_local;
        } else {
            layoutResId = R.layout.gridview_three_online;
        }

        View view = null;
        // A view pre-inflated in the cache is reused when present; otherwise it is inflated with a
        // null root, so the root element's layout params from XML are not applied until the
        // RecyclerView attaches it.
        if (viewCache != null) {
            view = viewCache.getCacheView(layoutResId);
        }
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, null);
        }

        return view;
    }

    public static View inflateHolderView(final ViewGroup parent, int resType, int listType, ViewCacheManager viewCache) {
        // Only list type 14 depends on the parent's orientation; for example a vertical parent
        // passes index 2, while every other list type passes 0.
        int layoutResId = ResListUtils.getLayoutResId(resType, listType,
                listType == 14 ?
                        getOrientationIndex(parent) : 0);
        View view = null;
        if (viewCache != null) {
            view = viewCache.getCacheView(layoutResId);
        }
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, null);
        }

        return view;
    }

    public static View inflateLevelPageHolderView(final ViewGroup parent, int itemViewType, ViewCacheManager viewCache) {
        // Layout choice comes only from the item view type; caching and inflation work as in the
        // other two helpers.
        int layoutResId = ResListUtils.getHorizontalListLevelPageLayoutResId(itemViewType);
        View view = null;
        if (viewCache != null) {
            view = viewCache.getCacheView(layoutResId);
        }
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, null);
        }
        return view;
    }

    /**
     * Starts at most one tracked GetThumbTask per package id. Items without a package id, built-in
     * type 7 items and the default input skins return without a task.
     */
    private void startLoadThumbTask(ThemeItem themeItem) {
        String packageId = themeItem.getPackageId();
        if (TextUtils.isEmpty(packageId)) {
            return;
        }
        if (mResType == 7 && themeItem.getIsInnerRes()) {
            return;
        }
        if ((mResType == 12 || mResType == 17) && (TextUtils.equals(
                packageId, ThemeConstants.INPUT_SKIN_DEFAULT_ID_ADD) || TextUtils.equals(packageId,
                ThemeConstants.INPUT_SKIN_DEFAULT_ID) || TextUtils.equals(packageId,
                ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID) || TextUtils.equals(packageId,
                ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID) || TextUtils.equals(packageId,
                ThemeConstants.INPUT_SKIN_DEFAULT_BLUR_ID))) {
            return;
        }
        // An earlier task for the same package is cancelled with interruption and removed, so only
        // the newest task's callbacks are expected for that package.
        if (mTaskMap != null && mTaskMap.containsKey(packageId)) {
            AsyncTask tmpTask = mTaskMap.get(packageId);
            if (tmpTask != null && !tmpTask.isCancelled()) {
                tmpTask.cancel(true);
            }
            mTaskMap.remove(packageId);
        }

        GetThumbTask mLoadTask = new GetThumbTask(themeItem);
        mLoadTask.setCallBacks(this);
        // The task runs on the ThreadManager with a single empty-string argument and reports back
        // through this holder's callbacks.
        ThreadManager.getInstance().postTask(mLoadTask, new String[]{""});
        if (mTaskMap != null) {
            mTaskMap.put(packageId, mLoadTask);
        }
    }

    /**
     * Checks run in order: type 4 outside list type 11 gives FONT_LOCAL for list type 1 and
     * FONT_ONLINE otherwise; built-in type 7 gives CLOCK_INNER before plain type 7 gives
     * CLOCK_OUTER; 9, 12 and 16 map to their own types; anything else stays ROUND. For example
     * type 4 in list type 11 falls through to ROUND. Type 7 reads mThemeItem, so an item must be
     * bound.
     */
    public final ImageLoadUtils.DIO_TYPE getDioType() {
        ImageLoadUtils.DIO_TYPE dio_type = ImageLoadUtils.DIO_TYPE.ROUND;
        if (mResType == 4 && mListType != 11) {
            dio_type = mListType == 1 ? ImageLoadUtils.DIO_TYPE.FONT_LOCAL : ImageLoadUtils.DIO_TYPE.FONT_ONLINE;
        } else if (mResType == 7 && mThemeItem.getIsInnerRes()) {
            dio_type = ImageLoadUtils.DIO_TYPE.CLOCK_INNER;
        } else if (mResType == 9) {
            dio_type = ImageLoadUtils.DIO_TYPE.WALLPAPER;
        } else if (mResType == 7) {
            dio_type = ImageLoadUtils.DIO_TYPE.CLOCK_OUTER;
        } else if (mResType == 12) {
            dio_type = ImageLoadUtils.DIO_TYPE.INPUT_SKIN;
        } else if (mResType == 16) {
            dio_type = ImageLoadUtils.DIO_TYPE.WIDGET;
        }
        return dio_type;
    }

    /**
     * Sets the layout reference, task map and type fields in one step; specialListType and
     * mResListInfo are left alone.
     */
    public final void initFromArgs(View itemView, HashMap<String, GetThumbTask> task, int resType, int listType,
                              int subListType, boolean relateRes) {
        if (itemView instanceof ResItemLayout) {
            mResItemLayout = (ResItemLayout) itemView;
            mResItemLayout.setSubListTypeAndListType(subListType, resType);
        } else if (itemView instanceof RingItemLayout) {
            mRingItemLayout = (RingItemLayout) itemView;
            mRingItemLayout.setSubListTypeAndListType(subListType, listType);
        }
        mTaskMap = task;
        mResType = resType;
        mListType = listType;
        mSubListType = subListType;
        mRelateRes = relateRes;
    }

    /**
     * Loads the thumbnail of the current item into its image view
     */
    public final void loadThumbnail(PreviewImageListener<ThemeItem> listener) {
        // Marks the start of a bind for ReporterCounter; this does nothing unless needCount is
        // overridden to return true.
        onStartBindData();

        ImageLoadUtils.ImageLoadInfo info = new ImageLoadUtils.ImageLoadInfo();
        // Font items of type 16 with preview URIs load their first preview URI rather than the
        // thumbnail; the URL choice below repeats the same test. This method needs a bound item
        // and a card layout.
        if (mThemeItem.getCategory() == 4 && mThemeItem.getPreviewUris() != null
                && mThemeItem.getType() == 16) {
            info.imageView = mResItemLayout.getImageView(mResType, mThemeItem.getPreviewUris().get(0));
        } else {
            info.imageView = mResItemLayout.getImageView(mResType, mThemeItem.getThumbnail());
        }
        // On a pad the image is stretched to fill its view.
        if (info.imageView != null && CommonUtils2.getInstance().isPad()) {
            info.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // A bgColorIndex of -1 means none has been chosen; the layout picks one and it is saved on
        // the item, so later binds of the same item show the same loading background.
        if (mThemeItem.getBgColorIndex() == -1) {
            info.bgColorIndex = mResItemLayout.getLoadingBg();
            mThemeItem.setBgColorIndex(info.bgColorIndex);
        } else {
            info.bgColorIndex = mThemeItem.getBgColorIndex();
        }

        boolean isFont = mThemeItem.getCategory() == 4;
        // Fonts not shown with display type 1 enter the layout's font loading state only when a
        // listener will report completion, and are loaded with no background color (-1).
        if ((mThemeItem.getDisplayType() != 1) && isFont
                && listener != null) {
            mResItemLayout.onFontLoadStart(info);
        }
        if ((mThemeItem.getDisplayType() != 1) && isFont) {
            info.bgColorIndex = -1;
        }

        if (mThemeItem.getCategory() == 4 && mThemeItem.getPreviewUris() != null
                && mThemeItem.getType() == 16) {
            info.url = mThemeItem.getPreviewUris().get(0);
        } else {
            // On a pad in landscape, a non-empty landscape thumbnail is used instead of the normal
            // one.
            if (CommonUtils2.getInstance().isPad() && com.evmerel.theme.utils.PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance()) &&
                    !TextUtils.isEmpty(mThemeItem.getLandThumbNail())) {
                info.url = mThemeItem.getLandThumbNail();
            } else {
                info.url = mThemeItem.getThumbnail();
            }
            // On a pad, resType 1 replaces that choice with an adapted URL and turns the disk
            // cache off.
            if (CommonUtils2.getInstance().isPad() && mResType == 1) {
                info.url = com.evmerel.theme.utils.PadAdapterHelper.getInstance().getAdaptedThumbsUrl(info.imageView.getContext(), mThemeItem, mResType);
                info.diskcache = false;
            }
        }
        info.resType = mThemeItem.getCategory();
        info.dio_type = getDioType();
        info.listener = listener;
        info.bitMapListner = listener;
        info.pkgId = mThemeItem.getPackageId();
        info.firstFrame = mThemeItem.getFirstFrame();

        // If the Url is the local path, no disk cache.
        if (!TextUtils.isEmpty(info.url) && info.url.startsWith("file://")) {
            info.diskcache = false;
        }

        // Cleared before any load starts; loadingComplete sets it again.
        mHasLoaded = false;
        // Built-in type 7 items go straight to Glide with the account openid as signature, so
        // cached bitmaps are keyed per account; they fade in over 100 ms and are center-cropped
        // before the corners are rounded.
        if (mResType == 7 && mThemeItem.getIsInnerRes()) {
            info.diskcache = false;
            Glide.with(ThemeApp.getInstance()).asBitmap().load(info.url)
                    .signature(new ObjectKey(AccountManager.getInstance().getOpenid()))
                    .transition(BitmapTransitionOptions.withCrossFade(100)).listener(info.bitMapListner)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            new FilletTransformation(ThemeApp.getInstance(), ImageLoadUtils.DEFAULT_RADIUS_PX))
                    .diskCacheStrategy(info.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                    .skipMemoryCache(!info.cache).into(info.imageView);
        } else if ((mThemeItem.getIsInnerRes() && mResType == 4) || (mThemeItem.getIsInnerRes() && mResType == 1) || (mThemeItem.getIsInnerRes() && mResType == 5)) {
            // Built-in items of types 1, 4 and 5 are never disk-cached; overseas fonts also skip
            // the memory cache, and type 1 uses the file's modification time as signature so a
            // file changed at the same path is reloaded.
            info.diskcache = false;
            if (ThemeUtils.isOverseas() && mResType == 4) {
                info.cache = false;
            }
            if (mResType == 1 && !TextUtils.isEmpty(info.url)) {
                info.signature = new ObjectKey(new File(info.url).lastModified());
            }
            ImageLoadUtils.loadImg(info, 4, mFromSettings);
        } else if (mThemeItem.getCategory() == 12 && TextUtils.equals(mThemeItem.getResId(),
                ThemeConstants.INPUT_SKIN_DEFAULT_ID) && TextUtils.isEmpty(mThemeItem.getThumbnail())) {
            // The default input skin without a thumbnail shows the bundled preview drawable.
            Glide.with(ThemeApp.getInstance()).load(R.drawable.default_theme_preview).into(info.imageView);
        } else if (mThemeItem.getCategory() == 17 && TextUtils.equals(
                "default", mThemeItem.getBaiduSkinToken())) {
            // Category 17 items whose skin token is "default" show a bundled demo image, chosen by
            // night mode, with rounded corners.
            if (ThemeUtils.isNightMode()) {
                Glide.with(ThemeApp.getInstance()).load(R.drawable.classic_def_skin_demo_dark_w).transform(
                                new FilletTransformation(ThemeApp.getInstance(), ImageLoadUtils.DEFAULT_RADIUS_PX))
                        .diskCacheStrategy(info.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                        .skipMemoryCache(!info.cache).into(info.imageView);
            } else {
                Glide.with(ThemeApp.getInstance()).load(R.drawable.classic_def_skin_demo_w).transform(
                                new FilletTransformation(ThemeApp.getInstance(), ImageLoadUtils.DEFAULT_RADIUS_PX))
                        .diskCacheStrategy(info.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                        .skipMemoryCache(!info.cache).into(info.imageView);
            }
        } else {
            // Display type 1 uses loader mode 8 no matter what category the item is.
            if (mThemeItem.getDisplayType() == 1) {
                ImageLoadUtils.loadImg(info, 8);
            } else if (mThemeItem.getCategory() == 12 || mThemeItem.getCategory() == 17) {
                // The default skin shows a bundled preview, chosen by night mode, until it has a
                // thumbnail, and then loads that thumbnail with mode 4.
                if (TextUtils.equals(mThemeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID)) {
                    if (TextUtils.isEmpty(mThemeItem.getThumbnail())) {
                        if (ThemeUtils.isNightMode()) {
                            Glide.with(ThemeApp.getInstance()).load(R.drawable.dark_theme_preview).transform(
                                            new FilletTransformation(ThemeApp.getInstance(), ImageLoadUtils.DEFAULT_RADIUS_PX))
                                    .diskCacheStrategy(
                                            info.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                                    .skipMemoryCache(!info.cache).into(info.imageView);
                        } else {
                            Glide.with(ThemeApp.getInstance()).load(R.drawable.default_theme_preview).transform(
                                            new FilletTransformation(ThemeApp.getInstance(), ImageLoadUtils.DEFAULT_RADIUS_PX))
                                    .diskCacheStrategy(
                                            info.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                                    .skipMemoryCache(!info.cache).into(info.imageView);
                        }
                    } else {
                        ImageLoadUtils.loadImg(info, 4);
                    }
                } else if (TextUtils.equals(mThemeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID_ADD)) {
                    // The add entry uses a bundled add image for category 17; for category 12 a
                    // thumbnail, when present, is loaded without disk cache, and otherwise a
                    // bundled add image is shown.
                    if (mThemeItem.getCategory() == 17) {
                        Glide.with(ThemeApp.getInstance()).load(R.drawable.customeize_skin_baidu_add).transform(
                                        new FilletTransformation(ThemeApp.getInstance(), ImageLoadUtils.DEFAULT_RADIUS_PX))
                                .diskCacheStrategy(info.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                                .skipMemoryCache(!info.cache).into(info.imageView);
                    } else {
                        if (!TextUtils.isEmpty(mThemeItem.getThumbnail())) {
                            info.diskcache = false;
                            ImageLoadUtils.loadImg(info, 4);
                        } else {
                            Glide.with(ThemeApp.getInstance()).load(R.drawable.customeize_skin_add).transform(
                                            new FilletTransformation(ThemeApp.getInstance(), ImageLoadUtils.DEFAULT_RADIUS_PX))
                                    .diskCacheStrategy(
                                            info.diskcache ? DiskCacheStrategy.RESOURCE : DiskCacheStrategy.NONE)
                                    .skipMemoryCache(!info.cache).into(info.imageView);
                        }
                    }
                } else {
                    // Other input skins use mode 11 in list type 11 and mode 4 everywhere else.
                    if (mListType == 11) {
                        ImageLoadUtils.loadImg(info, 11);
                    } else {
                        ImageLoadUtils.loadImg(info, 4);
                    }
                }
            } else {
                // Category 16 in list type 11 uses mode 13; every other item uses mode 4 and is
                // flagged as recommended when OnlineResCache says its data will be cached.
                if (mThemeItem.getCategory() == 16 && mListType == 11) {
                    ImageLoadUtils.loadImg(info, 13);
                } else {
                    if (app.model.OnlineResCache.INSTANCE.isRecommendDataThatWillBeCached(mThemeItem)) {
                        info.isRecommend = true;
                    }
                    ImageLoadUtils.loadImg(info, 4, mFromSettings);
                }
            }
        }
    }

    public View getItemView() {
        return mResItemLayout;
    }

    public int getResType() {
        return mResType;
    }

    public void initHolidaySkin(int type, final int actualPosition, int size) {
        if (mResItemLayout != null) {
            mResItemLayout.initHolidaySkin(type, actualPosition, size);
        }
    }

    public boolean isInterspersedList() {
        if (mResItemLayout != null) {
            return mResItemLayout.isInterspersedList();
        }
        return false;
    }

    /**
     * Whether the thumbnail loading is complete
     */
    public boolean isThumbHasLoaded() {
        return mHasLoaded;
    }

    @Override
    public void loadingComplete(String pkgId) {
        // Clearing mLoadFailedUrl lets a later failure of the same URL start another retry.
        onLoadSuccess();
        mLoadFailedUrl = null;
        mHasLoaded = true;
        if (mResItemLayout != null) {
            mResItemLayout.onFontLoadComplete();
        }
    }

    @Override
    public void loadingFailed(String url) {
        // The failure is reported with a code chosen by whether the item is downloaded; nothing is
        // reported while no item is bound.
        onLoadFail();
        mHasLoaded = false;
        if (mThemeItem != null && !mThemeItem.getFlagDownload()) {
            FFPMHelper.getInstance().reportFFPMData("10003_2", 3,
                    0, 1, url);
        } else if (mThemeItem != null && mThemeItem.getFlagDownload()) {
            FFPMHelper.getInstance().reportFFPMData("10003_10", 3,
                    0, 1, url);
        }
        if (mResItemLayout != null) {
            mResItemLayout.onFontLoadComplete();
        }
    }

    @Override
    public void loadingFailedWithData(String url, ThemeItem item) {
        mHasLoaded = false;
        if (!TextUtils.isEmpty(mLoadFailedUrl) && TextUtils.equals(mLoadFailedUrl, url)) {
            ThemeLog.d(TAG, "loadingFailedWithData,Url load failed more than one times, ingore.");
            return;
        }
        mLoadFailedUrl = url;

        // Filled here as well because holders bound through updateViewHolderWithTop may not have
        // set it yet.
        if (TextUtils.isEmpty(mThumbCachePath)) {
            mThumbCachePath = StorageManagerWrapper.getInstance().getThumbCachePath(mResType);
        }
        if (!TextUtils.isEmpty(url) && url.contains(mThumbCachePath)) {
            startLoadThumbTask(item);
            //When loading the original image of local theme fails, start downloading the thumbnail image
        } else {
            if (item.getFlagDownload()) {//Starting thumbnail image download when loading the downloaded theme's thumbnail image failed
                startLoadThumbTask(item);
            }
        }
        if (mResItemLayout != null) {
            mResItemLayout.onFontLoadComplete();
        }
    }

    /**
     * Gates the ReporterCounter add and remove calls; in this class it always returns false.
     */
    public boolean needCount() {
        return false;
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            if (FastClickUtil.isFastDoubleClick(view.getId()) && !mRecordsEditMode) {
                return;
            }
            if (mCallback != null) {
                int buttonId = 0;
                Object tag = view.getTag();
                if (tag instanceof Integer) {
                    if (view instanceof TextView || view instanceof RelativeLayout || (view instanceof TextView)) {
                        buttonId = (int) tag;
                    } else if (view.getId() == R.id.btn_try_use_interspersed_list) {
                        buttonId = (int) tag;
                    }
                }

                // Ringtone items need the phone state permission
                if (mResType == 6 && !CommonUtils2.getInstance().isLite() && !ThemeUtils.isPermissionGranted(
                        ThemeApp.getInstance(), Manifest.permission.READ_PHONE_STATE)) {
                    // When the top activity is the app's base activity, it is asked for the
                    // permission and the click is dropped; with any other top activity the click
                    // goes through to the callback.
                    Activity activity = ThemeApp.getInstance().getTopActivity();
                    if (activity instanceof VivoBaseActivity) {
                        ((VivoBaseActivity) activity).checkAppointPermission(Manifest.permission.READ_PHONE_STATE);
                        return;
                    }
                }

                mCallback.onImageClick(mItemPos, mItemPos, buttonId);
            }
        }
    }

    /**
     * Unlike onLoadSuccess and onStartBindData, this runs whatever needCount returns.
     */
    public void onLoadFail() {
        // Any failed load stops reporting through ReporterCounter.
        ReporterCounter.forbidReport();
    }

    /**
     * Removes the reporter added in onStartBindData, so each counted bind is balanced by one
     * successful load.
     */
    public void onLoadSuccess() {
        if (needCount()) {
            ReporterCounter.getInstance().removeReporter();
        }
    }

    public void onStartBindData() {
        if (needCount()) {
            ReporterCounter.getInstance().addReporter();
        }
    }

    public void setBrowserRecordsLayout(ThemeItem mThemeItem) {
        if (mResItemLayout != null) {
            mResItemLayout.setBrowserRecordsLayout(mThemeItem);
        }
    }

    /**
     * Unlike the other setters it has no null check, so it is only valid on card rows.
     */
    public void setDataCount(int dataCount) {
        this.mDataCount = dataCount;
        mResItemLayout.setDataCount(dataCount);
    }

    /**
     * Must be set before updateViewHolder, because the long-click listener is chosen only during a
     * bind.
     */
    public void setDelSelectRes(boolean isDelSelectRes) {
        mIsDelSelectRes = isDelSelectRes;
        if (mResItemLayout != null) {
            mResItemLayout.setDelSelectRes(isDelSelectRes);
        }
    }

    /**
     * Must also be set before binding, since the long-click rules and thumbnail loader read it
     * then.
     */
    public void setFromSettings(boolean isFromSettings) {
        mFromSettings = isFromSettings;
        if (mResItemLayout != null) {
            mResItemLayout.setFromSettings(isFromSettings);
        }
    }

    public void setNeedUpdateFontLayout(boolean isNeed) {
        if (mResItemLayout != null) {
            mResItemLayout.setNeedUpdateFontLayout(isNeed);
        }
    }

    public void setNeedUpdatePreviewLayout(boolean isNeedUpdatePreviewLayout) {
        if (mResItemLayout != null) {
            mResItemLayout.setNeedUpdatePreviewLayout(isNeedUpdatePreviewLayout);
        }
    }

    public void setNeedUpdateVip7Zhe(boolean isNeedUpdateVip7Zhe) {
        if (mResItemLayout != null) {
            mResItemLayout.setNeedUpdateVip7Zhe(isNeedUpdateVip7Zhe);
        }
    }

    public void setNeedUpdateVipFreeColor(boolean isNeedUpdateVipFreeColor) {
        if (mResItemLayout != null) {
            mResItemLayout.setNeedUpdateVipFreeColor(isNeedUpdateVipFreeColor);
        }
    }

    public void setOnClickCallback(final LRecyclerViewAdapter.OnImageClickListener callback) {
        // viewHolderRecycler sets this back to null, so it has to be set again after every recycle
        // or clicks are ignored.
        mCallback = callback;
    }

    public void setOnTryUseButtonClickListener(OnTryUseButtonClickListener listener) {
        if (mResItemLayout != null) {
            mResItemLayout.setOnTryUseButtonClickListener(listener);
        }
    }

    public void setTabTitle(String tabTitle) {
        mTabTitle = tabTitle;
    }

    public void setTalkbackGroupTitle(String title) {
        if (mResItemLayout != null) {
            mResItemLayout.setTalkbackGroupTitle(title);
        }
    }

    public void setTitleGone() {
        if (mResItemLayout != null) {
            mResItemLayout.setTitleGone();
        }
    }

    public void updateAiFontView(boolean isHasLoadThumb) {
        if (mResItemLayout != null) {
            mResItemLayout.updateAiFontView(isHasLoadThumb);
        }
    }

    public void updateApplyState(ThemeItem themeItem) {
        // The stored item is replaced for every row, but only non-ringtone card rows are redrawn.
        mThemeItem = themeItem;
        if (mResItemLayout != null && mResType != 6) {
            mResItemLayout.updateApplyState(themeItem);
        }
    }

    /**
     * To refresh the download progress of data packet file only
     */
    public void updateDownloadingView(int pos, ThemeItem tmpItem, boolean clickable, boolean isEditMode) {
        // Redraws only the download state; the thumbnail and listeners from the last full bind are
        // kept.
        mThemeItem = tmpItem;
        if (mResType == 6 && mRingItemLayout != null) {
            mRingItemLayout.updateLayout(pos, mThemeItem, mListType == 1, clickable, isEditMode);
        } else if (mResItemLayout != null) {
            mResItemLayout.updateDownloadView(mThemeItem, mListType);
        }
    }

    public void updateInsertListRingItemLayout() {
        if (mRingItemLayout != null) {
            mRingItemLayout.updateInsertListRingItemLayout();
        }
    }

    public void updateLiveWallPaperLayout() {
        if (mResItemLayout != null) {
            mResItemLayout.updateLiveWallPaperLayout();
        }
    }

    public void updateTalkBack(ThemeItem themeItem) {
        if (mResItemLayout != null) {
            mResItemLayout.adaptWallpaperTalkBack(themeItem);
        }
    }

    @Override
    public void updateThumb() {
        // Fonts (resType 4) get a new listener so the font loading state and completion callbacks
        // run; every other type loads with a null listener.
        if (mResType == 4) {
            PreviewImageListener<ThemeItem> listener = new PreviewImageListener<>(this, mThemeItem);
            loadThumbnail(listener);
        } else {
            loadThumbnail(null);
        }
    }

    public void updateTryUseBtnView(int pos, ThemeItem themeItem) {
        // Stores the item so later clicks and loads use it, then refreshes only the try-use
        // button.
        mThemeItem = themeItem;
        if (mResItemLayout != null) {
            mResItemLayout.updateTryUse(pos, themeItem, mListType);
        }
    }

    public void viewHolderRecycler() {
        // Pending image loads on both card image views are cancelled before the reset, and the
        // callback is dropped so the recycled row cannot report clicks for its old item.
        if (mResItemLayout != null) {
            ImageLoadUtils.cancelTask(mResItemLayout.getImageView());
            ImageLoadUtils.cancelTask(mResItemLayout.getImageViewNew());
            mResItemLayout.reset();
        }
        if (mRingItemLayout != null) {
            mRingItemLayout.release();
        }
        mCallback = null;
    }
}
