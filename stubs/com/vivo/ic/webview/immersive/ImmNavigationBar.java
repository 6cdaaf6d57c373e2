package com.vivo.ic.webview.immersive;

// Stands in for com.vivo.ic.webview.immersive.ImmNavigationBar of the vendor SDK, which the build lacks.
public class ImmNavigationBar {
}
