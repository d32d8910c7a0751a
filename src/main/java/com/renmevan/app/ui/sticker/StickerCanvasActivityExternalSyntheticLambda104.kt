package com.renmevan.app.ui.sticker

import android.widget.CompoundButton
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import kotlin.jvm.internal.Ref

/**
 * Relays a checked-state change to a static handler on StickerCanvasActivity. The Ref boxes are
 * shared with the activity, so any write the handler makes to them lasts beyond this call.
 */
class `StickerCanvasActivity$$ExternalSyntheticLambda104` : CompoundButton.OnCheckedChangeListener {
    @JvmField val `f$0`: MaterialCardView
    @JvmField val `f$1`: Ref.IntRef
    @JvmField val `f$2`: Ref.IntRef
    @JvmField val `f$3`: Ref.FloatRef
    @JvmField val `f$4`: StickerCanvasActivity
    @JvmField val `f$5`: Ref.FloatRef
    @JvmField val `f$6`: Ref.ObjectRef<*>
    @JvmField val `f$7`: TextView
    @JvmField val `f$8`: Ref.IntRef
    @JvmField val `f$9`: Ref.FloatRef
    @JvmField val `f$10`: Chip
    @JvmField val `f$11`: Chip
    @JvmField val `f$12`: ChipGroup
    @JvmField val `f$13`: TextInputEditText
    @JvmField val `f$14`: TextInputEditText
    @JvmField val `f$15`: TextView

    /**
     * Several parameters share a type. Swapping two of them still compiles but gives the handler
     * the wrong state.
     */
    constructor(materialCardView: MaterialCardView, intRef: Ref.IntRef, intRef2: Ref.IntRef, floatRef: Ref.FloatRef, stickerCanvasActivity: StickerCanvasActivity, floatRef2: Ref.FloatRef, objectRef: Ref.ObjectRef<*>, textView: TextView, intRef3: Ref.IntRef, floatRef3: Ref.FloatRef, chip: Chip, chip2: Chip, chipGroup: ChipGroup, textInputEditText: TextInputEditText, textInputEditText2: TextInputEditText, textView2: TextView) {
        this.`f$0` = materialCardView
        this.`f$1` = intRef
        this.`f$2` = intRef2
        this.`f$3` = floatRef
        this.`f$4` = stickerCanvasActivity
        this.`f$5` = floatRef2
        this.`f$6` = objectRef
        this.`f$7` = textView
        this.`f$8` = intRef3
        this.`f$9` = floatRef3
        this.`f$10` = chip
        this.`f$11` = chip2
        this.`f$12` = chipGroup
        this.`f$13` = textInputEditText
        this.`f$14` = textInputEditText2
        this.`f$15` = textView2
    }

    /**
     * z is the new checked state. Fields go out in declaration order, which must match the
     * handler's parameters.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton, z: Boolean) {
        StickerCanvasActivity.swapDialogWidthAndHeight(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, this.`f$5`, this.`f$6`, this.`f$7`, this.`f$8`, this.`f$9`, this.`f$10`, this.`f$11`, this.`f$12`, this.`f$13`, this.`f$14`, this.`f$15`, compoundButton, z)
    }
}
