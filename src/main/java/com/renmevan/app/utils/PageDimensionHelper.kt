package com.renmevan.app.utils

/**
 * Static helper for one shared calculation of page dimensions.
 *
 * Conventions:
 * - Inputs: millimetres (Float) and page names.
 * - Outputs:
 *   - PDF: points (POINTS) as Int.
 *   - PrintAttributes: MediaSize computed from standard or custom dimensions.
 */
object PageDimensionHelper {

    /**
     * 1 mm = (1 inch / 25.4 mm) points (1 pt = 1/72 inch)
     * => points per mm = 72 / 25.4 = 2.8346457
     */
    const val POINTS_PER_MM = 2.8346457f

    /**
     * Each entry pairs a name with portrait width and height in millimetres. CUSTOM carries the A4
     * size as its default.
     */
    data class PageSpec(val name: String, val widthMm: Float, val heightMm: Float)

    /**
     * These sizes are repeated as literals in getDimensionsMm, so editing this list does not
     * change what that function returns.
     */
    val PRESET_PAGES = listOf(
        PageSpec("A4", 210f, 297f),
        PageSpec("A3", 297f, 420f),
        PageSpec("A2", 420f, 594f),
        PageSpec("A1", 594f, 841f),
        PageSpec("A0", 841f, 1189f),
        PageSpec("CUSTOM", 210f, 297f)
    )

    /**
     * Returns the physical page dimensions in millimetres.
     * For a preset: uses the standard dimensions.
     * For custom: uses the given dimensions, falling back to A4 if zero or negative.
     * Applies orientation: if LANDSCAPE, the larger dimension becomes the width.
     */
    fun getDimensionsMm(pageSize: String, orientation: String, customWidthMm: Float = 210f, customHeightMm: Float = 297f): Pair<Float, Float> {
        val baseDims = when (pageSize.uppercase()) {
            "A0" -> 841f to 1189f
            "A1" -> 594f to 841f
            "A2" -> 420f to 594f
            "A3" -> 297f to 420f
            "A4" -> 210f to 297f
            else -> {
                // A zero, negative or NaN width fails the comparison and falls back to the A4
                // width. The height follows the same rule.
                val w = if (customWidthMm > 0) customWidthMm else 210f
                val h = if (customHeightMm > 0) customHeightMm else 297f
                w to h
            }
        }
        
        // Normalise orientation: Portrait = smaller dimension x larger dimension
        val portraitW = minOf(baseDims.first, baseDims.second)
        /**
         * Custom sizes are normalised too, so 300 x 100 and 100 x 300 give the same result. Only
         * the orientation string decides which side is the width.
         */
        val portraitH = maxOf(baseDims.first, baseDims.second)
        
        /**
         * The match ignores case. Any value other than "LANDSCAPE", including an empty string,
         * gives portrait.
         */
        return if (orientation.equals("LANDSCAPE", true)) {
            portraitH to portraitW
        } else {
            portraitW to portraitH
        }
    }

    /**
     * Converts page dimensions given by name to PDF points (Int).
     */
    fun getPdfPoints(pageSize: String, orientation: String, customWidthMm: Float = 210f, customHeightMm: Float = 297f): Pair<Int, Int> {
        val (wMm, hMm) = getDimensionsMm(pageSize, orientation, customWidthMm, customHeightMm)
        // toInt truncates: A4 portrait gives 210 * 2.8346457 = 595.27, so 595, and 297 * 2.8346457
        // = 841.89, so 841.
        val wPt = (wMm * POINTS_PER_MM).toInt()
        val hPt = (hMm * POINTS_PER_MM).toInt()
        return wPt to hPt
    }

    /**
     * Builds a PrintAttributes.MediaSize consistent with the preset/custom size.
     */
    fun getPrintMediaSize(pageSize: String, orientation: String, customWidthMm: Float = 210f, customHeightMm: Float = 297f): android.print.PrintAttributes.MediaSize {
        val isLandscape = orientation.equals("LANDSCAPE", true)
        
        // Picks the matching base size
        val baseSize = when (pageSize.uppercase()) {
            "A0" -> android.print.PrintAttributes.MediaSize.ISO_A0
            "A1" -> android.print.PrintAttributes.MediaSize.ISO_A1
            "A2" -> android.print.PrintAttributes.MediaSize.ISO_A2
            "A3" -> android.print.PrintAttributes.MediaSize.ISO_A3
            "A4" -> android.print.PrintAttributes.MediaSize.ISO_A4
            else -> {
                // Custom: built to measure (mm -> thousandths of an inch)
                val wMils = ((if (customWidthMm > 0) customWidthMm else 210f) * 39.37f).toInt()
                // 39.37 thousandths of an inch per millimetre, so 210 mm gives 8267.7, truncated
                // to 8267.
                val hMils = ((if (customHeightMm > 0) customHeightMm else 297f) * 39.37f).toInt()
                android.print.PrintAttributes.MediaSize("CUSTOM_PAGE", "Custom Size", 
                    minOf(wMils, hMils), 
                    maxOf(wMils, hMils)
                )
            }
        }

        // Orientation is applied here rather than through the min/max above, so presets and custom
        // sizes are rotated the same way.
        return if (isLandscape) baseSize.asLandscape() else baseSize.asPortrait()
    }

    data class ConfiguredPageSetup(
        val pageSize: String = "A4",
        val orientation: String = "PORTRAIT",
        val customWidthMm: Float = 210f,
        val customHeightMm: Float = 297f
    )
    
    /**
     * Robust parse of the page setup JSON, returning safe defaults.
     */
    fun parsePageSetup(jsonString: String?): ConfiguredPageSetup {
        /**
         * Null or blank input returns the defaults without attempting to parse.
         */
        if (jsonString.isNullOrBlank()) return ConfiguredPageSetup()
        return try {
            val json = org.json.JSONObject(jsonString)
            // Missing keys take their defaults, and the orientation is read from
            // "pageOrientation". Custom sizes are not range-checked here; the size functions
            // handle values that are not positive.
            ConfiguredPageSetup(
                pageSize = json.optString("pageSize", "A4").uppercase(),
                orientation = json.optString("pageOrientation", "PORTRAIT").uppercase(),
                customWidthMm = json.optDouble("customPageWidthMm", 210.0).toFloat(),
                customHeightMm = json.optDouble("customPageHeightMm", 297.0).toFloat()
            )
        } catch (e: Exception) {
            // Any parse failure discards every field, not just the bad one, and returns all
            // defaults.
            ConfiguredPageSetup()
        }
    }
}
