/*
 * The contract for one load: loadData reports through a DataCallback, getDataClass names the
 * delivered type, and cleanup releases it.
 */
package app.fetch;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

public interface DataFetcher {
  void cancel();

  void cleanup();

    Class getDataClass();

    DataSource getDataSource();

  void loadData(Priority priority, DataCallback dataCallback);
}
