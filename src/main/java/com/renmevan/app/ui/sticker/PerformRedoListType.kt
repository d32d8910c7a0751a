/*
 * Subclassing TypeToken keeps List<StickerItem> as a full generic type for Gson.
 */
package com.renmevan.app.ui.sticker

import com.google.gson.reflect.TypeToken
import com.renmevan.app.data.models.StickerItem

class PerformRedoListType : TypeToken<List<StickerItem>>()
