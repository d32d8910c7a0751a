/*
 * Export callback that hands the given project, current sticker list, incDim flag and stored
 * dimension fade to PrintHelper's print routine.
 */
package com.renmevan.app.ui.sticker

import com.renmevan.app.data.models.StickerProjectEntity
import com.renmevan.app.utils.PrintHelper

class PrintExportHandler(private val activity: StickerCanvasActivity, private val project: StickerProjectEntity) : (Boolean) -> Unit {
    override fun invoke(incDim: Boolean) {
        PrintHelper.printStickerProject(activity, project, activity.stickerList, incDim, activity.appPreferences.stickerDimensionFade)
    }
}
