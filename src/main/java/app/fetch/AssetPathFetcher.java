/*
 * Opens an asset by path through AssetManager and hands it to a DataCallback. Source type 0 yields
 * a ParcelFileDescriptor and any other type yields an InputStream. loadData keeps the opened
 * object in data so that cleanup can close it later. Both methods read the source type from the
 * AssetSourceFetcher subclass by casting this to that type.
 */
package app.fetch;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public abstract class AssetPathFetcher implements DataFetcher {

  public final AssetManager assetManager;

  public Closeable data;
  public final String assetPath;

  public AssetPathFetcher(AssetManager assetManager, String assetPath) {
    this.assetManager = assetManager;
    this.assetPath = assetPath;
  }

  @Override
  public final void cancel() {
    // Do nothing.
  }

  @Override
  public final void cleanup() {
    // data is null when loadData was never called or opening failed, and then there is nothing to
    // close.
    if (data == null) {
        return;
    }
    try {
        switch (((AssetSourceFetcher) this).sourceType) {
            case 0:
                ((ParcelFileDescriptor) this.data).close();
                break;
            default:
                ((InputStream) this.data).close();
                break;
        }
    } catch (IOException e) {
    }
  }

  @Override
  public final DataSource getDataSource() {
    return DataSource.LOCAL;
  }

  @Override
  public final void loadData(Priority priority, DataCallback dataCallback) {
    Object opened;
    try {
      // The source type decides between a file descriptor and a stream.
      switch (((AssetSourceFetcher) this).sourceType) {
        case 0:
          opened = this.assetManager.openFd(this.assetPath).getParcelFileDescriptor();
          break;
        default:
          opened = this.assetManager.open(this.assetPath);
          break;
      }
      // The object is stored before the callback runs, so cleanup can close it whatever the
      // callback does.
      this.data = (Closeable) opened;
    } catch (IOException e) {
      // On IOException nothing is stored and only onLoadFailed runs; the exception is logged only
      // when debug level (3) is loggable for the tag.
      if (Log.isLoggable(
          "AssetPathFetcher", 3)) {
        Log.d("AssetPathFetcher", "Failed to load data from asset manager", e);
      }
      dataCallback.onLoadFailed(e);
      return;
    }
      dataCallback.onDataReady(opened);
  }
}
