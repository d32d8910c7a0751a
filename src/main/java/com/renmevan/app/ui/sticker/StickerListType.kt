/*
 * Subclassing TypeToken keeps List<StickerItem> at runtime for Gson deserialization.
 */
package com.renmevan.app.ui.sticker

import com.google.gson.reflect.TypeToken
import com.renmevan.app.data.models.StickerItem

class StickerListType : TypeToken<List<StickerItem>>()
