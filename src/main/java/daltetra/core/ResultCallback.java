package daltetra.core;

import aigc.AIGCResponse;

/**
 * 回调接口类
 */
public interface ResultCallback {
  /**
   * 下发回调结果
   * <p>
   *
   * @param code     码值
   * @param msg      详情描述
   * @param data     结果内容，视具体的业务接口而定
   */
  void deliver(int code, String msg, int reqCode, AIGCResponse response, Object... data);
}
