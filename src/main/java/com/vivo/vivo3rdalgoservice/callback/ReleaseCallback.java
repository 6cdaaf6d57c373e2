package com.vivo.vivo3rdalgoservice.callback;

/**
 * 算法服务释放回调接口
 *
 */
public abstract class ReleaseCallback extends CallbackStub {
}
