/*
 * Binds one widget preview page: upDateView sizes the image card by the widget tag in its path,
 * then loads the image with Glide, with a separate GIF request for .gif paths. When the path list
 * is null, has no entry at the position, or holds an empty path, a GetPreviewImgTask is posted
 * instead. The task reports back through updatePreview, which writes the fetched path into the
 * shared list and calls reLoadImage to run upDateView again. At most one task is tracked in
 * previewTask, and it is cancelled before a new one starts.
 */
package com.evmerel.theme;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.task.GetPreviewImgTask;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.bumptech.glide.Priority;
import com.torviria.core.utils.G2CornerUtil;

import java.util.ArrayList;

public final class ImagePreviewViewHolder2 extends RecyclerView.ViewHolder implements GetPreviewImgTask.ImmersionCallbacks {
    public final ThemeItem themeItem;
    public final Context context;
    /**
     * This list may be shared and is changed in place by updatePreview. When it is null, every
     * upDateView call fetches through a task.
     */
    public final ArrayList<String> imagePaths;
    public ImageView pageImage = null;
    public View pageView = null;
    /**
     * Holds the newest task only. startPreviewTask cancels the previous one before replacing it.
     */
    public GetPreviewImgTask previewTask = null;
    public final View widgetImage;
    public final View widgetImageRoot;
    /**
     * This stores the last mode passed to upDateView, so reLoadImage lays the page out the same
     * way again.
     */
    public boolean centered = false;

    public ImagePreviewViewHolder2(View view,
                                  ThemeItem themeItem,
                                  ArrayList<String> pathList,
                                  Context context) {
        super(view);
        this.themeItem = themeItem;
        this.imagePaths = pathList;
        this.context = context;
        pageView = view.findViewById(R.id.detail_widget_page);
        widgetImage = view.findViewById(R.id.widget_image);
        // The layout must hold detail_widget_page_image as an ImageView, because a listener is set
        // on it right away with no null check.
        pageImage = (ImageView) view.findViewById(R.id.detail_widget_page_image);
        pageImage.setOnClickListener(new NoOpClickListener());
        widgetImageRoot = view.findViewById(R.id.widget_image_root);
    }

    public void upDateView(int position, boolean isCentered) {
        // The flag is stored before the null checks, so it still updates when the method returns
        // early.
        centered = isCentered;
        if (pageImage == null || themeItem == null || pageView == null || widgetImage == null) {
            return;
        }
        View itemView = this.widgetImage;

        // Centered mode turns off clipping on both parents so the elevated card can draw past
        // their bounds and padding. It then centres the card with a layout rule instead of a top
        // margin.
        if (isCentered) {
            if (this.widgetImageRoot instanceof RelativeLayout) {
                int paddingHorizontal = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_10);
                widgetImageRoot.setPaddingRelative(paddingHorizontal, 0, paddingHorizontal, 0);
                RelativeLayout relativeLayout = (RelativeLayout) widgetImageRoot;
                relativeLayout.setClipChildren(false);
                relativeLayout.setClipToPadding(false);
            }
            if (itemView instanceof RelativeLayout) {
                RelativeLayout relativeLayout = (RelativeLayout) itemView;
                relativeLayout.setClipChildren(false);
                relativeLayout.setClipToPadding(false);
            }
            if (this.pageView instanceof CardView) {
                CardView view = (CardView) this.pageView;
                view.setUseCompatPadding(false);
                view.setCardElevation(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_10));
                // Both branches apply the same corner setting. Only elevation, background and
                // shadow colour differ.
                G2CornerUtil.setViewG2Corner(view, ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                        ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.dimen_16), 101));
                view.setBackgroundColor(context.getColor(R.color.white));
                view.setOutlineSpotShadowColor(Color.parseColor("#66000000"));
            }
            if (pageView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pageView.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                pageView.setLayoutParams(params);
            }
        } else {
            if (this.pageView instanceof CardView) {
                CardView view = (CardView) this.pageView;
                view.setUseCompatPadding(false);
                view.setCardElevation(0);
                G2CornerUtil.setViewG2Corner(view, ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                        ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.dimen_16), 101));
            }
        }

        String imagePath = "";
        ThemeLog.i("ReviewImageViewPaperAdapter", " ImagePreviewViewHolder : upDateView");
        // If this runs, the empty imagePath also reaches the else branch below, so
        // startPreviewTask runs a second time and replaces this task.
        if (imagePaths == null) { // 数据为空下载图片
            imagePath = "";
            startPreviewTask(position);
        } else if ((imagePaths.size() - 1) >= position) { // 数据不为空取图片地址
            imagePath = imagePaths.get(position);
        }

        if (!TextUtils.isEmpty(imagePath)) { //有地址，更新
            //设置view的宽高
            int previewSize = ((int) ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.dimen_134));
            int previewSize4x2 = ((int) ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.dimen_286));
            float rate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());

            // Sizes scale with the width ratio except on fold devices. For example, 402 px times
            // 1.2 gives 482, since the cast truncates 482.4.
            if (rate != 1f && !CommonUtils2.getInstance().isFold()) {
                previewSize = (int) (previewSize * rate);
                previewSize4x2 = (int) (previewSize4x2 * rate);
            }

            ViewGroup.LayoutParams layoutParams = pageImage.getLayoutParams();
            // This cast requires pageView to sit in a RelativeLayout. Otherwise it throws a
            // ClassCastException.
            ViewGroup.MarginLayoutParams viewLayoutParams = (RelativeLayout.LayoutParams) pageView.getLayoutParams();
            // Tags are checked in this order. A path with none of them keeps its current sizes,
            // and its params are still applied below.
            if (imagePath.contains("widget_2x2")) {
                layoutParams.width = previewSize;
                layoutParams.height = previewSize;
                if (!centered) {
                    viewLayoutParams.setMargins(0, getWidgetTopOffsetQuantity(previewSize, pageView.getPaddingTop()), 0, 0);
                }

            } else if (imagePath.contains("widget_4x2")) {
                layoutParams.width = previewSize4x2;
                layoutParams.height = previewSize;
                if (!centered) {
                    viewLayoutParams.setMargins(0, getWidgetTopOffsetQuantity(previewSize, pageView.getPaddingTop()), 0, 0);
                }

            } else if (imagePath.contains("widget_4x4")) {
                // On fold devices, the 4x4 preview uses its own square dimension instead of the
                // scaled 286 size.
                if (CommonUtils2.getInstance().isFold()) {
                    previewSize4x2 = (int) ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.widget_panel_preview_height_width_M);
                }
                layoutParams.width = previewSize4x2;
                layoutParams.height = previewSize4x2;
                if (!centered) {
                    viewLayoutParams.setMargins(0, getWidgetTopOffsetQuantity(previewSize4x2, pageView.getPaddingTop()), 0, 0);
                }
            }

            pageView.setLayoutParams(viewLayoutParams);
            pageImage.setLayoutParams(layoutParams);
            pageImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        if (!TextUtils.isEmpty(imagePath)) {
            if (!TextUtils.isEmpty(imagePath) && context != null) {
                try {
                    // 清除imagePath后面的参数信息
                    if (imagePath.contains(".gif?duration")) {
                        imagePath = imagePath.replaceAll("\\?duration=\\d+", "");
                    }
                    int index = imagePath.indexOf("?");
                    if (index != -1) {
                        imagePath = imagePath.substring(0, index);
                    }
                    // The check runs after stripping, so a tagged GIF path is still treated as a
                    // GIF.
                    boolean isGif = imagePath.endsWith(".gif");
                    DiskCacheStrategy diskStrategy = DiskCacheStrategy.ALL;
                    if (isGif) {
                        RequestOptions options = new RequestOptions()
                                .diskCacheStrategy(diskStrategy);
                        Glide.with(context).asGif().frame(30L)
                                .load(imagePath).apply(options)
                                .transition(DrawableTransitionOptions.withCrossFade(250)).into(new GifLoadTarget(this, position));
                    } else {
                        Glide.with(context)
                                .asDrawable().load(imagePath).diskCacheStrategy(diskStrategy).priority(Priority.IMMEDIATE)
                                .transition(DrawableTransitionOptions.withCrossFade(250)).into(new ReviewImageTarget(this, position));
                    }
                } catch (Exception e) {
                    ThemeLog.e("ReviewImageViewPaperAdapter", "loadImg error == ", e);
                }
            }
        } else {
            // 数据为空下载图片 - 重新刷新数据
            startPreviewTask(position);
        }
    }

    /**
     * The task carries the theme item and position. Registering this holder as its immersion
     * callback routes the result to updatePreview.
     */
    public final void startPreviewTask(int position) {
        exitGetPreImgTask();
        previewTask = new GetPreviewImgTask(this.themeItem, position);
        previewTask.setImmersionCallbacks(this);
        ThreadManager.getInstance().postTask(previewTask, new String[]{""});
    }


    /**
     * The reference is kept after cancelling. Callbacks are cleared first, and cancel is skipped
     * when the task is already cancelled.
     */
    public void exitGetPreImgTask() {
        if (previewTask != null) {
            previewTask.setCallBacks(null);
            if (!previewTask.isCancelled()) {
                previewTask.cancel(true);
            }
        }
    }


    /**
     * Returns the top margin that centres a preview of the given height on the screen, minus the
     * page padding and a fixed offset. A height equal to the scaled 134 size counts as a one-row
     * preview, and any other height uses the 286 size. For example, screen 2400, preview 402,
     * padding 20 and offset 210 give (2400 - 402) / 2 = 999, then 999 - 230 = 769.
     */
    public int getWidgetTopOffsetQuantity(int height, int padding) {
        float rate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        int screenHeight = DensityUtil.getScreenHeight(ThemeApp.getInstance());
        int widgetPreSuggest = (int) ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.dimen_134);
        int widgeRange = (int) ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.dimen_286);
        int widgetPreOffset = (int) ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.dimen_70);

        if (rate != 1f) {//按比例调整view的高度和顶部偏移量
            // The compound assignment truncates to int the same way the cast in upDateView does.
            // This keeps the height comparison below matching for scaled one-row previews.
            widgetPreSuggest *= rate;
            widgeRange *= rate;
            widgetPreOffset *= rate;
        }
        int top = (height == widgetPreSuggest) ? (screenHeight - widgetPreSuggest) / 2 : (screenHeight - widgeRange) / 2;
        return top - (padding + widgetPreOffset);
    }


    public void reLoadImage(int position) {
        // Only positions that already have an entry are reloaded. With a null list nothing
        // happens.
        if (imagePaths != null && position >= 0 && imagePaths.size() > position) {
            upDateView(position, centered);
        }
    }

    public void release() {
    }

    /**
     * The fetched path gets the old entry's widget tag appended as a query, so the sizing still
     * works and the tag is stripped again before loading. An entry that this does not change (untagged,
     * or already the fetched path, whose load just failed) is not reloaded, so a failing image is
     * not asked again and again. An empty path or an out-of-range item is ignored.
     */
    @Override
    public void updatePreview(String path, int item) {
        if (!TextUtils.isEmpty(path) && imagePaths != null && imagePaths.size() > item) {
            // The old entry is kept so the reload below runs only when the entry actually changed.
            String before = imagePaths.get(item);
            if (imagePaths.get(item).contains("widget_2x2")) {
                imagePaths.set(item, path + "?widget_2x2");
            } else if (imagePaths.get(item).contains("widget_4x2")) {
                imagePaths.set(item, path + "?widget_4x2");
            } else if (imagePaths.get(item).contains("widget_4x4")) {
                imagePaths.set(item, path + "?widget_4x4");
            }
            // The task is cancelled after any usable result, even when the entry stays the same.
            exitGetPreImgTask();
            if (!before.equals(imagePaths.get(item))) {
                reLoadImage(item);
            }
        }
    }
}
