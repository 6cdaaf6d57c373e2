// Stands in for the AI engine's result callback: the engine hands each finished request's result
// (a VisionResult, or null) to onCallBack.
package common

abstract class ResultCallback {
    abstract fun onCallBack(result: Any?)
}
