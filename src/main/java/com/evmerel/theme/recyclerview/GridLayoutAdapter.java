/*
 * A RecyclerView adapter that shows a grid of category items, each with a picture, an outline
 * stroke and a title. setType picks which of two item layouts and holder classes
 * onCreateViewHolder builds, so it has to be set before holders are created. onBindViewHolder
 * fills the title, sizes the views for fold devices, puts a rounded stroke background behind the
 * picture, starts the picture load through loadImage, and wires click and touch handlers that
 * report currentPos and the item position to the listener. The items live in the adapter's own
 * list, which updateList refills before redrawing the whole grid.
 */
package com.evmerel.theme.recyclerview;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.AnimRelativeLayout;
import com.evmerel.theme.widget.FilterImageView;
import com.torviria.core.utils.VRoundedCornerDrawable;

import java.util.ArrayList;

import app.fold.FoldScreenUtils;

public class GridLayoutAdapter extends RecyclerView.Adapter<GridLayoutAdapter.ImageViewHolder> {
    /**
     * The adapter's own container: updateList clears and refills this instance instead of
     * replacing it, so the reference returned by getList stays the one being shown.
     */
    public ArrayList<ViewItemVo> list = new ArrayList<>();
    /**
     * Sent as the first argument of every item click. It is read when the click happens, so a
     * setPos call takes effect without rebinding.
     */
    public int currentPos;
    public LRecyclerViewAdapter.OnImageClickListener resItemClickListener;
    public int type;
    public int style;

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageViewHolder holder;
        // The viewType argument is ignored, so every holder is built for the current type. The
        // layout is inflated without a parent, and the layout manager supplies the item's layout
        // params.
        if (type == GridLayoutViewHolder.TYPE_STYLE_ONE) {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.class_type_layout, null);
            holder = new ImageStyleOneHolder(layout);
        } else {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.class_no_title_type_layout, null);
            holder = new ImageStyleTwoHolder(layout);
        }

        return holder;
    }

    /**
     * Changing the type later does not rebuild existing holders. Binding still works because
     * onBindViewHolder checks the holder's class rather than the type field.
     */
    public void setType(int type, int style) {
        this.type = type;
        this.style = style;
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, final int position) {
        final ViewItemVo vo = list.get(position);
        // The corner radius is recomputed on every bind from the stroke-corner dimension and is
        // shared by the stroke backgrounds of both holder styles.
        int corner = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.class_stroke_corner_radius),
                        true, 100, 4);
        if (holder instanceof ImageStyleOneHolder) {
            ImageStyleOneHolder styleOneHolder = (ImageStyleOneHolder) holder;
            // In style one, items whose category is 4 show an empty title.
            if (vo.getCategory() == 4) {
                styleOneHolder.titleView.setText("");
            } else {
                styleOneHolder.titleView.setText(vo.getTitle() + "");
            }
            // Fold sizing is reapplied on each bind, so a recycled holder picks up the fold and
            // orientation state current at bind time, not only the state from its constructor.
            styleOneHolder.applyFoldLayout();
            setVRoundedCornerDrawable(styleOneHolder.strokeImageView, corner);
            loadImage(styleOneHolder.imageView, vo.getPicPath(), true, position);
        } else {
            ImageStyleTwoHolder holder_two = (ImageStyleTwoHolder) holder;
            holder_two.titleView.setText(vo.getTitle() + "");
            holder_two.resetFoldLayoutParams(holder_two.imageView);
            setVRoundedCornerDrawable(holder_two.strokeView, corner);
            loadImage(holder_two.imageView, vo.getPicPath(), false, position);
        }

        // The accessibility text is the category description followed directly by the title, with
        // no separator.
        String catgoryDesc = AccessibilityUtils2.getCategoryDesc(vo.getCategory());
        String title = vo.getTitle();
        String textDesc = catgoryDesc + title;
        AccessibilityUtils2.setDoubleTapDesc(holder.rootView, textDesc);
        // The listener field is read at click time, so a null listener makes clicks do nothing.
        // The third argument passed to onImageClick is always 0 here.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resItemClickListener != null){
                    resItemClickListener.onImageClick(currentPos, position, 0);
                }
            }
        });
        // Any event other than up or cancel, such as down or move, tints the picture with the ICON
        // filter color. Up and cancel restore the NORMAL color. Returning false leaves the event
        // unconsumed, so the click listener still fires.
        holder.rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                int color = FilterImageView.getFilterColor(FilterImageView.FILTERTYPE.ICON);
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    color = FilterImageView.getFilterColor(FilterImageView.FILTERTYPE.NORMAL);
                }
                if (holder.getImageView() != null) {
                    holder.getImageView().setColorFilter(color);
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list. The shown code never sets the list to null.
        return list == null ? 0 : list.size();
    }

    /**
     * A new drawable is built on every call. The stroke is 0.5dp wide on fold devices and 0.3dp
     * otherwise, converted to pixels. A null view is skipped.
     */
    public void setVRoundedCornerDrawable(View mImageStrokeView, int mCorner) {
        if (mImageStrokeView == null) {
            return;
        }

        VRoundedCornerDrawable mRoundedCornerDrawable = new VRoundedCornerDrawable(
                mCorner, 0, ThemeApp.getInstance().getResources().getColor(R.color.local_resource_stroke_v2),
                DensityUtil.dp2px(CommonUtils2.getInstance().isFold() ? 0.5f : 0.3f));
        mRoundedCornerDrawable.setG2RoundRect(true);
        mImageStrokeView.setBackground(mRoundedCornerDrawable);
    }


    /**
     * Base holder: rootView is the item root that receives the click, touch and accessibility
     * setup, and getImageView supplies the view the touch handler tints.
     */
    public abstract class ImageViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
        }

        public abstract ImageView getImageView();

        /**
         * Does nothing unless the device is a fold device and the view and its resources exist. It
         * writes the same dimension to width and height, so the view is square. That dimension
         * depends on whether this is the first fold screen, on its orientation and on
         * FoldScreenUtils.newUiEnabled; other fold devices use the outer size. The existing layout
         * params are changed in place and then set again so the view lays out anew.
         */
        public void resetFoldLayoutParams(ImageView imageView) {
            if (!CommonUtils2.getInstance().isFold()) {
                return;
            }
            if (imageView == null) {
                return;
            }
            Resources res = imageView.getResources();
            if (res == null) {
                return;
            }
            ViewGroup.LayoutParams imageViewLayoutParams = imageView.getLayoutParams();
            if (ThemeUtils.isFirstFoldScreen(imageView.getContext())) {
                if (app.fold.FoldScreenUtils.isScreenLandscape(imageView.getContext())) {
                    imageViewLayoutParams.width = res.getDimensionPixelSize(FoldScreenUtils.newUiEnabled ? R.dimen.size_typification_item_inner_land_new_fold_series : R.dimen.size_typification_item_inner_land);
                    imageViewLayoutParams.height = res.getDimensionPixelSize(FoldScreenUtils.newUiEnabled ? R.dimen.size_typification_item_inner_land_new_fold_series : R.dimen.size_typification_item_inner_land);
                } else {
                    imageViewLayoutParams.width = res.getDimensionPixelSize(FoldScreenUtils.newUiEnabled ? R.dimen.size_typification_item_inner_por_new_fold_series : R.dimen.size_typification_item_inner_por);
                    imageViewLayoutParams.height = res.getDimensionPixelSize(FoldScreenUtils.newUiEnabled ? R.dimen.size_typification_item_inner_por_new_fold_series : R.dimen.size_typification_item_inner_por);
                }
            } else {
                imageViewLayoutParams.width = res.getDimensionPixelSize(R.dimen.size_typification_item_outer);
                imageViewLayoutParams.height = res.getDimensionPixelSize(R.dimen.size_typification_item_outer);
            }
            imageView.setLayoutParams(imageViewLayoutParams);
        }
    }

    /**
     * Style one has a separate stroke ImageView over the picture and an AnimRelativeLayout
     * wrapper. In the constructor the width-rate scaling runs first, so on fold devices
     * applyFoldLayout overwrites those sizes.
     */
    public class ImageStyleOneHolder extends ImageViewHolder {
        public ImageView imageView;
        public ImageView strokeImageView;
        public TextView titleView;
        public AnimRelativeLayout animLayout;

        public ImageStyleOneHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_class_type);
            strokeImageView = itemView.findViewById(R.id.img_class_type_stroke);
            animLayout = itemView.findViewById(R.id.animRelativeLayout);
            ThemeUtils.setNightMode(strokeImageView, 0);
            titleView = itemView.findViewById(R.id.tv_class_type_name);
            adjustWidthDpChangeLayout();
            if (CommonUtils2.getInstance().isFold()) {
                applyFoldLayout();
            }
        }

        @Override
        public ImageView getImageView() {
            return imageView;
        }

        /**
         * The picture and the stroke get identical sizes so the outline stays aligned with the
         * picture. Only the wrapper's bottom padding changes: margin_9 on the first fold screen,
         * class_style_type_two_padding on other fold devices.
         */
        public final void applyFoldLayout() {
            if (!CommonUtils2.getInstance().isFold()) {
                return;
            }
            resetFoldLayoutParams(imageView);
            resetFoldLayoutParams(strokeImageView);
            if (ThemeUtils.isFirstFoldScreen(animLayout.getContext())) {
                animLayout.setPadding(0, 0, 0, rootView.getContext().getResources().getDimensionPixelSize(R.dimen.margin_9));
            } else {
                animLayout.setPadding(0, 0, 0, rootView.getContext().getResources().getDimensionPixelSize(R.dimen.class_style_type_two_padding));
            }
        }

        /**
         * Scales the style-one base dimensions by the width change rate, and a rate of exactly 1.0
         * leaves the XML sizes alone. For example, a 201px width with rate 1.1 gives 221.1, and
         * the int cast truncates it to 221. The picture and the stroke receive the same size.
         */
        public final void adjustWidthDpChangeLayout() {
            float changeRate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
            if (changeRate == 1.0f) {
                return;
            }

            if (imageView != null) {
                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                lp.width = (int) (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.class_style_type_one_width) * changeRate);
                lp.height = (int) (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.class_style_type_one_height) * changeRate);
                imageView.setLayoutParams(lp);
            }

            if (strokeImageView != null) {
                ViewGroup.LayoutParams lp = strokeImageView.getLayoutParams();
                lp.width = (int) (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.class_style_type_one_width) * changeRate);
                lp.height = (int) (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.class_style_type_one_height) * changeRate);
                strokeImageView.setLayoutParams(lp);
            }
        }
    }

    /**
     * Style two uses a plain View as the stroke. Only imageView is resized, both here and during
     * binding.
     */
    public class ImageStyleTwoHolder extends ImageViewHolder {
        public View strokeView;
        public ImageView imageView;
        public TextView titleView;

        public ImageStyleTwoHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_class_type);
            titleView = itemView.findViewById(R.id.tv_class_type_name);
            strokeView = itemView.findViewById(R.id.class_layout_stroke);
            adjustWidthDpChangeLayout();
            resetFoldLayoutParams(imageView);
        }


        @Override
        public ImageView getImageView() {
            return imageView;
        }

        /**
         * Same scaling as style one, but it uses the style-two width and height dimensions and
         * only touches the picture.
         */
        private void adjustWidthDpChangeLayout() {
            float changeRate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
            if (changeRate == 1.0f) {
                return;
            }

            if (imageView != null) {
                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                lp.width = (int) (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.class_style_type_two_width) * changeRate);
                lp.height = (int) (ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.class_style_type_two_height) * changeRate);
                imageView.setLayoutParams(lp);
            }
        }
    }

    /**
     * On pads the picture is stretched to fill its bounds with FIT_XY. Style one (isAlpha true)
     * loads with GRID_ROUND rounding and style two with CLASS_ROUND.
     */
    public final void loadImage(ImageView imageView, String url, boolean isAlpha, int position) {
        ImageLoadUtils.ImageLoadInfo loadInfo = new ImageLoadUtils.ImageLoadInfo();
        loadInfo.imageView = imageView;
        if (CommonUtils2.getInstance().isPad()) {
            loadInfo.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        loadInfo.url = url;
        if (list.get(position) != null) {
            loadInfo.firstFrame = list.get(position).getFirstFrame();
        }

        loadInfo.dio_type = isAlpha ? ImageLoadUtils.DIO_TYPE.GRID_ROUND : ImageLoadUtils.DIO_TYPE.CLASS_ROUND;
        // The placeholder background color repeats along the grid: with a five-entry color array,
        // position 7 would use index 2.
        loadInfo.bgColorIndex = position % ThemeConstants.BACKGROUD_COLOR.length;
        ImageLoadUtils.loadImg(loadInfo, 1);
    }

    /**
     * Copies the given items, so later changes to the caller's list don't reach the grid, and null
     * or empty input leaves the grid empty. The argument must not be the list returned by getList,
     * because clear runs before the copy and would leave nothing to copy.
     */
    public void updateList(ArrayList<ViewItemVo> list) {
        this.list.clear();
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }
        // Rebinds every visible item, which also reapplies fold sizing and reloads the pictures.
        notifyDataSetChanged();
    }

    /**
     * Returns the live list. Changes made through it appear only after a notify call on the
     * adapter.
     */
    public ArrayList<ViewItemVo> getList() {
        return list;
    }

    public void setPos(int pos) {
        this.currentPos = pos;
    }

    public int getPos() {
        return currentPos;
    }

    public void setResItemClickListener(LRecyclerViewAdapter.OnImageClickListener resItemClickListener) {
        this.resItemClickListener = resItemClickListener;
    }

    public int getType() {
        return type;
    }

}
