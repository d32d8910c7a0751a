package com.renmevan.app.ui.sticker

import android.view.View
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import kotlin.jvm.internal.Ref

/**
 * This click relay has the same seventeen captures, in the same order, as the neighbouring click
 * listener. Only the target handler differs, so both can be built from one set of values.
 */
class `StickerCanvasActivity$$ExternalSyntheticLambda107` : View.OnClickListener {
    @JvmField val `f$0`: Ref.FloatRef
    @JvmField val `f$1`: TextView
    @JvmField val `f$2`: MaterialCardView
    @JvmField val `f$3`: Ref.IntRef
    @JvmField val `f$4`: Ref.IntRef
    @JvmField val `f$5`: Ref.FloatRef
    @JvmField val `f$6`: StickerCanvasActivity
    @JvmField val `f$7`: Ref.FloatRef
    @JvmField val `f$8`: Ref.ObjectRef<*>
    @JvmField val `f$9`: TextView
    @JvmField val `f$10`: Ref.IntRef
    @JvmField val `f$11`: Chip
    @JvmField val `f$12`: Chip
    @JvmField val `f$13`: ChipGroup
    @JvmField val `f$14`: TextInputEditText
    @JvmField val `f$15`: TextInputEditText
    @JvmField val `f$16`: TextView

    /**
     * Ref boxes are held by reference. Reading element later yields the latest value, not the one
     * present at construction.
     */
    constructor(floatRef: Ref.FloatRef, textView: TextView, materialCardView: MaterialCardView, intRef: Ref.IntRef, intRef2: Ref.IntRef, floatRef2: Ref.FloatRef, stickerCanvasActivity: StickerCanvasActivity, floatRef3: Ref.FloatRef, objectRef: Ref.ObjectRef<*>, textView2: TextView, intRef3: Ref.IntRef, chip: Chip, chip2: Chip, chipGroup: ChipGroup, textInputEditText: TextInputEditText, textInputEditText2: TextInputEditText, textView3: TextView) {
        this.`f$0` = floatRef
        this.`f$1` = textView
        this.`f$2` = materialCardView
        this.`f$3` = intRef
        this.`f$4` = intRef2
        this.`f$5` = floatRef2
        this.`f$6` = stickerCanvasActivity
        this.`f$7` = floatRef3
        this.`f$8` = objectRef
        this.`f$9` = textView2
        this.`f$10` = intRef3
        this.`f$11` = chip
        this.`f$12` = chip2
        this.`f$13` = chipGroup
        this.`f$14` = textInputEditText
        this.`f$15` = textInputEditText2
        this.`f$16` = textView3
    }

    /**
     * The handler gets every field plus the clicked view, which may be null.
     */
    override fun onClick(view: View?) {
        StickerCanvasActivity.zoomInSizePreview(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, this.`f$5`, this.`f$6`, this.`f$7`, this.`f$8`, this.`f$9`, this.`f$10`, this.`f$11`, this.`f$12`, this.`f$13`, this.`f$14`, this.`f$15`, this.`f$16`, view)
    }
}
