/*
 * No-op DownloadHandler that ModuleBridgeManager.getDownloadHandler hands out when no handler is
 * set, so callers can drive download controls without null checks.
 */
package com.vivo.upgradelibrary.common.modulebridge;

import com.vivo.upgradelibrary.common.modulebridge.bridge.DownloadHandler;
import com.vivo.upgradelibrary.common.modulebridge.bridge.DownloadListener;

final class EmptyDownloadHandler implements DownloadHandler {
  EmptyDownloadHandler() {}

  @Override
  public final boolean isDownloading() {
    return false;
  }

  @Override
  public final void start() {}

  @Override
  public final void pause() {}

  @Override
  public final boolean isPaused() {
    return false;
  }

  @Override
  public final void resume() {}

  @Override
  public final void cancel() {}

  @Override
  public final void stop() {}

  @Override
  public final void retry() {}

  @Override
  public final void release() {}

  /**
   * Ignores the URLs and never calls the listener, so a caller waiting on listener events gets
   * none.
   */
  @Override
  public final void download(String[] urls, DownloadListener listener) {}

  @Override
  public final void setFileSize(int fileSize) {}

  @Override
  public final void onResult(boolean result) {}
}
