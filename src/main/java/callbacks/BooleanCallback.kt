package callbacks

/**
 * Hands one result (a saved path, a bitmap, ...) back to the waiting caller.
 */
interface BooleanCallback {
    fun invoke(value: Any?): Any
}
