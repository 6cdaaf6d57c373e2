/*
 * Fallback ReportCallback that getReporter creates and caches when none is set; init does nothing,
 * and events and posted runnables are discarded.
 */
package com.vivo.upgradelibrary.common.modulebridge;

import com.vivo.upgradelibrary.common.report.ReportCallback;

import java.util.Map;

final class EmptyReporter implements ReportCallback {
  EmptyReporter() {}


  @Override
  public final void init() {}

  /**
   * The Runnable is not run, so work posted here is lost.
   */
  @Override
  public final void post(Runnable r) {}

  @Override
  public final void reportSingleEvent(String category, String id, String name, Map<String, String> params) {}

  @Override
  public final void reportTraceEvent(String category, String id, String name, Map<String, String> params) {}
}
