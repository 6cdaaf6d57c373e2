/*
 * Fetches a value, which may throw IOException, and offers cleanup to release it afterwards.
 */
package app.fetch;

import java.io.IOException;

public interface ModelFetcher {
  void cleanup();

  Object fetch() throws IOException;
}
