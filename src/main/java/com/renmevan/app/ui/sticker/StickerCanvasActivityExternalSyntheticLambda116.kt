package com.renmevan.app.ui.sticker

import android.view.View
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import kotlin.jvm.internal.Ref

/**
 * This click relay resembles the other activity-first listeners but is laid out differently. The
 * third IntRef sits right after the card instead of after the first TextView, so it cannot reuse
 * their argument order.
 */
class `StickerCanvasActivity$$ExternalSyntheticLambda116` : View.OnClickListener {
    @JvmField val `f$0`: StickerCanvasActivity
    @JvmField val `f$1`: Ref.IntRef
    @JvmField val `f$2`: MaterialCardView
    @JvmField val `f$3`: Ref.IntRef
    @JvmField val `f$4`: Ref.IntRef
    @JvmField val `f$5`: Ref.FloatRef
    @JvmField val `f$6`: Ref.FloatRef
    @JvmField val `f$7`: Ref.ObjectRef<*>
    @JvmField val `f$8`: TextView
    @JvmField val `f$9`: Ref.FloatRef
    @JvmField val `f$10`: Chip
    @JvmField val `f$11`: Chip
    @JvmField val `f$12`: ChipGroup
    @JvmField val `f$13`: TextInputEditText
    @JvmField val `f$14`: TextInputEditText
    @JvmField val `f$15`: TextView

    /**
     * A swapped IntRef or FloatRef still compiles but hands the handler the wrong box.
     */
    constructor(stickerCanvasActivity: StickerCanvasActivity, intRef: Ref.IntRef, materialCardView: MaterialCardView, intRef2: Ref.IntRef, intRef3: Ref.IntRef, floatRef: Ref.FloatRef, floatRef2: Ref.FloatRef, objectRef: Ref.ObjectRef<*>, textView: TextView, floatRef3: Ref.FloatRef, chip: Chip, chip2: Chip, chipGroup: ChipGroup, textInputEditText: TextInputEditText, textInputEditText2: TextInputEditText, textView2: TextView) {
        this.`f$0` = stickerCanvasActivity
        this.`f$1` = intRef
        this.`f$2` = materialCardView
        this.`f$3` = intRef2
        this.`f$4` = intRef3
        this.`f$5` = floatRef
        this.`f$6` = floatRef2
        this.`f$7` = objectRef
        this.`f$8` = textView
        this.`f$9` = floatRef3
        this.`f$10` = chip
        this.`f$11` = chip2
        this.`f$12` = chipGroup
        this.`f$13` = textInputEditText
        this.`f$14` = textInputEditText2
        this.`f$15` = textView2
    }

    /**
     * The view, which may be null, is passed last.
     */
    override fun onClick(view: View?) {
        StickerCanvasActivity.`$r8$lambda$ubOZH7YS8xGzDE5_BVzb0uZEUJ0`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, this.`f$5`, this.`f$6`, this.`f$7`, this.`f$8`, this.`f$9`, this.`f$10`, this.`f$11`, this.`f$12`, this.`f$13`, this.`f$14`, this.`f$15`, view)
    }
}
