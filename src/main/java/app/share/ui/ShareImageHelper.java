/*
 * Static helpers that hand share content to other apps and prepare the images for it. The
 * shareBmpTo* methods write a bitmap to a JPEG through saveImageToGallery and pass its path to the
 * matching shareTo* method; when the bitmap is null they pass the caller's string unchanged. Each
 * shareTo* method builds an ACTION_SEND intent, treats a string containing ".jpg" as a local file
 * and anything else as plain text, and reports only whether starting the activity threw. Other
 * helpers load thumbnails with Glide, trim transparent margins, fetch a redrawn app icon by
 * reflection, save to the camera folder, and send a webpage message through a lazily created
 * IWXAPI held in wxApi.
 */
package app.share.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.profileinstaller.c_2;

import app.format.TextHelper;

import com.bumptech.glide.Glide;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.BitmapUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ShareItem;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vivo.content.ImageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public abstract class ShareImageHelper {

    private static final String TAG = "ShareImageHelper";
    /**
     * Created once by getiWXApi; it is volatile so that a thread reading it outside the lock sees
     * a fully built object.
     */
    public static volatile IWXAPI wxApi;

    /**
     * Side in pixels of the square thumbnails made by loadShareThumbnail and shareWebPageToWeChat.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * The share picture at url as a THUMB_SIZE x THUMB_SIZE bitmap. Any failure, including the
     * 600 ms timeout or a bad URL, gives the app icon resource. Glide's get() blocks, so callers
     * run this on a worker thread.
     */
    public static Bitmap loadShareThumbnail(Context context, String url) {
        try {
            return Glide.with(context).asBitmap().timeout(600).load(url).into(THUMB_SIZE, THUMB_SIZE).get();
        } catch (Exception e) {
            // The fallback is decoded at the resource's own density-scaled size, not as a
            // THUMB_SIZE square.
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
        }
    }

    /**
     * Starts the JumpActivity component directly when isAppInstalled finds its data directory, and
     * wraps the intent in a chooser otherwise. Returns false when any step throws, including on a
     * null uri or a missing activity.
     */
    public static boolean shareToQQ(Activity context, String uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            if (uri.contains(".jpg")) {
                Uri data;
                if (ThemeUtils.isNOrLater()) {
                    data = FileProvider.getUriForFile(context, context.getPackageName()+".fileProvider",new File(uri));
                } else {
                    data = Uri.fromFile(new File(uri));//Bmp的URL
                }
                intent.putExtra(Intent.EXTRA_STREAM, data);
                ContentResolver cR = context.getContentResolver();
                // The MIME type comes from the provider, so for a FileProvider URI it follows the
                // file extension.
                String type = cR.getType(data);
                intent.setType(type);
            }else{
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, uri);
            }

            ComponentName componentName = new ComponentName("com.tencent.mobileqq",
                      "com.tencent.mobileqq.activity.JumpActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(componentName);

            boolean isQQInstalled = isAppInstalled("com.tencent.mobileqq");
            if (isQQInstalled) {
                context.startActivity(intent);
            } else {
                context.startActivity(Intent.createChooser(intent, "Share"));
            }
            return true;
        } catch (Exception e) {
            c_2.o(e, new StringBuilder("ShareToQQ: "), TAG);
            return false;
        }

    }

    /**
     * Always starts the named composer activity directly, with no chooser, so on a device without
     * that app the call ends in the catch and returns false.
     */
    public static boolean shareToWeibo(Activity context, String uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            if (uri.contains(".jpg")) {
                Uri data;
                if (ThemeUtils.isNOrLater()) {
                    data = FileProvider.getUriForFile(context, context.getPackageName()+".fileProvider",new File(uri));
                } else {
                    data = Uri.fromFile(new File(uri));//Bmp的URL
                }
                intent.putExtra(Intent.EXTRA_STREAM, data);
                ContentResolver cR = context.getContentResolver();
                String type = cR.getType(data);
                intent.setType(type);
            }else{
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, uri);
            }

            intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", ThemeApp.getInstance().getPackageName());
            intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", context.getComponentName());
            intent.addFlags(0x00080000);
            intent.setClassName("com.sina.weibo","com.sina.weibo.composerinde.ComposerDispatchActivity");
            // Lets the receiving app read the content URI placed in EXTRA_STREAM.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            c_2.o(e, new StringBuilder("ShareToWeibo: "), TAG);
            return false;
        }
    }

    // Treats the package as installed when its data directory exists under user 999.
    public static boolean isAppInstalled(String packageName) {
        int appUserId = 999;
        try {
            String realPackageName = packageName;
            // Example: package "a.b" is checked as /data/user/999/a.b.
            String filePath = "/data/user/" + appUserId + "/" + realPackageName;

            File file = new File(filePath);

            if (file.exists()) {
                return true;
            }
        } catch (Exception e) {
            // Any exception is only logged, so the result falls through to false.
            TextHelper.logError(e, new StringBuilder("error on "), TAG);
        }
        return false;
    }

    /**
     * Scans every pixel with getPixel, so the cost grows with width times height, and keeps the
     * extremes of all pixels whose alpha is above zero. The Rect takes maxX and maxY as its right
     * and bottom, so pixels visible from x=2 to x=5 give left 2, right 5 and width 3.
     */
    public static Rect findNonTransparentBounds(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Because min starts at the size and max starts at 0, a fully transparent bitmap leaves
        // minX greater than maxX.
        int minX = width, minY = height, maxX = 0, maxY = 0;

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = bitmap.getPixel(x, y);
                int alpha = Color.alpha(pixel);

                if (alpha > 0) {
                    if (x < minX) minX = x;
                    if (x > maxX) maxX = x;
                    if (y < minY) minY = y;
                    if (y > maxY) maxY = y;
                }
            }
        }

        // Null covers a fully transparent bitmap, and also visible pixels confined to one row or
        // column, where min equals max; a single pixel at (3,4) gives minX = maxX = 3 and so
        // returns null.
        if (minX < maxX && minY < maxY) {
            return new Rect(minX, minY, maxX, maxY);
        } else {
            return null;
        }
    }

    /**
     * When bounds are found, the input is recycled and a new bitmap is returned, so the caller
     * must drop its reference to the input; otherwise the same bitmap comes back still usable.
     */
    public static Bitmap cropTransparentArea(Bitmap inputBitmap) {
        Rect bounds = findNonTransparentBounds(inputBitmap);
        if (bounds != null) {
            Bitmap croppedBitmap = Bitmap.createBitmap(inputBitmap, bounds.left, bounds.top, bounds.width(), bounds.height());
            inputBitmap.recycle(); // recycle original bitmap to free memory
            return croppedBitmap;
        } else {
            return inputBitmap;
        }
    }

    // use Intent.ACTION_SEND
    public static boolean shareToSystem(Activity context, String uri) {
        // Always shows a chooser titled with R.string.share, so no target package is forced.
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            if (uri.contains(".jpg")) {
                Uri data;
                if (ThemeUtils.isNOrLater()) {
                    data = FileProvider.getUriForFile(context, context.getPackageName()+".fileProvider",new File(uri));
                } else {
                    data = Uri.fromFile(new File(uri));//Bmp的URL
                }
                // On Android U and later the URI is also set as ClipData, so the read grant from
                // FLAG_GRANT_READ_URI_PERMISSION travels with it through the chooser.
                if (ThemeUtils.isAndroidUorLater()) {
                    intent.setClipData(ClipData.newRawUri("", data));
                }

                intent.putExtra(Intent.EXTRA_STREAM, data);
                ContentResolver cR = context.getContentResolver();
                String type = cR.getType(data);
                intent.setType(type);
            }else{
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, uri);
            }

            intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", ThemeApp.getInstance().getPackageName());
            intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", context.getComponentName());
            intent.addFlags(0x00080000);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(intent,
                    context.getResources().getString(R.string.share)));
            return true;
        } catch (Exception e) {
            c_2.o(e, new StringBuilder("shareToWeChatFriend: "), TAG);
            return false;
        }

    }

    /**
     * The setPackage call below narrows the chooser to the activities of a single package.
     */
    public static boolean shareToVChatFriend(Activity context, String uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            if (uri.contains(".jpg")) {
                Uri data;
                if (ThemeUtils.isNOrLater()) {
                    data = FileProvider.getUriForFile(context, context.getPackageName()+".fileProvider",new File(uri));
                } else {
                    data = Uri.fromFile(new File(uri));//Bmp的URL
                }
                intent.putExtra(Intent.EXTRA_STREAM, data);
                ContentResolver cR = context.getContentResolver();
                String type = cR.getType(data);
                intent.setType(type);
            }else{
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, uri);
            }

            intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", ThemeApp.getInstance().getPackageName());
            intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", context.getComponentName());
            intent.addFlags(0x00080000);
            intent.setPackage("com.sie.mp");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(intent, "Share"));
            return true;
        } catch (Exception e) {
            c_2.o(e, new StringBuilder("shareToVChatFriend: "), TAG);
            return false;
        }

    }

    /**
     * Like shareToQQ, goes straight to the explicit component when isAppInstalled finds its data
     * directory, and through a chooser otherwise.
     */
    public static boolean shareToWeChatFriend(Activity context, String uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            if (uri.contains(".jpg")) {
                Uri data;
                if (ThemeUtils.isNOrLater()) {
                    data = FileProvider.getUriForFile(context, context.getPackageName()+".fileProvider",new File(uri));
                } else {
                    data = Uri.fromFile(new File(uri));//Bmp的URL
                }
                intent.putExtra(Intent.EXTRA_STREAM, data);
                ContentResolver cR = context.getContentResolver();
                String type = cR.getType(data);
                intent.setType(type);
            }else{
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, uri);
            }

            intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", ThemeApp.getInstance().getPackageName());
            intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", context.getComponentName());
            intent.addFlags(0x00080000);
            intent.setClassName("com.tencent.mm","com.tencent.mm.ui.tools.ShareImgUI");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            boolean isWeChatInstalled = isAppInstalled("com.tencent.mm");
            if (isWeChatInstalled) {
                context.startActivity(intent);
            } else {
                context.startActivity(Intent.createChooser(intent, "Share"));
            }
            return true;
        } catch (Exception e) {
            c_2.o(e, new StringBuilder("shareToWeChatFriend: "), TAG);
            return false;
        }

    }

    /**
     * Starts its explicit component directly, with no installed check and no chooser; a missing
     * activity ends in false.
     */
    public static boolean shareToWeChatTimeLine(Activity context, String uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            if (uri.contains(".jpg")) {
                Uri data;
                if (ThemeUtils.isNOrLater()) {
                    data = FileProvider.getUriForFile(context, context.getPackageName()+".fileProvider",new File(uri));
                } else {
                    data = Uri.fromFile(new File(uri));//Bmp的URL
                }
                intent.putExtra(Intent.EXTRA_STREAM, data);
                ContentResolver cR = context.getContentResolver();
                String type = cR.getType(data);
                intent.setType(type);
            }else{
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, uri);
            }
            intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", ThemeApp.getInstance().getPackageName());
            intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", context.getComponentName());
            intent.addFlags(0x00080000);
            intent.setClassName("com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            context.startActivity(intent);
            return true;

        } catch (Exception e) {
            c_2.o(e, new StringBuilder("shareToWeChatTimeLine: "), TAG);
            return false;
        }
    }

    /**
     * Returns null below Android Q. On Q and later it calls getInstance(Context) and
     * createIconBitmap(context, icon, packageName, null, true) by reflection on the class named
     * below, and uses ImageUtil's createRedrawIconBitmap when that call returns null. Any
     * exception is logged and null is returned, since bmpIcon is assigned only after the calls
     * succeed.
     */
    public static Bitmap getIconBitmapOnAndroidQorLater(Context context, Drawable icon, String packageName) {
        Bitmap bmpIcon = null;

        try {
            if (ThemeUtils.isAndroidQorLater()) {
                // 通过反射获取带logo的图片
                String managerClass = "com.vivo.content.IconRedrawManger";
                Class<?> managerClazz = ReflectionUnit.maybeForName(managerClass);
                String getInstanceMethodName = "getInstance";
                Method getInstanceMethod = ReflectionUnit.maybeGetMethod(managerClazz,
                        getInstanceMethodName, Context.class);
                // setAccessible lets the call go through even if the method is not public.
                getInstanceMethod.setAccessible(true);
                Object manager = ReflectionUnit.invoke(getInstanceMethod, null, context);

                String methodName = "createIconBitmap";
                Method m = ReflectionUnit.maybeGetMethod(managerClazz, methodName, Context.class,
                        Drawable.class, String.class, String.class, boolean.class);
                m.setAccessible(true);
                Object result = ReflectionUnit.invoke(m, manager, context, icon, packageName, null,
                        true);

                if (result != null) {
                    bmpIcon = (Bitmap) result;
                } else {
                    bmpIcon = ImageUtil.getInstance(context).createRedrawIconBitmap(icon);
                }
            }
        } catch (Exception e) {
            TextHelper.logError(e, new StringBuilder("getDrawableImage error at : "), TAG);
        }

        return bmpIcon;
    }

    /**
     * Double-checked locking: the unlocked null test skips the lock once wxApi exists, and the
     * second test inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static IWXAPI getiWXApi() {
        if (wxApi == null) {
            synchronized (ThemeApp.class) {
                if (wxApi == null) {
                    wxApi = WXAPIFactory.createWXAPI(ThemeApp.getInstance(),
                            "YOUR_WECHAT_APP_ID", false);
                }
            }
        }
        return wxApi;
    }

    /**
     * Writes the bitmap as a JPEG at quality 60 into the share save path, named by the current
     * millisecond, so two saves in the same millisecond write the same file. Returns true and
     * shows a toast only when compress succeeds. A directory that could not be made surfaces as an
     * IOException from FileOutputStream, and the method returns false.
     */
    public static boolean saveImageToCamera(Bitmap bitmap, Context context) {
        String shareSavePath = StorageManagerWrapper.getInstance().getSharePicSavePath();
        File dir = new File(shareSavePath);// 获得文件要保存的路径
        if (!dir.exists()) { // 判读文件夹是否存在
            ThemeFileUtils.mkThemeDir(dir);
        }

        File file = new File(dir,
                (new StringBuilder(String.valueOf(System.currentTimeMillis()))).append(".jpg")
                        .toString());
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);

            boolean B = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            Uri uri = Uri.fromFile(file);// 获得图片的uri
            // The media scan broadcast is sent even when compress returned false.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));// 发送广播通知相册刷新图片

            if (B) {
                ToastUtils.showToast(context, R.string.share_save_pic_toast);
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            ThemeLog.d(TAG, "saveImageToCamera ex:" + e.getMessage());// 显示错误信息
            return false;
        } finally {
            // Closing in finally covers the true, false and exception returns alike.
            VivoIoUtils.closeSilently(fos);
        }
    }

    /**
     * 保存bitmap到sdcard
     */
    public static String saveImageToGallery(Bitmap bitmap) {
        // Returns the path of the written JPEG, or null when any exception occurs. Callers pass
        // that path on, and a null path then makes the shareTo* methods return false.
        FileOutputStream fos = null;
        try {
            String cacheDirPath = StorageManagerWrapper.getInstance().getSharePicPath();
            File cacheDir = new File(cacheDirPath);
            if (!cacheDir.exists()) {// 如果文件夹不存在
                boolean mkdirs = ThemeFileUtils.mkThemeDirs(cacheDir); // 创建文件夹
            }

            // Every file already in the directory is deleted first, so only the newest share image
            // is kept and a path returned by an earlier call no longer exists afterwards. If
            // listFiles returns null, the loop throws, the catch runs and null is returned.
            if (cacheDir.isDirectory()) {
                File[] files = cacheDir.listFiles();
                for(int i = 0; i < files.length; i++) {
                    boolean isDelete = files[i].delete();
                }
            }

            // The ".jpg" suffix is what makes the shareTo* methods send the path as a stream
            // rather than as text.
            String fileName = "shareImage" + System.currentTimeMillis() + ".jpg";
            File file = new File(cacheDir, fileName);
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);// 把位图的压缩信息写入到一个指定的输出流中
            fos.flush();
            ThemeLog.i(TAG, "saveImageToGallery: " + file.getPath());
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * A non-null bmp replaces uriStr: the bitmap is saved through saveImageToGallery and that path
     * is shared, while uriStr is used only when bmp is null. The five wrappers below follow the
     * same pattern for their own targets.
     */
    public static boolean shareBmpToWeiBoTimeLine(Activity context, Bitmap bmp, String uriStr) {
        if (bmp != null) {
            String shareImageReplacePath = saveImageToGallery(bmp);
            return shareToWeibo(context, shareImageReplacePath);
        } else {
            return shareToWeibo(context, uriStr);
        }
    }

    public static boolean shareBmpToWeChatFriend(Activity context, Bitmap bmp, String uriStr) {
        if (bmp != null) {
            String shareImageReplacePath = saveImageToGallery(bmp);
            return shareToWeChatFriend(context, shareImageReplacePath);
        } else {
            return shareToWeChatFriend(context, uriStr);
        }
    }

    public static boolean shareBmpToVChat(Activity context, Bitmap bmp, String uriStr) {
        if (bmp != null) {
            String shareImageReplacePath = saveImageToGallery(bmp);
            return shareToVChatFriend(context, shareImageReplacePath);
        } else {
            return shareToVChatFriend(context, uriStr);
        }
    }

    public static boolean shareBmpToWeChatTimeLine(Activity context, Bitmap bmp, String uriStr) {
        if (bmp != null) {
            String shareImageReplacePath = saveImageToGallery(bmp);
            return shareToWeChatTimeLine(context, shareImageReplacePath);
        } else {
            return shareToWeChatTimeLine(context, uriStr);
        }
    }

    public static boolean shareBmpToQQTimeLine(Activity context, Bitmap bmp, String uriStr) {
        if (bmp != null) {
            String shareImageReplacePath = saveImageToGallery(bmp);
            return shareToQQ(context, shareImageReplacePath);
        } else {
            return shareToQQ(context, uriStr);
        }
    }

    public static boolean shareBmpToSystem(Activity context, Bitmap bmp, String uriStr) {
        if (bmp != null) {
            String shareImageReplacePath = saveImageToGallery(bmp);
            return shareToSystem(context, shareImageReplacePath);
        } else {
            return shareToSystem(context, uriStr);
        }
    }

    /**
     * Builds a webpage message from the item's URL, name and introduction, a THUMB_SIZE square
     * thumbnail scaled from its bitmap, and the item's target scene, then returns sendReq's result
     * from the shared IWXAPI.
     */
    public static boolean shareWebPageToWeChat(ShareItem shareItem) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareItem.getShareUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareItem.getShareName();
        msg.description = shareItem.getShareIntroduce();
        Bitmap bmp = shareItem.getBitmap();
        // Scaling to a fixed 150 by 150 ignores the aspect ratio, so a 300 by 150 bitmap is
        // squeezed horizontally.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        msg.thumbData = BitmapUtils.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is "webpage" plus the millisecond time, so requests made in different
        // milliseconds get different ids.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = shareItem.getmTargetScene();
        return getiWXApi().sendReq(req);
    }
}
