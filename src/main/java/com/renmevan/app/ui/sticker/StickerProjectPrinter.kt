/*
 * Print callback that prints the activity's current project with its sticker list, doing nothing
 * while currentProject is null.
 */
package com.renmevan.app.ui.sticker

import com.renmevan.app.utils.PrintHelper

class StickerProjectPrinter(private val activity: StickerCanvasActivity) : (Boolean) -> Unit {
    override fun invoke(includeDimensions: Boolean) {
        activity.currentProject?.let { proj ->
            PrintHelper.printStickerProject(activity, proj, activity.stickerList, includeDimensions, activity.appPreferences.stickerDimensionFade)
        }
    }
}
