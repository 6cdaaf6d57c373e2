// Stands in for the LiveText SDK's input-box presenter, which picks text out of a picture pasted into an input field; this build has no
// recognition engine, so nothing creates one and only the type is needed.
package com.vivo.livetextsdk.presenter

abstract class InputPresenter : SelectPresenter()
