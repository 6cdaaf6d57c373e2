/*
 * Describes one job on a bitmap or a file path; startTime, isRunning and isNeedRecycled are
 * mutable and start at 0, false and false.
 */
package app.geometry

import android.graphics.Bitmap

data class LTTask(var bitmap: Bitmap?, var type: Int, var bitmapId:String, val filePath:String?, val formerResult:Any?,
                  val isBackGround: Boolean = true,
                  var startTime: Long = 0L,
                  val picAngle:Int = 0,
                  var isRunning: Boolean = false,
                  var isNeedRecycled: Boolean = false)
