// Stands in for the LiveText SDK's live camera-text presenter, which recognises text in the running camera stream; this build has no
// recognition engine, so nothing creates one and only the type is needed.
package com.vivo.livetextsdk.presenter

abstract class LiveCameraTextPresenter : SelectPresenter()
