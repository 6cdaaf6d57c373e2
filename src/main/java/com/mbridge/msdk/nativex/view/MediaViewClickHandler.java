/*
 * Handles a click on the media view: it shows the player's sound indicator and progress view, then
 * picks one of the view's helpers or performClickAction from its fullScreen and allowFullScreen
 * flags and playback state. Any Throwable is logged, not rethrown.
 */
package com.mbridge.msdk.nativex.view;

import android.view.View;

import com.mbridge.msdk.foundation.tools.LogHelper;
import com.mbridge.msdk.widget.ViewClickHandler;

final class MediaViewClickHandler
  extends ViewClickHandler
{
  final MBMediaView mediaView;
  
  MediaViewClickHandler(MBMediaView paramMBMediaView)
  {
    this.mediaView = paramMBMediaView;
  }
  
  @Override
  protected final void onViewClick(View paramView)
  {
    try
    {
      if (!this.mediaView.fullScreen) {
        MBMediaView.access$11200(this.mediaView);
      }
      this.mediaView.playerView.showSoundIndicator(true);
      this.mediaView.playerView.showProgressView(true);
      // This branch needs full screen allowed, no attached overlay, and playback running without
      // the half-loading view; otherwise the click is only logged.
      if ((this.mediaView.allowFullScreen) && (!this.mediaView.fullScreen) && ((this.mediaView.overlayView == null) || (this.mediaView.overlayView.getParent() == null)))
      {
        if ((!this.mediaView.playerView.halfLoadingViewisVisible()) && (this.mediaView.playerView.isPlaying()))
        {
          MBMediaView.access$11900(this.mediaView);
          return;
        }
        LogHelper.log("MBMediaView", "is loading or no playing return;");
        return;
      }
      if (this.mediaView.fullScreen)
      {
        LogHelper.log("MBMediaView", "fullScreenShowUI");
        MBMediaView.access$12200(this.mediaView);
        return;
      }
      // Reached only when not full screen and either full screen is disallowed or an overlay is
      // attached.
      this.mediaView.performClickAction();
      return;
    }
    catch (Throwable paramView)
    {
      LogHelper.logError("MBMediaView", paramView.getMessage(), paramView);
    }
  }
}
