package com.vivo.pointsdk.listener;

// Stands in for com.vivo.pointsdk.listener.IAppForegroundListener of the vendor SDK, which the build lacks.
public interface IAppForegroundListener {
}
