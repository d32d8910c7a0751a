/*
 * Renders one page of a sticker sheet on a zoomable, pannable paper and lets the user select, drag
 * and resize stickers whose geometry is held in centimetres. Drawing converts each sticker's
 * centimetres to page pixels through basePixelsPerCm, then applies the pan offset and scaleFactor
 * on the canvas; screenToPaperCm inverts that same transform so every touch is hit-tested in
 * centimetres. onTouchEvent passes each event to a scale detector and a gesture detector, then
 * runs its own state machine: ACTION_DOWN chooses between resizing the single selected sticker and
 * arming a drag, ACTION_MOVE applies a clamped, collision-checked change, and ACTION_UP/CANCEL
 * clears the state and reports the edit. The sticker list and the selection set are shared mutable
 * state, and position and size edits are written directly into the StickerItem objects the caller
 * supplied. Nothing is drawn until setProject has been called, and the first fit only takes effect
 * once the view has a size.
 */
package com.renmevan.app.ui.sticker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.LruCache
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import com.renmevan.app.data.models.StickerItem
import com.renmevan.app.data.models.StickerProjectEntity
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

class StickerCanvasView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Decoded image bitmaps keyed by file path; the init block below sets its budget and sizeOf so
     * that the budget and each entry are counted in the same unit.
     */
    private val imageCache: LruCache<String, Bitmap>

    init {
        // The budget is one eighth of the heap limit; for example a 256 MB heap gives 262144 KB,
        // so the cache holds up to 32768 KB, while a 1000×1000 ARGB_8888 bitmap (4,000,000 bytes)
        // counts as 3906 KB.
        val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
        val cacheSize = maxMemory / 8
        // Cache size is measured in kilobytes
        imageCache = object : LruCache<String, Bitmap>(cacheSize) {
            override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount / 1024
        }
    }

    /**
     * Returns the cached bitmap for a path unless it has been recycled; otherwise it decodes in
     * two passes, bounds first and then subsampled pixels. The cache key is only the path, so
     * whichever size was decoded first is reused for later requests of any size. A null decode
     * result or any exception yields null, and nothing is cached in either case.
     */
    private fun getBitmapForPath(path: String, reqW: Int, reqH: Int): Bitmap? {
        val cached = imageCache.get(path)
        if (cached != null && !cached.isRecycled) return cached
        
        return try {
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            // With inJustDecodeBounds set, this call only fills outWidth and outHeight and returns
            // no pixels, so reading the size costs no bitmap memory.
            BitmapFactory.decodeFile(path, options)
            
            options.inSampleSize = calculateInSampleSize(options, reqW, reqH)
            // This flag has to be cleared before the second decode; left on, that decode would
            // again return no bitmap.
            options.inJustDecodeBounds = false
            
            val bmp = BitmapFactory.decodeFile(path, options)
            if (bmp != null) imageCache.put(path, bmp)
            bmp
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Picks the largest power of two for which half the image's dimensions, divided by it, still
     * reach the target on both axes. Non-positive targets fall back to 200. Example: a 4000×3000
     * image with a 200×200 target gives halves 2000 and 1500, and the loop doubles 1→2→4→8,
     * stopping at 8 because 1500/8 = 187 is below 200, so the image decodes at about 500×375.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val (height: Int, width: Int) = options.outHeight to options.outWidth
        var inSampleSize = 1
        val targetW = if (reqWidth > 0) reqWidth else 200
        val targetH = if (reqHeight > 0) reqHeight else 200

        if (height > targetH || width > targetW) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2
            while (halfHeight / inSampleSize >= targetH && halfWidth / inSampleSize >= targetW) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    // 1 cm = 20 pixels at base factor
    internal var basePixelsPerCm = 20f
    
    // Project Metadata
    private var project: StickerProjectEntity? = null
    /**
     * Stores the project and refits the paper; before the first layout resetZoomToFit returns
     * early and onSizeChanged performs the fit instead.
     */
    fun setProject(entity: StickerProjectEntity) {
        this.project = entity
        resetZoomToFit()
    }

    // Stickers in this project
    private val stickers = mutableListOf<StickerItem>()
    /**
     * The list is copied but the StickerItem objects are shared, so later drag and resize edits
     * change the caller's items in place.
     */
    fun setStickerList(items: List<StickerItem>) {
        stickers.clear()
        stickers.addAll(items)
        invalidate()
    }

    fun getVisibleStickers(): List<StickerItem> = stickers.filter { it.pageNumber == currentPage }

    /**
     * Returns the internal mutable list itself, so the caller sees any later setStickerList or
     * edit.
     */
    fun getAllStickers(): List<StickerItem> = stickers

    /**
     * Highest page number used, at least 1: an empty list gives 1, and pages {1, 5} give 5 even
     * though pages 2 to 4 are empty.
     */
    fun getTotalPages(): Int {
        val maxPage = stickers.maxOfOrNull { it.pageNumber } ?: 1
        return max(1, maxPage)
    }

    // Multi-select state
    val selectedStickers = mutableSetOf<StickerItem>()
    /**
     * Single-selection view over selectedStickers; the getter returns the first element in
     * insertion order, and the setter replaces the whole selection with zero or one sticker.
     */
    var selectedSticker: StickerItem?
        get() = selectedStickers.firstOrNull()
        set(value) {
            selectedStickers.clear()
            if (value != null) selectedStickers.add(value)
            invalidate()
        }
    /**
     * In this mode onSingleTapUp toggles membership, the tap-confirmed, double-tap and long-press
     * handlers do nothing, and touching an unselected sticker does not replace the selection.
     */
    var isMultiSelectMode = false

    // Dimension watermark overlay settings
    var showDimensionsWatermark = true
    /**
     * Fraction of full opacity for the dimension watermark; onDraw clamps it to 0.05..1 before
     * use.
     */
    var dimensionFade = 0.35f

    // Active page number
    var currentPage: Int = 1
        set(value) {
            // Clearing the selection on a page change keeps no sticker from another page selected,
            // so the resize handle and group drag only ever act on visible stickers.
            field = value
            selectedStickers.clear()
            invalidate()
        }

    // Zoom & Pan Controls
    private var scaleFactor = 1.0f
    /**
     * Gates dragging, resizing and drawing of the resize handle; tap selection and callbacks still
     * work when it is off.
     */
    private var isMoveToolEnabled = false
    /**
     * When locked, the tap handlers return early and onTouchEvent stops after the detectors, so
     * pinch zoom and panning still work but nothing can be selected or moved.
     */
    var isProjectLocked = false
    fun setMoveToolEnabled(enabled: Boolean) {
        isMoveToolEnabled = enabled
    }

    fun isMoveToolEnabled(): Boolean = isMoveToolEnabled

    /**
     * Pixel offset of the paper's top-left corner in view coordinates; it is applied before
     * scaling, so it is not multiplied by the zoom.
     */
    private var translateX = 0f
    private var translateY = 0f

    // Interactive callbacks
    var onStickerMoveStartListener: (() -> Unit)? = null
    /**
     * onStickerMoveStartListener fires when the resize handle is hit or a drag passes its
     * threshold; onStickerMovedListener fires on ACTION_UP or ACTION_CANCEL after either one.
     */
    var onStickerMovedListener: (() -> Unit)? = null

    // Callbacks for single click editing, multi-select, and empty areas
    var onStickerClickListener: ((StickerItem) -> Unit)? = null
    var onStickerDoubleTapListener: ((StickerItem) -> Unit)? = null
    var onStickerLongPressListener: ((StickerItem) -> Unit)? = null
    var onEmptyAreaClickListener: (() -> Unit)? = null

    /**
     * Shadow layer gives the paper a soft drop shadow offset downward; the view uses a software
     * layer, which renders it for this rectangle.
     */
    private val paperPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        setShadowLayer(16f, 0f, 6f, Color.parseColor("#44000000"))
    }
    internal val marginPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#B0BEC5")
        style = Paint.Style.STROKE
        strokeWidth = 1.5f
        // Dash pattern is 8 pixels drawn, 6 pixels skipped, in page pixels before zoom.
        pathEffect = DashPathEffect(floatArrayOf(8f, 6f), 0f)
    }

    /**
     * Shared background and border paints; onDraw resets their colour and stroke width for each
     * sticker before drawing.
     */
    private val stickerBgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val stickerBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }
    /**
     * Selection outline drawn over the sticker's own border in the same shape.
     */
    private val stickerSelectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3.5f
        color = Color.parseColor("#E11D48")
    }
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    // Dimension watermark overlay painting objects
    private val dimensionWatermarkPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        // Right alignment makes the x passed to drawText the right edge of the text, so the
        // watermark ends at the padded corner whatever its length.
        textAlign = Paint.Align.RIGHT
        typeface = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD)
    }

    // Auto-scale reset
    fun resetZoomToFit() {
        // Needs both a project and a measured size; if either is missing the current zoom and pan
        // are kept unchanged.
        val proj = project ?: return
        val w = width.toFloat()
        val h = height.toFloat()
        if (w <= 0 || h <= 0) return

        val effPageW = proj.effectiveWidthCm
        val effPageH = proj.effectiveHeightCm

        // Fits the paper into 85% of the view on its tighter axis and centres it. Example: a
        // 1080×1920 view and a 21×29.7 cm page give 918/420 = 2.186 and 1632/594 = 2.747, so the
        // scale is 2.186; the paper is then 918×1298 px and the offset (81, 311).
        val scaleWidth = (w * 0.85f) / (basePixelsPerCm * effPageW)
        val scaleHeight = (h * 0.85f) / (basePixelsPerCm * effPageH)
        scaleFactor = min(scaleWidth, scaleHeight)

        val totalPaperW = effPageW * basePixelsPerCm * scaleFactor
        val totalPaperH = effPageH * basePixelsPerCm * scaleFactor
        translateX = (w - totalPaperW) / 2f
        translateY = (h - totalPaperH) / 2f
        invalidate()
    }

    /**
     * Fits only on the first layout, when the old size is 0×0; later size changes keep the user's
     * current zoom and pan.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (oldw == 0 && oldh == 0) {
            resetZoomToFit()
        }
    }

    /**
     * Weighted brightness of the RGB channels, with alpha ignored, and a threshold of 0.55.
     * Example: mid grey (128,128,128) gives 0.502 and counts as dark, while (204,204,204) gives
     * 0.8 and counts as light.
     */
    private fun isDarkColor(color: Int): Boolean {
        val r = Color.red(color) / 255.0
        val g = Color.green(color) / 255.0
        val b = Color.blue(color) / 255.0
        val luminance = 0.299 * r + 0.587 * g + 0.114 * b
        return luminance < 0.55
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing, not even the paper, is drawn until a project is set.
        val proj = project ?: return
        
        canvas.save()
        // Translate then scale, so every drawing below is in page pixels (centimetres ×
        // basePixelsPerCm) and screenToPaperCm can undo the transform exactly.
        canvas.translate(translateX, translateY)
        canvas.scale(scaleFactor, scaleFactor)

        // Paper size in pixels
        val wPx = proj.effectiveWidthCm * basePixelsPerCm
        val hPx = proj.effectiveHeightCm * basePixelsPerCm

        // Draw paper background sheet
        canvas.drawRect(0f, 0f, wPx, hPx, paperPaint)

        // Draw safe margin guidelines (dashed grey)
        val marginX1 = proj.marginLeftCm * basePixelsPerCm
        val marginY1 = proj.marginTopCm * basePixelsPerCm
        val marginX2 = wPx - proj.marginRightCm * basePixelsPerCm
        val marginY2 = hPx - proj.marginBottomCm * basePixelsPerCm
        // The margin guide is drawn only when the margins leave a box of positive size.
        if (marginX2 > marginX1 && marginY2 > marginY1) {
            canvas.drawRect(marginX1, marginY1, marginX2, marginY2, marginPaint)
        }

        // Draw stickers on current page
        val pageStickers = stickers.filter { it.pageNumber == currentPage }
        pageStickers.forEach { item ->
            val left = item.xCm * basePixelsPerCm
            val top = item.yCm * basePixelsPerCm
            val right = (item.xCm + item.widthCm) * basePixelsPerCm
            val bottom = (item.yCm + item.heightCm) * basePixelsPerCm
            val rect = RectF(left, top, right, bottom)
            val w = right - left
            val h = bottom - top
            val centerX = (left + right) / 2f
            val centerY = (top + bottom) / 2f

            canvas.save()
            // Rotation is applied to the canvas only; touch hit tests, the handle hit test and
            // collision checks all use the unrotated box.
            val rot = item.rotationDeg
            if (rot != 0) {
                canvas.rotate(rot.toFloat(), centerX, centerY)
            }

            stickerBgPaint.color = item.style.backgroundColor
            stickerBorderPaint.color = item.style.borderColor
            // Border width and corner radius are fixed multiples of the stored values in page
            // pixels and then scale with the zoom, with no display-density conversion.
            stickerBorderPaint.strokeWidth = item.style.borderWidthDp * 2f

            val isActive = selectedStickers.contains(item)

            // Draw specific custom Shape geometry
            when (item.style.shape.uppercase()) {
                "OVAL", "CIRCLE" -> {
                    canvas.drawOval(rect, stickerBgPaint)
                    canvas.drawOval(rect, stickerBorderPaint)
                    if (isActive) canvas.drawOval(rect, stickerSelectedPaint)
                }
                "DIAMOND" -> {
                    // The diamond joins the midpoints of the four edges of the sticker box.
                    val path = Path().apply {
                        moveTo(rect.centerX(), rect.top)       // top
                        lineTo(rect.right, rect.centerY())    // right
                        lineTo(rect.centerX(), rect.bottom)    // bottom
                        lineTo(rect.left, rect.centerY())      // left
                        close()
                    }
                    canvas.drawPath(path, stickerBgPaint)
                    canvas.drawPath(path, stickerBorderPaint)
                    if (isActive) canvas.drawPath(path, stickerSelectedPaint)
                }
                "TRIANGLE" -> {
                    val path = Path().apply {
                        moveTo(rect.centerX(), rect.top)       // top
                        lineTo(rect.right, rect.bottom)       // bottom right
                        lineTo(rect.left, rect.bottom)        // bottom left
                        close()
                    }
                    canvas.drawPath(path, stickerBgPaint)
                    canvas.drawPath(path, stickerBorderPaint)
                    if (isActive) canvas.drawPath(path, stickerSelectedPaint)
                }
                "PILL" -> {
                    // A radius of half the shorter side makes the ends fully round; an 80×40 px
                    // sticker gets radius 20.
                    val radius = min(w, h) / 2f
                    canvas.drawRoundRect(rect, radius, radius, stickerBgPaint)
                    canvas.drawRoundRect(rect, radius, radius, stickerBorderPaint)
                    if (isActive) canvas.drawRoundRect(rect, radius, radius, stickerSelectedPaint)
                }
                else -> { // RECT or generic rounded rectangle
                    val cornerR = item.style.cornerRadiusDp * 2.2f
                    canvas.drawRoundRect(rect, cornerR, cornerR, stickerBgPaint)
                    canvas.drawRoundRect(rect, cornerR, cornerR, stickerBorderPaint)
                    if (isActive) canvas.drawRoundRect(rect, cornerR, cornerR, stickerSelectedPaint)
                }
            }

            // --- Automatic Contrast Guard ---
            val bgDark = isDarkColor(item.style.backgroundColor)
            val effectiveTextColor = if (bgDark) {
                // On dark background, if text color is too dark, force bright white
                if (!isDarkColor(item.style.textColor) && item.style.textColor != Color.BLACK) {
                    item.style.textColor
                } else {
                    Color.WHITE
                }
            } else {
                // On light background, if text color is white, force near-black
                if (!isDarkColor(item.style.textColor) && item.style.textColor == Color.WHITE) {
                    Color.parseColor("#111111")
                } else {
                    item.style.textColor
                }
            }
            textPaint.color = effectiveTextColor

            // --- Typeface selection ---
            val typefaceStyle = if (item.style.isBold && item.style.isItalic) Typeface.BOLD_ITALIC
                               else if (item.style.isBold) Typeface.BOLD
                               else if (item.style.isItalic) Typeface.ITALIC
                               else Typeface.NORMAL
            // Matched exactly and case-sensitively, unlike the shape name; TIMES_NEW_ROMAN maps to
            // the system "serif" family and unknown names to sans-serif. A new Typeface is
            // requested for each sticker on each frame.
            val baseTypeface = when (item.style.fontFamily) {
                "SERIF" -> Typeface.create(Typeface.SERIF, typefaceStyle)
                "MONOSPACE" -> Typeface.create(Typeface.MONOSPACE, typefaceStyle)
                "TIMES_NEW_ROMAN" -> Typeface.create("serif", typefaceStyle)
                else -> Typeface.create(Typeface.SANS_SERIF, typefaceStyle)
            }
            textPaint.typeface = baseTypeface

            // --- Clip content to the padded sticker bounds ---
            canvas.save()
            // Padding is 8% of the shorter side but at least 6 px: a 60×40 px sticker gets 6, a
            // 200×200 px sticker gets 16.
            val pad = max(6f, min(w, h) * 0.08f)
            val clipRect = RectF(left + pad, top + pad, right - pad, bottom - pad)
            canvas.clipRect(clipRect)

            // Draw optional imported thumbnail / sticker photo
            val maxBoxW = max(10f, w - pad * 2f)
            val maxBoxH = max(10f, h - pad * 2f)

            val imageUri = item.imageUri
            // The image is stretched to fill the padded box without keeping its aspect ratio; the
            // requested decode size is that box in page pixels, and a flagged sticker with no URI
            // draws no image.
            if (item.isImageSticker || !imageUri.isNullOrEmpty()) {
                imageUri?.let { getBitmapForPath(it, maxBoxW.toInt(), maxBoxH.toInt()) }?.let { bmp ->
                    val src = Rect(0, 0, bmp.width, bmp.height)
                    val dst = RectF(left + pad, top + pad, right - pad, bottom - pad)
                    canvas.drawBitmap(bmp, src, dst, null)
                }
            }

            // --- Typography formatting / Wrapping ---
            val textToDraw = item.title.trim()
            if (textToDraw.isNotEmpty()) {
                // Base text size from the sticker's font size
                var calculatedSize = item.fontSizeSp * 1.3f
                textPaint.textSize = calculatedSize

                val alignment = when (item.textAlign.uppercase()) {
                    "LEFT" -> Layout.Alignment.ALIGN_NORMAL
                    "RIGHT" -> Layout.Alignment.ALIGN_OPPOSITE
                    else -> Layout.Alignment.ALIGN_CENTER
                }

                // Create StaticLayout with auto-wrapping enabled
                var layout = StaticLayout.Builder.obtain(textToDraw, 0, textToDraw.length, textPaint, maxBoxW.toInt())
                    .setAlignment(alignment)
                    .setIncludePad(false)
                    .build()

                // Shrink font size step by step if text overflows the sticker height
                if (calculatedSize <= 36f) {
                    while (layout.height > maxBoxH && calculatedSize > 7f) {
                        calculatedSize -= 1f
                        textPaint.textSize = calculatedSize
                        layout = StaticLayout.Builder.obtain(textToDraw, 0, textToDraw.length, textPaint, maxBoxW.toInt())
                            .setAlignment(alignment)
                            .setIncludePad(false)
                            .build()
                    }
                }

                // Vertical placement alignment (TOP, CENTER, BOTTOM)
                val drawStartY = when (item.verticalAlign.uppercase()) {
                    "TOP" -> top + pad
                    "BOTTOM" -> max(top + pad, bottom - pad - layout.height.toFloat())
                    else -> {
                        // Centres in the full sticker height rather than the padded box; the
                        // translate below clamps the start to the padded top, so text taller than
                        // the box begins at the top and is clipped at the bottom.
                        top + (h - layout.height.toFloat()) / 2f
                    }
                }

                canvas.save()
                canvas.translate(left + pad, max(top + pad, drawStartY))
                layout.draw(canvas)
                canvas.restore()
            } else if (isActive) {
                // Empty sticker placeholder hint
                textPaint.textSize = 10f
                textPaint.color = Color.parseColor("#94A3B8")
                val text = "2-tap to add text"
                val textWidth = textPaint.measureText(text)
                canvas.drawText(
                    text,
                    left + (w - textWidth) / 2f,
                    top + h / 2f + 4f,
                    textPaint
                )
            }

            // Ends the clip started for the content.
            canvas.restore()

            // Draw Resize Handle on the bottom-right corner if active, Move Tool is ON, and Project is NOT Locked!
            if (isMoveToolEnabled && isActive && selectedStickers.size == 1 && !isProjectLocked) {
                val hR = 14f
                val handlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = Color.parseColor("#E11D48") // Modern red/crimson
                    style = Paint.Style.FILL
                }
                val handleBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = Color.WHITE
                    style = Paint.Style.STROKE
                    strokeWidth = 3f
                }
                canvas.drawCircle(right, bottom, hR, handlePaint)
                canvas.drawCircle(right, bottom, hR, handleBorderPaint)
            }

            // --- Subtle bottom-right physical size watermark overlay ---
            if (showDimensionsWatermark) {
                val mmFactor = 10
                // Centimetres × 10, truncated to whole millimetres: a 5.25 × 3.0 cm sticker reads
                // "52×30 mm".
                val wMm = (item.widthCm * mmFactor).toInt()
                val hMm = (item.heightCm * mmFactor).toInt()
                val watermarkText = "${wMm}×${hMm} mm"

                // With the default fade of 0.35, the alpha is 0.35 × 255 = 89.25, truncated to 89.
                val alphaValue = (dimensionFade.coerceIn(0.05f, 1f) * 255).toInt()
                // White on dark backgrounds and black on light ones, using the same brightness
                // test as the text contrast.
                val wmColorRaw = if (isDarkColor(item.style.backgroundColor)) Color.WHITE else Color.BLACK
                dimensionWatermarkPaint.color = Color.argb(
                    alphaValue,
                    Color.red(wmColorRaw),
                    Color.green(wmColorRaw),
                    Color.blue(wmColorRaw)
                )

                // Scale text size safely down for small stickers
                val sizeSp = max(6.5f, min(9.5f, min(w, h) * 0.12f))
                dimensionWatermarkPaint.textSize = sizeSp

                canvas.drawText(
                    watermarkText,
                    right - pad - 2f,
                    bottom - pad + 1f,
                    dimensionWatermarkPaint
                )
            }

            canvas.restore() // end rotation block
        }

        canvas.restore() // end pan/zoom block
    }

    // Collision Validator
    fun collidesWithOtherStickers(
        target: StickerItem,
        candidateX: Float,
        candidateY: Float,
        minGap: Float = 0.2f
    ): Boolean {
        // Tests the target's own size placed at the candidate position against every other sticker
        // on the same page, skipping the target by identity, with minGap added on both axes.
        // Example: with another sticker spanning x 2..5 and a 2 cm wide target, candidate x 5.1
        // overlaps (5.1 < 5.2), while x 5.2 does not; both axes must overlap for a collision.
        val w = target.widthCm
        val h = target.heightCm
        val currentPage = target.pageNumber

        stickers.forEach { other ->
            if (other === target) return@forEach
            if (other.pageNumber != currentPage) return@forEach

            // AABB overlap check against padding gap margin
            val xOverlap = (candidateX < other.xCm + other.widthCm + minGap) &&
                    (candidateX + w + minGap > other.xCm)
            val yOverlap = (candidateY < other.yCm + other.heightCm + minGap) &&
                    (candidateY + h + minGap > other.yCm)

            if (xOverlap && yOverlap) {
                return true
            }
        }
        return false
    }

    // Touch params
    private var scaleDetector: ScaleGestureDetector
    private var gestureDetector: GestureDetector
    /**
     * Set only after the finger moves more than 0.15 cm; draggingSticker is set on ACTION_DOWN as
     * soon as a movable sticker is hit, and that alone blocks panning.
     */
    private var isDraggingSticker = false
    private var draggingSticker: StickerItem? = null
    /**
     * Start positions of every sticker moving in the group; each move is computed as start plus
     * the total finger delta, so clamping and rounding never build up across events.
     */
    private val dragInitialPositions = mutableMapOf<StickerItem, PointF>()

    // Resizing parameters
    private var isResizingSticker = false
    /**
     * Resize state: the sticker's size and the touch point at ACTION_DOWN, in cm;
     * dragTouchStartX/Y are shared with dragging.
     */
    private var resizingSticker: StickerItem? = null
    private var initialStickerWidth = 0f
    private var initialStickerHeight = 0f
    private var dragTouchStartX = 0f
    private var dragTouchStartY = 0f

    /**
     * Plain value pair in centimetres; as a data class it compares by value.
     */
    data class PointF(val x: Float, val y: Float)

    init {
        /**
         * Draws the view in software, which renders the paper paint's shadow layer.
         */
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            // Multiplies the zoom by the pinch ratio and clamps it to 0.1..15. translateX/Y are
            // not adjusted, so the zoom scales about the paper's top-left corner rather than the
            // fingers.
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                val sFactor = detector.scaleFactor
                scaleFactor = max(0.1f, min(scaleFactor * sFactor, 15.0f))
                invalidate()
                return true
            }
        })

        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            // Pans only when no resize or drag is in progress and no sticker is armed; dX is
            // previous minus current position, hence the subtraction. With the move tool off no
            // sticker is armed, so scrolling over a sticker pans the paper.
            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dX: Float, dY: Float): Boolean {
                if (!isDraggingSticker && !isResizingSticker && draggingSticker == null) {
                    translateX -= dX
                    translateY -= dY
                    invalidate()
                    return true
                }
                return false
            }

            // Multi-select toggles happen here, immediately on finger up, without waiting for the
            // double-tap timeout; onSingleTapConfirmed does nothing in that mode, so a tap is
            // never toggled twice.
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                if (isProjectLocked) return true

                if (isMultiSelectMode) {
                    val coordinates = screenToPaperCm(e.x, e.y)
                    val clicked = stickers.filter { it.pageNumber == currentPage }.findLast { sticker ->
                        coordinates.x >= sticker.xCm &&
                        coordinates.x <= sticker.xCm + sticker.widthCm &&
                        coordinates.y >= sticker.yCm &&
                        coordinates.y <= sticker.yCm + sticker.heightCm
                    }
                    if (clicked != null) {
                        if (selectedStickers.contains(clicked)) {
                            selectedStickers.remove(clicked)
                        } else {
                            selectedStickers.add(clicked)
                        }
                        invalidate()
                        onStickerClickListener?.invoke(clicked)
                        return true
                    }
                }
                return false
            }

            // Called only after the double-tap timeout has passed without a second tap, in
            // single-select mode; the tapped sticker becomes the only selection and a tap on empty
            // paper clears it.
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                if (isProjectLocked || isMultiSelectMode) return true

                val coordinates = screenToPaperCm(e.x, e.y)
                val clicked = stickers.filter { it.pageNumber == currentPage }.findLast { sticker ->
                    coordinates.x >= sticker.xCm &&
                    coordinates.x <= sticker.xCm + sticker.widthCm &&
                    coordinates.y >= sticker.yCm &&
                    coordinates.y <= sticker.yCm + sticker.heightCm
                }

                if (clicked != null) {
                    selectedStickers.clear()
                    selectedStickers.add(clicked)
                    invalidate()
                    
                    // Taps on the upper 45% of a sticker go to the double-tap listener,
                    // taps below that go to the click listener.
                    val isTapTop = coordinates.y <= clicked.yCm + (clicked.heightCm * 0.45f)
                    if (isTapTop) {
                        onStickerDoubleTapListener?.invoke(clicked)
                    } else {
                        onStickerClickListener?.invoke(clicked)
                    }
                } else {
                    selectedStickers.clear()
                    invalidate()
                    onEmptyAreaClickListener?.invoke()
                }
                return true
            }

            // A double tap selects the topmost sticker under the finger and reports it; returning
            // false on a miss leaves the event unhandled.
            override fun onDoubleTap(e: MotionEvent): Boolean {
                if (isProjectLocked || isMultiSelectMode) return false

                val coordinates = screenToPaperCm(e.x, e.y)
                val clicked = stickers.filter { it.pageNumber == currentPage }.findLast { sticker ->
                    coordinates.x >= sticker.xCm &&
                    coordinates.x <= sticker.xCm + sticker.widthCm &&
                    coordinates.y >= sticker.yCm &&
                    coordinates.y <= sticker.yCm + sticker.heightCm
                }
                if (clicked != null) {
                    selectedStickers.clear()
                    selectedStickers.add(clicked)
                    invalidate()
                    onStickerDoubleTapListener?.invoke(clicked)
                    return true
                }
                return false
            }

            // A long press replaces the selection with the pressed sticker before reporting it; a
            // long press on empty paper does nothing.
            override fun onLongPress(e: MotionEvent) {
                if (isProjectLocked || isMultiSelectMode) return

                val coordinates = screenToPaperCm(e.x, e.y)
                val clicked = stickers.filter { it.pageNumber == currentPage }.findLast { sticker ->
                    coordinates.x >= sticker.xCm &&
                    coordinates.x <= sticker.xCm + sticker.widthCm &&
                    coordinates.y >= sticker.yCm &&
                    coordinates.y <= sticker.yCm + sticker.heightCm
                }
                if (clicked != null) {
                    selectedStickers.clear()
                    selectedStickers.add(clicked)
                    invalidate()
                    onStickerLongPressListener?.invoke(clicked)
                }
            }
        })
    }

    /**
     * Selects only the stickers on the current page.
     */
    fun selectAll() {
        selectedStickers.clear()
        selectedStickers.addAll(stickers.filter { it.pageNumber == currentPage })
        invalidate()
    }

    fun clearSelection() {
        selectedStickers.clear()
        invalidate()
    }

    /**
     * Both detectors see every event first, even while locked; the method always returns true so
     * the view keeps receiving the rest of the gesture.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)

        if (isProjectLocked) {
            // Only the drag flag is reset here; the detectors have already run, so pinch zoom and
            // panning still respond while locked.
            isDraggingSticker = false
            return true
        }

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val activeSticker = if (selectedStickers.size == 1) selectedStickers.first() else null
                val hasMoveTool = isMoveToolEnabled
                
                // Check if touch hits the resize handle (if Move Tool is enabled & selection exists!)
                if (hasMoveTool && activeSticker != null && !activeSticker.isLocked && !isProjectLocked) {
                    val p = screenToPaperCm(event.x, event.y)
                    val handleX = activeSticker.xCm + activeSticker.widthCm
                    val handleY = activeSticker.yCm + activeSticker.heightCm
                    val distToHandle = hypot(p.x - handleX, p.y - handleY)
                    val handleThresholdCm = 0.65f
                    if (distToHandle < handleThresholdCm) {
                        onStickerMoveStartListener?.invoke()
                        isResizingSticker = true
                        resizingSticker = activeSticker
                        dragTouchStartX = p.x
                        dragTouchStartY = p.y
                        initialStickerWidth = activeSticker.widthCm
                        initialStickerHeight = activeSticker.heightCm
                        return true
                    }
                }

                val p = screenToPaperCm(event.x, event.y)
                // Edges are inclusive, and findLast picks the topmost sticker in drawing order.
                val clicked = stickers.filter { it.pageNumber == currentPage }.findLast { sticker ->
                    p.x >= sticker.xCm &&
                    p.x <= sticker.xCm + sticker.widthCm &&
                    p.y >= sticker.yCm &&
                    p.y <= sticker.yCm + sticker.heightCm
                }

                // The drag is only armed here; isDraggingSticker stays false until the threshold
                // in ACTION_MOVE, so a plain tap never moves anything.
                if (clicked != null && !clicked.isLocked && isMoveToolEnabled) {
                    // Setup drag state
                    dragInitialPositions.clear()
                    // Touching a sticker inside the selection drags the whole selection but its
                    // locked stickers. Touching any other sticker drags just that one. In
                    // multi-select mode the existing selection is left as it was.
                    val elementsToDrag = if (selectedStickers.contains(clicked)) {
                        selectedStickers
                    } else {
                        if (!isMultiSelectMode) {
                            selectedStickers.clear()
                            selectedStickers.add(clicked)
                            invalidate()
                        }
                        setOf(clicked)
                    }
                    // Locked stickers are left out of the moving group; because the obstacle list
                    // excludes only moving stickers, a locked sticker inside the selection blocks
                    // the others like any other sticker.
                    elementsToDrag.filterNot { it.isLocked }.forEach { sticker ->
                        dragInitialPositions[sticker] = PointF(sticker.xCm, sticker.yCm)
                    }
                    dragTouchStartX = p.x
                    dragTouchStartY = p.y
                    draggingSticker = clicked
                    isDraggingSticker = false
                } else {
                    // A touch on empty paper, on a locked sticker, or with the move tool off
                    // clears the drag state, which lets onScroll pan.
                    draggingSticker = null
                    isDraggingSticker = false
                    dragInitialPositions.clear()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // New size is the starting size plus the finger's movement in cm, at least 1.5 ×
                // 1.0 cm. Without a project the limits fall back to a 21 × 29.7 cm page with 1 cm
                // margins, and gaps are never below 0.1 cm.
                if (isMoveToolEnabled && isResizingSticker && resizingSticker != null && !isProjectLocked) {
                    val sticker = resizingSticker!!
                    val p = screenToPaperCm(event.x, event.y)
                    val deltaX = p.x - dragTouchStartX
                    val deltaY = p.y - dragTouchStartY

                    val currentW = max(1.5f, initialStickerWidth + deltaX)
                    val currentH = max(1.0f, initialStickerHeight + deltaY)

                    val proj = project
                    val paperW = proj?.effectiveWidthCm ?: 21f
                    val paperH = proj?.effectiveHeightCm ?: 29.7f
                    val rightLimit = paperW - (proj?.marginRightCm ?: 1f)
                    val bottomLimit = paperH - (proj?.marginBottomCm ?: 1f)
                    val gapX = max(0.1f, proj?.gapXCm ?: 0.5f)
                    val gapY = max(0.1f, proj?.gapYCm ?: 0.5f)

                    // Caps each side at the space left before the margin, but never below the
                    // minimum: with a right limit of 20 and x = 17, a requested 5 cm width becomes
                    // 3.
                    val finalW = min(currentW, max(1.5f, rightLimit - sticker.xCm))
                    val finalH = min(currentH, max(1.0f, bottomLimit - sticker.yCm))

                    val otherStickers = stickers.filter { it.pageNumber == currentPage && it !== sticker }

                    // A size is valid if it stays inside the margins and keeps the gap to every other sticker
                    fun isResizeValid(rw: Float, rh: Float): Boolean {
                        if (sticker.xCm + rw > rightLimit + 0.001f || sticker.yCm + rh > bottomLimit + 0.001f) return false
                        for (other in otherStickers) {
                            val oX = other.xCm
                            val oY = other.yCm
                            val oW = other.widthCm
                            val oH = other.heightCm
                            val ovX = (sticker.xCm + rw + gapX > oX + 0.001f) && (sticker.xCm < oX + oW + gapX - 0.001f)
                            val ovY = (sticker.yCm + rh + gapY > oY + 0.001f) && (sticker.yCm < oY + oH + gapY - 0.001f)
                            if (ovX && ovY) return false
                        }
                        return true
                    }

                    // Tries the full change, then width only, then height only, so dragging
                    // diagonally against a neighbour still grows along the free axis; if none
                    // fits, the size stays as it was. Stored sizes are rounded to 0.01 cm, e.g.
                    // 3.14159 becomes 3.14.
                    if (isResizeValid(finalW, finalH)) {
                        sticker.widthCm = Math.round(finalW * 100f) / 100f
                        sticker.heightCm = Math.round(finalH * 100f) / 100f
                    } else if (isResizeValid(finalW, sticker.heightCm)) {
                        // Collision on the full resize: try changing only the width, then only the height
                        sticker.widthCm = Math.round(finalW * 100f) / 100f
                    } else if (isResizeValid(sticker.widthCm, finalH)) {
                        sticker.heightCm = Math.round(finalH * 100f) / 100f
                    }
                    invalidate()
                    return true
                }

                // Dragging needs a single pointer, so adding a second finger for a pinch stops
                // moving stickers.
                if (!isProjectLocked && draggingSticker != null && event.pointerCount == 1 && isMoveToolEnabled) {
                    val p = screenToPaperCm(event.x, event.y)
                    val distanceCm = hypot(p.x - dragTouchStartX, p.y - dragTouchStartY)

                    // Dragging threshold
                    if (!isDraggingSticker && distanceCm > 0.15f) {
                        isDraggingSticker = true
                        onStickerMoveStartListener?.invoke()
                    }

                    if (isDraggingSticker && dragInitialPositions.isNotEmpty()) {
                        val targetDx = p.x - dragTouchStartX
                        val targetDy = p.y - dragTouchStartY

                        val proj = project
                        val paperW = proj?.effectiveWidthCm ?: 21f
                        val paperH = proj?.effectiveHeightCm ?: 29.7f

                        val safeMinX = proj?.marginLeftCm ?: 1f
                        val safeMaxX = paperW - (proj?.marginRightCm ?: 1f)
                        val safeMinY = proj?.marginTopCm ?: 1f
                        val safeMaxY = paperH - (proj?.marginBottomCm ?: 1f)
                        val safeGapCm = max(0.1f, proj?.gapXCm ?: 0.5f)
                        val safeGapYCm = max(0.1f, proj?.gapYCm ?: 0.5f)

                        // Calculate absolute bounding limits for the dragging group
                        val minDxAllowed = dragInitialPositions.map { (_, startPos) -> safeMinX - startPos.x }.maxOrNull() ?: -1000f
                        val maxDxAllowed = dragInitialPositions.map { (sticker, startPos) -> safeMaxX - (startPos.x + sticker.widthCm) }.minOrNull() ?: 1000f
                        val minDyAllowed = dragInitialPositions.map { (_, startPos) -> safeMinY - startPos.y }.maxOrNull() ?: -1000f
                        val maxDyAllowed = dragInitialPositions.map { (sticker, startPos) -> safeMaxY - (startPos.y + sticker.heightCm) }.minOrNull() ?: 1000f

                        val clampedDx = if (maxDxAllowed >= minDxAllowed) targetDx.coerceIn(minDxAllowed, maxDxAllowed) else 0f
                        val clampedDy = if (maxDyAllowed >= minDyAllowed) targetDy.coerceIn(minDyAllowed, maxDyAllowed) else 0f

                        // Obstacles are all same-page stickers that are not moving, including
                        // selected but locked ones.
                        val collisionIgnoreList = stickers.filter { it.pageNumber == currentPage && !dragInitialPositions.containsKey(it) }

                        // Helper physics checker for simulation
                        fun isAllowedFull(testDx: Float, testDy: Float): Boolean {
                            for ((sticker, startPos) in dragInitialPositions) {
                                val tX = startPos.x + testDx
                                val tY = startPos.y + testDy
                                val tW = sticker.widthCm
                                val tH = sticker.heightCm
                                if (tX < safeMinX - 0.001f || tX + tW > safeMaxX + 0.001f) return false
                                if (tY < safeMinY - 0.001f || tY + tH > safeMaxY + 0.001f) return false

                                for (other in collisionIgnoreList) {
                                    val oX = other.xCm
                                    val oY = other.yCm
                                    val oW = other.widthCm
                                    val oH = other.heightCm
                                    val overlapX = (tX + tW + safeGapCm > oX + 0.001f) && (tX < oX + oW + safeGapCm - 0.001f)
                                    val overlapY = (tY + tH + safeGapYCm > oY + 0.001f) && (tY < oY + oH + safeGapYCm - 0.001f)
                                    if (overlapX && overlapY) return false
                                }
                            }
                            return true
                        }

                        // Largest fraction of the direction (dirX, dirY) the group can move, found by bisection
                        fun maxValidFraction(dirX: Float, dirY: Float): Float {
                            if (!isAllowedFull(0f, 0f)) return 0f
                            var low = 0f
                            var high = 1f
                            for (i in 0..10) {
                                val mid = (low + high) / 2f
                                if (isAllowedFull(dirX * mid, dirY * mid)) low = mid else high = mid
                            }
                            return low
                        }

                        var resolvedDx = clampedDx
                        var resolvedDy = clampedDy

                        // When the full move is blocked, the group slides along the obstacle: path
                        // 1 moves as far as possible in X and then in Y, path 2 does Y first and
                        // then X, and the longer result wins. Example: path 1 (0.5, 1.0) has
                        // squared length 1.25 and path 2 (0, 1.0) has 1.0, so path 1 is used; a
                        // tie also goes to path 1.
                        if (!isAllowedFull(clampedDx, clampedDy)) {
                            // Bidirectional Sliding Solver!
                            // Path 1: Move X first, then slide along Y axis as much as possible
                            val dx1 = clampedDx * maxValidFraction(clampedDx, 0f)

                            var tYLow1 = 0f
                            var tYHigh1 = 1f
                            for (i in 0..10) {
                                val mid = (tYLow1 + tYHigh1) / 2f
                                if (isAllowedFull(dx1, clampedDy * mid)) tYLow1 = mid else tYHigh1 = mid
                            }
                            val dx1_final = dx1
                            val dy1_final = clampedDy * tYLow1

                            // Path 2: Move Y first, then slide along X axis as much as possible
                            val dy2_base1 = clampedDy * maxValidFraction(0f, clampedDy)

                            var tXLow2 = 0f
                            var tXHigh2 = 1f
                            for (i in 0..10) {
                                val mid = (tXLow2 + tXHigh2) / 2f
                                if (isAllowedFull(clampedDx * mid, dy2_base1)) tXLow2 = mid else tXHigh2 = mid
                            }
                            val dx2_final = clampedDx * tXLow2
                            val dy2_final = dy2_base1

                            // Choose Path with largest total sliding distance!
                            val dist1 = dx1_final * dx1_final + dy1_final * dy1_final
                            val dist2 = dx2_final * dx2_final + dy2_final * dy2_final

                            if (dist1 >= dist2) {
                                resolvedDx = dx1_final
                                resolvedDy = dy1_final
                            } else {
                                resolvedDx = dx2_final
                                resolvedDy = dy2_final
                            }
                        }

                        // Apply rounding to 2 decimals, validating snap-safe offsets before commit!
                        var finalDx = resolvedDx
                        var finalDy = resolvedDy
                        for ((_, startPos) in dragInitialPositions) {
                            val rX = Math.round((startPos.x + finalDx) * 100f) / 100f
                            val rY = Math.round((startPos.y + finalDy) * 100f) / 100f
                            if (!isAllowedFull(rX - startPos.x, rY - startPos.y)) {
                                finalDx = 0f
                                finalDy = 0f
                                break
                            }
                        }

                        // Execute position commit
                        for ((sticker, startPos) in dragInitialPositions) {
                            sticker.xCm = Math.round((startPos.x + finalDx) * 100f) / 100f
                            sticker.yCm = Math.round((startPos.y + finalDy) * 100f) / 100f
                        }

                        invalidate()
                        return true
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Each edit that was active reports onStickerMovedListener once; a drag that was
                // armed but never passed the threshold is cleared without a callback.
                if (isResizingSticker) {
                    isResizingSticker = false
                    resizingSticker = null
                    onStickerMovedListener?.invoke()
                }
                if (isDraggingSticker) {
                    isDraggingSticker = false
                    draggingSticker = null
                    dragInitialPositions.clear()
                    onStickerMovedListener?.invoke()
                } else {
                    draggingSticker = null
                    dragInitialPositions.clear()
                }
            }
        }

        return true
    }

    private fun screenToPaperCm(screenX: Float, screenY: Float): PointF {
        // Inverse of the onDraw transform. Example: with translateX 81, scale 2.186 and 20 px per
        // cm (43.71 px per cm on screen), screen x 518.1 maps to (518.1 − 81) / 43.71 ≈ 10.0 cm.
        val xCm = (screenX - translateX) / (scaleFactor * basePixelsPerCm)
        val yCm = (screenY - translateY) / (scaleFactor * basePixelsPerCm)
        return PointF(xCm, yCm)
    }
}
