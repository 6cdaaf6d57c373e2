/*
 * One AsyncTask class does two jobs, picked by taskType, and owner and payload mean different
 * things for each job. Type 0 scans the MakeFontContext's handwriting directory off the main
 * thread and builds a sorted HandWritingInfo list, which onPostExecute hands to the payload
 * listener. Any other type fetches the Google advertising id by binding to the Play services
 * identifier service, with the payload as Context. onPostExecute then stores the resulting
 * GaidInfo on the owner, cast to GaidUtils.
 */
package app.font.handwriting;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import app.price.GaidBinderClient;
import app.price.GaidInfo;
import app.price.GaidServiceConnection;
import app.price.GaidUtils;
import com.evmerel.theme.utils.ThemeLog;
import app.makefont.MakeFontUtils;
import handwriting.HandWritingInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public final class LoadHandWritingTask extends AsyncTask {

    /**
     * 0 selects the handwriting scan; every other value selects the advertising id lookup.
     */
    public final int taskType;
    /**
     * A MakeFontContext for type 0 and a GaidUtils for other types; both methods cast it directly.
     */
    public final Object owner;
    /**
     * A HandWritingLoadListener for type 0 and a Context for other types.
     */
    public final Object payload;


    public LoadHandWritingTask(int taskType,Object owner,Object payload) {
        this.taskType = taskType;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        Object result = null;
        switch ( this.taskType) {
            case 0: {
                MakeFontContext holder;
                String fontDir;
                File file;
                ArrayList<HandWritingInfo> fontList;
                File[] dirs;
                holder = (MakeFontContext) owner;
                fontDir = holder.getHandWritingDir();
                file = new File(fontDir);
                fontList = new ArrayList<HandWritingInfo>();
                dirs = file.listFiles();
                // File.listFiles() returns null when the directory is missing or unreadable. The
                // task then returns an empty list.
                if (dirs != null) {
                    for (File dir : dirs) {
                        // Plain files are skipped, only subdirectories are read as entries, and an
                        // entry whose load returns null is dropped.
                        if (dir.isDirectory()) {
                            // Checked once per directory, so a cancel stops the scan between
                            // entries and the partial list is never returned.
                            if (this.isCancelled()) {
                                return null;
                            }
                            HandWritingInfo _handWritingItem = HandWritingInfo.loadFromFile(dir.getPath(), holder);
                            if (_handWritingItem != null) {
                                fontList.add(_handWritingItem);
                            }
                        }
                    }
                }
                // If the comparator throws, the error is logged and the list is still returned, in
                // whatever order the sort left it.
                try {
                    Collections.sort(fontList, MakeFontUtils.helper);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                result = fontList;
                break;
            }
            default: {
                // With a null owner the result stays null, and onPostExecute then stores nothing.
                if (owner != null) {
                    Context context = (Context) payload;
                    ThemeLog.i("GAIDUtils", "getGoogleAdId");
                    // The lookup is refused on the main thread and gives the same GaidInfo("",
                    // false) as every failure path.
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        ThemeLog.v("GAIDUtils",
                                "getGoogleAdId:  Cannot call in the main thread, You must call in the other thread");
                        result = new GaidInfo("", false);
                    } else {
                        try {
                            Context applicationContext = context.getApplicationContext();
                            // Throws when the Play Store is not installed
                            applicationContext.getPackageManager().getPackageInfo("com.android.vending", 0);
                            Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
                            intent.setPackage("com.google.android.gms");
                            GaidServiceConnection connection = new GaidServiceConnection();
                            try {
                                // A false result from bindService skips to the failure result; the
                                // finally block still unbinds.
                                if (applicationContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                                    IBinder binder = connection.takeBinder();
                                    GaidBinderClient client = new GaidBinderClient();
                                    client.binder = binder;
                                    String id = client.getId();
                                    if (!TextUtils.isEmpty(id)) {
                                        boolean limitAdTrackingEnabled = client.isLimitAdTrackingEnabled(true);
                                        // Returning here still runs the finally block, so the
                                        // service is unbound on success too.
                                        return new GaidInfo(id, limitAdTrackingEnabled);
                                    }
                                }
                            } catch (Exception e) {
                                ThemeLog.i("GAIDUtils", e.toString());
                            } finally {
                                applicationContext.unbindService(connection);
                            }
                        } catch (Exception e) {
                            ThemeLog.i("GAIDUtils", e.toString());
                        }
                        // Reached when binding fails, when the id is empty, or after an exception
                        // was logged.
                        result = new GaidInfo("", false);
                    }
                }
                break;
            }
        }
        return result;
    }

    @Override
    public final void onPostExecute(Object params) {
        // Splits on taskType the same way as doInBackground, so params holds the list for type 0
        // and a GaidInfo otherwise.
        switch (taskType) {
            case 0: {
                ArrayList<HandWritingInfo> list;
                HandWritingLoadListener listener;
                list = (ArrayList<HandWritingInfo>) params;
                // Keeps a list from a cancelled task from reaching the listener.
                if (!this.isCancelled()) {
                    listener = (HandWritingLoadListener) payload;
                    if (listener != null) {
                        ((HandWritingLoadCallback) listener).onHandWritingLoadFinished(list);
                    }
                }
                break;
            }
            default: {
            GaidInfo gaidInfo;
                gaidInfo = (GaidInfo)params;
                // Only a non-null result overwrites the owner's gaidInfo.
                super.onPostExecute(gaidInfo);
                if (gaidInfo != null) {
                    GaidUtils holder = (GaidUtils) owner;
                    if (holder != null) {
                        holder.gaidInfo = gaidInfo;
                    }
                }
                break;
            }
        }
    }
}
