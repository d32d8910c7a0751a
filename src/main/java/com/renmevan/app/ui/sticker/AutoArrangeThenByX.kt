/*
 * Breaks the wrapped comparator's ties by x ascending; wrapping AutoArrangeCompareByY gives order
 * by y, then by x within equal y.
 */
package com.renmevan.app.ui.sticker

import android.graphics.PointF

class AutoArrangeThenByX<T>(private val previousComparator: Comparator<T>) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val previousCompare = previousComparator.compare(a, b)
        return if (previousCompare != 0) previousCompare
        else compareValues((a as PointF).x, (b as PointF).x)
    }
}
