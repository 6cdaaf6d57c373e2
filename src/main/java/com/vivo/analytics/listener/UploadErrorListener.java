/*
 * Callback contract with one method per dropped item: a single event, or a list of trace events.
 */
package com.vivo.analytics.listener;

import com.vivo.analytics.NoPorGuard;
import com.vivo.analytics.single.SingleEvent;

import java.util.List;

@NoPorGuard
public interface UploadErrorListener {

    void onDroppedSingleEvent(SingleEvent event);

    void onDroppedTraceEvent(List event);
}
