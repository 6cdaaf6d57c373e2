/*
 * Pager adapter that shows ThemeItem gifts as cards and loops once there are three or more.
 * instantiateItem maps a virtual position onto a real index and reuses or inflates a cached card
 * view. It then sizes the card for fold or scaled screens, gives it a rounded outline, fills in
 * the name, type label and image, and adds it to the container. destroyItem only detaches the
 * view, so viewCache keeps one view per real index for later reuse. Each card is tagged with its
 * virtual position and gets the click listener set through setOnClickListener, when there is one.
 */
package app.splash;

import com.evmerel.theme.utils.CommonUtils2;
import android.content.res.Resources;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.external.R;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ScreenUtils;
import app.fold.FoldScreenUtils;
import app.task.FontSizeUtils;

import java.util.ArrayList;
import java.util.List;

public final class GiftPagerAdapter extends PagerAdapter {
    /**
     * Maps each real item index to the last card view inflated for it; entries are replaced but
     * never removed.
     */
    public final SparseArray viewCache;
    /**
     * Gift items as passed to the constructor, which stores the reference without copying.
     */
    public final ArrayList items;
    /**
     * Attached to each card as it is bound, so a listener set later only reaches cards bound
     * afterwards.
     */
    public View.OnClickListener clickListener;

    public GiftPagerAdapter(ArrayList<ThemeItem> items) {
        this.items = items;
        viewCache = new SparseArray<>();
    }

    @Override
    public int getCount() {
        // With three or more items the pager reports 8,000,000 pages so that it appears to loop.
        // With fewer items each one is shown once, and a null list gives an empty pager.
        if (items == null) return 0;
        else if (items.size() >= 3) return 8000000;
        else return items.size();
    }

    /**
     * Unlike getCount it has no null check, so it needs a non-null list.
     */
    public int getRealCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }



    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 处理无限循环逻辑
        int realPosition = position % items.size();

        // 1. 尝试从栈中获取沉淀的View
        View view = (View) viewCache.get(realPosition);

        // 2. 判断View状态
        if (view == null) {
            // 若栈为空返回的view，LayoutInflater 直接inflate的view未被父布局持有，可不进行状态判断
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.gift_item_layout, container, false);
            // Cached so that a later position with the same real index can reuse this view once it
            // has been detached.
            viewCache.put(realPosition, view);

        } else if (view.getParent() != null) {
            // 若栈中返回的view被显示在界面上了，再次inflate一个，并且存入栈中，供下次使用
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.gift_item_layout, container, false);
            // The new view replaces the cached one; the view still on screen stays with the pager
            // until destroyItem removes it.
            viewCache.put(realPosition, view);

        }
        ImageView gift_img = view.findViewById(R.id.gift_img);
        TextView gift_name = view.findViewById(R.id.gift_name);
        TextView typeTxt = view.findViewById(R.id.tv_gift_item_type);

        RelativeLayout strokeImg = view.findViewById(R.id.tab_head_item_stroke_img);
        Resources res = ThemeApp.getInstance().getResources();
        CommonUtils2 deviceInfo = CommonUtils2.getInstance();
        // On foldable devices the image gets fixed inner or outer screen dimensions. Other devices
        // scale the card, the image and the stroke by the width change rate instead.
        if (deviceInfo.isFold() && gift_img != null) {
            ViewGroup.LayoutParams lp = gift_img.getLayoutParams();
            if (FoldScreenUtils.isInnerScreen()) {
                lp.width = res.getDimensionPixelSize(R.dimen.gift_viewpager_item_image_width_inner);
                lp.height = res.getDimensionPixelSize(R.dimen.gift_viewpager_item_image_height_inner);
            } else {
                lp.width = res.getDimensionPixelSize(R.dimen.gift_viewpager_item_image_width_outer);
                lp.height = res.getDimensionPixelSize(R.dimen.gift_viewpager_item_image_height_outer);
            }
            gift_img.setLayoutParams(lp);
        } else {
            float changeRate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
            // A rate of exactly 1 keeps the XML sizes. Example: with rate 1.5, a 200 px width
            // becomes 300 px.
            if (changeRate != 1f) {
                float width = res.getDimensionPixelOffset(R.dimen.gift_viewpager_width);
                float imgHeight = res.getDimensionPixelOffset(R.dimen.gift_viewpager_img_height);
                float height = res.getDimensionPixelOffset(R.dimen.gift_viewpager_height);
                // These params exist because the view was inflated with the container as its root,
                // which generates layout params without attaching.
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = (int) (height * changeRate);
                layoutParams.width = (int) (width * changeRate);
                view.setLayoutParams(layoutParams);
                if (gift_img != null) {
                    layoutParams = gift_img.getLayoutParams();
                    layoutParams.height = (int) (imgHeight * changeRate);
                    layoutParams.width = (int) (width * changeRate);
                    gift_img.setLayoutParams(layoutParams);
                }
                if (strokeImg != null) {
                    layoutParams = strokeImg.getLayoutParams();
                    layoutParams.height = (int) (imgHeight * changeRate);
                    layoutParams.width = (int) (width * changeRate);
                    strokeImg.setLayoutParams(layoutParams);
                }
            }
        }

        // The outline is computed apart from the branch above, so on fold devices it still uses
        // the scaled base size and not the fold image dimensions.
        float width = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.gift_viewpager_width);
        float imageH = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.gift_viewpager_img_height);
        float changeRate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        if (changeRate != 1f) {
            width *= changeRate;
            imageH *= changeRate;
        }
        // The outline covers the card width by the image height, not the full card height.
        view.setOutlineProvider(
                new RoundRectOutline(
                        width,
                        imageH
                )
        );

        ThemeItem themeItem = (ThemeItem) items.get(realPosition);
        int resType = themeItem.getCategory();
        gift_name.setText(themeItem.getName());

        RelativeLayout.LayoutParams originalLayoutParams = (RelativeLayout.LayoutParams) gift_name.getLayoutParams();
        // A true result removes the name's top margin; otherwise margin_10 is set again. This
        // matters because a reused view may still carry the margin from an earlier bind.
        if (FontSizeUtils.resetFontsizeIfneeded(
                ThemeApp.getInstance().getTopActivity(),
                gift_name,
                6
        )) {
            originalLayoutParams.setMargins(0, 0, 0, 0);
        } else {
            originalLayoutParams.setMargins(
                    0,
                    ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_10),
                    0,
                    0
            );
        }
        gift_name.setLayoutParams(originalLayoutParams);

        // Category codes map to labels: 1 theme, 2 wallpaper, 4 font, 5 unlock, 7 clock. Any other
        // code keeps the theme label.
        int resTypeResId = R.string.tab_theme;
        switch (resType) {
            case 1:
                resTypeResId = R.string.tab_theme;
                break;
            case 2:
                resTypeResId = R.string.wallpaper;
                break;
            case 4:
                resTypeResId = R.string.tab_font;
                break;
            case 5:
                resTypeResId = R.string.tab_unlock;
                break;
            case 7:
                resTypeResId = R.string.clock_name;
                break;
            default:
                break;
        }
        typeTxt.setText(ThemeApp.getInstance().getResources().getString(resTypeResId).toLowerCase());
        String url;
        // Category 4 uses the first preview URL, or an empty string when there is none; the other
        // categories use the thumbnail.
        if (resType == 4) {
            url = "";
            List pkgUrls = themeItem.getPreviewUrlList();
            if (pkgUrls != null && pkgUrls.size() > 0) {
                url = (String) pkgUrls.get(0);
            }
        } else {
            url = themeItem.getThumbnail();
        }
        ImageLoadUtils.ImageLoadInfo imageLoadInfo = new ImageLoadUtils.ImageLoadInfo();
        imageLoadInfo.imageView = gift_img;
        imageLoadInfo.url = url;
        imageLoadInfo.dio_type=ImageLoadUtils.DIO_TYPE.ROUND;
        ImageLoadUtils.loadImg(imageLoadInfo, 7);
        // The tag holds the virtual position, not the real index, so a click handler must take it
        // modulo getRealCount(). For example, with 5 items, tag 12 is item 2.
        view.setTag(position);
        if (clickListener != null) {
            view.setOnClickListener(clickListener);
        }
        // Adding without a parent check relies on the reuse step above having replaced any view
        // that is still attached.
        container.addView(view);
        return view;
    }



    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 销毁时直接移除，保存信息的map不做删除
        container.removeView((View) object);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
}
