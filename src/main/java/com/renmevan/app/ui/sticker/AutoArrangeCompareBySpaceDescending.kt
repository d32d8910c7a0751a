/*
 * Sorts StickerItem values largest area first; elements that are not StickerItem throw
 * ClassCastException, whatever T is.
 */
package com.renmevan.app.ui.sticker

import com.renmevan.app.data.models.StickerItem

class AutoArrangeCompareBySpaceDescending<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val bItem = b as StickerItem
        val aItem = a as StickerItem
        // Width and height swap places at a rotation of 90°/270°
        val bRot = bItem.rotationDeg % 180 != 0
        val bW = if (bRot) bItem.heightCm else bItem.widthCm
        val bH = if (bRot) bItem.widthCm else bItem.heightCm
        val aRot = aItem.rotationDeg % 180 != 0
        val aW = if (aRot) aItem.heightCm else aItem.widthCm
        val aH = if (aRot) aItem.widthCm else aItem.heightCm

        // b before a makes the order descending: a 4×5 (20) against b 3×3 (9) gives a negative
        // result, so a sorts first.
        return compareValues(bW * bH, aW * aH)
    }
}
