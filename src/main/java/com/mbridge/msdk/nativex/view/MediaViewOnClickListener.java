/*
 * Forwards every click, with no state check, to the same media-view helper the click handler calls
 * when already full screen.
 */
package com.mbridge.msdk.nativex.view;

import android.view.View;

final class MediaViewOnClickListener
  implements View.OnClickListener
{
  final MBMediaView mediaView;
  
  MediaViewOnClickListener(MBMediaView paramMBMediaView)
  {
    this.mediaView = paramMBMediaView;
  }
  
  public final void onClick(View paramView)
  {
    MBMediaView.access$12200(this.mediaView);
  }
}
