package com.vivo.vcode.interf;

// Stands in for com.vivo.vcode.interf.IKillProcess of the vendor SDK, which the build lacks.
public interface IKillProcess {
    default void onKillProcess() {}
}
