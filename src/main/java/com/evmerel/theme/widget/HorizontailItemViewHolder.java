/*
 * Binds one icon item of the horizontal menu: its title, its icon and an optional red dot. The
 * icon source depends on region, on whether a whole theme is in use, and on the SkinService skin.
 * updateHorizonTailData and initHolidaySkin are the entry points, and setItemView stores the item
 * and position that onClick later reports. Touches tint the icon while pressed, and clicks clear
 * the red dot and pass the item position to the callback set with setOnClickCallback.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.format.ColorUtils;
import router.ServiceLocator;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.services.commercialize.SkinService;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import image.ImageClickListener;

public class HorizontailItemViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnTouchListener {
    private static final String TAG = "HorizontailItemViewHolder";

    /**
     * Drawable names asked of SkinService; getHolidaySkinDrawable picks one of them by position.
     */
    private static final String ONLINE_ICON_RANK_NAME = "online_icon_rank";
    private static final String ONLINE_ICON_WALLPAPER_NAME = "online_icon_wallpaper";
    private static final String ONLINE_ICON_CLASS_NAME = "online_icon_class";
    private static final String ONLINE_ICON_UNLOCK_NAME = "online_icon_unlock";
    private static final String ONLINE_ICON_CLOCK_NAME = "online_icon_clock";

    private FilterImageView mIconImg;
    private TextView mIconTitle;
    private View mRootView;

    private int mPosition;
    private ViewItemVo mViewItemVo;

    private ImageClickListener mCallback;

    private Context mContext;

    public HorizontailItemViewHolder(View view) {
        super(view);
        mRootView = view;
        mContext = view.getContext();
        mIconImg = view.findViewById(R.id.icon);
        mIconTitle = view.findViewById(R.id.title);
    }


    public static View inflaterHolderView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(R.layout.horizontail_item_layout, null);
    }

    /**
     * setItemView runs first. Afterwards, only when no whole theme is in use and a skin service
     * exists, the root background takes the skin's transparent color.
     */
    public void initHolidaySkin(ViewItemVo vo, int position) {
        SkinService skinService = ServiceLocator.getService(SkinService.class);
        boolean isWholeTheme = ThemeUtils.isWholeThemeUsed();

        setItemView(vo, isWholeTheme, position);
        if (!isWholeTheme) {
            if (skinService == null)
                return;

            int mColorTransParent = skinService.getColor(R.color.transparent);
            mRootView.setBackgroundColor(mColorTransParent);
        }
    }

    private void setItemView(ViewItemVo vo, boolean isWholeThemeUsed, int position) {
        mPosition = position;
        mViewItemVo = vo;
        // Listeners and stored state are set on every bind, so a reused holder reports its current
        // item.
        mRootView.setOnClickListener(this);
        mRootView.setOnTouchListener(this);
        ThemeUtils.setNightMode(mIconImg, 0);

        SkinService skinService = ServiceLocator.getService(SkinService.class);
        int contentType = vo.getContentType();
        int category = vo.getCategory();
        String title = vo.getTitle();
        String picUrl = vo.getPicPath();
        mIconTitle.setText(title);
        mIconTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.ditail_expand_title_text_size));
        // Overseas, fixed entry drawables are used only for the wallpaper layout type or category
        // 5. The picture URL is never loaded and the red dot logic is skipped.
        if (ThemeUtils.isOverseas()) {
            if (contentType == ThemeConstants.WALLPAPER_LAYOUT_TYPE) {
                mIconImg.setBackgroundResource(R.drawable.theme_wallpaper_entry);
            } else if (category == 5) {
                mIconImg.setBackgroundResource(R.drawable.theme_unlock_entry);
            }
        } else {
            // With a whole theme, a fixed text color and the network image are used. Otherwise the
            // skin's color and drawable apply, falling back to the network image when the skin has
            // no drawable. If no skin service is found, neither branch runs and the icon and color
            // keep their previous state.
            if (isWholeThemeUsed) {
                mIconTitle.setTextColor(ColorUtils.getColor(mContext, R.color.primary_text_normal_light));
                loadImg(mIconImg, picUrl);
            } else if (skinService != null) {
                // 配色
                int mColorIconTitle = skinService.getColor(R.color.online_icon_title_color);
                mIconTitle.setTextColor(mColorIconTitle);
                // icon图标
                Drawable mDrawable = getHolidaySkinDrawable(skinService, position);
                if (mDrawable == null) {
                    loadImg(mIconImg, picUrl);
                } else {
                    mIconImg.setBackground(mDrawable);
                }
            }

            // 红点展示
            View redDotView = itemView.findViewById(R.id.red_dot_horizontal_scroll_menu_layout);
            // The dot shows only for category 14 with content type 25, and only while the stored
            // first-show flag is still set; onClick clears that flag.
            if (category == 14 && vo.getContentType() == 25 && SharedPrefUtils.getRedDotFirstShowOfHorizontalMenu()) {
                redDotView.setVisibility(View.VISIBLE);
            } else {
                redDotView.setVisibility(View.GONE);
            }
        }

    }

    private Drawable getHolidaySkinDrawable(SkinService skinService, int position) {
        Drawable mDrawable;
        // Drawables cycle every five positions in the order rank, class, wallpaper, unlock, clock;
        // for example, position 7 gives remainder 2 and the wallpaper drawable. A negative
        // position gives a negative remainder and falls to the default rank drawable.
        switch (position % 5) {
            case 0:
                mDrawable = skinService.getDrawable(ONLINE_ICON_RANK_NAME, 0);
                break;
            case 1:
                mDrawable = skinService.getDrawable(ONLINE_ICON_CLASS_NAME, 0);
                break;
            case 2:
                mDrawable = skinService.getDrawable(ONLINE_ICON_WALLPAPER_NAME, 0);
                break;
            case 3:
                mDrawable = skinService.getDrawable(ONLINE_ICON_UNLOCK_NAME, 0);
                break;
            case 4:
                mDrawable = skinService.getDrawable(ONLINE_ICON_CLOCK_NAME, 0);
                break;
            default:
                mDrawable = skinService.getDrawable(ONLINE_ICON_RANK_NAME, 0);
                break;
        }
        return mDrawable;
    }

    private void loadImg(ImageView imageView, String url) {
        ImageLoadUtils.ImageLoadInfo loadInfo = new ImageLoadUtils.ImageLoadInfo();
        loadInfo.imageView = imageView;
        loadInfo.url = url;
        loadInfo.dio_type = ImageLoadUtils.DIO_TYPE.ICON;
        ImageLoadUtils.loadImg(loadInfo, 0);
    }

    @Override
    public void onClick(View v) {
        View redDotView = v.findViewById(R.id.red_dot_horizontal_scroll_menu_layout);
        // Hiding the dot and saving false keeps it hidden on later binds, since setItemView reads
        // the same flag.
        if (redDotView != null && mViewItemVo != null && mViewItemVo.getCategory() == 14 && mViewItemVo.getContentType() == 25) {
            redDotView.setVisibility(View.GONE);
            SharedPrefUtils.saveRedDotFirstShowOfHorizontalMenu(false);
            ThemeLog.d(TAG, "click, hide red dot");
        }

        if (mCallback != null) {
            ThemeLog.d(TAG, "onClick: mPosition=" + mPosition);
            // Reports the stored item position with the other two arguments as 0; the adapter
            // replaces the first argument anyway.
            mCallback.onImageClick(0, mPosition, 0);
        }
    }

    public void setOnClickCallback(ImageClickListener callback) {
        this.mCallback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ThemeLog.d(TAG, "onTouch: ");
        int action = event.getAction();
        // Every action other than up or cancel applies the theme filter, so the icon stays tinted
        // while pressed and returns to normal on release.
        int filterColor = FilterImageView.getFilterColor(FilterImageView.FILTERTYPE.THEME);
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                filterColor = FilterImageView.getFilterColor(FilterImageView.FILTERTYPE.NORMAL);
                break;
            default:
                break;
        }
        this.mIconImg.setColorFilter(filterColor);
        // Returning false leaves the event unconsumed, so onClick still fires.
        return false;
    }

    public void updateHorizonTailData(ViewItemVo item, int position) {
        //将数据更新给initHolidaySkin进行处理
        initHolidaySkin(item, position);
    }
}
