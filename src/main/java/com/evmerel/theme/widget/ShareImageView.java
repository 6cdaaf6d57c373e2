/*
 * Renders an offscreen share card (title, rounded preview image, blurred backdrop, app icon and a
 * QR code) and hands the result to a callback as one bitmap. The inflated layout is not added as a
 * child; it is measured and laid out by hand at construction and later drawn straight onto a
 * canvas. Image loads run asynchronously through Glide and each sets a ready flag when done. A
 * main-thread Handler polls those flags every 300 ms and calls createShareBitmap once the flags
 * needed by the chosen mode are all set. clearBitmap stops the polling, drops the callback and
 * recycles the QR and icon bitmaps.
 */
package com.evmerel.theme.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import app.share.ui.ShareImageHelper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import transforms.VRoundedCornerTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.Encoder;
import com.vivo.content.ImageUtil;

import java.io.ByteArrayOutputStream;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ShareImageView extends FrameLayout {
    private static final String TAG = "ShareImageView";
    private ImageView mRqCode;          //二维码
    private TextView mShareText;        //标题
    private ImageView mShareIcon;       //分享图
    /**
     * The app icon bitmap, shown in both the common and AI icon views and recycled in clearBitmap.
     */
    private Bitmap iconBitmap;

    private ImageView mShareAiIcon;       //分享图
    private ImageView mShareAiThemeIcon;
    private ImageView mShareVagueIcon;  //模糊背景
    private ImageView mThemeIcon;
    private ShareCallBack shareCallBack;
    private View mShareLayout;
    /**
     * Screen width minus the margin_56 dimension; e.g. 1080 px less 168 px gives a 912 px wide
     * card.
     */
    private int width; //view的宽
    private int height; //view的高
    /**
     * 0 keeps the default preview view, 12 switches to the skin preview view, and any other value
     * shows the station overlay (see initResTypeLayout).
     */
    private int resType = 0;
    /**
     * Ready flags set by the async loaders and read by mHandler; the shown code sets them to true
     * and never back to false.
     */
    private boolean shareImageShow = false;
    private boolean shareVagueImageShow = false;
    private boolean shareThemeShow = false;
    private boolean shareAiImageShow = false;
    /**
     * Kept so clearBitmap can recycle it after the QR view is cleared.
     */
    private Bitmap qrBitmap = null;

    /**
     * Only one of these two containers is shown, chosen by the refreshLayout argument of the
     * constructor.
     */
    private RelativeLayout mShareAiView;
    private RelativeLayout mShareCommonView;

    /**
     * Values accepted for the constructor's refreshLayout argument.
     */
    public static final int SHOW_REFRESH_SHARE_IMAGE_LAYOUT = 1;
    public static final int SHOW_AI_REFRESH_SHARE_IMAGE_LAYOUT = 2;

    /**
     * Message codes for the two polling loops in mHandler.
     */
    private static final int MSG_REFRESH_SHOW_SHARE_IMAGE = 0;
    private static final int MSG_AI_REFRESH_SHOW_SHARE_IMAGE = 1;

    /**
     * Built without a Looper argument, so it runs on the thread that creates this view; it
     * re-posts itself every 300 ms until the flags are ready or clearBitmap removes its messages.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_REFRESH_SHOW_SHARE_IMAGE) {
                ThemeLog.i(TAG, "handleMessage: " + TAG + " " + "MSG_REFRESH_SHOW_SHARE_IMAGE");
                // The common card needs the blurred backdrop, the preview image and the app icon
                // before it is drawn.
                if (!shareVagueImageShow || !shareImageShow || !shareThemeShow) {
                    Message message = new Message();
                    message.what = MSG_REFRESH_SHOW_SHARE_IMAGE;
                    mHandler.sendMessageDelayed(message, 300);
                } else {
                    if (shareCallBack != null) {
                        shareCallBack.shareImageBitmap(createShareBitmap());
                    }
                }
            } else if (msg.what == MSG_AI_REFRESH_SHOW_SHARE_IMAGE) {
                ThemeLog.i(TAG, "handleMessage: " + TAG + " " + "MSG_REFRESH_SHOW_SHARE_IMAGE");
                // The AI card needs only the AI image and the app icon.
                if (shareAiImageShow && shareThemeShow) {
                    if (shareCallBack != null) {
                        shareCallBack.shareImageBitmap(createShareBitmap());
                    }
                } else {
                    Message message = new Message();
                    message.what = MSG_AI_REFRESH_SHOW_SHARE_IMAGE;
                    mHandler.sendMessageDelayed(message, 300);
                }
            }
        }
    };

    /**
     * refreshLayout picks the common or AI container; resType must be stored before init, because
     * initResTypeLayout reads it.
     */
    public ShareImageView(Activity context, int refreshLayout, int resType) {
        super(context);
        this.resType = resType;
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels - getResources().getDimensionPixelSize(R.dimen.margin_56);
        // Screen height acts only as an upper bound; layoutView measures with AT_MOST, so the card
        // can end up shorter.
        height = dm.heightPixels;
        init(refreshLayout);
    }

    public void setShareCallBack(ShareCallBack callBack) {
        shareCallBack = callBack;
    }

    /**
     * Receives the finished card bitmap on the handler thread or directly from an init call.
     */
    public interface ShareCallBack {
        void shareImageBitmap(Bitmap bitmap);
    }

    /**
     * Lookups must come before initResTypeLayout, since it may replace mShareIcon with another
     * view, and layoutView must come last so the card has a size.
     */
    private void init(int refreshShareImageLayout) {
        mShareLayout = View.inflate(getContext(), R.layout.share_image_layout, null);
        mRqCode = mShareLayout.findViewById(R.id.qr_icon);
        mShareIcon = mShareLayout.findViewById(R.id.share_icon);
        mShareText = mShareLayout.findViewById(R.id.share_text);
        mShareVagueIcon = mShareLayout.findViewById(R.id.share_icon_vague);
        mThemeIcon = mShareLayout.findViewById(R.id.theme_icon);

        mShareAiView = mShareLayout.findViewById(R.id.share_ai_view);
        mShareCommonView = mShareLayout.findViewById(R.id.share_common_view);
        initResTypeLayout();
        // Any other value leaves both containers at the visibility set in the layout file.
        if (refreshShareImageLayout == SHOW_REFRESH_SHARE_IMAGE_LAYOUT) {
            mShareCommonView.setVisibility(VISIBLE);
            mShareAiView.setVisibility(GONE);
        } else if (refreshShareImageLayout == SHOW_AI_REFRESH_SHARE_IMAGE_LAYOUT) {
            mShareAiView.setVisibility(VISIBLE);
            mShareCommonView.setVisibility(GONE);
        }
        mShareAiThemeIcon = mShareLayout.findViewById(R.id.share_ai_theme_icon);
        mShareAiIcon = mShareLayout.findViewById(R.id.share_ai_img);

        ThemeUtils.setNightMode(mShareLayout.findViewById(R.id.qr_icon_bg), 0);
        initThemeIcon();
        layoutView();
    }


    /**
     * Loads this app's own launcher icon and redraws it with the helper that suits the platform
     * version.
     */
    private void initThemeIcon(){
        try {
            PackageManager pm = ThemeApp.getInstance().getPackageManager();

            Drawable rawIcon = pm.getApplicationIcon(pm.getApplicationInfo(ThemeApp.getInstance().getPackageName(), PackageManager.GET_META_DATA));
            if (ThemeUtils.isAndroidQorLater()) {
                iconBitmap = ShareImageHelper.getIconBitmapOnAndroidQorLater(getContext(), rawIcon, ThemeApp.getInstance().getPackageName());
            } else {
                iconBitmap = ImageUtil.getInstance(getContext()).createRedrawIconBitmap(rawIcon);
            }
            mThemeIcon.setImageBitmap(iconBitmap);
            mShareAiThemeIcon.setImageBitmap(iconBitmap);
            // Only reached on success; if the package lookup fails the flag stays false, and both
            // polling paths wait on it.
            shareThemeShow = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after mShareIcon is first looked up, because for type 12 it replaces that
     * reference, and later Glide loads target whichever view it holds.
     */
    private void initResTypeLayout() {
        if (resType == 0) {
            return;
        }
        if (resType == 12) {
            mShareIcon = mShareLayout.findViewById(R.id.share_skin_icon);
            mShareLayout.findViewById(R.id.share_station_skin_icon).setVisibility(View.VISIBLE);
        } else {
            mShareLayout.findViewById(R.id.share_station_icon).setVisibility(View.VISIBLE);
        }
        mShareIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Starts two Glide loads of the same URL, one blurred for the backdrop and one with rounded
     * corners for the preview, then fills in the title and QR code and begins polling.
     */
    public void initShareImage(final String name, String imageUrl, String qrUrl) {
        ThemeLog.d(TAG, "initShareImage.imageUrl ==" + imageUrl);
        // Disk cache is off for both loads, so each call fetches the image again.
        Glide.with(getContext())
                .load(imageUrl)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation()))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        if (mShareVagueIcon != null) {
                            mShareVagueIcon.setImageDrawable(resource);
                            mShareVagueIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            // A faint 25% alpha keeps the blurred copy behind the card content.
                            mShareVagueIcon.setAlpha(0.25f);
                            shareVagueImageShow = true;
                        }
                    }

                });

        mShareText.setText(name);
        setQrImage(qrUrl);
        Glide.with(getContext())
                .asDrawable()
                .load(imageUrl)
                .transform(new VRoundedCornerTransform(ThemeApp.getInstance(), ThemeApp.getInstance().getResources()
                        .getDimensionPixelSize(R.dimen.reslist_item_radius_default)))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                            Target<Drawable> target, boolean isFirstResource) {
                        ThemeLog.d(TAG, "initShareImage onLoadFailed error on " + e.getMessage());
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                            Target<Drawable> target,
                            DataSource dataSource, boolean isFirstResource) {
                        ThemeLog.d(TAG, "initShareImage onResourceReady");
                        if (mShareIcon != null) {
                            // Sizes the preview to a square whose side is res_share_preview_height
                            // before the drawable is set.
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.MATCH_PARENT);
                            params.height = getResources().getDimensionPixelSize(R.dimen.res_share_preview_height);
                            params.width = getResources().getDimensionPixelSize(R.dimen.res_share_preview_height);
                            mShareIcon.setLayoutParams(params);
                            shareImageShow = true;
                        }
                        // Returning false lets Glide still put the drawable into mShareIcon after
                        // this listener runs.
                        return false;
                    }
                })
                .into(mShareIcon);

        // The loads are asynchronous, so this check usually finds flags unset and starts the 300
        // ms polling; the callback fires at once only if all three flags are already true.
        if (!shareImageShow || !shareThemeShow || !shareVagueImageShow) {
            Message message = new Message();
            message.what = MSG_REFRESH_SHOW_SHARE_IMAGE;
            mHandler.sendMessageDelayed(message, 300);
        } else {
            if (shareCallBack != null) {
                shareCallBack.shareImageBitmap(createShareBitmap());
            }
        }
    }

    /**
     * Same pattern as initShareImage for the AI layout: one load into mShareAiIcon, then poll
     * until it and the app icon are ready.
     */
    public void initShareAiImage(String imageUrl) {
        Glide.with(getContext())
                .asDrawable()
                .load(imageUrl)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        mShareAiIcon.setImageDrawable(resource);
                        shareAiImageShow = true;
                    }
                });
        if (!shareAiImageShow || !shareThemeShow) {
            Message message = new Message();
            message.what = MSG_AI_REFRESH_SHOW_SHARE_IMAGE;
            mHandler.sendMessageDelayed(message, 300);
        } else {
            if (shareCallBack != null) {
                shareCallBack.shareImageBitmap(createShareBitmap());
            }
        }
    }

    /**
     * Encodes the URL as a square QR code of share_qr_width pixels with error correction level L,
     * trims the white margin, and draws it into qrBitmap.
     */
    private void setQrImage(String QrUrl) {
        try {
            QRCodeWriter writer = new QRCodeWriter();
            BarcodeFormat format = BarcodeFormat.QR_CODE;
            int width = getResources().getDimensionPixelSize(R.dimen.share_qr_width);
            int height = getResources().getDimensionPixelSize(R.dimen.share_qr_width);
            // Any exception here, including this one for empty contents, is caught below and
            // leaves mRqCode without an image.
            if (QrUrl.isEmpty()) {
                throw new IllegalArgumentException("Found empty contents");
            }
            if (format != BarcodeFormat.QR_CODE) {
                throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
            }
            if (width < 0 || height < 0) {
                throw new IllegalArgumentException("Requested dimensions are too small: " + width + 'x' +
                        height);
            }
            // deleteWhite crops to the set modules, so the shown QR usually comes out smaller than
            // the requested size.
            BitMatrix matrix = deleteWhite(writer.encode(QrUrl, format, width, height,
                    java.util.Collections.singletonMap(com.google.zxing.EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L)));
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            // Row-major pixel array; e.g. with w = 169 the pixel at x = 3, y = 2 is index 2 * 169
            // + 3 = 341.
            int[] rec = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (matrix.get(x, y)) {
                        // Set modules become opaque black and all others opaque white.
                        rec[y * w + x] = 0xff000000;
                    } else {
                        rec[y * w + x] = 0xffffffff;
                    }
                }
            }
            qrBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            qrBitmap.setPixels(rec, 0, w, 0, 0, w, h);
            mRqCode.setImageBitmap(qrBitmap);
        } catch (Exception e) {
        }
    }

    /**
     * Releases what this view holds; afterwards the view fields it nulls are gone, so the init
     * methods should not be called again.
     */
    public void clearBitmap() {
        ThemeLog.i(TAG, "clearBitmap:  " + TAG + "  start clearBitmap.");
        if (mShareIcon != null) {
            mShareIcon = null;
        }
        if (mShareVagueIcon != null) {
            mShareVagueIcon = null;
        }
        if (mShareAiIcon != null) {
            mShareAiIcon = null;
        }
        // Removing all messages stops either polling loop, so no late callback is made.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (shareCallBack != null) {
            shareCallBack = null;
        }
        // Each bitmap is recycled only once; its ImageView is cleared first so the view never
        // draws a recycled bitmap.
        if (qrBitmap != null) {
            if (!qrBitmap.isRecycled()) {
                recycleImageView(mRqCode);
                mRqCode = null;
                qrBitmap.recycle();
                qrBitmap = null;
            }
        }
        if (iconBitmap != null) {
            if (!iconBitmap.isRecycled()) {
                recycleImageView(mThemeIcon);
                mThemeIcon = null;
                recycleImageView(mShareAiThemeIcon);
                mShareAiThemeIcon = null;
                iconBitmap.recycle();
                iconBitmap = null;
            }
        }
    }

    /**
     * Crops a BitMatrix to the smallest box holding every set bit, plus one more column and row,
     * by reading the raw 32-bit words of each row.
     */
    private BitMatrix deleteWhite(BitMatrix matrix) {
        // find the bounding box of all set bits, scanning 32-bit words
        int minX = matrix.getWidth();
        int minY = matrix.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < matrix.getHeight(); y++) {
            int[] rowBits = matrix.getRow(y, null).getBitArray();
            for (int word = 0; word < matrix.getRowSize(); word++) {
                int bits = rowBits[word];
                if (bits != 0) {
                    if (y < minY) {
                        minY = y;
                    }
                    if (y > maxY) {
                        maxY = y;
                    }
                    // Word index times 32 gives the x of that word's bit 0; e.g. word 2 starts at
                    // x = 64.
                    int wordX = word << 5;
                    int highBit = 31;
                    // A word starting at or beyond minX cannot lower it, so the low-bit search is
                    // skipped.
                    if (wordX < minX) {
                        int lowBit;
                        // Shifts left until the lowest set bit reaches bit 31; e.g. bits = 8 (only
                        // bit 3 set) stops at lowBit = 3. The loop ends because bits is non-zero.
                        for (lowBit = 0; bits << (31 - lowBit) == 0; lowBit++) {}
                        int x = lowBit + wordX;
                        if (x < minX) {
                            minX = x;
                        }
                    }
                    // If even this word's last bit cannot pass maxX, the high-bit search is
                    // skipped.
                    if (wordX + 31 > maxX) {
                        // Unsigned shift right finds the highest set bit; for bits = 8 it stops at
                        // highBit = 3.
                        for (; bits >>> highBit == 0; highBit--) {}
                        int x = wordX + highBit;
                        if (x > maxX) {
                            maxX = x;
                        }
                    }
                }
            }
        }
        int[] enclosingRectangle;
        // Box is stored as left, top, width and height; e.g. minX 16 and maxX 183 give a width of
        // 168.
        if (maxX >= minX && maxY >= minY) {
            enclosingRectangle = new int[]{minX, minY, maxX - minX + 1, maxY - minY + 1};
        } else {
            enclosingRectangle = null;
        }
        int left = enclosingRectangle[0];
        int top = enclosingRectangle[1];
        // The extra column and row sit just past the last set bit, so they stay clear; the example
        // box yields a 169-wide result.
        int width = enclosingRectangle[2] + 1;
        int height = enclosingRectangle[3] + 1;
        BitMatrix resultBits = new BitMatrix(width, height);
        // clear all bits
        resultBits.clear();
        // Copies each module from the source at its offset from the box's top-left corner.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(left + x, top + y)) {
                    // set bit (x, y)
                    resultBits.set(x, y);
                }
            }
        }
        return resultBits;
    }

    /**
     * Lays out the inflated card with an exact width and a height of at most the screen height, so
     * it has a real size before createShareBitmap reads it.
     */
    private void layoutView() {
        mShareLayout.layout(0, 0, width, height);
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
        mShareLayout.measure(widthMeasureSpec, heightMeasureSpec);
        mShareLayout.layout(0, 0, mShareLayout.getMeasuredWidth(), mShareLayout.getMeasuredHeight());
    }

    /**
     * Draws the laid-out card onto a white canvas at its measured size and returns it, halved on
     * platforms older than Android O.
     */
    public Bitmap createShareBitmap() {
        int viewWidth = mShareLayout.getWidth();
        int viewHeight = mShareLayout.getHeight();
        // ARGB_4444 uses 2 bytes per pixel; e.g. 912 x 1500 takes 2,736,000 bytes.
        Bitmap shareBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(shareBitmap);
        canvas.drawColor(Color.WHITE);
        mShareLayout.layout(0, 0, viewWidth, viewHeight);
        mShareLayout.draw(canvas);
        Bitmap finalShareBitmap;
        // On older platforms both sides are halved; e.g. 912 x 1500 becomes 456 x 750, which logs
        // as 684,000 bytes.
        if (ThemeUtils.isAndroidOorLater()) {
            finalShareBitmap =
                    Bitmap.createScaledBitmap(shareBitmap, viewWidth, viewHeight, true);
        } else {
            finalShareBitmap =
                    Bitmap.createScaledBitmap(shareBitmap, viewWidth / 2, viewHeight / 2, true);
        }
        ThemeLog.i(TAG, "createShareBitmap: " + finalShareBitmap.getByteCount());
        return finalShareBitmap;
    }

    /**
     * Encodes as PNG, which is lossless, so the quality value of 100 has no effect on the output.
     */
    public static byte[] BitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        byte[] bytes = outputStream.toByteArray();
        return bytes;
    }

    /**
     * Only a BitmapDrawable in an ImageView is recycled; any other view or drawable is left as it
     * is.
     */
    private void recycleImageView(View imageView) {
        if (imageView == null) {
            return;
        }
        if (imageView instanceof ImageView) {
            ImageView iv = (ImageView) imageView;
            Drawable drawable = iv.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                Bitmap mBitmap = ((BitmapDrawable) drawable).getBitmap();
                if (mBitmap != null && !mBitmap.isRecycled()) {
                    // The view's image is cleared before recycling so it never draws a recycled
                    // bitmap.
                    iv.setImageBitmap(null);
                    mBitmap.recycle();
                    ThemeLog.i(TAG, "have recycled ImageView Bitmap");
                }
            }
        }
    }

}
