/*
 * Bundles many unrelated one-argument actions behind a single Consumer, choosing the action by the
 * type code fixed at construction. accept casts its argument to whatever that code expects, then
 * logs, updates, toggles, closes or runs it. A caller that pairs a code with the wrong argument
 * type gets a ClassCastException. No state is kept besides the code, so one instance can be reused
 * for any number of items.
 */
package com.evmerel.theme.fragment;

import android.view.View;

import com.evmerel.theme.common.MyServeData;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;
import com.vivo.systemlighteffect.meshgradient.v2.TrailInnerStrokeEffect;

import java.io.Closeable;
import java.nio.channels.FileChannel;
import java.util.function.Consumer;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.monitor.FileAlterationObserver;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableRunnable;

/**
 * 分发监听
 */
public final class BehaviorWallpaperDispatcher implements Consumer {
    /**
     * Selects the branch of accept and stays fixed for the life of the instance; codes 0 to 14
     * have their own branches and every other value falls to the default.
     */
    public final int type;

    public BehaviorWallpaperDispatcher(int type) {
        this.type = type;
    }

    @Override
    public void accept(Object item) {
        switch (type) {
            case 0:
                // Only items whose downloading flag is set get download state 1; the others are
                // just logged.
                ThemeItem themeItem = (ThemeItem) item;
                ThemeLog.i("BehaviorWallpaperListFragment", "onNetworkChange refreshLocalData item == " + themeItem.toString() + " item.getFlagDownloading() == " + themeItem.getFlagDownloading());
                if (themeItem.getFlagDownloading()) {
                    themeItem.setDownloadState(1);
                }
                break;
            case 1:
                MyServeData p = (MyServeData) item;
                // Clears the link: the URL becomes the empty string and the link type 0.
                p.setLinkUrl("");
                p.setLinkType(0);
                break;
            case 2:
                ThemeLog.e("stack: ", ((StackTraceElement) item).toString());
                break;
            case 3:
                androidx.profileinstaller.e_2.k(2, 1, (View) item);
                break;
            case 4:
                ((BorderHighLightEffect) item).setVisible(false);
                break;
            case 5:
                ((BorderHighLightEffect) item).setVisible(true);
                break;
            case 6:
                BorderHighLightEffect effect = (BorderHighLightEffect) item;
                // Turns on the mesh node path with node type 1 by writing the effect's fields
                // directly, without touching visibility.
                effect.mUseMeshNode = true;
                effect.mMeshNodeType = 1;
                break;
            case 7:
                ((BorderHighLightEffect) item).setVisible(false);
                break;
            case 8:
                ((TrailInnerStrokeEffect) item).setVisible(false);
                break;
            case 9:
                ((BorderHighLightEffect) item).setVisible(true);
                break;
            case 10:
                ((TrailInnerStrokeEffect) item).setVisible(true);
                break;
            case 11:
                // closeQuietly swallows an IOException from closing, so a failed close does not
                // reach the caller.
                IOUtils.closeQuietly((FileChannel) item);
                break;
            case 12:
                IOUtils.closeQuietly((Closeable) item);
                break;
            case 13:
                IOUtils.closeQuietly((Closeable) item);
                break;
            case 14:
                ((FileAlterationObserver) item).checkAndNotify();
                break;
            default:
                // Any code outside 0 to 14 runs the item as a FailableRunnable; Failable.run
                // rethrows a checked exception from it as an unchecked one.
                Failable.run((FailableRunnable) item);
                break;
        }
    }
}
