/*
 * Shares a generated image or a text URL to messaging apps or to the system share sheet, and saves
 * bitmaps as JPEG files. The shareBmpTo* methods pick the payload: with a bitmap they first write
 * it through saveImageToGallery and pass the returned path; otherwise they pass the URL. Each
 * shareTo* method then builds an ACTION_SEND intent whose type and extras depend on whether that
 * string contains ".jpg", and turns any exception into a false result. Web-page sharing instead
 * goes through a lazily created SDK client held in a static field shared by all callers.
 */
package share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.a_2;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ShareItem;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vivo.content.ImageUtil;

import wallpaper3.ScreenshotUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * 分享图片帮助类
 */
public class ShareImageHelper {

    private static final String TAG = "ShareImageHelper";

    /**
     * 分享到QQ
     */
    public static boolean shareToQQ(Activity activity, String bitmap) {
        // Returns true once startActivity is called, not when the target app finishes sharing. Any
        // exception ends in false, including a null argument reaching contains.
        try {
            String getPackageName = activity.getPackageName();
            Intent shareToFriendIntent = new Intent(Intent.ACTION_SEND);
            if (bitmap.contains(".jpg")) {
                Uri uri;
                if (ThemeUtils.isNOrLater()) {
                    uri = FileProvider.getUriForFile(activity, getPackageName + ".fileProvider", new File(bitmap));
                } else {
                    uri = Uri.fromFile(new File(bitmap));
                }
                shareToFriendIntent.putExtra("android.intent.extra.STREAM", uri);
                ContentResolver cR = activity.getContentResolver();
                // The MIME type is taken from the content resolver for the built URI rather than
                // fixed, so it follows what the provider reports for the file.
                shareToFriendIntent.setType(cR.getType(uri));
            } else {
                shareToFriendIntent.setType("text/plain");
                shareToFriendIntent.putExtra(Intent.EXTRA_TEXT, bitmap);
            }

            // The explicit component fixes the receiving activity. FLAG_ACTIVITY_NEW_TASK is
            // applied with setFlags, which replaces any flags set earlier on this intent.
            ComponentName comp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            shareToFriendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareToFriendIntent.setComponent(comp);
            // When the package directory check fails, the same explicit intent is wrapped in a
            // chooser instead of being started directly.
            if (isAppInstalled("com.tencent.mobileqq")) {
                activity.startActivity(shareToFriendIntent);
            } else {
                Intent intent = Intent.createChooser(shareToFriendIntent, "Share");
                activity.startActivity(intent);
            }
            return true;
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionMessageInfo(e, new StringBuilder("ShareToQQ: "), "ShareImageHelper");
        }

        return false;
    }

    /**
     * 分享到微博
     */
    public static boolean shareToWeibo(Activity activity, String bitmap) {
        // Unlike shareToQQ, there is no install check. If the target class is absent,
        // startActivity throws, the exception is logged and false is returned.
        try {
            //构造分享Intent
            String getPackageName = activity.getPackageName();
            Intent shareToFriendIntent = new Intent(Intent.ACTION_SEND);
            if (bitmap.contains(".jpg")) {
                Uri uri;
                if (ThemeUtils.isNOrLater()) {
                    uri = FileProvider.getUriForFile(activity, getPackageName + ".fileProvider", new File(bitmap));
                } else {
                    uri = Uri.fromFile(new File(bitmap));
                }
                shareToFriendIntent.putExtra("android.intent.extra.STREAM", uri);
                ContentResolver cR = activity.getContentResolver();
                shareToFriendIntent.setType(cR.getType(uri));
            } else {
                shareToFriendIntent.setType("text/plain");
                shareToFriendIntent.putExtra(Intent.EXTRA_TEXT, bitmap);
            }

            // The caller's package and component go in the calling-package and calling-activity
            // extras so the receiver can identify the sender.
            shareToFriendIntent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", ThemeApp.getInstance().getPackageName());
            shareToFriendIntent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", activity.getComponentName());
            // FLAG_ACTIVITY_NEW_DOCUMENT opens the target as its own document task in recents, not
            // inside this activity's task.
            shareToFriendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            shareToFriendIntent.setClassName("com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity");
            shareToFriendIntent.addFlags(1);
            activity.startActivity(shareToFriendIntent);

            return true;
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionMessageInfo(e, new StringBuilder("ShareToWeibo: "), "ShareImageHelper");
        }
        return false;
    }

    /**
     * Reports an app as installed only when a directory named after the package exists under the
     * fixed user-data path. It does not consult the package manager. Any exception is logged and
     * yields false.
     */
    public static boolean isAppInstalled(String packagename) {
        try {
            if (new File("/data/user/999/" + packagename).exists()) {
                return true;
            }
        } catch (Exception e) {
            a_2.n(e, new StringBuilder("error on "), TAG);
        }
        return false;
    }

    /**
     * 分享到系统
     */
    public static boolean shareToSystem(Activity activity, String bitmap) {
        // Always goes through a chooser titled with the share string resource. No target package
        // is set, so every app accepting the intent type is offered.
        try {
            String getPackageName = activity.getPackageName();
            Intent shareToFriendIntent = new Intent(Intent.ACTION_SEND);
            if (bitmap.contains(".jpg")) {
                Uri uri;
                if (ThemeUtils.isNOrLater()) {
                    uri = FileProvider.getUriForFile(activity, getPackageName + ".fileProvider", new File(bitmap));
                } else {
                    uri = Uri.fromFile(new File(bitmap));
                }
                shareToFriendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                ContentResolver cR = activity.getContentResolver();
                shareToFriendIntent.setType(cR.getType(uri));
            } else {
                shareToFriendIntent.setType("text/plain");
                shareToFriendIntent.putExtra(Intent.EXTRA_TEXT, bitmap);
            }
            shareToFriendIntent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", ThemeApp.getInstance().getPackageName());
            shareToFriendIntent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", activity.getComponentName());
            shareToFriendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            shareToFriendIntent.addFlags(1);
            activity.startActivity(Intent.createChooser(shareToFriendIntent, activity.getResources().getString(R.string.share)));
            return true;
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionMessageInfo(e, new StringBuilder("shareToWeChatFriend: "), "ShareImageHelper");
        }

        return false;
    }

    /**
     * 分享到v聊
     */
    public static boolean shareToVChat(Activity activity, String bitmap) {
        // Builds the same intent as shareToSystem, but setPackage limits resolution to the single
        // hard-coded package. The chooser is titled with the literal "Share".
        try {
            String getPackageName = activity.getPackageName();
            Intent shareToFriendIntent = new Intent(Intent.ACTION_SEND);
            if (bitmap.contains(".jpg")) {
                Uri uri;
                if (ThemeUtils.isNOrLater()) {
                    uri = FileProvider.getUriForFile(activity, getPackageName + ".fileProvider", new File(bitmap));
                } else {
                    uri = Uri.fromFile(new File(bitmap));
                }
                shareToFriendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                ContentResolver cR = activity.getContentResolver();
                shareToFriendIntent.setType(cR.getType(uri));
            } else {
                shareToFriendIntent.setType("text/plain");
                shareToFriendIntent.putExtra(Intent.EXTRA_TEXT, bitmap);
            }
            shareToFriendIntent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", ThemeApp.getInstance().getPackageName());
            shareToFriendIntent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", activity.getComponentName());
            shareToFriendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            shareToFriendIntent.setPackage("com.sie.mp");
            shareToFriendIntent.addFlags(1);
            activity.startActivity(Intent.createChooser(shareToFriendIntent, "Share"));
            return true;
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionMessageInfo(e, new StringBuilder("shareToVChatFriend: "), "ShareImageHelper");
        }

        return false;
    }

    /**
     * 分享到微信好友
     */
    public static boolean shareToWeChatFriend(Activity activity, String bitmap) {
        // Targets a fixed image-share activity by class name. As in shareToQQ, it starts the
        // intent directly when the package directory is found and through a chooser otherwise.
        try {
            String getPackageName = activity.getPackageName();
            Intent shareToFriendIntent = new Intent(Intent.ACTION_SEND);
            if (bitmap.contains(".jpg")) {
                Uri uri;
                if (ThemeUtils.isNOrLater()) {
                    uri = FileProvider.getUriForFile(activity, getPackageName + ".fileProvider", new File(bitmap));
                } else {
                    uri = Uri.fromFile(new File(bitmap));
                }
                shareToFriendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                ContentResolver cR = activity.getContentResolver();
                shareToFriendIntent.setType(cR.getType(uri));
            } else {
                shareToFriendIntent.setType("text/plain");
                shareToFriendIntent.putExtra(Intent.EXTRA_TEXT, bitmap);
            }
            shareToFriendIntent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", ThemeApp.getInstance().getPackageName());
            shareToFriendIntent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", activity.getComponentName());
            shareToFriendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            shareToFriendIntent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            shareToFriendIntent.addFlags(1);
            if (isAppInstalled("com.tencent.mm")) {
                activity.startActivity(shareToFriendIntent);
            } else {
                Intent intent = Intent.createChooser(shareToFriendIntent, "Share");
                activity.startActivity(intent);
            }
            return true;
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionMessageInfo(e, new StringBuilder("shareToWeChatFriend: "), "ShareImageHelper");
        }

        return false;
    }

    /**
     * 分享到朋友圈
     */
    public static boolean shareToWeChatTimeLine(Activity activity, String bitmap) {
        // Targets the timeline activity directly, with no install check or chooser, so a missing
        // target surfaces as a caught exception and false.
        try {
            String getPackageName = activity.getPackageName();
            Intent shareToFriendIntent = new Intent(Intent.ACTION_SEND);
            if (bitmap.contains(".jpg")) {
                Uri uri;
                if (ThemeUtils.isNOrLater()) {
                    uri = FileProvider.getUriForFile(activity, getPackageName + ".fileProvider", new File(bitmap));
                } else {
                    uri = Uri.fromFile(new File(bitmap));
                }
                shareToFriendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                ContentResolver cR = activity.getContentResolver();
                shareToFriendIntent.setType(cR.getType(uri));
            } else {
                shareToFriendIntent.setType("text/plain");
                shareToFriendIntent.putExtra(Intent.EXTRA_TEXT, bitmap);
            }
            shareToFriendIntent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", ThemeApp.getInstance().getPackageName());
            shareToFriendIntent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", activity.getComponentName());
            shareToFriendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            shareToFriendIntent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            shareToFriendIntent.addFlags(1);
            activity.startActivity(shareToFriendIntent);
            return true;
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionMessageInfo(e, new StringBuilder("shareToWeChatTimeLine: "), "ShareImageHelper");
        }
        return false;
    }

    /**
     * Returns null below Android Q and on any failure. On Q and later it looks up a redraw-manager
     * class by name, gets its instance through getInstance(Context), and calls
     * createIconBitmap(context, drawable, pkgName, null, true) reflectively.
     */
    public static Bitmap getIconBitmapOnAndroidQorLater(Context context, Drawable drawbale, String pkgName){
        Bitmap redrawIcon = null;
        try {
            if (ThemeUtils.isAndroidQorLater()) {
                Class<?> clazz = ReflectionUnit.maybeForName("com.vivo.content.IconRedrawManger");
                Method method = ReflectionUnit.maybeGetMethod(clazz, "getInstance", Context.class);
                // setAccessible lets the reflective call succeed even when the member is not
                // public.
                method.setAccessible(true);
                Object iconReDrawMgr = ReflectionUnit.invoke(method, null, context);

                Method magicIcon = ReflectionUnit.maybeGetMethod(clazz, "createIconBitmap", Context.class, Drawable.class, String.class, String.class, boolean.class);
                magicIcon.setAccessible(true);
                Object bitmap = ReflectionUnit.invoke(magicIcon, iconReDrawMgr, context, drawbale, pkgName, null, true);
                // Only a null result from the reflected call triggers the fallback redraw. An
                // exception during lookup or invocation skips the fallback and returns null.
                if (bitmap != null) {
                    redrawIcon = (Bitmap) bitmap;
                }else {
                    // 如果反射使用的方法没有返回图片，那么使用context获取ImageUtil实例加载图片进行重绘
                    redrawIcon = ImageUtil.getInstance(context).createRedrawIconBitmap(drawbale);
                }
            }
        } catch (Exception e) {
            a_2.n(e, new StringBuilder("getDrawableImage error at : "), "ShareImageHelper");
        }
        return redrawIcon;
    }

    /**
     * Declared volatile so the double-checked initialization in getiWXApi publishes a fully built
     * client to other threads.
     */
    public static volatile IWXAPI wxApi;

    /**
     * Creates the client at most once, locking on the application class. The second null check
     * inside the lock stops two threads that both saw null from each creating a client. It is
     * built with the application instance rather than an activity.
     */
    public static IWXAPI getiWXApi() {
        if (wxApi == null) {
            synchronized (ThemeApp.class) {
                if (wxApi == null) {
                    wxApi = WXAPIFactory.createWXAPI(ThemeApp.getInstance(), "YOUR_WECHAT_APP_ID", false);
                }
            }
        }
        return wxApi;
    }

    /**
     * 保存图片到相册
     */
    public static boolean saveImageToCamera(Bitmap bmp, Context context) {
        // Writes the bitmap as a JPEG at quality 60 into the share-picture save directory, named
        // by millisecond timestamp (for example 1700000000000.jpg), then asks the media scanner to
        // index it.
        boolean isOK = false;

        File destFile;
        String fileDir = StorageManagerWrapper.getInstance().getSharePicSavePath();
        File appDir = new File(fileDir);
        // The directory is created only when missing. If creation fails, opening the stream below
        // throws, and the IOException branch returns false.
        if (!appDir.exists()) {
            ThemeFileUtils.mkThemeDir(appDir);
        }
        String fileName = System.currentTimeMillis() + ".jpg";

        destFile = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(destFile);
            isOK = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            // The scan broadcast is sent even when compress reports failure. Only the toast and
            // the return value depend on isOK.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(destFile));
            context.sendBroadcast(intent);
            if (isOK) {
                ToastUtils.showToast(context, R.string.share_save_pic_toast);
                return true;
            } else {
                return false;
            }
        } catch (IOException ex) {
            ThemeLog.d(TAG, "saveImageToCamera ex:" + ex.getMessage());
        } finally {
            // Closes the stream on every path, including the returns inside the try block.
            VivoIoUtils.closeSilently(fos);
        }
        return false;
    }

    /**
     * Returns the path of a freshly written JPEG, or null if anything throws. The directory is
     * emptied first, so a path returned by an earlier call may no longer exist after the next one.
     */
    public static String saveImageToGallery(Bitmap bitmap) {
        String picFilePath = null;
        File file;

        FileOutputStream fos = null;
        try {
            String fileDir = StorageManagerWrapper.getInstance().getSharePicPath();
            File appDir = new File(fileDir);
            if (!appDir.exists()) {
                ThemeFileUtils.mkThemeDirs(appDir);
            }
            if (appDir.isDirectory()) {
                File[] files = appDir.listFiles();
                for (int i = 0; i < files.length; i++) {
                    files[i].delete();
                }
            }

            // The "shareImage" prefix, timestamp and ".jpg" suffix make the shareTo* methods treat
            // the returned string as a file rather than as text.
            String fileName = "shareImage" + System.currentTimeMillis() + ".jpg";

            file = new File(appDir, fileName);
            fos = new FileOutputStream(file);
            // The result of compress is ignored, so the path is returned even if encoding failed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            ThemeLog.i(TAG, "saveImageToGallery: " + file.getPath());
            picFilePath = file.getPath();
            return picFilePath;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally so it is released on both the return and the
            // exception path. A failure while closing is only printed.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return picFilePath;
    }

    /**
     * With a bitmap, shares the saved file; otherwise shares the URL as text. If saving fails, the
     * null path makes shareToQQ throw internally and return false.
     */
    public static boolean shareBmpToQQTimeLine(Activity activity, Bitmap bmp,
                                               String shareUrl) {
        boolean result = false;
        if (bmp != null) {
            String path = saveImageToGallery(bmp);
            result = shareToQQ(activity, path);
        } else {
            result = shareToQQ(activity, shareUrl);
        }

        return result;
    }

    /**
     * Same bitmap-or-URL choice as shareBmpToQQTimeLine, routed to the system chooser.
     */
    public static boolean shareBmpToSystem(Activity activity, Bitmap bmp,
                                           String shareUrl) {
        boolean result = false;
        if (bmp != null) {
            String path = saveImageToGallery(bmp);
            result = shareToSystem(activity, path);
        } else {
            result = shareToSystem(activity, shareUrl);
        }

        return result;
    }

    /**
     * Same bitmap-or-URL choice, routed to the single-package chooser in shareToVChat.
     */
    public static boolean shareBmpToVChat(Activity activity, Bitmap bmp, String shareUrl) {
        boolean result = false;
        if (bmp != null) {
            String path = saveImageToGallery(bmp);
            result = shareToVChat(activity, path);
        } else {
            result = shareToVChat(activity, shareUrl);
        }
        return result;
    }

    /**
     * Same bitmap-or-URL choice, routed to the image-share activity with its install check.
     */
    public static boolean shareBmpToWeChatFriend(Activity activity, Bitmap bmp,
                                                 String shareUrl) {
        boolean result = false;
        if (bmp != null) {
            String path = saveImageToGallery(bmp);
            result = shareToWeChatFriend(activity, path);
        } else {
            result = shareToWeChatFriend(activity, shareUrl);
        }

        return result;
    }

    /**
     * Same bitmap-or-URL choice, routed directly to the timeline activity.
     */
    public static boolean shareBmpToWeChatTimeLine(Activity activity, Bitmap bmp,
                                                   String shareUrl) {
        boolean result = false;
        if (bmp != null) {
            String path = saveImageToGallery(bmp);
            result = shareToWeChatTimeLine(activity, path);
        } else {
            result = shareToWeChatTimeLine(activity, shareUrl);
        }

        return result;
    }

    /**
     * Same bitmap-or-URL choice, routed to shareToWeibo, which starts its target without an
     * install check.
     */
    public static boolean shareBmpToWeiBoTimeLine(Activity activity, Bitmap bmp,
                                                  String shareUrl) {
        boolean result = false;
        if (bmp != null) {
            String path = saveImageToGallery(bmp);
            result = shareToWeibo(activity, path);
        } else {
            result = shareToWeibo(activity, shareUrl);
        }

        return result;
    }

    /**
     * Sends a web-page card through the SDK client. The item's URL, name and introduction become
     * the link, title and description.
     */
    public static boolean shareWebPageToWeChat(ShareItem item) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = item.getShareUrl();

        WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
        mediaMessage.title = item.getShareName();
        mediaMessage.description = item.getShareIntroduce();
        // The item's bitmap is scaled to 150x150 pixels with filtering before being encoded as
        // thumbnail bytes, whatever its original size or aspect ratio.
        Bitmap tempBmp = Bitmap.createScaledBitmap(item.getBitmap(), 150, 150, true);
        byte[] byteArray = ScreenshotUtils.bmpToByteArray(tempBmp, true);
        mediaMessage.thumbData = byteArray;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A timestamped transaction string, such as "webpage1700000000000", lets a later response
        // be matched to this request.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = mediaMessage;
        // The scene taken from the item chooses where the card is posted.
        req.scene = item.getmTargetScene();

        // Returns whether the request was handed to the SDK, not whether the user completed the
        // share.
        return getiWXApi().sendReq(req);
    }

}
