/*
 * Keeps one binding to an external input-method app's download service and drives download, apply,
 * cancel and delete of its skin resources through that binder. loadResItem packs a Msg into binder
 * transaction 1, records the download in the local resource database and key file, then sets the
 * downloading or using flag. handleMessage takes what 101 messages carrying a Msg and, going by
 * the progress code, updates ThemeItem flags, database rows, key files and notifications before it
 * sends one resource-change event. The downloading and using flags block new requests, and a
 * delayed what 102 message clears them after 3000 ms if no final result arrives. bindService must
 * succeed and msgManager must be set before any call that talks to the service; with msgManager
 * null those calls log or do nothing.
 */
package app.syribex;

import com.evmerel.theme.utils.CommonUtils2;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.text.TextUtils;

import app.account.BusinessAbilityHelper;
import app.builder.DownloadTaskWrapper;
import app.builder.ThemeNotificationBuilder;
import app.download2.ResNotificationSender;
import app.format.TextHelper;
import app.helper.ResourceRef;
import app.msg.IMsgListener;
import app.msg.IMsgManager;
import app.msg.MsgManagerProxy;
import app.resmgr.ResMgrFactoryProvider;
import app.service.RouteNavigator;

import com.baidu.shop.Msg;
import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.download.utils.NotificationUtils;
import account2.KeyUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.NotificationChannelUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ResEditionManager;
import com.evmerel.theme.utils.ResItemInfo;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.WeakReferenceHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class SyriBexAbilityManager implements MessageHandler2 {
  /**
   * Written once inside the synchronized block and read without the lock; volatile lets the
   * unlocked first check see a fully built manager.
   */
  public static volatile SyriBexAbilityManager instance;
  public IMsgManager msgManager;
  public SkinServiceConnection connection;
  public IMsgListener callback;
  public SkinServiceDeathRecipient deathRecipient;
  /**
   * Result of the last Context.bindService call; unbindService does nothing while this is false.
   */
  public boolean bound = false;
  /**
   * Holds the progress notice of the running download; its notificationManager is used to cancel
   * notice id 101, and it is set to null once cancelled so the cancel is not repeated.
   */
  public ResourceRef notifier = null;
  /**
   * True from the point loadResItem hands off a new download until notifyDownloadStop runs; while
   * it is true, loadResItem refuses another item that is not yet downloaded, and handleMessage
   * follows a downloading item's progress only while it is set.
   */
  public boolean downloading = false;
  /**
   * True while an apply request, or a just-finished download, waits for its result; loadResItem
   * returns early while it is set.
   */
  public boolean using = false;
  /**
   * Delivers the what 102 reset; unbindService sets it to null and loadResItem rebuilds it.
   */
  public WeakReferenceHandler handler;
  public boolean resetPending = false;
  /**
   * loadResItem fills both from the id the service reports as in use; currentResId is later sent
   * as the previous resource in the apply report, and currentToken keeps its old value when the
   * service reports an empty id.
   */
  public String currentResId = "";
  public String currentToken = "";

  /**
   * Double-checked locking: all fields are set on a local before it is assigned to instance, so a
   * thread passing the unlocked null check never sees a half-set manager. The handler is given the
   * main looper.
   */
  public static SyriBexAbilityManager getInstance() {
    if (instance == null) {
      synchronized (SyriBexAbilityManager.class) {
        if (instance == null) {
          SyriBexAbilityManager manager = new SyriBexAbilityManager();
          manager.bound = false;
          manager.notifier = null;
          manager.downloading = false;
          manager.using = false;
          manager.resetPending = false;
          manager.currentResId = "";
          manager.currentToken = "";
          manager.handler = new WeakReferenceHandler(manager, Looper.getMainLooper());
          instance = manager;
        }
      }
    }

    return instance;
  }

  /**
   * The connection object is created once and reused across rebinds. If ThemeApp has no instance,
   * no bind is tried and bound keeps its previous value; the return value only says whether the
   * system accepted the bind, not that msgManager is available.
   */
  public boolean bindService() {
    if (connection == null) {
      connection = new SkinServiceConnection(this);
    }

    if (ThemeApp.getInstance() != null) {
      final Intent intent = new Intent();
      // Explicit component in the input-method package; Context.bindService returns false when
      // that service can't be found or bound.
      intent.setComponent(new ComponentName("com.baidu.input_vivo", "com.baidu.shop.DownloadService"));
      bound = ThemeApp.getInstance().bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    StringBuilder sb = new StringBuilder();
    sb.append("bindService, ").append(bound);
    ThemeLog.i("SyriBexAbilityManager", sb.toString());

    return bound;
  }

  /**
   * Tears down in order: unregister the listener and unlink the death recipient while the proxy is
   * still held, then clear session state, unbind the connection and drop pending handler messages.
   * An exception is only logged, so any step after a throwing one is skipped.
   */
  public void unbindService() {
    if (!bound) {
      return;
    }
    try {
      if (msgManager != null) {
        ThemeLog.d("SyriBexAbilityManager", "unbindService ");
        ((MsgManagerProxy) msgManager).unregisterListener(callback);
        // unlinkToDeath needs the same recipient object that was linked, so deathRecipient is set
        // to null only after this call.
        if (((MsgManagerProxy) msgManager).remote != null) {
          ((MsgManagerProxy) msgManager).remote.unlinkToDeath(deathRecipient, 0);
        }
        msgManager = null;
        deathRecipient = null;
        downloading = false;
        using = false;
        currentResId = "";
        currentToken = "";
        callback = null;
      }

      ThemeApp.getInstance().unbindService(connection);
      connection = null;
      // Removing all callbacks drops a pending what 102 reset so it can't fire after teardown.
      if (handler != null) {
        handler.removeCallbacksAndMessages(null);
      }
      handler = null;
    } catch (Exception e) {
      TextHelper.logExceptionError(e, new StringBuilder().append("unbindService: "), "SyriBexAbilityManager");
    }
  }

  /**
   * Checks msgManager rather than bound, so a bind request that the system accepted does not by
   * itself make this true.
   */
  public boolean isBindService() {
    return msgManager != null;
  }

  /**
   * Starts a download for an item that is not yet downloaded, or an apply for one that is. It
   * refuses when unbound, when a different download is running, or while an apply is pending. It
   * then asks the service which id is in use and returns early if that is already this item;
   * otherwise it sends transaction 1 and either records the download state or starts the apply
   * watchdog.
   */
  public void loadResItem(final Msg msg, final ThemeItem item) {
    if (item == null || msgManager == null) {
      StringBuilder sb = new StringBuilder();
      sb.append("loadResItem: item == ");
      sb.append(item);
      sb.append("  mMsgManager == ");
      sb.append(msgManager);
      ThemeLog.i("SyriBexAbilityManager", sb.toString());
      return;
    }

    // A second download while one is running is refused with a failure toast and a state-8 event
    // for the new item; an item that is already downloaded still passes here and may be applied.
    if (!item.getFlagDownload() && downloading) {
      ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).showDownloadBaiduSyriBexFailToast();
      ThemeNotificationBuilder stateBuilder = new ThemeNotificationBuilder().setResChangeEvent(8, item);
      sendThemeNotification(stateBuilder.build());
      return;
    }

    if (using) {
      ThemeLog.i("SyriBexAbilityManager", "loadResItem: isCurrentUsing");
      return;
    }

    // unbindService leaves handler null; rebuilding it here keeps the what 102 watchdog available
    // for the apply branch below.
    if (handler == null) {
      handler = new WeakReferenceHandler(this);
    }

    StringBuilder sb = new StringBuilder();
    sb.append("loadResItem: msg = ");
    sb.append(msg.toString());
    sb.append(",name = ");
    sb.append(item.getName());
    ThemeLog.i("SyriBexAbilityManager", sb.toString());
    try {
      // getCurrentUseId returns null when the transaction fails; currentResId then becomes null
      // and currentToken keeps its earlier value.
      String currentViviUseId = getCurrentUseId();
      ThemeItem baiduItem = ThemeUtils.getThemeItemByToken(ThemeApp.getInstance(), currentViviUseId);
      if (baiduItem != null) {
        // Prefer the local record's resId; fall back to the raw token when no local item matches
        // or its resId is empty.
        if (TextUtils.isEmpty(baiduItem.getResId())) {
          currentResId = currentViviUseId;
        } else {
          currentResId = baiduItem.getResId();
        }
      } else {
        currentResId = currentViviUseId;
      }

      if (!TextUtils.isEmpty(currentViviUseId)) {
        currentToken = currentViviUseId;
      }

      // The same token in use, downloaded and with no pending update means the skin is already
      // applied, so success is reported without contacting the service.
      if (TextUtils.equals(currentToken, item.getBaiduSkinToken()) && item.getFlagDownload() && !item.getHasUpdate()) {
        notifyApplySuccess(item);
        return;
      }

      // The extra is JSON text of res_id, packId and downloadTime (milliseconds as a string); a
      // HashMap gives no fixed key order.
      Map<String, String> info = new HashMap<String, String>();
      info.put("res_id", item.getResId());
      info.put("packId", item.getPackageId());
      info.put("downloadTime", String.valueOf(System.currentTimeMillis()));
      JSONObject jsonObject = new JSONObject(info);
      String m = jsonObject.toString();
      msg.extra = m;

      // IMsgManager transaction 1: hand the msg to the input method to download or apply
      MsgManagerProxy proxy = (MsgManagerProxy) msgManager;
      // Standard binder call layout: the interface token, then 1 to mark a non-null parcelable,
      // then its fields. reply.readException rethrows an exception raised on the remote side,
      // which the outer catch logs. Both parcels are recycled in finally even when transact
      // throws.
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
        data.writeInterfaceToken("com.baidu.shop.IMsgManager");
        data.writeInt(1);
        msg.writeToParcel(data, 0);
        proxy.remote.transact(1, data, reply, 0);
        reply.readException();
      } finally {
        reply.recycle();
        data.recycle();
      }
    } catch (Exception e) {
      // A failed transaction is only logged; the state changes below still run for this item.
      TextHelper.logExceptionError(e, new StringBuilder().append("loadResItem: "), "SyriBexAbilityManager");
    }
    // Not downloaded: send the starting state, open a progress notice at msg.progress, and store
    // the download before marking downloading.
    if (!item.getFlagDownload()) {
      ThemeNotificationBuilder stateBuilder = new ThemeNotificationBuilder().setResChangeEvent(2, item);
      sendThemeNotification(stateBuilder.build());
      notifier = new ResourceRef(item.getName());
      notifier.updateProgress(msg.progress);

      // record the download in the local resource db
      ThemeApp themeApp = ThemeApp.getInstance();
      String right = item.getRight();
      int category = item.getCategory();
      String[] selectionArgs = new String[1];
      String packageId = item.getPackageId();
      boolean ret;
      try {
        selectionArgs[0] = packageId;
        // Insert-or-update keyed by uid = packageId. An existing row only gets state, token, name
        // and time refreshed; a new row also gets resId and thumbnail, and for charged categories
        // price, account openid, right and verify.
        if (ResDbUtils.queryExistInDB(themeApp, category, "uid=?", selectionArgs)) {
          ContentValues values = new ContentValues();
          values.put("state", 2);
          values.put("baidu_token", item.getBaiduSkinToken());
          values.put("name", item.getName());
          values.put("download_time", System.currentTimeMillis());
          if (ThemeUtils.isSupportUpdate(category)) {
            values.put("edition", item.getEdition());
          }
          if (ThemeUtils.isResHasThemeStyle(category)) {
            values.put("theme_style", item.getThemeStyle());
          }
          ThemeLog.d("SyriBexAbilityManager", "download, update db");
          ret = ResDbUtils.updateDbByPkgId(themeApp, category, packageId, values);
        } else {
          ContentValues values = new ContentValues();
          values.put("uid", packageId);
          values.put("resId", item.getResId());
          values.put("state", 2);
          values.put("baidu_token", item.getBaiduSkinToken());
          values.put("type", 1004);
          values.put("name", item.getName());
          values.put("download_time", System.currentTimeMillis());
          values.put("thumbnail", item.getThumbnail());
          if (ThemeUtils.isResCharge(category)) {
            // Price is stored as an int outside overseas builds and as the raw string otherwise.
            if (!ThemeUtils.isOverseas()) {
              values.put("price", NumberUtils.parseInt(item.getPrice()));
            } else {
              values.put("price", item.getPrice());
            }
            values.put("before_tax_price", item.getBeforeTaxprice());
            values.put("openid", BusinessAbilityHelper.getAccountInfo("openid"));
            values.put("right", right);
            values.put("verify", 1);
          }
          if (ThemeUtils.isSupportUpdate(category)) {
            values.put("edition", item.getEdition());
          }
          ret = ResDbUtils.insertDb(themeApp, category, values);
          ThemeLog.d("SyriBexAbilityManager", "download, insert a record to db result : " + ret);
        }
        // Reached only when the db work did not throw; on an exception the item's downloading flag
        // and time stay unchanged and ret is false.
        item.setFlagDownloading(true);
        item.setDownloadTime(System.currentTimeMillis());
      } catch (Exception e) {
        e.printStackTrace();
        ret = false;
      }
      StringBuilder sb2 = new StringBuilder();
      sb2.append("insertDownloadProvider: ret == ");
      sb2.append(ret);
      ThemeLog.i("SyriBexAbilityManager", sb2.toString());

      Map<String, String> keyInfo = new HashMap<String, String>();
      keyInfo.put("res_id", item.getResId());
      keyInfo.put("right", item.getRight());
      keyInfo.put("baidu_skin_token", item.getBaiduSkinToken());
      JSONObject keyObject = new JSONObject(keyInfo);
      String keyM = keyObject.toString();
      // Writes a key file built from res_id, right and token for the item's category and resId.
      KeyUtils.createKeyFileIfNeeded(keyM, item.getCategory(), item.getResId());

      // Set only after the db and key work; from here loadResItem refuses other new downloads.
      downloading = true;
    } else {
      using = true;
      StringBuilder sb2 = new StringBuilder();
      sb2.append("loadResItem: start using ");
      sb2.append(handler);
      ThemeLog.i("SyriBexAbilityManager", sb2.toString());
      // Apply request: the what 102 message 3000 ms later clears using and downloading if no
      // result has reset them first; any earlier pending reset is removed so only one is queued.
      if (handler != null) {
        handler.removeMessages(102);
        handler.sendEmptyMessageDelayed(102, 3000);
      }
    }
  }

  /**
   * Returns true only when the service confirms the deletion; the key file and the db rows with
   * this token are then removed. Returns false when unbound or when the call throws.
   */
  public boolean deleteRes(Msg msg, ThemeItem item) {
    if (msgManager != null) {
      try {
        boolean b = ((MsgManagerProxy) msgManager).deleteMsg(msg);
        StringBuilder sb = new StringBuilder();
        sb.append("deleteRes: b == ");
        sb.append(b);
        ThemeLog.i("SyriBexAbilityManager", sb.toString());
        if (b) {
          deleteKeyFile(item);
          ResDbUtils.deleteDbByToken(ThemeApp.getInstance(), item.getBaiduSkinToken());
        }
        return b;
      } catch (Exception e) {
        TextHelper.logExceptionError(e, new StringBuilder().append("deleteRes: "), "SyriBexAbilityManager");
      }
    }
    return false;
  }

  /**
   * The path is the external skin folder plus resId plus "/key", so resId "345" gives base +
   * "345/key"; a missing file is skipped without error.
   */
  public static void deleteKeyFile(ThemeItem item) {
    if (item == null) {
      return;
    }
    String target = StorageManagerWrapper.getInstance().getBaiduSkinResSaveExternalVolumePath()
        + item.getResId() + "/key";
    File file = new File(target);
    if (file.exists()) {
      boolean deleted = file.delete();
      StringBuilder sb = new StringBuilder();
      sb.append("deleteKeyFile: delete = ").append(deleted);
      ThemeLog.i("SyriBexAbilityManager", sb.toString());
    }
  }

  /**
   * Does nothing when unbound or in lite mode. After transaction 2 the local side is reset
   * whatever its outcome: flags cleared, progress notice cancelled, a state-8 event sent for a
   * placeholder item, and the row removed by resId.
   */
  public void cancelDownloadResItem(Msg msg) {
    if (msgManager != null) {
      if (CommonUtils2.getInstance().isLite()) {
        return;
      }
      StringBuilder sb = new StringBuilder();
      sb.append("cancelDownloadResItem: msg = ");
      sb.append(msg.toString());
      ThemeLog.i("SyriBexAbilityManager", sb.toString());

      try {
        // IMsgManager transaction 2: cancel the download of the msg
        MsgManagerProxy proxy = (MsgManagerProxy) msgManager;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.baidu.shop.IMsgManager");
          data.writeInt(1);
          msg.writeToParcel(data, 0);
          proxy.remote.transact(2, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      } catch(Exception e) {
        TextHelper.logExceptionError(e, new StringBuilder().append("cancelDownloadResItem: "), "SyriBexAbilityManager");
      }

      notifyDownloadStop();
      using = false;

      if (notifier != null) {
        ((NotificationManager) notifier.notificationManager).cancel(101);
        notifier = null;
      }

      // Placeholder item built from the Msg alone, as the caller may have no local ThemeItem; its
      // category 17 and resId match the row deleted below.
      ThemeItem item = new ThemeItem();
      item.setResId(String.valueOf(msg.vivoResId));
      item.setBaiduSkinToken(msg.skinToken);
      item.setCategory(17);
      item.setFlagDownload(false);
      item.setFlagDownloading(false);
      item.setDownloadingProgress(0);

      ThemeNotificationBuilder stateBuilder = new ThemeNotificationBuilder().setResChangeEvent(8, item);
      sendThemeNotification(stateBuilder.build());

      ResDbUtils.deleteDbByResId(ThemeApp.getInstance(), 17, item.getResId());
    }
  }

  /**
   * Passes idList and a SkinTokenReceiver, attached as the callback interface, to the proxy; this
   * method itself returns null on every path.
   */
  public ArrayList<String> checkUpdate(String[] idList) {
    if (msgManager != null) {
      ThemeLog.i("SyriBexAbilityManager", "checkUpdate: ");
      try {
        SkinTokenReceiver receiver = new SkinTokenReceiver();
        receiver.attachInterface(receiver, "com.baidu.shop.IUpdateCallback");
        ((MsgManagerProxy) msgManager).setStringArrayWithListener(idList, receiver);
      } catch (Exception e) {
        TextHelper.logExceptionError(e, new StringBuilder().append("checkUpdate: "), "SyriBexAbilityManager");
      }
    }
    return null;
  }

  /**
   * Transaction 3 carries only the interface token; the reply holds the in-use id as a string. The
   * localised default skin name is mapped to "default". Returns null when unbound or on any
   * exception.
   */
  public String getCurrentUseId() {
    if (msgManager != null) {
      try {
        // IMsgManager transaction 3: query the skin currently used by the input method
        MsgManagerProxy proxy = (MsgManagerProxy) msgManager;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String currentId;
        try {
          data.writeInterfaceToken("com.baidu.shop.IMsgManager");
          proxy.remote.transact(3, data, reply, 0);
          reply.readException();
          currentId = reply.readString();
        } finally {
          reply.recycle();
          data.recycle();
        }
        if (TextUtils.equals(currentId, ThemeApp.getInstance().getString(R.string.res_default_baidu_name))) {
          currentId = "default";
        }
        return currentId;
      } catch (Exception e) {
        TextHelper.logExceptionError(e, new StringBuilder().append("getCurrentUseId: "), "SyriBexAbilityManager");
      }
    }
    return null;
  }

  public void notifyDownloadStop() {
    notifyDownloadStop(false);
  }

  /**
   * Always clears downloading and removes a pending what 102. With isNeedReset true it queues a
   * fresh reset 3000 ms later; the completion paths use this while using stays true until the
   * apply result arrives.
   */
  public void notifyDownloadStop(boolean isNeedReset) {
    StringBuilder sb = new StringBuilder();
    sb.append("notifyDownloadStop: isNeedReset = ").append(isNeedReset);
    ThemeLog.i("SyriBexAbilityManager", sb.toString());
    downloading = false;
    if (handler != null) {
      handler.removeMessages(102);
      if (isNeedReset) {
        handler.sendEmptyMessageDelayed(102, 3000);
      }
    }
  }

  /**
   * Two message kinds: what 101 with a Msg reports progress or a result code for a skin token, and
   * what 102 is the watchdog reset. For 101 the codes are checked in a fixed order (10003, 10002,
   * 10000), then by item flags: downloaded, downloading, or neither. Each path that does not
   * return early ends by sending one resource-change event with the chosen state.
   */
  @Override
  public void handleMessage(Message msg) {
    if (msg.what == 101 && (msg.obj instanceof Msg)) {
      Msg message = (Msg) msg.obj;
      String skinToken = message.skinToken;
      message.vivoEnv = ThemeUriUtils.getCurrentEnv();
      StringBuilder sb = new StringBuilder();
      sb.append("onReceive: msg = ");
      sb.append(message.toString());
      ThemeLog.i("SyriBexAbilityManager", sb.toString());

      // An unknown token means there is no local record; outside lite mode, when this manager is
      // not tracking a download, the service-side task is cancelled.
      ThemeItem item = ThemeUtils.getThemeItemByToken(ThemeApp.getInstance(), skinToken);
      if (item == null) {
        if (CommonUtils2.getInstance().isLite()) {
          return;
        }
        if (!downloading) {
          cancelDownloadResItem(message);
        }
        return;
      }

      int resultState = -1;
      StringBuilder sb2 = new StringBuilder();
      sb2.append("onReceive: FlagDownload = ");
      sb2.append(item.getFlagDownload());
      sb2.append(",FlagDownloading = ");
      sb2.append(item.getFlagDownloading());
      ThemeLog.i("SyriBexAbilityManager", sb2.toString());
      // 10003 ends the session: state 20 for a downloaded item, 8 otherwise.
      if (message.progress == 10003) {
        if (item.getFlagDownload()) {
          resultState = 20;
        } else {
          resultState = 8;
        }
        using = false;
        notifyDownloadStop();
      } else if (message.progress == 10002) {
        Activity activity = ThemeApp.getInstance().getTopActivity();
        if (activity != null) {
          final Intent aIntent = new Intent(Intent.ACTION_VIEW);
          aIntent.setClassName("com.baidu.input_vivo", "com.baidu.input.layout.share.CtaActivity");
          activity.startActivity(aIntent);
        }

        if (item.getFlagDownload()) {
          resultState = 20;
        } else {
          deleteKeyFile(item);
          ResDbUtils.deleteDbByToken(ThemeApp.getInstance(), item.getBaiduSkinToken());
          if (notifier != null) {
            ((NotificationManager) notifier.notificationManager).cancel(101);
            notifier = null;
          }
          resultState = 8;
        }
        using = false;
        notifyDownloadStop();
      } else if (message.progress == 10000) {
        notifyApplySuccess(item);

        String resId = item.getResId();
        // The report falls back to the token when the item has no resId.
        if (TextUtils.isEmpty(resId)) {
          resId = skinToken;
        }
        DataGatherManager.getInstance().reportApplyStatus(item.getCategory(), currentResId, resId, 0, -1, false, item.getName(), false);

        if (item.getFlagDownloading()) {
          item.setFlagDownload(true);
          item.setFlagDownloading(false);
          item.setDownloadingProgress(100);
          updateResInfoToDb(3, ThemeApp.getInstance(), item);
        }

        ResEditionManager.removeResEditonEntry(17, skinToken);
        using = false;
        notifyDownloadStop();
        resultState = 14;
      } else if (item.getFlagDownload()) {
        if (message.progress != 10001) {
          // only a skin with a pending edition update is handled here
          boolean isCurrentUsing = false;
          for (ResItemInfo resitem : ResEditionManager.getResEditionEntrys(17)) {
            String entryToken = resitem.getBaiduToken();
            if (TextUtils.equals(message.skinToken,entryToken)) {
              isCurrentUsing = true;
              break;
            }
          }
          if (!isCurrentUsing) {
            return;
          }
          ThemeLog.i("SyriBexAbilityManager", "onReceive: start update res");
          item.setResId(String.valueOf(message.vivoResId));
          item.setBaiduSkinToken(skinToken);
          item.setCategory(17);
          if (message.progress > 0 && message.progress < 100) {
            item.setFlagDownloading(true);
            item.setDownloadingProgress(message.progress);
            resultState = 3;
          } else if (message.progress == 100) {
            item.setFlagDownload(true);
            item.setFlagDownloading(false);
            item.setDownloadingProgress(100);
            notifyDownloadStop(true);
            using = true;
            ResEditionManager.removeResEditonEntry(17, skinToken);
            ThemeConstants.sIsJumpBaiduInput = true;
            resultState = 8;
          } else {
            return;
          }
        } else {
          // 10001 for a downloaded item: the apply failed; toast, clear flags, state 20.
          ToastUtils.showApplyFailedToast();
          using = false;
          notifyDownloadStop();
          resultState = 20;
        }
      } else if (item.getFlagDownloading()) {
        if (CommonUtils2.getInstance().isLite()) {
          return;
        }
        if (!downloading) {
          cancelDownloadResItem(message);
          return;
        }
        // Failure: removes the key file, rows and progress notice, reports "failed", and posts a
        // failure notice whose tap opens a preview activity for this item.
        if (message.progress == 10001) {
          ToastUtils.showToast(ThemeApp.getInstance(), R.string.download_failed);
          deleteKeyFile(item);
          ResDbUtils.deleteDbByToken(ThemeApp.getInstance(), item.getBaiduSkinToken());
          if (notifier != null) {
            ((NotificationManager) notifier.notificationManager).cancel(101);
            notifier = null;
          }
          DataGatherManager.getInstance().reportDownloadResultStatus(item.getCategory(), "failed", item.getResId(), item.getHasUpdate(), -1, item.getName());
          ThemeLog.d("SyriBexAbilityManager", "notifyDownloadFailed");

          // Route classes are preferred; when the router returns none, the activity is addressed
          // by class name in the theme package.
          Intent intent = null;
          if(CommonUtils2.getInstance().goToImmersionPreview()){
            Class immersionPreviewClass = RouteNavigator.getRouteClass("/BizCommon/ImmersionResPreviewActivity");
            if(immersionPreviewClass != null){
              intent = new Intent(ThemeApp.getInstance(), immersionPreviewClass);
            }else{
              ThemeLog.e("SyriBexAbilityManager", "notifyDownloadFailed err, immersionPreviewClass is null");
              intent = new Intent();
              intent.setClassName(ThemeConstants.getThemePackageName(), "com.evmerel.theme.ImmersionResPreviewActivity");
            }
          }else{
            Class resPreviewClass = RouteNavigator.getRouteClass("/BizCommon/ResPreview");
            if(resPreviewClass != null){
              intent = new Intent(ThemeApp.getInstance(), resPreviewClass);
            }else{
              ThemeLog.e("SyriBexAbilityManager", "notifyDownloadFailed err : RES_PREVIEW_ACTIVITY is null");
              intent = new Intent();
              intent.setClassName(ThemeConstants.getThemePackageName(), "com.evmerel.theme.ResPreview");
            }
          }

          intent.putExtra("resType", item.getCategory());
          intent.putExtra("listType", 1);
          intent.putExtra("themeItem", item);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
          // FLAG_IMMUTABLE is needed on recent Android targets. Each skin's notice gets its own
          // request code (its notice id's base), so a later failure keeps an earlier notice's extras.
          PendingIntent pendingIntent = PendingIntent.getActivity(ThemeApp.getInstance(), NumberUtils.parseInt(item.getCategory() + item.getResId()), intent,
              PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

          String title, contentText;
          // icons[0] is the small icon; icons[1], when present and not negative, goes into the
          // extras bundle only when NotificationUtils asks for it.
          int icons[] = NotificationUtils.getDownloadFailedIcon();
          long when = System.currentTimeMillis();

          NotificationChannelUtils notificationChannelUtils = new NotificationChannelUtils();
          Notification.Builder notifyBuilder = notificationChannelUtils.createNotifiBuilder(ThemeApp.getInstance());

          // createNotifiBuilder may return null; then no notice is posted, but the stop and state
          // 8 still apply.
          if (notifyBuilder != null) {
            if (icons.length > 1 && icons[1] > -1) {
              if (NotificationUtils.isNeedUseVivoSummaryIconRes()) {
                Bundle extraBundle = new Bundle();
                extraBundle.putInt(NotificationUtils.BUNDLE_KEY_NOTIFY_ICON, icons[1]);
                notifyBuilder.setExtras(extraBundle);
              }
            }

            title = "\"" + item.getName() + "\" " + ThemeApp.getInstance().getResources().getString(R.string.download_failed);
            contentText = ThemeApp.getInstance().getResources().getString(R.string.download_failed_msg_os_6_0);

            notifyBuilder.setContentTitle(title);
            notifyBuilder.setContentText(contentText);
            notifyBuilder.setContentIntent(pendingIntent);
            Notification notifyFail = notifyBuilder.setSmallIcon(icons[0]).setWhen(when).build();
            // Assigning flags replaces any flags set by the builder with FLAG_AUTO_CANCEL alone,
            // so the notice is dismissed when tapped.
            notifyFail.flags = Notification.FLAG_AUTO_CANCEL;

            NotificationManager nManager = (NotificationManager) ThemeApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            // The id is the category and resId joined as decimal text and then parsed: 17 and
            // "345" give 17345 and notice id 173452. The package id is used instead if parsing the
            // resId form throws.
            int type;
            try {
              type = NumberUtils.parseInt(item.getCategory() + item.getResId());
            } catch (Exception e) {
              type = NumberUtils.parseInt(item.getCategory() + item.getPackageId());
            }
            nManager.notify(type * 10 + 2, notifyFail);
          }
          notifyDownloadStop();
          resultState = 8;
        } else {
          // Progress for a running download: 1–99 updates the notice and the db (state 2) with
          // event state 3, values other than 100 give event state 2, and 100 completes.
          item.setResId(String.valueOf(message.vivoResId));
          item.setBaiduSkinToken(skinToken);
          item.setCategory(17);
          if (message.progress > 0 && message.progress < 100) {
            item.setFlagDownload(false);
            item.setFlagDownloading(true);
            item.setDownloadingProgress(message.progress);
            if (notifier != null) {
              notifier.updateProgress(message.progress);
            }
            updateResInfoToDb(2, ThemeApp.getInstance(), item);
            resultState = 3;
          } else if (message.progress != 100) {
            resultState = 2;
          } else {
            item.setFlagDownload(true);
            item.setFlagDownloading(false);
            item.setDownloadingProgress(100);
            updateResInfoToDb(3, ThemeApp.getInstance(), item);
            if (notifier != null) {
              ((NotificationManager) notifier.notificationManager).cancel(101);
              notifier = null;
            }
            using = true;
            notifyDownloadStop(true);
            resultState = 8;
            DataGatherManager.getInstance().reportDownloadResultStatus(item.getCategory(), "complete", item.getResId(), item.getHasUpdate(), -1, item.getName());

            // move the key file to the external skin folder
            StorageManagerWrapper cacheStrategyUtils = StorageManagerWrapper.getInstance();
            // The key file at the category key path plus resId/key is moved by rename into the
            // external skin folder, creating parent folders first; renameTo can fail, for example
            // across file systems, and that is only logged.
            String keySuffix = item.getResId() + "/key";
            String sourcePath = cacheStrategyUtils.getKeyPath(item.getCategory()) + keySuffix;
            String targetPath = cacheStrategyUtils.getBaiduSkinResSaveExternalVolumePath() + keySuffix;
            File sourceFile = new File(sourcePath);
            File targetFile = new File(targetPath);
            if (sourceFile.exists()) {
              if (!targetFile.getParentFile().exists()) {
                targetFile.getParentFile().mkdirs();
              }
              if (sourceFile.renameTo(targetFile)) {
                ThemeLog.i("SyriBexAbilityManager", "copyKeyFile: rename to success");
              } else {
                ThemeLog.i("SyriBexAbilityManager", "copyKeyFile: rename to error");
              }
            } else {
              ThemeLog.i("SyriBexAbilityManager", "copyKeyFile: source file is not exists");
            }
          }
        }
      } else {
        // Neither downloaded nor downloading: event state 2 with no other change.
        resultState = 2;
      }

      ThemeNotificationBuilder stateBuilder = new ThemeNotificationBuilder().setResChangeEvent(resultState, item);
      sendThemeNotification(stateBuilder.build());

    } else if (msg.what == 102) {
      // Watchdog: clears stale using and downloading flags when no final result arrived within
      // 3000 ms of the message being queued.
      if (using || downloading) {
        ThemeLog.i("SyriBexAbilityManager", "handleMessage: abnormal reset");
        using = false;
        notifyDownloadStop();
      }
    }
  }

  /**
   * Writes state to the row keyed by the package id of the local item found by token; when
   * updateDb reports false, a full row is inserted instead. The inserted values still hold the
   * state, name, token and edition set before the update.
   */
  public static void updateResInfoToDb(int state, final ThemeApp themeApp, ThemeItem item) {
    // The local record is re-read by token so that name, edition and package id come from the
    // database, not from the caller's item, which handleMessage has partly rewritten.
    ThemeItem info = ThemeUtils.getThemeItemByToken(themeApp, item.getBaiduSkinToken());

    String selection = "uid=?";
    String[] selectionArgs = { info.getPackageId() };

    ContentValues values = new ContentValues();
    values.put("state", state);
    values.put("name", info.getName());
    values.put("baidu_token", info.getBaiduSkinToken());
    values.put("edition", info.getEdition());

    boolean ret = ResDbUtils.updateDb(themeApp, 17, selection, selectionArgs, values);
    if (!ret) {
      values.put("uid", info.getPackageId());
      values.put("resId", info.getResId());
      values.put("type", 1004);
      values.put("name", info.getName());
      values.put("download_time", System.currentTimeMillis());
      values.put("baidu_token", info.getBaiduSkinToken());
      values.put("thumbnail", info.getThumbnail());
      // Category 17 is passed as a constant, matching the rows written for these resources
      // elsewhere in this class.
      if (ThemeUtils.isResCharge(17)) {
        if (!ThemeUtils.isOverseas()) {
          values.put("price", NumberUtils.parseInt(info.getPrice()));
        } else {
          values.put("price", info.getPrice());
        }
        values.put("before_tax_price", info.getBeforeTaxprice());
        values.put("openid", BusinessAbilityHelper.getAccountInfo("openid"));
        values.put("right", info.getRight());
        values.put("verify", 1);
      }

      if (ThemeUtils.isSupportUpdate(17)) {
        values.put("edition", info.getEdition());
      }

      ResDbUtils.insertDb(themeApp, 17, values);
      ThemeLog.i("SyriBexAbilityManager", "updateResInfoToDb : insert data");
    }
  }

  /**
   * Hands the event to the notification sender from the resource-manager factory; every
   * resource-change event in this class goes through here.
   */
  public void sendThemeNotification(DownloadTaskWrapper downloadTaskWrapper) {
    ResNotificationSender resNotificationMgr = (ResNotificationSender) ResMgrFactoryProvider.getInstance().getResMgrFactory().getResNotificationMgr();
    resNotificationMgr.sendNotification(downloadTaskWrapper);
  }

  /**
   * The apply is always reported as complete; UI follows only when the app is in the foreground
   * with a top activity. From the immersion preview activity the input method's skin preview is
   * opened by deep link; on any other activity a success toast shows.
   */
  public static void notifyApplySuccess(ThemeItem item) {
    Activity activity = ThemeApp.getInstance().getTopActivity();
    DataGatherManager.reportResourceApplyStatus(item.getResId(), "complete", item.getCategory());
    if (activity == null || !ThemeUtils.isAppForeground()) {
      return;
    }

    Class immersionPreviewClass = RouteNavigator.getRouteClass("/BizCommon/ImmersionResPreviewActivity");
    // Class identity is compared through toString, which for a Class is "class " followed by its
    // name.
    if (immersionPreviewClass != null && activity.getClass().toString().equals(immersionPreviewClass.toString())) {
      final Intent aIntent = new Intent(Intent.ACTION_VIEW);
      aIntent.setData(Uri.parse("baiduinputoem://openskinpreview"));
      aIntent.setClassName("com.baidu.input_vivo", "com.baidu.input.imebusiness.scheme.ImeSchemeActivity");
      activity.startActivity(aIntent);
    } else {
      ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).shotSyriBexApplySuccessToast(item.getName());
    }
  }
}
