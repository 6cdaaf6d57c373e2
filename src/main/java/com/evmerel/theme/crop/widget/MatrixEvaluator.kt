/*
 * Interpolates between two Matrix values element by element for a ValueAnimator.
 */
package com.evmerel.theme.crop.widget

import android.animation.TypeEvaluator
import android.graphics.Matrix
import androidx.collection.x_2

class MatrixEvaluator : TypeEvaluator<Matrix> {
    private val startValues = FloatArray(9)
    private val endValues = FloatArray(9)
    /**
     * Reused for every result, so a matrix returned earlier changes on the next evaluate call.
     */
    private val resultMatrix = Matrix()
    override fun evaluate(fraction: Float, startValue: Matrix, endValue: Matrix): Matrix {
        startValue.getValues(startValues)
        endValue.getValues(endValues)
        // Each of the nine values is combined from end, start and fraction by x_2.a and written
        // back into endValues.
        for (index in endValues.indices) {
            endValues[index] = x_2.a(endValues[index], startValues[index], fraction, startValues[index])
        }
        resultMatrix.setValues(endValues)
        return resultMatrix
    }
}
