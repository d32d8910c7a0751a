/*
 * Wraps another comparator and, only where it returns 0, breaks the tie between StickerItem values
 * by their longer side, largest first.
 */
package com.renmevan.app.ui.sticker

import com.renmevan.app.data.models.StickerItem
import kotlin.math.max

class AutoArrangeThenBySpaceDescending<T>(private val previousComparator: Comparator<T>) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val previousCompare = previousComparator.compare(a, b)
        return if (previousCompare != 0) previousCompare else {
            val bItem = b as StickerItem
            val aItem = a as StickerItem
            // Width and height swap places at a rotation of 90°/270°
            val bRot = bItem.rotationDeg % 180 != 0
            val bW = if (bRot) bItem.heightCm else bItem.widthCm
            val bH = if (bRot) bItem.widthCm else bItem.heightCm
            val aRot = aItem.rotationDeg % 180 != 0
            val aW = if (aRot) aItem.heightCm else aItem.widthCm
            val aH = if (aRot) aItem.widthCm else aItem.heightCm

            // Longer side, descending: a 2×6 (6) against b 4×4 (4) gives compareValues(4, 6) < 0,
            // so a sorts first. Elements that reach this branch must be StickerItem.
            compareValues(max(bW, bH), max(aW, aH))
        }
    }
}
