/*
 * A two-argument function whose result type depends on mode: modes 0 and 1 return an Int from
 * comparing File.lastModified values. The other modes return a Boolean built from a point in
 * input1 and two points in input2, both FloatArrays. Callers must pass File or FloatArray to match
 * the mode, or the casts throw ClassCastException. Each mode reads the points from fixed indices,
 * so the arrays must be long enough for them.
 */
package com.evmerel.theme.themeEditer.utils

import java.io.File

/**
 * mode 0、1：按文件最后修改时间比较
 * 其余 mode：判断 boxes 的顶点位于 behBoxes 某条边的哪一侧
 */
class BoxAndFileComparator(private val mode: Int) : (Any?, Any?) -> Any {

    override operator fun invoke(input1: Any?, input2: Any?): Any {
        return when (mode) {
            // Returns a negative, zero or positive Int; two files with the same timestamp give 0.
            1, 0 -> (input1 as File).lastModified().compareTo((input2 as File).lastModified())
            2 -> {
                val floatList = input1 as FloatArray
                val relateIds = input2 as FloatArray

                val x = floatList[0]
                val y = floatList[1]
                // Modes 2 and 3 take x1 from index 1 and y1 from index 0, the reverse of the order
                // used for the second point.
                val x1 = relateIds[1]
                val y1 = relateIds[0]
                val x2 = relateIds[2]
                val y2 = relateIds[3]

                // The result depends on PluginUtils.computeSlideOffset, and the test is strict, so
                // a value of exactly 0 gives false.
                val k: Float = x1 * x2 + (com.vivo.wallet.pay.plugin.model.PluginUtils.computeSlideOffset(x2, y1, y, (y2 - x1) * x) - y2 * y1)
                k > 0
            }

            3 -> {
                val floatList = input1 as FloatArray
                val relateIds = input2 as FloatArray
                // Mode 3 repeats mode 2 but takes the point from indices 2 and 3 of input1.
                val x = floatList[2]
                val y = floatList[3]
                val x1 = relateIds[1]
                val y1 = relateIds[0]
                val x2 = relateIds[2]
                val y2 = relateIds[3]

                val k: Float = x1 * x2 + (com.vivo.wallet.pay.plugin.model.PluginUtils.computeSlideOffset(x2, y1, y, (y2 - x1) * x) - y2 * y1)
                k > 0
            }

            4 -> {
                val floatList = input1 as FloatArray
                val relateIds = input2 as FloatArray
                val x = floatList[0]
                val y = floatList[1]
                val x1 = relateIds[0]
                val y1 = relateIds[1]
                // Mode 4 uses the points at indices 0,1 and 6,7 of input2.
                val x2 = relateIds[6]
                val y2 = relateIds[7]

                val k: Float = x1 * y2 + androidx.collection.x_2.a(x2, x1, y, (y1 - y2) * x) - y1 * x2
                k > 0
            }

            else -> {
                val floatList = input1 as FloatArray
                val relateIds = input2 as FloatArray

                // Here the point comes from indices 2 and 3, the second point from 2 to 5, and the
                // test below checks k < 0 rather than k > 0.
                val x = floatList[2]
                val y = floatList[3]
                val x1 = relateIds[2]
                val y1 = relateIds[3]
                val x2 = relateIds[4]
                val y2 = relateIds[5]

                val k: Float = x1 * y2 + androidx.collection.x_2.a(x2, x1, y, (y1 - y2) * x) - y1 * x2
                k < 0
            }
        }
    }
}
