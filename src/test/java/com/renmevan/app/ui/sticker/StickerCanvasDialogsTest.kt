/*
 * Exercises the canvas activity's dialogs under Robolectric with the app's database and
 * preferences: fixed-size stickers, the size editor, batch and bulk adding, caution presets,
 * custom and built-in styles, and page settings. Each test opens a project by id, clicks a toolbar
 * button and fills the dialog that opens. It then checks the resulting stickers once the stored
 * JSON holds the expected count. Helpers poll the main looper with a bounded wait and find views
 * either by resource id or by walking a dialog's view tree by class. Styles and defaults go
 * through AppPreferences, so tests check those preferences as well as the saved project.
 */
package com.renmevan.app.ui.sticker

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.renmevan.app.R
import com.renmevan.app.RenmeVanApp
import com.renmevan.app.data.models.StickerItem
import com.renmevan.app.data.models.StickerProjectEntity
import com.renmevan.app.data.models.StickerStyle
import com.renmevan.app.utils.AppPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StickerCanvasDialogsTest {
    private val app = RuntimeEnvironment.getApplication() as RenmeVanApp
    private val dao = app.database.stickerDao()
    /**
     * Used both to preset defaults before opening and to read back what the dialogs stored.
     */
    private val prefs = AppPreferences(app)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T> waitFor(get: () -> T, ok: (T) -> Boolean): T {
        // Runs up to 100 rounds of idling the main looper and sleeping 20 ms, about two seconds
        // plus idle time. On timeout it returns the last value unchecked, so the caller's
        // assertion fails on that value.
        repeat(100) { idle(); get().let { if (ok(it)) return it }; Thread.sleep(20) }
        return get()
    }

    private fun open(id: Long): StickerCanvasActivity {
        val intent = Intent(app, StickerCanvasActivity::class.java).putExtra("PROJECT_ID", id)
        val activity = Robolectric.buildActivity(StickerCanvasActivity::class.java, intent).setup().get()
        waitFor({ activity.currentProject }) { it != null }
        return activity
    }

    /**
     * Overload that inserts the given project, or one named Sheet with the entity's other
     * defaults, and opens it by the new row id.
     */
    private fun open(project: StickerProjectEntity = StickerProjectEntity(name = "Sheet")) = open(runBlocking { dao.insertProject(project) })

    private fun saved(activity: StickerCanvasActivity, ok: (StickerProjectEntity) -> Boolean) =
        waitFor({ runBlocking { dao.getProjectById(activity.currentProject!!.id)!! } }, ok)

    private fun savedStickers(activity: StickerCanvasActivity, count: Int): List<StickerItem> =
        Gson().fromJson<List<StickerItem>>(saved(activity) { Gson().fromJson<List<StickerItem>>(it.stickersJson, StickerListType().type).size == count }.stickersJson, StickerListType().type)

    /**
     * Idling first lets the click that opens a dialog finish before the latest dialog is taken.
     */
    private fun dialog(): AlertDialog { idle(); return ShadowDialog.getLatestDialog() as AlertDialog }

    private fun <T : View> views(root: View, cls: Class<T>): List<T> =
        if (cls.isInstance(root)) listOf(cls.cast(root)!!) else (root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it), cls) } } ?: emptyList()

    private fun AlertDialog.chip(text: String) = views(window!!.decorView, Chip::class.java).first { it.text == text }

    /**
     * The row view comes from the adapter, so listeners that read it get a real view; the position
     * is also used as the id.
     */
    private fun AlertDialog.clickItem(i: Int) { listView.performItemClick(listView.adapter.getView(i, null, listView), i, i.toLong()); idle() }

    private fun AlertDialog.press(which: Int) { getButton(which).performClick(); idle() }

    @Test
    fun fixedStickerButtonAddsItsKindAtItsSize() {
        val activity = open()
        // The circular button leads to a confirm dialog. Accepting it adds one 5 × 5 cm oval and
        // remembers CIRCULAR as the default fixed style.
        activity.binding.btnFixedCircular.performClick()
        dialog().press(AlertDialog.BUTTON_POSITIVE)
        val sticker = savedStickers(activity, 1).single()
        assertEquals(5f, sticker.widthCm)
        assertEquals(5f, sticker.heightCm)
        assertEquals("OVAL", sticker.style.shape)
        assertTrue(sticker.title.endsWith("CIRCULAR"))
        assertEquals("CIRCULAR", prefs.fixedStickerDefaultStyle)
    }

    @Test
    fun sizeDialogConvertsInchesAndKeepsRatio() {
        val activity = open()
        activity.binding.btnFixedBoxLabel.performClick()
        dialog().press(AlertDialog.BUTTON_POSITIVE)
        val sticker = activity.stickerList.single()
        activity.binding.stickerCanvasView.selectedSticker = sticker
        activity.binding.btnQuickSizePresets.performClick()
        var d = dialog()
        var inputs = views(d.window!!.decorView, TextInputEditText::class.java)
        d.chip("inch").performClick()
        // Switching the unit to inch converts the stored 10 cm: 10 / 2.54 = 3.937, shown to two
        // decimals as 3.94.
        assertEquals("3.94", inputs[0].text.toString())   // 10 cm
        inputs[0].setText("4")
        d.press(AlertDialog.BUTTON_POSITIVE)
        // 4 in × 2.54 = 10.16 cm, checked on the in-memory sticker object.
        assertEquals(10.16f, sticker.widthCm, 0.001f)
        assertEquals(5f, sticker.heightCm)                  // untouched field keeps its exact size

        activity.binding.btnQuickSizePresets.performClick()
        d = dialog()
        inputs = views(d.window!!.decorView, TextInputEditText::class.java)
        // Keep ratio ties the height to the width in the sticker's current 10.16 : 5 ratio.
        views(d.window!!.decorView, SwitchMaterial::class.java).first { it.text == "Keep ratio" }.performClick()
        inputs[0].setText("8")                               // inch is still the unit
        d.press(AlertDialog.BUTTON_POSITIVE)
        val resized = savedStickers(activity, 1).single()
        assertEquals(20.32f, resized.widthCm, 0.01f)
        // 8 in is 20.32 cm, and 20.32 × 5 / 10.16 = 10 cm.
        assertEquals(10f, resized.heightCm, 0.01f)          // height follows in the sticker's ratio
    }

    @Test
    fun batchAddFillsTheGridSkipsTakenCellsAndSpillsOntoNewPages() {
        // The default size preferences decide the batch sticker size, so they are set before the
        // activity opens.
        prefs.defaultStickerWidth = 9f
        prefs.defaultStickerHeight = 13f
        // A4 portrait with 1 cm margins and 0.5 cm gaps fits 2 × 2 stickers of 9 × 13 cm.
        val existing = StickerItem(xCm = 1f, yCm = 1f, widthCm = 9f, heightCm = 13f)
        // The existing sticker fills the first grid cell at (1, 1).
        val activity = open(StickerProjectEntity(name = "Bins", stickersJson = Gson().toJson(listOf(existing))))
        // Every style appears as a button in the fixed sticker bar, matched here by its text;
        // pressing one opens the batch dialog for that style.
        val bar = views(activity.binding.menuFixedStickerBar, MaterialButton::class.java)
        bar.first { it.text == StickerStyle.CRIMSON_DANGER.name }.performClick()
        var d = dialog()
        d.findViewById<TextInputEditText>(R.id.etBatchQuantity)!!.setText("0")
        d.press(AlertDialog.BUTTON_POSITIVE)
        assertEquals(1, activity.stickerList.size)          // a quantity of 0 is refused

        bar.first { it.text == StickerStyle.CRIMSON_DANGER.name }.performClick()
        d = dialog()
        d.findViewById<TextInputEditText>(R.id.etBatchStickerTitle)!!.setText("Bin")
        d.findViewById<TextInputEditText>(R.id.etBatchQuantity)!!.setText("5")
        // The sequential series option numbers the titles from 1, giving Bin 1 to Bin 5.
        d.findViewById<View>(R.id.radioSeriesSeq)!!.performClick()
        d.press(AlertDialog.BUTTON_POSITIVE)
        val added = savedStickers(activity, 6).drop(1)
        assertEquals((1..5).map { "Bin $it" }, added.map { it.title })
        assertEquals(listOf(1, 1, 1, 2, 2), added.map { it.pageNumber })
        // Grid columns sit at x 1 and 1 + 9 + 0.5 = 10.5, and rows at y 1 and 14.5. With (1, 1)
        // taken, three stickers fill the rest of page 1 and the last two start page 2 in row
        // order.
        assertEquals(listOf(10.5f to 1f, 1f to 14.5f, 10.5f to 14.5f, 1f to 1f, 10.5f to 1f), added.map { it.xCm to it.yCm })
        assertTrue(added.all { it.style.id == StickerStyle.CRIMSON_DANGER.id })
    }

    @Test
    fun bulkTokensDropBlanks() {
        // Commas, semicolons and newlines all split the text; each token is trimmed and empty ones
        // are dropped, so input made only of separators yields an empty list.
        assertEquals(listOf("A", "B", "C", "D"), StickerCanvasActivity.parseBulkStickerTokens(" A, B\n\n C;;D ,  "))
        assertEquals(emptyList<String>(), StickerCanvasActivity.parseBulkStickerTokens(" ,\n; "))
    }

    @Test
    fun bulkMakerAddsOneStickerPerTokenInTheChosenStyle() {
        val activity = open()
        activity.binding.btnBulkStickerMaking.performClick()
        val d = dialog()
        d.press(AlertDialog.BUTTON_POSITIVE)
        // With no text, the positive button keeps the dialog open instead of dismissing it.
        assertTrue(d.isShowing)                              // no text: nothing to make
        d.findViewById<View>(R.id.btnBulkChangeStyle)!!.performClick()
        // Changing the style opens a list dialog on top; its item 2 is the caution yellow style,
        // as the check below expects.
        dialog().clickItem(2)
        d.findViewById<TextInputEditText>(R.id.etBulkStickerText)!!.setText("Drill\nSaw, Vice")
        // The count line updates as the text changes; one newline and one comma split the text
        // into three tokens.
        assertEquals("🏷️ 3 Stickers Detected", d.findViewById<TextView>(R.id.tvBulkStickerCount)!!.text.toString())
        d.findViewById<TextInputEditText>(R.id.etBulkWidthCm)!!.setText("4")
        d.press(AlertDialog.BUTTON_POSITIVE)
        val stickers = savedStickers(activity, 3)
        assertEquals(listOf("Drill", "Saw", "Vice"), stickers.map { it.title })
        // The width field applies to every sticker the bulk maker creates.
        assertTrue(stickers.all { it.widthCm == 4f && it.style.id == StickerStyle.CAUTION_YELLOW.id })
        assertFalse(d.isShowing)
    }

    @Test
    fun cautionPresetAddsStickerWithItsSizeColoursAndShape() {
        val activity = open()
        activity.binding.btnCautionStickers.performClick()
        val caution = ShadowDialog.getLatestDialog()
        // Filtering to RED makes position 0 of the list the first RED preset in PRESETS order.
        caution.findViewById<View>(R.id.chipFilterRed)!!.performClick()
        val rv = caution.findViewById<RecyclerView>(R.id.rvCautionStickers)!!
        // Measuring and laying out the RecyclerView by hand gives it children, so a view holder
        // exists for position 0.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1000, 2000)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val preset = CautionStickerManager.PRESETS.first { it.category == "RED" }
        val sticker = savedStickers(activity, 1).single()
        assertEquals(preset.defaultWidthCm to preset.defaultHeightCm, sticker.widthCm to sticker.heightCm)
        // The preset's colours map onto the style's background, text and border fields.
        assertEquals(listOf(preset.bgColor, preset.textColor, preset.borderColor), listOf(sticker.style.backgroundColor, sticker.style.textColor, sticker.style.borderColor))
        assertEquals(preset.shape, sticker.style.shape)
    }

    @Test
    fun newStyleIsSavedAndOfferedInTheBarAndTheAddDialog() {
        val activity = open()
        // The index settings button opens a chooser whose positive button leads to the style
        // editor.
        activity.binding.btnStickerIndexSettings.performClick()
        dialog().press(AlertDialog.BUTTON_POSITIVE)
        val d = dialog()
        d.findViewById<TextInputEditText>(R.id.etStyleName)!!.setText("Shelf Tag")
        d.findViewById<TextInputEditText>(R.id.etStyleWidth)!!.setText("6")
        d.findViewById<View>(R.id.chipBgRed)!!.performClick()
        d.findViewById<View>(R.id.chipShapePill)!!.performClick()
        // The preview card updates live, so the red background chip shows on the card before
        // saving.
        assertEquals(0xFFB71C1C.toInt(), d.findViewById<com.google.android.material.card.MaterialCardView>(R.id.previewStickerCard)!!.cardBackgroundColor.defaultColor)
        d.findViewById<View>(R.id.chipBorderAnyColor)!!.performClick()
        val picker = dialog()
        picker.findViewById<TextInputEditText>(R.id.etHexCode)!!.setText("#00FF00")
        picker.press(AlertDialog.BUTTON_POSITIVE)
        // The border colour chosen in the hex picker becomes the preview card's stroke.
        assertEquals(0xFF00FF00.toInt(), d.findViewById<com.google.android.material.card.MaterialCardView>(R.id.previewStickerCard)!!.strokeColor)
        d.press(AlertDialog.BUTTON_POSITIVE)
        // Saving stores the style in the custom styles JSON preference; after that, both the fixed
        // sticker bar and the add dialog list it.
        assertTrue(prefs.customStickerStylesJson.contains("Shelf Tag"))
        assertTrue(views(activity.binding.menuFixedStickerBar, MaterialButton::class.java).any { it.text == "Shelf Tag" })
        activity.binding.fabAddSticker.performClick()
        assertTrue(views(dialog().window!!.decorView, Chip::class.java).any { it.text == "Shelf Tag" })
    }

    @Test
    fun manageStylesOrdersHidesAndResetsBuiltInStyles() {
        val activity = open()
        activity.binding.btnStickerIndexSettings.performClick()
        // Each clickItem pair opens the style manager from the settings list and then picks an
        // action for one style. After Blue moves down, White is first in stickerStyleChoices.
        dialog().clickItem(0)
        dialog().clickItem(2)                                // Blue: move down
        assertEquals(StickerStyle.WHITE_BLACK.id, activity.stickerStyleChoices().first().id)
        dialog().clickItem(0)
        // Hiding is stored as a preference, and hidden built-ins drop out of stickerStyleChoices.
        dialog().clickItem(3)                                // White: hide
        assertTrue(prefs.isDefaultStyleHidden(StickerStyle.WHITE_BLACK.id))
        assertFalse(activity.stickerStyleChoices().any { it.id == StickerStyle.WHITE_BLACK.id })
        dialog().clickItem(1)
        // Editing a built-in keeps its id, so the saved override replaces that style's name and
        // width in stickerStyleChoices.
        dialog().clickItem(0)                                // Blue: edit, saved as an override
        dialog().findViewById<TextInputEditText>(R.id.etStyleName)!!.setText("Rack Blue")
        dialog().findViewById<TextInputEditText>(R.id.etStyleWidth)!!.setText("7")
        dialog().press(AlertDialog.BUTTON_POSITIVE)
        assertEquals("Rack Blue", activity.stickerStyleChoices().first { it.id == StickerStyle.BLUE_TIMES_ROMAN.id }.name)
        activity.binding.fabAddSticker.performClick()                  // Add Sticker offers what the styles leave
        val add = dialog()
        // The White chip may still exist in the add dialog, so only shown chips count.
        assertFalse(views(add.window!!.decorView, Chip::class.java).any { it.isShown && it.text == StickerStyle.WHITE_BLACK.name })
        add.chip("Rack Blue").performClick()
        // Picking a style chip fills the width field with that style's width.
        assertEquals("7", add.findViewById<TextInputEditText>(R.id.etStickerWidth)!!.text.toString())
        add.press(AlertDialog.BUTTON_POSITIVE)
        savedStickers(activity, 1).single().let { assertEquals(listOf("Rack Blue", 7f), listOf(it.style.name, it.widthCm)) }
        activity.binding.btnStickerIndexSettings.performClick()
        // The reset un-hides White and gives Blue its built-in name again.
        dialog().press(AlertDialog.BUTTON_NEUTRAL)           // reset built-in styles
        assertFalse(prefs.isDefaultStyleHidden(StickerStyle.WHITE_BLACK.id))
        assertEquals(StickerStyle.BLUE_TIMES_ROMAN.name, activity.stickerStyleChoices().first { it.id == StickerStyle.BLUE_TIMES_ROMAN.id }.name)
    }

    @Test
    fun pageSettingsAreSavedRedrawnAndKeptAfterReopening() {
        val activity = open()
        activity.binding.btnPageSettings.performClick()
        val d = dialog()
        d.findViewById<TextInputEditText>(R.id.etProjectNameInSettings)!!.setText("Workshop Bins")
        d.findViewById<TextInputEditText>(R.id.etMarginTop)!!.setText("2.5")
        d.findViewById<TextInputEditText>(R.id.etGapX)!!.setText("0.3")
        // The switch is clicked once; after saving, the watermark is off on this canvas and also
        // after reopening.
        d.findViewById<View>(R.id.switchShowDimensions)!!.performClick()
        // A slider value of 60 is stored as the fraction 0.6.
        d.findViewById<com.google.android.material.slider.Slider>(R.id.sliderDimensionFade)!!.value = 60f
        d.press(AlertDialog.BUTTON_POSITIVE)
        // Waiting on the new name makes sure the settings save has landed before the other fields
        // are read.
        val project = saved(activity) { it.name == "Workshop Bins" }
        assertEquals(2.5f to 0.3f, project.marginTopCm to project.gapXCm)
        assertFalse(activity.binding.stickerCanvasView.showDimensionsWatermark)
        assertEquals(0.6f, prefs.stickerDimensionFade, 0.001f)
        // Reopening by the same id loads the name and top margin from the stored row.
        val reopened = open(project.id)
        assertEquals("Workshop Bins", reopened.binding.etCanvasTitle.text.toString())
        assertEquals(2.5f, reopened.currentProject!!.marginTopCm)
        assertFalse(reopened.binding.stickerCanvasView.showDimensionsWatermark)
    }
}
