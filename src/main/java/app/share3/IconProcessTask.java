/*
 * Turns one share item's icon into a bitmap off the UI thread and posts it to the item's
 * ImageView. On API 29 and up it asks a system icon manager, reached by reflection, to redraw the
 * icon; below that level, or if the reflection throws, IconRedrawUtil redraws it. A null redraw
 * result or a null context leaves the raw icon to be converted instead. A null icon ends with a
 * null bitmap, which clears the image.
 */
package app.share3;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import java.lang.reflect.Method;

import ai.core.IconRedrawUtil;
import ai.core.ImageLoaderCache;
import ai.core.LogUtil2;

import vivo.util.VLog;

public class IconProcessTask implements Runnable {
    public final ShareDialog.ShareItemAdapter adapter;
    public final Drawable icon;
    public final ImageView imageView;

    public IconProcessTask(ShareDialog.ShareItemAdapter adapter, Drawable icon, ImageView imageView) {
        this.adapter = adapter;
        this.icon = icon;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        Context mContext = adapter.shareDialog.context;
        Drawable mIcon = icon;
        Drawable processed = null;
        Bitmap bitmap = null;
        if (mIcon == null) {
            VLog.e("ImageLoader", "can not process a null bitmap");
        } else {
            LogUtil2.logDebug("AppUtils", "getProcessedAppIcon, addBorder: false");
            // Every break out of this labeled block jumps to the bitmap conversion below, with
            // processed holding whatever it has at that point.
            processing:
            {
                if (mContext != null) {
                    if (mContext instanceof Activity) {
                        // An Activity context is replaced by its application context before it is
                        // handed to either redraw path.
                        mContext = mContext.getApplicationContext();
                    }
                    if (Build.VERSION.SDK_INT >= 29) {
                        Bitmap redrawn;
                        try {
                            // The system icon redraw manager is only reachable through reflection
                            Class<?> managerClass = Class.forName("com.vivo.content.IconRedrawManger");
                            Method getInstance = managerClass.getMethod("getInstance", Context.class);
                            getInstance.setAccessible(true);
                            Object manager = getInstance.invoke(null, mContext);
                            Method createIconBitmap = managerClass.getMethod("createIconBitmap", Context.class,
                                    Drawable.class, String.class, String.class, boolean.class);
                            createIconBitmap.setAccessible(true);
                            // The two null strings and false are passed as given. A null result
                            // breaks out with processed still null, so the raw icon is used.
                            Object result = createIconBitmap.invoke(manager, mContext, mIcon, null, null, Boolean.FALSE);
                            if (result != null) {
                                redrawn = (Bitmap) result;
                            } else {
                                redrawn = null;
                            }
                            if (redrawn == null) {
                                break processing;
                            }
                        } catch (Exception e) {
                            if (LogUtil2.isLogEnabled()) {
                                VLog.d("AppUtils", "processIcon fail", e);
                            }
                            // Any failure in the lookup or the invocation falls back to
                            // IconRedrawUtil, not to the raw icon.
                            processed = IconRedrawUtil.redrawAppIcon(mContext, mIcon, false);
                            break processing;
                        }
                        processed = new BitmapDrawable(mContext.getResources(), redrawn);
                    } else {
                        processed = IconRedrawUtil.redrawAppIcon(mContext, mIcon, false);
                    }
                } else {
                    VLog.e("AppUtils", "context is null or empty srcIcon");
                }
            }
            // A BitmapDrawable gives its bitmap directly; anything else, including the unprocessed
            // icon, goes through drawableToBitmap.
            if (processed == null) {
                bitmap = ImageLoaderCache.drawableToBitmap(mIcon);
            } else if (processed instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) processed).getBitmap();
            } else {
                bitmap = ImageLoaderCache.drawableToBitmap(processed);
            }
        }

        final Bitmap result = bitmap;
        // The view update is posted to the ImageView because this task runs on the work handler's
        // thread. The background is cleared first, and the bitmap is null when the icon was null.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                imageView.setBackground(null);
                imageView.setImageBitmap(result);
            }
        });
    }
}
