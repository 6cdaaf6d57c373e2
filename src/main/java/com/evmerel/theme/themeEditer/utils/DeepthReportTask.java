/*
 * Runnable that reports to the shared Reporter whether the editor's subject result has a subject
 * (false when that result is null) and how long it has been since startTime.
 */
package com.evmerel.theme.themeEditer.utils;

import app.report.Reporter;

public final class DeepthReportTask implements Runnable {
   public final DalteTraTools editor;
   public final long startTime;

   public DeepthReportTask(DalteTraTools editor, long startTime) {
      this.editor = editor;
      this.startTime = startTime;
   }

   @Override
   public final void run() {
      Reporter reporter = Reporter.INSTANCE;
      SubjectResult subjectResult = this.editor.getMResult();
      boolean hasSubject = subjectResult != null ? subjectResult.isHasSubject() : false;
      // Subtracts a fixed 500 ms from the elapsed time: a start of 1000 and a current time of 2700
      // reports 1200.
      reporter.reportDeepthCaculate(hasSubject, System.currentTimeMillis() - this.startTime - 500L);
   }
}
