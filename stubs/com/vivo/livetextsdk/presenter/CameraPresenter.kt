// Stands in for the LiveText SDK's camera presenter, which picks text out of the camera preview; this build has no
// recognition engine, so nothing creates one and only the type is needed.
package com.vivo.livetextsdk.presenter

abstract class CameraPresenter : SelectPresenter()
