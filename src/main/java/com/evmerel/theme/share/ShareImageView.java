/*
 * Builds an off-screen share card and renders it to a bitmap. The constructor sizes the card from
 * the display width and a style code, inflates a layout, adapts its views per style, and lays it
 * out by hand. initShareImage and initShareAiImage start Glide loads, fill in the name and a QR
 * code, and then either render at once through createShareBitmap or post a delayed message to
 * handler. The public readiness flags and shareCallback are read here, and the Glide targets and
 * handler are all given this view. clearBitmap ends the card's use by cancelling messages and
 * recycling bitmaps.
 */
package com.evmerel.theme.share;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.share.ui.ShareImageHelper;
import app.share.ui.ShareImageHandler;
import app.share.ui.ShareVagueIconTarget;
import app.share.ui.ShareIconLoadListener;
import app.share.ui.ShareAiImageTarget;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.external.ability.R;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.service.ShareBitmapCallback;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.torviria.core.utils.VViewUtils;
import com.vivo.content.ImageUtil;

import app.imageloader.PerCornerRoundedTransform;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ShareImageView extends FrameLayout {
    public final View shareLayout;
    /**
     * Starts as share_icon. Styles 12 and 17 swap it for share_skin_icon, and clearBitmap sets it
     * to null.
     */
    public ImageView shareIcon;
    public final TextView shareText;
    public ImageView shareIconVague;
    public ImageView themeIcon;
    /**
     * Card size in pixels. The width is the display width minus a side margin, and the height is a
     * fixed ratio of that width per layout mode.
     */
    public final int contentWidth, contentHeight;
    public Bitmap appIconBitmap;
    public final String shareName;
    /**
     * Readiness flags checked before rendering. In this class only the constructor sets one of
     * them, iconReady, after the app icon lookup succeeds.
     */
    public boolean imageLoaded = false;
    public boolean aiImageLoaded = false;
    public boolean iconReady = false;
    public boolean aiIconReady = false;
    public ImageView aiImage;
    public final RelativeLayout aiView;
    public final RelativeLayout commonView;
    public ImageView aiThemeIcon;
    /**
     * 1 shows commonView and 2 shows aiView. It also picks a white or transparent background in
     * createShareBitmap.
     */
    public int layoutMode = 1;
    public ShareBitmapCallback shareCallback;
    /**
     * Starts equal to contentHeight. It is used by adjustShareLayoutHeight, and by
     * createShareBitmap for styles 16, 12 and 17.
     */
    public int shareHeight = 0;
    /**
     * Chooses the title colour, icon sizing and blur settings. Style 0 keeps the icon as the
     * layout inflates it.
     */
    public int style = 0;
    /**
     * Receives the delayed what=0 and what=1 messages that are posted when not every part is ready
     * yet.
     */
    public final ShareImageHandler handler = new ShareImageHandler(this);
    public Bitmap qrBitmap = null;
    public ImageView qrImageView;
    public final View shareIconBg;
    public final View shareTitleLayout;
    public final View shareIconVagueBg;

    /**
     * Order matters here: style and shareHeight must be set before adjustShareLayoutHeight runs,
     * and shareLayout must be inflated before any view lookup.
     */
    public ShareImageView(Activity activity, int layoutMode, int style, String shareName, int width) {
        super(activity);

        this.style = style;
        this.shareName = shareName;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (layoutMode == 1) {
            this.contentWidth = dm.widthPixels - getResources().getDimensionPixelSize(R.dimen.margin_56);
            // Example: a 1080 px display with a 56 px margin gives a width of 1024 and a height of
            // (int)(1024 × 1.1447369) = 1172.
            contentHeight = (int) (this.contentWidth * 1.1447369F);
        } else {
            this.contentWidth = dm.widthPixels - getResources().getDimensionPixelSize(R.dimen.margin_164);
            // Layout mode 2 uses a taller ratio, so a card 900 px wide is (int)(900 × 1.7755102) =
            // 1597 px high.
            contentHeight = (int) (this.contentWidth * 1.7755102F);
        }
        shareHeight = contentHeight;
        this.layoutMode = layoutMode;

        shareLayout = View.inflate(getContext(), R.layout.share_image_layout, null);

        qrImageView = shareLayout.findViewById(R.id.qr_icon);
        shareIcon = shareLayout.findViewById(R.id.share_icon);
        shareTitleLayout = shareLayout.findViewById(R.id.share_title_layout);
        shareIconBg = shareLayout.findViewById(R.id.share_icon_bg);
        shareIconVagueBg = shareLayout.findViewById(R.id.share_icon_vague_bg);
        // Style 16 shows the blurred backdrop instead of the plain icon background. It makes the
        // icon a square inset by large margins, then resizes the layout to shareHeight.
        if (style == 16) {
            if (shareTitleLayout != null) {
                shareTitleLayout.setBackgroundColor(ThemeApp.getInstance().getResources().getColor(R.color.share_title_layout_bg_color, null));
            }

            if (shareIconBg != null) {
                shareIconBg.setVisibility(View.GONE);
            }

            if (shareIconVagueBg != null) {
                shareIconVagueBg.setVisibility(View.VISIBLE);
            }

            ViewGroup.MarginLayoutParams params = getShareIconLayoutParams();
            if (params != null) {
                shareIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                int leftRightMargins = getResources().getDimensionPixelSize(R.dimen.margin_98);
                int topBottomMargins = getResources().getDimensionPixelSize(R.dimen.margin_80);
                params.setMargins(leftRightMargins, topBottomMargins, leftRightMargins, topBottomMargins);
                // Width and height both come from the horizontal margins, so the icon stays
                // square. A 1024 px card with 98 px margins gives 828 × 828.
                params.width = contentWidth - leftRightMargins * 2;
                params.height = contentWidth - leftRightMargins * 2;
                shareIcon.setLayoutParams(params);

                adjustShareLayoutHeight();
            }
        }

        // These styles get the same title and backdrop change as style 16, but not its square icon
        // sizing.
        if (style == 18
                || style == 9
                || style == 12
                || style == 17) {
            if (shareTitleLayout != null) {
                shareTitleLayout.setBackgroundColor(ThemeApp.getInstance().getResources().getColor(R.color.share_title_layout_bg_color, null));
            }

            if (shareIconBg != null) {
                shareIconBg.setVisibility(View.GONE);
            }

            if (shareIconVagueBg != null) {
                shareIconVagueBg.setVisibility(View.VISIBLE);
            }
        }

        shareText = shareLayout.findViewById(R.id.share_text);
        shareIconVague = shareLayout.findViewById(R.id.share_icon_vague);
        themeIcon = shareLayout.findViewById(R.id.theme_icon);

        aiView = shareLayout.findViewById(R.id.share_ai_view);
        commonView = shareLayout.findViewById(R.id.share_common_view);

        // Sets the icon size per style. The default branch falls through into case 16 to make the
        // icon visible, but its early break on missing margin params leaves the icon's visibility
        // unchanged.
        switch (style) {
            case 0:
                break;
            case 12:
            case 17: {
                adjustShareLayoutHeight();
                if (shareLayout == null) {
                    ThemeLog.w("ShareImageView", "mShareLayout is null.");
                    break;
                }

                // From here on, shareIcon points at share_skin_icon, so later loads, scale types
                // and clearBitmap act on that view.
                shareIcon = shareLayout.findViewById(R.id.share_skin_icon);
                if (shareIcon == null) {
                    ThemeLog.w("ShareImageView", "mShareIcon is null.");
                    break;
                }

                ViewGroup.MarginLayoutParams params = getShareIconLayoutParams();
                if (params == null) {
                    break;
                }

                float heightRate;
                if (style == 12) {
                    int padding = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_71);
                    // Example: with a width of 1024 and 71 px padding, the icon is 882 wide and
                    // (int)(2/3 × 882) = 588 high.
                    heightRate = 2.0f / 3.0f;
                    params.width = contentWidth - padding * 2;
                    params.height = (int) (heightRate * params.width);
                } else {
                    int padding = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_88);
                    // Style 17 uses 27:32, so a width of 848 (1024 − 2 × 88) gives a height of
                    // (int)(0.84375 × 848) = 715.
                    heightRate = 27.0f / 32.0f;
                    params.width = contentWidth - padding * 2;
                    params.height = (int) (heightRate * params.width);
                }
                shareIcon.setLayoutParams(params);

                TextView tipOfInput = shareLayout.findViewById(R.id.tip_of_input_share);
                if (tipOfInput == null) {
                    ThemeLog.w("ShareImageView", "tipOfInput is null.");
                    break;
                }

                tipOfInput.setText(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getAdaptInputTipsStr(style));
                tipOfInput.setVisibility(View.VISIBLE);
                if (shareIcon != null) {
                    shareIcon.setVisibility(View.VISIBLE);
                }
                break;
            }
            default: {
                ViewGroup.MarginLayoutParams params = getShareIconLayoutParams();
                if (params == null) {
                    break;
                }
                params.width = contentWidth - params.getMarginStart() - params.getMarginEnd();
                // The height keeps a fixed portrait ratio to the width left between the margins,
                // so 1000 px gives 1796.
                params.height = (int) (params.width * 1.7962962F);
                shareIcon.setLayoutParams(params);
            }
            // fall through
            case 16:
                if (shareIcon != null) {
                    shareIcon.setVisibility(View.VISIBLE);
                }
                break;
        }
        // Any other layout mode leaves both views as the layout inflates them.
        if (layoutMode == 1) {
            commonView.setVisibility(View.VISIBLE);
            aiView.setVisibility(View.GONE);
        } else if (layoutMode == 2) {
            aiView.setVisibility(View.VISIBLE);
            commonView.setVisibility(View.GONE);
        }

        aiThemeIcon = shareLayout.findViewById(R.id.share_ai_theme_icon);
        TextView aiThemeTitle = shareLayout.findViewById(R.id.share_ai_theme_title);
        TextView aiFontTitle = shareLayout.findViewById(R.id.share_ai_font_title);
        float fMore;
        // The titles get dimen_12 for Simplified or Traditional Chinese and dimen_10 otherwise,
        // applied as raw pixels.
        if (!ThemeUtils.isSimplifiedOrTraditionalChinese()) {
            fMore = getResources().getDimension(R.dimen.dimen_10);
        } else {
            fMore = getResources().getDimension(R.dimen.dimen_12);
        }
        aiThemeTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, fMore);
        aiFontTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, fMore);

        aiImage = shareLayout.findViewById(R.id.share_ai_img);
        // The AI image fills the whole card area.
        VViewUtils.setWidthHeight(aiImage, contentWidth, contentHeight);
        ThemeUtils.setNightMode(shareLayout.findViewById(R.id.qr_icon_bg), 0);

        // The app's own icon goes into both theme icon views. On Android Q and later a helper
        // converts it, and earlier versions redraw it through ImageUtil.
        try {
            PackageManager pm = ThemeApp.getInstance().getPackageManager();
            Drawable drawable = pm.getApplicationIcon(pm.getApplicationInfo(ThemeApp.getInstance().getPackageName(), PackageManager.GET_META_DATA));
            if (ThemeUtils.isAndroidQorLater()) {
                appIconBitmap = ShareImageHelper.getIconBitmapOnAndroidQorLater(getContext(), drawable, ThemeApp.getInstance().getPackageName());
            } else {
                appIconBitmap = ImageUtil.getInstance(getContext()).createRedrawIconBitmap(drawable);
            }
            if (appIconBitmap != null && !appIconBitmap.isRecycled()) {
                // Transparent edges are cropped off so the icon fills its view.
                appIconBitmap = ShareImageHelper.cropTransparentArea(appIconBitmap);
                themeIcon.setImageBitmap(appIconBitmap);
                aiThemeIcon.setImageBitmap(appIconBitmap);
            }
            // This is set even when no bitmap came back. Only a failed package lookup leaves
            // iconReady false.
            iconReady = true;
        } catch (PackageManager.NameNotFoundException e) {
            ThemeLog.e("ShareImageView", "initThemeIcon: e = ", e);
        }

        // shareLayout is never added to a parent here, so it is measured and laid out by hand. The
        // width is exactly contentWidth and the height at most contentHeight, then it is laid out
        // at the measured size so it can be drawn.
        shareLayout.layout(0, 0, contentWidth, contentHeight);
        shareLayout.measure(View.MeasureSpec.makeMeasureSpec(contentWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(contentHeight, View.MeasureSpec.AT_MOST));
        shareLayout.layout(0, 0, shareLayout.getMeasuredWidth(), shareLayout.getMeasuredHeight());
    }

    /**
     * Clears the view's drawable before recycling, so the view never draws a recycled bitmap.
     * Views without a BitmapDrawable are left untouched.
     */
    public static void recycleBitmap(ImageView imageView) {
        if (imageView == null) {
            return;
        }

        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                imageView.setImageBitmap(null);
                bitmap.recycle();
                ThemeLog.i("ShareImageView", "have recycled ImageView Bitmap");
            }
        }
    }

    /**
     * Returns null when there is no icon view or its params lack margins. Callers skip sizing in
     * that case.
     */
    private ViewGroup.MarginLayoutParams getShareIconLayoutParams() {
        if (shareIcon == null) {
            return null;
        }

        ViewGroup.LayoutParams layoutParams = shareIcon.getLayoutParams();
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            return null;
        }

        return (ViewGroup.MarginLayoutParams) layoutParams;
    }

    /**
     * Renders url as a black-on-white QR bitmap at share_qr_width square, trims it to the encoded
     * area, and shows it in qrImageView.
     */
    private void setQrImage(final String url) {
        try {
            BarcodeFormat format = BarcodeFormat.QR_CODE;

            QRCodeWriter writer = new QRCodeWriter();

            BitMatrix matrix = writer.encode(url, format,
                    getResources().getDimensionPixelSize(R.dimen.share_qr_width),
                    getResources().getDimensionPixelSize(R.dimen.share_qr_width));
            final int border = 1;
            // The rectangle is {left, top, width, height} of the set bits, so the copy starts at
            // the code's own corner instead of the encoder's padding.
            int[] enclosingRect = matrix.getEnclosingRectangle();
            int left = enclosingRect[0];
            int top = enclosingRect[1];

            int srcWidth = enclosingRect[2] + 1;
            int srcHeight = enclosingRect[3] + 1;

            BitMatrix croppedMatrix = new BitMatrix(srcWidth, srcHeight);
            croppedMatrix.clear();

            // Starting at border leaves column 0 and row 0 white. The cropped matrix is one larger
            // than the rectangle in each direction.
            for (int i = border; i < srcWidth; i++) {
                for (int j = border; j < srcHeight; j++) {
                    if (matrix.get(left + i, top + j)) {
                        croppedMatrix.set(i, j);
                    }
                }
            }

            int width = croppedMatrix.getWidth();
            int height = croppedMatrix.getHeight();

            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    pixels[offset + x] = croppedMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }

            // The bitmap is kept in qrBitmap so that clearBitmap can recycle it.
            qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            qrBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (qrImageView != null && !qrBitmap.isRecycled()) {
                qrImageView.setImageBitmap(qrBitmap);
            }
        } catch (Exception e) {
            // The QR icon stays empty if encoding fails.
        }
    }

    /**
     * Must run after shareLayout is inflated and shareHeight is set. It replaces shareLayout's own
     * layout params.
     */
    public final void adjustShareLayoutHeight() {
        // The icon area takes the share height minus the title bar, scaled by the display width change rate.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                shareHeight);
        shareLayout.setLayoutParams(params);

        // Example: a shareHeight of 1172, a 120 px title height and a rate of 1.0 leave the icon
        // area 1052 px high.
        View shareIconLayout = shareLayout.findViewById(R.id.share_icon_layout);
        if (shareIconLayout != null) {
            ViewGroup.LayoutParams iconLayoutParams = shareIconLayout.getLayoutParams();
            float baseHeight = ThemeApp.getInstance().getResources().getDimension(R.dimen.share_title_layout_height);
            iconLayoutParams.height = shareHeight - (int) ((baseHeight * ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance())));
            shareIconLayout.setLayoutParams(iconLayoutParams);
        }
    }

    /**
     * Ends the card's use. Pending handler messages are dropped so no delayed render fires, the
     * callback is released, and the QR and app icon bitmaps are recycled after their views are
     * cleared. initShareImage uses views nulled here, so call this last.
     */
    public void clearBitmap() {
        ThemeLog.i("ShareImageView", "clearBitmap:  ShareImageView  start clearBitmap.");
        if (shareIcon != null) {
            shareIcon = null;
        }

        if (shareIconVague != null) {
            shareIconVague = null;
        }

        if (aiImage != null) {
            aiImage = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (shareCallback != null) {
            shareCallback = null;
        }

        // qrImageView is only released when a live QR bitmap exists.
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            recycleBitmap(qrImageView);
            qrImageView = null;
            qrBitmap.recycle();
            qrBitmap = null;
        }

        // Both theme icon views show the same appIconBitmap, so both are cleared before it is
        // recycled.
        if ((appIconBitmap != null && !appIconBitmap.isRecycled())) {
            recycleBitmap(themeIcon);
            themeIcon = null;

            recycleBitmap(aiThemeIcon);
            aiThemeIcon = null;

            appIconBitmap.recycle();
            appIconBitmap = null;
        }
    }

    /**
     * Draws shareLayout into a new ARGB_4444 bitmap and returns it. If drawing fails, the partly
     * drawn bitmap is still returned. The bitmap is created before the try, so a zero size throws
     * to the caller.
     */
    public Bitmap createShareBitmap() {
        Bitmap bitmap;
        int width;
        int heightTemp;

        // These styles fixed their height through adjustShareLayoutHeight, so they render at
        // contentWidth × shareHeight. The other styles use the size from the last layout pass.
        if (style == 16
                || style == 12
                || style == 17) {
            width = contentWidth;
            heightTemp = shareHeight;
        } else {
            width = shareLayout.getWidth();
            heightTemp = shareLayout.getHeight();
        }

        bitmap = Bitmap.createBitmap(width, heightTemp, Bitmap.Config.ARGB_4444);
        try {
            Canvas canvas = new Canvas(bitmap);

            // Mode 1 gets an opaque white backdrop, and other modes fill with the transparent
            // colour resource.
            if (layoutMode == 1) {
                canvas.drawColor(Color.WHITE);
            } else {
                canvas.drawColor(mContext.getColor(R.color.transparent));
            }

            // Lays the view out again at the target size so the drawing covers the whole bitmap.
            shareLayout.layout(0, 0, width, heightTemp);
            shareLayout.draw(canvas);

            // On Android O and later the scale keeps the same size. Older versions halve both
            // sides, so 1024 × 1172 becomes 512 × 586.
            if (ThemeUtils.isAndroidOorLater()) {
                bitmap = Bitmap.createScaledBitmap(bitmap, width, heightTemp, true);
            } else {
                bitmap = Bitmap.createScaledBitmap(bitmap, width / 2, heightTemp / 2, true);
            }

            ThemeLog.i("ShareImageView", "createShareBitmap: " + bitmap.getByteCount());
        } catch (Exception e) {
            ThemeLog.e("ShareImageView", "createShareBitmap: e == ", e);
        }
        return bitmap;
    }

    /**
     * Keeps the bottom fraction multiple of the drawable's height and squeezes it vertically by
     * the same factor. Non-bitmap drawables are first drawn at their intrinsic size. multiple
     * needs to be in (0, 1] for the source rectangle to fit.
     */
    public Drawable cropDrawableTopBottom(Drawable drawable, float multiple) {
        Bitmap drawableBitmap;
        if (drawable instanceof BitmapDrawable) {
            drawableBitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            drawableBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(drawableBitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }

        Matrix matrix = new Matrix();
        matrix.preScale(1.0f, multiple);

        // Example: a height of 1000 and a multiple of 0.8 start at row 200 and take 800 rows,
        // which the matrix scales to 640. The width is kept.
        Bitmap resultBitmap = Bitmap.createBitmap(drawableBitmap,
                0,
                (int) (drawableBitmap.getHeight() * (1 - multiple)),
                drawableBitmap.getWidth(),
                (int) (drawableBitmap.getHeight() * multiple),
                matrix,
                true);
        return new BitmapDrawable(getResources(), resultBitmap);
    }

    /**
     * Starts the AI image load, then renders at once if aiIconReady and iconReady are both set.
     * Otherwise it posts message 1 to handler after 300 ms. shareCallback must be set first for
     * the immediate path to deliver anything.
     */
    public void initShareAiImage(String url) {
        Glide.with(getContext())
                .asDrawable()
                .load(url)
                .into(new ShareAiImageTarget(this));

        // 如果icon和图片都准备好了就直接
        if (aiIconReady && iconReady) {
            if (shareCallback != null) {
                shareCallback.shareImageBitmap(createShareBitmap());
            }
        } else {
            Message message = new Message();
            message.what = 1;
            handler.sendMessageDelayed(message, 300L);
        }
    }

    /**
     * Starts two loads of the same url, neither cached on disk: a blurred copy for the backdrop
     * and a corner-rounded copy for shareIcon. It then sets the name and the QR code. It renders
     * at once only when imageLoaded, iconReady and aiImageLoaded are all set, and otherwise posts
     * message 0 after 300 ms.
     */
    public void initShareImage(String name, String url, String qrUrl, int category) {
        ThemeLog.d("ShareImageView", "initShareImage.imageUrl ==" + url
                + " , name : " + name + " , qrUrl : " + qrUrl + " , category : " + category);
        int mode = 1;
        int radius = 25;
        // Styles 16 and 18 blur with radius 21 and sampling 2, instead of radius 25 and sampling
        // 1.
        if (style == 16
                || style == 18) {
            mode = 2;
            radius = 21;
        }

        // Category 18 stretches the backdrop to fill its view, and category 9 fits the whole icon
        // inside its view.
        if (category == 18) {
            shareIconVague.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        if (category == 9) {
            shareIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        Glide.with(getContext())
                .load(url)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(radius, mode)))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new ShareVagueIconTarget(this, category));

        shareText.setText(name);
        setQrImage(qrUrl);

        int radius1;
        // The corner radius comes from the icon manager, based on dimen_16 for style 16 and
        // dimen_10 otherwise. These dimens come from the app's main R class, not the imported one.
        if (style == 16) {
            radius1 = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                    ThemeApp.getInstance().getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.dimen_16),
                    100);
        } else {
            radius1 = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(),
                    ThemeApp.getInstance().getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.dimen_10),
                    100);
        }

        Glide.with(getContext())
                .asDrawable()
                .load(url)
                .transform(new PerCornerRoundedTransform(ThemeApp.getInstance(), radius1))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .addListener(new ShareIconLoadListener(this))
                .into(shareIcon);

        if (imageLoaded && iconReady && aiImageLoaded) {
            if (shareCallback != null) {
                shareCallback.shareImageBitmap(createShareBitmap());
            }
        } else {
            Message message = new Message();
            message.what = 0;
            handler.sendMessageDelayed(message, 300L);
        }
    }

    /**
     * Call this before the init methods. With no callback, the ready paths skip rendering.
     */
    public void setShareCallBack(final ShareBitmapCallback callback) {
        shareCallback = callback;
    }
}
