/*
 * Callback pair that gets a ResponseResult when rendering begins and ends.
 */
package app.callback4;

import app.responsive.ResponseResult;

public interface RenderListener {
  void onBegin(ResponseResult result);
  void onEnd2(ResponseResult result);
}
