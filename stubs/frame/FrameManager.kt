// Stands in for the AI engine's frame registry, which hands out the engine frame registered under
// a path ("nmt/" for translation). Only the translation frame stand-in is registered.
package frame

import com.vivo.daltetra.nmt.NmtFrame

class FrameManager private constructor() {
    class FrameHolder(private val frame: Any) {
        fun getFrame(): Any = frame
    }

    private val holders = mapOf("nmt/" to FrameHolder(NmtFrame()))

    fun getFrameHolder(path: String): FrameHolder? = holders[path]

    companion object {
        private val instance = FrameManager()

        @JvmStatic
        fun getInstance(): FrameManager = instance
    }
}
