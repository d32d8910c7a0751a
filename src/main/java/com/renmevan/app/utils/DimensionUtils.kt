package com.renmevan.app.utils

import android.content.Context
import android.util.TypedValue
import com.renmevan.app.data.models.StickerItem
import java.util.UUID

object DimensionUtils {

    // 1 Centimeter = 28.346457 PDF points (Standard PDF scale: 1 inch = 72 points, 1 inch = 2.54 cm)
    const val POINTS_PER_CM = 28.346457f

    // Default viewing & printing resolution for real-world cm -> pixels rendering
    const val PRINT_DPI_300_PER_CM = 118.11024f

    /**
     * Converts a real-world dimension in Centimeters to PDF Points.
     */
    fun cmToPdfPoints(cm: Float): Float {
        // 2.54 cm gives 72 points, one inch.
        return cm * POINTS_PER_CM
    }

    /**
     * Converts a real-world dimension in Centimeters to pixels at 300 DPI print resolution.
     */
    fun cmToPrintPixels(cm: Float): Float {
        // The constant is 300 / 2.54, so 2.54 cm gives 300 px.
        return cm * PRINT_DPI_300_PER_CM
    }

    /**
     * Converts standard DP (device independent pixels) to physical screen pixels.
     */
    fun dpToPx(context: Context, dp: Float): Float {
        val displayMetrics = context.resources.displayMetrics
        // At density 2.0, 16 dp gives 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics)
    }

    /**
     * Result of fitting a sticker grid onto a page.
     */
    data class GridFittingResult(
        val columns: Int,
        val rows: Int,
        val totalFit: Int,
        val stickers: List<StickerItem>
    )

    /**
     * Calculates how many pieces of this exact size fit within a target page constraint.
     * Computes horizontal columns and vertical rows, including the requested gaps, starting at the top-left margins.
     * 
     * @param maxPieces Optional requested upper limit of pieces. If specified, limits the total count of output stickers.
     */
    fun calculateBatchGrid(
        pageWidthCm: Float,
        pageHeightCm: Float,
        marginLeftCm: Float,
        marginRightCm: Float,
        marginTopCm: Float,
        marginBottomCm: Float,
        stickerWidthCm: Float,
        stickerHeightCm: Float,
        gapXCm: Float,
        gapYCm: Float,
        prototypeSticker: StickerItem,
        maxPieces: Int = Int.MAX_VALUE
    ): GridFittingResult {
        val usableWidth = pageWidthCm - marginLeftCm - marginRightCm
        val usableHeight = pageHeightCm - marginTopCm - marginBottomCm

        /**
         * The column count below lets n stickers need only n-1 gaps, hence one gap added to the
         * usable width. With 19 cm usable, 5 cm stickers and a 1 cm gap, (19+1)/(5+1) = 3.33,
         * giving 3 columns that use 17 cm.
         */
        if (usableWidth < stickerWidthCm || usableHeight < stickerHeightCm) {
            return GridFittingResult(0, 0, 0, emptyList())
        }

        // Calculate how many columns could fit theoretically
        val colsTheoretical = ((usableWidth + gapXCm) / (stickerWidthCm + gapXCm)).toInt().coerceAtLeast(1)
        // Calculate how many rows could fit theoretically
        val rowsTheoretical = ((usableHeight + gapYCm) / (stickerHeightCm + gapYCm)).toInt().coerceAtLeast(1)

        val stickers = mutableListOf<StickerItem>()
        var placed = 0

        for (r in 0 until rowsTheoretical) {
            for (c in 0 until colsTheoretical) {
                // Rows fill left to right, then top to bottom. maxPieces stops both loops, and a
                // value of 0 or less yields no stickers.
                if (placed >= maxPieces) break

                val xPos = marginLeftCm + c * (stickerWidthCm + gapXCm)
                val yPos = marginTopCm + r * (stickerHeightCm + gapYCm)

                // Each copy gets a new random id, so placed stickers never share the prototype's
                // id.
                stickers.add(
                    prototypeSticker.copy(
                        id = UUID.randomUUID().toString(),
                        xCm = xPos,
                        yCm = yPos,
                        widthCm = stickerWidthCm,
                        heightCm = stickerHeightCm
                    )
                )
                placed++
            }
            if (placed >= maxPieces) break
        }

        /**
         * columns and rows report the full grid even when maxPieces cut it short. totalFit is the
         * number actually placed.
         */
        return GridFittingResult(
            columns = colsTheoretical,
            rows = rowsTheoretical,
            totalFit = stickers.size,
            stickers = stickers
        )
    }
}
