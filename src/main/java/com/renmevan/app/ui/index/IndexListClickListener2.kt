package com.renmevan.app.ui.index

import android.view.View
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import kotlin.jvm.internal.Ref

/**
 * Each Ref.ObjectRef is a shared mutable box, so handleClick2 reads its element as it stands at
 * click time, not at construction.
 */
class IndexListClickListener2(
    val ref0: Ref.ObjectRef<*>,
    val ref1: Ref.ObjectRef<*>,
    val ref2: Ref.ObjectRef<*>,
    val text: TextInputEditText,
    val card0: MaterialCardView,
    val activity: IndexListActivity,
    val card1: MaterialCardView,
    val card2: MaterialCardView,
    val card3: MaterialCardView,
    val card4: MaterialCardView,
    val card5: MaterialCardView,
    val card6: MaterialCardView,
    val card7: MaterialCardView,
    val card8: MaterialCardView,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Arguments follow handleClick2's parameter order.
        IndexListActivity.handleClick2(ref0, ref1, ref2, text, card0, activity, card1, card2, card3, card4, card5, card6, card7, card8, v)
    }
}
