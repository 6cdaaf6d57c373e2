// Stands in for the LiveText SDK's document presenter, which lays out recognised document text; this build has no
// recognition engine, so nothing creates one and only the type is needed.
package com.vivo.livetextsdk.presenter

abstract class VivoDocPresenter : SelectPresenter()
