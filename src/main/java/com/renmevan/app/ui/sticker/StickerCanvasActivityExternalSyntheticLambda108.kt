package com.renmevan.app.ui.sticker

import android.content.DialogInterface
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import kotlin.jvm.internal.Ref

/**
 * Relays a dialog button press to a static handler on StickerCanvasActivity. It passes three edit
 * texts, a chip group, two chips and shared Ref boxes.
 */
class `StickerCanvasActivity$$ExternalSyntheticLambda108` : DialogInterface.OnClickListener {
    @JvmField val `f$0`: TextInputEditText
    @JvmField val `f$1`: TextInputEditText
    @JvmField val `f$2`: TextInputEditText
    @JvmField val `f$3`: ChipGroup
    @JvmField val `f$4`: Ref.IntRef
    @JvmField val `f$5`: Ref.IntRef
    @JvmField val `f$6`: Ref.IntRef
    @JvmField val `f$7`: Ref.FloatRef
    @JvmField val `f$8`: Chip
    @JvmField val `f$9`: Chip
    @JvmField val `f$10`: Ref.FloatRef
    @JvmField val `f$11`: Ref.ObjectRef<*>
    @JvmField val `f$12`: StickerCanvasActivity

    /**
     * The edit texts are held as views. Any text read from them is their content at click time,
     * not at construction.
     */
    constructor(textInputEditText: TextInputEditText, textInputEditText2: TextInputEditText, textInputEditText3: TextInputEditText, chipGroup: ChipGroup, intRef: Ref.IntRef, intRef2: Ref.IntRef, intRef3: Ref.IntRef, floatRef: Ref.FloatRef, chip: Chip, chip2: Chip, floatRef2: Ref.FloatRef, objectRef: Ref.ObjectRef<*>, stickerCanvasActivity: StickerCanvasActivity) {
        this.`f$0` = textInputEditText
        this.`f$1` = textInputEditText2
        this.`f$2` = textInputEditText3
        this.`f$3` = chipGroup
        this.`f$4` = intRef
        this.`f$5` = intRef2
        this.`f$6` = intRef3
        this.`f$7` = floatRef
        this.`f$8` = chip
        this.`f$9` = chip2
        this.`f$10` = floatRef2
        this.`f$11` = objectRef
        this.`f$12` = stickerCanvasActivity
    }

    /**
     * i is the pressed button or chosen item index, and dialogInterface may be null.
     */
    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        StickerCanvasActivity.`$r8$lambda$Iv2KYd77uWmvuHL55RlYoIGPfmU`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, this.`f$5`, this.`f$6`, this.`f$7`, this.`f$8`, this.`f$9`, this.`f$10`, this.`f$11`, this.`f$12`, dialogInterface, i)
    }
}
