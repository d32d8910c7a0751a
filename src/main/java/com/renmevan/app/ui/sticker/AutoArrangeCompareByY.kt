/*
 * Orders PointF values by y ascending; any other element type throws ClassCastException.
 */
package com.renmevan.app.ui.sticker

import android.graphics.PointF

class AutoArrangeCompareByY<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues((a as PointF).y, (b as PointF).y)
    }
}
