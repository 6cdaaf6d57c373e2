/*
 * Scans the current user's handwriting directory on a background thread. It loads one
 * HandWritingInfo per subdirectory and sorts the results with MakeFontUtils.helper. The sorted
 * list is delivered to the listener on the main thread unless the task was cancelled. The manager
 * supplies the directory path.
 */
package com.evmerel.theme.makefont;

import android.os.AsyncTask;

import app.makefont.MakeFontUtils;
import handwriting.HandWritingInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class HandWritingLoadTask extends AsyncTask {
    public HandWritingLoadListener listener;
    public MakeFontManager manager;

    public HandWritingLoadTask(MakeFontManager manager, HandWritingLoadListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public Object doInBackground(Object[] params) {
        // The directory depends on the account UUID that the manager reads at run time.
        File rootDir = new File(manager.getHandWritingDir());
        ArrayList<HandWritingInfo> handWritingInfos = new ArrayList<HandWritingInfo>();
        // listFiles returns null for a missing or unreadable directory; that case yields an empty
        // list instead of failing.
        File[] files = rootDir.listFiles();
        if (files != null) {
            for (File item : files) {
                if (item.isDirectory()) {
                    // Cancellation is checked before each directory load, so a cancelled scan
                    // stops early and returns null.
                    if(isCancelled()) {
                        return null;
                    }
                    // Plain files are ignored, and directories that fail to load (null) are left
                    // out of the result.
                    HandWritingInfo handWritingInfo = HandWritingInfo.loadFromFile(item.getPath(), app.font.handwriting.MakeFontContext.getInstance());
                    if (handWritingInfo != null) {
                        handWritingInfos.add(handWritingInfo);
                    }
                }
            }
        }
        // If sorting throws, the list is still returned in directory order.
        try {
            Collections.sort(handWritingInfos, MakeFontUtils.helper);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return handWritingInfos;
    }

    @Override
    public void onPostExecute(Object o) {
        ArrayList<HandWritingInfo> handWritingInfos = (ArrayList<HandWritingInfo>) o;
        // AsyncTask already routes cancelled tasks to onCancelled; this check also keeps a
        // cancelled task from reaching the listener.
        if (!isCancelled()) {
            if (listener != null) {
                listener.onHandWritingLoadFinished(handWritingInfos);
            }
        }
    }

    // 加载完成回调接口
    public interface HandWritingLoadListener {
        /**
         * Receives the sorted list built in doInBackground.
         */
        void onHandWritingLoadFinished(ArrayList<HandWritingInfo> handWritings);
    }
}
